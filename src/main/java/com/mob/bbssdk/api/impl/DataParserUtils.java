package com.mob.bbssdk.api.impl;

import com.mob.bbssdk.model.NewsArticle;
import com.mob.bbssdk.model.NewsArticleComment;
import com.mob.bbssdk.model.NewsCategory;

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
			c.articles = (int) getLong(m, "articles");
			list.add(c);
		}
		return list;
	}

	public static ArrayList<NewsArticle> parseNewsArticle(Map<String, Object> serverResult) {
		ArrayList<NewsArticle> list = new ArrayList<NewsArticle>();
		for (Map<String, Object> m : resList(serverResult)) {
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

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> resList(Map<String, Object> serverResult) {
		Object res = serverResult == null ? null : serverResult.get("res");
		return res instanceof List ? (List<Map<String, Object>>) res : new ArrayList<Map<String, Object>>();
	}

	/** A number, or a numeric string, as long; 0 when missing. */
	static long getLong(Map<String, Object> m, String key) {
		Object v = m.get(key);
		if (v instanceof Number) {
			return ((Number) v).longValue();
		}
		return v == null ? 0 : Long.parseLong(String.valueOf(v));
	}

	static String getString(Map<String, Object> m, String key) {
		Object v = m.get(key);
		return v == null ? null : String.valueOf(v);
	}
}
