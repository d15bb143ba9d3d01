package worker;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Shared background thread and handler.
 */
public final class BackgroundThreads {

  /**
   * Both start null; nothing in this class creates or starts them.
   */
  public static HandlerThread thread;
  public static Handler handler;

}
