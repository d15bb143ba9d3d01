/*
 * A refusal runs both methods, onResult(false) first; a grant calls only onResult(true).
 */
package permissions;

/**
 * Result of a PermissionRequest: onResult with whether every permission is held, then onDenied
 * for a refusal (permanently when the system will no longer ask).
 */
public interface PermissionResultListener {
    void onResult(boolean granted);

    void onDenied(boolean permanently);
}
