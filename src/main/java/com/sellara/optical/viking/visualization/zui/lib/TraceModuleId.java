package com.sellara.optical.viking.visualization.zui.lib;

/**
 * Id of a trace drawn through a list of modules.
 */
public class TraceModuleId extends GenericModuleId {

    public TraceModuleId(String[] idSegments) {
        // No sub-component, so the id string serves as one.
        super(idSegments);
    }
}
