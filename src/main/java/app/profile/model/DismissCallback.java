/*
 * Implementers react to how an edit dialog closed; neither call carries data.
 */
package app.profile.model;

/**
 * Told when a profile edit dialog (name, signature) closes: onConfirm after a save, onCancel on
 * the cancel button.
 */
public interface DismissCallback {
    void onConfirm();

    void onCancel();
}
