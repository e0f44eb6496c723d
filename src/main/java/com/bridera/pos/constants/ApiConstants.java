package com.bridera.pos.constants;

import android.os.Environment;

/**
 * Default server addresses; each one can be replaced through the SPConstants entry of the same
 * name. The defaults point at the backend stand-in on this machine.
 */
public class ApiConstants {
    public static final String API_BASE_URL = "http://127.0.0.1:8080/";
    public static final String JDX_API_URL = "http://127.0.0.1:8080/jdx/";
    public static final String DOWNLOAD_URL = "http://127.0.0.1:8080/";
    public static final String JDX_UI_SDK = "http://127.0.0.1:8080/jdx/ui/";

    public static class Paths {
        public static final String BASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bridera_pos";
    }
}
