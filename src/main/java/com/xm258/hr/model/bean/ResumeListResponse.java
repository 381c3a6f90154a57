package com.xm258.hr.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the resume list: the identity to ask the next page with, and the resumes.
 */
public class ResumeListResponse {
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
     * A resume row of the list. check is the row's selection on screen and is not sent.
     */
    public static class ListBean implements Serializable {
        private long id;
        private String name;
        private String mobile;
        private long birthday;
        private String position_name;
        private String expected_salary;
        private OptionTitleBean option_title;
        private transient boolean check;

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

        public String getPosition_name() {
            return position_name;
        }

        public void setPosition_name(String position_name) {
            this.position_name = position_name;
        }

        public String getExpected_salary() {
            return expected_salary;
        }

        public void setExpected_salary(String expected_salary) {
            this.expected_salary = expected_salary;
        }

        public OptionTitleBean getOption_title() {
            return option_title;
        }

        public void setOption_title(OptionTitleBean option_title) {
            this.option_title = option_title;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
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
