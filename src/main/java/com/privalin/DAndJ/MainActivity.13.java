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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.util.Comparator;

public class MainActivity extends AppCompatActivity {

	/*控件*/
	RelativeLayout check_Rela;
	/*输入框*/EditText ed;
	/**
	 * ada2 holds whichever adapter the last single tap used, either adapter2 or adapter2_sou.
	 */
	View view1,view2;

	/*适配器*/MyAdapter adapter,adapter2,adapter2_sou;
	/*当前使用的适配器*/MyAdapter ada2;

	/*多选全局变量*/
	boolean check=false;

	Handler handler;

	/*****************长按进入多选*****************/
	class MainLongClickListener implements AdapterView.OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
									   int position, long id) {
			// The flag is set before the row is marked so later taps go to the multi-select
			// branch. Returning true consumes the long press, so no ordinary click follows it.
			check = true;
			check_Rela.setVisibility(RelativeLayout.VISIBLE);
			adapter.changeBg(position);
			return true;
		}


		/******************按应用标签排序（中文排序规则）*****************/
		class LabelComparator implements Comparator<PackageInfo>{
			@Override
			public int compare(PackageInfo info1, PackageInfo info2) { 			//**************比较 info1 和 info2 ,按应用标签来排**********
				// Labels are compared under Chinese-locale collation rules. A new Collator is
				// built and both labels are loaded on every single comparison.
				Collator cmp = Collator.getInstance(java.util.Locale.CHINA);
				return cmp.compare(
						info1.applicationInfo.loadLabel(getPackageManager()).toString(),
						info2.applicationInfo.loadLabel(getPackageManager()).toString());
			}
		}
	}

	/*******************长按进入多选（adapter2）**********************/
	class Adapter2LongClickListener implements AdapterView.OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			check = true;
			check_Rela.setVisibility(RelativeLayout.VISIBLE);
			adapter2.changeBg(position);
			return true;
		}
	}

	/*******************长按进入多选（adapter）**********************/
	class AdapterLongClickListener implements AdapterView.OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			check = true;
			check_Rela.setVisibility(RelativeLayout.VISIBLE);
			adapter.changeBg(position);
			return true;
		}
	}

	/*******************长按进入多选（adapter2）**********************/
	class AppListLongClickListener implements AdapterView.OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			check = true;
			check_Rela.setVisibility(RelativeLayout.VISIBLE);
			adapter2.changeBg(position);
			return true;
		}
	}

    class AppItemClickListener11 implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            /*如果不是多选*/
            if(!check) {
                /*输入框内容不为空时使用搜索结果的适配器*/
                if(!ed.getText().toString().equals("")){
                    // ada2 is a shared field, not a per-dialog copy. The listeners below read
                    // ada2.list.get(position) when their button is clicked, so ada2 must still
                    // point at the adapter this dialog was opened from.
                    ada2=adapter2_sou;
                }
                else{
                    ada2=adapter2;
                }

                // Icon, names and times are read once when the dialog opens. The listeners that
                // take these values keep showing this row even if the list changes afterwards.
                final Drawable drawable=ada2.list.get(position).drawable;
                final String appName=ada2.list.get(position).name,bname=ada2.list.get(position).baonName;
                final Long firstTime=ada2.list.get(position).firstTime;
                final Long lastTime=ada2.list.get(position).lastTime;

                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                View dialogView = getLayoutInflater().inflate(R.layout.dialog, null, false);
                builder.setView(dialogView);
                // The dialog can be dismissed with back or an outside tap. Buttons that act on the
                // app dismiss it themselves.
                builder.setCancelable(true);
                AlertDialog alert=builder.create();
                alert.show();

                /******************************对话框按钮***************************************/
                final Button activitys=(Button)dialogView.findViewById(R.id.activitys),
                del=(Button)dialogView.findViewById(R.id.del),dj=(Button)dialogView.findViewById(R.id.dj),
                jd=(Button)dialogView.findViewById(R.id.jd),appxx=(Button)dialogView.findViewById(R.id.appxx),
                getApk=(Button)dialogView.findViewById(R.id.getApk),getIcon=(Button)dialogView.findViewById(R.id.getIcon),
                start=(Button)dialogView.findViewById(R.id.start);
                final TextView md5=(TextView)dialogView.findViewById(R.id.Md5),
                        nameText=(TextView)dialogView.findViewById(R.id.dialogTextView1),
                        sha1=(TextView)dialogView.findViewById(R.id.sha1),
                        lastTime2=(TextView)dialogView.findViewById(R.id.lastTime),
                        firstTime2=(TextView)dialogView.findViewById(R.id.firstTime),
                        activity=(TextView)dialogView.findViewById(R.id.activity);
                final Button allbaoName=(Button)dialogView.findViewById(R.id.allbaoName);
                /*********************************************************************************/
                activity.setAllCaps(false);
                final String baoNames;
                // baoNames is final because AdStringCopyClickListener keeps the same text that is
                // shown in the dialog.
                baoNames=getActivities(MainActivity.this,bname);
                activity.setText(baoNames);
                md5.setAllCaps(false);
                md5.setText(getAppMd5(bname));
                String s="";
                try {
                    // If the package cannot be found, the SHA1 field is left as the empty string
                    // instead of failing the dialog.
                    s=MainActivity.sHA1(createPackageContext(bname, CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY));
                } catch (PackageManager.NameNotFoundException e) {
                }
                sha1.setText(s);
                nameText.setText(appName);
                firstTime2.setText(MainActivity.longToDate(firstTime));
                lastTime2.setText(MainActivity.longToDate(lastTime));

                /*查看所有activity的点击事件*/
                activitys.setOnClickListener(new ActivitiesClickListener(bname));
                /*软件信息*/
                appxx.setOnClickListener(new AppSettingsClickListener(bname));
                /*MD5复制事件*/
                md5.setOnClickListener(new Md5CopyClickListener(bname));
                /*复制到剪切板*/
                activity.setOnClickListener(new AdStringCopyClickListener(baoNames));
                /*卸载*/
                del.setOnClickListener(new UninstallClickListener(bname));
                /*禁用*/
                dj.setOnClickListener(new DisableClickListener(bname,MainActivity.this,alert));
                /*解冻*/
                jd.setOnClickListener(new EnableClickListener(bname,MainActivity.this,alert));
                /*提取apk*/
                getApk.setOnClickListener(new ExtractApkClickListener(alert,position,appName));
                /*提取图标*/
                getIcon.setOnClickListener(new SaveIconClickListener(drawable,bname));
                /*启动app*/
                start.setOnClickListener(new LaunchClickListener(position, alert));
                /*复制包名*/
                allbaoName.setOnClickListener(new CopyPackageClickListener(position));


            }else { /************************如果是多选****************************/
                // In multi-select mode the tap toggles the row's flay mark through adapter2
                // whatever the search box holds. changBg2 clears the mark and changeBg sets it.
                if(adapter2.list.get(position).flay) {
                    adapter2.changBg2(position);
                }
                else {
                    adapter2.changeBg(position);
                }
            }
        }

        class ActivitiesClickListener implements View.OnClickListener{
            private final String bname;

            /*****************查看所有activity*********************************/
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                View view = getLayoutInflater().inflate(R.layout.activitys, null, false);
                builder.setView(view);
                builder.setCancelable(true);

                AlertDialog alert2=builder.create();
                alert2.show();
                TextView aaa=(TextView)view.findViewById(R.id.activitysListView1);
                int i=0;
                String activityNames="";
                try {
                    Context context = createPackageContext(this.bname, CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY);
                    // The text starts with whatever getPackageInfoList returns, turned into a
                    // string, and then gets one activity name per line. If the package is not
                    // found, the dialog shows empty text.
                    activityNames = String.valueOf(getPackageInfoList(context, this.bname));
                    for(String sss:getActivities(context)){
                        activityNames+=sss+'\n';
                        i++;
                    }
                } catch (PackageManager.NameNotFoundException e) {

                }
                aaa.setText(activityNames);
            }

            ActivitiesClickListener(String bname) {
                this.bname = bname;
            }
        }

        class AppSettingsClickListener implements View.OnClickListener{
            private final String bname;

            /**************进入设置********************/
            @Override
            public void onClick(View v) {
                Intent localIntent = new Intent();
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package" scheme with the package name as the scheme-specific part is the
                // form the application details settings screen expects.
                localIntent.setData(Uri.fromParts("package", this.bname, (String)null));
                startActivity(localIntent);
            }

            AppSettingsClickListener(String bname) {
                this.bname = bname;
            }
        }

        class Md5CopyClickListener implements View.OnClickListener{
            private final String bname;

            @Override
            public void onClick(View v) {
                ShowMessage(getAppMd5(bname),"MD5已复制到剪切板");
            }

            Md5CopyClickListener(String bname) {
                this.bname = bname;
            }
        }

        class AdStringCopyClickListener implements View.OnClickListener{
            private final String baoNames;

            @Override
            public void onClick(View v) {
                ShowMessage(baoNames,"已复制到剪切板");
            }

            AdStringCopyClickListener(String baoNames) {
                this.baoNames = baoNames;
            }
        }

        class UninstallClickListener implements View.OnClickListener{
            private final String bname;

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                View view = getLayoutInflater().inflate(R.layout.dialog_queren, null, false);
                builder.setView(view);
                builder.setCancelable(true);
                AlertDialog alert2=builder.create();
                alert2.show();
                Button ok=(Button)view.findViewById(R.id.ok);
                Button cancel=(Button)view.findViewById(R.id.cancel);

                // Uninstall runs only from the confirmation dialog's ok button. Cancel just closes
                // that dialog and leaves the app dialog open.
                ok.setOnClickListener(new ConfirmUninstallClickListener(bname,MainActivity.this,alert2));
                cancel.setOnClickListener(new CancelClickListener(alert2));
            }

            UninstallClickListener(String bname) {
                this.bname = bname;
            }

            class CancelClickListener implements View.OnClickListener{
                private final AlertDialog alert2;
                @Override
                public void onClick(View v) {
                    alert2.dismiss();

                }

                CancelClickListener(AlertDialog alert2) {
                    this.alert2 = alert2;
                }
            }

            class ConfirmUninstallClickListener implements View.OnClickListener{
                private final String bname;
                private final Context context;
                private final AlertDialog alert2;

                @Override
                public void onClick(View v) {
                    // The command text ends in a space so the package name can be appended to it.
                    // "--user 0" limits the removal to user 0.
                    adb("pm uninstall --user 0 ", this.bname,this.context);

                    alert2.dismiss();
                    // The adapter's list is not changed here, so this only redraws the rows as
                    // they stand.
                    adapter2.notifyDataSetChanged();
                }

                ConfirmUninstallClickListener(String bname, Context context, AlertDialog alert2) {
                    this.bname = bname;
                    this.context = context;
                    this.alert2 = alert2;
                }
            }
        }

        class DisableClickListener implements View.OnClickListener{

            /******************禁用************************/
            private final String bname;
            private final Context context;
            private final AlertDialog alert2;

            @Override
            public void onClick(View v) {
                // pm disable-user disables the package for the user, and pm enable in
                // EnableClickListener reverses it. Both rely on the trailing space before the
                // appended package name.
                adb("pm disable-user ",this.bname,this.context);

                alert2.dismiss();
                adapter2.notifyDataSetChanged();
            }

            DisableClickListener(String bname, Context context, AlertDialog alert2) {
                this.bname = bname;
                this.context = context;
                this.alert2 = alert2;
            }
        }

        class EnableClickListener implements View.OnClickListener{

            /*******************解冻************************/


            private final String bname;
            private final Context context;
            private final AlertDialog alert2;

            @Override
            public void onClick(View v) {
				adb("pm enable ",this.bname,this.context);


                alert2.dismiss();
                adapter2.notifyDataSetChanged();
            }

            EnableClickListener(String bname, Context context, AlertDialog alert2) {
                this.bname = bname;
                this.context = context;
                this.alert2 = alert2;
            }
        }

        class ExtractApkClickListener implements View.OnClickListener{
            private final AlertDialog alert2;
            private final int position;
            private final String appName;

            @Override
            public void onClick(View v) {
                // The dialog is closed before the copy starts, and the copy itself runs off this
                // thread in CopyApkThread.
                alert2.dismiss();
                String path = ada2.list.get(position).path;
                makedir("/sdcard/appshow/app");
                File file1 = new File(path);
                // The output file is named after the app label, so two apps with the same label
                // map to the same path.
                path = "/sdcard/appshow/app/" + appName + ".apk";
                File outFile = new File(path);
                new CopyApkThread(file1,outFile).start();
            }

            ExtractApkClickListener(AlertDialog alert2, int position, String appName) {
                this.alert2 = alert2;
                this.position = position;
                this.appName = appName;
            }

            class CopyApkThread extends Thread{
                private final File file1;
                private final File outFile;

                @Override
                public void run() {
                    boolean m = copy(file1,outFile);
                    // The copy runs on this worker thread, and the handler hands its result back
                    // to the thread that owns the handler, which is where the outcome can be
                    // shown.
                    Message msg = handler.obtainMessage();
                    // arg2 = 1000 tags this message as the result of an APK copy, so the handler
                    // can tell it apart from other messages. obj carries the boolean returned by
                    // copy.
                    msg.arg2 = 1000;
                    Boolean mm = new Boolean(m);
                    msg.obj = mm;
                    handler.sendMessage(msg);
                }

                CopyApkThread(File file1, File outFile) {
                    this.file1 = file1;
                    this.outFile = outFile;
                }
            }
        }

        class SaveIconClickListener implements View.OnClickListener{
            private final Drawable drawable;
            private final String bname;

            @Override
            public void onClick(View v) {
                try {
                    // The icon file is named after the package name. Any exception from saving
                    // shows the failure toast instead of propagating.
                    BitMapClass.saveBitmap(drawable,"/sdcard/appshow/icon/"+bname+".png");
                    Toast.makeText(MainActivity.this,"提取图标成功！",Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this,"提取图标失败！",Toast.LENGTH_SHORT).show();
                }
            }

            SaveIconClickListener(Drawable drawable, String bname) {
                this.drawable = drawable;
                this.bname = bname;
            }
        }

        class LaunchClickListener implements View.OnClickListener{
            private final AlertDialog alert2;
            private final int position;

            @Override
            public void onClick(View v) {
                PackageManager packageManager = getPackageManager();
                // getLaunchIntentForPackage returns null for a package with no launcher entry.
                // startActivity then throws, and the catch below reports the failure and still
                // closes the dialog.
                Intent intent = packageManager.getLaunchIntentForPackage(ada2.list.get(position).baonName);
                try {
                    startActivity(intent);
                    alert2.dismiss();
                } catch (Exception e) {
                    alert2.dismiss();
                    Toast.makeText(MainActivity.this,"启动失败",Toast.LENGTH_SHORT).show();
                }
            }

            LaunchClickListener(int position, AlertDialog alert2) {
                this.position = position;
                this.alert2 = alert2;
            }
        }

        class CopyPackageClickListener implements View.OnClickListener{
            private final int position;

            @Override
            public void onClick(View v) {
                String packageName=ada2.list.get(position).baonName;
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The clip is given a null label, and only the package name text is placed on the
                // clipboard.
                cmb.setPrimaryClip(ClipData.newPlainText((CharSequence) null, packageName));
                if (cmb.hasPrimaryClip()) {
                    cmb.getPrimaryClip().getItemAt(0).getText();
                }
                Toast.makeText(MainActivity.this,"已复制包名到剪切板",Toast.LENGTH_SHORT).show();
            }

            CopyPackageClickListener(int position) {
                this.position = position;
            }
        }
    }

}
