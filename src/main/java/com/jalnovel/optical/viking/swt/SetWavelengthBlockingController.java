/*
 * Drives a dialog that edits one wavelength blocking rule for an OTS instance on the shelf
 * selected in the view. The constructor builds the dialog and wires its OK, Apply, Cancel and Help
 * buttons. initialize then fills the OTS, wavelength and status combos, preselecting values from
 * the summary table row when one exists, and shows the dialog. OK and Apply both turn the panel's
 * current selections into an EditWavelengthBlockingData and run an EditWavelengthRuleOperation.
 * That operation's listener clears the busy state and reports failures, and closes the dialog only
 * when isOkButtonPressed records that OK started the request.
 */
package com.jalnovel.optical.viking.swt;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.server.app.swt.EditWavelengthRuleOperation;
import com.jalnovel.optical.viking.server.app.swt.SWTParamResource;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ProductI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JComboBox;

public class SetWavelengthBlockingController implements SWTResource, SWTParamResource
{
    private SetWavelengthBlockingDialog theDialog;
    private SWTCommonModel swtModel;
    private List<PropertiesI> otsTL1Data;
    private SWTView SWTView;
    private SetWavelengthBlockingPanel SWBPanel;
    private JComboBox<String> minWavelengthCombo;
    private JComboBox<String> maxWavelengthCombo;
    private ActionListener radioButtonListener = null;
    /**
     * Accepts bundle keys of at least four digits, a dot, then at least two digits, such as
     * "1530.33"; keys of any other shape are kept out of both wavelength combos.
     */
    String regex = "(\\d+){4}(\\.)(\\d+){2}";
    /**
     * Keys that pass the pattern are also parsed as doubles and kept only when no larger than this
     * cap, so both wavelength combos end at the same upper value.
     */
    private final double maxCBandWavelength = 1566.72;
    private final String _helpId = "sm.ome.r10.swt.setwavelengthblocking.editdialog";
    /**
     * Written by the OK and Apply listeners just before sending, and read later by
     * operationCompleted to decide whether the dialog is disposed.
     */
    private boolean isOkButtonPressed;
    /**
     * Holds the most recently shown error dialog so closeApplicationDialog can dispose it together
     * with the main dialog.
     */
    private WarningDialog _errorDialog;

    public SetWavelengthBlockingController(SetWavelengthBlockingPanel panel,
                                           SWTCommonModel model,
                                           SWTView view)
    {
        this.swtModel = model;
        this.SWTView = view;
        this.SWBPanel = panel;
        // Instance field initializers run before this constructor body, so the listener fields
        // declared further down are already non-null when they are registered here.
        theDialog = new SetWavelengthBlockingDialog(this.SWBPanel);
        theDialog.addOkActionListener(okListener);
        theDialog.addCancelActionListener(cancelListener);
        theDialog.addApplyActionListener(applyListener);
        theDialog.addhelpActionListener(helpListener);
    }

    /**
     * Every combo is filled before the dialog becomes visible. populateMaxWavelengthCombo is the
     * only place maxWavelengthCombo is assigned, so a range-mode send relies on initialize having
     * run first.
     */
    public void initialize()
    {
        populateOtsInstanceCombo();
        displayRadioButton();
        populateMinWavelengthCombo();
        populateMaxWavelengthCombo();
        populateStatusCombo();
        HelpSystem.setHelpIDForAll(theDialog, _helpId);
        theDialog.setVisible(true);
    }

    private void displayRadioButton()
    {
        minWavelengthCombo = SWBPanel.getMinWavelengthComboBox();
        // The null check keeps the listener from being registered twice if initialize runs again.
        // The panel already clicked the range button while building itself, before this listener
        // existed, so that first selection reaches no controller code.
        if (radioButtonListener == null)
        {
            radioButtonListener = new RadioButtonListener();
            SWBPanel.addListenerToSingleWlRadioButton(radioButtonListener);
            SWBPanel.addListenerToWlRangeRadioButton(radioButtonListener);
        }
    }

    /** -----Dialog Listener-Actions---Start----- */

