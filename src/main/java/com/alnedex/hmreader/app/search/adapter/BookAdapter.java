/*
 * Binds search-result books into rows with cover, name, description, author, anchor, serial status
 * and a word count, highlighting the search keyword in the four text views that support it. String
 * fields arriving as the literal "null" are treated as absent. A row click opens the book detail
 * screen through BookClickListener, which reads context from this adapter.
 */
package com.alnedex.hmreader.app.search.adapter;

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
import com.alnedex.hmreader.common.widget.HighLightTextView;

import java.util.List;

public class BookAdapter extends ListAdapter<Book> {

    /**
     * Package-visible so BookClickListener can launch the detail screen with it.
     */
    Context context;
    private String keyword = "";

    public BookAdapter(Context context, List<Book> data, int layoutResId, String keyword) {
        super(context, data, layoutResId);
        this.context = context;
        this.keyword = keyword;
    }

    @Override
    public void bindView(ViewHolder viewHolder, final Book book, final int position) {
        RelativeLayout relativeLayout = (RelativeLayout) viewHolder.findView(R.id.item_layout);
        SimpleDraweeView coverSdv = (SimpleDraweeView) relativeLayout.findViewById(R.id.cover_sdv);
        HighLightTextView nameTv = (HighLightTextView) relativeLayout.findViewById(R.id.name_tv);
        HighLightTextView descTv = (HighLightTextView) relativeLayout.findViewById(R.id.desc_tv);
        HighLightTextView authorTv = (HighLightTextView) relativeLayout.findViewById(R.id.author_tv);
        HighLightTextView anchorTv = (HighLightTextView) relativeLayout.findViewById(R.id.anchor_tv);
        TextView mStatus = (TextView) relativeLayout.findViewById(R.id.tv_status);
        TextView wordsTv = (TextView) relativeLayout.findViewById(R.id.tv_words);
        if (book != null) {
            // Only an empty cover URL clears the image; any other value, null included, goes
            // through absoluteCoverUrl.
            if (!"".equals(book.getCoverUrl())) {
                coverSdv.setImageURI(book.absoluteCoverUrl());
            } else {
                coverSdv.setImageURI((String) null);
            }
            // For name, description and status only the literal "null" is skipped, and then the
            // text view keeps its previous text rather than being cleared.
            if (!"null".equals(book.getName())) {
                nameTv.setText(book.getName());
            }
            if (!"null".equals(book.getDescription())) {
                descTv.setText(book.getDescription());
            }
            // Author and anchor need a value that is both non-empty and not "null"; otherwise the
            // view becomes INVISIBLE, which keeps its space in the layout, unlike GONE.
            if (!"null".equals(book.getAuthor()) && !TextUtils.isEmpty(book.getAuthor())) {
                authorTv.setText(book.getAuthor());
                authorTv.setVisibility(View.VISIBLE);
            } else {
                authorTv.setVisibility(View.INVISIBLE);
            }
            if (!"null".equals(book.getSerialStatus())) {
                mStatus.setText(book.getSerialStatus());
            }
            if (!"null".equals(book.getAnchor()) && !TextUtils.isEmpty(book.getAnchor())) {
                anchorTv.setText(book.getAnchor());
                anchorTv.setVisibility(View.VISIBLE);
            } else {
                anchorTv.setVisibility(View.INVISIBLE);
            }
            // Highlighting runs after all text is set, including on views just made invisible.
            anchorTv.highLightText(keyword);
            nameTv.highLightText(keyword);
            descTv.highLightText(keyword);
            authorTv.highLightText(keyword);
            // If converting the word count fails, the error is logged and the words field is
            // cleared.
            try {
                // Any exception thrown by the conversion is caught below, so one bad value does
                // not stop the row from binding.
                String words = IflyHelper.wordsToWanUnit(book.getWords());
                wordsTv.setText(words);
            } catch (Exception e) {
                e.printStackTrace();
                wordsTv.setText("");
            }
        }

        // Attached even when book is null; the listener reads the book id only on click.
        relativeLayout.setOnClickListener(new BookClickListener(this, book));
    }

}
