/*
 * Stand-in for the Weibo statistics SDK (com.sina.weibo.sdk.statistic), which no registry serves.
 * Only the members the app calls: it keeps what it is given and sends nothing. Events wait in
 * pendingEvents until uploadAppLogs moves them to uploadedEvents.
 */
package com.sina.weibo.sdk.statistic;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WBAgent {
	public static String appKey;
	public static String channel;
	public static long uploadInterval;
	public static final List<String> pendingEvents = new ArrayList<String>();
	public static final List<String> uploadedEvents = new ArrayList<String>();

	public static void setAppKey(String key) {
		appKey = key;
	}

	public static void setChannel(String name) {
		channel = name;
	}

	public static void setUploadInterval(long millis) {
		uploadInterval = millis;
	}

	public static synchronized void onEvent(Context context, String eventId) {
		pendingEvents.add(eventId);
	}

	public static synchronized void onEvent(Context context, String eventId, HashMap<String, String> params) {
		pendingEvents.add(eventId + params);
	}

	public static synchronized void uploadAppLogs(Context context) {
		uploadedEvents.addAll(pendingEvents);
		pendingEvents.clear();
	}
}
