/*
 * Exercises NewsAPI against ForumServer: portal banners, categories, paged article lists, article
 * detail, adding and listing comments, and article reactions. Each call gets its own Result, whose
 * get blocks until the callback arrives and fails on an error. The assertions therefore check the
 * values that the server's seed data yields.
 */
package com.mob.bbssdk.api.impl;

import static com.mob.bbssdk.ForumTestSupport.startServer;
import static org.junit.Assert.assertEquals;

import com.mob.bbssdk.BBSSDK;
import com.mob.bbssdk.ForumTestSupport.Result;
import com.mob.bbssdk.api.NewsAPI;
import com.mob.bbssdk.model.Banner;
import com.mob.bbssdk.model.NewsArticle;
import com.mob.bbssdk.model.NewsArticleComment;
import com.mob.bbssdk.model.NewsCategory;
import com.mob.bbssdk.model.NewsLikeReturn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import forumserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class NewsAPITest {
	private ForumServer server;
	private NewsAPI api;

	@Before
	public void setUp() throws Exception {
		// The server is started before the API object is fetched and is stopped in tearDown, so no
		// server outlives a test.
		server = startServer();
		api = BBSSDK.getApi(NewsAPI.class);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void portalListsAndDetail() {
		Result<ArrayList<Banner>> banners = new Result<ArrayList<Banner>>();
		api.getNewsBanners(true, banners);
		assertEquals("1", banners.get().get(0).aid);
		// The callback also reports the action number, which is asserted as 2 for the banner call.
		assertEquals(2, banners.action);

		Result<ArrayList<NewsCategory>> categories = new Result<ArrayList<NewsCategory>>();
		api.getNewsCategories(false, categories);
		assertEquals(2, categories.get().get(0).articles);

		// newest first; a page size over 20 is capped, 2 of 1 is the older article
		Result<ArrayList<NewsArticle>> articles = new Result<ArrayList<NewsArticle>>();
		// With page size 50 in category 1 on page 1, both of the category's articles come back,
		// newest first.
		api.getNewsArticleListByCategoryId(1, 50, 1, true, articles);
		assertEquals(2, articles.get().size());
		assertEquals("Reading a TSH result", articles.get().get(0).title);
		assertEquals(2, articles.get().get(0).commentnum);
		Result<ArrayList<NewsArticle>> page2 = new Result<ArrayList<NewsArticle>>();
		api.getNewsArticleListByCategoryId(1, 1, 2, true, page2);
		assertEquals(1L, page2.get().get(0).aid);

		Result<NewsArticle> detail = new Result<NewsArticle>();
		api.getNewsArticleDetail(3, true, detail);
		assertEquals("Seafood, dairy and iodised salt are the main sources of iodine.", detail.get().content);
		assertEquals(8, detail.get().viewnum);
	}

	@Test
	public void commentsAreAddedAndListed() {
		Result<NewsArticleComment> added = new Result<NewsArticleComment>();
		api.addNewsArticleComment(3, 7, "Good to know", "phone", "Clinic", "Main St 1", 52.5, null, true, added);
		assertEquals(3L, added.get().cid);
		assertEquals("Good to know", added.get().message);
		assertEquals("Clinic", added.get().POITitle);

		Result<ArrayList<NewsArticleComment>> comments = new Result<ArrayList<NewsArticleComment>>();
		api.getCommentListByArticleId(2, 10, 1, true, comments);
		assertEquals("ben", comments.get().get(0).username);
		assertEquals(2, comments.get().size());
		Result<ArrayList<NewsArticleComment>> onThree = new Result<ArrayList<NewsArticleComment>>();
		api.getCommentListByArticleId(3, 10, 1, true, onThree);
		// The comment added above is the first one listed on article 3, and it carries the uid 7
		// that addNewsArticleComment was given.
		assertEquals(7L, onThree.get().get(0).uid);
	}

	@Test
	public void likesInFlightMergeOnlyWhenEqual() {
		// all three are in flight together: the two equal ones are one request, the other reaction
		// is its own
		Result<NewsLikeReturn> first = new Result<NewsLikeReturn>();
		Result<NewsLikeReturn> same = new Result<NewsLikeReturn>();
		Result<NewsLikeReturn> other = new Result<NewsLikeReturn>();
		// The three calls are made back to back without waiting, so all of them are pending at
		// once; the first two have identical arguments.
		api.likeNewsArticle(1, 1, true, first);
		api.likeNewsArticle(1, 1, true, same);
		api.likeNewsArticle(1, 2, true, other);
		// Both identical requests see click1 as 1, not 2, which shows they were served as one
		// request; the different reaction is counted separately.
		assertEquals(1, first.get().click1);
		assertEquals(1, same.get().click1);
		assertEquals(1, other.get().click2);

		Result<NewsLikeReturn> bad = new Result<NewsLikeReturn>();
		// A clickid of 9 is outside 1 to 5, so the server rejects it with status 400 and the
		// message asserted.
		api.likeNewsArticle(1, 9, false, bad);
		assertEquals("clickid must be 1 to 5", bad.errorMessage());
		assertEquals(400, bad.errorCode());
	}
}
