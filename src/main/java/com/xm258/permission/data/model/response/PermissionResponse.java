/*
 * Serializable permission reply that carries a result version number and a list of permission ids.
 */
package com.xm258.permission.data.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 权限响应
 */
public class PermissionResponse implements Serializable{
    public Integer version;
    public List<Long> permissions;

    public PermissionResponse() {
    }
}
