// Stand-in for the ad and promotion SDK: it shows no ad and grants no reward by itself.
package com.redsdk.all;

import android.app.Activity;
import android.content.Intent;

import com.red.admobsdk.AdmobListener;
import com.red.redpopularizesdk.PopularizeListener;
import com.redsdk.listener.RedSdkListener;

import java.util.ArrayList;
import java.util.List;

public class RedSDK {

	public static List<String> databaseFiles = new ArrayList<String>();
	public static List<String> preferencesFiles = new ArrayList<String>();
	public static List<String> fileFiles = new ArrayList<String>();

	public static RedSdkListener redSdkListener;
	public static AdmobListener admobListener;
	public static PopularizeListener popularizeListener;

	public static void setLogMode(boolean logMode) {
	}

	public static void setNeedOperateFloorZipDir(boolean need) {
	}

	public static void init(Activity activity, boolean debug) {
	}

	public static void onStart() {
	}

	public static void onPause() {
	}

	public static void onStop() {
	}

	public static void onResume() {
	}

	public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public static void setRedSdkListener(RedSdkListener listener) {
		redSdkListener = listener;
	}

	public static void setAdmobListener(AdmobListener listener) {
		admobListener = listener;
	}

	public static void setPopularizeListener(PopularizeListener listener) {
		popularizeListener = listener;
	}
}
