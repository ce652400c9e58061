/*
 * Holds one event from an optical trace and turns its compact codes into readable text. The
 * constructor stores the measured values, fills a per-instance lookup map, then splits eventCode
 * by character position into signal type, source and landmark parts. getEventCode and
 * getLossMeasurementTechnique look these parts up in the map; when a key is missing they fall back
 * to the raw code or to null. validateEventCodeEC2 formats the reflectance according to the signal
 * type.
 */
package com.sellara.tnui.app.otdr_viewer.common;

import java.util.Arrays;
import java.util.HashMap;

/**
 * <p>
 * class contains the details of the event from the OPTICAL performance monitor.
 * </p>
 *
 *
 */
public class KeyEvent {

	private int eventNumber;
	private int eventPropagationTime;
	private double eventDistance;
	private double attenuationCoefficientLeadInFiber;
	private double eventLoss;
	private double eventReflectance;
	private String relativeDistance;
	private String eventCode;
	private String eventCodeDetail;
	private String lossMeasurementTechnique;
	private int[] makerLocations;
	private String notes;
	private String displayReflectance;
	private String eventSignalType;
	private String evenSource;
	private String eventLandmark;
	/**
	 * One map holds three key groups: the signal-type digits, the source letters and the
	 * two-letter loss-technique codes. Which group a lookup hits depends only on which field
	 * supplies the key.
	 */
	private HashMap<String, String> eventCodeDescMap = new HashMap<String, String>();

	/**
	 * eventCode must not be null, because setEventSubTypes calls length() on it. makerLocations
	 * keeps the caller's array reference, so later changes to that array show through
	 * getMakerLocations.
	 */
	public KeyEvent(int eventNumber, int eventPropagationTime, double eventDistance,
			double attenuationCoefficientLeadInFiber, double eventLoss, double eventReflectance, String eventCode,
			String lossMeasurementTechnique, int[] makerLocations, String notes, String relativeDistance) {
		super();
		this.eventNumber = eventNumber;
		this.eventPropagationTime = eventPropagationTime;
		this.eventDistance = eventDistance;
		this.attenuationCoefficientLeadInFiber = attenuationCoefficientLeadInFiber;
		this.eventLoss = eventLoss;
		this.eventReflectance = eventReflectance;
		this.relativeDistance = relativeDistance;
		this.eventCode = eventCode;
		this.lossMeasurementTechnique = lossMeasurementTechnique;
		this.makerLocations = makerLocations;
		this.notes = notes;
		// This call must come before any getter runs. With an empty map, getEventCode would return
		// the raw code and getLossMeasurementTechnique would return null.
		initialize();
		setEventSubTypes();

	}





	/**
	 * Splits eventCode by position. For example, "1F" gives signal type "1", source "F" and
	 * landmark "", since substring(2) of a two-character string is empty. "0" sets only the signal
	 * type and leaves the other two null, and an empty code sets none of them.
	 */
	private void setEventSubTypes() {
		if (eventCode.length() > 0) {
			eventSignalType = eventCode.substring(0, 1);
		}
		if (eventCode.length() > 1) {
			evenSource = eventCode.substring(1, 2);
		}
		if (eventCode.length() > 1) {
			eventLandmark = eventCode.substring(2);
		}
	}

	@Override
	public String toString() {
		return "KeyEvent [eventNumber=" + eventNumber + ", eventPropagationTime=" + eventPropagationTime
				+ ", attenuationCoefficientLeadInFiber=" + attenuationCoefficientLeadInFiber + ", eventLoss="
				+ eventLoss + ", eventReflectance=" + eventReflectance + ", eventCode=" + eventCode
				+ ", lossMeasurementTechnique=" + lossMeasurementTechnique + ", makerLocations="
				+ Arrays.toString(makerLocations) + ", notes=" + notes + ", eventSignalType=" + eventSignalType
				+ ", evenSource=" + evenSource + ", eventLandmark=" + eventLandmark + "]";
	}

	public int getEventNumber() {
		return eventNumber;
	}

	public void setEventNumber(int eventNumber) {
		this.eventNumber = eventNumber;
	}

