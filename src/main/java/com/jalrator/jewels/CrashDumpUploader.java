/*
 * Finds the files ending in .dmp in the app's files/dumps folder and POSTs the raw bytes of each
 * one to the address in the crash_upload_url string resource. A file is deleted only when the
 * server answers 200. checkAndUpload scans the folder on the caller's thread, then uploads the
 * dumps one after another on a new background thread. The single instance is created lazily
 * through a holder class.
 */
package com.jalrator.jewels;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Sends the crash dumps that the game's native crash handler leaves in <files>/dumps to the crash server.
public class CrashDumpUploader {

    public static CrashDumpUploader getInstance() {
        return CrashDumpUploaderHolder.INSTANCE;
    }

    private CrashDumpUploader() {
    }

    public void checkAndUpload(Context context) {
        final File[] dumps = new File(context.getFilesDir(), "dumps").listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".dmp");
            }
        });
        // listFiles returns null when the folder does not exist, so a missing folder and an empty
        // one both return here without starting a thread.
        if (dumps == null || dumps.length == 0) {
            return;
        }
        final String address = context.getString(R.string.crash_upload_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (File dump : dumps) {
                    try {
                        // Any other response code, or an IOException from this dump, keeps the
                        // file, and the loop goes on to the next dump.
                        if (upload(address, dump)) {
                            dump.delete();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    // a dump that the server does not take stays for the next start
    private boolean upload(String address, File dump) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        try {
            // The try-with-resources closes the request body before getResponseCode is called, so
            // the whole file has been sent before the answer is read.
            try (InputStream in = new FileInputStream(dump); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of file, which ends the copy; the 8192-byte buffer bounds
                // memory whatever the dump size.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } finally {
            connection.disconnect();
        }
    }

    private static class CrashDumpUploaderHolder {
        public static final CrashDumpUploader INSTANCE = new CrashDumpUploader();
    }
}
