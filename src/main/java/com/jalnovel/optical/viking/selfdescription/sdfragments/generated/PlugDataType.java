/*
 * Reads one plugdata element of a plug fragment into values that never change once built. The
 * Subgroup of PlugDocument hands each element to the constructor, which pulls text and nested
 * elements with the PlugDocument.Factory helpers. Services, Technology and WDM objects are built
 * only when their element is present, so their getters can return null. Text values are trimmed
 * content, or null when the element is absent.
 */
package com.jalnovel.optical.viking.selfdescription.sdfragments.generated;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * One plugdata element of a plug fragment (plugDataType in plug.xsd); an element that is absent
 * reads as null.
 */
public class PlugDataType {

    private final String pecCode;
    private final String cType;
    private final Services services;
    private final String reach;
    private final String txPower;
    private final String rxPower;
    private final Technology technology;

    /**
     * Each lookup takes only the first child of that name, so a repeated element is ignored. An
     * element that is present but empty reads as an empty string rather than null.
     */
    PlugDataType(Element data) {
        pecCode = PlugDocument.Factory.text(data, "pecCode");
        cType = PlugDocument.Factory.text(data, "CType");
        Element servicesElement = PlugDocument.Factory.child(data, "services");
        services = (servicesElement == null) ? null : new Services(servicesElement);
        reach = PlugDocument.Factory.text(data, "reach");
        txPower = PlugDocument.Factory.text(data, "txPower");
        rxPower = PlugDocument.Factory.text(data, "rxPower");
        Element technologyElement = PlugDocument.Factory.child(data, "technology");
        technology = (technologyElement == null) ? null : new Technology(technologyElement);
    }

    public String getPecCode() {
        return pecCode;
    }

    public String getCType() {
        return cType;
    }

    public Services getServices() {
        return services;
    }

    public String getReach() {
        return reach;
    }

    public String getTxPower() {
        return txPower;
    }

    public String getRxPower() {
        return rxPower;
    }

    public Technology getTechnology() {
        return technology;
    }

    public static class Services {
        /**
         * Holds the trimmed text of each service child in document order. getServiceList returns
         * this same list, so a caller that changes it changes this object.
         */
        private final List<String> services = new ArrayList<String>();

        Services(Element element) {
            for (Element service : PlugDocument.Factory.children(element, "service")) {
                services.add(PlugDocument.Factory.content(service));
            }
        }

        public List<String> getServiceList() {
            return services;
        }
    }

    public static class Technology {
        private final WDM wdm;
        private final String nonWDM;

        /**
         * WDM and nonWDM are read independently, so both, one or neither can be set.
         */
        Technology(Element element) {
            Element wdmElement = PlugDocument.Factory.child(element, "WDM");
            wdm = (wdmElement == null) ? null : new WDM(wdmElement);
            nonWDM = PlugDocument.Factory.text(element, "nonWDM");
        }

        public boolean isSetWDM() {
            return wdm != null;
        }

        public WDM getWDM() {
            return wdm;
        }

        public boolean isSetNonWDM() {
            return nonWDM != null;
        }

        public String getNonWDM() {
            return nonWDM;
        }

        /** WDM or nonWDM, after the technology that is set. */
        @Override
        public String toString() {
            // When both are set, WDM is preferred; with neither set the result is the empty
            // string, not null.
            return isSetWDM() ? "WDM" : (isSetNonWDM() ? "nonWDM" : "");
        }
    }

    public static class WDM {
        private final String minWavelength;
        private final String maxWavelength;
        private final String gridSpacing;

        /**
         * The three values are kept as the schema's text without parsing, so any number format or
         * unit is left to the caller.
         */
        WDM(Element element) {
            minWavelength = PlugDocument.Factory.text(element, "minWavelength");
            maxWavelength = PlugDocument.Factory.text(element, "maxWavelength");
            gridSpacing = PlugDocument.Factory.text(element, "gridSpacing");
        }

        public String getMinWavelength() {
            return minWavelength;
        }

        public String getMaxWavelength() {
            return maxWavelength;
        }

        public String getGridSpacing() {
            return gridSpacing;
        }
    }
}
