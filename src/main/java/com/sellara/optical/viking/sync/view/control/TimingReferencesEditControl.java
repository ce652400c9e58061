/*
 * Drives a JavaFX form, hosted in a Swing JDialog, that edits one timing reference: its timing
 * mode, LINE or INT, and four source AIDs picked from combo boxes. initialize builds a sorted
 * master list of source AIDs headed by "NONE" and fills the form from the stored reference. It
 * ends by registering help on the dialog, so setDialog must be called first, and OK needs
 * setConnector. Each combo or mode change goes through refreshAllComboBoxes, which offers each box
 * the master list minus the AIDs chosen in the other three and then re-evaluates whether OK is
 * enabled. The processListeners flag suppresses the events those programmatic updates fire, and OK
 * sends an edited copy through the connector, showing any returned errors in a separate dialog.
 */
package com.sellara.optical.viking.sync.view.control;

import com.sellara.optical.viking.sync.SyncConstants;
import com.sellara.optical.viking.sync.SyncUtils;
import com.sellara.optical.viking.sync.view.AidComparator;
import com.sellara.optical.viking.sync.view.model.ErrorInfo;
import com.sellara.optical.viking.sync.view.model.QualityLevelInfo;
import com.sellara.optical.viking.sync.view.model.TimingReferenceInfo;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * The Class TimingReferencesEditControl, does the UI handling
 * and updating for Tmg ref slot.
 */
public class TimingReferencesEditControl extends SyncUIControl {
	
	/** The Constant FXML_RESOURCE_PATH. */
	private final static String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/sync/view/definition/TimingReferencesEditView.fxml";
	
	/** The cancel button. */
    @FXML // fx:id="cancelButton"
    private Button cancelButton;

    /** The first reference source list. */
    private ObservableList<String> firstReferenceSourceList;

    /** The first source combo box. */
    @FXML // fx:id="firstSourceComboBox"
    private ComboBox<String> firstSourceComboBox;

    /** The first source label. */
    @FXML // fx:id="firstSourceLabel"
    private Label firstSourceLabel;

    /** The fourth reference source list. */
    private ObservableList<String> fourthReferenceSourceList;

    /** The fourth source combo box. */
    @FXML // fx:id="fourthSourceComboBox"
    private ComboBox<String> fourthSourceComboBox;

    /** The fourth source label. */
    @FXML // fx:id="fourthSourceLabel"
    private Label fourthSourceLabel;

    /** The help button. */
    @FXML // fx:id="helpButton"
    private Button helpButton;

    /** The internal timing radio button. */
    @FXML // fx:id="internalTimingRadioButton"
    private RadioButton internalTimingRadioButton;

    /** The line timing radio button. */
    @FXML // fx:id="lineTimingRadioButton"
    private RadioButton lineTimingRadioButton;

    /** The location. */
    @FXML // This value is set when loaded
    private URL location;

    /** The master reference source list. */
    private List<String> masterReferenceSourceList = new ArrayList<>();

    /** The ok button. */
    @FXML // fx:id="okButton"
    private Button okButton;

    /** The process listeners flag. */
    private volatile boolean processListeners;

    /** The reference. */
    private TimingReferenceInfo reference;

    /** The resources. */
    @FXML // This value is set when loaded
    private ResourceBundle resources;

    /** The second reference source list. */
    private ObservableList<String> secondReferenceSourceList;

    /** The second source combo box. */
    @FXML // fx:id="secondSourceComboBox"
    private ComboBox<String> secondSourceComboBox;

    /** The second source label. */
    @FXML // fx:id="secondSourceLabel"
    private Label secondSourceLabel;

    /** The third reference source list. */
    private ObservableList<String> thirdReferenceSourceList;

    /** The third source combo box. */
    @FXML // fx:id="thirdSourceComboBox"
    private ComboBox<String> thirdSourceComboBox;

    /** The third source label. */
    @FXML // fx:id="thirdSourceLabel"
    private Label thirdSourceLabel;

    /** The timing mode label. */
    @FXML // fx:id="timingModeLabel"
    private Label timingModeLabel;

