/*
 * Builds a modal Swing dialog for composing a file, ftp or sftp location from a protocol, user id,
 * password, host, port and directory, and keeps a URLModel in step with every edit. Key releases
 * reach doKeyReleased through TextFieldKeyListener, and combo selections reach comboChanged
 * through ComboBoxActionListener; both paths end in updateUrlFields, which pushes the field values
 * into the model and refreshes the read-only URL fields. Which buttons are enabled depends on the
 * protocol and on whether isThisHost recognises the host as this machine, and only then does
 * Browse open a directory chooser. main shows the call order: setProtocols, then
 * setHistoricalData, then setVisible; getAccepted and getUrl report the outcome, and cleanup
 * detaches listeners and empties the combos.
 */
package com.jalnovel.common.widgets.url;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.dialog.filechooser.FileChooserDialog;
import com.jalnovel.common.widgets.dialog.filechooser.FileFilterDirectory;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.XSafeJPasswordField;
import com.jalnovel.optical.utilities.ipaddress.IPAddressUtlity;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Extends JBusyDialog so displayFileDialog can mark the dialog busy while the chooser is open. The
 * bundle used for every label and title is inherited from a supertype, since this class does not
 * declare it.
 */
public class URLDialog extends JBusyDialog implements URLResource {

    /**
     * Static and shared by every instance. When true, doKeyReleased and the listener helpers print
     * traces, and getcontentPanel also lays out the clear URL field, so it must be set before a
     * dialog is built to affect the layout.
     */
    protected static boolean debug = false;

    /**
     * Per-combo cap used by setHistoricalData. The default entries count toward it, so with two
     * default ports at most eight history ports are added.
     */
    private final static int HISTORY_SIZE = 10;

    /**
     * Static, so the last directory picked with Browse carries over to later dialogs;
     * displayFileDialog starts there when the directory combo is empty.
     */
    protected static File lastDirectory = null;

    // default ports
    private final static String defaultFtpPort = "21";
    private final static String defaultSftpPort = "22";
    /**
     * Ports seeded into the port combo by setDefaultPort. getPortCombo adds the ftp port when the
     * combo is first built, so it sits at index 0 and is the one selected; setProtocols appends
     * the sftp port only when sftp is among the protocols.
     */
    private final ArrayList<String> defaultPorts = new ArrayList<String>(2);
    
    /**
     * Written only by close; true only after OK passed its host check.
     */
    private boolean accepted = false;
    /**
     * Rebuilt from the fields by updateUrlFields; set to null on cancel and by cleanup, so getUrl
     * then returns null.
     */
    private URLModel url = null;
    /**
     * When false, the this-machine name is not offered in the host combo, the local IP combo stays
     * hidden, OK is disabled for a host on this machine and Browse stays disabled.
     */
    boolean isIPEnabled = true;
    /**
     * Passed to each new FileChooserDialog; the value 1, set by both constructors, also makes
     * displayFileDialog replace a chosen file with its parent directory.
     */
    int selectionType;    
    /**
     * Localized name that stands for this machine in the host combo; isThisHost and getHostValue
     * compare against it ignoring case.
     */
    private static final String localhost = bundle.getStringSafely("URLModel.localhost");
    
    /**
     * Protocol strings compared with the protocol combo's selection throughout the dialog.
     */
    public static final String FILE = "file";
    public static final String FTP = "ftp";
    public static final String SFTP = "sftp";
    public static final String USB1 = "usb1";
    public static final String USB2 = "usb2";

    private String helpTag;
    
    // Listeners
    private KeyListener m_oKeyListener = null;
    /**
     * Listener instances are kept in fields so cleanup can remove exactly the objects that
     * initialize attached.
     */
    private ActionListener m_oActionListener = null;
    private ActionListener m_oBrowseButtonListener = null;

    /**
     * Set by show when the dialog was hidden, and cleared on the next windowActivated so initial
     * focus is placed only once per showing.
     */
    private boolean m_bSetInitialFocus = false;

    // Declared components
    private JPanel contentPane = null;

    private JPanel contentPanel = null;
    private JPanel controlPanel = null;
    private JLabel urlLabel = null;
    /**
     * Shows the model's getDisplayUrl form; clearUrlField below shows getUrl and is added to the
     * layout only in debug mode.
     */
    private JMarginTextField urlField = null;
    private JMarginTextField clearUrlField = null;
    private JLabel protocolLabel = null;
    private JComboBox protocolCombo = null;
    private JLabel idLabel = null;
    private JComboBox idCombo = null;
    private JLabel passwordLabel = null;
    private XSafeJPasswordField passwordField = null;
    /**
     * Holds the host combo and, when the host is this machine, the local IP label and combo to its
     * right.
     */
    private JPanel hostPanel = null;
    private JLabel hostLabel = null;
    private JComboBox hostCombo = null;
    private JLabel localIPsLabel = null;
    private JComboBox localIPsCombo = null;
    private JLabel portLabel = null;
    private JComboBox portCombo = null;
    protected JLabel directoryLabel = null;
    protected JComboBox directoryCombo = null;
    private JButton browseButton = null;

    private FlowLayout controlPanelFlowLayout = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private JButton helpButton = null;
    
    /**
     * Created for each Browse and dropped afterwards; close cancels it if one is still open.
     */
    protected FileChooserDialog fileChooser = null;
   
    /**
     * Last non-file protocol handled by comboChanged; the default port is switched only when the
     * new protocol differs from it.
     */
    private String currentProtocol;
    /**
     * Handed to HelpSystem.setHelpIDForAll at the end of initialize; stays null with the
     * two-argument constructor.
     */
    protected String helpID;

