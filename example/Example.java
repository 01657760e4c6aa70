import java.io.File;

import net.garvinia.logger.Logger;

/**
 * Logs a few lines to the console and to that day's log-<date>-<n>.log in the given directory.
 */
public class Example {

    public static void main(String[] args) {
        Logger logger = Logger.getLogger();
        logger.setDirectory(new File(args.length > 0 ? args[0] : "logs"));

        logger.info("Started with %d argument(s)", args.length);
        logger.warn("Disk at %d%%", 91);
        logger.error("Could not reach %s", "the server");
        logger.setDebug(true);
        logger.debug("Debug is %s", logger.isDebug() ? "on" : "off");
        try {
            Integer.parseInt("ten");
        } catch (NumberFormatException ex) {
            logger.printStackTrace(ex);
        }
    }
}
