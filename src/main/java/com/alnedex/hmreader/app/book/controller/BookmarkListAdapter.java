/*
 * Fills one bookmark row with its chapter name, its added time as "yyyy-MM-dd HH:mm", its read
 * percentage, and its label. The fragment supplies the formatted progress string.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Context;

import com.iflytek.lab.util.DateTimeUtil;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Bookmark;
import com.alnedex.hmreader.common.adapter.ListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;

import java.util.List;

class BookmarkListAdapter extends ListAdapter<Bookmark> {

    final BookmarkListFragment fragment;

    BookmarkListAdapter(BookmarkListFragment fragment, Context context, List datas, int layout) {
        super(context, datas, layout);
        this.fragment = fragment;
    }

    @Override
    public void bindView(ViewHolder holder, Bookmark data, int position) {
        holder.setText(R.id.chapterText, data.getChapterName());
        holder.setText(R.id.dateText, DateTimeUtil.millsToTime(data.getAddTime(), "yyyy-MM-dd HH:mm"));
        // The offset is scaled against the total in float and then truncated: offset 250 of total
        // 1000 gives 25, and 999 of 1000 gives 99.
        int progress = (int) (data.getOffset() * 100.0F / data.getTotal());
        holder.setText(R.id.progressText, fragment.getString(R.string.bookshelf_book_progress, progress));
        holder.setText(R.id.contentText, data.getLabel());
    }
}
