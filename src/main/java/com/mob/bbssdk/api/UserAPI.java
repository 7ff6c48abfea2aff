/*
 * Declares the user-account and community operations that API implementations must provide: login,
 * registration, profiles, favorites, follows, notifications, search and raw requests. Each
 * operation takes an async flag and an APICallback, which receives either the parsed result or an
 * error. The integer ACTION_ codes give each operation a number, the kind of value that APIImpl's
 * postJob passes along as the action argument to callbacks. Model types such as User, ForumThread
 * and Notification are what successful calls deliver.
 */
package com.mob.bbssdk.api;

import com.mob.bbssdk.API;
import com.mob.bbssdk.APICallback;
import com.mob.bbssdk.InvalidUserException;
import com.mob.bbssdk.impl.BBSSDKJobCallback;
import com.mob.bbssdk.model.Banner;
import com.mob.bbssdk.model.FavoriteReturn;
import com.mob.bbssdk.model.FavoriteThread;
import com.mob.bbssdk.model.Follower;
import com.mob.bbssdk.model.Following;
import com.mob.bbssdk.model.ForumThread;
import com.mob.bbssdk.model.Notification;
import com.mob.bbssdk.model.User;
import com.mob.bbssdk.model.UserOperations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户相关的API。
 * 
 * 
 */
public interface UserAPI extends API {
    /** 注册操作 */
    public static final int ACTION_REGISTER = 1;
    /** 登录操作 */
    public static final int ACTION_LOGIN = 2;
    /** 忘记密码的操作 */
    public static final int ACTION_FORGOT_PWD = 3;
    /** 发送认证邮件操作 */
    public static final int ACTION_SEND_AUTH_EMAIL = 4;
    /** 更新用户信息操作 */
    public static final int ACTION_UPDATE_USER_INFO = 5;
    /** 获取用户信息操作 */
    public static final int ACTION_GET_USER_INFO = 6;
    /** 获取用户的操作列表 */
    public static final int ACTION_GET_USER_OPERATIONS = 7;
    /** 举报错误信息 */
    public static final int ACTION_REPORT_ACCUSATION = 8;
    /** 记录喜欢的帖子 */
    public static final int ACTION_RECORD_LIKEPOST = 9;
    /** 收藏帖子 */
    public static final int ACTION_FAVORITEPOST = 10;
    /** 取消收藏帖子 */
    public static final int ACTION_UNFAVORITEPOST = 11;
    /** 获取个人帖子列表 */
    public static final int ACTION_GET_PERSONALPOSTLIST = 12;
    /** 获取收藏帖子列表 */
    public static final int ACTION_GET_FAVORITEPOSTLIST = 13;
    /** 搜索帖子 */
    public static final int ACTION_SEARCH_POSTS = 14;
    /** 获取消息列表 */
    public static final int ACTION_GET_NOTIFICATIONLIST = 15;
    /** 关注用户 */
    public static final int ACTION_FOLLOW_USER = 16;
    /** 取消关注用户 */
    public static final int ACTION_UNFOLLOW_USER = 17;
    /** 获取关注列表 */
    public static final int ACTION_GET_FOLLOWINGLIST = 18;
    /** 获取粉丝列表 */
    public static final int ACTION_GET_FOLLOWERLIST = 19;
    /** 获取横幅 */
    public static final int ACTION_GET_BANNER = 20;
    /** 设置消息已读 */
    public static final int ACTION_SET_MESSAGEREADED = 21;
    /** 删除消息 */
    public static final int ACTION_DEL_MESSAGE = 22;
    /** 退出登录 */
    public static final int ACTION_LOGOUT = 23;
    /** 社交登录 */
    public static final int ACTION_SOCIAL_AUTH_LOGIN = 24;


    /** get/post请求 */
    public static final int ACTION_POSTREQEUST = 1000;
    public static final int ACTION_GETREQEUST = 1001;
    public static final int ACTION_GETFOLLOWINGSPOSTSLIST = 1001;


    /**
     * 登录操作。
     *
     * @param userName          用户名
     * @param password          密码
     * @param role              角色
     * @param authCode          验证码
     * @param longitude         经度
     * @param latitude          纬度
     * @param async
     * @param apiCallbackAction
     */
    public void login(String userName,
                      String password,
                      int role,
                      String authCode,
                      Double longitude,
                      Double latitude,
                      boolean async,
                      APICallback<User> apiCallbackAction);

