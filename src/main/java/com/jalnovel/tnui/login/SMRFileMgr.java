/*
 * Reads a sectioned file of UTF strings into a tree of property nodes and flattens its leaf
 * entries into a sorted set of PropertyList records. load opens the file, converting an older .lst
 * file first if it is missing, records its modification time and calls readExternal on the root,
 * which parses one bracketed section and recursively reads a child node for each entry that names
 * a sublist. Each node stores an entry under four suffixed keys in one Hashtable, and children
 * point to their parent so getTreeLock resolves every node of a tree to the root's monitor. Leaf
 * entries from all depths end up in the root's savedData.
 */
package com.jalnovel.tnui.login;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

class SMRFileMgr
{
    public interface PropertyTranslator
    {
        String translate(String strPropName, String strName);
    }
    
    private final static String EMPTYPROP = "<empty>";
    private final static String NONEPROP = "<none>";
    private final static String OPENSECTION = "[";
    private final static String CLOSESECTION = "]";
    /**
     * Both characters are passed to one StringTokenizer as delimiters, so an entry line is split
     * on either of them.
     */
    private final static char EQUALOPERATOR = 0x07;
    private final static char PROPSEPERATOR = 0x01;
    final static String BACKUPFILEMARKER = ".bak";

    private final static char PROPNAMESEPERATOR = '.';
    /**
     * Suffixes appended to a property name to form its keys in m_oPropTable; for "host" the keys
     * are "host.Ref", "host.TStamp", "host.Name" and "host.PropList".
     */
    private final static String REF = PROPNAMESEPERATOR + "Ref";
    final static String TIMESTAMP = PROPNAMESEPERATOR + "TStamp";
    private final static String NAME = PROPNAMESEPERATOR + "Name";
    private final static String PROPLIST = PROPNAMESEPERATOR + "PropList";
    /**
     * Value type depends on the suffix: .Ref and .Name hold Strings, .TStamp an Integer and
     * .PropList a child SMRFileMgr.
     */
    private Hashtable m_oPropTable = new Hashtable();
    /**
     * Parent node, set by setPropertyList when this node is stored as a sublist; null for a root.
     */
    private transient SMRFileMgr m_oOwner = null;
    /**
     * As a TreeSet it keeps only one of any records the comparator ranks equal.
     */
    private SortedSet<PropertyList> savedData = new TreeSet<PropertyList>(new PropertyListComparator());
    /**
     * Set by load only after the file was opened.
     */
    private long savedTimestamp = 0L;

    private void handleException(Throwable exception)
    {
        exception.printStackTrace();
    }

    final boolean load(String strInitialSectionName, File oFile, PropertyTranslator oTranslator)
    {
        boolean bOk = true;

        // Holds the tree's root monitor for the whole read, so no other thread changes this tree
        // mid-parse.
        synchronized (getTreeLock())
        {
            FileInputStream oIFStream = null;
            DataInputStream oIStream = null;

            try
            {
                try
                {
                    oIFStream = new FileInputStream(oFile);
                }
                catch (FileNotFoundException e)
                {
                    // Missing file: convert it from the older .lst format
                    String strFileName = oFile.getName();
                    // Takes the last four characters of the name; a name shorter than four throws,
                    // which the outer catch turns into a false result.
                    String ext = strFileName.substring(strFileName.length() - 4, strFileName.length());
                    if (ext.equals(".smr"))
                    {
                        strFileName = strFileName.substring(0, strFileName.length() - 4);
                        ProfileFileConvertor.convertFile(strFileName + ".lst");
                    } else if (ext.equals(".bak"))
                    {
                        // Strips eight characters, covering a ".smr.bak" ending: "user.smr.bak"
                        // gives "user", so "user.lst.bak" is converted.
                        strFileName = strFileName.substring(0, strFileName.length() - 8);
                        ProfileFileConvertor.convertFile(strFileName + ".lst" + ".bak");
                    }
                }
                // Second attempt after the conversion; if the file still does not exist this
                // throws and load returns false.
                if (oIFStream == null)
                    oIFStream = new FileInputStream(oFile);
                
                if (bOk)
                    oIStream = new DataInputStream(oIFStream);

                if (bOk)
                    bOk = bOk && oIStream != null;

                if (bOk)
                    savedTimestamp = oFile.lastModified();
                
                // The root is read with bRootNode true, so a bad entry does not stop the entries
                // after it.
                bOk = bOk && readExternal(strInitialSectionName, oIStream, true, oTranslator);

                if (oIStream != null)
                {
                    oIStream.close();
                    oIStream = null;
                }

                if (oIFStream != null)
                {
                    oIFStream.close();
                    oIFStream = null;
                }
            }
            catch (Throwable oEx1)
            {
                // Any failure, including a parse exception escaping readExternal such as a
                // non-numeric timestamp, makes load return false; the finally block closes
                // whatever is still open.
                bOk = false;
            }
            finally
            {
                try
                {
                    if (oIStream != null)
                    {
                        oIStream.close();
                        oIStream = null;
                    }
                }
                catch (Throwable oEx)
                {
                }

                try
                {
                    if (oIFStream != null)
                    {
                        oIFStream.close();
                        oIFStream = null;
                    }
                }
                catch (Throwable oEx)
                {
                }
            }
        }

        return bOk;
    }

