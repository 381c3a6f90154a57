package com.xm258.workspace.task.model.response;

import java.io.Serializable;

/**
 * Another user's tasks (a list of TaskBean), as the list of someone else's tasks shows them.
 */
public class OtherTaskListResponseModel implements Serializable {
    /**
     * A task of the list: its title, status, due date, follow flag and reminder (id 0 when none).
     */
    public static class TaskBean implements Serializable {
        private long task_id;
        private String title;
        private int status;
        private long end_time;
        private int is_follow;
        private Remind remind;

        public long getTask_id() {
            return task_id;
        }

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }

        public long getEnd_time() {
            return end_time;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public Remind getRemind() {
            return remind;
        }

        public static class Remind implements Serializable {
            private long id;

            public long getId() {
                return id;
            }
        }
    }
}
