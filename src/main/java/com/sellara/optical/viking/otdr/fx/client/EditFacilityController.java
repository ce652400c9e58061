/*
 * Drives a JavaFX form, hosted in a Swing busy dialog, that edits the maximum acquisition time and
 * the pulse and distance settings of one or more OTDR facilities. FXMLLoader calls initialize
 * first to fill the trace types and attach the time validator's tooltip. init then receives the
 * adapter, the facilities and the dialog. With exactly one facility it loads that facility's
 * stored values, snapping each to an offered option. With several it starts every field at "<No
 * change>" or blank. Listeners on trace type, pulse, distance and time re-run isEditBlocked to
 * enable or disable OK and Apply, and editData hands edited copies of the facilities to the
 * adapter.
 */
package com.sellara.optical.viking.otdr.fx.client;

import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrConstants.TraceType;
import com.sellara.optical.viking.otdr.common.OtdrLogic;
import com.sellara.optical.viking.otdr.fx.common.OtdrFXUtil;
import com.sellara.optical.viking.otdr.fx.common.OtdrFacility;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;

import javax.swing.SwingUtilities;

/**
 * The size of facilities picks the mode: one facility means single mode, where facility holds that
 * entry, and more than one means bulk mode, where facility stays null.
 */
public class EditFacilityController {

    @FXML
    private ComboBox<TraceType> traceType;

    @FXML
    private TextField maxAquisitionTime;

    @FXML
    private Label distanceLabel;
    
    @FXML
    private ComboBox<String> distance;

    @FXML
    private Label pulseLabel;

    @FXML
    private ComboBox<String> pulse;
    
    @FXML
    private Button okButton;
    
    @FXML
    private Button cancelButton;
    
    @FXML
    private Button applyButton;
    
    @FXML
    private Button helpButton;
    
    /**
     * Receives the edited facility copies from editData, together with a flag telling OK apart
     * from Apply.
     */
    private OtdrFxViewAdapter adapter;
    
    /**
     * Set only in single mode; the trace type listener takes its null check as the test for bulk
     * mode.
     */
    private OtdrFacility facility;
    
    /**
     * Every call on this Swing dialog goes through SwingUtilities.invokeLater, so it runs on the
     * Swing event thread and not the JavaFX thread.
     */
    private JBusyDialog editDialog;
    
    private final ObservableList<TraceType> traceTypeList = FXCollections.observableArrayList(
    		TraceType.SHORT,TraceType.LONG,TraceType.GO_NOGO);
    
    /**
     * These static lists are shared by every instance; clearPulse replaces all four with fresh
     * copies each time the trace type changes.
     */
    private static ObservableList<String> shortPulseValues = FXCollections.observableArrayList(OtdrFXUtil.shortPulseValues);
    
    private static ObservableList<String> longPulseValues = FXCollections.observableArrayList(OtdrFXUtil.longPulseValues);
    
    private static ObservableList<String> goNoGoPulseValues = FXCollections.observableArrayList(OtdrFXUtil.goNoGoPulseValues);
    
    private static ObservableList<String> goNoGoDistanceValues = FXCollections.observableArrayList(OtdrFXUtil.goNoGoDistanceValues);
     
	/**
	 * Created in initialize but attached only at the end of init, so the text that init sets
	 * programmatically is not validated by it.
	 */
	TextFieldListener maxAquistionTimeListener;
	
	Tooltip maxAquistionTooltip = new Tooltip("Valid Range for Max Aquisition Time(s) is from 10 to 120");
	
	Tooltip shortDistanceTooltip = new Tooltip("Valid Range for Short Distance(m) is from 8000 to 32000");
	
	Tooltip longDistanceTooltip = new Tooltip("Valid Range for Long Distance(m) is from 2000 to 120000");
	
	List<OtdrFacility> facilities;
	
	//Add "<No change>" to the Distance combo box
	private void addDistanceToNoChange() {
		//After adding <No change> to pulse combo box, the pulse selection listener will get called (since selection changes from null to <No change>)
		//as a result the distance combo box will be populated accordingly
		//hence the distance combo box needs to be checked if "<No change>" is present in list or not
		if(distance!=null && distance.getItems()!=null && !distance.getItems().contains("<No change>"))
			distance.getItems().add("<No change>");
	}
    
