/*
 * One selectable option of a radio or multi-select field, pairing an item id with its shown title.
 * The two-argument constructor takes the id first.
 */
package com.xm258.form.model;

import java.io.Serializable;

public class FormRadioFieldModel implements Serializable {

    public String mTitle;
    public String mItemId;

    public FormRadioFieldModel() {

    }

    public FormRadioFieldModel(String itemId, String title) {
        mItemId = itemId;
        mTitle = title;
    }

}
