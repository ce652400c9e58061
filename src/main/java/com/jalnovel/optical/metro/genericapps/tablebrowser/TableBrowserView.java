package com.jalnovel.optical.metro.genericapps.tablebrowser;

import com.jalnovel.common.refresh.RefreshPanelController;
import com.jalnovel.common.widgets.BirdBeak;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.TabChangeListener;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.BasicTablePanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * A generic VIEW to display components in a manner similar to the ensemble table
 * browser although the configuration is suited more towards existing look and
 * feels.
 */
public class TableBrowserView extends JPanel {

    private static final long serialVersionUID = 1L;

    /** A simple utility class to provide convenient access fired button actions */
    class ButtonInfo {
        /** The handler used to update the JButtons state */
        ButtonEnableHandler handler;

        /** The last action associate with this button */
        Action action;

        /**
         * Set the button state in one shot
         * 
         * @param aHandler The button enable/disable handler.
         * @param aAction The associated action
         */
        void setButtonInfo(final ButtonEnableHandler aHandler, final Action aAction) {
            handler = aHandler;
            action = aAction;

        }

    }

    /** An internal utility listener to control the enabled state of a partial refresh button */
    class PartialRefreshEnableHandler implements PropertyChangeListener {
        /**
         * The partial refresh panel that we controlling via the enable state of the
         * action
         */
        private JRefreshPanel affectedRefreshPanel;

        /** The monitored action */
        private Action monitoredAction;

        /**
         * The contructor for the refresh panel to register for action/property changes
         * 
         * @param aRefreshPanel The refresh panel on which a partial refresh button
         *            enable state is affected
         * @param anAction The action for which this listener monitors changes to
         *            the enabled state
         */
        PartialRefreshEnableHandler(final JRefreshPanel aRefreshPanel, final Action anAction) {
            affectedRefreshPanel = aRefreshPanel;
            monitoredAction = anAction;

            // A null action is allowed; then nothing is registered and dispose has no listener to
            // remove.
            if (monitoredAction != null) {
                monitoredAction.addPropertyChangeListener(this);
            }
        }

        /** To release any held references. */
        public void dispose() {
            if (monitoredAction != null) {
                monitoredAction.removePropertyChangeListener(this);
                monitoredAction = null;
            }

            if (affectedRefreshPanel != null) {
                affectedRefreshPanel = null;
            }
        }

        /**
         * Handles property change events for the action that this handler monitors.
         * 
         * @param event The property change event
         */
        @Override
        public void propertyChange(final PropertyChangeEvent event) {
            if (event == null) {
                return;
            }

            final String propertyName = event.getPropertyName();

            if ("enabled".equals(propertyName) && (affectedRefreshPanel != null)) {
                // The new value is unboxed with no null check, so an "enabled" event with a null
                // new value would throw here.
                affectedRefreshPanel.setPartialRefreshEnabled((Boolean) event.getNewValue());
            }
        }
    }

    /** An internal utility listener to control the enabled state of a button */
    class ButtonEnableHandler implements PropertyChangeListener {
        /** The button that we controlling via the enable state of the action */
        private JButton affectedButton;

        /** The monitored action */
        private Action monitoredAction;

        /**
         * The contructor for the buttons to register for action/property changes
         * 
         * @param aButton The button whose state is affected and used to monitor the
         *            actions state
         * @param anAction The action for which this listener monitors changes to
         *            the enabled state
         */
        ButtonEnableHandler(final JButton aButton, final Action anAction) {
            affectedButton = aButton;
            monitoredAction = anAction;

            if (monitoredAction != null) {
                monitoredAction.addPropertyChangeListener(this);
            }
        }

        /** To release any held references. */
        public void dispose() {
            if (monitoredAction != null) {
                monitoredAction.removePropertyChangeListener(this);
                monitoredAction = null;
            }

            if (affectedButton != null) {
                affectedButton = null;
            }
        }

        /**
         * Handles property change events for the action that this handler monitors.
         * 
         * @param event The property change event
         */
        @Override
        public void propertyChange(final PropertyChangeEvent event) {
            if (event == null) {
                return;
            }

            final String propertyName = event.getPropertyName();

            if ("enabled".equals(propertyName) && (affectedButton != null)) {
                // Only "enabled" events are mirrored; other action property changes leave the
                // button as it is.
                affectedButton.setEnabled(((Boolean) event.getNewValue()).booleanValue());
            }
        }
    }

    /** An internal utility listener to control the enabled state of a tabbed pane */
    class TabEnableHandler implements PropertyChangeListener {
        /** The tabbed pane that we controlling via its tab panels */
        private JTabbedPane tabbedPane;

        /** The set for panels monitored by this obejct */
        private ArrayList panels = new ArrayList(3);

        /**
         * The tab page handler that updates the tabbed panes enabled state
         * 
         * @param aTabbedPane The tabbed pane controlled by this listener.
         */
        TabEnableHandler(final JTabbedPane aTabbedPane) {
            tabbedPane = aTabbedPane;
        }

        /**
         * Registers a tab panel with the tabbed pane
         * 
         * @param aPanel The tab panel
         */
        public synchronized void addPanelListener(final JPanel aPanel) {
            // Panels are only tracked while a tabbed pane is set, so after dispose calls add
            // nothing and remove nothing.
            if ((tabbedPane != null) && (aPanel != null)) {
                panels.add(aPanel);
                aPanel.addPropertyChangeListener(this);
            }
        }

