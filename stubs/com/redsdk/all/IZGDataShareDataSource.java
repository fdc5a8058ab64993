// Replacement for the ad SDK's save-data share: the names of the files to share.
package com.redsdk.all;

import java.util.List;

public interface IZGDataShareDataSource {

	List<String> sharedPreferencesFileNames();

	List<String> fileFileNames();

	List<String> databaseFileNames();
}
