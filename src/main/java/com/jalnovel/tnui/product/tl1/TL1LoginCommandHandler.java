package com.jalnovel.tnui.product.tl1;

import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.util.ResourceBundleAdapter;

/**
 * This class implements the protocol spoken between PROXi and a connected
 * NE during the login procedure.
 */

public class TL1LoginCommandHandler {
  protected TL1Product owner;
  /**
   * Shared by all handlers and loaded once when the class initializes.
   */
  protected static ResourceBundleAdapter resources;
  static {
    final String baseName =
        "com.jalnovel.tnui.product.tl1.ProductResourceBundle";
    resources = new ResourceBundleAdapter(baseName);
  }
  protected TL1Engine tl1Engine;

  /**
   * Construct a new handler for the login commands.
   */
  public TL1LoginCommandHandler() {
  }

  /**
   * Construct a new handler for the login commands with a "base" product as an
   * owner.
   *
   * @param owner the owner of this LoginCommandHandler.
   */
  public TL1LoginCommandHandler(final TL1Product owner) {
    this.owner = owner;
    // Assumes the owner's path uses a TL1Engine; another engine type fails this cast with
    // ClassCastException.
    tl1Engine = (TL1Engine) owner.getPath().getLanguageEngine();
  }

  /**
   * Get the TL1Engine associated with this LoginCommandHandler.
   *
   * @return the TL1Engine this LoginCommandHandler is associated with.
   */
  public TL1Engine getTl1Engine() {
    return tl1Engine;
  }
}
