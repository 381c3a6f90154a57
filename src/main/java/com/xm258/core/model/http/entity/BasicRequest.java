package com.xm258.core.model.http.entity;

import java.io.Serializable;

/**
 * A request to the app's server: the subclass names its full URL in getHttpRequestPath and holds
 * its parameters in its fields. HttpManager sends the fields (those not marked InvalidParameter) as
 * the query of a GET, and as the JSON body of the other methods; a subclass whose body is another
 * object hands it over in getObject.
 */
public abstract class BasicRequest implements Serializable {

    /**
     * Where a subclass builds its URL in getHttpRequestPath; not sent.
     */
    protected transient StringBuilder urlBuilder = new StringBuilder();

    public abstract String getHttpRequestPath();

    /**
     * A path segment for an id: "/" and the id, or nothing when the id is null.
     */
    protected String jointStr(Object id) {
        return id == null ? "" : "/" + id;
    }

    /**
     * The body that setObject gave; not sent as a field.
     */
    private transient Object object;

    /**
     * The object sent as the body, or null to send the request's own fields.
     */
    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
