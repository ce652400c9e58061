package com.sellara.optical.viking.client.ui.fx.common.image;

import com.sellara.optical.viking.client.model.common.CCircuitPack;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CFacility;
import com.sellara.optical.viking.client.model.common.CLED;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CPort;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.CSlot;
import com.sellara.optical.viking.client.model.common.CSubShelf;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.ui.fx.common.CFXImageCache;
import com.sellara.optical.viking.client.ui.fx.common.slv.CFXSLVView;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

public class CFXImage {
	/**
	 * Each constant loads its 16x16 icon once, when the enum is first touched. A missing resource
	 * makes the stream null and fails that class initialisation.
	 */
	private enum IMAGES {
		IMAGE_NE("graphics/image/iconNE16x16.png"),
		IMAGE_SHELF("graphics/image/iconShelf16x16.png"),
		IMAGE_SUBSHELF("graphics/image/iconSubShelf16x16.png"),
		IMAGE_SLOT("graphics/image/iconSlot16x16.png"),
		IMAGE_CIRCUITPACK("graphics/image/iconCircuitPack16x16.png"),
		IMAGE_PORT("graphics/image/iconPort16x16.png"),
		IMAGE_FACILITY("graphics/image/iconFacility16x16.png"),
		IMAGE_LED("graphics/image/iconLED16x16.png"),
		IMAGE_UNKNOWN("graphics/image/iconUnknown16x16.png"),
		;

		private Image image;

		private IMAGES(String path) {
			this.image = new Image(CFXImage.class.getClassLoader().getResourceAsStream(path));
		}

		public Image getImage() {
			return image;
		}
	}

	/**
	 * The checks run in a fixed order and the first assignable type wins, so a class that extends
	 * two of these types gets the earlier icon. A null class, or a type that matches none of them,
	 * gets the unknown icon.
	 */
	public static final Image getIcon(Class<? extends CElement> klass) {
		if (klass != null) {
			if (CNE.class.isAssignableFrom(klass)) {
				return IMAGES.IMAGE_NE.getImage();
			}

			if (CShelf.class.isAssignableFrom(klass)) {
				return IMAGES.IMAGE_SHELF.getImage();
			}

			if (CSubShelf.class.isAssignableFrom(klass)) {
				return IMAGES.IMAGE_SUBSHELF.getImage();
			}

			if (CSlot.class.isAssignableFrom(klass)) {
				return IMAGES.IMAGE_SLOT.getImage();
			}

			if (CCircuitPack.class.isAssignableFrom(klass)) {
				return IMAGES.IMAGE_CIRCUITPACK.getImage();
			}

			if (CPort.class.isAssignableFrom(klass)) {
				return IMAGES.IMAGE_PORT.getImage();
			}

			if (CFacility.class.isAssignableFrom(klass)) {
				return IMAGES.IMAGE_FACILITY.getImage();
			}

			if (CLED.class.isAssignableFrom(klass)) {
				return IMAGES.IMAGE_LED.getImage();
			}
		}

		return IMAGES.IMAGE_UNKNOWN.getImage();
	}

	/**
	 * Create an image from a png.
	 *
	 * PNG Files need to be placed in the jar.
	 *
	 * @param imageName
	 *            Name of the png file excluding extension
	 * @param isRotation
	 *            whether to load the rotated ("-H") variant of the image
	 * @return image
	 */
	public static Image createImage(String imageName, boolean isRotation) {
		Image image = null;

		if (imageName != null) {
			// Add an indicator onto the image for if this is a rotation or not
			String suffix = (isRotation ? "-H" : "");

			// Check Cache for the image
			image = CFXImageCache.getInstance().getImage(imageName + suffix);
			// The cache key includes the "-H" suffix, so the plain and rotated variants of one
			// name are cached as separate entries.
			if (image == null) {
				// attempt to read in file
				try {
					// If the resource is missing, the null stream makes the Image constructor
					// throw before putImage runs. No null is cached, and the caller gets null
					// back.
					image = new Image(CFXSLVView.class.getClassLoader()
														.getResourceAsStream(imageName + suffix + ".png"));
					CFXImageCache.getInstance().putImage(imageName + suffix, image);
					if (CUtil.isSuperUser()) {
						System.err.println("New Image: " + imageName + suffix + ".png");
					}
				} catch (Exception x) {
					// ignore as there is no image but we do not want to stop
					// program execution
					if (CUtil.isSuperUser()) {
						// Failures are reported only to super users. For everyone else a missing
						// image silently yields null.
						System.err.println("ERROR: Image not available for: " + imageName + suffix + ".png");
					}
				}
			}
		}

		return image;
	}

	/**
	 * Create an ImageView from a png.
	 *
	 * PNG Files need to be placed in the jar.
	 *
	 * @param imageName
	 *            Name of the png file excluding extension
	 * @param x
	 *            Position x
	 * @param y
	 *            Position y
	 * @param width
	 *            Scaled width
	 * @param height
	 *            Scaled height
	 * @param rotate
	 *            Rotation angle in degrees
	 * @param isRotation
	 *            whether to load the rotated ("-H") variant of the image
	 * @return Image View
	 */
	public static ImageView createImageView(String imageName, double x, double y, double width, double height,
			double rotate, boolean managed, boolean isRotation) {
		final ImageView imageView = new ImageView();

		// The name is trimmed before lookup, so " foo " and "foo" share one cache entry. A null
		// name throws here, unlike createImage, which accepts null.
		imageName = imageName.trim();

		// Get the image use the cache if available
		final Image image = CFXImage.createImage(imageName, isRotation);
		// The image may be null, which leaves the view empty but still positioned and sized.
		imageView.setImage(image);

		// Position
		imageView.setX(x);
		imageView.setY(y);

		imageView.setManaged(managed);
		imageView.setSmooth(true);
		// Width and height are fit sizes that scale the image, and the rotation is applied about
		// the view's centre.
		imageView.setFitWidth(width);
		imageView.setFitHeight(height);
		imageView.setRotate(rotate);

		return imageView;
	}
}
