package com.xm258.exam.model.bean.responsebean;

import com.xm258.exam.model.bean.requestbean.ExamUserRangeBean;

import java.util.List;

/**
 * One exam as its creator sees it: the exam itself (times in epoch milliseconds, status 1 not
 * started, 2 ended, 3 in progress, 4 void; exam_num 0 for unlimited attempts), its paper, who takes
 * it, how many have taken it, the average score and the records of the answers handed in.
 */
public class ExamDetailBean {

    private long id;
    private String name;
    private long create_uid;
    private long insert_time;
    private long start_time;
    private long end_time;
    private int start_time_delay;
    private int exam_num;
    private int exam_status;
    private int total_score;
    private int total_number;
    private int active_number;
    private double average_score;
    private ExamPageInfoBean paper_info;
    private List<ExamUserRangeBean> exam_user_range;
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

    public long getCreate_uid() {
        return create_uid;
    }

    public void setCreate_uid(long create_uid) {
        this.create_uid = create_uid;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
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

    public double getAverage_score() {
        return average_score;
    }

    public void setAverage_score(double average_score) {
        this.average_score = average_score;
    }

    public ExamPageInfoBean getPaper_info() {
        return paper_info;
    }

    public void setPaper_info(ExamPageInfoBean paper_info) {
        this.paper_info = paper_info;
    }

    public List<ExamUserRangeBean> getExam_user_range() {
        return exam_user_range;
    }

    public void setExam_user_range(List<ExamUserRangeBean> exam_user_range) {
        this.exam_user_range = exam_user_range;
    }

    public List<ExamRecordsBean> getExam_records() {
        return exam_records;
    }

    public void setExam_records(List<ExamRecordsBean> exam_records) {
        this.exam_records = exam_records;
    }
}
