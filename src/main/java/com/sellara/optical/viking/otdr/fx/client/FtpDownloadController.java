/*
 * Collects FTP or SFTP connection details in a modal dialog, builds a URL from them and hands the
 * chosen SOR traces plus that URL to the view adapter. The FXML loader runs initialize, which
 * fills the combo boxes, restores the latest saved URL from application preferences and wires
 * listeners that keep the port, host and local IP fields consistent. init must then supply the
 * adapter, the trace list and the Swing dialog before any button handler runs. The fields feed two
 * outputs: a display URL with a masked password, bound to the URL combo's prompt and tooltip, and
 * the real URL built by getFileURL at download time.
 */
package com.sellara.optical.viking.otdr.fx.client;

import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.fx.common.OtdrFXUtil;
import com.sellara.optical.viking.otdr.fx.common.SorData;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.common.widgets.dialog.filechooser.FileFilterDirectory;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javafx.beans.Observable;
import javafx.beans.binding.Bindings;
import javafx.beans.binding.StringBinding;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

public class FtpDownloadController {
	/**
	 * FXML Components This FXML controller defines the download SOR traces as a
	 * modal dialog FXML Container Object contains the following FXML GUI
	 * elements Mostly contains combo boxes, Buttons and password Field
	 */

	// combo box array for the various elements
	final private ObservableList<String> protocolList = FXCollections
			.observableArrayList("ftp", "sftp");
	/**
	 * Ports are kept in step with protocols by protocolChangeListener: "ftp" pairs with "21" and
	 * "sftp" with "22".
	 */
	final private ObservableList<String> supportedPortList = FXCollections
			.observableArrayList("21", "22");
	final private ObservableList<String> availableHosts = FXCollections
			.observableArrayList("localhost");

	// data which initializes the FXML controllers
	private OtdrFxViewAdapter adapter;
	private List<SorData> sorDataList;
	private JDialog ftpDialog;

	SimpleStringProperty urlProperty = new SimpleStringProperty();
	/**
	 * Keeps its old value when the protocol is neither known name, so the previous port is
	 * selected again.
	 */
	private String currentPort;

	@FXML
	private ResourceBundle resources;

	@FXML
	private URL location;

	@FXML
	private Button browseButton;

	@FXML
	private Button cancelButton;

	@FXML
	private TextField directoryPath;

	@FXML
	private Button helpButton;

	@FXML
	private ComboBox<String> hostComboBox;

	@FXML
	private ComboBox<String> localIpComboBox;

	@FXML
	private PasswordField passwordField;

	@FXML
	private ComboBox<String> portComboBox;

	@FXML
	private ComboBox<String> protocolComboBox;

	@FXML
	private Button startFTPButton;

	@FXML
	private ComboBox<String> urlComboBox;

	@FXML
	private ComboBox<String> userIdComboBox;

	private StringBinding userCredentialsBinding;

	private StringBinding hostBinding;

