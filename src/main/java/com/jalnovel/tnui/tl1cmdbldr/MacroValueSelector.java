/*
 * Turns a value typed into an editable combo box into a complete macro string for the command
 * builder. comboSelectionChanged receives the name of the chosen macro kind, sets macroType and
 * resets the box to blank. When the user commits a value, getFullMacro wraps it in the pattern for
 * that kind, validateDelay checks delay values, and an accepted result goes to the command builder
 * panel and each ComboSelectionListener. In delay mode a key listener, attached in addNotify and
 * removed in removeNotify, keeps non-digit keys out of the editor.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.Enumeration;

import javax.swing.JTextField;

public class MacroValueSelector extends TL1CmdBldrComboBox implements TL1CmdBldrResource
{
    /**
     * These four indexes must follow the order of macroFormat, which getFullMacro indexes with
     * macroType.
     */
    private static int COMMENT = 0;

    private static int PROMPT = 1;

    private static int DELAY = 2;

    private static int DATETIME = 3;

    /**
     * MessageFormat patterns; only single quotes are special to MessageFormat, so the
     * backslash-quote wrapping is kept as plain text and the comment value abc gives \"abc"\.
     */
    private static String commentFormat = "\\\"{0}\"\\"; //$NON-NLS-1$

    private static String promptFormat = "\\\"PROMPT={0}\"\\"; //$NON-NLS-1$

    private static String delayFormat = "\\\"Delay Time (seconds)={0}\"\\"; //$NON-NLS-1$

    /**
     * This pattern has no placeholder, so any entered value is dropped from the result.
     */
    private static String datetimeFormat = "\\\"Set Current Date and Time\"\\"; //$NON-NLS-1$

    private static String[] macroFormat =
    { commentFormat, promptFormat, delayFormat, datetimeFormat };

    /**
     * Starts at 0, so until a kind is chosen, values are formatted as comments.
     */
    private int macroType;

    private String fullMacro;

    private TL1CmdBldrController controller;

    private KeyAdapter macroValListener;

    public MacroValueSelector(TL1CmdBldrController myController)
    {
        super();
        controller = myController;
        initialize();
    }

    public MacroValueSelector(String label, int labelPosition, TL1CmdBldrController myController)
    {
        super(tl1CmdBldrResources.getString(label), labelPosition);
        controller = myController;

        initialize();
    }

    public MacroValueSelector(String label, TL1CmdBldrController myController)
    {
        super(tl1CmdBldrResources.getString(label));
        controller = myController;

        initialize();
    }

    public void cleanUp()
    {

        super.cleanUp();
        controller = null;
        fullMacro = null;
    }

    /**
     * The key filter goes on the editor's text field each time the selector becomes displayable,
     * and removeNotify takes it off again, so repeated adds do not stack copies of the listener.
     */
    public void addNotify()
    {
        super.addNotify();

        Component comp = getComboBox().getEditor().getEditorComponent();

        if (comp == null || !(comp instanceof JTextField))
        {
            return;
        }

        JTextField field = (JTextField) comp;

        field.addKeyListener(macroValListener);
    }

    public void comboSelectionChanged(Object newMacro)
    {
        if (newMacro == null)
        {
            return;
        }
        String macro = (String) newMacro;
        // Any call re-enables the box first; only the date-time kind disables it again, because
        // its pattern takes no value.
        getComboBox().setEnabled(true);
        // Names that match none of the four, such as the blank entry, leave macroType as it was.
        if (tl1CmdBldrResources.getString("MacroItem.COMMENTS").equals(macro))
        {
            macroType = COMMENT;
        }
        else if (tl1CmdBldrResources.getString("MacroItem.PROMPT").equals(macro))
        {
            macroType = PROMPT;
        }
        if (tl1CmdBldrResources.getString("MacroItem.DELAY").equals(macro))
        {
            macroType = DELAY;
        }
        if (tl1CmdBldrResources.getString("MacroItem.DATETIME").equals(macro))
        {
            macroType = DATETIME;
            getComboBox().setEnabled(false);
        }
        // setup for getFullMacro() to work correctly
        getComboBox().setSelectedItem(" ");
    }

    public void fireMacroValueSelectionChanged()
    {
        // Runs when the box fires its action listener; for example, in delay mode a committed 15
        // gives \"Delay Time (seconds)=15"\.
        String result = getFullMacro();

        if (result != null)
        {
            // Reject delay macros whose value is not numeric
            if (validateDelay(result) == true)
            {
                // Accepted macros go to the command builder panel first, then to each observer in
                // list order.
                controller.getView().getCmdBldrPanel().setMacroValue(result);

                Enumeration anEnum = observerList.elements();
                ComboSelectionListener listener;

                while (anEnum.hasMoreElements())
                {
                    listener = (ComboSelectionListener) anEnum.nextElement();
                    listener.comboSelectionChanged((Object) result);
                }
            }
            else
            {
                // A rejected delay shows a warning dialog over the controller's view and is not
                // forwarded.
                String msg = tl1CmdBldrResources.getString("DELAY_ERROR");
                WarningDialog.showWarning(controller.getView(), tl1CmdBldrResources.getString("USER_ALERT_PROMPT"), msg, Options.OK, OptionDialog.WARNING);
            }
        }
    }

    /*
     * Returns the full macro currently selected.
     */
    public String getFullMacro()
    {
        Object obj = getComboBox().getSelectedItem();

        // A null selection is formatted by MessageFormat as the text "null", which validateDelay
        // treats as 0.
        Object[] value =
        { (String) obj };

        return MessageFormat.format(macroFormat[macroType], value);
    }

    /**
    * Returns the currently selected item
    */
    public String getSelectedItem()
    {
        return (String) getComboBox().getSelectedItem();
    }

    /**
    * Sets up the editable combo box and registers its action and key listeners.
    * 
    */
    private void initialize()
    {
        getComboBox().setEditable(true);
        getComboBox().setEnabled(true);
        super.setPreferences();
        getComboBox().addItem(" ");
        getComboBox().setSelectedItem(" ");
        if (actionListener == null)
        {
            actionListener = new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        fireMacroValueSelectionChanged();
                    }
                };

            // Created inside the same null check as the action listener, but attached to the
            // editor in addNotify rather than here.
            macroValListener = new KeyAdapter()
                {
                    // make sure only digits are typed when in delay mode
                    public void keyTyped(KeyEvent keyEvent)
                    {
                        if (macroType != DELAY)
                        {
                            return;
                        }
                        // will only accept digits '0-9' and backspace
                        char key = keyEvent.getKeyChar();
                        // Only typed characters are filtered here; validateDelay still checks the
                        // final text.
                        if ((key >= '0' && key <= '9') || key == '\b')
                        {
                            return;
                        }
                        else
                        {
                            keyEvent.consume();
                        }
                    }
                };

            getComboBox().addActionListener(actionListener);
        }
    }

    public void removeNotify()
    {
        Component comp = getComboBox().getEditor().getEditorComponent();

        if (comp != null)
        {
            if (comp instanceof JTextField)
            {
                JTextField field = (JTextField) comp;

                field.removeKeyListener(macroValListener);
            }
        }

        super.removeNotify();
    }

    /**
     * Checks that the value of a delay macro is an integer; an empty value counts as 0.
     * Macros other than the delay macro are always accepted.
     * 
     * @param macro the full macro text
     * @return false if a delay macro holds a non-integer value
     */
    public boolean validateDelay(String macro)
    {
        String value;

        // Must match the start of delayFormat exactly, or delay macros would pass without being
        // checked.
        String prefix = "\\\"Delay Time (seconds)=";
        if ((macro != null) && (macro.startsWith(prefix)))
        {
            // Removes the prefix and the two closing characters; for example \"Delay Time
            // (seconds)=30"\ leaves 30.
            value = macro.substring(prefix.length(), macro.length() - 2);
            value = value.trim();

            // An empty value, or the "null" text written for a null selection, counts as 0.
            if (value == null || "".equals(value) || "null".equals(value))
            {
                value = "0";
            }

            try
            {
                // Integer.valueOf also fails for values beyond the int range, such as 3000000000,
                // so those delays are rejected as well.
                Integer.valueOf(value);
            }
            catch (NumberFormatException ex)
            {
                return false;
            }
        }
        return true;
    }
}
