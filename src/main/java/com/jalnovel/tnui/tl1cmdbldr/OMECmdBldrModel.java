package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.Release;
import com.jalnovel.tnui.tl1cmdbldr.parser.Tl1XMLParser;
import com.jalnovel.tnui.tl1cmdbldr.tl1messages.AidValues;
import com.jalnovel.tnui.tl1cmdbldr.tl1messages.EnumValues;
import com.jalnovel.tnui.tl1cmdbldr.tl1messages.InputParameters;
import com.jalnovel.tnui.tl1cmdbldr.tl1messages.TL1Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

public class OMECmdBldrModel extends ExpressCmdBldrModel implements TL1CmdBldrResource {
	
	private final static String EMPTY_STRING = "";
	protected ArrayList<Release> defaultReleases;

	private final static String OME_SHELF_CODE = tl1CmdBldrResources.getString("OME_SHELF_CODE");
	private final static char CPL_SHELF_CODE = tl1CmdBldrResources.getChar("CPL_SHELF_CODE");

	private static String omeConfigDir = "/tl1cfg/gx/";

	public final static String COMMANDSET = "commandset.xml";

	protected List<TL1Message> tl1MessageSet = new ArrayList<TL1Message>();

	protected List<OMETL1Group> omeGroupsSet = new ArrayList<OMETL1Group>();

	// Table holding tl1_label-to-paramater/type locator table - used to identify
	// password-type parameters
	protected Hashtable tl1PasswordMsg;

	protected Release relType;

	protected URI commandset;

	public OMECmdBldrModel() {
		super();
		shelfCode = OME_SHELF_CODE;
	}

	public void init() {
		initializeOME();
	}

	// Configuration, command IDs and groups are built by initializeOME()
	@Override
	protected void initCmdConfigIDsTable() {
	}

	@Override
	protected void initConfigTable() {
	}

	@Override
	protected void initGroups() {
	}

	@Override
	public String getConfigDir() {
		return omeConfigDir;
	}