    private boolean readExternal(String strOwnerSerializationName, DataInputStream in, boolean bRootNode, PropertyTranslator oTranslator)
            throws IOException, ClassNotFoundException
    {
        boolean bOk = true;
        String strLine = "";

        try
        {
            while (true)
            {
                // Skips blank lines until the first non-empty one, which must be the section
                // header; end of stream here sets bOk false.
                strLine = in.readUTF();

                if (strLine != null)
                    strLine = strLine.trim();

                if (!(strLine != null && strLine.length() == 0))
                    break;
            }
        }
        catch (Throwable oEx)
        {
            bOk = false;
            handleException(oEx);
        }

        bOk = bOk && strLine != null;

        if (bOk)
        {
            bOk = bOk && strLine.startsWith(OPENSECTION) && strLine.endsWith(CLOSESECTION);

            if (bOk)
            {
                String strSection = strLine.substring(1, strLine.length() - 1);
                // The bracketed name must equal the expected one: the initial section name for the
                // root, or the sublist token for a child.
                bOk = bOk && strSection.equals(strOwnerSerializationName);

                if (!bOk)
                    handleException(new ClassNotFoundException(getClass().getName()));
            }

            Vector oVec = new Vector();

            if (bOk)
            {
                boolean bEndOfSection = false;
                boolean bEOF = false;

                // Collects all entry lines of this section before any child section is read,
                // because child sections follow in the same stream.
                do
                {
                    try
                    {
                        strLine = in.readUTF();

                        if (strLine != null)
                            strLine = strLine.trim();
                    }
                    catch (EOFException oEOFEx)
                    {
                        bEOF = true;
                    }
                    catch (Throwable oEx)
                    {
                        bOk = false;
                        handleException(oEx);
                    }

                    // The else belongs to the inner if, so an empty line ends the section. A
                    // bracketed line also ends it, and this loop has already consumed that line.
                    if (!bEOF)
                        if (strLine != null && strLine.length() != 0)
                        {

                            if (strLine.length() > 0)
                            {
                                bEndOfSection = strLine.startsWith(OPENSECTION) && strLine.endsWith(CLOSESECTION);

                                if (!bEndOfSection)
                                {
                                    StringTokenizer oTokenizer = new StringTokenizer(strLine, Character.valueOf(SMRFileMgr.EQUALOPERATOR).toString()
                                            + Character.valueOf(SMRFileMgr.PROPSEPERATOR).toString());

                                    try
                                    {
                                        // Fields in order: property name, timestamp, name, sublist
                                        // section name; fewer than four tokens throw and fail the
                                        // section.
                                        String strPropName = oTokenizer.nextToken();
                                        String strTS = oTokenizer.nextToken();
                                        String strName = oTokenizer.nextToken();
                                        String strPropList = oTokenizer.nextToken();

                                        if (strName.equals(SMRFileMgr.NONEPROP))
                                            strName = null;
                                        else
                                            if (strName.equals(SMRFileMgr.EMPTYPROP))
                                                strName = "";

                                        if (strPropList.equals(SMRFileMgr.NONEPROP))
                                            strPropList = null;

                                        oVec.addElement(new Pair(strPropName, new Triplet(strTS, strName, strPropList)));
                                    }
                                    catch (Throwable oEx)
                                    {
                                        bOk = false;
                                        handleException(oEx);
                                    }
                                }
                            }
                        }
                        else
                            bEndOfSection = true;
                } while (bOk && !bEndOfSection && !bEOF);
            }

            int nCnt = oVec.size();
            // Child sections are read in entry order, so the file must list each sublist's section
            // in the same order as its entries.
            for (int nIter = 0; bOk && nIter < nCnt; nIter++)
            {
                Pair oDuo = (Pair)oVec.elementAt(nIter);
                Triplet oTrio = (Triplet)oDuo.second();

                String strPropName = (String)oDuo.first();
                Integer oTS = Integer.valueOf((String)oTrio.first());
                String strName = (String)oTrio.second();
                String strPropList = (String)oTrio.third();

                SMRFileMgr oPropList = null;

                if (strPropList != null)
                {
                    oPropList = new SMRFileMgr();
                    // The child reads its own section from the same stream, recursively reading
                    // deeper sublists before this loop moves on.
                    bOk = bOk && oPropList.readExternal(strPropList, in, false, oTranslator);
                }

                if (bOk)
                {
                    if (oTranslator != null)
                    {
                        // A non-null translation replaces the name; null keeps the value read from
                        // the file.
                        String strTranslated = oTranslator.translate(strPropName, strName);

                        if (strTranslated != null)
                            strName = strTranslated;
                    }

                    setPropertyPropName(strPropName);
                    // Stores the timestamp only if the name has none yet, so a repeated name keeps
                    // its first timestamp.
                    setPropertyTimeStamp(strPropName, oTS);
                    setPropertyString(strPropName, strName);
                    setPropertyList(strPropName, oPropList);
                    // Decide which type of Property we are looking at
                    if (oPropList == null)
                    {
                        // Key
                        PropertyList entry = new PropertyList();
                        // The record key is the name up to the first dot when the dot is not at
                        // the start; e.g. "host.2" with name "abc" and timestamp "42" gives
                        // {host=abc, Timestamp=42}. A null name leaves the key out, since
                        // PropertyList.setProperty ignores null values.
                        String strippedPropName = strPropName;
                        int index = strPropName.indexOf('.');
                        if (index > 0)
                            strippedPropName = strPropName.substring(0, index);

                        entry.setProperty(strippedPropName, strName);

                        entry.setProperty("Timestamp", oTS.toString());
                        savedData.add(entry);
                    }
                    else
                    {
                        // Copy subsections to top level
                        if (oPropList.savedData != null)
                        {
                            // The child's records already include its own children's, so the root
                            // ends up holding leaf entries from every depth.
                            savedData.addAll(oPropList.savedData);
                        }
                    }
                }

                // At the root each entry resets bOk, so one failed sublist does not end the loop;
                // a child returns false on its first failure.
                if (bRootNode)
                    bOk = true;
            }
        }

        return bOk;
    }
  
