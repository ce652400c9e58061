/*
 * Provides the edit dialog for one DOC instance's settings. It fills combo boxes from
 * self-description values, localized through the TL1 bundle, and ties the enabled state of the
 * auto-delete-on-LOS and hold-off fields to the auto-delete selections. When the dialog is
 * applied, it collects changed field values, builds one composite operation (edit, plus restore or
 * remove when the primary state changes, then a retrieve into the model) and runs it through the
 * model, with a listener that ends in editEnded. setViewData must run before fields are populated
 * or dialogWork runs, since addItemsToField, dialogWork and getDialogTitle all read viewData.
 */
package com.jalnovel.optical.viking.doc;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.selfdescription.util.FieldParameter;
import com.jalnovel.common.selfdescription.util.FieldValuesParameter;
import com.jalnovel.common.selfdescription.util.ValuesParameter;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.metro.genericapps.doc.AppControlI;
import com.jalnovel.optical.metro.genericapps.doc.DOCInstance;
import com.jalnovel.optical.metro.genericapps.doc.DOCInstanceModel;
import com.jalnovel.optical.metro.genericapps.doc.DialogControlSettingsEdit;
import com.jalnovel.optical.metro.genericapps.doc.ViewFieldsPanel;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.server.app.doc.DOCParamResource;
import com.jalnovel.optical.viking.server.app.doc.EditDOCOperation;
import com.jalnovel.optical.viking.server.app.doc.RemoveDOCOperation;
import com.jalnovel.optical.viking.server.app.doc.RestoreDOCOperation;
import com.jalnovel.optical.viking.server.app.doc.RetrieveDOCOperation;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.util.Constant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Extends the generic DOC settings edit dialog with DOC-specific option filtering, field
 * enablement rules, bay-ID handling of text fields and a multi-step edit operation.
 */
public class DialogControlSettingsEditOME extends DialogControlSettingsEdit {

    /**
     * DOCMODE value that addItemsToField offers only under extra conditions; see the filter there.
     */
    private static final String FOREIGN_LINE_SPEED_ENHANCED = "FOREIGNLINESPEEDENHANCED";
    /**
     * Same help ID is attached to the whole content pane in registerDialogHelp and passed to the
     * help system when the help button is pressed.
     */
    private static final String DOC_EDIT_DIALOG_HELP_TAG = "sm.ome.r5.doc.settingspanel.editdialog";

    /**
     * Resolved once from DOCParamResource; each key serves both as the field key in the panel and
     * as the TL1 parameter name in the edit properties.
     */
    private static final String FIELD_KEY_PRIMARYSTATE = DOCParamResource.bundle.getStringSafely("TL1_PARAM.PRIMARYSTATE");
    private static final String FIELD_KEY_AUTODEL = DOCParamResource.bundle.getStringSafely("TL1_PARAM.DOCAUTODEL");
    private static final String FIELD_KEY_AUTODELONLOS = DOCParamResource.bundle.getStringSafely("TL1_PARAM.DOCAUTODELLOS");
    private static final String FIELD_KEY_HOLDOFF = DOCParamResource.bundle.getStringSafely("TL1_PARAM.DOCAUTODELLOSHOLDOFF");

    /**
     * Compared against Constant keys: the in-service value selects restore over remove, and the
     * two disable values drive updateFieldsEnable.
     */
    private static final String TL1_PRIMARYSTATE_INSERVICE = DOCParamResource.bundle.getStringSafely("TL1_PARAM.PRIMARYSTATE.INSERVICE");
    private static final String TL1_AUTODEL_DISABLE = DOCParamResource.bundle.getStringSafely("TL1_PARAM.DOCAUTODEL.DISABLE");
    private static final String TL1_AUTODELONLOS_DISABLE = DOCParamResource.bundle.getStringSafely("TL1_PARAM.DOCAUTODELLOS.DISABLE");
    private static final String TL1_PARAM_DOCMODE = DOCParamResource.bundle.getStringSafely("TL1_PARAM.DOCMODE");

    private ResourceAdapter bundle;
    private ResourceAdapter tl1Bundle;
    private Viking session;
    /**
     * Captured once at construction for getFieldValue and getDialogTitle, while updateField and
     * updateFieldsEnable ask the session each time.
     */
    private boolean bayIdSupported = false;
    
