package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;
import com.jalnovel.optical.viking.util.Constant;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * Defines the rate, type and mode enums used for OTN child entities, plus the
 * shared static lookup table and the per-model configuration fields.
 */
public class AddChildModel {
    public static enum TSSIZE { ODU0, ODU1 };
    public static enum PARENT_RATE { 
    	OTU1, OTU2, OTU2E, OTU3, OTU3E2, OC768, ETH40G, STM256, OTU4,
        ODU0, ODU1, ODU2, ODU3, ODU3E2, ODU2E, ODUFLEX, ODU4, 
        OC1, OC3, STM1, OC12, STM4, OC48, STM16, STM64, OC192,
        WAN, ETH1G, ETH10G, ETH2G5, ETH100G, ETH400G, ETH100M, ETH10M, OTMFLEX, ETHFLEX, 
        ETH100GFLEX, ETH10GFLEX, ETH40GFLEX, OTM0, OTM1, OTM2, OTM3, OTM4, TRM,
        OTUC1, OTUC2, OTUC3, OTUC4, OTUC5, OTUC6, OTUC7, OTUC8,
        ODUC1, G100, G200, G300, G400, G500, G600, G700, G800,
        ODUC2, ODUC3, ODUC4, ODUC5, ODUC6, ODUC7, ODUC8, ODUCN,
        FC14025("14025", "14025"),
        FC28050("28050", "28050"),
        STS1("S1", "STS-1"),
        PTP, 
        DS1("D1", "DS1"),
        DS3("D3", "DS3"),
        VT1("V1", "VT1.5"),
        /**
         * VT1 and VT1_5 share the display string "VT1.5", so fromValues("VT1.5") always returns
         * VT1, the first declared; VT1_5 can only be reached by name.
         */
        VT1_5("V1", "VT1.5"),
        VT2("V2", "VT2"),
        STS3C("S3", "STS-3c"),
        STS12C("S12", "STS-12c"),
        STS24C("S24", "STS-24c"),
        STS48C("S48", "STS-48c"),
        STS192C("S192", "STS-192c"),
        EC1("EC1", "EC1"),
	USSM,
        FLEXI, FLEXI2, FLEXI3, FLEXI4, FLEXI5, FLEXI6;
    	
    	private final String tL1Value;
        private final String displayVal;

        /**
         * Constants with no arguments use their own name for both the TL1 key and the display
         * value, so toString() returns the constant name for them.
         */
        PARENT_RATE() {
            this.tL1Value = name();
        	this.displayVal = name();
        }
        PARENT_RATE(String tL1Value, String displayVal) {
        	this.tL1Value = tL1Value; 
        	this.displayVal = displayVal; 
        }
        public String getTL1Key()
        {
            return tL1Value;
        }
        @Override
        public String toString() {
            // displayVal is set by every constructor, so this null check never falls through for
            // the constants shown.
            if(displayVal != null) {
               return displayVal;
            }
            return super.toString();
        }
        public static PARENT_RATE fromValues(String rate) {
        	for(PARENT_RATE parentRate : PARENT_RATE.values()) {
        		// Matches on the display string from toString(), not the constant name, so "STS-1"
        		// resolves to STS1 while "STS1" throws; on a miss the unmatched text is the
        		// exception message.
        		if(parentRate.toString().equals(rate)) {
        			return parentRate;
        		}
        	}
        	throw new IllegalArgumentException(rate);
        }
    	
    };
    public static enum ODU_RATE {
        ODU0, ODU1, ODU2, ODU2E, ODU3, ODU3E2, ODUFLEX, ODU4, OTUC1, OTUC2, OTUC3, OTUC4, OTUC5, 
        OTUC6, OTUC7, OTUC8, ODUC1, ODUC2, ODUC3, ODUC4, ODUCN, ODUC5, ODUC6, ODUC7, ODUC8, OTU1, OTU2,
        OTU2e, OTU3, OTU4, 
        ETH1G, ETH10G, ETH40G, ETH100G, ETH400G, ETH10M, ETH100M, 
        EC1("EC1", "EC1", "EC", 1),
        /**
         * FC14025 and FC28050 use the bare number as both the TL1 key and the display value, so
         * only the constant name carries the FC prefix.
         */
        FC14025("14025", "14025"),
        FC28050("28050", "28050"),
        /**
         * For OC constants the TL1 key, display value and name are all the same, so findODURate
         * resolves them in its first pass.
         */
        OC1("OC1", "OC1", "OC", 1), OC3("OC3", "OC3", "OC", 3), OC12("OC12", "OC12", "OC", 12), 
        OC48("OC48", "OC48", "OC", 48), OC192("OC192", "OC192", "OC", 192), 
        STM0, STM1, STM4, STM16, STM64, 
        STS1("S1", "STS-1", "STS", 1), 
        STS3C("S3", "STS-3c", "STS", 3), 
        STS12C("S12", "STS-12c", "STS", 12), 
        STS24C("S24", "STS-24c", "STS", 24), 
        STS48C("S48", "STS-48c", "STS", 48), 
        STS192C("S192", "STS-192c", "STS", 192), 
        VT1("V1", "VT1.5", "VT", 1), 
        /**
         * VT2 is given size 1, the same as VT1, and not 2 like its name.
         */
        VT2("V2", "VT2", "VT", 1), 
        /**
         * DS0 has size 0, which also means no size on constants built without a size argument, so
         * getSize() cannot tell the two apart.
         */
        DS0("D0", "DS0", "DS", 0), 
        DS1("D1", "DS1", "DS", 1), 
        DS3("D3", "DS3", "DS", 3), 
        DS2("D2", "DS2", "DS", 2);
        
