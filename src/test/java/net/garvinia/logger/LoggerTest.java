/*
 * Tests drive the shared Logger singleton through its public setters and compare the exact text it
 * writes, each line shaped as "[thread/LEVEL]: message". Before every test, setStreams swaps in
 * in-memory streams and turns debug off, because all tests share one Logger instance and would
 * otherwise see each other's state. File and directory targets set by one test are not cleared by
 * setStreams.
 */
package net.garvinia.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoggerTest {

    private static final String NL = System.lineSeparator();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Logger logger = Logger.getLogger();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();
    /**
     * Expected lines begin with the calling thread's name, so this prefix is taken from the thread
     * that creates the test instance.
     */
    private final String thread = "[" + Thread.currentThread().getName() + "/";

    @Before
    public void setStreams() {
        // Autoflush makes each println reach the byte array before the assertions read it.
        logger.setOutputStream(new PrintStream(out, true));
        logger.setErrorStream(new PrintStream(err, true));
        logger.setDebug(false);
    }

    @Test
    public void infoAndWarnGoToOutputAndErrorToErrorStream() {
        logger.info("%d files", 3);
        // The doubled percent sign is format syntax and comes out as a single "%", giving "at
        // 90%".
        logger.warn("at %d%%", 90);
        logger.error("lost %s", "disk");
        assertEquals(thread + "INFO]: 3 files" + NL + thread + "WARN]: at 90%" + NL, out.toString());
        assertEquals(thread + "ERROR]: lost disk" + NL, err.toString());
    }

    @Test
    public void debugIsWrittenOnlyAfterSetDebug() {
        // Dropped, because setStreams turned debug off; only the line after setDebug(true) is
        // expected.
        logger.debug("hidden");
        logger.setDebug(true);
        logger.debug("shown %d", 1);
        assertEquals(thread + "DEBUG]: shown 1" + NL, out.toString());
    }

    @Test
    public void printStackTraceWritesHeaderAndOneLinePerFrame() {
        Exception ex = new IllegalStateException("bad");
        // One fixed frame gives a predictable trace: a header line, one tab-indented "at" line,
        // then an empty line.
        ex.setStackTrace(new StackTraceElement[] {new StackTraceElement("A", "b", "A.java", 7)});
        logger.printStackTrace(ex);
        assertEquals(thread + "ERROR]: java.lang.IllegalStateException: bad" + NL
                + "\tat A.b(A.java:7)" + NL + NL, err.toString());
    }

    @Test
    public void outputAndErrorFilesGetTheirLines() throws IOException {
        File outFile = folder.newFile("out.txt");
        File errFile = folder.newFile("err.txt");
        logger.setOutputFile(outFile);
        logger.setErrorFile(errFile);
        logger.info("to out");
        logger.error("to err");
        assertEquals(thread + "INFO]: to out" + NL, Files.readString(outFile.toPath()));
        assertEquals(thread + "ERROR]: to err" + NL, Files.readString(errFile.toPath()));
    }

    @Test
    public void setDirectoryCreatesItAndOpensANewFileEachTime() throws IOException {
        File dir = new File(folder.getRoot(), "logs");
        String name = "log-" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        logger.setDirectory(dir);
        logger.info("first");
        // Each call opens the next numbered file for today, so "first" lands in -0 and "second" in
        // -1.
        logger.setDirectory(dir);
        logger.error("second");
        assertEquals(thread + "INFO]: first" + NL,
                Files.readString(new File(dir, name + "-0.log").toPath()));
        assertEquals(thread + "ERROR]: second" + NL,
                Files.readString(new File(dir, name + "-1.log").toPath()));
    }

    @Test
    public void setDirectoryUnderAFileReportsTheCrashAndLoggingGoesOn() throws IOException {
        // The parent is an ordinary file, so the directory cannot be created; a crash report goes
        // to the error stream and info lines still reach the output stream.
        logger.setDirectory(new File(folder.newFile("plain"), "logs"));
        logger.info("still here");
        assertTrue(err.toString().startsWith("Unable to create log file" + NL + "java.io.IOException"));
        assertEquals(thread + "INFO]: still here" + NL, out.toString());
    }
}
