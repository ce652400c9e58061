package com.sellara.optical.viking.submarine.powerEq.common;

import com.sellara.optical.viking.submarine.framework.SubmarineLogFile;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataLIM;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeGridConfiguration;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeSupportedBands;
import com.sellara.sm.viking.sm_optnet_data_model.submarine.tools.powerequalization.peqlookuptabledata.PeqLookupTableDataGroup;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityModelI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Optional;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.chart.LineChart;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.shape.Path;
import javafx.scene.text.Text;
import javafx.stage.Stage;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * 
 * This class is used to provide utility methods to the project.
 * 
 *
 */
public class PEQUtils implements PEQConstantsI {

	private static TextArea textAreaProgressDialog;
	private static ProgressIndicator progressIndicator;

	private static Alert progressDialog;

	/**
	 * @return progressDialog
	 */
	public static Alert getProgressDialog() {
		return progressDialog;
	}

	/**
	 * This method is used to get string value from the resources bundle.
	 * 
	 * @param key
	 * @return String
	 */
	public static String getValueFromEqResource(String key) {
		String value;
		try {
			// A missing key, or a null bundle or key, falls back to returning the key itself.
			value = resourcesEqTool.getString(key);
		} catch (MissingResourceException e) {
			value = key;
		} catch (NullPointerException e) {
			value = key;
		}
		return value;
	}

	/**
	 * This method is used to get string value from the resources bundle.
	 * 
	 * @param key
	 * @return
	 */
	public static String getValueFromSubmarineToolsResource(String key) {
		String value;
		try {
			value = resourcesSubmarineTools.getString(key);
		} catch (MissingResourceException e) {
			value = key;
		} catch (NullPointerException e) {
			value = key;
		}
		return value;
	}

	/**
	 * This method is used to get the parent equipment.
	 * 
	 * @param facility
	 * @param modelEquipment
	 * @return
	 */
	public static VikingEquipment findParentEquipment(FacilityI facility, EquipmentModelI modelEquipment) {
		if (facility != null) {
			return (VikingEquipment) modelEquipment.findEquipment(facility);
		}
		return null;
	}

	/**
	 * This method helps to launch JavaFX threads.
	 * 
	 * @param task
	 */
	public static void runFXTask(Runnable task) {
		// Runs inline when already on the FX thread, so the caller then blocks until the task
		// ends. Otherwise the task is queued and this returns at once.
		if (javafx.application.Platform.isFxApplicationThread())
			task.run();
		else
			javafx.application.Platform.runLater(task);
	}

	/**
	 * This method is used to run threads on awt event dispatch thread.
	 * 
	 * @param task
	 * @return
	 */
	public static void runAwtEventTask(Runnable task) {
		javax.swing.SwingUtilities.invokeLater(task);
	}

	/**
	 * This method is used as a workaround to mimic user selection.
	 * 
	 * @param combo
	 */
	public static void invokeComboOnActionWorkaround(ComboBox combo) {
		// Throws if the combo has no onAction handler set.
		combo.getOnAction().handle(new ActionEvent());
	}

	/**
	 * This method is used to get OTSAID from OTS properties.
	 * 
	 * @param otsProperties
	 * @return
	 */
	public static String getOTSAid(PropertiesI otsProperties) {

		if (otsProperties.getPropertyValue("OTSAID") != null) {
			return otsProperties.getPropertyValue("OTSAID").toString();
		} else {
			return null;
		}

	}

	/**
	 * This method is used to get WSS PEC number from OTS properties.
	 * 
	 * @param otsProperties
	 * @return
	 */
	public static String getWSSInOTS(PropertiesI otsProperties) {

		if (otsProperties.getPropertyValue("WSS") != null) {
			return otsProperties.getPropertyValue("WSS").toString();
		} else {
			return null;
		}
	}

	/**
	 * This method is used to get LIM PEC number from OTS properties/
	 * 
	 * @param otsProperties
	 * @return
	 */
	public static String getLIMInOTS(PropertiesI otsProperties) {

		if (otsProperties.getPropertyValue("LIM") != null) {
			return otsProperties.getPropertyValue("LIM").toString();
		} else {
			return null;
		}
	}

	/**
	 * This method is used to provide the PEC number of ISS used in the current OTS.
	 * 
	 * @param otsProperties
	 * @return
	 */
	public static String getISSInOTS(PropertiesI otsProperties) {

		if (otsProperties.getPropertyValue("ISS") != null) {
			return otsProperties.getPropertyValue("ISS").toString();
		} else {
			return null;
		}
	}

	/**
	 * This method is used to get the provisioned control mode.
	 * 
	 * @param otsProperties
	 * @return
	 */
	public static String getProvControlMode(PropertiesI otsProperties) {

		if (otsProperties.getPropertyValue("PROVCTRLMODE") != null) {
			return otsProperties.getPropertyValue("PROVCTRLMODE").toString();
		} else {
			return null;
		}
	}

