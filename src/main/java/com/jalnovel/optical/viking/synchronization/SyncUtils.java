/*
 * Works out which shelf operation mode applies to a timing facility. It starts from the shelf's
 * own mode, and later, more specific sources then override it: the BITS mode when the shelf
 * reports NONE, the facility's own mode, an Ethernet facility's SSMTRANSMIT value, and finally the
 * BITS mode again for facilities in an EQPTGRP timing group. It also exposes the platform's JavaFX
 * support flag.
 */
package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.SiteManager;

public class SyncUtils {

	public static ShelfOperationMode getOperationModeForFacility(
			FacilityI facility,
			SyncModel model) {

		// model.ne must be a Viking whose shelf model is a VikingShelfModel, or these casts throw
		// ClassCastException.
		Viking viking = (Viking) model.ne;
		ShelfOperationMode facMode = ((VikingShelfModel) viking.getShelfModel()).getShelfMode();

	    // The BITS mode fills in only when the shelf reports NONE; a missing BITS mode, or a key
	    // other than SONET, SDH or SDHJ, leaves NONE in place.
	    if (facMode.equals(ShelfOperationMode.NONE)){
	    	 Constant bitsModeConstant = model.getBITSMode();
		     String bitsModeString;
		      if (bitsModeConstant != null) {
		        bitsModeString = bitsModeConstant.getKey();
		        switch (bitsModeString) {
		        case "SONET":
		        	facMode = ShelfOperationMode.SONET;
		        	break;
		        case "SDH":
		        case "SDHJ":
		        	facMode = ShelfOperationMode.SDH;
		        	break;
		        default:
		        	break;
		        }
		      }
	    }

	   // A shelf in SDHJ mode yields SDH here, unless the facility checks below replace it.
	   if (facMode.equals(ShelfOperationMode.SDHJ)) {
	    	facMode = ShelfOperationMode.SDH;
	  }
		
		// With a null facility, the shelf or BITS result is returned unchanged.
		if (facility != null) {
			ShelfOperationMode temp = facility.getMode();
			
			// A facility mode other than null, NONE or Disable (any case) wins, so a SONET
			// facility on an SDH shelf yields SONET.
			if( (temp != null) 
					&& !(temp.toString().equalsIgnoreCase("NONE")) 
					&& !(temp.toString().equalsIgnoreCase("Disable"))){
				facMode = temp;
			}

			boolean isEthFacility = facility.getAID().startsWith("ETH");
			if ( isEthFacility ) {

			            // EEC1 maps to SDH and EEC2 to SONET; a null or other value keeps the mode
			            // chosen so far.
			            Object ssmTransmitted = facility.getAttributes().getPropertyValue("SSMTRANSMIT");

			            if(ssmTransmitted !=null){

			              switch (ssmTransmitted.toString()) {
		        
		        case "EEC1":
		        	
		        	facMode = ShelfOperationMode.SDH;
		        	
		        	break;
		        	
		        case "EEC2":
		        	
		        	facMode = ShelfOperationMode.SONET;
		        	
		        	break;
		        	
		     default:
		        	
		        	break;
		        }
		      }
	    }


			// This check runs last, so for an EQPTGRP group with BITS supported a recognised BITS
			// key overrides both the facility mode and the SSM mapping.
			String timingGroupForFacility = model.getTimingGroupForFacility(facility.getAID());
			if(timingGroupForFacility != null
					&& timingGroupForFacility.startsWith("EQPTGRP")
					&& model.isBITSModeSupported()){
				Constant bitsModeConstant = model.getBITSMode();
				String bitsModeString;
				if (bitsModeConstant != null) {
					bitsModeString = bitsModeConstant.getKey();
					switch (bitsModeString) {
					case "SONET":
						facMode = ShelfOperationMode.SONET;
						break;
					case "SDH":
					case "SDHJ":
						facMode = ShelfOperationMode.SDH;
						break;
					default:
						break;
					}
				}

			}


		}

		return facMode;


	}
	
	public static boolean isFXSupported() {
		boolean isFXSupported = false;
		if(SiteManager.isJavaFXSupportedFromPlatform) {
			isFXSupported = true;
		}
		return isFXSupported;
	}

}
