package com.privalin.DAndJ;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.icu.text.Collator;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

public class MainActivity extends AppCompatActivity
{
	RelativeLayout check_Rela;
	MyAdapter adapter;
	MyAdapter adapter2;
	MyAdapter adapter2_sou;
	boolean check = false;

	EditText ed;
	View view1;
	View view2;
	Handler handler;
	MyAdapter ada2;
	
	class Adapter2LongClickListener implements AdapterView.OnItemLongClickListener
	{

		/**
		 * Starts selection mode on the full list and marks the pressed item; returning true
		 * consumes the press so no click follows.
		 */
		@Override
		public boolean onItemLongClick(AdapterView<?> p1, View p2, int p3,long p4)
		{
			check = true;
			// 0 is View.VISIBLE, which shows the selection bar.
			check_Rela.setVisibility(0);
			adapter2.changeBg(p3);
			return true;
		}
		
	}
	class Adapter2LongClickListener2 implements AdapterView.OnItemLongClickListener
	{
		@Override
		public boolean onItemLongClick(AdapterView<?> p1, View p2, int p3,long p4)
		{
			// Same as Adapter2LongClickListener: it also works on adapter2, not the search
			// results.
			check = true;
			check_Rela.setVisibility(0);
			adapter2.changeBg(p3);
			return true;
		}
	}
	
	//长按
	class AdapterLongClickListener implements AdapterView.OnItemLongClickListener
	{
		
		@Override
		public boolean onItemLongClick(AdapterView<?> p1, View p2, int p3,long p4)
		{
			// Same selection start as above but on the first list's adapter.
			check = true;
			check_Rela.setVisibility(0);
			adapter.changeBg(p3);
			return true;
		}

		
	}
	
