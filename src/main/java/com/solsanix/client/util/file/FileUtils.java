package com.solsanix.client.util.file;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具类
 */
public class FileUtils {

	private final Context context;

	public FileUtils(Context context) {
		this.context = context;
	}

	/**
	 * Saves the stream as dir/name under the app's files directory.
	 */
	public File saveFile(String dir, String name, InputStream in) throws IOException {
		File folder = new File(context.getFilesDir(), dir);
		// The result is ignored. If the folder cannot be made, the stream below throws.
		folder.mkdirs();
		File file = new File(folder, name);
		// An existing file of that name is overwritten.
		FileOutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			// out is closed even on failure. in is left open for the caller.
			out.close();
		}
		return file;
	}

	public static File getFilesDir(Context context) {
		return context.getFilesDir();
	}

	/**
	 * Size in bytes of a file or of everything below a folder; 0 for null or a missing path.
	 */
	public static long getDirSize(File dir) {
		if (dir == null || !dir.exists()) {
			return 0;
		}
		if (dir.isFile()) {
			return dir.length();
		}
		long size = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				size += getDirSize(file);
			}
		}
		return size;
	}

	/**
	 * 文件扩展名，不含点；没有扩展名时返回 ""
	 */
	public static String getFileFormat(String url) {
		int dot = url.lastIndexOf('.');
		// A dot before the last slash belongs to a folder, so "a.b/c" gives "". A query stays in:
		// "x.jpg?v=1" gives "jpg?v=1".
		if (dot < 0 || dot < url.lastIndexOf('/')) {
			return "";
		}
		return url.substring(dot + 1);
	}
}
