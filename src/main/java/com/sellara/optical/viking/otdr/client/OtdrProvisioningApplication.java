package com.sellara.optical.viking.otdr.client;

import com.sellara.optical.viking.otdr.common.OtdrConfigResourceAdapter;
import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.fx.client.OtdrFxViewAdapter;
import com.sellara.optical.viking.otdr.server.OtdrModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ClosableApp;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;

/**
 * 
 * Viking OTDR Provisioning Application, which acts as the Main Component for
 * OTDR and acts as the Driver for OTDR component initialization
 * 
 */
public class OtdrProvisioningApplication implements Application,
		OtdrConfigResourceAdapter, ClosableApp {

	private Viking product;
	private OtdrControllerI otdrController;
	private OtdrModelI otdrModel;
	private OtdrViewI otdrView;
	private Session session;
	private boolean busyState = false;

	private VikingSecurity SHARED_LEVEL_3_SECURITY_MANAGER;

	private VikingSecurity SHARED_LEVEL_2_SECURITY_MANAGER;

	private String[] helpReference;

	private boolean isOTDRView =false;

	/**
	 * Constructor
	 * 
	 * @param oProduct
	 * @param level3SecurityManager
	 * @param level2SecurityManager
	 * @param otdrModel
	 * @param helpReferenceValue
	 */
	public OtdrProvisioningApplication(Product oProduct,
			VikingSecurity level3SecurityManager,
			VikingSecurity level2SecurityManager, OtdrModelI otdrModel,
			String[] helpReferenceValue) {
		this.product = (Viking) oProduct;
		this.SHARED_LEVEL_3_SECURITY_MANAGER = level3SecurityManager;
		this.SHARED_LEVEL_2_SECURITY_MANAGER = level2SecurityManager;
		session = oProduct;
		helpReference = helpReferenceValue;
		this.otdrModel = otdrModel;
		initializeAppComponents();
	}

	/**
	 * Initlaizes other OTDR components
	 */
	private void initializeAppComponents() {
		// Order matters: the view is built with the controller, so the controller must exist
		// first, and the listener is added only once the view exists.
		otdrController = new OtdrController(product, session, otdrModel, this);
		otdrView = initializeView();
		otdrModel.addModelListener(otdrView);

	}

	/**
	 * Initializes OTDR View
	 * 
	 * @return otdrView
	 */
	private OtdrViewI initializeView() {
		OtdrViewI otdrView = null;
		// Level 3 and level 2 read-only flags come from the two security managers; both must be
		// non-null here.
		otdrView = new OtdrFxViewAdapter(otdrController, product,
				SHARED_LEVEL_3_SECURITY_MANAGER.isReadOnly(),
				SHARED_LEVEL_2_SECURITY_MANAGER.isReadOnly());
		return otdrView;
	}

	/**
	 * Gets the Help Reference Value
	 * 
	 * @return helpReference
	 */
	public String[] getHelpReference() {
		return helpReference;
	}

	@Override
	public Component getView() {
		// Set before the status messages, so start() always shows status because it calls
		// getView() first.
		isOTDRView =true;
		Component otdrViewComponent = otdrView.getView();
		HelpSystem.setHelpIDForAll(otdrViewComponent, helpReference,
				OtdrConstants.OTDR_APPLICATION_HELP_REFERENCE_ID);
		return otdrViewComponent;
	}

	/**
	 * Returns Product
	 * 
	 * @return product
	 */
	public Viking getProduct() {
		return product;
	}

	@Override
	public void start() {
		// getView() sets isOTDRView, so the check below is always true on this path.
		getView();
		// display message in status bar
		if(isOTDRView){
			showStatus(bundle.getStringSafely("Dialog.retrieveOtdr"));
		}
		// While the model is still filling, the busy indicator is turned on instead of the done
		// message.
		if (!otdrModel.isPopulated()) {
			otdrController.setBusy(true);
		} else {
			showStatus(bundle.getStringSafely("Dialog.retrieveOtdrDone"));
		}
	}

	@Override
	public void stop() {
		// After stop, showStatus drops messages until getView() runs again.
		isOTDRView =false;
	}

	/**
	 * Show the given status messages in the TNUI
	 */
	public void showStatus(String msg) {
		// If we arn't shown we can ignore status.
		if (isOTDRView) {
			// Null is passed through untrimmed; other messages lose surrounding whitespace.
			if (msg != null) {
				msg = msg.trim();
			}
			Context.showStatus(this, msg);
		}
	}

	public void displayError(String msg) {
	}

	@Override
	public String getTitle() {
		return bundle.getString("OtdrProvision.name");
	}

	// empty implementation
	@Override
	public void disconnect() {

	}

	@Override
	public void closeApp() {
		// After closing, any later call that goes through otdrController throws
		// NullPointerException.
		otdrController = null;

	}

}
