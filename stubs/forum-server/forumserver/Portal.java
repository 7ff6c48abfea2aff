// Part of the forum server stand-in (see ForumServer): the news portal endpoints (/v2/portal/* and
// their plugin-mode actions) over categories, articles and comments kept in memory, and the forum's
// banners (those that don't open an article).
package forumserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class Portal {
	private static final String[] ARTICLE_LIST_KEYS = {"aid", "catid", "title", "author", "summary", "pic", "dateline", "viewnum"};

	private final JSONArray banners;
	private final List<JSONObject> categories;
	final List<JSONObject> articles;
	private final List<JSONObject> comments;
	private long nextCid;

	Portal(JSONObject seed) throws JSONException {
		banners = seed.getJSONArray("banners");
		categories = list(seed.getJSONArray("categories"));
		articles = list(seed.getJSONArray("articles"));
		comments = list(seed.getJSONArray("comments"));
		for (JSONObject c : comments) {
			nextCid = Math.max(nextCid, c.getLong("cid"));
		}
	}

	static List<JSONObject> list(JSONArray array) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	/** The page (1-based; 0 counts as 1) of items, newest first by "dateline". */
	static List<JSONObject> page(List<JSONObject> items, int pageSize, int pageIndex) {
		List<JSONObject> sorted = new ArrayList<JSONObject>(items);
		Collections.sort(sorted, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(b.optLong("dateline"), a.optLong("dateline"));
			}
		});
		int from = Math.max(pageIndex, 1) * pageSize - pageSize;
		if (pageSize <= 0 || from >= sorted.size()) {
			return new ArrayList<JSONObject>();
		}
		return sorted.subList(from, Math.min(from + pageSize, sorted.size()));
	}

	private JSONObject article(long aid) {
		for (JSONObject a : articles) {
			if (a.optLong("aid") == aid) {
				return a;
			}
		}
		return null;
	}

	private List<JSONObject> commentsOf(long aid) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : comments) {
			if (c.optLong("aid") == aid) {
				list.add(c);
			}
		}
		return list;
	}

	void register(Map<String, ForumServer.Endpoint> endpoints) {
		endpoints.put("/v2/portal/banner", new ForumServer.Endpoint() {
			@Override
			public JSONObject handle(ForumServer.Request r) throws JSONException {
				return ForumServer.ok(banners);
			}
		});
		endpoints.put("/v2/forum/banner", new ForumServer.Endpoint() {
			@Override
			public JSONObject handle(ForumServer.Request r) throws JSONException {
				JSONArray res = new JSONArray();
				for (JSONObject b : list(banners)) {
					if (!"article".equals(b.optString("btype"))) {
						res.put(b);
					}
				}
				return ForumServer.ok(res);
			}
		});
		ForumServer.Endpoint categoriesEndpoint = new ForumServer.Endpoint() {
			@Override
			public JSONObject handle(ForumServer.Request r) throws JSONException {
				JSONArray res = new JSONArray();
				for (JSONObject c : categories) {
					int count = 0;
					for (JSONObject a : articles) {
						count += a.optLong("catid") == c.getLong("catid") ? 1 : 0;
					}
					res.put(new JSONObject(c.toString()).put("articles", count));
				}
				return ForumServer.ok(res);
			}
		};
		ForumServer.Endpoint listEndpoint = new ForumServer.Endpoint() {
			@Override
			public JSONObject handle(ForumServer.Request r) throws JSONException {
				long catid = r.params.optLong("catid");
				List<JSONObject> inCategory = new ArrayList<JSONObject>();
				for (JSONObject a : articles) {
					if (a.optLong("catid") == catid) {
						inCategory.add(a);
					}
				}
				JSONArray res = new JSONArray();
				for (JSONObject a : page(inCategory, r.params.optInt("pageSize"), r.params.optInt("pageIndex"))) {
					JSONObject item = new JSONObject(a, ARTICLE_LIST_KEYS);
					res.put(item.put("commentnum", commentsOf(a.getLong("aid")).size()));
				}
				return ForumServer.ok(res);
			}
		};
		ForumServer.Endpoint commentsEndpoint = new ForumServer.Endpoint() {
			@Override
			public JSONObject handle(ForumServer.Request r) throws JSONException {
				List<JSONObject> list = commentsOf(r.params.optLong("aid"));
				return ForumServer.ok(new JSONArray(page(list, r.params.optInt("pageSize"), r.params.optInt("pageIndex"))));
			}
		};
		ForumServer.Endpoint likeEndpoint = new ForumServer.Endpoint() {
			@Override
			public JSONObject handle(ForumServer.Request r) throws JSONException {
				JSONObject a = article(r.params.optLong("aid"));
				int clickid = r.params.optInt("clickid");
				if (a == null || clickid < 1 || clickid > 5) {
					return ForumServer.fail(400, a == null ? "no such article" : "clickid must be 1 to 5");
				}
				a.put("click" + clickid, a.optInt("click" + clickid) + 1);
				JSONObject res = new JSONObject();
				for (int i = 1; i <= 5; i++) {
					res.put("click" + i, a.optInt("click" + i));
				}
				return ForumServer.ok(res);
			}
		};
		ForumServer.Endpoint detailEndpoint = new ForumServer.Endpoint() {
			@Override
			public JSONObject handle(ForumServer.Request r) throws JSONException {
				JSONObject a = article(r.params.optLong("aid"));
				if (a == null) {
					return ForumServer.fail(400, "no such article");
				}
				a.put("viewnum", a.optInt("viewnum") + 1);
				return ForumServer.ok(new JSONObject(a.toString()).put("commentnum", commentsOf(a.getLong("aid")).size()));
			}
		};
		ForumServer.Endpoint addCommentEndpoint = new ForumServer.Endpoint() {
			@Override
			public JSONObject handle(ForumServer.Request r) throws JSONException {
				long aid = r.params.optLong("aid");
				String message = r.params.optString("message").trim();
				if (article(aid) == null || message.isEmpty()) {
					return ForumServer.fail(400, message.isEmpty() ? "empty message" : "no such article");
				}
				JSONObject c = new JSONObject(r.params, new String[] {"aid", "uid", "deviceName", "POITitle", "address", "lat", "lon"});
				c.put("cid", ++nextCid).put("message", message).put("dateline", System.currentTimeMillis() / 1000);
				c.put("username", r.params.optString("username", "user" + r.params.optLong("uid")));
				comments.add(c);
				return ForumServer.ok(c);
			}
		};
		String[][] routes = {{"categories", "categories"}, {"list", "list"}, {"comments", "commentslist"},
				{"like", "click"}, {"detail", "detail"}, {"comment/add", "addcomment"}};
		ForumServer.Endpoint[] handlers = {categoriesEndpoint, listEndpoint, commentsEndpoint, likeEndpoint, detailEndpoint, addCommentEndpoint};
		for (int i = 0; i < routes.length; i++) {
			endpoints.put("/v2/portal/" + routes[i][0], handlers[i]);
			endpoints.put("plugin:portal/" + routes[i][1], handlers[i]);
		}
	}
}
