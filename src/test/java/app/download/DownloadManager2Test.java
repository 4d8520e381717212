/*
 * Exercises DownloadManager2 and DownloadRunnable end to end over real HTTP. setUp writes 300 KiB
 * of seeded random bytes into a folder laid out as host/path and starts a FileServer over it on a
 * free port. The server is made the JVM's HTTP proxy, so the made-up host never has to resolve.
 * Each test downloads into a temporary databases folder and waits on an Outcome listener, whose
 * future ends with null on success or with the reported error. The static
 * DownloadManager2.instance is cleared before each test, and its executors are stopped after, so
 * no test sees another's singleton or queued work.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import adapter.HttpException;
import app.listener.DownloadListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import server.FileServer;

/** DownloadManager2 against the stand-in file server, reached as the JVM's HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManager2Test {

    /**
     * The host need not exist: the request goes to the proxy, which answers from
     * www/downloads.example/hannomdict/hannomdict.db.
     */
    static final String DB_URL = "http://downloads.example/hannomdict/hannomdict.db";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    FileServer server;
    byte[] fixture;
    File target;

    @Before
    public void setUp() throws IOException {
        // The fixed seed 7 gives the same 300 * 1024 = 307200 bytes on every run, so failures
        // repeat.
        fixture = new byte[300 * 1024];
        new Random(7).nextBytes(fixture);
        File served = tmp.newFolder("www");
        File db = new File(served, "downloads.example/hannomdict/hannomdict.db");
        db.getParentFile().mkdirs();
        Files.write(db.toPath(), fixture);
        // Port 0 lets the system choose a free port.
        server = new FileServer(served.toPath(), 0);
        server.useAsProxy();
        // Makes getInstance build a fresh manager for this test.
        DownloadManager2.instance = null;
        target = new File(tmp.getRoot(), "databases/hannomdict.db");
    }

    @After
    public void tearDown() throws IOException {
        server.close();
        // Proxy properties are JVM-wide; if left set, later HTTP in this JVM would go to a closed
        // port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (DownloadManager2.instance != null) {
            DownloadManager2.instance.largeFileExecutor.shutdownNow();
            DownloadManager2.instance.smallFileExecutor.shutdownNow();
            DownloadManager2.instance = null;
        }
    }

    /** Ends with null on onComplete or with the error of onError. */
    static class Outcome extends DownloadListener {
        /**
         * Only the first completion counts, because CompletableFuture ignores later ones.
         */
        final CompletableFuture<Throwable> end = new CompletableFuture<>();
        /**
         * Stays -1 until the first progress report. It is volatile because the callbacks may come
         * on an executor thread while the test thread reads the value.
         */
        volatile long downloaded = -1;

        Outcome() {
            super(1);
        }

        @Override public void onProgress(DownloadTask task, long speed) {
            downloaded = task.downloadedSize;
        }

        @Override public void onComplete(DownloadTask task) {
            end.complete(null);
        }

        @Override public void onError(DownloadTask task, Throwable error) {
            end.complete(error);
        }
    }

    /** Waits 8 s at most: a retried error would only end after the first 10 s wait. */
    Outcome download(String url) throws Exception {
        Outcome outcome = new Outcome();
        DownloadManager2.getInstance().download(url, target.getPath(), outcome);
        // Throws TimeoutException if neither callback fires within 8 s, which fails the test.
        outcome.end.get(8, TimeUnit.SECONDS);
        return outcome;
    }

    @Test
    public void wholeFileArrivesIdentical() throws Exception {
        Outcome outcome = download(DB_URL);
        assertNull(outcome.end.get());
        assertArrayEquals(fixture, Files.readAllBytes(target.toPath()));
        assertEquals(fixture.length, outcome.downloaded);
    }

    @Test
    public void partlyPresentFileIsCompletedWithRange() throws Exception {
        target.getParentFile().mkdirs();
        // Leaves the first 100000 bytes on disk. The test expects only the rest to be fetched and
        // the reported size to reach the full 307200, so downloadedSize counts the bytes already
        // present.
        Files.write(target.toPath(), Arrays.copyOf(fixture, 100_000));
        Outcome outcome = download(DB_URL);
        assertNull(outcome.end.get());
        assertArrayEquals(fixture, Files.readAllBytes(target.toPath()));
        assertEquals(fixture.length, outcome.downloaded);
    }

    /** A task as the download runnable gets it, run on this thread. */
    Outcome run(boolean resumable, long totalSize) throws Exception {
        Outcome outcome = new Outcome();
        DownloadTask task = new DownloadTask();
        task.resumable = resumable;
        task.url = DB_URL;
        task.path = target.getPath();
        task.totalSize = totalSize;
        task.listener = outcome;
        new DownloadRunnable(task).run();
        outcome.end.get(8, TimeUnit.SECONDS);
        return outcome;
    }

    @Test
    public void aTaskNotMarkedResumableStartsOverAndOneWithoutFreeSpaceIsRefused() throws Exception {
        target.getParentFile().mkdirs();
        // Writes 100000 zero bytes, which differ from the fixture. A task with resumable false
        // must rewrite the whole file, or the array comparison below fails.
        Files.write(target.toPath(), new byte[100_000]);
        assertNull(run(false, -1).end.get());
        assertArrayEquals(fixture, Files.readAllBytes(target.toPath()));

        // A volume of 1000 blocks with none free has no room for the file.
        ShadowStatFs.registerStats(target.getParentFile(), 1000, 0, 0);
        // This time the real size is given, so there is a size to set against the zero free blocks
        // registered above.
        Throwable error = run(false, fixture.length).end.get();
        assertTrue(String.valueOf(error), error.getMessage().startsWith("No enough space on device"));
    }

    @Test
    public void missingFileEndsInHttpErrorWithoutRetry() throws Exception {
        // A 404 must end the task at the first onError. A retry would only report after a 10 s
        // wait, past the helper's 8 s limit.
        Throwable error = download("http://downloads.example/hannomdict/missing.db").end.get();
        assertTrue(String.valueOf(error), error instanceof HttpException);
        assertEquals("HTTP 404 Not Found", error.getMessage());
    }

    @Test
    public void bodyCutShortEndsInError() throws Exception {
        // A one-shot raw server on loopback, with a system-chosen port and a backlog of 50, takes
        // the proxy's place.
        try (ServerSocket shortServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            Thread answer = new Thread(() -> {
                try (Socket client = shortServer.accept()) {
                    InputStream in = client.getInputStream();
                    // Reads the request up to its blank line.
                    for (int state = 0, c; state < 4 && (c = in.read()) >= 0; ) {
                        // The state counts how much of \r\n\r\n has matched: even states expect
                        // '\r', odd states expect '\n', and any other character resets to 0. For
                        // example, "\r\n\r\n" steps through 1, 2, 3 and 4, which ends the loop,
                        // while "\r\nX" drops back to 0.
                        state = c == (state % 2 == 0 ? '\r' : '\n') ? state + 1 : 0;
                    }
                    OutputStream out = client.getOutputStream();
                    // Promises all 307200 bytes but sends 153600 and then closes. The reader
                    // reaches end of stream short of Content-Length, and the test expects that to
                    // end in an IOException.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + fixture.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    out.write(fixture, 0, fixture.length / 2);
                } catch (IOException ignored) {
                }
            });
            answer.start();
            // Only the port is changed; the proxy host property is left as useAsProxy set it.
            System.setProperty("http.proxyPort", String.valueOf(shortServer.getLocalPort()));
            Throwable error = download(DB_URL).end.get();
            assertTrue(String.valueOf(error), error instanceof IOException);
        }
    }
}
