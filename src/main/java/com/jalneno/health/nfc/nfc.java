/*
 * Declares an empty public class nfc with no fields or methods.
 */
package com.jalneno.health.nfc;

public class nfc {

}
