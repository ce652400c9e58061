package com.sellara.optical.viking.otdr.fx.common;

import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableView;
import com.sellara.optical.viking.otdr.client.OtdrControllerI;
import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrFacilityData;
import com.sellara.optical.viking.otdr.common.OtdrSorData;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.embed.swing.JFXPanel;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.TableView;

import javax.swing.JFrame;

/**
 * A utility class to provide various constants and utility APIs to be used by the OTDR FX based classes.
 *
 */

public class OtdrFXUtil {

    /**
     * Static constant for the file name of the OTDR view FXML file
     */
    public static final String OTDR_VIEW_FXML = "OtdrView.fxml";
    public static final String EDIT_FACILITY_FXML = "EditFacilityView.fxml";

    /**
     * Static constant for the file name of the FTP download dialog FXML file
     */
    public static final String FTP_DOWNLOAD_FXML = "FtpDownloadDialog.fxml";

    /**
     * Static constant for the file name of the error dialog FXML file being used by the various UI classes of this
     * package
     */
    public static final String ERROR_DIALOG_FXML = "OtdrErrorDialog.fxml";

    /**
     * Static constant for the file name of the confirmation dialog FXML file being used by the various UI classes of
     * this package
     */
    public static final String CONFIRMATION_DIALOG_FXML = "/com/sellara/optical/viking/otdr/fx/client/OtdrConfirmationDialog.fxml";

    /**
     * The {@link ObservableList} having the {@link OtdrConstants.TraceType} values SHORT and LONG
     */
    public static ObservableList<OtdrConstants.TraceType> traceTypeList = FXCollections.observableArrayList(
            OtdrConstants.TraceType.SHORT, OtdrConstants.TraceType.LONG);

    /**
     * The {@link List} of pulse values for the short trace.
     */
    public static List<String> shortPulseValues;

    static {
        // short pulse values
        shortPulseValues = new ArrayList<String>();
        shortPulseValues.add("10");
        shortPulseValues.add("30");
        shortPulseValues.add("100");
        shortPulseValues.add("1000");
        // Wrapped as unmodifiable because the list is public and static; an add or remove anywhere
        // would throw rather than change the choices for every caller.
        shortPulseValues = Collections.unmodifiableList(shortPulseValues);

    }

    /**
     * The {@link List} of distance values.
     */
    public static List<String> distanceValues;

    static {
        // distance values
        distanceValues = new ArrayList<String>();
        distanceValues.add("8");
        distanceValues.add("16");
        distanceValues.add("20");
        distanceValues.add("32");
        distanceValues.add("64");
        distanceValues.add("128");
        // Read-only for the same reason; the order of insertion is the order callers see.
        distanceValues = Collections.unmodifiableList(distanceValues);
    }

    /**
     * The {@link List} of pulse values for the long trace.
     */
    public static List<String> longPulseValues;

    static {
        // long pulse values
        longPulseValues = new ArrayList<String>();
        longPulseValues.add("3000");
        longPulseValues.add("10000");
        longPulseValues.add("40000");
        // Read-only like the short pulse list, so shared callers cannot change the long trace
        // choices.
        longPulseValues = Collections.unmodifiableList(longPulseValues);

    }

    /**
     * The {@link List} of go/no-go pulse values.
     */
    public static List<String> goNoGoPulseValues;

    static {
        // go/no-go pulse values
        goNoGoPulseValues = new ArrayList<String>();
        goNoGoPulseValues.add("1000");
        // Holds a single fixed value; the list is read-only so callers cannot add others.
        goNoGoPulseValues = Collections.unmodifiableList(goNoGoPulseValues);

    }

    /**
     * The {@link List} of go/no-go distance values.
     */
    public static List<String> goNoGoDistanceValues;

    static {
        // go/no-go distance values
        goNoGoDistanceValues = new ArrayList<String>();
        goNoGoDistanceValues.add("20000");
        // Holds a single fixed value; the list is read-only so callers cannot add others.
        goNoGoDistanceValues = Collections.unmodifiableList(goNoGoDistanceValues);

    }

