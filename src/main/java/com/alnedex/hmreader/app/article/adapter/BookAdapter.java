/*
 * Binds books to rows showing the cover, name, description, author, serial status, word count and
 * anchor, and makes a tap on the whole row open the book's detail screen. Text fields skip the
 * literal value "null" and keep whatever text the view already had. Author and anchor instead go
 * invisible when they are missing.
 */
package com.alnedex.hmreader.app.article.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.adapter.ListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;

import java.util.List;

public class BookAdapter extends ListAdapter<Book> {
    /**
     * Read by BookClickListener to start the detail screen.
     */
    Context context4;

    public BookAdapter(Context context, List<Book> books, int layoutId) {
        super(context, books, layoutId);
        this.context4 = context;
    }

    @Override
    public void bindView(ViewHolder holder, final Book book, final int position) {
        RelativeLayout relativeLayout = (RelativeLayout) holder.findView(R.id.rl_item);
        // Child views are looked up inside the rl_item root rather than through the holder.
        SimpleDraweeView coverIv = (SimpleDraweeView) relativeLayout.findViewById(R.id.iv_cover);
        TextView nameTv = (TextView) relativeLayout.findViewById(R.id.tv_update_num);
        TextView descTv = (TextView) relativeLayout.findViewById(R.id.tv_book_desc);
        TextView authorTv = (TextView) relativeLayout.findViewById(R.id.tv_author);
        TextView serialTv = (TextView) relativeLayout.findViewById(R.id.tv_serial_status);
        TextView wordsTv = (TextView) relativeLayout.findViewById(R.id.tv_words);
        TextView anchorTv = (TextView) relativeLayout.findViewById(R.id.tv_champion_anchor);
        if (book != null) {
            // Only the exact empty string clears the cover, and the null URI drops a recycled
            // row's old image.
            if (!"".equals(book.absoluteCoverUrl())) {
                coverIv.setImageURI(book.absoluteCoverUrl());
            } else {
                coverIv.setImageURI((String) null);
            }
            // A "null" name leaves the view's previous text in place rather than clearing it.
            if (!"null".equals(book.getName())) {
                nameTv.setText(book.getName());
            }
            if (!"null".equals(book.getDescription())) {
                descTv.setText(book.getDescription());
            }

            // Author and anchor are made INVISIBLE so the layout keeps their space. They are made
            // visible again when the bound book has a value.
            if (!"null".equals(book.getAuthor()) && !TextUtils.isEmpty(book.getAuthor())) {
                authorTv.setText(book.getAuthor());
                authorTv.setVisibility(View.VISIBLE);
            } else {
                authorTv.setVisibility(View.INVISIBLE);
            }

            if (!"null".equals(book.getSerialStatus())) {
                serialTv.setText(book.getSerialStatus());
            }
            // The raw value is set first as a fallback for the conversion below.
            if (!"null".equals(book.getWords())) {
                wordsTv.setText(book.getWords() + "");
            }
            if (!"null".equals(book.getAnchor()) && !TextUtils.isEmpty(book.getAnchor())) {
                anchorTv.setText(book.getAnchor());
                anchorTv.setVisibility(View.VISIBLE);
            } else {
                anchorTv.setVisibility(View.INVISIBLE);
            }
            // The converted count replaces the raw one, and if the conversion throws, the
            // exception is logged and the raw text stays.
            try {
                wordsTv.setText(IflyHelper.wordsToWanUnit(book.getWords()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Set even for a null book, in which case BookClickListener does nothing on a tap.
        relativeLayout.setOnClickListener(new BookClickListener(this, book));
    }
}
