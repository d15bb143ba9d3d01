/*
 * Sends every uncaught exception, whatever its thread or throwable, to MainApplication.handleCrash
 * for the app's crash handling.
 */
package app.click;

import com.belneza.sunshine.MainApplication;

/**
 * 全局未捕获异常处理器
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        MainApplication.handleCrash();
    }
}
