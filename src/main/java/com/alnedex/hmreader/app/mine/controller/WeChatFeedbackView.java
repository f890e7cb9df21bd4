/*
 * Feedback screen with two routes: a menu item that opens FeedBackActivity with a fixed title
 * string, and a dialog whose open button copies an account name and launches another app. The
 * activity itself is the listener for the dialog's open button, while the cancel button gets no
 * listener.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.BaseActivity;

public class WeChatFeedbackView extends BaseActivity implements AlertDialog.OnClickListener {

    LinearLayout feedbackLayout;

    public void onPrepare() {

    }

    public void showWeChatDialog() {
        new AlertDialog(this)
                .setMessage(R.string.wechat_dialog_message)
                .setRightButton(R.string.wechat_dialog_open, this)
                .setLeftButton(R.string.cancel).show();
    }

    @Override
    public void onClick(View view) {
        // Nothing happens unless IflyHelper.isAvilible reports the package com.tencent.mm.
        // Otherwise the account string is copied first, so it is already on the clipboard when
        // that package's launcher activity opens.
        if (IflyHelper.isAvilible(this, "com.tencent.mm")) {
            IflyHelper.copyText(this, getString(R.string.wechat_account));
            IflyHelper.openOtherApp(this, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.actionbar_feedback, menu);
        MenuItem feedbackItem = menu.findItem(R.id.action_feedback);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This item is handled and consumed here; all other items go to the superclass.
        if (item.getItemId() == R.id.action_feedback) {
            FeedBackActivity.start(this, "我要吐槽");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
