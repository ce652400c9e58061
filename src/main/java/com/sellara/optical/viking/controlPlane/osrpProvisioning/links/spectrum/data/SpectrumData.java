/*
 * Holds the spectrum start and end frequencies, the grid step and the occupied and available range
 * lists behind one shared, lazily created instance. The frequencies are static fields with
 * defaults, so the setters change them for every user, while the grid is a constant. Both lists
 * stay null until set and keep the caller's reference.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data;

import java.util.List;

public class SpectrumData {

	private static SpectrumData instance = null;
	
	private static Double spectrumStartFrequency = 191.325;
	
	private static Double spectrumEndFrequency 	= 196.125;
	
	private static final Double GRID = 0.00625;
	
	
	private List<SpectrumRange> listSpectrumRange ;
	private  List<SpectrumRange> listAvailableSpectrumRange ;
	
	private SpectrumData () {
		
	}
	
	
	/**
	 * The null check is repeated under the class lock so that racing first calls create only one
	 * instance.
	 */
	public static SpectrumData getInstance () {
		if ( instance == null ) {
			synchronized ( SpectrumData.class ) {
				if ( instance == null ) {
					instance = new SpectrumData ();
				}
			}
		}
		return instance;
	}
	
	
	public void setSpectrumStartFrequency ( Double _frequency ) {
		spectrumStartFrequency = _frequency ;
	}
	
	public void setSpectrumEndFrequency ( Double _frequency ) {
		spectrumEndFrequency = _frequency ;
	}
	
	public Double getSpectrumStartFrequency () {
		return spectrumStartFrequency;
	}
	
	public Double getSpectrumEndFrequency () {
		return spectrumEndFrequency;
	}
	
	public Double getGrid () {
		return GRID;
	}
	
	
	public void setAvailableRangeList ( List<SpectrumRange> _listAvailableRange ) {
		listAvailableSpectrumRange = _listAvailableRange;
	}
	
	
	public List<SpectrumRange> getAvailableRangeList () {
		return listAvailableSpectrumRange;
	}

	
	/**
	 * Writes listSpectrumRange, the field that getOccupiedRangeList returns.
	 */
	public void setOccupiedRangeList ( List<SpectrumRange> _listOccupiedRange  ) {
		listSpectrumRange = _listOccupiedRange;
	}
	
	
	public List<SpectrumRange> getOccupiedRangeList ( ) {
		return listSpectrumRange;
	}
	
}
