// Stand-in for the outside Google Play services library (not available here): only what the app calls.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** A plain Button reading "Sign in with Google"; size, colour and scopes are ignored. */
public class SignInButton extends Button {
    public static final int SIZE_STANDARD = 0, COLOR_DARK = 0;

    public SignInButton(Context c) { this(c, null); }
    public SignInButton(Context c, AttributeSet a) { this(c, a, 0); }
    public SignInButton(Context c, AttributeSet a, int style) { super(c, a, style); setText("Sign in with Google"); }

    public void setSize(int size) {}
    public void setColorScheme(int scheme) {}
    public void setScopes(String[] scopes) {}
}
