/*
 * Drives the edit dialog. The type combo is filled for the tab that asked. Choosing a type builds
 * the matching edit controller and shows its view. The buttons cancel, open help, or send the
 * changed values once the user confirms the warning. While its listeners are installed it also
 * hears the model's command ends, and then it unblocks the dialog and reloads the view.
 */
package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.JBusyDialog;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;

import java.awt.Frame;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

/**
 * Runs the synchronization edit dialog for the tab the edit was asked from: the timing generation
 * tab edits the timing mode and references, the timing distribution tab the BITS Out references.
 * OK and Apply send the changed values through SyncModel.performEdit once the user confirmed the
 * warning of the edit; OK then closes the dialog, Apply keeps it open until the edit completed.
 */
public class SyncEditController extends SyncDialogController implements SyncResourceConstant, SyncCmdListener {

    /**
     * The controller of the type now chosen, or null when the combo holds neither known type. It
     * is replaced on each type change.
     */
    private EditController editController;

    /**
     * The listeners are kept in fields so that removeActionListeners can remove the very same
     * instances.
     */
    private final ActionListener typeListener = e -> selectEditType();

    private final ActionListener buttonListener = e -> handleButton(e.getSource());

    public SyncEditController(SyncController syncController, SyncModel syncModel) {
        super(syncModel);
    }

    @Override
    protected JBusyDialog getDialog(Frame parent) {
        // The dialog is made once and reused on later openings, so its widgets and cards persist
        // between shows.
        if (syncEditDialog == null) {
            syncEditDialog = new SyncEditDialog(parent);
        }
        return syncEditDialog;
    }

    @Override
    protected void populateTypeCombo(int tabIndex) {
        JComboBox combo = syncEditDialog.getTypeComboBox();
        // Cleared first so a reopening from another tab shows only that tab's type. Any other tab
        // index leaves the combo empty, and selectEditType then shows the blank card.
        combo.removeAllItems();
        if (tabIndex == TIMING_GEN_TAB) {
            combo.addItem(EDIT_TIMING);
        } else if (tabIndex == TIMING_DIST_TAB) {
            combo.addItem(EDIT_BITS_OUT_REF);
        }
    }

    @Override
    protected void addActionListeners() {
        syncEditDialog.getTypeComboBox().addActionListener(typeListener);
        syncEditDialog.getOKButton().addActionListener(buttonListener);
        syncEditDialog.getApplyButton().addActionListener(buttonListener);
        syncEditDialog.getCancelButton().addActionListener(buttonListener);
        syncEditDialog.getHelpButton().addActionListener(buttonListener);
        // Registered together with the widget listeners, so command ends are heard only while the
        // dialog's listeners are in place.
        syncModel.addSyncCmdListener(this);
    }

    @Override
    protected void removeActionListeners() {
        syncEditDialog.getTypeComboBox().removeActionListener(typeListener);
        syncEditDialog.getOKButton().removeActionListener(buttonListener);
        syncEditDialog.getApplyButton().removeActionListener(buttonListener);
        syncEditDialog.getCancelButton().removeActionListener(buttonListener);
        syncEditDialog.getHelpButton().removeActionListener(buttonListener);
        syncModel.removeSyncCmdListener(this);
        if (editController != null) {
            editController.removeEditListener();
        }
    }

    @Override
    protected void setUpDialog() {
        selectEditType();
        syncDialog.setLocationRelativeTo(syncDialog.getOwner());
    }

    /** Shows the edit view of the kind of edit chosen. */
    private void selectEditType() {
        // The old controller stops listening before a new one is built, so its widgets no longer
        // report into it.
        if (editController != null) {
            editController.removeEditListener();
        }
        // This is null when the combo is empty, and then no controller is made.
        currentEditType = (Constant) syncEditDialog.getTypeComboBox().getSelectedItem();
        if (EDIT_TIMING.equals(currentEditType)) {
            editController = new EditTimingController(this, syncModel);
        } else if (EDIT_BITS_OUT_REF.equals(currentEditType)) {
            editController = new EditBITSOutController(this, syncModel);
        } else {
            editController = null;
        }
        if (editController == null) {
            // 0 is the blank card of SyncEditDialog.
            syncEditDialog.showPanel(0);
        } else {
            editController.showPanel();
            HelpSystem.setHelpIDForAll(syncEditDialog, editController.getHelpEditID());
        }
    }

    private void handleButton(Object source) {
        if (source == syncEditDialog.getCancelButton()) {
            hideDialog();
        } else if (source == syncEditDialog.getHelpButton()) {
            if (editController != null) {
                HelpSystem.showHelpFor(editController.getHelpEditID(), syncEditDialog);
            }
        } else if (editController != null) {
            Hashtable data = editController.getChangedData();
            // When nothing changed, no warning is shown and the dialog stays as it is, for OK as
            // well as Apply.
            if (data.isEmpty()) {
                return;
            }
            Object answer = OptionDialog.showWarning((Frame) syncEditDialog.getOwner(), currentEditType.toString(),
                    editController.getWarningMsg(), new Object[] { Options.ok, Options.cancel });
            // Any answer but OK leaves the values unsent and the dialog unchanged.
            if (!Options.ok.equals(answer)) {
                return;
            }
            // Busy stays on until syncCmdComplete clears it.
            syncEditDialog.setBusy(true);
            syncModel.performEdit(currentEditType, data);
            // OK hides the dialog as soon as the edit is started, without waiting for it to end.
            if (source == syncEditDialog.getOKButton()) {
                hideDialog();
            }
        }
    }

    /** An edit completed: the dialog is ready again, with the values read again. */
    public void syncCmdComplete(int cmdID, boolean isSuccess) {
        // The Swing work runs on the event thread, whatever thread the model calls from.
        SwingUtilities.invokeLater(() -> {
            // Every command end reloads the view, whatever its id and whether it succeeded, but
            // only while the dialog is still shown; after OK has hidden it, busy is not cleared
            // here.
            if (syncDialog != null && syncDialog.isShowing()) {
                syncEditDialog.setBusy(false);
                if (editController != null) {
                    // showPanel reads the current values from the model again and disables OK and
                    // Apply until the user changes something.
                    editController.showPanel();
                }
            }
        });
    }
}
