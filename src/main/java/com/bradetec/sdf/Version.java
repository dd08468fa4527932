/*
 * Holds fixed release numbers for the product as package-visible constants and returns them
 * through static getters. main prints the major number, the minor and point numbers, and the build
 * number to standard output.
 */
package com.bradetec.sdf;

public final class Version
{
    static final short MAJOR_VERSION = 14;
    static final byte MINOR_VERSION = 0;
    static final byte POINT_VERSION = 7;
    static final int BUILD_NUMBER = 593;

    static final String PRODUCT_NAME = "SDF";

    /**
     * Built once at class load from the three numbers, giving "14.0.7". The field is not final,
     * and getVersionText reads it on every call.
     */
    static String RELEASE_NAME = MAJOR_VERSION + "." + MINOR_VERSION + "." + POINT_VERSION;

    public static void main (String s[]) {
		System.out.println("MAJOR_VERSION=" + MAJOR_VERSION);
		System.out.println("MINOR_VERSION=" + MINOR_VERSION + "." + POINT_VERSION);
		System.out.println("BUILD_NUMBER=" + BUILD_NUMBER);
    } 
    
    public static String getVersionText() {
    	return ("Release " + Version.RELEASE_NAME + " Build Number " + BUILD_NUMBER);
    }
    
    public static int getMajorVersion() {
    	return MAJOR_VERSION;
    }
    
    public static int getMinorVersion() {
    	return MINOR_VERSION;
    }

    /**
     * Unlike the other getters, this returns the point number as a String, for example "7".
     */
    public static String getPointVersion() {
    	return Integer.toString(POINT_VERSION);	
    }
    
    public static int getBuildNumber() {
    	return BUILD_NUMBER;
    }

    public static String getProductName() {
    	return PRODUCT_NAME;
    }

}
