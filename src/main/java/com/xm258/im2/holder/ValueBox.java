/*
 * Mutable holder for a single value of any type; it starts as null until setValue is called.
 */
package com.xm258.im2.holder;

public class ValueBox <T>{
    private final int mode = 0;

    private T value;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
