/*
 * Builds a fixed sequence of TL1 operations that edit one SNC and then read it back, run with
 * setParallelOperations(1) and setAbortOnFailure(true). The constructor fills the shared parms
 * list from the SNCData: common parameters first, then OTN-only parameters when the control plane
 * layer is OTN, then GROUPED. Whether parms is empty and whether a primary state was requested
 * then decide which ED-SNC and RST/RMV-SNC operations are queued, and a retrieve is always
 * appended. When that retrieve completes, operationCompleted replaces editData with the first SNC
 * it returned, which is what getEditedData then reports.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Performs Edit SNC operation. The Edit SNC command setsthe preferred edited SNC parameters at
 * CTP (s) level.
 * 
 */
public class EditSNCMultipleOperation extends RefreshMultipleOperation implements SNCConstants {

  /**
   * Holds the caller's edited data until the retrieve finishes, then the SNC read back from the
   * node.
   */
  private SNCData editData;
  /**
   * Filled only during construction by the set*Parameters helpers, in call order. The capacity of
   * 9 is just a starting size. This same list instance goes to every queued EditSNCOperation and
   * is returned by getParams.
   */
  ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(9);
  /**
   * Command name given to RstSNCOperation when the requested state equals the OOS key; RST_SNC
   * below is used for the IS key.
   */
  private static final String RMV_SNC = "RMV-SNC";
  private static final String RST_SNC = "RST-SNC";
  private String command = null;
  public final static String CANCEL = "cancel";
  public static final String PRIMARYSTATE = "PRIMARYSTATE";
  public static final String ALL = "ALL";

  /**
   * Constructor to Actual Edit
   * 
   * @param newValue
   * @param editedData
   * @param model List of SNC Edited
   * @param session Current session with Mentor IPM
   */
  public EditSNCMultipleOperation(HashMap<String, String> newValue, SNCData editedData,
      SNCModel model, Session session, ControlPlaneHelper.CPTypeInfo cpInfo) {
    // Delegates with an empty grouped status, so no GROUPED parameter is sent, and takes the
    // primary state from editedData itself. A null editedData throws here, before the other
    // constructor runs.
    this(newValue, editedData, model, session, cpInfo, "", editedData.getPrimaryState());
  }

  /**
   * Constructor to Actual Edit, with the grouped status and the primary state to set.
   */
  public EditSNCMultipleOperation(HashMap<String, String> newValue, SNCData editedData,
      SNCModel model, Session session, ControlPlaneHelper.CPTypeInfo cpInfo, String groupedStatus,
      String primaryState) {
    super(session);
    this.editData = editedData;
    // One operation at a time, stopping on the first failure, so queue order matters. For OOS,
    // RMV-SNC finishes before ED-SNC is sent, and a failed edit stops the rest of the queue.
    setParallelOperations(1);
    setAbortOnFailure(true);

    // First we need to verify whether the Edited params will be in RMV state or IS state.
    // send edited data to Update PRTT, ARD, DTLsn and NVDTLsn e.t.c
    ArrayList<BasicTL1Operation> operations = new ArrayList<BasicTL1Operation>(3);

    // if we want to set REGROOM, send it first in the operation list
    setCommonParameters(newValue, editedData);
    // Runs after setCommonParameters, so OTN parameters follow the common ones in parms. cpInfo
    // must be non-null, because its layer is read unconditionally.
    setOTNParameters(newValue, editedData, cpInfo);
    // Only a non-empty status adds GROUPED. The first constructor passes "", so its edits never
    // carry it.
    if (null != groupedStatus && !groupedStatus.isEmpty()) {
      parms.add(new TL1CommandParameter(6, "GROUPED", groupedStatus));
    }
    // A null primary state counts as empty, meaning no state change is requested.
    String state = (null == primaryState) ? "" : primaryState;
    // Parameters but no state: a single ED-SNC.
    if ((parms.size() >= 1) && state.isEmpty())
    {
      operations.add(new EditSNCOperation(session, model, editedData.getAid(), parms));
    }
    else if ((parms.size() < 1)&& !state.isEmpty())
    {
      // No parameters but a state: only the state command. A state matching neither the IS nor the
      // OOS key queues nothing here. With no parameters and no state, none of the branches match
      // and only the retrieve runs.
      if (state.equals(IS.getKey()))
      {
        operations.add(new RstSNCOperation(session, model, editedData.getAid(), RST_SNC));
      }
      else if (state.equals(OOS.getKey()))
      {
        operations.add(new RstSNCOperation(session, model, editedData.getAid(), RMV_SNC));
      }
    }
    else if ((parms.size() >= 1 )&& !state.isEmpty() ) {
      // Both parameters and a state. For IS, the edit goes first and the SNC is restored
      // afterwards. For OOS, the SNC is removed first and then edited. Example: parms={LABEL},
      // state=OOS key gives RMV-SNC, ED-SNC, then retrieve.
      if (state.equals(IS.getKey())) {
        operations.add(new EditSNCOperation(session, model, editedData.getAid(), parms));
        operations.add(new RstSNCOperation(session, model, editedData.getAid(), RST_SNC));
      } else if (state.equals(OOS.getKey())) {
        operations.add(new RstSNCOperation(session, model, editedData.getAid(), RMV_SNC));
        operations.add(new EditSNCOperation(session, model, editedData.getAid(), parms));
      }
    }
    // Appended in every case, even when no command was queued, so editData ends up as the node's
    // view of the SNC after the changes.
    operations.add(new RetrieveSNCOperation(session, model, editedData.getShelf(), editedData
        .getAid()));
    setOperations(operations);
  }

