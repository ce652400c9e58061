package com.jalnovel.optical.viking.client.app.multinodesblsr.prov;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.NEModelPopulationListener;
import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.SourceNeInterface;
import com.jalnovel.optical.viking.server.app.topology.base.SourceType;
import com.jalnovel.optical.viking.server.app.topology.base.TopologyModelListener;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRNode;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRPort;
import com.jalnovel.tnui.product.Product;

/**
 * Abstract class to represent a TAB on the MultiNodesBLSROptical Provisioning GUI
 * 
 */
abstract class RingProvTabController implements TopologyModelListener, NEModelPopulationListener {

    // Used for add/remove tabs that need the logon list anylazed
    protected boolean isDataOld = true;

    // Used for tabs that need to do logon nets scans on a net change
    // start off with tru because we never had a chance to look.
    protected boolean isLoginListChanged = true;


    /**
     * Get panel, may be ready instantly.
     */
    protected abstract RingProvPanel getPanel();


    /**
     * Cache the fact the logged in list has changed
     */
    protected void setIsLoginListChanged(boolean changed) {
        isLoginListChanged = changed;
    }


    /**
     * Cache the fact the data is old
     */
    protected void setDataOld(boolean old) {
        isDataOld = old;
    }


    /**
     * Activate the panel. Called when the panel is activated.
     */
    protected void activate() {
        // A tab reloads only when flagged old; the flag is cleared only by subclasses, not here.
        if (isDataOld)
            loadDataSet();
    }


    /**
     * Deactivate the panel. Called when another panel is activated.
     */
    protected void deactivate() {
        // empty implementation, may override
    }

    /**
     * Load the data set associate with this tab
     */
    protected abstract void loadDataSet();

    /**
     * Get the UPC from a Product as an integer
     */
    protected int getUPCValue(Product product) {
        // Zero stands for a missing or non-numeric UPC, so callers comparing against a minimum
        // treat it as too low.
        int upcLevel = 0;  // bad level if some thing goes wrong
        String upc = product.getUPC();
        if (upc == null)
            return upcLevel;

        try {
            upcLevel = Integer.parseInt(upc);
        } catch (NumberFormatException e) {
            // return the bad level
            upcLevel = 0;
        }
        return upcLevel;
    }
    
    /**
     * Determine if config editable or deleteable
     */
    protected boolean isConfigEditableOrDeletable(Configuration config) {
        if (config == null)
            return false;
     
        // only NE provisioned configurations qualify
        if (config.getSource().getType() != SourceType.NE_PROV)
            return false;

        // the configuration must have data
        if (config.hasData() == false)
            return false;

        // We must have a source ne
        SourceNeInterface sourceNe = config.getSource().getSourceNe();
        // A source that is not a Node, including null, fails instanceof and is rejected.
        if (sourceNe instanceof Node == false)
            return false;

        // We must have the right domain
        if (((Node)sourceNe).getDomainExtention() instanceof BLSRNode == false)
            return false;

        BLSRNode blsrNode = (BLSRNode)((Node)sourceNe).getDomainExtention();

        Product theProduct = blsrNode.getProduct();

        // must be thew proper product
        if (theProduct instanceof Viking == false)
            return false;

        // if not logged in, we cant delete it
        if (theProduct.isLoggedIn() == false)
            return false;

        // if logged in, we must be logging onto the proper card
        if (getUPCValue(theProduct) < 3)
            return false;

        // if the ports dont hava a Facility, we cant delete it
        try {
            // Any failure reaching either port facility, such as a null port or a port extension
            // that is not a BLSRPort, is treated as not editable rather than propagated.
            FacilityI oddFac = ((BLSRPort)blsrNode.getOddPort().getDomainExtention()).getFacility();
            FacilityI evenFac = ((BLSRPort)blsrNode.getEvenPort().getDomainExtention()).getFacility();
            if (oddFac == null || evenFac == null)
                return false;
        } catch (RuntimeException e) {
            return false;
        }

        return true;

    }
}
