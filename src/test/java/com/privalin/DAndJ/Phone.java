/*
 * Sets up the Robolectric phone the tests run on and gives them helpers to drive it. installApps
 * registers four packages with the shadow package manager, each backed by its own copy of the
 * built resources.ap_ file; start installs them, builds MainActivity and blocks until both list
 * loaders have finished and their posted results have run. The other helpers tap or long-press
 * rows, read labels, the clipboard and the su command log, and run the main looper until a
 * condition holds.
 */
package com.privalin.DAndJ;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.os.Looper;
import android.widget.ListView;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** The phone's part: the apps it has installed, and waiting for the app's list loaders. */
final class Phone {
	static final String USER_APP = "com.example.zhong";
	static final String UPDATED_SYSTEM_APP = "com.example.ali";
	static final String SYSTEM_APP = "com.example.bai";
	static final String NO_LAUNCHER_APP = "com.example.xi";
	/**
	 * Every package carries this one signature, so each app's signature hashes to the MD5 and SHA1
	 * that AppDialogTest expects.
	 */
	static final Signature SIGNATURE = new Signature("3082010a0282010100c3a1");

	private Phone() {
	}

	/** Installs the apps, starts MainActivity and waits for both pages to be listed. */
	static MainActivity start(File dir) throws Exception {
		installApps(RuntimeEnvironment.getApplication(), dir);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitForLists(activity);
		return activity;
	}

	/** Installs four apps, each with a real APK file under dir. */
	static void installApps(Context context, File dir) throws Exception {
		// The user app and the updated system app appear on the left page and every FLAG_SYSTEM
		// app on the right, as MainActivityTest expects; the last app gets no launcher entry.
		install(context, dir, USER_APP, "中文应用", 0, true);
		install(context, dir, UPDATED_SYSTEM_APP, "阿里",
				ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, true);
		install(context, dir, SYSTEM_APP, "Baidu", ApplicationInfo.FLAG_SYSTEM, true);
		install(context, dir, NO_LAUNCHER_APP, "系统设置", ApplicationInfo.FLAG_SYSTEM, false);
	}

	static void install(Context context, File dir, String pkg, String label, int flags, boolean launcher)
			throws Exception {
		File apk = new File(dir, pkg + ".apk");
		// Each app gets its own real file, which the export tests compare byte for byte with what
		// the app writes.
		Files.copy(new File("target/resources.ap_").toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = "1.0";
		// These times are what the dialog tests expect to see, formatted in UTC.
		info.firstInstallTime = 1500000000000L;
		info.lastUpdateTime = 1600000000000L;
		info.signatures = new Signature[] {SIGNATURE};
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = flags;
		info.applicationInfo.enabled = true;
		info.applicationInfo.sourceDir = apk.getPath();
		info.applicationInfo.publicSourceDir = apk.getPath();
		ActivityInfo main = new ActivityInfo();
		main.packageName = pkg;
		main.name = pkg + ".MainActivity";
		main.applicationInfo = info.applicationInfo;
		// Each app declares exactly one activity, pkg.MainActivity, which the dialog tests list,
		// copy and start.
		info.activities = new ActivityInfo[] {main};
		ShadowPackageManager pm = shadowOf(context.getPackageManager());
		pm.installPackage(info);
		if (launcher) {
			ResolveInfo resolve = new ResolveInfo();
			resolve.activityInfo = main;
			Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
			// Registering both the general launcher query and the one limited to this package
			// covers either way of resolving it.
			pm.addResolveInfoForIntent(intent, resolve);
			pm.addResolveInfoForIntent(new Intent(intent).setPackage(pkg), resolve);
		}
	}

	/**
	 * Waits until both list loaders have started (each page has a row) and ended, then runs what
	 * they posted to the main looper.
	 */
	static void waitForLists(MainActivity activity) throws InterruptedException {
		// Up to 1000 rounds with a 10 ms sleep, about ten seconds, before giving up.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// A nonempty page shows its loader has started, and no ListLoader frame on any thread
			// shows all have ended.
			if (activity.adapter.getCount() > 0 && activity.adapter2.getCount() > 0 && !loading()) {
				// Runs what the loaders posted after the last idle.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("the list loaders did not finish");
	}

	private static boolean loading() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement element : stack) {
				if (element.getClassName().endsWith("ListLoader")) {
					return true;
				}
			}
		}
		return false;
	}

	/** Runs the main looper until the condition holds, for work that other threads post to it. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	static List<String> labels(ListView page) {
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < page.getAdapter().getCount(); i++) {
			labels.add(((BaoType) page.getAdapter().getItem(i)).name);
		}
		return labels;
	}

	/** Taps the row with this label and returns the dialog it opened. */
	static Dialog tap(ListView page, String label) {
		// The row is found by label among the rows the adapter now shows, so it follows the
		// current search.
		int row = labels(page).indexOf(label);
		page.performItemClick(page.getAdapter().getView(row, null, page), row, row);
		// Lets the click's posted work run before the latest dialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	static void longPress(ListView page, int row) {
		// Calls the listener directly, so the page must have one set.
		page.getOnItemLongClickListener().onItemLongClick(page, page.getAdapter().getView(row, null, page), row, row);
	}

	static String clipboard() {
		ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		return cm.getPrimaryClip().getItemAt(0).getText().toString();
	}

	/** The command lines the stand-in su has read, and a fresh start for the next. */
	static List<String> suLines() throws Exception {
		// The SU_LOG environment variable names the file holding the su command lines.
		File log = new File(System.getenv("SU_LOG"));
		List<String> lines = log.exists() ? Files.readAllLines(log.toPath(), StandardCharsets.UTF_8) : new ArrayList<>();
		// Deleting it means the next call sees only commands issued in between; a missing file
		// reads as no lines.
		log.delete();
		return lines;
	}
}
