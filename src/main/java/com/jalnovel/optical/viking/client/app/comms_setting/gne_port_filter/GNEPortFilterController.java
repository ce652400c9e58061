/*
 * Drives the GNE port filter screen: it lazily builds the panel and table model, fills the add
 * dialog with free filter AIDs and fixed protocol and access choices, and builds the add, delete
 * and retrieve operations that the inherited controller runs. A retrieve completion loads the
 * returned rows into the model for the current shelf and then refreshes the view. An ENT or DLT
 * event that arrives while the add dialog is open reloads that dialog, so its AID list follows the
 * table. getPanel and getModel must have run before the methods that use the panel or model
 * fields, since those fields are only set there. Editing is not offered: every edit hook returns
 * null.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.gne_port_filter;

import com.jalnovel.common.model.Operation;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.AidObjectWrapper;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.VikingElement;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.client.app.comms_setting.gne_port_filter.tl1Operations.AddGNEPortFilterOperation;
import com.jalnovel.optical.viking.client.app.comms_setting.gne_port_filter.tl1Operations.DeleteGNEPortFilterOperation;
import com.jalnovel.optical.viking.client.app.comms_setting.gne_port_filter.tl1Operations.RetrieveGNEPortFilterOperation;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;

public class GNEPortFilterController extends CommonCommsPanelController {

    /**
     * Created on the first getPanel call and null until then, which is why deActivatePanel and
     * reActivatePanel check it.
     */
    private GNEPortFilterPanel               gnePortFilterPanel                           = null;

    private GNEPortFilterModel               gnePortFilterModel                           = null;

    private Security                         security                                     = null;

    private VikingElement                    myElement                                    = null;

    /**
     * Add dialog kept between add requests and reused by getPopulatedAddDialog. cleanupDialogPanel
     * disposes it and clears the field, and so does update when no free AID remains after an
     * event.
     */
    private GNEPortFilterParameterSettingDialog gnePortFilterControllerParameterSettingDialog = null;

    public final static String               OFF                                          = "OFF";

    public final static String               ON                                           = "ON";
    
    /**
     * Choices for both access combos. Index 0 is OFF and index 1 is ON.
     */
    public static final String[]             accessColanValues = { OFF, ON };
    
    /**
     * Protocol choices. Index 0, TCP, is the default that loadProtocolComboBox selects.
     */
    public static final String[]             protocolValues = { "TCP", "UDP" };

    public GNEPortFilterController(final Viking product, final CommsSettingApplication commsApplication,
        final Security security, final UpdatePanel refreshPanel, final VikingElement myElement) {

        super(product, commsApplication, refreshPanel);
        this.security = security;
        this.myElement = myElement;
    }   
    
    @Override
    public void deActivatePanel() {
        // Both objects are needed here, because besides disabling the controls this also clears
        // the table by giving the model an empty list.
        if (gnePortFilterPanel != null && gnePortFilterModel != null) {
            gnePortFilterPanel.setDeleteButtonEnabled(false);
            gnePortFilterPanel.setAddButtonEnabled(false);
            gnePortFilterPanel.setEnabled(false);
            gnePortFilterPanel.getScrollPaneTable().setEnabled(false);

            // The empty list is an anonymous subclass of the serializable ArrayList, so it
            // declares its own serialVersionUID.
            gnePortFilterModel.setData(new ArrayList<String>() {
                private static final long serialVersionUID = 1L;
            });
        }
    }

    @Override
    public void reActivatePanel() {
        // Only the panel is checked here, since reactivation changes no model data.
        if (gnePortFilterPanel != null) {
            gnePortFilterPanel.setDeleteButtonEnabled(true);
            gnePortFilterPanel.setAddButtonEnabled(true);
            gnePortFilterPanel.setEnabled(true);
            gnePortFilterPanel.getScrollPaneTable().setEnabled(true);
        }
    }

    @Override
    public void update(final String eventCommandCode) {

        // Only add and delete events change which filter slots are used, so only these reload an
        // open add dialog.
        if (eventCommandCode.equalsIgnoreCase("ENT-PORTFILTER-GNE") 
            || eventCommandCode.equalsIgnoreCase("DLT-PORTFILTER-GNE")) {
            if (gnePortFilterControllerParameterSettingDialog != null
                && gnePortFilterControllerParameterSettingDialog.isVisible()) {
                // The reload computes the unused AIDs again. If any remain, the dialog's busy
                // state is cleared; if none remain, the dialog is disposed and the field cleared
                // instead of showing an empty AID list.
                boolean isAddDialogPopulated = loadGNEPortFilterParameters();
                if (isAddDialogPopulated) {
                    gnePortFilterControllerParameterSettingDialog.setBusy(false);
                } else {
                    gnePortFilterControllerParameterSettingDialog.dispose();
                    gnePortFilterControllerParameterSettingDialog = null;
                }
            }
        }
    }

    @Override
    public void cleanupDialogPanel() {
        // Clearing the field makes the next getPopulatedAddDialog call build a new dialog.
        if (gnePortFilterControllerParameterSettingDialog != null) {
            gnePortFilterControllerParameterSettingDialog.dispose();
            gnePortFilterControllerParameterSettingDialog = null;
        }
    }

    @Override
    public void updateView() {
        // shelfNo is inherited. The model refreshes that shelf's rows, and the refresh panel then
        // shows that shelf's retrieval date.
        gnePortFilterModel.updateView(shelfNo);
        refreshPanel.setDate(gnePortFilterModel.getDate(shelfNo));
        gnePortFilterPanel.setButtonsEnabled();
    }

    @Override
    public CommsDataPanel getPanel() {
        // The panel is built once and the same instance is returned on later calls.
        if (gnePortFilterPanel == null) {
            gnePortFilterPanel = new GNEPortFilterPanel(security);
        }
        return gnePortFilterPanel;
    }

    @Override
    public void handleListSelectionEvent(final ListSelectionEvent oEvent) {
        // For read-only users a selection change never alters the button state.
        if (security.isReadOnly()) {
            return;
        }

        // Only events from the table's own selection model update the buttons.
        if (oEvent.getSource() == gnePortFilterPanel.getScrollPaneTable().getSelectionModel()) {
            gnePortFilterPanel.setButtonsEnabled();
        }
    }

    @Override
    public String getAddDialogTitle() {
        return clientBundle.getStringSafely("TitleAddGNEPortFilterDilaog");
    }

    @Override
    public String getEditDialogTitle() {
        return null;
    }

    @Override
    public String getAddStatusText() {
        return clientBundle.getStringSafely("EnterGNEPortFilter");
    }

    @Override
    public String getEditStatusText() {
        return null;
    }

    @Override
    public String getDeleteStatusText() {
        return clientBundle.getStringSafely("DeleteGNEPortFilter");
    }

    @Override
    public String getAddDialogHelpID() {
        // Depends on the add dialog already existing, because the help ID comes from it.
        return gnePortFilterControllerParameterSettingDialog.getAddDialogHelpId();
    }

    @Override
    public String getEditDialogHelpID() {
        return null;
    }

    @Override
    public String getAddErrorWindowTitle() {
        return clientBundle.getStringSafely("Title.EnterGNEPortFilterError");
    }

    @Override
    public String getEditErrorWindowTitle() {
        return null;
    }

    @Override
    public String getDeleteErrorWindowTitle() {
        return clientBundle.getStringSafely("Title.DeleteGNEPortFilterError");
    }

    @Override
    public String getRetrieveStatusText() {
        return clientBundle.getStringSafely("RtrvGNEPortFilter");
    }

    @Override
    public String getRetrieveErrorWindowTitle() {
        return clientBundle.getStringSafely("Title.RtrvGNEPortFilterError");
    }

    @Override
    public GenericEditDialog getPopulatedAddDialog() {
        // The free-AID check runs only when the dialog is first created; a dialog that already
        // exists goes straight to the reload below.
        if (gnePortFilterControllerParameterSettingDialog == null) {
            // When all ten filter slots are in use, a warning is shown and null is returned, and
            // no dialog is created.
            if (getUnusedAIDs().isEmpty()) {
                final String errorMessage = clientBundle.getStringSafely("GNEPortFilterNoAIDError");
                final String applicationName = clientBundle.getStringSafely("Element.GNEPortFilter");
                JOptionPane.showMessageDialog(null, errorMessage, applicationName, JOptionPane.WARNING_MESSAGE);
                return null;
            }

            gnePortFilterControllerParameterSettingDialog = new GNEPortFilterParameterSettingDialog(this);
        }
        // The reload runs on every request, so the AID list follows the current table and the
        // other fields go back to their defaults.
        loadAddDialogParameters();

        return gnePortFilterControllerParameterSettingDialog;
    }

    @Override
    public GenericEditDialog getPopulatedEditDialog() {
        return null;
    }

    @Override
    public CommonCommsTableModel getModel() {
        if (gnePortFilterModel == null) {
            gnePortFilterModel = new GNEPortFilterModel(product);
        }
        return gnePortFilterModel;
    }

    @Override
    protected void handleRetrieveCompletion(final Operation operation) {
        // Completions of other operation types are ignored.
        if (!(operation instanceof RetrieveGNEPortFilterOperation)) {
            return;
        }

        // The date is stored before updateView runs, so the date that updateView shows belongs to
        // this completion.
        gnePortFilterModel.setRetrievalDate(shelfNo, operation.getCompletionTime());
        gnePortFilterModel.updateTL1Data(((RetrieveGNEPortFilterOperation)operation).getGNEPortFilterData(), shelfNo);
        updateView();
    }

    @Override
    protected OperationI getAddOperation() {
        // The add dialog must exist. The target AID and the ENT parameters are both read from its
        // current fields.
        final AddGNEPortFilterOperation op = new AddGNEPortFilterOperation(product,gnePortFilterControllerParameterSettingDialog.getAid(),
            commandListener);
        op.setEnterParametersParam(gnePortFilterControllerParameterSettingDialog.getENTTL1Properties());
        return op;
    }

    @Override
    protected OperationI getEditOperation() {
        return null;
    }

    @Override
    protected OperationI[] getDeleteOperations() {

        // Only the selected row is deleted, so exactly one delete operation is returned.
        final int rowNo = gnePortFilterPanel.getSelectedTableRow();
        String aid = gnePortFilterModel.getValueAt(rowNo, GNEPortFilterModel.AID_COL).toString();
        
        // The AID read from the table may carry a bay ID, so it is stripped before it goes into
        // the delete operation.
        if (isBayIdSupported()) {
            aid = suppressBayIdd(aid);
        }        

        final DeleteGNEPortFilterOperation op = new DeleteGNEPortFilterOperation(product, aid,
            commandListener);

        return new OperationI[] { op };
    }

    @Override
    protected OperationI getRefreshOperation() {
        // Retrieves the filters of the current shelf only.
        return new RetrieveGNEPortFilterOperation(product, shelfNo, commandListener);
    }

    /**
     * Add-dialog loading and event-driven reloading share loadGNEPortFilterParameters.
     */
    private void loadAddDialogParameters() {
        loadGNEPortFilterParameters();
    }

    /**
     * The AID combo is filled first. If no AID is free, the other fields are left untouched and
     * false is returned, which tells update to dispose the dialog.
     */
    private boolean loadGNEPortFilterParameters() {
        final boolean isAidAvailable = loadAidComboBox();
        if (!isAidAvailable) {
            return false;
        }
        
        // Each combo is refilled with its fixed choices and set back to its default, and the drop
        // port is blanked.
        loadProtocolComboBox();
        loadAccessColanXComboBox();
        loadAccessColanAComboBox();
        clearDropPortValue();

        return isAidAvailable;
    }

    /**
     * Collects the slot numbers used in the table and lists each slot from 1 to 10 that is not
     * used. For example, on shelf 1 with table rows for slots 3 and 7, the result is
     * PORTFILTER-1-1, -2, -4, -5, -6, -8, -9 and -10, which is eight entries.
     */
    private List<String> getUnusedAIDs() {
        final List<Integer> provNumbers = new ArrayList<Integer>(20);
        List<String> unProvAIDs = new ArrayList<String>(20);

        final int numRow = gnePortFilterModel.getRowCount();
        for (int row = 0; row < numRow; row++) {
            final String aid = gnePortFilterModel.getValueAt(row, GNEPortFilterModel.AID_COL).toString();
            if (aid != null) {
                // The slot number is the last dash-separated token of the AID, so "PORTFILTER-1-7"
                // gives 7.
                final String[] tokenisedString = aid.split("-");
                provNumbers.add(Integer.valueOf(tokenisedString[tokenisedString.length - 1]));
            }
        }

        // Filter slots run from 1 to 10 inclusive, and the candidate AIDs are built for the
        // current shelf.
        for (int index = 1; index <= 10; index++) {
            if (!provNumbers.contains(index)) {
                unProvAIDs.add("PORTFILTER-" + shelfNo + "-" + index);
            }
        }

        // When the product supports bay IDs, the candidates are replaced by their bay-ID forms
        // before being offered.
        if (isBayIdSupported()) {
            unProvAIDs = getBayIdList(unProvAIDs);
        }

        return unProvAIDs;
    }

    private void loadAccessColanXComboBox() {
        final JComboBox accessColanXComboBox = gnePortFilterControllerParameterSettingDialog.getAccessColanXCombo();

        if (accessColanXComboBox != null) {
            accessColanXComboBox.removeAllItems();
        }

        for (final String accessColanXValue : accessColanValues) {
            accessColanXComboBox.addItem(accessColanXValue);
        }

        // The X access combo defaults to ON, while the A access combo below defaults to OFF.
        accessColanXComboBox.setSelectedItem(ON);
    }
    
    private void loadAccessColanAComboBox() {
        final JComboBox accessColanAComboBox = gnePortFilterControllerParameterSettingDialog.getAccessColanACombo();

        if (accessColanAComboBox != null) {
            accessColanAComboBox.removeAllItems();
        }

        for (final String accessColanAValue : accessColanValues) {
            accessColanAComboBox.addItem(accessColanAValue);
        }

        // Index 0 selects OFF.
        accessColanAComboBox.setSelectedIndex(0);
    }
    
    private void loadProtocolComboBox() {
        final JComboBox protocolComboBox = gnePortFilterControllerParameterSettingDialog.getProtocolCombo();
        
        if (protocolComboBox != null) {
            protocolComboBox.removeAllItems();
        }
        
        for (final String protocolValue : protocolValues) {
            protocolComboBox.addItem(protocolValue);
        }
        
        // Index 0 selects TCP.
        protocolComboBox.setSelectedIndex(0);
    }

    private boolean loadAidComboBox() {
        final List<String> aidList = getUnusedAIDs();
        // The AID combo is only changed when at least one free AID exists. In that case its items
        // are replaced and the first free slot is selected.
        final boolean isAidAvailable = !aidList.isEmpty();

        if (isAidAvailable) {
            final JComboBox<String> aidCombo = gnePortFilterControllerParameterSettingDialog.getAidCombo();
            aidCombo.removeAllItems();

            for (final String aid : aidList) {
                aidCombo.addItem(aid);
            }
            aidCombo.setSelectedIndex(0);
        }

        return isAidAvailable;
    }
    
    private void clearDropPortValue() {
        // The drop port starts empty on each load, so a value from an earlier add does not carry
        // over.
        gnePortFilterControllerParameterSettingDialog.getDropPortTextField().setText("");
    }
    
    /**
     * Returns the List of Strings which contains the Aid with bay ID appended.
     * 
     * @param aidList <code>List<String></code> that contains unprovisioned aid list.
     * @return List<String> that contains bay ID appended AID List.
     */
    public List<String> getBayIdList(final List<String> aidList) {
        // A null or empty input gives an empty list.
        final List<String> bayIdList = new ArrayList<String>();
        if (aidList != null && !aidList.isEmpty()) {
            final Iterator<String> iterator = aidList.iterator();
            while (iterator.hasNext()) {
                final Object aidObject = iterator.next();
                // Each AID is wrapped, its bay-ID form is computed by the product, and the bay
                // form and the wrapper are passed to setAidWithBay before the bay form is added to
                // the result.
                final AidObjectWrapper wrapper = new AidObjectWrapper(aidObject);
                final String aidWithBay = product.appendBayId(wrapper.toString());
                final Viking viking = product;
                viking.setAidWithBay(aidWithBay, wrapper);
                bayIdList.add(aidWithBay);
            }
        }
        return bayIdList;
    }

    /**
     * @return boolean true if product is Viking and it supports BayID, else returns false.
     */
    public boolean isBayIdSupported() {
        // A null product counts as not supporting bay IDs.
        final Viking viking = product;
        if (viking != null && viking.isBayIDSupported()) {
            return true;
        }
        return false;
    }

    /**
     * @param aidWithBay <code>String</code> that contains aID with Bay ID.
     * @return String that contains aID without Bay ID.
     */
    public String suppressBayIdd(final String aidWithBay) {
        // product is assigned to a Viking variable without a cast, so the instanceof test only
        // rules out null. With a null product the AID is returned unchanged.
        if ((product != null) && (product instanceof Viking)) {
            final Viking viking = product;
            return viking.suppressBayId(aidWithBay);
        }
        return aidWithBay;
    }

}
