/*
 * View contract for book search results, typed to Book items through BaseView.
 */
package com.alnedex.hmreader.app.search.view;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.base.BaseView;

public interface SearchResultView extends BaseView<Book> {

}
