package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;
import com.jalnovel.optical.viking.util.Constant;
import java.util.HashMap;
import java.util.Map;

/**
 * Static lookup data for adding child facilities on OTN equipment. Each entry pairs a facility
 * name with the settings the add-child dialog offers for it. The instance fields and constructors
 * are defined elsewhere, so each entry can only be read by argument position.
 */
public class AddChildModel {
	// Type of mapping between ODUX and its client
	public enum MAPPING_TYPE {
		AMP, GMP, BMP, IMP, NONE
	};

	/**
	 * These arrays are shared by every entry that uses them, so changing an element changes all of
	 * those entries at once.
	 */
	public static final CLIENT_TYPE[] CLIENT_TYPE_OTN = new CLIENT_TYPE[] {CLIENT_TYPE.OTN};
	public static final CLIENT_TYPE[] CLIENT_TYPE_ETH = new CLIENT_TYPE[] {CLIENT_TYPE.ETH};

	// None array
	public static final String[] NO_BIT_RATES = new String[0];
	public static final Constant[] NO_ODUCTP_CLIENT_TYPE = new Constant[0];

	// TCM mode array
	public static final TCM_MODE[] TCM_MONITOR_ONLY = new TCM_MODE[] {TCM_MODE.MONITOR};

	/**
	 * This holds every TCM_MODE constant. Adding a constant to the enum widens every entry that
	 * uses this array.
	 */
	public static final TCM_MODE[] TCM_MODE_ALL = TCM_MODE.values();

	/**
	 * This is the TCM choice used by nearly all TCMCTP and TCMTTP entries below. It is protected
	 * rather than public like the other TCM arrays.
	 */
	protected static final TCM_MODE[] TCM_TERMINATED_ONLY = new TCM_MODE[] {TCM_MODE.TERMINATED};


	// Child model configurations of the TRM card, keyed by facility name
	private static Map<String, AddChildModel> getChildModelForTRMCard() {
		// Entries use several constructor overloads. The longest takes a leading boolean, a
		// MAPPING_TYPE, three ints, a boolean, an int, two booleans, a null, the ODU_RATE choices,
		// two booleans, TCM modes, a boolean, a null, a String array and a Constant array.
		Map<String, AddChildModel> trmFacModel = new HashMap<String, AddChildModel>();

		// Line OTUTTP entries share the numbers 1, 32, 8 and 8 and differ only in their OTUC rate
		// lists. Each list starts at the lowest OTUC the line rate allows. For example, 150G
		// starts at OTUC2 and 250G starts at OTUC3.
		trmFacModel.put("TRM_P-TRM_TRANSMODE-35GBAUD_100G_LINE_OTUTTP", new AddChildModel(false,
			MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
			ODU_RATE.OTUC1, ODU_RATE.OTUC2,
			ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false,
			false, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-TRM_TRANSMODE-35GBAUD_150G_LINE_OTUTTP", new AddChildModel(false,
			MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
			 ODU_RATE.OTUC2, ODU_RATE.OTUC3,
			ODU_RATE.OTUC4 }, false, false, null, false, null, new String[0],
			new Constant[0]));

