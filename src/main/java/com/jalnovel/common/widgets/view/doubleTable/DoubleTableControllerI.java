package com.jalnovel.common.widgets.view.doubleTable;

import com.jalnovel.common.widgets.JRefreshPanel;

import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * This is the contract for configuring a two-table view whose lower table relates to the selected
 * upper row. Each deprecated method has a current twin and should behave the same as it.
 */
public interface DoubleTableControllerI {

	/**
	 * Calling this more than once discards the previously built view and any configuration applied
	 * to it.
	 */
	public void createView();
	/**
	 * This is the variant to use when one-touch expandability must be known when the view is
	 * built.
	 */
	public void createView(boolean abOneTouchExpandable);
	/**
	 * Implementations may build the view lazily here. The returned panel is what callers place on
	 * screen.
	 */
	public JPanel getView();
		
	/**
	 * This affects only the view that exists when it is called. Implementations may require that a
	 * view has already been created.
	 */
	public void setOneTouchExpandable(boolean bExpandable);
	
	/**
	 * Set the buttons relative to the upper table.
	 * @param aoButtons
	 */
	public void setDefaultUpperTableButtons(List aoButtons);
	
	/**
	 * @deprecated
	 * Set the buttons relative to the upper table.
	 * @param aoButtons
	 */
	public void setDefaultTableButtons(List aoButtons);
		
	/**
	 * Set the buttons relative to the specific upper table.
	 * It's possible to add buttons that are relative to the method setTableTitle(String asTitle)
	 * @param aoButtons
	 */
	public void setSpecificUpperTableButtons(List aoButtons);
	
	/**
	 * @deprecated
	 * Set the buttons relative to the specific upper table.
	 * It's possible to add buttons that are relative to the method setTableTitle(String asTitle)
	 * @param aoButtons
	 */
	public void setSpecificTableButtons(List aoButtons);
		
	/**
	 * Set the buttons relative to the lower table.
	 * @param aoButtons
	 */
	public void setDefaultLowerTableButtons(List aoButtons);
	
	/**
	 * @deprecated
	 * Set the buttons relative to the lower table.
	 * @param aoButtons
	 */
	public void setDefaultTableDetailButtons(List aoButtons);
	
	/**
	 * Set the buttons relative to the upper table.
	 * This method is used when you want to use the double table not only to
	 * have the upper and the lower table, but when you want, at same level, 
	 * multiple tables and, at the end, in the last table you want the method setDefaultLowerTableButtons
	 * be used. 
	 * @param aoButtons
	 */
	public void setOtherDefaultLowerTableButtons(List aoButtons);
	
	/**
	 * @deprecated 
	 * Set the buttons relative to the upper table.
	 * This method is used when you want to use the double table not only to
	 * have the upper and the lower table, but when you want, at same level, 
	 * multiple tables and, at the end, in the last table you want the method setDefaultTableDetailButtons
	 * be used. 
	 * @param aoButtons
	 */	
	public void setOtherDefaultTableDetailButtons(List aoButtons);		
	
	/**
	 * Set the buttons relative to the lower table made using the parameter asTitle
	 * in the method setDetailTableTitle(String asTitle)
	 * @param aoButtons
	 */
	public void setSpecificLowerTableButtons(List aoButtons);
	
	/**
	 * @deprecated
	 * Set the buttons relative to the lower table made using the parameter asTitle
	 * in the method setDetailTableTitle(String asTitle)
	 * @param aoButtons
	 */
	public void setSpecificTableDetailButtons(List aoButtons);
	
	
	/**
	 * Set the model for the upper table
	 * @param oTableModel
	 */
	public void setUpperTableModel(AbstractTableModel oTableModel);
	
	/**
	 * @deprecated
	 * Set the model for the upper table
	 * @param oTableModel
	 */
	public void setTableModel(AbstractTableModel oTableModel);
		
	
	/**
	 * Set the model for the lower table
	 * @param oTableModel
	 */
	public void setLowerTableModel(AbstractTableModel oTableModel);
	
	/**
	 * @deprecated 
	 * Set the model for the lower table
	 * @param oTableModel
	 */
	public void setDetailTableModel(AbstractTableModel oTableModel);
	
	
	/**
	 * Add here filter options of the upper table, for example JCheckBox, JComboBox.
	 * @param oPanel
	 */
	public void setPanelOverUpperTable(JPanel oPanel);
	
