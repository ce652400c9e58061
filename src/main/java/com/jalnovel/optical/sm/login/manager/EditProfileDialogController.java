/*
 * Drives the dialog that edits an existing login profile: it builds the view on first use, wires
 * the Cancel, Apply, Help, window and name-field listeners, and commits edits through the profile
 * manager controller. Apply runs doLogin, which runs the inherited login step and then
 * editProfile. editProfile rejects a changed name that is already in the model or equals "New
 * Profile". Profiles flagged SiteManagerView keep their stored properties and change only name and
 * timeout, asking for confirmation when the profile is loaded in the navigator. Other profiles
 * merge the current login data over the old properties. oldProfile and newProfile carry the edit
 * across these steps, and dispose unhooks the listeners.
 */
package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.sm.desktop.ServiceListener;
import com.jalnovel.optical.sm.login.CommonLoginDialogController;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.login.LoginResource;
import com.jalnovel.tnui.login.PropertyList;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.MissingResourceException;

import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

class EditProfileDialogController
    extends CommonLoginDialogController
{
    
    /**
     * Owner of the profile model and the source of the parent frame; dispose sets it to null.
     */
    private ProfileManagerViewController myProfileMgrCtrl;
    
    private EditProfileDialog editProfileDialog;
    
    private ActionListener applyBtnListener;
    
    /**
     * Watches the profile-name field's document so that the OK and Apply buttons follow every edit
     * of the name.
     */
    private DocumentListener profileTFListener;
    
    //keep track of the edited profile; it is needed when an edit is committed
    private LoginProfile oldProfile;
    /**
     * Result of the latest edit, set by editProfile or completeEdit; EditServiceListener reads it
     * when it reloads the product after a disconnect.
     */
    private LoginProfile newProfile;
    
    /**
     * Handed to the navigation services' disconnect when a loaded site-manager profile gets a new
     * timeout; its complete callback loads a product for newProfile.
     */
    private class EditServiceListener
        implements ServiceListener
    {
        private final ProfileManagerViewController aController;

        /**
         * Creates a new service listener.
         * @param controller Controller the ProfileController.
         */    
        private EditServiceListener(final ProfileManagerViewController controller)
        {
            aController = controller;
        }

        public void complete()
        {
            // The reload is done only on the event dispatch thread; from any other thread complete
            // reposts itself with invokeLater, and that second call takes this branch.
            if (SwingUtilities.isEventDispatchThread())
            {
                // A runtime failure is printed and swallowed, so the disconnect callback returns
                // normally and the product is simply not loaded.
                try
                {
                    //Need to load a new product with the new timeout.
                    aController.createProfileProductAndLoad(newProfile);
                }
                catch(RuntimeException e)
                {
                    //Error getting product - did not load.
                    e.printStackTrace();
                }
                
            }
            else
            {
                SwingUtilities.invokeLater(
                    new Runnable()
                    {
                        public void run()
                        {
                            // The qualified this calls the listener's own complete, not a method
                            // of the anonymous Runnable.
                            EditServiceListener.this.complete();
                        }
                    }
                );
            }
            
        }
    }
    

    /**
     * The panel is chosen from the SiteManagerView property: getProperty returns "" when the key
     * is missing, and parseBoolean("") is false, so such a profile gets the terminal connection
     * panel.
     */
    EditProfileDialogController(ProfileManagerViewController aProfileMgrCtrl, LoginProfile lp)
    {
        myProfileMgrCtrl = aProfileMgrCtrl;
        oldProfile = lp;
        
        if ( Boolean.parseBoolean(oldProfile.getProperty("SiteManagerView")) ) {
            
            panelControllers.add(new SMProfileConnInfoPanelController(false, this));
            
        } else {
            
            panelControllers.add(new TerminalProfileConnInfoPanelController(false, this));
            
        }
    }
    
    /**
     * The dialog is built once and then reused until dispose sets the field back to null, so the
     * listeners are attached only once.
     */
    public EditProfileDialog getView()
    {
        if (editProfileDialog == null)
        {
            editProfileDialog = new EditProfileDialog(getParentFrame(), getLoginPanels()[0]);
            // Closing with the window button does nothing by itself, so closing goes only through
            // the window listener from getWindowListener.
            editProfileDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            editProfileDialog.addWindowListener(getWindowListener());
            editProfileDialog.getButtonsPanel().getOkBtn().addActionListener(getLoginBtnListener());
            editProfileDialog.getButtonsPanel().getCancelBtn().addActionListener(getCancelBtnListener());
            editProfileDialog.getButtonsPanel().getApplyBtn().addActionListener(getApplyBtnListener());
            if(HelpSystem.isSupported())
            {
                editProfileDialog.getButtonsPanel().getHelpBtn().addActionListener(getHelpBtnListener());
                // Help ids are set only when help is supported; dispose clears them only when a
                // help listener was created.
                HelpSystem.setHelpIDForAll(editProfileDialog, getHelpTag());
            }
            
            editProfileDialog.getProfileNamePanel().getProfileTF().getDocument().addDocumentListener(getProfileTFListener());
            // Cancel is the default button, so pressing Enter in the dialog cancels rather than
            // commits.
            editProfileDialog.getRootPane().setDefaultButton(editProfileDialog.getButtonsPanel().getCancelBtn());
            editProfileDialog.fixDialogSize();
        }
        return editProfileDialog;
    }

    /**
     * On a successful doLogin, Apply clears currentLoginData under this controller's monitor,
     * promotes newProfile to oldProfile and reloads the fields from it. The dialog then shows the
     * committed state, and the next edit is compared against it.
     */
    private ActionListener getApplyBtnListener()
    {
        if (applyBtnListener == null)
        {
            applyBtnListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    boolean success = false;
                    try 
                    {
                        // A runtime exception is printed and leaves success false, so nothing is
                        // promoted.
                        success = doLogin();
                    }
                    catch(RuntimeException ex)
                    {
                        ex.printStackTrace();
                    }
                    finally
                    {
                        if (success)
                        {
                            synchronized(EditProfileDialogController.this)
                            {
                                currentLoginData = null;
                            }
                            
                            // When a site-manager profile had no change, newProfile is oldProfile
                            // itself, so this promotion changes nothing.
                            oldProfile = newProfile;
                            updateHistoricalData();
                        }
                    
                    
                        // Busy is cleared again here only while the dialog is still showing.
                        if (isViewVisible())
                            getView().setBusy(false);
                    }
                }
            };
        }
        return applyBtnListener;
    }

    /**
     * Marks the dialog busy, runs the inherited login step, and calls editProfile only when that
     * step succeeded, because of the short-circuit &&. It uses the editProfileDialog field
     * directly, so the view must already have been built.
     */
    protected boolean doLogin()
    {
        editProfileDialog.setBusy(true);
        boolean success = super.doLogin();        
        success = success && editProfile();
        getView().setBusy(false);
        return success;
    }
    
    /**
     * All three document callbacks do the same thing: any insert, remove or attribute change
     * re-evaluates the buttons through setButtonsOnChange.
     */
    private DocumentListener getProfileTFListener()
    {
        if(profileTFListener == null)
        {
            profileTFListener = new DocumentListener()
                {

                    public void changedUpdate(DocumentEvent event)
                    {
                        setButtonsOnChange();
                    }

                    public void insertUpdate(DocumentEvent event)
                    {
                        setButtonsOnChange();
                    }

                    public void removeUpdate(DocumentEvent event)
                    {
                        setButtonsOnChange();
                    }
                    
                };
        }
        return profileTFListener;
    }
    
    /**
     * Validates the entered name, then commits in one of two ways depending on SiteManagerView. It
     * returns false when the change is rejected or not confirmed. Example: renaming "A" to "B"
     * while the model already holds "B" shows the error and returns false.
     */
    private boolean editProfile()
    {
        String profileName = getProfileNameFromView();
        
        // Name checks run only when the name differs, so keeping a profile's own name never
        // collides with its own model entry.
        if( !profileName.equals(oldProfile.getProfileName()) ) {
            
            // check if profile name is already used in the model
            if( myProfileMgrCtrl.getProfileModel().containsKey(profileName) )
            {
                ProfileUtils.displayError(editProfileDialog, 
                        LoginResource.bundle.getStringSafely("SavingProfileError.title"),
                        LoginResource.bundle.getStringSafely("SavingProfileError.message"));
                
                return false;
            }
            
            // check if it is a reserved name
            if( "New Profile".equals(profileName) )
            {
                ProfileUtils.displayError(editProfileDialog,
                        LoginResource.bundle.getStringSafely("SavingProfileError.title"),
                        LoginResource.bundle.getStringSafely("ReservedProfileError.message"));
                
                return false;
            }

        }
        
        // The timeout comes from the entered login data and is compared with equals against the
        // stored value. A stored value that is missing reads as "", and a null timeOut always
        // compares as a change.
        String timeOut = currentLoginData.getStringProperty("Timeout");
        
        if (Boolean.parseBoolean(oldProfile.getProperty("SiteManagerView"))) {
            
            //No name/timeout changes, then return true immediately.
            if ((oldProfile.getProfileName().equals(profileName)) &&
                    (oldProfile.getProperty("Timeout").equals(timeOut))) {
                
                // Nothing changed, so the same object serves as the new profile and the model is
                // left untouched.
                newProfile = oldProfile;
                
                return true;
            }
            
            boolean profileNameEdit = false;
            boolean profileTimeoutEdit = false;
            
            String message = "";
            
            // Only a profile loaded in the navigator triggers the warning. Otherwise the edit is
            // committed with both flags false, so the product id is not renamed and no disconnect
            // happens.
            if ( ProfileUtils.isProfileLoadedInNavigator(oldProfile.getProfileName()) ) {
            
               
                //Check for name change.
                if (! oldProfile.getProfileName().equals(profileName)) {
                    message = LoginResource.bundle.getStringSafely("ProfileNameEdit.message");
                    profileNameEdit = true;
                }

                if (! oldProfile.getProperty("Timeout").equals(timeOut)) {
                    try {
                        // The product id fills the format's first argument; if the key is missing,
                        // a plain English sentence with the id is used instead.
                        MessageFormat format = LoginResource.bundle.getFormat("NavigatorContainsProfile.message");
                        Object[] args = {ProfileProduct.getProfileProduct().getId()};
                        
                        message += format.format(args);
                    }
                    catch(MissingResourceException e) {
                        e.printStackTrace();
                        message += "Navigator contains profile " + ProfileProduct.getProfileProduct().getId();                        
                    }
                    message += "\n\n" + LoginResource.bundle.getStringSafely("ProfileUnload.message") + "\n" + LoginResource.bundle.getStringSafely("ProfileTimeoutEdit.message");
                    profileTimeoutEdit = true;
                }
                
                // The confirmation question is appended whatever else the message holds, even when
                // only the name changed.
                message += "\n" + LoginResource.bundle.getStringSafely("ProfileEdit.confirm");
                
                // Only an explicit Yes commits. Any other selected option returns false, so Apply
                // promotes nothing.
                WarningDialog oDlg = new WarningDialog(Context.getFrame(this.myProfileMgrCtrl.myPMCtrl),
                        LoginResource.bundle.getStringSafely("EditProfileWarning.title"), message, 
                        Options.YES_NO, Options.no, OptionDialog.WARNING);
                
                oDlg.setVisible(true);
                
                if (oDlg.getSelectedOption() == Options.yes) {
                    completeEdit(profileName, timeOut, profileNameEdit, profileTimeoutEdit);
                    return true;
                } else {
                    return false;
                }
            }             
            
            completeEdit(profileName, timeOut, profileNameEdit, profileTimeoutEdit);

            return true;
            
        } else {

            // Non-site-manager profiles start from the stored properties, and the entered login
            // data is copied over them second.
            PropertyList newProperties = new PropertyList();

            oldProfile.getAllProperties().copyInto(newProperties);
            currentLoginData.copyInto(newProperties);
            
            // getLoginProfile yields null if the name is empty or the merged list lacks
            // SiteManagerView or ConnectionType.
            newProfile = LoginProfile.getLoginProfile(profileName, newProperties, oldProfile.getNodes());

            // oldProfile is not advanced here; the Apply listener does that after success.
            this.myProfileMgrCtrl.editProfileModel(oldProfile, newProfile);
        }
        
        return true;
    }
    
    /**
     * Each listener is removed from its widget only if it was created, then set to null so a
     * getter would build a fresh one. Afterwards the dialog, the manager controller and oldProfile
     * are all cleared.
     */
    public void dispose()
    {
        if(editProfileDialog != null)
        {
            if(loginBtnListener != null)
                editProfileDialog.getButtonsPanel().getOkBtn().removeActionListener(loginBtnListener);
            loginBtnListener = null;
            if(cancelBtnListener != null)
                editProfileDialog.getButtonsPanel().getCancelBtn().removeActionListener(cancelBtnListener);
            cancelBtnListener = null;
            if(applyBtnListener != null)
                editProfileDialog.getButtonsPanel().getApplyBtn().removeActionListener(applyBtnListener);
            applyBtnListener = null;
            if(helpBtnListener != null)
            {
                editProfileDialog.getButtonsPanel().getHelpBtn().removeActionListener(helpBtnListener);
                HelpSystem.setHelpIDForAll(editProfileDialog, null);
            }
            helpBtnListener = null;

            if(dialogWindowListener != null)
                editProfileDialog.removeWindowListener(dialogWindowListener);
            dialogWindowListener = null;
            if(profileTFListener != null)
                editProfileDialog.getProfileNamePanel().getProfileTF().getDocument().removeDocumentListener(profileTFListener);
            profileTFListener = null;
            editProfileDialog.dispose();
        }
        
        myProfileMgrCtrl = null;
        
        editProfileDialog = null;
        
        oldProfile = null;
        
    }

    /**
     * Copies only the stored properties and replaces Timeout, so other entered login data is not
     * kept for site-manager profiles. Example: the timeout is changed to "30" on a loaded profile.
     * The model gets the new profile, oldProfile advances, and the navigator is disconnected. The
     * product reloads when that disconnect completes.
     */
    private void completeEdit(final String profileName, final String timeOut, final boolean profileNameEditInNavigator, final boolean profileTimeoutEditInNavigator) {
        
        //Save the Login Profile in the model.
        PropertyList newProperties = new PropertyList();
        oldProfile.getAllProperties().copyInto(newProperties);
        newProperties.setProperty("Timeout", timeOut);
        newProfile = LoginProfile.getLoginProfile(profileName, newProperties, oldProfile.getNodes());

        this.myProfileMgrCtrl.editProfileModel(oldProfile, newProfile);
        // oldProfile advances at once, so the reload and any later comparison see the new name and
        // timeout.
        oldProfile = newProfile; //After edit commit!
        
        if ( profileNameEditInNavigator ) {
            // Keeps the loaded product's id equal to the renamed profile.
            ProfileProduct.getProfileProduct().setID( profileName );            
        }               

        if ( profileTimeoutEditInNavigator ) {
            //disconnect and re-load!
            ServiceListener listener = new EditServiceListener(this.myProfileMgrCtrl);
            // The reload is not done here; it happens in the listener's complete callback once the
            // disconnect finishes.
            Context.getNavigationServicesI().disconnect(listener);            
        }
        
    }
    
    
    protected Frame getParentFrame()
    {
        return Context.getFrame(this.myProfileMgrCtrl.myPMCtrl);
    }
    
    protected String getHelpTag()
    {
        return "tnui.express.r1.editloginprofile.dialog";
    }
 
    /**
     * An empty name always disables OK and Apply; a non-empty one defers to the inherited rules.
     */
    protected void setButtonsOnChangeAlways(){
       
        String name = getProfileNameFromView();
        
        if(name!= null && name.length()>0)
            super.setButtonsOnChangeAlways();
        else
            setButtonState(false);

     }
    
    /**
     * Reads the whole field text through its document and returns "" when the read fails. Calling
     * it builds the view if it does not yet exist.
     */
    private String getProfileNameFromView()
    {
        String name = "";
        try
        {
             
            Document doc = getView().getProfileNamePanel().getProfileTF().getDocument();
            
            
            name = doc.getText(0, doc.getLength());
        }
        catch(BadLocationException e) {}
        
        return name;
    }
    
    /**
     * Touches only OK and Apply, does nothing before the view exists, and logs a runtime failure
     * instead of throwing it.
     */
    protected void setButtonState(boolean state)
    {
        try
        {
            if(editProfileDialog !=null )
            {
                editProfileDialog.getButtonsPanel().getOkBtn().setEnabled(state);
                editProfileDialog.getButtonsPanel().getApplyBtn().setEnabled(state);
            }
        }
        catch(RuntimeException e)
        {
            Context.logError("EditProfileDialogController could not set Button State", e);
        }
    }
    
    protected String getProfileConnType() {
        return oldProfile.getProperty("ConnectionType");
    }
    
    /**
     * Takes the type of the first node in the copied collection and returns null when the profile
     * has no nodes.
     */
    protected String getProfileNEType()
    {
        if (oldProfile.getNodes().size() > 0) {
            return ((Node) oldProfile.getNodes().toArray()[0]).getNETypeKey();
        }
        
        return null;
    }

    /**
     * Returns false before the view is built, without creating it.
     */
    protected boolean isViewVisible()
    {
        return editProfileDialog != null && editProfileDialog.isVisible();
    }

    /**
     * Restores the dialog back to its original data.
     */  
    public void updateHistoricalData()
    {
        // Setting the name text fires the document listener first. setButtonsOnChangeAlways then
        // runs last, so the buttons end up matching the restored name and data.
        super.updateHistoricalData();
        
        getView().getProfileNamePanel().getProfileTF().setText(oldProfile.getProfileName());

        setLoginData(oldProfile.getAllProperties());
        
        setButtonsOnChangeAlways();
    }

}
