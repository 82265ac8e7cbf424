/*
 * Reads a whole file into a byte array and replaces a file's content with one, closing the stream
 * even when an IOException is thrown.
 */
package com.alterel.kinfoc;

import com.alterel.common.IOUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class KFile {
	public static byte[] readBuffer(File file) throws IOException {
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			// readFully fills the whole length-sized buffer or throws EOFException if fewer bytes
			// arrive.
			byte[] buf = new byte[(int) file.length()];
			in.readFully(buf);
			return buf;
		} finally {
			IOUtils.closeSilently(in);
		}
	}

	/**
	 * Writes the bytes as the whole content of the file, creating its folder when needed.
	 */
	public static void writeBuffer(File file, byte[] data) throws IOException {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			IOUtils.closeSilently(out);
		}
	}
}