    /**
     * Executes the passed {@link Runnable} on the JavaFX application thread.
     * 
     * @param task
     *            the {@link Runnable} to be executed on the JavaFX application thread.
     */
    public static void runFXTask(final Runnable task) {

        // Runs synchronously when already on the JavaFX thread; otherwise it is only queued, so
        // callers off that thread cannot assume the task has finished when this returns.
        if (Platform.isFxApplicationThread()) {

            task.run();

        } else {

            Platform.runLater(task);
        }
    }

    /**
     * Creates a {@link CNE} object for the passed {@link OtdrControllerI} and {@link Viking} object.
     * 
     * @param otdrController
     *            the {@link OtdrControllerI}
     * @param product
     *            the {@link Viking}
     * @return the {@link CNE} object , null otherwise
     */
    public static CNE getCNetworkElement(final OtdrControllerI otdrController, final Viking product) {

        // Both arguments are needed; the product supplies the name and IP, and the controller
        // supplies the shelves and facilities.
        if (otdrController == null || product == null) {

            return null;
        }

        // The product's string form serves as the element key and also as the display string and
        // name.
        final CNE cNetworkElement = new CNE(product.toString());
        cNetworkElement.addProperty("Display String", product.toString());
        cNetworkElement.addProperty("IP", product.getIPAddress());
        cNetworkElement.addProperty("LastRefresh", new Date());
        cNetworkElement.addProperty("Name", product.toString());
        final SortedSet<MemberShelf> memberShelfSet = otdrController.getShelves();

        if (memberShelfSet != null && !memberShelfSet.isEmpty()) {

            // Every shelf gets a CShelf even when it has no facilities, so the tree always lists
            // every shelf the controller returns.
            for (final MemberShelf memberShelf : memberShelfSet) {

                final List<OtdrFacilityData> otdrFacilityDataList = otdrController
                        .getOtdrFacilities(memberShelf.getShelfNumber());

                final CShelf cShelf = createShelf(memberShelf);
                // The shelf is attached before its facilities are built, so it is in the tree even
                // when its facility list is null or empty.
                cNetworkElement.addElement(cShelf);

                if (otdrFacilityDataList != null && !otdrFacilityDataList.isEmpty()) {

                    for (final OtdrFacilityData otdrFacility : otdrFacilityDataList) {
                        final OtdrFacility otdrFacilityInst = createFacility(otdrFacility);

                        cShelf.addElement(otdrFacilityInst);
                    }
                }
            }
        }

        return cNetworkElement;
    }

    /**
     * Creates a {@link CShelf} object for the passed {@link MemberShelf}.
     * 
     * @param memberShelf
     *            the {@link MemberShelf}
     * @return the {@link CShelf} object.
     */
    public static CShelf createShelf(final MemberShelf memberShelf) {

        if (memberShelf == null) {

            return null;
        }

        // The shelf AID becomes the element key; the ID property is the first integer parsed from
        // that key.
        final CShelf cShelf = new CShelf(memberShelf.getAID());
        final CAID caid = new CAID(cShelf.getKey());
        cShelf.addProperty("AID", caid);
        cShelf.addProperty("Display String", memberShelf.toString());
        cShelf.addProperty("ID", caid.getInteger(0));
        return cShelf;
    }

