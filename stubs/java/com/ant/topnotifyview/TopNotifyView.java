// Stand-in for com.ant.topnotifyview.TopNotifyView: not the vendor's code; written from this app's calls.
// The static a(...) overloads build a notice for an Activity from a message (or string resource) and an optional
// style type; the instance a() shows it, here as a plain Toast with the message text.
package com.ant.topnotifyview;

import android.app.Activity;
import android.widget.Toast;

public class TopNotifyView {

    private final Activity activity;
    private final String message;

    private TopNotifyView(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public static TopNotifyView a(Activity activity, String message) {
        return new TopNotifyView(activity, message);
    }

    public static TopNotifyView a(Activity activity, int resId) {
        return new TopNotifyView(activity, activity.getString(resId));
    }

    /** type picks the notice style; a Toast has one style, so it is not used. */
    public static TopNotifyView a(Activity activity, String message, int type) {
        return new TopNotifyView(activity, message);
    }

    public void a() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
