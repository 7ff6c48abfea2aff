/*
 * Serializable banner record; every field, the ids included, is kept as the server's text, and
 * btype tells what the banner opens.
 */
package com.mob.bbssdk.model;

import java.io.Serializable;

/**
 * A banner of the forum or the news portal. The ids are strings, as the server sends them.
 */
public class Banner implements Serializable {
	private static final long serialVersionUID = 1L;

	public String picture;
	public String title;
	/** What the banner opens: "link", "thread" or "article". */
	public String btype;
	public String link;
	public String tid;
	public String fid;
	public String aid;
}