    /** The timing references label. */
    @FXML // fx:id="timingReferencesLabel"
    private Label timingReferencesLabel;
    
    /** The connector. */
    private FxConnector connector;
    
    /** The dialog. */
    private JDialog dialog;

    /**
     * Instantiates a new timing references edit control.
     *
     * @throws IOException the io exception
     */
    public TimingReferencesEditControl() throws IOException {
		// Only delegates to the base constructor. processListeners starts false, so the combo and
		// mode handlers ignore events until initView turns it on.
		super();
	}
    
    /* (non-Javadoc)
     * @see com.sellara.optical.viking.sync.view.control.SyncUIControl#getResources()
     */
    @Override
    protected ResourceBundle getResources() {
    	// Supplies the bundle shared by the sync views; handleOkButton reads the error dialog
    	// title from the same bundle.
    	return SyncConstants.bundle;
    }

    /*
	 * (non-Javadoc)
	 * @see com.sellara.optical.viking.sync.view.control.SyncUIControl#getViewURL()
	 */
	@Override
	protected URL getViewURL() {
		// Resolved through this class's loader; getResource returns null if the FXML path is not
		// on the classpath.
		return this.getClass().getResource(FXML_RESOURCE_PATH);
	}
    
    /**
     * Handle cancel button.
     *
     * @param event the event
     */
    @FXML
    void handleCancelButton(ActionEvent event) {
    	// Cancel sends nothing to the connector: the edits are dropped and the dialog is only
    	// disposed.
    	disposeDialog();
    }

    /**
     * Handle first source combo box change.
     *
     * @param event the event
     */
    @FXML
    void handleFirstSourceComboBoxChange(ActionEvent event) {
    	// The flag is cleared first because refreshAllComboBoxes reselects every box, which fires
    	// each box's action event and would re-enter this handler. All four current selections are
    	// passed, so the box just changed keeps its new value and that value disappears from the
    	// other three lists.
    	if (processListeners) {
    		processListeners = false;
    		String firstRef = firstSourceComboBox.getSelectionModel().getSelectedItem();
    		String secondRef = secondSourceComboBox.getSelectionModel().getSelectedItem();
    		String thirdRef = thirdSourceComboBox.getSelectionModel().getSelectedItem();
    		String fourthRef = fourthSourceComboBox.getSelectionModel().getSelectedItem();
    		refreshAllComboBoxes(firstRef, secondRef, thirdRef, fourthRef);
    		processListeners = true;
    	}
    }

    /**
     * Handle fourth source combo box change.
     *
     * @param event the event
     */
    @FXML
    void handleFourthSourceComboBoxChange(ActionEvent event) {
    	// Same steps as the first box's handler; every source handler reads all four boxes, so
    	// which box fired does not change the result.
    	if (processListeners) {
    		processListeners = false;
    		String firstRef = firstSourceComboBox.getSelectionModel().getSelectedItem();
    		String secondRef = secondSourceComboBox.getSelectionModel().getSelectedItem();
    		String thirdRef = thirdSourceComboBox.getSelectionModel().getSelectedItem();
    		String fourthRef = fourthSourceComboBox.getSelectionModel().getSelectedItem();
    		refreshAllComboBoxes(firstRef, secondRef, thirdRef, fourthRef);
    		processListeners = true;
    	}
    }


    /**
     * Handle help button.
     *
     * @param event the event
     */
    @FXML
    void handleHelpButton(ActionEvent event) {
    	// Uses the same help ID that initializeHelp registers on the dialog.
    	HelpSystem.showHelpFor("sm.ome.r1.edittiminggeneration.dialog", dialog);
    }

