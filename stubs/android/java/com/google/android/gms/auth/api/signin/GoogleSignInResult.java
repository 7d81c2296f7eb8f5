// Stand-in for the outside Google Play services library (not available here): only what the app calls.
package com.google.android.gms.auth.api.signin;

/** Successful exactly when it holds an account. */
public class GoogleSignInResult {
    private final GoogleSignInAccount account;
    public GoogleSignInResult(GoogleSignInAccount account) { this.account = account; }
    public boolean isSuccess() { return account != null; }
    public GoogleSignInAccount getSignInAccount() { return account; }
}
