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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;

public class MainActivity extends AppCompatActivity {

    EditText ed;
    View view2;
    MyAdapter adapter;
    MyAdapter adapter_sou;
    MyAdapter ada;

    boolean check = false;//是长按状态，为true则是选择模式，false则是常规模式
    /* *    * Handle massages from thread    */
    Handler handler;

    // Opens a dialog of per-app actions for the tapped item, or toggles its selection in selection mode.
    class AppItemClickListener3 implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // In normal mode a tap opens the detail dialog. In selection mode it only toggles the
            // row's selection on the full list adapter.
            if(check==false)
            {
                // A non-empty search box means the rows on screen come from adapter_sou, so index
                // i must be resolved against that list. The choice is stored in the field ada, and
                // the listeners below read ada again when clicked, so they follow whichever list
                // was current at that moment.
                if(!ed.getText().toString().equals(""))
                {ada=adapter_sou; }
                else {ada=adapter; }


                Drawable icon1 = ada.list.get(i).drawable;
                String name = ada.list.get(i).name;
                final String baonName = ada.list.get(i).baonName;
                Long JDtime=ada.list.get(i).firstTime;
                Long LastTime=ada.list.get(i).lastTime;
                final Context contex=MainActivity.this;

                AlertDialog.Builder b=new AlertDialog.Builder(contex);
                LayoutInflater inflater=getLayoutInflater();
                View pageView=inflater.inflate(R.layout.design_text_input_password_icon,null,false);
                b.setView(pageView);
                b.setCancelable(true);
                final AlertDialog ad= b.create();
                ad.show();
                Button del= (Button) pageView.findViewById(R.id.appxx);
                Button dele= (Button) pageView.findViewById(R.id.del);
                Button dj= (Button) pageView.findViewById(R.id.dj);
                final Button lb= (Button) pageView.findViewById(R.id.activitys);
                Button all= (Button) pageView.findViewById(R.id.dialogTextView1);
                Button getApk= (Button) pageView.findViewById(R.id.getApk);
                Button start= (Button) pageView.findViewById(R.id.start);
                Button allbaoName= (Button) pageView.findViewById(R.id.allbaoName);
                final TextView ad1= (TextView) pageView.findViewById(R.id.lastTime);
                Button getIcon= (Button) pageView.findViewById(R.id.getIcon);

                final TextView md51= (TextView) pageView.findViewById(R.id.activity);
                final TextView m1= (TextView) pageView.findViewById(R.id.name);
                final TextView fM51= (TextView) pageView.findViewById(R.id.sha1);
                final TextView fm1= (TextView) pageView.findViewById(R.id.Md5);
                final TextView j = (TextView) pageView.findViewById(R.id.firstTime);
                final TextView h = (TextView) pageView.findViewById(R.id.jd);

                ad1.setAllCaps(false);
                String adString=getActivities(MainActivity.this,baonName);
                String sha1,md5;sha1=md5="";
                // Opening the package context with CONTEXT_IGNORE_SECURITY lets its signature data
                // be read. If the package is not found, the exception is swallowed and both hash
                // fields show empty strings.
                try {
                    Context a=createPackageContext(baonName,CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY);
                    sha1=sHA1(a);
                    md5=a(a,baonName);
                    // This loop has an empty body, so it only calls getActivities on the package
                    // context and uses nothing it returns.
                    for (String activities:getActivities(a))
                    { }

                } catch (PackageManager.NameNotFoundException e) {
                }
                // The md5 value goes into the view with id sha1, and the sha1 value into the view
                // with id Md5. Keep this pairing in mind before renaming or rearranging either
                // view.
                fM51.setText(md5);
                fm1.setText(sha1);
                ad1.setText(adString);
                md51.setAllCaps(false);
                md51.setText(getMd5(baonName));
                m1.setText(name);

                // JDtime (firstTime) is shown in the view with id jd, and lastTime in the view
                // with id firstTime. The pairing here decides which label each time appears under.
                h.setText(longToDate(JDtime));
                j.setText(longToDate(LastTime));
                allbaoName.setOnClickListener(new ShareApkListener(i));
                lb.setOnClickListener(new OpenSettingsListener(baonName));
                md51.setOnClickListener(new CopyMd5Listener(baonName));
                ad1.setOnClickListener(new CopyAdTextListener(adString));

                del.setOnClickListener(new UninstallListener(baonName,contex,ad));
                dele.setOnClickListener(new DisableAppListener(baonName,contex,ad));
                dj.setOnClickListener(new EnableAppListener(baonName,contex,ad));

                all.setOnClickListener(new SaveApkListener(ad,i,name));
                getApk.setOnClickListener(new SaveIconListener(icon1,baonName));
                start.setOnClickListener(new LaunchAppListener(i,ad));
                getIcon.setOnClickListener(new CopyPackageNameListener(i));

            }else {
                // Selection mode always indexes the full list adapter, even when the search box
                // has text.
                if(adapter.list.get(i).flay==false)
                {adapter.changeBg(i);  }
                else {adapter.changBg2(i); }


            }

        }

        class CopyMd5Listener implements View.OnClickListener {
            private final String baonName;
            CopyMd5Listener(String baonName) {
                this.baonName = baonName;
            }
            @Override
            public void onClick(View v) {
                String s6 = getMd5(baonName);
                ShowMessage(s6,"MD5已复制到剪切板");

            }
        }

        class CopyAdTextListener implements View.OnClickListener {
            private final String adString;
            CopyAdTextListener(String adString) {
                this.adString = adString;
            }
            @Override
            public void onClick(View v) {
                ShowMessage(adString,"已复制到剪切板");

            }
        }

        class UninstallListener implements View.OnClickListener {
            private final String baonName;
            private final Context contex;
            private final AlertDialog ad;
            UninstallListener(String baonName, Context contex, AlertDialog ad) {
                this.baonName = baonName;
                this.contex = contex;
                this.ad = ad;
            }
            @Override
            public void onClick(View v) {
                // The shell command is built by appending the package name to the command prefix,
                // so the trailing space in the prefix is required. The list is only told to
                // refresh and no row is removed, so an uninstalled app can still appear until the
                // list is rebuilt.
                boolean b = adb("pm uninstall --user 0 ",baonName,contex);
                ad.dismiss();
                (adapter).notifyDataSetChanged();

            }
        }

        class DisableAppListener implements View.OnClickListener {
            private final String baonName;
            private final Context contex;
            private final AlertDialog ad;
            DisableAppListener(String baonName, Context contex, AlertDialog ad) {
                this.baonName = baonName;
                this.contex = contex;
                this.ad = ad;
            }
            @Override
            public void onClick(View v) {
                // The prefix ends in a space so the package name is appended as a separate
                // argument.
                boolean b = adb("pm disable-user ",baonName,contex);
                ad.dismiss();
                adapter.notifyDataSetChanged();

            }
        }

        class EnableAppListener implements View.OnClickListener {
            EnableAppListener(String baonName, Context contex, AlertDialog ad) {
                this.baonName = baonName;
                this.contex = contex;
                this.ad = ad;
            }
            private final String baonName;
            private final Context contex;
            private final AlertDialog ad;
            @Override
            public void onClick(View v) {
                // The same trailing-space rule applies. The result b is ignored, so the dialog
                // closes whether or not the command worked.
                boolean b = adb("pm enable ",baonName,contex);
                ad.dismiss();
                adapter.notifyDataSetChanged();

            }
        }

        class OpenSettingsListener implements View.OnClickListener {
            private final String baonName;
            OpenSettingsListener(String baonName) {
                this.baonName = baonName;
            }
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", baonName, null));
                startActivity(i);
            }
        }

        class SaveApkListener implements View.OnClickListener {
            private final AlertDialog ad;
            private final int i;
            private final String name;
            SaveApkListener(AlertDialog ad, int i, String name) {
                this.ad = ad;
                this.i = i;
                this.name = name;
            }
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first and the copy runs on its own thread, so a large
                // APK does not block the UI. The outcome is reported back through handler.
                ad.dismiss();
                String copy=ada.list.get(i).path;
                makedir("/sdcard/appshow/app");
                File file1=new File(copy);
                // The file name is the app's display name, so two apps sharing a label write to
                // the same path. For example, an app named Notes is saved as
                // /sdcard/appshow/app/Notes.apk.
                String s=new StringBuffer().append("/sdcard/appshow/app/").append(name).append(".apk").toString();
                File file2=new File(s);
                new CopyFileThread(file1, file2).start();

            }

            class CopyFileThread extends Thread {
                private final File file1;
                private final File file2;
                CopyFileThread(File file1, File file2) {
                    this.file1 = file1;
                    this.file2 = file2;
                }
                @Override
                public void run() {
                    boolean b = copyFile(file1,file2);
                    Message message = handler.obtainMessage();
                    message.arg2 = 1000;
                    message.obj = new Boolean(b);
                    handler.sendMessage(message);
                }
            }
        }

        class ShareApkListener implements View.OnClickListener {
            ShareApkListener(int i) {this.i = i;}
            private final int i;


            @Override
            public void onClick(View v) {
                File file=new File(ada.list.get(i).path);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile((file)));
                shareIntent.setType("application/vnd.android.package-archive");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(shareIntent, "qq"));
            }
        }

        class SaveIconListener implements View.OnClickListener {
            private final Drawable icon1;
            private final String baonName;
            SaveIconListener(Drawable icon1, String baonName) {
                this.icon1 = icon1;
                this.baonName = baonName;
            }
            @Override
            public void onClick(View v) {
                try{
                    // No directory is created here before the save, unlike the APK path above. Any
                    // failure inside saveBitmap is caught and shown as a failure toast.
                    String string=new StringBuffer().append("/sdcard/appshow/icon/").append(baonName).append(".png").toString();
                    BitMapClass.saveBitmap(icon1,string);
                    android.widget.Toast.makeText(MainActivity.this, "提取图标成功！", android.widget.Toast.LENGTH_SHORT).show();}
                catch (Exception e){android.widget.Toast.makeText(MainActivity.this, "提取图标失败！", android.widget.Toast.LENGTH_SHORT).show();}


            }
        }

        class LaunchAppListener implements View.OnClickListener {
            private final int i;
            private final AlertDialog ad;
            LaunchAppListener(int i, AlertDialog ad) {
                this.i = i;
                this.ad = ad;
            }
            @Override
            public void onClick(View v) {
                Intent lancher;
                // getLaunchIntentForPackage returns null for packages with no launcher activity.
                // startActivity then throws, and the catch shows the launch-failed toast.
                lancher = getPackageManager().getLaunchIntentForPackage(ada.list.get(i).baonName);
                try {
                    // The dialog is dismissed on both the success path and the failure path.
                    startActivity(lancher);
                    ad.dismiss();
                }catch (Exception e){ad.dismiss();    Toast.makeText(MainActivity.this, "启动失败", Toast.LENGTH_SHORT).show(); }
            }
        }

        class CopyPackageNameListener implements View.OnClickListener {
            private final int i;
            CopyPackageNameListener(int i) {this.i = i;}
            @Override
            public void onClick(View v) {
                String string=ada.list.get(i).baonName;
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip is stored with a null label and the package name as plain text.
                ClipData clipData = ClipData.newPlainText(null,string);
                clipboard.setPrimaryClip(clipData);
                // The clip is read back into str, but str is never used. The toast below shows
                // regardless of whether the read-back happens.
                if (clipboard.hasPrimaryClip()) {
                    ClipData clipData2 = clipboard.getPrimaryClip();
                    ClipData.Item item = clipData2.getItemAt(0);
                    CharSequence str = item.getText();
                }
                android.widget.Toast.makeText(MainActivity.this, "已复制包名到剪切板", android.widget.Toast.LENGTH_SHORT).show();
            }
        }
    }

}
