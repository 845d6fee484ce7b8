package com.privalin.DAndJ;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;

public class MainActivity extends AppCompatActivity {
	Handler handler;

	MyAdapter adapter;
	MyAdapter adapter_sou;
	MyAdapter ada;

	View view1;
	View view2;

	EditText ed;

	boolean check;

	class AppItemClickListener4 implements AdapterView.OnItemClickListener{

		@SuppressWarnings("rawtypes")
		@Override
		public void onItemClick(final AdapterView<?> parent,
				final View view, final int position, long id) {


			// When check is true the list is in selection mode: a tap toggles the row's background
			// through the full adapter instead of opening the details dialog.
			if (!check)
			{
				// A non-empty search box means the rows on screen come from adapter_sou, so
				// position must index that list instead of the full list.
				if(!ed.getText().toString().equals("")){
					ada = adapter_sou;
				}
				else {
					ada = adapter;
				}
				final Drawable icon = ada.list.get(position).drawable;
				final String appName = ada.list.get(position).name;
				// ada is reassigned on every tap and later read by the save, launch and copy
				// listeners, so those use whichever list was active at the time they are clicked,
				// not when the dialog opened.
				final String baonName = ada.list.get(position).baonName;
				final Long firstTime = ada.list.get(position).firstTime;
				final Long lastTime = ada.list.get(position).lastTime;

				// 构造相应的alertDialog.Builder
				View layout1;
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						MainActivity.this);
				// 设置view 当然你也可以在xml文件中定义一个view

				layout1 = getLayoutInflater().inflate(R.layout.dialog, (ViewGroup) null, false);
				dialogBuilder.setView(layout1);

				dialogBuilder.setCancelable(true);
				final AlertDialog alert = dialogBuilder.create();
				alert.show();

				final Button del = (Button) layout1.findViewById(R.id.del);
				final Button dj = (Button) layout1.findViewById(R.id.dj);
				final Button jd = (Button) layout1.findViewById(R.id.jd);
				Button appxx = (Button) layout1.findViewById(R.id.appxx);
				Button getApk = (Button) layout1.findViewById(R.id.getApk);
				Button getIcon = (Button) layout1.findViewById(R.id.getIcon);
				final Button start = (Button) layout1.findViewById(R.id.start);
				final Button activity = (Button) layout1.findViewById(R.id.activitys);
				final TextView ad_text = (TextView) layout1.findViewById(R.id.activity);
				Button allbaoName = (Button) layout1.findViewById(R.id.allbaoName);
				final TextView Md5 = (TextView) layout1.findViewById(R.id.Md5);

				final TextView dailogName = (TextView) layout1.findViewById(R.id.dialogTextView1);
				final TextView sha1text = (TextView) layout1.findViewById(R.id.sha1);
				final TextView lastTimeText = (TextView) layout1.findViewById(R.id.lastTime);
				final TextView firstTimeText = (TextView) layout1.findViewById(R.id.firstTime);
				final String packageName = baonName;

				String activitys = "";
				ad_text.setAllCaps(false);
				activitys = getActivities(MainActivity.this, packageName);



				Context context = MainActivity.this;
				String sha1 = "";
				// The package context is needed to read the signing certificate; if the package is
				// gone, sha1 stays empty and the dialog still opens.
				try {
					sha1 = sHA1(context.createPackageContext(packageName,
							Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY));
				} catch (PackageManager.NameNotFoundException e) {}

				sha1text.setText(sha1);
				ad_text.setText(activitys);

				Md5.setAllCaps(false);
				Md5.setText(md5(packageName));


				dailogName.setText(appName);
				firstTimeText.setText(longToDate(firstTime));
				lastTimeText.setText(longToDate(lastTime));
				activity.setOnClickListener(new ActivitiesClickListener(packageName));
				
				appxx.setOnClickListener(new AppSettingsClickListener(packageName));
				
				Md5.setOnClickListener(new CopyMd5ClickListener(packageName));
				
				ad_text.setOnClickListener(new CopyTextClickListener(activitys));
				
				del.setOnClickListener(new UninstallClickListener(packageName));
				
				dj.setOnClickListener(new DisableClickListener(packageName, MainActivity.this, alert));
				
				jd.setOnClickListener(new EnableClickListener(packageName, MainActivity.this, alert));
				
				// Only the position is passed, so the APK path is looked up from ada when the
				// button is clicked.
				getApk.setOnClickListener(new SaveApkClickListener(alert, position, appName));
				getIcon.setOnClickListener(new SaveIconClickListener(icon, packageName));

				// The launch target is also resolved by position at click time rather than from
				// the captured baonName.
				start.setOnClickListener(new LaunchAppClickListener(position, alert));

				allbaoName.setOnClickListener(new CopyPackageNameClickListener(position));


			}
			else
			{
				// flay records the current selection state of the row; changeBg and changBg2 flip
				// it one way or the other.
				if (!adapter.list.get(position).flay)
				{
					adapter.changeBg(position);
				}
				else
				{
					adapter.changBg2(position);
				}
			}
		}

