/*
 * Owns one login banner controller, built with the product, and hands out the controller and its
 * panel. The controller builds the panel lazily, so each call returns the same panel.
 */
package com.jalnovel.optical.viking.infoscreen.loginbanner;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.infoscreen.NodeInfoController;

import javax.swing.JPanel;

/**
 * The login banner tab of the node information screen and the controller behind it.
 */
public class LoginBannerInfoScreenTabbedView {

    private final LoginBannerController loginBannerController;

    public LoginBannerInfoScreenTabbedView(NodeInfoController nodeInfoController, Viking product,
            VikingSecurity security) {
        loginBannerController = new LoginBannerController(product);
    }

    public JPanel getLoginBannerView() {
        return loginBannerController.getView();
    }

    public LoginBannerController getLoginBannerController() {
        return loginBannerController;
    }
}
