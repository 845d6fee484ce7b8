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
import java.util.Locale;

public class MainActivity extends AppCompatActivity{
    EditText ed;
    View view2;
    Handler handler;
    boolean check;
    RelativeLayout check_Rela;
    MyAdapter adapter;
    MyAdapter adapter2;
    MyAdapter adapter2_sou;
    MyAdapter ada2;

    class PackageListLongClickListener implements AdapterView.OnItemLongClickListener{
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int p3, long p4) {

            // A long press switches the whole screen into selection mode and shows the selection
            // bar. Later taps go through the else branch of AppItemClickListener8 until check is
            // cleared.
            mainActivity.check=true;
            mainActivity.check_Rela.setVisibility(View.VISIBLE);
            mainActivity.adapter.changeBg(p3);
            return true;
        }

        class LabelComparator implements Comparator<PackageInfo> {
            @Override
            public int compare(PackageInfo p1, PackageInfo p2) {
                // Labels are sorted with a Chinese-locale Collator so that Han labels order by
                // that locale's rules. Both labels are loaded from the PackageManager on every
                // comparison, so sorting n apps loads labels about 2·n·log n times.
                return Collator.getInstance
                        (
                                Locale.CHINA)
                        .compare
                        (
                                p1.applicationInfo.
                                        loadLabel
                                                (
                                                        mainActivity
                                                                .getPackageManager()
                                                )
                                        .toString()
                                ,
                                p2.applicationInfo
                                        .loadLabel
                                                (
                                                        mainActivity
                                                                .getPackageManager()
                                                )
                                        .toString()
                        );
            }
        }

