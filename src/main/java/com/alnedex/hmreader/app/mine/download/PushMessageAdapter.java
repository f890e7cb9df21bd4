/*
 * Binds push message items into list rows: title, time and content text, an optional cover image,
 * and text colors that mark read and unread messages. Each bind attaches a
 * PushMessageClickListener holding that message, which marks it read and opens its target.
 */
package com.alnedex.hmreader.app.mine.download;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.PushMessageInfo;
import com.alnedex.hmreader.common.adapter.ListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;

import java.util.List;

public class PushMessageAdapter extends ListAdapter<PushMessageInfo> {
    List<PushMessageInfo> messages;
    Context context;
    public PushMessageAdapter(Context context, List<PushMessageInfo> list, int layoutId) {
        super(context, list, layoutId);
        messages = list;
        this.context = context;
    }

    @Override
    public void bindView(ViewHolder holder, final PushMessageInfo message, int position) {
        RelativeLayout contentView = (RelativeLayout) holder.findView(R.id.lv_push_container);
        TextView titleView = (TextView) contentView.findViewById(R.id.tv_push_title);
        TextView timeView = (TextView) contentView.findViewById(R.id.tv_push_time);
        TextView contentMessageView = (TextView) contentView.findViewById(R.id.tv_push_content);
        SimpleDraweeView coverView = (SimpleDraweeView) contentView.findViewById(R.id.iv_push_img);
        // A null message leaves the row's text, image and colors unchanged.
        if(message != null){
            titleView.setText(message.getMsgTitle());
            timeView.setText(message.getMsgTime());
            contentMessageView.setText(message.getMsgContent());
            // An empty cover string hides the image; otherwise it is shown at a width 2.5 times
            // its height.
            if(!"".equals(message.getMsgCover())){
                coverView.setVisibility(View.VISIBLE);
                coverView.setAspectRatio(2.5f);
                coverView.setImageURI(message.getMsgCover());
            }else{
                coverView.setVisibility(View.GONE);
            }
            // Read messages use the secondary text color for title and content, and unread ones
            // the primary color.
            if(message.isRead()){
                titleView.setTextColor(context.getResources().getColor(R.color.text_secondary_color));
                contentMessageView.setTextColor(context.getResources().getColor(R.color.text_secondary_color));
            }else{
                titleView.setTextColor(context.getResources().getColor(R.color.text_primary_color));
                contentMessageView.setTextColor(context.getResources().getColor(R.color.text_primary_color));
            }
        }
        // A new listener on each bind ties the tap to the message now shown in this row.
        contentView.setOnClickListener(new PushMessageClickListener(this, message));
    }
}
