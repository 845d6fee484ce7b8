package com.privalin.DAndJ;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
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
    private ArrayList<View> viewList;
    public final int GET_ALL_APP = 0;
    public final int GET_SYSTEM_APP = 1;
    public final int GET_THIRD_APP = 2;
    public final int GET_SDCARD_APP = 3;

    ListView left, right;
    View view2;
    EditText ed;
    int index = 0;
    MyAdapter adapter = null, adapter2 = null, adapter_sou = null, adapter2_sou = null, ada = null, ada2 = null;

    boolean check = false;

    int aa = 999;

    private int offset = 0;
    private int currIndex = 0;// 当前页卡编号
    private int one = 0;
    private int two = 0;

    Handler handler = new ResultHandler();

    /**
     * Runs on the thread whose Looper created it. arg1 routes a BaoType into the system or
     * third-party list; arg2 1000 marks the result of an APK export, with obj holding a Boolean.
     */
    class ResultHandler extends android.os.Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only arg1 values 1 and 2 add rows. A copy-result message leaves arg1 at 0, so it
            // skips both branches and reaches only the arg2 check.
            if (msg.arg1 == GET_SYSTEM_APP) {
                adapter.add((BaoType) msg.obj);
            } else if (msg.arg1 == GET_THIRD_APP) {
                adapter2.add((BaoType) msg.obj);
            }
            if (msg.arg2 == 1000) {
                // obj is compared through toString(), so a Boolean true and the string "true" are
                // treated the same.
                if (msg.obj.toString().equals("true")) {
                    Toast.makeText(MainActivity.this, "已导出到:/sdcard/appshow/app", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MainActivity.this, "error!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void errout(String s) {}

    class SearchTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence charSequence, int start,
                                  int before, int count) {
            // An empty or whitespace-only query puts the full adapter for the current page back,
            // so clearing the box undoes any filter.
            if (ed.getText().toString().trim().equals("")) {
                if (currIndex == 0) {
                    left.setAdapter(adapter);
                } else {
                    right.setAdapter(adapter2);
                }
            } else {
                // currIndex 0 is the left page; any other value filters the right list. Each
                // keystroke builds a new filtered adapter instead of changing the full one.
                if (currIndex == 0) {
                    adapter_sou = new MyAdapter(
                            MainActivity.this,
                            SouSuo(adapter, ed.getText().toString()));
                    left.setAdapter(adapter_sou);
                } else {
                    adapter2_sou = new MyAdapter(
                            MainActivity.this,
                            SouSuo(adapter2, ed.getText().toString()));
                    right.setAdapter(adapter2_sou);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start,
                                      int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    long exitTime = 0;

    class AppItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int position, long duration) {
            // check false means single-item mode, where a tap opens the detail dialog. True means
            // multi-select, where a tap flips the row's highlight.
            if (check == false) {
                // The row position has to be looked up in whichever adapter is on screen. With a
                // non-empty query that is adapter_sou, otherwise the full list. This always uses
                // the left-page adapters, even when the right page is showing.
                if (ed.getText().toString().equals("")) {
                    ada = adapter;
                } else {
                    ada = adapter_sou;
                }
                Drawable drawable = ada.list.get(position).drawable;
                String name = ada.list.get(position).name;
                String baonName = ada.list.get(position).baonName;
                Long firstTime = ada.list.get(position).firstTime; // 第一次安装时间
                Long lastTime = ada.list.get(position).lastTime; // 最后更新时间
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(
                        R.layout.design_text_input_password_icon, null, false);
                builder.setView(view);
                builder.setCancelable(true);
                // The dialog is created before the listeners are attached so the export and launch
                // handlers can hold it and dismiss it.
                AlertDialog alert = builder.create();
                alert.show();
                Button bty = (Button) view.findViewById(R.id.allbaoName);
                Button bty1 = (Button) view.findViewById(R.id.dialogTextView1);
                Button bty2 = (Button) view.findViewById(R.id.getApk);
                Button bty3 = (Button) view.findViewById(R.id.start);
                TextView del = (TextView) view.findViewById(R.id.del);
                Button bty4 = (Button) view.findViewById(R.id.getIcon);
                TextView dj = (TextView) view.findViewById(R.id.dj);
                TextView appname = (TextView) view.findViewById(R.id.name);
                TextView appxx = (TextView) view.findViewById(R.id.appxx);
                TextView activitys = (TextView) view.findViewById(R.id.activitys);

                del.setAllCaps(false);
                // The launch class name is computed once here and reused both as the label and as
                // the text the copy listener puts on the clipboard.
                String adString = getLaunchClassName(MainActivity.this, baonName);
                del.setText("启动类：" + adString);

                dj.setAllCaps(false);
                dj.setText("MD5：" + getMd5(baonName));
                appname.setText(name);

                activitys.setText("安装日期：" + longToDate(firstTime));
                appxx.setText("更新日期：" + longToDate(lastTime));

                // 初始化添加
                bty.setOnClickListener(new OpenSettingsListener(baonName));
                dj.setOnClickListener(new CopyMd5Listener(baonName));
                del.setOnClickListener(new CopyTextListener(adString));
                bty1.setOnClickListener(new ExportApkListener(alert, position, name));
                bty2.setOnClickListener(new SaveIconListener(drawable, baonName));
                bty3.setOnClickListener(new LaunchAppListener(position, alert));
                bty4.setOnClickListener(new CopyPackageNameListener(position));
            } else {
                // 列表多选
                if (adapter.list.get(position).flay == false) {
                    adapter.changeBg(position);
                } else {
                    adapter.changBg2(position);
                }

            }
        }

        class CopyTextListener implements android.view.View.OnClickListener {
            private final String adString;
            // 初始化时传入文本内容

            CopyTextListener(String s) {
                this.adString = s;
            }

            @Override
            public void onClick(View ve) {
                ShowMessage(adString,
                        "已复制到剪切板");
            }
        }

        // 复制应用包名监听事件
        class CopyPackageNameListener implements android.view.View.OnClickListener {
            private final int position;

            CopyPackageNameListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View ve) {
                // The package name is read again from ada when clicked, not captured when the
                // dialog opened. If ada is swapped by another tap in between, the position can
                // point at a different row.
                String text = ada.list.get(position).baonName;
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText(null, text);
                cmb.setPrimaryClip(mClipData);
                if (cmb.hasPrimaryClip()) {
                    cmb.getPrimaryClip().getItemAt(0).getText();
                }
                Toast.makeText(MainActivity.this, "已复制包名到剪切板",
                        Toast.LENGTH_SHORT).show();
            }
        }

        // 打开应用详情设置
        class OpenSettingsListener implements android.view.View.OnClickListener {
            private final String bname;
            // 初始化时传入包名

            OpenSettingsListener(String s) {
                this.bname = s;
            }

            @Override
            public void onClick(View vs) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", bname, null);
                intent.setData(uri);
                startActivity(intent);
            }
        }

        // 保存应用图标
        class SaveIconListener implements android.view.View.OnClickListener {
            private final Drawable drawable;
            private final String bname;
            // 初始化时传入参数

            SaveIconListener(Drawable d, String s) {
                this.drawable = d;
                this.bname = s;
            }

            @Override
            public void onClick(View vs) {
                try {
                    // The file is named after the package name, so saving the same app's icon
                    // again writes to the same path.
                    BitMapClass.saveBitmap(drawable, "/sdcard/appshow/icon/" + bname + ".png");
                    Toast.makeText(MainActivity.this,
                            "提取图标成功！", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this,
                            "提取图标失败！", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // 启动应用
        class LaunchAppListener implements android.view.View.OnClickListener {
            private final int position;
            private final AlertDialog alert;
            // 初始化时传入参数

            LaunchAppListener(int position, AlertDialog alert) {
                this.position = position;
                this.alert = alert;
            }

            @Override
            public void onClick(View vs) {
                PackageManager packageManager = getPackageManager();
                // getLaunchIntentForPackage returns null for packages with no launcher activity.
                // startActivity then throws, and the catch shows the failure toast. The dialog is
                // dismissed on both paths.
                Intent intent = packageManager
                        .getLaunchIntentForPackage(ada.list.get(position).baonName);
                try {
                    startActivity(intent);
                    alert.dismiss();
                } catch (Exception e) {
                    alert.dismiss();
                    Toast.makeText(MainActivity.this, "启动失败",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

        // 导出APK监听事件
        class ExportApkListener implements android.view.View.OnClickListener {
            private final AlertDialog alert;
            private final int position;
            private final String name;
            // 初始化时传入参数

            ExportApkListener(AlertDialog a, int p, String n) {
                this.alert = a;
                this.position = p;
                this.name = n;
            }

            // 拷贝文件线程
            class CopyFileThread extends Thread {
                private final File sourceFile;
                private final File targetFile;

                CopyFileThread(File source, File target) {
                    this.sourceFile = source;
                    this.targetFile = target;
                }

                @Override
                public void run() {
                    // The copy runs off the UI thread, so the toast can only be shown by posting
                    // the result through handler.
                    boolean result = copyFile(sourceFile, targetFile);
                    Message msg = handler.obtainMessage();
                    // 1000 is the marker ResultHandler checks. arg1 stays 0 so the result is not
                    // added as a list row.
                    msg.arg2 = 1000;
                    msg.obj = new Boolean(result);
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onClick(View vs) {
                // The dialog is dismissed before the copy starts. The user gets feedback only
                // through the toast posted when the thread ends.
                alert.dismiss();
                String apkSourcePath = ada.list.get(position).path;
                // 创建目标保存文件夹
                makedir("/sdcard/appshow/app");
                File sourceFile = new File(apkSourcePath);
                // The file is named after the app label, so two apps with the same label, or
                // exporting the same app again, write to the same file.
                String targetPath = "/sdcard/appshow/app/" + name + ".apk";
                File targetFile = new File(targetPath);
                // 使用线程拷贝
                CopyFileThread thread = new CopyFileThread(sourceFile, targetFile);
                thread.start();
            }
        }

        class CopyMd5Listener implements android.view.View.OnClickListener {
            private final String bname;
            // 初始化时传入包名

            CopyMd5Listener(String s) {
                this.bname = s;
            }

            @Override
            public void onClick(View vs) {
                // The MD5 is computed again when clicked rather than reusing the text shown in the
                // dialog. Both come from getMd5 with the same package name.
                String config_md5 = getMd5(bname);
                ShowMessage(config_md5, "MD5已复制到剪切板");
            }
        }
    }

}
