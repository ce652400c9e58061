package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.ITSControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.testConfig.ITSTestConfigResourcesI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.testFunction.ITSConfigModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.Domain;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

@SuppressWarnings("unchecked")
public class ITSConfigController implements CommandListenerI, ITSControllerI,
											ITSTestConfigResourcesI{

	/**
	 * ITS config panel view.
	 */
	private ITSConfigPanel itsConfigPanel = null;
	
	/**
	 * Whether monitor A and monitor B are active.
	 */
	private Boolean monAActive = false; 
	private Boolean monBActive = false;
	/**
	 * The action listener used by the combo box
	 */
	protected ComboBoxListener comboBoxListener = null;
	/**
	 * The model used by this controller.
	 */
	protected ITSConfigModel model = null;
	/**
	 * current processor equipment type.
	 */
	protected EquipmentTypeI eqptType = null;
	/**
	 * current processor equipment.
	 */
	protected EquipmentI eqpt = null;
	/**
	 * current processor facility rate.
	 */
	protected FacilityRateI facrate = null;
	/**
	 * empty.
	 */
	private String EMPTY = "";
	/**
	 * no pattern text.
	 */
	private static final ConstantI nopattern = new Constant(NO_PATTERN);
	/**
	 * error type entry per rate. 
	 */
	private  Map<String, ConstantI> errorTypeRate = null;
	
	/**
	 * Sonet/SDH translator.
	 */
	private SonetSdhTranslatorI translator;
	
	/**
	 * equipment rate.
	 */
	private String rate;
	
	/**
	 * The basic Line Rate only for OTN
	 */
	private String basicRate;
	/**
	 * is otn equipment true/false.
	 */
	private boolean isOTN = false; 
	/**
	 * The EquipmentModel.
	 */
	private EquipmentModel moEqpModel;

	/**
	 * OPU3 patterns.
	 */
	private static final ConstantI opu340g = new Constant(OPU3_40GE);
	private static final ConstantI opu3OC768Inv = new Constant(OPU3_OC768_INVPRBS31);
	private static final ConstantI opu3OC768 = new Constant(OPU3_OC768_PRBS31);
	
	
	/**
	 * Populate Combo with the Data for Error Rate
	 * @param d 
	 * @param mode 
	 * @param errerTypeCombo
	 * @param errorRateCombo
	 * @return JComboBox
	 */
	private JComboBox populateErrorRateCombo(int errerTypeCombo, int errorRateCombo, Domain d,
			   String mode, JComboBox combo) {
		// OTM3 and TRM lists are filtered against the selected error type and replace the combo
		// items; other equipment appends the supported rates without clearing the combo first.
		if("OTM3".equals(rate)){
			ArrayList<ConstantI> values = getErrorRateDataForOTM3(errerTypeCombo);
			updateGenMonCombo(values,errorRateCombo);
			combo = (JComboBox) itsConfigPanel.getObject(errorRateCombo);
		} else if("TRM".equals(eqptType.getKey())){
			ArrayList<ConstantI> values = getErrorRateDataForTRM(errerTypeCombo);
			updateGenMonCombo(values,errorRateCombo);
			combo = (JComboBox) itsConfigPanel.getObject(errorRateCombo);
		} else {
			d = model.getSupportedTestConfigData(eqptType, rate, mode,
				"ERROR_RATE", isOTN, basicRate);
			combo = (JComboBox) itsConfigPanel.getObject(errorRateCombo);
			if (d != null) {
				for(ConstantI data :d.getValues()){
					combo.addItem(data);
				}
			}
		}
		return combo;
	}


	/**
	 * Populate Combo for the specific Pattern Type
	 * @param d 
	 * @param patternCombo 
	 * @param patternType 
	 * @param mode 
	 * @param sdhPatternDisplay 
	 * @param combo 
	 * @return JComboBox
	 */
	private JComboBox populatePatternCombo(int patternCombo,
			String patternType, Domain d, String mode,
			String sdhPatternDisplay, JComboBox combo) {
		d = model.getSupportedTestConfigData(eqptType, rate, mode,
				patternType, isOTN, basicRate);
		combo = (JComboBox) itsConfigPanel.getObject(patternCombo);
		if (d != null) {
			for (ConstantI data : d.getValues()) {
				// In SDH display mode the label is translated while the key is kept, so selections
				// still compare and map by key.
				if(facrate.getDisplayMode() == ShelfOperationMode.SDH){
					sdhPatternDisplay = translator.translateSonettoSDH(data.toString());
					data = new Constant(data.getKey(),sdhPatternDisplay);
				}
				combo.addItem(data);	
			}
		}
		return combo;
	}

	/**
	 * Gets the default pattern, translated for SDH display mode.
	 * @param patternType 
	 * @param mode 
	 * @param sdhPatternDisplay 
	 * @param defaultVal
	 * @return the default pattern
	 */
	private ConstantI populatePatternComboWithDefault(String patternType, String mode,
			 String sdhPatternDisplay, ConstantI defaultVal) {
			defaultVal = model.getDefaultTestConfigData(eqptType, rate, mode,
						patternType, isOTN, basicRate);
						
			// The default must pass through the same translation as the combo items so it matches
			// an entry when selected; a null default would fail here.
			if (facrate.getDisplayMode() == ShelfOperationMode.SDH) {
				sdhPatternDisplay = translator.translateSonettoSDH(defaultVal.toString());
			    defaultVal = new Constant(defaultVal.getKey(), sdhPatternDisplay);
			}
		return defaultVal;
	}
	
	/**
	 * Replaces the items of the given combo with the values.
	 * @param values
	 * @param GenMonCombo
	 */
	private void updateGenMonCombo(ArrayList<ConstantI> values,int GenMonCombo) {
		JComboBox combo;
		combo = (JComboBox) itsConfigPanel.getObject(GenMonCombo);
		combo.removeAllItems();
		for(ConstantI data : values){
			combo.addItem(data);
		}
	
	}
 
	/**
	 * Gets the error types for OTM3 depending on the selected pattern.
	 * @param patternCombo 
	 * @return an array list
	 */
	private ArrayList<ConstantI> getErrorTypeDataForOTM3(int patternCombo) {
		String mode;
		Domain d;
		mode = getSelectedMode();
		d = model.getSupportedTestConfigData(eqptType, rate, mode,
       "ERROR_TYPE", isOTN, basicRate);
		ArrayList<ConstantI> values = new ArrayList<ConstantI>();
		ConstantI data3 = new Constant(ERROR1,BITERROR);
		// The selected pattern decides the outcome: an OC768 pattern keeps only the ERROR1 entry,
		// 40GE keeps everything but ERROR1, and no pattern keeps ERROR1 plus, for generators, the
		// rest. Any other pattern yields an empty list.
		for (ConstantI data : d.getValues()) {
			if (((((JComboBox) itsConfigPanel.getObject(patternCombo)).getSelectedItem().equals(opu3OC768Inv))
					||
					(((JComboBox) itsConfigPanel.getObject(patternCombo)).getSelectedItem().equals(opu3OC768)))
					&& 
					(data.getKey().equals(ERROR1))) {
				// The ERROR1 entry is swapped for the rate-specific entry from errorTypeRate; if
				// the map holds nothing for this rate the list gets a null item.
				data =  errorTypeRate.get(rate);
				values.add(data);
			} else if(((JComboBox) itsConfigPanel.getObject(patternCombo)).getSelectedItem().equals(opu340g)
					&&
			 !data.getKey().equals(ERROR1)){
				// Combos 18 and 19 are the monitor pattern combos; with the 40GE pattern they
				// offer only a bit-error entry, and the early return ends the whole loop, so any
				// entries already gathered for other keys are kept ahead of it.
				if(((patternCombo == 18)||
						(patternCombo == 19))){
					values.add(data3);
					return values;
				} 
				values.add(data);
			} else if(((JComboBox) itsConfigPanel.getObject(patternCombo)).getSelectedItem().equals(nopattern)){
				if(data.getKey().equals(ERROR1)){
					if(((patternCombo == 18)||
							(patternCombo == 19))){
						values.add(data3);
					}
					data =  errorTypeRate.get(rate);
					values.add(data);
				} else if(patternCombo == 8 || patternCombo == 9){
	            values.add(data);	
				}
			}
		}

		return values;
	}
	
	/**
	 * Populates the error type combo for 40G Ethernet.
	 * @param errorCombo
	 * @return the combo
	 */
	private JComboBox getErrorTypeDataForETH40G(int errorCombo){
		
			String mode;
			Domain d;
			mode = getSelectedMode();
			d = model.getSupportedTestConfigData(eqptType, rate, mode,
	       "ERROR_TYPE", isOTN, basicRate);
			   JComboBox combo;
				combo = (JComboBox) itsConfigPanel.getObject(errorCombo);
				for (ConstantI data : d.getValues()) {
					// Combos 10 and 11 take every entry except ERROR1, while 20 and 21 take only
					// ERROR1, mapped to the rate-specific entry; any other combo index receives
					// nothing.
					if(((10 == errorCombo)||
							(11 == errorCombo)) && !data.getKey().equals(ERROR1)){					
						combo.addItem(data);
					}
					else if(( 20 == errorCombo||
							21 == errorCombo) && (data.getKey().equals(ERROR1))){
							data = errorTypeRate.get(rate);
							combo.addItem(data);
					}
				}
				return combo;
	}

	/**
	 * Gets the error types for TRM depending on the rate and the carrier type.
	 * @param patternCombo 
	 * @return an array list
	 */
	private ArrayList<ConstantI> getErrorTypeDataForTRM(int patternCombo) {
		String mode;
		Domain d;
		mode = getSelectedMode(); 
		d = model.getSupportedTestConfigData(eqptType, rate, mode,
       "ERROR_TYPE", isOTN, basicRate);
		ArrayList<ConstantI> values = new ArrayList<ConstantI>();
		JComboBox combo =(JComboBox) itsConfigPanel.getObject(patternCombo);
		// The carrier equipment type decides the labels below; TYPE3 shows plain bit error where
		// other types show single-bit error.
		VikingEquipmentI carrierEqp = moEqpModel.getCarrierEquipment(eqpt.getId());
		String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);

		if("ETTP".equals(rate)){
			for(ConstantI data : d.getValues()){
				if((data.getKey().equals(ERROR1)) && (!(curEqpProvPecType.equals("TYPE3")))){
					data = new Constant(ERROR1,SINGLEBITERROR);
				}else if((data.getKey().equals(ERROR1)) && (curEqpProvPecType.equals("TYPE3"))){
					data = new Constant(ERROR1,BITERROR);
				}else if(data.getKey().equals("FAULT1") && (!(curEqpProvPecType.equals("TYPE3")))){
					data = new Constant("FAULT1",IDLEERROR);
				}
        // TYPE5 and TYPE6 labels are applied after the general ETTP mapping and so override it for
        // the same key, for example FAULT1 becomes LF instead of idle error.
        if(curEqpProvPecType.equals("TYPE5")){
          // The burst-error label for ERROR1 is used only in test-set mode; in other modes the
          // single-bit label set above remains.
          if(data.getKey().equals(ERROR1) && "TEST_SET".equals(mode)){
            data = new Constant(ERROR1,BURSTERROR);
          } else if(data.getKey().equals("FAULT1")){
            data = new Constant("FAULT1", LF);  
          }
        }
        if(curEqpProvPecType.equals("TYPE6")){
          if(data.getKey().equals("FAULT1")){
            data = new Constant("FAULT1", LF);  
            } else if(data.getKey().equals("FAULT2")){
            data = new Constant("FAULT2", RF);  
            } 
         }
				values.add(data);
			}
		}
		// The rate checks are separate ifs, not else-ifs, but rate holds one value so at most one
		// block adds entries; an unmatched rate returns an empty list.
		if("OTUTTP".equals(rate)){
			for(ConstantI data : d.getValues()){
				if((data.getKey().equals("FAULT2"))){
					data = new Constant("FAULT2",PMBIPERROR);
				} else if((data.getKey().equals("FAULT1"))){
					data = new Constant("FAULT1", SMBIPERROR);
				} else if((data.getKey().equals("ERROR1")) && (curEqpProvPecType.equals("TYPE3"))){
					data = new Constant("ERROR1",BITERROR);
				} else if((data.getKey().equals("ERROR1")) && (!(curEqpProvPecType.equals("TYPE3")))){
					data = new Constant("ERROR1",SINGLEBITERROR);
				}
				 values.add(data);
			}
		}
		if("ODUCTP".equals(rate)){
			for(ConstantI data : d.getValues()){
				if((data.getKey().equals("FAULT1"))){
					data = new Constant("FAULT1", BIP8ERROR);
				} else if((data.getKey().equals("ERROR1")) && (curEqpProvPecType.equals("TYPE3"))){
					data = new Constant("ERROR1",BITERROR);
				} else if((data.getKey().equals("ERROR1")) && (!(curEqpProvPecType.equals("TYPE3")))){
					data = new Constant("ERROR1",SINGLEBITERROR);
				}
				 values.add(data);
			}
		}
		if("CBRTTP".equals(rate)){
			for(ConstantI data : d.getValues()){
				if(data.getKey().equals(ERROR1)){
					data = new Constant(ERROR1,SINGLEBITERROR);
				}
				values.add(data);
			}
		}
		if("STTP".equals(rate)){
			for(ConstantI data : d.getValues()){
				if((data.getKey().equals(ERROR1) && curEqpProvPecType.equals("TYPE4"))){
					data = new Constant(ERROR1,BITERROR);
				}
				values.add(data);
			}
		}
		return values;
	}


	/**
	 * Gets the error rates for OTM3 depending on the selected error type.
	 * @param errorTypeCombo
	 * @return an array list
	 */
	private ArrayList<ConstantI> getErrorRateDataForOTM3(int errorTypeCombo) {
		String mode;
		Domain d;
		mode = getSelectedMode();
		d = model.getSupportedTestConfigData(eqptType, rate, mode,
       "ERROR_RATE", isOTN, basicRate);
		ArrayList<ConstantI> values = new ArrayList<ConstantI>();
		for (ConstantI data : d.getValues()) {
			// Fault types allow only continuous injection, and every other type allows every rate
			// except continuous.
			if((((JComboBox) itsConfigPanel.getObject(errorTypeCombo)).getSelectedItem().toString().equals(FAULT1)) ||
					(((JComboBox) itsConfigPanel.getObject(errorTypeCombo)).getSelectedItem().toString().equals(FAULT2)) ){
				if(data.toString().equals(CONTINUOUS)){
				values.add(data);
				}
			} else{
				if(((!(data.toString().equals(CONTINUOUS))))){
				values.add(data);
				}
			}
		}
		return values;
	}
	
	/**
	 * Gets the error rates for TRM depending on the selected error type.
	 * @param errorTypeCombo
	 * @return an array list
	 */
	private ArrayList<ConstantI> getErrorRateDataForTRM(int errorTypeCombo) {
		String mode;
		Domain d;
		mode = getSelectedMode();
		d = model.getSupportedTestConfigData(eqptType, rate, mode,
       "ERROR_RATE", isOTN, basicRate);
		ArrayList<ConstantI> values = new ArrayList<ConstantI>();
		for (ConstantI data : d.getValues()) {
			// Idle, section and path BIP, BIP8, LF and RF are fault-like types that allow only the
			// continuous rate; any other selected type gets every rate except continuous. The
			// selected item is compared by its display text, so the labels set by
			// getErrorTypeDataForTRM must match these constants.
			if((((JComboBox) itsConfigPanel.getObject(errorTypeCombo)).getSelectedItem().toString().equals(IDLEERROR))||
			  (((JComboBox) itsConfigPanel.getObject(errorTypeCombo)).getSelectedItem().toString().equals(SMBIPERROR)) ){
				if(data.toString().equals(CONTINUOUS)){
					values.add(data);
				}
			}else if( (((JComboBox) itsConfigPanel.getObject(errorTypeCombo)).getSelectedItem().toString().equals(PMBIPERROR)))  
			{
				if(data.toString().equals(CONTINUOUS)){
					values.add(data);
				}
			}else if(((JComboBox) itsConfigPanel.getObject(errorTypeCombo)).getSelectedItem().toString().equals(BIP8ERROR)){
				if(data.toString().equals(CONTINUOUS)){
					values.add(data);
				}
			} else if((((JComboBox) itsConfigPanel.getObject(errorTypeCombo)).getSelectedItem().toString().equals(LF))||
               (((JComboBox) itsConfigPanel.getObject(errorTypeCombo)).getSelectedItem().toString().equals(RF))){
              if(data.toString().equals(CONTINUOUS)){
                values.add(data);
              }
            }else {     
				if(!(data.toString().equals(CONTINUOUS))){
				
				values.add(data);
				} 
			}
		}
		return values;
	}
	
	/**
	 * update mon combo items.
	 */
	private void setGenMONTypeComboData() {
		JComboBox combo, combo1, combo2, combo3;

		String mode = getSelectedMode();

		combo = ((JComboBox) itsConfigPanel.getObject(8));
		combo1 = ((JComboBox) itsConfigPanel.getObject(9));
		combo2 = ((JComboBox) itsConfigPanel.getObject(18));
		combo3 = ((JComboBox) itsConfigPanel.getObject(19));
		
		// Each combo is refilled only while it shows no pattern and is enabled, so the exclusion
		// check below sees the current selections of all four.
		setGenMonComboData(combo, "GEN_A_PATTERN", mode);
		setGenMonComboData(combo1, "GEN_B_PATTERN", mode);
		setGenMonComboData(combo2, "MON_A_PATTERN", mode);
		setGenMonComboData(combo3, "MON_B_PATTERN", mode);
		
		// 40GE and OC768 patterns exclude each other across all combos
		if(!(combo.getSelectedItem().equals(opu3OC768Inv)) &&
				!(combo.getSelectedItem().equals(opu3OC768)) &&
				!(combo1.getSelectedItem().equals(opu3OC768Inv)) &&
				!(combo1.getSelectedItem().equals(opu3OC768))&&
				!(combo2.getSelectedItem().equals(opu3OC768Inv)) &&
				!(combo2.getSelectedItem().equals(opu3OC768))&&
				!(combo3.getSelectedItem().equals(opu3OC768Inv)) &&
				!(combo3.getSelectedItem().equals(opu3OC768))){
		if((combo.getSelectedItem().equals(opu340g))|| (combo1.getSelectedItem().equals(opu340g)) ||
				(combo2.getSelectedItem().equals(opu340g))|| (combo3.getSelectedItem().equals(opu340g))){
			combo.removeItem(opu3OC768Inv);
			combo.removeItem(opu3OC768);
			combo1.removeItem(opu3OC768Inv);
			combo1.removeItem(opu3OC768);
			combo2.removeItem(opu3OC768Inv);
			combo2.removeItem(opu3OC768);
			combo3.removeItem(opu3OC768Inv);
			combo3.removeItem(opu3OC768);
		} 
		} else if((combo.getSelectedItem().equals(opu3OC768Inv)) ||
				(combo.getSelectedItem().equals(opu3OC768))||
				(combo1.getSelectedItem().equals(opu3OC768Inv)) ||
				(combo1.getSelectedItem().equals(opu3OC768))||
				(combo2.getSelectedItem().equals(opu3OC768Inv)) ||
				(combo2.getSelectedItem().equals(opu3OC768))||
				(combo3.getSelectedItem().equals(opu3OC768Inv)) ||
				(combo3.getSelectedItem().equals(opu3OC768))){
				{
			combo.removeItem(opu340g);
			combo1.removeItem(opu340g);
			combo2.removeItem(opu340g);
			combo3.removeItem(opu340g);
		}
		}
	}

	/**
	 * Refills the combo with the supported patterns when no pattern is selected.
	 * @param combo
	 * @param pattern
	 * @param mode
	 */
	private void setGenMonComboData(JComboBox combo, String pattern, String mode) {
		Domain d;
		// An enabled combo showing no pattern is cleared and refilled with the full supported
		// list, which restores any 40GE or OC768 entries that were removed before; combos with a
		// real pattern keep their reduced items.
		if(combo.getSelectedItem().equals(nopattern) && combo.isEnabled()){
			combo.removeAllItems();
			d = model.getSupportedTestConfigData(eqptType, rate, mode, pattern,
				isOTN, basicRate);
			for (ConstantI data : d.getValues()) {
				if (facrate.getDisplayMode() == ShelfOperationMode.SDH) {
					data = new Constant(data.getKey(), translator.translateSonettoSDH(data.toString()));
				}
				combo.addItem(data);
			}
		}
	}

	/**
	 * gets current selected mode.
	 * 
	 * @return the mode.
	 */
	private String getSelectedMode() {
		
		// The mode stays empty when no mode radio button is selected, and that empty value is
		// passed on to the model lookups.
		String mode = EMPTY;
		
		if (((JRadioButton) itsConfigPanel.getObject(6))
				.isSelected()) {
			mode = "TEST_SET";
		} else if (((JRadioButton) itsConfigPanel.getObject(7))
				.isSelected()) {
			mode = "MANUAL";
		} else if (((JRadioButton) itsConfigPanel.getObject(5))
				.isSelected()) {
			mode = "RACE_TRACK";
		} else if (((JRadioButton) itsConfigPanel.getObject(60))
				.isSelected()) {
			mode = "NETWORK_MODE";
		}
		return mode;
	}
	
	/**
	 * remove the gen mon listeners.
	 */
	private void removeGenMonListeners() {
		((JComboBox) itsConfigPanel.getObject(8))
			.removeActionListener(comboBoxListener);
		((JComboBox) itsConfigPanel.getObject(9))
			.removeActionListener(comboBoxListener);
		((JComboBox) itsConfigPanel.getObject(18))
			.removeActionListener(comboBoxListener);
		((JComboBox) itsConfigPanel.getObject(19))
			.removeActionListener(comboBoxListener);
		 ((JComboBox) itsConfigPanel.getObject(10))
		 .removeActionListener(comboBoxListener);
		 ((JComboBox) itsConfigPanel.getObject(11))
		 .removeActionListener(comboBoxListener);
	}

	/**
	 * add the gen mon listeners.
	 */
	private void initGenMonListeners() {
		((JComboBox) itsConfigPanel.getObject(8))
				.addActionListener(comboBoxListener);
		((JComboBox) itsConfigPanel.getObject(9))
				.addActionListener(comboBoxListener);
		((JComboBox) itsConfigPanel.getObject(18))
				.addActionListener(comboBoxListener);
		((JComboBox) itsConfigPanel.getObject(19))
				.addActionListener(comboBoxListener);
		 ((JComboBox) itsConfigPanel.getObject(10))
		 .addActionListener(comboBoxListener);
		 ((JComboBox) itsConfigPanel.getObject(11))
		 .addActionListener(comboBoxListener);
	}
	/**
	 * resets the error injection buttons.
	 */
	private void setErrorInjectionButton() {
		
			// Toggles 16 and 17 are reset to unselected and their labels set back to the start
			// text, so their shown state matches the stopped injection.
			if (((JToggleButton) itsConfigPanel.getObject(16))
					.isSelected()) {
				((JToggleButton) itsConfigPanel.getObject(16))
						.setSelected(Boolean.FALSE);
				((JToggleButton) itsConfigPanel.getObject(16))
						.setText(START_ERRORINJ_LABLE);
			}
			if (((JToggleButton) itsConfigPanel.getObject(17))
					.isSelected()) {
				((JToggleButton) itsConfigPanel.getObject(17))
						.setSelected(Boolean.FALSE);
				((JToggleButton) itsConfigPanel.getObject(17))
						.setText(START_ERRORINJ_LABLE);
			}
	
	}
	
	/**
	 * Builds the parameters for a start command; the operation entry is always present, and the
	 * other entries are added only as the checks below allow.
	 */
	private Map<String, ConstantI> getStartConfigData() {

		Map<String, ConstantI> data = new HashMap<String, ConstantI>();
		data.put(OPER, new Constant(START));

		String time;
		ConstantI temp = new Constant(EMPTY);
		ITSProperties itsProperties = model.getRetrivedData();
		
		// Monitor settings are sent only when they differ from the values last retrieved, so an
		// unchanged monitor adds no entry; with no retrieved data nothing is sent for either
		// monitor.
		if (monAActive && itsProperties!=null) {
				temp = (ConstantI) ((JComboBox) itsConfigPanel
						.getObject(22)).getSelectedItem();
				// The retrieved value must exist for each key, since equals is called on it.
				if(!itsProperties.getValue(MONABERTH).equals(temp)) {
					data.put(MONABERTH, temp);
				}
				temp = (ConstantI) ((JComboBox) itsConfigPanel
						.getObject(18)).getSelectedItem();
				if(!itsProperties.getValue(MONATSTSIG).equals(temp)) {
					data.put(MONATSTSIG, temp);
				}
				
		}
		if (monBActive && itsProperties!=null) {
				temp = (ConstantI) ((JComboBox) itsConfigPanel
						.getObject(23)).getSelectedItem();
				if(!itsProperties.getValue(MONBBERTH).equals(temp)) {
					data.put(MONBBERTH, temp);
				}
				temp = (ConstantI) ((JComboBox) itsConfigPanel
						.getObject(19)).getSelectedItem();
				if(!itsProperties.getValue(MONBTSTSIG).equals(temp)) {
					data.put(MONBTSTSIG, temp);
				}
		}
		
		// The duration is sent only if at least one monitor is active; the text field value is
		// passed on as typed, without checks.
		if (monAActive || monBActive) {
			// "-1" means unlimited duration
			if (((JRadioButton) itsConfigPanel.getObject(24))
					.isSelected()) {
				data.put(DUR, new Constant("-1"));
			} else {
				time = EMPTY;
				time = ((JTextField) itsConfigPanel
						.getObject(25)).getText();
				data.put(DUR, new Constant(time));
			}
		} 
		return data;
	}

}
