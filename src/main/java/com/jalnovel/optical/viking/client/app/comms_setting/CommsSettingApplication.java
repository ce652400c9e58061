/*
 * Builds the comms settings application around one CommsSettingController. The constructor creates
 * the controller, and the first call to getView or start registers the settings pages with it,
 * each under a title looked up from the client bundle. The pages receive the product, the security
 * rights and this application, and several of them also receive objects the controller owns: the
 * DCN event wrapper, the VikingElement and the shared refresh panel. start then shows the first
 * title the controller lists. stop and disconnect leave the release of all pages to the
 * controller's cleanup.
 */
package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.dhcp.DHCPPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.dhcp_ra_interfaces.DHCPRAInterfacesController;
import com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent.DHCPRAServerController;
import com.jalnovel.optical.viking.client.app.comms_setting.gne.GnePanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.gne_port_filter.GNEPortFilterController;
import com.jalnovel.optical.viking.client.app.comms_setting.https.HTTPSPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.ip.IPPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing.IpAddressingController;
import com.jalnovel.optical.viking.client.app.comms_setting.lan.LanPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.lldp.LLDPController;
import com.jalnovel.optical.viking.client.app.comms_setting.lower_layer_dcc.LLSDCCPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.ndp.NDPPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.netconf.NetConfController;
import com.jalnovel.optical.viking.client.app.comms_setting.ospf_circuit.OSPFCircuitPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.ospfv3_router.OSPFV3RouterPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.port_filter.PortFilterPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.sldd.SLDDPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.ssh.SSHPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.test_ping.TestPingPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.tl1_gateway_connections.TL1GatewayConnectionsPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.trace_route.TraceRoutePanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.usb.USBPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.usb_mount.USBController;
import com.jalnovel.optical.viking.client.app.comms_setting.zero_touch_provisioning.ZeroTouchProvisioningController;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.UpdatePanel;
import com.sellara.optical.viking.client.app.comms_setting.ip6_gne.IPV6GNEPanelController;
import com.sellara.optical.viking.client.app.comms_setting.nd_proxy.NDProxyPanelController;
import com.sellara.optical.viking.client.app.comms_setting.ospf_neighbors.OSPFNeighborsPanelController;

import java.awt.Component;

/**
 * The comms settings application of a network element: one page for each kind of data
 * communication setting of a shelf, chosen from a list.
 */
public class CommsSettingApplication implements Application, DCNClientResource {

    private final Viking product;
    private final Security security;
    private final CommsSettingController controller;
    /**
     * True once createPages has run. Nothing here sets it back to false, not even stop, so the
     * pages are registered only once per application.
     */
    private boolean pagesCreated;

    /**
     * @param product the network element
     * @param security the rights of the user
     */
    public CommsSettingApplication(Viking product, Security security) {
        this.product = product;
        this.security = security;
        // The controller keeps a reference back to this application. Its constructor also creates
        // the DCN event wrapper and the VikingElement that createPages hands to the pages.
        this.controller = new CommsSettingController(product, security, this);
    }

    /**
     * @return the controller of the application
     */
    public CommsSettingController getController() {
        return controller;
    }

    @Override
    public String getTitle() {
        return clientBundle.getStringSafely("Title.CommsSettings");
    }

    @Override
    public Component getView() {
        // On the first call this registers the pages before the view is built, so the returned
        // view's list already holds every title.
        createPages();
        return controller.getView();
    }

    @Override
    public void start() {
        createPages();
        // Builds the view before any page shows. getView creates the shelf selector, which sets
        // the controller's current shelf, so showPage can pass a shelf number to type pages. It
        // also creates the type list, filled from the pages just registered.
        controller.getView();
        if (!controller.getPageKeys().isEmpty()) {
            // getPageKeys lists panel-controller pages before type-controller pages, so with the
            // registrations below the LLSDCC page shows first. Nothing shows when no page is
            // registered.
            controller.showPage(controller.getPageKeys().get(0));
        }
    }

    @Override
    public void stop() {
        // Calls cleanup on each registered page of either kind, then destroys the DCN event
        // handler the controller created.
        controller.cleanup();
    }

    @Override
    public void disconnect() {
        Context.showActivity(this, false);
        // Releases everything the same way stop does, after Context.showActivity is called with
        // false for this application.
        controller.cleanup();
    }

