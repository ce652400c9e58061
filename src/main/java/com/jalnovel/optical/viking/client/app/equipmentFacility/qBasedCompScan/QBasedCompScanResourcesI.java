/*
 * Loads the localized labels, messages, command keys and status values for the Q-based
 * compensation scan window from one resource bundle through a ResourceAdapter. It also defines the
 * window's fixed size. Each constant is read once, when the interface is initialized, and
 * implementing classes such as the controller use them without qualification.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.qBasedCompScan;

import com.jalnovel.common.widgets.ResourceAdapter;

public interface QBasedCompScanResourcesI {
      /**
       * As an interface field this is implicitly static and final. It must stay above the
       * constants, because their initializers call it in textual order while the interface is
       * initialized. The bundle is found through this interface's class loader.
       */
      ResourceAdapter resources = new ResourceAdapter("client.app.equipmentFacility.qBasedCompScan.general", QBasedCompScanResourcesI.class.getClassLoader());
      
      String QBASED_COMPENSATION_TTITLE =  resources.getStringSafely("QBASED_COMPENSATION_TTITLE");
      String FACILITY_LABEL = resources.getStringSafely("FACILITY_LABEL");
      String SCAN_FROM_LABEL = resources.getStringSafely("SCAN_FROM_LABEL");
      String SCAN_TO_LABEL = resources.getStringSafely("SCAN_TO_LABEL");
      String SCAN_STEP_LABEL = resources.getStringSafely("SCAN_STEP_LABEL");
      String SCAN_DWELL_LABEL = resources.getStringSafely("SCAN_DWELL_LABEL");
      String SCAN_STATUS_LABEL = resources.getStringSafely("SCAN_STATUS_LABEL");
      
      String START_BUTTON  = resources.getStringSafely("START_BUTTON");
      String STOP_BUTTON = resources.getStringSafely("STOP_BUTTON");
      
      String TX_TOTAL_LINK_DISPERSION_LABEL = resources.getStringSafely("TX_TOTAL_LINK_DISPERSION_LABEL");
      String TX_DISPERSION_PRECOMPENSATION_LABEL = resources.getStringSafely("TX_DISPERSION_PRECOMPENSATION_LABEL");
      String RX_TOTAL_LINK_DISP_LABEL = resources.getStringSafely("RX_TOTAL_LINK_DISP_LABEL");
      String RX_DISP_POST_COMP_LABEL = resources.getStringSafely("RX_DISP_POST_COMP_LABEL");
      String TX_PROV_DISP_COMP_LABEL = resources.getStringSafely("TX_PROV_DISP_COMP_LABEL");
      String FOUND_OPT_COMP_LABEL = resources.getStringSafely("FOUND_OPT_COMP_LABEL");
      String FOUND_ASSOCIATED_Q = resources.getStringSafely("FOUND_ASSOCIATED_Q");
      
      /**
       * The constant name differs from its resource key, which ends in _LABEL.
       */
      String RETRIEVE_BUTTON = resources.getStringSafely("RETRIEVE_BUTTON_LABEL");
      
      String QCOMP_SCAN_TITLE = resources.getStringSafely("QCOMP_SCAN_TITLE");
      String RETRIEVE_QBASED_SCAN = resources.getStringSafely("RETRIEVE_QBASED_SCAN");
      String START_QBASED_SCAN = resources.getStringSafely("START_QBASED_SCAN");
      String STOP_QBASED_SCAN = resources.getStringSafely("STOP_QBASED_SCAN");
      String DOT_DOT = resources.getStringSafely("DOT_DOT");
      String DONE = resources.getStringSafely("DONE");
      String FAILED = resources.getStringSafely("FAILED");
      String WARNING_TITLE = resources.getStringSafely("WARNING_TITLE");
      /**
       * This key and the ones from DISPSCANINFO down are read with getString rather than
       * getStringSafely.
       */
      String CONFIRMATION_MSG = resources.getString("CONFIRMATION_MSG");
      String YES = resources.getStringSafely("YES");
      String NO = resources.getStringSafely("NO");
      
      String SFROM = resources.getStringSafely("SFROM");
      String STO = resources.getStringSafely("STO");
      String SDWELL = resources.getStringSafely("SDWELL");
      String SSTEP = resources.getStringSafely("SSTEP");
      /**
       * Used by the controller as the property name when it reads a facility's scan status from
       * database change notices.
       */
      String SCAN = resources.getStringSafely("SCAN");
      
      String DISPSCANINFO = resources.getString("DISPSCANINFO");
      String OCHASSOCQ = resources.getString("OCHASSOCQ");
      
      String OCHTXDISPFOUND = resources.getString("OCHTXDISPFOUND");
      String OCHTXACTDISP = resources.getString("OCHTXACTDISP");
      String OCHTXPREDISP = resources.getString("OCHTXPREDISP");
      String OCHRXACTDISP = resources.getString("OCHRXACTDISP");
      String OCHRXPOSTDISP = resources.getString("OCHRXPOSTDISP");
      String OCHTXDISPPROV = resources.getString("OCHTXDISPPROV");
      String START = resources.getString("START");
      String STOP = resources.getString("STOP");
      /**
       * When the controller sees the scan status change to this value, it starts a retrieve.
       */
      String COMPLETE = resources.getString("COMPLETE");
      
      /**
       * Applied by the controller as the fixed frame size in pixels, and the frame is then made
       * non-resizable.
       */
      int APPLICATION_WIDTH = 965;
      int APPLICATION_HEIGHT = 590;
}