	//点击列表项显示应用详情对话框
	class AppItemClickListener10 implements AdapterView.OnItemClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> p1, View p2, final int p3,long p4)
		{
			
			// check is true once a long press has begun selection; taps then only toggle items.
			if (!check)
			{
				if (!ed.getText().toString().equals(""))
					ada2 = adapter2_sou;
				else
					ada2 = adapter2;
				// ada2 is picked by whether the search box has text, so p3 indexes the filtered
				// list while searching and the full list otherwise; the dialog's buttons reuse
				// ada2 and the same position later.
				final Drawable Dra2 = ada2.list.get(p3).drawable;
				final String Name2=ada2.list.get(p3).name;
				final String baonName2 = ada2.list.get(p3).baonName;
				final Long firstTime2=ada2.list.get(p3).firstTime;
				final Long lastTime2=ada2.list.get(p3).lastTime;
				final MainActivity activity=MainActivity.this;
				AlertDialog.Builder builder_video_cz_jz = new AlertDialog.Builder(activity);
				View v_video_cz_jz = getLayoutInflater().inflate(R.layout.dialog, (ViewGroup) null, false);
				
				final TextView Md5,activity2, sha1,NameText,firstTimeText,lastTimeText;
				Button activitys, del, dj, jd,app_cz2xx,getApk,getIcon,start,allbaoName;

				final String adString2;
				
				builder_video_cz_jz.setView(v_video_cz_jz);
				builder_video_cz_jz.setCancelable(true);
				// The dialog is created and shown before its views are filled; the text is set on
				// the live views afterwards.
				AlertDialog d=builder_video_cz_jz.create();
				d.show();
				
				activitys = (Button) v_video_cz_jz.findViewById(R.id.activitys);
				del = (Button) v_video_cz_jz.findViewById(R.id.del);
				dj = (Button) v_video_cz_jz.findViewById(R.id.dj);
				jd = (Button) v_video_cz_jz.findViewById(R.id.jd);
				app_cz2xx = (Button) v_video_cz_jz.findViewById(R.id.appxx);
				getApk = (Button) v_video_cz_jz.findViewById(R.id.getApk);
				getIcon=(Button) v_video_cz_jz.findViewById(R.id.getIcon);
				start=(Button)v_video_cz_jz.findViewById(R.id.start);
				activity2 = (TextView) v_video_cz_jz.findViewById(R.id.activity);
				allbaoName=(Button)v_video_cz_jz.findViewById(R.id.allbaoName);
				Md5 = (TextView) v_video_cz_jz.findViewById(R.id.Md5);                              
				NameText = (TextView) v_video_cz_jz.findViewById(R.id.dialogTextView1);
				sha1 = (TextView) v_video_cz_jz.findViewById(R.id.sha1);
				lastTimeText=(TextView)v_video_cz_jz.findViewById(R.id.lastTime);
				firstTimeText=(TextView)v_video_cz_jz.findViewById(R.id.firstTime);
				activity2.setAllCaps(false);
				
			   
				// Computed once here so the copy listener copies exactly the text shown.
				adString2 = getActivities(MainActivity.this, baonName2);
				activity2.setText(adString2);

				Md5.setAllCaps(false);
				Md5.setText(getMd5(baonName2));
				
				//设置sha1
				String s="";
				try
				{
				// CONTEXT_IGNORE_SECURITY is needed to load another package's context; if the
				// package has gone, the SHA1 field stays empty.
				s= sHA1(createPackageContext(baonName2, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY));
				}
				catch (PackageManager.NameNotFoundException e)
				{}
				sha1.setText(s);
				
				//设置标题
				NameText.setText(Name2);
				//设置安装时间和更新时间
				String fT=longToDate(firstTime2);
				String lT=longToDate(lastTime2);
				firstTimeText.setText(fT);
				lastTimeText.setText(lT);
				
				//查询activity
				activitys.setOnClickListener(new ShowActivitiesClickListener(baonName2));

				//设置系统设置应用详情按钮
				app_cz2xx.setOnClickListener(new OpenAppSettingsClickListener(baonName2));
					
				//导出apk
				getApk.setOnClickListener(new ExportApkClickListener(d,p3,Name2));
					
				//提取图标
				getIcon.setOnClickListener(new ExtractIconClickListener(Dra2,baonName2));
				
				//点击md5/activitys会复制内容
				Md5.setOnClickListener(new CopyMd5ClickListener(baonName2));
				// Copies the activity text captured when the dialog opened, not a fresh query.
				activity2.setOnClickListener(new CopyAdTextClickListener(adString2));
				
				//卸载
				del.setOnClickListener(new UninstallClickListener(baonName2,activity,d));

				//禁用
				dj.setOnClickListener(new DisableAppClickListener(baonName2,activity,d));

				//启用
				jd.setOnClickListener(new EnableAppClickListener(baonName2,activity,d));

				//启动
				start.setOnClickListener(new LaunchAppClickListener(p3, d));
				// Position-based like the export and launch buttons, so it follows ada2 at click
				// time.
				allbaoName.setOnClickListener(new CopyPackageNameClickListener(p3));
				
				
			}
			else
			{
				
				// In selection mode a tap toggles the item's flay state and background instead of
				// opening the dialog.
				if (adapter2.list.get(p3).flay == false)
				{
					adapter2.changeBg(p3);
				}
				else
				{
					adapter2.changBg2(p3);
				}
			}

		}
		
		//导出apk
		class ExportApkClickListener implements View.OnClickListener{
			private final AlertDialog alert;
			private final int position;
			private final String name;
			
			ExportApkClickListener(AlertDialog s,int p3,String s2){
				alert=s;
				position=p3;
				name=s2;
			}
			
			@Override
			public void onClick(View p1)
			{
				alert.dismiss();
				// Reads ada2 at click time, not when the dialog opened; if a new tap or search
				// changes ada2 before this click, the position can point at a different app.
				String siz2= ada2.list.get(position).path;
				// Makes sure the export folder exists before the copy opens its target.
				makedir("/sdcard/appshow/app");
				final File form = new File(siz2);
				// The target name is the app label, so two apps with the same label write to the
				// same file.
				final File to=new File("/sdcard/appshow/app/"+name+".apk");
				new ExportApkThread(form,to).start();
			}
			
			class ExportApkThread extends Thread{
				private final File source,target;
				
				ExportApkThread(File s,File t){
					source=s;
					target=t;
				}
				
				@Override
				public void run()
				{
					// The copy runs off the UI thread, so the result goes back through the handler
					// instead of touching views here.
					boolean ok=copyFile(source,target);
					Message msg=handler.obtainMessage();
					// arg2 = 1000 tags this message as the APK export result for the handler; obj
					// carries the copy's success flag.
					msg.arg2=1000;
					msg.obj=new Boolean(ok);
					handler.sendMessage(msg);
				}
			}
		}
		
		//提取图标
		class ExtractIconClickListener implements View.OnClickListener{
			private final Drawable drawable;
			private final String bname;
			
			ExtractIconClickListener(Drawable s,String s2){
				drawable=s;
				bname=s2;
			}
			
			@Override
			public void onClick(View p1)
			{
				try
				{
					BitMapClass.saveBitmap(drawable, "/sdcard/appshow/icon/" + bname + ".png");
					Toast.makeText(MainActivity.this, "提取图标成功！", Toast.LENGTH_SHORT).show();
				}
				catch (Exception e)
				{
					Toast.makeText(MainActivity.this, "提取图标失败！", Toast.LENGTH_SHORT).show();
				}

			}

		}
		
		//点击md5会复制md5内容
				class CopyMd5ClickListener implements View.OnClickListener{
					private final String bname;
					
					CopyMd5ClickListener(String s){
						bname=s;
					}
					@Override
					public void onClick(View p1)
					{
						ShowMessage(getMd5(bname), "MD5已复制到剪切板");
					}
				}
		
		//点击activity复制信息
				class CopyAdTextClickListener implements View.OnClickListener{
					private final String adString;
					
					CopyAdTextClickListener(String s){
						adString=s;
					}
					@Override
					public void onClick(View p1)
					{
						ShowMessage(adString, "已复制到剪切板");
					}
				}
		
		//点击包名复制到剪切板
		class CopyPackageNameClickListener implements View.OnClickListener{
			private final int position;
			
			CopyPackageNameClickListener(int p){
				position=p;
			}
			
			@Override
			public void onClick(View p1)
			{
				final String str2 = ada2.list.get(position).baonName;
				ClipboardManager clipBoard = (ClipboardManager) MainActivity.this.getSystemService(MainActivity.this.CLIPBOARD_SERVICE);
				ClipData extf = ClipData.newPlainText(null, str2);
				clipBoard.setPrimaryClip(extf);
				// Reading the clip back has no effect on the result; the toast shows whatever the
				// clipboard now holds.
				if (clipBoard.hasPrimaryClip())
				{
					ClipData.Item data = clipBoard.getPrimaryClip().getItemAt(0);
					data.getText();
				}
				Toast.makeText(MainActivity.this, "已复制包名到剪切板", Toast.LENGTH_SHORT).show();
			}
		}
		
		//禁用
		class DisableAppClickListener implements View.OnClickListener{
			private final String bname;
			private final AlertDialog alert;
			private final Context context;
			
			DisableAppClickListener(String s,Context c,AlertDialog s2){
				bname=s;
				context=c;
				alert=s2;
			}
			
			@Override
			public void onClick(View p1)
			{
						// Each package command is built as a prefix plus package name, so the
						// trailing space in the prefix is needed.
						adb("pm disable-user ", bname, context);
						alert.dismiss();
						// Refreshes only adapter2; the search results in adapter2_sou are not
						// redrawn.
						adapter2.notifyDataSetChanged();
			}	
		}
		
		//启用
		class EnableAppClickListener implements View.OnClickListener{
			private final AlertDialog alert;
			private final Context context;
			private final String bname;
			
			EnableAppClickListener(String s2,Context c,AlertDialog s){
				bname=s2;
				context=c;
				alert=s;
			}
			
			@Override
			public void onClick(View p1)
			{
				adb("pm enable ", bname, context);
				alert.dismiss();
				adapter2.notifyDataSetChanged();
			}
		}
		
		//卸载
		class UninstallClickListener implements View.OnClickListener{
			private final String bname;
			private final AlertDialog alert;
			private final Context context;
			
			UninstallClickListener(String s1,Context c,AlertDialog s2){
				bname=s1;
				context=c;
				alert=s2;
			}	
			
			@Override
			public void onClick(View p1)
			{
				// --user 0 removes the app for the primary user only.
				adb("pm uninstall --user 0 ", bname, context);
				alert.dismiss();
				adapter2.notifyDataSetChanged();
			}
		}
		
		
		//启动
		class LaunchAppClickListener implements View.OnClickListener{
			private final int position;
			private final AlertDialog alert;
			
			LaunchAppClickListener(int p,AlertDialog s){
				position=p;
				alert=s;
			}
			
			@Override
			public void onClick(View p1)
			{
				// getLaunchIntentForPackage returns null for apps without a launcher entry;
				// starting that fails, and the catch turns it into the failure toast.
				Intent intent = MainActivity.this.getPackageManager().getLaunchIntentForPackage(ada2.list.get(position).baonName);
				try
				{
					MainActivity.this.startActivity(intent);
					alert.dismiss();
				}
				catch (Exception e)
				{
					alert.dismiss();
					Toast.makeText(MainActivity.this, "启动失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		//显示全部activity
		class ShowActivitiesClickListener implements View.OnClickListener{
			private final String bname;
			
			ShowActivitiesClickListener(String bname){
				this.bname=bname;
			}
			@Override
			public void onClick(View p1)
			{			
				final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				final View layout = getLayoutInflater().inflate(R.layout.activitys, (ViewGroup) null, false);
				builder.setView(layout);
				builder.setCancelable(true);
				builder.create().show();
				final TextView top=(TextView)layout.findViewById(R.id.activitysListView1);
				
				// Stays empty if the package can no longer be found, so the dialog then shows no
				// text.
				String adString3="";
				Context con2;
				try
				{
					con2 = createPackageContext(bname, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
					adString3=getActivityNames(con2,bname);
					ArrayList<String> app_cz2 = getActivities(con2);
					for (String ay:app_cz2)
					{
						 // One activity name per line, appended after the header from
						 // getActivityNames.
						 adString3 = adString3 + ay + "\n";
					 }
					
				}
				catch (PackageManager.NameNotFoundException e)
				{}
					
				top.setText(adString3);
			}
			
		}
					
		//打开应用详情
		class OpenAppSettingsClickListener implements View.OnClickListener{
			private final String bname;
			
			OpenAppSettingsClickListener(String s){
				bname=s;
			}
			
			@Override
			public void onClick(View p1)
			{
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				// The settings screen needs the target as a package: URI.
				intent.setData(Uri.fromParts("package", bname, null));
				MainActivity.this.startActivity(intent);
			}
		}
	}
	
	class AppItemLongClickListener implements AdapterView.OnItemLongClickListener
	{
	

		@Override
		public boolean onItemLongClick(AdapterView<?> p1, View p2, int p3,long p4)
		{
			// Same selection start as AdapterLongClickListener.
			check = true;
			check_Rela.setVisibility(0);
			adapter.changeBg(p3);
			return true;
		}
		
		//系统app标签
		class PackageLabelComparator implements Comparator<PackageInfo>
		{

			@Override
			public int compare(PackageInfo p1, PackageInfo p2)
			{
				// Sorts by app label using Chinese collation so Chinese labels come out in the
				// expected order; loading both labels on every comparison makes a large sort slow.
				return Collator.getInstance(Locale.CHINA).compare(p1.applicationInfo.loadLabel(MainActivity.this.getPackageManager()).toString(), p2.applicationInfo.loadLabel(MainActivity.this.getPackageManager()).toString());
			}
			
		}
	}
}