    /**
     * Handle ok button.
     *
     * @param event the event
     */
    @FXML
    void handleOkButton(ActionEvent event) {
    	// The buttons are disabled before the call so they cannot be pressed again while
    	// modifyTimingReference runs; they are not re-enabled because the dialog is disposed at
    	// the end.
    	okButton.setDisable(true);
    	cancelButton.setDisable(true);
    	helpButton.setDisable(true);
    	// The stored reference is copied rather than edited, so both the old and the new values
    	// can be handed to the connector.
    	TimingReferenceInfo newReference = TimingReferenceInfo.copy(reference);
    	String selectedFirstRef = firstSourceComboBox.getSelectionModel().getSelectedItem();
    	String selectedSecondRef = secondSourceComboBox.getSelectionModel().getSelectedItem();
    	String selectedThirdRef = thirdSourceComboBox.getSelectionModel().getSelectedItem();
    	String selectedFourthRef = fourthSourceComboBox.getSelectionModel().getSelectedItem();
    	
    	newReference.getFirstEntry().setSourceAid(selectedFirstRef);
    	newReference.getSecondEntry().setSourceAid(selectedSecondRef);
    	newReference.getThirdEntry().setSourceAid(selectedThirdRef);
    	newReference.getFourthEntry().setSourceAid(selectedFourthRef);
    	// If neither radio button is selected, the copy keeps the stored reference's timing mode.
    	if (lineTimingRadioButton.isSelected()) {
    		newReference.setTimingMode("LINE");
    	} else if (internalTimingRadioButton.isSelected()) {
    		newReference.setTimingMode("INT");
    	}

    	// An empty error list counts as success; any entries open an error dialog in addition to
    	// closing this one.
    	List<ErrorInfo> errorList = connector.modifyTimingReference(reference, newReference);
    	if (!errorList.isEmpty()){
    		try {
    			final SyncErrorDialogControl control = new SyncErrorDialogControl();
    			Scene scene = new Scene(control);
    			final JFXPanel panel = new JFXPanel();
    			panel.setScene(scene);
    			// This local dialog shadows the field: it is the 500 by 350 error dialog, while
    			// the field still holds the edit dialog disposed below.
    			final JDialog dialog = SyncUtils.wrapInJDialog(panel, "", 500, 350);
				String titleString = "Error";
				// Falls back to the literal title when the bundle lacks the key, since getString
				// would throw MissingResourceException for a missing key.
				if(SyncConstants.bundle.containsKey("sync.error.dialog.title")) {
					titleString = SyncConstants.bundle.getString("sync.error.dialog.title");
				}
				// The timing group AID is appended so the error dialog names the group it refers
				// to.
				dialog.setTitle(titleString + " - " + reference.getTimingGroupAid());
    			WidgetUtilities.center(Context.getFrame(), dialog);
    			control.setDialog(dialog);
    			control.initialize(errorList);
    		
    			// The dialog is shown on the Swing event thread, because FXML handlers run on the
    			// JavaFX application thread.
    			SwingUtilities.invokeLater(new Runnable() {
    				@Override
    				public void run() {
    					dialog.setVisible(true);
    				}
    			});
    		}catch (IOException ex ) {
    		 // A failure to build the error dialog is only logged at debug level; the edit dialog
    		 // is still disposed afterwards.
    		 Log.debug("Error while displaying the Sync Error Dialog",ex);
    		}
    	}
    	// Reached with or without errors, so the edit dialog closes after OK whether or not the
    	// connector reported problems.
    	disposeDialog();
    }
    

    /**
     * Dispose dialog.
     */
    private void disposeDialog() {
    	// Disposal is posted to the Swing event thread because the callers run on the JavaFX
    	// thread and the JDialog is a Swing component.
    	SwingUtilities.invokeLater(new Runnable() {
    		public void run() {
    			dialog.dispose();
    		}
    	});
    	
    }
    
