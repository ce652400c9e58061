/*
 * Holds the manual loopback validation state for one facility, identified by its AID. The
 * constructor copies the possible degrees, the command and line equipment, and a cleaned loopback
 * range out of the raw data. The test result, reason, timestamp and status fields are left for
 * setters to fill. Degree choices are kept inside the possible-degree set and copied into a
 * ManualValidationDegreeColumnData. Equality and hashing use the AID alone.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.util.VikingId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/*
 * Object for holding the Manual Validation information for an ADJ-LINE facility
 *
 */
class ManualValidationData
{
    private String aid = null;
    private EquipmentI cmdEquip = null;
    private EquipmentI lineEquip = null;
    private EquipmentI defDegree = null; // SuggestedDegree 
    /**
     * The set that both the selected and the default degree are held to; it must be non-null and
     * non-empty before either degree setter runs.
     */
    private Set<EquipmentI> possibledegree = null;
    /**
     * Loopback range with empty and null entries removed; its first entry forms the suffix of both
     * end point names.
     */
    private List<String> lbkRange = null;
    private EquipmentI selectedDegree = null;
    private String testResult = null;  // Test result, e.g. Pass or Fail 
    private String reason = null;      // Reason for the test Failure
    private String timeStamp = null;
    /**
     * These start as empty strings rather than null, so toString can call testStatus.toString()
     * before any status is set.
     */
    private String testStatus = "";
    private String operationStatus = "";
    private boolean degreeSelectionEnabled = true;
    private EquipmentModelI equipmentModel;
    private String farEndEquipAdd = null;
    private String addDirectionPortTrail = null;
    private String dropDirectionPortTrail = null;

    /**
     * Copy of the selected degree and the possible set, refreshed on every
     * setSelectedDegree(EquipmentI) call; holders of this reference see later changes.
     */
    ManualValidationDegreeColumnData mvDegreeColumnData = new ManualValidationDegreeColumnData();

    /**
     * Constructs new ManualValidationData
     * 
     * @param aid
     * @param mvRawdata
     * @param equipmentModel
     */
    public ManualValidationData(String aid, ManualValidationRawData mvRawdata, EquipmentModelI equipmentModel)
    {
        // Both fields are assigned before init because init reads aid when looking up the far end
        // address.
        this.equipmentModel = equipmentModel;
        this.aid = aid;
        init(mvRawdata);
    }

    private void init(ManualValidationRawData mvRawdata)
    {
        possibledegree = mvRawdata.getPossibleDegreeList();
        cmdEquip = mvRawdata.getCmdEquip();
        lineEquip = mvRawdata.getLineEquip();
        lbkRange = getLoobBackRange(mvRawdata);
        farEndEquipAdd = MVUtils.findFarEndEquipmentAddress(aid,cmdEquip);
    }

    // Loopback range without empty or null entries
    private List<String> getLoobBackRange(ManualValidationRawData mvRawdata)
    {
        // Copies into an ArrayList because the list from Arrays.asList has a fixed size and throws
        // UnsupportedOperationException on removal.
        List<String> lbpkRange = new ArrayList<String>(Arrays.asList(mvRawdata.getLbkRange()));
        // removeAll drops every occurrence, so an array of empty, 3, null, 4 becomes the list 3,
        // 4.
        lbpkRange.removeAll(Arrays.asList(new String[]{"",null}));
        return  lbpkRange;
    }
    /**
     * get the possible Degrees for a ADJ-LINE
     * 
     * @return
     */
    public Set<EquipmentI> getPossibleDegreeSet()
    {
        return possibledegree;
    }

    public EquipmentI getCmdEquip()
    {
        return cmdEquip;
    }

    public EquipmentI getLineEquip()
    {
        return lineEquip;
    }

    public boolean isDegreeSelectionEnabled()
    {
        return degreeSelectionEnabled;
    }

    public void setDegreeSelectionEnabled(boolean degreeSelectionEnabled)
    {
        this.degreeSelectionEnabled = degreeSelectionEnabled;
    }

    public String getOperationStatus()
    {
        return operationStatus;
    }

    public void setOperationStatus(String operationStatus)
    {
        this.operationStatus = operationStatus;
    }

    public String getToEndPoint()
    {
        // Built from the line equipment id, a fixed 5 and the first loopback entry; with id 1-4
        // and first entry 7 the result is OCH-1-4-5-7. Throws if the loopback range is empty.
        String toendPoint = null;
        if ( lineEquip != null )
            toendPoint = "OCH-"+lineEquip.getId()+"-"+5+"-"+lbkRange.get(0);
        return toendPoint;
    }

    public String getFromEndPoint()
    {
        // Swaps ADJ- in the AID for OCH- and appends the first loopback entry, so ADJ-1-2-3 with
        // entry 7 gives OCH-1-2-3-7. Returns null when there is no AID.
        String fromEndPoint = null; 
        if ( aid != null )
            fromEndPoint = ((String)aid).replace("ADJ-", "OCH-")+"-"+lbkRange.get(0);
        return fromEndPoint;
    }

