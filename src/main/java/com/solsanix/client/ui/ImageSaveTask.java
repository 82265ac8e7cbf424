/*
 * Saves an image that the image loader has already cached on disk into the public Pictures folder,
 * using a background task. The loading indicator shows before the work starts. doInBackground
 * returns -1 when the URL is not in the disk cache, 0 when the copy fails and 1 on success.
 * onPostExecute turns each code into the activity's toast text and hides the indicator. The file
 * name is guessed from the URL plus the Content-Disposition and Content-Type headers, fetched with
 * a separate short request.
 */
package com.solsanix.client.ui;

import android.os.Environment;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.solsanix.client.util.image.UniversalImageLoader;
import com.solsanix.client.util.task.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageSaveTask extends AsyncTask<String, Integer, Integer> {
	final ActivityPhotoViews activity;

	ImageSaveTask(ActivityPhotoViews activity) {
		this.activity = activity;
	}

	protected Integer doInBackground(String[] urls) {
		return downloadImage(urls);
	}

	protected void onPostExecute(Integer result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		activity.showLoading();
	}

	protected Integer downloadImage(String[] urls) {
		// Only the first URL passed to execute is used.
		String url = urls[0];
		// Only the disk cache is read; the image itself is never downloaded here, so an image that
		// is not cached gives -1.
		File image = UniversalImageLoader.imageLoader.getDiskCache().get(url);
		if (image == null) {
			return -1;
		}
		// getTargetFile makes a network request, which is allowed here because this runs inside
		// doInBackground.
		return copyFile(image, getTargetFile(url)) ? 1 : 0;
	}

	protected void showResult(Integer result) {
		if (-1 == result) {
			Toast.makeText(activity, activity.notFoundText, Toast.LENGTH_LONG).show();
		} else if (result == 0){
			Toast.makeText(activity, activity.failedText, Toast.LENGTH_LONG).show();
		} else if (1 == result){
			Toast.makeText(activity, activity.successText, Toast.LENGTH_LONG).show();
		}
		// Runs for every result code, so the indicator is always hidden.
		activity.hideLoading();
	}

	private boolean copyFile(File source, File target) {
		boolean result = true;
		FileInputStream in = null;
		FileOutputStream out = null;
		if (source.exists()) {
			try {
				in = new FileInputStream(source);
				out = new FileOutputStream(target);
				// Copies in 1 KB chunks until read returns -1 at end of file; an existing target
				// file of the same name is overwritten.
				byte[] buff = new byte[1024];
				int count = 0;
				while ((count = in.read(buff)) != -1) {
					out.write(buff, 0, count);
				}
				out.flush();
			} catch (IOException e) {
				result = false;
			} finally {
				// A failure closing the input is ignored because the data has already been read. A
				// failure closing the output marks the save as failed, since buffered bytes may
				// not have been written.
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						result = false;
					}
				}
			}
		} else {
			result = false;
		}
		return result;
	}

	private String[] fetchHeaders(String url) {
		String filenameFromHeaders = "";
		String mimeTypeFromHeaders = "";
		// Both entries stay null if the request fails, and guessFileName then works from the URL
		// alone.
		String[] headers = { null, null };
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// One-second connect and read limits bound how long a save waits for the headers.
			connection.setConnectTimeout(1000);
			connection.setReadTimeout(1000);
			connection.connect();
			filenameFromHeaders = connection
					.getHeaderField("Content-Disposition");
			mimeTypeFromHeaders = connection.getContentType();
			headers[0] = filenameFromHeaders;
			headers[1] = mimeTypeFromHeaders;
		} catch (Exception e) {
		} finally {
			if (connection != null)
				connection.disconnect();
		}
		return headers;
	}

	private File getTargetFile(String url) {
		File file = null;
		String filename;
		String rootPath = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
				.getPath();

		file = new File(rootPath);
		// Creates the Pictures directory and any missing parents when it is absent.
		if (!file.exists())
			file.mkdirs();
		String[] headers = fetchHeaders(url);
		filename = URLUtil.guessFileName(url, headers[0], headers[1]);
		file = new File(file, filename);
		return file;
	}
}
