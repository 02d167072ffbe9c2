/*
 * Checks whether a named file is packed in the app's assets by trying to open it and closing it
 * again at once. No content is read; only the success of the open matters. hasAsset is a second
 * name for exists.
 */
package com.billing.sdkplus.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Looks up files packed in the app's assets, e.g. the store channel files unicom_channel.txt and
 * egame_channel.txt that mark a build for that store.
 */
public class AssetUtil {

	private static final String TAG = AssetUtil.class.getName();

	/**
	 * True when the app's assets contain a file of this name.
	 */
	public static boolean exists(Context context, String fileName) {
		// Null arguments answer false without touching the asset manager.
		if (context == null || fileName == null) {
			return false;
		}
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			// The finally block still closes the stream after this return.
			return true;
		} catch (IOException e) {
			// Any IOException, including a missing file, counts as "not present".
			Logger.debug(TAG, "assets中无文件：" + fileName);
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Same as exists.
	 */
	public static boolean hasAsset(Context context, String fileName) {
		// Delegates to exists, so both names always agree.
		return exists(context, fileName);
	}

}
