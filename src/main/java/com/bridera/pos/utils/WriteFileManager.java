/*
 * Copies a ResponseBody's byte stream into a file in 4 KB chunks, creating missing parent folders
 * first. The output stream and the body are both closed on success and on an I/O failure. A
 * failure prints its stack trace and returns false.
 */
package com.bridera.pos.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class WriteFileManager {
    /**
     * Streams the body to the file, creating its folders. Returns false on an I/O error.
     */
    public static boolean writeResponseBodyToDisk(ResponseBody body, String path) {
        File file = new File(path);
        // The result is not checked; if the folders cannot be made, the FileOutputStream
        // constructor throws and false is returned.
        file.getParentFile().mkdirs();
        InputStream in = body.byteStream();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return true;
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            body.close();
        }
    }
}
