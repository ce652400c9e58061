/*
 * Holds shared attribute keys, slot-layout names and part-code strings for C65 equipment, two
 * enums that pair LED keys and LED states with display text, and stateless static helpers that
 * turn raw attribute values into display values. The fibre-length and rounding helpers return
 * their input unchanged when it is null, "UNKNOWN" in any case, or not a number. The time-slot
 * helper returns an empty string for null, "UNKNOWN" or UNAVAILABLE input.
 */
package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CStatic;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class C65Static extends CStatic {

  public static final String ADJACENCY = "Adjacency";

  public static final String AGE = "Age";

  public static final String CARRIER1 = "CARRIER 1";

  public static final String CARRIER2 = "CARRIER 2";

  public static final String DISTANCE = "Distance";

  public static final String EQUIPMENT_MODE = "Equipment Mode";

  public static final String EQUIPMENT_PROFILE = "Equipment Profile";

  public static final String FILE_NAME = "File Name";

  public static final String MAPMODE = "Map Mode";

  public static final String MANIFACTURED_DATE = "Manafactured Date";

  public static final String PULSE = "Pulse";

  public static final String SERIAL = "Serial";

  public static final String SLOT_2_6500 = "6500 2 Slot";

  public static final String SLOT_2_6500_TYPE2 = "SLOT_2_6500_TYPE2";

  public static final String SLOT_7_6500 = "6500 7 Slot";

  public static final String SLOT_7_6500_TYPE2 = "SLOT_7_6500_TYPE2";

  public static final String SLOT_8_6500 = "6500-7 Slot";

  public static final String SLOT_14_6500 = "6500 14 Slot";

  public static final String SLOT_14_6500_ELECTRICAL = "SLOT_14_6500_ELECTRICAL";

  public static final String SLOT_32_6500 = "6500 32 Slot";

  public static final String SLOT_6_6500T = "6500T 6 Slot";

  public static final String SLOT_12_6500T = "6500T 12 Slot";

  public static final String SLOT_12_6500T_PHOTONIC = "6500T 12 Slot Photonic";

  public static final String SLOT_24_6500T = "6500T 24 Slot";

  public static final String SLOT_TYPE = "Slot Type";

  public static final String EMPTY = "EMPTY";

  public static final String STATE_PRIMARY = "Primary State";

  public static final String STATE_SECONDARY = "Secondary State";

  public static final String SUPPORTS_COLD_RESTART = "Supports Cold Restart";

  public static final String SUPPORTS_LAMP_FLASH_TEST = "Supports Lamp Flash Test";

  public static final String SUPPORTS_LAMP_TEST = "Supports Lamp Test";

  public static final String SUPPORTS_WARM_RESTART = "Supports Warm Restart";

  public static final String TELEMODE = "Tele Mode";

  public static final String TIDC = "TIDc";

  public static final String TL1_CONNECTION = "TL1 Connection";

  public static final String GATEWAY = "Gateway";

  public static final String PRIMARY = "Primary";

  public static final String TMGID = "TMG ID";

  public static final String TRACE_TAG = "Trace Tag";

  public static final String TRACE_TYPE = "Trace Type";

  public static final String CPL = "CPL";

  public static final String IS_CPL = "IsCPL";

  public static final String SLV_SLOT = "SLV Slot";

  public static final String TSERIES = "T-Series";

  public static final String CCMDPEC = "NTK723AA";

  public static final String RLAPEC = "NTK722AA";

  public static final String AMP4PEC = "NTK720BA";

  public static final String PKTOTN_MK = "NTK760MK";

  public static final String PKTOTN_MJ = "NTK760MJ";

  public static final String PKTOTN_AA = "NTK760AA";

  public static final String PKTOTN_BA = "NTK760BA";

  public static final String PKTOTN_ML = "NTK760ML";

  public static final String PKTOTN_MM = "NTK760MM";
  
  public static final String PCFP2 = "PCFP2";

  public static final String CTMX_NTK710PA = "NTK710PA";

  public static final String CCMD8X4PEC = "NTK720CA";

  public static final String OTDR4PEC = "NTK720DA";

  public static final String RLA_NTK553RA = "NTK553RA";

  public static final String TRM_NTK538DZ = "NTK538DZ";

  public static final String TRM_NTK538DR = "NTK538DR";

  public static final String TRM_NTK538DS = "NTK538DS";

  public static final String TRM_NTK538DT = "NTK538DT";

  public static final String TRM_NTK538DV = "NTK538DV";

  public static final String TRM_NTK538DU = "NTK538DU";

  public static final String TRM_NTK538DW = "NTK538DW";

  public static final String TRM_NTK538FS = "NTK538FS";

  public static final String TRM_NTK538FR = "NTK538FR";

  public static final String TRM_NTK538FT = "NTK538FT";

  public static final String TRM_NTK538FV = "NTK538FV";

  public static final String TRM_NTK538FU = "NTK538FU";

  public static final String TRM_NTK538FW = "NTK538FW";

  /**
   * Arrays.asList gives a fixed-size list, so add or remove on this shared constant throws
   * UnsupportedOperationException; contains works as usual.
   */
  public static final List<String> TRM_NTK540XX = Arrays.asList("NTK540AC", "NTK540AD", "NTK540AE",
      "NTK540BC", "NTK540BD", "NTK540BE");

  public static final String PTSIF_690AA = "NTK690AA";

  public static final String PTSIF_691AA = "NTK691AA";

  public static final String UNAVAILABLE = "UNAVAILABLE";
  
  /**
   * getTsAssignmentAsString skips this separator, so it never advances the slot count.
   */
  public final static char HYPHEN_CHAR = '-';

  /**
   * Each constant pairs the key used on the TL1 side with the label shown to the user.
   */
  public static enum LED_CONSTANTS {
    LED_STATE("STATE", "LED Status"), LED_PORT("PORT", "Port"), LED_MODULE_SUBSLOT("MODULE_SUBSLOT",
        "Subslot"), LED_NAME("NAME", "Name"), LED_ADDITIONAL_INFO("ADDITIONAL_INFO",
            "Additional Info"),;

    private String tl1Key;

    private String display;

    LED_CONSTANTS(String tl1Key, String display) {
      this.tl1Key = tl1Key;
      this.display = display;
    }

    public String getTL1Key() {
      return tl1Key;
    }

    public String getDisplay() {
      return display;
    }

    /**
     * For LED_PORT and "3" this gives "Port=3". A null or empty value gives "", so callers can
     * append the result without checking it first.
     */
    public String getKeyWithValueDisplayString(String value) {
      if (value != null && !value.isEmpty()) {
        return this.display + "=" + value;
      }
      return "";
    }
  }
  
  /**
   * findEnumValue matches these constant names, not the display strings passed to the constructor.
   */
  public static enum LED_STATES {
    LED_UNKNOWN("Unknown"), LED_OFF("Off"), LED_BLUE("Blue"), LED_GREEN("Green"), LED_RED(
        "Red"), LED_WHITE("White"), LED_YELLOW("Yellow"), LED_BLUE_FLASH(
            "Flash Blue"), LED_GREEN_FLASH("Flash Green"), LED_RED_FLASH(
                "Flash Red"), LED_WHITE_FLASH("Flash White"), LED_YELLOW_FLASH("Flash Yellow");

    private String displayValue;

    LED_STATES(String display) {
      this.displayValue = display;
    }

    public String getDisplayValue() {
      return this.displayValue;
    }

    /**
     * Matches the exact constant name. "LED_RED" gives LED_RED, while "Red" or "led_red" gives
     * null. A null input or a failed match prints a line to stderr and returns null, so callers
     * must handle null.
     */
    public static LED_STATES findEnumValue(String value) {
      LED_STATES state = null;
      if (value != null) {
        try {
          state = Enum.valueOf(LED_STATES.class, value);
        } catch (IllegalArgumentException iae) {
          state = null;
        }
      }
      if (state == null) {
        System.err.println("Can't find Enum value for LED State [STATE=" + value + "]");
      }
      return state;
    }
  }
  
  // Converting the estimated fibre length to km (divide by 1000)
  public static Object formatEstimatedFibreLength(Object estLength) {
    // "#0.0" keeps at least one integer digit and exactly one decimal. For example, "12345"
    // becomes 12.345 and then "12.3", and "500" becomes "0.5".
    String PATTERN_FOR_FIBREATTR_ESTIMATEDLENGTH = "#0.0";
    if (estLength != null && !"UNKNOWN".equalsIgnoreCase(estLength.toString())) {
      DecimalFormat df = new DecimalFormat(PATTERN_FOR_FIBREATTR_ESTIMATEDLENGTH);
      // If the text does not parse, estLength keeps the object it was given. On success it becomes
      // a String, so the return type varies with the input.
      try
      {
        estLength = df.format(Double.parseDouble(estLength.toString()) / 1000);
      }
      catch (NumberFormatException nfe) {
       
      }
    }
    return estLength;
  }
  
  public static Object round(Object value) {
    Double d;
    if (value != null && !"UNKNOWN".equalsIgnoreCase(value.toString())) {
        try
        {
          // Parsing goes through toString, so numeric and text inputs are handled alike.
          d = Double.parseDouble(value.toString());
          // Math.round(double) yields a long, boxed to Long: "2.5" gives 3 and "-2.5" gives -2.
          // Non-numeric text keeps the original object.
          value = Math.round(d);
        }
        catch (NumberFormatException nfe) {
         
        }
    }
    return value;
  }

  /**
   * Reads each non-hyphen character as one hex digit covering four time slots, most significant
   * bit first. Slots are numbered from 1 across all digits, and the numbers of set bits are joined
   * with commas. For "A-1": A is 1010, which gives slots 1 and 3; the hyphen is skipped; 1 covers
   * slots 5 to 8 with only slot 8 set; the result is "1,3,8".
   */
  public static String getTsAssignmentAsString(Object tsAssignment) {
    StringBuilder occupiedSlots = new StringBuilder();
    int countTillMaxTS = 0;
    if(tsAssignment != null && !"UNKNOWN".equalsIgnoreCase(tsAssignment.toString()) && !UNAVAILABLE.equalsIgnoreCase(tsAssignment.toString())) {
      for (int i = 0; i < tsAssignment.toString().length(); i++) {
        char charInTsAssignment;
        if(HYPHEN_CHAR != (charInTsAssignment = tsAssignment.toString().charAt(i))) {
          // Radix 16 accepts 0-9 and a-f in either case. Any other character throws
          // NumberFormatException, which is not caught here and reaches the caller.
          Long tsAssignmentInLong = Long.parseLong(charInTsAssignment+"",16);
          String tsAssignmentInBinary = Long.toBinaryString(tsAssignmentInLong);
          // toBinaryString drops leading zeros, so "3" gives "11". This loop counts the two
          // missing positions so that every digit advances the count by exactly four; '0' gives
          // "0" plus three padding positions.
          int numberOfLeadingZeroes = 4 - tsAssignmentInBinary.length();
          while (numberOfLeadingZeroes > 0) {
            countTillMaxTS++;
            numberOfLeadingZeroes--;
          }
          for (int j = 0; j < tsAssignmentInBinary.length(); j++) {
            countTillMaxTS++;
            if (tsAssignmentInBinary.charAt(j) == '1') {
              // Only the first slot number is written without a leading comma.
              if (occupiedSlots.toString().equals("")) {
                occupiedSlots.append(""+countTillMaxTS);
              } else {
                occupiedSlots.append(","+countTillMaxTS);
              }
            }
          }
        }
      }
    }
    return occupiedSlots.toString();
  }
}
