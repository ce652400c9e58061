package com.jalnovel.optical.viking.server.app.topology.base;

import java.io.File;

/**
 * This class holds detailed source information about a Configuration.
 */
public class ConfigurationSource implements TopologyServerResource {
    /**
     * Value that setName stores for a null name, so getName returns "" rather than null once a
     * name has been set.
     */
    private static final String EMPTY_STR = "";

    // parameters
    private final SourceType type;
    private String name = null;
    private File file = null;
    /**
     * -1 until a time is set or copied in duplicateAttributes.
     */
    private long lastModified = -1;
    /**
     * 1 is treated as the default index: getNameWithIndex adds no suffix for it.
     */
    private int index = 1;
    private SourceNeInterface sourceNe = null;


    /**
     * Public constructor.
     * @param theType SourceType value.
     */
    public ConfigurationSource(SourceType theType) {
        super();
        this.type = theType;
    }

    /**
     * Copy the attributes (except for the source NE) from the original to this.
     * @param originalSource ConfigurationSource object whose values will be
     *      copied into the object invoking this method.
     */
    public void duplicateAttributes(ConfigurationSource originalSource) {
        // The source NE is not copied, so an NE_PROV copy is never the same source as its original
        // until setSourceNe is called on it.
        this.name = originalSource.name;
        this.lastModified = originalSource.lastModified;
        this.index = originalSource.index;
        // A new File is built from the path so the copy holds its own File object; getAbsolutePath
        // on it gives the same result as on the original.
        this.file = (originalSource.file == null)
                    ? null
                    : new File(originalSource.file.getPath());
    }

    /**
     * @return SourceType value.
     */
    public SourceType getType() {
        return type;
    }

    /**
     * Compares the relevant comparable fields to determine if the specified
     * source represents the same source as this object.
     * @param source ConfigurationSource object to compare to this object.
     * @return true if this object and the specified object are the same,
     *              false otherwise.
     */
    public boolean isSameSource(ConfigurationSource source) {
        if (source == null) {
            return false;
        }
        
        if (this == source) { // they are the same object
            return true;
        }

        if (this.type != source.getType()) { // they are not the same type
            return false;
        }

        String absolutePath;
        switch (type) {
            case LOCAL_FILE:
                // A LOCAL_FILE source with no file never matches another source, not even one with
                // no file.
                absolutePath = getAbsolutePath();
                if (absolutePath != null) {
                    return absolutePath.equals(source.getAbsolutePath());
                }
                break;
            case NE_FILE:
            case CORRELATED:
            case DISCOVERED:
                // Throws NullPointerException if this object's name was never set; setName,
                // setFile and setSourceNe all leave a non-null name.
                return name.equals(source.getName());
            case NE_PROV:
                SourceNeInterface otherSourceNe = source.getSourceNe();
                // Both sides need a source NE; if either is missing the two are reported as
                // different.
                if (this.sourceNe != null && otherSourceNe != null) {
                    return this.sourceNe.isSameSource(otherSourceNe);
                }
                break;
            default:        // should never get here
                return false;
        }

        // if we get here, they must not represent the same source
        return false;
    }


    // ///////////////////////////////////////////////////////////////////////
    // ATTRIBUTES
    // ///////////////////////////////////////////////////////////////////////
    /**
     * @return String for the name of this ConfigurationSource object or null
     *              if it has not been set.
     */
    public String getName() {
        return this.name;
    }

    /**
     * @return String for the name of this ConfigurationSource object followed
     *              by the file index number in '<' and '>' if there is a file
     *              index number associated with this object which is not the
     *              default value.
     */
    public String getNameWithIndex() {
        // The index suffix is shown only for sources that have a file and an index other than 1;
        // for example name "ring", index 3 gives "ring <3>".
        if (file == null) {
            return name;
        }

        if (index == 1) {
            return name;
        }

        return name + " <" + index + ">";
    }

    /**
     * {@inheritDoc}
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return getNameWithIndex();
    }

    /**
     * @return String for the full name of this ConfigurationSource object.
     *          If the configuration is read from a local file, then this
     *            will return the absolute path of this object, otherwise its
     *            name.
     */
    public String getFullName() {
        if (file != null) {
            return file.getAbsolutePath();
        }

        return getName();
    }

    /**
     * @return String for the absolute file path if this ConfigurationSource
     *              object was read from a local file, otherwise null is
     *              returned.
     */
    public String getAbsolutePath() {
        if (file != null) {
            return file.getAbsolutePath();
        }

        return null;
    }

    /**
     * Set the name of this object. The name is intended to be displayed to
     * the user. If the specified name is null, then the name is set to an
     * empty String.
     * @param theName String with the name of this object.
     */
    public void setName(String theName) {
        if (theName == null) {
            name = EMPTY_STR;
            return;
        }
        
        // Local file names lose everything from the last dot on, so "east.xml" becomes "east" and
        // "a.b.xml" becomes "a.b"; a name that starts with a dot becomes empty.
        if (SourceType.LOCAL_FILE == type) {
            int dotPos = theName.lastIndexOf('.');
            if (dotPos >= 0) {
                theName = theName.substring(0,dotPos);
            }
        }
        this.name = theName;
    }

    /**
     * @return long value of the time of the last modification of this
     *        ConfigurationSource object. In java, this is the # of milliseconds 
     *        since Jan. 1, 1970, GMT. 
     */
    public long getLastModified() {
        return lastModified;
    }

    /**
     * Set the time of the last modification of this ConfigurationSource object.
     * In java, this is the # of milliseconds since Jan. 1, 1970, GMT.
     * @param lastModified long with the time of the last modification of this
     *        ConfigurationSource.
     */
    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Set the file which is associated with this ConfigurationSource object.
     * @param theFile File object to be associated with this object.
     * @param theIndex int with the index number for the file.
     */
    public void setFile(File theFile, int theIndex) {
        // A file and a source NE are exclusive: setting the file clears the NE, and setSourceNe
        // clears the file.
        this.file = theFile;
        this.index = theIndex;
        this.sourceNe = null;
        
        String nameFromFile = null;
        if (this.file != null) {
            nameFromFile = this.file.getName();
        }
        // A null file gives the name "", because setName maps null to the empty string.
        setName(nameFromFile);
    }

    /**
     * @return File object associated with this ConfigurationSource object, or
     *          null if this object was not constructed from a local file.
     */
    public File getFile() {
        return this.file;
    }
    
    /**
     * @return int with the index number for this file.
     */
    public int getFileIndex() {
        return this.index;
    }

    /**
     * Set the source network element which is associated with the configuration.
     * @param theSourceNe SourceNeInterface object to be associated with this object.
     */
    public void setSourceNe(SourceNeInterface theSourceNe) {
        // Clears the file, so getFullName and getAbsolutePath fall back to the NE name and null.
        this.sourceNe = theSourceNe;
        this.file = null;
        
        String nameFromNode = (sourceNe == null) ? null : sourceNe.getName();
        setName(nameFromNode);
    }

    /**
     * @return SourceNeInterface object for the source network element 
     *              associated with this ConfigurationSource object, or 
     *              null if this object was not constructed from a source NE.
     */
    public SourceNeInterface getSourceNe() {
        return this.sourceNe;
    }
    
    
    // ///////////////////////////////////////////////////////////////////////
    // NETWORK ELEMENT METHODS
    // ///////////////////////////////////////////////////////////////////////
    /**
     * @return the ports string of the source network element if this
     *          configuration was created from a network element,
     *          otherwise null is returned.
     */
    public String getNodePortsString() {
        if (sourceNe == null) {
            return null;
        }
        
        return sourceNe.getPortsString();
    }
}
