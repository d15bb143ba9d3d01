package auth;

import com.google.android.gms.tasks.Task;

/**
 * Source of an access token; requestToken returns it wrapped in a Task.
 */
public interface TokenSource {
    Task<String> requestToken();
    void clearToken();
    String getToken();
}
