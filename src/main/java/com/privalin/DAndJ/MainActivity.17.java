package com.privalin.DAndJ;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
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

public class MainActivity   extends AppCompatActivity
{
	EditText ed;
	View view1;
	View view2;
	
	Handler handler;
	MyAdapter adapter;
	MyAdapter adapter_sou;
	MyAdapter ada;
	boolean check;
	// Opens the action dialog for the tapped app, or toggles its selection in multi-select mode
	class AppItemClickListener6 implements AdapterView.OnItemClickListener
	{
		private final MainActivity mainActivity = MainActivity.this;
		
		@Override
		public void onItemClick(AdapterView<?> p1, final View p2, final int p3, final long p4)
		{
			if(!check)
			{
				if (!ed.getText().toString().equals(""))
				{
					// A non-empty search box means the visible list is the filtered adapter_sou,
					// so p3 indexes that list; ada records which list was used so later button
					// handlers read the same entry.
					ada = adapter_sou;
				}
				else
				{
					ada = adapter;
				}

				// The item's fields are copied into finals here because the listeners built below
				// outlive this call and must not depend on p3 alone.
				final Drawable drawable=ada.list.get(p3).drawable;
				final String name=ada.list.get(p3).name;
				final String baonName=ada.list.get(p3).baonName;
				final Long firstTime =ada.list.get(p3).firstTime;
				final Long lastTime =ada.list.get(p3).lastTime;
				AlertDialog.Builder builder=new AlertDialog.Builder(mainActivity);
				View dialog_view=getLayoutInflater().inflate(R.layout.dialog, null, false);
				builder.setView(dialog_view);
				builder.setCancelable(true);
				final AlertDialog alert=builder.create();
				alert.show();
				Button appxx,getApk,getIcon,allbaoName,start,del,dj,jd,activitys;
				TextView activity,dialogTextView1,Md5,sha1,firstTimesby,lastTimesby;
				del=(Button) dialog_view.findViewById(R.id.del);
				dj=(Button) dialog_view.findViewById(R.id.dj);
				jd=(Button) dialog_view.findViewById(R.id.jd);
				appxx=(Button) dialog_view.findViewById(R.id.appxx);
				getApk=(Button) dialog_view.findViewById(R.id.getApk);
				getIcon=(Button) dialog_view.findViewById(R.id.getIcon);
				start=(Button) dialog_view.findViewById(R.id.start);
				activitys=(Button) dialog_view.findViewById(R.id.activitys);
				activity=(TextView) dialog_view.findViewById(R.id.activity);
				allbaoName=(Button) dialog_view.findViewById(R.id.allbaoName);
				Md5=(TextView) dialog_view.findViewById(R.id.Md5);
				dialogTextView1=(TextView) dialog_view.findViewById(R.id.dialogTextView1);
				sha1=(TextView) dialog_view.findViewById(R.id.sha1);
				lastTimesby=(TextView) dialog_view.findViewById(R.id.lastTime);
				firstTimesby=(TextView) dialog_view.findViewById(R.id.firstTime);
				activity.setAllCaps(false);
				// Activity names are read once here and the same string is shown and later copied,
				// so copying never re-queries the package.
				String str = getActivities(mainActivity,baonName);
				String sha1string;
				try
				{
					// 3 = CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY
					sha1string=sHA1(createPackageContext(baonName,3));
				}
				catch (PackageManager.NameNotFoundException e)
				{
					sha1string="";
				}
				sha1.setText(sha1string);
				activity.setText(str);
				Md5.setAllCaps(false);
				Md5.setText(getSign(baonName));
				dialogTextView1.setText(name);
				firstTimesby.setText(longToDate(firstTime));
				lastTimesby.setText(longToDate(lastTime));
				activitys.setOnClickListener(new ShowActivityListListener(baonName));
				appxx.setOnClickListener(new OpenAppSettingsListener(baonName));
			
				Md5.setOnClickListener(new CopyMd5Listener(baonName));
				
				sha1.setOnClickListener(new CopySha1Listener(baonName));
				
				activity.setOnClickListener(new CopyTextListener(str));
				
				
				del.setOnClickListener(new UninstallConfirmListener(baonName));
				dj.setOnClickListener(new DisableAppListener(baonName,mainActivity,alert));
				jd.setOnClickListener(new EnableAppListener(baonName,mainActivity,alert));
				getApk.setOnClickListener(new ExportApkListener(alert,p3,name));
				getIcon.setOnClickListener(new ExtractIconListener(drawable,baonName));
				// LaunchAppListener and CopyPackageNameListener look up position p3 in ada when
				// clicked, not now, so they see whatever list ada points to at that moment.
				start.setOnClickListener(new LaunchAppListener(p3,alert));
				allbaoName.setOnClickListener(new CopyPackageNameListener(p3));
				
			}
			else
			{
				// In multi-select mode the click toggles the flag on the unfiltered adapter, using
				// p3 as an index into adapter.list, whatever the search box holds.
				if (!adapter.list.get(p3).flay)
				{
					adapter.changeBg(p3);
				}
				else
				{
					adapter.changBg2(p3);
				}
			}
		}
		
		
		
		
		/**
		 * Shows the activities of one package as plain text in a dialog.
		 */
		class ShowActivitiesListener implements View.OnClickListener
		{
			private final String bname;
			private final AppItemClickListener6 itemListener = AppItemClickListener6.this;
			
