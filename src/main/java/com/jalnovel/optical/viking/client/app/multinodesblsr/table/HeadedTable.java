/*
 * Lays out a panel with an optional header component on top and a JoinableTable in a scroll pane
 * below it, sharing the width. initialize builds the layout once from the constructor, placing the
 * header in grid row 0 and the scroll pane in row 1. Accessors expose the table, scroll pane and
 * viewport so that other classes in this package can attach listeners or remove scroll bars. Every
 * header gets one raised bevel border that all instances share.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.table;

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
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicBorders;

public class HeadedTable extends JPanel
{
    private final JComponent headComponent;
    private final JoinableTable table;
    private final JScrollPane tableScrollPane;
    
    /**
     * Built lazily by getCompoundBorder on its first call; after that, every HeadedTable header is
     * given this same border instance.
     */
    private static CompoundBorder compBorder = null;

    /**
     * Constructor
     * @param theHeadComponent the headComponent, can be null.
     */
    public HeadedTable(JComponent theHeadComponent)
    {
        this.headComponent = theHeadComponent;
        this.table = new JoinableTable();
        // This anonymous subclass turns every setBorder call into a no-op, so the scroll pane
        // never draws a border, whether a look and feel or a caller sets one.
        this.tableScrollPane = new JScrollPane()
        {
            public void setBorder(Border border)
            {
                //do nothing
            }
        };

        // initialize reads all three final fields, so it must run after they are assigned.
        initialize();
    }

    public Dimension getPreferredSize()
    {
        Dimension size = super.getPreferredSize();
        int prefHeaderWidth = 0;

        if (headComponent != null)
        {
            prefHeaderWidth = headComponent.getPreferredSize().width;
        }

        int prefTableWidth = table.getPreferredSize().width;

        // The height comes from the layout, while the width is the wider of the two children plus
        // 2. For example, a header at 150 and a table at 300 give 302; without a header, the table
        // width alone is used.
        size.width = 2 + ((prefHeaderWidth > prefTableWidth) ? prefHeaderWidth: prefTableWidth);

        return size;
    }

    private void initialize()
    {
        /* Initialize this panel layout and add the various
           widgets to it.
         */

        this.setLayout(new GridBagLayout());
        if (headComponent != null)
        {
            final GridBagConstraints headConstraints = new GridBagConstraints();
            headConstraints.gridx = 0;
            headConstraints.gridy = 0;
            headConstraints.fill = GridBagConstraints.HORIZONTAL;
            headConstraints.anchor = GridBagConstraints.NORTHWEST;
            // With zero vertical weight, the header keeps its preferred height and all extra
            // height goes to the table row.
            headConstraints.weighty = 0.0;
            headConstraints.weightx = 1.0;
            headConstraints.insets = new Insets(0, 0, 0, 0);
            this.add(headComponent, headConstraints);
            //place a raised border around the header component
            headComponent.setBorder(getCompoundBorder());
        }


        // Columns keep their own widths instead of being squeezed to fit the viewport, so a wide
        // table scrolls horizontally.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        tableScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        tableScrollPane.setAutoscrolls(true);
        tableScrollPane.setViewportView(table);

        //set background of viewport to that of the table
        tableScrollPane.getViewport().setBackground(getTable().getBackground());

        GridBagConstraints tableConstraints = new GridBagConstraints();
        tableConstraints.gridx = 0;
        tableConstraints.gridy = 1;
        tableConstraints.fill = GridBagConstraints.BOTH;
        tableConstraints.anchor = GridBagConstraints.NORTHWEST;
        // Taking all extra height and width, the table row fills the panel when there is no
        // header.
        tableConstraints.weighty = 1.0;
        tableConstraints.weightx = 1.0;
        tableConstraints.insets = new Insets(0, 0, 0, 0);

        this.add(tableScrollPane, tableConstraints);
    }

    public JoinableTable getTable()
    {
        return this.table;
    }

    JViewport getViewport()
    {
        return tableScrollPane.getViewport();
    }

    JScrollPane getScrollPane()
    {
        return tableScrollPane;
    }

    public JComponent getHeadComponent()
    {
        return headComponent;
    }

    public void setVerticalScrollBarPolicy(int policy)
    {
        tableScrollPane.setVerticalScrollBarPolicy(policy);
    }

    public void setHorizontalScrollBarPolicy(int policy)
    {
        tableScrollPane.setHorizontalScrollBarPolicy(policy);
    }
    
    /**
     * Retrieve the shared compound border for a raised bevel, created on first use.
     * 
     * @return the compound border placed around header components
     */
    private static CompoundBorder getCompoundBorder()
    {
        if (compBorder == null)
        {
            Border border = new BasicBorders.ButtonBorder(Color.gray, Color.black, Color.lightGray, Color.white);
            // Because its insets are zero, the compound border has exactly the insets of the bevel
            // border.
            Border margin = new EmptyBorder(0, 0, 0, 0);
            compBorder = new CompoundBorder(border, margin);
        }
        
        return compBorder;
    }
}
