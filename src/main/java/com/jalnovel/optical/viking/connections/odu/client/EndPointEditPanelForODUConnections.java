/*
 * Builds the editable A or B end point view of an ODU connection: equipment and facility combo
 * boxes, a payload sub-panel and an optional tributary-slot panel. Picking equipment or a facility
 * in a combo box writes the choice into the panel model and resets the facility renderer. Once the
 * model has both rate and facility, the same path rebuilds the tributary-slot panel, and it always
 * ends by notifying the registered end point listener. The tributary-slot panel appears only when
 * the chosen facility's MANUALTRIBSLOTS attribute is YES; it holds an Automatic check box and,
 * while that is unchecked, a payload selector pre-marked with the facility's assigned slots. When
 * the model changes, the combo models are swapped with their listeners detached so the swap does
 * not feed back into the model.
 */
package com.jalnovel.optical.viking.connections.odu.client;

import com.sellara.optical.viking.widgets.payload.PayloadSelector;
import com.sellara.optical.viking.widgets.payload.PayloadSelectorListener;
import com.sellara.optical.viking.widgets.payload.UsageHolder;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.connections.common.ConnectionEndPoint;
import com.jalnovel.optical.viking.connections.common.ConnectionTributarySlotAttributes;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.UtilPhotonicConn;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.product.ApplicationI;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.ComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * GUI panel providing an edit 'view' of an end point - that is A or B endpoints where the user can select/change the equipment, facility and rate
 */
public class EndPointEditPanelForODUConnections extends EndPointPanelForODUConnections
{
    private static final long serialVersionUID = 1L;
    /**
     * Receives endPointChanged after equipment, facility, check box or payload selector changes;
     * it may stay null, in which case those notifications are skipped.
     */
    private EndPointPanelListenerForODUConnections myEndPointPanelListenerForODUConnections = null;
    
    private JComboBox equipmentValue;
    
    protected ApplicationI app = null;
    /**
     * Set only when the application is an ODUConnectionsApplication; while it is null, bay ID
     * mapping is never applied and bayMap is never read.
     */
    protected Viking viking = null;
    
    /* Hold a mapping between bay names and shelf names */
    HashMap<String, Object> bayMap = new HashMap<String, Object>();
    
    private final String TRIBSLOT_TITLE = bundle.getStringSafely("cc.panel.tribslot.title");
    private final String PAYLOAD_LABEL  = bundle.getStringSafely("cc.panel.tribslot.payloadLabel");
    /**
     * When false, refreshTribslotPanel does nothing at all, so no tributary-slot panel is built or
     * torn down.
     */
    protected boolean displayTribslotPanel = true; 
    
    /**
     * Updates the model first, then rebuilds the tributary-slot panel only if the model now has
     * both rate and facility; the end point listener is notified in every case, even when the
     * selection was null and the model was left unchanged.
     */
    private ActionListener equipmentListener = new ActionListener() 
    {



        public void actionPerformed(ActionEvent e) 
        {
            handleEquipmentChange(e);
            // check again for tribslot panel display after equipment change
            if (getModel() != null &&  getModel().getRate() != null
                && getModel().getFacility() != null)
            {
                refreshTribslotPanel();
            }
            if(myEndPointPanelListenerForODUConnections != null)
                myEndPointPanelListenerForODUConnections.endPointChanged();
        }
    };
    
    /**
     * Builds the widgets through the other constructor before attaching the model, so setModel can
     * move the payload panel's listener registration onto the new model.
     */
    public EndPointEditPanelForODUConnections(ApplicationI appl, EndPointPanelModelForODUConnections model)
    {
        this(appl);
        setModel(model);
    }
    
    /**
     * Clearing the preferred size lets the layout compute it, while the maximum stays 225 by 400.
     * Field initializers, including both combo listeners, have already run at this point, so
     * initialize can attach them.
     */
    public EndPointEditPanelForODUConnections(ApplicationI appl)
    {
        super();
        
        setPreferredSize(null);
        Dimension maximumSize = new Dimension(225, 400);
        setMaximumSize(maximumSize);
        this.app = appl;
        if (appl instanceof ODUConnectionsApplication)
        {
            this.viking =((ODUConnectionsApplication)appl).getSession();
        }
        initialize();
    }
    
