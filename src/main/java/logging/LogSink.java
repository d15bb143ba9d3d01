/*
 * Three levels, each taking one finished message, with no formatting or throwable arguments.
 */
package logging;

/**
 * Where a class's log lines go; EffectEngine.createLogger picks one for the VM.
 */
public interface LogSink {
    void debug(String message);

    void warn(String message);

    void error(String message);
}
