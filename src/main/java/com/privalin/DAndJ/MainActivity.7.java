package com.privalin.DAndJ;

import android.content.ActivityNotFoundException;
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    EditText ed;
    View view1;
    View view2;
    MyAdapter adapter;
    MyAdapter adapter_sou;
    MyAdapter ada;
    boolean check;
    Handler handler;

    class AppListItemClickListener implements AdapterView.OnItemClickListener {

        AppListItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // When check is set, a tap toggles the row's selection background on the unfiltered
            // adapter instead of opening the detail dialog.
            if (!check) {
                if (!ed.getText().toString().equals("")) {
                    // A non-empty search box means the visible list is adapter_sou, so position
                    // must index that list; ada is kept in a field because the export, start and
                    // copy-package listeners read it later by the same position.
                    ada = adapter_sou;
                } else {
                    ada = adapter;
                }
                final Drawable dr = ada.list.get(position).drawable;
                final String name = ada.list.get(position).name;
                final String baonName = ada.list.get(position).baonName;
                final Long firstTime = ada.list.get(position).firstTime;
                final Long lastTime = ada.list.get(position).lastTime;
                final Context act = MainActivity.this;
                AlertDialog.Builder builder = new AlertDialog.Builder(act);
                LayoutInflater li = MainActivity.this.getLayoutInflater();
                View v = li.inflate(R.layout.dialog, null, false);
                builder.setView(v);
                builder.setCancelable(true);
                AlertDialog alert = builder.create();
                // The dialog is shown before the buttons are looked up; the lookups go through the
                // inflated view v, which already holds them.
                alert.show();
                // 对话框文本出创建，可以用onCreate中findViewById
                Button del = (Button) v.findViewById(R.id.del);
                Button dj = (Button) v.findViewById(R.id.dj);
                Button jd = (Button) v.findViewById(R.id.jd);
                Button open = (Button) v.findViewById(R.id.appxx);
                Button quXiao = (Button) v.findViewById(R.id.getApk);
                Button savePic = (Button) v.findViewById(R.id.getIcon);
                Button start = (Button) v.findViewById(R.id.start);
                final Button activitys = (Button) v.findViewById(R.id.activitys);
                Button ok = (Button) v.findViewById(R.id.ok);
                final TextView activity = (TextView) v.findViewById(R.id.activity);
                final Button allbaoName = (Button) v.findViewById(R.id.allbaoName);
                final TextView md5 = (TextView) v.findViewById(R.id.Md5);
                final TextView textViews = (TextView) v.findViewById(R.id.dialogTextView1);
                final TextView sha1 = (TextView) v.findViewById(R.id.sha1);
                final TextView lastTimes = (TextView) v.findViewById(R.id.lastTime);
                final TextView firstTimes = (TextView) v.findViewById(R.id.firstTime);

                activity.setAllCaps(false); // 设置TextView上的文字所有字母不大写。
                final String adString = getAdString(MainActivity.this,
                        baonName);
                String sha1String = "";
                // If the package cannot be loaded, the dialog shows an empty SHA1 rather than
                // failing.
                try {
                    sha1String = sHA1(createPackageContext(baonName,
                            Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY));
                } catch (PackageManager.NameNotFoundException e) {
                }
                sha1.setText(sha1String);
                activity.setText(adString);
                md5.setAllCaps(false); // 设置TextView上的文字所有字母不大写。
                md5.setText(getMd5(baonName));
                textViews.setText(name);
                firstTimes.setText(longToDate(firstTime));
                lastTimes.setText(longToDate(lastTime));

                // 查看APP组件
                activitys.setOnClickListener(new ActivitysClickListener(baonName));

                // 创建运行图标
                ok.setOnClickListener(new ShortcutClickListener());

                // 查看应用信息
                open.setOnClickListener(new AppInfoClickListener(baonName));

                // MD5
                md5.setOnClickListener(new Md5ClickListener(baonName));

                // SHA1
                sha1.setOnClickListener(new Sha1ClickListener(baonName));

                // 可启动Activity，点击复制
                activity.setOnClickListener(new CopyActivityClickListener(adString));

                // 卸载
                del.setOnClickListener(new UninstallClickListener(baonName));

                // 冻结应用
                dj.setOnClickListener(new FreezeClickListener(baonName, act, alert));

                // 解冻应用
                jd.setOnClickListener(new UnfreezeClickListener(baonName, act, alert));

                // 导出APK
                quXiao.setOnClickListener(new ExportApkClickListener(alert, position, name));

                // 软件图标
                savePic.setOnClickListener(new SaveIconClickListener(dr, baonName));

                // 启动程序
                start.setOnClickListener(new StartAppClickListener(position, alert));

                // 复制包名到剪贴板
                allbaoName.setOnClickListener(new CopyPackageNameClickListener(position));

            } else {
                // The flay flag picks which of the two background methods runs, so a second tap on
                // the same row takes the other branch.
                if (!adapter.list.get(position).flay) {
                    adapter.changeBg(position);
                } else {
                    adapter.changBg2(position);
                }
            }

        }

        /**
         * Opens a second dialog listing the activity names of the chosen package; tapping one
         * launches it.
         */
        class ActivitysClickListener implements View.OnClickListener {
            private final String baonName;

            @Override
            public void onClick(View v) {
                Context act = MainActivity.this;
                AlertDialog.Builder builder = new AlertDialog.Builder(act);
                LayoutInflater li = MainActivity.this
                        .getLayoutInflater();
                View view = li.inflate(R.layout.activitys, null, false);
                builder.setView(view);
                builder.setCancelable(true);
                AlertDialog alert = builder.create();
                alert.show();
                // 对话框文本初创建，可以用onCreate中findViewById
                ListView d_ListView = (ListView) view
                        .findViewById(R.id.activitysListView1);

                // Stays null when the package cannot be found, and that null is passed to
                // getActivityNames.
                Context mPackageContext = null; // 在其它其用中使用其它包的Context写法
                try {
                    mPackageContext = createPackageContext(baonName,
                            Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                } catch (PackageManager.NameNotFoundException e1) {
                }

                ArrayList<String> activitys = new ArrayList<String>();
                activitys = getActivityNames(mPackageContext, baonName);

                d_ListView.setAdapter(new ActivityAdapter(act,
                        activitys));
                d_ListView.setOnItemClickListener(new ActivityItemClickListener(baonName, act));
            }

            ActivitysClickListener(String baonName) {
                this.baonName = baonName;
            }

            // 启动列表中选中的Activity
            class ActivityItemClickListener implements AdapterView.OnItemClickListener {
                private final String baonName;
                private final Context context;

                @Override
                public void onItemClick(AdapterView<?> arg0,
                                        View arg1, int arg2, long arg3) {
                    Intent intent = new Intent(Intent.ACTION_MAIN,
                            null);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);

                    // The row position indexes the static list of ActivityAdapter, so it depends
                    // on the adapter most recently created holding the names shown.
                    ComponentName cn = new ComponentName(baonName,
                            ActivityAdapter.list.get(arg2));

                    intent.setComponent(cn);
                    // NEW_TASK starts the other app's activity in its own task instead of on top
                    // of this one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // cn was just constructed, so this is never null and the else branch never
                    // runs; a bad name shows up as ActivityNotFoundException instead.
                    if (cn != null) {
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, "Activity Not Found",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MainActivity.this, "打开失败!",
                                Toast.LENGTH_SHORT).show();
                    }

                }

                ActivityItemClickListener(String baonName, Context context) {
                    this.baonName = baonName;
                    this.context = context;
                }
            }
        }

        /**
         * Asks the launcher, by broadcast, to add a home screen shortcut that opens MainActivity
         * with this app's name and icon; launchers that ignore the broadcast add nothing and no
         * error comes back.
         */
        class ShortcutClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                Intent shortCutIntent = new Intent(
                        "com.android.launcher.action.INSTALL_SHORTCUT");
                String shortcutName = getResources().getString(
                        R.string.app_name);
                Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
                        .fromContext(MainActivity.this, R.drawable.icebox);
                Intent mainIntent = new Intent(MainActivity.this,
                        MainActivity.class);
                shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                        shortcutName);
                shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        iconRes);
                shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                        mainIntent);
                // 发送广播
                sendBroadcast(shortCutIntent);

            }
        }

        class AppInfoClickListener implements View.OnClickListener {
            private final String baonName;

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The package Uri, for example package:com.example.app, selects which app's
                // settings page opens.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", baonName, null);
                intent.setData(uri);
                startActivity(intent);
            }

            AppInfoClickListener(String baonName) {
                this.baonName = baonName;
            }
        }

        class Md5ClickListener implements View.OnClickListener {
            private final String baonName;

            @Override
            public void onClick(View v) {
                // ShowMessage receives the text and the toast text, which states the value was
                // copied to the clipboard.
                ShowMessage(getMd5(baonName), "MD5已复制到剪切板");
            }

            Md5ClickListener(String baonName) {
                this.baonName = baonName;
            }
        }

        class Sha1ClickListener implements View.OnClickListener {
            private final String baonName;

            @Override
            public void onClick(View v) {
                // Stays empty when the package is not found, so an empty string is what gets
                // passed on.
                String sha1String = "";
                try {
                    sha1String = sHA1(createPackageContext(baonName,
                            Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY));
                } catch (PackageManager.NameNotFoundException e) {
                }
                ShowMessage(sha1String, "SHA1已复制到剪切板");
            }

            Sha1ClickListener(String baonName) {
                this.baonName = baonName;
            }
        }

        class CopyActivityClickListener implements View.OnClickListener {
            private final String adString;

            @Override
            public void onClick(View v) {
                ShowMessage(adString, "已复制到剪切板");
            }

            CopyActivityClickListener(String adString) {
                this.adString = adString;
            }
        }

        /**
         * Uninstalling asks first: the confirm dialog's button named cancel performs the uninstall
         * and the one named leftListView only closes the dialog.
         */
        class UninstallClickListener implements View.OnClickListener {
            private final String baonName;

            @Override
            public void onClick(View v) {
                final Context context = MainActivity.this;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater li = MainActivity.this
                        .getLayoutInflater();
                View view = li.inflate(R.layout.dialog_queren, null, false);
                builder.setView(view);
                builder.setCancelable(true);
                AlertDialog alert = builder.create();
                alert.show();
                // 对话框文本初创建，可以用onCreate中findViewById
                Button cancel = (Button) view.findViewById(R.id.cancel);
                Button leftListView = (Button) view
                        .findViewById(R.id.leftListView);

                cancel.setOnClickListener(new ConfirmUninstallClickListener(baonName, context, alert));
                leftListView
                        .setOnClickListener(new CancelUninstallClickListener(alert));
            }

            UninstallClickListener(String baonName) {
                this.baonName = baonName;
            }

            class ConfirmUninstallClickListener implements View.OnClickListener {
                private final String baonName;
                private final Context context;
                private final AlertDialog alert;

                @Override
                public void onClick(View v) {
                    // Runs pm uninstall for user 0 through the adb helper; the list is then only
                    // told to redraw, it is not reloaded here.
                    adb("pm uninstall --user 0 ", baonName,
                            context);
                    alert.dismiss();
                    adapter.notifyDataSetChanged();
                }

                ConfirmUninstallClickListener(String baonName, Context context, AlertDialog alert) {
                    this.baonName = baonName;
                    this.context = context;
                    this.alert = alert;
                }
            }

            class CancelUninstallClickListener implements View.OnClickListener {
                private final AlertDialog alert;

                @Override
                public void onClick(View v) {
                    alert.dismiss();
                }

                CancelUninstallClickListener(AlertDialog alert) {
                    this.alert = alert;
                }
            }
        }

        class FreezeClickListener implements View.OnClickListener {
            private final String baonName;
            private final Context act;
            private final AlertDialog alert;

            @Override
            public void onClick(View v) {
                // pm disable-user disables the package; pm enable below reverses it. Both go
                // through the same adb helper.
                adb("pm disable-user ", baonName, act);
                alert.dismiss();
                adapter.notifyDataSetChanged();
            }

            FreezeClickListener(String baonName, Context act, AlertDialog alert) {
                this.baonName = baonName;
                this.act = act;
                this.alert = alert;
            }
        }

        class UnfreezeClickListener implements View.OnClickListener {
            private final String baonName;
            private final Context act;
            private final AlertDialog alert;

            @Override
            public void onClick(View v) {
                adb("pm enable ", baonName, act);
                alert.dismiss();
                adapter.notifyDataSetChanged();
            }

            UnfreezeClickListener(String baonName, Context act, AlertDialog alert) {
                this.baonName = baonName;
                this.act = act;
                this.alert = alert;
            }
        }

        class ExportApkClickListener implements View.OnClickListener {
            private final AlertDialog alert;
            private final int position;
            private final String name;

            @Override
            public void onClick(View v) {
                alert.dismiss();
                // Reads ada at click time, so if the search text changed since the dialog opened,
                // position may point at a different app than the one shown.
                String apkPath = ada.list
                        .get(position).path;
                // The target folder must exist before the copy thread writes into it.
                makedir("/sdcard/appshow/app");
                final File sour;
                final File targ;
                // The file is named after the app label, so two apps with the same label overwrite
                // each other's export.
                final String strF = "/sdcard/appshow/app/" + name + ".apk";
                sour = new File(apkPath);
                targ = new File(strF);

                // The copy runs off the UI thread; its result comes back through handler.
                CopyApkThread th = new CopyApkThread(sour, targ);
                th.start();

            }

            ExportApkClickListener(AlertDialog alert, int position, String name) {
                this.alert = alert;
                this.position = position;
                this.name = name;
            }

            // 复制APK
            class CopyApkThread extends Thread {
                private final File sour;
                private final File targ;

                @Override
                public void run() {
                    boolean result = copyFile(sour, targ);
                    Message mesg = handler.obtainMessage();
                    // arg2 of 1000 marks this message as an APK copy result, and obj holds whether
                    // copyFile succeeded.
                    mesg.arg2 = 1000;
                    mesg.obj = new Boolean(result);
                    // 发送消息到UI线程
                    handler.sendMessage(mesg);
                }

                CopyApkThread(File sour, File targ) {
                    this.sour = sour;
                    this.targ = targ;
                }
            }
        }

        class SaveIconClickListener implements View.OnClickListener {
            private final Drawable dr;
            private final String baonName;

            @Override
            public void onClick(View v) {
                try {
                    // Icons go to a fixed folder under the package name, for example
                    // com.example.app.png; any exception from saving shows the failure toast.
                    String path_iconToSave = "/sdcard/appshow/icon/";
                    String iconFileName_Save = baonName + ".png";
                    String filePath_String = path_iconToSave + iconFileName_Save;
                    BitMapClass.saveBitmap(dr, filePath_String); // 提取图标
                    Toast.makeText(MainActivity.this, "提取图标成功！",
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, "提取图标失败！",
                            Toast.LENGTH_SHORT).show();
                }
            }

            SaveIconClickListener(Drawable dr, String baonName) {
                this.dr = dr;
                this.baonName = baonName;
            }
        }

        class StartAppClickListener implements View.OnClickListener {
            private final int position;
            private final AlertDialog alert;

            @Override
            public void onClick(View v) {
                PackageManager packageManager = getPackageManager();
                // getLaunchIntentForPackage gives null for packages with no launcher entry;
                // startActivity then throws, which the catch turns into the failure toast.
                Intent i = packageManager
                        .getLaunchIntentForPackage(ada.list
                                .get(position).baonName);
                try {
                    startActivity(i);
                    // The dialog closes whether or not the launch worked.
                    alert.dismiss();
                } catch (Exception e) {
                    alert.dismiss();
                    Toast.makeText(MainActivity.this, "启动失败",
                            Toast.LENGTH_SHORT).show();
                }
            }

            StartAppClickListener(int position, AlertDialog alert) {
                this.position = position;
                this.alert = alert;
            }
        }

        class CopyPackageNameClickListener implements View.OnClickListener {
            private final int position;

            @Override
            public void onClick(View v) {
                String string = ada.list
                        .get(position).baonName;
                ClipboardManager copy = (ClipboardManager) MainActivity.this
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is null; only the package name text is copied.
                copy.setPrimaryClip(ClipData.newPlainText(null, string));

                // This read-back of the clip does nothing with the text; the toast is shown
                // regardless.
                if (copy.hasPrimaryClip() == true) {
                    ClipData.Item item = copy.getPrimaryClip().getItemAt(0);
                    item.getText();
                }
                Toast.makeText(MainActivity.this, "已复制包名到剪切板",
                        Toast.LENGTH_SHORT).show();

            }

            CopyPackageNameClickListener(int position) {
                this.position = position;
            }
        }
    }

}
