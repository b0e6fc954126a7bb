/*
 * Declares an empty class with no fields or methods.
 */
package com.jalneno.health.nfc;

public class NFCAction {
}
