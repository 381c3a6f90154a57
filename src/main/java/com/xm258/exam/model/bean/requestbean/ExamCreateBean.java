package com.xm258.exam.model.bean.requestbean;

import java.io.Serializable;
import java.util.List;

/**
 * Body of the create-exam request, filled from the create form: the name, the question bank
 * (paper_id), how questions are chosen, who takes the exam, the time window (epoch milliseconds),
 * the minutes after the start when entry closes (0 for no limit) and how many times each user may
 * take it.
 */
public class ExamCreateBean implements Serializable {

    private String name;
    private long paper_id;
    private SelectModule select_module;
    private List<ExamUserRangeBean> exam_user_range;
    private long start_time;
    private long end_time;
    private int start_time_delay;
    private int exam_num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(long paper_id) {
        this.paper_id = paper_id;
    }

    public SelectModule getSelect_module() {
        return select_module;
    }

    public void setSelect_module(SelectModule select_module) {
        this.select_module = select_module;
    }

    public List<ExamUserRangeBean> getExam_user_range() {
        return exam_user_range;
    }

    public void setExam_user_range(List<ExamUserRangeBean> exam_user_range) {
        this.exam_user_range = exam_user_range;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getStart_time_delay() {
        return start_time_delay;
    }

    public void setStart_time_delay(int start_time_delay) {
        this.start_time_delay = start_time_delay;
    }

    public int getExam_num() {
        return exam_num;
    }

    public void setExam_num(int exam_num) {
        this.exam_num = exam_num;
    }

    /**
     * How the questions are chosen: type 1 by hand (the question ids in questions), type 2 at
     * random (num questions); 0 until chosen.
     */
    public static class SelectModule implements Serializable {

        private int type;
        private int num;
        private List<Integer> questions;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public List<Integer> getQuestions() {
            return questions;
        }

        public void setQuestions(List<Integer> questions) {
            this.questions = questions;
        }
    }
}
