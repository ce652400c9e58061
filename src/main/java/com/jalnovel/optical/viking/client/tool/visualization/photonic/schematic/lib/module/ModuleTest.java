/*
 * Builds one card module from fixed test values, puts its external graphic items on the viewer's
 * inner canvas, and shows that canvas in an 800 by 800 window that ends the program when closed.
 * All of this runs inside one Runnable handed to SwingUtilities.invokeAndWait, so the Swing
 * objects are created on the event dispatch thread while main waits for them.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.lib.module;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.Orientation;
import com.sellara.optical.viking.visualization.zui.engine.Viewer;
import com.sellara.optical.viking.visualization.zui.engine.VisualCanvas;
import com.sellara.optical.viking.visualization.zui.lib.Coordinate;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.optical.utilities.logs.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class ModuleTest {
    public static void main(String[] args) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                ViewType vt = new ViewType("OTS Schematic");

                String[] idCompStrings = { "id", "1", "2", "5" };
                Log.error("" + Arrays.asList(idCompStrings));
                GenericModuleId idComp = new GenericModuleId(idCompStrings);
                CardModule module = new CardModule(null, null, "UCS", "UCS-1-2", "NTK504PL", "11", vt, idComp, null);

                module.setSize(300.0F);
                module.setTooltipText("Test Tooltip");
                module.setAttribute("ORIENTATION", Orientation.SOUTH);
                module.setCoordinate(new Coordinate(100, 200));

                Viewer viewer = Viewer.getInstance();
                VisualCanvas canvas = viewer.getInnerCanvas();
                // The module's external graphic items replace whatever the canvas held. The canvas
                // is then activated and sized to 2000 by 3000, which is larger than the window
                // showing it.
                canvas.replaceVisualObjects(module.getExternalGraphicItems());
                canvas.activate();
                canvas.setSize(2000, 3000);

                JFrame frame = new JFrame("SiteManager Visualization Testbed");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.getContentPane().add(canvas);
                // pack runs first, so the fixed 800 by 800 size set next overrides the packed
                // size.
                frame.pack();
                frame.setSize(800, 800);
                frame.setLocationRelativeTo(null); // center it
                frame.setVisible(true);

            }
        };
        try {
            // Exceptions thrown inside run arrive wrapped in InvocationTargetException and are
            // only printed, not rethrown.
            SwingUtilities.invokeAndWait(run);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
