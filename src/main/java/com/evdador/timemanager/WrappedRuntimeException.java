/*
 * Wraps any Throwable, including checked ones, as an unchecked exception and keeps it as the
 * cause.
 */
package com.evdador.timemanager;

public class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(Throwable e) {
        super(e);
    }
}
