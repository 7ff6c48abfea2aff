package com.mob.bbssdk.gui.helper;

/**
 * The SDK's private files, each with its file name.
 */
public enum StorageFile {
	ReadedHistory("bbs_readed_history");

	private final String fileName;

	StorageFile(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}
}
