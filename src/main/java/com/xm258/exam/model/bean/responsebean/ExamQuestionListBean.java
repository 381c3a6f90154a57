package com.xm258.exam.model.bean.responsebean;

import java.util.List;

/**
 * A page of questions of a paper; identity is sent back with the next page request.
 */
public class ExamQuestionListBean {

    private long identity;
    private List<ListBean> list;

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One question: its number in the paper, its text, type 1 single choice (any other multiple
     * choice) and its score.
     */
    public static class ListBean {

        private int id;
        private int question_num;
        private String name;
        private int type;
        private int score;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getQuestion_num() {
            return question_num;
        }

        public void setQuestion_num(int question_num) {
            this.question_num = question_num;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
