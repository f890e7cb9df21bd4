/*
 * Binds search-result articles into rows showing title, author, cover, audio duration, download
 * status and a play checkbox, with the search keyword highlighted in title and author. Each bind
 * creates fresh click listeners that hold this adapter and the row's article and read context and
 * articles from it. The play listener also writes selectedIndex and enabled. selectedIndex marks
 * the checked row and findPlayingIndex recomputes it on each refresh, except the single refresh
 * right after a play click, which keeps the listener's choice.
 */
package com.alnedex.hmreader.app.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.adapter.ListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.storage.AudioFileManager;
import com.alnedex.hmreader.common.widget.HighLightTextView;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends ListAdapter<Article> {

    Context context;
    /**
     * Position of the row whose checkbox is checked; -1 checks none. Package-visible so
     * ArticlePlayListener can change it.
     */
    int selectedIndex = -1;
    /**
     * Copy of the list given to the constructor, handed to the playback services and the action
     * dialog as the article list; notifyDataSetChanged does not replace it.
     */
    ArrayList<Article> articles;
    /**
     * Search text highlighted in the title and author views; the constructor overwrites the empty
     * default with the passed value.
     */
    private String keyword = "";

    public ArticleAdapter(Context context, List<Article> data, int layoutResId, String keyword) {
        super(context, data, layoutResId);
        this.keyword = keyword;
        this.articles = new ArrayList<Article>(data);
        this.context = context;
        // Computed from the copy, so the row checked at first is whatever findPlayingIndex reports
        // for this data.
        this.selectedIndex = findPlayingIndex(articles);
    }

    @Override
    public void bindView(ViewHolder viewHolder, final Article article, final int position) {
        RelativeLayout relativeLayout = (RelativeLayout) viewHolder.findView(R.id.item_layout);
        ImageView statusImageView = (ImageView) relativeLayout.findViewById(R.id.iv_status);

        HighLightTextView titleTextView = (HighLightTextView) relativeLayout.findViewById(R.id.title_tv);
        HighLightTextView authorTv = (HighLightTextView) relativeLayout.findViewById(R.id.article_author_tv);
        SimpleDraweeView coverSdv = (SimpleDraweeView) relativeLayout.findViewById(R.id.cover_sdv);
        TextView moreTv = (TextView) relativeLayout.findViewById(R.id.more_tv);
        TextView durationTv = (TextView) relativeLayout.findViewById(R.id.tv_duration);
        CheckBox checkBox = (CheckBox) relativeLayout.findViewById(R.id.cb_play);
        // A null article leaves the row's content as it was bound before, but the checkbox state
        // and the four listeners below are still set.
        if (article != null) {
            titleTextView.setText(article.getTitle());
            titleTextView.highLightText(keyword);
            // A finished download takes precedence; the downloading icon appears only when the
            // audio is not downloaded but a download record exists, and with neither the icon is
            // removed from layout with GONE.
            if (AudioFileManager.getInstance().isArticleAudioDownloaded(article)) {
                statusImageView.setBackgroundResource(R.drawable.ic_download_complete);
                statusImageView.setVisibility(View.VISIBLE);
            } else if (AudioFileManager.getInstance().hasArticleDownloadRecord(article)) {
                statusImageView.setBackgroundResource(R.drawable.ic_downloading);
                statusImageView.setVisibility(View.VISIBLE);
            } else {
                statusImageView.setVisibility(View.GONE);
            }
            authorTv.setText(article.getAuthor());
            // Both an empty value and the literal text "null" give a blank duration; for example
            // "null" shows nothing while "03:12" is shown as is.
            if (!TextUtils.isEmpty(article.getAudioDuration()) && !"null".equals(article.getAudioDuration())) {
                durationTv.setText(article.getAudioDuration());
            } else {
                durationTv.setText("");
            }
            // With no cover URL, the image view is cleared.
            if (!TextUtils.isEmpty(article.absoluteCoverUrl())) {
                coverSdv.setImageURI(article.absoluteCoverUrl());
            } else {
                coverSdv.setImageURI((String) null);
            }
            // Highlighting runs after setText so it applies to the author text just set.
            authorTv.highLightText(keyword);
        }
        // Both branches set the checkbox, so a row view bound earlier for another position does
        // not keep its old check state.
        if (selectedIndex == position) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        // The listener captures this position; on click, comparing it with selectedIndex decides
        // between a play/pause toggle and starting playback.
        checkBox.setOnClickListener(new ArticlePlayListener(this, article, position));

        // The row, the more button and the author each get a listener bound to this row's article.
        relativeLayout.setOnClickListener(new ArticleItemClickListener(this, article));

        moreTv.setOnClickListener(new ArticleMoreListener(this, article));

        authorTv.setOnClickListener(new ArticleAuthorListener(this, article));
    }

    @Override
    public void notifyDataSetChanged() {
        // After a manual selection the playing index is kept once instead of being recomputed
        if (enabled) {
            // items is the adapter's current list, so the checked row follows new data rather than
            // the constructor copy.
            selectedIndex = findPlayingIndex(new ArrayList<Article>(items));
        } else {
            // Example: a play click sets selectedIndex to 4 and enabled to false; the refresh it
            // triggers lands here, keeps 4 and re-enables, and the next refresh recomputes.
            enabled = true;
        }
        super.notifyDataSetChanged();
    }
}
