/*
 * Drives the OTS sequencing tab and the TID sequencing tab of the photonic configuration view.
 * initialize registers row, button, shelf and model listeners, and setTableData fills the tables
 * from the sequencing model, the OTS model and the equipment model. Choosing a shelf fills the OTS
 * summary. Choosing a single OTS row fills its details and template family and filters the slot
 * sequence table by Shelf and OTS; choosing a single anchor equipment row filters the TID sequence
 * table by shelf and slot. Change and refresh events from the sequencing model are handled on the
 * Swing event thread, and start waits for the sequence engine before the first fill. Button states
 * are worked out again from the current selection and read-only security after each of these
 * steps.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.ConfigSpecUI;
import com.sellara.optical.viking.ots_slot_sequencing.common.CreateOtsDialogController;
import com.sellara.optical.viking.ots_slot_sequencing.common.EditOtsDialogController;
import com.sellara.optical.viking.ots_slot_sequencing.common.EditSequenceDialogController;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSeqData;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingController;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingModel;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingResourceAdapter;
import com.sellara.optical.viking.ots_slot_sequencing.common.PhotonicConfMgmtView;
import com.sellara.optical.viking.ots_slot_sequencing.common.SequenceEngine;
import com.sellara.optical.viking.ots_slot_sequencing.common.SlotSeqData;
import com.sellara.optical.viking.photonics.common.OTSParameters;
import com.sellara.optical.viking.util.CommonUtils;
import com.google.inject.Inject;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.widgets.AppControlI;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate.Conjunction;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate.Operator;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSFilter;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSModelI;
import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.otsMgmt.OTSOperations;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Security;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Built by injection. The constructor needs a view that already exposes both tabs and their
 * tables, because initialize wires listeners into them straight away.
 */
public class OtsSlotSequencingControllerImpl implements OtsSlotSequencingController {
	private static String helpId = "sm.ome.r9.slotsequencing.window";
	/**
	 * Status texts that showStatus puts in the application status area during start and refresh.
	 */
	private String RTRV_IN_PROGRESS = bundle
			.getStringSafely("Retrieve_In_Progress");
	private String DONE = bundle.getStringSafely("Done");
	private String RTRV_DONE = bundle.getStringSafely("Retrieve_Done");

	protected ShelfSelectorPanel shelfIdPanel;

	private OtsSlotSequencingModel topoModel;
	private OTSModelI otsModel;

	/**
	 * Kept as the VikingSecurity subtype so isReadOnly can gate every create, edit, delete and
	 * convert button.
	 */
	private VikingSecurity _security;
	private final VikingShelfModel vikingShelfModel;

	private OtsSlotSequencingSummaryTableModel toposlotSeqTableModel;

	private TableRowListener otsSummaryTableRowListener;
	private TableRowListener summaryTableRowListener;
	private TableRowListener tidSeqSummaryTableRowListener;
	private PhotonicConfMgmtView pcmAppMainView;

	private final CreateOtsDialogController createOtsDlogController;
	private final EditOtsDialogController editOtsDlogController;
	private final EditSequenceDialogController editSeqDlogController;

	private TidSeqAnchorEqptTableModel tidSeqAnchorEqptTableModel;
	private TableRowListener tidSeqRootEqptTableRowListener;
	private TidSeqSummaryTableModel tidSeqSummaryTableModel;

	private OptionDialog _errorDialog;

	private boolean _showInitialStatusMsg;
	/**
	 * Written only by OTSOperationControl.setBusy. stop reads it to turn off an activity indicator
	 * that an operation left on.
	 */
	private boolean _busy;
	/**
	 * True between start and stop. While it is false, OTSOperationControl passes on neither busy
	 * state nor status text.
	 */
	private boolean _running;

	/**
	 * Equipment type keys whose equipment appears in the TID anchor table. isAnchorEquipment
	 * matches them by exact constant name.
	 */
	private static enum TIDSEQUENCEANCHOREQUIPMENTS {
		FIM, GMD10, OBB, OBMD8;
	}

	/**
	 * CFGTYPE and SUBTYPE of the last OTS that was selected on its own, passed to the edit
	 * dialogs. clearAll does not reset them, so they hold their values until another single OTS
	 * row is selected.
	 */
	private String otsConfig = null;
	private String subtype = null;

	private JProgressBar _appProgressBar;
	/**
	 * Passed to the dialogs and to OTSOperations so that they report busy state, status and
	 * progress back through this controller.
	 */
	private OTSOperationControl _control = new OTSOperationControl();
	/**
	 * Lower and upper bounds, in milliseconds, of the doubling waits in start.
	 */
	private final int MIN_SEQ_ENGINE_INIT_TIME = 1000;
	private final int MAX_SEQ_ENGINE_INIT_TIME = 4000;

	/**
	 * Outcome of sequence engine startup in start. validateAndShowError maps it to a message.
	 */
	public enum ErrorCode {
		TIME_OUT_ERROR, INTERRUPTED_ERROR, RETRIEVE_ERROR, NO_ERROR;
	}

	/**
	 * When true, the next validateAndShowError shows no message, returns success and clears the
	 * flag. The flag therefore affects a single start only.
	 */
	private boolean isAppStartedBySiteOtsApp = false;

	ErrorCode seqEngineInitFailedError = ErrorCode.NO_ERROR;

	OTSParameters otsParameters = null;

	/**
	 * Static, so every instance shares it. Each constructor overwrites it, and the static
	 * getToolTipDisplayText reads it; until a controller has been built it is null.
	 */
	private static EquipmentModelI equipmentModel = null;

	@Inject
	public OtsSlotSequencingControllerImpl(Security security,
											OtsSlotSequencingModel model,
											OTSModelI otsModel,
											PhotonicConfMgmtView pcmAppMainView,
											CreateOtsDialogController createOtsDlogController,
											EditOtsDialogController editOtsDlogController,
											EditSequenceDialogController editSeqDlogController,
											VikingShelfModel vikingShelfModel) {
		// The injected Security must be a VikingSecurity, otherwise construction fails with a
		// ClassCastException.
		_security = (VikingSecurity) security;
		this.topoModel = model;
		this.otsModel = otsModel;
		// Registered before initialize, so sequencing model events reach this controller from
		// construction on.
		topoModel.addModelListener(this);
		this.pcmAppMainView = pcmAppMainView;
		this.createOtsDlogController = createOtsDlogController;
		this.editOtsDlogController = editOtsDlogController;
		this.editSeqDlogController = editSeqDlogController;
		this.vikingShelfModel = vikingShelfModel;
		OtsSlotSequencingControllerImpl.equipmentModel = this.vikingShelfModel
				.getEquipmentModel();
		initialize();
	}

