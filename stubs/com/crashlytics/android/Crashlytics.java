// Stand-in for Crashlytics (not served here): crash reporting that records nothing.
package com.crashlytics.android;

public class Crashlytics {
}
