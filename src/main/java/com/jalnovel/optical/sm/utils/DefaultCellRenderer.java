/*
 * Renders list entries through one shared DefaultListCellRenderer, and rewrites each entry's text
 * with the Viking bay-ID formatting when the Viking given to the constructor reports bay-ID
 * support.
 */
package com.jalnovel.optical.sm.utils;

import com.jalnovel.optical.viking.Viking;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class DefaultCellRenderer implements ListCellRenderer{
    
    //variables used for this renderer.
    private Viking viking=null;
    protected DefaultListCellRenderer defaultRenderer=new DefaultListCellRenderer();
    
    @Override
    public Component getListCellRendererComponent(JList list, final Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        // When bay IDs are supported, the value must be a String, because it is cast before
        // appendBayId rewrites it.
        if (viking.isBayIDSupported()) {

            return defaultRenderer.
                    getListCellRendererComponent(list,viking.appendBayId((String)value),
                            index,isSelected,cellHasFocus);
        } else {
            return defaultRenderer.
                    getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
    }
    
    public DefaultCellRenderer(final Viking v){
        viking=v;
    }
    
    /**
     * Blanks the text of the shared delegate, which every cell rendered here reuses.
     */
    public void resetDisplayableIdListCellRenderer(){
        defaultRenderer.setText("");
    }

}
