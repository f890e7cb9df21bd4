package com.alnedex.hmreader.app.search.bean;

/**
 * One hot search word; type "1" marks a highlighted word.
 */
public class HotKeyInfo {
	
	private String name;
	
	private String type;
	
	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

}
