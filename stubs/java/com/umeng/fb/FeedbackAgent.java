package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;

import java.util.UUID;

/**
 * Stand-in for Umeng's feedback SDK entry point. The default conversation gets an id once (a
 * UUID, kept in the preferences file "umeng_fb" under "conversation_id"); its messages are kept
 * in the same file under that id.
 */
public class FeedbackAgent {
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public Conversation getDefaultConversation() {
		SharedPreferences prefs = context.getSharedPreferences("umeng_fb", Context.MODE_PRIVATE);
		String id = prefs.getString("conversation_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("conversation_id", id).commit();
		}
		return new Conversation(prefs, id);
	}
}
