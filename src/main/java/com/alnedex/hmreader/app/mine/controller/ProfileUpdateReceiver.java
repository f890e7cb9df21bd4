/*
 * Broadcast receiver that calls the activity's showInfoTip for each intent it receives;
 * showInfoTip shows the coupons info tip notification.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProfileUpdateReceiver extends BroadcastReceiver {

    final MineInformationActivity_ activity;

    ProfileUpdateReceiver(final MineInformationActivity_ activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        activity.showInfoTip();
    }
}
