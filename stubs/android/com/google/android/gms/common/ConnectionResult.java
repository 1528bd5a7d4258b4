// Stand-in for Google Play services (com.google.android.gms:play-services-base), which no registry
// here serves: only the result code the app reads.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
