/*
 * Swing preference panel for an SSH FTP server's host key and session timeout. The constructor
 * fixes which key sizes each key type allows (DSA 512 or 1024, RSA 2048), builds the type and size
 * combo boxes from that table, and lays them out with read-only fingerprint and public-key fields
 * and an editable timeout field. updateView reads the server's stored type, size, fingerprint and
 * public key into the current* fields. These act as the baseline that isChanged and the combo
 * listeners compare the selection against. savePreferences always stores the timeout through its
 * PreferenceModel, and asks the server for a new host key only when the selection differs from
 * that baseline or no fingerprint is known.
 */
package com.jalnovel.tnui.comms.sftpserver;

import com.jalnovel.common.preferences.AppPrefData;
import com.jalnovel.common.preferences.view.PreferenceResult;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.preferences.PreferenceModel;
import com.jalnovel.tnui.preferences.PreferencePanel;
import com.jalnovel.tnui.preferences.Utilities;
import com.jalnovel.tnui.util.Constant;
import com.jalnovel.tnui.widgets.NumberEntryField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class SSHFTPServerPrefPanel extends PreferencePanel {

	private static final long serialVersionUID = 1L;

	/**
	 * All labels and error messages below are read from this bundle through getStringSafely,
	 * loaded with the system class loader.
	 */
	private static final ResourceAdapter pBundle = new ResourceAdapter("com.jalnovel.tnui.comms.sftpserver.SSHFTPResources", ClassLoader.getSystemClassLoader());

	private static final String VIEW_TITLE = pBundle.getStringSafely("View.Title"); //$NON-NLS-1$

	private static final String VIEW_APPLIED = formatAppliedWhenText(pBundle.getStringSafely("View.Applied")); //$NON-NLS-1$

	private JPanel keyPairPanel;

	private JLabel keyTypeLabel;

	private JComponent keyTypeField;

	private JLabel keySizeLabel;

	private JComponent keySizeField;

	private JLabel keyFingerprintLabel;

	private JMarginTextField keyFingerprintField;

	private JLabel keyPublicKeyLabel;

	private JMarginTextField publicKeyField;
	
	private JLabel timeoutLabel;

	private JMarginTextField timeoutTextField;

	private ActionListener keyTypeListener;

	private ActionListener keySizeListener;

	private KeyAdapter timeoutTextFieldListener;

	/**
	 * Maps each key type to its allowed key sizes; the constructor replaces the null set here with
	 * an unmodifiable table before initialize reads it.
	 */
	private Map<String, List<Integer>> supportedParameters;
	
	{
		supportedParameters = null;
	}

	/**
	 * Baseline type as last read by updateView or its fallbacks; the key type listener also
	 * overwrites it with each new selection.
	 */
	private String currentKeyType;

	/**
	 * Baseline size compared against the size combo by isParameterChanged and savePreferences.
	 */
	private int currentKeySize;

	private String currentKeyFingerprint;

	private String currentPublicKey;

	private ActionListener helpListener;

	/**
	 * Baseline timeout, read back from the timeout field in updateView so it matches what is
	 * shown.
	 */
	private int currentTimeout;

	/**
	 * Built lazily in getTimeoutModel; holds the stored timeout and is what savePreferences
	 * persists.
	 */
	private PreferenceModel timeoutModel;
	
	protected final static AppPrefData SSHFTP_SERVER_APP_PREF = new AppPrefData("SSHFtpServer");//$NON-NLS-1$

	final static String SSHFTP_SERVER_TIMEOUT = "SSHFtpServer.SshFtpTimeoutField";//$NON-NLS-1$
	
	final static String DEFAULT_SSHFTP_SERVER_TIMEOUT = pBundle.getStringSafely("View.SSHFtpServer.DefaultSshFtpTimeout");//$NON-NLS-1$

	private final static int MINNUMBER = 0;

	private final static int MAXNUMBER = 99;

	/**
	 * Choices for the timeout model: MAXNUMBER strings counting up from MINNUMBER, so "0" through
	 * "98", 99 entries in all.
	 */
	final static String[] OPTIONS = new String[MAXNUMBER];
	
	static {
		int di = 0;
		for (di = 0 ; di < MAXNUMBER; di ++) {
			OPTIONS[di] = String.valueOf(MINNUMBER+di);
		}			
	}

	@Override
	protected AppPrefData createAppPrefData() {
		return SSHFTP_SERVER_APP_PREF;
	}

	/**
	 * Created read-only on first call, so the user cannot type into the fingerprint shown there.
	 */
	JMarginTextField getKeyFingerprintField() {
		if (keyFingerprintField == null) {
			keyFingerprintField = new JMarginTextField();
			keyFingerprintField.setEditable(false);
		}
		return keyFingerprintField;
	}

	JLabel getKeyFingerprintLabel() {
		if (keyFingerprintLabel == null) {
			keyFingerprintLabel = new JLabel(pBundle.getStringSafely("View.FingerprintLabel"), SwingConstants.TRAILING); //$NON-NLS-1$
		}
		return keyFingerprintLabel;
	}

	JLabel getPublicKeyLabel() {
		if (keyPublicKeyLabel == null) {
			keyPublicKeyLabel = new JLabel(pBundle.getStringSafely("View.PublicKeyLabel"), SwingConstants.TRAILING); //$NON-NLS-1$
		}
		return keyPublicKeyLabel;
	}
	
	JMarginTextField getPublicKeyField() {
		if (publicKeyField == null) {
			publicKeyField = new JMarginTextField();
			publicKeyField.setEditable(false);
		}
		return publicKeyField;
	}
	
	JLabel getTimeoutLabel() {
		if (timeoutLabel == null) {
			timeoutLabel = new JLabel(pBundle.getStringSafely("View.TimeoutLabel"), SwingConstants.TRAILING); //$NON-NLS-1$
		}
		return timeoutLabel;
	}

	
	/**
	 * The bundle text is only a starting value; updateView and setFields overwrite it with the
	 * stored or default timeout.
	 */
	JMarginTextField getTimeoutField() {
		if (timeoutTextField == null) {
			timeoutTextField = new JMarginTextField(pBundle.getStringSafely("View.TimeoutField"));
			timeoutTextField.addKeyListener(getTimeoutFieldListener());
		}
		return timeoutTextField;
	}
	
	/**
	 * On each key release the typed text becomes the model's selected item, so a later save on the
	 * model stores what the user typed.
	 */
	private KeyAdapter getTimeoutFieldListener() {
		if (timeoutTextFieldListener == null) {
			timeoutTextFieldListener = new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent event) {
					String timeout = getTimeoutField().getText();
					getTimeoutModel().setSelectedItem(timeout);
				}
			};
		}
		return timeoutTextFieldListener;
	}
	
	/**
	 * Built once: labels in column 0 anchored east, fields in column 1 stretching horizontally,
	 * rows 0 to 4 for type, size, fingerprint, public key and timeout. initialize creates the type
	 * and size combos before calling this, so getKeyTypeField and getKeySizeField return those
	 * rather than building fallbacks.
	 */
	JPanel getKeyPairPanel() {
		if (keyPairPanel == null) {
			keyPairPanel = new JPanel(new GridBagLayout());
			keyPairPanel.setName("Key Pair");//$NON-NLS-1$
			keyPairPanel.setBorder(createTitledBorder(pBundle.getStringSafely("View.KeyPairBorderTitle"))); //$NON-NLS-1$
            // Only fields visible at build time are collected for size matching; the timeout field
            // is added unconditionally.
            ArrayList<Component> fields = new ArrayList<Component>(5);
            
			/* Key Type */
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.weightx = 0.0;
			gbc.weighty = 0.0;
			gbc.insets = new Insets(12, 0, 4, 0);
			keyPairPanel.add(getKeyTypeLabel(), gbc);

			gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
			gbc.insets = new Insets(12, 4, 4, 0);
			keyPairPanel.add(getKeyTypeField(), gbc);
            if (keyTypeField.isVisible()) fields.add(keyTypeField);

			/* Key Size */
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.weightx = 0.0;
			gbc.weighty = 0.0;
			gbc.insets = new Insets(0, 0, 4, 0);
			keyPairPanel.add(getKeySizeLabel(), gbc);

			gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 1;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
			gbc.insets = new Insets(0, 4, 4, 0);
			keyPairPanel.add(getKeySizeField(), gbc);
            if (keySizeField.isVisible()) fields.add(keySizeField);

			/* Key Fingerprint */
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 2;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.weightx = 0.0;
			// Rows 2 to 4 carry vertical weight through their labels, so any extra height is
			// shared among them rather than given to the type and size rows.
			gbc.weighty = 1.0;
			gbc.insets = new Insets(0, 0, 12, 0);
			keyPairPanel.add(getKeyFingerprintLabel(), gbc);

			gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 2;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.NORTH;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.insets = new Insets(0, 4, 12, 0);
			keyPairPanel.add(getKeyFingerprintField(), gbc);
            if (keyFingerprintField.isVisible()) fields.add(keyFingerprintField);
            
			/* Public Key */
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 3;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.weightx = 0.0;
			gbc.weighty = 1.0;
			gbc.insets = new Insets(0, 0, 12, 0);
			keyPairPanel.add(getPublicKeyLabel(), gbc);

			gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 3;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
			gbc.insets = new Insets(0, 4, 4, 0);
			keyPairPanel.add(getPublicKeyField(), gbc);
            if (publicKeyField.isVisible()) fields.add(publicKeyField);            
            
			/* Timeout field */
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 4;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.weightx = 0.0;
			gbc.weighty = 1.0;
			gbc.insets = new Insets(0, 0, 12, 0);
			keyPairPanel.add(getTimeoutLabel(), gbc);
			
			gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 4;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
			gbc.insets = new Insets(0, 4, 4, 0);
			keyPairPanel.add(getTimeoutField(), gbc);
            fields.add(timeoutTextField);
                 
            // Match the sizes of the collected (visible) fields only.
            WidgetUtilities.matchBothWidth(fields.toArray(new Component[fields.size()]), 75, 21);
		}
		return keyPairPanel;
	}

	/**
	 * Refills the size combo with the sizes allowed for the current type and keeps the earlier
	 * size if it is still allowed. Example: with 1024 selected and RSA chosen, the list becomes
	 * [2048]; 1024 is absent, so the first added item, 2048, stays selected. On the first call
	 * keySizeField is still null, so a new combo is built and currentSize is null. The list must
	 * not be null, since both branches iterate or copy it.
	 */
	private void setSizeSelector(List<Integer> supportedKeySizes) {
		boolean comboExists = false;
		// Captured before the items are cleared, because removeAllItems drops the selection.
		Integer currentSize = getSelectedSize();
		if (keySizeField instanceof JComboBox) {
			((JComboBox) keySizeField).removeActionListener(getKeySizeListener());
			((JComboBox) keySizeField).removeAllItems();
			comboExists = true;
		}
		if (comboExists) {
			JComboBox combo = (JComboBox) keySizeField;
			for (Iterator iter = supportedKeySizes.iterator(); iter.hasNext();) {
				combo.addItem(iter.next());
			}
		} else {
			JComboBox field = new JComboBox(new Vector(supportedKeySizes));
			// The sample text sets the combo's preferred width instead of measuring the items.
			field.setPrototypeDisplayValue("WWWW ");//$NON-NLS-1$
			keySizeField = field;
		}
		if (keySizeField instanceof JComboBox) {
			JComboBox combo = (JComboBox) keySizeField;
			if (supportedKeySizes.contains(currentSize)) {
				combo.setSelectedItem(currentSize);
			}
			combo.addActionListener(getKeySizeListener());
		}
	}

	/**
	 * When the user picks a size and type, size or timeout now differ from the baseline, the
	 * fingerprint and public-key fields are blanked (null clears them in setFields) because the
	 * shown key no longer matches. Otherwise the baseline key is shown again, with type null and
	 * size 0 so setFields leaves both combos alone.
	 */
	private ActionListener getKeySizeListener() {
		if (keySizeListener == null) {
			keySizeListener = new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					if (isParameterChanged()) {
						setFields(getSelectedType(), getSelectedSize(), null, null, getTimeout());
					} else {
						setFields(null, 0, currentKeyFingerprint, currentPublicKey, getTimeout());
					}

					fireStateChanged();
				}
			};
		}
		return keySizeListener;
	}

	/**
	 * Builds the type combo from the map keys only when no type field exists yet. The first key in
	 * iteration order becomes currentKeyType and is also the combo's initial selection, since a
	 * JComboBox built from a non-empty list selects its first item.
	 */
	private void setTypeSelector(Set<String> supportedKeyTypes) {
		if (keyTypeField == null && supportedKeyTypes != null) {
			Vector types = new Vector(supportedKeyTypes.size());
			for (Iterator<String> iter = supportedKeyTypes.iterator(); iter.hasNext();) {
				String type = iter.next();
				types.add(type);
			}
			JComboBox field = new JComboBox(types);
			field.setPrototypeDisplayValue("WWW ");//$NON-NLS-1$
			field.addActionListener(getKeyTypeListener());
			currentKeyType = supportedKeyTypes.iterator().next();//grab the first element
			keyTypeField = field;
		}
	}

	private void setType(String type) {
		currentKeyType = type;
	}
	
	/**
	 * Fallback combo over every KEY_SIZE_OPTIONS entry, built only if setSizeSelector has not
	 * already created the field.
	 */
	JComponent getKeySizeField() {
		if (keySizeField == null) {
			JComboBox field = new JComboBox(SSHFTPDaemonI.KEY_SIZE_OPTIONS);
			field.setEditable(false);
			field.addActionListener(getKeySizeListener());
			keySizeField = field;
		}
		return keySizeField;
	}

	JLabel getKeySizeLabel() {
		if (keySizeLabel == null) {
			keySizeLabel = new JLabel(pBundle.getStringSafely("View.SizeLabel"), SwingConstants.TRAILING); //$NON-NLS-1$
		}
		return keySizeLabel;
	}

    /**
     * On a type change the allowed sizes are refilled first, so getSelectedSize then reads from
     * the new list. Only when the selection differs from currentKeyType is it recorded and are the
     * key fields refreshed the same way the size listener does it.
     */
    ActionListener getKeyTypeListener() {
		if (keyTypeListener == null) {
			keyTypeListener = new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					if (keyTypeField instanceof JComboBox) {
						String selection = (String) ((JComboBox) keyTypeField).getSelectedItem();
						setSizeSelector(supportedParameters.get(selection));
						if (!selection.equals(currentKeyType)) {
							currentKeyType = selection;
							if (isParameterChanged()) {
								setFields(getSelectedType(), getSelectedSize(), null, null, getTimeout());
							} else {
								setFields(null, 0, currentKeyFingerprint, currentPublicKey, getTimeout());
							}

							fireStateChanged();
						}
					}
				}
			};
		}
		return keyTypeListener;
	}

	/**
	 * Items here are Constant wrappers carrying localized labels; this path runs only while
	 * keyTypeField is null, which setTypeSelector in initialize normally prevents.
	 */
	JComponent getKeyTypeField() {
		if (keyTypeField == null) {
			Vector<Constant> types = new Vector<Constant>(SSHFTPDaemonI.KEY_TYPE_OPTIONS.length);
			for (int i = 0; i < SSHFTPDaemonI.KEY_TYPE_OPTIONS.length; i++) {
				String type = SSHFTPDaemonI.KEY_TYPE_OPTIONS[i];
				types.add(new Constant(type, pBundle.getStringSafely(type)));
			}
			JComboBox<Constant> field = new JComboBox<Constant>(types);
			field.setEditable(false);
			field.addActionListener(getKeyTypeListener());
			keyTypeField = field;
		}
		return keyTypeField;
	}

	JLabel getKeyTypeLabel() {
		if (keyTypeLabel == null) {
			keyTypeLabel = new JLabel(pBundle.getStringSafely("View.TypeLabel"), SwingConstants.TRAILING); //$NON-NLS-1$
		}
		return keyTypeLabel;
	}

	/**
	 * Allowed sizes per type, wrapped unmodifiable so the table cannot change after construction.
	 */
	public SSHFTPServerPrefPanel() {
		Hashtable support = new Hashtable();
		ArrayList dsaSizes = new ArrayList();
		ArrayList rsaSizes = new ArrayList();
		dsaSizes.add(Integer.valueOf(512));
		dsaSizes.add(Integer.valueOf(1024));
		rsaSizes.add(Integer.valueOf(2048));
		support.put("DSA", Collections.unmodifiableList(dsaSizes));
		support.put("RSA", Collections.unmodifiableList(rsaSizes));
		supportedParameters = Collections.unmodifiableMap(support);
		initialize();
	}

	/**
	 * The order matters: the type combo first, then the sizes for its selection, then the layout
	 * that places both fields.
	 */
	private void initialize() {
		setName("SFTP Server");
		Set<String> supportedKeyTypes = supportedParameters.keySet();
		setTypeSelector(supportedKeyTypes);

		List<Integer> supportedKeySizes = null;
		// Guards against a selection with no entry in the table, which would leave the size list
		// null.
		if (supportedParameters.containsKey(getSelectedType())) {
			supportedKeySizes = supportedParameters.get(getSelectedType());
		}

		setSizeSelector(supportedKeySizes);
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.insets = new Insets(0, 0, 0, 0);
		add(getKeyPairPanel(), gbc);
		// Registers the panel as a list-data listener on the timeout model.
		getTimeoutModel().addListDataListener(this);
		getTimeoutField().addKeyListener(getTimeoutFieldListener());
	}

	/**
	 * Detaches the panel's listeners from the combos and timeout field so they stop calling into
	 * this panel, then drops references so the lazy getters build fresh widgets on next use.
	 */
	public void cleanUp() {
		if (keyTypeField instanceof JComboBox) {
			if (keyTypeListener != null) {
				((JComboBox) keyTypeField).removeActionListener(keyTypeListener);
			}
		}
		keyTypeField = null;
		if (keySizeField instanceof JComboBox) {
			if (keySizeListener != null) {
				((JComboBox) keySizeField).removeActionListener(keySizeListener);
			}
		}
		if (timeoutTextField instanceof JMarginTextField) {
			if (timeoutTextFieldListener != null) {
				timeoutTextField.removeKeyListener(timeoutTextFieldListener);
			}
		}
		timeoutTextFieldListener = null;
		timeoutTextField = null;
		keyTypeListener = null;
		keySizeListener = null;
		keyTypeField = null;
		keyFingerprintField = null;

		keyTypeLabel = null;
		keySizeLabel = null;
		keyFingerprintLabel = null;
		keyPairPanel = null;
		currentKeyFingerprint = null;
		currentKeyType = null;
		helpListener = null;

	}

	public String getViewAppliedText() {
		return VIEW_APPLIED;
	}

	public String getViewTitle() {
		return VIEW_TITLE;
	}

	/**
	 * A change is pending when the selections can be read and either they differ from the baseline
	 * or no fingerprint is known, so a missing key counts as a change even if nothing was edited.
	 * getTimeout falls back to the default instead of returning null.
	 */
	public boolean isChanged() {
		if (getSelectedSize() != null && getSelectedType() != null && getTimeout() != null
				&& (isParameterChanged() || currentKeyFingerprint == null || currentKeyFingerprint.length() == 0)) {
			return true;
		}
		return false;
	}

	/**
	 * Unchanged only when size, type and timeout all match the baseline, and a null currentKeyType
	 * matches any type. Example: baseline DSA/1024 with timeout 30 against a selection of DSA/1024
	 * with timeout 45 gives true.
	 */
	private boolean isParameterChanged() {
		if (	new Integer(currentKeySize).equals(getSelectedSize())
			&&	(currentKeyType == null || currentKeyType.equals(getSelectedType()))
			&&	currentTimeout == getTimeout()
			) {
			return false;
		}
		return true;
	}

	/**
	 * Read-only exactly when obtaining the server instance throws.
	 */
	public boolean isReadOnly() {
		try {
			SSHFTPServer.getInstance();
		} catch (SSHFTPServerException e) {
			return true;
		}
		return false;
	}

	/**
	 * Default means DSA with DEFAULT_KEY_SIZE; the fingerprint and timeout are not considered.
	 */
	public boolean isDefault() {
		String selectedKeyType = getSelectedType();
		Integer selectedKeySize = getSelectedSize();
		if (selectedKeySize == null || SSHFTPDaemonI.DEFAULT_KEY_SIZE != selectedKeySize.intValue()) {
			return false;
		} else if (selectedKeyType == null || !selectedKeyType.equals("DSA")) {
			return false;
		}
		return true;
	}

	/**
	 * The timeout is saved before any key check, so it is stored even when key generation fails or
	 * no key is selected. On success the result carries only the title; on failure it also carries
	 * a localized message chosen by the server's error kind.
	 */
	public PreferenceResult savePreferences() {
		String error = null;
		String selectedKeyType = getSelectedType();
		Integer selectedKeySize = getSelectedSize();
		getTimeoutModel().save();
		
		if (selectedKeyType != null && selectedKeySize != null) {
			try {
				// A new host key is generated only when the type or size differs from the stored
				// one, or when no key fingerprint is known. The type listener overwrites
				// currentKeyType, so the stored type is asked of the server.
				SSHFTPServer server = SSHFTPServer.getInstance();
				if (!selectedKeyType.equals(server.getKeyType()) || selectedKeySize.intValue() != currentKeySize
						|| currentKeyFingerprint == null || currentKeyFingerprint.length() == 0) {
					server.generateHostKey(selectedKeyType, selectedKeySize.intValue());
				}

				return new PreferenceResult(getViewTitle());
			} catch (SSHFTPServerException e) {
				if (e.getSFTPServerError() == SSHFTPServerError.Invalid_or_Missing_Key)
					error = pBundle.getStringSafely("generate.error.InvalidKeys"); //$NON-NLS-1$
				else if (e.getSFTPServerError() == SSHFTPServerError.SFTPServer_cannot_configure_while_in_use)
					error = pBundle.getStringSafely("generate.error.inUse"); //$NON-NLS-1$
				else if (e.getSFTPServerError() == SSHFTPServerError.SFTPServer_plugin_not_installed)
					error = pBundle.getStringSafely("generate.error.notInstalled"); //$NON-NLS-1$
				else 
					error = pBundle.getStringSafely("generate.error.unknown"); //$NON-NLS-1$
				e.printStackTrace();
			}
		} else
			error = pBundle.getStringSafely("generate.error.InvalidKeys"); //$NON-NLS-1$

		// Reached after a server exception or when type or size could not be read; both report
		// failure with a message.
		return new PreferenceResult(getViewTitle(), error);
	}

    /**
     * Binds the SSHFTP_SERVER_TIMEOUT preference to the OPTIONS choices and the bundled default.
     */
    public PreferenceModel getTimeoutModel() {
        if (timeoutModel == null) {
        	timeoutModel = new PreferenceModel(SSHFTP_SERVER_APP_PREF, SSHFTP_SERVER_TIMEOUT, OPTIONS, DEFAULT_SSHFTP_SERVER_TIMEOUT);
        }
    	return timeoutModel;
    }

	/**
	 * Marks an enclosing JBusyDialog busy while the server is queried and clears it in finally. A
	 * missing type or zero size from the server falls back to DSA and DEFAULT_KEY_SIZE. If the
	 * server throws, every baseline takes its default, with an empty fingerprint and public key
	 * that setFields shows as the invalid messages.
	 */
	public void updateView() {
		Container dialog = SwingUtilities.getAncestorOfClass(JBusyDialog.class, this);
		if (dialog instanceof JBusyDialog) {
			((JBusyDialog) dialog).setBusy(true);
		}
		try {
			SSHFTPServer server = SSHFTPServer.getInstance();
			currentKeyType = server.getKeyType();
			if (currentKeyType == null || currentKeyType.length() == 0) {
				currentKeyType = "DSA";//$NON-NLS-1$
			}
			currentKeySize = server.getKeySize();
			if (currentKeySize == 0) {
				currentKeySize = SSHFTPDaemonI.DEFAULT_KEY_SIZE;
			}
			// Upper-cased for display, and the baseline keeps that upper-cased form.
			currentKeyFingerprint = server.getKeyFingerprint().toUpperCase();
			currentPublicKey = server.getPublicKey();
			getTimeoutModel().load();
			// The stored value is written to the field first, so currentTimeout is parsed from
			// exactly what is displayed.
			getTimeoutField().setText(Utilities.getPreferenceValue(getTimeoutModel()));
			currentTimeout = getTimeout();

		} catch (SSHFTPServerException e) {
			currentKeyType = "DSA";
			currentKeySize = SSHFTPDaemonI.DEFAULT_KEY_SIZE;
			currentKeyFingerprint = ""; //$NON-NLS-1$
			currentPublicKey = ""; //$NON-NLS-1$
			currentTimeout = Integer.valueOf(DEFAULT_SSHFTP_SERVER_TIMEOUT);
		} finally {
			setFields(currentKeyType, currentKeySize, currentKeyFingerprint, currentPublicKey, getTimeout());
	        if (dialog instanceof JBusyDialog) {
	            ((JBusyDialog)dialog).setBusy(false);
	        }
	      
		}
	}

	/**
	 * Pushes values into the widgets: a null type, or a size of 0 or less, leaves that combo as it
	 * is. A null fingerprint or public key blanks its field, while an empty string shows the
	 * localized invalid message.
	 */
	private void setFields(String type, int size, String fingerprint, String publicKey, int timeout) {
		if (type != null) {
			if (keyTypeField instanceof JComboBox) {
				JComboBox combo = (JComboBox) keyTypeField;
				for (int i = 0; i < combo.getItemCount(); i++) {
					// Matched by toString, so both String and Constant items are found.
					if (type.equals(combo.getItemAt(i).toString())) {
						combo.setSelectedIndex(i);
					}
				}
			}
		}
		
		// The timeout text is written only once the field exists.
		if (timeoutTextField instanceof JMarginTextField) {
			getTimeoutField().setText(Integer.toString(timeout));
		}
		
		if (size > 0) {
			JComboBox combo = (JComboBox) keySizeField;
			// Selects only sizes in KEY_SIZE_OPTIONS; a non-editable JComboBox also ignores values
			// missing from its current list, so 512 while the RSA list [2048] is shown leaves 2048
			// selected.
			for (Integer keySize: SSHFTPDaemonI.KEY_SIZE_OPTIONS) {
				if (keySize.intValue() == size) {
					combo.setSelectedItem(size);
				}
			}
		}
		if (fingerprint != null && fingerprint.length() == 0) {
			getKeyFingerprintField().setText(pBundle.getStringSafely("fingerprint.invalid")); //$NON-NLS-1$ 
		} else if (fingerprint != null) {
			getKeyFingerprintField().setText(fingerprint);
		} else if (fingerprint == null) {
			getKeyFingerprintField().setText(""); //$NON-NLS-1$
		}
		if (publicKey != null && publicKey.length() == 0) {
			getPublicKeyField().setText(pBundle.getStringSafely("publicKey.invalid")); //$NON-NLS-1$
		} else if (publicKey != null) {
			getPublicKeyField().setText(publicKey);
		} else if (publicKey == null) {
			getPublicKeyField().setText(""); //$NON-NLS-1$
		}

	}

	/**
	 * Null fingerprint and public key blank those fields. The model is set as well, because
	 * setting the field's text in code fires no key event for the timeout listener.
	 */
	public void updateViewWithDefaults() {
		setFields("DSA", SSHFTPDaemonI.DEFAULT_KEY_SIZE, null, null, Integer.valueOf(DEFAULT_SSHFTP_SERVER_TIMEOUT));
		getTimeoutModel().setSelectedItem(DEFAULT_SSHFTP_SERVER_TIMEOUT);
	}

	/**
	 * A text-field type field stands for the first KEY_TYPE_OPTIONS entry; with no field or no
	 * selection the result is null.
	 */
	String getSelectedType() {
		if (keyTypeField instanceof JComboBox) {
			String selection = (String) ((JComboBox) keyTypeField).getSelectedItem();
			if (selection != null) {
				return selection;
			}
		} else if (keyTypeField instanceof JMarginTextField) {
			if (SSHFTPDaemonI.KEY_TYPE_OPTIONS != null && SSHFTPDaemonI.KEY_TYPE_OPTIONS.length > 0) {
				return SSHFTPDaemonI.KEY_TYPE_OPTIONS[0];
			}
		}
		return null;
	}

	/**
	 * Null when there is no size field or a NumberEntryField is hidden.
	 */
	Integer getSelectedSize() {
		if (keySizeField instanceof JComboBox) {
			return (Integer) ((JComboBox) keySizeField).getSelectedItem();
		} else if (keySizeField instanceof NumberEntryField) {
			if (keySizeField.isVisible()) {
				return ((NumberEntryField) keySizeField).getValue();
			}
		}
		return null;
	}
	
	/**
	 * Non-numeric text such as "" or "abc", or a missing field, falls back to the bundled default,
	 * which must itself parse as an integer.
	 */
	Integer getTimeout() {
		try {
			if (timeoutTextField instanceof JMarginTextField) {
				return Integer.valueOf(timeoutTextField.getText());
			}
		} catch (NumberFormatException e) {}
		return Integer.valueOf(DEFAULT_SSHFTP_SERVER_TIMEOUT);
	}

	/**
	 * Help opens over the source's window only when that window is a modal Dialog; any other case
	 * passes a null owner.
	 */
	public ActionListener getHelpListener() {
		if (helpListener == null) {
			helpListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Window modal = null;
					if (e.getSource() instanceof Component) {
						modal = SwingUtilities.getWindowAncestor((Component) e.getSource());
						if (modal instanceof Dialog) {
							if (!((Dialog) modal).isModal()) {
								modal = null;
							}
						} else {
							modal = null;
						}
					}
					HelpSystem.showHelpFor(getHelpTag(), (Dialog) modal);
				}
			};
		}
		return helpListener;
	}

	protected String getHelpTag() {
		return "sm.base.r6.sftpserverprefs.view";//$NON-NLS-1$
	}

}
