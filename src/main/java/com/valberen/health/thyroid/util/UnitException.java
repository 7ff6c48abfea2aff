/*
 * Checked exception type that adds no fields or behaviour of its own.
 */
package com.valberen.health.thyroid.util;

public class UnitException extends Exception {
    private static final long serialVersionUID = 1L;
}
