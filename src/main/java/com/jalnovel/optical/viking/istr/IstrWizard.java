package com.jalnovel.optical.viking.istr;

import com.jalnovel.common.wizard.WFWOptionPanels;
import com.jalnovel.common.wizard.WizardFramework;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ClosableApp;

import java.text.MessageFormat;

/**
 * The in-service traffic roll wizard of a network element; the last one opened is the one its
 * panels reach through getInstance.
 */
public class IstrWizard extends WizardFramework implements Application, ClosableApp, IstrResourceI {

    /**
     * Each new wizard sets this, and only the wizard it holds clears it. So an earlier wizard that
     * disconnects does not clear a later one.
     */
    private static IstrWizard instance;

    private final Viking viking;

    public IstrWizard(Viking viking) {
        super(ISTR_TITLE, WFWOptionPanels.INFO);
        this.viking = viking;
        // Set before the task is built, so the task and its panels already reach this wizard
        // through getInstance.
        instance = this;
        setTask(new IstrAddServiceTask(this, ((VikingShelfModel) viking.getShelfModel()).getCrossConnectModel(),
                viking.getShelfID()));
        // The port filters offer the shelf's equipment: it is retrieved when it is not there yet, and
        // its refresh fills them.
        EquipmentModel equipment = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        if (!equipment.isPopulated()) {
            new RefreshEqpFacOperation(viking, equipment).execute();
        }
    }

    /**
     * Null before any wizard is built and after the current one disconnects.
     */
    public static IstrWizard getInstance() {
        return instance;
    }

    /** The title followed by the network element it concerns. */
    public String getFormatedTitle(String title) {
        String id = viking.getId();
        // With no ID, the bare title is shown rather than one formatted with an empty ID.
        if (id == null || id.isEmpty()) {
            return title;
        }
        // The TitleFormat pattern gets the title as {0} and the network element ID as {1}.
        return MessageFormat.format(IstrBundle.getStringSafely("TitleFormat"), title, id);
    }

    public String getTitle() {
        return getFormatedTitle(super.getTitle());
    }

    public void closeApp() {
        stop();
    }

    public void disconnect() {
        super.disconnect();
        if (instance == this) {
            instance = null;
        }
    }
}
