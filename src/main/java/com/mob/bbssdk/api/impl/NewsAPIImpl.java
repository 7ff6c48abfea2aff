/*
 * Fetches portal news data (banners, categories, article lists, comments, like counts and article
 * detail) and posts new article comments, all in one shared pattern. Each method builds a
 * parameter map from getCommonRequestMap, a key string from its own name and arguments, and a URL,
 * then hands them to jobSchedule.newPostJob with a fixed action number. Most methods pick the URL
 * by plugin mode: a REST path under getServerUrl, or the plugin server URL with query parameters.
 * The reply reaches an anonymous Callback whose onSuccess turns the "res" payload into model
 * objects, inline or through DataParserUtils, and passes them to the caller's callback. onError
 * forwards the error unchanged, and a null caller callback is skipped on both paths.
 */
package com.mob.bbssdk.api.impl;

import com.mob.bbssdk.API;
import com.mob.bbssdk.APICallback;
import com.mob.bbssdk.api.APIPlugin;
import com.mob.bbssdk.api.NewsAPI;
import com.mob.bbssdk.model.Banner;
import com.mob.bbssdk.model.NewsArticle;
import com.mob.bbssdk.model.NewsArticleComment;
import com.mob.bbssdk.model.NewsCategory;
import com.mob.bbssdk.model.NewsLikeReturn;
import com.mob.tools.utils.ResHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on getCommonRequestMap, getServerUrl, getCommonHeader, putNotNullValueToHashMap and
 * jobSchedule, none of which are declared in this class.
 */
public class NewsAPIImpl extends APIImpl implements NewsAPI {

	/**
	 * Upper bound on pageSize for the two list requests; a request for 50 is sent as 20. Values of
	 * 20 or less, including zero or negative ones, pass through unchanged.
	 */
	public static final int LIST_MAX_PAGE_SIZE = 20;

	@Override
	public void getNewsBanners(boolean withRefresh, final APICallback<ArrayList<Banner>> callback) {
		HashMap<String, Object> map = getCommonRequestMap();
		// The key varies only with withRefresh, e.g. "getNewsBanners" + "true" gives
		// "getNewsBannerstrue".
		String key = "getNewsBanners" + String.valueOf(withRefresh);
		// Unlike the other methods, banners have no plugin-mode branch and always use
		// getServerUrl.
		String url = getServerUrl() + "/v2/portal/banner";
		// Action numbers 2 to 8 each belong to one method of this class, and the same value comes
		// back as the action argument of the callbacks.
		jobSchedule.newPostJob(this,
				2,
				withRefresh,
				key, url, getCommonHeader(), map, new Callback(callback) {
					@Override
					public void onSuccess(API api, int action, Map<String, Object> serverResult) {
						// A reply without "res" yields null here, which the check below turns into
						// an empty list.
						List<Map<String, Object>> list = (List<Map<String , Object>>) serverResult.get("res");

						ArrayList<Banner> banners = new ArrayList<Banner>();
						// A null or empty list gives the caller an empty, non-null ArrayList.
						if (list != null && !list.isEmpty()) {
							// Every entry becomes one Banner, with each of its seven fields cast
							// to String; missing keys leave that field null.
							for (Map<String, Object> obj : list) {
								Banner banner = new Banner();
								banner.picture = (String) obj.get("picture");
								banner.title = (String) obj.get("title");
								banner.btype = (String) obj.get("btype");
								banner.link = (String) obj.get("link");
								banner.tid = (String) obj.get("tid");
								banner.fid = (String) obj.get("fid");
								banner.aid = (String) obj.get("aid");
								banners.add(banner);
							}
						}
						if (callback != null) {
							callback.onSuccess(api, action, banners);
						}
					}

					@Override
					public void onError(API api, int action, int errorCode, Throwable details) {
						if (callback != null) {
							callback.onError(api, action, errorCode, details);
						}
					}
				});
	}

	@Override
	public void getNewsCategories(boolean withRefresh, final APICallback<ArrayList<NewsCategory>> callback) {
		HashMap<String, Object> map = getCommonRequestMap();
		String key = "getNewsCategories" + String.valueOf(withRefresh);

		String url;
		// In plugin mode the endpoint is chosen by the mod and action query parameters instead of
		// by the path.
		if (!APIPlugin.isEnablePluginMode()) {
			url = getServerUrl() + "/v2/portal/categories";
		} else {
			url = APIPlugin.getPluginServerUrl() + "?id=bbssdk:api&mod=portal&action=categories";
		}

		jobSchedule.newPostJob(this,
				3,
				withRefresh,
				key, url, getCommonHeader(), map, new Callback(callback) {
					@Override
					public void onSuccess(API api, int action, Map<String, Object> serverResult) {
						ArrayList<NewsCategory> categories = DataParserUtils.parseNewsCategory(serverResult);
						if (callback != null) {
							callback.onSuccess(api, action, categories);
						}
					}

					@Override
					public void onError(API api, int action, int errorCode, Throwable details) {
						if (callback != null) {
							callback.onError(api, action, errorCode, details);
						}
					}
				});
	}

