package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.PayloadIdI;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionResourcesI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;

import java.util.StringTokenizer;

/**
 * This class represents the <code>PayloadId</code> index of Photonic
 * payload.
 * <p>
 * 
 */
public class PhotonicPayloadId implements PayloadIdI,
    PhotonicConnectionResourcesI {
    /**
     * One shared constant stands for a zero value in every unset slot; getId shows it as "ALL".
     */
    public static final Constant ZERO_CONSTANT = new Constant("0");
    private final Constant[] values;
    private final String[] labels;

    /**
     * The group and the wavelength both read slot 0, so getWavelengthGroup and getWavelength
     * always return the same value.
     */
    private static final int WAVELENGTH_GROUP = 0;
    private static final int WAVELENGTH = 0;
    /**
     * Keys longer than this length are treated as wavelength names and looked up in the bundle
     * rather than parsed directly.
     */
    private static final int WAVELENGTH_LENGTH = 6;

    /**
     * Constructor
     * 
     * @param labels
     */
    public PhotonicPayloadId(String[] labels) {
        this.labels = labels;
        this.values = new Constant[labels.length];
        for (int i = 0; i < this.values.length; i++) {
            this.values[i] = ZERO_CONSTANT;
        }
    }

    /**
     * Constructor using the pldId array to obtain the value array
     * 
     * @param labels
     *            array of labels
     * @param pldId
     *            array of pldId
     */
    public PhotonicPayloadId(String[] labels, Object[] pldId) {
        this.labels = labels;
        // The array is sized from pldId, not from labels, and null entries stay null, which makes
        // equals, getValues and getId fail on them.
        this.values = new Constant[pldId.length];
        for (int i = 0; i < this.values.length; i++) {
            if (pldId[i] != null) {
                Object obj = pldId[i];
                if (obj instanceof Constant) {
                    this.values[i] = (Constant) pldId[i];
                } else {
                    this.values[i] = ZERO_CONSTANT;
                }
            }
        }
    }

    /**
     * Constructor using the pldId array to obtain the value array
     * 
     * @param labels
     *            array of labels
     * @param pldId
     *            array of pldId
     */
    public PhotonicPayloadId(String[] labels, int[] pldId) {
        this.labels = labels;
        this.values = new Constant[labels.length];
        if (pldId == null || pldId.length == 0) {
            for (int i = 0; i < this.values.length; i++) {
                this.values[i] = ZERO_CONSTANT;
            }
        } else {
            for (int i = 0; i < this.values.length; i++) {
                // pldId must be at least as long as labels, otherwise this throws.
                this.values[i] = new Constant(Integer.toString(pldId[i]));
            }
        }
    }

    /**
     * Constructor using the pldId to obtain the value array
     * 
     * @param labels
     *            array of labels
     * @param pldId
     *            array of payload Id values
     */
    public PhotonicPayloadId(String[] labels, Constant[] pldId) {
        this.labels = labels;
        // The caller's array is kept without copying, so later changes to it show through here.
        this.values = pldId;
    }

    /**
     * Constructor using the pldId String to obtain the value array
     * 
     * @param labels
     *            array of labels
     * @param pldId
     *            String representation of the pldId
     */
    public PhotonicPayloadId(String[] labels, String pldId) {
        this.labels = labels;

        if (pldId == null || pldId.length() == 0) {
            this.values = new Constant[labels.length];
            for (int i = 0; i < this.values.length; i++) {
                this.values[i] = ZERO_CONSTANT;
            }
        } else {
            // A dashed string such as "3-12" gives the values "3" and "12"; the value count can
            // then differ from the label count.
            StringTokenizer parser = new StringTokenizer(pldId, "-");
            this.values = new Constant[parser.countTokens()];
            for (int i = 0; parser.hasMoreTokens(); i++) {
                this.values[i] = new Constant(parser.nextToken());
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof PhotonicPayloadId)) {
            return false;
        }
        PhotonicPayloadId payloadId = (PhotonicPayloadId) obj;
        if (this == payloadId) {
            return true;
        }
        // Values are compared before labels, and both must match in length and in each entry.
        ConstantI[] otherValues = payloadId.getConstantValues();
        if (this.values.length != otherValues.length) {
            return false;
        } else {
            for (int i = 0; i < this.values.length; i++) {
                if (!this.values[i].equals(otherValues[i])) {
                    return false;
                }
            }
            String[] myLabels = getLabels();
            String[] otherLabels = payloadId.getLabels();
            if (myLabels.length != otherLabels.length) {
                return false;
            } else {
                for (int i = 0; i < myLabels.length; i++) {
                    if (!myLabels[i].equals(otherLabels[i])) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.PayloadIdI#getConstantValues()
     */
    public ConstantI[] getConstantValues() {
        return this.values;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.PayloadIdI#getSTSValue()
     */
    public int getSTSValue() {
        return -1;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.PayloadIdI#getVTGValue()
     */
    public int getVTGValue() {
        return -1;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.PayloadIdI#getVTValue()
     */
    public int getVTValue() {
        return -1;
    }

    // Photonic specific elements
    /**
     * 
     * method to get WavelengthGroup
     * 
     * @return int
     */
    public int getWavelengthGroup() {
        return (getValues()[WAVELENGTH_GROUP]);
    }

    /**
     * 
     * method to get Wavelength
     * 
     * @return int
     */
    public int getWavelength() {
        return (getValues()[WAVELENGTH]);
    }

    /**
     * Method to enable/disable IDs to use Labels method
     * 
     * @param show
     *            boolean
     */
    public void setDisplayIdLabels(boolean show) {
        // do nothing
    }

    /**
     * Method to get labels
     * 
     * @return String[]
     */
    public String[] getLabels() {
        return this.labels;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.PayloadIdI#getValues()
     */
    public int[] getValues() {
        // Builds a new array on each call, so writing into the result does not change this payload
        // id.
        int[] intVals = new int[this.values.length];
        for (int i = 0; i < this.values.length; i++) {
            try {
                if (values[i].getKey().length() > WAVELENGTH_LENGTH) {
                    String wavelength =
                        smBundle_wavelength.getStringSafely(values[i].getKey()).split(" ")[0];

                    // Keys that contain "nm" get one more bundle lookup that drops the channel id
                    // before parsing.
                    if (values[i].getKey().contains("nm")) {
                        wavelength =
                            smBundle_wavelength_withoutChannelID.getStringSafely(wavelength);
                    }
                    intVals[i] = Integer.parseInt(wavelength);
                } else
                    intVals[i] = Integer.parseInt(values[i].getKey());
            } catch (NumberFormatException e) {
                // A value that cannot be parsed becomes 0 rather than stopping the rest of the
                // conversion.
                intVals[i] = 0;
                Context.logError("NumberFormatException in PhotonicPayloadId.java");
            }
        }
        return intVals;
    }

    /**
     * method the get the length of the payload Id.
     * 
     * @return int
     */
    public int length() {
        return this.values.length;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.PayloadIdI#matches(com.jalnovel.optical
     * .equipment.PayloadIdI)
     */
    public boolean matches(PayloadIdI other) {
        // Only the shorter common prefix of values and of labels is compared, so an id matches any
        // longer or shorter id that starts the same way.
        if (other == null) {
            return false;
        }
        if (this == other) {
            return true;
        }
        String[] otherLabels = other.getLabels();
        ConstantI[] otherValues = other.getConstantValues();
        int boundary = Math.min(this.values.length, otherValues.length);
        for (int i = 0; i < boundary; i++) {
            if (!this.values[i].equals(otherValues[i])) {
                return false;
            }
        }
        String[] myLabels = getLabels();
        boundary = Math.min(this.labels.length, otherLabels.length);
        for (int i = 0; i < boundary; i++) {
            if (!myLabels[i].equals(otherLabels[i])) {
                return false;
            }
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Shows only the wavelength, through the bundle, not the whole id.
        return smBundle_wavelength.getStringSafely(Integer.toString(this.getWavelength()));
    }

    /**
     * Method the get the ID of the payload id.
     * 
     * @return String
     */
    public String getId() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < this.values.length; i++) {
            if (i != 0) {
                s.append('-');
            }
            // A zero value ends the id with "ALL", and later parts are left out; for example
            // values 5, 0, 7 give "5-ALL".
            if (this.values[i].getKey().equals("0")) {
                s.append("ALL");
                break;
            } else {
                s.append(this.values[i].getKey());
            }
        }
        return s.toString();
    }
}
