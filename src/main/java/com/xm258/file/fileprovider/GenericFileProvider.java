package com.xm258.file.fileprovider;

import android.support.v4.content.FileProvider;

/**
 * Convenience definition for a {@link FileProvider} for generic use.
 * 仅仅用来声明一个FileProvider
 */
public class GenericFileProvider extends FileProvider {
}
