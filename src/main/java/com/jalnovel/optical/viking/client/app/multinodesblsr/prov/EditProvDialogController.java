/*
 * Runs the ring-map edit dialog for one source NE. handleEdit builds an EditProvPanel from the
 * current ConfigurationSet, wires one shared listener to the dialog buttons, the operation combo
 * box and the APSID and name fields, then waits while the dialog is shown and tears everything
 * down once it is hidden. OK and Apply stay enabled only while the chosen operation and table
 * selection pass validateOkandApplyButtonState. An OK or Apply click goes to one handler per
 * NodalBLSROperation; the handler builds an NECommandData and passes it to the BLSRTopologyModel
 * singleton with a callback. That callback re-enables Cancel, reports any error, and then either
 * hides the dialog (OK) or revalidates (Apply).
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.prov;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.ListenerOperation;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.ConfigurationSet;
import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.Port;
import com.jalnovel.optical.viking.server.app.topology.base.SourceNeInterface;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRNode;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRPort;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRTopologyModel;
import com.jalnovel.optical.viking.server.app.topology.blsr.NECommandData;
import com.jalnovel.optical.viking.server.app.topology.blsr.NECommandListener;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.SessionListener;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.Options;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * bundle is not declared in this class, so every use of it resolves to the MultiNodesBLSRResource
 * interface that the class implements.
 */
public class EditProvDialogController implements MultiNodesBLSRResource {
	/**
	 * Registered on every component of the dialog in createEditDialog, and opened by the Help
	 * button.
	 */
	static final String editProvDialogHelpId = "sm.ome.r4.editringmap.dialog";
	public static final String EMPTY_STR = "";

	/**
	 * Supplies the parent frame for dialogs and popups, and the view that the widget listener
	 * checks before acting.
	 */
	private RingProvController mainController;
	private GenericEditDialog theDialog = null;
	private EditProvPanel theDialogPanel = null;
	private ConfigurationSet configurationSet;
	/**
	 * The same instance is added in handleEdit and removed in teardown, so the reference must be
	 * kept.
	 */
	private EditProvTableListener tableslectionListener;
	/**
	 * Also carries the OK-versus-Apply flag that handleOperationCompletion reads after a command
	 * finishes.
	 */
	private EditProvWidgetListener dialogListener;
	/**
	 * Refers to a popup only while displayError is showing it, and is cleared once setVisible
	 * returns.
	 */
	private WarningDialog errorDialog = null;
	/**
	 * Static, so the edit warning appears once for every instance of this class, not once per
	 * dialog.
	 */
	private static boolean userHasBeenWarned = false;
	public EditProvDialogController(final RingProvController mainController,
			final ConfigurationSet configurationSet) {
		this.mainController = mainController;
		this.setConfigurationSet(configurationSet);
	}

	/**
	 * Hiding the dialog makes the waiting setVisible(true) in handleEdit return, which runs its
	 * teardown; the logout listener also uses this method.
	 */
	void closeDialog() {
		if (theDialog != null) {
			theDialog.setVisible(false);
		}
	}

