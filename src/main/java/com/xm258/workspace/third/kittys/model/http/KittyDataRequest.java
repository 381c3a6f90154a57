/*
 * Requests the listing at getWeimao2() plus "/list", carrying page_info for paging, a name and a
 * list of KittyConditionBean conditions as public fields that callers fill in before sending.
 */
package com.xm258.workspace.third.kittys.model.http;

import com.xm258.common.http.request.PageInfo;
import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.third.kittys.model.bean.KittyConditionBean;
import com.xm258.workspace.third.kittys.util.KittyUtils;

import java.util.List;

public class KittyDataRequest extends BasicRequest {

    public PageInfo page_info;
    public String name;
    public List<KittyConditionBean> conditions;

    public KittyDataRequest() {
    }

    @Override
    public String getHttpRequestPath() {
        return KittyUtils.getWeimao2() + "/list";
    }

}
