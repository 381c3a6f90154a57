/*
 * Compact form of an exam record: ids as longs plus right and wrong counts, score and exam time,
 * with no nested paper or answer data.
 */
package com.xm258.exam.model.bean.responsebean;

public class ExamRecordsBean {

    /**
     * Because they are longs, id and uid accept any value that ExamRecordDetailBean's int fields
     * can hold, so copying from that bean needs no cast.
     */
    private long id;
    private long uid;
    private int right_number;
    private int wrong_number;
    private int score;
    private long exam_time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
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
}
