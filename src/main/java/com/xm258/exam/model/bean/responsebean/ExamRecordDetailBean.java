/*
 * Holds one exam record in detail: ids, scoring totals, a paper_info object and the user's
 * answers. All fields are plain storage with no derived values, and right_number, wrong_number and
 * score are not recomputed from user_answer.
 */
package com.xm258.exam.model.bean.responsebean;

import java.util.List;
import java.util.Map;

public class ExamRecordDetailBean {

    /**
     * id and uid are ints here, whereas ExamRecordsBean uses longs for the same names, so copying
     * from that bean needs an explicit cast that truncates values above Integer.MAX_VALUE.
     */
    private int id;
    private String name;
    private int total_score;
    private int uid;
    private int right_number;
    private int wrong_number;
    private int score;
    private long exam_time;
    private ExamPageInfoBean paper_info;
    /**
     * Each Integer key maps to a list, so one key can hold several Integer values; the getter
     * returns this map itself, not a copy.
     */
    private Map<Integer, List<Integer>> user_answer;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal_score() {
        return total_score;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getRight_number() {
        return right_number;
    }

    public void setRight_number(int right_number) {
        this.right_number = right_number;
    }

    public int getWrong_number() {
        return wrong_number;
    }

    public void setWrong_number(int wrong_number) {
        this.wrong_number = wrong_number;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getExam_time() {
        return exam_time;
    }

    public void setExam_time(long exam_time) {
        this.exam_time = exam_time;
    }

    public ExamPageInfoBean getPaper_info() {
        return paper_info;
    }

    public void setPaper_info(ExamPageInfoBean paper_info) {
        this.paper_info = paper_info;
    }

    public Map<Integer, List<Integer>> getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(Map<Integer, List<Integer>> user_answer) {
        this.user_answer = user_answer;
    }
}
