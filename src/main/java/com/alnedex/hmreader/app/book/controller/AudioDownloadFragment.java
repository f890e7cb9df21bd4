/*
 * Dialog that offers to download the current audio chapter, the next ten, the next fifty, or all
 * remaining chapters. Each option is enabled only when its total size fits the free external
 * storage. loadStorageInfo reads the free space first and then starts BookAudioChaptersLoader. The
 * loader calls back into showChapters, which sizes each option against that stored value. The
 * download methods hand work to DownloadHelper or to background runnables, then mark the book
 * visible, save it, and close the dialog.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.loader.BookAudioChaptersLoader;
import com.alnedex.hmreader.app.book.view.AudioChapterListView;
import com.alnedex.hmreader.common.base.BaseDialogFragment;
import com.alnedex.hmreader.common.dao.BookRepository;
import com.alnedex.hmreader.common.layout.DownloadHelper;
import com.alnedex.hmreader.common.storage.AudioFileManager;

import java.util.List;

public class AudioDownloadFragment extends BaseDialogFragment implements AudioChapterListView {

    Book book;
    AudioChapter chapter;

    TextView availableSpaceText;

    ViewGroup localGroup, tenGroup, fiftyGroup, allGroup;
    TextView localSizeText, tenSizeText, fiftySizeText, allSizeText;
    ImageView localIcon, tenIcon, fiftyIcon, allIcon;

    List<AudioChapter> chapters;
    /**
     * Free bytes on external storage, set in loadStorageInfo; every enable decision in
     * showChapters compares a byte total against it.
     */
    private long availableSpace;// 本地可用空间大小

    public static android.support.v4.app.DialogFragment newInstance(Book book, AudioChapter chapter) {
        android.support.v4.app.DialogFragment fragment = new DownloadOptionsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("book", book);
        bundle.putParcelable("audioChapter", chapter);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run before chapters arrive, because showChapters reads availableSpace; if the loader
     * answered first, every option would be compared against 0 and disabled unless it were empty.
     */
    void loadStorageInfo() {
        //计算出当前可用空间大小
        availableSpace = FileUtils.getVolumeAvailableSize(Environment.getExternalStorageDirectory().getAbsolutePath());
        availableSpaceText.setText(getString(R.string.bookaudio_available_space, Formatter.formatFileSize(getActivity(), availableSpace)));

        //加载章节信息
        new BookAudioChaptersLoader(this).loadAudioChapters(book);
    }

    @Override
    public void showChaptersLoading() {
    }

    @Override
    public void hideChaptersLoading() {
    }

    @Override
    public void showChaptersError(IflyException e) {
    }

    @Override
    public void showChapters(List<AudioChapter> chapters) {
        // The loader can answer after the fragment has left its activity, when getActivity and
        // getString are not usable, so the result is dropped.
        if (!isAdded()) {
            return;
        }

        this.chapters = chapters;
        // Position of the open chapter, found through AudioChapter equality; -1 when it is absent,
        // in which case every range below starts at the first chapter.
        int index = chapters.indexOf(this.chapter);

        //当前章节
        long currentSize = parseSizeMb(chapter.getSize());
        localSizeText.setText(Formatter.formatFileSize(getActivity(), currentSize));
        localGroup.setEnabled(currentSize <= availableSpace);
        //如果已经下载则无需下载
        if (AudioFileManager.getInstance().isChapterAudioDownloaded(chapter)) {
            setGroupEnabled(localGroup, false);
            localIcon.setVisibility(View.VISIBLE);
            localIcon.setImageResource(R.drawable.downloaded_chk);
        } else {
            setGroupEnabled(localGroup, currentSize <= availableSpace);
            // The icon is hidden when the chapter fits and shown when it would not fit the free
            // space.
            localIcon.setVisibility(currentSize <= availableSpace ? View.GONE : View.VISIBLE);
        }

        //接下来10章节
        int tenSize = (chapters.size() - index - 1 < 10) ? (chapters.size() - index - 1) : 10;
        // tenSize is the smaller of 10 and the number of chapters after index: 30 chapters with
        // index 25 give 4.
        long length = 0;
        for(int i=0; i<tenSize; i++){
            length += parseSizeMb(chapters.get(index+1+i).getSize());
        }
        tenSizeText.setText(Formatter.formatFileSize(getActivity(), length));
        setGroupEnabled(tenGroup, length <= availableSpace);
        tenIcon.setVisibility(length <= availableSpace ? View.GONE : View.VISIBLE);

        //接下来50章节
        int fiftySize = (chapters.size() - index - 1 >= 50) ? 50 : (chapters.size() - index - 1);
        length = 0;
        for(int i=0; i<fiftySize; i++){
            length += parseSizeMb(chapters.get(index+1+i).getSize());
        }
        fiftySizeText.setText(Formatter.formatFileSize(getActivity(), length));
        setGroupEnabled(fiftyGroup, length <= availableSpace);
        fiftyIcon.setVisibility(length <= availableSpace ? View.GONE : View.VISIBLE);

        //后续所有章节
        int allSize = (chapters.size() - index - 1);
        length = 0;
        for(int i=0; i<allSize; i++){
            length += parseSizeMb(chapters.get(index+1+i).getSize());
        }
        allSizeText.setText(Formatter.formatFileSize(getActivity(), length));
        setGroupEnabled(allGroup, length <= availableSpace);
        allIcon.setVisibility(length <= availableSpace ? View.GONE : View.VISIBLE);
    }

    /**
     * Disabling only the group would leave its children looking and acting enabled, so each direct
     * child gets the same state.
     */
    private void setGroupEnabled(ViewGroup viewGroup, boolean enabled) {
        viewGroup.setEnabled(enabled);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * Parses the text StringUtils.substring returns for "M" as megabytes and converts to bytes:
     * "2.5" gives 2621440. A null or unparsable size is caught and counts as 0 bytes.
     */
    private long parseSizeMb(String size) {
        long bytes = 0L;
        String mb = StringUtils.substring(size, "M");
        try {
            float f = Float.parseFloat(mb);
            bytes = (long) (f * 1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * The AudioDownloadCallback reports queued, new, or finished through a toast on this fragment.
     */
    void downloadCurrentChapter() {
        DownloadHelper.downloadChapter(book, chapter, new AudioDownloadCallback(this));
        saveBookVisible();
        dismissDialog();
    }

    /**
     * With no chapters loaded yet, nothing happens and the dialog stays open; otherwise the
     * runnable works on its own thread so the dialog can close at once.
     */
    void downloadNextTen() {
        if (!ListUtils.isEmpty(chapters)) {
            new Thread(new PreloadTenRunnable(this)).start();
            saveBookVisible();
            dismissDialog();
        }
    }

    void downloadNextFifty() {
        if (!ListUtils.isEmpty(chapters)) {
            new Thread(new PreloadFiftyRunnable(this)).start();
            saveBookVisible();
            dismissDialog();
        }
    }

    void downloadAllRemaining() {
        if (!ListUtils.isEmpty(chapters)) {
            new Thread(new PreloadRestRunnable(this)).start();
            saveBookVisible();
            dismissDialog();
        }
    }

    void cancelButton() {
        dismissDialog();
    }

    /**
     * Marks the book visible and persists it so the downloaded audio has a saved book to belong
     * to.
     */
    private void saveBookVisible() {
        book.setVisibility(true);
        BookRepository.getInstance().saveBook(book);
    }

}
