/*
 * Subclass of ShareMenuFragment that inflates book_share_menu, reads its arguments, and binds the
 * bookmark and share buttons through AndroidAnnotations' OnViewChangedNotifier. onCreate registers
 * this fragment on its own notifier and copies each present argument into the parent's fields.
 * onViewCreated then fires onViewChanged. That method looks up ten views, attaches a listener to
 * each one found, and runs setupShare last. onDestroyView drops the view references.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.ReadTextPage;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShareMenuFragmentView extends ShareMenuFragment implements HasViews, OnViewChangedListener {
   
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
   
    private View rootView;
   
    @Override
    public View findViewById(int id) {
        // Returns null whenever no root view exists, so lookups before onCreateView or after
        // onDestroyView give null views.
        return rootView == null ? null : rootView.findViewById(id);
    }
       
    @Override
    public void onViewChanged(HasViews viewFinder) {
            // Kept as a field, unlike the other buttons, because setupShare and toggleBookmark
            // change its image.
            bookmarkButton = (ImageButton) viewFinder.findViewById(R.id.bookmarkButton);


        View shareButtonView = viewFinder.findViewById(R.id.shareButton);
        View bookDetailButtonView = viewFinder.findViewById(R.id.bookDetailButton);
        View errorReportView = viewFinder.findViewById(R.id.errorReport);
        View shareChannelOneButtonView = viewFinder.findViewById(R.id.shareChannelOneButton);
        View shareChannelTwoButtonView = viewFinder.findViewById(R.id.shareChannelTwoButton);
        View shareChannelThreeButtonView = viewFinder.findViewById(R.id.shareChannelThreeButton);
        View shareChannelFourButtonView = viewFinder.findViewById(R.id.shareChannelFourButton);
        View shareChannelFiveButtonView = viewFinder.findViewById(R.id.shareChannelFiveButton);
        View shareChannelSixButtonView = viewFinder.findViewById(R.id.shareChannelSixButton);
        // A view missing from the layout is skipped instead of failing, so each button is
        // optional.
        if (shareButtonView != null) {
            shareButtonView.setOnClickListener(new ShareMenuDefaultClickListener(this));
        }
        if (bookmarkButton != null) {
            bookmarkButton.setOnClickListener(new BookmarkClickListener(this));
        }
        if (bookDetailButtonView != null) {
            bookDetailButtonView.setOnClickListener(new BookDetailClickListener(this));
        }
        if (errorReportView != null) {
            errorReportView.setOnClickListener(new ErrorReportClickListener(this));
        }
        if (shareChannelOneButtonView != null) {
            shareChannelOneButtonView.setOnClickListener(new ShareChannelOneClickListener(this));
        }
        if (shareChannelTwoButtonView != null) {
            shareChannelTwoButtonView.setOnClickListener(new ShareChannelTwoClickListener(this));
        }
        if (shareChannelThreeButtonView != null) {
            shareChannelThreeButtonView.setOnClickListener(new ShareChannelThreeClickListener(this));
        }
        if (shareChannelFourButtonView != null) {
            shareChannelFourButtonView.setOnClickListener(new ShareChannelFourClickListener(this));
        }
        if (shareChannelFiveButtonView != null) {
            shareChannelFiveButtonView.setOnClickListener(new ShareChannelFiveClickListener(this));
        }
        if (shareChannelSixButtonView != null) {
            // The sixth channel copies the share link instead of sharing.
            shareChannelSixButtonView.setOnClickListener(new ShareMenuCopyClickListener(this));
        }
        // Runs after bookmarkButton is bound, because setupShare sets its image when the page is
        // usable.
        setupShare();
    }

    private void initBinding(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        readArguments();
    }
   
    /**
     * Only keys that are present overwrite a field; a missing key leaves the default, such as
     * errorLocation 0 or page null.
     */
    private void readArguments() {
        final Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("book")) {
                this.book = args.getParcelable("book");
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
            if (args.containsKey("page")) {
                this.page = args.getParcelable("page");
            }
        }
        
    }
       
    @Override
    public void onCreate(Bundle bundle) {
        // registerOnViewChangedListener adds to the current notifier, so viewBinder is swapped in
        // around registration and the earlier notifier is restored afterwards.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewBinder);
        initBinding(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }
       
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root and button so the destroyed view hierarchy is not retained.
        rootView = null;
            bookmarkButton = null;


    }
   
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // book_share_menu is inflated only when the parent supplies no view.
        rootView = super.onCreateView(inflater, container, bundle);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.book_share_menu, container, false);
        }
        return rootView;
    }
   
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged with this fragment as the finder, which binds the buttons and calls
        // setupShare.
        viewBinder.notifyViewChanged((HasViews) this);
    }

   
}
