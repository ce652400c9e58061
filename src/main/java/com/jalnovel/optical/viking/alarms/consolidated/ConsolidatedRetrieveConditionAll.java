/*
 * Parses one NE's retrieve-conditions reply. Non-quoted lines go to the summary-comment parser.
 * Quoted lines are passed through the shelf translator chosen by mode and become
 * ConsolidatedAlarms records in the NE's alarms model. On a complete reply, an error or a timeout,
 * the NE's model is registered in the shared model under its session id and the reply time goes to
 * the enclosing operation. The refresh flag decides whether that operation is cast to
 * ConsolidatedRetrieveAllNE or ConsolidatedRetrieveOperation.
 */
package com.jalnovel.optical.viking.alarms.consolidated;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.alarms.active.VikingRetrieveConditionAll;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.TL1EventList;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Retrieves all conditions of an NE for the consolidated alarms view and
 * stores them in the shared consolidated model.
 */
public class ConsolidatedRetrieveConditionAll extends VikingRetrieveConditionAll {
	protected TL1EventList event; // TL1 Event List

	/**
	 * Read from the session's shelf model in the constructor, so that shelf model must already
	 * exist.
	 */
	private SonetSdhTranslatorI translator = null;
	private ConsolidatedAlarmsModel aModel;
	/**
	 * Must match the operation actually running this command, or the casts in parse and
	 * registNodeAndSetTimeStamp throw ClassCastException.
	 */
	protected boolean refreshButtonClick = false;

	public ConsolidatedRetrieveConditionAll(ConsolidatedAlarmsModel model,
			boolean refresh) {
		super(model);

		aModel = model;
		refreshButtonClick = refresh;
		ShelfModel sModel = (ShelfModel) ((Viking)model.getSession()).getShelfModel();
		translator = sModel.getTranslator();
	}

	public void parse() {
		while (parsedReplies.hasMoreElements()) {
			TL1Line line = parsedReplies.nextElement();

			if (!line.isQuotedLine()) {
				parseTIDCSummaryComment(line);
				continue;
			}
			String tempDisplayMode = null;

			// A quoted line is dropped entirely when the model, session, shelf model or its
			// display mode is null.
			if (aModel != null
					&& (Viking) aModel.getSession() != null
					&& ((Viking) aModel.getSession())
							.getShelfModel() != null
					&& ((ShelfModel) ((Viking) aModel
							.getSession()).getShelfModel()).getDisplayMode() != null) {
				try {
					tempDisplayMode = ((ShelfModel) ((Viking) aModel
							.getSession()).getShelfModel()).getDisplayMode()
							.toString();

				} catch (NullPointerException e) {
					Context.logError(getClass().getName()
							+ " SM session has been expired and not able to retrieve the ShelfModel");
				}

				// The line's own MODE item wins: SDH, SDHJ, or any other value means management
				// mode. Only when MODE is absent or NONE does the shelf display mode decide, and
				// there the SDH-J spelling carries a hyphen.
				String tempMode = line.getNamedItemValue("MODE");

				if (tempMode != null && !tempMode.equals("NONE")) {
					if (tempMode.equals("SDH")) {

						line = new TL1Line(translator
								.translateSonettoSDH(line.getUnparsedData()));

					} else if (tempMode.equals("SDHJ")) {
						line = new TL1Line(translator
								.translateSonettoSDHJ(line.getUnparsedData()));
					} else {
						line = new TL1Line(
								translator.translateToManagementMode(line
										.getUnparsedData()));
					}
				} else if (tempDisplayMode.equals("SDH")) {
					line = new TL1Line(translator.translateSonettoSDH(line
							.getUnparsedData()));
				} else if (tempDisplayMode.equals("SDH-J")) {
					line = new TL1Line(translator.translateSonettoSDHJ(line
							.getUnparsedData()));
				} else {
					line = new TL1Line(
							translator.translateToManagementMode(line
									.getUnparsedData()));
				}

				// Translated lines with fewer than two blocks produce no alarm.
				if (line.getBlockCount() >= 2) {
					ConsolidatedAlarms alarm = new ConsolidatedAlarms(model.getSession(), line, "", aModel, true);
					aModel.convertDate(alarm);
					aModel.addAlarm(alarm, false);
				}
			}
		}

		// Partial replies only add alarms; the shared event list and success flag are set once the
		// reply is complete.
		if (response.isComplete()) {
			registNodeAndSetTimeStamp();
			aModel.getShareModel().createTL1EventList(model.getEventList());
			if (refreshButtonClick) {
				((ConsolidatedRetrieveAllNE) operation).setSuccessFlag(true);
			} else {
				((ConsolidatedRetrieveOperation) operation)
						.setSuccessFlag(true);
			}
		}

	}

	public void handleError(String errorCode) {
		super.handleError(errorCode);
		registNodeAndSetTimeStamp();
	}

	/**
	 * A timeout still registers the NE and passes on the reply time.
	 */
	public void handleTimeOut() {
		registNodeAndSetTimeStamp();
	}

	private void registNodeAndSetTimeStamp() {
		// register this NE's alarms model under its session id
		aModel.getShareModel().putValue(model.getSession().getId(), aModel);
		if (refreshButtonClick) {
			((ConsolidatedRetrieveAllNE) operation).setLastUpdateTime(response
					.getDateAndTime());
		} else
			((ConsolidatedRetrieveOperation) operation).setLastUpdateTime(response
					.getDateAndTime());
	}
}
