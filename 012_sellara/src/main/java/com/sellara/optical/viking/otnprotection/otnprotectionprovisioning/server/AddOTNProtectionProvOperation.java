/*
 * Builds one TL1 ENT-FFP-PROTGRP command from a map of string values. Each keyword parameter is
 * added only when its key maps to a non-null value, and the finished list goes to the inherited
 * operation through setParameters. PS values "1+1" and "1+1PTPT" are rewritten to the command's
 * own spelling, and TDG and TRG are sent only with plain "1+1". getLocalizedCommand resolves the
 * display text for the command string.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.server;

import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtProvResources;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtectionProvModel;
import com.jalnovel.optical.viking.equipment.operation.CommandResourceAdapter;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Map;

/**
 * TL1 Protection Group Add operation.
 */
public class AddOTNProtectionProvOperation extends BasicTL1Operation
  implements OTNProtProvResources {

  private static final String ENT_FFP_PROTGRP = "ENT-FFP-PROTGRP";
  /**
   * The command-side spelling of 1+1; the point-to-point form is this plus "PTPT".
   */
  private static final String oneplusone = "1PLUS1";
  /**
   * Create a new Protection Group Add operation.
   *
   * @param session
   *          the session to use
   * @param model
   *          the protection Group model to send events to
   * @param shelf
   *          the shelf; the AID is only set when this is not null
   * @param addParameters
   *          parameters of the protection group creation
   */
  public AddOTNProtectionProvOperation(final Session session,
    final OTNProtectionProvModel model, final String shelf,
    final Map<String, String> addParameters) {
    super(session, model);

    setCommand(ENT_FFP_PROTGRP);
    if (shelf != null) {
      // The shelf value itself is never sent; it only decides whether an AID is set, and when it
      // is non-null the map must hold an "AID" entry or toString throws a NullPointerException.
      setAID(addParameters.get("AID").toString());
    }

    final ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(
        9);

    if (addParameters.get("WRKMBR") != null) {
      // Every keyword parameter here uses 6 as its first argument; only PRIMARYSTATE below uses a
      // different form.
      parms.add(new TL1CommandParameter(6,
          "WRKMBR", addParameters.get("WRKMBR")));
    }

    if (addParameters.get("PROTMBR") != null) {
      parms.add(new TL1CommandParameter(6,
          "PROTMBR", addParameters.get("PROTMBR")));
    }

    // The two checks are exclusive: "1+1" sends PS=1PLUS1 and "1+1PTPT" sends PS=1PLUS1PTPT, while
    // any other PS value sends no PS at all.
    if (addParameters.get("PS") != null && addParameters.get("PS").equals("1+1")) {
      parms.add(new TL1CommandParameter(6,
          "PS", oneplusone));
    }
    if (addParameters.get("PS") != null && addParameters.get("PS").equals("1+1PTPT")) {
      parms.add(new TL1CommandParameter(6,
          "PS", oneplusone + "PTPT"));
    }

    if (addParameters.get("LABEL") != null) {
      // LABEL is the only value passed through getQuotedString; all others go out exactly as
      // given.
      parms.add(new TL1CommandParameter(6,
          "LABEL", getQuotedString(addParameters.get("LABEL"))));
    }

    if (addParameters.get("RVRTV") != null) {
      parms.add(new TL1CommandParameter(6,
          "RVRTV", addParameters.get("RVRTV")));
    }
    if (addParameters.get("WR") != null) {
      parms.add(new TL1CommandParameter(6,
          "WR", addParameters.get("WR")));
    }

    // TDG and TRG are dropped when PS is "1+1PTPT" or missing, even if the map holds them.
    if (addParameters.get("TDG") != null && "1+1".equals(addParameters.get("PS"))) {
	    parms.add(new TL1CommandParameter(6, "TDG", addParameters.get("TDG")));
	}
    if (addParameters.get("TRG") != null && "1+1".equals(addParameters.get("PS"))) {
	    parms.add(new TL1CommandParameter(6, "TRG", addParameters.get("TRG")));
	}

    if (addParameters.get("PSDIRN") != null) {
      parms.add(new TL1CommandParameter(6,
          "PSDIRN", addParameters.get("PSDIRN")));
    }

    if (addParameters.get("PRIMARYSTATE") != null) {
      // PRIMARYSTATE is sent as a positional value (7, 0) with no keyword, unlike the name=value
      // parameters above.
      parms.add(new TL1CommandParameter(7,
          0, addParameters.get("PRIMARYSTATE")));
    }

    // Parameters reach the command in the order they were added above.
    setParameters(parms);
  }

  @Override
  protected String getLocalizedCommand() {
    return CommandResourceAdapter.resources.getStringSafely(commandStr);
  }
}
