/*
 * Callbacks an article view receives after favorite add and remove actions.
 */
package com.alnedex.hmreader.app.article.listener;

public interface ArticleFavoriteListener {

	public void onAddFavorite();
	
	public void onRemoveFavorite();
	
	public void onPrevious();
	
	public void onNext();
		
}
