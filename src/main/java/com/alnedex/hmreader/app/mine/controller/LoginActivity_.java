/*
 * Wires LoginActivity to the login layout. onCreate registers this activity with its private
 * notifier and sets the layout. onViewChanged then assigns the phone and code inputs, both buttons
 * and the logo, and attaches four click listeners: on the code button, the submit button, the
 * clear view and the close view. It then calls initViews. Views the layout lacks stay null and get
 * no listener, and every setContentView overload repeats the whole binding.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the login layout's inputs and buttons to LoginActivity, then runs initViews.
 */
public final class LoginActivity_ extends LoginActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.phoneInput = ((EditText) hasViews.findViewById(R.id.edt_phone_num));
        this.codeInput = ((EditText) hasViews.findViewById(R.id.edt_code));
        this.codeButton = ((Button) hasViews.findViewById(R.id.btn_get_code));
        // CodeTextWatcher changes this button's alpha, so the field must be assigned before that
        // watcher handles any text.
        this.submitButton = ((Button) hasViews.findViewById(R.id.btn_login));
        this.logoImage = ((ImageView) hasViews.findViewById(R.id.login_logo));
        // These two views are looked up only to attach listeners and are not kept in fields.
        View clearView = hasViews.findViewById(R.id.btn_clear_code);
        View closeView = hasViews.findViewById(R.id.btn_close);
        if (this.codeButton != null) {
            this.codeButton.setOnClickListener(new LoginSubmitListener(this));
        }
        if (this.submitButton != null) {
            this.submitButton.setOnClickListener(new LoginRegisterListener(this));
        }
        if (clearView != null) {
            clearView.setOnClickListener(new LoginClearListener(this));
        }
        if (closeView != null) {
            closeView.setOnClickListener(new LoginCancelListener(this));
        }
        // Runs only after every field and listener above is in place.
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap lets init_ register with this activity's notifier. The previous notifier is
        // restored once the base onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_login);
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
