package auth;

import tasks.Result;

/**
 * Source of an access token; requestToken returns it wrapped in a Result.
 */
public interface TokenSource {
    Result<String> requestToken();
    void clearToken();
    String getToken();
}
