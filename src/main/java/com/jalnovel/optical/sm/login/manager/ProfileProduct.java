package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.common.components.FileHandler;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.AlarmCountsModel;
import com.jalnovel.tnui.login.LoginResource;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.Authentication;
import com.jalnovel.tnui.product.GatewayConnectorI;
import com.jalnovel.tnui.product.GatewayI;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.ProductListener;
import com.jalnovel.tnui.product.ProductLoginI;
import com.jalnovel.tnui.product.RoutingModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Profile product
 */

public class ProfileProduct implements ProductI
{

	public static final String PROFILE_FAMILY = "Profile";

	/**
	 * Keyed by Node so a profile entry maps to its product; every read or write goes through
	 * subordinateLock, and the getters hand out copies so callers never iterate the live map.
	 */
	private Map<Node, ProductI> subordinates = new HashMap<Node, ProductI>();
	protected Map productProperties = null;

	/**
	 * For a name
	 */
	private String profileName;

	/**
	 * Product listener vector
	 */
	private Vector productListeners;

	/**
	 * Lock to access subordinates data
	 */
	private Object subordinateLock;

	/**
	 * Listener that offers to save a new profile when a disconnect is pending
	 */
	private PropertyChangeListener navListener = null;

	// //////////////////CONSTANTS/////////////////////
	static final String NEW_PROFILE = "New Profile";
	/**
	 * A new profile is offered for saving on disconnect only once it holds at least this many
	 * nodes.
	 */
	private static final int MINIMUM_NUMBER_NODES = 2;

	// ////////////////////////////////////////////////

	public ProfileProduct()
	{
		this.productListeners = new Vector(20);
		this.subordinateLock = new Object();
		// Starting as NEW_PROFILE is what makes isNewProfile() true and keeps addSubordinate from
		// writing nodes to a saved profile file until a name is set.
		this.setID(NEW_PROFILE);

	}

	public AlarmCountsModel getAlarmCountsModel()
	{
		// Only the first subordinate's model is used, and HashMap order decides which product is
		// first, so the result can change as nodes are added or removed.
		List products = getSubordinateList();
		if (products != null && products.size() > 0 && products.get(0) instanceof ProductI)
		{
			ProductI firstProduct = (ProductI) products.get(0);
			if (firstProduct.getAlarmCountsModel() != null)
				return firstProduct.getAlarmCountsModel();
		}
		return null;
	}

	/**
	 * Get the family name of this product
	 * 
	 * @return String containing the family name that will be used for images and
	 *         resources.
	 */
	public String getFamily()
	{
		return PROFILE_FAMILY;
	}

	/**
	 * Method to return null because not required.
	 */

	public GatewayI getGatewayI()
	{
		return null;
	}

	/**
	 * Return true as this is the controller for its subordinates.
	 * 
	 * @return true
	 */
	public boolean isController()
	{
		return true;
	}

	/**
	 * @return always returns false as this doesn't really log in.
	 */
	public boolean isLoggedIn()
	{
		return false;
	}