    /**
     * 社交登录
     *
     * @param platform
     * @param openId
     * @param token
     * @param gender
     * @param name
     * @param logo
     * @param role
     * @param userInfo
     * @param longitude
     * @param latitude
     * @param async
     * @param apiCallbackAction
     */
    public void socialAuthLogin(String platform, String openId, String token,
                                Integer gender, String name, String logo, int role, String userInfo,
                                Double longitude, Double latitude, boolean async,
                                APICallback<User> apiCallbackAction);

    /**
     * 注册操作。
     *
     * @param email             注册邮箱
     * @param password          密码
     * @param userName          用户名
     * @param longitude         经度
     * @param latitude          纬度
     * @param async
     * @param apiCallbackAction
     */
    public void register(String userName,
                         String password,
                         String email,
                         Double longitude,
                         Double latitude, boolean async,
                         APICallback<User> apiCallbackAction);

    /**
     * 忘记密码操作。
     *
     * @param userName          用户名
     * @param email             注册时用的邮箱
     * @param async
     * @param apiCallbackAction
     */
    public void forgotPwd(String userName,
                          String email,
                          boolean async,
                          APICallback<Boolean> apiCallbackAction);

    /**
     * 发送认证邮箱操作。
     *
     * @param url               跳转的网址
     * @param async
     * @param apiCallbackAction
     */
    public void sendAuthEmail(String email, String url, boolean async,
                              APICallback<Boolean> apiCallbackAction);

    /**
     * 更新用户信息的操作。
     *
     * @param gender            性别
     * @param nickname          用户名
     * @param sign              个性签名
     * @param avatar            头像
     * @param location          地址信息
     * @param async
     * @param apiCallbackAction
     */
    public void updateUserInfo(Integer gender, String nickname, String sign,
                               String avatar, String location, boolean async,
                               APICallback<User> apiCallbackAction);

    /**
     * 获取用户信息
     *
     * @param id                用户id
     * @param async
     * @param apiCallbackAction 成功后，返回的数据会填充入{@link User}中
     */
    public void getUserInfo(long id, boolean async,
                            APICallback<User> apiCallbackAction);

    /**
     * Same lookup and callback contract as the id overload above, but the user is identified by
     * user name.
     */
    public void getUserInfo(String userName, boolean async,
                            APICallback<User> apiCallbackAction);

    /**
     * 获取用户的某些操作
     *
     * @param userCredit
     * @param async
     * @param apiCallbackAction 返回的结果会填充入{@link UserOperations}中
     */
    public void getUserOperations(Integer userCredit, boolean async,
                                  APICallback<UserOperations> apiCallbackAction);

    /**
     * 举报错误信息
     *
     * @param reason
     * @param postId
     * @param threadId
     * @param url
     * @param async
     * @param apiCallbackAction
     */
    public void resportAccusation(String reason, Long postId, Long threadId,
                                  String url, boolean async, APICallback<Boolean> apiCallbackAction);
    
	/**
	 * 记录喜欢的帖子
	 * 
	 * @param postId
     * @param threadId
	 * @param async
	 * @param apiCallbackAction
	 *            成功/取消成功
	 */
	public void recordLikePost(long postId,long threadId, boolean async,
					   APICallback<Boolean> apiCallbackAction);
	
	/**
	 * 收藏帖子
	 * @param postId
	 * @param async
	 * @param apiCallbackAction
	 */
	public void favoritePost(long postId,long threadId,boolean async,APICallback<FavoriteReturn> apiCallbackAction);
	
	/**
	 * 取消收藏
	 * @param postId
	 * @param async
	 * @param apiCallbackAction
	 */
	public void unfavoritePost(long postId,boolean async,APICallback<Boolean> apiCallbackAction);
	
	/**
	 * 获取个人帖子列表
	 * @param userid
	 * @param pageNum
	 * @param count
	 * @param async
	 * @param apiCallbackAction
	 */
	public void getPersonalPostList(Integer userid, int pageNum,
			int count, boolean async,
			APICallback<ArrayList<ForumThread>> apiCallbackAction);
	
	/**
	 * 获取关注者的post列表
	 * @param pageNum
	 * @param count
	 * @param async
	 * @param apiCallbackAction
	 */
    public void getFollowingsPostsList(int pageNum,
    		int count, boolean async,
    		APICallback<ArrayList<ForumThread>> apiCallbackAction);
    
    /**
     * 获取收藏的帖子列表
     * @param pageNum
     * @param pageSize
     * @param async
     * @param apiCallbackAction
     */
	public void getFavoritePostList(int pageNum,
			int pageSize, boolean async,
			APICallback<ArrayList<FavoriteThread>> apiCallbackAction);
	
