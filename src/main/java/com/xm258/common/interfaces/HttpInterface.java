/*
 * Generic result callback that receives a typed value on success or a message string on failure.
 */
package com.xm258.common.interfaces;

public interface HttpInterface<T> {
	public void onSuccess( T t);
	public void onFail(String msg);
}
