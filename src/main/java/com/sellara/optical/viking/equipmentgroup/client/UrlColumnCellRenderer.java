package com.sellara.optical.viking.equipmentgroup.client;

/**
 * The link-style renderer of the member unit column; the facility group view draws it the same
 * way.
 */
public class UrlColumnCellRenderer extends com.sellara.optical.viking.facilityGroup.client.UrlColumnCellRenderer {

    /**
     * The class adds nothing else; it only gives the renderer a name in this package.
     */
    private static final long serialVersionUID = 1L;
}
