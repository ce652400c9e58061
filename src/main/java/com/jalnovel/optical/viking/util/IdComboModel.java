package com.jalnovel.optical.viking.util;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo box model holding the IDs still free for a new entity (protection group, route, VCP and
 * so on), in the order given.
 */
public class IdComboModel extends DefaultComboBoxModel<Object>
{
    public IdComboModel(List<?> ids)
    {
        setData(ids);
    }

    /** Replaces the IDs offered; the first one becomes the selection. */
    public void setData(List<?> ids)
    {
        // Clearing first makes a second call replace the IDs rather than add to them; a null list
        // leaves the model empty.
        removeAllElements();
        if (ids != null)
        {
            for (Object id : ids)
            {
                addElement(id);
            }
        }
    }
}
