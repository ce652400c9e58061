package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.common.components.FileHandler;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.sm.desktop.ProductServicesI;
import com.jalnovel.optical.sm.desktop.ServiceListener;
import com.jalnovel.optical.sm.login.ConnectionTypeControllerI;
import com.jalnovel.optical.sm.login.LoginDataModel;
import com.jalnovel.tnui.Utilities;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.login.LoginResource;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.GatewayConnectorI;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.ProductLoginI;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

/**
 * Static helpers shared by the login profile manager; it implements LoginResource so that bundle
 * is in scope for every message and label lookup.
 */
final class ProfileUtils implements LoginResource {

	static final int TABLE_WIDTH = 420;
	
	static final int TABLE_HEIGHT = 100;
	
	private static LinkedHashMap<String, ConnectionTypeControllerI> loginDataKeyToConnTypeCtrlMap;
	
    static void displayError(JDialog aDialog, String aTitle, String aMessage) {
        WarningDialog oDlg = new WarningDialog ( aDialog, aTitle, aMessage, Options.OK, Options.OK, WarningDialog.ERROR);
        oDlg.setVisible(true);        
        oDlg.dispose();         
    }
	
	/**
	 * Builds the effective property list for a profile entry: node properties first, then profile
	 * properties override them, then defaults are appended. Either argument may be null; with both
	 * null only the defaults remain.
	 */
	static PropertyList createPropertyList(LoginProfile lp, Node node) {
		// copy from node
		PropertyList profile = new PropertyList();
		if (node != null)
			node.getPropertyList().copyInto(profile);
		
		// override any properties that are in the login profile
		if (lp != null)
			lp.getAllProperties().copyInto(profile);
		
		// reinstate the connection type of the actual node
		if (lp != null && node != null && lp.getAllProperties().getStringProperty("ConnectionType").equals("Https") && !StringUtils.isEmpty(node.getPropertyList().getStringProperty("ConnectionType")))
			profile.setProperty("ConnectionType", node.getPropertyList().getStringProperty("ConnectionType"));

		// Defaults are appended last so they see the merged values rather than being overwritten
		// by them.
		LoginDataModel.appendProfileDefaults(profile);
		return profile;
	}
	
	/**
	 * Asks the user to confirm adding to the named profile; true only when Yes was chosen, and No
	 * is the default button.
	 */
	private static boolean confirmProfileAdd(String profileName) {
		String title = bundle.getStringSafely("ConfirmAdd.title");
		String message;
		try {
			MessageFormat format = bundle.getFormat("ConfirmAdd.message");
			Object [] args = {profileName};
			message = format.format(args);
		} catch (MissingResourceException e) {
			e.printStackTrace();
                        message = "Confirm new profile to add is " + profileName;
		}
		WarningDialog confirmationDlg = new WarningDialog(Context.getFrame(),
		    title, message, Options.YES_NO, Options.no,
		    WarningDialog.WARNING);
		
		confirmationDlg.show();
		boolean retVal = (confirmationDlg.getSelectedOption() == Options.yes);
		confirmationDlg.dispose();
		confirmationDlg = null;
		return retVal;
	}
	
	/**
	 * Same flow as confirmProfileAdd but for deletion; true only on an explicit Yes.
	 */
	public static boolean confirmProfileDelete(String profileName) {
		String title = bundle.getStringSafely("ConfirmDelete.title");
		String message;
		try {
			MessageFormat format = bundle.getFormat("ConfirmDelete.message");
			Object [] args = {profileName};
			message = format.format(args);
		} catch (MissingResourceException e) {
			e.printStackTrace();
            message =  "Confirm new profile to delete is " + profileName;
		}
		WarningDialog confirmationDlg = new WarningDialog(Context.getFrame(),
		    title, message, Options.YES_NO, Options.no,
		    WarningDialog.WARNING);

		confirmationDlg.show();
		boolean retVal = (confirmationDlg.getSelectedOption() == Options.yes);
		confirmationDlg.dispose();
		confirmationDlg = null;
		return retVal;
	}

    /**
     * True only when the navigator holds at least one product and the current profile product's id
     * equals profileName.
     */
    static boolean isProfileLoadedInNavigator(String profileName) {
        if(Context.getNavigationServicesI().getAllProducts().isEmpty()){
            return false;
        }
    	ProfileProduct pp = ProfileProduct.getProfileProduct();
    	if(pp != null && pp.getId().equals(profileName)){
    		return true;
    	}
		return false;
	}

