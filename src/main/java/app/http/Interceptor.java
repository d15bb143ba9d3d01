package app.http;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public interface Interceptor {
  /**
   * Shared instance; the interface declares no methods to implement.
   */
  Interceptor NONE = new Interceptor() {};

  /**
   * Passes the request on unchanged unless an interceptor overrides it.
   */
  default Response intercept(Chain chain) throws IOException {
    return chain.proceed(chain.request());
  }

  interface Chain {
    Request request();

    Response proceed(Request request) throws IOException;
  }
}