        private final String tL1Value;
        private final String displayVal;
        private final String oduType;
        private final int size;

        /**
         * Constants with no arguments, and those with two, take their own name as the type and 0
         * as the size; only constants with four arguments carry a group type such as "OC" or "STS"
         * and a number.
         */
        ODU_RATE() {
            this.tL1Value = name();
            this.oduType = name();
        	this.displayVal = name();
        	this.size = 0;
        }
        ODU_RATE(String tL1Value, String displayVal) {
        	this.tL1Value = tL1Value; 
        	this.displayVal = displayVal; 
        	this.oduType = name();
        	this.size = 0;
        }
        ODU_RATE(String tL1Value, String displayVal, String oduType, int size) {
        	this.tL1Value = tL1Value; 
        	this.displayVal = displayVal; 
        	this.oduType = oduType;
        	this.size = size;
        }
        public String getTL1Key() {
            return tL1Value;
        }
        public String getType() {
            return oduType;
        }
        public int getSize() {
            return size;
        }
        @Override
        public String toString() {
            if(displayVal != null) {
               return displayVal;
            }
            return super.toString();
        }
        public static ODU_RATE fromValues(String rate) {
        	for(ODU_RATE oduRate : ODU_RATE.values()) {
        		if(oduRate.toString().equals(rate)) {
        			return oduRate;
        		}
        	}
        	throw new IllegalArgumentException(rate);
        }
        private static ODU_RATE findODURateByTL1Name(String tl1Value) {
        	// findFirst returns the earliest declared match, so a TL1 key that two constants share
        	// resolves to the one declared first.
        	Optional<ODU_RATE> optionalVal = Stream.of(ODU_RATE.values()).filter(p -> p.tL1Value.equals(tl1Value)).findFirst();
        	return optionalVal.isPresent() ? optionalVal.get() : null;
        }
        private static ODU_RATE findODURateByDisplayName(String displayVal) {
        	Optional<ODU_RATE> optionalVal = Stream.of(ODU_RATE.values()).filter(p -> p.displayVal.equals(displayVal)).findFirst();
        	return optionalVal.isPresent() ? optionalVal.get() : null;
        }        
        /**
         * Looks up in three passes: the exact constant name, then the TL1 key, then the display
         * string. Returns null, never throws, for null or unmatched input and logs the miss to
         * stderr.
         */
        public static ODU_RATE findODURate(String enumName)
        {
            ODU_RATE odu_rate = null;
            if(enumName != null) {
                try {
                    // Enum.valueOf throws on an unknown name, so the exception is caught here to
                    // let the TL1 and display lookups run.
                    odu_rate = Enum.valueOf(ODU_RATE.class, enumName);
                } catch(IllegalArgumentException iae) {
                    odu_rate = null;
                }
                if(odu_rate == null) {
                    odu_rate = findODURateByTL1Name(enumName);
                    if(odu_rate == null) {
                        odu_rate = findODURateByDisplayName(enumName);
                    }
                }
            }
            if(odu_rate == null) { 
            	System.err.println("Can't find Enum value for ODU Rate ["+enumName+"]");
            }
        	return odu_rate;
        }
    };
    public static enum MAPPING_TYPE { AMP, GMP, BMP, IMP, NONE};
    public static enum CONDITIONING_TYPE { NONE, OPU_AIS, OPU_CSF};
    public static enum CONDITIONING_TYPE_ODUCTP_TRM {
    	/**
    	 * Both constants pass identical hyphenated strings for the TL1 key and display value, so
    	 * fromValues expects "OPU-CSF" and not the underscored constant name.
    	 */
    	OPU_CSF("OPU-CSF", "OPU-CSF"),
    	ODU_AIS("ODU-AIS", "ODU-AIS");
        
