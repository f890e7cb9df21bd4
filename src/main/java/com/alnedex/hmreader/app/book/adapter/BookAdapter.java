/*
 * Binds each Book in the list to a row of the audiobook list layout: cover image, name,
 * description, author, serial status and a word count formatted by IflyHelper.wordsToWanUnit.
 * ListAdapter supplies the rows and calls bindView for each one with its ViewHolder, and this
 * class only fills the views of that row.
 */
package com.alnedex.hmreader.app.book.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.adapter.ListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.widget.HighLightTextView;

import java.util.List;

public class BookAdapter extends ListAdapter<Book> {

    public BookAdapter(Context context, List<Book> bookList) {
        // The row layout is fixed to audiobook_list_item, so every view id looked up in bindView
        // must exist in that layout.
        super(context, bookList, R.layout.audiobook_list_item);
    }

    @Override
    public void bindView(ViewHolder holder, Book book, int position) {
        // Every other view is looked up inside this root layout rather than through the holder. A
        // null Book leaves all of them as they were, because no branch below sets them in that
        // case.
        RelativeLayout bookLayout = (RelativeLayout) holder.findView(R.id.rl_book_root);
        SimpleDraweeView coverImageView = (SimpleDraweeView) bookLayout.findViewById(R.id.iv_book_cover);
        HighLightTextView nameTextView = (HighLightTextView) bookLayout.findViewById(R.id.tv_book_name);
        HighLightTextView descTextView = (HighLightTextView) bookLayout.findViewById(R.id.tv_book_desc);
        HighLightTextView authorTextView = (HighLightTextView) bookLayout.findViewById(R.id.tv_book_author_name);
        TextView updatedTextView = (TextView) bookLayout.findViewById(R.id.tv_book_update_status);
        TextView wordsTextView = (TextView) bookLayout.findViewById(R.id.tv_book_words);

        if (book != null) {
            // The cover is set only when the URL is not an empty string. Otherwise the view
            // is cleared.
            if (!"".equals(book.absoluteCoverUrl())) {
                //图片加载
                coverImageView.setImageURI(book.absoluteCoverUrl());
            } else {
                // The cast picks the String overload of setImageURI. A bare null would be
                // ambiguous against the Uri overload.
                coverImageView.setImageURI((String) null);
            }
            nameTextView.setText(book.getName());
            descTextView.setText(book.getDescription());
            authorTextView.setText(book.getAuthor());
            updatedTextView.setText(book.getSerialStatus());
            // A failure while formatting the word count is logged and clears the field, so the
            // rest of the row still binds.
            try {
                wordsTextView.setText(IflyHelper.wordsToWanUnit(book.getWords()));
            } catch (Exception e) {
                e.printStackTrace();
                wordsTextView.setText("");
            }
        }
    }
}
