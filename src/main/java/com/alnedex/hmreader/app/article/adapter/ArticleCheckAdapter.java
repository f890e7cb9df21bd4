/*
 * Binds articles to bookshelf-style rows with the title, a read or unread colour, the update time,
 * the audio duration and the cover, and checks the box on the row at selectedPosition.
 * findPlayingIndex derives that position at construction and on each refresh. The exception is
 * right after ArticleCheckClickListener sets the position and turns enabled off. Each bind
 * attaches listeners for the check box, the whole row and the menu text, and these use this
 * adapter's context3 and articles.
 */
package com.alnedex.hmreader.app.article.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.mine.data.BrowseHistoryRepository;
import com.alnedex.hmreader.common.adapter.ListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ArticleCheckAdapter extends ListAdapter<Article> {
    /**
     * Used by the click listeners for broadcasts, playback and the action dialog.
     */
    Context context3;
    ArrayList<Article> articles;
    /**
     * Checked row index, where -1 means no row is checked.
     */
    int selectedPosition = -1;

    public ArticleCheckAdapter(Context context, List<Article> articles, int layoutId) {
        super(context, articles, layoutId);
        // Callers must pass an ArrayList, because any other List type makes this cast throw
        // ClassCastException.
        this.articles = (ArrayList<Article>) articles;
        this.context3 = context;

        selectedPosition = findPlayingIndex(this.articles);
    }

    @Override
    public void bindView(ViewHolder holder, final Article article, final int position) {
        RelativeLayout relativeLayout = (RelativeLayout) holder.findView(R.id.rl_article_bookshelf);
        TextView titleTv = (TextView) relativeLayout.findViewById(R.id.tv_update_chapter);
        TextView timeTv = (TextView) relativeLayout.findViewById(R.id.tv_update_time);
        SimpleDraweeView coverIv = (SimpleDraweeView) relativeLayout.findViewById(R.id.iv_cover);
        TextView menuTv = (TextView) relativeLayout.findViewById(R.id.atv_context_menu);
        TextView detailTv = (TextView) relativeLayout.findViewById(R.id.tv_audio_duration);
        CheckBox checkBox = (CheckBox) relativeLayout.findViewById(R.id.cb_article_check);
        if (article != null) {
            titleTv.setText(article.getTitle());

            BrowseHistoryRepository repository = new BrowseHistoryRepository();
            // A missing browse-history entry gives the unread title colour.
            if (repository.find(article.getArticleId(), "2") == null) {
                titleTv.setTextColor(context3.getResources().getColor(R.color.text_article_title_unread));
            } else {
                titleTv.setTextColor(context3.getResources().getColor(R.color.text_article_title_read));
            }
            timeTv.setText(IflyHelper.updateTimeMsg(article.getUpdateTime()));
            // A missing duration blanks the text but leaves the view visible, so the row keeps its
            // space.
            if (TextUtils.isEmpty(article.getAudioDuration()) || "null".equals(article.getAudioDuration())) {
                detailTv.setText("");
            } else {
                detailTv.setText(article.getAudioDuration());
            }
            // With no cover URL the view's image is cleared.
            if (!TextUtils.isEmpty(article.absoluteCoverUrl())) {
                coverIv.setImageURI(article.absoluteCoverUrl());
            } else {
                coverIv.setImageURI((Uri) null);
            }
        }
        // This runs even for a null article, and since -1 matches no position, no row is checked
        // in that case.
        if (selectedPosition == position) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        checkBox.setOnClickListener(new ArticleCheckClickListener(this, article, position));
        relativeLayout.setOnClickListener(new ArticleRowClickListener(this, article));
        menuTv.setOnClickListener(new ArticleDetailClickListener(this, article));
    }

    @Override
    public void notifyDataSetChanged() {
        // A false enabled keeps the position the click listener chose for this one refresh, and
        // then enabled returns to true.
        if (enabled) {
            selectedPosition = findPlayingIndex(articles);
        } else {
            enabled = true;
        }
        super.notifyDataSetChanged();
    }
}
