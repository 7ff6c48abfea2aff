// Part of the forum server stand-in (see ForumServer): users and sessions, threads and posts,
// likes, favourites, follows, notifications, reports and search, all computed from in-memory
// state seeded from the data file. Calls that need a user answer 111 without a valid token.
package forumserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class Forum {
	private static final String[] PUBLIC_USER_KEYS = {"uid", "userName", "nickname", "gender", "sign", "avatar", "location", "credits"};
	private static final String[] THREAD_KEYS = {"tid", "fid", "forumName", "subject", "authorId", "views", "dateline"};

	private final Portal portal;
	private final List<JSONObject> users;
	private final List<JSONObject> threads;
	private final List<JSONObject> posts;
	private final List<JSONObject> likes = new ArrayList<JSONObject>();
	private final List<JSONObject> favorites = new ArrayList<JSONObject>();
	private final List<JSONObject> follows = new ArrayList<JSONObject>();
	private final List<JSONObject> notifications = new ArrayList<JSONObject>();
	private final List<JSONObject> reports = new ArrayList<JSONObject>();
	private final Map<String, Long> tokens = new HashMap<String, Long>();
	private final Map<String, Long> socialAccounts = new HashMap<String, Long>();
	private long nextId = 1000;

	Forum(JSONObject seed, Portal portal) throws JSONException {
		this.portal = portal;
		users = Portal.list(seed.getJSONArray("users"));
		threads = Portal.list(seed.getJSONArray("threads"));
		posts = Portal.list(seed.getJSONArray("posts"));
		for (JSONObject p : posts) {
			JSONObject t = thread(p.getLong("tid"));
			if (p.getLong("pid") != firstPost(t).getLong("pid")) {
				addNotification(t.getLong("authorId"), "reply", p.getLong("authorId"), t.getLong("tid"), p.getLong("dateline"));
			}
		}
	}

	private static JSONObject find(List<JSONObject> list, String key, Object value) {
		for (JSONObject o : list) {
			if (String.valueOf(value).equals(o.optString(key))) {
				return o;
			}
		}
		return null;
	}

	/** The record of list that belongs to me and whose key holds value, or null. */
	private static JSONObject mine(List<JSONObject> list, JSONObject me, String key, long value) throws JSONException {
		for (JSONObject o : list) {
			if (o.getLong("uid") == me.getLong("uid") && o.getLong(key) == value) {
				return o;
			}
		}
		return null;
	}

	private JSONObject user(long uid) {
		return find(users, "uid", uid);
	}

	private JSONObject thread(long tid) {
		return find(threads, "tid", tid);
	}

	private JSONObject firstPost(JSONObject thread) {
		JSONObject first = null;
		for (JSONObject p : posts) {
			if (p.optLong("tid") == thread.optLong("tid") && (first == null || p.optLong("pid") < first.optLong("pid"))) {
				first = p;
			}
		}
		return first;
	}

	private int count(List<JSONObject> list, String key, long value) {
		int n = 0;
		for (JSONObject o : list) {
			n += o.optLong(key) == value ? 1 : 0;
		}
		return n;
	}

	/** The user of the request's token, or null. */
	private JSONObject me(ForumServer.Request r) {
		Long uid = tokens.get(r.params.optString("token"));
		return uid == null ? null : user(uid);
	}

	private static JSONObject loginNeeded() throws JSONException {
		return ForumServer.fail(111, "please log in");
	}

	private JSONObject publicUser(JSONObject u, boolean self) throws JSONException {
		JSONObject o = new JSONObject(u, PUBLIC_USER_KEYS);
		if (self) {
			o.put("email", u.optString("email"));
		}
		return o.put("followings", count(follows, "uid", u.getLong("uid"))).put("followers", count(follows, "fuid", u.getLong("uid")));
	}

	private JSONObject session(JSONObject u) throws JSONException {
		String token = UUID.randomUUID().toString();
		tokens.put(token, u.getLong("uid"));
		return ForumServer.ok(publicUser(u, true).put("token", token));
	}

	private JSONObject threadOut(JSONObject t, boolean withMessage) throws JSONException {
		JSONObject o = new JSONObject(t, THREAD_KEYS);
		long tid = t.getLong("tid");
		String message = firstPost(t).getString("message");
		long lastpost = 0;
		for (JSONObject p : posts) {
			lastpost = p.getLong("tid") == tid ? Math.max(lastpost, p.getLong("dateline")) : lastpost;
		}
		o.put("author", user(t.getLong("authorId")).getString("userName")).put("replies", count(posts, "tid", tid) - 1)
				.put("likes", count(likes, "tid", tid)).put("lastpost", lastpost)
				.put("summary", message.length() > 80 ? message.substring(0, 80) : message).put("pid", firstPost(t).getLong("pid"));
		return withMessage ? o.put("message", message) : o;
	}

	private void addNotification(long uid, String type, long fromUid, long tid, long dateline) throws JSONException {
		String from = user(fromUid).getString("userName");
		String note = "follow".equals(type) ? from + " follows you" : from + " replied to \"" + thread(tid).getString("subject") + "\"";
		notifications.add(new JSONObject().put("messageId", "m" + ++nextId).put("uid", uid).put("type", type).put("note", note)
				.put("fromUid", fromUid).put("fromUser", from).put("tid", tid).put("readed", false).put("dateline", dateline));
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static JSONArray page(List<JSONObject> items, ForumServer.Request r) {
		return new JSONArray(Portal.page(items, r.params.optInt("pageSize", 20), r.params.optInt("pageNum", 1)));
	}

	/** An endpoint for the logged-in user only. */
	private abstract class UserEndpoint implements ForumServer.Endpoint {
		@Override
		public JSONObject handle(ForumServer.Request r) throws JSONException {
			JSONObject me = me(r);
			return me == null ? loginNeeded() : handle(r, me);
		}

		abstract JSONObject handle(ForumServer.Request r, JSONObject me) throws JSONException;
	}

	private List<JSONObject> threadsOut(List<JSONObject> list) throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject t : list) {
			out.add(threadOut(t, false));
		}
		return out;
	}

	private List<JSONObject> followList(String byKey, long uid, String otherKey) throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject f : follows) {
			if (f.getLong(byKey) == uid) {
				JSONObject other = user(f.getLong(otherKey));
				out.add(new JSONObject(other, new String[] {"uid", "userName", "avatar"}).put("dateline", f.getLong("dateline")));
			}
		}
		return out;
	}

	private List<JSONObject> search(String type, String word) throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		boolean all = "all".equals(type);
		for (JSONObject t : threads) {
			if ((all || "thread".equals(type)) && (has(t.getString("subject"), word) || has(firstPost(t).getString("message"), word))) {
				out.add(threadOut(t, false).put("type", "thread"));
			}
		}
		for (JSONObject p : posts) {
			if ((all || "post".equals(type)) && has(p.getString("message"), word)) {
				out.add(threadOut(thread(p.getLong("tid")), false).put("message", p.getString("message")).put("pid", p.getLong("pid")).put("type", "post"));
			}
		}
		for (JSONObject u : users) {
			if ((all || "user".equals(type)) && (has(u.getString("userName"), word) || has(u.optString("nickname"), word))) {
				out.add(publicUser(u, false).put("type", "user"));
			}
		}
		for (JSONObject a : portal.articles) {
			if ((all || "portal".equals(type)) && (has(a.getString("title"), word) || has(a.optString("content"), word))) {
				out.add(new JSONObject(a.toString()).put("type", "portal"));
			}
		}
		return out;
	}

	private static boolean has(String text, String word) {
		return text != null && text.toLowerCase().contains(word.toLowerCase());
	}

	void register(Map<String, ForumServer.Endpoint> endpoints) {
		endpoints.put("/v2/user/register", new ForumServer.Endpoint() {
			@Override
			public JSONObject handle(ForumServer.Request r) throws JSONException {
				String name = r.params.optString("userName").trim();
				String email = r.params.optString("email");
				if (name.isEmpty() || r.params.optString("password").length() < 6 || !email.contains("@")) {
					return ForumServer.fail(400, "a name, a password of 6 or more characters and an email are needed");
				}
				if (find(users, "userName", name) != null || find(users, "email", email) != null) {
					return ForumServer.fail(409, "name or email already registered");
				}
				JSONObject u = new JSONObject().put("uid", ++nextId).put("userName", name).put("nickname", name)
						.put("password", r.params.optString("password")).put("email", email).put("verified", false).put("credits", 0);
				users.add(u);
				return ForumServer.ok(publicUser(u, true));
			}
		});
		endpoints.put("/v2/user/login", new ForumServer.Endpoint() {
			@Override
			public JSONObject handle(ForumServer.Request r) throws JSONException {
				JSONObject u = find(users, "userName", r.params.optString("userName"));
				if (u == null || !u.getString("password").equals(r.params.optString("password"))) {
					return ForumServer.fail(401, "wrong user name or password");
				}
				return session(u);
			}
		});
		endpoints.put("/v2/user/sociallogin", new ForumServer.Endpoint() {
			@Override
			public JSONObject handle(ForumServer.Request r) throws JSONException {
				String account = r.params.optString("platform") + "/" + r.params.optString("openId");
				if (r.params.optString("openId").isEmpty() || r.params.optString("authToken").isEmpty()) {
					return ForumServer.fail(400, "no social account");
				}
				Long uid = socialAccounts.get(account);
				if (uid == null) {
					String name = r.params.optString("name", "user");
					while (find(users, "userName", name) != null) {
						name = name + nextId;
					}
					JSONObject u = new JSONObject().put("uid", ++nextId).put("userName", name).put("nickname", name)
							.put("password", UUID.randomUUID().toString()).put("gender", r.params.optInt("gender"))
							.put("avatar", r.params.optString("logo")).put("verified", true).put("credits", 0);
					users.add(u);
					socialAccounts.put(account, uid = u.getLong("uid"));
				}
				return session(user(uid));
			}
		});
		endpoints.put("/v2/user/forgotpwd", new ForumServer.Endpoint() {
			@Override
			public JSONObject handle(ForumServer.Request r) throws JSONException {
				JSONObject u = find(users, "userName", r.params.optString("userName"));
				if (u == null || !u.getString("email").equals(r.params.optString("email"))) {
					return ForumServer.fail(400, "no user with this name and email");
				}
				return ForumServer.ok(true);
			}
		});
		endpoints.put("/v2/user/authemail", new ForumServer.Endpoint() {
			@Override
			public JSONObject handle(ForumServer.Request r) throws JSONException {
				JSONObject u = find(users, "email", r.params.optString("email"));
				if (u == null) {
					return ForumServer.fail(400, "unknown email");
				}
				// 606: the address is verified already, nothing to send
				return u.optBoolean("verified") ? ForumServer.fail(606, "email already verified") : ForumServer.ok(true);
			}
		});
		endpoints.put("/v2/user/update", new UserEndpoint() {
			@Override
			JSONObject handle(ForumServer.Request r, JSONObject me) throws JSONException {
				for (String key : new String[] {"gender", "nickname", "sign", "avatar", "location"}) {
					if (r.params.has(key)) {
						me.put(key, r.params.get(key));
					}
				}
				return ForumServer.ok(publicUser(me, true));
			}
		});
		endpoints.put("/v2/user/info", new ForumServer.Endpoint() {
			@Override
			public JSONObject handle(ForumServer.Request r) throws JSONException {
				JSONObject u = r.params.has("uid") ? user(r.params.optLong("uid")) : find(users, "userName", r.params.optString("userName"));
				return u == null ? ForumServer.fail(404, "no such user") : ForumServer.ok(publicUser(u, u == me(r)));
			}
		});
		endpoints.put("/v2/user/operations", new ForumServer.Endpoint() {
			@Override
			public JSONObject handle(ForumServer.Request r) throws JSONException {
				JSONObject me = me(r);
				if (!r.params.has("userCredit") && me == null) {
					return loginNeeded();
				}
				int credits = r.params.has("userCredit") ? r.params.optInt("userCredit") : me.optInt("credits");
				return ForumServer.ok(new JSONObject().put("allowReply", credits >= 0).put("allowSearch", credits >= 0)
						.put("allowPost", credits >= 5).put("allowUpload", credits >= 20));
			}
		});
		endpoints.put("/v2/forum/report", new UserEndpoint() {
			@Override
			JSONObject handle(ForumServer.Request r, JSONObject me) throws JSONException {
				if (r.params.optString("reason").trim().isEmpty()) {
					return ForumServer.fail(400, "a reason is needed");
				}
				reports.add(new JSONObject(r.params, new String[] {"reason", "pid", "tid", "url"}).put("uid", me.getLong("uid")));
				return ForumServer.ok(true);
			}
		});
		endpoints.put("/v2/forum/like", new UserEndpoint() {
			@Override
			JSONObject handle(ForumServer.Request r, JSONObject me) throws JSONException {
				long pid = r.params.optLong("pid");
				JSONObject like = mine(likes, me, "pid", pid);
				if (like != null) {
					likes.remove(like);
					return ForumServer.ok(false);
				}
				if (find(posts, "pid", pid) == null) {
					return ForumServer.fail(404, "no such post");
				}
				likes.add(new JSONObject().put("uid", me.getLong("uid")).put("pid", pid).put("tid", find(posts, "pid", pid).getLong("tid")));
				return ForumServer.ok(true);
			}
		});
		endpoints.put("/v2/forum/favorite", new UserEndpoint() {
			@Override
			JSONObject handle(ForumServer.Request r, JSONObject me) throws JSONException {
				JSONObject post = find(posts, "pid", r.params.optLong("pid"));
				if (post == null) {
					return ForumServer.fail(404, "no such post");
				}
				JSONObject f = mine(favorites, me, "pid", post.getLong("pid"));
				if (f != null) {
					return ForumServer.ok(f);
				}
				f = new JSONObject().put("favid", ++nextId).put("uid", me.getLong("uid")).put("pid", post.getLong("pid"))
						.put("tid", post.getLong("tid")).put("dateline", now());
				favorites.add(f);
				return ForumServer.ok(f);
			}
		});
		endpoints.put("/v2/forum/unfavorite", new UserEndpoint() {
			@Override
			JSONObject handle(ForumServer.Request r, JSONObject me) throws JSONException {
				JSONObject f = mine(favorites, me, "pid", r.params.optLong("pid"));
				if (f != null) {
					favorites.remove(f);
					return ForumServer.ok(true);
				}
				return ForumServer.fail(404, "not a favourite");
			}
		});
		endpoints.put("/v2/user/threads", new ForumServer.Endpoint() {
			@Override
			public JSONObject handle(ForumServer.Request r) throws JSONException {
				JSONObject me = me(r);
				if (!r.params.has("uid") && me == null) {
					return loginNeeded();
				}
				long uid = r.params.has("uid") ? r.params.optLong("uid") : me.getLong("uid");
				List<JSONObject> own = new ArrayList<JSONObject>();
				for (JSONObject t : threads) {
					if (t.getLong("authorId") == uid) {
						own.add(t);
					}
				}
				return ForumServer.ok(page(threadsOut(own), r));
			}
		});
		endpoints.put("/v2/user/followingsposts", new UserEndpoint() {
			@Override
			JSONObject handle(ForumServer.Request r, JSONObject me) throws JSONException {
				List<JSONObject> followed = new ArrayList<JSONObject>();
				for (JSONObject t : threads) {
					if (mine(follows, me, "fuid", t.getLong("authorId")) != null) {
						followed.add(t);
					}
				}
				return ForumServer.ok(page(threadsOut(followed), r));
			}
		});
		endpoints.put("/v2/user/favorites", new UserEndpoint() {
			@Override
			JSONObject handle(ForumServer.Request r, JSONObject me) throws JSONException {
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject f : favorites) {
					if (f.getLong("uid") == me.getLong("uid")) {
						list.add(threadOut(thread(f.getLong("tid")), false).put("favid", f.getLong("favid")).put("favoriteTime", f.getLong("dateline")));
					}
				}
				return ForumServer.ok(page(list, r));
			}
		});
		endpoints.put("/v2/forum/search", new ForumServer.Endpoint() {
			@Override
			public JSONObject handle(ForumServer.Request r) throws JSONException {
				String word = r.params.optString("search").trim();
				if (word.isEmpty()) {
					return ForumServer.fail(400, "nothing to search for");
				}
				return ForumServer.ok(page(search(r.params.optString("type", "all"), word), r));
			}
		});
		endpoints.put("/v2/user/follow", new UserEndpoint() {
			@Override
			JSONObject handle(ForumServer.Request r, JSONObject me) throws JSONException {
				long uid = r.params.optLong("uid");
				if (user(uid) == null || uid == me.getLong("uid")) {
					return ForumServer.fail(400, "cannot follow this user");
				}
				if (mine(follows, me, "fuid", uid) != null) {
					return ForumServer.ok(true);
				}
				follows.add(new JSONObject().put("uid", me.getLong("uid")).put("fuid", uid).put("dateline", now()));
				addNotification(uid, "follow", me.getLong("uid"), 0, now());
				return ForumServer.ok(true);
			}
		});
		endpoints.put("/v2/user/unfollow", new UserEndpoint() {
			@Override
			JSONObject handle(ForumServer.Request r, JSONObject me) throws JSONException {
				JSONObject f = mine(follows, me, "fuid", r.params.optLong("uid"));
				if (f != null) {
					follows.remove(f);
					return ForumServer.ok(true);
				}
				return ForumServer.fail(400, "not following this user");
			}
		});
		for (final String[] list : new String[][] {{"followings", "uid", "fuid"}, {"followers", "fuid", "uid"}}) {
			endpoints.put("/v2/user/" + list[0], new ForumServer.Endpoint() {
				@Override
				public JSONObject handle(ForumServer.Request r) throws JSONException {
					JSONObject me = me(r);
					if (!r.params.has("uid") && me == null) {
						return loginNeeded();
					}
					long uid = r.params.has("uid") ? r.params.optLong("uid") : me.getLong("uid");
					return ForumServer.ok(page(followList(list[1], uid, list[2]), r));
				}
			});
		}
		endpoints.put("/v2/message/list", new UserEndpoint() {
			@Override
			JSONObject handle(ForumServer.Request r, JSONObject me) throws JSONException {
				List<JSONObject> mine = new ArrayList<JSONObject>();
				for (JSONObject n : notifications) {
					if (n.getLong("uid") == me.getLong("uid")) {
						mine.add(n);
					}
				}
				return ForumServer.ok(page(mine, r));
			}
		});
		for (final String action : new String[] {"read", "delete"}) {
			endpoints.put("/v2/message/" + action, new UserEndpoint() {
				@Override
				JSONObject handle(ForumServer.Request r, JSONObject me) throws JSONException {
					for (Iterator<JSONObject> it = notifications.iterator(); it.hasNext();) {
						JSONObject n = it.next();
						if (n.getLong("uid") == me.getLong("uid") && n.getString("messageId").equals(r.params.optString("messageId"))) {
							if ("read".equals(action)) {
								n.put("readed", true);
							} else {
								it.remove();
							}
							return ForumServer.ok(true);
						}
					}
					return ForumServer.fail(404, "no such message");
				}
			});
		}
		endpoints.put("/v2/user/logout", new UserEndpoint() {
			@Override
			JSONObject handle(ForumServer.Request r, JSONObject me) throws JSONException {
				tokens.remove(r.params.optString("token"));
				return ForumServer.ok(true);
			}
		});
		endpoints.put("/v2/forum/threads", new ForumServer.Endpoint() {
			@Override
			public JSONObject handle(ForumServer.Request r) throws JSONException {
				if (!"subject".equals(r.params.optString("type"))) {
					return ForumServer.fail(400, "unknown list type");
				}
				return ForumServer.ok(page(threadsOut(threads), r));
			}
		});
		endpoints.put("/v2/forum/thread", new ForumServer.Endpoint() {
			@Override
			public JSONObject handle(ForumServer.Request r) throws JSONException {
				JSONObject t = thread(r.params.optLong("tid"));
				if (t == null) {
					return ForumServer.fail(404, "no such thread");
				}
				t.put("views", t.getInt("views") + 1);
				return ForumServer.ok(threadOut(t, true));
			}
		});
	}
}
