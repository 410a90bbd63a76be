/*
 * Steps run in the order AIR uses: initialize, createContext, setActivity, then the calls, and
 * dispose only after the last call. Between calls it pumps Robolectric's main looper so posted
 * answers run, sets up every Activity a call started so its code runs too, and prints new events,
 * tracked by an index into context.events.
 */
package com.valnorix.sdkuc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example: does the AIR host's part and no more, on Robolectric. It makes the extension and its
 * context, sets the Activity, calls the functions given in the system property "calls" (calls split by ';', each
 * a function name and its arguments split by spaces), starts each Activity that a call asked Android to start, and
 * prints each call's return value and every status event. It is no test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample {
	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ANEExtension extension = new ANEExtension();
		extension.initialize();
		FREContext context = extension.createContext(ANEExtension.EXTENSION_ID);
		context.setActivity(activity);
		int printed = 0;
		// Without the property, the single empty call looks up the name "", so unless a function
		// has that name it prints a no-function line.
		for (String call : System.getProperty("calls", "").split(";")) {
			// "login s1" gives the name login and one argument, s1. An argument therefore cannot
			// contain spaces.
			String[] words = call.trim().split("\\s+");
			FREFunction function = context.getFunctions().get(words[0]);
			if (function == null) {
				System.out.println("no function '" + words[0] + "'");
				continue;
			}
			FREObject[] args = new FREObject[words.length - 1];
			for (int i = 1; i < words.length; i++) {
				args[i - 1] = FREObject.newObject(words[i]);
			}
			FREObject result = function.call(context, args);
			System.out.println(call.trim() + " -> returned " + (result == null ? "null" : result.getAsString()));
			// Two seconds for the answers to come in.
			for (int i = 0; i < 40; i++) {
				Thread.sleep(50);
				// The worker threads only queue answers on the main looper; idle runs what they
				// queued during the sleep.
				shadowOf(Looper.getMainLooper()).idle();
				Intent intent;
				// Takes every start since the last pass, and builds and sets up that Activity with
				// its Intent so its onCreate runs.
				while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
					System.out.println("started " + intent.getComponent().getClassName() + " " + intent.getExtras());
					Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
							.asSubclass(Activity.class), intent).setup();
				}
				// printed carries across calls, so each event is printed once, including one from
				// an earlier call that arrives late.
				for (; printed < context.events.size(); printed++) {
					String[] event = context.events.get(printed);
					System.out.println("event " + event[0] + ": " + event[1]);
				}
			}
		}
		extension.dispose();
	}
}
