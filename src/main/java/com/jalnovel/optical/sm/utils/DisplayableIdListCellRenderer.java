package com.jalnovel.optical.sm.utils;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * This class is a Singleton class which can be used as a ListCellRenderer
 * to display Equipment and Facility Ids in a JList.
 * The appropriate displayable IDs are displayed.
 * <p>
 */
public class DisplayableIdListCellRenderer
    extends DefaultListCellRenderer
{
    private static DisplayableIdListCellRenderer listCellRenderer;

    /**
     * Constructor.
     */
    private DisplayableIdListCellRenderer()
    {
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
     */
    @Override
    public synchronized Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
    {
        super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );

        // A null value is shown as empty text.
        if ( value != null )
        {
            if ( value instanceof EquipmentI )
            {
                // The Id of any EquipmentI or FacilityI value must be a DisplayableId or the cast
                // throws.
                setText( ( (DisplayableId )( (EquipmentI )value ).getId() ).toDisplayString() );
            }
            else if ( value instanceof FacilityI )
            {
                setText( ( (DisplayableId )( (FacilityI )value ).getId() ).toDisplayString() );
            }
            else if ( value instanceof DisplayableId )
            {
                setText( ( (DisplayableId )value ).toDisplayString() );
            }
            else 
            {
            	setText( DisplayableId.getDisplayString(value.toString()));
            }
        }

        return this;
    }

    
    public static DisplayableIdListCellRenderer getDisplayableIdListCellRenderer()
    {
    	// Lazy creation is not synchronized; concurrent first calls can each create an instance.
    	if(listCellRenderer==null){
    		listCellRenderer=new DisplayableIdListCellRenderer();
    	}
    	return listCellRenderer;
    }
    
    /**
     * Throws NullPointerException if called before the renderer was ever obtained.
     */
    public static void resetDisplayableIdListCellRenderer(){
    	listCellRenderer.setText("");
    }
    
}
