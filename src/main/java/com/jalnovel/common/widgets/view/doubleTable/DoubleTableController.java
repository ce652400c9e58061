/*
 * Controller that wraps one DoubleTableView and forwards each setter and getter to it, so callers
 * can configure the upper and lower tables, their button lists, models, surrounding panels and
 * titles without touching the view. Every deprecated method forwards to the same view call as its
 * newer-named twin, so the two names behave identically. Order matters: createView or getView must
 * run before any other method, because all the others dereference the view field without a null
 * check.
 */
package com.jalnovel.common.widgets.view.doubleTable;

import com.jalnovel.common.widgets.JRefreshPanel;

import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/** 
 * @see com.jalnovel.common.widgets.view.doubleTable.DoubleTableView
 */
public class DoubleTableController implements DoubleTableControllerI {

	/**
	 * The one view instance shared by every method; it stays null until createView or getView
	 * runs, and any other method called before that throws NullPointerException.
	 */
	private DoubleTableView moView;
	
	/**
	 * {@inheritDoc}
	 */
	public void setOneTouchExpandable(boolean bExpandable) {
		// Acts on the current view only; a later createView builds a fresh view, and the
		// one-argument form takes the flag from its constructor instead.
		this.moView.setOneTouchExpandable(bExpandable);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void createView() {
		// Replaces any existing view, so models, panels and buttons set earlier stay on the
		// discarded instance, and a panel already obtained from getView is no longer the one being
		// configured.
		this.moView =  new DoubleTableView();	
	}

	/**
	 * {@inheritDoc}
	 */
	public void createView(boolean abOneTouchExpandable) {
		// Same replacement as createView(), but passes the expandable flag at construction time.
		this.moView =  new DoubleTableView(abOneTouchExpandable);	
	}
		
	/**
	 * {@inheritDoc}
	 */
	public JPanel getView() {
		// Lazy creation: when no view exists yet, a default view is built; later calls return that
		// same instance until createView runs again.
		if (this.moView == null) {
		  this.createView();
		}
		// The view is itself the JPanel returned for embedding in a container.
		return this.moView;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setDefaultUpperTableButtons(List aoButtons) {
		this.moView.setDefaultUpperTableButtons(aoButtons);
	}

	/**
	 * @deprecated
	 * {@inheritDoc}
	 */
	public void setDefaultTableButtons(List aoButtons) {
		// Alias of setDefaultUpperTableButtons: both reach the same view method, so if both are
		// called the later list is the one passed last.
		this.moView.setDefaultUpperTableButtons(aoButtons);
	}
		
	/**
	 * {@inheritDoc}
	 */
	public void setSpecificUpperTableButtons(List aoButtons) {
		this.moView.setSpecificUpperTableButtons(aoButtons);
	}

	/**
	 * @deprecated
	 * {@inheritDoc}
	 */
	public void setSpecificTableButtons(List aoButtons) {
		this.moView.setSpecificUpperTableButtons(aoButtons);
	}
			
	/**
	 * {@inheritDoc}
	 */
	public void setDefaultLowerTableButtons(List aoButtons) {
		this.moView.setDefaultLowerTableButtons(aoButtons);
	}
	
	/**
	 * @deprecated
	 * {@inheritDoc}
	 */
	public void setDefaultTableDetailButtons(List aoButtons) {
		// Alias of setDefaultLowerTableButtons, forwarding to the identical view call.
		this.moView.setDefaultLowerTableButtons(aoButtons);
	}		
	
	/**
	 * {@inheritDoc}
	 */
	public void setOtherDefaultLowerTableButtons(List aoButtons) {
		this.moView.setOtherDefaultLowerTableButtons(aoButtons);
	}

	/**
	 * @deprecated
	 * {@inheritDoc}
	 */
	public void setOtherDefaultTableDetailButtons(List aoButtons) {
		this.moView.setOtherDefaultLowerTableButtons(aoButtons);
	}	

	
	/**
	 * {@inheritDoc}
	 */
	public void setSpecificLowerTableButtons(List aoButtons) {
		this.moView.setSpecificLowerTableButtons(aoButtons);
	}
		
	/**
	 * @deprecated
	 * {@inheritDoc}
	 */
	public void setSpecificTableDetailButtons(List aoButtons) {
		this.moView.setSpecificLowerTableButtons(aoButtons);
	}		
		
		
	/**
	 * {@inheritDoc}
	 */
	public void setUpperTableModel(AbstractTableModel oTableModel){
		this.moView.setUpperTableModel(oTableModel);
	}

	/**
	 * @deprecated
	 * {@inheritDoc}
	 */
	public void setTableModel(AbstractTableModel oTableModel){
		// Alias of setUpperTableModel, so the model given here becomes the upper table's model.
		this.moView.setUpperTableModel(oTableModel);
	}
		
	/**
	 * {@inheritDoc}
	 */
	public void setLowerTableModel(AbstractTableModel oTableModel){
		this.moView.setLowerTableModel(oTableModel);
	}
		
	/**
	 * @deprecated
	 * {@inheritDoc}
	 */
	public void setDetailTableModel(AbstractTableModel oTableModel){
		this.moView.setLowerTableModel(oTableModel);
	}	
	
	/**
	 * {@inheritDoc}
	 */
	public void setPanelOverUpperTable(JPanel oPanel){
		this.moView.setPanelOverUpperTable(oPanel);
	}

	/**
	 * @deprecated
	 * {@inheritDoc}
	 */
	public void setTableFilterPanel(JPanel oPanel){
		// Alias of setPanelOverUpperTable; the panel lands in the same place.
		this.moView.setPanelOverUpperTable(oPanel);
	}		
	
	/**
	 * {@inheritDoc}
	 */
	public void setPanelUnderUpperTable(JPanel oPanel){
		this.moView.setPanelUnderUpperTable(oPanel);
	}	
	
	/**
	 * {@inheritDoc}
	 */
	public void setPanelUnderLowerTable(JPanel oPanel) {		
		this.moView.setPanelUnderLowerTable(oPanel);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void setSpecificLowerTablePanel(JPanel oPanel) {
		this.moView.setSpecificLowerTablePanel(oPanel);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void setPanelOverLowerTable(JPanel oPanel){
		this.moView.setPanelOverLowerTable(oPanel);
	}
	
	/**
	 * @deprecated
	 * {@inheritDoc}
	 */
	public void setDetailTableFilterPanel(JPanel oPanel){
		this.moView.setPanelOverLowerTable(oPanel);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setLowerTableSideVisible(boolean bShow) {
		this.moView.setLowerTableSideVisible(bShow);
	}

	/**
	 * @deprecated
	 * {@inheritDoc}
	 */
	public void setDetailTableSideVisible(boolean bShow) {
		this.moView.setLowerTableSideVisible(bShow);
	}

		
	/**
	 * {@inheritDoc}
	 */  
	public void setRefreshPanel(JRefreshPanel rPanel) {
	  // Pass-through; the controller keeps no copy, so getRefreshPanel returns whatever the view
	  // currently holds.
	  this.moView.setRefreshPanel(rPanel);
	}
	
	/**
	 * {@inheritDoc}
	 */ 
	public JRefreshPanel getRefreshPanel() {
	  return this.moView.getRefreshPanel();
	}	
	
	/**
	 * {@inheritDoc}
	 */	
	public JTable getUpperTable() {
		return this.moView.getUpperTable();
	}
	
	/**
	 * @deprecated
	 * {@inheritDoc}
	 */	
	public JTable getTable() {
		return this.moView.getUpperTable();
	}	
		
	/**
	 * {@inheritDoc}
	 */	
	public JTable getLowerTable() {
		return this.moView.getLowerTable();
	}
	
	/**
	 * {@inheritDoc}
	 */	
	public JTable getDetailTable() {
		// Returns the same table as getLowerTable, through the same view call.
		return this.moView.getLowerTable();
	}	
	
	/**
	 * {@inheritDoc}
	 */	
	public void setUpperTableName(String asName) {
		this.moView.setUpperTableName(asName);
	}
			
	/**
	 * {@inheritDoc}
	 */	
	public void setUpperTableTitle(String asTitle) {
		this.moView.setUpperTableTitle(asTitle);
	}

	/**
	 * @deprecated
	 * {@inheritDoc}
	 */	
	public void setTableTitle(String asTitle) {
		this.moView.setUpperTableTitle(asTitle);
	}	
	
	/**
	 * {@inheritDoc}
	 */	
	public void setLowerTableName(String asName) {
		this.moView.setLowerTableName(asName);
	}
		
	/**
	 * {@inheritDoc}
	 */	
	public void setLowerTableTitle(String asTitle) {
		this.moView.setLowerTableTitle(asTitle);
	}

	/**
	 * @deprecated
	 * {@inheritDoc}
	 */	
	public void setDetailTableTitle(String asTitle) {
		this.moView.setLowerTableTitle(asTitle);
	}

	
	/**
	 * @deprecated
	 * {@inheritDoc}
	 */
	public void setStatusPanel(JPanel oPanel) {
		// Forwards directly to the view; unlike the other deprecated methods here it has no
		// newer-named twin in this class.
		this.moView.setStatusPanel(oPanel);
	}


	/**
	 * {@inheritDoc}
	 */
	public void setLowerSidePanel(JPanel panel) {
		this.moView.setLowerSidePanel(panel);

	}


	/**
	 * {@inheritDoc}
	 */
	public void resetLowerSidePanel() {
		// Counterpart of setLowerSidePanel; both act only on the current view, so a reset after
		// createView affects the new instance, not the old one.
		this.moView.resetLowerSidePanel();
	}
	
	
}
