/*
 * Response holder for a user's exam listing, shaped like ExamListBean at the outer level: a long
 * identity and two lists, each with its own count. Its ListBean differs by adding fields for the
 * user, such as a total score, a start delay, a user exam count and a nested RecordInfo with the
 * user's result. All classes here only store values, and no field is derived from another.
 */
package com.xm258.exam.model.bean.responsebean;

import java.util.List;

public class ExamUserListBean {

    private long identity;
    /**
     * Set separately from in_progress_total_list, so a count of 12 can sit beside a list of 10
     * entries; nothing here reconciles them.
     */
    private int in_progress_total_count;
    private int end_total_count;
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
     * Shares its simple name with ExamListBean.ListBean, so a class that imports both must qualify
     * at least one of them.
     */
    public static class ListBean {

        private String name;
        private long create_uid;
        /**
         * Null until setRecord_info is called, so code chaining through getRecord_info() must
         * check for null first or it throws NullPointerException.
         */
        private RecordInfo record_info;
        private int total_score;
        /**
         * An int, unlike the long start_time and end_time; nothing here derives it from those
         * times.
         */
        private int start_time_delay;
        /**
         * Kept apart from exam_num: each has its own accessor, and neither is computed from the
         * other.
         */
        private int user_exam_number;
        private int exam_status;
        private long start_time;
        private long end_time;
        private long id;
        private int exam_num;

        public long getCreate_uid() {
            return create_uid;
        }

        public void setCreate_uid(long create_uid) {
            this.create_uid = create_uid;
        }

        public int getTotal_score() {
            return total_score;
        }

        public void setTotal_score(int total_score) {
            this.total_score = total_score;
        }

        public RecordInfo getRecord_info() {
            return record_info;
        }

        public void setRecord_info(RecordInfo record_info) {
            this.record_info = record_info;
        }

        public int getStart_time_delay() {
            return start_time_delay;
        }

        public void setStart_time_delay(int start_time_delay) {
            this.start_time_delay = start_time_delay;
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

        public int getUser_exam_number() {
            return user_exam_number;
        }

        public void setUser_exam_number(int user_exam_number) {
            this.user_exam_number = user_exam_number;
        }

        public int getExam_status() {
            return exam_status;
        }

        public void setExam_status(int exam_status) {
            this.exam_status = exam_status;
        }

        /**
         * A static nested type, so it can be built and set on a ListBean without an enclosing
         * instance; record_id is an int, while the row's own id is a long.
         */
        public static class RecordInfo {

            private int record_id;
            /**
             * right_number, wrong_number and score are independent ints; no code here checks that
             * they add up or stay within total_score on the enclosing row.
             */
            private int right_number;
            private int wrong_number;
            private int score;
            /**
             * A long like the row's start_time and end_time, but nothing here relates it to that
             * window.
             */
            private long exam_time;

            public int getRecord_id() {
                return record_id;
            }

            public void setRecord_id(int record_id) {
                this.record_id = record_id;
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
    }
}
