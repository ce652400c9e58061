package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.widgets.ButtonPanel;
import com.jalnovel.tnui.widgets.MarginTextField;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * The middle top component, the command builder area of the Tl1 command Builder.
 */
public class CmdBldrPanel extends JPanel implements ComboSelectionListener, TL1CmdBldrResource {

    /** Tl1CmdBldr Controller */
    private TL1CmdBldrController controller;

    /** command buttons */
    private ButtonPanel buttonsPanel;

    /** buttons with default/set label */
    private Object[] buttonsList = new Object[] { "runCommand", "addToScript" };

    /** buffer used to build the command */
    private StringBuffer cmdBuff;

    /** the full command built from the command tokens */
    private String fullCmd = null;

    /** command syntax excluding parameters */
    private String syntax;

    /** command format used for the tool tip text */
    private String format;

    /** model for a TL1 command */
    private TL1CommandModel cmdModel;

    /** Model for the command's parameter */
    private TL1ParameterModel paramModel;

    /** command parameter */
    private String paramValue;

    /** macro command */
    private String macro;

    /** macro paramter */
    private String macroValue;

    /** Array containing the syntax tokens */
    private String[] syntaxTokens;

    /** Array containing the full command tokens */
    private String[] fullCmdToken;

    /** the parameter row selected */
    private int paramListSelectedRow = 0;

    /** list of parameter in the command */
    private ArrayList parameterList = new ArrayList();

    /**
     * Mapping of components to enabled states. Used while running script, but may be handy otherwise.
     */
    private Map enabledStates;

