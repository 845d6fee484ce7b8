package com.privalin.DAndJ;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;

/**
 * Activity that lists installed apps and offers per-app actions; the shared field check switches
 * every list between normal taps and multi-selection mode.
 */
public class MainActivity extends AppCompatActivity {

	MyAdapter adapter,adapter2,adapter2_sou;
	MyAdapter ada2;
	RelativeLayout check_Rela;
	boolean check=false;
	Handler handler;
	EditText ed;
	View view2;


	class AppItemClickListener7 implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> p1, View arg1, int position, long arg3) {
			// In selection mode a tap only toggles the row's background, and the choice always
			// goes through adapter2 even while a search result list is shown.
			if(!check) {
				// Non-empty search text means the visible list is adapter2_sou, so position must
				// be resolved against it; ada2 keeps that choice for the dialog's buttons opened
				// later.
				if (!ed.getText().toString().equals("")) {
					ada2=adapter2_sou;
				} else {
					ada2=adapter2;
				}
				// Values are read once here so the dialog shows the row as it was at tap time;
				// some buttons instead read ada2.list again by position when clicked.
				Drawable adapterIcon = ada2.list.get(position).drawable;
				String adapterName = ada2.list.get(position).name;
				String adapterBaonName = ada2.list.get(position).baonName;
				Long adapterFirstTime = ada2.list.get(position).firstTime;
				Long adapterLastTime = ada2.list.get(position).lastTime;

				final AlertDialog.Builder ap = new AlertDialog.Builder(MainActivity.this);
				View view2 = getLayoutInflater().inflate(R.layout.design_text_input_password_icon, null, false);
				ap.setView(view2);
				ap.setCancelable(true);
				final AlertDialog alert = ap.create();
				// The dialog is shown before its views are looked up, and its buttons are wired
				// afterwards.
				alert.show();
				Button putApk=(Button)view2.findViewById(R.id.allbaoName);
				Button getName=(Button)view2.findViewById(R.id.dialogTextView1);
				Button getApk=(Button)view2.findViewById(R.id.getApk);
				Button startApp=(Button)view2.findViewById(R.id.start);
				TextView getFirstTime=(TextView)view2.findViewById(R.id.firstTime);
				Button getIcon=(Button)view2.findViewById(R.id.getIcon);
				TextView getLastTime=(TextView)view2.findViewById(R.id.lastTime);
				TextView getDim=(TextView)view2.findViewById(R.id.name);
				TextView getDetels=(TextView)view2.findViewById(R.id.jd);
				TextView getBagName=(TextView)view2.findViewById(R.id.dj);
				getFirstTime.setAllCaps(false);
				// Computed once and reused both as the label and as the text copied by
				// ItemCopyNameClickListener.
				String acglString=getLaunchClass(MainActivity.this,adapterBaonName);
				getFirstTime.setText(new StringBuffer().append("启动类："+acglString).toString());
				getLastTime.setAllCaps(false);
				getLastTime.setText(new StringBuffer().append("MD5："+getMd5(MainActivity.this,adapterBaonName)).toString());
				getDim.setText(adapterName);
				getBagName.setText(new StringBuffer().append("安装日期："+longToDate(adapterFirstTime)).toString());
				getDetels.setText(new StringBuffer().append("更新日期："+longToDate(adapterLastTime)).toString());
				putApk.setOnClickListener(new ItemOpenDetailsClickListener(adapterBaonName));
				getLastTime.setOnClickListener(new ItemCopyMd5ClickListener(adapterBaonName));
				getFirstTime.setOnClickListener(new ItemCopyNameClickListener(acglString));
				// The button whose field is named getName exports the APK and the one named getApk
				// saves the icon; the listener types, not the names, tell what each does.
				getName.setOnClickListener(new ItemApkExportClickListener(alert,position,adapterName));
				getApk.setOnClickListener(new ItemSaveIconClickListener(adapterIcon,adapterBaonName));
				startApp.setOnClickListener(new ItemLaunchAppClickListener(position,alert));
				getIcon.setOnClickListener(new ItemCopyPackageClickListener(position));
			}else{
				// flay marks a row as already selected, so a second tap in selection mode
				// deselects it.
				if (!adapter2.list.get(position).flay) {
					adapter2.changeBg(position);
				} else adapter2.changBg2(position);
			}
		}
		/**
		 * Opens the system app details screen for the package passed in.
		 */
		class ItemOpenDetailsClickListener implements View.OnClickListener{
			@Override
			public void onClick(View p1) {
				Intent intent=new Intent();
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri= Uri.fromParts("package", packageName, null);
				intent.setData(uri);
				startActivity(intent);
			}

			ItemOpenDetailsClickListener(String packageName){
				this.packageName=packageName;
			}
			private final String packageName;
		}
		/**
		 * Recomputes the MD5 on click rather than reusing the text shown in the dialog.
		 */
		class ItemCopyMd5ClickListener implements View.OnClickListener{

			@Override
			public void onClick(View p1) {
				ShowMessage(getMd5(MainActivity.this,bname),"MD5已复制到剪切板");
			}
			ItemCopyMd5ClickListener(String bname){
				this.bname=bname;
			}
			private final String bname;
		}
		class ItemCopyNameClickListener implements View.OnClickListener{

			@Override
			public void onClick(View p1) {
				ShowMessage(adString,"已复制到剪切板");
			}
			ItemCopyNameClickListener(String adString){
				this.adString=adString;
			}
			private final String adString;
		}
		/**
		 * Copies the app's APK to /sdcard/appshow/app/<name>.apk off the UI thread.
		 */
		class ItemApkExportClickListener implements View.OnClickListener{
			class ItemApkExportThread extends Thread{
				@Override
				public void run(){
					// copyFile runs on this worker thread; the result goes back through handler so
					// UI updates happen on the handler's thread.
					boolean flay=copyFile(MainActivity.this, sourceFile, targetFile);
					Message message=handler.obtainMessage();
					// arg2 value 1000 tags this message as an export result, and obj carries the
					// success flag.
					message.arg2=1000;
					message.obj=new Boolean(flay);
					handler.sendMessage(message);
				}
				ItemApkExportThread(File sourceFile,File targetFile){this.sourceFile=sourceFile;this.targetFile=targetFile;}
				private final File sourceFile;
				private final File targetFile;
			}

			@Override
			public void onClick(View p1) {
				alert.dismiss();
				// Reads from ada2 at click time, so if the search text changed the list since the
				// dialog opened, position may point to a different app or past the end.
				String ayfil=ada2.list.get(position).path;
				// The target folder must exist before the copy starts; two apps with the same
				// display name write to the same file.
				makedir("/sdcard/appshow/app");
				File sourceFile=new File(ayfil);
				String xjFile=new StringBuffer().append("/sdcard/appshow/app/"+name).append(".apk").toString();
				File targetFile=new File(xjFile);
				ItemApkExportThread thread=new ItemApkExportThread(sourceFile, targetFile);
				thread.start();
			}
			private final AlertDialog alert;
			private final int position;
			private final String name;
			ItemApkExportClickListener(AlertDialog alert,int position,String name){
				this.alert=alert;this.position=position;this.name=name;
			}

		}
		/**
		 * Saves the icon as /sdcard/appshow/icon/<package>.png and reports success or failure.
		 */
		class ItemSaveIconClickListener implements View.OnClickListener{

			@Override
			public void onClick(View p1) {
				try{
					String name="/sdcard/appshow/icon/"+bname;
					String xjFile=new StringBuffer().append(name).append(".png").toString();
					// Any exception from saving, including a missing icon folder, ends in the
					// failure toast.
					BitMapClass.saveBitmap(drawable,xjFile);
					Toast.makeText(MainActivity.this,"提取图标成功！",Toast.LENGTH_SHORT).show();
				}catch(Exception e){
					Toast.makeText(MainActivity.this,"提取图标失败！",Toast.LENGTH_SHORT).show();
				}
			}

			private final Drawable drawable;
			private final String bname;
			ItemSaveIconClickListener(Drawable drawable,String bname){
				this.drawable=drawable;this.bname=bname;
			}
		}
		/**
		 * Launches the app at position in ada2.
		 */
		class ItemLaunchAppClickListener implements View.OnClickListener{

			@Override
			public void onClick(View p1) {
				// getLaunchIntentForPackage returns null for packages without a launcher activity;
				// startActivity then throws and the catch shows the failure toast.
				Intent intent=getPackageManager().getLaunchIntentForPackage(ada2.list.get(position).baonName);
				try{
					startActivity(intent);
					alert.dismiss();
				}catch(Exception e){
					alert.dismiss();
					Toast.makeText(MainActivity.this,"启动失败",Toast.LENGTH_SHORT).show();
				}
			}

			private final int position; private final AlertDialog alert;
			ItemLaunchAppClickListener(int position, AlertDialog alert){
				this.position=position;this.alert=alert;
			}
		}
		/**
		 * Copies only the package name to the clipboard.
		 */
		class ItemCopyPackageClickListener implements View.OnClickListener{
			@Override
			public void onClick(View p1) {
				String inStr= ada2.list.get(position).baonName;
				ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				// 将文本内容放到系统剪贴板里。
				cm.setPrimaryClip(ClipData.newPlainText(null, inStr));
				if (cm.hasPrimaryClip()) {
					// The read-back result is discarded and has no effect on what gets copied.
					cm.getPrimaryClip().getItemAt(0).getText();
				}
				Toast.makeText(MainActivity.this,"已复制包名到剪切板",Toast.LENGTH_SHORT).show();
			}

			private final int position;
			ItemCopyPackageClickListener(int position){
				this.position=position;
			}
		}

	}

	/**
	 * Long press enters selection mode and marks the pressed row in adapter.
	 */
	class AdapterLongClickListener implements AdapterView.OnItemLongClickListener{
		@Override
		public boolean onItemLongClick(AdapterView<?> a, View v, int position, long id) {
			check=true;
			check_Rela.setVisibility(View.VISIBLE);
			adapter.changeBg(position);
			return true;
		}

	}
	/**
	 * Same as AdapterLongClickListener, but marks the row in adapter2.
	 */
	class Adapter2LongClickListener implements AdapterView.OnItemLongClickListener {
		//长按进入选择模式，并切换该项背景色

		@Override
		public boolean onItemLongClick(AdapterView<?> p1, View p2, int p3, long p4) {
			check=true;
			check_Rela.setVisibility(View.VISIBLE);
			adapter2.changeBg(p3);

			return true;
		}

	}

	/**
	 * Its listeners below mirror those in AppItemClickListener7 but also rely on ada2, which only
	 * AppItemClickListener7 sets.
	 */
	class PrimaryAdapterLongClickListener implements AdapterView.OnItemLongClickListener{

		@Override
		public boolean onItemLongClick(AdapterView<?> p1, View p2, int p3, long p4) {
			check=true;
			check_Rela.setVisibility(View.VISIBLE);
			adapter.changeBg(p3);
			return true;
		}

		class OpenDetailsClickListener implements View.OnClickListener{

			@Override
			public void onClick(View p1) {
				Intent intent=new Intent();
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri=Uri.fromParts("package", packageName, null);
				intent.setData(uri);
				startActivity(intent);
			}

			OpenDetailsClickListener(String packageName){
				this.packageName=packageName;
			}
			private final String packageName;
		}
		/**
		 * Recomputes the MD5 on click and copies it via ShowMessage.
		 */
		class CopyMd5ClickListener implements View.OnClickListener{

			@Override
			public void onClick(View p1) {
				ShowMessage(getMd5(MainActivity.this,bname),"MD5已复制到剪切板");
			}
			CopyMd5ClickListener(String bname){
				this.bname=bname;
			}
			private final String bname;
		}
		class CopyNameClickListener implements View.OnClickListener{

			@Override
			public void onClick(View p1) {
				ShowMessage(adString,"已复制到剪切板");
			}
			CopyNameClickListener(String adString){
				this.adString=adString;
			}
			private final String adString;
		}
		/**
		 * Same export as ItemApkExportClickListener: a worker thread copies the file and reports
		 * through handler with arg2 1000.
		 */
		class ApkExportClickListener implements View.OnClickListener{
			class ApkExportThread extends Thread{
				@Override
				public void run(){
					boolean flay=copyFile(MainActivity.this, sourceFile, targetFile);
					Message message=handler.obtainMessage();
					message.arg2=1000;
					message.obj=new Boolean(flay);
					handler.sendMessage(message);
				}
				ApkExportThread(File sourceFile,File targetFile){this.sourceFile=sourceFile;this.targetFile=targetFile;}
				private final File sourceFile;
				private final File targetFile;
			}

			@Override
			public void onClick(View p1) {
				alert.dismiss();
				String ayfil=ada2.list.get(position).path;
				makedir("/sdcard/appshow/app");
				File sourceFile=new File(ayfil);
				String xjFile=new StringBuffer().append("/sdcard/appshow/app/"+name).append(".apk").toString();
				File targetFile=new File(xjFile);
				ApkExportThread thread=new ApkExportThread(sourceFile, targetFile);
				thread.start();
			}
			private final AlertDialog alert;
			private final int position;
			private final String name;
			ApkExportClickListener(AlertDialog alert,int position,String name){
				this.alert=alert;this.position=position;this.name=name;
			}

		}
		class SaveIconClickListener implements View.OnClickListener {

			@Override
			public void onClick(View p1) {
				try {
					String name = "/sdcard/appshow/icon/" + bname;
					String xjFile = new StringBuffer().append(name).append(".png").toString();
					// Exceptions are swallowed here, so the success toast is always shown even
					// when saving fails.
					BitMapClass.saveBitmap(drawable, xjFile);

				} catch (Exception e) {
				}
				Toast.makeText(MainActivity.this,"提取图标成功！",Toast.LENGTH_SHORT).show();
			}

			private final Drawable drawable;
			private final String bname;
			SaveIconClickListener(Drawable drawable,String bname){
				this.drawable=drawable;this.bname=bname;
			}
		}
		class LaunchAppClickListener implements View.OnClickListener{

			@Override
			public void onClick(View p1) {
				// A null intent for a non-launchable package makes startActivity throw, which ends
				// in the failure toast.
				Intent intent=MainActivity.this.getPackageManager().getLaunchIntentForPackage(ada2.list.get(position).baonName);
				try{
					startActivity(intent);
					alert.dismiss();
				}catch(Exception e){
					alert.dismiss();
					Toast.makeText(MainActivity.this,"启动失败",Toast.LENGTH_SHORT).show();
				}
			}

			private final int position; private final AlertDialog alert;
			LaunchAppClickListener(int position, AlertDialog alert){
				this.position=position;this.alert=alert;
			}
		}
		/**
		 * Copies the package name followed by a newline, prefixed with "<name>:\t" when checkName
		 * is ticked, for example "Clock:\tcom.example.clock\n".
		 */
		class CopyPackageInfoClickListener implements View.OnClickListener{
			@Override
			public void onClick(View p1) {
				String flayName="";
				if(checkName.isChecked())flayName=new StringBuffer().append(ada2.list.get(position).name+":\t").toString();
				String inStr= ada2.list.get(position).baonName;
				inStr=new StringBuffer().append(flayName+inStr).append("\n").toString();
				ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				// 将文本内容放到系统剪贴板里。
				cm.setPrimaryClip(ClipData.newPlainText(null, inStr));
				if (cm.hasPrimaryClip()) {
					cm.getPrimaryClip().getItemAt(0).getText();
				}
				Toast.makeText(MainActivity.this,"已复制包名到剪切板",Toast.LENGTH_SHORT).show();
			}

			CopyPackageInfoClickListener(CheckBox checkName,int position){this.checkName=checkName;this.position=position;}
			private final CheckBox checkName;
			private final int position;
		}
	}

	/**
	 * Same selection behaviour as Adapter2LongClickListener, kept as a separate class.
	 */
	class Adapter2LongClickListener2 implements AdapterView.OnItemLongClickListener{
		//长按进入选择模式，并切换该项背景色
		@Override
		public boolean onItemLongClick(AdapterView<?> p1, View p2, int p3, long p4) {
			check=true;
			check_Rela.setVisibility(View.VISIBLE);
			adapter2.changeBg(p3);
			return true;
		}

	}



}
