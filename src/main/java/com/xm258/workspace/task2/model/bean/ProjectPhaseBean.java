package com.xm258.workspace.task2.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The stages of a project: the project's name and its stages, each with the tasks it holds (when the
 * request asked for them).
 */
public class ProjectPhaseBean implements Serializable {
    private String name;
    private List<PhaseGroup> stages;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PhaseGroup> getStages() {
        return stages;
    }

    public void setStages(List<PhaseGroup> stages) {
        this.stages = stages;
    }

    /**
     * A stage of the project and its tasks.
     */
    public static class PhaseGroup implements Serializable {
        private long id;
        private String name;
        private List<PhaseTask> children;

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

        public List<PhaseTask> getChildren() {
            return children;
        }

        public void setChildren(List<PhaseTask> children) {
            this.children = children;
        }

        /**
         * A task of a stage, as the stage list shows it (priority 500 means none).
         */
        public static class PhaseTask implements Serializable {
            private long id;
            private String name;
            private int priority;
            private int is_remind;
            private int is_follow;
            private List<Long> tag_ids;
            private long end_time;
            private int task_total;
            private int finish_task_total;
            private long principal;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getPriority() {
                return priority;
            }

            public int getIs_remind() {
                return is_remind;
            }

            public int getIs_follow() {
                return is_follow;
            }

            public List<Long> getTag_ids() {
                return tag_ids;
            }

            public long getEnd_time() {
                return end_time;
            }

            public int getTask_total() {
                return task_total;
            }

            public int getFinish_task_total() {
                return finish_task_total;
            }

            public long getPrincipal() {
                return principal;
            }
        }
    }
}
