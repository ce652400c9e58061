package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.product.Release;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Interface for the different Model objects
 * <p>
 *
 */
public interface TL1CmdBldrModel {
    /**
     * Placeholder TID, AID and password values shared by all model implementations.
     */
    public static final String GENERIC_TID = "GenTID";
    public static final String GENERIC_AID = "GenAID";
    public static final String GENERIC_PASS = "PASSWORD";

    /**
     * Frees model resources; called when the builder closes.
     */
    void cleanUp();



     /**
      * getCmdIDsTable
      *
      * @return Hashtable
      */
     Hashtable getCmdIDsTable();



     /**
      * getConfigDir
      *
      * @return String
      */
     String getConfigDir();

     /**
      * getConfigTable
      *
      * @return Hashtable
      */
     Hashtable getConfigTable();

     /**
      * getGenericEQPIDsList
      *
      * @return String[]
      */
     String[] getGenericEQPIDsList();

     /**
      * getGenericTIDsList
      *
      * @return String[]
      */
     String[] getGenericTIDsList();
     /**
      * Generic password entries, parallel to the generic TID and equipment lists.
      */
     String[] getGenericPASSList();

     /**
      * getGroupForCommand
      *
      * @param theCmd String
      *
      * @return TL1Group
      */
     TL1Group getGroupForCommand(String theCmd);

    /**
     * getGroupKeyFor
     *
     * @param theCmd String
     *
     * @return String
     */
    String getGroupKeyFor(String theCmd);

    /**
     * getGroupsTable
     *
     * @return Hashtable
     */
    Hashtable getGroupsTable();

    /**
     * getVerbsTable
     *
     * @return Hashtable
     */
    Hashtable getVerbsTable();

     /**
      * getStringsTable
      *
      * @return Hashtable
      */
     Hashtable getStringsTable();

    /**
     * getTL1PasswordMsg
     *
     * @return Hashtable
     */
    Hashtable getTL1PasswordMsg();

    /**
     * getTL1MessageSet
     *
     * @return ArrayList
     */
    ArrayList getTL1MessageSet();

    /**
     * getNESupportedReleases
     *
     * @return Release[]
     */
    Release[] getNESupportedReleases();

    /**
     * getReleaseCode
     *
     * @return releaseCode
     */
    String getReleaseCode(Release theRelease);

    /**
     * setOnRelease
     *
     * @param theRelease
     */
    void setOnRelease(Release theRelease);

    /**
     * Loads model data; the factory calls it after setReleaseClassLoader and setOnRelease, so
     * those must already be set.
     */
    void init();

	/**
	 * setReleaseClassLoader
	 * 
	 * @param cl
	 *            ClassLoader
	 */
    void setReleaseClassLoader(ClassLoader cl);

   }
