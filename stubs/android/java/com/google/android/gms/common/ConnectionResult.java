// Stand-in for the outside Google Play services library (not available here): only what the app calls.
package com.google.android.gms.common;

public class ConnectionResult {}
