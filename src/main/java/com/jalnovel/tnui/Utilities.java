package com.jalnovel.tnui;

import com.jalnovel.common.preferences.view.PreferenceViewManagerI;
import com.jalnovel.common.widgets.MenuItemActionListener;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.ui.ComboUI;
import com.jalnovel.common.widgets.ui.FocusTextAreaUI;
import com.jalnovel.common.widgets.ui.FocusTextFieldUI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.SecureAction;
import com.jalnovel.tnui.util.ResourceBundleAdapter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

/** This class stores common methods used by the common UI. */
public final class Utilities
{
    /** Map with common mappings for the Look&Feels. */
    private static Object[] commonDefaults;

    /** Plain font. */
    public static final Font plain = new FontUIResource("SansSerif", Font.PLAIN, 12);

    /** Plain 13px font. */
    public static final Font plain13 = new FontUIResource("SansSerif", Font.PLAIN, 13);

    /** Monospaced font. */
    public static final Font mono = new FontUIResource("monospaced", Font.PLAIN, 12);

    /** Runnable wrapped in try-catch-printStackTrace block. */
    private static class SafeRunnable implements Runnable
    {
        /** Runnable to wrap. NOTE: can be null */
        private final Runnable myRunnable;

        /**
         * Constructor that sets the runnable to run.
         * @param aRunnable The runnable to wrap
         */
        SafeRunnable(Runnable aRunnable)
        {
            // The wrapped runnable may be null; run() then throws a NullPointerException that the
            // catch below prints instead of propagating.
            myRunnable = aRunnable;
        }

