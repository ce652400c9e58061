package com.jalnovel.optical.viking.client.app.releasemanagement;

import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.tnui.product.Application;

import java.util.List;

/**
 * A ReleaseManagement-specific class to determine (and return) which
 ReleaseManagement framework to use (controller and view). This class uses the
 shelf type and release (via Viking) to determine the correct framework.
 
 The controller for CPL shelves of release 5 and higher, or shelves of
 release 9 and higher, is ReleaseManagementSRBDController.
 Otherwise the controller is ReleaseManagementController.

 */
public class ReleaseManagementControllerFactory implements ReleaseManagementResource {

	public ReleaseManagementControllerFactory() {
	}

	public Application getController(Viking product, VikingSecurity security) {

		ShelfModel shelfModel = (ShelfModel) product.getShelfModel();
		MemberShelfModel myMemberShelfModel = shelfModel.getMemberShelfModel();
		List<MemberShelf> available = myMemberShelfModel.getAvailable();

		// Set only when every available shelf is a CPL shelf of release 5
		// and higher or a shelf of release 9 and higher.
		boolean is90AndAbove = false;
		// The TIDc property must be exactly Boolean true to use the per-shelf check; a missing
		// property uses the product-level check below.
		Object tidcEnabled = product.getProductProperty("TIDc");
		
		if (null != tidcEnabled && tidcEnabled.equals(true)) {
			// Every available shelf must qualify; the first that does not stops the loop and gives
			// the plain controller. An empty list leaves the flag false.
			for (MemberShelf shelf : available) {
				// Qualifies if it is a CPL shelf at release 5 or above, or any shelf at release 9
				// or above; for example, CPL release 6 passes and non-CPL release 8 fails.
				if ((shelf.isCPLShelf() && shelf.getRelease() >= 5) || (shelf.getRelease() >= 9)) {
					is90AndAbove = true;
				} else { is90AndAbove = false; break; }	
			}
		
			if (is90AndAbove) {
				return new ReleaseManagementSRBDController(product, security);
			}
		} else { 
		
		// CPL shelf of release 5 and higher OR any shelf of release 9 and higher
			if ((product.getShelfType().contains(CPL) && (product.getRelease() >= 5)) || (product.getRelease() >= 9)) {
				return new ReleaseManagementSRBDController(product, security);
			}
		}
		
		return new ReleaseManagementController(product, security);
	}
}
