/*
 * Keeps latitude, longitude and a fix time in static fields shared process-wide.
 */
package com.quamevel.bean;

public class CurrentLocation {
    public static double latitude;
    public static long locTime;
    public static double longitude;
}
