// Stand-in for the "Sys" (银河) pay platform SDK (com.android.sys): only the members this project calls.
package com.android.sys.item;

public class SysInfo {
	private String name;
	private String orderno;
	private String smid;
	private String price;
	private String extraInfo;

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public void setSmid(String smid) {
		this.smid = smid;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getName() {
		return name;
	}

	public String getSmid() {
		return smid;
	}

	public String getPrice() {
		return price;
	}
}
