/*
 * Packs cached report files into batches of under 3072 bytes and posts each batch over HTTP,
 * deleting a batch's files once the post succeeds. startReport builds a header with the native
 * KInfocDataBuilder.c and appends each usable file's body after it. Whenever the buffer would
 * overflow, and once more at the end, it wraps the buffer with KInfocDataBuilder.d and passes it
 * to postBatch. A failure to link the native library is raised once, as a RuntimeException
 * carrying diagnostics, guarded by a flag stored in ServiceConfigManager. startReport returns 0
 * when done, -1 if WiFi drops and -2 for bad input or no header.
 */
package com.alterel.kinfoc;

import android.content.Context;
import android.util.Log;

import com.alterel.common.LibLoadUtils;
import com.alterel.common.ServiceConfigManager;
import com.solsanix.client.app.NewsApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class KInfocBatchReporter {
	public static final int REPORT_RESULT_FAIL_NETWORK = -1;
	public static final int REPORT_RESULT_FAIL_DATA = -2;
	
	private KHttpPoster poster = new KHttpPoster();
	
	/**
	 * Collects the paths and sizes of the kcmutil library's own copy and system copy, plus the
	 * first line after the first in /proc/self/maps that names kcmutil. It always ends by throwing
	 * them as the message of a RuntimeException.
	 */
	private static void reportSoLoadFailure() {
		LibLoadUtils kcmutilLib = new LibLoadUtils("kcmutil");
		String own = kcmutilLib.GetOwnCopySoPath();
		String ext = kcmutilLib.GetSystemCopySoPath();
		long ownSize = 0;
		long extSize = 0;
		File of = new File(own);
		if (of.exists() && of.isFile()) {
			ownSize = of.length();
		}
		File ef = new File(ext);
		if (ef.exists() && ef.isFile()) {
			extSize = ef.length();
		}
		// check map
		String line = "";
		String exp = "";
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"));
			reader.readLine();
			String tmp = null;
			while ((tmp = reader.readLine()) != null) {
				if (tmp.contains("kcmutil")) {
					line = tmp;
					break;
				}
			}
			reader.close();
		} catch (Exception e) {
			exp = e.getMessage();
		}
		String extra = own + ":" + ownSize + "--" + ext + ":" + extSize
				+ "--mem: " + line + "--exp:" + exp;
		throw new RuntimeException(extra);
	}

	/**
	 * Calls the native header builder with empty arguments only to find out whether the library
	 * links. A link failure is raised once, and after that the stored flag keeps it quiet.
	 */
	public static void testUnit(Context context) {
		try {
			KInfocDataBuilder.c(null, 0, "");
		} catch (UnsatisfiedLinkError e) {
			if (!ServiceConfigManager.getInstanse(context).getSoFailedCrashReported())
			{
				ServiceConfigManager.getInstanse(context).setSoFailedCrashReported(true);
				reportSoLoadFailure();
			}
		}
	}
	
	public int startReport(String reportUrl, File[] files, String publicData,
			int nInfoCId, String strParentDirName, int nCacheUseDay) {

		if (reportUrl == null || files == null || publicData == null)
			return REPORT_RESULT_FAIL_DATA;
		if (-1 == nInfoCId)
			return REPORT_RESULT_FAIL_DATA;
		if (strParentDirName == null)
			return REPORT_RESULT_FAIL_DATA;
				
		if (!KInfocClient.isInited())
			return REPORT_RESULT_FAIL_DATA;
		
		Context appContext = NewsApplication.sAppContext;
		ArrayList<File> reported = new ArrayList<File>();

		// Every batch reuses this 3072-byte buffer, so the header plus the file bodies must stay
		// below that size.
		ByteBuffer batchBuffer = ByteBuffer.allocate(3072);
		byte[] header = null;
		try {
			header = KInfocDataBuilder.c(publicData, nInfoCId, strParentDirName);
		} catch (UnsatisfiedLinkError e) {
			if (!ServiceConfigManager.getInstanse(appContext).getSoFailedCrashReported()) {
				ServiceConfigManager.getInstanse(appContext).setSoFailedCrashReported(true);
				reportSoLoadFailure();
				return REPORT_RESULT_FAIL_DATA;
			} else {
				return REPORT_RESULT_FAIL_DATA;
			}
		}
		if (header == null || header.length <= 0) {
			return REPORT_RESULT_FAIL_DATA;
		}

		// The header must leave room for at least one more byte.
		if (batchBuffer.remaining() <= header.length)
			return REPORT_RESULT_FAIL_DATA;

		int length = header.length;
		// count starts at 1 for the header, so it is always one more than the number of files in
		// the batch.
		int count = 1;
		int offset = 0;

		batchBuffer.put(header); // 添加头部数据
		offset += length;

		for (int i = 0; i < files.length; i++) {
			String fileName = files[i].getName();
			if (!files[i].isFile()) {
				continue;
			}
			
			// A name such as "abc_12345.dat" gives the time string "12345". A name with no
			// underscore is skipped, and a time that does not parse gets the file deleted.
			int splitchar = fileName.lastIndexOf('_');
			if (-1 == splitchar) {
				continue;
			}
			
			String key = fileName.substring(0, splitchar);
			int dot = fileName.indexOf('.', splitchar);
			String timeStr = fileName.substring(splitchar + 1,
					dot == -1 ? fileName.length() : dot);
			long nFileTime = 0;
			try {
				nFileTime = Long.parseLong(timeStr);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				files[i].delete();
				continue;
			}
			// If nCacheUseDay is above zero, files that many days old or older are deleted unsent.
			if (nCacheUseDay > 0
					&& KInfocUtil.getDayDiff(nFileTime) >= nCacheUseDay) {
				files[i].delete();
				continue;
			}
			byte[] dataCache = null;
			try {
				dataCache = KFile.readBuffer(files[i]);
			} catch (IOException e) {
				e.printStackTrace();
				continue;
			}
			// A file of 3072 bytes or more can never fit, so it is skipped and left on disk.
			if (dataCache == null || dataCache.length <= 0
					|| dataCache.length >= 3072) {
				continue;
			}
			
			// Each file is assumed to begin with a header the same length as this one, so only the
			// bytes after it are appended.
			length = dataCache.length - header.length;
			if (length <= 0)
				continue;
			
			// Example: with a 100-byte header and offset 2900, a 200-byte body gives 3100 ≥ 3072,
			// so the current batch is posted and a new one starts with offset 100. The body then
			// brings offset to 300.
			if (offset + length >= 3072
					|| batchBuffer.remaining() <= length) {
				// 如果空间不足则直接进行批量上报
				byte[] packet = KInfocDataBuilder.d(batchBuffer.array(),
						offset, count, nInfoCId);
				if (packet != null && packet.length > 0) {
					// If WiFi has dropped, the method returns -1 without posting, and the files of
					// this batch and all later files stay on disk.
					if (!KInfocCommon.isWiFiActive(appContext)) {
						return REPORT_RESULT_FAIL_NETWORK;
					}
					postBatch(reportUrl, packet, count, reported);
				}
				// The list is cleared even when d gave no packet, so those files are neither
				// deleted nor retried in this run.
				count = 1;
				reported.clear();
				batchBuffer.clear();
				
				offset = 0;
				offset += header.length;
				batchBuffer.put(header);
			}

			if (batchBuffer.remaining() > length) {
				count++;
				offset += length;
				batchBuffer.put(dataCache, header.length, length);
				if (KInfocUtil.debugLog)
					Log.d("KInfoc", "get file for batch: " + fileName);
				reported.add(files[i]);
			}
		}

		// count > 1 means at least one file body is still waiting to be sent after the loop.
		if (offset > 0 && count > 1) {
			byte[] data = batchBuffer.array();
			if (data.length > 0) {
				byte[] packet = KInfocDataBuilder.d(data, offset,
						count, nInfoCId);
				if (!KInfocCommon.isWiFiActive(appContext)) {
					return REPORT_RESULT_FAIL_NETWORK;
				}
				postBatch(reportUrl, packet, count, reported);
			}
		}

		return 0;
	}

	private void postBatch(String reportUrl, byte[] packet, int count,
			ArrayList<File> cache) {
		if (poster == null || packet == null || cache == null)
			return;

		KHttpData httpData = new KHttpData();
		httpData.setData(packet);
		// The table name carries count; for example, a batch of three files gives
		// "batchdata_table_4".
		httpData.setTableName("batchdata_table_" + Integer.toString(count));
		httpData.setForce(false);
		httpData.setCacheTime(0);

		boolean ret = poster.httpPost(httpData, reportUrl, null);

		if (ret) {
			if (KInfocUtil.debugLog)
				Log.d("KInfoc", "batchreport-"
						+ Integer.toString(httpData.getServerPriority())
						+ " success.Start delete " + Integer.toString(cache.size())
						+ " cache.");
			// Files are deleted only on success, so the files of a failed batch stay on disk for a
			// later attempt.
			for (File file : cache) {				
				if (file.exists() && file.isFile())
					file.delete();
			}
		} else {
			if (KInfocUtil.debugLog)
				Log.d("KInfoc", "batchreport-"
						+ Integer.toString(httpData.getServerPriority())
						+ " failed!");
		}

        try {
            // Every post, whether it succeeded or not, is followed by a two-second pause, which
            // spaces out batches sent one after another on this thread.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
