/*
 * Holds one search result as two lists, books and articles, which the getters and setters read and
 * replace by reference as given.
 */
package com.alnedex.hmreader.app.search.bean;

import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Book;

import java.util.List;

public class SearchInfo {
	
	private List<Book> books;
	
	private List<Article> articles;
	
	public List<Article> getArticles() {
		return articles;
	}

	public List<Book> getBooks() {
		return books;
	}

	public void setArticles(List<Article> articles) {
		this.articles = articles;
	}

	public void setBooks(List<Book> books) {
		this.books = books;
	}

}
