/*
 * Takes a CommAdapter when constructed and command strings through sendCommand, and stores
 * neither.
 */
package com.jalnovel.tnui.comms;

public class FileTransferEngine {

  public FileTransferEngine(CommAdapter comms) {
  }

  public void sendCommand(String command) {
  }

}
