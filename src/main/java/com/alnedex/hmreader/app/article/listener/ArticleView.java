/*
 * View for a single Article, taking all its callbacks from BaseView.
 */
package com.alnedex.hmreader.app.article.listener;

import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.base.BaseView;

public interface ArticleView extends BaseView<Article> {

}
