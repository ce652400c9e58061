package com.jalnovel.optical.sm.nodalmgr;

import com.jalnovel.optical.nodalmanager.interfaces.ApplicationMenuData;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;

/**
 * Menu entry that carries exactly one of an Action, a JMenu or an auxiliary component; the public
 * constructors leave the other two null.
 */
public class AMD implements ApplicationMenuData {
	
	private Action  action;
	private JMenu menu;
	private String parentKey;
	private String menuKey;
	
	/*
	 * Composite Compnent are not part of the spec and therefore only useful for
	 *  temporary access. (e.g. separators or other types of Components)
	 */
	private JComponent auxillaryComponent;

	public AMD( String aParentKey,String aKey, Action anAction ) {
		this( aParentKey, aKey, null, anAction, null );
	}

	public AMD(String aParentKey,String aKey, JMenu aMenu ) {
		this( aParentKey, aKey, aMenu, null, null);
	}
	
	public AMD(String aParentKey,String aKey, JComponent anAuxillaryComponent) {
		this( aParentKey, aKey, null, null, anAuxillaryComponent );
	}
	
	/**
	 * All public constructors funnel here, so a given instance never has more than one of menu,
	 * action and auxiliary component set.
	 */
	private  AMD( String aParentKey,String aMenuKey, JMenu aMenu, Action anAction, JComponent anAuxillaryComponent ) {
		 this.parentKey = aParentKey;
		 this.menuKey =  aMenuKey;
		 this.menu =  aMenu;
		 this.action = anAction;
		 this.auxillaryComponent = anAuxillaryComponent;
	}
	/* (non-Javadoc)
	 * @see com.jalnovel.optical.nodalmanager.interfaces.ApplicationMenuData#getAction()
	 */
	public Action getAction() {
		return this.action; 
	}
	/* (non-Javadoc)
	 * @see com.jalnovel.optical.nodalmanager.interfaces.ApplicationMenuData#getMenu()
	 */
	public JMenu getMenu() {
		return this.menu;
	}
	/* (non-Javadoc)
	 * @see com.jalnovel.optical.nodalmanager.interfaces.ApplicationMenuData#getMenuKey()
	 */
	public String getMenuKey() {
		return menuKey;
	}
	
    public String getParentKey() {
		return parentKey;
	}
    


	/**
	 * There is no guarantee that this call is supported and if it is not a null
	 * should be returned... This field if filled in should be returned as the
	 * ONLY entry in the data set being retuned and should be considered useful
	 * for short ters usages only... (e.g. Separators or temporary menu types)
	 * 
	 * @return the aux component.
	 */
	public JComponent getAuxilliaryComponent() {
		return auxillaryComponent;
	}
	



}
