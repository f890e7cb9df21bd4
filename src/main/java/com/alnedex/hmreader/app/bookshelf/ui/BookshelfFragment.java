/*
 * Shows the user's books in a grid with an extra empty-ID entry at the end, opens a book on tap
 * and enters a multi-select edit mode on long press. BookListLoader fills the grid through
 * onBooksLoaded. getUpdateUrl supplies the IDs for the update check, and onUpdateResult reloads
 * when it reports a result. Views are bound by the BookshelfScreen subclass, which calls initViews
 * after binding, so the view fields are null before that and after the view is destroyed.
 */
package com.alnedex.hmreader.app.bookshelf.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bookshelf.presenter.BookListLoader;
import com.alnedex.hmreader.app.bookshelf.presenter.ReadStateSyncer;
import com.alnedex.hmreader.app.bookshelf.presenter.UpdateChecker;
import com.alnedex.hmreader.app.bookshelf.listener.BookListListener;
import com.alnedex.hmreader.app.bookshelf.listener.PlaybackListener;
import com.alnedex.hmreader.app.bookshelf.listener.UpdateListener;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.controller.BookReadActivity;
import com.alnedex.hmreader.app.bookshelf.edit.BookEditAdapter;
import com.alnedex.hmreader.app.search.controller.SearchController;
import com.alnedex.hmreader.common.base.BaseFragment;
import com.alnedex.hmreader.common.base.MainBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BookshelfFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PlaybackListener, BookListListener, UpdateListener {

    private BookEditAdapter adapter;

    private BookListLoader presenter;

    private UpdateChecker tipPresenter;

    GridView bookGrid;
    TextView cancelEditView;
    ImageView searchView;
    TextView deleteView;

    TextView selectedCountView;


    LinearLayout bottomBar;

    /**
     * Returns the BookshelfScreen subclass, since that is the one that binds views and calls
     * initViews.
     */
    public static BookshelfFragment newInstance() {
        BookshelfFragment fragment = new BookshelfScreen();
        return fragment;
    }

    @Override
    public void onProgress(int selectedCount) {
        // Shows the label with the count in parentheses: 3 selected gives the label followed by
        // (3).
        if (selectedCountView != null) {
            selectedCountView.setText(getString(R.string.book_edit_selected_all) + "(" + selectedCount + ")");
        }
    }

    /**
     * Appends a placeholder book with empty ID and name to the given list itself, then rebuilds
     * the adapter. A null list becomes a list holding only the placeholder, and a missing grid
     * makes this a no-op.
     */
    public void setupBookList(List<Book> books) {
        if (bookGrid == null) {
            return;
        }
        Book book = new Book();
        book.setBookId("");
        book.setName("");
        if (books == null) {
            books = new ArrayList<>();
        }
        books.add(book);
        adapter = new BookEditAdapter(getActivity(), books, R.layout.layout_bookshelf_item, this);
        bookGrid.setAdapter(adapter);
        bookGrid.setOnItemLongClickListener(this);
        bookGrid.setOnItemClickListener(this);
    }

    @Override
    public void onUpdateResult(boolean hasResult) {
        if (hasResult) {
            refreshData();
        }
    }

    /**
     * Must run after the views are bound; the first load is started here.
     */
    void initViews() {
        hideToolBar();
        presenter = new BookListLoader(this);
        tipPresenter = new UpdateChecker(this);
        presenter.load();
    }

    @Override
    public void onBooksLoaded(List<Book> books) {
        setupBookList(books);
    }

    /**
     * clearChecked has no null guard here, so this expects the adapter from setupBookList to
     * exist.
     */
    public void cancelEditMode() {
        exitEditMode();
        adapter.clearChecked();
    }

    /**
     * Turns on edit mode and checks every entry in the adapter.
     */
    public void deleteSelectedBooks() {
        if (adapter != null) {
            adapter.setEditMode(true);
            adapter.checkAll();
            adapter.notifyDataSetChanged();
        }
    }

    public void openSearch() {
        SearchController.startSearch(getContext());
    }

    public void refreshData() {
        if (presenter != null) {
            presenter.load();
        }
    }

    /**
     * Forwards to the adapter's deleteSelected and does nothing before the list is loaded.
     */
    public void selectAllBooks() {
        if (adapter != null) {
            adapter.deleteSelected();
        }
    }

    /**
     * Both edit-mode switches do nothing until the adapter exists. The toolbar stays hidden in
     * both modes, while the tab layout, search icon and delete controls swap visibility.
     */
    public void enterEditMode() {
        if (adapter != null) {
            adapter.setEditMode(true);
            adapter.notifyDataSetChanged();
            cancelEditView.setVisibility(View.VISIBLE);
            hideToolBar();
            hideTabLayout();
            deleteView.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadError() {

    }

    public void exitEditMode() {
        if (adapter != null) {
            adapter.setEditMode(false);
            adapter.notifyDataSetChanged();
            cancelEditView.setVisibility(View.GONE);
            showTabLayout();
            deleteView.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onComplete() {
        exitEditMode();
    }

    /**
     * Joins with commas the IDs of books whose serial status matches the constant below: two
     * matches give "a,b". Books with a null ID are skipped, and the result is empty when the
     * adapter is missing or has no books.
     */
    @Override
    public String getUpdateUrl() {
        String bookIds = "";
        if (adapter != null) {
            List<Book> books = adapter.getBooks();
            if (books == null || books.size() <= 0) {
                return bookIds;
            }
            StringBuilder builder = new StringBuilder();
            for (Book book : books) {
                if (book == null || book.getBookId() == null) {
                    continue;
                }
                // only books that are still being serialized can get new chapters
                if ("\u8fde\u8f7d".equals(book.getSerialStatus())) {
                    // A comma goes in only after the first ID, so there is no leading or trailing
                    // comma.
                    if (builder.toString().length() > 0) {
                        builder.append(",");
                    }
                    builder.append(book.getBookId());
                }
            }
            bookIds = builder.toString();
        }
        return bookIds;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        hideToolBar();
        // Each time the shelf becomes visible it checks for updates, reloads the list and starts a
        // new read-state sync.
        if (!hidden) {
            setTitle(R.string.bookshelf);
            if (tipPresenter != null) {
                tipPresenter.check();
            }
            if (presenter != null) {
                presenter.load();
            }
            ReadStateSyncer syncer = new ReadStateSyncer();
            syncer.sync();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored in edit mode, and an out-of-range position is caught and printed.
        if (adapter != null && !adapter.isEditMode()) {
            try {
                Book book = adapter.getBooks().get(position);
                // The placeholder, with an empty ID or name, switches MainBaseActivity to index 1
                // instead of opening a book.
                if (!"".equals(adapter.getBooks().get(position).getBookId()) && !"".equals(adapter.getBooks().get(position).getName())) {
                    // The flag is true for any read type other than BOOK_READ_TYPE_READ.
                    BookReadActivity.startBookReadMode(getActivity(), book, book.getReadType() != Book.BOOK_READ_TYPE_READ, "from_bookshelf");
                } else {
                    MainBaseActivity.startByIndex(getContext(), 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null) {
            try {
                // A long press on the placeholder does nothing, yet the event is still consumed by
                // returning true.
                if (!"".equals(adapter.getBooks().get(position).getBookId()) && !"".equals(adapter.getBooks().get(position).getName())) {
                    enterEditMode();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }


}
