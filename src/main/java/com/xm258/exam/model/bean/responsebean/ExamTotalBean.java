/*
 * Two int counters, my_exam and all_exam, stored independently; nothing here keeps one at or below
 * the other.
 */
package com.xm258.exam.model.bean.responsebean;

public class ExamTotalBean {

    private int my_exam;
    private int all_exam;

    public int getMy_exam() {
        return my_exam;
    }

    public void setMy_exam(int my_exam) {
        this.my_exam = my_exam;
    }

    public int getAll_exam() {
        return all_exam;
    }

    public void setAll_exam(int all_exam) {
        this.all_exam = all_exam;
    }
}
