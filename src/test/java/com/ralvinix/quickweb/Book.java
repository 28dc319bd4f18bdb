/*
 * Test bean: a Long id plus two properties, title and pages, from which the generators build the
 * mapping, the views and the table.
 */
package com.ralvinix.quickweb;

public class Book {
	private Long id;
	private String title;
	private int pages;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}
}
