/*
 * Maps one audio chapter JSON object to an AudioChapter. From the startChapterNum and
 * endChapterNum strings it derives the text chapter and position where the audio span begins and
 * ends. Each of those strings holds a chapter id and a fraction joined by a dot.
 */
package com.alnedex.hmreader.common.parser;

import android.text.TextUtils;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.AudioChapter;

import org.json.JSONObject;

/**
 * 音频章节解析
 *
 */
public class AudioChapterParser extends AbstractParser {

    public AudioChapter parseAudioChapter(JSONObject jo) {
        AudioChapter audioChapter = new AudioChapter();
        audioChapter.setChapterId(jo.optInt("audioChapterId"));
        audioChapter.setName(jo.optString("audioChapterName"));
        audioChapter.setAudioUrl(jo.optString("audioChapterUrl"));
        audioChapter.setLrcUrl(jo.optString("lrcChapterUrl"));
        audioChapter.setDuration(jo.optString("audioChapterMins"));
        audioChapter.setSize(jo.optString("audioChapterMb"));

        String startNum = jo.optString("startChapterNum");
        String endNum = jo.optString("endChapterNum");

        if (!TextUtils.isEmpty(startNum)) {
            // split takes a regex, so the dot must be escaped. Trailing empty parts are dropped,
            // so "7." gives one part and is skipped, just like "7" or "7.1.2".
            String[] text = startNum.split("\\.");
            if (text.length == 2) {
                try {
                    audioChapter.setStartTextChapterId(Integer.parseInt(text[0]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For "12.345" the id is 12 and the offset is the string "0.345". The offset is
                // still set when the id part fails to parse, in which case the id stays unset.
                audioChapter.setStartTextChapterOffset("0." + text[1]);
            }
        }

        if (!TextUtils.isEmpty(endNum)) {
            String[] text = endNum.split("\\.");
            if (text.length == 2) {
                try {
                    audioChapter.setEndTextChapterId(Integer.parseInt(text[0]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                audioChapter.setEndTextChapterOffset("0." + text[1]);
            }
        }
        return audioChapter;
    }

    @Override
    public Object parse(JSONObject jo) {
        return parseAudioChapter(jo);
    }
}
