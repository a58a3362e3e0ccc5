/*
 * Gives the app one stable id per installation. The first time, a random UUID string is written to
 * a file in the app's private files folder; it is then read back and cached in a static field.
 * Later calls return the cached value. The method is synchronized on the class, so two threads in
 * the process can't both create the file.
 */
package com.zalmenia.zombieapocalypse.sniper.zombieshootinggame.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class Installation {
	private static final String INSTALLATION = "INSTALLATION";
	private static String sID = null;

	/**
	 * A random id made on the first call and kept in the app's files folder, so every later call
	 * returns the same one, also after a restart.
	 */
	public synchronized static String id(Context context) {
		if (sID == null) {
			File installation = new File(context.getFilesDir(), INSTALLATION);
			try {
				if (!installation.exists())
					writeInstallationFile(installation);
				sID = readInstallationFile(installation);
			} catch (IOException e) {
				// An I/O failure is rethrown unchecked, so the caller gets no id and sID stays
				// null, letting a later call try again.
				throw new RuntimeException(e);
			}
		}
		return sID;
	}

	private static String readInstallationFile(File installation) throws IOException {
		RandomAccessFile f = new RandomAccessFile(installation, "r");
		// Reads the whole file into one buffer; a written UUID string is 36 bytes, so the int cast
		// holds for it.
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();
		return new String(bytes);
	}

	private static void writeInstallationFile(File installation) throws IOException {
		FileOutputStream out = new FileOutputStream(installation);
		out.write(java.util.UUID.randomUUID().toString().getBytes());
		out.close();
	}
}
