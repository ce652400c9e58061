package com.jalnovel.optical.sm.login.dialog;

import com.jalnovel.tnui.TnuiResource;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * The Banner graphic at the top of a login dialog. The banner showing the product name and logo
 * can be passed in as an icon or fetched from the TnuiResource resource bundle using key
 * ConnectionDialog.graphic.
 */
@SuppressWarnings("serial")
class Banner extends JLabel {

    private static final Icon DEFAULT_BANNER;

    static {
        // A failed lookup is printed rather than rethrown so class loading still succeeds; the
        // default banner is then null and the no-argument constructor shows no icon.
        Icon bannerIcon = null;
        try {
            bannerIcon = TnuiResource.bundle.getIcon("ConnectionDialog.graphic");
        }
        catch (RuntimeException rte) {
            rte.printStackTrace();
        }
        DEFAULT_BANNER = bannerIcon;
    }

    /**
     * Initializes a newly created {@code Banner} object from the graphic in the TnuiResource
     * resource bundle with the specified key.
     */
    Banner() {
        // Every default banner shares the single icon loaded once when the class is initialized.
        super(DEFAULT_BANNER);
        setHorizontalTextPosition(CENTER);
        setIconTextGap(0);
    }

    /**
     * Initializes a newly created {@code Banner} object with the specified image.
     * 
     * @param bannerIcon the image to display
     */
    Banner(final Icon bannerIcon) {
        // This constructor leaves the text position and icon gap at the JLabel defaults.
        super(bannerIcon);
    }
}
