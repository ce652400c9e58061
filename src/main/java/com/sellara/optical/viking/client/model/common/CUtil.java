package com.sellara.optical.viking.client.model.common;

/**
 * The Class CUtil defines common utilities.
 * 
 */
public class CUtil {

    /**
     * The Enum ImageType is used to define valid image types for exporting
     * images. Also define default file extension and text description to use in
     * the file creation dialog box.
     * 
     */
    public enum ImageType {

        /**
         * Each constant pairs the dialog description with the bare extension, which carries no
         * leading dot.
         */
        PNG("PNG files (*.png)", "png"), JPG("JPG files (*.jpg)", "jpg"), BMP(
                "BMP files (*.bmp)", "bmp"), GIF("GIF files (*.gif)", "gif");

        private String fileInfo;

        private String extension;

        ImageType(String fileInfo, String extension) {

            this.fileInfo = fileInfo;
            this.extension = extension;
        }

        public String getFileInfo() {

            return fileInfo;
        }

        public String getExtension() {

            return extension;
        }

        @Override
        public String toString() {

            // Yields the glob form, for example "*.png" for PNG, not the enum name.
            return "*." + extension;
        }

    };

    /**
     * These markers are angle-bracketed text, so they show as placeholders rather than as real
     * values.
     */
    public static final String UNDEFINED = "<undefined>";

    public static final String NULL = "<null>";

    public static final String UNKNOWN = "<unknown>";

    /**
     * This method will return a string with the attribute enclosed in brackets
     * with the title followed by the equal sign.
     * <p>
     * e.g. " [staff.version=1.0.0]"
     * </p>
     * 
     * @param title
     *            the title or <code>null</code>
     * @param attribute
     *            the attribute or <code>null</code>
     * @return the string
     */
    public static String getStringEnclosed(String title, Object attribute) {

        return getStringEnclosed(title, attribute, true);
    }

    /**
     * This method will return a string with the attribute enclosed in brackets
     * with the title followed by the equal sign.
     * <p>
     * e.g. " [staff.version=1.0.0]"
     * </p>
     * 
     * @param title
     *            the title or <code>null</code>
     * @param attribute
     *            the attribute or <code>null</code>
     * @param spaceBefore
     *            <code>true</code> if starts with a space, or <code>false</code>
     *            otherwise
     * @return the string
     */
    public static String getStringEnclosed(String title, Object attribute,
            boolean spaceBefore) {

        // A null title or attribute prints as "<null>", so title "a" with a null attribute gives "
        // [a=<null>]".
        return (spaceBefore ? " [" : "[")
                + (title != null ? title : NULL)
                + "="
                + (attribute != null ? attribute.toString() : NULL) + "]";
    }

    /**
     * Superuser mode is only available when the property 'com.sellara.superuser'
     * is set to some value. This is determined by checking against the system
     * properties.
     * 
     * @return <code>true</code> if in superuser mode, <code>false</code>
     *         otherwise
     */
    public static boolean isSuperUser() {
        // Any value counts, including an empty string; only an absent property disables superuser
        // mode.
        return System.getProperty("com.sellara.superuser") != null;
    }

    /**
     * This method will safely parse a string value to an integer value.
     * 
     * @param string
     *            the string
     * @return the int, or 0 if the string is empty or not a number
     */
    public static int stringToInt(String string) {

        // Zero is also what a real "0" parses to, so callers cannot tell failure from zero.
        int intValue = 0;

        // Surrounding whitespace is not trimmed, so " 5" fails to parse and yields 0.
        if (string != null && !string.isEmpty()) {
            try {
                intValue = Integer.parseInt(string);
            } catch (NumberFormatException e) {
                // not a number; fall back to 0
            }
        }
        return intValue;
    }

    private static volatile boolean ledFeatureSupported;

    /**
     * @return whether the NE shown reports LED states
     */
    public static boolean isLEDFeatureSupported() {
        return ledFeatureSupported;
    }

    public static void setLEDFeatureSupported(boolean supported) {
        ledFeatureSupported = supported;
    }

    /**
     * @return whether the card is marked as a special passive card (IS_SPECIAL_PASSIVE_CARD)
     */
    public static boolean isSpecialPassiveCard(CCircuitPack circuitPack) {
        return circuitPack != null && Boolean.TRUE.equals(circuitPack.getProperty("IS_SPECIAL_PASSIVE_CARD"));
    }

    /**
     * Prints how long the task took since the start (System.nanoTime), always or in superuser
     * mode only.
     */
    public static void printDuration(String task, long startNanos, boolean superUserOnly) {
        if (!superUserOnly || isSuperUser()) {
            System.out.println(task + ": " + (System.nanoTime() - startNanos) / 1000000L + " ms");
        }
    }

    /**
     * @return whether the element offers actions on a right click: only elements with an AID do
     */
    public static boolean showRightClickMenuOPtionsOnElement(CElement element) {
        return element != null && element.getAID() != null;
    }

}