    /**
     * Creates an {@link OtdrFacility} object for the passed {@link OtdrFacilityData}.
     * 
     * @param otdrFacilityData
     *            the {@link OtdrFacilityData}.
     * @return the {@link OtdrFacility} object else null incase the passed {@link OtdrFacilityData} is null
     */
    public static OtdrFacility createFacility(final OtdrFacilityData otdrFacilityData) {

        if (otdrFacilityData == null) {

            return null;
        }

        // The facility AID is used as the element key and is stored again under "Key" and "AID";
        // later lookups by AID depend on this.
        final OtdrFacility otdrFacility = new OtdrFacility(otdrFacilityData.getAid());
        otdrFacility.addProperty("Key", otdrFacilityData.getAid());
        otdrFacility.addProperty("AID", otdrFacilityData.getAid());
        otdrFacility.addProperty(OtdrFacility.ADJACENCY, otdrFacilityData.getFarEndAddress());
        otdrFacility.addProperty(OtdrFacility.STATE, otdrFacilityData.getState());
        otdrFacility.addProperty(OtdrFacility.TELEMODE, otdrFacilityData.getTeleMode());
        // New facilities start with no SOR files retrieved and are not selected for the graph;
        // getFacilityWithShowInGraph unboxes this flag, so it must never be left unset.
        otdrFacility.addProperty(OtdrFacility.SORFILESRETRIEVED, Boolean.FALSE);
        otdrFacility.addProperty(OtdrFacility.PULSESHORT, otdrFacilityData.getShortPulse());
        otdrFacility.addProperty(OtdrFacility.PULSELONG, otdrFacilityData.getLongPulse());
        otdrFacility.addProperty(OtdrFacility.DISTANCELONG, otdrFacilityData.getLongDistance());
        otdrFacility.addProperty(OtdrFacility.DISTANCESHORT, otdrFacilityData.getShortDistance());
        otdrFacility.addProperty(OtdrFacility.MEASTIME, otdrFacilityData.getMaxAquisitionTime());
        otdrFacility.addProperty(OtdrFacility.PARENT_EQUIPMENT, otdrFacilityData.getParentEquipment());
        otdrFacility.addProperty(OtdrFacility.SHOW_IN_GRAPH_SELECTED, Boolean.FALSE);
        otdrFacility.addProperty(OtdrFacility.STATUS, otdrFacilityData.getOtdrStatus());
        return otdrFacility;
    }

    /**
     * Creates an {@link SorData} object for the passed {@link OtdrSorData} and adds it to the passed parent facility.
     * 
     * @param parentFacility
     *            the {@link OtdrFacility}
     * @param otdrSorData
     *            the {@link OtdrSorData}.
     */
    public static void createSorData(final OtdrFacility parentFacility, final OtdrSorData otdrSorData) {
        // Neither argument is checked for null; both must be non-null. The SOR data's key is the
        // child key that updateCNetworkElement uses to find existing entries.
        final SorData sorData = new SorData(otdrSorData.getKey());
        parentFacility.addElement(sorData);
        sorData.addProperty("AID", otdrSorData.getAid());
        sorData.addProperty("File Name", otdrSorData.getFileName());
        sorData.addProperty("Trace Tag", otdrSorData.getTraceTag());
        sorData.addProperty("Trace Type", otdrSorData.getTraceType());
        sorData.addProperty("Key", otdrSorData.getKey());
        sorData.addProperty("LastRefresh", otdrSorData.getUpdatedLastTime());
    }

    /**
     * Returns a copy of the selected rows for the passed {@link TableView}.
     * 
     * @param fxTable
     *            the {@link TableView}
     * @return returns the selected rows for the passed {@link TableView}, else returns empty {@link List} if the passed
     *         {@link TableView} is null, nothing is selected or the first selected item is null
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getTableRows(final TableView<T> fxTable) {
        // This empty list is immutable, so callers must not add to the result when nothing was
        // selected.
        List<T> selectedItemsList = Collections.emptyList();

        if (fxTable != null) {
            final List<T> itemsList = fxTable.getSelectionModel().getSelectedItems();

            if (itemsList != null && !itemsList.isEmpty()) {
                // Only the first selected item is checked for null; a null there yields an empty
                // result even if later items are set.
                final T t = itemsList.get(0);

                if (t != null) {

                    // Copied so the result does not change when the table selection changes later.
                    selectedItemsList = new ArrayList<T>(itemsList);

                }
            }
        }

        return selectedItemsList;
    }

    /**
     * Returns the {@link JFXPanel} for the passed generic object and the other passed parameters.
     * 
     * @param t
     *            the object from which the resource needs to be loaded
     * 
     * @param fxmlFilePath
     *            the path of the FXML file for the {@link JFXPanel}
     * @param classLoader
     *            the class loader for the corresponding FXML
     * @return the {@link JFXPanel}
     * @throws IllegalArgumentException
     *             If any of the passed arguments are null
     */
    public static <T> JFXPanel getJFxPanelWithScene(final T t, final String fxmlFilePath,
            final ClassLoader classLoader) {

        if (fxmlFilePath == null || t == null || classLoader == null) {

            throw new IllegalArgumentException("The arguments to the method cannot be null");

        }

        // The JFXPanel is created before the FXML is loaded because creating it starts the JavaFX
        // runtime, which loading and building the scene need.
        final JFXPanel fxPanel = new JFXPanel();

        final FXMLLoader fl = new FXMLLoader();

        // The FXML path is resolved relative to the class of t, so a relative name such as
        // OTDR_VIEW_FXML must sit in that class's package.
        fl.setLocation(t.getClass().getResource(fxmlFilePath));
        fl.setClassLoader(classLoader);

        try {

            fl.load();

        } catch (final IOException ioe) {
            // ignored
        }

        final Parent root = fl.getRoot();
        final Scene scene = new Scene(root);
        XFXUtil.setSellaraBackground(root);

        fxPanel.setScene(scene);

        return fxPanel;

    }

