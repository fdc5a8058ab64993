// Replacement for the ad SDK's save-data share: it copies the game's files from the card folder
// (external storage / package name) into the app's data directory, with the same sub-paths.
package com.redsdk.all;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ZGDataShareUtils {

	private final Context context;
	private final IZGDataShareDataSource dataSource;

	public ZGDataShareUtils(Context context, IZGDataShareDataSource dataSource) {
		this.context = context;
		this.dataSource = dataSource;
	}

	public void readDataFromSDCard() {
		File card = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
		File data = new File(context.getApplicationInfo().dataDir);
		for (String name : dataSource.sharedPreferencesFileNames()) {
			copyIfNewer(card, data, "shared_prefs/" + name + ".xml");
		}
		for (String name : dataSource.fileFileNames()) {
			copyIfNewer(card, data, "files/" + name);
		}
		for (String name : dataSource.databaseFileNames()) {
			copyIfNewer(card, data, "databases/" + name);
		}
	}

	private static void copyIfNewer(File card, File data, String path) {
		File from = new File(card, path);
		File to = new File(data, path);
		if (!from.isFile() || (to.exists() && to.lastModified() >= from.lastModified())) {
			return;
		}
		try {
			to.getParentFile().mkdirs();
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			// A file that can't be copied is passed over: the game starts all the same.
		}
	}
}