    private JComboBox facilityValue;
    
    //target interface listener
    private ActionListener facilityListener = new ActionListener()
    {
       // Same sequence as the equipment listener: a null selection returns early in
       // handleFacilityChange, but the rebuild check and the notification still run.
       public void actionPerformed(ActionEvent e)
       {
              handleFacilityChange(e);
              // check again for tribslot panel display after facility change
              if (getModel() != null &&  getModel().getRate() != null
                  && getModel().getFacility() != null)
              {
                  refreshTribslotPanel();
              }
              if(myEndPointPanelListenerForODUConnections != null)
                  myEndPointPanelListenerForODUConnections.endPointChanged();
       }
   };
    
    public void dispose()
    {
        // One empty model from a throwaway combo box is shared by both combos, so neither combo
        // still points at the panel model's combo models after disposal.
        ComboBoxModel cbm = new JComboBox().getModel();
        if(equipmentValue != null)
        {
            equipmentValue.removeActionListener(equipmentListener);
            equipmentValue.setModel(cbm);
            remove(equipmentValue);
        }    
        if(facilityValue != null)
        {
            facilityValue.removeActionListener(facilityListener);
            facilityValue.setModel(cbm);
            remove(facilityValue);
        }   
        equipmentListener = null;
        facilityListener = null;
        if (payloadPanelODUConn != null)
        {
            payloadPanelODUConn.removeSelectionChangedListener(getModel());
            remove(payloadPanelODUConn);
        }
        equipmentValue = null;
        facilityValue = null;
        super.dispose();
    }
    
    public void endPointPanelModelChanged()
    {
    
        super.endPointPanelModelChanged();
        EndPointPanelModelForODUConnections model = getModel();
        
        // The bay to shelf map is refreshed only when bay IDs are supported; otherwise the
        // previous map stays, but getFacilityComboSelection ignores it.
        if (viking != null && viking.isBayIDSupported())
    	{
        	bayMap = model.getBayShelfMapping();
    	}
        // Each combo's listener is detached while its model and selection are replaced, so setting
        // the selected item here does not run the change handlers, write the same value back into
        // the model or notify the end point listener.
        equipmentValue.removeActionListener(equipmentListener);
        ComboBoxModel equModel =  model.getEquipmentModel();
        equipmentValue.setModel(equModel);
        equipmentValue.setSelectedItem(equModel.getSelectedItem());
        equipmentValue.addActionListener(equipmentListener);

        facilityValue.removeActionListener(facilityListener);
        ComboBoxModel facModel = model.getFacilityModel();
        facilityValue.setModel(facModel);
        facilityValue.setSelectedItem(facModel.getSelectedItem());
        facilityValue.addActionListener(facilityListener);  
        // The facility renderer is rebuilt from the cross connect model's equipment model, the
        // same step both change handlers repeat after every selection.
        EquipmentModel eqpModel = (EquipmentModel)getModel().getCrossConnectModel().getEquipmentModel(); 
        DisplayableODUConnectionListCellRenderer dispList = new DisplayableODUConnectionListCellRenderer(eqpModel);
        facilityValue.setRenderer(dispList.getDisplayableODUConnectionListCellRenderer(eqpModel));
    }
    
    /**
     * Translates a combo item into its mapped object: with bay IDs supported, an item whose
     * toString is a key of bayMap is replaced by the mapped value; any other item, including null,
     * comes back unchanged. Both combos go through this, and each caller casts the result to
     * EquipmentI or FacilityI.
     */
    public Object getFacilityComboSelection(Object selectedItem)
    {
    	if (viking != null && viking.isBayIDSupported() && selectedItem != null && bayMap.get(selectedItem.toString()) != null)
	    	return bayMap.get(selectedItem.toString());
	    
	    return selectedItem;
    }
    
    public JComboBox getFacilityComboBox()
    {
    	return this.facilityValue;
    }
    
    public JComboBox getEquipmentComboBox()
    {
    	return this.equipmentValue;
    }
    
