// Stand-in for the Joy7 game center SDK (mobi.joy7.sdk): only the members this project calls.
package mobi.joy7.sdk;

/** One order: serial, product id, price in fen, product name and description. */
public class J7Order {
	private String serial;
	private int productId;
	private int productPrice;
	private String productName;
	private String description;

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public void setProductPrice(int productPrice) {
		this.productPrice = productPrice;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** Read by J7GameCenter.enterPay. */
	public int getProductPrice() {
		return productPrice;
	}

	public String getDescription() {
		return description;
	}
}
