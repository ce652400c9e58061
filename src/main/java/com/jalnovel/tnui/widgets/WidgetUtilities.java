package com.jalnovel.tnui.widgets;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.lang.reflect.Method;
import java.util.EventListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.text.JTextComponent;

/* This is a simple class containing functions to center components on the
 * screen, or in the parents best location.  These can be applied to
 * any Component but mainly will be used with Windows.
 * The matchWidth method is also handy for making buttons all the same
 * size and looking tidy.
 */

public class WidgetUtilities {

    private WidgetUtilities() {
    }

    /* Check to see if we can remove listeners. Use this method to avoid
     * referencing Component.getListeners directly from the static initializer,
     * since getListeners does not exist in older runtimes.
     */
    private static boolean isComponentListenerRemovalSupported() {
        // Only useful in 1.3 and higher
        Method methods[] = Component.class.getMethods();

        // Looks only for the method name, so any public getListeners overload counts as support.
        for (int index = 0; index < methods.length; index++) {
            if (methods[index].getName().equals("getListeners"))
                return true;
        }
        return false;
    }

    /**
     * Both are resolved once when the class loads; the flag gates disintegrate, and the method is
     * null where getListeners is absent.
     */
    private static final boolean isListenerRemovalSupported;
    private static final Method listenerMethod;

    static {
        // Runs before getListenerMethod, which prints a stack trace when the method is missing.
        isListenerRemovalSupported = isComponentListenerRemovalSupported();
        listenerMethod = getListenerMethod();
    }

    /**
     * Centers the component in its parents screen in the top middle.
     */
    public static void center(Window window) {
        // Uses the full screen size from the toolkit, ignoring taskbars and multiple monitors.
        Dimension screen = window.getToolkit().getScreenSize();
        Dimension windowSize = window.getSize();
        int centeredX = (screen.width - windowSize.width) / 2;
        // Dividing by 3 places the window a third of the way down, e.g. a 1024-high screen and
        // 400-high window gives y = 208.
        int centeredY = (screen.height - windowSize.height) / 3;
        // A window larger than the screen would get a negative origin; clamping keeps its top-left
        // corner visible.
        if (centeredX < 0)
            centeredX = 0;
        if (centeredY < 0)
            centeredY = 0;

        window.setLocation(centeredX, centeredY);
    }


    /**
     * Centers the component in the parent rectangle in the top middle.
     */
    public static void center(Window parent, Window child) {
        Dimension background = parent.getSize();
        Dimension size = child.getSize();
        // Offsets are relative to the parent's size; the parent's location is added afterwards to
        // give screen coordinates.
        int centeredX = (background.width - size.width) / 2;
        int centeredY = (background.height - size.height) / 3;
        if (centeredX < 0)
            centeredX = 0;
        if (centeredY < 0)
            centeredY = 0;
        // offset by the parent position
        Point origin = parent.getLocation();
        child.setLocation(origin.x + centeredX, origin.y + centeredY);
    }

    /**
     * Use this method to make similiar components the same width
     * The widest preferred size will be used to resize all
     * The resize will be based only on the width of the button
     * The height is set to whatever is passed to this method
     *
     * @param fMinWidth Smallest width that these buttons should
     *                  be - they will always go at least this wide
     */
    public static void matchWidth(Component[] comps, int fMinWidth, int height) {
        // The minimum width is the starting value, so the result is never narrower than fMinWidth
        // even when every preferred width is smaller.
        int width = fMinWidth;
        for (int index = 0; index < comps.length; index++) {
            if (comps[index] == null)
                continue;
            int current = comps[index].getPreferredSize().width;
            if (current > width)
                width = current;
        }
        // One Dimension instance is shared by every component, so later code that changes its
        // fields in place changes all of them.
        Dimension preferredSize = new Dimension(width, height);
        for (int index = 0; index < comps.length; index++) {
            if (comps[index] == null)
                continue;
            ((JComponent) comps[index]).setPreferredSize(preferredSize);
        }
    }

    /**
     * Sets all the components of this container as enable or disable
     * Recurses through all containers. Event listeners are unaffected.
     */
    public static void setAllEnabled(Container fContainer, boolean fEnable) {
        if (fContainer == null)
            return;

        // The container itself is set before its children, so the root is included in the change.
        fContainer.setEnabled(fEnable);
        Component[] child = fContainer.getComponents();
        if (child == null)
            return;

        for (int index = 0; index < child.length; index++) {
            // Every AWT component that is a Container, which includes all Swing JComponents, is
            // recursed into; plain leaf AWT components are skipped and keep their state.
            if (child[index] instanceof Container)
                setAllEnabled((Container) child[index], fEnable);
        }
    }

