/*
 * Collects login banners and last-login texts from several Viking sessions and shows them together
 * in one acknowledgement dialog. addLastLogin records each session's last-login text in a pending
 * map. addBanner moves that entry under the matching banner, merging sessions that report
 * identical banner text. Once the pending map is empty, the queued banners are shown. Only one
 * dialog is up at a time: banners added while it is showing queue in a fresh list and appear after
 * it closes, and closing tells each listed session whether its banner was accepted or cancelled.
 */
package com.jalnovel.optical.viking.banneracknowledge;

import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;

import java.awt.Dialog;
import java.awt.Dimension;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class BannerAcknowledgeDialog {

	/**
	 * Buttons of the dialog, in this order; the selected one is compared against Accept when the
	 * dialog closes.
	 */
	private enum DialogAction {
		Accept,
		Cancel
	};
	
	/**
	 * Sessions whose last-login text has arrived but whose banner has not yet been added;
	 * addBanner removes entries from it.
	 */
	private HashMap<Viking,LastLogin> lastLoginMap = null;
	/**
	 * Banners waiting to be shown; display hands this list to the dialog and nulls it, so the next
	 * addBanner starts a new one.
	 */
	private Vector<BannerMap> ackBannerMap = null;
	/**
	 * Banners in the dialog now showing; while non-null, display does nothing until resetDisplay
	 * clears it.
	 */
	private Vector<BannerMap> displayMap = null;
	protected WarningDialog lastLoginDialog = null;
	protected WarningDialog logOutDialog = null;	
	private static BannerAcknowledgeDialog _banner;  

	/**
	 * Lazily creates one shared instance, synchronized so concurrent first calls get the same
	 * object; the public constructor still allows separate instances.
	 */
	public synchronized static BannerAcknowledgeDialog getBannerInstance() {

		if (_banner == null ) {
			_banner = new BannerAcknowledgeDialog();
		}

		return _banner;
	}

	public BannerAcknowledgeDialog() {

	}

	/**
	 * A later call for the same session replaces its earlier pending entry.
	 */
	public void addLastLogin( Viking viking, String lastLogin){

		if ( lastLoginMap == null ) {
			lastLoginMap = new HashMap<Viking,LastLogin>();
		}

		LastLogin lastLogindata = new LastLogin( viking, lastLogin );
		lastLoginMap.put( viking, lastLogindata );

	}

	public void addBanner( Viking viking, String banner, int maxLength) {

		BannerMap aBanner = null;

		if ( ackBannerMap == null ) {
			ackBannerMap = new Vector<BannerMap>();
		}

		// Sessions reporting identical banner text share one BannerMap, so that text appears once
		// in the dialog.
		Iterator<BannerMap> i = ackBannerMap.iterator();

		while(i.hasNext()){
			
			BannerMap tempBanner = i.next();
			
			if ( tempBanner.getBanner().equals( banner ) ) {
				aBanner = tempBanner;
				break;
			}
		}


		if ( aBanner == null ) {

			aBanner = new BannerMap();
			
			aBanner.setBanner( banner );
			aBanner.setMaxLength( maxLength );

			ackBannerMap.add( aBanner );
		} 

		if ( aBanner != null ) {
			aBanner.putLastLogin(viking, lastLoginMap);
		}

		// Shows only once every session that reported a last login has had its banner added.
		// Example: sessions A and B both add a last login; A's banner leaves one pending entry, so
		// nothing shows until B's banner empties the map.
		if ( lastLoginMap.isEmpty() ) {
			display();
		}

	}


	private void display() {


		// Nothing queued, or a dialog is already up; queued banners wait for resetDisplay.
		if ( ackBannerMap == null || displayMap != null ) {
			return;
		}

		// Swapping under the lock lets addBanner start a fresh queue while this list is shown.
		synchronized(this) {
			displayMap = ackBannerMap;
			ackBannerMap = null;
		}
		showBannerAcknowledge(displayMap);

	}

	/**
	 * Any action other than Accept, including null, is handled as a cancel for every session in
	 * the shown banners.
	 */
	private void handleBannerAcknowledge(Object action) {

		Iterator<BannerMap> iBanner = displayMap.iterator();
		while(iBanner.hasNext()){

			BannerMap bannerMap = iBanner.next();
			HashMap<Viking,LastLogin> lastLogin = bannerMap.getLastLogin();
			if ( lastLogin != null ) {
				
				Collection<LastLogin> cLogin = lastLogin.values();

				Iterator<LastLogin> iLogin = cLogin.iterator();
				while(iLogin.hasNext()){
					if ( action == DialogAction.Accept ) {
						iLogin.next().getViking().handleBannerAcknowledged();
					} else {
						iLogin.next().getViking().handleBannerCancelled();
					}

				}
			}
		}

	}
	
	/**
	 * Called after the dialog closes; clearing displayMap lets display show banners queued while
	 * it was up.
	 */
	private void resetDisplay() {

		displayMap = null;
		display();
		
	}
	protected class LastLogin {

		Viking viking; 
		String lastLogin;

		public Viking getViking() {
			return viking;
		}

		public String getLastLogin() {
			return lastLogin;
		}

		protected LastLogin(Viking viking, String lastLogin) {

			if ( viking != null ) {
				this.viking = viking;
			}

			if ( lastLogin != null ) {
				this.lastLogin = lastLogin;
			}
		}
	}

	protected class BannerMap {

		private String banner;

		private int maxLength;

		private HashMap<Viking,LastLogin> bannerLastLogin;

		public String getBanner() {
			return banner;
		}

		public void setBanner(String banner) {
			if ( banner == null ) {
				this.banner = banner;
			} else {
				this.banner = banner;
			}
		}

		public void setMaxLength( int maxLength ) {
			this.maxLength = maxLength;
		}

		public int getMaxLength() {
			return maxLength;
		}

		public HashMap<Viking,LastLogin> getLastLogin() {
			return bannerLastLogin;
		}

		/**
		 * Moves tid's pending entry under this banner and removes it from the pending map, doing
		 * nothing if tid has no pending entry; maxLength grows to the last-login text length when
		 * that text is longer.
		 */
		public void putLastLogin(Viking tid, HashMap<Viking,LastLogin> lastLoginMap ){

			if ( lastLoginMap.containsKey( tid ) ) {
				
				if ( bannerLastLogin == null ) {
					bannerLastLogin = new HashMap<Viking,LastLogin> ();
				}
				
				if ( bannerLastLogin.containsKey( tid ) ) {
					
					bannerLastLogin.remove(tid);
					if ( bannerLastLogin.isEmpty() ) {
						bannerLastLogin = null;
					}
				}
			
				if ( bannerLastLogin != null ) {
					bannerLastLogin.put( tid, lastLoginMap.get(tid) );
					if ( lastLoginMap.get(tid).lastLogin.length() > maxLength ) {
						maxLength = bannerLastLogin.get(tid).lastLogin.length();
					}
				}
				
				lastLoginMap.remove(tid);
			}			
		}
	}

	/**
	 * Dialog text lists, per banner, each session's last-login line followed by the banner text
	 * and a blank line.
	 */
	private void showBannerAcknowledge( Vector<BannerMap> displayLoginMap ) {

		final BannerAcknowledgeDialog banner = this;
		final StringBuffer buffer = new StringBuffer();

		Dimension d = new Dimension(0, 0);

		Iterator<BannerMap> iBanner = displayLoginMap.iterator();
		while(iBanner.hasNext()){

			BannerMap bannerMap = iBanner.next();

			if ( bannerMap.getMaxLength() > d.getWidth() ) {
				d.width = bannerMap.getMaxLength();
			}
			
			HashMap<Viking,LastLogin> lastLogin = bannerMap.getLastLogin();
			if ( lastLogin != null ) {
				
				Collection<LastLogin> cLogin = lastLogin.values();

				Iterator<LastLogin> iLogin = cLogin.iterator();
				while(iLogin.hasNext()){

					buffer.append(iLogin.next().lastLogin);
					buffer.append("\n");
				}
			}			
			
			if ( bannerMap.getBanner() != null ) {
				buffer.append( bannerMap.getBanner() );
				buffer.append("\n");
				buffer.append("\n");
			}

		}

		if ( displayLoginMap != null ) {
			// Dialog is built and shown on the Swing event thread.
			Runnable aRunnable = new Runnable() {
	            public void run() {
	            	lastLoginDialog = new BannerDialog(Context.getFrame(),
	            			buffer.toString(),
	            			DialogAction.values()){
	            		private static final long serialVersionUID = 1L;

	            		// Sessions are notified from displayMap before resetDisplay clears it, so
	            		// this order must stay.
	            		public void close(Object option) {
	            			super.close(option);
	            			handleBannerAcknowledge( lastLoginDialog.getSelectedOption() );
	            			banner.resetDisplay();
	            			
	            		}
	            	};

	            	lastLoginDialog.setModalExclusionType( Dialog.ModalExclusionType.APPLICATION_EXCLUDE );
	            	lastLoginDialog.show();
	            	
	            	lastLoginDialog = null;
	            	if ( Context.getFrame() != null ) {
	            		Context.getFrame().toFront();
	            	}
	            }	          
	        };
	        SwingUtilities.invokeLater(aRunnable);
		}
	}

}