    /**
     * Returns the {@link List} of {@link OtdrFacilityData} from the passed {@link List} of {@link OtdrFacility}
     * objects
     * 
     * @param selectedFacilityList
     *            the {@link List} of {@link OtdrFacility} objects
     * @return the {@link List} of {@link OtdrFacilityData} objects
     */
    public static List<OtdrFacilityData> getOtdrFacilityDataList(final List<OtdrFacility> selectedFacilityList) {
        // Returns an immutable empty list for null or empty input, and a new mutable list
        // otherwise; facilities that convert to null are left out.
        List<OtdrFacilityData> otdrFacilityDataList = Collections.emptyList();

        if (selectedFacilityList != null && !selectedFacilityList.isEmpty()) {

            otdrFacilityDataList = new ArrayList<OtdrFacilityData>();

            for (final OtdrFacility otdrFacility : selectedFacilityList) {

                final OtdrFacilityData otdrFacData = getOtdrFacilityData(otdrFacility);

                if (otdrFacData != null) {

                    otdrFacilityDataList.add(otdrFacData);

                }
            }
        }

        return otdrFacilityDataList;

    }

    /**
     * Returns the OtdrFacilityData from the passed {@link OtdrFacility} object. The method assumes the C layer
     * properties of the {@link OtdrFacility} object have been set appropriately, and hence does no null check on the
     * property values.
     * 
     * @param otdrFacility
     *            the {@link OtdrFacility}
     * @return the {@link OtdrFacilityData} object, null otherwise
     */
    public static OtdrFacilityData getOtdrFacilityData(final OtdrFacility otdrFacility) {

        if (otdrFacility != null) {

            // Each property is cast directly; a value of another type fails here with a
            // ClassCastException.
            final String facilityAid = (String) otdrFacility.getProperty("AID");
            final String neIpAddress = (String) otdrFacility.getProperty(OtdrFacility.ADJACENCY);
            final String state = (String) otdrFacility.getProperty("State");
            final String teleMode = (String) otdrFacility.getProperty(OtdrFacility.TELEMODE);
            final String shortPulse = (String) otdrFacility.getProperty(OtdrFacility.PULSESHORT);
            final String longPulse = (String) otdrFacility.getProperty(OtdrFacility.PULSELONG);
            final String shortDistance = (String) otdrFacility.getProperty(OtdrFacility.DISTANCESHORT);
            final String longDistance = (String) otdrFacility.getProperty(OtdrFacility.DISTANCELONG);
            final String maxAquisitionTime = (String) otdrFacility.getProperty(OtdrFacility.MEASTIME);
            final String parentEquipment = (String) otdrFacility.getProperty(OtdrFacility.PARENT_EQUIPMENT);
            final OtdrConstants.OtdrStatus otdrStatus = (OtdrConstants.OtdrStatus) otdrFacility
                    .getProperty(OtdrFacility.STATUS);
            // The facility AID and parent equipment go into the constructor; every other field is
            // set afterwards.
            final OtdrFacilityData otdrFacilityData = new OtdrFacilityData(facilityAid, parentEquipment);
            otdrFacilityData.setFarEndAddress(neIpAddress);
            otdrFacilityData.setState(state);
            otdrFacilityData.setTeleMode(teleMode);
            otdrFacilityData.setShortPulse(shortPulse);
            otdrFacilityData.setShortDistance(shortDistance);
            otdrFacilityData.setLongPulse(longPulse);
            otdrFacilityData.setLongDistance(longDistance);
            otdrFacilityData.setMaxAquisitionTime(maxAquisitionTime);
            otdrFacilityData.setOtdrStatus(otdrStatus);
            return otdrFacilityData;

        }

        return null;

    }

