/*
 * Binds each Chapter to a row showing its name and, for audio chapters, its duration and size. A
 * wave icon marks the chapter whose id equals the book's listen-audio chapter id. The Book is
 * reloaded from BookRepository when the adapter is built, so the marker follows the stored record
 * as read at construction, not the object passed in. Whether the icon animates depends on the
 * global ReaderFlags.playing flag, read on each bind.
 */
package com.alnedex.hmreader.app.book.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.Chapter;
import com.alnedex.hmreader.common.adapter.ListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.dao.BookRepository;
import com.alnedex.hmreader.common.prefs.ReaderFlags;

import java.util.List;

public class ChapterAdapter extends ListAdapter<Chapter> {

    private Book book;

    public ChapterAdapter(Context context, Book book, List<Chapter> bookList) {
        super(context, bookList, R.layout.chapter_item);
        // The passed book must be non-null because its id is read here. bindView accepts a null
        // result from findBook; no row is then marked as playing.
        this.book = BookRepository.getInstance().findBook(book.getBookId());
    }

    @Override
    public void bindView(ViewHolder holder, Chapter chapter, int position) {
        ImageView playingIcon = (ImageView) holder.findView(R.id.waves_image);
        TextView nameTextView = (TextView) holder.findView(R.id.name_textview);
        TextView durationTextView = (TextView) holder.findView(R.id.duration_textview);
        TextView sizeTextView = (TextView) holder.findView(R.id.size_textview);
        // Stays false when the type is neither "2" nor "1" or the matching sub-chapter is null.
        // The name, duration and size views are then left as they were.
        boolean playing = false;
        if ("2".equals(chapter.getType()) && null != chapter.getAudioChapter()) {
            nameTextView.setText(chapter.getAudioChapter().getName());
            durationTextView.setVisibility(View.VISIBLE);
            sizeTextView.setVisibility(View.VISIBLE);
            durationTextView.setText(context.getString(R.string.drawer_item_progress_time, chapter.getAudioChapter().getDuration()));
            sizeTextView.setText(context.getString(R.string.audio_size, chapter.getAudioChapter().getSize()));
            // The row is marked when the ids match. For example, a listen-audio chapter id of 42
            // and an audio chapter id of 42 make playing true.
            playing = book != null && book.getListenAudioChapterId() == chapter.getAudioChapter().getChapterId();
        } else if ("1".equals(chapter.getType()) && null != chapter.getTextChapter()) {
            nameTextView.setText(chapter.getTextChapter().getName());
            durationTextView.setVisibility(View.GONE);
            sizeTextView.setVisibility(View.GONE);
            // Text chapters hide duration and size. They are compared with the same listen-audio
            // chapter id, using the text chapter's own id.
            playing = book != null && book.getListenAudioChapterId() == chapter.getTextChapter().getChapterId();
        }
        if (playing) {
            playingIcon.setVisibility(View.VISIBLE);
            Drawable drawable = playingIcon.getDrawable();
            // The marker animates only while ReaderFlags.playing is set. Otherwise the icon is
            // shown but stopped.
            if (null != drawable && drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                if (ReaderFlags.playing) {
                    animationDrawable.start();
                } else {
                    animationDrawable.stop();
                }
            }
        } else {
            playingIcon.setVisibility(View.GONE);
        }
    }
}
