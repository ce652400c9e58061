package com.jalnovel.optical.viking.server.app.releasemanagement;

import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;

import java.text.NumberFormat;

import javax.swing.JLabel;

/**
 * A basic object for stuffing into JLists, JComboBoxes and such.
 * <p>
 * This label is intended for use as an item in a list or combo-box
 * used to represent free space available on an NE's file system.
 */
public final class SpaceObj extends JLabel implements ReleaseManagementResource {

    private static final long serialVersionUID = 1L;
    /** Software Loads units. */
    private static final String SPACE_UNITS_BYTES = ReleaseManagementResource
            .SPACE_UNITS_BYTES;
    /** Software Loads units. */
    private static final String SPACE_UNITS_KILOBYTES =
        ReleaseManagementResource.SPACE_UNITS_KILOBYTES;
    /** Bytes left to use. */
    public final long bytesAvailable;
    /** Percentage of space available. */
    public final long percentAvailable;

    /**
     * Constructor.
     *
     * @param aBytesAvailable
     *            Bytes left to use.
     * @param aPercentAvailable
     *            Percentage of the device currently available; derived from
     *            the bytes if outside 0..100.
     */
    public SpaceObj(long aBytesAvailable, long aPercentAvailable) {

        // A percent outside 0..100 is treated as unreported and is derived from the bytes instead.
        bytesAvailable = aBytesAvailable;

        if (aPercentAvailable >= 0 && aPercentAvailable <= 100) {

            percentAvailable = aPercentAvailable;

        } else {

            percentAvailable = getPercentage(aBytesAvailable);
        }
    }

    /**
     * Constructor.
     *
     * @param aBytesAvailable
     *            Bytes left to use.
     */
    public SpaceObj(long aBytesAvailable) {

        bytesAvailable = aBytesAvailable;
        percentAvailable = getPercentage(aBytesAvailable);
    }

    /**
     * Derives a percentage based on bytes available.
     *
     * @param aBytesAvailable
     *            Bytes available.
     * @return Percentage of space on the device available.
     */
    private static long getPercentage(long aBytesAvailable) {
        // Scales against the fixed total in the divisor; for example 76197888 bytes gives 50.
        // Values of aBytesAvailable above about 9.2e16 overflow the multiplication.
        return (aBytesAvailable * 100) / 152395776L;
    }

    /**
     * Returns a string representation of this object.
     * @return A string representation of the object.
     */
    @Override
    public String toString() {

        String returnString;
        if (bytesAvailable >= 0) {

            // Derive kilobytes available
            long kbAvailable = bytesAvailable / 1024;
            // Rounds half up to the nearest kilobyte; for example 1536 bytes shows as 2 and 1535
            // shows as 1.
            long remainder = bytesAvailable % 1024;
            if (remainder >= 512) {
                kbAvailable++;
            }

            StringBuilder fieldValueText = new StringBuilder();
            fieldValueText.append(NumberFormat.getInstance().format(
                    kbAvailable))
            .append(" ")
            .append(SPACE_UNITS_KILOBYTES);

            // Only a percent within 0..100 is shown in the text.
            if (percentAvailable >= 0
                    && percentAvailable <= 100) {
                fieldValueText.append(" (")
                .append(NumberFormat.getInstance().format(
                        percentAvailable))
                .append("%" + ")");
            }

            // Return short string
            returnString = fieldValueText.toString();

            // Include tool tip text
            fieldValueText.append(" (")
            .append(NumberFormat.getInstance().format(
                    bytesAvailable))
            .append(" ")
            .append(SPACE_UNITS_BYTES).append(")");
            // Calling toString also sets the tooltip, which adds the exact byte count to the short
            // text.
            setToolTipText(fieldValueText.toString());

        } else {
            // A negative byte count is shown as "?" and leaves the tooltip unchanged.
            returnString = "?";
        }

        return returnString;
    }

    /**
     * Returns true if the object is equal to this one.
     *
     * @param obj
     *            Object to be compared.
     * @return true If the objects can be considered equal.
     */
    @Override
    public boolean equals(Object obj) {

        boolean isEqual = false;
        // Equality uses only the two numbers, never the label state.
        if (obj != null && obj instanceof SpaceObj) {
            SpaceObj spaceObj = (SpaceObj) obj;

            if (bytesAvailable == spaceObj.bytesAvailable
                    && percentAvailable == spaceObj.percentAvailable) {

                isEqual = true;
            }
        }

        return isEqual;
    }

    /**
     * Returns a new hash code value for the object. This method is supported
     * for the benefit of hash tables such as those provided by
     * java.util.Hashtable.
     *
     * @return Hash code for the object.
     */
    @Override
    public int hashCode() {

        // Rely on toplevel String class hash code as this get's
        // rid of the need to do the bit manipulation down here.

        return toString().hashCode();
    }
}
