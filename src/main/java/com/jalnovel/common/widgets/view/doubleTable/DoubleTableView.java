/*
 * Builds a Swing panel that stacks two tables in a vertical split pane, with a right-aligned
 * holder below the split for an optional refresh panel. Each table sits under a title row with a
 * slot to the right of the title, and above a slot and rows of button panels. The constructor
 * assembles all nested panels once and keeps the slots as fields. The public setters then fill or
 * clear those slots, replace button sets, install table models or swap the bottom half of the
 * split, without rebuilding the layout. Deprecated methods forward to the upper- and lower-named
 * methods.
 */
package com.jalnovel.common.widgets.view.doubleTable;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.table.BasicTablePanel;
import com.jalnovel.common.widgets.table.SelectionTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;

/**
 * <code>DoubleTableView</code> is a container panel with 2 placeholders to
 * place JTables in. There is an optional refresh panel at the bottom
 * 
 */

public class DoubleTableView extends JPanel
{
    /**
     * Upper-half fields are created where they are declared and lower-half fields are created in
     * the constructor; every slot field is non-null once construction ends.
     */
    private JLabel upperTableTitle = new JLabel("", SwingConstants.LEFT);
    private JPanel upperTablePanelOver = new JPanel(new GridLayout(1, 1));
    private BasicTablePanel upperTablePanel = new BasicTablePanel();
    private JPanel upperTablePanelUnder;
    private JPanel upperTableDefaultButtonPanel;
    private JPanel upperTableSpecButtonPanel;
    private JLabel lowerTableTitle;
    private JPanel lowerTablePanelOver;
    private JPanel lowerSidePanel;
    private BasicTablePanel lowerTablePanel;
    private JPanel lowerTablePanelUnder;
    private JPanel lowerTableDefaultButtonPanelRow1, lowerTableDefaultButtonPanelRow2, lowerTableDefButtonPanelFull,
        lowerTableSpecPanelFull;
    private JPanel lowerTableSpecButtonPanel;
    private JPanel lowerTableSpecPanel;

    private JSplitPane splitPane;
    /**
     * Stays null until setRefreshPanel is called, so getRefreshPanel returns null before then.
     */
    private JRefreshPanel refreshPanel;
    private JPanel refreshPanelPanel;
    /**
     * Wraps lowerSidePanel and is the default bottom component of the split pane; it is kept as a
     * field so resetLowerSidePanel can put it back after setLowerSidePanel replaced it.
     */
    private JPanel oLowerSpacePanel;

