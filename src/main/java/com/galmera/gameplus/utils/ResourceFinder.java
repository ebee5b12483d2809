/*
 * Looks up resource ids at run time from a name and a resource type, within the app's package.
 */
package com.galmera.gameplus.utils;

import android.content.Context;

/**
 * Finds resources by name in the app's own package.
 */
public class ResourceFinder {

    public static int getLayoutId(Context context, String name) {
        return find(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return find(context, name, "id");
    }

    public static String getString(Context context, String name) {
        return context.getString(find(context, name, "string"));
    }

    private static int find(Context context, String name, String type) {
        // getIdentifier returns 0 when nothing matches, and getString with id 0 then throws.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
