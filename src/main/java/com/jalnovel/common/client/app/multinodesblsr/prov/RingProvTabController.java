package com.jalnovel.common.client.app.multinodesblsr.prov;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.server.app.topology.base.NEModelPopulationListener;
import com.jalnovel.common.server.app.topology.base.Node;
import com.jalnovel.common.server.app.topology.base.SourceNeInterface;
import com.jalnovel.common.server.app.topology.base.SourceType;
import com.jalnovel.common.server.app.topology.base.TopologyModelListener;
import com.jalnovel.common.server.app.topology.blsr.BLSRNode;
import com.jalnovel.common.server.app.topology.blsr.BLSRPort;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.tnui.product.Product;

/**
 * This abstract class implements the patterns of implementing a tab controller for this Ring
 * Provisioning Application.
 */
abstract class RingProvTabController implements TopologyModelListener, MultiNodesBLSRResource, NEModelPopulationListener {
    /** true or false if data previously fetched (e.g. rings, confs, etc,) */
    protected boolean isDataOld = true;
    /** true or false if connected to server set has changed */
    protected boolean isLoginListChanged = true;

    /**
     * Each controller must return the same panel every time, because tabs are matched to
     * controllers by panel identity.
     */
    protected abstract RingProvPanel getPanel();

    protected void setIsLoginListChanged(boolean changed) {
        this.isLoginListChanged = changed;
    }

    protected void setDataOld(boolean old) {
        this.isDataOld = old;
    }

    /**
     * Called when the subclass is made active to handle whatever needs to occur at that time. Calls
     * reload if data is old.
     */
    protected void activate() {
        // Both flags start as true, so the first activation always loads data.
        if (this.isDataOld) {
            this.loadDataSet();
        }
    }

    /**
     * Called when the subclass is made inactive to handle whatever needs to occur at that time.
     */
    protected void deactivate() {
    // nothing
    }

    /** Fetch data, if stale. */
    protected abstract void loadDataSet();

    /**
     * Gets the upgrade level. Returns 0 if upc is null or on an error
     * 
     * @param product
     *            the expected Viking product that has upgrade code information. Not checked prior to
     *            here.
     */
    protected int getUPCValue(Product product) {
        int upcLevel = 0;
        String upc = product.getUPC();
        if (upc == null) {
            return upcLevel;
        }
        try {
            // A value that is not numeric, such as one with a letter, leaves the level at 0.
            upcLevel = Integer.parseInt(upc);
        } catch (NumberFormatException e) {
        // do nothing
        }
        return upcLevel;
    }

    /**
     * Can the given config be edited or deleted.<br>
     * 
     * true - if the config is provisioned on a logged in NE whose ring port facilities are all
     * present, false for any other reason.<br>
     * for ex. - not NE provisioned, Viking release < 4, Viking upc < 3, ring ports not assigned<br>
     * 
     */
    protected boolean isConfigEditableOrDeletable(Configuration config) {
        if (config == null) return false;

    // Only configurations provisioned from an NE can be edited or deleted.
    if (!(config.getSource().getType() == SourceType.NE_PROV)) {
            return false;
        }

        // just to be safe. otherwise the getSourceNE might be NULL
    if (!config.hasData()) {
            return false;
        }

        // can be a node or a gne or both of the above
        final SourceNeInterface sourceNe = config.getSource().getSourceNe();
        // The source NE may be a gateway NE rather than a node, in which case it cannot be edited.
        if (!(sourceNe instanceof Node)) {
            return false;
        }
        if (!(((Node) sourceNe).getDomainExtention() instanceof BLSRNode)) {
            return false;
        }
        BLSRNode blsrNode = (BLSRNode) (((Node) sourceNe).getDomainExtention());

        Product theProduct = blsrNode.getProduct();

        // something is not ok on this NE or its login status is down
        if (!theProduct.isLoggedIn()) {
            return false;
        }
        // or the version is not 4.0 or greater

        if (bundle.getStringSafely("Product.Viking").equalsIgnoreCase(theProduct.getFamily())) {
            // its a viking, check if its on version 4 or above
            if (theProduct.getReleaseObject().getRelease() < 4) {
                return false;
            }

            // AND check the upgrade level to be atleast 3 before allowing provisioning
            if (getUPCValue(theProduct) < 3) {
                return false;
            }
        }

        // the assigned ring ports may be incomplete or deleted meanwhile or be un-assigned
        if (VAL_2FBLSR.equals(config.getRingType())) {
            FacilityI oddFac;
            FacilityI evenFac;
            try {
                // A port with no BLSR extension fails the cast or dereference here, which is
                // treated as "not editable" rather than as an error.
                oddFac = ((BLSRPort) blsrNode.getOddPort().getDomainExtention()).getFacility();
                evenFac = ((BLSRPort) blsrNode.getEvenPort().getDomainExtention()).getFacility();
            } catch (RuntimeException e) {
                // this is a plugged but not assigned port as ringPort.
                // possibly assigned to a subtended ring or unassigned.
                e.printStackTrace();
                return false;
            }

            if (oddFac == null || evenFac == null) {
                // the assigned ring port may be incomplete or deleted meanwhile
                return false;
            }
        } else {
            // check the 1st and 2nd plus the 3rd and 4th ring ports
            FacilityI eastWrkgFac;
            FacilityI westWrkgFac;
            FacilityI eastProtFac;
            FacilityI westProtFac;

            try {
                // The four-fiber ports are mapped as third to east working, first to west working,
                // fourth to east protection, and next to west protection.
                eastWrkgFac = ((BLSRPort) blsrNode.getThirdPort().getDomainExtention()).getFacility();
                westWrkgFac = ((BLSRPort) blsrNode.getFirstPort().getDomainExtention()).getFacility();
                eastProtFac = ((BLSRPort) blsrNode.getFourthPort().getDomainExtention()).getFacility();
                westProtFac = ((BLSRPort) blsrNode.getNextPort().getDomainExtention()).getFacility();
            } catch (RuntimeException e) {
                // this is a plugged but not assigned port as ringPort.
                // possibly assigned to a subtended ring or unassigned.
                e.printStackTrace();
                return false;
            }

            if (eastWrkgFac == null || westWrkgFac == null || eastProtFac == null || westProtFac == null) {
                // the assigned ring port may be incomplete or deleted meanwhile
                return false;
            }
        }

        return true;
    }
}
