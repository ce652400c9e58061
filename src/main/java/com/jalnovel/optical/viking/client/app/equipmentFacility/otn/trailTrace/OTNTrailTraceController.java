/*
 * Drives the OTN trail-trace screen: it binds a view of combos and text fields to the attributes
 * of one facility held by OTNTrailTraceModel, and sends the user's edits back as a map of changed
 * attributes. start registers this object as listener on the view and either asks the model to
 * refresh or calls readyToStart, which resolves the shelf, fills the type and facility combos and
 * loads the selected facility into the view. stop removes the same listeners and keeps the current
 * facility in startupFac, so the next start reopens it. Apply runs getDataFromView, validViewData
 * and then editFacility, and the public post methods apply the outcome of each retrieve, edit or
 * refresh. Listeners are detached around every programmatic combo update so that filling a combo
 * does not re-enter actionPerformed, and handleViewChange recomputes the Apply and copy buttons
 * after each change.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.trailTrace;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.trailTrace.TrailTraceResourcesI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.equipmentFacility.otn.trailTrace.OTNTrailTraceModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.product.Startable;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;
import com.jalnovel.tnui.widgets.ViewEditPanel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Acts as its own listener for the combos, buttons, refresh panel and text documents of the view.
 * Combo and button events go through actionPerformed, and document edits go through the three
 * DocumentListener methods, which all end in handleViewChange.
 */
