/*
 * Adapts BaseLogger to java.util.logging and sends debug messages to the named logger at FINE
 * level.
 */
package common;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class JavaUtilLogger extends BaseLogger {

    private Logger logger;

    public JavaUtilLogger(String logname) {
        logger = Logger.getLogger(logname);
    }

    @Override
    public final void logDebug(String message) {
        // FINE is dropped unless the logger's level admits it.
        logger.log(Level.FINE, message);
    }
}
