package com.jalnovel.tnui.product;

/**
 * Contains information about a certain release
 */
public class Release implements Comparable {

    private final String swVersion;
    private final String majorVersion;
    private final String subVersion;
    private final int release;
    private final int subRelease;
    private final char qualifier;
    private final String softwareBuild;

    // Initialize all final members
    public Release(String version, String majorVersion,
            String subVersion, int release, int subRelease, char qualifier) {
        this.swVersion = version;
        this.majorVersion = majorVersion;
        this.subVersion = subVersion;
        this.release = release;
        this.subRelease = subRelease;
        this.qualifier = qualifier;
        this.softwareBuild = "";
    }

    /**
     * Format example: "REL0512.abc" with toValidate gives release 5, subRelease 12, qualifier '2'
     * and build "abc". Note that the qualifier is read from index 7, not 8.
     */
    public Release(String version, boolean toValidate) {
        if (!validateUpgradeString(version, toValidate)) {
            throw new IllegalArgumentException("Release - " + version);
        }
        try {
            // Slices rely on validateUpgradeString having fixed the length at 10 or 11 and digits
            // at 3..6.
            this.majorVersion = version.substring(3, 5);
            this.release = Integer.parseInt(this.majorVersion);
            this.subVersion = version.substring(5, 7);
            this.subRelease = Integer.parseInt(this.subVersion);
            this.swVersion = version;
            if (toValidate) {
                this.qualifier = version.charAt(7);
                this.softwareBuild = version.substring(9);
            } else {
                this.qualifier = ' ';
                this.softwareBuild = version.substring(8);
            }

        } catch (Exception e) {
            System.err.println("Release - : Error creating release object");
            e.printStackTrace();
            throw new IllegalArgumentException("Error creating release object");
        }

    }

    /**
     * Hash and equality use the full version string, build included, even though compareTo ignores
     * the build.
     */
    @Override public int hashCode() {
        return swVersion.hashCode();
    }

    @Override public boolean equals(Object obj) {
        if (obj instanceof Release) {
            return this.swVersion.equals(((Release) obj).getVersion());
        } else {
            return false;
        }
    }

    /**
     * @return Returns the majorVersion.
     */
    public String getMajorVersion() {
        return this.majorVersion;
    }

    /**
     * @return Returns the qualifier.
     */
    public char getQualifier() {
        return this.qualifier;
    }

    /**
     * @return Returns the release.
     */
    public int getRelease() {
        return this.release;
    }

    /**
     * @return Returns the subRelease.
     */
    public int getSubRelease() {
        return this.subRelease;
    }

    /**
     * @return Returns the subVersion.
     */
    public String getSubVersion() {
        return this.subVersion;
    }

    /**
     * @return Returns the swVersion.
     */
    public String getVersion() {
        return this.swVersion;
    }

    @Override public String toString() {
        return this.swVersion;
    }

    @Override public int compareTo(Object obj) {
        if (!(obj instanceof Release)) {
            // A non-Release argument is compared by its string in reverse order, so the sign is
            // inverted compared with the other branches.
            return obj == null ? 1 : obj.toString().compareTo(this.toString());
        }
        if (obj == this) {
            return 0;
        }
        Release other = (Release) obj;
        try {

            if (this.release < other.release) {
                return -1;
            }
            if (this.release > other.release) {
                return 1;
            } else {
                if (this.subRelease < other.subRelease) {
                    return -1;
                }
                if (this.subRelease > other.subRelease) {
                    return 1;
                } else {
                    if (this.qualifier != other.qualifier) {
                        if (this.qualifier < other.qualifier) {
                            return -1;
                        }
                        return 1;
                    } else {
                        // Releases that differ only in build compare as 0 even though equals() is
                        // false, so sorted sets treat them as duplicates.
                        if (!this.softwareBuild.equals(other.softwareBuild)) {
                            // it seems weird but different build numbers
                            // are treated as the same release
                            return 0;
                        }
                        return this.swVersion
                                .compareTo(other.swVersion);
                    }

                }

            }
        } catch (Exception e) {
            System.err.println("Release - compareTo: " + this);
            e.printStackTrace();
            return -1;
        }

    }

    
    /** Validate the string
      * @param upgradeString - the string that contains the release
      * @param qual - whether the string includes the qualifier
      * @return true if the string is valid false if not
      */
    static public boolean validateUpgradeString(String upgradeString, boolean qual){
       // Accepts only "REL" plus four digits, with '.' at index 7 (length 10, no qualifier) or at
       // index 8 (length 11).
       if ((upgradeString == null) || (upgradeString.length() == 0)){
           return false;}
       if (!qual){ // old string contains no qualifier
           if (upgradeString.length() != 10){
                return false;}
            // this should be '.' in 8th position
           if (upgradeString.charAt(7) != '.'){
               return false;}
       } else { // new string includes the qualifier
            if (upgradeString.length() != 11){
                return false;}
            if (upgradeString.charAt(8) != '.'){
                // this should be '.' in 9th position
                return false;} 
       }
       if (!upgradeString.substring(0,3).equals("REL")){
           return false;}
       // The release is in 4,5,6,7 all must be numbers
       for (int count = 3; count < 7; count++) {
           if (!Character.isDigit(upgradeString.charAt(count))) {
               return false;
           }
       }
       return true;
   }
    
}
