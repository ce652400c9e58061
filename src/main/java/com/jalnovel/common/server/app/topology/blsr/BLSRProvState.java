package com.jalnovel.common.server.app.topology.blsr;

public enum BLSRProvState
{
   UNKNOWN("BLSRProvState.UNKNOWN"),

   PROVISIONNED("BLSRProvState.PROVISIONNED"),

   UNPROVISIONNED("BLSRProvState.UNPROVISIONNED"),

   PROVISIONING_FAILED("BLSRProvState.PROVISIONING_FAILED"),

   PROVISIONING_MISMATCH("BLSRProvState.PROVISIONING_MISMATCH"),

   UNPROTECTED("BLSRProvState.UNPROTECTED");

   private final String localizedName;

   /**
    * Constructor,
    * item of enum.
    *
    * @param bundleKey
    *           to access it
    */
   private BLSRProvState(String bundleKey)
   {
      // The localized text is fixed once, when the class loads, so toString does not follow later
      // changes of locale.
      this.localizedName = BLSRTopologyServerResource.bundle.getStringSafely(bundleKey);
   }

   /**
    * Accessor for the string representation of this enum.
    *
    * @return The string.
    */
   @Override
   public String toString()
   {
      return this.localizedName;
   }
}