    /**
     * Registers the pages of the application with the controller, once.
     */
    private void createPages() {
        if (pagesCreated) {
            return;
        }
        // Set before any page is registered, so a call made while the pages are being created
        // returns at once instead of registering them a second time.
        pagesCreated = true;
        DCNEventWrapper dcn = controller.getDcnEventHandler();
        VikingElement element = controller.getVikingElement();
        // All three come from the controller, so every page that takes one shares a single
        // instance. The refresh panel's button calls refreshCurrentPage, which refreshes whichever
        // page is shown.
        UpdatePanel refreshPanel = controller.getRefreshPanel();

        // Pages registered as CommsPanelController are activated directly on the controller's page
        // container. Registering a title again replaces the earlier page, even one of the other
        // kind. The translator is null when the product's shelf model is not a VikingShelfModel.
        controller.registerPanelController(clientBundle.getStringSafely("Element.LLSDCC"),
                new LLSDCCPanelController(product, security, controller, dcn, controller.getTranslator(),
                        controller.getCommsDescription(), element, this));
        controller.registerPanelController(clientBundle.getStringSafely("Element.SLDD"),
                new SLDDPanelController(product, security, controller, dcn, this, element,
                        controller.getCommsDescription()));
        controller.registerPanelController(clientBundle.getStringSafely("Element.TL1GatewayConnections"),
                new TL1GatewayConnectionsPanelController(product, security, controller, dcn, this));
        controller.registerPanelController(clientBundle.getStringSafely("Element.USB"),
                new USBPanelController(product, security, controller, dcn, this));

        // On every showPage, a page registered as CommsPanelControllerI gets the selected shelf's
        // number (when a shelf is selected) and the comms description, then is activated. These
        // pages keep their registration order in the list, after the four pages above.
        controller.registerTypeController(clientBundle.getStringSafely("Element.LLDP"),
                new LLDPController(product, this, security, refreshPanel, element));
        controller.registerTypeController(clientBundle.getStringSafely("Element.IPv6Addressing"),
                new IpAddressingController(product, this, security, refreshPanel, element));
        controller.registerTypeController(clientBundle.getStringSafely("Element.IPv6GNE"),
                new IPV6GNEPanelController(product, this, security, refreshPanel));
        controller.registerTypeController(clientBundle.getStringSafely("Element.NDProxy"),
                new NDProxyPanelController(product, this, security, refreshPanel));
        controller.registerTypeController(clientBundle.getStringSafely("Element.OSPFNeighbors"),
                new OSPFNeighborsPanelController(product, this, security, refreshPanel));
        controller.registerTypeController(clientBundle.getStringSafely("Element.DHCPRelayAgent"),
                new DHCPRAServerController(product, this, security, refreshPanel));
        controller.registerTypeController(clientBundle.getStringSafely("Element.DHCPRelayInterfaces"),
                new DHCPRAInterfacesController(product, this, security, refreshPanel, element));
        controller.registerTypeController(clientBundle.getStringSafely("Element.GNEPortFilter"),
                new GNEPortFilterController(product, this, security, refreshPanel, element));
        controller.registerTypeController(clientBundle.getStringSafely("Element.USBMount"),
                new USBController(product, this, security, refreshPanel));
        controller.registerTypeController(clientBundle.getStringSafely("Element.NETCONF"),
                new NetConfController(product, this, security, refreshPanel));
        controller.registerTypeController(clientBundle.getStringSafely("Element.ZeroTouchProvisioning"),
                new ZeroTouchProvisioningController(product, this, security, refreshPanel));
        controller.registerTypeController(clientBundle.getStringSafely("Element.HTTPS"),
                new HTTPSPanelController(product, this, security, refreshPanel));
        controller.registerTypeController(clientBundle.getStringSafely("Element.SSH"),
                new SSHPanelController(product, this, security, refreshPanel));
        controller.registerTypeController(clientBundle.getStringSafely("Element.IP"),
                new IPPanelController(product, this, security, refreshPanel));
        controller.registerTypeController(clientBundle.getStringSafely("Element.LAN"),
                new LanPanelController(product, this, security, refreshPanel));
        controller.registerTypeController(clientBundle.getStringSafely("Element.GNE"),
                new GnePanelController(product, this, security, refreshPanel));
        controller.registerTypeController(clientBundle.getStringSafely("Element.OSPFCircuits"),
                new OSPFCircuitPanelController(product, this, security, refreshPanel));
        // The test ping and trace route pages take neither the shared refresh panel nor the
        // VikingElement.
        controller.registerTypeController(clientBundle.getStringSafely("Element.TestPing"),
                new TestPingPanelController(product, this, security));
        controller.registerTypeController(clientBundle.getStringSafely("Element.TraceRoute"),
                new TraceRoutePanelController(product, this, security));
        controller.registerTypeController(clientBundle.getStringSafely("Element.NDP"),
                new NDPPanelController(product, this, security, refreshPanel));
        controller.registerTypeController(clientBundle.getStringSafely("Element.DHCP"),
                new DHCPPanelController(product, this, security, refreshPanel));
        controller.registerTypeController(clientBundle.getStringSafely("Element.OSPFV3Router"),
                new OSPFV3RouterPanelController(product, this, security, refreshPanel));
        controller.registerTypeController(clientBundle.getStringSafely("Element.PortFilter"),
                new PortFilterPanelController(product, this, security, refreshPanel));
    }
}