    /**
     * Keeps a text field holding digits only by rolling back rejected edits from inside the change
     * callback, then refreshes the OK/Apply state.
     */
    private class TextFieldListener implements ChangeListener<String> {
		private TextField textField;
		private int upperBound;
		private boolean validateBounds;

		@Override
		public void changed(ObservableValue<? extends String> observable,
				String oldValue, String newValue) {

			long value = -1;
			try {
				// Text that is not an int, including numbers beyond int range, goes to the catch
				// block. For example, typing "12a" over "12" restores "12".
				value = Integer.parseInt(newValue);
				// Only an upper bound is enforced here; the lower limit is checked later by
				// OtdrLogic inside isEditBlocked.
				if(validateBounds && value > upperBound) {
					textField.setText(oldValue);
					return;
				}
			} catch (NumberFormatException nfe) {
				// An empty field is allowed as an in-between state but disables OK/Apply; single
				// mode then stays blocked until a value is typed.
				if(newValue.equals("")) {
					textField.setText(newValue);
					disableOkApplyButton(true);
					return;
				} else {
					// If the old text was not numeric either, no good value exists to restore, so
					// the field is cleared instead.
					try {
						Integer.parseInt(oldValue);
					} catch (NumberFormatException nfe1) {
						textField.setText("");
						disableOkApplyButton(true);
						return;
					}
					textField.setText(oldValue);
					return;
				}
			}
			// Writes back the parsed form, which strips signs and leading zeros: "+007" becomes
			// "7". The nested change this fires parses cleanly and settles.
			textField.setText(Long.toString(value));
			if(!isEditBlocked())
				disableOkApplyButton(false);
			else
				disableOkApplyButton(true);
		}

		/**
		 * This constructor leaves validateBounds false, so the listener checks only that the text
		 * is numeric.
		 */
		public TextFieldListener(TextField textFiled) {
			if(textFiled == null) {
				throw new IllegalArgumentException("TextField cannot be null");
			}
			this.textField = textFiled;
		}

		/**
		 * Turns on the upper-bound check that changed applies.
		 */
		public TextFieldListener(TextField textField, int upperBound) {
			this(textField);
			this.upperBound = upperBound;
			this.validateBounds = true;
		}
	}
    
    @FXML
    public void initialize() {
    	// Starts on SHORT with the short pulse list; the distance list stays empty until init or a
    	// pulse change fills it.
    	traceType.setItems(traceTypeList);
    	traceType.setValue(TraceType.SHORT);      
    	pulse.setItems(shortPulseValues);         
    	// The field's upper bound comes from OtdrConstants; values above it are rolled back as
    	// they are typed.
    	maxAquistionTimeListener = new TextFieldListener(maxAquisitionTime, OtdrConstants.MAX_AQUISITION_TIME_MAXIMUM_VALUE);
    	maxAquisitionTime.setTooltip(maxAquistionTooltip);
    	
    }
    
