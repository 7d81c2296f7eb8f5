// Stand-in for the outside Google Play services library (not available here): only what the app calls.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import com.google.android.gms.common.ConnectionResult;

/** Connects to nothing; only keeps the Context it was built with. */
public class GoogleApiClient {
    private final Context context;
    GoogleApiClient(Context context) { this.context = context; }
    public Context getContext() { return context; }
    public void connect() {}

    public interface OnConnectionFailedListener {
        void onConnectionFailed(@NonNull ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        public Builder(Context context) { this.context = context; }
        public Builder enableAutoManage(Activity activity, OnConnectionFailedListener listener) { return this; }
        public <O> Builder addApi(Api<O> api, O options) { return this; }
        public GoogleApiClient build() { return new GoogleApiClient(context); }
    }
}