    public String getTestResult()
    {
        return testResult;
    }

    public void setTestResult(String testResult)
    {
        // Turns PASS and FAIL into Pass and Fail and stores any other value unchanged; null is
        // ignored, so an earlier result is kept.
        if ( testResult != null ) 
        {
            if ( testResult.equals("PASS"))
                this.testResult = "Pass";
            else if ( testResult.equals("FAIL"))
                this.testResult = "Fail";
            else 
                this.testResult = testResult;
        }
    }

    public String getReason()
    {
        return reason;
    }

    public void setReason(String reason)
    {
        this.reason = reason;
    }

    public String getTimeStamp()
    {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp)
    {
        this.timeStamp = timeStamp;
    }

    public String getTestStatus()
    {
        return testStatus;
    }

    public void setTestStatus(String testStatus)
    {
        this.testStatus = testStatus;
    }

    public EquipmentI getSelectedDegree()
    {
        // Falls back to the default degree until a degree is chosen explicitly, so it returns null
        // only when neither has been set.
        return selectedDegree!=null?selectedDegree:getDefDegree();
    }

    public List<String> getLbkRange()
    {
        // Filters again because the returned list is the field itself, so entries added through an
        // earlier return value are removed here.
        lbkRange.removeAll(Arrays.asList(new String[]{"",null}));
        return lbkRange;
    }

    public void setSelectedDegree(String selectedDegree)
    {
        // Resolves the id text through the equipment model; anything not in the possible set is
        // handled by the fallback in the overload.
        setSelectedDegree(equipmentModel.findEquipment(new VikingId(selectedDegree,true,false)));
    }
    public void setSelectedDegree(EquipmentI selectedDegree)
    {
        // A degree outside the possible set is replaced by the first element in the set's
        // iteration order; an empty or null set throws here.
        if ( getPossibleDegreeSet().contains(selectedDegree) )
        {
            this.selectedDegree = selectedDegree;
        }else
        {
            this.selectedDegree = getPossibleDegreeSet().toArray(new EquipmentI[0])[0];
        }
        // Pushes the outcome into the column data so that it matches this object.
        mvDegreeColumnData.setSelectedDegree(this.selectedDegree);
        mvDegreeColumnData.setPossibleDegreeSet(getPossibleDegreeSet());
    }

    public ManualValidationDegreeColumnData getManualValidationDegreeColumnData()
    {
        return mvDegreeColumnData;
    }

    public String getAID()
    {
        return this.aid;
    }

    public String getAddDirectionPortTrail()
    {
        return addDirectionPortTrail;
    }

    public void setAddDirectionPortTrail(String addDirectionPortTrail)
    {
        this.addDirectionPortTrail = addDirectionPortTrail;
    }

    public String getDropDirectionPortTrail()
    {
        return dropDirectionPortTrail;
    }

    public void setDropDirectionPortTrail(String dropDirectionPortTrail)
    {
        this.dropDirectionPortTrail = dropDirectionPortTrail;
    }

    public String getFarEndEquipAdd()
    {
        return farEndEquipAdd;
    }

    public EquipmentI getDefDegree()
    {
        return defDegree;
    }

    public void setDefDegree(String defDegree)
    {
        setDefDegree(equipmentModel.findEquipment(new VikingId(defDegree, true ,false)));
    }

    public void setPossibledegree(Set<EquipmentI> possibledegree)
    {
        this.possibledegree = possibledegree;
    }

    public EquipmentI findEquipment(String selectedEquip)
    {
        return equipmentModel.findEquipment(new VikingId(selectedEquip, true, false));
    }

    public void setDefDegree(EquipmentI defDegree)
    {
        // Same fallback as setSelectedDegree: a degree outside the possible set becomes the set's
        // first element.
        if ( getPossibleDegreeSet().contains(defDegree)) 
        {
            this.defDegree = defDegree;
        }else
        {
            this.defDegree = getPossibleDegreeSet().toArray(new EquipmentI[0])[0];
        }

        // The default also becomes the selection only while nothing has been chosen, and that call
        // updates the column data; an explicit choice is kept.
        if ( selectedDegree == null )
        {
            setSelectedDegree(this.defDegree);
        }
    }

    @Override
    public int hashCode()
    {
        // Equality and hashing both use only the AID, so two instances for the same AID count as
        // one in sets and maps; aid must be non-null here.
        return aid.hashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if ( obj instanceof ManualValidationData)
            return aid.equals(((ManualValidationData)obj).getAID());
        return false;
    }

    @Override
    public String toString()
    {
        // Requires cmdEquip and the possible-degree set to be non-null.
        return "AID:"+ aid+ "\tCMDEquip:"+cmdEquip.toString()+"\tDegrees:"+possibledegree.toString()+"\tTestStatus:"+testStatus.toString();
    }


}
