/*
 * Turns one TL1 alarm or event line into a row of cells keyed by localized column names from a
 * shared static vector, and renders that row as fixed-width detail text. Each parsing constructor
 * records facts about the session (bay-id support, shelf id, extended-shelf flag), runs one parse
 * path, then calls setDateTime and setKey. Retrieved alarms use parse(TL1Line). Autonomous reports
 * are routed by output code to parseAutonomousAlarm or parseAutonomousEvent. Release checks on the
 * session choose which extra cells are filled and shown, and a DGN string yields the source shelf,
 * correlation and alarm id.
 */
package com.jalnovel.optical.viking.alarms.active;

import com.jalnovel.optical.cpl.CPL;
import com.jalnovel.optical.cpl.CPLRelease;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.alarms.consolidated.ConsolidatedAlarmsModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.alarms.AlarmsAdapter;
import com.jalnovel.tnui.app.alarms.SeverityCell;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.Vector;

@SuppressWarnings("serial")
public class VikingAlarm extends TL1Event
{

	/**
	 * This is only the initial capacity of fieldsVector; getFields adds 35 names and the vector
	 * grows to hold them.
	 */
	public static final int FIELDS = 23;

	protected static final int AIDTYPEINDEX = 9;

	/**
	 * Localized column names shared by every instance. Each *_IDX constant is a position in this
	 * vector, so getField(i) yields the table key under which that column's cell is stored.
	 */
	public static Vector fieldsVector = new Vector(FIELDS);

	protected Vector tokens;

	/**
	 * Positions 0 to 20 follow the order in which getFields appends names, so reordering those
	 * calls changes which cell every constant reaches.
	 */
	public static final int UNIT_IDX = 0;

	public static final int CLASS_IDX = 1;

	public static final int SEVERITY_IDX = 2;

	public static final int CONDITION_IDX = 3;

	public static final int SERVICE_IDX = 4;

	public static final int DATE_IDX = 5;

	public static final int TIME_IDX = 6;

	public static final int LOCATION_IDX = 7;

	public static final int DIRECTION_IDX = 8;

	public static final int DESCRIPTION_IDX = 9;

	public static final int DATE_TIME_IDX = 10;

	public static final int KEY_IDX = 11;

	public static final int STATUS_IDX = 12;

	public static final int SOC_IDX = 13;

	public static final int YEAR_IDX = 14;

	public static final int EVENTTYPE_IDX = 15;

	public static final int MODE_IDX = 16;

	public static final int PROBCAUSE_IDX = 17;

	public static final int SRC_SHELF_IDX = 18;

	public static final int CORRELATION_IDX = 19;

	public static final int ALARM_ID_IDX = 20;

	public static final String DGNTYPE = "DGNTYPE";

	public static final String BAYNUM = "BAYNUM";

	public static final String SHELFNUM = "PHYSSHELF";

	public static final String FIC = "FIC";

	public static final String SUBNET = "SUBNETNAME";

	public static final String CLFI = "CLFI";

	public static final String CARDTYPE = "CARDTYPE";

    public static final String WAVELENGTH = "WAVELENGTH";
    public static final String SIGLAYER = "SIGLAYER";

	/**
	 * BAYNUM_IDX and SHELFNUM_IDX share position 21: the parsers store either the bay number or
	 * the combined bay-shelf text in that one cell.
	 */
	public static final int BAYNUM_IDX = 21;

	public static final int SHELFNUM_IDX = 21;

	public static final int FIC_IDX = 22;
	
	public static final int SUBNET_IDX = 23;

	public static final int CARDTYPE_IDX = 24;

	public static final int CLEAR_TIME_IDX = 25;
	
	public static final int COMBINE_DATE_TIME_IDX = 26;
	
	public static final int CORRELATION_DGN_IDX = 27;
	
	public static final int WAVELENGTH_IDX = 28;
    public static final int SIGLAYER_IDX = 29;

	/**
	 * Position 30 holds the layer name and has no constant here; CLFI through NAME occupy
	 * positions 31 to 34.
	 */
	public static final int CLFI_IDX = 31;
	public static final int ADDITIONALINFO_IDX = 32;
	public static final int DOCUMENTATION_ID_IDX = 33;

	public static final int NAME_IDX = 34;

	/**
	 * Block numbers of the TL1 line in which named items are looked up: block 2 for retrieved
	 * alarms, block 4 for autonomous reports (YEAR_AUT_IDX, BAY_FIC_IDX and the *_DBCHG
	 * constants).
	 */
	public static final int DGNTYPE_BLOCK_IDX = 2;

	public static final int EVN_DGNTYPE_BLOCK_IDX = 3;

	public static final int BAYNUM_BLOCK_IDX = 2;

	public static final int SHELFNUM_BLOCK_IDX = 2;

	public static final int FIC_BLOCK_IDX = 2;

	public static final int SUBNET_BLOCK_IDX = 2;

	public static final int CLFI_BLOCK_IDX = 2;

	public static final int CARDTYPE_BLOCK_IDX = 2;

    public static final int WAVELENGTH_BLOCK_IDX = 2;
    public static final int WAVELENGTH_BLOCK_IDX_DBCHG = 4;
    public static final int SIGLAYER_BLOCK_IDX = 2;
    public static final int SIGLAYER_BLOCK_IDX_DBCHG = 4;

	public static final int CORRELATION_BLOCK_IDX = 3;

	public static final int YEAR_AUT_IDX = 4;

	public static final int BAY_FIC_IDX = 4;

	public static final int BAY_FIC_IDX_ATAG = 5;

	public static final int YEAR_ALM_IDX = 2;

	public static final int SUBTYPE_IDX = 0;

	public static final int YEAR_REL5 = 5;

	public static final int YEAR_REL5_ENV_IDX = 3;

	public static final String ALM_ID = "almId";

	/**
	 * Width that rightJustify pads each label to. COL_SEPERATION below is the width formatSpacing
	 * pads the first value on a line to, so the second label on each detail line starts in the
	 * same column.
	 */
	protected static int COL_WIDTH = 15;

	protected static int COL_SEPERATION = 23;

	protected static String ENVIRONMENTAL = "ENV";

	protected static String PROBCAUSE_NOT_AVAILABLE = "-";

	/**
	 * These fallback texts are looked up from VikingAlarmsAdapter.resources once, when the class
	 * is initialized.
	 */
	protected static String SERVICE_NOT_AVAILABLE = 
		VikingAlarmsAdapter.resources.getStringSafely("Alarms.service.na");

	protected static String LOCATION_NOT_AVAILABLE = 
		VikingAlarmsAdapter.resources.getStringSafely("Alarms.loc.na");

	protected static String DIRECTION_NOT_AVAILABLE = 
		VikingAlarmsAdapter.resources.getStringSafely("Alarms.dir.null");

	protected static String PORT_MODE_NOT_AVAILABLE = 
		VikingAlarmsAdapter.resources.getStringSafely("Alarms.portmode.unknown");

	protected static String VALUE_NOT_AVAILABLE = "-";

	protected static String COLON_STR = ":";

	/**
	 * The unit AID exactly as received, saved by parseDSM before display formatting.
	 * getSlotfromRawUnit and getPortfromRawUnit split this value, so it must be set before they
	 * run.
	 */
	private String rawUnit;
	
	/**
	 * When false, parseDSM replaces the shelf id in each AID with sessionShelfId.
	 */
	private boolean tl1IncludesShelfId = true;
	
	/**
	 * Stays Integer.MAX_VALUE when the session is not a Viking, and parseDSM then stamps that
	 * value on AIDs that lack a shelf id.
	 */
	private int sessionShelfId = Integer.MAX_VALUE;
	
	/**
	 * Last source shelf derived from a DGN string. parseSRCInternalShelf returns this unchanged
	 * when the DGN text is too short or not numeric, so it holds Integer.MAX_VALUE until a
	 * derivation succeeds.
	 */
	protected int shelfId = Integer.MAX_VALUE;
	
	public ConsolidatedAlarmsModel consolidateAlarmsModel;
	
	private Session mySession;
	
	public static final String EMPTY_STRING = "";
	
	protected Viking viking;
	
	public Viking product = null;

	/**
	 * Captured from the session in each constructor. It decides whether parsed AIDs get the bay id
	 * appended and how the raw AID is split into slot and port.
	 */
	protected boolean bayIdSupport = false;

	/**
	 * Scratch values that divideUnitDetails, getSlotfromRawUnit and getPortfromRawUnit write for
	 * the detail text. They are not reset between calls, so a shorter AID can leave earlier values
	 * in place.
	 */
	protected String type = EMPTY_STRING;

	protected String logicalShelf = EMPTY_STRING;

	protected String slot = EMPTY_STRING;

	protected String port = EMPTY_STRING;

	private String STRING_ZERO = "0";

	/**
	 * Set by initExtendedShelf. When true, parseSrcShelf maps the internal shelf number through
	 * externalShelfConverstion.
	 */
	private boolean isExtendedShelf = false;
	
	private String ENABLE = "ENABLE";
	
	/**
	 * The constructor that is used by Session to contruct an empty
	 * AlarmsTableModel prior to initialization. Session may need
	 * to use the getFields method in this case.
	 * @param session a Session this AlarmsTableModel belongs to;
	 * can be null
	 * 
	 * @deprecated 
	 *     VikingAlarm(Session, boolean) should be used instead
	 */
	@Deprecated
	public VikingAlarm(Session session)
	{
		// The deprecated forms pass false, so parseDSM stamps the session's shelf id on every AID
		// they parse.
		this(session, false);
	}

	/**
	 * The constructor that is used by Session to contruct an empty
	 * AlarmsTableModel prior to initialization. Session may need
	 * to use the getFields method in this case.
	 * @param session a Session this AlarmsTableModel belongs to;
	 * can be null
	 * @param theTL1IncludesShelfId Indicates whether the shelf ID is embedded
   *        in any TL1 that was used to populate an instance of this class.
	 */
	public VikingAlarm(Session session, boolean theTL1IncludesShelfId)
	{				
		// Every constructor hands the shared column names to TL1Event first, which fills
		// fieldsVector on the first construction. The session must be null or a Viking, since the
		// cast below accepts nothing else.
		super(getFields ());
   	mySession = session;
   	viking = (Viking)session;
	if (viking != null) {
		bayIdSupport = viking.isBayIDSupported();
	}
		this.tl1IncludesShelfId = theTL1IncludesShelfId;
		
		// Save this now in case we need it later and
		// the state of the session changes in between.
		if (session != null && session instanceof Viking)
		{
			sessionShelfId = ((Viking)session).getShelfID();
		}
		// Reads the session's member shelves; with a null session the flag stays false.
		initExtendedShelf(session);
	}

	/**
	 * Constructor.
	 * 
	 * @param sess
	 *          the session this AlarmsTableModel belongs to can be null.
	 * @param line
	 *          a TL1Line to parse. Must not be null.
	 * @deprecated 
	 *     VikingAlarm(Session,TL1Line,boolean) should be used instead
	 */
	@Deprecated
	public VikingAlarm(Session sess, TL1Line line)
	{
		this(sess, line, false);
	}

	/**
	 * Constructor.
	 * 
	 * @param sess
	 *          the session this AlarmsTableModel belongs to can be null.
	 * @param line
	 *          a TL1Line to parse. Must not be null.
	 * @param theTL1IncludesShelfId Indicates whether the shelf ID is embedded
   *        in any TL1 that was used to populate an instance of this class.
	 */
	public VikingAlarm(Session sess, TL1Line line, boolean theTL1IncludesShelfId)
	{
		super(getFields ());
      	mySession = sess;
      	viking = (Viking)sess;
    	if (viking != null) {
			bayIdSupport = viking.isBayIDSupported();
		}
	  	this.tl1IncludesShelfId = theTL1IncludesShelfId;
	  
	  	// Save this now in case we need it later and
		// the state of the session changes in between.
	  	if (sess != null && sess instanceof Viking)
	  	{
	  		sessionShelfId = ((Viking)sess).getShelfID();
	  	}
		initExtendedShelf(sess);
		
		// Parsing must come first: setDateTime combines the year, date and time cells it fills,
		// and setKey caches a key built from its unit, description and condition cells.
		parse (line);

	 	// combine date time in same format
		setDateTime();
		// set the key after the date time has been set. 
		setKey();
	}

	/**
	 * Constructor.
	 * 
	 * @param sess
	 *          the session this AlarmsTableModel belongs to can be null.
	 * @param line
	 *          a TL1Line to parse. Must not be null.
	 * @param outputCode
	 *          the output code of the TL1Line
	 * @deprecated 
	 *     VikingAlarm(Session,TL1Line,String,boolean) should be used instead
	 */
	@Deprecated
	public VikingAlarm(Session sess, TL1Line line, String outputCode)
	{
		this(sess, line, outputCode, false);
	}

