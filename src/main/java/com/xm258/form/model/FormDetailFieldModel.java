/*
 * Describes a detail field: a titled block with its own list of sub-fields, plus a left header
 * title, row titles and a fixed count.
 */
package com.xm258.form.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FormDetailFieldModel implements Serializable {
    public String mFiledName;
    public String mTitle;
    public String mContent;
    /**
     * Starts as an empty list, so sub-fields can be added without a null check.
     */
    public ArrayList<FormFieldModel> mFields = new ArrayList<>();

    public String mLeftHeadTitle;
    public List<String> mLeftTitles;
    public Integer mFixCount;

}