    /**
     * Enable/disable ok button.
     */
    private void enableDisableOkButton() {
    	// OK is enabled when the selected mode differs from the stored one or when any selection
    	// differs from the stored AID for its slot, and disabled only when the mode and all four
    	// match. Example: with stored LINE and A, B, NONE, NONE, switching to INT enables OK at
    	// once, and under LINE picking C in the second box also enables it. A stored mode other
    	// than LINE or INT skips the mode check and goes straight to the AID comparison.
    	String timingMode = reference.getTimingMode();
    	if (timingMode.equals("LINE") && !lineTimingRadioButton.isSelected()) {
    		okButton.setDisable(false);
    		return;
    	} else if (timingMode.equals("INT") && !internalTimingRadioButton.isSelected()) {
    		okButton.setDisable(false);
    		return;
    	}
    	String selectedFirstRef = firstSourceComboBox.getSelectionModel().getSelectedItem();
		String selectedSecondRef = secondSourceComboBox.getSelectionModel().getSelectedItem();
		String selectedThirdRef = thirdSourceComboBox.getSelectionModel().getSelectedItem();
		String selectedFourthRef = fourthSourceComboBox.getSelectionModel().getSelectedItem();
		String firstRef = reference.getFirstEntry().getSourceAid();
		String secondRef = reference.getSecondEntry().getSourceAid();
		String thirdRef = reference.getThirdEntry().getSourceAid();
		String fourthRef = reference.getFourthEntry().getSourceAid();
		if (selectedFirstRef.equals(firstRef) && selectedSecondRef.equals(secondRef)
				&& selectedThirdRef.equals(thirdRef) && selectedFourthRef.equals(fourthRef)) {
			okButton.setDisable(true);
			return;
		}
    	okButton.setDisable(false);
    }
    
    /**
     * Handle second source combo box change.
     *
     * @param event the event
     */
    @FXML
    void handleSecondSourceComboBoxChange(ActionEvent event) {
    	// Identical to the other source handlers.
    	if (processListeners) {
    		processListeners = false;
    		String firstRef = firstSourceComboBox.getSelectionModel().getSelectedItem();
    		String secondRef = secondSourceComboBox.getSelectionModel().getSelectedItem();
    		String thirdRef = thirdSourceComboBox.getSelectionModel().getSelectedItem();
    		String fourthRef = fourthSourceComboBox.getSelectionModel().getSelectedItem();
    		refreshAllComboBoxes(firstRef, secondRef, thirdRef, fourthRef);
    		processListeners = true;
    	}
    	
    }

    /**
     * Handle third source combo box change.
     *
     * @param event the event
     */
    @FXML
    void handleThirdSourceComboBoxChange(ActionEvent event) {
    	// Identical to the other source handlers.
    	if (processListeners) {
    		processListeners = false;
    		String firstRef = firstSourceComboBox.getSelectionModel().getSelectedItem();
    		String secondRef = secondSourceComboBox.getSelectionModel().getSelectedItem();
    		String thirdRef = thirdSourceComboBox.getSelectionModel().getSelectedItem();
    		String fourthRef = fourthSourceComboBox.getSelectionModel().getSelectedItem();
    		refreshAllComboBoxes(firstRef, secondRef, thirdRef, fourthRef);
    		processListeners = true;
    	}
    }

    /**
     * Handle timing mode selection change.
     *
     * @param event the event
     */
    @FXML
    void handleTimingModeSelectionChange(ActionEvent event) {
    	// Switching modes rebuilds from the stored reference rather than from the current
    	// selections: INT forces all four slots to NONE and locks the first two boxes, while LINE
    	// restores the AIDs the reference held, so unsaved picks are discarded.
    	if (processListeners) {
    		processListeners = false;
    		String firstRef = reference.getFirstEntry().getSourceAid();
    		String secondRef = reference.getSecondEntry().getSourceAid();
    		String thirdRef = reference.getThirdEntry().getSourceAid();
    		String fourthRef = reference.getFourthEntry().getSourceAid();
    		if (internalTimingRadioButton.isSelected()) {
    			firstRef = "NONE";
    			secondRef = "NONE";
    			thirdRef = "NONE";
    			fourthRef = "NONE";
    			firstSourceComboBox.setDisable(true);
    			secondSourceComboBox.setDisable(true);
    		} else {
    			firstSourceComboBox.setDisable(false);
    			secondSourceComboBox.setDisable(false);
    		}
    		refreshAllComboBoxes(firstRef, secondRef, thirdRef, fourthRef);
    		enableDisableOkButton();
    		processListeners = true;
    	}

    }

