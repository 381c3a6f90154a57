/*
 * Holds the input controls a sub-menu filter can ask for. FilterInputTypeUtils maps field keys
 * onto these constants and falls back to FILTER_INPUT_TYPE_EDIT_TEXT.
 */
package com.xm258.view.dropdownmenu.submenu.utils;

public class MenuUtils {

    public enum SubMenuFilterInputType {
        FILTER_INPUT_TYPE_EDIT_TEXT,        //文本
        FILTER_INPUT_TYPE_CHECK,            //选择
        FILTER_INPUT_TYPE_USER_CHECK,       //人
        FILTER_INPUT_TYPE_DATE,             //日期
        FILTER_INPUT_TYPE_PROVINCE,         //省
        FILTER_INPUT_TYPE_CITY,             //市
        FILTER_INPUT_TYPE_INTERVAL_TEXT,    //区间
        FILTER_INPUT_TYPE_INTERVAL_DATE,    //区间日期
        FILTER_INPUT_TYPE_KITTY_CITY_CHECK,
        FILTER_INPUT_TYPE_KITTY_INDUSTRY_CHECK
    }
}
