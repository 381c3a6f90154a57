/*
 * Getter and setter holder for serial-number settings. is_custom is 0 or 1, letter is a custom
 * prefix, and time_format and rand_number are plain ints whose meaning the consumer decides.
 */
package com.xm258.form.model.bean;

public class FormSerialNumberSettingBean {
    private int is_custom; //0否  1是
    private String letter;    //自定义字母
    private int time_format;  //时间格式
    private int rand_number;  //流水

    public int getIs_custom() {
        return is_custom;
    }

    /**
     * Any int is accepted; values other than 0 and 1 are not rejected.
     */
    public void setIs_custom(int is_custom) {
        this.is_custom = is_custom;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public int getTime_format() {
        return time_format;
    }

    public void setTime_format(int time_format) {
        this.time_format = time_format;
    }

    public int getRand_number() {
        return rand_number;
    }

    public void setRand_number(int rand_number) {
        this.rand_number = rand_number;
    }
}
