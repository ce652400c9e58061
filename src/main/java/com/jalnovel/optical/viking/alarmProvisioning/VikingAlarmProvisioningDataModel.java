package com.jalnovel.optical.viking.alarmProvisioning;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The <code>VikingAlarmProvisioningDataModel</code> abstract class defines the data for various alarm classes and type
 * supported by the alarm provisioning manager. For each alarm class and type there are levels (type specific) to
 * represent the specific stage of termination. All data for types and levels are translated using the
 * {@link SonetSdhTranslatorI} object.
 */
public abstract class VikingAlarmProvisioningDataModel
{
    /**
     * This <code>SonetSdhTranslatorI</code> is used to translate the data from management format to user-interface
     * format and vice-versa.
     */
    private SonetSdhTranslatorI translator;
    /**
     * The alarm classes which should be sorted in this order, when displayed.
     */
    private final static String[] alarmClsSortingOrder = { "ADJ", "AMP", "AMPMON", "CHC", "COM", "CRSNC", "DOC", "DS1",
            "DS3", "DSM", "E1", "E3", "EC1", "EQPT", "ETH", "ETH100", "ETH100G", "ETH10G", "ETH40G", "ETTP", "FC",
            "FLEX", "IDLER", "LAG", "MA", "OC1", "OC12", "OC192", "OC3", "OC48", "OC768", "ODU0", "ODU1", "ODU4",
            "ODUCTP", "ODUFLEX", "ODUTTP", "OPTMON", "OSC", "OSRPLINE", "OSRPLINK", "OSRPNODE", "OTM0", "OTM1",
            "OTM1X", "OTM2", "OTM3", "OTM4", "OTMC2", "OTMFLEX", "OTS", "OTUTTP", "PTP", "RAMAN", "RLS", "RPR", "SECU",
            "SLOTSEQ", "SNC", "STM0", "STM1", "STM16", "STM1E", "STM0J", "STM1J", "STM256", "STM4", "STM4J", "STM64",
            "STS1", "STS12C", "STS192C", "STS24C", "STS3C", "STS48C", "STTP", "TCM", "TELEMETRY", "TIDSLOTSEQ", "VC11",
            "VC12", "VC2", "VC3", "VC4", "VC4-16C", "VC4-4C", "VC4-64C", "VC4-8C", "VOA", "VT1", "VT2", "VT6", "WAN",
            "WSC" };

