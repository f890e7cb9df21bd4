/*
 * Binds articles to audio-list rows with the title, a play-state marker and duration and size
 * texts. The marker appears on the row whose article equals the current article of
 * AudioPlaybackService or ListenService. Duration and size appear only when the article has an
 * audio URL. The marker animates while ReaderFlags.playing is set and stays frozen otherwise.
 */
package com.alnedex.hmreader.app.article.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.adapter.ListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.media.AudioPlaybackService;
import com.alnedex.hmreader.common.prefs.ReaderFlags;
import com.alnedex.hmreader.common.tts.ListenService;

import java.util.List;

public class AudioArticleAdapter extends ListAdapter<Article> {

    public AudioArticleAdapter(Context context, List<Article> list) {
        // The row layout is fixed here, while the other article adapters take a layout id.
        super(context, list, R.layout.item_audio_article);
    }

    @Override
    public void bindView(ViewHolder holder, Article article, int position) {
        ImageView playState = (ImageView) holder.findView(R.id.iv_playing_state);
        TextView nameText = (TextView) holder.findView(R.id.tv_name);
        TextView durationText = (TextView) holder.findView(R.id.tv_duration);
        TextView sizeText = (TextView) holder.findView(R.id.tv_size);

        nameText.setText(article.getTitle());
        // Any exception in the play-state check is only logged, so duration and size are still
        // bound below.
        try {
            // The match uses equals on the article, not the row position, and the current article
            // of either service counts.
            if ((AudioPlaybackService.currentArticle != null && AudioPlaybackService.currentArticle.equals(article))
                    || (ListenService.currentArticle != null && ListenService.currentArticle.equals(article))) {
                playState.setVisibility(View.VISIBLE);
                Drawable drawable = playState.getDrawable();
                // Only an AnimationDrawable can be started or stopped, and any other drawable is
                // left as it is.
                if (drawable != null && drawable instanceof AnimationDrawable) {
                    AnimationDrawable animDrawable = (AnimationDrawable) drawable;
                    // While ReaderFlags.playing is set the animation runs. Otherwise the marker stays
                    // visible but frozen.
                    if (ReaderFlags.playing) {
                        animDrawable.start();
                    } else {
                        animDrawable.stop();
                    }
                }
            } else {
                playState.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or empty audio URL hides both texts, and otherwise each value is formatted
        // through its string resource.
        if (!StringUtils.isEmpty(article.absoluteAudioUrl())) {
            durationText.setVisibility(View.VISIBLE);
            sizeText.setVisibility(View.VISIBLE);
            durationText.setText(context.getString(R.string.article_audio_duration_item_txt, article.getAudioDuration()));
            sizeText.setText(context.getString(R.string.article_audio_size_item_txt, article.getAudioSize()));

        } else {
            durationText.setVisibility(View.GONE);
            sizeText.setVisibility(View.GONE);
        }
    }
}