	/**
	 * 搜索帖子
	 * @param search
	 * @param type
	 * @param page
	 * @param count
	 * @param async
	 * @param apiCallbackAction
	 */
	public void searchPosts(String search,
			SEARCH_TYPE type, int page, int count, boolean async,
			APICallback<ArrayList<Object>> apiCallbackAction);

	/**
	 * 关注用户
	 *
	 * @param userId
	 * @param async
	 * @param apiCallbackAction
	 *            成功/取消成功
	 */
	public void followUser(int userId, boolean async,
							   APICallback<Boolean> apiCallbackAction);
	
	/**
	 * 取消关注用户
	 *
	 * @param userId
	 * @param async
	 * @param apiCallbackAction
	 *            成功/取消成功
	 */
	public void unfollowUser(int userId, boolean async,
							   APICallback<Boolean> apiCallbackAction);

	
	/**
	 * 获取关注列表
	 * @param userId
	 * @param pageNum
	 * @param pageSize
	 * @param async
	 * @param apiCallbackAction
	 */
	public void getFollowingList(Integer userId, int pageNum,
			int pageSize, boolean async,
			APICallback<List<Following>> apiCallbackAction);
	
	/**
	 * 获取粉丝列表
	 * @param userId
	 * @param pageNum
	 * @param pageSize
	 * @param async
	 * @param apiCallbackAction
	 */
	public void getFollowersList(Integer userId, int pageNum,
			int pageSize, boolean async,
			APICallback<List<Follower>> apiCallbackAction);
	
	/**
	 * 获取横幅
	 * @param async
	 * @param apiCallbackAction
	 */
	public void getBannerList(boolean async,
			APICallback<List<Banner>> apiCallbackAction);
	
	/**
	 * 删除消息
	 * @param messageId
	 * @param async
	 * @param apiCallbackAction
	 */
	public void delNotification(String messageId,boolean async,APICallback<Boolean> apiCallbackAction);
	
	/**
	 * 标记消息已读
	 * @param messageId
	 * @param async
	 * @param apiCallbackAction
	 */
	public void setNotificationReaded(String messageId,boolean async,APICallback<Boolean> apiCallbackAction);
	
	/**
	 * 退出登录
	 * @param async
	 * @param apiCallbackAction
	 */
	public void logout(boolean async,APICallback<Boolean> apiCallbackAction);
	
	/**
	 * 获取消息列表
	 * @param pageNum
	 * @param pageSize
	 * @param async
	 * @param apiCallbackAction
	 */
	public void getNotificationList(int pageNum,
			int pageSize, boolean async,
			APICallback<ArrayList<Notification>> apiCallbackAction);
	
	/**
	 * 签名一个uri
	 * @param uri
	 * @param pageNum
	 * @param pageSize
	 * @return
	 */
	public String getSignUrl(String uri,int pageNum,int pageSize);
	
	/**
	 * 获取当前用户
	 * @return
	 * @throws InvalidUserException
	 */
	public User getCurrentUser() throws InvalidUserException;

	/**
	 * Sends a POST to the given api with the caller's own parameter and header maps. The reply
	 * reaches a BBSSDKJobCallback as the raw server map instead of a parsed model, so the caller
	 * does its own parsing.
	 */
	public void doPostRequest(String api,HashMap<String,Object> tempParamArgs,HashMap<String,Object> headers, BBSSDKJobCallback<Map<String, Object>> cb,boolean async);
	
	/**
	 * GET counterpart of doPostRequest, with the same arguments and the same raw-map callback.
	 */
	public void doGetRequest(String api,HashMap<String,Object> tempParamArgs,HashMap<String,Object> headers, BBSSDKJobCallback<Map<String, Object>> cb,boolean async);

	/**
	 * Selects what searchPosts looks through; each constant carries the lowercase string that
	 * getType returns.
	 */
	public enum SEARCH_TYPE {
		/**
		 * ALL carries "all", alongside the single-kind scopes thread, post, user and portal.
		 */
		THREAD("thread"), POST("post"), USER("user"), PORTAL("portal"), ALL(
				"all");

		/**
		 * Enum constructors are implicitly private; this one only records the string for getType.
		 */
		private SEARCH_TYPE(String strType) {
			this.strType = strType;
		}

		private String strType;

		/**
		 * Returns the string form of the scope, for example "thread" for THREAD.
		 */
		public String getType() {
			return strType;
		}
	}
	
}
