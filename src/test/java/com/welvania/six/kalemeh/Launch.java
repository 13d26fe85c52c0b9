package com.welvania.six.kalemeh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric hosts the app, which opens from its launcher entry as
 * on a phone, and the menu's buttons are printed.
 * Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	/**
	 * Follows whichever activity the manifest declares as the launcher entry.
	 */
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		return open(context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName()));
	}

	/** Starts the activity that the intent names, as the system would. */
	static Activity open(Intent in) throws Exception {
		Class<? extends Activity> activity = Class.forName(
				in.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start, resume and becoming visible, as a
		// normal launch does.
		return Robolectric.buildActivity(activity, in).setup().get();
	}

	@Test
	public void menu() throws Exception {
		Activity menu = launch();
		for (int id : new int[] { R.id.btnq1, R.id.btnq2, R.id.btnq3,
				R.id.btnq4, R.id.btnq5, R.id.btnq6 }) {
			System.out.println(((Button) menu.findViewById(id)).getText());
		}
	}
}
