/*
 * Builds an Anchor from one JSON object; parse delegates to parseAnchor.
 */
package com.alnedex.hmreader.app.book.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.Anchor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnchorParser extends AbstractParser {

    public Anchor parseAnchor(JSONObject jsonObj) throws JSONException {
        Anchor anchor = new Anchor();
        // optInt yields 0 for a missing id, so the id then becomes the string "0".
        anchor.setId(jsonObj.optInt("id") + "");
        anchor.setAvatar(jsonObj.optString("iconUrl"));
        anchor.setName(jsonObj.optString("name"));
        // A missing effect key defaults to 1. A present but non-numeric value gives optInt's 0
        // instead.
        if(jsonObj.has("effect")){
            anchor.setEffect(jsonObj.optInt("effect"));
        }else{
            anchor.setEffect(1);
        }
        anchor.setIdentifier(jsonObj.optString("identifer"));
        anchor.setSummary(jsonObj.optString("summary"));
        // Unlike the opt calls, getJSONArray throws JSONException when label is missing or is not
        // an array, so the whole anchor fails to parse.
        JSONArray jsonArray = jsonObj.getJSONArray("label");
        String[] labels = new String[jsonArray.length()];
        for(int i=0;i<labels.length;i++){
            labels[i] = jsonArray.getString(i);
        }
        anchor.setLabels(labels);
        return anchor;
    }

    @Override
    public Object parse(JSONObject jsonObject) throws JSONException {
        return parseAnchor(jsonObject);
    }
}
