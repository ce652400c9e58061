/*
 * Holds where a configuration came from. The type is fixed at construction, and the source is
 * either a local file with an index or an NE source, never both. setFile and setSourceNe each
 * clear the other and pass their name through setName, which turns null into an empty string and
 * strips a file extension for LOCAL_FILE. isSameSource picks a comparison key by type: the
 * absolute path, the NE source's own comparison, or the name.
 */
package com.jalnovel.common.server.app.topology.base;

import java.io.File;

public class ConfigurationSource implements TopologyServerResource {
	private static final String EMPTY_STR = "";

	private final SourceType type;
	private String name;
	private File file;
	/**
	 * The constructor starts this at -1; it is only ever set through setLastModified or copied by
	 * duplicateAttributes.
	 */
	private long lastModified;
	/**
	 * An index of 1 makes getNameWithIndex return the plain name; setFile sets it and the
	 * constructor starts it at 1.
	 */
	private int index;
	private SourceNeInterface sourceNe;

	public ConfigurationSource(SourceType theType) {
		super();
        name = null;
		file = null;
		lastModified = -1;
		index = 1;
		sourceNe = null;

		type = theType;
	}

	/**
	 * Copies the name, timestamp and index, and makes a new File with the same path; sourceNe is
	 * not copied, so this object keeps its own.
	 */
	public void duplicateAttributes(ConfigurationSource originalSource) {
		// The source type is final and is not copied.

		name = originalSource.name;
		lastModified = originalSource.lastModified;
		index = originalSource.index;

		// If the original object does not have a file, make null:
		file = originalSource.file == null ?
		   null : new File(originalSource.file.getPath());
	}

	public SourceType getType() {
		return type;
	}

	public boolean isSameSource(ConfigurationSource source) {
		if(source == null) {
			return false;
		}

		if(this == source) {
			return true;
		}

		if(type != source.getType()) {
			return false;
		}

		switch(type) {

        // Equal only when this source has a file and both absolute paths match; if this source has
        // no file the result is false, even if the other has none either.
        case LOCAL_FILE : {
			String absolutePath = getAbsolutePath();

			if(absolutePath != null) {
				return absolutePath.equals(source.getAbsolutePath());
			} else {
				return false;
			}
		}

		case NE_PROV : {
			SourceNeInterface otherSourceNe = source.getSourceNe();

			if(sourceNe != null && otherSourceNe != null) {
				return sourceNe.isSameSource(otherSourceNe);
			} else {
				return false;
			}
		}

		// These types are matched by display name alone.
		case NE_FILE :
		case CORRELATED :
		case DISCOVERED :
		return name.equals(source.getName());

		default :
		return false;
		}
	}

	public String getName() {
		return name;
	}

	/**
	 * A file with index 3 and name "ring" gives "ring <3>"; sources without a file, and index 1,
	 * give the bare name.
	 */
	public String getNameWithIndex() {
		if(file == null) {
			// Not a file-based source
			return name;
		}

		if(index == 1) {
			// 'default' sources use a simple name:
			return name;
		}

		// Allow buffer for name and index:
		StringBuffer buffer = new StringBuffer(name.length() + 20);

		buffer.append(name);
		buffer.append(" <");
		buffer.append(index);
		buffer.append('>');

		return buffer.toString();
	}

	public String toString() {
		return getNameWithIndex();
	}

	/**
	 * Prefers the file's absolute path, which keeps the extension, over the name, which for
	 * LOCAL_FILE does not.
	 */
	public String getFullName() {
		String fullName = null;

		if(file != null) {
			fullName = file.getAbsolutePath();
		} else {
			fullName = getName();
		}

		return fullName;
	}

	public String getAbsolutePath() {
		if(file != null) {
			return file.getAbsolutePath();
		} else {
			return null;
		}
	}

	/**
	 * Only the last dot counts, so for LOCAL_FILE "ring.a.xml" becomes "ring.a" and ".cfg" becomes
	 * an empty name; other types keep the text unchanged.
	 */
	public void setName(String theName) {
		if(theName == null) {
			name = EMPTY_STR;
		} else {
			if(SourceType.LOCAL_FILE == type) {
				// Remove the file extension
				int dotPos = theName.lastIndexOf('.');

				if(dotPos >= 0) {
					// Remove file extension:
					theName = theName.substring(0, dotPos);
				}
			}
			name = theName;
		}
	}

	public long getLastModified() {
		return lastModified;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

    /**
     * Passing a null file clears both file and sourceNe and sets the name to an empty string.
     */
    public void setFile(File theFile, int theIndex) {
		file = theFile;
		index = theIndex;
		sourceNe = null; // N.b. file and sourceNe are mutually exclusive

		String nameFromFile = null;

		if(file != null) {
			nameFromFile = file.getName();
		}

		setName(nameFromFile);
    }

	public File getFile() {
		return file;
	}

	public int getFileIndex() {
		return index;
	}

	/**
	 * Setting an NE source drops any file; the name then comes from the NE source, or is empty for
	 * null.
	 */
	public void setSourceNe(SourceNeInterface theSourceNe) {
		sourceNe = theSourceNe;
		file = null; // N.b. file and sourceNe are mutually exclusive

		String nameFromNode = null;

		if(sourceNe != null) {
			nameFromNode = sourceNe.getName();
		}

		setName(nameFromNode);
	}

	public SourceNeInterface getSourceNe() {
		return sourceNe;
	}

	/**
	 * Returns null when the source has no NE source, for example when it is file-based.
	 */
	public String getNodePortsString() {
		if(sourceNe == null) {
			return null;
		}

		return sourceNe.getPortsString();
	}
}
