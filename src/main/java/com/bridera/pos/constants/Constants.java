package com.bridera.pos.constants;

/**
 * Download paths, relative to the download server (SPConstants.DOWNLOAD_URL).
 */
public class Constants {
    // + APP_KEY + "/apiclient_cert.p12"
    public static final String WXPEM_DOWNLOAD_URL = "sync/pem/";
    // + APP_KEY + "/pos.apk"
    public static final String APK_DOWNLOAD_URL = "sync/apk/";
}
