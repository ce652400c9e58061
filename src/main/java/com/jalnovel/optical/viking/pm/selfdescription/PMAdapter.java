package com.jalnovel.optical.viking.pm.selfdescription;

import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.selfdescription.util.SDRequest;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads what the network element says about its performance monitoring from its
 * self-description: the facility types that have PMs and, for each, the PM type template.
 */
public class PMAdapter {

    /** Where the self-description lists the facility types with PMs. */
    public static final String PM_FACILITY_TYPES = "NE_LEVEL_INFO/PM/PM_FACILITY_TYPES/";

    private final Viking product;

    /** PM type templates already built, by PM type. */
    private final Map<String, PMTypeTemplate> templates = new HashMap<String, PMTypeTemplate>();

    public PMAdapter(Viking product) {
        this.product = product;
    }

    private NESelfDescription getSelfDescription() {
        // Assumes the product's shelf model is a ShelfModel.
        return ((ShelfModel) product.getShelfModel()).getNESelfDescriptionData();
    }

    /**
     * @return the facility types that have PMs, or null when the self-description is not loaded
     */
    public List getFacilityTypesGroup() {
        NESelfDescription sd = getSelfDescription();
        if (sd == null) {
            return null;
        }
        // The list itself is read without the trailing slash. The slash stays in PM_FACILITY_TYPES
        // for template paths, where the PM type is appended.
        List<String> types = new SDRequest(sd).getListOfString(PM_FACILITY_TYPES.substring(0,
                PM_FACILITY_TYPES.length() - 1));
        // Empty when the self-description lists no types. Null only when it is not loaded, so
        // callers can tell the two apart.
        return types == null ? new ArrayList<String>() : types;
    }

    /**
     * Builds the PM type templates of every facility type with PMs.
     *
     * @return the templates by PM type
     */
    public Map<String, PMTypeTemplate> getPMDataTemplates() {
        List types = getFacilityTypesGroup();
        if (types != null) {
            for (Object type : types) {
                // Only fills the cache; the returned template is not needed here.
                getModelRequestPMType(PM_FACILITY_TYPES, type.toString(), false);
            }
        }
        synchronized (templates) {
            // A copy taken under the lock. It can also hold templates of types no longer listed,
            // until cleanUp.
            return new HashMap<String, PMTypeTemplate>(templates);
        }
    }

    /**
     * @param pmRoot where the PM types sit in the self-description
     * @param pmType the PM type
     * @param reload whether to build the template again rather than use the one already built
     * @return the template of the PM type, or null when the self-description is not loaded
     */
    public PMTypeTemplate getModelRequestPMType(String pmRoot, String pmType, boolean reload) {
        // The lock covers the lookup, the build and the put, so the HashMap is never changed by
        // two threads at once.
        synchronized (templates) {
            PMTypeTemplate template = templates.get(pmType);
            if (template == null || reload) {
                NESelfDescription sd = getSelfDescription();
                // Nothing is cached on this path, so a later call tries again once the
                // self-description is loaded.
                if (sd == null) {
                    return null;
                }
                template = new PMTypeTemplate(sd, pmRoot, pmType);
                templates.put(pmType, template);
            }
            return template;
        }
    }

    public void cleanUp() {
        synchronized (templates) {
            // Later calls build the templates again from the current self-description.
            templates.clear();
        }
    }
}
