/*
 * Checked exception that carries only a text message and can be used only inside its package.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

/**
 * NodetypeEmptyException
 *
 */
@SuppressWarnings("serial")
class NodetypeEmptyException extends Exception {

  /**
   * Constructor
   */
  public NodetypeEmptyException(String message) {
    super(message);
  }

}
