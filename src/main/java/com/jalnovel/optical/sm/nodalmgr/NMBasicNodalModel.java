/*
 * Builds the nodal manager's view of a product from that product's actions. create finds the
 * NMProduct and its ProductI and, through initialize, builds the startup entries. getMenuData
 * assembles and caches the AMD menu list: product menus, an Edit menu, submenus from MenuActions
 * and Help items. Startup entries come from walking the actions under each top-level menu name and
 * the null category, recursing into MenuAction keys. The menu cache and the Edit control are
 * shared state, refreshed on each getMenuData call and released by cleanUp; create must run before
 * any getMenuData call, or an empty list gets cached instead.
 */
package com.jalnovel.optical.sm.nodalmgr;

import com.jalnovel.common.print.PrintFunction;
import com.jalnovel.common.save.SaveAsFunction;
import com.jalnovel.optical.nodalmanager.GenerateAction;
import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplicationStartupI;
import com.jalnovel.optical.nodalmanager.interfaces.NodalModel;
import com.jalnovel.optical.nodalmanager.interfaces.Product;
import com.jalnovel.tnui.EditControl;
import com.jalnovel.tnui.HelpMenu;
import com.jalnovel.tnui.LauncherMenuFactory;
import com.jalnovel.tnui.MenuControlI;
import com.jalnovel.tnui.TnuiResource;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.DialogAction;
import com.jalnovel.tnui.product.ExternalApplicationAction;
import com.jalnovel.tnui.product.MenuAction;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.SecureAction;
import com.jalnovel.tnui.product.WindowApplicationAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JSeparator;

public class NMBasicNodalModel implements NodalModel, TnuiResource{

	/*
	 * Change startup data to separate concerns... There is/ may be no desire 
	 * to have the FQ Class name of the application is sensitive to the User 
	 * interface
	 * 
	 */
	class StartupData implements NodalApplicationStartupI {
		/**
		 * Immutable holder of one startup entry; the menu data list is kept exactly as passed in.
		 */
		private final boolean autoNewWindow;
		private final String className;
		private final boolean dockable;
		private final String key;
		private final List menuData;
		private final boolean newWindowEligible;
		private final boolean startupEligible;
		private final String title;
		
		StartupData(String aClassName,String aKey,boolean isStartupEligible,String aTitle,
				List someMenuData,boolean isDockable,
				boolean isNewWindowEligible,boolean isAutoNewWindow) {
			this.className = aClassName;
			this.key = aKey;
			this.startupEligible = isStartupEligible;
			this.title = aTitle;
			this.menuData = someMenuData;
			this.dockable =  isDockable;
			this.newWindowEligible = isNewWindowEligible;
			this.autoNewWindow = isAutoNewWindow;
		}
		
		public String getFullyQualifiedNodalApplicationClassName() {
			return this.className;
		}
		public String getKey() {
			return this.key;
		}
		/**
		 * The short title is always the full title.
		 */
		public String getShortTitle() {
			return getTitle();
		}
		public List getStaticMenuData() {
			return this.menuData;
		}
		public String getTitle() {
			return this.title;
		}
		public boolean isAutoNewWindow() {
			return this.autoNewWindow;
		}
		public boolean isDockable() {
			return this.dockable;
		}
		public boolean isNewWindowEligible() {
			return this.newWindowEligible;
		}
		public boolean isStartupEligible() {
			return this.startupEligible;
		}
	}

	/**
	 * Null means the menu list has not been built yet. Once built, it is reused, and only its Edit
	 * entry is replaced on later calls.
	 */
	private ArrayList menuDataList = null;
	/**
	 * Starts as an empty array rather than null; only cleanUp sets it to null.
	 */
	private NodalApplicationStartupI[] startupData = new NodalApplicationStartupI[0];
	private ManagerContext theManagerContext;
	/**
	 * Created by createHelpMenuData when the help system is supported and released by cleanUp.
	 */
	private SMHelpSupport helpSupport;
	private AMD editMenuAMD;
	/**
	 * Holds the Edit control most recently made by getEditAMD so that cleanUp can clean it when it
	 * is an EditControl.
	 */
	MenuControlI ec;

	public NMBasicNodalModel() {

	}

	public void activate() {
	}

