/*
 * Lets an object expose and accept the vrml Browser it serves.
 */
package com.syrofen.cortona.vrml;

import vrml.Browser;

public interface BrowserAware {
    Browser getBrowser();

    void setBrowser(final Browser browser);
}
