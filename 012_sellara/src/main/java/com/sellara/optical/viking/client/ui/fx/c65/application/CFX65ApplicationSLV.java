package com.sellara.optical.viking.client.ui.fx.c65.application;

import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.common.ApplicationListenerI;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNetwork;
import com.sellara.optical.viking.client.proxy.c65.C65AOListener;
import com.sellara.optical.viking.client.proxy.c65.C65Proxy;
import com.sellara.optical.viking.client.proxy.common.CAOListener;
import com.sellara.optical.viking.client.ui.fx.c65.CFX65AlarmUtil;
import com.sellara.optical.viking.client.ui.fx.c65.CFX65SLVManager;
import com.sellara.optical.viking.client.ui.fx.common.menu.CFXContextMenu;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfLevelViewFxResourceAdapter;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ClosableApp;

import javafx.application.Platform;
import javafx.scene.Scene;

/**
 * The CFX65ApplicationSLV represents the shelf level view that is launched as a separate
 * application in its own window.
 *
 */
public class CFX65ApplicationSLV extends CFX65Application implements ShelfLevelViewFxResourceAdapter, ClosableApp {

    /**
     * Instantiates a new CFX65ApplicationSLV object.
     *
     * @param product
     * @param c65User
     */

    public CFX65ApplicationSLV(final Viking product, final VikingSecurity c65User) {
        super(product, c65User);
        // The constructed instance becomes the static main application reference; stop() clears it
        // back to null.
        APPLICATION_MAIN = this;

        // Static setup is deferred to the JavaFX application thread, so it runs after the
        // constructor returns and not before super() has finished.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                /** Enable sub slot support*/
                CAID.SUPPORT_SUB_SLOT = true;

                /** Initializing alarm util*/
                CFX65AlarmUtil.initialize();
                /** Initializing context menu instance*/
                CFXContextMenu.createContextMenu(null);
            }
        });
    }

    /**
     * Returns the JavaFX Scene for the SLV application.
     *
     * @return JavaFX scene for SLV application
     */
    @Override
    public Scene getScene() {
        // Blocks until the inventory and equipment models are populated, so this call must not be
        // made on a thread that those models need to fill themselves.
        Context.showStatus(CFX65Application.getMainApplication(), SLV_LAUNCH_MSG);
        /** the following two lines of code will make sure the model data get populated */
        C65Proxy.getInventoryModel(product).waitTillModelPopulated();
        C65Proxy.getEquipmentModel(product).waitTillModelPopulated();

        // Only a CNE found under the product key is removed; any other object stored under that
        // key is left in place and a new NE is still added.
        Object object = CNetwork.getInstance().findElementWithKey(product.toString(), false);
        CNE ne = null;
        if(object != null && object instanceof CNE) {
            /** An existing ne is removed and replaced by a freshly created one */
            ne = (CNE) object;
            CNetwork.getInstance().removeElement(ne.getKey(), false);
        }
        // The NE is always recreated here, so each call to getScene builds a new NE, listener
        // registration and scene.
        ne = C65Proxy.createNE(product.toString(), product, true, true);

        CNetwork.getInstance().addElement(ne);
        // The listener for this NE is registered here and removed again in disconnect(), looked up
        // through the same NE key.
        addApplicationListener((C65AOListener) CAOListener.getListener(ne));

       final CFX65SLVManager pane = new CFX65SLVManager((C65NE) ne);
       ((C65NE)ne).setSecurity(this.security);
       // The scene is kept in a field so that disconnect() can clean up its CFX65SLVManager root.
       scene = new Scene(pane);/**setting the scene */

       //add help id at root of SLV
       HelpSystem.setHelpIDForAll(super.panelSwing, ((Viking)((C65NE) ne).getObject()).getHelpReference(), "tnui.express.r10.slv.window");
        // The status message is completed only after the scene is built; if any step above throws,
        // the launch message stays without the done suffix.
        Context.showStatus(CFX65Application.getMainApplication(), SLV_LAUNCH_MSG + DONE);
        return scene;
    }

    /**
     * Returns the title of the SLV application.
     *
     * @return title of SLV application
     */
    @Override
    public String getTitle() {
        return "Shelf Level View";
    }

    /**
    * Start method will iterate through the application listeners list and apply "start" on each one of them.
    * */
    @Override
    public void start() {
        super.start();
        // The listener list may already be null after disconnect(), so it is checked before
        // iterating.
        if (null != applicationListeners && !applicationListeners.isEmpty()) {
            for (ApplicationListenerI appList : applicationListeners) {
                appList.start();
            }
        }

        Context.showStatus("Successfully populated shelf level view");
    }

    /**
     * Stop method will iterate through the application listeners list and apply "stop" on each one of them.
     * */
    @Override
    public void stop() {
        super.stop();
        if (null != applicationListeners && !applicationListeners.isEmpty()) {
            for (ApplicationListenerI appList : applicationListeners) {
                appList.stop();
            }
        }
        // Clearing the static reference lets a later instance register itself as the main
        // application.
        APPLICATION_MAIN = null;
    }

    /*
     * Cleans up the scene, removes the ne and its listener, and releases the panels and references.
     * */
    @Override
    public void disconnect() {
        super.disconnect();
        if (scene != null) {
            // Cleanup runs only when the root is still the manager created in getScene().
            if (scene.getRoot() instanceof CFX65SLVManager) {
                ((CFX65SLVManager) scene.getRoot()).cleanUp();
            }
            scene = null;
        }
        // The NE is looked up again by product key instead of being kept from getScene(); this
        // must run before product is set to null below.
        C65NE ne = (C65NE) CNetwork.getInstance().findElementWithKey(product.toString(), false);
        if (ne != null){
            removeApplicationListener((C65AOListener) CAOListener.getListener(ne));
            CNetwork.getInstance().removeElement(ne.getKey(), false);
        }

        if (null != applicationListeners) {
            applicationListeners.clear();
            applicationListeners = null;
        }
        if (null != panelFX) {
            panelFX.removeAll();/** constructed at parent, required clean at here*/
            panelFX = null;
        }
        if (null != panelSwing) {
            panelSwing.removeAll();/** constructed at parent, required clean at here*/
            panelSwing = null;
        }
        // After this point the instance cannot build a new scene, since getScene() dereferences
        // product.
        product = null;
        panelFX = null;
        security =null;
    }

    /*
     * Close method will stop the SLV application.
     * */
    @Override
    public void closeApp() {
        // Closing only stops the application; disconnect() is a separate step.
        stop();
    }

}
