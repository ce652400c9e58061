/*
 * Turns command results for one session into dialog or session calls: a retrieved banner goes to
 * the dialog, an error cancels, and a PIUC error counts as acknowledged.
 */
package com.jalnovel.optical.viking.banneracknowledge;

import com.jalnovel.optical.viking.Viking;

import java.util.List;

public class BannerModel {

	private Viking viking = null;
	
	private BannerAcknowledgeDialog bannerDialog= null;
	
	public BannerModel(Viking viking) {

		this.viking = viking;
	}
	
	public BannerModel(Viking viking, BannerAcknowledgeDialog bannerDialog) {

		this.viking = viking;
		this.bannerDialog = bannerDialog;
	}
	

	/**
	 * Joins lines with a newline after each; maxLength is the longest line's character count.
	 * Example: ["ab", "abcd"] gives "ab\nabcd\n" and 4. A null list does nothing.
	 */
	void fireOperationCompleted( List<String> banner ) {
		
		int maxLength = 0;
		viking.getId();
		String bannerstring = null;
		
		if ( banner != null ) {
			
			StringBuilder buffer = new StringBuilder();
			
			for (String bannerLine : banner) {
				if ( bannerLine.length() > maxLength ) {
					maxLength = bannerLine.length();
				}
				buffer.append(bannerLine);
				buffer.append("\n");

			}
			bannerstring = buffer.toString();
			
			bannerDialog.addBanner(viking, bannerstring, maxLength);
		}
	}
	
	public void fireOperationError( String msg ) {
		
		viking.handleBannerCancelled();
		
	}
	
	public void handlePIUCError(){
		viking.handleBannerAcknowledged();
	}

}
