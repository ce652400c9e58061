/*
 * Offers a licence-gated "Facility Browser..." action that opens one shared facility browser
 * window for the selected element's network element. execute runs on the JavaFX thread. It brings
 * a browser that is already showing to the front, or loads the browser FXML, wraps it in a scene
 * and hands it to a new FacilityBrowserController. The controller and a lazily created JFXPanel
 * are kept in fields across runs, and dispose asks that controller to close a showing browser.
 */
package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.sellara.optical.viking.client.app.facilityBrowser.FacilityBrowserController;
import com.sellara.optical.viking.client.app.facilityBrowser.FacilityBrowserView;
import com.sellara.optical.viking.client.app.shelflevelviewfx.SLVFacilityController;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65Application;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;
import com.sellara.product.licensedapp.LicensedMenusMain;
import com.jalnovel.optical.viking.Viking;

import java.net.URL;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;

public class CFX65ActionFacilityBrowser extends CFXAction {

	/**
	 * Kept between runs so that a second execute reuses the showing window; it is replaced
	 * whenever the window is not showing.
	 */
	private FacilityBrowserController facilityBrowserController;
	/**
	 * Created once and reused; each run sets the new scene on it.
	 */
	private JFXPanel fxPanel; 
	
	public CFX65ActionFacilityBrowser() {
		super("Facility Browser...");
	}

	@Override
	public boolean isVisible(CElement element) {
		// Both visibility and enablement come from the license file entry keyed by the action's
		// name.
		return LicensedMenusMain.getInstance().isAllowInLicenseFile(this.getName());
	}

	@Override
	public boolean isEnabled(CElement element) {
		return LicensedMenusMain.getInstance().isAllowInLicenseFile(this.getName());
	}
	
	@Override
	public boolean execute(CElement element, String menuItemName) {

		if (element instanceof CNEContainer) {
			CNEContainer neContainer = (CNEContainer) element;
			CAID aid = neContainer.getAID();
			CNE ne = neContainer.getNE();

			if (aid == null || ne == null) {
				return true;
			}

			final Viking viking = ne.getProperty("Object", Viking.class);
			if (viking == null) {
				return true;
			}
			
			Platform.runLater(new Runnable() {  
				public void run() { 
					try {
						// A browser that is already showing is raised, maximized and shown again
						// instead of being opened a second time.
						if ((facilityBrowserController != null)
								&& (facilityBrowserController.getDialogStageOfFacilityBrowser() != null)
								&& (facilityBrowserController.getDialogStageOfFacilityBrowser().isShowing())) {
							facilityBrowserController.getDialogStageOfFacilityBrowser().toFront();
							facilityBrowserController.getDialogStageOfFacilityBrowser().setMaximized(true);
							facilityBrowserController.getDialogStageOfFacilityBrowser().show();
							return;
						}
						
						// From here a new browser is built, and the old controller is dropped.
						facilityBrowserController = null;

						FXMLLoader loader = new FXMLLoader(FacilityBrowserView.class.getResource("FacilityBrowser.fxml"));
						// The FXML is loaded with the Viking's release class loader, so the
						// classes it names resolve through that loader.
						loader.setClassLoader(viking.getReleaseClassLoader());
						Parent parent = (Parent) loader.load();
						
						FacilityBrowserView view = loader.<FacilityBrowserView>getController();
						Scene scene = new Scene(parent);

						facilityBrowserController = new FacilityBrowserController();
						
						if (fxPanel == null) { 
							fxPanel = new JFXPanel();
						}
						fxPanel.setScene(scene);

						// The stylesheet is optional; without it the scene keeps its default
						// styling.
						URL cssURL = this.getClass().getResource("/shelflevelviewfx/shelflevelviewfx.css");
						if (cssURL != null) {
							scene.getStylesheets().add(cssURL.toExternalForm());
						}

						// The first AID integer and a new SLVFacilityController go to the
						// controller, and its stage then receives the same scene.
						facilityBrowserController.load(viking, aid.getInteger(0), new SLVFacilityController(viking,
								CFX65Application.getMainApplication().getVikingSecurity()), scene,
								CFX65Application.getMainApplication().getVikingSecurity(), view,
								false);
						facilityBrowserController.getDialogStageOfFacilityBrowser().setScene(scene);
					}catch(Exception x) { 
						x.printStackTrace();
					}
				}});
		}
		return true;
	}
	
	@Override
	public void dispose() {
		// Nothing is closed unless the browser is showing; closeButtonPressed runs later on the
		// JavaFX thread.
		if ((facilityBrowserController != null)
				&& (facilityBrowserController.getDialogStageOfFacilityBrowser() != null)
				&& (facilityBrowserController.getDialogStageOfFacilityBrowser().isShowing())) {
		    /* Close the browser on the FX thread. */
		    Platform.runLater(new Runnable() { 
	            public void run() { 
	                facilityBrowserController.closeButtonPressed();
	            }
		    });
		}
	}
}
