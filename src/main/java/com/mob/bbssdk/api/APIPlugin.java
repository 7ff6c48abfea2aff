/*
 * Holds the process-wide plugin-mode switch and plugin server URL, which APIImpl.getApiUrl reads
 * to choose how each API address is built.
 */
package com.mob.bbssdk.api;

public class APIPlugin {

	/**
	 * 插件模式服务器地址
	 */
	private static String strPluginServerUrl = "http://203.0.113.10/utf8_x33/plugin.php";

	public static String getPluginServerUrl() {
		return strPluginServerUrl;
	}

	public static void setPluginServerUrl(String strUrl) {
		strPluginServerUrl = strUrl;
	}

	private static boolean enablePluginMode;

	public static boolean isEnablePluginMode() {
		return enablePluginMode;
	}

	public static void setEnablePluginMode(boolean enablePluginMode) {
		APIPlugin.enablePluginMode = enablePluginMode;
	}
}
