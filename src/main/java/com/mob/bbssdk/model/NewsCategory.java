/*
 * Serializable news category: catid, its name, and articles, the number of articles it holds.
 */
package com.mob.bbssdk.model;

import java.io.Serializable;

/**
 * A news portal category.
 */
public class NewsCategory implements Serializable {
	private static final long serialVersionUID = 1L;

	public long catid;
	public String catname;
	public int articles;
}
