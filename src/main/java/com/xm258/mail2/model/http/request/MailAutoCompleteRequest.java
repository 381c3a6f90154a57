/*
 * HTTP request with no fields of its own whose path is the current user's API base followed by
 * /General/MailAutoComplete.
 */
package com.xm258.mail2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.user.UserManager;

public class MailAutoCompleteRequest extends BasicRequest{
    @Override
    public String getHttpRequestPath() {
        return UserManager.getInstance().getHttpApi() + "/General/MailAutoComplete";
    }
}