    /**
     * Returns the {@link List} of {@link OtdrSorData} from the passed {@link List} of {@link SorData} objects
     * 
     * @param sorDataList
     *            the {@link List} of {@link SorData}
     * @return the {@link List} of {@link OtdrSorData} objects
     */
    public static List<OtdrSorData> getOtdrSorDataList(final List<SorData> sorDataList) {

        // Returns an immutable empty list for null or empty input, and a new mutable list
        // otherwise; entries that convert to null are left out.
        List<OtdrSorData> otdrSorDataList = Collections.emptyList();

        if (sorDataList != null && !sorDataList.isEmpty()) {

            otdrSorDataList = new ArrayList<OtdrSorData>();

            for (final SorData sorData : sorDataList) {

                final OtdrSorData otdrSorData = getOtdrSorData(sorData);

                if (otdrSorData != null) {

                    otdrSorDataList.add(otdrSorData);

                }
            }
        }

        return otdrSorDataList;
    }

    /**
     * Returns the OtdrSorData from the passed {@link SorData} object. The method assumes the C layer properties of the
     * {@link SorData} object have been set appropriately, and hence does no null check on the property values.
     * 
     * @param sorData
     *            the {@link SorData}
     * @return the {@link OtdrSorData} object, null otherwise
     */
    public static OtdrSorData getOtdrSorData(final SorData sorData) {

        if (sorData != null) {

            final String facilityAid = (String) sorData.getProperty("AID");
            final String sorFileName = (String) sorData.getProperty("File Name");
            final OtdrConstants.TraceTag traceTag = (OtdrConstants.TraceTag) sorData.getProperty("Trace Tag");
            final OtdrConstants.TraceType traceType = (OtdrConstants.TraceType) sorData.getProperty("Trace Type");
            final Date refreshTimestamp = (Date) sorData.getProperty("LastRefresh");
            // The SorData must hold the properties that createSorData sets, with these types;
            // otherwise the casts fail.
            final OtdrSorData otdrSorData = new OtdrSorData(sorFileName, facilityAid, traceType, traceTag);
            otdrSorData.setUpdatedLastTime(refreshTimestamp);
            return otdrSorData;

        }

        return null;
    }

