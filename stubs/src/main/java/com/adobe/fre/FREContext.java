/*
 * Only appends to events; AIR instead delivers a StatusEvent to the ActionScript side.
 */
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Adobe AIR's extension context. The host sets the Activity that runs the game, looks functions up by
 * name in getFunctions(), and reads the status events that the extension dispatches, in order, from events.
 */
public abstract class FREContext {
	/** Each dispatched status event as {code, level}, in the order dispatched. */
	public final List<String[]> events = Collections.synchronizedList(new ArrayList<String[]>());
	private Activity activity;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	/** The host's part: the Activity that the AIR runtime runs in. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		events.add(new String[] { code, level });
	}
}
