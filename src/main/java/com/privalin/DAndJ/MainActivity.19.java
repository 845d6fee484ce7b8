package com.privalin.DAndJ;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

	//界面控件
	MyAdapter adapter;
	MyAdapter adapter2;
	MyAdapter ada2;
	boolean check = false;
	RelativeLayout check_Rela;
	Handler handler;
	class LeftItemLongClickListener implements ListView.OnItemLongClickListener {
		
		

		//ListView加上长按事件,第一页
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
				long id) {
			// A long press sets check and shows the selection bar, which starts selection mode for
			// the first page. Returning true consumes the press, so no normal item click follows.
			check = true;
			check_Rela.setVisibility(View.VISIBLE);
			adapter.changeBg(position);
			return true;
		}

		class CopyMd5ClickListener implements View.OnClickListener {

			
			
			private final String bname;

			CopyMd5ClickListener(String bname) {
				this.bname = bname;
			}

			@Override
			public void onClick(View v) {
				ShowMessage(getMD5(bname), "MD5已复制到剪切板");
			}
		}

		class CopySha1ClickListener implements View.OnClickListener {

			
			
			private final String bname;

			CopySha1ClickListener(String bname) {
				this.bname = bname;
			}

			@Override
			public void onClick(View v) {
				String sha1 = "";
				try {
					// The two context flags are separate bits, so adding them equals OR-ing them.
					// If the package is gone, the exception is swallowed and sha1 stays "", so an
					// empty string is still copied and the toast still shows.
					sha1 = MainActivity.sHA1(createPackageContext(bname,
							Context.CONTEXT_INCLUDE_CODE + Context.CONTEXT_IGNORE_SECURITY));
				} catch (PackageManager.NameNotFoundException e) {
				}
				ShowMessage(sha1, "SHA1已复制到剪切板");
			}
		}

		class SaveIconClickListener implements View.OnClickListener {

			
			
			private final Drawable drawable;
			private final String bname;

			SaveIconClickListener(Drawable drawable, String bname) {
				this.drawable = drawable;
				this.bname = bname;
			}

			@Override
			public void onClick(View v) {
				try{
					// Any exception from saving, including a missing directory or no storage
					// access, ends in the failure toast instead of propagating.
					BitMapClass.saveBitmap(drawable,
							"/sdcard/appshow/icon/" + bname + ".png");
					Toast.makeText(MainActivity.this, "提取图标成功！", Toast.LENGTH_SHORT)
							.show();
				}catch (Exception e){
					Toast.makeText(MainActivity.this, "提取图标失败！", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}

		class ActivitiesDialogClickListener implements View.OnClickListener {

			
			
			private final String adString;
			private final String bname;

			ActivitiesDialogClickListener(String adString, String bname) {
				this.adString = adString;
				this.bname = bname;
			}

			@Override
			public void onClick(View v) {
				// An empty adString means there are no activity names, so the toast takes the
				// place of the dialog.
				if (!adString.equals("")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							MainActivity.this);
					View layout_alert = getLayoutInflater().inflate(
							R.layout.activitys, null, false);
					builder.setView(layout_alert);
					builder.setCancelable(true);
					final AlertDialog alert = builder.create();
					alert.show();
					ListView activitysListView = (ListView) layout_alert
							.findViewById(R.id.activitysListView1);
					Context context = null;
					try {
						// If the package lookup fails, context stays null and is passed as null to
						// getActivityNames.
						context = createPackageContext(bname,
								Context.CONTEXT_INCLUDE_CODE + Context.CONTEXT_IGNORE_SECURITY);
					} catch (PackageManager.NameNotFoundException e) {
					}
					ArrayList<String> list = new ArrayList<String>();
					list = MainActivity
							.getActivityNames(context, bname);
					activitysListView.setAdapter(new ActivityAdapter(
							MainActivity.this, list));
					activitysListView
							.setOnItemClickListener(new ActivityLaunchItemClickListener(bname,MainActivity.this));
				} else {// 如果当前的应用程序中lists的size为0就弹出一个Toast说没有activity
					Toast.makeText(MainActivity.this,
							"无Activity", Toast.LENGTH_SHORT).show();
				}
			}

			class ActivityLaunchItemClickListener implements AdapterView.OnItemClickListener {

				
				
				private final String bname;
				private final Context context;

				ActivityLaunchItemClickListener(String bname, Context context) {
					this.bname = bname;
					this.context = context;
				}

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try {
						Intent intent = new Intent(Intent.ACTION_MAIN, null);
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						ComponentName cn = new ComponentName(bname,
								ActivityAdapter.list.get(position));
						intent.setComponent(cn);
						// Another package's activity is started from here, so it goes into a new
						// task rather than this app's back stack.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if (cn != null) {
							try {
								startActivity(intent);
							}catch (ActivityNotFoundException e){
								Toast.makeText(context, "Activity Not Found", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(MainActivity.this, "打开失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						return;
					}

				}
			}
		}

		class UninstallDialogClickListener implements View.OnClickListener {

			
			
			private final String bname;

			UninstallDialogClickListener(String bname) {
				this.bname = bname;
			}

			@Override
			public void onClick(View v) {
				final Context context = MainActivity.this;

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				View layout_alert = getLayoutInflater().inflate(
						R.layout.dialog_queren, null, false);
				builder.setView(layout_alert);
				builder.setCancelable(true);
				final AlertDialog alert = builder.create();
				alert.show();
				Button cancel = (Button) layout_alert.findViewById(R.id.cancel);
				Button confirm = (Button) layout_alert.findViewById(R.id.leftListView);
				cancel.setOnClickListener(new ConfirmUninstallClickListener(bname, context, alert));
				confirm.setOnClickListener(new DismissDialogClickListener(alert));
			}

			class ConfirmUninstallClickListener implements View.OnClickListener {

				
				
				private final String bname;
				private final Context context;
				private final AlertDialog alert;

				ConfirmUninstallClickListener(String bname, Context context, AlertDialog alert) {
					this.bname = bname;
					this.context = context;
					this.alert = alert;
				}

				@Override
				public void onClick(View v) {
					// "--user 0" removes the package for user 0 only. The package name is appended
					// after the trailing space of the command prefix.
					adb("pm uninstall --user 0 ", bname, context);
					alert.dismiss();
					// Only the adapter is refreshed here, and its list is not reloaded, so rows
					// show the data they held before the command.
					adapter2.notifyDataSetChanged();
				}
			}

			class DismissDialogClickListener implements View.OnClickListener {

				
				
				private final AlertDialog alert;

				DismissDialogClickListener(AlertDialog alert) {
					this.alert = alert;
				}

				@Override
				public void onClick(View v) {
					alert.dismiss();
				}
			}
		}

		class DisablePackageClickListener implements View.OnClickListener {

			
			
			private final String bname;
			private final Context context;
			private final AlertDialog alert;

			DisablePackageClickListener(String bname, Context context, AlertDialog alert) {
				this.bname = bname;
				this.context = context;
				this.alert = alert;
			}

			@Override
			public void onClick(View v) {
				// The trailing space in the command prefix separates it from the package name, for
				// example "pm disable-user " + "com.a.b".
				adb("pm disable-user ", bname, context);
				alert.dismiss();
				adapter2.notifyDataSetChanged();
			}
		}

		class EnablePackageClickListener implements View.OnClickListener {

			private final String bname;
			private final Context context;
			private final AlertDialog alert;

			EnablePackageClickListener(String bname, Context context, AlertDialog alert) {
				this.bname = bname;
				this.context = context;
				this.alert = alert;
			}

			@Override
			public void onClick(View v) {
				adb("pm enable ", bname, context);
				alert.dismiss();
				adapter2.notifyDataSetChanged();
			}
		}

		class AppDetailsClickListener implements View.OnClickListener {
			
			private final String bname;

			AppDetailsClickListener(String bname) {
				this.bname = bname;
			}

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				// This is the system Settings app-details screen, which the platform resolves by
				// action string.
				i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				// The "package" scheme with the package name as the scheme-specific part selects
				// which app's details are shown.
				i.setData(Uri.fromParts("package", bname, null));
				startActivity(i);
			}
		}

		class ExtractApkDialogClickListener implements View.OnClickListener {
			private final AlertDialog alert;
			private final int position;
			private final String name;

			ExtractApkDialogClickListener(AlertDialog alert, int position, String name) {
				this.alert = alert;
				this.position = position;
				this.name = name;
			}

			@Override
			public void onClick(View v) {
				alert.dismiss();
				String sourceDir = "";
				// The position indexes ada2.list, so it must be the row position in the list that
				// ada2 is showing.
				sourceDir = ada2.list.get(position).path;
				// The target directory is created before the copy thread starts, so fileCopy can
				// open the file.
				makedir("/sdcard/appshow/app");
				File sourceFile = new File(sourceDir);
				// For example, name "Foo" gives "/sdcard/appshow/app/Foo.apk". A second extraction
				// under the same name writes to the same file.
				File targetFile = new File(new StringBuffer().append(new StringBuffer().append("/sdcard/appshow/app/").append(name).toString()).append(".apk").toString());
				// The copy runs off the UI thread. Its result returns only through the handler
				// message.
				new ApkCopyThread(sourceFile, targetFile).start();
			}

			class ApkCopyThread extends Thread {
				private final File source;
				private final File target;

				ApkCopyThread(File sourceFile, File targetFile) {
					this.source = sourceFile;
					this.target = targetFile;
				}

				@Override
				public void run() {
					boolean success = fileCopy(source, target);
					// handler must already be set before any extraction starts, because this runs
					// on the copy thread.
					Message message = handler.obtainMessage();
					// arg2 = 1000 tags this message as an APK-copy result. obj carries the outcome
					// as a boxed Boolean.
					message.arg2 = 1000;
					message.obj = success;
					handler.sendMessage(message);
				}
			}
		}

		class CopyAdStringListener implements View.OnClickListener {
			
			private final String adString;

			CopyAdStringListener(String adString) {
				this.adString = adString;
			}

			@Override
			public void onClick(View v) {
				ShowMessage(adString, "已复制到剪切板");
			}
		}

		class CopyPackageNameClickListener implements View.OnClickListener {

			
			
			private final int position;

			CopyPackageNameClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				String tag = "";
				tag = ada2.list.get(position).baonName;
				ClipboardManager cm;
				cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// The clip label is null, so only the package-name text is stored.
				cm.setPrimaryClip(ClipData.newPlainText(null, tag));
				if (cm.hasPrimaryClip()) {
					ClipData clipData = cm.getPrimaryClip();
					ClipData.Item item = clipData.getItemAt(0);
					CharSequence add = item.getText();
				}
				Toast.makeText(MainActivity.this, "已复制包名到剪切板", Toast.LENGTH_SHORT).show();
			}

		}

		class LaunchAppClickListener implements View.OnClickListener {
			
			private final int position;
			private final AlertDialog alert;

			LaunchAppClickListener(int position, AlertDialog alert) {
				this.position = position;
				this.alert = alert;
			}

			@Override
			public void onClick(View v) {
				// getLaunchIntentForPackage returns null for packages with no launcher entry.
				// startActivity then throws, and the catch below shows the failure toast.
				Intent intent = getPackageManager().getLaunchIntentForPackage(
						ada2.list.get(position).baonName);
				try {
					startActivity(intent);
					// The dialog is dismissed on both paths, so it never stays open after a launch
					// attempt.
					alert.dismiss();
				} catch (Exception e) {
					alert.dismiss();
					Toast.makeText(MainActivity.this,
							"启动失败", Toast.LENGTH_SHORT).show();
				}
			}

		}
	}

	

	//第二页
	class PackageListLongClickListener2 implements ListView.OnItemLongClickListener {

		
		
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Same as the first page, but the selection highlight goes through adapter2.
			check = true;
			check_Rela.setVisibility(View.VISIBLE);
			adapter2.changeBg(position);
			return true;
		}
	}

	//第一页
	class PackageListLongClickListener implements ListView.OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			check = true;
			check_Rela.setVisibility(View.VISIBLE);
			adapter.changeBg(position);
			return true;
		}
	}

	/**设置长按事件**/
	class Adapter2LongClickListener implements ListView.OnItemLongClickListener {
		
		


		@Override
		public boolean onItemLongClick(final AdapterView<?> parent, View view,
				final int position, long id) {
			check = true;
			check_Rela.setVisibility(View.VISIBLE);
			adapter2.changeBg(position);
			return true;
		}

	}

	
			class Adapter2LongClickListener2 implements ListView.OnItemLongClickListener {
				
				
				@Override
				public boolean onItemLongClick(final AdapterView<?> parent, View view,
						final int position, long id) {
					check = true;
					check_Rela.setVisibility(View.VISIBLE);
					adapter2.changeBg(position);
					return true;
				}

				// 按应用名称排序
				class SecondPageLabelComparator implements Comparator<PackageInfo> {
					@Override
					public int compare(PackageInfo o1, PackageInfo o2) {

						// Collator with Locale.CHINA orders Chinese labels by locale rules instead
						// of by raw char values. Labels are loaded again through the
						// PackageManager on every comparison.
						return Collator.getInstance(Locale.CHINA).compare(
								o1.applicationInfo.loadLabel(getPackageManager())
										.toString(),
								o2.applicationInfo.loadLabel(getPackageManager())
										.toString());
					}
				}

			}

	ViewPager viewPager;
	private ArrayList<View> viewList;// 把需要滑动的页卡添加到这个list中
	View view1, view2;

	// 自定义ViewPager适配器
	class ViewListPagerAdapter extends MyPagerAdapter {

		
		
		@Override
		public boolean isViewFromObject(View view, Object object) {

			// Pages are the views themselves, so identity comparison is enough to match a page to
			// its object.
			return view == object;
		}

		@Override
		public int getCount() {

			// The page count follows viewList. Showing a page index beyond its size would fail in
			// get(position).
			return viewList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view from the pager. The view stays in viewList and is added back
			// by instantiateItem.
			container.removeView(viewList.get(position));// 删除页卡
		}

		// 这个方法用来实例化页卡
		@Override
		public Object instantiateItem(ViewGroup container, int position) { // 返回一个对象，这个对象表明了PagerAdapter适配器选择哪个对象放在当前的ViewPager中
			// The same View instance from viewList is reused each time, so it must not still have
			// a parent when added.
			container.addView(viewList.get(position));// 添加页卡

			return viewList.get(position);
		}

		// 根据ListView的适配器重新给它里面的item按名称排序

		class PagerPackageLabelComparator implements Comparator<PackageInfo> {

			
			
			@Override
			public int compare(PackageInfo o1, PackageInfo o2) {

				return Collator.getInstance(Locale.CHINA).compare(
						o1.applicationInfo.loadLabel(getPackageManager())
								.toString(),
						o2.applicationInfo.loadLabel(getPackageManager())
								.toString());
			}
		}
	}

	class ShowFirstPageClickListener implements View.OnClickListener {
		
		
		@Override
		public void onClick(View v) {

			// Index 0 is the first page because it is the first view in viewList.
			viewPager.setCurrentItem(0);
		}

        class AppLabelComparator implements Comparator<PackageInfo> {
			@Override
			public int compare(PackageInfo o1, PackageInfo o2) {

				return Collator.getInstance(Locale.CHINA).compare(
						o1.applicationInfo.loadLabel(getPackageManager())
								.toString(),
						o2.applicationInfo.loadLabel(getPackageManager())
								.toString());
			}
		}

	}

	class ShowSecondPageClickListener implements View.OnClickListener {
		
		
		@Override
		public void onClick(View v) {

			// Index 1 assumes viewList holds at least two pages, in order.
			viewPager.setCurrentItem(1);
		}
	}

}
