/*
 * A base facility controller that gives every lifecycle and post-operation callback an empty body
 * and holds the state subclasses share: the model, context, shelf, equipment, rate and the
 * context's Viking model. It also runs the expected far-end address builder.
 * expectedFarEndAddressButtonHandler opens the builder and records the provisioning dialog and
 * far-end model. The builder's OK handler then assembles a format key and an address string from
 * the builder's selections, writes them into the provisioning panel and disposes the builder.
 * Other helpers wire adjacency panel listeners, drive a progress bar, parse port range text and
 * track a bulk-operation progress dialog.
 */
package com.jalnovel.optical.viking.common.app.equipmentFacility;

import com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.ADJTxRxAdvanceSearchDailog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultEquipmentController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.ExpectedFarEndAddressDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.BulkOperationProgressDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityOperationsDialog;
import com.jalnovel.optical.viking.equipment.facility.FacilityModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.widgets.ASCIIEntryField;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.PanelObjectInfo;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Subclasses override only the hooks they need. The fields below are read by both this class and
 * its subclasses.
 */
public class FacilityControllerAdapter implements FacilityControllerI,
		EquipFacResourcesI {

	/**
	 * Null until expectedFarEndAddressButtonHandler first runs. getExpectedFarEndAddressDetails
	 * reads its combos, and populateExpectedFarEndAddressText disposes it.
	 */
	private ExpectedFarEndAddressDialog expectedFarEndAddressDialog;

	/**
	 * Set only by expectedFarEndAddressButtonHandler. setNodeTypeCombo and
	 * populateExpectedFarEndAddressText look up their panel through it, so they depend on that
	 * handler having run first.
	 */
	private GenericEditDialog provDialog;

	/**
	 * Decides whether a bay segment is added for the NODE_TYPE_6500 builder choice. It falls back
	 * to viking when the caller passes no model.
	 */
	private Viking farEndVikingModel;

	/**
	 * Filled in the constructor only when the context is a DefaultEquipmentController; otherwise
	 * it stays null unless a subclass sets it.
	 */
	protected Viking viking;

	/**
	 * Panel key of the check box whose disabled state also disables the builder button in
	 * updateExpFarEndAddrButton.
	 */
	private static final Constant USEADDRCHK = new Constant("USEADDRCHK");

	/**
	 * The modeless dialog for operations. Used by various methods in
	 * controllers.
	 */
	protected FacilityOperationsDialog facOperationsDialog;

	/**
	 * The viking data model being managed via EFP client.
	 */
	protected EquipmentFacilityModelI eqpFacModel;

	/**
	 * The shelf containing the equipment / facilities being managed by this
	 * context.
	 */
	protected MemberShelf shelf;

	/**
	 * The selected equipment instance being managed by this context.
	 */
	protected EquipmentI equipment;

	/**
	 * The selected rate instance being managed by this context.
	 */
	protected FacilityRateI rate;

	/**
	 * The applications visual context upon which the operation has been
	 * requested.
	 */
	protected final EquipFacApplicationContext efpContext;

	/**
	 * The state representing the delete in progress event for a facility (or
	 * list of facilities)
	 */
	protected boolean isInProgress = false;

	/**
	 * Other child dialogs of the Add/Provision dialog.
	 */
	public List<JDialog> otherChildDialogs = new ArrayList<JDialog>();

	/**
	 * Copied once at construction from viking. It stays false when there is no Viking model.
	 */
	protected boolean bayIdSupported = false;

	/**
	 * Written only by setProgress, and only when the context is a DefaultEquipmentController.
	 */
	protected boolean progressActive;

	/**
	 * Assigned on the event thread inside invokeLater and reset to null once setVisible returns.
	 * Progress updates that arrive while it is null are dropped.
	 */
	protected BulkOperationProgressDialog warningDialogWithProgressBar;

	/**
	 * Set true before the dialog is even scheduled, so it already reads true during the gap before
	 * the dialog appears.
	 */
	private boolean isBulkOperationInProgress = false;

	/**
	 * Because efpContext is final, this constructor leaves it null for good. setProgress then does
	 * nothing and getEfpContext returns null.
	 */
	public FacilityControllerAdapter() {
		this.efpContext = null;

	}

	public FacilityControllerAdapter(final EquipmentFacilityModelI eqpFacModel,
			final EquipFacApplicationContext efpContext2) {
		super();
		this.eqpFacModel = eqpFacModel;
		this.efpContext = efpContext2;
		// Only this controller type exposes a Viking model. With any other context, viking stays
		// null and bayIdSupported stays false.
		if (efpContext2 instanceof DefaultEquipmentController) {
			this.viking = ((DefaultEquipmentController) efpContext2)
					.getVikingModel();
			if (viking != null) {
				this.bayIdSupported = this.viking.isBayIDSupported();
			}
		}
	}

	@Override
	public void activate() {
		// Default is no action

	}

	@Override
	public void deactivate() {
		// Default is no action

	}

	@Override
	public void init() {
		// Default is no action

	}

	@Override
	public void postAddFacility(final boolean success, final Object error) {
		// Default is no action

	}

	@Override
	public void postAddChildFacility(final boolean success, final Object error) {
		// Default is no action

	}

	@Override
	public void postDeleteFacility(final boolean success, final Object error) {
		// Default is no action

	}

	@Override
	public void postEditFacility(final boolean success, final Object error) {
		// Default is no action

	}

	@Override
	public void postOperateFacility(final boolean success, final Object error) {
		// Default is no action

	}

	@Override
	public void postReleaseFacility(final boolean success, final Object error) {
		// Default is no action

	}

	@Override
	public void postEditFacility(final Object facility, final boolean success,
			final Object error) {
		// Default is no action

	}

	@Override
	public void postFacRefreshed(Object facility, boolean success,
			Object result) {
		// Default is no action

	}

	@Override
	public void refresh() {
		// Default is no action

	}

	@Override
	public void refreshTableModel() {
		// Default is no action

	}

	@Override
	public void setButtonStates() {
		// Default is no action

	}

	@Override
	public void setCurrentSpecificButtonsEnable(boolean state) {
		// Default is no action

	}

	/**
	 * getCarrierEquipment resolves the carrier from the equipment stored here.
	 */
	@Override
	public void setEquipment(final EquipmentI equipment2) {

		this.equipment = equipment2;
	}

	@Override
	public void setShelf(final MemberShelf shelf2) {

		this.shelf = shelf2;
	}

	@Override
	public void stop() {
		// Default is no action

	}

	@Override
	public void cleanUp() {
		// Default is no action

	}

	@Override
	public void updateAddEditDialog(final FacilityModelChanged mc) {
		// Default is no action

	}

	public void setFacilityRate(final FacilityRateI rate2) {

		this.rate = rate2;
	}

	public boolean isBayIdSupported() {
		return bayIdSupported;
	}

	public Viking getViking() {
		return viking;
	}

	public EquipmentI getEquipment() {
		return equipment;
	}

	public MemberShelf getShelf() {
		return shelf;
	}

	public FacilityRateI getFacilityRate() {
		return rate;
	}

	/**
	 * refresh is empty in this class, so this does nothing unless a subclass overrides refresh.
	 */
	@Override
	public void refreshTable() {
		refresh();

	}

	public EquipFacApplicationContext getEfpContext() {
		return efpContext;
	}

	public void setApplyButtonInAddWindow(String selectedProtectionDirection) {
		// Default is no action
	}

	public void expectedFarEndAddressButtonHandler(
			final GenericEditDialog addWindow, Viking vikingModel) {
		provDialog = addWindow;
		// The fallback applies only to bay handling. The builder dialog itself is still given the
		// caller's value, which may be null.
		farEndVikingModel = vikingModel != null ? vikingModel : viking;
		try {
			// If construction or display fails, the stack trace is printed and no builder is
			// shown. farEndVikingModel and provDialog have already been updated by then.
			expectedFarEndAddressDialog = new ExpectedFarEndAddressDialog(
					addWindow.getParent(), addWindow, true, this, vikingModel);
			otherChildDialogs.add(expectedFarEndAddressDialog);
			WidgetUtilities.center(Context.getFrame(),
					expectedFarEndAddressDialog);
			HelpSystem
					.setHelpIDForAll(
							expectedFarEndAddressDialog,
							((ProductI) expectedFarEndAddressDialog
									.getSession()).getHelpReference(),
							"sm.ome.r1010.adj.expFarEndFormat.BuilderDialog");
			expectedFarEndAddressDialog.setVisible(true);

		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	public void setNodeTypeCombo(String nodeType) {
		// The item is selected by a new Constant made from the string, so whether it takes effect
		// depends on how the combo model matches that Constant.
		JComboBox nodeCombo = (JComboBox) EquipmentAndFacilityUtil
				.getFacProvPanel(provDialog).getObject("NODE_TYPE");

		// A missing combo or a null node type leaves the current selection as it is.
		if (nodeCombo != null && nodeType != null) {
			nodeCombo.setSelectedItem(new Constant(nodeType));
		}
	}

	private void populateExpectedFarEndAddressText() {

		String provExpFEAddLabel = EquipmentAndFacilityUtil.getFacProvPanel(
				provDialog).getAttributeLabel("PROVFEADDR");
		String provExpFEAddFormatLabel = EquipmentAndFacilityUtil
				.getFacProvPanel(provDialog).getAttributeLabel("PADDRFORM");
		Iterator<PanelObjectInfo> compIterator = EquipmentAndFacilityUtil
				.getFacProvPanel(provDialog).getObjects();
		PanelObjectInfo obj;
		boolean isFormatFound = false;

		// Checks every panel object against both labels. One pass can therefore fill the format
		// combo and the address field, whichever comes first.
		while (compIterator.hasNext()) {
			obj = compIterator.next();
			if (obj.moDisplayObject instanceof JComboBox
					&& obj.msLabel.equalsIgnoreCase(provExpFEAddFormatLabel)) {
				// The first item whose string equals the built format key, ignoring case, is
				// selected. That keeps the combo's own item instance rather than a new one.
				Constant feAddrFormatLabel = getExpectedFarEndAddressDetails(true);
				int i = ((JComboBox) obj.moDisplayObject).getModel().getSize();
				for (int j = 0; j < i; j++) {
					if (((JComboBox) obj.moDisplayObject).getModel()
							.getElementAt(j).toString()
							.equalsIgnoreCase(feAddrFormatLabel.getKey())) {
						((JComboBox) obj.moDisplayObject).getModel()
								.setSelectedItem(
										((JComboBox) obj.moDisplayObject)
												.getModel().getElementAt(j));
						isFormatFound = true;
						break;
					}
				}
				// No matching item: the built Constant itself becomes the selection, so a format
				// the combo does not list still shows.
				if (!isFormatFound) {
					((JComboBox) obj.moDisplayObject).getModel()
							.setSelectedItem(feAddrFormatLabel);
				}
			}
			// The address attribute may be shown as a combo or a text field. The combo gets the
			// Constant, while the text field gets its key.
			if (((obj.moDisplayObject instanceof JComboBox) || (obj.moDisplayObject instanceof JTextField))
					&& obj.msLabel.equalsIgnoreCase(provExpFEAddLabel)) {
				Constant feAddr = getExpectedFarEndAddressDetails(false);
				if (obj.moDisplayObject instanceof JComboBox) {
					((JComboBox) obj.moDisplayObject).getModel()
							.setSelectedItem(feAddr);
				} else if (obj.moDisplayObject instanceof JTextField) {
					feAddr.getKey();
					((JTextField) obj.moDisplayObject).setText(feAddr.getKey());
				}
			}
		}

		// The builder is closed only after its values have been read, because
		// getExpectedFarEndAddressDetails reads them live.
		expectedFarEndAddressDialog.dispose();

	}

	/**
	 * Builds the format key and the address in parallel, one segment at a time, joined by "-". The
	 * flag picks which one is returned, so each call rebuilds both. Example for NODE_TYPE_8700
	 * with node name "A", slot 3 and port 1: the format is NODENAME-SLOT-PORT (the
	 * EXPFARENDADDR_FORMAT constants) and the address is "A-3-1". With no builder, no selected
	 * node type or an unmatched node type, both strings stay empty.
	 */
	private Constant getExpectedFarEndAddressDetails(boolean isFormatreq) {

		String feAddrFormatLabel = "";
		String feAddr = "";

		if (expectedFarEndAddressDialog != null
				&& expectedFarEndAddressDialog.getNodeTypeCombo() != null
				&& expectedFarEndAddressDialog.getNodeTypeCombo()
						.getSelectedItem() != null) {

			// The NODE_TYPE_6500 and NODE_TYPE_5400 choices begin with a TID segment. The other
			// choices begin with a node name.
			if ((expectedFarEndAddressDialog.getNodeTypeCombo()
					.getSelectedItem().toString()
					.equalsIgnoreCase(EXPFARENDADDR_BUILDERDLG_NODE_TYPE_6500) || expectedFarEndAddressDialog
					.getNodeTypeCombo().getSelectedItem().toString()
					.equalsIgnoreCase(EXPFARENDADDR_BUILDERDLG_NODE_TYPE_5400))) {

				if (expectedFarEndAddressDialog.getTidText().getText() != null) {
					feAddrFormatLabel = EXPFARENDADDR_BUILDERDLG_TID;
					feAddr = feAddr
							+ expectedFarEndAddressDialog.getTidText()
									.getText();
				}
				// The bay segment is always added for NODE_TYPE_5400. For NODE_TYPE_6500 it is
				// added only when the far-end model reports bay ID support.
				if ((expectedFarEndAddressDialog.getNodeTypeCombo()
						.getSelectedItem().toString()
						.equalsIgnoreCase(EXPFARENDADDR_BUILDERDLG_NODE_TYPE_6500) && farEndVikingModel != null && farEndVikingModel
						.isBayIDSupported())
						|| (expectedFarEndAddressDialog.getNodeTypeCombo()
								.getSelectedItem().toString()
								.equalsIgnoreCase(EXPFARENDADDR_BUILDERDLG_NODE_TYPE_5400))) {
					feAddrFormatLabel = feAddrFormatLabel + "-"
							+ EXPFARENDADDR_FORMAT_BAY;
					feAddr = feAddr
							+ "-"
							+ expectedFarEndAddressDialog.getBayCombo()
									.getSelectedItem();
				}
				// The shelf segment uses a different format constant for each of the two node
				// types, but the same address value.
				if (expectedFarEndAddressDialog.getShelfCombo()
						.getSelectedItem() != null) {
					if (expectedFarEndAddressDialog.getNodeTypeCombo()
							.getSelectedItem()
							.toString()
							.equalsIgnoreCase(
									EXPFARENDADDR_BUILDERDLG_NODE_TYPE_6500)) {
						feAddrFormatLabel = feAddrFormatLabel
								+ "-"
								+ EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_6500;
					} else if (expectedFarEndAddressDialog
							.getNodeTypeCombo()
							.getSelectedItem()
							.toString()
							.equalsIgnoreCase(
									EXPFARENDADDR_BUILDERDLG_NODE_TYPE_5400)) {
						feAddrFormatLabel = feAddrFormatLabel
								+ "-"
								+ EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_5400;
					}
					feAddr = feAddr
							+ "-"
							+ expectedFarEndAddressDialog.getShelfCombo()
									.getSelectedItem();
				}
				if (expectedFarEndAddressDialog.getSlotCombo()
						.getSelectedItem() != null) {
					feAddrFormatLabel = feAddrFormatLabel + "-"
							+ EXPFARENDADDR_FORMAT_SLOT;
					feAddr = feAddr
							+ "-"
							+ expectedFarEndAddressDialog.getSlotCombo()
									.getSelectedItem();
				}
				// Sub-slot and sub-port segments are never added for NODE_TYPE_5400. For the other
				// type they are added only when a value other than "NONE" is chosen.
				if (!expectedFarEndAddressDialog.getNodeTypeCombo()
						.getSelectedItem().toString()
						.equalsIgnoreCase(EXPFARENDADDR_BUILDERDLG_NODE_TYPE_5400)) {
					if (expectedFarEndAddressDialog.getSubSlotCombo()
							.getSelectedItem() != null
							&& (expectedFarEndAddressDialog.getSubSlotCombo()
									.getSelectedItem() != "NONE")) {
						feAddrFormatLabel = feAddrFormatLabel + "-"
								+ EXPFARENDADDR_FORMAT_SUBSLOT;
						feAddr = feAddr
								+ "-"
								+ expectedFarEndAddressDialog
										.getSubSlotCombo().getSelectedItem();
					}
				}
				if (expectedFarEndAddressDialog.getPortCombo()
						.getSelectedItem() != null) {
					feAddrFormatLabel = feAddrFormatLabel + "-"
							+ EXPFARENDADDR_FORMAT_PORT;
					feAddr = feAddr
							+ "-"
							+ expectedFarEndAddressDialog.getPortCombo()
									.getSelectedItem();
				}
				if (!expectedFarEndAddressDialog.getNodeTypeCombo()
						.getSelectedItem().toString()
						.equalsIgnoreCase(EXPFARENDADDR_BUILDERDLG_NODE_TYPE_5400)) {
					if (expectedFarEndAddressDialog.getSubPortCombo()
							.getSelectedItem() != null
							&& (expectedFarEndAddressDialog.getSubPortCombo()
									.getSelectedItem() != "NONE")) {
						feAddrFormatLabel = feAddrFormatLabel + "-"
								+ EXPFARENDADDR_FORMAT_SUBPORT;
						feAddr = feAddr
								+ "-"
								+ expectedFarEndAddressDialog
										.getSubPortCombo().getSelectedItem();
					}
				}

			} else if ((expectedFarEndAddressDialog.getNodeTypeCombo()
					.getSelectedItem().toString()
					.equalsIgnoreCase(EXPFARENDADDR_BUILDERDLG_NODE_TYPE_8700)
					|| expectedFarEndAddressDialog.getNodeTypeCombo()
							.getSelectedItem().toString()
							.equalsIgnoreCase(
									EXPFARENDADDR_BUILDERDLG_NODE_TYPE_WAVESERVER) || expectedFarEndAddressDialog
					.getNodeTypeCombo().getSelectedItem().toString()
					.equalsIgnoreCase(
							EXPFARENDADDR_BUILDERDLG_NODE_TYPE_INDETERMINATE))) {
				// This branch covers NODE_TYPE_8700, WAVESERVER and INDETERMINATE. Only the node
				// name, slot and port segments are used.
				if (expectedFarEndAddressDialog.getNodeNameText().getText() != null) {
					feAddrFormatLabel = EXPFARENDADDR_FORMAT_NODENAME;
					feAddr = feAddr
							+ expectedFarEndAddressDialog.getNodeNameText()
									.getText();
				}
				if (expectedFarEndAddressDialog.getSlotCombo()
						.getSelectedItem() != null) {
					feAddrFormatLabel = feAddrFormatLabel + "-"
							+ EXPFARENDADDR_FORMAT_SLOT;
					feAddr = feAddr
							+ "-"
							+ expectedFarEndAddressDialog.getSlotCombo()
									.getSelectedItem();
				}
				if (expectedFarEndAddressDialog.getPortCombo()
						.getSelectedItem() != null) {
					feAddrFormatLabel = feAddrFormatLabel + "-"
							+ EXPFARENDADDR_FORMAT_PORT;
					feAddr = feAddr
							+ "-"
							+ expectedFarEndAddressDialog.getPortCombo()
									.getSelectedItem();
				}
			}
		}

		// All four Constant parts carry the same string, so getKey and toString comparisons in the
		// caller see that string.
		if (isFormatreq) {
			return new Constant(feAddrFormatLabel, feAddrFormatLabel,
					feAddrFormatLabel, feAddrFormatLabel);
		} else {
			return new Constant(feAddr, feAddr, feAddr, feAddr);
		}
	}

	/**
	 * Fills the provisioning panel from the builder's current selections and then disposes the
	 * builder.
	 */
	public void adjExpFarEndAddrBuilderDlgOkButtonHandler() {
		populateExpectedFarEndAddressText();
	}

	public void handleADJBuilderDialogHelpButton() {

		HelpSystem.showHelpFor(eqpFacModel.getHelpReference(),
				"sm.ome.r1010.adj.expFarEndFormat.BuilderDialog",
				expectedFarEndAddressDialog);
	}

	/**
	 * Hook to validate adding facilities of the given rate; accepts by
	 * default.
	 */
	protected boolean validateAddForCurrentRate(final FacilityRateI rate) {
		return true;
	}
	/** Hook to validate deleting all facilities; allows by default. */
	protected boolean validateAllFacilityDelete() {
		return true;
	}

	/**
	 * The builder button is found under the PADDRFORM attribute by its button text. It is disabled
	 * when the format combo is disabled, or when the address field is a disabled combo or
	 * ASCIIEntryField. Otherwise it is enabled.
	 */
	public void updateExpFarEndAddrButton(FacProvPanel ep) {

		String expFEAFormtLbl = ep.getAttributeLabel("PADDRFORM");
		Component expFarEndFormatCombo = ep.getComponentFromEditPanelList(
				"PADDRFORM", expFEAFormtLbl);
		String expFEALabel = ep.getAttributeLabel("PROVFEADDR");
		Component expFarEndAdd = ep.getComponentFromEditPanelList(
				"PROVFEADDR", expFEALabel);
		Component expFarEndAddButton = ep.getComponentFromEditPanelList(
				"PADDRFORM", EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_BUTTONTEXT);
		if ((expFarEndFormatCombo != null && !expFarEndFormatCombo.isEnabled())
				|| (expFarEndAdd != null && expFarEndAdd instanceof JComboBox && !expFarEndAdd
						.isEnabled())
				|| (expFarEndAdd != null && expFarEndAdd instanceof ASCIIEntryField && !expFarEndAdd
						.isEnabled())) {
			if (expFarEndAddButton != null) {
				expFarEndAddButton.setEnabled(false);
			}
		} else {
			if (expFarEndAddButton != null)

				expFarEndAddButton.setEnabled(true);
		}

		// This check runs last, so a disabled USEADDRCHK check box overrides the enabling above.
		if ((ep.getObject(USEADDRCHK) instanceof JCheckBox)
				&& (!ep.getObject(USEADDRCHK).isEnabled())
				&& expFarEndAddButton != null) {
			expFarEndAddButton.setEnabled(false);
		}
	}

	public void refreshFacilityOperationFromSLV(EquipmentI theEqp,
			FacilityI theFac) {

	}
	
	public void postFacilityRefreshOperationFromSLV(EquipmentI theEqp) {

	}
	
	public void postLoopbackRetrieveFromSLV(FacilityI facility) {

	}
	/**
	 * Adds logic to open Add TX RX Advanced window when TransmitterCombo and
	 * add AD button is clicked.
	 * 
	 * @param editPanel
	 * @param multipleSelection
	 * @param adjFacType
	 * @param currentFac
	 * @param vikingModel
	 * @param shelfId
	 */
	protected final void addADJTxRxButtonHandler(final FacProvPanel editPanel,
			final boolean multipleSelection, final String adjFacType,
			final FacilityI currentFac, final Viking vikingModel,
			final int shelfId) {

		// Does nothing for a null panel or when no button with the advanced-search text is found.
		if (editPanel != null) {
			Component advSearchButton = null;

			// If Button is in Transmitter combo Panel
			if ("ADJ-TX".equals(adjFacType)) {
				// Any type other than "ADJ-TX" is treated as receive and looks under ADJRXTYPE.
				advSearchButton = editPanel
						.getComponentFromEditPanelList("ADJTXTYPE",
								ADJTXRX_ADVANCESEARCH_BUTTON_TEXT);
			} else {
				advSearchButton = editPanel
						.getComponentFromEditPanelList("ADJRXTYPE",
								ADJTXRX_ADVANCESEARCH_BUTTON_TEXT);
			}
			// A new listener is attached on every call. Each click then builds its own search
			// dialog.
			if (advSearchButton != null
					&& advSearchButton instanceof JButton) {

				((JButton) advSearchButton)
						.addActionListener(new ActionListener() {

							@Override
							public void actionPerformed(final ActionEvent evt) {

								ConstantI lineSystemType = null;
								// The line system type is passed to the search dialog only for a
								// single selection whose facility has OCHLINETYPE set; otherwise
								// it is null.
								if (!multipleSelection && currentFac != null
										&& currentFac.getAttributes().getPropertyValue(
												"OCHLINETYPE") != null) {
									lineSystemType = (ConstantI) currentFac
											.getAttributes().getPropertyValue(
													"OCHLINETYPE");
								}
								try {

									// The dialog gets this controller so it can reach the panel
									// state kept here.
									ADJTxRxAdvanceSearchDailog adjAdvanceSearchDialog = new ADJTxRxAdvanceSearchDailog(
											editPanel, eqpFacModel,
											vikingModel, adjFacType,
											lineSystemType, shelfId,
											FacilityControllerAdapter.this);

									otherChildDialogs
											.add(adjAdvanceSearchDialog);
									WidgetUtilities.center(
											Context.getFrame(),
											adjAdvanceSearchDialog);
									// The dialog is disposed as soon as setVisible returns.
									adjAdvanceSearchDialog.setVisible(true);
									adjAdvanceSearchDialog.dispose();

								} catch (final Exception exp) {
									exp.printStackTrace();
								}
							}

						});

			}
		}
	}

	/**
	 * Applies the auto discovered field value to the adjacency fields and
	 * keeps them updated when the value changes.
	 * 
	 * @param editPanel
	 */
	public void addAutoDiscoveredFieldHandler(final FacProvPanel editPanel) {
		// Does nothing unless AUTODISC is a combo.
		if ((editPanel != null)
				&& (editPanel.getObject("AUTODISC") instanceof JComboBox<?>)) {

			final JComboBox<ConstantI> autoDisc = (JComboBox<ConstantI>) editPanel
					.getObject("AUTODISC");

			// The current value is applied first, so the fields are correct before any change is
			// made.
			handleAutoDiscoveredField(editPanel, autoDisc.getSelectedItem());

			autoDisc.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					// JComboBox fires DESELECTED for the old item before SELECTED for the new one,
					// and both reach the handler. The last call therefore applies the new value.
					handleAutoDiscoveredField(editPanel, e.getItem());
				}
			});

		}

	}

	/**
	 * The common logic to enable the adjacency fields only when the auto
	 * discovered field value is "MANUAL".
	 * 
	 * @param editPanel
	 * @param autoDiscVal
	 */
	public void handleAutoDiscoveredField(FacProvPanel editPanel,
			Object autoDiscVal) {

		if ((editPanel != null) && (autoDiscVal instanceof ConstantI)) {
			// A transmit panel is checked before a receive panel. Only the transmit panel also has
			// a transmission-mode combo to manage.
			Component adjTxRxCombo = null;
			Component transModeCombo = null;
			Component advSearchButton = null;
			Component adjTxModClassCombo = null;

			// The adjacency combo and AD button are enabled only when
			// Manual is selected for the auto discovered field

			if ((adjTxRxCombo = editPanel.getObject("ADJTXTYPE")) != null) {
				advSearchButton = editPanel.getComponentFromEditPanelList(
						"ADJTXTYPE", ADJTXRX_ADVANCESEARCH_BUTTON_TEXT);
				adjTxModClassCombo = editPanel.getObject("ADJTXMODCLASS");

				transModeCombo = editPanel.getObject("TRANSMODE");

			} else if ((adjTxRxCombo = editPanel.getObject("ADJRXTYPE")) != null) {
				advSearchButton = editPanel.getComponentFromEditPanelList(
						"ADJRXTYPE", ADJTXRX_ADVANCESEARCH_BUTTON_TEXT);
			}

			// The adjacency component must be a SearchComboBoxPanel; its inner filter combo holds
			// the selected adjacency type. TRANSMODE is enabled only when that type's key is
			// "WLAI".
			if (adjTxRxCombo != null) {
				adjTxRxCombo
						.setEnabled("MANUAL".equals(((ConstantI) autoDiscVal)
								.getKey()));

				JComboBox adjTxComboBox = ((SearchComboBoxPanel) adjTxRxCombo)
						.getFilterComboBox();

				// TRANSMODE is enabled only when the selected adjacency type
				// is WLAI (Wavelength automatic Identification)

				if (transModeCombo instanceof JComboBox) {
					((JComboBox) transModeCombo)
							.setEnabled("WLAI"
									.equals(((ConstantI) adjTxComboBox
											.getSelectedItem()).getKey()));
				}

			}
			// The advanced-search button follows the same "MANUAL" rule as the adjacency combo.
			if (advSearchButton != null) {
				advSearchButton
						.setEnabled("MANUAL".equals(((ConstantI) autoDiscVal)
								.getKey()));
			}

		}
	}

	/**
	 * Returns null in this class; subclasses that keep such a dialog supply it.
	 */
	public JBusyDialog getCurrentRightClickSLVFxShowFacilitiesDialog() {
		return null;
	}

	@Override
	public void deleteFacilityInProgress() {
		// Default is no action
	}
	
	public EquipmentI getCarrierEquipment() {
		// Non-pluggable equipment that is not a sub-module is its own carrier. Null equipment
		// returns null.
		EquipmentI carrierEqpForPluggable=equipment;
		
		// Pluggables and sub-modules sit in another card, so the model looks up that carrier by
		// the equipment id.
		if (equipment!=null && eqpFacModel!=null && (equipment.getType().isPluggable()|| EquipmentAndFacilityUtil.isSubModule(equipment))) {
			carrierEqpForPluggable = 
			eqpFacModel.getCarrierEquipment(equipment.getId());
		}
		return carrierEqpForPluggable;
	}

	public void setProgress(boolean active) {
		if (efpContext instanceof DefaultEquipmentController) {
			DefaultEquipmentController eqpController = (DefaultEquipmentController) efpContext;
			if (active) {
				progressActive = true;
				// Binding the bar to the model's progress model lets model updates drive the bar
				// directly.
				eqpController.contextProgress.setModel(eqpFacModel
						.getProgressModel());
				eqpController.contextProgress.setStringPainted(true);
			} else {
				progressActive = false;
				// A fresh default range model detaches the bar from the model's progress, and the
				// progress text is hidden.
				eqpController.contextProgress
						.setModel(new DefaultBoundedRangeModel());
				eqpController.contextProgress.setStringPainted(false);
			}
		}
	}

	/**
	 * Returns an empty set by default.
	 */
	public Set<Integer> getAddablePortSet(FacilityRateI currentSelectedRate) {
		return new HashSet<Integer>();
	}

	/**
	 * Take a String text and parse it for single and/or a range of integers.
	 * The string should contain a comma-delimited set of ‘port numbers or a set
	 * of hyphenated ‘port ranges’.
	 * <ex>
	 * <br>
	 * 1-5, 7, 8, 11-13
	 * <br>
	 * 4
	 * <br>
	 * 11-13
	 * </ex>
	 * 
	 * @param text
	 *            Singles and ranges of integers
	 * @param maxValue
	 *            – upper limit of (inclusive) bounds of int values allows
	 * @return Set of positive integers detected in string text; a null text
	 *         or unparsable entries give no values
	 */
	public Set<Integer> parseNumericValuesFromTextRange(String text,
			int maxValue) {

		// Example: "1-5, 7, 0, 11-13" with maxValue 12 gives {1,2,3,4,5,7,11,12}. 0 is skipped by
		// the i > 0 test, 13 by maxValue, and a reversed range such as "5-2" adds nothing.
		Set<Integer> rangeSet = new HashSet<Integer>();

		if (text != null) {
			// Separate String to individual branches at split - "Comma(,)"
			String[] portRangeValues = text.split(",");
			// Each comma entry is parsed on its own, so one bad entry does not stop the others.
			for (String range : portRangeValues) {
				String[] splitRanges = range.split("-");
				int start = 0;
				int end = 0;
				try {
					// An entry with three or more parts, such as "1-2-3", leaves start and end at
					// 0 and adds nothing. "-3" splits into an empty part and 3, so the parse
					// fails.
					if (splitRanges.length == 1) {
						// Single value
						start = end = Integer.parseInt(splitRanges[0].trim());
					} else if (splitRanges.length == 2) {
						// Range of values
						start = Integer.parseInt(splitRanges[0].trim());
						end = Integer.parseInt(splitRanges[1].trim());
					}

					for (int i = start; i > 0 && i <= end && i <= maxValue; i++) {
						rangeSet.add(i);
					}

				} catch (NumberFormatException nfe) {
					// Non-numeric or empty entries, such as a blank entry between commas, are
					// logged and skipped.
					Context.logError("Caught parsing exception : "
							+ nfe.getMessage());
				}
			}
		}
		return rangeSet;
	}

	public boolean isBulkOperationProgressDialogShowing() {
		// Showing only if a dialog exists and is on screen. It is false before the invokeLater
		// task has run.
		return (warningDialogWithProgressBar != null && warningDialogWithProgressBar
				.isShowing());
	}

	public void showBulkOperationProgressDialog(final VikingEquipmentConstants.OPER_TYPE oper) {
		// Set on the calling thread, so callers see a bulk operation in progress before the dialog
		// exists.
		setBulkOperationInProgress(true);

		// The dialog is built and shown on the event thread.
		SwingUtilities.invokeLater(() -> {
			warningDialogWithProgressBar = BulkOperationProgressDialog
					.getBulkOperationProgressDialog(oper, this,
							eqpFacModel,
							getBulkProgressDialogTitle(oper));
			warningDialogWithProgressBar.setVisible(true);
			// Runs once setVisible returns, which clears the flag and drops the reference so later
			// updates are ignored.
			setBulkOperationInProgress(false);
			warningDialogWithProgressBar = null;

		});

	}

	@Override
	public void updateBulkOperationProgressDialog(boolean updateProgressBar,
			boolean hasCriticalChange, Object result, Object failCount) {

		// Updates arriving before the dialog is created or after it closes are ignored.
		if (warningDialogWithProgressBar != null) {

			warningDialogWithProgressBar.updateProgress(updateProgressBar,
					hasCriticalChange, result, failCount);
		}

	}

	public String getBulkProgressDialogTitle(VikingEquipmentConstants.OPER_TYPE operationType) {
		String dialogTitle = "";
		// A null type or any type other than ADD, ADD_CHILD, EDIT or DELETE gives an empty title.
		if (operationType != null) {
			switch (operationType) {

			case ADD:
				dialogTitle = "Bulk Add Facility Progress Dialog";
				break;
			case ADD_CHILD:
				dialogTitle = "Bulk Add Child Facility Progress Dialog";
				break;
			case EDIT:
				dialogTitle = "Bulk Edit Facility Progress Dialog";
				break;
			case DELETE:
				dialogTitle = "Bulk Delete Facility Progress Dialog";
				break;
			default:
				break;
			}
		}
		return dialogTitle;
	}

	public boolean isBulkOperationInProgress() {
		return isBulkOperationInProgress;
	}

	public void setBulkOperationInProgress(boolean isBulkOperationInProgress) {
		this.isBulkOperationInProgress = isBulkOperationInProgress;
	}
	
	public String  getExtraToFetchParams(){
		// An empty string means no extra parameters by default.
		return "";
	}
	
	public List getFacilityColumnFilters(FacilityRateI facRate) {
		// Returns a new empty list, so no column filters apply by default.
		return new ArrayList();
	}
	
	public void populateFacilityColumnFilterModel(){
		// Does nothing by default.
		return;
	}

}