	/**
	 * Logs and returns without logging out when either the product services or the product is
	 * missing.
	 */
	static void startLogoutOnProduct(ProductLoginI product, ServiceListener logoutListener) {
		ProductServicesI psi = Context.getProductServicesI();
		if (psi == null) {
			System.err.println("ProfileUtils.startLogoutOnProduct() psi==null");
			return;
		}
		if (product == null){
			System.err.println("ProfileUtils.startLogoutOnProduct() product==null");
			return;
		}
		List productsToLogout = new ArrayList();

		List subordinates = product.getSubordinateList();
		// Subordinates are queued before the product itself, so the logout list is ordered
		// subordinates first, parent last.
		if (subordinates!=null && subordinates.size() > 0)
			productsToLogout.addAll(subordinates);
		if (product != null)
			productsToLogout.add(product);
		
		psi.startLogout(productsToLogout, logoutListener);
	}

	/**
	 * Returns null when no profile product is loaded.
	 */
	static ProductI getProductFromNode(Node node) {
		ProfileProduct profileProduct = ProfileProduct.getProfileProduct();
		if (profileProduct != null)
			return profileProduct.getProductFromKey(node);
		return null;
	}

	/**
	 * Returns null when no profile product is loaded.
	 */
	static Node getNodeFromProduct(Product product) {
		ProfileProduct profileProduct = ProfileProduct.getProfileProduct();
		if (profileProduct != null)
			return profileProduct.getNodeFromValue(product);
		else
			return null;
	}

	/**
	 * Used when profile containing gateway is being saved. Once data entered
	 * by user checked for duplicates that would indicate they are already in
	 * the profile list. If any are found the warning message will be shown
	 * and method will return <code>true</code>.
	 * 
	 * @param aDialog
	 *            dialog that owns the warning message
	 * @param currentNodeList
	 *            <code>Node</code> collection to check against
	 * @param hostname
	 *            String hostName field defined by user
	 * @param tid
	 *            String gateway node name field.
	 * 
	 * @return boolean <code>true</code> if user should be
	 *         notified Node is already in profile list
	 */
    static boolean checkForDuplicateHostNameAndTID(JDialog aDialog, Collection<Node> currentNodeList, String hostname,
    		String tid ) {
    	
    	GatewayConnectorI nodeGateway = null;
    	String productName = null;
    	
    	// A null or empty list can hold no duplicate.
    	if (currentNodeList == null || currentNodeList.isEmpty())
    		return false;

    	Iterator<Node> i = currentNodeList.iterator();
    	Node element;

        while (i.hasNext()) {
        	element = i.next();
        	// Only Network entries are compared; every other connection type is skipped.
        	if (!"Network".equals(element.getProperty("ConnectionType")))
                continue;
			if (element.getProperty("IP").equals(hostname)) {
				nodeGateway = LoginDataModel.getDefinitionGateway(element.getGtwyTypeKey());
				// A matching IP counts as a duplicate only when the entry's gateway does not
				// support capability 7; if it does, the same host may appear more than once.
				if (nodeGateway != null && !nodeGateway.isSupported(7) ) {
					MessageFormat format = bundle.getFormat("DuplicateHostNameWarning.message");
					Object [] args = {hostname};
					String message = format.format(args);
					displayError(aDialog, bundle.getStringSafely("DuplicateHostNameWarning.title"), message);
					return true;
				}   	
			} else if (!tid.equals(bundle.getStringSafely("LoginNEList.GatewayNE")) && element.getNEName().equals(tid)) {
		   		MessageFormat format = bundle.getFormat("DuplicateNodeWarning.message");
				Object [] args = {tid};
				String message = format.format(args);
			   	displayError(aDialog, bundle.getStringSafely("DuplicateNodeWarning.title"), message);
			   	return true;
			}
		}
		return false;
	}
    
