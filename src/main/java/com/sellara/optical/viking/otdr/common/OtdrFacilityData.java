/*
 * Holds one telemetry facility's provisioning attributes as strings, together with its status and
 * the SOR files found for it. The facility and parent AIDs are fixed at construction, and the
 * other attributes are set afterwards through setters. SOR entries go in through addSorFile, which
 * appends new ones and replaces matching ones in place, so list order is kept.
 */
package com.sellara.optical.viking.otdr.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Otdr Facility Data
 *
 */
public class OtdrFacilityData {
	
	private String aid;
	private String teleMode;
	private String farEndAddress;
	private String secondaryState;
	private String shortPulse;
	private String shortDistance;
	private String longPulse;
	private String longDistance;
	private String maxAquisitionTime;
	private String parentEquipment;
	private OtdrConstants.OtdrStatus otdrStatus;
	
	/**
	 * Package-private, so code in this package can change it directly; outside the package,
	 * getSorFilesForFacility exposes it only as a read-only view.
	 */
	List<OtdrSorData> otdrSorDataList = new ArrayList<OtdrSorData>();
	public OtdrFacilityData(String aid, String parentAid) {
		this.aid = aid;
		this.parentEquipment = parentAid;
	}

	public String getShortPulse() {
		return shortPulse;
	}
	
	public void setShortPulse(String shortPulse) {
		this.shortPulse = shortPulse;
	}
	
	public String getShortDistance() {
		return shortDistance;
	}
	
	public void setShortDistance(String shortDistance) {
		this.shortDistance = shortDistance;
	}
	
	public String getLongPulse() {
		return longPulse;
	}
	
	public void setLongPulse(String longPulse) {
		this.longPulse = longPulse;
	}
	
	public String getLongDistance() {
		return longDistance;
	}
	
	public void setLongDistance(String longDistance) {
		this.longDistance = longDistance;
	}
	
	public String getMaxAquisitionTime() {
		return maxAquisitionTime;
	}
	
	public void setMaxAquisitionTime(String maxAquisitionTime) {
		this.maxAquisitionTime = maxAquisitionTime;
	}
	
	public String getAid() {
		return aid;
	}

	public String getParentEquipment() {
		return parentEquipment;
	}

	public String getTeleMode() {
		return teleMode;
	}

	public void setTeleMode(String teleMode) {
		this.teleMode = teleMode;
	}

	public String getFarEndAddress() {
		return farEndAddress;
	}

	public void setFarEndAddress(String farEndAddress) {
		this.farEndAddress = farEndAddress;
	}
	
	
	/**
	 * Reads and writes the secondaryState field under the name state.
	 */
	public String getState() {
		return secondaryState;
	}

	public void setState(String state) {
		this.secondaryState = state;
	}

	/**
	 * Gets the SOR files associated with the facility
	 * @return otdrSorDataList - List of OTDRs SOR files
	 *
	 */
	public List<OtdrSorData> getSorFilesForFacility() {
		// The view reflects later additions and replacements, since it wraps the live list.
		return Collections.unmodifiableList(otdrSorDataList);
	}

	/**
	 * Add passed SOR file to list
	 */
	public void addSorFile(OtdrSorData sorFile) {
		if (sorFile != null) {
			// Membership uses OtdrSorData.equals. A new entry is stored as a fresh OtdrSorData
			// built from sorFile, while a match is handed to replaceSorFileData, which stores
			// sorFile itself.
			if (!otdrSorDataList.contains(sorFile)) {
				OtdrSorData sorData = new OtdrSorData(sorFile);
				otdrSorDataList.add(sorData);
			} else {
				replaceSorFileData(sorFile);
			}
		}
	}
	
	/**
	 * Replaces sorDatas in list if already present
	 *
	 * @param sorFile
	 */
	public void replaceSorFileData(OtdrSorData sorFile) {
		if (sorFile != null) {
			// Expects sorFile to be present: if indexOf returns -1, remove(-1) throws
			// IndexOutOfBoundsException. Removing and re-adding at the same index keeps the
			// entry's position.
			int index = otdrSorDataList.indexOf(sorFile);
			otdrSorDataList.remove(index);
			otdrSorDataList.add(index, sorFile);
		}
	}
	
	public OtdrConstants.OtdrStatus getOtdrStatus() {
		return otdrStatus;
	}
	
	public void setOtdrStatus(OtdrConstants.OtdrStatus otdrStatus) {
		this.otdrStatus = otdrStatus;
	}
}
