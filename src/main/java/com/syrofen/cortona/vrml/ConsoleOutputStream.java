/*
 * An OutputStream whose bytes go to a browser console through native methods. setBrowser passes
 * the browser's handle to native initialize. Single bytes and byte ranges are written natively.
 * close and finalize both call native shutdown.
 */
package com.syrofen.cortona.vrml;

import java.io.IOException;
import java.io.OutputStream;

import vrml.Browser;

public class ConsoleOutputStream extends OutputStream implements BrowserAware {
    public ConsoleOutputStream() {
    }

    public Browser getBrowser() {
        return browser;
    }

    /**
     * Associates a console with a Cortona browser.
     */
    public void setBrowser(final Browser browser) {
        this.browser = browser;
        // A null browser is stored but initialize is skipped.
        if (null != this.browser) {
            initialize(this.browser.getHandle());
        }
    }

    //
    // OutputStream overrides
    //

    public native void write(int b) throws IOException;

    public void write(byte[] b, int off, int len) throws IOException {
        writeBuffer(b, off, len);
    }

    public void close() {
        shutdown();
    }

    protected void finalize() {
        shutdown();
    }

    //
    // Implementation members.
    //

    private native void initialize(final int browserHandle);

    private native void writeBuffer(byte[] b, int off, int len) throws IOException;

    private native void shutdown();

    private int console;
    private Browser browser;
}
