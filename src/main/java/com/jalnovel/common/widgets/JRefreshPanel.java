package com.jalnovel.common.widgets;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.common.widgets.entry.JMarginTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * JRefreshPanel is a combination of date of last refresh and refrsh button.
 */
public class JRefreshPanel extends JPanel implements ActionListener, WidgetResource {
    
    private JTextField timeStampField = null;
    private JLabel lastUpdateLabel = null;
    private JButton updateButton = null;
    /**
     * Listeners on this list and on partialRefreshActionList get an event with this panel as
     * source, not the button.
     */
    private Collection actionList = null;       // used for full refresh
    private Collection partialRefreshActionList = null;
    /**
     * Action command carried by events from the partial refresh button, so shared listeners can
     * tell them apart.
     */
    public static String PRTL_ACTION = "Partial refresh"; // used for firing partial refresh additional info
    private Locale locale = Locale.getDefault();
    private JPanel insidePanel = null;
    private static final String NE_TIP  = bundle.getStringSafely("update.NE.tip");
    private static final String APP_TIP  = bundle.getStringSafely("update.app.tip");
    private Date date;
    /**
     * Kept apart from the component's own enabled state; isEnabled and setEnabled read and write
     * only this flag and the update button.
     */
    private boolean enabled ;
    private JButton partialRefreshButton ;
    private JCheckBox autoCheck = null;
    private boolean showPartialRefresh = false;
    private boolean showAutoRefresh = false;

    /**
     * Zero argument constructor
     */
    public JRefreshPanel() {
        super();
        initialize(false, false);
    }

    /**
     * A single boolean indicating whether the partial refresh button should or 
     * should not get shown.
     **/    
    public JRefreshPanel(boolean showPartialRefresh) {
        super();
        initialize(showPartialRefresh, false);  // default to auto refresh false
    }

    /**
     * Booleans indicating whether the partial refresh button and the auto
     * refresh check box should or should not get shown.
     **/    
    public JRefreshPanel(boolean showPartialRefresh, boolean showAutoRefresh) {
        super();
        initialize(showPartialRefresh ,showAutoRefresh);
    }
      
    public JRefreshPanel (String labelName, String buttonName) {
        // The no-argument constructor must build the label and button before their text is
        // replaced.
        this();
        this.lastUpdateLabel.setText(labelName);
        this.updateButton.setText(buttonName);
    }

    public JRefreshPanel (String labelName, String buttonName, boolean partialRefresh, boolean autoRefresh) {
        this(partialRefresh, autoRefresh);
        this.lastUpdateLabel.setText(labelName);
        this.updateButton.setText(buttonName);
    }

    /**
     * The actionPerformed method in this class
     * is used for cascading the action event of the button JButton refesh
     * back to the registered ActionListeners.
     * @param e java.awt.event.ActionEvent
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        ActionListener[] ls;
        ActionEvent evt = e;
        if (e.getSource() == updateButton) {
            // Copying to an array lets a listener add or remove listeners during dispatch without
            // disturbing the loop.
            ls = (ActionListener[])(actionList.toArray(new ActionListener[0]));
            if (ls.length != 0) {
                // The buttons are disabled only if someone will refresh; a later setDate turns the
                // update button back on.
                setEnabled(false);
                setPartialRefreshEnabled(false);
            }
            // Re-sourced to this panel so listeners need not know the inner button.
            evt = new ActionEvent(this, e.getID(), e.getActionCommand());
            updateButton.requestFocus();
        }
        else {
            // Any source other than the update button is taken as the partial refresh button.
            ls = (ActionListener[])(partialRefreshActionList.toArray(new ActionListener[0]));
            if (ls.length != 0) {
                setPartialRefreshEnabled(false);
            }
            evt = new ActionEvent(this, e.getID(), PRTL_ACTION);
        }

        // Each listener runs in its own try, so one failing refresh does not stop the rest.
        for(int index=0; index < ls.length; index++) {
            if(ls[index] != null) {
                try {
                    ls[index].actionPerformed(evt);
                }
                catch(Exception ex) {
                    System.err.println("JRefreshPanel: Error during refresh."); 
                    System.err.println("Error refreshing: " + ls[index].toString()); 
                    ex.printStackTrace();
                }
            }
        }
    }
    
    /**
     * This method places a component in a given location
     * @param c javax.swing.JComponent
     * @param gbc java.awt.GridBagConstraints
     * @param x int
     * @param y int
     * @param w int
     * @param h int
     * @return void
     */
    protected void add(final JComponent c,
    final GridBagConstraints gbc,
    final int x, final int y,
    final int w, final int h) {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.gridheight = h;
        add(c, gbc);
    }
    
