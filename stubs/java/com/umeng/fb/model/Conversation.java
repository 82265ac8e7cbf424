package com.umeng.fb.model;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for Umeng feedback's Conversation. The messages stay on the device, as a JSON array
 * in the given preferences under the conversation id. sync() posts the unsent user messages to
 * the feedback server, fetches the developer replies found there, and reports both to the
 * listener on the main thread.
 */
public class Conversation {
	private static final String URL_FEEDBACK = "http://news-api.example/api/1/user/feedback";

	private final SharedPreferences prefs;
	private final String id;
	private final List<Reply> replies = new ArrayList<Reply>();

	public interface SyncListener {

		void onReceiveDevReply(List<DevReply> replyList);

		void onSendUserReply(List<Reply> replyList);
	}

	public Conversation(SharedPreferences prefs, String id) {
		this.prefs = prefs;
		this.id = id;
		try {
			JSONArray array = new JSONArray(prefs.getString(id, "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				Reply reply = o.getBoolean("dev")
						? new DevReply(o.getString("content"), o.getLong("created_at"))
						: new Reply(o.getString("content"), o.getLong("created_at"));
				reply.sent = o.getBoolean("sent");
				replies.add(reply);
			}
		} catch (JSONException e) {
			Log.w("Conversation", e);
		}
	}

	public List<Reply> getReplyList() {
		return replies;
	}

	public void addUserReply(String text) {
		replies.add(new Reply(text, System.currentTimeMillis()));
		save();
	}

	public void sync(final SyncListener listener) {
		final List<Reply> unsent = new ArrayList<Reply>();
		for (Reply reply : replies) {
			if (!(reply instanceof DevReply) && !reply.sent) {
				unsent.add(reply);
			}
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final List<Reply> sent = new ArrayList<Reply>();
				final List<DevReply> fetched = new ArrayList<DevReply>();
				try {
					for (Reply reply : unsent) {
						String form = "conversation=" + URLEncoder.encode(id, "UTF-8")
								+ "&text=" + URLEncoder.encode(reply.content, "UTF-8");
						if (new JSONObject(request(URL_FEEDBACK, form)).getInt("code") == 1) {
							sent.add(reply);
						}
					}
					JSONArray data = new JSONObject(request(URL_FEEDBACK + "?conversation="
							+ URLEncoder.encode(id, "UTF-8"), null)).getJSONArray("data");
					for (int i = 0; i < data.length(); i++) {
						JSONObject o = data.getJSONObject(i);
						fetched.add(new DevReply(o.getString("content"), o.getLong("created_at")));
					}
				} catch (Exception e) {
					Log.w("Conversation", "sync failed", e);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onReceiveDevReply(merge(sent, fetched));
						listener.onSendUserReply(sent);
					}
				});
			}
		}.start();
	}

	/** Marks the sent messages, adds the developer replies not held yet and returns those. */
	private List<DevReply> merge(List<Reply> sent, List<DevReply> fetched) {
		for (Reply reply : sent) {
			reply.sent = true;
		}
		List<DevReply> added = new ArrayList<DevReply>();
		for (DevReply dev : fetched) {
			if (!holds(dev)) {
				replies.add(dev);
				added.add(dev);
			}
		}
		Collections.sort(replies, new Comparator<Reply>() {
			@Override
			public int compare(Reply a, Reply b) {
				return a.createdAt < b.createdAt ? -1 : (a.createdAt == b.createdAt ? 0 : 1);
			}
		});
		save();
		return added;
	}

	private boolean holds(DevReply dev) {
		for (Reply reply : replies) {
			if (reply instanceof DevReply && reply.createdAt == dev.createdAt
					&& reply.content.equals(dev.content)) {
				return true;
			}
		}
		return false;
	}

	private void save() {
		JSONArray array = new JSONArray();
		try {
			for (Reply reply : replies) {
				array.put(new JSONObject().put("dev", reply instanceof DevReply)
						.put("content", reply.content).put("created_at", reply.createdAt)
						.put("sent", reply.sent));
			}
		} catch (JSONException e) {
			Log.w("Conversation", e);
		}
		prefs.edit().putString(id, array.toString()).commit();
	}

	/** GET when form is null, else POST of the url-encoded form; returns the response body. */
	private static String request(String url, String form) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			if (form != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
