package com.seltenex.jianghuaitong.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive (BaseAct adds and removes them) so a group of them can be closed at once.
 */
public class ActivityStackUtils {

    private static final ActivityStackUtils INSTANCE = new ActivityStackUtils();

    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityStackUtils getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every tracked activity whose class is not cls.
     */
    public void finishAllExceptOneActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass() != cls) {
                activity.finish();
            }
        }
    }
}
