/*
 * Holds static restyling helpers; modifyUniformWhiteStyle recolours a page's title bar in place
 * and changes only colours, not layout or content.
 */
package com.mob.bbssdk.theme0.page;

import android.graphics.Color;

import com.mob.bbssdk.gui.pages.BasePageWithTitle;
import com.mob.bbssdk.gui.views.TitleBar;

/**
 * Theme0's restyling of the SDK's pages.
 */
public class Theme0StyleModifier {

	/** A white title bar with dark text, for pages whose content is white too. */
	public static void modifyUniformWhiteStyle(BasePageWithTitle page) {
		TitleBar titleBar = page.getTitleBar();
		titleBar.setBackgroundColor(Color.WHITE);
		// The title and the right-hand text share the same dark grey so that they read on white.
		titleBar.getTitleView().setTextColor(Color.parseColor("#333333"));
		titleBar.getRightTextView().setTextColor(Color.parseColor("#333333"));
	}
}
