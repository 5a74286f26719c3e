/*
 * Checked exception that carries only a message string to its caller.
 */
package com.game.framework.billing;

public class IllegalStateCheckException extends Exception {

    public IllegalStateCheckException(String msg) {
        super(msg);
    }
}
