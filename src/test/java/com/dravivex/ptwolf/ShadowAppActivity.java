/*
 * A Robolectric shadow that replaces AppActivity's two native callbacks with recorders, so tests
 * can read the pay codes and code classes the activity passed on. The lists are static and never
 * cleared here, so a test that reads them must clear them first or rely on their state.
 */
package com.dravivex.ptwolf;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Stands in for the game engine's native library: records what AppActivity hands to it. */
@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity {
	public static final List<String> boughtPayCodes = new ArrayList<String>();
	public static final List<Integer> verifiedCodeClasses = new ArrayList<Integer>();

	@Implementation
	protected static void buyOrderCallback(String payCode) {
		boughtPayCodes.add(payCode);
	}

	@Implementation
	protected static void verfyCodeCallback(int codeClass) {
		verifiedCodeClasses.add(codeClass);
	}
}