    /**
     * Initialize help.
     */
    public void initializeHelp() {
    	HelpSystem.setHelpIDForAll(dialog, "sm.ome.r1.edittiminggeneration.dialog");
    }

    /**
     * Initialize.
     *
     * @param reference the reference
     * @param qualityList the quality list
     */
    public void initialize(TimingReferenceInfo reference, List<QualityLevelInfo> qualityList) {
    	// Duplicate AIDs in qualityList are kept, and the later remove calls in
    	// refreshAllComboBoxes drop only the first copy. An empty quality list leaves the master
    	// list holding only NONE.
    	this.reference = reference;
    	for (QualityLevelInfo info : qualityList) {
    		String sourceAid = info.getSourceAid();
    		masterReferenceSourceList.add(sourceAid);
    	}
    	// Sorting runs before NONE is inserted, so NONE stays first whatever AidComparator does
    	// with it.
    	Comparator<String> comparator = new AidComparator();
    	Collections.sort(masterReferenceSourceList, comparator);
    	masterReferenceSourceList.add(0, "NONE");
    	initView();
    }
    
    /**
     * Inits the view.
     */
    private void initView() {
    	// Listeners stay off for the whole setup so the selections made here do not trigger the
    	// change handlers.
    	processListeners  = false;
    	// A new group makes the two radio buttons mutually exclusive.
    	ToggleGroup group = new ToggleGroup();
		internalTimingRadioButton.setToggleGroup(group);
		lineTimingRadioButton.setToggleGroup(group);
		String timingMode = reference.getTimingMode();
		// A mode other than LINE or INT selects neither radio button and leaves the first two
		// boxes enabled.
		switch(timingMode) {
		case "LINE":
			{
				lineTimingRadioButton.setSelected(true);
				break;
			}
		case "INT":
			{
				internalTimingRadioButton.setSelected(true);
				firstSourceComboBox.setDisable(true);
				secondSourceComboBox.setDisable(true);
				break;
			}
		
		}
		// New lists are bound to the boxes but are filled here only under LINE, so under INT the
		// boxes list no items until a mode switch calls refreshAllComboBoxes.
		firstReferenceSourceList = FXCollections.observableArrayList();
		secondReferenceSourceList = FXCollections.observableArrayList();
		thirdReferenceSourceList = FXCollections.observableArrayList();
		fourthReferenceSourceList = FXCollections.observableArrayList();
		firstSourceComboBox.setItems(firstReferenceSourceList);
		secondSourceComboBox.setItems(secondReferenceSourceList);
		thirdSourceComboBox.setItems(thirdReferenceSourceList);
		fourthSourceComboBox.setItems(fourthReferenceSourceList);
		// The third and fourth boxes start disabled; the mode handler toggles only the first two.
		thirdSourceComboBox.setDisable(true);
		fourthSourceComboBox.setDisable(true);
		firstSourceComboBox.getSelectionModel().clearSelection();
		firstSourceComboBox.getSelectionModel().select("NONE");
		secondSourceComboBox.getSelectionModel().clearSelection();
		secondSourceComboBox.getSelectionModel().select("NONE");
		thirdSourceComboBox.getSelectionModel().clearSelection();
		thirdSourceComboBox.getSelectionModel().select("NONE");
		fourthSourceComboBox.getSelectionModel().clearSelection();
		fourthSourceComboBox.getSelectionModel().select("NONE");
		// Only LINE loads the stored AIDs into the boxes; under INT every box stays at NONE.
		if (lineTimingRadioButton.isSelected()) {
			String firstRef = reference.getFirstEntry().getSourceAid();
			String secondRef = reference.getSecondEntry().getSourceAid();
			String thirdRef = reference.getThirdEntry().getSourceAid();
			String fourthRef = reference.getFourthEntry().getSourceAid();
			refreshAllComboBoxes(firstRef, secondRef, thirdRef, fourthRef);
		}
		// Evaluated before listeners come back on, so the initial OK state reflects the form as
		// loaded from the stored reference.
		enableDisableOkButton();
		processListeners = true;
		// Reads the dialog field, which is why setDialog has to come before initialize.
		initializeHelp();
        
    }

