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
 * Screen that lists installed packages; tapping a row opens a per-app dialog, long-pressing a row
 * switches the list into a multi-select mode tracked by check.
 */
public class MainActivity extends AppCompatActivity {

    EditText ed;
    View view1, view2;
    MyAdapter adapter2, adapter2_sou;
    MyAdapter ada2;
    boolean check;
    Handler handler;

    /**
     * Long-press on the full list: enters selection mode, shows the selection bar and marks the
     * pressed row. Returning true consumes the event so no ordinary click fires after it.
     */
    class Adapter2LongClickListener2 implements
            android.widget.AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
            check = true;
            check_Rela.setVisibility(View.VISIBLE);
            adapter2.changeBg(position);
            return true;
        }

    }

    /**
     * Same selection-mode entry as the other long-press listeners, but it marks the row in adapter
     * rather than adapter2.
     */
    class AdapterLongClickListener implements
            android.widget.AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
            check = true;
            check_Rela.setVisibility(View.VISIBLE);
            adapter.changeBg(position);
            return true;
        }

    }

    class Adapter2LongClickListener implements
            android.widget.AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
            check = true;
            check_Rela.setVisibility(View.VISIBLE);
            adapter2.changeBg(position);
            return true;
        }

    }

    /**
     * Row click handler. When check is false it builds the per-app dialog; when true it only
     * toggles the row's selection mark.
     */
    class AppItemClickListener12 implements
            AdapterView.OnItemClickListener {

        /**
         * Fills the activities dialog with text built from getActivityNames followed by each entry
         * of getActivities, one per line. If the package cannot be resolved the dialog is still
         * shown, with an empty text.
         */
        class ShowActivitiesClick implements View.OnClickListener {
            private final String bname;

            ShowActivitiesClick(String bname) {
                this.bname = bname;
            }

            @Override
            public void onClick(View v) {
                AlertDialog.Builder b = new AlertDialog.Builder(MainActivity.this);
                View view = getLayoutInflater().inflate(R.layout.activitys, null,
                        false);
                b.setView(view);
                b.setCancelable(true);
                AlertDialog dialog1 = b.create();
                dialog1.show();
                TextView listView1 = (TextView) view.findViewById(R.id.activitysListView1);
                String activityNames = "";
                int i = 0;
                try {

                    // CONTEXT_INCLUDE_CODE loads the target package's code into this process, and
                    // CONTEXT_IGNORE_SECURITY lets that happen without the usual security
                    // restriction.
                    Context c = createPackageContext(bname,
                            Context.CONTEXT_IGNORE_SECURITY
                                    | Context.CONTEXT_INCLUDE_CODE);
                    activityNames = String.valueOf(getActivityNames(c, bname));
                    for (String as : getActivities(c)) {
                        activityNames = activityNames + as;
                        i++;
                        activityNames = activityNames + "\n";
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
                listView1.setText(activityNames);
            }
        }

        /**
         * Opens the system app-details screen for bname; the package name travels as a "package:"
         * URI, the form that settings action reads.
         */
        class OpenAppSettingsClick implements View.OnClickListener {
            private final String bname;

            OpenAppSettingsClick(String bname) {
                this.bname = bname;
            }

            @Override
            public void onClick(View arg0) {
                Intent localIntent = new Intent();
                localIntent
                        .setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri localUri = Uri.fromParts(
                        "package", bname, null);
                localIntent.setData(localUri);
                startActivity(localIntent);
            }
        }

        class CopyMd5Click implements View.OnClickListener {
            private final String bname;

            CopyMd5Click(String bname) {
                this.bname = bname;
            }

            @Override
            public void onClick(View v) {
                ShowMessage(getSign(bname), "MD5已复制到剪切板");
            }
        }

        /**
         * If the package context cannot be created, an empty string is passed to ShowMessage and
         * no exception reaches the user.
         */
        class CopySha1Click implements View.OnClickListener {
            private final String bname;

            CopySha1Click(String bname) {
                this.bname = bname;
            }

            @Override
            public void onClick(View v) {
                String SHA1Sign = "";
                try {
                    SHA1Sign = sHA1(createPackageContext(
                            bname, Context.CONTEXT_IGNORE_SECURITY
                                    | Context.CONTEXT_INCLUDE_CODE));
                } catch (PackageManager.NameNotFoundException e) {
                }
                ShowMessage(SHA1Sign, "SHA1已复制到剪切板");
            }
        }

        class CopyTextClick implements View.OnClickListener {
            private final String adString;

            CopyTextClick(String adString) {
                this.adString = adString;
            }

            @Override
            public void onClick(View v) {
                ShowMessage(adString, "已复制到剪切板");
            }
        }

        /**
         * adString is the activity text shown in the dialog; an empty string means no activity was
         * found, so a toast is shown instead of the list.
         */
        class ShowActivityListClick implements View.OnClickListener {
            private final String adString;
            private final String bname;

            ShowActivityListClick(String adString, String bname) {
                this.adString = adString;
                this.bname = bname;
            }

            @Override
            public void onClick(View v) {
                if (!adString.equals("")) {
                    AlertDialog.Builder b = new AlertDialog.Builder(MainActivity.this);
                    View view = getLayoutInflater().inflate(R.layout.activitys, null,
                            false);
                    b.setView(view);
                    b.setCancelable(true);
                    AlertDialog dialog1 = b.create();
                    dialog1.show();
                    ListView listView1 = (ListView) view.findViewById(R.id.activitysListView1);
                    // c stays null when the package is not found, and it is passed on to
                    // getActivityNames as is.
                    Context c = null;
                    try {
                        c = createPackageContext(bname,
                                Context.CONTEXT_IGNORE_SECURITY
                                        | Context.CONTEXT_INCLUDE_CODE);
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    ArrayList<String> activities = new ArrayList<>();
                    activities = getActivityNames(c, bname);
                    ActivityAdapter ada = new ActivityAdapter(MainActivity.this, activities);
                    listView1.setAdapter(ada);
                    listView1.setOnItemClickListener(new LaunchActivityItemClick(bname, MainActivity.this));
                } else {
                    Toast.makeText(MainActivity.this, "无Activity", Toast.LENGTH_SHORT)
                            .show();
                }
            }

            /**
             * Starts the tapped activity of bname as a launcher entry in a new task.
             * FLAG_ACTIVITY_NEW_TASK is set on the intent before startActivity is called.
             */
            class LaunchActivityItemClick implements AdapterView.OnItemClickListener {
                private final String bname;
                private final Context context;

                LaunchActivityItemClick(String bname, Context context) {
                    this.bname = bname;
                    this.context = context;
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    try {

                        Intent intent = new Intent(Intent.ACTION_MAIN, null);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);

                        // The class name is read from the static ActivityAdapter.list by position,
                        // so it must still hold the list this dialog was built from.
                        ComponentName cn = new ComponentName(bname,
                                ActivityAdapter.list.get(position));

                        intent.setComponent(cn);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (cn != null) {
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(context, "Activity Not Found", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            Toast.makeText(
                                    MainActivity.this,
                                    "打开失败!", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                    }
                }

            }
        }

        /**
         * Runs "pm disable-user" for bname through adb, then closes the app dialog and redraws the
         * list so the row can show the new state.
         */
        class DisableAppClick implements View.OnClickListener {
            private final AlertDialog alert;
            private final String bname;
            private final Context context;

            DisableAppClick(String bname, Context context, AlertDialog dialog) {
                this.bname = bname;
                this.context = context;
                this.alert = dialog;
            }

            @Override
            public void onClick(View v) {
                adb("pm disable-user ", bname, context);
                alert.dismiss();
                adapter2.notifyDataSetChanged();
            }
        }

        /**
         * Reverses DisableAppClick with "pm enable" for bname, then closes the dialog and redraws
         * the list.
         */
        class EnableAppClick implements View.OnClickListener {
            private final AlertDialog alert;
            private final String bname;
            private final Context context;

            EnableAppClick(String bname, Context context, AlertDialog dialog) {
                this.bname = bname;
                this.context = context;
                this.alert = dialog;
            }

            @Override
            public void onClick(View v) {

                adb("pm enable ",
                        bname, context);
                alert.dismiss();
                adapter2.notifyDataSetChanged();
            }
        }

        /**
         * Uninstalling goes through a confirm dialog first; the command only runs when OK is
         * pressed.
         */
        class UninstallClick implements View.OnClickListener {
            private final String bname;

            UninstallClick(String bname) {
                this.bname = bname;
            }

            @Override
            public void onClick(View v) {
                Context context = MainActivity.this;
                AlertDialog.Builder b = new AlertDialog.Builder(context);
                View view = getLayoutInflater().inflate(
                        R.layout.dialog_queren, null, false);
                b.setView(view);
                b.setCancelable(true);
                AlertDialog dialog = b.create();
                dialog.show();
                Button ok = (Button) view.findViewById(R.id.ok);
                Button cancel = (Button) view.findViewById(R.id.cancel);

                ok.setOnClickListener(
                        new ConfirmUninstallClick(
                                bname, context, dialog));
                cancel.setOnClickListener(new CancelDialogClick(dialog));
            }

            /**
             * "--user 0" removes the package for user 0 only, rather than removing it from the
             * whole device.
             */
            class ConfirmUninstallClick implements View.OnClickListener {
                private final String bname;
                private final Context context;
                private final AlertDialog alert;

                ConfirmUninstallClick(String bname, Context context, AlertDialog dialog) {
                    this.bname = bname;
                    this.context = context;
                    this.alert = dialog;
                }

                @Override
                public void onClick(View v) {
                    adb(
                            "pm uninstall --user 0 ",
                            bname, context);
                    alert.dismiss();
                    adapter2.notifyDataSetChanged();
                }

                class CopyFileThread extends Thread {
                    private final File source;
                    private final File target;

                    CopyFileThread(File source, File target) {
                        this.source = source;
                        this.target = target;
                    }

                    /**
                     * Copies on a background thread and reports the boolean result to handler.
                     * arg2 = 1000 tags the message so the handler can tell a copy result apart.
                     */
                    @Override
                    public void run() {
                        boolean b = copyFileUsingChannel(
                                source,
                                target);
                        Message message = handler.obtainMessage();
                        message.arg2 = 1000;
                        message.obj = b;
                        handler.sendMessage(message);
                    }
                }
            }

            class CancelDialogClick implements View.OnClickListener {
                private final AlertDialog alert;

                CancelDialogClick(AlertDialog dialog) {
                    this.alert = dialog;
                }

                @Override
                public void onClick(View v) {
                    alert.dismiss();
                }
            }
        }

        /**
         * position indexes ada2.list, so it is only valid while ada2 still points to the adapter
         * the dialog was opened from.
         */
        class CopyPackageNameClick implements View.OnClickListener {
            private final int position;

            CopyPackageNameClick(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                String packageName = ada2.list
                        .get(position).baonName;
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText(null, packageName));
                if (cm.hasPrimaryClip()) {
                    cm.getPrimaryClip().getItemAt(0).getText();
                }
                Toast.makeText(MainActivity.this, "已复制包名到剪切板",
                        Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Closes the dialog and copies the package's file to /sdcard/appshow/app/<name>.apk.
         * makedir runs first so the target folder exists before the copy begins.
         */
        class ExportApkClick implements View.OnClickListener {
            private final AlertDialog alert;
            private final int position;
            private final String name;

            ExportApkClick(AlertDialog dialog, int position, String name) {
                this.alert = dialog;
                this.position = position;
                this.name = name;
            }

            @Override
            public void onClick(View v) {
                alert.dismiss();
                String s = ada2.list
                        .get(position).path;
                makedir("/sdcard/appshow/app");
                File file1 = new File(s);
                File file2 = new File("/sdcard/appshow/app/" + name + ".apk");
                new CopyApkThread(file1, file2).start();

            }

            /**
             * Copy result goes to handler as obj with arg2 = 1000, the same tag CopyFileThread
             * uses.
             */
            class CopyApkThread extends Thread {
                private final File source;
                private final File target;

                CopyApkThread(File source, File target) {
                    this.source = source;
                    this.target = target;
                }

                @Override
                public void run() {
                    boolean b = copyFileUsingChannel(
                            source,
                            target);
                    Message message = handler.obtainMessage();
                    message.arg2 = 1000;
                    message.obj = b;
                    handler.sendMessage(message);
                }
            }
        }

        /**
         * Saves the row's icon to /sdcard/appshow/icon/<bname>.png. Any exception from saveBitmap
         * is shown as a failure toast rather than thrown.
         */
        class SaveIconClick implements View.OnClickListener {
            private final Drawable drawable;
            private final String bname;

            SaveIconClick(Drawable drawable, String bname) {
                this.drawable = drawable;
                this.bname = bname;
            }

            @Override
            public void onClick(View v) {
                try {
                    BitMapClass.saveBitmap(drawable, "/sdcard/appshow/icon/" + bname
                            + ".png");
                    Toast.makeText(MainActivity.this, "提取图标成功！", Toast.LENGTH_SHORT)
                            .show();
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, "提取图标失败！", Toast.LENGTH_SHORT).show();
                }
            }
        }

        class LaunchAppClick implements View.OnClickListener {
            private final int position;
            private final AlertDialog alert;

            LaunchAppClick(int position, AlertDialog dialog) {
                this.position = position;
                this.alert = dialog;
            }

            /**
             * getLaunchIntentForPackage returns null for packages without a launcher entry.
             * startActivity then throws, and the catch below reports "启动失败".
             */
            @Override
            public void onClick(View v) {
                Intent launchIntent = getPackageManager()
                        .getLaunchIntentForPackage(
                                ada2.list
                                        .get(position).baonName);
                try {

                    startActivity(launchIntent);
                    alert.dismiss();
                } catch (Exception e) {
                    alert.dismiss();
                    Toast.makeText(MainActivity.this, "启动失败", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // Outside selection mode a non-empty search box means the visible rows come from
            // adapter2_sou, so ada2 is pointed at it. The same position then reaches the right
            // entry in the dialog and in every listener built from position.
            if (!check) {
                if (!ed.getText().toString().equals("")) {
                    ada2 = adapter2_sou;
                } else {
                    ada2 = adapter2;
                }
                Drawable drawable = ada2.list
                        .get(position).drawable;
                String name = ada2.list.get(position).name;
                Context context = MainActivity.this;
                String baonName = ada2.list
                        .get(position).baonName;
                Long l2 = ada2.list
                        .get(position).firstTime;
                Long l3 = ada2.list
                        .get(position).lastTime;
                AlertDialog.Builder b = new AlertDialog.Builder(context);
                View view1 = getLayoutInflater().inflate(
                        R.layout.dialog, null, false);
                b.setView(view1);
                b.setCancelable(true);
                AlertDialog alert = b.create();
                alert.show();

                Button activitys = (Button) view1.findViewById(R.id.activitys);
                Button del = (Button) view1.findViewById(R.id.del);
                Button disable_Button = (Button) view1.findViewById(R.id.dj);
                Button enable_Button = (Button) view1.findViewById(R.id.jd);
                Button openInSettings = (Button) view1.findViewById(R.id.appxx);
                Button bt1 = (Button) view1.findViewById(R.id.getApk);
                Button bt2 = (Button) view1.findViewById(R.id.getIcon);
                Button bt5 = (Button) view1.findViewById(R.id.start);
                TextView activityText = (TextView) view1.findViewById(R.id.activity);
                Button bt51 = (Button) view1.findViewById(R.id.allbaoName);
                TextView textView = (TextView) view1.findViewById(R.id.Md5);
                TextView textView3 = (TextView) view1.findViewById(R.id.dialogTextView1);
                TextView sha1TextView1 = (TextView) view1.findViewById(R.id.sha1);
                TextView sha1TextView3 = (TextView) view1.findViewById(R.id.lastTime);
                TextView sha1TextView4 = (TextView) view1.findViewById(R.id.firstTime);
                activityText.setAllCaps(false);
                // m is computed once and shared by the label, the copy action and
                // ShowActivityListClick, so all three use the same activity text.
                String m = getActivities(MainActivity.this, baonName);
                activityText.setText(m);
                textView.setAllCaps(false);
                textView.setText(getSign(baonName));
                String SHA1Sign = "";
                // A package that cannot be resolved leaves SHA1Sign empty, so the dialog still
                // opens with a blank SHA1 field.
                try {

                    SHA1Sign = sHA1(createPackageContext(
                            baonName, Context.CONTEXT_IGNORE_SECURITY
                                    | Context.CONTEXT_INCLUDE_CODE));

                } catch (PackageManager.NameNotFoundException e) {
                }
                sha1TextView1.setText(SHA1Sign);
                textView3.setText(
                        name);
                sha1TextView4.setText(longToDate(l2));
                sha1TextView3.setText(longToDate(l3));
                activitys.setOnClickListener(new ShowActivityListClick(m, baonName));
                openInSettings.setOnClickListener(new OpenAppSettingsClick(baonName));
                textView.setOnClickListener(new CopyMd5Click(baonName));
                sha1TextView1.setOnClickListener(new CopySha1Click(baonName));
                activityText.setOnClickListener(new CopyTextClick(
                        m));

                del.setOnClickListener(new UninstallClick(baonName));
                disable_Button.setOnClickListener(
                        new DisableAppClick(baonName, context, alert));
                enable_Button.setOnClickListener(
                        new EnableAppClick(baonName, context, alert));
                bt1.setOnClickListener(new ExportApkClick(alert, position, name));
                bt2.setOnClickListener(new SaveIconClick(drawable, baonName));
                bt5.setOnClickListener(new LaunchAppClick(position, alert));
                bt51.setOnClickListener(new CopyPackageNameClick(position));
            } else {
                // Selection mode only ever works on adapter2, even while a search is active. flay
                // records whether the row is already marked: changeBg marks an unmarked row and
                // changBg2 unmarks a marked one.
                if (!adapter2.list
                        .get(position).flay) {
                    adapter2.changeBg(position);
                } else {
                    adapter2.changBg2(position);
                }
            }
        }
    }

}
