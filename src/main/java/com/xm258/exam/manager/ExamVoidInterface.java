/*
 * Observer callback for a successful voidExam and for notifyExamVoid, which pass the exam id.
 */
package com.xm258.exam.manager;

public interface ExamVoidInterface {
	
	final static String EXAM_VOID = "examVoid";
	
	void examVoid(Long id);
}