    /**
     * Used when profile containing gateway is being saved. Once data entered
     * by user checked for duplicates that would indicate they are already in
	 * the profile list.  If any are found the warning message will be shown
     * and method will return <code>true</code>.
     * 
     * @param   aDialog
     *               dialog that owns the warning message
     * @param   currentNodeList
     *               <code>Node</code> collection to check against
     * @param   hostname
     *               String hostName field defined by user
     * @param   tid
     *               String   gateway node name field.
     * @param   port
     *               String port field defined by user
     * @return  boolean <code>true</code> if user should be
     *               notified Node is already in profile list 		
     */
    static boolean checkForDuplicateHostNameAndPort(JDialog aDialog, Collection<Node> currentNodeList, String hostname,
    		String tid, String port ) {
    	
    	GatewayConnectorI nodeGateway = null;
    	String productName = null;
    	
    	if (currentNodeList == null || currentNodeList.isEmpty())
    		return false;
    	
    	Iterator<Node> i = currentNodeList.iterator();
    	Node element;

        while (i.hasNext()) {
        	element = i.next();
        	if (!"Network".equals(element.getProperty("ConnectionType")))
                continue;
			if (element.getProperty("IP").equals(hostname)) {
				nodeGateway = LoginDataModel.getDefinitionGateway(element.getGtwyTypeKey());
				if (nodeGateway != null && !nodeGateway.isSupported(7) ) {
					MessageFormat format = bundle.getFormat("DuplicateHostNameWarning.message");
					Object [] args = {hostname};
					String message = format.format(args);
					displayError(aDialog, bundle.getStringSafely("DuplicateHostNameWarning.title"), message);
					return true;
				}  
				// With capability 7 supported, a shared host is still a duplicate for a Viking
				// gateway when the port matches too.
				if (nodeGateway != null){
					productName = nodeGateway.getProductName();
					// if Viking is the product and hostname:port match then show warning
					if(productName != null  && productName.equals("Viking")){
						if(element.getProperty("Port").equals(port)){
							MessageFormat format = bundle.getFormat("DuplicateNodeIPPortWarning.message");
							Object [] args = {hostname, port};
							String message = format.format(args);
							displayError(aDialog, bundle.getStringSafely("DuplicateNodeIPPortWarning.title"), message);
							return true;
						}			
					}
				}
			} else if (!tid.equals(bundle.getStringSafely("LoginNEList.GatewayNE")) && element.getNEName().equals(tid)) {
		   		MessageFormat format = bundle.getFormat("DuplicateNodeWarning.message");
				Object [] args = {tid};
				String message = format.format(args);
			   	displayError(aDialog, bundle.getStringSafely("DuplicateNodeWarning.title"), message);
			   	return true;
			}
		}
		return false;
	}
    
