package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.util.Constant;
import java.util.HashMap;
import java.util.Map;

public class AddChildModel {
    /**
     * Resolved once during class initialisation through ResourceAdapter with this class's loader.
     * getStringSafely is used so the label lookup goes through the adapter's "safely" path rather
     * than a direct bundle read.
     */
    public static final Constant ETH = new Constant("ETH", new ResourceAdapter(
            "equipment.FLEXTYPE", AddChildModel.class
                    .getClassLoader()).getStringSafely("ETH"));

    /**
     * values() returns a new array in declaration order, so the order of TSSIZE constants decides
     * the order here. The array itself stays mutable, and every model that is given it holds the
     * same reference.
     */
    public static final TSSIZE[] TS_SIZE_ALL = TSSIZE.values();
    /**
     * Single-element choice list shared by many map entries. Writing into it would change every
     * model that received it.
     */
    public static final TSSIZE[] TS_SIZE_ODU0 = new TSSIZE[] { TSSIZE.ODU0 };

    public static enum CLIENT_TYPE {
        ETH,
        OTN
    };

    public static enum MAPPING_TYPE {
        AMP,
        GMP,
        BMP,
        IMP,
        NONE;
    }

    /**
     * Decimal strings with nine fractional digits, kept as text rather than numbers. The order
     * here is the order callers receive. Several ODUFLEX entries pass this same array instance.
     */
    public static final String[] BIT_RATES = { "2.500000000", "5.000000000", "20.000000000",
            "30.000000000", "40.000000000", "60.000000000", "80.000000000", "4.250000000",
            "8.500000000", "14.025000000", "2.967032967", "2.970000000", "10.681318681",
            "10.692000000", "3.072000000", "4.915200000", "6.144000000", "9.840400000" };

    /**
     * OTN comes first, so a consumer that picks the first element gets OTN. A few entries build {
     * ETH, OTN } inline instead, which reverses that order.
     */
    public static final CLIENT_TYPE[] CLIENT_TYPE_OTN_ETH = new CLIENT_TYPE[] { CLIENT_TYPE.OTN,
            CLIENT_TYPE.ETH };
    public static final CLIENT_TYPE[] CLIENT_TYPE_OTN = new CLIENT_TYPE[] { CLIENT_TYPE.OTN };
    public static final CLIENT_TYPE[] CLIENT_TYPE_ETH = new CLIENT_TYPE[] { CLIENT_TYPE.ETH };

    /**
     * Empty arrays are shared where an entry wants "no choices" without passing null. Some entries
     * use new String[0] or new Constant[0] instead; these hold the same contents but are separate
     * instances.
     */
    public final static String[] NO_BIT_RATES = new String[0];
    public final static Constant[] NO_ODUCTP_CLIENT_TYPE = new Constant[0];

    /**
     * All TCM_MODE constants in declaration order. TCMCTP entries pass this, while TCMTTP entries
     * pass TCM_TERMINATED_ONLY.
     */
    public static final TCM_MODE[] TCM_MODE_ALL = TCM_MODE.values();

    /**
     * Protected, unlike the public arrays above, so subclasses and same-package code can reuse it.
     */
    protected static final TCM_MODE[] TCM_TERMINATED_ONLY = new TCM_MODE[] { TCM_MODE.TERMINATED };

