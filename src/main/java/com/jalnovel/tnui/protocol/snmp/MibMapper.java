package com.jalnovel.tnui.protocol.snmp;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Extend this class to map trapIdentifier to the OID 
 * in order to get the OID dynamically at the run time.
 */
public abstract class MibMapper 
{
    /**
     * Keys are variable names and values are OIDinfos; subclasses fill it in initialize().
     */
    protected Hashtable mappingTable = new Hashtable();
	protected Vector trapMibFiles = new Vector();	
	protected Vector variableMibFiles = new Vector();
	protected java.util.Vector trapEnterpriseNames = new Vector();

	/**
	 * Replaces a variable MIB file name in place and re-initializes the mapper.
	 * @param oldName
	 * @param newName
	 */
	public void changeFileName(String oldName, String newName)
	{
		// The lock covers only variableMibFiles; readers such as getMibFiles do not take it, and
		// the lock is held while initialize() runs.
		synchronized(variableMibFiles)
		{
			int i = variableMibFiles.indexOf(oldName);
	
			// An unknown oldName leaves the list unchanged, but the mapper is still
			// re-initialized.
			if (i >= 0)
			{
				// Removing then inserting at the same index keeps the file's position in the list.
				variableMibFiles.removeElementAt(i);
				variableMibFiles.insertElementAt(newName, i);
			}
	
			// initialize the mibMapper to reflect the new file name
			initialize();
		}
	}

	/**
	 * get an appropriate mib file for a particular OBJECT identifier(OID)
	 */
	public String getMibFile(String varName)
	{
		Object val = mappingTable.get(varName);
		OIDinfos OIDinf = (OIDinfos)val;

		if (OIDinf != null)
		{
			return OIDinf.getMibFileName();
		}
		else
		{
			return null;
		}
	}

	/**
	 * This method shell return the variable mib files, or null if there are none.
	 */
	public String[] getMibFiles(Vector varNames)
	{
		Vector tempFiles = new Vector(); 
		String fileName = null; 

		String[] files = null;
		// varNames is ignored; the result is every configured variable MIB file, or null rather
		// than an empty array when there are none.
		if(this.variableMibFiles.size() > 0)
		{
			files = new String[variableMibFiles.size()];
			for (int i=0; i<this.variableMibFiles.size(); i++)
			{
				files[i] = (String)variableMibFiles.elementAt(i);
			} // end for loop
		} // end if block

		return files;
	}

	/**
	 * get an appropriate mib module for a particular OBJECT identifier(OID)
	 */
	public String getMibModule(String varName)
	{
		Object val = mappingTable.get(varName);
		OIDinfos OIDinf = (OIDinfos)val;

		if (OIDinf != null)
		{
			// return the mib module name for this variable name
			return OIDinf.getMibModuleName();
		}
		else
		{
			return null;
		}
	}

	/**
	 * This method shell return a set of mib modules for this input combination,
	 * or null if any of the variables has no mapping. <p>
	 *         
	 */
	public String[] getMibModules(Vector varNames)
	{
		String moduleName = null; 

		Vector tempModules = new Vector(); 

		/**
		 * iterate over the input to get possible module names
		 */
		for (int i=0; i<varNames.size(); i++)
		{
			// A single unmapped name makes the whole result null, so callers must tell "no
			// mapping" apart from an empty input, which gives an empty array.
			moduleName = getMibModule((String)varNames.elementAt(i));

			if (moduleName == null)
			{
				return null;
			}
			else 
			{
				/**
				 * add the name of the module in the developed
				 * vector if it is not in it
				 */
				if(tempModules.indexOf(moduleName) < 0)
				{
					tempModules.addElement(moduleName);
				}
			} // if (name == null) 
	    } // for

		// convert the temp module names to an array of string
		String[] modules = new String[tempModules.size()];
		for (int i=0; i<tempModules.size(); i++)
		{
			modules[i] = (String)tempModules.elementAt(i);
	    } 

		return modules;
	}

