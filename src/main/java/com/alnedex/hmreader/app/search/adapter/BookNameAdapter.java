/*
 * Binds a compact book row showing name, author and cover, highlights the search keyword in name
 * and author, and opens the book detail screen on row click.
 */
package com.alnedex.hmreader.app.search.adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.adapter.ListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.widget.HighLightTextView;

import java.util.List;

public class BookNameAdapter extends ListAdapter<Book> {

    /**
     * Package-visible so BookNameClickListener can launch from it.
     */
    Context context;
    private String keyword = "";

    public BookNameAdapter(Context context, List<Book> data, int layoutResId, String keyword) {
        super(context, data, layoutResId);
        this.keyword = keyword;
        this.context = context;
    }

    @Override
    public void bindView(ViewHolder viewHolder, final Book book, final int position) {
        RelativeLayout relativeLayout = (RelativeLayout) viewHolder.findView(R.id.item_layout);
        HighLightTextView nameTv = (HighLightTextView) relativeLayout.findViewById(R.id.book_name_tv);
        HighLightTextView authorTv = (HighLightTextView) relativeLayout.findViewById(R.id.author_tv);
        SimpleDraweeView coverSdv = (SimpleDraweeView) relativeLayout.findViewById(R.id.cover_sdv);

        // Unlike BookAdapter, this makes no "null"-string or empty checks; the fields of a
        // non-null book are set as they are.
        if (book != null) {
            nameTv.setText(book.getName());
            authorTv.setText(book.getAuthor());
            coverSdv.setImageURI(book.absoluteCoverUrl());
            nameTv.highLightText(keyword);
            authorTv.highLightText(keyword);
        }

        // The listener is attached outside the null check, so every row gets one.
        relativeLayout.setOnClickListener(new BookNameClickListener(this, book));
    }

}
