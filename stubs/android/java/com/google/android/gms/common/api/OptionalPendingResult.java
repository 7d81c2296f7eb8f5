// Stand-in for the outside Google Play services library (not available here): only what the app calls.
package com.google.android.gms.common.api;

/** Holds an already known result; never "done", so callers take the callback path, which is answered at once. */
public class OptionalPendingResult<R> {
    private final R result;
    public OptionalPendingResult(R result) { this.result = result; }
    public boolean isDone() { return false; }
    public void setResultCallback(ResultCallback<? super R> callback) { callback.onResult(result); }
}
