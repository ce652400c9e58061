/*
 * Drives a Swing dialog that shows and edits one facility's recovery mode, network configuration
 * and per-path dispersion values, linking StormView widgets to a StormModelI that sends the
 * retrieve and edit requests. The host sets the model and the facility through setContext, then
 * calls getView before start, because start reads the shelf selector that getView creates and
 * registers listeners on that view. start either asks the model to retrieve the facility or, if
 * the model is already populated, fills the combos and requests the total link dispersion. Replies
 * return through the post callbacks or setStormTL1ResponseObject, which write values into the
 * widgets and clear the busy state. Apply turns the changed widget values into a Hashtable of
 * attribute constants for editFacility, while the busy flag, active flag and last status message
 * are shared by the status helpers.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.storm;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultFacilityController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.storm.StormControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.storm.StormModelI;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.equipmentFacility.storm.StormTL1ResponseObject;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ClosableApp;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.product.Startable;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Besides the controller role, the class implements Options, whose yes, no and ok constants are
 * used as the dialog choices and are compared by reference with the option a dialog returns.
 */
public class StormController implements StormResourcesI, Application, Options,
        Startable, StormControllerI, ClosableApp {

    /**
     * Created lazily by getView and null before that; every listener and post callback
     * dereferences it, so none of them may run before getView.
     */
    StormView view = null;
    /**
     * Appended to the status text of a retrieve or edit while the request is outstanding.
     */
    private static final String dotDot = "...";

    /**
     * Text of the most recent showStatus call; showStatusComplete and showStatusFailure append
     * DONE or FAIL to it and reset it to empty, so only the first of them shows anything for one
     * request.
     */
    String lastStatusMessage = "";

    /**
     * AID of the facility most recently passed to setContext; start copies it into startFac.
     */
    private String launchFac = null;
    /**
     * Non-null only between start and stop; setContext compares each new facility's AID against it
     * to decide whether the open dialog must be rebuilt for a different facility.
     */
    private String startFac = null;
    /**
     * True between start and stop; setBusy shows or hides the activity indicator only while this
     * is set.
     */
    private boolean active = false;
    /**
     * Kept even while inactive, so start can show the activity indicator again for a request that
     * is still pending.
     */
    private boolean busy = false;
    /**
     * Set to true by refresh and back to false by start.
     */
    private boolean refreshActive;

    /**
     * Injected through setModel; getView, start and the help listener read it, so it must be set
     * before any of them runs.
     */
    private StormModelI stormModel = null;
    private Session session = null;
    private Viking viking;
    private Security security = null;
    /**
     * Set by setContext, then replaced by populateFacilityText with the model's own facility whose
     * AID matches it.
     */
    private FacilityI currentFac;
    private WarningDialog errorDialog;

    /**
     * Each listener field is filled lazily by its accessor method, so start adds and stop removes
     * the same instance; a new instance in stop would match nothing on the widget.
     */
    private ApplyButtonListener applyButtonListener = null;
    private RetrieveButtonListener refreshButtonListener = null;
    private CalculateButtonListener calculateButtonListener = null;
    private CopyButtonPath2Listener copyButtonPath2Listener;
    private StormHelpButton helpButtonListener = null;
    private CopyButtonPath1Listener copyButtonPath1Listener;
    private ModeComboActionListener modeComboListener = null;
    private NetConfigComboActionListener netConfigComboListener = null;
    private LinkDispPath1EditorActionListener path1Listener = null;
    private LinkDispPath2EditorActionListener path2Listener = null;
    private TxPreCompensationDispListener txPreCompDispListener = null;
    protected EquipmentFacilityModelI eqpFacModel;
    private EquipmentModelI eqpModel;
    /**
     * Set by setEquipment, but getCurrentEquipment overwrites it with a fresh lookup from the
     * model on every call.
     */
    private EquipmentI currentEqp;
    private MemberShelf currentShelf;
    private HashMap<Object, Object> bayMap = new HashMap<Object, Object>();
    private ShelfSelector shelfCombo;
    private StormModelI StormModel;
    /**
     * Last TL1 response handed to setStormTL1ResponseObject; launchStormViewWithTL1Response reads
     * all its values from here.
     */
    private StormTL1ResponseObject object;
    private SonetSdhTranslatorI translator;
    /**
     * Shared launch-status table keyed by the string "Storm"; disconnect removes that entry and
     * closeApp clears its launch facility.
     */
    private Map<String, DefaultFacilityController.LaunchStatus> LaunchStatushMap = new HashMap<String, DefaultFacilityController.LaunchStatus>();

    /**
     * Casts the session to Viking, so a session of any other type throws ClassCastException here;
     * model and view are supplied later by setModel and getView.
     */
    public StormController(Session aSession, Security security,
            SonetSdhTranslatorI trans) {
        this.session = aSession;
        this.security = security;
        this.translator = trans;
        this.viking = (Viking) aSession;

    }

    /**
     * Registers the lazily built listeners on the view's widgets; start calls this on each start,
     * and stop removes the same instances.
     */
    private void addActionListenersToView() {
        view.getRefreshButton().addActionListener(retrieveButtonListener());
        view.getApplyButton().addActionListener(applyButtonListener());
        view.getModeComboBox().addItemListener(modeComboListener());
        view.getNetworkConfigComboBox().addItemListener(
                netConfigComboListener());
        view.getLinkDispPath1TextField().addKeyListener(path1Listener());
        view.getLinkDispPath2TextField().addKeyListener(path2Listener());
        view.getTxPreDispTextField()
                .addKeyListener(txPreCompensationDispListener());
        view.getCopyButtonPath1().addActionListener(copyButtonPath1Listener());
        view.getCopyButtonPath2().addActionListener(copyButtonPath2Listener());
        view.getCalcTxPreCompDispButton().addActionListener(
                calculateButtonListener());
        view.getHelpButton().addActionListener(helpButtonListener());
    }

    /**
     * Returns one shared listener instance, created on first use, so registration and removal
     * refer to the same object.
     */
    ItemListener modeComboListener() {
        if (null == modeComboListener) {
            modeComboListener = new ModeComboActionListener();
        }

        return modeComboListener;
    }

    // Inner class to handle selection of the mode value
    private class ModeComboActionListener implements ItemListener {

        /**
         * JComboBox fires DESELECTED for the old item and then SELECTED for the new one, so this
         * runs twice per change, and the state left by the newly selected item wins because its
         * event comes last.
         */
        @Override
        public void itemStateChanged(ItemEvent e) {
            // Choosing DISABLE resets network configuration to its first entry, writes AUTO into
            // the three dispersion fields and disables them; Apply is enabled because nothing
            // remains to fill in.
            if (e.getItem().toString().equals(DISABLE)) {
                JComboBox netComboBox = view.getNetworkConfigComboBox();
                // Changing the selection here can fire the network configuration listener, which
                // also writes to the dispersion fields; the lines below run after it and set the
                // final state.
                netComboBox.setSelectedIndex(0);

                JTextField totalDisField = view.getTotalDisTextField();
                totalDisField.setEnabled(false);

                NumberField linkDisPath1 = view.getLinkDispPath1TextField();
                // AUTO goes in through setTextAsIs, the same call the post callbacks use for
                // replies that do not parse as integers, while numeric text uses setText.
                linkDisPath1.setTextAsIs(AUTO);
                NumberField linkDisPath2 = view.getLinkDispPath2TextField();
                linkDisPath2.setTextAsIs(AUTO);

                NumberField txPreCompDisp = view.getTxPreDispTextField();
                txPreCompDisp.setTextAsIs(AUTO);

                netComboBox.setEnabled(false);
                linkDisPath1.setEnabled(false);
                linkDisPath2.setEnabled(false);
                txPreCompDisp.setEnabled(false);

                JButton buttonApply = view.getApplyButton();
                buttonApply.setEnabled(true);

            } else {
                // Any other mode lets the user pick a network configuration, but copy and
                // calculate stay disabled until the diverse configuration is chosen.
                JComboBox netComboBox = view.getNetworkConfigComboBox();
                netComboBox.setEnabled(true);

                JTextField totalDisField = view.getTotalDisTextField();
                totalDisField.setEnabled(false);

                JButton buttonApply = view.getApplyButton();
                buttonApply.setEnabled(true);
                view.getCopyButtonPath1().setEnabled(false);
                view.getCopyButtonPath2().setEnabled(false);
                view.getCalcTxPreCompDispButton().setEnabled(false);

            }

        }
    }

    ItemListener netConfigComboListener() {
        if (null == netConfigComboListener) {
            netConfigComboListener = new NetConfigComboActionListener();
        }

        return netConfigComboListener;
    }

    // Inner class to handle selection of the network configuration value
    private class NetConfigComboActionListener implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent e) {
            // Choosing DIV_CHROM_DISP clears and enables the dispersion fields and sets their
            // ranges by equipment type; Apply is disabled until the key listeners find the
            // required fields filled.
            if (e.getItem().toString().equals(DIV_CHROM_DISP)) {
                NumberField linkDisPath1Text = view
                        .getLinkDispPath1TextField();
                linkDisPath1Text.setEnabled(true);
                linkDisPath1Text.setText("");

                NumberField linkDisPath2Text = view
                        .getLinkDispPath2TextField();
                linkDisPath2Text.setEnabled(true);
                linkDisPath2Text.setText("");

                NumberField txPrecompDisp = view.getTxPreDispTextField();
                txPrecompDisp.setEnabled(true);
                txPrecompDisp.setText("");

                // getCurrentEquipment looks the equipment up again from the model; for the type
                // "40GOCLD" the two path fields get the GOCLD40 range and the Tx pre-compensation
                // field range is not set in this branch.
                if (getCurrentEquipment().equalsIgnoreCase("40GOCLD")) {
                    // Long.parseLong throws NumberFormatException if a range constant is not a
                    // plain integer string.
                    linkDisPath1Text.setRange(
                            Long.parseLong(GOCLD40MIN),
                            Long.parseLong(GOCLD40MAX));
                    linkDisPath2Text.setRange(
                            Long.parseLong(GOCLD40MIN),
                            Long.parseLong(GOCLD40MAX));

                } else {
                    linkDisPath1Text.setRange(
                            Long.parseLong(GOCLD100MIN),
                            Long.parseLong(GOCLD100MAX));
                    linkDisPath2Text.setRange(
                            Long.parseLong(GOCLD100MIN),
                            Long.parseLong(GOCLD100MAX));
                    txPrecompDisp.setRange(
                            Long.parseLong(GOCLD100MIN),
                            Long.parseLong(GOCLD100MAX));
                }

                // Apply is disabled because the fields were just cleared; the keyReleased
                // listeners enable it again once isDispersionPathsFilled returns true.
                view.getApplyButton().setEnabled(false);
                view.getCopyButtonPath1().setEnabled(true);
                view.getCopyButtonPath2().setEnabled(true);
                view.getCalcTxPreCompDispButton().setEnabled(true);
            } else {
                // Any other configuration puts AUTO into all three dispersion fields and disables
                // them along with copy and calculate, leaving Apply enabled.
                NumberField linkDisPath1Text = view
                        .getLinkDispPath1TextField();
                linkDisPath1Text.setTextAsIs(AUTO);

                NumberField linkDisPath2Text = view
                        .getLinkDispPath2TextField();
                linkDisPath2Text.setTextAsIs(AUTO);

                NumberField txPrecompDisp = view.getTxPreDispTextField();
                txPrecompDisp.setTextAsIs(AUTO);
                txPrecompDisp.setEnabled(false);

                linkDisPath1Text.setEnabled(false);
                linkDisPath2Text.setEnabled(false);
                view.getApplyButton().setEnabled(true);
                view.getCopyButtonPath1().setEnabled(false);
                view.getCopyButtonPath2().setEnabled(false);
                view.getCalcTxPreCompDispButton().setEnabled(false);
            }
        }
    }

    /**
     * Implements KeyListener with empty methods, while the other two field listeners extend
     * KeyAdapter; all three act only in keyReleased, when the field text already includes the
     * typed character.
     */
    protected class LinkDispPath1EditorActionListener implements KeyListener {

        @Override
        public void keyTyped(KeyEvent e) {
        }

        @Override
        public void keyPressed(KeyEvent e) {

        }

        @Override
        public void keyReleased(KeyEvent e) {
            // Re-evaluated on each key release, so deleting the last character disables Apply
            // again.
            view.getApplyButton().setEnabled(isDispersionPathsFilled());
        }
    }

    /**
     * Lazily creates the path 1 listener so start and stop see the same instance.
     */
    KeyListener path1Listener() {
        if (null == path1Listener) {
            path1Listener = new LinkDispPath1EditorActionListener();
        }

        return path1Listener;
    }

    protected class LinkDispPath2EditorActionListener extends KeyAdapter {

        @Override
        public void keyReleased(KeyEvent e) {
            view.getApplyButton().setEnabled(isDispersionPathsFilled());
        }

    }

    protected class TxPreCompensationDispListener extends KeyAdapter {

        @Override
        public void keyReleased(KeyEvent e) {
            view.getApplyButton().setEnabled(isDispersionPathsFilled());
        }

    }

    KeyListener path2Listener() {
        if (null == path2Listener) {
            path2Listener = new LinkDispPath2EditorActionListener();
        }

        return path2Listener;
    }

    KeyListener txPreCompensationDispListener() {
        if (null == txPreCompDispListener) {
            txPreCompDispListener = new TxPreCompensationDispListener();
        }

        return txPreCompDispListener;
    }

    /**
     * Checks only that the required fields are non-blank, not that they hold numbers; the Tx
     * pre-compensation field counts only while it is visible. Example: path 1 "12" and path 2 "  "
     * give false because the trimmed second text is empty.
     */
    private boolean isDispersionPathsFilled() {
        if (view.getTxPreDispTextField().isVisible()) {
            return (view.getLinkDispPath1TextField().getText().trim().length() > 0
                    && view.getLinkDispPath2TextField().getText().trim()
                            .length() > 0 && view.getTxPreDispTextField()
                    .getText().trim().length() > 0);
        } else {
            return (view.getLinkDispPath1TextField().getText().trim().length() > 0
                    && view.getLinkDispPath2TextField().getText().trim()
                            .length() > 0);
        }

    }

    /**
     * Lazily creates the copy listener for path 1.
     */
    ActionListener copyButtonPath1Listener() {
        if (null == copyButtonPath1Listener) {
            copyButtonPath1Listener = new CopyButtonPath1Listener();
        }

        return copyButtonPath1Listener;
    }

    // Inner class to handle selection of the Copy button
    private class CopyButtonPath1Listener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent evt) {
            // Copies the total dispersion text verbatim into path 1, then re-checks Apply, since
            // path 1 may now be filled.
            view.getLinkDispPath1TextField().setText(
                    view.getTotalDisTextField().getText());
            view.getApplyButton().setEnabled(isDispersionPathsFilled());
        }

    }

    // Inner class to handle selection of the Copy button
    private class CopyButtonPath2Listener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent evt) {
            // Same as the path 1 copy, writing the total dispersion text into path 2.
            view.getLinkDispPath2TextField().setText(
                    view.getTotalDisTextField().getText());
            view.getApplyButton().setEnabled(isDispersionPathsFilled());
        }

    }

    /**
     * Lazily creates the copy listener for path 2.
     */
    ActionListener copyButtonPath2Listener() {
        if (null == copyButtonPath2Listener) {
            copyButtonPath2Listener = new CopyButtonPath2Listener();
        }

        return copyButtonPath2Listener;
    }

    /**
     * Lazily creates the help listener; stop removes it by passing the field directly rather than
     * through this accessor.
     */
    ActionListener helpButtonListener() {
        if (null == helpButtonListener) {
            helpButtonListener = new StormHelpButton();
        }

        return helpButtonListener;
    }

    private class StormHelpButton implements ActionListener {
        // inner class to deal with selection of Help button
        @Override
        public void actionPerformed(ActionEvent evt) {
            // Uses the model's help reference, so stormModel must be set when Help is pressed.
            HelpSystem.showHelpFor(stormModel.getHelpReference(),
                    "sm.6500.r920.efp.storm.dialog", null);
        }
    }

    /**
     * Lazily creates the Refresh button listener, stored in refreshButtonListener.
     */
    ActionListener retrieveButtonListener() {
        if (null == refreshButtonListener) {
            refreshButtonListener = new RetrieveButtonListener();
        }

        return refreshButtonListener;
    }

    /**
     * Lazily creates the Calculate button listener.
     */
    ActionListener calculateButtonListener() {
        if (null == calculateButtonListener) {
            calculateButtonListener = new CalculateButtonListener();
        }
        return calculateButtonListener;
    }

    // Inner class to handle selection of Refresh button
    private class RetrieveButtonListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent evt) {
            // Goes to the overload that passes the refresh flag to the model and shows
            // RETRIEVE_TOTAL_DISP as its status.
            handleStormModeChange(true);
        }

    }

    // Inner class to handle selection of Calculate button
    private class CalculateButtonListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent evt) {
            // Runs only when both path fields are non-blank; text that is not a number, such as
            // AUTO, makes Long.valueOf throw NumberFormatException out of this handler.
            if (view.getLinkDispPath1TextField().getText().trim().length() > 0
                    && view.getLinkDispPath2TextField().getText().trim()
                            .length() > 0) {

                long linkDispPath1 = Long.valueOf(view
                        .getLinkDispPath1TextField().getText()).longValue();
                long linkDispPath2 = Long.valueOf(view
                        .getLinkDispPath2TextField().getText()).longValue();

                // Integer division truncates toward zero: 101 and 200 give 150, while -3 and 0
                // give -1.
                view.getTxPreDispTextField().setText(
                        String.valueOf((linkDispPath1 + linkDispPath2) / 2));

                view.getApplyButton().setEnabled(isDispersionPathsFilled());

            }
        }

    }

    /**
     * Lazily creates the Apply listener.
     */
    ActionListener applyButtonListener() {
        if (null == applyButtonListener) {
            applyButtonListener = new ApplyButtonListener();
        }

        return applyButtonListener;
    }

    // Inner class to handle selection of Apply button
    private class ApplyButtonListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent evt) {
            handleApplyButton();
        }

    }

    /**
     * Reads the choice after setVisible returns and compares it with Options.yes by reference; any
     * other result, including null, gives false.
     */
    private boolean proceedWithWarningDialog(String msg) {
        WarningDialog warningDialog = new WarningDialog(Context.getFrame(this),
                WARNING_TITLE, msg, new Object[] { Options.yes, Options.no },
                no, OptionDialog.WARNING);

        warningDialog.setVisible(true);

        Object selOption = warningDialog.getSelectedOption();
        warningDialog = null;

        if (selOption == yes) {
            return true;
        }
        return false;
    }

    /**
     * Sends the edit first and then marks the view busy and disabled; postFacilityEdit later
     * clears busy and enables the view again.
     */
    private void handleApplyButton() {
        // getDataFromView can return an empty table when the session is read-only or no facility
        // is set, and that table is still passed to the model.
        stormModel.editFacility(currentFac.getRate().getKey(),
                currentFac.getAID(), currentFac.getFamily(),
                getDataFromView());
        setBusy(true);
        setViewEnabled(false);
        showStatus(EDIT_STORM + " "
                + getDisplayFacilityString(currentFac.toString()) + dotDot);
        JButton buttonApply = view.getApplyButton();
        if (buttonApply != null) {
            buttonApply.setEnabled(false);
        }
    }

    /**
     * Unlike displayError, shows the message untranslated and leaves the status line alone; the
     * dialog stays referenced in errorDialog.
     */
    private void showErrorDialog(String msg) {
        errorDialog = new WarningDialog(Context.getFrame(this), ERROR_TITLE,
                msg, new Object[] { Options.ok }, Options.ok,
                OptionDialog.ERROR);

        errorDialog.setVisible(true);

    }

    /**
     * Builds a table from attribute name to the ConstantI to send, holding only what the current
     * widgets change compared with the facility's stored attributes; an initial capacity of 5 fits
     * the five keys that can appear.
     */
    private Hashtable getDataFromView() {
        Hashtable<String, ConstantI> oData = new Hashtable<String, ConstantI>(5);
        if (!security.isReadOnly()) {
            if (currentFac != null) {
                ConstantI mode = ((ConstantI) view.getModeComboBox()
                        .getSelectedItem());
                ConstantI net = ((ConstantI) view.getNetworkConfigComboBox()
                        .getSelectedItem());
                // Stored values of the facility, compared below with the widget selections to
                // detect changes.
                ConstantI oldValMode = ((ConstantI) currentFac
                        .getAttributes().getPropertyValue("OCHFRR"));
                ConstantI oldValConfig = ((ConstantI) currentFac
                        .getAttributes().getPropertyValue("OCHFRRCONFIG"));

                // Initialize boolean values to determine the values to be
                // sent in the TL1 command
                boolean modeChanged = false;
                // checks the mode selected is equal to old value
                if (oldValMode != null) {
                    // Compares the texts ignoring case; if no stored mode exists, modeChanged
                    // stays false.
                    modeChanged = !mode.toString().equalsIgnoreCase(
                            oldValMode.toString());
                }
                // gets the new value to be sent in TL1 from OCHFRRCONFIG
                // databound contants
                Iterator<ConstantI> i = null;
                // The combos show display values, while the transmit domain holds the values the
                // edit must send, so net is mapped onto the transmit domain here.
                if (stormModel.getDomainForTrasmitValues(currentFac,
                        "OCHFRRCONFIG") != null) {
                    i = stormModel.getDomainForTrasmitValues(currentFac,
                            "OCHFRRCONFIG").iterator();
                }

                // MATH_CHROM_DISP maps to the first element of the transmit domain.
                if ((i != null) && (net != null)
                        && (net.toString().equals(MATH_CHROM_DISP))) {
                    net = i.next();
                }
                // DIV_CHROM_DISP maps to the element following the one whose text is MATCHED_CD.
                // Example: a domain of A, MATCHED_CD, B sets net to B and leaves the iterator
                // exhausted.
                if ((net != null) && (i != null)
                        && (net.toString().equals(DIV_CHROM_DISP))) {
                    while (i.hasNext()) {
                        if ((i.next()).toString().equalsIgnoreCase(MATCHED_CD)) {
                            net = i.next();
                        }
                    }
                }
                // Tested on the displayed mode, before the mode is replaced by its transmit value
                // below.
                boolean modeIsEnable = false;

                if (mode != null) {
                    modeIsEnable = mode.toString().equals(ENABLE);
                }
                boolean configChanged = false;

                boolean configIsDiverse = false;
                if (net != null) {
                    // Config change is tested with equals on the constants themselves, while mode
                    // change was tested on their texts; configIsDiverse is true when the mapping
                    // above produced DIVERSE_CD2.
                    configChanged = !net.equals(oldValConfig);
                    configIsDiverse = net.toString().equals(DIVERSE_CD2);
                }

                // Raw field texts, which may be AUTO or blank; they are wrapped unchanged as
                // Constant values.
                String link1 = view.getLinkDispPath1TextField().getText();
                String link2 = view.getLinkDispPath2TextField().getText();
                String txPreDispComp = view.getTxPreDispTextField().getText();

                // gets the new value to be sent in TL1 from OCHFRR databound
                // contants
                if (stormModel.getDomainForTrasmitValues(currentFac, "OCHFRR") != null) {
                    // The OCHFRR transmit domain supplies the sent mode: its first element when
                    // the displayed mode is ENABLE and its second element otherwise.
                    i = stormModel.getDomainForTrasmitValues(currentFac,
                            "OCHFRR").iterator();
                }
                if (i != null) {
                    String modeToSend = i.next().getKey();
                    if (mode.toString().equals(ENABLE)) {
                        mode = new Constant(modeToSend, modeToSend);
                    } else {
                        modeToSend = i.next().getKey();
                        mode = new Constant(modeToSend, modeToSend);
                    }
                }

                // The first matching case below decides the content. Example: stored mode
                // disabled, ENABLE now selected and configuration unchanged put only OCHFRRCONFIG
                // and OCHFRR.
                if (modeChanged && !configChanged && modeIsEnable) {
                    oData.put("OCHFRRCONFIG", net);
                    oData.put("OCHFRR", mode);
                } else {
                    // Mode kept and diverse configuration selected sends the configuration and
                    // both path values. Example: paths 120 and 130 add OCHFRRPATH1DISP "120" and
                    // OCHFRRPATH2DISP "130".
                    if (!modeChanged && configIsDiverse) {
                        oData.put("OCHFRRCONFIG", net);
                        oData.put("OCHFRRPATH1DISP",
                                (new Constant(link1, link1)));
                        oData.put("OCHFRRPATH2DISP",
                                (new Constant(link2, link2)));
                        // The Tx pre-compensation value is added only while its field is visible,
                        // which handleVisibilityOfComponents allows for TRM equipment alone.
                        if (view.getTxPreDispTextField().isVisible()) {
                            oData.put("OCHTXDISPPROV", (new Constant(
                                    txPreDispComp, txPreDispComp)));
                        }

                    } else {
                        // Mode switched to enable together with a configuration change sends mode,
                        // configuration and all dispersion values in one edit.
                        if ((modeChanged && modeIsEnable && configChanged)) {

                            oData.put("OCHFRR", mode);
                            oData.put("OCHFRRCONFIG", net);
                            oData.put("OCHFRRPATH1DISP",
                                    (new Constant(link1, link1)));
                            oData.put("OCHFRRPATH2DISP",
                                    (new Constant(link2, link2)));
                            if (view.getTxPreDispTextField().isVisible()) {
                                oData.put("OCHTXDISPPROV", (new Constant(
                                        txPreDispComp, txPreDispComp)));
                            }
                        } else {
                            // A configuration change to a non-diverse value with the mode kept
                            // sends only the configuration.
                            if ((!modeChanged) && configChanged
                                    && (!configIsDiverse)) {
                                oData.put("OCHFRRCONFIG", net);
                            } else {
                                // disabling mode
                                if ((!modeIsEnable) && (mode != null)) {
                                    // A mode that is not ENABLE reaches this branch and sends only
                                    // the mode, whether or not anything else changed.
                                    oData.put("OCHFRR", mode);
                                } else {
                                    // The remaining case sends each dispersion value only when its
                                    // text differs from the stored attribute's text. Example:
                                    // stored path 1 "100" with field "100" and stored path 2 "100"
                                    // with field "110" add only OCHFRRPATH2DISP.
                                    if ((!modeChanged) && (!modeIsEnable)

                                            && (!configChanged)) {
                                        // link dispersion
                                        if (!currentFac
                                                .getAttributes()
                                                .getPropertyValue(
                                                        "OCHFRRPATH1DISP")
                                                .toString().equals(link1)) {
                                            oData.put(
                                                    "OCHFRRPATH1DISP",
                                                    new Constant(link1, link1));

                                        }
                                        if (!currentFac
                                                .getAttributes()
                                                .getPropertyValue(
                                                        "OCHFRRPATH2DISP")
                                                .toString().equals(link2)) {
                                            oData.put(
                                                    "OCHFRRPATH2DISP",
                                                    new Constant(link2, link2));
                                        }
                                        if ((view.getTxPreDispTextField()
                                                .isVisible())
                                                && !currentFac
                                                        .getAttributes()
                                                        .getPropertyValue(
                                                                "OCHTXDISPPROV")
                                                        .toString()
                                                        .equals(txPreDispComp)) {
                                            oData.put("OCHTXDISPPROV",
                                                    new Constant(txPreDispComp,
                                                            txPreDispComp));
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
        // Empty when the session is read-only, no facility is set or no case above matched.
        return oData;
    }

    @Override
    public Component getView() {
        if (null == view) {
            view = new StormView(security.isReadOnly(), session);
            shelfCombo =(ShelfSelector)view.getObject(1);
            HelpSystem.setHelpIDForAll(view, stormModel.getHelpReference(),
                    "sm.6500.r920.efp.storm.dialog");
        }
        return view;
    }

    /**
     * Marks the controller active, takes the shelf from the selector, registers listeners and
     * enables model events before any data arrives, so the callbacks and combo listeners are in
     * place for the replies.
     */
    @Override
    public void start() {
        active = true;
        currentShelf = shelfCombo.getSelectedShelf();
        // Records the launched facility; readyToStart later overwrites it with the AID of
        // currentFac.
        startFac = launchFac;
        refreshActive = false;

        addActionListenersToView();
        stormModel.enableEvents(true);

        if (busy) {
            // Shows the activity indicator again for a request left pending by an earlier cycle.
            Context.showActivity(this, true);
        }
        // An unpopulated model is asked to retrieve the facility; a populated one goes straight to
        // filling the combos and requesting dispersion.
        if (!stormModel.isPopulated()) {
            refresh();
        } else {
            readyToStart();
        }

    }

    /**
     * Clearing active and startFac stops setBusy from showing activity and keeps setContext from
     * rebuilding the view while closed.
     */
    @Override
    public void stop() {
        active = false;
        startFac = null;
        if (security == null) {
            return;
        }
        // Listener removal is limited to sessions that are not read-only; model events are
        // disabled and the activity indicator hidden in both cases.
        if (!security.isReadOnly()) {
            view.getApplyButton().removeActionListener(applyButtonListener());
            view.getCopyButtonPath1().removeActionListener(
                    copyButtonPath1Listener());
            view.getCopyButtonPath2().removeActionListener(
                    copyButtonPath2Listener());

            view.getRefreshButton().removeActionListener(
                    retrieveButtonListener());
            view.getCalcTxPreCompDispButton().removeActionListener(
                    calculateButtonListener());
            view.getModeComboBox().removeItemListener(modeComboListener());
            view.getNetworkConfigComboBox().removeItemListener(
                    netConfigComboListener());
            view.getLinkDispPath1TextField().removeKeyListener(path1Listener());
            view.getLinkDispPath2TextField().removeKeyListener(path2Listener());
            view.getTxPreDispTextField().removeKeyListener(
                    txPreCompensationDispListener());
            view.getHelpButton().removeActionListener(helpButtonListener);
        }
        stormModel.enableEvents(false);
        Context.showActivity(this, false);
    }

    /**
     * Hands cleanup to the model when one has been set.
     */
    public void cleanUp() {
        if (stormModel != null) {
            stormModel.cleanUp();
        }
    }

    /**
     * Must be called before getView and start, which both read the model.
     */
    public void setModel(StormModelI model) {
        stormModel = model;
    }

    public void setEquipmentFacilityModel(EquipmentFacilityModelI eqpFacModel) {
        // Stores the equipment and facility model for this controller.
        this.eqpFacModel = eqpFacModel;
    }

    /**
     * @param eqp
     *            The eqp to set.
     */
    public void setEquipment(EquipmentI eqp) {
        // The value is replaced by getCurrentEquipment's lookup the next time that method runs.
        this.currentEqp = eqp;
    }

    @Override
    public void setStormTL1ResponseObject(StormTL1ResponseObject object) {
        // Stores the response and immediately pushes all its values into the view.
        this.object = object;
        launchStormViewWithTL1Response();
    }

    public void launchStormViewWithTL1Response() {
        // Every part of the response uses its operation result as the success flag and the same
        // error object; the total and the three dispersion callbacks each show their own error
        // dialog on failure.
        postMode(object.getOperation(), object.getRecoveryMode(),
                object.getErrorObject());
        // Network configuration is applied before the path values because selecting DIV_CHROM_DISP
        // clears the dispersion fields, which the following calls then refill.
        postNetworkConfiguration(object.getOperation(),
                object.getNetworkConfiguration(), object.getErrorObject());
        postRetrieveTotalLinkDispersion(object.getOperation(),
                object.getTotalLinkDispersionValue(), object.getErrorObject());
        postPath1Dispersion(object.getOperation(),
                object.getLinkDispersionPath1(), object.getErrorObject());
        postPath2Dispersion(object.getOperation(),
                object.getLinkDispersionPath2(), object.getErrorObject());

        postTxPreCompDisp(object.getOperation(), object.getTxPreDispComp(),
                object.getErrorObject());
        // Runs last so its enable and disable choices override the fully enabled view that each
        // post callback leaves behind.
        postOchTxMode();
    }

    /**
     * For TRM equipment only, OCHTXMODE decides the controls: FIXEDTX enables the dispersion
     * fields, copy and calculate, any other value disables them, and Apply starts disabled either
     * way. getCurrentEquipment runs first in the condition and refreshes currentEqp before its
     * type is read.
     */
    private void postOchTxMode() {
        if (getCurrentEquipment() != null
                && "TRM".equals(currentEqp.getType().toString())) {

            if (!currentFac.getAttributes().getPropertyValue("OCHTXMODE")
                    .toString()
                    .equals("FIXEDTX")) {
                JTextField totalDisField = view.getTotalDisTextField();
                totalDisField.setEnabled(false);

                NumberField linkDisPath1 = view.getLinkDispPath1TextField();
                NumberField linkDisPath2 = view.getLinkDispPath2TextField();

                NumberField txPreCompDisp = view.getTxPreDispTextField();

                linkDisPath1.setEnabled(false);
                linkDisPath2.setEnabled(false);
                txPreCompDisp.setEnabled(false);
                view.getCopyButtonPath1().setEnabled(false);
                view.getCopyButtonPath2().setEnabled(false);
                view.getCalcTxPreCompDispButton().setEnabled(false);
                JButton buttonApply = view.getApplyButton();
                buttonApply.setEnabled(false);
            } else {
                JTextField totalDisField = view.getTotalDisTextField();
                totalDisField.setEnabled(false);

                NumberField linkDisPath1 = view.getLinkDispPath1TextField();
                NumberField linkDisPath2 = view.getLinkDispPath2TextField();
                NumberField txPreCompDisp = view.getTxPreDispTextField();
                linkDisPath1.setEnabled(true);
                linkDisPath2.setEnabled(true);

                txPreCompDisp.setEnabled(true);
                view.getCopyButtonPath1().setEnabled(true);
                view.getCopyButtonPath2().setEnabled(true);
                view.getCalcTxPreCompDispButton().setEnabled(true);

                JButton buttonApply = view.getApplyButton();
                buttonApply.setEnabled(false);

            }
        }
    }

    @Override
    public void postMode(boolean success, String mode, Object err) {
        // Clearing busy and enabling the view happen even when the reply failed, so the user can
        // retry.
        setBusy(false);
        setViewEnabled(true);

        JComboBox modeCombo = null;
        // Selects from the combo
        if (success && (null != mode)) {
            // Selects the combo entry whose text matches the reply ignoring case; with no match
            // the selection stays as it was, and a failed reply's error is not shown here.
            modeCombo = view.getModeComboBox();

            ComboBoxModel model = modeCombo.getModel();
            for (int i = 0; i < model.getSize(); i++) {
                if (mode
                        .equalsIgnoreCase((model.getElementAt(i)).toString())) {
                    // Setting the selection fires ModeComboActionListener, which adjusts the other
                    // controls as if the user had chosen this mode.
                    modeCombo.setSelectedItem(model.getElementAt(i));

                }
            }
        }
    }

    @Override
    public void postRetrieveTotalLinkDispersion(boolean success,
            String linkDispersion, Object err) {
        // On success writes the total dispersion text; on failure shows the error only if one was
        // given.
        setBusy(false);
        setViewEnabled(true);

        JTextField totalDispPath = null;
        // Selects from the text Field
        if (success && (null != linkDispersion)) {
            // if success, set the value to total dispersion text field
            totalDispPath = view.getTotalDisTextField();
            totalDispPath.setText(linkDispersion);

        } else {
            if (null != err) {
                displayError(err.toString());
            }
        }

    }

    @Override
    public void postNetworkConfiguration(boolean success, String confg,
            Object err) {
        // map the TL1 response value to the value shown in the UI
        if (null != confg) {
            if (confg.equals(MATCHED_CD)) {
                confg = MATH_CHROM_DISP;
            }
            if (confg.equals(DIVERSE_CD2)) {
                confg = DIV_CHROM_DISP;
            }
        }
        setBusy(false);
        setViewEnabled(true);

        JComboBox netCombo = null;
        // Selects from the combo
        if (success) {
            netCombo = view.getNetworkConfigComboBox();

            ComboBoxModel model = netCombo.getModel();
            for (int i = 0; i < model.getSize(); i++) {
                if (null != confg
                        && confg.equalsIgnoreCase((model.getElementAt(i))
                                .toString())) {
                    netCombo = view.getNetworkConfigComboBox();
                    // Setting the selection fires NetConfigComboActionListener, which for
                    // DIV_CHROM_DISP clears and enables the dispersion fields.
                    netCombo.setSelectedItem(model.getElementAt(i));
                }
            }
        }

    }

    @Override
    public void postPath1Dispersion(boolean success, String path1D, Object err) {
        // On success the text goes through setText when it parses as an int and through
        // setTextAsIs otherwise. Example: "-250" uses setText, while "AUTO" or a number beyond the
        // int range uses setTextAsIs.
        setBusy(false);
        setViewEnabled(true);
        NumberField path1TextField = null;

        // Selects from the text Field
        if (success && (null != path1D)) {
            // if success, set the value to path 1 dispersion text field
            try {
                Integer.parseInt(path1D);
                path1TextField = view.getLinkDispPath1TextField();
                path1TextField.setText(path1D);
            } catch (NumberFormatException e) {
                path1TextField = view.getLinkDispPath1TextField();
                path1TextField.setTextAsIs(path1D);
            }

        } else {
            if (null != err) {
                displayError(err.toString());
            }
        }

    }

    @Override
    public void postPath2Dispersion(boolean success, String path2D, Object err) {
        // Same handling as path 1, applied to the path 2 field.
        setBusy(false);
        setViewEnabled(true);
        NumberField path2TextField = null;
        // Selects from the text Field
        if (success && (null != path2D)) {
            // if success, set the value to path 2 dispersion text field
            try {
                Integer.parseInt(path2D);
                path2TextField = view.getLinkDispPath2TextField();
                path2TextField.setText(path2D);

            } catch (NumberFormatException e) {
                path2TextField = view.getLinkDispPath2TextField();
                path2TextField.setTextAsIs(path2D);
            }

        } else {
            if (null != err) {
                displayError(err.toString());
            }
        }

    }

    public void postTxPreCompDisp(boolean success, String txPreCompDisp,
            Object err) {
        // Same handling as the path fields, applied to the Tx pre-compensation field.
        setBusy(false);
        setViewEnabled(true);
        NumberField txPreCompDispField = null;
        // Selects from the text Field
        if (success && (null != txPreCompDisp)) {
            // if success, set the value to Tx pre-compensation dispersion text field
            try {
                Integer.parseInt(txPreCompDisp);
                txPreCompDispField = view.getTxPreDispTextField();
                txPreCompDispField.setText(txPreCompDisp);

            } catch (NumberFormatException e) {
                txPreCompDispField = view.getTxPreDispTextField();
                txPreCompDispField.setTextAsIs(txPreCompDisp);
            }

        } else {
            if (null != err) {
                displayError(err.toString());
            }
        }

    }

    @Override
    public void postFacilityEdit(boolean success, Object error) {
        // Success appends DONE to the pending status and re-resolves the facility from the model;
        // failure shows the error through displayError.
        setBusy(false);
        setViewEnabled(true);
        if (success) {
            showStatusComplete();
            setSelectedFacility();
        } else {
            displayError(error.toString());

        }
    }

    /**
     * Leaves the view unchanged; values reach the widgets through the other post callbacks.
     */
    public void postStormRefresh(boolean success, Object errorObject) {
    }

    // Translates the error message into its display form before showing it

    protected void displayError(String message) {
        // Check if the current facility is in error message

        String curFacility = getSelectedFacility().toString();

        // Translates the message to display form only when it does not already contain the
        // facility text shown in the dialog; with bay IDs supported, the session rewrites it again
        // for display.
        if (message.indexOf(curFacility) == -1) {
            message = translator.translateToDisplayMode(message);
        }

        if ((viking != null) && (viking.isBayIDSupported()) && message != null) {
            message = viking.getErrorMessageForDisplay(message);
        }

        errorDialog = new WarningDialog(Context.getFrame(this), ERROR_TITLE,
                message, new Object[] { Options.ok }, Options.ok,
                OptionDialog.ERROR);

        // The status becomes the pending message plus FAIL once the dialog has been shown, and the
        // dialog reference is then dropped.
        errorDialog.setVisible(true);
        showStatusFailure();
        errorDialog = null;
    }

    /**
     * Does nothing when no status message is pending, so a second completion or failure for the
     * same request shows nothing.
     */
    protected void showStatusFailure() {
        if (lastStatusMessage.length() > 0) {
            Context.showStatus(
                    this,
                    (new StringBuffer(lastStatusMessage)).append(FAIL)
                            .toString());
            lastStatusMessage = "";
        }
    }

    private String getSelectedFacility() {
        // Returns the displayed facility text, which may include the bay ID added by
        // getDisplayFacilityString.
        return view.getFacilityTextField().getText();
    }

    private void setViewEnabled(boolean enable) {
        // Read-only views are neither enabled nor disabled here.
        if (!security.isReadOnly()) {
            view.setEnabled(enable);
        }
    }

    @Override
    public String getTitle() {
        // Returns null, so the host gets no title from this controller.
        return null;
    }

    public String getCurrentEquipment() {

        // Looks the equipment up through the model for the current facility on every call,
        // updating eqpModel and currentEqp as a side effect; stormModel and currentFac must be
        // set.
        eqpModel = stormModel.getEquipmentModel();
        currentEqp = eqpModel.findEquipment(currentFac.getId());

        return (currentEqp.getType()).getKey().toString();

    }

    private void readyToStart() {
        // Integer.MAX_VALUE stays only when there is no facility, and is then not passed to the
        // selector.
        int shelfNumber = Integer.MAX_VALUE;
        if (currentFac != null) {
            shelfNumber = currentFac.getId().getShelfId();
            // Moves the shelf selector to the facility's shelf so populateFacilityText searches
            // the right shelf.
            shelfCombo.setShelf(shelfNumber);
           currentShelf = shelfCombo.getSelectedShelf();

        }
        // Combos are rebuilt before the facility is resolved and dispersion is requested, so the
        // reply callbacks find the combo entries they select.
        setUpView();

        setSelectedFacility();
        handleStormModeChange();
        startFac = currentFac.getAID().toString();
    }

    /**
     * Rebuilds both combos from the display domains; removeAllItems and addItem fire item events,
     * so the combo listeners registered by start run while the combos refill.
     */
    private void setUpView() {
        if (currentFac != null) {
            // Set up the mode Combo from the equipment data bound constants
            // (domain)
            Iterator<ConstantI> i = null;
            JComboBox modeCombo = view.getModeComboBox();
            modeCombo.removeAllItems();
            if (stormModel.getDomainForFormatDisplay(currentFac, "OCHFRR") != null) {
                i = stormModel.getDomainForFormatDisplay(currentFac, "OCHFRR")
                        .iterator();
            }
            while ((i != null) && (i.hasNext())) {
                modeCombo.addItem(i.next());
            }

            Object role = currentFac.getAttributes().getPropertyValue("ROLE");
            // A MEMBER2 role disables the mode combo; any other role, or none, enables it.
            if ((role != null) && role.toString().equalsIgnoreCase("MEMBER2")) {
                modeCombo.setEnabled(Boolean.FALSE);
            } else {
                modeCombo.setEnabled(Boolean.TRUE);
            }

            // Set up the net config Combo from the equipment data bound
            // constants (domain)
            JComboBox netConfigCombo = view.getNetworkConfigComboBox();
            netConfigCombo.removeAllItems();
            // If the OCHFRRCONFIG domain is null, i still holds the exhausted OCHFRR iterator or
            // null, so no items are added.
            if (stormModel.getDomainForFormatDisplay(currentFac,
                    "OCHFRRCONFIG") != null) {
                i = stormModel.getDomainForFormatDisplay(currentFac,
                        "OCHFRRCONFIG").iterator();
            }

            while ((i != null) && (i.hasNext())) {
                netConfigCombo.addItem(i.next());
            }

            // show or hide components depending on the equipment type
            handleVisibilityOfComponents();

        }
    }

    public void setSelectedFacility() {
        // Re-resolves currentFac against the model's facilities on the current shelf and updates
        // the facility text.
        populateFacilityText(currentShelf);
    }

    public void populateFacilityText(MemberShelf newShelf) {
        // Orders the shelf's facilities by SlotComparator, so entries it ranks equal collapse into
        // one; the facility whose AID matches currentFac's text ignoring case replaces currentFac,
        // and with no match the text is left unchanged.
        TreeSet<VikingFacility> orderedSet = new TreeSet<VikingFacility>(
                new SlotComparator());

        orderedSet.addAll(stormModel.getFacilities(newShelf));

        JTextField facText = view.getFacilityTextField();
        Iterator<VikingFacility> i = orderedSet.iterator();
        while (i.hasNext()) {
            VikingFacility fac = i.next();
            if (fac.getAID().equalsIgnoreCase(currentFac.toString())) {
                this.currentFac = fac;
                facText.setEditable(true);
                facText.setText(getDisplayFacilityString(fac.getAID()));
                facText.setEditable(false);
            }
        }

    }

    private void setBusy(boolean newBusy) {
        // The indicator changes only while active, but the flag is always stored so start can
        // restore it.
        if (this.active) {
            Context.showActivity(this, newBusy);
        }
        busy = newBusy;

    }

    protected void showStatus(String sMessage) {
        // Remembers the message so showStatusComplete or showStatusFailure can append DONE or FAIL
        // to it.
        lastStatusMessage = sMessage;
        Context.showStatus(this, sMessage);
    }

    private String getDisplayFacilityString(String facilityAid) {
        // Adds the bay ID to the AID when the session supports bay IDs; otherwise, or for a null
        // AID, the AID is returned unchanged.
        if ((viking != null) && (facilityAid != null)
                && (viking.isBayIDSupported())) {
            return viking.appendBayIdForEvents(facilityAid);
        }

        return facilityAid;
    }

    private void handleStormModeChange() {
        // This overload calls the retrieve without the refresh flag and is used by readyToStart;
        // the Refresh button uses the boolean overload.
        handleRetrieveLinkDispersion();
    }

    private void handleStormModeChange(boolean refresh) {
        handleRetrieveLinkDispersion(refresh);

    }

    protected void showStatusComplete() {
        // Appends DONE to the pending status message and clears it.
        if (lastStatusMessage.length() > 0) {
            Context.showStatus(
                    this,
                    (new StringBuffer(lastStatusMessage))
                            .append(DONE).toString());
            lastStatusMessage = "";
        }
    }

    private void handleRetrieveLinkDispersion() {
        // Shows RETRIEVE_STORM joined directly to the facility text, then asks the model for the
        // total link dispersion; DONE is appended as soon as the model call returns, while busy is
        // cleared by the post callbacks.
        if (currentFac != null) {
            setBusy(true);
            showStatus(RETRIEVE_STORM + ""
                    + getDisplayFacilityString(currentFac.toString()) + dotDot);
            stormModel.retrieveAcutalTotalLinkDispersion(currentFac.getRate()
                    .getKey(), currentFac.getAID());
            showStatusComplete();
        }
    }

    private void handleRetrieveLinkDispersion(boolean refresh) {
        // Same as the no-argument retrieve, but shows RETRIEVE_TOTAL_DISP with a space and passes
        // the refresh flag to the model.
        if (currentFac != null) {
            setBusy(true);
            showStatus(RETRIEVE_TOTAL_DISP + " "
                    + getDisplayFacilityString(currentFac.toString()) + dotDot);
            stormModel.retrieveAcutalTotalLinkDispersion(currentFac.getRate()
                    .getKey(), currentFac.getAID(), refresh);
            showStatusComplete();
        }
    }

    // Set data from host application (context data)
    @Override
    public void setContext(Object contextData) {
        // Only a FacilityI is taken; other context data is ignored. Before start, startFac is
        // null, so the facility is only stored; while started, a different AID rebuilds the view
        // at once.
        if (contextData instanceof FacilityI) {
            currentFac = (FacilityI) contextData;
            launchFac = currentFac.getAID().toString();
            if (null != startFac && !startFac.equals(currentFac.getAID().toString())) {
                readyToStart();
            }
        }
    }

    public void refresh() {
        // Disables the view until a reply callback enables it again; busy is cleared right after
        // the request call returns.
        setBusy(true);
        setViewEnabled(false);
        refreshActive = true;
        if (currentFac != null) {
            showStatus(RETRIEVE_STORM
                    + getDisplayFacilityString(currentFac.toString()) + dotDot);
        }
        stormModel.retrieveFacility(currentFac.getRate().getKey().toString(),
                currentFac.getAID().toString());
        setBusy(false);

    }

    @Override
    public void disconnect() {
        // Removes this dialog's "Storm" entry from the launch-status table and clears the help IDs
        // set in getView.
        if(null !=LaunchStatushMap) {
            LaunchStatushMap.remove("Storm");
        }

        HelpSystem.setHelpIDForAll(view, stormModel.getHelpReference(), null);
    }

    public void setLaunchStatusMap(
            Map<String, DefaultFacilityController.LaunchStatus> LaunchStatushMap) {
        // Replaces the default empty table with the host's shared one, so disconnect and closeApp
        // act on the host's entries.
        this.LaunchStatushMap = LaunchStatushMap;
    }

    @Override
    public void closeApp() {
        // Clears the launch facility of the "Storm" entry before stopping, leaving the entry
        // itself in the table.
        if(null != this.LaunchStatushMap) {
            DefaultFacilityController.LaunchStatus launchStatus = LaunchStatushMap.get("Storm");
            if(null != launchStatus ) {
                launchStatus.setLaunchFacility(null);
            }
        }
        stop();

    }

    /**
     * TRM equipment hides the mode and network configuration controls and shows the Tx
     * pre-compensation controls; other equipment does the reverse. isDispersionPathsFilled and
     * getDataFromView test that field's visibility, so this choice also changes what Apply
     * requires and sends.
     */
    private void handleVisibilityOfComponents() {
        if (getCurrentEquipment() != null
                && "TRM".equals(currentEqp.getType().toString())) {
            view.getModeComboBox().setVisible(false);
            view.getModeLbl().setVisible(false);
            view.getNetworkConfigLbl().setVisible(false);
            view.getNetworkConfigComboBox().setVisible(false);
            view.getTxPreDispLbl().setVisible(true);
            view.getPsnmTxPreDispCompLbl().setVisible(true);
            view.getTxPreDispTextField().setVisible(true);
            view.getCalcTxPreCompDispButton().setVisible(true);
            view.getCopyButtonPath1().setEnabled(true);
            view.getCopyButtonPath2().setEnabled(true);
            view.getCalcTxPreCompDispButton().setEnabled(true);

        } else {
            view.getTxPreDispLbl().setVisible(false);
            view.getPsnmTxPreDispCompLbl().setVisible(false);
            view.getTxPreDispTextField().setVisible(false);
            view.getCalcTxPreCompDispButton().setVisible(false);
            view.getModeComboBox().setVisible(true);
            view.getModeLbl().setVisible(true);
            view.getNetworkConfigLbl().setVisible(true);
            view.getNetworkConfigComboBox().setVisible(true);
        }
    }
}
