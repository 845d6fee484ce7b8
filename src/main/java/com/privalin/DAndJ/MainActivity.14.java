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

/**
 * Screen that lists apps and, on tap, opens a details dialog with per-app actions; long press
 * switches the list into selection mode.
 */
public class MainActivity extends AppCompatActivity {
	/**
	 * True once any item is long-pressed; taps then toggle highlights instead of opening the
	 * dialog.
	 */
	boolean check;
    View view1,view2;
    EditText ed;
    MyAdapter adapter2,adapter2_sou,ada2;
    Handler handler;
	class AdapterLongClickListener implements ListView.OnItemLongClickListener{
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Returning true consumes the long press, so no item click fires for the same gesture.
            check=true;
			check_Rela.setVisibility(View.VISIBLE);
            
            adapter.changeBg(position);
            return true;
        }
    }
    class Adapter2LongClickListener2 implements ListView.OnItemLongClickListener{
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            check=true;
			check_Rela.setVisibility(View.VISIBLE);
            
            adapter2.changeBg(position);
            return true;
        }
    }
    class Adapter2LongClickListener implements ListView.OnItemLongClickListener{
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            check=true;
			check_Rela.setVisibility(View.VISIBLE);
            adapter2.changeBg(position);

            return true;
        }
    }
    /**
     * Tap handler for the app list: opens the details dialog in normal mode, toggles selection in
     * selection mode.
     */
    class AppListItemClickListener3 implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> p1, View p2, final int p3, long p4)
        {
            String title="",pkg="";
            Drawable d=null;
            // Stay 0 unless an item is found, so the date fields always get a value.
            Long firstTime=0l,lastTime=0l;

            if(!check){
				// A non-empty search box means the visible list is the search result, so p3
				// indexes adapter2_sou rather than adapter2.
				String st=ed.getText().toString();
				if(!st.equals("")){
					// ada2 is a field, and the dialog's listeners read ada2.list when clicked, so
					// they use whichever adapter was chosen by the most recent tap.
					ada2=adapter2_sou;
				}else{
					ada2=adapter2;
				}
                title=ada2.list.get(p3).name;
                pkg=ada2.list.get(p3).baonName;
                d=ada2.list.get(p3).drawable;
                firstTime=ada2.list.get(p3).firstTime;
                lastTime=ada2.list.get(p3).lastTime;
                AlertDialog.Builder builder=new AlertDialog.Builder(MainActivity.this);
                View dialog=((LayoutInflater)getLayoutInflater()).inflate(R.layout.dialog,null,false);
                builder.setView(dialog);
                builder.setCancelable(true);
                AlertDialog alert=builder.create();
                alert.show();
                final Button activitys=(Button)dialog.findViewById(R.id.activitys);
                final Button del=(Button)dialog.findViewById(R.id.del);
                final Button dj=(Button)dialog.findViewById(R.id.dj);
                final Button jd=(Button)dialog.findViewById(R.id.jd);
                final Button apk=(Button)dialog.findViewById(R.id.appxx);
                final Button extact=(Button)dialog.findViewById(R.id.getApk);
                final Button getIcon=(Button)dialog.findViewById(R.id.getIcon);
                final Button too=(Button)dialog.findViewById(R.id.start);
                final TextView activity=(TextView)dialog.findViewById(R.id.activity);
                final Button allbaoName=(Button)dialog.findViewById(R.id.allbaoName);
                final TextView md5=(TextView)dialog.findViewById(R.id.Md5);
				final TextView dialogname=(TextView)dialog.findViewById(R.id.dialogTextView1);
				final TextView sha1=(TextView)dialog.findViewById(R.id.sha1);
                final TextView lastTime_text=(TextView)dialog.findViewById(R.id.lastTime);
                final TextView firstTime_text=(TextView)dialog.findViewById(R.id.firstTime);
				
				activity.setAllCaps(false);
                // The activity text is captured once here; the copy listener gets this same
                // string, not a fresh lookup.
                String ac=getMainActivity(MainActivity.this,pkg);
                activity.setText(ac);

                md5.setAllCaps(false);
                String itemMd5 = getMd5(pkg);
                md5.setText(itemMd5);

				String str="";
				try
				{
					// A context for another package lets its signature be read; if the package is
					// gone, the catch leaves str empty and the SHA1 field shows blank.
					Context c = createPackageContext(pkg, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
					str = sHA1(c);
				}
				catch (PackageManager.NameNotFoundException e)
				{}
				sha1.setText(str);
                dialogname.setText(title);
                firstTime_text.setText(longToDate(firstTime));
                lastTime_text.setText(longToDate(lastTime));
                // Listeners that take pkg keep the tapped package, while those that take p3 look
                // up ada2 again on click.
                activitys.setOnClickListener(new ActivitiesButtonListener(pkg));
                apk.setOnClickListener(new AppSettingsClickListener(pkg));
                md5.setOnClickListener(new CopyMd5ClickListener(pkg));
				sha1.setOnClickListener(new CopySha1ClickListener(pkg));
                activity.setOnClickListener(new CopyAdTextClickListener(ac));
                del.setOnClickListener(new UninstallConfirmListener(pkg));
                dj.setOnClickListener(new DisableAppClickListener(pkg,MainActivity.this,alert));
                jd.setOnClickListener(new EnableAppClickListener(pkg,MainActivity.this,alert));
                // The APK is named after the shown title, not the package name.
                extact.setOnClickListener(new CopyApkClickListener(alert,p3,title));
                getIcon.setOnClickListener(new SaveIconClickListener(d,pkg));
                too.setOnClickListener(new LaunchAppClickListener(p3,alert));
                allbaoName.setOnClickListener(new CopyPackageNameClickListener(p3));
            }else{
				// In selection mode a tap toggles the item's highlight
				if(!adapter2.list.get(p3).flay){
					adapter2.changeBg(p3);
				}else{
					adapter2.changBg2(p3);
				}
            }
        }
        /**
         * Copies the package name of item p3 in ada2 to the clipboard.
         */
        class CopyPackageNameClickListener implements View.OnClickListener{
            private final int p3;
            @Override
            public void onClick(View p1)
            {
                String str1=ada2.list.get(p3).baonName;
                ClipboardManager clip=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, str1);
                clip.setPrimaryClip(clipData);
                ClipData data;
                CharSequence text = "";
                if (clip.hasPrimaryClip()) {
                    data = clip.getPrimaryClip();
                    ClipData.Item item = data.getItemAt(0);
                    text = item.getText();
                }
                Toast.makeText(MainActivity.this, "已复制包名到剪切板", Toast.LENGTH_SHORT).show();
            }

            CopyPackageNameClickListener(int position)
            {
                this.p3 = position;
            }
            
        }
        /**
         * Starts the app at p3 and closes the dialog whether or not the start works.
         */
        class LaunchAppClickListener implements View.OnClickListener{
            private final int p3;
            private final AlertDialog alert;
            @Override
            public void onClick(View p1)
            {
                // Apps without a launcher entry give a null intent; startActivity then throws and
                // the catch shows the failure toast.
                Intent intent = getPackageManager().getLaunchIntentForPackage(ada2.list.get(p3).baonName);
                try
                {
                    startActivity(intent);
                    alert.dismiss();
                }
                catch (Exception e)
                {
                    alert.dismiss();
                    Toast.makeText(MainActivity.this, "启动失败", Toast.LENGTH_SHORT).show();
                }
            }

            LaunchAppClickListener(int position, AlertDialog alert)
            {
                this.p3 = position;
                this.alert = alert;
            }
            
        }
        /**
         * Saves the icon as a PNG named after the package, e.g. pkg "a.b" gives
         * "/sdcard/appshow/icon/a.b.png"; any exception is shown as a failure toast.
         */
        class SaveIconClickListener implements View.OnClickListener{
            private final Drawable d;
            private final String pkg;
            @Override
            public void onClick(View p1)
            {
                try
                {
                    BitMapClass.saveBitmap(d, "/sdcard/appshow/icon/" + pkg + ".png");
                    Toast.makeText(MainActivity.this, "提取图标成功！", Toast.LENGTH_SHORT).show();
                }
                catch (Exception e)
                {
                    Toast.makeText(MainActivity.this, "提取图标失败！", Toast.LENGTH_SHORT).show();
                }
            }

            SaveIconClickListener(Drawable drawable, String pkg)
            {
                this.d = drawable;
                this.pkg = pkg;
            }
            
        }
        /**
         * Copies the APK file of item p3 into /sdcard/appshow/app on a worker thread.
         */
        class CopyApkClickListener implements View.OnClickListener{
            private final int p3;
            private final String title;
            private final AlertDialog alert;
            @Override
            public void onClick(View p1)
            {
                // Dismissed first, so the dialog is gone before the copy runs.
                alert.dismiss();
                String appPath = ada2.list.get(p3).path;
                // The target folder must exist before the copy opens the destination file.
                makedir("/sdcard/appshow/app");
                File fromPath = new File(appPath);
                // For title "Foo" this builds "/sdcard/appshow/app/Foo.apk"; the same title
                // overwrites the same file.
                String p = new StringBuffer()
                        .append(new StringBuffer().append("/sdcard/appshow/app/").append(title).toString())
                        .append(".apk")
                        .toString();
                File toPath =new File(p);
                // The copy runs off the main thread; the result comes back through handler.
                new CopyApkThread(fromPath, toPath).start();
            }

            CopyApkClickListener(AlertDialog alert, int position, String title)
            {
                this.alert = alert;
                this.p3 = position;
                this.title = title;
            }
            /**
             * Thread that copies the file and posts the outcome to the UI thread.
             */
            class CopyApkThread extends Thread{
                private final File fromPath;
                private final File toPath;
                @Override
                public void run()
                {
                    boolean flag=copyFile(fromPath, toPath);
                    Message message=handler.obtainMessage();
                    // arg2 of 1000 tags this message as a copy result for the handler.
                    message.arg2=1000;
                    Boolean flag2=flag;
                    // Boxed so the result can travel in obj; it is true when copyFile reports
                    // success.
                    message.obj=flag2;
                    handler.sendMessage(message);
                }

                CopyApkThread(File fromPath, File toPath)
                {
                    this.fromPath = fromPath;
                    this.toPath = toPath;
                }
                
            }
        }
        /**
         * Opens the system app-details settings page for pkg.
         */
        class AppSettingsClickListener implements View.OnClickListener{
            private final String pkg;
            @Override
            public void onClick(View p1)
            {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The "package" scheme with the package name is the data form this settings action
                // expects.
                Uri uri = Uri.fromParts("package", pkg, null); 
                intent.setData(uri); 
                startActivity(intent); 
            }

            AppSettingsClickListener(String pkg)
            {
                this.pkg = pkg;
            }
            
        }
        /**
         * Recomputes SHA1 on click rather than reusing the dialog's text; a missing package copies
         * an empty string.
         */
        class CopySha1ClickListener implements View.OnClickListener{
			private final String pkg;
            @Override
            public void onClick(View p1)
            {
				String str="";
				
				try
				{
					// Same flags as when the dialog was built, so the copied value matches the
					// shown one.
					Context c=createPackageContext(pkg, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
					str = sHA1(c);
				}
				catch (PackageManager.NameNotFoundException e)
				{}
				ShowMessage(str, "SHA1已复制到剪切板");
			}

            CopySha1ClickListener(String pkg)
            {
                this.pkg = pkg;
            }
            
        }
		/**
		 * Recomputes MD5 for pkg when clicked and copies it.
		 */
		class CopyMd5ClickListener implements View.OnClickListener{
			private final String pkg;
            @Override
            public void onClick(View p1)
            {
                ShowMessage(getMd5(pkg), "MD5已复制到剪切板");
            }

            CopyMd5ClickListener(String pkg)
            {
                this.pkg = pkg;
            }
            
        }
        /**
         * Copies the activity text that was shown when the dialog was built.
         */
        class CopyAdTextClickListener implements View.OnClickListener{
            private final String ac;
            @Override
            public void onClick(View p1)
            {
                ShowMessage(ac, "已复制到剪切板");
            }

            CopyAdTextClickListener(String ac)
            {
                this.ac = ac;
            }
            
        }
        /**
         * Re-enables pkg through the pm command, then closes the dialog and redraws the list.
         */
        class EnableAppClickListener implements View.OnClickListener{
            private final String pkg;
			private final Context c;
			private final AlertDialog alert;
            @Override
            public void onClick(View p1)
            {
                // The command prefix ends with a space so it joins cleanly with the package name.
                adb("pm enable ", pkg, c);
                alert.dismiss();
                // Only adapter2 is refreshed, even when the dialog was opened from search results.
                adapter2.notifyDataSetChanged();
            }

            EnableAppClickListener(String pkg, Context c, AlertDialog alert)
            {
                this.pkg = pkg;
                this.c = c;
                this.alert = alert;
            }
        }
        /**
         * Disables pkg for the user through "pm disable-user", then closes the dialog and redraws
         * the list.
         */
        class DisableAppClickListener implements View.OnClickListener{
            private final String pkg;
			private final Context c;
			private final AlertDialog alert;
            @Override
            public void onClick(View p1)
            {
                adb("pm disable-user ", pkg, c);
                alert.dismiss();
                adapter2.notifyDataSetChanged();
            }

            DisableAppClickListener(String pkg, Context c, AlertDialog alert)
            {
                this.pkg = pkg;
                this.c = c;
                this.alert = alert;
            }
        }
        /**
         * Asks for confirmation in a second dialog before uninstalling.
         */
        class UninstallConfirmListener implements View.OnClickListener{
            private final String pkg;
            @Override
            public void onClick(View p1)
            {
                AlertDialog.Builder builder=new AlertDialog.Builder(MainActivity.this);
                View dialog=((LayoutInflater)getLayoutInflater()).inflate(R.layout.dialog_queren,null,false);
                builder.setView(dialog);
                builder.setCancelable(true);
                AlertDialog alert=builder.create();
                alert.show();
                Button ok=(Button)dialog.findViewById(R.id.ok);
                Button cancel=(Button)dialog.findViewById(R.id.cancel);
                ok.setOnClickListener(new UninstallOkClickListener(pkg,MainActivity.this,alert));
                cancel.setOnClickListener(new UninstallCancelClickListener(alert));
            }

            UninstallConfirmListener(String pkg)
            {
                this.pkg = pkg;
            }
            
            /**
             * Runs "pm uninstall --user 0" for pkg, which removes it for user 0, then closes the
             * confirmation and redraws the list.
             */
            class UninstallOkClickListener implements View.OnClickListener{
                private final String pkg;
                private final Context c;
                private final AlertDialog alert;
                @Override
                public void onClick(View p1)
                {
                    adb("pm uninstall --user 0 ",pkg,c);
                    alert.dismiss();
                    adapter2.notifyDataSetChanged();
                }

                UninstallOkClickListener(String pkg, Context c, AlertDialog alert)
                {
                    this.pkg = pkg;
                    this.c = c;
                    this.alert = alert;
                }
                
            }
            /**
             * Closes only the confirmation dialog; the details dialog stays open.
             */
            class UninstallCancelClickListener implements View.OnClickListener{
                private final AlertDialog alert;
                @Override
                public void onClick(View p1)
                {
                    alert.dismiss();
                }

                UninstallCancelClickListener(AlertDialog alert)
                {
                    this.alert = alert;
                }
            }
        }
        /**
         * Shows the activity names of pkg in a list dialog.
         */
        class ActivitiesButtonListener implements View.OnClickListener{
            private final String pkg;
            @Override
            public void onClick(View p1)
            {
                AlertDialog.Builder builder=new AlertDialog.Builder(MainActivity.this);
                View activitys=((LayoutInflater)getLayoutInflater()).inflate(R.layout.activitys,null,false);
                builder.setView(activitys);
                builder.setCancelable(true);
                AlertDialog alert=builder.create();
                alert.show();
                // The list is found in the inflated layout, so it can be filled after show().
                ListView l=(ListView)activitys.findViewById(R.id.activitysListView1);
				Context c;
                try
                {
                    // If the package cannot be found, the dialog stays open with an empty list.
                    c = createPackageContext(pkg, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                    ArrayList<String> list=getActivityNames(c, pkg);
                    ActivityAdapter adapter=new ActivityAdapter(MainActivity.this,list);
                    l.setAdapter(adapter);
                }
                catch (PackageManager.NameNotFoundException e)
                {}

            }

            ActivitiesButtonListener(String pkg)
            {
                this.pkg = pkg;
            }
            
        }
    }
}
