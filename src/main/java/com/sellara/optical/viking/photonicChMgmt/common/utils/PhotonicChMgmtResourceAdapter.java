package com.sellara.optical.viking.photonicChMgmt.common.utils;

import java.util.ResourceBundle;

/**
 * Texts of the photonic channel management views and the values their DOC combos offer.
 */
public interface PhotonicChMgmtResourceAdapter {

    /**
     * Loaded when the interface is initialized; a missing bundle throws MissingResourceException
     * there.
     */
    ResourceBundle resourceBundle = ResourceBundle.getBundle("photonicChMgmt.general");

    String[] primaryStateComboVal = {"IS", "OOS"};

    /**
     * These texts match the DISPLAY values of PhotonicChMgmtUtil, so getTl1Value turns them back
     * into ENABLE and DISABLE.
     */
    String[] enabledDisabledComboVal = {"Enabled", "Disabled"};

    String[] automationModeComboVal = {"Automatic", "Manual", "Foreign Line", "Foreign Line Enhanced",
        "Foreign Line Speed Enhanced"};

    /** Modes of a DOC whose OTS is a fixed grid ROADM. */
    String[] automationModeComboValFixOts = {"Automatic", "Manual", "Foreign Line", "Foreign Line Enhanced"};

    /** Modes of a DOC whose OTS is flex grid. */
    String[] automationModeComboValFlexOts = {"Automatic", "Manual", "Foreign Line Speed Enhanced"};
}
