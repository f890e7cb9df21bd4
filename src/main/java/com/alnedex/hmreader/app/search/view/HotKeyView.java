package com.alnedex.hmreader.app.search.view;

import com.alnedex.hmreader.app.search.bean.HotKeyInfo;

import java.util.List;

/**
 * Hot key callbacks: the loaded words, or a failed load.
 */
public interface HotKeyView {

    void showHotKeys(List<HotKeyInfo> hotKeys);

    void showHotKeysError();

}
