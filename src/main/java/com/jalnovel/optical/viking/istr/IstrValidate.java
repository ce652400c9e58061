/*
 * Wizard step that checks whether the connections chosen in the initial filter can be rolled onto
 * the facility and channel chosen in the rolled filter of a shared IstrPanel. getStepPanel runs
 * the checks each time the step is shown, marks the current wizard step DONE or FAILED and returns
 * the panel's split view. On failure it enables the Details button, whose action in IstrPanel
 * calls validate, which picks one warning from the rolled filter's error list and this step's own
 * list. errorList is the state carried from getStepPanel to validate.
 */
package com.jalnovel.optical.viking.istr;

import com.jalnovel.common.wizard.WFWStates;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;

import java.awt.Component;
import java.util.ArrayList;

/**
 * This step is to validate the filter data which is displayed in the initial and rolled panel.
 *
 */
public class IstrValidate extends IstrStep implements IstrResourceI
{

    /** panel from which ISTR xc's information is retieved */
    private IstrPanel istrpanel;

    /** IstrAddSerivceTask kicks off the wizard */
    private IstrAddServiceTask task;

    /** Dialog to display information */
    private WarningDialog confirmationDlg = null;

    /**
     * Supplies the formatted title and the parent frame for each warning dialog.
     */
    private IstrWizard wizard;

    /**
     * Errors found by getStepPanel's own checks; it is reset at the start of each full pass and
     * read by validate.
     */
    private ArrayList<String>  errorList;

    /**
     * Only its shelf display mode is used, when reading the channel label.
     */
    private CrossConnectModel ccModel;
    
    public IstrValidate(String theName, String theLongName, IstrAddServiceTask theTask,
                        IstrWizard theWizard, IstrPanel theIstrPanel, int shelfId, CrossConnectModel ccModel)
    {
        super(theName, theLongName, theTask, theWizard);

        istrpanel = theIstrPanel;
        task = theTask;
        wizard = theWizard;
        this.ccModel = ccModel;
        initialize();
    }


    /**
     * Creates the list on first use, so code that runs after errorList is reset to null can still
     * add to it or query it.
     */
    private ArrayList<String> getErrorList(){
        if(null == errorList){
           errorList =  new ArrayList<String>();
        }
        return errorList;
    }

    private void initialize()
    {

        super.setInfoText(IstrBundle.getStringSafely("INFO.Step3")); //$NON-NLS-1$

        setState(WFWStates.TODO);
        setViewable(true);

    }

    
    public Component getStepPanel()
    {
        // Both filters are locked while the step runs, so the selections being checked cannot
        // change.
        istrpanel.enableFilters(false, false);
        // iserrorData returns true when the rolled filter reports no errors, so the step fails at
        // once if that filter has any.
        if (!iserrorData())
        {
           return failVerification();
        }
        if(null !=istrpanel.getRolledFilter()&& null !=istrpanel.getInitialFilter()){
        String currentChannel = istrpanel.getRolledFilter().getSelectedChannel();

        FacilityI CurrentFac = istrpanel.getRolledFilter().getSelectedFac();
        FacilityI fac = istrpanel.getInitialFilter().getSelectedFacility();
        // Drops errors from an earlier pass so that validate reports only the current outcome.
        errorList = null;
        if ((CurrentFac == null) || (fac == null))
        {
            getErrorList().add(IstrBundle.getStringSafely("Error_ALL"));
            return failVerification();
        }
        boolean isinitialElecfac =IstrUtils.isElectricalFacility(fac.getFamily());
        boolean iscurrElecfac =IstrUtils.isElectricalFacility(CurrentFac.getFamily());

        boolean isinitialDS1facility = IstrUtils.isDS1Facility(istrpanel.getInitialFilterData()
                                                 .getProperty("Slot:").toString());
        boolean isrolledDS1facility = IstrUtils.isDS1Facility(istrpanel.getRolledFilter()
                                            .getSelectedValue("Slot:").toString());

        // The bandwidth check runs only when neither facility is electrical and neither slot is
        // DS1; otherwise the step passes.
        if ((iscurrElecfac == false) && (isinitialElecfac == false) && (isinitialDS1facility == false)
                                    && (isrolledDS1facility == false))
        {
            IstrBandWidthManagement isbm = new IstrBandWidthManagement(istrpanel, istrpanel.getxcModel(),istrpanel.getCurrentShelfId());
            String stsvalue = IstrUtils.calculateStsVal(currentChannel.toString(), CurrentFac, ccModel.getShelfDisplayMode());

            // An "All" channel, or a rolled filter whose AllIdleConnections returns false, skips
            // the check and the step passes.
            if (stsvalue.equals("All") || (!istrpanel.getRolledFilter().AllIdleConnections()))
            {
                // do nothing
            }
            else
            {
                // Both the VT1 and the VT2 checks must succeed; either failure records
                // Error_SHORT_BandWidth and fails the step.
                if (isbm.isAllVT1Channelsfree(fac, CurrentFac, stsvalue))
                {
                    if (isbm.isAllVT2Channelsfree(fac, CurrentFac, stsvalue)){
                       //do nothing
                    }
                    else{
                        getErrorList().add(IstrBundle.getStringSafely("Error_SHORT_BandWidth"));
                        return failVerification();
                    }
                }
                else
                {
                    getErrorList().add(IstrBundle.getStringSafely("Error_SHORT_BandWidth"));
                    return failVerification();
                }
            }
        }
        }
        // Reached on every passing path, including when either filter is null.
        task.getCurrentStep().setState(WFWStates.DONE);
        istrpanel.enablebuttons(false, true);
        super.setInfoText(IstrBundle.getStringSafely("INFO.Step3"));
        return istrpanel.getViewPanel();
    }

