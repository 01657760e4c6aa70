/*
 * Provides one shared logger that adds a thread-and-level header to each message and echoes it to
 * a console stream and, after setDirectory has run, to a per-day log file. Error output and stack
 * traces go to the error stream, and the other levels go to the output stream; every message
 * passes through the private print, which also appends to the file. Debug messages are dropped
 * unless setDebug(true) was called. File write failures go to CrashReport and show up as a false
 * return.
 */
package net.garvinia.logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.garvinia.crash.CrashReport;

public class Logger {

    /**
     * Created eagerly; the private constructor makes getLogger the only way to reach it.
     */
    private static final Logger LOGGER = new Logger();
    private static final String LINE_SEPARATOR = System.lineSeparator();

    private File logsFile;
    private FileWriter fileWriter;
    private PrintStream outputStream = System.out;
    private PrintStream errorStream = System.err;
    private boolean debug = false;

    private Logger() {
        
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public void setDirectory(File logsDir) {
        logsDir.mkdirs();

        // Probes log-<date>-0.log, -1.log and so on, keeping the first name that does not exist;
        // with -0 and -1 already present, the loop ends on -2.
        int logFileIndex = 0;
        String logFileName = "log-" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        do {
            logsFile = new File(logsDir, logFileName + "-" + logFileIndex + ".log");
            logFileIndex++;
        } while (logsFile.exists());

        try {
            logsFile.createNewFile();
            // The new writer is opened before the old one is closed, so if opening fails the
            // previous writer stays in use.
            FileWriter previousWriter = fileWriter;
            fileWriter = new FileWriter(logsFile);
            if (previousWriter != null) {
                previousWriter.close();
            }
        } catch (IOException ex) {
            CrashReport.makeCrashReport("Unable to create log file", ex);
        }
    }

    public PrintStream getOutputStream() {
        return this.outputStream;
    }

    public void setOutputStream(PrintStream printStream) {
        this.outputStream = printStream;
    }

    public void setOutputFile(File file) throws FileNotFoundException {
        this.outputStream = new PrintStream(file);
    }

    public PrintStream getErrorStream() {
        return this.errorStream;
    }

    public void setErrorStream(PrintStream printStream) {
        this.errorStream = printStream;
    }

    public void setErrorFile(File file) throws FileNotFoundException {
        this.errorStream = new PrintStream(file);
    }

    public void info(String message, Object... args) {
        // The message is a format pattern, so a literal percent sign must be written as %% here.
        print(getHeader(LogType.INFO) + String.format(message, args));
    }

    public void debug(String message, Object... args) {
        if (this.debug) {
            print(getHeader(LogType.DEBUG) + String.format(message, args));
        }
    }

    public void warn(String message, Object... args) {
        print(getHeader(LogType.WARN) + String.format(message, args));
    }

    public void error(String message, Object... args) {
        printError(getHeader(LogType.ERROR) + String.format(message, args));
    }

    public void printStackTrace(Throwable throwable) {
        String error = getHeader(LogType.ERROR);
        // Only the throwable's own frames are listed; causes and suppressed exceptions are not
        // included.
        error =
                error + throwable.getClass().getName()
                        + ": " + throwable.getLocalizedMessage() + LINE_SEPARATOR;
        for (StackTraceElement stackTraceElement : throwable.getStackTrace()) {
            error =
                    error + "\tat " + stackTraceElement + LINE_SEPARATOR;
        }
        printError(error);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public boolean print(String message) {
        return print(message, this.outputStream);
    }

    public boolean printError(String message) {
        return print(message, this.errorStream);
    }

    private boolean print(String message, PrintStream printStream) {
        // The console stream is written first, so a later file failure still leaves the console
        // line; with no file writer the result is always true.
        printStream.println(message);

        try {
            if (fileWriter != null) {
                fileWriter.write(message + LINE_SEPARATOR);
                // the writer stays open until the next setDirectory, so push each line to the file
                fileWriter.flush();
            }
            return true;
        } catch (IOException ex) {
            CrashReport.makeCrashReport("Unable to write in log file", ex);
            return false;
        }
    }

    private String getHeader(LogType logType) {
        // Produces, for example, "[main/WARN]: " on the main thread.
        return "[" + Thread.currentThread().getName() + "/" + logType + "]: ";
    }
}
