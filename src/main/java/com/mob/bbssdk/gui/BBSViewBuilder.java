package com.mob.bbssdk.gui;

import com.mob.bbssdk.gui.pages.forum.PageForumThreadDetail;

/**
 * Builds the SDK's pages. A theme installs its own builder with init; without one the plain pages are built.
 */
public class BBSViewBuilder {
	private static BBSViewBuilder instance;

	public static synchronized BBSViewBuilder getInstance() {
		if (instance == null) {
			instance = new BBSViewBuilder();
		}
		return instance;
	}

	public static synchronized void init(BBSViewBuilder builder) {
		instance = builder;
	}

	public PageForumThreadDetail buildPageForumThreadDetail() {
		return new PageForumThreadDetail();
	}
}
