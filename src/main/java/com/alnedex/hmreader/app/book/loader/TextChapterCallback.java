/*
 * Handles a text chapter fetched by TextChapterLoader. It shows the chapter on the loader's view.
 * If no html file exists yet, it writes the content, encrypted with AesUtil, to one through
 * AudioFileManager. It then hands the chapter to an optional AdditionCallback. Start and finish
 * toggle the view's progress only when saveToCache is set, and failures go to showChapterError.
 */
package com.alnedex.hmreader.app.book.loader;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.callback.AdditionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.FileUtils;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.common.layout.AesUtil;
import com.alnedex.hmreader.common.storage.AudioFileManager;

class TextChapterCallback extends ActionCallback {

    final TextChapterLoader owner;
    /**
     * This flag only controls the progress calls in onStart and onFinish; the file write does not
     * depend on it.
     */
    final boolean saveToCache;
    final  int chapterId;
    final AdditionCallback callback;

    TextChapterCallback(TextChapterLoader owner, boolean saveToCache, int chapterId, AdditionCallback callback) {
        this.owner = owner;
        this.saveToCache = saveToCache;
        this.chapterId = chapterId;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        TextChapter chapter = (TextChapter) response;
        handleTextChapter(chapter);
    }

    @Override
    public void onFailure(IflyException e) {
        if(owner.view != null){
            owner.view.showChapterError(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(saveToCache && owner.view != null){
            owner.view.hideProgress();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if(saveToCache && owner.view != null){
            owner.view.showProgress();
        }
    }

    void handleTextChapter(TextChapter chapter) {
        if(owner.view != null){
            // The server's chapter has no book id (a saved one gets it from its path).
            chapter.setBookId(owner.view.getChapterId());
            owner.view.showChapter(chapter);
        }
        try {
            // The file is keyed by the view's getChapterId() value together with this callback's
            // chapterId, and an existing file is left untouched. Any write error is printed and
            // swallowed, so the additional callback below still runs.
            if(!AudioFileManager.getInstance().hasChapterHtmlFile(owner.view.getChapterId(), chapterId)){
                FileUtils.writeDataToFile(AudioFileManager.getInstance().getChapterHtmlPath(owner.view.getChapterId(), chapterId), AesUtil.encrypt(chapter.content()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(null != callback){
            callback.callback(chapter);
        }
    }


}
