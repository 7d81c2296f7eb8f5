// Stand-in for the outside Google Play services library (not available here): only what the app calls.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public String[] getScopeArray() { return new String[0]; }

    public static class Builder {
        public Builder(GoogleSignInOptions base) {}
        public Builder requestEmail() { return this; }
        public GoogleSignInOptions build() { return new GoogleSignInOptions(); }
    }
}
