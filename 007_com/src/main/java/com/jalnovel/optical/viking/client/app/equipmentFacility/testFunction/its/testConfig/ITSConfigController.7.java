package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.ITSControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.testConfig.ITSTestConfigResourcesI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.testFunction.ITSConfigModel;
import com.jalnovel.optical.viking.util.Domain;
import java.util.ArrayList;
import java.util.Map;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public class ITSConfigController implements CommandListenerI, ITSControllerI, ITSTestConfigResourcesI {

    private ITSConfigPanel itsConfigPanel = null;
    private Boolean genAActive = false;
    private Boolean genBActive = false;
    protected ITSConfigModel model = null;
    protected EquipmentTypeI eqptType = null;
    protected FacilityI facility = null;
    protected FacilityRateI facrate = null;
    private Map<String, ConstantI> errorTypeRate = null;
    private String rate;
    private String basicRate;
    private boolean isOTN = false;
    private EquipmentModel moEqpModel;
    boolean isStartOperation = Boolean.FALSE;

    /**
     * Sets the direction arrows from generator state and the visibility of the toggle buttons. The
     * loopback adjustments in commonArrows run last and overwrite some of these labels.
     */
    private void arrows() {
        if (genAActive) {
            itsConfigPanel.getLabel(35).setText("     ");
        } else {
            itsConfigPanel.getLabel(35).setText(BIG_LEFT_ARROW);
        }

        if (genBActive) {
            itsConfigPanel.getLabel(36).setText("     ");
        } else if (facrate.getKey().equals("ETH10G") && ((JRadioButton) itsConfigPanel.getObject(6)).isSelected()) {
            itsConfigPanel.getLabel(36).setText("     ");
        } else {
            itsConfigPanel.getLabel(36).setText(BIG_RIGHT_ARROW);
        }

        // OTN facilities never show the two large arrows, whatever text was set above.
        if (isOTN) {
            itsConfigPanel.getLabel(35).setVisible(false);
            itsConfigPanel.getLabel(36).setVisible(false);
        }


        if (((JToggleButton) itsConfigPanel.getObject(1)).isVisible()) {
            itsConfigPanel.getLabel(39).setText(SMALL_RIGHT_ARROW);
            itsConfigPanel.getLabel(39).setVisible(Boolean.TRUE);
        } else {
            itsConfigPanel.getLabel(39).setVisible(Boolean.FALSE);
        }

        if (((JToggleButton) itsConfigPanel.getObject(2)).isVisible()) {
            itsConfigPanel.getLabel(38).setText(SMALL_LEFT_ARROW);
            itsConfigPanel.getLabel(38).setVisible(Boolean.TRUE);
        } else {
            itsConfigPanel.getLabel(38).setVisible(Boolean.FALSE);
        }

        if (((JToggleButton) itsConfigPanel.getObject(3)).isVisible()) {
            itsConfigPanel.getLabel(40).setText(SMALL_LEFT_ARROW);
            itsConfigPanel.getLabel(40).setVisible(Boolean.TRUE);
        } else {
            itsConfigPanel.getLabel(40).setVisible(Boolean.FALSE);
        }
        if (((JToggleButton) itsConfigPanel.getObject(4)).isVisible()) {
            itsConfigPanel.getLabel(37).setText(SMALL_RIGHT_ARROW);
            itsConfigPanel.getLabel(37).setVisible(Boolean.TRUE);
        } else {
            itsConfigPanel.getLabel(37).setVisible(Boolean.FALSE);
        }

        commonArrows();
    }

    /**
     * Overrides the arrows for an active loopback. FACILITY direction is handled only for ETH100G
     * and OTM4; any other direction shows the terminal loopback label. Without an active loopback
     * all three loopback labels are hidden.
     */
    private void commonArrows() {
        String lbkDirection = getLBDirection();
        String lbkStatus = getLBStatus();

        // The null checks are redundant because equals on the literal already returns false for
        // null, but they do no harm.
        if (lbkStatus != null && "Active".equals(lbkStatus)) {
            if (lbkDirection != null && "FACILITY".equals(lbkDirection)) {

                if (facrate.getKey().equals("ETH100G")) {

                    itsConfigPanel.getLabel(50).setVisible(Boolean.FALSE);
                    itsConfigPanel.getLabel(49).setVisible(Boolean.FALSE);
                    itsConfigPanel.getLabel(48).setVisible(Boolean.TRUE);
                    itsConfigPanel.getLabel(39).setText("<==");
                    itsConfigPanel.getLabel(40).setText("===");
                    //Loopback Arrows
                    if (((JRadioButton) itsConfigPanel.getObject(5)).isSelected()) {
                        loopBackArrowsActivate();
                    }
                } else if (facrate.getKey().equals("OTM4")) {
                    itsConfigPanel.getLabel(50).setVisible(Boolean.FALSE);
                    itsConfigPanel.getLabel(49).setVisible(Boolean.TRUE);
                    itsConfigPanel.getLabel(48).setVisible(Boolean.FALSE);
                    // OTM4 facility loopback redraws the large arrows instead of the small ones.
                    itsConfigPanel.getLabel(35).setText("<==");
                    itsConfigPanel.getLabel(36).setText("===");
                    itsConfigPanel.getLabel(39).setText(SMALL_RIGHT_ARROW);
                    itsConfigPanel.getLabel(39).setVisible(Boolean.TRUE);

                }
            } else {
                itsConfigPanel.getLabel(50).setVisible(Boolean.TRUE);

                if (((JRadioButton) itsConfigPanel.getObject(5)).isSelected()) {
                    loopBackArrowsActivate();
                }
                itsConfigPanel.getLabel(49).setVisible(Boolean.FALSE);
                itsConfigPanel.getLabel(48).setVisible(Boolean.FALSE);
                itsConfigPanel.getLabel(39).setText("===");
                itsConfigPanel.getLabel(40).setText("==>");

            }
        } else {
            itsConfigPanel.getLabel(50).setVisible(Boolean.FALSE);
            itsConfigPanel.getLabel(49).setVisible(Boolean.FALSE);
            itsConfigPanel.getLabel(48).setVisible(Boolean.FALSE);

        }


    }

    /**
     * Forces the right small arrows and the big left arrow visible so the loopback path is drawn
     * whatever arrows set earlier.
     */
    private void loopBackArrowsActivate() {
        itsConfigPanel.getLabel(39).setText(SMALL_RIGHT_ARROW);
        itsConfigPanel.getLabel(39).setVisible(Boolean.TRUE);
        itsConfigPanel.getLabel(37).setText(SMALL_RIGHT_ARROW);
        itsConfigPanel.getLabel(37).setVisible(Boolean.TRUE);
        itsConfigPanel.getLabel(35).setText(BIG_LEFT_ARROW);
    }

    /**
     * Enables and, outside a start operation, shows the generator A pattern label and combo, then
     * its dependent controls.
     */
    private void genA(Boolean enable) {
    	itsConfigPanel.getLabel(41).setEnabled(enable);
    	((JComboBox) itsConfigPanel.getObject(8)).setEnabled(enable);

        // During a start operation only the enabled state changes; visibility stays as it is so
        // the layout does not shift while the test runs.
        if(!isStartOperation){
        	itsConfigPanel.getLabel(41).setVisible(enable);
        	((JComboBox) itsConfigPanel.getObject(8)).setVisible(enable);
        }

        // An active generator keeps its controls enabled and shown whatever enable is, so a
        // running generator stays reachable when its side is turned off.
        if (genAActive) {
        	((JToggleButton) itsConfigPanel.getObject(16)).setEnabled(Boolean.TRUE);
        	((JTextField) itsConfigPanel.getObject(14)).setEnabled(Boolean.TRUE);
        	((JComboBox) itsConfigPanel.getObject(10)).setEnabled(Boolean.TRUE);

            if(!isStartOperation){
	        	((JToggleButton) itsConfigPanel.getObject(16)).setVisible(Boolean.TRUE);
	        	((JComboBox) itsConfigPanel.getObject(10)).setVisible(Boolean.TRUE);
	        	((JTextField) itsConfigPanel.getObject(14)).setVisible(Boolean.TRUE);
            }
        } else {
            ((JToggleButton) itsConfigPanel.getObject(16)).setEnabled(enable);
            ((JTextField) itsConfigPanel.getObject(14)).setEnabled(enable);
            ((JComboBox) itsConfigPanel.getObject(10)).setEnabled(enable);

            if(!isStartOperation){
            	((JToggleButton) itsConfigPanel.getObject(16)).setVisible(enable);
            	((JTextField) itsConfigPanel.getObject(14)).setVisible(enable);
            	((JComboBox) itsConfigPanel.getObject(10)).setVisible(enable);
            }
        }

        ((JTextField) itsConfigPanel.getObject(14)).setEditable(Boolean.FALSE);
    }

    private void genB(Boolean enable) {
    	itsConfigPanel.getLabel(42).setEnabled(enable);
    	((JComboBox) itsConfigPanel.getObject(9)).setEnabled(enable);

        if(!isStartOperation){
        	itsConfigPanel.getLabel(42).setVisible(enable);
        	((JComboBox) itsConfigPanel.getObject(9)).setVisible(enable);
        }

        // As with generator A, an active generator B overrides enable for its own controls.
        if (genBActive) {
        	((JToggleButton) itsConfigPanel.getObject(17)).setEnabled(Boolean.TRUE);
        	((JTextField) itsConfigPanel.getObject(15)).setEnabled(Boolean.TRUE);
        	((JComboBox) itsConfigPanel.getObject(13)).setEnabled(Boolean.TRUE);
        	((JComboBox) itsConfigPanel.getObject(11)).setEnabled(Boolean.TRUE);

            if(!isStartOperation){
	        	((JToggleButton) itsConfigPanel.getObject(17)).setVisible(Boolean.TRUE);
	        	((JTextField) itsConfigPanel.getObject(15)).setVisible(Boolean.TRUE);
	        	((JComboBox) itsConfigPanel.getObject(11)).setVisible(Boolean.TRUE);
            }
        } else {
            ((JToggleButton) itsConfigPanel.getObject(17)).setEnabled(enable);
            ((JTextField) itsConfigPanel.getObject(15)).setEnabled(enable);
            ((JComboBox) itsConfigPanel.getObject(13)).setEnabled(enable);
            ((JComboBox) itsConfigPanel.getObject(11)).setEnabled(enable);

            if(!isStartOperation){
            	((JToggleButton) itsConfigPanel.getObject(17)).setVisible(enable);
            	((JTextField) itsConfigPanel.getObject(15)).setVisible(enable);
            	((JComboBox) itsConfigPanel.getObject(13)).setVisible(enable);
            	((JComboBox) itsConfigPanel.getObject(11)).setVisible(enable);
            }
        }

        ((JTextField) itsConfigPanel.getObject(15)).setEditable(Boolean.FALSE);

    }

    /**
     * Monitor A controls follow enable directly; there is no active-state override as there is for
     * the generators.
     */
    private void monA(Boolean enable) {
    	itsConfigPanel.getLabel(43).setEnabled(enable);
    	((JComboBox) itsConfigPanel.getObject(20)).setEnabled(enable);
    	((JComboBox) itsConfigPanel.getObject(18)).setEnabled(enable);
    	((JComboBox) itsConfigPanel.getObject(22)).setEnabled(enable);

        if(!isStartOperation){
        	itsConfigPanel.getLabel(43).setVisible(enable);
        	((JComboBox) itsConfigPanel.getObject(20)).setVisible(enable);
        	((JComboBox) itsConfigPanel.getObject(18)).setVisible(enable);
        	((JComboBox) itsConfigPanel.getObject(22)).setVisible(enable);
        }
    }

    /**
     * Monitor B controls follow enable directly; there is no active-state override.
     */
    private void monB(Boolean enable) {
    	itsConfigPanel.getLabel(44).setEnabled(enable);
    	((JComboBox) itsConfigPanel.getObject(21)).setEnabled(enable);
    	((JComboBox) itsConfigPanel.getObject(19)).setEnabled(enable);
    	((JComboBox) itsConfigPanel.getObject(23)).setEnabled(enable);

        if(!isStartOperation){
        	itsConfigPanel.getLabel(44).setVisible(enable);
        	((JComboBox) itsConfigPanel.getObject(21)).setVisible(enable);
        	((JComboBox) itsConfigPanel.getObject(19)).setVisible(enable);
        	((JComboBox) itsConfigPanel.getObject(23)).setVisible(enable);
        }
    }

    /**
     * Fills pattern, BER threshold, error type and error rate combos for both generators and
     * monitors. Items are added without clearing, so each combo must be empty when this runs. Each
     * combo is restored from the retrieved properties when allowed, otherwise set to the model
     * default.
     */
    private void populateCombo() {
        Domain d = null;
        ConstantI defaultVal = null;
        JComboBox combo = null;
        String sdhPatternDisplay = null;
        ITSProperties itsProperties = model.getRetrivedData();
        String mode = getSelectedMode();

        // Computed once so every combo below uses the same mode comparison.
        boolean isModeMatching=isCurrentActualMode();

        // With no retrieved properties, OTN in MANUAL mode takes only defaults for every combo; no
        // stored values exist to restore.
        if(itsProperties==null && mode.equals(MANUAL) && isOTN){
          	combo = populatePatternCombo(8, "GEN_A_PATTERN",d, mode, sdhPatternDisplay,combo);
          	d = model.getDefaultMode(eqptType, facility.getRate().toString(), true, basicRate);
          	defaultVal = populatePatternComboWithDefault("GEN_A_PATTERN", mode, sdhPatternDisplay, defaultVal);
          	combo.setSelectedItem(defaultVal);

          	combo = populatePatternCombo(18, "MON_A_PATTERN", d, mode, sdhPatternDisplay, combo);
          	defaultVal = populatePatternComboWithDefault("MON_A_PATTERN", mode, sdhPatternDisplay, defaultVal);
          	combo.setSelectedItem(defaultVal);

          	combo = populatePatternCombo(9, "GEN_B_PATTERN",d, mode, sdhPatternDisplay,combo);
          	defaultVal = populatePatternComboWithDefault("GEN_B_PATTERN", mode, sdhPatternDisplay, defaultVal);
          	combo.setSelectedItem(defaultVal);

          	combo = populatePatternCombo(19, "MON_B_PATTERN", d, mode, sdhPatternDisplay, combo);
          	defaultVal = populatePatternComboWithDefault("MON_B_PATTERN", mode, sdhPatternDisplay, defaultVal);
          	combo.setSelectedItem(defaultVal);

            d = model.getSupportedTestConfigData(eqptType, rate, mode,"MON_B_BERTH", isOTN, basicRate);
            combo = (JComboBox) itsConfigPanel.getObject(22);
            if (d != null) {
                for (ConstantI data : d.getValues()) {
                    combo.addItem(data);
                }
            }
            defaultVal = model.getDefaultTestConfigData(eqptType, rate, mode, "MON_A_BERTH", isOTN, basicRate);
            combo.setSelectedItem(defaultVal);

            d = model.getSupportedTestConfigData(eqptType, rate, mode, "MON_B_BERTH", isOTN, basicRate);
            combo = (JComboBox) itsConfigPanel.getObject(23);
            if (d != null) {
                for (ConstantI data : d.getValues()) {
                    combo.addItem(data);
                }
            }
            defaultVal = model.getDefaultTestConfigData(eqptType, rate, mode, "MON_B_BERTH", isOTN, basicRate);
            combo.setSelectedItem(defaultVal);
      	}
        else {
      	//Generator Section
        combo = populatePatternCombo(8, "GEN_A_PATTERN",d, mode, sdhPatternDisplay,combo);
        // A retrieved value is reapplied only when the current mode matches the actual one or the
        // user is in MANUAL mode; otherwise the model default for the mode is selected so values
        // from another mode are not shown.
        if(itsProperties != null && itsProperties.getValue(GENATSTSIG)!=null && (isModeMatching || mode.equals(MANUAL))){
            combo.setSelectedItem(itsProperties.getValue(GENATSTSIG));
        }else{
            defaultVal = populatePatternComboWithDefault("GEN_A_PATTERN", mode, sdhPatternDisplay, defaultVal);
            combo.setSelectedItem(defaultVal);
        }

        combo = populatePatternCombo(18, "MON_A_PATTERN", d, mode, sdhPatternDisplay, combo);
        if(itsProperties != null && itsProperties.getValue(MONATSTSIG)!=null && (isModeMatching || mode.equals(MANUAL))){
            combo.setSelectedItem(itsProperties.getValue(MONATSTSIG));
        }else{
            defaultVal = populatePatternComboWithDefault("MON_A_PATTERN", mode, sdhPatternDisplay, defaultVal);
            combo.setSelectedItem(defaultVal);
        }

        combo = populatePatternCombo(9, "GEN_B_PATTERN",d, mode, sdhPatternDisplay,combo);
        if(itsProperties != null && itsProperties.getValue(GENBTSTSIG)!=null && (isModeMatching || mode.equals(MANUAL))){
            combo.setSelectedItem(itsProperties.getValue(GENBTSTSIG));
        }else{
            defaultVal = populatePatternComboWithDefault("GEN_B_PATTERN", mode, sdhPatternDisplay, defaultVal);
            combo.setSelectedItem(defaultVal);
        }

        combo = populatePatternCombo(19, "MON_B_PATTERN", d, mode, sdhPatternDisplay, combo);
        if(itsProperties != null && itsProperties.getValue(MONBTSTSIG)!=null && (isModeMatching || mode.equals(MANUAL))){
            combo.setSelectedItem(itsProperties.getValue(MONBTSTSIG));
        }else{
            defaultVal = populatePatternComboWithDefault("MON_B_PATTERN", mode, sdhPatternDisplay, defaultVal);
            combo.setSelectedItem(defaultVal);
        }


        // OTM3 needs its generator and monitor type combos set after the pattern combos are filled
        // and before the error type lists are built from them.
        if("OTM3".equals(rate)){
        	setGenMONTypeComboData();
        }
        //Monitor Section
        d = model.getSupportedTestConfigData(eqptType, rate, mode,"MON_A_BERTH", isOTN, basicRate);
        combo = (JComboBox) itsConfigPanel.getObject(22);
        if (d != null) {
            for (ConstantI data : d.getValues()) {
                combo.addItem(data);
            }
        }
        if(itsProperties != null && itsProperties.getValue(MONABERTH)!=null &&
        		(isModeMatching || mode.equals(MANUAL))){
            combo.setSelectedItem(itsProperties.getValue(MONABERTH));
        }else{
            defaultVal = model.getDefaultTestConfigData(eqptType, rate, mode, "MON_A_BERTH", isOTN, basicRate);
            combo.setSelectedItem(defaultVal);
        }

        d = model.getSupportedTestConfigData(eqptType, rate, mode, "MON_B_BERTH", isOTN, basicRate);
        combo = (JComboBox) itsConfigPanel.getObject(23);
        if (d != null) {
            for (ConstantI data : d.getValues()) {
                combo.addItem(data);
            }
        }
        if(itsProperties != null && itsProperties.getValue(MONBBERTH)!=null &&
        		(isModeMatching || mode.equals(MANUAL))){
            combo.setSelectedItem(itsProperties.getValue(MONBBERTH));
        }else{
            defaultVal = model.getDefaultTestConfigData(eqptType, rate, mode, "MON_B_BERTH", isOTN, basicRate);
            combo.setSelectedItem(defaultVal);
        }
       }
        //Error type
        combo = populateErrorTypeCombo(8,10, d, mode, combo);
        // Stored error types and rates are restored only when the actual mode matches; unlike the
        // pattern and BER threshold combos, MANUAL mode alone is not enough.
        if(itsProperties != null && itsProperties.getValue(GENAERRTYPE)!=null && isModeMatching){
            combo.setSelectedItem(itsProperties.getValue(GENAERRTYPE));
        }

        combo = populateErrorTypeCombo(9,11, d, mode, combo);
        if(itsProperties != null && itsProperties.getValue(GENBERRTYPE)!=null && isModeMatching){
            combo.setSelectedItem(itsProperties.getValue(GENBERRTYPE));
        }

        combo = populateErrorTypeCombo(18,20, d, mode, combo);
        if(itsProperties != null && itsProperties.getValue(MONAERRTYPE)!=null && isModeMatching){
            combo.setSelectedItem(itsProperties.getValue(MONAERRTYPE));
        }

        combo = populateErrorTypeCombo(19,21, d, mode, combo);
        if(itsProperties != null && itsProperties.getValue(MONBERRTYPE)!=null && isModeMatching){
            combo.setSelectedItem(itsProperties.getValue(MONBERRTYPE));
        }

        combo = populateErrorRateCombo(10,12, d, mode, combo);
        if(itsProperties != null && itsProperties.getValue(GENAERRRATE)!=null && isModeMatching){
            combo.setSelectedItem(itsProperties.getValue(GENAERRRATE));
        }

        combo = populateErrorRateCombo(11,13, d, mode, combo);
        if(itsProperties != null && itsProperties.getValue(GENBERRRATE)!=null  && isModeMatching){
            combo.setSelectedItem(itsProperties.getValue(GENBERRRATE));
        }

    }

    /**
     * Fills the error-type combo at index errorCombo, chosen by rate: OTM3, ETH40G on non-OCI
     * carriers, a card-specific list, or the model's ERROR_TYPE list. The incoming combo argument
     * is only a holder and is replaced on every path; callers must use the returned value.
     */
    private JComboBox populateErrorTypeCombo(int patternCombo, int errorCombo, Domain d, String mode,JComboBox combo){
    	// OTM3 builds its error types from the pattern combo's selection, so the pattern combos
    	// must be populated before this is called, as populateCombo does.
    	if("OTM3".equals(rate)){
    		ArrayList<ConstantI> values = getErrorTypeDataForOTM3(patternCombo);
    		updateGenMonCombo(values, errorCombo);
    		combo = (JComboBox) itsConfigPanel.getObject(errorCombo);
    	}else if("ETH40G".equals(rate) && !moEqpModel.getCarrierEquipment(facility.getId()).getType().toString().equals("OCI") ){
    		combo = getErrorTypeDataForETH40G(errorCombo);
    	}else if(populateErrorTypeBasedOnCard(errorCombo)){
    		combo = (JComboBox)itsConfigPanel.getObject(errorCombo);
    	}
        else {
            d = model.getSupportedTestConfigData(eqptType, rate, mode, "ERROR_TYPE", isOTN, basicRate);
            combo = (JComboBox) itsConfigPanel.getObject(errorCombo);

            if (d != null) {
                for (ConstantI data : d.getValues()) {
                    if (data.getKey().equals(ERROR1)) {
                        // The generic first error type is swapped for the per-rate entry from
                        // errorTypeRate, keyed by the current rate, so the list shows the
                        // rate-specific constant in that slot; a rate missing from the map adds a
                        // null item here.
                        data = errorTypeRate.get(rate);
                    }
                    combo.addItem(data);
                }
            }
        }
		return combo;

    }

}
