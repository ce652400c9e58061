package com.jalnovel.optical.nodalmanager.interfaces;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComponent;

/**
 * Defines a component with menus, managed by a NodalWindowManager.
 */
public interface NodalApplication extends LifeCycle, ActionListener {

    /**
     * Returns the JComponent that can be embedded into an window.
     * @return [<code>JComponent</code>](@link JComponent)
     */
     public JComponent getComponent();

    /**
     * Returns the key which identifies the NodalApplication.
     * @return key
     */
    public String getKey();

    /**
     * Returns true if the NodalApplication is to participate in startup
     * @return
     */
    public boolean isStartupEligible();

    /**
     * Returns the title of the NodalApplication.
     * @return title String
     */
    public String getTitle();

    /**
     * Shorter form of getTitle for places where the full title does not fit.
     */
    public String getShortTitle();

    /**
     * Retrieves a list of menu objects for the applications static menu data.
     * <br>A list of returned instances of {@link ApplicationMenuData ApplicationMenuData}.
     * @return List
     */
    public List getStaticMenuData();

    /**
     * Retrieves a list of menu objects for the help menu.
     * <br>A list of returned instances of {@link ApplicationMenuData ApplicationMenuData}.
     * @return
     */
    public List getHelpMenuData();

    /**
     * Retrieves a list of menu objects for the applications local menu data.
     * <br>A list of returned instances of {@link ApplicationMenuData ApplicationMenuData}.
     * @return
     */
    public List getLocalMenuData();

    /**
     *  Action event request by an action in the applications menus/menu object.
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e);

    /**
     * Menu data for the application's popup menu, in the same form as getStaticMenuData.
     */
    public List getPopupMenuData();

    /**
     * Returns true if this NodalApplication wants to be automatically opened in a NodalWindow.
     * @return [<code>Boolean</code>] auto new window
     */
    boolean isAutoNewWindow();

    /**
     *
     * @return true if an end-user should be able to create a NodalWindow with this NodalApplication.
     */
    boolean isNewWindowEligible();

    /**
     * Returns true if the NodalApplication can be docked into a NodalWindow
     * @return true if this NodalApplication should be dockable in a NodalWindow.
     */
    boolean isDockable();

    /**
     * pass the StartupData to the NodalApplication.
     * @param startupI
     */
     void setNodalApplicationStartupI(NodalApplicationStartupI startupI);

    /**
     * Trigger close silently without asking any questions.
     */
    void closeApp();
}