    /*
     * When number of selected facilities is 1,
     * Logic for isEditBlocked method
     * 1. On opening the edit dialog, for the selected facility, 
     *    the Max. Acquisition Time value and Pulse and Distance values (based on the trace type)
     *    are shown in the edit dialog.
     * 2. If any of the new values differs from the old one,
     *    return false. It will enable the button.
     * 3. Otherwise it will be blocked if no difference
     * When number of selected facilities is more than 1,
     *    Enable the Ok button only when one of the values are set in the edit dialog.
     * */
    protected boolean isEditBlocked() {
		// Starts blocked; only the single-mode comparison or the bulk-mode test below can unblock
		// it.
		boolean result = true;
		String newMaxAqsTime = maxAquisitionTime.getText();
		String newPulse = pulse.getValue();
		String newDistance = distance.getValue();

		// A non-empty time outside OtdrLogic's valid range blocks OK/Apply in both modes; an empty
		// time goes on to the mode checks.
		if (!"".equals(newMaxAqsTime) && !OtdrLogic.isValidMaximumAquisitionTime(Integer.parseInt(newMaxAqsTime))) 
		{
			return result;
		}
		
		// Single mode requires the time and enables only when some value differs from what is
		// stored.
		if(facilities.size()==1){
			if ("".equals(newMaxAqsTime))   // mandatory
				return result;

			String oldMxAqsTime = (String) facility
					.getProperty("Max Acquisition Time(s)");
			String oldPulse = null;
			String oldDistance = null;
			// Go/no-go is compared against the Short keys, because isTraceTypeOfShort counts it as
			// short.
			if (isTraceTypeOfShort()) {
				oldDistance = (String) facility
						.getProperty("Short Distance(m)");
				oldPulse = (String) facility
						.getProperty("Short Pulse(ns)");
			} else {
				oldDistance = (String) facility
						.getProperty("Long Distance(m)");
				oldPulse = (String) facility
						.getProperty("Long Pulse(ns)");
			}

			// A null pulse or distance, for example while a list is empty, keeps the buttons
			// blocked.
			if (newDistance == null || newPulse == null) {
				result = true;
			} else {
				// Any single difference unblocks: with a stored time of "60", typing "90" enables
				// OK/Apply even if pulse and distance are unchanged.
				if (!oldMxAqsTime.equals(newMaxAqsTime)
						|| !oldDistance.equals(newDistance)
						|| !oldPulse.equals(newPulse)) {
					result = false;
				}
			}
		}else{
			// In bulk mode, any time entered or any pulse or distance other than "<No change>"
			// enables the buttons. A null combo value counts as edited, because isValidValueEdited
			// returns true for null.
			if("".equals(newMaxAqsTime) && !(isValidValueEdited(newPulse)) && !(isValidValueEdited(newDistance))){
				result = true;
			}
			else
				result = false;
		}
		
		return result;
	}
    
