/*
 * Abstract class with no members, usable only as a common supertype.
 */
package com.xm258.common.http.request;

public abstract class RequestModel {

}