public class OTNTrailTraceController
	implements ActionListener,
			   Application,
			   Options,
			   Startable,
			   TrailTraceResourcesI,
			   DocumentListener
{
    /**
     * Created lazily by getView; start, stop and most handlers dereference it, so getView must run
     * before start.
     */
    private OTNTrailTraceView view = null;
    /**
     * Facility whose attributes fill the view and against which edits are diffed; null when no
     * facility is selected and after stop.
     */
    private FacilityI currentFac = null;
        /**
         * Must be set through setModel before getView, because getView already asks it for the
         * help reference.
         */
        protected OTNTrailTraceModel trailTraceModel = null;
    private Security security = null;
    /**
     * Refresh panel taken from view object 19; its action event calls refresh, and it shows the
     * model's last refresh time.
     */
    private JRefreshPanel updatePanel = null;
    
    public static final String EMPTY_STR = "";
    
    /**
     * Status text last shown by showStatus; showStatusComplete appends DONE to it once and then
     * empties it.
     */
    private String lastStatusMessage = EMPTY_STR;
    
    /**
     * Facility combo (view object 3). With bay id support it holds bay-tagged labels rather than
     * FacilityI objects, and bayMap turns them back into facilities.
     */
    protected JComboBox facCombo;
    /**
     * Rates of the facilities on the current shelf; the selected rate filters which facilities
     * populateFacilityCombo lists.
     */
    protected JComboBox typeCombo;
    
    /**
     * Holds a dialog from its creation until its setVisible call returns; postFacilityChange
     * returns early while it is set, and disconnect hides it.
     */
    private WarningDialog warningDialog;
    
    private SonetSdhTranslatorI translator;
    
    /**
     * True between start and stop; postFacilityRefresh reloads the view only while it is set, and
     * setBusy shows activity only then.
     */
    private boolean active = false;
    /**
     * Set by refresh and cleared at the end of postModelRefresh, which uses it to tell a refresh
     * result from a facility change notification.
     */
    private boolean refreshActive = false;
    /**
     * Mirrors the last setBusy value so that start can show the activity indicator again for a
     * request still in progress.
     */
    private boolean busy = false;
    
    /**
     * Facility to open on the next readyToStart; set by setContext and by stop, and set to null
     * once readyToStart has taken it.
     */
    private FacilityI startupFac;
    /**
     * Rate of the startup facility, preselected in the type combo when no current facility exists
     * yet.
     */
    private FacilityRateI startingFac;
    
    private Session  session;
    private Viking   viking;
    /**
     * Read once from the session in the constructor; switches facility labels, status text and
     * error text to the bay-tagged forms.
     */
    private boolean  bayIdSupport = false;
    
    /**
     * Member shelf resolved in readyToStart; it limits which facilities the combos list, and its
     * label fills the shelf field.
     */
    private MemberShelf currentShelf = null;
	private JTextFieldNonEditable shelfTextfield;

	private boolean errorMsg = false;
    
    /**
     * Maps each bay-tagged combo label to its facility. Entries are added in populateFacilityCombo
     * and not removed here, so a label maps to the facility last stored under it.
     */
    private Map<Object, Object> bayMap = new HashMap<Object, Object>();

	/**
	 * Received-trace texts that count as no usable trace; while a received field shows one of
	 * them, its copy button stays disabled.
	 */
	private static final String NO_TRACE_AVAIL = "NO TRACE AVAIL";
	private static final String UNAVAILABLE = "UNAVAILABLE";
	private static final String UNKNOWN = "UNKNOWN";
	private static final String dotDot = "...";
	/**
	 * True from Apply until the edit is settled; it makes postFacilityChange reload the view
	 * without a warning, and a failed edit clears it.
	 */
	private boolean clickedApply = false;
	
	/**
	 * Injected by setEquipmentFacilityModel; setupView calls it for every facility loaded in
	 * editable mode, so it must be set before then.
	 */
	private EquipmentFacilityModelI eqpFacModel = null;
    
    public OTNTrailTraceController(Session aSession, Security security,
                                   SonetSdhTranslatorI trans)
    {
        session = aSession;
        this.security = security;
        translator = trans;
        // The session is cast directly to Viking: a null session leaves viking null and bay
        // support off.
        viking     = (Viking) aSession;
        if (viking != null)
            bayIdSupport = viking.isBayIDSupported();
    }
    
    public void setModel(OTNTrailTraceModel model)
    {
        trailTraceModel = model;
    }
       
    protected String getAidForStatusPanel(String facilityAid)
    {
        // Adds the bay id to the AID so that status messages name the facility the same way the
        // combo does.
        if (bayIdSupport)
            return viking.appendBayIdForEvents(facilityAid);
        else
        return facilityAid;
    }

    public void actionPerformed(ActionEvent oEvent)
    {
        // Any other combo (the mode and change-event combos) only triggers handleViewChange, so
        // changing a mode just re-evaluates the Apply and copy buttons until Apply is pressed.
        if (oEvent.getSource() instanceof JComboBox)
        {
            JComboBox oCombo = (JComboBox) oEvent.getSource();
            
            if (oCombo == facCombo)
            {
                handleFacCombo();
            }
                else if (oCombo == typeCombo)
            {
                 handleTypeCombo();
            }
            else
            {
                handleViewChange();
            }
        }
        else if (oEvent.getSource() instanceof JRefreshPanel)
        {
            refresh();
        }
        else if (oEvent.getSource() instanceof JButton)
        {
            JButton oBut = (JButton) oEvent.getSource();
            // Buttons are matched by identity against view objects: 18 is Apply, and 15, 16 and 17
            // copy the received operator, SAPI and DAPI into the expected fields.
            if (oBut == view.getObject(18))
            {
                handleApplyButton();
            }
            else if (oBut == view.getObject(15))
            {
                handleCopyButtonOPER();
            }
            else if (oBut == view.getObject(16))
            {
                handleCopyButtonSAPI();
            }
            else if (oBut == view.getObject(17))
            {
                handleCopyButtonDAPI();
            }
        }
    }
    
    public void disconnect()
    {
        // Order matters: close any open dialog, clear the help IDs, detach every listener in stop,
        // then let the model release its resources.
        if (warningDialog != null)
            warningDialog.setVisible(false);
        
		HelpSystem.setHelpIDForAll(view,
				trailTraceModel.getHelpReference(), null);

        stop();
        cleanUp();
    }
    
	protected void setViewEnabled(boolean enable) {
		// In read-only mode the view is never enabled or disabled here, so it keeps the
		// non-editable state set in start.
		if (!security.isReadOnly())
			view.setEnabled(enable);
	}
    /**
     * Extracts edited data from view to update a facility.
     * @param bAllData if true extract all data from view, otherwise only data that has
     * changed since last retrieval from embedded model.
     * @return the extracted data
     */
	private Hashtable getDataFromView(boolean bAllData) {
        // The map stays empty for read-only users and when no facility is selected, which makes
        // callers see zero pending changes and keep Apply disabled.
        Hashtable<String,Constant> oData = new Hashtable<String,Constant>(11);
		if ((security.isReadOnly()) || (currentFac == null))
			return oData;

		// The view is read only when the facility has an RXOPER or a TXOPER attribute; otherwise
		// no attribute is collected.
		if (isOTNRxSupported() || isOTNTxSupported()) {

			Constant oFailModeConst = (Constant) ((JComboBox) view
					.getObject(4))
					.getSelectedItem();
			// With no fail mode selected the method returns at once, so none of the later fields
			// are collected.
			if (oFailModeConst == null)
				return oData;

			// Mode
			ConstantI oldVal = (ConstantI) currentFac.getAttributes()
					.getPropertyValue("TFMODE");
			// An attribute is sent only if the facility already has it, and then only when the
			// view differs or bAllData is set. Combo values are compared as whole constants, text
			// fields against the old constant's key.
			if ((oldVal != null)
					&& (!oFailModeConst.equals(oldVal) || bAllData)) {
				oData.put("TFMODE", oFailModeConst);
			}

			// Expected Rx Operator
			String sTemp = ((JTextField) view
					.getObject(7))
					.getText();
			// Example: EXOPER holds key "ABC"; field text "ABD" puts EXOPER as
			// Constant("ABD","ABD"), while text "ABC" leaves it out unless bAllData is true.
			oldVal = (ConstantI) currentFac.getAttributes().getPropertyValue(
					"EXOPER");
			if ((oldVal != null)
					&& (!sTemp.equals(oldVal.getKey()) || bAllData)) {
				oData.put("EXOPER", new Constant(sTemp, sTemp));
			}


			// Transmitted Operator
			sTemp = ((JTextField) view
					.getObject(8))
					.getText();
			oldVal = (ConstantI) currentFac.getAttributes().getPropertyValue(
					"TXOPER");
			if ((oldVal != null)
					&& (!sTemp.equals(oldVal.getKey()) || bAllData)) {
				oData.put("TXOPER", new Constant(sTemp, sTemp));
			}

			oFailModeConst = (Constant) ((JComboBox) view
					.getObject(5))
					.getSelectedItem();
			// An empty mismatch-mode selection also ends collection here, so the change events and
			// the SAPI and DAPI fields are then skipped.
			if (oFailModeConst == null)
				return oData;

			// Mismatch detection mode
			oldVal = (ConstantI) currentFac.getAttributes()
					.getPropertyValue("TIMEN");
			if ((oldVal != null)
					&& (!oFailModeConst.equals(oldVal) || bAllData)) {
				oData.put("TIMEN", oFailModeConst);
			}
			
			// SAPI change event
			 oldVal = (ConstantI) currentFac.getAttributes().getPropertyValue(
					"SAPICHGEVT");
	    Constant sapiChangeEvntConst = (Constant) ((JComboBox) view
					.getObject(20))
					.getSelectedItem();

	    // The selection can be null when the combo domain was empty; such a field is skipped.
	    if((oldVal!=null) && (sapiChangeEvntConst!=null) && (!sapiChangeEvntConst.equals(oldVal)|| bAllData)) {
			oData.put("SAPICHGEVT",sapiChangeEvntConst);
	    }
			// DAPI change event
			 oldVal = (ConstantI) currentFac.getAttributes().getPropertyValue(
					"DAPICHGEVT");
	    Constant dapiChangeEvntConst = (Constant) ((JComboBox) view
					.getObject(21))
					.getSelectedItem();
	    if((oldVal!=null) && (dapiChangeEvntConst!=null) && (!dapiChangeEvntConst.equals(oldVal)|| bAllData)) {
			oData.put("DAPICHGEVT",dapiChangeEvntConst);
	    }
			// Operator change event
			 oldVal = (ConstantI) currentFac.getAttributes().getPropertyValue(
					"OPERCHGEVT");
	    Constant operChangeEvntConst = (Constant) ((JComboBox) view
					.getObject(22))
					.getSelectedItem();
	    if((oldVal!=null) && (operChangeEvntConst!=null) && (!operChangeEvntConst.equals(oldVal)|| bAllData)) {
			oData.put("OPERCHGEVT",operChangeEvntConst);
	    }


			// Expected Rx SAPI
			 sTemp = ((JTextField) view
					.getObject(10))
					.getText();
			oldVal = (ConstantI) currentFac.getAttributes().getPropertyValue(
					"EXSAPI");
			// The SAPI and DAPI text fields follow the same rule as the operator fields: they are
			// compared against the key of the current attribute.
			if ((oldVal != null)
					&& (!sTemp.equals(oldVal.getKey()) || bAllData)) {
				oData.put("EXSAPI", new Constant(sTemp, sTemp));
			}

			// Transmitted SAPI
			 sTemp = ((JTextField) view
					.getObject(11))
					.getText();
			oldVal = (ConstantI) currentFac.getAttributes().getPropertyValue(
					"TXSAPI");
			if ((oldVal != null)
					&& (!sTemp.equals(oldVal.getKey()) || bAllData)) {
				oData.put("TXSAPI", new Constant(sTemp, sTemp));
			}


			// Expected Rx DAPI
			 sTemp = ((JTextField) view
					.getObject(13))
					.getText();
			oldVal = (ConstantI) currentFac.getAttributes().getPropertyValue(
					"EXDAPI");
			if ((oldVal != null)
					&& (!sTemp.equals(oldVal.getKey()) || bAllData)) {
				oData.put("EXDAPI", new Constant(sTemp, sTemp));
			}


			// Transmitted DAPI
			 sTemp = ((JTextField) view
					.getObject(14))
					.getText();
			oldVal = (ConstantI) currentFac.getAttributes().getPropertyValue(
					"TXDAPI");
			if ((oldVal != null)
					&& (!sTemp.equals(oldVal.getKey()) || bAllData)) {
				oData.put("TXDAPI", new Constant(sTemp, sTemp));
			}
		}

		return oData;
	}
    
    public String getTitle()
    {
        return OTN_TRAIL_TRACE_TITLE;
    }
    
    /**
     * The view is built once; later calls return the same instance. The combos, the shelf field
     * and the refresh panel are cached from it for the handlers.
     */
    public Component getView()
    {
        ViewEditPanel v = null;
        if (view == null)
        {
            view = new OTNTrailTraceView(security.isReadOnly(), session);
            facCombo = (JComboBox) view.getObject(3);
            typeCombo = (JComboBox) view.getObject(2);
            shelfTextfield = (JTextFieldNonEditable) view.getObject(1);
            updatePanel =
                (JRefreshPanel) view.getObject(19);
            HelpSystem.setHelpIDForAll(view, trailTraceModel.getHelpReference(),
                        "sm.6500.r9.otntrailtrace.dialog");
            
        }
        return view;
    }
    
    protected void handleFacCombo()
    {
        // The view is loaded from the cached attributes at once, then a fresh retrieve is
        // requested whose result comes back through the post methods.
        currentFac = getSelectedFacility();
        loadView();
        if (currentFac != null)
            trailTraceModel.retrieveFacility(currentFac.getRate(), currentFac.getAID().toString());
    }
    protected void handleTypeCombo()
    {
        // A new rate changes which facilities are listed, so the facility combo is refilled before
        // the selection is loaded.
        populateFacilityCombo(currentShelf);
        handleFacCombo();
    }
    
    protected FacilityI getSelectedFacility()
    {
        // With bay support the combo item is a label that only bayMap can turn into a facility;
        // the method returns null when nothing is selected.
        if ((bayIdSupport) && (facCombo.getSelectedItem() != null))
            return (FacilityI) bayMap.get(facCombo.getSelectedItem());
        else
        return (FacilityI) facCombo.getSelectedItem();
    }
    
    protected void handleApplyButton()
    {

        // The diff is computed once to count and validate it, and again to send it. Nothing is
        // sent when the count is zero or a field is out of range.
        int iChangedFields = getDataFromView(false).size();
		if ((iChangedFields > 0) && (validViewData(iChangedFields))) {
            Hashtable oEditData = getDataFromView(false);
            
            // Set before the edit so that the change notification caused by this edit reloads the
            // view instead of warning about lost data.
            clickedApply = true;
            setBusy(true);
            // The view stays disabled and busy until postFacilityEdit re-enables it.
            setViewEnabled(false);
            showStatus(EDIT_TRAIL_TRACE +
                       getAidForStatusPanel(currentFac.toString()) +
                                            dotDot);
            trailTraceModel.editFacility(currentFac.getRate().getCommandVerb(), currentFac.getAID(),
                                         currentFac.getFamily(),oEditData);
        }
    	
    }
    
    protected void handleCopyButtonOPER()
    {
        ((JTextField) view.getObject(7)).setText(
            ((JTextField) view.getObject(6)).getText());
    }
    
    protected void handleCopyButtonSAPI()
    {        
        ((JTextField) view.getObject(10)).setText(
            ((JTextField) view.getObject(9)).getText());
    }
    
    protected void handleCopyButtonDAPI()
    {      
        ((JTextField) view.getObject(13)).setText(
            ((JTextField) view.getObject(12)).getText());
    }
    
    public void postFacilityEdit(boolean success, Object err)
    {
        setBusy(false);
        setViewEnabled(true);
        if (success)
        {
            showStatusComplete();
            // A successful edit only updates status and the refresh time; the view is reloaded
            // when the change notification arrives, guided by clickedApply.
            updatePanel.setDate(trailTraceModel.getRefreshTime());
        }
        else
        {
            // After a failure the view is reloaded from currentFac's attributes, which drops the
            // user's unsent edits.
            clickedApply = false;
            displayError(err.toString());
            // Failures on edit result in refreshed data
            loadView();
        }
        
        //Reset the buttons
        handleViewChange();
    }
    
    public void postFacilityRefresh(boolean success, Object err)
    {
        setBusy(false);
        setViewEnabled(true);
        if (success)
        {
            if (active)
            {
                // The combos are rebuilt around the facility's AID. The selection is read again
                // afterwards because repopulating replaces the combo items.
                currentFac = getSelectedFacility();
                updateComboBox(currentFac.getAID());
                currentFac = getSelectedFacility();
                loadView();
            }
            updatePanel.setDate(trailTraceModel.getRefreshTime());
        }
        else
        {
            displayError(err.toString());
        }
    }
    
    private void loadView()
    {
        if (currentFac == null)
            return;


		// Families 123 and 124 use the ODU label, 125 and 126 the trace label, and any other
		// family the plain fail-mode label for object 4.
		if((currentFac.getFamily()==124)||
		   (currentFac.getFamily()==123)){
			view.trailTracePanel.getLabel(4).setText(TrailTraceResourcesI.FAIL_MODE_ODU);
		}else if((currentFac.getFamily()==125)||(currentFac.getFamily()==126)) {
			view.trailTracePanel.getLabel(4).setText(TrailTraceResourcesI.TRACE_FAIL_MODE);
		}else {
			view.trailTracePanel.getLabel(4).setText(TrailTraceResourcesI.FAIL_MODE);
		}
        
        // setupView refills the combo domains before any selection is made; filling them first
        // keeps the selections below from being wiped.
        setupView();

        ((JComboBox) view.getObject(3)).setEnabled(true);
        ((JTextFieldNonEditable) view.getObject(1)).setText(currentShelf.toString());
        ((JComboBox) view.getObject(2)).setEnabled(true);

        JComboBox oTemp = (JComboBox) view.getObject(4);
        
        // The listener is detached while the selection is set, so selecting the stored value does
        // not reach actionPerformed. If no item equals the attribute, the combo keeps its current
        // selection.
        oTemp.removeActionListener(this);
        
        ConstantI paramVal = (ConstantI) currentFac.getAttributes()
            .getPropertyValue("TFMODE");
        
        int size = oTemp.getItemCount();
        for (int i=0; i< size; i++)
        {
            if (oTemp.getItemAt(i).equals(paramVal))
            {
                oTemp.setSelectedIndex(i);
                break;
            }
        }
        oTemp.addActionListener(this);


		//To populate mismatch dection mode
       JComboBox oTempMismatchDetection = (JComboBox) view
			.getObject(5);

		oTempMismatchDetection.removeActionListener(this);
 		ConstantI paramValMismatchDetection = (ConstantI) currentFac
				.getAttributes().getPropertyValue("TIMEN");
		int sizeMismatchDetection = oTempMismatchDetection.getItemCount();
		for (int i = 0; i < sizeMismatchDetection; i++) {
			if (oTempMismatchDetection.getItemAt(i).equals(
					paramValMismatchDetection)) {
				oTempMismatchDetection.setSelectedIndex(i);
				break;
			}
		}
		oTempMismatchDetection.addActionListener(this);

	   //To populate SAPI change event
       JComboBox oTempSapiChEvent = (JComboBox) view
			.getObject(20);

		oTempSapiChEvent.removeActionListener(this);
 		ConstantI paramSAPIchangeEvent = (ConstantI) currentFac
				.getAttributes().getPropertyValue("SAPICHGEVT");
		int sizeSAPIchangeEvent = oTempSapiChEvent.getItemCount();
		for (int i = 0; i < sizeSAPIchangeEvent; i++) {
			if (oTempSapiChEvent.getItemAt(i).equals(
					paramSAPIchangeEvent)) {
				oTempSapiChEvent.setSelectedIndex(i);
				break;
			}
		}
		oTempSapiChEvent.addActionListener(this);


		//To populate DAPI change event
       JComboBox oTempDapiChEvent = (JComboBox) view
			.getObject(21);

		oTempDapiChEvent.removeActionListener(this);
 		ConstantI paramDAPIchangeEvent = (ConstantI) currentFac
				.getAttributes().getPropertyValue("DAPICHGEVT");
		int sizeDAPIchangeEvent = oTempDapiChEvent.getItemCount();
		for (int i = 0; i < sizeDAPIchangeEvent; i++) {
			if (oTempDapiChEvent.getItemAt(i).equals(paramDAPIchangeEvent)) {
				oTempDapiChEvent.setSelectedIndex(i);
				break;
			}
		}
		oTempDapiChEvent.addActionListener(this);


		//To populate operator change event
       JComboBox oTempOperatorChEvent = (JComboBox) view
			.getObject(22);

		oTempOperatorChEvent.removeActionListener(this);
 		ConstantI paramOperatorchangeEvent = (ConstantI) currentFac
				.getAttributes().getPropertyValue("OPERCHGEVT");
		int sizeOPERATORchangeEvent = oTempOperatorChEvent.getItemCount();
		for (int i = 0; i < sizeOPERATORchangeEvent; i++) {
			if (oTempOperatorChEvent.getItemAt(i).equals(
					paramOperatorchangeEvent)) {
				oTempOperatorChEvent.setSelectedIndex(i);
				break;
			}
		}
		oTempOperatorChEvent.addActionListener(this);

        
        Object currentObj = null;
        String currentVal = EMPTY_STR;
        // Text fields are filled only for facilities with RX or TX trace support; a missing
        // attribute shows as an empty string, which also disables the matching copy button.
        if (isOTNRxSupported() || isOTNTxSupported()) {
            
            currentObj = null;
            currentVal = EMPTY_STR;
            currentObj = currentFac.getAttributes().getPropertyValue("TXOPER");
            if(currentObj!=null)
                currentVal = currentObj.toString();
            ((JTextField) view.getObject(8)).setText(currentVal);
            
            currentObj = null;
            currentVal = EMPTY_STR;
            currentObj = currentFac.getAttributes().getPropertyValue("EXOPER");
            if (currentObj != null)
                currentVal = currentObj.toString();
            ((JTextField) view.getObject(7)).setText(currentVal);
            
            // Received values fill objects 6, 9 and 12; they are never sent back and serve only as
            // copy sources.
            currentObj = currentFac.getAttributes().getPropertyValue("RXOPER");
            currentVal = EMPTY_STR;
            if (currentObj != null)
                currentVal = currentObj.toString();
            ((JTextField) view.getObject(6)).setText(currentVal);
            
            currentObj = null;
            currentVal = EMPTY_STR;
            currentObj = currentFac.getAttributes().getPropertyValue("TXSAPI");
            if (currentObj != null)
                currentVal = currentObj.toString();
            ((JTextField) view.getObject(11)).setText(currentVal);
            
            currentObj = currentFac.getAttributes().getPropertyValue("EXSAPI");
            currentVal = EMPTY_STR;
            if (currentObj != null)
                currentVal = currentObj.toString();
            ((JTextField) view.getObject(10)).setText(currentVal);
            
            currentObj = currentFac.getAttributes().getPropertyValue("RXSAPI");
            currentVal = EMPTY_STR;
            if (currentObj != null)
                currentVal = currentObj.toString();
            ((JTextField) view.getObject(9)).setText(currentVal);
            
            currentObj = currentFac.getAttributes().getPropertyValue("TXDAPI");
            currentVal = EMPTY_STR;
            if (currentObj != null)
                currentVal = currentObj.toString();
            ((JTextField) view.getObject(14)).setText(currentVal);
            
            currentObj = currentFac.getAttributes().getPropertyValue("EXDAPI");
            currentVal = EMPTY_STR;
            if (currentObj != null)
                currentVal = currentObj.toString();
            ((JTextField) view.getObject(13)).setText(currentVal);
            
            currentObj = currentFac.getAttributes().getPropertyValue("RXDAPI");
            currentVal = EMPTY_STR;
            if (currentObj != null)
                currentVal = currentObj.toString();
            ((JTextField) view.getObject(12)).setText(currentVal);
            
        }
        
        // This function will notify the UI of which buttons are enabled/disabled
        handleViewChange();
    }
    
    private void populateFacilityCombo(MemberShelf newShelf)
    {
        // The listener is detached while the combo is cleared and filled, otherwise every addItem
        // could call handleFacCombo.
        facCombo.removeActionListener(this);
        facCombo.removeAllItems();
        // Facilities are sorted by SlotComparator, and only those whose rate equals the selected
        // type are kept. A TreeSet also drops facilities the comparator ranks equal.
        TreeSet filteredSet = new TreeSet(new SlotComparator());
        TreeSet orderedSet = new TreeSet(new SlotComparator());
        filteredSet.addAll(trailTraceModel.getFacilities(newShelf));
        
        Iterator<FacilityI> itr =	filteredSet.iterator();
        
        while (itr.hasNext())
        {
            FacilityI fac = itr.next();
            FacilityRateI fac_rate = fac.getRate();
            if (fac_rate.equals(typeCombo.getSelectedItem())){
                orderedSet.add(fac);
            }
        }
        Iterator oIter = orderedSet.iterator();
        while (oIter.hasNext())
        {
            // With bay support each facility is listed under a bay-tagged label, and bayMap
            // records which facility the label stands for.
            if (bayIdSupport)
            {
                Object appendBay = oIter.next();
                Object facComboWithBay = viking.appendBayIdForEvents(appendBay.toString());
                bayMap.put(facComboWithBay, appendBay);
                facCombo.addItem(facComboWithBay);
            }
            else
            facCombo.addItem(oIter.next());
        }
        // The current facility is reselected after the refill; setComboSelection later corrects
        // the selection by AID.
        facCombo.setSelectedItem(currentFac);
        facCombo.addActionListener(this);
    }
    
    protected void populateTypeCombo(MemberShelf newShelf)
    {
        // The rates of all facilities on the shelf are gathered in a SlotComparator TreeSet, which
        // collapses rates the comparator ranks equal.
        typeCombo.removeActionListener(this);
        typeCombo.removeAllItems();
        TreeSet filteredSet = new TreeSet(new SlotComparator());
        TreeSet orderedSet = new TreeSet(new SlotComparator());
        filteredSet.addAll(trailTraceModel.getFacilities(newShelf));
        
        Iterator<FacilityI> itr =	filteredSet.iterator();
        
        while (itr.hasNext())
        {
            FacilityI fac = itr.next();
            FacilityRateI fac_rate = fac.getRate();
            orderedSet.add(fac_rate);
        }
        Iterator oIter = orderedSet.iterator();
        while (oIter.hasNext())
        {
            typeCombo.addItem(oIter.next());
        }
        // The current facility's rate wins; before any facility is known, the rate of the startup
        // facility is preselected.
        if(currentFac!=null){
            typeCombo.setSelectedItem(currentFac.getRate());}
        else{
            typeCombo.setSelectedItem(startingFac);
        }
        typeCombo.addActionListener(this);
    }
    
    public void postFacilityChange()
    {
        String aid = EMPTY_STR;
        
        if (currentFac != null)
            aid = currentFac.getAID();
        
        // The combos are rebuilt around the AID that was shown. An empty AID means nothing was
        // shown, and setComboSelection then falls back to the first item.
        updateComboBox(aid);
        currentFac = getSelectedFacility();
        
        if (currentFac == null)
            return;
        
		// When the same facility is still selected, pending edits may clash with the new data; a
		// different facility is simply loaded.
		if (currentFac.getAID().equals(aid)) {
			// The warning appears only outside a refresh, with unsent edits, and when the change
			// was not caused by this screen's own Apply. Yes reloads and drops the edits; No keeps
			// them.
			if (!refreshActive
					&& (getDataFromView(false).size() > 0) && !clickedApply) {
				// potential loss of user data
				if (warningDialog != null)
					return;

				warningDialog = new WarningDialog(Context.getFrame(this),
						WARNING_TITLE, UPDATE_DATA, new Object[] {
								Options.yes, Options.no }, Options.no,
						OptionDialog.WARNING);
				warningDialog.setVisible(true);
				Object selOption = warningDialog.getSelectedOption();
				warningDialog = null;
				if (selOption == Options.yes) 
					loadView(); 
				else
				{
					//We need to do this because the buttons wont be activated otherwise
					handleViewChange();
				}
			} 
			else
				if (clickedApply) {
					loadView();
					clickedApply = false;
			    }
		} else{

			loadView();
		}
    }

    private void updateComboBox(String sAID)
    {
        populateTypeCombo(currentShelf);
        populateFacilityCombo(currentShelf);
        
        // The count covers only facilities of the selected type. At zero every control is disabled
        // and NO_SONET_FAC is shown as status.
        int iFacs = getFacilityCount();
        if (iFacs == 0)
        {
            facCombo.setEnabled(false);
            typeCombo.setEnabled(false);
            ((JButton) view.getObject(18)).setEnabled(false);
            ((JButton) view.getObject(15)).setEnabled(false);
            ((JButton) view.getObject(16)).setEnabled(false);
            ((JButton) view.getObject(17)).setEnabled(false);
            
            ((JComboBox) view.getObject(4)).setEnabled(false);

			((JComboBox) view
					.getObject(5))
					.setEnabled(false);


		    ((JComboBox) view.getObject(3)).setEnabled(false);
        ((JComboBox) view.getObject(2)).setEnabled(false);
            
            ((JTextField) view.getObject(11)).setEnabled(false);
            ((JTextField) view.getObject(10)).setEnabled(false);
            ((JTextField) view.getObject(14)).setEnabled(false);
            ((JTextField) view.getObject(13)).setEnabled(false);
            ((JTextField) view.getObject(8)).setEnabled(false);
            ((JTextField) view.getObject(7)).setEnabled(false);


			((JComboBox) view
					.getObject(20))
					.setEnabled(false);
			((JComboBox) view
					.getObject(21))
					.setEnabled(false);
			((JComboBox) view
					.getObject(22))
					.setEnabled(false);

            ((JRefreshPanel) view.getObject(19)).setEnabled(false);
            showStatus(NO_SONET_FAC);
        }
        else
        {
            facCombo.setEnabled(true);
            typeCombo.setEnabled(true);
            // A missing shelf counts as unavailable, which leaves the copy buttons untouched here;
            // the combos and edit fields are enabled anyway.
            boolean isShelfAvailable = currentShelf ==null ? false : currentShelf.isAvailable();

            ((JComboBox) view.getObject(4)).setEnabled(true);
            ((JComboBox) view.getObject(5)).setEnabled(true);
            ((JComboBox) view.getObject(3)).setEnabled(true);
            ((JComboBox) view.getObject(2)).setEnabled(true);
            ((JTextFieldNonEditable) view.getObject(1)).setText(currentShelf.toString());
            
			((JTextField) view
					.getObject(8))
					.setEnabled(true);
			((JTextField) view
					.getObject(7))
					.setEnabled(true);
            
            ((JTextField) view.getObject(11)).setEnabled(true);
            ((JTextField) view.getObject(10)).setEnabled(true);
            ((JTextField) view.getObject(14)).setEnabled(true);
            ((JTextField) view.getObject(13)).setEnabled(true);
			((JComboBox) view
					.getObject(20))
					.setEnabled(true);
			((JComboBox) view
					.getObject(21))
					.setEnabled(true);
			((JComboBox) view
					.getObject(22))
					.setEnabled(true);            
            
            // A copy button is enabled only when its received field holds text other than empty or
            // NO_TRACE_AVAIL; handleViewChange applies the stricter rule later.
            if(isShelfAvailable){
				String temp = ((JTextField) view
						.getObject(6))
						.getText();
				if (temp == null || temp.equals(EMPTY_STR)
						|| temp.equals(NO_TRACE_AVAIL))
					view
							.getObject(15)
							.setEnabled(false);
				else
					view
							.getObject(15)
							.setEnabled(true);

				temp = ((JTextField) view
						.getObject(9))
						.getText();
				if (temp == null || temp.equals(EMPTY_STR)
						|| temp.equals(NO_TRACE_AVAIL))
					view
							.getObject(16)
							.setEnabled(false);
				else
					view
							.getObject(16)
							.setEnabled(true);


				temp = ((JTextField) view
						.getObject(12))
						.getText();
				if (temp == null || temp.equals(EMPTY_STR)
						|| temp.equals(NO_TRACE_AVAIL))
					view
							.getObject(17)
							.setEnabled(false);
				else
					view
							.getObject(17)
							.setEnabled(true);
            }
            
            
        }
        
        // Selection by AID runs last, after both combos hold their new items.
        setComboSelection(sAID);
        
    }
    
    protected int getFacilityCount()
    {
        // Counts the entries in the facility combo, that is, the facilities of the selected type
        // only, not every facility on the shelf.
        return facCombo.getItemCount();
    }
    
    protected void readyToStart()
    {
        String sAID = EMPTY_STR;
        // Integer.MAX_VALUE is passed as the shelf number when neither a startup nor a current
        // facility exists.
        int shelfNumber = Integer.MAX_VALUE;
        // startupFac takes precedence over currentFac and is used only once, since it is nulled
        // here.
        if (startupFac != null)
        {
            startingFac = startupFac.getRate();
            currentFac = startupFac;
            sAID = startupFac.getAID();
            shelfNumber = startupFac.getId().getShelfId();
            startupFac = null;
        }
        else if (currentFac != null)
        {
            sAID = currentFac.getAID();
            shelfNumber = currentFac.getId().getShelfId();
        }
        currentShelf =
                ((VikingShelfModel) viking.getShelfModel()).getMemberShelfModel().getMemberShelf(shelfNumber);
        updateComboBox(sAID);
        // handleTypeCombo refills the facility combo and ends in handleFacCombo, which loads the
        // view and requests a retrieve.
        handleTypeCombo();
        
    }
    
    protected void setComboSelection(String aid)
    {
        // Returns without change when the wanted AID is already selected, so no extra action event
        // is raised.
        FacilityI selFac = getSelectedFacility();
        if ((selFac != null) && (aid.equals(selFac.getAID())))
            return;
        
        FacilityI oFac;
        int iFacs = facCombo.getItemCount();
        boolean found = false;
        // An empty AID skips the search. Each item is resolved through bayMap when bay ids are on,
        // and its AID is compared with the wanted one.
        for (int i = 0; i < iFacs && aid.length() > 0; i++)
        {
            if (bayIdSupport && facCombo.getItemAt(i) != null)
                oFac = (FacilityI) bayMap.get(facCombo.getItemAt(i));
            else
                oFac = (FacilityI) facCombo.getItemAt(i);
            
            if (aid.equals(oFac.getAID()))
            {
                // The listener is detached so that the matched selection does not trigger
                // handleFacCombo.
                facCombo.removeActionListener(this);
                facCombo.setSelectedIndex(i);
                facCombo.addActionListener(this);
                found = true;
                break;
            }
        }
        
        // The fallback to the first item runs with the listener attached, so the new selection
        // goes through actionPerformed into handleFacCombo.
        if (!found && facCombo.getItemCount() > 0)
            facCombo.setSelectedIndex(0);
    }
    
    public void refresh()
    {
        // The refresh panel stays disabled until postModelRefresh re-enables it on failure or
        // readyToStart rebuilds the screen on success.
        updatePanel.setEnabled(false);
        setBusy(true);
        setViewEnabled(false);
        ((JButton) view.getObject(18)).setEnabled(false);

        // Marks this as a refresh so that postModelRefresh takes the refresh path and
        // postFacilityChange does not warn about pending edits.
        refreshActive = true;
        if (currentFac != null)
            showStatus(RETRIEVE_TRAIL_TRACE +
                       getAidForStatusPanel(currentFac.toString()) +
                                            dotDot);
		// The cached values are shown at once; the retrieve that follows brings the fresh ones.
		loadView();
        if (currentFac != null)
            trailTraceModel.retrieveFacility(currentFac.getRate(), currentFac.getAID().toString());
    }
    
    public void postModelRefresh(boolean success, Object err)
    {
        // A model refresh that this screen did not ask for is handled like a facility change
        // notification.
        if (!refreshActive)
        {
            postFacilityChange();
            return;
        }
        
        setBusy(false);
        setViewEnabled(true);
        if (success)
        {
            // Success with an error object means a partial refresh: the error is shown with
            // REFRESH_PARTIAL_COMPLETE, and the screen is rebuilt anyway.
            if (err != null)
                displayError(REFRESH_PARTIAL_COMPLETE + " " + err.toString());
            
                showStatusComplete();
            readyToStart();
            updatePanel.setDate(trailTraceModel.getRefreshTime());
        }
        else
        {
            displayError(err.toString());
            updatePanel.setEnabled(true);
        }
        // Cleared only after the rebuild, so readyToStart runs while refreshActive is still set.
        refreshActive = false;
        
        //We need to do this here because the buttons wont be activated otherwise
        handleViewChange();
    }
    
    protected void displayError(String message)
    {
        String curFacility = getSelectedFacility().toString();
        // The message is translated to display form only when it does not already contain the
        // selected facility's label.
        if (message.indexOf(curFacility) == -1)
            message = translator.translateToDisplayMode(message);
        if (bayIdSupport && message != null)
            message = viking.getErrorMessageForDisplay(message);
        // warningDialog holds this dialog until setVisible returns, which also makes
        // postFacilityChange skip its warning meanwhile.
        warningDialog =
                new WarningDialog(Context.getFrame(this), ERROR_TITLE, message,
                                  new Object[] {
                                      Options.ok
                                  }, Options.ok, OptionDialog.ERROR);
        errorMsg = true;
		warningDialog.setVisible(true);
		warningDialog = null;
    }
    
    public void setContext(Object contextData)
    {
        if (contextData instanceof FacilityI)
        {
            startupFac = (FacilityI) contextData;
            // While the screen is active the facility is opened at once; otherwise it waits for
            // the next start.
            if (active)
                readyToStart();
        }
    }
    
    private void setupView()
    {
        if (currentFac == null)
            return;

			
		// Each control is shown only when the facility has the matching attribute: RXOPER for the
		// received fields, TXOPER for the expected, transmitted and mode controls, SAPICHGEVT for
		// all three change-event combos.
		view.setPanelObjectVisible(6, isOTNRxSupported());
		view.setPanelObjectVisible(7, isOTNTxSupported());
		view.setPanelObjectVisible(4, isOTNTxSupported());
		view.setPanelObjectVisible(20, isChangeEventSupported());
		view.setPanelObjectVisible(21, isChangeEventSupported());
		view.setPanelObjectVisible(22, isChangeEventSupported());
		view.setPanelObjectVisible(5, isOTNTxSupported());
		view.setPanelObjectVisible(8, isOTNTxSupported());
		view.setPanelObjectVisible(11, isOTNTxSupported());
		view.setPanelObjectVisible(9, isOTNRxSupported());
		view.setPanelObjectVisible(10, isOTNTxSupported());
		view.setPanelObjectVisible(14, isOTNTxSupported());
		view.setPanelObjectVisible(12, isOTNRxSupported());
		view.setPanelObjectVisible(13, isOTNTxSupported());
		view.setPanelObjectVisible(18, !security.isReadOnly());
        
        // Read-only users only get visibility changes; the domains and ranges below are not loaded
        // for them.
        if (security.isReadOnly())
            return;
        
        Iterator i = null;
        JComboBox oTempCombo = null;
		 EquipmentI parentEqp = ((VikingFacility) currentFac)
				.getParentEqp();
		EquipmentI equip = eqpFacModel.getCarrierEquipment(currentFac.getId());
		String eqpType=null;
		if(null != equip)
		{
		     eqpType = EquipmentAndFacilityUtil
                    .getType(equip);
		}
		
		if(isOTNRxSupported() || isOTNTxSupported()) {

			oTempCombo = (JComboBox) view
					.getObject(4);
			oTempCombo.removeActionListener(this);
			oTempCombo.removeAllItems();
			String extraTfmode = null;
		
			// An extra TFMODE selector is the carrier type for TRM with TYPE4 or PKTOTN with
			// TYPE16, for families 123 to 126. Example: a TRM carrier of type TYPE4 on family 124
			// gives "TYPE4".
			if(null != eqpType && null != equip)
			{
				if(equip.getEqpBaseString().equalsIgnoreCase("TRM") && "TYPE4".equals(eqpType) && (currentFac.getFamily()==123 ||
						currentFac.getFamily()==124 || currentFac.getFamily()==125 || currentFac.getFamily()==126)) {
					extraTfmode = eqpType;
				}
					else if(equip.getEqpBaseString().equalsIgnoreCase("PKTOTN") && "TYPE16".equals(eqpType) && (currentFac.getFamily()==123 ||
						currentFac.getFamily()==124 || currentFac.getFamily()==125 || currentFac.getFamily()==126)) {
					extraTfmode = eqpType;
				}

			}

			// A USSM parent of TYPE1 overrides that selector for families 125 and 126, but only
			// when a carrier type was found.
			if(null != eqpType && null != parentEqp
					&& parentEqp.getEqpBaseString().equalsIgnoreCase("USSM") && "TYPE1".equals(EquipmentAndFacilityUtil.getType(parentEqp))
					&& (currentFac.getFamily()==125 || currentFac.getFamily()==126)) {
				extraTfmode = EquipmentAndFacilityUtil.getType(parentEqp);
			}

			// A null domain leaves the fail-mode combo empty, which makes getDataFromView stop at
			// its first check.
			if(trailTraceModel.getDomainForFailMode(currentFac,"TFMODE",extraTfmode)!=null) 
				i= trailTraceModel.getDomainForFailMode(currentFac,"TFMODE",extraTfmode).iterator();

			if (i != null) {
				while (i.hasNext()) {
					oTempCombo.addItem(i.next());
				}
			}

			oTempCombo.addActionListener(this);



			//To select Mismatch Detection mode 
		   JComboBox oTempComboMismatchDetection = (JComboBox) view
				.getObject(5);
			oTempComboMismatchDetection.removeActionListener(this);
			oTempComboMismatchDetection.removeAllItems();
			String extraTimen =null;
			// The TIMEN selector starts as "TERMINATED" or null from getFacilityMode. A TRM TYPE4
			// or PKTOTN TYPE16 carrier replaces it for any family.
			extraTimen=getFacilityMode();
			if(null != eqpType && null != equip)
			{
	   			if(equip.getEqpBaseString().equalsIgnoreCase("TRM") && "TYPE4".equals(eqpType) ) {
					extraTimen = eqpType;
				}
				  else if(equip.getEqpBaseString().equalsIgnoreCase("PKTOTN") && "TYPE16".equals(eqpType)  ){
					extraTimen = eqpType;
				}
				

			}
				if(trailTraceModel.getDomainForFailMode(currentFac,"TIMEN",extraTimen)!=null)
					i= trailTraceModel.getDomainForFailMode(currentFac,"TIMEN",extraTimen).iterator();
					if (i != null) {
					while (i.hasNext()) {
						oTempComboMismatchDetection.addItem(i.next());
					}
				}
			oTempComboMismatchDetection.addActionListener(this);
		}
		if (isChangeEventSupported()) {

			// To select SAPI change event
			JComboBox oTempComboSapiChangeEvent = (JComboBox) view
					.getObject(20);
			oTempComboSapiChangeEvent.removeActionListener(this);
			oTempComboSapiChangeEvent.removeAllItems();
			if (trailTraceModel.getDomainForSapiCHEVT(currentFac) != null)
				i = trailTraceModel.getDomainForSapiCHEVT(currentFac).iterator();
			if (i != null) {
				while (i.hasNext()) {
					oTempComboSapiChangeEvent.addItem(i.next());
				}
			}
			oTempComboSapiChangeEvent.addActionListener(this);

			// To select DAPI change event
			JComboBox oTempComboDapiChangeEvent = (JComboBox) view
					.getObject(21);
			oTempComboDapiChangeEvent.removeActionListener(this);
			oTempComboDapiChangeEvent.removeAllItems();
			if (trailTraceModel.getDomainForDapiCHEvt(currentFac) != null)
				i = trailTraceModel.getDomainForDapiCHEvt(currentFac)
						.iterator();
			if (i != null) {
				while (i.hasNext()) {
					oTempComboDapiChangeEvent.addItem(i.next());
				}
			}
			oTempComboDapiChangeEvent.addActionListener(this);

			// To select operator change event
			JComboBox oTempComboOperChangeEvent = (JComboBox) view
					.getObject(22);
			oTempComboOperChangeEvent.removeActionListener(this);
			oTempComboOperChangeEvent.removeAllItems();
			if (trailTraceModel.getDomainOperatorChEvt(currentFac) != null)
				i = trailTraceModel.getDomainOperatorChEvt(currentFac)
						.iterator();
			if (i != null) {
				while (i.hasNext()) {
					oTempComboOperChangeEvent.addItem(i.next());
				}
			}
			oTempComboOperChangeEvent.addActionListener(this);

		}	
		
        // Ranges are set for each format the model lists; with several formats each pass
        // overwrites the previous one, so the last format's ranges stay.
        if(trailTraceModel.getDomainForFormat(currentFac)!=null)
            i= trailTraceModel.getDomainForFormat(currentFac).iterator();
        if (i != null)
        {
            while (i.hasNext())
            {
                ConstantI tempConst = (ConstantI) i.next();
                
                if (isOTNRxSupported() || isOTNTxSupported())
                {
                    view.setExpectedRangeOper(trailTraceModel.getRangeValueForFormatForParameters(currentFac,tempConst,"EXOPER"));
                    view.setTransmittedRangeOper(trailTraceModel.getRangeValueForFormatForParameters(currentFac,tempConst,"TXOPER"));
                    view.setExpectedRangeSAPI(trailTraceModel.getRangeValueForFormatForParameters(currentFac,tempConst,"EXSAPI"));
                    view.setTransmittedRangeSAPI(trailTraceModel.getRangeValueForFormatForParameters(currentFac,tempConst,"TXSAPI"));
                    view.setExpectedRangeDAPI(trailTraceModel.getRangeValueForFormatForParameters(currentFac,tempConst,"EXDAPI"));
                    view.setTransmittedRangeDAPI(trailTraceModel.getRangeValueForFormatForParameters(currentFac,tempConst,"TXDAPI"));
                }
            }
        }
    }
    
    protected void showStatus(String sMessage)
    {
        // Remembered so that showStatusComplete can show the same text with DONE appended.
        lastStatusMessage = sMessage;
        Context.showStatus(this, sMessage);
    }
    
    protected void showStatusComplete()
    {
        // Only show DONE once.
        if (lastStatusMessage.length() > 0)
        {
            Context.showStatus(this, new StringBuffer(lastStatusMessage).
                               append(DONE).toString());
            lastStatusMessage = EMPTY_STR;
        }
    }
    
    public void start()
    {
        active = true;
        refreshActive = false;
        if (security.isReadOnly())
        {
            // Read-only users get no Apply or edit listeners; the copy buttons and received fields
            // below are wired for every user.
            view.setEditable(false);
        }
        else
        {
			((JButton) view.getObject(18))
					.addActionListener(this);
			((JComboBox) view.getObject(4))
					.addActionListener(this);
			((JComboBox) view
					.getObject(5))
					.addActionListener(this);
			((JTextField) view
					.getObject(7))
					.getDocument().addDocumentListener(this);
			((JTextField) view
					.getObject(10))
					.getDocument().addDocumentListener(this);
			((JTextField) view
					.getObject(13))
					.getDocument().addDocumentListener(this);
			((JTextField) view
					.getObject(8))
					.getDocument().addDocumentListener(this);
			((JTextField) view
					.getObject(11))
					.getDocument().addDocumentListener(this);
			((JTextField) view
					.getObject(14))
					.getDocument().addDocumentListener(this);
			((JComboBox) view
					.getObject(20))
					.addActionListener(this);
			((JComboBox) view
					.getObject(21))
					.addActionListener(this);
			((JComboBox) view
					.getObject(22))
					.addActionListener(this);


        }


		((JButton) view.getObject(15))
				.addActionListener(this);
		((JButton) view.getObject(16))
				.addActionListener(this);
		((JButton) view.getObject(17))
				.addActionListener(this);
		((JTextField) view
				.getObject(6))
				.getDocument().addDocumentListener(this);
		((JTextField) view
				.getObject(9))
				.getDocument().addDocumentListener(this);
		((JTextField) view
				.getObject(12))
				.getDocument().addDocumentListener(this);

        
        // The model sends events only between start and stop, matching when this controller
        // listens.
        trailTraceModel.enableEvents(true);
        updatePanel.addActionListener(this);
        facCombo.addActionListener(this);
        typeCombo.addActionListener(this);
        
        lastStatusMessage = EMPTY_STR;
        if (busy)
            Context.showActivity(this, true);
        // The first start refreshes from the device; later starts reuse the model's cached data
        // and only rebuild the screen.
        if (!trailTraceModel.isPopulated())
        {
        refresh();
    }
        else
        {
            updatePanel.setDate(trailTraceModel.getRefreshTime());
            readyToStart();
        }
    }
    
    public void stop()
    {
        active = false;
        // The current facility is kept as startupFac, so the next start reopens the same facility.
        startupFac = currentFac;
        currentFac = null;
        
		// Without a security object the method returns before any listener is removed.
		if(security == null)
			return;


        // Mirrors start: the listeners added only for editable users are removed only for them.
        if (!security.isReadOnly())
        {
			((JButton) view.getObject(18))
					.removeActionListener(this);
			((JComboBox) view.getObject(4))
					.removeActionListener(this);
			((JComboBox) view
					.getObject(5))
					.removeActionListener(this);

			((JComboBox) view
					.getObject(20))
					.removeActionListener(this);

			((JComboBox) view
					.getObject(21))
					.removeActionListener(this);

			((JComboBox) view
					.getObject(22))
					.removeActionListener(this);

			((JTextField) view
					.getObject(7))
					.getDocument().removeDocumentListener(this);

			((JTextField) view
					.getObject(10))
					.getDocument().removeDocumentListener(this);

			((JTextField) view
					.getObject(13))
					.getDocument().removeDocumentListener(this);


			((JTextField) view
					.getObject(8))
					.getDocument().removeDocumentListener(this);

			((JTextField) view
					.getObject(11))
					.getDocument().removeDocumentListener(this);

			((JTextField) view
					.getObject(14))
					.getDocument().removeDocumentListener(this);
        
        }



		((JButton) view.getObject(15))
				.removeActionListener(this);
		((JButton) view.getObject(16))
				.removeActionListener(this);
		((JButton) view.getObject(17))
				.removeActionListener(this);
        
		((JTextField) view
				.getObject(6))
				.getDocument().removeDocumentListener(this);


		((JTextField) view
				.getObject(9))
				.getDocument().removeDocumentListener(this);

		((JTextField) view
				.getObject(12))
				.getDocument().removeDocumentListener(this);
        
        trailTraceModel.enableEvents(false);
        updatePanel.removeActionListener(this);
        facCombo.removeActionListener(this);
        typeCombo.removeActionListener(this);
        
        Context.showActivity(this, false);
    }
    
    public void cleanUp()
    {
        // Releases the model's resources; called from disconnect after stop.
        if (trailTraceModel != null)
        {
            trailTraceModel.cleanUp();
        }
    }

	private boolean validViewData(int iChangedFields) {

		if (isOTNRxSupported() || isOTNTxSupported()) {
			Constant oFailModeView = (Constant) ((JComboBox) view
					.getObject(4))
					.getSelectedItem();

			ConstantI oFailModeModel = (ConstantI) currentFac.getAttributes()
					.getPropertyValue("TFMODE");
			
            // The fields are checked in a fixed order; the first one out of range is selected, an
            // error is shown, and the edit is dropped. Checks run only for facilities with RX or
            // TX trace support.
            if (!view.validate(7))
            {
				((JTextField) view
						.getObject(7))
						.selectAll();
                displayError(EXPECTED_RX_OUT_OF_RANGE_OPERATOR);
                return false;
            }

			if (!view
					.validate(8)) {
				((JTextField) view
						.getObject(8))
						.selectAll();
				displayError(TRANSMITTED_OUT_OF_RANGE_OPERATOR);
				return false;
			}

			if (!view
					.validate(10)) {
				((JTextField) view
						.getObject(10))
						.selectAll();
				displayError(EXPECTED_RX_OUT_OF_RANGE_SAPI);
				return false;
			}

			if (!view
					.validate(11)) {
				((JTextField) view
						.getObject(11))
						.selectAll();
				displayError(TRANSMITTED_OUT_OF_RANGE_SAPI);
				return false;
			}

			if (!view
					.validate(13)) {
				((JTextField) view
						.getObject(13))
						.selectAll();
				displayError(EXPECTED_RX_OUT_OF_RANGE_DAPI);
				return false;
			}

			if (!view
					.validate(14)) {
				((JTextField) view
						.getObject(14))
						.selectAll();
				displayError(TRANSMITTED_OUT_OF_RANGE_DAPI);
				return false;
			}
			
		}

		return true;
	}
	
	/**
	 * RX support means the facility has an RXOPER attribute; its value does not matter.
	 */
	private boolean isOTNRxSupported() {
		Object oduTerm;
		boolean oduTermExists = false;
		if (currentFac != null) {
			oduTerm = currentFac.getAttributes().getPropertyValue(
					"RXOPER");
			oduTermExists = (oduTerm != null);
		}
		return oduTermExists;
	}

	/**
	 * The presence of SAPICHGEVT alone decides whether all three change-event combos are shown and
	 * collected.
	 */
	private boolean isChangeEventSupported() {
		Object sapiChangeEvent;
		boolean sapiChangeEventExists = false;
		if (currentFac != null) {
			sapiChangeEvent = currentFac.getAttributes().getPropertyValue(
					"SAPICHGEVT");
			sapiChangeEventExists = (sapiChangeEvent != null);
		}
		return sapiChangeEventExists;
	}
	/**
	 * TX support means the facility has a TXOPER attribute, whatever its value.
	 */
	private boolean isOTNTxSupported() {
		Object oduTerm;
		boolean oduTermExists = false;
		if (currentFac != null) {
			oduTerm = currentFac.getAttributes().getPropertyValue(
					"TXOPER");
			oduTermExists = (oduTerm != null);
		}
		return oduTermExists;
	}

    public void changedUpdate(DocumentEvent arg0)
    {
        // Each document event, including programmatic setText, recomputes which buttons are
        // enabled.
        handleViewChange();
    }
    
    public void insertUpdate(DocumentEvent arg0)
    {
        handleViewChange();
    }
    
    public void removeUpdate(DocumentEvent arg0)
    {
        handleViewChange();
    }
    
    private void handleViewChange()
    {
        if (view != null)
        {        
            // Enables/disables the apply and copy buttons based on
            // 1. Pending changes in the view.
            // 2. Shelf availability.
            // 3. Actual rx and expected rx values.
            
            int iChangedFields = getDataFromView(false).size();
            boolean changesToApply = (iChangedFields > 0);
            
            // The copy and Apply buttons can be enabled only when a facility is selected and its
            // shelf is available; otherwise all four are disabled.
            if (currentFac != null && currentShelf != null && currentShelf.isAvailable())
            {
                String actual,expected;
                actual = ((JTextField) view.getObject(6)).getText();
                expected = ((JTextField) view.getObject(7)).getText();
                // Copy is enabled only for a real received trace that differs from the expected
                // one. Example: received "ABC" and expected "ABC" disables it; expected "XYZ"
                // enables it. UNAVAILABLE and UNKNOWN match in any case, NO_TRACE_AVAIL only
                // exactly.
                if (actual == null || 
                        actual.equals(EMPTY_STR)||
                        actual.equals(NO_TRACE_AVAIL) || 
                        ((expected!=null)&&actual.equals(expected)) ||
                        actual.equalsIgnoreCase(UNAVAILABLE) || 
                		actual.equalsIgnoreCase(UNKNOWN))
                {
                    view.getObject(15).setEnabled(false);
                }
                else
                    view.getObject(15).setEnabled(true);
                
           
                actual = ((JTextField) view.getObject(9)).getText();
                expected = ((JTextField) view.getObject(10)).getText();
                if (actual == null || 
                        actual.equals(EMPTY_STR)||
                        actual.equals(NO_TRACE_AVAIL) || 
                        ((expected!=null)&&actual.equals(expected)) ||
                        actual.equalsIgnoreCase(UNAVAILABLE) || 
                		actual.equalsIgnoreCase(UNKNOWN))
                {
                    view.getObject(16).setEnabled(false);
                }
                else
                    view.getObject(16).setEnabled(true);
                         
                  
                actual = ((JTextField) view.getObject(12)).getText();
                expected = ((JTextField) view.getObject(13)).getText();
                if (actual == null || 
                        actual.equals(EMPTY_STR)||
                        actual.equals(NO_TRACE_AVAIL) || 
                        ((expected!=null)&&actual.equals(expected)) ||
                        actual.equalsIgnoreCase(UNAVAILABLE) || 
                		actual.equalsIgnoreCase(UNKNOWN))
                {
                    view.getObject(17).setEnabled(false);
                }
                else
                    view.getObject(17).setEnabled(true);
                  
                
                // Apply is enabled exactly when getDataFromView reports at least one changed
                // attribute.
                view.getObject(18).setEnabled(changesToApply);
            }
                else
            {
                view.getObject(15).setEnabled(false);
                view.getObject(16).setEnabled(false);
                view.getObject(17).setEnabled(false);
                view.getObject(18).setEnabled(false);
            }
        }
    }
    
	private String getFacilityMode() {
		 
		Object tcm_Mode = currentFac.getAttributes().getPropertyValue(
				"TCMMODE");
		// Returns "TERMINATED" only when the TCMMODE constant has key TERMINATED and the rate
		// prints as TCMTTP or TCMCTP; anything else gives null.
		if ((tcm_Mode instanceof ConstantI
							&& "TERMINATED".equals(((ConstantI) tcm_Mode)
									.getKey())
							&& null != currentFac.getRate() && (currentFac
							.getRate().toString().equals("TCMTTP")
							|| currentFac.getRate().toString()
									.equals("TCMCTP")))) {
			return "TERMINATED";
		}
		
		return null;
	}

    private void setBusy(boolean newBusy)
    {
        // The activity indicator is touched only while the screen is active, but busy is always
        // recorded so that start can show it again.
        if (active)
            Context.showActivity(this, newBusy);
        
        busy = newBusy;
    }

    public void setEquipmentFacilityModel(EquipmentFacilityModelI eqpFacModel) {
    	this.eqpFacModel = eqpFacModel;    	
    }   
}
