/*
 * Hosts the Cocos2d-x GL surface as the app's activity, forwarding lifecycle events and activity
 * results to RedSDK. onCreate initialises RedSDK and registers the preference and data files a
 * ZGDataShareUtils instance restores from external storage. It routes gem rewards from both the ad
 * and promotion listeners into native code. It also takes the screen orientation from a native
 * query. Immersive full screen is applied when the view is created and again on each focus gain,
 * and small helpers report network type, the Wi-Fi IPv4 address and the SD card path.
 */
package com.cylavio.distant;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;

import com.cylavio.VeeCommon.VeeCommon;
import com.red.admobsdk.AdmobListener;
import com.red.redpopularizesdk.PopularizeListener;
import com.redsdk.all.IZGDataShareDataSource;
import com.redsdk.all.RedSDK;
import com.redsdk.all.ZGDataShareUtils;
import com.redsdk.listener.RedSdkListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class AppActivity extends Cocos2dxActivity{
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// create stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	enterFullScreen();
    	return glSurfaceView;
	}
	
	@Override
    protected void onStart() {
		super.onStart();
		 RedSDK.onStart();
    }

	@Override
    protected void onPause() {
		super.onPause();
		 RedSDK.onPause();
    }

	@Override
    protected void onStop() {
		super.onStop();
		 RedSDK.onStop();
    }

	@Override
    protected void onResume() {
        super.onResume();
		 RedSDK.onResume();
    }
	
	@Override
	protected  void onActivityResult(int requestCode, int resultCode, Intent data){
		// RedSDK returns true when it consumed the result, so the superclass only sees results the
		// SDK did not handle.
		if (!RedSDK.onActivityResult(requestCode, resultCode, data)){
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					         WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        RedSDK.setLogMode(false);
        RedSDK.setNeedOperateFloorZipDir(false);
        RedSDK.init(this, false);
        
        RedSDK.databaseFiles.add("");
        // The anonymous data source below returns these RedSDK list fields themselves, so the
        // names must be added before readDataFromSDCard runs.
        RedSDK.preferencesFiles.add("Cocos2dxPrefsFile");
        RedSDK.fileFiles.add("GAME_DATA.o");
        RedSDK.fileFiles.add("VeeData.o");
        
        ZGDataShareUtils dsu = new ZGDataShareUtils(this, new IZGDataShareDataSource(){

			@Override
			public List<String> sharedPreferencesFileNames() {
				return RedSDK.preferencesFiles;
			}

			@Override
			public List<String> fileFileNames() {
				return RedSDK.fileFiles;
			}

			@Override
			public List<String> databaseFileNames() {
				return RedSDK.databaseFiles;
			}
        });
        // Restores the listed files from external storage during startup, before any listener or
        // orientation setup below.
        dsu.readDataFromSDCard();
        
        RedSDK.setRedSdkListener(new RedSdkListener(){

			@Override
			public void levelUpdateFinished() {
				
			}

			@Override
			public void levelUpdateEncrypt(String pszFromFilePath,
					String pszToFilePath, String type, String tmpName,
					String projectPath) {
				
			}

			@Override
			public void flappySecFinished(int sec) {
				
			}
        	
        });
        
        // The Admob and popularize listeners both pass the gem count straight to the native
        // renderer, so rewards from either source reach the game the same way.
        RedSDK.setAdmobListener(new AdmobListener(){

			@Override
			public void downloadFinished(int gemNum) {
				Cocos2dxRenderer.nativeFreeGem(gemNum);
			}
        });
        
        RedSDK.setPopularizeListener(new PopularizeListener(){

			@Override
			public void requestFail() {
				
			}

			@Override
			public void downloadFinished(int gemNum) {
				Cocos2dxRenderer.nativeFreeGem(gemNum);
			}
        	
        });
        
       
        // The native side decides the orientation; the sensor variants still allow both rotations
        // within the chosen landscape or portrait mode.
        if(nativeIsLandScape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        
        // The context is set before getUrlInfo, which runs with it.
        VeeCommon.setContext(this);
        VeeCommon.getUrlInfo();
    }
	
	/**
	 * Returns true only when the active network is Wi-Fi or Ethernet, so an active mobile data
	 * connection counts as not connected, as does a null ConnectivityManager or no active network.
	 */
	private boolean isNetworkConnected() {
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (cm != null) {
	        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
	        List<Integer> networkTypes = new ArrayList<Integer>();
	        networkTypes.add(ConnectivityManager.TYPE_WIFI);
	        try {
	            // looked up reflectively, the field may be absent on older platforms
	            Field f = ConnectivityManager.class.getDeclaredField("TYPE_ETHERNET");
	            networkTypes.add(f.getInt(null));
	        } catch (NoSuchFieldException nsfe) {
	        } catch (IllegalAccessException iae) {
	            throw new RuntimeException(iae);
	        }
	        if (networkInfo != null && networkTypes.contains(networkInfo.getType()))
	            return true;
	    }
	    return false;
	}
	
	private static native boolean nativeIsLandScape();
    private static native boolean nativeIsDebug();
    
    private void enterFullScreen() {
    	// Flags are ORed onto the view's current visibility, each group added only on platform
    	// levels at or above its check, so existing bits are kept.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
    		View v = this.getWindow().getDecorView();  
    		int flag = v.getSystemUiVisibility();    
    		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
    			flag = flag | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;    
    		}
    		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
    			flag = flag | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;    
    		}
    		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
    			flag = flag | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    		}
    		v.setSystemUiVisibility(flag);    
    	}
    }
    
    /**
     * The system can clear the immersive flags while the window is unfocused, so they are
     * reapplied each time focus returns.
     */
    public void onWindowFocusChanged(boolean hasFocus) {  
    	super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
        	enterFullScreen();
        }
    }
    
    public String getHostIpAddress() {
    	WifiManager wifiMgr = (WifiManager) getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        // The address is read low byte first, so for ip = 0x0101A8C0 the successive shifts give
        // 192.168.1.1.
        int ip = wifiInfo.getIpAddress();
        return (ip & 0xFF) + "." +
        		    ((ip >>>= 8) & 0xFF) + "." + 
        			((ip >>>= 8) & 0xFF) + "." + 
        			((ip >>>= 8) & 0xFF);
    }
    
    /**
     * Returns null when external storage is not mounted, so callers must check before building
     * paths from it.
     */
    public static String getSDCardPath()   
    {   
        boolean exist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);  
        String sdcard = null;
        if (exist){   
            sdcard = Environment.getExternalStorageDirectory().getPath();   
        }
        return sdcard;

    } 
}
