/*
 * Generic holder wrapping one public, mutable value of any type.
 */
package com.xm258.workspace.track.model.vo;

public class EmptyModel<T>
{

    public T t;

    public EmptyModel(T t)
    {
        this.t = t;

    }
}
