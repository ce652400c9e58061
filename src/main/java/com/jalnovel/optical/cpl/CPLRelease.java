/*
 * Wraps a release number with baseline flags. Every release counts as a supported baseline except
 * those at 999 or above, which are marked above baseline instead.
 */
package com.jalnovel.optical.cpl;

import com.jalnovel.optical.viking.VikingRelease;

/**
 * This class creates and keeps track of the different CPL releases
 */

public class CPLRelease extends VikingRelease {

	private boolean supportedBaseline = true;
	private boolean aboveBaseline = false;
	private boolean belowBaseline = false;
	
	public CPLRelease(String mySwVersion, String myMajorVersion, String mySubVersion, int myRelease, int mySubRelease, char myQualifier) {
		super(mySwVersion, myMajorVersion, mySubVersion, myRelease, mySubRelease, myQualifier);
		initialize();
	}
	
	public CPLRelease(String releaseString, boolean hasQualifier) {
		super(releaseString, hasQualifier);
		initialize();
	}
	
	private void initialize(){
		// Combines the two parts as release plus sub-release/100, so release 5 with sub-release 20
		// gives 5.2; a value of 999 or more flips the flags.
		float currentRelease = getRelease();
		if (getSubRelease() != 0) {
			currentRelease += ((float)getSubRelease())/100;
		}
		if (currentRelease >= 999) {
			belowBaseline = false;
			supportedBaseline = false;
			aboveBaseline = true;
		}
	}
	
	@Override    
    public boolean isAboveBaseline() {
		return aboveBaseline;
	}
	
	@Override
	public boolean isBelowBaseline() {
		return belowBaseline;
	}
	
	@Override
	public boolean isSupportedBaseline(){
		return supportedBaseline;
	}		
}