	/**
	 * Drops the context, cleans the Edit control, empties and forgets the menu cache, and releases
	 * help support. After this, getNodalApplicationStartupData returns null.
	 */
	public void cleanUp() {
		theManagerContext = null;

		if ((ec != null) && (ec instanceof EditControl)) {
			((EditControl) ec).clean();
		}

		if (menuDataList != null) {
			menuDataList.clear();
			editMenuAMD = null;
			menuDataList = null;
		}

		if (helpSupport != null) {
			helpSupport.cleanUp();
			helpSupport = null;
		}

		startupData = null;

	}

	public boolean close() {
		return Context.getDesktopServicesI().close();
	}

	/**
	 * A null context only clears the stored one. Startup data is built only when the product is an
	 * NMProduct with a non-null ProductI.
	 */
	public void create(ManagerContext context) {
		theManagerContext = context;

		if (theManagerContext == null) {
			return;
		}

		Product theProduct = theManagerContext.getProduct();
		ProductI aProductI = null;

		if (theProduct instanceof NMProduct) {
			aProductI = ((NMProduct) theProduct).getProductI();

			if (aProductI != null) {
				initialize((NMProduct) theProduct, aProductI);
			}

		}
	}

	// Need HELP FACTORY
	//
	protected List createHelpMenuData() {
		
		// The help-system items (current window, contents and index, how to use, then a separator)
		// are added only when HelpSystem is supported. About is always added, followed by the tech
		// doc guide actions the build supports: both, one or none. The current-window item has a
		// null menu key.
		ArrayList aList = new ArrayList();

		// SNAP SHOT 1 Must be a means of accessing HELP
		Action helpAction = null;
		AMD menuData = null;
		if ( HelpSystem.isSupported() ) {
		helpSupport = new SMHelpSupport(theManagerContext);

		helpAction = HelpMenu.createCurrentWindowAction(helpSupport);
		menuData = new AMD("HELP", null, helpAction);
		aList.add(menuData);

		helpAction = HelpMenu.createContentsAndIndexAction();
		menuData = new AMD("HELP", (String)helpAction.getValue(Action.NAME), helpAction);
		aList.add(menuData);

		helpAction = HelpMenu.createHowToUseAction();
		menuData = new AMD("HELP", (String) helpAction.getValue(Action.NAME), helpAction);
		aList.add(menuData);
		
		
		menuData = new AMD("HELP", null, new JSeparator());
		aList.add(menuData);
		}
		
		// SNAP NEXT
		helpAction = HelpMenu.createHelpAboutAction();
		menuData = new AMD("HELP",(String)helpAction.getValue(Action.NAME), helpAction);
		aList.add(menuData);

		// 6 selects the CPL guide, 5 the OME guide
		if ( Context.getBuildServicesI().isSupported( 6 ) && Context.getBuildServicesI().isSupported( 5 )) {
			// Add CPL AND OME tech docs guides
			helpAction = HelpMenu.createOMEHelpTechDocGuideAction(); 
				menuData = new AMD("HELP",(String)helpAction.getValue(Action.NAME), helpAction);
				aList.add(menuData);

				helpAction = HelpMenu.createCPLHelpTechDocGuideAction(); 
				menuData = new AMD("HELP", (String)helpAction.getValue(Action.NAME), helpAction);
				aList.add(menuData);
		} else if ( Context.getBuildServicesI().isSupported( 5 ) ) {
			helpAction = HelpMenu.createOMEHelpTechDocGuideAction(); 
			menuData = new AMD("HELP", (String)helpAction.getValue(Action.NAME), helpAction);
			aList.add(menuData);
		} else if ( Context.getBuildServicesI().isSupported( 6 )) {
			helpAction = HelpMenu.createCPLHelpTechDocGuideAction(); 
			menuData = new AMD("HELP", (String)helpAction.getValue(Action.NAME), helpAction);
			aList.add(menuData);			
		}

		return aList;

	}

	/**
	 * Placeholder entry for a MenuAction. It uses NMImaginaryNodalApp, is not startup-eligible,
	 * dockable or new-window-eligible, and carries the action's submenu as menu data. When NAME is
	 * not a String, the title falls back to the key, so key "X" gives "Key:X".
	 */
	private StartupData createStartupData(MenuAction mAction) {
		Object possibleTitle = mAction.getValue(Action.NAME);
		
		// TODO USE INTERNAL IMAGE NAME/MESSAGE MANAGER
		
		String title;

		if (possibleTitle instanceof String) {
			title = (String) possibleTitle;
		} else {
			title = "Key:" + mAction.key;
		}

		return new StartupData(NMImaginaryNodalApp.class.getName(), mAction.key, // KEY
																					// NEEDS
																					// TO
																					// BE
																					// UNIQUE
				false, title,
				createJMenuData(mAction), // Responsible for Generating Menu and
											// any supported Change listeners
				false,false,false);
	}

