/*
 * Ties the filter panel's two radio buttons and NE-name field to the profile manager's tables.
 * Choosing all profiles disables the field, clears the filter and refreshes the table with null.
 * Choosing the other button enables the field and applies filterOnNEName, which is re-run on every
 * key event in the field. The active filter is kept in one field and read back through getFilter;
 * the panel itself is built on first call to getView.
 */
package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.common.widgets.WidgetConstantsI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Iterator;

import javax.swing.ButtonModel;

public class FilterController {

    private FilterPanel filterPanel = null;
    private ButtonModel allProfilesRBModel = null;
    private ButtonModel profilesContainingRBModel = null;
    private ActionListener profileRBListener = null; 
    private KeyListener neNameTFListener = null;
    ProfileManagerViewController myProfileController;
    /**
     * null means no filtering; otherwise it holds filterOnNEName.
     */
    private ProfileFilterI filter = null;
    /**
     * Accepts a profile when any of its nodes has an NE name starting with the field text; the
     * prefix match is case-sensitive. Example: text "OTT" accepts a node "OTT-01" but not "xOTT".
     * Empty text accepts nothing.
     */
    private ProfileFilterI filterOnNEName = new ProfileFilterI()
    {
        public boolean accept(LoginProfile aLoginProfile)
        {
            try {
                String neName = 
                    FilterController.this.getView().getNENameTextField().getText();
                if(neName != "" && neName.length() > 0)
                {
                    if(aLoginProfile.getNodes() != null)
                    {
                        for (Iterator x = aLoginProfile.getNodes().iterator();x.hasNext();)
                        {
                            Node node = (Node) x.next();
                            if(node.getNEName().startsWith(neName))//accept the profile if any node name starts with the given text
                                return true;
                        }                         
                    }
                }
            }
            catch(RuntimeException r)
            {
               // A runtime failure is printed and the profile is rejected.
               r.printStackTrace();
            }
            return false;
        }
    };
    
    public FilterController(ProfileManagerViewController controller)
    {    
        myProfileController = controller;
    }
    
    /**
     * filterPanel is assigned before the getView calls below, so those nested calls return it
     * instead of building again.
     */
    FilterPanel getView()
    {
        if (filterPanel == null)
        {
            filterPanel = new FilterPanel();
            allProfilesRBModel = getView().getAllProfilesRB().getModel();
            profilesContainingRBModel = getView().getProfilesContainingRB().getModel();
            getView().getAllProfilesRB().addActionListener(getProfileRBListener());
            getView().getProfilesContainingRB().addActionListener(getProfileRBListener());
            getView().getNENameTextField().addKeyListener(getNENameTFListener());
            setDefaultUI();
        }
        return filterPanel;
    }
    
    private ActionListener getProfileRBListener()
    {
        if (profileRBListener == null)
        {
            profileRBListener = new ActionListener(){
                public void actionPerformed(ActionEvent e)
                {
                    setProfileRBSelection();
                }
            };
        }        
        return profileRBListener;
    }
        
    private KeyListener getNENameTFListener()
    {
        if (neNameTFListener == null)
        {
            // All three key callbacks refilter, so one keystroke can refresh the tables more than
            // once.
            neNameTFListener = new KeyListener()
            {
                public void keyTyped(KeyEvent e)
                {
                    handleNENameTFListener();
                }
                
                public void keyPressed(KeyEvent e)
                {
                    handleNENameTFListener();
                }
                
                public void keyReleased(KeyEvent e)
                {
                    handleNENameTFListener();
                }
                                
            };            
        }
        return neNameTFListener;
    }

    /**
     * Clears both tables, installs the NE-name filter, refreshes, and selects the first row when
     * any profile matched.
     */
    private void handleNENameTFListener() 
    {
        myProfileController.getProfileTblModel().emptyTableModel();
        myProfileController.getNodeTableModel().emptyTableModel();
        setFilter(filterOnNEName);
        myProfileController.refreshProfileTableModel(getFilter());
        if (myProfileController.getProfileTblModel().getRowCount() > 0)
        {
            myProfileController.getProfileTblModel().setSelectedRow(0);
        }                
    }
    
    /**
     * Initial state: all profiles selected and the NE-name field greyed out and disabled.
     */
    private void setDefaultUI()
    {        
        allProfilesRBModel.setSelected(true);
        profilesContainingRBModel.setSelected(false);
        getView().getNENameTextField().getEditorComponent()
            .setBackground(WidgetConstantsI.NON_EDIT_COLOUR);
        getView().getNENameTextField().setEnabled(false);  
    }
    
    /**
     * Exactly one branch runs when either button is selected. Only the second branch checks the
     * table models for null before emptying them.
     */
    private  void setProfileRBSelection()
    {

        if (allProfilesRBModel.isSelected())
        {
            getView().getNENameTextField().getEditorComponent()
                .setBackground(WidgetConstantsI.NON_EDIT_COLOUR);                
            getView().getNENameTextField().setEnabled(false);
            setFilter(null);
            myProfileController.refreshProfileTableModel(null);            
        } else if (profilesContainingRBModel.isSelected())
        {
            getView().getNENameTextField().getEditorComponent()
                .setBackground(WidgetConstantsI.EDIT_COLOUR);
            getView().getNENameTextField().setEnabled(true);
            if (myProfileController.getProfileTblModel() != null )
                myProfileController.getProfileTblModel().emptyTableModel();
            if (myProfileController.getNodeTableModel() != null )
                myProfileController.getNodeTableModel().emptyTableModel();            
            handleNENameTFListener();
        }        
    }
    
    private void setFilter(ProfileFilterI aFilter)
    {
        filter = aFilter;
    }
    
    ProfileFilterI getFilter()
    {
        return filter; 
    }    
}