    /**
     * Used when profile containing gateway is being saved. Once data entered
     * by user checked for duplicates that would indicate they are already in
	 * the profile list.  If any are found the warning message will be shown
     * and method will return <code>true</code>.
     * 
     * @param   aDialog
     *               dialog that owns the warning message
     * @param   currentNodeList
     *               <code>Node</code> collection to check against
     * @param   hostname
     *               String hostName field defined by user
     * @param   tid
     *               String   gateway node name field.
     * @param   port
     *               String port field defined by user
     * @param   mcpNeName
     *               String MCP NE name used by Https nodes
     * @param   isSubordinateNode
     *               <code>true</code> if the node is a subordinate node
     * @return  boolean <code>true</code> if user should be
     *               notified Node is already in profile list 		
     */
    static boolean checkForDuplicateHostNameAndPort(JDialog aDialog, Collection<Node> currentNodeList, String hostname,
    		String tid, String port, String mcpNeName, boolean isSubordinateNode) {
    	
    	GatewayConnectorI nodeGateway = null;
    	String productName = null;
    	
    	if (currentNodeList == null || currentNodeList.isEmpty())
    		return false;
    	
    	Iterator<Node> i = currentNodeList.iterator();
    	Node element;

        while (i.hasNext()) {
        	element = i.next();
        	// Network entries are matched on IP and port as in the five-argument overload; Https
        	// entries are matched on their ne property against mcpNeName.
        	if ("Network".equals(element.getProperty("ConnectionType"))) {
            if (element.getProperty("IP").equals(hostname)) {
                nodeGateway = LoginDataModel.getDefinitionGateway(element.getGtwyTypeKey());
                if (nodeGateway != null && !nodeGateway.isSupported(7) ) {
                	MessageFormat format = bundle.getFormat("DuplicateHostNameWarning.message");
                	Object [] args = {hostname};
                	String message = format.format(args);
                	displayError(aDialog, bundle.getStringSafely("DuplicateHostNameWarning.title"), message);
                	return true;
                }  
                if (nodeGateway != null){
                	productName = nodeGateway.getProductName();
                	// if Viking is the product and hostname:port match then show warning
                	if(productName != null  && productName.equals("Viking")){
                		if(element.getProperty("Port").equals(port)){
                			MessageFormat format = bundle.getFormat("DuplicateNodeIPPortWarning.message");
                			Object [] args = {hostname, port};
                			String message = format.format(args);
                			displayError(aDialog, bundle.getStringSafely("DuplicateNodeIPPortWarning.title"), message);
                			return true;
                		}			
                	}
                }
            } else if (!tid.equals(bundle.getStringSafely("LoginNEList.GatewayNE")) && element.getNEName().equals(tid) && !isSubordinateNode) {
            	MessageFormat format = bundle.getFormat("DuplicateNodeWarning.message");
            	Object [] args = {tid};
            	String message = format.format(args);
            	displayError(aDialog, bundle.getStringSafely("DuplicateNodeWarning.title"), message);
            	return true;
            }
        	}else if("Https".equals(element.getProperty("ConnectionType"))){
        		if (element.getProperty("ne").equals(mcpNeName)) {
            		nodeGateway = LoginDataModel.getDefinitionGateway(element.getGtwyTypeKey());
            		if (nodeGateway != null && !nodeGateway.isSupported(7) ) {
            			MessageFormat format = bundle.getFormat("DuplicateHostNameWarning.message");
            			Object [] args = {mcpNeName};
            			String message = format.format(args);
            			displayError(aDialog, bundle.getStringSafely("DuplicateHostNameWarning.title"), message);
            			return true;
            		}  
            		// For Https any known gateway makes a matching ne a duplicate, whether or not
            		// capability 7 is supported; only the message differs.
            		if (nodeGateway != null){
                    	productName = nodeGateway.getProductName();
            			MessageFormat format = bundle.getFormat("DuplicateNodeWarning.message");
            			Object [] args = {mcpNeName};
            			String message = format.format(args);
            			displayError(aDialog, bundle.getStringSafely("DuplicateNodeWarning.title"), message);
            			return true;
            		}
            	} else if (!tid.equals(bundle.getStringSafely("LoginNEList.GatewayNE")) && element.getNEName().equals(tid) && !isSubordinateNode) {
            		MessageFormat format = bundle.getFormat("DuplicateNodeWarning.message");
            		Object [] args = {tid};
            		String message = format.format(args);
            		displayError(aDialog, bundle.getStringSafely("DuplicateNodeWarning.title"), message);
            		return true;
            	}
        	}
        }
		return false;
	}

    /**
     * Adds the new nodes to the collection of nodes that 
     * already exists in the login profile. The new nodes 
     * are added only if they are of the same node type
     * and the user confirms.
     * 
     */
	static void addNodeToProfile(final ProfileProduct profileProduct, final Collection newNodes) {
		// A read-only profile file means nothing can be saved, so nodes are not added.
		final FileHandler profileFileHandler = new FileHandler(ProfileFileManager.ABSOLUTE_FILE_PATH, "\n");
		if(profileFileHandler.isReadOnly())
			return;

		final LoginProfile oldProfile = ProfileManagerController.getInstance().getViewController().getProfileModel().getProfile(profileProduct.getId());
		if(oldProfile != null){
			// Profiles must hold a single node class; a mix is refused and only logged.
			if(!isSameNodeType(oldProfile, newNodes)) {
				System.err.println("Login Manager does not support login profiles containing different connection types");
				return;
			}
	
			// The confirmation dialog and the model edit are deferred to run later through
			// Utilities.showLater. The profile's node collection is extended in place before the
			// edited profile is built.
			Runnable addNodes = new Runnable(){
				@Override
				public void run(){	
					if(confirmProfileAdd(profileProduct.getId())){
				Collection originalNodes = oldProfile.getNodes();
				originalNodes.addAll(newNodes);
	
				LoginProfile newProfile = LoginProfile.getLoginProfile(oldProfile.getProfileName(),
				    			oldProfile.getAllProperties(), originalNodes);
				ProfileManagerController.getInstance().
				                getViewController().editProfileModel(oldProfile, newProfile);
					}
				}
			};
			
        	Utilities.showLater(addNodes);
		}
	}
	
