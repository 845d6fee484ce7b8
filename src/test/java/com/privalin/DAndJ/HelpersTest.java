/*
 * Calls MainActivity's static helpers directly under Robolectric: date formatting, pinyin sorting,
 * icon and activity lookup by package, the su command helper and the signature hash, mostly
 * against the apps Phone installs.
 */
package com.privalin.DAndJ;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import java.util.TimeZone;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The public static helpers of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	@Rule public TemporaryFolder apks = new TemporaryFolder();
	Application context = RuntimeEnvironment.getApplication();

	@Test
	public void longToDateFormatsLocalTime() {
		// Shanghai is eight hours ahead of UTC, so 1000 ms after the epoch formats as 08:00:01.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		assertEquals("1970-01-01 08:00:01", MainActivity.longToDate(1000));
	}

	@Test
	public void getSortOfChineseSortsTheGivenArrayByPinyin() {
		String[] names = {"中文", "系统", "阿里", "百度"};
		// The array is sorted in place and the same array is returned.
		assertSame(names, MainActivity.getSortOfChinese(names));
		assertArrayEquals(new String[] {"阿里", "百度", "系统", "中文"}, names);
	}

	@Test
	public void getIconFromPackageNameFindsInstalledAppsOnly() throws Exception {
		Phone.installApps(context, apks.getRoot());
		assertNotNull(MainActivity.getIconFromPackageName(Phone.USER_APP, context));
		// An unknown package gives null rather than an exception.
		assertNull(MainActivity.getIconFromPackageName("com.example.none", context));
	}

	@Test
	public void adbFeedsTheCommandToSuButNeverForThisApp() throws Exception {
		// Empties the su log before the call under test.
		Phone.suLines();
		assertTrue(MainActivity.adb("pm disable-user ", Phone.USER_APP, context));
		assertEquals(asList("pm disable-user " + Phone.USER_APP), Phone.suLines());
		// The app's own package is refused: the call returns false and writes no line.
		assertFalse(MainActivity.adb("pm disable-user ", "com.privalin.DAndJ", context));
		assertEquals(asList(), Phone.suLines());
	}

	@Test
	public void activityAndSignatureHelpersReadThePackage() throws Exception {
		Phone.installApps(context, apks.getRoot());
		// getActivities reads the given context's own package, which here declares only
		// MainActivity.
		assertEquals(asList(MainActivity.class.getName()), MainActivity.getActivities(context));
		assertEquals(asList(Phone.USER_APP + ".MainActivity"), MainActivity.getActivityNames(context, Phone.USER_APP));
		assertEquals(asList(), MainActivity.getActivityNames(context, "com.example.none"));
		// A package context of the installed app lets sHA1 read that app's signature, the same one
		// AppDialogTest expects.
		Context app = context.createPackageContext(Phone.USER_APP, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
		assertEquals(AppDialogTest.SHA1, MainActivity.sHA1(app));
	}

	@Test
	public void getnumCountsTheActivitiesOfTheApplication() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Only the activity built here is running, so both the list and the count hold one.
		assertEquals(asList(activity), MainActivity.getActivitiesByApplication(context));
		assertEquals(1, MainActivity.getnum(context));
	}
}