        private final MainActivity mainActivity=MainActivity.this;
    }
    class Adapter2LongClickListener implements AdapterView.OnItemLongClickListener{

        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int p3, long p4) {
            mainActivity.check=true;
            mainActivity.check_Rela.setVisibility(View.VISIBLE);
            mainActivity.adapter2.changeBg(p3);
            return true;
        }
        private final MainActivity mainActivity=MainActivity.this;
    }
    class Adapter2LongClickListener2 implements AdapterView.OnItemLongClickListener{

        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int p3, long p4) {
            mainActivity.check=true;
            mainActivity.check_Rela.setVisibility(View.VISIBLE);
            mainActivity.adapter2.changeBg(p3);
            return true;
        }
        private final MainActivity mainActivity=MainActivity.this;
    }
    class AdapterLongClickListener implements AdapterView.OnItemLongClickListener{
        @Override
        public boolean onItemLongClick(AdapterView<?> p1, View p2, int p3, long p4) {
            mainActivity.check=true;
            mainActivity.check_Rela.setVisibility(View.VISIBLE);
            mainActivity.adapter.changeBg(p3);return true;
        }
        private final MainActivity mainActivity=MainActivity.this;
    }

    class AppItemClickListener8 implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> adapterView, View p2, int p3, long p4) {
            // Which list a tap indexes depends on the search box. Non-empty text means the
            // filtered adapter2_sou is used, empty means the full adapter2. The choice is stored
            // in ada2, and the nested listeners read ada2 again when clicked, so p3 must still
            // point at the same row then.
            if(!mainActivity.check){
                if(!mainActivity.ed.getText().toString().equals(""))
                {
                    mainActivity.ada2=mainActivity.adapter2_sou;
                }
                else
                {
                    mainActivity.ada2=mainActivity.adapter2;
                }
                Drawable icon=mainActivity.ada2.list.get(p3).drawable;
                String appName=mainActivity.ada2.list.get(p3).name;
                String pkName=mainActivity.ada2.list.get(p3).baonName;
                Long firstTime=mainActivity.ada2.list.get(p3).firstTime;
                Long lasttime=mainActivity.ada2.list.get(p3).lastTime;
                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                final AlertDialog alert;
                View alen_v= mainActivity.getLayoutInflater().inflate(R.layout.design_text_input_password_icon, null, false);
                builder.setView(alen_v);
                builder.setCancelable(true);
                alert=builder.create();
                alert.show();
                Button start=(Button)alen_v.findViewById(R.id.start);
                Button uninstall=(Button)alen_v.findViewById(R.id.appxx);
                Button disable=(Button)alen_v.findViewById(R.id.del);
                Button enable=(Button)alen_v.findViewById(R.id.dj);
                Button openSet=(Button)alen_v.findViewById(R.id.activitys);
                Button extractApk=(Button)alen_v.findViewById(R.id.dialogTextView1);
                Button extractIcon=(Button)alen_v.findViewById(R.id.getApk);
                final Button copyPackageName=(Button)alen_v.findViewById(R.id.getIcon);
                TextView copyText=(TextView)alen_v.findViewById(R.id.lastTime);
                TextView copyMd5=(TextView)alen_v.findViewById(R.id.activity);
                TextView textV=(TextView)alen_v.findViewById(R.id.name);
                TextView sha1=(TextView)alen_v.findViewById(R.id.sha1);
                TextView md5=(TextView)alen_v.findViewById(R.id.Md5);
                TextView firstUseTime=(TextView)alen_v.findViewById(R.id.firstTime);
                TextView lastUseTime=(TextView)alen_v.findViewById(R.id.jd);
                copyText.setAllCaps(false);
                // lastUseT comes from getActivities and is also what CopyTextClickListener later
                // hands to ShowMessage.
                String lastUseT=mainActivity.getActivities(mainActivity,pkName);
                copyText.setText(lastUseT);
                copyMd5.setAllCaps(false);
                String md5Code=mainActivity.getMd5(pkName);
                copyMd5.setText(md5Code);
                String sha1Code="";
                String activityName="";
                try{
                    // This opens a context for the tapped package so its signature and activities
                    // can be read. If the package is gone, NameNotFoundException leaves sha1Code
                    // and activityName as empty strings and the dialog still shows.
                    Context context2 = mainActivity.createPackageContext(pkName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                    sha1Code=mainActivity.sHA1(context2);
                    // Each activity name is followed by a newline, so the text always ends with
                    // one trailing line break when the package has any activities.
                    for (String ac:getActivities(context2)){
                        activityName=(activityName+ac)+"\n";
                    }
                }catch (PackageManager.NameNotFoundException e){}
                // The view held in sha1 gets the activity list and the view held in md5 gets the
                // SHA1 text. The layout ids and field names do not match what is displayed.
                sha1.setText(activityName);
                md5.setText(sha1Code);
                textV.setText(appName);
                // lastUseTime is given firstTime and firstUseTime is given lasttime. Both go
                // through longToDate.
                lastUseTime.setText(mainActivity.longToDate(firstTime));
                firstUseTime.setText(mainActivity.longToDate(lasttime));
                //打开设置
                openSet.setOnClickListener(new OpenAppSettingsClickListener(pkName));
                //md5
                copyMd5.setOnClickListener(new CopyMd5ClickListener(pkName));
                copyText.setOnClickListener(new CopyTextClickListener(lastUseT));
                //卸载
                uninstall.setOnClickListener(new UninstallClickListener(pkName,mainActivity,alert));
                //禁用
                disable.setOnClickListener(new DisableClickListener(pkName,mainActivity,alert));
                //启用
                enable.setOnClickListener(new EnableClickListener(pkName,mainActivity,alert));
                //提取apk
                extractApk.setOnClickListener(new ExportApkClickListener(alert,p3,appName));
                //提取图标
                extractIcon.setOnClickListener(new ExtractIconClickListener(icon,pkName));
                //运行
                start.setOnClickListener(new LaunchAppClickListener(p3,alert));
                //复制包名
                copyPackageName.setOnClickListener(new CopyPackageNameClickListener(p3));}
            else{
                // In selection mode a tap only toggles the row's mark. The flay flag of the row
                // decides whether changeBg or changBg2 runs, and no dialog opens.
                if(!mainActivity.adapter2.list.get(p3).flay){
                    mainActivity.adapter2.changeBg(p3);}
                else{
                    mainActivity.adapter2.changBg2(p3);
                }
            }
        }

        private final MainActivity mainActivity=MainActivity.this;

        class ExtractIconClickListener implements View.OnClickListener{
            @Override
            public void onClick(View p1) {
                try{
                    // Icons are saved under the package name, so extracting the same app again
                    // overwrites the earlier PNG. Any failure inside saveBitmap shows the failure
                    // toast and does not end the click.
                    BitMapClass.saveBitmap(drawable,"/sdcard/appshow/icon/"+packageName+".png");
                    Toast.makeText(mainActivity,"提取图标成功！",Toast.LENGTH_SHORT).show();
                }catch (Exception e){Toast.makeText(mainActivity,"提取图标失败！",Toast.LENGTH_SHORT).show();}
            }

            ExtractIconClickListener(Drawable icon,String pkName){
                this.drawable=icon;
                this.packageName=pkName;
            }
            private final Drawable drawable;
            private final String packageName;
        }

        class ExportApkClickListener implements View.OnClickListener{
            @Override
            public void onClick(View p1) {
                // The dialog is closed first. The copy result is reported later through the
                // handler, not in this dialog.
                alert.dismiss();
                String path= mainActivity.ada2.list.get(p3).path;
                // The target directory is created before the copy thread starts, so copyFile can
                // open the destination path.
                mainActivity.makedir("/sdcard/appshow/app");
                 File XM =new File(path);
                // The exported file is named after the app label, so two apps with the same label
                // write to the same path and the later export replaces the earlier one.
                String Mu="/sdcard/appshow/app/" + appName +".apk";
                File mb=new File(Mu);
                // The APK copy runs off the UI thread. Its result comes back only through handler.
                Thread mThread=new CopyFileThread(XM,mb);
                mThread.start();
            }

            ExportApkClickListener(AlertDialog aler,int p3,String appName){
                this.appName=appName;
                this.alert=aler;
                this.p3=p3;
            }
            private final AlertDialog alert;
            private final int p3;
            private final String appName;

            class CopyFileThread extends Thread{
                @Override
                public void run() {
                    boolean YN=mainActivity.copyFile(source,target);
                    Message msg=handler.obtainMessage();
                    // arg2 = 1000 is how the handler recognises a copy-result message. obj carries
                    // the Boolean returned by copyFile.
                    msg.arg2=1000;
                    msg.obj=new Boolean(YN);
                    handler.sendMessage(msg);
                }

                CopyFileThread(File sours,File t){
                    source=sours;
                    target=t;
                }
                private final File source;
                private final File target;
            }
        }
        class OpenAppSettingsClickListener implements View.OnClickListener{
            @Override
            public void onClick(View p1) {
                Intent mIntent = new Intent();
                mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The details screen is selected by a "package:" URI built from the package name.
                // No fragment is used.
                mIntent.setData(Uri.fromParts("package", packageName, null));
                mainActivity.startActivity(mIntent);
            }
            OpenAppSettingsClickListener(String pkName){
                this.packageName=pkName;
            }
            private final String packageName;
        }

        class CopyPackageNameClickListener implements View.OnClickListener{
            @Override
            public void onClick(View p1){
                String paString=mainActivity.ada2.list.get(p3).baonName;
                ClipboardManager clipboardManager=(ClipboardManager)mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip has a null label and plain-text content only.
                ClipData clipData=ClipData.newPlainText(null,paString);
                clipboardManager.setPrimaryClip(clipData);
                // The clip is read back and the value is discarded. The toast is shown whether or
                // not the clip was stored.
                if(clipboardManager.hasPrimaryClip()){clipboardManager.getPrimaryClip().getItemAt(0).getText();}
                Toast.makeText(mainActivity,"已复制包名到剪切板",Toast.LENGTH_SHORT).show();
            }

            CopyPackageNameClickListener(int p3){
                this.p3=p3;
            }
            private final int p3;
        }
        class LaunchAppClickListener implements View.OnClickListener{
            @Override
            public void onClick(View p1) {
                PackageManager pm = mainActivity.getPackageManager();
                // getLaunchIntentForPackage returns null for a package without a launcher
                // activity. startActivity then throws, and the catch block closes the dialog and
                // shows the launch-failure toast.
                Intent intent = pm.getLaunchIntentForPackage(mainActivity.ada2.list.get(p3).baonName);
                try{
                    mainActivity.startActivity(intent);
                    alert.dismiss();
                }catch(Exception e){
                    alert.dismiss();
                    Toast.makeText(mainActivity,"启动失败",Toast.LENGTH_SHORT).show();
                }
            };
            LaunchAppClickListener(int p3,AlertDialog alert){
                this.p3=p3;
                this.alert=alert;
            }
            private final int p3;
            private final AlertDialog alert;
        }
        class DisableClickListener implements View.OnClickListener{
            @Override
            public void onClick(View p1) {
                // The command prefix ends with a space because adb appends the package name
                // directly after it. "disable-user" disables the app for the current user only.
                mainActivity.adb("pm disable-user ",packageName,context);
                alert.dismiss();
                mainActivity.adapter2.notifyDataSetChanged();
            }
            DisableClickListener(String str,Context mainA,AlertDialog alert){
                this.packageName=str;
                this.context=mainA;
                this.alert=alert;
            }
            private final AlertDialog alert;
            private final String packageName;
            private final Context context;
        }
        class EnableClickListener implements View.OnClickListener{
            @Override
            public void onClick(View p1) {
                // As with disable, the trailing space separates the command from the appended
                // package name.
                mainActivity.adb(("pm enable "),packageName,context);
                alert.dismiss();
                mainActivity.adapter2.notifyDataSetChanged();
            }
            EnableClickListener(String str,Context mainA,AlertDialog alert){
                this.packageName=str;
                this.context=mainA;
                this.alert=alert;
            }
            private final AlertDialog alert;
            private final String packageName;
            private final Context context;
        }
        class UninstallClickListener implements View.OnClickListener{
            @Override
            public void onClick(View p1) {
                // "--user 0" removes the package only for user 0, so the APK stays on the device
                // for other users.
                mainActivity.adb("pm uninstall --user 0 ",packageName,context);
                alert.dismiss();
                // Only adapter2 is refreshed, even when the dialog was opened from the filtered
                // adapter2_sou list.
                mainActivity.adapter2.notifyDataSetChanged();
            }
            UninstallClickListener(String str,Context mainA,AlertDialog alert){
                this.packageName=str;
                this.context=mainA;
                this.alert=alert;
            }
            private final AlertDialog alert;
            private final String packageName;
            private final Context context;
        }
        class CopyMd5ClickListener implements View.OnClickListener{
            @Override
            public void onClick(View p1) {
                // The MD5 is computed again on click rather than reusing the value already shown
                // in the dialog.
                String md5Code=mainActivity.getMd5(packageName);
                mainActivity.ShowMessage(md5Code,"MD5已复制到剪切板");
            }
            CopyMd5ClickListener(String pkName){
                this.packageName=pkName;
            }
            private final String packageName;
        }
        class CopyTextClickListener implements View.OnClickListener{
            @Override
            public void onClick(View p1) {
                mainActivity.ShowMessage(adString,"已复制到剪切板");
            }
            CopyTextClickListener(String str){
                this.adString=str;
            }
            private final String adString;
        }
    }
}
