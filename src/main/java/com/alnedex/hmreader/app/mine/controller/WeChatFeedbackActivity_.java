/*
 * Activity subclass for the feedback screen. onCreate registers this activity with its own view
 * notifier during super.onCreate, then sets the layout, which fires onViewChanged to bind the
 * feedback layout, give it a click listener and call onPrepare.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the WeChat row to WeChatFeedbackView, then runs onPrepare.
 */
public final class WeChatFeedbackActivity_ extends WeChatFeedbackView implements HasViews, OnViewChangedListener {

    /**
     * Each setContentView overload fires this notifier, so any content change binds feedbackLayout
     * again and runs onPrepare again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Registration is the only setup here; there are no receivers to add or remove.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.feedbackLayout = ((LinearLayout) hasViews.findViewById(R.id.wechat_feedback_layout));
        // Null when the layout lacks the id, in which case the listener is skipped.
        if (this.feedbackLayout != null) {
            this.feedbackLayout.setOnClickListener(new WeChatFeedbackListener(this));
        }
        onPrepare();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers on this instance's notifier, and the global notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_wechat_feedback);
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
