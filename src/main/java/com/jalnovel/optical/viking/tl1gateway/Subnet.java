package com.jalnovel.optical.viking.tl1gateway;

import com.jalnovel.optical.cpl.CPL;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingTID;
import com.jalnovel.tnui.app.alarms.AlarmCountsModel;
import com.jalnovel.tnui.product.Authentication;
import com.jalnovel.tnui.product.GatewayI;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.ProductListener;
import com.jalnovel.tnui.product.RoutingModel;

import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import net.jcip.annotations.GuardedBy;

/**Class to represent Subnet data in the model based on the
 * GNE/ENE access value and name of the Subnet.
 * 
 *
 */
public class Subnet extends Product {
	/**String to hold the name of the GNE/ENE.**/
	private String subnetName;
	/**Vector to hold the list of GNE's.**/
	@GuardedBy("itself") protected Vector subnets = new Vector();
	/**Vector to hold the product listener's.**/
	private Vector productListeners = new Vector(20);
	/** String Subnet Family.**/
	public static final String SUBNET_FAMILY = "Subnet";
	
	/** Constructor for Subnet.
	 * @param subnetName String specifing the subnet name.
	 * @param aGateway GatewayI
	 */
	public Subnet(String subnetName, GatewayI aGateway) {
		super(subnetName, aGateway);
		// The ID field is set right after the superclass constructor, so getId and getSubnetName
		// both return the given name.
		setID(subnetName);
	}
	
	/**Method to return the Actions for the GNE/ENE.
	 *@param aid String to specify the aid command.
	 *@return Vector containing the action details.
	 */
	@Override
	public Vector getActionsFor(String aid) {
		return null;
	}
	
	/**Method to Retrieve the ID .
	 * @return String specifing the ID.
	 */
	@Override
	public String getId() {
		return subnetName;
	}
	
	/**Method to set the id for GNE/ENE.
	 * @param ID String specifing the id.
	 */
	void setID(String ID) {
	    subnetName = ID;
	}
	
	/**Start the logout procedure.
	 */
	@Override
	public void startLogout() {
		
	}
	
	/** Returns the default Application Key.
	 * @return String specifing the Application Key.
	 */
	@Override
	public String getDefaultApplicationKey() {
		return null;
	}
	
	/** Returns the last Successful Password.
	 * @return String containg the LastSuccessfully password.
	 */
	@Override
	public String getLastSuccessfulPassword() {
		return null;
	}
	
	/** Returns the RoutingModel.
	 * @return RoutingModel.
	 */
	@Override
	public RoutingModel getRoutingModel() {
		return null;
	}
	
	/** Returns true if currently logged in.
	 * @return boolean value based on the login.
	 */
	@Override
	public boolean isLoggedIn() {
		return false;
	}
	
