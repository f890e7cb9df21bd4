/*
 * Remote lookups for audio chapters, each queued on the shared RequestManager and parsed with
 * AudioChapterParser. getCatalog fetches one page of a book's audio catalog from the "catalog"
 * node, and getAudioChapter fetches a single chapter from the "audioChapter" node, keyed by
 * chapterOffset and bookId. Results and failures reach the caller only through the ActionCallback.
 */
package com.alnedex.hmreader.app.book.remote;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.Request;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.common.parser.AudioChapterParser;
import com.alnedex.hmreader.common.prefs.ApiUrls;

import java.util.List;

public class AudioService {

    /**
     * 分页获取书的音频目录
     *
     * @param bookId
     * @param pageNum
     * @param pageSize
     */
    public void getCatalog(String bookId, int pageNum, int pageSize, ActionCallback<List<AudioChapter>> callback) {
        // Unlike getAudioChapter, this builder is never given .get(), so the request goes out with
        // whatever method Request uses by default.
        RequestManager.getInstance().enqueue(Request.newInstance()
                .url(ApiUrls.AUDIO_CATALOG)
                .addParams("pageNum", pageNum)
                .addParams("pageSize", pageSize)
                .addParams("bookId", bookId)
                .dataNode("catalog")
                .callback(callback)
                .parser(AudioChapterParser.class));
    }

    /**
     * 获取单个音频章节详细信息，以bookId,chapterOffset为条件
     *
     * @param bookId
     * @param callback
     */
    public void getAudioChapter(String chapterOffset, String bookId,
                                ActionCallback<AudioChapter> callback) {
        RequestManager.getInstance().enqueue(Request.newInstance()
                .get()
                .url(ApiUrls.AUDIO_CHAPTER)
                .addParams("chapterOffset", chapterOffset)
                .addParams("bookId", bookId)
                .dataNode("audioChapter")
                .parser(AudioChapterParser.class)
                .callback(callback));
    }


}
