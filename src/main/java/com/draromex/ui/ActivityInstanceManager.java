/*
 * Keeps one shared, ordered list of Activity objects that callers add and remove, with index
 * lookup and a call that finishes every one.
 */
package com.draromex.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * An enum with a single constant gives one shared instance, reached through INSTANCE or
 * getInstance.
 */
public enum ActivityInstanceManager {
    INSTANCE;

    private ArrayList<Activity> activities = new ArrayList<>();

    public void add(Activity activity) {
        this.activities.add(activity);
    }

    public void remove(Activity activity) {
        this.activities.remove(activity);
    }

    public int size() {
        return this.activities.size();
    }

    public boolean contains(Activity activity) {
        return this.activities.contains(activity);
    }

    public Activity getElementAtIndex(int index) {
        // An out-of-range index returns null instead of throwing.
        return index >= 0 && index < this.activities.size() ? (Activity)this.activities.get(index) : null;
    }

    public Activity last() {
        // On an empty list the index is -1, so this returns null.
        return this.getElementAtIndex(this.activities.size() - 1);
    }

    public static ActivityInstanceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Calls finish on each tracked activity but leaves the list unchanged, so entries disappear
     * only through remove.
     */
    public void finishAll() {
        Iterator<Activity> iterator = this.activities.iterator();

        while(iterator.hasNext()) {
            Activity activity = iterator.next();
            activity.finish();
        }

    }
}
