/*
 * Builds and sends a TL1 RTRV-PM command for one facility type and AID, then turns the replies
 * into untimed OTU bit-error-rate PM counts for the PM control panel. The constructor stores its
 * fields before calling initCommand, because initCommand reads them through getters. Once a
 * response is complete, parse clears the controller's busy state and passes the counts to the
 * panel. A DENY reply instead clears busy, shows an error and closes the PM dialog.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.viking.pm.common.PMModel;
import com.jalnovel.optical.viking.pm.util.OME_r5_PMConstants;
import com.jalnovel.optical.viking.pm.util.OME_r5_PMResourceAdapter;
import com.jalnovel.optical.viking.pm.util.PMUtils;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Retrieve Performance Monitoring variables for the given facility
 * 
 */
public class RtrvPMsCommand extends InputCommand implements OME_r5_PMConstants {
     static final int DEFAULT_INTERVAL = 15;

     protected PMModel pmModel = null;

     private String aid = null;
     private String location = null;
     private String direction = null;
     private String facilityType = null;
     Hashtable countsData = new Hashtable(1);

     private Vector listenerList = new Vector(1);
     private Session mySession = null;

     private String unt = null;

     private String untCounterRestartTime = null;

     private PMControlPanel cPanel = null;
     PMUntimedData pmData; // PM data
     HashMap pmCountData = null; // pm count data

     public RtrvPMsCommand(PMControlPanel parntPanel, Session session,
               String type, String aid, String locn, String dirn) {
          // The command name appends the facility type, so type X gives RTRV-PM-X, the same string
          // getCmd rebuilds later.
          super("RTRV-PM-" + type, session);
          mySession = session;
          facilityType = type;
          this.aid = aid;
          location = locn;
          direction = dirn;
          this.cPanel = parntPanel;
          initCommand();
     }

     /**
      * After destroy, the location and direction getters return null and the collections are gone,
      * so the command must not be initialized or parsed again.
      */
     public void destroy() {
          countsData.clear();
          countsData = null;
         listenerList.removeAllElements();
		listenerList = null;
          location = null;
          direction = null;
          super.destroy();
     }

     public String getAid() {
          return aid;
     }

     public String getCmd() {
          return "RTRV-PM-" + getFacilityType();
     }

     public String getDirection() {
          return direction;
     }

     protected final String getFacilityType() {
          return facilityType;
     }

     public String getLocation() {
          return location;
     }

     public String getMonitorType() {
          return "ALL";
     }

     protected void handleError(String errStr) {

          String localizedError = null;
          try {
               String key = null;
               // A low-order facility reporting SNVS uses the "LOPM SNVS" resource key; any other
               // error uses its own text as the key. If the lookup throws, the session's handling
               // of the error text is used instead.
               if (PMUtils.isFacilityLowOrder(this.facilityType)
                         && "SNVS".equalsIgnoreCase(errStr)) {
                    key = "LOPM SNVS";
               } else
                    key = errStr;

               localizedError = OME_r5_PMResourceAdapter.resources
                         .getString(key);

          } catch (Exception e) {
               localizedError = session.handleError(errStr);
          }
     }

     public void initCommand() {
          fullCommand.setCommand(getCmd());
          fullCommand.setAid(getAid());
          // Block 5 is filled by position; positions 5 and 6 stay unset while position 7 is set.
          fullCommand.setParameter(5, 0, getMonitorType());
          fullCommand.setParameter(5, 1, "0-UP");
          fullCommand.setParameter(5, 2, getLocation());
          fullCommand.setParameter(5, 3, getDirection());
          fullCommand.setParameter(5, 4, "ALL");
		fullCommand.setParameter(5, 7, "0&1");
     }

     public void logError() {
     }

     public void parse() {
          TL1Line aLine = null;
          PMUntimedData count = null;
          // A single data object gathers every matching line. Its pmData is taken only after a
          // line supplies both the untimed value and the restart counter.
          PMUntimedData newCount = new PMUntimedData(mySession);

          while (parsedReplies.hasMoreElements()) {
               aLine = parsedReplies.nextElement();

               // Only lines whose item 0 of block 1 reads PRFBER-OTU are parsed; all other lines
               // are skipped.
               if ((newCount.checkString(aLine.getItem(1, 0))
                         .equals("PRFBER-OTU"))) {
                    newCount.parseData(aLine);
                    // Cache untimed PM data to check if PMData contains OTU:
                    // untimed PM-data
                    setUntimed(newCount.getUntimed());
                    setUntCounterRestartTime(newCount
                              .getUntimedCounterRestartCounter());
                    if (unt != null && untCounterRestartTime != null) {
                         pmCountData = newCount.pmData;
                    }
               }
          }
          // The panel is updated only once the whole response is in. If no line qualified,
          // pmCountData keeps its earlier value, null on a fresh command, and that value is passed
          // on.
          if (response.isComplete()) {
               String message = null;

               if (cPanel.getCntrller() != null) {
                    cPanel.getCntrller()
                              .setBusy(false);
               }

               cPanel.setPMs(pmCountData);
          }
     }

     public void received(Response aReply) {
          // The base class processes the reply first, and only then is the completion code
          // checked.
          super.received(aReply);
          String completionCode = aReply.getCompletionCode();
          // The error is shown only when the panel has a controller; without one, a DENY gets no
          // handling here.
          if ("DENY".equals(completionCode) && cPanel.getCntrller() != null) {
               cPanel.getCntrller().setBusy(false);
               cPanel.getCntrller()
                         .showError(DefaultFacilityController.resources
                                   .getStringSafely("Eqpt.errorM_PM's"));
               cPanel.getCntrller()
                         .disposePMDialog();
          }
     }

     protected void handleTimeOut() {
     }

     protected void flowControlled() {
     }

     // Store whether OTU untimed PM's are available
     protected void setUntimed(String untimed) {
          this.unt = untimed;
     }

     // Returns untimed PM data
     protected String getUntimed() {
          return unt;
     }

     protected String getUntCounterRestartTime() {
          return untCounterRestartTime;
     }

     protected void setUntCounterRestartTime(String untCtrResTime) {
          this.untCounterRestartTime = untCtrResTime;
     }

}
