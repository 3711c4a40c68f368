package com.syrofen.cortona.vrml;

import vrml.Browser;

/**
 * Holds an integer field handle, an optional eventIn handle and the owning browser. The first
 * constructor sets the eventIn handle to 0, and no setters change any value later.
 */
public class FieldHandle {
    public int getValue() {
        return handle;
    }

    public FieldHandle(int fieldValue, Browser browser) {
        handle = fieldValue;
        handleEventIn = 0;
        this.browser = browser;
    }

    public FieldHandle(int fieldValue, int eventInValue, Browser browser) {
        handle = fieldValue;
        handleEventIn = eventInValue;
        this.browser = browser;
    }

    public Browser getBrowser() {
        return browser;
    }

    public int getEventInValue() {
        return handleEventIn;
    }

    private int handle;
    private int handleEventIn;
    private Browser browser;
}
