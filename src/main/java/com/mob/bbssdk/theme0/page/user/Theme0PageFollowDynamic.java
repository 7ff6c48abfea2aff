/*
 * Sets up a titled page: it inflates a layout by resource name, sets the title bar's back icon and
 * title, then locates the pull-request view and starts a pull-down on it.
 */
package com.mob.bbssdk.theme0.page.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mob.bbssdk.gui.pages.BasePageWithTitle;
import com.mob.bbssdk.gui.views.pullrequestview.FollowDynamicPullRequestView;

public class Theme0PageFollowDynamic extends BasePageWithTitle {
    private FollowDynamicPullRequestView pullRequestView;

    @Override
    protected View onCreateContentView(Context context) {
        // Inflating with a null parent ignores the root element's layout parameters.
        return LayoutInflater.from(context).inflate(getLayoutId("bbs_theme0_follow_dynamic"), null);
    }

    @Override
    protected void onViewCreated(View view) {
        titleBar.setLeftImageResource(getDrawableId("bbs_titlebar_back_black"));
        titleBar.setTitle(getStringRes("bbs_theme0_follow_dynamic"));

        pullRequestView = (FollowDynamicPullRequestView) view.findViewById(getIdRes("pullRequestView"));
        // If the layout lacks this id, the lookup returns null and this call throws.
        pullRequestView.performPullingDown(true);
    }
}
