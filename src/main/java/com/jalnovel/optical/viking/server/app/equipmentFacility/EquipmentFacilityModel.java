package com.jalnovel.optical.viking.server.app.equipmentFacility;

import java.util.List;

/**
 * The model of the equipment and facility applications. The domains below describe the values a
 * parameter takes when it is not a list of choices.
 */
public class EquipmentFacilityModel {

    /** A number between a minimum and a maximum, with a number of decimal places. */
    abstract static class NumericRange {

        private final double minValue;

        private final double maxValue;

        private final int decPlaces;

        private final boolean supportsNegative;

        NumericRange(String minValue, String maxValue, String decPlaces, boolean supportsNegative) {
            this.minValue = Double.parseDouble(minValue);
            this.maxValue = Double.parseDouble(maxValue);
            this.decPlaces = Integer.parseInt(decPlaces.trim());
            this.supportsNegative = supportsNegative;
        }

        public double getMinValue() {
            return minValue;
        }

        public double getMaxValue() {
            return maxValue;
        }

        public int getDecPlaces() {
            return decPlaces;
        }

        public boolean isSupportsNegative() {
            return supportsNegative;
        }
    }

    public static class RangedNumericParameter extends NumericRange {

        public RangedNumericParameter(String minValue, String maxValue, String decPlaces, boolean supportsNegative) {
            super(minValue, maxValue, decPlaces, supportsNegative);
        }
    }

    /** A ranged number that also takes special values outside its range. */
    public static class RangedNumericSpecialParameter extends NumericRange {

        public RangedNumericSpecialParameter(String minValue, String maxValue, String decPlaces,
                boolean supportsNegative) {
            super(minValue, maxValue, decPlaces, supportsNegative);
        }
    }

    /** A time in seconds between a minimum and a maximum. */
    public static class RangedNumericTimeParameter {

        private final double minValue;

        private final double maxValue;

        public RangedNumericTimeParameter(String minValue, String maxValue) {
            this.minValue = Double.parseDouble(minValue);
            this.maxValue = Double.parseDouble(maxValue);
        }

        public double getMinValue() {
            return minValue;
        }

        public double getMaxValue() {
            return maxValue;
        }
    }

    /** A hexadecimal number, given by its length or by its minimum and maximum. */
    public static class RangedNumericHexaDecimalParameter {

        private final int maxLength;

        public RangedNumericHexaDecimalParameter(String maxLength) {
            this.maxLength = Integer.parseInt(maxLength.trim());
        }

        public RangedNumericHexaDecimalParameter(String minValue, String maxValue) {
            this.maxLength = Math.max(minValue == null ? 0 : minValue.trim().length(),
                    maxValue == null ? 0 : maxValue.trim().length());
        }

        public int getMaxLength() {
            return maxLength;
        }
    }

    public static class RangedIPAddressParameter {

        private final String defaultValue;

        private final boolean zeroSupported;

        private final boolean ipVersion4;

        public RangedIPAddressParameter(String defaultValue, boolean zeroSupported, boolean ipVersion4) {
            this.defaultValue = defaultValue;
            this.zeroSupported = zeroSupported;
            this.ipVersion4 = ipVersion4;
        }

        public String getDefaultValue() {
            return defaultValue;
        }

        public boolean isZeroSupported() {
            return zeroSupported;
        }

        public boolean isIpVersion4() {
            return ipVersion4;
        }
    }

    /** A text of at most a number of characters, without some characters. */
    public static class RangedStringParameter {

        private final int maxLength;

        private char[] restrictedChars = new char[0];

        public RangedStringParameter(String maxLength) {
            this.maxLength = Integer.parseInt(maxLength.trim());
        }

        public int getMaxLength() {
            return maxLength;
        }

        public char[] getRestrictedChars() {
            return restrictedChars;
        }

        public void setRestrictedChars(char[] restrictedChars) {
            this.restrictedChars = restrictedChars;
        }
    }

    /** A value picked from a list that can be searched. */
    public static class SearchAbleAttributeParameter {

        private final List<?> list;

        public SearchAbleAttributeParameter(List<?> list) {
            this.list = list;
        }

        public List<?> getList() {
            return list;
        }
    }
}
