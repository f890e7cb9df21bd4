/*
 * Holds the about screen's state and update logic; the subclass AboutActivity_ binds versionView
 * and updateFlag and then calls initViews. An update message is kept only when its version code is
 * above the installed one. checkForUpdate shows a kept message directly; without one it asks
 * UpdatePresenter, whose answer comes back through the UpdateView callbacks.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.UpdateMsg;
import com.alnedex.hmreader.app.mine.presenter.UpdatePresenter;
import com.alnedex.hmreader.app.mine.view.UpdateView;
import com.alnedex.hmreader.common.base.BaseActivity;

/**
 * About screen: shows the version and checks for an update. A message handed over by settings is
 * offered at once; otherwise the check asks the server.
 */
public class AboutActivityBase extends BaseActivity implements UpdateView {

    /**
     * Null when the launch carried no message; after creation only showUpdate replaces it, and
     * only with a newer message.
     */
    UpdateMsg updateMsg;

    TextView versionView;

    View updateFlag;

    UpdatePresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity_.class));
    }

    /**
     * The message travels under the "updateMsg" key, which AboutActivity_ reads back with
     * getParcelable before the base onCreate runs.
     */
    public static void start(Context context, UpdateMsg updateMsg) {
        Intent intent = new Intent(context, AboutActivity_.class);
        intent.putExtra("updateMsg", updateMsg);
        context.startActivity(intent);
    }

    /**
     * The comparison is strict. With an update code of 42 and an installed code of 42 this returns
     * false, so the screen reports the latest version.
     */
    private boolean isNewer(UpdateMsg msg) {
        return msg != null && msg.getUpdateVersionCode() > IflyHelper.getVersionCode();
    }

    void initViews() {
        versionView.setText(getString(R.string.about_version, IflyHelper.getVersionName()));
        updateFlag.setVisibility(isNewer(updateMsg) ? View.VISIBLE : View.GONE);
    }

    public void checkForUpdate() {
        if (isNewer(updateMsg)) {
            showUpdate(updateMsg);
        } else {
            // A new presenter is made for each server check, and this activity is passed in as the
            // UpdateView it reports to.
            presenter = new UpdatePresenter(this);
            presenter.checkUpdate();
        }
    }

    @Override
    public void showUpdate(UpdateMsg updateMsg) {
        // Server answers are checked here as well, so a message that is not newer gives the
        // latest-version toast and is not stored.
        if (isNewer(updateMsg)) {
            this.updateMsg = updateMsg;
            updateFlag.setVisibility(View.VISIBLE);
            if (updateMsg.isForce()) {
                showForceUpdateDialog(updateMsg);
            } else {
                showUpdateDialog(updateMsg);
            }
        } else {
            showToastRes(R.string.about_latest_version);
        }
    }

    @Override
    public void onUpdateStart() {
    }

    @Override
    public void onUpdateCancel() {
        showToastRes(R.string.network_exception);
    }
}
