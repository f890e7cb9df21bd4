package com.alnedex.hmreader.common.media.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of AudioPlayerView that loads the animations, inflates the layout and binds
 * views and click listeners. The views are built in onFinishInflate, not in the constructors.
 */
public final class AudioPlayerController_ extends AudioPlayerView implements OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public AudioPlayerController_(Context context) {
        super(context);
        init();
    }

    public AudioPlayerController_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioPlayerController_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Shared by all three constructors, so the animation fields are set before any inflation or
     * view binding runs.
     */
    private void init() {
        // The returned value is passed back to replaceNotifier at the end of this method, so whatever
        // was in place before this call is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.panelEnterAnim = AnimationUtils.loadAnimation(getContext(), 2131034131);
        this.panelExitAnim = AnimationUtils.loadAnimation(getContext(), 2131034132);
        this.controlsEnterAnim = AnimationUtils.loadAnimation(getContext(), 2131034127);
        this.controlsExitAnim = AnimationUtils.loadAnimation(getContext(), 2131034128);
        this.lyricsEnterAnim = AnimationUtils.loadAnimation(getContext(), 2131034129);
        this.lyricsExitAnim = AnimationUtils.loadAnimation(getContext(), 2131034130);
        this.coverShowAnim = AnimationUtils.loadAnimation(getContext(), 17432576);
        this.coverHideAnim = AnimationUtils.loadAnimation(getContext(), 17432577);
        // Must stay the last step so the earlier value is restored only after the animations above
        // have loaded.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The inflated flag limits the layout to one inflation, so a second onFinishInflate does not
     * add a second copy of the children. super is called either way.
     */
    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), 2130968687, this);
            // Comes after inflate, so the child views are already attached when this view is
            // handed to the notifier.
            // View.findViewById is final, so the lookups go through this method reference.
            this.notifier.notifyViewChanged(this::findViewById);
        }
        super.onFinishInflate();
    }

    /**
     * Each optional view gets its listener only if the lookup found it; the null checks let a
     * layout leave any of them out.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.rootLayout = (ViewGroup) hasViews.findViewById(2131558651);
        this.coverImage = (SimpleDraweeView) hasViews.findViewById(2131558573);
        this.panelLayout = (RelativeLayout) hasViews.findViewById(2131558574);
        this.titleText = (TextView) hasViews.findViewById(2131558482);
        this.subtitleText = (TextView) hasViews.findViewById(2131558854);
        this.placeholderLayout = (ViewGroup) hasViews.findViewById(2131558579);
        this.lrcListView = (ListView) hasViews.findViewById(2131558580);
        this.emptyText = (TextView) hasViews.findViewById(2131558581);
        this.controlsLayout = (ViewGroup) hasViews.findViewById(2131558578);
        this.prevChapterButton = (ImageButton) hasViews.findViewById(2131558596);
        this.nextChapterButton = (ImageButton) hasViews.findViewById(2131558599);
        this.playPauseButton = (ImageButton) hasViews.findViewById(2131558597);
        this.rewindButton = (ImageButton) hasViews.findViewById(2131558595);
        this.loadingIcon = (ImageView) hasViews.findViewById(2131558598);
        this.progressText = (TextView) hasViews.findViewById(2131558592);
        this.durationText = (TextView) hasViews.findViewById(2131558593);
        this.progressBar = (SeekBar) hasViews.findViewById(2131558591);
        this.coverLayout = (ViewGroup) hasViews.findViewById(2131558582);
        this.blurredCover = (SimpleDraweeView) hasViews.findViewById(2131558584);
        this.favoriteIcon = (ImageView) hasViews.findViewById(2131558587);
        this.avatarImage = (SimpleDraweeView) hasViews.findViewById(2131558600);
        this.guideButton = (Button) hasViews.findViewById(2131558601);
        this.guideArrow = (ImageView) hasViews.findViewById(2131558585);
        this.guideIcon = (ImageView) hasViews.findViewById(2131558869);
        this.modeIcon = (ImageView) hasViews.findViewById(2131558588);
        View titleLayout = hasViews.findViewById(2131558557);
        View ivPlayerGuide = hasViews.findViewById(2131558870);
        View imgCoverGuide = hasViews.findViewById(2131558575);
        View layoutCoverGuide = hasViews.findViewById(2131558577);
        if (this.guideButton != null) {
            this.guideButton.setOnClickListener(new PlayClickListener(this));
        }
        if (this.placeholderLayout != null) {
            this.placeholderLayout.setOnClickListener(new PauseClickListener(this));
        }
        if (titleLayout != null) {
            titleLayout.setOnClickListener(new ResumeClickListener(this));
        }
        if (this.blurredCover != null) {
            this.blurredCover.setOnClickListener(new AvatarClickListener(this));
        }
        if (this.favoriteIcon != null) {
            this.favoriteIcon.setOnClickListener(new FavoriteClickListener(this));
        }
        if (ivPlayerGuide != null) {
            ivPlayerGuide.setOnClickListener(new ModeClickListener(this));
        }
        if (this.modeIcon != null) {
            this.modeIcon.setOnClickListener(new ModeIconClickListener(this));
        }
        if (this.avatarImage != null) {
            this.avatarImage.setOnClickListener(new BookClickListener(this));
        }
        if (imgCoverGuide != null) {
            imgCoverGuide.setOnClickListener(new GuideDismissListener(this));
        }
        if (this.rewindButton != null) {
            this.rewindButton.setOnClickListener(new StopClickListener(this));
        }
        if (this.playPauseButton != null) {
            this.playPauseButton.setOnClickListener(new PreviousClickListener(this));
        }
        if (layoutCoverGuide != null) {
            layoutCoverGuide.setOnClickListener(new NextClickListener(this));
        }
        if (this.prevChapterButton != null) {
            this.prevChapterButton.setOnClickListener(new SpeedClickListener(this));
        }
        if (this.nextChapterButton != null) {
            this.nextChapterButton.setOnClickListener(new ChapterClickListener(this));
        }
        if (this.lrcListView != null) {
            this.lrcListView.setOnItemClickListener(new PlaylistItemClickListener(this));
        }
        if (this.progressBar != null) {
            this.progressBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));
        }
        // Runs after every field above is assigned, because refreshGuideAndCover uses guideButton,
        // coverLayout, placeholderLayout and others without null checks.
        refreshGuideAndCover();
    }
}
