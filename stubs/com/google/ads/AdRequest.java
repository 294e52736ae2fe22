// Stand-in for the ad service (not the real SDK): a request that keeps nothing and is sent nowhere.
package com.google.ads;

/**
 * Stand-in for the ad service's request: it keeps nothing and is sent nowhere.
 */
public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public void addTestDevice(String device) {
	}

	public void setTesting(boolean testing) {
	}
}
