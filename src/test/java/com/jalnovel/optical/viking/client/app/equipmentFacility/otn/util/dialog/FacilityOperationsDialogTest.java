/*
 * Checks two behaviours of the facility dialogs without a screen. The first test puts a Shown from
 * make() in place of the provDialog of a FacilityEditDialog and of a FacilityAddDialog and clicks
 * the Cancel button. It then expects the dialog disposed, provDialog cleared and the opener button
 * enabled again. The second test builds a FacProvPanel for OTM2-1-4-1 on OSIC-1-4 with primary
 * state OOS and marks the out-of-service warning as already declined. It then expects evaluateData
 * to send no update.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultEquipmentController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import java.awt.Component;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Equipment and Facility Provisioning: Cancel of the facility edit and add dialogs. */
class FacilityOperationsDialogTest {

    /**
     * The dialog's buttons, and whether it was closed. A test has no screen to make a window on,
     * so make() allocates the dialog without running its constructors.
     */
    static class Shown extends GenericEditDialog {
        /**
         * Holds OK, Cancel, Apply and Help in that order; getObject(id) returns buttons[id - 1],
         * so ids run from 1 to 4.
         */
        JButton[] buttons;
        /**
         * dispose() sets this instead of closing a window, so the test can see that the dialog was
         * closed.
         */
        boolean disposed;

        Shown() {
            super(null, true);
        }

        static Shown make() throws Exception {
            // Reaches sun.misc.Unsafe by reflection because its singleton field is private;
            // allocateInstance then gives a Shown with default fields and no constructor of any
            // class run.
            Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Object unsafe = theUnsafe.get(null);
            Shown shown = (Shown) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, Shown.class);
            // The buttons must be set here because no field initializer or constructor has run.
            shown.buttons = new JButton[] {new JButton("OK"), new JButton("Cancel"), new JButton("Apply"), new JButton("Help")};
            return shown;
        }

        @Override
        public Component getObject(int id) {
            return buttons[id - 1];
        }

        @Override
        public void dispose() {
            // Only records the call; no window exists to close.
            disposed = true;
        }
    }

    @Test
    void cancelClosesTheEditAndAddDialogsAndEnablesTheirButtonsAgain() throws Exception {
        EquipmentFacilityModel model = new EquipmentFacilityModel(StandIn.shared(),
                ((VikingShelfModel) StandIn.shared().getShelfModel()).getEquipmentModel(), null, null, null, null, null, null);
        Shown edit = Shown.make();
        // The anonymous subclass's initializer runs after the FacilityEditDialog constructor, so
        // provDialog is already the Shown when addListeners() is called.
        cancel(new FacilityEditDialog(model, null) {{ provDialog = edit; addListeners(); }}, edit, model.getEFPUtils().getEditButton());
        Shown add = Shown.make();
        cancel(new FacilityAddDialog(model, null) {{ provDialog = add; addListeners(); }}, add, model.getEFPUtils().getAddButton());
    }

    @Test
    void aMultiEditTakingFacilitiesOutOfServiceEditsNoneAfterTheUserDeclinedTheWarning() throws Exception {
        Viking viking = StandIn.shared();
        EquipmentModel equipment = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        // The lookups of OSIC-1-4 and OTM2-1-4-1 below need the refreshed equipment.
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, equipment)));
        DefaultEquipmentController app = new DefaultEquipmentController(viking, null, null);
        EquipmentFacilityModel model = new EquipmentFacilityModel(viking, equipment, app, null, null, null, null, null);
        // get() throws if the card or the facility is absent, so the test fails at once.
        EquipmentI osic = model.getEquipment().stream().filter(e -> "OSIC-1-4".equals(e.getAID())).findFirst().get();
        FacilityI otm2 = Arrays.stream(osic.getFacilities()).filter(f -> "OTM2-1-4-1".equals(f.toString())).findFirst().get();
        // The controller is given the card and the facility rate before the panel is built on
        // them.
        FacilityControllerAdapter controller = (FacilityControllerAdapter) app.getFacilityControllerFactory().getController(model, osic);
        controller.setEquipment(osic);
        controller.setFacilityRate(otm2.getRate());
        FacProvPanel panel = new FacProvPanel(model, osic, otm2.getRate(), null, 1, null);
        JComboBox<?> state = (JComboBox<?>) panel.getObject("PRIMARY_STATE");
        // Selects the item whose key is OOS; if no item has that key, the combo keeps its current
        // selection.
        for (int i = 0; i < state.getItemCount(); i++) {
            if ("OOS".equals(((ConstantI) state.getItemAt(i)).getKey())) {
                state.setSelectedIndex(i);
            }
        }
        FacilityEditDialog dialog = new FacilityEditDialog(model, controller);
        // A Shown gives the dialog a provDialog without making a window.
        dialog.provDialog = Shown.make();
        // the user answered No to the out-of-service warning shown for the first facility
        dialog.warnedOnce = true;
        dialog.warningOkClicked = false;
        HashMap<String, ConstantI> data = new HashMap<>();
        data.put("PRIMARY_STATE", new Constant("OOS"));
        // With the warning already declined, the test expects this call to send no update.
        dialog.evaluateData(data, panel, otm2, true);
        assertFalse(dialog.updateSent);
    }

    /** Cancels the dialog that its button, left disabled while it shows, opened. */
    private static void cancel(FacilityOperationsDialog dialog, Shown shown, JButton opener) {
        // The button is disabled first, as it would be while the dialog shows, so finding it
        // enabled afterwards shows that Cancel enabled it.
        opener.setEnabled(false);
        ((JButton) shown.getObject(GenericEditDialog.CANCEL_BUT)).doClick(0);
        // The button's text is the failure message and tells which of the two dialogs failed.
        assertTrue(shown.disposed, opener.getText());
        assertNull(dialog.getProvDialog(), opener.getText());
        assertTrue(opener.isEnabled(), opener.getText());
    }
}
