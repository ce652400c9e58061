package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.setDocsOOS;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_DOC_CH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RMV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RST_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC_CH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
import com.sellara.optical.viking.reconfig.fwk.util.ThreadControl;
import com.sellara.optical.viking.reconfig.tools.doc_tool.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/** Control the doc retrieval and processes the data for this step. */
class StepModel {
	private ReconfigController reconfigController = null;
	private ReconfigToolCommon toolCommon = null;
	private StepView stepView = null;

	/** Listener for task completion. */
	private CommandListenerI photonicCmdListener = null;

	private NetworkReconfigModelI reconfigModel = null;
	private int modelCounterForDocRetrieval = 0;

	private boolean isToCheckForInactiveChans = true;

	/**
	 * Check status of each doc.
	 * @param controller Controller for this AC Tool.
	 * @param view View for this step.
	 */
	StepModel(ReconfigController controller, StepView view) {
		reconfigController = controller;
		toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
		stepView = view;
	}

	/**
	 * Placed here because we have access to this pkg.
	 * @return Reference to the Tool Common object.
	 */
	public ReconfigToolCommon getToolCommon() {
		return toolCommon;
	}

	/** Select all docs for operation. */
	void setAllDocsChecked() {
		stepView.getTableModel_doc().setAllDocsChecked();
	}

	/** Select all DOC channel for operation. */
	void setAllChannelsChecked() {
		stepView.getTableModel_ch().setAllChannelsChecked();
	}

	/**
	 * Selects a specific DOC.
	 * @param selectedRow A DOC maybe checked if it matches the selected row.
	 */
	void setDocChecked(int selectedRow) {
		stepView.getTableModel_doc().setDocChecked(selectedRow);
	}

	/**
	 * Selects a DOC channels.
	 * @param selectedRow A DOC channel maybe checked if it matches the selected row.
	 */
	void setChannelChecked(int selectedRow) {
		stepView.getTableModel_ch().setChannelChecked(selectedRow);
	}

	/**
	 * Handler for 'All DOCs OOS' button
	 */
	void setAllDocsOosButton() {
		// Setting this before any retrieval stops later RTRV results from overwriting the saved
		// Dom data with the OOS state.
		toolCommon.setDocDataSaved(true);	// Tell tool not to recalculate optimal channels.
		stepView.getTableModel_doc().clearTable();
		stepView.getTableModel_ch().clearTable();
		setAllDocsOos();
	}

	/**
	 * Handler for 'All DOCs IS' button
	 */
	void setAllDocsIsButton() {
		stepView.getTableModel_doc().clearTable();
		stepView.getTableModel_ch().clearTable();
		setAllDocsIs();
	}

	/**
	 * Handler for 'OOS' selected DOC button
	 */
	void setSelectedDocOosButton() {
		int index = stepView.getSelectedRowInDocTable();
		if (index != -1) {
			String docAid = stepView.getTableModel_doc().getDocAid(index);
			String docTid = stepView.getTableModel_doc().getDocAidTid(index);
			stepView.getTableModel_doc().clearTable();
			stepView.getTableModel_ch().clearTable();
			setDocOosService(docAid, docTid);
		}
	}

	/**
	 * Handler for 'IS' selected DOC button
	 */
	void setSelectedDocIsButton() {
		int index = stepView.getSelectedRowInDocTable();
		if (index != -1) {
			String docAid = stepView.getTableModel_doc().getDocAid(index);
			String docTid = stepView.getTableModel_doc().getDocAidTid(index);
			stepView.getTableModel_doc().clearTable();
			stepView.getTableModel_ch().clearTable();
			setDocIsService(docAid, docTid);
		}
	}

	/**
	 * Handler for 'Active for all channels' button
	 */
	void setAllChannelsActiveForSelectedDocButton() {
		stepView.getTableModel_ch().clearTable();
		setAllChannelsActiveForSelectedDoc();
	}

	/**
	 * Handler for 'Active for selected' button.
	 */
	void setSelectedChannelActiveButton() {
		int index = stepView.getSelectedRowInDocChannelsTable();
		if (index != -1) {
			String chAid = stepView.getTableModel_ch().getChannelAid(index);
			stepView.getTableModel_ch().clearTable();
			setChannelActive(chAid);
		}
	}

	/**
	 * Handler for 'Inactive for all DOCs' button
	 */
	void setAllChannelsForAllDocsInactiveButton() {
		stepView.getTableModel_ch().clearTable();
		setAllChannelsForAllDocsInactive();
	}

	/**
	 * Handler for 'Active for all DOCs' button
	 */
	void setAllChannelsForAllDocsActiveButton() {
		stepView.getTableModel_ch().clearTable();
		setAllChannelsForAllDocsActive();
	}

	/**
	 * Handler for 'Inactive for selected' button
	 */
	void setSelectedChannelInactiveButton() {
		int index = stepView.getSelectedRowInDocChannelsTable();
		if (index != -1) {
			String chAid = stepView.getTableModel_ch().getChannelAid(index);
			stepView.getTableModel_ch().clearTable();
			setChannelInactive(chAid);
		}
	}

	/**
	 * Handler for 'Inactive for all channels' button
	 */
	void setAllChannelsInactiveForSelectedDocButton() {
		stepView.getTableModel_ch().clearTable();
		setAllChannelsInactiveForSelectedDoc();
	}

