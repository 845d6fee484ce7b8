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
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {
	ImageView img_cursor;
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private int one, two;
	EditText ed;
	boolean check=false;
	View view1,view2;
    MyAdapter adapter,adapter2,adapter2_sou;
	MyAdapter ada2;
    ListView left,right;
	Handler handler;

	//长按进入选择模式并选中该项
	class CheckModeLongClickListener implements AdapterView.OnItemLongClickListener
	{
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// Returning true consumes the long press, so the item click does not also fire; the
			// flag switches every later tap into selection mode.
			check=true;
			// The selection bar stays visible for as long as check is true.
			check_Rela.setVisibility(View.VISIBLE);
			adapter2.changeBg(position);
			return true;
		}
	}

	class LeftLongClickListener implements AdapterView.OnItemLongClickListener
	{
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// Same as the right-hand list but marks the item in adapter, the left page's adapter.
			check=true;
			check_Rela.setVisibility(View.VISIBLE);
			adapter.changeBg(position);
			return true;
		}
	}

	class RightLongClickListener implements AdapterView.OnItemLongClickListener
	{
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			check=true;
			check_Rela.setVisibility(View.VISIBLE);
			adapter2.changeBg(position);
			return true;
		}
	}

	class ListItemClickListener implements AdapterView.OnItemClickListener
	{


		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			// Outside selection mode a tap opens the detail dialog; inside it the tap toggles the
			// item's mark instead.
			if (!check){
				// An empty search box means the right list shows adapter2; any text means it shows
				// the filtered adapter2_sou, so position must be read from that list.
				if (ed.getText().toString().equals("")){

					ada2=adapter2;

				}else {
					ada2=adapter2_sou;
				}

				// Values are copied out now so the dialog's listeners hold this app's data even if
				// the lists change later.
				final Drawable drawable=ada2.list.get(position).drawable;//得到图标
				final String name=ada2.list.get(position).name;//得到app名称
				final String baonName=ada2.list.get(position).baonName;//得到包名
				final Long firstTime=ada2.list.get(position).firstTime;//第一次安装时间
				final Long lastTime=ada2.list.get(position).lastTime;
				Context mContext=MainActivity.this;

				AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(mContext);
				LayoutInflater inflater = MainActivity.this.getLayoutInflater();
				View dialogLayout = inflater.inflate(R.layout.dialog, null, false);
				alertdialogbuilder.setView(dialogLayout);
				alertdialogbuilder.setCancelable(true);
				final AlertDialog alertDialog = alertdialogbuilder.create();
				alertDialog.show();
				Button activitys=(Button)dialogLayout.findViewById(R.id.activitys);
				Button del=(Button)dialogLayout.findViewById(R.id.del);
				Button dj=(Button)dialogLayout.findViewById(R.id.dj);
				Button jd=(Button)dialogLayout.findViewById(R.id.jd);
				Button appxx=(Button)dialogLayout.findViewById(R.id.appxx);
				Button getApk=(Button)dialogLayout.findViewById(R.id.getApk);
				Button getIcon=(Button)dialogLayout.findViewById(R.id.getIcon);
				Button start=(Button)dialogLayout.findViewById(R.id.start);
				TextView activity=(TextView)dialogLayout.findViewById(R.id.activity);
				Button allbaoName=(Button)dialogLayout.findViewById(R.id.allbaoName);
				TextView Md5=(TextView)dialogLayout.findViewById(R.id.Md5);
				TextView dialogTextView1=(TextView)dialogLayout.findViewById(R.id.dialogTextView1);
				TextView sha1=(TextView)dialogLayout.findViewById(R.id.sha1);
				TextView lasttTime=(TextView)dialogLayout.findViewById(R.id.lastTime);
				TextView firstTime1=(TextView)dialogLayout.findViewById(R.id.firstTime);
				activity.setAllCaps(false);
				// The dialog is shown before its fields are filled; every value below is set on
				// the already visible layout.
				String result = getTopActivityName(MainActivity.this, mContext,baonName);
				activity.setText(result);
				Md5.setAllCaps(false);
				Md5.setText(getMd5(MainActivity.this, baonName));
				// Stays empty when the package context cannot be created, so the SHA1 field shows
				// nothing rather than failing.
				String sAHA1 = "";
				try {
					sAHA1 = sHA1(createPackageContext(baonName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY));
				} catch (PackageManager.NameNotFoundException e) {
				}
				sha1.setText(sAHA1);
				dialogTextView1.setText(name);
				firstTime1.setText(longToDate(firstTime));
				lasttTime.setText(longToDate(lastTime));
				//显示包活动的点击监听
				activitys.setOnClickListener(new ActivitysClickListener(baonName));

				//应用信息点击配置
				appxx.setOnClickListener(new AppInfoClickListener(baonName));

				//MD5复制点击监听
				Md5.setOnClickListener(new Md5ClickListener(baonName));

				//sha1复制点击监听
				sha1.setOnClickListener(new Sha1ClickListener(baonName));

				//当前活动的点击监听
				activity.setOnClickListener(new ActivityNameClickListener(result));

				//卸载点击监听
				del.setOnClickListener(new UninstallClickListener(baonName));

				//停用点击监听
				dj.setOnClickListener(new DisableClickListener(baonName, mContext, alertDialog));

				//启用点击监听
				jd.setOnClickListener(new EnableClickListener(baonName, mContext, alertDialog));

				//获取app安装包点击监听
				getApk.setOnClickListener(new GetApkClickListener(alertDialog, position, name));

				//获取app图标点击监听
				getIcon.setOnClickListener(new GetIconClickListener(drawable, baonName));

				//启动点击监听
				start.setOnClickListener(new StartClickListener(position, alertDialog));

				//复制包名点击监听
				allbaoName.setOnClickListener(new CopyPackageNameClickListener(position));


			}else {
				// flay marks a selected item; a tap on an unmarked item marks it, and a tap on a
				// marked one calls changBg2.
				if (!adapter2.list.get(position).flay){
					adapter2.changeBg(position);
				}else {
					adapter2.changBg2(position);
				}

			}



		}

		/**
		 * Opens a second dialog listing the activities of baonName; if the package context cannot
		 * be created the list is left without an adapter.
		 */
		class ActivitysClickListener implements View.OnClickListener {

			private final String baonName;

			ActivitysClickListener(String baonName) {
				this.baonName = baonName;
			}

			@Override
			public void onClick(View v) {

				AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(MainActivity.this);
				LayoutInflater inflater = MainActivity.this.getLayoutInflater();
				View dialogLayout = inflater.inflate(R.layout.activitys, null, false);
				alertdialogbuilder.setView(dialogLayout);
				alertdialogbuilder.setCancelable(true);
				final AlertDialog alertDialog = alertdialogbuilder.create();
				alertDialog.show();
				final ListView mof = (ListView) dialogLayout.findViewById(R.id.activitysListView1);
				try {
					ArrayList<String> act_list = getActivityNames(createPackageContext(baonName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY), baonName);
					mof.setAdapter(new ActivityAdapter(MainActivity.this, act_list));
				} catch (PackageManager.NameNotFoundException e) {
				}

			}
		}

		class AppInfoClickListener implements View.OnClickListener {

			private final String baonName;

			AppInfoClickListener(String baonName) {
				this.baonName = baonName;
			}

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// The data URI takes the form "package:<baonName>", which the settings screen uses
				// to pick the app.
				intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				Uri uri = Uri.fromParts("package", baonName, null);
				intent.setData(uri);
				startActivity(intent);

			}
		}

		/**
		 * Computes the MD5 again at click time rather than reusing the text shown in the dialog.
		 */
		class Md5ClickListener implements View.OnClickListener {

			private final String baonName;

			Md5ClickListener(String baonName) {
				this.baonName = baonName;
			}

			@Override
			public void onClick(View v) {
				String ad=getMd5(MainActivity.this, baonName);
				ShowMessage(ad, "MD5已复制到剪切板");
			}
		}

		class Sha1ClickListener implements View.OnClickListener {

			private final String baonName;

			Sha1ClickListener(String baonName) {
				this.baonName = baonName;
			}

			@Override
			public void onClick(View v) {
				// Empty when the package cannot be found, so an empty string is what gets passed
				// on.
				String as = "";
				try {
					as = sHA1(createPackageContext(baonName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY));
				} catch (PackageManager.NameNotFoundException e) {
				}
				ShowMessage(as, "SHA1已复制到剪切板");
			}
		}

		class ActivityNameClickListener implements View.OnClickListener {

			private final String result;

			ActivityNameClickListener(String result) {
				this.result = result;
			}

			@Override
			public void onClick(View v) {
				ShowMessage(result, "已复制到剪切板");
			}
		}

		/**
		 * Uninstalling asks for confirmation in its own dialog first; disabling and enabling act
		 * at once.
		 */
		class UninstallClickListener implements View.OnClickListener {

			private final String baonName;

			UninstallClickListener(String baonName) {
				this.baonName = baonName;
			}

			@Override
			public void onClick(View arg0) {
				final Context cmContext=MainActivity.this;

				AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(cmContext);
				LayoutInflater inflater = MainActivity.this.getLayoutInflater();
				View dialogLayout = inflater.inflate(R.layout.dialog_queren, null, false);
				alertdialogbuilder.setView(dialogLayout);
				alertdialogbuilder.setCancelable(true);
				final AlertDialog alertDialog = alertdialogbuilder.create();
				alertDialog.show();
				Button ok=(Button)dialogLayout.findViewById(R.id.ok);
				Button cancel=(Button)dialogLayout.findViewById(R.id.cancel);
				ok.setOnClickListener(new UninstallConfirmListener(baonName, cmContext, alertDialog));

				cancel.setOnClickListener(new CancelClickListener(alertDialog));

			}

			class UninstallConfirmListener implements View.OnClickListener {

				private final String baonName;
				private final Context cmContext;
				private final AlertDialog alertDialog;

				UninstallConfirmListener(String baonName, Context cmContext, AlertDialog alertDialog) {
					this.baonName = baonName;
					this.cmContext = cmContext;
					this.alertDialog = alertDialog;
				}

				@Override
				public void onClick(View v) {
					// The command is the prefix followed by the package name, for example "pm
					// uninstall --user 0 com.example", which removes the app for user 0 only.
					adb("pm uninstall --user 0 ", baonName, cmContext);
					alertDialog.dismiss();
					// Refreshes the list view from its current data; the list contents themselves
					// are not changed here.
					adapter2.notifyDataSetChanged();

				}
			}

			class CancelClickListener implements View.OnClickListener {

				private final AlertDialog alertDialog;

				CancelClickListener(AlertDialog alertDialog) {
					this.alertDialog = alertDialog;
				}

				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			}
		}

		class DisableClickListener implements View.OnClickListener {

			private final String baonName;
			private final Context mContext;
			private final AlertDialog alertDialog;

			DisableClickListener(String baonName, Context mContext, AlertDialog alertDialog) {
				this.baonName = baonName;
				this.mContext = mContext;
				this.alertDialog = alertDialog;
			}

			@Override
			public void onClick(View v) {
				// The prefix ends in a space so that appending the package name yields one command
				// line.
				adb("pm disable-user ", baonName, mContext);
				alertDialog.dismiss();
				adapter2.notifyDataSetChanged();
			}
		}

		class EnableClickListener implements View.OnClickListener {

			private final String baonName;
			private final Context mContext;
			private final AlertDialog alertDialog;

			EnableClickListener(String baonName, Context mContext, AlertDialog alertDialog) {
				this.baonName = baonName;
				this.mContext = mContext;
				this.alertDialog = alertDialog;
			}

			@Override
			public void onClick(View v) {
				adb("pm enable ", baonName, mContext);
				alertDialog.dismiss();
				adapter2.notifyDataSetChanged();

			}
		}

		/**
		 * Unlike the listeners above, this reads the entry from ada2 when clicked, using the
		 * position captured when the dialog opened.
		 */
		class GetApkClickListener implements View.OnClickListener {

			private final AlertDialog alertDialog;
			private final int position;
			private final String name;

			GetApkClickListener(AlertDialog alertDialog, int position, String name) {
				this.alertDialog = alertDialog;
				this.position = position;
				this.name = name;
			}

			@Override
			public void onClick(View v) {

				// The dialog closes before the copy starts, because the copy runs on a background
				// thread and reports back through handler.
				alertDialog.dismiss();
				String path=ada2.list.get(position).path;//获得app的安装包路径
				// The target folder is created first so the copy has a directory to write into.
				makedir("/sdcard/appshow/app");
				File fromFile=new File(path);
				// Builds /sdcard/appshow/app/<app name>.apk, so an app named Notes is saved as
				// /sdcard/appshow/app/Notes.apk; apps with the same label overwrite each other's
				// copy.
				String topath =new StringBuffer().append(new StringBuffer().append("/sdcard/appshow/app/").append(name).toString()).append(".apk").toString();
				File toFile=new File(topath);
				new CopyApkThread(fromFile,toFile).start();


			}

			//在后台复制安装包，完成后通知handler
			class CopyApkThread extends Thread {

				private final File source;
				private final File target;
				CopyApkThread(File file,File file1){
					source=file;
					target=file1;

				}

				@Override
				public void run() {

					// Runs off the UI thread, so it must not touch views; only the message below
					// reaches the UI.
					boolean status=copyFile(MainActivity.this,source,target);
					Message msg=handler.obtainMessage();
					// arg2 of 1000 tags this message as the APK copy result for handler, and obj
					// carries whether the copy succeeded.
					msg.arg2=1000;
					msg.obj=new Boolean(status);
					handler.sendMessage(msg);

				}
			}
		}

		class GetIconClickListener implements View.OnClickListener {

			private final Drawable drawable;
			private final String baonName;

			GetIconClickListener(Drawable drawable, String baonName) {
				this.drawable = drawable;
				this.baonName = baonName;
			}

			@Override
			public void onClick(View v) {
				try{
					// Saved as /sdcard/appshow/icon/<package name>.png, so the file name is unique
					// per package, unlike the APK copy.
					BitMapClass.saveBitmap(drawable,new StringBuffer().append(new StringBuffer().append("/sdcard/appshow/icon/").append(baonName).toString()).append(".png").toString());
					Toast.makeText(MainActivity.this ,"提取图标成功！", Toast.LENGTH_SHORT).show();

				}catch(Exception e){
					Toast.makeText(MainActivity.this ,"提取图标失败！", Toast.LENGTH_SHORT).show();

				}

			}
		}

		class StartClickListener implements View.OnClickListener {

			private final int position;
			private final AlertDialog alertDialog;

			StartClickListener(int position, AlertDialog alertDialog) {
				this.position = position;
				this.alertDialog = alertDialog;
			}

			@Override
			public void onClick(View v) {
				PackageManager manager = MainActivity.this.getPackageManager();
				// Packages with no launcher entry may give no launch intent; any exception from
				// starting is turned into the failure toast.
				Intent ii = manager.getLaunchIntentForPackage(ada2.list.get(position).baonName);
				try {
					startActivity(ii);
					// The dialog is dismissed on both the success path and the failure path.
					alertDialog.dismiss();
				}catch (Exception e){
					alertDialog.dismiss();
					Toast.makeText(MainActivity.this,"启动失败",Toast.LENGTH_SHORT).show();
				}
			}
		}

		class CopyPackageNameClickListener implements View.OnClickListener {

			private final int position;

			CopyPackageNameClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				String pac=ada2.list.get(position).baonName;
				ClipboardManager myClipboard;
				myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
				ClipData myClip;

				String text = pac;
				myClip = ClipData.newPlainText(null, text);
				myClipboard.setPrimaryClip(myClip);

				// Reads the clip back after setting it; the text read is not used.
				if (myClipboard.hasPrimaryClip()) {
					ClipData.Item item = myClipboard.getPrimaryClip().getItemAt(0);
					item.getText();
				}

				Toast.makeText(MainActivity.this,"已复制包名到剪切板",Toast.LENGTH_SHORT).show();

			}
		}
	}

	class PageChangeListener2 implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageSelected(int position) {
			// Moves the tab cursor from the previous page's offset (offset, one or two) to the new
			// one, so currIndex must still hold the old page here.
			Animation animation = null;
			switch (position) {
				case 0:
					if(currIndex == 1){
						animation = new TranslateAnimation(one, 0, 0, 0);
					}else if(currIndex == 2){
						animation = new TranslateAnimation(two, 0, 0, 0);
					}
					break;
				case 1:
					if(currIndex == 0){
						animation = new TranslateAnimation(offset, one, 0, 0);
					}else if(currIndex == 2){
						animation = new TranslateAnimation(two, one, 0, 0);
					}
					break;
				case 2:
					if(currIndex == 0){
						animation = new TranslateAnimation(offset, two, 0, 0);
					}else if(currIndex == 1){
						animation = new TranslateAnimation(one, two, 0, 0);
					}
					break;
			}
			// Updated only after the animation has been chosen, because the branches above depend
			// on the old value.
			currIndex = position;
			// Without fill-after the cursor would jump back to its start once the 100 ms animation
			// ends.
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(100);
			img_cursor.startAnimation(animation);
			// Text made only of spaces counts as an empty search here, so the full list is
			// restored.
			if (!ed.getText().toString().trim().equals("")){
				if (currIndex==0){
					// A new filtered adapter is built on every page switch, so the filter always
					// matches the current search text.
					MyAdapter adp = new MyAdapter(MainActivity.this,SouSuo(adapter,ed.getText().toString()));
					left.setAdapter(adp);

				}else {
					MyAdapter adp = new MyAdapter(MainActivity.this,SouSuo(adapter2,ed.getText().toString()));
					right.setAdapter(adp);
				}
			}else {
				if (currIndex==0){
					left.setAdapter(adapter);
				}else {
					right.setAdapter(adapter2);
				}

			}



		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		//按应用名称的中文排序比较
		class AppLabelComparator implements Comparator<PackageInfo>
		{
			@Override
			public int compare(PackageInfo p1, PackageInfo p2)
			{
				// Compares labels in Chinese order; both labels are loaded from the PackageManager
				// again on every comparison.
				Collator collator = Collator.getInstance(Locale.CHINA);
				return collator.compare(p1.applicationInfo.loadLabel(getPackageManager()).toString(),p2.applicationInfo.loadLabel(getPackageManager()).toString());
			}
		}
	}

}
