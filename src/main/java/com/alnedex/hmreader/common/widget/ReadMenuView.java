/*
 * Implements the reading screen's overlay menu: a top panel, a bottom settings panel, an overlay
 * image and a main panel, shown and hidden through shared Animation objects whose listeners finish
 * each transition. Settings are read from and written to ReadSettings, and most actions reach the
 * rest of the app only as LocalBroadcastManager intents. The reading activity is used directly for
 * the window's brightness, the current chapter, the fragment manager and exitOrConfirm. The
 * package-private view fields must be bound before initialize runs, since it sets adapters, limits
 * and listeners on them, and the listener classes in this package call the package-private methods
 * here.
 */
package com.alnedex.hmreader.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.ReadTheme;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.adapter.ThemeAdapter;
import com.alnedex.hmreader.app.book.controller.BookReadActivity;
import com.alnedex.hmreader.app.book.controller.FontListDialogFragment;
import com.alnedex.hmreader.app.book.remote.ReadThemeManager;
import com.alnedex.hmreader.common.layout.AppConfig;
import com.alnedex.hmreader.common.prefs.ReadSettings;

public class ReadMenuView extends RelativeLayout {

    /**
     * Context given at construction; used for every local broadcast and for string and
     * content-resolver lookups.
     */
    private Context context;

    /**
     * Created in initialize and null until then, so selectTheme and toggleNightMode need
     * initialize to have run first.
     */
    private ThemeAdapter themeAdapter;

    GridView themeGrid;
    TextView chapterTitleView;
    Button prevChapterButton, nextChapterButton;
    View spacerView;
    ViewGroup mainPanel, topPanel, bottomPanel;
    SeekBar chapterSeekBar, brightnessSeekBar;
    TextView fontSizeText, progressHintView;
    View overlayView;
    ImageButton menuButton;
    ImageView nightModeIcon, menuOverlay;
    Button flipMode0Button, flipMode1Button, flipMode2Button, flipMode3Button;
    CheckBox autoBrightnessCheckBox;
    TextView nightModeText;
    View fontIncreaseButton, fontDecreaseButton, maskView, backgroundView;
    LinearLayout contentLayout;
    ViewGroup brightnessPanel, themePanel;
    ViewGroup chapterPanel;
    ImageView bookmarkIcon;

    /**
     * Shared instances: hideAnimation serves three hide paths and slideInAnimation two, so each
     * caller sets its own listener just before starting one, and the last listener set wins.
     */
    Animation slideInAnimation, fadeInAnimation,
            hideAnimation, fadeOutAnimation,
            panelInAnimation, panelOutAnimation;

    /**
     * Set only when the constructing context is a BookReadActivity; otherwise it stays null, and
     * the progress hint, brightness, font list and openSettings paths all depend on it.
     */
    BookReadActivity readerController;

    public ReadMenuView(Context context) {
        this(context, null);
    }

