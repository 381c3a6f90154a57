/*
 * Builds the exam module base URL by appending /exam to the current user's HR module host.
 */
package com.xm258.exam.util;

import com.xm258.user.UserManager;

public class ExamUrls {
    //考试模块
    public static String getExamUrl() {
        return UserManager.getInstance().getModuleHost().getHr() + "/exam";
    }
}
