package com.xm258.form.model;

import java.io.Serializable;

/**
 * What a detail (sub-table) field sends and gets back from the server.
 */
public class FormDetailNetModel implements Serializable {

    /**
     * The stored value of a detail field: value holds the rows as a JSON list of
     * field-name-to-value maps.
     */
    public static class Value implements Serializable {
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
