package com.alnedex.hmreader.common.base;

import android.support.v4.app.DialogFragment;

import com.ant.topnotifyview.TopNotifyView;

/**
 * Base of the bottom menus and option sheets shown as dialogs.
 */
public class BaseDialogFragment extends DialogFragment {

    public void dismissDialog() {
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
    }

    public void showToast(String msg) {
        TopNotifyView.a(getActivity(), msg).a();
    }

    public void showToast(int msgId) {
        showToast(getString(msgId));
    }
}