    private final ActionListener cancelListener = new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            theDialog.dispose();
        }
    };

    private final ActionListener okListener = new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {

            // Busy stays set until one of the command listener callbacks clears it.
            theDialog.setBusy(true);
            isOkButtonPressed = true;
            sendEditWavelengthTL1(_editWavelengthCommandListener);

        }
    };

    private final ActionListener applyListener = new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            theDialog.setBusy(true);
            // Apply follows the same path as OK; only this flag differs.
            isOkButtonPressed = false;
            sendEditWavelengthTL1(_editWavelengthCommandListener);
        }
    };

    private final ActionListener helpListener = new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            // Falls back to an empty reference array when there is no model or the session is not
            // a ProductI; the help id is passed in either case.
            String[] helpReferences = new String[0];
            if (swtModel != null)
            {
                Object sessionObj = swtModel.getSession();
                if (sessionObj instanceof ProductI)
                {
                    helpReferences = ((ProductI) sessionObj).getHelpReference();
                }
            }
            HelpSystem.showHelpFor(helpReferences, _helpId, theDialog);
        }
    };

    /** -----Dialog Listener-Actions---End----- */

    private class RadioButtonListener implements ActionListener
    {
        /**
         * Handles clicks on either radio button. Range mode shows the max wavelength card and
         * labels the first wavelength combo as the minimum. Single mode shows the filler card,
         * which hides the max combo, and relabels that same first combo as the one wavelength.
         */
        public void actionPerformed(ActionEvent actionEvent)
        {
            String radioButtonSelected;
            if (SWBPanel != null)
            {
                if (SWBPanel.isWlRangeRadioButtonSelected())
                {

                    SWBPanel.showMaxWl();
                    radioButtonSelected = screenProperties.getStringSafely("SWB_MIN_WAVELENGTH_COMBO_LABEL");
                    SWBPanel.setMinWlLabel(radioButtonSelected);
                }
                else
                {

                    SWBPanel.showFiller();
                    radioButtonSelected = screenProperties.getStringSafely("SWB_WAVELENGTH_COMBO_LABEL");
                    SWBPanel.setMinWlLabel(radioButtonSelected);
                }
            }
        }
    }

    private void populateOtsInstanceCombo()
    {
        VikingProperties rowData = swtModel.getRowDataFromSummaryTable();
        // Reads the OTS rows for the shelf currently selected in the view and keeps them in
        // otsTL1Data.
        otsTL1Data = swtModel.getOtsDataForShelf(SWTView.getSelectedShelf());

        JComboBox<String> otsInstancecombo = SWBPanel.getOTSInstanceComboBox();

        List<String> otsAidList = new ArrayList<String>();
        for (PropertiesI otsRow : otsTL1Data)
        {
            String otsaid = (String) otsRow.getPropertyValue("OTSAID");
            otsAidList.add(otsaid);
        }

        // The TreeSet sorts AIDs as strings and drops duplicates, so rows with AIDs "B", "A", "B"
        // give the combo entries "A" then "B".
        TreeSet<String> otsAid = new TreeSet<String>(otsAidList);
        Iterator<String> iter = otsAid.iterator();

        while (iter.hasNext())
        {
            otsInstancecombo.addItem(iter.next().toString());
        }

        // The first item added to an empty combo becomes selected automatically. A row AID that is
        // not in the list leaves that selection unchanged on a non-editable combo.
        if (rowData != null)
        {
            otsInstancecombo.setSelectedItem(rowData.getProperty("OTSAID"));
        }
    }

    protected void sendEditWavelengthTL1(CommandListenerI _editWavelengthCommandListener)
    {
        // Values are read from the panel's combos at the moment of sending, not cached from
        // initialize.
        String otsInstance = (String) SWBPanel.getOTSInstanceComboBox().getSelectedItem();
        String status = (String) SWBPanel.getStatusComboBox().getSelectedItem();

        final EditWavelengthBlockingData data;

        // In single mode the min combo value is sent as both bounds; for example, "1530.33"
        // selected gives a minimum and a maximum of "153033".
        if (SWBPanel.isWlRangeRadioButtonSelected())
        {
            // Range Mode
            data = new EditWavelengthBlockingData(otsInstance,
                                                  getMinWavelengthComboSelectedVal(),
                                                  getMaxWavelengthComboSelectedVal(),
                                                  status);
        }
        else
        {
            // Single Mode
            data = new EditWavelengthBlockingData(otsInstance,
                                                  getMinWavelengthComboSelectedVal(),
                                                  getMinWavelengthComboSelectedVal(),
                                                  status);
        }

        EditWavelengthRuleOperation operation = new EditWavelengthRuleOperation(swtModel.getSession(),
                                                                                data);

        // When null is passed, the operation runs with no callback into this controller.
        if (_editWavelengthCommandListener != null)
        {
            operation.add(_editWavelengthCommandListener);
        }

        operation.execute();

    }

    private void populateMinWavelengthCombo()
    {
        minWavelengthCombo = SWBPanel.getMinWavelengthComboBox();
        VikingProperties rowData = swtModel.getRowDataFromSummaryTable();

        // The cast requires the bundle's key set to be a HashSet; any other Set type throws
        // ClassCastException here.
        @SuppressWarnings("unchecked")
        HashSet<String> wvKeys = (HashSet<String>) wavelengthBundle.getKeySet();

        // The TreeSet orders keys as strings. For keys of equal length, such as "1530.33" and
        // "1566.72", this matches numeric order. The combo receives each key's display string from
        // the bundle, not the key itself.
        TreeSet<String> wavelengthKeys = new TreeSet<String>(wvKeys);
        Iterator<String> iter = wavelengthKeys.iterator();

        while (iter.hasNext())
        {
            String key = iter.next().toString();
            if (key.matches(regex) && Double.valueOf(key) <= maxCBandWavelength)
            {
                minWavelengthCombo.addItem(wavelengthBundle.getString(key));
            }
        }

        if (rowData != null)
        {
            // The row's WAVELENGTH property is used as a bundle key, so the selection is made with
            // the same display string that was added as an item.
            minWavelengthCombo.setSelectedItem(wavelengthBundle.getString(rowData.getProperty("WAVELENGTH")));

        }
        else
        {
            // With no summary row the first item is selected; on an empty combo getItemAt(0)
            // returns null, which clears the selection.
            minWavelengthCombo.setSelectedItem(minWavelengthCombo.getItemAt(0));
        }
    }

    private void populateMaxWavelengthCombo()
    {
        // Fills from the same filtered, sorted keys as the min combo.
        maxWavelengthCombo = SWBPanel.getMaxWavelengthComboBox();
        VikingProperties rowData = swtModel.getRowDataFromSummaryTable();

        @SuppressWarnings("unchecked")
        HashSet<String> wvKeys = (HashSet<String>) wavelengthBundle.getKeySet();

        TreeSet<String> wavelengthKeys = new TreeSet<String>(wvKeys);
        Iterator<String> iter = wavelengthKeys.iterator();

        while (iter.hasNext())
        {
            String key = iter.next().toString();
            if (key.matches(regex) && Double.valueOf(key) <= maxCBandWavelength)
            {
                maxWavelengthCombo.addItem(wavelengthBundle.getString(key));
            }
        }

        if (rowData != null)
        {
            // Both combos start on the row's one wavelength, so a range edit opens as a range of a
            // single wavelength.
            maxWavelengthCombo.setSelectedItem(wavelengthBundle.getString(rowData.getProperty("WAVELENGTH")));

        }
        else
        {
            maxWavelengthCombo.setSelectedItem(maxWavelengthCombo.getItemAt(0));
        }
    }

    private void populateStatusCombo()
    {

        JComboBox<String> statusCombo = SWBPanel.getStatusComboBox();

        List<String> statusComboValues = new ArrayList<String>();
        // Unblock is added first, so it is the default selection where no summary row gives the status.
        statusComboValues.add(tl1Properties.getStringSafely("SWB_STATUS_UNBLOCK"));
        statusComboValues.add(tl1Properties.getStringSafely("SWB_STATUS_BLOCK"));

        for (String statusVal : statusComboValues)
        {
            statusCombo.addItem(statusVal);
        }

        VikingProperties rowData = swtModel.getRowDataFromSummaryTable();
        if (rowData != null)
        {
            // A status string that matches neither entry leaves Unblock selected.
            statusCombo.setSelectedItem(rowData.getProperty("STATUS"));
        }

    }

    /*
     * WAVELENGTH element will be XXXX.XX and we need XXXXXX as per TL1 spec
     */
    String getMaxWavelengthComboSelectedVal()
    {
        // Example: "1566.72" becomes "156672". Extra digits are cut, so "1530.335" gives "153033".
        // A value with fewer than six characters once the dot is removed makes substring throw
        // StringIndexOutOfBoundsException.
        return ((String) maxWavelengthCombo.getSelectedItem()).replace(".", "").substring(0, 6);
    }
    /*
     * WAVELENGTH element will be XXXX.XX and we need XXXXXX as per TL1 spec
     */
    String getMinWavelengthComboSelectedVal()
    {
        return ((String) minWavelengthCombo.getSelectedItem()).replace(".", "").substring(0, 6);
    }

    public void closeApplicationDialog()
    {
        // The error dialog is disposed only inside this check, so with no main dialog it is left
        // as it is.
        if (null != theDialog)
        {
            theDialog.dispose();
            if (_errorDialog != null)
            {
                _errorDialog.dispose();
            }
        }

    }

    /**
     * Shared by the OK and Apply operations; every callback reaches the same theDialog and
     * isOkButtonPressed.
     */
    private CommandListenerI _editWavelengthCommandListener = new CommandListenerI()
    {

        @Override
        public void operationCancelled(Operation operation,
                                       Object obj)
        {
            theDialog.setBusy(false);
        }

        @Override
        public void operationCompleted(Operation operation,
                                       Object obj)
        {
            // the dialog stays open after Apply, so dispose it only for OK
            if (isOkButtonPressed)
            {
                theDialog.dispose();
            }

            theDialog.setBusy(false);
        }

        @Override
        public void operationFailed(Operation operation,
                                    OperationError operationError,
                                    Object obj)
        {
            // Busy is cleared first. The warning then shows a title from the screen properties and
            // obj's string form as its text.
            theDialog.setBusy(false);

            showError(SWTResource.screenProperties.getStringSafely("SET_WAVELENGTH_BLOCKING_ERROR"),
                      obj.toString());

        }

        // Progress and start events change nothing on the dialog.
        @Override
        public void operationProgress(Operation operation,
                                      String progressText,
                                      Object obj)
        {

        }

        @Override
        public void operationStarted(Operation operation,
                                     Object obj)
        {

        }

    };

    protected void showError(final String title,
                             final String generalText)
    {
        // Each call creates a new dialog parented on the application frame and replaces
        // _errorDialog, so only the latest one is reachable for disposal.
        _errorDialog = new WarningDialog(Context.getFrame(),
                                         title,
                                         generalText,
                                         Options.OK,
                                         Options.ok,
                                         OptionDialog.ERROR,
                                         false);
        _errorDialog.show();
    }

}
