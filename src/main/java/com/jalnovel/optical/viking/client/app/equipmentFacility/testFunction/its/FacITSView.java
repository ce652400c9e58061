/*
 * Builds the ITS filter bar, a row of shelf, slot, port and facility selectors with a Retrieve
 * button, on top of the shared shelf-selector filter panel. Each combo is named after its label,
 * and that name is later used to find it again. The facility selector is a searchable combo whose
 * model is set directly, while slot and port lists come from the controller wrapped for display.
 * The Retrieve button's enabled state follows the product's UPC value and whether the selected
 * shelf has facilities. An ITS controller's view can be added to or removed from this panel.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its;

import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper;
import com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterPanel;
import com.jalnovel.optical.viking.util.UtilResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ItemListener;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FacITSView extends ShelfSelectorFilterPanel
{
    private FacITSController controller;
    private Viking viking = null;
    /**
     * These bundle strings are both the column labels and the combo names, so getFacilityCombo,
     * getSlotCombo and getPortCombo only work while the three values stay distinct.
     */
    public static final String FACILITY = UtilResource.utilBundle.getStringSafely("EqpRateFilter.FACILITY");
    public static final String SLOT = UtilResource.utilBundle.getStringSafely("EqpRateFilter.SLOT");
    public static final String PORT = UtilResource.utilBundle.getStringSafely("EqpRateFilter.PORT");
    public static final String SHELF =  ShelfSelector.SHELF_STRING;
    private String title = "Active Filter";
    /**
     * Its filter combo fills the FACILITY position in comboBoxArray, and setFacilityValues fills
     * it with setModel rather than through setValue.
     */
    protected SearchComboBoxPanel<FacilityI> facilitySearchPanel;

    public FacITSView(Viking product,
            ShelfSelectorFilterI shelfFilter,
            FacITSController controller,
            Action action,
            ItemListener listener,
            ItemListener slotListener,
            ItemListener portListener){

        // The label order SHELF, SLOT, PORT, FACILITY sets the left-to-right order of the columns,
        // and bird beak is always enabled in this constructor.
        super(product, shelfFilter, "ITS Filter:", new Object[] { SHELF, SLOT, PORT, FACILITY }, true);
        this.viking = product;
        this.controller = controller;
        getShelfSelector().resetToUserSelectionOnNextRefresh();
        getShelfSelector().registerChanges();

        // The controller's listener is told of shelf changes so it can refresh the dependent
        // lists.
        getShelfSelector().addListener(controller.listener);

        // The caller's action is added next to RetrieveButtonListener, which addRetrieveBtn
        // already attached, so both run on a click.
        retrieveBtn.addActionListener(action);
        getFacilityCombo().addItemListener(listener);
        getSlotCombo().addItemListener(slotListener);
        getPortCombo().addItemListener(portListener);
        // Runs last so the button state reflects the UPC after all wiring is done.
        setRetrieveButton();

    }

    public FacITSView(Viking product,
            ShelfSelectorFilterI shelfFilter,
            FacITSController controller,
            Action action,
            ItemListener listener,
            ItemListener slotListener,
            ItemListener portListener,
            boolean enableBirdBeak){

        // Same wiring as the other constructor, except that the caller chooses whether bird beak
        // is shown.
        super(product, shelfFilter, "ITS Filter:", new Object[] { SHELF, SLOT, PORT, FACILITY }, enableBirdBeak);
        this.viking = product;
        this.controller = controller;
        getShelfSelector().resetToUserSelectionOnNextRefresh();
        getShelfSelector().registerChanges();

        getShelfSelector().addListener(controller.listener);

        retrieveBtn.addActionListener(action);
        getFacilityCombo().addItemListener(listener);
        getSlotCombo().addItemListener(slotListener);
        getPortCombo().addItemListener(portListener);
        setRetrieveButton();
    }

    /**
     * With a null UPC the button is left as it is; otherwise it is enabled only for a value above
     * 2, so "3" enables it and "2" disables it. A non-numeric UPC makes parseInt throw
     * NumberFormatException.
     */
    public void setRetrieveButton() {

        if(viking.getUPC() != null)
    		 if(Integer.parseInt(viking.getUPC()) > 2)
    			    retrieveBtn.setEnabled(true);
    		 else
    			  retrieveBtn.setEnabled(false);
    }

    /**
     * perform the setup
     * @param newtitle
     * @param newLabels
     * @param enableBirdbeak
     */
    @Override
    protected void init(String newtitle, Object[] newLabels, boolean enableBirdbeak)
    {
        this.level = 0;
        this.changed = 0;
        this.title = newtitle;
        this.setLayout(new BorderLayout());
        this.subPanel = new JPanel(new GridBagLayout());



        initializebirdBeak(this.title, enableBirdbeak);


        // With no labels the panel keeps only the bird beak; this return also skips
        // addRetrieveBtn, so no Retrieve button is created.
        if ((newLabels == null) || (newLabels.length == 0))
            return;

        this.level = newLabels.length;
        this.comboBoxArray = new JComboBox[this.level];
        this.comboBoxPanelArray = new JPanel[this.level];
        this.labelArray = new JLabel[this.level];

        /*
    	   * create facilitySearchPanel for use and add to main panel
    	   */

        facilitySearchPanel= new SearchComboBoxPanel<FacilityI>(CardProvisioningHelper.TOOLTIP_SEARCH_COMBO);


        this.changed = 0;
        for (int i = 0; i < this.level; ++i)
        {
            this.labelArray[i] = new JLabel(newLabels[i].toString());

            // create the combobox with a set width
            final JComboBox comboBox = createComboBox(this.labelArray[i]);
            // Keeps the combo's natural width but fixes the height at 21 to line up with the
            // Retrieve button.
            comboBox.setPreferredSize(new Dimension((int) comboBox.getPreferredSize().getWidth(), 21));

            // For the facility column the combo created above is not used, and comboBoxPanelArray
            // stays null at this index; the layout loop below checks the name so it never adds
            // that null panel.
            if(newLabels[i].toString().equals(FACILITY))
            {
            	this.comboBoxArray[i] = facilitySearchPanel.getFilterComboBox();
            	this.comboBoxArray[i].setName(newLabels[i].toString());

            	facilitySearchPanel.setEnabled(true);
            	// The facility combo gets a fixed width of 220, wider than the other combos.
            	this.comboBoxArray[i].setPreferredSize(new Dimension(220, 21));
            }
            else
            {
            	// set the combobox with label name
                this.comboBoxArray[i] = comboBox;
                this.comboBoxArray[i].setName(newLabels[i].toString());
                this.comboBoxPanelArray[i] = new JPanel(new GridLayout(1, 1));
                this.comboBoxPanelArray[i].add(this.comboBoxArray[i]);
            }
        }

        // add  the labels to the panel


        for (int i =0; i < this.level; ++i)
        {
            GridBagConstraints gbC = compConstraints();
            gbC.gridy = 0;

            // Only the first column gets a left inset of 50, which shifts the whole row to the
            // right.
            if(i==0){
            	//To allignment left for combo box.
            	gbC.insets.left =  50;
            }

            // Labels go in grid row 0 and their selectors in row 1 of the same column.
            this.subPanel.add(this.labelArray[i], gbC);

            gbC.gridy = 1;

            if(this.comboBoxArray[i].getName().equals(FACILITY ))
            {
            	this.subPanel.add(facilitySearchPanel, gbC);
            }
            else
            {
            	this.subPanel.add(this.comboBoxPanelArray[i], gbC);
            }
        }


        addRetrieveBtn();
    }

    @Override
    protected void addRetrieveBtn()
    {
        // create a retrieve button
        if (this.subPanel != null)
        {
            retrieveBtn = new JButton("Retrieve");
            retrieveBtn.addActionListener(RetrieveButtonListener);
            retrieveBtn.setPreferredSize(new Dimension(retrieveBtn.getPreferredSize().width, 21));
            btnC = compConstraints();
            // The button sits in row 1 beside the combos, anchored to the bottom right with a
            // right inset of 100.
            btnC.gridy = 1;
            btnC.fill = GridBagConstraints.NONE;
            btnC.insets.right = 100;
            btnC.anchor = GridBagConstraints.SOUTHEAST;
            this.subPanel.add(this.retrieveBtn, btnC);
        }
    }

    public MemberShelf getSelectedShelf()
    {
        return this.getShelfSelector().getSelectedItem();
    }

    public void setSelectedShelf(MemberShelf selectedShelf)
    {
        // Selection is made by shelf number, not by the MemberShelf object.
        this.getShelfSelector().setSelectedItem(selectedShelf.getShelfNumber());
    }

    public Object getSelectedFacility()
    {
       Object facObject = this.getSelectedValue(FACILITY);
       // Combo entries may be display wrappers; the wrapped object is returned so callers get the
       // real facility.
       if ( facObject instanceof EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay){
    	   return ((EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay)facObject).getObject();
       }
       return facObject;
    }

    public void setSelectedFacility(String value)
    {
        // The raw value is turned into the same display string the combo entries show, so that
        // setSelection can match it.
        setSelection(FACILITY, EquipmentAndFacilityUtil.getFacilityDisplayString(controller.getSession(), value));
    }


    public void setSelectedSlot(String value)
    {

        setSelection(SLOT, EquipmentAndFacilityUtil.getFacilityDisplayString(controller.getSession(), value));
    }

    public Object getSelectedSlot()
    {
        Object slotObject = this.getSelectedValue(SLOT);
        if ( slotObject instanceof EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay){
     	   return ((EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay)slotObject).getObject();
        }
        return slotObject;
    }


    public void setSelectedPort(String value)
    {
        setSelection(PORT, EquipmentAndFacilityUtil.getFacilityDisplayString(controller.getSession(), value));
    }

    public Object getSelectedPort()
    {
        Object porttObject = this.getSelectedValue(PORT);
        if ( porttObject instanceof EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay){
     	   return ((EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay)porttObject).getObject();
        }
        return porttObject;
    }
    
    
    

    /**
     * Sets the facility values
     */


    public void setFacilityValues()
    {
      /* disable retrieve button if no facilities in shelf */
    	
       Object[] facilities = controller.getFacilities(getSelectedShelf()).toArray();
       // Unlike setRetrieveButton, a null UPC counts as allowed here: the button is enabled when
       // the shelf has facilities and the UPC is null or above 2, and disabled otherwise.
       if(facilities.length != 0 && (viking.getUPC() == null || Integer.parseInt(viking.getUPC()) > 2)) 
	     getRetrieveButton().setEnabled(true);	 
	    else  
		  getRetrieveButton().setEnabled(false);
	       
       // copyOf into FacilityI[] throws ArrayStoreException if the controller returns any element
       // that is not a FacilityI.
       FacilityI[] searchFacs = Arrays.copyOf(facilities, facilities.length, FacilityI[].class);
       facilitySearchPanel.setModel(Arrays.asList(searchFacs));

    }
    

    /**
     * Sets the slot values
     */
    public void setSlotValues()
    {       
        Object[] slots = controller.getSlot(getSelectedShelf()).toArray();
        // Slots are wrapped by the controller so the combo shows a custom display string;
        // getSelectedSlot unwraps them again.
        setValue(SLOT, controller.copyFacilityArrayToObjectWrapperArray(slots));
    }
    /**
     * Sets the port values
     */
    public void setPortValues()
    {
        Object[] ports =controller.getPort(getSelectedShelf()).toArray();
    	setValue(PORT,controller.copyFacilityArrayToObjectWrapperArray(ports));

    }

    public void setFacilitySingleValue(FacilityI[] facs)
    {

        setValue(FACILITY, controller.copyFacilityArrayToObjectWrapperArray(facs));
    }

	/**
     * @param itsMaincontroller
     */
    public void getITSview(ITSMaincontroller itsMaincontroller)
    {
       // Adds the controller's view to this panel; the controller stays connected until
       // removeITSView is called.
       this.add(itsMaincontroller.getView());

    }

	/**
     * @param itsMaincontroller
     */
    public void removeITSView(ITSMaincontroller itsMaincontroller)
    {
        // Disconnects before the view is removed; removeITSViewWithoutDisconnect below drops only
        // the view and leaves the controller connected.
        itsMaincontroller.disconnect();
        this.remove(itsMaincontroller.getView());

    }

    public void removeITSViewWithoutDisconnect(ITSMaincontroller itsMaincontroller)
    {
        this.remove(itsMaincontroller.getView());
    }

    @Override
    public void dispose() {
    	super.dispose();
    }
	public JButton getRetrieveButton()
	{
      return retrieveBtn;
    }


    public JComboBox getFacilityCombo()
	{
        // Finds the combo by its name; this needs comboBoxArray to have been built by init, and it
        // returns null when no combo has that name.
        for (int i = 0; i < this.comboBoxArray.length; ++i)
        {
            if (this.comboBoxArray[i].getName().equals(FACILITY))
            {
                return this.comboBoxArray[i];
            }
        }

            return null;
		}

    public JComboBox getSlotCombo()
	{
        for (int i = 0; i < this.comboBoxArray.length; ++i)
        {
            if (this.comboBoxArray[i].getName().equals(SLOT))
            {
                return this.comboBoxArray[i];
            }
        }

            return null;
		}

    public JComboBox getPortCombo()
	{
        for (int i = 0; i < this.comboBoxArray.length; ++i)
        {
            if (this.comboBoxArray[i].getName().equals(PORT))
            {
                return this.comboBoxArray[i];
            }
        }

            return null;
		}



}
