/*
 * Subclass of ReadMenuView that binds the menu layout in two phases. The constructors create a
 * per-instance notifier, register this view on it and load six animations. onFinishInflate then
 * inflates the menu layout into this view once and fires the notifier. That calls onViewChanged,
 * which looks up the child views, attaches click, checked-change, item and seek-bar listeners, and
 * finally calls initialize.
 */
package com.alnedex.hmreader.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReadMenuView_ extends ReadMenuView
    implements OnViewChangedListener
{

    /**
     * Set before inflating, so that later onFinishInflate calls neither inflate nor notify a
     * second time.
     */
    private boolean menuInflated;
    /**
     * Per-instance notifier. Only listeners registered while it is installed during initInjection
     * receive its notification, and this view is the one registered.
     */
    private final OnViewChangedNotifier inflateNotifier;

    /**
     * View.findViewById is final and generic, so this view cannot implement HasViews itself; the
     * binding looks views up through this finder.
     */
    private final HasViews viewFinder = new HasViews()
    {
        @Override
        public View findViewById(int id)
        {
            return ReadMenuView_.this.findViewById(id);
        }
    };

    /**
     * All three constructors do the same after super: clear the inflated flag, create the
     * notifier, then run initInjection, which needs the notifier to exist already.
     */
    public ReadMenuView_(Context context)
    {
        super(context);
        menuInflated = false;
        inflateNotifier = new OnViewChangedNotifier();
        initInjection();
    }

    public ReadMenuView_(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        menuInflated = false;
        inflateNotifier = new OnViewChangedNotifier();
        initInjection();
    }

    public ReadMenuView_(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        menuInflated = false;
        inflateNotifier = new OnViewChangedNotifier();
        initInjection();
    }

    private void initInjection()
    {
        // Installs this instance's notifier as the current one, so the static register call below
        // attaches this view to it, and keeps the one it replaced.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(inflateNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Animations are loaded during construction, before any child exists, since they need only
        // the context.
        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        slideInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in);
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.hide);
        panelInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.panel_in);
        panelOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.panel_out);
        // Puts the earlier notifier back, so registrations made later by other code go to it and
        // not to this view's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews viewfinder)
    {
        // Runs once the layout has been inflated into this view. Any id missing from the layout
        // leaves its field null, which is why every listener below is attached only behind a null
        // check.
        maskView = viewfinder.findViewById(R.id.mask_view);
        backgroundView = viewfinder.findViewById(R.id.background);
        overlayView = viewfinder.findViewById(R.id.overlay);
        contentLayout = (LinearLayout)viewfinder.findViewById(R.id.content_layout);
        chapterSeekBar = (SeekBar)viewfinder.findViewById(R.id.chapter_seek_bar);
        topPanel = (ViewGroup)viewfinder.findViewById(R.id.top_panel);
        bottomPanel = (ViewGroup)viewfinder.findViewById(R.id.bottom_panel);
        menuButton = (ImageButton)viewfinder.findViewById(R.id.menu);
        brightnessPanel = (ViewGroup)viewfinder.findViewById(R.id.brightness_panel);
        themePanel = (ViewGroup)viewfinder.findViewById(R.id.theme_panel);
        chapterPanel = (ViewGroup)viewfinder.findViewById(R.id.chapter_panel);
        nightModeIcon = (ImageView)viewfinder.findViewById(R.id.night_mode_icon);
        nightModeText = (TextView)viewfinder.findViewById(R.id.night_mode_text);
        menuOverlay = (ImageView)viewfinder.findViewById(R.id.menu_overlay);
        fontDecreaseButton = viewfinder.findViewById(R.id.font_decrease);
        fontIncreaseButton = viewfinder.findViewById(R.id.font_increase);
        fontSizeText = (TextView)viewfinder.findViewById(R.id.font_size);
        prevChapterButton = (Button)viewfinder.findViewById(R.id.prev_chapter);
        nextChapterButton = (Button)viewfinder.findViewById(R.id.next_chapter);
        spacerView = viewfinder.findViewById(R.id.spacer);
        mainPanel = (ViewGroup)viewfinder.findViewById(R.id.main_panel);
        brightnessSeekBar = (SeekBar)viewfinder.findViewById(R.id.brightness_seek_bar);
        autoBrightnessCheckBox = (CheckBox)viewfinder.findViewById(R.id.auto_brightness_check_box);
        themeGrid = (GridView)viewfinder.findViewById(R.id.theme_grid);
        flipMode0Button = (Button)viewfinder.findViewById(R.id.flip_mode_0);
        flipMode2Button = (Button)viewfinder.findViewById(R.id.flip_mode_2);
        flipMode1Button = (Button)viewfinder.findViewById(R.id.flip_mode_1);
        flipMode3Button = (Button)viewfinder.findViewById(R.id.flip_mode_3);
        bookmarkIcon = (ImageView)viewfinder.findViewById(R.id.bookmark_icon);
        chapterTitleView = (TextView)viewfinder.findViewById(R.id.chapter_title);
        progressHintView = (TextView)viewfinder.findViewById(R.id.progress_hint);
        // These two views get click listeners but are not kept in fields.
        View view = viewfinder.findViewById(R.id.more_menu);
        View view1 = viewfinder.findViewById(R.id.download);
        // Each listener is given this view as its callback target.
        if(menuButton != null)
            menuButton.setOnClickListener(new SettingsClickListener(this));
        if(view != null)
            view.setOnClickListener(new MoreMenuClickListener(this));
        if(brightnessPanel != null)
            brightnessPanel.setOnClickListener(new CatalogClickListener(this));
        if(view1 != null)
            view1.setOnClickListener(new DownloadClickListener(this));
        if(themePanel != null)
            themePanel.setOnClickListener(new NightModeClickListener(this));
        if(menuOverlay != null)
            menuOverlay.setOnClickListener(new ListenClickListener(this));
        if(fontDecreaseButton != null)
            fontDecreaseButton.setOnClickListener(new FontDecreaseClickListener(this));
        if(fontIncreaseButton != null)
            fontIncreaseButton.setOnClickListener(new FontIncreaseClickListener(this));
        // The previous-chapter button uses ReadMenuButtonListener, whose click calls
        // showPreviousChapter.
        if(prevChapterButton != null)
            prevChapterButton.setOnClickListener(new ReadMenuButtonListener(this));
        if(nextChapterButton != null)
            nextChapterButton.setOnClickListener(new NextChapterClickListener(this));
        if(flipMode1Button != null)
            flipMode1Button.setOnClickListener(new FlipModeOneClickListener(this));
        if(flipMode0Button != null)
            flipMode0Button.setOnClickListener(new FlipModeZeroClickListener(this));
        if(flipMode3Button != null)
            flipMode3Button.setOnClickListener(new FlipModeThreeClickListener(this));
        if(flipMode2Button != null)
            flipMode2Button.setOnClickListener(new FlipModeTwoClickListener(this));
        if(chapterPanel != null)
            chapterPanel.setOnClickListener(new SecondPanelClickListener(this));
        if(chapterTitleView != null)
            chapterTitleView.setOnClickListener(new FontListClickListener(this));
        if(autoBrightnessCheckBox != null)
            autoBrightnessCheckBox.setOnCheckedChangeListener(new AutoBrightnessCheckedListener(this));
        if(themeGrid != null)
            themeGrid.setOnItemClickListener(new ThemeItemClickListener(this));
        if(brightnessSeekBar != null)
            brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));
        if(chapterSeekBar != null)
            chapterSeekBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));
        // initialize runs last, after every field above is bound and every listener attached.
        initialize();
    }

    @Override
    public void onFinishInflate()
    {
        if(!menuInflated)
        {
            menuInflated = true;
            // With this view as the root, the menu layout's views are added as its children, so
            // viewFinder can reach them through this view.
            inflate(getContext(), R.layout.view_read_menu, this);
            // Firing the notifier calls onViewChanged with viewFinder, which binds the fields
            // synchronously before super runs.
            inflateNotifier.notifyViewChanged(viewFinder);
        }
        super.onFinishInflate();
    }
}
