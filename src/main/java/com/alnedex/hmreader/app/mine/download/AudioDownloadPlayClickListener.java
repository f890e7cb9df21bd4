/*
 * Tap handler for a downloaded audio row that opens playback of that item if its file is still on
 * disk. It branches on the adapter record's outer type. For "author" it collects the outer_item_id
 * of each visible download with the same outer id and type, loads those articles and opens the
 * article player on the tapped one. For "book" it loads the book and the chapter numbered by
 * outerItemId and opens the audio reader. Any other outer type does nothing.
 */
package com.alnedex.hmreader.app.mine.download;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.ant.topnotifyview.TopNotifyView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.controller.ArticlePlayerActivity;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.controller.BookReadActivity;
import com.alnedex.hmreader.common.dao.ArticleRepository;
import com.alnedex.hmreader.common.dao.AudioChapterRepository;
import com.alnedex.hmreader.common.dao.BookRepository;
import com.alnedex.hmreader.common.download.AudioDownloadContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class AudioDownloadPlayClickListener implements View.OnClickListener {
    final AudioDownloadAdapter adapter;
    final String filePath;
    final Context context;
    final String outerItemId;
    final String outerId;

    AudioDownloadPlayClickListener(AudioDownloadAdapter adapter, String filePath, Context context, String outerItemId, String outerId) {
        this.adapter = adapter;
        this.filePath = filePath;
        this.context = context;
        this.outerItemId = outerItemId;
        this.outerId = outerId;
    }

    @Override
    public void onClick(View v) {
        File file = new File(filePath);
        if (!file.exists()) {
            // The missing-file notice is shown only when the context is an Activity, as
            // TopNotifyView is given one; otherwise the tap does nothing.
            if (context instanceof Activity) {
                TopNotifyView.a((Activity) context, context.getString(R.string.local_no_exist)).a();
            }
        } else {
            if ("author".equals(adapter.downloadRecord.getOuterType())) {

                String[] projection = new String[]{"_id",
                        "outer_type", "outer_id", "outer_item_id"};

                // visibility is bound as the string "1"; the outer id and type come from the
                // adapter's record, not from this row.
                Cursor c_article = context.getContentResolver().query(AudioDownloadContract.CONTENT_URI, projection,
                        "visibility=? AND outer_id=? AND outer_type=?", new String[]{String.valueOf(1), adapter.downloadRecord.getOuterId(), adapter.downloadRecord.getOuterType()}, null);

                if (c_article != null) {
                    List<String> query_list = new ArrayList<>();
                    while (c_article.moveToNext()) {
                        query_list.add(c_article.getString(c_article.getColumnIndex("outer_item_id")));
                    }
                    c_article.close();

                    // The looked-up articles are copied into a new ArrayList that serves as the
                    // player's playlist.
                    ArrayList<Article> articles = new ArrayList<>(ArticleRepository.getInstance().findByArticleIds(query_list));
                    Article item = ArticleRepository.getInstance().findByArticleId(outerItemId);
                    ArticlePlayerActivity.start(context, item, articles);
                }

            } else if ("book".equals(adapter.downloadRecord.getOuterType())) {
                Book book = BookRepository.getInstance().findBook(outerId);
                // outerItemId holds the chapter number as text, for example "12" gives chapter 12;
                // parseInt throws NumberFormatException if it is null or not a number.
                AudioChapter item = AudioChapterRepository.getInstance().findChapter(outerId, Integer.parseInt(outerItemId));
                BookReadActivity.startAudioRead(context, book, item, "from_book_detail");
            }
        }
    }
}
