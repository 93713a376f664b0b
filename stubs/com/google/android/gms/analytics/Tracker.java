/*
 * Stand-in for the Google Analytics tracker (play-services-analytics), which no registry here
 * serves. The app only keeps it, so it has no members.
 */
package com.google.android.gms.analytics;

public class Tracker {
}
