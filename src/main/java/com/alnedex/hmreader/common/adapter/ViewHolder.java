/*
 * Caches one inflated row view and lookups of its child views so a list row can be recycled. get
 * inflates a new row only when convertView is null and stores the holder in the row's tag; for a
 * recycled row it returns that tag, so convertView must come from an earlier get.
 */
package com.alnedex.hmreader.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder {

    private SparseArray<View> views = new SparseArray<>();
    private View itemView;

    private ViewHolder(Context context, View convertView, ViewGroup parent, int layoutId) {
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag lets get recover this holder when the list hands the row back as convertView.
        itemView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, convertView, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Looks a child up once and keeps it in the SparseArray; a null result reads as a miss, so the
     * next call searches again. The cast is unchecked, so the caller's expected type must match
     * the view.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId, String text) {
        TextView textView = findView(viewId);
        textView.setText(text);
    }

}
