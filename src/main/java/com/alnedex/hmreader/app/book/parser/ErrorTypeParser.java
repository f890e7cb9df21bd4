/*
 * Maps one JSON object to an ErrorType through parse. Every field uses an opt getter, so missing
 * keys give default values rather than exceptions.
 */
package com.alnedex.hmreader.app.book.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.ErrorType;

import org.json.JSONObject;

public class ErrorTypeParser extends AbstractParser {

    public ErrorType parseErrorType(JSONObject jsonObject) {
        ErrorType errorType = new ErrorType();
        errorType.setId(jsonObject.optString("id"));
        errorType.setTip(jsonObject.optString("tip"));
        errorType.setType(jsonObject.optInt("type"));
        // The other flag is read from the label key.
        errorType.setOther(jsonObject.optBoolean("label"));
        return errorType;
    }

    @Override
    public Object parse(JSONObject jsonObject) {
        return parseErrorType(jsonObject);
    }
}