    private DOCInstanceModel model;
 
    /**
     * Null until setViewData is called; the old values that dialogWork diffs against come from
     * here.
     */
    private DOCInstance viewData;
    /**
     * Takes two arguments: the already formatted edit title and the session id.
     */
    private MessageFormat titleFormat;
    private MessageFormat editTitleFormat;

    private WarningDialog warningDialog = null;
    private JDialog dialog;
    private ActionListener helpListener;
    
    /**
     * Bound by fieldInitialize and released by fieldCleanUp; null when the panel lacks the field
     * or it has the wrong component type.
     */
    private JComboBox autoDelField = null;
	private JComboBox automode  = null;
    
    private JComboBox autoDelOnLOSField = null;
    /**
     * Selection the LOS field showed right after initialization; it is restored whenever auto
     * delete is disabled.
     */
    private Object autoDelOnLOSDefaultSelection = null;
    private JLabel autoDelOnLOSLabel = null;
    
    private JTextField holdOffField = null;
    /**
     * Hold-off text right after initialization; written back when hold-off becomes disabled.
     */
    private String holdOffDefaultValue = null;
    private JLabel holdOffLabel = null;
    private ItemListener fieldSelectionListener;
    private final String UNKNOWN_DOC_AID;
    
    final String STATUS_DONE;
    private final MessageFormat EDIT_STATUS_FORMAT;
    
    /**
     * Holds each operation from dialogWork until editEnded removes it.
     */
    private ArrayList<Operation> outstandingOperations = new ArrayList<Operation>(2);
	
	/**
	 * Selection text of the DOCMODE combo; previous is set after populating and overwritten with
	 * current on each dialogWork.
	 */
	private String previous="";
	private String current= "";
    
