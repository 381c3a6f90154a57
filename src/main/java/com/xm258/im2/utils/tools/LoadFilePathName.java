/*
 * Single-method callback; implementers receive a path string through getFilePath.
 */
package com.xm258.im2.utils.tools;

/**
 * 回调文件路径
 */
public interface LoadFilePathName {
       void getFilePath(String filePathName);

}
