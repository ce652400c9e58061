package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.lanePower.LanePowerController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.MainTestFunctionController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityRateI;
import com.jalnovel.optical.viking.server.app.equipmentFacility.lanePower.LanePowerModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationAction;
import com.jalnovel.tnui.product.Startable;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.WidgetConstants;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Facility controller of the next generation wavelength transponders (OTR, OCI 200G...): the
 * facility tab of the photonic cards plus the applications of a transponder facility, each with its
 * button: OTM information (the untimed pre-FEC BER of the line), OTM flags, trail trace, Storm, link
 * data, test (loopbacks), ranges, Q-based compensation scan and lane power.
 * <p>
 * Subclasses narrow the facility types of the card ({@link #getSupportedFacilityRateArray}) and set
 * the fields of an OTM facility in the edit dialog ({@link #setStatusForOTM()}).
 */
public class NGMWTFacilityController extends DefaultFacilityController {

    protected JButton otmInfoButton = new JButton(resources.getStringSafely("OTM_INFO_BUTTON"));

    protected JButton otmFlagsButton = new JButton(resources.getStringSafely("OTM_FLAGS_BUTTON"));

    protected JButton trailTraceButton = new JButton(TRAIL_TRACE_BUTTON);

    protected JButton stormButton = new JButton(STORM_BUTTON);

    protected JButton linkDataButton = new JButton(LINK_DATA_BUTTON);

    protected JButton testButton = new JButton(TEST_BUTTON);

    protected JButton rangesButton = new JButton(RANGES_BUTTON);

    protected JButton qBasedScanButton = new JButton(Q_BASED_SCAN_BUTTON);

    protected JButton lanePowerButton = new JButton(LANEPOWER_BUTTON);

    /** Closes the ranges dialog (its Cancel button reads Close) and shows its help. */
    protected final ActionListener dialogButtonListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // With no ranges dialog open there is nothing to close or help with, so an event here
            // is ignored.
            if (provDialog == null) {
                return;
            }
            // Only the Cancel (shown as Close) and Help buttons of the ranges dialog carry this
            // listener; OK and Apply are hidden.
            if (e.getSource() == provDialog.getObject(GenericEditDialog.CANCEL_BUT)) {
                provDialog.setVisible(false);
            } else if (e.getSource() == provDialog.getObject(GenericEditDialog.HELP_BUT)) {
                Context.logInfo("Help: " + getHelpTag(currentFacRate, EquipmentFacilityModelI.RANGES_HELP_TAG));
            }
        }
    };

    /** The listeners added to the fields of the dialog open, removed when it closes. */
    private final List<Object[]> fieldListeners = new ArrayList<Object[]>();

    private JBusyDialog pmDialog;

    private PMControlPanel pmPanel;

    public NGMWTFacilityController(DoubleTableControllerI view, EquipmentFacilityModelI model,
            DefaultEquipmentController eqpControl) {
        super(view, model, eqpControl);
    }

    @Override
    protected List getSpecificButtons() {
        List<JButton> buttons = new ArrayList<JButton>();
        buttons.add(otmInfoButton);
        buttons.add(otmFlagsButton);
        buttons.add(trailTraceButton);
        buttons.add(stormButton);
        buttons.add(linkDataButton);
        buttons.add(testButton);
        buttons.add(rangesButton);
        buttons.add(qBasedScanButton);
        buttons.add(lanePowerButton);
        return buttons;
    }

    /**
     * The applications apply to one facility: they are enabled when a single facility is selected
     * and its type supports them.
     */
    @Override
    public void setButtonStates() {
        super.setButtonStates();
        // A single selection needs one facility, a session that is not read-only, and a shelf that
        // is either unknown (null) or available.
        boolean single = currentFac != null && !multipleSelection && !eqpController.security.isReadOnly()
                && (currentShelf == null || currentShelf.isAvailable());
        // The rate stays null when nothing is selected, so each rate check below is guarded by it.
        FacilityRateI rate = currentFac == null ? null : currentFac.getRate();
        otmInfoButton.setEnabled(single);
        otmFlagsButton.setEnabled(single);
        trailTraceButton.setEnabled(single && rate != null && rate.getSupportsTrailTrace());
        stormButton.setEnabled(single);
        linkDataButton.setEnabled(single);
        testButton.setEnabled(single && rate != null && rate.getSupportsLoopback());
        rangesButton.setEnabled(single && rate != null && rate.getSupportsRanges());
        qBasedScanButton.setEnabled(single);
        lanePowerButton.setEnabled(single);
    }

    @Override
    protected void handleOtherButtons(JButton button) {
        // The superclass handles its own buttons first; the return below only skips the buttons of
        // this class when no facility is selected.
        super.handleOtherButtons(button);
        if (currentFac == null) {
            return;
        }
        if (button == otmInfoButton) {
            showPMDialog();
        } else if (button == otmFlagsButton) {
            showFlags();
        } else if (button == trailTraceButton) {
            launch("OTNTrailTrace");
        } else if (button == stormButton) {
            launch("Storm");
        } else if (button == linkDataButton) {
            launch("LinkData");
        } else if (button == qBasedScanButton) {
            launch("QBasedScan");
        } else if (button == testButton) {
            MainTestFunctionController test = new MainTestFunctionController(eqpFacModel.getSession(),
                    eqpController.myApplication, this, currentEqp, currentFac, eqpController.security, eqpFacModel,
                    true, false);
            test.showDialog(Context.getFrame(eqpController.myApplication));
        } else if (button == lanePowerButton) {
            // Both casts need the current facility to be a VikingFacilityI; any other FacilityI
            // fails here with a ClassCastException.
            LanePowerController lanePower = new LanePowerController(eqpController.myApplication,
                    new LanePowerModel(eqpFacModel.getSession(), currentEqp.getType(), (VikingFacilityI) currentFac),
                    (VikingFacilityI) currentFac, eqpFacModel);
            lanePower.showDialog(Context.getFrame(eqpController.myApplication));
        } else if (button == rangesButton) {
            handleRangesButton();
        }
        // Refreshes the enabled states after every button, those of the superclass included.
        setButtonStates();
    }

    /**
     * Opens the application registered under the name on the current facility.
     */
    protected void launch(String applicationName) {
        Viking product = getProduct();
        ApplicationAction action = product == null ? null : product.getApplicationAction(applicationName);
        // With no product or no application of that name, the failure is logged and nothing opens.
        if (action == null) {
            Context.logError("No application " + applicationName + " to open for " + currentFac);
            return;
        }
        Object application = action.getApplication();
        // Storm gets the facility model before the action fires, so the model is in place when the
        // application starts.
        if (application instanceof com.jalnovel.optical.viking.client.app.equipmentFacility.storm.StormController) {
            ((com.jalnovel.optical.viking.client.app.equipmentFacility.storm.StormController) application)
                    .setEquipmentFacilityModel(eqpFacModel);
        }
        // Startable applications get the facility as their context before the action fires; other
        // applications open without it.
        if (application instanceof Startable) {
            ((Startable) application).setContext(currentFac);
        }
        // The event has this controller as source, id 0 and an empty command.
        action.actionPerformed(new ActionEvent(this, 0, ""));
    }

    // ---------------------------------------------------------------------------------------
    // Ranges
    // ---------------------------------------------------------------------------------------

    /**
     * Shows the ranges (thresholds) of the current facility in a dialog, where they can be
     * changed.
     */
    protected void handleRangesButton() {
        // Mode 4 holds while the ranges dialog is shown and is put back to 0 once it closes.
        provMode = 4;
        RangesControlPanel rangesPanel = new RangesControlPanel(eqpFacModel, currentEqp, currentFacRate, true);
        loadRangesView(rangesPanel);
        String title = RANGES_DIALOG_TITLE + " " + ON_TITLE + " " + getFacilityAidForDialog(currentFac.toString());
        provDialog = new GenericEditDialog(Context.getFrame(eqpController.myApplication), title, true, rangesPanel);
        ((JButton) provDialog.getObject(GenericEditDialog.CANCEL_BUT)).setText(WidgetConstants.CLOSE);
        ((JButton) provDialog.getObject(GenericEditDialog.CANCEL_BUT)).addActionListener(dialogButtonListener);
        ((JButton) provDialog.getObject(GenericEditDialog.HELP_BUT)).addActionListener(dialogButtonListener);
        // With OK and Apply hidden, Close and Help are the only buttons left on the dialog.
        provDialog.getObject(GenericEditDialog.OK_BUT).setVisible(false);
        provDialog.getObject(GenericEditDialog.APPLY_BUT).setVisible(false);
        provDialog.setVisible(true);
        // the dialog is modal: it is closed here
        removeAllFieldListeners();
        // provDialog is a field and is checked again after the dialog closes, before its listeners
        // are taken off.
        if (provDialog != null) {
            ((JButton) provDialog.getObject(GenericEditDialog.CANCEL_BUT)).removeActionListener(dialogButtonListener);
            ((JButton) provDialog.getObject(GenericEditDialog.HELP_BUT)).removeActionListener(dialogButtonListener);
            rangesPanel.cleanUp();
            provDialog.dispose();
            // Cleared so that dialogButtonListener ignores any later event.
            provDialog = null;
        }
        provMode = 0;
    }

    /**
     * Shows the values of the current facility in the ranges panel ("-" for none).
     */
    protected void loadRangesView(RangesControlPanel rangesPanel) {
        // With no facility or no parameter list nothing is loaded and the panel keeps its own
        // values.
        if (currentFac == null || rangesPanel.getParameterList() == null) {
            return;
        }
        rangesPanel.setCurrentFac(currentFac);
        for (Object p : rangesPanel.getParameterList()) {
            String key = ((ConstantI) p).getKey();
            Object value = currentFac.getAttributes().getPropertyValue(key);
            Component comp = rangesPanel.getObject(key);
            // A combo box with no value gets its first item, if it has any; a text field with no
            // value shows "-".
            if (comp instanceof JComboBox) {
                if (value != null) {
                    ((JComboBox) comp).setSelectedItem(value);
                } else if (((JComboBox) comp).getItemCount() > 0) {
                    ((JComboBox) comp).setSelectedIndex(0);
                }
            } else if (comp instanceof JTextField) {
                ((JTextField) comp).setText(value == null ? "-" : value.toString());
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // OTM facilities
    // ---------------------------------------------------------------------------------------

    @Override
    FacilityRateI[] getFacilityRates() {
        // Subclasses narrow the offered types by overriding getSupportedFacilityRateArray, not
        // this method.
        return getSupportedFacilityRateArray(super.getFacilityRates());
    }

    /**
     * The facility types of the card offered; all of them here.
     */
    protected FacilityRateI[] getSupportedFacilityRateArray(FacilityRateI[] rates) {
        return rates;
    }

    /**
     * The facility type of the equipment named so (by key or by name), or null.
     */
    protected FacilityRateI getFacilityRateI(String name) {
        if (currentEqp == null) {
            return null;
        }
        // The name must not be null; it matches either the key or the display name, and the first
        // matching type of the equipment wins.
        for (FacilityRateI rate : currentEqp.getType().getAssociatedFacilityRate()) {
            if (name.equals(rate.getKey()) || name.equals(rate.toString())) {
                return rate;
            }
        }
        return null;
    }

    /** Whether the facility type is the mapper of an OTM (the virtual OTM of the client side). */
    protected boolean isMapperFacility(FacilityRateI rate) {
        // False for any rate that is not a VikingFacilityRateI.
        return rate instanceof VikingFacilityRateI && ((VikingFacilityRateI) rate).isMapperFacility();
    }

    @Override
    protected void setEditDialogAttributeState() {
        // The OTM states are set after those of the superclass, so they take precedence.
        super.setEditDialogAttributeState();
        setStatusForOTM();
    }

    /**
     * While the facility is in service only the primary state and what its type lets edit in
     * service can be changed.
     */
    protected void setStatusForOTM() {
        FacProvPanel panel = getEditPanel();
        // With no facility, a multiple selection or no primary state, the panel keeps the states
        // the superclass set.
        if (panel != null && currentFac != null && !multipleSelection && currentFac.getPrimaryState() != null) {
            panel.setDisabledForPrimaryState(currentFac.getPrimaryState().isInService());
        }
    }

    /** The help topic of a dialog of the facility type. */
    protected String getHelpTag(FacilityRateI rate, int tagId) {
        return eqpFacModel.getHelpTag(rate, tagId);
    }

    @Override
    public void addFieldListener(Component comp, EventListener listener) {
        super.addFieldListener(comp, listener);
        // Each pair is kept so that removeAllFieldListeners can take it off when the ranges dialog
        // closes.
        fieldListeners.add(new Object[] { comp, listener });
    }

    /** Removes the listeners added to the fields of the dialog. */
    protected void removeAllFieldListeners() {
        for (Object[] entry : fieldListeners) {
            // The list is cleared after the loop, so each pair is removed only once.
            super.removeFieldListener((Component) entry[0], (EventListener) entry[1]);
        }
        fieldListeners.clear();
    }

    // ---------------------------------------------------------------------------------------
    // OTM information: the untimed pre-FEC BER
    // ---------------------------------------------------------------------------------------

    /**
     * Shows the untimed pre-FEC bit error rate of the facility, retrieved from the NE.
     */
    protected void showPMDialog() {
        // Only one PM dialog is kept: an open one is disposed first, which also drops its panel.
        disposePMDialog();
        pmPanel = new PMControlPanel(this, eqpFacModel.getSession(), currentFac);
        pmDialog = new JBusyDialog(Context.getFrame(eqpController.myApplication),
                resources.getStringSafely("OTM_INFO_TITLE") + " " + getFacilityAidForDialog(currentFac.toString()), false);
        pmDialog.getContentPane().setLayout(new BorderLayout());
        pmDialog.getContentPane().add(pmPanel, BorderLayout.CENTER);
        JButton close = new JButton(WidgetConstants.CLOSE);
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                disposePMDialog();
            }
        });
        javax.swing.JPanel buttons = new javax.swing.JPanel();
        buttons.add(close);
        pmDialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        pmDialog.pack();
        pmDialog.setLocationRelativeTo(pmDialog.getOwner());
        pmDialog.setVisible(true);
        // The dialog is marked busy before the request is sent, and the request goes last, once
        // the panel is shown.
        setBusy(true);
        pmPanel.retrieve();
    }

    /** Shows the PM dialog busy while its data is retrieved. */
    public void setBusy(boolean busy) {
        // A no-op once the PM dialog has been disposed, for instance while a retrieval is still
        // pending.
        if (pmDialog != null) {
            pmDialog.setBusy(busy);
        }
    }

    public void showError(String message) {
        displayError(message);
    }

    public void disposePMDialog() {
        if (pmDialog != null) {
            pmDialog.setVisible(false);
            pmDialog.dispose();
            pmDialog = null;
        }
        // The panel reference is dropped even when no dialog was open.
        pmPanel = null;
    }

    /**
     * Shows the state flags of the OTM facility (the values of its attributes) in a read-only
     * panel.
     */
    protected void showFlags() {
        // The flags panel is built in mode 0, and the controller's own mode is put back right
        // after.
        int mode = provMode;
        provMode = 0;
        FacProvPanel panel = new FacProvPanel(eqpFacModel, currentEqp, currentFac.getRate(), currentShelf, 0, this);
        provMode = mode;
        // A facility type with no parameters shows no flags dialog.
        if (panel.getParameterList() == null) {
            return;
        }
        for (Object p : panel.getParameterList()) {
            String key = ((ConstantI) p).getKey();
            Component comp = panel.getObject(key);
            Object value = currentFac.getAttributes().getPropertyValue(key);
            // Fields with no value keep whatever the panel set.
            if (comp instanceof JTextField && value != null) {
                ((JTextField) comp).setText(value.toString());
            }
        }
        // The flags dialog is not kept in a field, so each click opens another one and earlier
        // ones stay open.
        JBusyDialog dialog = new JBusyDialog(Context.getFrame(eqpController.myApplication),
                resources.getStringSafely("OTM_FLAGS_TITLE") + " " + getFacilityAidForDialog(currentFac.toString()), false);
        dialog.getContentPane().add(panel);
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    @Override
    public void deactivate() {
        // The PM dialog is closed before the superclass deactivates.
        disposePMDialog();
        super.deactivate();
    }
}
