/*
 * ParamSubmitCallback reports whether a submit request succeeded or failed through these two
 * methods.
 */
package com.alnedex.hmreader.app.bookshelf.listener;

public interface SyncListener {

    void onSuccess();

    void onSubmitError();
}
