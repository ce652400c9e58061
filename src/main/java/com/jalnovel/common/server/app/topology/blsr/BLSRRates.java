package com.jalnovel.common.server.app.topology.blsr;

/**
 * Enum resource that exposes the protected rates.
 */

public enum BLSRRates implements BLSRTopologyServerResource
{
   ALL(bundle.getStringSafely("RATE.ALL"), null),

   OC48(bundle.getStringSafely("RATE.OC48"), bundle.getStringSafely("RATE.STM16")),

   OC192(bundle.getStringSafely("RATE.OC192"), bundle.getStringSafely("RATE.STM64")),

   UNKNOWN(bundle.getStringSafely("RATE.UNKNOWN"), null);

   private final String sonet;
   private final String sdh;
   private final String displayString;

   /**
    * Constructor.
    *
    * @param sonet_str
    *           SONET string value.
    * @param sdh_str
    *           SDH string value.
    */
   @SuppressWarnings("synthetic-access")
   BLSRRates(String sonet_str, String sdh_str)
   {
      // A null SDH value means this rate has no separate SDH name.
      this.sonet = sonet_str;
      this.sdh = sdh_str;
      // This must run after both fields are set, since it reads them. OC48, for example, shows as
      // SONET/SDH joined by '/'.
      displayString = computeDisplayString();
   }

   /**
    * Accessor for the SONET string representation.
    *
    * @return String representation for SONET.
    */
   public String getSonetString()
   {
      return sonet;
   }

   /**
    * Accessor for the SDH string representation.
    *
    * @return String representation for SDH.
    */
   public String getSdhString()
   {
      // Rates without an SDH name use the SONET string for SDH as well.
      if (sdh != null)
      {
         return sdh;
      }
      return sonet;
   }

   /**
    * Compute the displayable string of this enum.
    *
    * @return Displayable string.
    */
   private String computeDisplayString()
   {
      StringBuffer buffer = new StringBuffer(30);
      if (sonet != null)
      {
         buffer.append(sonet);
      }
      if (sdh != null)
      {
         if (buffer.length() != 0)
         {
            buffer.append('/');
         }
         buffer.append(sdh);
      }
      return buffer.toString();
   }

   /**
    * Accessor for the string representation of this enum.
    *
    * @return The string.
    */
   @Override
   public String toString()
   {
      return displayString;
   }
}
