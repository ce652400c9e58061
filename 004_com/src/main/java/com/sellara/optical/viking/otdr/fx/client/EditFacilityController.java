package com.sellara.optical.viking.otdr.fx.client;

import com.sellara.optical.viking.otdr.common.OtdrConstants.TraceType;
import com.sellara.optical.viking.otdr.common.OtdrLogic;
import com.sellara.optical.viking.otdr.fx.common.OtdrFXUtil;
import com.sellara.optical.viking.otdr.fx.common.OtdrFacility;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javafx.beans.binding.StringBinding;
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
 * Controller for the edit dialog. It covers a single-facility edit with prefilled values, and a
 * batch edit where empty fields and "<No change>" mean leave as is.
 */
public class EditFacilityController {
	@FXML
	private ComboBox<TraceType> traceType;

	@FXML
	private TextField maxAquisitionTime;

	@FXML
	private Label distanceLabel;

	@FXML
	private TextField distance;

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

	private OtdrFxViewAdapter adapter;
	private OtdrFacility facility;
	private JBusyDialog editDialog;
	
	private final ObservableList<TraceType> traceTypeList = FXCollections.observableArrayList(TraceType.SHORT, TraceType.LONG);
	private final ObservableList<String> pulseValues = FXCollections.observableArrayList(OtdrFXUtil.pulseValues);

	TextFieldListener maxAquistionTimeListener;
	TextFieldListener shortDistanceListener;
	TextFieldListener longDistanceListener;
	
	Tooltip maxAquistionTooltip = new Tooltip("Valid Range for Max Aquisition Time(s) is from 10 to 120");
	Tooltip shortDistanceTooltip = new Tooltip("Valid Range for Short Distance(m) is from 8000 to 20000");
	Tooltip longDistanceTooltip = new Tooltip("Valid Range for Long Distance(m) is from 2000 to 120000");
	
	List<OtdrFacility> facilities;


