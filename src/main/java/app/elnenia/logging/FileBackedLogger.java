/*
 * Writes the log lines for one named sideload to a file in a directory of that name, and holds
 * them in memory while the file cannot be used. setup, run from the constructor, opens an
 * appending writer when the singleton has a package name and a log directory can be made;
 * otherwise it creates a MemoryBackedLogger. log writes straight to the writer when one is open.
 * Otherwise it buffers the line and, on every tenth buffered line, checks readiness again and
 * moves the buffer into a newly opened file. All storage choices come from ElneNia's shared
 * context and package name.
 */
package app.elnenia.logging;

import app.elnenia.ElneNia;
import app.elnenia.util.StorageUtil;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class FileBackedLogger extends Logger {
    /**
     * Starts true; while false, log drops messages without buffering them.
     */
    private final AtomicBoolean enabled = new AtomicBoolean(true);
    private final String name;
    /**
     * Null until openWriter succeeds and again after closeWriter; while it is null, log sends
     * lines to memory.
     */
    private PrintWriter writer;
    private long bytesWritten = 0;

    private MemoryBackedLogger memoryLogger;

    public FileBackedLogger(String name) {
        this.name = name;
        this.setup();
    }

    /**
     * Resolves the storage root and returns its subdirectory, creating it if absent; returns null
     * if the path is a plain file or cannot be created. For name m1 on external storage this is
     * the external files dir plus m1.
     */
    private static File getLogDirectory(String subdirName) {
        File parentDir = chooseStorageDir();
        if (parentDir == null) {
            return null;
        }

        File logDirectory = new File(parentDir, subdirName);
        boolean ready;
        boolean pathExists = logDirectory.exists();
        String errorMsg = null;
        if (pathExists) {
            ready = logDirectory.isDirectory();
            if (!ready) {
                errorMsg = "FileBackedLogger: sideload log dir exists but not a dir";
            }
        } else {
            // mkdirs also creates missing parent directories and returns false if the directory
            // could not be made.
            ready = logDirectory.mkdirs();
            if (!ready) {
                errorMsg = "FileBackedLogger: failed to create sideload log dir " + logDirectory.toString();
            }
        }
        if (!ready) {
            Log.w("ELNENIA", errorMsg);
            return null;
        } else {
            return logDirectory;
        }
    }

    private boolean isFileLoggingReady() {
        // Resolving the log directory may create it, so this readiness check can change the
        // filesystem.
        return ElneNia.getInstance().packageName != null && getLogDirectory(this.name) != null;
    }

    private Writer openWriter() {
        File logFile = getLogFile();
        if (logFile == null) {
            return null;
        }
        Log.i("ELNENIA", "log file inited: " + logFile.toString());
        try {
            FileOutputStream o = new FileOutputStream(logFile, true);
            // The true flag opens the file for appending, so lines from earlier runs stay in it.
            writer = new PrintWriter(new BufferedWriter(new FileWriter(logFile, true)));
        } catch (IOException e) {
            writer = null;
        }
        return writer;
    }

    /**
     * Chooses the app's external files dir when storage is mounted writable and, before KitKat,
     * both storage permissions are granted; otherwise it uses the internal files dir, or null when
     * there is no context.
     */
    private static File chooseStorageDir() {
        if (ElneNia.getInstance().context == null) {
            return null;
        }
        if (!StorageUtil.isExternalWritable()) {
            Log.w("ELNENIA", "FileBackedLogger: SD card is not mounted as writable, using internal storage");
            return ElneNia.getInstance().getFilesDirectory();
        }
        // From KitKat on, the app's own external files directory needs no storage permission, so
        // the checks run only on older releases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (ElneNia.getInstance().checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Log.w("ELNENIA", "FileBackedLogger: app does not have READ_EXTERNAL_STORAGE permission, using internal storage");
                return ElneNia.getInstance().getFilesDirectory();
            }
            if (ElneNia.getInstance().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Log.w("ELNENIA", "FileBackedLogger: app does not have WRITE_EXTERNAL_STORAGE permission, using internal storage");
                return ElneNia.getInstance().getFilesDirectory();
            }
        }
        // Only logged; emulated storage is still used.
        if (Environment.isExternalStorageEmulated()) {
            Log.w("ELNENIA", "FileBackedLogger: external storage is emulated");
        }
        return ElneNia.getInstance().getExternalFilesDirectory();
    }

    public void disable() {
        this.enabled.set(false);
    }

    @Override
    public void log(String msg) {
        synchronized (this) {
            if (!this.enabled.get()) {
                return; // logger is disabled
            }
            // Counts the characters of msg, not encoded bytes, and leaves out the line separator.
            bytesWritten += msg.length();
            if (writer != null) {
                writer.println(msg);
                // Flushing each line pushes it past the BufferedWriter, so it reaches the file
                // before log returns.
                writer.flush();
            } else {
                // logger is not available (e.g. no permission), keep the logs in memory until it becomes available
                if (memoryLogger == null) {
                    memoryLogger = new MemoryBackedLogger();
                }
                memoryLogger.log(msg);
                // The count includes the message just added, so the 10th, 20th, 30th and later
                // multiples of ten trigger the readiness check.
                if (memoryLogger.getLineCount() % 10 == 0) {
                    // check for every 10 lines if the file logger has become available
                    String test;
                    if (isFileLoggingReady()) {
                        ElneNia.debugLog("converting MemoryBackedLogger to FileBackedLogger");
                        openWriter();
                        // Buffered lines are written in arrival order; the current msg is already
                        // among them.
                        for (String line : (ArrayList<String>) memoryLogger.getLines()) {
                            writer.println(line);
                        }
                        writer.flush();
                        // After this, memoryLogger is null until a later write finds the writer
                        // closed and starts buffering in memory again.
                        memoryLogger = null; // free the memory
                        test = "FileBackedLogger ready";
                    } else {
                        test = "FileBackedLogger still not available";
                    }
                    ElneNia.debugLog(test);
                }
            }

        }
    }

    public void enable() {
        this.enabled.set(true);
    }

    public boolean deleteLogFile() {
        // The writer is closed first; with writer null, the next log call starts buffering in
        // memory.
        this.closeWriter();
        // getLogFile recreates the file if it is missing, so the file is deleted even when nothing
        // was logged.
        File logFile = this.getLogFile();
        if (logFile == null) {
            return false;
        }
        return logFile.delete();
    }

    /**
     * Runs from the constructor; on the memory path it installs a fresh, empty buffer.
     */
    public void setup() {
        String test;
        if (isFileLoggingReady()) {
            openWriter();
            test = "log file writer inited";
        } else {
            memoryLogger = new MemoryBackedLogger();
            test = "FileBackedLogger is not available, fall back to MemoryBackedLogger";
        }
        ElneNia.debugLog(test);
    }

    /**
     * Opens the log file for reading from its start, or returns null if the file cannot be found
     * or opened; the caller must close the stream.
     */
    public FileInputStream openLogStream() {
        File logFile = getLogFile();
        if (logFile == null) {
            return null;
        }
        FileInputStream inputStream;
        try {
            inputStream = new FileInputStream(logFile);
        } catch (IOException e) {
            inputStream = null;
        }
        return inputStream;
    }

    /**
     * The path is the log dir for this name plus packageName + ".log"; for example, name m1 and
     * package com.example.app give m1/com.example.app.log. The file is created when missing.
     */
    public File getLogFile() {
        File logDir = getLogDirectory(this.name);
        if (logDir == null || ElneNia.getInstance().packageName == null) {
            return null;
        }

        String logFileName = ElneNia.getInstance().packageName + ".log";
        File logFile = new File(logDir, logFileName);
        try {
            // Null when the file is absent and createNewFile does not create it.
            if (!logFile.exists() && !logFile.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return logFile;
    }

    public void closeWriter() {
        // The null guard lets repeated calls do nothing; the byte count restarts for the next
        // writer.
        if (this.writer != null) {
            this.writer.close();
            this.writer = null;
            this.resetByteCount();
        }
    }

    public void resetByteCount() {
        this.bytesWritten = 0;
    }
}
