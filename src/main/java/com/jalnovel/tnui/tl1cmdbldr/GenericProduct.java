/*
 * Represents a product known only by its id string. Apart from getId and toString, every query
 * returns null or false. Setters, listener registration, selection, and login or logout requests
 * are all ignored. toString returns the id, so the object appears as its id wherever it is turned
 * into text.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.app.alarms.AlarmCountsModel;
import com.jalnovel.tnui.product.Authentication;
import com.jalnovel.tnui.product.GatewayI;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.ProductListener;
import com.jalnovel.tnui.product.RoutingModel;

import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * A generic product that only carries an id and supports no operations.
 */
public class GenericProduct implements ProductI {
private String productId;

/**
 * The id is stored as given, with no null or empty check; getId and toString both return it.
 */
public GenericProduct(String myId){
    productId = myId;
}

public void cleanUp(){}

public boolean listenForAlarms(){
    return false;
}

public void setAlarmCountsModel( AlarmCountsModel aModel ){}

public AlarmCountsModel getAlarmCountsModel(){
    return null;		
}

public String getDefaultApplicationKey(){
    return null;		
}

public String getFamily(){
    return null;		
}

public GatewayI getGatewayI(){
    return null;
}

public boolean isController(){
    return false;
}

public boolean isLoggedIn() {
    return false;
}

public boolean isLoginSupported(){ 
    return false;
}

public boolean isIdRequired() {
    return false;
}

public boolean isChallengeResponseSupported() {
    return false;
}

/**
 * Both login variants report false without doing anything, consistent with isLoginSupported
 * returning false.
 */
public boolean startLogin(String id, String password) {
    return false;
}

public boolean startLogin(String id, String password, Authentication scheme) {
    return false;
}

public void startLogout() {}

public boolean isTL1CmdBldrSupported(){ 
    return false;
}

public void select(String strStartupApplication) { }

public void addProductListener(ProductListener listener) { }

public List getSubordinateList() { return null; }

public void removeProductListener(ProductListener listener) { }

public String getId() { return productId; }

public String[] getHelpReference () { return null; }

public void deSelect() { }

public Vector getActionsFor( String name ){return null;}

public List getCustomActions() { return null; }

public String getLastSuccessfulUserId() { return null;}

public String getLastSuccessfulPassword() { return null; }

public RoutingModel getRoutingModel() { return null; }

public String getCommsStatus() { return null; }

public Map getProductProperties() { return null; }

public void setProductProperty(Object key, Object value) {} 

public Object getProductProperty(Object key) { return null; }

public void addPropertyChangeListener(PropertyChangeListener listener) {}

public void removePropertyChangeListener(PropertyChangeListener listener) {}

public void addPropertyChangeListener(String propertyName, 
            PropertyChangeListener listener) {} 

public void removePropertyChangeListener(String propertyName, 
            PropertyChangeListener listener) {}

/**
 * For example, new GenericProduct("NE1") shows as NE1 wherever it is converted to text.
 */
public String toString() { return getId(); }
}