	private ChangeListener<String> pulseValueListener = new ChangeListener<String>() {

		@Override
		public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
			// Re-evaluates OK/Apply on every pulse change; before init sets facilities,
			// isEditBlocked would throw NullPointerException.
			if(!isEditBlocked())
			{
				disableOkApplyButton(false);
			}
			else
			{
				disableOkApplyButton(true);
			}
		}
	};
	/**
	 * Inner Class which implements ChangeListener<String>
	 * 
	 * <p/>
	 * 
	 * This class introduces Change Listener on TextFields<br/>
	 * 
	 * so that whenever there is a change in text, That can be
	 * 
	 * validated in a real time using this Inner listener class
	 */
	private class TextFieldListener implements ChangeListener<String> {
		private TextField textField;
		private int upperBound;
		private boolean validateBounds;

		/**
		 * listener implementation for the provided textField<br />
		 * 
		 * when the Field value is changed this class will validate for<br />
		 * 
		 * 1) the numeric errors<br />
		 * 
		 * 2) out of bound scenarios<br />
		 * 
		 * In any violation, the text is reverted to the previous value or cleared<br />
		 */
		@Override
		public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
			// Only the upper bound is enforced while typing; the lower bound is checked later by
			// isEditBlocked, so partial values like "8" stay allowed.
			long value = -1;
			try {
				// Values above the int range fail to parse and are handled as non-numeric input.
				value = Integer.parseInt(newValue);
				if (validateBounds && value > upperBound) {
					textField.setText(oldValue);
					return;
				}
			} catch (NumberFormatException nfe) {

				/*
				 * if substring is deleted, and it's resulted in empty String
				 */

				if (newValue.equals("")) {
					textField.setText(newValue);
					disableOkApplyButton(true);
					return;
				} else {
					try {
						Integer.parseInt(oldValue);
					} catch (NumberFormatException nfe1) {

						/*
						 * if both old and new value parsing is failed, then
						 * empty the text field
						 */
						textField.setText("");
						disableOkApplyButton(true);
						return;
					}

					/* if new char is non numeric, change the text to old value */
					textField.setText(oldValue);
					return;
				}

			}

			// Writing the normalized number back fires this listener again with identical text,
			// which then ends without a further change; e.g. "007" becomes "7".
			textField.setText(Long.toString(value));
			if(!isEditBlocked())
			{
				disableOkApplyButton(false);
			}
			else
			{
				disableOkApplyButton(true);
			}
		}

		/**
		 * Constructor to set the field and set the validation flag to false
		 * 
		 * @param textFiled
		 * 
		 */
		public TextFieldListener(TextField textFiled) {
			super();
			if (textFiled == null) {
				throw new IllegalArgumentException("TextField cannot be null");
			} else {
				textField = textFiled;
			}
		}

		/**
		 * Constructor to set the field , upper bounds and set the validation
		 * flag to true
		 * 
		 * @param textField
		 * @param upperBound
		 */
		public TextFieldListener(TextField textField, int upperBound) {

			this(textField);
			this.upperBound = upperBound;
			this.validateBounds = true;
		}

	}

	@FXML
	public void initialize() {
		traceType.setItems(traceTypeList);
		traceType.getSelectionModel().selectFirst();
		pulse.setItems(pulseValues);
		
		
		//Bind labels for short and long distance scenarios
		createBindings();
		
		// Upper bounds match the OtdrLogic range maxima so out-of-range digits are refused as
		// typed.
		maxAquistionTimeListener = new TextFieldListener(maxAquisitionTime,120);
		
		// Both distance listeners target the same field and only one is attached at a time,
		// swapped by the trace type listener.
		shortDistanceListener = new TextFieldListener(distance, 20000);
		longDistanceListener = new TextFieldListener(distance, 120000);
		
		//Add tooltip to the max aquisition time field
		maxAquisitionTime.setTooltip(maxAquistionTooltip);
	}

	/**
	 * Returns true (blocked) when any value is out of range or nothing differs from the current
	 * state. Texts reaching here are empty or numeric because the text listeners normalize them.
	 */
	protected boolean isEditBlocked() {
		boolean result = true;
		String newMaxAqsTime = maxAquisitionTime.getText();
		String newPulse = pulse.getValue();
		String newDistance = distance.getText();
		if(!"".equals(newMaxAqsTime) && !OtdrLogic.isValidMaximumAquisitionTime(Integer.parseInt(newMaxAqsTime)))
		{
			return result;
		}
		if(TraceType.SHORT.equals(traceType.getValue()))
		{
			if(!"".equals(newDistance) && !OtdrLogic.isValidShortDistance(Integer.parseInt(newDistance)))
			{
				return result;
			}
		}
		else
		{
			if(!"".equals(newDistance) && !OtdrLogic.isValidLongDistance(Integer.parseInt(newDistance)))
			{
				return result;
			}
		}
		//Run through all the scenarios when it's a single facility and multiple facilities
		if(facilities.size() == 1)
		{
			//It's a single facility Edit
			//In this case all three max acq time, pulse and distance
			//are required field, So that if it's a valid value
			//it means it's typed/picked and is valid
			if("".equals(newMaxAqsTime) || "".equals(newDistance))
			{
				return result;
			}
			String oldMxAqsTime = (String) facility.getProperty("Max Acquisition Time(s)");
			String oldPulse = null;
			String oldDistance = null;
			if(TraceType.SHORT.equals(traceType.getValue()))
			{
				oldDistance = (String) facility.getProperty("Short Distance(m)");
				oldPulse = (String) facility.getProperty("Short Pulse(ns)");

			}
			else
			{
				oldDistance = (String) facility.getProperty("Long Distance(m)");
				oldPulse = (String) facility.getProperty("Long Pulse(ns)");
			}
			// The old property values must be non-null Strings or this throws.
			if(!oldMxAqsTime.equals(newMaxAqsTime) || !oldDistance.equals(newDistance) || !oldPulse.equals(newPulse))
			{
				result = false;
			}
		}
		else
		{
			//This is the batch edit scenario
			//Unchanged fields are empty or <No change>
			//Hence if any of the value is modified, enable apply , else disable it.
			if(!"".equals(newMaxAqsTime) || isValidValueEdited(newPulse) || !"".equals(newDistance))
			{
				result = false;
			}
		}
		return result;
	}

	/***
	 * Creates label bindings for the short and long distances based on selected
	 * trace type
	 */
	private void createBindings()
	{
		StringBinding pulseBinding = new StringBinding() 
		{
			{ 
				// Binding to pulseLabel's own text has no effect on the computed value, since it
				// reads only the trace type.
				super.bind( traceType.valueProperty(), pulseLabel.textProperty() ); 
			} 

			@Override 
			protected String computeValue() 
			{
				TraceType trace = traceType.getValue();
				String label = "";
				if(TraceType.SHORT.equals(trace))
				{
					label = "Short Pulse(ns): ";
				}
				else if(TraceType.LONG.equals(trace))
				{
					label = "Long Pulse(ns): ";
				}
				return label;
			} 
		};
		StringBinding distanceBinding = new StringBinding() 
		{
			{ 
				super.bind( traceType.valueProperty(), distanceLabel.textProperty() ); 
			} 

			@Override 
			protected String computeValue() 
			{
				TraceType trace = traceType.getValue();
				String label = "";
				if(TraceType.SHORT.equals(trace))
				{
					label = "Short Distance(m): ";
				}
				else if(TraceType.LONG.equals(trace))
				{
					label = "Long Distance(m): ";
				}
				return label;
			} 
		};
		pulseLabel.textProperty().bind(pulseBinding);
		distanceLabel.textProperty().bind(distanceBinding);
	}

	/***
	 * Initializes the Edit dialog data 
	 * @param adapter
	 * @param facilities
	 * @param editDialog
	 */
	public void init(OtdrFxViewAdapter adapter, List<OtdrFacility> facilities, JBusyDialog editDialog)
	{
		this.adapter = adapter;
		this.editDialog = editDialog;
		this.facilities = facilities;
		if(facilities != null && !facilities.isEmpty())
		{
			if(facilities.size() == 1)
			{
				facility = facilities.get(0);
				maxAquisitionTime.setText((String) facility.getProperty("Max Acquisition Time(s)"));
				distance.setText((String) facility.getProperty("Short Distance(m)"));
				pulse.setValue((String) facility.getProperty("Short Pulse(ns)"));
			}
			else
			{
				pulse.getItems().add("<No change>");
				pulse.getSelectionModel().select("<No change>");
			}
		}
		// Only a single edit repopulates fields on trace switch; in a batch edit only the distance
		// listener and tooltip are swapped.
		traceType.valueProperty().addListener(
				new ChangeListener<TraceType>() 
				{
					@Override
					public void changed(ObservableValue<? extends TraceType> arg0, TraceType arg1, TraceType arg2) 
					{
						if(null != facility)
						{
							TraceType trace = traceType.getValue();
							maxAquisitionTime.setText((String) facility.getProperty("Max Acquisition Time(s)"));
							
							if(TraceType.SHORT.equals(trace))
							{
								//Remove the long listeners
								distance.textProperty().removeListener(longDistanceListener);
								//Add short distance listener to the text property
								distance.textProperty().addListener(shortDistanceListener);
								
								distance.setText((String) facility.getProperty("Short Distance(m)"));
								pulse.setValue((String) facility.getProperty("Short Pulse(ns)"));
								//For Checking 8000 to 20000
								distance.setTooltip(shortDistanceTooltip);
							}
							else
							{
								//Remove the Short listeners
								distance.textProperty().removeListener(shortDistanceListener);
								//Add Long distance listener to the text property
								distance.textProperty().addListener(longDistanceListener);
								
								distance.setText((String) facility.getProperty("Long Distance(m)"));
								pulse.setValue((String) facility.getProperty("Long Pulse(ns)"));
								distance.setTooltip(longDistanceTooltip);
							}
							// Disabled after reload because the fields again equal the stored
							// values.
							disableOkApplyButton(true);
						}
						else
						{
							if(TraceType.SHORT.equals(traceType.getValue()))
							{
								distance.textProperty().removeListener(longDistanceListener);
								distance.textProperty().addListener(shortDistanceListener);
								distance.setTooltip(shortDistanceTooltip);
							}
							else
							{
								distance.textProperty().removeListener(shortDistanceListener);
								distance.textProperty().addListener(longDistanceListener);
								distance.setTooltip(longDistanceTooltip);
							}
						}
					}
				}
				);
		
		maxAquisitionTime.textProperty().addListener(maxAquistionTimeListener);
		pulse.valueProperty().addListener(pulseValueListener);
		// The short listener is attached first, matching the default SHORT selection from
		// initialize.
		distance.textProperty().addListener(shortDistanceListener);
		//By default Short Distance will get initialized. so set appropriate tooltip
		distance.setTooltip(shortDistanceTooltip);
	}

	private void disableOkApplyButton(boolean disable)
	{
		okButton.setDisable(disable);
		applyButton.setDisable(disable);
	}

	@FXML
	public void handleOkButton(ActionEvent event)
	{
		// The edit is sent before the dialog is disposed; OK sends accepted=true and skips the
		// busy flag.
		editData(true);
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() 
			{
				editDialog.dispose();
				
			}
		});
	}

	private boolean isValidValueEdited(String value)
	{
		if("<No change>".equals(value))
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/***
	 * Callback for apply and ok buttons, builds the edited facilities for a
	 * single or batch edit and passes them to the adapter
	 * @param isAccepted
	 */
	private void editData(boolean isAccepted)
	{
		// Each edited facility is a new object with a copy of the property map, so the source
		// facilities are not modified here.
		List<OtdrFacility> otdrEditFacilities = new ArrayList<OtdrFacility>();
		if(facilities.size() == 1)
		{
			OtdrFacility editedFacility = new OtdrFacility(facility.getKey());
			HashMap<String,Object> properties = new HashMap<String,Object> (facility.getProperties());
			editedFacility.addProperties(properties);
			editedFacility.addProperty("Max Acquisition Time(s)", maxAquisitionTime.getText());
			TraceType trace = traceType.getValue();
			if(TraceType.SHORT.equals(trace))
			{
				editedFacility.addProperty("Short Pulse(ns)", pulse.getValue());
				editedFacility.addProperty("Short Distance(m)", distance.getText());
			}
			else
			{
				editedFacility.addProperty("Long Pulse(ns)", pulse.getValue());
				editedFacility.addProperty("Long Distance(m)", distance.getText());
			}
			otdrEditFacilities.add(editedFacility);
		}
		else
		{
			for(OtdrFacility facilityTemp : facilities)
			{
				OtdrFacility editedFacility = new OtdrFacility(facilityTemp.getKey());
				HashMap<String,Object> properties = new HashMap<String,Object> (facilityTemp.getProperties());
				editedFacility.addProperties(properties);
				TraceType trace = traceType.getValue();
				//In case of batch Edit, Max aquisition time can always be edited as it has single value
				if(!"".equals(maxAquisitionTime.getText()))
				{
					editedFacility.addProperty("Max Acquisition Time(s)", maxAquisitionTime.getText());
				}
				else
				{
					// An empty string marks an unchanged field for the adapter in batch mode.
					editedFacility.addProperty("Max Acquisition Time(s)", "");
				}
				if(TraceType.SHORT.equals(trace))
				{
					//Proceed with editing short pulse and distance
					if(isValidValueEdited(pulse.getValue()))
					{
						editedFacility.addProperty("Short Pulse(ns)", pulse.getValue());
					}
					else
					{
						editedFacility.addProperty("Short Pulse(ns)", "");
					}
					if(!"".equals(distance.getText()))
					{
						editedFacility.addProperty("Short Distance(m)", distance.getText());
					}
					else
					{
						editedFacility.addProperty("Short Distance(m)", "");
					}
					// Properties of the trace type not being edited are blanked so only the
					// selected type's values are applied.
					editedFacility.addProperty("Long Pulse(ns)", "");
					editedFacility.addProperty("Long Distance(m)", "");
				}
				else
				{
					//Proceed with editing long pulse and distance
					editedFacility.addProperty("Short Pulse(ns)", "");
					editedFacility.addProperty("Short Distance(m)", "");
					if(isValidValueEdited(pulse.getValue()))
					{
						editedFacility.addProperty("Long Pulse(ns)", pulse.getValue());
					}
					else
					{
						editedFacility.addProperty("Long Pulse(ns)", "");
					}
					if(!"".equals(distance.getText()))
					{
						editedFacility.addProperty("Long Distance(m)", distance.getText());
					}
					else
					{
						editedFacility.addProperty("Long Distance(m)", "");
					}
				}
				otdrEditFacilities.add(editedFacility);
			}
		}
		//Apply busyFlag only when it's Apply
		if(!isAccepted)
		{
			// The busy state is cleared in resetDialog.
			setBusy(true);
		}
		adapter.editFacility(otdrEditFacilities,isAccepted);
	}

	@FXML
	public void handleApplyButton(ActionEvent e)
	{
		editData(false);
	}

	@FXML
	public void closeDialog(ActionEvent event)
	{
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() 
			{
				editDialog.dispose();
				
			}
		});
	}

	@FXML
	public void launchHelpforDialog(ActionEvent event)
	{
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() 
			{
				HelpSystem.showHelpFor("sm.ome.r1010.otdr.editdialog", editDialog);
				
			}
		});
	}

	/**
	 * Restores the fields after an apply; the text listeners fire on setText, and the buttons are
	 * disabled afterwards regardless.
	 */
	void resetDialog()
	{
		if(facilities.size() == 1)
		{
			facility = facilities.get(0);
			maxAquisitionTime.setText((String) facility.getProperty("Max Acquisition Time(s)"));
			TraceType trace = traceType.getValue();
			if(TraceType.SHORT.equals(trace))
			{
				distance.setText((String) facility.getProperty("Short Distance(m)"));
				pulse.setValue((String) facility.getProperty("Short Pulse(ns)"));
			}
			else
			{
				distance.setText((String) facility.getProperty("Long Distance(m)"));
				pulse.setValue((String) facility.getProperty("Long Pulse(ns)"));
			}
		}
		else
		{
			maxAquisitionTime.setText("");
			distance.setText("");
			// Guards against adding the "<No change>" entry twice across repeated resets.
			if(!pulse.getItems().contains("<No change>"))
			{
				pulse.getItems().add("<No change>");
			}
			pulse.getSelectionModel().select("<No change>");
		}
		disableOkApplyButton(true);
		setBusy(false);
	}
	/**
	 * The busy flag is set on the Swing event thread because the dialog is a Swing component.
	 */
	public void setBusy(final boolean isBusy)
	{
		final boolean busyFlag = isBusy;
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				editDialog.setBusy(busyFlag);				
			}
		});
	}
}
