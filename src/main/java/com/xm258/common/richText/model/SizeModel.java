/*
 * Plain mutable holder for an integer width and height, without validation.
 */
package com.xm258.common.richText.model;

/**
 * 宽和高
 *
 */

public class SizeModel {

    public int width;
    public int height;
}
