/*
 * Sends DLT-FFP-PROTGRP aimed at the row's unit as its AID, and keeps the row so getRowToDel can
 * return it after the delete.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.server;

import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client.OTNProtData;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

public class DeleteOTNProtOperation extends BasicTL1Operation {

  private final static String verb = "DLT-FFP-PROTGRP"; //$NON-NLS-1$
  private OTNProtData data;
  private String AID = null;

  public DeleteOTNProtOperation(final Session aSession, final OTNProtData rowToDel) {
    // No model is passed, unlike the add and retrieve operations.
    super(aSession);
    data = rowToDel;
    AID = rowToDel.getUnit();
    setCommand(verb);
    setAID(AID);
  }

  public OTNProtData getRowToDel() {
    return data;
  }
}