	protected void initializeOME() {
		// The release class loader's commandset.xml takes precedence. Otherwise the latest
		// matching file is searched for in the installed release jars. A URISyntaxException leaves
		// commandset unchanged.
		if (releaseClassLoader != null) {
			URL url = releaseClassLoader.getResource(COMMANDSET);
			if (url != null) {
				try {
					commandset = url.toURI();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			} else {
				setupCommandSet();
			}
		} else {
			setupCommandSet();
		}
	
		
		List<TL1Message> omeMessageSet_local = new ArrayList<TL1Message>();
	
		// Get the OME commands from the XML file, if not done already.
		if (tl1MessageSet == null || tl1MessageSet.isEmpty()) {
			this.tl1MessageSet = readTL1Message();
			if (tl1MessageSet != null) {
				for (int i = 0; i < tl1MessageSet.size(); i++) {
					TL1Message curMess = tl1MessageSet.get(i);
					if (curMess.getMod1() != null || curMess.getMod2() != null)
						omeMessageSet_local.add(curMess);
				}
				tl1MessageSet = omeMessageSet_local;
				messageSet = convertTL1Message("OME");
			}
		}
		// These steps all read messageSet, so they must run after convertTL1Message has filled it.
		initCmdConfigIDsTableOME();
		initGroupsOME(); // For Sorting by command categories
		initVerbsTable();
		initSearchStrings();
		omeMessageSet_local.clear(); // OK to clear at this point, don't need full set of commands now
	}

	// Parses the command set file, if the messages are not loaded yet
	protected List<TL1Message> readTL1Message() {
		Tl1XMLParser parser = new Tl1XMLParser();
		if (tl1MessageSet == null || tl1MessageSet.isEmpty()) {
			if (commandset == null) {
				return null;
			}
			tl1MessageSet = parser.runSaxParser(commandset);
		}
		return tl1MessageSet;
	}
	
	public final static String relStartsWith0 = "0";

	public final static String relContains00 = "00";
	
	protected String constructReleaseCode(Release oRelease, StringBuffer relCode) {
		int release = oRelease.getRelease();
		// trim() is called before the null check, so a null sub-version throws here and never
		// reaches the branch below. A non-empty sub-version must have at least two characters; its
		// first two are appended, so release 9 with "10" gives OME910.
		String subVersion = oRelease.getSubVersion().trim();
		String subRelease = EMPTY_STRING;

		if (subVersion == null) {
			subVersion = EMPTY_STRING;
		} else {
			if (subVersion.length() > 0) {
				subRelease = subVersion.substring(0, 2);
			}
		}

		return relCode.append(release).append(subRelease).toString();
	}
	
	@Override
	protected String getReleaseCode(Release oRelease, String shelfCode) {
		String relCode = EMPTY_STRING;
		// A blank shelf code gives an empty release code. The prefix is always "OME", whatever
		// shelf code is passed.
		if (oRelease != null && shelfCode != null && !EMPTY_STRING.equals(shelfCode)) {
			relCode = constructReleaseCode(oRelease, new StringBuffer("OME")); //$NON-NLS-1$
		}

		return relCode;
	}

	protected void setupCommandSet() {
		// setup the default commands set to the latest one
		int versIndex = -1;
		long prevVersion = -1, version;
		File xmlFile = null;
		String minorVersion = "";
		String majorVersion = "";
		float curRelease;
		String currentRelease;
		
		List<URI> commandSetFileList = new ArrayList<URI>();
		List<URI> jarURIs = getOMEJarCommandSetFiles();
		commandSetFileList.addAll(jarURIs);
		
		Iterator<URI> files = commandSetFileList.iterator();
		URI xmlFileURI;
		int x = 0;
		if (relType != null) {
			majorVersion = relType.getMajorVersion();
			// The release is rebuilt as a float "major.minor" for comparison with the commandset
			// releases. One leading zero is dropped from the major version, so "09" becomes "9".
			if (majorVersion.startsWith("0")) {
				majorVersion = majorVersion.substring(1);
			}
			minorVersion = relType.getSubVersion();
			// A minor version not starting with 0, or exactly "00", keeps only its first digit:
			// "10" becomes "1" and "00" becomes "0". Other zero-led minors such as "05" stay
			// whole, so "9.05" parses as 9.05.
			if (!minorVersion.startsWith("0") || minorVersion.equals("00"))
				minorVersion = minorVersion.substring(0, 1);
			currentRelease = majorVersion + "." + minorVersion;
			curRelease = Float.parseFloat(currentRelease);

			// choose correct file to load commands from according to the current release
			float cmdRelease;
			String release;
			// loop through each command set file
			while (files.hasNext()) {
				xmlFileURI = files.next();
				release = getRelease(xmlFileURI);
				// A file whose release cannot be read is skipped, keeping the index in step.
				if (EMPTY_STRING.equals(release)) {
					x++;
					continue;
				}
				cmdRelease = Float.parseFloat(release);
				version = getVersion(xmlFileURI);
				// look for highest version number
				if (curRelease < 9.1) {
					if (version > 0) {
						if (version > prevVersion && (cmdRelease < 9.1)) {
							prevVersion = version;
							versIndex = x;
						}
					}
					x++;
				}else {
					
					if (cmdRelease == curRelease) {
						versIndex = x;
					}
					x++;
			}
		}
		}
		// This is also reached when relType is null, because no file is then chosen. commandset
		// stays as it was and a warning is shown.
		if (versIndex == -1) {
			TL1CmdBldrController.issueXMLFileWarning();
		} else {
			commandset = commandSetFileList.get(versIndex);
		}
	}

	@Override
	public void setOnRelease(Release relType) {
		this.relType = relType;
	}

	public Release getOnRelease() {
		return this.relType;
	}
	
	protected long getVersion(URI uri) {
		String version = "-1";
		BufferedReader br = null;
		String line = "";
		String element = "";
		boolean found = false;
		try {
			URLConnection urlc = uri.toURL().openConnection();
			br = new BufferedReader(new InputStreamReader(urlc.getInputStream()));
			line = br.readLine();
			line = br.readLine(); // Read in the 2nd line
			br.close();
			if (line == null)
				return -1;	
			StringTokenizer st = new StringTokenizer(line, " ");
			while ((st.hasMoreElements())) {
				element = st.nextElement().toString();
				
                if (element.startsWith("version=")) {        	
                // The attribute has the form version="..."; starting at index 9 skips the eight
                // characters of version= and the opening quote, and dropping the last character
                // removes the closing quote. For version="9.10.0", this yields 9.10.0.
                version = element.substring(9, element.length() - 1);
                found = true;
                break;
                }
          }//while
			if (!found) {
				System.err.println("Unable to find version string for: " + uri.toString());
			}
		} catch (Exception e0) {
			e0.printStackTrace();
		}
		return convertStringToLong(version);
	}
	
	/** getRelease: returns the release of top file **/
	protected static String getRelease(URI uri) {
		String release = EMPTY_STRING;
		BufferedReader br = null;
		String line = EMPTY_STRING;
		String element = EMPTY_STRING;
		boolean found = false;

		try {
			URLConnection urlc = uri.toURL().openConnection();
			br = new BufferedReader(new InputStreamReader(urlc.getInputStream()));
			line = br.readLine();
			line = br.readLine(); // Read in the 2nd line
			br.close();
			if (line == null)
				return EMPTY_STRING;
			// OK, we finally got the tl1 metadata resource, now get the tl1 message
			// version
			StringTokenizer st = new StringTokenizer(line, " ");
			while ((st.hasMoreElements())) {
				element = st.nextElement().toString();
				
                if (element.startsWith("version=")) {                	
                	// The same quote stripping as in getVersion. The release is then cut to the
                	// major.minor prefix: "9.1" when the fourth character is a dot (as in 9.1.x),
                	// otherwise four characters, so "10.1.0" gives "10.1". The version must
                	// therefore be at least four characters long, or charAt/substring throws and
                	// the empty release is returned.
                	release = element.substring(9, element.length() - 1);
                	if(release.charAt(3) =='.'){
                		release = release.substring(0,3);
                	}else{
                		release = release.substring(0,4);
                	}
                	found = true;
                	break;
                }
          }
			if (!found) {
				System.err.println("Unable to find version string for: " + uri.toString());
			}
		} catch (Exception e0) {
			e0.printStackTrace();
			return release;
		}
		return release;
	}//getRelease

	protected boolean isMixedVersionSupported(Release relType) {
		// CPL shelves support mixed versions from release 5. Other shelves support them above 9,
		// or from 9.10.
		if (relType.getQualifier() == CPL_SHELF_CODE && relType.getRelease() >= CPL_SUPPORTED_RELEASE) {
			return true;
		}
		if(relType.getRelease() > OME_SUPPORTED_RELEASE) {
			return true;
		}
		if (relType.getRelease() == OME_SUPPORTED_RELEASE && relType.getSubRelease() >=OME_SUPPORTED_SUBRELEASE) {
			return true;
		}
		return false;
	}

	
	/**
	 * If version string passed in is "0", then it will be parsed into "0000.0000.0000"
	 */
	private long convertStringToLong(String str) {
		long version = -1;
		String[] parts = { "0000", "0000", "0000" };
		StringTokenizer st = new StringTokenizer(str, ".");

		for (int x = 0; x < 3; x++) {
			if (st.hasMoreElements()) {
				parts[x] = st.nextElement().toString();
				// Each dotted part is right-padded with zeros to four digits and the three parts
				// are concatenated. "9.10.2" becomes "9000"+"1000"+"2000", which is 900010002000.
				// Missing parts stay "0000". A part longer than four digits gives -1.
				if (parts[x].length() == 1) {
					parts[x] = parts[x] + "0";
				}
				if (parts[x].length() == 2) {
					parts[x] = parts[x] + "0";
				}
				if (parts[x].length() == 3) {
					parts[x] = parts[x] + "0";
				}
				if (parts[x].length() > 4) {
					System.err.println("Invalid version: " + str + " ignoring this file");
					return version;
				}
			}//if
		}//for loop
		try {
			version = Long.parseLong(parts[0] + parts[1] + parts[2]);
		} catch (NumberFormatException e0) {
			System.err.println("Error parsing version: " + str);
		}
		return version;
	}//convertStringToLong
	
	protected ArrayList convertTL1Message(String Product) {	
		// model to generate the Format and Parameters information
		TL1CommandModelXML tl1CmdModelMess;
		ArrayList<TL1CommandModelXML> tl1CmdModelSet = new ArrayList<TL1CommandModelXML>();
		List<InputParameters> inputParametersV_local;
		Vector<TL1ParameterModel> parameterslist;
		
		TL1CommandModelXML aTL1CommandModelXML;

		// Table holding tl1_label-to-paramater/type locator table - used to identify password-type parameters
		tl1PasswordMsg = new Hashtable();
		
		int releaseInfoSize;
		// Loop thru messages and add to dedicated messageSet
		for (int i = 0; i < tl1MessageSet.size(); i++) {
			tl1CmdModelMess = null;
			boolean containsPassword = false;
			Vector<int[]> passParamLoc = new Vector<int[]>(); // Table holding blocknumber, number of inputs to block
			TL1Message currMess = tl1MessageSet.get(i);
			String groupKey = currMess.getGroup();
			String label;
			if (currMess.getMod2() != null) {
				label = currMess.getVerb() + "-" + currMess.getMod1() + "-" + currMess.getMod2();  //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				label = currMess.getVerb() + "-" + currMess.getMod1();  //$NON-NLS-1$
			}
			
			StringBuffer releasesbuff = new StringBuffer();
			//pulls the information out of the xml files
			List<String[]> releaseInfo = currMess.getReleases();
			releaseInfoSize = releaseInfo.size();

			//for release 9.10 and later the "releases" range is built from the current release only
			if(relType != null && (relType.getRelease()*100+relType.getSubRelease()) >= 910){
				
				releasesbuff.append(Product);
				releasesbuff.append(relType.getRelease());
				if(relType.getSubRelease() < 10){
					releasesbuff.append("0");
				}
				releasesbuff.append(relType.getSubRelease());
				releasesbuff.append("-");
				releasesbuff.append(relType.getRelease());
				if(relType.getSubRelease() < 10){
					releasesbuff.append("0");
				}
				releasesbuff.append(relType.getSubRelease());
				releasesbuff.append('|');
			}else{
				for (int releaseNum = 0; releaseNum < releaseInfoSize; releaseNum++) {
					//put the releases in the StringBuffer
					String[] rel = releaseInfo.get(releaseNum);
					String product = rel[0];
					String start = rel[1];
					String end = rel[2];

					float startf;
					try {
						startf = Float.parseFloat(start);
					} catch (NumberFormatException e) {
						System.err.println(e);
						startf = -1;
					}

					// Releases are scaled by 100 and rounded, so "9.1" becomes 910. An unparsable
					// value becomes "Error" in the range, and an empty end becomes 0. Ranges are
					// joined with '+' and end with '|'.
					startf = Math.round((startf * 100));
					float endf;
					if (end != null && !EMPTY_STRING.equals(end)) {
						try {
							endf = Float.parseFloat(end);
						} catch (NumberFormatException e) {
							System.err.println(e);
							endf = -1;
						}

						endf = Math.round((endf * 100));
					} else
						endf = 0;

					String startRel;
					if (startf < 0)
						startRel = "Error";
					else
						startRel = String.valueOf((int) (startf));
					String endRel;
					if (endf < 0)
						endRel = "Error";
					else
						endRel = String.valueOf((int) (endf));

					if (releasesbuff.length() == 0)
						releasesbuff.append(product + startRel + '-' + endRel);
					else
						releasesbuff.append('+' + product + startRel + '-' + endRel); 

				}
				// Should have a last releasesbuff holding product, start, end
				releasesbuff.append('|'); //$NON-NLS-1$
			}
			String releases = new String(releasesbuff);

			//get the description from the TL1Message
			String description = currMess.getFullName();
			//construct the TL1CommandModelXML object to hold the message information
			tl1CmdModelMess = new TL1CommandModelXML(groupKey, label, releases, description);

			// Get the tl1Syntax from the TL1Message
			String tl1Syntax = currMess.getInputFormat();

			// change the tl1 syntax to upper case and add it to the tl1CmdModelMess
			tl1CmdModelMess.setSyntax(tl1Syntax.toUpperCase()); 

			StringBuffer tl1FormatBuff = new StringBuffer(tl1Syntax.toUpperCase()); 
			//calls a routine that extracts inputParameters
			inputParametersV_local = currMess.getInputParameters();

			//preparing to construct TL1ParameterModel objects which are added to the vector 
			parameterslist = new Vector<TL1ParameterModel>();

			int inputParametersSize = inputParametersV_local.size();

			String paramName;
			InputParameters inputParameter;
			int paramTypeInt, numberOfIdenticalParam;
			int[] paramInfo;
			ArrayList<String> listOfParamNames = new ArrayList<String>();
			//for each parameter extract information
			for (int index = 0; index < inputParametersSize; index++) {
				inputParameter = inputParametersV_local.get(index);
				paramName = inputParameter.getName();
				// The count includes this occurrence, so the first instance of a name gets 1 and a
				// repeat gets 2. The edit helpers below use this count to find which occurrence of
				// the name in the syntax to change.
				listOfParamNames.add(index, paramName);
				// Check for identical param.
				numberOfIdenticalParam = checkIdenticalParam(listOfParamNames, paramName);
				
				String paramDelimiters = findParamDelimiter(tl1Syntax, paramName);

				String paramDescription = inputParameter.getDesc();
				paramTypeInt = inputParameter.getType();
				String paramType = mapParamType(paramTypeInt);
				String paramKeyword = inputParameter.getKeyword();
				String paramOptional = "N";  //$NON-NLS-1$

				if (inputParameter.isOptional()) {
					// Bracketing comes before keyword substitution, so it works on the original
					// parameter name. Later searches by name can then find the bracketed text.
					tl1FormatBuff = insertOptionalBrackets(tl1FormatBuff, paramName, numberOfIdenticalParam);
					paramOptional = "Y";  //$NON-NLS-1$
				}

				//get the allowabale values for the parameter
				Object[] paramData = constructDomainValue(inputParameter, paramTypeInt, paramOptional);
				String[] paramDomainValue = (String[]) paramData[0];
				Map descMap = (Map) paramData[1];

				//construct aidValue description for AID parameters if any present otherwise will be null.
				String[] paramAidValueDesc = null;
				if (paramTypeInt == 9) { // AID
					//construct aidValue description for AID parameters
					//for other parameters it will be null
					paramAidValueDesc = constructAidValues(inputParameter);
				}//if we have an aid parameter

				// Create a TL1ParameterModel object and add to ArrayList
				TL1ParameterModel parameterModel = new TL1ParameterModel(paramName, paramDescription, paramType, paramDelimiters, paramKeyword, paramOptional,
						inputParameter.isPassword(), paramDomainValue, paramAidValueDesc, descMap);

				parameterModel.setEditable(inputParameter.isEditable());
				
				parameterslist.addElement(parameterModel);
				boolean paramPositional = inputParameter.getPositional();
				if (!paramPositional) {
					tl1FormatBuff = insertNamedParameters(tl1FormatBuff, paramName, paramKeyword, numberOfIdenticalParam);
				}

				//add password parameter information if present to the vector passParamLoc
				// Check if param type is a PASSWORD, and if so update the passParamLoc -
				// otherwise is null
				if (inputParameter.isPassword()) {
					containsPassword = true;
					// Get block position for the selected tl1 msg.
					paramInfo = findParamBlockPositionInfo(tl1Syntax, paramName, numberOfIdenticalParam);
					passParamLoc.addElement(paramInfo);
				}
			}//iterate through the input parameters

			//copies the data in the vector to an array of TL1ParameterModel objects
			TL1ParameterModel[] paramArray = new TL1ParameterModel[parameterslist.size()];
			parameterslist.copyInto(paramArray);
			parameterslist.removeAllElements();
			parameterslist = null;

			//add the inputs to the object
			tl1CmdModelMess.setparamArray(paramArray);

			String tl1Format = new String(tl1FormatBuff);
			tl1CmdModelMess.setFormat(tl1Format); 
			tl1CmdModelMess.getSyntaxItems();

			/*
			 * adds the object to an array of TL1CommandModelXML objects
			 */
			//Add the message to TL1MessageSet if doesn't already exist
			for (int j = 0; j < tl1CmdModelSet.size(); j++) {
				aTL1CommandModelXML = tl1CmdModelSet.get(j);
				if (aTL1CommandModelXML.label.equalsIgnoreCase(label)) {
					tl1CmdModelSet.remove(j);
				}
			}//check to update an old version of a command to the new one

			if (!tl1CmdModelSet.contains(tl1CmdModelMess)) {
				tl1CmdModelSet.add(tl1CmdModelMess);
			}//add the command

			if (containsPassword) {
				tl1PasswordMsg.put(label, passParamLoc);
			}
		}//iterate through the messages

		return tl1CmdModelSet;
	}//convertTL1Message

	// Initialize the groups structure
	protected void initGroupsOME() {
		// Runs thru the messageSet and creates the required groupsTable for
		// future reference
		omeGroupsSet = constructGroupSet();
		int groupsize = omeGroupsSet.size();
		// We need the groupsSize+1 to do this initialization - 0.75 is default load
		// factor for Java Hashtable
		int hashtable_size = (int) (groupsize / 0.75) + 1;

		if (groupsTable == null) {
			groupsTable = new Hashtable(hashtable_size);
		}
		groupsTable.clear();

		for (int i = 0; i < groupsize; i++) {
			//get the group and store it under its key
			OMETL1Group omeGroup = omeGroupsSet.get(i);
			String omeGroupKey = omeGroup.getKey();
			groupsTable.put(omeGroupKey, omeGroup);
		}

	}//initGroupsOME

	protected void initCmdConfigIDsTableOME() {
		String omeCommand, omeGroupkey;
		if (messageSet == null) {
			messageSet = new ArrayList();
		}

		int omeMessageSize = messageSet.size();
		// We need the omeMessageSize+1 to do this initialization - 0.75 is default
		// load factor for Java Hashtable
		
		int hashtable_size = (int) (omeMessageSize / 0.75) + 1;

		if (cmdIDsTable == null) {
			cmdIDsTable = new Hashtable(hashtable_size);
		}
		cmdIDsTable.clear();

		// Run thru constructed messageSet and create tl1_command_id table for future
		// reference
		for (int i = 0; i < omeMessageSize; i++) {
			//Initialize the cmdIDs hashtable with both message keys
			TL1CommandModelXML omeMessage = (TL1CommandModelXML) messageSet.get(i);
			omeGroupkey = omeMessage.groupKey;
			omeCommand = omeMessage.label;
			cmdIDsTable.put(omeCommand, omeGroupkey);
		}//for

	}//initCmdConfigIDsTableOME

	protected ArrayList constructGroupSet() {
		String omeGroupkey_l;
		OMETL1Group omeGroup_l;
		ArrayList groupSet = new ArrayList();
		boolean groupfound;
		int omeMessageSize = messageSet.size();
		for (int i = 0; i < omeMessageSize; i++) {
			TL1CommandModelXML omeMessage = (TL1CommandModelXML) messageSet.get(i);
			//get the key
			omeGroupkey_l = omeMessage.groupKey;
			groupfound = false;
			int groupSetsize;
			if (groupSet == null || groupSet.isEmpty()) {
				groupSetsize = 0;
			} else {
				groupSetsize = groupSet.size();
			}

			for (int n = 0; n < groupSetsize; n++) {
				//get the object from the set and then its key
				omeGroup_l = (OMETL1Group) groupSet.get(n);
				//check if they are the same
				if (omeGroupkey_l.equalsIgnoreCase(omeGroup_l.getKey())) {
					omeGroup_l.addCommand(omeMessage);
					//replace the object in the group
					groupSet.set(n, omeGroup_l);

					//we found the group
					groupfound = true;
					//drop out of the for loop
					break;
				}
			}//for

			// A new group found - construct the new group
			if (!groupfound) {
				OMETL1Group new_omeGroup = new OMETL1Group(omeGroupkey_l);
				new_omeGroup.addCommand(omeMessage);
				groupSet.add(new_omeGroup);
			}

		}//for

		return groupSet;
	}//constructGroupSet

	@Override
	public Hashtable getTL1PasswordMsg() {
		return tl1PasswordMsg;
	}//getTL1PasswordMsg

	protected StringBuffer insertOptionalBrackets(StringBuffer format, String param, int numberOfIdenticalParam) {
		//initiatialize data members
		String optionalparam;
		boolean param_found = true;
		int param_len = param.length();
		
		// Only occurrences after the first ':' count, so a name inside the command code is never
		// bracketed. The loop skips matches that sit inside a longer word, and counts down through
		// identical parameters until the nth one. If the name runs out, the format is returned
		// unchanged. A match at index 0, or one that ends the string, makes charAt throw.
		int block0EndIndex=format.indexOf(":");
		
		// Find location of param within tl1 format
		int index = format.indexOf(param.toUpperCase()); //$NON-NLS-1$
		if (index == -1){
			return format; // AID Range - anomaly in data
		}

		//extract the location where the parameter was found
		int moving_index = index;
		int shortened_index;
		String shortened_format;

		// While parameter is found, check OK endings
		while (
				(Character.isLetter(format.charAt(moving_index - 1)) == true) || 
				(Character.isLetter(format.charAt(moving_index + param_len)) == true || 
						(numberOfIdenticalParam!=1)|| 
				moving_index < block0EndIndex)) {

			shortened_format = format.substring(moving_index + param_len);

			//get the index of any identical parameter 
			shortened_index = shortened_format.indexOf(param.toUpperCase()); //$NON-NLS-1$
			if(moving_index >= block0EndIndex
					&& !Character.isLetter(format.charAt(moving_index - 1))
					&& !Character.isLetter(format.charAt(moving_index + param_len))) {
				numberOfIdenticalParam--;
			}
			// If no more parameters, drop out of the while loop without inserting the optional tag
			// We have to do this to avoid exceptions
			if (shortened_index == -1) {
				param_found = false;
				break;
			}
			// moving parameter index
			moving_index = moving_index + shortened_index + param_len;
		}

		// If param found - draw the optional brackets
		if (param_found && (numberOfIdenticalParam==1)) {
			// Rebuild the source string
			optionalparam = "[" + param + "]"; //$NON-NLS-1$ //$NON-NLS-2$
			format.replace(moving_index, moving_index + param_len, optionalparam.toUpperCase());
		}
		return format;
	}

	// Replaces the input parameter with the keyword,
	// returning back the (possibly) modified source string
	protected StringBuffer insertNamedParameters(StringBuffer format, String param, String keyword, int numberOfIdenticalParam) {
		boolean param_found = true;
		int param_len = param.length();
		
		// This uses the same occurrence search as insertOptionalBrackets: the nth whole-word
		// occurrence after the first ':' is replaced by the keyword.
		int block0EndIndex=format.indexOf(":");
		
		//extract the index of the first occurrence of the parameter
		int index = format.indexOf(param.toUpperCase()); //$NON-NLS-1$
		if (index == -1){
			return format; // AID Range - anomaly in data
		}
			
		int moving_index = index;
		int shortened_index;
		String shortened_format;

		//run this loop until no more entries of the parameter can be found
		while (
				(
						Character.isLetter(format.charAt(moving_index - 1)) == true) || 
						(Character.isLetter(format.charAt(moving_index + param_len)) == true)
						|| (numberOfIdenticalParam!=1) ||
						moving_index < block0EndIndex) {

			//get the short position and trim the expression nearer to the end each time 
			shortened_format = format.substring(moving_index + param_len);
			//get the index of the next occurrence of the parameter
			shortened_index = shortened_format.indexOf(param.toUpperCase()); //$NON-NLS-1$

			if(moving_index >= block0EndIndex
					&& !Character.isLetter(format.charAt(moving_index - 1))
					&& !Character.isLetter(format.charAt(moving_index + param_len))) {
				numberOfIdenticalParam--;
			}
			//in case we can't find another one break out of the while loop
			if (shortened_index == -1) {
				param_found = false;
				break;
			}

			//move the search up the string until we run out
			moving_index = moving_index + shortened_index + param_len;
		}
		// Parameter found - replace it with the keyword in source
		if (param_found && (numberOfIdenticalParam==1)) {
			format.replace(moving_index, moving_index + param_len, keyword.toUpperCase());
		}
		return format;
	}

	/**
	 * This returns the run of ':' and ',' characters just before the first occurrence of the
	 * parameter. In "ACT-USER:TID:UID:CTAG", the parameter UID gives ":". It returns "" when the
	 * parameter is absent or at index 0.
	 */
	protected String findParamDelimiter(String format, String param) {
		///generate an upper case version of the arguments
		String format_u = format.toUpperCase();
		String param_u = param.toUpperCase();

		//extract the index of the first occurrence of the parameter
		int paramindex = format_u.indexOf(param_u);
		//set a count starting from 0
		int delimiterlength = 0;

		//as long as the index for the parameter is greater then 0
		while (paramindex > 0) {
			//decrement
			paramindex--;
			//check to see if the a character before the parameter in the format is a colon or comma
			if (
					(format.regionMatches(true, paramindex, ":", 0, 1)) || 
					(format.regionMatches(true, paramindex, ",", 0, 1)) 
			) {
				//if it is increment the delimiter count
				delimiterlength++;
			} else {
				//a special character isn't found so break out of the loop
				break;
			}
		}//while
		//get the start of the delimiter chars
		paramindex++;
		//set the substring containing the delimiter chars
		String paramDelimiter = format.substring(paramindex, paramindex + delimiterlength);
		return paramDelimiter;
	}//findParamDelimiter

	protected String mapParamType(int paramTypeInt) {
		String paramType;
		switch (paramTypeInt) {
			case 10: // CTAG
				paramType = tl1CmdBldrResources.getString("CTAG"); //$NON-NLS-1$
				break;
			case 8: // TID
				paramType = tl1CmdBldrResources.getString("TID"); //$NON-NLS-1$
				break;
			case 9: // AID
				paramType = tl1CmdBldrResources.getString("AID"); //$NON-NLS-1$
				break;
			default:
				paramType = tl1CmdBldrResources.getString("EDIT"); //$NON-NLS-1$
		}
		//if we have any other input or unknown we set it to the default
		//"EDIT"
		return paramType;
	}//getParamType

	protected Object[] constructDomainValue(InputParameters inputparam, int paramType, String paramOptional) {
		//initialize data members
		int size;
		List<EnumValues> enumValues;
		SortedSet<String> domainValuesV = new TreeSet<String>();
		String aidValueName, identaidValueName, domainValue[];
		Map<String,String> descMap = new HashMap<String,String>();
		// if parameter is optional, provide blank at the start of the value list
		if (paramOptional.equalsIgnoreCase("Y")) { //$NON-NLS-1$
			domainValuesV.add("");  //$NON-NLS-1$
		}

		EnumValues a_enumValues;
		AidValues aidValues, identaidValues;
		int enumValuesSize, aidValuesVSize, identaidValuesVSize;
		
		//create the set of allowable values for the parameter
		//NOTE: according to TL1 messages AID parameters only have range not enumeration values
		//but we could have the CTAG,TID being handled in the same fashion
		List<AidValues> aidValuesV, identaidValuesV;
		switch (paramType) {
			case 1: //int type
				domainValuesV.add(tl1CmdBldrResources.getString("INT_LABEL")); //$NON-NLS-1$
				break;
			case 0: //enum - return the complete list of values
				enumValues = inputparam.getEnumValues();
				if (enumValues != null) {
					enumValuesSize = enumValues.size();
					for (int i = 0; i < enumValuesSize; i++) {
						a_enumValues = enumValues.get(i);
						if(a_enumValues.getEnumValue() != null){
							domainValuesV.add(a_enumValues.getEnumValue());
							descMap.put(a_enumValues.getEnumValue(), a_enumValues.getDesc());
						}
					}//for
				}// if (enumValues != null)
				break;
			case 2: //string
				domainValuesV.add(tl1CmdBldrResources.getString("STRING_LABEL")); //$NON-NLS-1$
				break;
			case 3: //ident
				domainValuesV.add(tl1CmdBldrResources.getString("IDENT_LABEL")); //$NON-NLS-1$
				identaidValuesV = inputparam.getIdentAidValues();
				
				if (identaidValuesV == null) {
					break;
				}
				
				identaidValuesVSize = identaidValuesV.size();
				for (int i = 0; i < identaidValuesVSize; i++) {
					identaidValues = identaidValuesV.get(i);
					identaidValueName = identaidValues.getAidValueName();
					domainValuesV.add(identaidValueName);
				}//for
				break;
			case 4: //decimal
				domainValuesV.add(tl1CmdBldrResources.getString("DECIMAL_LABEL")); //$NON-NLS-1$
				break;
			case 5: //date
				domainValuesV.add(tl1CmdBldrResources.getString("DATE_LABEL")); //$NON-NLS-1$
				break;
			case 6: //time
				domainValuesV.add(tl1CmdBldrResources.getString("TIME_LABEL")); //$NON-NLS-1$
				break;
			case 7: //ip address
				domainValuesV.add(tl1CmdBldrResources.getString("IPADDR_LABEL")); //$NON-NLS-1$
				break;
			case 8: //tid
			case 10: //ctag
				break;
			case 9: //aid
				domainValuesV.add(tl1CmdBldrResources.getString("AID_LABEL")); //$NON-NLS-1$
				aidValuesV = inputparam.getAidValues();
				if (aidValuesV == null) {
					break;
				}
				aidValuesVSize = aidValuesV.size();
				
				for (int i = 0; i < aidValuesVSize; i++){
					aidValues = aidValuesV.get(i);
					aidValueName = aidValues.getAidValueName();
					domainValuesV.add(aidValueName);
				}// iterate aid values				
				break;
			default:
				System.err.println("**********Found unknown parameter type**********");
				break;
		}//switch

		//we've constructed the vector of values now put it into an array
		size = domainValuesV.size();
		domainValue = new String[size];
		domainValue = domainValuesV.toArray(domainValue);
		domainValuesV.clear();
		domainValuesV = null;
		
		Object[] returnData = {domainValue, descMap};
		return returnData;
	}//constructDomainValue

	protected String[] constructAidValues(InputParameters inputparam) {
		// constructAidValues for AID-type parameters

		int aidValuesVSize;
		String[] aidValuesDesc;
		List<AidValues> aidValuesV;
		
		String aidValueDesc;
		AidValues aidValues;
		
		aidValuesV = inputparam.getAidValues();
		if (aidValuesV == null) {
			return null;
		}//if there aren't any aid values
		
		aidValuesVSize = aidValuesV.size();
		aidValuesDesc = new String[aidValuesVSize];

		//iterate through the aid values collecting their descriptions
		for (int i = 0; i < aidValuesVSize; i++) {
			aidValues = aidValuesV.get(i);
			
			aidValueDesc = aidValues.getAidValueDesc();
			aidValuesDesc[i] = aidValueDesc;
		}// iterate through getting the aid values
		
		return aidValuesDesc;
	}//constructAidValues
	
	protected int checkIdenticalParam(ArrayList listOfParamNames, String paramName) {

		String paramNameFromList;
		int numberOfIdenticalParam = 0;

		//get the all the parameter names for the message so far
		if (listOfParamNames != null) {
			for (int i = 0; i < listOfParamNames.size(); i++) {
				paramNameFromList = (String) listOfParamNames.get(i);
				//if the input parameter (for insertion) matches the current one increment the number of 
				//currently inserted ones
				if (paramNameFromList.equalsIgnoreCase(paramName)) {
					numberOfIdenticalParam++;
				}
			}
		}
		return numberOfIdenticalParam;
	}//checkIdenticalParam

	protected int[] findParamBlockPositionInfo(String tl1Syntax, String paramName, int numberOfIdenticalParam) {
		String blockSeparator = ":";  //$NON-NLS-1$
		String comma = ",";  //$NON-NLS-1$ 
		String semicolon = ";";  //$NON-NLS-1$
		int block_number = 0;
		int position_in_block = 0;
		
		int tl1SyntaxSize = tl1Syntax.length();
		// ':' starts a new block at position 0, and ',' or ';' moves to the next position. A match
		// inside block 0, the command code, is ignored. For "ENT-X:TID:AID:CTAG::PID", PID gives
		// {5,0}. If the name is never matched, the end-of-string counts are returned.
		for (int i = 0; i < tl1SyntaxSize; i++) {

			if (blockSeparator.equalsIgnoreCase(String.valueOf(tl1Syntax.charAt(i)))) {
				block_number++;
				position_in_block = 0;

			} else if (comma.equalsIgnoreCase(String.valueOf(tl1Syntax.charAt(i))) || semicolon.equalsIgnoreCase(String.valueOf(tl1Syntax.charAt(i)))) {
				position_in_block++;
			}
			//have we found the parameter and have we gotten past the command portion?
			if (tl1Syntax.regionMatches(true, i, paramName, 0, paramName.length()) && block_number > 0) {
				//if there is only one instance of the parameter break, if not then decrease the count
				//as we move through the parameters
				if (numberOfIdenticalParam == 1) {
					break;
				} else {
					numberOfIdenticalParam--;
				}
			}
		}//for

		//create an array that will temporarily hold the block_number and postion_in_block. This array
		//will exist as a data value keyed to the tl1 message label in passParamLoc - a vector that 
		//we will then add to the password location table
		int[] paramInfo = new int[2];
		paramInfo[0] = block_number;
		paramInfo[1] = position_in_block;
		return paramInfo;
	}//findParamBlockPositionInfo

	/**
	 * Remove objects of TL1 Classes to reduce memory.
	 */
	@Override
	public void cleanUp() {

		configTable = null;

		if (cmdIDsTable != null) {
			cmdIDsTable.clear();
			cmdIDsTable = null;
		}

		TL1Group gr;
		if (groupsTable != null) {
			Enumeration anEnum = groupsTable.elements();
			while (anEnum.hasMoreElements()) {
				gr = (TL1Group) anEnum.nextElement();
				// Each group's command list is emptied before its table is dropped.
				gr.getCmdsList().removeAllElements();
				gr = null;
			}

			groupsTable = null;
		}

		if (verbsTable != null) {
			Enumeration anEnum = verbsTable.elements();
			while (anEnum.hasMoreElements()) {
				gr = (TL1Group) anEnum.nextElement();
				gr.getCmdsList().removeAllElements();
				gr = null;
			}

			verbsTable = null;
		}

		if (stringsTable != null) {
			Enumeration anEnum = stringsTable.elements();
			while (anEnum.hasMoreElements()) {
				gr = (TL1Group) anEnum.nextElement();
				gr.getCmdsList().removeAllElements();
				gr = null;
			}

			stringsTable = null;
		}
	}//cleanUp
	
	protected static List<URI> getOMEJarCommandSetFiles() {
		
		String OME_INSTALL_PATH = Build.getInstallDirectory(Build.getProductKey("com.jalnovel.optical.viking.Viking"));
		String OME_RELEASE_INSTALL_PATH = OME_INSTALL_PATH +  File.separator + "release";
		
	    File releaseDir = new File(OME_RELEASE_INSTALL_PATH);
	    
	    List<URI> commandSetUris = new ArrayList<URI>();
	
	    // A null listing, for example when the release directory is missing, gives an empty list.
	    // Every *omedefaultDescription.jar found is searched for commandset.xml.
	    File[] jarFiles = releaseDir.listFiles(new FileFilter() {
	      @Override
	      public boolean accept(File pathname) {
	    	  if (pathname.getName().endsWith("omedefaultDescription.jar")) {
	    		  return true;
	    	  } 	  
	    	  return false;
	      }
	    });
	    
	    if (jarFiles == null) {
	    	return commandSetUris;
	    }
	
	    try {
	    	
	    	// Collect the URLs of all the matching jar files from the directory
	    	URL[] urls = new URL[jarFiles.length];
	    	for (int i=0;i<jarFiles.length;++i) {
	    		urls[i] = jarFiles[i].toURI().toURL();
	    	}
	    	
	    	// Finally let a class loader load resources with the specified urls
	    	URLClassLoader rcl = new URLClassLoader(urls);
	    	
	    	Enumeration<URL> res = rcl.findResources("commandset.xml");
	        while (res.hasMoreElements()) {
	        	commandSetUris.add(res.nextElement().toURI());
	        } 	        
	    }
	    catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return commandSetUris;
	}
}//OMECmdBldrModel
