/*
 * Observer callback sent after ExamManager.createExam succeeds; the constant holds the method
 * name.
 */
package com.xm258.exam.manager;

public interface ExamCreateInterface {

	final static String EXAM_CREATE_SUCCESS = "onExamCreateSuccess";
	
	void onExamCreateSuccess();
}
