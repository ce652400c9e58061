/*
 * Lays out the filter box. The two radio buttons go in column 0, and the NE-name field sits in
 * column 1 beside the second button. The buttons are placed in one ButtonGroup inside an etched,
 * titled border. Labels come from the bundle inherited through LoginResource. Each widget is
 * created on first request; exceptions are printed rather than thrown, so a failed widget stays
 * null and is retried on the next request.
 */
package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.login.LoginResource;
import com.jalnovel.tnui.widgets.TIDSpecialCharLimitField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class FilterPanel
    extends JPanel 
    implements LoginResource
{
    private JRadioButton allProfilesRB = null;
    private JRadioButton profileContainingRB = null;
    private ButtonGroup filterUsingBtnGroup = null;
    private TIDSpecialCharLimitField neNameTF = null;

    public FilterPanel()
    {
        super();
        initialize();
    }
    
    private void initialize()
    {
        try {
            setLayout(new GridBagLayout());
            GridBagConstraints gbConstraints;
            Component[] matchedButtons = new Component[]{getAllProfilesRB(), getProfilesContainingRB()};
            // Both buttons are passed together to WidgetUtilities.matchBothWidth before layout, so
            // they are sized as a pair.
            WidgetUtilities.matchBothWidth(matchedButtons, 19, 19);
            
            gbConstraints = new GridBagConstraints();
            gbConstraints.gridx = 0; gbConstraints.gridy = 0;
            gbConstraints.gridwidth = 1; gbConstraints.gridheight = 1;
            gbConstraints.anchor = GridBagConstraints.WEST; 
            gbConstraints.weightx = 0; gbConstraints.weighty = 0;
            gbConstraints.insets = new Insets(0, 12, 0, 0);
            add(getAllProfilesRB(), gbConstraints);
          
            gbConstraints = new GridBagConstraints();
            gbConstraints.gridx = 0; gbConstraints.gridy = 1;
            gbConstraints.gridwidth = 1; gbConstraints.gridheight = 1;
            gbConstraints.anchor = GridBagConstraints.WEST; 
            gbConstraints.weightx = 0; gbConstraints.weighty = 0;
            // The 14-pixel bottom inset spaces the second row from the border.
            gbConstraints.insets = new Insets(0,12,14,0);
            add(getProfilesContainingRB(), gbConstraints);
    
            gbConstraints = new GridBagConstraints();
            gbConstraints.gridx = 1; gbConstraints.gridy = 1;
            gbConstraints.gridwidth = 1; gbConstraints.gridheight = 1;
            gbConstraints.anchor = GridBagConstraints.WEST; 
            // weightx 1 gives the field all of the panel's extra width.
            gbConstraints.weightx = 1; gbConstraints.weighty = 0;
            gbConstraints.insets = new Insets(0,0,14,12);
            // Preferred and minimum size are both 240 by 21, so the field keeps that size when
            // space is short.
            getNENameTextField().setPreferredSize(new Dimension(240, 21));
            getNENameTextField().setMinimumSize(new Dimension(240, 21));
            add(getNENameTextField(), gbConstraints);
            
            // The group makes the two buttons mutually exclusive.
            this.filterUsingBtnGroup = new ButtonGroup();
            this.filterUsingBtnGroup.add(getAllProfilesRB());
            this.filterUsingBtnGroup.add(getProfilesContainingRB());
            this.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(), bundle.getStringSafely("FilteringOn.Label")));
        }catch(Throwable t) {
            handleException(t);
        }
    }
    
    /**
     * If construction throws, null is returned and the next call tries again.
     */
    JRadioButton getAllProfilesRB()
    {
        if(allProfilesRB == null) {
            try {
                allProfilesRB = new JRadioButton(bundle.getStringSafely("AllProfiles.Label"));                                
            }catch(Throwable t) {
                handleException(t);
            }
        }
        return allProfilesRB;
    }
        
    TIDSpecialCharLimitField getNENameTextField()
    {
        if(neNameTF == null) {
            try {
                neNameTF = new TIDSpecialCharLimitField();
            }catch(Throwable t) {handleException(t);}
        }
        return neNameTF;       
    }
    
    private void handleException(Throwable exception) { 
        exception.printStackTrace(); 
    }
    
    JRadioButton getProfilesContainingRB()
    {
        if(profileContainingRB == null) {
            try {
                profileContainingRB = new JRadioButton(bundle.getStringSafely("ProfileContaining.Label"));
            }catch(Throwable t) {handleException(t); }
        }
        return profileContainingRB;
    }
}
