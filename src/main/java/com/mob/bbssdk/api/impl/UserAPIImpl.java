/*
 * Sends user, social, favourite, follow, search and notification requests, and turns replies into
 * models through a few shared ResultParser constants plus one per-instance session parser. login
 * and socialAuthLogin run sessionResult, updateUserInfo rebuffers the user and logout clears it,
 * so the cached session follows the replies in the order their parsers run. getSignUrl builds a
 * signed URL locally and posts nothing. doPostRequest and doGetRequest skip the parsers and give
 * jobSchedule.newJob the caller's raw reply callback.
 */
package com.mob.bbssdk.api.impl;

import com.mob.bbssdk.APICallback;
import com.mob.bbssdk.InvalidUserException;
import com.mob.bbssdk.api.UserAPI;
import com.mob.bbssdk.impl.BBSSDKCache;
import com.mob.bbssdk.impl.BBSSDKJobCallback;
import com.mob.bbssdk.impl.ForumKeySecretManager;
import com.mob.bbssdk.impl.NetRequest;
import com.mob.bbssdk.model.Banner;
import com.mob.bbssdk.model.FavoriteReturn;
import com.mob.bbssdk.model.FavoriteThread;
import com.mob.bbssdk.model.Follower;
import com.mob.bbssdk.model.Following;
import com.mob.bbssdk.model.ForumThread;
import com.mob.bbssdk.model.Notification;
import com.mob.bbssdk.model.User;
import com.mob.bbssdk.model.UserOperations;
import com.mob.bbssdk.utils.StringUtils;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * User and forum requests. Like NewsAPIImpl, each method builds the request map, a key from its
 * arguments and the URL, posts the job with its action number and maps "res" into model objects.
 * Login keeps the session: the user is buffered before its token, which is stored per user.
 */
public class UserAPIImpl extends APIImpl implements UserAPI {

	/** true for a reply with status 200, or the reply's own boolean "res". */
	private static final ResultParser<Boolean> BOOLEAN_RESULT = new ResultParser<Boolean>() {
		@Override
		public Boolean parse(Map<String, Object> serverResult) {
			Object res = serverResult.get("res");
			// A Boolean "res" wins even when the status is not 200. Otherwise status must be the
			// Integer 200: a Long 200, the string "200" or a missing status all give false.
			return res instanceof Boolean ? (Boolean) res : Integer.valueOf(200).equals(serverResult.get("status"));
		}
	};

	/**
	 * Shared by register and both getUserInfo overloads. A reply whose "res" is not a map gives
	 * null, because parseUser returns null for null.
	 */
	private static final ResultParser<User> USER_RESULT = new ResultParser<User>() {
		@Override
		public User parse(Map<String, Object> serverResult) {
			return DataParserUtils.parseUser(res(serverResult));
		}
	};

	/**
	 * Shared by the personal and followings thread lists; a reply without a "res" list gives an
	 * empty list.
	 */
	private static final ResultParser<ArrayList<ForumThread>> THREADS_RESULT = new ResultParser<ArrayList<ForumThread>>() {
		@Override
		public ArrayList<ForumThread> parse(Map<String, Object> serverResult) {
			return DataParserUtils.parseForumThread(serverResult);
		}
	};

	@SuppressWarnings("unchecked")
	private static Map<String, Object> res(Map<String, Object> serverResult) {
		Object res = serverResult.get("res");
		// Gives "res" only when it is a map. Lists, strings and missing values all become null,
		// which the item parsers turn into a null result.
		return res instanceof Map ? (Map<String, Object>) res : null;
	}

	/**
	 * Parses the user and, on status 200, makes it the session's user with the reply's token (the
	 * buffered user first: the token is stored in that user's file).
	 */
	private final ResultParser<User> sessionResult = new ResultParser<User>() {
		// Not static, unlike the parsers above, because parse calls this instance's
		// setAccessToken.
		@Override
		public User parse(Map<String, Object> serverResult) {
			User user = DataParserUtils.parseUser(res(serverResult));
			// A parsed user is needed as well as status 200, so a 200 reply without a "res" map
			// leaves the session untouched and hands null to the callback.
			if (user != null && Integer.valueOf(200).equals(serverResult.get("status"))) {
				BBSSDKCache.getCacheInstance().setBufferedUser(user);
				// The token is read from the same "res" map after the user is buffered, in the
				// order the field comment requires; a missing token gives null.
				setAccessToken(DataParserUtils.getString(res(serverResult), "token"));
			}
			return user;
		}
	};