	@Override
	public void getNewsArticleListByCategoryId(long categoryId, int pageSize, int pageIndex, boolean withRefresh, final APICallback<ArrayList<NewsArticle>> callback) {
		// pageIndex is not checked and is sent as given.
		if (pageSize > LIST_MAX_PAGE_SIZE) {
			pageSize = LIST_MAX_PAGE_SIZE;
		}

		HashMap<String, Object> map = getCommonRequestMap();
		// The long and int arguments are autoboxed, so these values are never null.
		putNotNullValueToHashMap(map, "catid", categoryId);
		putNotNullValueToHashMap(map, "pageSize", pageSize);
		putNotNullValueToHashMap(map, "pageIndex", pageIndex);

		// Arguments are concatenated without separators, e.g. categoryId 1, pageSize 20, pageIndex
		// 3, withRefresh false gives "getNewsArticleListByCategoryId1203false". The clamped
		// pageSize is used, so a request for 50 produces the same key as a request for 20.
		String key = "getNewsArticleListByCategoryId" + categoryId + pageSize + pageIndex + withRefresh;

		String url;
		if (!APIPlugin.isEnablePluginMode()) {
			url = getServerUrl() + "/v2/portal/list";
		} else {
			url = APIPlugin.getPluginServerUrl() + "?id=bbssdk:api&mod=portal&action=list";
		}

		jobSchedule.newPostJob(this,
				4,
				withRefresh,
				key, url, getCommonHeader(), map, new Callback(callback) {
					@Override
					public void onSuccess(API api, int action, Map<String, Object> serverResult) {
						// Turning the reply into articles, including the empty or missing cases,
						// is left entirely to DataParserUtils.parseNewsArticle.
						ArrayList<NewsArticle> articles = DataParserUtils.parseNewsArticle(serverResult);
						if (callback != null) {
							callback.onSuccess(api, action, articles);
						}
					}

					@Override
					public void onError(API api, int action, int errorCode, Throwable details) {
						if (callback != null) {
							callback.onError(api, action, errorCode, details);
						}
					}
				});
	}

	@Override
	public void getCommentListByArticleId(long articleId, int pageSize, int pageIndex, boolean withRefresh, final APICallback<ArrayList<NewsArticleComment>> callback) {
		if (pageSize > LIST_MAX_PAGE_SIZE) {
			pageSize = LIST_MAX_PAGE_SIZE;
		}

		HashMap<String, Object> map = getCommonRequestMap();
		// Comments are selected by the article id sent as "aid", the same parameter name the like,
		// detail and add-comment requests use.
		putNotNullValueToHashMap(map, "aid", articleId);
		putNotNullValueToHashMap(map, "pageSize", pageSize);
		putNotNullValueToHashMap(map, "pageIndex", pageIndex);

		String key = "getCommentListByArticleId" + articleId + pageSize + pageIndex + withRefresh;

		String url;
		if (!APIPlugin.isEnablePluginMode()) {
			url = getServerUrl() + "/v2/portal/comments";
		} else {
			// The plugin action name is "commentslist", while the REST path is "/comments".
			url = APIPlugin.getPluginServerUrl() + "?id=bbssdk:api&mod=portal&action=commentslist";
		}

		jobSchedule.newPostJob(this,
				5,
				withRefresh,
				key, url, getCommonHeader(), map, new Callback(callback) {
					@Override
					public void onSuccess(API api, int action, Map<String, Object> serverResult) {
						ArrayList<NewsArticleComment> comments = DataParserUtils.parseNewsArticleComment(serverResult);
						if (callback != null) {
							callback.onSuccess(api, action, comments);
						}
					}

					@Override
					public void onError(API api, int action, int errorCode, Throwable details) {
						if (callback != null) {
							callback.onError(api, action, errorCode, details);
						}
					}
				});
	}

