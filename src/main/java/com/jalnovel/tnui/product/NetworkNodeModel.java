package com.jalnovel.tnui.product;

import com.jalnovel.common.server.app.nodalblsr.RequestAdapter;
import com.jalnovel.common.server.app.nodalblsr.commands.NodalBLSRNEModelI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityModelI;
import com.jalnovel.optical.equipment.ProtectionProvisioningI;

import javax.swing.SwingUtilities;

/**The root object model of a product.
 * 
 * {@link SharedModel}
 * {@link IndexModel}
 * {@link KeyModel}
 */
public class NetworkNodeModel {

    protected KeyModel equipment;
    protected IndexModel inventory;
    protected Product myProduct;
    
    /**Accessor to attribute models with identify equipment.
     */
    public KeyModel getEquipment() {
        return equipment;
    }
    /**Accessor to attribute models with component inventory.
     */
    public IndexModel getInventory() {
        return inventory;
    }
    /**Defer the loading of the generic object models to the specific
     * implementation.
     */
    public void initialize() {
    }
    /**Constructor takes the root product for product specific information.
     */
    public NetworkNodeModel(Product aProduct) {
        myProduct = aProduct;
    }
    /**
     * Cleanup runs on the Swing event thread. Off that thread it is queued, so the models are not
     * yet cleared when this returns.
     */
    protected void destroy() {
        Runnable aRunnable = new Runnable () {
            public void run() {
                if( inventory != null ) {
                    inventory.cleanAll();
                }
                if( equipment != null ) {
                    equipment.cleanAll();
                }
                // Cleared last, after both models have been emptied.
                myProduct = null;
            }
        };
        if( SwingUtilities.isEventDispatchThread() ) {
            aRunnable.run();
        } else {
            SwingUtilities.invokeLater(aRunnable);
        }
    }
    
    /**
     * Each getter below gives null unless a subclass overrides it.
     */
    public NodalBLSRNEModelI getNodalBLSRNEModel(Product aProduct, RequestAdapter aRequest) {
        return null;
    }
    public ProtectionProvisioningI getProtectionProvisioningModel() {
        return null;
    }
    public EquipmentModelI getEquipmentModel() {
        return null;
    }
    public Object getAttrInventoryModel() {
        return null;
    }
    public FacilityModelI getFac() {
        return null;
    }
    public Object getLEDDataModel() {
        return null;
    }
}