    // The following is a list of constants, representing the alarm classes
    public final static String COM_k = "COM";
    public final static String EQPT_k = "EQPT";
    public final static String SECU_k = "SECU";
    public final static String CHC_k = "CHC";
    public final static String OC1_k = "OC1";
    public final static String OC3_k = "OC3";
    public final static String OC12_k = "OC12";
    public final static String OC48_k = "OC48";
    public final static String OC192_k = "OC192";
    public final static String STM0J_k = "STM0J";
    public final static String STM1_k = "STM1";
    public final static String STM1J_k = "STM1J";
    public final static String STM4_k = "STM4";
    public final static String STM4J_k = "STM4J";
    public final static String STM16_k = "STM16";
    public final static String STM64_k = "STM64";
    public final static String ETH_k = "ETH";
    public final static String ETH100_k = "ETH100";
    public final static String ETH100G_k = "ETH100G";
    public final static String FLEX_k = "FLEX";
    public final static String WAN_k = "WAN";
    public final static String FC_k = "FC";
    public final static String LAG_k = "LAG";
    public final static String VT1_k = "VT1";
    public final static String VT2_k = "VT2";
    public final static String VT6_k = "VT6";
    public final static String STS1_k = "STS1";
    public final static String STS3C_k = "STS3C";
    public final static String STS12C_k = "STS12C";
    public final static String STS24C_k = "STS24C";
    public final static String STS48C_k = "STS48C";
    public final static String STS192C_k = "STS192C";
    public final static String VC11_k = "VC11";
    public final static String VC12_k = "VC12";
    public final static String VC2_k = "VC2";
    public final static String VC3_k = "VC3";
    public final static String VC4_k = "VC4";
    public final static String VC4_4C_k = "VC4-4C";
    public final static String VC4_8C_k = "VC4-8C";
    public final static String VC4_16C_k = "VC4-16C";
    public final static String VC4_64C_k = "VC4-64C";
    public final static String E1_k = "E1";
    public final static String DS3_k = "DS3";
    public final static String EC1_k = "EC1";
    public final static String DS1_k = "DS1";
    public final static String DSM_k = "DSM";
    public final static String DS1TM_k = "DS1TM";
    public final static String ETH10G_k = "ETH10G";
    public final static String OTM2_k = "OTM2";
    public final static String RPR_k = "RPR";
    public final static String STM1E_k = "STM1E";
    public final static String ADJ_k = "ADJ";
    public final static String AMP_k = "AMP";
    public final static String OPTMON_k = "OPTMON";
    public final static String OSC_k = "OSC";
    public final static String OTC_k = "OTC";
    public final static String IDLER_k = "IDLER";
    public final static String DOC_k = "DOC";
    public final static String OTS_k = "OTS";
    public final static String WSC_k = "WSC";
    public final static String OSRP_k = "OSRP";
    public final static String OC768_k = "OC768";
    public final static String OTM3_k = "OTM3";
    public final static String STM256_k = "STM256";
    public final static String RAMAN_k = "RAMAN";
    public final static String TELEMETRY_k = "TELEMETRY";
    public final static String VOA_k = "VOA";
    /**
     * The selected shelf of the user
     */
    protected MemberShelf selectedShelf = null;
    /**
     * Flag to specify that the shelf selection has been changed
     */
    private boolean isSelectedShelfChanged = false;
    public final static String OTM4_k = "OTM4";
    public final static String OTM0_k = "OTM0";
    public final static String OTM1_k = "OTM1";
    public final static String OTM1X_k = "OTM1X";
    public final static String OTMFLEX_k = "OTMFLEX";
    public final static String ETH40G_k = "ETH40G";
    public final static String ODU0_k = "ODU0";
    public final static String ODU1_k = "ODU1";
    public final static String ODUFLEX_k = "ODUFLEX";
    public final static String OTMC2_k = "OTMC2";
    public final static String ODU4_k = "ODU4";
    public final static String SLOTSEQ_k = "SLOTSEQ"; // Slot Sequence
    public final static String TIDSLOTSEQ_k = "TIDSLOTSEQ"; // TID Slot Sequence
    public final static String PTP_k = "PTP";
    public final static String STTP_k = "STTP";
    public final static String ETTP_k = "ETTP";
    public final static String OTUTTP_k = "OTUTTP";
    public final static String ODUTTP_k = "ODUTTP";
    public final static String ODUCTP_k = "ODUCTP";
    public final static String TCMTTP_k = "TCMTTP";
    public final static String TCMCTP_k = "TCMCTP";
    public final static String TCM_k = "TCM";
    public final static String OSRPNODE_k = "OSRPNODE";
    public final static String OSRPLINE_k = "OSRPLINE";
    public final static String OSRPLINK_k = "OSRPLINK";
    /**
     * It stands for subnetwork connection
     */
    public final static String SNC_k = "SNC";
    /**
     * Crossconnect subnetwork connection alarm class
     */
    public final static String CRSNC_k = "CRSNC";
    /**
     * Amplifier monitoring alarm class
     */
    public final static String AMPMON_k = "AMPMON";

    /**
     * abstract method to get Levels for particular alarm class and type
     * 
     * @param unit
     *            Unit (card) whose alarm levels are to be displayed
     * @param lr
     *            Line rate of the termination point (ALL/WAN/LAN)
     * @param alarmClass
     *            alarm class for which levels are to be displayed
     * @return Levels (Vector of String) for provided parameters
     */
    public abstract Vector getLevelData(VikingAlarmProvisioningUnit unit, int lr, String alarmClass);

    /**
     * abstract method to get all Alarm Classes
     * 
     * @return all Alarm Classes (Vector of String)
     */
    public abstract Vector getAllAlarmClasses();

    /**
     * abstract method to check if the ALL choice is supported for the provided range.
     * 
     * @param aUnit
     *            Unit (card) whose alarm levels are to be displayed
     * @param startRange
     *            alarm class StartRange
     * @param endRange
     *            alarm class EndRange
     * @param lr
     *            Line rate of the termination point (ALL/WAN/LAN)
     * @return <CODE>true</CODE> if ALL is supported or <CODE>false</CODE> which is not supported.
     */
    public abstract boolean supportsAllChoice(VikingAlarmProvisioningUnit aUnit, String startRange, String endRange,
            int lr);

    /**
     * abstract method to get the alarm classes supported by a unit for the given line rate.
     * 
     * @param aUnit
     *            Unit (card) whose alarm classes are to be displayed
     * @param lr
     *            Line rate of the termination point (ALL/WAN/LAN)
     * @return supported alarm classes (Vector of String)
     */
    public abstract Vector getSupportedClasses(VikingAlarmProvisioningUnit aUnit, int lr);

