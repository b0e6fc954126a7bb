/*
 * Stand-in for the Hyphenate chat SDK's EMError: the error codes its callers compare with.
 */
package com.hyphenate;

public class EMError {

    /** The account was removed from the chat service. */
    public static final int USER_REMOVED = 1;
    /** The same account logged in on another device, which took over the connection. */
    public static final int USER_LOGIN_ANOTHER_DEVICE = 2;
}
