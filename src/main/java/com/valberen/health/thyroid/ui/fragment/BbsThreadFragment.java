/*
 * Shows an inline forum thread list from the bbssdk GUI library and opens either one thread's
 * detail page or the library's full main page, but only once storage-read permission is held.
 * onCreate builds both pages once, so the click handlers set up in onCreateView reuse them. When
 * permission is missing, a click only sends the permission request and shows nothing, so the user
 * has to click again after granting.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valberen.health.thyroid.R;
import com.mob.bbssdk.gui.BBSViewBuilder;
import com.mob.bbssdk.gui.pages.forum.PageForumThreadDetail;
import com.mob.bbssdk.gui.pages.forum.PageMain;
import com.mob.bbssdk.gui.views.ForumThreadListView;
import com.mob.bbssdk.gui.views.ForumThreadViewType;
import com.mob.bbssdk.model.ForumThread;

import pub.devrel.easypermissions.EasyPermissions;

public class BbsThreadFragment extends Fragment {
    /**
     * Built once in onCreate and reused for every item click; each click sets the tapped thread on
     * it before showing it.
     */
    private PageForumThreadDetail threadDetailPage;
    private PageMain mainPage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PageMain is given the host activity here in onCreate, so it holds the activity attached
        // at creation time.
        mainPage = new PageMain();
        mainPage.setActivity(getActivity());
        threadDetailPage = BBSViewBuilder.getInstance().buildPageForumThreadDetail();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bbs_thread, container, false);

        // This is the inline thread list inside the layout, separate from the mainPage field.
        ForumThreadListView forumListView = view.findViewById(R.id.pageMain);
        // The view type is set before loading begins.
        forumListView.setType(ForumThreadViewType.FORUM_SUBJECT);
        forumListView.startLoadData();
        forumListView.setOnItemClickListener(new ForumThreadListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ForumThread thread) {
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                // Without permission the detail page is not opened; the request goes out under
                // code 10001 with the storage message, and nothing else happens on this click.
                if (EasyPermissions.hasPermissions(getActivity(), permissions)) {
                    threadDetailPage.setForumThread(thread);
                    threadDetailPage.show(getContext());
                } else {
                    EasyPermissions.requestPermissions(getActivity(), getString(R.string.msg_permission_storage), 10001, permissions);
                }
            }
        });

        view.findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(getActivity(), permissions)) {
                    // The status bar color is set on every click, before show.
                    mainPage.setStatusBarColor(Color.parseColor("#26de81"));
                    mainPage.show(getActivity());
                } else {
                    EasyPermissions.requestPermissions(getActivity(), getString(R.string.msg_permission_storage), 10001, permissions);
                }
            }
        });


        return view;
    }
}
