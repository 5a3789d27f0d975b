// Stand-in for the iFlytek speech SDK: a piece of recognized text as JSON (never made here, as no
// speech is recognized).
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
