/*
 * Callback for candidate offer changes; the constant holds the method's name.
 */
package com.xm258.hr.interfaces;

public interface CandidateOfferChangeListener {

    String ON_CANDIDATE_OFFER_CHANGE = "onCandidateOfferChange";

    void onCandidateOfferChange();
}
