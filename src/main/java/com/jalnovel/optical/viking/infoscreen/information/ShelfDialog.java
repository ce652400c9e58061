/*
 * Shows a modal Swing dialog that adds a shelf or edits the properties of the controller's
 * selected member shelf. The constructor builds the layout through lazily created getters, fills
 * the fields from the shelf, then records the starting check box states. Every document, item and
 * change listener reruns setButtonStates, which enables OK when a shelf ID is entered (add mode)
 * or getChangedData finds values differing from the stored ones, with getChangedSysData counting
 * in both modes. On OK, fireEdit confirms, wraps ENT-SHELF or ED-SHELF and ED-SYS commands in a
 * GeneralOperation run by a GeneralMultipleOperation, and one shared listener closes the dialog or
 * starts a logout.
 */
package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.entry.NumberEntryField;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.infoscreen.GeneralMultipleOperation;
import com.jalnovel.optical.viking.infoscreen.GeneralOperation;
import com.jalnovel.optical.viking.inventory.VikingCircuitPack;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.util.Constant;
import com.jalnovel.tnui.util.Domain;
import com.jalnovel.tnui.widgets.CharLimitField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Dialog used to add a shelf or to edit the properties of an existing shelf.
 */
public class ShelfDialog extends javax.swing.JDialog implements InformationAdapter
{

    /** Max value for Extended Shleves */
    public static final int MAX_EXTENDED_SHELF = 992;

    /** Min value for Shelf ID */
    public static final int MIN_SHELF = 0;

    /** Max value for Shelf ID */
    public static final int MAX_SHELF = 254;

    private static final long serialVersionUID = 1L;

    /**
     * Last warning or confirmation dialog created. confirmAdd, warnUserForRestart and
     * validateEnteredValue set it back to null once show() returns; the TID change prompt in
     * fireEdit leaves it set, which is why cleanUp disposes it when non-null.
     */
    private WarningDialog warning;

    /**
     * One DocumentListener shared by every text field that registers one. cleanUp needs this exact
     * reference to detach it from all nine field documents, so it must not be replaced while
     * fields still hold it.
     */
    private transient DocumentListener docListener;

    /**
     * master TL-1 operation.
     */
    protected GeneralOperation editOp;

    /**
     * The controller's selected member shelf, taken in both add and edit mode. The system model
     * lookups (filter alarm, extended shelf, BITS mode, provisioned current), the T-Series checks
     * and the ED-SYS shelf number all read it, so a shelf must be selected even when adding.
     */
    private MemberShelf shelfToEdit;

    /**
     * true means the dialog will operate in add mode.
     */
    private boolean addMode = false;
    /**
     * Product passed to the package constructor; getProvCurrent reads the shelf inventory through
     * it, so that method needs this set.
     */
    private Viking viking = null;
    /**
     * Copy of the system model's TID consolidation flag taken in the constructor. It decides
     * whether the TIDC, primary and clustering boxes are placed on the panel, whether
     * getChangedData collects them and whether warnUserForRestart can prompt at all.
     */
    private boolean supportPrimaryCheckBox = false;
    /**
     * Starting states of the three check boxes, captured at the end of the constructor after
     * updateSelections has filled them. isTIDChanged, isClusteringChanged and
     * isShelfPrimaryChanged compare the live boxes with these; in add mode they all start false
     * because updateSelections returns before touching the boxes.
     */
    private boolean isTIDselected = false;
    private boolean isCLusteringselected = false;
    private boolean isShelfPrimaryselected = false;

    /**
     * Flat list holding each button followed immediately by the ActionListener added to it.
     * cleanUp reads two elements per step and casts the first to JButton and the second to
     * ActionListener, so every getter must append exactly one button and then its listener.
     */
    private Vector listeners = new Vector(10);
    private javax.swing.JButton ivjJOKButton = null;
    private javax.swing.JButton ivjJCancelButton = null;
    private javax.swing.JButton ivjJHelpButton = null;
    private javax.swing.JPanel ivjJDialogContentPane = null;
    /**
     * Single ItemListener added to each combo box; any selection change reruns setButtonStates,
     * with RuntimeExceptions logged through Context.
     */
    private transient java.awt.event.ItemListener combolistener = null;
    /**
     * Supplies the owner frame, product, selected shelf and general system model; finishOperation
     * and parts of the operation listener test it for null before use.
     */
    private InformationTabController controller = null;
    private javax.swing.JPanel ivjJMainPanel = null;
    private javax.swing.JPanel ivjJButtonPanel = null;
    private javax.swing.JLabel shelfIDLabel;
    private javax.swing.JLabel shelfSiteIDLabel;
    private javax.swing.JLabel shelfSiteGroupLabel;
    private javax.swing.JLabel shelfSiteNameLabel;
    private javax.swing.JLabel shelfBayIDLabel;
    private javax.swing.JLabel shelfPhysicalShelfLabel;
    private javax.swing.JLabel shelfFICLabel;
    private javax.swing.JLabel shelfSubnetNameLabel;
    private javax.swing.JLabel fixedConfigTypeLabel;
    private javax.swing.JLabel locationLabel;
    private javax.swing.JLabel filterTimerLabel;
    private javax.swing.JComboBox filterTimerCombo;
    private javax.swing.JLabel extendedShelfLabel;
    private javax.swing.JComboBox extendedShelfCombo;
    private javax.swing.JLabel labelProvCurrent;
    private javax.swing.JLabel labelBitsMode;

    private NumberEntryField shelfIDTextField;
    private NumberEntryField shelfSiteIDTextField;
    private NodeInfoSiteGroupIdCharLimitField shelfSiteGroupTextField;
    private CharLimitField shelfSiteNameTextField;
    private NumberEntryField shelfBayIDTextField;
    private NumberEntryField shelfPhysicalShelfTextField;
    private NodeInfoSpecialCharLimitField shelfFICTextField;
    private NodeInfoSpecialCharLimitField shelfSubnetTextField;
    private CharLimitField locationTextField;
    private javax.swing.JComboBox provCurentComboBox = null;
    private javax.swing.JComboBox fixedCfgTypeComboBox = null;
    private javax.swing.JComboBox bitsModeComboBox = null;
    private javax.swing.JCheckBox shelfPrimaryCheckBox;
    private javax.swing.JCheckBox shelfTIDCCheckBox;
    private javax.swing.JCheckBox shelfClusteringCheckBox;

    /**
     * Created once by getOperationListener and registered on the outer operation each time
     * fireEdit runs.
     */
    private transient com.jalnovel.common.model.CommandListenerI operationListener;
    /**
     * Outer operation started by fireEdit; cleanUp cancels it if it is still referenced when the
     * dialog is torn down.
     */
    protected GeneralMultipleOperation op;
    /**
     * Window listener that routes a window-close request through finishOperation.
     */
    private transient java.awt.event.WindowAdapter moWindowListener;

    /**
     * Shelf whose stored properties are the baseline for change detection. It stays null in add
     * mode, so each old value in getChangedData falls back to the empty string and any non-empty
     * field, or any check box state, counts as a change.
     */
    private MemberShelf memberShelf = null;
    /**
     * Property names used both to read the shelf's stored values and as keys of the changed-data
     * table that becomes TL-1 parameters; warnUserForRestart checks the same four keys.
     */
    private static final String BAYNUM = "BAYNUM";
    private static final String FIC = "FIC";
    private static final String SUBNETNAME = "SUBNETNAME";
    private static final String PHYSSHELF = "PHYSSHELF";
    /**
     * Values written for the TIDC, PRIMARY and CLUSTERING parameters and compared against the
     * shelf's stored strings.
     */
    private static final String ENABLE = "ENABLE";
    private static final String DISABLE = "DISABLE";

    /**
     * Preferred width in pixels given to the provisioned current, BITS mode, filter alarm and
     * extended shelf combos.
     */
    private int cb_Width = 185;
    /**
     * Read from the system model in initialize before the content pane is built, so it is already
     * set when the bay and physical shelf fields are created and made editable or not.
     */
    private boolean isBayShelfFieldEditable = false;

    /**
     * Built only when editing a non-CPL shelf, to hold the site group field beside its edit
     * button.
     */
    private javax.swing.JPanel groupIdPanel = null;

    private JButton editSiteGroupButton;
    /**
     * Replaced with a new dialog each time the edit button is pressed; cleanUp clears only the
     * latest one.
     */
    private SiteGroupEditDialogView siteGroupEditDialog;

