package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Sends the given command verb (RMV or RST) to a protection group; the caller chooses the verb,
 * and this class does not check it.
 */
public class RestoreRemOTNProtectionOperation extends BasicTL1Operation {
  /**
   * Requires the AID of the protection group and the valid alarm status.
   * @param session
   * @param aid The AID of the protection group that is being modified
   * @param command The state to change the alarm status to
   */
 public RestoreRemOTNProtectionOperation(final Session session, final String aid, final String command) {
   super(session);
   setAID(aid);
   setCommand(command);
 }

}
