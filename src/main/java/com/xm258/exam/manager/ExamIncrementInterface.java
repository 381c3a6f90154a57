/*
 * Observer callback sent after syncExamIncrement has written server changes into the local
 * database.
 */
package com.xm258.exam.manager;

public interface ExamIncrementInterface {

	final static String ONEXAM_INCREMENT_SUCCESS = "onExamIncrementSuccess";
	
	void onExamIncrementSuccess();
}
