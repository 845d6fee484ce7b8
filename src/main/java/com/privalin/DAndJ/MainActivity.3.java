package com.privalin.DAndJ;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    MyAdapter ada;
    MyAdapter adapter;
    MyAdapter adapter_sou;
    Handler handler;
    boolean check=false;
    View view2;
    EditText ed;

    class AppItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // check is false in normal mode, where a tap opens the detail dialog; otherwise the
            // tap only toggles the row's selection background.
            if (check == false) {
                // A non-empty search box means the list on screen is the search result, so
                // position must index adapter_sou rather than the full adapter.
                if (!ed.getText().toString().equals("")) {
                    ada = adapter_sou;
                } else {
                    ada = adapter;
                }
                // All values the dialog shows are read once here from the adapter chosen above,
                // before any listener runs.
                final Drawable drawable = ada.list.get(position).drawable;
                final String name = ada.list.get(position).name;
                final String baonName = ada.list.get(position).baonName;
                final Long firstTime = ada.list.get(position).firstTime;
                final Long lastTime = ada.list.get(position).lastTime;
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                View view2 = getLayoutInflater().inflate(R.layout.design_text_input_password_icon, null, false);
                alertDialog.setView(view2);
                alertDialog.setCancelable(true);
                final AlertDialog dialog = alertDialog.create();
                dialog.show();
                Button designTextInputPasswordIcon1 = (Button) view2.findViewById(R.id.getIcon);
                Button designTextInputPasswordIcon2 = (Button) view2.findViewById(R.id.dialogTextView1);
                Button designTextInputPasswordIcon3 = (Button) view2.findViewById(R.id.getApk);
                Button designTextInputPasswordIcon5 = (Button) view2.findViewById(R.id.start);
                Button designTextInputPasswordIcon6 = (Button) view2.findViewById(R.id.allbaoName);
                Button designTextInputPasswordIcon7 = (Button) view2.findViewById(R.id.jd);
                Button designTextInputPasswordIcon9 = (Button) view2.findViewById(R.id.activitys);
                final TextView designTextInputPasswordIcon11 = (TextView) view2.findViewById(R.id.name);
                final CheckBox designTextInputPasswordIcon12 = (CheckBox) view2.findViewById(R.id.dj);
                TextView designTextInputPasswordIcon13 = (TextView) view2.findViewById(R.id.del);
                TextView designTextInputPasswordIcon14 = (TextView) view2.findViewById(R.id.appxx);
                designTextInputPasswordIcon6.setAllCaps(false);
                // The launch class text is computed once and reused by the copy listener below, so
                // it matches what the button shows.
                String jiaguAdString = getActivities(MainActivity.this, baonName);
                designTextInputPasswordIcon6.setText("启动类：" + jiaguAdString);
                designTextInputPasswordIcon9.setAllCaps(false);
                designTextInputPasswordIcon9.setText("MD5：" + getMd5(baonName));
                designTextInputPasswordIcon11.setText(name);
                designTextInputPasswordIcon14.setText("安装日期：" + longToDate(firstTime));
                designTextInputPasswordIcon13.setText("更新日期：" + longToDate(lastTime));


                designTextInputPasswordIcon1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳到应用设置界面
                        Intent intent = new Intent();
                        // The settings screen is addressed by a "package:" URI built from the
                        // package name, not by the app label.
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", baonName, null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
                designTextInputPasswordIcon9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowMessage(getMd5(baonName), "MD5已复制到剪切板");
                    }
                });
                designTextInputPasswordIcon6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowMessage(jiaguAdString, "已复制到剪切板");
                    }
                });


                designTextInputPasswordIcon2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dialog is closed before the copy starts, so it is never left open
                        // while the export runs.
                        dialog.dismiss();
                        // Unlike the captured fields, the source path is read from ada at click
                        // time.
                        String sourcestrDir = ada.list.get(position).path;
                       makedir("/sdcard/appshow/app");
                        File sourceFile = new File(sourcestrDir);
                        // The exported file is named after the app label, so the label decides the
                        // file name under the export folder.
                        String destinationPath = "/sdcard/appshow/app/" + name + ".apk";
                        File targetLocation = new File(destinationPath);
                        // Copying an APK can take a while, so it runs off the UI thread and
                        // reports back through handler.
                        ExportApkThread thread = new ExportApkThread(sourceFile, targetLocation);
                        thread.start();
                    }

                    // Copies one file and passes the outcome to the UI thread; the thread never
                    // touches views itself.
                    class ExportApkThread extends Thread {
                        File sourceFile, targetLocation;
                        ExportApkThread(File sourceFile, File targetLocation) {
                            this.sourceFile = sourceFile;
                            this.targetLocation = targetLocation;
                        }
                        public void run() {
                            boolean copy = copyFile(sourceFile, targetLocation);
                            // 把导出结果交给 handler
                            Message msg = handler.obtainMessage();
                            // arg2 of 1000 marks this message as an export result for handler, and
                            // obj carries whether copyFile succeeded.
                            msg.arg2 = 1000;
                            msg.obj = new Boolean(copy);
                            handler.sendMessage(msg);
                        }
                    }
                });
                designTextInputPasswordIcon3.setOnClickListener(new View.OnClickListener() {
                    // Saves the icon of the first launcher activity the package manager returns,
                    // under a fixed file name in the icon folder.
                    class SaveIconThread extends Thread {
                        public void run() {
                            PackageManager packageManager = MainActivity.this.getPackageManager();
                            Intent resolveIntent = new Intent(Intent.ACTION_MAIN);
                            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(resolveIntent, 0);
                            // get(0) assumes at least one launcher activity is installed; an empty
                            // list would throw here.
                            ResolveInfo ri = resolveInfoList.get(0);
                            Drawable icon = ri.activityInfo.loadIcon(packageManager);
                            String path = "/sdcard/appshow/" + "icon/";
                            String name = "qqq" + ".png";
                            BitMapClass.saveBitmap(icon, path + name);
                        }
                    }
                    @Override
                    public void onClick(View v) {
                        SaveIconThread thread = new SaveIconThread();
                        thread.start();
                    }
                });
                designTextInputPasswordIcon5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLaunchIntentForPackage gives null for a package with no launchable
                        // activity; the catch below then closes the dialog and shows a failure
                        // toast.
                        Intent in = getPackageManager().getLaunchIntentForPackage(ada.list.get(position).baonName);
                        try {
                            startActivity(in);
                            // The dialog is dismissed on both paths, so a failed launch never
                            // leaves it open.
                            dialog.dismiss();
                        } catch (Exception e) {
                            dialog.dismiss();
                            Toast.makeText(MainActivity.this, "启动失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                designTextInputPasswordIcon7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String sb = "";
                        // With the checkbox ticked the clip becomes "label:\tpackage\n"; otherwise
                        // just "package\n".
                        if (designTextInputPasswordIcon12.isChecked()) {
                            sb = ada.list.get(position).name + ":\t";
                        }
                        String baonName = ada.list.get(position).baonName;
                        // The trailing newline keeps repeated pastes on separate lines.
                        baonName = sb + baonName + "\n";
                        ClipboardManager myClipboard;
                        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData myClip;
                        myClip = ClipData.newPlainText(null, baonName);
                        myClipboard.setPrimaryClip(myClip);
                        if (myClipboard.hasPrimaryClip()) {
                            ClipData.Item item = myClipboard.getPrimaryClip().getItemAt(0);
                            item.getText();
                        }
                        Toast.makeText(MainActivity.this, "已复制包名到剪切板", Toast.LENGTH_SHORT).show();
                    }
                });

            } else if (adapter.list.get(position).flay == false) {
                // 多选模式下切换选中背景
                adapter.changeBg(position);
            } else {
                // Rows already flagged use changBg2, which is how a second tap on a selected row
                // is told apart from a first.
                adapter.changBg2(position);
            }
        }
    }

    /**
     * Same flow as AppItemClickListener, but this dialog also shows signing and activity details
     * and offers uninstall, disable and enable actions.
     */
    class AppItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (check == false) {

                if (!ed.getText().toString().equals("")) {
                    ada = adapter_sou;
                } else {
                    ada = adapter;
                }
                final Drawable drawable = ada.list.get(position).drawable;
                final String name = ada.list.get(position).name;
                final String baonName = ada.list.get(position).baonName;
                final Long firstTime = ada.list.get(position).firstTime;
                final Long lastTime = ada.list.get(position).lastTime;
                // Kept as a final Context so the anonymous listeners and the adb calls below can
                // use it.
                final Context context = MainActivity.this;
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                View view2 = getLayoutInflater().inflate(R.layout.design_text_input_password_icon, null, false);
                alertDialog.setView(view2);
                alertDialog.setCancelable(true);
                final AlertDialog dialog = alertDialog.create();
                dialog.show();
                Button designTextInputPasswordIcon2 = (Button) view2.findViewById(R.id.activitys);
                Button designTextInputPasswordIcon3 = (Button) view2.findViewById(R.id.appxx);
                Button designTextInputPasswordIcon4 = (Button) view2.findViewById(R.id.del);
                Button designTextInputPasswordIcon19 = (Button) view2.findViewById(R.id.allbaoName);
                Button designTextInputPasswordIcon8 = (Button) view2.findViewById(R.id.dialogTextView1);
                Button designTextInputPasswordIcon9 = (Button) view2.findViewById(R.id.getApk);
                Button designTextInputPasswordIcon10 = (Button) view2.findViewById(R.id.start);
                TextView designTextInputPasswordIcon11 = (TextView) view2.findViewById(R.id.firstTime);
                Button designTextInputPasswordIcon12 = (Button) view2.findViewById(R.id.getIcon);
                final TextView designTextInputPasswordIcon13 = (TextView) view2.findViewById(R.id.lastTime);
                final TextView designTextInputPasswordIcon14 = (TextView) view2.findViewById(R.id.name);
                TextView designTextInputPasswordIcon15 = (TextView) view2.findViewById(R.id.Md5);
                TextView designTextInputPasswordIcon16 = (TextView) view2.findViewById(R.id.activity);
                TextView designTextInputPasswordIcon17 = (TextView) view2.findViewById(R.id.jd);
                TextView designTextInputPasswordIcon18 = (TextView) view2.findViewById(R.id.dj);
                designTextInputPasswordIcon11.setAllCaps(false);
                // Like the launch class text in the other listener, this string is computed once
                // and shared with the copy listener.
                String adString = getAdString(MainActivity.this, baonName);
                // Both stay empty if the target package cannot be found, so the dialog still opens
                // with blank fields.
                String runTime = "";
                String activityName = "";
                try {
                    // 3 = CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY
                    Context targetContext = ((MainActivity) context).createPackageContext(baonName, 3);
                    // The SHA1 text is read from the target package's own context, not from this
                    // app's.
                    runTime = sHA1(targetContext);
                    activityName=getActivityNames(targetContext,baonName);
                    // The loop body is empty, so the returned list is only built here and not
                    // shown.
                    ArrayList<String> mIterator = getActivities(targetContext);
                    for (String aMIterator : mIterator) {
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
                // activityName goes to the Md5 view and runTime to the activity view; these
                // pairings are what this dialog displays.
                designTextInputPasswordIcon15.setText(activityName);
                designTextInputPasswordIcon16.setText(runTime);
                designTextInputPasswordIcon11.setText(adString);
                designTextInputPasswordIcon13.setAllCaps(false);
                // The lastTime view shows the MD5 and takes the MD5 copy click below.
                designTextInputPasswordIcon13.setText(getMd5(baonName));
                designTextInputPasswordIcon14.setText(name);
                // The dj and jd views hold the install and update dates here, in that order.
                designTextInputPasswordIcon18.setText(longToDate(firstTime));
                designTextInputPasswordIcon17.setText(longToDate(lastTime));
                designTextInputPasswordIcon19.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳到应用设置界面
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", baonName, null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
                designTextInputPasswordIcon13.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowMessage(getMd5(baonName), "MD5已复制到剪切板");
                    }
                });
                designTextInputPasswordIcon11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowMessage(adString, "已复制到剪切板");
                    }
                });
                designTextInputPasswordIcon2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "--user 0" removes the package for user 0 only, through the adb helper,
                        // with the package name appended.
                        adb("pm uninstall --user 0 ", baonName,context);
                        dialog.dismiss();
                        // notifyDataSetChanged only redraws the current rows; it does not reload
                        // the list after the package change.
                        adapter.notifyDataSetChanged();
                    }
                });
                designTextInputPasswordIcon3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // disable-user turns the package off for the user without removing it; pm
                        // enable below turns it back on.
                        adb("pm disable-user ", baonName,context);
                        dialog.dismiss();
                        adapter.notifyDataSetChanged();
                    }
                });
                designTextInputPasswordIcon4.setOnClickListener(new View.OnClickListener()

                {
                    @Override
                    public void onClick(View v) {
                        adb("pm enable ", baonName,context);
                        dialog.dismiss();
                        adapter.

                                notifyDataSetChanged();

                    }
                });

                designTextInputPasswordIcon8.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // As in the first listener, the path is looked up again at click time
                        // rather than captured.
                        String sourcestrDir = ada.list.get(position).path;
                       makedir("/sdcard/appshow/app");
                        File sourceFile = new File(sourcestrDir);
                        String destinationPath = "/sdcard/appshow/app/" + name + ".apk";
                        File targetLocation = new File(destinationPath);
                        ExportApkThread thread = new ExportApkThread(sourceFile, targetLocation);
                        thread.start();
                    }

                    // Same export worker as in AppItemClickListener, reporting through handler
                    // with the same arg2 tag.
                    class ExportApkThread extends Thread {
                        File sourceFile, targetLocation;

                        ExportApkThread(File sourceFile, File targetLocation) {
                            this.sourceFile = sourceFile;
                            this.targetLocation = targetLocation;
                        }

                        public void run() {
                            boolean copy = copyFile(sourceFile, targetLocation);
                            // 把导出结果交给 handler
                            Message msg = handler.obtainMessage();
                            // handler tells an export result apart by this arg2 value, so both
                            // export workers must use the same one.
                            msg.arg2 = 1000;
                            msg.obj = new Boolean(copy);
                            handler.sendMessage(msg);
                        }
                    }
                });
                designTextInputPasswordIcon9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String path = "/sdcard/appshow/" + "icon/";
                            // Icons are saved under the package name, so each app gets its own
                            // file and a repeat export reuses that same name.
                            String name = baonName + ".png";
                            // This saves the drawable captured when the row was tapped; any
                            // exception from saving is turned into the failure toast.
                            BitMapClass.saveBitmap(drawable, path + name);
                            Toast.makeText(context, "提取图标成功！", Toast.LENGTH_SHORT).show();
                        } catch (Exception ex) {
                            Toast.makeText(context, "提取图标失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                designTextInputPasswordIcon10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null launch intent for a package without a launcher entry ends up in
                        // the catch below.
                        Intent in = getPackageManager().getLaunchIntentForPackage(ada.list.get(position).baonName);
                        try {
                            startActivity(in);
                            dialog.dismiss();
                        } catch (Exception e) {
                            dialog.dismiss();
                            Toast.makeText(MainActivity.this, "启动失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                designTextInputPasswordIcon12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This shadows the captured baonName and copies the bare package name with
                        // no label and no newline, unlike the other listener.
                        String baonName = ada.list.get(position).baonName;
                        ClipboardManager myClipboard;
                        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData myClip;
                        myClip = ClipData.newPlainText(null, baonName);
                        myClipboard.setPrimaryClip(myClip);
                        if (myClipboard.hasPrimaryClip()) {
                            ClipData.Item item = myClipboard.getPrimaryClip().getItemAt(0);
                            item.getText();
                        }
                        Toast.makeText(MainActivity.this, "已复制包名到剪切板", Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (adapter.list.get(position).flay == false) {
                // 多选模式下切换选中背景
                adapter.changeBg(position);
            } else {
                adapter.changBg2(position);
            }
        }
    }
}
