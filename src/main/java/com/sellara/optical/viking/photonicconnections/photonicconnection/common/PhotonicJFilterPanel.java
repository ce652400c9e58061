package com.sellara.optical.viking.photonicconnections.photonicconnection.common;

import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.Bandwidth;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.PhotonicBandwidth;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.PhotonicFacility;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.PhotonicPayloadId;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.PhotonicPayloadRate;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.equipment.facility.VikingPayloadRate;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterPanel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 *
 * FilterPanel for Photonic Connections
 **/

public class PhotonicJFilterPanel extends ShelfSelectorFilterPanel implements ActionListener, PhotonicConnectionResourcesI {

    /**
     * @serial for compatibility between versions
     */
    private static final long serialVersionUID = 1L;

    private static class ShelfSelectorFilter implements ShelfSelectorFilterI {
        private PhotonicJFilterPanel owner;

        /**
         * A shelf is always included until start() sets the owner. stop() clears it again, so a
         * stopped panel shows every shelf.
         */
        public boolean includeShelf(MemberShelf shelf){
            if(owner == null){
                return true;
            }else{
                return owner.validateShelf(shelf);
            }
        }
        private void setOwner(PhotonicJFilterPanel aOwner){
            owner = aOwner;
        }
    }


    /**
     * RATE combo representing the RATE of the card.
     */
    public static final String RATE = smBundle.getStringSafely( "photonicConnection.RATE" );
    /**
     * SHELF combo representing the SHELF number of the card.
     */
    public static final String SHELF = smBundle.getStringSafely( "photonicConnection.SHELF" );
    /**
     * SLOT combo representing the SLOT number of the card.
     */
    public static final String SLOT = smBundle.getStringSafely( "photonicConnection.SLOT" );
    /**
     * PORT combo representing the PORT number of the card.
     */
    public static final String PORT = smBundle.getStringSafely( "photonicConnection.PORT" );

    /**
     * String representing the source port.
     */
    public static final String SOURCE_PORT = smBundle.getStringSafely( "photonicConnection.SOURCE_PORT" );
    /**
     * WAVELENGTH_GROUP combo representing the wavelength group of the user selection.
     */
    public static final String WAVELENGTH_GROUP = smBundle.getStringSafely( "photonicConnection.WAVELENGTH_GROUP" );
    /**
     * WAVELENGTH combo representing the wavelength of the user selection.
     */
    public static final String WAVELENGTH = smBundle.getStringSafely( "photonicConnection.WAVELENGTH" );
    /**
     * String to represent an UNKNOWN value.
     */
    public static final String UNKNOWN = smBundle.getStringSafely( "photonicConnection.UNKNOWN" );
    /**
     * String to represent an ALL value
     */
    public static final String ALL = smBundle.getStringSafely( "photonicConnection.ALL" );
    /**
     * The Shelf number currently being viewed in the context
     */
    public int shelfInContext = -1;
    /**
     * the initial level of the panel
     */
    private final int WAVELENGHT_GROUP = 0;
    /**
     * the Model listener for Equipment and Facility changes
     */
    protected ModelListenerI eqptFacListener;
    private String title = "Active Filter";
    protected EquipmentModelI eqpModel;
    protected PhotonicConnectionModel photonicConnectionModel;
    protected ActionListener RetrieveButtonListener;
    private boolean visualizationApp;
    private Vector listenerList = new Vector();
     /**
     * States whether this panel is currently supporting a wildcard selection for the combo boxes
     */
    protected boolean supportsWildcards = false;

    protected static final ArrayList<Integer> SLOTS = new ArrayList<>();

