/*
 * Serializable article record; catid ties it to a NewsCategory, list items leave content unset,
 * and viewnum and commentnum are counts.
 */
package com.mob.bbssdk.model;

import java.io.Serializable;

/**
 * A news portal article; "content" is filled only by the detail call.
 */
public class NewsArticle implements Serializable {
	private static final long serialVersionUID = 1L;

	public long aid;
	public long catid;
	public String title;
	public String author;
	public String summary;
	public String content;
	public String pic;
	public long dateline;
	public int viewnum;
	public int commentnum;
}