	/**
	 * This method identifies the type of the grid based on the information read
	 * from the OTS properties.
	 * 
	 * @param provControlMode
	 * @return TypeGridConfiguration
	 */
	public static TypeGridConfiguration identifyGridType(String provControlMode) {

		// Only the exact strings "12.5" and "50" map to a grid, and anything else, including null,
		// gives NONE.
		if ("12.5".equals(provControlMode)) {
			return TypeGridConfiguration.FLEXIBLE_GRID;
		}

		if ("50".equals(provControlMode)) {
			return TypeGridConfiguration.FIXED_GRID;
		}
		return TypeGridConfiguration.NONE;
	}

	/**
	 * This method is used to check if a given facility (Input) is of type 'ADJ' or
	 * not.
	 * 
	 * @param fac
	 * @return boolean
	 */
	public static boolean isADJLineFacility(FacilityI fac) {

		if ((fac != null) && (fac.getRate() != null)) {
			if ("ADJ".equals(fac.getRate().getKey())) {

				return true;
			}
		}
		return false;
	}

	/**
	 * This method is used to get the far end address of the adj line.
	 * 
	 * @param fac
	 * @return String
	 */
	public static String parseLineAdjProvFeAddr(FacilityI fac) {

		if (isLineAdjFacility(fac)) {

			Constant provFeAddr = (Constant) fac.getAttributes().getPropertyValue("PROVFEADDR");

			// The blank check uses trim, but the key is returned untrimmed.
			if ((provFeAddr != null) && !(provFeAddr.getKey().trim().equals(""))) {

				return provFeAddr.getKey();
			}
		}
		return null;
	}

	/**
	 * This method is used to retrieve control state from a NMCC.
	 * 
	 * @param fac
	 * @return String
	 */
	public static String parseNmccControlState(FacilityI fac) {

		Constant controlState = (Constant) fac.getAttributes().getPropertyValue("CTRLSTATE");

		if ((controlState != null) && !(controlState.getKey().trim().equals(""))) {

			return controlState.getKey();
		}

		return null;
	}

	/**
	 * This method is used to check if a given Facility is ADJ Line facility or not.
	 * 
	 * @param fac
	 * @return boolean
	 */
	public static boolean isLineAdjFacility(FacilityI fac) {

		if (fac == null) {
			return false;
		}

		Constant adjType = (Constant) fac.getAttributes().getPropertyValue("ADJTYPE");

		if ((adjType != null) && adjType.getKey().equals("LINE")) {
			return true;
		}

		return false;
	}

	/**
	 * This method checks whether a given facility is of ADJ PEER type.
	 * 
	 * @param fac
	 * @return boolean
	 */
	public static boolean isPeerAdjFacility(FacilityI fac) {

		if (fac == null) {
			return false;
		}
		Constant adjType = (Constant) fac.getAttributes().getPropertyValue("ADJTYPE");

		Constant adjLayer = (Constant) fac.getAttributes().getPropertyValue("LAYER");

		// Both ADJTYPE LINE and LAYER PEER are required, so every peer adj facility also passes
		// isLineAdjFacility.
		if ((adjType != null) && adjType.getKey().equals("LINE") && (adjLayer != null) && adjLayer.getKey().equals("PEER")) {
			return true;
		}

		return false;
	}

	/**
	 * This method is used to get parent CHC of facility(NMCC).
	 * 
	 * @param facilityNMCC
	 * @param facilityModel
	 * @return FacilityI
	 */
	public static FacilityI getParentChcOfNmcc(FacilityI facilityNMCC, FacilityModelI facilityModel) {

		FacilityI chcFacility = null;

		try {

			if (facilityNMCC != null) {

				String nmccAid = facilityNMCC.getAID();

				String[] nmccAidSplit = nmccAid.split("-");

				StringBuffer chcAid = new StringBuffer("CHC");

				int length = nmccAidSplit.length;

				int count = -1;

				/**
				 * Generation of the Aid for CHC
				 */
				for (String nmccAidComponents : nmccAidSplit) {
					// The first component and the last component are skipped, and the middle ones
					// are kept behind a "CHC" prefix. Example: "NMCC-1-2-3-7" gives "CHC-1-2-3".
					// With two or fewer components the aid is just "CHC".
					++count;
					if (count == 0 || count > (length - 2)) {
						continue;
					}
					chcAid.append("-" + nmccAidComponents);
				}

				chcFacility = facilityModel.getFacility(chcAid.toString());
			}
		} catch (Exception e) {
			Context.logError(e);
		}
		return chcFacility;
	}

