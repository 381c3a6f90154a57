/*
 * Result callback where onSuccess must be implemented and onFailure does nothing unless
 * overridden.
 */
package com.xm258.drp.common;

public abstract class Callback<T> {

    public abstract void onSuccess(T t);

    public void onFailure(String err){

    }
}
