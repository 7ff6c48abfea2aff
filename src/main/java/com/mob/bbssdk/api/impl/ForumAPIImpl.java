/*
 * Builds each forum request map, a job key from the arguments and the endpoint URL, then hands
 * them with an inline ResultParser to postJob under the call's action number. The list call reads
 * "res" as a list of threads, and the detail call reads it as a single thread map.
 */
package com.mob.bbssdk.api.impl;

import com.mob.bbssdk.APICallback;
import com.mob.bbssdk.api.ForumAPI;
import com.mob.bbssdk.model.ForumThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Forum thread requests: the thread list and a thread's detail.
 */
public class ForumAPIImpl extends APIImpl implements ForumAPI {

	@Override
	public void getThreadList(THREAD_TYPE type, int pageIndex, int pageSize, boolean async, APICallback<ArrayList<ForumThread>> apiCallbackAction) {
		HashMap<String, Object> map = pageMap(pageIndex, pageSize);
		putNotNullValueToHashMap(map, "type", type.getType());
		// For example, SUBJECT, page 1, size 20 and async true give the key
		// "getThreadListsubject_1_20true".
		String key = "getThreadList" + type.getType() + "_" + pageIndex + "_" + pageSize + async;
		postJob(ACTION_GET_THREADLIST, async, key, getApiUrl("forum", "threads"), map, apiCallbackAction, new ResultParser<ArrayList<ForumThread>>() {
			@Override
			public ArrayList<ForumThread> parse(Map<String, Object> serverResult) {
				return DataParserUtils.parseForumThread(serverResult);
			}
		});
	}

	@Override
	public void getThreadDetail(long tid, boolean async, APICallback<ForumThread> apiCallbackAction) {
		HashMap<String, Object> map = getCommonRequestMap();
		putNotNullValueToHashMap(map, "tid", tid);
		String key = "getThreadDetail" + tid + async;
		postJob(ACTION_GET_THREADDETAIL, async, key, getApiUrl("forum", "thread"), map, apiCallbackAction, new ResultParser<ForumThread>() {
			@Override
			public ForumThread parse(Map<String, Object> serverResult) {
				// The cast is unchecked; a missing "res" gives null, which parseForumThreadItem
				// passes back as a null thread.
				return DataParserUtils.parseForumThreadItem((Map<String, Object>) serverResult.get("res"));
			}
		});
	}
}
