/*
 * Holds the shared state for the shelf-level view's loopback menu: lists of facilities grouped by
 * terminal or facility loopback, operate and release, plus matching-facility groups, together with
 * the menu items and the context menu that offer them. Callers fill and read the lists through
 * getters that hand out the live lists themselves, so a change made through one getter is seen by
 * every other holder. The two clear methods reset different subsets of these lists between uses.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfxLoopback;

import com.jalnovel.optical.equipment.FacilityI;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;

public class SLVLoopbackModel {
	
	
	
	
	/**
	 * Each list starts empty and can be changed; the setters below swap in the caller's list,
	 * which is then shared with the caller and emptied along with the rest by the clear methods.
	 */
	List<FacilityI> facilityTerminalLoopback  = new ArrayList<>();
	 List<FacilityI> operateTerminalLoopback  = new ArrayList<>();
	 List<FacilityI> operateFacilityLoopback  = new ArrayList<>();
	 List<FacilityI> releaseTerminalLoopback  = new ArrayList<>();
	 List<FacilityI> releaseFacilityLoopback  = new ArrayList<>();
	 List<FacilityI> facilitySupportsLoopback =new ArrayList<>();
	 /**
	  * Matching-facility groups, split into out-of-service, plain, in-service, checked
	  * out-of-service and loopback; only setFacilityListClear empties them.
	  */
	 List<FacilityI> matchingFacOOS =new ArrayList<>();
	 List<FacilityI> matchingFac =new ArrayList<>();
	 List<FacilityI> matchingFacIS =new ArrayList<>();
	 List<FacilityI> matchingFacOOSChecked =new ArrayList<>();
	 List<FacilityI> matchingFacLoopBack =new ArrayList<>();
	 /**
	  * Starts true and no code here changes it, so getLoopbackstatus returns true.
	  */
	 private boolean loopbackStatus=true;
	
	/**
	 * Fixed entries for a filled port; the quoted labels are the text the user sees, with the
	 * release-terminal entry shown as None.
	 */
	MenuItem  filledPortReleaseFacilityLoopbackMenuItem = new MenuItem("Facility Release");
	MenuItem filledPortOperateFacilityLoopbackMenuItem  = new MenuItem("Facility");
	MenuItem filledPortReleaseTerminalLoopbackMenuItem = new MenuItem("None");
	MenuItem filledPortOperateTerminalLoopbackMenuItem  = new MenuItem("Terminal");
	private javafx.scene.control.Menu  filledPortTestLoopbackMenu =new   javafx.scene.control.Menu("Loopback");
	/**
	 * Null until setFilledPortContextMenu is called.
	 */
	private ContextMenu filledPortContextMenu;
	
	/**
	 * Its label has a trailing space, so it is a separate instance from the Loopback menu above
	 * even though both show the same word.
	 */
	Menu filledPortTestLoopbackMenudisabled =new Menu("Loopback ");	
	
	public List<FacilityI> getFacilityTerminalLoopback() {
		return facilityTerminalLoopback;
	}

	public List<FacilityI> getOperateTerminalLoopback() {
		return operateTerminalLoopback;
	}
	public List<FacilityI> getFacilitySupportsLoopback() {
		return facilitySupportsLoopback;
	}
	
	public List<FacilityI> getMatchingOOSFacilities() {
		return matchingFacOOS;
	}
	
	public List<FacilityI> getMatchingLoopBackFacilities() {
		return matchingFacLoopBack;
	}
	
	public List<FacilityI> getMatchingFacilities() {
		return matchingFac;
	}
	
	public List<FacilityI> getMatchingISFacilities() {
		return matchingFacIS;
	}
	
	public List<FacilityI> getMatchingOOSCheckedFacilities() {
		return matchingFacOOSChecked;
	}

	
	public List<FacilityI> getOperateFacilityLoopback() {
		return operateFacilityLoopback;
	}

	public List<FacilityI> getReleaseTerminalLoopback() {
		return releaseTerminalLoopback;
	}

	public List<FacilityI> getReleaseFacilityLoopback() {
		return releaseFacilityLoopback;
	}
	

	public void setFacilityTerminalLoopback(List<FacilityI> facilityTerminalLoopback) {
		this.facilityTerminalLoopback = facilityTerminalLoopback;
	}

	public void setOperateTerminalLoopback(List<FacilityI> operateTerminalLoopback) {
		this.operateTerminalLoopback = operateTerminalLoopback;
	}
	public void setOperateFacilityLoopback(List<FacilityI> operateFacilityLoopback) {
		this.operateFacilityLoopback = operateFacilityLoopback;
	}
	public void setReleaseTerminalLoopback(List<FacilityI> releaseTerminalLoopback) {
		this.releaseTerminalLoopback = releaseTerminalLoopback;
	}
	public void setReleaseFacilityLoopback(List<FacilityI> releaseFacilityLoopback) {
		this.releaseFacilityLoopback = releaseFacilityLoopback;
	}
	public MenuItem getFilledPortReleaseFacilityLoopbackMenuItem() {
		return filledPortReleaseFacilityLoopbackMenuItem;
	}

	public MenuItem getFilledPortOperateFacilityLoopbackMenuItem() {
		return filledPortOperateFacilityLoopbackMenuItem;
	}

	public MenuItem getFilledPortReleaseTerminalLoopbackMenuItem() {
		return filledPortReleaseTerminalLoopbackMenuItem;
	}

	public MenuItem getFilledPortOperateTerminalLoopbackMenuItem() {
		return filledPortOperateTerminalLoopbackMenuItem;
	}
	public javafx.scene.control.Menu getFilledPortTestLoopbackMenu() {
		return filledPortTestLoopbackMenu;
	}
	/**
	 * Disables the menu on every call before returning it, so a menu obtained here is always
	 * greyed out.
	 */
	public Menu getFilledPortTestLoopbackMenudisabled() {
		filledPortTestLoopbackMenudisabled.setDisable(true);
		return filledPortTestLoopbackMenudisabled;
	}
	
	/**
	 * Empties every list except facilitySupportsLoopback, covering both the loopback groups and
	 * the matching groups.
	 */
	public void setFacilityListClear()
	{
		facilityTerminalLoopback.clear();
		facilityTerminalLoopback.clear();
		operateTerminalLoopback.clear();
		operateFacilityLoopback.clear();
		releaseTerminalLoopback.clear();
		releaseFacilityLoopback.clear();
		matchingFacLoopBack.clear();
		matchingFacOOS.clear();
		matchingFac.clear();
		matchingFacIS.clear();
		matchingFacOOSChecked.clear();
	}
	
	/**
	 * Empties only the five operate, release and terminal loopback groups, leaving the matching
	 * groups and facilitySupportsLoopback as they are.
	 */
	public void setLoopbackFacilityListClear()
	{
		facilityTerminalLoopback.clear();
		operateTerminalLoopback.clear();
		operateFacilityLoopback.clear();
		releaseTerminalLoopback.clear();
		releaseFacilityLoopback.clear();
	}

	public void setFilledPortContextMenu(ContextMenu filledPortContextMenu) {
		this.filledPortContextMenu = filledPortContextMenu;
	}

	public ContextMenu getFilledPortContextMenu() {
		return filledPortContextMenu;
	}

	public boolean getLoopbackstatus() {
		return loopbackStatus;
	}

	
		
}