    /**
     * Builds a modal dialog with every component; an exception during building is printed, not
     * rethrown, so the constructor always returns.
     */
    public URLDialog(Frame frame, boolean isIPEnabled) {
        super(frame, bundle.getStringSafely("URLDialog.title"), true);
        this.isIPEnabled = isIPEnabled;
        selectionType = 1;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Sets helpID before jbInit because initialize reads it in its last step; assigning it
     * afterwards would leave the components without that help id.
     */
    public URLDialog(Frame frame, boolean isIPEnabled, String helpID) {
        super(frame, bundle.getStringSafely("URLDialog.title"), true);
        this.isIPEnabled = isIPEnabled;
        selectionType = 1;
        this.helpID = helpID;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Delegates to initialize; the throws clause lets the constructors catch any failure in one
     * place.
     */
    private void jbInit() throws Exception {
        initialize();
    }
    
    /**
     * Undoes what initialize attached and empties every combo. After this the getters would lazily
     * create fresh combos that are not in the layout, so the dialog should not be shown again.
     */
    public void cleanup() {
        // Listeners are removed first: the combo action listener is found by walking the live
        // component tree, and removing it before removeAllItems keeps comboChanged from running
        // while the combos are being emptied.
        removeKeyListener(this, m_oKeyListener);
        recurseRemoveActionListener(this, m_oActionListener);
        if (browseButton != null)
            browseButton.removeActionListener(m_oBrowseButtonListener);
        m_oKeyListener = null;
        m_oActionListener = null;
        m_oBrowseButtonListener = null;
        if (protocolCombo != null)
            protocolCombo.removeAllItems();
        if (idCombo != null)
            idCombo.removeAllItems();
        if (hostCombo != null)
            hostCombo.removeAllItems();
        if (portCombo != null)
            portCombo.removeAllItems();
        if (directoryCombo != null)
            directoryCombo.removeAllItems();
        browseButton = null;
        protocolCombo = null;
        idCombo = null;
        hostCombo = null;
        portCombo = null;
        directoryCombo = null;
        url = null;
    }
    
    // Helper to handle returned state of JDialogs
    protected void close(boolean accepted) {
        // On accept the model is refreshed from the fields one last time so it matches what was on
        // screen; on cancel it is discarded so getUrl returns null.
        this.accepted = accepted;
        // Closes a chooser left open by displayFileDialog so it cannot outlive the dialog.
        if (fileChooser != null)
            fileChooser.cancel();
        if (accepted) {
            updateUrlFields();
        } else {
            url = null;
        }
        // The password field is emptied on both paths; after an accept the password is still held
        // in the model.
        getpasswordField().setText("");
        setVisible(false);
    }

    // Listener code
    private void doKeyReleased(KeyEvent oEvt) {
        // Enter or Return clicks OK when it is enabled, Escape clicks Cancel, and any other
        // text-changing key rebuilds the URL fields; each handled key is consumed so it does not
        // act twice.
        Object oSrc = oEvt.getSource();
        char cChar = oEvt.getKeyChar();

        if (debug) {
            String item = null;
            String theChar = null;

            switch (cChar) {
            case KeyEvent.VK_ENTER:
                theChar = "ENTER";
                break;

            case '\r':
                theChar = "RETURN";
                break;

            case KeyEvent.VK_ESCAPE:
                theChar = "ESCAPE";
                break;
            }

            // Text fields show their content in the trace, password fields a fixed mask, and
            // anything else its class name.
            if (oSrc instanceof JTextField && !(oSrc instanceof JPasswordField)) {
                item = ((JTextField) oSrc).getText();
            } else if (oSrc instanceof XSafeJPasswordField) {
                // never print the password itself
                item = "********";
            } else {
                item = oSrc.getClass().getName();
            }

            if (theChar != null)
                System.out.println("KeyEvent-KeyReleased: src = "
                        + ((Component) oSrc).getName() + ", char = " + theChar
                        + ", item = '" + item + "'");
            else
                System.out.println("KeyEvent-KeyReleased: src = "
                        + ((Component) oSrc).getName() + ", char = '" + cChar
                        + "', item = '" + item + "'");
        }

        switch (cChar) {
        case KeyEvent.VK_ENTER:
        case '\r':
            // Buttons are skipped so Enter on a focused Cancel or Help button is not also turned
            // into an OK click.
            if (!(oSrc instanceof Button) && !(oSrc instanceof JButton))
                if (getOKButton().isEnabled()) {
                    getOKButton().doClick();
                    oEvt.consume();
                }
            break;

        case KeyEvent.VK_ESCAPE:
            if (getCancelButton().isEnabled()) {
                getCancelButton().doClick();
                oEvt.consume();
            }
            break;

        default:
            // Editable combos deliver keys through their editor component, which is not a
            // JComboBox, so typing in them still reaches updateUrlFields; a key on the combo
            // itself changes only the selection, which comboChanged handles.
            if (!(oSrc instanceof JComboBox)) {
                int oKeyCode = oEvt.getKeyCode();
                // Arrow, function and lone modifier keys change no text, so the model is not
                // rebuilt for them.
                if (oEvt.isActionKey())
					return;
				switch (oKeyCode)
				{
				case KeyEvent.VK_CONTROL:
				case KeyEvent.VK_ALT:
				case KeyEvent.VK_SHIFT:
					return;
				}
				updateUrlFields();
            }
            break;
        }
    }

    /**
     * For the file protocol only the directory reaches the model and the id, password, host and
     * port go in as empty strings; for example file with directory "/" gives setFields("file", "",
     * "", "", "", "/"). Other protocols pass every field, with the host resolved by getHostValue.
     * Both branches then refresh the two read-only URL fields from the model.
     */
    private void updateUrlFields() {

        if (FILE.equals(getJComboBoxText(protocolCombo))) {
            url.setFields(getJComboBoxText(protocolCombo), "", "", "", "",
                    getJComboBoxText(directoryCombo));
            urlField.setText(url.getDisplayUrl());
            clearUrlField.setText(url.getUrl());
        } else {
            String passwd;
            try {
                // The password characters are turned into a String here because setFields takes
                // text.
                passwd = new String(passwordField.getPassword());
                if (passwd == null)
                    passwd = "";
            } catch (NullPointerException excep) {
                passwd = "";

            }
            url.setFields(getJComboBoxText(protocolCombo),
                    getJComboBoxText(idCombo), passwd, getHostValue(),
                    getJComboBoxText(portCombo),
                    getJComboBoxText(directoryCombo));

            urlField.setText(url.getDisplayUrl());
            clearUrlField.setText(url.getUrl());
        }

    }

    /**
     * Returns "" for an empty host. When the host is the this-machine name and IP is enabled, the
     * selected local IP is returned in its place, so the URL carries an address rather than the
     * name; if no local IP is selected the result is "".
     */
    private String getHostValue() {
        String hostEntry = getJComboBoxText(hostCombo);
        if (hostEntry == null || hostEntry.equals("")) {
            hostEntry = "";
        } else if (hostEntry.equalsIgnoreCase(localhost) && isIPEnabled) {
            hostEntry = getJComboBoxText(localIPsCombo);
            if (hostEntry == null || hostEntry.equals(""))
                hostEntry = "";
        }
        return hostEntry;
    }

    /**
     * Returns the selected item as a String, or "" when nothing is selected, so callers can call
     * equals without a null check; a non-String item would throw ClassCastException.
     */
    public String getJComboBoxText(JComboBox box) {
        String text = (String) box.getSelectedItem();
        if (text == null) {
            text = "";
        }

        return text;
    }

    /**
     * The isAncestorOf guard makes repeat calls harmless, so comboChanged can call this on every
     * host change without adding the components twice.
     */
    private void showLocalIPs() {
        if (!getHostPanel().isAncestorOf(getLocalIPsCombo())) {

            GridBagConstraints constraintsLocalIPsLabel = new GridBagConstraints();
            GridBagConstraints constraintsLocalIPsCombo = new GridBagConstraints();
            // Set constraints to Grid Bag
            constraintsLocalIPsLabel.gridx = 1;
            constraintsLocalIPsLabel.gridy = 0;
            constraintsLocalIPsLabel.gridwidth = 1;
            constraintsLocalIPsLabel.gridheight = 1;
            constraintsLocalIPsLabel.fill = GridBagConstraints.NONE;
            constraintsLocalIPsLabel.anchor = GridBagConstraints.NORTHEAST;
            constraintsLocalIPsLabel.weightx = 0.0;
            constraintsLocalIPsLabel.weighty = 0.0;
            // The 20-pixel left inset separates the local IP label from the host combo in column
            // 0.
            constraintsLocalIPsLabel.insets = new Insets(0, 20, 0, 0);
            getHostPanel().add(getLocalIPsLabel(), constraintsLocalIPsLabel);

            // Set constraints to Grid Bag
            constraintsLocalIPsCombo.gridx = 2;
            constraintsLocalIPsCombo.gridy = 0;
            constraintsLocalIPsCombo.gridwidth = 1;
            constraintsLocalIPsCombo.fill = GridBagConstraints.NONE;
            constraintsLocalIPsCombo.gridheight = 1;
            constraintsLocalIPsCombo.anchor = GridBagConstraints.NORTHWEST;
            constraintsLocalIPsCombo.weightx = 0.0;
            constraintsLocalIPsCombo.weighty = 0.0;
            constraintsLocalIPsCombo.insets = new Insets(0, 4, 0, 0);
            getHostPanel().add(getLocalIPsCombo(), constraintsLocalIPsCombo);

        }
    }

    /**
     * Removes both parts only when they are present; the caller must validate afterwards for the
     * layout to close the gap.
     */
    private void hideLocalIPs() {
        if (getHostPanel().isAncestorOf(getLocalIPsCombo())) {
            getHostPanel().remove(getLocalIPsLabel());
            getHostPanel().remove(getLocalIPsCombo());
        }
    }

    /**
     * Appends every default port to the port combo and selects the first one. It relies on
     * defaultPorts holding at least one entry, which getPortCombo ensures before its first call.
     * The returned list is the field itself, which setHistoricalData copies so history ports equal
     * to a default are skipped.
     */
    private ArrayList<String> setDefaultPort() {
        for (int i = 0; i < defaultPorts.size(); i++) {
            getPortCombo().addItem(defaultPorts.get(i));
        }

        getPortCombo().setSelectedIndex(0);

        return defaultPorts;
    }

    /**
     * Only with IP enabled does the host combo get the this-machine name, selected as index 0;
     * otherwise null is returned and the combo is left as it was.
     */
    private String setDefaultHost() {
        if (isIPEnabled) {
            getHostCombo().addItem(localhost);
            getHostCombo().setSelectedIndex(0);
            return localhost;
        } else {
            return null;
        }
    }

    /**
     * Every lazy getter routes its caught Throwable here, so a failed build is printed and the
     * getter returns a null field.
     */
    private void handleException(Throwable exception) {
        System.err.println(exception);
    }

    /**
     * The order matters: the model exists before comboChanged can reach updateUrlFields, and every
     * component is built by setContentPane before listeners are attached, because both add helpers
     * walk the existing tree. Items added while building fire no comboChanged since no listener is
     * attached yet. The final comboChanged syncs the local IP visibility, button enabling and URL
     * fields with the initial selections.
     */
    private void initialize() {

        url = new URLModel();

        setName("URLDialog");
        setResizable(true);
        setModal(true);
        setContentPane(getcontentPane());
        setTitle(bundle.getStringSafely("URLDialog.title"));

        // windowOpened places focus on first display, windowActivated does it again after a later
        // show, and closing from the window frame counts as a cancel.
        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent oWndEvent) {
                if (m_bSetInitialFocus) {
                    m_bSetInitialFocus = false;
                    initializeFocus();
                }
            }

            public void windowOpened(WindowEvent oWndEvent) {
                initializeFocus();
            }

            public void windowClosing(WindowEvent oWndEvent) {
                close(false);
            }
        });

