/*
 * Wraps a SecureAction as a nodal-manager ApplicationAction. The constructor copies the source's
 * name, mnemonic, accelerator, toggle state, descriptions, icon and enabled flag into this action,
 * then listens to the source so later property changes keep flowing into the wrapper. Invoking the
 * wrapper forwards the event to the source, so the behaviour stays in the SecureAction.
 */
package com.jalnovel.optical.sm.nodalmgr;

import com.jalnovel.optical.nodalmanager.ApplicationAction;
import com.jalnovel.tnui.product.SecureAction;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

public class NMApplicationAction extends ApplicationAction {

	private SecureAction src;
	private PropertyChangeListener srcListener;
	
	/**
	 * Rejects a null action and an action without a NAME, because the NAME is also used as the
	 * action command.
	 */
	public NMApplicationAction(SecureAction action) throws IllegalArgumentException {
		super();

		if ( action == null ) 
			throw new IllegalArgumentException( "NMApplicationAction : SecureAction is null - not allowed" );
		
		this.src = action;
		Object name = this.src.getValue( Action.NAME );
		
		if ( name == null )
			throw new IllegalArgumentException( "NMApplicationAction : SecureAction NAME is null - not allowed" );
		
		// Enter the missing data from COMMON ACVTION
		putValue(Action.MNEMONIC_KEY, src.shortcut);
		// The public shortcut and accelerator fields are written first as defaults. The lines
		// below overwrite them only when the source's own value map holds a non-null entry, so a
		// mnemonic stored under MNEMONIC_KEY wins over the shortcut field.
		putValue(Action.ACCELERATOR_KEY, src.accelerator);
		// Toggle items get KEY_TOGGLE set to "YES" and their current "TOGGLE" value as the state.
		// Non-toggle actions get neither key.
		if ( src.isToggleMenuItemSupported() ) {		
			putValue("KEY_TOGGLE", "YES");
			putValue("KEY_TOGGLE_STATE", src.getValue("TOGGLE") );
		}
		
		putValue(Action.ACTION_COMMAND_KEY, name );
		putValue(Action.NAME, name);
		
		// Copy EXISTING BUSINESS VALUES		
		Object actionValue = src.getValue(Action.ACCELERATOR_KEY);
		if (actionValue != null)
			putValue(Action.ACCELERATOR_KEY, actionValue);

		actionValue = src.getValue(Action.MNEMONIC_KEY );
		if (actionValue != null)
			putValue(Action.MNEMONIC_KEY, actionValue);

		// These are copied unconditionally, so a missing value in the source becomes a null value
		// here.
		putValue( Action.DEFAULT, src.getValue(Action.DEFAULT ) );
		putValue( Action.LONG_DESCRIPTION, src.getValue( Action.LONG_DESCRIPTION ) );
		putValue( Action.SHORT_DESCRIPTION, src.getValue( Action.SHORT_DESCRIPTION ) );
		
		putValue( Action.SMALL_ICON, src.getValue( Action.SMALL_ICON ) );
		
		setEnabled( src.isEnabled() );
		
		// The listener maps "enabled" to setEnabled, which casts the new value to Boolean. It maps
		// "TOGGLE" to KEY_TOGGLE_STATE and copies any other property under its own name.
		srcListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent pce) {
				if ( "enabled".equals(pce.getPropertyName() )) {
					NMApplicationAction.this.setEnabled( ((Boolean) pce.getNewValue()).booleanValue());
				} else if ( "TOGGLE".equals(pce.getPropertyName())) {
					NMApplicationAction.this.putValue("KEY_TOGGLE_STATE", pce.getNewValue());
				} else { 
					NMApplicationAction.this.putValue(pce.getPropertyName(), pce.getNewValue());
				}
			}
		};
		
		src.addPropertyChangeListener( srcListener );
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Delegates to the wrapped action; all behaviour lives there.
		if ( src != null ) 
			src.actionPerformed(e);
	}


}
