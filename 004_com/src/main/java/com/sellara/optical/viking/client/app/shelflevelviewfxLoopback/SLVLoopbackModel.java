/*
 * Holds lists of facilities and the JavaFX menu objects for loopback actions on a filled port,
 * with plain getters and setters around them. The getters hand out the live lists and menu
 * instances, so callers fill and read the same objects the model keeps, and the setters swap a
 * caller's list in for the current one. The constructor builds one enabled "Loopback " submenu
 * holding four operate/release items; a second submenu with the same text has no items and is
 * disabled when fetched. setFacilityListClear empties nine of the eleven lists in place.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfxLoopback;

import com.jalnovel.optical.equipment.FacilityI;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;

public class SLVLoopbackModel
{
    /**
     * Each list starts empty rather than null, so a getter returns null only after a setter was
     * given null.
     */
    List<FacilityI> FacilityTerminalLoopback = new ArrayList<FacilityI>();
    List<FacilityI> OperateTerminalLoopback = new ArrayList<FacilityI>();

    List<FacilityI> OperateFacilityLoopback = new ArrayList<FacilityI>();
    List<FacilityI> ReleaseTerminalLoopback = new ArrayList<FacilityI>();
    List<FacilityI> ReleaseFacilityLoopback = new ArrayList<FacilityI>();
    List<FacilityI> FacilitySupportsLoopback = new ArrayList<FacilityI>();

    /**
     * These four lists have getters but no setters, so they stay the instances created here, and
     * setFacilityListClear empties them.
     */
    List<FacilityI> matchingFacOOS = new ArrayList<FacilityI>();
    List<FacilityI> matchingFac = new ArrayList<FacilityI>();
    List<FacilityI> matchingFacIS = new ArrayList<FacilityI>();
    List<FacilityI> matchingFacOOSChecked = new ArrayList<FacilityI>();


    /**
     * This list and FacilitySupportsLoopback are not emptied by setFacilityListClear, so their
     * contents last through that call.
     */
    List<FacilityI> matchingFacLoopBack = new ArrayList<FacilityI>();

    /**
     * Starts as true and is what getloopbackstatus returns.
     */
    private boolean loopbackstatus = true;
    private String ACTIVE_LOOPBACK;

    /**
     * Created once per model and added to filledPortTestLoopbackMenu by the constructor; the
     * getters return these same instances, so callers can attach actions to them.
     */
    MenuItem filledPortReleaseFacilityLoopbackMenuItem = new MenuItem("Facility Release");
    MenuItem filledPortOperateFacilityLoopbackMenuItem = new MenuItem("Facility Operate");
    MenuItem filledPortReleaseTerminalLoopbackMenuItem = new MenuItem("Terminal Release");
    MenuItem filledPortOperateTerminalLoopbackMenuItem = new MenuItem("Terminal Operate");
    Menu filledPortTestLoopbackMenu = new Menu("Loopback ");

    private ContextMenu filledPortContextMenu;
    /**
     * Kept apart from filledPortTestLoopbackMenu and never given items, so a caller can show a
     * greyed-out Loopback entry without touching the working submenu.
     */
    Menu filledPortTestLoopbackMenudisabled = new Menu("Loopback ");
    
    /**
     * Adds the items in the order operate facility, release facility, operate terminal, release
     * terminal, which is the order they appear in the submenu.
     */
    public SLVLoopbackModel(){
         filledPortTestLoopbackMenu.getItems().addAll(filledPortOperateFacilityLoopbackMenuItem, filledPortReleaseFacilityLoopbackMenuItem,
                 filledPortOperateTerminalLoopbackMenuItem, filledPortReleaseTerminalLoopbackMenuItem);
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes show up in the model.
     */
    public List<FacilityI> getFacilityTerminalLoopback()
    {
        return FacilityTerminalLoopback;
    }

    public List<FacilityI> getOperateTerminalLoopback()
    {
        return OperateTerminalLoopback;
    }

    public List<FacilityI> getFacilitySupportsLoopback()
    {
        return FacilitySupportsLoopback;
    }

    public List<FacilityI> getmatchingFacOOS()
    {
        return matchingFacOOS;
    }

    public List<FacilityI> getmatchingFacLoopBack()
    {
        return matchingFacLoopBack;
    }

    public List<FacilityI> getmatchingFac()
    {
        return matchingFac;
    }

    public List<FacilityI> getmatchingFacIS()
    {
        return matchingFacIS;
    }

    public List<FacilityI> getmatchingFacOOSChecked()
    {
        return matchingFacOOSChecked;
    }

    public List<FacilityI> getOperateFacilityLoopback()
    {
        return OperateFacilityLoopback;
    }

    public List<FacilityI> getReleaseTerminalLoopback()
    {
        return ReleaseTerminalLoopback;
    }

    public List<FacilityI> getReleaseFacilityLoopback()
    {
        return ReleaseFacilityLoopback;
    }

    /**
     * Replaces the stored reference, so the model then shares the caller's list, and a later
     * setFacilityListClear empties that caller's list too.
     */
    public void setFacilityTerminalLoopback(List<FacilityI> FacilityTerminalLoopback)
    {
        this.FacilityTerminalLoopback = FacilityTerminalLoopback;
    }

    public void setOperateTerminalLoopback(List<FacilityI> OperateTerminalLoopback)
    {
        this.OperateTerminalLoopback = OperateTerminalLoopback;
    }

    public void setOperateFacilityLoopback(List<FacilityI> OperateFacilityLoopback)
    {
        this.OperateFacilityLoopback = OperateFacilityLoopback;
    }

    public void setReleaseTerminalLoopback(List<FacilityI> ReleaseTerminalLoopback)
    {
        this.ReleaseTerminalLoopback = ReleaseTerminalLoopback;
    }

    public void setReleaseFacilityLoopback(List<FacilityI> ReleaseFacilityLoopback)
    {
        this.ReleaseFacilityLoopback = ReleaseFacilityLoopback;
    }

    public MenuItem getfilledPortReleaseFacilityLoopbackMenuItem()
    {
        return filledPortReleaseFacilityLoopbackMenuItem;
    }

    public MenuItem getfilledPortOperateFacilityLoopbackMenuItem()
    {
        return filledPortOperateFacilityLoopbackMenuItem;
    }

    public MenuItem getfilledPortReleaseTerminalLoopbackMenuItem()
    {
        return filledPortReleaseTerminalLoopbackMenuItem;
    }

    public MenuItem getfilledPortOperateTerminalLoopbackMenuItem()
    {
        return filledPortOperateTerminalLoopbackMenuItem;
    }

    public Menu getfilledPortTestLoopbackMenu()
    {
        return filledPortTestLoopbackMenu;
    }
    /**
     * Sets the disabled flag on every call before returning the same instance; nothing here
     * enables it again.
     */
    public Menu getfilledPortTestLoopbackMenudisabled(){
        filledPortTestLoopbackMenudisabled.setDisable(true);
        return filledPortTestLoopbackMenudisabled;
    }
    
    /**
     * Clears in place rather than assigning new lists, so a caller still holding a list from a
     * getter sees it empty.
     */
    public void setFacilityListClear()
    {
        FacilityTerminalLoopback.clear();
        OperateTerminalLoopback.clear();
        OperateFacilityLoopback.clear();
        ReleaseTerminalLoopback.clear();
        ReleaseFacilityLoopback.clear();

        matchingFacOOS.clear();
        matchingFac.clear();
        matchingFacIS.clear();
        matchingFacOOSChecked.clear();

    }

    /**
     * Only stores the reference; getfilledPortContextMenu returns null until this has been called.
     */
    public void setfilledPortContextMenu(ContextMenu filledPortContextMenu)
    {
        this.filledPortContextMenu = filledPortContextMenu;
    }

    public ContextMenu getfilledPortContextMenu()
    {
        return filledPortContextMenu;
    }

    public void setloopbackstatus()
    {
        loopbackstatus = loopbackstatus;
    }

    public boolean getloopbackstatus()
    {
        return loopbackstatus;
    }

}
