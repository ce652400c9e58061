package com.sellara.optical.viking.visualization.zui.controller;

/**
 * One view of the zoomable user interface, shown by an application class or named directly,
 * with the zoom range over which it shows. A bound of -1 means not yet set.
 */
public class ViewType {

    private final Class<?> applicationClass;
    private String displayName;
    /**
     * -1 marks unset. The controller treats an upper bound or a preferred zoom of 0 or less as
     * unset.
     */
    private float upperZoomBound = -1;
    private float lowerZoomBound = -1;
    private float preferredZoom = -1;

    /**
     * applicationClass must not be null here; its simple name becomes the display name.
     */
    public ViewType(Class<?> applicationClass) {
        this.applicationClass = applicationClass;
        this.displayName = applicationClass.getSimpleName();
    }

    /**
     * A view shown by the application, under the display name.
     */
    public ViewType(String displayName, Class<?> applicationClass) {
        this.applicationClass = applicationClass;
        this.displayName = displayName != null ? displayName
                : applicationClass != null ? applicationClass.getSimpleName() : "";
    }

    public ViewType(String displayName) {
        this.applicationClass = null;
        this.displayName = displayName;
    }

    public Class<?> getApplicationClass() {
        return applicationClass;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * For a named view, the name is part of equals and hashCode, so change it only while the view
     * is not a key in a map or set.
     */
    void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * The order is upper bound, then lower bound, then preferred zoom.
     */
    public void setBounds(float upper, float lower, float preferred) {
        upperZoomBound = upper;
        lowerZoomBound = lower;
        preferredZoom = preferred;
    }

    public float getUpperZoomBound() {
        return upperZoomBound;
    }

    public float getLowerZoomBound() {
        return lowerZoomBound;
    }

    public float getPreferredZoom() {
        return preferredZoom;
    }

    /**
     * Views shown by the same application class are equal, as are named views of the same name.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ViewType)) {
            return false;
        }
        ViewType other = (ViewType) obj;
        // With a class, the name plays no part. Without one, case is ignored, and a named view
        // never equals one with a class.
        return applicationClass != null ? applicationClass.equals(other.applicationClass)
                : other.applicationClass == null && displayName.equalsIgnoreCase(other.displayName);
    }

    @Override
    public int hashCode() {
        // Upper-cased so that names equal ignoring case hash alike.
        return applicationClass != null ? applicationClass.hashCode() : displayName.toUpperCase().hashCode();
    }

    @Override
    public String toString() {
        return displayName;
    }
}
