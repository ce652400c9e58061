package com.sellara.optical.viking.reconfig.tools.common.utils;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigStateStorageI;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModel;
import com.sellara.optical.viking.reconfig.fwk.ReconfigCommonI;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.fwk.resources.ReconfigCommonResources;
import com.sellara.optical.viking.reconfig.fwk.util.data.ReconfigStateStorage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The state of a reconfiguration tool kept across its steps and across restarts: the state file
 * and network data file of the tool in the user's configuration directory, the step states, the
 * source and destination shelves. A tool with more to keep extends it.
 */
public class CmnStepsUtils implements ReconfigCommonI {

    /**
     * Texts of the DOC channel states, read once when the class loads.
     */
    public static final String DOC_CHAN_OPTIMIZED = ReconfigCommonResources.resources.getStringSafely("TL1.DocChanOptimized");
    public static final String DOC_CHAN_NOT_OPTIMAL = ReconfigCommonResources.resources.getStringSafely("TL1.DocChanNotOptimal");
    public static final String DOC_CHAN_INACTIVE = ReconfigCommonResources.resources.getStringSafely("TL1.DocChanInactive");

    private static final String STATE_FILE = "reconfigStateData.xml";
    private static final String DATA_FILE = "reconfigNetworkData.xml";

    protected final ReconfigController controller;
    /** The texts and settings of the tool. */
    protected final ResourceAdapter toolResources;
    protected ReconfigStateStorageI stateData;
    protected String reconfigStateDataPath;
    /** Where the state and data files of the tool are kept. */
    protected String directoryName;
    protected ReconfigShelf sourceShelf;
    protected ReconfigShelf destShelf;

    public CmnStepsUtils(ReconfigController controller) {
        this.controller = controller;
        this.toolResources = controller.getBundle();
    }

    /**
     * Opens the state of the tool: the saved one when the user continues a reconfiguration in
     * progress, else a new one (the previous files archived); then shows the state of each step,
     * blocking those after the current one that did not run.
     */
    @Override
    public void initializeState() {
        String userConfigDir = WidgetUtilities.getUserConfigurationPath();
        // Makes sure the data directory name is appended after a separator.
        if (!userConfigDir.endsWith(File.separator)) {
            userConfigDir = userConfigDir + File.separator;
        }
        String toolID = toolResources.getStringSafely("Tool.ID");
        directoryName = userConfigDir + toolResources.getStringSafely("Directory.Data");
        // The directory must exist before the state file can be checked for or written.
        new File(directoryName).mkdirs();
        reconfigStateDataPath = directoryName + File.separator + STATE_FILE;
        // A reconfiguration counts as in progress only when both the state file and the network
        // data file exist; the user is asked only then.
        boolean inProgress = new File(reconfigStateDataPath).exists()
                && new File(directoryName + File.separator + DATA_FILE).exists();
        if (inProgress && controller.isYesNoPopUpButton("Reconfig In Progress\n Would you like to continue?", "Restart Reconfig")) {
            stateData = ReconfigStateStorage.getInstance(toolID);
            stateData.initNetworkStorageFile(reconfigStateDataPath);
            new NetworkReconfigModel(toolID, ReconfigController.getReconfigNetworkStorage(toolID)).initializeDomToSavedData();
            restoreShelves();
        } else {
            // The previous files are renamed before the new ones are written, so they are not
            // overwritten.
            archiveDataAndState();
            stateData = ReconfigStateStorage.getInstance(toolID);
            // A new state starts from the tool's packaged state template.
            stateData.initNetworkStorageFileResource("reconfig/xml/" + toolID + "State.xml");
            NetworkReconfigModel networkReconfigModel = new NetworkReconfigModel(toolID,
                    ReconfigController.getNewReconfigNetworkStorage(toolID));
            networkReconfigModel.initializeDom();
            networkReconfigModel.writeDomToFile();
            stateData.writeDomToFile(reconfigStateDataPath);
            controller.clearReconfigModelData(toolID);
            controller.reinitializeSteps();
        }
        // Throws NumberFormatException when the stored current step is not a number.
        int currentStep = Integer.parseInt(stateData.getCurrentReconfigStep());
        String prevStepNotCompleted = toolResources.getStringSafely("ToolTip.PrevStepNotCompl");
        // Walks from the last step to the first; a step that neither passed nor failed is cleared,
        // and blocked unless it is the current step.
        for (int stepIdx = controller.getStepsDataClass().getNumberOfSteps() - 1; stepIdx >= 0; stepIdx--) {
            String stepState = stateData.getStepState(stepIdx);
            if ("PASS".equals(stepState)) {
                controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
            } else if ("FAIL".equals(stepState)) {
                controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
            } else {
                controller.stepClear(stepIdx);
                if (stepIdx != currentStep) {
                    controller.blockStep(stepIdx, prevStepNotCompleted);
                }
            }
        }
        controller.setCurrentStep(currentStep);
    }

    private void restoreShelves() {
        String fromTid = stateData.getFromNeTid();
        // An empty TID or the text "NULL" means no shelf was chosen, so the shelf stays null.
        if (fromTid != null && !fromTid.isEmpty() && !"NULL".equals(fromTid)) {
            sourceShelf = controller.getReconfigShelf(fromTid, Integer.parseInt(stateData.getFromNeShelfID()));
        }
        String toTid = stateData.getToNeTid();
        if (toTid != null && !toTid.isEmpty() && !"NULL".equals(toTid)) {
            destShelf = controller.getReconfigShelf(toTid, Integer.parseInt(stateData.getToNeShelfID()));
        }
    }

    protected String getStepRecoveryString(String statusStr, int stepIdx) {
        return "Step " + controller.getStepTitle(stepIdx) + " - recovery status: " + statusStr;
    }