    /**
     * This method adds a full refresh event listener.
     * @param a java.awt.event.ActionListener
     * @return void
     */
    public void addActionListener(final ActionListener a) {
        if (a != null) {
            actionList.add(a);
        }
    }
    
    /**
     * This method adds a partial refresh event listener.
     * @param a java.awt.event.ActionListener
     * @return void
     */
    public void addPartialRefreshActionListener(final ActionListener a) {
        if (a != null) {
            partialRefreshActionList.add(a);
        }
    }
    
    /**
     * This method reset the value of the timestamp to an empty string and null date object
     * @return void
     */
    private void resetDate() {
        timeStampField.setText("");
        date=null;
    }
    
    /**
     * This method clear the date value on the JRefreshPanel with a null
     * @return void
     */
    public void clearDate() {
        // setDate(null) clears the field again, fires the "date" change and re-enables the update
        // button.
        resetDate();
        setDate(null);
    }
    
    /**
     * This method returns the refresh button
     * @return javax.swing.JButton
     */
    public JButton getButton() {
        return updateButton;
    }
    
    /**
     * This method returns the partial refresh button
     * @return javax.swing.JButton
     */
    public JButton getPartialRefreshButton() {
        return partialRefreshButton;
    }
    
    /**
     * This method returns the current date set on this refresh panel. Will return null if
     * there is not current date. 
     * @return Date
     */
    public Date getDate() {
        return date;
    }
    
    /**
     * This method initializes the JRefreshPanel. It creates
     * and positions all individual components and also adds them to this panel. 
     * @param showPartialRefresh A boolean indicating whether the partial refresh button should or 
     * should not get shown.
     * @param showAutoRefresh A boolean indicating whether the auto refresh check box should or
     * should not get shown.
     * @return void
     */
    private void initialize(boolean showPartialRefresh, boolean showAutoRefresh ) {
        this.showPartialRefresh = showPartialRefresh;
        this.showAutoRefresh = showAutoRefresh;
        GridBagLayout gb = new GridBagLayout();
        setLayout(gb);
        
        timeStampField = new JMarginTextField();
        timeStampField.setEditable(false);
        timeStampField.setHorizontalAlignment(JTextField.CENTER);
        // A sample formatted date sets the preferred width, then the text is cleared; the field
        // keeps room for a real timestamp.
        timeStampField.setText(CommonDateFormat.getRefreshDateFormat());
        Dimension d = timeStampField.getPreferredSize();
        // Height fixed at 21 to match the update and partial refresh buttons.
        d.height = 21;
        timeStampField.setPreferredSize(d);
        timeStampField.setMinimumSize(d);
        timeStampField.setText("");

        lastUpdateLabel = new JLabel(bundle.getString("lastUpdate"));
        lastUpdateLabel.setToolTipText(NE_TIP);
        d = lastUpdateLabel.getPreferredSize();
        lastUpdateLabel.setPreferredSize(d);
        lastUpdateLabel.setMinimumSize(d);
        
        updateButton = new JButton(bundle.getString("updateButton"));
        d = updateButton.getPreferredSize();
        d.height = 21;
        updateButton.setPreferredSize(d);
        timeStampField.setNextFocusableComponent(updateButton);
        actionList = new ArrayList(3);
        partialRefreshActionList = new ArrayList(3);

        partialRefreshButton = new PartialRefreshButton();
        // Partial refresh starts disabled even when shown; callers must enable it.
        setPartialRefreshEnabled(false); // not refreshable at start
        
        // getAutoCheck creates the check box on first use, so autoCheck is never null from here
        // on.
        autoCheck = getAutoCheck();

        
        //auto refresh wants update button off automatically. Note the order of 
        //this code is important. It must be after autoCheck is created.
        if (showAutoRefresh) {
            //regardless if autocheck is showing or not!
            updateButton.setEnabled(false);
        }
        enabled = updateButton.isEnabled();

        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(0, 0, 0, 4);
        
        // Components are added in a single row in this order: auto check, partial refresh, label,
        // timestamp, update button.
        gb.setConstraints(autoCheck, gc);
        add(autoCheck);
        
        gb.setConstraints(partialRefreshButton, gc);
        add(partialRefreshButton);

        gb.setConstraints(lastUpdateLabel, gc);
        add(lastUpdateLabel);

        gb.setConstraints(timeStampField, gc);
        add(timeStampField);

        // The last component gets no right inset, as nothing follows it.
        gc.insets = new Insets(0, 0, 0, 0);
        gb.setConstraints(updateButton, gc);
        add(updateButton);
        
        //make sure they get added or not if they're supposed to..
        setPartialRefreshVisible(showPartialRefresh);
        // The auto check box and partial button are always added and only hidden, so toggling
        // visibility later needs no relayout code.
        setAutoRefreshVisible(showAutoRefresh);
    }
    /**
     * This method adds this panel as action listener to the refresh and
     * partial refresh buttons.
     * It is overwritten here because the action listeners will not be
     * added until they are displayable.
     * @return void
     */
    public void addNotify() {
        // Paired with removeNotify so the panel listens only while displayable and is registered
        // once per add.
        partialRefreshButton.addActionListener(this); // listen my partial refresh button
        updateButton.addActionListener(this); // listen my refresh button
        super.addNotify();
    }
    