	/**
	 * Makes this controller a listener of the OTS tab's shelf selector, so that a change of shelf
	 * arrives at selectedShelfChanged.
	 */
	private void configureShelfCombo() {
		ShelfSelector shCombo = this.pcmAppMainView.getOtsSeqTabView()
				.getShelfSelector();
		shCombo.registerChanges();
		shCombo.addListener(this);

	}

	/**
	 * Asks the OTS model only for entries whose Shelf property equals the current shelf. With no
	 * shelf selected it passes an empty list, which empties the OTS summary table.
	 */
	private void updateFilter() {
		String selShelf = pcmAppMainView.getOtsSeqTabView().getCurrentShelf();
		List<PropertiesI> tableForShelf;
		if (selShelf != null) {
			OTSFilter filter = new OTSFilter();
			filter.addProperty("Shelf", selShelf);
			tableForShelf = (List<PropertiesI>) otsModel.getData(filter);
		} else {
			tableForShelf = new ArrayList<PropertiesI>(0);
		}
		pcmAppMainView.getOtsSeqTabView().getOssOTSSummaryTableModel()
				.populateTable(tableForShelf);
	}

	/**
	 * Puts the in-progress text up first, then starts the refresh, then enables the refresh panel
	 * again.
	 */
	private ActionListener _refreshButtonActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			showStatus(RTRV_IN_PROGRESS);
			handleRefresh(e);
			pcmAppMainView.getRefreshPanel().setEnabled(true);
		}
	};

	/**
	 * Created lazily and cached, so every call returns the same listener. On each selection it
	 * fills the details table first and then sets the edit button. Row visibility events are
	 * ignored.
	 */
	private TableRowListener getSlotSequenceSummaryTableRowListener() {

		if (summaryTableRowListener == null) {
			summaryTableRowListener = new TableRowListener() {

				public void rowsSelected(List<Integer> modelRowIndexes) {
					updateSlotSequenceDetailsPanel();
					handleSlotSequenceEditButtonStates();
				}

				public void rowsVisible(int rowCount) {
				}
			};
		}
		return summaryTableRowListener;
	}

	/**
	 * Cached in the same way as the OTS slot sequence listener, but acts on the TID tab's details
	 * table and edit button.
	 */
	private TableRowListener getTidSlotSequenceSummaryTableRowListener() {

		if (tidSeqSummaryTableRowListener == null) {
			tidSeqSummaryTableRowListener = new TableRowListener() {

				public void rowsSelected(List<Integer> modelRowIndexes) {
					updateTidSlotSequenceDetailsPanel();
					handleTidSlotSequenceEditButtonStates();
				}

				public void rowsVisible(int rowCount) {
				}
			};
		}
		return tidSeqSummaryTableRowListener;
	}

	/**
	 * A change in the OTS summary selection triggers the full selection handling, which covers
	 * details, template family, sequence filter and all four OTS buttons.
	 */
	private TableRowListener getOtsSummaryTableRowListener() {

		if (otsSummaryTableRowListener == null) {
			otsSummaryTableRowListener = new TableRowListener() {

				public void rowsSelected(List<Integer> modelRowIndexes) {
					handleOtsSummaryRowSelection();
				}

				public void rowsVisible(int rowCount) {
				}
			};
		}
		return otsSummaryTableRowListener;
	}

	/**
	 * Cached like the other row listeners. A selection in the anchor equipment table filters the
	 * TID sequence table again.
	 */
	private TableRowListener getTIDSequenceRootEqptTableRowListener() {

		if (tidSeqRootEqptTableRowListener == null) {
			tidSeqRootEqptTableRowListener = new TableRowListener() {

				public void rowsSelected(List<Integer> modelRowIndexes) {
					handleRootEqptTableRowSelection();
				}

				public void rowsVisible(int rowCount) {
				}
			};
		}
		return tidSeqRootEqptTableRowListener;
	}

	/**
	 * Only the first selected model row is used, even when several rows are selected. Its ordered
	 * add and drop sequence fills the details table; with no selection the details table is
	 * cleared.
	 */
	protected void updateSlotSequenceDetailsPanel() {
		if (pcmAppMainView.getOtsSeqTabView().getSlotSequenceSummaryTable()
				.getSelectedModelRows().size() > 0) {
			pcmAppMainView
					.getOtsSeqTabView()
					.getSlotSequenceDetailsTableModel()
					.populateTable(
							pcmAppMainView
									.getOtsSeqTabView()
									.getSeqSummaryTableModel()
									.getData()
									.get(pcmAppMainView	.getOtsSeqTabView().getSlotSequenceSummaryTable().getSelectedModelRows().get(0))
									.getOrderedAddDropSeq());
		} else {
			pcmAppMainView.getOtsSeqTabView().getSlotSequenceDetailsTableModel()
					.clearTable();
		}
	}

	/**
	 * Same rule as the OTS tab: the first selected TID sequence row supplies the details, and an
	 * empty selection clears them.
	 */
	protected void updateTidSlotSequenceDetailsPanel() {
		if (pcmAppMainView.getTidSeqTabView()
				.getTidSlotSequenceSummaryTable().getSelectedModelRows().size() > 0) {
				pcmAppMainView.getTidSeqTabView().getTidSlotSequenceDetailsTableModel()
					.populateTable(pcmAppMainView.getTidSeqTabView().getTidSeqSummaryTableModel().getData()
								.get(pcmAppMainView	.getTidSeqTabView().getTidSlotSequenceSummaryTable()
										.getSelectedModelRows().get(0))
										.getOrderedAddDropSeq());
		} else {
			pcmAppMainView.getTidSeqTabView().getTidSlotSequenceDetailsTableModel()
					.clearTable();
		}
	}

	private ActionListener _createOtsButtonActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Passes the shelf selector's selected item straight to the create dialog, together
			// with _control for progress reporting.
			createOtsDlogController.showDialog(_control, pcmAppMainView
					.getOtsSeqTabView().getShelfSelector().getSelectedItem());
		}
	};

	private ActionListener _editOtsButtonActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			String selShelf = pcmAppMainView.getOtsSeqTabView()
					.getCurrentShelf();
			// With no current shelf the edit dialog is not opened.
			if (selShelf == null) {
				return;
			}
			editOtsDlogController.showDialog(selShelf, getSelectedOtsInstance(), otsConfig, subtype, _control);
		}
	};

	/**
	 * Deletes the OTS built from the current shelf and the selected instance; see
	 * getDisplayedOTSAids. Any confirmation is left to OTSOperations. The delete button is enabled
	 * only under the conditions in handleOTSDeleteButtonStates.
	 */
	private ActionListener _deleteOtsButtonActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			OTSOperations.deleteOTS(getDisplayedOTSAids(), null, _control,
					otsModel);
		}
	};
	/**
	 * Only failures are acted on. The callback object's text becomes the body of the error dialog.
	 */
	private CommandListenerI _convertCommandListener = new CommandListenerI() {
		public void operationStarted(Operation operation, Object obj) {}

		public void operationProgress(Operation operation, String progressText,
				Object obj) {
		}

		public void operationCompleted(Operation operation, Object obj) {
		}

		public void operationFailed(Operation operation,
				OperationError operationError, Object obj) {
			showError(OtsSlotSequencingResourceAdapter.bundle.getStringSafely("error.title"), (String)obj.toString());
		}
		public void operationCancelled(Operation operation, Object obj) {}
	};

	private ActionListener _convertOtsButtonActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The conversion runs only after the user picks yes. Closing the dialog or picking no
			// leaves the OTS unchanged.
			if (showConfirmationDialog(OtsSlotSequencingResourceAdapter.bundle.getStringSafely("confirm.title"), 
									   OtsSlotSequencingResourceAdapter.bundle.getStringSafely("confirm.convert.message"))) {
				PropertiesI prop = getConversionProperties();
				// The injected edit controller must be an EditOtsDialogControllerImpl, because
				// that class builds the AID text from shelf and instance.
				String aid = ((EditOtsDialogControllerImpl)editOtsDlogController)
								.getOtsAidString(pcmAppMainView.getOtsSeqTabView().getCurrentShelf(), 
												 getSelectedOtsInstance());
				otsModel.edit(aid, prop, _convertCommandListener, false);
			}
		}
	};

	private ActionListener _editSequenceButtonActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {

			String selShelf = pcmAppMainView.getOtsSeqTabView().getCurrentShelf();

			if (selShelf == null) {
				return;
			}

			// Needs at least one selected slot sequence row, otherwise get(0) throws.
			// handleSlotSequenceEditButtonStates enables this button only in that case.
			SlotSeqData seqData = pcmAppMainView.getOtsSeqTabView()
					.getSeqSummaryTableModel()
					.getData()
					.get(pcmAppMainView.getOtsSeqTabView()
							.getSlotSequenceSummaryTable()
							.getSelectedModelRows().get(0));
			editSeqDlogController.showDialog(selShelf,
											 getSelectedOtsInstance(), 
											 otsConfig, subtype, seqData,
											 _control);
		}
	};

	private ActionListener _editTidSequenceButtonActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {

			// Relies, like the OTS sequence edit, on the button being enabled only while a TID
			// sequence row is selected. The equipment passed on is null when no anchor row is
			// selected.
			SlotSeqData seqData = pcmAppMainView.getTidSeqTabView()
					.getTidSeqSummaryTableModel()
					.getData()
					.get(pcmAppMainView.getTidSeqTabView()
							.getTidSlotSequenceSummaryTable()
							.getSelectedModelRows().get(0));
			editSeqDlogController.showDialog(getSelectedEqptInRootEqptTable(),
					seqData, _control);
		}
	};

	/**
	 * Both CFGTYPE and SUBTYPE must be present in the properties, since toString is called on
	 * them. otsConfig and subtype are stored even when the engine is not yet populated.
	 */
	private void setTemplateFamily(VikingProperties vp) {
		otsConfig = vp.getPropertyValue("CFGTYPE").toString();
		subtype = vp.getPropertyValue("SUBTYPE").toString();
		SequenceEngine seqEngine = topoModel.getSequenceEngine();
		// An engine that is not populated has no config specs, so the template family field stays
		// as clearAll left it, which is empty.
		if (!seqEngine.isPopulated()) {
			return;
		}
		List<ConfigSpecUI> listConfigSpec = seqEngine.getConfigSpecsFor(
				otsConfig, subtype);
		// Only the first matching config spec determines the template family
		for (Iterator<ConfigSpecUI> iterator = listConfigSpec.iterator(); iterator
				.hasNext();) {
			ConfigSpecUI confSpecUI = iterator.next();
			pcmAppMainView.getOtsSeqTabView().getTemplateFamilyField()
					.setText(confSpecUI.getGroupName());
			break;
		}
	}

	/**
	 * Resets the OTS detail area. The OTS equals NONE filter hides the slot sequence rows until a
	 * single OTS is chosen, as long as no row carries the OTS value NONE.
	 */
	private void clearAll() {
		pcmAppMainView.getOtsSeqTabView().getOssOTSDetailsTableModel()
				.populateTable(null);
		pcmAppMainView.getOtsSeqTabView().getTemplateFamilyField().setText("");
		pcmAppMainView.getOtsSeqTabView().getSlotSequenceSummaryTable()
				.setFilter(new TableFilterPredicate("OTS", Operator.EQUALS,
						"NONE", Conjunction.NONE, null));
	}

	/**
	 * Clears and sets the buttons first, so that they are correct even when zero or several rows
	 * are selected. Details, template family and the sequence filter are filled only for exactly
	 * one selection.
	 */
	public void handleOtsSummaryRowSelection() {
		clearAll();
		handleOTSCreateButtonState();
		handleOTSEditButtonStates();
		handleOTSDeleteButtonStates();
		handleOTSConvertButtonState();
		List<VikingId> selectedOtsAids = getSelectedOtsAids();
		if (selectedOtsAids.size() != 1) {
			return;
		}

		VikingProperties vp = (VikingProperties) otsModel
				.getData(selectedOtsAids.get(0));
		pcmAppMainView.getOtsSeqTabView().getOssOTSDetailsTableModel()
				.populateTable(vp);
		setTemplateFamily(vp);
		// Example: selected AID OTS-1-3 on shelf 1 gives the filter Shelf equals 1 AND OTS equals
		// 3, which leaves only that OTS's sequences.
		TableFilterPredicate filter = null;
		filter = new TableFilterPredicate("OTS", Operator.EQUALS,
				getSelectedOtsInstance(), Conjunction.NONE, null);
		String selShelf = pcmAppMainView.getOtsSeqTabView().getCurrentShelf();
		if (filter != null) {
			filter = new TableFilterPredicate("Shelf", Operator.EQUALS,
					selShelf, Conjunction.AND, filter);
		}
		pcmAppMainView.getOtsSeqTabView().getSlotSequenceSummaryTable()
				.setFilter(filter);
	}

	/**
	 * Hides all TID sequence rows through the NONE value first, so that an empty or multiple
	 * selection shows nothing.
	 */
	public void handleRootEqptTableRowSelection() {
		pcmAppMainView
				.getTidSeqTabView()
				.getTidSlotSequenceSummaryTable()
				.setFilter(
						new TableFilterPredicate(TidSeqSummaryTableModel.SHELF,
								Operator.EQUALS, "NONE", Conjunction.NONE,
								null));
		EquipmentI selectedRootEqpt = getSelectedEqptInRootEqptTable();
		if (selectedRootEqpt != null && getSelectedTIDCount() == 1) {
			TableFilterPredicate filter = null;
			// For a single selected anchor on shelf 2, the filter becomes SHELF equals 2 combined
			// by AND with SLOT equal to that equipment's slot string.
			filter = new TableFilterPredicate(TidSeqSummaryTableModel.SHELF,
					Operator.EQUALS, String.valueOf(selectedRootEqpt.getId()
							.getShelfId()), Conjunction.NONE, null);
			if (filter != null) {
				filter = new TableFilterPredicate(TidSeqSummaryTableModel.SLOT,
						Operator.EQUALS,
						selectedRootEqpt.getId().getSlotString(),
						Conjunction.AND, filter);
			}
			pcmAppMainView.getTidSeqTabView().getTidSlotSequenceSummaryTable()
					.setFilter(filter);

		}
	}

	/**
	 * Counts the selected model rows of the anchor equipment table, which equals the size of that
	 * list.
	 */
	private int getSelectedTIDCount() {
		int selectedTIDs = 0;
		List<Integer> selectedViewRowIndices = pcmAppMainView.getTidSeqTabView()
				.getTIDSequenceRootEqptTable().getSelectedModelRows();
		for (Integer rowIndex : selectedViewRowIndices) {
			int index = (int) rowIndex;
			selectedTIDs++;
		}
		return selectedTIDs;
	}

	/**
	 * Returns the equipment of the first selected anchor row, or null when nothing is selected.
	 */
	private EquipmentI getSelectedEqptInRootEqptTable() {
		List<EquipmentI> selectedOtsAids = new ArrayList<EquipmentI>();
		List<Integer> selectedViewRowIndices = pcmAppMainView.getTidSeqTabView()
				.getTIDSequenceRootEqptTable().getSelectedModelRows();
		for (Integer rowIndex : selectedViewRowIndices) {
			int index = (int) rowIndex;
			EquipmentI eqpt = pcmAppMainView.getTidSeqTabView()
					.getTidSeqAnchorEqptTableModel().getRowData(index);
			return eqpt;
		}
		return null;
	}

	/**
	 * Busy is set here and cleared again when the sequencing model reports modelRefreshed or
	 * modelError. The OTS model and the sequencing model are both asked to reload.
	 */
	public void handleRefresh(ActionEvent e) {
		setBusy(true);
		showStatus(RTRV_DONE);
		otsModel.refresh(null);
		topoModel.handleRefreshRequest();
	}

	/**
	 * Unlike OTSOperationControl.showStatus, this version writes the status whether or not the
	 * application is running.
	 */
	void showStatus(String message) {
		Context.showStatus(this, message);
	}

	/**
	 * The OTS sequence table is filled first, then both TID tables. Callers that apply filters or
	 * read selections do so afterwards, so they see the new data.
	 */
	public void setTableData() {
		toposlotSeqTableModel = pcmAppMainView.getOtsSeqTabView()
				.getSeqSummaryTableModel();
		toposlotSeqTableModel.populateTable(getTopoSlotModel()
				.getOtsSlotSeqData());
		setTidSeqAnchorEqptTableData();
	}

	/**
	 * Caches the two TID table models in fields and fills the anchor table from the equipment
	 * model and the TID sequence table from the sequencing model.
	 */
	public void setTidSeqAnchorEqptTableData() {
		tidSeqAnchorEqptTableModel = pcmAppMainView.getTidSeqTabView()
				.getTidSeqAnchorEqptTableModel();
		tidSeqAnchorEqptTableModel.populateTable(getAnchorEqptForTidSeq());
		tidSeqSummaryTableModel = pcmAppMainView.getTidSeqTabView()
				.getTidSeqSummaryTableModel();
		tidSeqSummaryTableModel.populateTable(getTopoSlotModel()
				.getTidSlotSeqData());
	}

	/**
	 * Walks all equipment in the shelf model and keeps the items whose type key names one of the
	 * anchor types.
	 */
	private List<EquipmentI> getAnchorEqptForTidSeq() {
		List<EquipmentI> anchorEquipmentList = new ArrayList<EquipmentI>();
		Collection<EquipmentI> eqpCol = vikingShelfModel.getEquipmentModel()
				.getData();
		for (EquipmentI currentEquipment : eqpCol) {
			if (isAnchorEquipment(currentEquipment.getType().getKey())) {
				anchorEquipmentList.add(currentEquipment);
			}
		}
		return anchorEquipmentList;
	}

	/**
	 * The match is exact and case sensitive: FIM matches, fim does not. A null key returns false.
	 */
	public boolean isAnchorEquipment(String eqptType) {
		for (TIDSEQUENCEANCHOREQUIPMENTS type : TIDSEQUENCEANCHOREQUIPMENTS
				.values()) {
			if (type.name().equals(eqptType)) {
				return true;
			}
		}
		return false;
	}

	public OtsSlotSequencingModel getTopoSlotModel() {
		return topoModel;
	}

	/**
	 * Order matters: the shelf selector and the table row listeners are wired before the buttons,
	 * and the model listeners come last, so that a model event finds the view already set up.
	 */
	private void initialize() {
		// Parameters for the NE self-description, the shelf type and the member shelf whose number
		// matches the current shelf.
		otsParameters = OTSParameters.getInstance(vikingShelfModel.getNESelfDescriptionData(), 
												  vikingShelfModel.getShelfType(), 
												  vikingShelfModel.getMemberShelfModel().getMemberShelf(vikingShelfModel.getShelfModel().getShelfNumber()));

		configureShelfCombo();
		pcmAppMainView.getOtsSeqTabView().getOssOTSSummaryTable()
				.addTableRowListener(getOtsSummaryTableRowListener());
		pcmAppMainView.getOtsSeqTabView().getSlotSequenceSummaryTable()
				.addTableRowListener(getSlotSequenceSummaryTableRowListener());

		HelpSystem.setHelpIDForAll(pcmAppMainView.getView(), helpId);
		pcmAppMainView.getRefreshPanel().addActionListener(
				_refreshButtonActionListener);
		pcmAppMainView.getOtsSeqTabView().addCreateOtsButtonActionListener(
				_createOtsButtonActionListener);
		pcmAppMainView.getOtsSeqTabView().addEditOtsButtonActionListener(
				_editOtsButtonActionListener);
		pcmAppMainView.getOtsSeqTabView().addDeleteOtsButtonActionListener(
				_deleteOtsButtonActionListener);
		pcmAppMainView.getOtsSeqTabView().addConvertOtsButtonActionListener(
				_convertOtsButtonActionListener);
		pcmAppMainView.getOtsSeqTabView().addEditSequenceButtonActionListener(
				_editSequenceButtonActionListener);

		otsModel.addOTSModelChangeListener(this);

		pcmAppMainView.getTidSeqTabView().getTIDSequenceRootEqptTable()
				.addTableRowListener(getTIDSequenceRootEqptTableRowListener());
		pcmAppMainView.getTidSeqTabView().getTidSlotSequenceSummaryTable()
				.addTableRowListener(getTidSlotSequenceSummaryTableRowListener());
		pcmAppMainView.getTidSeqTabView().addEditTidSequenceButtonActionListener(
				_editTidSequenceButtonActionListener);
		// Registers with the equipment model so that changes there can reach this controller.
		vikingShelfModel.getEquipmentModel().addModelListener(
				new TidSeqAnchorEqptModelListner(this));

	}

	/**
	 * Turns the AID text of each selected OTS summary row into a VikingId, keeping the order of
	 * the selection.
	 */
	private List<VikingId> getSelectedOtsAids() {
		List<VikingId> selectedAids = new ArrayList<VikingId>();
		List<Integer> selectedViewRowIndices = pcmAppMainView.getOtsSeqTabView()
				.getOssOTSSummaryTable().getSelectedModelRows();
		for (Integer rowIndex : selectedViewRowIndices) {
			int index = (int) rowIndex;
			String aidString = pcmAppMainView.getOtsSeqTabView()
					.getOssOTSSummaryTableModel().getAid(index);
			VikingId aid = new VikingId(aidString, false, true);
			selectedAids.add(aid);
		}
		return selectedAids;
	}

	/**
	 * Returns the text after the last hyphen of the first selected row's AID: OTS-1-3 gives 3. An
	 * AID without a hyphen is returned whole, since lastIndexOf gives -1 and the substring starts
	 * at 0. With no selection the result is null.
	 */
	private String getSelectedOtsInstance() {
		String selectedOtsAid = null;
		List<Integer> selectedViewRowIndices = pcmAppMainView.getOtsSeqTabView()
				.getOssOTSSummaryTable().getSelectedModelRows();
		for (Integer rowIndex : selectedViewRowIndices) {
			int index = (int) rowIndex;
			String aidString = pcmAppMainView.getOtsSeqTabView()
					.getOssOTSSummaryTableModel().getAid(index);
			return aidString.substring((aidString.lastIndexOf("-") + 1));
		}
		return selectedOtsAid;
	}

	/**
	 * False for an empty selection. Otherwise true only when no selected row has slot
	 * configuration mode PROVISIONED, compared without regard to case, so one provisioned row
	 * among several makes the result false.
	 */
	private boolean isDerivedOtsSelected() {
		boolean isDerived = true;
		List<Integer> selectedViewRowIndices = pcmAppMainView.getOtsSeqTabView()
				.getOssOTSSummaryTable().getSelectedModelRows();
		if (selectedViewRowIndices.size() < 1) {
			return false;
		}
		for (Integer rowIndex : selectedViewRowIndices) {
			int index = (int) rowIndex;
			String slotCfgMode = pcmAppMainView.getOtsSeqTabView()
					.getOssOTSSummaryTableModel().getSlotCfgMode(index);
			if (slotCfgMode.equalsIgnoreCase("PROVISIONED"))
				isDerived = false;
		}

		return isDerived;
	}

	/**
	 * Depends only on read-only security, not on the selection.
	 */
	private void handleOTSCreateButtonState() {
		if (_security.isReadOnly()) {
			pcmAppMainView.getOtsSeqTabView().getOTSCreateButton()
					.setEnabled(false);
		}
		else {
			pcmAppMainView.getOtsSeqTabView().getOTSCreateButton()
					.setEnabled(true);
		}
	}

	/**
	 * Needs exactly one selected row, a derived slot configuration mode and write access.
	 */
	private void handleOTSEditButtonStates() {
		List<VikingId> selectedOtsAids = getSelectedOtsAids();
		if (selectedOtsAids.size() == 1 && isDerivedOtsSelected() && !_security.isReadOnly()) {
			pcmAppMainView.getOtsSeqTabView().getOTSEditButton()
					.setEnabled(true);
		} else {
			pcmAppMainView.getOtsSeqTabView().getOTSEditButton()
					.setEnabled(false);
		}
	}

	/**
	 * Starts disabled and is enabled only when the single selected derived OTS has a Main sequence
	 * that adds no cards.
	 */
	private void handleOTSDeleteButtonStates() {
		pcmAppMainView.getOtsSeqTabView().getOTSDeleteButton().setEnabled(false);
		List<VikingId> selectedOtsAids = getSelectedOtsAids();
		if (selectedOtsAids.size() == 1 && isDerivedOtsSelected() && !_security.isReadOnly()) {
			VikingProperties vp = (VikingProperties) otsModel
					.getData(selectedOtsAids.get(0));
			// Iterates over a cloned list. The model's data must be an ArrayList of OtsSlotSeqData
			// entries, otherwise the casts fail.
			ArrayList<SlotSeqData> lst = (ArrayList<SlotSeqData>)((ArrayList<SlotSeqData>) pcmAppMainView
										.getOtsSeqTabView()
										.getSeqSummaryTableModel()
										.getData()).clone();
			Iterator<SlotSeqData> slotItr = lst.iterator();
			while (slotItr.hasNext()) {
				SlotSeqData data = slotItr.next();
				String ots = ((OtsSlotSeqData) data).getOTSInstance();
				String shelf = data.getShelfId();
				// Matches a sequence to the OTS by the end of its OTSAID: OTSAID OTS-1-3 matches
				// shelf 1 and instance 3 through the suffix -1-3.
				if ((vp.getPropertyValue("OTSAID").toString())
						.endsWith("-" + shelf + "-" + ots)
						&& data.getLabel().equals("Main")) {
					Set<EquipmentI> equipments = data.getCardsAddedInSeq();
					if (equipments.size() == 0) {
						pcmAppMainView.getOtsSeqTabView()
								.getOTSDeleteButton().setEnabled(true);
						break;
					}
				}
			}
		} else {
			return;
		}
	}

	/**
	 * The subtype comes from the first selected row. Enabling needs one row, subtype ROADM, a
	 * derived mode and write access. With an empty selection the button keeps its current state.
	 */
	private void handleOTSConvertButtonState() {
		List<Integer> selectedViewRowIndices = pcmAppMainView.getOtsSeqTabView()
				.getOssOTSSummaryTable().getSelectedModelRows();
		if(!selectedViewRowIndices.isEmpty()){
			String subtypeValue = pcmAppMainView.getOtsSeqTabView()
					.getOssOTSSummaryTableModel().getSubtype(selectedViewRowIndices.get(0));
			if (selectedViewRowIndices.size() == 1 && subtypeValue.equals("ROADM") && isDerivedOtsSelected() && !_security.isReadOnly()) {
				pcmAppMainView.getOtsSeqTabView().getOTSConvertButton().setEnabled(true);
			}
			else {
				pcmAppMainView.getOtsSeqTabView().getOTSConvertButton().setEnabled(false);
			}
		}
	}

	/**
	 * Enabled for one or more selected sequence rows when write access is granted, matching the
	 * first-row use in the edit listener.
	 */
	private void handleSlotSequenceEditButtonStates() {
		if (pcmAppMainView.getOtsSeqTabView().getSlotSequenceSummaryTable()
				.getSelectedModelRows().size() > 0 && !_security.isReadOnly()) {
			pcmAppMainView.getOtsSeqTabView().getSlotSequenceEditButton()
					.setEnabled(true);
		} 
		else {
			pcmAppMainView.getOtsSeqTabView().getSlotSequenceEditButton()
					.setEnabled(false);
		}
	}

	/**
	 * Same rule as the OTS tab, applied to the TID sequence table and its edit button.
	 */
	private void handleTidSlotSequenceEditButtonStates() {
		if (pcmAppMainView.getTidSeqTabView().getTidSlotSequenceSummaryTable()
				.getSelectedModelRows().size() > 0 && !_security.isReadOnly()) {
			pcmAppMainView.getTidSeqTabView().getTidSlotSequenceEditButton()
					.setEnabled(true);
		} 
		else {
			pcmAppMainView.getTidSeqTabView().getTidSlotSequenceEditButton()
					.setEnabled(false);
		}
	}

	JComponent getViewComponent() {
		return pcmAppMainView.getOtsSeqTabView().getView();
	}

	/**
	 * No dialog is shown when the OTS tab view is null. _errorDialog refers to the dialog only
	 * while it is being shown, so closeWarningDialogs can dispose of it during that time.
	 */
	private boolean showError(String title, String generalText) {
		boolean result = false;

		if (pcmAppMainView.getOtsSeqTabView() != null) {
			_errorDialog = new WarningDialog(Context.getFrame(this), title,
					generalText, Options.OK, Options.ok, OptionDialog.ERROR,
					false);

			_errorDialog.show();

			result = _errorDialog.getSelectedOption() == Options.yes;

			_errorDialog = null;
		}

		return result;
	}

	/**
	 * The second of the YES_NO options is the default. The result is true only if yes is chosen,
	 * and false when the OTS tab view is null.
	 */
	private boolean showConfirmationDialog(String title, String generalText) {
		boolean result = false;
		OptionDialog confirmDialog = null;

		Object[] options = Options.YES_NO;

		if (pcmAppMainView.getOtsSeqTabView() != null) {
			confirmDialog = new WarningDialog(Context.getFrame(this), title,
					generalText, options, options[1], OptionDialog.WARNING,
					false);

			confirmDialog.show();

			result = (confirmDialog.getSelectedOption() == Options.yes);

			confirmDialog = null;
		}

		return result;
	}

	/**
	 * Set the busy status of the application. Freezes or unfreezes the GUI as
	 * applicable.
	 * 
	 * @param aBusy
	 *            true if the application is busy, false otherwise
	 */
	public void setBusy(final boolean aBusy) {
		// Posts the indicator change to the Swing event thread. It does not record _busy and
		// ignores _running, unlike OTSOperationControl.setBusy.
		Runnable r = new Runnable() {
			public void run() {
				Context.showActivity(OtsSlotSequencingControllerImpl.this,
						aBusy);
			}
		};
		SwingUtilities.invokeLater(r);
	}

	/**
	 * Returns the main view component.
	 * 
	 * @return main view component
	 */
	public Component getView() {
		return pcmAppMainView.getView();
	}

	/**
	 * Closes the application.
	 */
	public void closeApp() {
		stop();
	}

	/**
	 * Fills the OTS summary again for the new shelf, then works out details, sequence filter and
	 * button states again from the selection that remains.
	 */
	public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
		updateFilter();
		handleOtsSummaryRowSelection();
	}

	/**
	 * Only a change of selected shelf is acted on; the other shelf events are ignored.
	 */
	public void shelfAdded(MemberShelf shelfAdded) {

	}

	public void shelfChanged(MemberShelf shelf) {

	}

	public void shelfGOA(MemberShelfSessionChanged sessionChange) {

	}

	public void shelfLOA(MemberShelfSessionChanged sessionChange) {

	}

	public void shelfRemoved(MemberShelf shelfRemoved) {

	}

	/**
	 * Runs on the Swing event thread. Tables are filled first, then filters and
	 * selection-dependent states, and details last, so that they read the new data.
	 */
	public void modelChanged(Object o, Object obj) {
		Runnable r = new Runnable() {
			public void run() {

				setTableData();
				updateFilter();
				handleOtsSummaryRowSelection();
				handleRootEqptTableRowSelection();
				handleOTSDeleteButtonStates();
				handleSlotSequenceEditButtonStates();
				updateSlotSequenceDetailsPanel();
				handleTidSlotSequenceEditButtonStates();
				updateTidSlotSequenceDetailsPanel();
			}
		};
		SwingUtilities.invokeLater(r);
	}

	public void modelDisposed(Object o, Object obj) {
		// Drops the reference to the sequencing model.
		topoModel = null;
	}

	/**
	 * Clears the busy state started by handleRefresh and shows the error text, or a generic
	 * message when no OperationErrorHash is supplied.
	 */
	public void modelError(Object o, Object error) {
		setBusy(false);
		setBusy(false);
		String errMsg;
		if (error != null && error instanceof OperationErrorHash) {
			errMsg = ((OperationErrorHash) error).toString();
		} else {
			errMsg = "Operation failed";
		}
		showError("ERROR", errMsg);
	}

	public void modelRefreshed(Object o, Object obj) {
		Runnable r = new Runnable() {
			public void run() {

				// Clears the slot sequence selection first, so that the details and the edit
				// button do not refer to a row that the new data may have replaced.
				pcmAppMainView.getOtsSeqTabView()
						.getSlotSequenceSummaryTable().clearSelection();
				setTableData();
				updateFilter();
				handleOtsSummaryRowSelection();
				handleRootEqptTableRowSelection();
				// Shows the sequencing model's latest refresh time in the refresh panel.
				pcmAppMainView.getRefreshPanel().setDate(
						getTopoSlotModel().getRefreshTime());
				handleSlotSequenceEditButtonStates();
				handleTidSlotSequenceEditButtonStates();
				// Last step, which closes the busy state that handleRefresh opened.
				setBusy(false);
			}
		};
		SwingUtilities.invokeLater(r);
	}

	/**
	 * Starts the application.
	 */
	public void start() {
		// Set first so that OTSOperationControl passes on busy state and status while the
		// application starts.
		_running = true;
		showStatus(RTRV_IN_PROGRESS);
		if (!topoModel.isPopulated()) {
			topoModel.handleRefreshRequest();
		}
		// Blocks the calling thread while the sequence engine is polled, for at most about 7
		// seconds of sleeping.
		SequenceEngine engine = topoModel.getSequenceEngine();
		if (!engine.isPopulated())
			engine.init();
		seqEngineInitFailedError = ErrorCode.NO_ERROR;
		long time = MIN_SEQ_ENGINE_INIT_TIME;
		try {
			// Polls with doubling waits of 1000, 2000 and 4000 ms (about 7 s in total); once the
			// next wait would be 8000, which exceeds MAX_SEQ_ENGINE_INIT_TIME, and the engine is
			// still not populated, the view is hidden and the result is TIME_OUT_ERROR.
			while (!engine.isPopulated()) {
				Thread.sleep(time);
				time *= 2;
				if (time > MAX_SEQ_ENGINE_INIT_TIME && !engine.isPopulated()) {
					pcmAppMainView.getView().setVisible(false);
					seqEngineInitFailedError = ErrorCode.TIME_OUT_ERROR;
					break;
				}
			}
		} catch (InterruptedException e) {
			pcmAppMainView.getView().setVisible(false);
			seqEngineInitFailedError = ErrorCode.INTERRUPTED_ERROR;
		}
		// Checked after polling, even when polling succeeded. A failed init overrides a timeout or
		// an interrupt with RETRIEVE_ERROR.
		if (engine.hasInitFailed()) {
			pcmAppMainView.getView().setVisible(false);
			seqEngineInitFailedError = ErrorCode.RETRIEVE_ERROR;
		}

		// The error code is reset to NO_ERROR at the beginning of each start, so only a failure
		// recorded during this call is reported.
		if (!validateAndShowError(seqEngineInitFailedError)) {
			return;
		}

		if (_showInitialStatusMsg) {
			_showInitialStatusMsg = false;
			Context.showStatus(this, "Error");
		}

		// Spins until the equipment model is populated, because setTableData builds the TID anchor
		// table from it.
		while (!vikingShelfModel.getEquipmentModel().isPopulated()) {
		}

		setTableData();
		updateFilter();

		handleSlotSequenceEditButtonStates();
		handleTidSlotSequenceEditButtonStates();

		setBusy(false);
		showStatus(DONE);
	}

	/**
	 * The site OTS flag wins over any error and is consumed here. Each error code shows its own
	 * titled message and returns false, so start stops before filling tables; NO_ERROR returns
	 * true.
	 */
	private boolean validateAndShowError(ErrorCode errorStatus) {
		boolean success = false;
		if (isAppStartedBySiteOtsApp == true) {
			isAppStartedBySiteOtsApp = false;
			return true;
		}
		switch (errorStatus) {

		case TIME_OUT_ERROR:

			showError(bundle.getStringSafely("error.title"),
					bundle.getStringSafely("error_timeout_message"));
			break;
		case INTERRUPTED_ERROR:

			showError(bundle.getStringSafely("error.title"),
					bundle.getStringSafely("error_unexpected_message"));
			break;
		case RETRIEVE_ERROR:

			showError(bundle.getStringSafely("error.title"),
					bundle.getStringSafely("error_retrieve_message"));
			break;

		default:
			success = true;
			break;
		}
		return success;
	}

	/**
	 * Stops the application.
	 */
	public void stop() {
		// Once stopped, OTSOperationControl no longer passes on busy or status changes, so an
		// indicator left on is turned off here directly.
		_running = false;
		if (_busy) {
			Context.showActivity(this, false);
		}
	}

	/**
	 * Only the listener on the sequencing model is removed here, followed by closing the dialogs.
	 */
	public void disconnect() {
		topoModel.removeModelListener(this);
		closeOpenDialogs();
	}

	/**
	 * Close any open dialogs for the application. This method is called by the
	 * disconnect method.
	 */
	private void closeOpenDialogs() {
		closeWarningDialogs();
		closeApplicationDialogs();
	}

	/**
	 * Close any warning dialogs.
	 */
	private void closeWarningDialogs() {
		if (_errorDialog != null) {
			_errorDialog.dispose();
		}
	}

	/**
	 * Close any application dialogs.
	 */
	private void closeApplicationDialogs() {
		// Only the edit OTS and edit sequence dialog controllers are disconnected.
		editOtsDlogController.disconnect();
		editSeqDlogController.disconnect();
	}

	public String getTitle() {
		return "";
	}

	public void setManagerContext(ManagerContext aContext,
			NodalApplication aNodalApp) {
		// A null context leaves the previous progress bar, which
		// OTSOperationControl.getProgressBar returns and which may be null.
		if (aContext != null) {
			_appProgressBar = aContext.getProgressBar(aNodalApp);
		}
	}

	/**
	 * Builds a single AID from the current shelf and the selected instance: shelf 1 and instance 3
	 * give OTS-1-3.
	 */
	public List<VikingId> getDisplayedOTSAids() {
		List<VikingId> selectedAids = new ArrayList<VikingId>();
		String selShelf = pcmAppMainView.getOtsSeqTabView().getCurrentShelf();
		String selOTS = getSelectedOtsInstance();
		VikingId aid = new VikingId("OTS" + "-" + selShelf + "-" + selOTS,
				false, true);
		selectedAids.add(aid);
		return selectedAids;

	}

	/**
	 * Callback handed to dialogs and OTS operations. Busy state and status reach the application
	 * only while it is running; the parent frame must be a JFrame.
	 */
	class OTSOperationControl implements AppControlI {
		/**
		 * Returns the parent frame of the application.
		 * 
		 * @return parent frame of the application
		 */
		public JFrame getParent() {
			return (JFrame) Context.getFrame(OtsSlotSequencingControllerImpl.this);
		}

		/**
		 * Returns the progress bar for the operation. May be null.
		 * 
		 * @return progress bar for the operation
		 */
		public JProgressBar getProgressBar() {
			return _appProgressBar;
		}

		/**
		 * Indicates if the application is running.
		 * 
		 * @return true if the application is running, false otherwise
		 */
		public boolean isRunning() {
			return _running;
		}

		/**
		 * Set the busy status of the application. Freezes or unfreezes the GUI
		 * as applicable.
		 * 
		 * @param aBusy
		 *            true if the application is busy, false otherwise
		 */
		public void setBusy(boolean aBusy) {
			_busy = aBusy;
			if (isRunning()) {
				Context.showActivity(OtsSlotSequencingControllerImpl.this,
						aBusy);
			}
		}

		/**
		 * Shows the status message.
		 * 
		 * @param aStatus
		 *            status message to show
		 */
		public void showStatus(String aStatus) {
			if (isRunning()) {
				Context.showStatus(OtsSlotSequencingControllerImpl.this,
						aStatus);
			}

		}
	}

	/**
	 * Each call builds a new table over the same sequence summary model. The column definition is
	 * read from the key prefix TOPO.Summary.; if that fails, the stack trace is printed and the
	 * table gets a null definition.
	 */
	@Override
	public SMTable getSummaryTable() {
		ResourceAdapter bundle = new ResourceAdapter(
				"otsSlotSequencing.general", this.getClass().getClassLoader());
		TableViewDefinition summaryTableViewDefinition = null;

		try {
			summaryTableViewDefinition = new PropertiesTableView(bundle,
					"TOPO.Summary.");
		} catch (Exception e) {
			e.printStackTrace();
		}
		SMTable seqSummaryTable = new SiteManagerTable(
				summaryTableViewDefinition,
				pcmAppMainView.getOtsSeqTabView().getSeqSummaryTableModel(),
				null);

		return seqSummaryTable;
	}

	/**
	 * Sets the flag that validateAndShowError consumes on the next start.
	 */
	public void setStartedBySiteOtsApp(boolean isStartedBySiteOts) {
		isAppStartedBySiteOtsApp = isStartedBySiteOts;
	}

	public boolean isSeqModelPopulated() {
		return topoModel.isPopulated();
	}

	/**
	 * True only when the OTS model holds data for the AID and CommonUtils reports it as derived.
	 * An unknown AID gives false.
	 */
	public boolean isDerivedSlotCfgMode(VikingId aid) {
		PropertiesI tl1Line = otsModel.getData(aid);
		if ((tl1Line == null) || (!CommonUtils.isDerivedOts(tl1Line))) {
			return false;
		}
		return true;
	}

	/**
	 * Conversion target used by the convert button: both CFGTYPE and SUBTYPE become DGE.
	 */
	PropertiesI getConversionProperties() {
		PropertiesI convProps =  new VikingProperties();
		convProps.setPropertyValue("CFGTYPE", "DGE");
		convProps.setPropertyValue("SUBTYPE", "DGE");
		return convProps;
	}

	/**
	 * Fills both TID tables again: the anchor table from the equipment model and the TID sequence
	 * table from the sequencing model.
	 */
	@Override
	public void updateTidSequenceAnchorEquipment() {
		setTidSeqAnchorEqptTableData();
	}

	/**
	 * Parses shelf-slot or shelf-slot-subslot text and looks up the equipment in the shared static
	 * model. Parts are read as integers, so 01-05 becomes 1-5, and a part that is not a number
	 * throws NumberFormatException. Null text or text without a hyphen returns null.
	 */
	public static EquipmentI getToolTipDisplayText(String value) {
		int shelfNo = 0;
		int slotNo = 0;
		int subSlotNo = -1;
		if ((value != null) && (value.contains("-"))) {
			String[] shelfSlotArray = value.split("-");
			shelfNo = Integer.valueOf(shelfSlotArray[0]);
			slotNo = Integer.valueOf(shelfSlotArray[1]);
			if (shelfSlotArray.length > 2) {
				subSlotNo = Integer.valueOf(shelfSlotArray[2]);
			}
			// Without a subslot the id keeps a trailing hyphen, 1-5 becomes 1-5-; with one, 1-5-2
			// becomes 1-5-S2.
			VikingId contextId = new VikingId((shelfNo + "-" + slotNo + "-") 
												+ ((subSlotNo == -1) ? "" : ("S" + subSlotNo)), true, true);
			return equipmentModel.findEquipment(contextId);
		}
		return null;
	}
}