		trmFacModel.put("TRM_P-TRM_TRANSMODE-35GBAUD_200G_LINE_OTUTTP", new AddChildModel(false,
			MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
			ODU_RATE.OTUC2, ODU_RATE.OTUC3,
			ODU_RATE.OTUC4 }, false, false, null, false, null, new String[0],
			new Constant[0]));

		trmFacModel.put("TRM_P-TRM_TRANSMODE-35GBAUD_250G_LINE_OTUTTP", new AddChildModel(false,
			MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
			ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false, false,
			null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-TRM_TRANSMODE-56GBAUD_100G_LINE_OTUTTP", new AddChildModel(false,
			MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
			ODU_RATE.OTUC1, ODU_RATE.OTUC2,
			ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false,
			false, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-TRM_TRANSMODE-56GBAUD_150G_LINE_OTUTTP", new AddChildModel(false,
			MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
			 ODU_RATE.OTUC2, ODU_RATE.OTUC3,
			ODU_RATE.OTUC4 }, false, false, null, false, null, new String[0],
			new Constant[0]));


		trmFacModel.put("TRM_P-TRM_TRANSMODE-56GBAUD_250G_LINE_OTUTTP", new AddChildModel(false,
			MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
			ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false, false,
			null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-TRM_TRANSMODE-56GBAUD_350G_LINE_OTUTTP", new AddChildModel(false,
			MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
			 ODU_RATE.OTUC4 }, false, false, null, false,
			null, new String[0], new Constant[0]));

	    // The TYPE3 transmode entries extend the OTUC choices up to OTUC8. The lower bound still
	    // follows the line rate: G200 starts at OTUC2, G400 at OTUC4 and G800 at OTUC8.
	    trmFacModel.put("TRM_P-G200_TRANSMODE-35GBAUD_100G_LINE_OTUTTP_TYPE3", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                ODU_RATE.OTUC2, ODU_RATE.OTUC3, ODU_RATE.OTUC4,  ODU_RATE.OTUC5, ODU_RATE.OTUC6  , ODU_RATE.OTUC7, ODU_RATE.OTUC8 },false, false, null, false, null, new String[0],
                new Constant[0]));
		
		trmFacModel.put("TRM_P-G200_TRANSMODE-56GBAUD_100G_LINE_OTUTTP_TYPE3", new AddChildModel(
				false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
						  ODU_RATE.OTUC2, ODU_RATE.OTUC3, ODU_RATE.OTUC4 , ODU_RATE.OTUC5,  ODU_RATE.OTUC6, ODU_RATE.OTUC7 , ODU_RATE.OTUC8   },false, false, null, false, null, new String[0],
				new Constant[0]));
		
	    trmFacModel.put("TRM_P-G300_TRANSMODE-35GBAUD_150G_LINE_OTUTTP_TYPE3", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                ODU_RATE.OTUC3, ODU_RATE.OTUC4 , ODU_RATE.OTUC5,  ODU_RATE.OTUC6, ODU_RATE.OTUC7 , ODU_RATE.OTUC8   }, false, false, null, false, null, new String[0],
                new Constant[0]));
		
		trmFacModel.put("TRM_P-G300_TRANSMODE-56GBAUD_150G_LINE_OTUTTP_TYPE3", new AddChildModel(
				false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
						  ODU_RATE.OTUC3, ODU_RATE.OTUC4 , ODU_RATE.OTUC5,  ODU_RATE.OTUC6, ODU_RATE.OTUC7 , ODU_RATE.OTUC8    }, false, false, null, false, null, new String[0],
				new Constant[0]));	
		
		trmFacModel.put("TRM_P-G400_TRANSMODE-35GBAUD_200G_LINE_OTUTTP_TYPE3", new AddChildModel(
				false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
						 ODU_RATE.OTUC4, ODU_RATE.OTUC5, ODU_RATE.OTUC6 , ODU_RATE.OTUC7 , ODU_RATE.OTUC8    }, false, false, null, false, null, new String[0],
				new Constant[0]));	

	    // The TYPE5 variant at the same baud and rate allows only OTUC4, while TYPE3 allows OTUC4
	    // through OTUC8.
	    trmFacModel.put("TRM_P-G400_TRANSMODE-35GBAUD_200G_LINE_OTUTTP_TYPE5", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                ODU_RATE.OTUC4 }, false, false, null, false, null, new String[0],
                new Constant[0]));    
		
	    trmFacModel.put("TRM_P-G500_TRANSMODE-35GBAUD_250G_LINE_OTUTTP_TYPE3", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                ODU_RATE.OTUC5, ODU_RATE.OTUC6, ODU_RATE.OTUC7 , ODU_RATE.OTUC8 }, false, false, null, false, null, new String[0],
                new Constant[0]));
		
		trmFacModel.put("TRM_P-G400_TRANSMODE-56GBAUD_200G_LINE_OTUTTP_TYPE3", new AddChildModel(
				false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
						 ODU_RATE.OTUC4, ODU_RATE.OTUC5, ODU_RATE.OTUC6 , ODU_RATE.OTUC7 , ODU_RATE.OTUC8    }, false, false, null, false, null, new String[0],
				new Constant[0]));
		
		trmFacModel.put("TRM_P-G400_TRANSMODE-56GBAUD_200G_LINE_OTUTTP_TYPE5", new AddChildModel(
				false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
						 ODU_RATE.OTUC4 }, false, false, null, false, null, new String[0],
				new Constant[0]));

		trmFacModel.put("TRM_P-G500_TRANSMODE-56GBAUD_250G_LINE_OTUTTP_TYPE3", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                ODU_RATE.OTUC5, ODU_RATE.OTUC6, ODU_RATE.OTUC7 , ODU_RATE.OTUC8 }, false, false, null, false, null, new String[0],
                new Constant[0]));
	

		trmFacModel.put("TRM_P-G600_TRANSMODE-56GBAUD_300G_LINE_OTUTTP_TYPE3", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                ODU_RATE.OTUC6, ODU_RATE.OTUC7 , ODU_RATE.OTUC8 }, false, false, null, false, null, new String[0],
                new Constant[0]));
		
		trmFacModel.put("TRM_P-G700_TRANSMODE-56GBAUD_350G_LINE_OTUTTP_TYPE3", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                ODU_RATE.OTUC7 , ODU_RATE.OTUC8 }, false, false, null, false, null, new String[0],
                new Constant[0]));
		
		
		trmFacModel.put("TRM_P-G800_TRANSMODE-56GBAUD_400G_LINE_OTUTTP_TYPE3", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] { ODU_RATE.OTUC8 }, false, false, null, false, null, new String[0],
                new Constant[0]));
		
		
		// OTUCn ODUTTP entries hold exactly one ODUCn rate, matched to n, with every int set to 1.
		trmFacModel.put("TRM_P-OTUC5_LINE_ODUTTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 1, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC5 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC6_LINE_ODUTTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 1, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC6 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC7_LINE_ODUTTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 1, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC7 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC8_LINE_ODUTTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 1, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC8 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        
        // The first two ints of an ODUCn line ODUCTP are 10 times n and 20 times n, and the third
        // is fixed at 20. For example, ODUC5 gives 50, 100, 20 and ODUC8 gives 80, 160, 20.
        trmFacModel.put("TRM_P-ODUC5_LINE_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                50, 100, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC6_LINE_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                60, 120, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC7_LINE_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                70, 140, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC8_LINE_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                80, 160, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, true, null, false,
                null, new String[0], new Constant[0]));
        
        // For an OTUCn ODUCTP the second, third and fifth ints are 20 times n. For example, OTUC5
        // gives 100 and OTUC8 gives 160.
        trmFacModel.put("TRM_P-OTUC5_LINE_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 100, 100, false, 100, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC5 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC6_LINE_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 120, 120, false, 120, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC6 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC7_LINE_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 140, 140, false, 140, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC7 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC8_LINE_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 160, 160, false, 160, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC8 }, true, true, null, false,
                null, new String[0], new Constant[0]));

        // Client OTUTTP entries pass 0 as the second int, unlike the line entries, which pass 32.
        trmFacModel.put("TRM_P-G500_CLIENT_OTUTTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.NONE,
                1, 0, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.OTUC5 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        trmFacModel.put("TRM_P-G600_CLIENT_OTUTTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.NONE,
                1, 0, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.OTUC6 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        trmFacModel.put("TRM_P-G700_CLIENT_OTUTTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.NONE,
                1, 0, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.OTUC7 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        trmFacModel.put("TRM_P-G800_CLIENT_OTUTTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.NONE,
                1, 0, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.OTUC8 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        
        
        // The client OTUCn ODUCTP entries use the same numbers as the matching line TYPE3 entries,
        // 20 times n.
        trmFacModel.put("TRM_P-OTUC5_CLIENT_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 100, 100, false, 100, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC5 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC6_CLIENT_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 120, 120, false, 120, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC6 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC7_CLIENT_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 140, 140, false, 140, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC7 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        
        trmFacModel.put("TRM_P-OTUC8_CLIENT_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 160, 160, false, 160, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC8 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
		trmFacModel.put("TRM_P-TRM_TRANSMODE-56GBAUD_200G_LINE_OTUTTP", new AddChildModel(false,
			MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
			ODU_RATE.OTUC2, ODU_RATE.OTUC3,
			ODU_RATE.OTUC4 }, false, false, null, false, null, new String[0],
			new Constant[0]));

		trmFacModel.put("TRM_P-TRM_TRANSMODE-56GBAUD_300G_LINE_OTUTTP", new AddChildModel(false,
			MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
			ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false, false,
			null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-TRM_TRANSMODE-56GBAUD_400G_LINE_OTUTTP", new AddChildModel(false,
			MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null,
			new ODU_RATE[] { ODU_RATE.OTUC4 }, false, false, null, false, null, new String[0],
			new Constant[0]));

		trmFacModel.put("TRM_P-TRM_LINE_OTUTTP", new AddChildModel(false,
			MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
			ODU_RATE.OTUC1, ODU_RATE.OTUC2, ODU_RATE.OTUC3,
			ODU_RATE.OTUC4 }, false, false, null, false, null, new String[0],
			new Constant[0]));

		// The STTP and CBRTTP multiservice entries pass a null MAPPING_TYPE and zeros for the
		// first three ints. Code that reads this map must allow for a null mapping.
		trmFacModel.put("TRM_P-TRM_CLIENT_MULTISERVICE_STTP", new AddChildModel(false, null, 0, 0, 0, false, 8, false, false, null,
			new ODU_RATE[] { ODU_RATE.OC192, ODU_RATE.STM64 }, false, false, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-TRM_CLIENT_MULTISERVICE_CBRTTP", new AddChildModel(false, null, 0, 0, 0, false, 8, false, false, null,
			new ODU_RATE[] { ODU_RATE.FC14025, ODU_RATE.FC28050 }, false, false, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-TRM_CLIENT_MULTISERVICEHEADEND_STTP", new AddChildModel(false, null, 0, 0, 0, false, 8, false, false, null,
			new ODU_RATE[] { ODU_RATE.OC192, ODU_RATE.STM64 }, false, false, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OTUC1_LINE_ODUTTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 1,
			1, false, 1, false, false, null, new ODU_RATE[] {
				ODU_RATE.ODUC1 }, false, false, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OTUC2_LINE_ODUTTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 1,
			1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC2 }, false, false, null, false, null, new String[0],
			new Constant[0]));

		trmFacModel.put("TRM_P-OTUC3_LINE_ODUTTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 1,
			1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC3 }, false, false, null, false, null, new String[0],
			new Constant[0]));

		trmFacModel.put("TRM_P-OTUC4_LINE_ODUTTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 1,
			1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC4 }, false, false, null, false, null, new String[0],
			new Constant[0]));

		trmFacModel.put("TRM_P-OTUC4_LINE_ODUCTP_TYPE5", new AddChildModel(false, MAPPING_TYPE.GMP,
            1, 1, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, true, null, false,
            null, new String[0], new Constant[0]));

		// This uses the shorter overload that ends in a CLIENT_TYPE array instead of the String
		// and Constant arrays. ODUC4 gives a first int of 4.
		trmFacModel.put("TRM_P-ODUC4_LINE_MULTISERVICEHEADEND_ODUTTP", new AddChildModel(
			MAPPING_TYPE.GMP, 4, 80, 20, true, true, null,
			new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, null, false, CLIENT_TYPE_OTN));

		// The ODU4 line ODUTTP is the only entry here with 80, 80, 1 and six low-order ODU rates,
		// and it passes the ETH client type.
		trmFacModel.put("TRM_P-ODU4_LINE_ODUTTP",
			new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 1, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU0,
				ODU_RATE.ODU1,
				ODU_RATE.ODUFLEX,
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU3 }, false, false, null, false, CLIENT_TYPE_ETH));

		trmFacModel.put("TRM_P-ODUC2_LINE_MULTISERVICEHEADEND_ODUTTP", new AddChildModel(
			MAPPING_TYPE.GMP, 20, 40, 20, true, true, null,
			new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, null, false, CLIENT_TYPE_OTN));

		trmFacModel.put("TRM_P-ODUC2_LINE_MULTISERVICEHEADEND_ODUCTP", new AddChildModel(false,
			MAPPING_TYPE.GMP, 20, 40, 20, false, 20, true, true, null, new ODU_RATE[] {
			ODU_RATE.ODU4 }, false, true,
			null, false, null, new String[0], new Constant[0]));

		// This follows the ODUCn CTP rule: ODUC1 gives 10 and 20, with 20 as the third int.
		trmFacModel.put("TRM_P-ODUC1_LINE_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 10,
			20, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false,
			true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC2_LINE_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 20,
			40, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false,
			true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC3_LINE_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 30,
			60, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false,
			true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC4_LINE_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 40,
			80, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false,
			true, null, false, null, new String[0], new Constant[0]));

		// TYPE2 entries set the leading boolean to true. The third and fifth ints vary by suffix:
		// 2 for the plain, ODU2 and ODU2E variants, 20 for ODU4, and 6 with 3 for ODUFLEX.
		trmFacModel.put("TRM_P-ODUC1_LINE_ODUCTP_TYPE2", new AddChildModel(true, MAPPING_TYPE.GMP,
			10, 20, 2, false, 2, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		// ODUFLEX variants are the only TYPE2 entries whose boolean after the three ints is true,
		// and the only ones where the third and fifth ints differ (6 and 3).
		trmFacModel.put("TRM_P-ODUC1_LINE_ODUCTP_TYPE2_ODUFLEX", new AddChildModel(true, MAPPING_TYPE.GMP,
			10, 20, 6, true, 3, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC1_LINE_ODUCTP_TYPE2_ODU2", new AddChildModel(true, MAPPING_TYPE.GMP,
				10, 20, 2, false, 2, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC1_LINE_ODUCTP_TYPE2_ODU2E", new AddChildModel(true, MAPPING_TYPE.GMP,
				10, 20, 2, false, 2, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC1_LINE_ODUCTP_TYPE2_ODU4", new AddChildModel(true, MAPPING_TYPE.GMP,
				10, 20, 20, false, 20, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));


		trmFacModel.put("TRM_P-ODUC2_LINE_ODUCTP_TYPE2", new AddChildModel(true, MAPPING_TYPE.GMP,
			20, 40, 2, false, 2, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC2_LINE_ODUCTP_TYPE2_ODUFLEX", new AddChildModel(true, MAPPING_TYPE.GMP,
				20, 40, 6, true, 3, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC2_LINE_ODUCTP_TYPE2_ODU2", new AddChildModel(true, MAPPING_TYPE.GMP,
				20, 40, 2, false, 2, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC2_LINE_ODUCTP_TYPE2_ODU2E", new AddChildModel(true, MAPPING_TYPE.GMP,
				20, 40, 2, false, 2, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC2_LINE_ODUCTP_TYPE2_ODU4", new AddChildModel(true, MAPPING_TYPE.GMP,
				20, 40, 20, false, 20, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));


		trmFacModel.put("TRM_P-ODUC3_LINE_ODUCTP_TYPE2", new AddChildModel(true, MAPPING_TYPE.GMP,
				30, 60, 2, false, 2, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC3_LINE_ODUCTP_TYPE2_ODUFLEX", new AddChildModel(true, MAPPING_TYPE.GMP,
				30, 60, 6, true, 3, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC3_LINE_ODUCTP_TYPE2_ODU2", new AddChildModel(true, MAPPING_TYPE.GMP,
				30, 60, 2, false, 2, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC3_LINE_ODUCTP_TYPE2_ODU2E", new AddChildModel(true, MAPPING_TYPE.GMP,
				30, 60, 2, false, 2, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC3_LINE_ODUCTP_TYPE2_ODU4", new AddChildModel(true, MAPPING_TYPE.GMP,
				30, 60, 20, false, 20, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC4_LINE_ODUCTP_TYPE2", new AddChildModel(true, MAPPING_TYPE.GMP,
				40, 80, 2, false, 2, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC4_LINE_ODUCTP_TYPE2_ODUFLEX", new AddChildModel(true, MAPPING_TYPE.GMP,
				40, 80, 6, true, 3, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		// This uses the MAPPING_TYPE-first overload with the shared empty arrays. The first three
		// ints are all 80, and the int after the boolean is 1.
		trmFacModel.put("TRM_P-ODUC4_LINE_ODUCTP_TYPE5", new AddChildModel(MAPPING_TYPE.GMP,
				80, 80, 80, true, 1, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODUFLEX}, false, true, null, false, null, NO_BIT_RATES,
				NO_ODUCTP_CLIENT_TYPE));

		// Its second int is 0, as with other client entries, and it restricts TCM to terminated
		// only.
		trmFacModel.put("TRM_P-ETH400G_CLIENT_ODUCTP_TYPE5", new AddChildModel(MAPPING_TYPE.GMP,
                 1, 0, 1, true, 1, false, false, null, new ODU_RATE[] {
                ODU_RATE.ODUFLEX}, true, true, TCM_TERMINATED_ONLY, false, null, NO_BIT_RATES,
                NO_ODUCTP_CLIENT_TYPE));

		trmFacModel.put("TRM_P-ODUC4_LINE_ODUCTP_TYPE2_ODU2", new AddChildModel(true, MAPPING_TYPE.GMP,
				40, 80, 2, false, 2, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC3_LINE_ODUCTP_TYPE2_ODU2E", new AddChildModel(true, MAPPING_TYPE.GMP,
				30, 60, 2, false, 2, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC4_LINE_ODUCTP_TYPE2_ODU4", new AddChildModel(true, MAPPING_TYPE.GMP,
				40, 80, 20, false, 20, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		// Although its key says ODU4, this entry uses the ODUC4 numbers 40, 80, 20.
		trmFacModel.put("TRM_P-ODU4_LINE_ODUCTP", new AddChildModel(true, MAPPING_TYPE.GMP, 40,
			80, 20, false, 20, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		// TCM entries use a 13-argument overload. The first int follows the container size: ODUC1
		// gives 1 and ODUC4 gives 4. ODU4 and OTU4 use 1.
		trmFacModel.put("TRM_P-ODUC1_LINE_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC2_LINE_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 2, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC3_LINE_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 3, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC4_LINE_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODU4_LINE_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC4_LINE_MULTISERVICEHEADEND_TCMCTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODU4_LINE_MULTISERVICEHEADEND_TCMCTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC2_LINE_MULTISERVICEHEADEND_TCMCTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 2, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC1_LINE_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC2_LINE_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 2, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC3_LINE_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 3, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC4_LINE_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC4_LINE_TCMTTP_TYPE5", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 0,
            false, false, null, new ODU_RATE[] { ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY, false, null));
		

		trmFacModel.put("TRM_P-ODU4_LINE_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		// In this multiservice headend ODUC4 TCMTTP the first int is 1, while the matching TCMCTP
		// entry above uses 4.
		trmFacModel.put("TRM_P-ODUC4_LINE_MULTISERVICEHEADEND_TCMTTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODU4_LINE_MULTISERVICEHEADEND_TCMTTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC2_LINE_MULTISERVICEHEADEND_TCMTTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 2, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OTUC1_LINE_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OTUC2_LINE_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 2, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OTUC3_LINE_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 3, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OTUC4_LINE_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		// OTUC5 to OTUC8 TCMTTP entries carry n as the first int and set the third int to 1, while
		// OTUC1 to OTUC4 set it to 0.
		trmFacModel.put("TRM_P-OTUC5_LINE_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 5, 0, 1,
		        false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OTUC6_LINE_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 6, 0, 1,
		        false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));
		
		trmFacModel.put("TRM_P-OTUC7_LINE_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 7, 0, 1,
		        false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));
		
		trmFacModel.put("TRM_P-OTUC8_LINE_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 8, 0, 1,
		        false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC1_CLIENT_TCMCTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC2_CLIENT_TCMCTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 2, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC3_CLIENT_TCMCTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 3, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC4_CLIENT_TCMCTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OTU4_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		// The FC client TCMCTP entries use the shortest overload, ten arguments ending at the TCM
		// modes. That overload takes no trailing boolean or null.
		trmFacModel.put("TRM_P-FC14025_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.NONE, 1, 0,
			0, false, null, new ODU_RATE[] { ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY));

		trmFacModel.put("TRM_P-FC28050_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.NONE, 1, 0,
			0, false, null, new ODU_RATE[] { ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY));

		trmFacModel.put("TRM_P-ODUC1_CLIENT_TCMTTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
				false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC2_CLIENT_TCMTTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 2, 0, 0,
				false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC3_CLIENT_TCMTTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 3, 0, 0,
				false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC4_CLIENT_TCMTTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 0,
				false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));



		// The ETH100G client TCMCTP carries 4 as its first int, while the ETH100G TCMTTP below
		// carries 1.
		trmFacModel.put("TRM_P-ETH100G_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ETH400G_CLIENT_TCMCTP_TYPE5", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 0,
                false, false, null, new ODU_RATE[] { ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ETH10G_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OC192_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-STM64_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ETH10G_CLIENT_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
				false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OC192_CLIENT_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
				false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ETH100G_CLIENT_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1,
				0, 0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-TRM_CLIENT_ETTP_TYPE4", new AddChildModel(false, MAPPING_TYPE.NONE,
				1, 0, 1, false, 8, false, false, null, new ODU_RATE[] { ODU_RATE.ETH10G,
				ODU_RATE.ETH1G }, false, false, null, false,
			null, new String[0], new Constant[0]));

		// The TRM_PECTYPE keys carry a card-type prefix before the P- part. Lookups must use the
		// full key.
		trmFacModel.put("TRM_PECTYPE-TRM_TYPE2_P-OTU2E_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
				false, false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_PECTYPE-TRM_TYPE2_P-OTU2E_CLIENT_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
				false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_PECTYPE-TRM_TYPE2_P-OTU2_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_PECTYPE-TRM_TYPE2_P-OTU2_CLIENT_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_PECTYPE-TRM_TYPE2_P-OTU4_CLIENT_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_PECTYPE-TRM_TYPE2_P-OTU4_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OTU4_CLIENT_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC4_LINE_MULTISERVICEHEADEND_ODUCTP_TYPE2",
			new AddChildModel(true, MAPPING_TYPE.GMP, 40, 80, 20, false, 20, true, true, null,
			new ODU_RATE[] { ODU_RATE.ODU4 }, false, true, null, false,
			null, new String[0], new Constant[0]));

		// This is the only multiservice headend CTP with a false leading boolean and ODU2 and
		// ODU2E children, with 10, 80 and 8 as its ints.
		trmFacModel.put("TRM_P-ODU4_LINE_MULTISERVICEHEADEND_ODUCTP_TYPE2",
			new AddChildModel(false, MAPPING_TYPE.GMP, 10, 80, 8, false, 8, true, true, null,
			new ODU_RATE[] { ODU_RATE.ODU2, ODU_RATE.ODU2E }, false, true, null, false,
			null, new String[0], new Constant[0]));

		// A client ODUCTP entry uses 1, 0, 1 as its ints, with both booleans after the rate list
		// set to true.
		trmFacModel.put("TRM_PECTYPE-TRM_TYPE2_P-OTU4_CLIENT_ODUCTP_TYPE2", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 0, 1, false, 1, false, false, null,
				new ODU_RATE[] { ODU_RATE.ODU4 }, true, true, TCM_TERMINATED_ONLY, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-TRM_CLIENT_OTUTTP", new AddChildModel(false, MAPPING_TYPE.NONE, 1,
			0, 1, false, 1, false, false, null, new ODU_RATE[] {
			ODU_RATE.OTU4 }, false, false,
			null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-TRM_CLIENT__100GSERVICE_OTUTTP", new AddChildModel(false, MAPPING_TYPE.NONE, 1,
				0, 1, false, 1, false, false, null, new ODU_RATE[] {
		ODU_RATE.OTU4 }, false, false,
		null, false, null, new String[0], new Constant[0]));


		trmFacModel.put("TRM_P-TRM_CLIENT_MULTISERVICE_OTUTTP", new AddChildModel(false, MAPPING_TYPE.NONE, 1, 0, 1, false, 1, false, false,
			null, new ODU_RATE[] { ODU_RATE.OTU2, ODU_RATE.OTU2e }, false, false, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-TRM_CLIENT_MULTISERVICEHEADEND_OTUTTP", new AddChildModel(false, MAPPING_TYPE.NONE, 1, 0, 1, false, 1, false, false,
			null, new ODU_RATE[] { ODU_RATE.OTU2, ODU_RATE.OTU2e }, false, false, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-G100_CLIENT_OTUTTP", new AddChildModel(false, MAPPING_TYPE.NONE, 1,
            0, 1, false, 1, false, false, null, new ODU_RATE[] {
            ODU_RATE.OTUC1 }, false, false,
            null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-G200_CLIENT_OTUTTP", new AddChildModel(false, MAPPING_TYPE.NONE, 1,
            0, 1, false, 1, false, false, null, new ODU_RATE[] {
            ODU_RATE.OTUC2 }, false, false,
            null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-G300_CLIENT_OTUTTP", new AddChildModel(false, MAPPING_TYPE.NONE, 1,
            0, 1, false, 1, false, false, null, new ODU_RATE[] {
            ODU_RATE.OTUC3 }, false, false,
            null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-G400_CLIENT_OTUTTP", new AddChildModel(false, MAPPING_TYPE.NONE, 1,
            0, 1, false, 1, false, false, null, new ODU_RATE[] {
            ODU_RATE.OTUC4 }, false, false,
            null, false, null, new String[0], new Constant[0]));


		// ETTP entries pass 8 as the int after the boolean, while OTUTTP client entries pass 1.
		trmFacModel.put("TRM_P-TRM_CLIENT_ETTP", new AddChildModel(false, MAPPING_TYPE.NONE, 1,
			0, 1, false, 8, false, false, null, new ODU_RATE[] {
			ODU_RATE.ETH100G }, false, false, null, false, null, new String[0],
			new Constant[0]));

		// Only the ETH400G ETTP uses BMP among the ETTP entries.
		trmFacModel.put("TRM_P-TRM_CLIENT_ETTP_TYPE5", new AddChildModel(false, MAPPING_TYPE.BMP, 1,
                0, 1, false, 8, false, false, null, new ODU_RATE[] {
                ODU_RATE.ETH400G }, false, false,
                null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-TRM_CLIENT_MULTISERVICE_ETTP_TYPE2", new AddChildModel(false, MAPPING_TYPE.NONE, 1,
			0, 1, false, 8, false, false, null, new ODU_RATE[] {
			ODU_RATE.ETH100G, ODU_RATE.ETH10G,
			ODU_RATE.ETH40G }, false, false, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-TRM_CLIENT_MULTISERVICEHEADEND_ETTP_TYPE2",
				new AddChildModel(false, MAPPING_TYPE.NONE, 1,
			0, 1, false, 8, false, false, null, new ODU_RATE[] {
			ODU_RATE.ETH100G, ODU_RATE.ETH10G,
			ODU_RATE.ETH40G }, false, false, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-TRM_CLIENT__100GSERVICE_ETTP_TYPE2",
				new AddChildModel(false, MAPPING_TYPE.NONE, 1,
						0, 1, false, 8, false, false, null,
						new ODU_RATE[] { ODU_RATE.ETH100G }, false, false,
						null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ETH100G_CLIENT_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP,
				1, 0, 1, false, 1, false, false, null, new ODU_RATE[] {
				ODU_RATE.ODU4 }, true, true, TCM_TERMINATED_ONLY, false, null, new String[0],
			new Constant[0]));

		trmFacModel.put("TRM_P-ETH10G_CLIENT_ODUCTP", new AddChildModel(false, MAPPING_TYPE.BMP, 1,
			0, 1, false, 1, false, false, null, new ODU_RATE[] {
			ODU_RATE.ODU2E }, true, true, TCM_TERMINATED_ONLY, false, null, new String[0],
			new Constant[0]));

		trmFacModel.put("TRM_P-OC192_CLIENT_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1,
			0, 1, false, 1, false, false, null, new ODU_RATE[] {
			ODU_RATE.ODU2 }, true, true, TCM_TERMINATED_ONLY, false, null, new String[0],
			new Constant[0]));

		trmFacModel.put("TRM_P-STM64_CLIENT_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1,
			0, 1, false, 1, false, false, null, new ODU_RATE[] {
			ODU_RATE.ODU2 }, true, true, TCM_TERMINATED_ONLY, false, null, new String[0],
			new Constant[0]));

		// ETH40G is the only entry that uses IMP mapping.
		trmFacModel.put("TRM_P-ETH40G_CLIENT_ODUCTP", new AddChildModel(false, MAPPING_TYPE.IMP, 1,
			0, 1, false, 1, false, false, null, new ODU_RATE[] {
			ODU_RATE.ODU3 }, true, true, TCM_TERMINATED_ONLY, false, null, new String[0],
			new Constant[0]));

		trmFacModel.put("TRM_P-OTU4_CLIENT_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1,
			0, 1, false, 1, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU4 }, true, true, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_PECTYPE-TRM_TYPE2_P-OTU2_CLIENT_ODUCTP_TYPE2", new AddChildModel(false, MAPPING_TYPE.GMP, 1,
				0, 1, false, 1, false, false, null,
				new ODU_RATE[] { ODU_RATE.ODU2 }, true, true, null, false,
				null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_PECTYPE-TRM_TYPE2_P-OTU2E_CLIENT_ODUCTP_TYPE2",
				new AddChildModel(false, MAPPING_TYPE.GMP, 1,
						0, 1, false, 1, false, false, null,
						new ODU_RATE[] { ODU_RATE.ODU2E }, true, true, null,
						false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OTUC1_CLIENT_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1,
			20, 20, false, 20, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC1 }, true,
			true, null, false, null, new String[0], new Constant[0]));


        trmFacModel.put("TRM_P-OTUC1_LINE_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP, 1,
                20, 20, false, 20, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC1 }, true,
                true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OTUC2_CLIENT_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1,
			40, 40, false, 40, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC2 }, true,
			true, null, false, null, new String[0], new Constant[0]));

        trmFacModel.put("TRM_P-OTUC2_LINE_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP, 1,
                40, 40, false, 40, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC2 }, true,
                true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OTUC3_CLIENT_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1,
			60, 60, false, 60, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC3 }, true,
			true, null, false, null, new String[0], new Constant[0]));

        trmFacModel.put("TRM_P-OTUC3_LINE_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP, 1,
                60, 60, false, 60, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC3 }, true,
                true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OTUC4_CLIENT_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1,
			80, 80, false, 80, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC4 }, true,
			true, null, false, null, new String[0], new Constant[0]));

        trmFacModel.put("TRM_P-OTUC4_LINE_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP, 1,
                80, 80, false, 80, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC4 }, true,
                true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-FC14025_CLIENT_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP,
				1, 0, 1, false, 1, false, false, null, new ODU_RATE[] {
				ODU_RATE.ODUFLEX }, true, true, TCM_TERMINATED_ONLY, false, null, new String[0],
			new Constant[0]));

		trmFacModel.put("TRM_P-FC28050_CLIENT_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP,
				1, 0, 1, false, 1, false, false, null, new ODU_RATE[] {
				ODU_RATE.ODUFLEX }, true, true, TCM_TERMINATED_ONLY, false, null, new String[0],
			new Constant[0]));


		trmFacModel.put("TRM_P-TRM_CLIENT_OTUTTP_TYPE4", new AddChildModel(false, MAPPING_TYPE.NONE,
			1, 0, 1, false, 1, false, false, null, new ODU_RATE[] {
			ODU_RATE.OTU1, ODU_RATE.OTU2,
			ODU_RATE.OTU2e, ODU_RATE.OTU4 }, false,
			false, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OTU2_CLIENT_ODUCTP_TYPE4", new AddChildModel(false, MAPPING_TYPE.GMP,
			1, 1, 1, false, 1, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU2 }, true, true, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OTU1_CLIENT_ODUCTP_TYPE4", new AddChildModel(false, MAPPING_TYPE.GMP,
			1, 1, 1, false, 1, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU1 }, true, true, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OTU2_CLIENT_ODUTTP_TYPE4", new AddChildModel(false, MAPPING_TYPE.GMP,
			1, 1, 1, false, 1, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OTU4_CLIENT_ODUTTP_TYPE4", new AddChildModel(false, MAPPING_TYPE.GMP,
			1, 1, 1, false, 1, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-TRM_CLIENT_OTUTTP_TYPE4_PQSFP", new AddChildModel(false, MAPPING_TYPE.NONE, 1,
			0, 1, false, 1, false, false, null, new ODU_RATE[] {
			ODU_RATE.OTU4 }, false, false,
			null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OTU4_CLIENT_ODUCTP_TYPE4", new AddChildModel(false, MAPPING_TYPE.GMP,
			1, 1, 1, false, 1, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, null, false,
			null, new String[0], new Constant[0]));

		// PTSSIZE-ODU0 CTP entries use 8, 8 for ODU2 or 80, 80 for ODU4 parents. The third and
		// fifth ints follow the child suffix: 1 for plain and ODU0, 2 for ODU1, and 8 for ODU2 or
		// ODU2E.
		trmFacModel.put("TRM_P-ODU2_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE4", new AddChildModel(false, MAPPING_TYPE.GMP,
			8, 8, 1, false, 1, true, true, null,
			new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1 }, false, true, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODU2_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE4_ODU1", new AddChildModel(false, MAPPING_TYPE.GMP,
			8, 8, 2, false, 2, true, true, null,
			new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1 }, false, true, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OTU2E_CLIENT_ODUCTP_TYPE4", new AddChildModel(false, MAPPING_TYPE.GMP,
			1, 1, 1, false, 1, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU2E }, false, true, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE4", new AddChildModel(false, MAPPING_TYPE.GMP,
			80, 80, 1, false, 1, true, true, null,
			new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E }, false, true, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE4_ODU1", new AddChildModel(false, MAPPING_TYPE.GMP,
			80, 80, 2, false, 2, true, true, null,
			new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E }, false, true, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE4_ODU2", new AddChildModel(false, MAPPING_TYPE.GMP,
			80, 80, 8, false, 8, true, true, null,
			new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E }, false, true, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE4_ODU2E", new AddChildModel(false, MAPPING_TYPE.GMP,
			80, 80, 8, false, 8, true, true, null,
			new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E }, false, true, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ETH10G_CLIENT_ODUCTP_TYPE4", new AddChildModel(false, MAPPING_TYPE.GMP,
			1, 1, 1, false, 1, false, false, null, new ODU_RATE[] {
			ODU_RATE.ODU2E }, true, false,
			null, false, null, new String[0], new Constant[0]));

		// The WAN entries pass a null rate list and all-zero ints. Consumers of the rate list must
		// handle null.
		trmFacModel.put("TRM_P-ETH10G_CLIENT_WAN_TYPE4", new AddChildModel(false, MAPPING_TYPE.GMP,
			0, 0, 0, false, 0, false, false, null, null, false, false,
			null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ETH1G_CLIENT_WAN_TYPE4", new AddChildModel(false, MAPPING_TYPE.GMP,
			0, 0, 0, false, 0, false, false, null, null, false, false,
			null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-WAN_CLIENT_ODUCTP_TYPE4", new AddChildModel(false, MAPPING_TYPE.GMP,
			1, 1, 1, false, 1, false, false, null, new ODU_RATE[] {
			ODU_RATE.ODU0, ODU_RATE.ODU2 }, true, false,
			null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-WAN_CLIENT_ODUCTP_TYPE4_ODU0", new AddChildModel(false, MAPPING_TYPE.GMP,
			1, 1, 1, false, 1, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU0 }, true, false, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-WAN_CLIENT_ODUCTP_TYPE4_ODU2", new AddChildModel(false, MAPPING_TYPE.GMP,
			1, 1, 1, false, 1, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU2 }, true, false, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-WAN_CLIENT_TCMCTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] {
				ODU_RATE.ODU2, ODU_RATE.ODU0 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ETH10G_CLIENT_TCMCTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1,
			0, 0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false,
			TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OTU2_CLIENT_TCMTTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));

		// Some TYPE4 TCMCTP entries offer every TCM mode, while most TTP entries stay terminated
		// only.
		trmFacModel.put("TRM_P-OTU2_CLIENT_TCMCTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_MODE_ALL, false, null));

		trmFacModel.put("TRM_P-OTU2_CLIENT_PTSSIZE-ODU0_TCMCTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_MODE_ALL, false, null));

		trmFacModel.put("TRM_P-OTU2_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OTU1_CLIENT_TCMCTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU1 }, false, false, TCM_MODE_ALL, false, null));

		trmFacModel.put("TRM_P-OTU1_CLIENT_TCMTTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU1 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OTU1_CLIENT_PTSSIZE-ODU0_TCMCTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU1 }, false, false, TCM_MODE_ALL, false, null));

		trmFacModel.put("TRM_P-OTU1_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU1 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OTU2E_CLIENT_TCMCTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_MODE_ALL, false, null));

		trmFacModel.put("TRM_P-OTU2E_CLIENT_TCMTTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1,
			0, 0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
				ODU_RATE.ODU1 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE4_ODU1", new AddChildModel(MAPPING_TYPE.AMP,
			1, 0, 0, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU1 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE4_ODU0", new AddChildModel(MAPPING_TYPE.AMP,
			1, 0, 0, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU0 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMCTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP,
			1, 0, 0, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1 }, false, false, TCM_MODE_ALL, false, null));

		trmFacModel.put("TRM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMCTP_TYPE4_ODU1", new AddChildModel(MAPPING_TYPE.AMP,
			1, 0, 0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU1 }, false, false, TCM_MODE_ALL, false, null));

		trmFacModel.put("TRM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMCTP_TYPE4_ODU0", new AddChildModel(MAPPING_TYPE.AMP,
			1, 0, 0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0 }, false, false, TCM_MODE_ALL, false, null));

		trmFacModel.put("TRM_P-OTU4_CLIENT_TCMCTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_MODE_ALL, false, null));

		trmFacModel.put("TRM_P-OTU4_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC2_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		// ODUC2 TYPE4 TCMCTP entries restrict TCM to monitor only.
		trmFacModel.put("TRM_P-ODUC2_CLIENT_PTSSIZE-ODU0_TCMCTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_MONITOR_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC2_CLIENT_TCMTTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC2_CLIENT_TCMCTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_MONITOR_ONLY, false, null));

		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_TCMCTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1,
				ODU_RATE.ODU2, ODU_RATE.ODU2E }, false,
			false, TCM_MODE_ALL, false, null));

		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_TCMCTP_TYPE4_ODU1", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU1 }, false, false, TCM_MODE_ALL, false, null));

		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_TCMCTP_TYPE4_ODU0", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0 }, false, false, TCM_MODE_ALL, false, null));

		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_TCMCTP_TYPE4_ODU2", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_MODE_ALL, false, null));

		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_TCMCTP_TYPE4_ODU2E", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false, TCM_MODE_ALL, false, null));

		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1,
			0, 0, false, false, null, new ODU_RATE[] {
				ODU_RATE.ODU0,
				ODU_RATE.ODU1,
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E },
			false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE4_ODU1", new AddChildModel(MAPPING_TYPE.AMP,
			1, 0, 0, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU1 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE4_ODU0", new AddChildModel(MAPPING_TYPE.AMP,
			1, 0, 0, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU0 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE4_ODU2", new AddChildModel(MAPPING_TYPE.AMP,
			1, 0, 0, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE4_ODU2E", new AddChildModel(MAPPING_TYPE.AMP,
			1, 0, 0, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU2E }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-TRM_CLIENT_STTP_TYPE4", new AddChildModel(
			false, null, 0, 0, 0, false, 8, false,
			false, null,
			new ODU_RATE[] { ODU_RATE.OC3, ODU_RATE.OC12, ODU_RATE.OC48, ODU_RATE.OC192,
				ODU_RATE.STM1, ODU_RATE.STM4, ODU_RATE.STM16, ODU_RATE.STM64 },
			false, false, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-STM64_CLIENT_ODUCTP_TYPE4", new AddChildModel(
			false, MAPPING_TYPE.GMP, 1, 0, 1, false, 1, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU2 }, true, false, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OC192_CLIENT_ODUCTP_TYPE4", new AddChildModel(
			false, MAPPING_TYPE.GMP, 1, 0, 1, false, 1, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU2 }, true, false, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OC3_CLIENT_ODUCTP_TYPE4", new AddChildModel(false,
			MAPPING_TYPE.GMP, 1, 0, 1, false, 1,
			false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU0 },
			true, false, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OC12_CLIENT_ODUCTP_TYPE4", new AddChildModel(false,
			MAPPING_TYPE.GMP, 1, 0, 1, false, 1,
			false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU0 },
			true, false, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-STM1_CLIENT_ODUCTP_TYPE4", new AddChildModel(false,
			MAPPING_TYPE.GMP, 1, 0, 1, false, 1,
			false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU0 },
			true, false, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-STM4_CLIENT_ODUCTP_TYPE4", new AddChildModel(false,
			MAPPING_TYPE.GMP, 1, 0, 1, false, 1,
			false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU0 },
			true, false, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OC48_CLIENT_ODUCTP_TYPE4", new AddChildModel(false,
			MAPPING_TYPE.GMP, 1, 0, 1, false, 1,
			false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU1 },
			true, false, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-STM16_CLIENT_ODUCTP_TYPE4", new AddChildModel(false,
			MAPPING_TYPE.GMP, 1, 0, 1, false, 1,
			false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU1 },
			true, false, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OC3_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0 }, false, false,
			TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-STM1_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0 }, false, false,
			TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OC12_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0 }, false, false,
			TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-STM4_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0 }, false, false,
			TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OC48_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU1 }, false, false,
			TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-STM16_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU1 }, false, false,
			TCM_TERMINATED_ONLY, false, null));

		// The TYPE4 transmode client entries map a single OTU rate each: 100G to OTU4 and 200G to
		// OTUC2.
		trmFacModel.put("TRM_P-TRM_TRANSMODE-28GBAUD_100G_CLIENT_OTUTTP_TYPE4", new AddChildModel(
			false, MAPPING_TYPE.NONE, 1, 0, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.OTU4 }, false, false, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-TRM_TRANSMODE-32GBAUD_100G_CLIENT_OTUTTP_TYPE4", new AddChildModel(
			false, MAPPING_TYPE.NONE, 1, 0, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.OTU4 }, false, false, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-TRM_TRANSMODE-32GBAUD_200G_CLIENT_OTUTTP_TYPE4", new AddChildModel(
			false, MAPPING_TYPE.NONE, 1, 0, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.OTUC2 }, false, false, null, false,
			null, new String[0], new Constant[0]));

		// The TYPE4 ODUC2 ODUTTP entries keep the 20, 40, 20 numbers but set the second of the two
		// booleans to false, unlike the line CTP entries.
		trmFacModel.put("TRM_P-ODUC2_CLIENT_ODUTTP_TYPE4", new AddChildModel(false,
			MAPPING_TYPE.GMP, 20, 40, 20, false, 20, true, false, null,
			new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OTUC2_CLIENT_ODUTTP_TYPE4", new AddChildModel(
			false, MAPPING_TYPE.GMP, 1, 1, 1, false, 1, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODUC2 }, false, false, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC2_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE4", new AddChildModel(
			false, MAPPING_TYPE.GMP, 20, 40, 20, false, 20, true, false, null,
			new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, null, false,
			null, new String[0], new Constant[0]));
		
		
		
		    // The 95GBAUD line entries follow the same rule as the TYPE3 transmode entries, with
		    // the lowest OTUC set by the line rate: 200G starts at OTUC2 and 600G at OTUC6.
		    trmFacModel.put("TRM_P-TRM_TRANSMODE-95GBAUD_200G_O_LINE_OTUTTP", new AddChildModel(
	                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
	                ODU_RATE.OTUC2, ODU_RATE.OTUC3, ODU_RATE.OTUC4,  ODU_RATE.OTUC5, ODU_RATE.OTUC6  , ODU_RATE.OTUC7, ODU_RATE.OTUC8 },false, false, null, false, null, new String[0],
	                new Constant[0]));
			
			  trmFacModel.put("TRM_P-TRM_TRANSMODE-95GBAUD_400G_O_LINE_OTUTTP", new AddChildModel(
		                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
		                ODU_RATE.OTUC4, ODU_RATE.OTUC5, ODU_RATE.OTUC6  , ODU_RATE.OTUC7, ODU_RATE.OTUC8 },false, false, null, false, null, new String[0],
		                new Constant[0]));
			
  trmFacModel.put("TRM_P-TRM_TRANSMODE-95GBAUD_500G_O_LINE_OTUTTP", new AddChildModel(
	                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
	                ODU_RATE.OTUC5, ODU_RATE.OTUC6  , ODU_RATE.OTUC7, ODU_RATE.OTUC8 },false, false, null, false, null, new String[0],
	                new Constant[0]));
			
				  
	  trmFacModel.put("TRM_P-TRM_TRANSMODE-95GBAUD_600G_O_LINE_OTUTTP", new AddChildModel(
	                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
	                ODU_RATE.OTUC6  , ODU_RATE.OTUC7, ODU_RATE.OTUC8 },false, false, null, false, null, new String[0],
	                new Constant[0]));
			
				  	  
      // This key is put twice with identical values. The second put replaces the first, so the
      // stored value is the same either way.
      trmFacModel.put("TRM_P-TRM_TRANSMODE-95GBAUD_800G_E_LINE_OTUTTP", new AddChildModel(
	                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
	                ODU_RATE.OTUC8 },false, false, null, false, null, new String[0],
	                new Constant[0]));       
			
				  	  
      trmFacModel.put("TRM_P-TRM_TRANSMODE-95GBAUD_800G_E_LINE_OTUTTP", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                ODU_RATE.OTUC8 },false, false, null, false, null, new String[0],
                new Constant[0]));
			
		
		// TYPE6 OTUCn ODUTTP entries follow the TYPE3 pattern: one ODUCn rate with every int set
		// to 1.
		trmFacModel.put("TRM_P-OTUC1_LINE_ODUTTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 1, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC1 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC2_LINE_ODUTTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 1, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC2 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC3_LINE_ODUTTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 1, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC3 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC4_LINE_ODUTTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 1, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC4 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC5_LINE_ODUTTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 1, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC5 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC6_LINE_ODUTTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 1, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC6 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC7_LINE_ODUTTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 1, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC7 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC8_LINE_ODUTTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 1, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC8 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        
        // For TYPE6 OTUCn ODUCTP the ints are 20 times n. For example, OTUC1 gives 20 and OTUC4
        // gives 80.
        trmFacModel.put("TRM_P-OTUC1_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 20, 20, false, 20, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC5 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC2_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 40, 40, false, 40, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC6 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC3_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 60, 60, false, 60, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC7 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC4_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 80, 80, false, 80, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC8 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC5_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 100, 100, false, 100, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC5 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC6_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 120, 120, false, 120, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC6 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC7_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 140, 140, false, 140, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC7 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC8_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 160, 160, false, 160, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC8 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        // TYPE6 ODUCn CTP entries allow both ODU4 and ODUFLEX children, with 10 times n and 20
        // times n as the first two ints.
        trmFacModel.put("TRM_P-ODUC1_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP, 10,
                20, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false,
                true, null, false, null, new String[0], new Constant[0]));
        
        // In TYPE6 ODUFLEX variants the third int equals the second (20 times n) and the fifth is
        // 1. For example, ODUC3 gives 30, 60, 60 and 1.
        trmFacModel.put("TRM_P-ODUC1_LINE_ODUCTP_TYPE6_ODUFLEX", new AddChildModel(false,
                MAPPING_TYPE.GMP, 10, 20, 20, true, 1, true, true, null, new ODU_RATE[] {
                ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false, true,
                null, false, null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC2_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                20, 40, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false,
                true, null, false, null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC2_LINE_ODUCTP_TYPE6_ODUFLEX", new AddChildModel(false,
                MAPPING_TYPE.GMP, 20, 40, 40, true, 1,  true, true, null, new ODU_RATE[] {
                ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false, true,
                null, false, null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC3_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                30, 60, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false,
                true, null, false, null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC3_LINE_ODUCTP_TYPE6_ODUFLEX", new AddChildModel(false,
                MAPPING_TYPE.GMP, 30, 60, 60, true, 1, true, true, null, new ODU_RATE[] {
                ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false, true,
                null, false, null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC4_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                40, 80, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false,
                true, null, false, null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC4_LINE_ODUCTP_TYPE6_ODUFLEX", new AddChildModel(false,
                MAPPING_TYPE.GMP, 40, 80, 80, true, 1, true, true, null, new ODU_RATE[] {
                ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false, true,
                null, false, null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC5_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                50, 100, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false,
                true, null, false, null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC5_LINE_ODUCTP_TYPE6_ODUFLEX", new AddChildModel(false,
                MAPPING_TYPE.GMP, 50, 100, 100, true, 1, true, true, null, new ODU_RATE[] {
                ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false, true,
                null, false, null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC6_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                60, 120, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false,
                true, null, false, null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC6_LINE_ODUCTP_TYPE6_ODUFLEX", new AddChildModel(false,
                MAPPING_TYPE.GMP, 60, 120, 120, true, 1, true, true, null, new ODU_RATE[] {
                ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false, true,
                null, false, null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC7_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                70, 140, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false,
                true, null, false, null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC7_LINE_ODUCTP_TYPE6_ODUFLEX", new AddChildModel(false,
                MAPPING_TYPE.GMP, 70, 140, 140, true, 1,true, true, null, new ODU_RATE[] {
                ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false, true,
                null, false, null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC8_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                80, 160, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false,
                true, null, false, null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC8_LINE_ODUCTP_TYPE6_ODUFLEX", new AddChildModel(false,
                MAPPING_TYPE.GMP, 80, 160, 160, true, 1, true, true, null, new ODU_RATE[] {
                ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false, true,
                null, false, null, new String[0], new Constant[0]));
        
        
        
        // The TYPE6 ETTP uses GMP, while the TYPE4 ETTP uses NONE.
        trmFacModel.put("TRM_P-TRM_CLIENT_ETTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 0, 1, false, 8, false, false, null, new ODU_RATE[] { ODU_RATE.ETH100G }, false, false, null,
                false, null, new String[0], new Constant[0]));
        
        // This uses the MAPPING_TYPE-first overload, with ODUFLEX as the only child and TCM
        // restricted to terminated only.
        trmFacModel.put("TRM_P-ETH400G_CLIENT_ODUCTP_TYPE6", new AddChildModel(MAPPING_TYPE.GMP, 1, 0, 1,
                true, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUFLEX }, true, true,
                TCM_TERMINATED_ONLY, false, null, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        
        // The FLEXI transmode entry has a null mapping, a null rate list and zero ints, so it
        // offers no child rates.
        trmFacModel.put("TRM_P-TRM_TRANSMODE-FOIC1_4_CLIENT_FLEXI_TYPE6", new AddChildModel(false, null, 0, 0, 0,
                false, 1, false, false, null, null, false, false,
                null, false, null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ETH100G_CLIENT_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 0, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, true, true, TCM_TERMINATED_ONLY,
                false, null, new String[0], new Constant[0]));
        
        // Each FLEXIn client OTUTTP maps to OTUCn with the same n.
        trmFacModel.put("TRM_P-FLEXI2_CLIENT_OTUTTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.NONE, 1, 0, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.OTUC2 }, false, false, null, false,
                null, new String[0], new Constant[0]));

        trmFacModel.put("TRM_P-FLEXI3_CLIENT_OTUTTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.NONE, 1, 0, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.OTUC3 }, false, false, null, false,
                null, new String[0], new Constant[0]));

        trmFacModel.put("TRM_P-FLEXI4_CLIENT_OTUTTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.NONE, 1, 0, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.OTUC4 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-FLEXI5_CLIENT_OTUTTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.NONE, 1, 0, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.OTUC5 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-FLEXI6_CLIENT_OTUTTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.NONE, 1, 0, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.OTUC6 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        // TYPE6 client OTUCn ODUCTP entries use 1 for every int, unlike the line TYPE6 entries,
        // which use 20 times n.
        trmFacModel.put("TRM_P-OTUC2_CLIENT_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 1, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODUC2 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC3_CLIENT_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 1, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODUC3 }, true, true, null, false,
                null, new String[0], new Constant[0]));

        trmFacModel.put("TRM_P-OTUC4_CLIENT_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 1, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODUC4 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC5_CLIENT_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 1, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODUC5 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC6_CLIENT_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 1, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODUC6 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC7_CLIENT_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 1, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODUC7 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC8_CLIENT_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 1, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODUC8 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
		// The caller receives the whole map. Facility names with no entry here have no child
		// model.
		return trmFacModel;
	}
}
