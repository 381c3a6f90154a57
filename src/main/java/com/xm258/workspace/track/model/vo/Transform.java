/*
 * Single-method contract converting an object into a value of type T.
 */
package com.xm258.workspace.track.model.vo;

public interface Transform<T>
{
    T transform();
}
