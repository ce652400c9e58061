package com.jalnovel.tnui.product;

import com.jalnovel.tnui.app.alarms.AlarmCountsModel;

import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * This interface allows access to The Network Manager visualization model
 * objects.
 */

public interface ProductI {

    public static final String USERID_PROPERTY_KEY = "UserId";

    public static final String PASSWORD_PROPERTY_KEY = "Password";

    public static final String SSH_USERID_PROPERTY_KEY = "SshUserId";
    
    public static final String SSH_PRIVATEKEY_PROPERTY_KEY = "SshPrivateKey";

    public static final String SELECTABLE_PROPERTY_KEY = "SELECTABLE_PROPERTY_KEY";

    public static final String NOT_SELECTABLE_VALUE = "NOT_SELECTABLE_VALUE";

    public static final String SELECTABLE_VALUE = "SELECTABLE_VALUE";

    public static final String ACTIONS_READY_PROPERTY_KEY = "ACTIONS_READY_PROPERTY_KEY";

    public static final String BACKGROUND_MESSAGE_PROPERTY_KEY = "BACKGROUND_MESSAGE";

    public String getFamily();

    public boolean isController();

    public AlarmCountsModel getAlarmCountsModel();

    public String getDefaultApplicationKey();

    public boolean isLoggedIn();

    public boolean isLoginSupported();

    /** @deprecated use {@link #isLoginSupported()}
     * @see Session
     */
    @Deprecated
    public boolean isIdRequired();
    
    /** @deprecated use {@link #isLoginSupported()}
     * @see Session
     */
    @Deprecated
    public boolean isChallengeResponseSupported();

    /**
     * The boolean result's meaning is left to implementations.
     */
    public boolean startLogin( String aUserId, String aPassword);
    public boolean startLogin( String aUserId, String aPassword, Authentication userContext);

    public void startLogout();

    public boolean isTL1CmdBldrSupported();

    public void select(String idString);

    public void addProductListener(ProductListener aListener);

    public boolean listenForAlarms();

    public List getSubordinateList();

    public void removeProductListener(ProductListener aListener);

    public String getId();

    public void cleanUp();

    public void setAlarmCountsModel(AlarmCountsModel alarmModel);

    public String[] getHelpReference();

    public RoutingModel getRoutingModel();

    public void deSelect();

    public Vector getActionsFor(String aKey);

    @Deprecated
    public String getLastSuccessfulUserId();

    @Deprecated
    public String getLastSuccessfulPassword();
    
    public String getCommsStatus();
    
    public List getCustomActions();
    
    public Map getProductProperties();
    
    /**
     * Sets a property in the map returned by getProductProperties; keys such as
     * USERID_PROPERTY_KEY are used here.
     */
    public void setProductProperty(Object property, Object object);
    
    public Object getProductProperty(Object property);

    public GatewayI getGatewayI();    

    /**
     * The <code>addPropertyChangeListener</code> method allows a
     * PropertyChangeListener to be added so that it may receive property
     * changes for a particular property, or all properties.
     * 
     * @param name
     *                  The name of the property to be monitored
     * @param listener
     *                  the PropertyChangeListener that will receive the events.
     * @see PropertyChangeSupport
     */
    public void addPropertyChangeListener(String name,
            PropertyChangeListener listener);
    
    /**
     * The <code>addPropertyChangeListener</code> method allows a
     * PropertyChangeListener to be added to the product so that it may receive all 
     * property changes for the product.
     * 
     * @param listener
     *                  the PropertyChangeListener that will receive the events.
     * @see PropertyChangeSupport
     */
    public void addPropertyChangeListener(PropertyChangeListener listener);
    
    /**
     * The <code>removePropertyChangeListener</code> method allows a
     * PropertyChangeListener to be removed from the product.
     * 
     * @param listener
     *                  the PropertyChangeListener that will be removed.
     * @see PropertyChangeSupport
     */
    public void removePropertyChangeListener(PropertyChangeListener listener);
    
    /**
     * The <code>removePropertyChangeListener</code> method allows a
     * PropertyChangeListener to be removed from a particular property 
     * monitored by the product.
     * 
     * @param name
     *                  The name of the property that was being monitored
     * @param listener
     *                  the PropertyChangeListener that will be removed.
     * @see PropertyChangeSupport
     */
    public void removePropertyChangeListener(String name,
            PropertyChangeListener listener);
    
}
