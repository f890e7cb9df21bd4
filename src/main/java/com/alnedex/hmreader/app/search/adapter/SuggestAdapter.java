/*
 * Binds search suggestions as rows holding a highlighted keyword and a type icon. Clicking a row
 * does not navigate by itself: SuggestClickListener posts the keyword to the Handler passed in, so
 * whoever owns that handler decides what the click does.
 */
package com.alnedex.hmreader.app.search.adapter;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.search.bean.SuggestInfo;
import com.alnedex.hmreader.common.adapter.ListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.widget.HighLightTextView;

import java.util.List;

public class SuggestAdapter extends ListAdapter<SuggestInfo> {

    /**
     * Supplied by the creator and used only by SuggestClickListener to deliver the chosen keyword.
     */
    Handler handler;
    private String keyword = "";

    public SuggestAdapter(Context context, List<SuggestInfo> data, int layoutResId, String keyword, Handler handler) {
        super(context, data, layoutResId);
        this.keyword = keyword;
        this.handler = handler;
    }

    @Override
    public void bindView(ViewHolder viewHolder, SuggestInfo suggest, final int position) {
        RelativeLayout relativeLayout = (RelativeLayout) viewHolder.findView(R.id.item_layout);
        HighLightTextView keywordTv = (HighLightTextView) relativeLayout.findViewById(R.id.keyword_tv);
        ImageView typeIv = (ImageView) relativeLayout.findViewById(R.id.iv_type);

        keywordTv.setText(suggest.getKeyword());
        // Type "1" picks the book icon; any other value, null included, picks the article icon,
        // and "1".equals avoids dereferencing a null type.
        if ("1".equals(suggest.getType())) {
            typeIv.setImageResource(R.drawable.ic_search_book_suggest);
        } else {
            typeIv.setImageResource(R.drawable.ic_search_article_suggest);
        }
        // Highlighting runs after setText so it marks the keyword in the text just set.
        keywordTv.highLightText(keyword);

        relativeLayout.setOnClickListener(new SuggestClickListener(this, suggest));
    }
}