        /** @see Runnable#run() */
        public void run()
        {
            // Any exception from the wrapped task is printed and swallowed, so a failing task
            // never kills the event dispatch thread or reaches showAndWait's caller.
            try
            {
                myRunnable.run();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     *   protected static void addContentsToMenu(JMenu aMenu,List ofComponents)
     *
     *   @param aMenu          a JMenu to add the List of Components to.
     *   @param ofComponents   the List of Components.
     *
     */
    protected static void addContentsToMenu(JMenu aMenu, List ofComponents)
    {
    	// A null menu, null list or empty list is a no-op.
    	if ((aMenu == null) || (ofComponents == null) || ofComponents.isEmpty())
    	{
    		return;
    	}
    	
    	int ofComponentsSize = ofComponents.size();
    	
    	for (int i = 0; i < ofComponentsSize; i++)
    	{
    		Object item = ofComponents.get(i);
    		
            // Null entries and entries that are not Components are skipped silently, so the list
            // may mix types.
            if (item != null && item instanceof Component)
            	aMenu.add((Component)item);
    	}
    }

    /**
     * protected static void addActionsTo(JComponent menu, Vector actions)
     *
     * @param menu    the component to add the menu items to.
     * @param actions the Actions to add to the menu.
     */
    protected static void addActionsTo(JComponent menu, Vector actions)
    {
        // The actions vector must not be null; each element is passed through addActionTo, which
        // ignores anything that is not an Action.
        Enumeration anEnum = actions.elements();

        while (anEnum.hasMoreElements())
        {
            addActionTo(menu, anEnum.nextElement());
        }
    }

    /**
     * protected static void addActionTo(JComponent menu, Object object)
     *
     * @param menu   the component to add the menu item to.
     * @param object the Action to create the menu item from.
     */
    protected static void addActionTo(JComponent menu, Object object)
    {
        // SecureAction is tested first because it is also an Action; only this branch honours
        // wantsSeparator and the toggle and accelerator fields.
        if (object instanceof SecureAction)
        {
        	SecureAction secureAction = (SecureAction)object;
        	
            if (secureAction.wantsSeparator)
                menu.add(new JSeparator());

            menu.add(createItem(secureAction));
        }
        else if (object instanceof Action)
        {
        	Action action = (Action)object;
        	menu.add(createItem(action));
        }
    }

	private static JMenuItem basicCreateMenuItem(Action action)
    {
        // The NAME value must be a String or null; any other type throws ClassCastException.
        JMenuItem item = new JMenuItem((String)action.getValue(Action.NAME));

		// The action itself is the item's listener; cleanupMenuItem relies on finding it again
		// through getActionListeners.
		item.addActionListener(action);
        item.setEnabled(action.isEnabled());

        String cmd = (String)action.getValue(Action.ACTION_COMMAND_KEY);
        if(cmd != null && cmd.length() > 0)
        	item.setActionCommand(cmd);

        // This listener keeps the item in step with later changes to the action, and it keeps the
        // item reachable from the action until cleanupMenuItem removes it.
        action.addPropertyChangeListener(new MenuItemActionListener(item));

        return item;
    }
    
    /**
     * Removes the MenuItemActionListeners of the item from its actions.
     *
     * @param item the menu item to clean up.
     */
    static void cleanupMenuItem(JMenuItem item)
    {
        // A null item is ignored.
        if(item == null)
            return;
            
        AbstractAction action = null; 
        PropertyChangeListener[] pListeners = null;
        MenuItemActionListener mial = null;
         
        ActionListener[] listeners = item.getActionListeners();
        
        for(int x = 0; x < listeners.length; x++)
        {
           // Only AbstractAction listeners are inspected, since getPropertyChangeListeners is
           // taken from AbstractAction; other Action types keep their listeners.
           if(listeners[x] instanceof AbstractAction)
            {
                action = (AbstractAction)listeners[x];
                pListeners = action.getPropertyChangeListeners();
                
                for(int y = 0; y < pListeners.length; y++)
                {
                    if(pListeners[y] instanceof MenuItemActionListener)
                    {
                        mial = (MenuItemActionListener)pListeners[y];
                        // Only the listener bound to this item is removed, so other menu items
                        // sharing the same action stay synchronised.
                        if(mial.getJMenuItem().equals(item))
                            action.removePropertyChangeListener(mial);
                    }
                }
            }
        }
    }

    /**
     * private JCheckBoxMenuItem basicCreateCheckBoxMenuItem(SecureAction action)
     *
     * @param action auxillary method for the static constructors.
     */
    private static JCheckBoxMenuItem basicCreateCheckBoxMenuItem(SecureAction action)
    {
        JCheckBoxMenuItem item = new JCheckBoxMenuItem((String)action.getValue(Action.NAME));

        // The check state is set before the action listener is attached, so this initial selection
        // does not fire the action.
        item.setSelected(action.getToggleState());
		item.addActionListener(action);
        item.setEnabled(action.isEnabled());
        String cmd = (String)action.getValue(Action.ACTION_COMMAND_KEY);

        if(cmd != null && cmd.length() > 0)
        	item.setActionCommand(cmd);
        action.addPropertyChangeListener(new MenuItemActionListener(item));

        return item;
    }

    /**
     * protected static void clearFocus(Component target)
     *
     * @param target The component who's focus sub items you wish to clear.
     */
    protected static void clearFocus(Component target)
    {
        FocusEvent     event;

        // A FOCUS_LOST event is dispatched to the target and then, recursively, to every
        // descendant, depth first; no focus owner is actually changed.
        event = new FocusEvent(target, FocusEvent.FOCUS_LOST);
        target.dispatchEvent(event);

        if (target instanceof Container)
        {
            Component[] targets = ((Container)target).getComponents();

            for (int i = 0; i < targets.length; i++)
                clearFocus(targets[i]);
        }
    }

    /**
     * protected static JMenuItem createItem(SecureAction action)
     *
     * @param action the action to create a menu item from.
     */
    protected static JMenuItem createItem(SecureAction action)
    {        
        JMenuItem item = null;
         
        // Toggle-capable actions get a JCheckBoxMenuItem so the selection mirrors getToggleState.
        if (action.isToggleMenuItemSupported())
            item = basicCreateCheckBoxMenuItem(action);
        else
            item = basicCreateMenuItem(action);

        if (action.accelerator != null)
            item.setAccelerator(action.accelerator);

        // shortcut must not be null; it is unboxed without a check and a null value throws
        // NullPointerException.
        item.setMnemonic(action.shortcut.charValue());

        return item;
    }

    /**
     * Creates a <code>JMenuItem</code> from the provided Action.
     * 
     * @param action the action to use for creation. 
     * @return the <code>JMenuItem</code> that was created.
     */
    public static JMenuItem createItem(Action action)
    {
        JMenuItem item = basicCreateMenuItem(action);

        // The custom "mnemonic" key, as set by localize, takes priority over the standard
        // MNEMONIC_KEY, which may hold either a Character or an Integer key code.
        Character mnemonic = (Character)action.getValue("mnemonic");

        if(mnemonic != null)
            item.setMnemonic(mnemonic.charValue());
        else
        {
            Object key = action.getValue(Action.MNEMONIC_KEY);

            if(key instanceof Character)
                item.setMnemonic(((Character)key).charValue());
            else if(key instanceof Integer)
                item.setMnemonic(((Integer)key).intValue());
        }

        // Likewise the custom "accelerator" key wins over ACCELERATOR_KEY; values of any other
        // type are ignored.
        KeyStroke accelerator = (KeyStroke)action.getValue("accelerator");

        if(accelerator != null)
            item.setAccelerator(accelerator);
        else
        {
            Object key = action.getValue(Action.ACCELERATOR_KEY);

            if(key instanceof KeyStroke)
                item.setAccelerator((KeyStroke)key);
        }

        return item;
    }

    /**
     * Creates a MenuItem using the provided <code>ResourceBundleAdapter</code>, the
     * key to match the text of the menu item, and the mnemonic.
     *
     * @param labelKey key in the resource bundle for the item's label.
     * @param mnemonicKey key in the resource bundle for the items mnemonic key.
     * @param adapter adapter for the resource bundle
     * @return the newly created <code>JMenuItem</code>
     */
    public static JMenuItem createItem(String labelKey, String mnemonicKey, ResourceBundleAdapter adapter)
    {
        // A null keystroke key means the item gets no accelerator.
        return createItem(labelKey, mnemonicKey, null, adapter);
    }

    /**
     * Creates a MenuItem using the provided <code>ResourceBundleAdapter</code>, the
     * key to match the text of the menu item, the mnemonic and the keystroke used to
     * activate the menu item.
     *
     * @param labelKey key in the resource bundle for the item's label.
     * @param aMnemonicKey key in the resource bundle for the items mnemonic key.
     * @param aKeystrokeKey key in the resource bundle for the items keystroke key.
     * @param adapter adapter for the resource bundle.
     * @return the newly created <code>JMenuItem</code>.
     */
    public static JMenuItem createItem(String labelKey, String aMnemonicKey, String aKeystrokeKey, ResourceBundleAdapter adapter)
    {
        JMenuItem item = new JMenuItem(adapter.getString(labelKey));      
        item.setMnemonic(adapter.getChar(aMnemonicKey));

        if(aKeystrokeKey != null)
            item.setAccelerator((KeyStroke)adapter.getObject(aKeystrokeKey));

        return item;
    }

    /**
     * Creates a JMenu based on the provided ResourceBundle using the 
     * provided a String key to mnemonic it uses for the label of the 
     * menu.
     *
     * @param aNameKey key in the resource bundle for the menu's name.
     * @param aMnemonicKey key in the resource bundle that contains the menu's mnemonic.
     * @param adapter the resource bundle adapter to use to extract the other arguments. 
     * @return the <code>JMenu</code> created using this method.
     */
    public static JMenu createMenu(String aNameKey, String aMnemonicKey, ResourceBundleAdapter adapter)
    {
        JMenu menu = new JMenu(adapter.getString(aNameKey));
        menu.setMnemonic(adapter.getChar(aMnemonicKey));

        return menu;
    }

    /**
     * static Object[] getCommonUIDefaults()
     *
     * This method returns the key/value pairs of the common defaults for the LookAndFeel.
     *
     * @return key/value pairs of common defaults for the LookAndFeel.
     */
    private static Object[] getCommonUIDefaults()
    {
        // Built once and cached; the system look and feel is read only on the first call, so later
        // changes to it are not reflected.
        if(commonDefaults == null)
        {
            // setup the combo UI delegate as appropriate
            String comboUIDelegateFQN = ComboUI.class.getName();
            String lnfName = UIManager.getSystemLookAndFeelClassName();
                            
            // use the metal combo delegate
            if ( !"com.sun.java.swing.plaf.windows.WindowsLookAndFeel".equals(lnfName) )
            {
                comboUIDelegateFQN = "javax.swing.plaf.metal.MetalComboBoxUI";
            }

            // Padding of 2 pixels on the left and 5 on the right is wrapped inside the current
            // header border, so this must run after the look and feel is installed to pick up its
            // header border.
            Border emptyBorder = BorderFactory.createEmptyBorder(0,2,0,5);
            Border headerBorder = UIManager.getBorder("TableHeader.cellBorder");
            Border spacedBorder = BorderFactory.createCompoundBorder(headerBorder,emptyBorder);
        
            commonDefaults = new Object[] {
            "TextFieldUI", FocusTextFieldUI.class.getName(),
            "TextAreaUI", FocusTextAreaUI.class.getName(),
            "ComboBoxUI", comboUIDelegateFQN,
            "EditorPane.selectionBackground", Color.lightGray,
            "TableHeader.cellBorder", spacedBorder,
            "AppTitleLabel.font", plain,
            "AppTitleLabel.background", Color.GRAY,
            "AppTitleLabel.foreground", Color.WHITE,
            "Button.font", plain,
            "ColorChooser.font",  plain,
            "ComboBox.font", plain,
            "EditorPane.font", plain,
            "Label.font", plain,
            "List.font", plain,
            "OptionPane.font", plain,
            "Panel.font", plain,
            "PasswordField.font", mono,
            "PopupMenu.font", plain,
            "ProgressBar.font",plain,
            "RadioButton.font", plain,
            "ScrollPane.font", plain,
            "TabbedPane.font", plain,
            "Table.font", plain,
            "TableHeader.font", plain,
            "TextArea.font", plain,
            "TextField.font", plain,
            "TextPane.font", plain,
            "TitledBorder.font", plain,
            "ToggleButton.font", plain,
            "ToolBar.font", plain,
            "ToolTip.font", plain,
            "Tree.font", plain,
            "CheckBox.font", plain,
            "CheckBoxMenuItem.font", plain,
            "CheckBoxMenuItem.acceleratorFont", plain,
            "MenuBar.font", plain,
            "Menu.font", plain,
            "MenuItem.font", plain,
            "MenuItem.acceleratorFont", plain,
            "RadioButtonMenuItem.font", plain,
            "RadioButtonMenuItem.acceleratorFont", plain};
        }
        return commonDefaults;
    }
 
    /**
     * static void initializePreferences(ResourceBundleAdapter)
     * 
     * This method make sure that the PreferencesServices are available and creates and
     * configures a PreferenceViewManager
     */
    static void initializePreferences(final ResourceBundleAdapter adapter)
    {
        // Check to make sure we have valid prefs services to work with
        if( Context.getPreferencesServices().isAvailable() == false)
        {
            // getStringSafely is used so a missing resource does not stop the warning from being
            // shown.
            final String aTitle = adapter.getStringSafely("PrefsNotAvail.title"); // NO I18N
            final String aMessage = adapter.getStringSafely("PrefsNotAvail.message"); // NO I18N
            final WarningDialog noHomeDlg = new WarningDialog(Context.getFrame(), aTitle, aMessage,  Options.OK,  Options.OK,  OptionDialog.ERROR );

            Runnable showWarning = new Runnable()
            {
                public void run()
                {
                    noHomeDlg.setVisible(true); // This is not in a separate thread - will block until dismissed 
                    noHomeDlg.dispose();
                }
            };
            
            // Blocks the calling thread until the dialog is dismissed; preference setup then
            // continues even though the services were reported unavailable.
            showAndWait(showWarning); // will block until dismissed 
        }
             
        // now configure the View manager
        PreferenceViewManagerI pvmI = Context.getPreferencesServices().getPreferenceViewManager();
        
        if( pvmI != null )
        {
        	
            // Set the Help Listener only where help is supported
            if(HelpSystem.isSupported())
            {
    	        pvmI.setHelpListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e)
                    {
                        Window modal = null;
    
                        if(e.getSource() instanceof Component)
                        {
                            // Help is parented to the source's window only when that window is a
                            // modal Dialog; otherwise null is passed, so the cast below never
                            // fails.
                            modal = SwingUtilities.getWindowAncestor((Component)e.getSource());
    
                            // Only a modal dialog is passed on to the help system
                            if(modal instanceof Dialog)
                            {
                                if(!((Dialog)modal).isModal())
                                    modal = null;
                            }
                            else
                                modal = null;
                        }
                        String helpTag = "tnui.express.r1.editpreferences.dialog"; //$NON-NLS-1$
                        HelpSystem.showHelpFor(helpTag, (Dialog)modal);
                    }
                });
            }
            
            // Setup the view hierarchy
            // look for the top level string keys
            List topLevelKeys =
            	Build.getStringList(getSupportString("prefs.topLevel")); //$NON-NLS-1$
            // The trailing dot on this key differs from the top level key; both are looked up
            // through getSupportString and may yield null.
            List subLevelKeys =
            	Build.getStringList(getSupportString("prefs.subLevel.")); //$NON-NLS-1$
            
            // The first view in the list is handled differently.
            if (topLevelKeys.contains("prefs.topLevel.first")) //$NON-NLS-1$
            {
                // The first view is removed from the list so the loop below does not register it a
                // second time.
                topLevelKeys.remove("prefs.topLevel.first"); //$NON-NLS-1$
                String firstView =
                    getSupportString("prefs.topLevel.first"); //$NON-NLS-1$
                
                if(firstView != null)
                {
                	try
                	{
                    	pvmI.registerFirstView(firstView);
                	}
                	catch (IllegalArgumentException iae)
                	{
                		Context.logError("First view (" + firstView + //$NON-NLS-1$
                                         ") could not be registered.", //$NON-NLS-1$
                                         iae);
                	}
                }
                else
                {
                	Context.logError("Invalid preference setup.\nKey = (prefs.topLevel.first)\nValue = (null)"); //$NON-NLS-1$
                }
            }
            
            Iterator keys = topLevelKeys.iterator();
 
            // All the other top level views are processed here.
            while (keys.hasNext())
            {
                String aKey = (String)keys.next();
                String viewClassName = getSupportString(aKey);
                
                // A missing value or a registration refused with IllegalArgumentException is
                // logged and skipped, so one bad entry does not stop the rest.
                if(viewClassName != null)
                {
                	try
                	{
                        pvmI.registerView(viewClassName, null);
                	}
                	catch (IllegalArgumentException iae)
                	{
                		Context.logError("Top View (" + viewClassName + //$NON-NLS-1$
                                         ") could not be registered.", //$NON-NLS-1$
                                         iae);
                	}
                }
                else
                {
                	Context.logError("Invalid preference setup.\nKey = (" + //$NON-NLS-1$
                                     aKey + ")\nValue = (null)"); //$NON-NLS-1$
                }
            }
            
            // Now process all the subviews
            keys = subLevelKeys.iterator();
            
            while (keys.hasNext())
            {
                String aKey = (String)keys.next();
                String aValue = getSupportString(aKey);
                
                // Arrays are returned like this "[nodeClassName, viewClassName]"
                // so we need to strip them out.
                String[] twoViewClassNames = Build.getStringArray(aValue);
                
                // Any value that does not parse to exactly a node class and a view class is logged
                // and skipped.
                if(twoViewClassNames.length == 2)
                {
                	try
                	{
                        pvmI.registerView(twoViewClassNames[0], twoViewClassNames[1]);
                	}
                	catch (IllegalArgumentException iae)
                	{
                		Context.logError("View (" + twoViewClassNames[0] + //$NON-NLS-1$
                                ") could not be registered against (" + //$NON-NLS-1$
                                twoViewClassNames[1] + ")", //$NON-NLS-1$
                                iae);
                	}
                }
                else
                {
                	Context.logError("Invalid preference setup.\nKey = (" + //$NON-NLS-1$
                                      aKey + ")\nValue = (" + aValue + ")"); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }
    }

    /**
     * Get a property from the Build's PackagingSupport.  The Build's 
     * packaging support must have already been set.  Returns null
     * if the property doesn't exist.
     */
    private static String getSupportString(String key)
    {
    	try
    	{
    	    // Any runtime failure, including packaging support not yet set, is turned into null,
    	    // so callers must check for null.
    	    return Build.getPackagingSupport().getString(key);
    	}
    	catch(RuntimeException re)
    	{
    		return null;
    	}
    }
    /**
     * localize method sets the name and the mnemonic of the action from
     * keys in a ResourceBundle.
     */
    public static void localize(Action action, String labelKey, String mnemonicKey, ResourceBundleAdapter adapter)
    {
        action.putValue(Action.NAME, adapter.getString(labelKey));
        // Stored under the custom "mnemonic" key that createItem(Action) reads first.
        action.putValue("mnemonic", adapter.getCharacter(mnemonicKey));
    }

    /**
     * setNameMnemonicAccelerator
     */
    public static void setNameMnemonicAccelerator(Action anAction, String name, String mnemonic, String keystroke, ResourceBundleAdapter bundle)
    {
    	// A null action or bundle is a no-op.
    	if((anAction == null) || (bundle == null))
    		return;

       	anAction.putValue(Action.NAME, bundle.getStringSafely(name));

       	// A failing mnemonic or keystroke lookup is logged, but the name set above is kept; if the
       	// mnemonic lookup fails, the accelerator is not set.
       	try
       	{
           	if(mnemonic != null)
               	anAction.putValue(Action.MNEMONIC_KEY, bundle.getChar(mnemonic));

           	if(keystroke != null)
               	anAction.putValue(Action.ACCELERATOR_KEY, bundle.getObject(keystroke));
       	}
       	catch(Exception e)
       	{
       		Context.logError(e);
       	}
    }

    /**
     * This method sets the Look&Feel: Windows when it is the system
     * Look&Feel, Metal otherwise. It also installs the popup factory and
     * the common UI defaults.
     */
    public static void setLookAndFeel()
    {
        try
        {
            String lnfName = UIManager.getSystemLookAndFeelClassName();
            
            // use metal LnF
            if ( !"com.sun.java.swing.plaf.windows.WindowsLookAndFeel".equals(lnfName) )
            {
                // Non-Windows platforms always use Metal with the default theme, set before the
                // look and feel is instantiated.
                lnfName = "javax.swing.plaf.metal.MetalLookAndFeel";
                MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
            }

            Class lnfClass = Class.forName(lnfName);
            LookAndFeel lnf = (LookAndFeel)lnfClass.newInstance();

            UIManager.setLookAndFeel(lnf);

            /*
             * Popups whose owner window is not active are shown on the
             * shared root frame instead.
             */ 
            PopupFactory.setSharedInstance(new PopupFactory()
            {
                public Popup getPopup(Component owner, Component contents, int x, int y)
                {
                    try
                    { 
                        Window win = SwingUtilities.getWindowAncestor(owner);

                        // A null owner or an owner without a window ancestor throws here and falls
                        // back to the root frame below.
                        if (win.isActive())
                            return super.getPopup(owner, contents, x, y);
                        else
                            return super.getPopup(JOptionPane.getRootFrame(), contents, x, y);
                    }
                    catch(Exception e)
                    {
                        return super.getPopup(JOptionPane.getRootFrame(), contents, x, y);
                    }
                }
            });


            // make sure that both the UI Manager and LnF have the common 
            // defaults set.
            UIManager.getDefaults().putDefaults(getCommonUIDefaults());
            // The defaults are put into both tables because either may be consulted when resolving
            // UI properties.
            lnf.getDefaults().putDefaults(getCommonUIDefaults());
        }
        catch (Exception error)
        {
            Context.logError(error);
        }
    }

    /**
	 * Control over threading in the UI.
	 * 
	 * @see java.awt.EventQueue#invokeLater(Runnable)
	 */
	public static void showLater(Runnable runnable)
	{
        // Runs at once when already on the event dispatch thread; invokeLater from there would
        // defer the work until after the current event.
        SafeRunnable aRunnable = new SafeRunnable(runnable);

		if (EventQueue.isDispatchThread())
			aRunnable.run();
		else
			EventQueue.invokeLater(aRunnable);
	} 
    
	/**
	 * Control over threading in the UI.
	 * 
	 * @see java.awt.EventQueue#invokeAndWait(Runnable)
	 */
	static void showAndWait(Runnable runnable)
	{
        SafeRunnable aRunnable = new SafeRunnable(runnable);

		// On the event dispatch thread the task runs inline, because invokeAndWait from that
		// thread throws instead of running it.
		if (EventQueue.isDispatchThread())
			aRunnable.run();
		else
		{
			try
			{
				// Interruption or a wrapper failure is only printed; the caller continues without
				// knowing whether the task completed.
				EventQueue.invokeAndWait(aRunnable);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			catch (InvocationTargetException e)
			{
				e.printStackTrace();
			}
		}
	}    
}
