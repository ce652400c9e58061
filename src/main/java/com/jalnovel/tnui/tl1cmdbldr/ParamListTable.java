/*
 * Swing table that lists the parameters of the selected TL1 command, except TID and CTAG, with a
 * label, a Y/N mandatory flag and an editable value column. A command arrives through valueChanged
 * from a CommandList or through comboSelectionChanged. generateParamList then refills
 * parameterList, installs a new ParamListTableModel over it and pushes each parameter's current or
 * default value to the controller's command builder panel through updateCommand. ValueRenderer
 * draws each value as a one-item combo box. ValueEditor fills an editable combo box with domain
 * values plus generic lists, and its processAction checks the entry, records it on the parameter
 * model and the panel, and ends the edit.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.common.widgets.ui.MultiLineToolTip;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Class ParamListTable creates a table model of the given parameters and 
 * properties of the selected command pulled from the command list  
 * selection of command list
 */
@SuppressWarnings("rawtypes")
public class ParamListTable
   extends JTable implements TL1CmdBldrResource {
	

   /**
    * Gives access to the builder panel and to the generic AID and password lists; cleanUp sets it
    * to null, after which updateCommand and the editor fail.
    */
   private TL1CmdBldrController controller;

   private ParamListTable paramListTable;

   private ParamListTableModel model;

   /**
    * Rows of the table, in command order, with TID, CTAG and unlabelled parameters removed; the
    * renderer and the editor look up the parameter model for a row by indexing this list.
    */
   private ArrayList parameterList = new ArrayList();

   private ValueRenderer valueRenderer = new ValueRenderer();

   /**
    * A single editor instance shared by every editable cell; it keeps the row being edited in its
    * own state.
    */
   private ValueEditor valueEditor = new ValueEditor();

   /**
 * Constructor ParamListTable creates an instance of given table model 
   */
   public ParamListTable(TL1CmdBldrController myController) {
      paramListTable = this;
      controller = myController;
      // The model must exist before initialize, which installs it and then sizes its three
      // columns.
      model = new ParamListTableModel(parameterList, 
                                      controller);
      initialize();
   }

   /** 
    * Method to return multi line tooltip
    * @return multiline tooltip
    */
   public JToolTip createToolTip() {
      return new MultiLineToolTip(300.0F);
   }

   /**
 * initialize the instance of the parameter list table   
   */
   private void initialize() {
      setName(tl1CmdBldrResources.getString("tableNames.Parameter"));
      // Replaces the list; the model built in the constructor keeps the earlier list until
      // generateParamList installs a model over this one.
      parameterList = new ArrayList();
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      setPreferredScrollableViewportSize(new Dimension(375, 58));
      setShowGrid(true);
      setModel(model);
      setRowSelectionAllowed(true);
      getTableHeader().setReorderingAllowed(false);
      //Adjust default column sizes
      getColumnModel().getColumn(0).setPreferredWidth(100);
      getColumnModel().getColumn(1).setPreferredWidth(75);
      // Column 2 is the value column and holds the combo box, so it gets the widest default.
      getColumnModel().getColumn(2).setPreferredWidth(200);

      // Registered for Object, the class JTable falls back to for any column class, so every
      // column goes through these two.
      setDefaultRenderer(Object.class, valueRenderer);
      setDefaultEditor(Object.class, valueEditor);
   }

   /**
    * Cancelling does nothing here; only editingStopped removes the editor.
    */
   public void editingCanceled(ChangeEvent e) {

   }

   /**
 * Method to stop edit sessions and to no longer display the editor with out saving   
    */
   public void editingStopped(ChangeEvent e) {
      // processAction calls this with null after every outcome, so the combo box is removed and
      // the cell is drawn again from the model's selected object.
      removeEditor();
      this.repaint();
   }

   public void cleanUp()
   {
      // After this the table must not be edited or given a command, since the editor's combo box
      // and the controller are gone.
      if(valueEditor != null)
   	  valueEditor.cleanUp();
   
      paramListTable = null;
      controller = null;
   }

   /**
 * Method to generate the parameters for selected command from the parameters model array   
    * @param cmdModel the selected command's model
    */
   private void generateParamList(TL1CommandModel cmdModel) {
      TL1ParameterModel[] parameterModels = cmdModel.getParametersArray();
      String parameterLabel = "";
   
      // The selection is cleared before the list changes, so it cannot point at a row of the
      // previous command.
      if ((getSelectedRow() != -1)) {
         removeRowSelectionInterval(getSelectedRow(), getSelectedRow());
      }
      if ((getSelectedColumn() != -1)) {
         removeColumnSelectionInterval(getSelectedColumn(), getSelectedColumn());
      }
      parameterList.clear();
   
      // A command with two or fewer parameters keeps none and falls to the else branch, which
      // shows an empty table.
      if ((parameterModels != null) && (parameterModels.length > 2)){
         for (int i = 0; i < parameterModels.length; i++) {
            parameterLabel = parameterModels[i].getLabel();
            if (!("TID".equals(parameterLabel)) &&
                !("CTAG".equals(parameterLabel)) &&
                (parameterLabel != null)) {     
               parameterList.add(parameterModels[i]);
            }
         }
         // If command selected has parameters to be set besides TID and CTAG
         if (parameterList.size() > 0) {
            // A new model is built for each command, and the loop below relies on its rows
            // matching parameterList index for index.
            model = new ParamListTableModel(parameterList, controller);
            setModel(model);
            // Push the current or default value of each parameter into the command
            for (int x = 0; x < parameterList.size(); x++) {
               Object obj = null;
               TL1ParameterModel parameterModel = (TL1ParameterModel)parameterList.get(x);
			   obj = parameterModel.getSelectedObject();
               // URL parameters are never treated as passwords
               if(parameterModel.getLabel().contains("URL")) {
            	   parameterModel.setPassword(false);
               }
			   // if no previous value was chosen for this parameter then set it
               if (obj == null) {
                  String[] domain = parameterModel.getDomain();
                  if (domain.length == 0) {
                     obj = "";
                  } else {
                     obj = domain[0];
                  }
               }
               // Called once per row, so the panel receives every parameter's value, trimmed, not
               // only the edited one.
               updateCommand(x, parameterModel, obj.toString().trim(), 
                             parameterList);

            }

         }
         // Command selected has no parameters besides TID and CTAG 
         // or perhaps parameter list is empty
      } else {
         model = new ParamListTableModel(parameterList, controller);
         setModel(model);
      }
   }

   /**
 * update commands from user's actions   
    */
   private void updateCommand(int row, 
                              TL1ParameterModel model, 
                              String value, 
                              ArrayList parms) {
      // Goes through the controller on each call; the panel gets the row before the parameter
      // model and its value.
      controller.getView().getCmdBldrPanel().
      setParamListSelectedRow(row);
      controller.getView().getCmdBldrPanel().setParameter(model);
      controller.getView().getCmdBldrPanel().setParameterValue(value);
      controller.getView().getCmdBldrPanel().setParamList(parms);
   }

   @Override
   public void valueChanged(ListSelectionEvent e) {
      // Calling super keeps JTable's own handling of its row selection; the code below acts only
      // on settled events coming from a CommandList.
      super.valueChanged(e);
      if (!(e.getValueIsAdjusting()) &&
          (e.getSource() instanceof CommandList)) {
         CommandList comList = (CommandList)e.getSource();
         if (comList.getSelectedIndex() != -1) {
            TL1CommandModel command = 
               (TL1CommandModel)comList.getSelectedValue();
            if (command != null) {
               generateParamList(command);
            }
         }
      }
   }

   public void comboSelectionChanged(Object newCmd) {
      if (null == newCmd) {
         // A null command empties the rows in place, without building a new model or telling the
         // panel.
         this.parameterList.clear();;
      } else {
         generateParamList((TL1CommandModel)newCmd);
      }
   }

   /**
 * class to render the table's contents 
   */
   class ValueRenderer implements TableCellRenderer {

      /**
       * One combo box, one text field and one default renderer are reused for every cell, and each
       * call resets the one it returns.
       */
      private JComboBox comboBox = new JComboBox();

      private JTextField tf = new JTextField();

      private DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();

      public Component getTableCellRendererComponent(JTable table, 
                                                     Object value, 
                                                     boolean isSelected, 
                                                     boolean hasFocus, 
                                                     int row, 
                                                     int column) {
         String toolTip = null;
         TL1ParameterModel parameterModel = null;

         // The view row is used directly as the list index, since no row sorter is set on this
         // table.
         parameterModel = (TL1ParameterModel)parameterList.get(row);
         toolTip = getToolTipText(column, row, value);

         // Columns 0 and 1 use the default label renderer: the parameter name is left-aligned, any
         // other column, such as the Y/N flag, is centred.
         if (column != 2) { // simple JTable or JLabel
            Component comp = 
               dtcr.getTableCellRendererComponent(table, value, isSelected, 
                                                  hasFocus, row, column);
            if (comp instanceof JLabel) {
               JLabel label = (JLabel)comp;
               if (column == ParamListTableModel.PARAMETER_COLUMN_IDX) {
                  label.setHorizontalAlignment(SwingConstants.LEFT);
               } else {
                  label.setHorizontalAlignment(SwingConstants.CENTER);
               }
               label.setToolTipText(toolTip);
            }
            return comp;
         } else {
            // A parameter that is not editable shows a blank, disabled field whatever its value.
            if (!parameterModel.isEditable()) {
               tf.setEditable(false);
               tf.setEnabled(false);
               tf.setText("");
				return tf;
            } else {
               // The combo box holds only the current value, so it looks like the editor without
               // listing the whole domain.
               comboBox.removeAllItems();
               comboBox.addItem(value);
               comboBox.setSelectedItem(value);
               comboBox.setToolTipText(toolTip);
            }
         }
         return comboBox;
      }

      /**
       * The parameter column shows the parameter description. For an AID-type parameter, the value
       * column shows the AID description that matches the chosen domain entry; for any other
       * parameter it shows the description of the value text. Other columns get no tooltip.
       */
      private String getToolTipText(int column, int row, Object value) {
         String toolTip = null;
         TL1ParameterModel parameterModel = null;

         parameterModel = (TL1ParameterModel)parameterList.get(row);
         if (column == ParamListTableModel.PARAMETER_COLUMN_IDX) {
            toolTip = parameterModel.getDesc();
         }

         if (column == ParamListTableModel.VALUE_COLUMN_IDX) {
            if (parameterModel.isAIDtype()) {
               String selectedDomainValue = (String)value;
               String[] domainValues = parameterModel.getDomain();
               int domainNumber = 0;
               int actualAidOffset = 0;
               boolean domainFound = false;

               // Records the last index, matched case-insensitively, of the chosen value and of
               // the AID_LABEL resource entry; if no AID label entry is found the offset stays 0.
               for(int i = 0; i < domainValues.length; i++) {
                  String domainValue = domainValues[i];

                  if(selectedDomainValue.equalsIgnoreCase(domainValue)) {
                     domainFound = true;
                     domainNumber = i;
                  }

                  if(domainValue.equalsIgnoreCase(tl1CmdBldrResources.getString("AID_LABEL")))
                     actualAidOffset = i;
               }

               if(domainFound) {
                  String[] aidValuesDesc = parameterModel.getAidDesc();

                  if(aidValuesDesc != null) {
                     // Descriptions count from the entry after the AID label: with the label at
                     // index 1, choosing index 3 gives 3-1-1 = 1, the second description; a value
                     // at or before the label gives a negative position and no tooltip.
                     int aidValueDescPos = domainNumber-actualAidOffset-1;

                     if (aidValueDescPos >= 0) {
                        String aidValueDesc = aidValuesDesc[aidValueDescPos];
					    toolTip = aidValueDesc;
					}
				}
			}
		} else {
			// A null description leaves the tooltip null.
			String desc = parameterModel.getValueDescription(value.toString());
			if (desc != null) {
				toolTip = desc;
			}
		}
         }

         // Blank text becomes null, so Swing shows no tooltip rather than an empty one.
         if ((toolTip != null) && (toolTip.trim().length() == 0)) {
            toolTip = null;
         }

         return toolTip;
      }
   }

   /**
    * Combo-box editor for the value column; processAction commits, and both the action listener
    * and stopCellEditing call it.
    */
   class ValueEditor implements TableCellEditor {

      private JComboBox comboBox = new JComboBox();

      /**
       * Set when editing starts; processAction reads the parameter model from this row.
       */
      private int edittedRow;

      private class TheActionListener implements ActionListener {
         public void actionPerformed(ActionEvent e0) {
            processAction();
         }
      }

      /**
       * Kept as a single instance so it can be detached and attached again around changes the code
       * makes to the combo box.
       */
      private ActionListener theActionListener = 
         new TheActionListener();
		 
      public Component getTableCellEditorComponent(JTable table, 
                                                   Object value, 
                                                   boolean isSelected, 
                                                   int row, 
                                                   int column) {

         TL1ParameterModel paramModel = null;
         String[] domain = null;
         String[] genPasswd = null;
         String[] genAID = null;

         edittedRow = row;

         // The listener is off while the box is refilled, so adding items does not call
         // processAction through it; it is attached again just before returning.
         comboBox.removeActionListener(theActionListener);
         comboBox.removeAllItems();

         paramModel = 
         (TL1ParameterModel)parameterList.get(row);
         domain = paramModel.getDomain();

         comboBox.setEditable(true);

         if (domain != null && domain.length > 0) {
     	 	// A password parameter lists only the generic password names and is locked to them.
     	 	// Any other parameter lists its domain, stays editable and also gets the generic
     	 	// equipment ids. A password parameter with an empty domain gets no items and stays
     	 	// editable.
     	 	if (paramModel.isPassword()) {
     	 		genPasswd = controller.getCmdBldrModel().getGenericPASSList();
     	 		for (int i = 0; i < genPasswd.length; i++) {
     	 		   comboBox.addItem(genPasswd[i]);
     	 		}
     	 		comboBox.setEditable(false);
     	 	} else {
     			for (int x = 0; x < domain.length; x++) {
     			   comboBox.addItem(domain[x]);
     			}
     		}
         }

         if (!paramModel.isPassword()) {
     	 	genAID = controller.getCmdBldrModel().getGenericEQPIDsList();
     	 	for (int x =0; x < genAID.length; x++) {
     	 	   comboBox.addItem(genAID[x]);
     	 	}
         }
         // With an earlier selection, processAction runs at once: it sends that value to the panel
         // again and calls editingStopped.
         if (paramModel.getSelectedObject() != null) {
     	 	comboBox.setSelectedItem(paramModel.getSelectedObject());
     	 	processAction();
         }

         comboBox.addActionListener(theActionListener);

         return comboBox;
      }

      private void cleanUp()
      {
         if(comboBox != null)
         {
            comboBox.removeActionListener(theActionListener);
            comboBox.removeAllItems();
            comboBox = null;
         }

      }
			
      private void processAction() {
         TL1ParameterModel paramModel = null;
         String paramValue = null;
         String userDefined = null;
         boolean domainFound = false;
         String[] domain = null;
         int insertPosition = 0;
                
         paramModel = 
         (TL1ParameterModel)parameterList.get(edittedRow);

         Object obj = getSelectedItem();
         // No item means nothing to commit, so the edit just ends.
         if (obj == null) {
     		editingStopped(null);
     		return;
         }
         paramValue = obj.toString().trim();

         boolean found = false;
         // A value starting with "GEN", in any case, is accepted only if it matches an entry of
         // the controller's AID list case-insensitively; otherwise the edit ends and the earlier
         // selection stays.
         if (paramValue.toUpperCase().startsWith("GEN")) {
     	 	String[] genAids = controller.getAIDsList();
     	 	for (int x = 0; x < genAids.length; x++) {
     	 	   if (paramValue.equalsIgnoreCase(genAids[x])) {
     	   		  found = true;
     	   		  break;
     	 	   }
     	 	}
     	 	if (!found) {
     			editingStopped(null);
     		} else {
     			updateCommand(edittedRow, paramModel, paramValue, 
     						  parameterList);
     			paramModel.setSelectedObject(paramValue);
     			editingStopped(null);
     		}
     		return;
         }

         found = false;
         // Values starting with "PASSWORD" follow the same rule against the controller's password
         // list.
         if (paramValue.toUpperCase().startsWith("PASSWORD") ) {
     	 	String[] genPwds = controller.getPASSList();
     	 	for (int x = 0; x < genPwds.length; x++) {
     	 	   if (paramValue.equalsIgnoreCase(genPwds[x])) {
     	   		  found = true;
     	   		  break;
     	 	   }
     	 	}
     	 	if (!found) {
     			editingStopped(null);
     		} else {
     			updateCommand(edittedRow, paramModel, paramValue, 
     						  parameterList);
     			paramModel.setSelectedObject(paramValue);
     			editingStopped(null);
     		}
     		return;
         }

         // An empty value is accepted as is and skips the domain check.
         if (paramValue.length() == 0) {
     		updateCommand(edittedRow, paramModel, paramValue, 
     					  parameterList);
     		paramModel.setSelectedObject(paramValue);
     		editingStopped(null);
     		return;
         }

         domain = paramModel.getDomain(); // check to see if user selected
         domainFound = false;             // one from the predefined list
         for (int x = 0; x < domain.length; x++) {
            if (domain[x].equalsIgnoreCase(paramValue)) {
               domainFound = true;
               break;
            }
         }
         // A value outside the domain replaces the one user-defined entry. The old entry is
         // removed from the domain and the box, and the new one is added and inserted at index
         // domain.length-1: two domain values become three, and it goes in at index 2, ahead of
         // the appended generic ids.
         if (!domainFound) {
            userDefined = paramModel.getUserDefined();
            if (userDefined != null) {
               paramModel.removeDomainValue(userDefined);
     		  comboBox.removeItem(userDefined);
            }
            paramModel.addDomainValue(paramValue, "");
            domain = paramModel.getDomain();
            if (domain != null && domain.length > 0) {
     			insertPosition = domain.length - 1;
     		}
            comboBox.insertItemAt(paramValue, insertPosition);
     	    // With the listener off, selecting the new item does not call processAction again.
     	    comboBox.removeActionListener(theActionListener);
            comboBox.setSelectedItem(paramValue);
            comboBox.addActionListener(theActionListener);
            paramModel.setUserDefined(paramValue);
     	}

         // Every accepted value reaches the panel before it is stored as the selected object, and
         // then the edit ends.
         updateCommand(edittedRow, paramModel, paramValue, 
                       parameterList);
     	paramModel.setSelectedObject(paramValue);

         editingStopped(null);
      }

      /**
       * In an editable box the typed text sits in the editor and can differ from the selected
       * item, so it is read from there.
       */
      private Object getSelectedItem() {
         if (!comboBox.isEditable()) 
     	 		return comboBox.getSelectedItem();
     	 	else                    
     		 return comboBox.getEditor().getItem();
      }

      public void cancelCellEditing() {
      }

      /**
       * Always reports success, so JTable never keeps an edit open because a value was rejected.
       */
      public boolean stopCellEditing() {
     	processAction();
         return true;
      }

      public Object getCellEditorValue() {
    	return getSelectedItem().toString().trim();
      }

      public boolean isCellEditable(EventObject anEvent) {
         return true;
      }

      public boolean shouldSelectCell(EventObject anEvent) {
         return true;
      }

      /**
       * Listeners are not stored, so JTable is never notified this way; edits end only through
       * processAction calling editingStopped.
       */
      public void addCellEditorListener(CellEditorListener l) {
         
      }

      public void removeCellEditorListener(CellEditorListener l) {
      
      }
   }

}
