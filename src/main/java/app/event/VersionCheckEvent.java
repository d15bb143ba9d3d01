package app.event;

/**
 * The version check found no newer version.
 */
public final class VersionCheckEvent {
}