    /**
     * Does nothing when the mapped selection is null, for example while the combo is empty.
     * Otherwise it records the equipment, resets the facility renderer against the current
     * equipment model and then calls UtilPhotonicConn.refresh on this panel.
     */
    private void handleEquipmentChange(ActionEvent e)
    {
        EquipmentI eqp = (EquipmentI)
        getFacilityComboSelection(equipmentValue.getSelectedItem());
        

        if(eqp != null){
            getModel().setEquipment(eqp);
            EquipmentModel eqpModel = (EquipmentModel)getModel().getCrossConnectModel().getEquipmentModel();
            
            DisplayableODUConnectionListCellRenderer dispList = new DisplayableODUConnectionListCellRenderer(eqpModel);
            facilityValue.setRenderer(dispList.getDisplayableODUConnectionListCellRenderer(eqpModel));
            
            UtilPhotonicConn.refresh(this);
        }

        }
    
    /**
     * Unlike the equipment handler, this does not call UtilPhotonicConn.refresh itself; that call
     * is reached through refreshTribslotPanel when the facility listener runs it.
     */
    private void handleFacilityChange(ActionEvent e){

        FacilityI fac = (FacilityI)getFacilityComboSelection(facilityValue.getSelectedItem());
        if (fac == null) return;
        
        getModel().setFacility(fac);
        EquipmentModel eqpModel = (EquipmentModel)getModel().getCrossConnectModel().getEquipmentModel();
        DisplayableODUConnectionListCellRenderer dispList = new DisplayableODUConnectionListCellRenderer(eqpModel);
        facilityValue.setRenderer(dispList.getDisplayableODUConnectionListCellRenderer(eqpModel));
           }

    /**
     * The payload panel is registered against whatever getModel returns during construction, and
     * setModel later replaces that registration. Both combos start with empty default models until
     * endPointPanelModelChanged installs the model's lists.
     */
    private void initialize()
    {   
        
        payloadPanelODUConn =  new PayloadEditPanelODUConn();
        payloadPanelODUConn.addSelectionChangedListener(getModel());
        add(payloadPanelODUConn, payloadPanelConstraints);
             
        equipmentValue =  new JComboBox();
        equipmentValue.addActionListener(equipmentListener);
        add(equipmentValue, equipmentValueConstraints);
                
        facilityValue = new JComboBox();
        facilityValue.addActionListener(facilityListener);

        add(facilityValue,facilityValueConstraints);
        UtilPhotonicConn.refresh(this);    
    }
    
    // TRIBSLOT ELEMENTS
    protected JPanel tribSlotPanel;
    private JCheckBox automaticCheckBox;
    protected PayloadSelector payloadSelector;
    
