/*
 * Screen for choosing a reading voice for a book or article. onPrepare starts an AnchorLoader with
 * this screen as its AnchorView and sets up the blurred cover, speed bar and volume bar.
 * showAnchors sends each list through cacheAnchors, which flags identifiers not in the previous
 * AppConfig.anchors as new, and then fillAnchorGrid draws the list three items per row. New
 * identifiers live as one space-separated string under the "new_anchor_name" preference:
 * rememberAnchor adds to it, isRememberedAnchor tests it, and removeAnchorName drops an entry once
 * highlightSelected marks that anchor as chosen.
 */
package com.alnedex.hmreader.app.book.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ant.topnotifyview.TopNotifyView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Anchor;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.loader.AnchorLoader;
import com.alnedex.hmreader.app.book.view.AnchorView;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.layout.AppConfig;
import com.alnedex.hmreader.common.layout.image.BlurUtils;
import com.alnedex.hmreader.common.media.AudioPlaybackService;
import com.alnedex.hmreader.common.tts.ListenService;
import com.alnedex.hmreader.common.tts.TtsPlayer;

import java.util.List;

public class AnchorController extends BaseActivity implements AnchorView {

    /**
     * Each launcher puts only one of these two extras. onPrepare takes the cover URL from book
     * when it is non-null, otherwise from article, so one of the two must be set.
     */
    Article article;
    Book book;
    SimpleDraweeView coverView;
    LinearLayout anchorContainer;

    SeekBar volumeBar;
    SeekBar speedBar;
    TextView speedText;
    AudioManager audioManager;


