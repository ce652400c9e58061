package com.jalnovel.optical.viking.istr;

import com.jalnovel.common.wizard.WFWStates;
import com.jalnovel.common.wizard.WFWStep;

import java.awt.Component;

/**
 * A step of the ISTR wizard; this one chooses the connections to roll in the initial filter.
 */
public class IstrStep extends WFWStep implements IstrResourceI {

    public IstrStep(String theName, String theLongName, IstrAddServiceTask theTask, IstrWizard theWizard) {
        super(theName, theLongName, theTask, theWizard);
        setState(WFWStates.TODO);
    }

    protected IstrPanel getIstrPanel() {
        return ((IstrAddServiceTask) getTask()).getIstrPanel();
    }

    public Component getStepPanel() {
        setInfoText(IstrBundle.getStringSafely("INFO.Step1"));
        getIstrPanel().enableFilters(true, false);
        return getIstrPanel().getViewPanel();
    }

    public void handleApplyButtonClick() {
    }
}
