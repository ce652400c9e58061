package com.sellara.optical.viking.otdr.client;

import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrFacilityData;
import com.sellara.optical.viking.otdr.common.OtdrSorData;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.util.List;
import java.util.SortedSet;

import javax.swing.JFrame;

/**
 * Implemented by the OTDR Controller
 * 
 * 
 */
public interface OtdrControllerI {

	/**
	 * Retrieves all the shelves
	 * 
	 * @return Shelf List
	 */
	SortedSet<MemberShelf> getShelves();

	/**
	 * Retrieves the OTDR Facilities for the given shelf
	 * 
	 * @return Otdr Facility
	 */
	List<OtdrFacilityData> getOtdrFacilities(int shelf);

	/**
	 * Retrieves the SOR Files for the given facility
	 */
	void retrieveSORFiles(String facilityAid, CommandListenerI cmdListener);

	/**
	 * The controller turns traceType into its command string before handing it to the model.
	 */
	void startTrace(List<OtdrFacilityData> otdrDataList, OtdrConstants.TraceType traceType, CommandListenerI cmdListener);
	
	void stopTrace(List<OtdrFacilityData> otdrDataList, CommandListenerI cmdListener);
	
	void edit(List<OtdrFacilityData> otdrDataList, CommandListenerI cmdListener);
	
	/**
	 * url may be null; a save dialog is shown only when it is not.
	 */
	void downloadTrace(List<OtdrSorData> otdrSorDataList, String url, CommandListenerI cmdListener);
	
	void setAsBaseline(List<OtdrSorData> otdrSorDataList, CommandListenerI cmdListener);
	
	JFrame getParentWindow();
	
	/**
	 * Shows or hides the activity indicator for the owning application.
	 */
	void setBusy(boolean busyState);

	/**
	 * Null facility data is ignored.
	 */
	void updateFacilityAttributes(OtdrFacilityData facilityData);
}
