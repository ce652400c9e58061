package com.jalnovel.tnui.packaging;

import net.jcip.annotations.Immutable;

/**
 * Used to house versioning information.
 * <p>
 * Versions are compared by their version string in alphabetical order.
 *
 */
@Immutable
public final class BuildVersion implements Comparable {
    public static final String IP_BASELINE_DESIGNER = "Designer build";
    public static final String IP_BASELINE_UNKNOWN = "(Unknown baseline)";
    public static final String IP_BASELINE_TIMESTAMP_FORMAT = "YYYYMMDD_HHMM";

    public static final String IP_NULL_STRING = "NULL";

    private final String name;
    private final String releaseDescription;
    private final String release;
    private final String majorRelease;
    private final String minorRelease;
    private final String baseline;
    private final String timestamp;
    private final String version; // Alphabetical when compared

    /**
     * Creates a new BuildVersion object. Alphabetical order of the created object is when the Strings are compared.
     *
     * @param name
     *            The name of the version.
     * @param releaseDescription
     *            A description of the release status of the build
     * @param majorRelease
     *            A description of the major release
     * @param minorRelease
     *            A description of the minor release
     * @param baseline
     *            Baseline label, ending with a timestamp like 19991231_2359
     * @param timestamp
     *            Converted timestamp to a locale specific date as a String.
     * @param ipKey
     *            The installed product key of the version.
     */
    BuildVersion(String name, String releaseDescription, String majorRelease, String minorRelease, String baseline, String timestamp, String ipKey) {

        // NULL used so that the string has some value and not a "null"
        String tmp = name;
        // Null name, release description and timestamp become "NULL". Null release parts and a
        // null baseline stay null.
        if (tmp == null) {
            tmp = IP_NULL_STRING;
        }
        this.name = tmp.trim(); // avoids a lot of trimming in the long run

        // NULL is useful when dealing with Strings
        tmp = releaseDescription;
        if (tmp == null) {
            tmp = IP_NULL_STRING;
        }
        this.releaseDescription = tmp.trim(); // avoids a lot of trimming in the long run

        // DO not need to make this NULL because NULL denotes that it contains no data
        tmp = majorRelease;
        if (tmp != null)
            tmp = tmp.trim();
        this.majorRelease = tmp;

        // DO not need to make this NULL because NULL denotes that it contains no data
        tmp = minorRelease;
        if (tmp != null)
            tmp = tmp.trim();
        this.minorRelease = tmp;

        // DO not need to make this NULL because NULL denotes that it contains no data
        tmp = baseline;
        if (tmp != null)
            tmp = tmp.trim();
        this.baseline = tmp;

        tmp = timestamp;
        if (tmp == null) {
            tmp = IP_NULL_STRING;
        }
        this.timestamp = tmp.trim(); // avoids a lot of trimming in the long run

        // Internal variables to calculate the version
        tmp = this.majorRelease;
        if (tmp == null) {
            tmp = ""; // always a valid string
        }

        // The release is the major part, plus "." and the minor part when a minor part exists. For
        // example, "5" and "2" give "5.2"; a null major part with minor "2" gives ".2".
        if (this.minorRelease != null && this.minorRelease.length() > 0) {
            tmp = tmp + "." + this.minorRelease;
        }

        // Stores the release loaded into the private data member
        this.release = tmp;

        StringBuffer tmpVersion = new StringBuffer(this.name);
        // The Release_Support key ignores the description, release and timestamp and builds a
        // fixed header followed by the name.
        if ("Release_Support".equals(ipKey)) {
            tmpVersion.delete(0, tmpVersion.length());
            tmpVersion.append("Following are 6500 Release(s) Supported");
            tmpVersion.append(",");
            if (this.name.equals("")) {
                tmpVersion.append("--- No Supported Release ---");
            } else {
                tmpVersion.append(this.name);
            }
            this.version = tmpVersion.toString();
        } else {
            // Example: the name "OME", description "GA" and release "5.2" with timestamp "Mar 15,
            // 2004" give "OME GA 5.2 --- Mar 15, 2004".
            if (this.releaseDescription.length() != 0) {
                tmpVersion.append(" ");
                tmpVersion.append(this.releaseDescription);
            }
            if (this.release.length() != 0) {
                tmpVersion.append(" ");
                tmpVersion.append(this.release);
            }
            tmpVersion.append(" --- ");
            tmpVersion.append(this.timestamp);
            this.version = tmpVersion.toString();
        }
    }

    @Override
    public int compareTo(Object o) {
        if (o != null && o instanceof BuildVersion) {
            return version.compareTo(((BuildVersion) o).version);
        }

        // Any non-BuildVersion, including null, sorts after this object.
        return -1;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof BuildVersion) {
            return this.version.equals(((BuildVersion) o).version);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return version.hashCode();
    }

    public String getBaseline() {
        return baseline;
    }

    public String getMajorRelease() {
        return majorRelease;
    }

    public String getMinorRelease() {
        return minorRelease;
    }

    public String getName() {
        return name;
    }

    public String getRelease() {
        return release;
    }

    public String getReleaseDescription() {
        return releaseDescription;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return version;
    }
}
