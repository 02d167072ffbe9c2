// Stand-in for the Lenovo pay SDK (com.lenovo.paysdk): only the members this project calls.
package com.lenovo.paysdk;

import java.util.HashMap;
import java.util.Map;

/** The parameters and dialog images of one payment. */
public class PayRequest {
	final Map<String, Object> params = new HashMap<String, Object>();
	String vipBgImage;
	String okButtonImage;
	int okButtonWidth;
	int okButtonHeight;
	String cancelButtonImage;
	int cancelButtonWidth;
	int cancelButtonHeight;

	public void addParam(String key, Object value) {
		params.put(key, value);
	}

	public void setVipBgImageUI(String image) {
		vipBgImage = image;
	}

	public void setOKButtonUI(String image, int width, int height) {
		okButtonImage = image;
		okButtonWidth = width;
		okButtonHeight = height;
	}

	public void setCancelButtonUI(String image, int width, int height) {
		cancelButtonImage = image;
		cancelButtonWidth = width;
		cancelButtonHeight = height;
	}
}
