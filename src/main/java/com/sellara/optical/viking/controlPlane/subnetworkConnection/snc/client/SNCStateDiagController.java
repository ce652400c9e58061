/*
 * Controller behind a dialog that shows diagnostic records for one subnetwork connection, kept as
 * a single shared instance. getInstance tears down any previous controller and builds a new one,
 * and its constructor at once starts an asynchronous retrieve. The shared listener stores each
 * retrieved list in diagList and pushes it into the table model. Selected row indices index into
 * diagList to fill the detail fields, and clearSNCEvents runs a clear followed by a fresh
 * retrieve. launchSNCStatusDiagDialog must run before updateDiagDetailsPanel or getFrame, since
 * both dereference the dialog field, which stays null until then.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.ClearSNCStatusOperation;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.RetrieveSNCDiagOperation;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCDiagData;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

public class SNCStateDiagController {

	private CommonModel model;
	private Session session;

	private SNCStateDiagDialog sncStatusDialogview;

	/**
	 * Replaced as a whole by each completed retrieve rather than appended to, so row indices
	 * passed to updateDiagDetailsPanel refer to the latest result.
	 */
	private List<SNCDiagData> diagList = new ArrayList<SNCDiagData>();

	private String sncAid;

	private String sncName;

	private String sncLabel;

	private CPTypeInfo cpTypeInfo;

	private boolean isReadOnlyPermission;

	private boolean isSNCNameApplicable;

	private String dialogTitle;

	private SNCDiagTableModel tableModel;

	private String tl1Entity;

	private VikingShelfModel shelfModel = null;

	private Viking product;

	/**
	 * The one live controller: getInstance replaces it and disconnect sets it back to null.
	 */
	private static SNCStateDiagController sncStateDiagController = null;

	/**
	 * @return the sncStateDiagController
	 */
	public static SNCStateDiagController getSNCStateDiagController() {
		return sncStateDiagController;
	}

	private CommandListenerI retrieveSNCDiagListener = new CommandListenerI() {

		@Override
		public void operationStarted(Operation operation, Object obj) {

		}

		@Override
		public void operationProgress(final Operation operation,
				String progress, Object obj) {
		}

		// Failures whose error text has no known description produce no dialog at all; known ones
		// show as "   CODE: description".
		@Override
		public void operationFailed(Operation operation, OperationError error,
				Object obj) {

			if (ControlPlaneHelper.CPErrorCode
					.isErrorDescriptionExist(error.errorLogText)) {
				ControlPlaneHelper.showErrorDialog(
						null,
						"Error",
						"   "
								+ error.errorLogText
								+ ":"
								+ " "
								+ ControlPlaneHelper.CPErrorCode
										.getErrorDescripition(error.errorLogText));
			}

		}

		@Override
		public void operationCompleted(Operation operation, Object obj) {
			// Only retrieve results are handled here; in clearSNCEvents this listener is attached
			// to the retrieve step alone, so the clear step's completion never arrives.
			if (operation instanceof RetrieveSNCDiagOperation) {
						RetrieveSNCDiagOperation sncDiagOperation = (RetrieveSNCDiagOperation) operation;
						diagList = sncDiagOperation.getSNCData();
						setSNCDiagTableData(diagList);
			}
		}

		@Override
		public void operationCancelled(Operation operation, Object obj) {

		}
	};

	public static SNCStateDiagController getInstance(final CommonModel model,
			final Session session, final String tl1Entity, final String sncAid,
			final String sncName, final String sncLabel,
			CPTypeInfo cpTypeInfo, boolean isReadOnlyPermission, boolean isSNCNameApplicable) {
		// Disconnecting the old controller disposes its dialog before the new one is built, so at
		// most one diagnostic dialog is held by this class at a time.
		if (sncStateDiagController != null) {
			sncStateDiagController.disconnect();
			sncStateDiagController = null;
		}

		sncStateDiagController = new SNCStateDiagController(model, session,
				tl1Entity, sncAid, sncName, sncLabel, cpTypeInfo, isReadOnlyPermission,
				isSNCNameApplicable);

		return sncStateDiagController;

	}

	private SNCStateDiagController(final CommonModel model,
			final Session session, final String tl1Entity, final String aid,
			final String sncName, final String sncLabel,
			CPTypeInfo cpTypeInfo, boolean isReadOnly, boolean isSNCName) {
		this.model = model;
		this.session = session;
		this.tl1Entity = tl1Entity;
		this.sncAid = aid;
		this.sncName = sncName;
		this.sncLabel = sncLabel;
		this.cpTypeInfo = cpTypeInfo;
		this.isReadOnlyPermission = isReadOnly;
		this.isSNCNameApplicable = isSNCName;
		tableModel = new SNCDiagTableModel();
		// The session must also be a Viking, or this cast throws ClassCastException.
		this.shelfModel = (VikingShelfModel) ((Viking) session).getShelfModel();
		this.product = (Viking) session;
		// Results can arrive before the dialog exists; that works because the completion path
		// touches only the table model and diagList, not the view.
		retrieveSNCDiag();
	}

	public void setSNCDiagTableData(final List<SNCDiagData> diagData) {
		// A null list leaves the table unchanged.
		if (diagData != null) {
			tableModel.populateTable(diagData);
		}
	}

	void updateDiagDetailsPanel(final List<Integer> rowIndex) {
		// Exactly one index fills the fields: [3] shows diagList entry 3, while null, [] or [1, 2]
		// all clear them.
		if (rowIndex != null && !rowIndex.isEmpty() && rowIndex.size() <= 1) {
			SNCDiagData sncDataindex = diagList.get(rowIndex.get(0));
			sncStatusDialogview.getFailureTimeText().setText(
					sncDataindex.getFailureTime());
			sncStatusDialogview.getBlockedTypeText().setText(
					sncDataindex.getBlockedType());
			sncStatusDialogview.getFailureCauseText().setText(
					sncDataindex.getFailureCause());
			sncStatusDialogview.getBundleIdText().setText(
					sncDataindex.getBundleId());
			sncStatusDialogview.getLinkIdText()
					.setText(sncDataindex.getLinkId());
			sncStatusDialogview.getBlockedNodeNameText().setText(
					sncDataindex.getNodeName());
			sncStatusDialogview.getBlockedRemoteNodeNameText().setText(
					sncDataindex.getRemoteNodeName());
		} else { // clear the texts unless exactly one row is selected
			sncStatusDialogview.getFailureTimeText().setText("");
			sncStatusDialogview.getBlockedTypeText().setText("");
			sncStatusDialogview.getFailureCauseText().setText("");
			sncStatusDialogview.getBundleIdText().setText("");
			sncStatusDialogview.getLinkIdText().setText("");
			sncStatusDialogview.getBlockedNodeNameText().setText("");
			sncStatusDialogview.getBlockedRemoteNodeNameText().setText("");

		}

	}

	void clearSNCEvents() {
		RefreshMultipleOperation clearSNCDiag = new RefreshMultipleOperation(
				session);
		// One operation at a time, in the order added, so the retrieve runs after the clear; with
		// abort on failure, a failed clear skips the retrieve.
		clearSNCDiag.setParallelOperations(1);
		clearSNCDiag.setAbortOnFailure(true);
		ClearSNCStatusOperation clearsnc = new ClearSNCStatusOperation(session,
				model, tl1Entity);
		clearsnc.setUserObject(clearsnc);
		CPTypeInfo cpInfo = shelfModel.getControlPlaneFSMModel()
				.getCPTypeInfofromAid(this.sncAid);

		// The AID is derived from CP type info looked up again from sncAid, not from the
		// cpTypeInfo passed at construction.
		clearsnc.setAID(SNCConstants.sncVerb.getSNCVerbByAid(sncAid, cpInfo));
		clearSNCDiag.addOperation(clearsnc);
		RetrieveSNCDiagOperation rtrvDiag = new RetrieveSNCDiagOperation(model,
				session, tl1Entity);
		clearSNCDiag.addOperation(rtrvDiag);
		rtrvDiag.setUserObject(rtrvDiag);
		rtrvDiag.setAID(SNCConstants.sncVerb.getSNCVerbByAid(sncAid,
				shelfModel.getControlPlaneFSMModel().getCPTypeInfofromAid(
						sncAid)));
		// Attaching the listener here makes the refreshed list reach diagList and the table once
		// the batch completes.
		rtrvDiag.add(retrieveSNCDiagListener);
		clearSNCDiag.execute();
	}

	private void retrieveSNCDiag() {
		RetrieveSNCDiagOperation retriveSNCDiag = new RetrieveSNCDiagOperation(
				model, session, tl1Entity);
		CPTypeInfo cpInfo = shelfModel.getControlPlaneFSMModel()
				.getCPTypeInfofromAid(this.sncAid);
		retriveSNCDiag
				.setAID(SNCConstants.sncVerb.getSNCVerbByAid(sncAid, cpInfo));
		retriveSNCDiag.add(retrieveSNCDiagListener);
		// Unlike clearSNCEvents, this runs the retrieve directly through the model, with no batch.
		model.execute(retriveSNCDiag);
	}

	void refreshSNCEvent() {
		// Emptying the table first removes stale rows while waiting, but diagList keeps the old
		// entries until the new retrieve completes.
		tableModel.clearTable();
		retrieveSNCDiag();
	}

	CPTypeInfo getCPTypeInfo() {
		return cpTypeInfo;
	}

	boolean isReadOnlyPermission() {
		return isReadOnlyPermission;
	}

	SNCDiagTableModel getSNCStateDiagTableModel() {

		return tableModel;
	}

	public void launchSNCStatusDiagDialog() {
		sncStatusDialogview = new SNCStateDiagDialog(this,
				(JFrame) Context.getFrame(), true, isSNCNameApplicable);
		// Raising the frame and setting it to NORMAL brings the dialog back up if the frame was
		// minimised.
		getFrame().setVisible(true);
		getFrame().setState(Frame.NORMAL);
		// Each field is filled only when its value is present; an empty name is also skipped,
		// leaving the field as the dialog built it.
		if (sncAid != null) {
			sncStatusDialogview.getDiagIdText().setText(
					this.getProduct().checkAndAppendBayShelfID(sncAid));
		}
		if (sncLabel != null) {
			sncStatusDialogview.getLabelText().setText(sncLabel);
		}
		if (sncName != null && !sncName.isEmpty()) {
			sncStatusDialogview.getSNCNameField().setText(sncName);
		}
	}

	public void setTitle(final String title) {
		dialogTitle = title;
	}

	public JFrame getFrame() {
		return sncStatusDialogview.getFrame();
	}

	public Viking getProduct() {
		return product;
	}

	public SNCStateDiagDialog getStatusDiag() {
		return sncStatusDialogview;
	}

	/**
	 * Sets the shared field to null even if this object is not the current instance, so
	 * getSNCStateDiagController returns null until getInstance runs again.
	 */
	public void disconnect() {
		if (null != sncStatusDialogview) {
			sncStatusDialogview.disconnect();
			sncStatusDialogview.dispose();
		}

		sncStateDiagController = null;

	}

}
