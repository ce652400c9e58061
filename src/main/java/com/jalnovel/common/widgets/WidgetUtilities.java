package com.jalnovel.common.widgets;

import com.jalnovel.common.widgets.entry.JIPAddressField;
import com.jalnovel.common.widgets.entry.XSafeJPasswordField;
import com.jalnovel.tnui.login.LoginResource;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JWindow;
import javax.swing.text.JTextComponent;

import net.jcip.annotations.GuardedBy;

/**
 * Static helpers for Swing layout, placement and teardown. The instance-free state (title icon,
 * management system name, configuration path, title format) is guarded by the class lock.
 */
public class WidgetUtilities implements WidgetConstantsI
{

    /**
     * Cache of reflected remove*Listener methods keyed by class name. It is not synchronized and
     * never evicted, so it is meant for the event thread. Two classes with the same name from
     * different class loaders would share one entry.
     */
    private static HashMap methodCacheMap = new HashMap(100);

    @GuardedBy("WidgetUtilities.class")
    private static Icon titleIcon = null;

    @GuardedBy("WidgetUtilities.class")
    private static String titleManagementSystem = "";

    @GuardedBy("WidgetUtilities.class")
    private static String userConfigurationPath = System
        .getProperty("user.home");

    @GuardedBy("WidgetUtilities.class")
    private static final MessageFormat format;
    static
    {
        MessageFormat localFormat;
        try
        {
            localFormat = WidgetResource.bundle
                .getFormat("DialogTitleWithContext.format");
        }
        catch (MissingResourceException e)
        {
            localFormat = new MessageFormat("{0} - {1}");
        }
        synchronized (WidgetUtilities.class)
        {
            format = localFormat;
        }
    }

    /**
     * Not instantiable.
     */
    private WidgetUtilities()
    {}

    /**
     * Takes a String and returns a String where each word (separated by
     * spaces or &lt;br&gt;) begins with a block capital, but will not fiddle
     * with the case of any other letter - for example, "point to point" ==>
     * "Point To Point"
     * 
     * @param inStr java.lang.String
     * @return java.lang.String
     */
    public static String convertToBlockCaps(final String inStr) {
        // Null is returned unchanged. A single token, such as one word with no spaces, is also
        // returned as is.
        if (inStr == null) {
            return inStr;
        }
        boolean brs = false;
        String column;
        // Each "<br>" is turned into a single "@" so the tokenizer can split on it, then turned
        // back afterwards. Any "@" already in the input also comes out as "<br>".
        if (inStr.indexOf("<br>") != -1) {
            brs = true;
            column = inStr.replaceAll("<br>", "@");
        } else {
            column = inStr;
        }
        // Delimiters are returned as tokens so that spaces and breaks are copied back exactly. Two
        // spaces in a row therefore stay two spaces rather than collapsing.
        StringTokenizer title = new StringTokenizer(column, "@ ", true);
        if (title.countTokens() == 1) {
            return column;
        }
        StringBuffer buf = new StringBuffer();
        while (title.hasMoreTokens()) {
            String token = title.nextToken();
            if (token.equals("@") || token.equals(" ")) {
                buf.append(token);
            } else {
                buf.append(Character.toUpperCase(token.charAt(0)));
                buf.append(token.substring(1));
            }
        }
        String retStr = buf.toString();
        if (brs) {
            retStr = retStr.replaceAll("@", "<br>");
        }
        return retStr;
    }

    /**
     * Return list of all public remove*Listener methods of the component's
     * class, cached by class name.
     */
    private static List getRemoveableMethods(final Component compToClean) {
        String componentClassName = compToClean.getClass().getName();
        // The cache is keyed by class name, so the reflection cost is paid once per component
        // class.
        if (methodCacheMap.containsKey(componentClassName)) {
            return (ArrayList) methodCacheMap.get(componentClassName);
        }
        Method[] methods = compToClean.getClass().getMethods();
        ArrayList methodsToRemove = new ArrayList(10);
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            String name = method.getName();
            // Every public remove*Listener method is kept, including ones with several parameters.
            // removeListeners filters those out.
            if (name.startsWith("remove") && name.endsWith("Listener")) {
                methodsToRemove.add(method);
            }
        }