	private void putLocation(HashMap<String, Object> map, Double longitude, Double latitude) {
		// Coordinates are sent only as a pair: a longitude without a latitude, or the reverse,
		// adds neither key.
		if (longitude != null && latitude != null) {
			putNotNullValueToHashMap(map, "longitude", longitude);
			putNotNullValueToHashMap(map, "latitude", latitude);
		}
	}

	@Override
	public void login(String userName, String password, int role, String authCode, Double longitude, Double latitude, boolean async, APICallback<User> apiCallbackAction) {
		HashMap<String, Object> map = getCommonRequestMap();
		putNotNullValueToHashMap(map, "userName", userName);
		putNotNullValueToHashMap(map, "password", password);
		putNotNullValueToHashMap(map, "role", role);
		putNotNullValueToHashMap(map, "authCode", authCode);
		putLocation(map, longitude, latitude);
		// For example, user "u", password "p", role 0, authCode null and async true give the key
		// "loginu_p_0_nulltrue".
		String key = "login" + userName + "_" + password + "_" + role + "_" + authCode + async;
		postJob(ACTION_LOGIN, async, key, getApiUrl("user", "login"), map, apiCallbackAction, sessionResult);
	}

	@Override
	public void socialAuthLogin(String platform, String openId, String token, Integer gender, String name, String logo, int role, String userInfo, Double longitude, Double latitude, boolean async, APICallback<User> apiCallbackAction) {
		HashMap<String, Object> map = getCommonRequestMap();
		putNotNullValueToHashMap(map, "platform", platform);
		putNotNullValueToHashMap(map, "openId", openId);
		// the platform's token; the forum's own session token is sent under "token" by Settings
		putNotNullValueToHashMap(map, "authToken", token);
		putNotNullValueToHashMap(map, "gender", gender);
		putNotNullValueToHashMap(map, "name", name);
		putNotNullValueToHashMap(map, "logo", logo);
		putNotNullValueToHashMap(map, "role", role);
		putNotNullValueToHashMap(map, "userInfo", userInfo);
		putLocation(map, longitude, latitude);
		// The key uses only platform, openId, token and async, so calls that differ only in name,
		// logo, role or location share a key.
		String key = "socialAuthLogin" + platform + "_" + openId + "_" + token + async;
		postJob(ACTION_SOCIAL_AUTH_LOGIN, async, key, getApiUrl("user", "sociallogin"), map, apiCallbackAction, sessionResult);
	}

	@Override
	public void register(String userName, String password, String email, Double longitude, Double latitude, boolean async, APICallback<User> apiCallbackAction) {
		HashMap<String, Object> map = getCommonRequestMap();
		putNotNullValueToHashMap(map, "userName", userName);
		putNotNullValueToHashMap(map, "password", password);
		putNotNullValueToHashMap(map, "email", email);
		putLocation(map, longitude, latitude);
		// The key leaves out the password and location, so two registrations with the same name
		// and email share a key.
		String key = "register" + userName + "_" + email + async;
		// This uses USER_RESULT rather than sessionResult, so registering neither buffers the user
		// nor stores a token.
		postJob(ACTION_REGISTER, async, key, getApiUrl("user", "register"), map, apiCallbackAction, USER_RESULT);
	}

	@Override
	public void forgotPwd(String userName, String email, boolean async, APICallback<Boolean> apiCallbackAction) {
		HashMap<String, Object> map = getCommonRequestMap();
		putNotNullValueToHashMap(map, "userName", userName);
		putNotNullValueToHashMap(map, "email", email);
		String key = "forgotPwd" + userName + "_" + email + async;
		postJob(ACTION_FORGOT_PWD, async, key, getApiUrl("user", "forgotpwd"), map, apiCallbackAction, BOOLEAN_RESULT);
	}

	@Override
	public void sendAuthEmail(String email, String url, boolean async, APICallback<Boolean> apiCallbackAction) {
		HashMap<String, Object> map = getCommonRequestMap();
		putNotNullValueToHashMap(map, "email", email);
		putNotNullValueToHashMap(map, "url", url);
		String key = "sendAuthEmail" + email + "_" + url + async;
		postJob(ACTION_SEND_AUTH_EMAIL, async, key, getApiUrl("user", "authemail"), map, apiCallbackAction, BOOLEAN_RESULT);
	}

