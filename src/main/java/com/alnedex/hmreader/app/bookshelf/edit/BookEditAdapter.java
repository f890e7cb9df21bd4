/*
 * Binds books to bookshelf rows and tracks a selection flag for each list position while edit mode
 * is on. bindView attaches listeners that write into the package-visible checked array and report
 * counts through the callback. deleteSelected collects the checked books, removes them from the
 * local repository and from the list, submits their ids through a ParamSubmitter, then rebuilds
 * the array to the new size and calls onComplete. An entry with an empty id or name is drawn as an
 * add-book tile and is never selectable.
 */
package com.alnedex.hmreader.app.bookshelf.edit;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bookshelf.listener.PlaybackListener;
import com.alnedex.hmreader.app.bookshelf.listener.SyncListener;
import com.alnedex.hmreader.app.bookshelf.presenter.ParamSubmitter;
import com.alnedex.hmreader.common.adapter.ListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.dao.BookRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 书架编辑适配器
 * 
 */
public class BookEditAdapter extends ListAdapter<Book> implements SyncListener
{

	// 编辑模式
	private boolean editMode;

	/**
	 * One flag per list position, written directly by the row listeners. Its length matches the
	 * list at construction and again after each deletion.
	 */
	boolean[] checked;
	/**
	 * The same list object passed to the constructor. deleteSelected removes books from it in
	 * place.
	 */
	private List<Book> books;
	/**
	 * Receives the selected count on every checkbox change, and onComplete once a deletion
	 * finishes.
	 */
	PlaybackListener callback;
	ParamSubmitter deleter;

	public BookEditAdapter(Context context, List<Book> items, int layoutId, PlaybackListener callback)
	{
		super(context, items, layoutId);

		checked = new boolean[items.size()];

		this.callback = callback;
		this.books = items;

		deleter = new ParamSubmitter(this);
	}

	/**
	 * Builds indexed form keys for a batch delete. For example, two books with ids a and b give
	 * "delBooks[0].bookId"=a and "delBooks[1].bookId"=b. An empty list gives an empty map.
	 */
	public Map<String, Object> buildDeleteParams(List<Book> books) {
		Map<String, Object> params = new HashMap<String, Object>();
		for (int i = 0; i < books.size(); i++) {
			params.put("delBooks[" + i + "].bookId", books.get(i).getBookId());
		}

		return params;
	}
	
	public void deleteSelected() {

		List<Book> deleteBooks = new ArrayList<Book>();
		if (checked != null) {
			for (int i = 0; i < checked.length; i++) {
				if (checked[i]) {
					// A checked entry with an empty id is unchecked but kept in the list, so
					// placeholders survive a delete.
					if (!books.get(i).getBookId().equals("")) {
						deleteBooks.add(books.get(i));
					}
					checked[i] = false;
				}
			}

			BookRepository.getInstance().deleteBooks(deleteBooks);

			books.removeAll(deleteBooks);

			// The same list that was removed locally is sent, so the server request carries
			// exactly the ids dropped here.
			deleter.submit(buildDeleteParams(deleteBooks));

			// Removal shifts later books to lower positions, so the old flags no longer line up
			// with the list. A fresh all-false array sized to the shortened list replaces them.
			checked = new boolean[books.size()];

			clearChecked();

			callback.onComplete();
		}
	}

	@Override
	public void onSuccess() {
		
	}

	@Override
	public void onSubmitError() {
		
	}

	@Override
	public void bindView(final ViewHolder holder, final Book book, final int position)
	{
		RelativeLayout layout = (RelativeLayout) holder.findView(R.id.edit_book_item);

		ImageView book_voice_icon = (ImageView) layout.findViewById(R.id.iv_book_voice_icon);
		TextView tv_book_name = (TextView) layout.findViewById(R.id.tv_book_name);
		SimpleDraweeView img_show_cover  = (SimpleDraweeView) layout.findViewById(R.id.img_show_cover);
		ImageView book_audio_icon = (ImageView) layout.findViewById(R.id.book_audio_icon);
		ImageView book_update_icon = (ImageView) layout.findViewById(R.id.book_update_icon);
		CheckBox checkBox = (CheckBox) layout.findViewById(R.id.edit_checkbox);

		// Placeholder entry: it shows the add-book cover and hides the icons, name and checkbox.
		// Returning early skips listener setup, so it never becomes selectable.
		if ("".equals(book.getBookId()) || "".equals(book.getName())) {//空书
			book_audio_icon.setVisibility(View.GONE);
			book_update_icon.setVisibility(View.INVISIBLE);
			checkBox.setVisibility(View.GONE);
			img_show_cover.setImageURI(getResourceUri(R.drawable.bookshelf_add_book));

			img_show_cover.setBackground(null);
			book_voice_icon.setVisibility(View.INVISIBLE);
			tv_book_name.setText("");
			layout.setClickable(false);
			return;
		}

		
		// 是否为可听的图标
	
		if (book.getReadType() == Book.BOOK_READ_TYPE_AUDIO || book.getReadType() == Book.BOOK_READ_TYPE_TTS) {
			book_audio_icon.setVisibility(View.VISIBLE);
		} else {
			book_audio_icon.setVisibility(View.GONE);
		}

		if (book.getUpdateStatus()) {
			book_update_icon.setVisibility(View.VISIBLE);
		} else {
			book_update_icon.setVisibility(View.INVISIBLE);
		}

		tv_book_name.setText(book.getName());
		img_show_cover.setImageURI(book.absoluteCoverUrl());
		// The listener is attached before setChecked, so restoring the saved state fires it. It
		// stores the same value and sends the current count to callback.onProgress.
		checkBox.setOnCheckedChangeListener(new BookCheckListener(this, position));
		
		if (editMode) {
			checkBox.setVisibility(View.VISIBLE);
			checkBox.setChecked(checked[position]);
		} else {
			checkBox.setVisibility(View.GONE);
		}

		if (editMode) {
			layout.setOnClickListener(new BookClickListener(this, book, position, checkBox));
		} else {
			layout.setClickable(false);
		}

	}

	/**
	 * Only stores the flag. Rows show or hide their checkboxes the next time they are bound.
	 */
	public void setEditMode(boolean isEdit) {
		this.editMode = isEdit;
	}

	/**
	 * Clears every flag except the last position, which keeps its current value.
	 */
	public void clearChecked() {
		if (checked != null) {
			for (int i = 0; i < checked.length; i++) {
				if (i == checked.length - 1) {
					continue;
				}
				checked[i] = false;
			}
		}
	}

	public List<Book> getBooks() {
		return books;
	}

	/**
	 * Sets every flag except the last position, which keeps its current value.
	 */
	public void checkAll() {
		if (checked != null) {
			for (int i = 0; i < checked.length; i++) {
				if (i == checked.length - 1) {
					continue;
				}
				checked[i] = true;
			}
		}
	}

	/**
	 * Counts all positions, the last included. The result is 0 when the array is null.
	 */
	public int getCheckedCount() {
		int count = 0;
		if (checked != null) {
			for (int i = 0; i < checked.length; i++) {
				if (checked[i]) {
					count++;
				}
			}
		}
		return count;
	}

	public boolean isEditMode() {
		return editMode;
	}
}
