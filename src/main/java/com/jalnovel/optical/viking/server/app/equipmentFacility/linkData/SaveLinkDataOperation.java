package com.jalnovel.optical.viking.server.app.equipmentFacility.linkData;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.linkData.LinkDataResourcesI;
import com.jalnovel.optical.viking.util.FTPOperation;
import com.jalnovel.tnui.protocol.Session;

import java.io.File;

/**
 * Represents the operation of saving the link data to a URL.
 * The URL is sent enclosed in double quotes.
 */
public class SaveLinkDataOperation extends FTPOperation {

	/**
	 * Resource adapter.
	 */
	public static final ResourceAdapter resources = new ResourceAdapter(
            "server.app.equipmentFacility.linkData.tl1",
            LinkDataResourcesI.class.getClassLoader());
	
	/*
	 * Holds the reference to URL model
	 */
	private URLModel url = null;
	
	public static final String SAV = resources.getStringSafely("SAV");
	
	String quotedURL = null;
	String maskedUrl = null;
	
	public SaveLinkDataOperation(Session session, String aid, URLModel urlModel) {
		super(session, urlModel);
		setCommand(SAV);
		url = urlModel;
		
		if (aid != null) {
			setAID(aid);
		}
		
		// Both branches build the same strings. The real URL is sent in quotes, and the toString
		// form is passed as the masked value.
		if (isDirectory()) {
			quotedURL = "\"" + urlModel.getUrl().trim() + "\"";
			maskedUrl = "\"" + urlModel.toString().trim() + "\"";
		} else {
			quotedURL = "\"" + urlModel.getUrl().trim() + "\"";
			maskedUrl = "\"" + urlModel.toString().trim() + "\"";
		}
		
		setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "URL", quotedURL, maskedUrl);
	}
	
	/**
	 * This returns true only for an existing local directory that has a parent, so a filesystem
	 * root counts as false.
	 */
	private Boolean isDirectory () {
		Boolean isdirectory = false; 
		if (url != null) {
			String urlPath = url.getDirectory();
			if (urlPath != null) {
				File file = new File( urlPath );
				if(file!=null){
					if(file.exists() && file.isDirectory()){
							String parentDirectory = file.getParent();
							if(parentDirectory!=null){
								isdirectory=true;
							}
					}else {
						isdirectory=false;
					}
				}
			}
		}
		return isdirectory;
	}
	
	protected String getLocalizedCommand() {
		return SAV;
	}

	protected void commandCompleted() {
		commandRunning = false;
		// Completion listeners are notified only for the "execute" operation type.
		if (getOperationType() == "execute") {
			fireOperationCompleted(null);
		}
	}
	
	/**
	 * Get error description for given error code
	 * @param rawError error code to query
	 * @return error description
	 */
	@Override
	protected String getUserError(String rawError){
		String userErr = super.getUserError(rawError);
		
		// first, try to resolve using operation class's resources
		String localErr = CommandResourceAdapter.resources.getStringSafely(rawError);
		
		// the resource adapter returns the passed in string if requested
		// message was not found
		if (localErr.equals(rawError)) {
			return userErr;
		} 
		
		// Message was found in the local resources; use it
		return localErr;		
	}
}
