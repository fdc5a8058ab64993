// Stand-in for the ad SDK's reward listener.
package com.red.admobsdk;

public interface AdmobListener {

	void downloadFinished(int gemNum);
}
