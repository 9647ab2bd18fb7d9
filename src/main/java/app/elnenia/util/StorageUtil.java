/*
 * Reports whether shared external storage is mounted read-write; any other state, read-only
 * included, gives false.
 */
package app.elnenia.util;

import android.os.Environment;

public class StorageUtil {
    public static boolean isExternalWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
        return false;
    }

}
