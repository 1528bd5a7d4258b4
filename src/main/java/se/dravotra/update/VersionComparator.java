/*
 * Decides whether one version string is older than another. It reduces both strings to
 * dot-separated digits, then compares their numeric segments from left to right.
 */
package se.dravotra.update;

import se.dravotra.tools.c.Logger;

/**
 * <p>
 * Compares versions strings on the format 1.0.0, 1.10.0, 2.5.0, 3.6.1, 3.6.2, 3.6.10 etc against each other
 * </p>
 */
public class VersionComparator {
    private final Logger logger;

    public VersionComparator(Logger logger) {
        this.logger = logger;
    }

    private int compareVersions(String versionA, String versionB) {
        String[] vals1 = versionA.split("\\.");
        String[] vals2 = versionB.split("\\.");
        int i = 0;
        // set index to first non-equal ordinal or length of shortest version string
        while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i])) {
            i++;
        }
        // compare first non-equal ordinal number
        if (i < vals1.length && i < vals2.length) {
            // Example: "3.6.2" against "3.6.10" stops at index 2 and compares 2 with 10, giving
            // -1. An empty segment, as in "1..2", makes Integer.valueOf throw.
            int diff = Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i]));
            return Integer.signum(diff);
        } else {
            // the strings are equal or one string is a substring of the other
            // e.g. "1.2.3" = "1.2.3" or "1.2.3" < "1.2.3.4"
            return Integer.signum(vals1.length - vals2.length);
        }
    }

    public boolean isOlderThan(String current, String latest) {
        try {
            // Example: "1.2.3-beta" becomes "1.2.3.beta", then "1.2.3."; split drops the trailing
            // empty segment, leaving 1, 2 and 3.
            current = stripNonNumeric(normalizeSeparators(current));
            latest = stripNonNumeric(normalizeSeparators(latest));

            return compareVersions(current, latest) < 0;
        } catch (Exception e) {
            // When the exception comes from compareVersions, the logged strings are the already
            // rewritten ones.
            logger.logThrowable("Exception comparing version numbers: \"" + current + "\", \"" + latest + "\"", e);
            // Any failure, such as a null string or an empty segment, counts as older.
            return true;
        }
    }

    String normalizeSeparators(String versionString) {
        return versionString.replaceAll("-", ".");
    }

    String stripNonNumeric(String versionString) {
        return versionString.replaceAll("[^\\d.]", "");
    }
}
