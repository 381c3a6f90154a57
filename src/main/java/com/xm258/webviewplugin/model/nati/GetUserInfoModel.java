package com.xm258.webviewplugin.model.nati;

import java.util.List;

/**
 * The people and departments whose names a page asks for.
 */
public class GetUserInfoModel {

    private List<UserBean> ids;

    public List<UserBean> getIds() {
        return ids;
    }

    public void setIds(List<UserBean> ids) {
        this.ids = ids;
    }

    /**
     * A person (type 0) or a department (type 1).
     */
    public static class UserBean {

        private long id;
        private int type;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

    }

}
