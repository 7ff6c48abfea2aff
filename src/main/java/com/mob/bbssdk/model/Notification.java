/*
 * Serializable notification record; fromUid and fromUser name the user behind it, and readed holds
 * its read state.
 */
package com.mob.bbssdk.model;

import java.io.Serializable;

/**
 * A notification for the logged-in user, made by a follow or a reply.
 */
public class Notification implements Serializable {
	private static final long serialVersionUID = 1L;

	public String messageId;
	/** "follow" or "reply". */
	public String type;
	public String note;
	public long fromUid;
	public String fromUser;
	public long tid;
	public boolean readed;
	public long dateline;
}
