package com.xm258.im2.model.bean;

import java.util.List;

/**
 * The answer of the map's place search: status and the places found.
 */
public class BDPioResult {

    private int status;
    private String message;
    private List<PioResult> results;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<PioResult> getResults() {
        return results;
    }

    public void setResults(List<PioResult> results) {
        this.results = results;
    }

}
