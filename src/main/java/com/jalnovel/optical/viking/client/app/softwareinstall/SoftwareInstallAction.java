package com.jalnovel.optical.viking.client.app.softwareinstall;

import com.jalnovel.optical.sm.desktop.NavigationServicesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.common.app.upgrade.UpgradeResource;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.AbstractAction;

public class SoftwareInstallAction extends AbstractAction {

	/**
	 * Shared by all action instances so that each Viking keeps a single controller.
	 */
	private static ConcurrentHashMap<Viking, SoftwareInstallController> softwareControllerMap = 
		new ConcurrentHashMap<Viking, SoftwareInstallController>();

	private final VikingSecurity LEVEL_4_SECURITY_MANAGER = new VikingSecurity(4, 3);
	
    public SoftwareInstallAction() {
    	// Failures while setting the action name or mnemonic are ignored so the action can still
    	// be built.
    	try {
			putValue(AbstractAction.NAME, "Software Install (Forced)");
		} catch (RuntimeException exception) {
		}

		try {
			putValue(AbstractAction.MNEMONIC_KEY, UpgradeResource.SOFTWARE_INSATLL_MNEMONIC);
		} catch (RuntimeException exception) {
		}
    }


    /* (non-Javadoc)
     * @see javax.swing.Action#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent aE) {
    	try {
			ProductI prod = getSelectedLoggedInProduct();
			WarningDialog warningDialog = null;
			Viking viking = null;
			if (prod == null || !(prod instanceof Viking)) {
				warningDialog = new WarningDialog("Software Install (Forced)",
			            "Warning: A product has not been selected or the selected product is not logged in.",
			            Options.OK, OptionDialog.WARNING);  	            		 
				warningDialog.show();
				warningDialog = null;
				return;
			}
			
			viking = (Viking) prod;
			if (viking != null) {
				SoftwareInstallController softwareInstallController;
				
				// One controller per Viking is reused, so a second invocation only brings the
				// existing frame to the front.
				if (softwareControllerMap.get(viking) != null) {
					softwareInstallController = softwareControllerMap.get(viking);	
				} else {
					//create instance of SoftwareInstallController class
					LEVEL_4_SECURITY_MANAGER.setInfo(viking.getUPC());
					softwareInstallController = new SoftwareInstallController(viking,LEVEL_4_SECURITY_MANAGER);
					SoftwareInstallToolFrame softwareInstallToolFrame = softwareInstallController.getSoftwareInstallToolFrame();
    				// The frame is registered with the desktop and the controller started only if
    				// the frame is not already showing.
    				if (!softwareInstallToolFrame.isShowing()) {
    					//add toolframe to desktop
    					Context.windowStarted(softwareInstallToolFrame);
    					//start the controller, will add listeners to viking etc.
    					softwareInstallController.start();
    				}	
    				// The get-then-put is not atomic, so two concurrent calls for the same Viking
    				// could each create a controller.
    				softwareControllerMap.put(viking, softwareInstallController);
    				// The controller is given the shared map, which lets it reach this Viking's
    				// entry after it has been stored.
    				softwareInstallController.setSoftwareControllerMap(softwareControllerMap);
					
				}
				
				softwareInstallController.getSoftwareInstallToolFrame().bringToFront();
			}
		} catch (RuntimeException exception) {
			exception.printStackTrace();
		}
	}
	
	/**
	 * This method obtain the currently selected product (viking) from the NavigationServicesI
	 * class instance.
	 * <ul>
	 * <li><code>Software Install</code> According to the current selected product in the
	 * 		 navigation tree, get the product and returns.
	 * </li>
	 * </ul>
	 * @return ProductI Selected product.
	 */
	public synchronized ProductI getSelectedLoggedInProduct() {
		NavigationServicesI prodLevelServices = 
			Context.getNavigationServicesI();
		if (prodLevelServices == null) {
			error("Navigation tree does not exists");
			return null;
		}
		
		ProductI product = null;
		List prodList = prodLevelServices.getSelectedProducts();
		
		if (prodList == null) {
			return null;
		}
		
		// The first selected item that is a ProductI and logged in is returned; items that are not
		// products or not logged in are skipped.
		for (Iterator i = prodList.iterator(); i.hasNext(); ) {    	    
		    Object obj = i.next();
		    
		    if (!(obj instanceof ProductI)) {		       
		        continue;
			}
		    
		    product = (ProductI) obj;
		    if (!product.isLoggedIn()) {
		        continue;
		    } else {
		        return product;
		    }
		}
		
		return null;
		
	}
	
	/**
	 * Prints the message to standard error stream.
	 * @param message
	 */
	public static void error( String message )
	{
		System.err.println( message );
	}
}
