package com.jalnovel.tnui.login;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.GatewayI;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.ProductLoginI;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Controller class for the Login package interaction with the remainder of the
 * Optical.
 */
public class LoginController
{
	private PropertyChangeListener productChangeListener = null;
    /**
     * Create the NEProduct for the specified gateway.
     *
     * @param oGateway the gateway representing the communication link to the
     *            product.
     * @param oProfile contains profile information.
     *
     * @return newly created product, or null if it could not be created.
     */
    public static ProductLoginI createProduct(GatewayI oGateway, PropertyList oProfile)
    {
        String strID = fetchProductLoginNE(oGateway, oProfile);
        String neTypeKey = oProfile.getStringProperty("LoginNodeType");
    	String neTypeClassName = Build.getProductClassName(neTypeKey);
    	
        // An unknown class name leaves oClassObj null, and null is returned without an error
        // logged.
        Object oClassObj = null; 
        try {
        	oClassObj = Class.forName(neTypeClassName);
        } catch (ClassNotFoundException error) {
        	
        }
        ProductLoginI oProduct = null;
        if (oClassObj instanceof Class)
        {
            Class oClass = (Class) oClassObj;
            try
            {
            	// The product must have a (String, GatewayI) constructor.
            	Class[] oParameters = { strID.getClass(), GatewayI.class };
                Constructor oCtor = oClass.getConstructor(oParameters);
                Object[] oArgs =
                { (strID), (oGateway) };
                oProduct = (ProductLoginI) oCtor.newInstance(oArgs);
            }
            catch (InvocationTargetException exception)
            {
                Context.logError("Error creating product class " + oClass.toString());
                Context.logError(exception.getTargetException());
            }
            catch (Exception error)
            {
                Context.logError("Error creating product class " + oClass.toString());
                Context.logError(error);
            }
        }
        return oProduct;
    }

    /**
     * Returns the name of the Product login NE
     *
     * @param oGateway the gateway representing the communication link to the
     *            product.
     * @param oProfile contains profile information.
     */
    public static String fetchProductLoginNE(GatewayI oGateway, PropertyList oProfile)
    {
        String strID = "";
        Object oID = oProfile.getStringProperty("LoginNE");
        if (null != oID)
        {
            strID = oID.toString();
        }
        Object oType = oProfile.getStringProperty("GatewayNodeType");
        String strType = "";
        if (null != oType)
        {
            strType = oType.toString().trim();
        }
        // For these gateway types the LoginNE value is ignored and the gateway's own id is used.
        if (strType.equalsIgnoreCase("class com.jalnovel.tnui.ipt.express.IPTExpressGateway") ||
        		strType.equalsIgnoreCase("OPTera Packet Edge"))
        {
            strID = "";
        }

        // An empty ID, or one equal to the localized gateway NE entry, means the gateway's own id;
        // with no gateway the result is the empty string.
        if (strID.equals("") || strID.trim().equalsIgnoreCase(LoginResource.bundle.getStringSafely("LoginNEList.GatewayNE")))
        {
            if (null != oGateway)
            {
                strID = oGateway.getId();
            }
            else
            {
                strID = "";
            }
        }
        
        return strID;
    }
    
    /**
     * Login to the product.
     *
     * @param oProduct product to login.
     * @param oProfile credentials and other properties to use when logging in.
     *
     * @return true if login was successful, else false.
     */
    public boolean login(ProductLoginI oProduct, PropertyList oProfile)
    {
        boolean bLoggedIn = false;
        if (null != oProduct)
        {
            // The listener is registered before login starts, so it can select the product once it
            // becomes selectable.
            Context.getNavigationServicesI().addNavigationChangeListener("SELECTABLE_PROPERTY_KEY", 
            		getProductPropertyListener(oProduct));
            bLoggedIn = oProduct.startLogin(oProfile);
        }
        return bLoggedIn;
    }
    
    private PropertyChangeListener getProductPropertyListener(ProductI product) {
		// One listener is created per controller and reused; it keeps the product from the first
		// call, so later products select that first one.
		if (productChangeListener == null) {
			productChangeListener = new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent event) {
					// The listener removes itself after the first successful selection.
					if (Context.getNavigationServicesI().selectProductI(product.toString()))
							Context.getNavigationServicesI().removeNavigationChangeListener("SELECTABLE_PROPERTY_KEY", this);
				}
			};
		}
		return productChangeListener;
    	
    }
}
