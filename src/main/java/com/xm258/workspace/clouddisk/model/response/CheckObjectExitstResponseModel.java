/*
 * Response holding an exist flag and two lists, one of files and one of folders, where each entry
 * gives an id and a name; plain getters and setters only.
 */
package com.xm258.workspace.clouddisk.model.response;

import java.util.List;

public class CheckObjectExitstResponseModel {

    /**
     * A plain int rather than a boolean; this class gives no meaning to its values.
     */
    private int exist;
    /**
     * Stays null until set, so callers cannot assume an empty list here.
     */
    private List<ExistBean> existFile;
    private List<ExistBean> existFolder;

    public int getExist() {
        return exist;
    }

    public void setExist(int exist) {
        this.exist = exist;
    }

    public List<ExistBean> getExistFile() {
        return existFile;
    }

    public void setExistFile(List<ExistBean> existFile) {
        this.existFile = existFile;
    }

    public List<ExistBean> getExistFolder() {
        return existFolder;
    }

    public void setExistFolder(List<ExistBean> existFolder) {
        this.existFolder = existFolder;
    }

    public static class ExistBean {

        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
