// Stand-in for the Linktech SMS payment SDK (com.linktech.linksmspayment): only the members this project calls.
package com.linktech.linksmspayment.utiltools;

public class ResourceTool {

	/** Request code to start LinkSMSMainActivity for result with. */
	public static final int SDK_DATA_REQ = 0x4c53;
}