        /**
         * Unregisters the tab panel from the tab pane.
         * 
         * @param aPanel The panel
         */
        public synchronized void removePanelListener(final JPanel aPanel) {
            if ((tabbedPane != null) && (aPanel != null)) {
                panels.remove(aPanel);
                aPanel.removePropertyChangeListener(this);
            }
        }

        /** To release any held references. */
        public synchronized void dispose() {
            // Listeners are removed from every tracked panel before the list is cleared, so none
            // keep a reference to this handler.
            final Iterator iterate = panels.iterator();
            JPanel currentPanel;

            while (iterate.hasNext()) {
                currentPanel = (JPanel) iterate.next();
                currentPanel.removePropertyChangeListener(this);
            }

            panels.clear();
            if (tabbedPane != null) {
                tabbedPane = null;
            }
        }

        /**
         * Handles property change events for the panels that this handler monitors
         * 
         * @param event The property change event
         */
        @Override
        public void propertyChange(final PropertyChangeEvent event) {
            if (event == null) {
                return;
            }

            final String propertyName = event.getPropertyName();
            final Object source = event.getSource();

            // Respond to panel enable state but disabling its tab
            if ("enabled".equals(propertyName)) {
                // indexOfComponent returns -1 for a panel that is not a tab in this pane; such
                // events are skipped.
                final int tabIndex = tabbedPane.indexOfComponent((Component) source);
                if (tabIndex != -1) {
                    try {
                        tabbedPane.setEnabledAt(tabIndex, ((Boolean) event.getNewValue()).booleanValue());
                    } catch (final IllegalArgumentException exception) {
                        // ignore the case where we don't have a component in the
                        // tabbed pane
                    }
                }
            }
        }
    }

    /** The resource adapter to access the UIView strings */
    protected ResourceAdapter bundle;

    /**
     * The text to be prepended to the filter text area. A subsequent call to
     * setFilterCaption(String) will overwrite this field.
     */
    protected String filterBaseText;

    /** The default filter base text */
    protected String filterBaseDefaultText = "";

    /** The area to enter target input and display target(s) */
    private BirdBeak filterAreaBB;

    /**
     * The simple panel that will contain the filter area. The setFilterCaption()
     * method updated the internal JLabel if used;
     */
    private JPanel filterAreaPanel;

    /**
     * The internal JLabel used by the filter area is a simple JPanel is used in
     * its place.
     */
    private JLabel filterAreaLabelForPanel;

    /** The basic table panel that will display the last recieved model. */
    private BasicTablePanel tablePanel;

    /** The basic table that will display the last recieved model. */
    private BasicTable table;

    /** A button for the "Add" action */
    private JButton addButton;

    /** A button for the "Edit" action */
    private JButton editButton;

    /** A button for the "Delete" action */
    private JButton deleteButton;

    /** A standard refresh panel controller */
    private RefreshPanelController refreshPanelController;

    /** A flag dictating bird beak usage in the implementing class */
    private boolean birdBeakUsed = true;

    /** A small bird beak to hold the currently viewed property panel */
    private BirdBeak propertiesArea;

    /** A container for the current property panels */
    private JTabbedPane propertyTabbedPane;

    /** The change listener registered on the property tabbed pane */
    private TabChangeListener tcl = new TabChangeListener();

    /** The handler that updates a tabs state based on its respective property panel */
    private TabEnableHandler propertyTabsEnableHandler;

    /** The handler that updates a buttons state based on its respective action */
    private ButtonInfo addInfo = new ButtonInfo();

    /** The handler that updates a buttons state based on its respective action */
    private ButtonInfo editInfo = new ButtonInfo();

    /** The handler and action for the "Delete" button */
    private ButtonInfo deleteInfo = new ButtonInfo();

    /**
     * The handler that updates a partial refresh button simple state changes on the
     * state of the action.
     */
    private PartialRefreshEnableHandler partialRefreshEnableHandler;

    /** The current filter panel in use */
    private JPanel currentFilterPanel;

    /** An AbstractAction dedicated to send a refresh command */
    private Action currentRefreshAction;

    /** An AbstractAction dedicated to send a partial refresh command */
    private Action currentPartialRefreshAction;

    /** To house the currently viewed control button area */
    protected JPanel buttonArea;

    /** The current button panel in use */
    protected JPanel currentButtonPanel;

    /**
     * A Flag to indicate filter panel type being used.
     */
    private boolean filterIsSimplePanel;

    /** Default constuctor */
    protected TableBrowserView() {
        this(1, false, false);
    }

    protected TableBrowserView(final int refreshLocation) {
        this(refreshLocation, false, false);
    }

    /**
     * A full constructor.
     * 
     * @param refreshLocation Refresh location (0: top; 1: bottom)
     * @param useSplitPane Use split pane if true
     * @param useSimpleShowPanel Use simple panel(not bird beak) for the filter area
     */
    protected TableBrowserView(final int refreshLocation, final boolean useSplitPane, final boolean useSimpleShowPanel) {
        initialize(refreshLocation, useSplitPane, useSimpleShowPanel);
    }

