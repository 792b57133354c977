/*
 * Holds one channel record in four mutable fields: an integer id, and name, category and link
 * strings. Each is read and written only through its getter and setter.
 */
package com.cyrarex.cricket;

// One channel row of the channels table.
public class DBRow {
	private int id;
	private String name;
	private String category;
	private String link;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
