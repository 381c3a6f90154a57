/*
 * Observer callback sent after ExamManager.submitExam succeeds; the key matches the method name.
 */
package com.xm258.exam.manager;

public interface ExamSubmitInterface {

	final static String EXAM_SUBMIT_SUCCESS = "onExamSubmitSuccess";
	
	void onExamSubmitSuccess();
}
