/*
 * Starts banner retrieval for one Viking session: it builds a BannerModel bound to the session
 * and, optionally, the shared dialog, and start sends the RTRV-BANNER command whose replies reach
 * that model.
 */
package com.jalnovel.optical.viking.banneracknowledge;

import com.jalnovel.optical.viking.Viking;

public class BannerController {
	
	private Viking viking;
	
	private BannerModel model;
	
	private BannerAcknowledgeDialog bannerDialog;
		
	public BannerController(Viking viking) {
		
		this.viking = viking;
		this.model = new BannerModel(viking);
		this.bannerDialog = null;
	}
	
	public BannerController(Viking viking, BannerAcknowledgeDialog bannerDialog) {
		
		this.viking = viking;
		this.bannerDialog = bannerDialog;
		this.model = new BannerModel(viking, bannerDialog);

	}

	public BannerAcknowledgeDialog getBannerdialog() {
		return bannerDialog;
	}


	public void start() {
		retrieve();
	}
	
	private void retrieve() {
		
		// The Viking is passed as the command's Session, so replies arrive on that session.
		RtrvBanner banner = new RtrvBanner(viking, model);
		banner.send();
	}	
	
}
