/*
 * Builds the Swing filter panel for choosing the initial port of an in-service roll and keeps its
 * channel list in step with the selected facility. The constructor hides the inherited rate
 * selector, swaps the inherited channel combo for one owned by this class, and wraps the criteria
 * panel in a titled bird-beak border. Every combo action first runs the inherited handling, then
 * resolves the facility for the chosen port and rebuilds the channel list from its native STS
 * channel count. The combo is hidden when the slot holds an electrical facility or is a DS1 slot.
 */
package com.jalnovel.optical.viking.istr;

import com.jalnovel.common.widgets.BirdBeak;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.equipment.ProtectionProvisioningI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.connections.crossconnects.client.CrossConnectFilter;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectsDataFilter;
import com.jalnovel.optical.viking.util.EquipmentRateFilter;
import com.jalnovel.optical.viking.util.VikingId;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.TreeSet;

import javax.swing.Action;
import javax.swing.JComboBox;

/**
 * This class is responsible for generating a UI for selecting an initial
 * resource for Istr(IN SERVICE ROLL) function.
 */
public class IstrConnectionFilter extends CrossConnectFilter implements IstrResourceI
{
    private static final long serialVersionUID = 7364111989490614471L;
    /**
     * The bird-beak border to draw around the filter panel.
     */
    protected BirdBeak birdbeak;
    /**
     * A flag that indicates whether the bird-beak is visible or not. This allows
     * us to turn on and off the bird-beak during initialization or when the
     * developer chooses to show/hide the panel.
     */
    protected boolean enableBirdBeak = true;
    /**
     * Owning panel, used to reach the initial filter data ("Slot:" property) and the initial
     * filter itself.
     */
    private IstrPanel istrpanel;
    /**
     * Created lazily by getChannelComboBox and installed in place of the inherited channel combo;
     * the constructor and the update methods read it directly, so it must be set before they run.
     */
    private JComboBox channelComboBox;

    /**
     * Constructor for IstrConnectionFilter
     * 
     * @param model
     * @param pModel
     * @param mode
     * @param action
     * @param auMappingSupported
     * @param viking
     * @param view
     */
    public IstrConnectionFilter(EquipmentModelI model,
            ProtectionProvisioningI pModel, ShelfOperationMode mode,
            Action action, boolean auMappingSupported, Viking viking,
            IstrPanel view)
    {
        super(model, pModel, mode, action, auMappingSupported, viking);
        istrpanel = view;
        // The rate selector is disabled and its panel removed, but RATE is still read through
        // getSelectedValue in the other methods.
        setEnabled(RATE, false);
        int index = indexOf(RATE);
        subPanel.remove(comboBoxPanelArray[index]);
        // Walks labelArray's length but indexes comboBoxArray and comboBoxPanelArray, so those
        // arrays need at least as many entries as labelArray.
        for(int i = 0; i < labelArray.length; i++)
        {
            if(CHANNEL_C.getKey().equals(comboBoxArray[i].getName()))
            {
                // The inherited channel combo is taken out of its panel and this class's combo,
                // renamed "Bandwidth", takes its place.
                comboBoxPanelArray[i].remove(comboBoxArray[i]);
                channelComboBox = getChannelComboBox();
                channelComboBox.setName("Bandwidth");
                channelComboBox.setPreferredSize(new Dimension(45, 21));
                comboBoxPanelArray[i].add(channelComboBox);
                channelComboBox.setVisible(true);
            }
        }
        initializebirdBeak(IstrBundle.getStringSafely("Initial_Port"), true);
        setAllSupport(true);
        // Registers this panel on the combos so that a selection change reaches actionPerformed
        // and refreshes the channel list.
        addActionListenerToAll(this);
    }

    /**
     * creates a combo box for the Channel List.
     * 
     * @return the created combo box
     */
    public JComboBox getChannelComboBox()
    {
        if(null == channelComboBox)
        {
            channelComboBox = new JComboBox();
        }
        return channelComboBox;
    }

    /**
     * Gets the currently selected facility.
     * 
     * @return a facility
     */
    @Override
    public FacilityI getSelectedFacility()
    {
        final Object facId = getSelectedValue(PORT);
        final Object rate = getSelectedValue(RATE);

        // Returns null unless the port selection is a PortWrapper.
        if(facId instanceof EquipmentRateFilter.PortWrapper)
        {
            FacilityI[] fac = eqpModel.getFacilityModel().getFacilities(
                    ((EquipmentRateFilter.PortWrapper)getSelectedValue(PORT)).getPortId());
            for(int i = 0; i < fac.length; i++)
            {
                // With a payload rate selected, the first facility supporting it wins; when the
                // rate is not a PayloadRateI, the first facility whose rate has any supported
                // payloads is returned instead.
                if(rate != "All"
                        && fac[i].isPayloadRateSupported((PayloadRateI)rate))
                {
                    return fac[i];
                }
                else if(!(rate instanceof PayloadRateI)
                        && fac[i].getRate().getSupportedPayloads().length > 0)
                {
                    return fac[i];
                }
            }
        }
        // Also reached when no facility on the port matches.
        return null;
    }

    /**
     * Adds an optional (enabled) Bird Beak.
     * 
     * @param aTitle
     *            the Bird Beak title.
     * @param enable
     *            whether or not the border should be turned on/off.
     */
    @Override
    protected void initializebirdBeak(String aTitle, boolean enable)
    {
        // When disabled, the sub panel goes straight to the north edge without a border, and
        // enableBirdBeak keeps its old value.
        if(!enable)
        {
            this.add("North", subPanel);
            return;
        }
        birdbeak = getbirdBeak();
        if(birdbeak != null && subPanel != null)
        {
            birdbeak.setComponent(subPanel);
            // Runs before enableBirdBeak is updated, so the title is applied only if the flag was
            // already true.
            setBirdbeakTitle(aTitle);
            add("North", birdbeak);
        }
        enableBirdBeak = enable;
    }

