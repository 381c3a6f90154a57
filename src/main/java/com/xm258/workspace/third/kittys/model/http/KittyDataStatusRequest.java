/*
 * Requests the import permission state at the path formed from KittyUtils.getCrmSaleValue() plus
 * "/customer/weimao/import/permission"; it declares no fields.
 */
package com.xm258.workspace.third.kittys.model.http;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.third.kittys.util.KittyUtils;

public class KittyDataStatusRequest extends BasicRequest {

    public KittyDataStatusRequest() {
    }

    @Override
    public String getHttpRequestPath() {
        return KittyUtils.getCrmSaleValue() + "/customer/weimao/import/permission";
    }

}
