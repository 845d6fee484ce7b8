package com.privalin.DAndJ;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.icu.text.Collator;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;
import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

// Click listeners and background tasks for the icon export, APK copy, package
// name copy and the two package list loaders.
public class MainActivity extends AppCompatActivity {

	MyAdapter adapter;

	MyAdapter adapter2;



	Handler handler;

	private int currIndex;

	/**
	 * Sorts the given list in place by app label, then posts one message per package to the
	 * activity's handler, so entries arrive already in label order.
	 */
	class PackageLoadTaskOne implements Runnable {

        private final List packages;

        @Override
		public void run() {

			// Sorting mutates the caller's list; loadLabel runs for every comparison, so a long
			// list pays for repeated label lookups here.
			Collections.sort(packages, new PackageLabelComparatorOne());

			for (int i = 0; i < packages.size(); i++) {
				String path = ((PackageInfo) packages.get(i)).applicationInfo.sourceDir;
				String name = ((PackageInfo) packages.get(i)).applicationInfo.loadLabel(activity.getPackageManager())
						.toString();
				String baoname = ((PackageInfo) packages.get(i)).packageName;
				String version = ((PackageInfo) packages.get(i)).versionName;
				Long time = new Long(((PackageInfo) packages.get(i)).lastUpdateTime);
				Long first = new Long(((PackageInfo) packages.get(i)).firstInstallTime);
				Drawable drawable = ((PackageInfo) packages.get(i)).applicationInfo.loadIcon(activity.getPackageManager());

				boolean flay = ((PackageInfo) packages.get(i)).applicationInfo.enabled;
				BaoType usr = new BaoType(version, path, name, baoname, drawable, flay, first, time, "");

				// arg1 marks which loader sent the entry
				Message msg = activity.handler.obtainMessage();
				msg.arg1 = 1;
				msg.obj = usr;
				activity.handler.sendMessage(msg);
			}
		}

		PackageLoadTaskOne(List packages2) {
			packages = packages2;
		}

		class PackageLabelComparatorOne implements Comparator<PackageInfo> {

			@Override
			public int compare(PackageInfo info1, PackageInfo info2) {
				return Collator.getInstance(Locale.CHINA).compare(
						info1.applicationInfo.loadLabel(loadTask.activity.getPackageManager()).toString(),
						info2.applicationInfo.loadLabel(loadTask.activity.getPackageManager()).toString());
			}

            private final PackageLoadTaskOne loadTask = PackageLoadTaskOne.this;
		}

        private final MainActivity activity = MainActivity.this;

    }

	/**
	 * Same as PackageLoadTaskOne except that arg1 is 2, which lets the handler route entries to
	 * the second list.
	 */
	class PackageLoadTaskTwo implements Runnable {

        private final List packages;

        @Override
		public void run() {

			Collections.sort(packages, new PackageLabelComparatorTwo());

			for (int i = 0; i < packages.size(); i++) {
				String path = ((PackageInfo) packages.get(i)).applicationInfo.sourceDir;
				String name = ((PackageInfo) packages.get(i)).applicationInfo.loadLabel(activity.getPackageManager())
						.toString();
				String baoname = ((PackageInfo) packages.get(i)).packageName;
				String version = ((PackageInfo) packages.get(i)).versionName;
				Long time = new Long(((PackageInfo) packages.get(i)).lastUpdateTime);
				Long first = new Long(((PackageInfo) packages.get(i)).firstInstallTime);
				Drawable drawable = ((PackageInfo) packages.get(i)).applicationInfo.loadIcon(activity.getPackageManager());
				boolean flay = ((PackageInfo) packages.get(i)).applicationInfo.enabled;
				BaoType usr = new BaoType(version, path, name, baoname, drawable, flay, first, time, "");

				Message msg = activity.handler.obtainMessage();
				// 2 marks entries from this loader, against 1 from PackageLoadTaskOne.
				msg.arg1 = 2;
				msg.obj = usr;
				activity.handler.sendMessage(msg);
			}
		}

		PackageLoadTaskTwo(List packages2) {
			packages = packages2;
		}

		class PackageLabelComparatorTwo implements Comparator<PackageInfo> {

			@Override
			public int compare(PackageInfo info1, PackageInfo info2) {
				// Collator with Locale.CHINA orders labels by that locale's collation rather than
				// by raw char values.
				return Collator.getInstance(Locale.CHINA).compare(
						info1.applicationInfo.loadLabel(loadTask.activity.getPackageManager()).toString(),
						info2.applicationInfo.loadLabel(loadTask.activity.getPackageManager()).toString());
			}

            private final PackageLoadTaskTwo loadTask = PackageLoadTaskTwo.this;
		}

        private final MainActivity activity = MainActivity.this;

    }



