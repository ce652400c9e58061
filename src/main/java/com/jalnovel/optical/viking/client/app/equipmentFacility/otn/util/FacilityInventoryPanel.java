/*
 * Builds a facility inventory view: a filter area on top, a facility table in the middle, and two
 * button areas below, all inside one inner panel. The constructor creates the panels and the
 * shared table model, view definition and combo models, but attaches nothing to this panel yet.
 * Callers then install a filter panel, set button lists and optional extra panel, and call
 * createFacilityTablePanel, which adds the table and finally puts the inner panel into this one.
 * The combo models are shared with whichever filter panel is installed, so callers fill them
 * through the getters.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.view.doubleTable.ButtonFlowLayout;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacilityFilterPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class FacilityInventoryPanel extends JPanel
{
    /**
     * Created once in the constructor and handed to every new FacilityTablePanel, so these getters
     * return the same instances across table rebuilds.
     */
    private SDFileTableDataModel facilityTableModel;
    private SDFileTableViewDefinition facilityTableViewDef;
    /**
     * Null until createFacilityTablePanel runs; each later call replaces it.
     */
    private FacilityTablePanel tablePanel;
    private JPanel panelOverTable;
    private JPanel defaultButtonsPanel;
    private JPanel specificButtonsPanel;
    private JPanel lowerSidePanel;
    private JPanel lowerTableSpecPanel;
    /**
     * Set only by the createFacilityFilterPanel methods; stays null before either is called, which
     * the column-filter methods check for.
     */
    private FacilityFilterPanel facFilterPanel;

    // Facility type combo model
    private final DefaultComboBoxModel facTypeComboModel = new DefaultComboBoxModel();
    // Facility port combo model
    private final DefaultComboBoxModel facPortComboModel = new DefaultComboBoxModel();

    /**
     * Lays out the filter row and both button areas inside lowerSidePanel; the table is added
     * later by createFacilityTablePanel.
     */
    public FacilityInventoryPanel()
    {
        // One-cell grid, so the single child added later fills the whole panel.
        super(new GridLayout(1, 1, 0, 0));

        // lowerTopPanel (Facility filter panel and label)
        GridBagLayout oLowerTopPanelGb = new GridBagLayout();
        GridBagConstraints oLowerTopPanelGbc = new GridBagConstraints();
        JPanel oLowerTopPanel = new JPanel(oLowerTopPanelGb);

        // Label
        oLowerTopPanelGbc.anchor = GridBagConstraints.WEST;
        JLabel lowerTableTitle = new JLabel("", SwingConstants.LEFT);
        oLowerTopPanelGb.setConstraints(lowerTableTitle, oLowerTopPanelGbc);
        oLowerTopPanel.add(lowerTableTitle);

        // FacilityFilterPanel
        oLowerTopPanelGbc.weightx = 1.0;
        oLowerTopPanelGbc.insets = new Insets(0, 0, 0, 0);
        oLowerTopPanelGbc.fill = GridBagConstraints.HORIZONTAL;
        // The filter holder ends the row and, with weightx 1, takes all spare width while the
        // title label keeps its preferred size at the left.
        oLowerTopPanelGbc.gridwidth = GridBagConstraints.REMAINDER;
        panelOverTable = new JPanel(new GridLayout(1, 1));
        oLowerTopPanelGb.setConstraints(panelOverTable, oLowerTopPanelGbc);
        oLowerTopPanel.add(panelOverTable);

        oLowerTopPanel.setBorder(new EmptyBorder(14, 6, 0, 6));

        // default facility table model and view definition
        facilityTableModel = new SDFileTableDataModel();
        facilityTableViewDef = new SDFileTableViewDefinition();

        // Widget panel holding the table
        JPanel lowerTablePanelUnder = new JPanel(new GridLayout(1, 1));

        // Panels that holds the default buttons (action and options) and
        // facility specific buttons
        defaultButtonsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 4));
        specificButtonsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 4));

        // Panel that holds the facility buttons
        JPanel lowerTableSpecButtonPanel = new JPanel(new ButtonFlowLayout(
                FlowLayout.LEFT, 4, 4));

        lowerTableSpecPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 4));

        // Panel that holds the default options and action buttons AND facility
        // specific buttons
        JPanel lowerTableDefButtonPanelFull = new JPanel();
        lowerTableDefButtonPanelFull.setLayout(new BorderLayout(0, 0));
        // Default buttons sit above the facility-specific buttons in the left column of the button
        // area.
        lowerTableDefButtonPanelFull.add(defaultButtonsPanel,
                BorderLayout.NORTH);
        lowerTableDefButtonPanelFull.add(specificButtonsPanel,
                BorderLayout.SOUTH);

        // Panel that holds all the buttons in the area below the table
        GridBagLayout oLowerButGb = new GridBagLayout();
        GridBagConstraints oLowerButGbc = new GridBagConstraints();
        JPanel oLowerButtons = new JPanel(oLowerButGb);

        // Default button panel
        oLowerButGbc.anchor = GridBagConstraints.NORTHWEST;
        oLowerButGb.setConstraints(lowerTableDefButtonPanelFull, oLowerButGbc);
        oLowerButtons.add(lowerTableDefButtonPanelFull);

        // Facility specific buttons and optional panel
        JPanel lowerTableSpecPanelFull = new JPanel();
        lowerTableSpecPanelFull.setLayout(new BorderLayout(0, 0));
        lowerTableSpecPanelFull.add(lowerTableSpecButtonPanel,
                BorderLayout.NORTH);
        lowerTableSpecPanelFull.add(lowerTableSpecPanel, BorderLayout.SOUTH);

        // The right column (specific buttons plus optional panel) takes the spare width, so the
        // default column stays at its preferred width on the left.
        oLowerButGbc.weightx = 1.0;
        oLowerButGbc.fill = GridBagConstraints.HORIZONTAL;
        oLowerButGbc.anchor = GridBagConstraints.NORTHWEST;
        oLowerButGb.setConstraints(lowerTableSpecPanelFull, oLowerButGbc);
        oLowerButtons.add(lowerTableSpecPanelFull);

        // Add to under lower Table Panel buttons to table
        JPanel oUnderLowerTablePanel = new JPanel(new BorderLayout(0, 0));
        oUnderLowerTablePanel.setBorder(new EmptyBorder(0, 0, 0, 0));
        oUnderLowerTablePanel.add(lowerTablePanelUnder, BorderLayout.NORTH);
        oUnderLowerTablePanel.add(oLowerButtons, BorderLayout.SOUTH);

        // Add to main Under Lower Table PAnel
        JPanel oUnderLowerTable = new JPanel(new BorderLayout(0, 0));
        oUnderLowerTable.setBorder(new EmptyBorder(0, 0, 0, 0));
        oUnderLowerTable.add(oUnderLowerTablePanel, BorderLayout.NORTH);

        // Add everything
        lowerSidePanel = new JPanel(new BorderLayout(0, 0));
        lowerSidePanel.setBorder(new EmptyBorder(0, 0, 0, 0));
        lowerSidePanel.add(oLowerTopPanel, BorderLayout.NORTH);
        // NORTH holds the filter row and SOUTH the buttons; CENTER is left free for the table.
        lowerSidePanel.add(oUnderLowerTable, BorderLayout.SOUTH);

    }

    /**
     * Replaces the panel's whole content with the given buttons, in list order.
     */
    private void addButtonsToPanel(JPanel thePanel, List<JButton> theButtons)
    {

        thePanel.removeAll();
        // An empty or null list still clears the panel and refreshes it, so earlier buttons
        // disappear.
        if (theButtons == null || theButtons.size() == 0)
        {
            thePanel.revalidate();
            thePanel.repaint();
            return;
        }
        Iterator<JButton> buttonIterator = theButtons.iterator();
        while (buttonIterator.hasNext())
        {
            thePanel.add(buttonIterator.next());
        }
        thePanel.revalidate();
        thePanel.repaint();
    }

    public void setFacilityDefaultButtons(List<JButton> defaultButtons)
    {

        // The list must not be null, since size() is called before addButtonsToPanel's null check;
        // the array is sized exactly so toArray fills it.
        JButton[] dummy = new JButton[defaultButtons.size()];
        WidgetUtilities.matchBothWidth(defaultButtons.toArray(dummy), 0,
                21);

        addButtonsToPanel(defaultButtonsPanel, defaultButtons);
    }

    public void setFacilitySpecificButtons(List<JButton> specificButtons)
    {

        JButton[] dummy = new JButton[specificButtons.size()];
        WidgetUtilities.matchBothWidth(specificButtons.toArray(dummy), 0,
                21);

        addButtonsToPanel(specificButtonsPanel, specificButtons);
    }

    /**
     * Any earlier child panel is removed first; passing null just clears the area.
     */
    public void setPanelWithinPanel(JPanel childPanel)
    {
        lowerTableSpecPanel.removeAll();
        if (childPanel != null)
        {
            lowerTableSpecPanel.add(childPanel, BorderLayout.SOUTH);
        }
    }

    public void setFacilityFilterPanel(FacilityFilterPanel facFilterPanel)
    {

    }

    /**
     * Installs the given filter panel with the type combo as primary and the port combo as a
     * visible secondary combo labelled "Port:", replacing any earlier filter.
     */
    public void createFacilityFilterPanel(FacilityFilterPanel facPanel)
    {
        panelOverTable.removeAll();
        this.facFilterPanel = facPanel;
        facFilterPanel.setPrimaryFacilityComboModel(facTypeComboModel);
        facFilterPanel.setSecondaryFacilityComboModel(facPortComboModel, "Port:");
        facFilterPanel.setSecondaryFacilityComboVisible(true);
        panelOverTable.add(facFilterPanel);
    }

    /**
     * Creates a new filter panel wired only to the type combo; no port combo is set up in this
     * variant.
     */
    public void createFacilityFilterPanel()
    {
        panelOverTable.removeAll();
        this.facFilterPanel = new FacilityFilterPanel();
        facFilterPanel.setPrimaryFacilityComboModel(facTypeComboModel);
        panelOverTable.add(facFilterPanel);
    }

    /** Creates the facility table and adds it to the panel. */
    public void createFacilityTablePanel()
    {
        // Removing the old table first means repeated calls replace the table instead of stacking
        // copies.
        if (tablePanel != null)
        {
            lowerSidePanel.remove(tablePanel);
        }
        tablePanel = new FacilityTablePanel(facilityTableViewDef,
                facilityTableModel, null);
        // A 500 by 150 viewport sets the table's initial visible size; with auto-resize off,
        // columns keep their widths and the table scrolls sideways when wider.
        tablePanel.getTable()
                .setPreferredScrollableViewportSize(new Dimension(500, 150));
        tablePanel.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tablePanel.setBorder(new EmptyBorder(12, 6, 0, 6));

        lowerSidePanel.add(tablePanel, BorderLayout.CENTER);
        // The width comes from this panel's preferred size at call time; the height floor is 65
        // pixels.
        lowerSidePanel.setMinimumSize(new Dimension(this.getPreferredSize().width, 65));
        setBorder(new EmptyBorder(0, 0, 0, 0));
        add(BorderLayout.CENTER, lowerSidePanel);
        // This panel's preferred size is copied from the inner panel after the table is in place.
        setPreferredSize(lowerSidePanel.getPreferredSize());
    }

    public FacilityFilterPanel getFacilityFilterPanel()
    {
        return this.facFilterPanel;
    }

    public DefaultComboBoxModel getFacilityComboBoxModel()
    {
        return facTypeComboModel;
    }

    public DefaultComboBoxModel getPortComboBoxModel()
    {
        return facPortComboModel;
    }

    public FacilityTablePanel getTablePanel()
    {
        return tablePanel;
    }

    public SDFileTableDataModel getTableDataModel()
    {
        return facilityTableModel;
    }

    public SDFileTableViewDefinition getTableViewDefenition()
    {
        return facilityTableViewDef;
    }

    /**
     * Clears every area of the inner panel, not only the table; createFacilityTablePanel puts back
     * only the table.
     */
    public void removeLowerSidePanel()
    {
        lowerSidePanel.removeAll();

    }

    /**
     * Does nothing when no filter panel has been created yet.
     */
    public void createFacilityColumnFilterPanel(ArrayList<ConstantI> filters)
    {
        FacilityFilterPanel panel = getFacilityFilterPanel();
        if (panel != null)
        {
            panel.createFacilityColumnFilterPanel(filters);
        }
    }

    public void removeFacilityColumnFilterPanel()
    {
        FacilityFilterPanel panel = getFacilityFilterPanel();
        if (panel != null)
        {
            panel.removeFacilityColumnFilterPanel();
        }
    }
}