	/**Remove the PropertyChange listener.
	 * @param listener PropertyChangeListener obect 
	 */
	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		
	}
	
	/**Adds a PropertyChange listener; does nothing.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		
	}
	
	/** Deselect.
	 */
	@Override
	public void deSelect() {
		
	}
	
	/**Get the Alarm Counts Model.
	 * @return AlarmCountsModel specifing the alarm occurence.
	 */
	@Override
	public AlarmCountsModel getAlarmCountsModel() {
		// A subnet has no alarm model of its own; it borrows the first subordinate's model, or
		// returns null when there are no subordinates or the first is not a ProductI.
		List products = getSubordinateList();
		if ((products != null) && (products.size() > 0) 
				&& (products.get(0) instanceof ProductI)) {
			ProductI firstProduct = (ProductI) products.get(0);
			if  (firstProduct.getAlarmCountsModel() != null) {
				return firstProduct.getAlarmCountsModel();
			}
		}
		return null;
	}
	
	/** Returns the comms status for this product (GatewayI).
	 * @return comms status for this product (GatewayI)
	 */
	@Override
	public String getCommsStatus() {
		return null;
	}
	
	/**Menu support (for Associations too).
	 * @return List Menu support (for Associations too).
	 */
	@Override
	public List getCustomActions() {
		// Callers get the shared immutable empty list, so they must not add to it.
		return Collections.EMPTY_LIST;
	}
	
	/** Returns the product family.
	 * @return product family
	 */
	@Override
	public String getFamily() {
		return Subnet.SUBNET_FAMILY;
	}
	
	/** Returns a String array of the HelpIDs associated with the help topic
	 *  and all parent topics up to the root node.
	 * @return String array of the HelpIDs
	 */
	@Override
	public String[] getHelpReference(){
		return new String[0];
	}
	
	/** Returns the last successful UserId.
	 * @return String UserId
	 */
	@Override
	public String getLastSuccessfulUserId() {
		return null;
	}
	
	/** Returns the product property for the specified key.
	 * @return product property for the specified key.
	 */
	@Override
	public Object getProductProperty(Object key) {
		// Properties live in the superclass map, shared with setProductProperty.
		return getProductProperties().get(key);
	}
	
	/** Returns true if the challenge-response authentication scheme is
	 * supported, otherwise false;.
	 * @return true if the challenge-response authentication scheme is
	 * supported, otherwise false;
	 */
	@Override
	public boolean isChallengeResponseSupported() {
		return false;
	}
	
	/**Providing additional network management services.
	 * @return a bolean value
	 */
	@Override
	public boolean isController() {
		// A subnet always reports itself as a controller, although login is unsupported.
		return true;
	}
	
	/** Indicates if an ID is required to start the login.
	 * @return boolean value based ID is required or not
	 */
	@Override
	public boolean isIdRequired() {
		return false;
	}
	
	/**Indicates whether login is supported.
	 * @return boolean value
	 */
	@Override
	public boolean isLoginSupported() {
		return false;
	}
	
	/** Returns true if TL1 command builder is supported, otherwise false;.
	 * @return true if TL1 command builder is supported, otherwise false;
	 */
	@Override
	public boolean isTL1CmdBldrSupported() {
		return false;
	}
	
	/**Indicates whether alarms are listened for.
	 * @return boolean value false
	 */
	@Override
	public boolean listenForAlarms() {
		return false;
	}
	
	/** Remove the PropertyChange listener.
	 * @param propertyName String specifing the propertyName 
	 * @param listener PropertyChangeListener.
	 */
	@Override
	public void removePropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		
	}
	
	/**Method Select.
	 * @param strStartupApplication String specifing the strStartupApplication.
	 */
	@Override
	public void select(String strStartupApplication) {
		
	}
	
	/**Method setAlarm Counts Model.
	 * @param countsModel AlarmCountsModel.
	 */
	@Override
	public void setAlarmCountsModel(AlarmCountsModel countsModel) {
		
	}
	
	/**Set the product property for the specified key.
	 * @param key Object specifing the key value.
	 * @param value Object specifing the value.
	 */
	@Override
	public void setProductProperty(Object key, Object value) {
		  getProductProperties().put(key, value);
	}
	
	/**Start the login procedure.
	 * @param id String specifing the id for the login.
	 * @param pwd String specifing the pwd for the login.
	 * @return boolean value false
	 */
	@Override
	public boolean startLogin(String id, String pwd) {
		return false;
	}
	
	/**Login based on the parameters passed.
	 * @param id String specifing the id for the login.
	 * @param pwd String specifing the pwd for the login.
	 * @param authenticationScheme Authentication Scheme.
	 * @return boolean value false
	 */
	@Override
	public boolean startLogin(String id, String pwd,
			Authentication authenticationScheme) {
		return false;
	}
	
	/**method to get the SubnetName.
	 * @return String should return the subnet Name;
	 */
	public String getSubnetName() {
		return subnetName;
	}
	
	/**Creates the alarm counts model; none for a subnet.
	 * @return AlarmModel
	 */
	@Override
	protected AlarmCountsModel createAlarmCountsModel() {
		return null;
	}
	
	/**create the TID.
	 * @return Object representing the TID
	 */
	@Override
	protected Object createTID(String tId) {
		// TIDs made for a subnet use the Viking TID type, bound to this subnet.
		return new VikingTID(tId, this);
	}
	
	/**Command called by external to perform login.
	 * @param newUserId String id
	 * @param newPassword String password
	 */
	@Override
	protected void login(String newUserId, String newPassword) {
	}
	
	/**Command called by external to perform logout.
	 */
	@Override
	protected void logout() {
	}

	
	/**Add a new VikingRNE subordinate to the list.
	 * @param tid String
	 * @param connectivity String
	 * @param neType String 
	 * @return newRNE a new Viking Product object
	 */
	public Viking addSubordinate(String tid, String connectivity, 
			String neType) {
		Viking newRNE = null;
		// The NE type code "00011700" selects a CPL product; every other code, or a null one,
		// makes a plain Viking.
		if ((neType != null) && (neType.equals("00011700"))) {
			newRNE = new CPL(tid, myGateway, connectivity);
		} else {
			newRNE = new Viking(tid, myGateway, connectivity);
		}
		// The new subordinate shares the subnet's alarm model, taken from the first subordinate,
		// so the first one added gets null.
		newRNE.setAlarmCountsModel(getAlarmCountsModel());
		// Adding happens under the subordinates lock so it does not interleave with removals.
		synchronized (subordinates) {
			subordinates.addElement(newRNE);
		}
		return newRNE;
	}
	
	/**Remove a GNA/ENE subordinate to the list.
	 * @param aid String
	 * @return true / false based on the removeSubordinate.
	 */
	public boolean removeSubordinate(String aid) {
		// Only Viking subordinates can be removed by AID; an unknown AID or another type returns
		// false without logging anything out.
		if (!(getSubordinate(aid) instanceof Viking)) {
			return false;
		}
		Viking rne = (Viking) getSubordinate(aid);
		if (rne != null) {
			// The subordinate is told to log out before it is taken off the list.
			rne.startLogout();
			return removeSubordinate(rne);
		}
		return false;
	}
	
	/**Remove a GNA/ENE subordinate to the list.
	 * @param product Viking
	 * @return true / false based on the removeSubordinate.
	 */
	public boolean removeSubordinate(Viking product) {
		boolean removed = false;
		if (subordinates != null) {
			synchronized (subordinates) {
				// Logout runs while the list lock is held, so adds and removals wait until it
				// returns; product must not be null.
				product.logout();
				removed = subordinates.removeElement(product);
			}
		}
		return removed;
	}
	
	
	/** Registers a listener for product events.
	 * @param aListener a ProductListener
	 */
	public void addProductListener(ProductListener aListener) {
		productListeners.addElement(aListener);
	}

}
