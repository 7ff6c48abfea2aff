/*
 * Converts reply maps into SDK model objects by reading named keys through three helpers: resList
 * picks the reply's list, while getLong and getString coerce single values. Item parsers fill one
 * object per map, and the list parsers either call them or fill fields inline. fillThread is
 * shared, so ForumThread and FavoriteThread get the same thread fields. parseSearchResult picks a
 * parser per element by its "type". No method holds state, so each call depends only on its
 * argument.
 */
package com.mob.bbssdk.api.impl;

import com.mob.bbssdk.model.Banner;
import com.mob.bbssdk.model.FavoriteReturn;
import com.mob.bbssdk.model.FavoriteThread;
import com.mob.bbssdk.model.Follower;
import com.mob.bbssdk.model.Following;
import com.mob.bbssdk.model.ForumThread;
import com.mob.bbssdk.model.NewsArticle;
import com.mob.bbssdk.model.NewsArticleComment;
import com.mob.bbssdk.model.NewsCategory;
import com.mob.bbssdk.model.Notification;
import com.mob.bbssdk.model.User;
import com.mob.bbssdk.model.UserOperations;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns the "res" part of server replies into model objects. List parsers take the whole reply and
 * give an empty list when "res" is missing; item parsers take one map and give null for null.
 */
public class DataParserUtils {

	public static ArrayList<NewsCategory> parseNewsCategory(Map<String, Object> serverResult) {
		ArrayList<NewsCategory> list = new ArrayList<NewsCategory>();
		for (Map<String, Object> m : resList(serverResult)) {
			NewsCategory c = new NewsCategory();
			c.catid = getLong(m, "catid");
			c.catname = getString(m, "catname");
			// The (int) cast keeps only the low 32 bits, so a count beyond int range wraps; the
			// same holds for every int field below.
			c.articles = (int) getLong(m, "articles");
			list.add(c);
		}
		return list;
	}

	public static ArrayList<NewsArticle> parseNewsArticle(Map<String, Object> serverResult) {
		ArrayList<NewsArticle> list = new ArrayList<NewsArticle>();
		for (Map<String, Object> m : resList(serverResult)) {
			// A null element in the list is added as null rather than skipped, because the item
			// parser returns null for it; the comment and thread lists behave the same.
			list.add(parseNewsArticleItem(m));
		}
		return list;
	}

	public static ArrayList<NewsArticleComment> parseNewsArticleComment(Map<String, Object> serverResult) {
		ArrayList<NewsArticleComment> list = new ArrayList<NewsArticleComment>();
		for (Map<String, Object> m : resList(serverResult)) {
			list.add(parseNewsArticleCommentItem(m));
		}
		return list;
	}

	public static NewsArticle parseNewsArticleItem(Map<String, Object> res) {
		if (res == null) {
			return null;
		}
		NewsArticle a = new NewsArticle();
		a.aid = getLong(res, "aid");
		a.catid = getLong(res, "catid");
		a.title = getString(res, "title");
		a.author = getString(res, "author");
		a.summary = getString(res, "summary");
		a.content = getString(res, "content");
		a.pic = getString(res, "pic");
		a.dateline = getLong(res, "dateline");
		a.viewnum = (int) getLong(res, "viewnum");
		a.commentnum = (int) getLong(res, "commentnum");
		return a;
	}

	public static NewsArticleComment parseNewsArticleCommentItem(Map<String, Object> res) {
		if (res == null) {
			return null;
		}
		NewsArticleComment c = new NewsArticleComment();
		c.cid = getLong(res, "cid");
		c.aid = getLong(res, "aid");
		c.uid = getLong(res, "uid");
		c.username = getString(res, "username");
		c.message = getString(res, "message");
		c.deviceName = getString(res, "deviceName");
		c.POITitle = getString(res, "POITitle");
		c.address = getString(res, "address");
		c.dateline = getLong(res, "dateline");
		return c;
	}

	public static User parseUser(Map<String, Object> res) {
		if (res == null) {
			return null;
		}
		User u = new User();
		u.uid = getLong(res, "uid");
		u.userName = getString(res, "userName");
		u.email = getString(res, "email");
		u.nickname = getString(res, "nickname");
		u.gender = (int) getLong(res, "gender");
		u.sign = getString(res, "sign");
		u.avatar = getString(res, "avatar");
		u.location = getString(res, "location");
		u.credits = (int) getLong(res, "credits");
		u.followings = (int) getLong(res, "followings");
		u.followers = (int) getLong(res, "followers");
		return u;
	}

	public static UserOperations parseUserOperations(Map<String, Object> res) {
		UserOperations o = new UserOperations();
		// Only an actual Boolean true counts: the string "true" or the number 1 gives false. res
		// must be non-null here, unlike the item parsers that check for null.
		o.allowPost = Boolean.TRUE.equals(res.get("allowPost"));
		o.allowReply = Boolean.TRUE.equals(res.get("allowReply"));
		o.allowUpload = Boolean.TRUE.equals(res.get("allowUpload"));
		o.allowSearch = Boolean.TRUE.equals(res.get("allowSearch"));
		return o;
	}

	public static FavoriteReturn parseFavoriteReturn(Map<String, Object> res) {
		FavoriteReturn f = new FavoriteReturn();
		// Also reads res without a null check; missing ids become 0 through getLong.
		f.favid = getLong(res, "favid");
		f.tid = getLong(res, "tid");
		return f;
	}

	public static ForumThread parseForumThreadItem(Map<String, Object> res) {
		return res == null ? null : fillThread(new ForumThread(), res);
	}

