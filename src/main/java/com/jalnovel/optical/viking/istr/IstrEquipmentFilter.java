package com.jalnovel.optical.viking.istr;

import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.common.wizard.WFWView;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnect;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectsDataFilter;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.nodalmgr.IstrWizardNA;
import com.jalnovel.optical.viking.util.EquipmentRateFilter;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * This class provides the UI to show the rolled equipment in the panel for
 * Istr.
 */
public class IstrEquipmentFilter extends EquipmentRateFilter
{
    private static final long serialVersionUID = 1041971025169211003L;
    private IstrPanel istrpanel;
    private String[] errorMessages = {"All", "NoRollOver",
            "RollOver Not supported from facility On",
            "BandWidth at this channel is not enough to do rollover"};
    private ArrayList<Object> errorList = new ArrayList<>();
    private EquipmentModelI equipmentModel = null;
    public int currShelfId;

    /** Creates a new instance of IstrEquipmentFilter */
    public IstrEquipmentFilter(boolean idHasShelfId,
            EquipmentModelI model, ShelfOperationMode mode, Viking viking,
            Action action, IstrPanel view, int shelfId)
    {
        super(idHasShelfId, model, false, mode, viking, new IstrWizardNA().getKey());
        istrpanel = view;
        currShelfId = shelfId;
        setEnabled(RATE, false);
        final int index = indexOf(RATE);

        subPanel.remove(comboBoxPanelArray[index]);
        equipmentModel = model;

        initializebirdBeak("Rolled Port:", true);
        setAllSupport(true);
        addActionListenerToAll(this);
    }

