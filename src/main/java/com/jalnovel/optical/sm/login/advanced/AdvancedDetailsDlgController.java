/*
 * Abstract base for the "Advanced" details dialogs: it lazily builds the content panel, the
 * dialog, a serial-details controller and a button-panel controller, and wires OK, Cancel, Help
 * and window closing to them. OK copies the view into the login data through a subclass hook, then
 * hides and disposes; Cancel and the close box dispose without copying. Subclasses supply the
 * view, the mapping between login data and widgets, defaults and the help tag. connPanelCtrl must
 * be set before the dialog is built, because the parent window and current login data both come
 * from it.
 */
package com.jalnovel.optical.sm.login.advanced;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.sm.login.ConnectionTypeControllerI;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.login.LoginResource;
import com.jalnovel.tnui.login.PropertyList;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;

import javax.swing.JDialog;

abstract class AdvancedDetailsDlgController implements LoginResource{

    /**
     * Source of the parent window for the dialog and of the login data that
     * getAdvancedSettingValue reads.
     */
    protected ConnectionTypeControllerI connPanelCtrl;
    protected AdvancedDetailsDlg advancedDetailsDialog = null;
    protected AdvancedDetailsDlgPanel advancedDetailsPanel = null;
    protected SerialDetailsPanelController serialDetailsPanelCtrl = null;
    protected DetailsDialogButtonPanelController detailsDlgBtnCtrl = null;
    private ActionListener okBtnListener = null;
    private ActionListener cancelBtnListener = null;
    private ActionListener helpBtnListener = null;
    private WindowAdapter dialogWindowListener = null;

    protected abstract AdvancedDetailsDlg getView();
    protected abstract void populateAdvancedSettingsLoginDataFromView();
    protected abstract PropertyList getAdvancedSettingsLoginDataDefaults();
    protected abstract void populateAdvancedSettingsLoginDataFromLoginData(PropertyList loginData);
    protected abstract Collection<String> getLoginDataKeys();


    /**
     * Each listener is cached so that the instance added in addButtonListeners is the same one
     * removeButtonListeners removes; a fresh instance would not match and would stay attached.
     */
    protected ActionListener getCancelBtnListener() {
        if(cancelBtnListener==null){
            cancelBtnListener = new java.awt.event.ActionListener() { 
                public void actionPerformed(java.awt.event.ActionEvent e) {    
                    handleCancelButton();
                }
            };  
        }
        return cancelBtnListener;
    }

    protected ActionListener getHelpBtnListener() {
        if(helpBtnListener==null){
            helpBtnListener = new java.awt.event.ActionListener() { 
                public void actionPerformed(java.awt.event.ActionEvent e) {    
                    handleHelpButton();
                }
            };  
        }
        return helpBtnListener;
    }

    protected ActionListener getOKBtnListener() {
        if(okBtnListener==null){
            okBtnListener = new java.awt.event.ActionListener() { 
                public void actionPerformed(java.awt.event.ActionEvent e) {    
                    handleOKButton();
                }
            };  
        }
        return okBtnListener;
    }
   
    /**
     * Performs all clean up tasks
     */
    protected void dispose(){
        // Listeners are detached before the dialog and sub-controllers are disposed, and every
        // field is then nulled so the next getter call rebuilds a fresh dialog.
        removeButtonListeners();
        removeWindowListeners();
        
        if (advancedDetailsDialog != null)
            HelpSystem.setHelpID(advancedDetailsDialog,null);
        
        if (serialDetailsPanelCtrl!=null){
            serialDetailsPanelCtrl.dispose();
        }
        if (detailsDlgBtnCtrl!=null){
            detailsDlgBtnCtrl.dispose();
        }
        if (advancedDetailsDialog!=null){
            advancedDetailsDialog.dispose();
        }
        advancedDetailsDialog = null;
        advancedDetailsPanel = null;
        serialDetailsPanelCtrl = null;
        detailsDlgBtnCtrl = null;
    }

    /**
     * return the main view of this component
     * @return the view
     */
    protected AdvancedDetailsDlgPanel getAdvancedDetailsPanel() {
        if(this.advancedDetailsPanel==null){
            this.advancedDetailsPanel = new AdvancedDetailsDlgPanel();
        }
        return advancedDetailsPanel;
    }

