package com.xm258.exam.model.db.bean;

import java.io.Serializable;

/**
 * exam 题库表: the question banks (papers) that an exam can draw from, kept in step with the server
 * by the exam increment.
 */
public class DBExam implements Serializable {

    /**
     * ID
     */
    private Long id;

    /**
     * 题库名称
     */
    private String name;

    /**
     * 题目总数
     */
    private Integer question_number;

    /**
     * 最后操作时间; the local list is ordered by it, latest first.
     */
    private Long action_time;

    public DBExam() {
    }

    public DBExam(Long id) {
        this.id = id;
    }

    public DBExam(Long id, String name, Integer question_number, Long action_time) {
        this.id = id;
        this.name = name;
        this.question_number = question_number;
        this.action_time = action_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getQuestion_number() {
        return question_number;
    }

    public void setQuestion_number(Integer question_number) {
        this.question_number = question_number;
    }

    public Long getAction_time() {
        return action_time;
    }

    public void setAction_time(Long action_time) {
        this.action_time = action_time;
    }
}
