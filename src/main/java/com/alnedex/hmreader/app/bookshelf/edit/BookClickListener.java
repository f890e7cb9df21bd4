/*
 * Toggles a book's selection when its row is tapped in edit mode. It drives the row's checkbox,
 * which in turn fires that checkbox's own change listener to record the flag and report the count.
 */
package com.alnedex.hmreader.app.bookshelf.edit;

import android.view.View;
import android.widget.CheckBox;

import com.alnedex.hmreader.app.bean.Book;

/**
 * click listener for book edit mode
 * 
 */
class BookClickListener implements View.OnClickListener {
	final BookEditAdapter adapter;
	final Book book;
	final int position;
	final CheckBox checkBox;

	BookClickListener(BookEditAdapter adapter, Book book, int position, CheckBox checkBox) {
		this.adapter = adapter;
		this.book = book;
		this.position = position;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View view) {
		// A blank id or name marks the placeholder entry, which can never be selected.
		if ("".equals(book.getBookId()) || "".equals(book.getName())) {
			return;
		}
		adapter.checked[position] = !adapter.checked[position];
		// The flag is flipped first. Setting the checkbox then writes the same value back through
		// the checkbox listener, and that listener reports the updated count.
		checkBox.setChecked(adapter.checked[position]);
	}
}
