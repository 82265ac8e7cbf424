/*
 * Fetches a URL's body as bytes with Apache HttpClient, making up to three attempts with a pause
 * of about one second between them. getHttpClient builds a new APNManager and ProxyHttpClient on
 * every call, so network and proxy detection run again for each attempt. On a non-WAP network the
 * no-argument constructor makes its own APNManager as well, so detection runs twice.
 */
package com.solsanix.client.util.http;

import com.solsanix.client.util.MLog;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.ByteArrayBuffer;

public class SyncHttpRequestClient {
	public static HttpClient getHttpClient() {
		APNManager apnManager = new APNManager();
		if (apnManager.isWapNetwork()){
			return new ProxyHttpClient(apnManager).getHttpClient();
		}
		else {
			return new ProxyHttpClient().getHttpClient();
		}
	}

	public static final int BUFF_SIZE = 2048;

	public static byte[] get(String url) {
		int httperror = 200;
		synchronized (url) {
			InputStream is = null;
			ByteArrayBuffer ret = new ByteArrayBuffer(BUFF_SIZE);
			HttpGet get = new HttpGet(url);
			// The same HttpGet object is sent on every attempt. Only a 200 reads the body in
			// BUFF_SIZE chunks and returns; other statuses and exceptions go on to the next
			// attempt.
			for (int i = 0; i < 3; i++) {
				try {
					HttpClient ct = getHttpClient();
					HttpResponse response = ct.execute(get);
					if ((httperror = response.getStatusLine().getStatusCode()) == 200) {
						is = response.getEntity().getContent();
						if (is != null) {
							int len;
							byte[] buff = new byte[BUFF_SIZE];
							while ((len = is.read(buff)) != -1) {
								ret.append(buff, 0, len);
							}  
						}
						return ret.toByteArray();
					}
					// 非最后一次请求时，等待1秒后重试
					if (i < 2) {
						// Waits by looping on the clock, which keeps this thread busy for the full
						// second.
						long stmp = System.currentTimeMillis();
						while ((System.currentTimeMillis() - stmp) < 1000);
						MLog.e("get Request errorCode::", String.valueOf(httperror));
					}
				} catch (Exception e) {
					// A body cut off part way is dropped, so a retry starts from an empty buffer.
					ret.clear();
					if (i < 2) {
						long stmp = System.currentTimeMillis();
						while ((System.currentTimeMillis() - stmp) < 1000);
						MLog.e("get Request error::", e.toString());
					}
				} finally {
					try {
						if (is != null) {
							is.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// After three failures this returns an empty array rather than null.
			return ret.toByteArray();
		}

	}

}