	class CheckAllClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// currIndex 0 selects the first adapter; any other value goes to adapter2.
			if (activity.currIndex == 0) {
				activity.adapter.checkAll();

			} else {
				activity.adapter2.checkAll();
			}
		}

		private final MainActivity activity = MainActivity.this;
	}

	class CheckFanClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (activity.currIndex == 0)
				activity.adapter.checkFan();
			else
				activity.adapter2.checkFan();

		}

		private final MainActivity activity = MainActivity.this;
	}

	class ExtractIconsClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The toast shows as soon as the thread starts, before any icon is written, so it does
			// not report the outcome.
			new IconExportThread().start();
			Toast.makeText(activity, "提取全部图标成功！", Toast.LENGTH_SHORT).show();
		}

		class IconExportThread extends Thread {

			@Override
			public void run() {
				// Unlike the APK export, this directory is not created first here.
				String sdcard = "/sdcard/appshow/icon/";
				for (int i = 0; i < listener.activity.adapter.list.size(); i++) {
					BaoType usrinfo = listener.activity.adapter.list.get(i);
					// Only entries with flay set are exported; a failed save is swallowed so the
					// rest still run.
					if (usrinfo.flay) {
						try {
							// The file is named by package name, so an entry in both lists writes
							// the same file twice and the second save overwrites the first.
							BitMapClass.saveBitmap(usrinfo.drawable, sdcard + usrinfo.baonName + ".png");
						} catch (Exception e) {
						}
					}
				}
				for (int i = 0; i < listener.activity.adapter2.list.size(); i++) {
					BaoType usrinfo = listener.activity.adapter2.list.get(i);
					if (usrinfo.flay) {
						try {
							BitMapClass.saveBitmap(usrinfo.drawable, sdcard + usrinfo.baonName + ".png");
						} catch (Exception e) {
						}
					}
				}
			}

            private final ExtractIconsClickListener listener = ExtractIconsClickListener.this;
		}

        private final MainActivity activity = MainActivity.this;

    }

	class ApkClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// The directory is created on the UI thread before the copy thread starts, so it
			// exists before the first target file is opened.
			makedir("/sdcard/appshow/app");
			new ApkCopyThread().start();
			Toast.makeText(activity, "已导出", Toast.LENGTH_SHORT).show();
		}

		class ApkCopyThread extends Thread {

			@Override
			public void run() {

				// Reads the adapters' lists from a background thread while the UI thread may still
				// change them.
				for (int i = 0; i < listener.activity.adapter.list.size(); i++) {
					if (listener.activity.adapter.list.get(i).flay) {
						String path = listener.activity.adapter.list.get(i).path;
						String baonName = listener.activity.adapter.list.get(i).baonName;
						File source = new File(path);
						// Targets are named by package name; an existing file of that name is the
						// target of the copy.
						File target = new File("/sdcard/appshow/app/" + baonName + ".apk");
						listener.activity.copyFileUsingChannel(source, target);
					}
				}
				for (int i = 0; i < listener.activity.adapter2.list.size(); i++) {
					if (listener.activity.adapter2.list.get(i).flay) {
						String path = listener.activity.adapter2.list.get(i).path;
						String baonName = listener.activity.adapter2.list.get(i).baonName;
						File source = new File(path);
						File target = new File("/sdcard/appshow/app/" + baonName + ".apk");
						listener.activity.copyFileUsingChannel(source, target);
					}
				}

			}

            private final ApkClickListener listener = ApkClickListener.this;
		}

        private final MainActivity activity = MainActivity.this;
    }

	class CopyPackageNamesClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Output is one "label:<tab>package" line per flagged entry, with a blank gap between
			// the two lists.
			StringBuffer bu = new StringBuffer();
			for (int i = 0; i < activity.adapter.list.size(); i++) {

				if (activity.adapter.list.get(i).flay) {

					String s = activity.adapter.list.get(i).baonName;
					String s2 = activity.adapter.list.get(i).name + ":\t";
					bu.append(s2 + s + "\n");
				}

			}
			// Appended even when both lists have no flagged entries, so the clip is never empty.
			bu.append("\n\n");
			for (int i = 0; i < activity.adapter2.list.size(); i++) {

				if (activity.adapter2.list.get(i).flay) {

					String s = activity.adapter2.list.get(i).baonName;
					String s2 = activity.adapter2.list.get(i).name + ":\t";
					bu.append(s2 + s + "\n");
				}

			}

			ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setPrimaryClip(ClipData.newPlainText(null, bu.toString()));
			if (cmb.hasPrimaryClip()) {
				// The result is discarded; this read has no effect on the clip.
				cmb.getPrimaryClip().getItemAt(0).getText();
			}
			Toast.makeText(activity, "已复制全部包名到剪切板", Toast.LENGTH_SHORT).show();

		}

        private final MainActivity activity = MainActivity.this;
    }


}