    /**
     * Handles the action events of the combo boxes.
     * 
     * @param e
     *            The action event from JComboBoxes.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        if(eqpModel == null)
        {
            return;
        }

        if(e.getSource() instanceof JComboBox)
        {
            // When the channel combo is updated, the channels are refreshed. When
            // it is not the channel combo, the event is passed on first.
            final Object SelectedLabel = ((JComboBox)e.getSource()).getName();
            final String ChannelLabel = CHANNEL_C.getKey();
            // A change on the channel box only refreshes this filter. Other box changes first
            // cascade through the superclass, then refresh the rolled filter from the panel.
            if(ChannelLabel.equals(SelectedLabel))
            {
                final Object currentChannel = getSelectedValue(CHANNEL_C.getKey());
                setSelection(CHANNEL_C.getKey(), currentChannel);
                FacilityI fac = istrpanel.getInitialFilter()
                        .getSelectedFacility();
                UpdateSTSChannels(fac);
            }
            else
            {
                super.actionPerformed(e);
                FacilityI fac = istrpanel.getInitialFilter()
                        .getSelectedFacility();
                istrpanel.getRolledFilter().UpdateSTSChannels(fac);

            }
        }
    }

    public FacilityI getSelectedFac()
    {
        return getSelectedFacility();
    }

    public String getSelectedChannel()
    {
        final Object currentChannel = getSelectedValue(CHANNEL_C.getKey());
        // Throws NullPointerException when no channel is selected.
        return currentChannel.toString();
    }

    /**
     * Method UpdateSTSChannels
     * 
     * @param fac
     *            a FacilityI object
     */
    @SuppressWarnings("unchecked")
    public void UpdateSTSChannels(FacilityI fac)
    {
        cleanUp();
        istrpanel.getDetailsButton().setEnabled(false);
        final Object currentChannel = getSelectedValue(CHANNEL_C.getKey());
        final Integer comparedChannels;
        final Integer currentChannels;
        boolean isinitialElecfac = false;
        boolean iscurrElecfac = false;
        boolean isinitialDS1facility = false;
        boolean isrolledDS1facility = false;

        // getting initial facility Name
        CrossConnectsDataFilter inFilter = istrpanel.getInitialFilterData();
        String inslotString = inFilter.getProperty("Slot:").toString();
        // checking whether initial facility is DS1 or not
        isinitialDS1facility = IstrUtils.isDS1Facility(inslotString);
        // getting rolled facility name
        String roslotString = getSelectedValue("Slot:").toString();
        isrolledDS1facility = IstrUtils.isDS1Facility(roslotString);
        final TreeSet channelList = new TreeSet(new SlotComparator());
        final FacilityI CurrentFac = getSelectedFacility();
        final Object currentRate = getSelectedValue(RATE);
        final Object currentPort = getSelectedValue(PORT);
        // A missing rolled or initial facility is reported through the generic "All" error, and
        // the channel box is not touched.
        if(CurrentFac == null || fac == null)
        {
            cleanUp();
            addErrors();
        }
        else if(CurrentFac != null && fac != null)
        {
            cleanUp();
            final int currFacType = CurrentFac.getFamily();
            final int initialFacType = fac.getFamily();
            // checking for current equipment is electrical or not
            iscurrElecfac = IstrUtils.isElectricalFacility(currFacType);
            // checking for initial equipment is electrical or not
            isinitialElecfac = IstrUtils.isElectricalFacility(initialFacType);
            setModebasedLabel(currentRate, CurrentFac);
            if(fac != null
                    && currentPort instanceof EquipmentRateFilter.PortWrapper)
            {  
                // The error list is reset several times along this path, so only errors added
                // after the last reset survive.
                cleanUp();
                // getting current equipment
                EquipmentI rolledEquipment = equipmentModel.findEquipment(CurrentFac);
                String rolledEqpKey;
                // For pluggable equipment, its carrier's type key is used, so the electrical-card
                // check below sees the slot card rather than the plug-in.
                if(rolledEquipment.getType().isPluggable())
                {              
                     EquipmentI slotEqp = ( (EquipmentModel)equipmentModel ).getCarrierEquipment( rolledEquipment.getId());
                     rolledEqpKey = slotEqp.getType().getKey();                    
                }
                else
                {
                    rolledEqpKey = equipmentModel.findEquipment( CurrentFac).getType().getKey();                    
                }
                
                // getting initial equipment
                EquipmentI initialEquipment = equipmentModel.findEquipment(fac);
                String initialEqpKey;
                if(initialEquipment.getType().isPluggable())
                {              
                     EquipmentI slotEqp = ( (EquipmentModel)equipmentModel ).getCarrierEquipment( initialEquipment.getId());
                     initialEqpKey = slotEqp.getType().getKey();                    
                }
                else
                {
                    initialEqpKey = equipmentModel.findEquipment(fac).getType().getKey();
                }
                int currentmaxchannel = CurrentFac.getRate().getNativeRate()
                        .getSTSChannels();
                final int comparedmaxchannels = fac.getRate().getNativeRate()
                        .getSTSChannels();
                // rolled Equipment channels.
                currentChannels = new Integer(currentmaxchannel);
                // initial equipment channels.
                comparedChannels = new Integer(comparedmaxchannels);
                // Mixed or optical pairs need the initial facility's channel count to fit within
                // the rolled facility's. For example, 3 initial channels on a 12-channel rolled
                // facility are placed; 12 into 3 are not.
                if(!(iscurrElecfac && isinitialElecfac)
                        && currentChannels != null && comparedChannels != null)
                {

                    // checking that the initial equipment channels are less
                    // than or equal to the rolled equipment channels
                    if(comparedChannels.intValue() <= currentChannels
                            .intValue()
                            && comparedChannels.intValue() != 0)  
                    {
                        cleanUp();
                        ShelfOperationMode mode = CurrentFac.getMode();
                        // calculating the channels of the current facility
                        // available for rollover
                        IstrUtils.calculateChannelValForInitialPanel(comparedmaxchannels,
                                currentmaxchannel, mode, channelList, true);
                    }
                    else if(! isinitialDS1facility || !isrolledDS1facility)
                    {
                        // adding an error to the list
                        addErrors(errorMessages[1]);
                    }
                    else if(isinitialDS1facility && isrolledDS1facility)
                    {
                        channelList.add(1);
                    }
                }
                // When both sides are electrical, every channel of the rolled facility is offered.
                // For example, 3 STS channels give 1, 2, 3.
                if(iscurrElecfac && isinitialElecfac)
                {
                    for(int i = 1; i <= currentChannels.intValue(); i++)
                    {
                        channelList.add(i);
                    }
                }
                // A rolled DS1, EC1 or DS3 card adds its own error. The initial card is checked
                // only if the rolled one passed, so at most one such error is added.
                if(rolledEqpKey.equalsIgnoreCase(
                        "DS1")
                        || rolledEqpKey.equalsIgnoreCase(
                                "EC1")
                        || rolledEqpKey.equalsIgnoreCase(
                                "DS3"))
                {             
                    // The equipment key is appended directly to the message, with no separator.
                    String roleqperror = errorMessages[2] + rolledEqpKey;
                    addErrors(roleqperror);
                }
                else if(initialEqpKey.equalsIgnoreCase(
                        "DS1")
                        || initialEqpKey.equalsIgnoreCase(
                                "EC1")
                        || initialEqpKey.equalsIgnoreCase(
                                "DS3"))
                {                  
                    String initialeqperror = errorMessages[2] + initialEqpKey;
                    addErrors(initialeqperror);
                }
            }
            else
            // if the current port is not a PortWrapper, this error is added
            {
                addErrors();
            }

            Object comboArray[] = channelList.toArray();
            // Listeners are removed so that setting the values and restoring the selection does
            // not fire actionPerformed and rebuild the list again.
            removeActionListenerFromAll(this);
            // set the channels and restore the previous selection
            setValue(CHANNEL_C.getKey(), comboArray);
            // The previous channel is restored when it still appears in the new list.
            setSelection(CHANNEL_C.getKey(), currentChannel);

            addActionListenerToAll(this);
            // next button for rollfilter need to be disabled if there is no
            // channels

            final WFWView w = (WFWView)(Object)IstrWizard.getInstance().getView();
            // With no valid channel, Next is disabled and Details is enabled so the user can
            // inspect why. This always relies on the wizard singleton's view being a WFWView.
            if(CurrentFac != null && channelList.isEmpty())
            {
                w.getNextButton().setEnabled(false);
                istrpanel.getDetailsButton().setEnabled(true);
            }
            else
            {
                w.getNextButton().setEnabled(true);
            }
            if(vtEnabled)
            {
                setVTG(fac);
            }
        }
        return;
    }

