/*
 * Shows a modal dialog in which the user picks or types a host, then turns that choice into a URL
 * model with an HTTP or HTTPS protocol. The host combo box starts with a sample address followed
 * by the host list kept in application preferences. The OK handler writes the chosen host back to
 * that list, and drops the last listed host when a new one is typed and more than ten items are
 * present. The constructor builds the widgets lazily through the getters, attaches one shared
 * action listener and one key listener, and packs the dialog. The caller then shows it, which
 * blocks until close hides it, and reads getAccepted and getUrl.
 */
package com.jalnovel.optical.viking.slat;

import com.jalnovel.common.preferences.AppPrefListData;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.common.widgets.url.VerboseComboBoxEditor;
import com.jalnovel.optical.viking.securehttp.SecureHttpModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import java.awt.event.WindowListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * Modal host-entry dialog whose title and label text come from the inherited slatBundle; its
 * result stays readable after it is hidden, until cleanup drops the URL model.
 */
final class SlatLaunchDialog extends JBusyDialog implements SlatResource
{
    /**
     * Topic key passed to HelpSystem when Help is clicked or F1 is released.
     */
    private static final String HELP_TAG = "sm.ome.r1_5.nodalslatlaunch.dialog";
    // content pane
    private boolean accepted = false;
    /**
     * Built in initialize. On OK, close fills it with the protocol and host; on cancel or window
     * close, close sets it to null, so getUrl returns null for a cancelled dialog.
     */
    private URLModel urlModel = null;
    private JPanel contentPane = null;
    // top panel
    private JPanel    contentPanel   = null;
    private JPanel    controlPanel   = null;
    private JPanel    hostPanel   = null;
    private JLabel    hostLabel   = null;
    private JComboBox hostCombo   = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private JButton helpButton = null;
    /**
     * The action and key listener instances are kept in fields so the same objects can be handed
     * to the remove calls in cleanup.
     */
    private WindowListener  slatWindowListener  = new SlatWindowListener();;
    private ActionListener  slatActionListener  = new SlatActionListener();;
    private KeyListener     slatKeyListener     = new SlatKeyListener();;
    /**
     * Read only in close: HTTPS gives the "https" protocol, and any other value gives "http". It
     * stays HTTP with the no-argument constructor.
     */
    private SecureHttpModel.RequestType requestType    = SecureHttpModel.RequestType.HTTP;
    /**
     * With the sample entry at index 0, the list shows up to MAX_HOSTS + 1 rows. The OK handler
     * prunes the last listed host when a new host is typed while more than this many items exist.
     */
    private static final int MAX_HOSTS        = 10;
    private static final String HTTP_URL_STRING        = "http";
    private static final String HTTPS_URL_STRING        = "https";
    /**
     * Preference list key under which the host history is read in getHostCombo and updated by the
     * OK handler.
     */
    private AppPrefListData slatAppPrefListData = new AppPrefListData("OMESLAT", "HostList");

