// Stand-in for the ad and promotion SDK's listener.
package com.redsdk.listener;

public interface RedSdkListener {

	void levelUpdateFinished();

	void levelUpdateEncrypt(String pszFromFilePath, String pszToFilePath, String type, String tmpName,
			String projectPath);

	void flappySecFinished(int sec);
}
