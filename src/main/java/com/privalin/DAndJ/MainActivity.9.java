package com.privalin.DAndJ;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.util.ArrayList;

// Long-press handlers and item click handlers of the package list, which open detail dialogs
// and run package actions.
public class MainActivity extends AppCompatActivity{
	EditText ed;
	View view2;
	MyAdapter adapter2;
	MyAdapter adapter2_sou;
	// Adapter the detail dialog reads from: the search result list or the full list
	MyAdapter ada2;
	boolean check = false;
	Handler handler;

	/**
	 * Long-press enters multi-select mode: sets check so later taps toggle selection instead of
	 * opening the detail dialog, shows the selection bar and marks the pressed row. Returning true
	 * consumes the event so no click follows the long press.
	 */
	class Adapter2LongClickListener2 implements AdapterView.OnItemLongClickListener{
		@Override
		public boolean onItemLongClick(AdapterView<?> p1, View p2, int p3, long p4){
			check = true;
			check_Rela.setVisibility(View.VISIBLE);
			adapter2.changeBg(p3);
			return true;
		}
	}


	/**
	 * Tap handler for the package list. Outside multi-select mode it opens a detail dialog for the
	 * tapped row; inside it, the tap toggles that row's selection.
	 */
	class AppListItemClickListener2 implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> p1Parent, View p2Layout, final int p3Position, long p4ID){
			// ada2 is chosen on every tap and is read again later by the launch, copy-package-name
			// and save-APK buttons, so those buttons act on whichever adapter was current when the
			// dialog opened.
			if(!check){
				// A non-empty search box means the visible rows come from the search result
				// adapter, so p3Position indexes adapter2_sou.list, not the full list.
				if(!ed.getText().toString().equals("")){
					ada2 = adapter2_sou;
				}else{
					ada2 = adapter2;
				}

				Drawable drawable2 = ada2.list.get(p3Position).drawable;
				String app_name2 = ada2.list.get(p3Position).name;
				String app_package_name2 = ada2.list.get(p3Position).baonName;

				Long first = ada2.list.get(p3Position).firstTime;
				Long last = ada2.list.get(p3Position).lastTime;
				final Context context1 = MainActivity.this;
				final AlertDialog.Builder builder=new AlertDialog.Builder(context1);
				View view2 = getLayoutInflater().inflate(R.layout.design_text_input_password_icon, null, false);
				builder.setView(view2);
				builder.setCancelable(true);
				final AlertDialog alert2=builder.create();
				alert2.show();

				Button activitys  = view2.findViewById(R.id.activitys);
				Button appxx      = view2.findViewById(R.id.appxx);
				Button del        = view2.findViewById(R.id.del);
				Button allBaoName = view2.findViewById(R.id.allbaoName);
				Button apkName    = view2.findViewById(R.id.dialogTextView1);
				Button SaveIcon   = view2.findViewById(R.id.getApk);
				Button start      = view2.findViewById(R.id.start);
				TextView fot      = view2.findViewById(R.id.firstTime);
				Button getIcon    = view2.findViewById(R.id.getIcon);
				TextView lot      = view2.findViewById(R.id.lastTime);
				TextView appName  = view2.findViewById(R.id.name);
				TextView md5      = view2.findViewById(R.id.Md5);
				TextView sha1     = view2.findViewById(R.id.activity);
				TextView last2    = view2.findViewById(R.id.jd);
				TextView first2   = view2.findViewById(R.id.dj);

				fot.setAllCaps(false);
				final String ad = getActivities(MainActivity.this, app_package_name2);
				fot.setText(ad);
				lot.setAllCaps(false);

				lot.setText(getMd5ByFile(app_package_name2));

				String md5text = "";
				String md5string = "";
				try{
					// CONTEXT_IGNORE_SECURITY allows a context for another package to be built. If
					// the package is no longer installed, NameNotFoundException is swallowed and
					// both fields stay empty strings.
					Context cx = createPackageContext(app_package_name2, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
					md5text = sHA1(cx);
					ArrayList<String> list = getActivities(cx);
					for (String i:list){
						md5string += i+"\n";
					}
				}catch (PackageManager.NameNotFoundException e){
				}

				md5.setText(md5string);
				sha1.setText(md5text);
				appName.setText(app_name2);

				last2.setText(longToDate(last));

				first2.setText(longToDate(first));

				allBaoName.setOnClickListener(new OpenAppSettingsClickListener(app_package_name2));
				lot.setOnClickListener(new CopyMd5ClickListener(app_package_name2));
				fot.setOnClickListener(new CopyAdClickListener(ad));
				activitys.setOnClickListener(new UninstallClickListener(
							app_package_name2, context1, alert2
					)
				);
				appxx.setOnClickListener(new DisableAppClickListener(
							app_package_name2, context1, alert2
					)
				);
				del.setOnClickListener(new EnableAppClickListener(
							app_package_name2, context1, alert2
					)
				);
				apkName.setOnClickListener(new ShowDetailsClickListener(
							alert2, p3Position, app_name2
					)
				);



				SaveIcon.setOnClickListener(new SaveIconClickListener(
							drawable2, app_package_name2
					)
				);


				start.setOnClickListener(new LaunchAppClickListener(p3Position, alert2));

				getIcon.setOnClickListener(new CopyPackageNameClickListener(p3Position));

				// Returns here so the multi-select branch never runs after a dialog has been
				// opened.
				return;
			}else{
				// In multi-select mode the tap always indexes adapter2, even while a search is
				// active. flay marks a selected row: changeBg selects it and changBg2 clears it.
				if(!adapter2.list.get(p3Position).flay){
					adapter2.changeBg(p3Position);
				}else{
					adapter2.changBg2(p3Position);
				}

			}

		}
		class OpenAppSettingsClickListener implements View.OnClickListener{
			private final String packageName;

			OpenAppSettingsClickListener(String packageName){
				this.packageName = packageName;
			}

			@Override
			public void onClick(View v){
				Intent intent = new Intent();
				intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				Uri uri = Uri.fromParts("package", packageName, null);
				intent.setData(uri);
				startActivity(intent);
			}

		}

		class CopyMd5ClickListener implements View.OnClickListener{
			private final String packageName;

			CopyMd5ClickListener(String packageName){
				this.packageName = packageName;
			}

			@Override
			public void onClick(View v){
				ShowMessage(getMd5ByFile(packageName), "MD5已复制到剪切板");
			}

		}

		class CopyAdClickListener implements View.OnClickListener{
			private final String ad;

			CopyAdClickListener(String ad){
				this.ad = ad;
			}

			@Override
			public void onClick(View v){
				ShowMessage(ad, "已复制到剪切板");
			}

		}

		class UninstallClickListener implements View.OnClickListener{
			private final String packageName;
			private final Context context;
			private final AlertDialog alert;

			UninstallClickListener(String packageName, Context context, AlertDialog alert){
				this.packageName = packageName;
				this.context = context;
				this.alert = alert;
			}

			@Override
			public void onClick(View v){
				// "--user 0" removes the package for user 0 only. The three pm commands pass their
				// text and the package name to adb; note the trailing space each command string
				// ends with.
				adb("pm uninstall --user 0 ", packageName, context);
				alert.dismiss();
				// notifyDataSetChanged only redraws the rows. The list itself is not changed here,
				// so an uninstalled package keeps its row.
				adapter2.notifyDataSetChanged();
			}

		}

		class DisableAppClickListener implements View.OnClickListener{
			private final String packageName;
			private final Context context;
			private final AlertDialog alert;

			DisableAppClickListener(String packageName, Context context, AlertDialog alert){
				this.packageName = packageName;
				this.context = context;
				this.alert = alert;
			}

			@Override
			public void onClick(View v){
				adb("pm disable-user ", packageName, context);
				alert.dismiss();
				adapter2.notifyDataSetChanged();
			}

		}

		class EnableAppClickListener implements View.OnClickListener{
			private final String packageName;
			private final Context context;
			private final AlertDialog alert;

			EnableAppClickListener(String packageName, Context context, AlertDialog alert){
				this.packageName = packageName;
				this.context = context;
				this.alert = alert;
			}

			@Override
			public void onClick(View v){
				adb("pm enable ", packageName, context);
				alert.dismiss();
				adapter2.notifyDataSetChanged();
			}

		}

		class ShowDetailsClickListener implements View.OnClickListener{
			private final AlertDialog alert;
			private final int position;
			private final String appName;

			ShowDetailsClickListener(AlertDialog alert, int position, String appName){
				this.alert = alert;
				this.position = position;
				this.appName = appName;
			}

			@Override
			public void onClick(View v){
				alert.dismiss();
				// position was captured when the dialog opened and is read from ada2 now. If ada2
				// has been reassigned or changed since, this may give a different row or an
				// out-of-range index.
				String apkFile = ada2.list.get(position).path;
				String copyToFile;
				makedir("/sdcard/appshow/app");
				File oldPath = new File(apkFile);
				// The file is named after the app label, so two apps with the same label write to
				// the same target file.
				copyToFile = ("/sdcard/appshow/app/"+appName+".apk");
				File newPath = new File(copyToFile);
				// The copy runs off the UI thread. Only the handler message reports the result
				// back to the UI.
				CopyApkThread copyApkThread = new CopyApkThread(oldPath, newPath);
				copyApkThread.start();
			}

			class CopyApkThread extends Thread{
				private final File source;
				private final File target;

				CopyApkThread(File source, File target){
					this.source = source;
					this.target = target;
				}

				@Override
				public void run(){
					boolean res = copyFile(source, target);
					Message msg = handler.obtainMessage();
					// arg2 = 1000 is the tag the handler uses to tell this message apart; obj
					// carries the copy result as a Boolean.
					msg.arg2 = 1000;
					msg.obj = new Boolean(res);
					handler.sendMessage(msg);
				}

			}

		}

		class SaveIconClickListener implements View.OnClickListener{
			private final Drawable icon;
			private final String packageName;

			SaveIconClickListener(Drawable icon, String packageName){
				this.icon = icon;
				this.packageName = packageName;
			}

			@Override
			public void onClick(View v){
				try{
					// Any failure from saveBitmap is caught and shown as a failure toast.
					BitMapClass.saveBitmap(icon, "/sdcard/appshow/icon/" + packageName + ".png");
					Toast.makeText(MainActivity.this, "提取图标成功！", Toast.LENGTH_SHORT).show();
				}catch (Exception e){
					Toast.makeText(MainActivity.this, "提取图标失败！", Toast.LENGTH_SHORT).show();
				}
			}

		}

		class LaunchAppClickListener implements View.OnClickListener{
			private final int position;
			private final AlertDialog alert;

			LaunchAppClickListener(int position, AlertDialog alert){
				this.position = position;
				this.alert = alert;
			}

			@Override
			public void onClick(View v){
				Intent m_intent = null;
				// getLaunchIntentForPackage returns null when a package has no launcher activity.
				// startActivity(null) then throws, and the catch below turns that into the "启动失败"
				// toast.
				m_intent = getPackageManager().getLaunchIntentForPackage(ada2.list.get(position).baonName);
				try{
					startActivity(m_intent);
					alert.dismiss();
				}catch (Exception e){
					// The dialog is dismissed on both paths, so a failed launch also closes it.
					alert.dismiss();
					Toast.makeText(MainActivity.this, "启动失败", Toast.LENGTH_SHORT).show();
				}
			}

		}

		class CopyPackageNameClickListener implements View.OnClickListener{
			private final int position;

			CopyPackageNameClickListener(int position){
				this.position = position;
			}

			@Override
			public void onClick(View v){
				String appName = ada2.list.get(position).baonName;
				ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);  
				// A null label is passed to ClipData.newPlainText; only the package-name text is
				// copied.
				ClipData clip = ClipData.newPlainText(null, appName);  
				copy.setPrimaryClip(clip);
				if(copy.hasPrimaryClip()){
					copy.getPrimaryClip().getItemAt(0).getText();
				}
				Toast.makeText(MainActivity.this, "已复制包名到剪切板", Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Same multi-select entry as the adapter2 handlers, but it marks rows on adapter instead of
	 * adapter2.
	 */
	class AdapterLongClickListener implements AdapterView.OnItemLongClickListener{
		@Override
		public boolean onItemLongClick(AdapterView<?> p1, View p2, int p3, long p4){
			check = true;
			check_Rela.setVisibility(View.VISIBLE);
			adapter.changeBg(p3);
			return true;
		}
	}

	class Adapter2LongClickListener implements AdapterView.OnItemLongClickListener{
		@Override
		public boolean onItemLongClick(AdapterView<?> p1, View p2, int p3, long p4){
			check = true;
			check_Rela.setVisibility(View.VISIBLE);
			adapter2.changeBg(p3);
			return true;
		}
	}

}
