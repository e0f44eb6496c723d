package com.bridera.pos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridera.pos.constants.SPConstants;
import com.bridera.pos.stub.BackendStub;
import com.github.cytetec.library.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: start the stand-ins, point the app's host settings at them, run the loopers. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the backend stand-in and points the app's server settings at it. */
    public static BackendStub startBackend() throws IOException {
        BackendStub stub = new BackendStub().start();
        Context c = context();
        SPUtils.put(c, SPConstants.API_BASE_URL, stub.baseUrl() + "/");
        SPUtils.put(c, SPConstants.JDX_API_URL, stub.baseUrl() + "/jdx/");
        SPUtils.put(c, SPConstants.DOWNLOAD_URL, stub.baseUrl() + "/");
        SPUtils.put(c, SPConstants.JDX_UI_SDK, stub.baseUrl() + "/jdx/ui/");
        return stub;
    }

    /** Runs the main looper until the condition holds (background Rx work posts back to it). */
    public static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in time");
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Prints the view tree: class, id name, text, bounds. */
    public static void dump(View v, String indent, StringBuilder out) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (Exception ignored) {
                id = " #" + v.getId();
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        out.append(indent).append(v.getClass().getSimpleName()).append(id).append(text)
                .append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']')
                .append(v.getVisibility() == View.VISIBLE ? "" : " (hidden)").append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