	void handleEdit() {
		if (!userHasBeenWarned) {

			final String warningPattern = bundle
					.getStringSafely("WARNING.EDIT_OPS_WARNING");
			String warningText = warningPattern;

			try {
				// The pattern gets the management system title as its only argument. A
				// RuntimeException from a malformed pattern falls back to showing the raw pattern
				// text.
				final MessageFormat format = new MessageFormat(warningPattern);
				warningText = format.format(new Object[] { WidgetUtilities
						.getTitleManagementSystem() });
			} catch (final RuntimeException e) {
				System.err.println(getClass().getCanonicalName() + " "
						+ e.getLocalizedMessage());
				warningText = warningPattern;
			}

			// theDialog is still null at this point, so displayError parents the popup on the main
			// frame; false selects the warning icon rather than the error icon.
			displayError(bundle.getStringSafely("DTITLE.EDIT_OPS_WARNING"),
					warningText, false);
			userHasBeenWarned = true;
		}

		// Reuses an existing panel, or creates one and fills it from the current configuration
		// set.
		theDialogPanel = this.getPopulatedEditProvPanel();
		if (theDialogPanel == null) {
			return;
		}

		// The dialog must exist before validation, because enabling the buttons reads them through
		// theDialog.
		theDialog = createEditDialog();
		theDialog.setContent(theDialogPanel);

		// Sets the initial OK and Apply state before any listener can fire.
		this.validateOkandApplyButtonState();

		theDialogPanel.getOperationComboBox().requestFocus();

		this.tableslectionListener = new EditProvTableListener();
		theDialogPanel.addTableListener(this.tableslectionListener);
		this.dialogListener = new EditProvWidgetListener();
		this.setDialogWidgetListener(this.dialogListener, ListenerOperation.ADD);

		// Keeps the preferred width but forces the height to 625 pixels.
		final Dimension dialogPrefSize = theDialog.getPreferredSize();
		dialogPrefSize.height = 625;
		theDialog.setPreferredSize(dialogPrefSize);

		Product editedProduct = null;
		SessionListener logoutListener = null;
		try {

			// The source NE must be a Node whose extension is a BLSRNode. A cast or null failure
			// here is swallowed, and the dialog opens without a logout listener.
			final SourceNeInterface editedNe = this.getConfigurationSet()
					.getNeProvConfiguration().getSource().getSourceNe();
			final BLSRNode editedBlsrNode = (BLSRNode) ((Node) editedNe)
					.getDomainExtention();
			editedProduct = editedBlsrNode.getProduct();

			// When the product's session dies, the dialog is hidden, which ends the wait below and
			// runs the normal teardown.
			logoutListener = new SessionListener() {
				@Override
				public void handleSessionDeath(final Session deadSession) {
					EditProvDialogController.this.closeDialog();
				}
			};

			editedProduct.addSessionListener(logoutListener);

		} catch (final Exception e) {
			// no source node or product: the dialog runs without a logout
			// listener
		}

		theDialog.setVisible(true);

		// execution pauses here until theDialog.setVisible(false) is called OR
		// the user
		// presses on the red X

		if (theDialog == null) {
			return;
		}

		// Runs only after the dialog has been hidden; the logout listener is detached from the
		// product it was added to.
		if (editedProduct != null && logoutListener != null) {
			editedProduct.removeSessionListener(logoutListener);
		}
		editedProduct = null;
		logoutListener = null;

		// The listeners are removed while theDialog and theDialogPanel are still set, because
		// setDialogWidgetListener returns early when either is null.
		theDialogPanel.removeTableListener(this.tableslectionListener);
		theDialogPanel.cleanup();
		HelpSystem.setHelpIDForAll(theDialog, null);
		this.setDialogWidgetListener(this.dialogListener,
				ListenerOperation.REMOVE);
		theDialog.removeContent();
		theDialog.dispose();
		// Clearing both fields makes the next handleEdit build a fresh panel and dialog. It also
		// makes setData and the completion callback skip their dialog work.
		theDialogPanel = null;
		theDialog = null;
	}

	/**
	 * Always stores the new set. The panel is refreshed only if one exists, and buttons are
	 * revalidated only while the dialog exists, since button access goes through theDialog.
	 */
	void setData(final ConfigurationSet configurationSet) {
		this.setConfigurationSet(configurationSet);
		if (theDialogPanel != null) {
			theDialogPanel.setData(this.getConfigurationSet());
		}
		if (theDialog != null) {
			this.validateOkandApplyButtonState();
		}
	}

	/**
	 * Changes to configurations of other sources are ignored. For a match, the full
	 * ConfigurationSet is reloaded from the model instead of using conf alone.
	 */
	void dataModified(final Configuration conf) {
		if (this.getConfigurationSet().getNeProvConfiguration().isSameSource(
				conf)) {
			setData(BLSRTopologyModel.getModel().getConfigurationSet(conf));
		}
	}

	private ConfigurationSet getConfigurationSet() {
		return this.configurationSet;
	}

	private void setConfigurationSet(final ConfigurationSet configurationSet) {
		this.configurationSet = configurationSet;
	}

	/**
	 * Button indexes used throughout: 1 is OK, 2 is Cancel, 3 is Apply and 4 is Help, matching the
	 * getters and the listener wiring.
	 */
	private GenericEditDialog createEditDialog() {

		final GenericEditDialog aDialog = new GenericEditDialog(this.mainController
				.getFrame(), bundle.getStringSafely("DTITLE.EDIT_RING_MAP"),
				true);
		aDialog.setResizable(true);

		// Index 2 is Cancel, so pressing Enter activates Cancel.
		aDialog.getRootPane().setDefaultButton(
				(JButton) aDialog.getObject(2));

		HelpSystem.setHelpIDForAll(aDialog,
				EditProvDialogController.editProvDialogHelpId);

		((JButton) aDialog.getObject(1)).setVisible(true);
		((JButton) aDialog.getObject(3)).setVisible(true);

		return aDialog;
	}

