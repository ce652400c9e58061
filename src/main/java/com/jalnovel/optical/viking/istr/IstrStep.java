package com.jalnovel.optical.viking.istr;

import com.jalnovel.common.wizard.WFWStates;
import com.jalnovel.common.wizard.WFWStep;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * A step of the ISTR wizard; this one chooses the connections to roll in the initial filter.
 */
public class IstrStep extends WFWStep implements IstrResourceI {

    public IstrStep(String theName, String theLongName, IstrAddServiceTask theTask, IstrWizard theWizard) {
        super(theName, theLongName, theTask, theWizard);
        // Every step starts as not done.
        setState(WFWStates.TODO);
    }

    /**
     * The panel belongs to the task, so all steps show one panel. The constructor is given an
     * IstrAddServiceTask, and this cast relies on it.
     */
    protected IstrPanel getIstrPanel() {
        return ((IstrAddServiceTask) getTask()).getIstrPanel();
    }

    /**
     * The first step turns the first filter of enableFilters on and the second off; IstrRolled
     * swaps both.
     */
    public Component getStepPanel() {
        setInfoText(IstrBundle.getStringSafely("INFO.Step1"));
        getIstrPanel().enableFilters(true, false);
        return getIstrPanel().getViewPanel();
    }

    /** The filters and the table of the steps fill the step pane. */
    public GridBagConstraints getStepPanelConstraints() {
        return new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0);
    }

    public void handleApplyButtonClick() {
    }
}