    /**
     * Builds a new map on every call, so callers each get their own map but share the
     * AddChildModel instances' array arguments. Keys are plain strings and must match the lookup
     * key exactly, including case, dashes and suffix order. HashMap.put replaces an earlier value
     * for the same key, so if a key is repeated, the last put wins.
     */
    private static Map<String, AddChildModel> getChildModelForUSSModule() {
        Map<String, AddChildModel> ussFacModel = new HashMap<String, AddChildModel>();
        // 1.USSM_P-USSM
        ussFacModel.put("USSM_P-USSM_TRANSMODE-35GBAUD_100G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC1, ODU_RATE.OTUC2, ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false, false,
                null, false, null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-USSM_TRANSMODE-35GBAUD_150G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC2, ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-USSM_TRANSMODE-35GBAUD_200G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC2, ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-USSM_TRANSMODE-35GBAUD_250G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false, false, null, false, null,
                new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-USSM_TRANSMODE-56GBAUD_100G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC1, ODU_RATE.OTUC2, ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false, false,
                null, false, null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-USSM_TRANSMODE-56GBAUD_150G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC2, ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-USSM_TRANSMODE-56GBAUD_200G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC2, ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-USSM_TRANSMODE-56GBAUD_250G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false, false, null, false, null,
                new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-USSM_TRANSMODE-56GBAUD_300G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false, false, null, false, null,
                new String[0], new Constant[0]));
        // 400G leaves exactly one rate, OTUC4.
        ussFacModel.put("USSM_P-USSM_TRANSMODE-56GBAUD_400G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC4 }, false, false, null, false, null, new String[0],
                new Constant[0]));

        // 2.USSM_P-OTU_CRITICAL
        ussFacModel.put("USSM_P-OTUC1_LINE_ODUTTP_TYPE1", new AddChildModel(false,
                MAPPING_TYPE.GMP, 1, 1, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODUC1 }, false, false, null, false, null, new String[0],
                new Constant[0]));
        ussFacModel.put("USSM_P-OTUC2_LINE_ODUTTP_TYPE1", new AddChildModel(false,
                MAPPING_TYPE.GMP, 1, 1, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODUC2 }, false, false, null, false, null, new String[0],
                new Constant[0]));
        ussFacModel.put("USSM_P-OTUC3_LINE_ODUTTP_TYPE1", new AddChildModel(false,
                MAPPING_TYPE.GMP, 1, 1, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODUC3 }, false, false, null, false, null, new String[0],
                new Constant[0]));
        ussFacModel.put("USSM_P-OTUC4_LINE_ODUTTP_TYPE1", new AddChildModel(false,
                MAPPING_TYPE.GMP, 1, 1, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODUC4 }, false, false, null, false, null, new String[0],
                new Constant[0]));
        ussFacModel.put("USSM_P-OTUC5_LINE_ODUTTP_TYPE1", new AddChildModel(false,
                MAPPING_TYPE.GMP, 1, 1, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODUC5 }, false, false, null, false, null, new String[0],
                new Constant[0]));

        // The 13-argument form. The second argument follows the n in OTUCn or ODUCn (1 to 5),
        // while the rate stays ODU4.
        ussFacModel.put("USSM_P-OTUC1_LINE_TCMTTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-OTUC2_LINE_TCMTTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 2, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-OTUC3_LINE_TCMTTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 3, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-OTUC4_LINE_TCMTTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 4, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-OTUC5_LINE_TCMTTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 5, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODUC1_LINE_TCMTTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODUC2_LINE_TCMTTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 2, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODUC3_LINE_TCMTTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 3, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODUC4_LINE_TCMTTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 4, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODUC5_LINE_TCMTTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 5, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_TERMINATED_ONLY, false, null));

        // The CTP variants match the TTP ones above except that they take TCM_MODE_ALL.
        ussFacModel.put("USSM_P-ODUC1_LINE_TCMCTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-ODUC2_LINE_TCMCTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 2, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-ODUC3_LINE_TCMCTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 3, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-ODUC4_LINE_TCMCTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 4, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-ODUC5_LINE_TCMCTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 5, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_MODE_ALL, false, null));

        // 3.USSM_P-ODU_CRITICAL
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_TCMTTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 },
                false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_TCMCTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 },
                false, false, TCM_MODE_ALL, false, null));
        // The second and third arguments scale with n in ODUCn: 10n and 20n, so ODUC4 gives 40 and
        // 80, and ODUC1 gives 10 and 20.
        ussFacModel.put("USSM_P-ODUC4_LINE_PTSSIZE-ODU0_ODUTTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.GMP, 40, 80, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 },
                false, false, null, false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-ODUC3_LINE_PTSSIZE-ODU0_ODUTTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.GMP, 30, 60, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 },
                false, false, null, false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-ODUC2_LINE_PTSSIZE-ODU0_ODUTTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.GMP, 20, 40, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 },
                false, false, null, false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-ODUC1_LINE_PTSSIZE-ODU0_ODUTTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.GMP, 10, 20, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 },
                false, false, null, false, CLIENT_TYPE_OTN_ETH));

        ussFacModel.put("USSM_P-ODUC5_LINE_ODUTTP_TYPE1", new AddChildModel(MAPPING_TYPE.GMP, 50,
                100, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, null,
                false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-ODUC4_LINE_ODUTTP_TYPE1", new AddChildModel(MAPPING_TYPE.GMP, 40,
                80, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, null,
                false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-ODUC3_LINE_ODUTTP_TYPE1", new AddChildModel(MAPPING_TYPE.GMP, 30,
                60, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, null,
                false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-ODUC2_LINE_ODUTTP_TYPE1", new AddChildModel(MAPPING_TYPE.GMP, 20,
                40, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, null,
                false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-ODUC1_LINE_ODUTTP_TYPE1", new AddChildModel(MAPPING_TYPE.GMP, 10,
                20, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, null,
                false, CLIENT_TYPE_OTN_ETH));

        // The same numbers as the ODUTTP entries above, but the tenth boolean is true and no
        // client-type array is passed.
        ussFacModel.put("USSM_P-ODUC5_LINE_ODUCTP_TYPE1", new AddChildModel(MAPPING_TYPE.GMP, 50,
                100, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, true, null,
                false, null));
        ussFacModel.put("USSM_P-ODUC4_LINE_ODUCTP_TYPE1", new AddChildModel(MAPPING_TYPE.GMP, 40,
                80, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, true, null,
                false, null));
        ussFacModel.put("USSM_P-ODUC3_LINE_ODUCTP_TYPE1", new AddChildModel(MAPPING_TYPE.GMP, 30,
                60, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, true, null,
                false, null));
        ussFacModel.put("USSM_P-ODUC2_LINE_ODUCTP_TYPE1", new AddChildModel(MAPPING_TYPE.GMP, 20,
                40, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, true, null,
                false, null));
        ussFacModel.put("USSM_P-ODUC1_LINE_ODUCTP_TYPE1", new AddChildModel(MAPPING_TYPE.GMP, 10,
                20, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, true, null,
                false, null));

        ussFacModel.put("USSM_P-ODUC4_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.GMP, 40, 80, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 },
                false, true, null, false, null));
        ussFacModel.put("USSM_P-ODUC3_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.GMP, 30, 60, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 },
                false, true, null, false, null));
        ussFacModel.put("USSM_P-ODUC2_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.GMP, 20, 40, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 },
                false, true, null, false, null));
        ussFacModel.put("USSM_P-ODUC1_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.GMP, 10, 20, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 },
                false, true, null, false, null));

        // Uses ODU2 as its only rate, unlike the CLIENTTYPE-suffixed keys that follow, which list
        // six rates.
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUTTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.GMP, 80, 80, 8, true, true, TS_SIZE_ODU0,
                new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, null, false, CLIENT_TYPE_OTN_ETH));

        // Within this _CLIENTTYPE-ETH_ODUx family, the fourth argument changes with the suffix:
        // ODU0 is 1, ODU1 is 2, ODU2 and ODU2E are 8, and ODU3 is 31.
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUTTP_TYPE1_CLIENTTYPE-ETH_ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 1, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX,
                                ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3 }, false, false, null,
                        false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUTTP_TYPE1_CLIENTTYPE-ETH_ODU1",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 2, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX,
                                ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3 }, false, false, null,
                        false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUTTP_TYPE1_CLIENTTYPE-ETH_ODU2",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX,
                                ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3 }, false, false, null,
                        false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUTTP_TYPE1_CLIENTTYPE-OTN",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, null, false,
                        CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUTTP_TYPE1_CLIENTTYPE-ETH_ODU2E",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX,
                                ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3 }, false, false, null,
                        false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUTTP_TYPE1_CLIENTTYPE-ETH_ODU3",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 31, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX,
                                ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3 }, false, false, null,
                        false, CLIENT_TYPE_OTN_ETH));
        // The 17-argument form used for ODUFLEX, with 80 in the fourth position and an extra 1
        // after the boolean. It passes NO_BIT_RATES, whereas the ODUCTP ODUFLEX entry passes
        // BIT_RATES.
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUTTP_TYPE1_CLIENTTYPE-ETH_ODUFLEX",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 80, true, 1, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX,
                                ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3 }, false, false, null,
                        false, CLIENT_TYPE_OTN_ETH, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));

        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.GMP, 80, 80, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX, ODU_RATE.ODU2,
                        ODU_RATE.ODU2E, ODU_RATE.ODU3 }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1_ODU0", new AddChildModel(
                MAPPING_TYPE.GMP, 80, 80, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX, ODU_RATE.ODU2,
                        ODU_RATE.ODU2E, ODU_RATE.ODU3 }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1_ODU1", new AddChildModel(
                MAPPING_TYPE.GMP, 80, 80, 2, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX, ODU_RATE.ODU2,
                        ODU_RATE.ODU2E, ODU_RATE.ODU3 }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1_ODU2", new AddChildModel(
                MAPPING_TYPE.GMP, 80, 80, 8, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX, ODU_RATE.ODU2,
                        ODU_RATE.ODU2E, ODU_RATE.ODU3 }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1_ODU2E", new AddChildModel(
                MAPPING_TYPE.GMP, 80, 80, 8, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX, ODU_RATE.ODU2,
                        ODU_RATE.ODU2E, ODU_RATE.ODU3 }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1_ODU3", new AddChildModel(
                MAPPING_TYPE.GMP, 80, 80, 31, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX, ODU_RATE.ODU2,
                        ODU_RATE.ODU2E, ODU_RATE.ODU3 }, false, true, null, false, null));
        // BIT_RATES is passed with a null final array rather than NO_ODUCTP_CLIENT_TYPE. Any
        // consumer must therefore accept null here.
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1_ODUFLEX", new AddChildModel(
                MAPPING_TYPE.GMP, 80, 80, 80, true, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX, ODU_RATE.ODU2,
                        ODU_RATE.ODU2E, ODU_RATE.ODU3 }, false, true, null, false, null, BIT_RATES,
                null));

        // On ODU2 the second and third arguments are 8 rather than 80, and the rate list stops at
        // ODUFLEX.
        ussFacModel.put("USSM_P-ODU2_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.GMP, 8, 8, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, true, null, false,
                null));
        ussFacModel.put("USSM_P-ODU2_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1_ODU0", new AddChildModel(
                MAPPING_TYPE.GMP, 8, 8, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, true, null, false,
                null));
        ussFacModel.put("USSM_P-ODU2_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1_ODU1", new AddChildModel(
                MAPPING_TYPE.GMP, 8, 8, 2, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, true, null, false,
                null));
        ussFacModel.put("USSM_P-ODU2_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1_ODUFLEX", new AddChildModel(
                MAPPING_TYPE.GMP, 8, 8, 8, true, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, true, null, false,
                null, BIT_RATES, null));

        ussFacModel.put("USSM_P-ODU2_LINE_PTSSIZE-ODU0_TCMTTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 },
                false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODU2_LINE_PTSSIZE-ODU0_TCMCTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 },
                false, false, TCM_MODE_ALL, false, null));

        // 4.USSM_P-OTU_MFP
        ussFacModel.put("USSM_P-OTU3_CLIENT_ODUTTP_TYPE2", new AddChildModel(MAPPING_TYPE.GMP, 1,
                0, 1, false, false, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU3 }, false, false,
                null, false, CLIENT_TYPE_OTN_ETH));

        // An 18-argument entry whose first boolean is true. The suffix sets both the fourth
        // argument and the seventh one: ODU1 gives 2 and 2, ODU2E gives 9 and 9.
        ussFacModel.put("USSM_P-OTU3_CLIENT_ODUCTP_TYPE2", new AddChildModel(true,
                MAPPING_TYPE.GMP, 32, 32, 1, false, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU3 }, false, true, null, false, null,
                NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU3_CLIENT_ODUCTP_TYPE2_ODU1", new AddChildModel(true,
                MAPPING_TYPE.GMP, 32, 32, 2, false, 2, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU3 }, false, true, null, false, null,
                NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU3_CLIENT_ODUCTP_TYPE2_ODU2", new AddChildModel(true,
                MAPPING_TYPE.GMP, 32, 32, 8, false, 8, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU3 }, false, true, null, false, null,
                NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU3_CLIENT_ODUCTP_TYPE2_ODU2E", new AddChildModel(true,
                MAPPING_TYPE.GMP, 32, 32, 9, false, 9, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU3 }, false, true, null, false, null,
                NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        // ODUCTP_CLIENT_TYPE is referenced here but is not declared among the fields of this
        // class.
        ussFacModel.put("USSM_P-OTU3_CLIENT_ODUCTP_TYPE2_ODUFLEX", new AddChildModel(true,
                MAPPING_TYPE.GMP, 32, 32, 32, true, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU3 }, false, true, null, false, null,
                BIT_RATES, ODUCTP_CLIENT_TYPE));
        // The ODU3 suffix switches to false and 1, 0, matching the same-rate ODU4 and ODU2 cases
        // further down.
        ussFacModel.put("USSM_P-OTU3_CLIENT_ODUCTP_TYPE2_ODU3", new AddChildModel(false,
                MAPPING_TYPE.GMP, 1, 0, 1, false, 1, false, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU3 }, false, true, null, false, null,
                new String[0], new Constant[0]));

        ussFacModel.put("USSM_P-OTU3_ODUTTP", new AddChildModel(MAPPING_TYPE.GMP, 1, 0, 1, false,
                false, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU3 }, false, false, null, false,
                CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-OTU3_ODUTTP_CLIENTTYPE-OTN_ODU3", new AddChildModel(
                MAPPING_TYPE.GMP, 1, 0, 1, false, false, TS_SIZE_ODU0,
                new ODU_RATE[] { ODU_RATE.ODU3 }, false, false, null, false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-OTU3_ODUTTP_CLIENTTYPE-ETH_ODU3", new AddChildModel(
                MAPPING_TYPE.GMP, 1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, null, false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-OTU3_ODUTTP_CLIENTTYPE-ETH_ODU0", new AddChildModel(true,
                MAPPING_TYPE.GMP, 32, 32, 1, false, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false, false, null, false,
                CLIENT_TYPE_OTN_ETH, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        // AMP with 3 in the seventh position, while its sibling keys repeat the fourth value
        // there.
        ussFacModel.put("USSM_P-OTU3_ODUTTP_CLIENTTYPE-ETH_ODU1", new AddChildModel(true,
                MAPPING_TYPE.AMP, 32, 32, 2, false, 3, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false, false, null, false,
                CLIENT_TYPE_OTN_ETH, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU3_ODUTTP_CLIENTTYPE-ETH_ODU2", new AddChildModel(true,
                MAPPING_TYPE.AMP, 32, 32, 8, false, 8, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false, false, null, false,
                CLIENT_TYPE_OTN_ETH, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU3_ODUTTP_CLIENTTYPE-ETH_ODU2E", new AddChildModel(true,
                MAPPING_TYPE.GMP, 32, 32, 9, false, 9, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false, false, null, false,
                CLIENT_TYPE_OTN_ETH, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU3_ODUTTP_CLIENTTYPE-ETH_ODUFLEX", new AddChildModel(true,
                MAPPING_TYPE.GMP, 32, 32, 32, true, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false, false, null, false,
                CLIENT_TYPE_OTN_ETH, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));

        ussFacModel.put("USSM_P-OTU3_ODUCTP", new AddChildModel(true, MAPPING_TYPE.GMP, 32, 32, 1,
                false, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1,
                        ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false,
                true, null, false, null, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU3_ODUCTP_ODU3", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1,
                false, false, null, new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                        ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false, true, null, false,
                null));
        ussFacModel.put("USSM_P-OTU3_ODUCTP_ODU0", new AddChildModel(true, MAPPING_TYPE.GMP, 32,
                32, 1, false, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null, NO_BIT_RATES,
                NO_ODUCTP_CLIENT_TYPE));
        // AMP entries on OTU3 pass 16 or 4 as the second argument, where GMP entries pass 32.
        ussFacModel.put("USSM_P-OTU3_ODUCTP_ODU1", new AddChildModel(true, MAPPING_TYPE.AMP, 16,
                32, 2, false, 2, true, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null, NO_BIT_RATES,
                NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU3_ODUCTP_ODU2", new AddChildModel(true, MAPPING_TYPE.AMP, 4,
                32, 8, false, 8, true, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null, NO_BIT_RATES,
                NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU3_ODUCTP_ODU2E", new AddChildModel(true, MAPPING_TYPE.GMP, 32,
                32, 9, false, 9, true, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null, NO_BIT_RATES,
                NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU3_ODUCTP_ODUFLEX", new AddChildModel(true, MAPPING_TYPE.GMP,
                32, 32, 32, true, 1, true, true, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, true, null, false, CLIENT_TYPE_OTN_ETH,
                BIT_RATES, ODUCTP_CLIENT_TYPE));

        // The only OTU3 entry whose rate list includes ODU4.
        ussFacModel.put("USSM_P-OTU3_ODUTTP_TYPE2-ETH", new AddChildModel(MAPPING_TYPE.GMP, 1, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1,
                        ODU_RATE.ODU2, ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false,
                false, null, false, CLIENT_TYPE_OTN_ETH));

        ussFacModel.put("USSM_P-ODU3_TYPE2_PTSSIZE-ODU0_ODUCTP", new AddChildModel(
                MAPPING_TYPE.GMP, 32, 32, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU3_TYPE2_PTSSIZE-ODU0_ODUCTP_ODU0", new AddChildModel(
                MAPPING_TYPE.GMP, 32, 32, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU3_TYPE2_PTSSIZE-ODU0_ODUCTP_ODU1", new AddChildModel(
                MAPPING_TYPE.AMP, 16, 32, 2, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU3_TYPE2_PTSSIZE-ODU0_ODUCTP_ODU2", new AddChildModel(
                MAPPING_TYPE.AMP, 4, 32, 8, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU3_TYPE2_PTSSIZE-ODU0_ODUCTP_ODU2E", new AddChildModel(
                MAPPING_TYPE.GMP, 32, 32, 9, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU3_TYPE2_PTSSIZE-ODU0_ODUCTP_ODUFLEX", new AddChildModel(
                MAPPING_TYPE.GMP, 32, 32, 80, true, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX }, false, true, null, false, CLIENT_TYPE_OTN_ETH,
                BIT_RATES, ODUCTP_CLIENT_TYPE));

        ussFacModel.put("USSM_P-ODU3_TYPE2_PTSSIZE-ODU0_TCMTTP", new AddChildModel(
                MAPPING_TYPE.AMP, 32, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false,
                false, TCM_TERMINATED_ONLY, false, null));
        // The key contains "TYPE2-OTN", unlike the TTP key just above, so lookups must use this
        // exact spelling.
        ussFacModel.put("USSM_P-ODU3_TYPE2-OTN_PTSSIZE-ODU0_TCMCTP", new AddChildModel(
                MAPPING_TYPE.AMP, 32, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false,
                false, TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-OTU3_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false,
                false, null, new ODU_RATE[] { ODU_RATE.ODU3 }, false, false, TCM_TERMINATED_ONLY,
                false, null));
        ussFacModel.put("USSM_P-OTU3_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false,
                false, null, new ODU_RATE[] { ODU_RATE.ODU3 }, false, false, TCM_MODE_ALL, false, null));

        // These entries build new single-ETH arrays instead of reusing CLIENT_TYPE_ETH, so each
        // model gets its own instance.
        ussFacModel.put("USSM_P-ODU3_TYPE2-OTN_PTSSIZE-ODU0_ODUTTP", new AddChildModel(
                MAPPING_TYPE.GMP, 32, 32, 1, true, true, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false,
                false, null, false, new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU3_TYPE2-OTN_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 1, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU3_TYPE2-OTN_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU1",
                new AddChildModel(MAPPING_TYPE.AMP, 32, 32, 2, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU3_TYPE2-OTN_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU2",
                new AddChildModel(MAPPING_TYPE.AMP, 32, 32, 8, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU3_TYPE2-OTN_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU2E",
                new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 9, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU3_TYPE2_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODUFLEX",
                new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 32, true, 1, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));

        ussFacModel.put("USSM_P-ODU3_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2", new AddChildModel(
                MAPPING_TYPE.GMP, 32, 32, 1, true, true, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false,
                false, null, false, new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU3_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU0_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 1, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU3_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU1_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 2, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU3_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU2_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 8, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel
                .put("USSM_P-ODU3_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU2E_TS-ODU0",
                        new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 9, true, true, null,
                                new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                        ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false, false, null,
                                false, new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put(
                "USSM_P-ODU3_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODUFLEX_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 32, true, 1, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));

        ussFacModel.put("USSM_P-ODU3_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODU0_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 1, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU3_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODU1_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 2, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU3_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODU2_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 8, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU3_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODU2E_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 9, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false, true, null, false, null));
        // Passes CLIENT_TYPE_OTN alone together with BIT_RATES.
        ussFacModel.put("USSM_P-ODU3_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODUFLEX_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 32, true, 1, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false, true, null, false,
                        CLIENT_TYPE_OTN, BIT_RATES, ODUCTP_CLIENT_TYPE));

        ussFacModel.put("USSM_P-OTU2_ODUTTP", new AddChildModel(MAPPING_TYPE.GMP, 1, 0, 1, false,
                false, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, null, false,
                CLIENT_TYPE_OTN_ETH));

        ussFacModel.put("USSM_P-OTU2_CLIENT_ODUTTP_TYPE2", new AddChildModel(MAPPING_TYPE.GMP, 1,
                0, 1, false, false, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false,
                null, false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-OTU2_CLIENT_ODUCTP_TYPE2", new AddChildModel(true,
                MAPPING_TYPE.GMP, 8, 8, 1, false, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX, ODU_RATE.ODU2 }, false,
                true, null, false, null, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU2_CLIENT_ODUCTP_TYPE2_ODU1", new AddChildModel(true,
                MAPPING_TYPE.GMP, 4, 8, 2, false, 2, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX, ODU_RATE.ODU2 }, false,
                true, null, false, null, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU2_CLIENT_ODUCTP_TYPE2_ODU2", new AddChildModel(false,
                MAPPING_TYPE.GMP, 1, 0, 1, false, 1, false, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX, ODU_RATE.ODU2 }, false,
                true, null, false, null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-OTU2_CLIENT_ODUCTP_TYPE2_ODUFLEX", new AddChildModel(true,
                MAPPING_TYPE.GMP, 8, 8, 8, true, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODUFLEX }, false,
                true, null, false, null, BIT_RATES, ODUCTP_CLIENT_TYPE));

        ussFacModel.put("USSM_P-OTU2E_CLIENT_ODUTTP_TYPE2", new AddChildModel(MAPPING_TYPE.GMP, 1,
                0, 1, false, false, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false,
                null, false, CLIENT_TYPE_ETH));
        ussFacModel.put("USSM_P-OTU2E_CLIENT_ODUCTP_TYPE2", new AddChildModel(false,
                MAPPING_TYPE.GMP, 1, 0, 1, false, 1, false, true, null,
                new ODU_RATE[] { ODU_RATE.ODU2E }, false, true, null, false, null, new String[0],
                new Constant[0]));

        ussFacModel.put("USSM_P-OTU2_ODUCTP_ODU0", new AddChildModel(true, MAPPING_TYPE.GMP, 8, 8,
                1, false, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODUFLEX }, false, true, null, false,
                null, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU2_ODUCTP_ODU1", new AddChildModel(true, MAPPING_TYPE.AMP, 4, 8,
                2, false, 2, true, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODUFLEX }, false, true, null, false,
                null, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU2_ODUCTP_ODU2", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1,
                false, false, null, new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-OTU2_ODUCTP_ODUFLEX", new AddChildModel(true, MAPPING_TYPE.GMP, 8,
                8, 8, true, 1, true, true, null, new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1,
                        ODU_RATE.ODU2, ODU_RATE.ODUFLEX }, false, true, null, false, null,
                BIT_RATES, ODUCTP_CLIENT_TYPE));

        // 5.USSM_P-OTU/ODU-GENERAL
        ussFacModel.put("USSM_P-OTU2",
                new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU2 }));
        ussFacModel.put("USSM_P-OTU2_ODUTTP_ODU2_TS-ODU0", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, null, false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-OTU2_ODUTTP_TYPE2_ODU2_TS-ODU0", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, null, false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-ODU2_TYPE2-OTN_PTSSIZE-ODU0_ODUCTP", new AddChildModel(
                MAPPING_TYPE.AMP, 8, 8, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, true, null, false,
                null));
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2", new AddChildModel(
                MAPPING_TYPE.GMP, 8, 8, 1, true, true, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, null, false,
                new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2", new AddChildModel(
                MAPPING_TYPE.GMP, 8, 8, 1, true, true, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, null, false,
                new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU0_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 8, 8, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, null,
                        false, new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU1_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 8, 8, 2, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false,
                        false, null, false, new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put(
                "USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODUFLEX_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 8, 8, 8, true, 1, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false,
                        false, null, false, new CLIENT_TYPE[] { CLIENT_TYPE.ETH }, NO_BIT_RATES,
                        NO_ODUCTP_CLIENT_TYPE));

        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODU1_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.AMP, 4, 8, 2, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false,
                        true, null, false, null));
        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODU0_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 8, 8, 1, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false,
                        true, null, false, null));
        // Starts with false even though it is an ODUFLEX entry with BIT_RATES. The OTU2 ODUCTP
        // ODUFLEX entry starts with true.
        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODUFLEX_TS-ODU0",
                new AddChildModel(false, MAPPING_TYPE.GMP, 8, 8, 8, true, 1, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false,
                        true, null, false, null, BIT_RATES, ODUCTP_CLIENT_TYPE));

        // ODU2 TCM
        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMTTP", new AddChildModel(
                MAPPING_TYPE.AMP, 8, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMTTP_ODU0", new AddChildModel(
                MAPPING_TYPE.AMP, 8, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY, false, null));
        // The ODU1 and ODUFLEX TCM entries pass 4 where the plain and ODU0 entries pass 8.
        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMTTP_ODU1", new AddChildModel(
                MAPPING_TYPE.AMP, 4, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMTTP_ODUFLEX", new AddChildModel(
                MAPPING_TYPE.AMP, 4, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY, false, null));

        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMCTP", new AddChildModel(
                MAPPING_TYPE.AMP, 8, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMCTP_ODU0", new AddChildModel(
                MAPPING_TYPE.AMP, 8, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMCTP_ODU1", new AddChildModel(
                MAPPING_TYPE.AMP, 4, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMCTP_ODUFLEX", new AddChildModel(
                MAPPING_TYPE.AMP, 4, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_MODE_ALL, false, null));

        ussFacModel.put("USSM_P-OTU2_CLIENT_TCMTTP_TYPE2", new AddChildModel(
                MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));

        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2", new AddChildModel(
                MAPPING_TYPE.GMP, 8, 8, 1, true, true, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, null, false,
                new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU0_TS-ODU0", new AddChildModel(MAPPING_TYPE.GMP, 8, 8, 1, true, true, null, new ODU_RATE[] {
                ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, null, false, new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU1_TS-ODU0", new AddChildModel(MAPPING_TYPE.AMP, 8, 8, 2, true, true, null, new ODU_RATE[] {
                ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, null, false, new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODUFLEX_TS-ODU0", new AddChildModel(MAPPING_TYPE.GMP, 8, 8, 8, true, 1, true, true, null, new ODU_RATE[] {
                ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, null, false, new CLIENT_TYPE[] { CLIENT_TYPE.ETH }, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));

        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODU1_TS-ODU0", new AddChildModel(MAPPING_TYPE.AMP, 4, 8, 2, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODU0_TS-ODU0", new AddChildModel(MAPPING_TYPE.GMP, 8, 8, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODUFLEX_TS-ODU0", new AddChildModel(false, MAPPING_TYPE.GMP, 8, 8, 8, true, 1, true, true, null, new ODU_RATE[] {
                ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, true, null, false, null, BIT_RATES, ODUCTP_CLIENT_TYPE));

        // ODU2E TCM
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_TCMTTP", new AddChildModel(
                MAPPING_TYPE.AMP, 8, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_TCMTTP_ODU0", new AddChildModel(
                MAPPING_TYPE.AMP, 8, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_TCMTTP_ODU1", new AddChildModel(
                MAPPING_TYPE.AMP, 4, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_TCMTTP_ODUFLEX", new AddChildModel(
                MAPPING_TYPE.AMP, 4, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_TCMCTP", new AddChildModel(
                MAPPING_TYPE.AMP, 8, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_TCMCTP_ODU0", new AddChildModel(
                MAPPING_TYPE.AMP, 8, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_TCMCTP_ODU1", new AddChildModel(
                MAPPING_TYPE.AMP, 4, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_TCMCTP_ODUFLEX", new AddChildModel(
                MAPPING_TYPE.AMP, 4, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_MODE_ALL, false, null));

        // OTU2 TCM
        ussFacModel.put("USSM_P-OTU2_TCMTTP", new AddChildModel(
                MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-OTU2_TCMCTP", new AddChildModel(
                MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_MODE_ALL, false, null));
        // OTU2E
        ussFacModel.put("USSM_P-OTU2E", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false,
                TS_SIZE_ALL, new ODU_RATE[] { ODU_RATE.ODU2E }));
        ussFacModel.put("USSM_P-OTU2E_ODUCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false,
                false, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU2E }, false, true, null, false,
                null));
        ussFacModel.put("USSM_P-OTU2E_TCMTTP", new AddChildModel(
                MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-OTU2E_TCMCTP", new AddChildModel(
                MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false, TCM_MODE_ALL, false, null));

        // 6.USSM_P-OTU_TYPE
        ussFacModel.put("USSM_P-OTU2_ODUTTP_CLIENTTYPE-ETH", new AddChildModel(
                MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODUFLEX }, false, false, null,
                false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-OTU2E_ODUTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false,
                false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false, null, false,
                new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-OTU2E_ODUTTP_CLIENTTYPE-ETH", new AddChildModel(MAPPING_TYPE.AMP,
                1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false, null,
                false, new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-OTU2_ODUTTP_CLIENTTYPE-ETH_ODU0", new AddChildModel(true,
                MAPPING_TYPE.GMP, 8, 8, 1, false, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODUFLEX }, false,
                false, null, false, CLIENT_TYPE_OTN_ETH, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU2_ODUTTP_CLIENTTYPE-ETH_ODU1", new AddChildModel(true,
                MAPPING_TYPE.GMP, 8, 8, 2, false, 2, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODUFLEX }, false,
                false, null, false, CLIENT_TYPE_OTN_ETH, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU2_ODUTTP_CLIENTTYPE-ETH_ODUFLEX", new AddChildModel(true,
                MAPPING_TYPE.GMP, 8, 8, 8, true, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODUFLEX }, false,
                false, null, false, CLIENT_TYPE_OTN_ETH, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));

        ussFacModel.put("USSM_P-OTU4_CLIENT_ODUTTP_TYPE2", new AddChildModel(MAPPING_TYPE.GMP, 1,
                0, 1, false, false, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                null, false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-OTU4_CLIENT_ODUTTP_TYPE2_CLIENTTYPE-OTN_ODU4", new AddChildModel(
                MAPPING_TYPE.GMP, 1, 0, 1, false, false, TS_SIZE_ODU0,
                new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, null, false, CLIENT_TYPE_OTN_ETH));
        // Builds { ETH, OTN } with ETH first, the reverse of CLIENT_TYPE_OTN_ETH.
        ussFacModel.put(
                "USSM_P-OTU4_CLIENT_ODUTTP_TYPE2_CLIENTTYPE-ETH",
                new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH, CLIENT_TYPE.OTN }));
        ussFacModel.put(
                "USSM_P-OTU4_CLIENT_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU0",
                new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 1, false, 1, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX },
                        false, false, null, false, CLIENT_TYPE_OTN_ETH, NO_BIT_RATES,
                        NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put(
                "USSM_P-OTU4_CLIENT_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU1",
                new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 2, false, 2, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX },
                        false, false, null, false, CLIENT_TYPE_OTN_ETH, NO_BIT_RATES,
                        NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put(
                "USSM_P-OTU4_CLIENT_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU2",
                new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 8, false, 8, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX },
                        false, false, null, false, CLIENT_TYPE_OTN_ETH, NO_BIT_RATES,
                        NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put(
                "USSM_P-OTU4_CLIENT_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU2E",
                new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 8, false, 8, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX },
                        false, false, null, false, CLIENT_TYPE_OTN_ETH, NO_BIT_RATES,
                        NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put(
                "USSM_P-OTU4_CLIENT_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU3",
                new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 31, false, 31, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX },
                        false, false, null, false, CLIENT_TYPE_OTN_ETH, NO_BIT_RATES,
                        NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put(
                "USSM_P-OTU4_CLIENT_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODUFLEX",
                new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 80, true, 1, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX },
                        false, false, null, false, CLIENT_TYPE_OTN_ETH, NO_BIT_RATES,
                        NO_ODUCTP_CLIENT_TYPE));

        // The order of this rate list puts ODUFLEX before ODU4. Lists elsewhere vary in order, so
        // a consumer that shows them in array order will show different sequences.
        ussFacModel.put("USSM_P-OTU4_CLIENT_ODUCTP_TYPE2", new AddChildModel(true,
                MAPPING_TYPE.GMP, 80, 80, 1, false, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU4 }, false, true, null, false, null,
                NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU4_CLIENT_ODUCTP_TYPE2_ODU1", new AddChildModel(true,
                MAPPING_TYPE.GMP, 80, 80, 2, false, 2, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU4 }, false, true, null, false, null,
                NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU4_CLIENT_ODUCTP_TYPE2_ODU2", new AddChildModel(true,
                MAPPING_TYPE.GMP, 80, 80, 8, false, 8, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU4 }, false, true, null, false, null,
                NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU4_CLIENT_ODUCTP_TYPE2_ODU2E", new AddChildModel(true,
                MAPPING_TYPE.GMP, 80, 80, 8, false, 8, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU4 }, false, true, null, false, null,
                NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU4_CLIENT_ODUCTP_TYPE2_ODU3", new AddChildModel(true,
                MAPPING_TYPE.GMP, 80, 80, 31, false, 31, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU4 }, false, true, null, false, null,
                NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU4_CLIENT_ODUCTP_TYPE2_ODUFLEX", new AddChildModel(true,
                MAPPING_TYPE.GMP, 80, 80, 80, true, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU4 }, false, true, null, false, null,
                BIT_RATES, ODUCTP_CLIENT_TYPE));
        // The same-rate ODU4 suffix uses false and 1, 0, like the ODU3 and ODU2 cases.
        ussFacModel.put("USSM_P-OTU4_CLIENT_ODUCTP_TYPE2_ODU4", new AddChildModel(false,
                MAPPING_TYPE.GMP, 1, 0, 1, false, 1, false, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU4 }, false, true, null, false, null,
                new String[0], new Constant[0]));

        ussFacModel.put("USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2", new AddChildModel(
                MAPPING_TYPE.GMP, 80, 80, 1, true, true, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU0_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU1_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 2, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU2_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put(
                "USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU2E_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU3_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 31, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODUFLEX_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 80, true, 1, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false, false,
                        null, false, new CLIENT_TYPE[] { CLIENT_TYPE.ETH }, NO_BIT_RATES,
                        NO_ODUCTP_CLIENT_TYPE));

        ussFacModel.put(
                "USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODU0_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 1, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false, true,
                        null, false, null));
        ussFacModel.put("USSM_P-ODU4_LINE_ODUCTP_TYPE1", new AddChildModel(MAPPING_TYPE.GMP, 80,
                80, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1,
                        ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false,
                true, null, false, null));
        ussFacModel.put("USSM_P-ODU4_LINE_ODUCTP_TYPE1_ODU1", new AddChildModel(MAPPING_TYPE.GMP,
                80, 80, 2, true, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU4_LINE_ODUCTP_TYPE1_ODU2", new AddChildModel(MAPPING_TYPE.GMP,
                80, 80, 8, true, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU4_LINE_ODUCTP_TYPE1_ODU2E", new AddChildModel(MAPPING_TYPE.GMP,
                80, 80, 8, true, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU4_LINE_ODUCTP_TYPE1_ODU3", new AddChildModel(MAPPING_TYPE.GMP,
                80, 80, 31, true, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU4_LINE_ODUCTP_TYPE1_ODUFLEX", new AddChildModel(
                MAPPING_TYPE.GMP, 80, 80, 80, true, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU3 }, false, true, null, false,
                CLIENT_TYPE_OTN, BIT_RATES, ODUCTP_CLIENT_TYPE));

        ussFacModel.put("USSM_P-ODU4_LINE_TCMCTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 4, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-ODU4_LINE_TCMTTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 4, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

        ussFacModel.put("USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODU1_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 2, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false, true,
                        null, false, null));
        ussFacModel.put("USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODU2_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false, true,
                        null, false, null));
        ussFacModel.put("USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODU2E_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false, true,
                        null, false, null));
        ussFacModel.put("USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODU3_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 31, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false, true,
                        null, false, null));
        ussFacModel.put("USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODUFLEX_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 80, true, 1, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODUFLEX, ODU_RATE.ODU3 }, false, true,
                        null, false, CLIENT_TYPE_OTN, BIT_RATES, ODUCTP_CLIENT_TYPE));

        // odu4 TCM
        ussFacModel.put("USSM_P-ODU4_CLIENT-OTN_PTSSIZE-ODU0_TCMTTP_TYPE2", new AddChildModel(
                MAPPING_TYPE.AMP, 80, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODU4_CLIENT-OTN_PTSSIZE-ODU0_TCMCTP_TYPE2", new AddChildModel(
                MAPPING_TYPE.AMP, 80, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE2", new AddChildModel(
                MAPPING_TYPE.AMP, 80, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_TCMCTP_TYPE2", new AddChildModel(
                MAPPING_TYPE.AMP, 80, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, TCM_MODE_ALL, false, null));

        // odu3 TCM
        ussFacModel.put("USSM_P-ODU3_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE2", new AddChildModel(
                MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false,
                false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODU3_CLIENT_PTSSIZE-ODU0_TCMCTP_TYPE2", new AddChildModel(
                MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false,
                false, TCM_MODE_ALL, false, null));

        // OTU4 TCM
        ussFacModel.put("USSM_P-OTU4_CLIENT_TCMTTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 1,
                0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-OTU4_CLIENT_TCMCTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 1,
                0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_MODE_ALL, false, null));

        // 7.USSM_P-ODU_TYPE
        ussFacModel.put("USSM_P-ODU4_CLIENT-OTN_PTSSIZE-ODU0_ODUTTP_CLIENT-ETH_ODU0_TYPE2",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU4_CLIENT-OTN_PTSSIZE-ODU0_ODUTTP_CLIENT-ETH_ODU1_TYPE2",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 2, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU4_CLIENT-OTN_PTSSIZE-ODU0_ODUTTP_CLIENT-ETH_ODU2_TYPE2",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU4_CLIENT-OTN_PTSSIZE-ODU0_ODUTTP_CLIENT-ETH_ODU2E_TYPE2",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU4_CLIENT-OTN_PTSSIZE-ODU0_ODUTTP_CLIENT-ETH_ODU3_TYPE2",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 31, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU4_CLIENT-OTN_PTSSIZE-ODU0_ODUTTP_CLIENT-ETH_ODUFLEX_TYPE2",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 80, true, 1, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false, false,
                        null, false, new CLIENT_TYPE[] { CLIENT_TYPE.ETH }, NO_BIT_RATES,
                        NO_ODUCTP_CLIENT_TYPE));

        // 8. USSM_ETHxx
        ussFacModel.put("USSM_P-ETH100G_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 4, 0,
                0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

        // 9. USSM_PECTYPE
        ussFacModel.put("USSM_P-USSM_CLIENT_ETTP_TYPE2", new AddChildModel(false,
                MAPPING_TYPE.NONE, 1, 0, 1, false, 8, false, false, null,
                new ODU_RATE[] { ODU_RATE.ETH100G }, false, false, null, false, null,
                new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-USSM_CLIENT_ETTP", new AddChildModel(false, MAPPING_TYPE.NONE,
                1, 0, 1, false, 8, false, false, null, new ODU_RATE[] { ODU_RATE.ETH100G }, false,
                false, null, false, null, new String[0], new Constant[0]));

        // 10.USSM_P-CLASSTYPE
        ussFacModel.put("USSM_P-ETH100G_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 0,
                1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, true, true,
                TCM_TERMINATED_ONLY, false, null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-ETH10G_ODUCTP", new AddChildModel(false, MAPPING_TYPE.BMP, 1, 0,
                1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, true, true,
                TCM_TERMINATED_ONLY, false, null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-OC192_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 0,
                1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, true, true,
                TCM_TERMINATED_ONLY, false, null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-STM64_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 0,
                1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, true, true,
                TCM_TERMINATED_ONLY, false, null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-ETH40G_ODUCTP", new AddChildModel(false, MAPPING_TYPE.IMP, 1, 0,
                1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU3 }, true, true,
                TCM_TERMINATED_ONLY, false, null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-OTU4_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 0,
                1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, true, true,
                null, false, null, new String[0], new Constant[0]));

        // 11.USSM_PECTYPE-USSM_TYPE2
        ussFacModel.put("USSM_PECTYPE-USSM_TYPE2_P-OTU2_CLIENT_ODUCTP_TYPE2",
                new AddChildModel(false, MAPPING_TYPE.GMP, 1, 0, 1, false, 1, false, false, null,
                        new ODU_RATE[] { ODU_RATE.ODU2 }, true, true, null, false, null,
                        new String[0], new Constant[0]));
        ussFacModel.put("USSM_PECTYPE-USSM_TYPE2_P-OTU2E_CLIENT_ODUCTP_TYPE2", new AddChildModel(
                false, MAPPING_TYPE.GMP, 1, 0, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODU2E }, true, true, null, false, null, new String[0],
                new Constant[0]));

        ussFacModel.put("USSM_P-ETH100G_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1,
                false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ETH100G_LINE_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1,
                false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ETH40G_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1,
                false, false, null, new ODU_RATE[] { ODU_RATE.ODU3 }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ETH40G_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU3 }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-USSM_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 1,
                false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_MODE_ALL, false, null));
        // Passes ODU4 although the key names OTU2.
        ussFacModel.put("USSM_P-OTU2_CLIENT_TCMCTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 4,
                0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-OTU2E_CLIENT_TCMTTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP,
                1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-OTU3_CLIENT_TCMTTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 1,
                0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU3 }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-OTU3_CLIENT_TCMCTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 4,
                0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU3 }, false, false, TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-OTU2E_CLIENT_TCMCTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 4,
                0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false, TCM_MODE_ALL, false, null));
        // Passes 0 in the fourth position, like the ETH100G client entry.
        ussFacModel.put("USSM_P-ETH10G_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
                0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ETH10G_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1,
                false, false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false, TCM_TERMINATED_ONLY, false, null));

        ussFacModel.put("USSM_P-OC192_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false,
                false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-STM64_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false,
                false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-WAN_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false,
                false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));

        // 14 USSM_P-GXXX
        ussFacModel.put("USSM_P-G200_TRANSMODE-35GBAUD_100G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC2, ODU_RATE.OTUC3, ODU_RATE.OTUC4, ODU_RATE.OTUC5 }, false, false,
                null, false, null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-G300_TRANSMODE-35GBAUD_150G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC3, ODU_RATE.OTUC4, ODU_RATE.OTUC5 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-G400_TRANSMODE-35GBAUD_200G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC4, ODU_RATE.OTUC5 }, false, false, null, false, null,
                new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-G500_TRANSMODE-35GBAUD_250G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC5 }, false, false, null, false, null, new String[0],
                new Constant[0]));

        // 16 about Line
        ussFacModel.put("USSM_P-G200_TRANSMODE-56GBAUD_100G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC2, ODU_RATE.OTUC3, ODU_RATE.OTUC4, ODU_RATE.OTUC5 }, false, false,
                null, false, null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-G300_TRANSMODE-56GBAUD_150G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC3, ODU_RATE.OTUC4, ODU_RATE.OTUC5 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-G400_TRANSMODE-56GBAUD_200G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC4, ODU_RATE.OTUC5 }, false, false, null, false, null,
                new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-G500_TRANSMODE-56GBAUD_250G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC5 }, false, false, null, false, null, new String[0],
                new Constant[0]));
        // G600 and G800 go back to lists without OTUC5.
        ussFacModel.put("USSM_P-G600_TRANSMODE-56GBAUD_300G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false, false, null, false, null,
                new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-G800_TRANSMODE-56GBAUD_400G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC4 }, false, false, null, false, null, new String[0],
                new Constant[0]));
        return ussFacModel;
    }
}
