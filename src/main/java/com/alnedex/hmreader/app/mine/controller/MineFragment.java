/*
 * Adds view binding and broadcast wiring to MineFragmentBase. onCreate registers the fragment with
 * its own OnViewChangedNotifier and registers a local receiver for the user-update action.
 * onCreateView keeps the root view, and onViewCreated fires the notifier. The notifier calls
 * onViewChanged, which looks up the header views through findViewById, attaches a click listener
 * to each row it finds and fills the header with refresh. A matching broadcast makes
 * UserUpdateReceiver call reload; the receiver stays registered until onDestroy, while
 * onDestroyView drops the view references.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineFragment extends MineFragmentBase implements
        HasViews, OnViewChangedListener {

    /**
     * Root of the inflated layout; findViewById searches only inside it, so lookups return null
     * before onCreateView and after onDestroyView.
     */
    private View rootView;

    /**
     * Holds this fragment as its listener and is notified in onViewCreated each time a view is
     * created.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    /**
     * 刷新用户信息IntentFilter对象
     */
    private final IntentFilter userUpdateFilter = new IntentFilter();
    /**
     * 刷新用户信息广播接收器
     */
    private final BroadcastReceiver userUpdateReceiver = new UserUpdateReceiver(this);

    /**
     * Runs while viewHelper is installed as the current notifier, so the static register call adds
     * this fragment to viewHelper rather than to the notifier that was current before.
     */
    private void registerUpdates(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        userUpdateFilter.addAction("com.iflytek.ggread.action_UPDATA_USER");
    }

    @Override
    public void onViewChanged(final HasViews finder) {
        this.avatarContainer = ((RelativeLayout) (finder.findViewById(R.id.avatar_container)));
        this.avatarView = ((SimpleDraweeView) (finder.findViewById(R.id.item_mine_avatar)));
        this.backgroundView = ((SimpleDraweeView) (finder.findViewById(R.id.header_background)));
        this.nicknameView = ((TextView) (finder.findViewById(R.id.item_mine_nickname)));
        this.personalityView = ((TextView) (finder.findViewById(R.id.item_mine_personality)));
        this.emptyHintView = ((TextView) (finder.findViewById(R.id.item_mine_empty)));
        View layoutMsg = finder.findViewById(R.id.layout_msg);
        View layoutCollect = finder.findViewById(R.id.layout_collect);
        View layoutBook = finder.findViewById(R.id.layout_book);
        View layoutVoucher = finder.findViewById(R.id.layout_voucher);
        View layoutSetting = finder.findViewById(R.id.layout_setting);
        // Each listener is set only when its view exists in the layout, so a layout without a
        // given row just leaves it without a click action.
        if (this.avatarContainer != null) {
            this.avatarContainer.setOnClickListener(new ProfileClickListener(this));
        }
        if (layoutMsg != null) {
            layoutMsg.setOnClickListener(new MessagesClickListener(this));
        }
        if (layoutCollect != null) {
            layoutCollect.setOnClickListener(new FavoritesClickListener(this));
        }
        if (layoutBook != null) {
            layoutBook.setOnClickListener(new HistoryClickListener(this));
        }
        if (layoutVoucher != null) {
            layoutVoucher.setOnClickListener(new CouponsClickListener(this));
        }
        if (layoutSetting != null) {
            layoutSetting.setOnClickListener(new SettingsClickListener(this));
        }
        // Fills the header right after the lookups; refreshUserInfo writes to these views, so they
        // must be assigned before it runs.
        refresh();
    }

    @Override
    public View findViewById(final int id) {
        // Lookup source for the notifier; returns null while no view exists instead of throwing.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Installs this fragment's notifier for the duration of creation and keeps the previous
        // one to restore at the end, so the registration lands in viewHelper.
        final OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        this.registerUpdates(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registered through LocalBroadcastManager, so only broadcasts sent in this process
        // through that manager reach it; the matching unregister is in onDestroy, not
        // onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.userUpdateReceiver, this.userUpdateFilter);
        // Restoring the previous notifier keeps components created later from registering into
        // this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        // A view returned by the superclass wins; fragment_mine is inflated only when it returns
        // null, with attachToRoot false because the fragment manager adds the view itself.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.userUpdateReceiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these releases the old view tree; onViewChanged assigns them again when a new
        // view is created.
        this.rootView = null;
        this.avatarContainer = null;
        this.avatarView = null;
        this.backgroundView = null;
        this.nicknameView = null;
        this.personalityView = null;
        this.emptyHintView = null;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged with this fragment as the finder; rootView is already set because
        // onCreateView ran first.
        this.viewHelper.notifyViewChanged(this);
    }
}