    /**
     * abstract method to get internal range values for provided startRange and endRange. It is used to test if startRange
     * and endRange is valid or not.
     * 
     * @param startRange
     *            alarm class StartRange
     * @param endRange
     *            alarm class EndRange
     * @return internal range values
     */
    public abstract int[] getAllRange(String startRange, String endRange);

    /**
     * abstract method to get the alarm classes supported for the given type and line rate.
     * 
     * @param type
     *            type of the termination point
     * @param lr
     *            Line rate of the termination point (ALL/WAN/LAN)
     * @return supported alarm classes (Vector of String)
     */
    public abstract Vector getSupportedClasses(String type, int lr);

    /**
     * The method is used to set the field labels (Shelves, Slot, port etc.) depending upon the line rate.
     * 
     * @param unit
     *            Card showing Alarm Provisioning panel
     */
    public abstract void setLabels(VikingAlarmProvisioningUnit unit);

    /**
     * Constructor for the <code>VikingAlarmProvisioningDataModel</code> object.
     * 
     * @param translator
     *            <code>SonetSDHTranslatorI</code> object used for translation between the management format and UI
     *            format
     */
    public VikingAlarmProvisioningDataModel(SonetSdhTranslatorI translator) {
        // The translator is kept for the life of the model and is never replaced. Every
        // translation in this class goes through it.
        this.translator = translator;
    }

    /**
     * Helper function to translate the internal representation to user displayable format. Typically the internal
     * representation will be different for management.
     * 
     * @param mgmtString
     *            string in the internal format
     * @return string in the user format. <CODE>null</CODE> will be returned if
     *         <CODE>translateToDisplayMode(String mgmtString)</CODE> does not recognize the string.
     */
    protected String translateToUI(String mgmtString) {
        // The translator handed to the constructor is used with no null check, so a null
        // translator fails only when the first translation is made.
        return translator.translateToDisplayMode(mgmtString);
    }

    /**
     * Helper function to translate the user displayable format to internal representation for the management level. The
     * management format could be different from UI level.
     * 
     * @param displayString
     *            string in the user format
     * @return string in the internal management format. <CODE>null</CODE> will be returned if
     *         <CODE>translateToManagementMode(String uiString)</CODE> does not recognize the string.
     * 
     */
    protected String translateFromUI(String displayString) {
        // A null result must be expected by callers for any display string the translator does not
        // recognise.
        return translator.translateToManagementMode(displayString);
    }

    /**
     * Helper function to search through a data range
     * 
     * @param data
     *            data range
     * @param key
     *            key value
     * @return <CODE>true</CODE> if key exists in range, <CODE>false</CODE> otherwise
     */
    protected static boolean contains(String[] data, String key) {
        for (int i = 0; i < data.length; i++) {
            // The element is the receiver of equals, so a null entry in data throws, while a null
            // key simply never matches.
            if (data[i].equals(key))
                return true;
        }

        // An empty array gives false.
        return false;
    }

    /**
     * Helper function to create a vector of strings
     * 
     * @param data
     *            data range
     * @return a vector of strings
     */
    protected Vector createVector(String[] data) {
        if (data == null) {
            return null;
        }
        // The result is sized for the full sorting order, since it can hold every known class but
        // never more than one copy of each.
        Vector aVec = new Vector(alarmClsSortingOrder.length);
        Vector temp = new Vector(data.length);
        int i, j, k;

        for (i = 0; i < data.length; i++) {
            // Each entry is translated before sorting, so the sorting order below is matched
            // against display strings, not management strings. An entry the translator does not
            // recognise is stored as null.
            temp.addElement(translateToUI(data[i]));
        }

        // sort according to the predefined sorting order
        for (j = 0; j < alarmClsSortingOrder.length; j++) {
            for (k = 0; k < temp.size(); k++) {
                // The match ignores case, but the element added is the entry from the sorting
                // order, so the result always carries its spelling. A null element in temp would
                // throw here when toString is called.
                if (alarmClsSortingOrder[j].toString().equalsIgnoreCase(temp.elementAt(k).toString())) {
                    // If data holds the same class twice, both copies match and the class is added
                    // twice.
                    aVec.addElement(alarmClsSortingOrder[j]);
                }
            }
        }
        // classes missing from the sorting order are kept, after the sorted ones
        for (k = 0; k < temp.size(); k++) {
            for (j = 0; j < alarmClsSortingOrder.length; j++) {
                if (alarmClsSortingOrder[j].equalsIgnoreCase(temp.elementAt(k).toString())) {
                    break;
                }
            }
            if (j == alarmClsSortingOrder.length) {
                aVec.addElement(temp.elementAt(k));
            }
        }
        // When nothing matched the sorting order, the unsorted translated list is returned
        // instead, so callers still get data for classes the order does not know. An empty data
        // array also ends here and gives an empty vector.
        if (aVec.isEmpty())
            return temp;
        else
            return aVec;
    }

