package com.mob.bbssdk.gui.helper;

import com.mob.MobSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stores one serialisable object in one of the SDK's private files (the app's files folder).
 */
public class FileHelper {
	private final StorageFile storageFile;

	public FileHelper(StorageFile storageFile) {
		this.storageFile = storageFile;
	}

	private File getFile() {
		return new File(MobSDK.getContext().getFilesDir(), storageFile.getFileName());
	}

	/** The stored object, or null when nothing (readable) is stored. */
	public Object readObj() {
		File file = getFile();
		if (!file.exists()) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public void saveObj(Object obj) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getFile()));
			try {
				out.writeObject(obj);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot save " + storageFile.getFileName(), e);
		}
	}

	public void clearContent() {
		getFile().delete();
	}
}