  /**
   * Sets the parameters required for Editing OTN SNC's
   * 
   * @param newValue
   * @param editedData
   */
  private void setOTNParameters(HashMap<String, String> newValue, SNCData editedData,
      ControlPlaneHelper.CPTypeInfo cpTypeInfo) {
    // The layer comparison ignores case. For any other layer, none of the OTN parameters below are
    // added.
    if (cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.OTN.getLayer())) {
      // Every block below follows one rule: a value that is null or empty is not sent, and each
      // value that is sent goes in at position 6 under its TL1 parameter name.
      if (null != editedData.getCostCriteria() && !editedData.getCostCriteria().isEmpty()) {
        parms.add(new TL1CommandParameter(6,
            SNCConstants.SNCComponentDetails.COST_CRITERIA.getTl1ParameterName(), editedData
                .getCostCriteria()));
      }
      if (null != editedData.getTcm() && !editedData.getTcm().isEmpty()) {
        parms.add(new TL1CommandParameter(6,
            SNCConstants.SNCComponentDetails.TCM_LEVEL.getTl1ParameterName(), editedData.getTcm()));
      }
      // The time is rewritten from ':' to '-' separators before sending, so "02:30" goes out as
      // "02-30".
      if (null != editedData.getTODRTime() && !editedData.getTODRTime().isEmpty()) {
        parms.add(new TL1CommandParameter(6,
            SNCConstants.SNCComponentDetails.TIME_OF_DAY_RESTORATION.getTl1ParameterName(),
            modifyTimeFormat(editedData.getTODRTime())));
      }
      if (null != editedData.getTODRInterval() && !editedData.getTODRInterval().isEmpty()) {
        parms.add(new TL1CommandParameter(6,
            SNCConstants.SNCComponentDetails.TIME_OF_DAY_RESTORATION_INETRVAL.getTl1ParameterName(),
            editedData.getTODRInterval()));
      }
      if (null != editedData.getRMTTTPMUX() && !editedData.getRMTTTPMUX().isEmpty()) {
        parms.add(new TL1CommandParameter(6,
            SNCConstants.SNCComponentDetails.MUX_STRUCTURE.getTl1ParameterName(), editedData
                .getRMTTTPMUX()));
      }
      if (null != editedData.getTRIBPORT() && !editedData.getTRIBPORT().isEmpty()) {
        parms.add(new TL1CommandParameter(6,
            SNCConstants.SNCComponentDetails.TRIB_PORT.getTl1ParameterName(), editedData
                .getTRIBPORT()));
      }
      if (null != editedData.getPathTerminatingCTP() && !editedData.getPathTerminatingCTP().isEmpty()) {
        parms.add(new TL1CommandParameter(6,
            SNCConstants.SNCComponentDetails.PATH_TERM_CTP.getTl1ParameterName(), editedData
                .getPathTerminatingCTP()));
      }
      // TYPE is translated rather than copied. "YES" in any case becomes PERM, and any other
      // non-empty value, e.g. "no", becomes DYNAMIC.
      if (null != editedData.getType() && !editedData.getType().isEmpty()) {
        parms.add(new TL1CommandParameter(6, "TYPE", editedData
            .getType().equalsIgnoreCase("YES") ? "PERM" : "DYNAMIC"));
      }

      if(null != editedData.getRHPCapability() && !editedData.getRHPCapability().isEmpty())
      {
        parms.add(new TL1CommandParameter(6, SNCConstants.SNCComponentDetails.RHPCAPABILITY.getTl1ParameterName(), editedData
            .getRHPCapability()));
      }

      if (null != editedData.getHPPreempt() && !editedData.getHPPreempt().isEmpty()) {
        parms.add(new TL1CommandParameter(6,
            SNCConstants.SNCComponentDetails.HPPREEMPT.getTl1ParameterName(), editedData
                .getHPPreempt()));
      }
      if (null != editedData.getOVPNId() && !editedData.getOVPNId().isEmpty()) {
        parms.add(new TL1CommandParameter(6,
            SNCConstants.SNCComponentDetails.OVPNID.getTl1ParameterName(), editedData.getOVPNId()));
      }

      if (null != editedData.getCCAdminWght() && !editedData.getCCAdminWght().isEmpty()) {
        parms.add(new TL1CommandParameter(6,
            SNCConstants.SNCComponentDetails.CC_CCAW.getTl1ParameterName(), editedData
                .getCCAdminWght()));
      }
      if (null != editedData.getPCCAdminWght() && !editedData.getPCCAdminWght().isEmpty()) {
        parms.add(new TL1CommandParameter(6,
            SNCConstants.SNCComponentDetails.CC_PCCAW.getTl1ParameterName(), editedData
                .getPCCAdminWght()));
      }
      if (null != editedData.getCCDelay() && !editedData.getCCDelay().isEmpty()) {
        parms.add(new TL1CommandParameter(6,
            SNCConstants.SNCComponentDetails.CC_CCD.getTl1ParameterName(),
            editedData.getCCDelay()));
      }
      if (null != editedData.getPCCDelay() && !editedData.getPCCDelay().isEmpty()) {
        parms.add(new TL1CommandParameter(6,
            SNCConstants.SNCComponentDetails.CC_PCCD.getTl1ParameterName(),
            editedData.getPCCDelay()));
      }
      if (null != editedData.getProtAdminWght() && !editedData.getProtAdminWght().isEmpty()) {
        parms.add(new TL1CommandParameter(6,
            SNCConstants.SNCComponentDetails.CC_PROTECT_ADMINWT.getTl1ParameterName(), editedData
                .getProtAdminWght()));
      }
      if (null != editedData.getProtDelay() && !editedData.getProtDelay().isEmpty()) {
        parms.add(new TL1CommandParameter(6,
            SNCConstants.SNCComponentDetails.CC_PROTECT_MAX_DELAY.getTl1ParameterName(), editedData
                .getProtDelay()));
      }
      if (null != editedData.getMakeCurrentAsHP() && !editedData.getMakeCurrentAsHP().isEmpty()) {
        parms.add(new TL1CommandParameter(6,
            SNCConstants.SNCComponentDetails.MAKECPASHP.getTl1ParameterName(), editedData
                .getMakeCurrentAsHP()));
      }
      if (null != editedData.getGEPEnabled() && !editedData.getGEPEnabled().isEmpty()) {
        parms.add(new TL1CommandParameter(6,
            SNCConstants.SNCComponentDetails.GEP.getTl1ParameterName(),editedData
                .getGEPEnabled()));
      }
      if (null != editedData.getTODRHoldbackEnable() && !editedData.getTODRHoldbackEnable().isEmpty()) {
        parms.add(new TL1CommandParameter(6,
            SNCConstants.SNCComponentDetails.TODR_HOLDBACK_ENABLE.getTl1ParameterName(), editedData
                .getTODRHoldbackEnable()));
      }
      // The holdback period gets the same ':' to '-' rewrite as the restoration time.
      if (null != editedData.getTODRHoldbackPeriod() && !editedData.getTODRHoldbackPeriod().isEmpty()) {
        parms.add(new TL1CommandParameter(6,
            SNCConstants.SNCComponentDetails.TODR_HOLDBACK_PERIOD.getTl1ParameterName(), modifyTimeFormat(editedData
                .getTODRHoldbackPeriod())));
      }

      if (null != editedData.getTODRProfileList() && !editedData.getTODRProfileList().isEmpty()) {
        parms.add(new TL1CommandParameter(6,
            SNCConstants.SNCComponentDetails.TODR_DOW_PROFILE.getTl1ParameterName(),editedData
                .getTODRProfileList()));
      }
    }
  }

  /**
   * Converts a time value to the TL1 form by replacing every ':' with '-'.
   * @param time
   * @return the time with '-' separators
   */
  private String modifyTimeFormat(String time) {
    // Replaces every occurrence, so "1:02:03" becomes "1-02-03". Callers check for null first,
    // since a null time would throw.
    return time.replace(":", "-");
  }

  /**
   * Sets the parameters required for Editing SNC's
   * 
   * @param newValue
   * @param editedData
   */
  private void setCommonParameters(HashMap<String, String> newValue, SNCData editedData) {
    // Checks the map's values, not its keys. Any entry whose value is exactly "REGROOM"
    // (case-sensitive) puts RTEOPR=REGROOM at the head of parms, because this runs before any
    // other add.
    if (null != newValue && newValue.containsValue("REGROOM")) {
      parms.add(new TL1CommandParameter(6, "RTEOPR", "REGROOM"));
    }
    // The bit rate is sent under the resize name RSZBITRATE.
    if (null != editedData.getBitRate() && !editedData.getBitRate().isEmpty()) {
      parms.add(new TL1CommandParameter(6, "RSZBITRATE", editedData.getBitRate()));
    }

    if (null != editedData.getPRTT() && !editedData.getPRTT().isEmpty()) {
      parms.add(new TL1CommandParameter(6, "PRTT", editedData.getPRTT()));
    }

    if (null != editedData.getLabel() && !editedData.getLabel().isEmpty()) {
      parms.add(new TL1CommandParameter(6, "LABEL", editedData
          .getLabel()));
    }

    if (null != editedData.getDTLsn() && !editedData.getDTLsn().isEmpty()) {
      parms
          .add(new TL1CommandParameter(6, "DTLSN", editedData.getDTLsn()));
    }

    if (null != editedData.getNVDTLsn() && !editedData.getNVDTLsn().isEmpty()) {
      parms.add(new TL1CommandParameter(6, "NVDTLSN", editedData
          .getNVDTLsn()));
    }

    if (null != editedData.getARD() && !editedData.getARD().isEmpty()) {
      parms.add(new TL1CommandParameter(6, "ARD", editedData.getARD()));
    }

    if (null != editedData.getDTLexcl() && !editedData.getDTLexcl().isEmpty()) {
      parms.add(new TL1CommandParameter(6, "DTLEXCL", editedData
          .getDTLexcl()));
    }

    if (null != editedData.getMESHRST() && !editedData.getMESHRST().isEmpty()) {
      parms.add(new TL1CommandParameter(6, "MESHRST", editedData
          .getMESHRST()));
    }

    if (null != editedData.getMP2CP() && !editedData.getMP2CP().isEmpty()) {
      parms.add(new TL1CommandParameter(6, "MP2CP", editedData
          .getMP2CP()));
    }

    if (null != editedData.getPeerSNC() && !editedData.getPeerSNC().isEmpty()) {
      parms.add(new TL1CommandParameter(6, "PEERSNC", editedData
          .getPeerSNC()));
    }

    if (null != editedData.getRegroom() && !editedData.getRegroom().isEmpty()) {
      parms.add(new TL1CommandParameter(6, "REGROOM", editedData
          .getRegroom()));
    }

    if (null != editedData.getRmtPathProtection() && !editedData.getRmtPathProtection().isEmpty()) {
      parms.add(new TL1CommandParameter(6, "RMTPATHPROTECTION",
          editedData.getRmtPathProtection()));
    }

    // Getter and TL1 names differ here and for the remote fields below. For example,
    // getSNCPLineType maps to SNCLINETYPE and getRemoteEndPoint maps to RMTEP.
    if (null != editedData.getSNCPLineType() && !editedData.getSNCPLineType().isEmpty()) {
      parms.add(new TL1CommandParameter(6, "SNCLINETYPE", editedData
          .getSNCPLineType()));
    }

    if (null != editedData.getRTEOPR() && !editedData.getRTEOPR().isEmpty()) {
      parms
          .add(new TL1CommandParameter(6, "RTEOPR", editedData.getRTEOPR()));
    }

    if (null != editedData.getLEP() && !editedData.getLEP().isEmpty()) {
      parms.add(new TL1CommandParameter(6, "LEP", editedData.getLEP()));
    }

    if (null != editedData.getRemoteEndPoint() && !editedData.getRemoteEndPoint().isEmpty()) {
      parms.add(new TL1CommandParameter(6, "RMTEP", editedData
          .getRemoteEndPoint()));
    }

    if (null != editedData.getRemoteEndPointType() && !editedData.getRemoteEndPointType().isEmpty()) {
      parms.add(new TL1CommandParameter(6, "RMTEPTYPE", editedData
          .getRemoteEndPointType()));
    }

    if (null != editedData.getRemoteTimeSlot() && !editedData.getRemoteTimeSlot().isEmpty()) {
      parms.add(new TL1CommandParameter(6, "RMTTIMESLOT", editedData
          .getRemoteTimeSlot()));
    }

    if (null != editedData.getMaxadminWeight() && !editedData.getMaxadminWeight().isEmpty()) {
      parms.add(new TL1CommandParameter(6, "MAXADMWEIGHT", editedData
          .getMaxadminWeight()));
    }

    if (null != editedData.getMaxDelay() && !editedData.getMaxDelay().isEmpty()) {
      parms.add(new TL1CommandParameter(6, "MAXDELAY", editedData
          .getMaxDelay()));
    }

    if (null != editedData.getRvrtt() && !editedData.getRvrtt().isEmpty()) {
      parms.add(new TL1CommandParameter(6, "RVRTT", editedData.getRvrtt()));
    }

    if (null != editedData.getTimetoRevert() && !editedData.getTimetoRevert().isEmpty()) {
      parms.add(new TL1CommandParameter(6, "TRVRT", editedData
          .getTimetoRevert()));
    }

    if (null != editedData.getBackoffPeriod() && !editedData.getBackoffPeriod().isEmpty()) {
      parms.add(new TL1CommandParameter(6, "BCKOP", editedData
          .getBackoffPeriod()));
    }

    if (null != editedData.getDataPathFaultAlarmTimer() && !editedData.getDataPathFaultAlarmTimer().isEmpty()) {
      parms.add(new TL1CommandParameter(6, "DPFLTALMTIME", editedData
          .getDataPathFaultAlarmTimer()));
    }

    if (null != editedData.getWavelengthGrid() && !editedData.getWavelengthGrid().isEmpty()) {
      parms.add(new TL1CommandParameter(6, "WVLGRID", editedData
          .getWavelengthGrid()));
    }

    // The edit dialogs name these by their TL1 parameters, MODE included.
    String[] names = { "CKTID", "MODE", "ROCF", "ROCFHOLDOFF", "INSVCTAKEOVER", "FREQ" };
    // These values are read straight from the SNC row map, keyed by their TL1 names, and are added
    // in array order. getSncRow must return a non-null map.
    for (String name : names) {
      String value = editedData.getSncRow().get(name);
      if (null != value && !value.isEmpty()) {
        parms.add(new TL1CommandParameter(6, name, value));
      }
    }
  }

  /**
   * Refresh the SNC that was created to show it on the Task.
   */
  @Override
  public void operationCompleted(Operation operation, Object obj) {
    // The class must match exactly, so a subclass of RetrieveSNCOperation is not captured. get(0)
    // takes the first SNC returned, and an empty result list throws. editData is updated before
    // the parent handles the completion.
    if (operation.getClass().equals(RetrieveSNCOperation.class)) {
      editData = ((RetrieveSNCOperation) operation).getSNCData().get(0);
    }
    super.operationCompleted(operation, obj);
  }

  /**
   * Until the retrieve completes, this returns the data object passed to the constructor.
   */
  public SNCData getEditedData() {
    return editData;
  }

  /**
   * Returns the live list used by the edit operations, not a copy.
   */
  public ArrayList<TL1CommandParameter> getParams() {
    return parms;
  }

}
