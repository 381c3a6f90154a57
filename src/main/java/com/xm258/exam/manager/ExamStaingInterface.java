/*
 * Observer callback sent after ExamManager.stagingExam succeeds; the key matches the method name.
 */
package com.xm258.exam.manager;

public interface ExamStaingInterface {
	
	final static String EXAM_STAING_SUCCESS = "onExamStaingSuccess";
	
	void onExamStaingSuccess();
}
