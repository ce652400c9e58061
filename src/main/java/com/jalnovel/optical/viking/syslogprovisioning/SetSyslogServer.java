/*
 * Sends a SET-SYSLOG-SERVER command that writes one syslog server's state, IP address, port and
 * protocol to the selected member shelf. The outcome is then reported through the syslog
 * controller. A complete response updates the status bar, clears the busy state, hides the server
 * edit dialog and retrieves the server list again. An error, when no operation is set, clears the
 * dialog's busy state and fires the session's error text.
 */
package com.jalnovel.optical.viking.syslogprovisioning;

import com.jalnovel.optical.utilities.ipaddress.IPAddressUtlity;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

/**
 * Action class to issue the action to configure a syslog server entry in
 * Viking.
 * 
 */
class SetSyslogServer extends SysLogCommands implements SysLogResourceAdapter {
  /**
   * Server entry whose values become the command parameters.
   */
  private SyslogServer newServer;

  SetSyslogServer(SysLogModel model, SyslogServer server,
      MemberShelf currentShelf) {
    super("SET-SYSLOG-SERVER", model.getSession(), model, "SET-SYSLOG-SERVER");
    // The command is addressed to the chosen shelf's AID.
    setAID(currentShelf.getAID());

    newServer = server;

    // Create parameters
    setParameter(5, 0, newServer.getServer_ID());
    // Block 5 carries the server ID; block 6 carries named STATE, IP, PORT and PRTCL values, with
    // the IP passed through getIPV6inquotes.
    setParameter(6, "STATE", newServer.getStatus());
    setParameter(6, "IP", IPAddressUtlity
        .getIPV6inquotes(newServer.getIpAddress()));
    setParameter(6, "PORT", newServer.getPort());
    setParameter(6, "PRTCL", newServer.getProtocol());

  }

  /**
   * Clears the busy state and shows the failure status as side effects before returning the error
   * text.
   */
  protected String getErrorLogString() {
    getSLSPModel().myController.setBusy(false);
    getSLSPModel().myController.showStatus(
        SLSPResourceBundle
        .getStringSafely("EDITING_SYSLOG_SERVER_FAILED"));
    return SLSPResourceBundle.getStringSafely("ERROR_SET_SYSLOG_SERVER");
  }

  protected void handleResponse() {
    // Only a complete response acts; refreshActions then re-reads the servers so the table shows
    // the new values.
    if ((response.isComplete())) {
      getSLSPModel().myController.showStatus(
          SLSPResourceBundle
          .getStringSafely("EDITING_SERVER_SETTINGS_DONE"));
      getSLSPModel().myController.setBusy(false);

      // close the server edit dialog
      getSLSPModel().myController
      .getServerEditController().getServerEditDialog()
      .setVisible(false);

      getSLSPModel().myController.refreshActions();
    }
  }

  protected void handleError(String error) {
    if (operation == null) {
      getSLSPModel().myController.getServerEditController()
      .getServerEditDialog().setBusy(false);

      String sessionMsg = ((Viking) session).handleError(
          getErrorDescription(), error);
      fireError(sessionMsg);
    }
  }

}
