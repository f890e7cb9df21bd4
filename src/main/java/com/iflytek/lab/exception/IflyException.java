/*
 * An exception carrying a string code; getException maps any throwable to one, so failures reach
 * callbacks in a single form.
 */
package com.iflytek.lab.exception;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

/**
 * 带错误码的异常，请求失败时交给回调
 */
public class IflyException extends Exception {

    private final String code;

    public IflyException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Wraps any throwable: timeouts "-1001", unknown host "-1002", other I/O "-1000", bad JSON "-2000", the rest "-9999".
     */
    public static IflyException getException(Throwable e) {
        // An IflyException is returned as is, keeping its code.
        if (e instanceof IflyException) {
            return (IflyException) e;
        }
        String code;
        // The two specific I/O types are tested before IOException, since both extend it.
        if (e instanceof SocketTimeoutException) {
            code = "-1001";
        } else if (e instanceof UnknownHostException) {
            code = "-1002";
        } else if (e instanceof IOException) {
            code = "-1000";
        } else if (e instanceof JSONException) {
            code = "-2000";
        } else {
            code = "-9999";
        }
        // A null message becomes the text "null".
        return new IflyException(code, String.valueOf(e.getMessage()));
    }

    @Override
    public String toString() {
        return "IflyException{code=" + code + ", message=" + getMessage() + "}";
    }
}
