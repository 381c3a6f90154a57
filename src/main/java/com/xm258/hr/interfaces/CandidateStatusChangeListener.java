/*
 * Callback for candidate status changes; the constant holds the method's name.
 */
package com.xm258.hr.interfaces;

public interface CandidateStatusChangeListener {

    String ON_CANDIDATE_STATUS_CHANGE = "onCandidateStatusChange";

    void onCandidateStatusChange();
}
