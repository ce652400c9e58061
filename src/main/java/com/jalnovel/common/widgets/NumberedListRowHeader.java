package com.jalnovel.common.widgets;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * This is a convenience class for creating a numbered list row header
 * for a JList. It is a JList component that displays sequential numbers
 * from either 1 to maxLines, or startOffset to startOffset+maxLines, 
 * enabled=false.
 */
public class NumberedListRowHeader extends JList {
    /**
     * Wraps the list's own renderer and only flips orientation to right-to-left, so numbers line
     * up on the right.
     */
    class LCR implements ListCellRenderer {
        private ListCellRenderer base;
        
        LCR(ListCellRenderer org) {
            base = org;
        }
        
        public Component getListCellRendererComponent(JList list,
        Object value,
        int index,
        boolean isSelected,
        boolean cellHasFocus) {
            Component rc = base.getListCellRendererComponent(list,
                value,
                index,
                isSelected,
                cellHasFocus);

            rc.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            return rc;
        }
    }
    
    private int maxLines;
    private int startIndex;
    
    /**
     * Constructor. Creates a numberedListRowHeader component with enabled=false,
     * and preferred width=25. No entries created, has to wait for a 
     * successful call to setMaxLines (where maxLines>0).
     */
    public NumberedListRowHeader(){
        super();
        // Disabled so header rows cannot be selected.
        setEnabled(false); // no entries
        // Fixed 25 pixel width; the large height lets it span the rows of the list beside it.
        setPreferredSize(new Dimension(25, 1000));
        maxLines = 0;
        startIndex = 1;        
    }
    
    /**
     * Construction, create numberedListRowHeader list of entities
     * starting from 1 to totalLines.
     * @see NumberedListRowHeader#NumberedListRowHeader()
     * @param lines int, no. of number entries i.e. amount of for example
     *              list entries for which this component provides numbering
     */
    public NumberedListRowHeader(int lines) {
        this();
        maxLines = lines;
        setHeaderItems();
    }
    
    /**
     * Constructor for assigning startOffset!
     *
     * @see NumberedListRowHeader#NumberedListRowHeader(int)
     * @see NumberedListRowHeader#NumberedListRowHeader()
     *
     * @param lines int, no. of number entries i.e. amount of for example
     *              list entries for which this component provides numbering
     * @param startOffset int, start index. Set this value if numbering
     *                 presented should start form other value than 1.
     */
    public NumberedListRowHeader(int lines, int startOffset) {
        this(lines);
        // startIndex is set after this(lines) built items from 1, so items are rebuilt here.
        startIndex = startOffset;
        setHeaderItems();
    }
    
    /**
     * Wraps the default renderer so numbers are right aligned.
     */ 
    public ListCellRenderer getCellRenderer() {
        ListCellRenderer lcr= super.getCellRenderer();
        
        // Before a renderer is installed there is nothing to wrap, so null is returned as is.
        if(lcr == null) {
            return lcr;
        } else {
            return new LCR(lcr);
        }
    }
    
    /**
     * Max number of entries
     */
    public int getMaxLines() {
        return maxLines;
    }

    /**
     * This method creates the actual list entities if maxLines>0. 
     * Called by the constructor, setMaxLines and setStartOffset.
     */ 
    private void setHeaderItems() {
        // Example: maxLines 3 and startIndex 5 give "5.", "6.", "7."; maxLines 0 or less gives an
        // empty list.
        Vector temp = new Vector(maxLines);
        for (int i = 0; i < maxLines; i++)
            temp.addElement( String.valueOf(startIndex+i) + ".");
        setListData(temp);
    }
    
    /**
     * Create the list of entries for new totalLines amount.
     */ 
    public void setMaxLines(int lines) {
        maxLines = lines;
        setHeaderItems();
    }
    
    /**
     * Reset the start offset. Does not change totalLines,
     * but regenerates the entries.
     */ 
    public void setStartOffset(int startOffset) {
        startIndex = startOffset;
        setHeaderItems();
    }
    
}
