/*
 * Shows a loading dialog kept in one static field and posts a weather alert broadcast. showDialog
 * dismisses whatever dialog the field holds, then builds, configures and shows a new one, so at
 * most one dialog from here is left on screen. sendAlertBroadcast packs an alert model as JSON
 * into the intent extras, along with an icon bitmap.
 */
package sina.mobile.tianqitongstv.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;

import eui.tv.support.widget.LoadingDialog;

import sina.mobile.tianqitongstv.R;
import sina.mobile.tianqitongstv.ui.eui.AlertMessageModel;

public class AlertUtil {
	/**
	 * Holds the last dialog created and is never set back to null, so dismissDialog relies on
	 * isShowing.
	 */
	private static LoadingDialog dialog;
	public static void showDialog(Context context, String msg, boolean cancelable, DialogInterface.OnCancelListener onCancelListener,
									DialogInterface.OnDismissListener onDismissListener) {
		// Dismissing first keeps the old dialog from staying visible after its reference is
		// overwritten.
		dismissDialog();
		dialog = new LoadingDialog(context, msg);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(onCancelListener);
		dialog.setOnDismissListener(onDismissListener);
		dialog.show();
	}

	public static void dismissDialog() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	public static void sendAlertBroadcast(Context context, String alertTitle){
		// A null or empty title sends nothing.
		if (!TextUtils.isEmpty(alertTitle)) {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_weather);
			AlertMessageModel model = new AlertMessageModel();
			model.typeName = "天气";
			model.title = alertTitle;
			model.clickFlag = "0";
			model.globalFlag = "1";

			Intent alertIntent = new Intent("com.stv.message.ALERTMSG");
			Bundle bundle = new Bundle();
			bundle.putString("from", "sina.mobile.tianqitongstv");
			bundle.putString("alert_from", "0");
			bundle.putString("alert_value", new Gson().toJson(model));
			alertIntent.putExtra("alert_type_icon", bitmap);
			alertIntent.putExtras(bundle);
			context.sendBroadcast(alertIntent);
		}
	}
}
