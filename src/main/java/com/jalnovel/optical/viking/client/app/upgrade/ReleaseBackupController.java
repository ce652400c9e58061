/*
 * Shows a "Load Upgrade" dialog in which the user picks a release backup option, and maps that
 * choice to a short code. createUI builds the panel and combo box, creates the GenericEditDialog,
 * hides button 3, sets the help ID, registers listeners and shows the dialog as its last step. The
 * dialog's buttons are addressed by index: 1 closes the dialog, 2 cancels it, and 4 opens help.
 * cancelClicked records a cancel, and getSelectedReleaseBackup reads the combo box, which createUI
 * must have created.
 */
package com.jalnovel.optical.viking.client.app.upgrade;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ReleaseBackupController extends JPanel implements ApplicationI{

	
    
    private JComboBox releaseBackupCombo;
    private GenericEditDialog provDialog;
    private DialogListener dialogButtonListener = null;
    private ActionListener comboActionListener = null;
    private Viking ne;
    /**
     * Set to true by button 2 or by any event source other than buttons 1 and 4, and never reset
     * within this class.
     */
    boolean cancelClicked = false;
    
    /** Creates a new instance of ReleaseBackupController */
    public ReleaseBackupController(Viking ne) {        
        this.ne = ne;
        
    }

    /**
     * All setup, including listener registration and enabling button 1, happens before setVisible,
     * which is the final call.
     */
    public void createUI(){
        JPanel jp = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
        JLabel label = new JLabel("Release Backup:");
        releaseBackupCombo = new JComboBox();
	releaseBackupCombo.setPreferredSize(new Dimension(200,30));
        jp.add(label);
        jp.add(releaseBackupCombo);
        releaseBackupCombo.addItem("Best Effort");
        releaseBackupCombo.addItem("Required");
        releaseBackupCombo.addItem("None");
        
        dialogButtonListener = new DialogListener();
        
        provDialog = new
            GenericEditDialog(Context.getFrame(this),
                              "Load Upgrade", true,
                              jp);

	((JButton)provDialog.getObject(3)).setVisible(false);
        setHelpId();
        provDialog.pack();
        
        registerListeners();
	enableOKButton(true);
        provDialog.setVisible(true);
    }

    /**
     * Button index 1 is the one that closes the dialog in DialogListener.
     */
    private void enableOKButton(boolean enable){
         ((JButton)provDialog.getObject(1)).setEnabled(enable);
    }
    public void disconnect() {
        disposeDialog();
    }
    
    public String getTitle() {
        return "Load Upgrade";
    }
    
    private void setHelpId(){
        HelpSystem.setHelpIDForAll(provDialog,
                                   "tnui.express.r1.upgrademanagement.releasebackup.window");
    }
    
    private void registerListeners(){
        ((JButton) provDialog.getObject(4)).addActionListener(dialogButtonListener);
        ((JButton) provDialog.getObject(1)).addActionListener(dialogButtonListener);
        ((JButton) provDialog.getObject(2)).addActionListener(dialogButtonListener);
        releaseBackupCombo.addActionListener(getReleaseComboActionListener());
    }
    
    /**
     * "Best Effort" maps to "BESTEFF", "Required" to "REQD", and any other item, including "None",
     * to "NONE". It needs createUI to have run so that releaseBackupCombo exists.
     */
    public String getSelectedReleaseBackup(){
        Object releaseBackupCurrSelection = releaseBackupCombo.getSelectedItem();
        String releaseBackup = releaseBackupCurrSelection.toString();
        if("Best Effort".equals(releaseBackup))
            return "BESTEFF";
        else if("Required".equals(releaseBackup))
            return "REQD";
        else return "NONE";
        
    }
    
    
    /**
     * Creates the combo listener once and reuses it, so removeListeners detaches the same instance
     * that was attached. Any selection re-enables button 1.
     */
    private ActionListener getReleaseComboActionListener() {
        if(comboActionListener == null){
            comboActionListener = new ActionListener(){
		public void actionPerformed(ActionEvent event) {
                    enableOKButton(true); 
                }
            };
        }
 	return comboActionListener;
    }
    

    /**
     * Button 1 only disposes the dialog, leaving provDialog set and listeners attached, and does
     * not set cancelClicked. Button 2 and any other source mark a cancel and run the full teardown
     * in disposeDialog. Once provDialog is null, events are ignored.
     */
    public class DialogListener implements ActionListener{
        public void actionPerformed(ActionEvent e){
            if(provDialog != null){
                JButton button = (JButton) e.getSource();
                               
                if (button == provDialog.getObject(1)){
                    provDialog.dispose();
                }else if (button == provDialog.getObject(2)) {
                    cancelClicked = true;
                    disposeDialog();
                }else if (button == provDialog.getObject(4)) {
                    HelpSystem.showHelpFor("tnui.express.r1.upgrademanagement.releasebackup.window",provDialog);
                }                
                else{
                    cancelClicked = true;
                    disposeDialog();
                }
            }
            
        } // End actionPerformed
    } // End DialogListener

    
    /**
     * Turns off the activity indicator, detaches the combo listener, disposes the dialog and nulls
     * provDialog, so later DialogListener events do nothing.
     */
    private void disposeDialog(){
        Context.showActivity(this, false);
        removeListeners();
        if(provDialog != null)
            provDialog.dispose();
        provDialog = null;
                
    }
    
    /**
     * Only the combo listener is removed; the button listeners stay attached to the disposed
     * dialog.
     */
    private void removeListeners(){
        if(comboActionListener != null){
            releaseBackupCombo.removeActionListener(getReleaseComboActionListener());
            comboActionListener = null;
        }
           
    }
}
