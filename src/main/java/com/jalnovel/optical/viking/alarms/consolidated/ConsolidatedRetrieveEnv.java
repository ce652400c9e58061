/*
 * Parses one NE's environmental alarm reply into VikingEnvAlarm records. Each record is added to
 * the NE's consolidated model and to the shared model's environmental list. On a complete reply it
 * passes the reply time to the operation, cast according to the refresh flag.
 */
package com.jalnovel.optical.viking.alarms.consolidated;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.alarms.active.VikingEnvAlarm;
import com.jalnovel.optical.viking.alarms.active.VikingRetrieveAlarmEnv;
import com.jalnovel.optical.viking.alarms.active.VikingRetrieveOperation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

public class ConsolidatedRetrieveEnv extends VikingRetrieveAlarmEnv {

	protected boolean refresh = false;
	private SonetSdhTranslatorI translator = null;

	public ConsolidatedRetrieveEnv(ConsolidatedAlarmsModel aCAModel, boolean aRefresh) {
		super(aCAModel);

		refresh = aRefresh;
		// The model passed in must belong to a session with a shelf model, since its translator is
		// read here.
		ShelfModel sModel = (ShelfModel) ((Viking) model.getSession()).getShelfModel();
		translator = sModel.getTranslator();
	}

	public void parse() {
		TL1Line line;
		while (parsedReplies.hasMoreElements()) {
			line = parsedReplies.nextElement();

			if (!line.isQuotedLine()) {
				parseTIDCSummaryComment(line);
				continue;
			}

			// Every quoted line goes through the display-mode translation, without the per-line
			// MODE check used for condition replies.
			line = new TL1Line(translator.translateToDisplayMode(
					         line.getUnparsedData()));

			// Lines with fewer than two blocks after translation are skipped.
			if (line.getBlockCount() < 2) {
				continue;
			}

			VikingEnvAlarm event = new VikingEnvAlarm(model.getSession(), line,(ConsolidatedAlarmsModel)  model,true);
			model.convertDate(event);
			model.addAlarm(event, false);
			((ConsolidatedAlarmsModel) model).getShareModel().addEnvAlarm(event);
		}

		if (response.isComplete()) {
			// True means the command runs under ConsolidatedRetrieveAllNE; false means under a
			// VikingRetrieveOperation.
			if (refresh)
				((ConsolidatedRetrieveAllNE) operation).setLastUpdateTime(response
						.getDateAndTime());
			else
				((VikingRetrieveOperation) operation).setLastUpdateTime(response
						.getDateAndTime());
		}
	}

}
