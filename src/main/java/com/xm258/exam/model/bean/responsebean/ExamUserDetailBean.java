package com.xm258.exam.model.bean.responsebean;

import java.util.List;

/**
 * One exam as a participant sees it: the exam (times in epoch milliseconds, status as in
 * ExamDetailBean, exam_num 0 for unlimited attempts) and the participant's own records.
 */
public class ExamUserDetailBean {

    private long id;
    private String name;
    private long start_time;
    private long end_time;
    private int exam_num;
    private int exam_status;
    private int total_score;
    private List<ExamRecordsBean> exam_records;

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

    public int getTotal_score() {
        return total_score;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    public List<ExamRecordsBean> getExam_records() {
        return exam_records;
    }

    public void setExam_records(List<ExamRecordsBean> exam_records) {
        this.exam_records = exam_records;
    }
}