	@Override
	public void updateUserInfo(Integer gender, String nickname, String sign, String avatar, String location, boolean async, APICallback<User> apiCallbackAction) {
		HashMap<String, Object> map = getCommonRequestMap();
		putNotNullValueToHashMap(map, "gender", gender);
		putNotNullValueToHashMap(map, "nickname", nickname);
		putNotNullValueToHashMap(map, "sign", sign);
		putNotNullValueToHashMap(map, "avatar", avatar);
		putNotNullValueToHashMap(map, "location", location);
		String key = "updateUserInfo" + gender + "_" + nickname + "_" + sign + "_" + avatar + "_" + location + async;
		postJob(ACTION_UPDATE_USER_INFO, async, key, getApiUrl("user", "update"), map, apiCallbackAction, new ResultParser<User>() {
			@Override
			public User parse(Map<String, Object> serverResult) {
				// There is no status check, unlike sessionResult: any reply is parsed and
				// buffered, and one without a "res" map buffers null.
				User user = DataParserUtils.parseUser(res(serverResult));
				// the same user (same token file), with the new profile
				BBSSDKCache.getCacheInstance().setBufferedUser(user);
				return user;
			}
		});
	}

	@Override
	public void getUserInfo(long id, boolean async, APICallback<User> apiCallbackAction) {
		HashMap<String, Object> map = getCommonRequestMap();
		putNotNullValueToHashMap(map, "uid", id);
		// The prefixes differ from the by-name overload, so id 5 gives "getUserInfo5true" while
		// the name "5" gives "getUserInfoByName5true".
		postJob(ACTION_GET_USER_INFO, async, "getUserInfo" + id + async, getApiUrl("user", "info"), map, apiCallbackAction, USER_RESULT);
	}

	@Override
	public void getUserInfo(String userName, boolean async, APICallback<User> apiCallbackAction) {
		HashMap<String, Object> map = getCommonRequestMap();
		putNotNullValueToHashMap(map, "userName", userName);
		postJob(ACTION_GET_USER_INFO, async, "getUserInfoByName" + userName + async, getApiUrl("user", "info"), map, apiCallbackAction, USER_RESULT);
	}

	@Override
	public void getUserOperations(Integer userCredit, boolean async, APICallback<UserOperations> apiCallbackAction) {
		HashMap<String, Object> map = getCommonRequestMap();
		putNotNullValueToHashMap(map, "userCredit", userCredit);
		String key = "getUserOperations" + userCredit + async;
		postJob(ACTION_GET_USER_OPERATIONS, async, key, getApiUrl("user", "operations"), map, apiCallbackAction, new ResultParser<UserOperations>() {
			@Override
			public UserOperations parse(Map<String, Object> serverResult) {
				// parseUserOperations reads the map directly, so this needs a "res" map in the
				// reply.
				return DataParserUtils.parseUserOperations(res(serverResult));
			}
		});
	}

	@Override
	public void resportAccusation(String reason, Long postId, Long threadId, String url, boolean async, APICallback<Boolean> apiCallbackAction) {
		HashMap<String, Object> map = getCommonRequestMap();
		putNotNullValueToHashMap(map, "reason", reason);
		putNotNullValueToHashMap(map, "pid", postId);
		putNotNullValueToHashMap(map, "tid", threadId);
		putNotNullValueToHashMap(map, "url", url);
		String key = "resportAccusation" + reason + "_" + postId + "_" + threadId + "_" + url + async;
		// Post id and thread id are boxed, so a null one appears in the key as "null".
		postJob(ACTION_REPORT_ACCUSATION, async, key, getApiUrl("forum", "report"), map, apiCallbackAction, BOOLEAN_RESULT);
	}

	@Override
	public void recordLikePost(long postId, long threadId, boolean async, APICallback<Boolean> apiCallbackAction) {
		HashMap<String, Object> map = getCommonRequestMap();
		putNotNullValueToHashMap(map, "pid", postId);
		putNotNullValueToHashMap(map, "tid", threadId);
		// the result is true when the post is now liked, false when the like was withdrawn
		postJob(ACTION_RECORD_LIKEPOST, async, "recordLikePost" + postId + "_" + threadId + async, getApiUrl("forum", "like"), map, apiCallbackAction, BOOLEAN_RESULT);
	}

