package com.jalnovel.common.client.app.multinodesblsr.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicBorders;

/**
 * The HeadedTable renders a JTable wrapped in a scroller with a header component over the scroller.
 * <p />
 * 
 */
@SuppressWarnings("serial")
public class HeadedTable
    extends JPanel
{
    
    /**
     * The header component for this table, good place to have menus or custom decorations.
     */
    private final JComponent headComponent;
    
    /** The table component. */
    private final JoinableTable table;
    
    /** The scroll-pane resource. */
    private final JScrollPane tableScrollPane;
    
    /** The compound border object. */
    private static CompoundBorder compBorder;
    
    /**
     * Constructs the HeadedTable object with the specified header component. The header component
     * will be placed over the table and scroller with a matching border.
     * 
     * @param theHeadComponent
     *            The component to place over the table.
     */
    public HeadedTable(JComponent theHeadComponent)
    {
        // Both final fields are set before initialize() runs, because initialize reads them.
        super();
        headComponent = theHeadComponent;
        table = new JoinableTable();
        // Border changes on the scroll pane are ignored, so a look-and-feel update cannot replace
        // its border.
        tableScrollPane = new JScrollPane()
        {

            // Border changes on the scroll pane are ignored.
            public void setBorder(Border border)
            {
            }
        };
        initialize();
    }
    
    /**
     * Gets the preferred size for this component. This override forces the width to be the MAX (in
     * size) of the header and the table component + 2 (for a single pixel border on both ends).
     * 
     * @return The preferred size.
     */
    public Dimension getPreferredSize()
    {
        // Only the width is overridden; the height comes from the layout. For a header of 300 and
        // a table of 450, the width is 452.
        Dimension size = super.getPreferredSize();
        int prefHeaderWidth = 0;
        
        if (headComponent != null) {
            prefHeaderWidth = headComponent.getPreferredSize().width;
        }

        int prefTableWidth = table.getPreferredSize().width;
        size.width = 2 + ((prefHeaderWidth > prefTableWidth) ? prefHeaderWidth : prefTableWidth);
        return size;
    }
    
    /**
     * Initializes the user interface elements.
     */
    private void initialize()
    {
        
        // Row 0 holds the optional header and row 1 the table. Only the table row gets vertical
        // weight, so the header keeps its preferred height.
        this.setLayout(new GridBagLayout());
        
        // First the header component
        if (headComponent != null) {
            GridBagConstraints headConstraints = new GridBagConstraints();
            headConstraints.gridx = 0;
            headConstraints.gridy = 0;
            headConstraints.fill = GridBagConstraints.HORIZONTAL;
            headConstraints.anchor = GridBagConstraints.NORTHWEST;
            headConstraints.weighty = 0;
            headConstraints.weightx = 1.0;
            headConstraints.insets = new Insets(0, 0, 0, 0);
            this.add(headComponent, headConstraints);
            // The header gets the border so it matches the table area below it.
            headComponent.setBorder(getCompoundBorder());
        }
        
        // Now add table inside a scrollpane
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        tableScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        tableScrollPane.setAutoscrolls(true);
        tableScrollPane.setViewportView(table);
        // The viewport takes the table's background so empty space below the rows matches the
        // table.
        tableScrollPane.getViewport().setBackground(getTable().getBackground());
        
        GridBagConstraints tableConstraints = new GridBagConstraints();
        tableConstraints.gridx = 0;
        tableConstraints.gridy = 1;
        tableConstraints.fill = GridBagConstraints.BOTH;
        tableConstraints.anchor = GridBagConstraints.NORTHWEST;
        tableConstraints.weighty = 1.0;
        tableConstraints.weightx = 1.0;
        tableConstraints.insets = new Insets(0, 0, 0, 0);
        this.add(tableScrollPane, tableConstraints);
    }
    
    /**
     * Accessor for the JoinableTable component.
     * 
     * @return The JoinableTable of this panel.
     */
    public JoinableTable getTable()
    {
        return table;
    }
    
    /**
     * Accessor to access the view port of the table.
     * 
     * @return The view port of the table.
     */
    JViewport getViewport()
    {
        return tableScrollPane.getViewport();
    }
    
    /**
     * Accessor to access the scrollpane component contained by this panel.
     * 
     * @return JScrollPane the contained scroll pane.
     */
    JScrollPane getScrollPane()
    {
        return tableScrollPane;
    }
    
    /**
     * Accessor for the head component of this component.
     * 
     * @return The JComponent of the header or <code>null</code>.
     */
    public JComponent getHeadComponent()
    {
        return headComponent;
    }
    
    /**
     * Sets the vertical scrollbar policy. This implementation defers
     * the actual policy setting to the JScrollPane.
     * 
     * @param policy
     *            The new scrollbar policy.
     */
    public void setVerticalScrollBarPolicy(int policy)
    {
        tableScrollPane.setVerticalScrollBarPolicy(policy);
    }
    
    /**
     * Sets the horizontal scrollbar policy. This implementation defers
     * the actual policy setting to the JScrollPane.
     * 
     * @param policy
     *            The new scrollbar policy.
     */
    public void setHorizontalScrollBarPolicy(int policy)
    {
        tableScrollPane.setHorizontalScrollBarPolicy(policy);
    }
    
    
    /**
     * Get the compound border for the border of the head component.
     * 
     * @return CompoundBorder used for the border of the head component.
     */
    private static CompoundBorder getCompoundBorder()
    {
        // The border is built lazily once and shared by all instances. This is not synchronized,
        // so it is meant for the event thread only.
        if(compBorder == null) {
            //border
             Border border = 
              new BasicBorders.ButtonBorder(Color.gray, 
                                            Color.black, 
                                            Color.lightGray, 
                                            Color.white);
            
            // The zero margin adds no space; it only completes the compound border.
            Border margin = new EmptyBorder(0, 0, 0, 0);
           
            compBorder = new CompoundBorder(border, margin);
        }
        
        return compBorder;                             
    }
}
