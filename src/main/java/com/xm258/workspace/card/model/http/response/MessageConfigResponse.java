/*
 * Response body of a message configuration: an id, a welcoming string and a list of WantJsonBean
 * entries, each with a shortcut key, a selected flag and an int type. Field names use the
 * snake_case form of their keys, and the getters and setters follow the JavaBean pattern, so a
 * bean-based mapper can fill them by name.
 */
package com.xm258.workspace.card.model.http.response;

import java.util.List;

public class MessageConfigResponse {

    private long id;
    private String welcoming;
    private List<WantJsonBean> want_json;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getWelcoming() {
        return welcoming;
    }

    public void setWelcoming(String welcoming) {
        this.welcoming = welcoming;
    }

    public List<WantJsonBean> getWant_json() {
        return want_json;
    }

    public void setWant_json(List<WantJsonBean> want_json) {
        this.want_json = want_json;
    }

    /**
     * Static nested class, so list entries can be created without an outer MessageConfigResponse
     * instance.
     */
    public static class WantJsonBean {

        private String shortcut_key;
        private boolean is_select;

        private int type;

        public String getShortcut_key() {
            return shortcut_key;
        }

        public void setShortcut_key(String shortcut_key) {
            this.shortcut_key = shortcut_key;
        }

        /**
         * The doubled "is" comes from the JavaBean rule of prefixing a boolean getter with "is"
         * for the property is_select.
         */
        public boolean isIs_select() {
            return is_select;
        }

        public void setIs_select(boolean is_select) {
            this.is_select = is_select;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