    /**
     * Marks the step FAILED and enables Details so the user can open the warning through validate.
     */
    private Component failVerification(){
        task.getCurrentStep().setState(WFWStates.FAILED);
        istrpanel.enablebuttons(true, false);
        return istrpanel.getViewPanel();
    }

    /**
     * validate indicates if an error has occured on the equipment panel
     */
    public void validate()
    {
        // Only the first matching warning is shown, in this priority: the rolled filter's
        // no-roll-over, all and short-bandwidth errors, then this step's short-bandwidth and all
        // errors, and only if none match, one dialog per equipment error.
        IstrEquipmentFilter equipmentfilter = istrpanel.getRolledFilter();
        ArrayList temparray = equipmentfilter.getErrorList();

        if (temparray.contains(IstrBundle.getStringSafely("Error_NoROLL_OVER")))
        {
            showLowBandWidth(IstrBundle.getStringSafely("WARNING_NoRollOver"));

        }
        
        else if (temparray.contains(IstrBundle.getStringSafely("Error_ALL")))
        {
            showAllNotSupported(IstrBundle.getStringSafely("WARNING_ALL"));
        }
        else if (temparray.contains(IstrBundle.getStringSafely("Error_SHORT_BandWidth")))
        {
            showShortBandWitdh(IstrBundle.getStringSafely("WARNING_SHORT_BandWidth"));
        }
        else if(getErrorList().contains(IstrBundle.getStringSafely("Error_SHORT_BandWidth")))
        {
            showShortBandWitdh(IstrBundle.getStringSafely("WARNING_SHORT_BandWidth"));
        }
        else if(getErrorList().contains(IstrBundle.getStringSafely("Error_ALL")))
        {
            showShortBandWitdh(IstrBundle.getStringSafely("WARNING_ALL"));
        }
        else
        {
            for (int i = 0; i < temparray.size(); i++)
            {

                String tempString = temparray.get(i).toString();
                if (tempString.indexOf(IstrBundle.getStringSafely("Error_ON_EQUIPMENT")) != -1)
                {
                    showEqpNotSupported(tempString);
                }

            }

        }
    }

    public void handleApplyButtonClick()
    {

    }

    /**
     * verifies whether there are any errors in the filter
     * 
     */
    public boolean iserrorData()
    {

        IstrEquipmentFilter equipmentfilter = istrpanel.getRolledFilter();
        ArrayList temparray = equipmentfilter.getErrorList();

        if (temparray.isEmpty())
        {
            return true;

        }
        // This clears only the local reference; the filter's list stays as it was.
        temparray = null;
        return false;
    }

    /**
     * This and the three methods below build the same warning dialog and differ only in the
     * message passed in.
     */
    public void showAllNotSupported(String message)
    {
        String title = ISTR_TITLE;

        title = wizard.getFormatedTitle(title);

        confirmationDlg = new WarningDialog(Context.getFrame(wizard), title, message, Options.OK,
                null, OptionDialog.WARNING);

        confirmationDlg.show();
    }

    public void showLowBandWidth(String message)
    {
        String title = ISTR_TITLE;

        title = wizard.getFormatedTitle(title);

        confirmationDlg = new WarningDialog(Context.getFrame(wizard), title, message, Options.OK,
                null, OptionDialog.WARNING);

        confirmationDlg.show();
    }

    public void showEqpNotSupported(String message)
    {
        String title = ISTR_TITLE;

        title = wizard.getFormatedTitle(title);

        confirmationDlg = new WarningDialog(Context.getFrame(wizard), title, message, Options.OK,
                null, OptionDialog.WARNING);

        confirmationDlg.show();
    }

    public void showShortBandWitdh(String message){
        String title = ISTR_TITLE;

        title = wizard.getFormatedTitle(title);

        confirmationDlg = new WarningDialog(Context.getFrame(wizard), title, message, Options.OK,
                null, OptionDialog.WARNING);

        confirmationDlg.show();
    }
}
