/*
 * Delivers the font list requested by FontLoader to the loader's view through showFonts, and
 * reports failures through showError. On start it calls the view's onSuccess and on finish its
 * onFailure, whatever the result of the request.
 */
package com.alnedex.hmreader.app.book.loader;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Font;

import java.util.List;

class FontCallback extends ActionCallback<List<Font>> {

    final FontLoader owner;

    FontCallback(FontLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(List<Font> response) {
        List<Font> fonts = (List<Font>) response;
        handleFonts(fonts);
    }

    @Override
    public void onFailure(IflyException e) {
        if(owner.view != null){
            owner.view.showError(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(owner.view != null){
            owner.view.onSuccess();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if(owner.view != null){
            owner.view.onFailure();
        }
    }

    /**
     * Only the view field is null-checked; a null fonts list is passed through as is.
     */
    void handleFonts(List<Font> fonts) {
        if(owner.view != null){
            owner.view.showFonts(fonts);
        }
    }
}
