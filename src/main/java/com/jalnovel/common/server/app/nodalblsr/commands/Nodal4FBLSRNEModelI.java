/*
 * Declares the ring-map operations an NE model offers on a BLSR map that is addressed by four
 * facilities: east and west working, and east and west protection. Each method returns nothing and
 * reports through the RequestListener it is given. Most operations come in two overloads, one
 * taking FacilityI objects and one taking facility strings; getMap and refreshMap exist only in
 * the string form. Only the FacilityI forms of addAPSID and editAPSID accept a newsysid.
 */
package com.jalnovel.common.server.app.nodalblsr.commands;

import com.jalnovel.common.nodalblsr.RequestListener;
import com.jalnovel.optical.equipment.FacilityI;

/**
 * The facility and APS ID parameters match the four-facility constructors of the command classes
 * in this package, including apsid1 and apsid2 for a swap and startApsId and newApsId for an add.
 */
public interface Nodal4FBLSRNEModelI {

  /**
   * Gets the map with the given working and protection facilities.
   */
  public void getMap(String eastWrkgFac, String westWrkgFac,
		  			 String eastProtFac, String westProtFac, RequestListener listener);

  /**
   * Refresh map with the given working and protection facilities.
   */
  public void refreshMap(String eastWrkgFac, String westWrkgFac, 
  		  			 		   String eastProtFac, String westProtFac, boolean forceRefresh,
		  			 RequestListener listener);

  /**
   * Deletes an APSID
   */
  public void deleteAPSID(FacilityI eastWrkgFac, FacilityI westWrkgFac, 
		  					  FacilityI eastProtFac, FacilityI westProtFac, int apsid,
		  			RequestListener listener);

  /**
   * Edit an APSID
   */
  public void editAPSID(String eastWrkgFac, String westWrkgFac, 
		  				 	    String eastProtFac, String westProtFac, int startApsId,
		  				 		int newApsId, RequestListener listener);

  /**
   * Edit an APSID
   */
  public void editAPSID(FacilityI eastWrkgFac, FacilityI westWrkgFac,
		  					  FacilityI eastProtFac, FacilityI westProtFac, int startApsId, 
		  					  				int newApsId, String newsysid, RequestListener listener);

  /**
   * Swap two APSID
   */
  public void swapAPSID(FacilityI eastWrkgFac, FacilityI westWrkgFac,
		  					  FacilityI eastProtFac, FacilityI westProtFac, int apsid1, int apsid2,
		  			RequestListener listener);

  /**
   * Deletes a map
   */
  public void deleteMap(FacilityI eastWrkgFac, FacilityI westWrkgFac,
		  					  FacilityI eastProtFac, FacilityI westProtFac, RequestListener listener);

  /**
   * Renames a map
   */
  public void renameMap(String eastWrkgFac, String westWrkgFac, 
		  					String eastProtFac, String westProtFac, String newLabel, RequestListener listener);

  /**
   * Swap two APSID
   */
  public void swapAPSID(String eastWrkgFac, String westWrkgFac, 
		  				String eastProtFac, String westProtFac, int apsid1, int apsid2,
		  		RequestListener listener);

  /**
   * Deletes an APSID
   */
  public void deleteAPSID(String eastWrkgFac, String westWrkgFac, 
		  				  String eastProtFac, String westProtFac, int apsid,
		  				  RequestListener listener);

  /**
   * Add an APSID
   */
  public void addAPSID(FacilityI eastWrkgFac, FacilityI westWrkgFac,
		  					   FacilityI eastProtFac, FacilityI westProtFac, int startApsId, 
		  					  	    int newApsId, String newsysid, RequestListener listener);

  /**
   * Add an APSID
   */
  public void addAPSID(String eastWrkgFac, String westWrkgFac, 
		  				  String eastProtFac, String westProtFac, int startApsId, 
		  					    int newApsId, RequestListener listener);

  /**
   * Renames a map
   */
  public void renameMap(FacilityI eastWrkgFac, FacilityI westWrkgFac, 
		  					FacilityI eastProtFac, FacilityI westProtFac, 
				  String newLabel, RequestListener listener);

  /**
   * Deletes a map
   */
  public void deleteMap(String eastWrkgFac, String westWrkgFac, 
		  				String eastProtFac, String westProtFac, RequestListener listener);

  
}
