/*
 * Serializable holder of the plugin server's settings under the server's own field names; all
 * fields are text except portalstatus and loadedsuccessfully.
 */
package com.mob.bbssdk.model;

import java.io.Serializable;

/**
 * The plugin server's settings (plugin mode only).
 */
public class BBSPluginSettings implements Serializable {
	private static final long serialVersionUID = 1L;

	public String censoruser;
	public String floodctrl;
	public String needemail;
	public String needavatar;
	public String regverify;
	public String charset;
	public int portalstatus;
	public String bbssdkinit;
	public String bbssdkversion;
	public String signurl;
	public boolean loadedsuccessfully;
}
