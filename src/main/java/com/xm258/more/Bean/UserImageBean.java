package com.xm258.more.Bean;

import java.io.File;
import java.io.Serializable;

/**
 * The avatar field of the profile editor: whose avatar it is, and the picture just picked for it
 * (null until one is picked).
 */
public class UserImageBean implements Serializable {

    private long id;
    private File file;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
