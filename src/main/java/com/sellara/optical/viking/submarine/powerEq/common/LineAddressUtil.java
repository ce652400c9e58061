package com.sellara.optical.viking.submarine.powerEq.common;

import java.util.HashMap;
import java.util.Map;

public class LineAddressUtil
{
   private static final String SLOT = "SL";
   private static final String SHELF = "SH";
   private static final String PORT = "PRT";
   private static final String SUB_SLOT = "SBSL";
   private static final String SHELF_LABEL = "SHL";
   private static final String BAY = "BAY";
   private static final String SUB_SHELF = "SBSH";
   private static final String TID = "TID";
   private static final String LIM = "LIM";
   private static final String INSTANCE = "INSTANCE";

   private String address;
   private String addressFormat;
   private Map<String, String> addressMapAsPerFormat = new HashMap<String, String>();

   public LineAddressUtil(String addressFormat, String address)
   {
      /*
       * ac9 -102-2-17-20
       * ac9 --> tid for power shelf
       * 102 --> shelf for power shelf
       * 2 --> slot for power shelf
       * 17 --> port for power shelf
       * 20 --> sub slot for power shelf
       * ac9 --> tid for pump shelf
       * 103 --> shelf for pump shelf
       * 3 --> slot for pump shelf
       * 17 -->port for pump shelf
       * 20 --> subslot for pump shelf
       */
      this.addressFormat = addressFormat;
      this.address = address;
      split();
   }

   private void split()
   {
      // Format and address are both split on "-"; format components after the first are matched to
      // address components from the right.
      String addressFormatComponents[] = addressFormat.split("-");
      String addressComponents[] = address.split("-");
      int noOfIteration = 0;
      // Map format components (except the first) to address components, matching from the end
      for (int i = addressFormatComponents.length - 1; i >= 1; i--)
      {
         noOfIteration++;
         // If the address has fewer components than the format, the index goes negative and throws
         // ArrayIndexOutOfBoundsException.
         addressMapAsPerFormat.put(addressFormatComponents[i], addressComponents[addressComponents.length - noOfIteration]);
      }

      // Remaining leading components form the first format component, which may itself contain dashes
      String tidString = addressComponents[0];
      // Whatever address components are left on the left are joined back with "-", so a first
      // component such as a TID may contain dashes; with format "TID-SH-SL" and address
      // "ac-9-102-2" the TID is "ac-9".
      for (int i = 1; i < (addressComponents.length - noOfIteration); i++)
      {
         tidString += "-";
         tidString += addressComponents[i];
      }

      // The key is the first format component as written, so the getters only find it when it
      // equals one of the constants above, such as "TID".
      addressMapAsPerFormat.put(addressFormatComponents[0], tidString);
   }

   /**
    * Return only sub slot
    */
   public String getSubSlot()
   {
      // Every getter returns null when its key is absent from the format, never an empty string.
      if (addressMapAsPerFormat.containsKey(SUB_SLOT))
      {
         return addressMapAsPerFormat.get(SUB_SLOT);
      }
      else
      {
         return null;
      }
   }

   /**
    * Return only Port string as key PRT is defined
    */
   public String getPortString()
   {
      if (addressMapAsPerFormat.containsKey(PORT))
      {
         return addressMapAsPerFormat.get(PORT);
      }
      else
      {
         return null;
      }
   }

   /**
    * Return only Shelf
    */
   public String getShelf()
   {
      if (addressMapAsPerFormat.containsKey(SHELF))
      {
         return addressMapAsPerFormat.get(SHELF);
      }
      else
      {
         return null;
      }
   }

   /**
    * Return only Slot
    */

   public String getSlot()
   {
      if (addressMapAsPerFormat.containsKey(SLOT))
      {
         return addressMapAsPerFormat.get(SLOT);
      }
      else
      {
         return null;
      }
   }

   /**
    * Return only sub shelf
    */
   public String getSubShelf()
   {
      if (addressMapAsPerFormat.containsKey(SUB_SHELF))
      {
         return addressMapAsPerFormat.get(SUB_SHELF);
      }
      else
      {
         return null;
      }
   }

   public String getBay()
   {
      if (addressMapAsPerFormat.containsKey(BAY))
      {
         return addressMapAsPerFormat.get(BAY);
      }
      else
      {
         return null;
      }
   }

   public String getShelfLabel()
   {
      if (addressMapAsPerFormat.containsKey(SHELF_LABEL))
      {
         return addressMapAsPerFormat.get(SHELF_LABEL);
      }
      else
      {
         return null;
      }
   }

   public String getLimString()
   {
      if (addressMapAsPerFormat.containsKey(LIM))
      {
         return addressMapAsPerFormat.get(LIM);
      }
      else
      {
         return null;
      }
   }

   public String getTID()
   {
      if (addressMapAsPerFormat.containsKey(TID))
      {
         return addressMapAsPerFormat.get(TID);
      }
      else
      {
         return null;
      }
   }

   public String getInstance()
   {
      if (addressMapAsPerFormat.containsKey(INSTANCE))
      {
         return addressMapAsPerFormat.get(INSTANCE);
      }
      else
      {
         return null;
      }
   }

   // Getter to get address format string
   public String getAddressFormat()
   {
      return addressFormat;
   }
}
