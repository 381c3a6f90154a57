package com.xm258.hr.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The interviews of the login user: the identity of the answer and the candidates to interview.
 */
public class InterviewListResponse {
    private long identity;
    private List<InterviewListBean> list;

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    public List<InterviewListBean> getList() {
        return list;
    }

    public void setList(List<InterviewListBean> list) {
        this.list = list;
    }

    /**
     * A candidate to interview.
     */
    public static class InterviewListBean implements Serializable {
        private long id;
        private String name;
        private String mobile;
        private long birthday;
        private long position_id;
        private List<InterviewProcess> interview_process;
        private OptionTitleBean option_title;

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public long getBirthday() {
            return birthday;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public long getPosition_id() {
            return position_id;
        }

        public void setPosition_id(long position_id) {
            this.position_id = position_id;
        }

        public List<InterviewProcess> getInterview_process() {
            return interview_process;
        }

        public void setInterview_process(List<InterviewProcess> interview_process) {
            this.interview_process = interview_process;
        }

        public OptionTitleBean getOption_title() {
            return option_title;
        }

        public void setOption_title(OptionTitleBean option_title) {
            this.option_title = option_title;
        }

        /**
         * Display titles of the option fields (the option's title rather than its id).
         */
        public static class OptionTitleBean implements Serializable {
            private String sex;
            private String expected_salary;

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getExpected_salary() {
                return expected_salary;
            }

            public void setExpected_salary(String expected_salary) {
                this.expected_salary = expected_salary;
            }
        }
    }
}
