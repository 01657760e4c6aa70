package net.garvinia.crash;

import java.io.PrintStream;

import net.garvinia.logger.Logger;

public class CrashReport {

    /**
     * Writes the description and the whole stack trace straight to the logger's error stream, not
     * through the log file that may be the cause, and returns so the caller can go on.
     */
    public static void makeCrashReport(String description, Throwable throwable) {
        PrintStream errorStream = Logger.getLogger().getErrorStream();
        errorStream.println(description);
        throwable.printStackTrace(errorStream);
    }
}
