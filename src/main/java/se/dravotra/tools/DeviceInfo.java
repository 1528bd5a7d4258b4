/*
 * Wraps a Context to report device and app facts: screen size class, package and version name, an
 * MD5 device fingerprint, model, OS, pixel size, orientation and the unknown-sources setting. Each
 * method reads system state when it is called and nothing is cached, so results can change with
 * the configuration, for example after a rotation.
 */
package se.dravotra.tools;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceInfo {

    /**
     * Lookup table for toHex: indexes 0 to 15 map to their uppercase hex digits.
     */
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    public final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public boolean isLargeScreen() {
        // Masks screenLayout down to its size bits; comparing with >= counts both large and xlarge
        // screens as large.
        return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getVersionName() {
        // Stays "unknown" when the package lookup throws; when the lookup succeeds, versionName is
        // returned as is, even if it is null.
        String appVersion = "unknown";
        String pkgName = getPackageName();
        try {
            appVersion = context.getPackageManager().getPackageInfo(pkgName, 0).versionName;
        } catch (Exception e) {
        }
        return appVersion;
    }

    /**
     * The hashed input is the device's ANDROID_ID followed by the package name. MD5 gives 16
     * bytes, so the result is 32 uppercase hex characters. If MD5 is unavailable, the result is
     * "hash: " plus a decimal hashCode that may be negative.
     */
    public String getDeviceIdHash() {
        // When ANDROID_ID is null, string concatenation yields the text "null" followed by the
        // package name, so a hash is still produced.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + getPackageName();
        String hashedId;
        try {
            hashedId = toHex(MessageDigest.getInstance("MD5").digest(deviceId.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            hashedId = "hash: " + deviceId.hashCode();
        }

        return hashedId;
    }

    private String toHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF turns a signed byte such as -1 into 255, which gives "FF"; byte
            // 0x0A gives v = 10, high nibble 0 and low nibble 10, so "0A".
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_DIGITS[v >>> 4];
            hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }

        return new String(hexChars);
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getOsName() {
        return "Android";
    }

    public String getScreenSize() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Width and height in pixels joined by "x", for example "1080x1920".
        return size.x + "x" + size.y;
    }

    public String getOrientation() {
        // Any orientation value other than the three handled cases keeps "-".
        String resultOrientation = "-";
        switch (context.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                resultOrientation = "p";
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                resultOrientation = "l";
                break;
            case Configuration.ORIENTATION_UNDEFINED:
                resultOrientation = "u";
                break;
        }
        return resultOrientation;
    }

    /**
     * @return whether installation of apps from unknown sources is enabled in security settings
     */
    public boolean isInstallFromUnknownSourcesEnabled() {
        try {
            return Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.INSTALL_NON_MARKET_APPS) == 1;
        } catch (Settings.SettingNotFoundException e) {
            // A missing setting counts as disabled; only a stored value of exactly 1 returns true.
            return false;
        }
    }
}
