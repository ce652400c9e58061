/*
 * Opens a "Performance Snapshot" facility browser for the chosen NE container, with visibility and
 * enablement both gated by the license file. execute loads the FacilityBrowser FXML through the
 * Viking object's release class loader, puts it in a scene on a reused JFXPanel and hands
 * everything to a new FacilityBrowserController. The controller is kept in a field, so a repeat
 * execute raises the open browser instead of building another, and dispose closes it. All UI work
 * runs on the JavaFX application thread.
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

public class CFX65ActionMultiChannelPowerMonitor extends CFXAction
{
    /**
     * Holds the browser from the last load; it is set to null and recreated each time a new
     * browser is built.
     */
    private FacilityBrowserController facilityBrowserController;
    /**
     * Created once and reused across runs; each rebuild only replaces its scene.
     */
    private JFXPanel fxPanel;

    public CFX65ActionMultiChannelPowerMonitor()
    {
        super("Performance Snapshot...");
    }

    @Override
    public boolean isVisible(CElement element)
    {
        // Both checks depend only on whether the license file allows this action's name,
        // "Performance Snapshot...", so the element is ignored.
        return LicensedMenusMain.getInstance().isAllowInLicenseFile(this.getName());
    }

    @Override
    public boolean isEnabled(CElement element)
    {
        return LicensedMenusMain.getInstance().isAllowInLicenseFile(this.getName());
    }

    @Override
    public boolean execute(CElement element, String menuItemName)
    {
        if (element instanceof CNEContainer)
        {
            final CNEContainer neContainer = (CNEContainer)element;

            CAID aid = neContainer.getAID();
            CNE ne = neContainer.getNE();

            if (aid != null && ne != null)
            {
                final Viking viking = ne.getProperty("Object", Viking.class);

                if (viking != null)
                {
                    // The lookups above run on the calling thread, and only the browser build is
                    // deferred to the JavaFX thread.
                    Platform.runLater(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                // If the browser's stage exists and is still showing, it is
                                // brought to the front, maximized and shown again, and nothing is
                                // rebuilt.
                                if (facilityBrowserController != null && facilityBrowserController.getDialogStageOfFacilityBrowser() != null &&
                                    facilityBrowserController.getDialogStageOfFacilityBrowser().isShowing())
                                {
                                    facilityBrowserController.getDialogStageOfFacilityBrowser().toFront();
                                    facilityBrowserController.getDialogStageOfFacilityBrowser().setMaximized(true);
                                    facilityBrowserController.getDialogStageOfFacilityBrowser().show();

                                    return;
                                }

                                facilityBrowserController = null;

                                // load the FXML resource
                                FXMLLoader loader = new FXMLLoader(FacilityBrowserView.class.getResource("FacilityBrowser.fxml"));
                                // The FXML and the classes it names are resolved through the
                                // Viking object's release class loader.
                                loader.setClassLoader(viking.getReleaseClassLoader());

                                Parent parent = (Parent)loader.load();
                                FacilityBrowserView view = (FacilityBrowserView)loader.getController();
                                Scene scene = new Scene(parent);

                                facilityBrowserController = new FacilityBrowserController();

                                if (fxPanel == null)
                                {
                                    fxPanel = new JFXPanel();
                                }

                                fxPanel.setScene(scene);

                                // The stylesheet is optional; if the resource is absent, the scene
                                // keeps the default styling.
                                URL cssURL = getClass().getResource("/shelflevelviewfx/shelflevelviewfx.css");

                                if (cssURL != null)
                                {
                                    scene.getStylesheets().add(cssURL.toExternalForm());
                                }

                                // The first AID integer, a new SLVFacilityController, the main
                                // application's Viking security, the scene and the FXML view are
                                // passed to load; the dialog stage is read only after this call to
                                // receive the scene.
                                facilityBrowserController.load(viking, aid.getInteger(0), new SLVFacilityController(viking,
                                    CFX65Application.getMainApplication().getVikingSecurity()), scene, CFX65Application.getMainApplication().getVikingSecurity(), view,
                                    true);

                                facilityBrowserController.getDialogStageOfFacilityBrowser().setScene(scene);
                            }
                            catch (Exception x)
                            {
                                x.printStackTrace();
                            }
                        }
                    });
                }
            }
        }

        return true;
    }

    @Override
    public void dispose()
    {
        // Closing is requested only while the browser is showing, and it runs on the JavaFX thread
        // through the controller's close-button handler.
        if (facilityBrowserController != null && facilityBrowserController.getDialogStageOfFacilityBrowser() != null &&
            facilityBrowserController.getDialogStageOfFacilityBrowser().isShowing())
        {
            Platform.runLater(new Runnable()
            {
                @Override
                public void run()
                {
                    facilityBrowserController.closeButtonPressed();
                }
            });
        }
    }
}
