/*
 * Timing, stage names, retry limits and command text for the attribute inventory retrieval and its
 * retry schedule.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory;

public class RtrvInventoryConstants {

        /**
         * Delays in milliseconds are 300,000, 1,800,000, 3,600,000 and 86,400,000; the largest
         * fits in an int, so the int product does not overflow before widening.
         */
        public static final long FIRST_STAGE_RETRY_DELAY = 5 * 60 * 1000;
        public static final long SECOND_STAGE_RETRY_DELAY = 30 * 60 * 1000;
        public static final long THIRD_STAGE_RETRY_DELAY = 1 * 60 * 60 * 1000;
        public static final long FOURTH_STAGE_RETRY_DELAY = 24 * 60 * 60 * 1000;

        public static final String RETRY_FIRST_STAGE = "RETRY_FIRST_STAGE";
		public static final String RETRY_SECOND_STAGE = "RETRY_SECOND_STAGE";
        public static final String RETRY_THIRD_STAGE = "RETRY_THIRD_STAGE";
		public static final String RETRY_FOUTRH_STAGE = "RETRY_FOUTRH_STAGE";

		/**
		 * In commandUnsuccessful these give thresholds of 3, 4 and 5 for moving to stages two,
		 * three and four.
		 */
		public static final int FIRST_STAGE_MAX_RETRY = 3;
        public static final int SECOND_STAGE_MAX_RETRY = 1;
        public static final int THIRD_STAGE_MAX_RETRY = 1;

        public static final String RTRV_ATTR_INVENTORY = "RTRV-ATTR-INVENTORY";
        public static final String ATTR_TYPE = "ATTRTYPE";
        public static final String TRANSMODE = "TRANSMODE";


}
