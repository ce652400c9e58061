/*
 * Builds the parameter panel of the add-SSH/SFTP-user dialog: a shelf selector, a user ID field
 * and a public key field in a two-column grid. Edits to either text field reach validateButtons
 * through both a key listener and a document listener. validateButtons turns the dialog's OK
 * button on only when both fields hold text and the key starts with a fixed prefix. The panel
 * touches the dialog only through its OK button, and the controller only to get the session for
 * the shelf selector. Widgets are built lazily by getters and cached in fields, so later calls
 * reuse them.
 */
package com.jalnovel.optical.viking.manageKeys.sshSftpUsers;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.JMarginTextField;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AddSSHSFTPUsersParameterPanel extends JPanel implements SSHSFTPUsersResource {
	private JLabel shelfLabel;

	private JLabel userIDLabel;

	private JLabel publicKeyLabel;

	private JMarginTextField shelfField;

	private ShelfSelectorPanel shelfIdPanel;

	private JTextField userIDField;

	private JTextField publicKeyField;

	private Vector<ActionListener> parameterListeners;

	private final AddSSHSFTPUsersDialog addDialog;

	private SSHSFTPUsersController controller;

	/**
	 * Dimensions constants
	 */
	private static final int LABEL_WIDTH = 100;

	private static final int USERID_FIELD_WIDTH = 175;

	private static final int PUBLIC_KEY_FIELD_WIDTH = 500;

	/**
	 * Text the public key field must begin with before OK is enabled; startsWith is
	 * case-sensitive, so a leading space or any other text before it makes the check fail.
	 */
	private static final String PUBLIC_KEY_PREFIX = "AAAAB3NzaC1yc2EAAAA";

	/**
	 * Created during field initialization, before the constructor body runs, so
	 * addShelfSelectorListeners can register it.
	 */
	private ShelfSelectorListenerAddSshSftpUser shelfSelectorListenerAddSshSftpUser = new ShelfSelectorListenerAddSshSftpUser();

	/**
	 * AddSSHSFTPUsersParameterPanel constructor.
	 * 
	 * @param addDialog
	 *            the dialog that contains this panel
	 */
	public AddSSHSFTPUsersParameterPanel(AddSSHSFTPUsersDialog addDialog, String shelfAID,
			Viking session, SSHSFTPUsersController controller) {
		super();
		this.addDialog = addDialog;
		// The controller must be stored before addShelfSelectorListeners, because that call builds
		// the shelf selector panel, which reads the session through the controller.
		this.controller = controller;
		addShelfSelectorListeners();
		// OK starts disabled because both text fields are empty here; validateButtons decides its
		// state from the first edit on.
		this.addDialog.getOkButton().setEnabled(false);

		setLayout(new GridBagLayout());

		ArrayList<Component> fields = new ArrayList<Component>(4);
		GridBagConstraints gbc = new GridBagConstraints();
		// Column 0 holds right-anchored labels with no horizontal weight, and column 1 holds
		// left-anchored inputs with weightx 1, so extra width goes to the input column.
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.weightx = 0;
		gbc.weighty = 0;
		// The bottom inset of 4 separates rows, and the right inset of 4 on labels keeps them off
		// their inputs.
		gbc.insets = new Insets(0, 0, 4, 4);
		add(getShelfLabel(), gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1;
		gbc.weighty = 0;
		gbc.insets = new Insets(0, 0, 4, 0);
		add(getShelfSelectorPanel().getShelfSelector(), gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.insets = new Insets(0, 0, 4, 4);
		add(getUserIDLabel(), gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1;
		gbc.weighty = 0;
		gbc.insets = new Insets(0, 0, 4, 0);
		add(getUserIDField(), gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.weightx = 0;
		gbc.weighty = 1;
		gbc.insets = new Insets(0, 0, 4, 4);
		add(getPublicKeyLabel(), gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1;
		// The public key row is the only row with nonzero weighty (1 on its label, 10 on its
		// field), so GridBagLayout gives all extra vertical space to this row.
		gbc.weighty = 10;
		gbc.insets = new Insets(0, 0, 4, 0);
		add(getPublicKeyField(), gbc);

		WidgetUtilities.matchBothWidth(fields.toArray(new Component[fields.size()]),
				LABEL_WIDTH - 25, 21);
	}

	/**
	 * Return the shelf label
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getShelfLabel() {
		// Built only on first call; any Throwable is printed to standard error, and whatever label
		// was assigned so far is returned.
		if (shelfLabel == null) {
			try {
				shelfLabel = new JLabel();
				shelfLabel.setName("shelfLabel");
				shelfLabel = new JLabel(SSHSFTPUsersAdapter.getStringSafely("dialog.label.shelf"));
				// A fixed width of LABEL_WIDTH (100) and height 21 on each label keeps the three
				// captions the same size, so the input column lines up.
				shelfLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
				shelfLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				shelfLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (Throwable exception) {
				System.err.println(exception);
			}
		}
		return shelfLabel;
	}

	/**
	 * Same lazy, error-printing pattern as getShelfLabel, for the user ID caption.
	 */
	private JLabel getUserIDLabel() {
		if (userIDLabel == null) {
			try {
				userIDLabel = new JLabel();
				userIDLabel.setName("userIDLabel");
				userIDLabel = new JLabel(SSHSFTPUsersAdapter.getStringSafely("dialog.label.userID"));
				userIDLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
				userIDLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				userIDLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (Throwable exception) {
				System.err.println(exception);
			}
		}
		return userIDLabel;
	}

	private JLabel getPublicKeyLabel() {
		if (publicKeyLabel == null) {
			try {
				publicKeyLabel = new JLabel();
				publicKeyLabel.setName("publicKeylabel");
				publicKeyLabel = new JLabel(SSHSFTPUsersAdapter.getStringSafely("dialog.label.publicKey"));
				publicKeyLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
				publicKeyLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				publicKeyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (Throwable exception) {
				System.err.println(exception);
			}
		}
		return publicKeyLabel;
	}

	/**
	 * Creates the user ID field once and attaches both listeners; those listener fields are
	 * initialized before the constructor body calls this getter, so neither is null when attached.
	 */
	@SuppressWarnings("serial")
	JTextField getUserIDField() {
		if (userIDField == null) {
			try {
				userIDField = new JTextField();
				userIDField.setName("userIDField");
				userIDField.setHorizontalAlignment(JTextField.LEFT);
				userIDField.setPreferredSize(new Dimension(USERID_FIELD_WIDTH, 21));
				userIDField.addKeyListener(listener);
				// The document listener also sees changes made without keystrokes, such as paste
				// or setText, so the OK state follows those too.
				userIDField.getDocument().addDocumentListener(documentListner);
			} catch (Throwable exception) {
				System.err.println(exception);
			}
		}
		return userIDField;
	}

	/**
	 * Same as getUserIDField but 500 wide so a long key fits; both fields share one listener pair,
	 * so an edit in either rechecks both.
	 */
	@SuppressWarnings("serial")
	JTextField getPublicKeyField() {
		if (publicKeyField == null) {
			try {
				publicKeyField = new JTextField();
				publicKeyField.setName("publicKeyField");
				publicKeyField.setHorizontalAlignment(JTextField.LEFT);
				publicKeyField.setPreferredSize(new Dimension(PUBLIC_KEY_FIELD_WIDTH, 21));
				publicKeyField.addKeyListener(listener);
				publicKeyField.getDocument().addDocumentListener(documentListner);
			} catch (Throwable exception) {
				System.err.println(exception);
			}
		}
		return publicKeyField;
	}

	/**
	 * Shelf selector filter, always includes the shelf.
	 * 
	 */
	protected class ShelfSelectorFilter implements ShelfSelectorFilterI {
		/*
		 * (non-Javadoc)
		 * 
		 * @see com.jalnovel.optical.viking.util.ShelfSelectorFilterI#includeShelf (com.jalnovel.optical.viking.memberShelf.MemberShelf)
		 */
		@Override
		public boolean includeShelf(MemberShelf shelf) {
			// Every shelf passes, so this filter removes nothing from the selector.
			return true;
		}
	}

	/**
	 * Registers this panel's listener with the shelf selector.
	 */
	private void addShelfSelectorListeners() {
		// Calls getShelfSelectorPanel, so the shelf selector panel is first created here.
		getShelfSelectorPanel().getShelfSelector().addListener(shelfSelectorListenerAddSshSftpUser);
	}

	/**
	 * Shelf selector listener implementation for this panel.
	 * 
	 */
	private class ShelfSelectorListenerAddSshSftpUser implements ShelfSelectorListenerI {
		/*
		 * (non-Javadoc)
		 * 
		 * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfAdded (com.jalnovel.optical.viking.memberShelf.MemberShelf)
		 */
		@Override
		public void shelfAdded(MemberShelf shelfAdded) {
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfRemoved (com.jalnovel.optical.viking.memberShelf.MemberShelf)
		 */
		@Override
		public void shelfRemoved(MemberShelf shelfRemoved) {
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfLOA (com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged)
		 */
		@Override
		public void shelfLOA(MemberShelfSessionChanged sessionChange) {
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfGOA (com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged)
		 */
		@Override
		public void shelfGOA(MemberShelfSessionChanged sessionChange) {
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfChanged (com.jalnovel.optical.viking.memberShelf.MemberShelf)
		 */
		@Override
		public void shelfChanged(MemberShelf shelf) {
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#selectedShelfChanged (com.jalnovel.optical.viking.memberShelf.MemberShelf)
		 */
		@Override
		public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
		}
	}

	/**
	 * @return ShelfSelectorPanel
	 */
	public ShelfSelectorPanel getShelfSelectorPanel() {
		// Created once, on first call, from the controller's session with the accept-all filter
		// and the label on the left; later calls return the cached panel.
		if (shelfIdPanel == null) {
			shelfIdPanel = new ShelfSelectorPanel(
					controller.getManageKeysController().getSession(),
					new ShelfSelectorFilter(), ShelfSelectorPanel.LabelLocation.LEFT);
			shelfIdPanel.getShelfSelector().setSupportsAllShelves(false);
			shelfIdPanel.getShelfSelector().setSupportMismatchedReleases(true);
			shelfIdPanel.getShelfSelector().registerChanges();
		}
		return shelfIdPanel;
	}

	public void dispose() {
		return;
	}

	/**
	 * Runs validateButtons on each press, release and typed event, so one keystroke rechecks
	 * several times; the result depends only on the field texts, so repeats agree.
	 */
	KeyListener listener = new KeyListener() {

		@Override
		public void keyPressed(KeyEvent arg0) {
			validateButtons();
		}

		@Override
		public void keyReleased(KeyEvent arg0) {
			validateButtons();
		}

		@Override
		public void keyTyped(KeyEvent arg0) {
			validateButtons();
		}

	};

	/**
	 * Rechecks on any insert, remove or attribute change in either field's document.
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
	 * Method addParameterListener.
	 * 
	 * @param listener
	 */
	void addParameterListener(ActionListener listener) {
		// A null listener is ignored; the vector is created on first add, and the same listener
		// can be added more than once.
		if (listener == null) {
			return;
		}
		if (parameterListeners == null) {
			parameterListeners = new Vector<ActionListener>(2);
		}
		parameterListeners.add(listener);
	}

	/**
	 * OK is enabled only if the user ID is non-empty and the key is non-empty and starts with
	 * PUBLIC_KEY_PREFIX. For example, user ID "admin" with an empty key disables OK, and so does a
	 * key with a space before the prefix. A whitespace-only user ID counts as non-empty.
	 */
	private void validateButtons() {
		if (!getUserIDField().getText().isEmpty() && !getPublicKeyField().getText().isEmpty()) {
			if (getPublicKeyField().getText().startsWith(PUBLIC_KEY_PREFIX)) {
				enableButtons(true);
			} else {
				enableButtons(false);
			}
		} else {
			enableButtons(false);
		}
	}

	/**
	 * This OK button state is the panel's only effect on the dialog.
	 */
	private void enableButtons(boolean enable) {
		addDialog.getOkButton().setEnabled(enable);
	}

	/**
	 * Method removeParameterListener.
	 * 
	 * @param listener
	 */
	void removeParameterListener(ActionListener listener) {
		// Returns at once for null or when no listener was ever added; Vector.remove drops only
		// the first match, so a listener added twice needs two removals.
		if (listener == null || parameterListeners == null) {
			return;
		}
		parameterListeners.remove(listener);
	}

	/**
	 * Method getDefaultFocusComponent.
	 * 
	 * @return JComponent
	 */
	JComponent getDefaultFocusComponent() {
		// instanceof is false for null, so this returns the first created of userIDField and
		// publicKeyField, else shelfField; after the constructor, the user ID field is returned.
		if (userIDField instanceof JTextField) {
			return userIDField;
		}
		if (publicKeyField instanceof JTextField) {
			return publicKeyField;
		} else {
			return shelfField;
		}
	}

	/**
	 * Method fireActionPerformed.
	 * 
	 * @param event
	 * 
	 */
	private void fireActionPerformed(ActionEvent event) {
		// Calls each parameter listener in insertion order with the same event; does nothing if
		// none was ever added.
		if (parameterListeners != null) {
			Iterator<ActionListener> iter = parameterListeners.iterator();
			while (iter.hasNext()) {
				ActionListener listener = iter.next();
				listener.actionPerformed(event);
			}
		}
	}
}
