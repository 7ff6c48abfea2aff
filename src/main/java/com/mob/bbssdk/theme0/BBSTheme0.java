/*
 * Installs theme0 by handing BBSViewBuilder an anonymous builder that overrides only the thread
 * detail page, so every other page comes from the base builder.
 */
package com.mob.bbssdk.theme0;

import android.view.View;

import com.mob.bbssdk.gui.BBSViewBuilder;
import com.mob.bbssdk.gui.pages.forum.PageForumThreadDetail;
import com.mob.bbssdk.theme0.page.Theme0StyleModifier;

/**
 * Theme0: its builder gives the SDK's pages theme0's white style.
 */
public class BBSTheme0 {

	public static void init() {
		BBSViewBuilder.init(new BBSViewBuilder() {
			@Override
			public PageForumThreadDetail buildPageForumThreadDetail() {
				return new PageForumThreadDetail() {
					@Override
					protected void onViewCreated(View view) {
						// Restyles after super.onViewCreated, so these settings come last: first
						// the white title bar, then a black back arrow.
						super.onViewCreated(view);
						Theme0StyleModifier.modifyUniformWhiteStyle(this);
						titleBar.setLeftImageResource(getDrawableId("bbs_theme0_titlebar_back_black"));
					}
				};
			}
		});
	}
}
