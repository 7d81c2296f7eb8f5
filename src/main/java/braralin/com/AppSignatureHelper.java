/*
 * Computes, for the app's own package, one short hash per signing certificate. The package manager
 * supplies the certificates, and each one's character form is joined to the package name with a
 * space, hashed with SHA-256 and cut to 11 Base64 characters. getAppSignatures runs the loop and
 * hash handles one certificate. A failed lookup or digest leaves that hash out, so the list can be
 * empty.
 */
package braralin.com;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

/** Computes the SMS-retriever app hash (11 characters) for each signing certificate of the app. */
public class AppSignatureHelper extends ContextWrapper {
    private static final String TAG = "AppSignatureHelper";

    public AppSignatureHelper(Context context) { super(context); }

    public ArrayList<String> getAppSignatures() {
        ArrayList<String> hashes = new ArrayList<>();
        try {
            String pkg = getPackageName();
            Signature[] sigs = getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES).signatures;
            // No certificate array gives an empty list, never null.
            if (sigs == null) return hashes;
            for (Signature s : sigs) {
                String h = hash(pkg, s.toCharsString());
                if (h != null) hashes.add(h);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Unable to find package to obtain hash.", e);
        }
        return hashes;
    }

    private static String hash(String pkg, String signature) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest((pkg + " " + signature).getBytes(StandardCharsets.UTF_8));
            // Nine digest bytes are 72 bits, which Base64 writes as exactly 12 characters with no
            // padding; NO_WRAP keeps a line break out.
            String b64 = Base64.encodeToString(Arrays.copyOfRange(digest, 0, 9), Base64.NO_PADDING | Base64.NO_WRAP);
            // Keeping 11 of the 12 characters drops the last 6 bits, so the hash carries 66 bits
            // of the digest.
            return b64.substring(0, 11);
        } catch (Exception e) {
            Log.e(TAG, "hash:NoSuchAlgorithm", e);
            return null;
        }
    }
}
