package com.jalnovel.optical.viking.infoscreen.loginbanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The login banners of a network element, one list of lines per banner type, and the time they
 * were last retrieved. Listeners are told when a banner is set.
 */
public class LoginBannerModel {

    /** The highest line number of a banner. */
    public static final int MAX_LINES = 24;

    /**
     * Keyed by the displayed banner type, which is also what the controller looks up.
     */
    private final Map<String, List<String>> banners = new HashMap<String, List<String>>();

    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

    private String refreshTime;

    /**
     * @param banner the lines of the banner; line n is at index n, index 0 is unused
     * @param bannerType the displayed banner type
     */
    public synchronized void setBanner(List<String> banner, String bannerType) {
        // The banner is copied, so the caller's later changes do not reach the model. It replaces
        // any earlier banner of the same type, and listeners are told every time.
        banners.put(bannerType, new ArrayList<String>(banner));
        fireChanged();
    }

    /**
     * @return the lines of the banner of this type, or null if it was not retrieved
     */
    public synchronized List<String> getBanner(String bannerType) {
        List<String> banner = banners.get(bannerType);
        // A copy is returned, so callers cannot change the stored lines.
        return banner == null ? null : new ArrayList<String>(banner);
    }

    public synchronized void setRefreshTime(String time) {
        // Setting the refresh time notifies no listener.
        refreshTime = time;
    }

    public synchronized String getRefreshTime() {
        return refreshTime;
    }

    public synchronized void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeChangeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Runs under the model lock on the setter's thread. Iterating over a copy lets a listener add
     * or remove listeners while it is called.
     */
    private void fireChanged() {
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : new ArrayList<ChangeListener>(listeners)) {
            listener.stateChanged(event);
        }
    }
}