    SortedSet<PropertyList> getSavedData()
    {
        return savedData;
    }
    
    private boolean setPropertyTimeStamp(String strPropName, Integer oTS)
    {
        boolean nRet = false;
        String strPropNameTIMESTAMP = strPropName + TIMESTAMP;
        Integer oCurrentTS = (Integer)helperGetProperty(strPropNameTIMESTAMP);

        if (oCurrentTS == null)
        {
            // Writes only when no timestamp exists and returns true only in that case.
            m_oPropTable.remove(strPropNameTIMESTAMP);
            m_oPropTable.put(strPropNameTIMESTAMP, oTS);
            nRet = true;
        }

        return nRet;
    }
    
    private boolean setPropertyString(String strPropName, String strProp)
    {
        String strPropNameNAME = strPropName + NAME;
        Object oRemoved = m_oPropTable.remove(strPropNameNAME);

        if (strProp != null)
            m_oPropTable.put(strPropNameNAME, strProp);

        // True if anything changed: an old name was removed or a new one stored; null over no
        // prior value gives false.
        return oRemoved != null || strProp != null;
    }

    void copyInto(SMRFileMgr oCopee)
    {
        // Holds both trees' root monitors during the copy; only names with a non-null string value
        // are copied, sublists are not.
        synchronized (getTreeLock())
        {
            synchronized (oCopee.getTreeLock())
            {
               
                for (Enumeration oEnum = propertyNames(); oEnum.hasMoreElements();)
                {
                    String strPropName = (String) oEnum.nextElement();
                    String strProp = getStringProperty(strPropName);

                    if (strProp != null)
                        oCopee.setProperty(strPropName, strProp);
                }
            }
        }
    }

