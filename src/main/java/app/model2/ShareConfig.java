/*
 * Plain data holder for a share setting: sort order, name, size and an enabled flag that starts
 * false.
 */
package app.model2;

public final class ShareConfig {
    public int sortOrder;
    public String name;
    public int size;
    public boolean enabled = false;
}
