// Stand-in for the Kuwo login/statistics SDK (cn.kuwo.login): only the members this project calls.
package cn.kuwo.login;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class KuwoLoginSdk {

	/** The app ids given to enterGame, in call order. */
	public static final List<String> enteredAppIds = new ArrayList<String>();

	public static void enterGame(Activity activity, String appId) {
		enteredAppIds.add(appId);
	}
}
