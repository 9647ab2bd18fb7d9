/*
 * Opens an SQLite database in the app's database directory. If no file exists there yet, it first
 * copies the same-named file bundled in assets. getDatabase checks for the file, calls
 * copyAssetDatabase when it is missing, and then opens whatever is on disk.
 */
package com.garrevik.jiankemall.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garrevik.jiankemall.utils.FileUtils;
import com.garrevik.jiankemall.utils.LogUtils2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AssetDatabaseOpener {
	private Context context;
	private String databaseName;

	public AssetDatabaseOpener(Context context, String databaseName) {
		this.context = context;
		this.databaseName = databaseName;
	}

	/**
	 * Synchronized, so two threads on the same instance cannot both see the file as missing and
	 * copy at once.
	 */
	public synchronized SQLiteDatabase getDatabase() {
		File dbFile = context.getDatabasePath(databaseName);
		// 如果文件不存在，从assets拷贝来源数据库
		if (null != dbFile && !dbFile.exists()) {
			// 拷贝来源数据库文件
			try {
				// If the copy throws partway, the partial file is deleted so the next call
				// copies again.
				copyAssetDatabase(dbFile);
			} catch (IOException e) {
				dbFile.delete();
				throw new RuntimeException("Error creating source database", e);
			}
		}
		LogUtils2.debug("url", "dbFile.getPath" + "----------" + dbFile.getPath());
		// Each call opens a new database handle, which the caller then owns.
		// NO_LOCALIZED_COLLATORS skips setting up the locale collator for it.
		return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}

	private void copyAssetDatabase(File targetFile) throws IOException {
		InputStream is = context.getAssets().open(databaseName);
		FileUtils.writeStream(targetFile, is);
		is.close();
	}

}