    /**
     * GO_NOGO counts as short, so its values are read from and written to the Short Pulse/Short
     * Distance properties.
     */
    private boolean isTraceTypeOfShort() {
		if (OtdrConstants.TraceType.SHORT.equals(traceType.getValue())
				|| OtdrConstants.TraceType.GO_NOGO.equals(traceType.getValue())) {
			return true;
		}else
		return false;
	}
    
    
	/*
     * 1. For more than one facility, Pulse and Distance initially display "<No change>"
     * 2. When trace type = short
     * 		For pulse combo box items, all "short" values will be populated
     *    When trace type = long
     *    	For pulse combo box items, all "long" values will be populated
     * 	  When trace type = go/no-go
     * 		For pulse combo box items, the go/no-go values will be populated
     * 3. Based on the pulse combo box selected value, the distance will populate the respective values
     */
    public void init(OtdrFxViewAdapter adapter, List<OtdrFacility> facilities, JBusyDialog editDialog) {
    	this.adapter = adapter;
    	this.editDialog = editDialog;
    	this.facilities = facilities;
    	// A null or empty list skips filling the fields, but the listeners below are still
    	// attached.
    	if(facilities != null && !facilities.isEmpty()) {
    		if(facilities.size()==1) {
    			facility = facilities.get(0);
    			maxAquisitionTime.setText((String) facility.getProperty("Max Acquisition Time(s)"));
    			// The pulse is set first because the distance options depend on it. The pulse
    			// listener is not attached yet, so the distance list is filled explicitly on the
    			// next line.
    			setShortPulse();
    			distance.setItems(getShortDistanceForSelectedShortPulse(pulse.getSelectionModel().getSelectedItem()));
    			setShortDistance();
    			if(!isEditBlocked())
    				disableOkApplyButton(false);
    			else
    				disableOkApplyButton(true); 
    		}else{
    			// Bulk mode: the pulse gets a copy of its list plus "<No change>". Distance starts
    			// empty, so its only item is "<No change>".
    			addPulseToNoChange();
    			pulse.getSelectionModel().select("<No change>");
    			addDistanceToNoChange();
    			distance.getSelectionModel().select("<No change>");
    		}
    	}
        // Switching trace type rebuilds both combos from scratch and resets the time to the stored
        // value, so a time typed earlier in single mode is lost.
        traceType.valueProperty().addListener(new ChangeListener<TraceType>() {
        	@Override
        	public void changed(ObservableValue<? extends TraceType> observable, TraceType oldValue, TraceType newValue) {
        		TraceType trace = traceType.getValue();
        		// clearPulse detaches the pulse and distance listeners, so the programmatic
        		// repopulation below does not trigger them.
        		clearPulse();
        		if(null!=facility){
        			maxAquisitionTime.setText((String) facility.getProperty("Max Acquisition Time(s)"));
            		if(OtdrConstants.TraceType.SHORT.equals(trace)){
            			pulse.setItems(shortPulseValues);
            			setShortPulse();
            			distance.setItems(getShortDistanceForSelectedShortPulse(pulse.getSelectionModel().getSelectedItem()));
            			setShortDistance();
            		}
            		else if(OtdrConstants.TraceType.LONG.equals(trace)){
            			pulse.setItems(longPulseValues);
            			setLongPulse();
            			distance.setItems(getLongDistanceForSelectedLongPulse(pulse.getSelectionModel().getSelectedItem()));
            			setLongDistance();
            		}
            		else if(OtdrConstants.TraceType.GO_NOGO.equals(trace)){
            			// Go/no-go selects the first entry of each go/no-go list instead of
            			// looking up stored values.
            			pulse.setItems(goNoGoPulseValues);
            			pulse.setValue(goNoGoPulseValues.get(0));
            			distance.setItems(goNoGoDistanceValues);
            			distance.setValue(goNoGoDistanceValues.get(0));
            		}
            	}
            	else
            	{
        			// Bulk-mode short and long reset pulse and distance to "<No change>" only,
        			// with no numeric distances until a pulse is picked.
        			if(facilities.size()>1){
        				if(OtdrConstants.TraceType.SHORT.equals(trace)){
                			pulse.setItems(shortPulseValues);
                			addPulseToNoChange();
                			pulse.getSelectionModel().select("<No change>");
                			distance.getItems().clear();
                			addDistanceToNoChange();
                			distance.getSelectionModel().select("<No change>");
                		}
                		else if(OtdrConstants.TraceType.LONG.equals(trace)){
                			pulse.setItems(longPulseValues);
                			addPulseToNoChange();
                			pulse.getSelectionModel().select("<No change>");
                			distance.getItems().clear();
                			addDistanceToNoChange();
                			distance.getSelectionModel().select("<No change>");
                		}
                		else if(OtdrConstants.TraceType.GO_NOGO.equals(trace)){
                			pulse.setItems(goNoGoPulseValues);
                			pulse.setValue(goNoGoPulseValues.get(0));
                			distance.setItems(goNoGoDistanceValues);
                			distance.setValue(goNoGoDistanceValues.get(0));
                		}
        			}
            		
            	}
    			if(!isEditBlocked())
    				disableOkApplyButton(false);
    			else
    				disableOkApplyButton(true);
    			// Reattaches the listeners that clearPulse removed, now that repopulation is
    			// finished.
    			pulse.valueProperty().addListener(pulseValueListener);
    			distance.valueProperty().addListener(distanceListener);
    			
        	}
        });
        // Attached last, so the values set programmatically earlier in init do not fire these
        // listeners.
        maxAquisitionTime.textProperty().addListener(maxAquistionTimeListener);
        pulse.valueProperty().addListener(pulseValueListener);
        distance.valueProperty().addListener(distanceListener);
    }


	/**
	 * Resets the four shared lists to fresh copies of the OtdrFXUtil values. Reassigning them
	 * before clearing matters: the clear on the last line empties the list the pulse combo still
	 * holds, which may be the previous shared list, while the static fields already point at the
	 * fresh full copies.
	 */
	private void clearPulse() {
		shortPulseValues = FXCollections.observableArrayList(OtdrFXUtil.shortPulseValues);
        longPulseValues = FXCollections.observableArrayList(OtdrFXUtil.longPulseValues);
        goNoGoPulseValues = FXCollections.observableArrayList(OtdrFXUtil.goNoGoPulseValues);
        goNoGoDistanceValues = FXCollections.observableArrayList(OtdrFXUtil.goNoGoDistanceValues);
        
		pulse.valueProperty().removeListener(pulseValueListener);
		distance.valueProperty().removeListener(distanceListener);
		pulse.getSelectionModel().clearSelection();
		pulse.getItems().clear();
	}
	
