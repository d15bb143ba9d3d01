package app.recharge.message;

/**
 * One second of the video match timer, posted from the timer thread.
 */
public final class TickEvent {
}
