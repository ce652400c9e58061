/*
 * Drives a Swing dialog that shows and edits a facility's "OCHFRR" mode, its "OCHFRRCONFIG"
 * network configuration and the total and per-path link dispersion values, through a StormModelI
 * and a StormView. Call setModel and setContext first, then getView, then start. start attaches
 * the listeners and either asks the model for a full retrieve or fills the combos and requests the
 * total dispersion. Replies come back through setStormTL1ResponseObject and the post* methods,
 * which write values into the widgets and clear the busy state. Apply builds an attribute table
 * from the widgets and sends it with editFacility, and postFacilityEdit reports the result. The
 * busy and active flags and lastStatusMessage are shared by all these steps, so every status
 * message started with showStatus is later finished with DONE or FAIL.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.storm;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultFacilityController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.storm.StormControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.storm.StormModelI;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.equipmentFacility.storm.StormTL1ResponseObject;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ClosableApp;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.product.Startable;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Combines the shell lifecycle (start, stop, closeApp) with the post* callbacks that carry model
 * replies back into the view.
 */
public class StormController implements     StormResourcesI,
                                            Application,
                                            Options,
                                            Startable,
                                            StormControllerI,
                                            ClosableApp {
    
    /**
     * Built on first use by getView. Nearly every handler and post* method reads it, so getView
     * must run before start or any reply arrives.
     */
    StormView view = null;

    /**
     * showStatusComplete or showStatusFailure appends DONE or FAIL and then resets this to "", so
     * a second call with nothing pending shows nothing.
     */
    String lastStatusMessage = "";        // Caches latest status message used
    /**
     * Kept even while the dialog is inactive, so start can show the activity indicator again if a
     * request is still running.
     */
    private boolean busy = false;
    /**
     * Set to true by refresh() when a full facility retrieve starts, and back to false by start().
     */
    private boolean refreshActive;
    /**
     * Supplied through setModel. getView, start and every request method use it without a null
     * check.
     */
    private StormModelI stormModel = null;
    private Session session = null;
    private Viking viking;
    private Security security = null;
    private WarningDialog errorDialog;

    /**
     * Each listener is created once by its accessor, so stop() removes the same instance that
     * addActionListenersToView() added; a fresh instance would leave the old one attached.
     */
    private ApplyButtonListener         applyButtonListener= null;
    private RetrieveButtonListener      refreshButtonListener = null;
    private CopyButtonPath2Listener     copyButtonPath2Listener;
    private StormHelpButton             helpButtonListener = null;
    private CopyButtonPath1Listener     copyButtonPath1Listener;
    private ModeComboActionListener     modeComboListener = null;
    private NetConfigComboActionListener netConfigComboListener = null;
    private LinkDispPath1EditorActionListener path1Listener = null;
    private LinkDispPath2EditorActionListener path2Listener = null;
    protected EquipmentFacilityModelI eqpFacModel;
    private EquipmentModelI             eqpModel;
    /**
     * getCurrentEquipment overwrites this on every call with a lookup by the current facility's
     * id.
     */
    private EquipmentI                  currentEqp;                                   // Equipment of the current facility.
    private MemberShelf                 currentShelf;
    private HashMap                     bayMap = new HashMap();
    private ShelfSelector               shelfCombo;
    private StormModelI                 StormModel;
    private StormTL1ResponseObject      object;
    private SonetSdhTranslatorI         translator;
    /**
     * Holds this default empty map until setLaunchStatusMap replaces it. disconnect removes the
     * "Storm" entry, and closeApp clears the launch facility held in that entry.
     */
    private Map<String, DefaultFacilityController.LaunchStatus>       LaunchStatushMap = new HashMap<String, DefaultFacilityController.LaunchStatus>();
    private static final String dotDot = "...";
    /** 
     * Creates a new instance of StormController 
     * @param aSession - session of type Session
     * @param security - security of type Security
     * @param trans - translator used for error messages
     */
    public StormController(Session aSession, Security security, SonetSdhTranslatorI trans){
        session = aSession;
        this.security = security;
        this.translator = trans;
        // The session must really be a Viking, or this cast throws ClassCastException while the
        // controller is being built.
        this.viking = (Viking)aSession;
    }
    
    /**
     * Called on every start(). stop() removes the same listeners, but only when the user is not
     * read-only.
     */
    private void addActionListenersToView(){
           view.getRefreshButton().addActionListener(retrieveButtonListener());
           view.getApplyButton().addActionListener(applyButtonListener());
           view.getModeComboBox().addItemListener(modeComboListener());
           view.getNetworkConfigComboBox().addItemListener(netConfigComboListener());
           view.getLinkDispPath1TextField().addKeyListener(path1Listener());
           view.getLinkDispPath2TextField().addKeyListener(path2Listener());
           view.getCopyButtonPath1().addActionListener(copyButtonPath1Listener()); 
           view.getCopyButtonPath2().addActionListener(copyButtonPath2Listener()); 
           view.getHelpButton().addActionListener(helpButtonListener());
    }   
    
     /**
     * Mode action listener.
     * @return ItemListener
     */
    ItemListener modeComboListener(){
       // Same lazy pattern as the other accessors: the first call creates the listener and later
       // calls return that same instance.
       if (null== modeComboListener)
          modeComboListener =  new ModeComboActionListener();
       return modeComboListener;
    }
    
    /**
    * Implements ModeCombo action listner.
    */
   private class ModeComboActionListener implements ItemListener {
       /**
        * A JComboBox sends one event for the item being deselected and another for the item being
        * selected, and both pass through here. The controls therefore end up in the state that
        * matches the newly selected item.
        */
       public void itemStateChanged(ItemEvent e ){

           // setSelectedIndex(0) runs first because it can fire the network-config listener, which
           // rewrites the path fields. The AUTO values and disabling that follow then overwrite
           // whatever that listener did.
           if(e.getItem().toString().equals(DISABLE)){
               JComboBox netComboBox = view.getNetworkConfigComboBox();
               netComboBox.setSelectedIndex(0);
               JTextField totalDisField = view.getTotalDisTextField();
               totalDisField.setEnabled(false);
               NumberField linkDisPath1 = view.getLinkDispPath1TextField();
               linkDisPath1.setTextAsIs(AUTO);
               NumberField linkDisPath2 = view.getLinkDispPath2TextField();
               linkDisPath2.setTextAsIs(AUTO);
               netComboBox.setEnabled(false);
               linkDisPath1.setEnabled(false);
               linkDisPath2.setEnabled(false);
               JButton buttonApply = view.getApplyButton();
               // Apply stays available because a disabled mode needs no dispersion input.
               buttonApply.setEnabled(true);
           }else {
               JComboBox netComboBox = view.getNetworkConfigComboBox();
               netComboBox.setEnabled(true);
               JTextField totalDisField = view.getTotalDisTextField();
               totalDisField.setEnabled(false);
               JButton buttonApply = view.getApplyButton();
               buttonApply.setEnabled(true);     
               view.getCopyButtonPath1().setEnabled(false);
               view.getCopyButtonPath2().setEnabled(false);
            }
        }
    }
    
    /**
     * Network Configuration action listener.
     * @return ItemListener
     */
    ItemListener netConfigComboListener(){
       if (null== netConfigComboListener)
          netConfigComboListener =  new NetConfigComboActionListener();
       return netConfigComboListener;
    }
    
    /**
    * Implements NetConfigCombo action listner.
    */
   private class NetConfigComboActionListener implements ItemListener {
       public void itemStateChanged(ItemEvent e ){
           // For diverse dispersion, both path fields are cleared and made editable. Apply remains
           // off until both fields hold text again, which the key and copy listeners keep
           // checking.
           if(e.getItem().toString().equals(DIV_CHROM_DISP)){
                 NumberField linkDisPath1Text = view.getLinkDispPath1TextField();
                 linkDisPath1Text.setEnabled(true);
                 linkDisPath1Text.setText("");           
                 NumberField linkDisPath2Text = view.getLinkDispPath2TextField();
                 linkDisPath2Text.setEnabled(true);
                 linkDisPath2Text.setText("");
                 // The allowed range depends on the card type: "40GOCLD" uses the GOCLD40 limits
                 // and every other type uses the GOCLD100 limits. This needs currentFac to be set,
                 // because getCurrentEquipment looks the card up by the facility id.
                 if(getCurrentEquipment().equalsIgnoreCase("40GOCLD")){
                     linkDisPath1Text.setRange(Long.parseLong(GOCLD40MIN),Long.parseLong(GOCLD40MAX));
                     linkDisPath2Text.setRange(Long.parseLong(GOCLD40MIN),Long.parseLong(GOCLD40MAX));
                  }else{
                     linkDisPath1Text.setRange(Long.parseLong(GOCLD100MIN),Long.parseLong(GOCLD100MAX));
                     linkDisPath2Text.setRange(Long.parseLong(GOCLD100MIN),Long.parseLong(GOCLD100MAX));
                 }
                 // Apply is disabled here because both path fields were just emptied.
                 view.getApplyButton().setEnabled(false);
                 view.getCopyButtonPath1().setEnabled(true);
                 view.getCopyButtonPath2().setEnabled(true);
           } else{
                 NumberField linkDisPath1Text = view.getLinkDispPath1TextField();
                 linkDisPath1Text.setEnabled(true);
                 linkDisPath1Text.setTextAsIs(AUTO);
                 NumberField linkDisPath2Text = view.getLinkDispPath2TextField();
                 linkDisPath2Text.setEnabled(true);
                 linkDisPath2Text.setTextAsIs(AUTO);
                 linkDisPath1Text.setEnabled(false);
                 linkDisPath2Text.setEnabled(false);
                 view.getApplyButton().setEnabled(true);   
                 view.getCopyButtonPath1().setEnabled(false);
                 view.getCopyButtonPath2().setEnabled(false);
            }
        }
   }
  
    /**
     * Key listener for the path 1 link dispersion field.
     */
    protected class LinkDispPath1EditorActionListener  implements KeyListener{
       public void keyTyped(KeyEvent e) {
       } 
       public void keyPressed(KeyEvent e) {
       }
       public void keyReleased(KeyEvent e) {  
           view.getApplyButton().setEnabled(isDispersionPathsFilled());
       }
    }
    
    /**
     * Path 1 dispersion key listener.
     * @return KeyListener
     */
    KeyListener path1Listener(){
       if (null== path1Listener)
          path1Listener =  new LinkDispPath1EditorActionListener();
       return path1Listener;
    }
    
    /**
     * Key listener for the path 2 link dispersion field.
     */
    protected class LinkDispPath2EditorActionListener extends KeyAdapter {
       public void keyReleased(KeyEvent e) {        
           view.getApplyButton().setEnabled(isDispersionPathsFilled());
       }
    }
    
    /**
     * Path 2 dispersion key listener.
     * @return KeyListener
     */
    KeyListener path2Listener(){
       if (null== path2Listener)
          path2Listener =  new LinkDispPath2EditorActionListener();
       return path2Listener;
    }  
    
    /**
     * True only when both fields hold non-blank text after trimming. For example, "120" and "  "
     * gives false. Numeric range is not checked here.
     */
    private boolean isDispersionPathsFilled() {
        return (view.getLinkDispPath1TextField().getText().trim().length() > 0 &&
                view.getLinkDispPath2TextField().getText().trim().length() > 0);
    }
    
    /**
     * Copy Button action listener.
     * @return ActionListener
     */
    ActionListener copyButtonPath1Listener(){ 
        if (null== copyButtonPath1Listener)
            copyButtonPath1Listener =  new CopyButtonPath1Listener();
       return copyButtonPath1Listener;
    }

    /**
     * Implementation of copyButtonPath1 Listener.
     */
    private class CopyButtonPath1Listener implements ActionListener {
        /**
         * Copies whatever the total dispersion field shows into path 1, then checks Apply again.
         * Copying into one path while the other is empty leaves Apply disabled.
         */
        public void actionPerformed(ActionEvent evt) {
            view.getLinkDispPath1TextField().setText(view.getTotalDisTextField().getText());
            view.getApplyButton().setEnabled(isDispersionPathsFilled());
        }
    }
    
    /**
     * Implementation of copyButtonPath2 Listener.
     */
    private class CopyButtonPath2Listener implements  ActionListener{
        public void actionPerformed(ActionEvent evt) {
            view.getLinkDispPath2TextField().setText(view.getTotalDisTextField().getText());
            view.getApplyButton().setEnabled(isDispersionPathsFilled());
        }
    }

    /**
     * Copy Button action listener.
     * @return ActionListener
     */
    ActionListener copyButtonPath2Listener(){ 
        if (null== copyButtonPath2Listener)
            copyButtonPath2Listener =  new CopyButtonPath2Listener();
       return copyButtonPath2Listener;
    }
    
    /**
     * Help Button Listener.
     * @return ActionListener
     */
    ActionListener helpButtonListener(){ 
        if (null== helpButtonListener)
            helpButtonListener =  new StormHelpButton();
       return helpButtonListener;
    }
    
    /**
     * Implementation of helpButtonListener .
     */
    private class StormHelpButton implements ActionListener {
        /**
         * Opens help at the model's help reference under the dialog's topic id.
         */
        public void actionPerformed(ActionEvent evt) {
            HelpSystem.showHelpFor(stormModel.getHelpReference(),
                    "sm.6500.r920.efp.storm.dialog", null);
        }
    }
    
    /**
     * Refresh Button action listener.
     * @return ActionListener
     */
    ActionListener retrieveButtonListener(){ 
        if (null== refreshButtonListener)
            refreshButtonListener =  new RetrieveButtonListener();
       return refreshButtonListener;
    }
    
    /**
     * Implementation of the refresh button listener.
     */
    private class RetrieveButtonListener implements ActionListener {
        /**
         * Refresh uses the overload that passes refresh=true to the model. readyToStart uses the
         * overload without that flag.
         */
        public void actionPerformed(ActionEvent evt) {
           handleStormModeChange(true);
        }
    }
    
    /**
     * Apply Button action listener.
     * @return ActionListener
     */
    ActionListener applyButtonListener(){ 
        if (null== applyButtonListener)
            applyButtonListener =  new ApplyButtonListener();
       return applyButtonListener;
    }
    
    /**
     * Implementation of ApplyButton Listener.
     */
    private class ApplyButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            handleApplyButton();
        }
    }
    
    /**
     * Returns true only when the user picks Options.yes. No is the default, and any other result,
     * including closing the dialog, gives false.
     */
    private boolean proceedWithWarningDialog(String msg){
        WarningDialog warningDialog = new WarningDialog(
                Context.getFrame(this), WARNING_TITLE, msg,
                new Object[] { Options.yes, Options.no },  Options.no,        
                OptionDialog.WARNING);
        warningDialog.setVisible(true);
        Object selOption = warningDialog.getSelectedOption();
        warningDialog = null;
        if (selOption == Options.yes)
            return true;
        else
            return false;
    }
    
    /**
     * Sends the edit first, then marks the controller busy and disables the view. postFacilityEdit
     * undoes both and appends DONE or FAIL to the status set here. The table sent may be empty
     * when nothing matched a rule in getDataFromView.
     */
    private void handleApplyButton(){
        stormModel.editFacility(currentFac.getRate().getKey(),
                                currentFac.getAID(),
                                currentFac.getFamily(), getDataFromView());
        this.setBusy(true);
        setViewEnabled(false);
        showStatus(EDIT_STORM + 
                " " + currentFac.toString() + "...");
        JButton buttonApply = view.getApplyButton();
        if ( buttonApply != null){
            buttonApply.setEnabled(false);
        }
    }
      
    /**
     * Keeps the dialog in errorDialog after showing it. displayError, by contrast, clears that
     * reference.
     */
    private void showErrorDialog(String msg){
        errorDialog = new WarningDialog(
                Context.getFrame(this), ERROR_TITLE, msg,
                new Object[] { Options.ok }, Options.ok,
                OptionDialog.ERROR);
        errorDialog.setVisible(true);
    }
    
    // Builds the attributes to send from the view values
    private Hashtable getDataFromView() {
        // The table stays empty for read-only users or when no facility is set, and the edit is
        // then sent with no attributes.
        Hashtable oData = new Hashtable(5);

        if (!security.isReadOnly() && currentFac != null)            
        {
            ConstantI mode = (ConstantI)view.getModeComboBox().getSelectedItem();
            ConstantI net = (ConstantI)view.getNetworkConfigComboBox().getSelectedItem();
            // The facility's current attribute values are the baseline used to decide what
            // changed.
            ConstantI oldValMode =
                (ConstantI)currentFac.getAttributes().getPropertyValue("OCHFRR");
            ConstantI oldValConfig =
                (ConstantI)currentFac.getAttributes().getPropertyValue("OCHFRRCONFIG");
            boolean modeChanged = !mode.toString().equalsIgnoreCase(oldValMode.toString()) ;
            // Display labels are mapped back to transmit values by position in the transmit
            // domain. With a domain [p, MATCHED_CD, q], MATH_CHROM_DISP becomes p (the first
            // element) and DIV_CHROM_DISP becomes q (the element after MATCHED_CD).
            Iterator i = stormModel.getDomainForTrasmitValues(currentFac, "OCHFRRCONFIG").iterator();
            //untransform OCHFRRCONFIG
            if (net.toString().equals(MATH_CHROM_DISP)){
                net = (ConstantI) i.next();
            }
            if (net.toString().equals(DIV_CHROM_DISP)){
                    while( i.hasNext()){
                        if(i.next().toString().equalsIgnoreCase(MATCHED_CD)){
                            net = (ConstantI) i.next();
                    }
                }
            }
            // The config is compared with equals() on the transmit constant, while the mode above
            // is compared by its text, ignoring case.
            boolean configChanged = !net.equals(oldValConfig) ;
            boolean modeIsEnable = mode.toString().equals(ENABLE) ;
            // This is tested on the transmit value after the mapping above, so it matches
            // DIVERSE_CD2 and not the display label.
            boolean configIsDiverse = net.toString().equals(DIVERSE_CD2);
            String link1 = view.getLinkDispPath1TextField().getText();
            String link2 = view.getLinkDispPath2TextField().getText();
            
            //untranslate OCHFRR
            i = stormModel.getDomainForTrasmitValues(currentFac, "OCHFRR").iterator();
            String modeToSend = ((ConstantI) i.next()).getKey();
            if (mode.toString().equals(ENABLE)){
                mode = new Constant (modeToSend, modeToSend);
            }else{
                modeToSend = ((ConstantI) i.next()).getKey();
                mode = new Constant (modeToSend, modeToSend);
            }
            //check which items have been modified and then set the attributes to be sent appropriately
            if (modeChanged && !configChanged && modeIsEnable){
                oData.put("OCHFRRCONFIG", net);
                oData.put("OCHFRR", mode);
                return oData;
            }
            // With the mode unchanged and a diverse config, both path dispersions are sent even if
            // the config itself did not change, so dispersion-only edits reach the node.
            if ( !modeChanged && configIsDiverse){
               oData.put("OCHFRRCONFIG", net);
               oData.put("OCHFRRPATH1DISP", new Constant (link1, link1));
               oData.put("OCHFRRPATH2DISP", new Constant (link2, link2));
               return oData;
            }
            // Enabling the mode together with a new config sends every attribute, including the
            // typed path values.
            if(modeChanged  && modeIsEnable&& configChanged){
               oData.put("OCHFRR", mode);
               oData.put("OCHFRRCONFIG", net);
               oData.put("OCHFRRPATH1DISP", new Constant (link1, link1));
               oData.put("OCHFRRPATH2DISP", new Constant (link2, link2));
               return oData;
            }
            // A change to a non-diverse config sends only the config. The AUTO path text is not
            // sent.
            if(!modeChanged && configChanged && !configIsDiverse){
                oData.put("OCHFRRCONFIG", net);
                return oData;
            }
            // A disabled mode sends only OCHFRR and ignores any config or dispersion edits.
            if (!modeIsEnable){
                oData.put("OCHFRR", mode);
                return oData;
            }

        }
        return oData;
    }
    
    /**
     * stormModel must already be set, because building the view reads its help reference. The
     * shelf selector is taken from the view as element 1 and is needed by start().
     */
    public Component getView(){
        if (view == null){
            view = new StormView(security.isReadOnly(), session);
            shelfCombo = (ShelfSelector) view.getObject(1);
            HelpSystem.setHelpIDForAll(view, stormModel.getHelpReference(),
                    "sm.6500.r920.efp.storm.dialog");
        }
        return view;
    }   
    
    /**
     * active is set first so setBusy shows the activity indicator. startFac records which launched
     * facility this run is for, and setContext compares against it. A full retrieve runs only when
     * the model is not yet populated; otherwise the view is set up straight from the model.
     */
    public void start(){ 
        active = true;
        currentShelf = shelfCombo.getSelectedShelf();
        startFac = launchFac;
        refreshActive = false;       
        addActionListenersToView();
        stormModel.enableEvents(true);
        if (busy){
            Context.showActivity(this, true);
        }
        if (!stormModel.isPopulated()){
            refresh();
        }else{
            readyToStart();
        }
    }
    
    /**
     * Clearing active and startFac stops setBusy from touching the activity indicator and keeps
     * setContext from reloading while stopped. With a null security object, the method returns
     * before model events are switched off.
     */
    public void stop(){
       active = false;
       startFac = null;
       if (security == null) return;
       if (!security.isReadOnly()){  
            view.getApplyButton().removeActionListener(applyButtonListener());
            view.getCopyButtonPath1().removeActionListener(copyButtonPath1Listener());
            view.getCopyButtonPath2().removeActionListener(copyButtonPath2Listener()); 
            view.getRefreshButton().removeActionListener(retrieveButtonListener());
            view.getModeComboBox().removeItemListener(modeComboListener());
            view.getNetworkConfigComboBox().removeItemListener(netConfigComboListener());
            view.getLinkDispPath1TextField().removeKeyListener(path1Listener());
            view.getLinkDispPath2TextField().removeKeyListener(path2Listener());
            view.getHelpButton().removeActionListener(helpButtonListener);

       } 
      stormModel.enableEvents(false);
      Context.showActivity(this, false);
    }
    
    /**
     * Delegates to the model when one has been set.
     */
    public void cleanUp(){
       if(stormModel != null)
          stormModel.cleanUp();
    }

    /**
     * The facility being shown. setContext sets it, and populateFacilityText replaces it with the
     * model's matching instance.
     */
    private FacilityI currentFac;
    /**
     * AID of the facility given in the most recent setContext call. start copies it into startFac.
     */
    private String launchFac = null;
    /**
     * Non-null only between start and stop, which is how setContext tells whether a reload is
     * needed.
     */
    private String startFac = null;
    public void setModel(StormModelI model) {
        stormModel = model;

    }
    public void setEquipmentFacilityModel(EquipmentFacilityModelI eqpFacModel){
        this.eqpFacModel = eqpFacModel;
    }
    public void setEquipment(EquipmentI eqp){
        this.currentEqp = eqp;
    }   
    /**
     * Applies the reply at once, so the view must already exist.
     */
    public void setStormTL1ResponseObject(StormTL1ResponseObject object){
        this.object = object;
        launchStormViewWithTL1Response();
    }
    /**
     * Widgets are filled in this order because selecting a mode or config fires the combo
     * listeners, which reset or clear the path fields. The path values are written last so those
     * resets cannot wipe them. postMode and postNetworkConfiguration ignore the error object, and
     * each of the three dispersion posts shows it separately.
     */
    public void launchStormViewWithTL1Response(){
        postMode(object.getOperation(),object.getRecoveryMode(),
                object.getErrorObject());
        postNetworkConfiguration(object.getOperation(),
                object.getNetworkConfiguration(),
                object.getErrorObject());
        postRetrieveTotalLinkDispersion(object.getOperation(),
                object.getTotalLinkDispersionValue(), 
                object.getErrorObject());
        postPath1Dispersion(object.getOperation(),object.getLinkDispersionPath1(), 
                object.getErrorObject());
        postPath2Dispersion(object.getOperation(),
                 object.getLinkDispersionPath2(), object.getErrorObject());

    }
