// Stand-in for the outside Google Play services library (not available here): only what the app calls.
package com.google.android.gms.auth.api.credentials;

import android.os.Parcelable;

/** Never produced here: there is no hint picker. */
public interface Credential extends Parcelable {
    String EXTRA_KEY = "com.google.android.gms.credentials.Credential";
}
