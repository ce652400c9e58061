/*
 * Lazily built singleton that maps each card PEC code to the port list of that PEC's variant. On
 * first use it reads every .xml file in the cards resource directory with JAXB, then answers port
 * lookups and MPO or LC checks by PEC and port number. A port with a non-empty subport list is
 * MPO; any other non-null port is LC, so a port the data model lacks is neither.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.sellara.sm.viking.sm_optnet_data_model.cards.CardType;
import com.sellara.sm.viking.sm_optnet_data_model.cards.Pec;
import com.sellara.sm.viking.sm_optnet_data_model.cards.Port;
import com.sellara.sm.viking.sm_optnet_data_model.cards.Variant;
import com.jalnovel.tnui.app.Context;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

/**
 * The ports of each card PEC, read once from the card files of the data model
 * (data_model/equipment/cards/*.xml). A port with subports (fibers) is an MPO port; any other
 * port is an LC port.
 */
public class ReadAdjPortDataModel {

    private static final String CARDS_DIRECTORY = "/data_model/equipment/cards/";

    private static ReadAdjPortDataModel instance;

    private final Map<String, List<Port>> portsByPec = new HashMap<String, List<Port>>();

    /**
     * Synchronized so that concurrent first callers share one instance and the files are read
     * once.
     */
    public static synchronized ReadAdjPortDataModel getInstance() {
        if (instance == null) {
            instance = new ReadAdjPortDataModel();
        }
        return instance;
    }

    private ReadAdjPortDataModel() {
        URL directory = ReadAdjPortDataModel.class.getResource(CARDS_DIRECTORY);
        if (directory == null) {
            // With no cards directory the map stays empty, so every lookup gives null, false or an
            // empty list.
            return;
        }
        try {
            Unmarshaller unmarshaller = JAXBContext.newInstance(CardType.class).createUnmarshaller();
            // This needs a file: URL, because the File constructor throws for any other URI
            // scheme; the catch below logs that exception.
            File[] files = new File(directory.toURI()).listFiles((dir, name) -> name.endsWith(".xml"));
            for (File file : files) {
                CardType card = (CardType) unmarshaller.unmarshal(file);
                Map<String, List<Port>> portsByVariant = new HashMap<String, List<Port>>();
                for (Variant variant : card.getVariantList().getVariant()) {
                    // If two variants share a name, the later one's ports replace the earlier.
                    portsByVariant.put(variant.getVariantName(), variant.getPortList().getPort());
                }
                for (Pec pec : card.getPecList().getPec()) {
                    List<Port> ports = portsByVariant.get(pec.getVariantName());
                    // A PEC whose variant is not in the card is skipped; a PEC code seen again in
                    // a later file replaces the earlier entry.
                    if (ports != null) {
                        portsByPec.put(pec.getPecCode(), ports);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops the reading of the remaining files, and the entries already
            // stored are kept.
            Context.logError(e);
        }
    }

    /** @return the port of the card, or null when the data model does not have it */
    public Port getPort(String pec, int portNumber) {
        List<Port> ports = portsByPec.get(pec);
        if (ports != null) {
            for (Port port : ports) {
                // Ports with no number are skipped, and the first port with a matching number is
                // returned.
                if (port.getPortNumber() != null && port.getPortNumber().intValue() == portNumber) {
                    return port;
                }
            }
        }
        return null;
    }

    public boolean isMPOport(Port port) {
        // For example, a port with three subports is MPO; a port with no subport list, or with an
        // empty one, is not.
        return port != null && port.getSubportList() != null && !port.getSubportList().getSubport().isEmpty();
    }

    public boolean isLCport(Port port) {
        return port != null && !isMPOport(port);
    }

    public boolean isMPOport(String pec, int portNumber) {
        return isMPOport(getPort(pec, portNumber));
    }

    public boolean isLCport(String pec, int portNumber) {
        return isLCport(getPort(pec, portNumber));
    }

    public List<Port> getAllMpoPorts(String pec) {
        List<Port> mpoPorts = new ArrayList<Port>();
        // An unknown PEC iterates an empty list, so the result is empty rather than null.
        for (Port port : portsByPec.getOrDefault(pec, new ArrayList<Port>())) {
            if (isMPOport(port)) {
                mpoPorts.add(port);
            }
        }
        return mpoPorts;
    }

    public List<Port> getAllLcPorts(String pec) {
        List<Port> lcPorts = new ArrayList<Port>();
        for (Port port : portsByPec.getOrDefault(pec, new ArrayList<Port>())) {
            if (isLCport(port)) {
                lcPorts.add(port);
            }
        }
        return lcPorts;
    }
}
