/*
 * Registry of open activities shared by the whole process. Every method locks the single instance,
 * so callers on different threads see one consistent list.
 */
package com.github.cytetec.library.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the live activities so the app can finish them all on exit. */
public class BaseAppManager {

    private static BaseAppManager instance;
    private final List<Activity> mActivities = new ArrayList<Activity>();

    private BaseAppManager() {
    }

    public static synchronized BaseAppManager getInstance() {
        if (instance == null) {
            instance = new BaseAppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Duplicates are ignored, so adding one activity twice keeps a single entry.
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /** Finishes every tracked activity. */
    public synchronized void clear() {
        // Walks from the last index down, so removing by index never shifts an entry not yet
        // visited. Each entry leaves the list before finish(), so a later removeActivity for it
        // finds nothing.
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity activity = mActivities.get(i);
            mActivities.remove(i);
            activity.finish();
        }
    }
}