        m_oBrowseButtonListener = new BrowseButtonActionListener();
        m_oKeyListener = new TextFieldKeyListener();
        m_oActionListener = new ComboBoxActionListener();
        addKeyListener(this, m_oKeyListener);
        recurseAddActionListener(this, m_oActionListener);
        getBrowseButton().addActionListener(m_oBrowseButtonListener);

        // Sizes the dialog from its components' preferred sizes before it is first shown.
        pack();
        
        // Treated as a host change so the local IP combo is shown or hidden and the buttons are
        // enabled to match the initial host.
        comboChanged(getHostCombo());
        
        // Applied last so every component built above gets the help id.
        HelpSystem.setHelpIDForAll(this, helpID);
    }

    /**
     * With file, only the directory stays editable, OK is always enabled, and "/", "///usb1" and
     * "///usb2" are offered as directories. Otherwise those entries are removed, OK needs a
     * non-empty host that is either not this machine or allowed by isIPEnabled, and Browse needs a
     * host on this machine with IP enabled. For example, a remote host enables OK but disables
     * Browse.
     */
    private void updateButtonsEnability() {

        String protocolEntry = getJComboBoxText(protocolCombo);
        String hostEntry = getJComboBoxText(hostCombo);

        if (FILE.equals(protocolEntry)) {
            getIdCombo().setEnabled(false);
            getpasswordField().setEnabled(false);
            getHostCombo().setEnabled(false);
            getPortCombo().setEnabled(false);
            getDirectoryCombo().setEnabled(true);
            getLocalIPsCombo().setEnabled(false);
            getBrowseButton().setEnabled(false);
            getOKButton().setEnabled(true);
            getDirectoryCombo().addItem("/");
            getDirectoryCombo().addItem("///usb1");
            getDirectoryCombo().addItem("///usb2");
        } else {
            getIdCombo().setEnabled(true);
            getpasswordField().setEnabled(true);
            getHostCombo().setEnabled(true);
            getPortCombo().setEnabled(true);
            getDirectoryCombo().setEnabled(true);
            getLocalIPsCombo().setEnabled(true);
            // removeItem does nothing for an entry that is not present, so these calls are
            // harmless when the entries were never added.
            getDirectoryCombo().removeItem("/");
            getDirectoryCombo().removeItem("///usb1");
            getDirectoryCombo().removeItem("///usb2");

            // disable OK if hostEntry is empty, or is this host while IP is disabled
            getOKButton().setEnabled(
                    (hostEntry != null && !hostEntry.equals(""))
                            && (!isThisHost(hostEntry) || isIPEnabled));
            getBrowseButton().setEnabled(
                    (hostEntry != null && !hostEntry.equals(""))
                            && (isThisHost(hostEntry)) && isIPEnabled);
        }

    }

    /**
     * A host counts as this machine when it equals the this-machine name ignoring case, equals the
     * local host name, or equals one of the addresses resolved from that name. A lookup failure or
     * a security refusal gives false. The host must not be null; callers pass getJComboBoxText
     * results, which never are.
     */
    public boolean isThisHost(String host) {
        if (host.equalsIgnoreCase(localhost))
            return true;

        try {
            InetAddress localHost = InetAddress.getLocalHost();
            
            if (localHost.getHostName().compareToIgnoreCase(host) == 0) {
                return true;
            }
            
            // Resolving the local name yields each address of this machine, so a typed address can
            // be matched as well as a name.
            InetAddress addresses[] = InetAddress.getAllByName(localHost.getHostName());
            
            /* this is for ipv6 methods */
            /* ipv6 addresses can be shortened, getHostAddress method compresses
             * the returned address, so we should make this compression also on host name. */
            host = host.replaceAll("((?::0\\b){2,}):?(?!\\S*\\b\\1:0\\b)(\\S*)", "::$2");
            // Both sides go through the same replacement, so runs of two or more ":0" groups
            // compare equal either way; for example "fe80:0:0:0:1" becomes "fe80::1". The
            // comparison after that is exact and case-sensitive.
            for (int i = 0; i < addresses.length; i++) {
                String address = addresses[i].getHostAddress();
                address = address.replaceAll("((?::0\\b){2,}):?(?!\\S*\\b\\1:0\\b)(\\S*)", "::$2");
                if (address.compareTo(host) == 0) {
                    return true;
                }
            }
            return false;
        } catch (UnknownHostException e) {
            return false;
        } catch (java.lang.SecurityException e) {

            return false;
        }
    }

    /**
     * false disables all four buttons. true re-enables Cancel and Help but recomputes OK and
     * Browse from the fields rather than simply enabling them, so a missing host still keeps OK
     * off.
     */
    public void enableAllButtons(boolean state) {
        getCancelButton().setEnabled(state);
        getHelpButton().setEnabled(state);
        if (state)
            updateButtonsEnability();
        else {
            getBrowseButton().setEnabled(state);
            getOKButton().setEnabled(state);
        }
    }

    /**
     * Focus goes to the user id when it is empty, otherwise to the password, which is the field a
     * returning user still has to fill.
     */
    private void initializeFocus() {
        if (getJComboBoxText(idCombo).equals("")) {
            getIdCombo().requestFocus();
        } else {
            getpasswordField().requestFocus();
        }

    }

    /**
     * Flattens the tree by descending only into JPanel, JRootPane and JLayeredPane; other
     * containers such as combos and buttons are returned as single leaves, so a combo's inner
     * parts are never listed. Starting from the dialog, this reaches every field through the root
     * pane and content panes.
     */
    public static Component[] getPanelComponentList(Container thePanel) {
        Vector panelComponent = new Vector();
        Component[] com1 = thePanel.getComponents();
        for (int i = 0; i < com1.length; i++) {
            if (com1[i] instanceof JPanel || com1[i] instanceof JRootPane 
            	|| com1[i] instanceof JLayeredPane) {
                Component[] subCom = getPanelComponentList((Container) com1[i]);
                for (int j = 0; j < subCom.length; j++) {
                    panelComponent.addElement(subCom[j]);
                }
            } else {
                if (com1[i] instanceof Component) {
                    panelComponent.addElement(com1[i]);
                }
            }
        }
        Component[] allCom = new Component[panelComponent.size()];
        allCom = (Component[]) panelComponent.toArray(allCom);
        return allCom;
    }

    /**
     * Keys typed in an editable combo go to its editor component, so that is where the listener is
     * attached; every other leaf gets it directly.
     */
    public static void addKeyListener(Container theContainer,
            KeyListener oListener) {
        Component[] theComps = getPanelComponentList(theContainer);

        for (int idx = 0; idx < theComps.length; idx++) {
            if (theComps[idx] instanceof JComboBox)
                ((JComboBox) theComps[idx]).getEditor().getEditorComponent()
                        .addKeyListener(oListener);
            else
                theComps[idx].addKeyListener(oListener);

            if (debug)
                System.err.println("added key listener for : "
                        + theComps[idx]);
        }
    }

    /**
     * Mirrors addKeyListener component by component, so it removes from the same editor components
     * the listener was added to.
     */
    public static void removeKeyListener(Container theContainer,
            KeyListener oListener) {
        Component[] theComps = getPanelComponentList(theContainer);

        for (int idx = 0; idx < theComps.length; idx++) {
            if (theComps[idx] instanceof JComboBox)
                ((JComboBox) theComps[idx]).getEditor().getEditorComponent()
                        .removeKeyListener(oListener);
            else
                theComps[idx].removeKeyListener(oListener);

            if (debug)
                System.err.println("removed key listener for : "
                        + theComps[idx]);
        }
    }

    /**
     * Unlike getPanelComponentList, this descends into every Container but stops at a JComboBox.
     * getHostPanel adds the local IP combo on its first build, so that combo is in the tree here
     * and gets the listener even if comboChanged hides it later.
     */
    private static final void recurseAddActionListener(Component oComp,
            ActionListener oListener) {
        if (oComp != null) {
            if (oComp instanceof JComboBox) {
                ((JComboBox) oComp).addActionListener(oListener);
            } else if (oComp instanceof Container) {
                Component oChildComp[] = ((Container) oComp).getComponents();

                for (int nIter = 0; nIter < oChildComp.length; nIter++)
                    recurseAddActionListener(oChildComp[nIter], oListener);
            }
        }
    }

    /**
     * Walks the tree the same way as recurseAddActionListener so each combo that got the listener
     * loses it.
     */
    private static final void recurseRemoveActionListener(Component oComp,
            ActionListener oListener) {
        if (oComp != null) {
            if (oComp instanceof JComboBox) {
                ((JComboBox) oComp).removeActionListener(oListener);
            } else if (oComp instanceof Container) {
                Component oChildComp[] = ((Container) oComp).getComponents();

                for (int nIter = 0; nIter < oChildComp.length; nIter++)
                    recurseRemoveActionListener(oChildComp[nIter],
                            oListener);
            }
        }
    }

    /**
     * Takes effect for the next Browse, because displayFileDialog creates a new chooser each time.
     */
    public void setSelectionType(int selectionType) {
        this.selectionType = selectionType;
    }
    
    public void setHelpTag(String tag) {
    	helpTag = tag;
    }
    
    /**
     * Centers over the parent, which must be a Window, when there is one.
     */
    public void show() {
        if (getParent() != null) {
            WidgetUtilities.center((Window) getParent(), this);
        }

        // Only request initial focus if dialog was hidden.
        m_bSetInitialFocus = !isVisible();

        super.show();
    }

    /**
     * Disables the buttons while the chooser is up, then fills the directory combo with the
     * approved choice. The start directory is the combo text, else lastDirectory, else the
     * user.dir system property. A choice that does not exist is created with mkdirs, falling back
     * to the chooser's current directory if that fails; with selectionType 1 a chosen file is
     * replaced by its parent.
     */
    public void displayFileDialog() {

        setBusy(true);
        enableAllButtons(false);

        FileFilter[] filter = null;
        
        // The chooser is given a single directory filter.
        if (filter == null) {
            filter = new FileFilter[1];
            filter[0] = new FileFilterDirectory();
        }

        if (fileChooser == null) {
            fileChooser = new FileChooserDialog(WidgetUtilities
                    .getFrame(URLDialog.this), filter, bundle.getStringSafely(
                    "FileChooser.selectDir"), 2, selectionType);
        }
        File startDirectory = null;

        // The text is trimmed for the test, so whitespace-only input falls through to
        // lastDirectory.
        if (getJComboBoxText(directoryCombo).trim().length() > 0)
            startDirectory = new File(getJComboBoxText(directoryCombo));

        if ((startDirectory == null) && (lastDirectory != null))
            startDirectory = lastDirectory;

        if (startDirectory == null) {
        	String smDirectory = System.getProperty("user.dir");
        	startDirectory = new File(smDirectory);
        }

        if (startDirectory != null)
            fileChooser.setCurrentDirectory(startDirectory);

        File result = fileChooser.showDialog();

        // Acts only on an approved, non-null choice; any other outcome leaves the directory combo
        // unchanged.
        if ((fileChooser.getPopdownState() == JFileChooser.APPROVE_OPTION)
                && (result != null)) {        	
            if (!result.exists()) {
                // rather than issue an error if the file does not exist
                // attempt to create the directory (if it can be created).
                if (!result.mkdirs())
                    result = fileChooser.getCurrentDirectory();                	
            } else if (selectionType == 1 && !result.isDirectory()) {
                String parentName = result.getParent();
                // A null parent means a filesystem root was chosen, so the chooser's current
                // directory is used instead.
                if (parentName == null) {
                    // i.e. selected an entire drive or filesystem root
                    result = fileChooser.getCurrentDirectory();
                } else {
                    result = new File(parentName);
                }
            }
            
            // Saved before the combo is updated so the next Browse in any dialog can start from
            // here.
            lastDirectory = result;

            String path = result.getAbsolutePath();

            // Going through the editor routes the path through DirectoryDocument, which turns
            // backslashes into slashes; for example C:\data reads back as C:/data, and that
            // converted text becomes the selection.
            getDirectoryCombo().getEditor().setItem(path);
            String updatedPath = (String) getDirectoryCombo().getEditor()
                    .getItem();
            getDirectoryCombo().setSelectedItem(updatedPath);
        }

        // Dropped so the next Browse builds a chooser with the current selectionType.
        fileChooser = null;

        setBusy(false);
        enableAllButtons(true);
    }

    /**
     * For the host combo: the local IP combo is shown only with IP enabled, the this-machine name
     * selected and more than one local address; sftp on this machine fills the user id with the
     * user.name system property. For the protocol combo: switching to a different ftp or sftp
     * protocol selects that protocol's default port, file selects "/", and sftp on this machine
     * fills the user id. Every combo, including id, port and directory, ends in updateUrlFields.
     */
    private void comboChanged(JComboBox combo) {

        if (getHostCombo().equals(combo)) {
            String hostEntry = getJComboBoxText(hostCombo);

            if (isIPEnabled && hostEntry != null
                    && hostEntry.equalsIgnoreCase(localhost)
                    && getLocalIPsCombo().getItemCount() > 1) {
                showLocalIPs();
            } else {
                hideLocalIPs();
            }
            
            if ("sftp".equals(getProtocolCombo().getSelectedItem()) &&
            		isThisHost(hostEntry)) {
            	getIdCombo().setSelectedItem(System.getProperty("user.name"));
            }
            updateButtonsEnability();
            // Required after showLocalIPs or hideLocalIPs change the host panel's children, or the
            // layout would not reflect them.
            validate();
        }

        if (getProtocolCombo().equals(combo)) {
            String newProtocol = getJComboBoxText(combo);
            // currentProtocol starts null, so the first ftp or sftp selection sets the port. For
            // example, ftp to sftp selects "22"; sftp to file leaves currentProtocol as sftp, so
            // going back from file to sftp keeps whatever port the user typed.
            if (newProtocol != null && !FILE.equals(newProtocol)
                    && !newProtocol.equals(currentProtocol)
                    ) {
                // auto update the port when changing ftp <-> sftp
                if (FTP.equals(newProtocol))
                    getPortCombo().setSelectedItem(defaultFtpPort);
                else if (SFTP.equals(newProtocol))
                    getPortCombo().setSelectedItem(defaultSftpPort);
                
                currentProtocol = newProtocol;
            }
            if (FILE.equals(newProtocol)) {
                // On an editable combo the item is selected even before updateButtonsEnability
                // adds "/" to the list.
                getDirectoryCombo().setSelectedItem("/");

            }
            if (SFTP.equals(newProtocol) && isThisHost(getJComboBoxText(hostCombo))) {
            	getIdCombo().setSelectedItem(System.getProperty("user.name"));
            }
            updateButtonsEnability();

        }

        updateUrlFields();
    }

    /**
     * Browse runs displayFileDialog in the event thread that delivered the click.
     */
    class BrowseButtonActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            URLDialog.this.displayFileDialog();
        }
    }

    /**
     * Only key releases are handled; key presses and typed events are ignored.
     */
    class TextFieldKeyListener extends KeyAdapter {
        public void keyReleased(KeyEvent oKeyEvt) {
            URLDialog.this.doKeyReleased(oKeyEvt);
        }
    }

    /**
     * The cast is valid because this listener is attached only to JComboBox instances by
     * recurseAddActionListener.
     */
    class ComboBoxActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            JComboBox combo = (JComboBox) e.getSource();
            comboChanged(combo);
        }
    }

    /**
     * Lays out OK, Cancel and Help in a centered row and sizes them to a common width through
     * WidgetUtilities.matchWidth; like the other getters it builds once and returns the same panel
     * afterwards.
     */
    private JPanel getcontrolPanel() {
        if (controlPanel == null) {
            try {
                controlPanel = new JPanel();
                controlPanel.setName("controlPanel");
                controlPanel.setLayout(getcontrolPanelFlowLayout());
                controlPanel.add(getOKButton(), getOKButton().getName());
                controlPanel
                        .add(getCancelButton(), getCancelButton().getName());
                controlPanel
                        .add(getHelpButton(), getHelpButton().getName());
                
                // make the buttons the same size
                Component [] buttons = controlPanel.getComponents();
                WidgetUtilities.matchWidth(buttons, 65, 21);

            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return controlPanel;
    }

    /**
     * Returns a new centered layout with a 4-pixel vertical gap on every call; only
     * getcontrolPanel uses it.
     */
    private FlowLayout getcontrolPanelFlowLayout() {
        FlowLayout controlPanelFlowLayout = null;
        try {
            controlPanelFlowLayout = new FlowLayout();
            controlPanelFlowLayout.setAlignment(FlowLayout.CENTER);
            controlPanelFlowLayout.setVgap(4);
        } catch (Throwable Exc) {
            handleException(Exc);
        }
        return controlPanelFlowLayout;
    }

    /**
     * Like every getter below, creates the component on first call and returns the same instance
     * afterwards; if building throws, the Throwable is printed and the field may stay null.
     */
    protected JLabel getUrlLabel() {
        if (urlLabel == null) {
            try {
                urlLabel = new JLabel();
                urlLabel.setName("urlLabel");
                urlLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                urlLabel.setText(bundle.getStringSafely("URLDialog.url"));

            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return urlLabel;
    }

    /**
     * Read-only field showing the model's getDisplayUrl, refreshed by updateUrlFields.
     */
    public JTextField getUrlField() {
        if (urlField == null) {
            try {
                urlField = new JMarginTextField();
                urlField.setEditable(false);
                urlField.setName("urlField");
                urlField.setPreferredSize(new Dimension(400, 19));
                urlField.setMinimumSize(new Dimension(300, 19));
            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return urlField;
    }

    /**
     * Read-only field showing the model's getUrl; always built because updateUrlFields writes to
     * it, even when it is not in the layout.
     */
    public JTextField getClearUrlField() {
        if (clearUrlField == null) {
            try {
                clearUrlField = new JMarginTextField();
                clearUrlField.setEditable(false);
                clearUrlField.setName("clearUrlField");
                clearUrlField.setPreferredSize(new Dimension(400, 19));
                clearUrlField.setMinimumSize(new Dimension(300, 19));
            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return clearUrlField;
    }

    public JLabel getProtocolLabel() {
        if (protocolLabel == null) {
            try {
                protocolLabel = new JLabel();
                protocolLabel.setName("urlLabel");
                protocolLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                protocolLabel
                        .setText(bundle.getStringSafely("URLDialog.protocol"));
            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return protocolLabel;
    }

    /**
     * Non-editable, so only listed protocols can be chosen; it starts with ftp and file until
     * setProtocols replaces them.
     */
    public JComboBox getProtocolCombo() {
        if (protocolCombo == null) {
            try {
                protocolCombo = new JComboBox();
                protocolCombo.setEditable(false);
                protocolCombo.setName("protocolCombo");
                protocolCombo.setPreferredSize(new Dimension(60, 19));
                protocolCombo.setMinimumSize(new Dimension(60, 19));
                protocolCombo.addItem("ftp");
                protocolCombo.addItem(FILE);
            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return protocolCombo;
    }

    /**
     * Replaces the protocol list and records the sftp port at most once. The port combo itself is
     * refilled only when setDefaultPort runs again in setHistoricalData, so this must be called
     * before setHistoricalData for the sftp port to appear.
     */
    public void setProtocols(String[] protocols) {
        getProtocolCombo().removeAllItems();
        for (int idx = 0; idx < protocols.length; idx++) {
            getProtocolCombo().addItem(protocols[idx]);
            if (SFTP.equals(protocols[idx])) {
                if (!defaultPorts.contains(defaultSftpPort))
                    defaultPorts.add(defaultSftpPort);
            }
        }
    }

    public JLabel getidLabel() {
        if (idLabel == null) {
            try {
                idLabel = new JLabel();
                idLabel.setName("idLabel");
                idLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                idLabel.setText(bundle.getStringSafely("URLDialog.userId"));

            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return idLabel;
    }

    /**
     * Editable, so a user id not in the history can be typed; setHistoricalData fills the list.
     */
    public JComboBox getIdCombo() {
        if (idCombo == null) {
            try {
                idCombo = new JComboBox();
                idCombo.setName("idCombo");
                idCombo.setPreferredSize(new Dimension(166, 19));
                idCombo.setMaximumRowCount(10);
                idCombo.setEditable(true);
                idCombo.setMinimumSize(new Dimension(116, 19));
                idCombo.setEditor(new VerboseComboBoxEditor());

            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return idCombo;
    }

    public JLabel getpasswordLabel() {
        if (passwordLabel == null) {
            try {
                passwordLabel = new JLabel();
                passwordLabel.setName("passwordLabel");
                passwordLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                passwordLabel.setText(bundle
                        .getStringSafely("URLDialog.password"));

            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return passwordLabel;
    }

    /**
     * Returned as a plain JPasswordField although an XSafeJPasswordField is built, which is what
     * the debug trace in doKeyReleased checks for.
     */
    public JPasswordField getpasswordField() {
        if (passwordField == null) {
            try {
                passwordField = new XSafeJPasswordField();
                passwordField.setName("passwordField");
                passwordField.setPreferredSize(new Dimension(150, 19));
                passwordField.setMinimumSize(new Dimension(100, 19));
            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return passwordField;
    }

    public JLabel getHostLabel() {
        if (hostLabel == null) {
            try {
                hostLabel = new JLabel();
                hostLabel.setName("hostLabel");
                hostLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                hostLabel.setText(bundle.getStringSafely("URLDialog.host"));

            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return hostLabel;
    }

    /**
     * Puts the host combo in column 0 and adds the local IP label and combo at once; comboChanged
     * hides them later when they do not apply.
     */
    public JPanel getHostPanel() {
        if (hostPanel == null) {
            try {
                GridBagConstraints constraintsHostField = new GridBagConstraints();
                hostPanel = new JPanel();
                hostPanel.setName("hostPane");
                hostPanel.setLayout(new GridBagLayout());

                // Set constraints to Grid Bag
                constraintsHostField.gridx = 0;
                constraintsHostField.gridy = 0;
                constraintsHostField.gridwidth = 1;
                constraintsHostField.gridheight = 1;
                constraintsHostField.anchor = GridBagConstraints.NORTHWEST;
                constraintsHostField.weightx = 0.0;
                constraintsHostField.weighty = 0.0;
                constraintsHostField.insets = new Insets(0, 0, 0, 0);
                hostPanel.add(getHostCombo(), constraintsHostField);

                showLocalIPs();
            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return hostPanel;
    }

    /**
     * The field is assigned before setDefaultHost runs, because setDefaultHost calls getHostCombo
     * and must receive this combo rather than start building another one.
     */
    private JComboBox getHostCombo() {
        if (hostCombo == null) {
            try {
                hostCombo = new JComboBox();
                hostCombo.setName("hostCombo");
                hostCombo.setPreferredSize(new Dimension(306, 19));

                setDefaultHost();
                hostCombo.setMaximumRowCount(10);
                hostCombo.setEditable(true);
                hostCombo.setMinimumSize(new Dimension(306, 19));

                hostCombo.setEditor(new VerboseComboBoxEditor());
            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return hostCombo;
    }

    private JLabel getLocalIPsLabel() {
        if (localIPsLabel == null) {
            try {
                localIPsLabel = new JLabel();
                localIPsLabel.setName("localIPsLabel");
                localIPsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                localIPsLabel.setText(bundle
                        .getStringSafely("URLDialog.localIPs"));

            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return localIPsLabel;
    }

    /**
     * Lists the addresses from URLModel.getIpAdresses, each cast to String, and selects the first
     * when any exist; the list is read only when the combo is first built.
     */
    private JComboBox getLocalIPsCombo() {
        if (localIPsCombo == null) {
            try {
                localIPsCombo = new JComboBox();
                localIPsCombo.setName("localIPsCombo");
                localIPsCombo.setPreferredSize(new Dimension(266, 19));
                localIPsCombo.setMaximumRowCount(5);
                localIPsCombo.setEditable(false);
                localIPsCombo.setMinimumSize(new Dimension(266, 19));

                Vector localIPs = URLModel.getIpAdresses();
                Iterator iterator = localIPs.iterator();
                while (iterator.hasNext()) {
                    localIPsCombo.addItem((String) iterator.next());
                }
                if (localIPs.size() > 0)
                    localIPsCombo.setSelectedIndex(0); // select the first
                // entry
            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return localIPsCombo;
    }

    public JLabel getPortLabel() {
        if (portLabel == null) {
            try {
                portLabel = new JLabel();
                portLabel.setName("portLabel");
                portLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                portLabel.setText(bundle.getStringSafely("URLDialog.port"));

            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return portLabel;
    }

    /**
     * The ftp port is recorded first, then setDefaultPort fills and selects it; that call reaches
     * getPortCombo again, which returns this combo because the field is already set.
     */
    public JComboBox getPortCombo() {
        if (portCombo == null) {
            try {
                portCombo = new JComboBox();
                portCombo.setName("portCombo");
                portCombo.setPreferredSize(new Dimension(70, 19));
                defaultPorts.add(defaultFtpPort); // add to default ports
                setDefaultPort();
                portCombo.setMaximumRowCount(10);
                portCombo.setEditable(true);
                portCombo.setMinimumSize(new Dimension(60, 19));
                portCombo.setEditor(new VerboseComboBoxEditor());

            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return portCombo;
    }

    private JLabel getDirectoryLabel() {
        if (directoryLabel == null) {
            try {
                directoryLabel = new JLabel();
                directoryLabel.setName("directoryLabel");
                directoryLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                directoryLabel.setText(bundle
                        .getStringSafely("URLDialog.directory"));

            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return directoryLabel;
    }

    /**
     * The editor's text field gets a DirectoryDocument so typed, pasted or programmatically set
     * backslashes become slashes; the cast requires the editor component to be a JTextField.
     */
    public JComboBox getDirectoryCombo() {
        if (directoryCombo == null) {
            try {
                directoryCombo = new JComboBox();
                directoryCombo.setName("directoryCombo");
                directoryCombo.setPreferredSize(new Dimension(316, 19));
                directoryCombo.setMaximumRowCount(10);
                directoryCombo.setEditable(true);
                directoryCombo.setMinimumSize(new Dimension(216, 19));
                ComboBoxEditor editor = new VerboseComboBoxEditor();
                ((JTextField) editor.getEditorComponent())
                        .setDocument(new DirectoryDocument());
                directoryCombo.setEditor(editor);

            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return directoryCombo;
    }

    /**
     * Keeps the width that follows from the text and margins but fixes the height at 21 pixels to
     * match the other buttons.
     */
    public JButton getBrowseButton() {
        if (browseButton == null) {
            try {
                browseButton = new JButton();
                browseButton.setName("browseButton");
                browseButton.setText(WidgetConstantsI.BROWSE);
                browseButton.setMargin(new Insets(2, 10, 2, 10));
                int currentWidth = browseButton.getPreferredSize().width;
                browseButton.setPreferredSize(new Dimension(currentWidth, 21));
            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return browseButton;
    }

    /**
     * OK closes the dialog only when the model's host is empty or accepted by IPAddressUtlity;
     * otherwise a warning is shown and the dialog stays open. The check reads the model as last
     * refreshed, in which a this-machine name has already been replaced by the selected local IP.
     */
    private JButton getOKButton() {
        if (okButton == null) {
            try {
                okButton = new JButton();
                okButton.setName("okButton");
                okButton.setText(WidgetConstantsI.OK);
                okButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        boolean val = showDialog(getUrl());
                        if (val) {
                            close(val);
                        }
                    }

                    // An empty host, as in file mode, skips the check and counts as valid.
                    private boolean showDialog(URLModel url) {
                        boolean valid = true;
                        if (url.getHost().length() != 0) {
                            if (IPAddressUtlity.getInstance().isValid(
                                    url.getHost()) == false) {
                                JOptionPane.showMessageDialog(null, url
                                        .getHost()
                                        + " is not a valid Internet Address",
                                        "IP error", JOptionPane.WARNING_MESSAGE);
                                valid = false;
                            }
                        }
                        return valid;
                    }
                });
            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return okButton;
    }

    /**
     * Cancel goes through the same close path as closing the window, leaving getUrl null.
     */
    private JButton getCancelButton() {
        if (cancelButton == null) {
            try {
                cancelButton = new JButton();
                cancelButton.setName("cancelButton");
                cancelButton.setText(WidgetConstantsI.CANCEL);
                cancelButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        close(false);
                    }
                });
            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return cancelButton;
    }

    /**
     * No listener is attached here; callers add one with addHelpButtonListener.
     */
    public JButton getHelpButton() {
        if (helpButton == null) {
            try {
                helpButton = new JButton();
                helpButton.setName("helpButton");
                helpButton.setText(WidgetConstantsI.HELP);
            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return helpButton;
    }

    /**
     * The field panel in row 0 grows in both directions with the dialog, and the button row below
     * stretches only horizontally, so extra height goes to the fields.
     */
    private JPanel getcontentPane() {
        if (contentPane == null) {
            try {
                GridBagConstraints constraintsContentPanel = new GridBagConstraints();
                GridBagConstraints constraintsControlPanel = new GridBagConstraints();
                contentPane = new JPanel();
                contentPane.setName("contentPane");
                contentPane.setLayout(new GridBagLayout());

                // Set constraints to Grid Bag
                constraintsContentPanel.gridx = 0;
                constraintsContentPanel.gridy = 0;
                constraintsContentPanel.gridwidth = 1;
                constraintsContentPanel.gridheight = 1;
                constraintsContentPanel.fill = GridBagConstraints.BOTH;
                constraintsContentPanel.anchor = GridBagConstraints.NORTHWEST;
                constraintsContentPanel.weightx = 1.0;
                constraintsContentPanel.weighty = 1.0;
                constraintsContentPanel.insets = new Insets(14, 6, 0, 6);
                contentPane.add(getcontentPanel(), constraintsContentPanel);

                // Set constraints to Grid Bag
                constraintsControlPanel.gridx = 0;
                constraintsControlPanel.gridy = 1;
                constraintsControlPanel.gridwidth = 1;
                constraintsControlPanel.gridheight = 1;
                constraintsControlPanel.fill = GridBagConstraints.HORIZONTAL;
                constraintsControlPanel.anchor = GridBagConstraints.CENTER;
                constraintsControlPanel.weightx = 1.0;
                constraintsControlPanel.weighty = 0.0;
                constraintsControlPanel.insets = new Insets(12, 6, 10, 6);
                contentPane.add(getcontrolPanel(), constraintsControlPanel);
            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return contentPane;
    }

    /**
     * Labels sit right-aligned in column 0 and inputs in column 1: URL in row 0, protocol in row
     * 2, id in 3, password in 4, host panel in 5, port in 6, directory with Browse in column 2 of
     * row 7, and the debug clear URL in row 8. The URL field and host panel span to the last
     * column.
     */
    public JPanel getcontentPanel() {
        if (contentPanel == null) {
            try {
                GridBagConstraints constraintsUrlLabel = new GridBagConstraints();
                GridBagConstraints constraintsUrlField = new GridBagConstraints();
                GridBagConstraints constraintsProtocolLabel = new GridBagConstraints();
                GridBagConstraints constraintsProtocoldCombo = new GridBagConstraints();

                GridBagConstraints constraintsidLabel = new GridBagConstraints();
                GridBagConstraints constraintsidField = new GridBagConstraints();
                GridBagConstraints constraintspasswordLabel = new GridBagConstraints();
                GridBagConstraints constraintspasswordField = new GridBagConstraints();
                GridBagConstraints constraintsHostLabel = new GridBagConstraints();
                GridBagConstraints constraintsHostField = new GridBagConstraints();
                GridBagConstraints constraintsPortLabel = new GridBagConstraints();
                GridBagConstraints constraintsPortField = new GridBagConstraints();
                GridBagConstraints constraintsDirectoryLabel = new GridBagConstraints();
                GridBagConstraints constraintsDirectoryField = new GridBagConstraints();
                GridBagConstraints constraintsBrowseButton = new GridBagConstraints();

                contentPanel = new JPanel();
                contentPanel.setName("contentPanel");
                contentPanel.setLayout(new GridBagLayout());

                // Set constraints to Grid Bag
                constraintsUrlLabel.gridx = 0;
                constraintsUrlLabel.gridy = 0;
                constraintsUrlLabel.gridwidth = 1;
                constraintsUrlLabel.gridheight = 1;
                constraintsUrlLabel.fill = GridBagConstraints.HORIZONTAL;
                constraintsUrlLabel.anchor = GridBagConstraints.NORTHEAST;

                constraintsUrlLabel.weightx = 0.0;
                constraintsUrlLabel.weighty = 0.0;
                contentPanel.add(getUrlLabel(), constraintsUrlLabel);

                // Set constraints to Grid Bag
                constraintsUrlField.gridx = 1;
                constraintsUrlField.gridy = 0;
                constraintsUrlField.gridwidth = GridBagConstraints.REMAINDER;
                constraintsUrlField.gridheight = 1;
                constraintsUrlField.fill = GridBagConstraints.HORIZONTAL;
                constraintsUrlField.anchor = GridBagConstraints.NORTHWEST;
                constraintsUrlField.weightx = 1.0;
                constraintsUrlField.weighty = 0.0;
                constraintsUrlField.insets = new Insets(0, 4, 0, 0);
                contentPanel.add(getUrlField(), constraintsUrlField);

                // Set constraints to Grid Bag
                constraintsProtocolLabel.gridx = 0;
                constraintsProtocolLabel.gridy = 2;
                constraintsProtocolLabel.gridwidth = 1;
                constraintsProtocolLabel.gridheight = 1;
                constraintsProtocolLabel.fill = GridBagConstraints.NONE;
                constraintsProtocolLabel.anchor = GridBagConstraints.NORTHEAST;
                constraintsProtocolLabel.weightx = 0.0;
                constraintsProtocolLabel.weighty = 0.0;
                constraintsProtocolLabel.insets = new Insets(14, 0, 0, 0);
                contentPanel.add(getProtocolLabel(),
                        constraintsProtocolLabel);

                // Set constraints to Grid Bag
                constraintsProtocoldCombo.gridx = 1;
                constraintsProtocoldCombo.gridy = 2;
                constraintsProtocoldCombo.gridwidth = 1;
                constraintsProtocoldCombo.gridheight = 1;
                constraintsProtocoldCombo.anchor = GridBagConstraints.NORTHWEST;
                constraintsProtocoldCombo.weightx = 0.0;
                constraintsProtocoldCombo.weighty = 0.0;
                constraintsProtocoldCombo.insets = new Insets(14, 4, 0, 0);
                contentPanel.add(getProtocolCombo(),
                        constraintsProtocoldCombo);

                // Set constraints to Grid Bag
                constraintsidLabel.gridx = 0;
                constraintsidLabel.gridy = 3;
                constraintsidLabel.gridwidth = 1;
                constraintsidLabel.gridheight = 1;
                constraintsidLabel.fill = GridBagConstraints.NONE;
                constraintsidLabel.anchor = GridBagConstraints.NORTHEAST;

                constraintsidLabel.weightx = 0.0;
                constraintsidLabel.weighty = 0.0;
                constraintsidLabel.insets = new Insets(4, 0, 0, 0);
                contentPanel.add(getidLabel(), constraintsidLabel);

                // Set constraints to Grid Bag
                constraintsidField.gridx = 1;
                constraintsidField.gridy = 3;
                constraintsidField.gridwidth = 1;
                constraintsidField.gridheight = 1;
                constraintsidField.anchor = GridBagConstraints.NORTHWEST;

                constraintsidField.weightx = 0.0;
                constraintsidField.weighty = 0.0;
                constraintsidField.insets = new Insets(4, 4, 0, 0);
                contentPanel.add(getIdCombo(), constraintsidField);

                // Set constraints to Grid Bag
                constraintspasswordLabel.gridx = 0;
                constraintspasswordLabel.gridy = 4;
                constraintspasswordLabel.gridwidth = 1;
                constraintspasswordLabel.gridheight = 1;
                constraintspasswordLabel.fill = GridBagConstraints.NONE;
                constraintspasswordLabel.anchor = GridBagConstraints.NORTHEAST;

                constraintspasswordLabel.weightx = 0.0;
                constraintspasswordLabel.weighty = 0.0;
                constraintspasswordLabel.insets = new Insets(4, 0, 0, 0);
                contentPanel.add(getpasswordLabel(),
                        constraintspasswordLabel);

                // Set constraints to Grid Bag
                constraintspasswordField.gridx = 1;
                constraintspasswordField.gridy = 4;
                constraintspasswordField.gridwidth = 1;
                constraintspasswordField.gridheight = 1;
                constraintspasswordField.anchor = GridBagConstraints.NORTHWEST;
                constraintspasswordField.weightx = 0.0;
                constraintspasswordField.weighty = 0.0;
                constraintspasswordField.insets = new Insets(4, 4, 0, 0);
                contentPanel.add(getpasswordField(),
                        constraintspasswordField);

                // Set constraints to Grid Bag
                constraintsHostLabel.gridx = 0;
                constraintsHostLabel.gridy = 5;
                constraintsHostLabel.gridwidth = 1;
                constraintsHostLabel.gridheight = 1;
                constraintsHostLabel.fill = GridBagConstraints.NONE;
                constraintsHostLabel.anchor = GridBagConstraints.NORTHEAST;

                constraintsHostLabel.weightx = 0.0;
                constraintsHostLabel.weighty = 0.0;
                constraintsHostLabel.insets = new Insets(4, 0, 0, 0);
                contentPanel.add(getHostLabel(), constraintsHostLabel);

                // Set constraints to Grid Bag
                constraintsHostField.gridx = 1;
                constraintsHostField.gridy = 5;
                constraintsHostField.gridwidth = GridBagConstraints.REMAINDER;
                constraintsHostField.gridheight = 1;
                constraintsHostField.anchor = GridBagConstraints.NORTHWEST;
                constraintsHostField.weightx = 1.0;
                constraintsHostField.weighty = 0.0;
                constraintsHostField.insets = new Insets(4, 4, 0, 0);
                contentPanel.add(getHostPanel(), constraintsHostField);

                // Set constraints to Grid Bag
                constraintsPortLabel.gridx = 0;
                constraintsPortLabel.gridy = 6;
                constraintsPortLabel.gridwidth = 1;
                constraintsPortLabel.gridheight = 1;
                constraintsPortLabel.fill = GridBagConstraints.NONE;
                constraintsPortLabel.anchor = GridBagConstraints.NORTHEAST;

                constraintsPortLabel.weightx = 0.0;
                constraintsPortLabel.weighty = 0.0;
                constraintsPortLabel.insets = new Insets(4, 0, 0, 0);
                contentPanel.add(getPortLabel(), constraintsPortLabel);

                // Set constraints to Grid Bag
                constraintsPortField.gridx = 1;
                constraintsPortField.gridy = 6;
                constraintsPortField.gridwidth = 1;
                constraintsPortField.gridheight = 1;
                constraintsPortField.anchor = GridBagConstraints.NORTHWEST;
                constraintsPortField.weightx = 0.0;
                constraintsPortField.weighty = 0.0;
                constraintsPortField.insets = new Insets(4, 4, 0, 0);
                contentPanel.add(getPortCombo(), constraintsPortField);

                // Set constraints to Grid Bag
                constraintsDirectoryLabel.gridx = 0;
                constraintsDirectoryLabel.gridy = 7;
                constraintsDirectoryLabel.gridwidth = 1;
                constraintsDirectoryLabel.gridheight = 1;
                constraintsDirectoryLabel.fill = GridBagConstraints.NONE;
                constraintsDirectoryLabel.anchor = GridBagConstraints.NORTHEAST;
                constraintsDirectoryLabel.weightx = 0.0;
                constraintsDirectoryLabel.weighty = 0.0;
                constraintsDirectoryLabel.insets = new Insets(4, 0, 0, 0);
                contentPanel.add(getDirectoryLabel(),
                        constraintsDirectoryLabel);

                // Set constraints to Grid Bag
                constraintsDirectoryField.gridx = 1;
                constraintsDirectoryField.gridy = 7;
                constraintsDirectoryField.gridwidth = 1;
                constraintsDirectoryField.gridheight = 1;
                constraintsDirectoryField.fill = GridBagConstraints.HORIZONTAL;
                constraintsDirectoryField.anchor = GridBagConstraints.NORTHWEST;
                constraintsDirectoryField.weightx = 1.0;
                constraintsDirectoryField.weighty = 0.0;
                constraintsDirectoryField.insets = new Insets(4, 4, 0, 0);
                contentPanel.add(getDirectoryCombo(),
                        constraintsDirectoryField);

                // Set constraints to Grid Bag
                constraintsBrowseButton.gridx = 2;
                constraintsBrowseButton.gridy = 7;
                constraintsBrowseButton.gridwidth = 1;
                constraintsBrowseButton.gridheight = 1;
                constraintsBrowseButton.fill = GridBagConstraints.NONE;
                constraintsBrowseButton.anchor = GridBagConstraints.NORTHWEST;
                constraintsBrowseButton.weightx = 0.0;
                constraintsBrowseButton.weighty = 0.0;
                constraintsBrowseButton.insets = new Insets(4, 4, 0, 0);
                contentPanel.add(getBrowseButton(), constraintsBrowseButton);

                // Built even outside debug mode because updateUrlFields always sets its text.
                getClearUrlField();
                if (debug) { // shown in debug mode only
                    GridBagConstraints constraintsclearUrl = new GridBagConstraints();
                    // Set constraints to Grid Bag on debug only
                    constraintsclearUrl.gridx = 1;
                    constraintsclearUrl.gridy = 8;
                    constraintsclearUrl.gridwidth = GridBagConstraints.REMAINDER;
                    constraintsclearUrl.gridheight = 1;
                    constraintsclearUrl.anchor = GridBagConstraints.NORTHWEST;
                    constraintsclearUrl.fill = GridBagConstraints.HORIZONTAL;
                    constraintsclearUrl.insets = new Insets(4, 4, 0, 0);
                    constraintsclearUrl.weightx = 1.0;
                    constraintsclearUrl.weighty = 0.0;
                    contentPanel.add(getClearUrlField(), constraintsclearUrl);
                }

            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return contentPanel;
    }

    /** User Accessible methods **/

    public boolean getAccepted() {
        // Only meaningful after the dialog has been hidden by close.
        return accepted;
    }

    /**
     * Method getUrl.
     * 
     * @return URLModel
     */
    public URLModel getUrl() {
        // The live model, not a copy; null after a cancel or cleanup.
        return url;
    }

    /**
     * Rebuilds the id, host, port and directory combos from the history: defaults first, then each
     * non-empty value not already present, up to HISTORY_SIZE per combo. For example, with default
     * port 21 and history ports 21, 21 and 2002, the port combo holds 21 and 2002. The first
     * entry's password goes into the field, and its protocol, host, port, id and directory are
     * selected. An empty array leaves only the defaults.
     */
    public void setHistoricalData(URLModel url_history[]) {
        Vector id_v = new Vector(10);
        Vector host_v = new Vector(10);
        Vector port_v = new Vector(10);
        Vector directory_v = new Vector(10);
        String id = null;
        String host = null;
        String port = null;
        String directory = null;

        // Each clear and add fires comboChanged through the attached listener; the updateUrlFields
        // at the end syncs the model with the final state.
        getIdCombo().removeAllItems();
        getHostCombo().removeAllItems();
        getPortCombo().removeAllItems();
        getDirectoryCombo().removeAllItems();

        // Seeding port_v with the defaults keeps a history port equal to a default from being
        // listed twice.
        port_v.addAll(setDefaultPort());

        host = setDefaultHost();
        if (host != null) {
            host_v.addElement(host);

        }

        // Only the first, most recent entry supplies a password; the others' passwords are
        // ignored.
        if (url_history.length > 0) {
            getpasswordField().setText(url_history[0].getPassword());
        }

        for (int idx = 0; idx < url_history.length; idx++) {
            URLModel url;

            url = url_history[idx];

            id = url.getId();
            if (id != null && !id.equals("") && !id_v.contains(id))
                if (id_v.size() < HISTORY_SIZE) {
                    id_v.add(id);
                    idCombo.addItem(id);
                }

            host = url.getHost();
            if (host != null && !host.equals("") && !host_v.contains(host))
                if (host_v.size() < HISTORY_SIZE) {
                    host_v.add(host);
                    hostCombo.addItem(host);
                }

            port = url.getPort();
            if (port != null && !port.equals("") && !port_v.contains(port))
                if (port_v.size() < HISTORY_SIZE) {
                    port_v.add(port);
                    portCombo.addItem(port);
                }

            directory = url.getDirectory();
            if (directory != null && !directory.equals("")
                    && !directory_v.contains(directory))
                if (directory_v.size() < HISTORY_SIZE) {
                    directory_v.add(directory);
                    directoryCombo.addItem(directory);
                }
        }

        // Selects the first item of each filled combo; the block below then overrides these with
        // the first history entry when there is one.
        if (id_v.size() > 0)
            idCombo.setSelectedIndex(0);
        if (port_v.size() > 0)
            portCombo.setSelectedIndex(0);
        if (directory_v.size() > 0)
            directoryCombo.setSelectedIndex(0);
        if (host_v.size() > 0)
            hostCombo.setSelectedIndex(0);

        // The protocol is restored before the port and id because selecting it can switch the port
        // to a default and fill the id with the user name; setting them afterwards lets the
        // history values win.
        if (url_history.length > 0) {
            setProtocolCombo(url_history[0]);
            getHostCombo().setSelectedItem(url_history[0].getHost());
            getPortCombo().setSelectedItem(url_history[0].getPort());
            getIdCombo().setSelectedItem(url_history[0].getId());
            getDirectoryCombo().setSelectedItem(
                    url_history[0].getDirectory());
        }
        // Drop the file protocol directories from the history
        getDirectoryCombo().removeItem("/");
        getDirectoryCombo().removeItem("///usb1");
        getDirectoryCombo().removeItem("///usb2");

        // Brings the model and URL fields in line with the restored selections.
        updateUrlFields();

        return;
    }

    /**
     * Uses the field directly, relying on the constructor having built the help button through the
     * control panel.
     */
    public void addHelpButtonListener(ActionListener listener) {
        helpButton.addActionListener(listener);
    }

    public void removeHelpButtonListener(ActionListener listener) {
        helpButton.removeActionListener(listener);
    }

    /**
     * Selects the history entry's protocol when it is ftp, file or sftp and leaves the selection
     * alone for any other value. On this non-editable combo, a protocol absent from the list, such
     * as sftp before setProtocols adds it, is not selected.
     */
    private void setProtocolCombo(URLModel url) {
        // put the protocol back the way it was.
        String protocol = url.getProtocol();
        
        if (FTP.equals(protocol)) {
            getProtocolCombo().setSelectedItem("ftp");
        } else if (FILE.equals(protocol)) {
            getProtocolCombo().setSelectedItem(FILE);
        } else if (SFTP.equals(protocol)) {
            getProtocolCombo().setSelectedItem(SFTP);
        }
    }

    /**
     * Every insertion, including setText and paste, passes through insertString, so the directory
     * editor never holds a backslash; for example \loadbuild\deeper\rel02 is stored as
     * /loadbuild/deeper/rel02.
     */
    private class DirectoryDocument extends PlainDocument {

        public DirectoryDocument() {
            super();
        }

        /**
         * Insert a string of content. Any '\' in the string are
         * automatically converted to '/'.
         * 
         * @param offs
         *            the starting offset of >= 0
         * @param str
         *            the string to insert; does nothing with null/empty
         *            strings
         * @param a
         *            the attributes for the inserted content
         * @exception BadLocationException
         *                the given insert position is not a valid position
         *                within the document
         */
        public void insertString(int offs, String str, AttributeSet a)
                throws BadLocationException {

            String mangledStr = null;

            if (str != null) {
                // A null string passes to PlainDocument unchanged.
                mangledStr = str.replace('\\', '/');
            }

            super.insertString(offs, mangledStr, a);
        }
    }

    /**
     * Main method
     * 
     * @param args
     *            String[]
     */
    public static void main(String[] args) {
        // Standalone harness: uses the Metal look and feel, builds a dialog with no parent frame
        // and three protocols, loads sample history and shows it; closing the window exits the JVM
        // after the dialog's own windowClosing has run close(false).
        try {
            System.out.println("asdfasa ");
            UIManager
                    .setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
            
            URLDialog dialog = new URLDialog(null, true);
            dialog.setProtocols(new String[] { "ftp", FILE, SFTP });
            dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            dialog.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    System.out.println(e);
                    System.exit(0);
                }
            });
            URLModel[] testHistory = generateTestHistory();
            dialog.setHistoricalData(testHistory);
            dialog.setVisible(true);

        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of JDialog");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Method populateIDCombo.
     */
    public void populateIDCombo() {
        // Selects the user.name system property as the user id; on the editable id combo this
        // works even when that name is not in the list.
        getIdCombo().setSelectedItem(System.getProperty("user.name"));
    }

    /**
     * Four ftp entries; two share a user id, so the id combo ends with three, and one uses port
     * 2002 so the port combo shows it beside 21. The backslash directory exercises
     * DirectoryDocument, and the empty directory is skipped by setHistoricalData.
     */
    private static URLModel[] generateTestHistory() {
        URLModel url1 = new URLModel();
        URLModel url2 = new URLModel();
        URLModel url3 = new URLModel();
        URLModel url4 = new URLModel();
        url1.setProtocol("ftp");
        url1.setId("moe");
        url1.setHost("buildhost.example");
        url1.setPort("21");
        url1.setDirectory("loadbuild/rel01");
        url2.setProtocol("ftp");
        url2.setId("larry");
        url2.setHost("203.0.113.98");
        url2.setPort("21");
        url2.setDirectory("\\loadbuild\\deeper\\rel02");
        url3.setProtocol("ftp");
        url3.setId("joe");
        url3.setHost("devhost.example");
        url3.setPort("21");
        url3.setDirectory("rel03");    
        url4.setProtocol("ftp");
        url4.setId("joe");
        url4.setHost("localhost");
        url4.setPort("2002");
        url4.setDirectory("");
        URLModel[] urls = { url1, url2, url3, url4 };
        return urls;
    }
}
