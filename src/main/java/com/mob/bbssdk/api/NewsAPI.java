/*
 * Declares the news portal calls. None of them returns a value; every result or error arrives
 * through the given APICallback.
 */
package com.mob.bbssdk.api;

import com.mob.bbssdk.API;
import com.mob.bbssdk.APICallback;
import com.mob.bbssdk.model.Banner;
import com.mob.bbssdk.model.NewsArticle;
import com.mob.bbssdk.model.NewsArticleComment;
import com.mob.bbssdk.model.NewsCategory;
import com.mob.bbssdk.model.NewsLikeReturn;

import java.util.ArrayList;

/**
 * News portal calls: banners, categories, articles, comments and reactions.
 */
public interface NewsAPI extends API {
	public void getNewsBanners(boolean withRefresh, APICallback<ArrayList<Banner>> callback);

	public void getNewsCategories(boolean withRefresh, APICallback<ArrayList<NewsCategory>> callback);

	/**
	 * The order is pageSize before pageIndex here, the reverse of ForumAPI.getThreadList, so
	 * positional arguments are easy to swap by mistake.
	 */
	public void getNewsArticleListByCategoryId(long categoryId, int pageSize, int pageIndex, boolean withRefresh, APICallback<ArrayList<NewsArticle>> callback);

	public void getCommentListByArticleId(long articleId, int pageSize, int pageIndex, boolean withRefresh, APICallback<ArrayList<NewsArticleComment>> callback);

	public void likeNewsArticle(long articleId, int clickId, boolean withRefresh, APICallback<NewsLikeReturn> callback);

	public void getNewsArticleDetail(long articleId, boolean withRefresh, APICallback<NewsArticle> callback);

	/**
	 * lat and lon are boxed Doubles, so either may be passed as null.
	 */
	public void addNewsArticleComment(long articleId, long uid, String message, String deviceName, String POITitle, String address, Double lat, Double lon, boolean withRefresh, APICallback<NewsArticleComment> callback);
}