    /**
     * Listener for the RunCommand Button
     */
    class RunCmdActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            processRunCommand();
        }
    }

    private ActionListener runCmdListener = new RunCmdActionListener();

    /**
     * Listener for the AddToScript Button
     */
    class AddToScriptActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            processAddToScript();
        }
    }

    private ActionListener addToScriptListener = new AddToScriptActionListener();

    /**
     * We only accept single line entry, so filter out everything after the first 'new line' character.
     */
    class FilteredMarginTextField extends MarginTextField {
        /**
         * The clipboard itself is rewritten to its first line before the parent pastes, so the
         * truncated text stays on the system clipboard after this paste.
         */
        public void paste() {
            String s = getClipboard();

            if (s != null) {
                // Only "\n" is searched; a "\r" before it stays in the pasted text.
                int idx = s.indexOf("\n");

                if (idx > -1) {
                    s = s.substring(0, idx);
                    setClipboard(s);
                }
            }

            // invoke parent's paste handler
            super.paste();
        }
    }

    /** Command field */
    private MarginTextField cmdField = new FilteredMarginTextField();

    /**
     * Constructor
     */
    public CmdBldrPanel(TL1CmdBldrController myController) {
        controller = myController;
        initialize();
    }

    /**
     * comboSelectionChanged
     */
    public void comboSelectionChanged(Object obj) {
        // Callers must pass a TL1ParameterModel; any other object fails this cast with a
        // ClassCastException.
        TL1ParameterModel param = (TL1ParameterModel) obj;

        // Set Parameter
        setParameter(param);
    } // comboSelectionChanged()

    public JButton getButton(String key) {
        return buttonsPanel.getButton(key);
    } // getButton()

    public JTextField getCmdField() {
        return cmdField;
    }

    /**
     * getQuotedValue
     *
     * Any parameters with values in upper case will not be prompted with quotes
     */
    public String getQuotedValue(String value) {
        // Must be a non-empty string
        String messagingForm = value;
        // Null and empty values come back unchanged, so charAt(0) below is never reached on an
        // empty string.
        if (value == null || "".equals(value))                          return messagingForm;
        // Values starting with GenTID or GenAID are placeholders and are never quoted.
        if (value.startsWith("GenTID") || value.startsWith("GenAID")) return messagingForm;
        char c = value.charAt(0);
        // We only add quotes if it's not already quoted and
        // assuming the rest of the string is NOT required
        // to be double-quoted with uppers
        if (c == '"')   return messagingForm;

        boolean quoted = false;

        // Quote if any character after the first is not an upper case letter, digit or dash
        for (int i = 1; (!quoted && i < value.length()); i++) {
            c = value.charAt(i);
            // Stops at the first character that is not an upper case letter, digit or dash; one
            // such character is enough to quote the whole value.
            quoted = (!Character.isUpperCase(c) && !Character.isDigit(c) && c != '-');
        } // end of for (int i = 1...)

        if (quoted) {
            // Add quotes
            StringBuffer temp = new StringBuffer(value);
            temp.append('"');
            temp.insert(0, '"');

            messagingForm = temp.toString();
        } // end if (quoted)

        return messagingForm;
    } // getQuotedValue()

    /**
     * initialize
     */
    private void initialize() {
        // Set the cmdBuilder textfield editable
        cmdField.setEditable(true);

        // Initialize the command panel
        buttonsPanel = new ButtonPanel(buttonsList, new ActionListener[] { runCmdListener, addToScriptListener });

        // Align buttons in the panel to West
        buttonsPanel.setAlignmentWest();

        // Set label for the runCommand button
        buttonsPanel.getButton("runCommand").setText(tl1CmdBldrResources.getStringSafely("RunCommand.Label"));
        buttonsPanel.getButton("addToScript").setText(tl1CmdBldrResources.getStringSafely("AddToScript.Label"));

        // Make all button widths equal
        matchButtonsWidth();

        setLayout(new BorderLayout());
        add(cmdField, BorderLayout.NORTH);
        buttonsPanel.setBorder(new EmptyBorder(4, 0, 4, 0));
        add(buttonsPanel, BorderLayout.SOUTH);
    } // initialize()

    /**
     * Runs the command shown in the command field.
     */
    private void processRunCommand() {
        // Resetting the result buffer warning
        controller.getView().resetResultBuffWarn();

        // Reseting status bar
        controller.getView().showStatus("");

        // Run command
        controller.runCommand(cmdField.getText(), true);
    } // processRunCommand()

    /**
     * Adds the command shown in the command field to the script.
     */
    private void processAddToScript() {
        controller.getView().addToScript(getCmdField().getText());

        // Reset MacroValue Selector
        controller.getView().getMacroValueSelector().getComboBox().setSelectedItem(" ");
        controller.getView().getCmdOptionPanel().getCommandList().fireCommandSelectionChanged();

    } // end processAddToScript()

    /**
     * Gives both buttons the same width.
     */
    private void matchButtonsWidth() {
        Component[] compList = new Component[2];

        compList[0] = buttonsPanel.getButton("runCommand");
        compList[1] = buttonsPanel.getButton("addToScript");

        // 25 and 21 are handed to WidgetUtilities.matchWidth as given.
        WidgetUtilities.matchWidth(compList, 25, 21);
    } // end matchButtonsWidth()

    /**
     * replaceToken
     *
     * @param key
     *            - parameter name
     * @param value -
     *            parameter value
     * @param isKeyword
     *            - parameter whether a keyword
     */
    private String replaceToken(String key, String value, boolean isKeyword) {
        // Both arrays are null after setMacro, so macro mode returns an empty command and resets
        // the selected row to 0.
        if (fullCmdToken == null || syntaxTokens == null) {
            setParamListSelectedRow(0);
            return "";
        }
        String token;

        // If there's 2 identical parameters the one
        // we're after, i.e. displayed in the parameter table is the Nth
        // occurrence in the parameter list.
        int identicalParamRelativePos = checkIdenticalParam(key);

        // Walks fullCmdToken's length but indexes syntaxTokens, so syntaxTokens must be at least
        // as long as fullCmdToken.
        for (int i = 0; i < fullCmdToken.length; i++) {
            token = syntaxTokens[i];

            if (token != null && key.equalsIgnoreCase(token) && identicalParamRelativePos == 1) {

                if (isKeyword) {
                    // For a keyword, a blank or single-space value removes the whole keyword token
                    // rather than leaving "KEY=" behind.
                    if (" ".equals(value) || "".equals(value)) {
                        fullCmdToken[i] = "";
                    }
                    else {
                        // paramModel must already be set by setParameter before a keyword is
                        // replaced, or this line throws.
                        fullCmdToken[i] = paramModel.getKeyword() + value;
                    }
                }
                else {
                    fullCmdToken[i] = value;
                }
                break;
            }
            else if (token != null && key.equalsIgnoreCase(token) && (identicalParamRelativePos != 1)) {
                identicalParamRelativePos--;
            }
        }

        // create a new command string
        cmdBuff = new StringBuffer();

        // Tokens are joined with no separator; spacing and punctuation must already be in the
        // tokens.
        for (int i = 0; i < fullCmdToken.length; i++) {
            cmdBuff = cmdBuff.append(fullCmdToken[i]);
        }

        // Append ;
        fullCmd = cmdBuff.toString();

        // Guarantees exactly one trailing semicolon however the tokens end.
        if (!fullCmd.endsWith(";")) {
            fullCmd = fullCmd + ";";
        }

        // command syntax with all parameters replaced, except for optional parameters
        return fullCmd;
    } // end of replaceToken()


    /**
     * set Command
     */
    public void setCommand(TL1CommandModel myCmdModel) {
        cmdModel = myCmdModel;

        // Clear commmand
        cmdBuff = new StringBuffer();

        // command syntax excluding parameters
        syntax = cmdModel.getSyntax();

        // produces tokens for each word and with trailing spaces where applicable
        syntaxTokens = cmdModel.getSyntaxItems();

        // command format used for tool tip text
        format = cmdModel.getFormat();

        // Array containing the full command tokens
        fullCmdToken = cmdModel.getSyntaxItems();

        // default to TID for host
        String tid = controller.getView().getNESelector().getSelectedProd().getId();

        // replace TID in command with NE specific TID
        replaceToken("TID", tid, false);

        // display full command excluding header, with default values replaced
        setText(removeOptionalParameters());

        // command format used for tool tip text
        cmdField.setToolTipText(cmdModel.getFormat());
    } // end of setCommand()

    /**
     * setMacro
     */
    public void setMacro(String newMacro) {
        // Clear previous syntax
        syntax = null;
        format = null;
        cmdModel = null;
        paramModel = null;
        paramValue = null;

        // Clear arrays
        syntaxTokens = null;
        fullCmdToken = null;

        macro = newMacro;

        // The selected macro value is read but the field is then cleared to just ";".
        macroValue = controller.getView().getMacroValueSelector().getSelectedItem();
        fullCmd = "";
        setText("");
        setMacroValue("");
        // command format used for tool tip text
        cmdField.setToolTipText(tl1CmdBldrResources.getStringSafely("MACRO_TOOLTIP"));

    } // setMacro()

    /**
     * setMacroValue
     */
    public void setMacroValue(String macroValue) {
        // Shows the value followed by ";"; an empty value leaves only ";".
        setText(macroValue + ";");
    } // end of setMacroValue()

    /**
     * setParameter
     */
    public void setParameter(TL1ParameterModel myParamModel) {
        paramModel = myParamModel;
    } // end of setParameter()

    /**
     * setParameterValue
     */
    public void setParameterValue(String prmValue) {
        if (paramModel == null || prmValue == null) {
            return;
        }

        // Trim white sapces
        prmValue = prmValue.trim();

        if (paramModel.isKeyword()) {
            // Both branches end up passing the trimmed value, so an empty optional keyword reaches
            // replaceToken's blank check and its token is dropped.
            if (paramModel.isOptional() && "".equals(prmValue)) {
                replaceToken(paramModel.getLabel(), "", true);
            }
            else {
                replaceToken(paramModel.getLabel(), prmValue, true);
            }
        }
        else {
            replaceToken(paramModel.getLabel(), prmValue, false);
        }
        // reformat string
        setText(removeOptionalParameters());
    } // end of setParameterValue()

    /**
     * setParamListSelectedRow
     */
    public void setParamListSelectedRow(int selected_row) {
        paramListSelectedRow = selected_row;
    }

    /**
     * setParamList
     */
    public void setParamList(ArrayList paramList) {
        parameterList = paramList;
    }

    /**
     * setText
     */
    public void setText(String text) {
        cmdField.setText(text);
    }

    /**
     * removeOptionalParameters - removes parameters that are optional, with null values eg xx::SERVM=,MACLPBK=LINE,UD1="";
     */
    public String removeOptionalParameters() {
        // Returns an empty string until setCommand has built a command.
        if (fullCmd == null) {
            return "";
        }
        else if (cmdModel == null) {
            return "";
        }

        StringBuffer cmdbuffer = new StringBuffer(fullCmd);
        // Labels placed before the first ':' are skipped by the search below, keeping the command
        // name and header untouched.
        int block0EndIndex = cmdbuffer.indexOf(":");

        TL1ParameterModel[] paramArray = cmdModel.getParametersArray();

        String param_label;
        int param_len = 0;
        boolean param_found = true;

        for (int i = 0; i < paramArray.length; i++) {
            param_label = paramArray[i].getLabel();
            param_len = param_label.length();

            int index = -1;
            param_found = true;

            // get index of corresponding parameter string in command, if '=' does not follow 'param_label'
            char nextInd = cmdbuffer.charAt(cmdbuffer.indexOf(param_label.toUpperCase()) + param_len);

            if (nextInd != '=') {
                index = cmdbuffer.indexOf(param_label.toUpperCase());
            }

            // Only optional, non-keyword parameters still showing their label as a placeholder are
            // removed.
            if (!paramArray[i].isKeyword() && paramArray[i].isOptional() && index != -1) {
                int moving_index = index;
                String shortened_cmdbuffer;
                int shortened_index;
                // Skips matches that are part of a longer word (a letter, digit or dash touching
                // either side) or that lie before the first ':', moving on to the next occurrence.
                while (Character.isLetter(cmdbuffer.charAt(moving_index - 1))
                        || (Character.isLetter(cmdbuffer.charAt(moving_index + param_len)))
                        || Character.isDigit(cmdbuffer.charAt(moving_index + param_len))
                        || cmdbuffer.charAt(moving_index + param_len) == '-'
                        || cmdbuffer.charAt(moving_index - 1) == '-' || moving_index < block0EndIndex) {
                    shortened_cmdbuffer = (cmdbuffer.substring(moving_index + param_len));
                    shortened_index = shortened_cmdbuffer.indexOf(param_label.toUpperCase());
                    if (shortened_index == -1) {
                        // param_found is reset for each parameter, so a label not found only
                        // skips removal of this parameter.
                        param_found = false;
                        break;
                    }
                    else {
                        moving_index += shortened_index + param_len;
                    }
                }
                if (param_found) {
                    // Deletes only the label text, so its separators remain, for example
                    // "xx::SERVM,A" becomes "xx::,A".
                    cmdbuffer.replace(moving_index, moving_index + param_len, "");
                }
            }
        }

        // String containing all non-optional command parameters.
        return new String(cmdbuffer);
    } // end of private String removeOptionalParameters()

    /**
     * Checks for double use of parameter in a command
     *
     * @return int - relative position of parameter in parameterList ArrayList
     */
    protected int checkIdenticalParam(String paramName) {
        // If there's 2 identical parameters the one
        // we're after, i.e. displayed in the parameter table is the Nth
        // occurrence in the parameter list.
        int identicalParamRelativePos = 0;
        String paramNameFromList;

        // cycle through the array of parameters
        for (int i = 0; i < parameterList.size(); i++) {
            // parameterList must hold TL1ParameterModel items, as set through setParamList.
            paramNameFromList = ( ( (TL1ParameterModel) parameterList.get(i)).getLabel());
            if (paramNameFromList.equalsIgnoreCase(paramName)) {
                identicalParamRelativePos++;
                // if an identical parameter is found and it the same row as
                // the one selected in table, use the index of that param.
                if (i == paramListSelectedRow) {
                    return identicalParamRelativePos;
                }
            }
        }
        // Falls back to 1, the first occurrence, when the selected row is not a match.
        return 1;
    } // checkIdenticalParam()

    /**
     * Sets whether to show the state of the widget as running a script.
     */
    void setScriptRunning(boolean running) {
        if (running) {
            // Saves each control's current enabled state so that ending the script restores it
            // rather than enabling everything.
            enabledStates = new HashMap();

            JButton b1 = this.getButton("runCommand");
            enabledStates.put(b1, new Boolean(b1.isEnabled()));
            b1.setEnabled(false);

            JButton b2 = this.getButton("addToScript");
            enabledStates.put(b2, new Boolean(b2.isEnabled()));
            b2.setEnabled(false);

            enabledStates.put(cmdField, new Boolean(cmdField.isEnabled()));
            cmdField.setEnabled(false);
        }
        else {
            // Turning off without a prior turn on does nothing.
            if (enabledStates == null) {
                return;
            }

            Iterator i = enabledStates.entrySet().iterator();

            while (i.hasNext()) {
                Map.Entry me = (Map.Entry) i.next();
                JComponent comp = (JComponent) me.getKey();
                Boolean state = (Boolean) me.getValue();

                comp.setEnabled(state.booleanValue());
            }
            // Cleared so a second turn off cannot apply stale states.
            enabledStates = null;
        }
    } // setScriptRunning()

    /**
     * Returns the text on the system clipboard, or null if there is none.
     */
    public static String getClipboard() {
        // Returns null when the clipboard is empty or has no text, or when reading it fails.
        Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
        try {
            if (t != null && t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                return (String) t.getTransferData(DataFlavor.stringFlavor);
            }
            else {
                return null;
            }
        }
        catch (UnsupportedFlavorException ufe) {
            return null;
        }
        catch (IOException ioe) {
            return null;
        }
    } // end of getClipboard()

    /**
     * Set clipboard.
     */
    public static void setClipboard(String text) {
        StringSelection ss = new StringSelection(text);
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
    } // end of setClipboard()

} // end of CmdBldrPanel class
