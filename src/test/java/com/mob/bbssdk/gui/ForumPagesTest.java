/*
 * Drives the forum GUI pages under Robolectric against ForumServer. Each page is shown from a
 * plain activity that records the intent for PageHostActivity, and hostStartedBy builds and runs
 * that host. find searches a view tree depth first for a view of a given type. awaitItems idles
 * the main looper until a list adapter holds enough rows, since server replies are delivered on
 * that looper. The tests cover opening a thread from the main page, a list's item click callback,
 * the sign page's URL and the follow dynamic page.
 */
package com.mob.bbssdk.gui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.mob.bbssdk.BBSSDK;
import com.mob.bbssdk.ForumTestSupport;
import com.mob.bbssdk.ForumTestSupport.Result;
import com.mob.bbssdk.api.UserAPI;
import com.mob.bbssdk.gui.pages.forum.PageMain;
import com.mob.bbssdk.gui.views.ForumThreadListView;
import com.mob.bbssdk.gui.views.ForumThreadViewType;
import com.mob.bbssdk.gui.views.TitleBar;
import com.mob.bbssdk.gui.views.pullrequestview.FollowDynamicPullRequestView;
import com.mob.bbssdk.model.ForumThread;
import com.mob.bbssdk.model.User;
import com.mob.bbssdk.theme0.page.user.Theme0PageFollowDynamic;
import com.mob.bbssdk.theme0.page.user.Theme0PageSign;
import com.mob.bbssdk.theme0.view.Theme0UserSignView;
import com.mob.tools.PageHostActivity;
import com.valberen.health.thyroid.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import forumserver.ForumServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The forum pages against the forum server stand-in, under the app's own start (Application, BBSTheme0). */
@RunWith(RobolectricTestRunner.class)
public class ForumPagesTest {
	private ForumServer server;
	private Activity caller;

	@Before
	public void setUp() throws Exception {
		server = ForumTestSupport.startServer();
		// A running activity to start pages from; Robolectric records its started intents instead
		// of launching them.
		caller = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static PageHostActivity hostStartedBy(Activity activity) {
		// Consumes the next recorded start intent, so it must be called after the page's show and
		// once for each start.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return Robolectric.buildActivity(PageHostActivity.class, intent).setup().get();
	}

	private static <T extends View> T find(View view, Class<T> type) {
		// Returns the first match in depth-first, child order, or null when no view of the type
		// exists.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static <T extends View> T find(Activity host, Class<T> type) {
		return find(host.getWindow().getDecorView(), type);
	}

	/** Runs the main thread, where answers arrive, until the list holds count items. */
	private static void awaitItems(ListAdapter adapter, int count) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		// Unlike ForumTestSupport.await, this sleeps between idles, giving background threads time
		// to post their replies. It fails after 30 seconds and reports the count reached.
		while (adapter.getCount() < count) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
			if (System.currentTimeMillis() > end) {
				fail("the list has " + adapter.getCount() + " items");
			}
		}
	}

	private static String text(Activity host, int id) {
		return ((TextView) host.findViewById(id)).getText().toString();
	}

	@Test
	public void mainPageListsThreadsAndOpensTheTappedOnesDetail() throws Exception {
		PageMain page = new PageMain();
		page.setActivity(caller);
		// The colour set on the page is expected on the host window's status bar.
		page.setStatusBarColor(Color.parseColor("#26de81"));
		page.show(caller);
		PageHostActivity host = hostStartedBy(caller);
		assertEquals(Color.parseColor("#26de81"), host.getWindow().getStatusBarColor());

		ForumThreadListView list = find(host, ForumThreadListView.class);
		awaitItems(list.getAdapter(), 3);
		ForumThread newest = (ForumThread) list.getAdapter().getItem(0);
		assertEquals("Iodine supplements: yes or no?", newest.subject);
		// Clicks position 0 with a null view, after which the page starts a new host for the
		// thread detail.
		list.performItemClick(null, 0, 0);

		PageHostActivity detail = hostStartedBy(host);
		assertEquals(newest.subject, text(detail, R.id.textViewSubject));
		// Opening the thread marks tid 3 as read in ReadHistoryManager.
		assertTrue(ReadHistoryManager.getInstance().isThreadReaded(3));
		// the first post's text comes with the detail from the server
		long end = System.currentTimeMillis() + 30000;
		// Polls with the same idle-and-sleep pattern as awaitItems, failing after 30 seconds.
		while (!text(detail, R.id.textViewMessage).equals("My doctor said to avoid kelp tablets with Graves disease.")) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
			assertTrue("no detail", System.currentTimeMillis() < end);
		}
		// BBSTheme0, installed by the app's start, builds the detail page in its white style
		assertEquals(Color.WHITE, ((ColorDrawable) find(detail, TitleBar.class).getBackground()).getColor());
	}

	@Test
	public void threadListReportsTheTappedThread() throws Exception {
		// A bare list view with no page around it. startLoadData must be called for it to fetch,
		// and the listener receives the position and the thread.
		ForumThreadListView list = new ForumThreadListView(caller, null);
		final List<Object> tapped = new ArrayList<Object>();
		list.setType(ForumThreadViewType.FORUM_SUBJECT);
		list.setOnItemClickListener(new ForumThreadListView.OnItemClickListener() {
			@Override
			public void onItemClick(int position, ForumThread thread) {
				tapped.add(position);
				tapped.add(thread.tid);
			}
		});
		list.startLoadData();
		awaitItems(list.getAdapter(), 3);
		// Position 2 is the third of three threads with the highest tid first, so it holds tid 1.
		list.performItemClick(null, 2, 2);
		assertEquals(2, tapped.get(0));
		assertEquals(1L, tapped.get(1));
	}

	@Test
	public void signPageLoadsTheUrlSignedByUserAPI() {
		Theme0PageSign page = new Theme0PageSign();
		page.setSignUrl("http://127.0.0.1:18080/sign");
		page.setUid(3);
		page.show(caller);
		PageHostActivity host = hostStartedBy(caller);
		// The expected URL comes from getSignUrl with 3 and 2; the page set up with uid 3 must
		// have loaded exactly the same string.
		String signed = BBSSDK.getApi(UserAPI.class).getSignUrl("http://127.0.0.1:18080/sign", 3, 2);
		assertTrue(signed.contains("sign="));
		assertEquals(signed, shadowOf(find(host, Theme0UserSignView.class)).getLastLoadedUrl());
		assertEquals("Sign in", page.getTitleBar().getTitleView().getText().toString());
	}

	@Test
	public void followDynamicPageLoadsTheFollowingsPosts() throws Exception {
		UserAPI api = BBSSDK.getApi(UserAPI.class);
		Result<User> login = new Result<User>();
		// Logs in and follows uid 3 before showing the page, blocking on each Result so the page
		// sees a signed-in user with one following.
		api.login("anna", "anna-pass", 0, null, null, null, true, login);
		login.get();
		Result<Boolean> follow = new Result<Boolean>();
		api.followUser(3, true, follow);
		follow.get();

		new Theme0PageFollowDynamic().show(caller);
		FollowDynamicPullRequestView list = find(hostStartedBy(caller), FollowDynamicPullRequestView.class);
		// Exactly one thread, uid 3's, is expected in the followings' posts.
		awaitItems(list.getAdapter(), 1);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Iodine supplements: yes or no?", ((ForumThread) list.getAdapter().getItem(0)).subject);
	}
}
