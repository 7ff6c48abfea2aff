/*
 * A checked exception with a fixed message and no cause.
 */
package com.mob.bbssdk;

/**
 * Thrown when a call needs a logged-in user and nobody is logged in.
 */
public class InvalidUserException extends Exception {
	public InvalidUserException() {
		super("No user is logged in");
	}
}
