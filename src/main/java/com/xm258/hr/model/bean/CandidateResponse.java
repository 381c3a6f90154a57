package com.xm258.hr.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the candidate list: the identity to ask the next page with, and the candidates.
 */
public class CandidateResponse {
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
     * A candidate row of the list.
     */
    public static class ListBean implements Serializable {
        private long id;
        private String name;
        private String mobile;
        private long birthday;
        private long position_id;
        private int is_read;
        private Integer is_receipt;
        private int is_register;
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

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public Integer getIs_receipt() {
            return is_receipt;
        }

        public void setIs_receipt(Integer is_receipt) {
            this.is_receipt = is_receipt;
        }

        public int getIs_register() {
            return is_register;
        }

        public void setIs_register(int is_register) {
            this.is_register = is_register;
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