    private Hashtable enumerate(Hashtable oTab, String strFilter)
    {
        for (Enumeration oEnum = m_oPropTable.keys(); oEnum.hasMoreElements();)
        {
            String strKey = (String) oEnum.nextElement();

            // Only .Ref keys are listed, and their values are the plain names, so each property
            // appears once whatever other suffixes it has.
            boolean bPut = strKey.endsWith(REF);

            if (bPut && strFilter != null)
            {
                int nIndex = strKey.indexOf(strFilter);

                bPut = bPut && nIndex != -1;

                // With a filter the key must contain it; if the match is not at the start, the
                // character where it begins must be the dot. E.g. key "a.b.Ref": filter ".b"
                // matches at 1 and passes, "b" matches at 2 and fails, "a" matches at 0 and
                // passes.
                if (nIndex > 0)
                    bPut = bPut && strKey.charAt(nIndex) == PROPNAMESEPERATOR;
            }

            if (bPut)
            {
                String strKeyValue = (String) m_oPropTable.get(strKey);
                // The name is both key and value so duplicates collapse; callers read the keys.
                oTab.put(strKeyValue, strKeyValue);
            }
        }

        return oTab;
    }

    SMRFileMgr getListProperty(String strPropName)
    {
        // A null name is looked up as the empty name, i.e. the key ".PropList".
        if (strPropName == null)
            strPropName = "";

        SMRFileMgr oPropList = null;

        synchronized (getTreeLock())
        {
            Object oProp = helperGetProperty(strPropName + PROPLIST);

            if (oProp != null && oProp instanceof SMRFileMgr)
                oPropList = (SMRFileMgr) oProp;
        }

        return oPropList;
    }

    private int getNextTS()
    {
        // setProperty passes this 0 to setPropertyTimeStamp, which only stores it when the name
        // has no timestamp yet.
        return 0;
    }

    String getStringProperty(String strPropName)
    {
        if (strPropName == null)
            strPropName = "";

        String strProp = null;

        synchronized (getTreeLock())
        {
            Object oProp = helperGetProperty(strPropName + NAME);

            if (oProp != null && oProp instanceof String)
                strProp = (String) oProp;
        }

        return strProp;
    }

    private Object getTreeLock()
    {
        SMRFileMgr oOwner = null;

        synchronized (this)
        {
            // Walks the owner chain up to the root, so every node of one tree locks the root
            // object and a node with no owner locks itself.
            oOwner = owner();
        }

        Object oTreeLock = this;
        if (oOwner != null)
            oTreeLock = oOwner.getTreeLock();

        return oTreeLock;
    }

    private Object helperGetProperty(String strPropName)
    {
        return m_oPropTable.get(strPropName);
    }

    private SMRFileMgr owner()
    {
        return m_oOwner;
    }

