package com.privalin.DAndJ;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.icu.text.Collator;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    EditText ed;
    /* 图片 */
    ImageView img_cursor;
    ListView left;
    ListView right;
    MyAdapter adapter;
    MyAdapter adapter2;

    private int offset;// 位移
    private int currIndex;// 当前页卡编号

    private int one;// 单个水平偏移


    private int two;

    Handler handler;

    class ShowSecondPageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Page index 1 is the right-hand list page.
            viewPager.setCurrentItem(1);
        }

    }

    /* ViewPager切换监听方法 */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /* 当滑动状态改变时调用 */
        public void onPageScrollStateChanged(int arg0) {

        }

        /* 新的页面被选中时调用 */
        public void onPageSelected(int arg0) {
            Animation animation = null;
            switch (arg0) {
                case 0:// 切换到第0页
                    if (currIndex == 1) {
                        // Each animation starts at the cursor position of the page being left and
                        // ends at that of the page being selected; page 0 sits at x = 0, page 1 at
                        // one, page 2 at two.
                        animation = new TranslateAnimation(one, 0, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, 0, 0, 0);
                    }
                    break;
                case 1:// 切换到第1页
                    if (currIndex == 0) {
                        // Leaving page 0 starts from offset rather than 0, while returning to page
                        // 0 ends at 0.
                        animation = new TranslateAnimation(offset, one, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, one, 0, 0);
                    }
                    break;
                case 2:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(offset, two, 0, 0);
                    } else if (currIndex == 1) {
                        animation = new TranslateAnimation(one, two, 0, 0);
                    }
                    break;
            }

            // 当前位置
            currIndex = arg0;
            // The switch assigns no animation when arg0 equals currIndex or is outside 0..2, so
            // animation is null here in those cases.
            animation.setFillAfter(true);// true表示图片停在动画结束位置
            animation.setDuration(100);
            img_cursor.startAnimation(animation);

            // The keyword box is checked on every page change so the newly shown list reflects the
            // current filter; an all-whitespace keyword counts as empty and restores the full
            // adapter.
            if(!ed.getText().toString().trim().equals(""))/*如果关键字编辑框不为空*/{
                if(currIndex==0)/*滑动到左面板*/{
                    MyAdapter searchAdapter=new MyAdapter(MainActivity.this,SouSuo(adapter,ed.getText().toString()));
                    left.setAdapter(searchAdapter);
                }else/*滑动到右面板*/{
                    MyAdapter searchAdapter=new MyAdapter(MainActivity.this,SouSuo(adapter2,ed.getText().toString()));
                    right.setAdapter(searchAdapter);
                }
            }else {
                if(currIndex==0)/*滑动到左面板*/{
                    left.setAdapter(adapter);
                }else/*滑动到右面板*/{
                    right.setAdapter(adapter2);
                }
            }
        }

        /**
         * Orders packages by their loaded label using Chinese collation rules rather than raw
         * string order.
         */
        class PageLabelComparator implements Comparator<PackageInfo> {
            @Override
            public int compare(PackageInfo object1, PackageInfo object2) {// 定义比较规则
                Collator collator = Collator.getInstance(Locale.CHINA);
                String label1 = object1.applicationInfo.loadLabel(getPackageManager()).toString();
                String label2 = object2.applicationInfo.loadLabel(getPackageManager()).toString();
                return collator.compare(label1, label2);
            }
        }
    }

    /**
     * Builds one BaoType per package and posts each to handler for the right list; run is expected
     * off the UI thread.
     */
    class RightListLoader implements Runnable {
        private final List packages;

        RightListLoader(List packages) {
            super();
            this.packages = packages;
        }

        public void run() {
            // Sorting happens before any message is sent, so items reach adapter2 in label order.
            Collections.sort(packages, new RightLabelComparator());
            for (int i = 0; i < packages.size(); i++) {
                String dir = ((PackageInfo) packages.get(i)).applicationInfo.sourceDir;
                String exportDir = dir;

                String label = ((PackageInfo) packages.get(i)).applicationInfo
                        .loadLabel(getPackageManager()).toString();
                String pn = ((PackageInfo) packages.get(i)).packageName;
                String version = ((PackageInfo) packages.get(i)).versionName;
                Long updateTime=new Long(((PackageInfo) packages.get(i)).lastUpdateTime);
                Long installTime=new Long(((PackageInfo) packages.get(i)).firstInstallTime);
                Drawable icon = ((PackageInfo) packages.get(i)).applicationInfo
                        .loadIcon(getPackageManager());
                // enabled is stored as islock, so true means unlocked and false means locked.
                boolean islock = ((PackageInfo) packages.get(i)).applicationInfo.enabled;// true
                // 解锁
                // false
                // 被锁
                BaoType item = new BaoType(version, exportDir, label, pn, icon, islock,installTime,updateTime,"");
                // obtainMessage() reuses a pooled Message bound to handler; each item gets its own
                // message so none overwrites another.
                Message msg = handler.obtainMessage();// 拿到以一个message对象
                // The value 2 makes ResultHandler append the item to adapter2.
                msg.arg1 = 2;// 2 表示右列表
                msg.obj = item;
                handler.sendMessage(msg);// 发给消息处理队列
            }
        }

        /* 排序比较器 */
        class RightLabelComparator implements Comparator<PackageInfo> {
            @Override
            public int compare(PackageInfo object1, PackageInfo object2) {// 定义比较规则
                // A new Collator is built and both labels are loaded on every comparison, so one
                // sort of n packages does this about n log n times.
                Collator collator = Collator.getInstance(Locale.CHINA);
                String label1 = object1.applicationInfo.loadLabel(getPackageManager()).toString();
                String label2 = object2.applicationInfo.loadLabel(getPackageManager()).toString();
                return collator.compare(label1, label2);
            }
        }
    }

    /**
     * Builds one BaoType per package and posts each to handler for the left list; run is expected
     * off the UI thread.
     */
    class LeftListLoader implements Runnable {

        private final List packages;

        LeftListLoader(List packages) {
            super();
            this.packages = packages;
        }

        public void run() {

            // Sorting happens before any message is sent, so items reach adapter in label order.
            Collections.sort(packages, new LeftLabelComparator());

            for (int i = 0; i < packages.size(); i++) { // 将packages中的应用逐一转为BaoType
                String dir = ((PackageInfo) packages.get(i)).applicationInfo.sourceDir;
                String exportName = dir;
                String label = ((PackageInfo) packages.get(i)).applicationInfo
                        .loadLabel(getPackageManager()).toString();
                String packName = ((PackageInfo) packages.get(i)).packageName;
                String versionName = ((PackageInfo) packages.get(i)).versionName;
                Long updateTime=new Long(((PackageInfo) packages.get(i)).lastUpdateTime);
                Long installTime=new Long(((PackageInfo) packages.get(i)).firstInstallTime);
                Drawable icon = ((PackageInfo) packages.get(i)).applicationInfo.loadIcon(getPackageManager());
                boolean islock = ((PackageInfo) packages.get(i)).applicationInfo.enabled;// true 解锁 false 被锁
                BaoType item = new BaoType(versionName, exportName, label, packName,icon,islock,installTime,updateTime,"");

                Message msg = handler.obtainMessage();// 拿到以一个message对象
                // The value 1 makes ResultHandler append the item to adapter.
                msg.arg1 = 1;// 1 表示左列表
                msg.obj = item;
                handler.sendMessage(msg);// 发给消息处理队列
            }
        }

        /* 排序比较器 */
        class LeftLabelComparator implements Comparator<PackageInfo> {
            @Override
            public int compare(PackageInfo object1, PackageInfo object2) {// 定义比较规则
                Collator collator = Collator.getInstance(Locale.CHINA);
                String label1 = object1.applicationInfo.loadLabel(getPackageManager()).toString();
                String label2 = object2.applicationInfo.loadLabel(getPackageManager()).toString();
                return collator.compare(label1, label2);
            }
        }
    }

    /**
     * Runs on the thread that owns handler, so adapter changes posted from the loader threads
     * happen there rather than on the loader threads.
     */
    class ResultHandler extends Handler {/* 处理子线程传来的消息，把消息放在列表视图中 */
        public void handleMessage(Message Msg) {

            super.handleMessage(Msg);
            // arg1 selects the target list: 1 appends to adapter, 2 to adapter2; any other value
            // adds nothing.
            if (Msg.arg1 == 1) {
                adapter.add((BaoType) Msg.obj);
            } else if (Msg.arg1 == 2) {
                adapter2.add((BaoType) Msg.obj);
            }
            // arg2 == 1000 marks an export result, and obj is compared by its string form, so only
            // an obj whose toString() is "true" gives the success message.
            if(Msg.arg2==1000)/*导出提示*/{
                if(Msg.obj.toString().equals("true")){
                    Toast.makeText(MainActivity.this,"已导出到:/sdcard/appshow/app",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(MainActivity.this,"error!",Toast.LENGTH_SHORT).show();
                }

            }
        }
    }
}
