// Stand-in for the outside Google Play services library (not available here): only what the app calls.
package com.google.android.gms.common.api;

public class Status {
    private final int code;
    public Status(int code) { this.code = code; }
    public int getStatusCode() { return code; }
    public boolean isSuccess() { return code == 0; }
}
