/*
 * Builds one catalog from a book's audio chapters and text chapters. onPrepare starts two loaders
 * whose callbacks store the lists. The two hide-loading callbacks each set a flag, so the catalog
 * is built by whichever load reports done second. Picking an entry opens the reader at that audio
 * or text chapter and then closes this screen with a slide-out animation. launchAudioCatalog
 * starts BookAudioCatalogActivity_ with the book as an extra.
 */
package com.alnedex.hmreader.app.book.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.Chapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.adapter.ChapterAdapter;
import com.alnedex.hmreader.app.book.loader.BookAudioChaptersLoader;
import com.alnedex.hmreader.app.book.loader.TextChapterInfoLoader;
import com.alnedex.hmreader.app.book.view.AudioChapterListView;
import com.alnedex.hmreader.app.book.view.TextChapterListView;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.layout.image.BlurUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseCatalogActivity extends BaseActivity implements AudioChapterListView, TextChapterListView {

    ListView listView;

    SimpleDraweeView coverImage;

    /**
     * Must be non-null before onPrepare, because the cover URL, both loaders, the adapter and
     * openChapter all read it.
     */
    Book book;

    /**
     * Neither flag is ever reset, so only the first pair of completions drives the catalog build.
     */
    private boolean audioLoaded;
    private boolean textLoaded;

    /**
     * The lists start empty, so buildCatalog still works if a loader finishes without handing over
     * a list; the show callbacks replace these references rather than copying into them.
     */
    private List<AudioChapter> audioChapters = new ArrayList<>();
    private List<TextChapterInfo> textChapters = new ArrayList<>();

    /**
     * Holds the entries in display order, audio first; the adapter is given this same list object.
     */
    private List<Chapter> chapters = new ArrayList<>();

    void onPrepare() {
        makeToolbarTransparent();
        new BookAudioChaptersLoader(this).loadAudioChapters(book);
        new TextChapterInfoLoader(this).loadTextChapterInfos(book);
        // The blurred cover is loaded into coverImage, passing 25 as BlurUtils' strength argument.
        BlurUtils.loadBlurImage(appContext, book.absoluteCoverUrl(), coverImage, 25);
        setNavIcon(R.drawable.ic_nav_close);
    }

    @Override
    public void showChaptersLoading() {
        this.showDefaultLoadingView();
    }

    @Override
    public void showChapterListLoading() {

    }

    // Audio chapters first, then the text chapters from the last audio chapter's end on.
    private void buildCatalog() {
        for (AudioChapter audioChapter : audioChapters) {
            Chapter chapter = new Chapter();
            chapter.setAudioChapter(audioChapter);
            chapters.add(chapter);
            // Audio entries get type "2" and text entries "1"; setting the type after add works
            // because the list holds the same object.
            chapter.setType("2");
        }
        int startTextChapterId = 0;
        if (!ListUtils.isEmpty(audioChapters)) {
            // The end id of the last audio chapter is used below directly as a list index, not
            // looked up by chapter id.
            startTextChapterId = audioChapters.get(audioChapters.size() - 1).getEndTextChapterId();
        }
        // Text entries are added only when the start is an index of the list. With 100 text
        // chapters and a start of 40, indices 40 to 99 add 60 entries. With one text chapter and
        // no audio, that one is added.
        if (startTextChapterId < textChapters.size()) {
            for (int i = startTextChapterId; i < textChapters.size(); i++) {
                Chapter chapter = new Chapter();
                chapter.setTextChapter(textChapters.get(i));
                chapters.add(chapter);
                chapter.setType("1");
            }
        }
        listView.setAdapter(new ChapterAdapter(this, book, chapters));
        // The title shows the total number of entries, for example 3 audio entries plus 60 text
        // entries gives 63.
        setTitleText(getString(R.string.catalog_title_count, chapters.size()));
    }

    @Override
    public void showChapters(List<AudioChapter> list) {
        // Only stores the list; the catalog is built later, once both loads have reported done.
        audioChapters = list;
    }

    @Override
    public void showChaptersError(IflyException exception) {
    }

    void openChapter(Chapter chapter) {
        // Only entries built from audio carry an audio chapter; every other entry goes the text
        // route, so its text chapter must be set. Both routes pass the same source tag.
        if (chapter.getAudioChapter() != null) {
            BookReadActivity.startAudioRead(this, book, chapter.getAudioChapter(), "from_book_audio_catalog");
        } else {
            BookReadActivity.startBookRead(this, book, chapter.getTextChapter().getChapterId(), true, "from_book_audio_catalog");
        }
        // Finishing after the reader starts takes this catalog off the back stack, so back from
        // the reader skips it.
        closeWithAnimation();
    }


    public void closeWithAnimation() {
        finish();
        // Holds the screen below while this one slides out the bottom, the reverse of the slide-in
        // that launchAudioCatalog applies.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    @Override
    public void showChapterListError(IflyException exception) {

    }

    @Override
    public void showChapterList(List<TextChapterInfo> list) {
        textChapters = list;
    }

    // The catalog is built once both the text and the audio chapters have loaded.
    @Override
    public void hideChapterListLoading() {
        textLoaded = true;
        if (audioLoaded) {
            hideLoadingView();
            buildCatalog();
        }
    }

    @Override
    public void hideChaptersLoading() {
        audioLoaded = true;
        if (textLoaded) {
            hideLoadingView();
            buildCatalog();
        }
    }

    @Override
    public void onBackPressed() {
        closeWithAnimation();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                closeWithAnimation();
                break;
        }
        // Home closes the screen, but the call still reaches the superclass and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    public static void launchAudioCatalog(Context context, Book book) {
        Intent intent = new Intent(context, BookAudioCatalogActivity_.class);
        intent.putExtra("book", book);
        context.startActivity(intent);
        // Only an Activity can override the transition; from any other Context the launch uses the
        // default animation.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        }
    }
}