    public ReadMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReadMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (context instanceof BookReadActivity) {
            readerController = (BookReadActivity) context;
        }
    }

    /**
     * Acts only when the tapped theme differs from the saved one, so tapping the current theme
     * sends no broadcast; the adapter's selection mark moves first, then the theme is saved and
     * broadcast and the day/night icon refreshed.
     */
    void selectTheme(int position) {
        ReadTheme theme = (ReadTheme) themeAdapter.getItem(position);
        if (!ReadSettings.getTheme().equals(theme)) {
            themeAdapter.setSelectedName(theme.getName());
            themeAdapter.notifyDataSetChanged();

            applyTheme(theme.getName());
            updateNightModeIcon();
        }
    }

    /**
     * Saves the name before broadcasting CHANGE_THEME, so receivers that read ReadSettings already
     * see the new theme.
     */
    private void applyTheme(String themeName) {
        ReadSettings.setTheme(themeName);
        Intent intent = new Intent("com.alnedex.hmreader.CHANGE_THEME");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Requests the previous chapter by local broadcast; no menu state changes here.
     */
    void showPreviousChapter() {
        Intent intent = new Intent("com.alnedex.hmreader.PREV_CHAPTER");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    void showNextChapter() {
        Intent intent = new Intent("com.alnedex.hmreader.NEXT_CHAPTER");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public boolean isMenuVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Skipped in the layout editor, where the theme manager and ReadSettings are not touched and
     * only the inflated views show.
     */
    void initialize() {
        if (!isInEditMode()) {
            themeAdapter = new ThemeAdapter(context, ReadThemeManager.getInstance().getThemes());
            if (ReadSettings.getTheme() != null) {
                themeAdapter.setSelectedName(ReadSettings.getTheme().getName());
            }
            themeGrid.setAdapter(themeAdapter);

            // A 0..100 range lets progress divided by max map straight onto a 0.0..1.0 window
            // brightness.
            brightnessSeekBar.setMax(100);
            updateNightModeIcon();
            // Font size moves in steps of 5 within 15..55, and a button starts disabled when one
            // more step would leave that range: size 20 gives 15, still allowed, while size 15
            // gives 10 and disables decrease.
            if ((ReadSettings.getFontSize() - 5) < 15) {
                fontDecreaseButton.setEnabled(false);
            }
            if ((ReadSettings.getFontSize() + 5) > 55) {
                fontIncreaseButton.setEnabled(false);
            }
            fontSizeText.setText(String.valueOf(ReadSettings.getFontSize()));
            setOnClickListener(new MenuToggleClickListener(this));
            updateFlipModeButtons();
            // When the saved level is used rather than the system one, setAutoBrightness is called
            // directly so the saved level reaches both the window and the seek bar.
            if (ReadSettings.isUseSystemBrightness()) {
                autoBrightnessCheckBox.setChecked(true);
            } else {
                autoBrightnessCheckBox.setChecked(false);
                setAutoBrightness(autoBrightnessCheckBox);
            }

            if (!ReadSettings.isSystemFontEnabled()) {
            }
            updateChapterTitle();
        }
    }

    /**
     * Marks only the button of the saved flip mode as selected; a mode outside 0..3 matches no
     * case and leaves every button as it was.
     */
    private void updateFlipModeButtons() {
        switch (ReadSettings.getFlipMode()) {
            case 0:
                flipMode0Button.setSelected(true);
                flipMode1Button.setSelected(false);
                flipMode2Button.setSelected(false);
                flipMode3Button.setSelected(false);
                break;
            case 1:
                flipMode0Button.setSelected(false);
                flipMode1Button.setSelected(true);
                flipMode2Button.setSelected(false);
                flipMode3Button.setSelected(false);
                break;
            case 2:
                flipMode0Button.setSelected(false);
                flipMode1Button.setSelected(false);
                flipMode2Button.setSelected(true);
                flipMode3Button.setSelected(false);
                break;
            case 3:
                flipMode0Button.setSelected(false);
                flipMode1Button.setSelected(false);
                flipMode2Button.setSelected(false);
                flipMode3Button.setSelected(true);
                break;
        }
    }

    /**
     * Shows the day icon and label while the night theme is active and the night ones otherwise,
     * so the button offers the opposite mode; a null theme counts as day.
     */
    private void updateNightModeIcon() {
        if (ReadSettings.getTheme() != null
                && "night".equals(ReadSettings.getTheme().getName())) {
            nightModeIcon.setImageResource(R.mipmap.ic_read_menu_day);
            nightModeText.setText(R.string.read_menu_day);
        } else {
            nightModeIcon.setImageResource(R.mipmap.ic_read_menu_night);
            nightModeText.setText(R.string.read_menu_night);
        }
    }

    public void setNavButtonsEnabled(boolean previous, boolean next) {
        if (previous) {
            prevChapterButton.setEnabled(true);
        } else {
            prevChapterButton.setEnabled(false);
        }
        if (next) {
            nextChapterButton.setEnabled(true);
        } else {
            nextChapterButton.setEnabled(false);
        }
    }

    /**
     * Copies the saved system font name into the title view; an empty name leaves the previous
     * text in place.
     */
    public void updateChapterTitle() {
        String name = ReadSettings.getSystemFontName();
        if (!"".equals(name)) {
            chapterTitleView.setText(name);
        }
    }

    /**
     * Rewrites the hint only for user drags, so setChapterProgress calls leave it alone; progress
     * 37 of max 200 gives 3700 / 200.0 = 18.5, cast down to 18 percent. With no reading chapter
     * nothing changes.
     */
    void updateProgressHint(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            TextChapter chapter = readerController.getReadingChapter();
            if (chapter != null) {
                int percentage = (int) ((progress * 100) / (seekBar.getMax() * 1.0F));
                progressHintView.setText(context.getString(R.string.read_menu_progress_hint, chapter.getName(), percentage));
            }
        }
    }

    /**
     * Shows the hint as soon as a touch starts, using the current position; with no reading
     * chapter the hint stays hidden.
     */
    void showProgressHint(SeekBar seekBar) {
        TextChapter chapter = readerController.getReadingChapter();
        if (chapter != null) {
            int percentage = (int) ((seekBar.getProgress() * 100) / (seekBar.getMax() * 1.0F));
            progressHintView.setVisibility(VISIBLE);
            progressHintView.setText(context.getString(R.string.read_menu_progress_hint, chapter.getName(), percentage));
        }

    }

    /**
     * Hides the hint and broadcasts the released position as a whole percentage in the progress
     * extra, computed the same way as in updateProgressHint.
     */
    void finishProgressChange(SeekBar seekBar) {
        progressHintView.setVisibility(GONE);
        int percentage = (int) ((seekBar.getProgress() * 100) / (seekBar.getMax() * 1.0F));
        Intent intent = new Intent("com.alnedex.hmreader.STOP_CHANGE_PROGRESS");
        intent.putExtra("progress", percentage);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    void openSettings() {
        readerController.exitOrConfirm();
    }

    /**
     * Closes the menu with animation before asking for the more menu, so the two do not overlap.
     */
    void showMoreMenu() {
        dismissMenu();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.alnedex.hmreader.MORE_MENU"));
    }

    /**
     * Previews brightness on the window for user drags only; progress 40 of max 100 gives 0.4.
     * Nothing is saved until the thumb is released.
     */
    void applyBrightnessFromSeek(SeekBar seekBar, boolean fromUser) {
        if (fromUser) {
            Window window = readerController.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.screenBrightness = seekBar.getProgress() / (seekBar.getMax() * 1.0F);
            window.setAttributes(params);
        }
    }

    /**
     * Saves the checkbox state, then in both branches sets the window brightness and the seek bar
     * from the same value, so the bar matches what the window shows.
     */
    void setAutoBrightness(CheckBox checkBox) {
        ReadSettings.setUseSystemBrightness(checkBox.isChecked());
        Window window = readerController.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (checkBox.isChecked()) {
            // System brightness is read on a 0..255 scale and divided by 255; 128 gives about
            // 0.502, which puts the seek bar at 50.
            params.screenBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1) * 1.0F / 255;
            brightnessSeekBar.setProgress((int) (params.screenBrightness * brightnessSeekBar.getMax()));
        } else {
            // The saved level is already a 0..1 fraction, as stored by saveBrightnessAndReset.
            params.screenBrightness = ReadSettings.getBrightness();
            brightnessSeekBar.setProgress((int) (ReadSettings.getBrightness() * brightnessSeekBar.getMax()));
        }
        window.setAttributes(params);
    }

    /**
     * Switches between night and the name ReadSettings.getThemeName returns; here getTheme must be
     * non-null, unlike in updateNightModeIcon. The adapter is redrawn and the icon refreshed in
     * both cases.
     */
    void toggleNightMode() {
        if (ReadSettings.getTheme().getName().equals("night")) {
            String lastThemeName = ReadSettings.getThemeName();
            applyTheme(lastThemeName);
            themeAdapter.setSelectedName(lastThemeName);
        } else {
            applyTheme("night");
            themeAdapter.setSelectedName("night");
        }
        themeAdapter.notifyDataSetChanged();
        updateNightModeIcon();
    }

    void startListening() {
        Intent intent = new Intent("com.alnedex.hmreader.LISTEN_BOOK");
        intent.putExtra("continue", false);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    void showDownloadMenu() {
        dismissMenu();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.alnedex.hmreader.DOWNLOAD_MENU"));
    }

    void showCatalog() {
        Intent intent = new Intent("com.alnedex.hmreader.TEXT_CATALOG");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Saves the size minus 5, shows it and broadcasts FONT_DECREASE; a result of 15 or less
     * disables decrease, e.g. 20 becomes 15, while any larger result re-enables increase.
     */
    void decreaseFontSize() {
        ReadSettings.setFontSize(ReadSettings.getFontSize() - 5);
        fontSizeText.setText(String.valueOf(ReadSettings.getFontSize()));
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.alnedex.hmreader.FONT_DECREASE"));
        if (ReadSettings.getFontSize() <= 15) {
            fontDecreaseButton.setEnabled(false);
        } else {
            fontIncreaseButton.setEnabled(true);
        }
    }

    /**
     * Mirrors decreaseFontSize: 50 becomes 55, which disables increase, and any lower result
     * re-enables decrease.
     */
    void increaseFontSize() {
        ReadSettings.setFontSize(ReadSettings.getFontSize() + 5);
        fontSizeText.setText(String.valueOf(ReadSettings.getFontSize()));
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.alnedex.hmreader.FONT_INCREASE"));
        if (ReadSettings.getFontSize() >= 55) {
            fontIncreaseButton.setEnabled(false);
        } else {
            fontDecreaseButton.setEnabled(true);
        }
    }

    /**
     * Each flip-mode setter saves the mode, refreshes the button selection and broadcasts
     * CHANGE_FLIP_MODE with the mode number in flip_mode; the four differ only in that number.
     */
    void setFlipModeZero() {
        ReadSettings.setFlipMode(0);
        updateFlipModeButtons();
        Intent intent = new Intent("com.alnedex.hmreader.CHANGE_FLIP_MODE");
        intent.putExtra("flip_mode", 0);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    void setFlipModeOne() {
        ReadSettings.setFlipMode(1);
        updateFlipModeButtons();
        Intent intent = new Intent("com.alnedex.hmreader.CHANGE_FLIP_MODE");
        intent.putExtra("flip_mode", 1);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    void setFlipModeTwo() {
        ReadSettings.setFlipMode(2);
        updateFlipModeButtons();
        Intent intent = new Intent("com.alnedex.hmreader.CHANGE_FLIP_MODE");
        intent.putExtra("flip_mode", 2);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    void setFlipModeThree() {
        ReadSettings.setFlipMode(3);
        updateFlipModeButtons();
        Intent intent = new Intent("com.alnedex.hmreader.CHANGE_FLIP_MODE");
        intent.putExtra("flip_mode", 3);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Opens with the top panel and overlay visible and the bottom panel GONE, so the next
     * background tap sees the top panel and closes the menu instead of opening it again.
     */
    public void showMenu() {
        setVisibility(VISIBLE);
        menuOverlay.setVisibility(VISIBLE);
        topPanel.setVisibility(VISIBLE);
        bottomPanel.setVisibility(GONE);
        menuOverlay.startAnimation(fadeInAnimation);

        // Attached on every show because slideInAnimation is also started by showSecondPanel.
        slideInAnimation.setAnimationListener(new MenuShowAnimationListener(this));

        topPanel.startAnimation(slideInAnimation);
        mainPanel.startAnimation(panelInAnimation);
    }

    public void dismissMenu() {
        hideMenu(true);
    }

    /**
     * Does nothing while the menu is already hidden. When animated, the overlay fades if shown and
     * the main panel slides out, then the top panel is hidden if open, or otherwise the bottom
     * panel; without animation the menu just becomes INVISIBLE.
     */
    public void hideMenu(boolean animation) {
        if (getVisibility() == VISIBLE) {
            if (animation) {
                if (menuOverlay.getVisibility() == VISIBLE) {
                    menuOverlay.startAnimation(fadeOutAnimation);
                }

                mainPanel.startAnimation(panelOutAnimation);

                if (topPanel.getVisibility() == VISIBLE) {
                    hideAnimation.setAnimationListener(new MenuHideAnimationListener(this));
                    topPanel.startAnimation(hideAnimation);
                } else {
                    hideSettingsPanel();
                }
            } else {
                setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Swaps the top panel for the bottom one: the bottom panel slides in at once, while the top
     * panel's listener makes it and the overlay invisible afterwards, so the menu itself stays
     * visible.
     */
    void showSecondPanel() {
        menuOverlay.startAnimation(fadeOutAnimation);
        hideAnimation.setAnimationListener(new PanelHideAnimationListener(this));
        topPanel.startAnimation(hideAnimation);
        bottomPanel.setVisibility(VISIBLE);
        bottomPanel.startAnimation(slideInAnimation);
    }

    /**
     * Full screen is set at once, before the animation ends, and getContext must be an Activity
     * for the cast; the listener makes the whole menu invisible at the end.
     */
    final void hideSettingsPanel() {
        mainPanel.startAnimation(panelOutAnimation);
        hideAnimation.setAnimationListener(new BottomPanelHideAnimationListener(this));
        bottomPanel.startAnimation(hideAnimation);
        AppConfig.setFullScreen((Activity) getContext(), true);
    }

    /**
     * Turns the system-font setting on and hides the bookmark icon before showing the font list
     * dialog on the activity's fragment manager.
     */
    void openFontList() {
        ReadSettings.setSystemFontEnabled(true);

        bookmarkIcon.setVisibility(GONE);
        FontListDialogFragment.newInstance().show(readerController.getSupportFragmentManager(), "");
    }

    /**
     * Stores the brightness the window has now, then unchecks auto-brightness so the stored level
     * stays in use.
     */
    void saveBrightnessAndReset() {
        ReadSettings.setBrightness(readerController.getWindow().getAttributes().screenBrightness);
        autoBrightnessCheckBox.setChecked(false);
    }

    /**
     * Sets the bar from code, so fromUser is false and the progress hint is not rewritten.
     */
    public void setChapterProgress(int progress) {
        chapterSeekBar.setProgress(progress);
    }

}