	public int getEventPropagationTime() {
		return eventPropagationTime;
	}

	public double getEventDistance() {
		return eventDistance;
	}

	public String getEventRelativeDistance() {
		return relativeDistance;
	}

	public double getAttenuationCoefficientLeadInFiber() {
		return attenuationCoefficientLeadInFiber;
	}

	public double getEventLoss() {
		return eventLoss;
	}

	public double getEventReflectance() {
		return eventReflectance;
	}

	/**
	 * Returns the decoded description, not the raw code; the raw code shows only in toString or as
	 * the fallback in getEventCodeDetail.
	 */
	public String getEventCode() {
		return getEventCodeDetail();
	}
	
	public String getEventCodeDetail() {
		String eventSignalTypes = eventCodeDescMap.get(eventSignalType);
		String evenSources = eventCodeDescMap.get(evenSource);
		
		// Both parts must decode to non-empty text, otherwise the raw eventCode is returned; for
		// example, a one-character code leaves evenSource null and that lookup finds nothing. For
		// source "F", only the signal text is returned: "1F" yields "Reflective Event", while "0A"
		// yields "Non-reflective event, Added by the user".
		if (null != eventSignalTypes && !eventSignalTypes.isEmpty()
				&& null != evenSources && !evenSources.isEmpty()) {
			if ("F".equalsIgnoreCase(evenSource)) {
				return eventSignalTypes;
			}else {
				return eventSignalTypes + ", " + evenSources;
			}
			
		}else {
			return eventCode;
		}
	}

	public String getLossMeasurementTechnique() {
		// Returns the map text for "2P", "LS" or "OT". Any other code, including null, yields
		// null, because both branches return the lookup result.
		String lossMeasurementTechniques = eventCodeDescMap.get(lossMeasurementTechnique);
		
		if (null != lossMeasurementTechniques && !lossMeasurementTechniques.isEmpty()) {
			return lossMeasurementTechniques;
		}else {
			return lossMeasurementTechniques;
		}
	}

	public int[] getMakerLocations() {
		return makerLocations;
	}

	public String getNotes() {
		return notes;
	}

	/**
	 * Returns the same notes value as getNotes.
	 */
	public String getComment() {
		return notes;
	}

	public String getEventSignalType() {
		return eventSignalType;
	}

	public void setEventSignalType(String eventSignalType) {
		this.eventSignalType = eventSignalType;
	}

	public String getDisplayReflectance() {
		return displayReflectance;
	}

	public void setDisplayReflectance(String displayReflectance) {
		this.displayReflectance = displayReflectance;
	}
	
	
	
	void initialize() {
		eventCodeDescMap.put("0", "Non-reflective event");
		eventCodeDescMap.put("1", "Reflective Event");
		eventCodeDescMap.put("2", "Saturated/clipped reflective event");
		
		eventCodeDescMap.put("A", "Added by the user");
		eventCodeDescMap.put("M", "Relocated by the user");
		eventCodeDescMap.put("E", "End of fiber");
		eventCodeDescMap.put("F", "Found by software");
		eventCodeDescMap.put("O", "Out of range without finding end of fiber");
		eventCodeDescMap.put("D", "Modified end of fiber");
		
		eventCodeDescMap.put("2P", "Two point method");
		eventCodeDescMap.put("LS", "Least squares method");
		eventCodeDescMap.put("OT", "Other");
	}





	/**
	 * <p>
	 * method checks if the reflectance of the event is saturated/clipped ,
	 * if its saturated it will display the reflectance as :>17.30 else it will
	 * display the actual reflectance
	 * <p>
	 * @return the string with value of reflectance
	 */
	public String validateEventCodeEC2() {
		// Signal type "2" is the saturated/clipped reflective code, so the reflectance gets a ">"
		// prefix: 17.3 becomes ">17.3", and any other type gives "17.3". setEventSignalType can
		// change this outcome after construction.
		if (eventSignalType != null && eventSignalType.equals("2")) {
			return ">" + getEventReflectance();
		} else {
			return String.valueOf(getEventReflectance());
		}
	}

	
}
