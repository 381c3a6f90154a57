/*
 * Submits an import of an already uploaded file to getCrmSaleValue() plus
 * "/customer/weimao/import", naming the file, its path, the open_sea_id and the owner_uid.
 */
package com.xm258.workspace.third.kittys.model.http;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.third.kittys.util.KittyUtils;

/*
{
  "owner_uid": 0,
  "file_name": "string",
  "open_sea_id": 0,
}*/
public class KittyUploadFileRequest extends BasicRequest {

    public String file_name;
    public String file_path;
    public Long open_sea_id;
    public Long owner_uid;

    public KittyUploadFileRequest() {
    }

    @Override
    public String getHttpRequestPath() {
        return KittyUtils.getCrmSaleValue() + "/customer/weimao/import";
    }

}
