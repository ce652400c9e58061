/*
 * Holds one facility's integrated test set screen: a lazily built tabbed view with the test
 * configuration tab, plus the configuration controller that fills it. Busy state, status text and
 * dialogs are shown against the owning FacITSController. The constructor works out once whether
 * the facility has the MT secondary state, then creates the configuration controller with this
 * object as its parent. readyToStart and disconnect bracket a session. The first hooks the
 * configuration controller's listeners and refreshes it. The second unhooks them, cleans up, hides
 * any open warning and sets a flag that suppresses later error dialogs.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its;

import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.ITSConfigController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.ITSControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.testConfig.ITSTestConfigResourcesI;
import com.jalnovel.optical.viking.manageKeys.KeysControllerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The integrated test set of one facility: a tab per screen, the test configuration first. The
 * screens report their activity, status and errors through it to the ITS application.
 */
public class ITSMaincontroller {

    /** The screens that show the test reports and logs of the facility. */
    public enum KeysApplication {
        ITS_REPORT, ITS_LOGS
    }

    /** The panel of the tabs. */
    public static class View extends JPanel {

        private final JTabbedPane tabbedPane = new JTabbedPane();

        View() {
            super(new BorderLayout());
            add(tabbedPane, BorderLayout.CENTER);
        }

        public JTabbedPane getTabbedPane() {
            return tabbedPane;
        }
    }

    /**
     * The component whose frame hosts the dialogs and whose activity and status are updated here.
     */
    private final FacITSController facITSController;

    private final Viking session;

    private final FacilityI facility;

    /**
     * Fixed at construction; a later change to the facility's secondary states is not reflected.
     */
    private final boolean selectedFacilityInMTState;

    private final ITSConfigController configController;

    private View view;

    private WarningDialog warningDialog;

    /**
     * Set by disconnect and cleared by readyToStart; showError reads it.
     */
    private boolean disconnected = false;

    public ITSMaincontroller(FacITSController facITSController, Viking session, VikingSecurity security,
            EquipmentI eqp, FacilityI facility) {
        this.facITSController = facITSController;
        this.session = session;
        this.facility = facility;
        boolean mt = false;
        // Either the secondary state or its list may be null, leaving the flag false. Any state
        // keyed "MT" sets it, and |= keeps it set once found.
        if (facility.getSecondaryState() != null && facility.getSecondaryState().getSecondaryStates() != null) {
            for (ConstantI state : facility.getSecondaryState().getSecondaryStates()) {
                mt |= "MT".equals(state.getKey());
            }
        }
        this.selectedFacilityInMTState = mt;
        // Built after the facility and the MT flag are stored, so both are already set if it reads
        // them through this object.
        this.configController = new ITSConfigController(session, eqp, facility, this);
    }

    public FacilityI getFacility() {
        return facility;
    }

    public boolean isSelectedFacilityInMTState() {
        return selectedFacilityInMTState;
    }

    public View getView() {
        // The view and its single tab are created on the first call only; later calls return the
        // same panel.
        if (view == null) {
            view = new View();
            view.getTabbedPane().addTab(ITSTestConfigResourcesI.resources.getStringSafely("MESSAGE"),
                    (Component) configController.getView());
        }
        return view;
    }

    /** The controller of the selected tab. */
    public ITSControllerI getCurrentController() {
        // Builds the view if needed. Index 0 is the configuration tab; any other index, including
        // -1 with no selection, gives null.
        return getView().getTabbedPane().getSelectedIndex() == 0 ? configController : null;
    }

    /** The controller of a report or log screen; this set has none of them, so null. */
    public KeysControllerI getKeysController(KeysApplication application) {
        return null;
    }

    /** Shows the test configuration of the facility as the NE has it now. */
    public void readyToStart() {
        // The flag is cleared before the refresh, so errors raised by that refresh are shown.
        disconnected = false;
        configController.initListeners();
        configController.handleRefreshButton();
    }

    public void disconnect() {
        disconnected = true;
        configController.disconnectListeners();
        configController.cleanUp();
        // A warning still open is only hidden; getWarningDialog keeps returning it until
        // showWarning replaces it.
        if (warningDialog != null) {
            warningDialog.setVisible(false);
        }
    }

    public boolean isDisconnected() {
        return disconnected;
    }

    public void setBusy(boolean busy) {
        Context.showActivity(facITSController, busy);
    }

    public void setStatus(String status) {
        Context.showStatus(facITSController, status);
    }

    /** Asks the user to confirm; the answer is read from {@link #getWarningDialog()}. */
    public void showWarning(String title, String message) {
        // Each call replaces the stored dialog. The session's TID is appended to the title after a
        // dash, e.g. "Start" becomes "Start - " followed by the TID.
        warningDialog = new WarningDialog(Context.getFrame(facITSController), title + " - " + session.getTID(),
                message, WarningDialog.YES_NO, WarningDialog.WARNING);
        warningDialog.setVisible(true);
    }

    public WarningDialog getWarningDialog() {
        return warningDialog;
    }

    public void showError(String title, String message) {
        // Errors are dropped from disconnect until the next readyToStart.
        if (!disconnected) {
            new WarningDialog(Context.getFrame(facITSController), title, message, WarningDialog.OK, WarningDialog.ok,
                    WarningDialog.ERROR).setVisible(true);
        }
    }

    public void handleHelpButton() {
        HelpSystem.showHelpFor(session.getHelpReference(), "sm.6500.r92.ITS.view", null);
    }
}
