/*
 * Shows a titled page whose content view loads a sign URL. Callers set the URL and user id before
 * the view is created, and onViewCreated turns them into the final URL, hands it to the sign view
 * and starts loading.
 */
package com.mob.bbssdk.theme0.page.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mob.bbssdk.BBSSDK;
import com.mob.bbssdk.api.UserAPI;
import com.mob.bbssdk.gui.pages.BasePageWithTitle;
import com.mob.bbssdk.theme0.page.Theme0StyleModifier;
import com.mob.bbssdk.theme0.view.Theme0UserSignView;

/**
 * Theme0中加载signUrl的页面
 */
public class Theme0PageSign extends BasePageWithTitle {

	protected String signUrl;
	/**
	 * Used only when signUrl is non-null, so a uid set alone has no effect.
	 */
	protected int uid;

	protected Theme0UserSignView userSignView;

	protected View onCreateContentView(Context context) {
		return LayoutInflater.from(context).inflate(getLayoutId("bbs_theme0_sign"), null);
	}

	protected void onViewCreated(View view) {
		Theme0StyleModifier.modifyUniformWhiteStyle(this);

		titleBar.setLeftImageResource(getDrawableId("bbs_theme0_titlebar_back_black"));
		titleBar.setTitle(getStringRes("bbs_theme0_sign_title"));

		userSignView = (Theme0UserSignView) view.findViewById(getIdRes("userSignView"));
		// A null URL skips the API rewrite and reaches the view as null.
		if (signUrl != null) {
			// Overwrites the field, so it holds the rewritten URL from here on.
			signUrl = BBSSDK.getApi(UserAPI.class).getSignUrl(signUrl, uid, 2);
		}
		userSignView.setSignUrl(signUrl);
		userSignView.loadData();
	}

	/**
	 * 设置signUrl
	 */
	public void setSignUrl(String signUrl) {
		this.signUrl = signUrl;
	}

	/**
	 * 设置用户id
	 */
	public void setUid(int uid) {
		this.uid = uid;
	}

}
