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
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.util.ArrayList;

/**
 * Main screen that lists apps. Clicking an item either opens an action dialog for that app or, in
 * check mode, toggles the item's selection.
 */
public class MainActivity extends AppCompatActivity {
	EditText ed;
	View view1;
	View view2;
	MyAdapter adapter;
	MyAdapter adapter_sou;
	MyAdapter ada;
	boolean check;
	Handler handler;



	/**
	 * 单个项目被单击事件
	 */
	class AppItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// When check is false, a click opens the action dialog. When it is true, the click
			// only toggles the item's background.
			if(!check){
				// Non-empty search text means the list on screen is adapter_sou, so position must
				// index into that list and not the full one.
				if(!ed.getText().toString().equals("")){
					// ada is a field, so the handlers below read whichever adapter was chosen by
					// the latest click, using this click's position.
					ada=adapter_sou;
				}else{
					ada=adapter;
				}
				//对象，存储应用信息
				final Drawable drawable=ada.list.get(position).drawable;
				final String name=ada.list.get(position).name;
				final String baonName=ada.list.get(position).baonName;
				final Long firstTime=ada.list.get(position).firstTime;
				final Long lastTime=ada.list.get(position).lastTime;
				final Context context=MainActivity.this;
				AlertDialog.Builder aa=new AlertDialog.Builder(context);//创建弹出对话框从属于执行程序
				View inflate=getLayoutInflater().inflate(R.layout.dialog,null,false);//解释弹出框布局
				aa.setView(inflate);
				aa.setCancelable(true);
				final AlertDialog alert=aa.create();//实例化弹出框
				alert.show();
				//查找控件ID
				
				Button del=(Button) inflate.findViewById(R.id.del);
				Button jd=(Button) inflate.findViewById(R.id.dj);
				Button ok=(Button) inflate.findViewById(R.id.jd);
				Button ap=(Button) inflate.findViewById(R.id.appxx);
				Button getApk=(Button) inflate.findViewById(R.id.getApk);
				Button getIcon=(Button) inflate.findViewById(R.id.getIcon);
				Button start=(Button) inflate.findViewById(R.id.start);
				Button activitys=(Button) inflate.findViewById(R.id.activitys);
				final TextView dialogActivity=(TextView) inflate.findViewById(R.id.activity);
				Button allbaoName=(Button) inflate.findViewById(R.id.allbaoName);
				TextView Md5=(TextView) inflate.findViewById(R.id.Md5);
				TextView dialogTextView1=(TextView) inflate.findViewById(R.id.dialogTextView1);
				TextView sha1=(TextView) inflate.findViewById(R.id.sha1);
				TextView lastTime1=(TextView) inflate.findViewById(R.id.lastTime);
				TextView firstTime1=(TextView) inflate.findViewById(R.id.firstTime);
				//绑定事件和写入信息
				
				dialogActivity.setAllCaps(false);
				
				//获取默认Activity
				final String markAc=getMark(MainActivity.this,baonName);
				//设置sha
				String sha1_s="";
				try {
					// A context for the target package is needed to read its signature. These
					// flags allow creating it for another app.
					Context settingsContext = createPackageContext(baonName,CONTEXT_INCLUDE_CODE|CONTEXT_IGNORE_SECURITY);
					sha1_s=sHA1( settingsContext);
				} catch (PackageManager.NameNotFoundException e) { }
				sha1.setText(sha1_s);
				dialogActivity.setText(markAc);
				
				Md5.setAllCaps(false);
				
				Md5.setText(getMD5(baonName));
				dialogTextView1.setText(name);
				firstTime1.setText(longToDate(firstTime));
				lastTime1.setText(longToDate(lastTime));
				
				//获取Activity
				activitys.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View p1){
						AlertDialog.Builder aa=new AlertDialog.Builder(context);//创建弹出对话框从属于执行程序
						View inflate=getLayoutInflater().inflate(R.layout.activitys,null,false);//解释弹出框布局
						aa.setView(inflate);
						aa.setCancelable(true);
						final AlertDialog alert1=aa.create();//实例化弹出框
						alert1.show();
						ListView mp=(ListView)inflate.findViewById(R.id.activitysListView1);
						
						// Stays null if the package is not found and is passed on as null in that
						// case.
						Context settingsContext = null;
						try {
							settingsContext = createPackageContext(baonName,CONTEXT_INCLUDE_CODE|CONTEXT_IGNORE_SECURITY);
						} catch (PackageManager.NameNotFoundException e) { }
						ArrayList<String> arrayList=new ArrayList<String>();
						// Replaces the empty list built above with the target package's activity
						// names.
						arrayList=getActivityNames(settingsContext, baonName);
						mp.setAdapter(new ActivityAdapter(MainActivity.this,arrayList));
					}
				});
				
				
				//打开应用设置
				ap.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View p1){
						Intent intent = new Intent(); 
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						Uri uri = Uri.fromParts("package",baonName, null); 
						intent.setData(uri);
						startActivity(intent); 
					}
				});
				
				//复制MD5
				Md5.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View p1){
						ShowMessage(getMD5(baonName),"MD5已复制到剪切板");
					}
				});

				sha1.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View p1){
						String sha1_s="";
						try {
							Context settingsContext = createPackageContext(baonName,CONTEXT_INCLUDE_CODE|CONTEXT_IGNORE_SECURITY);
							sha1_s=sHA1( settingsContext);
						} catch (PackageManager.NameNotFoundException e) { }
						ShowMessage(sha1_s,"SHA1已复制到剪切板");
					}
				});
				//点击复制
				dialogActivity.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						ShowMessage(markAc,"已复制到剪切板");

					}
				});
				//卸载应用
				del.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final Context context=MainActivity.this;
						AlertDialog.Builder aa=new AlertDialog.Builder(context);//创建弹出对话框从属于执行程序
						View inflate=getLayoutInflater().inflate(R.layout.dialog_queren,null,false);//解释弹出框布局
						aa.setView(inflate);
						aa.setCancelable(true);
						final AlertDialog alert=aa.create();//实例化弹出框
						alert.show();
						Button ok=(Button) inflate.findViewById(R.id.ok);
						Button cancel=(Button) inflate.findViewById(R.id.cancel);
						ok.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Each command prefix ends with a space because the package name
								// is appended directly. "--user 0" acts only for user 0.
								adb("pm uninstall --user 0 ",baonName,context);
								alert.dismiss();
								// Only the full list adapter is refreshed, even when the search
								// list is showing.
								adapter.notifyDataSetChanged();
							}
						});
						cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								alert.dismiss();
							}
						});

					}
				});
				//禁用
				jd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View p1){
						adb("pm disable-user ",baonName,context);
						alert.dismiss();
						adapter.notifyDataSetChanged();
					}
				});
				//解禁
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						adb("pm enable ",baonName,context);
						alert.dismiss();
						adapter.notifyDataSetChanged();
					}

				});


				//开始提取apk
				getApk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alert.dismiss();

						// The source path is read when the button is clicked, from the adapter ada
						// points to at that moment.
						String sourceFile=ada.list.get(position).path;
						makedir("/sdcard/appshow/app");
						File sfile=new File(sourceFile);
						// The app's display name becomes the file name, so two apps with the same
						// name map to the same path.
						String desFilePath="/sdcard/appshow/app/"+name+".apk";
						File dfiley=new File(desFilePath);
						
						// The copy runs off the UI thread. Its result comes back through handler
						// so the UI can be updated on the main thread.
						new CopyApkThread(sfile,dfiley).start();

					}
					
					class CopyApkThread extends Thread{
						File sfile;
						File dfiley;
						public CopyApkThread(File sfile,File dfiley){
							this.sfile=sfile;
							this.dfiley=dfiley;
						}
						@Override
						public void run() {
							boolean result=copyFileUsingFileStreams(sfile,dfiley);
							Message msg=handler.obtainMessage();
							// arg2 = 1000 tags the message as an APK copy result. obj carries true
							// or false for success.
							msg.arg2=1000;
							msg.obj=new Boolean(result);
							handler.sendMessage(msg);
						}
					}
				});
				
				//取图标
				getIcon.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View p1){
						//提取图标
						try{
							// The icon is saved under the package name, so repeated extraction
							// writes to the same file.
							BitMapClass.saveBitmap(drawable,"/sdcard/appshow/icon/"+baonName+".png");
							Toast.makeText(context,"提取图标成功！",Toast.LENGTH_SHORT).show();}catch(Exception e){Toast.makeText(context,"提取图标失败！",Toast.LENGTH_SHORT).show();}
					}
				});
				//打开应用
				start.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View p1){
						//启动应用
						PackageManager packageManager = getPackageManager();
						// getLaunchIntentForPackage returns null for a package with no launcher
						// activity. startActivity then throws, and the catch below shows "启动失败".
						Intent i = packageManager.getLaunchIntentForPackage(ada.list.get(position).baonName);
						try{
							startActivity(i);
							alert.dismiss();
						}catch(Exception e){
							alert.dismiss();
							Toast.makeText(MainActivity.this,"启动失败",Toast.LENGTH_SHORT).show();}
					}
				});
				//复制包名
				allbaoName.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View p1){
						//提取包名
						String packageName=ada.list.get(position).baonName;
						ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
						// 将文本内容放到系统剪贴板里。
						cm.setPrimaryClip(ClipData.newPlainText(null,packageName));
						// The clip is read back, but the value is not used.
						if (cm.hasPrimaryClip()) {
							ClipData clipData = cm.getPrimaryClip();
							clipData.getItemAt(0).getText();
						}
						Toast.makeText(MainActivity.this,"已复制包名到剪切板",Toast.LENGTH_SHORT).show();
					}
				});
			} else{
				// flay records whether the item is selected. False selects it with changeBg, and
				// true reverts it with changBg2.
				if(adapter.list.get(position).flay==false){
					adapter.changeBg(position);
				}else{
					adapter.changBg2(position);
				}
			}
		}
	}
	
}
