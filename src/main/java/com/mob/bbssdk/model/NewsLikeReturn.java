/*
 * Serializable reply to a like: click1 to click5 hold the count for each of the five reactions.
 */
package com.mob.bbssdk.model;

import java.io.Serializable;

/**
 * The reaction counts of an article after a like (reactions 1 to 5).
 */
public class NewsLikeReturn implements Serializable {
	private static final long serialVersionUID = 1L;

	public int click1;
	public int click2;
	public int click3;
	public int click4;
	public int click5;
}
