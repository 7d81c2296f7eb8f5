// Stand-in for the outside Google Play services library (not available here): only what the app calls.
package com.google.android.gms.auth.api.credentials;

public class HintRequest {
    public static class Builder {
        public Builder setPhoneNumberIdentifierSupported(boolean supported) { return this; }
        public HintRequest build() { return new HintRequest(); }
    }
}