	/**
	 * Selects the stored short distance if it is offered, and otherwise snaps it to a band. For
	 * example, "12000" with pulse "1000" gives "16000". The stored value must parse as an int
	 * whenever it is not in the list.
	 */
	private void setShortDistance() {

		String dist = (String) facility
				.getProperty("Short Distance(m)");
		
		if (distance.getItems().contains(dist))
			distance.setValue(dist);
		else {
			Integer distValue = Integer.parseInt(dist);
			// A one-item list, which pulses 10, 30 and 100 produce, always resolves to "8000" when
			// that item is present.
			if ((distance.getItems().size() == 1) || (distValue <= 8000)) {
				if (distance.getItems().contains("8000"))
					distance.setValue("8000");
				else {
					//Find the next immediate value for the distance and select it..
					setDistanceForOOR(distValue);

				}
			} else if ((distValue > 8000) && (distValue <= 16000)) {
				if (distance.getItems().contains("16000"))
					distance.setValue("16000");
				else {
					//Find the next immediate value for the distance and select it..
					setDistanceForOOR(distValue);
				}
			} else if ((distValue > 16000) && (distValue <= 20000)) {
				if (distance.getItems().contains("20000"))
					distance.setValue("20000");
				else {
					//Find the next immediate value for the distance and select it..
					setDistanceForOOR(distValue);
				}
			} else if (((distValue > 20000) && (distValue < 32000))
					|| (distValue >= 32000)) {
				if (distance.getItems().contains("32000"))
					distance.setValue("32000");
				else {
					//Find the next immediate value for the distance and select it..
					setDistanceForOOR(distValue);
				}
			}
		}
	}
	
	/**
	 * Same snapping for long traces. For example, "50000" with pulse "3000" gives "64000". With
	 * pulse "40000", "20000" wants "32000", which is not offered, so setDistanceForOOR picks
	 * "64000".
	 */
	private void setLongDistance() {

		String dist = (String) facility
				.getProperty("Long Distance(m)");
		
		if (distance.getItems().contains(dist))
			distance.setValue(dist);
		else {
			Integer distValue = Integer.parseInt(dist);
			if (distValue <= 16000) {
				if (distance.getItems().contains("16000"))
					distance.setValue("16000");
				else {
					//Find the next immediate value for the distance and select it..
					setDistanceForOOR(distValue);
				}
			} else if ((distValue > 16000) && (distValue <= 32000)) {
				if (distance.getItems().contains("32000"))
					distance.setValue("32000");
				else {
					//Find the next immediate value for the distance and select it..
					setDistanceForOOR(distValue);
				}
			} else if ((distValue > 32000) && (distValue <= 64000)) {
				if (distance.getItems().contains("64000"))
					distance.setValue("64000");
				else {
					//Find the next immediate value for the distance and select it..
					setDistanceForOOR(distValue);
				}
			} else if (((distValue > 64000) && (distValue <= 128000))
					|| distValue > 128000) {
				if (distance.getItems().contains("128000"))
					distance.setValue("128000");
				else {
					//Find the next immediate value for the distance and select it..
					setDistanceForOOR(distValue);
				}
			}
		}
	}

	
	/*
	 * If the current facility distance is some random value, then do this
	 * Just find out the next immediate larger distance value and select that.
	 * If not present, then just select the last value in the combobox
	 * */
	private void setDistanceForOOR(Integer distValue) {
		// Picks the first item larger than distValue; because the lists are built in ascending
		// order, that is the smallest larger one. If none is larger, the last item is selected.
		// Every item must parse as an int.
		boolean isPresent = false;
		for(String item : distance.getItems()) {
			if(distValue < Integer.parseInt(item)) {
				distance.setValue(item);
				isPresent = true;
				break;
			}
		}
		if(!isPresent) {
			distance.getSelectionModel().selectLast();
		}
	}

	/**
	 * Selects the stored short pulse, or rounds it up to the next of 10, 30, 100 or 1000 ns. For
	 * example, "50" becomes "100" and "5000" becomes "1000".
	 */
	private void setShortPulse() {
		String pul = (String) facility.getProperty("Short Pulse(ns)");
		if(pulse.getItems().contains(pul))
		   pulse.setValue(pul);
		   else
		   {
			   Integer pulseValue = Integer.parseInt(pul);
			   if(pulseValue <= 10)
				   pulse.setValue("10");
			   else if(pulseValue > 10 && pulseValue <= 30)
				   pulse.setValue("30");
			   else if(pulseValue > 30 && pulseValue <= 100)
				   pulse.setValue("100");
			   else if((pulseValue > 100 && pulseValue <= 1000 )|| pulseValue > 1000)
				   pulse.setValue("1000");
	           }
	}
	
