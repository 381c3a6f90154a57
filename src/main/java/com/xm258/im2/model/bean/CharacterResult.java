package com.xm258.im2.model.bean;

/**
 * A user's character test result, as the user card shows it.
 */
public class CharacterResult {

    private String result;
    private String resultTitle;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultTitle() {
        return resultTitle;
    }

    public void setResultTitle(String resultTitle) {
        this.resultTitle = resultTitle;
    }

}
