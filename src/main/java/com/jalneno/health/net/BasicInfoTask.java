/*
 * Declares two static, argument-less methods whose bodies are empty.
 */
package com.jalneno.health.net;

public class BasicInfoTask {
	public static void SendAppInfo(){
		
	}
	public static void SendUserAndDeviceInfo(){
		
	}
	
}