    /**
     * This method removes this panel as action listener from the refresh and
     * partial refresh buttons.
     * @return void
     */
    public void removeNotify() {
        updateButton.removeActionListener(this); // stop listen my button
        partialRefreshButton.removeActionListener(this); // stop listen my partial refresh button
        super.removeNotify();
    }
    
    /**
     * This method checks if the refresh button of this Refresh panel is enabled or not
     * @return boolean
     */
    public boolean isEnabled() {
        return this.enabled;
    }
    
    /**
     * This method is used for removing a given action listener for full refresh
     * @param a java.awt.event.ActionListener
     * @return void
     */
    public void removeActionListener(final ActionListener a) {
        actionList.remove(a);
    }
    
    /**
     * This method is used for removing a given action listener for partial refresh
     * @param a java.awt.event.ActionListener
     * @return void
     */
    public void removePartialRefreshActionListener(final ActionListener a) {
        partialRefreshActionList.remove(a);
    }
    
    /**
     * Check to see if partial refresh button is enabled
     * @return boolean
     */
    public boolean isPartialRefreshEnabled() {
        // A hidden button counts as disabled even if its own enabled flag is set.
        return (partialRefreshButton.isVisible() &&
                partialRefreshButton.isEnabled());
    }
    
    /**
     * true if partial refresh button is set to visible, else false
     * @return boolean
     */
    public boolean isPartialRefreshVisible() {
        return partialRefreshButton.isVisible();
    }
    
    /**
     * setting the partial refresh button to enable or disable
     * @param en boolean
     * @return void
     */
    public void setPartialRefreshEnabled (boolean en) {
        partialRefreshButton.setEnabled(en);
    }
    
    /**
     * setting the partial refresh button to visible or not 
     * visible (NB not enabled automatically)
     * @param visible represents visibility
     * @return void
     */
    public void setPartialRefreshVisible (final boolean visible) {
        partialRefreshButton.setVisible(visible);
    }
    /**
     * setting the auto refresh check box to visible or not 
     * visible (NB not enabled automatically)
     * @param visible represents visibility
     * @return void
     */
    public void setAutoRefreshVisible (final boolean visible) {
        autoCheck.setVisible(visible);
    }
    
    /**
     * This method sets the ToolTip text of the last update timestamp label 
     * to DATA type.
     * @return void
     */
    public void setApplicationTip() {
        lastUpdateLabel.setToolTipText(APP_TIP);
    }
    
    /**
     * This method add the timestamp of the current refresh by the given date. This method
     * will add the date to the timestamp of the panel using the default format. Also enables the
     * refresh button. 
     * Note that when the date passed in is null; it machine the behavior of the 
     * JRefreshPanel.clearDate()
     * @param value java.util.Date
     * @return void
     */
    public void setDate(Date value) {

        // Old value is kept so the "date" change event reports the real transition.
        Date oldDate = date;

        if (value == null) {
            resetDate();
        }
        else {
            timeStampField.setText(CommonDateFormat.refreshFormat(value));
            date=value;
        }
        
        firePropertyChange("date", oldDate, date);
        // Every setDate re-enables the update button, ending the disabled state from
        // actionPerformed.
        setEnabled(true);
    }

    /**
     * This method sets refresh button of this JRefreshPanel to enable or disable accordingly
     * with the boolean parameter bool.
     * @param bool boolean parameter
     * @return void
     */
    public void setEnabled(boolean bool) {
        boolean old = enabled;
        enabled = bool;
        updateButton.setEnabled(bool);
        // Fires "enabled" as a bound property, matching JRefreshPanelBeanInfo.
        firePropertyChange("enabled", old, bool);
    }
    
    /**
     * This method sets the ToolTip text of the last update timestamp label
     * to NE type.
     * @return void
     */
    public void setNeTip() {
        lastUpdateLabel.setToolTipText(NE_TIP);
    }

    /**
     * @return the auto refresh check box,
     *         will create a new check box if necessary      
     *         but do not forget that it must be played with the auto refresh
     *         button for it to serve any purpose. 
     */
    public JCheckBox getAutoCheck() {
        if(autoCheck == null) {
            autoCheck = new JCheckBox("Auto refresh");
        }
        return autoCheck;
    }
    
    
}