	/**
	 * Constructor.
	 * 
	 * @param sess
	 *          the session this AlarmsTableModel belongs to can be null.
	 * @param line
	 *          a TL1Line to parse. Must not be null.
	 * @param outputCode
	 *          the output code of the TL1Line
	 * @param theTL1IncludesShelfId Indicates whether the shelf ID is embedded
   *        in any TL1 that was used to populate an instance of this class.
	 */
	public VikingAlarm(Session sess, TL1Line line, String outputCode, boolean theTL1IncludesShelfId)
	{		
		super(getFields ());
		mySession = sess;
		viking = (Viking)sess;
		if (viking != null) {
			bayIdSupport = viking.isBayIDSupported();
		}
		this.tl1IncludesShelfId = theTL1IncludesShelfId;
		
		// Save this now in case we need it later and
		// the state of the session changes in between.
		if (sess != null && sess instanceof Viking)
		{
			sessionShelfId = ((Viking)sess).getShelfID();
		}
		initExtendedShelf(sess);
		
		// Routes on the output code: if characters 5 to 7 read ALM, the autonomous alarm layout is
		// used; anything else uses the autonomous event layout.
		parse (line, outputCode);

		// combine date time in same format
		setDateTime();
		// set the key after the date time has been set. 
		setKey();
	}

	/**
	 * Constructor.
	 * 
	 * @param sess
	 *          the session this AlarmsTableModel belongs to can be null.
	 * @param line
	 *          a TL1Line to parse. Must not be null.
	 * @param consolidateAlarmsModel
	 *          the consolidated alarms model.
	 * @deprecated 
	 *     VikingAlarm(Session,TL1Line,ConsolidatedAlarmsModel,boolean) 
	 *     should be used instead
	 */
	@Deprecated
	public VikingAlarm(Session sess, TL1Line line, ConsolidatedAlarmsModel consolidateAlarmsModel)
	{
		this(sess, line, consolidateAlarmsModel, false);
	}

	/**
	 * Constructor.
	 * 
	 * @param sess
	 *          the session this AlarmsTableModel belongs to can be null.
	 * @param line
	 *          a TL1Line to parse. Must not be null.
	 * @param consolidateAlarmsModel
	 *          the consolidated alarms model.
	 * @param theTL1IncludesShelfId Indicates whether the shelf ID is embedded
   *        in any TL1 that was used to populate an instance of this class.
	 */
	public VikingAlarm(Session sess, TL1Line line, ConsolidatedAlarmsModel consolidateAlarmsModel, boolean theTL1IncludesShelfId)
	{
		super(getFields ());
		mySession = sess;
		viking = (Viking)sess;
		if (viking != null) {
			bayIdSupport = viking.isBayIDSupported();
		}
		this.tl1IncludesShelfId = theTL1IncludesShelfId;
		
		// Save this now in case we need it later and
		// the state of the session changes in between.
		if (sess != null && sess instanceof Viking)
		{
			sessionShelfId = ((Viking)sess).getShelfID();
		}

		this.consolidateAlarmsModel = consolidateAlarmsModel; 
		initExtendedShelf(sess);
		// Uses the retrieved-alarm layout, the same as the constructor without a model.
		parse (line);

		// combine date time in same format
		setDateTime();
		// set the key after the date time has been set.
		setKey();
	}

	/**
	 * Returns null until a parse has run through parseDSM.
	 */
	public String getRawUnit ()
	{
		return rawUnit;
	}

	/**
	 * Maps a TL1 notification code to the resource key that the SeverityCell stores. CR, MJ and MN
	 * keep their own keys, NA and SC both become Alarms.WN, CL becomes Alarms.CL (which
	 * setDateTime checks to recognize cleared reports), TC becomes Alarms.LOG, and an empty code
	 * becomes Alarms.NS. Matching ignores case. Any other code is returned unchanged. A null code
	 * throws, and the parse steps catch that.
	 */
	protected String formatSeverity (String severity)
	{
		if ( severity.equalsIgnoreCase("CR") ) {
			return "Alarms.CR";
		}
		if ( severity.equalsIgnoreCase("MJ") ) {
			return "Alarms.MJ";
		}
		if ( severity.equalsIgnoreCase("MN") ) {
			return "Alarms.MN";
		}
		if ( severity.equalsIgnoreCase("NA") ) {
			return "Alarms.WN";
		}
		if ( severity.equalsIgnoreCase("SC") ) {
			return "Alarms.WN";
		}
		if ( severity.equalsIgnoreCase("CL") ) {
			return "Alarms.CL";
		}
		if ( severity.equalsIgnoreCase("TC") ) {
			return "Alarms.LOG";
		}
		if ( severity.equalsIgnoreCase("") ) {
			return "Alarms.NS";
		}
		return severity;
	}

  /**
   * Pads the line with trailing spaces up to the given width.
   */
  public static String formatSpacing(String line, int width) {
      // Appends one space per missing column, so formatSpacing("MJ", 5) gives MJ followed by three
      // spaces. A line already at or past the width is returned whole, never cut, and a null line
      // throws.
      int length = line.length();
      for (int i = width; i > length; i--) {
        line += " ";
      }
      return line;
  }

	/**
	 * Looks up Alarms.aidType.<lowercased s>. Any failure, including a null s, falls back to s
	 * itself. Because it takes a String, it overloads Object.getClass() rather than replacing it.
	 */
	protected String getClass (String s)
	{
		try
		{
			return VikingAlarmsAdapter.resources.getString ("Alarms.aidType." + s
					.toLowerCase ());
		}
		catch (Throwable excp)
		{
			return s;
		}
	}

	/**
	 * A null or empty direction maps to the Alarms.dir.null text; any other value is lowercased
	 * into an Alarms.dir.* key. When the lookup throws, the input is returned unchanged.
	 */
	protected String getDirection (String s)
	{
		try
		{
			if (s == null || s.length () == 0)
			{
				return VikingAlarmsAdapter.resources
					.getString ("Alarms.dir.null");
			}
			else
			{
				return VikingAlarmsAdapter.resources.getString ("Alarms.dir." + s
						.toLowerCase ());
			}
		}
		catch (Exception excp)
		{
			return s;
		}
	}

	/**
	 * We build the string here dynamically so that we can include stuff
	 * provisionally based on the current Viking release.
	 */
	@Override
	public String getEventDetail ()
	{
		// The text is built only while eventDetail is the same object as the empty literal, then
		// stored there so later calls return it. getConsolidatedEventDetail writes the same field,
		// after which this method returns that text instead.
		if (eventDetail == "")
		{
			StringBuffer temp = new StringBuffer();
			// The newer layout applies when the release is at least 5 with a subrelease of at
			// least 90, or the release is at least 7. For example, 6.95 and 7.0 pass, 6.10 does
			// not, and a null viking takes the older layout. The parsers use the same test, so the
			// cells shown here match the cells filled there.
			if (viking != null && ((viking.getRelease() >= 5 && viking.getSubRelease() >= 90) || 
			        (viking.getRelease() >= 7 && viking.getSubRelease() >= 0))) {
				
				temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.aidtype"), COL_WIDTH));
				// Each detail line pairs a label right-justified to COL_WIDTH with a value padded
				// to COL_SEPERATION, then a second label and its value, then a newline.
				temp.append(formatSpacing((String)getValue(getField(CLASS_IDX)), COL_SEPERATION));
			} else {

				temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.aid") + ", " + 
			               AlarmsAdapter.resources.getString("Alarms.alarmData.aidtype"), COL_WIDTH));

				temp.append(formatSpacing(getValue(getField(UNIT_IDX)) +", "+ (String)getValue(getField(CLASS_IDX)), COL_SEPERATION));				
			}
			
			temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.ntfcncde"), COL_WIDTH));
			// The severity cell's text is looked up again under Alarms.severity.*, falling back to
			// the cell text when that lookup fails.
			temp.append(getSeverity (getValue (getField (SEVERITY_IDX)).toString ()));
			temp.append('\n');

			temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.locn"), COL_WIDTH));

			String locn = (String)getValue(getField(LOCATION_IDX));
			temp.append(formatSpacing(getLocation (locn), COL_SEPERATION));

			temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.srveff"), COL_WIDTH));
			String service = (String)getValue(getField(SERVICE_IDX));
	         // An empty or missing service effect prints the Alarms.service.na text instead of
	         // going through getService.
	         if (service == null || 
	             service.length() == 0)
	         {
	           temp.append(VikingAlarmsAdapter.resources.getStringSafely("Alarms.service.na"));
	         }
	         else
	         {
	           temp.append(getService (service));
	         }
    		 temp.append('\n');			
			temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.dirn"), COL_WIDTH));
			
			
			String dirn = (String)getValue(getField(DIRECTION_IDX));			
			temp.append(formatSpacing(getDirection (dirn), COL_SEPERATION));

			temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.ocrdate") + ", " + 
						AlarmsAdapter.resources.getString("Alarms.alarmData.ocrtime"), COL_WIDTH));

			// The year is read straight from the table, and the date and time through getValue;
			// the time already has colons from setDateTime.
			temp.append((String)table.get(getField(YEAR_IDX))+"-"+getValue(getField(DATE_IDX)) +", "+ getValue(getField(TIME_IDX)));
			temp.append('\n');
			
			if (viking != null && ((viking.getRelease() >= 5 && viking.getSubRelease() >= 90) || 
		                (viking.getRelease() >= 7 && viking.getSubRelease() >= 0))) {
				// Splits the display AID into type and logical shelf for the lines below. Slot and
				// port are then recomputed from the raw AID by getSlotfromRawUnit and
				// getPortfromRawUnit, which overwrite those fields whenever the raw AID has enough
				// segments.
				divideUnitDetails(getValue (getField (UNIT_IDX)).toString());
				
				temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.type"),COL_WIDTH));
				
				temp.append(formatSpacing(type, COL_SEPERATION));
				
				temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.cardtype"), COL_WIDTH));
				
				temp.append((String)getValue(getField(CARDTYPE_IDX)));
				temp.append('\n');
				
				temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.baynum"), COL_WIDTH));
				
				temp.append(formatSpacing((String)getValue(getField(BAYNUM_IDX)), COL_SEPERATION));
				
				temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.logicalshelf"), COL_WIDTH));
				
				temp.append(logicalShelf);
				
				temp.append('\n');
				
				temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.slot"), COL_WIDTH));
				
				temp.append(formatSpacing(getSlotfromRawUnit(), COL_SEPERATION));
				
				temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.port"), COL_WIDTH));
				
				temp.append(getPortfromRawUnit());
				
				temp.append('\n');

				temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.subnetname"), COL_WIDTH));
				
				temp.append((String)table.get(getField(SUBNET_IDX)));
				
				temp.append('\n');

				temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.fic"), COL_WIDTH));
				
				temp.append((String)table.get(getField(FIC_IDX)));
				
				temp.append('\n');
			} else {
			
                // Older releases show only the bay number and FIC in this section.
                temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.baynum"), COL_WIDTH));
                
                temp.append(formatSpacing((String)getValue(getField(BAYNUM_IDX)), COL_SEPERATION));

                temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.fic"), COL_WIDTH));
				
                temp.append((String)table.get(getField(FIC_IDX)));
				
				temp.append('\n');
			}
			
			temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.condtype"), COL_WIDTH));
			
			temp.append(formatSpacing ( (String)getValue (getField (CONDITION_IDX)), COL_SEPERATION));

		    temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.portmode"), COL_WIDTH));

	        String portmode = (String)getValue (getField (MODE_IDX));
	        // A missing port mode prints the unknown text; the parsers normally store the
	        // Alarms.portmode.na text rather than leave this cell empty.
	        if (portmode == null || portmode.length() == 0)
	        {
	           temp.append(VikingAlarmsAdapter.resources.getStringSafely("Alarms.portmode.unknown"));
	        }
	        else
	        {
                 temp.append((String)table.get(getField(MODE_IDX)));
	        }
	        		
		    temp.append('\n');

	        temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.clfi"), COL_WIDTH));
			
			String clfi = (String)getValue(getField(CLFI_IDX));
			
			
	        if (clfi == null || 
	             clfi.length() == 0)
	        {
	           temp.append(VikingAlarmsAdapter.resources.getStringSafely("Alarms.portmode.unknown"));
	        }
	        else
	        {
                temp.append((String)table.get(getField(CLFI_IDX)));
	        }
	        
            temp.append('\n');
			
			temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.additionalinfo"), COL_WIDTH));
			
			String additionalInfo = (String)getValue(getField(ADDITIONALINFO_IDX));
			
			
	         if (additionalInfo == null || 
	             additionalInfo.length() == 0)
	         {
	           temp.append(VikingAlarmsAdapter.resources.getStringSafely("Alarms.portmode.unknown"));
	         }
	         else
	         {
                 temp.append((String)table.get(getField(ADDITIONALINFO_IDX)));
			}
			
			 temp.append('\n');
			
            // Wavelength is shown only for the newer releases, which are the only ones whose
            // parsers fill WAVELENGTH_IDX.
            if (viking != null && ((viking.getRelease() >= 5 && viking.getSubRelease() >= 90) || 
                    (viking.getRelease() >= 7 && viking.getSubRelease() >= 0))) {
				temp.append(rightJustify(VikingAlarmsAdapter.resources.getStringSafely("Alarms.alarmData.wavelength"), COL_WIDTH));
				
				temp.append((String)getValue(getField(WAVELENGTH_IDX)));
				
				temp.append('\n');
			}

			temp.append(rightJustify(VikingAlarmsAdapter.resources.getStringSafely("Alarms.alarmData.docid"), COL_WIDTH));
			
			// The documentation id is the alarm id taken from the DGN string. It is empty when the
			// DGN has no dash, and absent when reading the DGN failed.
			if(getValue(getField(DOCUMENTATION_ID_IDX)) != null) {
    			
    			temp.append(getValue(getField(DOCUMENTATION_ID_IDX)).toString());
			}
			else {
				temp.append(VALUE_NOT_AVAILABLE);
			}
			
			temp.append('\n');
			
			temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.conddescr"), COL_WIDTH));
			
			// The description cell must be present here, since toString is called on it directly.
			temp.append(getValue(getField(DESCRIPTION_IDX)).toString());
			
			temp.append('\n');
			
			temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.name"), COL_WIDTH));
			
			String name = (String)getValue(getField(NAME_IDX));
			
			
	         if (name == null || name.length() == 0)
	         {
	           temp.append(VikingAlarmsAdapter.resources.getStringSafely("Alarms.name.na"));
	         }
	         else
	         {
	           temp.append(name.toString());
	         }
	         
	         temp.append('\n');
             
	         temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.signal"), COL_WIDTH));
			
			// SIGLAYER holds the signal and the layer joined by a colon: a stored X:Y prints X on
			// the signal line and Y on the layer line. An empty value prints the not-available
			// text on both lines. A value without a colon leaves only signalStr[0], so
			// signalStr[1] throws.
			String siglayer = (String)getValue(getField(SIGLAYER_IDX));
			        
	         if (siglayer == null || siglayer.length() == 0)
	         {
	           temp.append(VikingAlarmsAdapter.resources.getStringSafely("Alarms.signallayer.na"));
	           temp.append('\n');
	           temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.layer"), COL_WIDTH));
	           temp.append(VikingAlarmsAdapter.resources.getStringSafely("Alarms.signallayer.na"));
	         }
	         else
	         {
	             String[] signalStr = siglayer.split(COLON_STR);
	             temp.append(signalStr[0]);
	             temp.append('\n');
	             temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.layer"), COL_WIDTH));
	             temp.append(signalStr[1]);
	         }
	         
			eventDetail = temp.toString ();
		}
		return eventDetail;
	}

	/**
	 * This method does what it says in the name...nothing more, nothing less.
	 * 
	 * @param index
	 *          the index that will be fetched in fields.
	 * @return the String at index in fields.
	 */
	public static String getField (int index)
	{
		// Maps a column constant to its localized name, which is the key of that cell; the call
		// also fills fieldsVector on first use. Any index of 35 or more throws, since only 35
		// names are added.
		return (String) getFields ().elementAt (index);
	}

	/**
	 * Return a Vector of localized fields' names for this AlarmsTableModel.
	 */
	public static Vector getFields ()
	{
		// Filled once, while the vector is empty. The order of the addElement calls below is the
		// contract behind every *_IDX constant.
		if (fieldsVector.size () == 0)
		{
			fieldsVector.addElement (AlarmsAdapter.resources
					.getString ("Alarms.alarmData.aid"));
			fieldsVector.addElement (AlarmsAdapter.resources
					.getString ("Alarms.alarmData.aidtype"));
			fieldsVector.addElement (AlarmsAdapter.resources
					.getString ("Alarms.alarmData.ntfcncde"));
			fieldsVector.addElement (AlarmsAdapter.resources
					.getString ("Alarms.alarmData.condtype"));
			fieldsVector.addElement (AlarmsAdapter.resources
					.getString ("Alarms.alarmData.srveff"));
			fieldsVector.addElement (AlarmsAdapter.resources
					.getString ("Alarms.alarmData.ocrdate"));
			fieldsVector.addElement (AlarmsAdapter.resources
					.getString ("Alarms.alarmData.ocrtime"));
			fieldsVector.addElement (AlarmsAdapter.resources
					.getString ("Alarms.alarmData.locn"));
			fieldsVector.addElement (AlarmsAdapter.resources
					.getString ("Alarms.alarmData.dirn"));
			fieldsVector.addElement (AlarmsAdapter.resources
					.getString ("Alarms.alarmData.conddescr"));
			fieldsVector.addElement (AlarmsAdapter.resources
					.getString ("Alarms.alarmTable.dateTimeRaise"));
			fieldsVector.addElement (VikingAlarmsAdapter.resources
					.getString ("Alarms.alarmTable.key"));
			fieldsVector.addElement (VikingAlarmsAdapter.resources
					.getString ("Alarms.alarmTable.activeStatus"));
			fieldsVector.addElement (AlarmsAdapter.resources
					.getString ("Alarms.alarmData.NetWElement"));
			fieldsVector.addElement (AlarmsAdapter.resources
					.getString ("Alarms.alarmData.year"));
			fieldsVector.addElement (AlarmsAdapter.resources
					.getString ("Alarms.alarmData.eventtype"));
			fieldsVector.addElement (AlarmsAdapter.resources
					.getString ("Alarms.alarmData.portmode"));
			fieldsVector.addElement (AlarmsAdapter.resources
					.getString ("Alarms.alarmData.probcause"));
			fieldsVector.addElement (VikingAlarmsAdapter.resources
					.getString ("Alarms.alarmTable.sourceShelf"));
			fieldsVector.addElement (VikingAlarmsAdapter.resources
					.getString ("Alarms.alarmTable.correlation"));
			fieldsVector.addElement (VikingAlarmsAdapter.resources
					//alarm Id
					.getString ("Alarms.alarmData.alarmid"));
			fieldsVector.addElement (AlarmsAdapter.resources
					.getString ("Alarms.alarmData.baynum"));
			fieldsVector.addElement (AlarmsAdapter.resources
					.getString ("Alarms.alarmData.fic"));
			fieldsVector.addElement (AlarmsAdapter.resources
					.getString ("Alarms.alarmData.subnetname"));
			fieldsVector.addElement (AlarmsAdapter.resources
					.getString ("Alarms.alarmData.cardtype"));
			fieldsVector.addElement (AlarmsAdapter.resources
					.getString ("Alarms.alarmData.clearTime"));
			fieldsVector.addElement (AlarmsAdapter.resources
					.getStringSafely ("Alarms.alarmTable.dateTime"));			
			fieldsVector.addElement (VikingAlarmsAdapter.resources
					.getStringSafely ("Alarms.alarmTable.correlationWithDGN"));
			fieldsVector.addElement (VikingAlarmsAdapter.resources
					.getStringSafely ("Alarms.alarmData.wavelength"));
			fieldsVector.addElement (VikingAlarmsAdapter.resources
                    .getStringSafely ("Alarms.alarmData.signal"));
			fieldsVector.addElement (VikingAlarmsAdapter.resources
                    .getStringSafely ("Alarms.alarmData.layer"));
			fieldsVector.addElement (AlarmsAdapter.resources
					.getString ("Alarms.alarmData.clfi"));
			fieldsVector.addElement (AlarmsAdapter.resources
					.getString ("Alarms.alarmData.additionalinfo"));
			fieldsVector.addElement (AlarmsAdapter.resources
					.getString ("Alarms.alarmData.docid"));
			fieldsVector.addElement (AlarmsAdapter.resources
					.getString ("Alarms.alarmData.name"));
		}
		return fieldsVector;
	}

	/**
	 * Return the 'key' of this AlarmsTableModel.
	 * <p>
	 * <b>The key is the unit AID (without any parenthesized suffix)
	 * followed by the description and the condition type.</b>
	 */
	@Override
	public String getKey ()
	{

		// Computed once and cached in key. Everything from the first '(' on is dropped, so a unit
		// A-1(B) keys as A-1. The description and the condition are then appended with no
		// separator. A null unit cell throws, and a missing description or condition is
		// concatenated as the text null.
		if (key == null)
		{

			String AID = null;
			AID = (String)table.get (getField (UNIT_IDX));
			if (AID.contains("("))
			{
				AID = AID.substring(0, AID.indexOf('('));
				key = AID + (String)table.get (getField (DESCRIPTION_IDX)) + (String)table.get (getField (CONDITION_IDX));
			}
			else
			   key = AID + (String)table.get (getField (DESCRIPTION_IDX)) + (String)table.get (getField (CONDITION_IDX));
		}
		return key;
	}

	/**
	 * Follows the same pattern as getDirection, under Alarms.loc.*. The parsers already store
	 * translated text, and the detail methods pass it through here again, falling back to the
	 * stored text when this second lookup throws.
	 */
	protected String getLocation (String s)
	{
		try
		{
			if (s == null || s.length () == 0)
			{
				return VikingAlarmsAdapter.resources.getString ("Alarms.loc.na");
			}
			else
			{
				return VikingAlarmsAdapter.resources.getString ("Alarms.loc." + s
						.toLowerCase ());
			}
		}
		catch (Exception excp)
		{
			return s;
		}
	}

	/**
	 * Returns characters 5 to 7 of the output code. A null or shorter code yields null, and
	 * parse(TL1Line, String) then throws on equals.
	 */
	protected String getOutputType (String outputCode)
	{
		try
		{
			return outputCode.substring (5, 8);
		}
		catch (Throwable excp)
		{
			return null;
		}
	}

	/**
	 * Resolves the service effect under a lowercased Alarms.service.* key; on failure it returns
	 * the code as given.
	 */
	private String getService (String s)
	{
		try
		{
			return VikingAlarmsAdapter.resources.getString ("Alarms.service." + s
					.toLowerCase ());
		}
		catch (Exception excp)
		{
			return s;
		}
	}

	/**
	 * Unlike the other lookups, the key is not lowercased here, and any Throwable falls back to s.
	 */
	protected String getSeverity (String s)
	{
		try {
			return AlarmsAdapter.resources.getString ("Alarms.severity." + s);
		}
		catch (Throwable excp)
		{
			return s;
		}
	}

	public boolean isActive ()
	{
		// Besides answering, this keeps TL1Event's deleted state in step: a true status calls
		// undelete and a false one calls delete. With no status stored yet, the alarm counts as
		// active and nothing is changed.
		Boolean activeStatus = (Boolean) table.get (getField(STATUS_IDX));
		if (activeStatus == null)
			return true;
		else if (activeStatus.booleanValue ())
		{
			undelete ();
			return true;
		}
		else
		{
			delete ();
			return false;
		}
	}

	/**
	 * Return true if this alarm represents a threshold crossing condition,
	 * i.e. its severity is logged and its condition type starts with "T-".
	 */
	public boolean isTCA ()
	{
		// Both the severity cell and the condition cell must be present; a missing one throws.
		SeverityCell severity = (SeverityCell) getValue (getField (SEVERITY_IDX));
		String condition = (String) getValue (getField(CONDITION_IDX));
		if (severity.isLogged () && condition.startsWith ("T-"))
		{
			return true;
		}
		return false;
	}

	public boolean isLogged ()
	{
		SeverityCell severity = (SeverityCell) getValue (getField (SEVERITY_IDX));
		if (severity.isLogged ())
		{
			return true;
		}
		return false;
	}

	/**
	 * Reads the retrieved-alarm layout. Block 0 holds the AID and AID type, block 1 holds the
	 * positional fields (severity, condition, service, date, time, location, direction, and the
	 * description at item 8), and block 2 holds the named items. Each field sits in its own try
	 * block, so a bad or missing item leaves only that cell unset or at a fallback, and parsing
	 * carries on.
	 */
	protected void parse (TL1Line line)
	{
	  	try
		{
	      	// With bay ids supported, the unit gets the bay id appended, plus the channel id when
	      	// a WAVELENGTH named item is present in block 2.
	      	if (bayIdSupport) {         	
	      		 String wavelength = line.getNamedItemValueFromBlock(WAVELENGTH, 2);
	      		 if ( wavelength !=null && !wavelength.isEmpty()){
	      			 putValue( getField (UNIT_IDX), getUnitDetailsWithBayIdChannelId(parseDSM(line.getItem ( 0, 0)), wavelength) );
	      		 }else{
	                putValue( getField(UNIT_IDX), getUnitDetailsWithBayId( parseDSM(line.getItem(0,0)) ) );      			 
	      		 }
	      	} else {
          		putValue (getField (UNIT_IDX), parseDSM(line.getItem (0, 0)));
	        }				
		} catch (RuntimeException e)
		{}

		try
		{
			putValue (getField(CLASS_IDX), line.getItem ( 0, 1));
		}
		catch (RuntimeException e)
		{}

		try
		{
			putValue (getField (SEVERITY_IDX), new SeverityCell (formatSeverity (line.getItem ( 1,0))));
		}
		catch (RuntimeException e)
		{}

		try
		{
			putValue (getField (CONDITION_IDX), line.getItem ( 1,1));
		}
		catch (RuntimeException e)
		{}

		try
		{
			// A notification code of NA stores - as the service effect instead of item 2.
			if (line.getItem ( 1,0).equals("NA")) {
				putValue (getField (SERVICE_IDX), VALUE_NOT_AVAILABLE);
			} else {
				putValue (getField (SERVICE_IDX), line.getItem ( 1,2));
			}
		}
		catch (RuntimeException e)
		{}

		try {
			// The empty-year fallback applies only when the lookup throws, not when it returns
			// null.
			putValue (getField (YEAR_IDX), line.getNamedItemValueFromBlock("YEAR", YEAR_ALM_IDX));		
		} catch (RuntimeException e) {
			putValue (getField (YEAR_IDX), "");
		}
		
		try {
			String mode = line.getNamedItemValueFromBlock("MODE", YEAR_ALM_IDX);		
		  	if (mode != null) {
		  		putValue (getField (MODE_IDX), mode);
		  	} else {
		  		putValue (getField (MODE_IDX), VikingAlarmsAdapter.resources.getString("Alarms.portmode.na"));
		  	}
		} catch (RuntimeException e) {
		  	putValue (getField (MODE_IDX), VikingAlarmsAdapter.resources.getString("Alarms.portmode.na"));
		}

		try {
             // CLFI wins over LABEL; when neither is present, the Alarms.clfi.na text is stored.
             String clfi = line.getNamedItemValueFromBlock(CLFI, CLFI_BLOCK_IDX);
             String label = line.getNamedItemValueFromBlock("LABEL", CLFI_BLOCK_IDX);
	         if (clfi != null) {
	        	 putValue (getField (CLFI_IDX), clfi);
	         } else if (label != null) {
	        	 putValue (getField (CLFI_IDX), label);
             } else {
            	 putValue (getField (CLFI_IDX), VikingAlarmsAdapter.resources.getStringSafely("Alarms.clfi.na"));
             }
		} catch (RuntimeException e) {
            putValue (getField (CLFI_IDX), VikingAlarmsAdapter.resources.getStringSafely("Alarms.clfi.na"));

        }
		
		try {
             // Additional info falls back to the same Alarms.clfi.na text as CLFI.
             String additionalInfo = line.getNamedItemValueFromBlock("ADDITIONALINFO", CLFI_BLOCK_IDX);
	         if (additionalInfo != null) {
	         putValue (getField (ADDITIONALINFO_IDX), additionalInfo);
             } else {
            	 putValue (getField (ADDITIONALINFO_IDX), VikingAlarmsAdapter.resources.getStringSafely("Alarms.clfi.na"));
             }
		} catch (RuntimeException e) {
            putValue (getField (ADDITIONALINFO_IDX), VikingAlarmsAdapter.resources.getStringSafely("Alarms.clfi.na"));
        }
		
		try
		{
			putValue (getField (DATE_IDX), line.getItem ( 1,3));
		}
		catch (RuntimeException e)
		{}

		try
		{
			putValue (getField (TIME_IDX), line.getItem ( 1,4));
		}
		catch (RuntimeException e)
		{}

		// Newer releases store the bay and physical shelf combined in the bay cell, plus card type
		// and wavelength; older ones store only the bay number and FIC. A non-numeric bay or shelf
		// throws in parseBayNumber or parsePhysicalShelf and leaves the bay cell unset here,
		// whereas the autonomous parsers store - in that case.
		if (viking != null && ((viking.getRelease() >= 5 && viking.getSubRelease() >= 90) || 
                (viking.getRelease() >= 7 && viking.getSubRelease() >= 0))) {
			try {
				final String physicalBay = parseBayNumber(line.getNamedItemValueFromBlock(BAYNUM, BAYNUM_BLOCK_IDX));
				final String physicalShelf = parsePhysicalShelf(line.getNamedItemValueFromBlock(SHELFNUM, SHELFNUM_BLOCK_IDX));
				final String bayWithShelf = displayBayShelfCombination(physicalBay, physicalShelf);
				putValue(getField(BAYNUM_IDX), bayWithShelf);
			} catch (RuntimeException e) {
			}


            try {
            putValue (getField(FIC_IDX), parseFIC(line.getNamedItemValueFromBlock(FIC, FIC_BLOCK_IDX)));
            } catch (RuntimeException e) {}

            try {
            // Card type reuses parseFIC, which only turns null into -.
            putValue (getField(CARDTYPE_IDX), parseFIC(line.getNamedItemValueFromBlock(CARDTYPE, CARDTYPE_BLOCK_IDX)));
            } catch (RuntimeException e) {}

			try {
				// The wavelength cell holds the channel-id text for the WAVELENGTH item, not the
				// raw item.
				putValue (getField(WAVELENGTH_IDX), parseWavelengthWithChId(line.getNamedItemValueFromBlock(WAVELENGTH, WAVELENGTH_BLOCK_IDX)));
			} catch (RuntimeException e) {}
		} else {
			try {
			 putValue (getField(BAYNUM_IDX), parseBayNumber(line.getNamedItemValueFromBlock(BAYNUM, BAYNUM_BLOCK_IDX)));
			} catch (RuntimeException e) {
			}


            try {
    		putValue (getField(FIC_IDX), parseFIC(line.getNamedItemValueFromBlock(FIC, FIC_BLOCK_IDX)));
            } catch (RuntimeException e) {}

		}

		try
		{
			// Location and direction are stored already translated through the resource lookups.
			putValue (getField (LOCATION_IDX), getLocation (line.getItem ( 1, 5)));
		}
		catch (RuntimeException e)
		{}

		try
		{
			putValue (getField (DIRECTION_IDX), getDirection (line.getItem ( 1, 6)));
		}
		catch (RuntimeException e)
		{}

		try
		{
			// The description is item 8 of block 1 here, whereas autonomous reports carry it as
			// block 2 item 0.
			putValue (getField (DESCRIPTION_IDX), line.getItem ( 1, 8));
		}
		catch (RuntimeException e)
		{}

		try {
			// No probable cause is read from TL1; every parse path here stores -.
			putValue (getField (PROBCAUSE_IDX), PROBCAUSE_NOT_AVAILABLE);
		} catch (RuntimeException e) {
		}

		try 
		{
			// The DGNTYPE named item is read separately for each derived cell, so a failure in one
			// does not stop the others. parseSrcShelf casts the session to Viking, so a null
			// session throws here and leaves the source shelf unset.
			putValue (getField(SRC_SHELF_IDX), parseSrcShelf(line.getNamedItemValueFromBlock(DGNTYPE,DGNTYPE_BLOCK_IDX)));
		} catch (RuntimeException e)
		{
		}

		try 
		{
			putValue (getField(CORRELATION_IDX), parseCorrelation(line.getNamedItemValueFromBlock(DGNTYPE,DGNTYPE_BLOCK_IDX)));
		} catch (RuntimeException e)
		{
		}

		try 
		{
			putValue (getField(CORRELATION_DGN_IDX), line.getNamedItemValueFromBlock(DGNTYPE,DGNTYPE_BLOCK_IDX));
		} catch (RuntimeException e)
		{
		}

		try 
		{
			String alarmId = parseAlarmId(line.getNamedItemValueFromBlock(DGNTYPE,DGNTYPE_BLOCK_IDX));
			putValue (getField(ALARM_ID_IDX), alarmId);
			// The alarm id and the documentation id receive the same text: the part after the last
			// dash of the DGN string.
			putValue (getField(DOCUMENTATION_ID_IDX), alarmId);
		} catch (RuntimeException e)
		{
		}
		
		try
		{
			// The network-element column holds the session id; a null session throws and the cell
			// stays unset.
			putValue (getField (SOC_IDX), mySession.getId());
		}
		catch (RuntimeException e)
		{}

		try {
		    String sigLayer = line.getNamedItemValueFromBlock(SIGLAYER, SIGLAYER_BLOCK_IDX);
		    if (sigLayer != null) {
		        putValue (getField (SIGLAYER_IDX), sigLayer);
		    } else {
		        putValue (getField (SIGLAYER_IDX), EMPTY_STRING);
		    }
		} catch (RuntimeException e) {
		    putValue (getField (SIGLAYER_IDX), EMPTY_STRING);
		}

		try {
	           // Subnet falls back to - when it is absent or cannot be read.
	           String subnet = line.getNamedItemValueFromBlock(SUBNET, SUBNET_BLOCK_IDX);
	           if (subnet != null) {
	               putValue (getField(SUBNET_IDX), subnet);
	           } else {
	               putValue (getField(SUBNET_IDX), "-");
	           }
	       } catch (RuntimeException e) {
	              putValue (getField(SUBNET_IDX), "-");
	       }

		try {
			// NAME is read from block 2 like the other retrieved named items and falls back to the
			// Alarms.name.na text.
			String name = line.getNamedItemValueFromBlock("NAME", 2);
			if (name != null){
	             putValue (getField(NAME_IDX), name);
	           }
	           else {
	        	   putValue (getField(NAME_IDX), VikingAlarmsAdapter.resources.getString("Alarms.name.na"));
	           }
		}
		catch (RuntimeException e)
		{
    	 putValue (getField(NAME_IDX), VikingAlarmsAdapter.resources.getString("Alarms.name.na"));
		}
	}

	protected void parse (TL1Line line, String outputCode)
	{
		// A null or short outputCode makes getOutputType return null, and this equals call then
		// throws out of the constructor.
		if (getOutputType (outputCode).equals ("ALM"))
		{
			parseAutonomousAlarm(line, outputCode);
		}
		else
		{
			parseAutonomousEvent (line, outputCode);
		}
	}

	/**
	 * Parses an autonomous alarm report.
	 */
	public void parseAutonomousAlarm(TL1Line line, String outputCode)
	{
		// This local viking hides the field of the same name; both come from the session, so the
		// release checks below read the same object.
		Viking viking = null;
		if (mySession != null && mySession instanceof Viking)
		{
			viking = (Viking) mySession;
		}

		try
		{
	      	if (bayIdSupport) {         	
	         	 // Autonomous reports carry their named items in block 4, so the wavelength used
	         	 // for the unit's channel id is read there.
	         	 String wavelength = line.getNamedItemValueFromBlock(WAVELENGTH, WAVELENGTH_BLOCK_IDX_DBCHG);
	      		 if ( wavelength !=null && !wavelength.isEmpty()){
	      			 putValue( getField (UNIT_IDX), getUnitDetailsWithBayIdChannelId(parseDSM(line.getItem ( 0, 0)), wavelength) );
	      		 }else{
	                putValue( getField(UNIT_IDX), getUnitDetailsWithBayId( parseDSM(line.getItem(0,0)) ) );      			 
	      		 }
	      	} else {
          		putValue (getField (UNIT_IDX), parseDSM(line.getItem (0, 0)));
	        }
			
		} catch (RuntimeException e)
		{}

		try
		{
			// The AID type is the output code from character 9 on, not a TL1 item; a shorter code
			// throws and leaves the cell unset.
			putValue (getField(CLASS_IDX), outputCode.substring(9));
		}
		catch (RuntimeException e)
		{}

		try
		{
			putValue (getField (SEVERITY_IDX), new SeverityCell (formatSeverity (line.getItem ( 1,0))));
		}
		catch (RuntimeException e)
		{}

		try
		{
			putValue (getField (CONDITION_IDX), line.getItem ( 1,1));
		}
		catch (RuntimeException e)
		{}

		try
		{
			// Unlike the retrieved layout, the service effect is taken as is even for an NA
			// notification code.
			putValue (getField (SERVICE_IDX), line.getItem ( 1,2));
		}
		catch (RuntimeException e)
		{}

		try {
			putValue (getField (YEAR_IDX), line.getNamedItemValueFromBlock("YEAR", YEAR_AUT_IDX));		
		} catch (RuntimeException e) {
			putValue (getField (YEAR_IDX), EMPTY_STRING);
		}

		try {
			String mode = line.getNamedItemValueFromBlock("MODE", YEAR_AUT_IDX);		
		  	if (mode != null) {
		  		putValue (getField (MODE_IDX), mode);
		  	} else {
		  		putValue (getField (MODE_IDX), VikingAlarmsAdapter.resources.getString("Alarms.portmode.na"));
		  	}
		} catch (RuntimeException e) {
		  	putValue (getField (MODE_IDX), VikingAlarmsAdapter.resources.getString("Alarms.portmode.na"));
		}

		try {
             String clfi = line.getNamedItemValueFromBlock(CLFI, YEAR_AUT_IDX);
             String label = line.getNamedItemValueFromBlock("LABEL", YEAR_AUT_IDX);
	         if (clfi != null) {
	        	 putValue (getField (CLFI_IDX), clfi);
	         } else if (label != null) {
	        	 putValue (getField (CLFI_IDX), label);
             } else {
            	 putValue (getField (CLFI_IDX), VikingAlarmsAdapter.resources.getString("Alarms.clfi.na"));
             }
		} catch (RuntimeException e) {
            putValue (getField (CLFI_IDX), VikingAlarmsAdapter.resources.getString("Alarms.clfi.na"));
        }


		try {

             String additionalInfo = line.getNamedItemValueFromBlock("ADDITIONALINFO", YEAR_AUT_IDX);
	         if (additionalInfo != null) {
	         putValue (getField (ADDITIONALINFO_IDX), additionalInfo);
             } else {
            	 putValue (getField (ADDITIONALINFO_IDX), VikingAlarmsAdapter.resources.getStringSafely("Alarms.clfi.na"));
             }
		} catch (RuntimeException e) {
            putValue (getField (ADDITIONALINFO_IDX), VikingAlarmsAdapter.resources.getStringSafely("Alarms.clfi.na"));
        }

		
        // In both branches, a failed read stores - instead of leaving the cell unset.
        if (viking != null && ((viking.getRelease() >= 5 && viking.getSubRelease() >= 90) || 
                (viking.getRelease() >= 7 && viking.getSubRelease() >= 0))) {

            try {
				final String phyBay = parseBayNumber(line.getNamedItemValueFromBlock(BAYNUM, BAY_FIC_IDX));
				final String phyShelf = parsePhysicalShelf(line.getNamedItemValueFromBlock(SHELFNUM, BAY_FIC_IDX));
				final String bayWithShelf = displayBayShelfCombination(phyBay, phyShelf);
				putValue(getField(BAYNUM_IDX), bayWithShelf);
            } catch(RuntimeException re) {
                putValue(getField(BAYNUM_IDX), VALUE_NOT_AVAILABLE);
			}
            try {
            putValue (getField(FIC_IDX), parseFIC(line.getNamedItemValueFromBlock(FIC, BAY_FIC_IDX)));

            } catch(RuntimeException re) {
                putValue(getField(FIC_IDX), VALUE_NOT_AVAILABLE);
              }

            try {
            putValue (getField(CARDTYPE_IDX), parseFIC(line.getNamedItemValueFromBlock(CARDTYPE, BAY_FIC_IDX)));

            } catch(RuntimeException re) {
                putValue(getField(CARDTYPE_IDX), VALUE_NOT_AVAILABLE);
              }

            try {
                putValue (getField(WAVELENGTH_IDX), parseWavelengthWithChId(line.getNamedItemValueFromBlock(WAVELENGTH, WAVELENGTH_BLOCK_IDX_DBCHG)));

                } catch(RuntimeException re) {
                    putValue(getField(WAVELENGTH_IDX), VALUE_NOT_AVAILABLE);
                  }
		} else {

            try {
            putValue (getField(BAYNUM_IDX), parseBayNumber(line.getNamedItemValueFromBlock(BAYNUM, BAY_FIC_IDX)));

			} catch (RuntimeException re) {
                putValue(getField(BAYNUM_IDX), VALUE_NOT_AVAILABLE);
            }
            try {
            putValue (getField(FIC_IDX), parseFIC(line.getNamedItemValueFromBlock(FIC, BAY_FIC_IDX)));

            } catch (RuntimeException re) {
                putValue(getField(FIC_IDX), VALUE_NOT_AVAILABLE);
            }

        }
		
		try
		{
			putValue (getField (DATE_IDX), line.getItem ( 1, 3));
		}
		catch (RuntimeException e)
		{}

		try
		{
			putValue (getField (TIME_IDX), line.getItem ( 1, 4));
		}
		catch (RuntimeException e)
		{}


		try
		{
			putValue (getField (LOCATION_IDX), getLocation (line.getItem ( 1, 5)));
		}
		catch (RuntimeException e)
		{}

		try
		{
			putValue (getField (DIRECTION_IDX), getDirection (line.getItem ( 1, 6)));
		}
		catch (RuntimeException e)
		{}

		try
		{
			// In autonomous alarms, the description comes from block 2 item 0 and the DGN string
			// from block 3 item 0.
			putValue (getField (DESCRIPTION_IDX), line.getItem ( 2, 0));
		}
		catch (RuntimeException e)
		{}

		try {
			putValue (getField (PROBCAUSE_IDX), PROBCAUSE_NOT_AVAILABLE);
		} catch (RuntimeException e) {
		}

		try {
			// Source shelf, correlation and alarm id are derived from that DGN item, just as parse
			// derives them from the DGNTYPE named item.
			putValue (getField (SRC_SHELF_IDX), parseSrcShelf(line.getItem(3,0)));
		} catch (RuntimeException e) {
		}
		
		try {
			putValue (getField (CORRELATION_IDX), parseCorrelation(line.getItem(3,0)));
		} catch (RuntimeException e) {
		}
		
		try {
			putValue (getField (CORRELATION_DGN_IDX), (line.getItem(3,0)));
		} catch (RuntimeException e) {
		}
		
		try {
			String alarmId = parseAlarmId(line.getItem(3,0));
			putValue (getField (ALARM_ID_IDX), alarmId);
			putValue (getField (DOCUMENTATION_ID_IDX), alarmId);
		} catch (RuntimeException e) {
		}

        
        try {
            String sigLayer = line.getNamedItemValueFromBlock(SIGLAYER, SIGLAYER_BLOCK_IDX_DBCHG);
            if (sigLayer != null) {
                putValue (getField (SIGLAYER_IDX), sigLayer);
            } else {
                putValue (getField (SIGLAYER_IDX), EMPTY_STRING);
            }
        } catch (RuntimeException e) {
        	putValue (getField (SIGLAYER_IDX), EMPTY_STRING);
        }

		try {
    		// Subnet is read here, after the release-dependent block, and passed through parseFIC,
    		// so a missing SUBNETNAME becomes -.
    		putValue (getField(SUBNET_IDX), parseFIC(line.getNamedItemValueFromBlock(SUBNET, BAY_FIC_IDX)));
        } catch (RuntimeException re) {
            putValue(getField(SUBNET_IDX), VALUE_NOT_AVAILABLE);
        }
		
		try {
			// A missing NAME stores - here, whereas the retrieved layout stores the Alarms.name.na
			// text.
			String name = line.getNamedItemValueFromBlock("NAME", YEAR_AUT_IDX);
            if (name != null){
                putValue (getField(NAME_IDX), name);
              }
              else {
           	   putValue (getField(NAME_IDX), VALUE_NOT_AVAILABLE);
              }
		}
		catch (RuntimeException e)
		{
            putValue(getField(NAME_IDX), VALUE_NOT_AVAILABLE);
		}

	}

	/**
	 * Returns the text before the first dash, so A-B-C gives A; null or dash-less input gives the
	 * empty string.
	 */
	protected String parseCorrelation (String dgnSTR)
	{
		String coorelatString = EMPTY_STRING;

		if (dgnSTR == null || dgnSTR.indexOf("-") == -1)
		{
			return coorelatString;
		}
		coorelatString = dgnSTR.substring(0, dgnSTR.indexOf("-"));
		return coorelatString;

	}

	/**
	 * Returns the text after the last dash, so A-B-C gives C. Null or dash-less input gives the
	 * empty string, and so does a trailing dash.
	 */
	protected String parseAlarmId (String dgnSTR)
	{
		String alarmId = EMPTY_STRING;
		if (dgnSTR == null || dgnSTR.lastIndexOf("-") == -1)
		{
			return alarmId;
		}
		alarmId = dgnSTR.substring(dgnSTR.lastIndexOf("-") + 1);
		return alarmId;

	}

	protected Integer parseSrcShelf (String dgnSTR)
	{
		// Converts the DGN prefix to an internal shelf number and, when extended shelves are
		// provisioned, to the external number; each step leaves its result in shelfId as well.
		int internalShelf = parseSRCInternalShelf(dgnSTR);
		if (isExtendedShelf()) {
			internalShelf = externalShelfConverstion(internalShelf);
		}
		return internalShelf;
	}

	/**
	 * Derives the source shelf id from the leading digits of the DGN string;
	 * the number of digits used depends on the platform and release.
	 */
	protected Integer parseSRCInternalShelf (String dgnSTR)
	{

		Integer srcShelf = Integer.MAX_VALUE;

		double calcShelf = 0;

		// The session must be a Viking: both release reads cast it, and a null session throws
		// here.
		int majorRelease = ((Viking)mySession).getReleaseObject().getRelease();

		int minorRelease = ((Viking)mySession).getReleaseObject().getSubRelease();

		try {

			// CPL platforms read four digits at release 5 or higher with a subrelease of at least
			// 0, and three digits otherwise. Other platforms read two digits when the release is
			// at most 5 and the subrelease is below 20, four digits at 5.95 or at release 8 or
			// higher, and three digits in all other cases. The DGN must be longer than the digit
			// count, or shelfId is returned unchanged.
			if (viking instanceof CPL) {
				if ( majorRelease  >= 5 && minorRelease  >= 0) {


					if (dgnSTR == null || dgnSTR.length() <= 4)
					{
						return shelfId;
					}
					// For four digits n: a multiple of 100 gives n/100, so 1200 gives 12. A
					// multiple of 10 gives (n-1)*9/100 in integer arithmetic plus 21, so 1210
					// gives 10881/100 = 108, plus 21 = 129. Otherwise the result is ceil((n-1)*0.9
					// + 201), so 1213 gives 1090.8 + 201, rounded up to 1292.
					srcShelf = Integer.parseInt(dgnSTR.substring(0, 4));

					if ((srcShelf % 100) == 0)
					{
						shelfId = srcShelf / 100;
					}
					else if ((srcShelf % 10) == 0)
					{
						calcShelf = (((srcShelf - 1) * 9) / 100);

						calcShelf = (int)(calcShelf + 21);

						shelfId = (int)calcShelf;

					}
					else
					{
						calcShelf = (((srcShelf - 1) * 9.0) / 10.0);

						calcShelf = (int)(Math.ceil(calcShelf + 201));

						shelfId = (int)calcShelf;

					}

				}
				else {

					if (dgnSTR == null || dgnSTR.length() <= 3)
					{
						return shelfId;
					}

					// The three-digit prefix is decoded by parseThreeDigits.
					srcShelf = Integer.parseInt(dgnSTR.substring(0, 3));

					shelfId =parseThreeDigits(srcShelf,calcShelf);

				}


			} else if (majorRelease  <= 5 && minorRelease < 20) {

				if (dgnSTR == null || dgnSTR.length() <= 2)
				{
					return shelfId;
				}
				// The two-digit prefix is used as the shelf number directly, so 07 gives 7.
				srcShelf = Integer.parseInt(dgnSTR.substring(0, 2));

				shelfId = parseTwoDigits(srcShelf);
				
				
			}
			else if (majorRelease  == 5  &&
					minorRelease == 95 || (majorRelease >= 8 && minorRelease >= 0)) {

				if (dgnSTR == null || dgnSTR.length() <= 4)
				{
					return shelfId;
				}
				// Same four-digit decoding as the CPL branch above.
				srcShelf = Integer.parseInt(dgnSTR.substring(0, 4));

				if ((srcShelf % 100) == 0)
				{
					shelfId = srcShelf / 100;
				}
				else if ((srcShelf % 10) == 0)
				{
					calcShelf = (((srcShelf - 1) * 9) / 100);

					calcShelf = (int)(calcShelf + 21);

					shelfId = (int)calcShelf;

				}
				else
				{
					calcShelf = (((srcShelf - 1) * 9.0) / 10.0);

					calcShelf = (int)(Math.ceil(calcShelf + 201));

					shelfId = (int)calcShelf;

				}

			}else {

				if (dgnSTR == null || dgnSTR.length() <= 3)
				{
					return shelfId;
				}

				srcShelf = Integer.parseInt(dgnSTR.substring(0, 3));

				shelfId =parseThreeDigits(srcShelf,calcShelf);

			}
		} catch (NumberFormatException exception) {
		}

		// Returns the field, so a failed or too-short parse yields the previous shelf, or
		// Integer.MAX_VALUE if none was ever derived.
		return shelfId;

	}

	/**
	 * Maps an internal shelf s to ((s-1)%10/2)*250 + (s-1)%2 + 1 + (s/10)*10, keeping 251, 252 and
	 * 0 as they are. For example, 11 gives 11, 12 gives 12, 13 gives 250+0+1+10 = 261, and 15
	 * gives 500+0+1+10 = 511. The result is also written to shelfId.
	 */
	private int externalShelfConverstion(int internal) {
		int intShelf = internal;
		int externalShelf = 0;
		if (intShelf == 251 || intShelf == 252 || intShelf == 0) {
			externalShelf = intShelf;
		} else {
			externalShelf = ((((intShelf-1)%10))/2)*250 + ((intShelf-1)%2) + 1 + (intShelf/10) * 10;
		}
		this.shelfId = externalShelf;
		return externalShelf;
	}

	/**
	 * Recomputes the extended-shelf flag from the session's member shelves; a null session leaves
	 * the flag as it is, and any other session must be a Viking.
	 */
	public void initExtendedShelf(Session theSession) {
		if (theSession != null) {
			setExtendedShelf(isExtendedShelfProvisioned((Viking)theSession));
		}
	}
	
	private int parseThreeDigits(Integer srcShelf,double calcShelf)
	{


		int result;

		// For three digits n: a multiple of 10 gives n/10, so 120 gives 12. Otherwise the result
		// is ceil((n-1)*0.9 + 21), so 123 gives ceil(109.8 + 21) = 131.
		if  ((srcShelf % 10) == 0)
		{

			result =(srcShelf / 10);

		}
		else
		{
			calcShelf = (((srcShelf - 1.0) * 9.0) / 10.0);

			calcShelf = Math.ceil(calcShelf + 21);

			result = (int)calcShelf;

		}
		return result;

	}


	private int parseTwoDigits(Integer srcShelf)
	{
		int result;

		// Stores the number in shelfId as well as returning it.
		shelfId = srcShelf;
		result = shelfId;
		return result;
	}

	protected String parseBayNumber(String bayNumber)
	{
		// Accepts 0 to 99 and returns it without leading zeros, so 07 gives 7; null or
		// out-of-range input gives -. Non-numeric text throws NumberFormatException, which the
		// callers catch.
		if(bayNumber != null)
		{
			Integer bayNum = Integer.parseInt(bayNumber);
			if(bayNum<0 || bayNum>99){
				return VALUE_NOT_AVAILABLE;
			}
			else{
				return bayNum.toString();
			}
		}
		else {
			return VALUE_NOT_AVAILABLE;
		}
	}

	protected String parsePhysicalShelf(String physicalShelf)
	{
		// Works like parseBayNumber, but only 0 to 9 is accepted, so 12 gives -.
		if(physicalShelf != null)
		{
			Integer phyShelf = Integer.parseInt(physicalShelf);
			if(phyShelf<0 || phyShelf>9){
				return VALUE_NOT_AVAILABLE;
			}
			else{
				return phyShelf.toString();
			}
		}
		else {
			return VALUE_NOT_AVAILABLE;
		}
	}

	/**
	 * To get all the details of Slot, Logical Shelf & Type from Raw unit details text
	 */
	protected void divideUnitDetails(String unitDetails) {

		final String STRING_SEPERATOR = "-";

		String unit = EMPTY_STRING;

		// With a trailing parenthesized part, the text inside the parentheses is used when it
		// contains a dash, and otherwise the text before them. So A-1-2(B-3-4) yields B-3-4, and
		// A-1-2(x) yields A-1-2.
		if( unitDetails != null && unitDetails.endsWith(")") && unitDetails.contains("(")) {
			String braceCheck = unitDetails.substring(unitDetails.indexOf("("), unitDetails.length());
			if(braceCheck != null && braceCheck.length() > 0 && braceCheck.contains(STRING_SEPERATOR) ) {
				unit = unitDetails.substring(unitDetails.indexOf("(") + 1,
						unitDetails.length() - 1);
			} else {
				unit = unitDetails.substring(0, unitDetails.indexOf("("));
			}
		} else {
			unit = unitDetails;
		}

		String[] totalUnit;
		// Splitting on dashes without bay ids, X-1-5-2-3 gives type X, logical shelf 1, slot 5 and
		// port 2-3. With bay ids, the second segment is the bay: X-0-1-5-2 gives logical shelf 1,
		// slot 5 and port 2, while X-2-1-5-2 gives logical shelf 21.
		if( unit != null && unit.length() > 1 && unit.contains(STRING_SEPERATOR)) {
			totalUnit = unit.split(STRING_SEPERATOR); 

			//Separating out the Type, logical shelf and Slot details
			if (totalUnit!=null && totalUnit.length > 2) {
				type = totalUnit[0];
				// If bay id is supported and the bay number is zero, logical shelf should not get 0 at the beginning.
				if (viking != null && viking.isBayIDSupported()) {
					// A zero bay adds nothing to the logical shelf; any other bay is put in front
					// of it.
					if (totalUnit[1].trim().equals(STRING_ZERO)) {
						logicalShelf = totalUnit[2];
					} else {
						logicalShelf = totalUnit[1] + totalUnit[2];
					}
				} else {
					logicalShelf = totalUnit[1];
				}

				// Need to separate multiple slots and ports
				if(viking != null && viking.isBayIDSupported() && totalUnit.length > 3 && totalUnit[3] != null ) {
					slot = totalUnit[3];
				} else if(totalUnit.length > 2 && totalUnit[2] != null 
				           && (!viking.isBayIDSupported())) {
					slot = totalUnit[2];
				}
			
				// Need to separate multiple slots and ports
				if(viking != null && viking.isBayIDSupported() && totalUnit.length > 4 && totalUnit[4] != null ) {
					String portDetails = EMPTY_STRING;
					for(int i=4; i < totalUnit.length; i++ ) {
						// VALUE_NOT_AVAILABLE is a dash and serves as the separator here; the
						// final one is cut off after the loop.
						portDetails += totalUnit[i] + VALUE_NOT_AVAILABLE; 
					}
					portDetails = portDetails.substring(0, portDetails.length()-1);
					port = portDetails;
				} else if(totalUnit.length > 3 && totalUnit[3] != null 
		                   && (!viking.isBayIDSupported())) {
                      String portDetails = EMPTY_STRING;
                      for(int i=3; i < totalUnit.length; i++ ) {
                          portDetails += totalUnit[i] + VALUE_NOT_AVAILABLE; 
                      }
                      portDetails = portDetails.substring(0, portDetails.length()-1);
                      port = portDetails;
                }

			} else if(totalUnit!=null && totalUnit.length > 1 && (!viking.isBayIDSupported())) {
				// Exactly two segments without bay ids set only the type and logical shelf; slot
				// and port keep their earlier values.
				type = totalUnit[0];
				logicalShelf = totalUnit[1];
			}
		} 

		// Any part still null or empty becomes -.
		if(type == null || type.length() < 1){
			type = VALUE_NOT_AVAILABLE;
		}

		if(logicalShelf == null || logicalShelf.length() < 1) {
			logicalShelf = VALUE_NOT_AVAILABLE;
		}

		if(slot == null || slot.length() < 1) {
			slot = VALUE_NOT_AVAILABLE;
		}

		if(port == null || port.length() < 1) {
			port = VALUE_NOT_AVAILABLE;
		}	
	}
	
	/**
	 * This method displays the Physical Shelf and Bay Number of an alarm in format of Bay number - Shelf number. 
	 * @param physicalBay represents Physical Bay of an Alarm.
	 * @param physicalShelf represents Physical Shelf of an Alarm.
	 * @return bay shelf combination in format of Bay number - Shelf number. 
	 */
	public String displayBayShelfCombination(String physicalBay, String physicalShelf) {
		// Joins the two values as bay-shelf, so 12 and 3 give 12-3. When either side is -, the
		// joined text contains a double dash and is rewritten: 12 and - give 12-, - and 3 give -3,
		// and both - give -.
		String bayWithShelf = physicalBay+"-"+ physicalShelf;
    	if(bayWithShelf.contains("--")) {
    		if(!VALUE_NOT_AVAILABLE.equals(physicalBay)) {
    			bayWithShelf = physicalBay+VALUE_NOT_AVAILABLE;
    		} else if(!VALUE_NOT_AVAILABLE.equals(physicalShelf)) {
    			bayWithShelf = VALUE_NOT_AVAILABLE+physicalShelf;
    		} else {
    			bayWithShelf = VALUE_NOT_AVAILABLE;
    		}
    	}
		return bayWithShelf;
	}

	protected String parseFIC(String FIC)
	{
		// Passes a non-null value through unchanged and maps null to -; it serves FIC, card type
		// and subnet alike.
		if (FIC != null) {
			String frameIdCode = FIC;
			if (frameIdCode != null){
				return frameIdCode;
			}
			else {
				return VALUE_NOT_AVAILABLE;
			}
		}
		else {
			return VALUE_NOT_AVAILABLE;
		}
	}

	protected String parseWavelengthWithChId(String waveLength){
		// Translates the WAVELENGTH item through the resourcesForChId table; null maps to -.
		if(waveLength != null){
			return VikingAlarmsAdapter.resourcesForChId.getStringSafely(waveLength);
		} else {
			return VALUE_NOT_AVAILABLE;
		}
	}

	/**
	 * Get Unit details in alarm at Bay ID level, with the channel id of the wavelength appended
	 * @param unitDetails Unit details in alarm
	 * @param wavelength wavelength of the alarm
	 * @return Unit details with Bay ID
	 */
	protected String getUnitDetailsWithBayIdChannelId(String unitDetails, String wavelength) {
		// Appends the bay id through the session, then the channel id from resourcesForChnlNo. The
		// channel id is skipped when the unit already contains it (parseDSM may have added it),
		// when it is (0), or when the lookup handed back the wavelength itself. A null session
		// throws, and the calling try block catches that.
		if (unitDetails !=null) {
			
			String channelId = EMPTY_STRING;
			if(wavelength !=null){
				channelId = VikingAlarmsAdapter.resourcesForChnlNo.getStringSafely(wavelength);
			}
			if ( !unitDetails.contains(channelId) && !"(0)".equals(channelId) && !(wavelength.equals(channelId)) ){ 
				unitDetails = viking.appendBayIdForEvents(unitDetails) + channelId; 			
			} else {
				unitDetails = viking.appendBayIdForEvents(unitDetails); 
			}			
		}	
		return unitDetails;
	}	
	
	protected String getUnitDetailsWithBayId(String unitDetails) {
		// Appends the bay id only, for reports without a wavelength; a null unit is returned as
		// null.
		if (unitDetails !=null) {
			unitDetails = viking.appendBayIdForEvents(unitDetails); 	
		}	
		return unitDetails;
	}	
	
	/**
	 * Parses an autonomous event report.
	 */
	public void parseAutonomousEvent (TL1Line line, String outputCode)
	{
		// The event layout differs from the alarm layout. In block 1, item 0 is the condition and
		// item 1 the severity, and date through direction sit one position earlier (items 2 to 5).
		// The service effect is always -, and the event-type cell is set to EVT.
		Viking viking = null;
		if (mySession != null && mySession instanceof Viking) {
			viking = (Viking) mySession;
		}

		try
		{
	      	if (bayIdSupport) {         	
	        	 String wavelength = line.getNamedItemValueFromBlock(WAVELENGTH, WAVELENGTH_BLOCK_IDX_DBCHG);
	      		 if ( wavelength !=null && !wavelength.isEmpty()){
	      			 putValue( getField (UNIT_IDX), getUnitDetailsWithBayIdChannelId(parseDSM(line.getItem ( 0, 0)), wavelength) );
	      		 }else{
	                putValue( getField(UNIT_IDX), getUnitDetailsWithBayId( parseDSM(line.getItem(0,0)) ) );
	      		 }
	      	} else {
         		putValue (getField (UNIT_IDX), parseDSM(line.getItem (0, 0)));
	        }
		} catch (RuntimeException e)
		{}

		try
		{
			putValue(getField(CLASS_IDX), outputCode.substring(9));
		}
		catch (RuntimeException e)
		{}

		try
		{
			putValue (getField (SEVERITY_IDX), new SeverityCell (formatSeverity (line.getItem ( 1,1))));
		}
		catch (RuntimeException e)
		{}

		try
		{
			putValue (getField (CONDITION_IDX), line.getItem ( 1,0));
		}
		catch (RuntimeException e)
		{}

		try
		{
			putValue (getField (SERVICE_IDX), VALUE_NOT_AVAILABLE);
		}
		catch (RuntimeException e)
		{}

		try
		{
			putValue (getField (DATE_IDX), line.getItem ( 1,2));
		}
		catch (RuntimeException e)
		{}

		try
		{
			putValue (getField (TIME_IDX), line.getItem ( 1,3));
		}
		catch (RuntimeException e)
		{}

		try
		{
			putValue (getField (LOCATION_IDX), getLocation (line.getItem ( 1,4)));
		}
		catch (RuntimeException e)
		{}

		try
		{
			putValue (getField (DIRECTION_IDX), getDirection (line.getItem ( 1,5)));
		}
		catch (RuntimeException e)
		{}

		try
		{
			putValue (getField (DESCRIPTION_IDX), line.getItem ( 2,0));
		}
		catch (RuntimeException e)
		{}

		try {
			putValue (getField (YEAR_IDX), line.getNamedItemValueFromBlock("YEAR", YEAR_AUT_IDX));		
		} catch (RuntimeException e) {
			putValue (getField (YEAR_IDX), EMPTY_STRING);
		}

		//HEALTH FIELDS
		boolean supportedRelease = false;
		if (viking != null) {
			if (viking.getReleaseObject() instanceof CPLRelease) {
				if (viking.getRelease() >= 4) {
					supportedRelease = true;
				}
			} else if( (viking.getRelease() >= 6 && viking.getSubRelease() >= 0 ) || 
					(viking.getRelease() >= 5 && viking.getSubRelease() >= 20 ) ) {
				supportedRelease = true;
			}
		}

        if (viking != null && ((viking.getRelease() >= 7 && viking.getSubRelease() >= 0) || 
                (viking.getRelease() >= 5 && viking.getSubRelease() >= 90))) {
            
        	try {
				final String phyBay = parseBayNumber(line.getNamedItemValueFromBlock(BAYNUM, BAY_FIC_IDX));
				final String phyShelf = parsePhysicalShelf(line.getNamedItemValueFromBlock(SHELFNUM, BAY_FIC_IDX));
				final String bayWithShelf = displayBayShelfCombination(phyBay, phyShelf);
				putValue(getField(BAYNUM_IDX), bayWithShelf);
        		
            } catch(RuntimeException re) {
                  putValue(getField(BAYNUM_IDX), VALUE_NOT_AVAILABLE);
            }
            
            try {
            	putValue (getField(FIC_IDX), parseFIC(line.getNamedItemValueFromBlock(FIC, BAY_FIC_IDX)));
				
            } catch(RuntimeException re) {
            	putValue (getField(FIC_IDX), VALUE_NOT_AVAILABLE);
            }
            
            try {
            	putValue (getField(SUBNET_IDX), parseFIC(line.getNamedItemValueFromBlock(SUBNET, BAY_FIC_IDX)));

            } catch(RuntimeException re) {
                putValue (getField(SUBNET_IDX), VALUE_NOT_AVAILABLE);
            }
            		
            try {
            	putValue (getField(CARDTYPE_IDX), parseFIC(line.getNamedItemValueFromBlock(CARDTYPE, BAY_FIC_IDX)));

            } catch(RuntimeException re) {
                putValue(getField(CARDTYPE_IDX), VALUE_NOT_AVAILABLE);
              }

            try {
                putValue (getField(WAVELENGTH_IDX), parseWavelengthWithChId(line.getNamedItemValueFromBlock(WAVELENGTH, WAVELENGTH_BLOCK_IDX_DBCHG)));
                
            } catch(RuntimeException re) {
            	putValue(getField(WAVELENGTH_IDX), VALUE_NOT_AVAILABLE);
            }
            	
		} else if (supportedRelease) {
			
			try {
				putValue (getField(BAYNUM_IDX),
						parseBayNumber(line.getNamedItemValueFromBlock(
								BAYNUM, BAY_FIC_IDX)));
				
			} catch (RuntimeException re) {
                putValue(getField(BAYNUM_IDX), VALUE_NOT_AVAILABLE);
			  }

			try {				
				putValue (getField(FIC_IDX), parseFIC(line.getNamedItemValueFromBlock(FIC, BAY_FIC_IDX)));
				
			} catch (RuntimeException re) {
                putValue(getField(FIC_IDX), VALUE_NOT_AVAILABLE);
			}

			try {
			putValue (getField(SUBNET_IDX), parseFIC(line.getNamedItemValueFromBlock(SUBNET, BAY_FIC_IDX)));

            } catch (RuntimeException re) {
                putValue(getField(SUBNET_IDX), VALUE_NOT_AVAILABLE);
            }
		}

		try {
			putValue (getField (PROBCAUSE_IDX), PROBCAUSE_NOT_AVAILABLE);
		} catch (RuntimeException e) {
		}

		try {
				String mode = line.getNamedItemValueFromBlock("MODE", YEAR_AUT_IDX);		
			  	if (mode != null) {
			  		putValue (getField (MODE_IDX), mode);
			  	} else {
			  		putValue (getField (MODE_IDX), VikingAlarmsAdapter.resources.getString("Alarms.portmode.na"));
			  	}
			} catch (RuntimeException e) {
			  	putValue (getField (MODE_IDX), VikingAlarmsAdapter.resources.getString("Alarms.portmode.na"));
			}

		
		try {
            String clfi = line.getNamedItemValueFromBlock(CLFI, YEAR_AUT_IDX);
            String label = line.getNamedItemValueFromBlock("LABEL", YEAR_AUT_IDX);
	         if (clfi != null) {
	        	 putValue (getField (CLFI_IDX), clfi);
	         } else if (label != null) {
	        	 putValue (getField (CLFI_IDX), label);
             } else {
            	 putValue (getField (CLFI_IDX), VikingAlarmsAdapter.resources.getString("Alarms.clfi.na"));
             }
		} catch (RuntimeException e) {
            putValue (getField (CLFI_IDX), VikingAlarmsAdapter.resources.getString("Alarms.clfi.na"));
        }
		

		try {
            String additionalInfo = line.getNamedItemValueFromBlock("ADDITIONALINFO", YEAR_AUT_IDX);
	         if (additionalInfo != null) {
	         putValue (getField (ADDITIONALINFO_IDX), additionalInfo);
            } else {
           	 putValue (getField (ADDITIONALINFO_IDX), VikingAlarmsAdapter.resources.getStringSafely("Alarms.clfi.na"));
            }
		} catch (RuntimeException e) {
           putValue (getField (ADDITIONALINFO_IDX), VikingAlarmsAdapter.resources.getStringSafely("Alarms.clfi.na"));
       }
		try {
			// Marks the row as an event; the alarm parsers never write this cell.
			putValue (getField(EVENTTYPE_IDX), "EVT");
		} catch (RuntimeException e) {
		}

		try {
			// The DGN string is taken from block 3 item 0, as for autonomous alarms.
			putValue (getField(SRC_SHELF_IDX), parseSrcShelf(line.getItem(3,0)));
		} catch (RuntimeException e) {
		}

		try {
			
			putValue (getField (CORRELATION_IDX), parseCorrelation(line.getItem(3,0)));
		} catch (RuntimeException e) {
		}

		try {
			putValue (getField (CORRELATION_DGN_IDX), (line.getItem(3,0)));
		} catch (RuntimeException e) {
		}
		
		try {
			String alarmId = parseAlarmId(line.getItem(3,0));
			putValue (getField (ALARM_ID_IDX), alarmId);
			putValue (getField (DOCUMENTATION_ID_IDX), alarmId);

		} catch (RuntimeException e) {
		}

		try {
			String name = line.getNamedItemValueFromBlock("NAME", YEAR_AUT_IDX);
			if (name != null){
	             putValue (getField(NAME_IDX), name);
	           }
	           else {
	        	   putValue (getField(NAME_IDX), VALUE_NOT_AVAILABLE);
	           }
		}
		catch (RuntimeException e)
		{
    	 putValue (getField(NAME_IDX), VALUE_NOT_AVAILABLE);
		}
	}

	/**
	 * Converts the raw unit AID into its display form, with the shelf ID set
	 * and the channel id appended when the AID ends in a wavelength.
	 *
	 *@param dsm String to parse
	 *@return parsed String
	 */
	protected String parseDSM(String dsm) {
      	// Records the received AID first, since the slot and port getters split that value rather
      	// than the formatted one.
      	rawUnit = dsm;
      	Id id = new Id(dsm, tl1IncludesShelfId);
      	// Always set this now and rationalize later.
      	id.setDisplayShelfID(true);
      
      	// Match the session info if appropriate.
      	if (! this.tl1IncludesShelfId)
      	{
        	// Set Id's shelf ID as did when creating object.
        	id.setShelfId(sessionShelfId);
      	}

      	// When the last dash-separated segment of the display AID is exactly six characters and
      	// the session supports channel ids, that segment is looked up in resourcesForChnlNo. The
      	// result is appended unless the lookup returned the segment itself. For such AIDs a null
      	// session throws, and the caller's try block leaves the unit unset.
      	String aid = id.getDisplay().toString();
      	String wavelengthInAid = aid.substring( aid.lastIndexOf("-") + 1);
      	if(wavelengthInAid.length() == 6 && viking.isChannelIdSupported()){
      		String channelId = VikingAlarmsAdapter.resourcesForChnlNo.getStringSafely(wavelengthInAid);	           		
	      	if (channelId != null && !channelId.equals(wavelengthInAid)) {
	      			aid = aid + channelId;  
			}
      	} 
      	return aid;
	}

	/**
	 *Right-justify the line into width.
	 */
	public static String rightJustify(String line, int width) {
		// Pads on the left and always appends a colon and a space, so rightJustify("Slot", 15)
		// gives eleven spaces, Slot, then ": ". A label longer than the width is kept whole, which
		// pushes the rest of the line to the right.
		int numSpaces = width - line.length();
		StringBuffer temp = new StringBuffer(line);

		if (numSpaces > 0) {
			for (int i = 1; i <= numSpaces; i++) {
				temp.insert(0, ' ');
			}
		}
		temp.append(": ");
		return temp.toString();
	}

	/**
	 * @param activeStatus an activeStatus for this AlarmsTableModel.
	 */
	public void setActiveStatus (boolean activeStatus)
	{
		// Stored as a Boolean so that isActive can tell an explicit false from a status that was
		// never set.
		putValue (getField (STATUS_IDX), new Boolean (activeStatus));
	}

	protected void setDateTime () {
		// Requires the time cell: when the time could not be read, it is null and the replace
		// below throws out of the constructor.
		String year = (String) table.get(getField(YEAR_IDX));
		String date = (String) table.get(getField(DATE_IDX));
		String time = (String) table.get(getField(TIME_IDX));
		SeverityCell severity = (SeverityCell)table.get(getField(SEVERITY_IDX));

		// Dashes in the time become colons, so 10-20-30 becomes 10:20:30. The converted time is
		// written back so every later reader sees colons.
		time=time.replace('-',':');
		putValue (getField (TIME_IDX), time);

		// Newer releases split raise and clear time by severity. A cleared report (Alarms.CL from
		// formatSeverity) fills the clear-time cell and puts - in the raise cell; any other report
		// does the reverse. Both also get the combined year-date, time text. Older releases fill
		// only the raise cell.
		if (viking != null && ((viking.getRelease() >= 5 && viking.getSubRelease() >= 90) || 
	                (viking.getRelease() >= 7 && viking.getSubRelease() >= 0))) {
				if(severity!=null && "Alarms.CL".equals(severity.value))
				{
					putValue (getField (CLEAR_TIME_IDX), year + "-" + date + ", " + time);
					putValue (getField (DATE_TIME_IDX), VALUE_NOT_AVAILABLE);
				} else {
					putValue (getField (DATE_TIME_IDX), year + "-" + date + ", " + time);
					putValue (getField (CLEAR_TIME_IDX), VALUE_NOT_AVAILABLE);
				}
				putValue (getField(COMBINE_DATE_TIME_IDX), year + "-" + date + ", " + time);
		} else {
			 putValue (getField (DATE_TIME_IDX), year + "-" + date + ", " + time);
		}
	}

	/**
	 * Uses the same year-date and time as setDateTime, but joins them with a space instead of a
	 * comma.
	 */
	public String getAutonomousDateTime() {
		StringBuffer temp = new StringBuffer();
		temp.
		append((String)table.get(getField(YEAR_IDX))+"-"+getValue(getField(DATE_IDX)) +" "+ getValue(getField(TIME_IDX)));
		return temp.toString();
	}

	protected void setKey () {
		// getKey caches its first result, so this must run after the unit, description and
		// condition cells are filled.
		putValue (getField (KEY_IDX), getKey ());
	}

	public void setSeverity (SeverityCell severity)
	{
		// Only replaces the cell; the key, the raise and clear times and any stored detail text
		// are not recomputed.
		putValue (getField (SEVERITY_IDX), severity);
	}

	/**
     * We build the string here dynamically so that we can include stuff
     * provisionally based on the current Viking release.
     */
    public String getConsolidatedEventDetail ()
    {
            // Always rebuilds, starting with the network element (the session id stored in
            // SOC_IDX), and overwrites eventDetail, so getEventDetail afterwards returns this
            // consolidated text instead of building its own.
            StringBuffer temp = new StringBuffer();
            temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.NetWElement"), COL_WIDTH));
            
            temp.append(formatSpacing((String)getValue(getField(SOC_IDX)), COL_SEPERATION));

            temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.ntfcncde"), COL_WIDTH));
            
            temp.append(getSeverity (getValue (getField (SEVERITY_IDX)).toString ()));
            
            temp.append('\n');
            
            if (viking != null && ((viking.getRelease() >= 5 && viking.getSubRelease() >= 90) || 
                    (viking.getRelease() >= 7 && viking.getSubRelease() >= 0))) {
                temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.aidtype"), COL_WIDTH));
                
                temp.append(formatSpacing((String)getValue(getField(CLASS_IDX)), COL_SEPERATION));
                
            } else {

                temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.aid") + ", " + 
                           AlarmsAdapter.resources.getString("Alarms.alarmData.aidtype"), COL_WIDTH));
                
                temp.append(formatSpacing(getValue(getField(UNIT_IDX)) +", "+ (String)getValue(getField(CLASS_IDX)), COL_SEPERATION));
               
            }
            
            
            temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.srveff"), COL_WIDTH));
			
			String service = (String)getValue(getField(SERVICE_IDX));			
            
            if (service == null || 
                service.length() == 0)
            {
                temp.append(VikingAlarmsAdapter.resources.getStringSafely("Alarms.service.na"));
            }
            else
            {
                temp.append(getService (service));
            }
            		
            temp.append('\n');			
            
            temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.locn"), COL_WIDTH));
			
            String locn = (String)getValue(getField(LOCATION_IDX));			
            
            temp.append(formatSpacing(getLocation (locn), COL_SEPERATION));
            
            
            temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.ocrdate") + ", " + 
						AlarmsAdapter.resources.getString("Alarms.alarmData.ocrtime"), COL_WIDTH));

			temp.append((String)table.get(getField(YEAR_IDX))+"-"+getValue(getField(DATE_IDX)) +", "+ getValue(getField(TIME_IDX)));
			temp.append('\n');
			
            if (viking != null && ((viking.getRelease() >= 5 && viking.getSubRelease() >= 90) || 
                    (viking.getRelease() >= 7 && viking.getSubRelease() >= 0))) {
				// As in getEventDetail, the type and logical shelf come from divideUnitDetails,
				// while the slot and port are derived again from the raw AID.
				divideUnitDetails(getValue (getField (UNIT_IDX)).toString());
				
				temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.type"),COL_WIDTH));
				
				temp.append(formatSpacing(type, COL_SEPERATION));
				
				temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.cardtype"), COL_WIDTH));
				
                   temp.append((String)getValue(getField(CARDTYPE_IDX)));
                temp.append('\n');
				
				temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.baynum"), COL_WIDTH));
				
				temp.append(formatSpacing((String)getValue(getField(BAYNUM_IDX)), COL_SEPERATION));
				
				temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.logicalshelf"), COL_WIDTH));
				
				temp.append(logicalShelf);
				
				temp.append('\n');
				
				temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.slot"), COL_WIDTH));
				
				temp.append(formatSpacing(getSlotfromRawUnit(), COL_SEPERATION));
				
				temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.port"), COL_WIDTH));
				
				temp.append(getPortfromRawUnit());
				
				temp.append('\n');

				temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.subnetname"), COL_WIDTH));
				
				temp.append((String)table.get(getField(SUBNET_IDX)));
				
				temp.append('\n');
				
				
				temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.fic"), COL_WIDTH));
				
				temp.append((String)table.get(getField(FIC_IDX)));
				
				temp.append('\n');
				
            } else {
			
			temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.baynum"), COL_WIDTH));
			
            String bayNumber = (String)getValue(getField(BAYNUM_IDX));
			
			temp.append(formatSpacing(getDirection (bayNumber), COL_SEPERATION));

            temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.fic"), COL_WIDTH));
            
            temp.append((String)table.get(getField(FIC_IDX)));
            
			temp.append('\n');
            }
			temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.dirn"), COL_WIDTH));
			
			String dirn = (String)getValue(getField(DIRECTION_IDX));			
			
			temp.append(formatSpacing(getDirection (dirn), COL_SEPERATION));
            
            temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.portmode"), COL_WIDTH));

            String portmode = (String)getValue (getField (MODE_IDX));
                        
            if (portmode == null || portmode.length() == 0)
            {
               temp.append(VikingAlarmsAdapter.resources.getStringSafely("Alarms.portmode.unknown"));
            }
            else
            {
                 temp.append((String)table.get(getField(MODE_IDX)));
            }

		    temp.append('\n');

	        temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.clfi"), COL_WIDTH));
            String clfi = (String)getValue(getField(CLFI_IDX));          
            if (clfi == null || 
                     clfi.length() == 0)
            {
               // Here an empty CLFI prints the Alarms.clfi.na text.
               temp.append(VikingAlarmsAdapter.resources.getStringSafely("Alarms.clfi.na"));
            }
            else
            {
                temp.append((String)table.get(getField(CLFI_IDX)));
            }
            
            temp.append('\n');
            
            temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.additionalinfo"), COL_WIDTH));
			String additionalInfo = (String)getValue(getField(ADDITIONALINFO_IDX));          
	         if (additionalInfo == null || 
	             additionalInfo.length() == 0)
	         {
	           temp.append(VikingAlarmsAdapter.resources.getStringSafely("Alarms.portmode.unknown"));
	         }
	         else
	         {
                 temp.append((String)table.get(getField(ADDITIONALINFO_IDX)));
			}
			
			 temp.append('\n');
            
			
			
            temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.condtype"), COL_WIDTH));
			
            // The condition is appended without padding on its own line; a missing condition cell
            // throws.
            temp.append(getValue (getField (CONDITION_IDX)).toString());
			
			temp.append('\n');
			
            if (viking != null && ((viking.getRelease() >= 5 && viking.getSubRelease() >= 90) || 
                    (viking.getRelease() >= 7 && viking.getSubRelease() >= 0))) {
				temp.append(rightJustify(VikingAlarmsAdapter.resources.getStringSafely("Alarms.alarmData.wavelength"), COL_WIDTH));
				
				temp.append((String)getValue(getField(WAVELENGTH_IDX)));
				
				temp.append('\n');
			}
			temp.append(rightJustify(VikingAlarmsAdapter.resources.getStringSafely("Alarms.alarmData.docid"), COL_WIDTH));
			
			if(getValue(getField(DOCUMENTATION_ID_IDX)) != null) {
    			
    			temp.append(getValue(getField(DOCUMENTATION_ID_IDX)).toString());
			}else {
				temp.append(VALUE_NOT_AVAILABLE);
			}

			temp.append('\n');
			
			temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.conddescr"), COL_WIDTH));
			
			temp.append(getValue(getField(DESCRIPTION_IDX)).toString());
			
			temp.append('\n');
			
			temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.name"), COL_WIDTH));
			
			String name = (String)getValue(getField(NAME_IDX));

	         if (name == null || name.length() == 0)
	         {
	           temp.append(VikingAlarmsAdapter.resources.getStringSafely("Alarms.name.na"));
	         }
	         else
	         {
	           temp.append(name.toString());
	         }
	         
	         temp.append('\n');
             
	         temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.signal"), COL_WIDTH));
			
			String siglayer = (String)getValue(getField(SIGLAYER_IDX));
			        
	         if (siglayer == null || siglayer.length() == 0)
	         {
	           temp.append(VikingAlarmsAdapter.resources.getStringSafely("Alarms.signallayer.na"));
	           temp.append('\n');
	           temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.layer"), COL_WIDTH));
	           temp.append(VikingAlarmsAdapter.resources.getStringSafely("Alarms.signallayer.na"));
	         }
	         else
	         {
	             String[] signalStr = siglayer.split(COLON_STR);
	             temp.append(signalStr[0]);
	             temp.append('\n');
	             temp.append(rightJustify(AlarmsAdapter.resources.getString("Alarms.alarmData.layer"), COL_WIDTH));
	             temp.append(signalStr[1]);
	         }
	         
            eventDetail = temp.toString ();
        return eventDetail;
    }
    
    public String getSlotfromRawUnit() {
    	// Takes the third dash-separated segment of the raw AID, with every S turned into a dash,
    	// so X-1-2S3 gives 2-3, and writes it to slot. AIDs whose first segment is in
    	// NONSLOT_ALMCLASSES give -, and AIDs with fewer than three segments return whatever slot
    	// already holds. A row never parsed has no raw AID, so this throws.
    	String aid[]=getRawUnit().split("-");
    	if(NONSLOT_ALMCLASSES.contains(aid[0]))
        {
           return VALUE_NOT_AVAILABLE;
        }
    	else if (aid.length >= 4 && bayIdSupport) {   
    		if (aid[2].contains("S")) {
    			slot = aid[2].replace('S', '-');
    		} else {
    			slot = aid[2];
    		}
    	} else if(aid.length >= 3){
			if (aid[2].contains("S")) {
				slot = aid[2].replace('S', '-');
			} else {
				slot = aid[2];
			}
		}
    	return slot;    	
	}
    
    public String getPortfromRawUnit() {
    	// Takes the fourth segment of the raw AID, with S turned into a dash, and writes it to
    	// port. With fewer than four segments, the current port value is returned.
    	String aid[] = getRawUnit().split("-");
		if (aid.length >= 4) {
			if (aid[3].contains("S")) {
				port = aid[3].replace('S', '-');
			} else {
				port = aid[3];
			}
		}
		return port;
    }
    
	/**
	 * First AID segments for which getSlotfromRawUnit shows - instead of a slot; matching is exact
	 * and case-sensitive.
	 */
	public static final List<String> NONSLOT_ALMCLASSES = Arrays.asList("BITSIN", "ILAN",
			"CLK", "BITSOUT","DOC","CRSNC", "OSRPLINE0", "OSRPLINK", "OSRPLINK0",
			"OSRPNODE", "OSRPNODE0", "OTS", "PROTGRP", "PROTGRPAPS",
			"PROTGRPSNCP", "PROTGRPOPS", "PROTGRPPATH", "SLOTSEQ", "SNC",
			"SNC0", "SNCG0", "TMGTP");
	public int getShelfId() {
		// Reflects the most recent parseSrcShelf call, including the external conversion when it
		// ran.
		return shelfId;
	}
	
	public String getAlarmId () {
		// These accessors return the empty string when the cell is missing or is not a String.
		Object value = getValue (getField (ALARM_ID_IDX));
		String alarmId = EMPTY_STRING;
		if (value != null && value instanceof String) {
			alarmId = (String)value;    		
		}
		return alarmId;
	}
	
	public String getDescription () {
		Object value = getValue (getField (DESCRIPTION_IDX));
		String description = EMPTY_STRING;
		if (value != null && value instanceof String) {
			description = (String)value;
		}
		return description;
	}
	
	public String getUnitAID () {
		Object value = getValue (getField (UNIT_IDX));
		String unitAid = EMPTY_STRING;
		if (value != null && value instanceof String) {
			unitAid = (String)value;  		
		}
		return unitAid;
	}
	
	@Override
	public boolean equals(Object object) {
	  	// Equality rests on the key alone: any TL1Event with the same key matches, whatever its
	  	// class or other cells.
	  	if (object instanceof TL1Event && ((TL1Event) object).getKey().equals(
				getKey()))
			return true;
		else
			return false;
	}

	public boolean isExtendedShelf() {
		return this.isExtendedShelf;
	}

	/**
	 * @param isExtendedShelf the isExtendedShelf to set
	 */
	public void setExtendedShelf(boolean isExtendedShelf) {
		this.isExtendedShelf = isExtendedShelf;
	}

	public boolean isExtendedShelfProvisioned(Viking viking) {
        // True when any member shelf reports EXTENDEDSHELF as ENABLE, ignoring case; the loop
        // visits every shelf even after a match. The session's shelf model must be a ShelfModel
        // for the cast to succeed.
        boolean isExtendedShelf = false;
        SortedSet<MemberShelf> memberShelfset = ((ShelfModel)viking.getShelfModel()).getMemberShelfModel().getData();
        Iterator<MemberShelf> itr = memberShelfset.iterator();
        while (itr.hasNext()) {
        	 MemberShelf memberShelf = itr.next();
        	 String extendedShelf = memberShelf.getPropertyString("EXTENDEDSHELF");
        	 if (extendedShelf != null && ENABLE.equalsIgnoreCase(extendedShelf)) {
        		 isExtendedShelf = true;
        	 } 
        }
        return isExtendedShelf;

	}

	public Viking getViking()
	{
		return viking;
	}

}
