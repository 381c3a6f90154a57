/*
 * Requests the area list; its path is the base from KittyUtils.getWeimao2() with "/area" appended.
 */
package com.xm258.workspace.third.kittys.model.http;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.third.kittys.util.KittyUtils;

public class KittyCityRequest extends BasicRequest {

    @Override
    public String getHttpRequestPath() {
        return KittyUtils.getWeimao2() + "/area";
    }

}