	/**
	 * The title comes from "NodalApplicationTitle", then from NAME, then "Key:" plus the key when
	 * neither value is a String. The entry is startup-eligible only when
	 * "NodalApplicationStartupEligible" holds Boolean.TRUE.
	 */
	private StartupData createStartupData(SecureAction sAction,
			String nodalAppFQN) {
		boolean windowAction = (sAction instanceof WindowApplicationAction);
		boolean dialogAction = (sAction instanceof DialogAction);
		boolean externalAppAction = (sAction instanceof ExternalApplicationAction);
		boolean isNewWindow = sAction.getSupportsExternalWindow();

		Object possibleStartupEligible = sAction.getValue("NodalApplicationStartupEligible");
		boolean isStartupEligible = Boolean.TRUE.equals(possibleStartupEligible);

		Object possibleTitle = sAction.getValue("NodalApplicationTitle");
		if (possibleTitle == null) {
			// Try Secure Action
			possibleTitle = sAction.getValue(Action.NAME);
		}

		String title;
		
		if (possibleTitle instanceof String) {
			title = (String) possibleTitle;
		} else {
			title = "Key:" + sAction.key;
		}

		String key = sAction.key;

		List list = createStaticMenuData(sAction);

		// A plain SecureAction that supports external windows is dockable; a DialogAction or
		// WindowApplicationAction never is. The external-application flag is passed as
		// autoNewWindow.
		boolean isDockable = !dialogAction && !windowAction && isNewWindow;
		// Dialog and window applications are never dockable
return new StartupData(nodalAppFQN, key, isStartupEligible, title, list, isDockable,isNewWindow,externalAppAction);
	}

	
	/**
	 * Adds an optional separator, then a JMenu built from the MenuAction, both under the action's
	 * category.
	 */
	List createJMenuData(MenuAction mAction) {

		ArrayList aList = new ArrayList( 2 );

		if ( mAction.wantsSeparator ) {
			aList.add(new AMD(mAction.category, null, new JSeparator()));
		}

		aList.add(new AMD(mAction.category, mAction.key,new JMenu(mAction)));

		return aList;
	}

	/**
	 * Generate actions become a GenerateAction entry; every other action is wrapped in an
	 * NMApplicationAction. Each path can be preceded by a separator.
	 */
	List createStaticMenuData(SecureAction sAction) {

		ArrayList aList = new ArrayList( 1 );

		Object possibleMultiview = sAction.getValue("NodalApplicationGenerateAction");
		int maxNoOfInstances = sAction.getMaximumNumberOfInstances();

		boolean isGenerateAction = Boolean.TRUE.equals(possibleMultiview );

		// The adapter class name and the display name fall back to "" when their values are not
		// Strings. The GenerateAction loads with the product's class loader, so a ManagerContext
		// must already be set.
		if (isGenerateAction) {

			String adapterStatupClassName = "";
			String appName = "";

			aList = new ArrayList();
			Object claaName = sAction.getValue( "FullyQualifiedAdapterStatupClassName");
			Object title = sAction.getValue( Action.NAME );

			if (claaName instanceof String) {
				adapterStatupClassName = (String) claaName;
			}

			if (title instanceof String) {
				appName = (String) title;
			}

			GenerateAction action = new GenerateAction(maxNoOfInstances,adapterStatupClassName,
										theManagerContext.getProduct().getClass().getClassLoader());

			action.putValue( Action.NAME, appName);
			action.putValue( Action.ACTION_COMMAND_KEY, sAction.key);
			action.putValue( Action.MNEMONIC_KEY, sAction.shortcut);
			
			// Support top level menu building
			if (sAction.category == null ) {
				// A missing category still produces an AMD with a null parent key. The flag keeps
				// the item itself off the menus.
				action.putValue("KEY_SHOW_ON_MENU","NO");
			}
			
			if ( sAction.wantsSeparator ) {
				aList.add(new AMD(sAction.category, null, new JSeparator()));				
			}
			
			aList.add( new AMD( sAction.category, sAction.key, action ) );
			
			return aList;
		}

		String topLevelKey = sAction.category;

		// Wrap the secure action so the nodal manager can use it
		NMApplicationAction nAction = new NMApplicationAction( sAction );
		
		// Support top level menu building
		if (topLevelKey == null )
			nAction.putValue("KEY_SHOW_ON_MENU","NO");

        // Only the separator depends on wantsSeparator; the action entry is always added.
        if ( sAction.wantsSeparator ) 
            aList.add( new AMD( topLevelKey, null, new JSeparator() ) );       
			aList.add( new AMD( topLevelKey, sAction.key, nAction ) );	
		return aList;
	}