	/**
	 * Long pulses round up to 3000, 10000 or 40000 ns. For example, "5000" becomes "10000".
	 */
	private void setLongPulse() {
		String pul = (String) facility.getProperty("Long Pulse(ns)");
		if(pulse.getItems().contains(pul))
		   pulse.setValue(pul);
		   else
		   {
			   Integer pulseValue = Integer.parseInt(pul);
			   if(pulseValue <= 3000)
				   pulse.setValue("3000");
			   else if(pulseValue > 3000 && pulseValue <= 10000)
				   pulse.setValue("10000");
			   else if((pulseValue > 10000 && pulseValue <= 40000 )|| pulseValue > 40000)
				   pulse.setValue("40000");
	           }
	}

	
     /**
      * Adds "<No change>" to the pulse combo box if it is not already present.
     */
    private void addPulseToNoChange(){
		if(!pulse.getItems().contains("<No change>")) {
			// A copy is used so the shared static pulse lists never hold "<No change>".
			pulse.setItems(FXCollections.observableArrayList(pulse.getItems()));
			pulse.getItems().add("<No change>");
		}
	}
    
    /**
     * Only refreshes OK/Apply; pulseValueListener detaches it while it rewrites the distance list.
     */
    private ChangeListener<String> distanceListener = new ChangeListener<String>() {
		public void changed(ObservableValue<? extends String> observable, String oldValue,String newValue)
		{
			if(!isEditBlocked())
				disableOkApplyButton(false);
			else
				disableOkApplyButton(true);
		}
		
    };
    
    private ChangeListener<String> pulseValueListener = new ChangeListener<String>() {
		public void changed(ObservableValue<? extends String> observable, String oldValue,String newValue)
		{
			//Repopulate the distance values for the selected pulse and update the OK / Apply buttons
			
			TraceType trace = traceType.getValue();
			
			// Null or empty values are ignored, such as the null that clearSelection in clearPulse
			// produces.
			if(newValue!=null && !newValue.isEmpty()){
				//Detach the distance listener while the distance values are repopulated
				distance.valueProperty().removeListener(distanceListener);
				// Choosing "<No change>" for pulse forces distance to "<No change>", since no
				// numeric distances can go with it.
				if(newValue.equalsIgnoreCase("<No change>")){
					distance.getItems().clear();
					addDistanceToNoChange();
					distance.getSelectionModel().select("<No change>");		
				}
				else{
					if(OtdrConstants.TraceType.SHORT.equals(trace)){
	        			// A new pulse always selects its first offered distance; for example,
	        			// pulse "1000" selects "8000" and drops any earlier distance choice.
	        			distance.setItems(getShortDistanceForSelectedShortPulse(newValue));
	        			distance.setValue(getShortDistanceForSelectedShortPulse(newValue).get(0));
	            	}
	            	else if(OtdrConstants.TraceType.LONG.equals(trace)){
	            		distance.setItems(getLongDistanceForSelectedLongPulse(newValue));
	            		distance.setValue(getLongDistanceForSelectedLongPulse(newValue).get(0));
	            	}
	            	else if(OtdrConstants.TraceType.GO_NOGO.equals(trace)){
	            		distance.setItems(goNoGoDistanceValues);
	            		distance.setValue(goNoGoDistanceValues.get(0));
	            	}
					// In bulk mode, the pulse list's "<No change>" marks the distance list to get
					// the same option, appended after the numeric items.
					if(pulse.getItems().contains("<No change>")){
						addDistanceToNoChange();
					}
				}
				// Reattached before the button check, so later user changes to distance refresh
				// the buttons again.
				distance.valueProperty().addListener(distanceListener);
				if(!isEditBlocked())
    				disableOkApplyButton(false);
    			else
    				disableOkApplyButton(true);
			}
		}
    };
    
    
    /**
     * Maps pulse 10, 30 or 100 to ["8000"] and pulse 1000 to four distances; any other pulse or
     * null gives an empty list. observableArrayList copies the elements, so the returned list can
     * be changed, as addDistanceToNoChange does.
     */
    public ObservableList<String> getShortDistanceForSelectedShortPulse(String shortPulse){
		List<String> shortDistance = new ArrayList<String>();
		
		if(shortPulse!=null)
		{
			
			if(shortPulse.equalsIgnoreCase("10") || shortPulse.equalsIgnoreCase("30") || shortPulse.equalsIgnoreCase("100")){
				shortDistance.add("8000");
			}
			else if(shortPulse.equalsIgnoreCase("1000")){
				shortDistance.add("8000");
				shortDistance.add("16000");
				shortDistance.add("20000");
				shortDistance.add("32000");
			}
			
			shortDistance = Collections.unmodifiableList(shortDistance);
		}
		ObservableList<String> shortDistanceValues = FXCollections.observableArrayList(shortDistance);
    	
    	return shortDistanceValues;
    }
    