	@Override
	public void favoritePost(long postId, long threadId, boolean async, APICallback<FavoriteReturn> apiCallbackAction) {
		HashMap<String, Object> map = getCommonRequestMap();
		putNotNullValueToHashMap(map, "pid", postId);
		putNotNullValueToHashMap(map, "tid", threadId);
		String key = "favoritePost" + postId + "_" + threadId + async;
		postJob(ACTION_FAVORITEPOST, async, key, getApiUrl("forum", "favorite"), map, apiCallbackAction, new ResultParser<FavoriteReturn>() {
			@Override
			public FavoriteReturn parse(Map<String, Object> serverResult) {
				return DataParserUtils.parseFavoriteReturn(res(serverResult));
			}
		});
	}

	@Override
	public void unfavoritePost(long postId, boolean async, APICallback<Boolean> apiCallbackAction) {
		HashMap<String, Object> map = getCommonRequestMap();
		putNotNullValueToHashMap(map, "pid", postId);
		// Only the post id is sent, while favoritePost also sends the thread id.
		postJob(ACTION_UNFAVORITEPOST, async, "unfavoritePost" + postId + async, getApiUrl("forum", "unfavorite"), map, apiCallbackAction, BOOLEAN_RESULT);
	}

	@Override
	public void getPersonalPostList(Integer userid, int pageNum, int count, boolean async, APICallback<ArrayList<ForumThread>> apiCallbackAction) {
		// without a user id: the logged-in user's threads
		HashMap<String, Object> map = pageMap(pageNum, count);
		putNotNullValueToHashMap(map, "uid", userid);
		// For example, a null user id, page 1, count 20 and async true give
		// "getPersonalPostListnull_1_20true".
		String key = "getPersonalPostList" + userid + "_" + pageNum + "_" + count + async;
		postJob(ACTION_GET_PERSONALPOSTLIST, async, key, getApiUrl("user", "threads"), map, apiCallbackAction, THREADS_RESULT);
	}

	@Override
	public void getFollowingsPostsList(int pageNum, int count, boolean async, APICallback<ArrayList<ForumThread>> apiCallbackAction) {
		String key = "getFollowingsPostsList" + pageNum + "_" + count + async;
		// No user id is sent; the request carries only the page map.
		postJob(ACTION_GETFOLLOWINGSPOSTSLIST, async, key, getApiUrl("user", "followingsposts"), pageMap(pageNum, count), apiCallbackAction, THREADS_RESULT);
	}

	@Override
	public void getFavoritePostList(int pageNum, int pageSize, boolean async, APICallback<ArrayList<FavoriteThread>> apiCallbackAction) {
		String key = "getFavoritePostList" + pageNum + "_" + pageSize + async;
		// Each FavoriteThread carries the thread fields plus favid and favoriteTime from the same
		// element.
		postJob(ACTION_GET_FAVORITEPOSTLIST, async, key, getApiUrl("user", "favorites"), pageMap(pageNum, pageSize), apiCallbackAction, new ResultParser<ArrayList<FavoriteThread>>() {
			@Override
			public ArrayList<FavoriteThread> parse(Map<String, Object> serverResult) {
				return DataParserUtils.parseFavoriteThread(serverResult);
			}
		});
	}

	@Override
	public void searchPosts(String search, SEARCH_TYPE type, int page, int count, boolean async, APICallback<ArrayList<Object>> apiCallbackAction) {
		HashMap<String, Object> map = pageMap(page, count);
		putNotNullValueToHashMap(map, "search", search);
		putNotNullValueToHashMap(map, "type", type.getType());
		// The key joins the search text, the type string, the page and the count with "_", then
		// appends async.
		String key = "searchPosts" + search + "_" + type.getType() + "_" + page + "_" + count + async;
		postJob(ACTION_SEARCH_POSTS, async, key, getApiUrl("forum", "search"), map, apiCallbackAction, new ResultParser<ArrayList<Object>>() {
			@Override
			public ArrayList<Object> parse(Map<String, Object> serverResult) {
				// The callback's list mixes User, NewsArticle and ForumThread objects, so callers
				// must check each element's class.
				return DataParserUtils.parseSearchResult(serverResult);
			}
		});
	}

	@Override
	public void followUser(int userId, boolean async, APICallback<Boolean> apiCallbackAction) {
		HashMap<String, Object> map = getCommonRequestMap();
		putNotNullValueToHashMap(map, "uid", userId);
		postJob(ACTION_FOLLOW_USER, async, "followUser" + userId + async, getApiUrl("user", "follow"), map, apiCallbackAction, BOOLEAN_RESULT);
	}