    /** Renames the state and data files and the log of the previous run with the date and time. */
    @Override
    public void archiveDataAndState() {
        // Nothing to archive before initializeState has set the directory.
        if (directoryName == null) {
            return;
        }
        // The suffix is twelve digits, two each for year, month, day, hour, minute and second, so
        // archives of one run share a suffix.
        String dateStr = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
        archive(STATE_FILE, "reconfigStateDataBackup_" + dateStr + ".xml");
        archive(DATA_FILE, "reconfigNetworkDataBackup_" + dateStr + ".xml");
        controller.getReconfigLogFile().archiveFile(dateStr);
    }

    private void archive(String name, String backupName) {
        File file = new File(directoryName + File.separator + name);
        if (file.exists()) {
            // A missing file is skipped, so a first run archives nothing.
            file.renameTo(new File(directoryName + File.separator + backupName));
        }
    }

    /** Saves the state file after a change. */
    protected void save() {
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    /** A yes or no flag of the tool kept in the state file under the storage name of the key. */
    protected boolean getFlag(String key) {
        // Only "TRUE", in any case, counts as set; a missing attribute reads as false.
        return "TRUE".equalsIgnoreCase(stateData.getAttribute(storageName(key)));
    }

    protected void setFlag(String key, boolean value) {
        // Every change is written to the state file at once, so it survives a restart.
        stateData.setAttribute(storageName(key), value ? "TRUE" : "FALSE");
        save();
    }

    /**
     * The element name a flag is stored under: the tool's setting for the key, or the key
     * without its "Storage." prefix when the tool names none.
     */
    private String storageName(String key) {
        String name = null;
        try {
            name = toolResources.getStringSafely(key);
        } catch (RuntimeException e) {
            name = null;
        }
        // The setting is used only when it looks like an element name; for example
        // "Storage.UseAdvancedDoc" with no usable setting is stored as "UseAdvancedDoc".
        if (name == null || name.isEmpty() || name.equals(key) || !name.matches("[A-Za-z_][A-Za-z0-9_.-]*")) {
            name = key.startsWith("Storage.") ? key.substring("Storage.".length()) : key;
        }
        return name;
    }

    /** Whether the DOC views of the tool show only the advanced (filtered) DOC entries. */
    public void setUseAdvancedDoc(boolean useAdvancedDoc) {
        setFlag("Storage.UseAdvancedDoc", useAdvancedDoc);
    }

    public boolean getUseAdvancedDoc() {
        return getFlag("Storage.UseAdvancedDoc");
    }

    public void setDocDataSaved(boolean docDataSaved) {
        setFlag("Storage.DocDataSaved", docDataSaved);
    }

    public boolean getDocDataSaved() {
        return getFlag("Storage.DocDataSaved");
    }

    /**
     * Kept in memory only, so each new instance starts with the alert not yet shown.
     */
    private boolean popUpDisplayed;

    /**
     * Whether the DOC channel alert was shown already in this session; the first call answers no
     * and records that it is now shown, so the alert appears once.
     */
    public boolean getPopUpDisplayedFlagAndToggleIfNotDisplayed() {
        boolean displayed = popUpDisplayed;
        popUpDisplayed = true;
        return displayed;
    }

    public void resetPopUpDisplayedFlag() {
        popUpDisplayed = false;
    }

    public ReconfigController getReconfigController() {
        return controller;
    }

    public ReconfigStateStorageI getStateData() {
        return stateData;
    }

    public String getDestShelfTid() {
        return destShelf == null ? null : destShelf.getTidStr();
    }

    public String getDestShelfId() {
        return destShelf == null ? null : destShelf.getShelfIdStr();
    }

    @Override
    public void setSourceShelf(ReconfigShelf sourceShelf) {
        // The shelf must not be null; its TID and shelf ID are saved so restoreShelves can find it
        // after a restart.
        this.sourceShelf = sourceShelf;
        stateData.setFromNeTid(sourceShelf.getTidStr());
        stateData.setFromNeShelfID(sourceShelf.getShelfIdStr());
        save();
    }

    @Override
    public ReconfigShelf getSourceShelf() {
        return sourceShelf;
    }

    @Override
    public void setDestShelf(ReconfigShelf destShelf) {
        // The shelf must not be null; its TID and shelf ID are saved so restoreShelves can find it
        // after a restart.
        this.destShelf = destShelf;
        stateData.setToNeTid(destShelf.getTidStr());
        stateData.setToNeShelfID(destShelf.getShelfIdStr());
        save();
    }

    @Override
    public ReconfigShelf getDestShelf() {
        return destShelf;
    }

    @Override
    public String getSourceShelfTid() {
        return sourceShelf == null ? null : sourceShelf.getTidStr();
    }

    @Override
    public String getSourceShelfId() {
        return sourceShelf == null ? null : sourceShelf.getShelfIdStr();
    }

    @Override
    public void setStepSuccess(int index) {
        stateData.setStepState(index, "PASS");
        save();
    }

    @Override
    public void setStepFailed(int index) {
        stateData.setStepState(index, "FAIL");
        save();
    }

    @Override
    public void setStepInit(int index) {
        stateData.setStepState(index, "INIT");
        save();
    }

    @Override
    public String getStepState(int index) {
        return stateData.getStepState(index);
    }

    @Override
    public String getSelectedStepState() {
        return stateData.getStepState(controller.getSelectedStepIndex());
    }

    @Override
    public void setSelectedStep(int index) {
        // Stored as text; initializeState parses it back with Integer.parseInt.
        stateData.setCurrentReconfigStep(Integer.toString(index));
        save();
    }
}
