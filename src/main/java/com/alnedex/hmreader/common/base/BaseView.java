package com.alnedex.hmreader.common.base;

import com.iflytek.lab.exception.IflyException;

import java.util.List;

/**
 * A paged list screen, driven by ListPresenter: page 1 replaces the list, later pages append.
 */
public interface BaseView<T> {

    int getPage();

    int getPageSize();

    void onFirstPageStart();

    void onFirstPageLoaded(List<T> results);

    void onFirstPageFailed(IflyException e);

    void onFirstPageFinish();

    void onMorePageStart();

    void onMorePageLoaded(List<T> results);

    void onMorePageFailed(IflyException e);

    void onMorePageFinish();

    void onNoMoreData();
}
