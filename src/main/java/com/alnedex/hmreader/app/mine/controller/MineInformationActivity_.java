/*
 * Activity subclass that wires the profile screen. onCreate registers this activity with its own
 * view notifier and a local broadcast receiver, then sets the layout, which fires onViewChanged to
 * bind the fields and listeners and call initViews. The notifier is installed only around init_
 * and super.onCreate, so the registration lands on this instance's notifier. Picture results pass
 * through onActivityResult to the base class's handlers, and onDestroy removes the receiver.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the profile layout to MineInformationActivityBase, routes the picture results (10 camera,
 * 11 gallery, 12 crop) and shows the info tip on each user-update broadcast.
 */
public final class MineInformationActivity_ extends MineInformationActivityBase implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier that each setContentView overload fires, so onViewChanged binds the
     * views again after any content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final IntentFilter profileUpdateFilter = new IntentFilter();
    /**
     * Receiver built on this activity; it is registered in init_ with the filter above and
     * unregistered in onDestroy, so it hears broadcasts only while the activity exists.
     */
    private final BroadcastReceiver profileUpdateReceiver = new ProfileUpdateReceiver(this);

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which is onViewChangedNotifier_ only because
        // onCreate installed it just before calling init_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        profileUpdateFilter.addAction("com.iflytek.ggread.action_UPDATA_USER");
        LocalBroadcastManager.getInstance(this).registerReceiver(profileUpdateReceiver, profileUpdateFilter);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup may yield null if the layout lacks that id; the listener wiring below checks
        // each view before using it.
        this.avatarView = ((SimpleDraweeView) hasViews.findViewById(R.id.avatar_cover_iv));
        this.personalityInput = ((EditText) hasViews.findViewById(R.id.personality_edit));
        this.nicknameInput = ((EditText) hasViews.findViewById(R.id.nickname_edit));
        this.sexRow = ((RelativeLayout) hasViews.findViewById(R.id.layout_sex));
        this.sexView = ((TextView) hasViews.findViewById(R.id.sex));
        this.birthdayRow = ((RelativeLayout) hasViews.findViewById(R.id.layout_birthday));
        this.birthdayView = ((TextView) hasViews.findViewById(R.id.birthday));
        this.areaRow = ((RelativeLayout) hasViews.findViewById(R.id.layout_area));
        this.areaView = ((TextView) hasViews.findViewById(R.id.area));
        // The avatar row is not stored in a field; it only receives the click listener.
        View avatarRow = hasViews.findViewById(R.id.layout_avatar);
        if (avatarRow != null) {
            avatarRow.setOnClickListener(new AvatarClickListener(this));
        }
        if (this.sexRow != null) {
            this.sexRow.setOnClickListener(new SexClickListener(this));
        }
        if (this.birthdayRow != null) {
            this.birthdayRow.setOnClickListener(new BirthdayClickListener(this));
        }
        if (this.areaRow != null) {
            this.areaRow.setOnClickListener(new AreaClickListener(this));
        }
        if (this.personalityInput != null) {
            // Both inputs share this activity as their touch listener.
            this.personalityInput.setOnTouchListener(this);
        }
        if (this.nicknameInput != null) {
            this.nicknameInput.setOnTouchListener(this);
        }
        // Runs last, after every field above is assigned.
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the previously installed notifier, which is put back after
        // super.onCreate so that registrations made elsewhere later do not land on this activity's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the old notifier is restored; the overridden setContentView then fires
        // onViewChanged.
        setContentView(R.layout.activity_mine_information);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(profileUpdateReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first; request codes other than the three below are
        // then ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                onCameraResult(resultCode);
                break;
            case 11:
                onGalleryResult(resultCode, data);
                break;
            case 12:
                onImageResult(resultCode, data);
                break;
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }
}