/**
   * Post mode
   * @param success
   * @param mode
   * @param err
   */
    public void postMode(boolean success, String mode, Object err){
        // Each post* method clears the busy state and enables the view again before anything else,
        // whether or not the operation succeeded.
        setBusy(false);
        setViewEnabled(true);
        JComboBox modeCombo = null;
        // The match is by case-insensitive label. If no item matches, or mode is null, the
        // selection stays as it was and nothing is reported.
        if (success && null != mode){
            modeCombo = view.getModeComboBox();
            ComboBoxModel model = modeCombo.getModel();
            for (int i = 0; i < model.getSize(); i++){
                // Selecting the item fires ModeComboActionListener, so the retrieved mode also
                // decides which other controls are enabled.
                if (mode.equalsIgnoreCase(model.getElementAt(i).toString())){
                    modeCombo.setSelectedItem(model.getElementAt(i));
                }
            }
        }

    }

    /**
     * Post retrieve total link dispersion
     * @param success
     * @param linkDispersion
     * @param err
     */
    public void postRetrieveTotalLinkDispersion(boolean success, String linkDispersion, Object err){
        setBusy(false);
        setViewEnabled(true);
        JTextField totalDispPath = null;
        // A value is shown only on success. Otherwise an error dialog appears only when an error
        // object was supplied.
        if (success && null != linkDispersion){
            totalDispPath = view.getTotalDisTextField();
            totalDispPath.setText(linkDispersion);            
        }
        else if(null!= err){
            displayError(err.toString());
        }
    }

   /**
     * Post network configuration
     * @param success
     * @param confg
     * @param err
     */
    public void postNetworkConfiguration(boolean success, String confg, Object err){
       
        // Node values are mapped to display labels before matching against the combo; a null
        // config selects nothing.
        if(confg!= null){
            if ( confg.equals(MATCHED_CD)){
                confg =   MATH_CHROM_DISP;
            }
            if ( confg.equals(DIVERSE_CD2)){
                confg =  DIV_CHROM_DISP;
            }
         }
        setBusy(false);
        setViewEnabled(true);
        JComboBox netCombo = null;
        // A failed retrieve leaves the combo unchanged here. Reporting the error is left to the
        // dispersion posts.
        if(success){
            netCombo = view.getNetworkConfigComboBox();
            ComboBoxModel model = netCombo.getModel();
            
            for(int i = 0 ; i < model.getSize(); i++){               
                if(confg != null && confg.equalsIgnoreCase(model.getElementAt(i).toString())){
                    netCombo = view.getNetworkConfigComboBox();
                    netCombo.setSelectedItem(model.getElementAt(i));
                }
            }

        }
    }
       
    /**
     * Post path1 dispersion
     * @param success
     * @param path1D
     * @param err
     */
    public void postPath1Dispersion(boolean success, String path1D, Object err){
        setBusy(false);
        setViewEnabled(true);
        NumberField path1TextField= null;
        // Integer.parseInt only tests the text. Numeric text such as "-1200" goes through setText,
        // while word values or numbers outside int range, such as "3000000000", go through
        // setTextAsIs.
        if (success && null != path1D){
            try{
                Integer.parseInt(path1D);
                path1TextField = view.getLinkDispPath1TextField();
                path1TextField.setText(path1D);
            }catch (NumberFormatException e) {
                path1TextField = view.getLinkDispPath1TextField();
                path1TextField.setTextAsIs(path1D);
            }
        }
        else if(null!= err){
            displayError(err.toString());
        }
    }
    
    /**
     * Post path2 dispersion
     * @param success
     * @param path2D
     * @param err
     */
    public void postPath2Dispersion(boolean success, String path2D, Object err){
        setBusy(false);
        setViewEnabled(true);
        NumberField path2TextField = null;
        // Same handling as the path 1 field, applied to the path 2 field.
        if (success && null != path2D){
            try{
                Integer.parseInt(path2D);
                path2TextField = view.getLinkDispPath2TextField();
                path2TextField.setText(path2D);
            }catch (NumberFormatException e) {
                path2TextField = view.getLinkDispPath2TextField();
                path2TextField.setTextAsIs(path2D);
            }            
        }
        else if(null!= err){
            displayError(err.toString());
        }
    }
    
    /**
     * On success, DONE is appended to the edit status and the facility text is synced again. On
     * failure, the error dialog also appends FAIL to that status.
     */
    public void postFacilityEdit(boolean success, Object error){
        setBusy(false);
        setViewEnabled(true);
        if(success){
            showStatusComplete();
            this.setSelectedFacility();
        }else{
            displayError(error.toString());
        }
    }
    
    /**
     * The message is translated only when it does not already contain the AID shown in the
     * facility field. For example, a message that names that AID is displayed unchanged.
     */
    protected void displayError(String message) {
        String curFacility = getSelectedFacility().toString();
        if (message.indexOf(curFacility) == -1){
            message = translator.translateToDisplayMode(message);
        }
        errorDialog = new WarningDialog(
                Context.getFrame(this),
                ERROR_TITLE,
                message,
                new Object[]{ Options.ok },
                Options.ok,
                OptionDialog.ERROR);
        errorDialog.setVisible(true);
        showStatusFailure();
        errorDialog = null;
    }

    /**
     * Does nothing unless a status message is pending. It then appends FAIL once and clears the
     * message.
     */
    protected void showStatusFailure(){

        if (lastStatusMessage.length() > 0){
            Context.showStatus(this,
                    (new StringBuffer(lastStatusMessage)).append(FAIL).toString());
            lastStatusMessage = "";
        }
    }

    /**
     * Reads the AID from the facility text field, not from currentFac.
     */
    private String getSelectedFacility(){
        return view.getFacilityTextField().getText();
    }

     /**
      * Read-only views are never enabled or disabled here, so they keep the state StormView
      * created them with.
      */
     private void setViewEnabled(boolean enable){
        if (!security.isReadOnly()){
            view.setEnabled(enable);
        }
    }
    
    public void postStormRefresh(boolean success, Object err){
        
    }
   
    
     /**
      * Drops the "Storm" launch entry and clears the help ids set by getView.
      */
     public void disconnect(){

        if (null != LaunchStatushMap) {
            LaunchStatushMap.remove("Storm");

        }
        HelpSystem.setHelpIDForAll(view, stormModel.getHelpReference(),null);
     }

    public String getTitle(){
      return null;
    }
    
    /**
     * Get the card type for the card of the current facility.
     * This is used to choose the dispersion range of the path fields.
     * @return key-value of the card type
     */
    public String getCurrentEquipment() {
        eqpModel = stormModel.getEquipmentModel();
        currentEqp = eqpModel.findEquipment(currentFac.getId());
        return currentEqp.getType().getKey().toString();
    }
   
    /**
     * Integer.MAX_VALUE is only a starting value. The shelf selector changes only when a facility
     * is set. After the view and facility text are set up, the total dispersion is requested and
     * startFac is updated to this facility.
     */
    private void readyToStart(){
        int shelfNumber = Integer.MAX_VALUE;
        if ( currentFac != null ) {
            shelfNumber = currentFac.getId().getShelfId();
            shelfCombo.setShelf(shelfNumber);
            currentShelf = shelfCombo.getSelectedShelf();
        }
        setUpView();        
        setSelectedFacility();
        handleStormModeChange();
        startFac = currentFac.getAID().toString();
    }
    
    /**
     * Rebuilds both combos from the display domains. Adding items to a combo that listeners are
     * attached to fires them, so the controls follow the first value until a reply posts the real
     * ones.
     */
    private void setUpView(){
        if (currentFac != null){
            Iterator i = null;
            JComboBox modeCombo = view.getModeComboBox();
            modeCombo.removeAllItems();            
            i = stormModel.getDomainForFormatDisplay(currentFac, "OCHFRR").iterator();
            while (i.hasNext()) {
                modeCombo.addItem((ConstantI) i.next());
            }   
            JComboBox netConfigCombo = view.getNetworkConfigComboBox();
            netConfigCombo.removeAllItems();
            i = stormModel.getDomainForFormatDisplay(currentFac, "OCHFRRCONFIG").iterator();
            while (i.hasNext()) {
                netConfigCombo.addItem((ConstantI) i.next());
            }               
        }     
    }
    
    /**
     * Ensure that the facility is set to the proper value.
     */
    public void setSelectedFacility() {
        populateFacilityText(currentShelf);
    }
    
    /**
     * Populate the facility text field with the current facility of the given shelf.
     * @param newShelf
     *            - Shelf of type MemberShelf
     */
    public void populateFacilityText(MemberShelf newShelf) {

        TreeSet<VikingFacility> orderedSet = new TreeSet<VikingFacility>(new SlotComparator());
        
        orderedSet.addAll(stormModel.getFacilities(newShelf));  
        JTextField facText = view.getFacilityTextField();
        
        Iterator<VikingFacility> i = orderedSet.iterator();
        while (i.hasNext()) {
            VikingFacility fac = i.next();
            if (fac.getAID().equalsIgnoreCase(currentFac.toString())) {
                currentFac = fac;
                facText.setEditable(true);
                facText.setText(fac.getAID()); 
                facText.setEditable(false);
            }
        }
    }
    
    /**
     * True between start and stop. setBusy uses it to decide whether to show the activity
     * indicator.
     */
    private boolean active = false;
    

    /**
     * Sets the busy flag to indicate that some work is being done
     * 
     * This sets the activity flag on the application's frame.
     * @param newBusy
     *            - state of flag
     */
    private void setBusy(boolean newBusy) {
        if (active) {
            Context.showActivity(this, newBusy);
        }
        busy = newBusy;
    }
    
    /**
     * Displays a status message on the shell's status bar area
     * @param sMessage
     *            - message to display
     */
    protected void showStatus(String sMessage) {
        lastStatusMessage = sMessage;
        Context.showStatus(this, sMessage);
    }
    
    /**
     * This overload reports with RETRIEVE_STORM and calls the model without a refresh flag. The
     * other overload uses RETRIEVE_TOTAL_DISP and passes the flag through.
     */
    private void handleStormModeChange(){
           handleRetrieveLinkDispersion();
    }
  
    private void handleStormModeChange(boolean refresh){
        handleRetrieveLinkDispersion(refresh);
    }
    
    /**
     * Appends DONE only when a status message is pending, then clears it.
     */
    protected void showStatusComplete(){  
         if (lastStatusMessage.length() > 0){
             Context.showStatus(this,
                     (new StringBuffer(lastStatusMessage)).append(DONE).toString());
             lastStatusMessage = "";
         }
     }
 
    /**
     * DONE is shown as soon as the request call returns. Busy stays true until a post* method
     * clears it.
     */
    private void handleRetrieveLinkDispersion(){  
       if (currentFac != null){
           // Operation is being processed.
           setBusy(true);
           showStatus(RETRIEVE_STORM + "" + currentFac.toString() + "...");
           stormModel.retrieveAcutalTotalLinkDispersion(currentFac.getRate().getKey(),
                   currentFac.getAID());           
           showStatusComplete();
       }
    } 
    
    private void handleRetrieveLinkDispersion(boolean refresh){  
       if (currentFac != null){  
           // Operation is being processed.
           setBusy(true);
           showStatus(RETRIEVE_TOTAL_DISP+ " " + currentFac.toString() + "...");
           stormModel.retrieveAcutalTotalLinkDispersion(currentFac.getRate().getKey(),
                   currentFac.getAID(), refresh);           
           showStatusComplete();
       }
    } 
    /** Sets the Facility to be used when this slot is launched.
     * @param contextData Object that should be a FacilityI instance.
     */
    public void setContext(Object contextData) {
        if (contextData instanceof FacilityI) {
            currentFac = (FacilityI)contextData;
            launchFac = currentFac.getAID().toString();
            if (
                    startFac != null &&
                    !startFac.equals(currentFac.getAID().toString())) {
                readyToStart();
            }
        }
    }
    
    /**
     * Requests the whole facility from the model. Busy is cleared as soon as the call returns, but
     * the view stays disabled until a post* method enables it again.
     */
    public void refresh(){
           setBusy(true);
           setViewEnabled(false);
           refreshActive = true;
           if (currentFac != null) {                  
               showStatus(RETRIEVE_STORM + currentFac.toString() + "...");
               }
           stormModel.retrieveFacility(currentFac.getRate().getKey().toString(),currentFac.getAID().toString());   
           setBusy(false);
    }
    
    
    /**
     * Replaces the default empty map. closeApp and disconnect then act on the caller's map.
     */
    public void setLaunchStatusMap(
            Map<String, DefaultFacilityController.LaunchStatus> LaunchStatushMap) {
        this.LaunchStatushMap = LaunchStatushMap;

    }
    
    /**
     * Clears the launch facility recorded under "Storm" before stopping, so the next launch is not
     * tied to this facility.
     */
    public void closeApp() {
        if (null != LaunchStatushMap) {
            DefaultFacilityController.LaunchStatus launchStatus = LaunchStatushMap
                    .get("Storm");
            if (null != launchStatus) {

                launchStatus.setLaunchFacility(null);
            }

        }

        this.stop();
    }
}