    /**
     * Refresh all combo boxes.
     *
     * @param firstRef the first ref
     * @param secondRef the second ref
     * @param thirdRef the third ref
     * @param fourthRef the fourth ref
     */
    private void refreshAllComboBoxes(String firstRef, String secondRef, String thirdRef, String fourthRef) {
    	// Each box gets the master list minus every AID chosen in another slot, so one AID cannot
    	// be picked in two slots; NONE is never removed and may fill any number of slots. Example
    	// with master NONE, A, B, C and refs A, B, NONE, NONE: the first list becomes NONE, A, C,
    	// the second NONE, B, C, and the third and fourth NONE, C.
    	firstReferenceSourceList.clear();
    	firstReferenceSourceList.addAll(masterReferenceSourceList);
    	secondReferenceSourceList.clear();
    	secondReferenceSourceList.addAll(masterReferenceSourceList);
    	thirdReferenceSourceList.clear();
    	thirdReferenceSourceList.addAll(masterReferenceSourceList);
    	fourthReferenceSourceList.clear();
    	fourthReferenceSourceList.addAll(masterReferenceSourceList);
    	// Each box is parked on NONE while the lists are trimmed, then set to its target value
    	// once the removals are done.
    	firstSourceComboBox.getSelectionModel().clearSelection();
		firstSourceComboBox.getSelectionModel().select("NONE");
		secondSourceComboBox.getSelectionModel().clearSelection();
		secondSourceComboBox.getSelectionModel().select("NONE");
		thirdSourceComboBox.getSelectionModel().clearSelection();
		thirdSourceComboBox.getSelectionModel().select("NONE");
		fourthSourceComboBox.getSelectionModel().clearSelection();
		fourthSourceComboBox.getSelectionModel().select("NONE");
    	if (!firstRef.equals("NONE")) {
    		secondReferenceSourceList.remove(firstRef);
    		thirdReferenceSourceList.remove(firstRef);
    		fourthReferenceSourceList.remove(firstRef);
    	}
    	if (!secondRef.equals("NONE")) {
    		firstReferenceSourceList.remove(secondRef);
    		thirdReferenceSourceList.remove(secondRef);
    		fourthReferenceSourceList.remove(secondRef);
    	}
    	if (!thirdRef.equals("NONE")) {
    		firstReferenceSourceList.remove(thirdRef);
    		secondReferenceSourceList.remove(thirdRef);
    		fourthReferenceSourceList.remove(thirdRef);
    	}
    	if (!fourthRef.equals("NONE")) {
    		firstReferenceSourceList.remove(fourthRef);
    		secondReferenceSourceList.remove(fourthRef);
    		thirdReferenceSourceList.remove(fourthRef);
    	}
    	// A slot's own value is never removed from its own list by its own check, though it is
    	// removed if another slot holds the same AID.
    	firstSourceComboBox.getSelectionModel().clearSelection();
		firstSourceComboBox.getSelectionModel().select(firstRef);
		secondSourceComboBox.getSelectionModel().clearSelection();
		secondSourceComboBox.getSelectionModel().select(secondRef);
		thirdSourceComboBox.getSelectionModel().clearSelection();
		thirdSourceComboBox.getSelectionModel().select(thirdRef);
		fourthSourceComboBox.getSelectionModel().clearSelection();
		fourthSourceComboBox.getSelectionModel().select(fourthRef);
		// Recomputed after every refresh, so each combo or mode change updates the OK button.
		enableDisableOkButton();
    }
    
    /**
     * Sets the connector.
     *
     * @param connector the new connector
     */
    public void setConnector(FxConnector connector) {
    	// Must be set before OK is pressed, because handleOkButton calls modifyTimingReference on
    	// it.
    	this.connector = connector;
    }
    
    /**
     * Sets the dialog.
     *
     * @param dialog the new dialog
     */
    public void setDialog(JDialog dialog) {
    	// Holds the Swing dialog hosting this view, used for help registration, help display and
    	// disposal.
    	this.dialog = dialog;
    }
}