	public void deActivate() {
	}

	/**
	 * Returns null without a context. With an external manager, an Edit menu is built only when
	 * the parent frame is not the external manager's frame, and it is requested with false instead
	 * of true. The parent key is null, so the entry counts as top-level. Each non-null result also
	 * replaces ec.
	 */
	protected AMD getEditAMD() {

		AMD amd = null;

		if (theManagerContext != null) {
			boolean isExternalMgr = (theManagerContext.getExternalManager() != null);
			JFrame editMenuFrame = theManagerContext.getParentFrame(null);
			
			if (isExternalMgr) {
				if (editMenuFrame != theManagerContext.getExternalManager().getJFrame() ) {
					ec = LauncherMenuFactory.getMenuFactory().getEditControl(editMenuFrame, null, false);
					amd = new AMD(null, ec.getMenuKey(), ec.createMenu(true));
				}
			} else {
				ec = LauncherMenuFactory.getMenuFactory().getEditControl(editMenuFrame, null, true);
				amd = new AMD(null, ec.getMenuKey(), ec.createMenu(true));
			}
		}

		return amd;
	}

	/**
	 * On a cached list, the previous Edit entry is removed and a fresh one is inserted at index 0,
	 * so repeated calls never stack Edit menus. AMD does not override equals, so remove matches
	 * that exact instance.
	 */
	public List getMenuData() {
		if (menuDataList != null) {
			//
			// If theNMBasicNodal has manager ManagerContext we must merge
			// the Edit menu into the list of AMD...
			// Must ensure we dont get duplicates of Edit Menu
			
			menuDataList.remove( editMenuAMD );
			
			editMenuAMD = getEditAMD();
			
			if ( editMenuAMD != null ) {
				menuDataList.add(0, editMenuAMD );
			}
			
			return menuDataList;
		}
			
		// The first build copies the product's menu data, appends the Edit entry at the end, then
		// submenus for MenuActions under the null category, then the Help items.
		if (theManagerContext != null) {
			Product theProduct = theManagerContext.getProduct();
			
			if (theProduct instanceof NMProduct) {
				List data = ((NMProduct) theProduct).getMenuData(); 
				
				if (data != null) {
					menuDataList = new ArrayList( data );
				} else {
					menuDataList = new ArrayList();
				}

				// Add in EDIT Menu
				
				editMenuAMD = getEditAMD();
				if ( editMenuAMD != null ) {
					menuDataList.add( editMenuAMD );
				}
								

				ProductI aProductI = null;
				aProductI = ((NMProduct) theProduct).getProductI();
				if (aProductI != null) {

					List ofActions = aProductI.getActionsFor(null);
					if (ofActions != null) {
						
						Iterator iterate = ofActions.iterator();
						while (iterate.hasNext()) {
							Object anAction = iterate.next();

							if (anAction != null && (anAction instanceof MenuAction)) {

							MenuAction aMenuAction = (MenuAction)anAction;	
							menuDataList.addAll( createJMenuData( aMenuAction ) );

							}
						}
					}

				}
				
				// SNAP SHOT 1 Must be a means of accessing HELP		
				menuDataList.addAll( createHelpMenuData() );
				
				return menuDataList;
			}
			
		}

		// Without a context or an NMProduct, an empty list is cached, and later calls return that
		// same list.
		menuDataList = new ArrayList( 1 );

		return menuDataList;

	}

	public NodalApplicationStartupI[] getNodalApplicationStartupData() {
		return startupData;
	}