	/**
	 * Creates and fills the panel lazily. An existing panel is returned as it is, without
	 * reloading its data.
	 */
	private EditProvPanel getPopulatedEditProvPanel() {
		if (this.theDialogPanel == null) {
			this.theDialogPanel = new EditProvPanel();
			this.theDialogPanel.setData(this.getConfigurationSet());
		}
		return this.theDialogPanel;
	}

	/**
	 * Returns true when newApsid is already used by a node in the configuration. Only a single
	 * selected row is considered; any other count returns false. Nodes without a BLSRNode
	 * extension are skipped; in edit mode the selected node itself is skipped too, so keeping a
	 * node's own APSID is not a clash.
	 */
	private boolean doesAPSIDMatch(final int newApsid,
			final List<Port> selectedRows, final boolean editMode) {
		if (selectedRows.size() != 1) {
			return false;
		}

		final BLSRNode blsrNode = (BLSRNode) selectedRows.get(0).getNode()
				.getDomainExtention();
		if (blsrNode == null) {
			return false;
		}

		final Configuration config = this.getConfigurationSet()
				.getNeProvConfiguration();
		if (config == null) {
			return false;
		}
		final List<Node> nodeList = config.getNodes();
		// Example: a selected node with APSID 3 and newApsid 3. In edit mode that node is skipped,
		// so there is no clash unless another node also has 3. With editMode false the node is
		// compared too, so 3 clashes.
		for (final Node n : nodeList) {
			if (n == null) {
				continue;
			} else if (!(n.getDomainExtention() instanceof BLSRNode)) {
				continue;
			} else if (editMode
					&& (BLSRNode) n.getDomainExtention() == blsrNode) {
				continue;
			}
			final int apsid = ((BLSRNode) n.getDomainExtention()).getAPSID();
			if (apsid == newApsid) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks run in order and stop at the first decision: no configuration, then no operation,
	 * then rename, then the source-node shape, then the per-operation rules.
	 */
	private void validateOkandApplyButtonState() {
		final Configuration config = this.getConfigurationSet()
				.getNeProvConfiguration();
		if (config == null) {
			this.enableOkandApplyButtons(false);
			return;
		}

		final EditProvPanel editProvPanel = this.getPopulatedEditProvPanel();

		final NodalBLSROperation operation = editProvPanel.getOperation();
		if (operation == null) {
			this.enableOkandApplyButtons(false);
			return;
		}

		// Rename needs neither a row selection nor a BLSR source node, so it is accepted before
		// those checks.
		if (NodalBLSROperation.RENAME_RING == operation) {
			this.enableOkandApplyButtons(true);
			return;
		}

		// Every remaining operation needs the source NE to be a Node with a BLSRNode extension;
		// otherwise both buttons turn off.
		final SourceNeInterface sourceNe = config.getSource().getSourceNe();
		if (!((sourceNe instanceof Node) && (((Node) sourceNe)
				.getDomainExtention() instanceof BLSRNode))) {
			this.enableOkandApplyButtons(false);
			return;
		}
		final Node sourceNode = (Node) sourceNe;

		final int numSelRows = editProvPanel.getSelectedRows().size();
		final boolean sourceNeSelected = this.isSourceNeSelected(sourceNode);

		switch (operation) {
		case DELETE_APSID:
			// Delete needs exactly one selected row, and that row must not be the source NE
			// itself.
			this.enableOkandApplyButtons(numSelRows == 1 && !sourceNeSelected);
			break;
		case EDIT_APSID:
			final boolean validAPSID = !this.doesAPSIDMatch(editProvPanel
					.getNewApsid(), editProvPanel.getSelectedRows(), true);
			final String newName = editProvPanel.getNewNodeName();
			// Example: if the source node "A" is selected, a new name of "" or "A" passes, but "B"
			// disables the buttons. If the source is not selected, any name passes.
			final boolean validName = !sourceNeSelected || newName == null
					|| newName.length() == 0 || newName.equals(sourceNode.getName());
			// A new APSID of -1 or below keeps the buttons off, as does a clash with another
			// node's APSID.
			this.enableOkandApplyButtons(numSelRows == 1
					&& editProvPanel.getNewApsid() > -1 && validAPSID
					&& validName);
			break;
		case ADD_APSID:
			// Unlike edit, editMode is false here, so the selected node's own APSID also counts as
			// a clash.
			this.enableOkandApplyButtons(numSelRows == 1
					&& editProvPanel.getNewApsid() > -1
					&& !this.doesAPSIDMatch(editProvPanel.getNewApsid(),
							editProvPanel.getSelectedRows(), false));
			break;
		case SWAP_APSIDS:
			this.enableOkandApplyButtons(numSelRows == 2);
			break;
		// An unexpected operation is only logged; the buttons keep whatever state they had.
		default:
			System.err.println(getClass().getName()
					+ " - unexpected action index selected: "
					+ operation.toString() + "/n Node name"
					+ sourceNode.getName());
		}
		return;
	}

	/**
	 * Compares with isSameNameAndPort rather than identity, so a selected row counts when its node
	 * matches the source by that test.
	 */
	private boolean isSourceNeSelected(final Node sourceNode) {
		if (sourceNode == null) {
			return false;
		}

		final List<Port> selectedPorts = this.getPopulatedEditProvPanel()
				.getSelectedRows();
		for (final Port aPort : selectedPorts) {
			if (sourceNode.isSameNameAndPort(aPort.getNode())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Requires theDialog to be non-null, since both getters read from it.
	 */
	private void enableOkandApplyButtons(final boolean enable) {
		this.getOkButton().setEnabled(enable);
		this.getApplyButton().setEnabled(enable);
	}

	private JButton getApplyButton() {
		return (JButton) this.theDialog.getObject(3);
	}

	private JButton getOkButton() {
		return (JButton) this.theDialog.getObject(1);
	}

	private JButton getCancelButton() {
		return (JButton) this.theDialog.getObject(2);
	}

	/**
	 * Adds an APSID after the selected row's node, using that node's APSID as the start APSID and
	 * the panel's new APSID and name. The product and the odd and even facilities come from the
	 * source NE's BLSRNode.
	 */
	void handleAddAPSID() {
		final Configuration currentConf = this.getConfigurationSet()
				.getNeProvConfiguration();
		if (currentConf == null) { // none of the edit operations are applicable
			// if the ref conf is null
			return;
		}

		final List<Port> selectedPorts = this.getPopulatedEditProvPanel()
				.getSelectedRows();
		if (selectedPorts.size() != 1) {
			return;
		}

		Product editedProduct = null;
		Port oddPort = null;
		Port evenPort = null;
		int startApsid = -1;
		final int newApsid = this.getPopulatedEditProvPanel().getNewApsid();
		final String newSysid = this.getPopulatedEditProvPanel()
				.getNewNodeName();

		// A cast or null failure while reading the nodes aborts silently, without any message.
		try {
			final SourceNeInterface editedNe = currentConf.getSource()
					.getSourceNe();
			final BLSRNode editedBLSRNode = (BLSRNode) ((Node) editedNe)
					.getDomainExtention();
			if (editedBLSRNode != null) {
				editedProduct = editedBLSRNode.getProduct();
				oddPort = editedBLSRNode.getOddPort();
				evenPort = editedBLSRNode.getEvenPort();
			}

			final BLSRNode blsrNode = (BLSRNode) selectedPorts.get(0).getNode()
					.getDomainExtention();
			if (blsrNode != null) {
				startApsid = blsrNode.getAPSID();
			}

		} catch (final RuntimeException e) {
			return;
		}

		// startApsid stays -1 when the selected row's node has no BLSRNode, which also aborts.
		if ((editedProduct == null) || (oddPort == null) || (evenPort == null)
				|| startApsid == -1) {
			return;
		}

		final NECommandData commandData = NECommandData
				.getAddAPSIDCommand(editedProduct, this
						.getFaciltyI(oddPort), this
						.getFaciltyI(evenPort), startApsid, newApsid,
						newSysid);

		// The callback supplies the error title specific to this operation; every other handler
		// follows the same pattern.
		final NECommandListener neCommandListener = new NECommandListener() {
			@Override
			public void commandCompleted(final NECommandData data,
					final String localizedError) {
				EditProvDialogController.this
						.handleOperationCompletion(bundle.getStringSafely("DTITLE.ADD_APSID_ERROR"),
								data, localizedError);
			}
		};

		BLSRTopologyModel.getModel().executeNECommand(commandData,
				neCommandListener);

		// All three buttons stay off until the callback runs. Cancel returns in
		// handleOperationCompletion, and OK and Apply return by revalidation or when the dialog is
		// hidden.
		this.enableOkandApplyButtons(false);
		this.getCancelButton().setEnabled(false);
	}

	/**
	 * Same shape as handleAddAPSID, but it passes the selected node's current APSID together with
	 * the new APSID and name.
	 */
	void handleEditAPSID() {
		final Configuration currentConf = this.getConfigurationSet()
				.getNeProvConfiguration();
		if (currentConf == null) {
			return;
		}

		final List<Port> selectedPorts = this.getPopulatedEditProvPanel()
				.getSelectedRows();
		if (selectedPorts.size() != 1) {
			return;
		}

		Product editedProduct = null;
		Port oddPort = null;
		Port evenPort = null;
		int currentApsid = -1;
		final int newApsid = this.getPopulatedEditProvPanel().getNewApsid();
		final String newSysid = this.getPopulatedEditProvPanel()
				.getNewNodeName();

		try {
			final SourceNeInterface editedNe = currentConf.getSource()
					.getSourceNe();
			final BLSRNode editedBLSRNode = (BLSRNode) ((Node) editedNe)
					.getDomainExtention();
			if (editedBLSRNode != null) {
				editedProduct = editedBLSRNode.getProduct();
				oddPort = editedBLSRNode.getOddPort();
				evenPort = editedBLSRNode.getEvenPort();
			}

			final BLSRNode blsrNode = (BLSRNode) selectedPorts.get(0).getNode()
					.getDomainExtention();
			if (blsrNode != null) {
				currentApsid = blsrNode.getAPSID();
			}

		} catch (final RuntimeException e) {
			return;
		}

		if ((editedProduct == null) || (oddPort == null) || (evenPort == null)
				|| currentApsid == -1) {
			return;
		}

		final NECommandData commandData = NECommandData
				.getEditAPSIDCommand(editedProduct, this
						.getFaciltyI(oddPort), this
						.getFaciltyI(evenPort), currentApsid, newApsid,
						newSysid);

		final NECommandListener neCommandListener = new NECommandListener() {
			@Override
			public void commandCompleted(final NECommandData data,
					final String localizedError) {
				EditProvDialogController.this
						.handleOperationCompletion(bundle.getStringSafely("DTITLE.EDIT_APSID_ERROR"),
								data, localizedError);
			}
		};

		BLSRTopologyModel.getModel().executeNECommand(commandData,
				neCommandListener);

		this.enableOkandApplyButtons(false);
		this.getCancelButton().setEnabled(false);
	}

	/**
	 * Needs exactly two rows; their APSIDs are read in selection order. A row without a BLSRNode
	 * throws inside the try, and the method returns.
	 */
	void handleSwapAPSID() {
		final Configuration currentConf = this.getConfigurationSet()
				.getNeProvConfiguration();
		if (currentConf == null) {
			return;
		}

		final List<Port> selectedPorts = this.getPopulatedEditProvPanel()
				.getSelectedRows();
		if (selectedPorts.size() != 2) {
			return;
		}

		Product editedProduct = null;
		Port oddPort = null;
		Port evenPort = null;
		final int[] swapApsids = new int[2];

		try {
			final SourceNeInterface editedNe = currentConf.getSource()
					.getSourceNe();
			final BLSRNode editedBLSRNode = (BLSRNode) ((Node) editedNe)
					.getDomainExtention();
			if (editedBLSRNode != null) {
				editedProduct = editedBLSRNode.getProduct();
				oddPort = editedBLSRNode.getOddPort();
				evenPort = editedBLSRNode.getEvenPort();
			}

			BLSRNode blsrNode = (BLSRNode) selectedPorts.get(0).getNode()
					.getDomainExtention();
			swapApsids[0] = blsrNode.getAPSID();
			blsrNode = (BLSRNode) selectedPorts.get(1).getNode()
					.getDomainExtention();
			swapApsids[1] = blsrNode.getAPSID();

		} catch (final RuntimeException e) {
			return;
		}

		if ((editedProduct == null) || (oddPort == null) || (evenPort == null)
				|| swapApsids[0] == -1 || swapApsids[1] == -1) {
			return;
		}

		final NECommandData commandData = NECommandData
				.getSwapAPSIDCommand(editedProduct, this
						.getFaciltyI(oddPort), this
						.getFaciltyI(evenPort), swapApsids[0], swapApsids[1]);

		final NECommandListener neCommandListener = new NECommandListener() {
			@Override
			public void commandCompleted(final NECommandData data,
					final String localizedError) {
				EditProvDialogController.this
						.handleOperationCompletion(bundle.getStringSafely("DTITLE.SWAP_APSIDS_ERROR"),
								data, localizedError);
			}
		};

		BLSRTopologyModel.getModel().executeNECommand(commandData,
				neCommandListener);
		this.enableOkandApplyButtons(false);
		this.getCancelButton().setEnabled(false);
	}

	/**
	 * Accepts one or more rows and collects one APSID per row in selection order. The command uses
	 * only index 0, and validation enables delete for a single row only.
	 */
	void handleDeleteAPSID() {
		final Configuration currentConf = this.getConfigurationSet()
				.getNeProvConfiguration();
		if (currentConf == null) {
			return;
		}

		final List<Port> selectedPorts = this.getPopulatedEditProvPanel()
				.getSelectedRows();
		if (selectedPorts.size() < 1) {
			return;
		}

		Product editedProduct = null;
		Port oddPort = null;
		Port evenPort = null;
		final int[] apsidToDel = new int[selectedPorts.size()];

		try {
			final SourceNeInterface editedNe = currentConf.getSource()
					.getSourceNe();
			final BLSRNode editedBLSRNode = (BLSRNode) ((Node) editedNe)
					.getDomainExtention();
			if (editedBLSRNode != null) {
				editedProduct = editedBLSRNode.getProduct();
				oddPort = editedBLSRNode.getOddPort();
				evenPort = editedBLSRNode.getEvenPort();
			}

			int idx = 0;
			for (final Port aPort : selectedPorts) {
				final BLSRNode blsrNode = (BLSRNode) aPort.getNode()
						.getDomainExtention();
				apsidToDel[idx++] = blsrNode.getAPSID();
			}

		} catch (final RuntimeException e) {
			return;
		}

		// Only the first collected APSID is checked against -1.
		if ((editedProduct == null) || (oddPort == null) || (evenPort == null)
				|| apsidToDel[0] == -1) {
			return;
		}

		final NECommandData commandData = NECommandData
				.getDeleteAPSIDCommand(editedProduct, this
						.getFaciltyI(oddPort), this
						.getFaciltyI(evenPort), apsidToDel[0]);

		final NECommandListener neCommandListener = new NECommandListener() {
			@Override
			public void commandCompleted(final NECommandData data,
					final String localizedError) {
				EditProvDialogController.this
						.handleOperationCompletion(bundle.getStringSafely("DTITLE.DELETE_APSID_ERROR"),
								data, localizedError);
			}
		};

		BLSRTopologyModel.getModel().executeNECommand(commandData,
				neCommandListener);

		this.enableOkandApplyButtons(false);
		this.getCancelButton().setEnabled(false);
	}

	/**
	 * Needs no row selection. The ring name is passed exactly as the panel returns it.
	 */
	void handleRenameRing() {
		final Configuration currentConf = this.getConfigurationSet()
				.getNeProvConfiguration();
		if (currentConf == null) {
			return;
		}

		Product editedProduct = null;
		Port oddPort = null;
		Port evenPort = null;
		final String newRingName = this.getPopulatedEditProvPanel()
				.getNewRingName();

		try {
			final SourceNeInterface editedNe = currentConf.getSource()
					.getSourceNe();
			final BLSRNode editedBLSRNode = (BLSRNode) ((Node) editedNe)
					.getDomainExtention();
			if (editedBLSRNode != null) {
				editedProduct = editedBLSRNode.getProduct();
				oddPort = editedBLSRNode.getOddPort();
				evenPort = editedBLSRNode.getEvenPort();
			}
		} catch (final RuntimeException e) {
			return;
		}

		if ((editedProduct == null) || (oddPort == null) || (evenPort == null)) {
			return;
		}

		final NECommandData commandData = NECommandData.getRenameMapCommand(
				editedProduct, this.getFaciltyI(oddPort), this
						.getFaciltyI(evenPort), newRingName);

		final NECommandListener neCommandListener = new NECommandListener() {
			@Override
			public void commandCompleted(final NECommandData data,
					final String localizedError) {
				EditProvDialogController.this
						.handleOperationCompletion(
								bundle.getStringSafely("DTITLE.RENAME_RING_ERROR"), data, localizedError);
			}
		};

		BLSRTopologyModel.getModel().executeNECommand(commandData,
				neCommandListener);

		this.enableOkandApplyButtons(false);
		this.getCancelButton().setEnabled(false);
	}

	/**
	 * Cancel is re-enabled only if the dialog still exists. The error popup is shown before the
	 * dialog is hidden or revalidated, so after OK the user sees the error over the open dialog
	 * first. After teardown, the popup parents on the main frame and nothing else happens.
	 */
	private void handleOperationCompletion(final String errorWindowTitle,
			final NECommandData data, final String localizedError) {
		if (this.theDialog != null) {
			this.getCancelButton().setEnabled(true);
		}
		if (localizedError != null) {
			this.displayError(errorWindowTitle, localizedError, true);
		}
		if (this.theDialog == null) {
			return;
		}

		// Set by the last OK (true) or Apply (false) click in handleTheFourButtons.
		if (this.dialogListener.closeDialog) {
			this.theDialog.setVisible(false);
			// execution returns from the theDialog.setVisible(true) call in
			// handleEdit method
			// when theDialog.setVisible(false) is called
		} else {
			this.validateOkandApplyButtonState();
		}

		return;
	}

	/**
	 * Requires the port's domain extension to be a BLSRPort. The handlers call this outside their
	 * try blocks.
	 */
	private FacilityI getFaciltyI(final Port aPort) {
		return ((BLSRPort) aPort.getDomainExtention()).getFacility();
	}

	/**
	 * Parents the popup on the edit dialog while it is open, otherwise on the main frame. isError
	 * picks the error icon over the warning icon.
	 */
	private void displayError(final String errorWindowTitle,
			final String localizedError, final boolean isError) {
		ImageIcon popupIcon;

		if (isError) {
			popupIcon = OptionDialog.ERROR;
		} else {
			popupIcon = OptionDialog.WARNING;
		}

		if (this.theDialog != null) {
			this.errorDialog = new WarningDialog(this.theDialog,
					errorWindowTitle, localizedError, Options.OK, Options.ok,
					popupIcon);
		} else {
			this.errorDialog = new WarningDialog(this.mainController.getFrame(),
					errorWindowTitle, localizedError, Options.OK, Options.ok,
					popupIcon);
		}
		this.errorDialog.setVisible(true);
		this.errorDialog = null;
	}

	/**
	 * Passing the same listener for ADD and REMOVE detaches exactly what was attached. Without a
	 * dialog nothing happens; without a panel only the buttons are handled; any other op changes
	 * nothing.
	 */
	private void setDialogWidgetListener(final EditProvWidgetListener listener,
			final ListenerOperation op) {
		if (listener == null) {
			return;
		}
		if (this.theDialog == null) {
			return;
		}

		// add action listener to ok, apply, cancel and help buttons
		final JButton okButton = (JButton) this.theDialog.getObject(1);
		final JButton applyButton = (JButton) this.theDialog
				.getObject(3);
		final JButton cancelButton = (JButton) this.theDialog
				.getObject(2);
		final JButton helpButton = (JButton) this.theDialog
				.getObject(4);
		if (ListenerOperation.ADD == op) {
			okButton.addActionListener(listener);
			applyButton.addActionListener(listener);
			cancelButton.addActionListener(listener);
			helpButton.addActionListener(listener);
		} else if (ListenerOperation.REMOVE == op) {
			okButton.removeActionListener(listener);
			applyButton.removeActionListener(listener);
			cancelButton.removeActionListener(listener);
			helpButton.removeActionListener(listener);
		}

		if (this.theDialogPanel == null) {
			return;
		}

		// add listeners to operation combo box, new APSID and new node name
		// text fields
		final JComboBox actionComboBox = this.theDialogPanel
				.getOperationComboBox();
		final JMarginTextField newAPSIDField = this.theDialogPanel
				.getNewAPSIDField();
		final JMarginTextField newNodeNameField = this.theDialogPanel
				.getNewNodeNameField();

		if (ListenerOperation.ADD == op) {
			actionComboBox.addActionListener(listener);
			newAPSIDField.getDocument().addDocumentListener(listener);
			newNodeNameField.getDocument().addDocumentListener(listener);
		} else if (ListenerOperation.REMOVE == op) {
			actionComboBox.removeActionListener(listener);
			newAPSIDField.getDocument().removeDocumentListener(listener);
			newNodeNameField.getDocument().removeDocumentListener(listener);
		}
	}

	/**
	 * One instance handles button clicks, combo box actions and text edits. closeDialog tells the
	 * completion callback whether the last committing click was OK.
	 */
	private class EditProvWidgetListener implements ActionListener,
			DocumentListener {
		boolean closeDialog = false;

		@Override
		public void actionPerformed(final ActionEvent e) {
			final Object source = e.getSource();
			// Events that arrive after teardown, or while the main controller has no view, are
			// ignored.
			if (source == null) {
				return;
			}

			if (EditProvDialogController.this.theDialog == null) {
				return;
			}

			if (EditProvDialogController.this.theDialogPanel == null) {
				return;
			}

			if (EditProvDialogController.this.mainController.getView() == null) {
				return;
			}

			if (source instanceof JButton) {
				this.handleTheFourButtons(source);
			} else if (source instanceof JComboBox) {
				// A JComboBox fires action events with other commands too, such as
				// "comboBoxEdited"; only a selection change revalidates.
				if (!"comboBoxChanged".equals(e.getActionCommand())) {
					return;
				}

				EditProvDialogController.this.validateOkandApplyButtonState();
			}
			return;
		}

		/**
		 * Cancel hides the dialog and Help opens help, and both return at once. OK and Apply set
		 * closeDialog and then fall through to the dispatch; any other source is ignored.
		 */
		private void handleTheFourButtons(final Object source) {
			// at this point only the four buttons should appear in the edit
			// dialog
			if (source == EditProvDialogController.this.theDialog
					.getObject(2)) {
				EditProvDialogController.this.theDialog.setVisible(false);
				return;
			} else if (source == EditProvDialogController.this.theDialog
					.getObject(4)) {
				HelpSystem
						.showHelpFor(
								EditProvDialogController.editProvDialogHelpId,
								EditProvDialogController.this.theDialog);
				return;
			} else if (source == EditProvDialogController.this.theDialog
					.getObject(1)) {
				closeDialog = true;
			} else if (source != EditProvDialogController.this.theDialog
					.getObject(3)) {
				return;
			} else {
				closeDialog = false;
			}

			final Object selectedOp = EditProvDialogController.this.theDialogPanel
					.getOperation();
			// Nothing is dispatched unless the panel returns a NodalBLSROperation.
			if (!(selectedOp instanceof NodalBLSROperation)) {
				return;
			}

			final NodalBLSROperation operation = (NodalBLSROperation) selectedOp;
			switch (operation) {
			case DELETE_APSID:
				EditProvDialogController.this.handleDeleteAPSID();
				break;
			case EDIT_APSID:
				EditProvDialogController.this.handleEditAPSID();
				break;
			case ADD_APSID:
				EditProvDialogController.this.handleAddAPSID();
				break;
			case SWAP_APSIDS:
				EditProvDialogController.this.handleSwapAPSID();
				break;
			case RENAME_RING:
				EditProvDialogController.this.handleRenameRing();
				break;
			default:
				break;
			}
		}

		@Override
		public void insertUpdate(final DocumentEvent e) {
			// Each edit to the APSID or name field revalidates the buttons.
			EditProvDialogController.this.validateOkandApplyButtonState();
		}

		@Override
		public void removeUpdate(final DocumentEvent e) {
			EditProvDialogController.this.validateOkandApplyButtonState();
		}

		@Override
		public void changedUpdate(final DocumentEvent e) {
			EditProvDialogController.this.validateOkandApplyButtonState();
		}
	}

	/**
	 * Fills the fields first, then validates, so validation sees the refreshed APSID and name. The
	 * explicit validation also covers operations where nothing is filled.
	 */
	private class EditProvTableListener implements ListSelectionListener {
		@Override
		public void valueChanged(final ListSelectionEvent event) {
			EditProvDialogController.this.updateFieldsFromRowSelection();
			EditProvDialogController.this.validateOkandApplyButtonState();
		}
	}

	/**
	 * Acts only for EDIT_APSID with exactly one selected row. The APSID field is pre-filled with
	 * the node's current value (APSID 5 gives "5") and the name field with the node's toString.
	 * Because edit mode skips the node itself in doesAPSIDMatch, the unchanged pre-fill passes the
	 * clash check.
	 */
	private void updateFieldsFromRowSelection() {
		final NodalBLSROperation operation = theDialogPanel.getOperation();
		if (operation != NodalBLSROperation.EDIT_APSID) {
			return;
		}

		final List<Port> selectedRows = theDialogPanel.getSelectedRows();
		if (selectedRows == null) {
			return;

		} else if (selectedRows.size() != 1) {
			return;
		}

		final BLSRNode blsrNode = (BLSRNode) selectedRows.get(0).getNode()
				.getDomainExtention();
		if (blsrNode == null) {
			return;
		}

		final String apsidString = Integer.toString(blsrNode.getAPSID());
		// setText fires document events on fields wired to the widget listener, so each call here
		// also revalidates the buttons.
		theDialogPanel.getNewAPSIDField().setText(apsidString);
		theDialogPanel.getNewNodeNameField().setText(blsrNode.toString());
	}
}