	/**
	 * get an appropriate OBJECT identifier(OID) for a particular variable name
	 */
	public String getOIDvariable(String varName)
	{
		Object val = mappingTable.get(varName);
		OIDinfos OIDinf = (OIDinfos)val;

		if (OIDinf != null)
		{
			// return the OID name for this variable name
			return OIDinf.getOIDvariableName();
		}
		else
		{
			return null;
		}
	}

	/**
	 * This method shell return a set of OIDs for this input combination,
	 * or null if any of the variables has no mapping. <p>
	 *         
	 */
	public String[] getOIDvariables(Vector varNames)
	{
		String OIDName = null; 

		Vector tempOIDs = new Vector(); 

		for (int i=0; i<varNames.size(); i++)
		{
			/**
			 * iterate over the input to get possible OID names
			 */
			OIDName = getOIDvariable((String)varNames.elementAt(i));

			// Same contract as getMibModules: any unmapped name gives null, and repeated OIDs
			// appear once, in input order.
			if(OIDName == null)
			{
				return null;
			}
			else 
			{
				/**
				 * add the name of the OIDs in the developed
				 * vector if it is not in it
				 */
				if(tempOIDs.indexOf(OIDName) < 0)
				{
					tempOIDs.addElement(OIDName);
				}
			}
		} 

		// convert the temp OID names to an array of string
		String[] OIDs = new String[tempOIDs.size()];
		for (int i=0; i<tempOIDs.size(); i++)
		{
			OIDs[i] = (String)tempOIDs.elementAt(i);
	    } 

		return OIDs;
	}

	/**
	 * This method shall be overridden with the filling of the
	 * development code which initializes the mappingTable <p>
	 * As well as the filling of trapMibFiles vector. <p>
	 *         
	 */
	public abstract void initialize();


	/**
	 * This method shall return the vector with the trap enterprises names <p>
	 *         
	 */
	public Vector getTrapEnterpriseNames()
	{
		// Returns the live vector rather than a copy, so a caller's changes alter the mapper's
		// state.
		return this.trapEnterpriseNames;
	}

	/**
	 * This method shall return the vector with the trapMibFiles <p>
	 *         
	 */
	public Vector getTrapMibFiles()
	{
		return trapMibFiles;
	}

	/**
	 * This method shall return the default mib file; none by default <p>
	 *         
	 */
	public String getDefaultFile()
	{
		return null;
	}


	/**
	 * This method shall return the name for the generic trap type;
	 * UNKNOWN for any other type.
	 * 
	 * @param trapType 
	 * @param specificType
	 */
	public TrapName getTrapName(int trapType, int specificType)
	{
		TrapName trapName = TrapName.UNKNOWN;

		// Only the generic trap types 0 to 4 are mapped; specificType is ignored, so type 6 and
		// any other value give UNKNOWN.
		switch (trapType)
		{
			case 0:
				return TrapName.COLD_RESTART;
	
			case 1:
				return TrapName.WARM_RESTART;

			case 2:
				return TrapName.LINK_DOWN;

			case 3:
				return TrapName.LINK_UP;

			case 4:
				return TrapName.AUTHENTICATION_FAILURE;
		}

		return trapName;
	}

	/**
	 * The fields are nulled, so any lookup after cleanUp throws NullPointerException; initialize
	 * cannot refill them either.
	 */
	public void cleanUp(){

		if (mappingTable != null){
			mappingTable.clear();
			mappingTable = null;
		}

		if (trapMibFiles != null){
			trapMibFiles.removeAllElements();
			trapMibFiles = null;
		}

		if (variableMibFiles != null){
			variableMibFiles.removeAllElements();
			variableMibFiles = null;
		}

		if (trapEnterpriseNames != null){
			trapEnterpriseNames.removeAllElements();
			trapEnterpriseNames = null;
		}
		
	}
}
