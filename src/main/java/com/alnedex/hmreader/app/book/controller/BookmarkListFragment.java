/*
 * Lists the bookmarks of one book and opens the reader at a chosen bookmark. The view subclass
 * binds listView and emptyView, then calls loadBookmarks. Tapping a row reaches openBookmark,
 * which rewrites the stored book's reading position before starting the reader.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.Bookmark;
import com.alnedex.hmreader.app.book.remote.BookmarkManager;
import com.alnedex.hmreader.common.base.BaseFragment;
import com.alnedex.hmreader.common.dao.BookRepository;

import java.util.List;

public class BookmarkListFragment extends BaseFragment {

    Book book;

    ListView listView;

    View emptyView;

    List<Bookmark> bookmarks;

    /**
     * Builds the view subclass rather than this class, because that subclass reads the "book"
     * argument and binds the views.
     */
    public static Fragment newInstance(Book book) {
        Fragment fragment = new BookmarkListFragmentView();
        Bundle bundle = new Bundle();
        bundle.putParcelable("book", book);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Queries bookmarks by the book's id; an empty or null result shows the empty view and sets no
     * adapter.
     */
    void loadBookmarks() {
        BookmarkManager bookmarkManager = new BookmarkManager();
        bookmarks = bookmarkManager.queryBookmarks(book.getBookId());
        if (ListUtils.isEmpty(bookmarks)) {
            showEmptyView(R.drawable.bookmark_ic_none, R.string.bookmark_none, R.string.bookmark_none_anno);
            return;
        }
        listView.setAdapter(new BookmarkListAdapter(this, getActivity(), bookmarks, R.layout.book_bookmark_list_item));
    }

    /**
     * Loads the stored Book by the bookmark's own book id, not the field. It sets text reading
     * mode and moves the chapter index and offset to the bookmark. It saves the book before
     * launching so the reader opens at that spot.
     */
    void openBookmark(Bookmark bookmark) {
        //获取书籍
        Book book = BookRepository.getInstance().findBook(bookmark.getBookId());
        //设置阅读类型
        book.setReadType(Book.BOOK_READ_TYPE_READ);
        //设置书签所在章节信息
        book.setReadTextChapterId(bookmark.getChapterIndex());
        book.setReadTextChapterOffset(bookmark.getOffset());
        //更新书籍
        BookRepository.getInstance().saveBook(book);
        //阅读书籍
        BookReadActivity.startBookReadMode(getActivity(), book, false, "from_bookmark_list");
    }
}