    Enumeration propertyNames()
    {
        Hashtable oTab = new Hashtable();

        synchronized (getTreeLock())
        {
            enumerate(oTab, null);
        }

        return oTab.keys();
    }

    Enumeration propertyNames(String strFilter)
    {
        Hashtable oTab = new Hashtable();

        synchronized (getTreeLock())
        {
            enumerate(oTab, strFilter);
        }

        return oTab.keys();
    }

    void removeAll()
    {
        synchronized (getTreeLock())
        {
            if (m_oPropTable != null)
            {
                for (Enumeration oEnum = m_oPropTable.keys(); oEnum.hasMoreElements();)
                {
                    String strKey = (String) oEnum.nextElement();

                    // Sublists are emptied first, recursively, and each also drops its own owner
                    // link.
                    if (strKey.endsWith(PROPLIST))
                    {
                        SMRFileMgr oPropList = (SMRFileMgr) m_oPropTable.get(strKey);
                        oPropList.removeAll();
                    }

                    m_oPropTable.remove(strKey);
                }

                m_oPropTable.clear();
            }

            // Detaches this node from its parent; the lock held here is the one resolved before
            // this line.
            m_oOwner = null;
        }
    }

    Triplet removeProperty(String strPropName)
    {
        Triplet oTrio = null;

        synchronized (getTreeLock())
        {
            if (oTrio == null && strPropName != null)
            {
                // Removes all four keys of the name and returns its timestamp, name and sublist,
                // with null for any that were absent; a null name returns null.
                String[] strPropNames = {strPropName + REF, strPropName + TIMESTAMP, strPropName + NAME, strPropName + PROPLIST};
                Object[] oProps = new Object[strPropNames.length];

                for (int nIter = 0; nIter < strPropNames.length; nIter++)
                    oProps[nIter] = m_oPropTable.remove(strPropNames[nIter]);

                // Timestamp, name and property list
                oTrio = new Triplet(oProps[1], oProps[2], oProps[3]);
            }
        }

        return oTrio;
    }

    private void setOwner(SMRFileMgr oOwner)
    {
        m_oOwner = oOwner;
    }

    SMRFileMgr setProperty(String strPropName, SMRFileMgr oPropList)
    {
        SMRFileMgr oRet = null;

        synchronized (getTreeLock())
        {
            if (strPropName != null)
                if (setPropertyList(strPropName, oPropList))
                {
                    setPropertyPropName(strPropName);
                    setPropertyTimeStamp(strPropName, getNextTS());
                    oRet = oPropList;
                }
        }

        return oRet;
    }

    private String setProperty(String strPropName, String strProp)
    {
        String oRet = null;

        synchronized (getTreeLock())
        {
            if (strPropName != null)
                if (setPropertyString(strPropName, strProp))
                {
                    setPropertyPropName(strPropName);
                    setPropertyTimeStamp(strPropName, getNextTS());
                    oRet = strProp;
                }
        }

        return oRet;
    }

    private boolean setPropertyList(String strPropName, SMRFileMgr oPropList)
    {
        String strPropNameLIST = strPropName + PROPLIST;
        SMRFileMgr oRemoved = (SMRFileMgr) m_oPropTable.remove(strPropNameLIST);

        // The replaced sublist loses its owner link and locks itself again; the new one is
        // attached so its getTreeLock resolves to this tree's root.
        if (oRemoved != null)
            oRemoved.setOwner(null);

        if (oPropList != null)
        {
            oPropList.setOwner(this);
            m_oPropTable.put(strPropNameLIST, oPropList);
        }

        return oRemoved != null || oPropList != null;
    }
    
    private boolean setPropertyPropName(String strPropName)
    {
        // Maps name.Ref to the name itself, which enumerate lists; the result is always false.
        String strPropNameREF = strPropName + SMRFileMgr.REF;
        m_oPropTable.remove(strPropNameREF);
        m_oPropTable.put(strPropNameREF, strPropName);

        return false;
    }

    long getSavedTimestamp()
    {
        return savedTimestamp;
    }
}
