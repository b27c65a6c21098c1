/*
 * Gives the application its own Logger type, inheriting its behaviour and its static enabled flag.
 */
package com.elremex.colorfulhealth.base;

import com.elremex.chwp.util.log.Logger;

/**
 * Application logger
 */
public class LibraryAdapter extends Logger {

    static {
        enabled &= true;
    }

}