    /**
     * Maps pulse 3000 to 16k/32k/64k, 10000 to 32k/64k/128k and 40000 to 64k/128k metres; anything
     * else gives an empty list.
     */
    public ObservableList<String> getLongDistanceForSelectedLongPulse(String longPulse){
		List<String> longDistance = new ArrayList<String>();
		
		if(longPulse!=null)
		{
			
			if(longPulse.equalsIgnoreCase("3000")){
				longDistance.add("16000");
				longDistance.add("32000");
				longDistance.add("64000");
			}
			else if(longPulse.equalsIgnoreCase("10000")){
				longDistance.add("32000");
				longDistance.add("64000");
				longDistance.add("128000");
			}
			else if(longPulse.equalsIgnoreCase("40000")){
				longDistance.add("64000");
				longDistance.add("128000");
			}		
			longDistance = Collections.unmodifiableList(longDistance);
		}
		ObservableList<String> longDistanceValues = FXCollections.observableArrayList(longDistance);
    	
    	return longDistanceValues;
    }
    
    
    
    
	/**
	 * OK and Apply are always enabled or disabled together.
	 */
	private void disableOkApplyButton(boolean disable){
		okButton.setDisable(disable);
		applyButton.setDisable(disable);
	}
	
	@FXML
	public void handleOkButton(ActionEvent event) {
		editData(true);
		SwingUtilities.invokeLater(new Runnable()
		  {
		    public void run()
		    {
		      editDialog.dispose();
		    }
		  });
	}
	
	
	/**
	 * Only the "<No change>" item counts as not edited; null and empty strings count as edited.
	 */
	private boolean isValidValueEdited(String value){
		if("<No change>".equals(value)){
			return false;
		}
		else 
			return true;
	}
	
