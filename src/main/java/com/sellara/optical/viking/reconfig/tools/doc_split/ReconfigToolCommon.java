package com.sellara.optical.viking.reconfig.tools.doc_split;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.tools.common.utils.CmnStepsUtils;

/**
 * The state of the DOC split tool kept between sessions: the shared step state of
 * {@link CmnStepsUtils} plus the progress of the save and recreate connection steps and of the
 * reconfiguration alarm on the selected TID.
 */
public class ReconfigToolCommon extends CmnStepsUtils {

    public ReconfigToolCommon(ReconfigController controller) {
        super(controller);
    }

    /** The TID whose domain is split; it is kept as the source shelf of the tool. */
    public String getSelectedTid() {
        ReconfigShelf shelf = getSourceShelf();
        // Returns empty rather than null when there is no source shelf, so callers test isEmpty().
        return shelf == null ? "" : shelf.getTidStr();
    }

    /**
     * Whether a step may send commands to the selected TID: a TID must be selected and all its
     * shelves logged in. With showPopUp the user is told what is missing.
     */
    public boolean isOKToContinue(boolean showPopUp) {
        ReconfigShelf shelf = getSourceShelf();
        // The checks run in order and only the first problem is reported: no TID, then no login to
        // the TID, then no login to its shelf.
        String problem = null;
        if (shelf == null) {
            problem = "No TID selected. Select the TID in the earlier steps.";
        } else if (controller.getLoggedInNE(shelf.getTidStr()) == null) {
            problem = "Not logged into TID " + shelf.getTidStr() + ". Please log in.";
        } else if (!controller.isShelfLoggedIn(shelf.getTidStr(), shelf.getShelfId())) {
            problem = "Not logged into " + shelf.getTidShelfIdStr() + ". Please log in.";
        }
        if (problem == null) {
            return true;
        }
        // With showPopUp false the problem goes to the status line, prefixed with ERROR.
        if (showPopUp) {
            controller.showPopUp(problem, "Unable to continue");
        } else {
            controller.showStatusMessage("ERROR: " + problem);
        }
        return false;
    }

    public void setConnectionsSaved(boolean areSaved) {
        setFlag("Storage.AreConnectionsSaved", areSaved);
    }

    public boolean areConnectionsSaved() {
        return getFlag("Storage.AreConnectionsSaved");
    }

    public void setConnectionsRetrieved(boolean areRetrieved) {
        setFlag("Storage.AreConnectionsRetrieved", areRetrieved);
    }

    public boolean areConnectionsRetrieved() {
        return getFlag("Storage.AreConnectionsRetrieved");
    }

    public void setConnectionsRecreated(boolean areRecreated) {
        setFlag("Storage.AreConnectionsRecreated", areRecreated);
    }

    public boolean areConnectionsRecreated() {
        return getFlag("Storage.AreConnectionsRecreated");
    }

    /** Setting the alarm also marks it as not cleared, and clearing it the other way round. */
    public void setReconfigAlarm(boolean isAlarmSet) {
        setFlag("Storage.IsReconfigAlarmSet", isAlarmSet);
        // Passing false changes only this flag. Through these setters, the set and cleared flags
        // are never both true.
        if (isAlarmSet) {
            setFlag("Storage.IsReconfigAlarmCleared", false);
        }
    }

    public boolean isReconfigAlarmSet() {
        return getFlag("Storage.IsReconfigAlarmSet");
    }

    public void clearedReconfigAlarm(boolean isAlarmCleared) {
        setFlag("Storage.IsReconfigAlarmCleared", isAlarmCleared);
        // Mirror of setReconfigAlarm: clearing resets the set flag, while passing false leaves it
        // alone.
        if (isAlarmCleared) {
            setFlag("Storage.IsReconfigAlarmSet", false);
        }
    }

    public boolean isReconfigAlarmCleared() {
        return getFlag("Storage.IsReconfigAlarmCleared");
    }

    /**
     * Keeps the split defined: the OTS that leaves the domain of its OSID and takes the new OSID.
     */
    public void setSplit(String otsAid, String oldOsid, String newOsid) {
        // All three attributes are written before the single save, so they are stored together.
        stateData.setAttribute("SplitOts", otsAid);
        stateData.setAttribute("OldOsid", oldOsid);
        stateData.setAttribute("NewOsid", newOsid);
        save();
    }

    /** The OTS that takes the new OSID, empty while no split is defined. */
    public String getSplitOts() {
        return stateData.getAttribute("SplitOts");
    }

    public String getOldOsid() {
        return stateData.getAttribute("OldOsid");
    }

    public String getNewOsid() {
        return stateData.getAttribute("NewOsid");
    }
}
