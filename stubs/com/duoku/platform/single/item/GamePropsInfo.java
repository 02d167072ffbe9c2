// Stand-in for the Baidu Duoku single-game SDK (com.duoku.platform.single): only the members this project calls.
package com.duoku.platform.single.item;

/** One item to buy: id, price in yuan as text, name, and the game's own extra data. */
public class GamePropsInfo {
	private final String propsId;
	private final String price;
	private final String title;
	private final String userData;

	public GamePropsInfo(String propsId, String price, String title, String userData) {
		this.propsId = propsId;
		this.price = price;
		this.title = title;
		this.userData = userData;
	}

	public String getPropsId() {
		return propsId;
	}

	public String getPrice() {
		return price;
	}
}
