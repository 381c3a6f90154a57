/*
 * Holds position statistics: an identity value, a total count, and per-position entries giving
 * application and interview numbers. It has plain getters and setters and no logic.
 */
package com.xm258.hr.model.bean;

import java.util.List;

public class PositionListResponse {
    /**
     * identity : 102
     * total_count : 409
     * list : [{"id":2388,"application_num":1000,"interview_num":1000}]
     */

    private long identity;
    /**
     * Kept apart from list: the sample above has total_count 409 while list holds a single entry,
     * so this value is not list.size().
     */
    private int total_count;
    private List<ListBean> list;

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so a ListBean can be created without an outer PositionListResponse and holds
     * no reference to one.
     */
    public static class ListBean {
        /**
         * id : 2388
         * application_num : 1000
         * interview_num : 1000
         */

        private long id;
        private int application_num;
        private int interview_num;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getApplication_num() {
            return application_num;
        }

        public void setApplication_num(int application_num) {
            this.application_num = application_num;
        }

        public int getInterview_num() {
            return interview_num;
        }

        public void setInterview_num(int interview_num) {
            this.interview_num = interview_num;
        }
    }
}
