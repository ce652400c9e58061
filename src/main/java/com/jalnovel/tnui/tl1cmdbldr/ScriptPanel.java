/*
 * Holds the script being built as a JList of command strings, with its own line-level clipboard.
 * Other code adds lines with addToScript and edits, deletes or moves the selected lines. Because
 * the list allows only one contiguous selection, each of these treats the selection as a block
 * from its first to its last index. The cut, copy and paste keys work on a private
 * DefaultListModel, not the system clipboard. The cell renderer shows the value after PID as
 * asterisks, while getTextAreaString returns the unmasked lines.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.TnuiResources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.DefaultListModel;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

public class ScriptPanel extends JPanel implements TL1CmdBldrResource {

    private JLabel inputLabel;

    private IOPanel ioPanel;

    private static String scriptLabel = tl1CmdBldrResources
            .getString("Input.Label");

    private String fileName = "";

    JList scriptList = new JList();

    private DefaultListModel currentScriptModel = new DefaultListModel();
    /**
     * Lines saved by copy and cut. It stays null until the first copy made with a selection.
     */
    private DefaultListModel scriptClipBoard;

    ScriptPanel(IOPanel panel) {
        ioPanel = panel;
        initialize();
    }

    /**
     * Inserts at an exact index, which must lie between 0 and the list size.
     */
    void addToScript(String newLine, int position) {
        currentScriptModel.add(position, newLine);
    }

    void addToScript(String newLine) {
        int maxIdx = -1;

        int sel[] = scriptList.getSelectedIndices();
        if (sel.length > 0) {
            maxIdx = sel[sel.length - 1];
        }

        if (maxIdx > -1) {
            currentScriptModel.insertElementAt(newLine, maxIdx + 1);
        }
        else {
            currentScriptModel.addElement(newLine);
        }
    }

    void clearTextArea() {
        currentScriptModel.clear();
    }

    String getSelectedLine() {
        Object current = scriptList.getSelectedValue();
        if (current != null) {
            return current.toString();
        }

        return null;
    }

    String getTextAreaString() {
        StringBuffer full = new StringBuffer();

        for (int i = 0; i < currentScriptModel.size(); i++) {
            // Each element must be a String, or the cast fails. Every line, the last one included,
            // ends with a newline, and an empty script gives an empty string.
            String currentLine = (String)currentScriptModel.elementAt(i);
            full.append(currentLine).append("\n");
        }
        return full.toString();
    }

    private void initialize() {

        inputLabel = new JLabel(scriptLabel + fileName);

        scriptList.setVisibleRowCount(5);
        // Only one contiguous block can be selected. The delete, move and paste code relies on
        // this when it uses just the first and last selected indices.
        scriptList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        scriptList.setModel(currentScriptModel);
        scriptList.setCellRenderer(new ScriptListCellRenderer());

        JScrollPane inputScrollPane = new JScrollPane();
        inputScrollPane.getViewport().add(scriptList);

        Action cutScriptAction = new AbstractAction("cutScript") {
            public void actionPerformed(ActionEvent e) {
                cutScriptCommands();
            }
        };
        Action copyScriptAction = new AbstractAction("copyScript") {
            public void actionPerformed(ActionEvent e) {
                copyScriptCommands();
            }
        };
        Action insertScriptAction = new AbstractAction("insertScript") {
            public void actionPerformed(ActionEvent e) {
                insertScriptCommands();
            }
        };

        ActionMap aMap = scriptList.getActionMap();
        aMap.put(cutScriptAction.getValue(Action.NAME), cutScriptAction);
        aMap.put(copyScriptAction.getValue(Action.NAME), copyScriptAction);
        aMap.put(insertScriptAction.getValue(Action.NAME), insertScriptAction);

        // These go in the list's default input map, so the shortcuts act only while the list has
        // focus.
        InputMap iMap = scriptList.getInputMap();
        iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_X, TnuiResources.CTRL_CMD),
                cutScriptAction.getValue(Action.NAME));
        iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, TnuiResources.CTRL_CMD),
                copyScriptAction.getValue(Action.NAME));
        iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, TnuiResources.CTRL_CMD),
                insertScriptAction.getValue(Action.NAME));

        setLayout(new BorderLayout());

        add(inputLabel, BorderLayout.NORTH);
        add(inputScrollPane, BorderLayout.CENTER);

        currentScriptModel.clear();
    }

    /**
     * Builds a new JLabel for each cell instead of configuring itself, and masks the PID value in
     * the text it shows.
     */
    class ScriptListCellRenderer extends JLabel implements ListCellRenderer {

        public Component getListCellRendererComponent(JList list, Object value,// value
                                                                              // to
                                                                              // display
                int index, // cell index
                boolean isSelected, // is the cell selected
                boolean cellHasFocus) // the list and the cell have the focus
        {
            Component c = null;

            if (value == null) {
                c = new JLabel("(null)");
            }
            else if (value instanceof Component) {
                // If this value is rendered by
                // a Component then use that Component
                // when painting.
                c = (Component)value;
            }
            else {

                String str = value.toString();

                // Lines containing URL are first passed through the controller's
                // getEncryptedPassWord, and that result is what gets masked and shown.
                if (str.contains("URL")) {
                    str = TL1CmdBldrController.getEncryptedPassWord(str);

                    if (str.contains("PID")) {
                        int i = TL1CmdBldrController.indexOfPID(str);

                        // The value starts four characters past the index that indexOfPID returns.
                        // It ends at the next comma, or, if there is none, at the next semicolon
                        // or the line's end, and is then trimmed. Example: a tail of "abc;" gives
                        // "abc", shown as three asterisks, with ";" kept.
                        String subStr = str.substring(i + 4);

                        if (subStr.indexOf(",") < 0) {
                            subStr = subStr.substring(0, subStr.indexOf(";") < 0
                                    ? subStr.length() : subStr.indexOf(";"))
                                    .trim();
                        }
                        else {
                            subStr = subStr.substring(0, subStr.indexOf(","))
                                    .trim();
                        }

                        // Only the display is masked; the model keeps the real text.
                        String start = str.substring(0, i + 4);
                        String end = str.substring(i + 4 + subStr.length());
                        StringBuffer mask = new StringBuffer();
                        for (int x = 0; x < subStr.length(); x++) {
                            mask.append('*');
                        }
                        String mask_string = mask.toString();
                        String temp = start + mask_string + end;
                        c = new JLabel(temp.toString());
                    }
                    else {
                        c = new JLabel(str);
                    }
                }
                else {
                    // Same masking as above, without the URL step.
                    String command = value.toString();
                    c = new JLabel(value.toString());

                    if (command.contains("PID")) {
                        int i = TL1CmdBldrController.indexOfPID(command);

                        String subStr = command.substring(i + 4);

                        if (subStr.indexOf(",") < 0) {
                            subStr = subStr.substring(0, subStr.indexOf(";") < 0
                                    ? subStr.length() : subStr.indexOf(";"))
                                    .trim();
                        }
                        else {
                            subStr = subStr.substring(0, subStr.indexOf(","))
                                    .trim();
                        }

                        String start = command.substring(0, i + 4);
                        String end = command.substring(i + 4 + subStr.length());
                        StringBuffer mask = new StringBuffer();
                        for (int x = 0; x < subStr.length(); x++) {
                            mask.append('*');
                        }
                        String mask_string = mask.toString();
                        String temp = start + mask_string + end;
                        c = new JLabel(temp.toString());
                    }
                }
            }

            // Use the list's colours to show whether the cell is selected.
            if (isSelected) {
                c.setBackground(list.getSelectionBackground());
                c.setForeground(list.getSelectionForeground());
            }
            else {
                c.setBackground(list.getBackground());
                c.setForeground(list.getForeground());
            }

            // Made opaque so the background colour set above is actually painted.
            if (c instanceof JComponent) {
                ((JComponent)c).setOpaque(true);
            }

            return c;
        }
    }

    /**
     * The label always shows the resource prefix followed by the file name.
     */
    void setScriptName(String theFfileName) {
        fileName = theFfileName;
        inputLabel.setText(scriptLabel + fileName);
        inputLabel.repaint();
    }

    String getScriptName() {
        return fileName;
    }

    void editSelectedScript(String text) {
        int selected_indices[] = scriptList.getSelectedIndices();
        int selected_size = selected_indices.length;

        // A line is replaced only when exactly one is selected; otherwise nothing changes. The
        // replaced line is selected again afterwards.
        if (selected_size == 1) {
            currentScriptModel.remove(selected_indices[0]);
            currentScriptModel.add(selected_indices[0], text);
            scriptList.setSelectedIndex(selected_indices[0]);
        }
    }

    void deleteSelectedScript() {
        int selected_indices[] = scriptList.getSelectedIndices();
        int selected_size = selected_indices.length;

        if (selected_size > 0) {
            // removeRange includes both ends, so the whole selected block is removed.
            currentScriptModel.removeRange(selected_indices[0],
                    selected_indices[selected_size - 1]);
        }
    }

    void moveUpSelectedScript() {
        int selected_indices[] = scriptList.getSelectedIndices();
        int selected_size = selected_indices.length;

        // Does nothing when the block already starts at the top.
        if (selected_size > 0 && selected_indices[0] > 0) {
            Object ListModelElement = currentScriptModel
                    .get(selected_indices[0] - 1);

            currentScriptModel.remove(selected_indices[0] - 1);
            currentScriptModel.add(selected_indices[selected_size - 1],
                    ListModelElement);

            // Selects the block at its new place, 2 to 4 in the example above.
            scriptList.addSelectionInterval(selected_indices[0] - 1,
                    selected_indices[selected_size - 1] - 1);
            scriptList.ensureIndexIsVisible(selected_indices[0] - 1);
            scriptList.repaint();
        }
    }

    void moveDownSelectedScript() {
        int selected_indices[] = scriptList.getSelectedIndices();
        int selected_size = selected_indices.length;
        int list_size = currentScriptModel.size();

        if (selected_size > 0
                && selected_indices[selected_size - 1] < list_size - 1) {
            Object ListModelElement = currentScriptModel
                    .get(selected_indices[selected_size - 1] + 1);

            currentScriptModel.remove(selected_indices[selected_size - 1] + 1);
            currentScriptModel.add(selected_indices[0], ListModelElement);

            scriptList.addSelectionInterval(selected_indices[0] + 1,
                    selected_indices[selected_size - 1] + 1);
            scriptList.ensureIndexIsVisible(selected_indices[selected_size - 1] + 1);
            scriptList.repaint();
        }
    }

    void copyScriptCommands() {
        int selected_indices[] = scriptList.getSelectedIndices();
        int selected_size = selected_indices.length;

        if (selected_size == 0) {
            return;
        }

        // Each copy replaces the clipboard rather than adding to it. An empty selection returns
        // earlier and leaves the clipboard unchanged.
        if (scriptClipBoard == null) {
            scriptClipBoard = new DefaultListModel();
        }
        else {
            scriptClipBoard.clear();
        }

        for (int i = 0; i < selected_size; i++) {
            scriptClipBoard.addElement(currentScriptModel
                    .get(selected_indices[i]));
        }
    }

    void cutScriptCommands() {
        // Copy must run first, while the selection still names the lines that are about to be
        // deleted.
        copyScriptCommands();
        deleteSelectedScript();
    }

    void insertScriptCommands() {
        if (isScriptClipBoardEmpty()) {
            return;
        }

        int selected_indices[] = scriptList.getSelectedIndices();
        int selected_size = selected_indices.length;
        int clipBoard_size = scriptClipBoard.size();

        // With a selection, the clipboard lines go in before the first selected line, and the
        // pasted block is added to the selection. Otherwise they are appended at the end. The
        // clipboard is kept, so the same lines can be pasted again.
        if ((selected_size > 0) && (clipBoard_size > 0)) {
            for (int i = 0; i < clipBoard_size; i++) {
                currentScriptModel.add(selected_indices[0] + i, scriptClipBoard
                        .get(i));
            }
            scriptList.addSelectionInterval(selected_indices[0],
                    selected_indices[0] + clipBoard_size - 1);
        }
        else if ((selected_size == 0) && (clipBoard_size > 0)) {
            int currentScriptModel_size = currentScriptModel.size();

            for (int i = 0; i < clipBoard_size; i++) {
                currentScriptModel.add(currentScriptModel_size + i,
                        scriptClipBoard.get(i));
            }
        }
    }

    boolean isScriptClipBoardEmpty() {
        // True before any copy with a selection, and after a cut or copy that left the clipboard
        // empty.
        if ((scriptClipBoard == null) || (scriptClipBoard.size() == 0)) {
            return true;
        }

        return false;
    }

    boolean isScriptEmpty() {
        return currentScriptModel.isEmpty();
    }
}