	/**
	 * This method is used to generate SDMON aid for retrieving span-delta power.
	 * 
	 * @param lim
	 * @param port
	 * @return
	 */
	public static String createSDMONAidToRetrievePowers(PEQDataLIM lim, String port) {

		String sdmonAid = null;
		try {
			if (lim != null) {
				String limId = lim.getEquipmentlim().getId().toString();
				sdmonAid = "SDMON-" + limId + "-" + port + "-" + "ALL";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sdmonAid;
	}

	/**
	 * This method is used to generate CHMON aid for retrieving channel powers.
	 * 
	 * @param lim
	 * @param port
	 * @return
	 */
	public static String createCHMONAidToRetrievePowers(PEQDataLIM lim, String port) {

		String chmonAid = null;

		try {
			if (lim != null) {
				String limId = lim.getEquipmentlim().getId().toString();
				chmonAid = "CHMON-" + limId + "-" + port + "-" + "ALL";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return chmonAid;
	}

	/**
	 * This computation is used to get PFIB from SDMON and CHMON measurements.
	 * 
	 * @param txPower_dBm
	 * @param rxPower_dBm
	 * @return Double
	 */
	public static Double computePfib(Double txPower_dBm, Double rxPower_dBm) {

		try {
			// This is a plain average of two dBm values, not a power average in mW. Example: tx
			// 2.0 and rx -4.0 give -1.0.
			Double pfib = (txPower_dBm + rxPower_dBm) / 2;

			return pfib;
		} catch (Exception e) {
			Context.logError(e);
		}

		return null;
	}

	/**
	 * This method is used to compute the gain evolution.
	 * 
	 * @param txPower_dBm
	 * @param rxPower_dBm
	 * @return Double
	 */
	public static Double computeGainEvol(Double txPower_dBm, Double rxPower_dBm) {

		try {
			// Received minus transmitted, so a loss comes out negative. Example: tx 2.0 and rx
			// -4.0 give -6.0.
			Double gainEvol = rxPower_dBm - txPower_dBm;

			return gainEvol;
		} catch (Exception e) {
			Context.logError(e);
		}

		return null;
	}

	/**
	 * This method is used to convert given reading from dBm to mW.
	 * 
	 * @param power_dBm
	 * @return Double
	 */
	public static Double convert_dBm_To_mW(Double power_dBm) {

		try {
			// Example: 3 dBm gives 10^0.3, about 2.0 mW. A null argument throws on unboxing, is
			// logged, and returns null.
			Double exponent = power_dBm * 0.1;
			return Math.pow(10, exponent);
		} catch (Exception e) {
			Context.logError(e);
		}

		return null;
	}

	/**
	 * This method is used to get wavelength value from the chart facility
	 * identifier.
	 * 
	 * @param aid
	 * @return Double
	 */
	public static Double convert_aid_To_Wavelength(String aid) {

		try {
			// The text after the last '-' is divided by 100. Example: "CHMON-1-194000" gives
			// 1940.0. Non-numeric text is logged and returns null.
			String wavelength = aid.substring(aid.lastIndexOf("-") + 1, aid.length());

			return (Double.valueOf(wavelength) / 100);
		} catch (Exception e) {
			Context.logError(e);
		}

		return null;
	}

	/**
	 * This method is used to convert given reading from mW to dBm.
	 * 
	 * @param power_mW
	 * @return Double
	 */
	public static Double convert_mW_To_dBm(Double power_mW) {

		try {
			// Zero mW maps to 0.0 dBm instead of negative infinity. Negative input yields NaN from
			// log10. A null argument throws on unboxing, is logged, and returns null.
			if (power_mW != 0.0) {
				return 10 * Math.log10(power_mW);
			}
			return 0.0;

		} catch (Exception e) {
			Context.logError(e);
		}

		return null;
	}

	/**
	 * This method helps to show different kinds of dialog boxes to the user.
	 * 
	 * @param headerText
	 * @param message
	 * @return ButtonType
	 */
	public static ButtonType showDialogConfirmationYesNo(String headerText, String message) {

		Alert dialog = new Alert(AlertType.CONFIRMATION, message, ButtonType.YES, ButtonType.NO);
		dialog.setHeaderText(headerText);
		Optional<ButtonType> selectedOption = dialog.showAndWait();

		// get() throws if the dialog closes with no result.
		return selectedOption.get();
	}

	public static String showTextInputDialog(String contentText, String defaultValue, String headerText, String message,
			String pecCode) {
		Stage stage = new Stage();
		TextField textField = new TextField();
		textField.setText(defaultValue);
		textField.setDisable(true);
		Button editButton = new Button("Edit");
		Button okButton = new Button("OK");
		Button cancelButton = new Button("Cancel");

		GridPane gridPane = new GridPane();
		gridPane.setMinSize(602.0, 200.0);
		gridPane.setPadding(new Insets(10, 10, 10, 10));
		gridPane.setVgap(30);
		gridPane.setHgap(25);
		gridPane.setAlignment(Pos.TOP_LEFT);
		HBox buttons = new HBox();

		buttons.getChildren().add(editButton);
		buttons.getChildren().add(okButton);
		buttons.getChildren().add(cancelButton);
		buttons.setSpacing(40);

		gridPane.add(new Text(message), 0, 0, 3, 1);
		gridPane.add(new Label(contentText), 0, 1);
		gridPane.add(textField, 1, 1);
		gridPane.add(buttons, 1, 2);

		Scene scene = new Scene(gridPane);

		// Title Of the Window
		stage.setTitle(headerText);
		stage.setScene(scene);

		// ACTION EVENTS
		// 1.EDIT BUTTON
		editButton.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent e) {

				textField.setDisable(false);
			}
		});

		// 2.OK BUTTON
		okButton.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent e) {

				stage.close();
			}

		});

		// 3.CANCEL BUTTON
		cancelButton.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent e) {

				// Cancel and window close both clear the field, so the caller receives an empty
				// string for "no value". OK keeps the text as typed, including the untouched
				// default.
				textField.setText("");
				stage.close();
			}

		});

		// 4 When Close button is pressed
		stage.setOnCloseRequest(event -> {
			textField.setText("");
		});

		// A Tooltip For Guidance
		final Tooltip tooltip = new Tooltip();
		// L_BAND_PEC is a separate constant from the L_BAND_PECS used in determineBandOfWSSOPM.
		if (L_BAND_PEC.contains(pecCode)) {
			tooltip.setText(L_BAND_PORTS_3_AND_17.toString());
		} else {
			tooltip.setText(C_BAND_PORTS_3_TO_19.toString());
		}

		tooltip.setStyle(
				"-fx-background-color: lightyellow;  -fx-text-fill: black; -fx-background-radius: 0px; -fx-padding: 0.1em 0.2em 0.1em 0.2em; -fx-font-size: 0.9em; -fx-border-width:0.5px; -fx-border-color:black");

		textField.setTooltip(tooltip);

		// Listener To Prevent User From Entering Anything Other Than Digits
		textField.textProperty().addListener((ChangeListener<String>) (observable, oldValue, newValue) -> {

			// To prevent User from entering anything other than Digits
			if (!newValue.matches("\\d*")) {
				textField.setText(newValue.replaceAll("[^\\d]", ""));
			}

			// To Enable Disable OK Button
			String textValue = textField.getText();
			// Input of six or more digits is reverted to the previous text, so the field holds at
			// most five digits. The setText calls in this listener fire it again, and the second
			// pass sees the cleaned value.
			if (textValue.length() < 6) {
				if (L_BAND_PEC.contains(pecCode)) {
					// The empty check must come before parseInt, because parsing "" throws. OK and
					// Edit are enabled only when the digits name a port in the set for the PEC's
					// band.
					if ((!(textValue.equals(""))) && (L_BAND_PORTS_3_AND_17.contains(Integer.parseInt(textValue)))) {
						okButton.setDisable(false);
						editButton.setDisable(false);
					} else {
						okButton.setDisable(true);
						editButton.setDisable(true);
					}
				} else {
					if ((!(textValue.equals(""))) && (C_BAND_PORTS_3_TO_19.contains(Integer.parseInt(textValue)))) {
						okButton.setDisable(false);
						editButton.setDisable(false);
					} else {
						okButton.setDisable(true);
						editButton.setDisable(true);
					}
				}
			} else {
				textField.setText(oldValue);
			}
		});

		// Display Stage
		stage.showAndWait();
		// Runs only after showAndWait returns, that is, once the stage has closed.
		return textField.getText();
	}

	/**
	 * Prompts a dialog offering to save the table or the graph, with headerText
	 * and msg
	 *
	 * @param headerText
	 * @param msg
	 * @return ButtonType
	 */
	public static ButtonType showSaveAsOption(String headerText, String msg) {

		ButtonType saveTable = new ButtonType("Save Table");
		ButtonType saveGraph = new ButtonType("Save Graph");
		Alert dialog = new Alert(AlertType.CONFIRMATION, msg, saveTable, saveGraph, ButtonType.CANCEL);
		dialog.setHeaderText(headerText);
		Optional<ButtonType> selectedOption = dialog.showAndWait();
		// get() throws if the dialog closes with no result.
		return selectedOption.get();
	}

	/**
	 * This method is used to show the error dialog.
	 *
	 * @param headerText
	 * @param message
	 */
	public static void showDialogError(String headerText, String message) {

		PEQUtils.runFXTask(new Runnable() {

			@Override
			public void run() {

				try {
					Alert dialog = new Alert(AlertType.ERROR);
					dialog.setTitle("Error !!!");
					dialog.setHeaderText(headerText);
					dialog.setContentText(message);
					dialog.showAndWait();
				} catch (Exception e) {
					Context.logError(e);
				}
			}

		});
	}

	/**
	 * This method is used show the warning dialog.
	 *
	 * @param headerText
	 * @param message
	 */
	public static void showDialogWarning(String headerText, String message) {

		PEQUtils.runFXTask(new Runnable() {

			@Override
			public void run() {

				try {
					Alert dialog = new Alert(AlertType.WARNING);
					dialog.setTitle("Warning !!!");
					dialog.setHeaderText(headerText);
					dialog.setContentText(message);
					dialog.showAndWait();
				} catch (Exception e) {
					Context.logError(e);
				}
			}

		});
	}

	/**
	 * This method is used show the info dialog.
	 *
	 * @param headerText
	 * @param message
	 */
	public static void showDialogInfo(String headerText, String message) {

		PEQUtils.runFXTask(new Runnable() {

			@Override
			public void run() {

				try {
					Alert dialog = new Alert(Alert.AlertType.INFORMATION);
					dialog.setTitle("Information");
					dialog.setHeaderText(headerText);
					dialog.setContentText(message);
					dialog.showAndWait();
				} catch (Exception e) {
					Context.logError(e);
				}
			}

		});
	}

	/**
	 * This method is used to show the progress dialog box.
	 *
	 * @param title
	 * @param message
	 * @return
	 */
	public static Alert showProgressDialog(String title, String message) {

		ButtonType hideButton = new ButtonType("Close");
		// Each call replaces the shared static dialog, indicator and text area. After this, the
		// append, complete and restart calls act only on the newest dialog.
		progressDialog = new Alert(AlertType.NONE, message, hideButton);
		progressDialog.setHeaderText("Initializing ...");
		progressDialog.setTitle(title);
		progressDialog.setGraphic(createProgressIndicator());
		progressDialog.getDialogPane().setExpandableContent(createDialogContent(message));
		progressDialog.show();

		return progressDialog;
	}

	/**
	 * This method is used to close the progress dialog box.
	 */
	public static void disposeDialogProgress() {
		if (progressDialog != null) {
			progressDialog.close();
		}
	}

	/**
	 * This method is used to append a step to the progress dialog details and to
	 * the log file.
	 *
	 * @param text
	 */
	public static void appendTextProgressDialog(String text) {

		// Text is dropped, and not logged to the file, until a progress dialog has been created.
		if (text != null && textAreaProgressDialog != null) {
			textAreaProgressDialog.appendText("\n" + text);
			SubmarineLogFile.writeLogToFile(text);
		}
	}

	/**
	 * This method is used to complete the task for progress dialog.
	 */
	public static void completeProgressDialog() {

		if (progressIndicator != null) {
			progressIndicator.setProgress(1.0);
		}
	}

	/**
	 * This method is used to restart the progress dialog.
	 */
	public static void restartProgressDialog() {

		if (progressIndicator != null) {
			progressIndicator.setProgress(ProgressIndicator.INDETERMINATE_PROGRESS);
		}

	}

	/**
	 * This method is used to create progress dialog.
	 *
	 * @param text
	 * @return
	 */
	private static Node createDialogContent(String text) {

		Label label = new Label("Details");

		textAreaProgressDialog = new TextArea();
		textAreaProgressDialog.setEditable(false);
		textAreaProgressDialog.setWrapText(true);

		textAreaProgressDialog.setText(text);

		textAreaProgressDialog.setMaxWidth(Double.MAX_VALUE);
		textAreaProgressDialog.setMaxHeight(Double.MAX_VALUE);
		GridPane.setVgrow(textAreaProgressDialog, Priority.ALWAYS);
		GridPane.setHgrow(textAreaProgressDialog, Priority.ALWAYS);

		GridPane expContent = new GridPane();
		expContent.setMaxWidth(Double.MAX_VALUE);
		expContent.add(label, 0, 0);
		expContent.add(textAreaProgressDialog, 0, 1);

		return expContent;
	}

	/**
	 * This method is used to create the progressIndicator (progress bar).
	 *
	 * @return
	 */
	public static Node createProgressIndicator() {
		progressIndicator = new ProgressIndicator();
		return progressIndicator;
	}

	/**
	 * This method is used to update the format of the lineChart.
	 *
	 * @param chart
	 */
	public static void updateGraphFormat(LineChart<Number, Number> chart) {

		/* Update color of Y-axis labels */

		chart.getYAxis().setStyle(
				"-fx-tick-label-fill: #000000; -fx-border-color: transparent black transparent transparent; -fx-border-width: 0.7px;");
		/* Update color of X-axis labels */
		chart.getXAxis().setStyle("-fx-tick-label-fill: #000000;");
		/**
		 * Update font size of graph title
		 */
		Label node = (Label) chart.lookup(".chart-title");
		// lookup only finds nodes once the chart has been skinned, so calling this before then
		// throws on a null label.
		node.setStyle("-fx-font-size: 1.2em");
		/**
		 * Update color of axis tick marks
		 */
		for (Node symbol : chart.lookupAll(".axis-minor-tick-mark")) {
			((Path) symbol).setStyle("-fx-stroke: #050500;");
		}
		for (Node symbol : chart.lookupAll(".axis-tick-mark")) {
			((Path) symbol).setStyle("-fx-stroke: black;");
		}
		/**
		 * Update color/width and style of chart border
		 */
		for (Node symbol : chart.lookupAll(".chart-plot-background ")) {
			((Region) symbol).setStyle(
					"    -fx-border-color: black; -fx-border-style: solid;" + "-fx-border-width: 0.7px; "
							+ "-fx-border-insets: 0 0 0 1;");
		}

	}

	/**
	 * This method is used to calculate wavelength using frequency.
	 *
	 * @param frequency
	 * @return
	 */
	public static double calculateWavelengthUsingFreq(String frequency) {

		Double freqint = Double.parseDouble(frequency);
		// 300000 divided by the frequency, rounded to two decimals through a fixed-locale format
		// so the decimal point parses back. Example: 193.1 gives 1553.59.
		Double wavelength = 300000.0 / freqint;
		Double wavelengthFormatted = new Double(String.format(Locale.ENGLISH, "%.2f", wavelength));

		return wavelengthFormatted;
	}

	/**
	 * This method is used to calculate wavelength using frequency.
	 *
	 * @param frequency
	 * @return
	 */
	public static double calculateWavelengthUsingFreq(double frequency) {

		double wavelength = 300000.0 / frequency;
		Double wavelengthFormatted = new Double(String.format(Locale.ENGLISH, "%.2f", wavelength));

		return wavelengthFormatted;
	}

	/**
	 * This method is used to get the tid for a line. This is for Line facility(Far
	 * End) and LIM(Near End)
	 *
	 * @param farEndAddr
	 *            the far end address of a facility of type ADJ line. (It is just
	 *            under the LIM facility and one higher level up from the NMCC)
	 *
	 *            For example if the facility is
	 *            Node_78_219-LIM-2-1-5-1-ADJLINE-Node_206_219-OTS-1-1-13-1 Then the
	 *            tid for the facility or line will be Node_78_219
	 */

	public static String parseTidUsingFarEndAddr(final String farEndAddr) {

		if (farEndAddr == null) {
			return null;
		}

		StringBuffer tidFarEndSB = new StringBuffer();

		String[] farEndAddrSplit = farEndAddr.split("-");

		if (farEndAddrSplit.length == 4) {

			tidFarEndSB.append(farEndAddrSplit[0]);
			return tidFarEndSB.toString();
		} else if (farEndAddrSplit.length > 4) {

			int count = 0;
			ArrayList<String> tidArray = new ArrayList<String>();
			// Collects leading parts until exactly three remain, so every part before the last
			// three forms the tid. Example: "Node-A-OTS-1-2" has five parts, and the tid is
			// "Node-A".
			while ((farEndAddrSplit.length - tidArray.size()) > 3) {

				/**
				 * Node names may contain '-' characters, so every part before the last
				 * three is kept as the tid.
				 */
				tidArray.add(farEndAddrSplit[count]);
				++count;

			}
			Iterator<String> itr = tidArray.iterator();
			while (itr.hasNext()) {
				tidFarEndSB.append(itr.next());
				if (itr.hasNext()) {
					tidFarEndSB.append("-");
				}
			}
			return tidFarEndSB.toString();
		}
		return null;
	}

	/**
	 * This method is used to get tid for Adj Peer Facility.
	 *
	 * @param farEndAddr
	 * @return
	 */
	public static String parseTidUsingFarEndAddrOfAdjPeer(String farEndAddr) {

		if (farEndAddr == null) {
			return null;
		}

		StringBuffer tidFarEndSB = new StringBuffer();

		String[] farEndAddrSplit = farEndAddr.split("-");

		if (farEndAddrSplit.length == 5) {

			tidFarEndSB.append(farEndAddrSplit[0]);
			return tidFarEndSB.toString();
		} else if (farEndAddrSplit.length > 5) {
			int i = 0;
			// Every part except the last four is joined with '-'. Example: "Node-A-X-1-2-3" has
			// six parts, and the tid is "Node-A". An address of exactly five parts takes its first
			// part alone, and fewer than five parts yields null.
			while (i < (farEndAddrSplit.length) - 4) {
				tidFarEndSB.append(farEndAddrSplit[i]);
				i++;
				if (i < (farEndAddrSplit.length) - 4) {
					tidFarEndSB.append("-");
				}
			}
			return tidFarEndSB.toString();
		}
		return null;
	}

	/**
	 * This method is used to get the tid for a line. This is for Line facility(Far
	 * End) and LIM(Near End)
	 *
	 * @param lineId
	 *            a 'resource', of type line, of which lineId is the name.
	 *            It is just under the OCM facility and one higher level up from the
	 *            LIM facility
	 *
	 *            For example if the line identifier is ATM-XXX-LIM-3-3-1-1 Then the
	 *            tid for the facility or line will be ATM-XXX
	 */
	public static String parseTidUsingLineIdentifier(String lineId) {

		if (lineId == null) {
			return null;
		}

		StringBuffer tidFarEndSB = new StringBuffer();

		if (lineId != null) {

			// The last "-LIM-" is used, so a tid that itself contains "-LIM-" is kept whole.
			// Example: "ATM-XXX-LIM-3-3-1-1" gives "ATM-XXX". An id without "-LIM-" yields null.
			int index = lineId.lastIndexOf("-LIM-");
			if (index == -1) {
				return null;
			}
			String tid = lineId.substring(0, index);

			tidFarEndSB.append(tid);

		}
		return tidFarEndSB.toString();
	}

	/**
	 * Returns whether a string can be parsed as a double
	 *
	 * @param doubleStr
	 *            The string to be checked as double
	 * @return true if it can be parsed as a double, false otherwise
	 */
	public static boolean isDouble(String doubleStr) {

		try {
			Double.parseDouble(doubleStr);
			return true;
		} catch (NumberFormatException e) {
			// Do nothing
		}

		return false;
	}

	/**
	 * Computes the required power offset (positive or negative) between current
	 * measures and wanted received Pfib
	 *
	 * @param pfibNormNMCC
	 *            The facility subject of the calculation
	 * @param wantedPowers
	 *            The provisioned power on this facility
	 * @return computed delta power
	 */
	public static Double computeDeltaPfibNMCC(Double pfibNormNMCC, Double wantedPowers) {

		if (pfibNormNMCC == null || wantedPowers == null) {
			return null;
		}

		// Rounds to two decimals by formatting and then parsing. The parse relies on
		// FORMATTER_2_DP producing text that Double.parseDouble accepts. Example: wanted 1.0,
		// measured -0.456 gives 1.46.
		return Double.parseDouble(FORMATTER_2_DP.format(wantedPowers - pfibNormNMCC));

	}

	/**
	 * This method is used to load an xml file and convert it to java object.
	 *
	 * @param filePath
	 * @return
	 */
	public static Object loadXml(String filePath) {

		// Both the resource and the JAXB context use this class's loader so that they resolve from
		// the same classpath.
		final ClassLoader classloader = (new PEQUtils()).getClass().getClassLoader();

		InputStream file = classloader.getResourceAsStream(filePath);

		try {
			final JAXBContext jaxbContext = JAXBContext
					.newInstance(PeqLookupTableDataGroup.class.getPackage().getName(), classloader);
			final Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			// A missing resource leaves file null, and unmarshal then throws an unchecked
			// exception that this catch does not handle. A JAXB error returns null.
			final Object xmlObject = jaxbUnmarshaller.unmarshal(file);

			return xmlObject;
		} catch (final JAXBException e) {
		}
		return null;
	}

	/**
	 * This method is validation for importing the SSC parameters in configuration.
	 *
	 * @param referenceBandwidth
	 *
	 * @return
	 */
	public static boolean validationForImportSSCParameters(String referenceBandwidth) {

		if ((referenceBandwidth != null) && (referenceBandwidth.equalsIgnoreCase("12.5GHZ")
				|| referenceBandwidth.equalsIgnoreCase("50GHZ")
				|| referenceBandwidth.equalsIgnoreCase("50GHZITU")
				|| referenceBandwidth.equalsIgnoreCase("12.5GHZITU")
				|| referenceBandwidth.equalsIgnoreCase("N/A"))) {
			return true;
		}

		return false;
	}

	/**
	 * This method is validation for Base Target Power.
	 *
	 * @param baseTargetPower
	 *
	 * @return
	 */
	public static boolean validationForBaseTargetPower(String baseTargetPower) {

		double baseTargetPowerVal;

		if (baseTargetPower != null) {
			if (baseTargetPower.equalsIgnoreCase("N/A")) {
				return true;
			}
			try {
				baseTargetPowerVal = Double.parseDouble(baseTargetPower);

				// The negated comparisons also reject NaN, because every comparison with NaN is
				// false. The accepted range is -21.0 to 24.0 inclusive, and "N/A" also passes.
				if (!(baseTargetPowerVal >= -21.0)
						|| !(baseTargetPowerVal <= 24.0)) {
					return false;
				}
				return true;

			} catch (NumberFormatException e) {
			}
		}
		return false;
	}

	/**
	 * This method is to validate the reference bandwidth values.
	 *
	 * @param referenceBandwidth
	 *
	 * @return
	 */
	public static boolean validationForReferenceBandwidth(String referenceBandwidth) {

		if ((referenceBandwidth != null) && (referenceBandwidth.equalsIgnoreCase("12.5")
				|| referenceBandwidth.equalsIgnoreCase("50")
				|| referenceBandwidth.equalsIgnoreCase("N/A")
				|| referenceBandwidth.equalsIgnoreCase("12.5GHZ")
				|| referenceBandwidth.equalsIgnoreCase("50GHZ")
				|| referenceBandwidth.equalsIgnoreCase("50GHZITU")
				|| referenceBandwidth.equalsIgnoreCase("12.5GHZITU"))) {
			return true;
		}
		return false;
	}

	/**
	 * This method is used to compute totalPfib.
	 * 
	 * @param totalPfibInmW
	 * @param pfib
	 * @return
	 */
	public static double totalPfibCalculation(Double totalPfibInmW, Double pfib) {

		// Adds the pfib, converted from dBm to mW, to the running total in mW. Example: 0.0 plus a
		// pfib of 0 dBm gives 1.0. A null total or pfib throws on unboxing.
		totalPfibInmW += convert_dBm_To_mW(pfib);

		return totalPfibInmW;

	}

	/**
	 * This method is used to check if a given facility is ADJ Peer Facility.
	 * 
	 * @param fac
	 * @return
	 */
	public static boolean isADJPeerFacility(FacilityI fac) {

		if ((fac != null) && (fac.getRate() != null)) {
			if ("ADJPEER".equals(fac.getRate().getKey())) {

				return true;
			}
		}
		return false;
	}

	/**
	 * This Method is used to get PeerADJ provisionedFarEnd
	 * 
	 * @param fac
	 * @return
	 */
	public static String parsePeerAdjProvFeAddr(FacilityI fac) {

		if (PEQUtils.isPeerAdjFacility(fac)) {

			Constant provFeAddr = (Constant) fac.getAttributes().getPropertyValue("PROVFEADDR");

			if ((provFeAddr != null) && !(provFeAddr.getKey().trim().equals(""))) {

				return provFeAddr.getKey();
			}
		}
		return null;
	}

	/**
	 * This method is used for PADDRFORM attribute of ADJPEER.
	 * 
	 * @param fac
	 * @return
	 */
	public static String parsePeerAdjProvFeAddrFormat(FacilityI fac) {

		if (PEQUtils.isPeerAdjFacility(fac)) {

			Constant provFeAddrFormat = (Constant) fac.getAttributes().getPropertyValue("PADDRFORM");

			if ((provFeAddrFormat != null) && !(provFeAddrFormat.getKey().trim().equals(""))) {

				return provFeAddrFormat.getKey();
			}
		}
		return null;
	}

	/**
	 * This method is used to identify the band for facilities of type WSS-OPM.
	 * 
	 * @param wssEquipmentPec
	 * @return
	 */
	public static TypeSupportedBands determineBandOfWSSOPM(String wssEquipmentPec) {

		// The L band list is checked first, and any PEC not in either list, including null, is
		// treated as C and L band.
		if (L_BAND_PECS.contains(wssEquipmentPec)) {
			return TypeSupportedBands.L_BAND;
		} else if (C_BAND_PECS.contains(wssEquipmentPec)) {
			return TypeSupportedBands.C_BAND;
		} else {
			return TypeSupportedBands.C_L_BAND;
		}

	}

	/**
	 * This method is used for PADDRFORM attribute of ADJLINE.
	 * 
	 * @param fac
	 * @return
	 */
	public static String parseLineAdjProvFeAddrFormat(FacilityI fac) {

		if (PEQUtils.isLineAdjFacility(fac)) {

			Constant provFeAddrFormat = (Constant) fac.getAttributes().getPropertyValue("PADDRFORM");

			if ((provFeAddrFormat != null) && !(provFeAddrFormat.getKey().trim().equals(""))) {

				return provFeAddrFormat.getKey();
			}
		}
		return null;
	}

	/**
	 * This method is used to get OSID from OTS properties.
	 * 
	 * @param otsProperties
	 * @return
	 */
	public static String getOSIDInOTS(PropertiesI otsProperties) {

		if (otsProperties.getPropertyValue("OSID") != null) {
			return otsProperties.getPropertyValue("OSID").toString();
		} else {
			return null;
		}

	}

	/**
	 * This method converts RX line id for Adj Peer to Tx peer line.
	 *
	 * @param rxLineId
	 * @return
	 */
	public static String convertRxLineToTxLineFormatForAdjPeer(String rxLineId) {

		if (rxLineId.lastIndexOf("-8-") == -1) {
			return "";
		}
		// Keeps everything before the last "-8-", inserts "5", then appends the text after the
		// last '-'. Example: "A-B-8-3" gives "A-B-5-3". Any segments between "-8-" and the final
		// one are dropped, and an id with no "-8-" yields an empty string rather than null.
		return (rxLineId.substring(0, rxLineId.lastIndexOf("-8-")) + "-" + "5" + "-"
				+ rxLineId.substring(rxLineId.lastIndexOf("-") + 1, rxLineId.length()));
	}

	/**
	 * This method converts RX line id for Adj Line to Tx line.
	 *
	 * @param rxLineId
	 * @return
	 */
	public static String convertRxLineToTxLineFormatForAdjLine(String rxLineId) {

		if ((rxLineId == null) || (rxLineId.equals(""))) {
			return "";
		}
		// Replaces only the final character with "5". Example: "LINE-1-8" gives "LINE-1-5". A
		// multi-character last segment keeps all but its last character, so "LINE-1-18" becomes
		// "LINE-1-15".
		return (rxLineId.substring(0, rxLineId.length() - 1) + "5");

	}

	/**
	 * This method is used to get usedIndex for CHC of type WXC(only ROADM chc will
	 * be there).
	 * 
	 * @param id
	 * @return
	 */
	public static Constant getUsedIndexForCHC(Id id) {

		String facID = id.toString();

		String[] facPart = facID.split("-");

		// Takes the last '-' part of the id as the used index. Example: "CHC-1-2-7" gives "7".
		return new Constant(facPart[facPart.length - 1]);
	}
}
