package com.jalnovel.tnui.packaging;

import com.jalnovel.common.widgets.ResourceAdapter;

import java.util.ResourceBundle;

/**
 * The Resource Bundle for Support Information used in TNUI applications.
 *
 */
public class BuildSupport extends BuildResourceBundle {

	/**
	 * The search starts at the packaging folder under the working directory.
	 */
	private static final String directory = DirectoryStore.ABS_USER_DIR_AND_SEPERATOR + "packaging";

	private static final int depth = 5;

	private static final String filename = "support.properties";

	/**
	 * The default constructor for this class.
	 */
	public BuildSupport() {
		super(directory, depth, filename);
		if (bundles == null) {
			System.err.println("Build/packaging data could not be found.");
		}
	}

	/**
	 * Creates a ResourceAdapter for this bundle.
	 */
	public static void main(String[] args) {
		new ResourceAdapter(BuildSupport.class.getName(), ResourceAdapter.class.getClassLoader());
	}

	/**
	 * The property file's name, including the extension.
	 */
	@Override
	protected String getPropertyFileName() {
		return filename;
	}

	/**
	 * Keys starting with "cl.app." are excluded from the duplicate handling.
	 */
	@Override
	protected boolean isDuplicateExclusion(String key, ResourceBundle originalBundle, ResourceBundle currentBundle, String fileFound) {
		// Keys with the "cl.app." prefix may occur in several support files without being handled
		// as duplicates.
		if (key != null && key.startsWith("cl.app.")) {
			return true;
		}

		return false;
	}
}
