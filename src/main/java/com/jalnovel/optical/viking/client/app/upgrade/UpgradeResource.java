package com.jalnovel.optical.viking.client.app.upgrade;

/**
 * String constants for the upgrade client.
 */
public interface UpgradeResource
{
	/**
	 * Upgrade report command
	 */
	public static final String SAV_REPORT_UPGRD = "SAV-REPORT-UPGRD";
}
