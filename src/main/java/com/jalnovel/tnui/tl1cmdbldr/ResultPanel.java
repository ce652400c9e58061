/*
 * Shows command output in a read-only, monospaced text area backed by a StringBuffer that setText
 * appends to. Once the buffer passes BUFF_LEN_WARN, one warning goes out through the controller.
 * Past MAX_BUFF_LEN the oldest text is dropped before each append. clearTextArea empties both the
 * buffer and the area, and resetResultBuffWarn allows the warning again.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.Utilities;
import com.jalnovel.tnui.widgets.Options;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ResultPanel extends JPanel implements TL1CmdBldrResource {

    private static JLabel label = new JLabel(tl1CmdBldrResources
            .getString("Output.Label"));

    private JScrollPane scrollPane;

    private JTextArea textArea;
    private StringBuffer resultBuff;
    /**
     * Sizes are in characters. Trimming starts only once the buffer exceeds MAX_BUFF_LEN, so it
     * can briefly hold MAX_BUFF_LEN plus one appended chunk.
     */
    private static int MAX_BUFF_LEN = 300000;
    private static int BUFF_LEN_WARN = 200000;
    private boolean buffer_warn_issued = false;

    protected TL1CmdBldrController controller;

    /**
     * Only this constructor sets controller. Panels built through the other constructors leave it
     * null, in which case setText shows no warning when the threshold is passed.
     */
    public ResultPanel(TL1CmdBldrController ctrl) {
        this.controller = ctrl;
        initialize();
    }

    public ResultPanel(LayoutManager layout) {
        super(layout);
        initialize();
    }

    public ResultPanel(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
        initialize();
    }

    public ResultPanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
        initialize();
    }

    /**
     * Nulls the buffer, and the next setText starts a new one. The warning flag is left as it is.
     */
    public void clearTextArea() {
        resultBuff = null;
        textArea.setText("");
    }

    public void initialize() {
        if (textArea == null) {
        	// cut() does nothing, so cutting never removes output, while selecting and copying
        	// still work.
        	textArea = new JTextArea(5, 28) {
        		public void cut () {}
        	};
		}
        textArea.setMargin(new Insets(2, 2, 2, 2));

        if (scrollPane == null) {
            scrollPane = new JScrollPane();
            scrollPane.getViewport().add(textArea);
        }

        setLayout(new BorderLayout());
        add(label, BorderLayout.NORTH);
        add(scrollPane, BorderLayout.CENTER);

        textArea.setEditable(false);

        textArea.setFont(Utilities.mono);

        // Creates the buffer, so setText and getResultsAreaString work right after construction.
        setText("");
    }

    public void setText(String text) {
        if (resultBuff == null) {
            resultBuff = new StringBuffer();
        }
        // Tested before the append, so the warning comes on the first call after the buffer has
        // grown past the threshold.
        if ((resultBuff.length() > BUFF_LEN_WARN) && (!buffer_warn_issued)) {
            Object[] options = Options.OK;
            if (controller != null) {
                controller
                        .warningHandler(tl1CmdBldrResources
                                .getString("TL1CommandBuilder.Application"),
                                tl1CmdBldrResources.getString("RESULTS_OVERFLOW"),
                                options);
            }
            buffer_warn_issued = true;
        }
        if (resultBuff.length() > MAX_BUFF_LEN) {
            String resultStr = resultBuff.toString();
            int delta = (resultStr.length() - MAX_BUFF_LEN);
            // Keeps the newest text so that after appending, the buffer is back to MAX_BUFF_LEN.
            // Example: a 300010-character buffer and a 50-character text give delta 10 and cut
            // index 60, leaving 299950 characters plus 50. A text longer than the buffer cuts
            // everything.
            int indx = ((delta + text.length()) > resultStr.length()) ? resultStr
                    .length()
                    : (delta + text.length());
            String temp = resultStr.substring(indx);
            resultBuff = new StringBuffer(temp);
            temp = null;
            resultStr = null;
        }
        resultBuff.append(text);
        textArea.setText(resultBuff.toString());
    }

    public String getResultsAreaString() {
        return textArea.getText();
    }

    public void resetResultBuffWarn() {
        buffer_warn_issued = false;
    }

    JTextArea getTextArea() {
        return textArea;
    }
}
