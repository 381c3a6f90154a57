/*
 * Callback for candidate changes; the constant holds the method's name.
 */
package com.xm258.hr.interfaces;

public interface CandidateChangeListener {

    String ON_CANDIDATE_CHANGE = "onCandidateChange";

    void onCandidateChange();
}