			@Override
			public void onClick(View p2)
			{
				AlertDialog.Builder builder19=new AlertDialog.Builder(mainActivity);
				View activitys=mainActivity.getLayoutInflater().inflate(R.layout.activitys, null, false);
				builder19.setView(activitys);
				builder19.setCancelable(true);
				AlertDialog alert=builder19.create();
				alert.show();
				Context pf2;
				TextView lv=(TextView)activitys.findViewById(R.id.activitysListView1);
				String text="";
				try
				{
					// If the package context cannot be created, text stays empty and the dialog
					// opens with no content.
					pf2=mainActivity.createPackageContext(bname,3);
					text=getActivityNames(pf2,bname);
					// Each activity name is appended with a trailing newline, after the prefix
					// returned by getActivityNames.
					for (String activity:getActivities(pf2))
					{
						text=text + activity + "\n";
					}
				}
				catch (PackageManager.NameNotFoundException e)
				{}
				lv.setText(text);
			}

			ShowActivitiesListener(String bname)
			{
				this.bname = bname;
			}
		}
		
		
		/**
		 * Asks for confirmation before uninstalling; nothing runs until the OK button is pressed.
		 */
		class UninstallConfirmListener implements View.OnClickListener
		{
			private final String bname;
			private final AppItemClickListener6 itemListener = AppItemClickListener6.this;
			
			@Override
			public void onClick(View p2)
			{
				Context sy=mainActivity;
				AlertDialog.Builder builder = new AlertDialog.Builder(sy);
				View dialog_view_queren=mainActivity.getLayoutInflater().inflate(R.layout.dialog_queren, null, false);
				builder.setView(dialog_view_queren);
				builder.setCancelable(true);
				AlertDialog alert=builder.create();
				alert.show();
				Button ok1,cancel1;
				ok1=(Button)dialog_view_queren.findViewById(R.id.ok);
				cancel1=(Button)dialog_view_queren.findViewById(R.id.cancel);
				ok1.setOnClickListener(new ConfirmUninstallListener(bname,sy,alert));
				cancel1.setOnClickListener(new DismissDialogListener(alert));
			}

			UninstallConfirmListener(String bname)
			{
				this.bname = bname;
			}


			class ConfirmUninstallListener implements View.OnClickListener
			{
				private final String bname;
				private final Context context;
				private final AlertDialog alert;
				
				/**
				 * Copies a file off the UI thread and reports the result through handler with arg2
				 * set to 1000 and a Boolean result in obj.
				 */
				class CopyFileThread extends Thread
				{
					private final ConfirmUninstallListener confirmUninstallListener = ConfirmUninstallListener.this;
					private final File source;
					private final File target;
					
