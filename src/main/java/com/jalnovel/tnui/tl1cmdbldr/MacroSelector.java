/*
 * Offers a non-editable combo box of macro kinds, a blank entry followed by four localized macro
 * names. Picking an entry sends the chosen text first to the command builder panel through the
 * controller, then to every ComboSelectionListener in observerList. When this selector itself
 * hears a selection change, it snaps back to the blank entry.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

public class MacroSelector extends TL1CmdBldrComboBox implements TL1CmdBldrResource
{
    private TL1CmdBldrController controller;

    /**
     * controller stays null here, and fireMacroSelectionChanged dereferences it, so only the other
     * constructors give a selector whose picks can be forwarded.
     */
    public MacroSelector()
    {
        initialize();
    }

    public MacroSelector(TL1CmdBldrController myController)
    {
        super();
        controller = myController;
        initialize();
    }

    public MacroSelector(String label, int labelPosition, TL1CmdBldrController myController)
    {
        // The label argument is a resource key, resolved here before it reaches the superclass.
        super(tl1CmdBldrResources.getString(label), labelPosition);
        controller = myController;
        initialize();
    }

    public MacroSelector(String label, TL1CmdBldrController myController)
    {
        super(tl1CmdBldrResources.getString(label));
        controller = myController;
        initialize();
    }

    public void cleanUp()
    {
        super.cleanUp();
        controller = null;
    }

    /**
     * Ignores obj and returns the box to the blank entry, ready for the next pick.
     */
    public void comboSelectionChanged(Object obj)
    {
        getComboBox().setSelectedItem(" ");
    }

    public void fireMacroSelectionChanged()
    {
        Object obj = getComboBox().getSelectedItem();

        try
        {
            // Only a null selection is skipped; the blank entry is forwarded like any macro name.
            if (obj != null)
            {
                String selection = (String) obj;
                // The command builder panel is told first, then each observer in list order
                // receives the same string.
                controller.getView().getCmdBldrPanel().setMacro(selection);

                Enumeration anEnum = observerList.elements();
                ComboSelectionListener listener;

                while (anEnum.hasMoreElements())
                {
                    listener = (ComboSelectionListener) anEnum.nextElement();
                    listener.comboSelectionChanged((Object) selection);
                }
            }
        }
        catch (ClassCastException ex)
        {
            // Reached when the item or an observer has an unexpected type; the message is printed
            // and the remaining observers are not notified.
            System.out.println("ERROR class cast: MacroSelector:fireMacroSelectionChanged()");
        }
    }

    /**
    * Returns the currently selected item
    */
    public String getSelectedItem()
    {
        return (String) getComboBox().getSelectedItem();
    }

    /**
    * Fills the combo box with the macro items and registers its ActionListener.
    * 
    */
    private void initialize()
    {
        super.setPreferences();

        // The blank entry is added first and selected before the action listener exists, so
        // filling the box fires no macro selection.
        getComboBox().addItem(" ");
        getComboBox().addItem(tl1CmdBldrResources.getString("MacroItem.COMMENTS"));
        getComboBox().addItem(tl1CmdBldrResources.getString("MacroItem.PROMPT"));
        getComboBox().addItem(tl1CmdBldrResources.getString("MacroItem.DELAY"));
        getComboBox().addItem(tl1CmdBldrResources.getString("MacroItem.DATETIME"));
        getComboBox().setEditable(false);
        getComboBox().setSelectedItem(" ");
        // The null check adds the action listener only once.
        if (actionListener == null)
        {
            actionListener = new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        fireMacroSelectionChanged();
                    }
                };
            getComboBox().addActionListener(actionListener);
        }
    }
}
