/*
 * Keeps a single static, mutable HTTP logger that any code can set or read.
 */
package app.thread2;

import app.http.HttpLog;

public abstract class Logging {
    public static HttpLog.Logger logger;
}