	@Override
	public void likeNewsArticle(long articleId, int clickId, boolean withRefresh, final APICallback<NewsLikeReturn> callback) {
		HashMap<String, Object> map = getCommonRequestMap();
		putNotNullValueToHashMap(map, "aid", articleId);
		// clickId is sent under the lower-case name "clickid".
		putNotNullValueToHashMap(map, "clickid", clickId);
		String key = "likeNewsArticle" + articleId + clickId + withRefresh;

		String url;
		if (!APIPlugin.isEnablePluginMode()) {
			url = getServerUrl() + "/v2/portal/like";
		} else {
			// The plugin action is "click", while the REST path is "/like".
			url = APIPlugin.getPluginServerUrl() + "?id=bbssdk:api&mod=portal&action=click";
		}

		jobSchedule.newPostJob(this,
				6,
				withRefresh,
				key, url, getCommonHeader(), map, new Callback(callback) {
					@Override
					public void onSuccess(API api, int action, Map<String, Object> serverResult) {
						// If "res" is absent, the caller still receives a NewsLikeReturn, with its
						// click fields left at their defaults.
						Map<String, Object> res = (Map<String, Object>) serverResult.get("res");
						NewsLikeReturn result = new NewsLikeReturn();
						if (res != null) {
							// Each of click1 to click5 is read through ResHelper.forceCast with 0
							// as the fallback argument.
							result.click1 = ResHelper.forceCast(res.get("click1"), 0);
							result.click2 = ResHelper.forceCast(res.get("click2"), 0);
							result.click3 = ResHelper.forceCast(res.get("click3"), 0);
							result.click4 = ResHelper.forceCast(res.get("click4"), 0);
							result.click5 = ResHelper.forceCast(res.get("click5"), 0);
						}
						if (callback != null) {
							callback.onSuccess(api, action, result);
						}
					}

					@Override
					public void onError(API api, int action, int errorCode, Throwable details) {
						if (callback != null) {
							callback.onError(api, action, errorCode, details);
						}
					}
				});
	}

	@Override
	public void getNewsArticleDetail(long articleId, boolean withRefresh, final APICallback<NewsArticle> callback) {
		HashMap<String, Object> map = getCommonRequestMap();
		putNotNullValueToHashMap(map, "aid", articleId);

		// E.g. articleId 42 with withRefresh true gives "getNewsArticleDetail42true".
		String key = "getNewsArticleDetail" + articleId + withRefresh;

		String url;
		if (!APIPlugin.isEnablePluginMode()) {
			url = getServerUrl() + "/v2/portal/detail";
		} else {
			url = APIPlugin.getPluginServerUrl() + "?id=bbssdk:api&mod=portal&action=detail";
		}

		jobSchedule.newPostJob(this,
				7,
				withRefresh,
				key, url, getCommonHeader(), map, new Callback(callback) {
					@Override
					public void onSuccess(API api, int action, Map<String, Object> serverResult) {
						// The "res" object is cast to a map and passed on as is; how a null value
						// is treated is up to parseNewsArticleItem.
						NewsArticle article = DataParserUtils.parseNewsArticleItem((Map<String, Object>)serverResult.get("res"));
						if (callback != null) {
							callback.onSuccess(api, action, article);
						}
					}

					@Override
					public void onError(API api, int action, int errorCode, Throwable details) {
						if (callback != null) {
							callback.onError(api, action, errorCode, details);
						}
					}
				});
	}

	@Override
	public void addNewsArticleComment(long articleId, long uid, String message, String deviceName, String POITitle, String address, Double lat, Double lon, boolean withRefresh, final APICallback<NewsArticleComment> callback) {
		HashMap<String, Object> map = getCommonRequestMap();
		putNotNullValueToHashMap(map, "aid", articleId);
		putNotNullValueToHashMap(map, "uid", uid);
		putNotNullValueToHashMap(map, "message", message);
		putNotNullValueToHashMap(map, "deviceName", deviceName);
		putNotNullValueToHashMap(map, "POITitle", POITitle);
		putNotNullValueToHashMap(map, "address", address);
		// Coordinates are sent only as a pair: if either one is null, neither is added.
		if (lat != null && lon != null) {
			putNotNullValueToHashMap(map, "lat", lat);
			putNotNullValueToHashMap(map, "lon", lon);
		}
		// The key includes the message text but not the device name, POI title, address or
		// coordinates.
		String key = "addNewsArticleComment" + articleId + uid + message + withRefresh;

		String url;
		if (!APIPlugin.isEnablePluginMode()) {
			url = getServerUrl() + "/v2/portal/comment/add";
		} else {
			url = APIPlugin.getPluginServerUrl() + "?id=bbssdk:api&mod=portal&action=addcomment";
		}

		jobSchedule.newPostJob(this,
				8,
				withRefresh,
				key, url, getCommonHeader(), map, new Callback(callback) {
					@Override
					public void onSuccess(API api, int action, Map<String, Object> serverResult) {
						// The new comment is parsed from the "res" map alone, in the same way as
						// the article detail reply.
						NewsArticleComment comment = DataParserUtils.parseNewsArticleCommentItem((Map<String, Object>)serverResult.get("res"));
						if (callback != null) {
							callback.onSuccess(api, action, comment);
						}
					}

					@Override
					public void onError(API api, int action, int errorCode, Throwable details) {
						if (callback != null) {
							callback.onError(api, action, errorCode, details);
						}
					}
				});
	}

}
