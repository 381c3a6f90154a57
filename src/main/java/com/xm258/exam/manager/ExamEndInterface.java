/*
 * Observer callback for ExamManager.notifyExamEnd, which passes the exam id; the key matches the
 * method name.
 */
package com.xm258.exam.manager;

public interface ExamEndInterface {
	
	final static String EXAM_END = "examEnd";
	
	void examEnd(Long id);
}