	/*
	 * RMV/RST selected DOC
	 */
	/**
	 * Sets a given doc operation status to 'OOS'.
	 * @param docAid AID of doc to set state.
	 * @param docTid TID of doc to set state.
	 */
	void setDocOosService(String docAid, String docTid) {
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		RMV_DOC rmvDocCmd = new RMV_DOC();

		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if ((modelList != null) && (modelList.entrySet() != null)) {
			for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
				NetworkReconfigModelI model = null;
				if ((model = modelMap.getValue()) == null) {
					continue;
				}
				// Get the RTRV-DOC responses and verify them.
				TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
				if ((rtrvDocRes != null) && (rtrvDocRes.lines != null)) {
					// Load up the set of commands to execute.
					HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
					int counter = 0;
					// Every matching line becomes its own entry. The key suffix keeps entries
					// distinct in the HashMap, so a second match does not replace the first.
					for (TL1ResponseLine line : rtrvDocRes.lines) {
						// Identify doc in service and set it to OOS.
						if (line.getParm("docaid").equals(docAid)
								&& docTid.equals(model.getTid())
								&& line.getParm("pst").equals(ReconfigToolCommon.DOC_IS)) {
							opSet.put("Change to array" + counter,
									model.getSendOperation(rmvDocCmd, line));
							counter++;
						}
					}
					// When nothing needs to change, the DOC table is still filled from the cached
					// response. The table was cleared by the button handler, and this keeps the
					// row visible.
					if (opSet.size() == 0) {
						reconfigController.showStatusMessage("DOCs already OOS for TID "
								+ model.getTid() + ", shelf " + model.getShelfId() + ", DOC "
								+ docAid);
						// Data needs to be added or the user cannot validate it so it needs to be
						// retrieved.
						stepView.getTableModel_doc().addData(model);
						continue;
					} else {
						// Listeners from an earlier step action are removed so their completions
						// do not reach this step twice.
						model.clearAllCommandListeners();
						model.addCommandListener(ReconfigMultipleOperation.class,
								getCommandListener());
						reconfigController.showStatusMessage("Sending RMV-DOC command for DOC: "
								+ docAid);
						// Set to 1, not incremented, because only the one DOC's model is sent
						// here; a later channel retrieval for this model then brings the counter
						// to 0 and reselects the DOC row.
						modelCounterForDocRetrieval = 1;
						model.sendCmdSet(opSet, "sendDocOosCommands");
					}
				}
			}	// next DOC model in table.
		}
	}	// end setDocOosService

	/**
	 * Sets a given doc operation status to 'IS'.
	 * @param docAid AID of doc to set state.
	 * @param docTid TID of doc to set state.
	 */
	void setDocIsService(String docAid, String docTid) {
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		RST_DOC rstDocCmd = new RST_DOC();

		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if ((modelList != null) && (modelList.entrySet() != null)) {
			for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
				NetworkReconfigModelI model = null;
				if ((model = modelMap.getValue()) == null) {
					continue;
				}
				// Get the RTRV-DOC responses and verify them.
				TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
				if ((rtrvDocRes != null) && (rtrvDocRes.lines != null)) {
					// Load up the set of commands to execute.
					HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
					int counter = 0;
					for (TL1ResponseLine line : rtrvDocRes.lines) {
						// Identify doc to reset and set it to IS.
						if (line.getParm("docaid").equals(docAid)
								&& docTid.equals(model.getTid())
								&& line.getParm("pst").equals(ReconfigToolCommon.DOC_OOS)) {
							opSet.put("Change to array" + counter,
									model.getSendOperation(rstDocCmd, line));
							counter++;
						}
					}
					if (opSet.size() == 0) {
						// This message names the TID and shelf but not the DOC, even though only
						// one DOC was tested.
						reconfigController.showStatusMessage("DOCs already in service for TID "
								+ model.getTid() + ", shelf " + model.getShelfId());
						// Data needs to be added or the user cannot validate it so it needs to be
						// retrieved.
						stepView.getTableModel_doc().addData(model);
						continue;
					} else {
						model.clearAllCommandListeners();
						model.addCommandListener(ReconfigMultipleOperation.class,
								getCommandListener());
						reconfigController.showStatusMessage("Sending RST-DOC command for DOC: "
								+ docAid);
						modelCounterForDocRetrieval = 1;
						model.sendCmdSet(opSet, "sendDocRstCommands");
					}
				}
			}	// next DOC in table
		}
	}	// end setDocIsService

	/*
	 * RMV/RST all DOC commands
	 */
	/**
	 * Sends a operation set for all the doc commands necessary to remove them from services.
	 */
	void setAllDocsOos() {
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		RMV_DOC rmvDocCmd = new RMV_DOC();

		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if ((modelList != null) && (modelList.entrySet() != null)) {
			// Reset before the loop so counts from an earlier action do not add to this one.
			// Models that need no command are not counted.
			modelCounterForDocRetrieval = 0;
			for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
				NetworkReconfigModelI model = null;
				if ((model = modelMap.getValue()) == null) {
					continue;
				}
				// Get the RTRV-DOC responses and verify them.
				TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
				if ((rtrvDocRes != null) && (rtrvDocRes.lines != null)) {
					// Load up the set of commands to execute.
					HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
					int counter = 0;
					for (TL1ResponseLine line : rtrvDocRes.lines) {
						// Find docs not OOS and set them to OOS.
						if (line.getParm("pst").equals(ReconfigToolCommon.DOC_IS)) {
							opSet.put("Change to array" + counter,
									model.getSendOperation(rmvDocCmd, line));
							counter++;
						}
					}
					if (opSet.size() == 0) {
						reconfigController.showStatusMessage("DOCs already OOS for TID "
								+ model.getTid() + ", shelf " + model.getShelfId());
						// Data needs to be added or the user cannot validate it so it needs to be
						// retrieved.
						stepView.getTableModel_doc().addData(model);
						continue;
					} else {
						model.clearAllCommandListeners();
						model.addCommandListener(ReconfigMultipleOperation.class,
								getCommandListener());
						reconfigController.showStatusMessage("Sending RMV-DOC command for all DOCs.");
						// One count per model that is sent a command set. Each "rtrvDocChannels"
						// completion in routeResult takes one off, and the DOC row is reselected
						// only at zero.
						modelCounterForDocRetrieval++;
						model.sendCmdSet(opSet, "sendDocOosCommands");
					}
				}
			}	// next doc in table
		}
	}	// end setAllDocsOos

	/**
	 * Sends a operation set for all the doc commands necessary to restore them to service.
	 */
	void setAllDocsIs() {
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		RST_DOC rstDocCmd = new RST_DOC();
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if ((modelList != null) && (modelList.entrySet() != null)) {
			modelCounterForDocRetrieval = 0;
			for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
				NetworkReconfigModelI model = null;
				if ((model = modelMap.getValue()) == null) {
					continue;
				}
				// Get the RTRV-DOC responses and verify them.
				TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
				if ((rtrvDocRes != null) && (rtrvDocRes.lines != null)) {
					// Load up the set of commands to execute.
					HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
					int counter = 0;
					for (TL1ResponseLine line : rtrvDocRes.lines) {
						// Find all DOCs not in IS state.
						if (line.getParm("pst").equals(ReconfigToolCommon.DOC_OOS)) {
							opSet.put("Change to array" + counter,
									model.getSendOperation(rstDocCmd, line));
							counter++;
						}
					}
					if (opSet.size() == 0) {
						// nothing to do
						reconfigController.showStatusMessage("DOCs already IS");
						// Data needs to be added or the user cannot validate it so it needs to be
						// retrieved.
						stepView.getTableModel_doc().addData(model);
						continue;
					} else {
						model.clearAllCommandListeners();
						model.addCommandListener(ReconfigMultipleOperation.class,
								getCommandListener());
						reconfigController.showStatusMessage("Sending RST-DOC command for all DOCs.");
						modelCounterForDocRetrieval++;
						model.sendCmdSet(opSet, "sendDocRstCommands");
					}
				}
			}	// next doc in table
		}
	}	// end setAllDocsIs

	/*
	 * ACTION for selected doc channels
	 */
	/**
	 * Set the selected doc channel to the active state.
	 * @param chAid AID of selected channel to set state.
	 */
	void setChannelActive(String chAid) {
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if ((modelList != null) && (modelList.entrySet() != null)) {
			// The TID comes from the selected DOC row. If no row is selected and this is null, the
			// equals call below throws.
			String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();
			for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
				NetworkReconfigModelI model = null;
				if ((model = modelMap.getValue()) == null) {
					continue;
				}
				// Get the RTRV-DOC-CH responses and verify them.
				TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
				if ((rtrvDocChRes != null) && (rtrvDocChRes.lines != null)) {
					// Load up the set of commands to execute.
					HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
					int counter = 0;
					for (TL1ResponseLine line : rtrvDocChRes.lines) {
						// Find DOC channel to set active.
						if (line.getParm("ncaid").equals(chAid)
								&& (selectedTid.equals(model.getTid()))) {
							// Only channels whose COS starts with the inactive prefix are edited;
							// any other state shows a message and refreshes the channel data.
							if (line.getParm(RTRV_DOC_CH.COS).startsWith(
									ReconfigToolCommon.DOC_CHAN_INACTIVE)) {
								// Adds parameters to the cached response line before it becomes
								// the edit command, so the cached line now also holds CHACTION and
								// EDITCOSONLY.
								line.addParm("CHACTION", "ADD");
								line.addParm("EDITCOSONLY", "Y");
								opSet.put("Change to array" + counter,
										model.getSendOperation(edDocChCmd, line));
								counter++;
								// Unlike the other senders, existing listeners are not cleared
								// before this one is added.
								model.addCommandListener(ReconfigMultipleOperation.class,
										getCommandListener()); // listener for the retrieve
								reconfigController.showStatusMessage("Setting channel acitve: "
										+ chAid);
								model.sendCmdSet(opSet, "sendEdDocChCommands");
							} else {
								reconfigController.showStatusMessage("Channel not inactive for TID "
										+ model.getTid() + ", shelf " + model.getShelfId()
										+ ", channel " + chAid);
								// If the channel status is wrong the data may be wrong so get it.
								retrieveDocsChannels(model);
							}
							return;
						}
					}	// next doc chan for selected doc.
				}
			}	// next DOC model in table.
			// Reached only when no model had a matching line, because a match always returns
			// above.
			reconfigController.showStatusMessage("Channel not found: " + chAid);
		}
	}	// end setChannelActive

	/**
	 * Sets all the doc channels on the selected doc to the active state.
	 */
	void setAllChannelsActiveForSelectedDoc() {
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if ((modelList != null) && (modelList.entrySet() != null)) {
			String selectedAid = stepView.getTableModel_doc().getSelectedAid();
			String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();

			// Without a selected DOC there is no DOC to match channels against, so nothing is
			// sent.
			if (selectedAid == null) {
				return;
			}
			for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
				NetworkReconfigModelI model = null;
				if ((model = modelMap.getValue()) == null) {
					continue;
				}
				// Get the RTRV-DOC-CH responses and verify them.
				TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
				if ((rtrvDocChRes != null) && (rtrvDocChRes.lines != null)) {
					// Load up the set of commands to execute.
					HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
					int counter = 0;
					for (TL1ResponseLine line : rtrvDocChRes.lines) {
						// Find channel for selected doc to set active.
						if (selectedAid.equals(line.getParm("docAid"))
								&& (selectedTid.equals(model.getTid()))) {
							if (line.getParm(RTRV_DOC_CH.COS).startsWith(
									ReconfigToolCommon.DOC_CHAN_INACTIVE)) {
								line.addParm("CHACTION", "ADD");
								line.addParm("EDITCOSONLY", "Y");
								opSet.put("Change to array" + counter,
										model.getSendOperation(edDocChCmd, line));
								counter++;
							}
						}
					}	// next doc chan for selected doc.
					if (counter > 0) {
						model.clearAllCommandListeners();
						// Also listens for single TL1 operations, so each channel retrieve started
						// after the edit reaches routeResult.
						model.addCommandListener(ReconfigTL1Operation.class, getCommandListener()); // listener
																									// for
																									// the
																									// retrieve
						model.addCommandListener(ReconfigMultipleOperation.class,
								getCommandListener());
						reconfigController.showStatusMessage("Setting all channels acitve for DOC: "
								+ stepView.getTableModel_doc().getSelectedAid());
						model.sendCmdSet(opSet, "sendEdDocChCommands");
					} else {
						reconfigController
								.showStatusMessage("Channels not inactive for TID " + model.getTid()
										+ ", shelf " + model.getShelfId());
						// If the channel status is wrong the data may be wrong so get it.
						retrieveDocsChannels(model);
					}
				}
			}	// next DOC model in table.
		}
	}	// end setAllChannelsActiveForSelectedDoc

	/**
	 * Sets all the DOC channels for the given doc to the inactive state.
	 */
	void setAllChannelsInactiveForSelectedDoc() {
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if ((modelList != null) && (modelList.entrySet() != null)) {
			String selectedAid = stepView.getTableModel_doc().getSelectedAid();
			String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();
			if (selectedAid == null) {
				return;
			}
			for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
				NetworkReconfigModelI model = null;
				if ((model = modelMap.getValue()) == null) {
					continue;
				}
				// Get the RTRV-DOC-CH responses and verify them.
				TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
				if ((rtrvDocChRes != null) && (rtrvDocChRes.lines != null)) {
					// Load up the set of commands to execute.
					HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
					int counter = 0;
					for (TL1ResponseLine line : rtrvDocChRes.lines) {
						// Find channel for selected doc to set inactive.
						if (selectedAid.equals(line.getParm("docAid"))
								&& selectedTid.equals(model.getTid())) {
							// The inactive direction uses the controller's
							// optimized-or-not-optimal test rather than a COS prefix, so channels
							// already inactive are left alone.
							if (ReconfigController.isDocChanOptimizedOrNotOptimal(line)) {
								line.addParm("CHACTION", "DELETE");
								line.addParm("EDITCOSONLY", "Y");
								opSet.put("Change to array" + counter,
										model.getSendOperation(edDocChCmd, line));
								counter++;
							}
						}
					}	// next doc chan for selected doc.
					if (counter > 0) {
						model.clearAllCommandListeners();
						model.addCommandListener(ReconfigMultipleOperation.class,
								getCommandListener());
						reconfigController.showStatusMessage("Setting all channels inacitve for DOC: "
								+ stepView.getTableModel_doc().getSelectedAid());
						model.sendCmdSet(opSet, "sendEdDocChCommands");
					} else {
						reconfigController.showStatusMessage("Channels not optimized for TID "
								+ model.getTid() + ", shelf " + model.getShelfId());
						// If the channel status is wrong the data may be wrong so get it.
						retrieveDocsChannels(model);
					}
				}
			}	// next DOC model in doc list.
		}
	}	// end setAllChannelsInactiveForSelectedDoc

	/**
	 * Sets the channel for a given doc to the inactive state.
	 * @param chAid AID of the doc channel.
	 */
	void setChannelInactive(String chAid) {
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if ((modelList != null) && (modelList.entrySet() != null)) {
			String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();
			for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
				NetworkReconfigModelI model = null;
				if ((model = modelMap.getValue()) == null) {
					continue;
				}
				// Get the RTRV-DOC-CH responses and verify them.
				TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
				if ((rtrvDocChRes != null) && (rtrvDocChRes.lines != null)) {
					// Load up the set of commands to execute.
					HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
					int counter = 0;
					for (TL1ResponseLine line : rtrvDocChRes.lines) {
						// Find channel to set inactive.
						if (line.getParm("ncaid").equals(chAid)
								&& (selectedTid.equals(model.getTid()))) {
							if (ReconfigController.isDocChanOptimizedOrNotOptimal(line)) {
								line.addParm("CHACTION", "DELETE");
								line.addParm("EDITCOSONLY", "Y");
								opSet.put("Change to array" + counter,
										model.getSendOperation(edDocChCmd, line));
								counter++;
								model.clearAllCommandListeners();
								model.addCommandListener(ReconfigMultipleOperation.class,
										this.getCommandListener());
								reconfigController.showStatusMessage("Setting channel inactive: "
										+ chAid);
								model.sendCmdSet(opSet, "sendEdDocChCommands");
							} else {
								reconfigController.showStatusMessage("Channel not optimized for TID "
										+ model.getTid() + ", shelf " + model.getShelfId());
								// If the channel status is wrong the data may be wrong so get it.
								this.retrieveDocsChannels(model);
							}
							return;
						}
					}	// next doc chan for selected doc.
				}
			}	// next DOC model in table.
			reconfigController.showStatusMessage("Channel not found: " + chAid);
		}
	}	// end setChannelInactive

	/*
	 * ACTION for all channels
	 */
	/**
	 * Sets all the DOC channels on all DOCs to the active state.
	 */
	void setAllChannelsForAllDocsActive() {
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if ((modelList != null) && (modelList.entrySet() != null)) {
			for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
				NetworkReconfigModelI model = null;
				// Models whose TID has no row in the DOC table are skipped, so only nodes the user
				// can see are edited.
				if (((model = modelMap.getValue()) == null)
						|| !stepView.getTableModel_doc().isDocTidDefinedInTable(model.getTid())) {
					continue;
				}
				// Get the RTRV-DOC-CH responses and verify them.
				TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
				if ((rtrvDocChRes != null) && (rtrvDocChRes.lines != null)) {
					// Load up the set of commands to execute.
					HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
					int counter = 0;
					for (TL1ResponseLine line : rtrvDocChRes.lines) {
						// Find all inactive doc channels.
						if (line.getParm(RTRV_DOC_CH.COS).startsWith(
								ReconfigToolCommon.DOC_CHAN_INACTIVE)) {
							line.addParm("CHACTION", "ADD");
							line.addParm("EDITCOSONLY", "Y");
							opSet.put("Change to array" + counter,
									model.getSendOperation(edDocChCmd, line));
							counter++;
						}
					}	// next doc chan
					if (counter > 0) {
						model.clearAllCommandListeners();
						model.addCommandListener(ReconfigMultipleOperation.class,
								getCommandListener());
						reconfigController.showStatusMessage("Setting channels active for all DOCs.");
						model.sendCmdSet(opSet, "sendEdDocChCommands");
					} else {
						reconfigController
								.showStatusMessage("Channels not inactive for TID " + model.getTid()
										+ ", shelf " + model.getShelfId());
						// If the channel status is wrong the data may be wrong so get it.
						retrieveDocsChannels(model);
					}
				}
			}	// next DOC model in table.
		}
	}	// end setAllChannelsForAllDocsActive

	/**
	 * Sets all the DOC channels for all DOCs to the inactive state.
	 */
	void setAllChannelsForAllDocsInactive() {
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if ((modelList != null) && (modelList.entrySet() != null)) {

			for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
				NetworkReconfigModelI model = null;
				if (((model = modelMap.getValue()) == null)
						|| !stepView.getTableModel_doc().isDocTidDefinedInTable(model.getTid())) {
					continue;
				}
				// Repeats the table check just made above; it can never skip a model the first
				// check let through.
				if (!stepView.getTableModel_doc().isDocTidDefinedInTable(model.getTid())) {
					continue;
				}
				// Get the RTRV-DOC-CH responses and verify them.
				TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
				if ((rtrvDocChRes != null) && (rtrvDocChRes.lines != null)) {
					// Load up the set of commands to execute.
					HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
					int counter = 0;
					for (TL1ResponseLine line : rtrvDocChRes.lines) {
						// Find doc channels that are optimized or not optimal.
						if (ReconfigController.isDocChanOptimizedOrNotOptimal(line)) {
							line.addParm("CHACTION", "DELETE");
							line.addParm("EDITCOSONLY", "Y");
							opSet.put("Change to array" + counter,
									model.getSendOperation(edDocChCmd, line));
							counter++;
						}
					}	// next doc chan
					if (counter > 0) {
						model.clearAllCommandListeners();
						model.addCommandListener(ReconfigMultipleOperation.class,
								getCommandListener());
						reconfigController.showStatusMessage("Setting channels inactive for all DOCs.");
						model.sendCmdSet(opSet, "sendEdDocChCommands");
					} else {
						reconfigController.showStatusMessage("Channels not optimized for TID "
								+ model.getTid() + ", shelf " + model.getShelfId());
						// If the channel status is wrong the data may be wrong so get it.
						retrieveDocsChannels(model);
					}
				}
			}	// next DOC model in table.
		}
	}	// end setAllChannelsForAllDocsInactive

	/*
	 * DOC and DOC channel retrievals
	 */
	/**
	 * Submits rtrv-doc for every model in the table.
	 */
	void retrieveDocs() {
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if ((modelList != null) && (modelList.entrySet() != null)) {
			// Counts each model sent RTRV-DOC. Each model goes on to send RTRV-DOC-CH, and
			// routeResult takes one off per completed set, so the row selection and
			// inactive-channel check happen once, after the last model.
			modelCounterForDocRetrieval = 0;
			for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
				NetworkReconfigModelI model = null;
				if ((model = modelMap.getValue()) == null) {
					continue;
				}
				HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
				reconfigController.showStatusMessage("Sending RTRV-DOC");
				model.deleteResponseFromModel(rtrvDocCmd);
				// While the DOC data is not saved yet, the stored response is also dropped from
				// the Dom so the fresh response replaces it. Once saved, the Dom copy is kept and
				// only the model copy is refreshed.
				if (!toolCommon.getDocDataSaved()) { // If optimal channels need to be calculated.
					model.deleteResponseFromDom(rtrvDocCmd);
				}
				opSet.put(rtrvDocCmd.cmdStr, model.getRetrieveOp(rtrvDocCmd));
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());	// listener
																							// for
																							// the
																							// retrieve
				modelCounterForDocRetrieval++;
				model.sendCmdSet(opSet, "rtrvDocCmd");
			}
		}

	}	// end retrieveDocs

	/**
	 * Collects all DOC entries in the topology file and organizes them in a 'model name' to 'model object'
	 * map.
	 * @return A map of model name to model object.
	 */
	private HashMap<String, NetworkReconfigModelI> getDocModelList() {
		HashMap<String, NetworkReconfigModelI> modelList = new HashMap<String, NetworkReconfigModelI>();
		ArrayList<TL1ResponseLine> topoLines = null;
		if (toolCommon.getUseAdvancedDoc()) { // If user loaded advanced topology tranm file.
			topoLines = toolCommon.getAdvancedDocEndPoints();
		} else {		// not advanced
			topoLines = toolCommon.getAllDocEntries();
		}
		// Callers treat null as "nothing to do". An empty map also leads to no commands.
		if (topoLines == null) {
			return null;
		}
		for (TL1ResponseLine resItem : topoLines) {
			String tidStr = resItem.getParm("TID");
			String shelfID = resItem.getParm("SHELF");

			// Rows with DOCSTATE "NA" add no model. A null DOCSTATE would throw here.
			if ((resItem.getParm("DOCSTATE")).equals(new String("NA"))) {
				continue; // ignore these lines.
			} else if (!modelList.containsKey(tidStr)) {
				NetworkReconfigModelI model = reconfigController
						.getNetworkReconfigModel(tidStr);
				// A TID with no model is reported and left out; later actions skip that node
				// without further notice.
				if (model == null) {
					reconfigController.showStatusMessage("ERROE: Not logged into TID " + tidStr
							+ ", shelf " + shelfID);
				} else {
					modelList.put(tidStr, model);
				}
			}
		}
		return modelList;
	}	// end getDocModelList

	/**
	 * Retrieves all the DOC entries and saves them to persistent storage.
	 * @param model Model that the RTRV-DOC is for.
	 */
	void retrieveDocs(NetworkReconfigModelI model) {
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
		reconfigController.showStatusMessage("Sending RTRV-DOC");
		model.deleteResponseFromModel(rtrvDocCmd);
		if (!toolCommon.getDocDataSaved()) { // If doc optimal chans need to be calculated
												// from collected data.
			model.deleteResponseFromDom(rtrvDocCmd);
		}
		opSet.put(rtrvDocCmd.cmdStr, model.getRetrieveOp(rtrvDocCmd));
		model.clearAllCommandListeners();
		model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());	// listener
																									// for
																									// the
																									// retrieve
		model.sendCmdSet(opSet, "rtrvDocCmd");
	}	// end retrieveDocs

	/**
	 * Retrieves the DOC channel entries for every DOC on the given model and saves them to persistent storage.
	 * @param model Model to look for DOCs on.
	 */
	void retrieveDocsChannels(NetworkReconfigModelI model) {
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		RTRV_DOC rtrvDoc = new RTRV_DOC();
		model.deleteResponseFromModel(rtrvDocChCmd);
		if (!toolCommon.getDocDataSaved()) { // If doc optimal chans need to be calculated
												// from collected data.
			model.deleteResponseFromDom(rtrvDocChCmd);
		}
		// Channel retrieval depends on the cached RTRV-DOC response. With no response nothing is
		// sent and no message is shown, and the retrieval counter is not decreased.
		TL1Response res = model.getResponse(rtrvDoc.cmdStr);
		if ((res != null) && (res.getLines() != null)) {
			HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			int counter = 0;
			for (TL1ResponseLine docResLine : res.getLines()) {
				// A new command per DOC AID, so each entry in the set retrieves the channels of
				// just one DOC.
				RTRV_DOC_CH rtrvDocChCmdLoop = new RTRV_DOC_CH();
				String docAid = docResLine.getParm("docaid");
				rtrvDocChCmdLoop.aid = docAid;
				opSet.put("Change to array" + counter, model.getRetrieveOp(rtrvDocChCmdLoop));
				counter++;
			}
			if (counter > 0) {
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());		// listener
																									// for
																									// the
																									// retrieve
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				reconfigController.showStatusMessage("RTRV-DOC-CH: ");
				model.sendCmdSet(opSet, "rtrvDocChannels");
			} else {
				reconfigController.showStatusMessage("No DOCs to retrieve channels for");
			}
		}
	}	// end retrieveDocsChannels

	/**
	 * Retrieves all the DOC channel entries for the given DOC and saves them to persistent storage.
	 * @param model Model to look for DOC on.
	 * @param docAid DOC to get channel data for.
	 */
	public void retrieveDocsChannels(NetworkReconfigModelI model, String docAid) {
		// A null model or DOC AID does nothing, with no message.
		if ((model == null) || (docAid == null)) {
			return;
		}
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		rtrvDocChCmd.aid = docAid;
		model.deleteResponseFromModel(rtrvDocChCmd);
		if (!toolCommon.getDocDataSaved()) { // If doc optimal chans need to be calculated
												// from collected data.
			model.deleteResponseFromDom(rtrvDocChCmd);
		}
		// Only added, never cleared first; the listener is the shared instance, so other listeners
		// already on the model stay in place.
		model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());		// listener
																									// for
																									// the
																									// retrieve
		model.retrieve(rtrvDocChCmd);
	}	// end retrieveDocsChannels

	/**
	 * Call from the swing thread to cause data to be updated.
	 * @param model Model to look for DOC on.
	 * @param docAid DOC to get channel data for.
	 */
	public void retrieveDocsChannelsFromAWT(final NetworkReconfigModelI model, final String docAid) {
		// docAid is taken in but not used: all DOCs on the model are retrieved.
		Runnable successRunnable = new Runnable() {
			@Override
			public void run() {
				stepView.getTableModel_ch().clearTable();
				retrieveDocsChannels(model);
				stepView.validateScreen();
			}
		};
		ThreadControl.runWithAwtEventThread(successRunnable);
	}	// end retrieveDocsChannelsFromAWT

	/**
	 * Submits a RTRV-TOPO-OST command for the current source node.
	 */
	void retrieveDocEndPoints() {
		// With no source shelf there is no node to query, so the retrieval chain does not start.
		if (toolCommon.getSourceShelf() == null) {
			return;
		}
		String sourceShelfTidStr = toolCommon.getSourceShelf().getTidStr();
		reconfigModel = reconfigController.getNetworkReconfigModel(sourceShelfTidStr);
		if (reconfigModel != null) {
			RTRV_TOPO_OST cmd = new RTRV_TOPO_OST();
			reconfigModel.deleteResponseFromModel(cmd);
			if (!toolCommon.getDocDataSaved()) { // If doc optimal chans need to be calculated
													// from collected data.
				reconfigModel.deleteResponseFromDom(cmd);
			}
			reconfigModel.clearAllCommandListeners();
			reconfigModel.addCommandListener(ReconfigMultipleOperation.class,
					getCommandListener());
			reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
			// The single-operation result is handled in routeResult under "RTRV-TOPO-OST", and
			// that is what goes on to start retrieveDocs.
			reconfigModel.retrieve(cmd);
		} else {
			reconfigController.showStatusMessage("ERROR: Can not retrieve DOC end points for TID "
					+ sourceShelfTidStr);
		}
	}	// end retrieveDocEndPoints

	/**
	 * Resets the data table and re-initializes the tool.
	 */
	void refreshData() {
		stepView.getTableModel_doc().clearTable();
		stepView.getTableModel_ch().clearTable();
		// The Dom data is loaded back into the model before the new retrieval, so the shelf and
		// topology responses are present when the DOC list is built.
		initializeModelFromSaved();
		retrieveDocs();
	}	// end refreshData

	/**
	 * Gets data saved to the Dom during previous operations.
	 */
	void initializeModelFromSaved() {
		String sourceTIDStr = toolCommon.getSourceShelfTid();
		// Throws NumberFormatException if the stored shelf ID is not a whole number.
		int sourceShelfID = Integer.parseInt(toolCommon.getSourceShelfId());

		reconfigModel = reconfigController.getNetworkReconfigModel(sourceTIDStr);

		if (reconfigModel != null) {
			TL1Response rtrvShelfResponse = reconfigModel.getStorage().getResponseFromDom(
					sourceTIDStr, sourceShelfID, new RTRV_SHELF());
			// Adds the Dom responses to the model. Whether a null response is accepted depends on
			// addResponseToModel.
			reconfigModel.addResponseToModel(rtrvShelfResponse);
			TL1Response rtrvTopoResponse = reconfigModel.getStorage().getResponseFromDom(
					sourceTIDStr, sourceShelfID, new RTRV_TOPO_OST());
			reconfigModel.addResponseToModel(rtrvTopoResponse);
		} else {
			reconfigController.showStatusMessage("ERROR: Can not initialize model " + sourceTIDStr);
			// Fails the current step, since none of the later retrievals can run without a model
			// for the source TID.
			reconfigController.currentStepFailure("Please verify login");
		}
	}	// end initializeModelFromSaved

	/**
	 * Compares the DOC channels pulled from the nodes to the values stored in the Dom.
	 * @return True if the channel data match, otherwise false.
	 */
	@SuppressWarnings("unused")
	private boolean areChannelsRestored() {
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if ((modelList != null) && (modelList.entrySet() != null)) {
			for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
				NetworkReconfigModelI model = null;
				if ((model = modelMap.getValue()) == null) {
					continue;
				}
				if (!compareCurrentToSavedChannels(model)) {
					return false;
				}
			}
			return true;
		}
		return false;
	}	// end areChannelsRestored

	/**
	 * Check if each channel matches the saved data.
	 * @param model Model to check if data has been restored to.
	 * @return True means all channels match what has been saved in the Dom.
	 */
	private boolean compareCurrentToSavedChannels(NetworkReconfigModelI model) {
		// The current data is read from the model's cached response, so it must have been
		// retrieved before the comparison means anything.
		TL1Response current = model.getResponse("RTRV-DOC-CH");
		TL1Response saved = model.getStorage().getResponseFromDom(model.getTid(),
				model.getShelfId(), new RTRV_DOC_CH());
		// No saved data counts as a mismatch.
		if ((saved != null) && (saved.getLines() != null)) { // For each saved TL1 response.
			for (TL1ResponseLine savedLine : saved.getLines()) { // For each response Line in the
																	// response
				if (!isInRtrvDocChannelResponse(current, savedLine)) { // If entire Line is not found
																		// in the response.
					return false;
				}
			}
		} else {
			return false;
		}
		return true;
	}	// end compareCurrentToSavedChannels

	/**
	 * Returns true if the given RTRV-DOC-CH response contains the DON/AID entry within it.
	 * @param list Response check data in
	 * @param line Line to look for
	 * @return Returns true if channel found in response, otherwise false
	 */
	private boolean isInRtrvDocChannelResponse(TL1Response list, TL1ResponseLine line) {
		if ((list == null) || (line == null) || (list.getLines() == null)) {
			return false;
		}
		for (TL1ResponseLine listLine : list.getLines()) { // For each Line in the response.
			// A channel counts as present only if all seven fields are equal. The saved line's
			// values are the receivers, so a missing field in a saved line throws.
			if (line.getParm(RTRV_DOC_CH.ncaid).equals(listLine.getParm(RTRV_DOC_CH.ncaid))
				&& line.getParm(RTRV_DOC_CH.CFS).equals(listLine.getParm(RTRV_DOC_CH.CFS))
				&& line.getParm(RTRV_DOC_CH.COS).equals(listLine.getParm(RTRV_DOC_CH.COS))
				&& line.getParm(RTRV_DOC_CH.EEC).equals(listLine.getParm(RTRV_DOC_CH.EEC))
				&& line.getParm(RTRV_DOC_CH.EGRESS).equals(listLine.getParm(RTRV_DOC_CH.EGRESS))
				&& line.getParm(RTRV_DOC_CH.INGRESS).equals(listLine.getParm(RTRV_DOC_CH.INGRESS))
				&& line.getParm(RTRV_DOC_CH.CKTID).equals(listLine.getParm(RTRV_DOC_CH.CKTID))) {
				return true;	// Channel found.
			}
		}	// next Line in the response.
		return false;			// Channel not found.
	}	// end isInRtrvDocChannelResponse


	/**
	 * Builds a listener interface that the Photonic/DWDM view model uses to communicate
	 * asynchronous task completion status.
	 * @return Reference to a command listener object.
	 */
	private CommandListenerI getCommandListener() {
		// Made once and reused. The same instance is added to every model, and
		// clearAllCommandListeners before each add keeps it from being registered twice for one
		// operation class.
		if (photonicCmdListener == null) {
			photonicCmdListener = new CommandListenerI() {
				/**
				 * Hands the command results to the Swing event thread for processing.
				 */
				public void operationCompleted(Operation operation, Object obj) {
					// Both operation types go through SwingRouter so that routeResult and all
					// table updates run on the Swing event thread.
					if (operation.getClass() == ReconfigTL1Operation.class) {
						SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));
					}
					if (operation.getClass() == ReconfigMultipleOperation.class) {
						SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));
					}
				}

				/**
				 * Not used here.
				 */
				public void operationStarted(Operation op, Object obj) {
				}

				/**
				 * Hands the command results to the Swing event thread for processing.
				 */
				public void operationCancelled(Operation operation, Object obj) {
					// Only single TL1 operations report a cancel; a cancelled command set is not
					// passed on.
					if (operation.getClass() == ReconfigTL1Operation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
					}
				}

				/**
				 * Hands the command error to the Swing event thread for processing.
				 */
				public void operationFailed(Operation operation, OperationError operationError,
						Object obj) {
					if (operation.getClass() == ReconfigTL1Operation.class){
						SwingUtilities.invokeLater(new SwingRouter(false, operation, operationError));
					}
					if (operation.getClass() == ReconfigMultipleOperation.class){
						SwingUtilities.invokeLater(new SwingRouter(false, operation, operationError));
					}

				}

				/**
				 * Not used here.
				 */
				public void operationProgress(Operation operation, String progressText, Object obj) {
					if (operation.getClass() == ReconfigTL1Operation.class) {
					}
				}
			};
		}
		return photonicCmdListener;
	}	// end getCommandListener

	/**
	 * Routes a command result to routeResult on the Swing event thread.
	 */
	private class SwingRouter implements Runnable {
		private Operation runOperation;
		private Object runObject;
		private boolean runBoolean;
		
		/**
		 * Saves a copy of the objects passed to it.
		 * @param success True means the command was successful.
		 * @param operation Operation that was sent.
		 * @param obj Data or error from the operation.
		 */
		public SwingRouter(boolean success, Operation operation, Object obj) {
			runBoolean = success;
			runOperation = operation;
			// A HashMap result is cloned before being handed to the Swing thread, so later changes
			// to the map on the calling thread cannot alter what routeResult sees. The clone is
			// shallow, so the values are still shared.
			if (obj instanceof HashMap) {
				runObject = ((HashMap<?,?>) obj).clone(); 
			} else {
				runObject = obj;		
			}
		}	// end constructor

		/**
		 * Calls command results processor.
		 */
		@Override
		public void run() {
			routeResult(runBoolean, runOperation, runObject);
		}
	}	// end class SwingRouter
	
	/**
	 * Processes the asynchronous responses from the command listener.
	 * @param isSuccess True means the operation was successful.
	 * @param operation Operation that was sent.
	 * @param obj Data resulting from the operation sent.
	 */
	void routeResult(boolean isSuccess, Operation operation, Object obj) {
		if (operation == null) {
			return;
		}
		// Exact class comparison, not instanceof, so a subclass of either operation type falls
		// through and is ignored.
		if (operation.getClass() == ReconfigTL1Operation.class) { 	// A single TL1 retrieve is
																			// done.
			if (((ReconfigTL1Operation) operation).cmd.cmdStr
					.equals("RTRV-TOPO-OST")) {
				if (isSuccess) {
					reconfigController.showStatusMessage("RTRV-TOPO-OST: Complete: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-"
							+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					if (!toolCommon.getDocDataSaved()) { 	// If optimal
																			// channels need to
																			// be calculated from
																			// collected data.
						RTRV_TOPO_OST rtrvTopoOst = new RTRV_TOPO_OST();
						((NetworkReconfigModelI) operation.getModel()).addResponseToDom(rtrvTopoOst);
						((NetworkReconfigModelI) operation.getModel()).writeDomToFile();
					}
					// Starts the DOC retrieval only after the topology is known, so the DOC model
					// list is built from current end points.
					retrieveDocs(); 	// Get the doc data.
				} else {
					reconfigController.showStatusMessage("ERROR: "
							+ ((ReconfigTL1Operation) operation).getCommand() + "::"
							+ ((ReconfigTL1Operation) operation).getAID() + ":"
							+ ((ReconfigTL1Operation) operation).getCtag());
				}
			} else if (((ReconfigTL1Operation) operation).cmd.cmdStr
					.equals("RTRV-DOC")) {
				if (isSuccess) {
					reconfigController.showStatusMessage("RTRV-DOC: Complete: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-"
							+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					if (!toolCommon.getDocDataSaved()) {
						RTRV_DOC rtrvDoc = new RTRV_DOC();
						((NetworkReconfigModelI) operation.getModel()).addResponseToDom(rtrvDoc);
						((NetworkReconfigModelI) operation.getModel()).writeDomToFile();
					}
					stepView.getTableModel_doc().addData((NetworkReconfigModelI) operation.getModel()); 	// Add data.
				} else {
					reconfigController.showStatusMessage("ERROR: "
							+ ((ReconfigTL1Operation) operation).getCommand() + "::"
							+ ((ReconfigTL1Operation) operation).getAID() + ":"
							+ ((ReconfigTL1Operation) operation).getCtag());
				}
			} else if (((ReconfigTL1Operation) operation).cmd.cmdStr
					.equals("RTRV-DOC-CH")) {
				if (isSuccess) {
					reconfigController.showStatusMessage("RTRV-DOC-CH: Complete: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-"
							+ ((NetworkReconfigModelI) operation.getModel()).getShelfId() + " DOCAID= "
							+ ((ReconfigTL1Operation) operation).getAID());
					// Channel rows go into the table only when the response is for the DOC and TID
					// selected now. A late response for a DOC that was selected earlier only gives
					// a status message.
					if (((ReconfigTL1Operation) operation).getAID().equals(
							stepView.getTableModel_doc().getSelectedAid())
							&& ((NetworkReconfigModelI) operation.getModel()).getTid().equals(
									stepView.getTableModel_doc().getSelectedAidTid())) {
						stepView.getTableModel_ch().setData((NetworkReconfigModelI) operation.getModel(),
								stepView.getTableModel_doc().getSelectedAid());
					}
				} else {
					reconfigController.showStatusMessage("ERROR: "
							+ ((ReconfigTL1Operation) operation).getCommand() + "::"
							+ ((ReconfigTL1Operation) operation).getAID() + ":"
							+ ((ReconfigTL1Operation) operation).getCtag());
				}
				stepView.validateScreen();
			}
			else {
				if (!isSuccess) {
					reconfigController.showStatusMessage("ERROR: "
							+ ((ReconfigTL1Operation) operation).getCommand() + "::"
							+ ((ReconfigTL1Operation) operation).getAID() + ":"
							+ ((ReconfigTL1Operation) operation).getCtag());
					stepView.validateScreen();
				}
			}
		} else if (operation.getClass() == ReconfigMultipleOperation.class) { 	// A set
																									// of
																									// TL1
																									// operations.
			if (((ReconfigMultipleOperation) operation).toString()
					.equals("sendDocOosCommands")) { // RMV-DOC commands done.
				if (isSuccess) { // Success from operations sent.
					reconfigController.showStatusMessage("RMV-DOC: Complete: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-"
							+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					// Reads the DOCs again so the table shows the state the node reports, not the
					// state asked for.
					retrieveDocs((NetworkReconfigModelI) operation.getModel()); 					// Get doc data
																								// to verify
																								// command
																								// success.
				} else { 													// One or more TL1
																										// operations failed.
					reconfigController.showStatusMessage("FAILED: RMV-DOC: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-"
							+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					// Also retrieves after a failure, because some commands in the set may have
					// gone through.
					retrieveDocs((NetworkReconfigModelI) operation.getModel()); 					// Get doc data to
																							// verify state.
					stepView.validateScreen();
				}
			}
			// This is a separate if, not else-if, but the names are different so only one branch
			// ever runs.
			if (((ReconfigMultipleOperation) operation).toString()
					.equals("sendDocRstCommands")) 	// RST-DOC commands done.
			{
				if (isSuccess) {						// Success from operations sent.
					reconfigController.showStatusMessage("RST-DOC: Complete: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-"
							+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					retrieveDocs((NetworkReconfigModelI) operation.getModel()); 					// Get doc data
																								// to verify
																								// command
																								// success.
				} else { 													// One or more TL1
																										// operations failed.
					reconfigController.showStatusMessage("FAILED: RST-DOC: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-"
							+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					retrieveDocs((NetworkReconfigModelI) operation.getModel());
					stepView.validateScreen();
				}
			}
			if (((ReconfigMultipleOperation) operation).toString()
					.equals("rtrvDocChannels")) 	// RTRV-DOC-CH commands done.
			{
				if (isSuccess) {
					if (!toolCommon.getDocDataSaved()) { // If the channel data has not been
															// 'optimized' yet.
						RTRV_DOC_CH rtrvDocCh = new RTRV_DOC_CH();
						((NetworkReconfigModelI) operation.getModel()).addResponseToDom(rtrvDocCh);
						((NetworkReconfigModelI) operation.getModel()).writeDomToFile();
					}
				} else { // One or more TL1 operations failed.
					reconfigController.showStatusMessage("FAILED MULTI: RTRV-DOC-CH: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-"
							+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());
				}
				stepView.validateScreen();
				// Make sure all DOCs are done before channel data is selected. 
				modelCounterForDocRetrieval--;
				// With three models counted, this is true only after the third "rtrvDocChannels"
				// result. Models whose RTRV-DOC has no lines send no channel set and never take
				// one off, so the count can stay above zero.
				if (modelCounterForDocRetrieval <= 0) {
					Integer selectedDocIndex = stepView.getTableModel_doc().getIndexOfSelectedDoc(); 
					stepView.setSelectedRowInDocTable(selectedDocIndex);
					
					// The inactive-channel check runs once for the life of this object; later
					// refreshes skip it.
					if (isToCheckForInactiveChans) {
						reconfigController.areInactiveDOCChannelsFound(stepView
								.getTableModel_doc().getDocTidList());
						// Cleared after the first check so later channel refreshes do not prompt
						// again.
						isToCheckForInactiveChans = false;
					}
				}
			} 
			else if (((ReconfigMultipleOperation) operation).toString()
					.equals("sendEdDocChCommands")) {
				// Channel update done, so get all DOC channels for the model again.
				if (isSuccess) {
					reconfigController.showStatusMessage("ED-DOC-CH: Complete: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-"
							+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					// Retrieves the channels again after success or failure, because the cached
					// lines were changed and may no longer match the node.
					retrieveDocsChannels((NetworkReconfigModelI) operation.getModel());
				} else {
					reconfigController.showStatusMessage("FAILED: ED-DOC-CH: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-"
							+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					retrieveDocsChannels((NetworkReconfigModelI) operation.getModel());
					stepView.validateScreen();
				}
			}
			else if (((ReconfigMultipleOperation) operation).toString()
					.equals("rtrvDocCmd")) 	// RTRV-DOC commands done.
			{
				if (isSuccess) {
					reconfigController.showStatusMessage("RTRV-DOC: Complete: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-"
							+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					if (!toolCommon.getDocDataSaved()) { 	// If optimal DOCs have not
																			// been calculated.
						RTRV_DOC rtrvDoc = new RTRV_DOC();
						((NetworkReconfigModelI) operation.getModel()).addResponseToDom(rtrvDoc);
						((NetworkReconfigModelI) operation.getModel()).writeDomToFile();
					}
					stepView.getTableModel_doc().addData((NetworkReconfigModelI) operation.getModel());
					stepView.validateScreen();
					// Each model's DOC result leads to its channel retrieval; that completion is
					// what takes one off the retrieval counter.
					retrieveDocsChannels((NetworkReconfigModelI) operation.getModel());
				} else {
					reconfigController.showStatusMessage("FAILED: RTRV-DOC: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-"
							+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					stepView.validateScreen();
					retrieveDocsChannels((NetworkReconfigModelI) operation.getModel());
				}
			}
		}
	}	// end routeResult

	/**
	 * Clears the channel display and retrieves the channel data on a separate thread.
	 */
	class RtrvDocChannels implements Runnable {
		private String docAid;
		private NetworkReconfigModelI model;
		
		/**
		 * Store parameters locally and run self on a separate thread.
		 * @param model Model to retrieve data for.
		 * @param docAid AID of DOC to retrieve data for.
		 */
		RtrvDocChannels(NetworkReconfigModelI model, String docAid) {
			this.docAid = docAid;
			this.model = model;
			// The thread starts inside the constructor, so run may begin before the caller has the
			// object. run also touches the Swing table models off the event thread.
			Thread t = new Thread(this);
			t.start();
		}	// end constructor

		/**
		 * Clear the channel display and get the channel information for the model.
		 */
		@Override
		public void run() {
			stepView.getTableModel_ch().clearTable();
			retrieveDocsChannels(model);
			stepView.validateScreen();
		}	// end run
	}	// end class RtrvDocChannels
	
}	// end class StepModel