	/**
	 * @return always returns false as this does not support login.
	 */
	public boolean isLoginSupported()
	{
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnovel.tnui.product.ProductI#isIdRequired()
	 */
	public boolean isIdRequired()
	{
		return false;
	}

	/**
	 * Login is not supported by a profile.
	 * 
	 * @param userId user Id to be used for login.
	 * @param password password to be used for login.
	 * @return always false.
	 */
	public boolean startLogin(String userId, String password)
	{
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.jalnovel.tnui.product.ProductI#startLogin(java.lang.String,java.lang.String
	 * ,com.jalnovel.tnui.product.Authentication)
	 */
	public boolean startLogin(String userId, String password, Authentication optionalAuthentication)
	{
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnovel.tnui.product.ProductI#startLogout()
	 */
	public void startLogout()
	{
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnovel.tnui.product.ProductI#isTL1CmdBldrSupported()
	 */
	public boolean isTL1CmdBldrSupported()
	{
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnovel.tnui.product.ProductI#select(java.lang.String)
	 */
	public void select(String strStartupApplication)
	{
	} // END select(...)

	/**
	 * Registers a listener for product events.
	 * 
	 * @param aListener A ProductListener of which product events will be sent
	 */
	public void addProductListener(ProductListener aListener)
	{
		productListeners.addElement(aListener);
	}

	/**
	 * constant indicating that TL1 alarm subscription is not supported by this
	 * product.
	 * 
	 * @return false constant value.
	 */
	public boolean listenForAlarms()
	{
		return false;
	}

	/**
	 * Method to get the children of this products to be displayed in the Navigator.
	 * 
	 * @return a copy of the subordinate products
	 */
	public List<ProductI> getSubordinateList()
	{
		synchronized (subordinateLock)
		{
			// Copying under the lock lets callers iterate and fire listeners without holding the
			// lock or seeing concurrent changes.
			return new ArrayList<ProductI>(subordinates.values());
		}
	}

	/**
	 * Unregisters a listener for product events.
	 * 
	 * @param aListener Product listener to be removed
	 */
	public void removeProductListener(ProductListener aListener)
	{
		productListeners.removeElement(aListener);
	}

	/**
	 * Get the ID of this product as seen by the user.
	 * 
	 * @return String uniquely the product to the user
	 */
	public String getId()
	{
		return profileName;
	}

	/**
	 * Called when the product is being destroyed.
	 */

	public void cleanUp()
	{
		// The listener is detached before it is dropped so navigation events stop reaching a
		// destroyed profile; a later getNavListener() call would build a fresh one.
		if (navListener != null && Context.getNavigationServicesI() != null)
		{
			Context.getNavigationServicesI().removeNavigationChangeListener(navListener);
			navListener = null;

		}
		if (productProperties != null)
		{
			productProperties.clear();
			productProperties = null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.jalnovel.tnui.product.ProductI#setAlarmCountsModel(com.jalnovel.tnui.app
	 * .alarms.AlarmCountsModel)
	 */
	public void setAlarmCountsModel(AlarmCountsModel model)
	{

	}

	/**
	 * Return the help Reference.
	 * 
	 * @return an empty array
	 */
	public String[] getHelpReference()
	{
		return new String[]
		{};
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnovel.tnui.product.ProductI#deSelect()
	 */
	public void deSelect()
	{

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnovel.tnui.product.ProductI#getActionsFor(java.lang.String)
	 */
	public Vector getActionsFor(String pattern)
	{
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnovel.tnui.product.ProductI#getCustomActions()
	 */
	public List getCustomActions()
	{
		return Collections.EMPTY_LIST;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnovel.tnui.product.ProductI#getLastSuccessfulUserId()
	 */
	public String getLastSuccessfulUserId()
	{
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnovel.tnui.product.ProductI#getLastSuccessfulPassword()
	 */
	public String getLastSuccessfulPassword()
	{
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnovel.tnui.product.ProductI#getRoutingModel()
	 */
	public RoutingModel getRoutingModel()
	{
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnovel.tnui.product.ProductI#getCommsStatus()
	 */
	public String getCommsStatus()
	{
		return null;
	}

	/**
	 * @param ID the ID to set
	 */
	void setID(String ID)
	{
		this.profileName = ID;
		// Listeners are walked over the live Vector here, unlike fireChildrenChanged, which
		// iterates a clone; a listener that adds or removes listeners during productChanged
		// changes this iteration.
		Enumeration enu = productListeners.elements();
		while (enu.hasMoreElements())
		{
			ProductListener listener = (ProductListener) enu.nextElement();
			try
			{
				// Each listener's runtime failure is printed and skipped so one bad listener does
				// not stop the rest from hearing the rename.
				listener.productChanged();
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString()
	{
		return getId();
	}

	// ///////////////////////////////////////////////////////////////////////
	// Extend ProductI interface to support management of subordinates //
	// ///////////////////////////////////////////////////////////////////////

	void addSubordinate(Node aNode, ProductI aProduct)
	{
		synchronized (subordinateLock)
		{
			// A second product with an equal Node key replaces the earlier one rather than adding
			// a row.
			subordinates.put(aNode, aProduct);
		}
		// Fired outside the lock so listeners that call back into getSubordinateList() cannot
		// deadlock against it.
		fireChildrenChanged();
	}

	/**
	 * Method addSubordinate, accepts only those managed objects which implement
	 * ProductLoginI.
	 * 
	 * @param product Product to be added.
	 */
	public void addSubordinate(ProductLoginI product)
	{
		Node newNode = createNode(product);

		// The node is added in memory first; it is written to the profile file only when the
		// profile already has a saved name.
		addSubordinate(newNode, product);

		// Add only if the Profile has already been saved (i.e Not a New Profile)
		if (!isNewProfile())
		{
			Vector tempVector = new Vector();
			tempVector.add(newNode);
			ProfileUtils.addNodeToProfile(this, tempVector);
		}

	} // END addSubordinate(...)

	/**
	 * Method removeSubordinate
	 * 
	 * @param aNode Node to be removed.
	 */
	void removeSubordinate(Node aNode)
	{
		if (aNode != null)
		{
			synchronized (subordinateLock)
			{
				subordinates.remove(aNode);
			}
			fireChildrenChanged();
		}
	}

	private void fireChildrenChanged()
	{
		// Iterating a clone lets listeners register or unregister during childrenChanged without
		// disturbing this loop.
		Vector prodListeners = (Vector) productListeners.clone();
		Enumeration productEnum = prodListeners.elements();
		while (productEnum.hasMoreElements())
		{
			ProductListener listener = (ProductListener) productEnum.nextElement();

			try
			{
				listener.childrenChanged();
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Method to return if this contains authentication data that can be added to.
	 */
	public boolean isChallengeResponseSupported()
	{
		return false;
	}

	/**
	 * Method to check if the Profile is an already opened NEW Profile and throw up
	 * prompt asking if the user wants to Save the Profile or not
	 */
	private void promptForSave()
	{
		FileHandler profileFileHandler = new FileHandler(ProfileFileManager.ABSOLUTE_FILE_PATH, "\n");

		// if the connection type is different for nodes, then don't ask to save
		// Also if there exists an existing profile file and it is read only, then
		// don't show this screen
		if (isSameConnectionType()
				&& (!profileFileHandler.exists() || (profileFileHandler.exists() && !profileFileHandler.isReadOnly())))
		{
			Runnable guiRunner = new Runnable()
			{
				public void run()
				{
					// confirm before saving the Profile
					if (confirmProfileSave())
					{
						SaveProfileController saveProfileCtrl = new SaveProfileController(Context.getFrame());
						WidgetUtilities.center(Context.getFrame(), saveProfileCtrl.getView());
						saveProfileCtrl.getView().setVisible(true);
						saveProfileCtrl.dispose();
					}
				}
			};

			// The dialog must run on the Swing event thread; already being on it means
			// invokeAndWait would throw, so it runs directly.
			if (SwingUtilities.isEventDispatchThread())
			{
				guiRunner.run();
				return;
			}
			else
			{
				try
				{
					// Blocks the caller until the user finishes with the dialogs, so the
					// disconnect continues only after the save choice is made.
					SwingUtilities.invokeAndWait(guiRunner);
				}
				catch (InterruptedException ie)
				{
					ie.printStackTrace();
				}
				catch (InvocationTargetException ite)
				{
					ite.printStackTrace();
				}
			}
		}
	}

	/*
	 * A Navigation Listener that prompts to save a new profile with enough nodes
	 * when a disconnect is pending.
	 */

	public PropertyChangeListener getNavListener()
	{
		if (navListener == null)
		{
			// Created lazily and cached so the same instance can later be removed in cleanUp().
			navListener = new PropertyChangeListener()
			{
				public void propertyChange(final PropertyChangeEvent evt)
				{

					// get all the currently opened products
					List productsInNavigator = Context.getNavigationServicesI().getAllProducts();

					// if the property that changed is Disconnect_Pending
					if (evt.getPropertyName().equals("Disconnect_Pending"))
					{

						// check that the Navigator is not empty
						if (productsInNavigator.size() > 0)
						{

							// check whether the profile Name is NEW
							if (ProfileProduct.NEW_PROFILE.equals(ProfileProduct.this.getId()))
							{

								// check if the number of nodes of the ProfileObjects if 2 or greater
								if (getSubordinateList().size() >= MINIMUM_NUMBER_NODES)
								{
									// Prompt for saving profile
									promptForSave();
								}
							}
						}
					}
				}

			};// END OF DEFINITION OF THE ANONYMOUS CLASS

		}

		return navListener;
	}

	/*
	 * Method to get the product object given the node object
	 */
	ProductI getProductFromKey(Node node)
	{
		synchronized (subordinateLock)
		{
			if (subordinates != null)
			{
				return subordinates.get(node);
			}
		}
		return null;
	}

	/*
	 * Method to get keyNode from keyValue
	 */

	Node getNodeFromValue(Product node)
	{

		Node NodeToReturn = null;
		synchronized (subordinateLock)
		{
			if (subordinates != null)
			{
				Set keyValueSet = subordinates.entrySet();
				Iterator itrKeyValueSet = keyValueSet.iterator();
				while (itrKeyValueSet.hasNext())
				{
					Map.Entry mapEntry = (Map.Entry) itrKeyValueSet.next();
					// The whole map is scanned with no early exit, so if several nodes hold equal
					// products the last one iterated wins; null is returned when nothing matches.
					if (node.equals((Product) mapEntry.getValue()))
					{
						NodeToReturn = ((Node) mapEntry.getKey());
					}
				}
				return (NodeToReturn);
			}
		}
		return null;
	}

	public Map getProductProperties()
	{
		if (productProperties == null)
			productProperties = Collections.synchronizedMap(new HashMap());

		return productProperties;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnovel.tnui.product.ProductI#getProductProperty(java.lang.Object)
	 */
	public Object getProductProperty(Object key)
	{
		return getProductProperties().get(key);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnovel.tnui.product.ProductI#setProductProperty(java.lang.Object,
	 * java.lang.Object)
	 */
	public void setProductProperty(Object key, Object property)
	{
		getProductProperties().put(key, property);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnovel.tnui.product.ProductI#getDefaultApplicationKey()
	 */
	public String getDefaultApplicationKey()
	{
		return null;
	}

	/**
	 * Get the default Connection Type value based on the connection in the Profile
	 * 
	 * @return String value of the connection type
	 */
	String getConnectionType()
	{
		// Returns the first non-null ConnectionType found among login products, in map order; an
		// empty string means none had one.
		for (ProductI prd : getSubordinateList())
		{
			if (prd instanceof ProductLoginI)
			{
				GatewayConnectorI aConnector = ((ProductLoginI) prd).getGatewayConnectorI();

				if (aConnector != null)
				{
					PropertyList aList = aConnector.getConnectionData();

					if (aList != null)
					{
						String connType = aList.getStringProperty("ConnectionType");

						if (connType != null)
						{
							return connType;
						}
					}
				}
			}

		}
		System.err.println("ProfileProduct.getConnectionType() : unknown connection type");
		return "";
	}

	/**
	 * Get the default Timeout value based on the connection in the Profile
	 * 
	 * @return String value of the largest timeout
	 */
	String getTimeout()
	{
		String timeout;
		int intTimeout = 0;
		int maxTimeout = 0;

		for (ProductI prd : getSubordinateList())
		{
			if (prd instanceof ProductLoginI)
			{
				GatewayConnectorI aConnector = ((ProductLoginI) prd).getGatewayConnectorI();
				if (aConnector != null)
				{
					PropertyList aList = aConnector.getConnectionData();
					if (aList != null)
					{
						timeout = aList.getStringProperty("Timeout");
						if (timeout != null)
						{
							try
							{
								// An unparsable value counts as 0, so it never raises the maximum.
								// Example: "30", "abc" and "45" give "45".
								intTimeout = Integer.valueOf(timeout);
							}
							catch (NumberFormatException e)
							{
								intTimeout = 0;
							}
							if (intTimeout > maxTimeout)
							{
								maxTimeout = intTimeout;
							}
						}
					}
				}
			}
		}
		// Zero or negative timeouts are treated as unknown and reported as an empty string.
		if (maxTimeout > 0)
		{
			return Integer.toString(maxTimeout);
		}
		System.err.println("ProfileProduct.getTimeout() : unknown timeout");
		return "";
	}

	/**
	 * Return true if all products in the same connection property
	 * 
	 * @return boolean
	 */
	private boolean isSameConnectionType()
	{

		String firstConnType = getConnectionType();
		// An empty first type means no product reported one, and then saving is never offered.
		if (firstConnType != null && firstConnType.length() > 0)
		{
			// boolean on all the Nodes to check if all of them have the same
			// connection property

			Collection<Node> products = getSubordinateKeys();

			boolean sameConnType = true;
			Iterator<Node> iter = products.iterator();

			String currentConnType;
			while (iter.hasNext() && sameConnType)
			{
				Node currentProduct = iter.next();
				// Compares against the Node's copied properties, not the live connector, so the
				// check reflects the data captured when each node was created.
				currentConnType = currentProduct.getProperty("ConnectionType");
				sameConnType = firstConnType.equals(currentConnType);
			}

			return sameConnType;
		}

		return false;
	}

	/**
	 * Method getSubordinateKeys
	 * 
	 * @return a copy of the keys to the product nodes
	 */
	Collection<Node> getSubordinateKeys()
	{

		synchronized (subordinateLock)
		{

			return new ArrayList<Node>(subordinates.keySet());

		}

	}

	/**
	 * Returns true if this profile has not been saved under a name yet.
	 */

	boolean isNewProfile()
	{
		if ("New Profile".equals(getId()))
			return true;
		else
			return false;
	}

	/**
	 * Method getProfileProduct returns the instance of Profile Product within the
	 * Navigator if existing.
	 */

	public static ProfileProduct getProfileProduct()
	{

		// get all the currently opened products
		List products = Context.getNavigationServicesI().getAllProducts();

		for (Iterator i = products.iterator(); i.hasNext();)
		{

			ProductI p = (ProductI) i.next();

			if (p instanceof ProfileProduct)
			{
				ProfileProduct navProfile = (ProfileProduct) p;
				return navProfile;

			}
		}

		return null;
	}

	/**
	 * Method to handle adding a node to the Profile
	 * 
	 */
	public void handleNodeAddBtn()
	{
		AddNodeDialogController addNodeDialogCtrl = new AddNodeDialogController(this);
		addNodeDialogCtrl.showDialog();
	}

	/**
	 * Method to handle deleting a node from the Profile
	 * 
	 */
	public void handleNodeDeleteBtn(ProfileProduct p, Product prd)
	{
		AddNodeDialogController addNodeDialogCtrl = new AddNodeDialogController(this);
		addNodeDialogCtrl.deleteNode(p, prd);
		// Listeners are told of the change even though deleteNode may already have altered the
		// subordinate map itself.
		fireChildrenChanged();
	}

	/**
	 * Method to create a node while adding into a Profile
	 * 
	 * @param product to be added to the Node list key(Node), value(Product)
	 * @return Node from the ProductI passed
	 */

	private Node createNode(ProductLoginI product)
	{

		try
		{
			if (product != null)
			{
				PropertyList nodeData = product.getLoginData();

				if (product.getGatewayConnectorI() != null)
				{

					if (product.getGatewayConnectorI().getConnectionData() != null)
					{
						// Connection data is merged into the login data, so on a shared key the
						// connection value is what the Node keeps.
						product.getGatewayConnectorI().getConnectionData().copyInto(nodeData);
					}

				}

				return new Node(nodeData);

			}

		}// END OF TRY
		catch (RuntimeException rte)
		{
			rte.printStackTrace();
		}

		// fall back to a node with empty login properties
		PropertyList emptyData = new PropertyList();
		// The fallback keeps these keys present with empty values so readers of a Node find them
		// even when the product was null or threw.
		emptyData.setProperty("LoginNE", "");
		emptyData.setProperty("LoginNodeType", "");
		emptyData.setProperty("GatewayNodeType", "");
		emptyData.setProperty("GatewayManualConnect", "");
		return new Node(emptyData);

	} // END createNode(...)

	/**
	 * Getting the user response from whether it he wants to save the profile or not
	 * 
	 * @return returns true if Yes was the response
	 */
	private boolean confirmProfileSave()
	{
		String title = LoginResource.bundle.getStringSafely("ConfirmSave.title");
		String message = LoginResource.bundle.getStringSafely("ConfirmSave.message");
		WarningDialog confirmationDlg = new WarningDialog(Context.getFrame(), title, message, Options.YES_NO,
				Options.no, WarningDialog.WARNING);

		confirmationDlg.show();

		// Any choice other than Yes, including closing the dialog, counts as declining; No is the
		// default option.
		boolean retVal = (confirmationDlg.getSelectedOption() == Options.yes);

		confirmationDlg = null;
		return retVal;
	}// END OF confirmProfileSave() METHOD

}
