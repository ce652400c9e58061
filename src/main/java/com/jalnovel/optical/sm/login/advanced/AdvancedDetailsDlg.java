/*
 * Modal, non-resizable dialog that places a caller-supplied content panel in its center with a
 * 20/12/12/12 empty border and sizes itself to that panel through pack.
 */
package com.jalnovel.optical.sm.login.advanced;

import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.tnui.login.LoginResource;

import java.awt.BorderLayout;
import java.awt.Dialog;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

class AdvancedDetailsDlg extends JBusyDialog implements LoginResource{
    private JPanel contentPanel = null;
    private String title = "";
    
    /**
     * Creates an "Advanced ..." details dialog
     */
    AdvancedDetailsDlg(Dialog parent, JPanel aContentPanel, String aTitle){
        super(parent);
        contentPanel = aContentPanel;
        title = aTitle;
        initialize();
    }
    
    private void initialize(){
        setResizable(false);
        setModal(true);
        setTitle(title);
        // A null content panel only prints an error line, and pack then sizes an empty dialog.
        if(contentPanel!=null){
            contentPanel.setBorder(new javax.swing.border.EmptyBorder(20,12,12,12));
            getContentPane().add(BorderLayout.CENTER,contentPanel);
        }else
            System.err.println("AdvancedDetailsDlg.initialize() : contentPanel=null");
        pack();
    }
}