    /**
     * Built lazily and discarded by refreshTribslotPanel, so each refresh gets a fresh panel; the
     * check box is created once and re-added to every new panel. The grid puts the check box in
     * row 0 and leaves row 1 for the payload selector.
     */
    public JPanel getTribSlotPanel()
    {
        if(tribSlotPanel == null)
        {
            tribSlotPanel = new JPanel();
            
            tribSlotPanel.setBorder(new TitledBorder(null, TRIBSLOT_TITLE, TitledBorder.LEADING, TitledBorder.TOP,
                null, null));
            GridBagLayout gridBagLayout = new GridBagLayout();
            gridBagLayout.columnWidths = new int[] {0, 0};
            gridBagLayout.rowHeights = new int[] {0, 0};
            gridBagLayout.columnWeights = new double[] {0.0, Double.MIN_VALUE};
            gridBagLayout.rowWeights = new double[] {0.0, Double.MIN_VALUE};
            tribSlotPanel.setLayout(gridBagLayout);
            
            GridBagConstraints gbc_automaticCheckBox = new GridBagConstraints();
            gbc_automaticCheckBox.gridx = 0;
            gbc_automaticCheckBox.gridy = 0;
            tribSlotPanel.add(getAutomaticCheckBox(), gbc_automaticCheckBox);
        }
        return tribSlotPanel;
    }

    
    /**
     * Does nothing unless a facility is set and displayTribslotPanel is true. Any existing panel
     * and selector are discarded first, so the next selector is built from the new facility's
     * assigned slots. A new panel is added only when MANUALTRIBSLOTS is the constant YES; a
     * missing attribute or any other key leaves no panel at all.
     */
    public void refreshTribslotPanel()
    {
        EndPointPanelModelForODUConnections model = getModel();
        FacilityI facility = model.getFacility();
        
        if (facility != null
            && displayTribslotPanel)
        {
            Constant c = (Constant)facility.getAttributes().
                getPropertyValue("MANUALTRIBSLOTS");
            
            if (tribSlotPanel != null) 
            {
                if (payloadSelector != null)
                {
                    tribSlotPanel.remove(payloadSelector);
                    payloadSelector=null;
                }
                remove(tribSlotPanel);
                tribSlotPanel = null;
            }

            if (c != null && c.getKey().equals("YES"))
            {
                add(getTribSlotPanel(),tribSlotConstraints);
                
                // setSelected fires no ActionEvent, so the check box handler is called directly to
                // add the selector for the unchecked, manual state.
                getAutomaticCheckBox().setSelected(false);
                
                tsAutoCheckboxActionPerformed();
            }
            //Display or Remove payload panel as required
            UtilPhotonicConn.refresh(this);
        }
     }
        

    
    /**
     * Created once and reused across panel rebuilds; clicking it switches between showing the
     * payload selector (unchecked) and hiding it (checked).
     */
    public JCheckBox getAutomaticCheckBox()
    {
        if (automaticCheckBox == null)
        {
            automaticCheckBox = new JCheckBox("Automatic");
            automaticCheckBox.addActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent e)
                {
                    tsAutoCheckboxActionPerformed();
                }
            });
        }
        return automaticCheckBox;
    }
    
    /**
     * Relies on tribSlotPanel and the check box already existing, which holds when called from
     * refreshTribslotPanel or from the check box. In manual mode with a known payload rate, the
     * facility's TSASSIGNED key, unless absent or 00, becomes a comma list parsed into slot
     * numbers; a non-numeric token would throw NumberFormatException. Those numbers seed a
     * selector placed in row 1 across two columns. Otherwise any current selector leaves the panel
     * but stays in the field, so switching back to manual reuses it without re-reading the
     * assigned slots.
     */
    private void tsAutoCheckboxActionPerformed()
    {
        //Display or Remove payload panel as required
        if (!automaticCheckBox.isSelected() && getEndPoint().getPayloadRate() != null)
        {
            FacilityI fac = (FacilityI) getFacilityComboBox().getSelectedItem();
            Constant assigned = fac != null ? (Constant)fac.getAttributes().getPropertyValue("TSASSIGNED"):null;
            
            List<Integer> usageHolder = new ArrayList<Integer>();
            if(assigned != null && !assigned.getKey().equals("00"))
            {
                String tribSlotsDisplayString = 
                    ConnectionTributarySlotAttributes.
                        getTribSlotsAsCommaSeparatedString(assigned.getKey());
                StringTokenizer st = new StringTokenizer(tribSlotsDisplayString, ",");
                while (st.hasMoreTokens()) {
                    usageHolder.add(new Integer(st.nextToken()));
                }
            }
            
            GridBagConstraints gbc_payloadSelector = new GridBagConstraints();
            gbc_payloadSelector.gridx = 0;
            gbc_payloadSelector.gridy = 1;
            gbc_payloadSelector.gridwidth = 2;
            gbc_payloadSelector.fill = GridBagConstraints.HORIZONTAL;
            gbc_payloadSelector.anchor = GridBagConstraints.CENTER;
            PayloadSelector selector = getPayloadSelector(getEndPoint().getPayloadRate().toString(),
                usageHolder);
            if (selector != null)
                tribSlotPanel.add(selector, gbc_payloadSelector);
            tribSlotPanel.revalidate();
            tribSlotPanel.repaint();
        } else {                
            if (payloadSelector != null)
                tribSlotPanel.remove(payloadSelector);
            tribSlotPanel.revalidate();
            tribSlotPanel.repaint();
        }
        if(myEndPointPanelListenerForODUConnections != null)
            myEndPointPanelListenerForODUConnections.endPointChanged();
    }
    
    /**
     * Forwards every change made in the selector to the end point listener as an end point change.
     */
    private PayloadSelectorListener payloadSelectorActionListener = new PayloadSelectorListener() {

        public void selectorUpdated()
        {
            if(myEndPointPanelListenerForODUConnections != null)
                myEndPointPanelListenerForODUConnections.endPointChanged();
        }
    };

    
    
    
    /**
     * Builds a selector only when none is held; later calls return the held one and ignore usage.
     * Each used slot becomes an STS1 UsageHolder. The rate, compared ignoring case, picks the
     * final constructor argument: ODU0 gives 1, ODU1 gives 2, and ODUFLEX or a null rate give 4.
     * For example, the rate string odu1 builds the selector with 2.
     */
    private PayloadSelector getPayloadSelector(String rate ,List<Integer> usage)
    {
        if (payloadSelector == null)
        {
            ArrayList<UsageHolder> usageHolders = new ArrayList<UsageHolder>();
            
            if (usage != null && usage.size() > 0)
            {
                for(Integer i : usage)
                {
                    UsageHolder.add(usageHolders,"STS1",i.intValue(),null);
                }
            }
    
            if ( rate != null ){
            	 // Any other non-null rate leaves payloadSelector null, and null is
            	 // returned.
            	 if (rate.equalsIgnoreCase("ODU0")){
            			 payloadSelector = new
                         PayloadSelector(8, 8, "STS1", false,
                                         0, false, false,
                                         PAYLOAD_LABEL, usageHolders, false, false,1);
            	 }else if(rate.equalsIgnoreCase("ODU1")){
               		 payloadSelector = new
                     PayloadSelector(8, 8, "STS1", false,
                                     0, false, false,
                                     PAYLOAD_LABEL, usageHolders, false, false,2);}
            	 else if(rate.equalsIgnoreCase("ODUFLEX")){                 	
                		 payloadSelector = new
                         PayloadSelector(8, 8, "STS1", false,
                                         0, false, false,
                                         PAYLOAD_LABEL, usageHolders, false, false,4);}
            }else{	 	
            	 payloadSelector = new
                 PayloadSelector(8, 8, "STS1", false,
                                 0, false, false,
                                 PAYLOAD_LABEL, usageHolders, false, false,4);
            } 
        }
        if (payloadSelector != null)
            payloadSelector.addPayloadSelectorListener(payloadSelectorActionListener);
        return payloadSelector;
    }

        /**
         * Only updates the model's rate; the tributary-slot panel is not rebuilt here.
         */
        public void set(PayloadRateI rate){
                
                getModel().setRate(rate);
        }

    /**
     * Shows or hides the two combos on top of whatever the superclass toggles.
     */
    public void setComponentsVisible(boolean show)
    {
        super.setComponentsVisible(show);
        equipmentValue.setVisible(show);
        facilityValue.setVisible(show);
    }
    
    /**
     * Ignored when no model is attached yet.
     */
    public void setEndPoint(ConnectionEndPoint original){
        if (getModel() != null)
            getModel().setEndPoint(original);
    }
    
    /**
     * Stored for combo, check box and selector events, and also passed to the payload panel so its
     * changes reach the same listener; passing null turns off this panel's own notifications.
     */
    public void setEndPointPanelListenerForODUConnections(EndPointPanelListenerForODUConnections EndPointPanelListenerForODUConnections)
    {
        this.myEndPointPanelListenerForODUConnections = EndPointPanelListenerForODUConnections;
        payloadPanelODUConn.setEndPointPanelListenerForODUConnections(this.myEndPointPanelListenerForODUConnections);        
    }
    
    /**
     * Moves the payload panel's selection listener from the old model to the new one, so the
     * replaced model stops receiving payload selections.
     */
    public void setModel(EndPointPanelModelForODUConnections newModel)
    {
        if (getModel() != null)
        {
            payloadPanelODUConn.removeSelectionChangedListener(getModel());
        }
        super.setModel(newModel);    
        payloadPanelODUConn.addSelectionChangedListener(getModel());
    }
    
}
