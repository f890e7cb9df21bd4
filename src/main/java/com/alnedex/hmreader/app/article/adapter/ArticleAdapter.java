/*
 * Binds articles to list rows that show the title, a download-state icon, a read or unread title
 * colour, the cover, the author and the audio duration, and checks the play/pause box on the row
 * at selectedPosition. The constructor and each refresh derive that position with
 * findPlayingIndex. The exception is right after ArticlePlayClickListener sets the position and
 * turns enabled off: that one refresh keeps it. Each row gets fresh listeners for the context
 * menu, the play/pause box and the author name, and all of them read this adapter's
 * package-visible fields.
 */
package com.alnedex.hmreader.app.article.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.mine.data.BrowseHistoryRepository;
import com.alnedex.hmreader.common.adapter.ListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.storage.AudioFileManager;

import java.util.ArrayList;

public class ArticleAdapter extends ListAdapter<Article> {
    /**
     * Read by the row listeners to open the action dialog, start playback and launch the author
     * page.
     */
    Context context2;
    /**
     * The constructor's list, handed to playback and to the action dialog as the whole article
     * list.
     */
    ArrayList<Article> articles;
    /**
     * Index of the checked row, or -1 when no row is checked.
     */
    int selectedPosition = -1;

    public ArticleAdapter(Context context, ArrayList<Article> list, int layoutId) {
        super(context, list, layoutId);
        this.context2 = context;
        this.articles = list;
        selectedPosition = findPlayingIndex(list);
    }

    @Override
    public void bindView(ViewHolder holder, final Article article, final int position) {
        RelativeLayout relativeLayout = (RelativeLayout) holder.findView(R.id.rl_rootView);
        TextView titleTv = (TextView) relativeLayout.findViewById(R.id.tv_article_title);
        ImageView arrowIv = (ImageView) relativeLayout.findViewById(R.id.iv_download_state);
        SimpleDraweeView coverIv = (SimpleDraweeView) relativeLayout.findViewById(R.id.iv_article_cover);
        CheckBox checkBox = (CheckBox) relativeLayout.findViewById(R.id.cb_play_pause);
        TextView authorTv = (TextView) relativeLayout.findViewById(R.id.tv_article_author);
        TextView detailTv1 = (TextView) relativeLayout.findViewById(R.id.tv_article_duration);
        TextView contextMenu = (TextView) relativeLayout.findViewById(R.id.atv_context_menu);
        if (article != null) {
            titleTv.setText(article.getTitle());
            // A finished download wins over a pending download record, and with neither the icon
            // is hidden.
            if (AudioFileManager.getInstance().isArticleAudioDownloaded(article)) {
                arrowIv.setBackgroundResource(R.drawable.article_download_success);
                arrowIv.setVisibility(View.VISIBLE);
            } else if (AudioFileManager.getInstance().hasArticleDownloadRecord(article)) {
                arrowIv.setBackgroundResource(R.drawable.article_download_loading);
                arrowIv.setVisibility(View.VISIBLE);
            } else {
                arrowIv.setVisibility(View.GONE);
            }

            BrowseHistoryRepository repository = new BrowseHistoryRepository();
            // A missing browse-history entry for this article means it is unread.
            if (repository.find(article.getArticleId(), "2") == null) {
                titleTv.setTextColor(context2.getResources().getColor(R.color.text_article_title_unread));
            } else {
                titleTv.setTextColor(context2.getResources().getColor(R.color.text_article_title_read));
            }

            // Every other row is explicitly unchecked, so a recycled view never keeps an old
            // check.
            if (selectedPosition != -1 && selectedPosition == position) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            coverIv.setImageURI(article.absoluteCoverUrl());
            authorTv.setText(article.getAuthor());
            // Duration is hidden when it is null, empty or the literal text "null".
            if (article.getAudioDuration() != null && !article.getAudioDuration().equals("null") && !article.getAudioDuration().equals("")) {
                detailTv1.setVisibility(View.VISIBLE);
                detailTv1.setText(article.getAudioDuration());
            } else {
                detailTv1.setVisibility(View.GONE);
            }
        }

        // Set outside the null check, so each bind replaces the listeners that a recycled row
        // held.
        contextMenu.setOnClickListener(new ArticleMenuClickListener(this, article));
        checkBox.setOnClickListener(new ArticlePlayClickListener(this, article, position));
        authorTv.setOnClickListener(new AuthorClickListener(this, article));
    }

    @Override
    public void notifyDataSetChanged() {
        // When enabled is false, the position a click listener just chose survives this refresh,
        // and enabled is reset so the next refresh recomputes it.
        if (enabled) {
            selectedPosition = findPlayingIndex(articles);
        } else {
            enabled = true;
        }
        super.notifyDataSetChanged();
    }
}
