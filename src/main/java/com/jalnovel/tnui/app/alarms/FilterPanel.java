/*
 * Builds a titled filter panel with a checkbox for each alarm severity, a clear-alarm checkbox and
 * a hidden show-all-logged-in checkbox. Each is labeled from AlarmsAdapter.resources and reports
 * toggles to this panel as its ItemListener, so a concrete subclass must supply itemStateChanged.
 * The checkboxes are created lazily and kept, while the panels that arrange them are built anew on
 * each getter call. The constructors add the show label, then the filter panel, which stacks the
 * login row above the severity row.
 */
package com.jalnovel.tnui.app.alarms;

import com.jalnovel.tnui.help.HelpSystem;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class FilterPanel extends JPanel implements ItemListener{
    private JLabel showLabel = null;

    private JLabel neLabel = null;

    private JCheckBox warningFilterCheckbox = null;

    private JCheckBox criticalFilterCheckbox = null;

    private JCheckBox majorFilterCheckbox = null;

    private JCheckBox minorFilterCheckbox = null;

    private JCheckBox clearFilterCheckbox = null;

    private JCheckBox sAllLogin = null;

    protected JPanel checkBoxPanel = null;
    
    private JPanel filterPanel = null;
    
    private JPanel showAllPanel = null;

    /**
     * Set only by the two-argument constructor and not read in this class; the single-argument
     * constructor leaves it null.
     */
    protected TL1EventModel model = null;
  
    /**
     * anchor 17 is GridBagConstraints.WEST, and weightx 1.0 lets the filter panel take spare
     * width; the show label is added without constraints. getFilterTitle and the other title
     * getters are called during construction, so their overrides run before a subclass's own
     * fields are initialized.
     */
    public FilterPanel(LayoutManager layout) {
        super(layout);
    	GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = 17;
        setBorder(BorderFactory.createTitledBorder(getFilterTitle()));
        add(getShowLabel());
        gridBagConstraints1.weightx = 1.0;
        add(getFilterPanel(), gridBagConstraints1);
    }

    /**
     * The model is stored before the layout is built, so overridden getters that run during
     * construction can already read it; the layout is otherwise the same as in the other
     * constructor.
     */
    public FilterPanel(TL1EventModel model, LayoutManager layout) {
    	super(layout);
    	this.model = model;
    	GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = 17;
        setBorder(BorderFactory.createTitledBorder(getFilterTitle()));
        add(getShowLabel());
        gridBagConstraints1.weightx = 1.0;
        add(getFilterPanel(), gridBagConstraints1);
    }
    
    /**
     * Created on first call, selected by default and registered with this panel; later calls
     * return the same box. If construction throws, the trace is printed and the field may stay
     * null, which is why callers test the result for null.
     */
    public JCheckBox getClearFilterCheckbox() {
        if (clearFilterCheckbox == null) {
            try {
    	        clearFilterCheckbox = new JCheckBox();
    	        clearFilterCheckbox.setText(getClearTitle());
    	        clearFilterCheckbox.setSelected(true);
    	        clearFilterCheckbox.addItemListener(this);
    		}
    	    catch (Exception exception) {
    	        exception.printStackTrace();
    	    }
    	}
    	return clearFilterCheckbox;
    }
    
    /**
     * The title getters are protected so a subclass can replace the resource text; this one reads
     * the key Alarms.clear.
     */
    protected String getClearTitle() {
    	return AlarmsAdapter.resources.getString("Alarms.clear");
    }
    
    /**
     * Same lazy pattern as the clear checkbox, plus a component name; starts selected.
     */
    public JCheckBox getCriticalFilterCheckbox() {
   		if (criticalFilterCheckbox == null) {
    		try {
    	        criticalFilterCheckbox = new JCheckBox();
    	        criticalFilterCheckbox.setName("criticalFilterCheckbox");
    	        criticalFilterCheckbox.setText(getCriticalTitle());
    	        criticalFilterCheckbox.setSelected(true);
    	        criticalFilterCheckbox.addItemListener(this);
    		}
    		catch (Exception exception) {
    			exception.printStackTrace();
    		}
    	}
    	return criticalFilterCheckbox;
    }
    
    protected String getCriticalTitle() {
    	return AlarmsAdapter.resources.getString("Alarms.critical");
    }
  
    /**
     * Not used in this class; each call returns fresh constraints with fill 1 (BOTH), anchor 17
     * (WEST) and insets of 12 on top, left and right and none at the bottom. Returns null only if
     * building them throws.
     */
    public GridBagConstraints getFilterPanelConstraints() {
		    GridBagConstraints filterPanelConstraints = null;
    	    try {
    		filterPanelConstraints = new GridBagConstraints();     
    	        filterPanelConstraints.weightx = 1.0;
    	        filterPanelConstraints.insets = new Insets(12, 12, 0, 12);
    	        filterPanelConstraints.fill = 1;
    	        filterPanelConstraints.anchor = 17;
    	        filterPanelConstraints.gridheight = 1;
    	}
    	catch (Exception exception) {
    	    exception.printStackTrace();
    	}
    	return filterPanelConstraints;
    }
    
    protected String getFilterTitle() {
    	return AlarmsAdapter.resources.getString("Alarms.filter");
    }
  
    /**
     * Lazily created once, named and selected by default.
     */
    public JCheckBox getMajorFilterCheckbox() {
    	    if (majorFilterCheckbox == null) {
    	        try {
    	    	    majorFilterCheckbox = new JCheckBox();
    	    	    majorFilterCheckbox.setName("majorFilterCheckbox");
    	    	    majorFilterCheckbox.setText(getMajorTitle());
    	    	    majorFilterCheckbox.setSelected(true);
    	    	    majorFilterCheckbox.addItemListener(this);
    	        }
    		catch (Exception exception) {
    	            exception.printStackTrace();
   		}
    	    }
    	    return majorFilterCheckbox;
    }
    
    protected String getMajorTitle() {
    	return AlarmsAdapter.resources.getString("Alarms.major");
    }
   
    /**
     * Lazily created once, named and selected by default.
     */
    public JCheckBox getMinorFilterCheckbox() {
    	    if (minorFilterCheckbox == null) {
    	        try {
    		    minorFilterCheckbox = new JCheckBox();
    		    minorFilterCheckbox.setName("minorFilterCheckbox");
    		    minorFilterCheckbox.setText(getMinorTitle());
    		    minorFilterCheckbox.setSelected(true);
    		    minorFilterCheckbox.addItemListener(this);
    	        }
    		catch (Exception exception) {
    		    exception.printStackTrace();
    		}
    	    }
    	    return minorFilterCheckbox;
    }
    
    protected String getMinorTitle() {
    	return AlarmsAdapter.resources.getString("Alarms.minor");
    }
    
    /**
     * Unlike the severity boxes it starts unselected and hidden, so it shows only if other code
     * later makes it visible.
     */
    public JCheckBox getsAllLoginCheckbox() {
    	    if (sAllLogin == null) {
    	        try {
    	    	    sAllLogin = new JCheckBox();
    	    	    sAllLogin.setName("sAllLogin");
    	    	    sAllLogin.setText(geShowAllLoggedInTitle());
    	    	    sAllLogin.setSelected(false);
    	    	    sAllLogin.addItemListener(this);
    		    sAllLogin.setVisible(false);
   		}
   	        catch (Exception exception) {
   	            exception.printStackTrace();
   		}
    	    }
    	    return sAllLogin;
    }
   
    /**
     * Lazily created once; returns null if creating the label threw.
     */
    public JLabel getShowLabel() {
        if (showLabel == null) {
            try {
                showLabel = new JLabel(getShowLabelTitle());
    		}
    	    catch (Exception exception) {
    	        exception.printStackTrace();
    	    }
    	}
    	return showLabel;
    }
    
    protected String getShowLabelTitle() {
    	return AlarmsAdapter.resources.getString("Alarms.showLabel");
    }
    
    /**
     * Lazily created, starts selected and, like the clear box, gets no component name.
     */
    public JCheckBox getWarningFilterCheckbox() {
        if (warningFilterCheckbox == null) {
            try {
    	        warningFilterCheckbox = new JCheckBox();
    	        warningFilterCheckbox.setText(getWarningTitle());
    	        warningFilterCheckbox.setSelected(true);
    	        warningFilterCheckbox.addItemListener(this);
    	    }
    	    catch (Exception exception) {
        	exception.printStackTrace();
    	    }
    	}
    	return warningFilterCheckbox;
    }
  
    protected String getWarningTitle() {
    	return AlarmsAdapter.resources.getString("Alarms.warning");
    }

    /**
     * The panel and the critical, major, minor, warning and clear checkboxes all receive the same
     * help ID; the show-all-logged-in checkbox and the show label get none. Calling this also
     * creates any checkbox not yet built.
     */
    public void setHelpIDs(String args) {
    	HelpSystem.setHelpID(this, args);
    	if (getCriticalFilterCheckbox() != null) {
    	    HelpSystem.setHelpID(getCriticalFilterCheckbox(), args);
    	}
    	if (getMajorFilterCheckbox() != null) {
    	    HelpSystem.setHelpID(getMajorFilterCheckbox(), args);
    	}
    	if (getMinorFilterCheckbox() != null) {
    	    HelpSystem.setHelpID(getMinorFilterCheckbox(), args);
    	}
    	if (getWarningFilterCheckbox() != null) {
    	    HelpSystem.setHelpID(getWarningFilterCheckbox(), args);
    	}
    	if (getClearFilterCheckbox() != null) {
    	    HelpSystem.setHelpID(getClearFilterCheckbox(), args);
    	}
    }

    protected String geShowAllLoggedInTitle() {
	return AlarmsAdapter.resources.getString("Alarms.ShowAllLoggedIn");
    }

    /**
     * Builds a new panel on every call and reassigns checkBoxPanel. Because the checkboxes are
     * cached, adding them here moves them out of any earlier panel, since a Swing component has
     * only one parent. Left to right they fill columns 1 to 5 of row 1: critical, major, minor,
     * warning, clear, each centered (anchor 10). One constraints object is reused for all of them,
     * which works because GridBagLayout keeps its own copy per added component.
     */
    public JPanel getCheckBoxPanel() {
    	    checkBoxPanel = new JPanel();
    	    checkBoxPanel.setLayout(new GridBagLayout());
    	    GridBagConstraints checkBoxPanelConstraints = new GridBagConstraints();
    	    GridBagConstraints checkBoxConstraints = new GridBagConstraints();
        checkBoxConstraints.anchor = 10;
        checkBoxConstraints.gridx = 1;
        checkBoxConstraints.gridy = 1;
        checkBoxConstraints.gridwidth = 1;
        checkBoxConstraints.gridheight = 1;
        checkBoxConstraints.weightx = 0;
        checkBoxConstraints.weighty = 0;
           
        if (getCriticalFilterCheckbox() != null) {
            checkBoxPanelConstraints.gridx = 1;
            checkBoxPanelConstraints.gridy = 1;
            checkBoxPanelConstraints.gridwidth = 1;
            checkBoxPanelConstraints.gridheight = 1;
            checkBoxPanelConstraints.anchor = 10;
            checkBoxPanelConstraints.weightx = 0;
            checkBoxPanelConstraints.weighty = 0;
            checkBoxPanel.add(getCriticalFilterCheckbox(), checkBoxPanelConstraints);        
   	}        	
 	if (getMajorFilterCheckbox() != null) {
    	    checkBoxPanelConstraints.gridx = 2;
            checkBoxPanelConstraints.gridy = 1;
            checkBoxPanelConstraints.gridwidth = 1;
            checkBoxPanelConstraints.gridheight = 1;
            checkBoxPanelConstraints.anchor = 10;
            checkBoxPanelConstraints.weightx = 0;
            checkBoxPanelConstraints.weighty = 0;
            checkBoxPanel.add(getMajorFilterCheckbox(), checkBoxPanelConstraints);        
      	}  
      
    	if (getMinorFilterCheckbox() != null) {
            checkBoxPanelConstraints.gridx = 3;
            checkBoxPanelConstraints.gridy = 1;
            checkBoxPanelConstraints.gridwidth = 1;
            checkBoxPanelConstraints.gridheight = 1;
            checkBoxPanelConstraints.anchor = 10;
            checkBoxPanelConstraints.weightx = 0;
            checkBoxPanelConstraints.weighty = 0;
            checkBoxPanel.add(getMinorFilterCheckbox(), checkBoxPanelConstraints);        
      	}  
      
    	if (getWarningFilterCheckbox() != null) {
            checkBoxPanelConstraints.gridx = 4;
            checkBoxPanelConstraints.gridy = 1;
            checkBoxPanelConstraints.gridwidth = 1;
            checkBoxPanelConstraints.gridheight = 1;
            checkBoxPanelConstraints.anchor = 10;
            checkBoxPanelConstraints.weightx = 0;
            checkBoxPanelConstraints.weighty = 0;
            checkBoxPanel.add(getWarningFilterCheckbox(), checkBoxPanelConstraints);        
      	}  

    	if (getClearFilterCheckbox() != null) {
    	    checkBoxPanelConstraints.gridx = 5;
    	    checkBoxPanelConstraints.gridy = 1;
    	    checkBoxPanelConstraints.gridwidth = 1;
    	    checkBoxPanelConstraints.gridheight = 1;
     	    checkBoxPanelConstraints.anchor = 10;
    	    checkBoxPanelConstraints.weightx = 0;
    	    checkBoxPanelConstraints.weighty = 0;
    	    checkBoxPanel.add(getClearFilterCheckbox(), checkBoxPanelConstraints);        
      	}
    	return checkBoxPanel;
    }

    /**
     * Each call builds a fresh panel with the login row at gridy 0 above the severity row at gridy
     * 1, both anchored west. The constructors call it once; calling it again rebuilds both inner
     * panels and moves the cached checkboxes into them.
     */
    public JPanel getFilterPanel() {
            filterPanel = new JPanel();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            
    	    filterPanel.setName("JPanel4");
            filterPanel.setLayout(new GridBagLayout());
    		
    	    gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
    	    gridBagConstraints1.gridwidth = 1;
    	    gridBagConstraints1.gridheight = 1;
    	    gridBagConstraints1.anchor = 17;
    	    filterPanel.add( getShowAllLoginPanel(), gridBagConstraints1 );

    	    gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
    	    gridBagConstraints2.gridwidth = 1;
    	    gridBagConstraints2.gridheight = 1;
    	    gridBagConstraints2.anchor = 17;
    	    filterPanel.add( getCheckBoxPanel(), gridBagConstraints2 );

            return filterPanel;
    }
    
    /**
     * A new panel per call, holding only the login checkbox centered in cell 0,0.
     */
    public JPanel getShowAllLoginPanel() {
    	    showAllPanel = new JPanel();
    	    GridBagConstraints checkBoxConstraints = new GridBagConstraints();
    	    showAllPanel.setLayout(new GridBagLayout());
    	    showAllPanel.setName("showAllPanel");
               	
        	
    	    checkBoxConstraints.anchor = 10;
            checkBoxConstraints.gridx = 0;
            checkBoxConstraints.gridy = 0;
            checkBoxConstraints.gridwidth = 1;
            checkBoxConstraints.gridheight = 1;
            checkBoxConstraints.weightx = 0;
            checkBoxConstraints.weighty = 0;
            showAllPanel.add(getsAllLoginCheckbox(), checkBoxConstraints);        	
        	
            return showAllPanel;
    }

    /**
     * Hides the show-all-logged-in checkbox, creating it first if needed; this method never makes
     * it visible.
     */
    public void setLoginCheckboxVisible() {
    	    getsAllLoginCheckbox().setVisible(false);
    }    

}
