/* Stand-in for the node tools launcher (SLAT, Node Setup) that comes with a network element's release and is not
 * part of the project: it shows the arguments it was started with in a window, and starts no tool. */
package craft.base.fwk.launcher;

import java.awt.GraphicsEnvironment;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Started by the launcher's SLAT and Node Setup tools with the element's address, a network status, the port,
 * a debug level and the tool type, and for Node Setup the user and password.
 */
public final class Launcher {

    private Launcher() {
    }

    public static void main(String[] args) {
        StringBuilder text = new StringBuilder("Launcher started with:\n");
        for (int i = 0; i < args.length; i++) {
            // The seventh argument is the user's password.
            text.append(i + 1).append(": ").append(i == 6 ? args[i].replaceAll(".", "*") : args[i]).append('\n');
        }
        System.out.print(text);
        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        JFrame frame = new JFrame("Launcher");
        JTextArea area = new JTextArea(text.toString(), 9, 40);
        area.setEditable(false);
        frame.add(new JScrollPane(area));
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }
}
