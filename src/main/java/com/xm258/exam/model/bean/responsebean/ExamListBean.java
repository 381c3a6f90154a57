/*
 * Response holder for an exam listing that splits exams into two lists, each paired with its own
 * total count, plus a long identity value. The outer class only stores references, while ListBean
 * carries the fields for each exam. Nothing here computes or checks any value, so whatever fills
 * the object must keep the counts and the lists consistent.
 */
package com.xm258.exam.model.bean.responsebean;

import java.util.List;

public class ExamListBean {

    private long identity;
    /**
     * Stored independently of in_progress_total_list, and no code here ties it to that list's
     * size, so a count of 12 can sit beside a list holding 10 entries.
     */
    private int in_progress_total_count;
    private int end_total_count;
    /**
     * The getters return this same list reference rather than a copy, so changes made through a
     * getter's result show up in this object.
     */
    private List<ListBean> in_progress_total_list;
    private List<ListBean> end_list;

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    public int getIn_progress_total_count() {
        return in_progress_total_count;
    }

    public void setIn_progress_total_count(int in_progress_total_count) {
        this.in_progress_total_count = in_progress_total_count;
    }

    public int getEnd_total_count() {
        return end_total_count;
    }

    public void setEnd_total_count(int end_total_count) {
        this.end_total_count = end_total_count;
    }

    public List<ListBean> getIn_progress_total_list() {
        return in_progress_total_list;
    }

    public void setIn_progress_total_list(List<ListBean> in_progress_total_list) {
        this.in_progress_total_list = in_progress_total_list;
    }

    public List<ListBean> getEnd_list() {
        return end_list;
    }

    public void setEnd_list(List<ListBean> end_list) {
        this.end_list = end_list;
    }

    /**
     * One exam row, used by both lists above; being static, it can be created without an enclosing
     * ExamListBean instance.
     */
    public static class ListBean {

        private String name;
        private int total_number;
        private int active_number;
        private long create_uid;
        /**
         * Distinct from exam_num below: each has its own getter and setter, and nothing copies one
         * into the other.
         */
        private int exam_number;
        /**
         * start_time and end_time are plain longs with no check that the start comes before the
         * end.
         */
        private long start_time;
        private long end_time;
        private int exam_num;
        private int exam_status;
        private long id;

        public long getCreate_uid() {
            return create_uid;
        }

        public void setCreate_uid(long create_uid) {
            this.create_uid = create_uid;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTotal_number() {
            return total_number;
        }

        public void setTotal_number(int total_number) {
            this.total_number = total_number;
        }

        public int getActive_number() {
            return active_number;
        }

        public void setActive_number(int active_number) {
            this.active_number = active_number;
        }

        public int getExam_number() {
            return exam_number;
        }

        public void setExam_number(int exam_number) {
            this.exam_number = exam_number;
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

        public int getExam_num() {
            return exam_num;
        }

        public void setExam_num(int exam_num) {
            this.exam_num = exam_num;
        }

        public int getExam_status() {
            return exam_status;
        }

        public void setExam_status(int exam_status) {
            this.exam_status = exam_status;
        }
    }
}