	/**
	 * Generic so the caller gets back its own subtype, which lets parseFavoriteThread set favid
	 * and favoriteTime without a cast.
	 */
	private static <T extends ForumThread> T fillThread(T t, Map<String, Object> res) {
		t.tid = getLong(res, "tid");
		t.pid = getLong(res, "pid");
		t.fid = getLong(res, "fid");
		t.forumName = getString(res, "forumName");
		t.subject = getString(res, "subject");
		t.summary = getString(res, "summary");
		t.message = getString(res, "message");
		t.authorId = getLong(res, "authorId");
		t.author = getString(res, "author");
		t.replies = (int) getLong(res, "replies");
		t.views = (int) getLong(res, "views");
		t.likes = (int) getLong(res, "likes");
		t.dateline = getLong(res, "dateline");
		t.lastpost = getLong(res, "lastpost");
		return t;
	}

	public static ArrayList<ForumThread> parseForumThread(Map<String, Object> serverResult) {
		ArrayList<ForumThread> list = new ArrayList<ForumThread>();
		for (Map<String, Object> m : resList(serverResult)) {
			list.add(parseForumThreadItem(m));
		}
		return list;
	}

	public static ArrayList<FavoriteThread> parseFavoriteThread(Map<String, Object> serverResult) {
		ArrayList<FavoriteThread> list = new ArrayList<FavoriteThread>();
		for (Map<String, Object> m : resList(serverResult)) {
			FavoriteThread t = fillThread(new FavoriteThread(), m);
			t.favid = getLong(m, "favid");
			t.favoriteTime = getLong(m, "favoriteTime");
			list.add(t);
		}
		return list;
	}

	public static ArrayList<Following> parseFollowing(Map<String, Object> serverResult) {
		ArrayList<Following> list = new ArrayList<Following>();
		for (Map<String, Object> m : resList(serverResult)) {
			Following f = new Following();
			f.uid = getLong(m, "uid");
			f.userName = getString(m, "userName");
			f.avatar = getString(m, "avatar");
			// The follow time is read from the reply's "dateline" key, not from a "followTime"
			// key; parseFollower does the same.
			f.followTime = getLong(m, "dateline");
			list.add(f);
		}
		return list;
	}

	public static ArrayList<Follower> parseFollower(Map<String, Object> serverResult) {
		ArrayList<Follower> list = new ArrayList<Follower>();
		for (Map<String, Object> m : resList(serverResult)) {
			Follower f = new Follower();
			f.uid = getLong(m, "uid");
			f.userName = getString(m, "userName");
			f.avatar = getString(m, "avatar");
			f.followTime = getLong(m, "dateline");
			list.add(f);
		}
		return list;
	}

	public static ArrayList<Notification> parseNotification(Map<String, Object> serverResult) {
		ArrayList<Notification> list = new ArrayList<Notification>();
		for (Map<String, Object> m : resList(serverResult)) {
			Notification n = new Notification();
			n.messageId = getString(m, "messageId");
			n.type = getString(m, "type");
			n.note = getString(m, "note");
			n.fromUid = getLong(m, "fromUid");
			n.fromUser = getString(m, "fromUser");
			n.tid = getLong(m, "tid");
			// Only a Boolean true counts as read, so a missing or non-Boolean flag reads as
			// unread.
			n.readed = Boolean.TRUE.equals(m.get("readed"));
			n.dateline = getLong(m, "dateline");
			list.add(n);
		}
		return list;
	}

	public static ArrayList<Banner> parseBanner(Map<String, Object> serverResult) {
		ArrayList<Banner> list = new ArrayList<Banner>();
		for (Map<String, Object> m : resList(serverResult)) {
			Banner b = new Banner();
			b.picture = getString(m, "picture");
			b.title = getString(m, "title");
			b.btype = getString(m, "btype");
			b.link = getString(m, "link");
			// Ids are kept as strings: getString turns a numeric 12 into "12", and a missing id
			// stays null rather than becoming 0.
			b.tid = getString(m, "tid");
			b.fid = getString(m, "fid");
			b.aid = getString(m, "aid");
			list.add(b);
		}
		return list;
	}

	/**
	 * Search hits by their "type": threads and posts as ForumThread (a post's text in message),
	 * users as User, portal articles as NewsArticle.
	 */
	public static ArrayList<Object> parseSearchResult(Map<String, Object> serverResult) {
		ArrayList<Object> list = new ArrayList<Object>();
		for (Map<String, Object> m : resList(serverResult)) {
			String type = getString(m, "type");
			// Any type other than "user" or "portal", including a missing type, is parsed as a
			// thread.
			if ("user".equals(type)) {
				list.add(parseUser(m));
			} else if ("portal".equals(type)) {
				list.add(parseNewsArticleItem(m));
			} else {
				list.add(parseForumThreadItem(m));
			}
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> resList(Map<String, Object> serverResult) {
		Object res = serverResult == null ? null : serverResult.get("res");
		// A "res" that is not a List, such as a map or null, gives a fresh empty list. A List is
		// returned without copying and is cast unchecked.
		return res instanceof List ? (List<Map<String, Object>>) res : new ArrayList<Map<String, Object>>();
	}

	/** A number, or a numeric string, as long; 0 when missing. */
	static long getLong(Map<String, Object> m, String key) {
		Object v = m.get(key);
		if (v instanceof Number) {
			// A floating value is truncated, so 3.9 gives 3.
			return ((Number) v).longValue();
		}
		// Other values go through their string form: "42" gives 42, while "4.5" or "abc" throw
		// NumberFormatException to the caller.
		return v == null ? 0 : Long.parseLong(String.valueOf(v));
	}

	static String getString(Map<String, Object> m, String key) {
		Object v = m.get(key);
		// Any non-null value becomes its string form, so the number 7 becomes "7"; a missing key
		// stays null.
		return v == null ? null : String.valueOf(v);
	}
}
