/*
 * Drives the per-app detail dialog on both pages of MainActivity under Robolectric, with apps
 * installed by Phone. Each test starts the activity and empties the su command log first;
 * everyButtonWorks taps a row, checks the dialog's texts against what Phone installed, then
 * presses each button in turn and checks the clipboard, toasts, started intents, recorded su
 * commands and exported files. The remaining tests cover an app with no launcher activity, an APK
 * that has gone, and an activity that no longer resolves.
 */
package com.privalin.DAndJ;

import static com.privalin.DAndJ.Phone.tap;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.nio.file.Files;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The detail dialog of an app, from each page. */
@RunWith(RobolectricTestRunner.class)
public class AppDialogTest {
	// MD5 and SHA1 of the bytes of Phone.SIGNATURE.
	static final String MD5 = "a9cd940c681b89925f7aa27180209a96";
	/**
	 * Colon-separated uppercase hex pairs, the form the dialog copies for SHA1.
	 */
	static final String SHA1 = "89:91:8C:6B:B5:BF:4B:19:1E:8A:88:CA:15:22:09:BC:24:0D:F9:E3";

	@Rule public TemporaryFolder apks = new TemporaryFolder();
	MainActivity activity;

	@Before
	public void start() throws Exception {
		// The expected install and update times in everyButtonWorks are written in UTC, so the
		// default zone is pinned before the activity formats them.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		activity = Phone.start(apks.getRoot());
		// getNextStartedActivity removes the intent it returns, so dropping this one leaves later
		// started() calls to see only what the dialog starts.
		started(); // the storage permission request
		// Reading the log deletes it, so each test begins with no recorded commands.
		Phone.suLines();
	}

	@After
	public void removeExports() {
		// Single exports are named by app label, icon files by package.
		for (String name : asList("中文应用", "Baidu")) {
			new File("/sdcard/appshow/app/" + name + ".apk").delete();
		}
		for (String pkg : asList(Phone.USER_APP, Phone.SYSTEM_APP)) {
			new File("/sdcard/appshow/icon/" + pkg + ".png").delete();
		}
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static void copies(Dialog dialog, int id, String text, String toast) {
		dialog.findViewById(id).performClick();
		assertEquals(text, Phone.clipboard());
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Returns null when nothing further was started.
	 */
	Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Opens the dialog of the app with this label on this page and tries every text and button. */
	void everyButtonWorks(ListView page, String label, String pkg) throws Exception {
		Dialog dialog = tap(page, label);
		assertEquals(label, text(dialog, R.id.dialogTextView1));
		assertEquals("2017-07-14 02:40:00", text(dialog, R.id.firstTime));
		assertEquals("2020-09-13 12:26:40", text(dialog, R.id.lastTime));
		copies(dialog, R.id.Md5, MD5, "MD5已复制到剪切板");
		copies(dialog, R.id.sha1, SHA1, "SHA1已复制到剪切板");
		copies(dialog, R.id.activity, pkg + ".MainActivity", "已复制到剪切板");
		copies(dialog, R.id.allbaoName, pkg, "已复制包名到剪切板");

		dialog.findViewById(R.id.appxx).performClick();
		Intent settings = started();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:" + pkg, settings.getDataString());

		dialog.findViewById(R.id.getIcon).performClick();
		assertEquals("提取图标成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(new File("/sdcard/appshow/icon/" + pkg + ".png").length() > 0);

		dialog.findViewById(R.id.activitys).performClick();
		ListView activities = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.activitysListView1);
		assertEquals(pkg + ".MainActivity", activities.getAdapter().getItem(0));
		activities.performItemClick(activities.getAdapter().getView(0, null, activities), 0, 0);
		Intent launched = started();
		assertEquals(new ComponentName(pkg, pkg + ".MainActivity"), launched.getComponent());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, launched.getFlags());

		// Disable and enable each reach su as one command line; both lines are read back together,
		// which also empties the log for the uninstall checks.
		tap(page, label).findViewById(R.id.dj).performClick();
		tap(page, label).findViewById(R.id.jd).performClick();
		assertEquals(asList("pm disable-user " + pkg, "pm enable " + pkg), Phone.suLines());

		dialog = tap(page, label);
		dialog.findViewById(R.id.del).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.cancel).performClick();
		assertFalse(confirm.isShowing());
		// Cancel must add nothing to the log that the previous suLines call emptied.
		assertEquals(asList(), Phone.suLines());
		dialog.findViewById(R.id.del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals(asList("pm uninstall --user 0 " + pkg), Phone.suLines());

		dialog = tap(page, label);
		dialog.findViewById(R.id.start).performClick();
		assertEquals(new ComponentName(pkg, pkg + ".MainActivity"), started().getComponent());
		// Starting the app also closes the dialog.
		assertFalse(dialog.isShowing());

		tap(page, label).findViewById(R.id.getApk).performClick();
		// The export finishes on another thread and posts its toast, so the main looper is run
		// until that toast appears.
		Phone.waitFor(() -> "已导出到:/sdcard/appshow/app".equals(ShadowToast.getTextOfLatestToast()));
		// The exported file is named after the label and must match the copied APK byte for byte.
		assertArrayEquals(Files.readAllBytes(new File(apks.getRoot(), pkg + ".apk").toPath()),
				Files.readAllBytes(new File("/sdcard/appshow/app/" + label + ".apk").toPath()));
	}

	@Test
	public void everyButtonOfTheLeftPageDialogWorks() throws Exception {
		everyButtonWorks(activity.left, "中文应用", Phone.USER_APP);
	}

	@Test
	public void everyButtonOfTheRightPageDialogWorks() throws Exception {
		// Tapping the system tab switches the pager to the right page.
		activity.findViewById(R.id.system).performClick();
		everyButtonWorks(activity.right, "Baidu", Phone.SYSTEM_APP);
	}

	@Test
	public void anAppWithoutLauncherActivityFailsToLaunchAndListsNone() {
		activity.findViewById(R.id.system).performClick();
		Dialog dialog = tap(activity.right, "系统设置");
		assertEquals("", text(dialog, R.id.activity));
		dialog.findViewById(R.id.activitys).performClick();
		assertEquals("无Activity", ShadowToast.getTextOfLatestToast());
		dialog.findViewById(R.id.start).performClick();
		assertEquals("启动失败", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
		assertNull(started());
	}

	@Test
	public void exportingAnAppWhoseApkIsGoneToastsError() throws Exception {
		// Removing the source APK makes the export read a missing file.
		new File(apks.getRoot(), Phone.USER_APP + ".apk").delete();
		tap(activity.left, "中文应用").findViewById(R.id.getApk).performClick();
		Phone.waitFor(() -> "error!".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void anActivityThatCannotBeStartedToastsNotFound() {
		// With checkActivities on, Robolectric throws ActivityNotFoundException for intents that
		// no installed activity resolves.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(activity.left, "中文应用").findViewById(R.id.activitys).performClick();
		ListView activities = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.activitysListView1);
		// The package is removed after the list was built, so the row still shows but its activity
		// no longer resolves.
		shadowOf(activity.getPackageManager()).removePackage(Phone.USER_APP);
		activities.performItemClick(activities.getAdapter().getView(0, null, activities), 0, 0);
		assertEquals("Activity Not Found", ShadowToast.getTextOfLatestToast());
		assertNull(started());
	}
}
