package com.sellara.optical.viking.performance.common;

import com.sellara.optical.viking.alarms.alarmprofile.common.AlarmProfileConstantI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Constants shared by the performance monitoring screens, models and TL1 commands.
 * <p>
 * The facility type groups are the ones the alarm profiles use (AlarmProfileConstantI); the
 * channel tables are the 50 GHz grid of ITU-T G.694.1 over the C band (96 channels, 191.35 to
 * 196.10 THz) and the L band (186.35 to 190.95 THz, the centres within the L band edges of
 * OsrpConstants).
 * <p>
 * Port, subslot and PEC lists that no file of the product states are empty: no port is then
 * excluded and no PEC is then singled out, until the product's card data fills them.
 */
public interface PerformanceConstantsI {

    /** The 15 minute bin of the TL1 PM commands (the other bin is "1-DAY"). */
    String FIFTEEN_MIN_BIN = "15-MIN";

    /** Two decimals, as the power equalization screens format their values. */
    DecimalFormat FORMATTER_2_DP = PEQConstantsI.FORMATTER_2_DP;

    /** Display location of a PM to its TL1 value (LOCN). */
    Map<String, String> LOCATION = Collections.unmodifiableMap(new HashMap<String, String>() {
        // The anonymous HashMap subclass is serializable, so it declares its own version.
        private static final long serialVersionUID = 1L;
        {
            // Both the display text and the TL1 value itself map to the TL1 value, so a value
            // already in TL1 form passes through unchanged. Keys are case-sensitive.
            put("Near End", "NEND");
            put("Far End", "FEND");
            put("ALL", "ALL");
            put("NEND", "NEND");
            put("FEND", "FEND");
        }
    });

    /** Display direction of a PM to its TL1 value (DIRN). */
    Map<String, String> DIRECTION = Collections.unmodifiableMap(new HashMap<String, String>() {
        private static final long serialVersionUID = 1L;
        {
            // As with LOCATION, a TL1 value maps to itself.
            put("Receive", "RCV");
            put("Transmit", "TRMT");
            put("Both", "BTH");
            put("ALL", "ALL");
            put("RCV", "RCV");
            put("TRMT", "TRMT");
            put("BTH", "BTH");
        }
    });

    /** C band: wavelength (nm, two decimals) to frequency (THz, two decimals). */
    LinkedHashMap<String, String> CBAND_WAVELENGTH_FREQUENCY_MAPPING = ChannelGrid.wavelengthToFrequency(19135, 19610);

    /** C band: frequency (THz) to wavelength (nm). */
    LinkedHashMap<String, String> CBAND_FREQUENCY_WAVELENGTH_MAPPING = ChannelGrid.invert(CBAND_WAVELENGTH_FREQUENCY_MAPPING);

    /** L band: wavelength (nm) to frequency (THz). */
    LinkedHashMap<String, String> LBAND_WAVELENGTH_FREQUENCY_MAPPING = ChannelGrid.wavelengthToFrequency(18635, 19095);

    /** L band: frequency (THz) to wavelength (nm). */
    LinkedHashMap<String, String> LBAND_FREQUENCY_WAVELENGTH_MAPPING = ChannelGrid.invert(LBAND_WAVELENGTH_FREQUENCY_MAPPING);

    /** Facility types grouped as TCM in the PM profiles. */
    Set<String> facilityTypesTCM = AlarmProfileConstantI.facilityTypesTCM;

    /** Facility types grouped as OTMn in the PM profiles. */
    Set<String> facilityTypesOTM = AlarmProfileConstantI.facilityTypesOTMn;

    /** Facility types grouped as ODU in the PM profiles. */
    Set<String> facilityTypesODU = AlarmProfileConstantI.facilityTypesODU;

    /** The E1, E3, DS1 and DS3 facility types, whose ports above 100 are WAN ports. */
    List<String> e1e3Ds1Ds3FacilityList = AlarmProfileConstantI.e1e3Ds1Ds3FacilityList;

    /** The cross-connect (path) rates: the STS and VT rates. */
    List<String> facilityTypesCrossConnects = AlarmProfileConstantI.stsRateList;

    /** Facility types whose AIDs carry a channel (wavelength or frequency); counts ask for "-ALL". */
    Set<String> facilityTypesSupportFrequencyOrWavelength = new HashSet<String>(
            Arrays.asList("CHMON", "NMCMON", "SDMON"));

    /** Facility types whose PMs are read per payload facility. */
    Set<String> facilityTypesSupportPayload = new HashSet<String>();

    /** Broadband facility types whose counts can be baselined. */
    Set<String> SUPPORTED_BB_FACILITY_FOR_BASELINE = new HashSet<String>();

    /** OSC monitor types that cannot be baselined. */
    Set<String> UNSUPPORTED_OSC_MONTYPES_FOR_BASELINE = new HashSet<String>();

    /** Equipment types without PMs. */
    Set<String> equipmentTypePassive = new HashSet<String>();

