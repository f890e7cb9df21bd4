/*
 * Binds a simpler article row with cover, highlighted title and a play checkbox. A row click opens
 * the player, and a checkbox click starts or toggles playback through ArticleCheckPlayListener.
 * selectedIndex marks the checked row, articles is the constructor's copy used as the playlist,
 * and enabled lets the selection from a play click survive exactly one refresh.
 */
package com.alnedex.hmreader.app.search.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.adapter.ListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.widget.HighLightTextView;

import java.util.ArrayList;
import java.util.List;

public class ArticleCheckAdapter extends ListAdapter<Article> {

    Context context;
    /**
     * Snapshot of the constructor data; it is passed to playback and to the player screen, and the
     * refresh below recomputes from it.
     */
    ArrayList<Article> articles;
    /**
     * Checked row position, -1 for none; ArticleCheckPlayListener writes it.
     */
    int selectedIndex = -1;
    private String keyword = "";

    public ArticleCheckAdapter(Context context, List<Article> data, int layoutResId, String keyword) {
        super(context, data, layoutResId);
        this.articles = new ArrayList<Article>(data);
        this.context = context;
        this.keyword = keyword;
        this.selectedIndex = findPlayingIndex(articles);
    }

    @Override
    public void bindView(ViewHolder viewHolder, final Article article, final int position) {
        RelativeLayout relativeLayout = (RelativeLayout) viewHolder.findView(R.id.item_layout);
        HighLightTextView titleTextView = (HighLightTextView) relativeLayout.findViewById(R.id.title_tv);
        SimpleDraweeView coverSdv = (SimpleDraweeView) relativeLayout.findViewById(R.id.cover_sdv);
        CheckBox checkBox = (CheckBox) relativeLayout.findViewById(R.id.cb_play);

        // The article is dereferenced here with no null check, so every item in the list must be
        // non-null.
        coverSdv.setImageURI(article.absoluteCoverUrl());
        titleTextView.setText(article.getTitle());
        titleTextView.highLightText(keyword);
        // Both states are set explicitly so a reused row view drops a stale check.
        if (selectedIndex == position) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnClickListener(new ArticleCheckPlayListener(this, article, position));

        relativeLayout.setOnClickListener(new ArticleOpenListener(this, article));
    }

    @Override
    public void notifyDataSetChanged() {
        // After a manual selection the playing index is kept once instead of being recomputed
        if (enabled) {
            // Recomputes from the constructor snapshot, not the adapter's current items, so later
            // data changes do not move the checked row.
            selectedIndex = findPlayingIndex(articles);
        } else {
            enabled = true;
        }
        super.notifyDataSetChanged();
    }
}