	/**
	 *True if the node collection being added to profile would not introduce a different node type
	 */
	private static boolean isSameNodeType(LoginProfile lp, Collection nodesToAdd){
		try{
			if(lp != null && lp.getNodes().size() > 0){
				Class firstClass = lp.getNodes().toArray()[0].getClass();
			
				boolean sameNode = true;
				Iterator iter = nodesToAdd.iterator();
				while(iter.hasNext() && sameNode){
					Class currentClass = iter.next().getClass();
					sameNode = (firstClass == currentClass);
				}
				return sameNode;
			}
		}catch(RuntimeException rte){
			rte.printStackTrace();
		}
		return false;
	}

	
	/** 
	 * Method maps a stored property value to localized text.
	 */
	static String getLocalizedStringFromKey(String property, String key) {
		// Node types are localized through the build, the SiteManagerView boolean becomes the
		// product name or the terminal label, and keys owned by a connection type controller are
		// localized by that controller. Any other value is returned unchanged.
		if ("LoginNodeType".equals(property) || "GatewayNodeType".equals(property)){
			return Build.localize(key);
		}else if ("SiteManagerView".equals(property)){
			if(Boolean.parseBoolean(key)){
				return Build.getBuildProductName();
			}else{
				return bundle.getStringSafely("ProfileMgrFrame.LoginDetailsArea.TerminalLabel");
			}
		}else if(getKeyToConnTypeControllerMap().containsKey(property)){
	        return getKeyToConnTypeControllerMap().get(property).getLocalizedLoginDataValue(property, key);
		}else //no mapping
			return key;
	}
	
		/** This Method maps from server key to  user friendly text for column names */
	static String getColumnNameFromKey(String key) {

		if("Name".equals(key))
			return bundle.getStringSafely("ProfileMgrFrame.ProfileTable.ProfileNameCol");
		if("ne".equals(key))
			return bundle.getStringSafely("ProfileMgrFrame.ProfileTable.McpNeName");
		else if("LoginNodeType".equals(key))
			return bundle.getStringSafely("ProfileMgrFrame.ProfileTable.LoginNENodeTypeCol");
		else if("LoginNE".equals(key))
			return bundle.getStringSafely("ProfileMgrFrame.ProfileTable.LoginNECol");
		else if("GatewayNodeType".equals(key))
			return bundle.getStringSafely("ProfileMgrFrame.ProfileTable.GatewayNodeTypeCol");
		else if("ConnectionType".equals(key))
			return bundle.getStringSafely("ProfileMgrFrame.ProfileTable.GatewayConnTypeCol");
		else if("SiteManagerView".equals(key))
			return bundle.getStringSafely("ManageCol.Label");
		else if(getKeyToConnTypeControllerMap().containsKey(key))
			return getKeyToConnTypeControllerMap().get(key).getLocalizedColumnName(key);
		else{
			return key;
		}
	}

	/**
	 * Built once, lazily, under the class lock. Gateways with no definition are skipped. When
	 * several controllers declare the same data key, the first in gateway and controller order
	 * owns it; the LinkedHashMap keeps that insertion order.
	 */
	static synchronized LinkedHashMap<String, ConnectionTypeControllerI> getKeyToConnTypeControllerMap(){
		if(loginDataKeyToConnTypeCtrlMap == null){
			loginDataKeyToConnTypeCtrlMap = new LinkedHashMap<String, ConnectionTypeControllerI>();
			
			Iterator<String> gatewayDefs = LoginDataModel.getGatewayKeys().iterator();
			while(gatewayDefs.hasNext()){
				String gatewayKey = gatewayDefs.next();
				GatewayConnectorI gateway = LoginDataModel.getDefinitionGateway(gatewayKey);
				if(gateway == null)
					continue;

				List<ConnectionTypeControllerI> connTypeList = gateway.getConnectionTypeControllers();
				Iterator<ConnectionTypeControllerI> connTypes = connTypeList.iterator();
				while(connTypes.hasNext()){
					ConnectionTypeControllerI tempType = connTypes.next();
					Iterator<String> loginDataKeys = tempType.getConnectionDataKeys().iterator();
					while(loginDataKeys.hasNext()){
						String dataKey = loginDataKeys.next();
						if(!loginDataKeyToConnTypeCtrlMap.containsKey(dataKey))
							loginDataKeyToConnTypeCtrlMap.put(dataKey, tempType);
					}
				}
			}
		}	
		return loginDataKeyToConnTypeCtrlMap;
	}
}
