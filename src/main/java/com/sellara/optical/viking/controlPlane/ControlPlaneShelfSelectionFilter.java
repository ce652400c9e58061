package com.sellara.optical.viking.controlPlane;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;

/**
 * Lets the shelf selectors of the control plane applications offer only the shelves with OSRP.
 */
public class ControlPlaneShelfSelectionFilter implements ShelfSelectorFilterI {

    private final Viking product;

    public ControlPlaneShelfSelectionFilter(Viking product) {
        this.product = product;
    }

    @Override
    public boolean includeShelf(MemberShelf shelf) {
        // The shelves with OSRP are looked up on every call, so a shelf that gains or loses OSRP
        // is offered or dropped without a new filter. A null shelf is never offered.
        return shelf != null && ControlPlaneHelper.getOsrpModel(product).getShelvesWithOsrp().contains(shelf.getShelfNumber());
    }
}
