package com.xm258.exam.model.bean.responsebean;

/**
 * The paper (question bank) that an exam draws from: its id, name, how many questions the exam
 * has and their total score.
 */
public class ExamPageInfoBean {

    private long id;
    private String name;
    private int question_number;
    private int total_score;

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

    public int getQuestion_number() {
        return question_number;
    }

    public void setQuestion_number(int question_number) {
        this.question_number = question_number;
    }

    public int getTotal_score() {
        return total_score;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }
}
