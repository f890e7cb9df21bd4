/*
 * Loading dialog with no title that shows a text message in the layout's android.R.id.text1 view,
 * with a light dim behind it.
 */
package com.alnedex.hmreader.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alnedex.hmreader.R;

public class LoadingDialog extends Dialog {
    private TextView messageView;

    public LoadingDialog(Context context) {
        this(context, R.style.dialog_loading);
    }

    private LoadingDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_loading);
        messageView = (TextView) findViewById(android.R.id.text1);
        Window w = getWindow();
        // The dim flag with a dimAmount of 0.1, on a 0 to 1 scale, only slightly darkens the
        // screen behind; this step is skipped if there is no window.
        if (w != null) {
            WindowManager.LayoutParams lp = w.getAttributes();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            lp.dimAmount = 0.1f;
            getWindow().setAttributes(lp);
        }
    }


    /**
     * Does nothing while already showing, so a second call neither replaces the text nor shows the
     * dialog again.
     */
    public void showMessage(String message) {
        if (isShowing()) {
            return;
        }
        messageView.setText(message);
        show();
    }
}
