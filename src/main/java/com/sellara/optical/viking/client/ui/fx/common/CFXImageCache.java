/*
 * Shares one cache of JavaFX images, keyed by string, across all callers through a single instance
 * that is created on first use. Callers can check for a key or an image, look one up, or store
 * one.
 */
package com.sellara.optical.viking.client.ui.fx.common;

import java.util.HashMap;
import java.util.Map;

import javafx.scene.image.Image;

public class CFXImageCache
{
	protected static CFXImageCache INSTANCE;
	protected Map<String,Image> map;

	protected CFXImageCache ()
	{
		map = new HashMap<String,Image>();
	}

	public static CFXImageCache getInstance ()
	{
		if (INSTANCE == null) {
			INSTANCE = new CFXImageCache();
		}

		return INSTANCE;
	}
	
	public boolean containsImage (
			String key
			)
	{
		return map.containsKey(key);
	}
	
	public boolean containsImage (
			Image image
			)
	{
		return map.containsValue (image);
	}
	
	public Image getImage (
			String key
			)
	{
		return map.get (key);
	}
	
	public Image putImage (
			String key,
			Image image
			)
	{
		// HashMap.put replaces any image already stored under the key and returns it, or returns
		// null if the key was new.
		return map.put(key, image);
	}
}