    /**
     * Helper function to create a vector of strings
     * 
     * @param data
     *            data to insert into vector
     * @return a vector of data
     */
    protected static Vector createVector(String data) {
        // A null argument gives null, not an empty vector, matching the array overload.
        if (data == null) {
            return null;
        }
        Vector temp = new Vector(1);

        temp.addElement(data);
        return temp;
    }

    /**
     * Helper function to get the part of a type before the first '-'
     * 
     * @param str
     *            string which we are parsing
     * @return the leading part of the string
     */
    protected String parseType(String str) {
        // Only the text before the first '-' is returned, for example "VC4-4C" gives "VC4". A
        // string with no '-' comes back whole. A null string throws, and an empty string or one
        // made only of '-' throws NoSuchElementException from nextElement.
        StringTokenizer tokenizer = new StringTokenizer(str, "-");
        return tokenizer.nextElement().toString();
    }

    /**
     * Method to create a vector where one of the element has been removed
     * 
     * @param data
     *            lookup data
     * @param excludeStr
     *            string to exclude
     * @return Vector which doesn't have the excludeStr string
     */
    protected static Vector removeElement(String[] data, String excludeStr) {
        Vector temp = new Vector(data.length);
        for (int i = 0; i < data.length; i++) {
            // excludeStr is the receiver of equals, so a null excludeStr throws, while null
            // entries in data are kept. Every matching entry is removed, not just the first.
            if (!excludeStr.equals(data[i])) // if it's not the exclude string,
            // add it to vector
            {
                temp.addElement(data[i]);
            }
        }
        return temp;
    }

    /**
     * fetchs the terminated channels on path level. The channel numbers are represented in sequential numbers
     * 
     * @param endRange
     *            It is ending channel
     * @param aggregatedNbOfChannels
     *            Line rate aggregated stage having aggregated number of channels
     * @return the vector of terminated channels, or <CODE>null</CODE> if endRange is less than aggregatedNbOfChannels
     */
    protected Vector getPathChannels(int endRange, int aggregatedNbOfChannels) {
        // numOfChannels is the first channel of the current stage. Stages are
        // aggregatedNbOfChannels wide, so stage n starts at channel
        // (n-1)*aggregatedNbOfChannels+1.
        int i = 1, stage = 1, numOfChannels = 1;
        Vector channels = new Vector();
        if (endRange < aggregatedNbOfChannels) { // shouldn't happen
            return null;
        }
        // When the range is exactly one aggregated stage, only channel 1 is returned.
        if (endRange == aggregatedNbOfChannels) {
            channels.add(new Integer(numOfChannels).toString());
            return channels;
        }
        // aggregated stage has more than one channel
        while (numOfChannels <= endRange) {
            channels.add(new Integer(numOfChannels).toString());
            // The multiplication is done in int, so a very large stage times
            // aggregatedNbOfChannels can overflow.
            numOfChannels = (stage * aggregatedNbOfChannels) + 1;
            stage++;
        }
        return channels;
    }

    /**
     * Returns the selected shelf of the user
     * 
     * @return The selected shelf of the user.
     */
    public MemberShelf getSelectedShelf() {
        return selectedShelf;
    }

    /**
     * Sets the selected shelf of the user to <code>selectedShelf</code>.
     * 
     * @param selectedShelf
     *            The selected shelf to be set.
     */
    public void setSelectedShelf(MemberShelf selectedShelf) {
        // This does not set the changed flag. A caller that swaps the shelf must also call
        // setSelectedShelfChanged if it wants that flag to follow.
        this.selectedShelf = selectedShelf;
    }

    /**
     * Returns if the selected shelf is changed
     * 
     * @return If the selected shelf is changed.
     */
    public boolean isSelectedShelfChanged() {
        return isSelectedShelfChanged;
    }

    /**
     * Changes the isSelectedShelfChanged flag
     * 
     * @param isSelectedShelfChanged
     *            If the selected shelf is changed.
     */
    public void setSelectedShelfChanged(boolean isSelectedShelfChanged) {
        // The flag is kept apart from selectedShelf and is only changed here, so it says whatever
        // the last caller set.
        this.isSelectedShelfChanged = isSelectedShelfChanged;
    }
}
