/*
 * Result of submitting an exam, holding the scoring counts, total score, schedule id and the
 * submitted answers map. It implements Serializable, so instances can go through Java object
 * serialization.
 */
package com.xm258.exam.model.bean.responsebean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * a field changes it, and data written before the change then fails to deserialize.
 */
public class ExamSubmitBean implements Serializable {

    private int id;
    private int schedule_id;
    private int uid;
    private int right_number;
    private int wrong_number;
    private int score;
    private long exam_time;
    private int total_score;
    /**
     * Serializing this object succeeds only if the runtime map and list types are themselves
     * serializable, as HashMap and ArrayList are.
     */
    private Map<Integer, List<Integer>> user_answer;

    public int getTotal_score() {
        return total_score;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(int schedule_id) {
        this.schedule_id = schedule_id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public Map<Integer, List<Integer>> getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(Map<Integer, List<Integer>> user_answer) {
        this.user_answer = user_answer;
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
}