    /* Uses reflection to get the getListeners method of Component
     * @see disintegrate
     * @Return null if the runtime environment has no getListeners method.
     */
    private static Method getListenerMethod() {
        Class[] listenArgs = {Class.class};
        Method result = null;
        try {
            // The exception is caught and reported here, so class loading continues and
            // listenerMethod stays null.
            result = Component.class.getMethod("getListeners", listenArgs);
        } catch (Exception e) {
            System.err.println("Unable to get eventlistener method.");
            System.err.println("You can safely ignore this stacktrace if you are running in a java 1.2 environment. (ie VAge). \n This should NOT occur in a formal loadbuild. ( ie 1.3 + )");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * @see java.awt.Component
     * @see listenerMethod
     */
    private static EventListener[] getListeners(Component comp, Class listenClass) {
        try {
            // Any failure, including a null listenerMethod or a class that is not an EventListener
            // type, yields an empty array instead of an exception.
            return (EventListener[]) listenerMethod.invoke(comp, listenClass);
        } catch (Exception e) {
            System.out.println("Unable to get/invoke eventlistener " + listenClass + " for " + comp);
            return new EventListener[0];
        }
    }

    /** 
     *@see disintegrate
     */
    private static void removeListeners(Component toZap) {
        Class component = toZap.getClass();
        Method methods[] = component.getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method removeView = methods[i];
            String theName = removeView.getName();
            // All remove<Type>Listener
            // There are also remove<Type>Listeners but they are ignored in this global removal
            if (theName.startsWith("remove") && theName.endsWith("Listener")) {
                Class[] params = removeView.getParameterTypes();
                // All remove<type>Listener take a single argument and return void
                if (params.length == 1) {
                    EventListener listeners[] = null;
                    try {
                        listeners = getListeners(toZap, params[0]);
                    } catch (Exception e) {
                        System.out.println("WidgetUtilities.removeListeners:  Listener " + params[0] + " does not extend EventListener");
                        continue;
                    }
                    // Each listener is removed separately; a failure on one is logged and the rest
                    // are still tried.
                    for (int j = 0; j < listeners.length; j++) {
                        try {
                            removeView.invoke(toZap, new Object[]{listeners[j]});
                        } catch (Exception e) {
                            System.out.println("Cannot invoke removeListener method " + e);
                        }

                    }
                } else if (!theName.equals("removePropertyChangeListener")) {
                    System.out.println("WidgetUtilities.removeListeners: Wrong number of Args " + theName);
                }
            }
        }
    }

    /**
     * Removes components from containers and clears out labels and text components.
     * Listeners are removed as well when the runtime supports it, so that
     * lingering references do not keep objects from being garbage collected.
     *
     *@param toZap
     */
    public static void disintegrate(Component toZap) {
        if (toZap == null)
            return;
        // Listeners are removed before the children are torn down, so no listener reacts to the
        // removals below.
        if (isListenerRemovalSupported)
            removeListeners(toZap);

        // Type of the component dictates what happens to kids
        if (toZap instanceof JWindow) {
            JWindow w = (JWindow) toZap;
            // Top-level windows are handled through the content pane; the generic Container branch
            // below is not reached for them.
            disintegrate(w.getContentPane());
            w.removeAll();

        } else if (toZap instanceof JDialog) {
            JDialog w = (JDialog) toZap;
            try {
                // A dialog may lack a content pane; a NullPointerException here is ignored and the
                // text clearing below still runs.
                disintegrate(w.getContentPane());
                w.removeAll();
            } catch (NullPointerException npe) {
            } // just in case
        } else if (toZap instanceof JFrame) {
            JFrame w = (JFrame) toZap;
            disintegrate(w.getContentPane());
            w.removeAll();

        } else if (toZap instanceof Container) {
            try {
                Container parent = (Container) toZap;
                Component[] kids = parent.getComponents();
                if (kids != null) {
                    // Children are disintegrated before removeAll, because once removed they can
                    // no longer be reached from this container.
                    for (int count = 0; count < kids.length; count++) {
                        disintegrate(kids[count]);
                    }
                }
                parent.removeAll();
                // Clearing the layout drops the container's reference to its layout manager.
                parent.setLayout(null);
            } catch (NullPointerException npe) {
            }
        }

        // Zap text from components that have it  
        if (toZap instanceof JTextComponent) {
            JTextComponent t = (JTextComponent) toZap;
            t.setText("");
        }
        if (toZap instanceof JLabel) {
            JLabel l = (JLabel) toZap;
            l.setText("");
        }
    } // disintegrate()
}