    /**
     * Method setBirdbeakTitle
     * 
     * @param aTitle
     *            a String
     */
    @Override
    public boolean setBirdbeakTitle(String aTitle)
    {
        // Returns the flag even when there is no border to set text on.
        if(enableBirdBeak && birdbeak != null)
        {
            birdbeak.setText(aTitle);
        }
        return enableBirdBeak;
    }

    /**
     * This method creates instances of BirdBeak objects.
     * 
     * @return instance of birdBeak
     */
    private BirdBeak getbirdBeak()
    {
        return new BirdBeak();
    }

    /*
     * Fills the channel combo box with the channels of the initial facility.
     * The combo box is hidden for electrical or DS1 facilities.
     */
    public void updateSTSChannelsForInitialPanel(FacilityI initialFacility)
    {
        getSelectedValue(CHANNEL_C.getKey());
        boolean isinitialElecfac = false;
        boolean isinitialDS1facility = false;
        // The slot choice decides visibility through enableChannelComboForSlot only when it is an
        // Id; any other value, such as "All", leaves the combo visible.
        Object initialSlot = getSelectedValue(SLOT);

        CrossConnectsDataFilter inFilter = istrpanel.getInitialFilterData();
        // Requires the initial filter data to hold a non-null "Slot:" property.
        String inslotString = inFilter.getProperty("Slot:").toString();

        if(initialSlot instanceof Id)
        {
            Id slotId = (Id)initialSlot;
            enableChannelComboForSlot(slotId, inslotString);
        }
        else
        {
            channelComboBox.setVisible(true);
        }
        final VikingId intempVkingId = new VikingId(inslotString, false, true);

        // A non-null HLinkId on the parsed slot marks the initial slot as DS1.
        if(intempVkingId.getHLinkId() != null)
        {
            isinitialDS1facility = true;
        }
        // SlotComparator keeps the channels sorted and drops duplicates.
        final TreeSet channelList = new TreeSet(new SlotComparator());
        Object currentRate = getSelectedValue(RATE);
        Object currentPort = getSelectedValue(PORT);
        if(initialFacility != null)
        {
            final int initialFacType = initialFacility.getFamily();
            final Integer comparedChannels;
            if(IstrUtils.isElectricalFacility(initialFacType))
            {
                isinitialElecfac = true;
            }
            setModebasedLabel(currentRate, initialFacility);
            // An empty channel list results when the port is not a PortWrapper, or for an
            // electrical facility on a non-DS1 slot.
            if(initialFacility != null
                    && currentPort instanceof EquipmentRateFilter.PortWrapper)
            {
                final int comparedmaxchannels = initialFacility.getRate()
                        .getNativeRate().getSTSChannels();
                comparedChannels = new Integer(comparedmaxchannels);

                // Non-electrical facilities with a non-zero STS count get their channels from
                // IstrUtils with offset 0; for example a zero count leaves the list empty.
                if(!isinitialElecfac)
                {
                    if(comparedChannels != null && comparedChannels.intValue() != 0)
                    {

                        ShelfOperationMode mode = initialFacility.getMode();
                        IstrUtils.calculateChannelValForInitialPanel(comparedChannels,
                                0, mode, channelList, false);
                    }
                }
                else if(isinitialDS1facility)
                {
                    // An electrical facility on a DS1 slot offers the single channel 1.
                    channelList.add(1);
                }
            }
            Object comboArray[] = channelList.toArray();

            // Listeners are detached while items are rebuilt so action events fired during
            // removeAllItems and addItem do not run actionPerformed again.
            removeActionListenerFromAll(this);
            if(isinitialElecfac || isinitialDS1facility)
            {
                channelComboBox.setVisible(false);
            }
            else
            {
                channelComboBox.setVisible(true);
            }
            channelComboBox.removeAllItems();
            for(int j = 0; j < comboArray.length; j++)
            {
                channelComboBox.addItem(comboArray[j]);
            }
            addActionListenerToAll(this);
            if(vtEnabled)
            {
                setVTG(initialFacility);
            }
            return;
        }
        else if(inslotString.equals("All") || currentPort.equals("All"))
        {
            channelComboBox.removeAllItems();
            channelComboBox.addItem("All");
        }
    }

    /**
     * Runs the inherited combo handling, then refreshes the initial filter's channel list from
     * this panel's selected facility.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Events are ignored until an equipment model is set.
        if(eqpModel == null)
        {
            return;
        }

        // Only JComboBox sources are handled; other event sources do nothing.
        if(e.getSource() instanceof JComboBox)
        {
            super.actionPerformed(e);
            istrpanel.getInitialFilter().updateSTSChannelsForInitialPanel(getSelectedFacility());
            return;
        }
    }

    /*
     * Hides the channel combo box if the slot has an electrical facility or
     * is a DS1 slot; otherwise shows it.
     */
    private void enableChannelComboForSlot(Id slotId, String inslotString)
    {
        // The last facility decides visibility unless one is electrical or the slot is DS1, which
        // hides the combo and stops the loop. For example, facilities [optical, electrical] show
        // it, then hide it. An empty facility list leaves visibility unchanged.
        final FacilityI facList[] = eqpModel.getFacilityModel()
                .getFacilities(slotId);
        for(int i = 0; i < facList.length; i++)
        {
            int facType = facList[i].getFamily();
            if(IstrUtils.isElectricalFacility(facType)
                    || IstrUtils.isDS1Facility(inslotString))
            {
                channelComboBox.setVisible(false);
                break;
            }
            else
            {
                channelComboBox.setVisible(true);
            }
        }
    }
}