					@Override
					public void run()
					{
						boolean result=mainActivity.copyFileUsingChannel(source, target);
						Message a=mainActivity.handler.obtainMessage();
						a.arg2 = 1000;
						a.obj = new Boolean(result);
						mainActivity.handler.sendMessage(a);
					}

					CopyFileThread(File source, File target)
					{
						this.source = source;
						this.target = target;
					}
				}
				
				
				@Override
				public void onClick(View p2)
				{
					// The package is removed for user 0 only through a shell command; the list is
					// only notified, not reloaded, so its entries stay until refreshed elsewhere.
					adb("pm uninstall --user 0 ", bname, context);
					alert.dismiss();
					adapter.notifyDataSetChanged();
				}

				ConfirmUninstallListener(String bname, Context context, AlertDialog alert)
				{
					this.bname = bname;
					this.context = context;
					this.alert = alert;
				}
			}



			class DismissDialogListener implements View.OnClickListener
			{
				private final UninstallConfirmListener uninstallConfirmListener = UninstallConfirmListener.this;
				private final AlertDialog alert;
				
				@Override
				public void onClick(View p1)
				{
					alert.dismiss();
				}

				DismissDialogListener(AlertDialog alert)
				{
					this.alert = alert;
				}
			}
		}

		/**
		 * Lists a package's activities and launches the tapped one directly by component name.
		 */
		class ShowActivityListListener implements View.OnClickListener
		{
			private final String bname;
			private final AppItemClickListener6 itemListener = AppItemClickListener6.this;
			
			@Override
			public void onClick(View p2)
			{
				final Context sy=mainActivity;
				AlertDialog.Builder builder19=new AlertDialog.Builder(sy);
				View activitys=mainActivity.getLayoutInflater().inflate(R.layout.activitys, null, false);
				builder19.setView(activitys);
				builder19.setCancelable(true);
				AlertDialog alert=builder19.create();
				alert.show();
				// pf2 stays null when the package cannot be resolved, and is passed on as null to
				// getActivityNames.
				Context pf2 = null;
				android.widget.ListView lv=(android.widget.ListView)activitys.findViewById(R.id.activitysListView1);
				try
				{
					pf2=mainActivity.createPackageContext(bname,3);
				}
				catch (PackageManager.NameNotFoundException e)
				{}
				final ArrayList<String> list=new ArrayList<>();
				ArrayList<String> alist=getActivityNames(pf2, bname);
				ActivityAdapter ad=new ActivityAdapter(sy,alist);
				lv.setAdapter(ad);
				lv.setOnItemClickListener(new LaunchActivityListener(bname,sy));
			}

			ShowActivityListListener(String bname)
			{
				this.bname = bname;
			}
		
			class LaunchActivityListener implements android.widget.AdapterView.OnItemClickListener
			{
				private final ShowActivityListListener listListener = ShowActivityListListener.this;
				private final String bname;
				private final Context context;
				
				@Override
				public void onItemClick(AdapterView<?> p1, View p2, int p3, long p4)
				{
					Intent intent=new Intent(Intent.ACTION_MAIN,null);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					// The class name comes from the static ActivityAdapter.list, so the index must
					// match the adapter currently shown in this dialog.
					ComponentName cn = new ComponentName(bname, ActivityAdapter.list.get(p3));
					intent.setComponent(cn);
					// NEW_TASK is needed because the target activity belongs to another package's
					// task.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// cn was just constructed, so this check always passes and the else branch
					// never runs.
					if (null != cn)
					{
						try
						{
							listListener.itemListener.mainActivity.startActivity(intent);
						}
						catch (android.content.ActivityNotFoundException e)
						{
							Toast.makeText(context, "Activity Not Found", Toast.LENGTH_SHORT).show();       
						}
					}
					else
					{
						Toast.makeText(listListener.itemListener.mainActivity, "打开失败!", Toast.LENGTH_SHORT).show();
					}
				}

				LaunchActivityListener(String bname, Context context)
				{
					this.bname = bname;
					this.context = context;
				}
			}
		}
		
