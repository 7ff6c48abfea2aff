/*
 * Exercises the forum SDK core under Robolectric: settings loading when the server drops every
 * connection, the request and response coder, the status rules of
 * DefaultJobSchedule.doWithResponse, ThreadJob's timeout and retry handling, per-user access
 * tokens in DefaultCache, and the persisted read history. Several tests work on shared singletons
 * (ForumKeySecretManager, DefaultCache, ReadHistoryManager), so their asserts read state left by
 * earlier calls in the same test. The respond helper and the Outcome callback carry each status
 * case through one schedule call. Job drives ThreadJob through a scripted sequence of errors and
 * signals its end through a latch.
 */
package com.mob.bbssdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mob.bbssdk.API;
import com.mob.bbssdk.BBSSDK;
import com.mob.bbssdk.InvalidUserException;
import com.mob.bbssdk.api.UserAPI;
import com.mob.bbssdk.api.impl.NewsAPIImpl;
import com.mob.bbssdk.gui.ReadHistoryManager;
import com.mob.bbssdk.impl.def.DefaultCache;
import com.mob.bbssdk.impl.def.DefaultDataCoder;
import com.mob.bbssdk.impl.def.DefaultJobSchedule;
import com.mob.bbssdk.model.ForumThread;
import com.mob.bbssdk.model.NewsArticle;
import com.mob.bbssdk.model.User;
import com.mob.tools.utils.Hashon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import forumserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class ForumCoreTest {

	@Test
	public void settingsFallBackToTheCachedPairWhenTheServerIsDown() throws Exception {
		// Caching the pair first gives ensureInit something to fall back on when the settings
		// request cannot complete.
		ForumKeySecretManager.saveToCache("thyroidforumreal", "f09a1c7b31223248249847f6");
		// the server's port answers each connection by closing it
		final ServerSocket down = new ServerSocket(ForumServer.DEFAULT_PORT, 50, InetAddress.getByName("127.0.0.1"));
		// The loop ends only when down.close() makes accept throw, and the empty catch takes that
		// as the signal to stop.
		Thread closer = new Thread() {
			public void run() {
				try {
					while (true) {
						down.accept().close();
					}
				} catch (IOException e) {
					// closed
				}
			}
		};
		closer.start();
		try {
			// ensureInit runs while every connection is dropped, so the settings load fails;
			// closing the socket in finally frees the port even if init throws.
			BBSSDK.ensureInit();
		} finally {
			down.close();
		}
		assertEquals("thyroidforumreal", ForumKeySecretManager.getForumKey());
		assertEquals("f09a1c7b31223248249847f6", ForumKeySecretManager.getForumSecret());
		// The flag stays false because the key and secret came from the cache, not from the
		// server.
		assertFalse(ForumKeySecretManager.getBBSSettings().loadedsuccessfully);
	}

	@Test
	public void dataCoderRoundTrip() throws Exception {
		DefaultDataCoder coder = new DefaultDataCoder();
		HashMap<String, Object> body = new HashMap<String, Object>();
		// The text mixes non-ASCII letters with digits and a unit, so the round trip covers
		// multi-byte characters.
		body.put("message", "T4 \u00e9l\u00e8ve, 17 pmol/L");
		body.put("aid", 3);
		ResponseBody rsp = new ResponseBody();
		rsp.code = 200;
		// The encoded form must not show the plain text; with code 200, decode reverses it and
		// Hashon parses back a map equal to body, so the number 3 must come back as an equal
		// value.
		rsp.response = coder.encodeRequestBody(null, 0, body, null);
		assertFalse(rsp.response.contains("pmol"));
		assertEquals(body, new Hashon().fromJson(coder.decodeResponseBody(null, 0, rsp, null)));
		// other codes are read as they are
		rsp.code = 500;
		rsp.response = "{\"status\":500}";
		assertEquals("{\"status\":500}", coder.decodeResponseBody(null, 0, rsp, null));
	}

	/** Records what doWithResponse hands on. */
	private static class Outcome implements BBSSDKJobCallback<Map<String, Object>> {
		/**
		 * Set by onSuccess; stays null when the schedule reports an error instead.
		 */
		Map<String, Object> result;
		int code;
		String message;

		public void onSuccess(API api, int action, Map<String, Object> result) {
			this.result = result;
		}

		/**
		 * Keeps the code and the throwable's message, which the status tests compare against the
		 * server's message rules.
		 */
		public void onError(API api, int action, int code, Throwable throwable) {
			this.code = code;
			message = throwable.getMessage();
		}
	}

	/**
	 * Wraps one doWithResponse call with a single-callback set; a null json hands null on as the
	 * response, and the returned Outcome shows which callback the schedule chose.
	 */
	private static Outcome respond(API api, int action, String json) {
		Outcome outcome = new Outcome();
		HashSet<BBSSDKJobCallback<Map<String, Object>>> callbacks = new HashSet<BBSSDKJobCallback<Map<String, Object>>>();
		callbacks.add(outcome);
		BBSSDKJobSchedule<Map<String, Object>> schedule = new DefaultJobSchedule();
		schedule.doWithResponse(api, action, false, json == null ? null : new Hashon().fromJson(json), callbacks);
		return outcome;
	}

	@Test
	public void statusRules() throws Exception {
		API news = new NewsAPIImpl();
		// Gives the schedule an object of type UserAPI whose every method returns null, so the
		// user-action rules below can be reached without a real implementation.
		API user = (API) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {UserAPI.class},
				(proxy, method, args) -> null);
		User u = new User();
		u.userName = "carol";
		DefaultCache cache = DefaultCache.getInstance();

		assertEquals("ok", respond(news, 3, "{\"status\":200,\"res\":\"ok\"}").result.get("res"));
		// An empty object has no status, and the schedule reports it as error 900 with the text no
		// data.
		Outcome empty = respond(news, 3, "{}");
		assertEquals(900, empty.code);
		assertEquals("no data", empty.message);

		// 111 logs the user out, except on login, auth email and social login
		cache.setBufferedUser(u);
		// Status 111 on login still goes to onError, but the buffered user stays in place.
		assertEquals(111, respond(user, UserAPI.ACTION_LOGIN, "{\"status\":111}").code);
		assertEquals("carol", cache.getBufferedUser().userName);
		// The same status from any other API logs out, after which getBufferedUser throws
		// InvalidUserException rather than returning null.
		assertEquals(111, respond(news, 3, "{\"status\":111}").code);
		try {
			cache.getBufferedUser();
			fail("user kept after 111");
		} catch (InvalidUserException expected) {
		}

		// 605/606/613 are success for those three; only the auth email's 606 becomes 200
		assertEquals(605, respond(user, UserAPI.ACTION_LOGIN, "{\"status\":605}").result.get("status"));
		assertEquals(200, respond(user, UserAPI.ACTION_SEND_AUTH_EMAIL, "{\"status\":606}").result.get("status"));
		assertEquals(606, respond(user, UserAPI.ACTION_SOCIAL_AUTH_LOGIN, "{\"status\":606}").result.get("status"));
		assertEquals(613, respond(user, UserAPI.ACTION_SOCIAL_AUTH_LOGIN, "{\"status\":613}").result.get("status"));
		// Registration is not one of the three exempt actions, so 605 goes to onError and result
		// stays null.
		Outcome register = respond(user, UserAPI.ACTION_REGISTER, "{\"status\":605,\"res\":\"taken\"}");
		assertNull(register.result);
		assertEquals(605, register.code);

		// the message: "message" (escapes decoded), else "res", else a fixed text
		assertEquals("Gr\u00fc\u00dfe", respond(news, 3, "{\"status\":500,\"message\":\"Gr\\\\u00fc\\\\u00dfe\",\"res\":\"x\"}").message);
		assertEquals("x", respond(news, 3, "{\"status\":500,\"res\":\"x\"}").message);
		assertEquals("Nothing got!", respond(news, 3, "{\"status\":500}").message);
	}

	/** A job whose execute throws the given errors in turn, then succeeds. */
	private static class Job extends ThreadJob {
		/**
		 * Errors thrown by execute, one per run in order; once runs passes their count, execute
		 * succeeds.
		 */
		final List<Throwable> throwing = new ArrayList<Throwable>();
		/**
		 * Counted down by whichever of success, onTimeout or onError ends the job, so await waits
		 * on one latch for all three.
		 */
		final CountDownLatch done = new CountDownLatch(1);
		int runs;
		String outcome;

		Job(Throwable... errors) {
			super("job");
			for (Throwable t : errors) {
				throwing.add(t);
			}
		}

		/**
		 * Starts the job's thread and fails the test if no outcome arrives within five seconds.
		 */
		Job await() throws InterruptedException {
			start();
			assertTrue(done.await(5, TimeUnit.SECONDS));
			return this;
		}

		protected void execute() throws Throwable {
			runs++;
			if (runs <= throwing.size()) {
				throw throwing.get(runs - 1);
			}
			outcome = "ok";
			done.countDown();
		}

		protected void onTimeout(Throwable t) {
			outcome = "timeout";
			done.countDown();
		}

		protected void onError(Throwable t) {
			outcome = "error:" + t.getMessage();
			done.countDown();
		}
	}

	@Test
	public void threadJobTimeoutResetAndRetry() throws Exception {
		// A socket timeout goes to onTimeout without another run.
		assertEquals("timeout", new Job(new SocketTimeoutException("slow")).await().outcome);
		String reset = "recvfrom failed: ECONNRESET (Connection reset by peer)";
		// A connection reset is retried once: the first run throws, the second succeeds, so runs
		// is 2.
		Job retried = new Job(new SocketException(reset)).await();
		assertEquals("ok", retried.outcome);
		assertEquals(2, retried.runs);
		// After a reset, the retry's timeout is reported through onError with its message, not
		// through onTimeout, and no third run is made.
		Job failedTwice = new Job(new SocketException(reset), new SocketTimeoutException("again")).await();
		assertEquals("error:again", failedTwice.outcome);
		// Other socket errors, such as a broken pipe, and errors outside sockets go straight to
		// onError.
		assertEquals("error:Broken pipe", new Job(new SocketException("Broken pipe")).await().outcome);
		assertEquals("error:bad", new Job(new IllegalStateException("bad")).await().outcome);
	}

	@Test
	public void accessTokenIsKeptPerUser() throws Exception {
		DefaultCache cache = DefaultCache.getInstance();
		User dora = new User();
		dora.userName = "dora";
		User emil = new User();
		emil.userName = "emil";
		// Tokens follow the buffered user: switching to a user with no token gives the empty
		// string, and switching back restores the earlier one.
		cache.setBufferedUser(dora);
		cache.setAccessToken("token-dora");
		cache.setBufferedUser(emil);
		assertEquals("", cache.getAccessToken());
		cache.setAccessToken("token-emil");
		cache.setBufferedUser(dora);
		assertEquals("token-dora", cache.getAccessToken());
		assertEquals("dora", cache.getBufferedUser().userName);
		// logging out drops that user's token
		cache.setBufferedUser(null);
		cache.setBufferedUser(dora);
		assertEquals("", cache.getAccessToken());
		cache.setBufferedUser(emil);
		assertEquals("token-emil", cache.getAccessToken());
	}

	/**
	 * Builds a thread carrying only its id, which is all the history compares.
	 */
	private static ForumThread thread(long tid) {
		ForumThread t = new ForumThread();
		t.tid = tid;
		return t;
	}

	@Test
	public void readHistory() throws Exception {
		ReadHistoryManager history = ReadHistoryManager.getInstance();
		NewsArticle article = new NewsArticle();
		article.aid = 1;
		// Trace: the asserts expect newest first with a re-read entry moved to the front, so
		// adding t1, a, t2, t1 leaves t1, t2, a and a count of 3.
		history.addReadedThread(thread(1));
		history.addReadedArticle(article);
		history.addReadedThread(thread(2));
		history.addReadedThread(thread(1));
		assertEquals(3, history.getReadedCount());
		assertEquals(1L, ((ForumThread) history.getReaded().get(0)).tid);
		assertSame(article, history.getReaded().get(2));
		assertTrue(history.isArticleReaded(article));
		assertFalse(history.isThreadReaded(3));
		// A null article counts as unread rather than throwing.
		assertFalse(history.isArticleReaded(null));
		history.removeReadeThread(thread(2));
		assertFalse(history.isThreadReaded(2));

		// The private constructor builds a fresh manager that reloads from storage, showing the
		// additions and the removal of thread 2 were persisted.
		Constructor<ReadHistoryManager> c = ReadHistoryManager.class.getDeclaredConstructor();
		c.setAccessible(true);
		ReadHistoryManager reloaded = c.newInstance();
		assertEquals(2, reloaded.getReadedCount());
		assertTrue(reloaded.isThreadReaded(1));
		assertTrue(reloaded.isArticleReaded(1));

		// Clearing is persisted too, so a newer instance starts with no entries.
		reloaded.clearReaded();
		assertEquals(0, c.newInstance().getReadedCount());
	}
}
