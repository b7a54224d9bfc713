/*
 * Resolves the SDK's resources by name at run time through Resources.getIdentifier, so layouts and
 * ids are found without compile-time constants. Each public getter only fixes the resource type.
 * getIdentifier returns 0 when no resource of that name and type exists.
 */
package com.galratro.core.res;

import android.content.Context;

/**
 * Finds the SDK's resources by name in the context's package.
 */
public class UIManager {

    public static int getLayout(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getID(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getColor(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getDimen(Context context, String name) {
        return getIdentifier(context, name, "dimen");
    }

    public static int getDrawable(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // The lookup searches context.getPackageName(), so these resources must be present in the
        // host app's own package under these names.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