	@FXML
	void closeDialog(ActionEvent event) {

		// The dialog is a Swing component, so it is disposed on the Swing event thread rather than
		// on the FX thread that runs this handler.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ftpDialog.dispose();
			}
		});
	}

	@FXML
	void launchHelpforDialog(ActionEvent event) {

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {

				HelpSystem.showHelpFor("sm.ome.r1010.tracedownload.dialog", ftpDialog);

			}
		});

	}

	@FXML
	void selectDirectory(ActionEvent event) {

		// The chooser opens only when the URL combo's editor text is non-null. It starts in the
		// typed directory, or in the working directory "." when that field is empty.
		String urlString = urlComboBox.editorProperty().get().getText();
		if (urlString != null) {

			JFileChooser chooser = new JFileChooser();
			String directory = directoryPath.getText();

			if (directory != null && (!directory.isEmpty())) {
				File directoryFile = new File(directory);
				chooser.setCurrentDirectory(directoryFile);
			} else {
				File currentDir = new File(".");
				chooser.setCurrentDirectory(currentDir);

			}

			chooser.setDialogTitle("SOR File Location");
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			chooser.setFileFilter(new FileFilterDirectory());
			chooser.setAcceptAllFileFilterUsed(false);
			if (chooser.showOpenDialog(ftpDialog.getParent()) == JFileChooser.APPROVE_OPTION) {
				String dirPath = chooser.getSelectedFile().getAbsolutePath();
				// Setting the text fires the directoryPath listener, which turns backslashes in
				// the chosen path into forward slashes.
				directoryPath.setText(dirPath);
			}
		}
	}

	@FXML
	void startFTPDownload(ActionEvent event) {
		// Nothing is downloaded when the trace list is empty, yet the dialog closes in both cases;
		// sorDataList must already have been set by init.
		if (!sorDataList.isEmpty()) {
			adapter.viewTrace(sorDataList, getFileURL());
		}

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ftpDialog.dispose();
			}
		});

	}

	@FXML
	void initialize() {

		// set the combo boxes with data models
		protocolComboBox.setItems(protocolList);
		protocolComboBox.getSelectionModel().select("ftp");

		// The listener is attached after the initial "ftp" selection, so that first selection does
		// not trigger it.
		protocolComboBox.valueProperty().addListener(protocolChangeListener);

		portComboBox.setItems(supportedPortList);
		portComboBox.getSelectionModel().select("21");

		// bind bidirectionally
		userIdComboBox.valueProperty().bindBidirectional(
				userIdComboBox.editorProperty().get().textProperty());
		hostComboBox.setItems(availableHosts);
		hostComboBox.valueProperty().bindBidirectional(
				hostComboBox.editorProperty().get().textProperty());
		hostComboBox.editorProperty().get().textProperty().set("localhost");
		// Attached after the initial "localhost" text is set, so that first value does not trigger
		// it.
		hostComboBox.valueProperty().addListener(hostIpChangeListener);

		// populate for the Local ip combo the available system ip addresses. By
		// default select the first one.
		Vector<String> localIpCombo = URLModel.getIpAdresses();
		// The same Vector is later passed to populateFTPdialog, which uses it to recognise a saved
		// host as a local address.
		localIpComboBox.setItems(FXCollections.observableArrayList(localIpCombo));
		localIpComboBox.getSelectionModel().selectFirst();

		ApplicationPreferencesI pref = Context.getPreferencesServices();
		@SuppressWarnings("unchecked")
		ArrayList<String> otdrList = (ArrayList<String>) pref.getList(OtdrConstants.otdrPref);
		// The list starts with a null entry so the combo can sit with no saved URL chosen, which
		// leaves the bound prompt text visible.
		ObservableList<String> urlList = FXCollections.observableArrayList();

		// populate the url combo box with the Application Preferences
		urlList.add(null); // null item for combobox default
		urlList.addAll(otdrList);
		urlComboBox.setItems(urlList);

		// Preferences hold the most recent URL first, so index 0 is the one restored; an empty
		// list leaves the defaults set above.
		String lastFtpDetail = otdrList.isEmpty() ? null : otdrList.get(0); // remember that our preferences
												// array list has the last item
												// first
		if (lastFtpDetail != null) { // fill in the FTP dialog with the latest
										// FTP information

			URLModel urlModel = new URLModel(lastFtpDetail);
			populateFTPdialog(urlModel, localIpCombo);

		}

		urlComboBox.getSelectionModel().selectedItemProperty()
				.addListener(new ChangeListener<String>() {
					public void changed(ObservableValue<? extends String> observable,
							String oldURLString, String newURLString) {

						// Picking a saved URL copies its parts into the fields. populateFTPdialog
						// then resets the combo to null, which fires this listener again with
						// null, and that call is ignored here.
						if (newURLString != null) {
							URLModel urlModel = new URLModel(newURLString);
							if (urlModel != null) {

								populateFTPdialog(urlModel, localIpCombo);

							}
						}
					};
				});

		// The tooltip must exist before createBindings binds its text, otherwise getTooltip
		// returns null there.
		urlComboBox.setTooltip(new Tooltip());

		createBindings();

		directoryPath.textProperty().addListener(new ChangeListener<String>() {

			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue,
					String newValue) {
				if (newValue != null) {
					// Example: "C:\sor\traces" becomes "C:/sor/traces". Setting it fires this
					// listener again, but the second pass finds no backslash and leaves the text
					// unchanged.
					String updatedPath = newValue.replace('\\', '/');
					directoryPath.setText(updatedPath);
				}

			}
		});

	}

	/**
	 *
	 * @param urlModel
	 *            URLModel
	 * @param localIpCombo
	 *            Vector<String>
	 */
	private void populateFTPdialog(URLModel urlModel, Vector<String> localIpCombo) {

		// Fills the fields from a parsed saved URL; the password is cleared rather than restored,
		// so it must be typed again.
		protocolComboBox.setValue(urlModel.getProtocol());

		// setting the user Id, password
		userIdComboBox.getEditor().setText("");
		// Clearing the editor first ensures a change is seen even when the new id equals the
		// current one; the directory field is handled the same way below.
		userIdComboBox.getEditor().setText(urlModel.getId());
		passwordField.setText("");

		// setting the host IP and optionally select the localhost IP in

		String host = urlModel.getHost();

		// A host that is one of this machine's addresses is shown as "localhost" with that address
		// picked in the local IP combo; getHostData reverses this when it builds the URL.
		if (host != null) {
			if (localIpCombo.contains(host)) {
				hostComboBox.getEditor().setText("localhost");
				localIpComboBox.setValue(host);
			} else {
				hostComboBox.getEditor().setText(host);
			}
		} else {
			// With no host in the URL, the dialog falls back to localhost and the first local
			// address.
			hostComboBox.getEditor().setText("localhost");
			localIpComboBox.getSelectionModel().selectFirst();
		}

		// port
		portComboBox.setValue(urlModel.getPort());

		directoryPath.setText("");
		directoryPath.setText(urlModel.getDirectory());
		// Clearing the selection lets the prompt show the rebuilt URL and allows the same saved
		// entry to be picked again.
		urlComboBox.setValue(null);

	}

	/**
	 * initialize the FXML controller
	 *
	 * @param adapter
	 * @param sorDataList
	 * @param ftpDialog
	 */

	public void init(OtdrFxViewAdapter adapter, List<SorData> sorDataList, JDialog ftpDialog) {
		this.adapter = adapter;
		this.sorDataList = sorDataList;
		this.ftpDialog = ftpDialog;

	}

	private ChangeListener<String> protocolChangeListener = new ChangeListener<String>() {

		@Override
		public void changed(ObservableValue<? extends String> observable, String oldValue,
				String newValue) {
			// The port follows the selected protocol item rather than newValue: "ftp" gives "21"
			// and "sftp" gives "22".
			String currentValue = protocolComboBox.getSelectionModel().getSelectedItem();
			if ("ftp".equals(currentValue)) {
				currentPort = "21";
			} else if ("sftp".equals(currentValue)) {
				currentPort = "22";

			}
			if (currentPort != null) {
				OtdrFXUtil.runFXTask(new Runnable() {

					@Override
					public void run() {
						portComboBox.getSelectionModel().select(currentPort);

					}
				});
			}

		}

	};
	private ChangeListener<String> hostIpChangeListener = new ChangeListener<String>() {

		@Override
		public void changed(ObservableValue<? extends String> observable, String oldValue,
				String newValue) {

			String currentIp = newValue;

			// Any host other than "localhost" (case ignored) disables the local IP combo and the
			// Browse button, and "localhost" enables them again. This matches getHostData, which
			// uses the local IP only for localhost.
			if (!"localhost".equalsIgnoreCase(currentIp)) {
				OtdrFXUtil.runFXTask(new Runnable() {

					@Override
					public void run() {
						localIpComboBox.setDisable(true);
						browseButton.setDisable(true);
					}
				});

			} else if ("localhost".equalsIgnoreCase(currentIp)) {
				OtdrFXUtil.runFXTask(new Runnable() {

					@Override
					public void run() {
						localIpComboBox.setDisable(false);
						browseButton.setDisable(false);
					}
				});
			}

		}

	};

	private void createBindings() {

		// Recomputed whenever the user id or password changes, yielding the id with the password
		// masked for display.
		userCredentialsBinding = new StringBinding() {
			{
				super.bind(userIdComboBox.valueProperty(), passwordField.textProperty());
			}

			@Override
			protected String computeValue() {

				StringBuilder resultForDispaly = getUserCrediential(true);

				return resultForDispaly.toString();
			}
		};

		// Recomputed when the host or local IP changes, giving the same address getHostData puts
		// into the real URL.
		hostBinding = new StringBinding() {

			{
				super.bind(hostComboBox.valueProperty(), localIpComboBox.valueProperty());
			}

			@Override
			protected String computeValue() {
				return getHostData();
			}
		};

		urlComboBox.promptTextProperty().bind(
				Bindings.concat(protocolComboBox.valueProperty(), "://", userCredentialsBinding,
						"@", hostBinding, ":", portComboBox.valueProperty(), "/",
						directoryPath.textProperty()));
		urlComboBox
				.getTooltip()
				.textProperty()
				.bind(Bindings.concat(protocolComboBox.valueProperty(), "://",
						userCredentialsBinding, "@", hostBinding, ":",
						portComboBox.valueProperty(), "/", directoryPath.textProperty()));
	}

	private String getHostData() {
		String valueString = hostComboBox.valueProperty().get();
		String localIpString = localIpComboBox.valueProperty().get();
		String result = "";
		if ("localhost".equalsIgnoreCase(valueString)) {
			result = localIpString;
		} else if (!"localhost".equalsIgnoreCase(valueString)) {
			result = valueString;
		}
		return result;
	}

	/**
	 * For display, the colon and one "*" per password character are added only when a password
	 * exists, so "admin" with "abc" gives "admin:***". The URL form always appends ":" and the raw
	 * password, giving "admin:abc".
	 */
	private StringBuilder getUserCrediential(boolean forUIDispaly) {
		String userId = userIdComboBox.valueProperty().get();
		String password = passwordField.textProperty().get();

		StringBuilder result = new StringBuilder();
		if (userId != null && !userId.equals("")) {
			result.append(userId);
		}

		if (forUIDispaly) {
			if (password != null && !password.equals("")) {

				int length = password.length();
				result.append(":");
				for (int i = 0; i < length; i++) {
					result.append("*");
				}
			}
		}

		else {
			result.append(":");
			result.append(password);
		}

		return result;
	}

	private String getFileURL() {

		StringBuilder urlData = new StringBuilder();

		urlData = urlData.append(protocolComboBox.valueProperty().getValue()).append("://")
				.append(getUserCrediential(false).toString()).append("@").append(getHostData())
				.append(":").append(portComboBox.valueProperty().getValue()).append("/")
				.append(directoryPath.textProperty().getValue());

		return urlData.toString();

	}

}
