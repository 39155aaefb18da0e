/*
 * Stand-in for the Sina device-id SDK (com.sina.deviceidjnisdk), which no registry serves. Only
 * the members the app calls: it answers a stable id of this device, the platform's ANDROID_ID.
 */
package com.sina.deviceidjnisdk;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdFactory {
	private static DeviceIdFactory instance;
	private final Context context;

	private DeviceIdFactory(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized DeviceIdFactory getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceIdFactory(context);
		}
		return instance;
	}

	public String getDeviceId() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
