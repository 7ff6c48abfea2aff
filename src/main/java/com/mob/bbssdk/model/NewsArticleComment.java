/*
 * Serializable comment record: aid links it to its NewsArticle, and uid and username link it to
 * its author.
 */
package com.mob.bbssdk.model;

import java.io.Serializable;

/**
 * A comment on a news article.
 */
public class NewsArticleComment implements Serializable {
	private static final long serialVersionUID = 1L;

	public long cid;
	public long aid;
	public long uid;
	public String username;
	public String message;
	public String deviceName;
	public String POITitle;
	public String address;
	public long dateline;
}
