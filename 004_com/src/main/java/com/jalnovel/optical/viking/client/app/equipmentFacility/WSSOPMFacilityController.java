/*
 * Drives the facility table and the add/edit provisioning dialogs for one kind of photonic
 * equipment, extending PhotonicFacilityController with rules for CHC, SSC, OPTMON, ADJ and AMP
 * facilities. After the base class builds a panel, the add and edit views prune the PORT, SUBPORT
 * and INDEX choices that existing facilities already use. On flexible-grid equipment they also
 * generate the MINFREQ, MAXFREQ, CHCWIDTH and frequency-limit combos on a 0.00625 step between the
 * C-band edges. One shared FlexComboListener keeps those combos consistent, and every programmatic
 * update detaches it first and reattaches it afterwards so updates do not cascade. Changed data is
 * filtered and range-checked before the base OK/Apply logic runs, and CHC edits to in-service
 * facilities ask for confirmation. Button states and bias-commit commands are driven from the
 * selected facilities.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentTypeI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.operation.CmmtCHCBiasCmd;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.cmmtSscBias.CMMTSSCBIASEventDelegate;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.widgets.PanelObjectInfo;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.ComboBox;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class WSSOPMFacilityController extends PhotonicFacilityController {

	/**
	 * These constants are used only for parameter-list membership tests and as keys for looking up
	 * panel fields; they are never sent anywhere.
	 */
	private static final Constant PORT = new Constant("PORT");
	private static final Constant SUBPORT = new Constant("SUBPORT");
	private static final Constant INDEX = new Constant("INDEX");
	
	/**
	 * Set to true by the CHC OK/Apply handlers when an edited value differs from the facility's
	 * stored value; the in-service confirmation dialog is only considered when it is true.
	 */
	boolean isElementPresent = false;
	/**
	 * Every SUBPORT choice the add panel offered before filtering, filled by populateSubportSet.
	 * populatePortCombobox compares each port's used subports against its size, and
	 * updateSubportCombo rebuilds the SUBPORT combo from it on each port change. Being a HashSet,
	 * refilling it on a later dialog adds no duplicates.
	 */
	private Set<ConstantI> subPortSet = new HashSet<ConstantI>();
	 /**
	  * Viking model from the equipment controller; it is handed to the flexible-grid table model
	  * and used to reach the member shelf model when WSS far-end addresses are listed.
	  */
	 private Viking product = null; 
	 /**
	  * Kept alongside the base class copy so CHC bias commands and the SSC bias event delegate
	  * receive the model this controller was constructed with.
	  */
	 private EquipmentFacilityModelI model;
	 
	 /**CBand Start Power in THZ**/
	 private final static double cBandStart = 191.325;
	 /**CBand End Power in THZ**/
	 private final static double cBandEnd = 196.125;
	 
	 /**CHC Channel Width**/
	 private final static double chcWidth = 37.5;
	 
	 /**Max CHC Width**/
	 private final static String maxChcWidth = "500";
	 
	 /**
	  * One listener instance shared by all searchable combos of the current flexible-grid panel,
	  * recreated in createProvPanel. Code that calls removeAllItems, setModel or setSelectedItem
	  * removes it first and adds it back afterwards, otherwise each change would fire
	  * itemStateChanged and recurse into the same recalculation.
	  */
	 private FlexComboListener flexComboListner=null;
	 
	public WSSOPMFacilityController(DoubleTableControllerI view, EquipmentFacilityModelI model,
			DefaultEquipmentController eqpControl) {
		// The base controller is initialised first; only then is the Viking model taken from the
		// equipment controller.
		super(view, model, eqpControl);
		product = eqpControl.getVikingModel();
		 this.model = model;
	}

	/**
	 * Swing listener on the edit panel's CHCMODE combo; it acts only in mode 1, where switching
	 * between LOSS and POWER toggles which target field is editable.
	 */
	protected class CHCModeListener implements ActionListener {
		
		public void actionPerformed(final java.awt.event.ActionEvent e) {
			if (provMode == 1) {
				 handleCHCEditParameters();
				}
		}
	}

	/**
	 * Although named for JavaFX, this is a Swing ActionListener; in mode 1 it applies the CHCMODE
	 * rules to the JavaFX show-facilities panel instead.
	 */
	protected class CHCModeListenerFx implements ActionListener {
		
		public void actionPerformed(final java.awt.event.ActionEvent e) {
                        if (provMode == 1) {
				handleCHCEditParametersFx();
			}
		}
	}
	 
	/**
	 * delegate interface to display various panels in the dialog box.
	 * 
	 * @param pPanel
	 *            the provisioning panel object
	 */
	@Override
	protected void loadAddView(final FacProvPanel pPanel) {
		// The panel-specific adjustments need a panel; the three calls at the end of the method
		// still run when it is null.
		if (pPanel != null) {
			// A missing equipment type becomes an empty string so the later TYPE12/TYPE9
			// comparisons are simply false.
			String eqpType = (EquipmentAndFacilityUtil
					.getType(currentEqp) != null) ? (EquipmentAndFacilityUtil
					.getType(currentEqp)) : "";
			Constant eqptProfile = (Constant) currentEqp.getAttributes().
			        getPropertyValue("EQPTPROFILE");

			// TYPE12 branch: both PORT and SUBPORT combos must exist, because a port counts as
			// full only when all of its subports are in use.
			if (eqpType.equals("TYPE12")
					&& pPanel.getParameterList().contains(PORT)
					&& pPanel.getParameterList().contains(SUBPORT)
					&& (((JComboBox<?>) pPanel.getObject("SUBPORT")) != null)
					&& (((JComboBox<?>) pPanel.getObject("PORT")) != null)) {

				final JComboBox portCombo = (JComboBox) pPanel
						.getObject("PORT");
				final JComboBox subportCombo = (JComboBox) pPanel
						.getObject("SUBPORT");

					// Order matters: subPortSet must capture the untouched SUBPORT list before
					// populatePortCombobox decides which ports are full and before used subports
					// are removed from the combo.
					populateSubportSet(subportCombo);
					
					populatePortCombobox(pPanel);

					setSelectedPortAndSubportCombobox(pPanel);

					// Sets the LOSTHRES field for the initial selection; both casts assume the
					// port and subport combos have a selected item after the previous step.
					setLOSThresholdValues(pPanel, ((ConstantI) portCombo
							.getSelectedItem()).getKey(), ((ConstantI) subportCombo
							.getSelectedItem()).getKey(), true);

					// A port change first restores and re-filters the subport list for the new
					// port, then re-evaluates LOSTHRES, since the threshold rule depends on the
					// newly selected subport.
					portCombo.addItemListener(new ItemListener() {
						public void itemStateChanged(final ItemEvent e) {
							setSelectedPortAndSubportCombobox(pPanel);
							setLOSThresholdValues(pPanel, ((ConstantI) portCombo
									.getSelectedItem()).getKey(),
									((ConstantI) subportCombo.getSelectedItem())
											.getKey(), true);
						}
					});

					// A subport change only affects LOSTHRES, because on ports 5 to 8 the field is
					// shown only when a real subport is chosen.
					subportCombo.addItemListener(new ItemListener() {
						public void itemStateChanged(final ItemEvent e) {
							setLOSThresholdValues(pPanel, ((ConstantI) portCombo
									.getSelectedItem()).getKey(),
									((ConstantI) subportCombo.getSelectedItem())
											.getKey(), true);
						}
					});

			} 
			
			else if (pPanel.getParameterList().contains(PORT)) {
			    // Other equipment types: the PORT combo holds sub-slot numbers, and those taken by
			    // existing facilities are removed.
			    JComboBox<?> portCombo =  null;
			    if(pPanel.getObject(PORT.getKey()) instanceof JComboBox<?>){
			        portCombo =  (JComboBox<?>) pPanel.getObject(PORT.getKey()) ;
			    }
			    if(currentEqp != null && portCombo != null){
			        FacilityI[] fac = currentEqp.getFacilities();
			        if(fac != null){
			            for(int k = 0; k < fac.length; k ++){
			                // The combo item is matched by a Constant built from the sub-slot
			                // number, so removeItem depends on Constant equality with the combo
			                // entries.
			                Constant subSlot = new Constant(Integer.toString(fac[k].getId().getSubSlot()));
			                // Sub-slots 1, 2, 21, 22 and 24 may host one facility per rate: when
			                // adding OPTMON, an existing ADJ on sub-slot 1 leaves 1 available,
			                // while an existing OPTMON there removes it.
			                if(("ADJ".equals(currentFacRate.getKey()) 
			                        || "OPTMON".equals(currentFacRate.getKey()))
			                        && (fac[k].getId().getSubSlot() == 1 || fac[k].getId().getSubSlot() == 2
			                            || fac[k].getId().getSubSlot() == 21 || fac[k].getId().getSubSlot() == 22 
			                            || fac[k].getId().getSubSlot() == 24)){
			                        
			                        // Removed only when the existing facility's rate equals the
			                        // rate being added.
			                        if("ADJ".equals(fac[k].getRate().getKey()) && "ADJ".equals(currentFacRate.getKey()))
			                            portCombo.removeItem(subSlot);
			                        
			                        else if ("OPTMON".equals(fac[k].getRate().getKey()) && "OPTMON".equals(currentFacRate.getKey()))
			                            portCombo.removeItem(subSlot);
			                }
			                else if(("ADJ".equals(currentFacRate.getKey()) || "AMP".equals(currentFacRate.getKey()))
			                        && fac[k].getId().getSubSlot() == 21) {
			                        
			                        if("ADJ".equals(fac[k].getRate().getKey()) && "ADJ".equals(currentFacRate.getKey()))
                                        portCombo.removeItem(subSlot);
			                        
			                        else if ("AMP".equals(fac[k].getRate().getKey()) && "AMP".equals(currentFacRate.getKey()))
			                            portCombo.removeItem(subSlot);
			                }
			                else {
			                    // Any other used sub-slot is unavailable regardless of rate.
			                    portCombo.removeItem(subSlot);
			                }
			                
			            }
			        }
			        // Select the first remaining choice so a removed value never stays selected;
			        // when every sub-slot is taken the combo is left empty.
			        if(portCombo.getItemCount() != 0){
			            portCombo.setSelectedIndex(0);
			        }
			       
			    }
			}
			// Flexible-grid CHC add on TYPE9 equipment with PORT and INDEX combos present.
			if(currentFacRate != null){
			    if ((currentFacRate.getKey()).equals("CHC") &&
                        eqptProfile != null && (eqptProfile.getKey()).equals("FLEXIBLEGRID")
                        && eqpType.equals("TYPE9") && pPanel.getParameterList().contains(PORT)
                        && pPanel.getParameterList().contains(INDEX)
                        && (((JComboBox<?>) pPanel.getObject("INDEX")) != null)
                        && (((JComboBox<?>) pPanel.getObject("PORT")) != null)) {
                    
			        // Order matters: index and mode choices are fixed first; setMinMaxFrequency
			        // builds MINFREQ/MAXFREQ lists from the selected CHCWIDTH; setMaxFreq aligns
			        // MAXFREQ to the selected MINFREQ plus the width; the limit lists are then
			        // derived from both.
			        setAttrforFlexibleGrid(pPanel);
                    setMinMaxFrequency(pPanel);
                    
                    setMaxFreq(pPanel);
                    setMinMaxFrequencyLimit(pPanel);
                    
			    }
			}
		}
		// These run for every panel, including the null case.
		removeIS(pPanel);
		handleExpFarEndAddr(pPanel);
		handleOkApplyButton(pPanel);
	}

	/**
	 * Prepares a flexible-grid CHC panel for add or edit: MAXCHCWIDTH is read-only, CHCMODE is
	 * limited by removing LOSS and POWER and preselecting OPENLOOPLOSS, port 22 is appended to
	 * PORT, and INDEX loses every index already used by a CHC facility on this equipment.
	 */
	private void setAttrforFlexibleGrid(final FacProvPanel pPanel){
	    pPanel.getObject("MAXCHCWIDTH").setEnabled(false);
	    JComboBox<?> chcModeCombo =  (JComboBox<?>) pPanel.getObject("CHCMODE");
	    JComboBox portCombo =  (JComboBox) pPanel.getObject("PORT");
	    if(chcModeCombo != null){
	        // Removal and selection use new Constant instances, so they only take effect when
	        // Constant equality matches the combo items.
	        chcModeCombo.removeItem(new Constant("LOSS"));
	        chcModeCombo.removeItem(new Constant("POWER"));
	        chcModeCombo.setSelectedItem(new Constant("OPENLOOPLOSS"));
	    }
	    if(portCombo != null){
	        portCombo.addItem(new Constant("22"));
	    }
	    JComboBox<?> indexCombo =  null;
        if(pPanel.getObject(INDEX.getKey()) instanceof JComboBox<?>){
            indexCombo =  (JComboBox<?>) pPanel.getObject(INDEX.getKey()) ;
        }
        if(currentEqp != null ){
            FacilityI[] fac = currentEqp.getFacilities();
            if(fac != null ){
                for(int index = 0; index <  fac.length ; index ++){
                    if("CHC".equals(fac[index].getRate().getKey())){
                        /*Adding a constant to remove used facility*/
                        Constant usedIndex = getUsedIndex((Id) fac[index].getId());
                        if(indexCombo != null){
                            indexCombo.removeItem(usedIndex);
                        }
                    }
                    
                }
            }
        }
        // After pruning, select the first free index; an empty INDEX combo is left without a
        // selection.
        if(indexCombo != null){
            if(indexCombo.getItemCount() != 0){
                indexCombo.setSelectedIndex(0);
            }
        }
        
	    
	}
	
    /**
     * Returns the fourth dash-separated part of the id's string form, e.g. an id text "A-B-C-D"
     * gives Constant "D". The id text must have at least four parts or the array access throws.
     */
    private Constant getUsedIndex(Id id){
        String facID = id.toString();
        String[] facPart = facID.split("-");
        return new Constant(facPart[3]);
       
    }
	/**
	 * This function is to populate the all possible subport Combo box list
	 */
	@SuppressWarnings("null")
    private void populateSubportSet(JComboBox<DefaultComboBoxModel<String>> subPortCombo){
		// Copies every entry of the SUBPORT model, including any "N/A" entry, into subPortSet;
		// entries are cast to ConstantI, so the model must hold ConstantI items.
		for(int i=0;i<subPortCombo.getModel().getSize();i++){
			subPortSet.add((ConstantI) subPortCombo.getModel().getElementAt(i));
		}
	}

	/**
	 * Only OPTMON panels with a LOSTHRES field are affected. Ports 5 to 8 show the field with its
	 * range and default only for a real subport (anything but "N/A" or "0") and hide it otherwise;
	 * ports 1, 2, 9 and 10 always show it; any other port leaves the field as it was.
	 */
	private void setLOSThresholdValues(FacProvPanel pPanel, String selectedPort, String selectedsubPort, boolean setDefaultValue) {

		if (currentFacRate != null && (currentFacRate.getKey()).equals("OPTMON") &&
		        pPanel.getObject("LOSTHRES") != null) {
			if (selectedPort.equals("5") || selectedPort.equals("6")
					|| selectedPort.equals("7") || selectedPort.equals("8")) {
				if (!(selectedsubPort.equals("N/A") || selectedsubPort
						.equals("0"))) {
					addRangeValuesAndSetDefault(pPanel,
							"LOSTHRES");
					EquipmentAndFacilityUtil.setFieldVisibility(true,
							"LOSTHRES", pPanel);
				} else {
					EquipmentAndFacilityUtil.setFieldVisibility(false,
							"LOSTHRES", pPanel);
				}
			} else if (selectedPort.equals("1") || selectedPort.equals("2")
					|| selectedPort.equals("9") || selectedPort.equals("10")) {
				addRangeValuesAndSetDefault(pPanel,
						"LOSTHRES");
				EquipmentAndFacilityUtil.setFieldVisibility(true,
						"LOSTHRES", pPanel);
			}
		}
	}
	
	@Override
	protected  FacilityTableModel createTableModel() {
		 // The PROVPEC value is converted with toString without a null check, so the equipment
		 // must carry it.
		 String currentEqpPEC = currentEqp.getAttributes().
	                getPropertyValue("PROVPEC").toString();
		 Constant eqptProfile = (Constant) currentEqp.getAttributes().
		        getPropertyValue("EQPTPROFILE");
	     // Only the flexible-grid CHC view on equipment with this PROVPEC gets the table model
	     // built with the extra "FLEXIBLEGRID" argument and the Viking model; every other case
	     // uses the base model.
	     if(currentEqpPEC != null && 
	                currentEqpPEC.equals("NTK553LA") &&
	                currentFacRate.toString().equals("CHC")
	                && eqptProfile != null && (eqptProfile.getKey()).equals("FLEXIBLEGRID")){
		        FacilityTableModel tableModel = new FacilityTableModel(
	                    this.eqpFacModel, this.currentEqp, 
	                    this.currentFacRate, "FLEXIBLEGRID");
		        tableModel.setVikingModel(product);
		        return tableModel; 
		    }
		     FacilityTableModel tableModel =  super.createTableModel();
		    return tableModel;

	}

	@Override
	 public void refresh(){
	     // The base refresh runs first so the facilities read below are current; CHCWIDTH is then
	     // recomputed for display.
	     super.refresh();
	     String currentEqpPEC = currentEqp.getAttributes().
                 getPropertyValue("PROVPEC").toString();
	     Constant eqptProfile = (Constant) currentEqp.getAttributes().
		        getPropertyValue("EQPTPROFILE");
	     // Same flexible-grid CHC condition as createTableModel, with currentFacRate checked first
	     // because refresh can run before a rate is chosen.
	     if(currentFacRate != null &&
	             currentEqpPEC != null && 
	                currentEqpPEC.equals("NTK553LA") &&
	                currentFacRate.toString().equals("CHC")
	                && eqptProfile != null && (eqptProfile.getKey()).equals("FLEXIBLEGRID")){
	         FacilityI[]  facs = currentEqp.getFacilities(this.currentFacRate);
	         for(int index =0; index<facs.length; index++){
	             Constant minFreq = ((Constant) facs[index].getAttributes().
                         getPropertyValue("MINFREQ"));
	             Constant maxFreq = ((Constant) facs[index].getAttributes().
                         getPropertyValue("MAXFREQ"));
	             // Empty strings make parseDouble throw, so a facility missing MINFREQ or MAXFREQ
	             // ends up with CHCWIDTH "-".
	             String minFreqValue="", maxFreqValue ="";
	             /**
	              * minfrequency in thz
	              */
	            double MinFreqValue =0;
	            /**
	             * maxfrequency in thz
	             */
	            double MaxFreqValue = 0;
	           
	              if(minFreq!= null) 
	                  minFreqValue = minFreq.toString();
	              if(maxFreq!= null) 
	                  maxFreqValue = maxFreq.toString();
	              try{
	                  MinFreqValue = Double.parseDouble(minFreqValue);
	                  MaxFreqValue = Double.parseDouble(maxFreqValue);

	                  // Width in GHz from THz values, e.g. MINFREQ 192.0 and MAXFREQ 192.0375 give
	                  // 37.5, formatted "37.50". A zero or negative span leaves the stored
	                  // CHCWIDTH unchanged.
	                  if ((MaxFreqValue - MinFreqValue) > 0) {
	                      // The float cast is only for the intermediate string that is parsed
	                      // again below for two-decimal formatting.
	                      String chcWidth = String.valueOf((float)((MaxFreqValue - MinFreqValue) * 1000));
	                      try
	                      {
	                          java.text.DecimalFormat numberFormat = new java.text.DecimalFormat("#0.00");
	                          chcWidth = numberFormat.format(Float.parseFloat(chcWidth));
	                      } catch (final NumberFormatException ex)
	                      {
	                          chcWidth = "-";
	                      }
	                      ((FacilityI) facs[index]).getAttributes().
	                      setPropertyValue("CHCWIDTH", new Constant(chcWidth)); 
	                  }
	              }
	              catch (final NumberFormatException e)
	              {
	                  ((FacilityI) facs[index]).getAttributes().
	                  setPropertyValue("CHCWIDTH", new Constant("-"));
	              }
	         }
	     }
	     
	 }
	
	@Override
	protected FacProvPanel createProvPanel(final FacilityRateI rate) {
		
	    FacProvPanel pPanel = null;
		// The base class builds the panel; the flexible-grid case only adds listeners to it.
		pPanel = super.createProvPanel(rate);
		String currentEqpPEC = currentEqp.getAttributes().
		                      getPropertyValue("PROVPEC").toString();
	    Constant eqptProfile = (Constant) currentEqp.getAttributes().
	                           getPropertyValue("EQPTPROFILE");
	    // currentFacRate is dereferenced here, so a rate must already be selected when the panel
	    // is created.
	    if(currentEqpPEC != null && currentEqpPEC.equals("NTK553LA")
	         && currentFacRate.toString().equals("CHC")
	         && eqptProfile != null && (eqptProfile.getKey()).equals("FLEXIBLEGRID")){
	        if(pPanel != null){
	            Iterator object = pPanel.getObjects();
	            // A fresh listener bound to this panel replaces any previous one, so later
	            // remove/add calls in the frequency helpers refer to this panel's listener.
	            flexComboListner = new FlexComboListener(pPanel);
	            while(object.hasNext()) {
	                PanelObjectInfo obj = (PanelObjectInfo)object.next();
	                
	                // Only searchable combo panels get the listener, attached to their inner
	                // filter combo; plain fields such as MAXCHCWIDTH are not tracked.
	                if(obj.moDisplayObject instanceof SearchComboBoxPanel) {
	                    final JComboBox<?> combo = ((SearchComboBoxPanel)obj.moDisplayObject).getFilterComboBox();
	                   if(combo != null){
	                       addFieldListener(combo, flexComboListner);
	                   }
	                }
	            }
	            
	        }
	    } 
		return pPanel;
	}
	
	 /**
	  * Recomputes dependent flexible-grid fields when a searchable combo changes, dispatching on
	  * the combo's component name, which must match the parameter key. Mode 2 links fields for
	  * adding; mode 1, the mode the OK handler treats as an edit of currentFac, re-limits the
	  * opposite frequency and derives CHCWIDTH.
	  */
	 private class FlexComboListener implements ItemListener
	 {
		 FacProvPanel facPanel=null;
		 public FlexComboListener(FacProvPanel pPanel){
		     facPanel=pPanel;
		 }
	    public void itemStateChanged(ItemEvent e)
	    {
	        // Only SELECTED events count; the DESELECTED event for the previous item would
	        // otherwise trigger a second recalculation.
	        if (e.getStateChange() == ItemEvent.SELECTED){
	               JComboBox cb = (JComboBox)e.getSource();
	               if(provMode == 2){
	                   // A new width rebuilds both frequency lists, and the limit lists follow the
	                   // new span.
	                   if(cb.getName().equals("CHCWIDTH")){
	                       setMinMaxFrequency(facPanel);
	                       setMinMaxFrequencyLimit(facPanel);
	                   }
	                   else if(cb.getName().equals("MINFREQ")){
	                       setMaxFreq(facPanel);
	                       setMinMaxFrequencyLimit(facPanel);
	                   }
	                   else if(cb.getName().equals("MAXFREQ")){
	                       setMinFreq(facPanel);
	                       setMinMaxFrequencyLimit(facPanel);
	                   } else if(cb.getName().equals("MINFREQLIMIT")){
	                       setMaxFreqLimit(facPanel);
	                   }  else if(cb.getName().equals("MAXFREQLIMIT")){
	                       setMinFreqLimit(facPanel);
	                   }
	               }
	               // In mode 1 the width is not fixed: the other frequency's choices are rebuilt
	               // and CHCWIDTH shows the resulting span.
	               if(provMode == 1){
	                   if(cb.getName().equals("MINFREQ")){
	                       setCurrentMaxFreq(facPanel);
	                       setChcWidth(facPanel);
	                       
	                   }
	                   if(cb.getName().equals("MAXFREQ")){
	                       setCurrentMinFreq(facPanel);
	                       setChcWidth(facPanel);
	                   }
	               }
	        }
	        
	    }
	 }
	 
	 /**
	  * The named field must be a SearchComboBoxPanel or absent; any other component type makes the
	  * cast throw. Returns null when the field is missing.
	  */
	 private JComboBox getSearchableCombo(FacProvPanel facPanel, String Const){
	     JComboBox combo = null;
	     SearchComboBoxPanel panel = (SearchComboBoxPanel) facPanel.getObject(Const);
	     if(panel != null){
	         combo = panel.getFilterComboBox();
	     }
	     return combo;
	 }
	 
	 private SearchComboBoxPanel getSearchablePanel(FacProvPanel facPanel, String Const){
	     SearchComboBoxPanel panel = (SearchComboBoxPanel) facPanel.getObject(Const);
	     return panel;
	 }
	 
	 /**
	  * Returns null when the field is missing; a non-JTextField component makes the cast throw.
	  */
	 private JTextField getTextField(FacProvPanel facPanel, String Const){
	     JTextField textField = null;
	     textField = (JTextField) facPanel.getObject(Const);
	     return textField;
	 }

	 /**
	  * Parses a width in GHz and returns THz, e.g. "37.5" gives 0.0375 and "500" gives 0.5.
	  * Unparsable text yields 0, which makes frequency lists span without any width offset.
	  */
	 private double getChcWidthValue(String chcWidth){
	     double chcWidthValue = 0;
	     try {
             chcWidthValue = Double.parseDouble(chcWidth);
             /*GHz to THz conversion*/
             chcWidthValue = chcWidthValue/1000;
         } catch (NumberFormatException e) {

         }
	     return chcWidthValue;
	 }
	 /**
	  * Unparsable text, including the blank limit entry, yields 0.
	  */
	 private double getFreqValue(String freqValue){
	     double freqVal = 0;
	     try {
             freqVal = Double.parseDouble(freqValue);
            
         } catch (NumberFormatException e) {

         }
	     return freqVal;
	 }
	 
	 /**
	  * Formats with exactly six decimals, e.g. 191.325 gives "191.325000". Every generated
	  * frequency passes through this, so list entries and values chosen for selection compare as
	  * identical strings.
	  */
	 private String getDecimalFormatValue(double value){
	     String formatValue;
        try
        {
            java.text.DecimalFormat numberFormat = new java.text.DecimalFormat("#0.000000");
            formatValue = numberFormat.format(value);
        }
        catch (final NumberFormatException ex)
        {
            formatValue = "";
        }
        return formatValue.trim();
	 }
	 
	 /**
	  * Fills the two lists with the MINFREQ and MAXFREQ text of every facility of the current rate
	  * on this equipment. Each facility must carry both properties, since toString is called on
	  * them directly.
	  */
	 private void usedMinMaxFreq(List<String> usedMinFreqList, List<String> usedMaxFreqList){
	     if(currentEqp != null ){
	            FacilityI[] fac = currentEqp.getFacilities(currentFacRate);
	            if(fac != null ){
	                for(int index = 0; index <  fac.length ; index ++){
	                     usedMinFreqList.add(fac[index].getAttributes().
	                                getPropertyValue("MINFREQ").toString());
	                     usedMaxFreqList.add(fac[index].getAttributes().
	                                getPropertyValue("MAXFREQ").toString());
	                }
	            }
	     }
	 }
	 /**
	  * Returns false when any other facility of the current rate has its MINFREQ or MAXFREQ
	  * strictly inside (minFreqVal, maxFreqVal), e.g. a candidate 192.0 to 192.0375 against an
	  * existing 192.01 to 192.05. Touching edges are allowed. Returns true when there is no
	  * equipment or no overlap.
	  */
	 private boolean isMinMaxFreqExist(double minFreqVal, double maxFreqVal){
	     if(currentEqp != null ){
             FacilityI[] fac = currentEqp.getFacilities(currentFacRate);
             if(fac != null ){
                 for(int index = 0; index <  fac.length ; index ++){
                    // The facility being edited is skipped so its own current range doesn't block
                    // itself.
                    if(currentFac.equals(fac[index])) {
                        continue;
                    } 
                    else {
                        double minFreq = getFreqValue(fac[index].getAttributes().
                                getPropertyValue("MINFREQ").toString());
                        double maxFreq = getFreqValue(fac[index].getAttributes().
                                getPropertyValue("MAXFREQ").toString());
                        if(((minFreq > minFreqVal) && (minFreq < maxFreqVal)) ||
                                ((maxFreq > minFreqVal) && (maxFreq < maxFreqVal))){
                            return false;
                        }
                    }
                     
                 }
             }
      }
      return true;
	 }
	
	/**
	 * Mode 1 after MAXFREQ changes: rebuilds the MINFREQ choices below the new maximum and tries
	 * to keep the previously selected minimum.
	 */
	private void setCurrentMinFreq(FacProvPanel facPanel){
	     double prevMaxFreqValue = 0;
	     JComboBox maxFrequencyCombo =  getSearchableCombo(facPanel, "MAXFREQ");
         if(maxFrequencyCombo != null) {
             // Both combos must have a selection; toString on a null selection throws.
             prevMaxFreqValue = getFreqValue(maxFrequencyCombo.getSelectedItem().toString());
         }
         
        JComboBox minFrequencyCombo =  getSearchableCombo(facPanel, "MINFREQ");
        if(minFrequencyCombo != null){
                String selectedMinFreq = minFrequencyCombo.getSelectedItem().toString();
                removeFieldListener(minFrequencyCombo, flexComboListner);
                minFrequencyCombo.removeAllItems();
                SearchComboBoxPanel p1 = getSearchablePanel(facPanel, "MINFREQ");
                p1.setModel(setMinFreqEdit(prevMaxFreqValue));
                // The old value is reselected by string through a new Constant; if it is no longer
                // among the rebuilt choices the combo may keep a different or no selection.
                minFrequencyCombo.setSelectedItem(new Constant(selectedMinFreq));
                addFieldListener(minFrequencyCombo, flexComboListner);
             
        }
	}
	
	/**
	 * Mirror of setCurrentMinFreq: after MINFREQ changes in mode 1, rebuilds MAXFREQ choices above
	 * the new minimum and reselects the old maximum.
	 */
	private void setCurrentMaxFreq(FacProvPanel facPanel){
         double prevMinFreqValue = 0;
         JComboBox minFrequencyCombo =  getSearchableCombo(facPanel, "MINFREQ");
         if(minFrequencyCombo != null) {
             prevMinFreqValue = getFreqValue(minFrequencyCombo.getSelectedItem().toString());
         }
         
        JComboBox maxFrequencyCombo =  getSearchableCombo(facPanel, "MAXFREQ");
        if(maxFrequencyCombo != null){
                String selectedMaxFreq = maxFrequencyCombo.getSelectedItem().toString();
                removeFieldListener(maxFrequencyCombo, flexComboListner);
                maxFrequencyCombo.removeAllItems();
                SearchComboBoxPanel p1 = getSearchablePanel(facPanel, "MAXFREQ");
                p1.setModel(setMaxFreqEdit(prevMinFreqValue));
                maxFrequencyCombo.setSelectedItem(new Constant(selectedMaxFreq));
                addFieldListener(maxFrequencyCombo, flexComboListner);
        }
	}
	
	/**
	 * Add mode: lists every MINFREQ and MAXFREQ that fits a channel of the selected CHCWIDTH into
	 * a free gap of the C band, and clears both limit combos to a single blank entry until
	 * setMinMaxFrequencyLimit fills them.
	 */
	private void setMinMaxFrequency(FacProvPanel facPanel){
	     double maxFreqValue = 0;
	     double minFreqValue = 0;
	     double chcWidthValue = 0;
	     String cBandStartVal = getDecimalFormatValue(cBandStart);
	     String cBandEndVal = getDecimalFormatValue(cBandEnd);
	     List<Constant> minFreq = new ArrayList<Constant>();
	     List<Constant> maxFreq =  new ArrayList<Constant>();
	     List<Constant> minFreqLimit = new ArrayList<Constant>();
	     List<Constant> maxFreqLimit =  new ArrayList<Constant>();
	     List<String> usedMinFreqList =  new ArrayList<String>();
	     List<String> usedMaxFreqList =  new ArrayList<String>();
	     // Gap building: the maximum list starts with the band start, and the minimum list ends
	     // with the band end. After sorting, the i-th maximum paired with the i-th minimum bounds
	     // the i-th free gap. With one facility at 192.0 to 192.1, the pairs are 191.325 to 192.0
	     // and 192.1 to 196.125.
	     usedMaxFreqList.add(cBandStartVal);
	     usedMinMaxFreq(usedMinFreqList,usedMaxFreqList);
	     usedMinFreqList.add(cBandEndVal);
	     // The lists are sorted as strings, which matches numeric order only while all values have
	     // the same digit layout.
	     Collections.sort(usedMinFreqList);
	     Collections.sort(usedMaxFreqList);
	        JComboBox minFrequencyLimitCombo =  getSearchableCombo(facPanel, "MINFREQLIMIT");
	        if(minFrequencyLimitCombo != null){
	                removeFieldListener(minFrequencyLimitCombo, flexComboListner);
	                minFrequencyLimitCombo.removeAllItems();
	                // A blank first entry lets the limit be left unset; getAddData later drops
	                // blank limits.
	                minFreqLimit.add(new Constant(""));
	                SearchComboBoxPanel p1 = getSearchablePanel(facPanel, "MINFREQLIMIT");
	                p1.setModel(minFreqLimit);
	                addFieldListener(minFrequencyLimitCombo, flexComboListner);
	             
	        }
	        JComboBox maxFrequencyLimitCombo =  getSearchableCombo(facPanel, "MAXFREQLIMIT");
	        if(maxFrequencyLimitCombo != null){
	             
	             removeFieldListener(maxFrequencyLimitCombo, flexComboListner);
	             maxFrequencyLimitCombo.removeAllItems();
	             
	             maxFreqLimit.add(new Constant(""));
	             SearchComboBoxPanel p2 = getSearchablePanel(facPanel, "MAXFREQLIMIT");
	             p2.setModel(maxFreqLimit);
	             addFieldListener(maxFrequencyLimitCombo, flexComboListner);
	            
	        }
	     JComboBox chcWidthCombo =  getSearchableCombo(facPanel, "CHCWIDTH");
	     if(chcWidthCombo != null) {
	         chcWidthValue = getChcWidthValue(chcWidthCombo.getSelectedItem().toString());
	     }
	        JComboBox minFrequencyCombo =  getSearchableCombo(facPanel, "MINFREQ");
	        if(minFrequencyCombo != null){
	            removeFieldListener(minFrequencyCombo, flexComboListner);
	            minFrequencyCombo.removeAllItems();
	            Iterator minFreqItr = usedMinFreqList.iterator();
	            Iterator maxFreqItr = usedMaxFreqList.iterator();
	            // minVal is a gap's lower edge (a used MAXFREQ or the band start) and maxVal its
	            // upper edge, despite the iterator names.
	            while(minFreqItr.hasNext() && maxFreqItr.hasNext()){
	                double minVal = getFreqValue((String)maxFreqItr.next());
	                double maxVal = getFreqValue((String) minFreqItr.next());
	                minFreqValue = minVal;
	                 // Minimums run from the gap start in 0.00625 steps while a full channel still
	                 // fits. With no facilities and width 37.5 (0.0375), they run from 191.325 up
	                 // to about 196.0875.
	                 while(minFreqValue <= maxVal -chcWidthValue){
	                      minFreq.add(new Constant(getDecimalFormatValue(minFreqValue)));
	                      minFreqValue = minFreqValue + 0.00625;
	                 }
	            }
	            SearchComboBoxPanel p = getSearchablePanel(facPanel, "MINFREQ");
	            p.setModel(minFreq);
	            addFieldListener(minFrequencyCombo, flexComboListner);
	         
	        }
	        JComboBox maxFrequencyCombo =  getSearchableCombo(facPanel, "MAXFREQ");
            if(maxFrequencyCombo != null){
                 
                 removeFieldListener(maxFrequencyCombo, flexComboListner);
                 maxFrequencyCombo.removeAllItems();
                 Iterator minFreqItr = usedMinFreqList.iterator();
                 Iterator maxFreqItr = usedMaxFreqList.iterator();
                 while(minFreqItr.hasNext() && maxFreqItr.hasNext()){
                     double minVal = getFreqValue((String)maxFreqItr.next());
                     double maxVal = getFreqValue((String) minFreqItr.next());
                     // Maximums start one width above the gap start and step to the gap end. With
                     // width 0.0375 and no facilities they run from 191.3625 up to about 196.125.
                     maxFreqValue = minVal + chcWidthValue;
                     while(maxFreqValue <= maxVal){
                         maxFreq.add(new Constant(getDecimalFormatValue(maxFreqValue)));
                         maxFreqValue = maxFreqValue + 0.00625;
                     }
                 }
                 SearchComboBoxPanel p1 = getSearchablePanel(facPanel, "MAXFREQ");
                 p1.setModel(maxFreq);
                 addFieldListener(maxFrequencyCombo, flexComboListner);

            }
	    }
	
	/**
	 * Add mode after MAXFREQ changes: MINFREQ is set to MAXFREQ minus the CHCWIDTH in THz, e.g.
	 * 192.0375 and "37.5" give "192.000000". Nothing is selected if that value is not in the list.
	 */
	private void setMinFreq(FacProvPanel facPanel){
	     double maxFreqValue = 0;
	     double chcWidthValue = 0;
	     JComboBox chcWidthCombo =  getSearchableCombo(facPanel, "CHCWIDTH");
	     if(chcWidthCombo != null) {
	         chcWidthValue = getChcWidthValue(chcWidthCombo.getSelectedItem().toString());
	     }
	        JComboBox maxFrequencyCombo =  getSearchableCombo(facPanel, "MAXFREQ");
	        if(maxFrequencyCombo != null){
	            maxFreqValue = getFreqValue(maxFrequencyCombo.getSelectedItem().toString());
	        }
	        JComboBox minFrequencyCombo =  getSearchableCombo(facPanel, "MINFREQ");
	        if(minFrequencyCombo != null){
	            String minFreq = getDecimalFormatValue(maxFreqValue - chcWidthValue);
	            removeFieldListener(minFrequencyCombo, flexComboListner);
	            minFrequencyCombo.setSelectedItem(new Constant(minFreq));
	            addFieldListener(minFrequencyCombo, flexComboListner);
	            
	        }
	    }
	
	 /**
	  * Add mode after MINFREQ changes, and once during loadAddView: MAXFREQ becomes MINFREQ plus
	  * the width, e.g. 192.0 and "37.5" give "192.037500".
	  */
	 private void setMaxFreq(FacProvPanel facPanel){
         double minFreqValue = 0;
         double chcWidthValue = 0;
         JComboBox chcWidthCombo =  getSearchableCombo(facPanel, "CHCWIDTH");
         if(chcWidthCombo != null) {
             chcWidthValue = getChcWidthValue(chcWidthCombo.getSelectedItem().toString());
         }
        JComboBox minFrequencyCombo =  getSearchableCombo(facPanel, "MINFREQ");
        if(minFrequencyCombo != null){
            minFreqValue = getFreqValue(minFrequencyCombo.getSelectedItem().toString());
        }
        JComboBox maxFrequencyCombo =  getSearchableCombo(facPanel, "MAXFREQ");
        if(maxFrequencyCombo != null){
            String maxFreq = getDecimalFormatValue(minFreqValue + chcWidthValue);
            removeFieldListener(maxFrequencyCombo, flexComboListner);
            maxFrequencyCombo.setSelectedItem(new Constant(maxFreq));
            addFieldListener(maxFrequencyCombo, flexComboListner);
            
        }
	 }
	 
	 /**
	  * MAXFREQLIMIT follows MINFREQLIMIT plus MAXCHCWIDTH, e.g. 191.6 with "500" gives
	  * "192.100000". A blank MINFREQLIMIT parses as 0, so the target value is just the width.
	  */
	 private void setMaxFreqLimit(FacProvPanel facPanel){
         double minFreqLimitValue = 0;
         double maxChcWidthValue = 0;
         JTextField maxChcWidthText =  getTextField(facPanel, "MAXCHCWIDTH");
         if(maxChcWidthText != null) {
             maxChcWidthValue = getChcWidthValue(maxChcWidthText.getText().toString());
         }
        JComboBox minFrequencyLimitCombo =  getSearchableCombo(facPanel, "MINFREQLIMIT");
        if(minFrequencyLimitCombo != null){
            minFreqLimitValue = getFreqValue(minFrequencyLimitCombo.getSelectedItem().toString());
        }
        JComboBox maxFrequencyLimitCombo =  getSearchableCombo(facPanel, "MAXFREQLIMIT");
        if(maxFrequencyLimitCombo != null){
            String maxFreqLimitValue = getDecimalFormatValue(minFreqLimitValue + maxChcWidthValue);
            removeFieldListener(maxFrequencyLimitCombo, flexComboListner);
            maxFrequencyLimitCombo.setSelectedItem(new Constant(maxFreqLimitValue));
            addFieldListener(maxFrequencyLimitCombo, flexComboListner);
            
        }
     }
    
    /**
     * MINFREQLIMIT follows MAXFREQLIMIT minus MAXCHCWIDTH, the reverse of setMaxFreqLimit.
     */
    private void setMinFreqLimit(FacProvPanel facPanel){
         double maxFreqLimitValue = 0;
         double maxChcWidthValue = 0;
         JTextField maxChcWidthText =  getTextField(facPanel, "MAXCHCWIDTH");
         if(maxChcWidthText != null) {
             maxChcWidthValue = getChcWidthValue(maxChcWidthText.getText().toString());
         }
        JComboBox maxFrequencyLimitCombo =  getSearchableCombo(facPanel, "MAXFREQLIMIT");
        if(maxFrequencyLimitCombo != null){
            maxFreqLimitValue = getFreqValue(maxFrequencyLimitCombo.getSelectedItem().toString());
        }
        JComboBox minFrequencyLimitCombo =  getSearchableCombo(facPanel, "MINFREQLIMIT");
        if(minFrequencyLimitCombo != null){
            String minFreqLimitValue = getDecimalFormatValue(maxFreqLimitValue - maxChcWidthValue);
            removeFieldListener(minFrequencyLimitCombo, flexComboListner);
            minFrequencyLimitCombo.setSelectedItem(new Constant(minFreqLimitValue));
            addFieldListener(minFrequencyLimitCombo, flexComboListner);
            
        }
     }
	 
	 /**
	  * Builds the limit choices around the chosen channel so that a range of at most MAXCHCWIDTH
	  * always contains MINFREQ to MAXFREQ and stays in the C band. Both lists begin with a blank
	  * entry.
	  */
	 private void setMinMaxFrequencyLimit(FacProvPanel facPanel){
	     double maxChcWidthValue = 0;
	     double minFreqValue = 0;
	     double maxFreqValue = 0;
	     double maxFreqLimitValue = 0;
	     double minFreqLimitValue = 0;
	     List<Constant> minFreqLimit = new ArrayList<Constant>();
	     List<Constant> maxFreqLimit =  new ArrayList<Constant>();
	     JTextField maxChcWidthText =  getTextField(facPanel, "MAXCHCWIDTH");
	     if(maxChcWidthText != null) {
	         maxChcWidthValue = getChcWidthValue(maxChcWidthText.getText().toString());
	     }
	     JComboBox minFrequencyCombo =  getSearchableCombo(facPanel, "MINFREQ");
         if(minFrequencyCombo != null){
             minFreqValue = getFreqValue(minFrequencyCombo.getSelectedItem().toString());
         }
         JComboBox maxFrequencyCombo =  getSearchableCombo(facPanel, "MAXFREQ");
         if(maxFrequencyCombo != null){
             maxFreqValue = getFreqValue(maxFrequencyCombo.getSelectedItem().toString());
         }
	     JComboBox minFrequencyLimitCombo =  getSearchableCombo(facPanel, "MINFREQLIMIT");
            if(minFrequencyLimitCombo != null){
                removeFieldListener(minFrequencyLimitCombo, flexComboListner);
                minFrequencyLimitCombo.removeAllItems();
                minFreqLimit.add(new Constant(""));
                // MINFREQLIMIT runs from MAXFREQ minus the maximum width, raised to the band start
                // if lower, up to MINFREQ, or up to band end minus the width when the channel sits
                // near the top. With MAXCHCWIDTH "500", MINFREQ 192.0 and MAXFREQ 192.0375, the
                // choices run 191.5375 to 192.0.
                double maxUptoLimit = maxFreqValue - maxChcWidthValue;
                double minFreqUptoLimit = minFreqValue;
                
                if(maxUptoLimit < cBandStart) {
                    maxUptoLimit = cBandStart;
                }
                
                if((minFreqValue + maxChcWidthValue) > cBandEnd) {
                    minFreqUptoLimit = cBandEnd -maxChcWidthValue;
                }
                minFreqLimitValue =  maxUptoLimit;
                 while(minFreqLimitValue <= minFreqUptoLimit){
                     minFreqLimit.add(new Constant(getDecimalFormatValue(minFreqLimitValue)));
                     minFreqLimitValue = minFreqLimitValue + 0.00625;
                 }
                SearchComboBoxPanel p1 = getSearchablePanel(facPanel, "MINFREQLIMIT");
                p1.setModel(minFreqLimit);
                addFieldListener(minFrequencyLimitCombo, flexComboListner);   
            }
            JComboBox maxFrequencyLimitCombo =  getSearchableCombo(facPanel, "MAXFREQLIMIT");
            if(maxFrequencyLimitCombo != null){
                 removeFieldListener(maxFrequencyLimitCombo, flexComboListner);
                 maxFrequencyLimitCombo.removeAllItems();
                 maxFreqLimit.add(new Constant(""));
                 // MAXFREQLIMIT runs from MAXFREQ, or band start plus the width near the bottom,
                 // up to MINFREQ plus the width capped at the band end. For the same example, the
                 // choices run 192.0375 to 192.5.
                 double maxUptoLimit = minFreqValue + maxChcWidthValue;
                 double maxfrequptoLimit = maxFreqValue;
                 if(maxUptoLimit > cBandEnd)
                     maxUptoLimit = cBandEnd;
                 if((maxFreqValue - maxChcWidthValue) < cBandStart)
                     maxfrequptoLimit = cBandStart + maxChcWidthValue;
                 maxFreqLimitValue = maxfrequptoLimit;
                 while(maxFreqLimitValue <= maxUptoLimit){
                     maxFreqLimit.add(new Constant(getDecimalFormatValue(maxFreqLimitValue)));
                     maxFreqLimitValue = maxFreqLimitValue + 0.00625;
                 }
                 SearchComboBoxPanel p2 = getSearchablePanel(facPanel, "MAXFREQLIMIT");
                 p2.setModel(maxFreqLimit);
                 addFieldListener(maxFrequencyLimitCombo, flexComboListner);
                
            }
	 }
	 
	 /**
	  * Mode 1: CHCWIDTH becomes the single choice equal to the selected span in GHz, e.g. 192.0 to
	  * 192.0375 gives "37.500000".
	  */
	 private void setChcWidth(FacProvPanel facPanel){
         double minFreqValue = 0;
         double maxFreqValue = 0;
         List<Constant> chcWidth = new ArrayList<Constant>();
        JComboBox minFrequencyCombo =  getSearchableCombo(facPanel, "MINFREQ");
        if(minFrequencyCombo != null){
            minFreqValue = getFreqValue(minFrequencyCombo.getSelectedItem().toString());
        }
        JComboBox maxFrequencyCombo =  getSearchableCombo(facPanel, "MAXFREQ");
        if(maxFrequencyCombo != null){
            maxFreqValue = getFreqValue(maxFrequencyCombo.getSelectedItem().toString());
        }
        double chWidth = (maxFreqValue - minFreqValue);
        
        JComboBox chcWidthCombo =  getSearchableCombo(facPanel, "CHCWIDTH");
            if(chcWidthCombo != null){
                chcWidth.add(new Constant(getDecimalFormatValue(chWidth * 1000)));
                SearchComboBoxPanel p2 = getSearchablePanel(facPanel, "CHCWIDTH");
                p2.setModel(chcWidth);
            }
     }
	 /**
	  * Edit-mode MINFREQ choices: from the facility's stored MINFREQLIMIT up to the current
	  * maximum minus 0.0375, the minimum width in THz, in 0.00625 steps. Each candidate is rounded
	  * to six decimals before the overlap check and skipped if another facility lies inside the
	  * resulting range.
	  */
	 private List<Constant> setMinFreqEdit(double prevMaxFreqValue){
         double minFreqLimitValue = 0;
         double minFreqValue = 0;
         List<Constant> minFreq = new ArrayList<Constant>();
         if(currentFac != null) {
             minFreqLimitValue = getFreqValue(currentFac.getAttributes().getPropertyValue("MINFREQLIMIT").toString());
         }
         minFreqValue =  minFreqLimitValue;
         while(minFreqValue <= prevMaxFreqValue -0.0375){
        	 // The candidate is round-tripped through the six-decimal string so the check uses the
        	 // same value that is listed.
        	 if(isMinMaxFreqExist(getFreqValue(getDecimalFormatValue(minFreqValue)), prevMaxFreqValue)) { 
        		  minFreq.add(new Constant(getDecimalFormatValue(minFreqValue)));
        	 }
             minFreqValue = minFreqValue + 0.00625;
         }
         return minFreq;
     }
	 /**
	  * Edit-mode MAXFREQ choices: from the current minimum plus 0.0375 up to the facility's stored
	  * MAXFREQLIMIT, excluding candidates that would enclose another facility's edge. Without a
	  * current facility the limit stays 0 and the list is empty.
	  */
	 private List<Constant> setMaxFreqEdit(double prevMinFreqValue){
         double maxFreqLimitValue = 0;
         double maxFreqValue = 0;
         List<Constant> maxFreq =  new ArrayList<Constant>();
         if(currentFac != null) {
             maxFreqLimitValue = getFreqValue(currentFac.getAttributes().
                     getPropertyValue("MAXFREQLIMIT").toString());
         }
         maxFreqValue = prevMinFreqValue + 0.0375;
         while(maxFreqValue <= maxFreqLimitValue){
        	 if(isMinMaxFreqExist(prevMinFreqValue,getFreqValue(getDecimalFormatValue(maxFreqValue)))) {
        		 maxFreq.add(new Constant(getDecimalFormatValue(maxFreqValue)));
        	 }
             maxFreqValue = maxFreqValue + 0.00625;
         }
         return maxFreq;
	 }
	    /**
	     * Initial edit view for one flexible-grid CHC facility: CHCWIDTH shows only the stored
	     * width, MAXCHCWIDTH is fixed to "500", and the frequency combos list only non-overlapping
	     * values, with the stored MINFREQ and MAXFREQ reselected.
	     */
	    private void setMinMaxFreqEdit(FacProvPanel facPanel){
            double prevMinFreqValue = 0;
            double prevMaxFreqValue = 0;
            double chcWidthValue = 0;
            String oldMinFreqValue = null;
            String oldMaxFreqValue =null;
            List<Constant> chcWidthList = new ArrayList<Constant>();
            if(currentFac != null){
                 oldMinFreqValue = currentFac.getAttributes().getPropertyValue("MINFREQ").toString();
                 oldMaxFreqValue = currentFac.getAttributes().getPropertyValue("MAXFREQ").toString();
                 prevMinFreqValue = getFreqValue(oldMinFreqValue);
                 prevMaxFreqValue = getFreqValue(oldMaxFreqValue);
                 // The stored width is reparsed and reformatted, e.g. "37.50" becomes "37.500000".
                 chcWidthValue = getFreqValue(currentFac.getAttributes().
                         getPropertyValue("CHCWIDTH").toString());
                 
            }
            JComboBox chcWidthCombo =  getSearchableCombo(facPanel, "CHCWIDTH");
            if(chcWidthCombo != null){
                 chcWidthList.add(new Constant(getDecimalFormatValue(chcWidthValue))); 
                 SearchComboBoxPanel p2 = getSearchablePanel(facPanel, "CHCWIDTH");
                 p2.setModel(chcWidthList);
            }
            
            JTextField maxChcWidthText =  getTextField(facPanel, "MAXCHCWIDTH");
            if(maxChcWidthText != null) {
                maxChcWidthText.setText(maxChcWidth);
            }
            JComboBox minFrequencyCombo =  getSearchableCombo(facPanel, "MINFREQ");
            if(minFrequencyCombo != null){
                    removeFieldListener(minFrequencyCombo, flexComboListner);
                    minFrequencyCombo.removeAllItems();
                    SearchComboBoxPanel p = getSearchablePanel(facPanel, "MINFREQ");
                    p.setModel(setMinFreqEdit(prevMaxFreqValue));
                    // The stored text is selected as is, so it only matches a listed entry when it
                    // already has the six-decimal layout.
                    minFrequencyCombo.setSelectedItem(new Constant(oldMinFreqValue));
                    addFieldListener(minFrequencyCombo, flexComboListner);
                 
            }
            JComboBox maxFrequencyCombo =  getSearchableCombo(facPanel, "MAXFREQ");
            if(maxFrequencyCombo != null){
                    removeFieldListener(maxFrequencyCombo, flexComboListner);
                    maxFrequencyCombo.removeAllItems();
                    SearchComboBoxPanel p1 = getSearchablePanel(facPanel, "MAXFREQ");
                    p1.setModel(setMaxFreqEdit(prevMinFreqValue));
                    maxFrequencyCombo.setSelectedItem(new Constant(oldMaxFreqValue));
                    addFieldListener(maxFrequencyCombo, flexComboListner);
            }
	    }
	
	/**
	 * Maps each port number (as text) to the subports used by facilities of the current rate, with
	 * subport 0 recorded as "N/A"; e.g. facilities at 5/1, 5/3 and 1/0 give {"5":{"1","3"},
	 * "1":{"N/A"}}. Returns null when there is no equipment, no PORT combo or no facility array.
	 */
	private Map<String,Set<String>> getPortSubportMap(FacProvPanel pPanel){
		if(currentEqp != null ){
			JComboBox portCombo =  null;
			if(pPanel.getObject(PORT.getKey()) instanceof JComboBox<?>){
				portCombo =  (JComboBox) pPanel.getObject(PORT.getKey()) ;
			}
			if(currentEqp != null && portCombo != null){
				FacilityI[] fac = (FacilityI[]) currentEqp.getFacilities(currentFacRate);
				if(fac != null){
					Map<String,Set<String>> portSubportMap=new HashMap<String,Set<String>>();
					Set<String> subPortSet=null;
					for(int k = 0; k < fac.length; k ++){
						subPortSet=null;
						subPortSet= portSubportMap.get(String.valueOf(fac[k].getId().getPort()));
						if(subPortSet==null){
							subPortSet= new HashSet<String>();
						}
						// Subport requires the id to be a VikingId; any other id type makes the
						// cast throw.
						int subPort = ((VikingId)fac[k].getId()).getSubPort();
						if(subPort==0){
							subPortSet.add("N/A");
						}
						else {
							subPortSet.add(String.valueOf(subPort));
						}
						portSubportMap.put(String.valueOf(fac[k].getId().getPort()), subPortSet);
					}
					return portSubportMap;
				}
			}
		}
		return null;
	}
	
	@SuppressWarnings({"cast", "unchecked" })
    private void populatePortCombobox(FacProvPanel pPanel)
	{      
	    final JComboBox<DefaultComboBoxModel> subPortCombo    = (JComboBox) pPanel.getObject("SUBPORT");
	    final JComboBox<DefaultComboBoxModel> portCombo   =  (JComboBox) pPanel.getObject("PORT") ;
	    Map<String,Set<String>> portSubportMap=getPortSubportMap(pPanel);
	    portSubportMap.keySet().iterator();
	    Iterator<String> subportSetItr = null;
	    ArrayList portToRmvLst=new ArrayList();
	    for (int i = 0; i < portCombo.getItemCount(); i++) {
	    	if(portSubportMap.containsKey(((ConstantI) portCombo.getModel().getElementAt(i)).getKey())){
	    		subportSetItr=portSubportMap.get(((ConstantI) portCombo.getModel().getElementAt(i)).getKey()).iterator();
	    		if(subportSetItr!=null){
	    			ArrayList subPortsToRmvList=new ArrayList();
	    			while(subportSetItr.hasNext()){
	    				String subport = subportSetItr.next();
		    			// Used subports are counted only when they also appear among the original
		    			// SUBPORT choices.
		    			if(subPortSet.contains(new Constant(subport))){
		    				subPortsToRmvList.add(subport);
		    			}
	    			}
	    			//Check if all sub ports of present port present in the map then remove that port from port combo
	    			if(subPortsToRmvList.size()==subPortSet.size()){
	    				portToRmvLst.add(portCombo.getModel().getElementAt(i));
	    			}
	    			if(currentFacRate != null && (currentFacRate.getKey()).equals("OPTMON") &&
	    					((((ConstantI) portCombo.getModel().getElementAt(i)).getKey()).equals("1") || (((ConstantI) portCombo.getModel().getElementAt(i)).getKey()).equals("2") || (((ConstantI) portCombo.getModel().getElementAt(i)).getKey()).equals("9") || (((ConstantI) portCombo.getModel().getElementAt(i)).getKey()).equals("10"))){
	    				portToRmvLst.add(portCombo.getModel().getElementAt(i));
	    			}
	    		}
	    	}
	    }
	    //Remove all the ports which are present in the port to remove list
	    if(portToRmvLst!=null && !portToRmvLst.isEmpty()){
	    	// Removal happens after the scan, because removing during the indexed loop would shift
	    	// later items and skip some.
	    	for(int i=0; i<portToRmvLst.size(); i++){
	    		portCombo.removeItem(portToRmvLst.get(i));
	    	}
	    }
	}
	
	@SuppressWarnings({"cast", "unchecked" })
    private void setSelectedPortAndSubportCombobox(FacProvPanel pPanel)
	{
	    Map<String,Set<String>> portSubportMap=getPortSubportMap(pPanel);
	    JComboBox<DefaultComboBoxModel> portCombobox = (JComboBox) pPanel.getObject("PORT");
	    String selectedPort = null;
	    if(portCombobox.getSelectedItem()==null) {
	    	portCombobox.setSelectedIndex(0);
	    	selectedPort = ((ConstantI) portCombobox.getModel().getElementAt(0)).getKey();
	    }
	    else {
		    selectedPort = ((ConstantI) portCombobox.getSelectedItem()).getKey();
	    }

	    final JComboBox<DefaultComboBoxModel> subportCombo   =  (JComboBox) pPanel.getObject("SUBPORT") ;
	    // Restores every original subport first, so subports removed for a previously selected
	    // port reappear.
	    updateSubportCombo(subportCombo);
	    
	    // OPTMON on ports 1, 2, 9 and 10 takes no subport: "N/A" is forced and the combo locked.
	    if(currentFacRate != null && (currentFacRate.getKey()).equals("OPTMON") &&
				(selectedPort.equals("1") || selectedPort.equals("2") || selectedPort.equals("9") || selectedPort.equals("10"))){
		    subportCombo.setSelectedItem(new Constant("N/A"));
		    subportCombo.setEnabled(false);
		}
	    else if(!portSubportMap.containsKey(selectedPort)){
		    subportCombo.setSelectedItem(new Constant("N/A"));
		    subportCombo.setEnabled(true);
	    }
	    else{
	    	// Otherwise the port's used subports are removed and the first free one is selected;
	    	// setSelectedIndex(0) throws if none remain.
	    	subportCombo.setEnabled(true);
	    	Iterator<String> subportItr= portSubportMap.get(selectedPort).iterator();
	    	while(subportItr.hasNext()){
	    		String subport= subportItr.next();
	    		subportCombo.removeItem(new Constant(subport));
	    	}
	    	subportCombo.setSelectedIndex(0);
	    }
	}
	
	/**
	 * Adds every subPortSet entry in SlotComparator order; entries already in the combo are
	 * removed and appended again, so the set's entries end up last and sorted. E.g. combo [2] with
	 * set {1,2}: 1 is appended giving [2,1], then 2 is moved to the end giving [1,2].
	 */
	private void updateSubportCombo(final JComboBox subPortCombo)
	{
		TreeSet orderedSet = new TreeSet(new SlotComparator());
		// Order the set of facilities
		Iterator subPortIter = subPortSet.iterator();
		while (subPortIter.hasNext())
		      {
		    	  orderedSet.add(subPortIter.next());
		      }
		// Iterate through the items, adding and removing as needed.
		Iterator orderedIter = orderedSet.iterator();
		subPortSet.iterator();
		while (orderedIter.hasNext())
		{
			Constant subport = (Constant) orderedIter.next();
			
		// The combo model must be a DefaultComboBoxModel for getIndexOf.
		if((((DefaultComboBoxModel)subPortCombo.getModel()).getIndexOf(subport) == -1))
		   {
			subPortCombo.addItem(subport);
		   }
		else
		   {
			subPortCombo.removeItem(subport);   
			subPortCombo.addItem(subport);
	       }
	      }
        }
	
	/**
	 * Installs a numeric filter on the text field. When both bounds are positive the lower bound
	 * is relaxed to 0, and when both are negative the upper bound is relaxed to 0, e.g. bounds 5
	 * to 10 become 0 to 10.
	 */
	private void setRangeParamValues(JMarginTextField paramNumber, Double minValue, Double maxValue, Double defaultVal, boolean supportNegative, int decPlaces, boolean setDefaultValue) {
		DoubleFilterDocument doc = new DoubleFilterDocument();
		
		doc.setMinValue(minValue);		
		doc.setMaxValue(maxValue);	
		// The text is saved first because setDocument replaces the content model and the previous
		// text would be lost.
		String paramText = paramNumber.getText();
		
		if(minValue > 0 && maxValue > 0) {
			doc.setMinValue((double) 0);	
		}else if(minValue < 0 && maxValue < 0) {
			doc.setMaxValue((double) 0);	
		}
		
		doc.setDecPlaces(decPlaces);
		doc.setPositiveOnly(!supportNegative);
		paramNumber.setDocument(doc);
		
		if(setDefaultValue) {
			paramNumber.setText(defaultVal.toString());
		}else {
			paramNumber.setText(paramText);
		}
	}
	
	/**
	 * Loads the appropriate provisioning panel for editing provisionable facility parameters.
	 * The panel is appropriate for the currently selected facility.
	 */
	@Override
	protected void loadEditView(final FacProvPanel editPanel) {
		// The base class fills the edit panel first; CHC, OPTMON and flexible-grid adjustments are
		// applied on top.
		super.loadEditView(editPanel);
		Constant eqptProfile = (Constant) currentEqp.getAttributes().getPropertyValue(
		        "EQPTPROFILE");
		String eqpType = (EquipmentAndFacilityUtil
	              .getType(currentEqp) != null) ? (EquipmentAndFacilityUtil
	              .getType(currentEqp)) : "";
		if (currentFacRate != null && "CHC"
				.equals(currentFacRate.getKey())
				&& editPanel != null) {
			final JComboBox<?> chcModeCombo = (JComboBox<?>) editPanel
					.getObject("CHCMODE");
			if (chcModeCombo != null) {
				// In mode 1 the CHCMODE listener toggles target power and loss fields as the mode
				// changes.
				addFieldListener(chcModeCombo, new CHCModeListener());
			}
			final JComboBox<?> swselCombo = (JComboBox<?>) editPanel.getObject("SWSEL");
			// SWSEL on TYPE12 is per facility: hidden for multi-selection, otherwise filled from
			// the domain for the facility's port and set to the stored value. Labels are looked up
			// by the hash of the parameter name.
			if (swselCombo != null && eqpType.equals("TYPE12")) {
				if(multipleSelection) {
					swselCombo.setEnabled(false);
					swselCombo.setVisible(false);
					editPanel.getLabel("SWSEL".hashCode()).setVisible(false);
			    } else {
			    	swselCombo.setEnabled(true);
			    	swselCombo.setVisible(true);
			    	editPanel.getLabel("SWSEL".hashCode()).setVisible(true);
			    	populateSwitchSelCombo(String.valueOf(((VikingId)currentFac.getId()).getPort()), swselCombo);
					swselCombo.setSelectedItem(currentFac.getAttributes().getPropertyValue("SWSEL"));
			    }
			}
			// Multi-selection on flexible-grid TYPE9 hides the width and frequency fields;
			// getChangedData drops MINFREQ and MAXFREQ in the same case so they are never applied
			// to several channels at once.
			if(multipleSelection && eqptProfile != null && 
					(eqptProfile.getKey()).equals("FLEXIBLEGRID")
					&& eqpType.equals("TYPE9")) {
			        EquipmentAndFacilityUtil.setFieldVisibility(false,
		                    "CHCWIDTH", editPanel);
                    EquipmentAndFacilityUtil.setFieldVisibility(false,"MINFREQ", editPanel);
                    EquipmentAndFacilityUtil.setFieldVisibility(false, "MAXFREQ",editPanel);
                    EquipmentAndFacilityUtil.setFieldVisibility(false, "MAXCHCWIDTH",editPanel);
			}
		}
		if (currentFacRate != null &&  ("OPTMON").equals(currentFacRate.getKey()) 
		        && eqpType.equals("TYPE12") && editPanel!= null) {
		    // LOSTHRES depends on each facility's port and subport, so it is hidden when several
		    // facilities are edited together.
		    if(multipleSelection) {
                Component field = editPanel.getObject("LOSTHRES");
                Component fieldLabel = (Component)editPanel.getLabel("LOSTHRES".hashCode());
                 if(field != null) {  
                     field.setEnabled(false);
                     field.setVisible(false);
                }
                 if(fieldLabel != null) {
                    fieldLabel.setVisible(false);
                }
		    } 
		    else {
		    // For one facility the threshold field is set up from its own port and subport.
		    setLOSThresholdValues(editPanel, String.valueOf(currentFac.getId().getPort()), String.valueOf(((VikingId) currentFac.getId()).getSubPort()), false);  
		    }
		    
		}
		
		// Single flexible-grid TYPE9 CHC edit: the same mode/index rules as add, then frequency
		// lists built around the stored range.
		if(!multipleSelection && currentFacRate != null &&  (currentFacRate.getKey()).equals("CHC") &&
		        eqptProfile != null && (eqptProfile.getKey()).equals("FLEXIBLEGRID")
		        && eqpType.equals("TYPE9")){
		    setAttrforFlexibleGrid(editPanel);
		    setMinMaxFreqEdit(editPanel);
		}
	}

	/**
	 * Returns the domain variant for a parameter from the port and subport: read from the PORT and
	 * SUBPORT combos in mode 2, otherwise from currentFac. Only OPTMON on TYPE12 yields a value:
	 * ports 5 to 8 with a real subport give "PORT_5_6_7_8", ports 1 and 2 give "PORT_1_2", port 9
	 * gives "PORT_9", anything else null.
	 */
	@Override
	protected String getParamSpecificData(final FacProvPanel pPanel,
			final String paramName) {
		String eqpType = (EquipmentAndFacilityUtil
	              .getType(currentEqp) != null) ? (EquipmentAndFacilityUtil
	              .getType(currentEqp)) : "";
		String paramSpecific = null;
		if(pPanel != null){
		    String selectedPort = "";
		    String selectedSubPort = "";
			if(pPanel.getProvMode() == 2){
			    selectedPort  = getselectedItemValueFromCombobox(pPanel, "PORT");
			    selectedSubPort = getselectedItemValueFromCombobox(pPanel, "SUBPORT");
			}
			else if (currentFac != null){
			    selectedPort = String.valueOf(currentFac.getId().getPort());
			    selectedSubPort = String.valueOf(((VikingId) currentFac.getId()).getSubPort());
			}
			if(("OPTMON").equalsIgnoreCase(pPanel.facRate.getKey()) &&
			        eqpType!=null && eqpType.equals("TYPE12")){
			    if(selectedPort != null && !selectedPort.isEmpty()){
			     if (selectedPort.equals("5") || selectedPort.equals("6")
	                            || selectedPort.equals("7")
	                            || selectedPort.equals("8")) {
	                        if (!(selectedSubPort.equals("N/A") || selectedSubPort
	                                .equals("0"))) {
	                            paramSpecific = "PORT_5_6_7_8"; 
	                        } else {
	                            paramSpecific = null; 
	                        }
	                    } else if (selectedPort.equals("1") ||
	                            selectedPort.equals("2")) {
	                        paramSpecific = "PORT_1_2";
	                    } else if(selectedPort.equals("9") || selectedPort.equals("10")) {
	                        paramSpecific = "PORT_" + selectedPort.toString();
	                    }
	             }
			}
		}
		return paramSpecific;
	}

	@Override
	protected HashMap<String, ConstantI> getChangedData(final FacProvPanel editPanel) {
		// Starts from the base class diff and trims or normalises entries for flexible-grid
		// equipment.
		HashMap<String, ConstantI> data = super.getChangedData(editPanel);
		Constant eqptProfile = (Constant) currentEqp.getAttributes().
		                       getPropertyValue("EQPTPROFILE");
		String eqpType = (EquipmentAndFacilityUtil
	              .getType(currentEqp) != null) ? (EquipmentAndFacilityUtil
	              .getType(currentEqp)) : "";
		// On flexible-grid TYPE9, CHCWIDTH is derived from MINFREQ and MAXFREQ and is never sent
		// as a change.
		if(eqptProfile != null && (eqptProfile.getKey()).equals("FLEXIBLEGRID")
				&& eqpType!=null && eqpType.equals("TYPE9")) {
			if(data.containsKey("CHCWIDTH"))
            data.remove("CHCWIDTH");
       }
		if(multipleSelection && eqptProfile != null && (eqptProfile.getKey()).equals("FLEXIBLEGRID")
				&& eqpType!=null && eqpType.equals("TYPE9")) {
			data.remove("MINFREQ");
			data.remove("MAXFREQ");
		}
		/**
         * Formatting the SSC pendingbias to 2 decimal digits
         */
		if(eqptProfile != null && (eqptProfile.getKey()).equals("FLEXIBLEGRID")
				&& currentFacRate != null &&  currentFacRate.toString().equals("SSC") &&
				data.size() > 0) {
			 // TARGBIAS is sent with two decimals, e.g. "1.5" becomes "1.50"; an unparsable value
			 // is put back unchanged.
			 if(data.containsKey("TARGBIAS")) {
				 String pendingBias = data.get("TARGBIAS").toString();
				 try
			                {
			                    java.text.DecimalFormat numberFormat = new java.text.DecimalFormat("#0.00");
			                    pendingBias = numberFormat.format(Float.parseFloat(pendingBias));
			                }
			                catch (final NumberFormatException ex)
			                {
			                   
			                }
			                data.put("TARGBIAS", new Constant(pendingBias));   
			 }
		}
			
		return data;
	}
	
        /**
         * Replaces the SWSEL choices with the domain that the model returns for this port; an
         * empty or null domain leaves the combo empty.
         */
        private void populateSwitchSelCombo(final String port, JComboBox swselCombo) {
                swselCombo.removeAllItems();
		List mappingValues = (List) eqpFacModel.getDomainForFacilityParameter(
				currentEqp, currentFacRate, new Constant("SWSEL"), port);
		if ((mappingValues != null) && (mappingValues.size() > 0)) {
			Iterator valueIter = mappingValues.iterator();
			while (valueIter.hasNext()) {
				swselCombo.addItem(valueIter.next());
			}
		}
                
	}

	@Override
	public void loadSLVFxShowFacilitiesView(final FacProvPanelFx editPanel, 
			final FacilityI theFac){
		// The base view is built first; only when SLV facility edits are supported does CHCMODE
		// get a JavaFX action handler for mode 1.
		super.loadSLVFxShowFacilitiesView(editPanel, theFac);
		if (currentFacRate != null &&  "CHC".equals(currentFacRate.getKey())
				&& SiteManager.slvFacilityEditsSupported &&
				editPanel != null) {
			final ComboBox chcModeCombo = (ComboBox) editPanel.getObject("CHCMODE");
			if (chcModeCombo != null) {
				chcModeCombo.setOnAction(new EventHandler<ActionEvent>(){
	                  @Override
	                  public void handle(ActionEvent e) {
	                        if (provMode == 1) {
                                handleCHCEditParametersFx();
                            }
	                  }     
				});
				
			}
		}
	}

	@Override
	protected void setEditDialogAttributeState() {
		// After the base class sets field states, CHC panels get the CHCMODE-dependent enabling;
		// on flexible grid with this PROVPEC, CHCWIDTH and MAXCHCWIDTH are locked because their
		// values come from other fields.
		super.setEditDialogAttributeState();
		String currentEqpPEC = currentEqp.getAttributes().
		                       getPropertyValue("PROVPEC").toString();
		Constant eqptProfile = (Constant) currentEqp.getAttributes().
		                       getPropertyValue("EQPTPROFILE");
		if (currentFacRate != null
				&& "CHC".equals(currentFacRate.getKey())) {
			handleCHCEditParameters();
			if(currentEqpPEC != null && 
					currentEqpPEC.equals("NTK553LA") && 
					eqptProfile != null && (eqptProfile.getKey()).equals("FLEXIBLEGRID")){
				FacProvPanel editPanel = (FacProvPanel) provDialog.getContent();
				editPanel.getObject("CHCWIDTH").setEnabled(false);
				editPanel.getObject("MAXCHCWIDTH").setEnabled(false);
			}
			
		}
	}	
	
	@Override
	protected void setEditDialogAttributeStateForSLVFxShowFacilitiesDialog() {
		super.setEditDialogAttributeStateForSLVFxShowFacilitiesDialog();
		if (currentFacRate != null
				&& "CHC".equals(currentFacRate.getKey())) {
			handleCHCEditParametersFx();
		}
	}

	/**
	 * In the Swing edit dialog, LOSS mode enables TARGLOSS and disables CTRLTARGPOW, and POWER
	 * mode does the reverse. Any other mode, such as OPENLOOPLOSS, leaves both fields unchanged.
	 * Each field is checked for presence before use.
	 */
	private void handleCHCEditParameters(){
		if(provDialog != null) {
			final FacProvPanel editPanel = (FacProvPanel) provDialog.getContent();
			if(editPanel != null) {
				final JComboBox<?> chcModeCombo = (JComboBox<?>) editPanel
						.getObject("CHCMODE");
				if( chcModeCombo != null) {
					String paramValue = chcModeCombo.getSelectedItem().
					        toString();
					if (paramValue != null
							&& paramValue.equalsIgnoreCase("LOSS")) {
						if (((FacProvPanel) provDialog.getContent()).getObject("CTRLTARGPOW") != null) {
							((FacProvPanel) provDialog.getContent())
									.getObject("CTRLTARGPOW").setEnabled(false);
						}
						if (((FacProvPanel) provDialog.getContent()).getObject("TARGLOSS") != null) {
							((FacProvPanel) provDialog.getContent())
									.getObject("TARGLOSS").setEnabled(true);
						}
					} else if (paramValue != null
							&& paramValue.equalsIgnoreCase("POWER")) {
						if (((FacProvPanel) provDialog.getContent()).getObject("CTRLTARGPOW") != null) {
							((FacProvPanel) provDialog.getContent())
									.getObject("CTRLTARGPOW").setEnabled(true);
						}
						if (((FacProvPanel) provDialog.getContent()).getObject("TARGLOSS") != null) {
							((FacProvPanel) provDialog.getContent())
									.getObject("TARGLOSS").setEnabled(false);
						}
					}
				}
			}
		}
		
	}

	/**
	 * JavaFX counterpart of handleCHCEditParameters on the show-facilities panel. Unlike the Swing
	 * version, it assumes both CTRLTARGPOW and TARGLOSS exist on the panel.
	 */
	private void handleCHCEditParametersFx(){
		if(provDialog != null) {
			final FacProvPanelFx editPanel = (FacProvPanelFx) slvFxShowFacilitiesProvPanel.getContent();
			if(editPanel != null) {
				final ComboBox chcModeCombo = (ComboBox) editPanel
						.getObject("CHCMODE");
				if( chcModeCombo != null) {
					String paramValue = chcModeCombo.getSelectionModel().getSelectedItem().
					        toString();
					if (paramValue != null
							&& paramValue.equalsIgnoreCase("LOSS")) {
						((FacProvPanelFx) slvFxShowFacilitiesProvPanel.getContent())
								.getObject("CTRLTARGPOW").setDisable(true);
						((FacProvPanelFx) slvFxShowFacilitiesProvPanel.getContent())
								.getObject("TARGLOSS").setDisable(false);
					} else if (paramValue != null
							&& paramValue.equalsIgnoreCase("POWER")) {
						((FacProvPanelFx) slvFxShowFacilitiesProvPanel.getContent())
								.getObject("CTRLTARGPOW").setDisable(false);
						((FacProvPanelFx) slvFxShowFacilitiesProvPanel.getContent())
								.getObject("TARGLOSS").setDisable(true);
					}
				}
			}
		}
		
	}
	/**
	 * Asks for confirmation before applying CHC parameter changes to an in-service facility.
	 */
	@Override
	protected void handleDialogOKAPPLYButton() {
		Constant eqptProfile = (Constant) currentEqp.getAttributes().
		                       getPropertyValue("EQPTPROFILE");
		// Mode 1 is an edit: a CHC change may need confirmation before the base class applies it.
		// Otherwise this is an add, where ADJ-FIBER gets extra handling before the base call.
		if (provMode == 1) {
			if("CHC".equals(currentFacRate.getKey())) {
				
				final FacProvPanel editPanel = (FacProvPanel) provDialog.getContent();
				
				/**
				 * getting all the changed values
				 */
			    HashMap<String, ConstantI> data = getChangedData(editPanel);
				/**
				 * Getting all the parameters associated with edit panel
				 */
				Iterator<ConstantI> iter = editPanel.getParameterList().iterator();
				StringBuffer fieldList = new StringBuffer();
				String paramKey = "";
				PrimaryStateI newPrimaryState = null;
				PrimaryStateI oldPrimaryState = null;
				while(iter.hasNext()){
					paramKey = ((ConstantI) iter.next()).getKey();
					Object paramValue = null;
					Object editValue = null;
					// PRIMARY_STATE is not listed as a changed field; it only provides the old and
					// new states for the in-service test.
					if("PRIMARY_STATE".equals(paramKey)){
						   JComboBox primaryStateCombo = (JComboBox) editPanel.getObject(paramKey);
						   if(primaryStateCombo != null){
							   Object obj = primaryStateCombo.getSelectedItem();
							   if(obj instanceof PrimaryStateI){
								   newPrimaryState =  ((PrimaryStateI) obj);
							   }
						   }
						   if(currentFac != null){
						      oldPrimaryState = currentFac.getPrimaryState();
						   }
						continue;
					}
					editValue = data.get(paramKey);
					if(currentFac != null){
						paramValue = currentFac.getAttributes().
						              getPropertyValue(paramKey);
					}
					// A field counts as changed when its edited value differs from the facility's
					// stored property; its display label, with "<br>" replaced by spaces, is added
					// to the comma-separated list shown in the warning.
					if((editValue != null) && (!editValue.equals(paramValue))){
						isElementPresent = true;
						String paramName = resources.getStringSafely(paramKey);
						String paramLabel = paramName.toString().replaceAll("<br>", " ");
						fieldList.append(paramLabel);
						if(iter.hasNext()){
							fieldList.append(",");
						}
					}
				}
				
				if(currentFac != null){
					// Confirmation is asked only when the facility is in service and its primary
					// state is not being changed in the same edit.
					if(isElementPresent && oldPrimaryState != null 
							&& (oldPrimaryState).isInService() && 
							(oldPrimaryState).equals(newPrimaryState)){
						if(fieldList.length() > 0){
							handleChcWarningDialog(fieldList);
							
							// A missing, "no" or closed answer aborts before the base OK/Apply
							// runs, leaving the dialog and facility unchanged; the dialog
							// reference is cleared either way.
							if(!initialized || warningDialog.getSelectedOption() == null ||
				                    warningDialog.getSelectedOption() == Options.no || warningDialog.getSelectedOption() == "CLOSED") {
				                    warningDialog = null;
				                    return;
				                } else {
				                warningDialog = null;
				                }
						}
					}
				}else {
					if((isElementPresent && oldPrimaryState == null && newPrimaryState == null) ||
							(isElementPresent && ((newPrimaryState == BLANK_CONST || 
							(newPrimaryState).equals(oldPrimaryState) || 
							(newPrimaryState).isInService())) && (fieldList.length()) > 0)){
						handleChcWarningDialog(fieldList);
						if(!initialized || warningDialog.getSelectedOption() == null ||
	                    warningDialog.getSelectedOption() == Options.no || warningDialog.getSelectedOption() == "CLOSED") {
	                    warningDialog = null;
	                    return;
	                } else {
	                warningDialog = null;
	                }
						
					}
				}
				
			}
			// Listeners for AINS time and expected far-end address are removed only after the base
			// handler has run.
			super.handleDialogOKAPPLYButton();
			removeAinsTimeListener();
			removeExpFarEndAdrListener();
			
		} else {
			if("ADJ-FIBER".
	                equals(currentFacRate.getKey())){
				// ADJ-FIBER adds need extra handling before the base class builds and sends the
				// add.
				handleAddModeForADJ();
			}
			super.handleDialogOKAPPLYButton();
			removeAinsTimeListener();
			removeExpFarEndAdrListener();
		}
	}
	
	/**
	 * Checks each changed value against its numeric range domain, first the port-specific variant
	 * from getParamSpecificData and then the generic domain. Returns false after showing one error
	 * dialog for the first value out of range; an empty change set is valid.
	 */
	@Override
	protected boolean validateChangedValues(final HashMap<String, ConstantI> data) {
		String paramSpecific = null;
		if( data.size()==0){
		    return true;
		}
		for (Map.Entry<String, ConstantI> ent : data.entrySet())
		{
			String param =  ent.getKey() ;
			String paramName = esdBundle.getStringSafely(param);
			ConstantI paramValue = ent.getValue(); 
			new Constant(param);
			paramSpecific = getParamSpecificData(getEditPanel(), param);
			
			Object parmDomain = eqpFacModel.getDomainForFacilityParameter(currentEqp, currentFacRate,
					 new Constant(param), paramSpecific);
			if(parmDomain== null){
			        parmDomain = 
					   eqpFacModel.getDomainForFacilityParameter(currentEqp, currentFacRate,
							 new Constant(param), null);	
			}
			if (parmDomain != null && parmDomain instanceof EquipmentFacilityModel.RangedNumericParameter){
				EquipmentFacilityModel.RangedNumericParameter rangeParam = (EquipmentFacilityModel.RangedNumericParameter) parmDomain;
				double paramMin = rangeParam.getMinValue();
				double paramMax = rangeParam.getMaxValue();

				if(isRangeErrorDialogRequired(ent.getKey(), paramValue, paramMin, paramMax)) {
					String paramLabel = paramName.toString().replaceAll("<br>", " ");
					
					// Ranges with decimal places are reported as doubles, others as whole numbers.
					if(rangeParam.getDecPlaces() > 0) {
						showErrorDialog(paramLabel, (double) paramMin, (double) paramMax);
					}else {
						showErrorDialog(paramLabel, (long) paramMin, (long) paramMax);
					}
					return false;
				}
			}	
			
		}
		
		return true;
	}

	
	@Override
	protected  HashMap getAddData(final FacProvPanel editPanel) {
	    HashMap data = new HashMap();
	      // The base class collects the add values; flexible-grid CHC then trims them.
	      data = super.getAddData(editPanel);
	      Constant eqptProfile = (Constant) currentEqp.getAttributes().
	      getPropertyValue("EQPTPROFILE");
	      SelectionPanel selPanel = (SelectionPanel) provDialog.getContent();
	      
	      // The profile is compared by its display text against the bundle's "FLEXIBLEGRID" text,
	      // not by key as elsewhere.
	      if(eqptProfile != null && (eqptProfile.toString()).equals(
	        esdBundle.getStringSafely("FLEXIBLEGRID"))
	        && ("CHC").equals(currentFacRate.getKey())){

	          // CHCWIDTH is implied by MINFREQ and MAXFREQ, and blank limits, the first choice of
	          // each limit combo, are left out of the add. Both limit keys must be present in the
	          // data, since toString is called on them.
	          data.remove("CHCWIDTH");
	          String minFreqLimit = data.get("MINFREQLIMIT").toString();
	          if(minFreqLimit.trim().isEmpty()){
	              data.remove("MINFREQLIMIT");
	          }
	          String maxFreqLimit = data.get("MAXFREQLIMIT").toString();
	          if(maxFreqLimit.trim().isEmpty()){
	              data.remove("MAXFREQLIMIT");
	          }
	      }
	      return data;
	  }
	    
	  /**
	   * Shows a single-OK error dialog over the provisioning dialog and keeps it in warningDialog.
	   */
	  private void showMinMaxFreqError(final String ErrorMsg) {
	        warningDialog = new WarningDialog(provDialog, ERROR_TITLE, ErrorMsg,
	                new Object[] { Options.ok }, Options.ok,
	                OptionDialog.ERROR);
	        warningDialog.setVisible(true);

	    }
	    
	    /**
	     * For flexible-grid CHC on this PROVPEC, builds one AID per index as the rate key, a dash
	     * and the VikingId text, e.g. "CHC-" followed by the id. Index "N/A" gives one AID with a
	     * null index, and "ALL" gives one per subport the model lists; other cases use the base
	     * class.
	     */
	    @Override
	    protected List<String> buildAddAID(ConstantI port, ConstantI index, 
	            final FacilityRateI selRate) { 
	        String eqptPEC = currentEqp.getAttributes().
	                      getPropertyValue("PROVPEC").toString();
	        Constant eqptPorifle = (Constant) currentEqp.getAttributes().
	                                        getPropertyValue("EQPTPROFILE");
	        List<String> aidList = new ArrayList<String>(1);
	        List<ConstantI> allIndex = new ArrayList<ConstantI>(1);
	        if(eqptPEC.equals("NTK553LA") && 
	                eqptPorifle != null && 
	                eqptPorifle.getKey().equals("FLEXIBLEGRID") &&
	                currentFacRate != null &&
	                currentFacRate.getKey().equals("CHC")){
	            
	             // Null port or index is replaced by a Constant with a null key so that getKey()
	             // can be called on them below.
	             if(port == null){
	                 port = new Constant(null); 
	             }
	             if(index == null){
	                 index = new Constant(null);
	             }
	             if(index != null){
	                 if("N/A".equals(index.getKey())){
	                     allIndex.add(new Constant(null));
	                 }
	                 else if ("ALL".equalsIgnoreCase(index.getKey())){
	                     allIndex = eqpFacModel.getAllSubPortsDeatil(currentEqp, selRate);
	                 }
	                 else{
	                     allIndex.add(index);
	                 }
	            }
	        for(ConstantI  newIndex : allIndex) {
	            Id id = new VikingId(currentEqp.getAID(), false,
	                    true, port.getKey(), newIndex.getKey());
	            StringBuilder aid = new StringBuilder(
	                    selRate.getKey()).append("-");
	            aid.append(id);
	            aidList.add(aid.toString());   
	            }
	        }
	        else{
	            aidList = super.buildAddAID(port, index, selRate);   
	        }
	       return aidList;
	    }
	    /**
	     * JavaFX counterpart of the CHC OK/Apply confirmation, acting only in mode 1; it uses the
	     * SLV show-facilities change set and ends with the SLV base handler.
	     */
	    protected void handle(final FacProvPanelFx pPanel) {
	    	if (provMode == 1) {
	    		if("CHC".equals(currentFacRate.getKey())) {
	    			
	    			final FacProvPanelFx editPanel = (FacProvPanelFx) slvFxShowFacilitiesProvPanel.getContent();
	    			
	    			/**
	    			 * getting all the changed values
	    			 */
	    		    HashMap<String, ConstantI> data = getChangedDataForSLVFxShowFacilitiesDialog(editPanel);
	    			/**
	    			 * Getting all the parameters associated with edit panel
	    			 */
	    			Iterator<ConstantI> iter = editPanel.getParameterList().iterator();
	    			StringBuffer fieldList = new StringBuffer();
	    			String paramKey = "";
	    			PrimaryStateI newPrimaryState = null;
	    			PrimaryStateI oldPrimaryState = null;
	    			while(iter.hasNext()){
	    				paramKey = ((ConstantI) iter.next()).getKey();
	    				Object paramValue = null;
	    				Object editValue = null;
	    				if("PRIMARY_STATE".equals(paramKey)){
	    					   ComboBox primaryStateCombo = (ComboBox) editPanel.getObject(paramKey);
	    					   if(primaryStateCombo != null){
	    						   Object obj = primaryStateCombo.getSelectionModel().getSelectedItem();
	    						   if(obj instanceof PrimaryStateI){
	    							   newPrimaryState =  ((PrimaryStateI) obj);
	    						   }
	    					   }
	    					   if(currentFac != null){
	    					      oldPrimaryState = currentFac.getPrimaryState();
	    					   }
	    					continue;
	    				}
	    				editValue = data.get(paramKey);
	    				if(currentFac != null){
	    					paramValue = currentFac.getAttributes().
	    					              getPropertyValue(paramKey);
	    				}
	    				if((editValue != null) && (!editValue.equals(paramValue))){
	    					isElementPresent = true;
	    					String paramName = resources.getStringSafely(paramKey);
	    					String paramLabel = paramName.toString().replaceAll("<br>", " ");
	    					fieldList.append(paramLabel);
	    					if(iter.hasNext()){
	    						fieldList.append(",");
	    						}
	    				}
	    			}
	    			
	    			if(currentFac != null){
	    				if(isElementPresent && oldPrimaryState != null 
	    						&& (oldPrimaryState).isInService() && 
	    						(oldPrimaryState).equals(newPrimaryState)){
	    						// Unlike the Swing handler, the warning is shown here even when
	    						// the changed-field list is empty.
	    						handleChcWarningDialog(fieldList);
	    						
	    						if(!initialized || warningDialog.getSelectedOption() == null ||
	    							(warningDialog.getSelectedOption() == Options.no || warningDialog.getSelectedOption() == "CLOSED")) {
	    								warningDialog = null;
	    								return;
	    						} 
	    						warningDialog = null;
	    				}
	    			}
	    		}
	    		super.handleOkApplyButtonForSLVFxShowFacilitiesDialog(pPanel);
	    		removeAinsTimeListenerFx();
	    		removeExpFarEndAdrListenerFx();
	    	}
	    }
	    
	    /**
	     * Rebuilds the expected far-end address choices from all equipment in the model. Addresses
	     * already set on ADJ facilities go into usedExpectedFarEndAdd, and each equipment kind
	     * adds shelf-slot-port (or -subport) candidates. The shelf and slot come from the second
	     * and third dash parts of its AID.
	     */
	    @Override
	    protected void getExpFarEndAddrComboItems() {
	    	expFarEndAddrMap.clear();
	        usedExpectedFarEndAdd.clear();
	    	EquipmentModel eqpModel = (EquipmentModel)eqpFacModel.getEqpModel();
		  	Collection<VikingEquipmentI> eqptList = eqpModel.getData();
	   	    ConstantI comboItem = null;
	        FacilityI[] fac = null;
	        boolean isDropLim = false;
	        StringBuilder shelfSlotPrt = new StringBuilder();
	        String pecString = null;
	        String shelf = null;
	        String slot = null;
	        for (EquipmentI eqp : eqptList) {
	    		fac = null;
	            FacilityRateI[] facRate = eqp.getType().getAssociatedFacilityRate();
	        	for (int i = 0; facRate != null && i < facRate.length; i++) {
		            // Only the first rate whose command verb is "ADJ" is used for each equipment.
		            if ("ADJ".equals(facRate[i].getCommandVerb())){
		                fac = eqp.getFacilities(facRate[i]);
		                break;
		            }
	        	}
	        	for (int j = 0; fac != null && j < fac.length; j++) {
		            ConstantI expFarEndAddr = 
		                (Constant) fac[j].getAttributes().getPropertyValue(PROVFEADDR.toString());
		            if (expFarEndAddr != null && !(expFarEndAddr.toString()).equals("")) {
		                usedExpectedFarEndAdd.add(expFarEndAddr.toString());
		            }
		        }
	        	isDropLim = false;
                shelf = eqp.getAID().split("-")[1];
                slot = eqp.getAID().split("-")[2];
                pecString = eqp.getAttributes().getPropertyValue("PROVPEC").toString();
                // Equipment with this PROVPEC counts as a drop LIM only when some OTS entry names
                // it as DROPLIM and names currentEqp as its WSS.
                if("NTK552AA".equals(pecString)) {
                    OTSModel otsModel = eqpFacModel.getOTSModel();
                    List<PropertiesI> allData = (List<PropertiesI>)otsModel.getData();
                    for(PropertiesI properties : allData){
	                    Object dropLimAid = properties.getPropertyValue("DROPLIM");
                        if(dropLimAid != null && 
                                dropLimAid.equals(eqp.getAID()) && 
                                    properties.getPropertyValue("WSS").equals(currentEqp.getAID())) {
                            isDropLim = true;
	                    break;
	                }
	            }
	            }
                // The "CMD44" test must come before "CMD4", since every AID containing "CMD44"
                // also contains "CMD4".
                if(eqp.getAID().contains("CMD44")) {
                    shelfSlotPrt.append(shelf).append("-").append(slot);
                    shelfSlotPrt.append("-").append("89");
                    comboItem = createComboItem(shelfSlotPrt.toString(), null);
                    if (comboItem != null) {
                        addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
                    }
                }
                else if(eqp.getAID().contains("CMD4")) {
                    shelfSlotPrt.append(shelf).append("-").append(slot);
                    shelfSlotPrt.append("-").append("1");
                    comboItem = createComboItem(shelfSlotPrt.toString(), null);
                    if (comboItem != null) {
                        addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
                    }
                }
                else if (eqp.getAID().contains("CCMD8X16")){
    		    	Map<String,Set<String>> portSubportMap = 
    	    		EquipmentAndFacilityUtil.getPortSubportMap(eqp, currentFacRate);
    		    	// Only non-"N/A" subports on port 33 produce entries of the form
    		    	// shelf-slot-33-subport; the parseInt step drops leading zeros.
    		    	if(portSubportMap != null && !portSubportMap.isEmpty() && !portSubportMap.get("33").isEmpty()){
    			    	Iterator<String> subportItr= portSubportMap.get("33").iterator();
    			    	String subport = null;
    			    	while(subportItr.hasNext()){
    			    		subport = null;
    			    		subport = subportItr.next();
    			    		if(!subport.equals("N/A")){
    			    			shelfSlotPrt.append(shelf).append("-").append(slot).append("-").append("33");
    			    			shelfSlotPrt.append("-").append(Integer.parseInt(subport));
	    			    		comboItem = createComboItem(shelfSlotPrt.toString(), null);
	    	   			        if (comboItem != null) {
	    	   			            addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT-SBPRT", comboItem);
	    	   			        }
    	   			            shelfSlotPrt.setLength(0);
    			    		}
    			    	}
    		    	}
    		    }
                    else if (eqp.getAID().contains("PCXM")){
    		    	Map<String,Set<String>> portSubportMap = 
    		    		EquipmentAndFacilityUtil.getPortSubportMap(eqp, currentFacRate);
    		    	// Same as the previous branch for port 36; this one requires the map and its
    		    	// "36" entry to exist.
    		    	if(!portSubportMap.get("36").isEmpty()){
    			    	Iterator<String> subportItr= portSubportMap.get("36").iterator();
    			    	String subport = null;
    			    	while(subportItr.hasNext()){
    			    		subport = null;
    			    		subport = subportItr.next();
    			    		if(!subport.equals("N/A")){
    			    			shelfSlotPrt.append(shelf).append("-").append(slot).append("-").append("36");
    			    			shelfSlotPrt.append("-").append(Integer.parseInt(subport));
	    			    		comboItem = createComboItem(shelfSlotPrt.toString(), null);
	    	   			        if (comboItem != null) {
	    	   			            addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT-SBPRT", comboItem);
	    	   			        }
	    	   			        shelfSlotPrt.setLength(0);
    			    		}
    			    	}
    		    	}
                }
        		else if (eqp.getAID().contains("FIM")){
	        		// FIM equipment offers every port from 1 to 32.
	        		for(int j = 1; j <= 32; j++){
			        		shelfSlotPrt.append(shelf).append("-").append(slot);
			        		shelfSlotPrt.append("-").append(j);
			   	        comboItem = createComboItem(shelfSlotPrt.toString(), null);
			   	        if (comboItem != null) {
			   	            addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
			   	        }
	        			
	        			shelfSlotPrt.setLength(0);
	        		}
	        	}
                else if (isDropLim){
                    shelfSlotPrt.append(shelf).append("-").append(slot);
                    shelfSlotPrt.append("-").append("8");
                    comboItem = createComboItem(shelfSlotPrt.toString(), null);
                    if (comboItem != null) {
                        addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
                    }
                }
                else if (eqp.getAID().contains("WSS")){
                    int portsToBeAdded = 0;
                    int startingPort = 3;
                    final MemberShelfModel memberShelfModel = ((VikingShelfModel) product.getShelfModel()).getMemberShelfModel();
                    final MemberShelf memberShelf = memberShelfModel.getMemberShelf(Viking.getShelfNumberFromAid(eqp.getAID()));
                    // WSS candidates are odd ports from startingPort up to, but not including,
                    // portsToBeAdded: a CPL shelf gives 1,3,5,7,9; a limit of 21 gives 3 to 19; 7
                    // gives 3 and 5; 11 gives 3 to 9; the default 13 gives 3 to 11.
                    if(memberShelf.isCPLShelf()) {
                         portsToBeAdded = 11;
                         startingPort = 1;
                    }else {
                        startingPort = 3;
                        if("NTK553FA".equals(pecString) || 
                                "NTK553FB".equals(pecString) ||
                                "NTK553FC".equals(pecString) ||
                                "NTK553LA".equals(pecString) ) {
                            portsToBeAdded = 21;
                        } else if ("NTK553JA".equals(pecString) || 
                                "NTK553JB".equals(pecString) || 
                                "NTK553KC".equals(pecString) || 
                                "NTK553KA".equals(pecString) || 
                                "NTK553KB".equals(pecString) ) {
                            portsToBeAdded = 7;
                        } else if("NTK553HA".equals(pecString)){
                            portsToBeAdded = 11;
                        } else{
                            portsToBeAdded = 13;
                        }
                    }
                    for(int j= startingPort; j < portsToBeAdded; j += 2){
                        shelfSlotPrt.append(shelf).append("-").append(slot);
                        shelfSlotPrt.append("-").append(j);
                        comboItem = createComboItem(shelfSlotPrt.toString(), null);
                        if (comboItem != null) {
                            addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
                        }
                        shelfSlotPrt.setLength(0);
                    }
                }
                else if(eqp.getAID().contains("BMD")){
                    int portsToBeAdded = 7;
                    int startingPort = 1;
                    // BMD equipment offers ports 1, 3 and 5.
                    for(int j= startingPort; j < portsToBeAdded; j += 2){
	            shelfSlotPrt.append(shelf).append("-").append(slot);
	            shelfSlotPrt.append("-").append(j);
	            comboItem = createComboItem(shelfSlotPrt.toString(), null);
	            if (comboItem != null) {
	                addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
	                }
                    shelfSlotPrt.setLength(0);
	        }
	        }
                // The builder is cleared for every equipment, which also covers branches that
                // append without resetting it.
                shelfSlotPrt.setLength(0);
	    }
	}
	    
	    /**
	     * Builds a yes/no warning titled with the session id and listing the changed fields, with
	     * "no" as the default option. Callers read warningDialog.getSelectedOption() as soon as
	     * this method returns.
	     */
	    protected void handleChcWarningDialog(final StringBuffer fieldList){
	    	String warningTitle = "";
	        boolean warningDisplayed = false;
	        if (! warningDisplayed) {
	        	warningTitle = ((TL1Product) eqpFacModel.getSession()).getId();
	            String[] arg = new String[1];
	            String [] args = new String[1];
	            arg[0] = warningTitle;
	            args[0] = fieldList.toString();
	            warningDialog = new WarningDialog(provDialog,
	                                  MessageFormat.format(EDIT_CHC_WARNING_TITLE, arg),
	                                  MessageFormat.format(WARNING_CHC, args),
	                                  new Object[] { Options.yes, Options.no },
	                                  Options.no,
	                                  OptionDialog.WARNING);
	              warningDisplayed = true;
	              
	              warningDialog.setVisible(true);
	          }
	    }
	    
	    @Override
	    protected void handleFacTypeCombo(final Object model) {
	        // After the base class switches the rate, choosing SSC registers a new bias event
	        // delegate; the delegate instance is not kept.
	        super.handleFacTypeCombo(model);
	        if(currentFacRate != null &&  (currentFacRate.toString()).equals("SSC")) {
	        	registerForDBCHG(true);
	        }
		}
		private void registerForDBCHG(final boolean register){
			new CMMTSSCBIASEventDelegate(product, model, this, register);
	}
		
	@Override
	public String getFacilityAidForDialog(final String facilityAid){
		String facilityEditTitle = super.getFacilityAidForDialog(facilityAid);
		// CHC dialog titles show the channel id that the table model resolves from the AID.
		if(facilityEditTitle != null && facilityEditTitle.contains("CHC") && facTableModel != null){
			facilityEditTitle = facTableModel.getChannelId(facilityEditTitle);
		}
		return facilityEditTitle;
		
	}
	
	@Override
	protected void handleOtherButtons(JButton button) {
		super.handleOtherButtons(button);
		// Besides the base buttons, this controller handles reset power profile and commit CHC
		// bias.
		if (button == resetPowerProfileButton) {
			handelResetPowerProfileButton(this);
		} else if (button == cmmtCHCBiasButton) {
			handleCmmtCHCBiasButton(this);
		}
	}
	
	/**
	 * Sends one bias commit command per distinct parent CHC of the selected facilities that have a
	 * pending TARGBIAS; messageMap is reset first for the replies.
	 */
	private void handleCmmtCHCBiasButton(final WSSOPMFacilityController controller){
		List<String> selectedFacAID = getSelectedCHCAID();		
		messageMap = new HashMap<>();
		for (final String str : selectedFacAID) {
			CmmtCHCBiasCmd cmmtCHCBiasCmd = new CmmtCHCBiasCmd(
					this.eqpFacModel.getSession(), str, controller, model);
			cmmtCHCBiasCmd.send();
		}
	}
	
	/**
	 * @return CHC Facility AID list 
	 */
	private List<String> getSelectedCHCAID(){
		// Of the selected AIDs, only facilities of the current rate with a non-empty TARGBIAS
		// contribute their PARENTCHC AID. Two SSCs under the same parent yield one AID and so one
		// command.
		List<String> selectedSSCAid = super.getSelectedAIDs();
		List<String> selectedCHCAid = new ArrayList<String>();
		FacilityI[] fac = null;
		if(currentEqp != null){
			fac = currentEqp.getFacilities(currentFacRate);
			if(fac != null){
				for(int index = 0; index < fac.length; index++ ){
					if(selectedSSCAid.contains(fac[index].toString())){
						final String pendingBias = fac[index].getAttributes().
						getPropertyValue("TARGBIAS").toString();
				        if(!(pendingBias == null || pendingBias.equals("")))
							{
				        	String parentCHCAid = fac[index].getAttributes().
				        	getPropertyValue("PARENTCHC").toString();	
				            if(!selectedCHCAid.contains(parentCHCAid))
				               selectedCHCAid.add(parentCHCAid);
							}
					}
				}
			}
		}
		return selectedCHCAid;
	}
	
	/**
	 * @return SSC selected Facility list 
	 */
	private List<FacilityI> getSelectedSSCAID(){
		// Matches each selected AID against all facilities of the equipment by their string form,
		// keeping selection order; a facility is added once for each time its AID appears in the
		// selection.
		List<String> selectedAid = super.getSelectedAIDs();
		List<FacilityI> selectedSSCAid = new ArrayList<FacilityI>();
		FacilityI[] fac = null;
		for(String selectedSSC : selectedAid){
			if(currentEqp != null){
				fac = currentEqp.getFacilities();
				if(fac != null){
					for(int index = 0; index < fac.length; index++ ){
			           if(selectedSSC.equals(fac[index].toString()))
					       selectedSSCAid.add(fac[index]);
					  
				    }
				}
			}
		}
		
		return selectedSSCAid;
	}
	
	/**
	 * Set the viewing states of the components on the dialog to their appropriate states
	 */
	@Override
	public void setButtonStates() {
		// Applied after the base states, so the rules below override base enabling.
		super.setButtonStates();
		if (facTableModel.getSelectedRows().length > 0) {
			if (currentSpecificButtons.contains(resetPowerProfileButton)) {
				resetPowerProfileButton.setVisible(true);
				resetPowerProfileButton.setEnabled(true);
				// Reset power profile stays visible but disabled when the product's UPC value is
				// below 3.
				if(getProduct().getUPC() != null && (new Integer(getProduct().getUPC())).intValue()  < 3) {
					resetPowerProfileButton.setEnabled(false);
				}
			} else {
				resetPowerProfileButton.setVisible(false);
				resetPowerProfileButton.setEnabled(false);
			}
		}
		
		// For rate family 103 on TYPE12 equipment that is not a sub-component and is not in
		// service, delete is disabled whenever rows are selected.
		if (currentFacRate != null &&
		        ((currentFacRate.getFamily()) == 103) &&
		        (facTableModel.getSelectedRows().length  > 0)
		        && !(((VikingEquipmentTypeI) currentEqp.getType()).is2150SubComponent()) && 
		        !(currentEqp.getPrimaryState()).isInService() 
		        && (EquipmentAndFacilityUtil.getType(currentEqp)).equals("TYPE12")){
		    	deleteButton.setEnabled(false);
		}
		if(currentEqp != null){
		    String eqptPEC = currentEqp.getAttributes().
		                          getPropertyValue("PROVPEC").toString();
		    Constant eqptPorifle = (Constant) currentEqp.getAttributes().
                getPropertyValue("EQPTPROFILE");
		    // Fixed-grid CHC channels cannot be added or deleted here; flexible-grid CHC cannot
		    // use reset power profile.
		    if(eqptPorifle != null && !(eqptPorifle.getKey()).equals("FLEXIBLEGRID") && currentFacRate != null &&
		            currentFacRate.getKey().equals("CHC")){
		        addButton.setEnabled(false);
		        deleteButton.setEnabled(false);
		    }
		    if(eqptPorifle != null && (eqptPorifle.getKey()).equals("FLEXIBLEGRID") && currentFacRate != null &&
                    currentFacRate.getKey().equals("CHC")){
		        resetPowerProfileButton.setEnabled(false);
		    }
		    
		    // A single SSC allows a bias commit only when it has a pending TARGBIAS; for a
		    // multi-selection, one such SSC is enough.
		    if(!multipleSelection && currentFac != null &&
                    currentFac.getRate().toString().equals("SSC")) {
			     final String pendingBias =  currentFac.getAttributes().
			                                    getPropertyValue("TARGBIAS").toString();
			     if(pendingBias.equals("")) {
			    	 cmmtCHCBiasButton.setEnabled(false);
			     }else {
			    	 cmmtCHCBiasButton.setEnabled(true);
			     }
	        } 
		    if(multipleSelection && currentFacRate != null &&
                    currentFacRate.getKey().equals("SSC")) {
			     boolean validPendingBiasValue = false;
			     final List<FacilityI> selectedSSC = getSelectedSSCAID();
			     for(final FacilityI fac : selectedSSC) {
			    	 final String pendingBias =  fac.getAttributes().
                     getPropertyValue("TARGBIAS").toString();
			    	 if(pendingBias != null && !(pendingBias.equals(""))){
			    		 validPendingBiasValue = true;
			    		 break;
			    	 }
			     }
			     if(validPendingBiasValue) {
			    	  cmmtCHCBiasButton.setEnabled(true);
			     }else {
			    	  cmmtCHCBiasButton.setEnabled(false);
			     }
		    }
		    
		    // ADJ-family facilities on this PROVPEC cannot be deleted.
		    if(eqptPEC!=null && eqptPEC.equals("NTK553LA") && currentFacRate!= null &&
		            currentFacRate.getKey().contains("ADJ")){
		        deleteButton.setEnabled(false);
		    }
		}
	}
	
	@Override
	protected String getTableKey() {
		String tableKey = "";
		EquipmentI slotEqp = null;
		Constant eqptProfile = null;
		// A sub-component is its own slot equipment; otherwise the carrier equipment provides the
		// type and PROVPEC.
		if (((VikingEquipmentTypeI) currentEqp.getType()).is2150SubComponent()){
			slotEqp = currentEqp;
		} else {
			slotEqp = eqpFacModel.getCarrierEquipment(currentEqp.getId());
		}
		slotEqp.getType().getKey();
		// The key combines shelf type, equipment type and rate key. For CHC with a profile, the
		// slot PEC type and the profile key are appended, so flexible-grid and fixed-grid CHC get
		// different keys. Every other case uses the base key.
		tableKey = eqpFacModel.getAdapter().getShelfType(currentEqp.getId().getShelfId()) + currentEqp.getType()
				+ currentFacRate.getKey();
		
		if (currentFacRate != null
				&& currentFacRate.getKey().equals("CHC")) {
			if(currentEqp != null){
				eqptProfile = (Constant) currentEqp.getAttributes().
						                 getPropertyValue("EQPTPROFILE");
				}
			if(eqptProfile != null){
				tableKey = tableKey + eqpFacModel.getAdapter().getEquipmentPECType(slotEqp.getType().getKey(), 
	                   ((ConstantI) slotEqp.getAttributes().getPropertyValue("PROVPEC")).getKey(), currentEqp.getId().getShelfId())
	                   + eqptProfile.getKey();
			}
			else{
				tableKey = super.getTableKey();
			}
			
		}
		else{
			tableKey = super.getTableKey();
		}
		
	return tableKey;
}  
	
	@Override
	protected List getSpecificButtons() {
		// Adds reset power profile for CHC when more than one row is selected, and commit CHC bias
		// for SSC with any selection; both are enabled only while the current shelf is available.
		List buttonList = super.getSpecificButtons();
		FacilityRateI rate = (FacilityRateI) facTypeComboModel.
                 getSelectedItem();
		 if (rate != null
	              && "CHC".equals(rate.getKey())
	              && facTableModel.getSelectedRows().length > 1) {
		          resetPowerProfileButton.setEnabled(
		                  (currentShelf != null) && currentShelf.isAvailable());
		          resetPowerProfileButton.setVisible(true);
		          buttonList.add(resetPowerProfileButton);
		        }
		 if (rate != null
		              && "SSC".equals(rate.getKey())
		              && facTableModel.getSelectedRows().length > 0) {
			          cmmtCHCBiasButton.setEnabled(
			                  (currentShelf != null) && currentShelf.isAvailable());
			          cmmtCHCBiasButton.setVisible(true);
			          buttonList.add(cmmtCHCBiasButton);
			        }
		 return buttonList;
	}
}
