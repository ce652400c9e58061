package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * Holds the parameters for one kind of child facility or container and a static table that picks
 * the model from parent and child attributes by key prefix.
 */
public class AddChildModel {

    /**
     * contains the facility types.
     *
     */
    public enum FACILITY_TYPE
    {
        OTUTTP,
        ODUTTP,
        ODUCTP,
        TCMTTP,
        TCMCTP,
        ETTP,
        CBRTTP,
        STTP,
        WAN,
        PATH,
        PDH,
        PKTIWF,
        UNKNOWN,
        FLEXI;
        /**
         * Matches by exact, case-sensitive enum name; null, an empty string or any unknown text
         * yields UNKNOWN instead of throwing.
         */
        public static FACILITY_TYPE  findFacilityType(String facType) {
            Optional<FACILITY_TYPE> optionalVal = Stream.of(FACILITY_TYPE.values()).filter(p -> p.name().equals(facType)).findFirst();
            return optionalVal.isPresent() ? optionalVal.get() : UNKNOWN;
        }
    }

    /**
     * contains the timeslot sizes.
     *
     */
    public enum TSSIZE
    {
        ODU0,
        ODU1
    }

    public enum MAPPING_TYPE
    {
        AMP,
        GMP,
        BMP,
        IMP,
        NONE
    }

    /**
     * Contains the client types.
     *
     */
    public enum CLIENT_TYPE
    {
        ETH,
        OTN
    }


    /**
     * Mapping of key to the model.
     */
    protected static final Map<String, AddChildModel> CHILD_MODELS = new HashMap<String, AddChildModel>();

    /**
     * The main model for adding child facilities or containers. Tries to find the best match for
     * the given combination of parameters.
     *
     * @param parentInfo The parent data.
     * @param facilityType The facility type to return.
     * @param oduRate The ODU rate of the tributary.
     * @param payloadType Payload type of the tributary.
     * @param clientType Client type of the tributary.
     * @return The model that best matches the given parameters.
     */
    public static AddChildModel getModel(ParentData parentInfo, FACILITY_TYPE facilityType,
                                         ODU_RATE oduRate, TSSIZE payloadType, CLIENT_TYPE clientType) {
        // Try them in order of decreasing significance
        List<String> keyList = new ArrayList<String>();
        // Fragment order sets matching priority: parameters added earlier survive more trimming
        // passes and so weigh more. Reordering these blocks changes which model is found and can
        // orphan existing keys.
        if (parentInfo.eqpStr != null) {
            // This fragment carries its own trailing underscore so the next fragment joins as
            // "eqp_PECTYPE-...", matching keys such as "PTSIF_PECTYPE-TYPE1_...".
            keyList.add(parentInfo.eqpStr + "_");
        }

        if (parentInfo.pecType != null) {
            keyList.add("PECTYPE-" + parentInfo.pecType + "_");
        }

        if (parentInfo.matedEquipment != null) {
            keyList.add("MATEEQPT-" + parentInfo.matedEquipment + "_");
        }

        // The parent rate is added without a null check, so parentInfo.parentRate must be set; it
        // is also the first fragment when the three above are absent.
        keyList.add("P-" + parentInfo.parentRate.name());

        if (parentInfo.parentClientType != null) {
            // From here on fragments lead with the underscore instead of trailing it, so every key
            // is the plain concatenation with one separator between parts.
            keyList.add("_PCLIENTTYPE-" + parentInfo.parentClientType);
        }

       if (parentInfo.getTransmode() != null) {
           keyList.add("_TRANSMODE-" + parentInfo.getTransmode());
       }

        if (parentInfo.parentPort != null) {
            // Port, profile, card type and rate use no label prefix, so their values alone must
            // stay distinct from one another in keys.
            keyList.add("_" + parentInfo.parentPort);
        }

        if (parentInfo.equipmentProfile != null) {
            keyList.add("_" + parentInfo.equipmentProfile);
        }

        if (parentInfo.tsSize != null) {
            keyList.add("_PTSSIZE-" + parentInfo.tsSize);
        }

        if (facilityType != null) {
            keyList.add("_" + facilityType.name());
        }

        if (parentInfo.cardType != null) {
            keyList.add("_" + parentInfo.cardType);
        }

        if (clientType != null) {
            keyList.add("_CLIENTTYPE-" + clientType);
        }

        if (oduRate != null) {
            keyList.add("_" + oduRate.name());
        }

        if (payloadType != null) {
            keyList.add("_TS-" + payloadType.name());
        }

        // The check uses getParentEquipment() but the value is read from the parentEquipment
        // field, so both are taken to refer to the same object.
        if (parentInfo.getParentEquipment() != null) {
            // This equipment type is the last and least significant fragment, dropped first when
            // no exact key exists.
            keyList.add("_" + parentInfo.parentEquipment.getType().toString());
        }

        // Now check each key, decreasing the size of the key by moving up the
        // list of parameters.
        for (int i = keyList.size(); i > 0; i--) {
            // The key for length i is the concatenation of the first i fragments, so the first
            // pass tries the longest, most specific key and each later pass drops the last
            // fragment. Example: fragments "X_", "P-OC3", "_PATH" try "X_P-OC3_PATH", then
            // "X_P-OC3", then "X_".
            List<String> currentList = keyList.subList(0, i);
            StringBuilder key = new StringBuilder();
            for (String aKey : currentList) {
                key.append(aKey);
            }

            // The first hit wins, so a specific entry shadows any shorter one sharing its prefix;
            // a map entry is reachable only if its key equals some prefix of the fragments in this
            // exact order.
            if (CHILD_MODELS.containsKey(key.toString())) {
                return CHILD_MODELS.get(key.toString());
            }
        }
        // No key prefix matched any model.
        throw new RuntimeException("Model not found:" + keyList);
    }


