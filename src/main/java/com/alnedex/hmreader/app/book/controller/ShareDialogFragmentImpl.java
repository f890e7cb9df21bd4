/*
 * Fills the inherited book, article and chapter fields from the arguments in onCreate. Once
 * onViewCreated fires, it looks up nine views, attaches a listener to each one found, and calls
 * shareContent. onCreateView keeps the parent's view if there is one and otherwise inflates
 * fragment_tts_control. findViewById searches that root until onDestroyView clears it.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Book;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Dialog fragment that reads its arguments and wires each button of the share sheet to the matching
 * fragment method.
 */
public final class ShareDialogFragmentImpl extends ShareDialogFragment
        implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void injectAndReadArguments(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    /**
     * Only keys that are present are copied, so missing ones keep their earlier values. If both
     * keys are given, a book and an article can both be set.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("book")) {
                this.book = ((Book) args.getParcelable("book"));
            }
            if (args.containsKey("chapterId")) {
                this.chapterId = args.getString("chapterId");
            }
            if (args.containsKey("chapterName")) {
                this.chapterName = args.getString("chapterName");
            }
            if (args.containsKey("errorLocation")) {
                this.errorLocation = args.getInt("errorLocation");
            }
            if (args.containsKey("article")) {
                this.article = ((Article) args.getParcelable("article"));
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout's ids do not name the actions. The listener attached to each id decides what
        // it does, and a view absent from the layout is skipped.
        View view = hasViews.findViewById(R.id.rewind);
        View view2 = hasViews.findViewById(R.id.play);
        View view3 = hasViews.findViewById(R.id.pause);
        View view4 = hasViews.findViewById(R.id.stop);
        View view5 = hasViews.findViewById(R.id.forward);
        View view6 = hasViews.findViewById(R.id.ffSpeed);
        View view7 = hasViews.findViewById(R.id.fbSpeed);
        View view8 = hasViews.findViewById(R.id.close);
        View view9 = hasViews.findViewById(R.id.volume);
        if (view != null) {
            view.setOnClickListener(new AuthorPageClickListener(this));
        }
        if (view2 != null) {
            view2.setOnClickListener(new ContentErrorClickListener(this));
        }
        if (view3 != null) {
            view3.setOnClickListener(new WechatMomentsShareClickListener(this));
        }
        if (view4 != null) {
            view4.setOnClickListener(new WechatShareClickListener(this));
        }
        if (view5 != null) {
            view5.setOnClickListener(new QqShareClickListener(this));
        }
        if (view6 != null) {
            view6.setOnClickListener(new QzoneShareClickListener(this));
        }
        if (view7 != null) {
            view7.setOnClickListener(new WeiboShareClickListener(this));
        }
        if (view8 != null) {
            view8.setOnClickListener(new DismissDialogClickListener(this));
        }
        if (view9 != null) {
            view9.setOnClickListener(new CopyLinkClickListener(this));
        }
        // shareContent runs after the listeners are attached, once for each time the view is
        // created.
        shareContent();
    }

    @Override
    public View findViewById(int id) {
        // Lookups before onCreateView or after onDestroyView return null, and the null checks in
        // onViewChanged then skip those bindings.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap makes injectAndReadArguments register this instance on
        // onViewChangedNotifier_. Arguments are read before super.onCreate, and the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectAndReadArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // A view from the parent class wins. The layout is inflated, unattached, only when the
        // parent returns null.
        rootView = super.onCreateView(inflater, viewGroup, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tts_control, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated means rootView is already set when onViewChanged
        // calls findViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }
}
