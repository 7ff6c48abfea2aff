/*
 * Serializable holder of the forum settings reply; address switches plugin mode on, and appkey and
 * appSecret hold a key pair sent by the server.
 */
package com.mob.bbssdk.model;

import java.io.Serializable;

/**
 * The forum settings from the server's /v2/settings reply.
 */
public class BBSSettings implements Serializable {
	private static final long serialVersionUID = 1L;

	public long floodctrl;
	public int portal;
	/** The plugin server's address; non-empty turns plugin mode on. */
	public String address;
	public String bbssdkversion;
	public String appkey;
	public String appSecret;
	public boolean loadedsuccessfully;
}
