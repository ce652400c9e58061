/*
 * Opens a standalone Swing window that draws one horizontal unit module, so its graphics can be
 * checked by eye. On the event dispatch thread it builds a stub view context. It then sets the
 * module's size, slot string, tooltip, orientation attribute and coordinate. The module's graphics
 * go to the viewer's inner canvas, and a frame shows that canvas.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.Orientation;
import com.sellara.optical.viking.visualization.zui.engine.Viewer;
import com.sellara.optical.viking.visualization.zui.engine.VisualCanvas;
import com.sellara.optical.viking.visualization.zui.lib.Coordinate;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.PhysicalShelfViewContext;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * 
 * PhysicalShelfModuleTest: Class to allow testing of Physical shelf view
 * modules.
 * 
 * 
 *******************************************************************************/
public class PhysicalShelfModuleTest {

    /**
     * main.
     * 
     * @param args
     *            String[]
     */
	public static void main(final String[] args) {
        final Runnable run = new Runnable() {
            public void run() {

                // The stub returns a null visibility list, so under the base rule an active module
                // shows its graphics and a passive one would not.
                final PhysicalShelfViewContext testContext = new PhysicalShelfViewContext() {

                    @Override
                    public boolean isAlarmDisplayEnabled() {
                        return true;
                    }

                    @Override
                    public List<GenericModuleId> getVisibilityList() {
                        return null;
                    }
                };

                final ViewType vt = new ViewType("Physical Shelf View Test");

                final String[] idComp = new String[] {"id"};

                final PhysicalShelfModule ps = new HorizontalUnitModule(
                        testContext, vt, idComp, "DS IO Panel");

                // Passes an explicit text size of 100; the two-argument overload would derive 707
                // from 1010 times 0.7.
                ps.setGraphicsDimensions(1010, 150, 100);
                ps.setSlotStringInfo(new String[] {"60"}, Orientation.WEST);

                ps.setTooltipText("Test Tooltip");
                ps.setAttribute("ORIENTATION", Orientation.WEST);

                ps.setCoordinate(new Coordinate(2000, 1000));

                final Viewer viewer = Viewer.getInstance();

                final VisualCanvas canvas = viewer.getInnerCanvas();

                // Graphics are requested only after the coordinate is set, because each graphic
                // copies the x and y when it is created.
                canvas.replaceVisualObjects(ps.getExternalGraphicItems());

                canvas.activate();
                canvas.setSize(2000, 3000);
                
                final JFrame frame = new JFrame(
                        "SiteManager Visualization Testbed");

                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

                frame.getContentPane().add(canvas);

                frame.pack();
                // Overrides the size that pack just computed with a fixed 800 by 900 window.
                frame.setSize(800, 900);
                frame.setLocationRelativeTo(null);
                frame.setVisible(true);
            }
        };

        try {
            // invokeAndWait blocks main until setup finishes on the event dispatch thread; an
            // exception thrown inside run arrives wrapped in InvocationTargetException and is only
            // printed.
            SwingUtilities.invokeAndWait(run);
        }
        catch (final InterruptedException e) {
            e.printStackTrace();
        }
        catch (final InvocationTargetException e) {
            e.printStackTrace();
        }

    }

}
