/*
 * Wires FeedBackActivity to the feedback layout and prefills contactText from the launching
 * intent. init_ registers this activity with its own notifier and copies the "content" extra
 * before the base onCreate. Once setContentView sets the layout, onViewChanged assigns the two
 * inputs and the counter, attaches the send listener and calls initViews. setIntent copies the
 * extra again, so a newer intent replaces contactText.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the "content" extra into contactText, binds the feedback form to FeedBackActivity, then
 * runs initViews.
 */
public final class FeedBackActivity_ extends FeedBackActivity implements HasViews, OnViewChangedListener {

    /**
     * Private to this activity; only this activity is registered with it, during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * A missing key leaves contactText unchanged.
     */
    private void injectExtras_() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("content")) {
                // getString returns null for a key stored with a null value, so contactText can
                // still be null after this line.
                this.contactText = extras.getString("content");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field takes whatever view the layout has under its id. A missing id leaves the
        // field null, and initViews runs all the same.
        this.phoneInput = ((EditText) hasViews.findViewById(R.id.edt_content));
        this.contentInput = ((EditText) hasViews.findViewById(R.id.feedback_edt_contact));
        this.countView = ((TextView) hasViews.findViewById(R.id.tv_input_text_num));
        View sendView = hasViews.findViewById(R.id.btn_send);
        // Skipped when the layout has no send button, so no click then reaches
        // FeedbackSubmitListener.
        if (sendView != null) {
            sendView.setOnClickListener(new FeedbackSubmitListener(this));
        }
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_feedback);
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

    @Override
    public void setIntent(Intent newIntent) {
        // super.setIntent comes first because injectExtras_ reads getIntent().
        super.setIntent(newIntent);
        injectExtras_();
    }
}
