/*
 * Holds the app's permission names as string constants for use elsewhere in the code.
 */
package com.ia.photopp;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.ia.photopp.permission.C2D_MESSAGE";
		public static final String FLASHLIGHT = "android.permission.FLASHLIGHT";
	}
}
