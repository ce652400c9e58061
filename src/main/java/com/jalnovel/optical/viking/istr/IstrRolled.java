package com.jalnovel.optical.viking.istr;

import java.awt.Component;

/**
 * The step of the ISTR wizard that chooses the equipment and channel the connections roll to.
 */
public class IstrRolled extends IstrStep {

    public IstrRolled(String theName, String theLongName, IstrAddServiceTask theTask, IstrWizard theWizard) {
        super(theName, theLongName, theTask, theWizard);
    }

    /**
     * Shows the same shared panel as the first step, with the enableFilters flags swapped: first
     * off, second on.
     */
    public Component getStepPanel() {
        setInfoText(IstrBundle.getStringSafely("INFO.Step2"));
        getIstrPanel().enableFilters(false, true);
        return getIstrPanel().getViewPanel();
    }
}