    /**
     * Each call returns a new listener; getCancelButton registers the one it gets in listeners so
     * cleanUp can remove it. It disposes the dialog directly rather than through finishOperation.
     */
    protected ActionListener cancelButtonListener()
    {
        return new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                try
                {
                    // close the dialog box
                    dispose();
                }
                catch (RuntimeException e)
                {
                    // A failure is only printed, leaving the dialog as it was.
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Creates the add/edit shelf dialog.
     * 
     * @param aController
     *            the information tab controller
     */
    ShelfDialog(InformationTabController aController, boolean isAddMode, Viking viking)
    {
        // Modal dialog owned by the controller's frame.
        super(aController.getFrame(), true);
        this.controller = aController;
        this.viking = viking;
        this.addMode = isAddMode;
        // TID consolidation support decides whether the three check boxes are shown and whether
        // their values are collected.
        supportPrimaryCheckBox = controller.getGenSysModel().tidConsolidationSupported;

        // Only edit mode sets memberShelf, which is what makes getChangedData compare against
        // stored values; in add mode every old value is empty.
        if (!addMode)
            memberShelf = controller.getSelectedMemberShelf();

        // Taken even in add mode, because initialize calls isTSeriesShelf on it and the system
        // model lookups need a shelf.
        shelfToEdit = controller.getSelectedMemberShelf();
        // Closing disposes the dialog until fireEdit switches to DO_NOTHING_ON_CLOSE while an
        // operation is running.
        setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);

        // Order matters: initialize creates every widget and reads the editability flags;
        // updateSelections then loads the shelf's values, and only after that are the baseline
        // check box states read, so they reflect the stored shelf rather than widget defaults.
        initialize();
        updateSelections();
        isTIDselected = getShelfTIDCCheckBox().isSelected();
        isShelfPrimaryselected = getShelfPrimaryCheckBox().isSelected();
        isCLusteringselected = getShelfClusteringCheckBox().isSelected();
    }

    /**
     * Creates the dialog without building its contents.
     * 
     * @param aController
     *            the information tab controller
     */
    public ShelfDialog(InformationTabController aController)
    {
        // Builds no widgets and leaves addMode false, shelfToEdit, memberShelf and viking null;
        // any widget getter called later creates its component lazily on first use.
        super(aController.getFrame(), true);
        this.controller = aController;
    }

    /**
     * cleans resources.
     */
    void cleanUp()
    {

        // Teardown order: close the site group dialog, cancel running operations, empty the
        // combos, detach the document listener, dispose, clear help IDs and finally remove every
        // button listener.
        if (siteGroupEditDialog != null)
        {
            siteGroupEditDialog.clearDialog();
            siteGroupEditDialog = null;
        }
        // The warning is disposed but the field keeps its reference.
        if (warning != null)
            warning.dispose();

        // release inner operation if set
        if (op != null)
        {
            // cancel current operation
            op.cancel();
            // Dropping the reference after cancel lets a later cleanUp skip it.
            op = null;
        }

        // release processing operation
        if (editOp != null)
        {
            // cancel current operation
            editOp.cancel();
            editOp = null;
        }

        // Removing all items can fire deselection events to the shared combo listener, which
        // reruns setButtonStates; any RuntimeException raised there is caught.
        if (bitsModeComboBox != null)
        {
            bitsModeComboBox.removeAllItems();
            // With the field null, a later call to the getter would build a new, refilled combo.
            bitsModeComboBox = null;
        }

        if (provCurentComboBox != null)
        {
            provCurentComboBox.removeAllItems();
            provCurentComboBox = null;

        }
        labelBitsMode = null;
        labelProvCurrent = null;

        // Each of these nine field getters attaches the same listener, the shelf ID field only in
        // add mode; removing a listener a Swing document does not hold leaves the document
        // unchanged.
        if (docListener != null)
        {
            shelfIDTextField.getDocument().removeDocumentListener(docListener);
            shelfSiteIDTextField.getDocument().removeDocumentListener(docListener);
            shelfSiteGroupTextField.getDocument().removeDocumentListener(docListener);
            shelfSiteNameTextField.getDocument().removeDocumentListener(docListener);
            shelfBayIDTextField.getDocument().removeDocumentListener(docListener);
            shelfFICTextField.getDocument().removeDocumentListener(docListener);
            shelfPhysicalShelfTextField.getDocument().removeDocumentListener(docListener);
            shelfSubnetTextField.getDocument().removeDocumentListener(docListener);
            locationTextField.getDocument().removeDocumentListener(docListener);

            docListener = null;
        }

        // release dialog
        this.dispose();

        // release help ID on all components
        HelpSystem.setHelpIDForAll(this, null);

        // release listener
        Enumeration e = listeners.elements();
        // Consumes one button and then its listener per pass, relying on the pairs appended by the
        // button getters; an odd-length list would make the second nextElement fail.
        while (e.hasMoreElements())
            ((JButton) e.nextElement()).removeActionListener((ActionListener) e.nextElement());

        // clear the list
        listeners.removeAllElements();
    }

    /**
     * 
     * check user changed Shelf ID or not
     * 
     * @return true if changed, false otherwise.
     */
    private boolean isShelfIdChanged()
    {
        // True whenever the shelf ID field holds any text, not whether it differs from an original
        // value; in edit mode updateSelections puts the shelf number there, so the result is true
        // there too.
        String newID = getShelfIDTextField().getText();
        return !"".equals(newID);
    }

    /**
     * Returns true without asking unless bay, FIC, subnet or physical shelf is in changedData and
     * consolidation is supported; then it asks for a restart and returns the Yes choice. Example:
     * stored TIDC ENABLE, PRIMARY DISABLE, changedData holding only FIC gives a prompt; adding
     * PRIMARY ENABLE to changedData skips it and returns true.
     */
    private boolean warnUserForRestart(Hashtable changedData)
    {
        // this parms will be used to decide whether the user need Restart to change the provisioning
        boolean isParameterRequireRestart = false;

        // a restart is needed when bay, FIC, subnet or physical shelf change on a
        // non-primary shelf
        if ((changedData.get(BAYNUM) != null || changedData.get(FIC) != null || changedData.get(SUBNETNAME) != null || changedData
                .get(PHYSSHELF) != null) && isSupportPrimaryCheckBox())
        {
            // Each side takes the pending value when changedData has one, otherwise the stored
            // property. A prompt is raised when the effective PRIMARY is DISABLE and the effective
            // TIDC is ENABLE, or in the following branch DISABLE; with memberShelf null neither
            // branch applies.
            if (memberShelf != null
                    && ((changedData.get("TIDC") == null && ENABLE.equals(memberShelf
                            .getPropertyString("TIDC"))) || ENABLE.equals(changedData
                            .get("TIDC")))
                    && ((changedData.get("PRIMARY") == null && DISABLE.equals(memberShelf
                            .getPropertyString("PRIMARY"))) || DISABLE.equals(changedData
                            .get("PRIMARY"))))
                isParameterRequireRestart = true;

            else if (memberShelf != null
                    && ((changedData.get("TIDC") == null && DISABLE.equals(memberShelf
                            .getPropertyString("TIDC"))) || DISABLE
                            .equals(changedData.get("TIDC")))
                    && ((changedData.get("PRIMARY") == null && DISABLE.equals(memberShelf
                            .getPropertyString("PRIMARY"))) || DISABLE.equals(changedData
                            .get("PRIMARY"))))
                isParameterRequireRestart = true;
        }
        if (isParameterRequireRestart)
        {
            // ask the user to confirm the restart
            String id = controller != null ? controller.getProduct().getId() : null;
            // The title gets the product ID appended through getDialogTitleWithContext, as in the
            // other prompts.
            String title = WidgetUtilities.getDialogTitleWithContext(nib
                    .getStringSafely("InfoScr.ShelfEdit.title"), id);
            warning = new WarningDialog(controller.getFrame(), title, nib
                    .getStringSafely("InfoScr.ShelfEditRestart.warn"), Options.YES_NO,
                    Options.yes, OptionDialog.WARNING);

            // The choice is read once show() returns.
            warning.show();
            boolean selected = false;
            // Only an explicit Yes counts; any other option yields false.
            if (warning != null)
                selected = (warning.getSelectedOption() == Options.yes);

            warning = null;

            return selected;
        }

        return true;
    }

    private boolean isTIDChanged()
    {
        // Compares against the state recorded when the dialog was built, not against the shelf's
        // stored property.
        return isTIDselected != shelfTIDCCheckBox.isSelected();
    }

    private boolean isClusteringChanged()
    {
        return isCLusteringselected != shelfClusteringCheckBox.isSelected();
    }

    private boolean isShelfPrimaryChanged()
    {
        // Same comparison as isTIDChanged, written out as an if.
        if (isShelfPrimaryselected == shelfPrimaryCheckBox.isSelected())
            return false;
        else
            return true;
    }

    /**
     * Accepts the user's input for each text field.
     * 
     */
    protected void fireEdit()
    {
        // Both tables are rebuilt here; getChangedData may itself show a validation warning for
        // FIC or subnet and leave that key out of the table.
        Hashtable<String, String> changedData = this.getChangedData();
        Hashtable<String, String> changedSysData = getChangedSysData();
        // Only edits prompt for a TIDC or primary change. The answer is matched by its text
        // against GENERIC.NO, unlike confirmAdd which compares with Options.yes; answering No
        // returns with the dialog still open and nothing sent.
        if ((isTIDChanged() || isShelfPrimaryChanged()) && !addMode)
        {
            warning = new WarningDialog(controller.getFrame(),
                    nib.getStringSafely("InfoScr.TIDChange.title"), nib
                            .getStringSafely("InfoScr.TIDChange.warn"), Options.YES_NO,
                    Options.yes, OptionDialog.WARNING);

            // The chosen option's text is read once show() returns.
            warning.show();
            if (warning.getSelectedOption().toString().equalsIgnoreCase(
                    nib.getStringSafely("GENERIC.NO")))
                return;
        }
        // if there is no data pending, dispose of the dialog surface.
        if ((changedData.size() > 0 || isShelfIdChanged() || changedSysData.size() > 0))
        {
            // confirm writes
            if (addMode && !confirmAdd())
                return;

            try
            {
                // Controller buttons stay disabled until finishOperation or the failure handler
                // re-enables them.
                controller.enableButtons(false);
                // disable the default close operation of dialog.
                this.setDefaultCloseOperation(javax.swing.JDialog.DO_NOTHING_ON_CLOSE);
                String tl1cmd = null;
                String tl1SysCmd = null;

                // ED-SYS is only built for edits; add mode never sends system parameters.
                if (changedSysData.size() > 0 && !addMode)
                    tl1SysCmd = "ED-SYS";

                // In add mode this stays null and ENT-SHELF is chosen below instead.
                if (changedData.size() > 0 && !addMode)
                    tl1cmd = "ED-SHELF";

                String toString = nib.getStringSafely("InfoScr.Shelf.EditOp");
                // The shelf number addressed by ENT-SHELF or ED-SHELF comes from the ID field: the
                // entered number when adding, the filled-in shelf number when editing.
                int shelf = getShelfIDTextField().getValue();

                // For an add the whole changed-data table becomes ENT-SHELF's parameters; because
                // memberShelf is null, every non-empty field and each consolidation box is in it.
                if (addMode)
                {
                    tl1cmd = "ENT-SHELF";
                    toString = nib.getStringSafely("InfoScr.Shelf.AddOp");
                }

                // build the inner operation holding the TL-1 commands
                editOp = new GeneralOperation(controller.getProduct(), null, toString);
                // In add mode this runs even if changedData is empty, sending ENT-SHELF with only
                // the shelf number.
                if (tl1cmd != null)
                {
                    TL1EntEdShelf cmd = new TL1EntEdShelf(tl1cmd, controller.getProduct(),
                            shelf);
                    cmd.setBlk6Parameters(changedData);
                    editOp.add(cmd);
                }
                if (tl1SysCmd != null)
                {
                    // ED-SYS is addressed to shelfToEdit's own number rather than to the ID
                    // field's value.
                    TL1EdSysSystem cmd = new TL1EdSysSystem(controller.getProduct(), false,
                            changedSysData, shelfToEdit.getShelfNumber());

                    editOp.add(cmd);
                }
                // run the inner operation through the outer operation
                op = new GeneralMultipleOperation(controller.getProduct(), nib
                        .getStringSafely("InfoScr.Shelf.Edit"));
                // The inner operation carries the commands; the listener is attached before
                // execute so that start, completion and failure callbacks raised during execution
                // reach it.
                op.addOperation(editOp);
                op.add(getOperationListener());
                op.execute();

            }
            catch (RuntimeException e)
            {
                // on exceptions, we should still close the dialog.
                this.finishOperation();

                // finishOperation has already re-enabled the controller's buttons and disposed the
                // dialog; the exception is only printed.
                e.printStackTrace();
            }
        }
        else
        {
            // Nothing differs and no shelf ID was entered, so there is nothing to send.
            this.dispose();
        }
    }

    /**
     * Rejects null and any value containing one of the listed punctuation characters; for example
     * A-1.B passes, since -, . and _ are not listed, while A/1 fails. A rejection shows a warning
     * and returns false so the caller leaves that key out. As getChangedData calls this on every
     * keystroke, the warning can appear while typing.
     */
    private boolean validateEnteredValue(String enteredValue)
    {
        if (enteredValue == null || enteredValue.contains("`") || enteredValue.contains("~")
                || enteredValue.contains("!") || enteredValue.contains("@")
                || enteredValue.contains("$") || enteredValue.contains("%")
                || enteredValue.contains("^") || enteredValue.contains("&")
                || enteredValue.contains("*") || enteredValue.contains("(")
                || enteredValue.contains(")") || enteredValue.contains("+")
                || enteredValue.contains("=") || enteredValue.contains("|")
                || enteredValue.contains("'") || enteredValue.contains("{")
                || enteredValue.contains("}") || enteredValue.contains("[")
                || enteredValue.contains("]") || enteredValue.contains(";")
                || enteredValue.contains(":") || enteredValue.contains("\"")
                || enteredValue.contains(",") || enteredValue.contains("<")
                || enteredValue.contains(">") || enteredValue.contains("?")
                || enteredValue.contains("/") || enteredValue.contains("'"))
        {
            // The title comes from the add-shelf text in both modes.
            String id = controller.getProduct().getId();
            String title = WidgetUtilities.getDialogTitleWithContext(nib
                    .getStringSafely("InfoScr.ShelfAdd.title"), id);
            warning = new WarningDialog(controller.getFrame(), title, nib
                    .getStringSafely("InfoScr.ShelfValidate.warn"), Options.OK,
                    OptionDialog.WARNING);

            warning.show();
            warning = null;
            return false;
        }
        return true;
    }

    /**
     * 
     * Process the current value in the textField and the new key pressed.
     * 
     * @param curFieldText
     *            - The current field text
     * @param newText
     *            - The newly pressed key
     * @param offset
     *            - offset in the original text where the replacement begins
     * @param length
     *            - length of the text segment in the original text which was replaced
     * @return a string with the appended new key press.
     */
    private String process(String curFieldText, String newText, int offset, int length)
    {
        // Builds the text the document would hold after replacing length characters at offset with
        // newText. Example: "12", offset 1, length 0, newText "5" gives "152". When offset plus
        // length runs past the end, newText is appended, so "7" with offset 3 gives "7" followed
        // by newText.
        if (curFieldText.length() >= length + offset)
        {
            return curFieldText.substring(0, offset) + newText
                    + curFieldText.substring(length + offset);
        }
        else
        {
            return curFieldText + newText;
        }
    }

    /**
     * confirms the add.
     * 
     * @return true if the user confirms, false otherwise.
     */
    private boolean confirmAdd()
    {
        // Returns true only when the user picks Yes; any other choice leaves the dialog open in
        // fireEdit.
        String id = controller.getProduct().getId();
        String title = WidgetUtilities.getDialogTitleWithContext(nib
                .getStringSafely("InfoScr.ShelfAdd.title"), id);
        warning = new WarningDialog(controller.getFrame(), title, nib
                .getStringSafely("InfoScr.ShelfAdd.warn"), Options.YES_NO, Options.yes,
                OptionDialog.WARNING);

        warning.show();
        boolean selected = false;
        if (warning != null)
            selected = (warning.getSelectedOption() == Options.yes);

        warning = null;

        return selected;
    }

    /**
     * Returns the listener that tracks the add/edit operation.
     */
    protected CommandListenerI getOperationListener()
    {
        // listen for success (in which case we should cancel the progress dialog) or
        // failure (in which case we should cancel the progress dialog, and any failed
        // command)
        if (operationListener == null)
        {
            // Created once and reused; every callback first removes it from the operation so later
            // events from the same operation are not handled twice.
            operationListener = new CommandListenerI() {
                // sent to indicate that the operation has been cancelled by the backend.
                public void operationCancelled(Operation aOperation, Object aObj)
                {
                    // Backend cancellation re-enables the controller's buttons and closes the
                    // dialog.
                    aOperation.remove(this);
                    finishOperation();
                }

                // sent to indicate that the operation has completed.
                public void operationCompleted(Operation aOperation, Object aObj)
                {
                    // see whether there is a failure object indicate TL1 errors. if there is
                    // a failure object, then
                    // send a 'fail'. this is a safety check in case a failure was not
                    // delivered.
                    if (aObj != null && aObj instanceof OperationErrorHash)
                        operationFailed(aOperation, null, aObj);
                    else
                    {
                        // A completion carrying an OperationErrorHash was forwarded to
                        // operationFailed above; here the listener detaches itself. After an add,
                        // a logout of the product is started instead of finishOperation, so the
                        // dialog is not disposed by this path and the controller's buttons stay
                        // disabled.
                        aOperation.remove(this);
                        // if we added a shelf, then we need to logout/login,
                        // otherwise, just remove us as a listener and finish this thing.
                        if (addMode && controller != null && controller.getProduct() != null)
                        {
                            // request logout
                            Context.getProductServicesI().startLogout(controller.getProduct());
                        }
                        else
                        {
                            // After an edit the controller refreshes its shelf view and reports
                            // done before the dialog is closed.
                            if (controller != null)
                            {
                                // update controller's shelf view
                                controller.updateShelfView();
                                // tell the user we're done.
                                controller.showStatus(nib.getStringSafely("InfoScr.Shelf.Edit")
                                        + nib.getStringSafely("InfoScr.Done"));
                            }

                            // Re-enables the controller's buttons and disposes the dialog.
                            finishOperation();
                        }
                    }
                }

                // sent to indicate that the operation has failed.
                public void operationFailed(Operation aOperation,
                        OperationError aOperationError, Object aObj)
                {
                    // The cast expects aObj to be an OperationErrorHash, as it is when forwarded
                    // from operationCompleted. The dialog stays open with the entered values; only
                    // the controller's buttons are re-enabled.
                    aOperation.remove(this); // remove us as a listener.
                    // update controller's shelf view
                    controller.updateShelfView();
                    // display the error message
                    controller.showError(ShelfDialog.this, ((OperationErrorHash) aObj)
                            .toString());

                    handleErrorTL1Cmmd();
                }

                // Re-enables the controller's buttons when a controller is present; the dialog
                // itself is left open.
                private void handleErrorTL1Cmmd()
                {
                    if (controller != null)
                        controller.enableButtons(true);
                }

                // sent to indicate that the operation progress is being updated (i.e.,
                // if there are multiple TL1 commands to post).
                public void operationProgress(Operation aOperation, String aProgressText,
                        Object aObj)
                {
                    // empty
                }

                // sent to indicate that the operation has started.
                public void operationStarted(Operation aOperation, Object aObj)
                {
                    // Shows the edit status text when the operation starts; it is replaced with
                    // the done text on success.
                    controller.showStatus(nib.getStringSafely("InfoScr.Shelf.Edit"));
                }
            };
        }
        return operationListener;
    }

    /**
     * Returns the Cancel button.
     * 
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getCancelButton()
    {
        // Lazily built; its listener is recorded in listeners right after the button, keeping the
        // pair order cleanUp relies on.
        if (ivjJCancelButton == null)
        {
            try
            {
                ivjJCancelButton = new javax.swing.JButton();
                ivjJCancelButton.setName("Cancel");
                ivjJCancelButton.setText(WidgetConstantsI.CANCEL);
                java.awt.event.ActionListener theListener = this.cancelButtonListener();
                ivjJCancelButton.addActionListener(theListener);
                // Button first, listener second, as cleanUp reads them.
                listeners.addElement(ivjJCancelButton);
                listeners.addElement(theListener);
            }
            catch (RuntimeException ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJCancelButton;
    }

    /**
     * Returns the Help button.
     * 
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getHelpButton()
    {
        // Built once; the button and its listener are appended as a pair for cleanUp.
        if (ivjJHelpButton == null)
        {
            try
            {
                ivjJHelpButton = new javax.swing.JButton();
                ivjJHelpButton.setName("Help");
                ivjJHelpButton.setText(WidgetConstantsI.HELP);
                java.awt.event.ActionListener theListener = this.helpButtonListener();
                ivjJHelpButton.addActionListener(theListener);

                listeners.addElement(ivjJHelpButton);
                listeners.addElement(theListener);
            }
            catch (RuntimeException ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJHelpButton;
    }

    /**
     * Returns the panel holding the OK, Cancel and Help buttons.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJButtonPanel()
    {
        // A fresh constraints object is made on every call but only used during the first build.
        java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints();

        // Once the field is assigned, the nested getJButtonPanel calls below return this same
        // panel, so the buttons are added to it in columns 1 to 3.
        if (ivjJButtonPanel == null)
        {
            try
            {
                ivjJButtonPanel = new javax.swing.JPanel();
                ivjJButtonPanel.setName("ButtonPanel");
                ivjJButtonPanel.setLayout(new java.awt.GridBagLayout());

                gbc.gridx = 1;
                gbc.gridy = 1;
                gbc.gridwidth = 1;
                gbc.gridheight = 1;
                gbc.anchor = java.awt.GridBagConstraints.CENTER;
                gbc.weightx = 0;
                gbc.weighty = 0;
                gbc.insets = new java.awt.Insets(0, 0, 0, 2);
                getJButtonPanel().add(getOKButton(), gbc);

                gbc.gridx = 2;
                gbc.gridy = 1;
                gbc.gridwidth = 1;
                gbc.gridheight = 1;
                gbc.anchor = java.awt.GridBagConstraints.CENTER;
                gbc.weightx = 0;
                gbc.weighty = 0;
                gbc.insets = new java.awt.Insets(0, 2, 0, 2);
                getJButtonPanel().add(getCancelButton(), gbc);

                gbc.gridx = 3;
                gbc.gridy = 1;
                gbc.gridwidth = 1;
                gbc.gridheight = 1;
                gbc.anchor = java.awt.GridBagConstraints.CENTER;
                gbc.weightx = 0;
                gbc.weighty = 0;
                gbc.insets = new java.awt.Insets(0, 2, 0, 0);
                getJButtonPanel().add(getHelpButton(), gbc);

                java.awt.Component[] buttons = { getOKButton(), getCancelButton(),
                        getHelpButton() };

                // Sizes the OK, Cancel and Help buttons alike through
                // WidgetUtilities.matchBothWidth.
                WidgetUtilities.matchBothWidth(buttons, 75, 21);
            }
            catch (RuntimeException ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJButtonPanel;
    }

    /**
     * Returns the dialog content pane.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJDialogContentPane()
    {
        java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints();

        // Two rows: the field panel on row 0 and the button panel on row 1, using the same
        // lazy-getter pattern as the button panel.
        if (ivjJDialogContentPane == null)
        {
            try
            {
                ivjJDialogContentPane = new javax.swing.JPanel();
                ivjJDialogContentPane.setName("JDialogContentPane");
                ivjJDialogContentPane.setLayout(new java.awt.GridBagLayout());

                gbc.gridx = 0;
                gbc.gridy = 0;
                gbc.gridwidth = 1;
                gbc.gridheight = 1;
                gbc.fill = java.awt.GridBagConstraints.BOTH;
                gbc.anchor = java.awt.GridBagConstraints.CENTER;
                gbc.weightx = 0;
                gbc.weighty = 0;
                gbc.insets = new java.awt.Insets(/* top */16, /* left */4, /* bottom */4,
                        /* right */8);
                getJDialogContentPane().add(getMainPanel(), gbc);

