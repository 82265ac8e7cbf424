/*
 * Turns a name into a file under the app's files/webimg folder, and saves, checks and locates
 * files there. getFileNameGeneratored converts the name with the type fixed at construction. All
 * three public methods go through getFile, so a file saved with one type is found again only with
 * the same type.
 */
package com.solsanix.client.util.file;

import android.content.Context;

import com.solsanix.client.util.file.naming.FileNameGeneratorType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 网页图片与启动图的本地文件，名字由 FileNameGeneratorType 生成
 */
public class WebImgFiles {

	private final File dir;
	private final int fileNameGeneratorType;

	public WebImgFiles(Context context) {
		this(context, 0);
	}

	public WebImgFiles(Context context, int fileNameGeneratorType) {
		this.dir = new File(context.getFilesDir(), "webimg");
		this.fileNameGeneratorType = fileNameGeneratorType;
	}

	private File getFile(String name) {
		return new File(dir, FileNameGeneratorType.getFileNameGeneratored(name, fileNameGeneratorType));
	}

	public void saveFile(String name, byte[] data) throws IOException {
		// The folder is not created by the constructor, so each save makes sure it exists first.
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(getFile(name));
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	public boolean isExistsFile(String name) {
		return getFile(name).exists();
	}

	public String getFilePath(String name) {
		return getFile(name).getAbsolutePath();
	}
}
