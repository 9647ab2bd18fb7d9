/*
 * Writes log messages to per-tag files on a Handler's thread. log() wraps level, tag and message
 * in a WriteLogInfo and posts it, so callers do not wait on file I/O. WriteHandler, running on its
 * Looper, appends each message to the tag's file and clears that file once it reaches the size
 * limit. The handler passed in must deliver messages whose obj is a WriteLogInfo, because
 * WriteHandler casts it.
 */
package com.garrevik.jiankemall.basemodule.jklogger.logger;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;

public class DiskLogStrategy implements LogStrategy {
    private final Handler handler;

    public DiskLogStrategy(Handler handler) {
        this.handler = handler;
    }

    public class WriteLogInfo implements Serializable {
        public int level;
        public String tag;
        public String message;

        public WriteLogInfo(int level, String tag, String message) {
            this.level = level;
            this.tag = tag;
            this.message = message;
        }
    }

    @Override
    public void log(int priority, String tag, String message) {
        // The what field carries the priority; handleMessage reads only obj.
        handler.sendMessage(handler.obtainMessage(priority, new WriteLogInfo(priority, tag, message)));
    }

    static class WriteHandler extends Handler {
        private final String logDir;
        private final int maxFileSize;

        WriteHandler(Looper looper, String logDir, int maxFileSize) {
            super(looper);
            this.logDir = logDir;
            this.maxFileSize = maxFileSize;
        }

        @Override
        public void handleMessage(Message msg) {
            WriteLogInfo logInfo = (WriteLogInfo) msg.obj;
            OutputStreamWriter out = null;
            File file = getLogFile(logDir, logInfo.tag);
            try {
                // Opened in append mode for each message and closed after writing; the message is
                // written as is, with no separator added.
                FileOutputStream fos = new FileOutputStream(file, true);
                out = new OutputStreamWriter(fos, "UTF-8");
                writeMessage(out, logInfo.message);
                out.flush();
                out.close();
            } catch (IOException e) {
                if (out != null) {
                    try {
                        out.flush();
                        out.close();
                    } catch (IOException e2) {
                    }
                }
            }
        }
        private void writeMessage(OutputStreamWriter out, String newMessage) throws IOException {
            out.append(newMessage);
        }

        private File getLogFile(String folderName, String fileName) {
            File folder = new File(folderName);
            if (!folder.exists()) {
                //TODO: What if folder is not created, what happens then?
                folder.mkdirs();
            }

            // For tag "login" this is jklog_login.csv inside logDir.
            File newFile = new File(folder, String.format("jklog_%s.csv", fileName));
            File existingFile = null;

            if (newFile.exists()) {
                existingFile = newFile;
            }

            if (existingFile != null) {
                // Deleting here and then opening in append mode recreates the file empty, so with
                // maxFileSize 1024 a 1030-byte file is cleared and the new message starts a fresh
                // file.
                if (existingFile.length() >= maxFileSize) {
                    existingFile.delete();
                }
                return existingFile;
            }
            return newFile;
        }
    }
}
