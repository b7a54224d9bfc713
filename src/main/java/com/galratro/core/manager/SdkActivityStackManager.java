package com.galratro.core.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;

/**
 * The SDK's own activities, newest on top.
 */
public class SdkActivityStackManager {
    private static final SdkActivityStackManager instance = new SdkActivityStackManager();
    private final ArrayDeque<WeakReference<Activity>> activityStack = new ArrayDeque<>();

    public static SdkActivityStackManager getInstance() {
        return instance;
    }

    public synchronized void pushActivity(Activity activity) {
        activityStack.push(new WeakReference<>(activity));
    }

    /**
     * Removes and returns the newest activity, or null when there is none.
     */
    public synchronized WeakReference<Activity> popActivity() {
        return activityStack.poll();
    }
}
