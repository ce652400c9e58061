package com.jalnovel.optical.viking.istr;

import com.jalnovel.common.wizard.WFWStep;
import com.jalnovel.common.wizard.WFWTask;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectModel;

/**
 * The task of the ISTR wizard on one shelf: choose the connections to roll, choose where they
 * roll to, then validate that the rolled equipment can take them.
 */
public class IstrAddServiceTask extends WFWTask implements IstrResourceI {

    private final IstrPanel istrPanel;

    public IstrAddServiceTask(IstrWizard wizard, CrossConnectModel model, int shelfId) {
        super(IstrBundle.getStringSafely("TASK_NAME"), wizard);
        // Built before the steps because the validation step is given it.
        istrPanel = new IstrPanel(this, model, shelfId);
        addStep(new IstrStep(IstrBundle.getStringSafely("Step1.DESC"), IstrBundle.getStringSafely("Step1.LONG_DESC"),
                this, wizard), null);
        // Steps run in the order added: connections to roll, their rolled target, then validation.
        addStep(new IstrRolled(IstrBundle.getStringSafely("Step2.DESC"), IstrBundle.getStringSafely("Step2.LONG_DESC"),
                this, wizard), null);
        addStep(new IstrValidate(IstrBundle.getStringSafely("Step3.DESC"), IstrBundle.getStringSafely("Step3.LONG_DESC"),
                this, wizard, istrPanel, shelfId, model), null);
    }

    IstrPanel getIstrPanel() {
        return istrPanel;
    }

    protected void goingToStep(WFWStep newStep, WFWStep oldStep) {
    }

    protected void doReset() {
    }

    public void cleanup() {
        super.cleanup();
        // The panel is cleaned up after the task's own cleanup.
        istrPanel.cleanUp();
    }
}
