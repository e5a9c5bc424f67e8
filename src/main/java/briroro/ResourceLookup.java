package briroro;

import android.content.Context;

/**
 * Finds the SDK's resource ids by name in the app's resources (the app's build gives them their
 * numbers); null or 0 when the app has no such resource.
 */
public final class ResourceLookup {

    private ResourceLookup() {
    }

    /**
     * The attribute ids of a declare-styleable, as the app's R class holds them.
     */
    public static int[] getStyleableIds(String name) {
        try {
            Context context = AppContext.getContext();
            // The R$styleable class is loaded under the app's package name. If the R class lives
            // in another package, the result is null.
            return (int[]) Class.forName(context.getPackageName() + ".R$styleable", true,
                context.getClassLoader()).getField(name).get(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @param typeAndName such as "attr/ad_unit_id"
     */
    public static int getResourceId(Context context, String typeAndName) {
        // getIdentifier returns 0 for an unknown name, and 0 is never a valid resource id.
        return context.getResources().getIdentifier(typeAndName, null, context.getPackageName());
    }
}