    /** SMD PECs with 96 channels. */
    Set<String> SUPPORTED_SMD_PECS_FOR_96_CHANNELS = new HashSet<String>();

    /** WSS/OPM PECs with 96 channels. */
    Set<String> SUPPORTED_WSSOPM_PECS_FOR_96_CHANNELS = new HashSet<String>();

    /** CMD44 PECs whose OPTMON facilities have PMs. */
    Set<String> CMD44_SUPPORTED_PECS = new HashSet<String>();

    /** CMD44 ports whose OPTMON facilities have no PMs. */
    Set<Integer> CMD44_PORTS_NOT_SUPPORTED = new HashSet<Integer>();

    /** The MPO ports of a CCMD8X16 (35 and 36, which host the PCXM fibres). */
    Set<Integer> mpoPortsOptmonFacilityOnCCMD8X16 = new HashSet<Integer>(Arrays.asList(35, 36));

    /** The MPO ports of a CCMD16X12. */
    Set<Integer> mpoPortsOptmonFacilityOnCCMD16X12 = new HashSet<Integer>();

    /** The MPO ports of a WSS/OPM card with OPTMON facilities. */
    Set<Integer> mpoPortsOptmonFacilityOnWSSOPM = new HashSet<Integer>();

    /** The MPO ports of a WSS/OPM card with AMP facilities. */
    Set<Integer> mpoPortsAmpFacilityOnWSSOPM = new HashSet<Integer>();

    /** The MPO ports of an RLA. */
    Set<Integer> mpoPortsOptmonFacilityOnRLA = new HashSet<Integer>();

    /** RLA ports whose AMP facilities have no PMs. */
    Set<Integer> portsAmpFacilityNotSupportedOnRLA = new HashSet<Integer>();

    /** AMP4 ports whose OPTMON facilities have no PMs (on the subslots below). */
    Set<Integer> portsOptmonFacilityNotSupportedOnAMP4 = new HashSet<Integer>();

    /** AMP4 subslots whose OPTMON facilities on the ports above have no PMs. */
    Set<Integer> subSlotsOptmonFacilityNotSupportedOnAMP4 = new HashSet<Integer>();

    /** CMD96 ports whose OPTMON facilities have no PMs. */
    Set<Integer> portsOptmonFacilityNotSupportedOnCMD96 = new HashSet<Integer>();

    /** Two decimals in English notation, whatever the default locale. */
    enum Formatter {
        /**
         * The English locale makes the decimal separator a point whatever the default locale is.
         */
        ENGLISH_FORMATTER(NumberFormat.getNumberInstance(Locale.ENGLISH));

        private final DecimalFormat decimalFormatEN;

        private Formatter(final NumberFormat format) {
            // The cast relies on the number instance of the English locale being a DecimalFormat.
            decimalFormatEN = (DecimalFormat) format;
            // The pattern has no grouping and always two decimals: 1234.5 becomes "1234.50".
            decimalFormatEN.applyPattern("0.00");
        }

        public DecimalFormat getDecimalFormatEN() {
            return decimalFormatEN;
        }
    }

    /** Builds the channel tables of the 50 GHz grid. */
    final class ChannelGrid {

        /** Speed of light in vacuum, nm THz. */
        private static final double C = 299792.458;

        /**
         * Holds only static builders, so it has no instances.
         */
        private ChannelGrid() {
        }

        /**
         * @param from lowest frequency, in hundredths of THz
         * @param to highest frequency, in hundredths of THz
         * @return wavelength to frequency, shortest wavelength first
         */
        static LinkedHashMap<String, String> wavelengthToFrequency(int from, int to) {
            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
            // Stepping down from the highest frequency puts the shortest wavelength first. A step
            // of 5 hundredths is 0.05 THz, which is 50 GHz. The C band gives (19610 - 19135) / 5 +
            // 1 = 96 channels, and the L band 93.
            for (int f = to; f >= from; f -= 5) {
                // The loop counts in whole hundredths, so each frequency is exact. Adding 0.05
                // repeatedly would let the values drift.
                double thz = f / 100.0;
                // Example: 19610 gives 196.10 THz, and 299792.458 / 196.10 = 1528.77 nm.
                // Neighbouring channels are about 0.4 nm apart, so the rounded wavelengths stay
                // distinct keys.
                map.put(format(C / thz), format(thz));
            }
            return map;
        }

        static LinkedHashMap<String, String> invert(Map<String, String> map) {
            LinkedHashMap<String, String> inverse = new LinkedHashMap<String, String>();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // The frequencies are distinct, so no entry is lost; the insertion order of the
                // source map is kept.
                inverse.put(entry.getValue(), entry.getKey());
            }
            return inverse;
        }

        private static String format(double value) {
            // Formats with the English locale so the keys read the same on every default locale.
            return String.format(Locale.ENGLISH, "%.2f", value);
        }
    }
}
