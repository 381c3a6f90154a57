/*
 * Holds metadata about a stored file: id, name, store type, file type, md5, size and an
 * original-image marker. All seven values are longs with plain getters and setters and no
 * validation, and toString prints all of them.
 */
package com.xm258.common.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the field layout; renaming or
 * retyping a field makes instances serialized earlier fail to load.
 */
public class File implements Serializable {
    private long id;
    /**
     * file_name and md5 are typed long like every other field here, so their setters accept only
     * numbers.
     */
    private long file_name;
    private long store_type;
    private long file_type;
    private long md5;
    private long file_size;
    private long origin;//是否是原图

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getFile_name() {
        return file_name;
    }

    public void setFile_name(long file_name) {
        this.file_name = file_name;
    }

    public long getStore_type() {
        return store_type;
    }

    public void setStore_type(long store_type) {
        this.store_type = store_type;
    }

    public long getFile_type() {
        return file_type;
    }

    public void setFile_type(long file_type) {
        this.file_type = file_type;
    }

    public long getMd5() {
        return md5;
    }

    public void setMd5(long md5) {
        this.md5 = md5;
    }

    public long getFile_size() {
        return file_size;
    }

    public void setFile_size(long file_size) {
        this.file_size = file_size;
    }

    public long getOrigin() {
        return origin;
    }

    public void setOrigin(long origin) {
        this.origin = origin;
    }

    @Override
    public String toString() {
        return "File{"
                + "id=" + id
                + ", file_name=" + file_name
                + ", store_type=" + store_type
                + ", file_type=" + file_type
                + ", md5=" + md5
                + ", file_size=" + file_size
                + ", origin=" + origin
                + '}';
    }
}
