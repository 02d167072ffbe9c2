/*
 * A test-only SecurityManager: install it around code that calls System.exit, catch the
 * SecurityException, then read status.
 */
package com.dravivex;

import java.security.Permission;

/**
 * Turns System.exit into a SecurityException while a test runs code that ends the app. It lives
 * outside the packages that Robolectric instruments, so its checks run as plain code.
 */
public final class ExitGuard extends SecurityManager {
	/**
	 * Stays -1 unless checkExit runs.
	 */
	public int status = -1;

	/**
	 * Both checkPermission overrides allow everything, so the guard refuses only exits, including
	 * none of the calls that remove it.
	 */
	@Override
	public void checkPermission(Permission perm) {
	}

	@Override
	public void checkPermission(Permission perm, Object context) {
	}

	@Override
	public void checkExit(int status) {
		this.status = status;
		throw new SecurityException("System.exit(" + status + ")");
	}
}
