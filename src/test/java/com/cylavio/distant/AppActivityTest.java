/*
 * Tests AppActivity under Robolectric. Each test builds a fresh activity with start(), then checks
 * one behavior: screen and window setup, restoring save data from the card folder, passing gem
 * rewards to the native side, immersive mode on refocus, Wi-Fi address text, the card path, and
 * which network types count as connected. RedSDK and Cocos2dxRenderer hold static state, so the
 * gem test measures a difference rather than an absolute total.
 */
package com.cylavio.distant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.redsdk.all.RedSDK;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.nio.file.Files;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/**
	 * The three immersive bits. Tests AND the visibility with this mask, so other bits the
	 * activity sets don't break the comparison.
	 */
	private static final int FULL_SCREEN = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

	private static AppActivity start() {
		// setup() drives the activity through create, start, postCreate, resume and visible, so
		// everything done in onCreate and onResume has already run.
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/**
	 * Files.write does not create missing folders, hence the mkdirs. The default charset is used
	 * here and by the reads below, so text round-trips unchanged.
	 */
	private static File write(File dir, String path, String text) throws Exception {
		File file = new File(dir, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
		return file;
	}

	@Test
	public void startsTheGame() {
		AppActivity activity = start();
		assertNotEquals(0, activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals(FULL_SCREEN, activity.getWindow().getDecorView().getSystemUiVisibility() & FULL_SCREEN);
		// The activity must register its save-file names in RedSDK's public static lists while
		// starting, because the stub SDK adds none itself.
		assertTrue(RedSDK.preferencesFiles.contains("Cocos2dxPrefsFile"));
		assertTrue(RedSDK.fileFiles.contains("GAME_DATA.o") && RedSDK.fileFiles.contains("VeeData.o"));
	}

	@Test
	public void restoresSaveDataFromTheCardButKeepsNewerAppFiles() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// This is the same external-storage/package-name folder that ZGDataShareUtils reads from.
		File card = new File(Environment.getExternalStorageDirectory(), app.getPackageName());
		write(card, "shared_prefs/Cocos2dxPrefsFile.xml",
				"<map><int name=\"level\" value=\"7\" /></map>");
		// No app copy of GAME_DATA.o exists yet, so the card copy should be taken.
		write(card, "files/GAME_DATA.o", "card").setLastModified(1000000000000L);
		write(card, "files/VeeData.o", "card vee").setLastModified(1000000000000L);
		// The app's VeeData.o is written now, after the fixed older time given to the card copy,
		// so the newer app file must survive.
		write(app.getFilesDir(), "VeeData.o", "app vee");

		AppActivity activity = start();

		// The card's preferences XML should now be readable as the preference "level" = 7.
		assertEquals(7, activity.getSharedPreferences("Cocos2dxPrefsFile", 0).getInt("level", 0));
		File files = activity.getFilesDir();
		assertEquals("card", new String(Files.readAllBytes(new File(files, "GAME_DATA.o").toPath())));
		assertEquals("app vee", new String(Files.readAllBytes(new File(files, "VeeData.o").toPath())));
	}

	@Test
	public void creditsFreeGemsToTheNativeSide() {
		start();
		int before = Cocos2dxRenderer.freeGems;
		// Calls the listeners the activity registered; 3 + 4 = 7 gems should reach the native
		// total.
		RedSDK.admobListener.downloadFinished(3);
		RedSDK.popularizeListener.downloadFinished(4);
		assertEquals(before + 7, Cocos2dxRenderer.freeGems);
	}

	@Test
	public void hidesTheBarsAgainOnlyWhenFocusReturns() {
		AppActivity activity = start();
		View decor = activity.getWindow().getDecorView();
		// Clears the bars state first, so the asserts below show what each focus change restores.
		decor.setSystemUiVisibility(0);
		activity.onWindowFocusChanged(false);
		assertEquals(0, decor.getSystemUiVisibility());
		activity.onWindowFocusChanged(true);
		assertEquals(FULL_SCREEN, decor.getSystemUiVisibility() & FULL_SCREEN);
	}

	@Test
	public void givesTheWifiAddressAsDottedText() throws Exception {
		AppActivity activity = start();
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName("127.1.2.3"));
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		assertEquals("127.1.2.3", activity.getHostIpAddress());
	}

	@Test
	public void givesTheCardPathOnlyWhenMounted() {
		// getSDCardPath is static and needs no activity; only the mounted state decides whether it
		// returns the path or null.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(Environment.getExternalStorageDirectory().getPath(), AppActivity.getSDCardPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertNull(AppActivity.getSDCardPath());
	}

	@Test
	public void countsOnlyWifiOrEthernetAsConnected() throws Exception {
		AppActivity activity = start();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// isNetworkConnected is private, so it is reached by reflection.
		Method connected = AppActivity.class.getDeclaredMethod("isNetworkConnected");
		connected.setAccessible(true);
		for (int type : new int[] {ConnectivityManager.TYPE_ETHERNET, ConnectivityManager.TYPE_MOBILE}) {
			// Only the type changes between the two rounds; both are reported connected and
			// available, so ethernet should give true and mobile false.
			shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
			assertEquals(type == ConnectivityManager.TYPE_ETHERNET, connected.invoke(activity));
		}
		// With no active network at all, the method should return false rather than fail.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(false, connected.invoke(activity));
	}
}
