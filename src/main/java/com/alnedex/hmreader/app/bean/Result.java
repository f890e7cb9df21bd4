/*
 * Holds an integer status code and an optional JSON string. The state starts at -1, which matches
 * none of the four status constants, and the JSON starts null until a setter is called.
 */
package com.alnedex.hmreader.app.bean;

/**
 * 返回状态
 */
public class Result {

    public static final int STATUS_FAILED = 0x1002;

    public static final int STATUS_EXCEPTION = 0x1003;

    public static final int STATUS_SUCCESS = 0x1000;

    public static final int STATUS_WAITING = 0x1001;

    private int mState = -1;

    private String mJsonResult = null;

    public String getJsonResult() {
        return mJsonResult;
    }

    public int getState() {
        return mState;
    }

    public void setJsonResult(String jsonResult) {
        mJsonResult = jsonResult;
    }

    public void setState(int state) {
        mState = state;
    }
}