    /**
     * A non-Activity context starts the screen without the fade transition override.
     */
    public static void startForArticle(Context context, Article article) {
        Intent intent = new Intent(context, AnchorActivity_.class);
        intent.putExtra("article", article);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity)context).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }
    }

    public static void startForBook(Context context, Book book) {
        Intent intent = new Intent(context, AnchorActivity_.class);
        intent.putExtra("book", book);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity)context).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }
    }

    /**
     * Appends the identifier to the space-separated preference list. It does nothing for null, for
     * the anchor with the fixed name literal, or for an identifier already listed, so no token
     * repeats. Example: stored "" plus "a1" gives "a1", and then "b2" gives "a1 b2".
     */
    public static void rememberAnchor(Anchor anchor) {
        if (anchor == null || "真人主播".equals(anchor.getName()) || AnchorController.isRememberedAnchor(anchor))
            return;
        String ss = PreferenceUtils.getInstance().getString("new_anchor_name");
        if ("".equals(ss)) {
            ss = anchor.getIdentifier();
        } else {
            ss = ss + " " + anchor.getIdentifier();
        }
        PreferenceUtils.getInstance().putString("new_anchor_name", ss.trim());
    }

    /**
     * The substring check is only a quick filter. The exact token comparison stops identifier "a1"
     * from matching a stored "a12". An empty preference or a null identifier gives false.
     */
    public static boolean isRememberedAnchor(Anchor anchor) {
        String ss = PreferenceUtils.getInstance().getString("new_anchor_name");
        boolean rememberedFlag = false;
        if (!"".equals(ss) && anchor.getIdentifier() != null) {
            if (ss.contains(anchor.getIdentifier())) {
                String strs[] = ss.trim().split(" ");
                for (int i = 0; i < strs.length; i++) {
                    if (strs[i].equals(anchor.getIdentifier())) {
                        rememberedFlag = true;
                    }
                }
            }
        }
        return rememberedFlag;
    }


    /**
     * pos indexes AppConfig.anchors, which fillAnchorGrid prefixed with the TTS entry, so it lines
     * up with the grid.
     */
    void highlightSelected(int pos) {
        // Positions are rebuilt as row * 3 + column to match fillAnchorGrid's three per row, so
        // pos 4 is row 1, column 1. The chosen item loses its new badge and its identifier leaves
        // the preference. Every other item loses its check mark.
        int screenRow = anchorContainer.getChildCount();
        for (int i = 0; i < screenRow; i++) {
            LinearLayout rowView = (LinearLayout) anchorContainer.getChildAt(i);
            int rowSize = rowView.getChildCount();
            for (int j = 0; j < rowSize; j++) {
                View colView = rowView.getChildAt(j);
                ImageView selectView = (ImageView) colView.findViewById(R.id.iv_anchor_is_use);
                ImageView rememberNew = (ImageView) colView.findViewById(R.id.iv_new_anchor);
                int colPosition = i * 3 + j;
                if (colPosition == pos) {
                    rememberNew.setVisibility(View.GONE);
                    selectView.setVisibility(View.VISIBLE);
                    Anchor anchor = AppConfig.anchors.get(pos);
                    removeAnchorName(anchor);
                } else {
                    selectView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * On the first load, when the cache is null or empty, nothing is flagged new. After that,
     * every incoming anchor is compared with every cached one, and those with no identifier match
     * go to rememberAnchor before the list replaces the cache. A null list leaves the cache
     * untouched.
     */
    public static void cacheAnchors(List<Anchor> anchors) {
        if (anchors == null) {
            return;
        }
        if (AppConfig.anchors == null || AppConfig.anchors.size() == 0) {
            AppConfig.anchors = anchors;
        } else {
            // anchors not in the previous list are remembered as new
            for (int i = 0; i < anchors.size(); i++) {
                int flag = 0;
                for (int j = 0; j < AppConfig.anchors.size(); j++) {
                    if (anchors.get(i).getIdentifier().equals(AppConfig.anchors.get(j).getIdentifier())) {
                        flag = 1;
                    }
                }
                if (flag == 0) {
                    rememberAnchor(anchors.get(i));
                }
            }
            AppConfig.anchors = anchors;
        }
    }


    public void onPrepare() {
        makeToolbarTransparent();
        setNavIcon(R.drawable.icon_nav_back);
        AnchorLoader anchorLoader = new AnchorLoader(this);
        anchorLoader.loadAnchors(1, 10000);
        // Book takes precedence over article for the cover.
        BlurUtils.loadBlurImage(this, book != null ? book.absoluteCoverUrl() : article.absoluteCoverUrl(), coverView, 25);

        speedBar.setMax(100);
        speedBar.setProgress(TtsPlayer.getInstance(this).getSpeed());


        // While audio playback is active, the bar is pinned at 55 and disabled, overriding the TTS
        // value set above. The label then shows a fixed description instead of a rate.
        if (AudioPlaybackService.isActive()) {
            speedBar.setProgress(55);
            speedBar.setEnabled(false);
            speedText.setText(R.string.audio_tts_playback_speed_description);
        } else {
            speedBar.setEnabled(true);
            // The label shows progress * 2 / 100, so the 0–100 bar reads 0.0–2.0 and a speed of 50
            // shows 1.0.
            float aa = (TtsPlayer.getInstance(appContext).getSpeed() * 2) / 100f;
            speedText.setText(appContext.getString(R.string.anchor_speed_tip, aa));
        }

        syncVolumeBar();
    }


    @Override
    public void showAnchorLoading() {
        showDefaultLoadingView();
    }

    @Override
    public void hideAnchorLoading() {
        hideLoadingView();
    }

    void goBack() {
        finish();
        overridePendingTransition(R.anim.alpha_out, R.anim.slide_out_bottom);
    }

    void onSystemVolumeChanged() {
        syncVolumeBar();
    }

    @Override
    public void showAnchors(List<Anchor> anchors) {
        AnchorController.cacheAnchors(anchors);
        // This is AppConfig.anchors rather than the argument. The two are the same list after
        // caching, unless the argument was null, in which case the previous cache is drawn again.
        fillAnchorGrid(AppConfig.anchors);
    }


    void onVolumeBarChanged(SeekBar seekBar) {
    }


    @Override
    public void showAnchorError(IflyException cause) {
        TopNotifyView.a(this, cause.getMessage());
    }

    /**
     * Scales progress from the bar's range to the music stream's range and truncates toward zero.
     * With a bar max of 100 and a stream max of 15, progress 50 gives 7.5, which is set as 7. Flag
     * 0 shows no system volume UI.
     */
    void setVolumeLevel(int progress) {
        int max = volumeBar.getMax();
        int max2 = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        double rate = 1.0 * progress / max;
        max2 = (int) (max2 * rate);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max2, 0);
    }


    void applySpeed() {
        int speed = speedBar.getProgress();
        // Progress is clamped to at least 5 before it is broadcast. A bar dragged to 0 sends 5 and
        // the label reads 0.1, while progress 100 reads 2.0.
        speed = speed > 5 ? speed : 5;

        Intent changeSpeedIntent = new Intent("com.alnedex.hmreader.CHANGE_SPEED");
        changeSpeedIntent.putExtra("speed", speed);
        LocalBroadcastManager.getInstance(this).sendBroadcast(changeSpeedIntent);

        float aa = (speed * 2) / 100f;
        speedText.setText(appContext.getString(R.string.anchor_speed_tip, aa));
    }

    /**
     * Makes the bar's max equal the stream max so that progress steps and volume steps match. It
     * runs from onPrepare and on every system volume change.
     */
    private void syncVolumeBar() {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeBar.setMax(max);
        volumeBar.setProgress(current);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.alpha_out, R.anim.slide_out_bottom);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.alpha_out, R.anim.slide_out_bottom);
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Inserts a synthetic TTS entry at index 0 of the given list. From showAnchors that list is
     * AppConfig.anchors itself, so the cached list and highlightSelected's positions both include
     * the entry. A new row starts at every index divisible by three.
     */
    public void fillAnchorGrid(List<Anchor> anchors) {
        Anchor anchor = new Anchor();
        anchor.setName(getString(R.string.audio_tts));
        anchor.setLabels(getResources().getStringArray(R.array.audio_tts_label));
        anchors.add(0, anchor);
        anchorContainer.removeAllViews();
        LinearLayout selectLayout = null;
        for (int i = 0; i < anchors.size(); i++) {
            Anchor an = anchors.get(i);
            if (i % 3 == 0) {
                selectLayout = new LinearLayout(this);
                selectLayout.setOrientation(LinearLayout.HORIZONTAL);
                anchorContainer.addView(selectLayout);
            }
            // add anchor item
            View itemView = LayoutInflater.from(this).inflate(R.layout.layout_anchor_item, selectLayout, false);
            TextView anchorName = (TextView) itemView.findViewById(R.id.tv_anchor_name);
            LinearLayout anchorLabel = (LinearLayout) itemView.findViewById(R.id.ll_anchor_label);
            ImageView selectView = (ImageView) itemView.findViewById(R.id.iv_anchor_is_use);
            SimpleDraweeView anchorAvatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_anchor_avatar);
            ImageView isNew = (ImageView) itemView.findViewById(R.id.iv_new_anchor);

            // The TTS entry, matched by its localized name, never shows the new badge.
            if (isRememberedAnchor(an) && !getString(R.string.audio_tts).equals(an.getName())) {
                isNew.setVisibility(View.VISIBLE);
            } else {
                isNew.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(an.getId())) {
                anchorAvatar.setImageURI(Uri.parse("res://" + getPackageName() + "/" + R.drawable.anonymous_anchor));
            } else {
                anchorAvatar.setImageURI(anchors.get(i).getAvatar());
            }
            anchorName.setText(an.getName());
            if (an.getLabels() != null) {
                for (int j = 0; j < an.getLabels().length; j++) {
                    TextView tv = new TextView(this);
                    tv.setBackgroundResource(R.drawable.tag_solid_grey_rectangle);
                    tv.setText(an.getLabels()[j]);
                    tv.setTextSize(12);
                    tv.setTextColor(getResources().getColor(R.color.white_text));
                    // The left margin is set after addView because the label has no
                    // LinearLayout.LayoutParams to cast until the parent assigns them.
                    anchorLabel.addView(tv);
                    ((LinearLayout.LayoutParams) tv.getLayoutParams()).leftMargin = CommonUtils.dp2px(this, 3);
                }
            }

            // Three columns share the screen width minus 60dp. At 1080px with density 3, that is
            // (1080 - 180) / 3 = 300px per item, plus a 10dp right and bottom margin.
            int width = (CommonUtils.getScreenWidth(this) - CommonUtils.dp2px(this, 60)) / 3;
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearParams.setMargins(0, 0, CommonUtils.dp2px(this, 10), CommonUtils.dp2px(this, 10));
            itemView.setLayoutParams(linearParams);
            if (selectLayout != null) {
                selectLayout.addView(itemView);
            }
            anchorAvatar.setTag(i);
            anchorAvatar.setOnClickListener(new AnchorClickListener(this, an));

            // During audio playback only the TTS entry is checked and the rest are dimmed.
            // Otherwise the TTS entry is dimmed and the anchor equal to
            // ListenService.currentAnchor is checked.
            if (AudioPlaybackService.isActive()) {
                if (i == 0) {
                    selectView.setVisibility(View.VISIBLE);
                } else {
                    anchorAvatar.setAlpha(0.3f);
                }
            } else {
                if (i == 0) {
                    anchorAvatar.setAlpha(0.3f);
                } else {
                    anchorAvatar.setAlpha(1f);
                }
                Anchor currentAnchor = ListenService.currentAnchor;
                if (an.equals(currentAnchor)) {
                    selectView.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Rebuilds the preference without the identifier, so "a1 b2 c3" minus b2 gives "a1 c3". The
     * value is written back even when nothing matched. The TTS entry is skipped.
     */
    public void removeAnchorName(Anchor anchor) {
        if (anchor != null && !getString(R.string.audio_tts).equals(anchor.getName())) {
            String ss = PreferenceUtils.getInstance().getString("new_anchor_name");
            if (!"".equals(ss) && ss.contains(anchor.getIdentifier())) {
                String strs[] = ss.trim().split(" ");
                ss = "";
                for (int i = 0; i < strs.length; i++) {
                    if (strs[i].equals(anchor.getIdentifier())) {
                        strs[i] = "";
                    }
                    if (!"".equals(strs[i])) {
                        if ("".equals(ss)) {
                            ss = strs[i];
                        } else {
                            ss = ss + " " + strs[i];
                        }
                    }
                }
            }
            PreferenceUtils.getInstance().putString("new_anchor_name", ss.trim());
        }
    }


}
