package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisionTabbedView;

/**
 * The tabs of the links application, local links and remote links.
 */
public class LinksTabbedView extends OsrpProvisionTabbedView {
}
