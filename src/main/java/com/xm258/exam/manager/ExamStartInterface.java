/*
 * Observer callback for ExamManager.notifyExamStart, which passes the exam id; the key matches the
 * method name.
 */
package com.xm258.exam.manager;

public interface ExamStartInterface {

	final static String EXAM_START = "examStart";
	
	void examStart(Long id);
}
