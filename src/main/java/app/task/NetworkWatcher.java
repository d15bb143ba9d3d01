/*
 * Empty ConnectivityManager.NetworkCallback subclass that overrides none of the callbacks.
 */
package app.task;

import android.net.ConnectivityManager;

public final class NetworkWatcher extends ConnectivityManager.NetworkCallback {}