    /**
     * Updates the passed {@link CNE} object with the passed {@link OtdrFacilityData} related info.
     * <p>
     * The method updates the existing facilities with the modified values of {@link OtdrFacilityData}, creates a new
     * {@link SorData} object for each {@link OtdrSorData} object not yet present in the facility, adds the added
     * facilities and removes the deleted ones.
     * </p>
     * 
     * @param cNE
     *            the {@link CNE} object
     * @param selectedShelf
     *            the selected {@link CShelf}
     * @param modifiedObjs
     *            the {@link List} of {@link OtdrFacilityData} corresponding to the modified objects.
     * @param addedObjs
     *            the {@link List} of {@link OtdrFacilityData} corresponding to the added objects.
     * @param deletedObjs
     *            the {@link List} of {@link OtdrFacilityData} corresponding to the deleted objects.
     */
    public static void updateCNetworkElement(final CNE cNE, final CShelf selectedShelf,
            final List<OtdrFacilityData> modifiedObjs, final List<OtdrFacilityData> addedObjs,
            final List<OtdrFacilityData> deletedObjs) {

        // Any null list or element makes the whole update a no-op; selectedShelf is never read.
        if (cNE == null || modifiedObjs == null || addedObjs == null || deletedObjs == null) {
            return;
        }

        // iterate through the modified objects
        for (final OtdrFacilityData otdrFacilityData : modifiedObjs) {

            // Each modified facility must already exist in the tree; a missing AID gives null and
            // this loop then fails.
            final OtdrFacility otdrFacility = (OtdrFacility) cNE.findElementWithKey(otdrFacilityData.getAid(), true);

            otdrFacility.addProperty(OtdrFacility.ADJACENCY, otdrFacilityData.getFarEndAddress());
            otdrFacility.addProperty(OtdrFacility.STATE, otdrFacilityData.getState());
            otdrFacility.addProperty(OtdrFacility.TELEMODE, otdrFacilityData.getTeleMode());
            otdrFacility.addProperty(OtdrFacility.STATUS, otdrFacilityData.getOtdrStatus());
            otdrFacility.addProperty(OtdrFacility.DISTANCESHORT, otdrFacilityData.getShortDistance());
            otdrFacility.addProperty(OtdrFacility.DISTANCELONG, otdrFacilityData.getLongDistance());
            otdrFacility.addProperty(OtdrFacility.PULSESHORT, otdrFacilityData.getShortPulse());
            otdrFacility.addProperty(OtdrFacility.PULSELONG, otdrFacilityData.getLongPulse());
            otdrFacility.addProperty(OtdrFacility.MEASTIME, otdrFacilityData.getMaxAquisitionTime());

            // The SOR file list must not be null. Files whose key is not yet a child are created;
            // existing ones are updated in place.
            final List<OtdrSorData> listOfSorFile = otdrFacilityData.getSorFilesForFacility();

            for (final OtdrSorData otdrSorData : listOfSorFile) {
                final SorData sorData = (SorData) otdrFacility.findElementWithKey(otdrSorData.getKey());

                if (sorData == null) {

                    createSorData(otdrFacility, otdrSorData);

                } else {

                    sorData.addProperty("File Name", otdrSorData.getFileName());
                    sorData.addProperty("Last Updated Time", otdrSorData.getUpdatedLastTime());
                    sorData.addProperty("LastRefresh", otdrSorData.getUpdatedLastTime());

                }
            }
        }

        // create the added facility objects
        for (final OtdrFacilityData otdrFacilityData : addedObjs) {
            CAID caid = new CAID(otdrFacilityData.getAid());
            // The shelf key is built as "SHELF-" plus the first integer of the facility AID, so it
            // only matches shelves whose key has that form; facilities whose shelf is not found
            // are skipped silently.
            CShelf shelf = (CShelf) cNE.findElementWithKey("SHELF-" + Integer.toString(caid.getInteger(0)));
            if (shelf != null) {
                shelf.addElement(createFacility(otdrFacilityData));
            }
        }

        // delete the deleted facility objects
        for (final OtdrFacilityData otdrFacilityData : deletedObjs) {
            CAID caid = new CAID(otdrFacilityData.getAid());
            // Uses the same shelf key rule as for added facilities; when no matching shelf is
            // found, nothing is removed.
            CShelf shelf = (CShelf) cNE.findElementWithKey("SHELF-" + Integer.toString(caid.getInteger(0)));

            if (shelf != null) {
                shelf.removeElement(otdrFacilityData.getAid());
            }

        }

    }

    /**
     * Updates the Facility in the passed {@link CNE} for the passed key with the retrieval status of the associated Sor
     * files in the Facility.
     * 
     * @param cNE
     *            the {@link CNE} object
     * @param key
     *            the key of the facility
     * @param isAllFilesRetrieved
     *            true if the Sor files associated with the passed Facility are retrieved successfully, false otherwise
     */
    public static void updateSorRetrievalForFacility(final CNE cNE, final String key,
            final boolean isAllFilesRetrieved) {

        if (cNE == null || key == null) {

            return;

        }

        // The search is recursive, so the key may belong to a facility under any shelf; an unknown
        // key leaves the tree unchanged.
        final OtdrFacility otdrFacility = (OtdrFacility) cNE.findElementWithKey(key, true);

        if (otdrFacility != null) {

            otdrFacility.addProperty(OtdrFacility.SORFILESRETRIEVED, isAllFilesRetrieved);

        }
    }

