/*
 * Chains up to three TL1 operations with a parallelism of 1 that aborts on failure. First comes an
 * ED-FFP-PROTGRP edit holding every non-null editable field, then a RMV or RST command when a
 * primary state is set, and last a retrieve of the same group. When the retrieve finishes,
 * operationCompleted replaces editData with its first result, so getEditedData returns the
 * device's refreshed view. buildGrpName wraps the label in quotes and escapes any quotes and
 * backslashes inside it.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.server;

import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client.OTNProtData;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtProvResources;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtectionProvModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;

/**
 * A RefreshMultipleOperation that edits data and then changes alarm status based on the users input.
 * The Primary State of the protection group, when changed, is executed independently of any other
 * editable data.
 */
public class EditOTNProtectionMultipleOperation extends RefreshMultipleOperation
  implements OTNProtProvResources {

  private OTNProtData editData;
  /**
   * Built in the constructor; this same list is handed to the edit operation.
   */
  ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(9);

  private final static String RMV_FFP_PROTGRP = "RMV-FFP-PROTGRP"; //$NON-NLS-1$
  private final static String RST_FFP_PROTGRP = "RST-FFP-PROTGRP"; //$NON-NLS-1$
  private String command = null;
  public static final String CANCEL = "cancel";
  public static final String PRIMARYSTATE = "PRIMARYSTATE";
  public static final String ALL = "ALL";
  /**
   * Create a new EditOTNProtectionMultipleOperation
   *
   * @param editedData
   * @param model
   * @param session
   */
  public EditOTNProtectionMultipleOperation(final OTNProtData editedData,
    final OTNProtectionProvModel model, final Session session) {
    super(session);

    editData = editedData;

    // One operation at a time with abort on failure; the list is built as edit, state change, then
    // refresh, so a failed edit stops the rest.
    setParallelOperations(1);
    this.setAbortOnFailure(true);

    final ArrayList<BasicTL1Operation> operations = new ArrayList<BasicTL1Operation>(3);

    if (editedData.getSignalType() != null) {
      parms.add(new TL1CommandParameter(6,
          "SIGTYPE", editedData.getSignalType()));
    }

    // The label is sent quoted and escaped, e.g. ab"c goes out as "ab\"c".
    if (editedData.getGrpName() != null && editedData.getGrpName().length() >= 0) {
      parms.add(new TL1CommandParameter(6,
          "LABEL", buildGrpName(editedData.getGrpName())));
    }

    if (editedData.getRevertive() != null) {
      parms.add(new TL1CommandParameter(6,
          "RVRTV", editedData.getRevertive()));
    }

    if (editedData.getOTNData().get("WR") != null) {
      // Presence is tested on the raw "WR" entry, but the value sent is getWTR with the localized
      // "OTNProtProv.MIN" suffix appended.
      parms.add(new TL1CommandParameter(6,
          "WR", editedData.getWTR().concat(bundle.getStringSafely("OTNProtProv.MIN"))));
    }

    if (editedData.getSwitchMode() != null) {
      // Matching is case-insensitive against the display strings of BI and UNI, but the key is
      // what gets sent; any other mode sends no PSDIRN.
      if (editedData.getSwitchMode().equalsIgnoreCase(BI.toString())) {
        parms.add(new TL1CommandParameter(6,
            "PSDIRN", BI.getKey()));
      } else if (editedData.getSwitchMode().equalsIgnoreCase(UNI.toString())) {
        parms.add(new TL1CommandParameter(6,
            "PSDIRN", UNI.getKey()));
      }
    }

    if (editedData.getReversionType() != null) {
      parms.add(new TL1CommandParameter(6,
          "RVRTTYPE", editedData.getReversionType()));
    }
    if (editedData.getTodrTime() != null) {
      parms.add(new TL1CommandParameter(6,
          "TODRTIME", editedData.getTodrTime()));
    }
    if (editedData.getTodrPeriod() != null) {
      parms.add(new TL1CommandParameter(6,
          "TODRPRD", editedData.getTodrPeriod()));
    }
    if (editedData.getTodrHoldbackPeriod() != null) {
      parms.add(new TL1CommandParameter(6,
          "TODRHBPRD", editedData.getTodrHoldbackPeriod()));
    }
    if (editedData.getTodrHoldbackEnabled() != null) {
      parms.add(new TL1CommandParameter(6,
          "TODRHBEN", editedData.getTodrHoldbackEnabled()));
    }
    if (editedData.getTodrHoldbackSDThreshold() != null) {
      parms.add(new TL1CommandParameter(6,
          "HBSDTHRESHOLD", editedData.getTodrHoldbackSDThreshold()));
    }
    // editData and editedData are the same object here, since editData was assigned from
    // editedData above.
    if (editData.getTodrDayOfWeekProfile() != null) {
      parms.add(new TL1CommandParameter(6,
          "TODRPROFLST", editedData.getTodrDayOfWeekProfile()));
    }
    if (editData.getTimerDetGuard() != null) {
      parms.add(new TL1CommandParameter(6,
          "TDG", editedData.getTimerDetGuard()));
    }
    if (editData.getTimerRecGuard() != null) {
      parms.add(new TL1CommandParameter(6,
          "TRG", editedData.getTimerRecGuard()));
    }
    if (editData.getTimerGuard() != null) {
      parms.add(new TL1CommandParameter(6,
          "TG", editedData.getTimerGuard()));
    }

    // If no field was set, no edit command is issued and only the state change and refresh run.
    if (parms.size() >= 1) {
      operations.add(new EditOTNProtectionOperation(session, editedData.getUnit(), parms));
    }

    // AlarmStatus
    if (editedData.getPrimaryState() != null) {
      // The OOS key maps to RMV-FFP-PROTGRP and the IS key to RST-FFP-PROTGRP.
      if (editedData.getPrimaryState().equals(OOS.getKey())) {
        command = RMV_FFP_PROTGRP;
      } else if (editedData.getPrimaryState().equals(IS.getKey())) {
        command = RST_FFP_PROTGRP;
      }
      // Added whenever a primary state is present, separately from the ED command.
      operations.add(new RestoreRemOTNProtectionOperation(session, editedData.getUnit(), command));
    }

    // Refresh
    operations.add(new RetrieveOTNProtectionProvOperation(session, model, editedData.getShelf(), editedData.getUnit()));

    // The order of this list is the order in which the operations were added above.
    setOperations(operations);
  }

  /**
   * Values with no quote or backslash are just wrapped, e.g. abc becomes "abc"; otherwise each
   * quote or backslash gets a backslash before it.
   */
  private String buildGrpName(String grpName){
	StringBuilder buildGrpName = new StringBuilder();
	if(grpName.indexOf("\"") != -1|| grpName.indexOf("\\") != -1) {
		// pos always equals the builder's current length, so each insert at pos acts as an append.
		int i = 0, pos=0, length = grpName.length();
		buildGrpName.insert(pos, '\"');
		pos++;
		while(i < length) {
			if(grpName.charAt(i) == '\"' || grpName.charAt(i) == '\\') { //escape " & \ char
				if(i == 0) {
					buildGrpName.insert(pos, '\\');
					pos++;
					buildGrpName.insert(pos,grpName.charAt(i));
					pos++;
					i++;
				} else {
					buildGrpName.insert(pos, '\\');
					pos++;
					buildGrpName.insert(pos,grpName.charAt(i));
					pos++;
					i++;
				}

			} else {
				buildGrpName.insert(pos, grpName.charAt(i));
				i++;
				pos++;
			}
		}
		// Trace for a"b: the opening quote, a, then \ and ", then b, then this closing quote,
		// giving "a\"b".
		buildGrpName.append('\"');
	} else {
		buildGrpName.append('\"');
		buildGrpName.append(grpName);
		buildGrpName.append('\"');
	}
	return buildGrpName.toString();
  }

  /*
   * (non-Javadoc)
   *
   * @see com.jalnovel.common.model.OperationAggregator#operationCompleted(com.jalnovel.common.model.Operation, java.lang.Object)
   */
  @Override
  public void operationCompleted(final Operation operation, final Object obj) {
    // Retrieve the updated OTNProtData when the RTRV commands have completed.
    if(operation.getClass().equals(RetrieveOTNProtectionProvOperation.class)) {
      // Takes only the first retrieved group; an empty result list makes get(0) throw
      // IndexOutOfBoundsException.
      editData = ((RetrieveOTNProtectionProvOperation)operation).getOTNProtectionData().get(0);
    }
    // editData is updated before the aggregator processes the completion.
    super.operationCompleted(operation, obj);
  }

  /**
   * @return The modified protection group data. Only useful if all edit operations completed.
   */
  public OTNProtData getEditedData() {
    // Until the refresh retrieve completes, this returns the object passed to the constructor.
    return editData;
  }

}