	public String getObjectNavigator() {
		// Default is null
		return null;
	}

	/**
	 * Keeps entries that carry a JMenu and have no parent key. Every element of getMenuData must
	 * be an AMD for the cast to work, and the call also refreshes the Edit entry.
	 */
	public List getTopLevelMenuData() {
		List topLevelMenus = new ArrayList();

        Iterator iterate = getMenuData().iterator();
        while (iterate.hasNext()) {
            AMD anAMD = (AMD) iterate.next();
            if (anAMD.getMenu() != null && anAMD.getParentKey() == null) {
            	topLevelMenus.add(anAMD);
            }
        }
		return topLevelMenus;

	}

	/**
	 * PRINT and SAVEAS act on the parent frame of the current application; other commands are
	 * ignored. Both need the context set by create.
	 */
	public void auxilliaryCommandReceived(String command) {
		if (command.equals("PRINT")) {
			PrintFunction printFunction = PrintFunction.getPrintFunction();

			// find application
			NodalApplication app = theManagerContext.getCurrentApplication();
			JFrame f = theManagerContext.getParentFrame(app);
			printFunction.print(f);
		}
		
		if (command.equals("SAVEAS")) {
			SaveAsFunction saveAsFunction = SaveAsFunction.getSaveAsFunction();

			// find application
			NodalApplication app = theManagerContext.getCurrentApplication();
			JFrame f = theManagerContext.getParentFrame(app);
			saveAsFunction.saveAs(f);
		}
	}

	/**
	 * Starts from the product's own startup list, collects the text of each top-level menu, and
	 * adds null for actions without a category. It then gathers entries per name and stores them
	 * as an array. For example, menus "File" and "View" lead to getActionsFor calls with "File",
	 * "View", then null.
	 */
	private void initialize(NMProduct viewProduct, ProductI aProductI) {

		List ofStartup = new ArrayList();

		List vpStartup = viewProduct.getNodalApplicationStartup();
		if (vpStartup != null) {
			ofStartup.addAll( vpStartup );
		}

		// Get TOP MENU TITLES FROM MODEL
		List amds = getMenuData();
		List topMenuNames = new ArrayList(amds.size());
		Iterator iterate = amds.iterator();
		
        while (iterate.hasNext()) {
            AMD anAMD = (AMD) iterate.next();
            if (anAMD.getMenu() != null && anAMD.getParentKey() == null) {
            	topMenuNames.add( anAMD.getMenu().getText() );
            }
        }
        
        // Capture the MENU ITEMS without a Category
        topMenuNames.add( null );
        
		iterate = topMenuNames.iterator();
		while (iterate.hasNext()) {
			String menuName = (String) iterate.next();
			initializeStartupList(ofStartup, menuName, aProductI);
		}

		startupData = (NodalApplicationStartupI[]) ofStartup
				.toArray(new NodalApplicationStartupI[ofStartup.size()]);
	}

	private void initializeStartupList(List ofStartup, String menuName, ProductI aProductI) {

		List actions;
		try {
			// A product that throws for a menu name is logged and skipped, so one bad name does
			// not stop the others.
			actions = aProductI.getActionsFor(menuName);
		} catch (RuntimeException e) {
			System.err.println("ProductI.getActionsFor did not accept " + menuName + " from " + aProductI.getClass().getName());
			actions = null;
		}

		if (actions != null) {
			
			Iterator actionIterate = actions.iterator();
			while ( actionIterate.hasNext() ) {
				Object action = actionIterate.next();
				

				// A MenuAction under a named menu adds a placeholder, then recurses with its key
				// as the next menu name, walking nested menus depth-first. MenuActions under the
				// null category are only turned into menus in getMenuData.
				if ((action instanceof MenuAction) && (menuName != null) ) {
					ofStartup.add(createStartupData((MenuAction) action));
					initializeStartupList(ofStartup,((MenuAction) action).key,aProductI );
				}

				if ( action instanceof SecureAction ) {
					
					SecureAction sAction = (SecureAction)action;
					// Only SecureActions whose "NodalApplication" value names a class produce a
					// real startup entry; the value is cast to String.
					String nodalAppFQN = (String) sAction.getValue( "NodalApplication" );

					if ( nodalAppFQN != null )
						ofStartup.add(createStartupData( sAction, nodalAppFQN ));
				}

			}				
		}
	}
}
