/*
 * Carries the possible degrees and the selected degree for one degree column; ManualValidationData
 * fills both each time its selection changes.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.optical.equipment.EquipmentI;

import java.util.Set;

class ManualValidationDegreeColumnData
{
    private Set<EquipmentI> possibledegree= null;
    private EquipmentI selectedDegree= null;

    public ManualValidationDegreeColumnData()
    {
    }

    public Set<EquipmentI> getPossibleDegreeSet()
    {
        return possibledegree;
    }

    public void setPossibleDegreeSet(Set<EquipmentI> possibledegree)
    {
        this.possibledegree = possibledegree;
    }

    public EquipmentI getSelectedDegree()
    {
        return selectedDegree;
    }

    public void setSelectedDegree(EquipmentI selectedDegree)
    {
        this.selectedDegree = selectedDegree;
    }

    @Override
    public String toString()
    {
        // Shows the selected degree's text, or an empty string while none is set, so callers never
        // get null.
        if ( selectedDegree != null )
            return selectedDegree.toString();
        return "";
    }
}
