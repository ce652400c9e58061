package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import java.awt.Component;
import java.lang.reflect.Field;
import javax.swing.JButton;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Equipment and Facility Provisioning: Cancel of the facility edit and add dialogs. */
class FacilityOperationsDialogTest {

    /**
     * The dialog's buttons, and whether it was closed. A test has no screen to make a window on,
     * so make() allocates the dialog without running its constructors.
     */
    static class Shown extends GenericEditDialog {
        JButton[] buttons;
        boolean disposed;

        Shown() {
            super(null, true);
        }

        static Shown make() throws Exception {
            Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafe.setAccessible(true);
            Object u = unsafe.get(null);
            Shown shown = (Shown) u.getClass().getMethod("allocateInstance", Class.class).invoke(u, Shown.class);
            // allocateInstance runs no constructor or field initialiser, so the buttons are set
            // here and disposed starts false.
            shown.buttons = new JButton[] {new JButton("OK"), new JButton("Cancel"), new JButton("Apply"), new JButton("Help")};
            return shown;
        }

        @Override
        public Component getObject(int id) {
            // Ids count from 1: getObject(1) returns the OK button.
            return buttons[id - 1];
        }

        @Override
        public void dispose() {
            disposed = true;
        }
    }

    @Test
    void cancelClosesTheEditAndAddDialogsAndEnablesTheirButtonsAgain() throws Exception {
        EquipmentFacilityModel model = new EquipmentFacilityModel(StandIn.shared(),
                ((VikingShelfModel) StandIn.shared().getShelfModel()).getEquipmentModel(), null, null, null, null, null, null);
        Shown edit = Shown.make();
        // Each anonymous subclass puts the Shown in provDialog before addListeners, so the
        // listeners go on the Shown's buttons.
        cancel(new FacilityEditDialog(model, null) {{ provDialog = edit; addListeners(); }}, edit, model.getEFPUtils().getEditButton());
        Shown add = Shown.make();
        cancel(new FacilityAddDialog(model, null) {{ provDialog = add; addListeners(); }}, add, model.getEFPUtils().getAddButton());
    }

    /** Cancels the dialog that its button, left disabled while it shows, opened. */
    private static void cancel(FacilityOperationsDialog dialog, Shown shown, JButton opener) {
        // The opener starts disabled, as it is while its dialog shows. Cancel must dispose the
        // dialog, clear provDialog and enable the opener again.
        opener.setEnabled(false);
        ((JButton) shown.getObject(GenericEditDialog.CANCEL_BUT)).doClick(0);
        assertTrue(shown.disposed, opener.getText());
        assertNull(dialog.getProvDialog(), opener.getText());
        assertTrue(opener.isEnabled(), opener.getText());
    }
}
