/*
 * Holds stream and storage helpers: closing a resource while ignoring errors, reading a whole
 * character stream into a String, and reporting free space on a file system. Both
 * inputStreamToString overloads wrap the stream in an InputStreamReader and hand it to readFully,
 * which also closes it.
 */
package com.bridera.pos.utils.backup;

import android.os.StatFs;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;

public class IOUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * A null argument does nothing, and an IOException from close is swallowed, so the caller
     * never learns that closing failed.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Converts the entirety of an {@code InputStream} to a {@code String}.
     */
    public static String inputStreamToString(InputStream in) throws IOException {
        // Decodes as UTF-8 whatever the platform's default charset is.
        return readFully(new InputStreamReader(in, UTF_8));
    }

    /**
     * Converts the entirety of an {@code InputStream} to a {@code String},
     * using the given Charset.
     */
    public static String inputStreamToString(InputStream in, Charset charset) throws IOException {
        return readFully(new InputStreamReader(in, charset));
    }

    /**
     * Copies in 1024-char chunks until read returns -1, so empty input gives "". The finally block
     * closes the reader, and with it the wrapped stream, on success or failure, so the stream
     * can't be reused afterwards.
     */
    public static String readFully(Reader reader) throws IOException {
        try {
            StringWriter writer = new StringWriter();
            char[] buffer = new char[1024];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, count);
            }
            return writer.toString();
        } finally {
            reader.close();
        }

    }


    public static long getUsableSpace(File path) {
        final StatFs stats = new StatFs(path.getPath());
        // Both ints are widened before multiplying so the product can't overflow; for example 4096
        // bytes × 1,000,000 blocks = 4,096,000,000, which is larger than an int can hold.
        return (long) stats.getBlockSize() * (long) stats.getAvailableBlocks();
    }


}
