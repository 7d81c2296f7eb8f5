// Stand-in for the outside Google Play services library (not available here): only what the app calls.
package com.google.android.gms.auth.api;

import android.app.PendingIntent;
import android.content.Intent;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Google sign-in without Google. getSignInIntent gives an Intent with action {@link #ACTION_SIGN_IN}
 * that nothing answers; a test answers it with a result Intent whose String extras
 * {@link #EXTRA_EMAIL} ("email"), {@link #EXTRA_DISPLAY_NAME} ("displayName") and {@link #EXTRA_ID} ("id")
 * describe the account. getSignInResultFromIntent gives an account when the "email" extra is present,
 * else (also for a null Intent) an unsuccessful result. Silent sign-in finds no account; sign-out succeeds.
 * There is no hint picker: getHintPickerIntent gives a PendingIntent for an action nothing answers, so no
 * result ever comes back (null when the client is null; a cancelled one would make Robolectric throw).
 */
public final class Auth {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN",
            EXTRA_EMAIL = "email", EXTRA_DISPLAY_NAME = "displayName", EXTRA_ID = "id";
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>();
    public static final SignInApi GoogleSignInApi = new SignInApi();
    public static final CredentialsApi CredentialsApi = new CredentialsApi();

    private Auth() {}

    public static final class SignInApi {
        public Intent getSignInIntent(GoogleApiClient client) { return new Intent(ACTION_SIGN_IN); }

        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
            return new GoogleSignInResult(email == null ? null : new GoogleSignInAccount(
                    data.getStringExtra(EXTRA_ID), email, data.getStringExtra(EXTRA_DISPLAY_NAME)));
        }

        public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
            return new OptionalPendingResult<>(new GoogleSignInResult(null));
        }

        public OptionalPendingResult<Status> signOut(GoogleApiClient client) {
            return new OptionalPendingResult<>(new Status(0));
        }
    }

    public static final class CredentialsApi {
        public PendingIntent getHintPickerIntent(GoogleApiClient client, HintRequest request) {
            return client == null ? null : PendingIntent.getActivity(client.getContext(), 0,
                    new Intent("com.google.android.gms.auth.HINT_PICKER"), PendingIntent.FLAG_IMMUTABLE);
        }
    }
}