		/**
		 * Shows the activity names of the package in a second dialog built on top of the details
		 * dialog.
		 */
		class ActivitiesClickListener implements View.OnClickListener{
			private final String packageName;
			ActivitiesClickListener(String packageName)
			{
				this.packageName = packageName;
			}
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				View layout1 = getLayoutInflater().inflate(R.layout.activitys, (ViewGroup) null, false);
				builder.setView(layout1);
				builder.setCancelable(true);
				builder.create().show();
				TextView view2 = (TextView) layout1.findViewById(R.id.activitysListView1);
				String acs = "";
				Context context = null;
				// On NameNotFoundException the text stays empty and an empty dialog is shown.
				try {
					context = (Context)createPackageContext(packageName,
							Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
					acs = getActivityNames(context,packageName);
					// Each activity name is appended on its own line after the header text from
					// getActivityNames.
					for(String string : getActivities(context))
					{
						acs = new StringBuffer().append(new StringBuffer().append(
								acs).append(string).toString()).append("\n").toString();
					}
				} catch (PackageManager.NameNotFoundException e) {

				}

				view2.setText(acs);
			}
		}
		class AppSettingsClickListener implements View.OnClickListener{
			private final String packageName;
			AppSettingsClickListener(String packageName)
			{
				this.packageName = packageName;
			}
			@SuppressLint("InlinedApi")
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				// The "package" scheme with the package name opens the system details page for
				// that one app.
				Uri uri = Uri.fromParts("package", packageName, null);
				intent.setData(uri);
				startActivity(intent);
			}

		}
		class CopyMd5ClickListener implements View.OnClickListener{
			private final String packageName;
			CopyMd5ClickListener(String packageName)
			{
				this.packageName = packageName;
			}
			@Override
			public void onClick(View v) {
				ShowMessage(md5(packageName), "MD5已复制到剪切板");
			}
		}
		class CopyTextClickListener implements View.OnClickListener{
			private final String adText;
			CopyTextClickListener(String adText)
			{
				this.adText = adText;
			}
			@Override
			public void onClick(View v) {
				ShowMessage(adText, "已复制到剪切板");
			}
		}
		/**
		 * Uninstall asks for confirmation first; the command runs only from the ok button of the
		 * second dialog.
		 */
		class UninstallClickListener implements View.OnClickListener{
			private final String packageName;
			UninstallClickListener(String packageName)
			{
				this.packageName = packageName;
			}
			@Override
			public void onClick(View v) {
				final Context activity = MainActivity.this;

				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
				// 设置view 当然你也可以在xml文件中定义一个view

				View layout1 = getLayoutInflater().inflate(R.layout.dialog_queren, (ViewGroup) null, false);
				dialogBuilder.setView(layout1);

				dialogBuilder.setCancelable(true);
				AlertDialog alert = dialogBuilder.create();
				alert.show();

				Button ok = (Button) layout1.findViewById(R.id.ok);
				Button cancel = (Button) layout1.findViewById(R.id.cancel);
				ok.setOnClickListener(new ConfirmUninstallClickListener(packageName,activity, alert));
				cancel.setOnClickListener(new CancelClickListener(alert));
			}
			class ConfirmUninstallClickListener implements View.OnClickListener {
				private final String packageName;
				private final Context context;
				private final AlertDialog alert;
				ConfirmUninstallClickListener(String packageName,Context context,AlertDialog alert)
				{
					this.packageName = packageName;
					this.context = context;
					this.alert = alert;
				}
				@Override
				public void onClick(View v) {
					// The --user 0 flag removes the app for the primary user only, so it can later
					// be restored with the same package name.
					adb("pm uninstall --user 0 ", packageName, context);
					alert.dismiss();
					// The list is refreshed right after the command is issued, so a row may still
					// show the old state if the command has not finished.
					adapter.notifyDataSetChanged();
				}
			}
			class CancelClickListener implements View.OnClickListener {
				private final AlertDialog alert;
				CancelClickListener(AlertDialog alert)
				{
					this.alert = alert;
				}
				@Override
				public void onClick(View v) {
					alert.dismiss();
				}
			}
		}
		class DisableClickListener implements View.OnClickListener{
			private final String packageName;
			private final Context context;
			private final AlertDialog alert;
			DisableClickListener(String packageName,Context context,AlertDialog alert)
			{
				this.packageName = packageName;
				this.context = context;
				this.alert = alert;
			}
			@Override
			public void onClick(View v) {
				// disable-user leaves the app installed but hidden; EnableClickListener is the
				// matching reverse step.
				adb("pm disable-user ", packageName, context);
				alert.dismiss();
				adapter.notifyDataSetChanged();
			}
		}
		class EnableClickListener implements View.OnClickListener{
			private final String packageName;
			private final Context context;
			private final AlertDialog alert;
			EnableClickListener(String packageName,Context context,AlertDialog alert)
			{
				this.packageName = packageName;
				this.context = context;
				this.alert = alert;
			}
			@Override
			public void onClick(View v) {
				adb("pm enable ", packageName, context);
				alert.dismiss();
				adapter.notifyDataSetChanged();
			}
		}
		class SaveApkClickListener implements View.OnClickListener{
			private final AlertDialog alert;
			private final int position;
			private final String appName;
			
			SaveApkClickListener(AlertDialog alert,int position,String appName)
			{
				this.alert = alert;
				this.position = position;
				this.appName = appName;
			}
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the copy starts, since the copy runs on a
				// background thread and reports back through handler.
				alert.dismiss();
				String ssPath = ada.list.get(position).path;
				// The directory must exist before the target file is created inside it.
				makedir("/sdcard/appshow/app");
				final File source = new File(ssPath);
				// The file is named after the app label, so two apps with the same label overwrite
				// each other's copy, e.g. /sdcard/appshow/app/Name.apk.
				String sdPath = new StringBuffer().append(new StringBuffer().append("/sdcard/appshow/app/").append(
						appName).toString()).append(".apk").toString();
				final File target = new File(sdPath);
				SaveApkThread saveApkThread = new SaveApkThread(source, target);
				saveApkThread.start();
				
			}

			// Copies the APK in the background and reports the result to the handler
			class SaveApkThread extends Thread{
				private final File source;
				private final File target;
				SaveApkThread(File source, File target){
					this.source = source;
					this.target = target;
				}
				@Override
				public void run() {

					boolean is = copy(source, target);

					// arg2 of 1000 tags this message as an APK copy result; obj carries whether
					// the copy succeeded.
					Message msg = handler.obtainMessage();
					msg.arg2 = 1000;
					msg.obj = new Boolean(is);

					handler.sendMessage(msg);
				}
			}
		}
		class SaveIconClickListener implements View.OnClickListener{
			private final Drawable icon;
			private final String packageName;
			SaveIconClickListener(Drawable icon,String packageName)
			{
				this.icon = icon;
				this.packageName = packageName;
			}
			@Override
			public void onClick(View v) {
				try
				{
					// The icon is saved as /sdcard/appshow/icon/<package>.png; any exception from
					// saving shows the failure toast instead.
					String sdPath = new StringBuffer().append(
							new StringBuffer().append("/sdcard/appshow/icon/").append(
									packageName).toString()).append(".png").toString();
					BitMapClass.saveBitmap(icon, sdPath);
					Toast.makeText(MainActivity.this, "提取图标成功！", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Toast.makeText(MainActivity.this, "提取图标失败！", Toast.LENGTH_SHORT).show();
				}
			}
		}
		class LaunchAppClickListener implements View.OnClickListener{
			private final int position;
			private final AlertDialog alert;
			LaunchAppClickListener(int position ,AlertDialog alert)
			{
				this.position = position;
				this.alert = alert;
			}
			@Override
			public void onClick(View v) {
				// getLaunchIntentForPackage returns null for apps with no launcher activity;
				// startActivity then throws and the failure toast is shown.
				Intent intent=getPackageManager().getLaunchIntentForPackage(ada.list.get(position).baonName);
				try {
					startActivity(intent);
					alert.dismiss();
				} catch (Exception e) {
					alert.dismiss();
					Toast.makeText(MainActivity.this, "启动失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
		class CopyPackageNameClickListener implements View.OnClickListener{
			private final int position;
			CopyPackageNameClickListener(int position) {
				this.position = position;
			}
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {
				String text = ada.list.get(position).baonName;
				ClipboardManager cmb = (ClipboardManager) MainActivity.this
						.getSystemService(Context.CLIPBOARD_SERVICE);
				// The clip has no label; only the package name text is stored.
				cmb.setPrimaryClip(ClipData.newPlainText(null, text));
				if (cmb.hasPrimaryClip()) {
					cmb.getPrimaryClip().getItemAt(0).getText();
				}
				Toast.makeText(MainActivity.this, "已复制包名到剪切板", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
