/*
 * Request for the private-message list at /secretary/list under the card module. The list is
 * filtered by identity, identity type, module type and read state, and capped by limit.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;

/*
* 注释 ->检索私信列表
 */
public class CardSecretaryIncrementRequest extends BasicRequest {
    private long identity;
    private int identity_type;
    private long module_type;
    private int limit;
    /**
     * 是否已读
     */
    private Integer is_read;

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    public int getIdentity_type() {
        return identity_type;
    }

    public void setIdentity_type(int identity_type) {
        this.identity_type = identity_type;
    }

    public long getModule_type() {
        return module_type;
    }

    public void setModule_type(long module_type) {
        this.module_type = module_type;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Reads back 0 when is_read was never set, because the field is a boxed Integer that starts
     * null. Once setIs_read is called it holds the given value, and the int setter never stores
     * null.
     */
    public int getIs_read() {
        return is_read == null ? 0 : is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    @Override
    public String getHttpRequestPath() {
        // Builds the path through the inherited urlBuilder instead of the plain string
        // concatenation the other requests use.
        return urlBuilder.append(CardUserInfo.getCardModuleName()).append("/secretary/list").toString();
    }
}