    /**
     * Initialize this handler for the specified data object and view component.
     * 
     */
    public DialogControlSettingsEditOME(Viking aSession, DOCInstanceModel aModel, AppControlI aControl, ResourceAdapter aBundle, ResourceAdapter aTl1Bundle, List<FieldParameter> aFields) {
        
    	// Base class is initialized first; the fields below are only assigned afterwards.
    	super(aControl, aBundle, aFields);
        session = aSession;
        bayIdSupported =aSession.isBayIDSupported();
        model = aModel;
        bundle = aBundle;
        tl1Bundle = aTl1Bundle;
        // An invalid pattern or a runtime failure in the lookup falls back to "{0}", which passes
        // the first argument through unchanged.
        try {
            titleFormat = new MessageFormat(bundle.getStringSafely("DOC_FORMAT_DIALOG_TITLES"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            titleFormat = new MessageFormat("{0}");
        }
        try {
            editTitleFormat = new MessageFormat(bundle.getStringSafely("DOC_SETTINGS_FORMAT_DIALOG_TITLE_EDIT"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            editTitleFormat = new MessageFormat("{0}");
        }
        // Appended to non-blank status text in createCommandListener.
        STATUS_DONE = bundle.getStringSafely("DOC_STATUS_END_DONE");
        UNKNOWN_DOC_AID = bundle.getStringSafely("DOC_SETTINGS_UNKNOWN_DOC_AID");
        EDIT_STATUS_FORMAT = new MessageFormat(bundle.getStringSafely("DOC_SETTINGS_STATUS_FORMAT_EDIT"));
    }
    /**
     * A helper method for adding items to a JComboBox.  The data appears in the JComboBox is based on the list of values
     * provided by the self description engine.  If there is a lookup information in the TL1 property file, that is used
     * instead.
     * <p>
     * The values are added in the order in which they are provided from the parameter (FieldValuesParameter).
     * @param aField The field component where you wish the data to appear
     * @param aInfo The metadata define how the data is displayed
     */
    protected void addItemsToField(JComboBox aField, FieldParameter aInfo){
        
        // Null arguments leave the combo unchanged.
        if (aField == null || aInfo==null) return;
        
        // Only FieldValuesParameter metadata fills the combo; other parameter types leave it
        // empty.
        if (aInfo instanceof FieldValuesParameter){
            
            ValuesParameter vp = ((FieldValuesParameter)aInfo).getContent();

            if (vp == null) return;
            
            List<String> values = vp.getValues();
            
            if ((values == null) || values.isEmpty()) return;
            
            String key = aInfo.getKey();
            
            List<String> range = null;
            // A value with range values contributes each range entry with key and text equal;
            // otherwise the value itself is added with localized text.
            for (String value : values) {
                range = vp.getRangeValues(value);
                if (range != null) {
                    for (String item : range){
                        aField.addItem(new Constant(item, item));
                    }
                } else {
                    String localizedValue = "";
                    try {
                        // The lookup key has the form TL1PARAM.<fieldKey>.VALUE.<value>; a missing
                        // entry shows the raw value.
                        localizedValue = tl1Bundle.getString("TL1PARAM." + key + ".VALUE." + value);
                    } catch (MissingResourceException e) {
                        localizedValue = value;
                    }
                    
                    
					// FOREIGN_LINE_SPEED_ENHANCED is kept if it is already the DOC's mode, or if
					// the OTS sharing the DOC's AID passes isRoadmFlexOts. Otherwise it is
					// skipped. Needs viewData set and the combo named.
					if(aField.getName().equalsIgnoreCase("DOCMODE"))
					{
						if(value.equals(FOREIGN_LINE_SPEED_ENHANCED))
						{
							if (!viewData.getProperty("DOCMODE").equals(FOREIGN_LINE_SPEED_ENHANCED))
							{

								String docId = viewData.getProperty("DOCAID").toString();
								// The OTS AID comes from replacing every "DOC" in the DOC AID with
								// "OTS", e.g. "DOC-1-2" becomes "OTS-1-2".
								String otsId = docId.replace("DOC", "OTS");
								if (!isRoadmFlexOts(otsId))
									continue;
							}
						}
					}
                    aField.addItem(new Constant(value, localizedValue));
                }
            }
            // Records the selection right after filling as the baseline that dialogWork compares
            // the current DOCMODE selection against; a combo that stayed empty would have no
            // selection here.
            if(aField.getName().equalsIgnoreCase("DOCMODE")){
					previous = aField.getSelectedItem().toString();
			}
        }
 
        
    }
    
    /**
     * True only when the OTS data has SUBTYPE "ROADM" and ACTCTRLMODE "12.5". The model is found
     * through the product currently selected in navigation, not through this dialog's session.
     */
    private boolean isRoadmFlexOts(String otsId) {

		

		Viking product = (Viking) Context.getNavigationServicesI()
				.getSelectedProduct();
		VikingShelfModel shelfModel = (VikingShelfModel) product.getShelfModel();
		OTSModel otsModel = shelfModel.getOTSModel();
		VikingId otsAid = new VikingId(otsId, false, true);

		if (otsModel.getData(otsAid).getPropertyValue("SUBTYPE").equals("ROADM")
				&& "12.5".equals(otsModel.getData(otsAid).getPropertyValue("ACTCTRLMODE"))) 
			
			return true;
		else
			return false;

	}
    
    /**
     *  A helper method for updating field.  This takes the metadata into account to perform the displaying action accordingly.
     *  @param field The field component to be updated
     *  @param aDataKey Actual data to be use for updating the field
     *  @param info The metadata
     */
    protected void updateField(JComponent field, String aDataKey, FieldParameter info) {
       
        // A combo shows the item matching the data key, or the default content when the key is
        // null. With no match it falls back to the first item, and it stays unselected only when
        // empty.
        if (field instanceof JComboBox) {
            JComboBox cb = (JComboBox)field;
            Object item = null;
            if (aDataKey==null) {
                item = getItem(cb, info, info.getDefaultContent());
            } else {
                item = getItem(cb, info, aDataKey);
            }
            
            if (item!=null) {
                cb.setSelectedItem(item);
            } else if (cb.getItemCount() >= 1) {
                cb.setSelectedIndex(0);
            }
        } else if (field instanceof JTextField) {
            String localizedText = "";


            // Text fields get the localized value, trimmed, with the bay ID appended when the
            // session supports it; getFieldValue strips it again so dialogWork compares bare
            // values.
            if (aDataKey==null) {

            	localizedText = getText(info, info.getDefaultContent());

            } else {

            	localizedText = getText(info, aDataKey);

            }
           	

            if(localizedText!=null){
            
            	localizedText=localizedText.trim();
            }
            
            if(session!=null && session.isBayIDSupported()){
            	
            	localizedText=session.appendBayId(localizedText);
            	
            }
            
            checkAndSetTextOnField(field, localizedText);
        }
    }



  /**
   * Lets a caller reset the DOCMODE baseline used by dialogWork.
   */
  public void setPreviousSelectedValue(String ss){
	previous=ss;
}
    
    @Override
	protected void cleanUp() {
    	
        // Base cleanup runs before the references it might still use are dropped here.
        super.cleanUp();


        bundle = null;
        session = null;
        model = null;
        editTitleFormat = null;
        titleFormat = null;
        viewData = null;
        fieldSelectionListener = null;
    	
    }
    
    private CommandListenerI createCommandListener(final ActionEvent aOriginalEvent, final JComponent aFocusOnErrorComponent, final String aStatus, final String aErrorTitle, final boolean shouldCloseDialogOnSuccess) {

        // Status is extended only when non-blank, so a null or blank status stays as given.
        String status = aStatus;
        if (status!=null && status.trim().length()!=0){
            status+=STATUS_DONE;
        }
        
        CommandListenerI original = new DOCDialogCommandListener(getDialog(), aFocusOnErrorComponent, this, aOriginalEvent, status, aErrorTitle, shouldCloseDialogOnSuccess);
        
        return new CommandListenerWrapper(original);
    }
    
    /**
     * An edit sent by the dialog has ended: it is no longer outstanding and the dialog is no longer
     * busy; a success after OK closes the dialog.
     */
    void editEnded(Operation operation, boolean success, boolean closeDialog) {
        // Paired with setBusy(true) and outstandingOperations.add in dialogWork; the dialog closes
        // only when the edit succeeded and was sent with the close flag set.
        outstandingOperations.remove(operation);
        setBusy(false);
        if (success && closeDialog) {
            dialogCancel();
        }
    }

    /**
     * Builds an outer operation with one parallel slot and abort-on-failure set. It holds an edit
     * group and a retrieve group, in that order.
     */
    private Operation createMultipleOperation(
            final String initialErrorTextForEdits,
            final String initialErrorTextForRetrieve,
            final Id docAid,
            final boolean primaryStateChanged,
            final String tl1NewPrimaryState,
            final VikingProperties tl1EditParameters) {

        MultipleOperation multipleOps = new MultipleOperation(session, null);
        multipleOps.setParallelOperations(1);
        multipleOps.setAbortOnFailure(true);
        MultipleOperation editOps = new MultipleOperation(session, initialErrorTextForEdits);
        // The edit group has abort-on-failure turned off, unlike the outer operation.
        editOps.setAbortOnFailure(false);
        
        EditDOCOperation op = null;
        
        // An edit step exists only when some field changed; a pure state change or no change at
        // all has none.
        if (!tl1EditParameters.isEmpty()) {
            op = new EditDOCOperation(session, null, docAid.getIdWithType(), null);
            op.setInputParms(tl1EditParameters);
        }
        
        if (primaryStateChanged) {
            
            Operation stateOp = null;
            
            // Order depends on direction: going in service gives [edit, restore], going out of
            // service gives [remove, edit]. With no state change the group is [edit], or empty
            // when nothing changed.
            if (TL1_PRIMARYSTATE_INSERVICE.equals(tl1NewPrimaryState)) {
                
                if (op != null) {
                    editOps.addOperation(op);
                }
                
                stateOp = new RestoreDOCOperation(session, null, docAid.getIdWithType(), null);

                editOps.addOperation(stateOp);
            
            } else {
                
                stateOp = new RemoveDOCOperation(session, null, docAid.getIdWithType(), null);
                
                editOps.addOperation(stateOp);

                if (op != null) {
                    editOps.addOperation(op);
                }
            }
            
        } else if (op != null) {
            editOps.addOperation(op);
        }
        
        multipleOps.addOperation(editOps);
        // The retrieve is always added and is given the model, so the model receives the DOC's
        // data after the edits.
        RetrieveDOCOperation rOp = new RetrieveDOCOperation(session, model, docAid.getIdWithType(), null);
        MultipleOperation rtrvOps = new MultipleOperation(session, initialErrorTextForRetrieve);
        rtrvOps.addOperation(rOp);
        multipleOps.addOperation(rtrvOps);
        
        // The retrieve step is attached as the outer operation's user object.
        multipleOps.setUserObject(rOp);
        
        return multipleOps;
    }
    
    protected void deregisterDialogHelp(JDialog aDialog, JButton aHelpButton) {

        // Help IDs are cleared whenever a dialog with a root pane is given. The listener and the
        // stored dialog are dropped only when a help button is passed, mirroring
        // registerDialogHelp.
        if (aDialog != null && aDialog.getRootPane() != null) {
            HelpSystem.setHelpIDForAll(aDialog.getContentPane(), (String[]) null, null);
        }
        if(aHelpButton != null) {
            aHelpButton.removeActionListener(getHelpListener());
            this.dialog = null;
            this.helpListener = null;
        }
    }

    protected void dialogWork(ActionEvent aEvent, boolean shouldCloseDialogOnSuccess, ViewFieldsPanel aPanel, List<FieldParameter> aFieldList) {

        if (aPanel == null) {
            Context.logError("DOC Settings Edit dialog: panel is null, what data was edited?");
            return;
        }
        
        if (viewData == null) {
            Context.logError("DOC Settings Edit dialog: docInstance is null, what data was edited?");
            return;
        }
        
        VikingProperties editParameters = null;
        JComponent firstComponentWithChangedData = null;

        boolean primaryStateChanged = false;
        // Primary states are compared on their part before the first dash, e.g. old "OOS-MA"
        // reduces to "OOS", and a new "IS" marks the state as changed.
        String newPrimaryState = getFieldValue(aPanel.getField(FIELD_KEY_PRIMARYSTATE));
        String oldPrimaryState = getPrimaryStateData(viewData.getProperty(FIELD_KEY_PRIMARYSTATE));
        primaryStateChanged = !oldPrimaryState.equals(newPrimaryState);

        // A changed primary state takes precedence as the component to focus on error.
        if (primaryStateChanged) {
            firstComponentWithChangedData = aPanel.getField(FIELD_KEY_PRIMARYSTATE);
        } 
		
		if (aPanel != null) {
		
			JComponent fieldComponentenh = aPanel.getField(TL1_PARAM_DOCMODE);
			if(fieldComponentenh instanceof JComboBox) {
				automode = (JComboBox)fieldComponentenh;
				
				// The DOCMODE selection becomes the new baseline for the next apply.
				current = automode.getSelectedItem().toString();
				
				
				boolean automationModeChanged = false;
				automationModeChanged = !current.equalsIgnoreCase(previous);
				
				previous = current;
		     }
		
		
		}
        
        // The pressed button stays disabled while the edit runs; nothing in this handler
        // re-enables it.
        if (aEvent != null && aEvent.getSource() instanceof JButton) {
            ((JButton)aEvent.getSource()).setEnabled(false);
        }
        
        String tl1ParamKey = null;

        // collect changed parameters into one structure for the edit operation
        editParameters = new VikingProperties();
        // Only fields that are enabled and whose value differs from viewData are sent. Primary
        // state is skipped here because it goes through restore or remove instead of the edit
        // parameters.
        for (FieldParameter info: aFieldList) {

            if (!info.isField() || FIELD_KEY_PRIMARYSTATE.equals(info.getKey())){
                
                continue;
                
            }
            
            JComponent fieldComponent = aPanel.getField(info.getKey());
            // Fields disabled by updateFieldsEnable, such as hold-off when auto delete on LOS is
            // off, are left out of the edit.
            if(!fieldComponent.isEnabled()) {
            	continue;
            }
            tl1ParamKey = info.getKey();
            
            String newValue = getFieldValue(fieldComponent);
            String oldValue = viewData.getProperty(tl1ParamKey);
            
            // values shown as "-" are never edited
            if("-".equals(oldValue))
            {
            continue;
            }
            
            if ( !oldValue.equals(newValue) && newValue != null ) {
                editParameters.put(tl1ParamKey, newValue);
                // The first changed field, in field-list order, gets focus on error when the
                // primary state is unchanged.
                if ( firstComponentWithChangedData==null) {
                    firstComponentWithChangedData = fieldComponent;
                } 
            }
        }
         
        Id docAid = viewData.getAID();
        
        // The placeholder text is used only for the status line when the DOC has no AID.
        String docAidString = UNKNOWN_DOC_AID;
        if(docAid!=null) {
            docAidString = docAid.getIdWithType();
        }

        String status = EDIT_STATUS_FORMAT.format(new Object[] {docAidString});
        // Busy state and the outstanding entry are set before execute and undone in editEnded.
        setBusy(true);
        getControl().showStatus(status);
        
        Operation op = createMultipleOperation(bundle.getStringSafely("DOC_SETTINGS_ERROR_BASE_TEXT_EDIT"), bundle.getStringSafely("DOC_PARTIALERROR_BASE_TEXT_RETRIEVE"), docAid, primaryStateChanged, newPrimaryState, editParameters);
        // The listener receives the status that has STATUS_DONE appended by createCommandListener,
        // the error title, the component to focus and the close flag from OK versus apply.
        op.add(createCommandListener(aEvent, firstComponentWithChangedData, status, bundle.getStringSafely("DOC_SETTINGS_ERROR_TITLE_EDIT"), shouldCloseDialogOnSuccess));

        outstandingOperations.add(op);
        model.execute(op);
    }    
    
    @Override
    protected void fieldCleanUp(ViewFieldsPanel dialogPanel) {
        
        holdOffField = null;
        holdOffLabel = null;
        // Listeners are removed from the same shared instance that fieldInitialize added, then the
        // references are dropped before the base cleanup.
        if(autoDelOnLOSField != null) {
            autoDelOnLOSField.removeItemListener(getFieldSelectionListener());
            autoDelOnLOSField = null;
            autoDelOnLOSLabel = null;
        }
        if(autoDelField != null) {
            autoDelField.removeItemListener(getFieldSelectionListener());
            autoDelField = null;
        }
        super.fieldCleanUp(dialogPanel);
    }
    
    @Override
    protected void fieldInitialize(ViewFieldsPanel dialogPanel, DOCInstance aData) {
    
        // Defaults captured below are whatever the fields show after the base initialization; they
        // become the reset values in updateFieldsEnable.
        super.fieldInitialize(dialogPanel, aData);

        // Cleared first so that a field missing from this panel stays null and is skipped by
        // updateFieldsEnable.
        autoDelField = null;
		automode = null;
        autoDelOnLOSField = null;
        holdOffField = null;

        if (dialogPanel != null) {

            JComponent fieldComponent = dialogPanel.getField(FIELD_KEY_AUTODEL);
            if (fieldComponent instanceof JComboBox) {
                autoDelField = (JComboBox)fieldComponent;
                autoDelField.addItemListener(getFieldSelectionListener());
            }

         
			
            fieldComponent = dialogPanel.getField(FIELD_KEY_AUTODELONLOS);
            if (fieldComponent instanceof JComboBox) {
                autoDelOnLOSField = (JComboBox)fieldComponent;
                autoDelOnLOSField.addItemListener(getFieldSelectionListener());
                autoDelOnLOSDefaultSelection = autoDelOnLOSField.getSelectedItem();
                autoDelOnLOSLabel = dialogPanel.getLabel(FIELD_KEY_AUTODELONLOS);
            }

            fieldComponent = dialogPanel.getField(FIELD_KEY_HOLDOFF);
            if (fieldComponent instanceof JTextField) {
                holdOffField = (JTextField)fieldComponent;
                holdOffDefaultValue = holdOffField.getText();
                holdOffLabel = dialogPanel.getLabel(FIELD_KEY_HOLDOFF);
            }
        }        
        
        // True lets the bay-ID branch in updateFieldsEnable run; selection changes later call it
        // with false.
        updateFieldsEnable(true);
    }
    
    protected String getDialogTitle() {
        
        // Builds the AID, with the bay ID when supported, formats it into the edit title, then
        // formats that title with the session id. Without viewData the AID is empty, and any
        // runtime failure yields "Edit".
        try {
            String editTitleAid;
            if(bayIdSupported && viewData !=null){
            	
            	editTitleAid=session.appendBayId(viewData.getAID().getIdWithType());
            	
            }
            else if (viewData != null){
            	
            	editTitleAid = viewData.getAID().getIdWithType();
            
            }
            else{
            
            	editTitleAid = "";
            }
            Object[] editTitleObj = {editTitleAid};
            Object[] titleObj = {(Object)editTitleFormat.format(editTitleObj), session.getId()};
            return titleFormat.format(titleObj);
            
        } catch (RuntimeException e) {
            e.printStackTrace();
            return "Edit";
        }
    }
    
    /**
     * Get the listener for option field selection changes
     * 
     * @return The listener
     */
    private ItemListener getFieldSelectionListener() {
        // Created once so that removeItemListener in fieldCleanUp removes the exact object that
        // was added.
        if (fieldSelectionListener == null) {
            fieldSelectionListener = new ItemListener() {
                public void itemStateChanged(ItemEvent aE) {
                    // Only SELECTED events react, so a selection change that also fires DESELECTED
                    // runs the update once.
                    if (aE.getStateChange() == ItemEvent.SELECTED) {
                        updateFieldsEnable(false);
                    }
                }
            };
        }
        return fieldSelectionListener;
    }    

    /**
     * Combos return the Constant key rather than display text, or null for a non-Constant
     * selection; text fields return their text with the bay ID stripped when supported; other
     * components return null.
     */
    private String getFieldValue(JComponent aField){
        
        if (aField == null) {
            return null;
        }
        
        String result = null;
        if (aField instanceof JComboBox) {
            Object selection = ((JComboBox)aField).getSelectedItem();
            if ((selection != null) && (selection instanceof Constant)) {
                result = ((Constant)selection).key;
            }
        }
        if (aField instanceof JTextField) {
            if(bayIdSupported){
                result = session.suppressBayId(((JTextField)aField).getText());
            }else{
                result = ((JTextField)aField).getText();
            }
        }
        return result;
    }
    private ActionListener getHelpListener() {
        // Clicks are ignored while the handler is not operational; help opens relative to the
        // dialog stored by registerDialogHelp.
        if (this.helpListener == null) {
            this.helpListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (!isOperational()) {
                        return;
                    }
                    HelpSystem.showHelpFor(session.getHelpReference(), DOC_EDIT_DIALOG_HELP_TAG, dialog);
                }
            };
        }
        return this.helpListener;
    }
    /** This method looks for an appropriate item in a combobox.
     * @param field The field to search for an item in
     * @param aInfo - The ewsi parameter
     * @param aItemKey - identifies an item. The actual comparison may be with
     * some translated version of it depending on the data and the field 
     * @return The item if found, otherwise null
     */
    protected Object getItem(JComboBox field, FieldParameter aInfo, String aItemKey) {

        // Primary state keys are cut at the first dash before matching; the search compares
        // Constant keys and expects every item to be a Constant.
        if (aItemKey == null) return null;

        String localItemKey = aItemKey;
        if (FIELD_KEY_PRIMARYSTATE.equals(aInfo.getKey())) {
            localItemKey = getPrimaryStateData(aItemKey);
        } 

        int size = field.getItemCount();
        for (int i=0; i < size; i++) {

            Constant item = (Constant)field.getItemAt(i);
            
            if (localItemKey.equals(item.key)) {
                return item;
            }
        }
        // A miss is logged only for a non-empty, non-editable combo.
        if ((size>0) && !(field.isEditable())) {
        
            Context.logError("Missing entry for field:" + aInfo.getKey() + " using key=" + aItemKey);
        }
        return null;
    }
    
    /**
     * Get the data key of a primary state value, which is the part before the first dash, if any.
     * 
     * @param aPrimaryState The primary state value
     *
     * @return String key - the data key only
     */	
    private String getPrimaryStateData(String aPrimaryState){
        // Examples: "OOS-AU" gives "OOS", "IS" stays "IS", "-X" gives "", and null stays null.
        if (aPrimaryState != null) {
            int indexOfDash = aPrimaryState.indexOf('-');
            if(indexOfDash > -1){
                return aPrimaryState.substring(0, indexOfDash);
            }
        }
        return aPrimaryState;
    }
    /**
     * This method is called to localize the value passed to it for a specific field.
     * 
     * @param aInfo - The ewsi parameter
     * @param aTextKey - The value to localize
     * @return The localized value
     */
    protected String getText(FieldParameter aInfo, String aTextKey) {
        // Uses the same TL1PARAM.<fieldKey>.VALUE.<value> lookup as addItemsToField; a missing
        // entry returns the key unchanged.
        if (aTextKey == null) return "";
        if (aInfo==null) return aTextKey;
        
        String result = "";
        try {
            result = tl1Bundle.getString("TL1PARAM." + aInfo.getKey() + ".VALUE." + aTextKey);
        } catch (MissingResourceException e) {
            result = aTextKey;
        }

        return result;
    }
    
    protected boolean isHelpSupported() {

        return true;

    }


    
    protected void registerDialogHelp(JDialog aDialog, JButton aHelpButton) {

        // Help IDs go on the whole content pane. The dialog is stored for the help listener only
        // when a help button is given.
        if (aDialog != null) {
            HelpSystem.setHelpIDForAll(aDialog.getContentPane(), session.getHelpReference(), DOC_EDIT_DIALOG_HELP_TAG);
        }
        if(aHelpButton != null) {
            this.dialog = aDialog;
            aHelpButton.addActionListener(getHelpListener());
        }
    }
    
    /**
     * Set the instance object that this dialog will be viewing.
     * 
     * @param aData The instance containing the data for the controls to display
     */
    public void setViewData(DOCInstance aData) {
    
        // The field is assigned before the base call, so any method here reached during that call
        // already sees the new instance.
        viewData = aData;
        super.setViewData(aData);
    }
    
    /**
     * Sets whether or not the autoDelOnLOS and holdOff elements are enabled.
     * autoDelOnLOS is enabled if autoDel in enabled.
     * holdOff is enabled if autoDelOnLOS is enabled.
     * 
     */
    void updateFieldsEnable(boolean paramBoolean) {

        // Is autoDelOnLOS enabled?
        boolean enableAutoDelOnLOS = true;
        // Both fields start enabled; the auto-delete combo, when present, can disable LOS, and LOS
        // can disable hold-off.
        boolean enableHoldOff = true;
        
        if (autoDelField != null) {
            Object selection = autoDelField.getSelectedItem();
            if (selection != null && selection instanceof Constant) {
                enableAutoDelOnLOS = !TL1_AUTODEL_DISABLE.equals(((Constant)selection).key);
            }
        }
        
        // Reset selected item?
        if (autoDelOnLOSField != null) {
            // Disabling auto delete puts the LOS field back to its initial selection before its
            // enabled state is decided.
            if (!enableAutoDelOnLOS) {
                autoDelOnLOSField.setSelectedItem(autoDelOnLOSDefaultSelection);
            }

            // The LOS field's enabled state is changed here only when its selected key differs
            // from TL1_AUTODEL_DISABLE; this expects a non-null Constant selection.
            if(!((Constant) autoDelOnLOSField.getSelectedItem()).key.equals(TL1_AUTODEL_DISABLE)) {
                autoDelOnLOSField.setEnabled(enableAutoDelOnLOS);
                if (autoDelOnLOSLabel != null) {
                    autoDelOnLOSLabel.setEnabled(enableAutoDelOnLOS);
                }
            }

            Object selection = autoDelOnLOSField.getSelectedItem();
            if (selection != null && selection instanceof Constant) {
                // Hold-off is enabled only when auto delete allows LOS and the LOS value is not
                // its disable key, e.g. auto delete on with LOS disabled turns hold-off off.
                enableHoldOff = enableAutoDelOnLOS && !TL1_AUTODELONLOS_DISABLE.equals(((Constant)selection).key);
                // Runs only at initialization with bay-ID support: a LOS value equal to its
                // disable key disables the LOS field, otherwise it is enabled when auto delete
                // allows.
                if(paramBoolean && session.isBayIDSupported() ) {
                    if (TL1_AUTODELONLOS_DISABLE.equals(((Constant)selection).key)) {
                        autoDelOnLOSField.setEnabled(false);
                    } else if (enableAutoDelOnLOS) {
                        autoDelOnLOSField.setEnabled(true);
                    }
                }
            }
        }
        
        // Reset holdoff value?        
        if (holdOffField != null) {
            // The default text is restored before disabling, so a disabled hold-off shows its
            // initial value; dialogWork then skips it because it is disabled.
            if (!enableHoldOff) {
                holdOffField.setText(holdOffDefaultValue);
            }
            holdOffField.setEnabled(enableHoldOff);
            if (holdOffLabel != null) {
                holdOffLabel.setEnabled(enableHoldOff);
            }
        }
    }
}
