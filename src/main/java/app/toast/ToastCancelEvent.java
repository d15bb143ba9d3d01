package app.toast;

/**
 * Posted to take the shown ToastWindow down before its time is up.
 */
public final class ToastCancelEvent {
}