        private final String tL1Value;
        private final String displayVal;

        CONDITIONING_TYPE_ODUCTP_TRM() {
            this.tL1Value = name();
        	this.displayVal = name();
        }
        CONDITIONING_TYPE_ODUCTP_TRM(String tL1Value, String displayVal) {
        	this.tL1Value = tL1Value; 
        	this.displayVal = displayVal; 
        }
        public String getTL1Key()
        {
            return tL1Value;
        }
        @Override
        public String toString() {
            if(displayVal != null) {
               return displayVal;
            }
            return super.toString();
        }
        public static CONDITIONING_TYPE_ODUCTP_TRM fromValues(String conditioningType) {
        	for(CONDITIONING_TYPE_ODUCTP_TRM condType : CONDITIONING_TYPE_ODUCTP_TRM.values()) {
        		if(condType.toString().equals(conditioningType)) {
        			return condType;
        		}
        	}
        	throw new IllegalArgumentException(conditioningType);
        }
    };
        
    public static enum CTP_MODE { TRANSPARENT, MONITOR };
    public static enum TCM_MODE { MONITOR, TERMINATED };
    public static enum DELAY_MEASUREMENT { ENABLED, DISABLED };
    public static enum ODU1_INTEROP { MOTR2G5, OTHER };
    public static enum PORT_TYPE { CLIENT , LINE , MAPPER , BACKPLANE  };
    public static enum CLIENT_TYPE { ETH, OTN };
    public static enum ODUFLEX_TYPE { GFP_F, CBR};
    public static enum GEP { YES, NO };

    public static enum PEC_TYPE { OTN, PKTOTN, PKT, TYPE1, TYPE2, TYPE3, TYPE6, TYPE7, TYPE8, TYPE9, TYPE10, TYPE11, TYPE12, TYPE13, TYPE14, TYPE15, TYPE16, TRM_TYPE2, FOTRCLIENT, USSM };
    /**
     * A shared static lookup of AddChildModel instances keyed by string; a HashMap, so it keeps no
     * order and allows one entry per key.
     */
    protected static final Map<String, AddChildModel> CHILD_MODELS = new HashMap<String, AddChildModel>();
    /**
     * A single-entry array for models that allow only the TERMINATED TCM mode.
     */
    protected static final TCM_MODE[] TCM_TERMINATED_ONLY = {TCM_MODE.TERMINATED};

    //General Attributes 
    public final MAPPING_TYPE mappingType;
    /**
     * These configuration fields are final and must be set once in every constructor.
     */
    public final int maxTribPorts;
    public final int maxTimeSlots;
    public final int numTimeSlots;
    public final boolean tsAssignmentEnabled; 
    public final TSSIZE[] tsSizes; 
    public final ODU_RATE[] oduRates;
    public final boolean conditioningTypeEnabled;
    public final boolean ctpModeEnabled;
    public final TCM_MODE[] tcmModes;

    public final boolean fixedPayloads;
    public final CLIENT_TYPE[] clientTypes;
    public final boolean isOnlyMannualAssignSupported;
    public final boolean isFlexible;
    public final int minNumTimeSlots;

    public final String[] bitRates;
    public final Constant oDUCTPClientType[];  

    public final boolean isAutoParentSupport;
}
