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
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;

public class MainActivity extends AppCompatActivity {

    EditText ed;
    View view2;
    MyAdapter adapter2;
    MyAdapter adapter2_sou;
    MyAdapter ada2;
    boolean check; //是否可以多选
    Handler handler;

    //长按进入多选模式
    class Adapter2LongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Long press switches the whole activity into multi-select mode; check stays true
            // until other code resets it, and from then on taps select rather than open the
            // dialog.
            check = true;
            check_Rela.setVisibility(View.VISIBLE);
            adapter2.changeBg(position);
            return true;
        }
    }

    /**
     * Same as the adapter2 variant but marks the item in adapter, so each list needs the listener
     * bound to its own adapter.
     */
    class AdapterLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            check = true;
            check_Rela.setVisibility(View.VISIBLE);
            adapter.changeBg(position);
            return true;
        }
    }

    class Adapter2LongClickListener2 implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            check = true;
            check_Rela.setVisibility(View.VISIBLE);
            adapter2.changeBg(position);
            return true;
        }
    }

    class Adapter2ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps mean two things: outside multi-select mode they open the detail dialog, inside
            // it they toggle the item's selection through its flay flag.
            if (!check) {
                //搜索时使用搜索结果的适配器
                if (!ed.getText().toString().equals("")) {
                    ada2 = adapter2_sou;
                } else {
                    ada2 = adapter2;
                }
                // ada2 is chosen here and kept in the field; the dialog listeners below (extract,
                // launch, copy name) read ada2.list by position later, so a list change after the
                // dialog opens makes them act on whatever item is now at that index.
                Drawable drawable = ada2.list.get(position).drawable;
                String name = ada2.list.get(position).name;
                String baonName = ada2.list.get(position).baonName;
                Long firstTime = ada2.list.get(position).firstTime;
                Long lastTime = ada2.list.get(position).lastTime;
                MainActivity activity = MainActivity.this;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View dialogView = getLayoutInflater()
                        .inflate(R.layout.design_text_input_password_icon, (ViewGroup) null, false);
                builder.setView(dialogView);
                builder.setCancelable(true);
                AlertDialog dialog = builder.create();
                // The dialog is shown before the views are filled, so the texts set below appear
                // as soon as they are set on the already visible dialog.
                dialog.show();
                Button uninstallButton = (Button) dialogView.findViewById(R.id.appxx);
                Button disableButton = (Button) dialogView.findViewById(R.id.del);
                Button enableButton = (Button) dialogView.findViewById(R.id.dj);
                Button detailsButton = (Button) dialogView.findViewById(R.id.activitys);
                Button extractApkButton = (Button) dialogView.findViewById(R.id.dialogTextView1);
                Button saveIconButton = (Button) dialogView.findViewById(R.id.getApk);
                Button startButton = (Button) dialogView.findViewById(R.id.start);
                TextView allBaoNameText = (TextView) dialogView.findViewById(R.id.allbaoName);
                Button copyNameButton = (Button) dialogView.findViewById(R.id.getIcon);
                TextView md5Text = (TextView) dialogView.findViewById(R.id.lastTime);
                TextView nameText = (TextView) dialogView.findViewById(R.id.name);
                TextView activitiesText = (TextView) dialogView.findViewById(R.id.Md5);
                TextView sha1Text = (TextView) dialogView.findViewById(R.id.activity);
                TextView lastTimeText = (TextView) dialogView.findViewById(R.id.firstTime);
                TextView firstTimeText = (TextView) dialogView.findViewById(R.id.jd);
                allBaoNameText.setAllCaps(false);
                String adString = getActivities(MainActivity.this, baonName);
                allBaoNameText.setText(adString);
                md5Text.setAllCaps(false);
                md5Text.setText(getMd5(baonName));
                String sha1 = "";
                String activities = "";
                // createPackageContext throws NameNotFoundException when the package is gone, for
                // example uninstalled after the list was built; the SHA1 and activity fields then
                // stay empty instead of failing the dialog.
                try {
                    Context context = createPackageContext(baonName,
                            Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                    sha1 = MainActivity.sHA1(context);
                    for (String activityName : MainActivity.getActivities(context)) {
                        activities = activities + activityName + "\n";
                    }
                } catch (PackageManager.NameNotFoundException e) {}
                activitiesText.setText(activities);
                sha1Text.setText(sha1);
                nameText.setText(name);
                // firstTime and lastTime are Long objects; unboxing throws if an item carries
                // null, so every list item needs both times set.
                firstTimeText.setText(MainActivity.longToDate(firstTime.longValue()));
                lastTimeText.setText(MainActivity.longToDate(lastTime.longValue()));
                detailsButton.setOnClickListener(new AppDetailsClickListener(baonName));
                md5Text.setOnClickListener(new CopyMd5ClickListener(baonName));
                allBaoNameText.setOnClickListener(new CopyTextClickListener(adString));
                uninstallButton.setOnClickListener(new UninstallClickListener(baonName, activity, dialog));
                disableButton.setOnClickListener(new DisableClickListener(baonName, activity, dialog));
                enableButton.setOnClickListener(new EnableClickListener(baonName, activity, dialog));
                extractApkButton.setOnClickListener(new ExtractApkClickListener(dialog, position, name));
                saveIconButton.setOnClickListener(new SaveIconClickListener(drawable, baonName));
                startButton.setOnClickListener(new LaunchClickListener(position, dialog));
                copyNameButton.setOnClickListener(new CopyPackageNameClickListener(position));
            } else if (!adapter2.list.get(position).flay) {
                adapter2.changeBg(position);
            } else {
                adapter2.changBg2(position);
            }
        }

        //打开应用详情页
        class AppDetailsClickListener implements View.OnClickListener {
            private final String bname;

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", bname, (String) null));
                startActivity(intent);
            }

            AppDetailsClickListener(String bname) {
                this.bname = bname;
            }
        }

        class CopyMd5ClickListener implements View.OnClickListener {
            private final String bname;

            @Override
            public void onClick(View view) {
                ShowMessage(getMd5(bname), "MD5\u5df2\u590d\u5236\u5230\u526a\u5207\u677f");
            }

            CopyMd5ClickListener(String bname) {
                this.bname = bname;
            }
        }

        class CopyTextClickListener implements View.OnClickListener {
            private final String adString;

            @Override
            public void onClick(View view) {
                ShowMessage(adString, "\u5df2\u590d\u5236\u5230\u526a\u5207\u677f");
            }

            CopyTextClickListener(String adString) {
                this.adString = adString;
            }
        }

        /**
         * Runs pm through the shared adb helper with the package name appended to the command
         * prefix; the trailing space in the prefix is needed for the two to join into a valid
         * command.
         */
        class UninstallClickListener implements View.OnClickListener {
            private final String bname;
            private final Context context;
            private final AlertDialog alert;

            @Override
            public void onClick(View view) {
                MainActivity.adb("pm uninstall --user 0 ", bname, context);
                alert.dismiss();
                // Only refreshes the view; the list data is not rebuilt here, so a removed app
                // stays in adapter2.list until it is reloaded elsewhere.
                adapter2.notifyDataSetChanged();
            }

            UninstallClickListener(String bname, Context context, AlertDialog alert) {
                this.bname = bname;
                this.context = context;
                this.alert = alert;
            }
        }

        class DisableClickListener implements View.OnClickListener {
            private final String bname;
            private final Context context;
            private final AlertDialog alert;

            @Override
            public void onClick(View view) {
                MainActivity.adb("pm disable-user ", bname, context);
                alert.dismiss();
                adapter2.notifyDataSetChanged();
            }

            DisableClickListener(String bname, Context context, AlertDialog alert) {
                this.bname = bname;
                this.context = context;
                this.alert = alert;
            }
        }

        class EnableClickListener implements View.OnClickListener {
            private final String bname;
            private final Context context;
            private final AlertDialog alert;

            @Override
            public void onClick(View view) {
                MainActivity.adb("pm enable ", bname, context);
                alert.dismiss();
                adapter2.notifyDataSetChanged();
            }

            EnableClickListener(String bname, Context context, AlertDialog alert) {
                this.bname = bname;
                this.context = context;
                this.alert = alert;
            }
        }

        //提取安装包到 /sdcard/appshow/app
        class ExtractApkClickListener implements View.OnClickListener {
            private final AlertDialog alert;
            private final int position;
            private final String name;

            @Override
            public void onClick(View view) {
                // The dialog is closed before the copy starts; the outcome is reported only
                // through the handler message, not in the dialog.
                alert.dismiss();
                String path = ada2.list.get(position).path;
                makedir("/sdcard/appshow/app");
                File file = new File(path);
                String target = "/sdcard/appshow/app/" + name + ".apk";
                File file1 = new File(target);
                new CopyApkThread(file, file1).start();
            }

            ExtractApkClickListener(AlertDialog alert, int position, String name) {
                this.alert = alert;
                this.position = position;
                this.name = name;
            }

            //复制完成后通过 handler 通知结果
            class CopyApkThread extends Thread {
                private final File ss;
                private final File aa;

                @Override
                public void run() {
                    boolean copied = copyFile(ss, aa);
                    Message message = handler.obtainMessage();
                    // arg2 = 1000 is the tag the handler uses to recognise this copy result; obj
                    // carries whether copyFile succeeded as a Boolean.
                    message.arg2 = 1000;
                    message.obj = Boolean.valueOf(copied);
                    handler.sendMessage(message);
                }

                CopyApkThread(File ss, File aa) {
                    this.ss = ss;
                    this.aa = aa;
                }
            }
        }

        class SaveIconClickListener implements View.OnClickListener {
            private final Drawable d;
            private final String bname;

            @Override
            public void onClick(View view) {
                // Any exception from saving, such as a missing icon folder or no storage access,
                // is turned into the failure toast.
                try {
                    BitMapClass.saveBitmap(d, "/sdcard/appshow/icon/" + bname + ".png");
                    Toast.makeText(MainActivity.this, "\u63d0\u53d6\u56fe\u6807\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, "\u63d0\u53d6\u56fe\u6807\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
                }
            }

            SaveIconClickListener(Drawable d, String bname) {
                this.d = d;
                this.bname = bname;
            }
        }

        class LaunchClickListener implements View.OnClickListener {
            private final int position;
            private final AlertDialog alert;

            @Override
            public void onClick(View view) {
                // getLaunchIntentForPackage returns null for apps without a launcher activity;
                // startActivity then throws and the catch shows the failure toast.
                Intent launchIntentForPackage = getPackageManager()
                        .getLaunchIntentForPackage(ada2.list.get(position).baonName);
                try {
                    startActivity(launchIntentForPackage);
                    alert.dismiss();
                } catch (Exception e) {
                    alert.dismiss();
                    Toast.makeText(MainActivity.this, "\u542f\u52a8\u5931\u8d25", Toast.LENGTH_SHORT).show();
                }
            }

            LaunchClickListener(int position, AlertDialog alert) {
                this.position = position;
                this.alert = alert;
            }
        }

        class CopyPackageNameClickListener implements View.OnClickListener {
            private final int position;

            @Override
            public void onClick(View view) {
                String baonName = ada2.list.get(position).baonName;
                ClipboardManager systemService = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip has no label; only the package name text is placed on the clipboard.
                systemService.setPrimaryClip(ClipData.newPlainText((CharSequence) null, baonName));
                // Reads the clip back but discards the result, so the toast below is shown whether
                // or not the copy took.
                if (systemService.hasPrimaryClip()) {
                    systemService.getPrimaryClip().getItemAt(0).getText();
                }
                Toast.makeText(MainActivity.this, "\u5df2\u590d\u5236\u5305\u540d\u5230\u526a\u5207\u677f",
                        Toast.LENGTH_SHORT).show();
            }

            CopyPackageNameClickListener(int position) {
                this.position = position;
            }
        }
    }
}