	/**
	 * Builds a new OtdrFacility per key, copying all existing properties into a new map and
	 * overwriting the edited ones, so the original facilities are not changed here.
	 */
	private void editData(boolean isAccepted) {
		List<OtdrFacility> otdrEditFacilities = new ArrayList<OtdrFacility>();
		if(facilities.size()==1){
			 OtdrFacility editedFacility = new OtdrFacility(facility.getKey());
	    	 HashMap<String, Object> properties = new HashMap<String, Object>(facility.getProperties());
			 editedFacility.addProperties(properties);
			 editedFacility.addProperty("Max Acquisition Time(s)", maxAquisitionTime.getText());
			 TraceType trace = traceType.getValue();
			 // Single mode writes the combo values to the Short keys for short and go/no-go, and
			 // to the Long keys for long.
			 if(isTraceTypeOfShort()){
				 editedFacility.addProperty("Short Pulse(ns)", pulse.getValue());
				 editedFacility.addProperty("Short Distance(m)", distance.getValue());
			 }
			 else if(TraceType.LONG.equals(trace)){
				 editedFacility.addProperty("Long Pulse(ns)", pulse.getValue());
				 editedFacility.addProperty("Long Distance(m)", distance.getValue());
			 }
			 
			 otdrEditFacilities.add(editedFacility);
		}
		else{
			 for (OtdrFacility facilityTemp : facilities){
				 
				 OtdrFacility editedFacility = new OtdrFacility(facilityTemp.getKey());
		    	 HashMap<String, Object> properties = new HashMap<String, Object>(facilityTemp.getProperties());
				 editedFacility.addProperties(properties);
				 
				 TraceType trace = traceType.getValue();
		    	 // In bulk mode, a blank time and any "<No change>" combo are written as empty
		    	 // strings, and the keys of the trace type that is not chosen are blanked as well.
		    	 if(!"".equals(maxAquisitionTime.getText()))
		    		 editedFacility.addProperty("Max Acquisition Time(s)", maxAquisitionTime.getText());
		    	 else
		    		 editedFacility.addProperty("Max Acquisition Time(s)", "");
		    	 if(isTraceTypeOfShort()){
		    	 	if(isValidValueEdited(pulse.getValue()))
		    	 		editedFacility.addProperty("Short Pulse(ns)", pulse.getValue());
		    	 	else
		    	 		editedFacility.addProperty("Short Pulse(ns)", "");
		    	 	if(isValidValueEdited(distance.getValue()))
		    	 		editedFacility.addProperty("Short Distance(m)", distance.getValue());
		    	 	else
		    	 		editedFacility.addProperty("Short Distance(m)", "");
		    	 	editedFacility.addProperty("Long Pulse(ns)", "");
					editedFacility.addProperty("Long Distance(m)", "");
				}
				else
					if(OtdrConstants.TraceType.LONG.equals(trace)){
						editedFacility.addProperty("Short Pulse(ns)", "");
						editedFacility.addProperty("Short Distance(m)", "");
						
		    	 		if(isValidValueEdited(pulse.getValue()))
		    	 			editedFacility.addProperty("Long Pulse(ns)", pulse.getValue());
		    	 		else
		    	 			editedFacility.addProperty("Long Pulse(ns)", "");
		    	 		if(isValidValueEdited(distance.getValue()))
		    	 			editedFacility.addProperty("Long Distance(m)", distance.getValue());
		    	 		else
		    	 			editedFacility.addProperty("Long Distance(m)", "");
				}
				
				otdrEditFacilities.add(editedFacility);
			}
		}
		
		// Apply marks the dialog busy; resetDialog clears that state again.
		if(!isAccepted)
			setBusy(true);
		
		 adapter.editFacility(otdrEditFacilities, isAccepted);	
	}
	
	
	@FXML
	public void handleApplyButton(ActionEvent e) {
		editData(false);
	}
	
	@FXML
	public void closeDialog(ActionEvent event) {
		SwingUtilities.invokeLater(new Runnable()
		  {
		    public void run()
		    {
		      editDialog.dispose();
		    }
		  });
	}
	
	@FXML
	public void launchHelpforDialog(ActionEvent event){
		SwingUtilities.invokeLater(new Runnable()
		  {
		    public void run()
		    {
		    	HelpSystem.showHelpFor("sm.ome.r1010.otdr.editdialog", editDialog);
		    }
		  });
	}
	
	/**
	 * Restores each field from the facilities and clears busy. Single mode snaps the values
	 * against the combo items already loaded; bulk mode blanks the time and sets both combos to
	 * "<No change>".
	 */
	void resetDialog(){
		if(facilities.size()==1) {
			facility = facilities.get(0);
			maxAquisitionTime.setText((String) facility.getProperty("Max Acquisition Time(s)"));
			if(isTraceTypeOfShort()){
				setShortPulse();
				setShortDistance();
			}
			else{
				setLongPulse();
				setLongDistance();
			}
		}
		else{
			maxAquisitionTime.setText("");
			addDistanceToNoChange();
			distance.getSelectionModel().select("<No change>");
			addPulseToNoChange();
			pulse.getSelectionModel().select("<No change>");	
		}
		// Runs after the programmatic sets above, whose listeners may have recomputed the buttons,
		// so the dialog always ends with them disabled.
		disableOkApplyButton(true);
		setBusy(false);
	}
	
	public void setBusy(boolean isBusy) {
		// Copied into a final local so the anonymous Runnable can capture it for the Swing thread.
		final boolean busyFlag = isBusy;
	    SwingUtilities.invokeLater(new Runnable()
	    {
	      public void run()
	      {
	        editDialog.setBusy(busyFlag);
	      }
	    });
	  }

}
