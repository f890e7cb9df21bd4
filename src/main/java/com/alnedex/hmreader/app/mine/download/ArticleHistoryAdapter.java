/*
 * List adapter for article history rows that fills in title, update time, author, cover and
 * download badge for each Article and attaches four click listeners per row. The listeners reach
 * back into the package-private fields articles, selectedPosition and adapterContext. Those fields
 * are how the playlist and the checked row are shared between the adapter and its listeners.
 * selectedPosition starts at the index returned by findPlayingIndex and is then moved by
 * ArticleCheckClickListener.
 */
package com.alnedex.hmreader.app.mine.download;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.adapter.ListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.storage.AudioFileManager;

import java.util.ArrayList;
import java.util.List;

public class ArticleHistoryAdapter extends ListAdapter<Article> {

	ArrayList<Article> articles = null;
	/**
	 * Row index whose checkbox is checked; -1 means no row.
	 */
	int selectedPosition = -1;
	Context adapterContext;

	public ArticleHistoryAdapter(Context context, List<Article> article_list,
			int layoutResId) {
		super(context, article_list, layoutResId);
		// The cast requires the caller to pass an ArrayList; any other List type throws
		// ClassCastException here.
		articles = (ArrayList<Article>) article_list;
		adapterContext = context;
		selectedPosition = findPlayingIndex(articles);
	}

	@Override
	public void bindView(ViewHolder holder, Article item, int position) {
		RelativeLayout rl = (RelativeLayout) holder
				.findView(R.id.rl_article);
		TextView name = (TextView) rl.findViewById(R.id.name);
		TextView author = (TextView) rl.findViewById(R.id.author);
		ImageView edownload = (ImageView) rl
				.findViewById(R.id.iv_download_state);
		SimpleDraweeView logo = (SimpleDraweeView) rl
				.findViewById(R.id.logo);
		TextView update_time = (TextView) rl
				.findViewById(R.id.update_time);
		TextView more = (TextView) rl.findViewById(R.id.iv_more_img);
		CheckBox cb = (CheckBox) rl.findViewById(R.id.check_history);
		if (item != null) {
			name.setText(item.getTitle());
			update_time.setText(IflyHelper.updateTimeMsg(item
					.getUpdateTime()));
			author.setText(item.getAuthor());
			if (!TextUtils.isEmpty(item.absoluteCoverUrl())) {
				logo.setImageURI(item.absoluteCoverUrl());
			} else {
				// The cover is reset to null when there is no URL, so a reused row view does not
				// keep another article's image.
				logo.setImageURI((String) null);
			}

		}

		// A finished download shows the downloaded badge, otherwise an existing download record
		// shows the plain badge, and with neither the badge is hidden.
		if (AudioFileManager.getInstance().isArticleAudioDownloaded(item)) {
			edownload
					.setBackgroundResource(R.drawable.bg_download_state_downloaded);
			edownload.setVisibility(View.VISIBLE);
		} else if (AudioFileManager.getInstance()
				.hasArticleDownloadRecord(item)) {
			edownload.setBackgroundResource(R.drawable.bg_download_state);
			edownload.setVisibility(View.VISIBLE);
		} else {
			edownload.setVisibility(View.GONE);
		}
		if (selectedPosition == position) {
			cb.setChecked(true);
		} else {
			cb.setChecked(false);
		}

		// Listeners are rebuilt on every bind so they capture this row's current item and
		// position.
		cb.setOnClickListener(new ArticleCheckClickListener(this, item, position));

		rl.setOnClickListener(new ArticleItemClickListener(this, item));

		more.setOnClickListener(new ArticleDialogClickListener(this, item));

		author.setOnClickListener(new ArticleAuthorClickListener(this, item));

	}

}
