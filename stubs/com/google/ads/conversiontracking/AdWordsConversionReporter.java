// Stand-in for Google's AdWords conversion tracking SDK (com.google.ads.conversiontracking): only the members this project calls.
package com.google.ads.conversiontracking;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Sends nothing; keeps each reported conversion so tests can see it. */
public class AdWordsConversionReporter {

	/** One entry per report: "conversionId,label,value,repeatable". */
	public static final List<String> reports = new ArrayList<String>();

	public static void reportWithConversionId(Context context, String conversionId, String label,
			String value, boolean isRepeatable) {
		// Google's reporter sends each conversion over the network; this stub only adds it to
		// reports.
		reports.add(conversionId + "," + label + "," + value + "," + isRepeatable);
	}
}
