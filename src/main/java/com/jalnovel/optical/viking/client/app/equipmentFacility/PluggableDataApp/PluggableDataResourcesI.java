/*
 * Holds the localized text for the add and edit pluggable dialogs: one resource adapter and a set
 * of string constants read from it. PluggableDataController implements this interface, so it uses
 * these names unqualified for dialog titles, status-bar messages and error prefixes, and calls
 * resources.format directly to build titles.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.PluggableDataApp;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * 
 * the constants use in this application resource file.
 * 
 */
interface PluggableDataResourcesI {

    /**
     * Must stay above the string constants: interface fields are initialized in textual order, and
     * each constant reads from this adapter.
     */
    ResourceAdapter resources = new ResourceAdapter("client.app.addPluggable.general",
            PluggableDataResourcesI.class.getClassLoader());

    /**
     * Each value is looked up once, when the interface is first initialized, so later changes to
     * the bundle are not picked up.
     */
    String     PEC                     = resources.getStringSafely("PEC");
    String     IS                      = resources.getStringSafely("IS");
    String     OOS_MA                  = resources.getStringSafely("OOS_MA");
    /**
     * The controller passes these titles with the equipment name to
     * resources.format("DIALOG_TITLE_FORMAT"); if formatting throws, the bare title is kept.
     */
    String     ADD_PLUGGABLE_EQUIPMENT = resources.getStringSafely("ADD_PLUGGABLE_EQUIPMENT");
    String     EDIT_PLUGGABLE_EQUIPMENT = resources.getStringSafely("EDIT_PLUGGABLE_EQUIPMENT");

    /**
     * The controller shows ADDING or EDITING when a request is sent, and ADDING + DONE or EDITING
     * + DONE when it succeeds. The failure prefixes are put in front of error.toString() in the
     * error dialog.
     */
    String     ADDING                  = resources.getStringSafely("ADDING");
    String     EDITING                 = resources.getStringSafely("EDITING");
    String     DONE                    = resources.getStringSafely("DONE");
    String     PARTIAL_FAILURE         = resources.getStringSafely("PARTIAL_FAILURE");
    String     ADD_FAILURE             = resources.getStringSafely("ADD_FAILURE");
    String     EDIT_FAILURE            = resources.getStringSafely("EDIT_FAILURE");
    /**
     * Formatted with the model's product id to title the error dialog.
     */
    String     ERROR_TITLE             = resources.getStringSafely("ERROR_TITLE");
    String     WARNING_TITLE           = resources.getStringSafely("WARNING_TITLE");
    String     TITLE                   = resources.getStringSafely("TITLE");
    String     CARDTYPE                = resources.getStringSafely("CARDTYPE");
    String     CARDPEC                 = resources.getStringSafely("CARDPEC");
    String     CARDPORT                = resources.getStringSafely("CARDPORT");
    String     PORTFORMFACTOR          = resources.getStringSafely("PORTFORMFACTOR");
    String     PORTPECR                = resources.getStringSafely("PORTPECR");
    String     TL1NAME                 = resources.getStringSafely("TL1NAME");
    String     CTYPE                   = resources.getStringSafely("CTYPE");
    String     DEPRICTED               = resources.getStringSafely("DEPRICTED");
    String     REPLACEMENT             = resources.getStringSafely("REPLACEMENT");
    String     INRELCHECK              = resources.getStringSafely("INRELCHECK");
    String     PRIORITY                = resources.getStringSafely("PRIORITY");
    String     PRIMARYSTATE            = resources.getStringSafely("PRIMARYSTATE");
    String     SECONDARY_STATE         = resources.getStringSafely("SECONDARY_STATE");
    String     AINS                    = resources.getStringSafely("AINS");
    String     INVENTORY_MATCH_TOOLTIP = resources.getStringSafely("INVENTORY_MATCH_TOOLTIP");
    String     INVENTORY_MISMATCH_TOOLTIP = resources.getStringSafely("INVENTORY_MISMATCH_TOOLTIP");
    String     SEARCH_BUTTON_TOOLTIP   = resources.getStringSafely("SEARCH_BUTTON_TOOLTIP");
    String     SUBSLOT                 = resources.getStringSafely("SUBSLOT");
    String     RATE_CLASS              = resources.getStringSafely("RATE_CLASS");
    String     THIRD_PARTY             = resources.getStringSafely("THIRD_PARTY");
    String     ADD_MODULE              = resources.getStringSafely("ADD_MODULE");
    String     EDIT_MODULE             = resources.getStringSafely("EDIT_MODULE");
    
}
