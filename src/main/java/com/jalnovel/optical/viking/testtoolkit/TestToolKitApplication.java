package com.jalnovel.optical.viking.testtoolkit;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.testtoolkit.testaccess.ResourceAdapter;
import com.jalnovel.optical.viking.testtoolkit.testaccess.TestAccessConnectionModel;
import com.jalnovel.optical.viking.testtoolkit.testaccess.TestAccessSessionsController;
import com.jalnovel.tnui.product.ApplicationI;

/**
 * The test toolkit of one shelf: the shelf in context and the test access sessions part.
 */
public class TestToolKitApplication implements ApplicationI, ResourceAdapter {

    private final MemberShelf shelfInContext;

    private final TestAccessConnectionModel model;

    private final TestAccessSessionsController taController;

    public TestToolKitApplication(MemberShelf shelfInContext, TestAccessConnectionModel model) {
        this.shelfInContext = shelfInContext;
        this.model = model;
        this.taController = new TestAccessSessionsController(this, model);
    }

    public TestToolKitApplication getToollKitController() {
        return this;
    }

    public TestToolKitApplication getTestAccessApp() {
        return this;
    }

    public TestAccessSessionsController getTAController() {
        return taController;
    }

    public MemberShelf getShelfInContext() {
        return shelfInContext;
    }

    @Override
    public void disconnect() {
        model.remove(taController);
    }

    @Override
    public String getTitle() {
        return bundle.getStringSafely("ta.title");
    }
}
