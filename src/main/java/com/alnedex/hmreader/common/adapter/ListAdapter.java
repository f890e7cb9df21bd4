/*
 * Base for list adapters that show a List through one row layout: getView gets a ViewHolder for
 * the row, passes it with the item and position to the subclass's bindView, and returns the
 * holder's row view. The adapter keeps the caller's list by reference, so clear empties that same
 * list before refreshing. It also finds which article in a list is currently playing and builds
 * resource URIs.
 */
package com.alnedex.hmreader.common.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.media.AudioPlaybackService;
import com.alnedex.hmreader.common.tts.ListenService;

import java.util.ArrayList;
import java.util.List;

public abstract class ListAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * The caller's list itself, not a copy; changes made by clear or by the caller both show up in
     * getCount and getView.
     */
    protected List<T> items;
    private int layoutId;
    public boolean enabled = true;

    public ListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public abstract void bindView(ViewHolder holder, T t, int position);

    /**
     * Returns the index of the first article whose id equals the current article of
     * AudioPlaybackService while it is active, or of ListenService while it is running; && binds
     * tighter than ||, so either service can match on its own. For ids [a, b, c] with the audio
     * service active on b, the result is 1; a null list or no match gives -1.
     */
    public int findPlayingIndex(ArrayList<Article> books) {
        int playIndex = -1;
        if (null != books) {
            for (int i = 0; i < books.size(); i++) {
                if (AudioPlaybackService.isActive() && AudioPlaybackService.currentArticle != null && AudioPlaybackService.currentArticle.getArticleId().equals(books.get(i).getArticleId())
                        || ListenService.isRunning() && ListenService.currentArticle != null && ListenService.currentArticle.getArticleId().equals(books
                        .get(i).getArticleId())) {
                    playIndex = i;
                    break;
                }
            }
        }
        return playIndex;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, layoutId);
        T t = items.get(position);
        bindView(viewHolder, t, position);
        return viewHolder.getItemView();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public Uri getResourceUri(int resourceId) {
        Uri uri;
        try {
            uri = Uri.parse("res://" + context.getPackageName() + "/" + resourceId);
        } catch (Exception e) {
            e.printStackTrace();
            // fall back to the default image resource
            uri = Uri.parse("res://" + context.getPackageName() + "/2131493032");
        }
        return uri;
    }

}