		/**
		 * Copies a fixed string and shows a toast through ShowMessage.
		 */
		class CopyTextListener implements View.OnClickListener
		{
			private final String str;
			
			@Override
			public void onClick(View p2)
			{
				ShowMessage(str, "已复制到剪切板");
			}

			CopyTextListener(String str)
			{
				this.str = str;
			}
		}

		/**
		 * Recomputes the SHA1 at click time; an unresolvable package copies an empty string.
		 */
		class CopySha1Listener implements View.OnClickListener
		{
			private final String bname;
			
			@Override
			public void onClick(View p2)
			{
				String sha1string;
				try
				{
					Context pf2=mainActivity.createPackageContext(bname,3);
					sha1string=sHA1(pf2);
				}
				catch (PackageManager.NameNotFoundException e)
				{
					sha1string="";
				}
				ShowMessage(sha1string, "SHA1已复制到剪切板");
			}

			CopySha1Listener(String bname)
			{
				this.bname = bname;
			}
		}

		class CopyMd5Listener implements View.OnClickListener
		{
			private final String bname;
			
			@Override
			public void onClick(View p2)
			{
				ShowMessage(getSign(bname), "MD5已复制到剪切板");
			}

			CopyMd5Listener(String bname)
			{
				this.bname = bname;
			}
		}

		/**
		 * Opens the system app-details screen, using a "package:" URI built from the package name.
		 */
		class OpenAppSettingsListener implements View.OnClickListener
		{
			private final String bname;
			private final AppItemClickListener6 itemListener = AppItemClickListener6.this;
			
			@Override
			public void onClick(View p2)
			{
				Intent appxx=new Intent(); 
				appxx.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");  
                appxx.setData(Uri.fromParts("package" , bname,null)); 
                itemListener.mainActivity.startActivity(appxx);
			}

			OpenAppSettingsListener(String bname)
			{
				this.bname = bname;
			}
		}

		class LaunchAppListener implements View.OnClickListener
		{
			private final int position;
			private final AlertDialog alert;
			private final AppItemClickListener6 itemListener = AppItemClickListener6.this;
			
			@Override
			public void onClick(View p2)
			{
				// getLaunchIntentForPackage returns null for packages without a launcher activity;
				// startActivity then throws, and the catch shows the failure toast.
				Intent intent =itemListener.mainActivity.getPackageManager().getLaunchIntentForPackage(itemListener.mainActivity.ada.list.get(position).baonName);
				try
				{
					itemListener.mainActivity.startActivity(intent);
					alert.dismiss();
				}
				catch (Exception e)
				{
					alert.dismiss();
					Toast.makeText(itemListener.mainActivity, "启动失败", Toast.LENGTH_SHORT).show();
				}
			}

			LaunchAppListener(int position, AlertDialog alert)
			{
				this.position = position;
				this.alert = alert;
			}
		}

		class ExtractIconListener implements View.OnClickListener
		{
			private final Drawable drawable;
			private final String bname;
			private final AppItemClickListener6 itemListener = AppItemClickListener6.this;
			
			@Override
			public void onClick(View p1)
			{
				try
				{
					// The icon is written to /sdcard/appshow/icon/<package>.png; any exception,
					// such as a missing directory or permission, shows the failure toast.
					BitMapClass.saveBitmap(drawable, ("/sdcard/appshow/icon/" + bname) + ".png");
					Toast.makeText(itemListener.mainActivity, "提取图标成功！", Toast.LENGTH_SHORT).show();
				}
				catch (Exception e)
				{
					Toast.makeText(itemListener.mainActivity, "提取图标失败！", Toast.LENGTH_SHORT).show();
				}
			}

			ExtractIconListener(Drawable drawable, String bname)
			{
				this.drawable = drawable;
				this.bname = bname;
			}
		}

		class ExportApkListener implements View.OnClickListener
		{
			private final AlertDialog alert;
			private final int position;
			private final String name;
			private final AppItemClickListener6 itemListener = AppItemClickListener6.this;
			