    /**
     * Accessor for the filter area.
     * 
     * @return The filter area.
     */
    protected JPanel getFilterArea() {
        JPanel filterPanel = null;
        if (filterIsSimplePanel) {
            if (filterAreaPanel == null) {
                // Resetting the default to empty means a null caption in simple-panel mode hides
                // the label rather than showing the bird beak filter text.
                filterBaseDefaultText = ""; // set filter caption to "", when a simple
                // panel is used
                filterAreaPanel = new JPanel();
                filterAreaPanel.setLayout(new GridBagLayout());
                final GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0);
                // The label takes row 0; setFilterPanel later adds the filter panel at row 1, so
                // the label always stays above it.
                filterAreaPanel.add(getFilterLabelForPanel(), gbc);
            }
            filterPanel = filterAreaPanel;
        } else {
            if (filterAreaBB == null) {
                filterBaseDefaultText = bundle.getStringSafely("cnxt.default.bb.filter");
                filterAreaBB = new BirdBeak();
            }
            filterPanel = filterAreaBB;
        }
        // set default filter caption
        setFilterCaption(filterBaseDefaultText);

        return filterPanel;
    }

    private JLabel getFilterLabelForPanel() {
        if (filterAreaLabelForPanel == null) {
            filterAreaLabelForPanel = new JLabel("");
            filterAreaLabelForPanel.setVisible(false);
        }
        return filterAreaLabelForPanel;
    }

    /**
     * Accessor for the <code>BasicTable</code> that displays target to the user. The
     * BasicTable implements a variant of a JTable on this class for uniform
     * look-and-feel UI automation.
     * 
     * @return The basic table used to display target that the user has entered.
     */
    protected BasicTable getTable() {
        if (table == null) {
            table = new BasicTable();
            table.setShowGrid(false);
            table.setPreferredScrollableViewportSize(new Dimension(500, 80));
            table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            table.setAutoResizeMode(BasicTable.AUTO_RESIZE_OFF);
        }

        return table;
    }

    /**
     * Accessor for the panel that will house the BasicTable.
     * 
     * @return The <code>BasicTablePanel</code> rendering of the table model.
     */
    protected BasicTablePanel getTablePanel() {
        if (tablePanel == null) {
            tablePanel = new BasicTablePanel(getTable());
        }

        return tablePanel;
    }

    /**
     * A mutator to allow a class to set the correct table description
     * 
     * @param description The table description text
     */
    protected void setTableDescription(final String description) {
        getTablePanel().setText(description);
    }

    /**
     * Accessor for the add button.
     * 
     * @return A reference to the "Add" button.
     */
    public JButton getAddButton() {
        if (addButton == null) {
            addButton = new JButton(bundle.getStringSafely("cnxt.add"));
        }

        return addButton;
    }

    /**
     * Accessor for the edit button.
     * 
     * @return A reference to the "Edit" button.
     */
    public JButton getEditButton() {
        if (editButton == null) {
            editButton = new JButton(bundle.getStringSafely("cnxt.edit"));
        }

        return editButton;
    }

    /**
     * Accessor for the delete button.
     * 
     * @return A reference to the "Delete" button.
     */
    public JButton getDeleteButton() {
        if (deleteButton == null) {
            deleteButton = new JButton(bundle.getStringSafely("cnxt.delete"));
        }

        return deleteButton;
    }

    /**
     * Accessor for the refresh panel
     * 
     * @return The currently used refresh panel controller
     */
    public RefreshPanelController getRefreshPanelController() {
        if (refreshPanelController == null) {
            refreshPanelController = new RefreshPanelController(false, false);
        }

        return refreshPanelController;
    }

    /**
     * Get the button panel. The button panel is initialized with the provided
     * buttons
     * 
     * @return A button panel
     */
    protected JPanel getButtonPanel() {
        if (currentButtonPanel == null) {
            // initialize the button panel
            currentButtonPanel = new JPanel();
            // using GridBagLayout
            currentButtonPanel.setLayout(new GridBagLayout());
            // Initialize the constraints
            final JComponent buttons[] = getButtons();
            // A subclass getButtons may return an empty array, which leaves an empty panel.
            if (buttons.length != 0) {
                for (int j = 0; j < buttons.length; j++) {
                    GridBagConstraints gridbagconstraints = new GridBagConstraints();
                    gridbagconstraints.gridx = j;
                    gridbagconstraints.gridy = 0;
                    gridbagconstraints.gridwidth = 1;
                    gridbagconstraints.gridheight = 1;
                    gridbagconstraints.fill = GridBagConstraints.NONE;
                    gridbagconstraints.anchor = GridBagConstraints.WEST;
                    gridbagconstraints.weightx = 0.0D;
                    gridbagconstraints.weighty = 0.0D;
                    // Each button gets a 4 pixel right gap and its own column, placed in the order
                    // getButtons returns them.
                    gridbagconstraints.insets = new Insets(0, 0, 0, 4);
                    currentButtonPanel.add(buttons[j], gridbagconstraints);
                }
            }
            final Dimension dimension = currentButtonPanel.getPreferredSize();
            // This changes only the copy returned by getPreferredSize and does not resize the
            // panel.
            dimension.height = 21;
        }
        return currentButtonPanel;
    }

    /** A standard tabbed pane to hold the associated property panels. */
    protected JTabbedPane getPropertyTabbedPane() {
        if (propertyTabbedPane == null) {
            propertyTabbedPane = new JTabbedPane();
            propertyTabbedPane.setName("TabsPane");

            // tcl is registered once, when the pane is created; dispose removes it again.
            propertyTabbedPane.addChangeListener(tcl);

            // Setup the tab enablement man
            propertyTabsEnableHandler = new TabEnableHandler(propertyTabbedPane);
        }

        return propertyTabbedPane;
    }

    /**
     * Accessor for the properties display area.
     * 
     * @return The bird beak used to for the selected target properties
     */
    protected BirdBeak getPropertiesArea() {
        // When birdBeakUsed is false, as in split pane mode, this returns null and the tabbed pane
        // is placed directly in the split pane.
        if ((propertiesArea == null) && birdBeakUsed) {
            propertiesArea = new BirdBeak();
            propertiesArea.setText(bundle.getStringSafely("cnxt.default.bb.properties"));
            propertiesArea.setComponent(getPropertyTabbedPane());
        }

        return propertiesArea;
    }

    /**
     * Initializes the view and generic settings for the view component's. Creates and
     * arranges various sub comonent's within the main TableBrowserView
     * 
     * @param refreshLocation Refresh location (0: top; otherwise bottom)
     * @param useSplitPane Use split pane if true
     * @param useSimpleShowPanel Use simple panel(not bird beak) for the filter area
     */
    protected void initialize(final int refreshLocation, final boolean useSplitPane, final boolean useSimpleShowPanel) {
        // Accessor for the string resources
        bundle = new ResourceAdapter("com.jalnovel.optical.metro.genericapps.tablebrowser.TableBrowserResources",
                TableBrowserView.class.getClassLoader());

        // Sets the default filter area base text
        filterBaseText = bundle.getStringSafely("cnxt.default.bb.filter");

        // Initialize the filter area
        filterIsSimplePanel = useSimpleShowPanel;

        // Set the top level layout
        final boolean topPanelHasRefresh = refreshLocation == 0;
        int gridy = 0;

        setName("TableBrowserView");
        setLayout(new GridBagLayout());
        GridBagConstraints gbc;

        // birdBeakUsed must be cleared here, before any call to getPropertiesArea, so split pane
        // mode never builds a properties bird beak.
        if (useSplitPane) {
            // Do not use bird beak
            birdBeakUsed = false;

            // Populate the top panel
            final JPanel topPanel = new JPanel();
            topPanel.setLayout(new GridBagLayout());
            topPanel.add(getTopPanel(topPanelHasRefresh), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 4, 0), 0, 0));

            // Populate the bottom panel
            final JPanel bottomPanel = new JPanel();
            bottomPanel.setLayout(new GridBagLayout());
            bottomPanel.add(getPropertyTabbedPane(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(4, 0, 0, 0), 0, 0));

            // Join the two panels in a split pane
            final JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, topPanel, bottomPanel);
            splitPane.setName("TableBrowserView:SplitPane");
            splitPane.setBorder(BorderFactory.createEmptyBorder());
            // A resize weight of 0.5 shares extra height equally between the table half and the
            // properties half.
            splitPane.setResizeWeight(0.5);
            splitPane.setOneTouchExpandable(true);
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = gridy++;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            gbc.insets = new Insets(0, 6, 4, 6);
            add(splitPane, gbc);

            // Add refresh button panel, if not to be located at top
            if (!topPanelHasRefresh) {
                gbc = new GridBagConstraints();
                gbc.gridx = 0;
                gbc.gridy = gridy++;
                gbc.gridwidth = 1;
                gbc.gridheight = 1;
                gbc.fill = GridBagConstraints.NONE;
                gbc.anchor = GridBagConstraints.NORTHEAST;
                gbc.weightx = 0.0;
                gbc.weighty = 0.0;
                gbc.insets = new Insets(0, 6, 4, 6);
                add(getRefreshPanelController().getRefreshPanel(), gbc);
            }
        } else {
            // Do not use split pane
            // Populate the top panel with the filter area, table and buttons
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = gridy++;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            gbc.insets = new Insets(0, 6, 4, 6);
            add(getTopPanel(topPanelHasRefresh), gbc);

            // Populate the properties area in a bird beak
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = gridy++;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            // Zero weights keep the properties area at its preferred height, so the top panel gets
            // all extra space.
            gbc.weightx = 0.0;
            gbc.weighty = 0.0;
            gbc.insets = new Insets(0, 6, 4, 6);
            add(getPropertiesArea(), gbc);

            // Add refresh button panel, if not to be located at top
            if (!topPanelHasRefresh) {
                gbc = new GridBagConstraints();
                gbc.gridx = 0;
                gbc.gridy = gridy++;
                gbc.gridwidth = 1;
                gbc.gridheight = 1;
                gbc.fill = GridBagConstraints.NONE;
                gbc.anchor = GridBagConstraints.EAST;
                gbc.weightx = 0.0;
                gbc.weighty = 0.0;
                gbc.insets = new Insets(0, 6, 4, 6);
                add(getRefreshPanelController().getRefreshPanel(), gbc);
            }
        }
    }

    private JPanel getTopPanel(final boolean withRefresh) {
        final GridBagConstraints gbc = new GridBagConstraints();
        final JPanel panel = new JPanel();
        panel.setName("TableBrowserView:TopPanel");
        panel.setLayout(new GridBagLayout());
        gbc.gridx = 0;
        gbc.gridy = 0;
        // The filter area and table span both columns so they line up over the button area and the
        // refresh panel in row 2.
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(0, 0, 4, 0);
        panel.add(getFilterArea(), gbc);

        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.insets = new Insets(0, 0, 4, 0);
        panel.add(getTablePanel(), gbc);

        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(0, 0, 0, 0);
        panel.add(getControlButtonArea(), gbc);

        if (withRefresh) {
            gbc.gridx = 1;
            gbc.gridy = 2;
            gbc.gridheight = 1;
            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.NORTHEAST;
            // The refresh panel takes the extra width and is anchored right, so it sits at the far
            // edge opposite the buttons.
            gbc.weightx = 1.0;
            gbc.weighty = 0;
            gbc.insets = new Insets(0, 0, 0, 0);
            panel.add(getRefreshPanelController().getRefreshPanel(), gbc);
        }

        return panel;
    }

    /** Get the button panel for creating and initializing the button panel. */
    protected JPanel getControlButtonArea() {
        if (buttonArea == null) {
            buttonArea = new JPanel();
            buttonArea.setLayout(new GridLayout());
            // This builds the button panel on first use, so getButtons runs while the layout is
            // being built.
            currentButtonPanel = getButtonPanel();
            buttonArea.add(currentButtonPanel);
        }

        return buttonArea;
    }

    /**
     * Releases all held references for the members of this view. This object is
     * expected to be unusable after the call was made.
     */
    protected void dispose() {
        // Filter, table and button state are cleared through their setters so listeners are
        // removed before the fields are set to null.
        if (filterAreaBB != null) {
            setFilterPanel(null);
            filterAreaBB = null;
        }

        if (filterAreaPanel != null) {
            setFilterPanel(null);
            filterAreaLabelForPanel = null;
            filterAreaPanel = null;
        }

        if (table != null) {
            // The table gets empty default models rather than null, so its old model and selection
            // model are released.
            setTableModel(null);
            setTableSelectionModel(null);
            table = null;
        }

        if (addButton != null) {
            setAddAction(null);
            addButton = null;
        }

        if (editButton != null) {
            setEditAction(null);
            editButton = null;
        }

        if (deleteButton != null) {
            setDeleteAction(null);
            deleteButton = null;
        }

        if (refreshPanelController != null) {
            // The partial refresh action is cleared first, which also disposes its enable handler
            // while the controller is still available.
            setPartialRefreshAction(null);
            setRefreshAction(null);
            refreshPanelController = null;
        }

        if (propertyTabbedPane != null) {
            propertyTabbedPane.removeChangeListener(tcl);
            propertyTabbedPane.removeAll();
            propertyTabbedPane = null;
        }

        if (propertiesArea != null) {
            propertiesArea = null;
        }

        if (buttonArea != null) {
            setButtonPanel(null);
            buttonArea = null;
        }
    }

    /**
     * Check to see whether the filter area is visbile
     * 
     * @return True if the filter panel is visible, false otherwise
     */
    protected boolean isFilterVisible() {
        // Assumes getFilterArea has already built the chosen kind of container; otherwise this is
        // null.
        final JPanel filterArea = filterIsSimplePanel ? filterAreaPanel : (JPanel) filterAreaBB;
        return filterArea.isVisible();
    }

    /**
     * Sets the visible status of this view's filter area
     * 
     * @param visible <code>true</code> to make the filter area visible;
     *            <code>false</code> to not show the filter area.
     */
    protected void setFilterVisible(final boolean visible) {
        final JPanel filterArea = filterIsSimplePanel ? filterAreaPanel : (JPanel) filterAreaBB;
        if (visible != filterArea.isVisible()) {
            filterArea.setVisible(visible);
            validate();
        }
    }

    /**
     * Sets the filter panel to be used by this view.
     * 
     * @param aFilterPanel The panel containing text fields and buttons to allows for
     *            filtering of the tables target view.
     */
    protected void setFilterPanel(final JPanel aFilterPanel) {
        // The container is picked before the old panel is removed so it can be validated at the
        // end whichever branch ran. It is null if getFilterArea has not built the chosen kind yet.
        final JPanel filterArea = filterIsSimplePanel ? filterAreaPanel : (JPanel) filterAreaBB;
        // The previous panel is always detached first, so passing null just clears the area and
        // passing the same panel re-adds it.
        if (currentFilterPanel != null) {
            // Remove the existing panel
            if (filterIsSimplePanel) {
                filterAreaPanel.remove(currentFilterPanel);
            } else {
                filterAreaBB.setComponent(null);
            }
            currentFilterPanel = null;
        }

        currentFilterPanel = aFilterPanel;

        if (currentFilterPanel != null) {
            if (filterIsSimplePanel) {
                // add to simple panel below the label
                final GridBagConstraints gbc = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                filterAreaPanel.add(aFilterPanel, gbc);
            } else {
                filterAreaBB.setComponent(aFilterPanel);
            }
        }

        // Mark the filter area dirty
        filterArea.validate();
    }

    /**
     * Sets the button panel to be used by this view.
     * 
     * @param aPanel The panel containing the buttons last set using setButtons.
     */
    protected void setButtonPanel(final JPanel aPanel) {
        if (currentButtonPanel != null) {
            buttonArea.remove(currentButtonPanel);
            currentButtonPanel = null;
        }

        currentButtonPanel = aPanel;

        if (currentButtonPanel != null) {
            buttonArea.add(aPanel);
        }

        // Mark the button area dirty
        buttonArea.validate();
    }

    /**
     * Sets the additional text to be shown in the filter area. This text will be
     * appended to the base text set using setFilterCaption(String).
     * 
     * @param text The additional descriptive text.
     */
    public void setAdditionalFilterText(final String text) {
        // Base text comes first and the extra text is appended, e.g. base "Filter: " plus "3
        // items" gives "Filter: 3 items". A null text shows the base text alone.
        final StringBuffer description = new StringBuffer(filterBaseText);

        if (text != null) {
            description.append(text);
        }

        if (filterIsSimplePanel) {
            filterAreaLabelForPanel.setText(description.toString());
            // The label is hidden when the combined text is empty, so an empty base text plus null
            // or "" extra text leaves no blank row.
            getFilterLabelForPanel().setVisible(description.length() != 0);
        } else {
            filterAreaBB.setText(description.toString());
        }
    }

    /**
     * Sets the caption of the filter bird beak.
     * 
     * @param text The header text
     */
    protected void setFilterCaption(final String text) {
        // A null caption falls back to filterBaseDefaultText, which depends on which filter
        // container getFilterArea built.
        if (text != null) {
            filterBaseText = text;
        } else {
            // Use the default text
            filterBaseText = filterBaseDefaultText;
        }

        if (filterIsSimplePanel) {
            filterAreaLabelForPanel.setText(filterBaseText);
            // An empty caption hides the label so the simple panel takes no vertical space for it.
            getFilterLabelForPanel().setVisible(filterBaseText.length() != 0);
        } else {
            filterAreaBB.setText(filterBaseText);
        }
    }

    /**
     * Sets the target model for the BasicTable of this view.
     * 
     * @param aTableModel The model to be displayed
     */
    protected void setTableModel(final TableModel aTableModel) {
        if (aTableModel != null) {
            // A null model is replaced by an empty DefaultTableModel, because the table cannot
            // take a null model.
            table.setModel(aTableModel);
        } else {
            table.setModel(new DefaultTableModel());
        }
    }

    /**
     * Accessor for the current selection model of the target table.
     * 
     * @return The selection model used by the table.
     */
    protected ListSelectionModel getTableSelectionModel() {
        return table.getSelectionModel();
    }

    /**
     * Sets the target table selection model that controls which targets are chosen
     * for viewing and action execution.
     * 
     * @param aSelectionModel The selection model for the table
     */
    protected void setTableSelectionModel(final ListSelectionModel aSelectionModel) {
        if (aSelectionModel != null) {
            table.setSelectionModel(aSelectionModel);
        } else {
            // A null selection model is replaced by a new DefaultListSelectionModel for the same
            // reason.
            table.setSelectionModel(new DefaultListSelectionModel());
        }
    }

    /**
     * Controls the visible state of a button.
     * 
     * @param theButton The button to represent the actions
     * @param visible True to show the button, false to hide it
     */
    protected void setButtonVisible(final JButton theButton, final boolean visible) {
        // A null button is ignored, and validate runs only when visibility really changes.
        if ((theButton != null) && (visible != theButton.isVisible())) {
            theButton.setVisible(visible);
            validate();
        }
    }

    /**
     * Sets the target action that will perform the action.
     * 
     * @param theButton The button to represent the actions
     * @param buttonInfo The current button info container
     * @param anAction The action to execute
     */
    private void setButtonAction(final JButton theButton, final ButtonInfo buttonInfo, final Action anAction) {
        // Don't allow redundancy
        if (buttonInfo.action == anAction) {
            return;
        }

        // The old listener and enable handler are released before the new action is stored, so the
        // button never fires or follows a replaced action.
        if (buttonInfo.action != null) {
            theButton.removeActionListener(buttonInfo.action);
            buttonInfo.handler.dispose();
            buttonInfo.handler = null;
            buttonInfo.action = null;
        }

        buttonInfo.action = anAction;

        if (buttonInfo.action != null) {
            theButton.addActionListener(buttonInfo.action);
            // Ensure enabled state reflects action
            theButton.setEnabled(buttonInfo.action.isEnabled());
            buttonInfo.handler = new ButtonEnableHandler(theButton, buttonInfo.action);
        }

    }

    /**
     * Controls the visible state of the add button.
     * 
     * @param visible True to show the button, false to hide it
     */
    protected void setAddVisible(final boolean visible) {
        setButtonVisible(addButton, visible);
    }

    /**
     * Sets the target action that will perform the action
     * 
     * @param anAction The action to execute
     */
    protected void setAddAction(final Action anAction) {
        setButtonAction(addButton, addInfo, anAction);
    }

    /**
     * Controls the visible state of the edit button.
     * 
     * @param visible True to show the button, false to hide it
     */
    protected void setEditVisible(final boolean visible) {
        setButtonVisible(editButton, visible);
    }

    /**
     * Sets the target action that will perform the action.
     * 
     * @param anAction The action to execute
     */
    protected void setEditAction(final Action anAction) {
        setButtonAction(editButton, editInfo, anAction);
    }

    /**
     * Controls the visible state of the delete button.
     * 
     * @param visible True to show the button, false to hide it
     */
    protected void setDeleteVisible(final boolean visible) {
        setButtonVisible(deleteButton, visible);
    }

    /**
     * Sets the target action that will perform the action.
     * 
     * @param anAction The action to execute
     */
    protected void setDeleteAction(final Action anAction) {
        setButtonAction(deleteButton, deleteInfo, anAction);
    }

    /**
     * Controls the visible state of the refresh panel.
     * 
     * @param visible True to show the panel, false to hide it
     */
    protected void setRefreshPanelVisible(final boolean visible) {
        // This needs the refresh panel controller to exist; the constructors always build it
        // through getRefreshPanelController in initialize.
        if (visible != refreshPanelController.getRefreshPanel().isVisible()) {
            refreshPanelController.getRefreshPanel().setVisible(visible);
            validate();
        }
    }

    /**
     * Sets the target action that will perform the refresh action
     * 
     * @param anAction The action to execute
     */
    protected void setRefreshAction(final Action anAction) {
        // Don't allow redundancy
        if (currentRefreshAction == anAction) {
            return;
        }

        if (currentRefreshAction != null) {
            refreshPanelController.getRefreshPanel().removeActionListener(currentRefreshAction);
            currentRefreshAction = null;
        }

        currentRefreshAction = anAction;

        if (currentRefreshAction != null) {
            refreshPanelController.getRefreshPanel().addActionListener(currentRefreshAction);
        }

    }

    /**
     * Sets the visible state of the partial refresh button in the refresh control
     * 
     * @param visible True visible is to be visible
     */
    protected void setPartialRefreshVisible(final boolean visible) {
        refreshPanelController.getRefreshPanel().setPartialRefreshVisible(visible);
    }

    /**
     * Sets the target action that will perform the partial refresh action.
     * 
     * @param anAction The action to execute
     */
    protected void setPartialRefreshAction(final Action anAction) {
        // Don't allow redundancy
        if (currentPartialRefreshAction == anAction) {
            return;
        }

        if (currentPartialRefreshAction != null) {
            refreshPanelController.getRefreshPanel().removePartialRefreshActionListener(currentPartialRefreshAction);
            // The handler for the previous action must be disposed so it stops changing the panel
            // when that action's enabled state changes.
            partialRefreshEnableHandler.dispose();
            partialRefreshEnableHandler = null;

            currentPartialRefreshAction = null;
        }

        currentPartialRefreshAction = anAction;

        if (currentPartialRefreshAction != null) {
            refreshPanelController.getRefreshPanel().addPartialRefreshActionListener(currentPartialRefreshAction);
            // apply existing action state
            refreshPanelController.setPartialRefreshEnabled(currentPartialRefreshAction.isEnabled());
            partialRefreshEnableHandler = new PartialRefreshEnableHandler(refreshPanelController.getRefreshPanel(),
                    currentPartialRefreshAction);
        }
    }

    /**
     * Controls the refresh panel tip
     * 
     * @param visible True to use the NE tip, false to use the application tip
     */
    protected void setRefreshNETipUsed(final boolean visible) {
        if (visible) {
            refreshPanelController.getRefreshPanel().setNeTip();
        } else {
            refreshPanelController.getRefreshPanel().setApplicationTip();
        }
    }

    /**
     * Sets the date in the refresh panel
     * 
     * @param aTimeStamp The refresh time stamp
     */
    protected void setRefreshDate(final Date aTimeStamp) {
        refreshPanelController.setDate(aTimeStamp);
    }

    /**
     * Retrieves the date from the refresh panel
     * 
     * @return The date, or null if the refresh panel is not visible
     */
    protected Date getRefreshDate() {
        // Returns null whenever the refresh panel is hidden, even if a date was set, so callers
        // cannot tell "hidden" from "never refreshed".
        return refreshPanelController.getRefreshPanel().isVisible() ? refreshPanelController.getDate() : null;
    }

    /** Clears the date from the refresh panel */
    protected void clearRefreshDate() {
        refreshPanelController.getRefreshPanel().clearDate();
    }

    /**
     * Sets whehter the properties bird beak is visible.
     * 
     * @param visible True to show the area, false to hide it
     */
    protected void setPropertyAreaVisible(final boolean visible) {
        // In split pane mode propertiesArea is null, so this does nothing.
        if ((propertiesArea != null) && (visible != propertiesArea.isVisible())) {
            propertiesArea.setVisible(visible);
            validate();
        }
    }

    /**
     * Adds a property panel to and sets its tab state.
     * 
     * @param aPropertyPanel The panel to add
     */
    protected void addPropertyPanel(final JPanel aPropertyPanel) {
        if (aPropertyPanel != null) {
            // Needs getPropertyTabbedPane to have run, which initialize does in both layouts.
            propertyTabbedPane.add(aPropertyPanel);

            // The listener is registered after the panel is in the tabbed pane, so an "enabled"
            // change finds a valid tab index from the start.
            propertyTabsEnableHandler.addPanelListener(aPropertyPanel);

            final int tabIndex = propertyTabbedPane.indexOfComponent(aPropertyPanel);
            if (tabIndex != -1) {
                try {
                    // The tab takes the panel's current enabled state at once, because the
                    // listener only reacts to later changes.
                    propertyTabbedPane.setEnabledAt(tabIndex, aPropertyPanel.isEnabled());
                } catch (final IllegalArgumentException exception) {
                    // ignore the case where we don't have a component in the
                    // tabbed pane
                }
            }

            propertyTabbedPane.validate();

            if (propertiesArea != null) {
                propertiesArea.validate();
            }
        }
    }

    /**
     * Removes the property panel from the properties area.
     * 
     * @param aPropertyPanel The panel to remove
     */
    protected void removePropertyPanel(final JPanel aPropertyPanel) {
        if (aPropertyPanel != null) {
            // The listener is removed before the panel leaves the tabbed pane, so no "enabled"
            // event arrives for a component that has no tab.
            propertyTabsEnableHandler.removePanelListener(aPropertyPanel);
            propertyTabbedPane.remove(aPropertyPanel);

            propertyTabbedPane.validate();
            if (propertiesArea != null) {
                // The minimum size is reset to the new preferred size so the properties area can
                // shrink after a tab is removed.
                propertiesArea.setMinimumSize(propertiesArea.getPreferredSize());
            }
        }
    }

    /**
     * Adds a <code>ChangeListener</code> to the property tabbed pane
     * 
     * @param listener The change listener
     */
    protected void addPropertyChangeListener(final ChangeListener listener) {
        if (listener != null) {
            propertyTabbedPane.addChangeListener(listener);
        }
    }

    /**
     * Removes a <code>ChangeListener</code> from the property tabbed pane
     * 
     * @param listener The change listener
     */
    protected void removePropertyChangeListener(final ChangeListener listener) {
        if (listener != null) {
            propertyTabbedPane.removeChangeListener(listener);
        }
    }

    /**
     * Get all the buttons for creating the button panel. Derived class can override
     * this method to change the buttons displayed in the button panel.
     * 
     * @return a button array. It may be an array with zero length.
     */
    protected JButton[] getButtons() {
        final JButton buttons[] = { getAddButton(), getEditButton(), getDeleteButton() };
        return buttons;
    }

    /**
     * Controls the visible state of the control button area.
     * 
     * @param visible True to show the button area, false to hide it
     */
    protected void setbuttonAreaVisible(final boolean visible) {
        // Needs buttonArea to exist, which getTopPanel creates during initialize.
        if (visible != buttonArea.isVisible()) {
            buttonArea.setVisible(visible);
            validate();
        }
    }

    /**
     * Controls the visible state of the button panel.
     * 
     * @param visible True to show the button panel, false to hide it
     */
    protected void setButtonPanelVisible(final boolean visible) {
        if (currentButtonPanel != null) {
            if (visible != currentButtonPanel.isVisible()) {
                currentButtonPanel.setVisible(visible);
                validate();
            }
        }
    }

    /**
     * Tests the view with the action set.
     * 
     * @param args The command line arguments (unused)
     */
    public static void main(final String[] args) {
        final Runnable runner = new Runnable() {
            @Override
            public void run() {
                try {
                    // One frame is opened for each combination of refresh location, split pane and
                    // simple filter panel.
                    getTestFrame("TableBrowserView(0, false, false)", getTBView(0, false, false));
                    getTestFrame("TableBrowserView(1, false, false)", getTBView(1, false, false));
                    getTestFrame("TableBrowserView(0, true, false)", getTBView(0, true, false));
                    getTestFrame("TableBrowserView(1, true, false)", getTBView(1, true, false));
                    getTestFrame("TableBrowserView(0, false, true)", getTBView(0, false, true));
                    getTestFrame("TableBrowserView(1, false, true)", getTBView(1, false, true));
                    getTestFrame("TableBrowserView(0, true, true)", getTBView(0, true, true));
                    getTestFrame("TableBrowserView(1, true, true)", getTBView(1, true, true));
                } catch (final Throwable exception) {
                    System.err.println("Exception occurred in main() of TableBrowserView");
                    exception.printStackTrace(System.out);
                }
            }
        };// of the runnable

        try {
            // Every view and frame is built on the event dispatch thread, and main waits until all
            // eight have been created.
            SwingUtilities.invokeAndWait(runner);
        } catch (final InterruptedException e) {
            e.printStackTrace();
        } catch (final InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private static JFrame getTestFrame(final String title, final TableBrowserView aView) {
        final JFrame frame = new JFrame();
        frame.getContentPane().add("Center", aView);
        frame.setTitle(title);
        frame.pack();
        frame.setVisible(true);
        return frame;
    }

    private static TableBrowserView getTBView(final int refreshLocation, final boolean useSplitPane,
            final boolean useSimplePanel) {
        final TableBrowserView aView = new TableBrowserView(refreshLocation, useSplitPane, useSimplePanel);
        aView.setPartialRefreshVisible(true);
        aView.setPartialRefreshAction(new AbstractAction() {
            @Override
            public void actionPerformed(final ActionEvent e) {
            }
        });
        aView.setPreferredSize(new Dimension(600, 500));
        aView.setFilterCaption("Show filter caption");
        return aView;
    }

}
