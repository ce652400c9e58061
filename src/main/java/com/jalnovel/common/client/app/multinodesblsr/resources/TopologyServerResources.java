/*
 * Supplies English text for data-source names, source-type names and configuration-file errors as
 * a key/value table that ListResourceBundle turns into a lookup map on first use; getContents, the
 * only method, hands that table over.
 */
package com.jalnovel.common.client.app.multinodesblsr.resources;

import java.util.ListResourceBundle;

public class TopologyServerResources extends ListResourceBundle {
	/**
	 * Several values hold numbered placeholders: PATTERN.IO_READ and PATTERN.IO_CREATE use {0} and
	 * {1}, PATTERN.SAX uses {0} to {2}, so whatever fills them needs that many values; the
	 * surrounding text, including line breaks and indents, is returned exactly as written.
	 */
	private static final Object[][] contents = {
			{"DATA_SOURCE.LOCAL_SYSTEM", "Local system"},
			{"DATA_SOURCE.ALL", "All"},
			{"DATA_SOURCE.ALL_NE", "All NEs"},
			{"SOURCE_TYPE.LOCAL_FILE", "Local file"},
			{"SOURCE_TYPE.NE_FILE", "NE file"},
			{"SOURCE_TYPE.NE_PROV", "NE data"},
			{"SOURCE_TYPE.CORRELATED", "Correlated"},
			{"SOURCE_TYPE.DISCOVERED", "Discovered"},
			
            // Error messages:
            {"ERROR.NO_CONF_TO_SAVE", "Internal error: There is no data to save."},
            {"ERROR.NO_CONF_NAME", "Internal error: The configuration has no name."},
            {"ERROR.CANT_READ_GOLDEN", "Cannot list configurations in local system default directory.\n"+
                                   "{0}"},
            {"ERROR.NO_GOLDEN", "Cannot find or create local system default directory.\n"+
                                   "{0}"},
            {"ERROR.FAILED_DELETE", "Failed to delete:"},
            {"ERROR.DELETED", "Deleted:"},
            
            {"PATTERN.BAD_PATH", "The following file path appears to be invalid: {0}."},

            // When asked to read a file that does not exist or for which there is
            // no browse permission set
            // ARG is file path:
            {"PATTERN.CANT_READ_PATH", "The file at {0} cannot be read."},
            {"PATTERN.IO_READ", "An I/O error occurred while parsing file:\n  {0}.\n\nFile system error message:\n  {1}"},
            {"PATTERN.SAX", "The file {0} does not appear to be a correctly formatted configuration file.\n\nSAX error message:\n  {1}\n  {2}"},
            {"ERROR.NO_PARSER", "Internal error: failed to get a SAX Parser.\nSAX error message:\n  {0}"},
            {"ERROR.NULL_ARG", "Could not write the configuration. Some required arguments were empty."},
            {"PATTERN.NO_EXT_WRITER", "Problem getting a module to write a configuration for the {0} domain."},
            {"PATTERN.IO_WRITE", "An error occurred while writing to the file:\n  {0}"},
            {"PATTERN.IO_CREATE", "An I/O error occurred while trying to create or open the file:\n  {0}.\n\nFile system error message:\n  {1}"},
		};

	@Override
    protected Object[][] getContents() {
		// Returns the static table itself, shared by every instance of this bundle.
		return contents;
	}
}
