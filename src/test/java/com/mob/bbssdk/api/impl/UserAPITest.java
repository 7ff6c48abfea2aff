/*
 * Exercises UserAPI, and ForumAPI for thread lists, against a ForumServer that is started before
 * each test and stopped after it. Tests sign in through the login helper, after which the
 * signed-in user and its access token live in BBSSDKCache and later calls read them from there.
 * search wraps searchPosts in the same way, and raw adapts a Result to the job callback that
 * doPostRequest and doGetRequest take. Errors are checked through Result's message and code, which
 * carry the server's status numbers.
 */
package com.mob.bbssdk.api.impl;

import static com.mob.bbssdk.ForumTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mob.bbssdk.API;
import com.mob.bbssdk.BBSSDK;
import com.mob.bbssdk.ForumTestSupport.Result;
import com.mob.bbssdk.InvalidUserException;
import com.mob.bbssdk.api.ForumAPI;
import com.mob.bbssdk.api.UserAPI;
import com.mob.bbssdk.impl.BBSSDKCache;
import com.mob.bbssdk.impl.BBSSDKJobCallback;
import com.mob.bbssdk.model.Banner;
import com.mob.bbssdk.model.FavoriteReturn;
import com.mob.bbssdk.model.FavoriteThread;
import com.mob.bbssdk.model.Follower;
import com.mob.bbssdk.model.Following;
import com.mob.bbssdk.model.ForumThread;
import com.mob.bbssdk.model.NewsArticle;
import com.mob.bbssdk.model.Notification;
import com.mob.bbssdk.model.User;
import com.mob.bbssdk.model.UserOperations;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import forumserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class UserAPITest {
	private ForumServer server;
	private UserAPI api;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		api = BBSSDK.getApi(UserAPI.class);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private User login(String name) {
		Result<User> user = new Result<User>();
		// The password is always the name plus "-pass", as for the account registered in the
		// account test. The 0 and the three nulls are passed through without being examined.
		api.login(name, name + "-pass", 0, null, null, null, true, user);
		return user.get();
	}

	private static void assertLoggedOut(UserAPI api) {
		// getCurrentUser throws InvalidUserException when no user is cached, so reaching fail
		// means a user is still signed in.
		try {
			api.getCurrentUser();
			fail("still logged in");
		} catch (InvalidUserException expected) {
		}
	}

	@Test
	public void account() throws Exception {
		Result<User> wrong = new Result<User>();
		// A wrong password fails with the server's message, and the callback still reports
		// ACTION_LOGIN as its action.
		api.login("anna", "guess", 0, null, null, null, true, wrong);
		assertEquals("wrong user name or password", wrong.errorMessage());
		assertEquals(UserAPI.ACTION_LOGIN, wrong.action);

		Result<User> registered = new Result<User>();
		api.register("dora", "dora-pass", "dora@example.com", 13.4, 52.5, true, registered);
		assertEquals("dora", registered.get().userName);
		Result<User> again = new Result<User>();
		// Registering the same name again, even with a different address, is refused with 409.
		api.register("dora", "other-pass", "dora2@example.com", null, null, false, again);
		assertEquals(409, again.errorCode());

		// login buffers the user, then keeps the token in that user's file
		User dora = login("dora");
		assertEquals(registered.get().uid, api.getCurrentUser().uid);
		// The stored token is 36 characters long, the length of a hyphenated UUID string; the sign
		// URL test matches it as hex digits and hyphens.
		assertEquals(36, BBSSDKCache.getCacheInstance().getAccessToken().length());

		Result<Boolean> forgot = new Result<Boolean>();
		api.forgotPwd("dora", "dora@example.com", true, forgot);
		assertTrue(forgot.get());
		Result<Boolean> forgotWrong = new Result<Boolean>();
		// The address must be the account's own; another account's address gives 400.
		api.forgotPwd("dora", "anna@example.com", true, forgotWrong);
		assertEquals(400, forgotWrong.errorCode());
		// anna's address is verified already: the server's 606 counts as done
		Result<Boolean> verified = new Result<Boolean>();
		api.sendAuthEmail("anna@example.com", "http://127.0.0.1/verify", true, verified);
		assertTrue(verified.get());

		Result<User> social = new Result<User>();
		// A social login yields a separate account and replaces the cached current user, so
		// getCurrentUser now returns that account.
		api.socialAuthLogin("wechat", "open-1", "wx-token", 2, "Wei", "http://127.0.0.1/wei.png", 0, null, null, null, true, social);
		assertEquals("Wei", social.get().userName);
		assertEquals("Wei", api.getCurrentUser().userName);
		assertFalse(dora.uid == social.get().uid);

		Result<Boolean> logout = new Result<Boolean>();
		// Logging out clears the cached user, so getCurrentUser throws afterwards.
		api.logout(true, logout);
		assertTrue(logout.get());
		assertLoggedOut(api);
	}

	@Test
	public void staleTokenClearsTheUser() throws Exception {
		login("anna");
		// Overwriting the token makes the next authenticated call get 111 from the server; the SDK
		// then drops the cached user, which assertLoggedOut checks.
		BBSSDKCache.getCacheInstance().setAccessToken("expired");
		Result<ArrayList<Notification>> list = new Result<ArrayList<Notification>>();
		api.getNotificationList(1, 10, true, list);
		assertEquals("please log in", list.errorMessage());
		assertEquals(111, list.errorCode());
		assertLoggedOut(api);
	}

	@Test
	public void profile() throws Exception {
		login("anna");
		Result<User> updated = new Result<User>();
		// The reply updates both the returned user and the cached current user, and the token
		// keeps its 36-character form afterwards.
		api.updateUserInfo(null, null, "Feeling better", null, "Hamburg", true, updated);
		assertEquals("Feeling better", updated.get().sign);
		assertEquals("Hamburg", api.getCurrentUser().location);
		assertEquals(36, BBSSDKCache.getCacheInstance().getAccessToken().length());

		Result<User> byId = new Result<User>();
		api.getUserInfo(1, true, byId);
		assertEquals("anna@example.com", byId.get().email);
		Result<User> byName = new Result<User>();
		// Looked up by name, another user's profile has no email, while the lookup by id 1, the
		// signed-in user, includes it.
		api.getUserInfo("carl", true, byName);
		assertEquals("Oslo", byName.get().location);
		assertNull(byName.get().email);

		Result<UserOperations> mine = new Result<UserOperations>();
		// A null uid asks for the signed-in user's own permissions; uid 3 is a user who may reply
		// but not post.
		api.getUserOperations(null, true, mine);
		assertTrue(mine.get().allowUpload);
		Result<UserOperations> newcomer = new Result<UserOperations>();
		api.getUserOperations(3, true, newcomer);
		assertFalse(newcomer.get().allowPost);
		assertTrue(newcomer.get().allowReply);
	}

	@Test
	public void threadsPostsAndFavourites() {
		ForumAPI forum = BBSSDK.getApi(ForumAPI.class);
		Result<ArrayList<ForumThread>> page1 = new Result<ArrayList<ForumThread>>();
		// Threads come highest id first: page 1 of size 2 starts at tid 3, and page 2 continues
		// with the remaining thread.
		forum.getThreadList(ForumAPI.THREAD_TYPE.SUBJECT, 1, 2, true, page1);
		assertEquals(3L, page1.get().get(0).tid);
		assertEquals(2, page1.get().size());
		Result<ArrayList<ForumThread>> page2 = new Result<ArrayList<ForumThread>>();
		forum.getThreadList(ForumAPI.THREAD_TYPE.SUBJECT, 2, 2, true, page2);
		assertEquals("anna", page2.get().get(0).author);
		Result<ForumThread> detail = new Result<ForumThread>();
		forum.getThreadDetail(1, true, detail);
		assertEquals("After three months on a higher dose my TSH is finally 2.1.", detail.get().message);
		assertEquals(1, detail.get().replies);
		assertEquals(41, detail.get().views);

		login("ben");
		Result<Boolean> like = new Result<Boolean>();
		// recordLikePost toggles: the first call reports true, and the same call again reports
		// false.
		api.recordLikePost(1, 1, true, like);
		assertTrue(like.get());
		Result<Boolean> unlike = new Result<Boolean>();
		api.recordLikePost(1, 1, true, unlike);
		assertFalse(unlike.get());

		Result<FavoriteReturn> fav = new Result<FavoriteReturn>();
		api.favoritePost(1, 1, true, fav);
		assertEquals(1L, fav.get().tid);
		Result<ArrayList<FavoriteThread>> favs = new Result<ArrayList<FavoriteThread>>();
		api.getFavoritePostList(1, 10, true, favs);
		assertEquals(fav.get().favid, favs.get().get(0).favid);
		assertEquals("My TSH went from 6 to 2", favs.get().get(0).subject);
		Result<Boolean> unfav = new Result<Boolean>();
		api.unfavoritePost(1, true, unfav);
		assertTrue(unfav.get());
		Result<ArrayList<FavoriteThread>> none = new Result<ArrayList<FavoriteThread>>();
		api.getFavoritePostList(1, 10, true, none);
		// After unfavoritePost the favourites list is empty again.
		assertTrue(none.get().isEmpty());

		Result<ArrayList<ForumThread>> own = new Result<ArrayList<ForumThread>>();
		// A null uid lists the signed-in user's own threads; uid 3 lists that user's threads.
		api.getPersonalPostList(null, 1, 10, true, own);
		assertEquals(2L, own.get().get(0).tid);
		Result<ArrayList<ForumThread>> carls = new Result<ArrayList<ForumThread>>();
		api.getPersonalPostList(3, 1, 10, true, carls);
		assertEquals(3L, carls.get().get(0).tid);

		Result<Boolean> report = new Result<Boolean>();
		api.resportAccusation("spam", 4L, 1L, null, true, report);
		assertTrue(report.get());
		Result<List<Banner>> banners = new Result<List<Banner>>();
		api.getBannerList(true, banners);
		// A banner's tid is compared as a String, unlike the long tid of ForumThread.
		assertEquals("1", banners.get().get(0).tid);
		assertEquals(1, banners.get().size());
	}

	/**
	 * Fetches page 1, size 10, of the search hits. The element type depends on the search type, so
	 * callers cast.
	 */
	private ArrayList<Object> search(String word, UserAPI.SEARCH_TYPE type) {
		Result<ArrayList<Object>> hits = new Result<ArrayList<Object>>();
		api.searchPosts(word, type, 1, 10, true, hits);
		return hits.get();
	}

	@Test
	public void searchEachType() {
		// THREAD and POST both yield ForumThread, and POST also fills pid. USER yields User, and
		// part of a name is enough to match it. PORTAL yields NewsArticle.
		assertEquals(1L, ((ForumThread) search("tsh", UserAPI.SEARCH_TYPE.THREAD).get(0)).tid);
		ForumThread post = (ForumThread) search("ferritin", UserAPI.SEARCH_TYPE.POST).get(0);
		assertEquals(5L, post.pid);
		assertEquals(2L, post.tid);
		assertEquals("carl", ((User) search("car", UserAPI.SEARCH_TYPE.USER).get(0)).userName);
		assertEquals(3L, ((NewsArticle) search("iodine", UserAPI.SEARCH_TYPE.PORTAL).get(0)).aid);
		// ALL mixes kinds in one list, with the forum thread before the article here.
		ArrayList<Object> all = search("iodine", UserAPI.SEARCH_TYPE.ALL);
		assertEquals(2, all.size());
		assertEquals(3L, ((ForumThread) all.get(0)).tid);
		assertTrue(all.get(1) instanceof NewsArticle);
	}

	@Test
	public void follows() {
		login("anna");
		Result<Boolean> follow = new Result<Boolean>();
		// Following is by uid. uid 1 is the signed-in user, so following it is rejected with 400.
		api.followUser(3, true, follow);
		assertTrue(follow.get());
		Result<Boolean> self = new Result<Boolean>();
		api.followUser(1, true, self);
		assertEquals(400, self.errorCode());

		Result<List<Following>> followings = new Result<List<Following>>();
		// A null uid means the signed-in user's followings; passing uid 1 explicitly further down
		// reads the same list.
		api.getFollowingList(null, 1, 10, true, followings);
		assertEquals("carl", followings.get().get(0).userName);
		Result<List<Follower>> followers = new Result<List<Follower>>();
		api.getFollowersList(3, 1, 10, true, followers);
		assertEquals(1L, followers.get().get(0).uid);
		Result<ArrayList<ForumThread>> dynamic = new Result<ArrayList<ForumThread>>();
		// Lists threads by users the signed-in user follows, here thread 3 of uid 3.
		api.getFollowingsPostsList(1, 10, true, dynamic);
		assertEquals(3L, dynamic.get().get(0).tid);

		Result<Boolean> unfollow = new Result<Boolean>();
		api.unfollowUser(3, true, unfollow);
		assertTrue(unfollow.get());
		Result<List<Following>> after = new Result<List<Following>>();
		api.getFollowingList(1, 1, 10, true, after);
		assertTrue(after.get().isEmpty());
	}

	@Test
	public void notifications() {
		// The follow below creates a notification for uid 1. Logging in again then replaces the
		// cached user and token, so the list is read as uid 1.
		login("ben");
		Result<Boolean> followed = new Result<Boolean>();
		api.followUser(1, true, followed);
		assertTrue(followed.get());
		login("anna");
		Result<ArrayList<Notification>> list = new Result<ArrayList<Notification>>();
		api.getNotificationList(1, 10, true, list);
		assertEquals("follow", list.get().get(0).type);
		assertEquals("ben replied to \"My TSH went from 6 to 2\"", list.get().get(1).note);

		String id = list.get().get(0).messageId;
		Result<Boolean> read = new Result<Boolean>();
		// Marking one message read keeps it; deleting the other leaves one message, which now
		// reports readed.
		api.setNotificationReaded(id, true, read);
		assertTrue(read.get());
		Result<Boolean> deleted = new Result<Boolean>();
		api.delNotification(list.get().get(1).messageId, true, deleted);
		assertTrue(deleted.get());
		Result<ArrayList<Notification>> after = new Result<ArrayList<Notification>>();
		api.getNotificationList(1, 10, true, after);
		assertEquals(1, after.get().size());
		assertTrue(after.get().get(0).readed);
		Result<Boolean> missing = new Result<Boolean>();
		// An unknown message id fails with the server's message.
		api.delNotification("m0", true, missing);
		assertEquals("no such message", missing.errorMessage());
	}

	/** Hands a raw reply to a Result. */
	private static BBSSDKJobCallback<Map<String, Object>> raw(final Result<Map<String, Object>> result) {
		// An anonymous adapter, so that the raw job callback's results reach the same Result used
		// for typed calls, including its looper-draining get.
		return new BBSSDKJobCallback<Map<String, Object>>() {
			public void onSuccess(API api, int action, Map<String, Object> reply) {
				result.onSuccess(api, action, reply);
			}

			public void onError(API api, int action, int code, Throwable t) {
				result.onError(api, action, code, t);
			}
		};
	}

	@Test
	@SuppressWarnings("unchecked")
	public void rawRequestsAndSignUrl() {
		login("carl");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("uid", 2);
		Result<Map<String, Object>> posted = new Result<Map<String, Object>>();
		// Raw calls return the whole reply map, with the payload under res; the callback's action
		// is ACTION_POSTREQEUST.
		api.doPostRequest("/v2/user/info", params, null, raw(posted), true);
		assertEquals("ben", ((Map<String, Object>) posted.get().get("res")).get("userName"));
		assertEquals(UserAPI.ACTION_POSTREQEUST, posted.action);

		params.clear();
		params.put("tid", 2);
		Result<Map<String, Object>> got = new Result<Map<String, Object>>();
		api.doGetRequest("/v2/forum/thread", params, null, raw(got), false);
		assertEquals("Tired all the time on levothyroxine?", ((Map<String, Object>) got.get().get("res")).get("subject"));

		// The signed URL appends appkey, the page number and page size, the current token and a
		// 32-hex-digit sign, in that order, which the pattern checks.
		String url = api.getSignUrl("http://127.0.0.1:18080/sign", 7, 2);
		assertTrue(url, url.matches("http://127\\.0\\.0\\.1:18080/sign\\?appkey=thyroidforumreal&pageNum=7&pageSize=2&token=[0-9a-f-]{36}&sign=[0-9a-f]{32}"));
	}
}
