/*
 * Maps the three levels onto a named java.util.logging Logger: debug to fine, warn to warning,
 * error to severe. Under the default INFO level, debug lines are dropped.
 */
package logging;

import java.util.logging.Logger;

/**
 * Log lines to java.util.logging, for VMs other than Android's.
 */
public final class JulLogSink implements LogSink {
    public final Logger logger;

    public JulLogSink(String name) {
        this.logger = Logger.getLogger(name);
    }

    @Override
    public void debug(String message) {
        logger.fine(message);
    }

    @Override
    public void warn(String message) {
        logger.warning(message);
    }

    @Override
    public void error(String message) {
        logger.severe(message);
    }
}
