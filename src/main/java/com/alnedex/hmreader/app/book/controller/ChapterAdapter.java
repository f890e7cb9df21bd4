/*
 * Binds each text chapter row to its name and a color that shows the chapter's state.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Context;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.common.adapter.ListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.storage.AudioFileManager;

import java.util.List;

class ChapterAdapter extends ListAdapter<TextChapterInfo> {
    final ChapterCatalogFragment owner;

    ChapterAdapter(ChapterCatalogFragment chaptercatalogfragment, Context context, List list, int i) {
        super(context, list, i);
        owner = chaptercatalogfragment;
    }

    @Override
    public void bindView(ViewHolder viewholder, TextChapterInfo textchapterinfo, int index) {
        TextView textview = (TextView) viewholder.findView(android.R.id.text1);
        textview.setText(textchapterinfo.getName());
        // Color priority: the chapter being read is red even if it is stored; otherwise a chapter
        // whose HTML file AudioFileManager reports as present is dark; any other is gray. For
        // example, with readChapterId 5, row 5 is red and row 6 with a stored file is dark.
        if (owner.readChapterId == textchapterinfo.getChapterId()) {
            textview.setTextColor(owner.getContext().getResources().getColor(R.color.search_hot_red));
        } else if (AudioFileManager.getInstance().hasChapterHtmlFile(owner.book.getBookId(), textchapterinfo.getChapterId())) {
            textview.setTextColor(owner.getContext().getResources().getColor(R.color.detail_black));
        } else {
            textview.setTextColor(owner.getContext().getResources().getColor(R.color.gray_10));
        }
    }
}
