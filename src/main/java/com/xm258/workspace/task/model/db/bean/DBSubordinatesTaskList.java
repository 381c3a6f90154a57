package com.xm258.workspace.task.model.db.bean;

/**
 * A task of a subordinate's task list: the same row as the user's own list (DBMyTaskList).
 */
public class DBSubordinatesTaskList extends DBMyTaskList {
}
