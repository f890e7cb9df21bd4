/*
 * Broadcast receiver that calls the fragment's reload for each intent it receives; MineFragment
 * registers it for the user-update action, so the header refreshes from currentUser.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserUpdateReceiver extends BroadcastReceiver {

	final MineFragment fragment;

	UserUpdateReceiver(MineFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.reload();
	}
}
