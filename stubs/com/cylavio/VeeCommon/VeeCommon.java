// Stand-in for the maker's common library: there is no server to ask for URL information.
package com.cylavio.VeeCommon;

import android.content.Context;

public class VeeCommon {

	static Context context;

	public static void setContext(Context ctx) {
		context = ctx;
	}

	public static void getUrlInfo() {
	}
}
