package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.util.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The class <code>TL1Group</code> contains the model of configuration files
 * for WebTNUI.
 * 
 * @see com.jalnovel.tnui.util.Constant
 */
public class TL1Group extends Constant implements TL1CmdBldrResource {

	protected int groupId;
	private String cfgFileName;
	protected Vector cmdsList;
	private StringBuffer prevBuff;
	protected boolean configParsed;
	protected String cmdDescription;
	
	private static int  CLS = 1;
	private static int  CMD = 2;
	private static int  PRM = 3;
	
	private int state = 0;

	/**
	 * The constructor.
	 * @param myKey the key value, used as a key in HashTable, the identifier of
	 * item Constant.
	 * @param configFileName the configuration file name
	 */
	public TL1Group(String myKey, String configFileName) {
		super(myKey, tl1CmdBldrResources.getStringSafely(myKey));
		cfgFileName = configFileName;
	}

	/**
	 * Add a given TL1 command to this group
	 * 
	 * @param cmd
	 *            TL1 command to be added to this group
	 */
	protected void addCommand(TL1CommandModel cmd) {
		getCmdsList().addElement(cmd);
	}
	
	/**
	 * Find a command model in the list of all command models. 
	 * @param cmdName: The command required. 
	 * @param relCode the release code the command must support
	 * @return the matching command model, or null if none matches.
	 */
	public TL1CommandModel findCommandModelFor(String cmdName, String relCode){
		TL1CommandModel  cmdModel = null;
		
		// The config file is loaded lazily, so the first lookup can trigger a read of the file.
		parseConfigFile();
		
		if(cmdsList!= null){
			Enumeration cmdEnum = cmdsList.elements();
			while(cmdEnum.hasMoreElements()){
				cmdModel = (TL1CommandModel)cmdEnum.nextElement();
				if(cmdModel.getCmdLabel().equals(cmdName)){
					if(cmdModel.isReleaseSupported(relCode))
					    return cmdModel;
				}
			}
		}
		// If no label and release match, null is returned.
		return null;
	}	

	/**
	 * Gets the commands' list for this group
	 * 
	 * @return the commands' list for this group
	 */
	public Vector getCmdsList() {
		// The list is created on first use, so addCommand works before any parse.
		if(cmdsList == null) {
			cmdsList = new Vector(10);
		}
		return cmdsList;
	}

	/**
	 * Gets the group's key
	 * 
	 * @return the group's key
	 */
	public String getKey() {
		return key;
	}

	/*
	 * Splits the buffered text into command descriptions at each "COMMAND=";
	 * an incomplete trailing command is kept for the next chunk until "<EOF>".
	 */
	private void parse(byte[] buff) {
		String str = new String(buff);
		String tempStr = "";

		int indexCmdStart = 0;
		int indexNextCmd = 0;
		

		if(cfgFileName == null)
		    return;

		boolean endHit = false;

		// Text held back from the previous chunk is put in front, so a "COMMAND=" split across two
		// reads is found whole. prevBuff is set again below only when text is carried forward.
		tempStr = prevBuff.toString() + str;
		prevBuff = null;
		while(!endHit) {
			indexCmdStart = tempStr.indexOf("COMMAND=");
			if(indexCmdStart != -1 ) {
			// COMMAND= found
				indexNextCmd = tempStr.indexOf("COMMAND=", indexCmdStart+"COMMAND=".length());
				if(indexNextCmd != -1 ) {
					cmdDescription = tempStr.substring(indexCmdStart, indexNextCmd);
					TL1CommandModel cmd = TL1CmdFactory.createCommandModel(cmdDescription);
					if(cmd!= null)
					addCommand(cmd);
					// Cutting at the next "COMMAND=" makes the loop start from that command, so
					// each description runs from one marker up to the next.
					tempStr = tempStr.substring(indexNextCmd);
				} else {
					// The last command found in this text can only be closed by "<EOF>"; until
					// that marker has been read, the text is kept so the next chunk can complete
					// it.
					if(tempStr.indexOf("<EOF>") == -1) {
						prevBuff = new StringBuffer(tempStr.substring(indexCmdStart));
					} else {
						cmdDescription = tempStr.substring(indexCmdStart);
						TL1CommandModel cmd = TL1CmdFactory.createCommandModel(cmdDescription);
						if(cmd!= null)
							addCommand(cmd);
					}
					endHit = true;
				}
			} else {
				// With no "COMMAND=" in the text, everything is carried forward unless "<EOF>" was
				// seen, so a marker split across reads can still match later.
				if(tempStr.indexOf("<EOF>") == -1) {
					prevBuff = new StringBuffer(tempStr);
				}
				endHit = true;
			}
	    	}
	}

	public void parseConfigFile() {
		
		// The file is read only once; after a full read configParsed stays true. A missing file or
		// an IOException leaves it false, so the next call tries again.
		if(!(configParsed || (cfgFileName == null))) {

				prevBuff = new StringBuffer();
				byte[] buff = null;

				StringBuffer fileName = new StringBuffer(cfgFileName);
				int bReaded = 0;

				InputStream in = getClass().getResourceAsStream(fileName.toString());
				
				if (in == null) {
				    Context.logError("TL1Group:IOException: cannot find config file "+ fileName.toString());
				    return;
				}
				try {
				    for (;;) {
						buff = new byte[1892];
						bReaded = in.read(buff);
						if(bReaded == -1)
							break;
						// Only the bytes actually read are passed on; a short final read of, say,
						// 300 bytes would otherwise add 1592 zero bytes to the text.
						parse(Arrays.copyOf(buff, bReaded));
				    }
				    configParsed = true;
				    in.close();
				    buff = null;
				} catch (IOException ex) {
				    Context.logError("TL1Group:IOException: cannot open config file "+ fileName.toString());
				}
		}
	}

	@Override
	public String toString() {
		return display;
	}

}