	/**
	 * @deprecated
	 * Add here filter options of the upper table, for example JCheckBox, JComboBox.
	 * @param oPanel
	 */
	public void setTableFilterPanel(JPanel oPanel);
		
	/**
	 * Add here extra JPanels if needed
	 * @param oPanel
	 */
	public void setPanelUnderUpperTable(JPanel oPanel);
	
	/**
	 * Add here extra JPanels if needed
	 * @param oPanel
	 */
	public void setPanelUnderLowerTable(JPanel oPanel);
	
	/**
	 * Add here extra JPanels  if needed in case the method setDetailTableTitle(String asTitle)
	 * has been used
	 * @param oPanel
	 */
	public void setSpecificLowerTablePanel(JPanel oPanel);
	
	/**
	 * Add here filter options of the lower table, for example JCheckBox, JComboBox.
	 * @param oPanel
	 */
	public void setPanelOverLowerTable(JPanel oPanel);
	
	/**
	 * @deprecated
	 * Add here filter options of the lower table, for example JCheckBox, JComboBox.
	 * @param oPanel
	 */	
	public void setDetailTableFilterPanel(JPanel oPanel);

	/**
	 * Set if you want a side panel visible or not (if you have used the method
	 * setSpecificLowerTablePanel(JPanel oPanel) or the method setPanelUnderLowerTable(JPanel oPanel)
	 * @param bShow
	 */
	public void setLowerTableSideVisible(boolean bShow);
	
	/**
	 * @deprecated
	 * Set if you want a side panel visible or not (if you have used the method
	 * setSpecificLowerTablePanel(JPanel oPanel) or the method setPanelUnderLowerTable(JPanel oPanel)
	 * @param bShow
	 */
	public void setDetailTableSideVisible(boolean bShow);
	
	/**
	 * Add the JRefreshPanel
	 * @param rPanel
	 */
	public void setRefreshPanel(JRefreshPanel rPanel);
	
	/**
	 * Retrieve the JRefreshPanel
	 */
	public JRefreshPanel getRefreshPanel();
	
	/**
	 * Retrieve the upper table
	 * @return
	 */
	public JTable getUpperTable();
	
	/**
	 * @deprecated 
	 * Retrieve the upper table
	 * @return
	 */
	public JTable getTable();
	
	/**
	 * Retrieve the lower table that is next to the upper table
	 * @return
	 */
	public JTable getLowerTable();
	
	/**
	 * Retrieve the lower table that is next to the upper table
	 * @return
	 */
	public JTable getDetailTable();
		
	/**
	 * Set the upper table name (it can be useful when you use more than
	 * one double view in the same screen)
	 * @param name
	 */
	public void setUpperTableName(String name);
	
	/**
	 * Set the upper table title
	 * @param title
	 */
	public void setUpperTableTitle(String title);
	
	/**
	 * @deprecated
	 * Set the upper table title
	 * @param title
	 */
	public void setTableTitle(String title);
	
    
	/**
	 * Set the lower table name (it can be useful when you use more than
	 * one double view in the same screen)
	 * @param name
	 */
	public void setLowerTableName(String name);
	
	/**
	 * Set the lower table title (the title associated to the table visible when
	 * you select a row in the upper table)
	 * @param title
	 */
	public void setLowerTableTitle(String title);
	
	/**
	 * @deprecated
	 * Set the lower table title (the title associated to the table visible when
	 * you select a row in the upper table)
	 * @param title
	 */
	public void setDetailTableTitle(String title);
	
	/**
	 * @deprecated
	 * This panel is used to set up if visibile or not the table statistics
	 */
	public void setStatusPanel(JPanel oPanel);

	/**
	 * Set a JPanel in the main panel that is viewable juste under the lower table
	 * If you call the method setSpecificLowerTablePanel(JPanel oPanel), this method cannot be called
	 * @param panel
	 */
	public void setLowerSidePanel(JPanel panel);
	
	/**
	 * Reset the panel of the method setLowerSidePanel(JPanel panel)
	 */
	public void resetLowerSidePanel();
}
