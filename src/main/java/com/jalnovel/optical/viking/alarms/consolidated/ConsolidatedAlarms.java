package com.jalnovel.optical.viking.alarms.consolidated;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Consolidated Alarms
 * 
 */
public class  ConsolidatedAlarms extends VikingAlarm{


	/**
	 * aModel keeps the consolidated model, because the inherited model field has a more general
	 * type.
	 */
	protected ConsolidatedAlarmsModel aModel;
	// TL1 translator used for this alarm
	private SonetSdhTranslatorI translator;
	
	/**
	 * Create an alarm based upon a TL1 response line
	 * 
	 * @param session
	 *            the session with which this alarm is associated
	 * @param line
	 *            TL1 line
	 */
	@Deprecated
	public ConsolidatedAlarms(Session session, TL1Line line) {
		this(session, line, false);
	}
	@Deprecated
	public ConsolidatedAlarms(Session session, TL1Line line, boolean theTL1IncludesShelfId) {
		super(session, line, theTL1IncludesShelfId);
	}
	@Deprecated
	public ConsolidatedAlarms(Session session, TL1Line line, ConsolidatedAlarmsModel model) {
		this(session, line, model, false);
	}

	/**
	 * This constructor requires a non-null model whose session is a Viking, because the translator
	 * is fetched right away.
	 */
	public ConsolidatedAlarms(Session session, TL1Line line, ConsolidatedAlarmsModel model, boolean theTL1IncludesShelfId) {
		super(session, line, model, theTL1IncludesShelfId);
		aModel = model;
		                
                // Save the translator in this alarm
                translator = ((ShelfModel)((Viking) this.consolidateAlarmsModel.getSession()).getShelfModel()).getTranslator();
	}

	@Deprecated
	public ConsolidatedAlarms(Session session, TL1Line line, String outputCode,
			ConsolidatedAlarmsModel model) {
		this(session, line, outputCode, model, false);
	}
	/**
	 * Create an autonomously generated alarm
	 * @param session
	 *            the session with which this alarm is associated
	 * @param line
	 *            TL1 line
	 * @param outputCode
	 *            3-letter autonomous code
	 */
	public ConsolidatedAlarms(Session session, TL1Line line, String outputCode,
			ConsolidatedAlarmsModel model, boolean theTL1IncludesShelfId) {
		// Unlike the other constructors, the model is set before parsing. The parse overrides read
		// aModel to stamp the session id into field 13.
		super(session, theTL1IncludesShelfId);
		aModel = model;
		this.consolidateAlarmsModel = model;
		initConsolidated(outputCode,line);
	}

	protected ConsolidatedAlarmsModel getAlarmsModel() {
		return aModel;
	}

	public String getEventDetail() {
		return getConsolidatedEventDetail();
	}

	/**
	 * The key is cached after the first call. It combines the inherited key with the values mapped
	 * from fields 13 (session id) and 1, which keeps the same alarm from different sessions
	 * distinct.
	 */
	public String getKey() {
		if (key == null)
			key = super.getKey() + (String)table.get(this.getField(13)) + (String)table.get(this.getField(1));
		return key;
	}

	// Get the matrix translator to be used to process the commands
	public SonetSdhTranslatorI getTranslator() {
		//If the translator has not been initialized yet, then initialize it.
		if (translator == null) {
			// The translator is resolved lazily, because the autonomous constructor path does not
			// set it.
			translator = ((ShelfModel)((Viking) this.consolidateAlarmsModel.getSession()).getShelfModel()).getTranslator();
		}
		
		return translator;
	}

        private void initConsolidated(String outputCode, TL1Line line) {
		// An empty output code means a retrieved response line. Any other code means an autonomous
		// message. A null code throws here.
		if(outputCode.equals("")) {
			parse(line);
		} else {
			parse(line, outputCode);
		}
		this.setDateTime();
		this.setKey();
	}

	// field 13 holds the session id
	protected void parse(TL1Line line) {
		super.parse(line);
		this.putValue(this.getField(13), aModel.getSession().getId());
	}
	protected void parse(TL1Line line, String outputCode) {
		// Autonomous output types other than "ALM" are treated as events.
		if(this.getOutputType(outputCode).equals("ALM"))
			parseAutonomousAlarm(line, outputCode);
		else
			parseAutonomousEvent(line, outputCode);
	}
	public void parseAutonomousAlarm(TL1Line line, String outputCode) {
		// The session id is stored before the superclass parse runs, so anything that parse
		// derives can already use it.
		this.putValue(this.getField(13), aModel.getSession().getId());
		
		super.parseAutonomousAlarm(line, outputCode);
	}
	
	public void parseAutonomousEvent(TL1Line line, String outputCode) {
		this.putValue(this.getField(13), aModel.getSession().getId());
		
		super.parseAutonomousEvent(line, outputCode);
	}
}
