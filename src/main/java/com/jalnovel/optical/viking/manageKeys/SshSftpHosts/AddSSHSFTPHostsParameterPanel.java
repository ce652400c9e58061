/*
 * Lays out a two-column form for adding an SSH/SFTP host key. The form has a shelf selector, a
 * host IP field, an SSH port field and a public key field, each beside a right-aligned label.
 * Every keystroke and document change in the three entry fields runs validateButtons. That method
 * turns the dialog's OK button on only when the IP is usable and the key text starts with a fixed
 * prefix. An inner shelf listener keeps currentShelf in step with the selector: losing the current
 * shelf prunes the selector to the model's selected shelf and disables entry, and choosing an
 * available shelf re-enables it. Widgets are built lazily by their getters, so the first call
 * creates each one and later calls return the same instance.
 */
package com.jalnovel.optical.viking.manageKeys.SshSftpHosts;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.JIPAddressField;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.LongFilterDocument;
import com.jalnovel.common.widgets.entry.NumberEntryField;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AddSSHSFTPHostsParameterPanel extends JPanel implements SSHSFTPHostsResource {

	private static final long serialVersionUID = 1L;
	private JLabel shelfLabel = null;
	private JLabel hostIPLabel = null;
	private JLabel sshPortLabel = null;
	private JLabel publicKeyLabel = null;
	public JMarginTextField shelfField = null;
	public JIPAddressField serverIPAddressField = null;
	public NumberEntryField sshPortField = null;
	/**
	 * Port bounds and digit count handed to the port field's filter document; five digits is
	 * enough for the largest value, 65535.
	 */
	private int minPortValue=1;
	private int maxPortValue=65535;
	private int potNoLength=5;
	public JTextField publicKeyField = null;
	private Vector<ActionListener> parameterListeners = null;
	private final AddSSHSFTPHostsDialog addDialog;
	private SSHSFTPHostsController controller;
	private static final int LABEL_WIDTH = 100;
	private static final int HOSTS_FIELD_WIDTH = 175;
	private static final int SSHPORT_FIELD_WIDTH=175;
	private static final int PUBLIC_KEY_FIELD_WIDTH=500;
	/**
	 * Fixed text the public key field must begin with before OK can be enabled; the check is a
	 * plain startsWith on the raw field text, so leading spaces fail it.
	 */
	private static final String PUBLIC_KEY_PREFIX = "AAAAB3NzaC1yc2EAAAA";
	private ShelfSelectorPanel shelfIdPanel;
	private MemberShelf currentShelf= null;	
	 /**
	  * Instance field initializers run before the constructor body, so this listener already
	  * exists when the constructor calls addShelfSelectorListeners.
	  */
	 private ShelfSelectorListenerAddSshSftpHosts shelfSelectorListenerAddSshSftpHosts = new ShelfSelectorListenerAddSshSftpHosts();
	
	public AddSSHSFTPHostsParameterPanel(AddSSHSFTPHostsDialog addDialog, String shelfAID, Viking session,SSHSFTPHostsController controller) {
		this.addDialog = addDialog;
		this.controller = controller;
		// Starts from the model's selected shelf; the shelf listener compares session-change
		// events against this reference, and it is set before that listener is registered on the
		// next line.
		currentShelf = controller.getModel().getSelectedShelf();
		addShelfSelectorListeners();
		// OK stays disabled until a field edit or a shelf selection runs validateButtons and the
		// checks pass.
		this.addDialog.getOkButton().setEnabled(false);
		this.setLayout(new java.awt.GridBagLayout());
		ArrayList<Component> fields = new ArrayList<Component>(4);
		
		// Rows 0 to 3 hold the shelf, IP, port and key; column 0 labels anchor EAST with a 4-pixel
		// right gap, and column 1 components anchor WEST with weightx 1 so they take any extra
		// width.
		java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor =java.awt.GridBagConstraints.EAST;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.insets = new java.awt.Insets(0, 0, 4, 4);
		this.add(getShelfLabel(), gbc);
		gbc = new java.awt.GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.weightx = 1;
		gbc.weighty = 0;
		gbc.insets = new java.awt.Insets(0, 0, 4, 0);
		this.add(getShelfSelectorPanel().getShelfSelector(), gbc);
		
		gbc = new java.awt.GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = java.awt.GridBagConstraints.EAST;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.insets = new java.awt.Insets(0, 0, 4, 4);
		this.add(getHostIPLabel(), gbc);
		gbc = new java.awt.GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.weightx = 1;
		gbc.weighty = 0;
		gbc.insets = new java.awt.Insets(0, 0, 4, 0);
		this.add(getserverIPAddressField(), gbc);
		
		gbc = new java.awt.GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = java.awt.GridBagConstraints.EAST;
		gbc.weightx = 0;
		// The port and key rows carry vertical weight (1 on labels, 10 on fields), so extra height
		// goes to them and not to the shelf and IP rows.
		gbc.weighty = 1;
		gbc.insets = new java.awt.Insets(0, 0, 4, 4);
		this.add(getSSHPortLabel(), gbc);
		gbc = new java.awt.GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.weightx = 1;
		gbc.weighty = 10;
		gbc.insets = new java.awt.Insets(0, 0, 4, 0);
		this.add(getSSHPortField(), gbc);
		
		gbc = new java.awt.GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = java.awt.GridBagConstraints.EAST;
		gbc.weightx = 0;
		gbc.weighty = 1;
		gbc.insets = new java.awt.Insets(0, 0, 4, 4);
		this.add(getPublicKeyLabel(), gbc);
		gbc = new java.awt.GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.weightx = 1;
		gbc.weighty = 10;
		gbc.insets = new java.awt.Insets(0, 0, 4, 0);
		this.add(getPublicKeyField(), gbc);
		
	    WidgetUtilities.matchBothWidth(
	    		fields.toArray(new Component[fields.size()]), 75, 21);
	}

	
	/**
	 * Builds the label once, with text looked up by key through
	 * SSHSFTPHostsAdapter.getStringSafely, a width of LABEL_WIDTH by 21 pixels and right alignment
	 * so it sits against its field. Any Throwable is printed to standard error and whatever was
	 * assigned so far is returned; the other three label getters follow the same pattern.
	 */
	private JLabel getShelfLabel() {
		if (shelfLabel == null) {
			try {
				shelfLabel = new JLabel();
				shelfLabel.setName("shelfLabel");
				shelfLabel = new JLabel(SSHSFTPHostsAdapter.getStringSafely("dialog.label.shelf"));
				shelfLabel.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH, 21));
				shelfLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				shelfLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable exception) {
				System.err.println(exception);
			}
		}
		return shelfLabel;
	}
	
	private JLabel getHostIPLabel() {
		if (hostIPLabel == null) {
			try {
				hostIPLabel = new JLabel();
				hostIPLabel.setName("hostIPLabel");
				hostIPLabel = new JLabel(SSHSFTPHostsAdapter.getStringSafely("dialog.label.hostip"));
				hostIPLabel.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH, 21));
				hostIPLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				hostIPLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable exception) {
				System.err.println(exception);
			}
		}
		return hostIPLabel;
	}
	
	private JLabel getSSHPortLabel() {
		if (sshPortLabel == null) {
			try {
				sshPortLabel = new JLabel();
				sshPortLabel.setName("sshportlabel");
				sshPortLabel = new JLabel(SSHSFTPHostsAdapter.getStringSafely("dialog.label.sshport"));
				sshPortLabel.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH, 21));
				sshPortLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				sshPortLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable exception) {
				System.err.println(exception);
			}
		}
		return sshPortLabel;
	}
	private JLabel getPublicKeyLabel() {
		if (publicKeyLabel == null) {
			try {
				publicKeyLabel = new JLabel();
				publicKeyLabel.setName("publicKeylabel");
				publicKeyLabel = new JLabel(SSHSFTPHostsAdapter.getStringSafely("dialog.label.publickey"));
				publicKeyLabel.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH, 21));
				publicKeyLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				publicKeyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable exception) {
				System.err.println(exception);
			}
		}
		return publicKeyLabel;
	}


	/**
	 * Creates the IP entry field on first call and wires both the key listener and the document
	 * listener to it, so typing and programmatic text changes both re-run validateButtons.
	 */
	JTextField getserverIPAddressField() {
		if (serverIPAddressField == null) {
			try {
				serverIPAddressField = new JIPAddressField(true);
				serverIPAddressField.setName("hostIPField");
				serverIPAddressField.setHorizontalAlignment(SwingConstants.LEFT);
				serverIPAddressField.setPreferredSize(new java.awt.Dimension(HOSTS_FIELD_WIDTH, 21));
				serverIPAddressField.addKeyListener(listener);
				serverIPAddressField.getDocument().addDocumentListener(documentListner);
				serverIPAddressField.validate();
			} catch (java.lang.Throwable exception) {
				System.err.println(exception);
			}
		}
		return  serverIPAddressField;
	}
	

	JTextField getSSHPortField() {
		if (sshPortField == null) {
			try {
				sshPortField = new com.jalnovel.common.widgets.entry.NumberEntryField();
				sshPortField.setName("sshportField");
				sshPortField.setHorizontalAlignment(SwingConstants.LEFT);
				sshPortField.setPreferredSize(new java.awt.Dimension(SSHPORT_FIELD_WIDTH, 21));
				// The filter document is configured with a five-character limit and a range of 1
				// to 65535 from the fields above.
				LongFilterDocument docuemntFIlter = new LongFilterDocument();
				docuemntFIlter.setMaxChars(potNoLength);
				docuemntFIlter.setMaxValue(maxPortValue);
				docuemntFIlter.setMinValue(minPortValue);
				sshPortField.setDocument(docuemntFIlter);
				sshPortField.addKeyListener(listener);
				// Attached after setDocument because listeners belong to a Document instance; one
				// added to the field's previous document would not hear edits to the filter
				// document.
				sshPortField.getDocument().addDocumentListener(documentListner);
			} catch (java.lang.Throwable exception) {
				System.err.println(exception);
			}
		}
		return  sshPortField;
	}
	
	/**
	 * Plain text field for the key, 500 pixels wide; its content is checked only for emptiness and
	 * the fixed prefix.
	 */
	JTextField getPublicKeyField() {
		if (publicKeyField == null) {
			try {
				publicKeyField = new JTextField();
				publicKeyField.setName("publicKeyField");
				publicKeyField.setHorizontalAlignment(SwingConstants.LEFT);
				publicKeyField.setPreferredSize(new java.awt.Dimension(PUBLIC_KEY_FIELD_WIDTH, 21));
				publicKeyField.addKeyListener(listener);
				publicKeyField.getDocument().addDocumentListener(documentListner);
			} catch (java.lang.Throwable exception) {
				System.err.println(exception);
			}
		}
		return  publicKeyField;
	}
	/**
	 * Creates the selector panel if needed, then registers the inner listener so shelf loss,
	 * recovery and selection changes reach this panel.
	 */
	private void addShelfSelectorListeners() {
		getShelfSelectorPanel().getShelfSelector().addListener(shelfSelectorListenerAddSshSftpHosts);
		 
	 }
	 
	/**
	 * Creates the panel once, from the manage-keys controller's session, with a filter that
	 * accepts every shelf and the label on the left. The all-shelves choice is switched off and
	 * shelves with mismatched releases are allowed before registerChanges is called.
	 */
	public ShelfSelectorPanel getShelfSelectorPanel() {
	     if (shelfIdPanel == null) {
	    	 shelfIdPanel = new ShelfSelectorPanel(controller.getManageKeysController().getSession(), new ShelfSelectorFilter(),ShelfSelectorPanel.LabelLocation.LEFT);
	    	 shelfIdPanel.getShelfSelector().setSupportsAllShelves(false);
	    	 shelfIdPanel.getShelfSelector().setSupportMismatchedReleases(true);
	    	 shelfIdPanel.getShelfSelector().registerChanges();
	     }
	     return shelfIdPanel;
	}
	 /**
	  * No shelf is filtered out here; the selector list is narrowed only through removeShelf.
	  */
	 protected class ShelfSelectorFilter implements ShelfSelectorFilterI {

		@Override
		public boolean includeShelf(MemberShelf shelf) {
			return true;
		}
		 
	 }

	/**
	 * Clears and drops the parameter listeners and releases the widget references; because the
	 * getters test for null, a later getter call would build a fresh widget instead of returning
	 * the old one.
	 */
	public void dispose() {
		if (parameterListeners != null) {
			parameterListeners.clear();
			parameterListeners = null;
		}
		shelfField = null;
		shelfLabel = null;
		sshPortLabel = null;
		sshPortField = null;
		publicKeyField = null;
		publicKeyLabel = null;
		serverIPAddressField = null;
		hostIPLabel = null;
	}
	
	/**
	 * Runs validation on press, release and typed events; the release event sees the text after
	 * the keystroke has been applied.
	 */
	KeyListener listener = new KeyListener() {
		@Override
		public void keyPressed(KeyEvent keyevent) {
			validateButtons();
		}

		@Override
		public void keyReleased(KeyEvent keyevent) {
			validateButtons();
		}

		@Override
		public void keyTyped(KeyEvent keyevent){	
			validateButtons();
			
		}
	};
	
	
	 /**
	  * Covers text changes that come with no key event, such as setText, by re-running validation
	  * after every insert, removal or attribute change.
	  */
	 final DocumentListener documentListner = new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				validateButtons();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				validateButtons();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				validateButtons();
			}
			
	   };
	/**
	 * Null is ignored; the Vector is created on first use with room for two, and adding the same
	 * listener twice stores it twice.
	 */
	void addParameterListener(ActionListener listener) {
		if (listener == null) return;
		if (parameterListeners == null) {
			parameterListeners = new Vector<ActionListener>(2);
		}
		parameterListeners.add(listener);
	}
	
	/**
	 * OK is enabled only when the IP and key fields are non-empty, the key starts with
	 * PUBLIC_KEY_PREFIX and valueChanged accepts the IP; the port field is not consulted. For
	 * example, a valid IP with a key that lacks the prefix leaves OK disabled.
	 */
	private void validateButtons() {
		if (!getserverIPAddressField().getText().isEmpty() &&
				!getPublicKeyField().getText().isEmpty() &&
				getPublicKeyField().getText().startsWith(PUBLIC_KEY_PREFIX) &&
				valueChanged()
			) {
			enableButtons(true);
		} else {
			enableButtons(false);
		}
	}
	
	private void enableButtons(boolean enable) {
		addDialog.getOkButton().setEnabled(enable);
	}
	private boolean valueChanged() {
		
		   String ipAddress = addDialog.getParameterPanel().serverIPAddressField.getIPAddress();
		   boolean validIPAddress = false;
		   if (!ipAddress.equals("") && !ipAddress.trim().equals("0.0.0.0") && !ipAddress.trim().equals("::")) {
		    	validIPAddress = addDialog.getParameterPanel().serverIPAddressField.isAddressValid();
		   }
		   if (!(validIPAddress)) {
			   return false;
		   }
	
		   return true;
	}
	 /**
	  * Ignores null or an empty registry; Vector.remove drops only the first matching entry, so a
	  * listener added twice needs two calls.
	  */
	 void removeParameterListener(ActionListener listener) {
	        if ((listener == null) || (parameterListeners == null)) return;
	        parameterListeners.remove(listener);
	    }

	    /**
	     * instanceof is false for null, so this returns the first of the IP, port and key fields
	     * that has been created, and falls back to shelfField.
	     */
	    JComponent getDefaultFocusComponent() {
	        if (serverIPAddressField instanceof JIPAddressField) {
	        	return serverIPAddressField;
	        } else if (sshPortField instanceof NumberEntryField) {
	            return sshPortField;
	        } else if (publicKeyField instanceof JTextField) {
	            return publicKeyField;
	        }
	        return shelfField;
	    }
	   
	    /**
	     * Shelf additions, removals and generic changes are ignored; only loss, recovery and
	     * selection changes affect the form.
	     */
	    private class ShelfSelectorListenerAddSshSftpHosts implements ShelfSelectorListenerI {

	        public void shelfAdded(MemberShelf shelfAdded) {
	        }

	        public void shelfRemoved(MemberShelf shelfRemoved) {
	        	
	        }

			@Override
			public void shelfLOA(MemberShelfSessionChanged sessionChange) {
				 // On loss of the current shelf, the reference is replaced with the event's
				 // instance, the selector is cut down to the model's selected shelf, and the entry
				 // fields and OK are disabled.
				 if (currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf())) {
					 currentShelf = sessionChange.getMemberShelf();
					 removeShelf();
					 disabledAddDialog();
				 } 
			
			}

			@Override
			public void shelfGOA(MemberShelfSessionChanged sessionChange) {
				 // Recovery of the current shelf prunes the selector the same way but does not
				 // re-enable entry; that happens only when selectedShelfChanged sees an available
				 // shelf.
				 if (currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf())) {
					 currentShelf = sessionChange.getMemberShelf();
					 removeShelf();
				 } 
			}

			@Override
			public void shelfChanged(MemberShelf shelf) {
			}

			/**
			 * currentShelf is updated before the check, and the argument must be non-null because
			 * isAvailable is called on it; an unavailable shelf disables the entry fields and OK.
			 */
			public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
	            currentShelf = newlySelectedShelf;
	            // An available shelf re-enables fields that were disabled earlier and re-runs
	            // validation.
	            if (newlySelectedShelf.isAvailable()) {
	            	getserverIPAddressField().setEnabled(true);
	            	getSSHPortField().setEnabled(true);
	            	getPublicKeyField().setEnabled(true);
	            	validateButtons();
	            	
	            } else {
	            	disabledAddDialog();
	        	}
	        }
	    }
	    
	    /**
	     * Removes from the selector every shelf not equal to the model's selected shelf; for
	     * example, with shelves A, B and C listed and B selected in the model, only B remains.
	     */
	    void removeShelf() {
	    	if (getShelfSelectorPanel().getShelfSelector() != null) {
	    		for (MemberShelf ms : getShelfSelectorPanel().getShelfSelector().getAllShelves())
	    		{
	    			if (!ms.equals(controller.getModel().getSelectedShelf())){
	    				getShelfSelectorPanel().getShelfSelector().removeItem(ms);
	    			}
	    		}
	    	}
	    }
	    
	    /**
	     * Goes through the dialog's parameter panel to disable the IP, port and key fields and the
	     * OK button; nothing in this method re-enables them.
	     */
	    private void disabledAddDialog() {
	    	addDialog.getParameterPanel().getserverIPAddressField().setEnabled(false);
	    	addDialog.getParameterPanel().getSSHPortField().setEnabled(false);
	    	addDialog.getParameterPanel().getPublicKeyField().setEnabled(false);
	    	addDialog.getOkButton().setEnabled(false);
	    	
	    }
}
