/*
 * Serializable set of four flags the server sets for posting, replying, uploading and searching; a
 * false flag means that action is not allowed.
 */
package com.mob.bbssdk.model;

import java.io.Serializable;

/**
 * What a user may do in the forum, decided by the server from the user's credits.
 */
public class UserOperations implements Serializable {
	private static final long serialVersionUID = 1L;

	public boolean allowPost;
	public boolean allowReply;
	public boolean allowUpload;
	public boolean allowSearch;
}
