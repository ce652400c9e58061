/*
 * Returns fixed minimum and maximum wavelength bounds for a supported band through two static
 * lookups that branch the same way: C band, L band, or the combined C+L range for anything else.
 */
package com.sellara.optical.viking.submarine.powerEq.common;

import com.sellara.optical.viking.submarine.powerEq.model.data.TypeSupportedBands;

/**
 * Identifies min and max wavelength values of specific bands.
 */
public class BandWavelengthRangeIdentifier
{
   private static final Double C_BAND_MIN_WAVELENGTH = 1530.0;
   private static final Double C_BAND_MAX_WAVELENGTH = 1565.0;

   /**
    * The L band starts at 1565.0, the same value where the C band ends, so exactly 1565.0 lies
    * inside both ranges.
    */
   private static final Double L_BAND_MIN_WAVELENGTH = 1565.0;
   private static final Double L_BAND_MAX_WAVELENGTH = 1625.0;

   private static final Double C_L_BAND_MIN_WAVELENGTH = 1530.0;
   private static final Double C_L_BAND_MAX_WAVELENGTH = 1625.0;

   public static Double getMinimumWavelength(TypeSupportedBands band)
   {
      // Calling equals on the constant, not on the argument, lets a null band match neither branch
      // and fall through to the combined C+L bounds.
      if (TypeSupportedBands.C_BAND.equals(band))
      {
         return C_BAND_MIN_WAVELENGTH;
      }
      else if (TypeSupportedBands.L_BAND.equals(band))
      {
         return L_BAND_MIN_WAVELENGTH;
      }
      // C_L_BAND is the default band
      return C_L_BAND_MIN_WAVELENGTH;
   }

   public static Double getMaximumWavelength(TypeSupportedBands band)
   {
      if (TypeSupportedBands.C_BAND.equals(band))
      {
         return C_BAND_MAX_WAVELENGTH;
      }
      else if (TypeSupportedBands.L_BAND.equals(band))
      {
         return L_BAND_MAX_WAVELENGTH;
      }

      // C_L_BAND is the default band
      return C_L_BAND_MAX_WAVELENGTH;
   }
}
