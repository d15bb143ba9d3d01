/*
 * Callers report a grant through onOverlayPermission and a denial's never-ask flag through onFlag.
 */
package app.permission;

/**
 * The answer of a runtime permission request: onOverlayPermission says whether it was granted,
 * onFlag is called when it was denied (true when the user chose not to be asked again).
 */
public interface PermissionCallback {
    void onOverlayPermission(boolean granted);

    void onFlag(boolean never);
}
