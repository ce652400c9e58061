/*
 * Base for nodal applications backed by a dialog. It keeps the ManagerContext from create and uses
 * it to resolve the product, the DialogAction registered under this application's key, and that
 * action's current DialogApplication. Comparison with a DialogApplication is delegated to that
 * current application. Component, menus and action handling are empty or no-op defaults. The
 * lookups return null until create has supplied a context.
 */
package com.jalnovel.optical.sm.nodalmgr;

import com.jalnovel.optical.nodalmanager.AbstractNodalApplication;
import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.tnui.product.DialogAction;
import com.jalnovel.tnui.product.DialogApplication;
import com.jalnovel.tnui.product.NodalModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.SecureAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

/**
 * 
 * TNUI static helper functions for dialog applications
 * @see com.jalnovel.tnui.product.DialogApplication 
 * 
 */
public abstract class NMDialogApplication 	 extends AbstractNodalApplication {
	private ArrayList aList= null;
	private ManagerContext theContext;
	
	public void activate() {

	}

	/**
	 * Releases the context and the list before the superclass cleanup.
	 */
	public void cleanUp() {
		if ( theContext != null ) {		
			theContext = null;
		}
		
		if ( aList != null ) {
			aList.clear();
			aList = null;
		}
		
		super.cleanUp();
	}

	public void create(ManagerContext context) {
		theContext = context;
	}

	public void deActivate() {

	}
	
	/**
	 * Returns null as soon as any link is missing: the product is not a Product, there is no
	 * model, there is no key, or the action under the key is not a DialogAction.
	 */
	protected DialogAction getDialogAction() {
		ProductI product = getProduct();
		if ( !(product instanceof Product) )
			return null;
		NodalModel nm = ((Product) product).getModel();
		if ( nm == null )
			return null;
		String key = getKey();
		if ( key == null )
			return null;
		SecureAction sa = nm.getAction( getKey() );
		if ( !(sa instanceof DialogAction ) )
			return null;
		return (DialogAction) sa;
	}
	
	/**
	 * Returns the dialog currently shown by the matching action, or null when that action cannot
	 * be resolved.
	 */
	protected DialogApplication getCurrentApplication() {
		DialogAction anAction = getDialogAction();
		if ( anAction == null )
			return null;
		return (DialogApplication) anAction.getCurrentApplicationI();
	}
	


	public JComponent getComponent() {
		return null;
	}

	public List getDynamicMenuData() {
		return Collections.EMPTY_LIST;
	}

	public List getPopupMenuData() {
		return Collections.EMPTY_LIST;
	}
	
	/**
	 * A product is found only when the context's product is an NMProduct.
	 */
	protected ProductI getProduct() {
		if ( theContext != null && theContext.getProduct() instanceof NMProduct )
			return ((NMProduct) theContext.getProduct()).getProductI();
		return null;
	}
	
	public void actionPerformed(ActionEvent event) {
	}
	
	public List getLocalMenuData() {
		return null;
	}

	/**
	 * Against a DialogApplication, the result is that of the current application's equals, so this
	 * object can equal the dialog it stands for. For null, any other type, or no current
	 * application, super.equals decides.
	 */
	public boolean equals( Object obj ) {
		if ( obj == null || !(obj instanceof DialogApplication) )
			return super.equals( obj );
		DialogApplication app = getCurrentApplication();
		if ( app != null )
			return app.equals((DialogApplication) obj );
		return super.equals( obj );
	}
	
	public int hashCode() {
		return super.hashCode();
	}
	
}