    /**
     * The flag is passed to the split pane, which then shows or hides its one-click collapse
     * arrows on the divider.
     */
    public DoubleTableView( boolean oneTouchExpandable )
    {
        /** Upper Table Section */

        // set upper table size and resize mode
        upperTablePanel.getTable().setPreferredScrollableViewportSize(new Dimension(500, 80));
        // With auto-resize off, column widths are not squeezed to the visible width, so wide
        // tables keep their column sizes.
        upperTablePanel.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        upperTablePanelUnder = new JPanel(new GridLayout(1, 1));
        upperTableDefaultButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 4));
        // Default and specific button panels are separate, so each set can be replaced alone
        // through its own setter without touching the other.
        upperTableSpecButtonPanel = new JPanel(new ButtonFlowLayout(FlowLayout.LEFT, 4, 4));

        GridBagLayout oTopPanelGb = new GridBagLayout();
        GridBagConstraints oTopPanelGbc = new GridBagConstraints();
        JPanel oTopPanel = new JPanel(oTopPanelGb);
        // The title has no weight, so it takes only its natural width; the slot added next gets
        // the rest of the row.
        oTopPanelGbc.anchor = GridBagConstraints.WEST;
        oTopPanelGb.setConstraints(upperTableTitle, oTopPanelGbc);
        oTopPanel.add(upperTableTitle);
        oTopPanelGbc.weightx = 1;
        oTopPanelGbc.fill = GridBagConstraints.HORIZONTAL;
        oTopPanelGbc.gridwidth = GridBagConstraints.REMAINDER;
        // GridBagLayout.setConstraints stores a copy, so the same constraints object can be
        // changed and reused for the next component without affecting the title.
        oTopPanelGb.setConstraints(upperTablePanelOver, oTopPanelGbc);
        oTopPanel.add(upperTablePanelOver);

        GridBagLayout oTopButGb = new GridBagLayout();
        GridBagConstraints oTopButGbc = new GridBagConstraints();
        JPanel oTopButtons = new JPanel(oTopButGb);
        oTopButGbc.anchor = GridBagConstraints.NORTHWEST;
        oTopButGb.setConstraints(upperTableDefaultButtonPanel, oTopButGbc);
        oTopButtons.add(upperTableDefaultButtonPanel);
        // Default buttons keep their natural width at the left, and the specific button panel
        // stretches over the remaining width of the row.
        oTopButGbc.weightx = 1;
        oTopButGbc.fill = GridBagConstraints.HORIZONTAL;
        oTopButGb.setConstraints(upperTableSpecButtonPanel, oTopButGbc);
        oTopButtons.add(upperTableSpecButtonPanel);
        oTopButtons.setBorder(new EmptyBorder(0, 2, 0, 2));

        // add buttons and table panel under
        JPanel oUnderUpperTable = new JPanel(new BorderLayout(0, 0));
        oUnderUpperTable.setBorder(new EmptyBorder(0, 0, 0, 0));
        oUnderUpperTable.add(upperTablePanelUnder, BorderLayout.NORTH);
        oUnderUpperTable.add(oTopButtons, BorderLayout.SOUTH);

        // create margin spaces
        oTopPanel.setBorder(new EmptyBorder(14, 6, 0, 6));
        upperTablePanel.setBorder(new EmptyBorder(12, 6, 0, 6));
        upperTablePanelUnder.setBorder(new EmptyBorder(0, 6, 0, 6));

        // add top panel, table panel and buttons to upper panel
        JPanel oUpperPanel = new JPanel(new BorderLayout(0, 0));
        oUpperPanel.add(oTopPanel, BorderLayout.NORTH);
        oUpperPanel.add(upperTablePanel, BorderLayout.CENTER);
        oUpperPanel.add(oUnderUpperTable, BorderLayout.SOUTH);

        // Sets the minimum height to 65 pixels so the divider can shrink the upper half down to
        // that height but no further.
        oUpperPanel.setMinimumSize(new Dimension(oUpperPanel.getPreferredSize().width, 65));

        /** Lower Table Section */

        lowerTablePanelOver = new JPanel(new GridLayout(1, 1));
        lowerTableTitle = new JLabel("", SwingConstants.LEFT);

        lowerTablePanel = new BasicTablePanel();
        // The lower table asks for a taller viewport (150 against 80 pixels above), so it starts
        // larger when the split is first laid out.
        lowerTablePanel.getTable().setPreferredScrollableViewportSize(new Dimension(500, 150));
        lowerTablePanel.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        lowerTablePanelUnder = new JPanel(new GridLayout(1, 1));
        lowerTableDefaultButtonPanelRow1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 4));
        lowerTableDefaultButtonPanelRow2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 4));
        lowerTableSpecButtonPanel = new JPanel(new ButtonFlowLayout(FlowLayout.LEFT, 4, 4));
        lowerTableSpecPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 4));
        // Right-aligned with no gaps, so a refresh panel placed here sits at the bottom-right edge
        // under both tables.
        refreshPanelPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));

        GridBagLayout oLowerTopPanelGb = new GridBagLayout();
        GridBagConstraints oLowerTopPanelGbc = new GridBagConstraints();
        JPanel oLowerTopPanel = new JPanel(oLowerTopPanelGb);
        oLowerTopPanelGbc.anchor = GridBagConstraints.WEST;
        oLowerTopPanelGb.setConstraints(lowerTableTitle, oLowerTopPanelGbc);
        oLowerTopPanel.add(lowerTableTitle);
        oLowerTopPanelGbc.weightx = 1;
        // Insets are reset to zero here. The default is also zero, so the slot keeps no gap from
        // the title.
        oLowerTopPanelGbc.insets = new Insets(0, 0, 0, 0);
        oLowerTopPanelGbc.fill = GridBagConstraints.HORIZONTAL;
        oLowerTopPanelGbc.gridwidth = GridBagConstraints.REMAINDER;
        oLowerTopPanelGb.setConstraints(lowerTablePanelOver, oLowerTopPanelGbc);
        oLowerTopPanel.add(lowerTablePanelOver);

        // add default button panel rows together, with row 1 being the top
        // row
        lowerTableDefButtonPanelFull = new JPanel();
        lowerTableDefButtonPanelFull.setLayout(new BorderLayout(0, 0));
        lowerTableDefButtonPanelFull.add(lowerTableDefaultButtonPanelRow1, BorderLayout.NORTH);
        lowerTableDefButtonPanelFull.add(lowerTableDefaultButtonPanelRow2, BorderLayout.SOUTH);

        GridBagLayout oLowerButGb = new GridBagLayout();
        GridBagConstraints oLowerButGbc = new GridBagConstraints();
        JPanel oLowerButtons = new JPanel(oLowerButGb);
        oLowerButGbc.anchor = GridBagConstraints.NORTHWEST;
        oLowerButGb.setConstraints(lowerTableDefButtonPanelFull, oLowerButGbc);
        oLowerButtons.add(lowerTableDefButtonPanelFull);

        // add specific button panel and specific panel together
        lowerTableSpecPanelFull = new JPanel();
        lowerTableSpecPanelFull.setLayout(new BorderLayout(0, 0));
        lowerTableSpecPanelFull.add(lowerTableSpecButtonPanel, BorderLayout.NORTH);
        lowerTableSpecPanelFull.add(lowerTableSpecPanel, BorderLayout.SOUTH);

        oLowerButGbc.weightx = 1;
        oLowerButGbc.fill = GridBagConstraints.HORIZONTAL;
        oLowerButGbc.anchor = GridBagConstraints.NORTHWEST;
        oLowerButGb.setConstraints(lowerTableSpecPanelFull, oLowerButGbc);
        oLowerButtons.add(lowerTableSpecPanelFull);

        JPanel oUnderLowerTablePanel = new JPanel(new BorderLayout(0, 0));
        oUnderLowerTablePanel.setBorder(new EmptyBorder(0, 0, 0, 0));
        oUnderLowerTablePanel.add(lowerTablePanelUnder, BorderLayout.NORTH);
        oUnderLowerTablePanel.add(oLowerButtons, BorderLayout.SOUTH);

        // add buttons and table panel under
        JPanel oUnderLowerTable = new JPanel(new BorderLayout(0, 0));
        oUnderLowerTable.setBorder(new EmptyBorder(0, 0, 0, 0));
        oUnderLowerTable.add(oUnderLowerTablePanel, BorderLayout.NORTH);

        // create margin spaces
        oLowerTopPanel.setBorder(new EmptyBorder(14, 6, 0, 6));
        lowerTablePanel.setBorder(new EmptyBorder(12, 6, 0, 6));
        lowerTablePanelUnder.setBorder(new EmptyBorder(0, 6, 0, 6));
        refreshPanelPanel.setBorder(new EmptyBorder(0, 6, 0, 6));
        oLowerButtons.setBorder(new EmptyBorder(0, 0, 0, 0));

        // add top panel, table panel and buttons to lower side panel
        lowerSidePanel = new JPanel(new BorderLayout(0, 0));
        lowerSidePanel.setBorder(new EmptyBorder(0, 0, 0, 0));
        lowerSidePanel.add(oLowerTopPanel, BorderLayout.NORTH);
        lowerSidePanel.add(lowerTablePanel, BorderLayout.CENTER);
        lowerSidePanel.add(oUnderLowerTable, BorderLayout.SOUTH);
        // As with the upper half, the lower side may be shrunk by the divider to 65 pixels high.
        lowerSidePanel.setMinimumSize(new Dimension(lowerSidePanel.getPreferredSize().width, 65));

        oLowerSpacePanel = new JPanel(new GridLayout(1, 1, 0, 0));
        oLowerSpacePanel.setBorder(new EmptyBorder(0, 0, 0, 0));
        // The one-cell GridLayout places lowerSidePanel in its only cell, filling the wrapper.
        oLowerSpacePanel.add(BorderLayout.CENTER, lowerSidePanel);
        // The preferred size is read once here, so components added to the lower side later do not
        // change what this wrapper reports to the split pane.
        oLowerSpacePanel.setPreferredSize(lowerSidePanel.getPreferredSize());

        /** Putting it all together */

        // add the upper and lower panel to a vertical split pane
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, oUpperPanel, oLowerSpacePanel);
        splitPane.setBorder(new EmptyBorder(0, 0, 0, 0));
        // A weight of 0.5 gives each half an equal share of any extra or lost height when the
        // whole view is resized.
        splitPane.setResizeWeight(0.5);
        splitPane.setOneTouchExpandable(oneTouchExpandable);

        // add the split pane and refresh panel holder to the main panel
        setLayout(new BorderLayout(0, 0));
        add(splitPane, BorderLayout.CENTER);
        add(refreshPanelPanel, BorderLayout.SOUTH);

    }

    /*
     * Set a new panel on the lower side
     */
    public void setLowerSidePanel( JPanel panel )
    {
        // Replaces the bottom half of the split. The default lower side is still held in
        // oLowerSpacePanel, so resetLowerSidePanel can restore it.
        splitPane.setRightComponent(panel);
    }

    /*
     * Reset the lower side panel with the default
     */
    public void resetLowerSidePanel()
    {
        // The divider position is saved before the swap and set again after it, so restoring the
        // default panel leaves the split where it was.
        int dividerLocation = splitPane.getDividerLocation();
        splitPane.setRightComponent(oLowerSpacePanel);
        splitPane.setDividerLocation(dividerLocation);
    }

    public DoubleTableView()
    {
        this(false);
    }

    public void setOneTouchExpandable( boolean expandable )
    {
        splitPane.setOneTouchExpandable(expandable);
    }

    /**
     * This method sets the status panel at the bottom of the DoubleTableView
     */
    @Deprecated
    public void setStatusPanel( JPanel oPanel )
    {
        // BorderLayout tracks one component per region, so this takes over the SOUTH region that
        // refreshPanelPanel was given in the constructor.
        add(BorderLayout.SOUTH, oPanel);
    }

    /**
     * Replaces the panel's contents with the Component entries of the list, in list order, and
     * skips any other entries. For example, a list of a button, a string and a button leaves two
     * buttons. A null or empty list just clears the panel.
     */
    private void addButtonsToPanel( JPanel thePanel, List theButtons )
    {
        thePanel.removeAll();

        if( theButtons == null || theButtons.size() == 0 )
        {
            // The panel is revalidated and repainted even when only cleared, so removed buttons do
            // not stay on screen.
            thePanel.revalidate();
            thePanel.repaint();
            return;
        }

        Iterator i = theButtons.iterator();

        while( i.hasNext() )
        {
            Object nextItem = i.next();
            if( nextItem instanceof Component )
            {
                thePanel.add((Component) nextItem);
            }
        }
        thePanel.revalidate();
        thePanel.repaint();
    }

    /**
     * This method sets the default buttons under the upper table by adding
     * the components in the list to the specified location
     */
    public void setDefaultUpperTableButtons( List aoButtons )
    {
        addButtonsToPanel(upperTableDefaultButtonPanel, aoButtons);
    }

    @Deprecated
    public void setDefaultTableButtons( List aoButtons )
    {
        setDefaultUpperTableButtons(aoButtons);
    }

    /**
     * This method sets the specific buttons under the upper table by adding
     * the components in the list to the specified location
     */
    public void setSpecificUpperTableButtons( List aoButtons )
    {
        addButtonsToPanel(upperTableSpecButtonPanel, aoButtons);
    }

    @Deprecated
    public void setSpecificTableButtons( List aoButtons )
    {
        setSpecificUpperTableButtons(aoButtons);
    }

    /**
     * In the deprecated names, "Detail" means the lower table and an unqualified "Table" means the
     * upper one.
     */
    @Deprecated
    public void setDefaultTableDetailButtons( List aoButtons )
    {
        setDefaultLowerTableButtons(aoButtons);
    }

    /**
     * This method sets the default buttons under the lower table by adding
     * the components in the list to the specified location
     */
    public void setDefaultLowerTableButtons( List aoButtons )
    {
        // Fills only the first default row; the second row is set through
        // setOtherDefaultLowerTableButtons.
        addButtonsToPanel(lowerTableDefaultButtonPanelRow1, aoButtons);
    }

    /**
     * This method sets a second row of default buttons under the lower table
     * by adding the components in the list to the specified location
     */
    public void setOtherDefaultLowerTableButtons( List aoButtons )
    {
        addButtonsToPanel(lowerTableDefaultButtonPanelRow2, aoButtons);
    }

    @Deprecated
    public void setOtherDefaultTableDetailButtons( List aoButtons )
    {
        setOtherDefaultLowerTableButtons(aoButtons);
    }

    /**
     * This method sets the specific buttons under the lower table by adding
     * the components in the list to the specified location
     */
    public void setSpecificLowerTableButtons( List aoButtons )
    {
        addButtonsToPanel(lowerTableSpecButtonPanel, aoButtons);
    }

    /**
     * This method sets the specific panel below the specific buttons of the
     * lower table
     */
    public void setSpecificLowerTablePanel( JPanel oPanel )
    {
        // Replaces the panel under the lower specific buttons; null just empties that area.
        setPanelWithinPanel(lowerTableSpecPanel, oPanel);
    }

    @Deprecated
    public void setSpecificTableDetailButtons( List aoButtons )
    {
        setSpecificLowerTableButtons(aoButtons);
    }

    /**
     * This method sets the model of the upper table, using its row selection
     * model if it is a SelectionTableModel
     */
    public void setUpperTableModel( AbstractTableModel oTableModel )
    {
        // When the model brings its own row selection model, the table is switched to it before
        // the model is set. Otherwise the table keeps whatever selection model it already had,
        // including one from an earlier SelectionTableModel.
        if( oTableModel instanceof SelectionTableModel )
        {
            upperTablePanel.getTable().setSelectionModel(((SelectionTableModel) oTableModel).getRowSelectionModel());
        }
        upperTablePanel.getTable().setModel(oTableModel);
    }

    @Deprecated
    public void setTableModel( AbstractTableModel oTableModel )
    {
        setUpperTableModel(oTableModel);
    }

    public void setLowerTableModel( AbstractTableModel oTableModel )
    {
        // Same rule as the upper table: the model's own row selection model is used only when the
        // model is a SelectionTableModel.
        if( oTableModel instanceof SelectionTableModel )
        {
            lowerTablePanel.getTable().setSelectionModel(((SelectionTableModel) oTableModel).getRowSelectionModel());
        }
        lowerTablePanel.getTable().setModel(oTableModel);
    }

    @Deprecated
    public void setDetailTableModel( AbstractTableModel oTableModel )
    {
        setLowerTableModel(oTableModel);
    }

    /**
     * Private method to set a panel in the specified panel
     */
    private void setPanelWithinPanel( JPanel parentPanel, JPanel childPanel )
    {
        // Whatever was in the slot is removed first, so each call replaces the slot's content, and
        // null clears it.
        parentPanel.removeAll();

        if( childPanel != null )
        {
            parentPanel.add(childPanel);
        }
    }

    public void setPanelOverUpperTable( JPanel oPanel )
    {
        setPanelWithinPanel(upperTablePanelOver, oPanel);
    }

    @Deprecated
    public void setTableFilterPanel( JPanel oPanel )
    {
        setPanelOverUpperTable(oPanel);
    }

    public void setPanelUnderUpperTable( JPanel oPanel )
    {
        setPanelWithinPanel(upperTablePanelUnder, oPanel);
    }

    public void setPanelOverLowerTable( JPanel oPanel )
    {
        setPanelWithinPanel(lowerTablePanelOver, oPanel);
    }

    public void setPanelUnderLowerTable( JPanel oPanel )
    {
        setPanelWithinPanel(lowerTablePanelUnder, oPanel);
    }

    /**
     * Sets a Refresh Panel at the bottom of the Double Table View
     * 
     * @param rPanel <code>JRefreshPanel</code> to be added at the bottom
     */
    public void setRefreshPanel( JRefreshPanel rPanel )
    {
        refreshPanel = rPanel;
        // rPanel must not be null, because its border is set before it is placed; the 12-pixel top
        // and bottom border gives it vertical spacing.
        refreshPanel.setBorder(new EmptyBorder(12, 0, 12, 0));
        setPanelWithinPanel(refreshPanelPanel, rPanel);
    }

    @Deprecated
    public void setDetailTableFilterPanel( JPanel oPanel )
    {
        setPanelOverLowerTable(oPanel);
    }

    /**
     * Only the default lower side is hidden. The wrapper stays in the split pane, and a panel put
     * in through setLowerSidePanel is not affected.
     */
    public void setLowerTableSideVisible( boolean bShow )
    {
        lowerSidePanel.setVisible(bShow);
    }

    @Deprecated
    public void setDetailTableSideVisible( boolean bShow )
    {
        setLowerTableSideVisible(bShow);
    }

    public JTable getUpperTable()
    {
        // Returns the live table inside the panel, so changes made to it show directly in this
        // view.
        return upperTablePanel.getTable();
    }

    @Deprecated
    public JTable getTable()
    {
        return getUpperTable();
    }

    public JTable getLowerTable()
    {
        return lowerTablePanel.getTable();
    }

    @Deprecated
    public JTable getDetailTable()
    {
        return getLowerTable();
    }

    public JRefreshPanel getRefreshPanel()
    {
        return refreshPanel;
    }

    public void setUpperTableName( String name )
    {
        upperTablePanel.getTable().setName(name);
    }

    public void setUpperTableTitle( String title )
    {
        upperTableTitle.setText(title);
        // The title also becomes the table's component name and overwrites any name from
        // setUpperTableName, so call setUpperTableName afterwards to keep a different name.
        upperTablePanel.getTable().setName(title);
    }

    @Deprecated
    public void setTableTitle( String title )
    {
        setUpperTableTitle(title);
    }

    public void setLowerTableName( String name )
    {
        lowerTablePanel.getTable().setName(name);
    }

    public void setLowerTableTitle( String title )
    {
        lowerTableTitle.setText(title);
        // Like the upper table, the lower table's name is replaced by the title, so
        // setLowerTableName must come after this call to take effect.
        lowerTablePanel.getTable().setName(title);
    }

    @Deprecated
    public void setDetailTableTitle( String title )
    {
        setLowerTableTitle(title);
    }

}
