package app.http;

public interface Interceptor {
  /**
   * Shared instance; the interface declares no methods to implement.
   */
  Interceptor NONE = new Interceptor() {};
  
}
