// Stand-in for the Cocos2d-x engine's renderer and its native gem credit.
package org.cocos2dx.lib;

public class Cocos2dxRenderer {

	// The total of gems the native side was given.
	public static int freeGems;

	public static void nativeFreeGem(int gemNum) {
		freeGems += gemNum;
	}
}