	@Override
	public void unfollowUser(int userId, boolean async, APICallback<Boolean> apiCallbackAction) {
		HashMap<String, Object> map = getCommonRequestMap();
		putNotNullValueToHashMap(map, "uid", userId);
		postJob(ACTION_UNFOLLOW_USER, async, "unfollowUser" + userId + async, getApiUrl("user", "unfollow"), map, apiCallbackAction, BOOLEAN_RESULT);
	}

	@Override
	public void getFollowingList(Integer userId, int pageNum, int pageSize, boolean async, APICallback<List<Following>> apiCallbackAction) {
		HashMap<String, Object> map = pageMap(pageNum, pageSize);
		putNotNullValueToHashMap(map, "uid", userId);
		// A null user id appears in the key as "null", so it is distinct from any numeric id.
		String key = "getFollowingList" + userId + "_" + pageNum + "_" + pageSize + async;
		postJob(ACTION_GET_FOLLOWINGLIST, async, key, getApiUrl("user", "followings"), map, apiCallbackAction, new ResultParser<List<Following>>() {
			@Override
			public List<Following> parse(Map<String, Object> serverResult) {
				return DataParserUtils.parseFollowing(serverResult);
			}
		});
	}

	@Override
	public void getFollowersList(Integer userId, int pageNum, int pageSize, boolean async, APICallback<List<Follower>> apiCallbackAction) {
		HashMap<String, Object> map = pageMap(pageNum, pageSize);
		putNotNullValueToHashMap(map, "uid", userId);
		String key = "getFollowersList" + userId + "_" + pageNum + "_" + pageSize + async;
		postJob(ACTION_GET_FOLLOWERLIST, async, key, getApiUrl("user", "followers"), map, apiCallbackAction, new ResultParser<List<Follower>>() {
			@Override
			public List<Follower> parse(Map<String, Object> serverResult) {
				return DataParserUtils.parseFollower(serverResult);
			}
		});
	}

	@Override
	public void getBannerList(boolean async, APICallback<List<Banner>> apiCallbackAction) {
		// Only the common request map is sent, and the key depends only on async:
		// "getBannerListtrue" or "getBannerListfalse".
		postJob(ACTION_GET_BANNER, async, "getBannerList" + async, getApiUrl("forum", "banner"), getCommonRequestMap(), apiCallbackAction, new ResultParser<List<Banner>>() {
			@Override
			public List<Banner> parse(Map<String, Object> serverResult) {
				return DataParserUtils.parseBanner(serverResult);
			}
		});
	}

	@Override
	public void delNotification(String messageId, boolean async, APICallback<Boolean> apiCallbackAction) {
		HashMap<String, Object> map = getCommonRequestMap();
		putNotNullValueToHashMap(map, "messageId", messageId);
		postJob(ACTION_DEL_MESSAGE, async, "delNotification" + messageId + async, getApiUrl("message", "delete"), map, apiCallbackAction, BOOLEAN_RESULT);
	}

	@Override
	public void setNotificationReaded(String messageId, boolean async, APICallback<Boolean> apiCallbackAction) {
		HashMap<String, Object> map = getCommonRequestMap();
		putNotNullValueToHashMap(map, "messageId", messageId);
		postJob(ACTION_SET_MESSAGEREADED, async, "setNotificationReaded" + messageId + async, getApiUrl("message", "read"), map, apiCallbackAction, BOOLEAN_RESULT);
	}

	@Override
	public void logout(boolean async, APICallback<Boolean> apiCallbackAction) {
		postJob(ACTION_LOGOUT, async, "logout" + async, getApiUrl("user", "logout"), getCommonRequestMap(), apiCallbackAction, new ResultParser<Boolean>() {
			@Override
			public Boolean parse(Map<String, Object> serverResult) {
				// drops the buffered user and its token
				BBSSDKCache.getCacheInstance().setBufferedUser(null);
				// The buffered user is cleared before the reply is read, so it is dropped even
				// when the reply reports failure.
				return BOOLEAN_RESULT.parse(serverResult);
			}
		});
	}

