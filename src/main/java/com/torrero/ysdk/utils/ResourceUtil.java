/*
 * Resolves layout and view ids by name and type through Resources.getIdentifier in the app's own
 * package. An unknown name yields 0, which is not a valid resource id.
 */
package com.torrero.ysdk.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's package, so the SDK shell needs no R class of its own.
 */
public class ResourceUtil {
    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
