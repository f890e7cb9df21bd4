package com.alnedex.hmreader.app.search.bean;

/**
 * One search suggestion; type "1" is a book, any other value an article.
 */
public class SuggestInfo {
	
	private String keyword;
	
	private String type;
	
	public String getKeyword() {
		return keyword;
	}

	public String getType() {
		return type;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setType(String type) {
		this.type = type;
	}

}
