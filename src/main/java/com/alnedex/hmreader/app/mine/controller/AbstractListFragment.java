/*
 * Base fragment for a list screen with an action button, a collapse control and a tip panel that
 * slides in and out. onViewCreated runs a fixed sequence: look up the views, attach click
 * listeners that hold this fragment, load the two animations, then call the subclass's loadData.
 * The listener classes in this package read the protected fields directly, so those fields must be
 * set before any click or animation callback can fire. Subclasses must assign adapter, because
 * onLoadSuccess, onLoadError and DownloadToggleListener all dereference it.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.mine.download.BaseDownloadAdapter;
import com.alnedex.hmreader.common.base.BaseFragment;
import com.alnedex.hmreader.common.widget.ImageTextView;

public abstract class AbstractListFragment extends BaseFragment {

    protected Context context;
    protected View rootView;
    protected ListView listView;

    protected LinearLayout emptyLayout;

    protected ImageTextView actionButton;

    protected BaseDownloadAdapter adapter;

    protected ImageTextView secondaryButton;

    protected TextView collapseText;

    protected Animation showAnimation;

    protected Animation hideAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is already attached when onCreate runs, so getActivity() returns the host
        // activity here.
        context = getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: bindListeners and initAnimations use the views found by bindViews, and
        // loadData runs last so subclasses can rely on every bound view.
        bindViews(view);
        bindListeners();
        initAnimations();

        loadData();
    }

    private void bindViews(View view) {
        rootView = view.findViewById(R.id.layout_container);
        actionButton = (ImageTextView) view.findViewById(R.id.btn_action);

        secondaryButton = (ImageTextView) view.findViewById(R.id.btn_secondary_action);

        emptyLayout = (LinearLayout) view.findViewById(R.id.layout_wifi_tip);
        collapseText = (TextView) view.findViewById(R.id.btn_secondary_action);
        // The tip panel starts hidden; after each hide animation, HideOnAnimationEndListener sets
        // it back to GONE.
        emptyLayout.setVisibility(View.GONE);

        listView = (ListView) view.findViewById(android.R.id.list);
    }

    private void bindListeners() {
        actionButton.setOnClickListener(new DownloadToggleListener(this));
        collapseText.setOnClickListener(new CollapseListener(this));
    }

    private void initAnimations() {
        showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_wifi_tip_in);
        hideAnimation = AnimationUtils
                .loadAnimation(getActivity(), R.anim.anim_wifi_tip_out);
        showAnimation.setAnimationListener(new ShowAnimationListener(this));
        // Running an animation does not change a view's visibility, so the end listener is what
        // actually removes the panel from layout.
        hideAnimation.setAnimationListener(new HideOnAnimationEndListener(this));
    }

    protected abstract void loadData();

    public void setButtonIcon(ImageTextView btn, int drawableId) {
        Drawable drawable = getResources().getDrawable(drawableId);
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws nothing unless the
        // drawable has bounds, so the bounds are set here to the drawable's minimum size at the
        // origin.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btn.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Run by CollapseListener right after the hide animation starts: it removes the adapter's
     * selected items, reloads through the subclass and relabels the action button.
     */
    protected void onLoadSuccess() {
        adapter.deleteSelected();
        loadData();
        actionButton.setText(R.string.download_view_deleteAll);
    }

    /**
     * Clears every adapter item, reloads through the subclass, then shows the download empty view
     * with its icon and text.
     */
    protected void onLoadError() {
        adapter.deleteAll();
        loadData();
        showEmptyView(R.drawable.nodata_download, R.string.empty_list_download);
    }
}
