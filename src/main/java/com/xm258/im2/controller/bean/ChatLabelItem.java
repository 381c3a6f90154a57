/*
 * Holds one row of a typed list: a label, a sub-label and a checked flag. The row's type is kept
 * by TypedItem.
 */
package com.xm258.im2.controller.bean;

public class ChatLabelItem extends TypedItem {

    private String label;
    private  String subLabel;

    private boolean checked;

    public ChatLabelItem(int type, String label, String subLabel, boolean checked) {
        super(type);
        this.label = label;
        this.subLabel = subLabel;
        this.checked = checked;
    }

    public String getLabel() {
        return label;
    }

    public String getSubLabel() {
        return subLabel;
    }
}