        methodCacheMap.put(componentClassName, methodsToRemove);
        return methodsToRemove;
    }

    /**
     * Center the position of the window passed in on the screen.
     * 
     * @param window Window
     */
    public static void center(final Window window) {
        // The window sits centred horizontally and a third of the way down the screen. For an
        // 1024x768 screen and a 400x300 window that gives (312, 156). A window larger than the
        // screen is pinned to 0 rather than given a negative position.
        Dimension screen = window.getToolkit().getScreenSize();
        Dimension windowSize = window.getSize();

        int centeredX = (screen.width - windowSize.width) / 2;
        // Place a third of the way down the screen.
        int centeredY = (screen.height - windowSize.height) / 3;

        // Ensure not < 0.
        if (centeredX < 0) {
            centeredX = 0;
        }
        if (centeredY < 0) {
            centeredY = 0;
        }
        window.setLocation(centeredX, centeredY);
    }

    /**
     * Center a new Window over an existing Window
     * 
     * @param source Window
     * @param target Window
     */
    public static void center(final Window source, final Window target) {
        // With no source window, this falls back to centring on the screen.
        if (source == null) {
            center(target);
            return;
        }

        Dimension background = source.getSize();
        Dimension size = target.getSize();

        // Offsets are relative to the source window's origin and clamped at 0, so the target never
        // starts above or left of the source. It can still extend off the screen.
        int centeredX = (background.width - size.width) / 2;
        int centeredY = (background.height - size.height) / 3;

        if (centeredX < 0) {
            centeredX = 0;
        }
        if (centeredY < 0) {
            centeredY = 0;
        }

        Point origin = source.getLocation();
        target.setLocation(origin.x + centeredX, origin.y + centeredY);
    }

    /**
     * @param components Component[]
     * @param min int
     * @param height int
     */
    public static void matchBothWidth(final Component components[], int min,
        final int height) {

        // Each preferred size is cleared first so the natural width is measured, not a width fixed
        // by an earlier call. Every component must be a JComponent, or the cast fails. The result
        // is the widest width, but never less than min.
        int width = min;
        for (int i = 0; i < components.length; i++) {
            ((JComponent) components[i]).setPreferredSize(null);
            int currentWidth = components[i].getPreferredSize().width;
            if (currentWidth > width) {
                width = currentWidth;
            }
        }
        Dimension preferredSize = new Dimension(width, height);
        for (int i = 0; i < components.length; i++) {
            ((JComponent) components[i]).setPreferredSize(preferredSize);
            ((JComponent) components[i]).setMinimumSize(preferredSize);
        }
    }

    /**
     * @param components Component[]
     */
    public static void reSizeIPAddressField(final Component components[]) {
        Dimension preferredSize;
        // A fixed 280x21 is applied only to JIPAddressField entries. Every element must still be a
        // JComponent, or the cast throws.
        preferredSize = new Dimension(280, 21);

        for (int i = 0; i < components.length; i++) {
            JComponent compnent = (JComponent) components[i];
            if (compnent instanceof JIPAddressField) {
            	compnent.setPreferredSize(preferredSize);
            }
        }
    }

    /**
     * @param components Component[]
     */
    public static void reSizePasswordField(final Component components[]) {
        Dimension preferredSize;
        // A fixed 180x21 is applied only to XSafeJPasswordField entries. Every element must still
        // be a JComponent, or the cast throws.
        preferredSize = new Dimension(180, 21);

        for (int i = 0; i < components.length; i++) {
            JComponent compnent = ((JComponent) components[i]);
            if (compnent instanceof XSafeJPasswordField) {
            	compnent.setPreferredSize(preferredSize);
            }
        }
    }

    /**
     * @param components Component[]
     * @param min int
     * @param height int
     */
    public static void matchWidth(final Component components[], int min,
        final int height) {

        // Same as matchBothWidth, but only the preferred size is fixed, so layouts may still
        // shrink these components.
        int width = min;
        for (int i = 0; i < components.length; i++) {
            ((JComponent) components[i]).setPreferredSize(null);
            int currentWidth = components[i].getPreferredSize().width;
            if (currentWidth > width) {
                width = currentWidth;
            }
        }
        Dimension preferredSize = new Dimension(width, height);
        for (int i = 0; i < components.length; i++) {
            ((JComponent) components[i]).setPreferredSize(preferredSize);
        }
    }

    /**
     * @param root Container
     * @param flag boolean
     */
    public static void setAllEnabled(final Container root, final boolean flag) {
        if (root == null) {
            return;
        }
        // The parent is enabled or disabled before it recurses into its children. Children that
        // are not Containers are left as they are, although every AWT Component that is a Swing
        // component is also a Container.
        root.setEnabled(flag);
        Component[] child = root.getComponents();
        if (child == null) {
            return;
        }

        for (int index = 0; index < child.length; index++) {
            if (child[index] instanceof Container) {
                setAllEnabled((Container) child[index], flag);
            }
        }
    }

    /**
     * @param comp Component
     */
    private static void removeListeners(final Component comp) {

        List removeMethods = getRemoveableMethods(comp);
        Iterator i = removeMethods.iterator();
        while (i.hasNext()) {
            Method method = (Method) i.next();
            String name = method.getName();
            Class[] params = method.getParameterTypes();
            // Only single-argument remove methods are driven. The argument type doubles as the
            // listener class passed to getListeners, which throws if that type does not extend
            // EventListener.
            if (params.length == 1) {
                EventListener[] listeners = null;
                try {
                    listeners = comp.getListeners(params[0]);
                } catch (Exception e) {
                    System.out.println("WidgetUtilities.removeListeners: "
                        + " Listener " + params[0]
                        + " does not extend EventListener");
                    continue;
                }
                for (int j = 0; j < listeners.length; j++) {
                    try {
                        method.invoke(comp, new Object[]{listeners[j]});
                    } catch (Exception e) {
                        System.out.println("Cannot invoke removeListener "
                            + method.getName() + e);
                    }
                }
            } else if (name.equals("removePropertyChangeListener")
                || name.equals("removePanelMouseListener")) {
                // Method defined in JComponent and JPanel, ignore
            } else {
                System.out.println("WidgetUtilities.removeListeners: "
                    + "Wrong number of Args " + name);
            }
        }
    }

    /**
     * Removes all listeners from the component and, recursively, from its
     * children, then removes the children and clears any text.
     * 
     * @param toZap Component
     */
    public static void disintegrate(final Component toZap) {
        // Listeners are removed before children are detached, so that each child is reached and
        // cleaned while it is still attached.
        if (toZap == null) {
            return;
        }

        removeListeners(toZap);

        // Windows, dialogs and frames are handled through their content pane, and removeAll then
        // clears the root pane. Their layout is left as is, unlike plain containers, which have
        // their layout set to null.
        if (toZap instanceof JWindow) {
            JWindow w = (JWindow) toZap;
            disintegrate(w.getContentPane());
            w.removeAll();
        } else if (toZap instanceof JDialog) {
            JDialog w = (JDialog) toZap;
            // A NullPointerException while taking the dialog apart is ignored.
            try {
                disintegrate(w.getContentPane());
                w.removeAll();
            } catch (NullPointerException e) {}
        } else if (toZap instanceof JFrame) {
            JFrame w = (JFrame) toZap;
            disintegrate(w.getContentPane());
            w.removeAll();
        } else if (toZap instanceof Container) {
            Container parent = (Container) toZap;
            Component[] kids = parent.getComponents();

            if (kids != null) {
                for (int count = 0; count < kids.length; count++) {
                    disintegrate(kids[count]);
                }
            }
            parent.removeAll();
            parent.setLayout(null);
        }
        // Text is cleared after the structure is torn down. A text component inside a container
        // reaches this point through the recursion.
        if (toZap instanceof JTextComponent) {
            ((JTextComponent) toZap).setText(null);
        }

        if (toZap instanceof JLabel) {
            ((JLabel) toZap).setText(null);
        }
    }

    /**
     * Returns the titleIcon.
     * 
     * @return Icon
     */
    public static synchronized Icon getTitleIcon() {
        return titleIcon;
    }

    /**
     * Returns the titleManagementSystem.
     * 
     * @return String
     */
    public static synchronized String getTitleManagementSystem() {
        return titleManagementSystem;
    }

    /**
     * Sets the titleIcon.
     * 
     * @param newTitleIcon The titleIcon to set
     */
    public static synchronized void setTitleIcon(final Icon newTitleIcon) {
        titleIcon = newTitleIcon;
    }

    /**
     * Sets the titleManagementSystem.
     * 
     * @param newTitleManagementSystem The titleManagementSystem to set
     */
    public static synchronized void setTitleManagementSystem(
        final String newTitleManagementSystem) {
        titleManagementSystem = newTitleManagementSystem;
    }

    /**
     * @param dlg JDialog
     */
    public static void centerWindowParent(final JDialog dlg) {
        int nX = 0;
        int nY = 0;
        // Retrieve the bounds of the parent window.
        Rectangle rctParent = dlg.getParent().getBounds();
        Rectangle rctThis = dlg.getBounds();

        // Retrieve the screensize of the screen.
        Dimension dmScreen = Toolkit.getDefaultToolkit().getScreenSize();

        // If the parent is not visible, assume a default 800x600 parent area.
        if (!dlg.getParent().isVisible()) {
            rctParent = new Rectangle(0, 0, 800, 600);
        }
        // ">> 1" halves the difference, and it binds after the subtraction. For example, a
        // 1000-wide parent and a 400-wide dialog give 300.
        nX = rctParent.x + (rctParent.width - rctThis.width >> 1);
        nY = rctParent.y + (rctParent.height - rctThis.height >> 1);

        // If the dialog would fall partly off the screen, it is centred on the screen instead.
        if (nX < 0 || nY < 0 || nX + rctThis.width > dmScreen.width
            || nY + rctThis.height > dmScreen.height) {
            // Center on screen
            nX = dmScreen.width - rctThis.width >> 1;
            nY = dmScreen.height - rctThis.height >> 1;
        }
        // Move the window to the calculated location.
        dlg.setLocation(nX, nY);
    }

    /**
     * @param conChild Container
     * @return Frame
     */
    public static Frame getFrame(final Container conChild) {
        boolean bFound = false;
        Container conTemp = conChild;
        // This walks up the parents only, so the child itself is never returned. The result is
        // null when there is no Frame ancestor.
        while (!bFound && (conTemp = conTemp.getParent()) != null) {
            if (conTemp instanceof Frame) {
                bFound = true;
            }
        }
        return (bFound) ? (Frame) conTemp : null;
    }

    /**
     * @param conChild Container
     * @return Dialog
     */
    public static Dialog getDialog(final Container conChild) {
        boolean bFound = false;
        Container conTemp = conChild;
        // Like getFrame, this walks up the parents only and returns null when there is no Dialog
        // ancestor.
        while (!bFound && (conTemp = conTemp.getParent()) != null) {
            if (conTemp instanceof Dialog) {
                bFound = true;
            }
        }
        return (bFound) ? (Dialog) conTemp : null;
    }

    /**
     * @param title java.lang.String
     * @param titleContext java.lang.String
     * @return java.lang.String
     */
    public static String getDialogTitleWithContext(final String title,
        final String titleContext) {
        // With either part null, the other part is returned unchanged, and "" is returned when
        // both are null. The format is used only when both parts are present.
        if (title == null) {
            if (titleContext == null) {
                return "";
            } else {
                return titleContext;
            }
        } else if (titleContext == null) {
            if (title == null) {
                return "";
            } else {
                return title;
            }
        }
        try {
            return format.format(new Object[]{title, titleContext});
        } catch (RuntimeException e) {
            e.printStackTrace();
            return title;
        }
    }

    /**
     * @return java.awt.Window
     */
    public static Window getActiveWindow() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager()
            .getFocusedWindow();
    }

    /**
     * @return java.awt.Frame
     */
    public static Frame getActiveFrame() {
        Window activeWin = getActiveWindow();

        // This climbs the owner chain from the focused window to the nearest Frame. The result is
        // null if nothing is focused or no Frame owns the window.
        while (!(activeWin instanceof Frame) && (activeWin != null)) {
            activeWin = activeWin.getOwner();
        }
        return (Frame) activeWin;
    }

    /**
     * Method getVisibleComponents.
     * 
     * @param container Container
     * @return ArrayList
     */
    public static ArrayList getVisibleComponents(final Container container,
        final Class classToLookFor) {
        ArrayList data = new ArrayList();
        getComponents(container, data, classToLookFor);
        return data;
    }

    /**
     * Method escapeCharacters takes a string and escape the characters in the
     * escapeChars paramater
     * 
     * @param value String
     * @param escapeChars String
     * @return String
     */
    public static String escapeCharacters(final String value,
        final String escapeChars) {
        // Each character in escapeChars gets a backslash before it. For example, a"b with \" as
        // the escape set becomes a\"b. value must not be null.
        StringTokenizer st = new StringTokenizer(value, escapeChars, true);
        StringBuffer newStr = new StringBuffer();

        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            if (escapeChars.indexOf(token) != -1) {
                newStr.append('\\');
            }
            newStr.append(token);
        }
        return newStr.toString();
    }

    /**
     * Method convertToQuotedString wraps value in double quotes, adding a \
     * in front of each " and \ character present in value.
     * 
     * @param value String
     * @return String
     */
    public static String convertToQuotedString(final String value) {
        // For example, ab"c becomes "ab\"c", with the surrounding quotes added.
        String escapedChars = "\"\\";
        StringBuffer retBuf = new StringBuffer("\"");

        retBuf.append(escapeCharacters(value, escapedChars));
        retBuf.append("\"");
        return retBuf.toString();
    }

    /**
     * Collects the visible components of the given class, looking only into
     * the selected tab of tabbed panes.
     * 
     * @param component Component
     * @param data ArrayList
     */
    private static void getComponents(final Component component,
        final ArrayList data, final Class classToLookFor) {

        if (component == null) {
            return;
        }
        // A match is collected without searching inside it. Invisible children are skipped, and
        // for a tabbed pane only the selected tab is searched. The top-level component itself is
        // searched even when it is hidden.
        if (classToLookFor.isInstance(component) && component.isVisible()) {
            data.add(component);
        } else {
            if (component instanceof Container) {
                Container container = (Container) component;
                if (container.getComponentCount() == 0) {
                    return;
                }
                for (int i = 0; i < container.getComponentCount(); i++) {
                    Component subComponent = container.getComponent(i);
                    if (subComponent.isVisible()) {
                        if (subComponent instanceof JTabbedPane) {
                            getComponents(
                                ((JTabbedPane) subComponent)
                                    .getSelectedComponent(), data,
                                classToLookFor);
                        } else {
                            getComponents(subComponent, data, classToLookFor);
                        }
                    }
                }
            }
        }
    }

    /**
     * @param dialog JDialog
     */
    public static void setDialogSize(final JDialog dialog) {
        // pack runs first so that the preferred size reflects the current content.
        dialog.pack();
        Dimension size = dialog.getPreferredSize();
        if (size.width <= 300) {
            size.width = 300;
        } else {
            // Widths over 300 are rounded up to the next 50 step above. For example, 320 becomes
            // 350 and 350 becomes 400. The result is then capped at 800 wide and 600 high.
            int newWidth =
                300 + (50 * ((size.width - 300) / 50 + 1));
            size.width = newWidth;
        }
        if (size.height > 600) {
            size.height = 600;
        }
        if (size.width > 800) {
            size.width = 800;
        }
        // Any fixed width or height set by ReSizeDialog overrides the size computed above.
        size = ReSizeDialog(dialog, size);
        dialog.setSize(size);
    }

    /**
     * Dialogs whose title starts with certain login resource titles get fixed sizes, set in the
     * given size, which is returned. The title must not be null.
     */
    public static Dimension ReSizeDialog(final JDialog dialog, final Dimension size) {
        if (dialog
            .getTitle()
            .startsWith(
                LoginResource.bundle.getStringSafely("AddNodeDialog.Title"))) {
            size.height = 550;
            size.width = 550;
        } else if (dialog.getTitle().startsWith(
            LoginResource.bundle.getStringSafely("EditNode.title"))) {
            size.width = 530;
        }
        return size;
    }

    /**
     * Returns the userConfigurationPath.
     * 
     * @return String
     */
    public static synchronized String getUserConfigurationPath() {
        return userConfigurationPath;
    }

    /**
     * Sets the userConfigurationPath.
     * 
     * @param aUserConfigurationPath The userConfigurationPath to set
     */
    public static synchronized void setUserConfigurationPath(
        final String aUserConfigurationPath) {
        // A null path resets to the user's home directory, the same value used at class load.
        if (aUserConfigurationPath == null) {
            userConfigurationPath = System.getProperty("user.home");
        } else {
            userConfigurationPath = aUserConfigurationPath;
        }
    }
}
