/*
 * Classifies the running app version against a minimum version string as a fetch error, head
 * build, not supported, deprecated or OK, and the strict variant can also report it as invalid.
 * Both strings are split into major, minor and patch by Version, and the current version's suffix
 * after the first hyphen is dropped. A lower major is not supported. Otherwise a lower version is
 * deprecated, compared either part by part or, in strict mode, by major and minor only.
 */
package com.zalvadex.mobile.android.core.utils;

import androidx.annotation.Nullable;

import com.zalvadex.mobile.android.core.model.VersionStatus;

import java.math.BigDecimal;

public abstract class VersionUtil {

    /**
     * min must have at least a major and a minor part that parse as integers, or parsing throws
     * here instead of returning a status.
     */
    public static VersionStatus checkVersion(@Nullable String min, String current) {
        if (min == null) {
            return VersionStatus.VERSION_FETCH_ERROR;
        }
        if (min.contains("HEAD")) {
            return VersionStatus.VERSION_HEAD;
        }
        if (min.equals("6.x.x")) {
            return VersionStatus.VERSION_OK;
        }
        Version minimumVersion = new Version(min);
        // For example, current 6.3.1-beta becomes 6.3.1 before parsing.
        Version currentVersion = new Version(current.split("-")[0]);
        if (Integer.parseInt(currentVersion.major) < Integer.parseInt(minimumVersion.major)) {
            return VersionStatus.VERSION_NOT_SUPPORTED;
        }
        else {
            // Compares major, minor and patch numerically, e.g. 6.3.1 against 6.3.0.
            if (compareParts(currentVersion, minimumVersion) < 0) {
                return VersionStatus.VERSION_DEPRECATED;
            }
            return VersionStatus.VERSION_OK;
        }

    }

    /**
     * Compares a against b the way a comparator does, by major, then minor, then patch, with a
     * missing patch counted as 0. For example, 6.3 against 6.3.0 gives 0.
     */
    private static int compareParts(Version a, Version b) {
        int c = Integer.compare(Integer.parseInt(a.major), Integer.parseInt(b.major));
        if (c == 0) {
            c = Integer.compare(Integer.parseInt(a.minor), Integer.parseInt(b.minor));
        }
        if (c == 0) {
            c = Integer.compare(a.patch == null ? 0 : Integer.parseInt(a.patch),
                    b.patch == null ? 0 : Integer.parseInt(b.patch));
        }
        return c;
    }

    public static VersionStatus checkVersionStrict(@Nullable String min, String current, Boolean strict) {
        if (min == null) {
            return VersionStatus.VERSION_FETCH_ERROR;
        }
        if (min.contains("HEAD")) {
            return VersionStatus.VERSION_HEAD;
        }
        if (min.equals("6.x.x")) {
            return VersionStatus.VERSION_OK;
        }
        try {
            // The first three parts of the minimum version must be numeric
            String[] minVersion = min.split("\\.");
            Integer.parseInt(minVersion[0]);
            Integer.parseInt(minVersion[1]);
            Integer.parseInt(minVersion[2]);
        }
        catch (NumberFormatException | ArrayIndexOutOfBoundsException ignored) {
            return VersionStatus.VERSION_INVALID;
        }
        Version minimumVersion = new Version(min);
        Version currentVersion = new Version(current.split("-")[0]);
        if (Integer.parseInt(currentVersion.major) < Integer.parseInt(minimumVersion.major)) {
            return VersionStatus.VERSION_NOT_SUPPORTED;
        }
        else {
            if (strict) {
                // Strict mode ignores patch: toInt()/10 leaves major*10+minor. For example,
                // current 6.3.9 gives 639/10 = 63 against a minimum of 6.4.x giving 64, so it is
                // deprecated, while 6.4.0 against 6.4.5 passes.
                if (currentVersion.toInt() / 10 < (Integer.parseInt(minimumVersion.major) * 10) + Integer.parseInt(minimumVersion.minor)) {
                    return VersionStatus.VERSION_DEPRECATED;
                }
            }
            // Non-strict mode compares major, minor and patch numerically, e.g. 6.3.1 against 6.3.0.
            if (!strict && compareParts(currentVersion, minimumVersion) < 0) {
                return VersionStatus.VERSION_DEPRECATED;
            }
            return VersionStatus.VERSION_OK;
        }
    }

    public static class Version {

        public String major, minor, patch;

        /**
         * Missing parts stay null, so "6.3" sets only major and minor.
         */
        public Version(String path) {
            String[] part = path.split("\\.");
            if (part.length > 0) {
                major = part[0];
            }

            if (part.length > 1) {
                minor = part[1];
            }
            if (part.length > 2) {
                patch = part[2];
            }
        }

        /**
         * Joins the parts as digits and puts 9 in front of a patch above 9: 6.3.12 becomes 63912
         * and 6.3.4 becomes 634. A null patch is stored as "0" on this object.
         */
        public final BigDecimal toDecimal() {
            if (patch == null) {
                patch = "0";
            }
            int pat = Integer.parseInt(patch);
            return new BigDecimal(major + minor + (pat > 9 ? "9" + patch : patch));
        }

        /**
         * Packs the version as major*100+minor*10+patch with patch capped at 9, so 6.3.12 gives
         * 639. Like toDecimal, it stores "0" into a null patch.
         */
        public final int toInt() {
            if (patch == null) {
                patch = "0";
            }
            int pat = Integer.parseInt(patch);
            if (pat > 9) {
                pat = 9;
            }
            return Integer.parseInt(major) * 100 + Integer.parseInt(minor) * 10 + pat;
        }
    }
}
