/*
 * Receives the anchor list that AnchorLoader requested. It reports start, finish and failure to
 * the loader's view when one is set. It also picks the current anchor for ListenService. When
 * there is no view, the list is cached through AnchorController instead of being shown. The chosen
 * anchor is the one whose identifier matches the identifier saved in PreferenceUtils; if none
 * matches, the first entry is used.
 */
package com.alnedex.hmreader.app.book.loader;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.app.bean.Anchor;
import com.alnedex.hmreader.app.book.controller.AnchorController;
import com.alnedex.hmreader.common.tts.ListenService;

import java.util.List;

class AnchorCallback extends ActionCallback<List<Anchor>> {

    /**
     * Every callback reads its view from here. A loader built with the no-argument constructor
     * leaves that view null, which sends handleAnchors down the caching branch.
     */
    final AnchorLoader presenter;

    AnchorCallback(AnchorLoader presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(List<Anchor> response) {
        List<Anchor> anchors = (List<Anchor>) response;
        handleAnchors(anchors);
    }

    @Override
    public void onFailure(IflyException e) {
        if(presenter.view != null){
            presenter.view.showAnchorError(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(presenter.view != null){
            presenter.view.showAnchorLoading();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if(presenter.view != null){
            presenter.view.hideAnchorLoading();
        }
    }

    void handleAnchors(List<Anchor> anchors) {
        if (presenter.view != null) {
            presenter.view.showAnchors(anchors);
        } else {
            if (anchors != null && anchors.size() > 0) {
                AnchorController.cacheAnchors(anchors);
            }
        }
        if (anchors != null && anchors.size() > 0) {
            // A non-empty saved avatar means a selection already exists. The saved identifier is
            // looked up in the list, and if it is absent the first anchor is used, so a non-empty
            // list always ends with currentAnchor set.
            if (!"".equals(PreferenceUtils.getInstance().getString("anchor_avatar"))) {
                int anchorIndex = -1;
                for (int i = 0; i < anchors.size(); i++) {
                    if (anchors.get(i).getIdentifier() != null && anchors.get(i).getIdentifier().equals(PreferenceUtils.getInstance().getString("anchor_identifier"))) {
                        anchorIndex = i;
                        break;
                    }
                }
                if (anchorIndex == -1) {
                    ListenService.currentAnchor = anchors.get(0);
                } else {
                    ListenService.currentAnchor = anchors.get(anchorIndex);
                }
            }
            //保存第一个主播的形象，默认选中第一个主播
            else {
                // Otherwise the first anchor's avatar and identifier are saved, so later loads can
                // match it by identifier in the lookup branch above.
                PreferenceUtils.getInstance().putString("anchor_avatar", anchors.get(0).getAvatar());
                PreferenceUtils.getInstance().putString("anchor_identifier", anchors.get(0).getIdentifier());
                ListenService.currentAnchor = anchors.get(0);
            }
        }
    }
}