			@Override
			public void onClick(View p1)
			{
				
				// The dialog closes first so the copy runs with no open dialog; completion is
				// reported only through the handler message.
				alert.dismiss();
				// The source path is read from ada at click time, so it must still point to the
				// list the dialog was opened from.
				String apkPath =itemListener.mainActivity.ada.list.get(position).path;
				makedir("/sdcard/appshow/app");
				final File file=new File(apkPath);
				// The target file is named after the app label, so two apps with the same label
				// overwrite each other's export.
				final File file1=new File(("/sdcard/appshow/app/" + name) + ".apk");
				new CopyApkThread(file, file1).start();
			}

			ExportApkListener(AlertDialog alert, int position, String name)
			{
				this.alert = alert;
				this.position = position;
				this.name = name;
			}

			/**
			 * Runs the copy on a background thread and posts the result as a Boolean with arg2 =
			 * 1000 for the handler to tell apart.
			 */
			class CopyApkThread extends Thread
			{
				private final ExportApkListener exportApkListener = ExportApkListener.this;
				private final File source;
				private final File target;
				
				@Override
				public void run()
				{
					boolean result=exportApkListener.itemListener.mainActivity.copyFileUsingChannel(source, target);
					Message a=exportApkListener.itemListener.mainActivity.handler.obtainMessage();
					a.arg2 = 1000;
					a.obj = new Boolean(result);
					exportApkListener.itemListener.mainActivity.handler.sendMessage(a);
				}

				CopyApkThread(File source, File target)
				{
					this.source = source;
					this.target = target;
				}
			}
		}

		class CopyPackageNameListener implements View.OnClickListener
		{
			private final int position;
			private final AppItemClickListener6 itemListener = AppItemClickListener6.this;
			
			@Override
			public void onClick(View p1)
			{
				String apkName =itemListener.mainActivity.ada.list.get(position).baonName;
				ClipboardManager cbm = (ClipboardManager)itemListener.mainActivity.getSystemService(CLIPBOARD_SERVICE);
				// The clip has no label; the read-back below does not change what is copied.
				ClipData clipdata=ClipData.newPlainText(null, apkName);
				cbm.setPrimaryClip(clipdata);
				if (cbm.hasPrimaryClip())
				{

					ClipData data1 = cbm.getPrimaryClip();

					ClipData.Item item0 = data1.getItemAt(0);

					CharSequence str1 = item0.getText();

				}
				Toast.makeText(itemListener.mainActivity, "已复制包名到剪切板", Toast.LENGTH_SHORT).show();
			}

			CopyPackageNameListener(int position)
			{
				this.position = position;
			}
		}

		/**
		 * Disables the package for the current user by shell command; the list is only notified
		 * and not reloaded.
		 */
		class DisableAppListener implements View.OnClickListener
		{
			private final String bname;
			private final Context context;
			private final AlertDialog alert;
			private final AppItemClickListener6 itemListener = AppItemClickListener6.this;
			
			@Override
			public void onClick(View p1)
			{
				adb("pm disable-user ", bname, context);
				alert.dismiss();
				itemListener.mainActivity.adapter.notifyDataSetChanged();
			}

			DisableAppListener(String bname, Context context, AlertDialog alert)
			{
				this.bname = bname;
				this.context = context;
				this.alert = alert;
			}
		}

		/**
		 * Re-enables the package by shell command, the counterpart of DisableAppListener.
		 */
		class EnableAppListener implements View.OnClickListener
		{
			private final String bname;
			private final Context context;
			private final AlertDialog alert;
			private final AppItemClickListener6 itemListener = AppItemClickListener6.this;
			
			@Override
			public void onClick(View p1)
			{
				adb("pm enable ", bname, context);
				alert.dismiss();
				itemListener.mainActivity.adapter.notifyDataSetChanged();
			}

			EnableAppListener(String bname, Context context, AlertDialog alert)
			{
				this.bname = bname;
				this.context = context;
				this.alert = alert;
			}
		}

	}
}
