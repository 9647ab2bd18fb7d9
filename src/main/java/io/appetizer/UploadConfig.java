/*
 * Plain mutable settings, read through Appetizer.config, for upload target, timing and debug
 * logging.
 */
package io.appetizer;

public final class UploadConfig {
    public String uploadUrl;
    public String uploadToken;
    public boolean uploadEnabled;
    public int intervalMillis;
    public boolean autoUpload;
    public boolean debugMode;
}
