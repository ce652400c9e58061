/*
 * Drives a JavaFX panel that shows one TMGTP entry's settings and opens Swing dialogs for editing
 * that entry and listing its sessions. The caller supplies the connector, the TMGTP AID and the
 * timing group AID through setters. It then calls setDataSource to bind the read-only text fields
 * and initView to hide fields and collapse grid rows according to the timing group's profile. Both
 * button handlers build their child control on the JavaFX thread, embed it in a JFXPanel inside a
 * JDialog sized by profile, and show the dialog on the Swing thread. The connector and the two
 * AIDs are state shared by every handler and must be set before any button is used.
 */
package com.sellara.optical.viking.sync.ieee1588.view.control;

import com.sellara.optical.viking.sync.SyncUtils;
import com.sellara.optical.viking.sync.ieee1588.IEEEConstants;
import com.sellara.optical.viking.sync.ieee1588.view.model.TMGTPViewInfo;
import com.sellara.optical.viking.sync.view.control.SyncUIControl;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.app.Context;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class TMGTPWindowControl extends SyncUIControl {
	private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/sync/ieee1588/view/definition/TMGTPView.fxml";
	
	/* FXML Fields */
	@FXML
	private Button editTmgtpButton;
	@FXML
	private Label syncGrantsLabel;
	@FXML
	private Label clockLabel;
	@FXML
	private Label portStateLabel;
	@FXML
	private TextField annGrantsTextField;
	@FXML
	private TextField syncGrantsTextField;
	@FXML
	private TextField clockAidTextField;
	@FXML
	private Button retrieveSessionsButton;
	@FXML
	private Label delayRespGrantsLabel;
	@FXML
	private Label annGrantsLabel;
	@FXML
	private TextField packetSyncTextField;
	@FXML
	private TextField interfaceAidTextField;
	@FXML
	private TextField delayRespGrantsTextField;
	@FXML
	private Label interfaceLabel;
	@FXML
	private Label packetSyncLabel;
	@FXML
	private TextField portStateTextField;
	@FXML
	private TextField masterOnlyTextField;
	@FXML
	private TextField delayCorrTextField;
	@FXML
	private TextField erbestPortNumTextField;
	@FXML
	private TextField annToTextField;
	@FXML
	private TextField erbestClkIdTextField;
	@FXML
	private TextField mcastAddrTextField;
	@FXML
	private TextField localPriorityTextField;
	@FXML
	private Label localPriorityLabel;
	@FXML
	private Label delayCorrLabel;
	@FXML
	private Label erbestClkIdLabel;
	@FXML
	private Label masterOnlyLabel;
	@FXML
	private Label annToLabel;
	@FXML
	private Label erbestPortNumLabel;
	@FXML
	private Label mcastAddrLabel;
	@FXML
	private GridPane gridPane;
	/**
	 * Set from outside through setSelectedTimingGroup; when it is null, initView leaves every
	 * field visible, but the dialog-size helpers still pass it to getTimingMode.
	 */
	private String selectedTimingGroupAid;
	protected IEEEConnector connector;
	private String tmgtpAid;

	@FXML
	void editButtonHandler(ActionEvent event) {
		handleTmgtpEdit();
	}

	@FXML
	void retrieveSessionsHandler(ActionEvent event) {
		try {
			final SessionsViewControl sessionsViewControl = new SessionsViewControl();
			// Runs on the handler's thread before the runLater task is queued, so it completes
			// before getSessionsList is read inside that task.
			connector.retreiveSessions(selectedTimingGroupAid, tmgtpAid);
			
			// Wrap the Control in a JDialog for display
			Platform.runLater(new Runnable() {
				@Override
				public void run() {
					// Scene, JFXPanel and the child control are created on the JavaFX application
					// thread, where runLater runs this block.
					Scene scene = new Scene(sessionsViewControl);
					JFXPanel fxPanel = new JFXPanel();
					fxPanel.setScene(scene);
					// Width is 975 for the G8275_1 profile and 900 otherwise; the height is fixed
					// at 560.
					final JDialog dialog = SyncUtils.wrapInJDialog(fxPanel, "Sessions", getSessionsDialogWidth(), 560);
					WidgetUtilities.center(Context.getFrame(), dialog);
					sessionsViewControl.setConnector(connector);
					sessionsViewControl.setDialog(dialog);
					sessionsViewControl.initialize(tmgtpAid, selectedTimingGroupAid);
					sessionsViewControl.setDataSource(connector.getSessionsList(tmgtpAid));
					
					// The JDialog is a Swing component, so showing it is handed to the Swing event
					// thread, after the control is fully initialized and has its data source.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							dialog.setVisible(true);
						}
					});
				}
			});
		} catch (IOException e) {
			// The handler catches only IOException; the work queued through runLater runs later,
			// outside this try block.
			Context.logError("Unable to initialize the Edit Quality Level Control", e);
		}
	}
	
	private void handleTmgtpEdit() {
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				try {
					// The whole build, including the control's constructor, runs inside runLater,
					// so an IOException is caught and logged on the JavaFX thread rather than
					// reaching the caller.
					final TMGTPEditControl tmgtpEditControl = new TMGTPEditControl();
					Scene scene = new Scene(tmgtpEditControl);
					JFXPanel fxPanel = new JFXPanel();
					fxPanel.setScene(scene);
					// Fixed width 400; the height is 450 for G8275_1 and 250 for every other
					// profile.
					final JDialog dialog = SyncUtils.wrapInJDialog(fxPanel, "Edit TMGTP", 400, getEditTmgtpDialogHeight());
					WidgetUtilities.center(Context.getFrame(), dialog);
					// The edit control gets its data from the connector's current TMGTP view
					// model, not from the properties bound in setDataSource.
					TMGTPViewInfo tMGTPViewInfo = connector.getTmgtpModelViewInfo();
					tmgtpEditControl.setConnector(connector);
					tmgtpEditControl.setDialog(dialog);
					tmgtpEditControl.initialize(tMGTPViewInfo, selectedTimingGroupAid);
					
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							dialog.setVisible(true);
						}
					});
				} catch(IOException ex) {
					Context.logError("Unable to initialize the Edit TMGTP Control", ex);
				}
			}
		});
	}

	public TMGTPWindowControl() throws IOException {
	}

	@Override
	protected ResourceBundle getResources() {
		return IEEEConstants.bundle;
	}

	@Override
	protected URL getViewURL() {
		// Class.getResource resolves this absolute classpath path and returns null if the FXML
		// file is absent.
		return getClass().getResource(FXML_RESOURCE_PATH);
	}
	
	/**
	 * Each bind is one-way: later changes in the info properties appear in the fields, and while
	 * bound, the fields' text cannot be set directly.
	 */
	public void setDataSource(TMGTPViewInfo info) {
		clockAidTextField.textProperty().bind(info.clockAidProperty());
		interfaceAidTextField.textProperty().bind(info.interfaceIdProperty());
		packetSyncTextField.textProperty().bind(info.packetSyncProperty());
		syncGrantsTextField.textProperty().bind(info.syncGrantProperty());
		delayRespGrantsTextField.textProperty().bind(info.drespGrantProperty());
		annGrantsTextField.textProperty().bind(info.annGrantProperty());
		portStateTextField.textProperty().bind(info.portStateProperty());
		masterOnlyTextField.textProperty().bind(info.masterOnlyProperty());
		localPriorityTextField.textProperty().bind(info.localPriorityProperty());
		annToTextField.textProperty().bind(info.annTOProperty());
		delayCorrTextField.textProperty().bind(info.delayAsymmProperty());
		erbestClkIdTextField.textProperty().bind(info.erbestClkIdProperty());
		erbestPortNumTextField.textProperty().bind(info.erbestPortNumProperty());
		mcastAddrTextField.textProperty().bind(info.mcastAddrProperty());
	}
	
	public void setEditButtonState(boolean enableEditButton) {
		// The flag is inverted because JavaFX exposes a disable property rather than an enabled
		// one.
		editTmgtpButton.setDisable(!enableEditButton);
	}
	
	public void setConnector(IEEEConnector connector) {
		this.connector = connector;
	}
	
	public void setTmgtpAid(String tmgtpAid) {
		this.tmgtpAid = tmgtpAid;
	}
	
	public void setSelectedTimingGroup(String selectedGroup) {
		selectedTimingGroupAid = selectedGroup;
	}
	
	public void initView() {
		// Requires the connector to be set and the FXML fields to be injected; the profile must be
		// non-null, because a switch on a null String throws NullPointerException.
		if (selectedTimingGroupAid != null) {
			String profile = connector.getTimingMode(selectedTimingGroupAid).getProfile();
			// Profiles other than the two listed match no case, so every field stays visible and
			// no row is collapsed.
			switch(profile) {	
			case "G8265_1":
				localPriorityLabel.setVisible(false);
				localPriorityTextField.setVisible(false);
				masterOnlyLabel.setVisible(false);
				masterOnlyTextField.setVisible(false);
				annGrantsLabel.setVisible(false);
				annToTextField.setVisible(false);
				erbestClkIdLabel.setVisible(false);
				erbestClkIdTextField.setVisible(false);
				// Hidden nodes keep their layout space; hideIEEEV2Fields shrinks the grid rows so
				// they take no height.
				erbestPortNumLabel.setVisible(false);				
				erbestPortNumTextField.setVisible(false);
				mcastAddrLabel.setVisible(false);
				mcastAddrTextField.setVisible(false);
				hideIEEEV2Fields();
				break;
			case "G8275_1":
				clockLabel.setVisible(false);
				clockAidTextField.setVisible(false);
				syncGrantsLabel.setVisible(false);
				syncGrantsTextField.setVisible(false);
				delayRespGrantsLabel.setVisible(false);
				delayRespGrantsTextField.setVisible(false);
				annGrantsLabel.setVisible(false);
				annGrantsTextField.setVisible(false);
				// setManaged(false) takes a node out of layout calculations, whereas
				// setVisible(false) only stops drawing it; here the clock pair is unmanaged while
				// the sync-grant pair stays managed.
				syncGrantsLabel.setManaged(true);
				syncGrantsTextField.setManaged(true);
				clockLabel.setManaged(false);
				clockAidTextField.setManaged(false);
				hideIEEEFields();
				break;
			}
		}
	}
	
	private void hideIEEEFields() {
		// A row is collapsed by setting both its min and max height to 0. The grid must define at
		// least 7 row constraints here (and 17 for hideIEEEV2Fields), or get throws
		// IndexOutOfBoundsException.
		gridPane.getRowConstraints().get(0).setMinHeight(0);
		gridPane.getRowConstraints().get(0).setMaxHeight(0);
		gridPane.getRowConstraints().get(4).setMinHeight(0);
		gridPane.getRowConstraints().get(4).setMaxHeight(0);
		gridPane.getRowConstraints().get(5).setMinHeight(0);
		gridPane.getRowConstraints().get(5).setMaxHeight(0);
		gridPane.getRowConstraints().get(6).setMinHeight(0);
		gridPane.getRowConstraints().get(6).setMaxHeight(0);
	}
	
	private void hideIEEEV2Fields() {
		// Collapses rows 7 through 16, which are used only for profile G8265_1.
		gridPane.getRowConstraints().get(7).setMinHeight(0);
		gridPane.getRowConstraints().get(7).setMaxHeight(0);
		gridPane.getRowConstraints().get(8).setMinHeight(0);
		gridPane.getRowConstraints().get(8).setMaxHeight(0);
		gridPane.getRowConstraints().get(9).setMinHeight(0);
		gridPane.getRowConstraints().get(9).setMaxHeight(0);
		gridPane.getRowConstraints().get(10).setMinHeight(0);
		gridPane.getRowConstraints().get(10).setMaxHeight(0);
		gridPane.getRowConstraints().get(11).setMinHeight(0);
		gridPane.getRowConstraints().get(11).setMaxHeight(0);
		gridPane.getRowConstraints().get(12).setMinHeight(0);
		gridPane.getRowConstraints().get(12).setMaxHeight(0);
		gridPane.getRowConstraints().get(13).setMinHeight(0);
		gridPane.getRowConstraints().get(13).setMaxHeight(0);
		gridPane.getRowConstraints().get(14).setMinHeight(0);
		gridPane.getRowConstraints().get(14).setMaxHeight(0);
		gridPane.getRowConstraints().get(15).setMinHeight(0);
		gridPane.getRowConstraints().get(15).setMaxHeight(0);
		gridPane.getRowConstraints().get(16).setMinHeight(0);
		gridPane.getRowConstraints().get(16).setMaxHeight(0);
	}
	
	private int getEditTmgtpDialogHeight() {
		// The profile is looked up again on every call, so a change in timing mode affects the
		// next dialog that opens.
		return connector.getTimingMode(selectedTimingGroupAid).getProfile().equals("G8275_1") ? 450 : 250;
	}
	
	private int getSessionsDialogWidth() {
		// Example: a G8275_1 group gets a 975-pixel-wide sessions dialog; any other profile gets
		// 900.
		return connector.getTimingMode(selectedTimingGroupAid).getProfile().equals("G8275_1") ? 975 : 900;
	}

}