	@Override
	public void getNotificationList(int pageNum, int pageSize, boolean async, APICallback<ArrayList<Notification>> apiCallbackAction) {
		String key = "getNotificationList" + pageNum + "_" + pageSize + async;
		postJob(ACTION_GET_NOTIFICATIONLIST, async, key, getApiUrl("message", "list"), pageMap(pageNum, pageSize), apiCallbackAction, new ResultParser<ArrayList<Notification>>() {
			@Override
			public ArrayList<Notification> parse(Map<String, Object> serverResult) {
				return DataParserUtils.parseNotification(serverResult);
			}
		});
	}

	/**
	 * uri with the forum key, the session token (when logged in), pageNum and pageSize added, and
	 * "sign": the MD5 (hex) of those parameters, sorted by name, followed by the forum secret.
	 */
	@Override
	public String getSignUrl(String uri, int pageNum, int pageSize) {
		// The TreeMap keeps keys sorted, so the query is always appkey, pageNum, pageSize, then
		// token: uppercase "N" sorts before "S", and "t" sorts after "p".
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("appkey", ForumKeySecretManager.getForumKey());
		String token = getAccessToken();
		// An empty token is left out entirely rather than sent blank, so logged-out URLs sign only
		// three parameters.
		if (!StringUtils.isEmpty(token)) {
			params.put("token", token);
		}
		params.put("pageNum", pageNum);
		params.put("pageSize", pageSize);
		try {
			StringBuilder query = new StringBuilder();
			for (Map.Entry<String, Object> e : params.entrySet()) {
				// Values are URL-encoded as UTF-8 before hashing, so the hash covers exactly the
				// text that appears in the URL.
				query.append(query.length() == 0 ? "" : "&").append(e.getKey()).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
			// The secret is appended with no separator: the query "appkey=k&pageNum=1&pageSize=20"
			// with secret "s" hashes "appkey=k&pageNum=1&pageSize=20s".
			byte[] md5 = MessageDigest.getInstance("MD5").digest((query + ForumKeySecretManager.getForumSecret()).getBytes("UTF-8"));
			// Signum 1 keeps the value positive, and since BigInteger drops leading zeros, %032x
			// pads the digest back to 32 hex digits.
			String sign = String.format("%032x", new BigInteger(1, md5));
			// A '?' already in uri means it has parameters, so "&" joins instead: "list?x=1"
			// becomes "list?x=1&appkey=...".
			return uri + (uri.indexOf('?') < 0 ? "?" : "&") + query + "&sign=" + sign;
		} catch (Exception e) {
			// This wraps the checked encoding and digest-lookup exceptions into an unchecked one.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public User getCurrentUser() throws InvalidUserException {
		// This returns whatever BBSSDKCache buffered last: set by login or social login, replaced
		// by updateUserInfo and cleared by logout.
		return BBSSDKCache.getCacheInstance().getBufferedUser();
	}

	/**
	 * Posts params to the server's API path; cb gets the whole reply map.
	 */
	@Override
	public void doPostRequest(String api, HashMap<String, Object> tempParamArgs, HashMap<String, Object> headers, BBSSDKJobCallback<Map<String, Object>> cb, boolean async) {
		// The caller's params are copied, so later changes to tempParamArgs don't reach the queued
		// job; null falls back to the common request map.
		HashMap<String, Object> map = tempParamArgs == null ? getCommonRequestMap() : new HashMap<String, Object>(tempParamArgs);
		// The key embeds the params and headers through their toString, so it varies with every
		// value passed.
		String key = "doPostRequest" + api + map + headers + async;
		// This calls the job schedule directly instead of postJob. The map goes in the slot where
		// doGetRequest passes null, and null goes where it passes its params.
		jobSchedule.newJob(this, ACTION_POSTREQEUST, NetRequest.HTTP_METHOD_POST, async, key, getServerUrl() + api, headers, map, null, true, cb);
	}

	/**
	 * Gets the server's API path with params as the query; cb gets the whole reply map.
	 */
	@Override
	public void doGetRequest(String api, HashMap<String, Object> tempParamArgs, HashMap<String, Object> headers, BBSSDKJobCallback<Map<String, Object>> cb, boolean async) {
		// Unlike doPostRequest, tempParamArgs is neither copied nor replaced when null, so the job
		// gets the caller's own map.
		String key = "doGetRequest" + api + tempParamArgs + headers + async;
		jobSchedule.newJob(this, ACTION_GETREQEUST, NetRequest.HTTP_METHOD_GET, async, key, getServerUrl() + api, headers, null, tempParamArgs, true, cb);
	}
}
