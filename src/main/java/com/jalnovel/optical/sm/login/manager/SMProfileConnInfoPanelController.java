/*
 * Extends the common connection-information controller with a timeout combo box and a fixed,
 * sorted list of connection types. The constructor builds the connection-type model once from the
 * inner controllers. createConnectionInfoPanel wires that model, plus the lazily built timeout
 * model and listeners, into a new panel, and dispose detaches them again. Timeout edits refresh
 * button state, and a ConnectionType property change resets the timeout to a per-type default.
 * Login data is applied only when its SiteManagerView flag is true, and getLoginData returns just
 * Timeout and ConnectionType.
 */
package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.common.widgets.entry.ReplacingDocumentListener;
import com.jalnovel.optical.sm.login.CommonConnectionInformationPanel;
import com.jalnovel.optical.sm.login.CommonConnectionInformationPanelController;
import com.jalnovel.optical.sm.login.CommonLoginDialogController;
import com.jalnovel.optical.sm.login.ConnectionTypeControllerI;
import com.jalnovel.tnui.login.LoginResource;
import com.jalnovel.tnui.login.PropertyList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * 
 * Site Manager specific version of the connection information panel controller
 * that adds timeout options to the Connection information panel
 */
public class SMProfileConnInfoPanelController extends CommonConnectionInformationPanelController implements
		LoginResource {

	/**
	 * Created on first panel build and shared by every panel this controller builds; dispose
	 * removes it and sets it back to null.
	 */
	private DocumentListener timeoutCBEditorListener;
	protected ActionListener timeoutCBListener;
	/**
	 * Lazily created in getTimeoutCBModel, so getSelectedTimeoutFromModel and propertyChange can
	 * use it before any panel exists.
	 */
	protected DefaultComboBoxModel timeoutCBModel;

	/**
	 * 
	 * @param displayComboBox - whether or not the connection type combo box is
	 *                editable - if this is false then a text field should be
	 *                displayed instead of the combo box
	 */
	public SMProfileConnInfoPanelController( boolean displayComboBox, CommonLoginDialogController dialogController ) {
		super( displayComboBox, dialogController );

		// collect the localized connection types in sorted order
		TreeSet<String> connTypes = new TreeSet<String>();
		// The TreeSet sorts the names and drops duplicates, so two controllers reporting the same
		// localized name produce one combo entry.
		Iterator<ConnectionTypeControllerI> controllers = getInnerControllersIterator();
		while( controllers.hasNext() ) {
			// A controller whose lookup throws is skipped after its trace is printed, so one
			// failing controller does not abort construction.
			try {
				connTypes.add( controllers.next().getLocalizedConnectionType() );
			} catch( RuntimeException e ) {
				e.printStackTrace();
			}
		}
		
		// Replaces whatever model the superclass built. Because resetValidConnTypes is empty here,
		// this list stays fixed for the controller's life.
		connTypeCBModel = new DefaultComboBoxModel();
		Iterator<String> newTypes = connTypes.iterator();
		while( newTypes.hasNext() ) {
			connTypeCBModel.addElement( newTypes.next() );
		}
	}

	@Override
	public CommonConnectionInformationPanel createConnectionInfoPanel() {
		SMProfileConnInfoPanel panel = new SMProfileConnInfoPanel( isConnTypeEditable );
		if( isConnTypeEditable ) {
			// The shared type model and listener go only on the combo; when the type is not
			// editable the panel shows a text field instead.
			panel.getConnTypeCB().setModel( connTypeCBModel );
			panel.getConnTypeCB().addActionListener( getConnTypeCBListener() );
		}

		panel.getTimeoutCB().setModel( getTimeoutCBModel() );
		// Both a committed selection (action listener) and raw typing in the editor's JTextField
		// document (document listener) lead to setButtonsOnChange.
		panel.getTimeoutCB().addActionListener( getTimeoutListener() );
		( ( JTextField )panel.getTimeoutCB().getEditor().getEditorComponent() ).getDocument().addDocumentListener(
				getTimeoutCBEditorListener() );
		return panel;
	}
	
	/**
	 * Left empty, so the type list built in the constructor is kept whatever gatewayType is
	 * passed.
	 */
	@Override
	protected void resetValidConnTypes( String gatewayType ) {
		// connection types are set by the constructor
	}

	/**
	 * Builds ten entries once, in the order of their bundle keys. Later calls return the same
	 * model until dispose sets the field to null.
	 */
	private DefaultComboBoxModel getTimeoutCBModel() {
		if( timeoutCBModel == null ) {
			timeoutCBModel = new DefaultComboBoxModel();
			timeoutCBModel.addElement( bundle.getStringSafely( "TimeoutDefaults.5" ) );
			timeoutCBModel.addElement( bundle.getStringSafely( "TimeoutDefaults.10" ) );
			timeoutCBModel.addElement( bundle.getStringSafely( "TimeoutDefaults.15" ) );
			timeoutCBModel.addElement( bundle.getStringSafely( "TimeoutDefaults.30" ) );
			timeoutCBModel.addElement( bundle.getStringSafely( "TimeoutDefaults.45" ) );
			timeoutCBModel.addElement( bundle.getStringSafely( "TimeoutDefaults.60" ) );
			timeoutCBModel.addElement( bundle.getStringSafely( "TimeoutDefaults.75" ) );
			timeoutCBModel.addElement( bundle.getStringSafely( "TimeoutDefaults.90" ) );
			timeoutCBModel.addElement( bundle.getStringSafely( "TimeoutDefaults.105" ) );
			timeoutCBModel.addElement( bundle.getStringSafely( "TimeoutDefaults.120" ) );
		}
		return timeoutCBModel;
	}

	/**
	 * Maps the selected type to a default entry: "Modem" gives the TimeoutDefaults.120 text,
	 * "Direct Cable" gives TimeoutDefaults.30, and any other type gives TimeoutDefaults.15.
	 */
	private String getTimeoutDefault() {
		if( getSelectedConnType().equals( "Modem" ) ) {
			return bundle.getStringSafely( "TimeoutDefaults.120" );
		} else if( getSelectedConnType().equals( "Direct Cable" ) ) {
			return bundle.getStringSafely( "TimeoutDefaults.30" );
		}
		return bundle.getStringSafely( "TimeoutDefaults.15" );
	}

	/**
	 * Every selection event on the timeout combo just re-evaluates the button state.
	 */
	private ActionListener getTimeoutListener() {
		if( timeoutCBListener == null ) {
			timeoutCBListener = new ActionListener() {
				@Override
				public void actionPerformed( ActionEvent event ) {
					setButtonsOnChange();
				}
			};
		}
		return timeoutCBListener;
	}

	private DocumentListener getTimeoutCBEditorListener() {
		if( timeoutCBEditorListener == null ) {
			// Typing in the timeout editor triggers the same button re-evaluation as a selection.
			timeoutCBEditorListener = new ReplacingDocumentListener() {
				@Override
				public void documentChanged( final DocumentEvent event ) {
					setButtonsOnChange();
				}
			};
		}
		return timeoutCBEditorListener;
	}

	/**
	 * Listeners are detached and the model emptied only when the current panel is an
	 * SMProfileConnInfoPanel. Nulling the fields lets the getters build fresh instances if another
	 * panel is created.
	 */
	@Override
	public void dispose() {
		if( connectionInfoPanel instanceof SMProfileConnInfoPanel ) {
			SMProfileConnInfoPanel panel = ( SMProfileConnInfoPanel )connectionInfoPanel;
			if( timeoutCBListener != null ) {
				panel.getTimeoutCB().removeActionListener( timeoutCBListener );
				timeoutCBListener = null;
			}
			if( timeoutCBEditorListener != null ) {
				( ( JTextField )panel.getTimeoutCB().getEditor().getEditorComponent() ).getDocument()
						.removeDocumentListener( timeoutCBEditorListener );
				timeoutCBEditorListener = null;
			}
			if( timeoutCBModel != null ) {
				timeoutCBModel.removeAllElements();
				timeoutCBModel = null;
			}
		}
	}

	/**
	 * Fails only when the panel is absent or visible and the timeout text is null or empty. A
	 * hidden panel always passes.
	 */
	@Override
	public boolean isDataValid() {
		if( connectionInfoPanel == null || connectionInfoPanel.getPanel().isVisible() ) {
			final String value = getSelectedTimeoutFromModel();
			if( value == null || "".equals( value ) ) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Everything is skipped, including the superclass call, unless SiteManagerView parses as true.
	 * Boolean.valueOf gives false for null and for any text other than "true", ignoring case.
	 */
	@Override
	public void setLoginData( final PropertyList loginData ) {
		// only set the login data if we are being used by SM
		String value = loginData.getStringProperty( "SiteManagerView" );
		if( !Boolean.valueOf( value ).booleanValue() ) {
			return;
		}
		super.setLoginData( loginData );
		// A missing Timeout property leaves the current selection unchanged.
		value = loginData.getStringProperty( "Timeout" );
		if( value != null ) {
			( ( SMProfileConnInfoPanel )getView() ).getTimeoutCB().setSelectedItem( value );
		}
	}

	/**
	 * With a panel present, the editor's current item is read, so typed text counts before it is
	 * committed. Without a panel it falls back to the model's selection, then to "".
	 */
	protected String getSelectedTimeoutFromModel() {
		if( connectionInfoPanel instanceof SMProfileConnInfoPanel ) {
			return ( ( SMProfileConnInfoPanel )connectionInfoPanel ).getTimeoutCB().getEditor().getItem().toString();
		}
		if( getTimeoutCBModel().getSelectedItem() != null ) {
			return getTimeoutCBModel().getSelectedItem().toString();
		}
		System.err.println( "getSelectedTimeoutFromModel() returning empty string" );
		return "";
	}

	/**
	 * After the superclass handles the event, a ConnectionType change reselects the default
	 * timeout. For example, switching to "Modem" selects the TimeoutDefaults.120 entry.
	 */
	@Override
	public synchronized void propertyChange( final PropertyChangeEvent dataChange ) {
		super.propertyChange( dataChange );
		if( dataChange.getPropertyName().equals( "ConnectionType" ) ) {
			getTimeoutCBModel().setSelectedItem( getTimeoutDefault() );
		}
	}

	/**
	 * @param connTypeEditable the isConnTypeEditable to set
	 */
	public void setConnTypeEditable( final boolean connTypeEditable ) {
		// Nothing happens when the flag is unchanged. The selected type is read before the flag
		// flips, so it can be copied into the text field.
		if( isConnTypeEditable == connTypeEditable ) {
			return;
		}
		final String selectedConnType = getSelectedConnType();
		isConnTypeEditable = connTypeEditable;
		// Without a panel only the flag changes; createConnectionInfoPanel reads it later.
		if( connectionInfoPanel != null ) {
			if( isConnTypeEditable ) {
				connectionInfoPanel.setVisible( connectionInfoPanel.getConnTypeCB(), true );
				connectionInfoPanel.setVisible( connectionInfoPanel.getConnTypeTF(), false );
			} else {
				connectionInfoPanel.getConnTypeTF().setText( selectedConnType );
				connectionInfoPanel.setVisible( connectionInfoPanel.getConnTypeCB(), false );
				connectionInfoPanel.setVisible( connectionInfoPanel.getConnTypeTF(), true );
			}
		}
	}

	@Override
	public PropertyList getLoginData() {
		// Returns a fresh list holding at most Timeout and ConnectionType; any other superclass
		// properties are not carried over.
		final PropertyList loginData = new PropertyList();
		if( connectionInfoPanel == null || connectionInfoPanel.isVisible() ) {
			// add the Timeout property from the combo box
			loginData.setProperty( "Timeout", getSelectedTimeoutFromModel() );
			// add the connection type from the super's login data
			final PropertyList superData = super.getLoginData();
			final String connType = superData.getStringProperty( "ConnectionType" );
			// ConnectionType is copied only when the superclass data contains one.
			if( connType != null ) {
				loginData.setProperty( "ConnectionType", connType );
			}
		}
		return loginData;
	}

}
