package com.jalnovel.optical.viking.alarmProfiles;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;

/**
 * Texts of the alarm profile screens, and the channel ids of the wavelengths shown with the AIDs.
 */
public interface VikingAlarmProfilesResource {

    /**
     * The bundle is looked up through the class loader of this interface.
     */
    ResourceAdapter bundle = new ResourceAdapter("alarmProfiles.general",
            VikingAlarmProfilesResource.class.getClassLoader());

    /**
     * This is the adapter the visualization screens use, not a separate copy.
     */
    ResourceAdapter wavelengthBundle = VikingVisualizationResource.vik_vis_bundle_wavelength;
}
