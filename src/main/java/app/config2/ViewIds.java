/*
 * Exposes one view resource id as a constant for other code to reference.
 */
package app.config2;

public final class ViewIds {
    public static final int viewResourceId = R.id.view_id;
}