    /**
     * The dialog is built only on the first call; later calls return the cached dialog and ignore
     * p and title.
     */
    protected AdvancedDetailsDlg getAdvancedDetailsDlg(AdvancedDetailsDlgPanel p, String title) {
        if(advancedDetailsDialog==null){
            // The owner is the dialog that contains the connection panel's view, so the modal
            // dialog stays above the login dialog.
            Dialog parent = WidgetUtilities.getDialog(connPanelCtrl.getView().getPanel());
            advancedDetailsDialog = new AdvancedDetailsDlg(parent, p, title);
            HelpSystem.setHelpIDForAll(advancedDetailsDialog, getHelpTag());
            addWindowListeners();
        }
        return advancedDetailsDialog;
    }
    
    protected SerialDetailsPanelController getSerialDetailsPanelCtrl() {
        if(serialDetailsPanelCtrl==null){
            serialDetailsPanelCtrl = new SerialDetailsPanelController(this);
        }
        return serialDetailsPanelCtrl;
    }
    protected DetailsDialogButtonPanelController getDetailsBtnPanelCtrl() {
        if(detailsDlgBtnCtrl==null){
            // Button listeners are attached only when this controller is first created, which
            // keeps them from being added twice.
            detailsDlgBtnCtrl = new DetailsDialogButtonPanelController();
            addButtonListeners();
        }
        return detailsDlgBtnCtrl;
    }
    
    private void removeButtonListeners(){
        if(detailsDlgBtnCtrl!=null){
            if(okBtnListener!=null){
                detailsDlgBtnCtrl.getOKButton().removeActionListener(okBtnListener);
                okBtnListener = null;
            }else
                System.err.println("AdvancedDetailsDlgController.removeButtonListeners() : couldn't remove OK button listener");
            if(cancelBtnListener!=null){
                detailsDlgBtnCtrl.getCancelButton().removeActionListener(cancelBtnListener);
                cancelBtnListener = null;
            }else
                System.err.println("AdvancedDetailsDlgController.removeButtonListeners() : couldn't remove Cancel button listener");
            // The Help button may be absent, yet the cached listener is still cleared so a rebuilt
            // button panel gets a new one.
            if (helpBtnListener != null) {
                if (detailsDlgBtnCtrl.getHelpButton() != null)
                    detailsDlgBtnCtrl.getHelpButton().removeActionListener(helpBtnListener);
                helpBtnListener = null;

            }
        }
    }
    private void removeWindowListeners(){
        if(advancedDetailsDialog!=null){
            if(dialogWindowListener!=null){
                advancedDetailsDialog.removeWindowListener(dialogWindowListener);
                dialogWindowListener = null;
            }else
                System.err.println("AdvancedDetailsDlgController.removeWindowListeners() : couldn't remove window listener");
        }
    }
    private void addWindowListeners(){
        if(advancedDetailsDialog!=null){
            // Closing from the title bar does nothing by default, so the window listener's dispose
            // is the only close path.
            advancedDetailsDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            advancedDetailsDialog.addWindowListener(getWindowListener());
        }else
            System.err.println("AdvancedDetailsDlgController.addWindowListeners() : couldn't add window listener");
    }
    private void addButtonListeners(){
        if(detailsDlgBtnCtrl!=null){
            detailsDlgBtnCtrl.getOKButton().addActionListener(getOKBtnListener());
            detailsDlgBtnCtrl.getCancelButton().addActionListener(getCancelBtnListener());
            if (detailsDlgBtnCtrl.getHelpButton() != null)
                detailsDlgBtnCtrl.getHelpButton().addActionListener(getHelpBtnListener());
        }else
            System.err.println("AdvancedDetailsDlgController.addButtonListeners() : couldn't add button listeners");
    }
    private WindowAdapter getWindowListener(){
        if(dialogWindowListener==null){
            dialogWindowListener = new WindowAdapter() { 
                // Closing the window discards edits, the same as Cancel.
                public void windowClosing(WindowEvent we){
                    dispose();
                }
            };
        }
        return dialogWindowListener;
    }
    
    private void handleOKButton(){
        // The view is read before hiding and disposing, because dispose nulls the panel references
        // the subclass reads from.
        populateAdvancedSettingsLoginDataFromView();
        getView().setVisible(false);
        dispose();
    }
    
    protected abstract void handleHelpButton() ;
   
    private void handleCancelButton(){
        getView().setVisible(false);
        dispose();
    }
    
    protected abstract PropertyList getAdvancedSettingsLoginData();
    
    /**
     * gets a value from current login data using the provided key
     * @param key
     * @return the value corresponding to the provided key
     */
    String getAdvancedSettingValue(String key){
        // Each call reads from the connection panel's current login data, so it reflects values
        // committed by earlier OK presses.
        return connPanelCtrl.getLoginData().getStringProperty(key);
    }

    protected abstract String getHelpTag();
}
