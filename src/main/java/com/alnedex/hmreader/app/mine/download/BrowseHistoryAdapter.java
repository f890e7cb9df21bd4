/*
 * List adapter for mixed browse history, where type "2" entries are articles and entries of any
 * other type are shown as books. Article rows get the article layout with checkbox, download badge
 * and three listeners; other rows get the book layout and open book details. filterArticles builds
 * playlists from the type "2" entries in order, converting each with toArticle. articleIndexToRow
 * maps an index in that filtered list back to a row. selectedPosition is a row index in
 * browseInfos and is shared with BrowseCheckClickListener.
 */
package com.alnedex.hmreader.app.mine.download;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.util.DateTimeUtil;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.BrowseInfo;
import com.alnedex.hmreader.common.adapter.ListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.storage.AudioFileManager;

import java.util.ArrayList;
import java.util.List;

public class BrowseHistoryAdapter extends ListAdapter<BrowseInfo> {

	/**
	 * Row index in browseInfos of the checked article, or -1 for no row.
	 */
	int selectedPosition = -1;
	/**
	 * The same list reference passed to the superclass; listeners read it to rebuild playlists on
	 * each click.
	 */
	List<BrowseInfo> browseInfos;
	Context adapterContext;

	public BrowseHistoryAdapter(Context context, List<BrowseInfo> items, int layoutResId) {
		super(context, items, layoutResId);
		browseInfos = items;
		adapterContext = context;
		// The playing index in the article-only list built by filterArticles is mapped to its row
		// in browseInfos.
		selectedPosition = articleIndexToRow(findPlayingIndex(filterArticles(browseInfos)));
	}

	/**
	 * Walks browseInfos counting only type "2" rows and returns the row where the count reaches
	 * articleIndex. For example, types [1, 2, 1, 2] with articleIndex 1 give row 3. A negative
	 * input, or an index past the last article, gives -1.
	 */
	private int articleIndexToRow(int articleIndex) {
		if (articleIndex < 0) {
			return -1;
		}
		int count = 0;
		for (int i = 0; i < browseInfos.size(); i++) {
			if ("2".equals(browseInfos.get(i).getType())) {
				if (count == articleIndex) {
					return i;
				}
				count++;
			}
		}
		return -1;
	}

	/**
	 * Copies the display, audio, author and anchor fields into a new Article, using the browse id
	 * as the article id; the browse type is not copied.
	 */
	public Article toArticle(BrowseInfo browseInfo) {
		Article articleInfo = new Article();
		articleInfo.setAuthor(browseInfo.getAuthor());
		articleInfo.setCoverUrl(browseInfo.getCover());
		articleInfo.setArticleId(browseInfo.getBrowseId());
		articleInfo.setHtmlUrl(browseInfo.getBrowseHtml());
		articleInfo.setContentUrl(browseInfo.getTtsHtml());
		articleInfo.setTitle(browseInfo.getTitle());
		articleInfo.setAuthorId(browseInfo.getAuthorId());
		articleInfo.setAudioUrl(browseInfo.getAudioHtml());
		articleInfo.setAudioDuration(browseInfo.getAudioDuration());
		articleInfo.setAudioSize(browseInfo.getAudioSize());
		articleInfo.setAnchor(browseInfo.getAnchor());
		return articleInfo;
	}

	public ArrayList<Article> filterArticles(final List<BrowseInfo> infos) {
		ArrayList<Article> articles = new ArrayList<Article>();
		for (int i = 0; i < infos.size(); i++) {
			// Unlike bindView, this calls equals on getType(), so an entry with a null type throws
			// NullPointerException here.
			if (infos.get(i).getType().equals("2")) {
				articles.add(toArticle(infos.get(i)));
			}
		}
		return articles;
	}

