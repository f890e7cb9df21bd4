/*
 * View contract for search pages, typed to Article items through BaseView.
 */
package com.alnedex.hmreader.app.search.view;

import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.base.BaseView;

public interface SearchPageView extends BaseView<Article>{

}
