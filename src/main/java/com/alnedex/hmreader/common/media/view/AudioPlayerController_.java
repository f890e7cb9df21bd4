/*
 * Builds the audio player view: each constructor calls init, which loads the eight panel,
 * controls, lyrics and cover animations while this instance's own notifier is installed as the
 * current one. When the layout finishes inflating, onFinishInflate inflates view_audio_player into
 * this view once and fires that notifier with a findViewById lookup. The notifier then calls
 * onViewChanged. That method binds every view field of AudioPlayerView, attaches click, item and
 * seek listeners to the views that exist, and calls refreshGuideAndCover. The order matters: the
 * view fields stay null until onViewChanged has run.
 */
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
import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AudioPlayerController_ extends AudioPlayerView implements OnViewChangedListener {
    /**
     * Set on the first onFinishInflate, so the layout is inflated and the views are bound only
     * once even if onFinishInflate runs again.
     */
    private boolean inflated = false;
    /**
     * Belongs to this instance alone; init registers this view on it and onFinishInflate fires it,
     * which is how onViewChanged gets called.
     */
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
     * Runs at the end of every constructor, so the listener is registered before any inflation can
     * fire the notifier.
     */
    private void init() {
        // The returned value is passed back to replaceNotifier at the end of this method, so whatever
        // was in place before this call is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        // Registers on whichever notifier is current, and at this point that is this.notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The animations exist before any view does; setBuffering, showCover and hideCover start
        // them on the views later.
        this.panelEnterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.player_title_in);
        this.panelExitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.player_title_out);
        this.controlsEnterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.player_controls_in);
        this.controlsExitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.player_controls_out);
        this.lyricsEnterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.player_lrc_in);
        this.lyricsExitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.player_lrc_out);
        this.coverShowAnim = AnimationUtils.loadAnimation(getContext(), 17432576);
        this.coverHideAnim = AnimationUtils.loadAnimation(getContext(), 17432577);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            // The layout is inflated with this view as parent, so its views become children of
            // this view.
            inflate(getContext(), R.layout.view_audio_player, this);
            // Comes after inflate, so the child views are already attached when this view is
            // handed to the notifier.
            // View.findViewById is final, so the lookups go through this method reference.
            this.notifier.notifyViewChanged(this::findViewById);
        }
        // Called on every pass, including passes where the inflated guard skips the inflation.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if the id is not in the layout; the field is assigned anyway, and
        // only the listener wiring below checks for null.
        this.rootLayout = (ViewGroup) hasViews.findViewById(R.id.root);
        this.coverImage = (SimpleDraweeView) hasViews.findViewById(R.id.blur_bg);
        this.panelLayout = (RelativeLayout) hasViews.findViewById(R.id.actionbar);
        this.titleText = (TextView) hasViews.findViewById(R.id.title);
        this.subtitleText = (TextView) hasViews.findViewById(R.id.subtitle);
        this.placeholderLayout = (ViewGroup) hasViews.findViewById(R.id.lrc_layout);
        this.lrcListView = (ListView) hasViews.findViewById(R.id.list);
        this.emptyText = (TextView) hasViews.findViewById(R.id.no_lrc_view);
        this.controlsLayout = (ViewGroup) hasViews.findViewById(R.id.bottomBar);
        this.prevChapterButton = (ImageButton) hasViews.findViewById(R.id.prev_chapter);
        this.nextChapterButton = (ImageButton) hasViews.findViewById(R.id.next_chapter);
        this.playPauseButton = (ImageButton) hasViews.findViewById(R.id.play_pause_btn);
        this.rewindButton = (ImageButton) hasViews.findViewById(R.id.audio_catalog);
        this.loadingIcon = (ImageView) hasViews.findViewById(R.id.player_loading);
        this.progressText = (TextView) hasViews.findViewById(R.id.time_start);
        this.durationText = (TextView) hasViews.findViewById(R.id.time_end);
        this.progressBar = (SeekBar) hasViews.findViewById(R.id.seekBar);
        this.coverLayout = (ViewGroup) hasViews.findViewById(R.id.cover_layout);
        this.blurredCover = (SimpleDraweeView) hasViews.findViewById(R.id.cover);
        this.favoriteIcon = (ImageView) hasViews.findViewById(R.id.btn_download);
        this.avatarImage = (SimpleDraweeView) hasViews.findViewById(R.id.btn_host);
        this.guideButton = (Button) hasViews.findViewById(R.id.btn_i_know);
        this.guideArrow = (ImageView) hasViews.findViewById(R.id.dotted_line);
        this.guideIcon = (ImageView) hasViews.findViewById(R.id.first_listen_tips);
        this.modeIcon = (ImageView) hasViews.findViewById(R.id.btn_timer);
        // These four views get a click listener but are not kept in fields.
        View titleLayout = hasViews.findViewById(R.id.btn_back);
        View ivPlayerGuide = hasViews.findViewById(R.id.btn_book_detail);
        View imgCoverGuide = hasViews.findViewById(R.id.btn_more);
        View layoutCoverGuide = hasViews.findViewById(R.id.coverLrcLayout);
        // Each listener is built with this view; the null checks let the layout leave out any of
        // these views without failing here.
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
            this.favoriteIcon.setOnClickListener(new DownloadDialogClickListener(this));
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
            // Item clicks on the lyrics list rows, whose adapter setTextChapters installs later.
            this.lrcListView.setOnItemClickListener(new PlaylistItemClickListener(this));
        }
        if (this.progressBar != null) {
            this.progressBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));
        }
        // Must come last: it reads guideButton, progressBar, coverLayout, placeholderLayout and
        // other fields without null checks, so every field above has to be bound first.
        refreshGuideAndCover();
    }
}
