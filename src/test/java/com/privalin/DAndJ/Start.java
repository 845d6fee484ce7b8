package com.privalin.DAndJ;

import android.widget.ListView;
import android.widget.TextView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric on a phone with a few apps installed, and prints what each page
 * shows: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Rule public TemporaryFolder apks = new TemporaryFolder();

	@Test
	public void start() throws Exception {
		// Same installed apps and waiting as the tests, so the pages are fully loaded before
		// printing.
		MainActivity activity = Phone.start(apks.getRoot());
		print((TextView) activity.findViewById(R.id.user), activity.left);
		print((TextView) activity.findViewById(R.id.system), activity.right);
	}

	static void print(TextView tab, ListView page) {
		System.out.println("[" + tab.getText() + "]");
		for (int i = 0; i < page.getAdapter().getCount(); i++) {
			// The label is read from the rendered row, so this shows what getView puts on screen.
			TextView name = (TextView) page.getAdapter().getView(i, null, page).findViewById(R.id.name);
			// Prints the label and the package name, separated by a tab.
			System.out.println("  " + name.getText() + "\t" + ((BaoType) page.getAdapter().getItem(i)).baonName);
		}
	}
}
