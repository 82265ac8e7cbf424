/*
 * Performs blocking GET requests with HttpURLConnection and returns the body as a String.
 * getStringResultFromURL builds the query URL with buildUrl and urlEncode. It then opens the
 * connection with a browser-style User-Agent header and timeouts. Finally it decodes the body with
 * the charset from the Content-Type header, falling back to UTF-8.
 */
package com.solsanix.client.util.http;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SyncHttp {
	public static final String DEFAULT_CHARSET = "UTF-8";
	public static final int DEFAULT_TIME_OUT = 10 * 1000;

	/**
	 * Errors from opening or reading propagate to the caller after the stream is closed and the
	 * connection disconnected. These include the IOException that HttpURLConnection raises on
	 * error statuses. A null timeout means 10 s for both connect and read.
	 */
	public static String getStringResultFromURL(String url,
			Map<String, Object> paramterMap, Integer timeout) throws IOException {
		InputStream is = null;
		String result = null;
		Map<String, String> head = new HashMap<String, String>();
		head.put("User-Agent", userAgent);
		HttpURLConnection conn = null;
		try {
			conn = openConnection(url, paramterMap, head, timeout);
			is = conn.getInputStream();
			try {
				// An unsupported charset makes the InputStreamReader constructor throw before any
				// byte is read, so the UTF-8 retry reads the body from the start.
				result = readStream(is, parseCharset(conn.getContentType()));
			} catch (NullPointerException e) {
				result = readStream(is, DEFAULT_CHARSET);
			} catch (UnsupportedEncodingException e) {
				result = readStream(is, DEFAULT_CHARSET);
			}
		} finally {
			if (null != is) {
				is.close();
			}

			if (null != conn) {
				conn.disconnect();
			}
		}
		return result;
	}

	private static String buildUrl(String form_url, Map<String, Object> params) {
		final String charset = DEFAULT_CHARSET;
		String url = "";
		if (TextUtils.isEmpty(form_url)) {
			return url;
		}
		StringBuilder urlStr = new StringBuilder();
		urlStr.append(form_url.trim());
		if (params == null) {
			url = urlStr.toString();
		} else {
			urlStr.append("?");
			for (String key : params.keySet()) {
				if (TextUtils.isEmpty(key)) {
					continue;
				}
				Object value = params.get(key);
				urlStr.append(urlEncode(key, charset)).append("=")
						.append(urlEncode(value, charset)).append("&");
			}
			if ((urlStr.lastIndexOf("&") == urlStr.length() - 1)
					|| (urlStr.lastIndexOf("?") == urlStr.length() - 1)) {
				urlStr.deleteCharAt(urlStr.length() - 1);
			}
			url = urlStr.toString();
		}
		return url;
	}

	private static HttpURLConnection openConnection(String url,
			Map<String, Object> paramterMap, Map<String, String> head,
			Integer timeout) throws IOException {
		String realUrl = buildUrl(url, paramterMap);
		URL urlObj = new URL(realUrl);
		HttpURLConnection con = (HttpURLConnection) urlObj.openConnection();

		if(timeout != null){
			con.setConnectTimeout(timeout);
			con.setReadTimeout(timeout);
		}else{
			con.setConnectTimeout(DEFAULT_TIME_OUT);
			con.setReadTimeout(DEFAULT_TIME_OUT);
		}
		setRequestHeaders(con, head);
		return con;
	}

	private static void setRequestHeaders(HttpURLConnection conn,
			Map<String, String> headers) {
		// 头信息
		if (conn != null && headers != null && headers.size() > 0) {
			for (String key : headers.keySet()) {
				if (TextUtils.isEmpty(key)) {
					continue;
				}
				conn.setRequestProperty(key, headers.get(key));
			}
		}
	}

	private static String parseCharset(String contentType) {
		if (TextUtils.isEmpty(contentType))
			return DEFAULT_CHARSET;

		// Example: "text/html; charset=GBK" splits into "text/html" and " charset=GBK", and
		// trimming plus a case-blind prefix test give "GBK". When several parameters match, the
		// last one wins.
		String[] params = contentType.split(";");
		String charset = "";

		for (String param : params) {
			param = param.trim();
			if (param.toLowerCase(Locale.US).startsWith("charset=")) {
				charset = param.substring("charset=".length());
			}
		}

		if (TextUtils.isEmpty(charset)) {
			charset = DEFAULT_CHARSET;
		}
		return charset;
	}

	private static String readStream(InputStream is, String charset)
			throws IOException {
		if (is == null)
			return null;

		StringBuilder ret = new StringBuilder();
		InputStreamReader reader = new InputStreamReader(is, charset);
		// Reads 4096 chars at a time until the end of the stream. Closing the readers also closes
		// the given stream, and errors on close are ignored.
		BufferedReader breader = new BufferedReader(reader, 12288);
		char[] buffer = new char[4096];
		try {
			while (true) {
				int len = breader.read(buffer);
				if (len == -1) {
					break;
				}
				ret.append(buffer, 0, len);
			}
		} finally {
			if (breader != null) {
				try {
					breader.close();
				} catch (IOException e) {
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return ret.toString();
	}

	/**
	 * A null value becomes empty, so a null parameter still appears as "key=". An unsupported
	 * charset falls back to UTF-8, and only a failing UTF-8 is rethrown unchecked.
	 */
	private static String urlEncode(Object content, String charset) {
		String realContent = "";
		if (content == null) {
			realContent = "";
		} else {
			realContent = content.toString();
		}

		String realCharset = charset;
		if (TextUtils.isEmpty(charset)) {
			realCharset = DEFAULT_CHARSET;
		}
		String result = "";
		try {
			result = URLEncoder.encode(realContent, realCharset);
		} catch (UnsupportedEncodingException e) {
			try {
				result = URLEncoder.encode(realContent, DEFAULT_CHARSET);
			} catch (UnsupportedEncodingException e1) {
				throw new RuntimeException(e1);
			}
		}
		return result;
	}

	/**
	 * Built once at class load. getUserAgent reads only Build and the default Locale, so its place
	 * after the other statics does no harm.
	 */
	private static final String userAgent = getUserAgent();

	/**
	 * Yields "Mozilla/5.0 (Linux; Android " + release + "; " + locale + "; " + model + " Build/" +
	 * build id + ") AppleWebKit/537.36 ...". The locale is in Locale.toString form, such as en_US.
	 */
	public static String getUserAgent() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("Mozilla/5.0");
		stringBuilder.append(" (");
		stringBuilder.append("Linux");
		stringBuilder.append("; Android ");
		stringBuilder.append(Build.VERSION.RELEASE);
		stringBuilder.append("; ");
		stringBuilder.append(Locale.getDefault().toString());
		stringBuilder.append("; ");
		stringBuilder.append(Build.MODEL);
		stringBuilder.append(" Build/");
		stringBuilder.append(Build.ID);
		stringBuilder
				.append(") AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Mobile Safari/537.36");
		return stringBuilder.toString();
	}
}