	@Override
	public void bindView(ViewHolder holder, BrowseInfo item, int position) {
		// Article rows find their views inside rl_article, and each bind attaches new listeners
		// that capture this item and position.
		if ("2".equals(item.getType())) {
			RelativeLayout rl = (RelativeLayout) holder.findView(R.id.rl_article);
			TextView name = (TextView) rl.findViewById(R.id.name);
			TextView author = (TextView) rl.findViewById(R.id.author);
			ImageView edownload = (ImageView) rl.findViewById(R.id.iv_download_state);
			SimpleDraweeView logo = (SimpleDraweeView) rl.findViewById(R.id.logo);
			TextView update_time = (TextView) rl.findViewById(R.id.update_time);
			TextView more = (TextView) rl.findViewById(R.id.iv_more_img);
			CheckBox cb = (CheckBox) rl.findViewById(R.id.check_history);
			name.setText(item.getTitle());
			// getTime is in milliseconds and goes through millsToTime before being formatted as an
			// update message.
			update_time.setText(IflyHelper.updateTimeMsg(DateTimeUtil.millsToTime(item.getTime())));
			author.setText(item.getAuthor());
			if (!TextUtils.isEmpty(item.getCover())) {
				logo.setImageURI(item.absoluteBrowseCover());
			} else {
				logo.setImageURI((String) null);
			}
			// Each download check builds its own Article through toArticle, so up to two are made
			// per bind.
			if (AudioFileManager.getInstance().isArticleAudioDownloaded(toArticle(item))) {
				edownload.setBackgroundResource(R.drawable.bg_download_state_downloaded);
				edownload.setVisibility(View.VISIBLE);
			} else if (AudioFileManager.getInstance().hasArticleDownloadRecord(toArticle(item))) {
				edownload.setBackgroundResource(R.drawable.bg_download_state);
				edownload.setVisibility(View.VISIBLE);
			} else {
				edownload.setVisibility(View.GONE);
			}
			// selectedPosition is a row index, so it compares directly with position; book rows
			// have no checkbox to check.
			if (selectedPosition == position) {
				cb.setChecked(true);
			} else {
				cb.setChecked(false);
			}

			cb.setOnClickListener(new BrowseCheckClickListener(this, item, position));

			rl.setOnClickListener(new BrowseItemClickListener(this, item));

			more.setOnClickListener(new BrowseDialogClickListener(this, item));

		} else {
			RelativeLayout rl = (RelativeLayout) holder.findView(R.id.rl_book);
			SimpleDraweeView logo = (SimpleDraweeView) rl.findViewById(R.id.logo);
			TextView name = (TextView) rl.findViewById(R.id.tv_book_name);
			TextView description = (TextView) rl.findViewById(R.id.tv_book_description);
			TextView author = (TextView) rl.findViewById(R.id.tv_book_author);
			TextView anchorName = (TextView) rl.findViewById(R.id.anchor);
			TextView update_time = (TextView) rl.findViewById(R.id.tv_book_update_time);

			if (!TextUtils.isEmpty(item.getCover())) {
				logo.setImageURI(item.absoluteBrowseCover());
			} else {
				logo.setImageURI((String) null);
			}
			// The literal text "null" counts as empty, and in that case the view is hidden rather
			// than given blank text.
			if (!"null".equals(item.getAnchor()) && !TextUtils.isEmpty(item.getAnchor())) {
				anchorName.setText(item.getAnchor());
			} else {
				anchorName.setVisibility(View.GONE);
			}
			if (!"null".equals(item.getAuthor()) && !TextUtils.isEmpty(item.getAuthor())) {
				author.setText(item.getAuthor());
			} else {
				author.setVisibility(View.GONE);
			}
			name.setText(item.getTitle());
			description.setText(item.getDescription());
			update_time.setText(IflyHelper.updateTimeMsg(DateTimeUtil.millsToTime(item.getTime())));

			rl.setOnClickListener(new BrowseBookClickListener(this, item));

		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// convertView is never used, and ViewHolder.get receives null in its place; entries whose
		// type is not "2" take the book layout.
		if (browseInfos.get(position) == null || !"2".equals(browseInfos.get(position).getType())) {
			holder = ViewHolder.get(context, null, parent, R.layout.adapter_browse_book_history);
		} else {
			holder = ViewHolder.get(context, null, parent, R.layout.adapter_browse_history);

		}
		// bindView checks the type again, so the layout chosen above must match the branch it
		// takes.
		bindView(holder, items.get(position), position);
		return holder.getItemView();
	}

}
