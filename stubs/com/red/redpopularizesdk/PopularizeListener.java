// Stand-in for the promotion SDK's reward listener.
package com.red.redpopularizesdk;

public interface PopularizeListener {

	void requestFail();

	void downloadFinished(int gemNum);
}
