package com.bririren.trans;

/**
 * The fault every EPB_TRANS operation declares.
 */
public class Exception_Exception extends java.lang.Exception {

    public Exception_Exception(String message) {
        super(message);
    }
}