    /**
     * Returns the child model for the PTSIF cards.
     * @return map containing the models.
     */
    private static Map<String, AddChildModel> getChildModelForPTSIFCard()
    {
        // Keys follow the getModel layout: equipment "PTSIF_", then "PECTYPE-<type>_", then
        // "P-<parent rate>", then "_<facility type>". No fragment between parent rate and facility
        // type may be present in the request, or these keys cannot match.
        Map<String, AddChildModel> pathFacModelOnOCRate = new HashMap<String, AddChildModel>();
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE1_P-PTP_STTP", new AddChildModel(false,
           AddChildModel.MAPPING_TYPE.NONE, 0, 0, 1, false, 1,
            false, false, null, new ODU_RATE[]{ODU_RATE.EC1},
           false, false, null, false, null,
           new String[]{}, new Constant[]{}));
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE1_P-EC1_PATH", new AddChildModel(false,
           AddChildModel.MAPPING_TYPE.NONE, 0, 0, 1, false, 1,
            false, false, null, new ODU_RATE[]{ODU_RATE.STS1},
           false, false, null, false, null,
           new String[]{}, new Constant[]{}));
        // Built from the enum name so the key tracks the constant's spelling; the literal keys
        // elsewhere must equal that name.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE1_P-" + AddChildModel.PARENT_RATE.STS1.name() + "_PATH",
           new AddChildModel(false, AddChildModel.MAPPING_TYPE.NONE, 0, 0, 1,
            false, 1, false, false, null, new ODU_RATE[]{ODU_RATE.VT1},
           false, false, null, false, null,
           new String[]{}, new Constant[]{}));
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE1_P-" + AddChildModel.PARENT_RATE.STS1.name() + "_PDH",
           new AddChildModel(false, AddChildModel.MAPPING_TYPE.NONE, 0, 0, 1,
            false, 1, false, false, null, new ODU_RATE[]{ODU_RATE.DS3},
           false, false, null, false, null,
           new String[]{}, new Constant[]{}));
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE1_P-" + AddChildModel.PARENT_RATE.VT1.name() + "_PDH",
           new AddChildModel(false, AddChildModel.MAPPING_TYPE.NONE, 0, 0, 1,
            false, 1, false, false, null, new ODU_RATE[]{ODU_RATE.DS1},
           false, false, null, false, null,
           new String[]{}, new Constant[]{}));
        // A PTP parent under TYPE1 offers both DS1 and DS3 as PDH children, while an STS1 parent
        // offers only DS3 and DS3 or VT1 parents only DS1.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE1_P-PTP_PDH",
           new AddChildModel(false, AddChildModel.MAPPING_TYPE.NONE, 0, 0, 1,
            false, 1, false, false, null, new ODU_RATE[]{ODU_RATE.DS1, ODU_RATE.DS3},
           false, false, null, false, null,
           new String[]{}, new Constant[]{}));

        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE1_P-" + PARENT_RATE.DS3.name() + "_PDH",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        new ODU_RATE[]{ODU_RATE.DS1}, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));
        // TYPE2 entries parallel the TYPE1 ones with wider rate lists; the PECTYPE fragment keeps
        // the two families apart.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-PTP_STTP", new AddChildModel(
                false, MAPPING_TYPE.NONE, 0,
                0, 1, false, 1, false, false, null, new ODU_RATE[]{ODU_RATE.OC3, ODU_RATE.OC12, ODU_RATE.OC48, ODU_RATE.OC192},
                false, false, null, false, null, new String[]{}, new Constant[]{}
        ));

        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-PTP_ETTP", new AddChildModel(
                false, MAPPING_TYPE.NONE, 0,
                0, 1, false, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ETH10G, ODU_RATE.ETH1G, ODU_RATE.ETH100M, ODU_RATE.ETH10M},
                false, false, null, false, null, new String[]{}, new Constant[]{}
        ));

        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-OC3_PATH", new AddChildModel(
                false, MAPPING_TYPE.NONE, 0,
                0, 1, false, 1, false, false, null, new ODU_RATE[]{ODU_RATE.STS1, ODU_RATE.STS3C},
                false, false, null, false, null, new String[]{}, new Constant[]{}
        ));

        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-OC12_PATH", new AddChildModel(
                false, MAPPING_TYPE.NONE, 0,
                0, 1, false, 1, false, false, null, new ODU_RATE[]{ODU_RATE.STS1, ODU_RATE.STS3C, ODU_RATE.STS12C},
                false, false, null, false, null, new String[]{}, new Constant[]{}
        ));

        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-OC48_PATH", new AddChildModel(
                false, MAPPING_TYPE.NONE, 0,
                0, 1, false, 1, false, false, null, new ODU_RATE[]{ODU_RATE.STS1, ODU_RATE.STS3C, ODU_RATE.STS12C, ODU_RATE.STS24C,
                ODU_RATE.STS48C},
                false, false, null, false, null, new String[]{}, new Constant[]{}
        ));

        // The OC192 parent lists the same path rates as OC48, topping out at STS48C.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-OC192_PATH", new AddChildModel(
                false, MAPPING_TYPE.NONE, 0,
                0, 1, false, 1, false, false, null, new ODU_RATE[]{ODU_RATE.STS1, ODU_RATE.STS3C, ODU_RATE.STS12C, ODU_RATE.STS24C,
                ODU_RATE.STS48C},
                false, false, null, false, null, new String[]{}, new Constant[]{}
        ));

        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.STS1.name() + "_PATH",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        new ODU_RATE[]{ODU_RATE.VT1, ODU_RATE.VT2}, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));

        // Shares the same child rate list with the STS1 PKTIWF entry just below it.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.STS1.name() + "_PDH",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        new ODU_RATE[]{ODU_RATE.DS3}, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));
        // This key is put again below with a null rate list; the later put replaces this one, so
        // only the null-list model is stored for this key.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.STS1.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        new ODU_RATE[]{ODU_RATE.DS3}, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));

        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.DS3.name() + "_PDH",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        new ODU_RATE[]{ODU_RATE.DS1}, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.VT1.name() + "_PDH",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        new ODU_RATE[]{ODU_RATE.DS1}, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.VT1_5.name() + "_PDH",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        new ODU_RATE[]{ODU_RATE.DS1}, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));

        // Several PKTIWF models pass null in place of a rate array instead of an empty one, so
        // code reading that field must handle null.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.STS1.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        null, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));

        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.STS3C.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        null, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.STS12C.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        null, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.STS48C.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        null, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.STS24C.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        null, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.STS192C.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        null, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));

        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.VT1_5.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        null, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.VT1.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        null, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.VT2.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        null, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));

        // DS1 parents offer DS0 and DS1 packet children under both TYPE1 and TYPE2.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.DS1.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        new ODU_RATE[]{ODU_RATE.DS0, ODU_RATE.DS1}, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));

        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.DS3.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        null, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));


        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE1_P-" + PARENT_RATE.DS1.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        new ODU_RATE[]{ODU_RATE.DS0, ODU_RATE.DS1}, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE1_P-" + PARENT_RATE.DS3.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        null, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));

        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE1_P-" + PARENT_RATE.STS1.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        new ODU_RATE[]{ODU_RATE.STS1}, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));

        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE1_P-" + PARENT_RATE.VT1.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        new ODU_RATE[]{ODU_RATE.VT1}, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));

        // A new map is returned on each call.
        return pathFacModelOnOCRate;

    }


}
