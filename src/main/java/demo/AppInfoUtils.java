/*
 * Computes an installed package's signing-certificate fingerprint with a chosen MessageDigest
 * algorithm and formats it as colon-separated hex. The class keeps no state, so one shared
 * instance serves all callers.
 */
package demo;

import android.content.Context;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

public class AppInfoUtils {
    private static final AppInfoUtils instance = new AppInfoUtils();

    public static AppInfoUtils getInstance() {
        return instance;
    }

    /** The type's digest of the package's first signing certificate, as "AB:CD:..."; null on error. */
    public String getSignInfo(Context context, String packageName, String type) {
        try {
            // Only the first signature is used. An unknown package, or an empty signatures array,
            // throws here and ends in the null return below.
            byte[] cert = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            // The type is an algorithm name such as "SHA-1"; an unknown name throws and gives
            // null.
            byte[] digest = MessageDigest.getInstance(type).digest(cert);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The colon goes before each byte: bytes 0x0A, 0xFF give ":0A:FF". Negative bytes
                // print as two unsigned digits.
                sb.append(String.format(":%02X", b));
            }
            // Drops the leading colon, so ":0A:FF" becomes "0A:FF".
            return sb.substring(1);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
