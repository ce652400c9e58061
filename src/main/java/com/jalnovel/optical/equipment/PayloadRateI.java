/*
 * Constant describing a payload rate: STS or VT classification, ordering against other rates,
 * channel counts, a template name and supported values.
 */
package com.jalnovel.optical.equipment;

import java.util.ArrayList;

/**
 * 
 * Represent valid payload rates.
 * 
 */
public interface PayloadRateI extends ConstantI {

	// ------------------------------ Methods -------------------------------

	public boolean isSTSRate();

	public boolean isVTRate();

	public boolean higher(PayloadRateI payloadRate);

	public boolean lower(PayloadRateI payloadRate);

	public int getVTsInVTG();

	public int getSTSChannels();

	/**
	 * Redeclared public so a rate can be copied through this interface.
	 */
	public Object clone();

	public boolean isEquivalent(PayloadRateI payloadRate);

	public boolean isSTS48CRate();

	public String getPMTemplate();

	public ArrayList getSupportedCCT();
}
