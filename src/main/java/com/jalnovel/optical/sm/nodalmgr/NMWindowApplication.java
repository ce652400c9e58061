package com.jalnovel.optical.sm.nodalmgr;

import com.jalnovel.optical.nodalmanager.AbstractNodalApplication;
import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.NodalModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.SecureAction;
import com.jalnovel.tnui.product.WindowApplicationAction;

/**
 * This class will serve as the convenience
 * class to make it easier for developers to
 * implement a Window Application.
 * 
 */
public abstract class NMWindowApplication extends AbstractNodalApplication {

	/**
	 * Nodal application for applications that open their own window; it never supplies a tab
	 * component or menus.
	 */
	private java.util.ArrayList aList = null;				
	private ManagerContext theContext;
    private boolean applicationCreated = false;
    private boolean applicationStarted = false;

	/* (non-Javadoc)
	 * @see com.jalnovel.optical.nodalmanager.interfaces.NodalApplication#activate()
	 */
	public void activate() {
		// Latches true once the window action yields an application; until then activate() does
		// nothing.
		if( !applicationCreated ) applicationCreated = (getApplication() != null);
        
        if( applicationCreated ){
            Application app = getCurrentApplication();
            if( app != null ){
                app.start();
            }
            // Unlike the other nodal classes, this is set even when no current instance exists, so
            // deActivate() may later run and find nothing to stop.
            applicationStarted = true;
        }
	}

	/* (non-Javadoc)
	 * @see com.jalnovel.optical.nodalmanager.interfaces.NodalApplication#cleanUp()
	 */
	public void cleanUp() {
		// Stopping uses the context, so it must run before theContext is cleared.
		deActivate();
		
		if (theContext != null)
			theContext = null;
		if (aList != null) {
			aList.clear();
			aList = null;
		}

		super.cleanUp();
	}

	/* (non-Javadoc)
	 * @see com.jalnovel.optical.nodalmanager.interfaces.NodalApplication#create(com.jalnovel.optical.nodalmanager.interfaces.ManagerContext)
	 */
	public void create(ManagerContext context) {
		theContext = context;
	}

	/* (non-Javadoc)
	 * @see com.jalnovel.optical.nodalmanager.interfaces.NodalApplication#deActivate()
	 */
	public void deActivate() {
        if( applicationCreated && applicationStarted ){
            Application app = getCurrentApplication();
            if( app != null ) app.stop();
            applicationStarted = false;
        }
	}
	
    /**
     * Get the Window-Application 
     * for use by this Nodal Application
     * @return
     * 		the Application, null if none exists
     */
    public Application getApplication() {
    	// getApplicationI() may create the window application, while getCurrentApplicationI() only
    	// returns one that already exists.
    	WindowApplicationAction anAction = getWindowApplicationAction();
        if( anAction == null ) return null;
        return (Application) anAction.getApplicationI();
    }

    /**
     * Get the current instance of the NType
     * application.
     * 
     * @return the instance of the current
     * 			NType Application, null if none
     * 			exists yet.
     */
    public Application getCurrentApplication() {
    	WindowApplicationAction anAction = getWindowApplicationAction();
        if( anAction == null ) return null;
        return (Application) anAction.getCurrentApplicationI();
    }
    
    /**
     * Get the WindowApplicationAction for this NType
     * Node and Key
     * @return
     * 		the WindowApplicationAction, null if none exists
     */
    protected WindowApplicationAction getWindowApplicationAction() {
        // Returns null unless the keyed action is a WindowApplicationAction.
        ProductI product = getProduct();
        if( !(product instanceof Product) ) return null;
        NodalModel nm = ((Product)product).getModel();
        if( nm == null ) return null;
        String key = getKey();
        if( key == null ) return null;
        SecureAction sa = nm.getAction( getKey() );
        if( !(sa instanceof WindowApplicationAction) ) return null;
        
        return (WindowApplicationAction) sa;
    }

    /* (non-Javadoc)
     * @see com.jalnovel.optical.nodalmanager.interfaces.NodalApplication#getComponent()
     */
    public javax.swing.JComponent getComponent() {
        /*Window-base applications are not displayed in the tab pane*/
    	return null;
    }
	
	/* (non-Javadoc)
	 * @see com.jalnovel.optical.nodalmanager.interfaces.NodalApplication#getPopupMenuData()
	 */
	public java.util.List getPopupMenuData() {
		return java.util.Collections.EMPTY_LIST;
	}

    /**
     * Locate and return the ProductI for 
     * in the control of this Application
     * @return
     */
	protected ProductI getProduct(){
		ProductI product = null;
		if( theContext != null ){
			if( theContext.getProduct() instanceof NMProduct ){
				NMProduct nmProduct = (NMProduct) theContext.getProduct();
				product = nmProduct.getProductI();
			}
		}
		return product;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
	}

	/* (non-Javadoc)
	 * @see com.jalnovel.optical.nodalmanager.interfaces.NodalApplication#getLocalMenuData()
	 */
	public java.util.List getLocalMenuData() {
		// Returns null here, unlike the empty lists returned for popup and help menus.
		return null;
	}

    /**
     * Compares equal to its current Application. hashCode does not follow this rule, so the two
     * disagree for such pairs.
     */
    public boolean equals(Object obj){
        if( obj instanceof com.jalnovel.tnui.product.Application ){
            Application app = getCurrentApplication();
            if( app != null ){
                return app.equals( (com.jalnovel.tnui.product.Application)obj );
            }
        }
        return super.equals(obj);
    }

	/* (non-Javadoc)
	 * @see com.jalnovel.optical.nodalmanager.AbstractNodalApplication#hashCode()
	 */
	public int hashCode() {
		return super.hashCode();
	}

	/* (non-Javadoc)
	 * @see com.jalnovel.optical.nodalmanager.interfaces.NodalApplication#getHelpMenuData()
	 */
	public java.util.List getHelpMenuData() {
		return java.util.Collections.EMPTY_LIST;
	}

}