    /**
     * Builds a modal dialog owned by the active frame, with the request type left at HTTP. An
     * exception from initialize is only printed, and the partly built dialog is still returned.
     */
    @Deprecated
    public SlatLaunchDialog()
    {
        super(WidgetUtilities.getActiveFrame(),  slatBundle.getStringSafely("SLAT.dialog.title"), true);
        try
        {
            initialize();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same as the no-argument form, but stores the given type for close to read. The type is
     * assigned after initialize, so if initialize throws, the type stays HTTP.
     */
    public SlatLaunchDialog(SecureHttpModel.RequestType type)
    {
        super(WidgetUtilities.getActiveFrame(),  slatBundle.getStringSafely("SLAT.dialog.title"), true);
        try
        {
            initialize();
            requestType = type;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Detaches the shared action listener from the combo and the three buttons, and the key
     * listener from every leaf component. It then empties the combo and drops both the combo and
     * the URL model, so getUrl returns null afterwards.
     */
    public void cleanup()
    {
        // Remove listeners and objects
        hostCombo.removeActionListener(slatActionListener);
        okButton.removeActionListener(slatActionListener);
        cancelButton.removeActionListener(slatActionListener);
        helpButton.removeActionListener(slatActionListener);
        removeKeyListener(this, slatKeyListener);
        removeWindowListener(slatWindowListener);

        if (hostCombo != null)
        {
            hostCombo.removeAllItems();
        }
        hostCombo = null;
        urlModel = null;
    }

    /**
     * Records whether the user accepted. On accept, it builds the URL from the requestType
     * protocol and the current host text, and leaves the other four fields empty: an HTTPS dialog
     * with host "hostA" gives setFields("https", "", "", "hostA", "", ""). Hiding the dialog ends
     * its modal show, so the caller's setVisible(true) returns.
     */
    protected void close(boolean accepted)
    {
        // Store values
        this.accepted = accepted;
        if (accepted)
        {
            String protocol;
            if ( requestType.equals(SecureHttpModel.RequestType.HTTPS))
            {
                protocol = HTTPS_URL_STRING;
            }
            else
            {
                protocol = HTTP_URL_STRING;
            }
            urlModel.setFields(protocol,
                    "",
                    "",
                    getHostValue(),
                    "",
                    "");
        }
        else
            urlModel = null;
        setVisible(false);
    }

    /**
     * Retrieves the hostvalue.
     * 
     * @return the hostvalue.
     */
    private String getHostValue()
    {
        // In an editable combo the selected item may be typed text that is not in the list. A null
        // selection is mapped to the empty string, so comboChanged can compare the result with "".
        String hostEntry = (String) hostCombo.getSelectedItem();
        if (hostEntry == null)
            hostEntry = "";
        return hostEntry;
    }

    /**
     * Every lazy getter calls this. It prints the throwable and lets construction go on with
     * whatever widgets were already built.
     */
    private void handleException(Throwable exception)
    {
        System.err.println(exception);
    }

    // Initialization

    /**
     * Ititializes the gui.
     */
    private void initialize()
    {
        // The model is created before any widget so that close always has one to fill.
        // setContentPane below triggers the lazy getters, which must run before the listeners are
        // attached, because hostCombo and the buttons are only created there.
        urlModel = new URLModel();

        // Set name
        setName("URLDialog");

        // Set frame properties
        setResizable(true);
        setModal(true);
        setContentPane(getcontentPane());
        setTitle( slatBundle.getStringSafely("SLAT.dialog.title"));

        // Add listeners
        addWindowListener(new SlatWindowListener());
        // Passing the dialog itself walks from its root pane down to every leaf component, so key
        // events in the combo editor or a button reach the shared key listener.
        addKeyListener(this, slatKeyListener);
        hostCombo.addActionListener(slatActionListener);
        okButton.addActionListener(slatActionListener);
        cancelButton.addActionListener(slatActionListener);
        helpButton.addActionListener(slatActionListener);

        // Pack frame
        pack();
    }

    /**
     * This method is used to recursively search for java.awt.Component in the contentpane
     * 
     * @param thePanel
     *            container for Components
     * @return array of Components
     */
    public static Component[] getPanelComponentList(Container thePanel)
    {
        // Flattens a container. JPanel, JRootPane and JLayeredPane children are descended into and
        // replaced by their own leaves, while any other component, including a JComboBox, is kept
        // whole. Leaves keep the order of getComponents at each level, and an empty container
        // gives an empty array.
        Component[] com1;
        Vector panelComponent = new Vector();
        com1 = thePanel.getComponents();
        for (int i = 0; i < com1.length; i++)
            if ((com1[i] instanceof JPanel) || (com1[i] instanceof JRootPane)
                    || (com1[i] instanceof JLayeredPane))
            {
                Component[] subCom = getPanelComponentList((Container) com1[i]);
                for (int j = 0; j < subCom.length; j++)
                    panelComponent.addElement(subCom[j]);
            }
            else if (com1[i] instanceof Component)
                panelComponent.addElement(com1[i]);
        Component[] allCom = new Component[panelComponent.size()];
        allCom = (Component[]) panelComponent.toArray(allCom);
        return allCom;
    }

    /**
     * This method is used to add a key listener on the contentpane and contents.
     * 
     * @param theContainer
     *            conatiner for components to add keyListener
     * @param oListener
     *            key listener
     */
    public static void addKeyListener(Container theContainer, KeyListener oListener)
    {
        // A JComboBox is not descended into, so the listener goes on its editor component, which
        // is where keys typed into an editable combo arrive. Other leaves get the listener
        // directly, and the panels themselves get none.
        Component[] theComps = getPanelComponentList(theContainer);
        for (int idx = 0; idx < theComps.length; idx++)
            if (theComps[idx] instanceof JComboBox)
                ((JComboBox) theComps[idx]).getEditor().getEditorComponent().addKeyListener(
                        oListener);
            else
                theComps[idx].addKeyListener(oListener);
    }

    /**
     * This method is used to remove a key listener on the contentpane and contents.
     * 
     * @param theContainer
     *            conatiner for components to remove keyListener
     * @param oListener
     *            key listener
     */
    public static void removeKeyListener(Container theContainer, KeyListener oListener)
    {
        // Mirrors addKeyListener. The listener comes off the combo's current editor component,
        // which is the same one it was added to as long as the editor has not been replaced.
        Component[] theComps = getPanelComponentList(theContainer);
        for (int idx = 0; idx < theComps.length; idx++)
            if (theComps[idx] instanceof JComboBox)
                ((JComboBox) theComps[idx]).getEditor().getEditorComponent().removeKeyListener(
                        oListener);
            else
                theComps[idx].removeKeyListener(oListener);
    }

    /**
     * Centers the dialog over its parent each time it is shown, before the modal show blocks. The
     * parent is cast to Window for the centering call.
     */
    public void setVisible(boolean visible)
    {
        if (visible)
        {
            if (getParent() != null)
            {
                WidgetUtilities.center((Window) getParent(), this);
            }
        }
        super.setVisible(visible);
    }

    /**
     * This method is called when a combobox is changed.
     * 
     * @param combo
     */
    private void comboChanged(JComboBox combo)
    {
        // Reacts only to the host combo. OK is enabled exactly when the host text read at the last
        // combo action is non-empty, and the Enter handling checks the same enabled state.
        if (getHostCombo().equals(combo))
        {
            String hostEntry = getHostValue();
            getOKButton().setEnabled(!"".equals(hostEntry));
            validate();
        }
    }

    /**
     * Return the controlPanel property value.
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getcontrolPanel()
    {
        // Lays out the three buttons centered in one row with a 4-pixel vertical gap, then passes
        // them to matchWidth together. matchWidth sees only the buttons already added, so all
        // three getters must have run before it.
        if (controlPanel == null)
        {
            try
            {
                controlPanel = new JPanel();
                controlPanel.setName("controlPanel");
                FlowLayout controlPanelFlowLayout = null;
                controlPanelFlowLayout = new FlowLayout();
                controlPanelFlowLayout.setAlignment(1);
                controlPanelFlowLayout.setVgap(4);
                controlPanel.setLayout(controlPanelFlowLayout);

                controlPanel.add(getOKButton(), getOKButton().getName());
                controlPanel.add(getCancelButton(), getCancelButton().getName());
                controlPanel.add(getHelpButton(), getHelpButton().getName());

                Component[] buttons = controlPanel.getComponents();
                WidgetUtilities.matchWidth(buttons, 65, 21);
            }
            catch (Throwable Exc)
            {
                handleException(Exc);
            }
        }
        return controlPanel;
    }

    /**
     * Return the hostLabel property value.
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getHostLabel()
    {
        if (hostLabel == null)
        {
            try
            {
                hostLabel = new JLabel();
                hostLabel.setName("hostLabel");
                // Right alignment puts the label text against the combo in the next grid column.
                hostLabel.setHorizontalAlignment(SwingUtilities.RIGHT);
                hostLabel.setText( slatBundle.getStringSafely("SLAT.dialog.hostlabel"));
            }
            catch (Throwable Exc)
            {

                handleException(Exc);
            }

        }
        return hostLabel;
    }

    /**
     * Return the hostPanel property value.
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getHostPanel()
    {
        if (hostPanel == null)
        {
            try
            {
                // Wraps the combo in its own grid cell with no fill and zero weight, so the combo
                // keeps its preferred size at the top left instead of stretching with the dialog.
                GridBagConstraints constraintsHostField = new GridBagConstraints();
                hostPanel = new JPanel();
                hostPanel.setName("hostPane");
                hostPanel.setLayout(new GridBagLayout());
                constraintsHostField.gridx = 0;
                constraintsHostField.gridy = 0;
                constraintsHostField.gridwidth = 1;
                constraintsHostField.gridheight = 1;
                constraintsHostField.anchor = GridBagConstraints.NORTHWEST;
                constraintsHostField.weightx = 0.0;
                constraintsHostField.weighty = 0.0;
                constraintsHostField.insets = new Insets(0, 0, 0, 0);
                hostPanel.add(getHostCombo(), constraintsHostField);
            }
            catch (Throwable Exc)
            {
                handleException(Exc);
            }
        }
        return hostPanel;
    }

    /**
     * Return the hostCombo property value.
     * 
     * @return javax.swing.JComboBox
     */
    private JComboBox getHostCombo()
    {
        if (hostCombo == null)
        {
            try
            {
                // Index 0 is always the sample address. Hosts from preferences follow in the
                // collection's iteration order, and a missing preference service or list leaves
                // only the sample.
                hostCombo = new JComboBox();
                hostCombo.setName("hostCombo");
                hostCombo.setPreferredSize(new Dimension(166, 19));
                // Add an IP address as a sample
                hostCombo.addItem("10.0.0.1");

                // Retrieve IPs from preferences
                ApplicationPreferencesI pref = Context.getPreferencesServices();
                if (pref!=null)
                {
                    Collection hostCollection = null;
                    hostCollection = pref.getList(slatAppPrefListData);

                    // Add IPs from preferences
                    if (hostCollection != null)
                    {
                        Iterator iterator = hostCollection.iterator();
                        while (iterator.hasNext())
                        {
                            Object host = iterator.next();
                            hostCombo.addItem(host);
                        }
                    }
                }

                // Selecting index 0 makes the dialog open with the sample host filled in. No
                // action listener is attached yet, so this fires no comboChanged.
                hostCombo.setSelectedIndex(0);
                hostCombo.setMaximumRowCount(MAX_HOSTS + 1);
                hostCombo.setEditable(true);
                hostCombo.setMinimumSize(new Dimension(116, 19));
                // The editor is replaced before initialize attaches the key listener, so the
                // listener lands on this editor's component.
                hostCombo.setEditor(new VerboseComboBoxEditor());
            }
            catch (Throwable Exc)
            {
                handleException(Exc);
            }
        }
        return hostCombo;
    }

    /**
     * Return the OKButton property value.
     * 
     * @return javax.swing.JButton
     */
    private JButton getOKButton()
    {
        if (okButton == null)
        {
            try
            {
                okButton = new JButton();
                okButton.setName("okButton");
                // Its enabled state is set by comboChanged and checked before Enter clicks it.
                okButton.setText(WidgetConstantsI.OK);
            }
            catch (Throwable Exc)
            {
                handleException(Exc);
            }
        }
        return okButton;
    }

    /**
     * Return the CancelButton property value.
     * 
     * @return javax.swing.JButton
     */
    private JButton getCancelButton()
    {
        if (cancelButton == null)
        {
            try
            {
                cancelButton = new JButton();
                cancelButton.setName("cancelButton");
                cancelButton.setText(WidgetConstantsI.CANCEL);
            }
            catch (Throwable Exc)
            {
                handleException(Exc);
            }

        }
        return cancelButton;
    }

    /**
     * Return the HelpButton property value.
     * 
     * @return javax.swing.JButton
     */
    private JButton getHelpButton()
    {
        if (helpButton == null)
        {
            try
            {
                helpButton = new JButton();
                helpButton.setName("helpButton");
                helpButton.setText(WidgetConstantsI.HELP);
            }
            catch (Throwable Exc)
            {
                handleException(Exc);
            }
        }
        return helpButton;
    }

    /**
     * Return the contentPane property value.
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getcontentPane()
    {
        if (contentPane == null)
        {
            try
            {
                // Two rows in one grid column. The host row on top takes all spare space in both
                // directions, and the button row below stretches only horizontally, with 12 pixels
                // above it and 10 below.
                GridBagConstraints constraintsContentPanel = new GridBagConstraints();
                GridBagConstraints constraintsControlPanel = new GridBagConstraints();
                contentPane = new JPanel();
                contentPane.setName("contentPane");
                contentPane.setLayout(new GridBagLayout());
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
            }
            catch (Throwable Exc)
            {
                handleException(Exc);
            }
        }
        return contentPane;
    }

    /**
     * Return the contentPanel property value.
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getcontentPanel()
    {
        if (contentPanel == null)
        {
            try
            {
                // Label in column 0 and host panel in column 1 of one row. Only the host column
                // has horizontal weight, so widening the dialog grows that column. Because this is
                // the only row in use, the row index 5 gives the same layout as 0.
                GridBagConstraints constraintsHostLabel = new GridBagConstraints();
                GridBagConstraints constraintsHostField = new GridBagConstraints();
                contentPanel = new JPanel();
                contentPanel.setName("contentPanel");
                contentPanel.setLayout(new GridBagLayout());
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
                constraintsHostField.gridx = 1;
                constraintsHostField.gridy = 5;
                constraintsHostField.gridwidth = GridBagConstraints.REMAINDER;
                constraintsHostField.gridheight = 1;
                constraintsHostField.anchor = GridBagConstraints.NORTHWEST;
                constraintsHostField.weightx = 1.0;
                constraintsHostField.weighty = 0.0;
                constraintsHostField.insets = new Insets(4, 4, 0, 0);
                contentPanel.add(getHostPanel(), constraintsHostField);
            }
            catch (Throwable Exc)
            {
                handleException(Exc);
            }

        }
        return contentPanel;
    }

    /**
     * False until OK is pressed, and false again after a cancel or window close.
     */
    public boolean getAccepted()
    {
        return accepted;
    }

    /**
     * Holds the filled model after OK, and null after cancel, window close or cleanup.
     */
    public URLModel getUrl()
    {
        return urlModel;
    }

    /**
     * One listener serves the combo and the three buttons, and dispatches on the event source by
     * identity.
     */
    private class SlatActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            if (event == null)
            {
                return;
            }

            Object source = event.getSource();
            if (source == null)
            {
                return;
            }
            if (source == okButton)
            {
                // save the value

                ApplicationPreferencesI pref = Context.getPreferencesServices();
                if (pref!=null)
                {              
                    // The value stored in preferences is the trimmed text of the current item.
                    // close reads the host separately through getHostValue.
                    String selectedItem = hostCombo.getSelectedItem().toString().trim();

                    // A typed host that is not in the list reports index -1. With the sample plus
                    // ten stored hosts, itemCount is 11, which is above MAX_HOSTS, so the host at
                    // index 10 is removed from preferences before the new one is added. The
                    // combo's own item list is not changed here.
                    final int selectedIndex = hostCombo.getSelectedIndex();
                    if (selectedIndex == -1) // new item
                    {
                        // more than MAX_HOSTS items: remove the last one
                        int itemCount = hostCombo.getItemCount();
                        if (itemCount > MAX_HOSTS)
                        {
                            String lastItem = hostCombo.getItemAt(itemCount - 1).toString();
                            pref.removeListValue(slatAppPrefListData, lastItem);
                        }
                        pref.addListValue(slatAppPrefListData,selectedItem);
                    }

                    else if (selectedIndex > 1) //already is a list but not default
                    {
                        // Picking index 0 (the sample) or index 1 stores nothing. A host at index
                        // 2 or beyond is removed from the preference list and then added again.
                        pref.removeListValue(slatAppPrefListData,selectedItem);
                        pref.addListValue(slatAppPrefListData,selectedItem);
                    }
                }
                // close
                close(true);
            }
            else if (source == cancelButton)
            {
                close(false);
            }
            else if (source == helpButton)
            {
                // Help leaves the dialog open, and F1 reaches this branch too.
                HelpSystem.showHelpFor(HELP_TAG,SlatLaunchDialog.this);
            }
            else if (source == hostCombo)
            {
                // Fires when a list item is chosen or an edit is committed, which keeps the OK
                // button state in step with the host text.
                comboChanged(hostCombo);
            }
        }
    }

    /**
     * Closing through the title bar takes the cancel path, so accepted is false and the URL model
     * is cleared.
     */
    private final class SlatWindowListener extends WindowAdapter
    {
        public void windowClosing(WindowEvent event)
        {
            close(false);
        }
    }

    /**
     * Maps keys to buttons by clicking them, so each key goes through the same action listener
     * path and enabled checks as a mouse click.
     */
    private final class SlatKeyListener extends KeyAdapter
    {
        /**
         * A flag to determine if the ENTER key was pressed when a focus was in the editor. The
         * ENTER key should only be active when the editor has the focus.
         */
        private boolean enterPressed = false;

        /**
         * Only records that Enter went down inside a listened component; the action itself waits
         * for the release.
         */
        public void keyPressed(KeyEvent keyEvent)
        {
            if (keyEvent == null)
            {
                return;
            }

            int keyCode = keyEvent.getKeyCode();
            switch (keyCode)
            {
                case KeyEvent.VK_ENTER:
                    case 13:
                        enterPressed = true;
                        break;

                        default:
                            break;
            }
        }

        /**
         * Escape and F1 click Cancel and Help whenever those buttons are enabled. Enter acts only
         * if its press was also seen here, so a release whose press went elsewhere is ignored. An
         * Enter released on a button is never turned into an OK click.
         */
        public void keyReleased(KeyEvent keyEvent)
        {
            Object source = keyEvent.getSource();
            int keyCode = keyEvent.getKeyCode();
            switch (keyCode)
            {
                case KeyEvent.VK_ESCAPE:
                    if (getCancelButton().isEnabled())
                    {
                        cancelButton.doClick();
                        keyEvent.consume();
                    }
                    break;

                case KeyEvent.VK_F1:
                    if (helpButton.isEnabled())
                    {
                        getHelpButton().doClick();
                        keyEvent.consume();
                    }
                    break;

                case KeyEvent.VK_ENTER:
                    case 13:
                        if (enterPressed)
                        {
                            if (!(source instanceof JButton))
                            {
                                if (getOKButton().isEnabled())
                                {
                                    okButton.doClick();
                                    keyEvent.consume();
                                }
                            }
                            // The flag is cleared on every Enter release that followed a press,
                            // even when OK was not clicked, so one press clicks OK at most once.
                            enterPressed = false;
                        }

                        break;

                default:
                    break;
            }
        }
    }
}