                gbc.gridx = 0;
                gbc.gridy = 1;
                gbc.gridwidth = 1;
                gbc.gridheight = 1;
                gbc.fill = java.awt.GridBagConstraints.BOTH;
                gbc.anchor = java.awt.GridBagConstraints.CENTER;
                gbc.weightx = 0;
                gbc.weighty = 0;
                gbc.insets = new java.awt.Insets(/* top */8, /* left */4, /* bottom */16,
                        /* right */8);
                getJDialogContentPane().add(getJButtonPanel(), gbc);
            }
            catch (RuntimeException ivjExc)
            {
                this.handleException(ivjExc);
            }
        }
        return ivjJDialogContentPane;
    }

    /**
     * Lays fields out in a two-column grid, labels right-aligned in column 0 and inputs
     * left-aligned in column 1. Row numbers jump (4, 12, 14), but GridBagLayout gives rows without
     * components no height, so the gaps do not show. The layout follows
     * controller.getSelectedMemberShelf rather than memberShelf, so in add mode it still depends
     * on the selected shelf's type.
     */
    private javax.swing.JPanel getMainPanel()
    {
        javax.swing.JComboBox fixedCfgTypeComboField;
        javax.swing.JComboBox bitsModeCombo;
        javax.swing.JComboBox provCurrentCombo;
        // This local shadows the labelProvCurrent field; getJLabelProvCurrent still stores the
        // label in the field itself.
        javax.swing.JLabel labelProvCurrent;
        Component[] fields = null;
        java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsBitsMode = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsBitsModeLabel = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsProvCurrentLabel;
        java.awt.GridBagConstraints constraintsProvCurrent;
        java.awt.GridBagConstraints constraintsFilterAlarm;
        java.awt.GridBagConstraints constraintsFilteralarmCombo;
        java.awt.GridBagConstraints constraintsExtendedShelf;
        java.awt.GridBagConstraints constraintsExtendedShelfCombo;

        // Built once; every getMainPanel call inside the build returns the panel already assigned.
        if (ivjJMainPanel == null)
        {
            ivjJMainPanel = new javax.swing.JPanel();
            ivjJMainPanel.setName("JPanel1");
            ivjJMainPanel.setLayout(new java.awt.GridBagLayout());

            // Set the shelf-id
            // Add the label
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.anchor = java.awt.GridBagConstraints.EAST;
            gbc.insets = new java.awt.Insets(/* top */4, /* left */0, /* bottom */0,
                    /* right */2);
            getMainPanel().add(getShelfIDLabel(), gbc);

            // Add the text-filed
            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.anchor = java.awt.GridBagConstraints.WEST;
            gbc.insets = new java.awt.Insets(/* top */4, /* left */2, /* bottom */0,
                    /* right */4);
            getMainPanel().add(getShelfIDTextField(), gbc);

            // The three boxes are only placed with consolidation support, but the constructor
            // creates them anyway when reading their starting states.
            if (isSupportPrimaryCheckBox())
            {
                // Add the check-box
                gbc.gridx = 1;
                gbc.gridy = 1;
                gbc.anchor = java.awt.GridBagConstraints.WEST;
                gbc.insets = new java.awt.Insets(/* top */2, /* left */0, /* bottom */0,
                        /* right */4);
                getMainPanel().add(getShelfTIDCCheckBox(), gbc);

                // Add the primary check-box
                gbc.gridx = 1;
                gbc.gridy = 2;
                gbc.anchor = java.awt.GridBagConstraints.WEST;
                gbc.insets = new java.awt.Insets(/* top */2, /* left */0, /* bottom */0,
                        /* right */4);
                getMainPanel().add(getShelfPrimaryCheckBox(), gbc);

                // Add the clustering check-box
                gbc.gridx = 1;
                gbc.gridy = 3;
                gbc.anchor = java.awt.GridBagConstraints.WEST;
                gbc.insets = new java.awt.Insets(/* top */2, /* left */0, /* bottom */0,
                        /* right */4);
                getMainPanel().add(getShelfClusteringCheckBox(), gbc);

            }

            // Set the site-id
            // Add the label
            gbc.gridx = 0;
            gbc.gridy = 5;
            gbc.anchor = java.awt.GridBagConstraints.EAST;
            gbc.insets = new java.awt.Insets(/* top */4, /* left */0, /* bottom */0,
                    /* right */2);
            getMainPanel().add(getShelfSiteIDLabel(), gbc);

            // Add the text-filed
            gbc.gridx = 1;
            gbc.gridy = 5;
            gbc.anchor = java.awt.GridBagConstraints.WEST;
            gbc.insets = new java.awt.Insets(/* top */4, /* left */2, /* bottom */0,
                    /* right */4);
            getMainPanel().add(getShelfSiteIDTextField(), gbc);

            // Site Group ID is only shown when editing a non-CPL shelf
            if ((controller.getSelectedMemberShelf() != null && !controller.getSelectedMemberShelf().isCPLShelf())
                    && !addMode)
            {
                // The site group row appears only when editing a non-CPL shelf; in add mode its
                // field is created later through getChangedData but never placed.
                gbc.gridx = 0;
                gbc.gridy = 6;
                gbc.anchor = java.awt.GridBagConstraints.EAST;
                gbc.insets = new java.awt.Insets(/* top */4, /* left */0, /* bottom */0,
                        /* right */2);
                getMainPanel().add(getShelfSiteGroupLabel(), gbc);

                // With JPanel's default FlowLayout the GridBagConstraints passed to the next two
                // adds do not control placement; the field and the edit button sit side by side in
                // add order.
                groupIdPanel = new JPanel();

                gbc.gridx = 0;
                gbc.gridy = 0;
                gbc.anchor = java.awt.GridBagConstraints.WEST;
                gbc.insets = new java.awt.Insets(/* top */4, /* left */2, /* bottom */0,
                        /* right */40);
                groupIdPanel.add(getShelfSiteGroupTextField(), gbc);

                gbc.gridx = 1;
                gbc.gridy = 0;
                gbc.anchor = java.awt.GridBagConstraints.WEST;
                gbc.insets = new java.awt.Insets(/* top */4, /* left */2, /* bottom */0,
                        /* right */4);
                groupIdPanel.add(getEditSiteGroupButton(), gbc);

                // Add the text-filed
                gbc.gridx = 1;
                gbc.gridy = 6;
                gbc.anchor = java.awt.GridBagConstraints.WEST;
                gbc.insets = new java.awt.Insets(/* top */4, /* left */2, /* bottom */0,
                        /* right */4);
                // The shared constraints object carries fill, gridwidth and other settings forward
                // to later adds, so each block resets the values it needs.
                gbc.gridwidth = 1;
                getMainPanel().add(groupIdPanel, gbc);

            }

            // Set the site-Name
            // Add the label
            gbc.gridx = 0;
            gbc.gridy = 7;
            gbc.anchor = java.awt.GridBagConstraints.EAST;
            gbc.insets = new java.awt.Insets(/* top */4, /* left */0, /* bottom */0,
                    /* right */2);
            getMainPanel().add(getShelfSiteNameLabel(), gbc);

            // Add the text-filed
            gbc.gridx = 1;
            gbc.gridy = 7;
            gbc.anchor = java.awt.GridBagConstraints.WEST;
            gbc.insets = new java.awt.Insets(/* top */4, /* left */2, /* bottom */0,
                    /* right */4);
            getMainPanel().add(getShelfSiteNameTextField(), gbc);

            // With no selected shelf this test fails and the CPL layout below is used.
            if (controller.getSelectedMemberShelf() != null && !controller.getSelectedMemberShelf().isCPLShelf())
            {
                // Set the bayID-Name
                // Add the label
                gbc.gridx = 0;
                gbc.gridy = 8;
                gbc.anchor = java.awt.GridBagConstraints.EAST;
                gbc.insets = new java.awt.Insets(/* top */4, /* left */0, /* bottom */0,
                        /* right */2);
                getMainPanel().add(getShelfBayIdNameLabel(), gbc);

                // Add the text-filed
                gbc.gridx = 1;
                gbc.gridy = 8;
                gbc.anchor = java.awt.GridBagConstraints.WEST;
                gbc.insets = new java.awt.Insets(/* top */4, /* left */2, /* bottom */0,
                        /* right */4);
                getMainPanel().add(getShelfBayIDTextField(), gbc);

                // Set the FID-Name
                // Add the label
                gbc.gridx = 0;
                gbc.gridy = 9;
                gbc.anchor = java.awt.GridBagConstraints.EAST;
                gbc.insets = new java.awt.Insets(/* top */4, /* left */0, /* bottom */0,
                        /* right */2);
                getMainPanel().add(getShelfFICNameLabel(), gbc);

                // Add the text-filed
                gbc.gridx = 1;
                gbc.gridy = 9;
                gbc.anchor = java.awt.GridBagConstraints.WEST;
                gbc.insets = new java.awt.Insets(/* top */4, /* left */2, /* bottom */0,
                        /* right */4);
                getMainPanel().add(getShelfFICTextField(), gbc);

                // Set the Subnet-Name
                // Add the label
                gbc.gridx = 0;
                gbc.gridy = 10;
                gbc.anchor = java.awt.GridBagConstraints.EAST;
                gbc.insets = new java.awt.Insets(/* top */4, /* left */0, /* bottom */0,
                        /* right */2);
                getMainPanel().add(getShelfSubnetNameLabel(), gbc);

                // Add the text-filed
                gbc.gridx = 1;
                gbc.gridy = 10;
                gbc.anchor = java.awt.GridBagConstraints.WEST;
                gbc.insets = new java.awt.Insets(/* top */4, /* left */2, /* bottom */0,
                        /* right */4);
                getMainPanel().add(getShelfSubnetTextField(), gbc);

                // Set the physical shelf Name
                // Add the label
                gbc.gridx = 0;
                gbc.gridy = 11;
                gbc.anchor = java.awt.GridBagConstraints.EAST;
                gbc.insets = new java.awt.Insets(/* top */4, /* left */0, /* bottom */0,
                        /* right */2);
                getMainPanel().add(getShelfPhysicalShelfNameLabel(), gbc);

                // Add the text-filed
                gbc.gridx = 1;
                gbc.gridy = 11;
                gbc.anchor = java.awt.GridBagConstraints.WEST;
                gbc.insets = new java.awt.Insets(/* top */4, /* left */2, /* bottom */0,
                        /* right */4);
                getMainPanel().add(getShelfPhysicalShelfTextField(), gbc);

                // Set the Location description
                // Add the label
                gbc.gridx = 0;
                gbc.gridy = 13;
                gbc.anchor = java.awt.GridBagConstraints.EAST;
                gbc.insets = new java.awt.Insets(/* top */4, /* left */0, /* bottom */0,
                        /* right */2);
                getMainPanel().add(getLocationLabel(), gbc);

                // Add the text-filed
                gbc.gridx = 1;
                gbc.gridy = 13;
                gbc.anchor = java.awt.GridBagConstraints.WEST;
                gbc.insets = new java.awt.Insets(/* top */4, /* left */2, /* bottom */0,
                        /* right */4);
                getMainPanel().add(getLocationTextField(), gbc);

                // The system-level rows (BITS mode, provisioned current, filter alarm, extended
                // shelf) appear only when editing.
                if (!addMode)
                {
                    // BITS mode gets a row only when the system model reports it supported.
                    if (controller.getGenSysModel().bits_mode_supported)
                    {
                        // add the jlabel bitsmode and combo bit mode
                        constraintsBitsModeLabel.gridx = 0;
                        constraintsBitsModeLabel.gridy = 15;
                        constraintsBitsModeLabel.anchor = java.awt.GridBagConstraints.EAST;
                        constraintsBitsModeLabel.insets = new java.awt.Insets(/* top */4, /* left */0, /* bottom */
                                0, /* right */2);
                        getMainPanel().add(getJLabelBitsMode(), constraintsBitsModeLabel);

                        constraintsBitsMode.gridx = 1;
                        constraintsBitsMode.gridy = 15;
                        constraintsBitsMode.anchor = java.awt.GridBagConstraints.WEST;
                        constraintsBitsMode.insets = new java.awt.Insets(/* top */4, /* left */2, /* bottom */0,
                                /* right */4);
                        bitsModeCombo = getBitsModeComboBox();
                        getMainPanel().add(bitsModeCombo, constraintsBitsMode);

                    }
                    // add the jlabel prov current and combo prov current
                    constraintsProvCurrentLabel = new java.awt.GridBagConstraints();
                    constraintsProvCurrentLabel.gridx = 0;
                    constraintsProvCurrentLabel.gridy = 16;
                    constraintsProvCurrentLabel.anchor = java.awt.GridBagConstraints.EAST;
                    constraintsProvCurrentLabel.insets = new java.awt.Insets(/* top */4, /* left */2, /* bottom */0,
                            /* right */2);

                    // The provisioned current label and combo are each placed only when supported,
                    // though their constraints are built either way.
                    if (controller.getGenSysModel().prov_current_supported)
                    {
                        labelProvCurrent = getJLabelProvCurrent();
                        getMainPanel().add(labelProvCurrent, constraintsProvCurrentLabel);
                    }

                    constraintsProvCurrent = new java.awt.GridBagConstraints();
                    constraintsProvCurrent.gridx = 1;
                    constraintsProvCurrent.gridy = 16;
                    constraintsProvCurrent.anchor = java.awt.GridBagConstraints.WEST;
                    constraintsProvCurrent.insets = new java.awt.Insets(/* top */4, /* left */2, /* bottom */0,
                            /* right */20);
                    if (controller.getGenSysModel().prov_current_supported)
                    {
                        provCurrentCombo = getProvCurrentcomboBox();
                        getMainPanel().add(provCurrentCombo, constraintsProvCurrent);
                    }

                    // add the jlabel Filter alarm
                    constraintsFilterAlarm = new java.awt.GridBagConstraints();
                    // Filter alarm and extended shelf rows are placed in every non-CPL edit, with
                    // no support check.
                    constraintsFilterAlarm.gridx = 0;
                    constraintsFilterAlarm.gridy = 17;
                    constraintsFilterAlarm.anchor = java.awt.GridBagConstraints.WEST;
                    constraintsFilterAlarm.insets = new java.awt.Insets(/* top */4, /* left */2, /* bottom */0,
                            /* right */2);

                    getMainPanel().add(getFilterAlarmLabel(), constraintsFilterAlarm);

                    constraintsFilteralarmCombo = new java.awt.GridBagConstraints();
                    constraintsFilteralarmCombo.gridx = 1;
                    constraintsFilteralarmCombo.gridy = 17;
                    constraintsFilteralarmCombo.anchor = java.awt.GridBagConstraints.WEST;
                    constraintsFilteralarmCombo.insets = new java.awt.Insets(/* top */4, /* left */2, /* bottom */0,
                            /* right */20);
                    getMainPanel().add(getFilterAlarmCombo(), constraintsFilteralarmCombo);

                    // add the jlabel Extended shelf
                    constraintsExtendedShelf = new java.awt.GridBagConstraints();
                    constraintsExtendedShelf.gridx = 0;
                    constraintsExtendedShelf.gridy = 18;
                    constraintsExtendedShelf.anchor = java.awt.GridBagConstraints.WEST;
                    constraintsExtendedShelf.insets = new java.awt.Insets(/* top */4, /* left */2, /* bottom */0,
                            /* right */2);

                    getMainPanel().add(getExtendedShelfLabel(), constraintsExtendedShelf);

                    constraintsExtendedShelfCombo = new java.awt.GridBagConstraints();
                    constraintsExtendedShelfCombo.gridx = 1;
                    constraintsExtendedShelfCombo.gridy = 18;
                    constraintsExtendedShelfCombo.anchor = java.awt.GridBagConstraints.WEST;
                    constraintsExtendedShelfCombo.insets = new java.awt.Insets(/* top */4, /* left */2, /* bottom */0,
                            /* right */20);
                    getMainPanel().add(getExtendedShelfCombo(), constraintsExtendedShelfCombo);

                }

                // Listing a component here calls its getter, so components never placed on the
                // panel, such as the BITS mode combo when unsupported, are still created for width
                // matching.
                if (addMode)
                {
                    fields = new Component[] { getShelfIDTextField(), getShelfIDLabel(),
                            getShelfSiteIDTextField(), getShelfSiteIDLabel(),
                            getShelfSiteGroupTextField(), getShelfSiteGroupLabel(),
                            getShelfSiteNameTextField(), getShelfSiteNameLabel(),
                            getShelfBayIdNameLabel(), getShelfBayIDTextField(),
                            getShelfFICNameLabel(), getShelfFICTextField(),
                            getShelfSubnetNameLabel(), getShelfSubnetTextField(),
                            getShelfPhysicalShelfNameLabel(), getShelfPhysicalShelfTextField(),
                            getLocationLabel(), getLocationTextField() };
                }
                else
                {
                    fields = new Component[] { getShelfIDTextField(), getShelfIDLabel(),
                            getShelfSiteIDTextField(), getShelfSiteIDLabel(),
                            getShelfSiteGroupTextField(), getShelfSiteGroupLabel(),
                            getShelfSiteNameTextField(), getShelfSiteNameLabel(),
                            getShelfBayIdNameLabel(), getShelfBayIDTextField(),
                            getShelfFICNameLabel(), getShelfFICTextField(),
                            getShelfSubnetNameLabel(), getShelfSubnetTextField(),
                            getShelfPhysicalShelfNameLabel(), getShelfPhysicalShelfTextField(),
                            getLocationLabel(), getLocationTextField(), getJLabelBitsMode(),
                            getBitsModeComboBox(), getJLabelProvCurrent(),
                            getProvCurrentcomboBox(), getFilterAlarmLabel(),
                            getFilterAlarmCombo(), getExtendedShelfLabel(),
                            getExtendedShelfCombo() };
                }
            }
            else
            // cpl shelf
            {
                // Set the 'Fixed Configuration Type'
                // Add the label
                gbc.gridx = 0;
                // CPL layout: fixed configuration type takes the bay row's place, and bay ID,
                // subnet, physical shelf, site group, filter alarm and extended shelf are not
                // placed.
                gbc.gridy = 8;
                gbc.anchor = java.awt.GridBagConstraints.EAST;
                gbc.insets = new java.awt.Insets(/* top */4, /* left */0, /* bottom */0,
                        /* right */2);
                getMainPanel().add(getFixedConfigTypeLabel(), gbc);

                // Add the fixed config type combo-filed
                gbc.gridx = 1;
                gbc.gridy = 8;
                gbc.anchor = java.awt.GridBagConstraints.WEST;
                gbc.insets = new java.awt.Insets(/* top */4, /* left */2, /* bottom */0,
                        /* right */4);
                fixedCfgTypeComboField = getFixedConfigTypeComboField();
                getMainPanel().add(fixedCfgTypeComboField, gbc);

                // Set the FID-Name
                // Add the label
                gbc.gridx = 0;
                gbc.gridy = 9;
                gbc.anchor = java.awt.GridBagConstraints.EAST;
                gbc.insets = new java.awt.Insets(/* top */4, /* left */0, /* bottom */0,
                        /* right */2);
                getMainPanel().add(getShelfFICNameLabel(), gbc);

                // Add the text-filed
                gbc.gridx = 1;
                gbc.gridy = 9;
                gbc.anchor = java.awt.GridBagConstraints.WEST;
                gbc.insets = new java.awt.Insets(/* top */4, /* left */2, /* bottom */0,
                        /* right */4);
                getMainPanel().add(getShelfFICTextField(), gbc);

                // Set the Location description
                // Add the label
                gbc.gridx = 0;
                gbc.gridy = 10;
                gbc.anchor = java.awt.GridBagConstraints.EAST;
                gbc.insets = new java.awt.Insets(/* top */4, /* left */0, /* bottom */0,
                        /* right */2);
                getMainPanel().add(getLocationLabel(), gbc);

                // Add the text-filed
                gbc.gridx = 1;
                gbc.gridy = 10;
                gbc.anchor = java.awt.GridBagConstraints.WEST;
                gbc.insets = new java.awt.Insets(/* top */4, /* left */2, /* bottom */0,
                        /* right */4);
                getMainPanel().add(getLocationTextField(), gbc);

                // In the CPL edit layout, BITS mode and provisioned current are placed without
                // checking the support flags.
                if (!addMode)
                {
                    // add the jlabel bitsmode and combo bit mode
                    gbc.gridx = 0;
                    gbc.gridy = 12;
                    gbc.anchor = java.awt.GridBagConstraints.EAST;
                    gbc.insets = new java.awt.Insets(/* top */4, /* left */0, /* bottom */0,
                            /* right */2);
                    getMainPanel().add(getJLabelBitsMode(), gbc);

                    gbc.gridx = 1;
                    gbc.gridy = 12;
                    gbc.anchor = java.awt.GridBagConstraints.WEST;
                    gbc.insets = new java.awt.Insets(/* top */4, /* left */2, /* bottom */0,
                            /* right */4);
                    getMainPanel().add(getBitsModeComboBox(), gbc);

                    // add the jlabel prov current and combo prov current
                    gbc.gridx = 0;
                    gbc.gridy = 13;
                    gbc.anchor = java.awt.GridBagConstraints.EAST;
                    gbc.insets = new java.awt.Insets(/* top */4, /* left */0, /* bottom */0,
                            /* right */2);
                    getMainPanel().add(getJLabelProvCurrent(), gbc);

                    gbc.gridx = 1;
                    gbc.gridy = 13;
                    gbc.anchor = java.awt.GridBagConstraints.WEST;
                    gbc.insets = new java.awt.Insets(/* top */4, /* left */2, /* bottom */0,
                            /* right */4);
                    getMainPanel().add(getProvCurrentcomboBox(), gbc);
                }

                if (addMode)
                {
                    fields = new Component[] { getShelfIDTextField(), getShelfIDLabel(),
                            getShelfSiteIDTextField(), getShelfSiteIDLabel(),
                            getShelfSiteGroupTextField(), getShelfSiteGroupLabel(),
                            getShelfSiteNameTextField(), getShelfSiteNameLabel(),
                            getLocationTextField(), getLocationLabel() };
                }
                else
                {
                    fields = new Component[] { getShelfIDTextField(), getShelfIDLabel(),
                            getShelfSiteIDTextField(), getShelfSiteIDLabel(),
                            getShelfSiteGroupTextField(), getShelfSiteGroupLabel(),
                            getShelfSiteNameTextField(), getShelfSiteNameLabel(),
                            getLocationTextField(), getLocationLabel(), getJLabelBitsMode(),
                            getBitsModeComboBox(), getJLabelProvCurrent(),
                            getProvCurrentcomboBox() };
                }
            }

            // Gives every listed label and input a common size through
            // WidgetUtilities.matchBothWidth.
            WidgetUtilities.matchBothWidth(fields, 200, 21);
        }

        return ivjJMainPanel;
    }

    /**
     * Returns the OK button.
     * 
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getOKButton()
    {
        // Built once; its listener is stored as a pair in listeners.
        if (ivjJOKButton == null)
        {
            try
            {
                ivjJOKButton = new javax.swing.JButton();
                ivjJOKButton.setName("OKButton");
                ivjJOKButton.setText(WidgetConstantsI.OK);
                java.awt.event.ActionListener theListener = this.oKButtonListener();
                ivjJOKButton.addActionListener(theListener);

                // Button first, listener second, matching cleanUp's reading order.
                listeners.addElement(ivjJOKButton);
                listeners.addElement(theListener);

                // deactivate the button until a change is made.
                ivjJOKButton.setEnabled(false);
            }
            catch (RuntimeException ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJOKButton;
    }

    /**
     * Returns the label of the provisioned current combo box.
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getJLabelProvCurrent()
    {
        // Built once; the fixed preferred size keeps it aligned with the other labels after width
        // matching.
        if (labelProvCurrent == null)
        {
            try
            {
                labelProvCurrent = new javax.swing.JLabel();
                labelProvCurrent.setName("JLabelPROVCURRENT");
                labelProvCurrent.setText(nib.getStringSafely("InfoScr.PROV_CURRENT"));
                labelProvCurrent.setPreferredSize(new Dimension(200, 21));
                labelProvCurrent.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                labelProvCurrent.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            }
            catch (RuntimeException ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return labelProvCurrent;
    }

    /**
     * Returns the label of the BITS mode combo box.
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getJLabelBitsMode()
    {
        if (labelBitsMode == null)
        {
            try
            {
                labelBitsMode = new javax.swing.JLabel();
                labelBitsMode.setName("bitsModeLabel");
                labelBitsMode.setText(nib.getStringSafely("InfoScr.BITSMODE"));
                labelBitsMode.setPreferredSize(new Dimension(200, 21));
                labelBitsMode.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                labelBitsMode.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            }
            catch (RuntimeException ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return labelBitsMode;
    }

    /**
     * getProvCurrent runs on each call; its list is only read when the combo is first built. A
     * leading FILLER entry is added before the values, and updateSelections falls back to index 0
     * when the shelf's value is not found. With no list the combo stays empty.
     */
    JComboBox getProvCurrentcomboBox()
    {

        List<String> prov = getProvCurrent(shelfToEdit);

        if (provCurentComboBox == null)
        {
            provCurentComboBox = new JComboBox();

            provCurentComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            if (prov != null)
            {

                provCurentComboBox.addItem(new Constant("FILLER", ""));
                // Entries are the strings from getSupportedProvCurrent, each ending in " Amps".
                for (int provcurrentIndex = 0; provcurrentIndex < prov.size(); provcurrentIndex++)
                {
                    provCurentComboBox.addItem(prov.get(provcurrentIndex));
                }

            }
            // The listener is added after filling, so selecting the first item while items are
            // added does not run setButtonStates.
            provCurentComboBox.addItemListener(this.getComboListener());
        }
        return provCurentComboBox;
    }

    /**
     * Items are Constant objects from the system model; getChangedSysData casts the selection back
     * to Constant and sends its key.
     */
    JComboBox getBitsModeComboBox()
    {
        if (bitsModeComboBox == null)
        {
            bitsModeComboBox = new JComboBox();
            bitsModeComboBox.setPreferredSize(new Dimension(cb_Width, 21));

            // The supported values come from the system model's list.
            Constant[] supportedBITSMode = controller.getGenSysModel().bits_mode_supported_list.allValues;

            for (int i = 0; i < supportedBITSMode.length; i++)
            {
                // SDH-J is not offered for T-Series shelves
                if (shelfToEdit.isTSeriesShelf())
                {
                    // Comparison ignores case, so an entry whose display text reads sdh-j in any
                    // case is also left out.
                    if (!supportedBITSMode[i].display.equalsIgnoreCase("SDH-J"))
                        bitsModeComboBox.addItem(supportedBITSMode[i]);
                }
                else
                    bitsModeComboBox.addItem(supportedBITSMode[i]);
            }
            // Attached after filling so the initial selection does not trigger setButtonStates.
            bitsModeComboBox.addItemListener(this.getComboListener());
        }
        return bitsModeComboBox;

    }

    /**
     * getFilterAlarmCombo()
     * 
     * @return javax.swing.JComboBox
     */
    private javax.swing.JComboBox getFilterAlarmCombo()
    {
        // Index 0 is the enable text and index 1 the disable text; updateSelections selects by
        // these indexes, so the order must stay.
        if (filterTimerCombo == null)
        {
            filterTimerCombo = new javax.swing.JComboBox();
            filterTimerCombo.setPreferredSize(new Dimension(cb_Width, 21));
            filterTimerCombo.setName("getFilterAlarmCombo");
            filterTimerCombo.addItem(nib.getStringSafely("GENERIC.Enable"));
            filterTimerCombo.addItem(nib.getStringSafely("GENERIC.Disable"));

            // Attached after both items are in place so building the combo does not rerun
            // setButtonStates.
            filterTimerCombo.addItemListener(this.getComboListener());

        }
        return filterTimerCombo;
    }

    /**
     * getExtendedShelfCombo()
     * 
     * @return javax.swing.JComboBox
     */
    private javax.swing.JComboBox getExtendedShelfCombo()
    {
        // Same two-entry layout as the filter alarm combo: index 0 enable, index 1 disable, relied
        // on by updateSelections.
        if (extendedShelfCombo == null)
        {
            extendedShelfCombo = new javax.swing.JComboBox();
            extendedShelfCombo.setPreferredSize(new Dimension(cb_Width, 21));
            extendedShelfCombo.setName("getExtendedShelfCombo");
            extendedShelfCombo.addItem(nib.getStringSafely("GENERIC.Enable"));
            extendedShelfCombo.addItem(nib.getStringSafely("GENERIC.Disable"));

            extendedShelfCombo.addItemListener(this.getComboListener());

        }
        return extendedShelfCombo;
    }

    /**
     * Exceptions raised while building widgets are only printed; the getter still returns whatever
     * was assigned.
     */
    private void handleException(RuntimeException exception)
    {
        exception.printStackTrace();
    }

    private java.awt.event.ActionListener helpButtonListener()
    {
        return new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                try
                {
                    handleHelpButton();
                }
                catch (RuntimeException e)
                {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Add and edit mode use different help tags; initialize assigns the tag to every component and
     * the Help button shows it.
     */
    protected String getHelpTag()
    {
        String helpTag = "sm.ome.r1_5.editshelf.dialog";

        // set help tag for add dialog
        if (addMode)
            helpTag = "sm.ome.r1_5.addshelf.dialog";
        return helpTag;
    }

    /**
     * handles the help button pressing.
     */
    protected void handleHelpButton()
    {
        HelpSystem.showHelpFor(getHelpTag(), this);
    }

    /**
     * Initializes the dialog.
     */
    private void initialize()
    {
        // pack() later replaces this size with the content's preferred size.
        setName("ShelfDialog");
        setSize(250, 250);
        String title = "";

        if (addMode)
            title = nib.getStringSafely("InfoScr.Title_AddShelf");
        else
            title = nib.getStringSafely("InfoScr.Title_EditShelf");

        // Must be read before setContentPane builds the bay and physical shelf fields, which use
        // it for editability.
        isBayShelfFieldEditable = controller.getGenSysModel().isBayShelfFieldEditable();

        String id = controller.getProduct().getId();
        String fullTitle = WidgetUtilities.getDialogTitleWithContext(title, id);
        setTitle(fullTitle);
        setContentPane(getJDialogContentPane());
        // Done after the content pane is set so every component built by then gets the help ID.
        HelpSystem.setHelpIDForAll(this, getHelpTag());

        setModal(true);
        // turn off resizable
        setResizable(false);
        pack();
        WidgetUtilities.center(controller.getFrame(), this);
        // Cancel is the default button, so pressing Enter closes the dialog instead of submitting.
        getRootPane().setDefaultButton(getCancelButton());

        // add a window close listener
        addWindowCloseListener();

        // the extended shelf setting is only editable on T-Series shelves
        if (shelfToEdit.isTSeriesShelf())
            setExtendedShelfEnable(true);
        else
            setExtendedShelfEnable(false);

    }

    /**
     * Only the enabled state changes; the combo remains on the panel and getChangedData still
     * compares its selection in edit mode.
     */
    private void setExtendedShelfEnable(boolean enable)
    {
        getExtendedShelfCombo().setEnabled(enable);

    }

    /**
     * Add window close listener to the dialog.
     */
    private void addWindowCloseListener()
    {
        // Closes through finishOperation only when the glass pane is not showing. Once fireEdit
        // sets DO_NOTHING_ON_CLOSE, this listener is what disposes the window when the user closes
        // it.
        moWindowListener = new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e)
            {
                // only if the glass pane is not showing, finish the operation.
                if (!getGlassPane().isShowing())
                {
                    try
                    {
                        finishOperation();
                    }
                    catch (RuntimeException re)
                    {
                        re.printStackTrace();
                    }
                }
            }
        };
        addWindowListener(moWindowListener);
    }

    /**
     * Each call returns a new listener that runs fireEdit and prints any RuntimeException it
     * raises.
     */
    private java.awt.event.ActionListener oKButtonListener()
    {
        return new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                try
                {
                    fireEdit();
                }
                catch (RuntimeException e)
                {
                    e.printStackTrace();
                }
            }
        };

    }

    /**
     * Returns the shelf ID field.
     * 
     * @return the shelf ID field
     */
    public NumberEntryField getShelfIDTextField()
    {
        // The shelf ID is only typed when adding; the 0 to 254 range and the document listener are
        // attached only then, so in edit mode its text is set once by updateSelections and raises
        // no button update.
        if (shelfIDTextField == null)
        {
            shelfIDTextField = new NumberEntryField(20);
            shelfIDTextField.setName("ShelfIDTextField");

            // only editable when adding
            shelfIDTextField.setEditable(addMode);

            if (addMode)
            {
                shelfIDTextField.setRange(MIN_SHELF, MAX_SHELF);
                shelfIDTextField.getDocument().addDocumentListener(this.getDocListener());
            }

        }
        return shelfIDTextField;
    }

    /**
     * Return a doc listener for the textField.
     * 
     * @return DocumentListener
     */
    private DocumentListener getDocListener()
    {
        if (docListener == null)
        {
            // All three document events rerun setButtonStates, so every keystroke rebuilds both
            // change tables.
            docListener = new DocumentListener() {
                public void insertUpdate(DocumentEvent aE)
                {
                    setButtonStates();
                }

                public void removeUpdate(DocumentEvent aE)
                {
                    setButtonStates();
                }

                public void changedUpdate(DocumentEvent aE)
                {
                    setButtonStates();
                }
            };
        }
        return docListener;
    }

    /**
     * getComboListener()
     * 
     * @return java.awt.event.ItemListener
     */
    private java.awt.event.ItemListener getComboListener()
    {

        if (combolistener == null)
        {

            // Runs setButtonStates for both selection and deselection events; failures are logged
            // rather than thrown.
            combolistener = new ItemListener() {
                public void itemStateChanged(ItemEvent e)
                {
                    try
                    {
                        setButtonStates();
                    }
                    catch (RuntimeException re)
                    {
                        Context
                                .logError(
                                        "ShelfDialog.java.getComboListener().itemStateChanged() had errors.",
                                        re);
                    }
                }
            };

        }
        return combolistener;
    }

    public NumberEntryField getShelfSiteIDTextField()
    {
        // Editability comes from the system model; the 0 to 65535 range and positive-only rule are
        // added later by updateSelections, so only in edit mode.
        if (shelfSiteIDTextField == null)
        {
            shelfSiteIDTextField = new NumberEntryField(20);
            shelfSiteIDTextField.setName("ShelfSiteIDTextField");

            // only editable if allowed
            shelfSiteIDTextField.setEditable(controller.getGenSysModel().site_id_editable);
            shelfSiteIDTextField.getDocument().addDocumentListener(this.getDocListener());

        }
        return shelfSiteIDTextField;
    }

    public NodeInfoSiteGroupIdCharLimitField getShelfSiteGroupTextField()
    {
        if (shelfSiteGroupTextField == null)
        {
            // The user cannot type into it; its text is only set from code, and the document
            // listener still reruns setButtonStates when that happens.
            shelfSiteGroupTextField = new NodeInfoSiteGroupIdCharLimitField();
            shelfSiteGroupTextField.setName("ShelfSiteGroupTextField");

            // not directly editable
            shelfSiteGroupTextField.setEditable(false);
            shelfSiteGroupTextField.getDocument().addDocumentListener(this.getDocListener());

        }
        return shelfSiteGroupTextField;
    }

    private CharLimitField getShelfSiteNameTextField()
    {
        if (shelfSiteNameTextField == null)
        {
            // Editability comes from the system model; updateSelections sets a 20-character limit
            // when editing.
            shelfSiteNameTextField = new CharLimitField(20);
            shelfSiteNameTextField.setName("ShelfSiteNameTextField");

            // only editable if allowed
            shelfSiteNameTextField.setEditable(controller.getGenSysModel().site_name_editable);
            shelfSiteNameTextField.getDocument().addDocumentListener(this.getDocListener());

        }
        return shelfSiteNameTextField;
    }

    private NumberEntryField getShelfBayIDTextField()
    {
        if (shelfBayIDTextField == null)
        {
            shelfBayIDTextField = new NumberEntryField(20);
            shelfBayIDTextField.setName("shelfBayIDTextField");

            // only editable if allowed
            shelfBayIDTextField.setEditable(isBayShelfFieldEditable);
            // Only replace is overridden: typing and JTextComponent.setText, including the call in
            // updateSelections, go through it, while deletions call the unfiltered remove.
            shelfBayIDTextField.getDocument().addDocumentListener(this.getDocListener());
            ((AbstractDocument) shelfBayIDTextField.getDocument())
                    .setDocumentFilter(new DocumentFilter() {
                        public void replace(DocumentFilter.FilterBypass fb, int offset,
                                int length, String newText, AttributeSet attr)
                                throws BadLocationException
                        {

                            // The check uses the field's current text to build the candidate value
                            // with process.
                            String fieldText = shelfBayIDTextField.getText();

                            if (newText == null || fieldText == null)
                            {
                                return;
                            }

                            try
                            {

                                // Text that is not an integer, such as a letter or a lone minus
                                // sign, raises NumberFormatException and is rejected below.
                                int processedValue = Integer
                                        .parseInt(process(fieldText, newText, offset, length));

                                // Rejects a candidate above 99 or one whose value equals the
                                // current value of a non-empty field. Example: field "5", typing
                                // "0" at offset 0 gives "05", value 5, so the leading zero is
                                // refused; field "99", typing "1" gives 991 and is refused.
                                if ((fieldText.length() != 0 && (processedValue == shelfBayIDTextField
                                        .getValue().intValue()))
                                        || (processedValue > 99))
                                {
                                    return;
                                }
                                // The whole content is replaced with the normalized number, not
                                // just the typed segment, so leading zeros are dropped: field "0"
                                // plus "7" at offset 1 becomes "7".
                                fb.replace(0, fieldText.length(),
                                        processedValue + "", attr);
                                // If normalizing shortened the text the caret goes to the end,
                                // otherwise just after the typed text. Example: "12" with "3" at
                                // offset 1 becomes "132", 3 minus 1 is not below 2, so the caret
                                // lands at 2.
                                if (shelfBayIDTextField.getText().length() - 1 < offset
                                        + newText.length())
                                    shelfBayIDTextField.setCaretPosition(shelfBayIDTextField
                                            .getText().length());
                                else
                                    shelfBayIDTextField.setCaretPosition(offset
                                            + newText.length());

                            }
                            catch (NumberFormatException e)
                            {
                                return;
                            }

                        }
                    });

        }
        return shelfBayIDTextField;

    }

    private NumberEntryField getShelfPhysicalShelfTextField()
    {
        if (shelfPhysicalShelfTextField == null)
        {
            shelfPhysicalShelfTextField = new NumberEntryField(20);
            shelfPhysicalShelfTextField.setName("shelfPhysicalShelfTextField");

            // only editable if allowed
            shelfPhysicalShelfTextField.setEditable(isBayShelfFieldEditable);
            shelfPhysicalShelfTextField.getDocument().addDocumentListener(
                    this.getDocListener());
            ((AbstractDocument) shelfPhysicalShelfTextField.getDocument())
                    .setDocumentFilter(new DocumentFilter() {
                        public void replace(DocumentFilter.FilterBypass fb, int offset,
                                int length, String newText, AttributeSet attr)
                                throws BadLocationException
                        {

                            // Same filter as the bay field with a ceiling of 9, so only a single
                            // digit fits: field "3" plus "4" gives 34 and is refused.
                            String fieldText = shelfPhysicalShelfTextField.getText();

                            if (newText == null || fieldText == null)
                            {
                                return;
                            }

                            try
                            {

                                int processedValue = Integer
                                        .parseInt(process(fieldText, newText, offset, length));

                                // Equal values on a non-empty field are refused, which blocks
                                // typed leading zeros; values above 9 are refused.
                                if ((fieldText.length() != 0 && (processedValue == shelfPhysicalShelfTextField
                                        .getValue().intValue()))
                                        || processedValue > 9)
                                {
                                    return;
                                }
                                // Replaces the whole document with the normalized number; the
                                // caret logic below matches the bay field's.
                                fb.replace(0, fieldText.length(),
                                        processedValue + "", attr);
                                if (shelfPhysicalShelfTextField.getText().length() - 1 < offset
                                        + newText.length())
                                    shelfPhysicalShelfTextField
                                            .setCaretPosition(shelfPhysicalShelfTextField
                                                    .getText().length());
                                else
                                    shelfPhysicalShelfTextField.setCaretPosition(offset
                                            + newText.length());

                            }
                            catch (NumberFormatException e)
                            {
                                return;
                            }

                        }
                    });

        }
        return shelfPhysicalShelfTextField;

    }

    private CharLimitField getShelfFICTextField()
    {
        if (shelfFICTextField == null)
        {
            // Editability comes from the system model; updateSelections later sets a 21-character
            // limit.
            shelfFICTextField = new NodeInfoSpecialCharLimitField(20);
            shelfFICTextField.setName("ShelfFIDTextField");

            // only editable if allowed
            shelfFICTextField.setEditable(controller.getGenSysModel().frame_id_editable);
            shelfFICTextField.getDocument().addDocumentListener(this.getDocListener());

            // Pressed, released and typed events all go to the field's own keyEntered.
            shelfFICTextField.addKeyListener(new KeyListener() {

                public void keyPressed(KeyEvent event)
                {
                    shelfFICTextField.keyEntered(event);
                }

                public void keyReleased(KeyEvent event)
                {
                    shelfFICTextField.keyEntered(event);

                }

                public void keyTyped(KeyEvent event)
                {
                    shelfFICTextField.keyEntered(event);
                }
            });
        }
        return shelfFICTextField;
    }

    private CharLimitField getShelfSubnetTextField()
    {
        if (shelfSubnetTextField == null)
        {
            // Editability comes from the system model; updateSelections later sets a 36-character
            // limit.
            shelfSubnetTextField = new NodeInfoSpecialCharLimitField(20);
            shelfSubnetTextField.setName("ShelfSubnetTextField");

            // only editable if allowed
            shelfSubnetTextField.setEditable(controller.getGenSysModel().subnet_editable);
            shelfSubnetTextField.getDocument().addDocumentListener(this.getDocListener());

            // Forwards all three key event kinds to the field's keyEntered, as the FIC field does.
            shelfSubnetTextField.addKeyListener(new KeyListener() {

                public void keyPressed(KeyEvent event)
                {
                    shelfSubnetTextField.keyEntered(event);
                }

                public void keyReleased(KeyEvent event)
                {
                    shelfSubnetTextField.keyEntered(event);

                }

                public void keyTyped(KeyEvent event)
                {
                    shelfSubnetTextField.keyEntered(event);
                }
            });
        }
        return shelfSubnetTextField;
    }

    private javax.swing.JComboBox getFixedConfigTypeComboField()
    {
        Domain CFG_DOMAIN;
        // Entries come from the system model's FIXED_CFG_TYPE_DOMAIN; getChangedData maps the
        // selected entry's text back to a parameter value with getFixedCfgTypeValue.
        if (fixedCfgTypeComboBox == null)
        {

            fixedCfgTypeComboBox = new javax.swing.JComboBox();
            NodeInfoGeneralSystemModel genSysModel = controller.getGenSysModel();
            CFG_DOMAIN = genSysModel.FIXED_CFG_TYPE_DOMAIN;

            // NOFIXC is always the first entry, so it is the default selection.
            fixedCfgTypeComboBox.addItem(CFG_DOMAIN.find("NOFIXC"));

            // In add mode, or for a shelf with no fixed configuration, only the NOFIXC entry is
            // offered and the box is disabled; otherwise its own type is added and selected.
            if (memberShelf == null || memberShelf.getPropertyString("FIXCFGTYPE").equals("NOFIXC"))
                fixedCfgTypeComboBox.setEnabled(false);
            else
            {
                // offer only the shelf's own fixed configuration type
                fixedCfgTypeComboBox.addItem(CFG_DOMAIN.find(memberShelf
                        .getPropertyString("FIXCFGTYPE")));
                fixedCfgTypeComboBox.setSelectedItem(CFG_DOMAIN.find(memberShelf
                        .getPropertyString("FIXCFGTYPE")));

            }
            // Added after the entries and selection are in place so building the combo does not
            // rerun setButtonStates.
            fixedCfgTypeComboBox.addItemListener(this.getComboListener());
        }

        return fixedCfgTypeComboBox;
    }

    private CharLimitField getLocationTextField()
    {
        if (locationTextField == null)
        {
            // Editability comes from the system model; updateSelections later sets a 64-character
            // limit.
            locationTextField = new CharLimitField(20);
            locationTextField.setName("locationTextField");

            // only editable if allowed
            locationTextField.setEditable(controller.getGenSysModel().location_name_editable);
            locationTextField.getDocument().addDocumentListener(this.getDocListener());

        }
        return locationTextField;
    }

    private javax.swing.JCheckBox getShelfPrimaryCheckBox()
    {
        if (shelfPrimaryCheckBox == null)
        {
            // A ChangeListener fires on every button model change, including rollover, arm and
            // press, not only on selection, so these handlers run often.
            shelfPrimaryCheckBox = new javax.swing.JCheckBox(nib
                    .getStringSafely("InfoScr.Shelf_PRIMARY"));
            shelfPrimaryCheckBox.setName("ShelfPrimaryCheckBox");
            shelfPrimaryCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
            shelfPrimaryCheckBox.addChangeListener(new javax.swing.event.ChangeListener() {
                public void stateChanged(ChangeEvent aE)
                {
                    setButtonStates();
                    // Keeps the clustering box consistent after the primary state changes.
                    updateClusteringCheckBox();
                }
            });
        }
        return shelfPrimaryCheckBox;
    }

    private void updateClusteringCheckBox()
    {
        // Clustering is offered only when primary and TIDC are both selected; otherwise it is
        // cleared and disabled. Example: unticking TIDC while clustering is ticked clears
        // clustering, whose own listener then reruns setButtonStates.
        if (getShelfPrimaryCheckBox().isSelected() && getShelfTIDCCheckBox().isSelected())
        {
            getShelfClusteringCheckBox().setEnabled(true);
        }
        else
        {
            getShelfClusteringCheckBox().setSelected(false);
            getShelfClusteringCheckBox().setEnabled(false);
        }
    }

    private javax.swing.JCheckBox getShelfClusteringCheckBox()
    {
        if (shelfClusteringCheckBox == null)
        {
            // Its listener only refreshes the OK button; its enabled state is driven by
            // updateClusteringCheckBox.
            shelfClusteringCheckBox = new javax.swing.JCheckBox(nib
                    .getStringSafely("InfoScr.Shelf_CLUSTERING"));
            shelfClusteringCheckBox.setName("ShelfClusteringCheckBox");
            shelfClusteringCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
            shelfClusteringCheckBox
                    .addChangeListener(new javax.swing.event.ChangeListener() {
                        public void stateChanged(ChangeEvent aE)
                        {
                            setButtonStates();
                        }
                    });
        }
        return shelfClusteringCheckBox;
    }

    private javax.swing.JCheckBox getShelfTIDCCheckBox()
    {
        if (shelfTIDCCheckBox == null)
        {
            // Like the primary box, a change here rechecks whether clustering may stay enabled.
            shelfTIDCCheckBox = new javax.swing.JCheckBox(nib
                    .getStringSafely("InfoScr.Shelf_TIDC"));
            shelfTIDCCheckBox.setName("ShelfTIDCCheckBox");
            shelfTIDCCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
            shelfTIDCCheckBox.addChangeListener(new javax.swing.event.ChangeListener() {
                public void stateChanged(ChangeEvent aE)
                {
                    setButtonStates();
                    updateClusteringCheckBox();
                }
            });
        }
        return shelfTIDCCheckBox;
    }

    /**
     * Label getters look up their text, append a colon and right-align it to sit against the input
     * in column 1.
     */
    private javax.swing.JLabel getShelfIDLabel()
    {
        if (shelfIDLabel == null)
        {
            shelfIDLabel = new javax.swing.JLabel();
            shelfIDLabel.setName("ShelfIDLabel");
            shelfIDLabel.setText(nib.getStringSafely("InfoScr.Shelf_ID") + ':');
            shelfIDLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
            shelfIDLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        }
        return shelfIDLabel;
    }

    private javax.swing.JLabel getShelfSiteIDLabel()
    {
        if (shelfSiteIDLabel == null)
        {
            shelfSiteIDLabel = new javax.swing.JLabel();
            shelfSiteIDLabel.setName("ShelfSiteIDLabel");
            shelfSiteIDLabel.setText(nib.getStringSafely("InfoScr.Shelf_SITEID") + ':');
            shelfSiteIDLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
            shelfSiteIDLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        }
        return shelfSiteIDLabel;
    }

    private javax.swing.JLabel getShelfSiteGroupLabel()
    {
        if (shelfSiteGroupLabel == null)
        {
            shelfSiteGroupLabel = new javax.swing.JLabel();
            shelfSiteGroupLabel.setName("ShelfSiteGroupLabel");
            shelfSiteGroupLabel.setText(nib.getStringSafely("InfoScr.Shelf_SITEGROUP")
                    + ':');
            shelfSiteGroupLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
            shelfSiteGroupLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        }
        return shelfSiteGroupLabel;
    }

    private javax.swing.JLabel getShelfSiteNameLabel()
    {
        if (shelfSiteNameLabel == null)
        {
            shelfSiteNameLabel = new javax.swing.JLabel();
            shelfSiteNameLabel.setName("ShelfNameLabel");
            shelfSiteNameLabel.setText(nib.getStringSafely("InfoScr.Shelf_SITENAME") + ':');
            shelfSiteNameLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
            shelfSiteNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        }
        return shelfSiteNameLabel;
    }

    private javax.swing.JLabel getShelfBayIdNameLabel()
    {
        if (shelfBayIDLabel == null)
        {
            shelfBayIDLabel = new javax.swing.JLabel();
            shelfBayIDLabel.setName("shelfBayIDLabel");
            shelfBayIDLabel.setText(nib.getStringSafely("InfoScr.Shelf_BAYIDNAME") + ':');
            shelfBayIDLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
            shelfBayIDLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        }
        return shelfBayIDLabel;
    }

    private javax.swing.JLabel getShelfPhysicalShelfNameLabel()
    {
        if (shelfPhysicalShelfLabel == null)
        {
            shelfPhysicalShelfLabel = new javax.swing.JLabel();
            shelfPhysicalShelfLabel.setName("shelfPhysicalShelfLabel");
            shelfPhysicalShelfLabel.setText(nib
                    .getStringSafely("InfoScr.Shelf_PHYSHELFNAME")
                    + ':');
            shelfPhysicalShelfLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
            shelfPhysicalShelfLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        }
        return shelfPhysicalShelfLabel;
    }

    private javax.swing.JLabel getShelfFICNameLabel()
    {
        if (shelfFICLabel == null)
        {
            shelfFICLabel = new javax.swing.JLabel();
            shelfFICLabel.setName("shelfFIDLabel");
            shelfFICLabel.setText(nib.getStringSafely("InfoScr.Shelf_FIDNAME") + ':');
            shelfFICLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
            shelfFICLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        }
        return shelfFICLabel;
    }

    private javax.swing.JLabel getShelfSubnetNameLabel()
    {
        if (shelfSubnetNameLabel == null)
        {
            shelfSubnetNameLabel = new javax.swing.JLabel();
            shelfSubnetNameLabel.setName("shelfSubnetNameLabel");
            shelfSubnetNameLabel
                    .setText(nib.getStringSafely("InfoScr.Shelf_SUBNETNAME") + ':');
            shelfSubnetNameLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
            shelfSubnetNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        }
        return shelfSubnetNameLabel;
    }

    private javax.swing.JLabel getFixedConfigTypeLabel()
    {
        if (fixedConfigTypeLabel == null)
        {
            fixedConfigTypeLabel = new javax.swing.JLabel();
            fixedConfigTypeLabel.setName("fixedConfigTypeLabel");
            fixedConfigTypeLabel.setText(nib.getStringSafely("InfoScr.fixed_cfg_type")
                    + ':');
            fixedConfigTypeLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
            fixedConfigTypeLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        }
        return fixedConfigTypeLabel;
    }

    private javax.swing.JLabel getLocationLabel()
    {
        if (locationLabel == null)
        {
            locationLabel = new javax.swing.JLabel();
            locationLabel.setName("getLocationLabel");
            locationLabel.setText(nib.getStringSafely("InfoScr.location") + ':');
            locationLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
            locationLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        }
        return locationLabel;
    }

    /**
     * getFilterAlarmLabel()
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getFilterAlarmLabel()
    {
        if (filterTimerLabel == null)
        {
            filterTimerLabel = new javax.swing.JLabel();
            filterTimerLabel.setName("getFilterAlarmLabel");
            filterTimerLabel.setText(nib.getStringSafely("InfoScr.Shelf_FILTERALARM")
                    + ':');
            filterTimerLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
            filterTimerLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        }
        return filterTimerLabel;
    }

    /**
     * getExtendedShelfLabel()
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getExtendedShelfLabel()
    {
        if (extendedShelfLabel == null)
        {
            extendedShelfLabel = new javax.swing.JLabel();
            extendedShelfLabel.setName("getExtendedShelfLabel");
            extendedShelfLabel.setText(nib.getStringSafely("InfoScr.Shelf_EXTENDEDSHELF")
                    + ':');
            extendedShelfLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
            extendedShelfLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        }
        return extendedShelfLabel;
    }

    /**
     * Collect the data that the user changed.
     * 
     * @return Hashtable where the keys are strings representing the parameter name, and data is a string representing the
     *         parameter value.
     */

    protected java.util.Hashtable<String, String> getChangedData()
    {
        // Builds a table from parameter name to new value by comparing each field with
        // memberShelf's stored property, or the empty string when there is none. Rules differ per
        // field: site ID, bay and physical shelf are left out when empty; site name and location
        // are sent even when emptied; FIC and subnet are validated first. setButtonStates calls
        // this on every change and fireEdit calls it again before sending.
        String newTIDCShelfStr, newPrimaryShelfStr, newSiteID, oldSiteID, newSiteGroup, oldSiteGroup;
        String newClusteringShelfStr;
        String newFID, newSubnet, oldTIDCShelfStr, oldPrimaryShelfStr;
        String oldFID, oldSubnet, oldClusteringShelfStr;
        String newBayID, oldBayID, newSiteName, oldSiteName;
        String newFilterAlarmVal, oldFilterAlarmVal;
        String newExtendedShelfVal, oldExtendedShelfVal;

        String newPhysicalShelf, oldPhysicalShelf;
        String newFixedCnfgTextType, newFixedCnfgType;
        String oldFixedCnfgType;
        String newLocation, oldLocation;

        java.util.Hashtable<String, String> data = new java.util.Hashtable<String, String>();

        // A box's state is always turned into ENABLE or DISABLE; in add mode the old value is
        // empty, so TIDC, PRIMARY and CLUSTERING always enter the table.
        if (isSupportPrimaryCheckBox())
        {
            // get tidc shelf changes
            oldTIDCShelfStr = "";
            if (memberShelf != null)
            {
                oldTIDCShelfStr = memberShelf.getPropertyString("TIDC");
            }

            boolean newTIDCShelf = getShelfTIDCCheckBox().isSelected();
            if (newTIDCShelf)
            {
                newTIDCShelfStr = ENABLE;
            }
            else
            {
                newTIDCShelfStr = DISABLE;
            }

            if (!newTIDCShelfStr.equals(oldTIDCShelfStr))
                data.put("TIDC", newTIDCShelfStr);

            // get primary shelf changes
            oldPrimaryShelfStr = "";
            if (memberShelf != null)
            {
                oldPrimaryShelfStr = memberShelf.getPropertyString("PRIMARY");
            }

            boolean newPrimaryShelf = getShelfPrimaryCheckBox().isSelected();
            if (newPrimaryShelf)
            {
                newPrimaryShelfStr = ENABLE;
            }
            else
            {
                newPrimaryShelfStr = DISABLE;
            }

            if (!newPrimaryShelfStr.equals(oldPrimaryShelfStr))
                data.put("PRIMARY", newPrimaryShelfStr);

            // get clustering shelf changes
            oldClusteringShelfStr = "";
            if (memberShelf != null)
            {
                oldClusteringShelfStr = memberShelf.getPropertyString("CLUSTERING");
            }

            boolean newClusteringShelf = getShelfClusteringCheckBox().isSelected();
            if (newClusteringShelf)
            {
                newClusteringShelfStr = ENABLE;
            }
            else
            {
                newClusteringShelfStr = DISABLE;
            }

            if (!newClusteringShelfStr.equals(oldClusteringShelfStr))
                data.put("CLUSTERING", newClusteringShelfStr);
        }

        // site id (if it has changed).
        newSiteID = getShelfSiteIDTextField().getText();
        oldSiteID = "";
        if (memberShelf != null)
            oldSiteID = memberShelf.getPropertyString("SITEID");

        // An empty site ID is never sent, so the stored ID cannot be cleared from here.
        if (newSiteID.length() != 0 && !newSiteID.equals(oldSiteID))
        {
            data.put("SITEID", newSiteID);
        }

        newSiteGroup = getShelfSiteGroupTextField().getText();
        oldSiteGroup = "";
        if (memberShelf != null)
            oldSiteGroup = memberShelf.getPropertyString("SITEGROUP");

        // Commas are stored as ampersands: a field of "1,2" becomes "1&2" and matches a stored
        // "1&2" with no change. An empty field sends an empty value only when the stored group was
        // non-empty, detected by comparing lengths.
        if (newSiteGroup.length() != 0)
        {
            newSiteGroup = newSiteGroup.replaceAll(",", "&");
            if (!newSiteGroup.equals(oldSiteGroup))
            {
                data.put("SITEGROUP", newSiteGroup);
            }
        }
        else if (newSiteGroup.length() != oldSiteGroup.length())
            data.put("SITEGROUP", "");

        // get shelf name.
        newSiteName = getShelfSiteNameTextField().getText();
        oldSiteName = "";
        if (memberShelf != null)
        {
            oldSiteName = memberShelf.getPropertyString("SITENAME");
        }

        // Unlike the site ID, an emptied site name is sent as an empty value.
        if (!newSiteName.equals(oldSiteName))
        {
            data.put("SITENAME", newSiteName);
        }

        // get bayID (if it has changed).
        newBayID = getShelfBayIDTextField().getText();
        oldBayID = "";
        if (memberShelf != null)
            oldBayID = memberShelf.getPropertyString(BAYNUM);

        // An empty bay ID is left out, as with site ID.
        if (newBayID.length() != 0 && !newBayID.equals(oldBayID))
            data.put(BAYNUM, newBayID);

        // get FID (if it has changed).
        newFID = getShelfFICTextField().getText();
        oldFID = "";
        if (memberShelf != null)
            oldFID = memberShelf.getPropertyString(FIC);

        // Validation runs last in the condition, so its warning appears only for a value that
        // differs from the stored one; an invalid value is left out.
        if (newFID != null && !newFID.equals(oldFID) && validateEnteredValue(newFID))
        {
            data.put(FIC, newFID);
        }

        // get physical shelf (if it has changed).
        newPhysicalShelf = getShelfPhysicalShelfTextField().getText();
        oldPhysicalShelf = "";
        if (memberShelf != null)
            oldPhysicalShelf = memberShelf.getPropertyString(PHYSSHELF);

        // An empty physical shelf is left out.
        if (newPhysicalShelf.length() != 0 && !newPhysicalShelf.equals(oldPhysicalShelf))
            data.put(PHYSSHELF, newPhysicalShelf);

        // get subnet (if it has changed).
        newSubnet = getShelfSubnetTextField().getText();
        oldSubnet = "";
        if (memberShelf != null)
            oldSubnet = memberShelf.getPropertyString(SUBNETNAME);
        // Same validated comparison as FIC; a rejected subnet is left out after the warning.
        if (newSubnet != null && !newSubnet.equals(oldSubnet)
                && validateEnteredValue(newSubnet))
            data.put(SUBNETNAME, newSubnet);

        // get 'fixed configuration type' (if it has changed and this is a CPL shelf).
        if (memberShelf != null && memberShelf.isCPLShelf())
        {
            // Only edits of a CPL shelf compare the fixed configuration type; the displayed text
            // is converted to its parameter value before comparing.
            newFixedCnfgTextType = getFixedConfigTypeComboField().getSelectedItem()
                    .toString();
            newFixedCnfgType = controller.getGenSysModel().getFixedCfgTypeValue(
                    newFixedCnfgTextType);

            oldFixedCnfgType = "";
            oldFixedCnfgType = memberShelf.getPropertyString("FIXCFGTYPE");
            if (!newFixedCnfgType.equals(oldFixedCnfgType))
                data.put("FIXCFGTYPE", newFixedCnfgType);
        }

        // get location (if changed).
        newLocation = getLocationTextField().getText();
        oldLocation = "";
        if (memberShelf != null)
            oldLocation = memberShelf.getPropertyString("LOCATION");

        // An emptied location is sent as an empty value.
        if (!newLocation.equals(oldLocation))
        {
            data.put("LOCATION", newLocation);
        }

        // get filter alarm timer (if changed).
        if (!addMode)
        {
            // The combo text is compared with the stored value ignoring case and sent upper-cased;
            // for example, a selection reading Enable matches a stored ENABLE and nothing is sent.
            newFilterAlarmVal = getFilterAlarmCombo().getSelectedItem().toString();
            oldFilterAlarmVal = "";
            if (memberShelf != null)
            {
                oldFilterAlarmVal = memberShelf.getPropertyString("ACTFLTRTIMER");
            }

            if (!newFilterAlarmVal.equalsIgnoreCase(oldFilterAlarmVal))
            {
                data.put("ACTFLTRTIMER", newFilterAlarmVal.toUpperCase());
            }
        }

        // Extended Shelf related information
        if (!addMode)
        {
            // Compared the same way even when the combo is disabled for a non-T-Series shelf, so
            // its selection still counts.
            newExtendedShelfVal = getExtendedShelfCombo().getSelectedItem().toString();
            oldExtendedShelfVal = "";
            if (memberShelf != null)
            {
                oldExtendedShelfVal = memberShelf
                        .getPropertyString("EXTENDEDSHELF");
            }

            if (!newExtendedShelfVal.equalsIgnoreCase(oldExtendedShelfVal))
            {
                data.put("EXTENDEDSHELF", newExtendedShelfVal.toUpperCase());
            }
        }

        return data;

    }

    private final boolean isSupportPrimaryCheckBox()
    {
        return supportPrimaryCheckBox;
    }

    /**
     * finishes the operation.
     */
    private void finishOperation()
    {
        // if controller isn't null...
        if (controller != null)
            controller.enableButtons(true); // enable the controller's buttons.

        // chuck this thing.
        dispose();
    }

    /**
     * based on the data on the form, determine the proper states for the buttons
     */
    private void setButtonStates()
    {
        // Any RuntimeException while building the tables is swallowed, leaving the OK button as it
        // was.
        try
        {
            // Both tables are built even in add mode, so validation warnings from getChangedData
            // can still appear there.
            boolean changedData = !getChangedData().isEmpty();
            boolean changeSys = !getChangedSysData().isEmpty();
            // When adding, the shelf data only counts through the presence of a shelf ID; system
            // changes still count in both modes.
            if (addMode)
                changedData = isShelfIdChanged();
            // activate the OK button only if something has been changed.
            if (!changedData && !changeSys)
                getOKButton().setEnabled(false);
            else
                getOKButton().setEnabled(true);
        }
        catch (RuntimeException e)
        {
            // suppress the issue
        }
    }

    /**
     * @see java.awt.Component#setVisible(boolean)
     */
    public void setVisible(boolean aB)
    {
        // make sure the OK button is disabled when this is set visible (no change has
        // been made).
        getOKButton().setEnabled(false);
        // Events raised while updateSelections filled the fields may have enabled OK; it is reset
        // to disabled each time visibility is set.
        super.setVisible(aB);
    }

    /**
     * Fills the fields from the selected shelf.
     */
    void updateSelections()
    {
        // Returns at once in add mode, leaving fields empty and the check boxes clear; the ranges
        // and character limits below are therefore only applied when editing.
        String shelfId = "";

        if (memberShelf == null)
            return;

        NodeInfoGeneralSystemModel genSysModel = controller.getGenSysModel();

        // show the shelf number
        shelfId = Integer.toString(memberShelf.getShelfNumber());
        // The shelf ID field has no document listener in edit mode, so this raises no button
        // update.
        getShelfIDTextField().setText(shelfId);

        // whether this shelf is a TIDC shelf or nonTIDC shelf
        boolean isTIDc = false;
        isTIDc = memberShelf.isConsolidatedShelf();

        // whether this shelf is a clustering shelf or non clustering shelf
        boolean isClustering = false;
        isClustering = memberShelf.isClusteringShelf();

        boolean isPrimary = false;
        isPrimary = memberShelf.isPrimaryShelf();

        if (isSupportPrimaryCheckBox())
        {
            // Setting these boxes fires their change listeners and updateClusteringCheckBox;
            // primary is set last, so when that changes its state the clustering rule is applied
            // to both final values.
            getShelfTIDCCheckBox().setSelected(isTIDc);
            getShelfClusteringCheckBox().setSelected(isClustering);
            getShelfPrimaryCheckBox().setSelected(isPrimary);
        }

        // get site id from shelf object
        String siteId = "";
        siteId = memberShelf.getPropertyString("SITEID");
        getShelfSiteIDTextField().setText(siteId);
        // Site ID accepts 0 to 65535 and no negative values.
        getShelfSiteIDTextField().setRange(0, 65535);
        getShelfSiteIDTextField().setPositiveOnly(true);

        // get site group ID from shelf object
        String siteGroup = "";
        siteGroup = memberShelf.getPropertyString("SITEGROUP");
        // Stored ampersands are shown as commas, the reverse of getChangedData: "1&2" appears as
        // "1,2".
        if (!siteGroup.isEmpty() && siteGroup.contains("&"))
        {
            getShelfSiteGroupTextField().setText(siteGroup.replaceAll("&", ","));
        }
        else
            getShelfSiteGroupTextField().setText(siteGroup);

        // get shelf name from shelf object
        String siteName = "";
        siteName = memberShelf.getPropertyString("SITENAME");
        getShelfSiteNameTextField().setText(siteName);
        getShelfSiteNameTextField().setMaxCharacters(20);

        // get bay name from shelf object
        String bayId = "";
        bayId = memberShelf.getPropertyString(BAYNUM);
        getShelfBayIDTextField().setText(bayId);
        // Matches the 99 ceiling in the bay field's filter.
        getShelfBayIDTextField().setRange(0, 99);

        // get Physical shelf from shelf object
        String physicalShelf = "";
        physicalShelf = memberShelf.getPropertyString(PHYSSHELF);
        getShelfPhysicalShelfTextField().setText(physicalShelf);
        // Matches the 9 ceiling in the physical shelf field's filter.
        getShelfPhysicalShelfTextField().setRange(0, 9);

        // get FID name from shelf object
        String fid = "";
        fid = memberShelf.getPropertyString(FIC);
        getShelfFICTextField().setText(fid);
        getShelfFICTextField().setMaxCharacters(21);

        // Get subnet name from shelf object
        String subnet = "";
        subnet = memberShelf.getPropertyString(SUBNETNAME);
        getShelfSubnetTextField().setText(subnet);
        getShelfSubnetTextField().setMaxCharacters(36);

        // get the Fixed configuration type from shelf object, if it's a CPL
        if (memberShelf.isCPLShelf())
        {
            String fixedConfigType = "";
            fixedConfigType = memberShelf.getPropertyString("FIXCFGTYPE");
            getFixedConfigTypeComboField().setSelectedItem(fixedConfigType);
        }

        // get the location from shelf object
        String location = "";
        location = memberShelf.getPropertyString("LOCATION");
        getLocationTextField().setText(location);
        getLocationTextField().setMaxCharacters(64);

        // get filter alarm information from GenSysModel
        String fltr_alarm = genSysModel.getFilterAlarm(shelfToEdit);
        if (fltr_alarm.equals(nib.getStringSafely("GENERIC.DISABLED")))
            getFilterAlarmCombo().setSelectedIndex(1);
        else if (fltr_alarm.equals(nib.getStringSafely("GENERIC.ENABLED")))
            getFilterAlarmCombo().setSelectedIndex(0);

        // get Extended shelf information from GenSysModel
        String extended_shelf = genSysModel.getExtendedShelf(shelfToEdit);
        // Same index rule as the filter alarm: 1 for disabled, 0 for enabled, otherwise the
        // default first entry.
        if (extended_shelf.equals(nib.getStringSafely("GENERIC.DISABLED")))
            getExtendedShelfCombo().setSelectedIndex(1);
        else if (extended_shelf.equals(nib.getStringSafely("GENERIC.ENABLED")))
            getExtendedShelfCombo().setSelectedIndex(0);

        // select the proper bit mode
        if (genSysModel.bits_mode_supported)
        {
            // Selects the first supported mode whose display text matches the shelf's mode
            // ignoring case; with no match the combo keeps its first entry.
            Constant[] supportedBITSModes = genSysModel.bits_mode_supported_list.allValues;
            String bitsModeDisplayed = genSysModel.getExtSyncMode(shelfToEdit);

            for (int i = 0; i < supportedBITSModes.length; i++)
            {

                if (supportedBITSModes[i].display.equalsIgnoreCase(bitsModeDisplayed))
                {
                    getBitsModeComboBox().setSelectedItem(supportedBITSModes[i]);
                    break;
                }
            }

        }

        if (genSysModel.prov_current_supported)
        {
            boolean found = false;

            // Matches supported values against the shelf's limit by trimmed text ignoring case and
            // selects the trimmed text; with no match index 0, the leading FILLER entry, is
            // selected.
            Constant[] supportedCurrentValues = genSysModel.supportedShelfCurrentValues_List.allValues;
            String provCurrentDisplay = genSysModel.getProvCurrentLimit(shelfToEdit);

            for (int i = 0; i < supportedCurrentValues.length; i++)
            {
                if ((supportedCurrentValues[i].toString().trim()
                        .equalsIgnoreCase(provCurrentDisplay.trim())))
                {
                    getProvCurrentcomboBox().setSelectedItem(
                            supportedCurrentValues[i].toString().trim());
                    found = true;
                    break;
                }
            }

            if (!found)
                getProvCurrentcomboBox().setSelectedIndex(0);

        }

    }

    /**
     * Collect the system data that the user changed.
     * 
     * @return Hashtable where the keys are strings representing the parameter name, and data is a string representing the
     *         parameter value.
     */

    public java.util.Hashtable<String, String> getChangedSysData()
    {
        // Builds system-level changes for ED-SYS. BITSMODE is sent as the selected Constant's key
        // when its display differs from the shelf's mode. PROVCURRENT is sent only for a non-empty
        // selection that differs from the current limit.
        java.util.Hashtable<String, String> parms = new java.util.Hashtable<String, String>();
        NodeInfoGeneralSystemModel genSysModel = controller.getGenSysModel();
        if (genSysModel.bits_mode_supported)
        {
            if (!((Constant) getBitsModeComboBox().getSelectedItem()).display
                    .equals(genSysModel.getExtSyncMode(shelfToEdit)))
                parms.put("BITSMODE", ((Constant) getBitsModeComboBox().getSelectedItem()).key);
        }

        if (genSysModel.prov_current_supported)
        {
            if (getProvCurrentcomboBox().getSelectedItem() != null)
            {
                Object selectValue;

                selectValue = getProvCurrentcomboBox().getSelectedItem();
                String sysValue = genSysModel.getProvCurrentLimit(shelfToEdit);
                if (null != selectValue
                        && !selectValue.toString().equals(sysValue)
                        && !selectValue.toString().equals(""))
                {
                    // Only the first space-separated token is sent: "20 Amps" becomes "20".
                    parms.put("PROVCURRENT", selectValue.toString().split(" ")[0]);
                }
            }
        }
        return parms;
    }

    /**
     * get Prov Current to get the value from shelf inventory and card inventory
     * 
     * @param memberShelf
     * @return
     */
    public List<String> getProvCurrent(MemberShelf memberShelf)
    {

        // Walks the inventory entries for this shelf number. A Back Plane slot's PEC picks the
        // shelf's current list; each PWR card looks up backplane PEC, underscore, power PEC, and
        // the first non-null match is kept. Example: backplane PEC P and power PEC Q use key P_Q.
        // A PWR card met before the backplane builds its key with null as the backplane part.
        VikingShelfModel shelfModel = (VikingShelfModel) viking.getModel().getProduct()
                .getShelfModel();
        VikingCircuitPack circuitPack = null;

        HashMap<String, List<String>> map = NodeInfoProvCurrentHelper.getData();
        PropertiesI prop;
        List<String> shelfProvCurrent = null;
        List<String> powerProvCurrent = null;

        List<String> pwrProvCurrent = null;
        String backplane = null;
        for (Object obj : shelfModel.getInventoryModel().getData(
                memberShelf.getShelfNumber()))
        {

            circuitPack = (VikingCircuitPack) obj;
            String slotType = circuitPack.getSlotType().trim();

            if (slotType.equals("Back Plane"))
            {

                prop = circuitPack.getAttributes();
                String backplanepec = prop.getPropertyValue("PEC").toString();
                backplane = backplanepec;
                shelfProvCurrent = map.get(backplanepec);

            }

            if (circuitPack.getAID().startsWith("PWR"))
            {

                prop = circuitPack.getAttributes();
                String powerpec = prop.getPropertyValue("PEC").toString();
                pwrProvCurrent = map.get(backplane + "_" + powerpec);

                if (powerProvCurrent == null && pwrProvCurrent != null)
                {
                    powerProvCurrent = pwrProvCurrent;
                }

            }

        }

        // The two lists are narrowed to the values both support by getSupportedProvCurrent.
        return getSupportedProvCurrent(shelfProvCurrent, powerProvCurrent);

    }

    /**
     * Chooses by list sizes, treating a null list as size 0, and suffixes each kept value with "
     * Amps". Equal sizes keep shelf values also in the card list; a longer shelf list with card
     * values keeps card values also in the shelf list; a longer shelf list with no card values
     * keeps all shelf values; otherwise shelf values present in the card list. Example: shelf
     * 10,20,30 and card 20,30 give "20 Amps","30 Amps".
     */
    public ArrayList<String> getSupportedProvCurrent(List<String> shelfCurrent,
            List<String> cardCurrent)
    {

        String intersection;
        int shelfProvCurrentListSize = 0;
        int cardProvCurrentListSize = 0;
        if (shelfCurrent != null)
            shelfProvCurrentListSize = shelfCurrent.size();
        if (cardCurrent != null)
            cardProvCurrentListSize = cardCurrent.size();
        List<String> current = new ArrayList<String>();

        if (shelfProvCurrentListSize == cardProvCurrentListSize)
        {

            for (int i = 0; i < cardProvCurrentListSize; i++)
            {

                intersection = shelfCurrent.get(i);
                if (cardCurrent.contains(shelfCurrent.get(i)))
                {
                    intersection = intersection + " Amps";
                    current.add(intersection);
                }
            }
        }

        else if (shelfProvCurrentListSize > cardProvCurrentListSize
                && cardProvCurrentListSize != 0)
        {

            for (int i = 0; i < cardProvCurrentListSize; i++)
            {

                intersection = cardCurrent.get(i);
                if (shelfCurrent.contains(cardCurrent.get(i)))
                {
                    intersection = intersection + " Amps";
                    current.add(intersection);
                }

            }
        }
        else if (shelfProvCurrentListSize > cardProvCurrentListSize
                && cardProvCurrentListSize == 0)
        {

            for (int i = 0; i < shelfProvCurrentListSize; i++)
            {

                intersection = shelfCurrent.get(i);
                intersection = intersection + " Amps";
                current.add(intersection);

            }
        }
        else
        {

            for (int i = 0; i < shelfProvCurrentListSize; i++)
            {

                intersection = shelfCurrent.get(i);
                if (cardCurrent.contains(shelfCurrent.get(i)))
                {
                    intersection = intersection + " Amps";
                    current.add(intersection);
                }
            }
        }

        // Sorting is by text, so "10 Amps" comes before "5 Amps".
        Collections.sort(current);
        // The list was created as an ArrayList, so this cast holds.
        return (ArrayList<String>) current;

    }

    /*
     * Site Group EDIT button **** Start.
     */
    /**
     * Return the site group edit button.
     * 
     * @return javax.swing.JButton
     */
    public JButton getEditSiteGroupButton()
    {
        // Built once; its listener is appended after it in listeners so cleanUp can remove the
        // pair.
        if (editSiteGroupButton == null)
        {
            try
            {
                editSiteGroupButton = new javax.swing.JButton();
                editSiteGroupButton.setName("Edit");
                editSiteGroupButton.setText("...");
                java.awt.event.ActionListener theListener = editSiteGroupButtonListener();
                editSiteGroupButton.addActionListener(theListener);

                listeners.addElement(editSiteGroupButton);
                listeners.addElement(theListener);
            }
            catch (RuntimeException ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return editSiteGroupButton;
    }

    protected ActionListener editSiteGroupButtonListener()
    {
        return new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                try
                {
                    launchSiteGroupEditDialog();
                }
                catch (RuntimeException e)
                {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * A new site group dialog is built on every press, replacing the previous reference, and then
     * shown.
     */
    private void launchSiteGroupEditDialog()
    {
        createSitegroupEditDialog();
        siteGroupEditDialog.setVisible(true);
    }

    private void createSitegroupEditDialog()
    {
        // create the site group edit dialog
        siteGroupEditDialog = new SiteGroupEditDialogView(this, controller);
    }

    /**
     * @return Returns the memberShelf.
     */
    public MemberShelf getMemberShelf()
    {
        // Null in add mode, since only edit mode assigns it.
        return memberShelf;
    }

    /**
     * Releases the dialog's resources.
     */
    public void disconnect()
    {
        // Public entry point for teardown; runs the full cleanUp sequence, including dispose.
        cleanUp();
    }

}
