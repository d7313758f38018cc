/*
 * Checked exception that carries only a message and no cause.
 */
package com.obnerex;

public class NullTokenException extends Exception{
    public NullTokenException(String message) {
        super(message);
    }
}