    /**
     * Gets the button used to retrieve data.
     * 
     * @return the retrieve button
     */
    protected JButton getRetrieveButton()
    {
        return retrieveBtn;
    }

    /**
     * Gets the sub panel containing the actual combo-boxes and labels that
     * drive the search criteria.
     * 
     * @return the panel
     */
    protected JPanel getSubPanel()
    {
        return subPanel;
    }

    /*
     * Returns the errorList which contains all codes
     */
    public ArrayList<Object> getErrorList()
    {
        // errorList is null after cleanUp, so callers always receive a list, possibly a new empty
        // one.
        if(errorList == null)
        {
            errorList = new ArrayList<>();
            return errorList;
        }
        return errorList;
    }

    /*
     * Cleans up the errorList
     */

    public void cleanUp()
    {
        // Nulling the list rather than clearing it means a list already returned by getErrorList
        // keeps its old entries.
        errorList = null;
    }

    /*
     * Adds the necessary error codes to errorList
     */
    public void addErrors()
    {
        if(errorList == null)
        {
            errorList = new ArrayList<>();
            errorList.add(errorMessages[0]);
        }
        else
        {
            errorList.add(errorMessages[0]);
        }
    }

    public void addErrors(Object NoRollOver)
    {
        if(errorList == null)
        {
            errorList = new ArrayList<>();
        }
        errorList.add(NoRollOver);

    }

    /**
     * Method to check that all channels in all rolled Equipment are IDLE or not.
     * 
     * @return boolean true if all channels are idle and false otherwise.
     */

    public boolean AllIdleConnections()
    {

        IstrBandWidthManagement isbm = new IstrBandWidthManagement(istrpanel,
                istrpanel.getxcModel(), currShelfId);
        Collection data = isbm.getData();

        // An empty data set returns false, just as a roll in progress does; true only when every
        // cross-connect exists and none is mid-roll.
        boolean allIdle = false;
        Iterator it = data.iterator();
        while(it.hasNext())
        {
            CrossConnect xcon = (CrossConnect)it.next();
            if(xcon.rollState.rollInProgress)
            {
                allIdle = false;
                break;
            }
            else
            {
                allIdle = true;
            }
        }
        return allIdle;

    }

}