    /**
     * 
     * Selects the rows in the passed {@link CFXTableView} according to the passed {@link List} of selected rows
     * 
     * @param selectedRows
     *            the {@link List} of selected rows
     * @param caidObjectFxTable
     *            the {@link CFXTableView} in which the rows needs to be selected
     */
    public static <E> void selectTableRows(final List<E> selectedRows, final CFXTableView caidObjectFxTable) {

        // initialIndex holds the first matching row, because selectIndices takes one leading index
        // plus the rest as an array.
        int initialIndex = -1;
        int[] indices = null;
        int arrayIndex = 0;

        // The table must not be null; it is used before any argument is checked.
        final List<E> tableRows = caidObjectFxTable.getItems();

        if (selectedRows != null && !selectedRows.isEmpty() && tableRows != null && !tableRows.isEmpty()) {

            // Sized to the number of table rows, which is enough even when every row is selected,
            // since the first match goes into initialIndex.
            indices = new int[tableRows.size()];

            // initialize all the indices with -1 so that the unused entries do not select any row
            for (int i = 0; i < indices.length; i++) {

                indices[i] = -1;

            }

            for (final E tableRow : selectedRows) {

                // Matching uses equals; selected rows that are not in the table are ignored, and
                // duplicates are selected again.
                final int index = tableRows.indexOf(tableRow);

                if (index != -1) { // only select rows if it is present in the table

                    if (initialIndex == -1) {

                        initialIndex = index; // set the initial index value

                    } else {

                        indices[arrayIndex] = index; // set the array index accordingly if initial index value is already
                                                     // set
                        arrayIndex++;

                    }

                }
            }

        }

        // return if initial index value is not set, there is nothing to select
        if (initialIndex == -1) {

            return;

        }

        // indices may still be null here only if initialIndex is -1, which returned above, so it
        // is always an array at this point.
        caidObjectFxTable.getSelectionModel().selectIndices(initialIndex, indices);

    }

    /**
     * Returns the {@link OtdrFacility} which has the SHOW_IN_GRAPH_SELECTED attribute set.
     * 
     * @param network
     *            the {@link CNE}
     * @return the {@link OtdrFacility} with SHOW_IN_GRAPH_SELECTED attribute set. Returns null if the {@link CNE} is
     *         null or does not contain a facility with SHOW_IN_GRAPH_SELECTED attribute set
     */
    public static OtdrFacility getFacilityWithShowInGraph(final CNE network) {

        if (network != null) {

            final List<OtdrFacility> facilityList = network.getElements(OtdrFacility.class, true);

            if (facilityList != null && !facilityList.isEmpty()) {

                // Returns the first facility found with the flag set, in the order getElements
                // gives; the flag must be a non-null Boolean on every facility or unboxing throws.
                for (final OtdrFacility fac : facilityList) {

                    final boolean showInGraph = (boolean) fac.getProperty(OtdrFacility.SHOW_IN_GRAPH_SELECTED);

                    if (showInGraph) {

                        return fac;

                    }
                }
            }

        }

        return null;
    }

    /**
     * Builds a modal Swing dialog hosting the passed {@link JFXPanel}.
     * 
     * @param parentFrame
     *            the parent frame, the application frame is used if null
     * @param fxPanel
     *            the {@link JFXPanel} to show
     * @param title
     *            the dialog title
     * @param resizable
     *            not used
     * @param width
     *            the dialog width
     * @param height
     *            the dialog height
     * @return the {@link JBusyDialog}
     */
    public static JBusyDialog getSwingDialog(JFrame parentFrame, JFXPanel fxPanel, String title, boolean resizable,
            int width, int height) {
        // The application frame from Context is the default parent when none is given.
        if (parentFrame == null) {
            // use the application frame as default parent
            parentFrame = (JFrame) Context.getFrame();
        }
        // The resizable argument is not passed on, and the dialog is always modal; the callers
        // show it.
        JBusyDialog dialog = new JBusyDialog(parentFrame, title, true);
        dialog.setDefaultCloseOperation(JBusyDialog.DISPOSE_ON_CLOSE);
        dialog.add(fxPanel);
        dialog.setSize(width, height);
        return dialog;
    }
}
