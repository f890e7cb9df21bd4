/*
 * Fills the inherited ErrorCorrectionFragment fields from intent extras and views. During
 * onCreate, this instance's notifier is swapped in so the listener registration lands on it. The
 * extras are read before super.onCreate runs, and then the previous notifier is restored.
 * setContentView fires onViewChanged, which finds the views, attaches the submit and list-item
 * listeners, and calls initView.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.widget.NoScrollListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ErrorCorrectionActivity_ extends ErrorCorrectionFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void injectAndReadExtras(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, which onCreate has just made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    private void readIntentExtras() {
        // Only keys that are present are copied, so absent extras leave the fields at their
        // earlier values, and null extras change nothing.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("type")) {
                this.type = extras.getInt("type");
            }
            if (extras.containsKey("contentId")) {
                this.contentId = extras.getString("contentId");
            }
            if (extras.containsKey("chapterId")) {
                this.chapterId = extras.getString("chapterId");
            }
            if (extras.containsKey("chapterName")) {
                this.chapterName = extras.getString("chapterName");
            }
            if (extras.containsKey("errorLocation")) {
                this.errorLocation = extras.getInt("errorLocation");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.scrollView = ((ScrollView) hasViews.findViewById(R.id.scroll_view));
        this.errorTypeList = ((NoScrollListView) hasViews.findViewById(android.R.id.list));
        this.submitButton = ((Button) hasViews.findViewById(R.id.button_submit));
        this.contentEdit = ((EditText) hasViews.findViewById(R.id.edit_content));
        this.descriptionEdit = ((EditText) hasViews.findViewById(R.id.edit_description));
        this.countText = ((TextView) hasViews.findViewById(R.id.text_count));
        // Views missing from the layout stay null and get no listener.
        if (this.submitButton != null) {
            this.submitButton.setOnClickListener(new SubmitClickListener(this));
        }
        if (this.errorTypeList != null) {
            this.errorTypeList.setOnItemClickListener(new ErrorTypeItemClickListener(this));
        }
        // initView runs only after all six view fields are assigned.
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectAndReadExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_error_correction);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so the views are bound whichever form is used.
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
        super.setIntent(newIntent);
        // A new intent re-reads the extras but does not rebind views or rerun initView.
        readIntentExtras();
    }
}