    /**
     * Wrapper class for the port Id, for displaying the Port Number in the combo boxes
     */
    public class PortWrapper{
        private IdI portId;
        public PortWrapper(IdI id){
            portId = id;
        }
        public String toString(){
            return Integer.toString(portId.getPort());
        }
        public IdI getPortId(){
            return portId;
        }

        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            } else {
                // Equality compares only the displayed port number, so ports with the same number
                // on different ids count as equal. hashCode follows the same rule.
                return obj.toString().equals(toString());
            }
        }

        public int hashCode() {
            return toString().hashCode();
        }
    }

    /**
     * Create a new filter panel.
     *
     * @param newtitle the new title to display over combo boxes.
     * @param newLabels the new labels for the boxes.
     * @param enableBirdbeak toggle for the boolean filter.
     */
    public PhotonicJFilterPanel(Viking vikingProduct,String newtitle, Object[] newLabels, boolean enableBirdbeak, PhotonicConnectionModel photonicConnectionModel){
        super(vikingProduct, new ShelfSelectorFilter(), newtitle, newLabels, enableBirdbeak);
        this.eqpModel = photonicConnectionModel.getEquipmentModel();
        this.photonicConnectionModel = photonicConnectionModel;
        this.visualizationApp = false;
        setAllSupport(true);
        addActionListenerToAll(this);
    }

    /**
     * Create a new filter panel.
     *
     * @param newtitle the new title to display over combo boxes.
     * @param newLabels the new labels for the boxes.
     * @param enableBirdbeak toggle for the boolean filter.
     * @param vertical true if the combo boxes should be laid out vertical.
     */
    public PhotonicJFilterPanel(Viking vikingProduct, String newtitle, Object[] newLabels, boolean enableBirdbeak, boolean vertical, PhotonicConnectionModel photonicConnectionModel){
        // The shelf selector gets its product from the model's session, not from vikingProduct.
        // This form does not enable wildcards or add the action listener.
        super((Viking)photonicConnectionModel.getCurSession(), new ShelfSelectorFilter(), newtitle,newLabels);
        this.eqpModel = photonicConnectionModel.getEquipmentModel();
        this.photonicConnectionModel = photonicConnectionModel;
        this.visualizationApp = vertical;
        initForVertical(newtitle, newLabels, enableBirdbeak);
    }
    /**
     * Initializes the panel vertically with the given labels and 'bird beak'.
     *
     * @param newtitle the title of the panel
     * @param newLabels the labels for the combo boxes.
     * @param enableBirdbeak toggles the 'bird beak' button
     */
    private void initForVertical(String newtitle, Object[] newLabels, boolean enableBirdbeak){
        //set the default search level to be developed.
        level = WAVELENGHT_GROUP;
        changed = WAVELENGHT_GROUP;
        title =  newtitle;

        //Creating the panel with a Border Layout and with a parent GridBagLayout
        setLayout(new BorderLayout());
        subPanel = new JPanel(new GridBagLayout());

        initializebirdBeak(title, enableBirdbeak);
        // With no labels, only the bird-beak part is built and no combo boxes exist.
        if(newLabels == null || newLabels.length == 0){
            return;
        }

        // level is reset to the number of labels. It indexes the combo, panel and label arrays.
        level = newLabels.length;
        comboBoxArray = new JComboBox[level];
        comboBoxPanelArray = new JPanel[level];
        labelArray = new JLabel[level];
        changed = WAVELENGHT_GROUP;

        for(int i = 0; i < level; i++){
            labelArray[i] = new JLabel(newLabels[i].toString());
            //adding the combo boxes with an empty list of items
            JComboBox comboBox = new JComboBox();
            comboBox.setPreferredSize(new Dimension(100, 21));
            comboBoxArray[i] = comboBox;
            comboBoxPanelArray[i] = new JPanel(new GridLayout(1,1));
            comboBoxPanelArray[i].add(comboBoxArray[i]);
        }

        //placing the labels and combo boxes in a two-column grid
        for(int i = 0; i < level; i++){
            GridBagConstraints lableC = new GridBagConstraints();
            lableC.gridx = 0;
            lableC.gridy = i;
            lableC.insets = new Insets(2,4,2,2);
            lableC.anchor = GridBagConstraints.EAST;
            lableC.fill = GridBagConstraints.CENTER;
            subPanel.add(labelArray[i], lableC);

            GridBagConstraints comboBoxC = new GridBagConstraints();
            comboBoxC.insets = new Insets(2,4,2,2);
            comboBoxC.gridx = 1;
            comboBoxC.gridy = i;
            comboBoxC.anchor = GridBagConstraints.WEST;
            comboBoxC.fill = GridBagConstraints.WEST;
            if(i == 0){
                // Only the first combo uses a right inset of 1.
                comboBoxC.insets.right = 1;
            }

            subPanel.add(comboBoxPanelArray[i], comboBoxC);
        }
    }

    /**
     * Returns the listener who will act upon the retrieve button.
     */
    public ActionListener getRetrieveButListener() {
    	return this.RetrieveButtonListener;
    }

    /** True once {@link #refresh()} filled the rate list. */
    private final java.util.concurrent.atomic.AtomicBoolean ratePopulated = new java.util.concurrent.atomic.AtomicBoolean(false);

    /**
     * @return whether the rate list has been filled; a filter built before that has no rate
     */
    public java.util.concurrent.atomic.AtomicBoolean isRatePopulated() {
        return ratePopulated;
    }

     /**
     * Refresh the panel
     */
	public void refresh(){
        // Nothing is done until the equipment model is present and populated.
        if((eqpModel == null) || (eqpModel != null && !eqpModel.isPopulated())){
            return;
        }

        // The optical channel and network media channel rates are offered.
        PayloadRateI rate = new PhotonicPayloadRate("OCH");
        PayloadRateI nmcRate = new PhotonicPayloadRate("NMC");
        //registering the current selection before refresh.
        Object currentRate = getSelectedValue(RATE);
        //setting the list of rates.
        Object[] comboArray= new Object[]{rate, nmcRate};
        // Listeners are detached while the combo is repopulated so that the change does not fire
        // actionPerformed again.
        removeActionListenerFromAll(this);
        setValue(RATE, comboArray);
        setSelection(RATE, currentRate);
        addActionListenerToAll(this);
        ratePopulated.set(true);
        // This is always true, since comboArray holds one element, so setShelf always runs after a
        // refresh.
        if(comboArray.length >= 0)
        {
            setShelf();
        }
    }

    /**
     * Check to see if two lists are null safe when merging.
     */
    protected Object[] mergeLists(Object[] arrayOne, Object[] arrayTwo){
        // Only arrayTwo is checked for null or empty. A null arrayOne throws NullPointerException
        // when arrayTwo has entries.
        if(arrayTwo == null || arrayTwo.length == 0){
            return arrayOne;
        }
        Object[] tempArray = new Object[arrayOne.length + arrayTwo.length];
        System.arraycopy(arrayOne, 0, tempArray,0,arrayOne.length );
        System.arraycopy(arrayTwo, 0, tempArray,arrayOne.length,arrayTwo.length);
        return tempArray;
    }

    /**
     * Returns the wildcard entries for the rate combo boxes.
     */
    protected Object[] getRateWildCards(){
        Object[] wild = new Object[1];
        wild[0] = ALL;
        return wild;
    }

    /**
     * Creates a set of TL1 AIDs that represent the filter selections.
     *
     * @return Returns all the combinations fro the current filter.
     */
    public HashMap<Object,HashSet<CharSequence>> getRetrieveAIDs(){
        String TL1ALL = smBundle.getStringSafely( "photonicConnection.ALL.TL1" );

        HashMap<Object,HashSet<CharSequence>> aidMap = new HashMap<Object,HashSet<CharSequence>>();

        Object rate = this.getSelectedValue(RATE);
        Object shelfObj = this.getSelectedValue(SHELF);
        Object slot = this.getSelectedValue(SLOT);
        Object port = this.getSelectedValue(PORT);
        Object grp = this.getSelectedValue(WAVELENGTH_GROUP);
        Object wavelength = this.getSelectedValue(WAVELENGTH);

        int shelfId = 0;
        // A shelf of ALL leaves shelfId at 0. A null shelf selection throws NullPointerException
        // here.
        if(!shelfObj.toString().equals(ALL))
        {
            shelfId = ((MemberShelf)shelfObj).getShelfNumber();
        }

        // With no group selected, both the group and the wavelength are treated as ALL.
        if (grp == null)
        {
           grp = ALL;
           wavelength = ALL;
        }

        Object[] rateList;
        if(rate == ALL){
            rateList = this.getList(RATE);
        }
        else{
            rateList = new Object[1];
            rateList[0] = rate;
        }

        StringBuffer aidBuf = new StringBuffer();
        FacilityI[] listFacsPort = {};


        for(int rateCount = 0; rateCount < rateList.length; rateCount++)
        {
            aidBuf.setLength(0);
            HashSet<CharSequence> aidList = new HashSet<CharSequence>();
            // A shelf of ALL gives a single AID for the whole system. In that case the
            // StringBuffer itself is stored, not its text, so it mirrors the buffer's later
            // contents.
            if(shelfObj.toString().equals(ALL)){
               aidBuf.append(TL1ALL);
               aidList.add(aidBuf);
               // The key is the selected rate, not the rate from rateList. When the rate is ALL,
               // every pass overwrites the same entry, and the map ends with one key.
               aidMap.put(rate, aidList);
            }

            else{
                aidBuf.append(rate);
                aidBuf.append("-").append(shelfId);
                if(slot == ALL)
                {
                    aidBuf.append("-").append(TL1ALL);
                    aidList.add(aidBuf.toString());
                    aidMap.put(rate, aidList);
                }

                else
                {
                    aidBuf.append("-").append(((Id)slot).getSlot());
                    if(port == ALL){
                        aidBuf.append("-").append(TL1ALL);
                        aidList.add(aidBuf.toString());
                        aidMap.put(rate, aidList);

                    }else{
                        aidBuf.append("-").append(port.toString());
                        aidBuf.append('-').append(TL1ALL);
                        aidList.add(aidBuf.toString());
                        aidMap.put(rate, aidList);

                    }
                }
            }
        }
        return aidMap;
    }



    /**
     * Helps to find the selected facility based on the Combo box selection.
     * Returns the facility in the selected SLOT, PORT and SUBPORT.
     *
     * @return FacilityI instance of the selected facility.
     */
    protected FacilityI getSelectedFacility(){
        Object facId = getSelectedValue(PORT);
        Object rate = getSelectedValue(RATE);
        if(facId instanceof PortWrapper)
        {
            FacilityI[] fac = photonicConnectionModel.getOchFacilities(((PortWrapper)this.getSelectedValue(PORT)).getPortId());
            for(int i=0; i<fac.length; i++)
            {
                // A concrete rate returns the first facility that supports it. With the ALL rate,
                // the first facility that has any supported payload is returned.
                if(rate != ALL && fac[i] != null && fac[i].isPayloadRateSupported((PayloadRateI)rate))
                {
                    return fac[i];
                }
                if(!(rate instanceof PayloadRateI) && fac[i] != null && fac[i].getRate().getSupportedPayloads().length > 0)
                {
                    return fac[i];
                }
            }
        }

        return null;
    }



    /**
     * Create an action command if we understand the source.
    * @param e the action event that caused this method
    */
    public void actionPerformed (ActionEvent e) {
        //Action listener should only act on the commands from combo boxes.
        if(e.getSource() instanceof JComboBox){
            JComboBox box = (JComboBox) e.getSource();
            String boxName = box.getName();
            // Each combo box refreshes only the boxes after it: rate, then shelf, then slot, then
            // port, then group, then wavelength.
            if(RATE.equals(boxName)){
                setShelf();
            }
            else if (SHELF.equals(boxName)) {
                setSlots();
            }
            else if(SLOT.equals(boxName)){
                // This guard keeps the cast of the shelf in setPort away from a null value.
                if(getSelectedValue(SHELF) != null)
                    setPort();
            }
            else if(PORT.equals(boxName)){
                setWavelengthGroup();
            }
            else if (WAVELENGTH_GROUP.equals(boxName))
            {
                setWavelength();
            }

            // Fire the actionPerformance to listeners
            this.fireFilterChanged(e);
            // Every combo change re-enables the retrieve button and notifies the registered filter
            // listeners.
            this.setRetrievedBtnEnabled(true);
        }

    }
    /**
     * Method Description:
     * fires the action performed to registered listeners.
     * @param event ActionEvent
     */
    protected void fireFilterChanged(ActionEvent event)
    {
        Enumeration e = listenerList.elements();
        ActionListener aListener = null;
        while(e.hasMoreElements())
        {
            aListener = (ActionListener)e.nextElement();
            aListener.actionPerformed(event);
        }
    }

    /**
     * Toggles the support for the wildcard values in the combo boxes.
     *
     *
     * @param all will enable the wildcard characters when true
     */
    public void setAllSupport(boolean all){
        supportsWildcards = all;
    }

    /**
     * Sets the shelf value by calling the shelf combox.
     *
     * @param aShelf the shelf that should be set to the combo box
     */
    public void setShelfValue(int aShelf){
        if(getShelfSelector() == null){
            return;
        }
        getShelfSelector().setShelf(aShelf);
    }

    /**
    * When then shelf is changed the slots need to be recalculated. and the ports PayloadIDs have to be changed.
    * to match the new shelf.
    **/
    public void setShelf(){
        if(getShelfSelector() != null){
            //calling the shelf selector to get the list of shelfs.
            removeActionListenerFromAll(this);
            getShelfSelector().refreshDisplayList();
            getShelfSelector().setSupportsAllShelves(true);
            addActionListenerToAll(this);
        }
        // The cascade always continues: a shelf change leads to slots, then ports, then wavelength
        // groups, then wavelengths.
        setSlots();
    }

    /**
     * Set the slots on the filter depending on the shelf selected.
     */
    public void setSlots(){
        Object currentRate = getSelectedValue(RATE);
        Object currentShelf = getSelectedValue(SHELF);
        Object currentSlot = getSelectedValue(SLOT);
        TreeSet<Id> slots = new TreeSet<Id>(new SlotComparator());

        // Integer.MAX_VALUE stays only when the shelf is ALL or null, and then the slot lookup
        // below is skipped.
        int shelf = Integer.MAX_VALUE;

        if (currentShelf != null && !currentShelf.toString().equals(ALL))
        {
            try
            {
                shelf = ((MemberShelf) currentShelf).getShelfNumber();
            }
            catch (NumberFormatException e)
            {
            }
        }
        if (currentShelf != null && !currentShelf.toString().equals(ALL))
        {
            List<Integer> slotList = ((EquipmentModel) eqpModel).getAdapter().getSlotList(shelf);
            if (slotList != null)
            {
                // SLOTS is static, so every panel shares it. validateShelf reads whatever the last
                // setSlots call on any panel stored. A null slot list keeps the previous contents.
                SLOTS.clear();
                for(Integer i:slotList)
                {
                    SLOTS.add(i);
                }
            }
            for (Integer slotCount : SLOTS)
            {
                VikingId idWithShelfandSlot = new VikingId(slotCount, shelf, true);
                FacilityI[] facList = photonicConnectionModel.getOchFacilities(idWithShelfandSlot);
                if (facList != null)
                {
                    for (int facCount = 0; facCount < facList.length; facCount++)
                    {
                        // Slots are gathered only when a concrete PayloadRateI is selected. With
                        // the ALL rate the slot list holds just the wildcard.
                        if (currentRate instanceof PayloadRateI)
                        {
                            FacilityI fac = facList[facCount];
                            EquipmentI[] arrayEqp = eqpModel.getEquipmentforSlot(idWithShelfandSlot);
                            for(EquipmentI aEqp:arrayEqp)
                            {
                                // A LIM card adds the slot only when an OTS record names the same
                                // shelf and slot and its SUBTYPE is not DIOADM. With no OTS model,
                                // every LIM card adds the slot.
                                if(fac != null && aEqp.getType().getKey().equalsIgnoreCase("LIM"))
                                {
                                    if(photonicConnectionModel.getOtsModel() != null)
                                    {
                                        Collection<PropertiesI> otsValue = photonicConnectionModel.getOtsModel().getData();
                                        Iterator<PropertiesI> it = otsValue.iterator();
                                        while(it.hasNext())
                                        {
                                            VikingProperties model = (VikingProperties)it.next();
                                            String otsLIM = model.getProperty("LIM");
                                            if(otsLIM != null)
                                            {
                                                String[] otsLIMTemp = otsLIM.split("-");
                                                // The LIM property is split on "-" and its second
                                                // and third fields are compared with the card's
                                                // shelf and slot. A value with fewer than three
                                                // fields throws ArrayIndexOutOfBoundsException, and
                                                // a null SUBTYPE throws NullPointerException.
                                                if(otsLIMTemp[1].equalsIgnoreCase(String.valueOf(aEqp.getId().getShelfId())) && otsLIMTemp[2].equalsIgnoreCase(aEqp.getId().getSlotString()) && !model.getProperty("SUBTYPE").equalsIgnoreCase("DIOADM")){
                                                    Id slotId = VikingId.getSlotId(facList[facCount].getId());
                                                    addSlot(facCount, slotId, facList, slots);
                                                    // Stops at the first qualifying equipment, so each
                                                    // facility adds its slot once even when several
                                                    // cards in the slot qualify.
                                                    break;
                                                }
                                            }
                                        }
                                    } else {
                                        Id slotId = VikingId.getSlotId(facList[facCount].getId());
                                        addSlot(facCount, slotId, facList, slots);
                                        break;
                                    }
                                }else if(fac != null && supportedEquipList.contains(aEqp.getType().getKey()))
                                {
                                    Id slotId = VikingId.getSlotId(facList[facCount].getId());
                                    addSlot(facCount, slotId, facList, slots);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        Object[] comboArray = slots.toArray();
        //Placing the wildcard ALL into the combo box at position[0]
        if(supportsWildcards){
            comboArray = mergeLists(getSlotWildCards(), comboArray);
        }

        // Only RetrieveButtonListener is detached here, so the panel's own listener may still
        // react to the new items.
        removeActionListenerFromAll(RetrieveButtonListener);
        setValue(SLOT, comboArray);
        setSelection(SLOT, currentSlot);
        addActionListenerToAll(RetrieveButtonListener);
        // Ports are rebuilt only when a shelf is selected, because setPort casts the shelf to
        // MemberShelf.
        if(getSelectedValue(SHELF) != null)
            setPort();
    }

    private void addSlot(int facCount, Id slotId, FacilityI[] facList, TreeSet<Id> slots)
    {
        slotId.setDisplayShelfID(false);
        slots.add(slotId);
    }


    /**
     * Returns wildcard entries for the slot combo boxes
     */
    protected Object[] getSlotWildCards(){
        Object[] wild = new Object[1];
        wild[0] = ALL;
        return wild;
    }

    /**
     * Check to see if the combo boxes should show this facility and/or equipment.
     *
     * @param eqp equipment to validate
     * @param fac facility to validate
     * @param selectedRate rate to validate against.
     * @return true if the item should be shown on the list
     */
    private boolean validateSlotEntry(EquipmentI eqp, FacilityI fac, Object selectedRate){
	    if(selectedRate instanceof PayloadRateI){
            PayloadRateI payRate = (PayloadRateI) selectedRate;
            if(fac.isPayloadRateSupported(payRate))
                return true;

        }
        else if(!(selectedRate instanceof PayloadRateI)){
            return(fac.getRate().getSupportedPayloads().length > 0);
        }
        return false;
    }

    /**
     * Sets the values for the port set.
     */
    public void setPort(){

        Object currentRate = getSelectedValue(RATE);
        Object currentShelf = getSelectedValue(SHELF);
        // The shelf selection must be a MemberShelf. Callers only reach this method after checking
        // that a shelf is selected.
        int shelf = ((MemberShelf) currentShelf).getShelfNumber();
        Object currentSlot = getSelectedValue(SLOT);

        Object currentPort = getSelectedValue(PORT);
        TreeSet<PortWrapper> ports = new TreeSet<PortWrapper>(new SlotComparator());

        if(currentRate != null){
            if(currentSlot instanceof Id){
                Id slotId = (Id)currentSlot;
                VikingId idWithShelfandSlot = new VikingId(((Id) currentSlot).getSlot(), shelf, true);

                // fetching details from the och facilities of the slot
                FacilityI[] facList = photonicConnectionModel.getOchFacilities(idWithShelfandSlot);
                for(int facCount = 0; facCount < facList.length; facCount++){
                    if(facList[facCount] != null )
                    {
                        // The lookup may return facilities from other slots, so only those whose
                        // slot matches the selected slot become ports.
                        if(facList[facCount].getId().getSlot() == slotId.getSlot())
                            ports.add(new PortWrapper(facList[facCount].getId()));
                    }
                }
            }

        }

        Object[] comboArray = ports.toArray();
        //Placing the wildcard ALL into the combo box at position[0]
        if(supportsWildcards){
            comboArray = mergeLists(getPortWildCards(), comboArray);
        }

        removeActionListenerFromAll(RetrieveButtonListener);
        setValue(PORT, comboArray);
        setSelection(PORT,currentPort );
        addActionListenerToAll(RetrieveButtonListener);
        setWavelengthGroup();

    }

    /**
     * Returns the wildcard entries for the port combo boxes
     */
    protected Object[] getPortWildCards(){
        Object[] wild = new Object[1];
        wild[0] = ALL;
        return wild;
    }


        /**
        * Check to see if the combo boxes should show this facility and/or equipment.
        *
        * @param eqp equipment to validate
        * @param fac facility to validate
        * @param selectedRate rate to validate against.
        * @return true if the item should be shown on the list
        */
        private boolean validatePortEntry(EquipmentI eqp, FacilityI fac, Object selectedRate){
            //@TODO This could include a validation for port facilities also.
            return validateSlotEntry(eqp, fac, selectedRate);
        }

        /**
         * Sets the values for the Wavelenght Group set.
         */
        public void setWavelengthGroup(){
            Object currentRate = getSelectedValue(RATE);
            Object currentShelf = getSelectedValue(SHELF);
            // The shelf selection must be a MemberShelf here, because an ALL or null shelf fails
            // the cast. setWavelength relies on the same condition.
            int shelf = ((MemberShelf) currentShelf).getShelfNumber();
            Object currentSlot = getSelectedValue(SLOT);

            Object currentPort = getSelectedValue(PORT);
            Object currentWavelengthGroup = getSelectedValue(WAVELENGTH_GROUP);
            TreeSet<Integer> wavelengthGroups = new TreeSet<Integer>(new SlotComparator());

            if(visualizationApp)
            {
                setEnabled(WAVELENGTH_GROUP,true);
            }
            else
            {
                // An ALL port clears the group list and disables both wavelength boxes. In
                // visualization mode the boxes stay enabled and the group list is left empty.
                if(currentPort == ALL)
                {
                    setEnabled(WAVELENGTH_GROUP,false);
                    setEnabled(WAVELENGTH,false);
                   }
                else
                {
                    setEnabled(WAVELENGTH_GROUP,true);
                    setEnabled(WAVELENGTH,true);

                    // The wavelength groups are the fixed range 1 to 9 and do not depend on the
                    // equipment. They are only offered when a single port is selected.
                    for(int group = 1; group <= 9; group++)
                    {
                        wavelengthGroups.add(group);
                    }
                }
            }
                    
            Object[] comboArray = wavelengthGroups.toArray();

            //Placing the wildcard ALL into the combo box at position[0]
            if(supportsWildcards){
                comboArray = mergeLists(getPortWildCards(), comboArray);
            }

            removeActionListenerFromAll(RetrieveButtonListener);
            setValue(WAVELENGTH_GROUP, comboArray);
            setSelection(WAVELENGTH_GROUP, currentWavelengthGroup );
            addActionListenerToAll(RetrieveButtonListener);
        setWavelength();
        }

        /**
         * Sets the values for the Wavelength set.
         */
        public void setWavelength(){

            Object currentRate = getSelectedValue(RATE);
            Object currentShelf = getSelectedValue(SHELF);
            int shelf = ((MemberShelf) currentShelf).getShelfNumber();
            Object currentSlot = getSelectedValue(SLOT);

            Object currentPort = getSelectedValue(PORT);
            Object currentWavelengthGroup = getSelectedValue(WAVELENGTH_GROUP);
            Object currentWavelength = getSelectedValue(WAVELENGTH);
            TreeSet<PhotonicPayloadId> wavelengths = new TreeSet<PhotonicPayloadId>(new SlotComparator());


            // This expects the slot to be an Id and the port to be a PortWrapper whenever a group
            // is chosen, since the casts below are unchecked.
            if(currentWavelengthGroup != null && !currentWavelengthGroup.toString().equalsIgnoreCase(ALL))
            {
                VikingId idWithShelfandSlot = new VikingId(((Id) currentSlot).getSlot(), shelf, true);
                FacilityI[] facList = photonicConnectionModel.getOchFacilities(idWithShelfandSlot);
                Id slotId = (Id)currentSlot;
                PayloadRateI rate = (PayloadRateI)currentRate;
                int i = 0;
                for(int facCount = 0; facCount < facList.length; facCount++){
                    boolean breakFromOuterLoop = false;

                    if(facList[facCount] instanceof PhotonicFacility){
                        if(facList[facCount].getId().getPort() == ((PortWrapper)currentPort).getPortId().getPort())
                        {
                            Bandwidth wavelength = facList[facCount].getBandwidth();
                            if(wavelength instanceof PhotonicBandwidth)
                            {
                                // The inner list does not depend on i, so repeated passes add the
                                // same ids again. The TreeSet drops the duplicates.
                                for(i = 0; i<wavelength.getALLChannelValues(null, rate, 0).length; i++)
                                {
                                    List<PhotonicPayloadId> payloadIds = ((PhotonicBandwidth)wavelength).getPayloadIds();
                                    Iterator<PhotonicPayloadId> j = payloadIds.iterator();
                                    while(j.hasNext()){
                                        PhotonicPayloadId obj;
                                        obj = j.next();
                                        int[] value;
                                        value = obj.getValues();
                                        // value[0] holds the wavelength group number. Entries
                                        // whose text is "0" are never listed.
                                        if(value[0] == ((Integer)currentWavelengthGroup).intValue() && !"0".equalsIgnoreCase(obj.toString())){
                                            wavelengths.add(obj);
                                            breakFromOuterLoop = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Only the first facility on the selected port that yields a match in the
                    // group is used.
                    if(breakFromOuterLoop)
                        break;
                }
            }  
                Object[] comboArray = wavelengths.toArray();

                //Placing the wildcard ALL into the combo box at position[0]
                if(supportsWildcards){
                    comboArray = mergeLists(getPortWildCards(), comboArray);
                }

                removeActionListenerFromAll(RetrieveButtonListener);
                setValue(WAVELENGTH, comboArray);
                setSelection(WAVELENGTH, currentWavelength);
                addActionListenerToAll(RetrieveButtonListener);
        }




        /**
         * The shelf combo boxes will be filtered depending on whether
         * och facilities exist in the currently selected members shelf.
         *
         * @param member the shelf that will be displayed in the shelf combo box.
         * @return true if the shelf combo box should display this shelf.
         */
        protected boolean validateShelf(MemberShelf member){
            if(member == null || member.toString().equalsIgnoreCase(ALL)){
                return true;
            }

            int shelfNumber = member.getShelfNumber();
            FacilityI[] facList = null;
            // only the first known slot is checked
            for (Integer slotCount : SLOTS)
            {
                VikingId idWithShelfandSlot = new VikingId(slotCount, shelfNumber, true);
                facList = photonicConnectionModel.getOchFacilities(idWithShelfandSlot);
                if(facList == null){
                    return false;
                }
                else
                {
                    return true;
                }
            }
            return true;
        }



    /**
     * Returns the currently selected payload rate.
     *
     * @return The payload rate that was selected
     * @see VikingPayloadRate
     */
    public PayloadRateI getSelectedRate(){
        Object rateObj = this.getSelectedValue(RATE);
        VikingPayloadRate rate = null;
        if(rateObj instanceof VikingPayloadRate){
            // A clone is returned, so setting the display mode does not change the item held in
            // the combo.
            rate = (VikingPayloadRate) ((VikingPayloadRate) rateObj).clone();
        }
        FacilityI fac = getSelectedFacility();

        if(rate != null && fac != null)
            rate.setDisplayMode(fac.getMode());
        
        return rate;
    }

    public JComboBox[] getComboBoxArray(){
        return comboBoxArray;
    }

    /**
     * Sets the value for the slot number.
     *
     * @param slot is the selected slot.
     */
    public void setSlotValue(String slot)
    {
        this.setSelection(SLOT, slot);
    }


    /**
     * Sets the value for the port number.
     *
     * @param port is the selected port.
     */
    public void setPortValue(String port)
    {
        this.setSelection(PORT, port);
    }


    /**
     * Set the default values on the combo by using the object values.
     *
     * @param filter the object with values to be used as selection defaults.
     */
    public void setFilterSelection(ModelFilterI filter)
    {
        this.setSelection(RATE, filter.getProperty(RATE));
        Object shelfProperty = filter.getProperty(SHELF);
        try
        {
            if (shelfProperty instanceof MemberShelf){
                this.setShelfValue(((MemberShelf)shelfProperty).getShelfNumber());
            }
            else if (shelfProperty != null)
            {
                // A non-MemberShelf property is parsed as a number. A parse failure is logged, and
                // the slot and port are still applied.
                this.setShelfValue(Integer.parseInt(shelfProperty.toString()));
            }
        }
        catch (NumberFormatException e)
        {
            Context.logError("EquipmentRateFilter.setFilterSelection() could not set Shelf from ModelFilterI property.", e);
        }
        this.setSelection(SLOT, filter.getProperty(SLOT));
        this.setSelection(PORT, filter.getProperty(PORT));

    }

    /**
     * Sets the combo item values based on the given facility.
     *
     * @param fac the facility used to set the combo selections.
     */
    public void setFilter(FacilityI fac){
        if(fac == null) return;
        Object rate = getSelectedValue(RATE);
        
        // get the slot in which the facility used to be
        EquipmentI eqp = eqpModel.findEquipment(fac);
        // For pluggable equipment, the slot's equipment is used instead, because its id supplies
        // the shelf and slot.
        if(eqp != null && eqp.getType().isPluggable()){
            eqp = eqpModel.findEquipment(new Id(fac.getId().getSlot()));
        }
        if(eqp == null){
            return;
        }
        
        // If the current rate is not supported, the first rate in the list that the facility
        // supports is selected before the shelf, slot and port. If no rate qualifies, nothing
        // changes.
        if(!(rate instanceof PayloadRateI) ||
            !fac.isPayloadRateSupported((PayloadRateI)rate)){
            Object[] rates = getList(RATE);
            for(int i = 0; i < rates.length; i++){
                if(rates[i] instanceof PayloadRateI &&
                    fac.isPayloadRateSupported((PayloadRateI)rates[i])){
                    setSelection(RATE, rates[i]);
                    setShelfValue(eqp.getId().getShelfId());
                    setSelection(SLOT, eqp.getId().getSlot());
                    setSelection(PORT, new PortWrapper(fac.getId()));
                    break;
                }
            }
        }else{
            setShelfValue(eqp.getId().getShelfId());
            setSelection(SLOT, eqp.getId().getSlot());
            setSelection(PORT, new PortWrapper(fac.getId()));
        }
        
        
        
    }

    /**
     * The Model Listener for Equipment and facility Changes.
     *
     * @return the Model Listener for Equipment and facility Changes.
     */
    protected ModelListenerI getEqpFacChangeListener(){
        // The listener is created once and reused, so stop() removes the same instance that
        // start() added.
        if(eqptFacListener == null){
            eqptFacListener = new ModelListenerI()
            {
                private Runnable refreshRunnable = new Runnable()
                {
                    public void run()
                    {
                        refresh();
                    }
                };

                public void modelChanged(Object aModel, Object obj)
                {
                    if (aModel instanceof EquipmentModelI)
                    {
                        // The event object is cast to EquipmentModelChanged without a check.
                        List addedObjects = ((EquipmentModelChanged) obj).getAddedObjs();
                        List attChangedObjects = ((EquipmentModelChanged) obj).getAttributesChangesObjs();
                        List deletedObjects = ((EquipmentModelChanged) obj).getDeletedObjs();

                        // Additions or deletions always trigger a refresh. Attribute changes
                        // trigger one only for facilities of family 2.
                        if (!addedObjects.isEmpty() || !deletedObjects.isEmpty())
                        {
                            // Something was added to/removed from the model,
                            // so the filter is updated.
                            SwingUtilities.invokeLater(refreshRunnable);
                        }
                        else if (!attChangedObjects.isEmpty())
                        {
                            // Only attribute changes on facilities of family 2 trigger a refresh
                            for (Object fac:attChangedObjects)
                            {
                                if ((fac instanceof FacilityI) && (((FacilityI)fac).getFamily() == 2))
                                {
                                    SwingUtilities.invokeLater(refreshRunnable);
                                    break;
                                }
                            }
                        }
                    }
                }

                public void modelDisposed(Object aModel, Object obj)
                {
                }

                public void modelRefreshed(Object aModel, Object obj)
                {
                    if (aModel instanceof EquipmentModelI)
                    {
                        SwingUtilities.invokeLater(refreshRunnable);
                    }
                }

                public void modelError(Object aModel, Object obj)
                {
                    if (aModel instanceof EquipmentModelI)
                    {
                        SwingUtilities.invokeLater(refreshRunnable);
                    }
                }
            };
        }

        return eqptFacListener;
    }

    /**
     * Starts the filter panel.  Should be called as part of the menu start
     * up process.  The listeners that are started should be removed when the
     * stop() method is called.
     */
    public void start(){
        //registering the model listener for any changes in equipment,
        //changes in data or exceptions from that model.
        eqpModel.addModelListener(getEqpFacChangeListener());
        if(getShelfSelector() != null){
            ShelfSelectorFilterI filter = getFilter();
            // The owner is set only on this panel's own filter type, so that validateShelf runs
            // only while the panel is started.
            if(filter instanceof PhotonicJFilterPanel.ShelfSelectorFilter){
                ((PhotonicJFilterPanel.ShelfSelectorFilter)filter).setOwner(this);
            }
            // The owner must be set before registering changes, so the first shelf list is already
            // filtered.
            getShelfSelector().registerChanges();
        }
    }

    /**
     * Stops the filter panel.  Should be called as part of the menu shutdown
     * process.  Should release any listeners and memory that is being
     * occupied by this filter panel.
     */
    public void stop(){
        //Removing the model listener
        eqpModel.removeModelListener(getEqpFacChangeListener());
        if(getShelfSelector() != null){
            getShelfSelector().deregisterChanges();
            ShelfSelectorFilterI filter = getFilter();
            if(filter instanceof PhotonicJFilterPanel.ShelfSelectorFilter){
                ((PhotonicJFilterPanel.ShelfSelectorFilter)filter).setOwner(null);
            }
        }
    }


    /**
     * Dispose the panel and the objects that are created
     */
    public void dispose(){

        // The listener list is set to null after clearing, so calling fireFilterChanged after
        // dispose throws NullPointerException.
        if(listenerList != null){
            listenerList.clear();
            listenerList = null;
        }

        super.dispose();
    }
}
