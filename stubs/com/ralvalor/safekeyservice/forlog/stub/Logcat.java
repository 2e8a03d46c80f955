// Stand-in for Android's logcat tool (this machine has none), in place of Runtime.exec("logcat -v time -f <file>").
// On Android what a process prints on System.out / System.err lands in the log, so while it runs the stand-in copies
// both streams of this process into <file> (other options are ignored); destroy() stops it, as killing logcat would.
package com.ralvalor.safekeyservice.forlog.stub;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

public class Logcat extends Process {

    private final OutputStream file;
    private final PrintStream out, err, teeOut, teeErr;
    private final CountDownLatch done = new CountDownLatch(1);

    private Logcat(String path) throws IOException {
        file = new FileOutputStream(path, true);
        out = System.out;
        err = System.err;
        teeOut = new PrintStream(new Tee(out), true);
        teeErr = new PrintStream(new Tee(err), true);
        System.setOut(teeOut);
        System.setErr(teeErr);
    }

    public static Process exec(String[] cmd) throws IOException {
        int f = Arrays.asList(cmd).indexOf("-f");
        if (f < 0 || f + 1 >= cmd.length) throw new IOException("logcat stand-in needs -f <file>");
        return new Logcat(cmd[f + 1]);
    }

    private class Tee extends OutputStream {
        private final OutputStream console;

        Tee(OutputStream console) {
            this.console = console;
        }

        @Override
        public void write(int b) throws IOException {
            write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            console.write(b, off, len);
            synchronized (file) {
                if (done.getCount() > 0) file.write(b, off, len);
            }
        }
    }

    @Override
    public synchronized void destroy() {
        if (done.getCount() == 0) return;
        if (System.out == teeOut) System.setOut(out);
        if (System.err == teeErr) System.setErr(err);
        synchronized (file) {
            done.countDown();
            try {
                file.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public int waitFor() throws InterruptedException {
        done.await();
        return exitValue();
    }

    @Override
    public int exitValue() {
        if (done.getCount() > 0) throw new IllegalThreadStateException("logcat is running");
        return 0;
    }

    @Override
    public OutputStream getOutputStream() {
        return OutputStream.nullOutputStream();
    }

    @Override
    public InputStream getInputStream() {
        return InputStream.nullInputStream();
    }

    @Override
    public InputStream getErrorStream() {
        return InputStream.nullInputStream();
    }
}
