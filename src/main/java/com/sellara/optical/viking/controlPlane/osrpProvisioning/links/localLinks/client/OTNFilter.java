package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client;

import com.jalnovel.common.widgets.smtable.TableFilterPredicate;

/**
 * The filter of the links table of an OTN shelf: the shelf, and each of the originating and
 * terminating node and link and the OVPN ID that is not "ALL".
 */
public final class OTNFilter {

    private OTNFilter() {
    }

    /**
     * @return the filter, or null when a value is missing
     */
    public static TableFilterPredicate createFilterForOTN(String selShelf, String origNode, String origLink,
            String termNode, String termLink, String ovpnId) {
        // If any of these is null, no filter at all is returned, not a filter on the remaining
        // values. selShelf is not checked.
        if ((origNode == null) || (origLink == null) || (termNode == null) || (termLink == null) || (ovpnId == null)) {
            return null;
        }
        // The two arrays are parallel: each column pairs with the value at the same index.
        String[] columns = { "OVPN ID", "Term.Link", "Term.Node", "Orig.Link", "Orig.Node" };
        String[] values = { ovpnId, termLink, termNode, origLink, origNode };
        // The shelf term is the innermost predicate. Each value that is not "ALL" wraps the chain
        // so far with AND, so values {"ALL","3","N2","1","N1"} give Orig.Node AND Orig.Link AND
        // Term.Node AND Term.Link AND Shelf.
        TableFilterPredicate filter = new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS,
                selShelf, TableFilterPredicate.Conjunction.NONE, null);
        for (int i = 0; i < columns.length; i++) {
            if (!values[i].equalsIgnoreCase("ALL")) {
                filter = new TableFilterPredicate(columns[i], TableFilterPredicate.Operator.EQUALS, values[i],
                        TableFilterPredicate.Conjunction.AND, filter);
            }
        }
        return filter;
    }
}
