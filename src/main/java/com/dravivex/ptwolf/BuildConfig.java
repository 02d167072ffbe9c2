package com.dravivex.ptwolf;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
