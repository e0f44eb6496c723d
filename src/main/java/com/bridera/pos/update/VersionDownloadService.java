/*
 * Handles each start intent by downloading "pos.apk" into BASE_PATH. The download URL is
 * APK_DOWNLOAD_URL, then the application key from GlobalVarSave, then "/pos.apk". When the file is
 * written, it starts the system viewer for the APK MIME type so the package installer opens. A
 * failed request is only logged. IntentService runs intents one at a time, so downloads never
 * overlap.
 */
package com.bridera.pos.update;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.bridera.pos.api.FileDownloadService;
import com.bridera.pos.constants.ApiConstants;
import com.bridera.pos.constants.Constants;
import com.bridera.pos.utils.GlobalVarSave;
import com.bridera.pos.utils.LogInfo;
import com.bridera.pos.utils.WriteFileManager;

import java.io.File;

import okhttp3.ResponseBody;
import rx.functions.Action1;

/**
 * Downloads the newer APK announced by the version check and hands it to the package installer.
 */
public class VersionDownloadService extends IntentService {
    private static final String TAG = "VersionDownloadService";

    public VersionDownloadService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The target path is fixed, so each download overwrites the APK left by the previous one.
        final String path = ApiConstants.Paths.BASE_PATH + "/pos.apk";
        String url = Constants.APK_DOWNLOAD_URL + GlobalVarSave.getApplicationContent(this).getKey() + "/pos.apk";
        // no subscribeOn: runs on this service's worker thread
        FileDownloadService.getApi().download(url).subscribe(new Action1<ResponseBody>() {
            @Override
            public void call(ResponseBody body) {
                // The installer starts only after the whole body has been written; if the write
                // returns false, nothing further happens.
                if (WriteFileManager.writeResponseBodyToDisk(body, path)) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
                    // The service has no activity task of its own, so the activity has to be
                    // started in a new task.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(install);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogInfo.d(TAG, "下载更新失败:" + throwable.getMessage());
            }
        });
    }
}
