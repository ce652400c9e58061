/*
 * Shows the TL1 commands of the selected group that the selected release supports, sorted, and
 * pushes the chosen command to the view's edit panel, description area and parameter table.
 * comboSelectionChanged receives a group, gets the release code from the controller's model,
 * parses the group's config file and keeps only supported commands; an empty result becomes one
 * blank placeholder command. It also collects supported commands from every entry of the table
 * picked by the controller's filter mode, and in mode 0 with a filter selected it shows that
 * combined list instead. Selection changes reach fireCommandSelectionChanged once the user stops
 * adjusting.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.product.Release;
import com.jalnovel.tnui.util.SortedList;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CommandList extends JList implements ComboSelectionListener{

     private TL1CmdBldrController controller;

     private TL1CommandModel emptyCmd;

     private Vector observerList;

     private ListSelectionListener listSelectionListener;

    public CommandList(TL1CmdBldrController cont){
	controller = cont;
	emptyCmd = new TL1CommandModel(" "," "," ","");
	observerList = new Vector();
        initialize();
    }
    private void initialize() {
	 // Single selection, so getSelectedValue yields at most one command to pass on.
	 setVisibleRowCount(5);
         setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	 // Instantiate a listener to handle list selection changes.
	 if (listSelectionListener==null){
	 listSelectionListener = new ListSelectionListener (){
	     public void valueChanged(ListSelectionEvent e){
		 // Scrolls the first selected row into view; with no selection the index is -1 and JList
		 // ignores it.
		 ensureIndexIsVisible(getMinSelectionIndex());

		 // Skipping adjusting events means a drag across several rows fires once, at the final
		 // row.
		 if (e.getValueIsAdjusting() == false)
                fireCommandSelectionChanged();
	     }
	 };

	 // Add the instantiated listener to the list selection model.
	 addListSelectionListener(listSelectionListener);
	 }

    }
    public void cleanUp(){

        controller = null;

        // The listener must go because controller is now null and fireCommandSelectionChanged
        // would dereference it.
        if (listSelectionListener!=null){
            removeListSelectionListener(listSelectionListener);
            listSelectionListener=null;
        }
    }

    public void comboSelectionChanged(Object newGroup){

         Release release = controller.getSelectedRelease();
         String relCode = controller.getCmdBldrModel().getReleaseCode(release);
         // The argument must be a TL1Group or null; null leads straight to the placeholder.
         TL1Group activeGroup = (TL1Group) newGroup;
         Vector newModel = new Vector();
         if (activeGroup!=null){
                        // Parse configuration file used for this group.
            activeGroup.parseConfigFile();
	    Vector cmdTable = activeGroup.getCmdsList();
	    if (cmdTable!=null){
		// Get list of commands for selected release.
		Enumeration cmdKeys = cmdTable.elements();
		TL1CommandModel cmdModel ;
                 while (cmdKeys.hasMoreElements()){
		    cmdModel = (TL1CommandModel) cmdKeys.nextElement();
		    if (cmdModel.isReleaseSupported(relCode))
			newModel.addElement(cmdModel);
		}
	    }
	}

	// An empty group or an unsupported release still gets one row, a blank command with empty
	// syntax and format and a zero-length parameter array, so the group list never has zero rows.
	if (newModel.size()==0){
	    TL1CommandModelXML emptyMessage = new TL1CommandModelXML(" "," "," ","");
	    emptyMessage.setSyntax("");
	    emptyMessage.setFormat("");
	    TL1ParameterModel[] paramArray = new TL1ParameterModel[0];
	    emptyMessage.setparamArray(paramArray);
	     newModel.addElement(emptyMessage);
	}
         SortedList tempNewSortedList = new SortedList(newModel.elements());
         DefaultListModel sortedNewModel = new DefaultListModel();

         // Add commands to list.
         Enumeration newEnum = tempNewSortedList.getList();
         while (newEnum.hasMoreElements())
         	sortedNewModel.addElement(newEnum.nextElement());


	// Modes 0 (all) and 1 (group) both read the groups table, 2 the verbs table and 3 the strings
	// table; any other mode leaves it null and the combined list empty.
	Hashtable groupsTable = null;
        int filterMode = controller.getFilterMode();
        if (filterMode==0 || filterMode==1)
                groupsTable = controller.getCmdBldrModel().getGroupsTable();
        else if (filterMode==2)
            groupsTable = controller.getCmdBldrModel().getVerbsTable();
        else if (filterMode==3)
            groupsTable = controller.getCmdBldrModel().getStringsTable();

        Vector bigNewModel = new Vector();
        if (groupsTable != null)
        {

            // Keys are walked in SortedList order and each value must be a TL1Group; every entry's
            // config file is parsed on each call before its commands are read.
            SortedList list = new SortedList(groupsTable);
            Enumeration anEnum = list.getList();
            TL1Group gr;
            while (anEnum.hasMoreElements())
            {
                // Get next group and parse its configuration file.
                String key = (String) anEnum.nextElement();
                gr = (TL1Group) groupsTable.get(key);
                gr.parseConfigFile();

                // Get command table for group.
                Vector bigCmdTable = gr.getCmdsList();

                if (bigCmdTable != null)
                {
                        // Get list of commands for selected release.
                        Enumeration bigCmdKeys = bigCmdTable.elements();
                        TL1CommandModel cmdModel;
                        while (bigCmdKeys.hasMoreElements())
                        {
                                cmdModel = (TL1CommandModel) bigCmdKeys.nextElement();
                                if (cmdModel.isReleaseSupported(relCode))
                                        bigNewModel.add(cmdModel);
                       }
               }
        	}
	}
	 SortedList tempSortedList = new SortedList(bigNewModel.elements());
         DefaultListModel sortedBigNewModel = new DefaultListModel();
	 Enumeration bigEnum = tempSortedList.getList();
        ArrayList commandList = new ArrayList();
	 while (bigEnum.hasMoreElements())
     {
             Object next = bigEnum.nextElement();
         	sortedBigNewModel.addElement(next);
             commandList.add(next);
     }
	// Only mode 0 can show the combined list, and only while the filter selector has a selection;
	// an emptied, disabled filter falls back to the single group's list.
	if (filterMode == 0)
	{
        	// Is there a selected filter?
        	if ((controller.getView().getFilterSelector ().getSelectedItem () == null))
        	{
        		setModel(sortedNewModel);
        	}
        	else
        	{
        	setModel(sortedBigNewModel);
            // Any model that is not a GenericCmdBldrModel is cast to ExpressCmdBldrModel and given
            // the combined list in the same sorted order, so another model type would make this
            // cast fail.
            if (!(controller.getCmdBldrModel() instanceof GenericCmdBldrModel)) {
                ExpressCmdBldrModel expressModel = (ExpressCmdBldrModel)controller.getCmdBldrModel();
                expressModel.setCommandList(commandList);
            }
         	}
	}
	else
	    setModel(sortedNewModel);


        // Fire a command selection changed event if the list is populated.
        if (controller.getView().getCmdOptionPanel().getCommandList() != null)
                if (controller.getView().getCmdOptionPanel().getCommandList ().getModel()!=null){
                    // Fires only when the option panel's command list has entries;
                    // fireCommandSelectionChanged itself does nothing while no row is selected.
                    if (controller.getView().getCmdOptionPanel().getCommandList ().getModel ().getSize ()> 0)
                fireCommandSelectionChanged();
                }

     }

    public void fireCommandSelectionChanged(){

	TL1CommandModel selection = (TL1CommandModel)getSelectedValue();
	if (selection!=null){
	    // Pass command to the edit panel.
	    controller.getView().getCmdBldrPanel().setCommand(selection);

	    // Set the description.
	    controller.getView().getCmdOptionPanel().getCommandDescTextArea().setText(selection.getCmdDesc());
	    // Moving the caret to 0 shows the description from its start after setText.
	    controller.getView().getCmdOptionPanel().getCommandDescTextArea().setCaretPosition(0);

	    // Pass command to parameter selector.
	    controller.getView().getCmdOptionPanel().getParamListTable().comboSelectionChanged(selection);

		// Observers get the same command object only after the panels have been updated.
		Enumeration anEnum = observerList.elements();
		ComboSelectionListener listener;
		while (anEnum.hasMoreElements()){
		    listener = (ComboSelectionListener) anEnum.nextElement();
		    listener.comboSelectionChanged(selection);
		}
	}
    }
}
