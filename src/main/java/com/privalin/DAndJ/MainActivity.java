/*
 * Shows installed apps on two swipeable pages, non-system apps (plus updated system apps) on the
 * left and system apps on the right, and lets the user inspect, export, launch, disable, enable or
 * uninstall them. onCreate builds both pages, then two background Runnables sort their package
 * lists by label and post one BaoType per app to the shared handler, which adds it to adapter or
 * adapter2 on the main thread. The fields check, currIndex, ada/ada2 and the *_sou search adapters
 * are shared state: check switches item taps from opening a detail dialog to toggling a row's
 * selection, currIndex names the page shown, and the search text decides whether a tap indexes the
 * full or the filtered list. Actions that change packages go through adb, which writes one pm
 * command to a su shell, while APK copies run on worker threads and report back to the handler
 * with arg2 set to 1000.
 */
package com.privalin.DAndJ;

import adrt.ADRTLogCatReader;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.icu.text.Collator;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds the views, adapters and flags that every inner listener reads through the outer instance;
 * the inner classes reach these fields directly instead of receiving them as arguments, so
 * changing a field here changes what every open dialog reads on its next click.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Its trimmed text being empty or not decides, in every item listener, whether a tapped
     * position indexes the full adapter or the matching *_sou search adapter, so it must agree
     * with what the ListView currently shows.
     */
    EditText ed;//设置搜索编辑框


	/**
	 * Selection bar; made visible by every long-press listener when it sets check, and hidden
	 * again by the back key when check is cleared.
	 */
	RelativeLayout check_Rela;
	/**
	 * Rows of the left page, filled one BaoType at a time by the handler from LeftListLoader
	 * messages whose arg1 is 1.
	 */
	MyAdapter adapter;
	/**
	 * Rows of the right page, filled by the handler from RightListLoader messages whose arg1 is 2.
	 */
	MyAdapter adapter2;
	/**
	 * Replaced with a fresh filtered adapter on each search change or page switch while the left
	 * page is current; it is a snapshot, so rows the loader adds to adapter afterwards appear only
	 * after the next refilter.
	 */
	MyAdapter adapter_sou;//搜索的适配器
	/**
	 * Right-page counterpart of adapter_sou, rebuilt from adapter2 by SearchTextWatcher and
	 * onPageSelected when page 1 is shown.
	 */
	MyAdapter adapter2_sou;//搜索的适配器
	/**
	 * Set by a left-list tap to the adapter the dialog was opened from; the dialog's launch,
	 * export and copy-name buttons read the row through it at click time using the position
	 * captured when the dialog opened.
	 */
	MyAdapter ada;
	/**
	 * Right-list counterpart of ada, assigned to adapter2 or adapter2_sou by each right-list tap
	 * before the dialog is built.
	 */
	MyAdapter ada2;
	/**
	 * Selection-mode flag: set to true by any long press and back to false by the back key; every
	 * item listener tests it first to choose between opening a dialog and toggling the tapped row.
	 */
	boolean check;
	/**
	 * Indicator under the page titles; initview shifts its image by offset through a Matrix, and
	 * onPageSelected slides the view with a TranslateAnimation.
	 */
	ImageView img_cursor;
	TextView left_text;
	TextView right_text;
	/**
	 * The two-page pager; its adapter is ViewListPagerAdapter over viewList and its page listener
	 * is PageChangeListener.
	 */
	ViewPager viewPager;
	/**
	 * The two page views in page order, view1 then view2; ViewListPagerAdapter adds and removes
	 * them by index.
	 */
	private ArrayList<View> viewList;
	MyPagerAdapter pagerAdapter;
	ListView left;
	ListView right;
	View view1 ;
	View view2;


	/**
	 * Index of the page shown, 0 for the left list and 1 for the right; only onPageSelected
	 * assigns it, so it stays at its default 0 until the first page change.
	 */
	private int currIndex;

	int index;
	int aa;
	/**
	 * Distance in pixels the cursor slides for a one-page move, computed once in initview.
	 */
	private int one;
	/**
	 * Distance for a two-page move, twice one, computed in initview.
	 */
	private int two;
	/**
	 * Left margin of the cursor image inside its view, computed in initview from the screen width
	 * and image width.
	 */
	private int offset;
	/**
	 * Width of the cursor bitmap, used only for the offset and one calculations in initview.
	 */
	private int bmpWidth;

	/**
	 * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
	 * the first press always shows the toast.
	 */
	long exitTime;
/**
 * Both storage permissions are requested together, although onCreate checks only
 * WRITE_EXTERNAL_STORAGE before asking.
 */
private static String[] PERMISSIONS_STORAGE={Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};//用来申请权限
/**
 * Matched against requestCode in onRequestPermissionsResult to pick out this app's own permission
 * request.
 */
private static int REQUEST_PERMISSION_CODE=1;//申请权限时使用的请求码
	/**
	 * Builds the UI in a fixed order: initview must run before the ListViews are looked up,
	 * because left and right live inside view1 and view2, which initview inflates; show1 and show2
	 * then need left and right to attach their adapters.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
//		日志
ADRTLogCatReader.onContext(this, "com.aide.ui") ;
		// super.onCreate runs before setContentView, as an AppCompatActivity needs its delegate
		// set up before content is attached.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

// The runtime check runs only above API 21; on API 21 and below the request is skipped entirely.
if(Build.VERSION.SDK_INT>21){//访问sd卡需要先申请权限
	// Only WRITE_EXTERNAL_STORAGE is tested; the answer arrives later in
	// onRequestPermissionsResult, so the lists below load whether or not it is granted.
	if((ContextCompat.checkSelfPermission(MainActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE))!=PackageManager.PERMISSION_GRANTED)
	{//未获得权限时申请权限
		// Asynchronous: this call returns at once and the system dialog appears over the activity
		// while the rest of onCreate continues.
		ActivityCompat.requestPermissions(MainActivity.this,PERMISSIONS_STORAGE,REQUEST_PERMISSION_CODE);
		}
	}
        // ed must be found before any listener that reads it can fire, which this order guarantees
        // since listeners are attached at the end.
        ed = (EditText)findViewById(R.id.atv_content);
		// The selection bar; long presses make it visible and the back key hides it.
		check_Rela = (RelativeLayout) findViewById(R.id.activitymainRelativeLayout1);
        // Select-all and invert act on the current page's full adapter; the three export buttons
        // below act on rows flagged in both adapters.
        Button check_All = (Button) findViewById(R.id.quanxuan);
		Button check_Fan = (Button) findViewById(R.id.fanxuan);
		Button tubiao = (Button)findViewById(R.id.tubiao);
		Button fbApk = (Button)findViewById(R.id.apk);
		Button copyNames = (Button)findViewById(R.id.baoming);
		// Must run before the next two lines, which search inside view1 and view2.
		initview();
        
		// left is found inside view1, the inflated left page, not in the activity layout, so
		// Activity.findViewById would not find it.
		left = (ListView)view1.findViewById(R.id.leftListView);//第三方应用
		// right comes from view2, the second page, for the same reason.
		right = (ListView)view2.findViewById(R.id.rightListView);//系统应用

		// Each show call creates an empty adapter, attaches it, then starts a loader thread; rows
		// appear gradually as the handler receives them.
		show1();
		show2();
		// The watcher filters only the page shown; page switches refilter the other page in
		// onPageSelected.
		ed.addTextChangedListener(new SearchTextWatcher());
		check_All.setOnClickListener(new CheckAllClickListener());
		check_Fan.setOnClickListener(new CheckFanClickListener());
		tubiao.setOnClickListener(new ExtractIconsClickListener());
	    fbApk.setOnClickListener(new ApkClickListener());
		copyNames.setOnClickListener(new CopyPackageNamesClickListener());
		// Left taps open AppItemClickListener6's dialog, which reads adapter or adapter_sou; right
		// taps open AppItemClickListener12's, which reads adapter2 or adapter2_sou.
		left.setOnItemClickListener(new AppItemClickListener6());
		right.setOnItemClickListener(new AppItemClickListener12());
		// Long presses on either list enter selection mode through these two listeners.
		left.setOnItemLongClickListener(new LeftItemLongClickListener());
		right.setOnItemLongClickListener(new RightLongClickListener());
	}
	
	/**
	 * Applies checkAll to the full adapter of the page shown, chosen by currIndex; while a search
	 * is active the list shows the *_sou adapter, which is a different adapter object and is not
	 * called here.
	 */
	class CheckAllClickListener implements View.OnClickListener{

		@Override
		public void onClick(View p1) {
			// currIndex 0 means the left page; any other value means the right page.
			if (currIndex == 0) {
				adapter.checkAll();
			} else {
				adapter2.checkAll();
			}
		}
		
	}
	
	/**
	 * Same page choice as select-all, calling checkFan on adapter or adapter2 instead.
	 */
	class CheckFanClickListener implements View.OnClickListener{

		@Override
		public void onClick(View p1) {
			// Like select-all, this targets the full adapter even while the page shows search
			// results.
			if (currIndex == 0) {
				adapter.checkFan();
			} else {
				adapter2.checkFan();
			}
		}
		
	}
	
	/**
	 * Back handling has two modes: in selection mode it leaves the mode; otherwise it needs two
	 * presses within two seconds to finish. Example: a press at 10000 ms with exitTime 0 gives
	 * 10000 > 2000, shows the toast and stores 10000; a press at 11500 ms gives 1500, so finish
	 * runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Holds the value returned to the framework; true for every back key-down handled below.
		boolean result=false;
		// Only the key-down action is handled, so a single back press is not counted twice.
		if (keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN) {
			if (!check) {  
                // Strictly greater than: a second press exactly 2000 ms after the first still
                // shows the toast again instead of finishing.
                if ((System.currentTimeMillis()-exitTime) > 2000) {  
                    Toast.makeText(getApplicationContext(), "再按一次退出应用", Toast.LENGTH_SHORT).show();                                
                    // The time is stored only when the toast is shown, so a slow third press
                    // starts a new two-second window.
                    exitTime = System.currentTimeMillis();  
                } else {  
                	// Ends the activity on the second quick press; loader threads already started
                	// are not stopped by this call.
                	finish();
                }  
            }else {
			// Clearing check first makes the next item tap open a dialog instead of toggling
			// selection.
			check = false;
			// INVISIBLE hides the bar but keeps its space in the layout, unlike GONE.
			check_Rela.setVisibility(View.INVISIBLE);
			// Both full adapters are cleared, not only the page shown; the *_sou adapters are not
			// called here.
			adapter.checkNull();
			adapter2.checkNull();
            }
			// Returning true for every back key-down keeps the default handling from also closing
			// the activity.
			result=true;
		}else {
			// Other keys, and back key-up events, go to the default handling.
			result = super.onKeyDown(keyCode, event);
	    }
	    return result;
}
/**
 * Returns the rows of adapter.list whose label contains s, ignoring case and surrounding spaces;
 * rows keep their order and are the same BaoType objects held by adapter, not copies.
 */
public ArrayList<BaoType> SouSuo(MyAdapter adapter, String s){
		// A new list on each call, so the search adapter built from it never shares its backing
		// list with adapter.
		ArrayList<BaoType> result=new ArrayList<BaoType>();
		// Reads adapter.list as it is now; rows the loader adds later are missing from the result
		// until the search runs again.
		for (BaoType type : adapter.list) {
			// lastIndexOf starting from name.length() searches the whole label, so this is a plain
			// substring test. Example: label "Clock Pro" and s " PRO" become "clock pro" and
			// "pro", found at index 6, so the row is kept. A string of only spaces trims to "",
			// which is found in every label.
			if (type.name.toLowerCase().lastIndexOf(s.trim().toLowerCase(),
																 type.name.length()) != -1) {
				result.add(type);
			}
		}

		// An empty result is returned as an empty list, never null, so the search adapter then
		// shows no rows.
		return result;
	}
	   /**
	    * Only logs each permission and its result; nothing is retried or reloaded when a
	    * permission is denied.
	    */
	   @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
    int[] grantResults) {
        // The superclass call lets the support library forward results it tracks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores results of requests made with any other code.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // grantResults is indexed in step with permissions; a value of 0 is
            // PackageManager.PERMISSION_GRANTED and -1 PERMISSION_DENIED.
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] +",申请结果：" + grantResults[i]);
            }
        }
    }

/**
	 * 初始化控件
	 */
	public void initview() {
		// The pager is part of the activity layout; its pages are inflated separately below.
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// The activity's inflater, so the inflated pages pick up the activity theme.
		LayoutInflater mInflater = getLayoutInflater();
		// Page layouts are inflated with no parent, so the pager adapter can attach them later in
		// instantiateItem without a second-parent error.
		view1 = mInflater.inflate(R.layout.left, null);
		view2 = mInflater.inflate(R.layout.right, null);

		// left_text and right_text are the page titles; tapping them switches pages through the
		// listeners attached below.
		left_text = (TextView) findViewById(R.id.user);
		right_text = (TextView) findViewById(R.id.system);

		// Page order in this list is the page index: 0 is the left list, 1 the right list.
		viewList = new ArrayList<View>();// 将要分页显示的View装入数组中
		// 依次将页卡View装入List
		viewList.add(view1);
		// Only two pages are added, so ViewListPagerAdapter.getCount returns 2.
		viewList.add(view2);
		

		//下面是滑动时的动画
		img_cursor = (ImageView) findViewById(R.id.img);
		// Decodes the cursor image only to read its width; the bitmap itself is not kept.
		bmpWidth = BitmapFactory.decodeResource(getResources(),
															R.mipmap.line).getWidth();// 获取图片宽度
		// Filled by getMetrics on the next line; widthPixels is the current display width in
		// pixels.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width of the default display, which changes with orientation.
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the cursor under the first half of the screen. Example: a 1080-pixel screen and
		// a 200-pixel image give offset (540 - 200) / 2 = 170.
		offset = (screenW / 2 - bmpWidth) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		// Shifts the image content right by offset inside img_cursor; the page animations later
		// move the view itself, not this matrix.
		matrix.postTranslate(offset, 0);
		// setImageMatrix takes effect only when the ImageView's scale type is MATRIX, which the
		// layout must provide.
		img_cursor.setImageMatrix(matrix);// 设置动画初始位置
		// With the example numbers, one = 170 * 2 + 200 = 540, half the screen. Integer division
		// in offset can leave it one pixel short: a 201-pixel image gives offset 169 and one 539.
		one = offset * 2 + bmpWidth;// 移动一页的偏移量,比如1->2,或者2->3
		// Twice one, 1080 with the example numbers, the distance for a jump across two pages.
		two = one * 2;// 移动两页的偏移量,比如1直接跳3

		// The pager adapter reads viewList, which is already filled at this point.
		pagerAdapter = new ViewListPagerAdapter();//适配器
		// Attaching the adapter makes the pager create page 0 and its neighbour.
		viewPager.setAdapter(pagerAdapter);

		//监听
		
		left_text.setOnClickListener(new ShowFirstPageClickListener());
		right_text.setOnClickListener(new ShowSecondPageClickListener());

		// The listener both animates the cursor and reattaches the right adapter for the new page.
		viewPager.addOnPageChangeListener(new PageChangeListener());
	}




/**
 * Switches the pager to page 0 when the left title is tapped; the page listener then handles the
 * cursor and list.
 */
class ShowFirstPageClickListener implements View.OnClickListener{

		@Override
		public void onClick(View p1) {
			// Page 0 is the non-system app list built from view1.
			viewPager.setCurrentItem(0);

		}

		//按应用名称的中文顺序比较
		class LabelComparator implements Comparator<PackageInfo> {

			/**
			 * Orders two packages by their visible labels under the Chinese collation rules; each
			 * comparison builds a new Collator and loads both labels from the PackageManager
			 * again.
			 */
			@Override
			public int compare(PackageInfo info, PackageInfo info1) {
				return Collator.getInstance(Locale.CHINA).compare(
					info.applicationInfo.loadLabel(MainActivity.this.getPackageManager()).toString(),
					info1.applicationInfo.loadLabel(MainActivity.this.getPackageManager()).toString());
			}
		}

	}

/**
 * Switches the pager to page 1 when the right title is tapped.
 */
class ShowSecondPageClickListener implements View.OnClickListener{

		@Override
		public void onClick(View p1) {
			// Page 1 is the system app list built from view2.
			viewPager.setCurrentItem(1);

		}


	}
	

	/**
	 * Starts the left page empty and fills it asynchronously: the loader thread sorts the filtered
	 * packages and posts each row to handler.
	 */
	public void show1() {
		// Starts empty; the handler adds rows into this list through adapter.add.
		ArrayList<BaoType> list = new ArrayList<BaoType>();
	    // adapter must be assigned before the thread starts, because the handler adds into
	    // whatever adapter holds when each message arrives.
	    adapter = new MyAdapter(this, list);
		// Attached before any rows exist, so the list first shows nothing and grows as rows
		// arrive.
		left.setAdapter(adapter);
		// GET_THIRD_APP keeps non-system apps plus updated system apps. GET_SYSTEM_APP keeps every
		// app with FLAG_SYSTEM, so an updated system app appears on both pages.
		List<PackageInfo> packages = getPackageInfos(GET_THIRD_APP);//默认显示的是第三方软件
		// The loader sorts the list it is given in place, so packages is reordered by this thread.
		LeftListLoader leftListLoader = new LeftListLoader(packages);
		// The thread is not kept in a field, so nothing here can stop or join it once started.
		new Thread(leftListLoader).start();
	}

	/**
	 * Same sequence as show1 for the right page, using system packages and RightListLoader.
	 */
	public void show2() {
		ArrayList<BaoType> list = new ArrayList<BaoType>();
	    // adapter2 must be in place before the loader's first message reaches the handler.
	    adapter2 = new MyAdapter(this, list);
		right.setAdapter(adapter2);
		// System packages, including updated system apps, which also appear on the left page.
		List<PackageInfo> packages = getPackageInfos(GET_SYSTEM_APP);//显示系统程序
		RightListLoader rightListLoader =  new RightListLoader(packages);
		// Runs alongside the left loader; both post to the same handler, so left and right rows
		// arrive interleaved.
		new Thread(rightListLoader).start();
	}

	/**
	 * 获取安装包的信息
	 * @param filter 过滤的类型
	 * @return 应用列表
	 * */
	private List<PackageInfo> getPackageInfos(int filter) {
		// One PackageManager call per filter request; show1 and show2 each make their own.
		PackageManager pm = this.getPackageManager();
		// Flags 0 loads no extra package details; the loaders read only sourceDir, labels, icons,
		// times, version name and enabled state.
		List<PackageInfo> packages = pm.getInstalledPackages(0);

		// Returns null instead of an empty list when the system gives no list.
		if (packages == null) return null;
		// A fresh list that each filtering case appends to.
		List<PackageInfo> newPackages = new ArrayList<PackageInfo>();
		switch (filter) {
			// GET_ALL_APP returns the PackageManager's own list, not a copy, so a loader's
			// in-place sort reorders that list.
			case GET_ALL_APP:
				newPackages = packages;
				break;

			//获取系统软件
			case GET_SYSTEM_APP:
				for (PackageInfo packageInfo : packages) {
					// Exact bit test on FLAG_SYSTEM; updated system apps keep this flag and so are
					// included here.
					if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
						newPackages.add(packageInfo);
					}
				}
				break;
			case GET_THIRD_APP:
				for (PackageInfo packageInfo : packages) {
					// FLAG_SYSTEM clear means a non-system app; system apps fall to the else
					// branch.
					if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
						newPackages.add(packageInfo);
					} else if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) {
						newPackages.add(packageInfo);
					}
				}
				break;
			case GET_SDCARD_APP:
				for (PackageInfo packageInfo : packages) {
					// Keeps apps whose ApplicationInfo has FLAG_EXTERNAL_STORAGE, meaning
					// installed on external storage.
					if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == ApplicationInfo.FLAG_EXTERNAL_STORAGE) {
						newPackages.add(packageInfo);
					}
				}
				break;
		}

		// The filtered list in the order the PackageManager returned; sorting is left to the
		// loaders.
		return newPackages;
	}


	/**
	 * Creates aim and any missing parents unless it already is a directory; the mkdirs result is
	 * not checked, so a failure shows up later when the copy cannot open its target.
	 */
	public void makedir(String aim) {  //检查文件夹是否存在,不存在就新建
		File dir = new File(aim);
		// isDirectory is false both when nothing exists and when a plain file has that name.
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}

	}

	//返回应用程序的相关签名信息：
	private Signature[] getRawSignature(Context context, String packageName) {
		// The null test comes first so length() is never called on null.
		if ((packageName == null) || (packageName.length() == 0)) {
			errout("获取签名失败，包名为 null");
			return null;
		}
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo;
		try {
			// GET_SIGNATURES fills packageInfo.signatures; without that flag the array is null.
			packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);//类型
		} catch (PackageManager.NameNotFoundException e) {
			errout("包名没有找到...");
			return null;
		}
		// Extra guard in case the lookup returns null instead of throwing.
		if (packageInfo == null) {
			errout("信息为 null, 包名 = " + packageName);
			return null;
		}
		// May be an empty array; getSign checks for both null and length zero.
		return packageInfo.signatures;
	}

	//获取签名信息的序列号即md5:
	private String getSign(String packageName) {
		// "" is both the initial value and the failure result.
		String sign = "";
		Signature[] signs = getRawSignature(this, packageName);
		// Covers an unknown package (null) and a package reporting no certificates (length zero).
		if ((signs == null) || (signs.length == 0)) {
			errout("signs is null");
			return sign;
		}
		// Only signs[0] is used; further certificates of a multi-signed package do not affect the
		// result.
		sign = MD5.getMessageDigest(signs[0].toByteArray());
		return sign;
	}

	//将时间戳转换为时间
	public static String longToDate(long time) {
		Date date = new Date(time);
		// HH is the 24-hour clock, so 3 pm shows as 15.
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sd.format(date);
	}

	//获取指定包名的启动activity名称
	private String getActivities(Activity activity,String pkg){
		String activityName = "";
		// MAIN with category LAUNCHER selects the entries a home screen shows.
		final Intent i=new Intent("android.intent.action.MAIN", null);
		i.addCategory("android.intent.category.LAUNCHER");
		// Flags 0 returns all matching launcher activities of every installed app.
		final List<ResolveInfo> l=activity.getPackageManager().queryIntentActivities(i, 0);
		for(int j=0;j<l.size();j++){
			ResolveInfo info=l.get(j);
			// The loop does not stop at the first match, so when pkg has several launcher
			// activities the one last in the query result is returned.
			if (info.activityInfo.packageName.equals(pkg)) {
				activityName = info.activityInfo.name;
			}
		}
		// Returns the full class name, for example a name starting with the package, as stored in
		// ActivityInfo.name.
		return activityName;
	}


	//修改剪切板的内容
	public void ShowMessage(String text,String msg) {
		// Called from click handlers, so it runs on the main thread as clipboard access requires
		// on older releases.
		ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		// 将文本内容放到系统剪贴板里。
		cm.setPrimaryClip(ClipData.newPlainText(null,text));

		// Reads the clip back, but the value is discarded; only setPrimaryClip changes the
		// clipboard.
		if (cm.hasPrimaryClip()) {
			ClipData data = cm.getPrimaryClip();
			data.getItemAt(0).getText();
		}
		// The toast shows even if text is empty, for instance when a signature lookup failed.
		Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();  //提示已经复制到系统剪切板
	}

	/**
	 * Copies source to dest in one transferFrom call and returns false only when opening either
	 * stream throws FileNotFoundException, for example a missing source or a target folder that
	 * does not exist. It touches no views, so the worker threads can call it.
	 */
	private boolean copyFileUsingChannel(File source, File dest){
		FileChannel inputChannel = null;
		FileChannel outputChannel = null;
		// Stays false unless both channels open.
		boolean b = false;
		try {
			// Opening the source first means a missing APK fails before dest is created or
			// truncated.
			inputChannel = new FileInputStream(source).getChannel();
			// FileOutputStream creates dest or truncates it, so an earlier export with the same
			// name is overwritten.
			outputChannel = new FileOutputStream(dest).getChannel();

			try {
				// Transfers inputChannel.size() bytes into dest starting at position 0.
				outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
			} catch (IOException e) {
			}
			// Set once both channels are open and the transfer step has run.
			b = true;

		} catch (FileNotFoundException e) {
			// Printed to the log only; the caller sees just the false result.
			e.printStackTrace();
		} finally {
			// Channels are closed in finally whether or not the copy ran; the null checks cover a
			// failed first open.
			try {
				if (inputChannel != null) inputChannel.close();
				if (outputChannel != null) outputChannel.close();
			} catch (IOException e) {
			}
		}
		// The caller reports this through a handler message or, in the bulk export, ignores it.
		return b;
	}

	/**
	 * Sorts arr in place with the Chinese collator and returns the same array object, not a copy.
	 */
	public static String[] getSortOfChinese(String[] arr) {//自定义函数  
		// android.icu.text.Collator, available from API 24.
		Collator cmp = Collator.getInstance(java.util.Locale.CHINA);//设置为中文比较器  
		java.util.Arrays.sort(arr, cmp);//开始排序  
		return arr;//返回排序结果  
	}

	//获取图标:
		public synchronized static Drawable getIconFromPackageName(String pkgname, Context context) {
			PackageManager pm = context.getPackageManager();
			// The density loop runs on API 15 and up; older releases go straight to the fallback
			// block.
			if (Build.VERSION.SDK_INT >= 15) {
				try {
					// Reads applicationInfo.icon, the resource id of the icon in the other
					// package.
					PackageInfo pkginfo = pm.getPackageInfo(pkgname, 0);
					// A package Context gives access to the other app's Resources so the icon id
					// can be resolved at a chosen density.
					Context pkgContext = context.createPackageContext(pkgname,
						Context.CONTEXT_IGNORE_SECURITY);
					// 按从高到低的密度依次尝试获取图标
					Resources rs = pkgContext.getResources();
					// Densities in dpi from highest to lowest; the first one that yields a
					// drawable wins, so an icon drawn only at 320 dpi is returned on the third
					// try.
					int[] dpis = {640, 480, 320, 240, 213};

					for (int i = 0; i < dpis.length; i++) {
						int density = dpis[i];
						try {
							// getDrawableForDensity asks for the resource as it would be chosen at
							// that density.
							Drawable icon = rs.getDrawableForDensity(pkginfo.applicationInfo.icon, density);
							// A null result moves on to the next density just as an exception
							// does.
							if (icon != null) {
								return icon;
							}
						} catch (Resources.NotFoundException e) {
						}
					}
				} catch (Exception e) {
				}
			}// 无版本限制
			{
				// This block runs both on old API levels and when no density version was found.
				ApplicationInfo appinfo;
				try {
					appinfo = pm.getApplicationInfo(pkgname, 0);
				} catch (PackageManager.NameNotFoundException e) {
					// null is the only result for a package that is not installed.
					return null;
				}
				// loadIcon falls back to the system default icon when the app has none.
				return appinfo.loadIcon(pm);
			}
		}
		

	
	
	//以root权限执行命令
	public static boolean adb(String name,String phone, Context context) {
		// Refuses commands aimed at this app's own package, so it cannot uninstall or disable
		// itself.
		if (phone.equals("com.privalin.DAndJ")) {
			return false;
		}
		// Starts true; only the exception paths below set it to false.
		boolean result = true;
		try {

			// Starting su throws IOException when no su binary is on the path, which ends in the
			// catch below.
			Process process = Runtime.getRuntime().exec("su");
			// Commands go to su's standard input rather than as arguments.
			DataOutputStream os = new DataOutputStream(process.getOutputStream());//向su进程写入命令
			// The trailing newline submits the command; the caller's prefix must end with a space,
			// as every call in this file does.
			os.writeBytes(name + phone + "\n");
			os.flush();
			// Closing stdin ends the su shell after the one command, which lets waitFor return.
			os.close();
			try {
				// Blocks the calling thread until the shell exits; every caller in this file is a
				// click handler, so the UI waits meanwhile.
				process.waitFor();
			} catch (InterruptedException e) {
				result = false;
			}
		} catch (IOException e) {
			result = false;
		}

		return result;
	}
    //判断一个应用程序是否在前端运行
	public int getAppStatus(Context context, String pkg){
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// 20 caps how many recent tasks are examined.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(20);

		// Index 0 is the most recent task; list.get(0) needs the list to be non-empty.
		if(!list.get(0).topActivity.getPackageName().equals(pkg)){//判断是否已经在后台
			// The loop also visits index 0 again, which cannot match here since that case was
			// settled above.
			for(ActivityManager.RunningTaskInfo info : list){
				if(info.topActivity.getPackageName().equals(pkg)){
					return 2;//已经在后台运行
				}
			}

			return 3;//没有运行
		}else{
			return 1;//前端运行
		}

	}


	//通过反射返回应用中所有 activity
public static List<Activity> getActivitiesByApplication(Application application){

    // Returned as is when the table is not a Map, so that case yields an empty list rather than
    // null.
    List <Activity> list = new ArrayList<Activity>();

    Field mLoadedApkField,mActivityThreadField,mActivitiesField;

    Class mApplicatonClass;
    try {
        try {
            // Class.forName by name gives the same class as Application.class; a missing class
            // becomes an Error, not a checked exception.
            mApplicatonClass = Class.forName("android.app.Application");
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }

        //以下大多数变量都是用于反射
        mLoadedApkField = mApplicatonClass.getDeclaredField("mLoadedApk");
        mLoadedApkField.setAccessible(true);
        // Reads the field from the given application instance.
        Object mLoadedApk = mLoadedApkField.get(application);

        // The runtime class of mLoadedApk is used, since its type is not public API.
        mActivityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");
        mActivityThreadField.setAccessible(true);
        Object mActivityThread = mActivityThreadField.get(mLoadedApk);

        // mActivities holds one record per activity the process currently tracks.
        mActivitiesField = mActivityThread.getClass().getDeclaredField("mActivities");
        mActivitiesField.setAccessible(true);

        Object mActivities = mActivitiesField.get(mActivityThread);
        // instanceof also rejects null, so an absent table gives an empty list.
        if(!(mActivities instanceof Map))
            return list;

		 // Unchecked cast; only values are used, keys are ignored.
		 Map<Object, Object> ms = (Map<Object, Object>)mActivities;
        for(Map.Entry<Object,Object> entey:ms.entrySet()){

            Object value = entey.getValue();
            // Each value is inspected by its runtime class, since the record type is not public.
            Class entry = value.getClass();

            Field  mActivityField = entry.getDeclaredField("activity");
            mActivityField.setAccessible(true);
            // Adds the activity held by each record; a record with a null activity adds null.
            list.add((Activity)mActivityField.get(value));  //向集合中加入 activity
        }

    } catch (Exception e) {
        // Any reflection failure is logged and reported as null, not as an empty list.
        e.printStackTrace();
        return null;
    }
    return list;
}



//获取activity的数量
public static int getnum(Application application) {
    int number = 0;
    final List<Activity> objs = getActivitiesByApplication(application);
    for (final Activity obj : objs) {
        number++;
    }
    return number;
}


	/**
	 * Lists every activity of context's package that handles action MAIN, with any category; for a
	 * Context from createPackageContext that is the other app's package. Returns an empty list
	 * when none match.
	 */
	public static ArrayList<String> getActivities(Context context) {
		ArrayList<String> activitys = new ArrayList<String>();
		// No category is added, so non-launcher MAIN activities are included too.
		final Intent i = new Intent("android.intent.action.MAIN", null);
		// setPackage limits resolution to the one package named by the context.
		i.setPackage(context.getPackageName());
		final List<ResolveInfo> l = context.getPackageManager().queryIntentActivities(i, 0);
		// Order follows the PackageManager's query result.
		for (final ResolveInfo info : l) {
			activitys.add(info.activityInfo.name);
		}
		return activitys;
	}

	/**
	 * Returns the SHA-1 of the first signing certificate of context's package as uppercase hex
	 * pairs joined by colons, or null on lookup or algorithm failure. Example: digest bytes 0x0A
	 * and 0xFF become "0A:FF"; a full 20-byte digest gives 40 hex digits and 19 colons.
	 */
	public static String sHA1(Context context) {
		try {
			// The package name comes from context, so a Context created for another package yields
			// that package's certificate.
			PackageInfo info = context.getPackageManager().getPackageInfo(
																  context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Only the first certificate is hashed.
			byte[] cert = info.signatures[0].toByteArray();
			MessageDigest md = MessageDigest.getInstance("SHA1");
			// The digest is 20 bytes for SHA-1, whatever the certificate length.
			byte[] publicKey = md.digest(cert);
			// StringBuffer is synchronized; only this method uses it.
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < publicKey.length; i++) {
				// 0xFF & turns a negative byte into 0 to 255, so -1 becomes 255 and prints as ff
				// before upper-casing; Locale.US keeps the letters plain ASCII.
				String appendString = Integer.toHexString(0xFF & publicKey[i])
					.toUpperCase(Locale.US);
				// Single-digit values get a leading zero, so 0x0A prints as 0A, not A.
				if (appendString.length() == 1)
					hexString.append("0");
				hexString.append(appendString);
				// A colon follows every byte, including the last, which the substring below
				// removes.
				hexString.append(":");
			}
			String result = hexString.toString();
			// Drops the trailing colon added after the last byte.
			return result.substring(0, result.length() - 1);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Reached only after a logged exception; callers show it with setText, which displays null
		// as empty text.
		return null;
	}

	/**
	 * Returns the class names of all activities declared by packageName, in manifest order, or an
	 * empty list when the package is unknown or declares none. context must not be null, since
	 * getPackageManager is called on it first.
	 */
	public static ArrayList<String> getActivityNames(Context context, String packageName) {
		// Stays null when the package is not found, which makes list null below.
		PackageInfo pckInfo = null;
		PackageManager pm = context.getPackageManager();
		// Always a new list, so callers may replace their own list variables with it.
		ArrayList<String> activitys = new ArrayList<String>();

		try {
			// GET_ACTIVITIES fills pckInfo.activities; without it the array would be null.
			pckInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Null when the package is unknown or declares no activities; both give an empty result.
		ActivityInfo[] list = pckInfo != null ? pckInfo.activities : null;

		if (list != null) {
			for (int i = 0; i < list.length; i++) {
				ActivityInfo activityInfo = list[i];
				// Each name is added before the class load attempt, so the load never decides
				// membership.
				activitys.add(activityInfo.name);
				try {
					// Tries to load each class through this class's loader; the result is
					// discarded and a ClassNotFoundException is ignored, so the returned list does
					// not depend on it.
					Class.forName(activityInfo.name);
				} catch (ClassNotFoundException ex) {
				}
			}
		}
		return activitys;
	}

    /**
     * Filter codes for getPackageInfos. Their values also matter to ResultHandler, which sends
     * arg1 1 to adapter and arg1 2 to adapter2, matching the numbers LeftListLoader and
     * RightListLoader put in arg1.
     */
    public final int GET_ALL_APP = 0;
    /**
     * Value 1: FLAG_SYSTEM set, and the arg1 value ResultHandler routes to adapter.
     */
    public final int GET_SYSTEM_APP = 1;
    /**
     * Value 2: non-system or updated system apps, and the arg1 value ResultHandler routes to
     * adapter2.
     */
    public final int GET_THIRD_APP = 2;
    /**
     * Value 3: apps on external storage.
     */
    public final int GET_SDCARD_APP = 3;

    /**
     * Created by field initialization while the activity is constructed on the main thread, and
     * the no-argument Handler constructor binds to the current thread's Looper, so loader and copy
     * messages are handled on the main thread.
     */
    Handler handler = new ResultHandler();

    /**
     * Receives two kinds of messages: rows from the loaders, routed by arg1, and copy results,
     * marked by arg2 1000 with a Boolean in obj.
     */
    class ResultHandler extends android.os.Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Compared by value: arg1 1 adds to adapter (left page) and arg1 2 to adapter2 (right
            // page). Copy messages leave arg1 at 0, so they add nothing.
            if (msg.arg1 == GET_SYSTEM_APP) {
                // Adding here, on the main thread, is what lets the loaders build rows on worker
                // threads without touching the adapter themselves.
                adapter.add((BaoType) msg.obj);
            } else if (msg.arg1 == GET_THIRD_APP) {
                adapter2.add((BaoType) msg.obj);
            }
            // Loader messages leave arg2 at 0 and skip this block.
            if (msg.arg2 == 1000) {
                // Boolean.toString gives "true" or "false", so this tests the copy result without
                // a cast.
                if (msg.obj.toString().equals("true")) {
                    // The folder named in the toast is the one every single-app export writes to.
                    Toast.makeText(MainActivity.this, "已导出到:/sdcard/appshow/app", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MainActivity.this, "error!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Receives the messages from getRawSignature and getSign; its body is empty, so nothing is
     * logged.
     */
    private void errout(String s) {}

    /**
     * Refilters on every text change, but only for the page shown; the other page is refiltered in
     * onPageSelected when the user switches to it.
     */
    class SearchTextWatcher implements TextWatcher {
        /**
         * onTextChanged fires after the change is applied, so ed.getText already holds the new
         * text.
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int start,
                                  int before, int count) {
            // Blank text restores the full adapter; spaces alone count as blank.
            if (ed.getText().toString().trim().equals("")) {
                // currIndex decides which ListView gets the adapter, so the other page keeps
                // whatever it showed before.
                if (currIndex == 0) {
                    left.setAdapter(adapter);
                } else {
                    right.setAdapter(adapter2);
                }
            } else {
                if (currIndex == 0) {
                    // A new adapter over a new result list is built on each change; its rows are
                    // the same BaoType objects adapter holds.
                    adapter_sou = new MyAdapter(
                            MainActivity.this,
                            SouSuo(adapter, ed.getText().toString()));
                    // From now on left-page taps must index adapter_sou, which the item listeners
                    // do by checking the same text.
                    left.setAdapter(adapter_sou);
                } else {
                    // Right-page version, filtering adapter2 into adapter2_sou.
                    adapter2_sou = new MyAdapter(
                            MainActivity.this,
                            SouSuo(adapter2, ed.getText().toString()));
                    // Right-page taps now index adapter2_sou while the text stays non-blank.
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

    /**
     * Opens the design_text_input_password_icon dialog for the tapped left-list row, or in
     * selection mode toggles that row on the adapter the ListView actually shows.
     */
    class AppItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int position, long duration) {
            // False check means normal mode: a tap opens the detail dialog.
            if (check == false) {
                // The search box picks the list position indexes into: the full adapter when
                // blank, adapter_sou otherwise, matching what the left ListView shows.
                if (ed.getText().toString().trim().equals("")) {
                    ada = adapter;
                } else {
                    ada = adapter_sou;
                }
                // Row data is captured now; only the launch, export and copy-name buttons read ada
                // again later by position.
                Drawable drawable = ada.list.get(position).drawable;
                String name = ada.list.get(position).name;
                String baonName = ada.list.get(position).baonName;
                // Boxed Long values that longToDate unboxes.
                Long firstTime = ada.list.get(position).firstTime; // 第一次安装时间
                Long lastTime = ada.list.get(position).lastTime; // 最后更新时间
                // Built with the activity as context so the dialog uses the activity theme.
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                // Inflated with a null parent; the dialog becomes its container through setView.
                View view = inflater.inflate(
                        R.layout.design_text_input_password_icon, null, false);
                builder.setView(view);
                // Cancelable, so back or an outside tap closes the dialog without any action.
                builder.setCancelable(true);
                AlertDialog alert = builder.create();
                // Shown before the views are filled in; they are already inflated, so later
                // setText calls still appear.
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
                // Two-argument form: scans launcher activities for baonName and gives "" when the
                // app has none.
                String adString = getActivities(MainActivity.this, baonName);
                del.setText("启动类：" + adString);

                dj.setAllCaps(false);
                // Computes the digest now for display; the copy listener computes it again when
                // pressed.
                dj.setText("MD5：" + getSign(baonName));
                appname.setText(name);

                // Install time goes to the view found under activitys, update time to the one
                // under appxx below.
                activitys.setText("安装日期：" + longToDate(firstTime));
                appxx.setText("更新日期：" + longToDate(lastTime));

                // 初始化添加
                bty.setOnClickListener(new OpenSettingsListener(baonName));
                dj.setOnClickListener(new CopyMd5Listener(baonName));
                del.setOnClickListener(new CopyTextListener(adString));
                // Export uses the app label as the file name, while the bulk export in
                // ApkClickListener uses the package name.
                bty1.setOnClickListener(new ExportApkListener(alert, position, name));
                // The icon captured from the row is saved, not a fresh load from the
                // PackageManager.
                bty2.setOnClickListener(new SaveIconListener(drawable, baonName));
                // Launch reads the package from ada again at click time using this position.
                bty3.setOnClickListener(new LaunchAppListener(position, alert));
                // The copy-name listener likewise reads ada at click time.
                bty4.setOnClickListener(new CopyPackageNameListener(position));
            } else {
                // 列表多选
                if (((MyAdapter) arg0.getAdapter()).list.get(position).flay == false) {
                    ((MyAdapter) arg0.getAdapter()).changeBg(position);
                } else {
                    ((MyAdapter) arg0.getAdapter()).changBg2(position);
                }

            }
        }

        /**
         * Copies the launcher class string captured when the dialog opened.
         */
        class CopyTextListener implements android.view.View.OnClickListener {
            private final String adString;
            // 初始化时传入文本内容

            CopyTextListener(String s) {
                // Stores the value at construction so later dialogs cannot change it.
                this.adString = s;
            }

            @Override
            public void onClick(View ve) {
                // ShowMessage puts adString on the clipboard and shows the fixed notice.
                ShowMessage(adString,
                        "已复制到剪切板");
            }
        }

        // 复制应用包名监听事件
        class CopyPackageNameListener implements android.view.View.OnClickListener {
            /**
             * Position captured when the dialog opened; the row is read from ada only at click
             * time, so it relies on ada still referring to the list the dialog came from.
             */
            private final int position;

            CopyPackageNameListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View ve) {
                // A later tap on another row reassigns ada, which this read would then follow.
                String text = ada.list.get(position).baonName;
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // A null label is allowed for a plain-text clip.
                ClipData mClipData = ClipData.newPlainText(null, text);
                cmb.setPrimaryClip(mClipData);
                // The read-back value is not used.
                if (cmb.hasPrimaryClip()) {
                    cmb.getPrimaryClip().getItemAt(0).getText();
                }
                Toast.makeText(MainActivity.this, "已复制包名到剪切板",
                        Toast.LENGTH_SHORT).show();
            }
        }

        // 打开应用详情设置
        class OpenSettingsListener implements android.view.View.OnClickListener {
            /**
             * Package name for the system App info screen.
             */
            private final String bname;
            // 初始化时传入包名

            OpenSettingsListener(String s) {
                this.bname = s;
            }

            @Override
            public void onClick(View vs) {
                Intent intent = new Intent();
                // APPLICATION_DETAILS_SETTINGS with a package URI opens that app's settings page.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Example: "com.example.app" becomes the URI package:com.example.app.
                Uri uri = Uri.fromParts("package", bname, null);
                intent.setData(uri);
                // Starts the settings screen on top of this activity; the dialog stays open
                // underneath.
                startActivity(intent);
            }
        }

        // 保存应用图标
        class SaveIconListener implements android.view.View.OnClickListener {
            /**
             * Icon captured from the row when the dialog opened.
             */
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
                    // Writes the icon on the main thread to /sdcard/appshow/icon/<package>.png;
                    // any exception from BitMapClass.saveBitmap is reported as a failure toast.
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
            /**
             * Position into ada, read again at click time.
             */
            private final int position;
            /**
             * Dialog to close once the launch is attempted.
             */
            private final AlertDialog alert;
            // 初始化时传入参数

            LaunchAppListener(int position, AlertDialog alert) {
                this.position = position;
                this.alert = alert;
            }

            @Override
            public void onClick(View vs) {
                PackageManager packageManager = getPackageManager();
                Intent intent = packageManager
                        .getLaunchIntentForPackage(ada.list.get(position).baonName);
                // The dialog is dismissed whether the launch succeeds or fails.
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
            /**
             * The dialog is closed before the copy starts.
             */
            private final AlertDialog alert;
            /**
             * Index into ada, read when the button is pressed.
             */
            private final int position;
            /**
             * App label used as the exported file name.
             */
            private final String name;
            // 初始化时传入参数

            ExportApkListener(AlertDialog a, int p, String n) {
                this.alert = a;
                this.position = p;
                this.name = n;
            }

            // 拷贝文件线程
            class CopyFileThread extends Thread {
                /**
                 * Copies off the main thread and reports through handler; ResultHandler shows the
                 * result toast when it sees arg2 1000.
                 */
                private final File sourceFile;
                private final File targetFile;

                CopyFileThread(File source, File target) {
                    this.sourceFile = source;
                    this.targetFile = target;
                }

                @Override
                public void run() {
                    // Runs on this worker thread, so a large APK does not block the UI.
                    boolean result = copyFileUsingChannel(sourceFile, targetFile);
                    // obtainMessage takes a recycled Message bound to handler; arg1 stays 0, so
                    // ResultHandler skips the row-adding branch.
                    Message msg = handler.obtainMessage();
                    // 1000 is the marker ResultHandler tests for copy results.
                    msg.arg2 = 1000;
                    // The Boolean's string form, "true" or "false", is what ResultHandler
                    // compares.
                    msg.obj = new Boolean(result);
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onClick(View vs) {
                // The dialog closes first; the only progress report is the toast when the copy
                // ends.
                alert.dismiss();
                // Reads the APK path from ada at click time, using the position captured at tap
                // time.
                String apkSourcePath = ada.list.get(position).path;
                // 创建目标保存文件夹
                makedir("/sdcard/appshow/app");
                File sourceFile = new File(apkSourcePath);
                // Example: a label "Clock" gives /sdcard/appshow/app/Clock.apk.
                String targetPath = "/sdcard/appshow/app/" + name + ".apk";
                File targetFile = new File(targetPath);
                // 使用线程拷贝
                CopyFileThread thread = new CopyFileThread(sourceFile, targetFile);
                // Each click starts a new thread, so repeated clicks copy the same file
                // concurrently.
                thread.start();
            }
        }

        /**
         * Recomputes the digest at click time instead of reusing the text shown in the dialog.
         */
        class CopyMd5Listener implements android.view.View.OnClickListener {
            private final String bname;
            // 初始化时传入包名

            CopyMd5Listener(String s) {
                this.bname = s;
            }

            @Override
            public void onClick(View vs) {
                String config_md5 = getSign(bname);
                ShowMessage(config_md5, "MD5已复制到剪切板");
            }
        }
    }


    /**
     * Left-list tap handler built from anonymous listeners that capture the row's values as final
     * locals; in selection mode it toggles the tapped row instead.
     */
    class AppItemClickListener5 implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // check false opens the dialog; true falls to the selection branches below.
            if (check == false) {
                // Non-blank text means the list shows adapter_sou, so positions index that list.
                if (!ed.getText().toString().trim().equals("")) {
                    ada = adapter_sou;
                } else {
                    ada = adapter;
                }
                // Locals are final so the anonymous listeners below can capture them.
                final Drawable drawable = ada.list.get(position).drawable;
                final String name = ada.list.get(position).name;
                final String baonName = ada.list.get(position).baonName;
                final Long firstTime = ada.list.get(position).firstTime;
                final Long lastTime = ada.list.get(position).lastTime;
                // final so it could be captured by inner code; only the dialog it creates is used
                // later.
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                View view2 = getLayoutInflater().inflate(R.layout.design_text_input_password_icon, null, false);
                alertDialog.setView(view2);
                alertDialog.setCancelable(true);
                // dialog is final so the export and launch listeners can dismiss it.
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
                // The view under dj is cast to CheckBox here; its checked state decides whether
                // the copied package name gets a label prefix.
                final CheckBox designTextInputPasswordIcon12 = (CheckBox) view2.findViewById(R.id.dj);
                TextView designTextInputPasswordIcon13 = (TextView) view2.findViewById(R.id.del);
                TextView designTextInputPasswordIcon14 = (TextView) view2.findViewById(R.id.appxx);
                designTextInputPasswordIcon6.setAllCaps(false);
                // "" when the app has no launcher activity; the button then shows only the prefix.
                String jiaguAdString = getActivities(MainActivity.this, baonName);
                designTextInputPasswordIcon6.setText("启动类：" + jiaguAdString);
                designTextInputPasswordIcon9.setAllCaps(false);
                // MD5 is computed once for display; the click listener recomputes it.
                designTextInputPasswordIcon9.setText("MD5：" + getSign(baonName));
                designTextInputPasswordIcon11.setText(name);
                designTextInputPasswordIcon14.setText("安装日期：" + longToDate(firstTime));
                designTextInputPasswordIcon13.setText("更新日期：" + longToDate(lastTime));


                // Opens the system App info page for the captured package.
                designTextInputPasswordIcon1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳到应用设置界面
                        Intent intent = new Intent();
                        // Settings.ACTION_APPLICATION_DETAILS_SETTINGS is the same action string
                        // used elsewhere as a literal.
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", baonName, null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
                // Copies a freshly computed MD5 and shows the MD5 notice.
                designTextInputPasswordIcon9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowMessage(getSign(baonName), "MD5已复制到剪切板");
                    }
                });
                // Copies the launcher class string captured when the dialog opened.
                designTextInputPasswordIcon6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowMessage(jiaguAdString, "已复制到剪切板");
                    }
                });


                // Exports the APK named by the row's label, on a worker thread.
                designTextInputPasswordIcon2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Reads the path from ada when the button is pressed, using the position
                        // captured at tap time.
                        String sourcestrDir = ada.list.get(position).path;
                       // Makes sure the target folder exists before the thread opens the output
                       // file.
                       makedir("/sdcard/appshow/app");
                        File sourceFile = new File(sourcestrDir);
                        String destinationPath = "/sdcard/appshow/app/" + name + ".apk";
                        File targetLocation = new File(destinationPath);
                        ExportApkThread thread = new ExportApkThread(sourceFile, targetLocation);
                        thread.start();
                    }

                    // Local class inside the anonymous listener; each click starts a new instance.
                    class ExportApkThread extends Thread {
                        File sourceFile, targetLocation;
                        ExportApkThread(File sourceFile, File targetLocation) {
                            this.sourceFile = sourceFile;
                            this.targetLocation = targetLocation;
                        }
                        public void run() {
                            // Runs on the worker thread; the result is sent to handler rather than
                            // shown here.
                            boolean copy = copyFileUsingChannel(sourceFile, targetLocation);
                            // 把导出结果交给 handler
                            Message msg = handler.obtainMessage();
                            // arg2 1000 marks a copy result for ResultHandler; arg1 is left at 0.
                            msg.arg2 = 1000;
                            // Boxed so ResultHandler can read it through obj.toString().
                            msg.obj = new Boolean(copy);
                            handler.sendMessage(msg);
                        }
                    }
                });
                // Saves the row's icon on a worker thread, with no toast afterwards.
                designTextInputPasswordIcon3.setOnClickListener(new View.OnClickListener() {
                    // Saves the icon of the tapped app under its package name in the icon folder.
                    class SaveIconThread extends Thread {
                        public void run() {
                            PackageManager packageManager = MainActivity.this.getPackageManager();
                            Intent resolveIntent = new Intent(Intent.ACTION_MAIN);
                            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(resolveIntent, 0);
                            ResolveInfo ri = resolveInfoList.get(0);
                            Drawable icon = drawable;
                            // Same icon folder as the other icon buttons.
                            String path = "/sdcard/appshow/" + "icon/";
                            String name = baonName + ".png";
                            // Runs on the worker thread with no toast, so the user sees no result
                            // from this button.
                            BitMapClass.saveBitmap(icon, path + name);
                        }
                    }
                    @Override
                    public void onClick(View v) {
                        // A new thread per click.
                        SaveIconThread thread = new SaveIconThread();
                        thread.start();
                    }
                });
                // Launches the app through its launcher intent and closes the dialog.
                designTextInputPasswordIcon5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the package from ada at click time.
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
                // Copies the package name, optionally prefixed by the label, to the clipboard.
                designTextInputPasswordIcon7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String sb = "";
                        // With the box checked the clip reads "<label>:\t<package>\n", e.g.
                        // "Clock:\tcom.example.clock\n"; unchecked it is "com.example.clock\n".
                        if (designTextInputPasswordIcon12.isChecked()) {
                            sb = ada.list.get(position).name + ":\t";
                        }
                        // Shadows the captured baonName with a fresh read from ada at click time.
                        String baonName = ada.list.get(position).baonName;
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

            } else if (((MyAdapter) parent.getAdapter()).list.get(position).flay == false) {
                // 多选模式下切换选中背景
                ((MyAdapter) parent.getAdapter()).changeBg(position);
            } else {
                ((MyAdapter) parent.getAdapter()).changBg2(position);
            }
        }
    }

    /**
     * Left-list tap handler whose dialog also offers root actions: uninstall, disable and enable
     * through adb, besides the copy, export, icon and launch buttons.
     */
    class AppItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (check == false) {

                // Non-blank search text means the ListView shows adapter_sou.
                if (!ed.getText().toString().trim().equals("")) {
                    ada = adapter_sou;
                } else {
                    ada = adapter;
                }
                final Drawable drawable = ada.list.get(position).drawable;
                final String name = ada.list.get(position).name;
                final String baonName = ada.list.get(position).baonName;
                final Long firstTime = ada.list.get(position).firstTime;
                final Long lastTime = ada.list.get(position).lastTime;
                // Final context captured by the root-action listeners and passed on to adb.
                final Context context = MainActivity.this;
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                View view2 = getLayoutInflater().inflate(R.layout.design_text_input_password_icon, null, false);
                alertDialog.setView(view2);
                alertDialog.setCancelable(true);
                // Final so the listeners below can dismiss it.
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
                // Launcher class of baonName, or "" when it has none.
                String adString = getActivities(MainActivity.this, baonName);
                // Both stay "" when the package Context cannot be created.
                String runTime = "";
                String activityName = "";
                try {
                    // CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY builds a Context for the
                    // target package; NameNotFoundException leaves runTime and activityName as "".
                    Context targetContext = createPackageContext(baonName, CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY);
                    // sHA1 can return null, which setText shows as empty text.
                    runTime = sHA1(targetContext);
                    // String.valueOf on the list gives the bracketed form, e.g.
                    // "[com.example.Main, com.example.Prefs]".
                    activityName=String.valueOf(getActivityNames(targetContext,baonName));
                    // MAIN activities of the target package; the loop below does not read them.
                    ArrayList<String> mIterator = getActivities(targetContext);
                    for (String aMIterator : mIterator) {
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
                designTextInputPasswordIcon15.setText(activityName);
                designTextInputPasswordIcon16.setText(runTime);
                designTextInputPasswordIcon11.setText(adString);
                designTextInputPasswordIcon13.setAllCaps(false);
                // MD5 shown in the view found under lastTime.
                designTextInputPasswordIcon13.setText(getSign(baonName));
                designTextInputPasswordIcon14.setText(name);
                // Install time goes to the view under dj, update time to the one under jd.
                designTextInputPasswordIcon18.setText(longToDate(firstTime));
                designTextInputPasswordIcon17.setText(longToDate(lastTime));
                // Opens the system App info page for this package.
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
                // Copies a freshly computed MD5.
                designTextInputPasswordIcon13.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowMessage(getSign(baonName), "MD5已复制到剪切板");
                    }
                });
                // Copies the launcher class string captured when the dialog opened.
                designTextInputPasswordIcon11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowMessage(adString, "已复制到剪切板");
                    }
                });
                // Runs pm uninstall --user 0 for this package on the UI thread, then closes the
                // dialog.
                designTextInputPasswordIcon2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blocks until the su shell exits; the boolean result is not checked.
                        adb("pm uninstall --user 0 ", baonName,context);
                        dialog.dismiss();
                        // notifyDataSetChanged redraws adapter's current rows; the uninstalled
                        // app's row stays until the list is loaded again.
                        adapter.notifyDataSetChanged();
                    }
                });
                // Runs pm disable-user for this package, then closes the dialog.
                designTextInputPasswordIcon3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The command prefix ends with a space so the package name becomes its
                        // argument.
                        adb("pm disable-user ", baonName,context);
                        dialog.dismiss();
                        adapter.notifyDataSetChanged();
                    }
                });
                // Runs pm enable for this package, then closes the dialog.
                designTextInputPasswordIcon4.setOnClickListener(new View.OnClickListener()

                {
                    @Override
                    public void onClick(View v) {
                        // Same adb path as disable, with the enable command.
                        adb("pm enable ", baonName,context);
                        dialog.dismiss();
                        adapter.

                                notifyDataSetChanged();

                    }
                });

                // Exports the APK under the row's label on a worker thread.
                designTextInputPasswordIcon8.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Reads the source path from ada at click time.
                        String sourcestrDir = ada.list.get(position).path;
                       makedir("/sdcard/appshow/app");
                        File sourceFile = new File(sourcestrDir);
                        String destinationPath = "/sdcard/appshow/app/" + name + ".apk";
                        File targetLocation = new File(destinationPath);
                        ExportApkThread thread = new ExportApkThread(sourceFile, targetLocation);
                        thread.start();
                    }

                    // Worker thread local to this anonymous listener.
                    class ExportApkThread extends Thread {
                        File sourceFile, targetLocation;

                        ExportApkThread(File sourceFile, File targetLocation) {
                            this.sourceFile = sourceFile;
                            this.targetLocation = targetLocation;
                        }

                        public void run() {
                            // Copy result, sent to handler below.
                            boolean copy = copyFileUsingChannel(sourceFile, targetLocation);
                            // 把导出结果交给 handler
                            Message msg = handler.obtainMessage();
                            // Marker ResultHandler tests for copy results.
                            msg.arg2 = 1000;
                            msg.obj = new Boolean(copy);
                            handler.sendMessage(msg);
                        }
                    }
                });
                // Saves the row's icon on the main thread and reports success or failure by toast.
                designTextInputPasswordIcon9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String path = "/sdcard/appshow/" + "icon/";
                            String name = baonName + ".png";
                            // saveBitmap runs synchronously here, so the toast reflects the
                            // outcome.
                            BitMapClass.saveBitmap(drawable, path + name);
                            Toast.makeText(context, "提取图标成功！", Toast.LENGTH_SHORT).show();
                        } catch (Exception ex) {
                            Toast.makeText(context, "提取图标失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Launches the app and closes the dialog either way.
                designTextInputPasswordIcon10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // null for a package with no launcher entry, which the catch reports.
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
                // Copies just the package name, read from ada at click time.
                designTextInputPasswordIcon12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shadows the captured baonName with the value read at click time.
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
            } else if (((MyAdapter) parent.getAdapter()).list.get(position).flay == false) {
                // 多选模式下切换选中背景
                ((MyAdapter) parent.getAdapter()).changeBg(position);
            } else {
                ((MyAdapter) parent.getAdapter()).changBg2(position);
            }
        }
    }


    // Opens a dialog of per-app actions for the tapped item, or toggles its selection in selection mode.
    class AppItemClickListener3 implements AdapterView.OnItemClickListener{
        /**
         * Parameter i is the tapped position; the dialog's buttons capture it and read ada again
         * when pressed.
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // In normal mode a tap opens the detail dialog. In selection mode it only toggles the
            // row's selection on the list shown.
            if(check==false)
            {
                // Non-blank search text means the list shows adapter_sou, so i indexes that list.
                if(!ed.getText().toString().trim().equals(""))
                {ada=adapter_sou; }
                else {ada=adapter; }


                Drawable icon1 = ada.list.get(i).drawable;
                String name = ada.list.get(i).name;
                final String baonName = ada.list.get(i).baonName;
                Long JDtime=ada.list.get(i).firstTime;
                Long LastTime=ada.list.get(i).lastTime;
                // Context passed to the root-action listeners and used to build the dialog.
                final Context contex=MainActivity.this;

                AlertDialog.Builder b=new AlertDialog.Builder(contex);
                LayoutInflater inflater=getLayoutInflater();
                View pageView=inflater.inflate(R.layout.design_text_input_password_icon,null,false);
                b.setView(pageView);
                b.setCancelable(true);
                // Final so the listeners can dismiss it.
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
                // Both start as "" and stay so when the package Context cannot be created.
                String sha1,md5;sha1=md5="";
                try {
                    // Context for the target package, used only to compute sha1.
                    Context a=createPackageContext(baonName,CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY);
                    sha1=sHA1(a);
                    // getSign needs only the package name.
                    md5=getSign(baonName);
                    // Iterates the MAIN activities with an empty body.
                    for (String activities:getActivities(a))
                    { }

                } catch (PackageManager.NameNotFoundException e) {
                }
                // md5 and sha1 go to the views found under sha1 and Md5 respectively.
                fM51.setText(md5);
                fm1.setText(sha1);
                ad1.setText(adString);
                md51.setAllCaps(false);
                // MD5 computed again for the view found under activity.
                md51.setText(getSign(baonName));
                m1.setText(name);

                // Install time in the view under jd, update time in the one under firstTime.
                h.setText(longToDate(JDtime));
                j.setText(longToDate(LastTime));
                // Shares the APK file of the tapped row.
                allbaoName.setOnClickListener(new ShareApkListener(i));
                lb.setOnClickListener(new OpenSettingsListener(baonName));
                md51.setOnClickListener(new CopyMd5Listener(baonName));
                ad1.setOnClickListener(new CopyAdTextListener(adString));

                // Uninstall, disable and enable act immediately, without a confirmation dialog.
                del.setOnClickListener(new UninstallListener(baonName,contex,ad));
                dele.setOnClickListener(new DisableAppListener(baonName,contex,ad));
                dj.setOnClickListener(new EnableAppListener(baonName,contex,ad));

                // Export names the file by the row's label.
                all.setOnClickListener(new SaveApkListener(ad,i,name));
                getApk.setOnClickListener(new SaveIconListener(icon1,baonName));
                start.setOnClickListener(new LaunchAppListener(i,ad));
                // Copies the package name read from ada at click time.
                getIcon.setOnClickListener(new CopyPackageNameListener(i));

            }else {
                // Selection mode indexes the list shown, the search result while searching.
                if(((MyAdapter) adapterView.getAdapter()).list.get(i).flay==false)
                {((MyAdapter) adapterView.getAdapter()).changeBg(i);  }
                else {((MyAdapter) adapterView.getAdapter()).changBg2(i); }


            }

        }

        /**
         * Copies a freshly computed MD5 for the stored package.
         */
        class CopyMd5Listener implements View.OnClickListener {
            private final String baonName;
            CopyMd5Listener(String baonName) {
                this.baonName = baonName;
            }
            @Override
            public void onClick(View v) {
                // The digest is computed at click time.
                String s6 = getSign(baonName);
                ShowMessage(s6,"MD5已复制到剪切板");

            }
        }

        /**
         * Copies the launcher class string captured at dialog time.
         */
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

        /**
         * Uninstalls for user 0 through adb without confirmation; the dialog closes afterwards
         * whatever the result.
         */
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
                // b holds adb's result; it is not shown.
                boolean b = adb("pm uninstall --user 0 ",baonName,contex);
                ad.dismiss();
                (adapter).notifyDataSetChanged();

            }
        }

        /**
         * Disables the package through adb and closes the dialog.
         */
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
                // Blocks the UI thread until the su shell exits.
                boolean b = adb("pm disable-user ",baonName,contex);
                ad.dismiss();
                adapter.notifyDataSetChanged();

            }
        }

        /**
         * Enables the package through adb and closes the dialog.
         */
        class EnableAppListener implements View.OnClickListener {
            /**
             * Fields are declared after the constructor; Java lets the constructor assign them
             * regardless of order.
             */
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
                // Same flow as disable, with pm enable.
                boolean b = adb("pm enable ",baonName,contex);
                ad.dismiss();
                adapter.notifyDataSetChanged();

            }
        }

        /**
         * Opens the system App info screen for the stored package.
         */
        class OpenSettingsListener implements View.OnClickListener {
            private final String baonName;
            OpenSettingsListener(String baonName) {
                this.baonName = baonName;
            }
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI names which app's settings page opens.
                i.setData(Uri.fromParts("package", baonName, null));
                startActivity(i);
            }
        }

        /**
         * Closes the dialog and copies the row's APK to /sdcard/appshow/app/<label>.apk on a
         * worker thread.
         */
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
                ad.dismiss();
                // Path read from ada at click time.
                String copy=ada.list.get(i).path;
                makedir("/sdcard/appshow/app");
                File file1=new File(copy);
                // StringBuffer builds the same path as plain concatenation:
                // /sdcard/appshow/app/<label>.apk.
                String s=new StringBuffer().append("/sdcard/appshow/app/").append(name).append(".apk").toString();
                File file2=new File(s);
                // A new thread per click.
                new CopyFileThread(file1, file2).start();

            }

            /**
             * Copies file1 to file2 and reports the result to handler.
             */
            class CopyFileThread extends Thread {
                private final File file1;
                private final File file2;
                CopyFileThread(File file1, File file2) {
                    this.file1 = file1;
                    this.file2 = file2;
                }
                @Override
                public void run() {
                    // Copy result, reported below.
                    boolean b = copyFileUsingChannel(file1,file2);
                    Message message = handler.obtainMessage();
                    // Marker for ResultHandler's copy branch.
                    message.arg2 = 1000;
                    message.obj = new Boolean(b);
                    handler.sendMessage(message);
                }
            }
        }

        /**
         * Shares the installed APK file through a chooser with ACTION_SEND and the APK MIME type.
         */
        class ShareApkListener implements View.OnClickListener {
            /**
             * Constructor placed before the field; Java allows either order.
             */
            ShareApkListener(int i) {this.i = i;}
            private final int i;


            @Override
            public void onClick(View v) {
                // The APK path is read from ada at click time.
                File file=new File(ada.list.get(i).path);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Passes a file URI pointing at the installed APK path.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile((file)));
                // The package-archive MIME type limits the chooser to apps that accept APK files.
                shareIntent.setType("application/vnd.android.package-archive");
                // NEW_TASK lets the chosen target start in its own task.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The string argument is the chooser title.
                startActivity(Intent.createChooser(shareIntent, "qq"));
            }
        }

        /**
         * Saves the captured icon to /sdcard/appshow/icon/<package>.png on the main thread.
         */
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
                    // Path built with StringBuffer; same as plain concatenation.
                    String string=new StringBuffer().append("/sdcard/appshow/icon/").append(baonName).append(".png").toString();
                    BitMapClass.saveBitmap(icon1,string);
                    android.widget.Toast.makeText(MainActivity.this, "提取图标成功！", android.widget.Toast.LENGTH_SHORT).show();}
                catch (Exception e){android.widget.Toast.makeText(MainActivity.this, "提取图标失败！", android.widget.Toast.LENGTH_SHORT).show();}


            }
        }

        /**
         * Launches the package of the row at i and closes the dialog.
         */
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
                // Reads ada at click time.
                lancher = getPackageManager().getLaunchIntentForPackage(ada.list.get(i).baonName);
                try {
                    startActivity(lancher);
                    ad.dismiss();
                }catch (Exception e){ad.dismiss();    Toast.makeText(MainActivity.this, "启动失败", Toast.LENGTH_SHORT).show(); }
            }
        }

        /**
         * Copies the package name of row i, read from ada at click time.
         */
        class CopyPackageNameListener implements View.OnClickListener {
            private final int i;
            CopyPackageNameListener(int i) {this.i = i;}
            @Override
            public void onClick(View v) {
                // Row read when the button is pressed.
                String string=ada.list.get(i).baonName;
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null,string);
                clipboard.setPrimaryClip(clipData);
                if (clipboard.hasPrimaryClip()) {
                    ClipData clipData2 = clipboard.getPrimaryClip();
                    ClipData.Item item = clipData2.getItemAt(0);
                    // The read-back text is not used.
                    CharSequence str = item.getText();
                }
                android.widget.Toast.makeText(MainActivity.this, "已复制包名到剪切板", android.widget.Toast.LENGTH_SHORT).show();
            }
        }
    }


	/**
	 * Left-list handler using the dialog layout; uninstall goes through a confirmation dialog,
	 * while disable and enable run at once.
	 */
	class AppItemClickListener4 implements AdapterView.OnItemClickListener{

		@SuppressWarnings("rawtypes")
		@Override
		public void onItemClick(final AdapterView<?> parent,
				final View view, final int position, long id) {


			// Normal mode opens the dialog; selection mode toggles the row.
			if (!check)
			{
				// Search text decides which left adapter the position belongs to.
				if(!ed.getText().toString().trim().equals("")){
					ada = adapter_sou;
				}
				else {
					ada = adapter;
				}
				// Values captured from the row for the listeners below.
				final Drawable icon = ada.list.get(position).drawable;
				final String appName = ada.list.get(position).name;
				final String baonName = ada.list.get(position).baonName;
				final Long firstTime = ada.list.get(position).firstTime;
				final Long lastTime = ada.list.get(position).lastTime;

				// 构造相应的alertDialog.Builder
				View layout1;
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						MainActivity.this);
				// 设置view 当然你也可以在xml文件中定义一个view

				layout1 = getLayoutInflater().inflate(R.layout.dialog, null, false);
				// The dialog layout differs from design_text_input_password_icon used by some
				// other handlers.
				dialogBuilder.setView(layout1);

				dialogBuilder.setCancelable(true);
				// Final so the disable, enable, export and launch listeners can dismiss it.
				final AlertDialog alert = dialogBuilder.create();
				alert.show();

				final Button del = (Button) layout1.findViewById(R.id.del);
				final Button dj = (Button) layout1.findViewById(R.id.dj);
				final Button jd = (Button) layout1.findViewById(R.id.jd);
				Button appxx = (Button) layout1.findViewById(R.id.appxx);
				Button getApk = (Button) layout1.findViewById(R.id.getApk);
				Button getIcon = (Button) layout1.findViewById(R.id.getIcon);
				final Button start = (Button) layout1.findViewById(R.id.start);
				final Button activity = (Button) layout1.findViewById(R.id.activitys);
				final TextView ad_text = (TextView) layout1.findViewById(R.id.activity);
				Button allbaoName = (Button) layout1.findViewById(R.id.allbaoName);
				final TextView Md5 = (TextView) layout1.findViewById(R.id.Md5);

				final TextView dailogName = (TextView) layout1.findViewById(R.id.dialogTextView1);
				final TextView sha1text = (TextView) layout1.findViewById(R.id.sha1);
				final TextView lastTimeText = (TextView) layout1.findViewById(R.id.lastTime);
				final TextView firstTimeText = (TextView) layout1.findViewById(R.id.firstTime);
				// Alias kept for readability; same string as baonName.
				final String packageName = baonName;

				String activitys = "";
				ad_text.setAllCaps(false);
				// "" when the package has no launcher activity.
				activitys = getActivities(MainActivity.this, packageName);



				// Context used only for createPackageContext below.
				Context context = MainActivity.this;
				String sha1 = "";
				try {
					// Builds the other app's Context only to feed sHA1; a missing package leaves
					// sha1 as "".
					sha1 = sHA1(context.createPackageContext(packageName,
							Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY));
				} catch (PackageManager.NameNotFoundException e) {}

				sha1text.setText(sha1);
				ad_text.setText(activitys);

				Md5.setAllCaps(false);
				// MD5 for display; the copy listener recomputes it.
				Md5.setText(getSign(packageName));


				dailogName.setText(appName);
				firstTimeText.setText(longToDate(firstTime));
				lastTimeText.setText(longToDate(lastTime));
				// Shows the declared activities in a second dialog.
				activity.setOnClickListener(new ActivitiesClickListener(packageName));
				
				// Opens the system App info page.
				appxx.setOnClickListener(new AppSettingsClickListener(packageName));
				
				Md5.setOnClickListener(new CopyMd5ClickListener(packageName));
				
				ad_text.setOnClickListener(new CopyTextClickListener(activitys));
				
				// Uninstall asks for confirmation first.
				del.setOnClickListener(new UninstallClickListener(packageName));
				
				// Disable runs without confirmation and closes this dialog.
				dj.setOnClickListener(new DisableClickListener(packageName, MainActivity.this, alert));
				
				jd.setOnClickListener(new EnableClickListener(packageName, MainActivity.this, alert));
				
				// Exports under the row's label.
				getApk.setOnClickListener(new SaveApkClickListener(alert, position, appName));
				getIcon.setOnClickListener(new SaveIconClickListener(icon, packageName));

				start.setOnClickListener(new LaunchAppClickListener(position, alert));

				// Copies the package name read from ada at click time.
				allbaoName.setOnClickListener(new CopyPackageNameClickListener(position));


			}
			else
			{
				if (!((MyAdapter) parent.getAdapter()).list.get(position).flay)
				{
					((MyAdapter) parent.getAdapter()).changeBg(position);
				}
				else
				{
					((MyAdapter) parent.getAdapter()).changBg2(position);
				}
			}
		}

		/**
		 * Shows the package's activities as text in a second dialog. Example: declared [p.A, p.B]
		 * with MAIN activity p.A gives "[p.A, p.B]p.A\n", the bracketed list followed by one line
		 * per MAIN activity.
		 */
		class ActivitiesClickListener implements View.OnClickListener{
			private final String packageName;
			ActivitiesClickListener(String packageName)
			{
				this.packageName = packageName;
			}
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				View layout1 = getLayoutInflater().inflate(R.layout.activitys, null, false);
				builder.setView(layout1);
				builder.setCancelable(true);
				// The dialog is shown before its text is filled; the view already exists, so
				// setText still appears.
				builder.create().show();
				TextView view2 = (TextView) layout1.findViewById(R.id.activitysListView1);
				String acs = "";
				// Stays null if the package Context cannot be created, and acs then stays "".
				Context context = null;
				try {
					context = createPackageContext(packageName,
							Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
					// Bracketed list of declared activities, e.g. "[p.A, p.B]".
					acs = String.valueOf(getActivityNames(context,packageName));
					for(String string : getActivities(context))
					{
						// Each MAIN activity is appended right after the bracket and ends with a
						// newline.
						acs = acs + string + "\n";
					}
				} catch (PackageManager.NameNotFoundException e) {

				}

				// Shows "" when the package was not found.
				view2.setText(acs);
			}
		}
		/**
		 * Opens the system App info page for the stored package.
		 */
		class AppSettingsClickListener implements View.OnClickListener{
			private final String packageName;
			AppSettingsClickListener(String packageName)
			{
				this.packageName = packageName;
			}
			/**
			 * InlinedApi is suppressed for the settings action constant.
			 */
			@SuppressLint("InlinedApi")
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", packageName, null);
				intent.setData(uri);
				startActivity(intent);
			}

		}
		/**
		 * Copies a freshly computed MD5.
		 */
		class CopyMd5ClickListener implements View.OnClickListener{
			private final String packageName;
			CopyMd5ClickListener(String packageName)
			{
				this.packageName = packageName;
			}
			@Override
			public void onClick(View v) {
				ShowMessage(getSign(packageName), "MD5已复制到剪切板");
			}
		}
		/**
		 * Copies the launcher class string captured at dialog time.
		 */
		class CopyTextClickListener implements View.OnClickListener{
			private final String adText;
			CopyTextClickListener(String adText)
			{
				this.adText = adText;
			}
			@Override
			public void onClick(View v) {
				ShowMessage(adText, "已复制到剪切板");
			}
		}
		/**
		 * Asks for confirmation in dialog_queren before uninstalling; the detail dialog stays open
		 * underneath.
		 */
		class UninstallClickListener implements View.OnClickListener{
			private final String packageName;
			UninstallClickListener(String packageName)
			{
				this.packageName = packageName;
			}
			@Override
			public void onClick(View v) {
				// The activity context for the confirmation dialog and for adb.
				final Context activity = MainActivity.this;

				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
				// 设置view 当然你也可以在xml文件中定义一个view

				View layout1 = getLayoutInflater().inflate(R.layout.dialog_queren, null, false);
				dialogBuilder.setView(layout1);

				dialogBuilder.setCancelable(true);
				// A second dialog, separate from the detail dialog.
				AlertDialog alert = dialogBuilder.create();
				alert.show();

				Button ok = (Button) layout1.findViewById(R.id.ok);
				Button cancel = (Button) layout1.findViewById(R.id.cancel);
				// Confirm receives the confirmation dialog, so it closes only that one.
				ok.setOnClickListener(new ConfirmUninstallClickListener(packageName,activity, alert));
				cancel.setOnClickListener(new CancelClickListener(alert));
			}
			/**
			 * Runs the uninstall after the user confirms.
			 */
			class ConfirmUninstallClickListener implements View.OnClickListener {
				private final String packageName;
				private final Context context;
				private final AlertDialog alert;
				ConfirmUninstallClickListener(String packageName,Context context,AlertDialog alert)
				{
					this.packageName = packageName;
					this.context = context;
					this.alert = alert;
				}
				@Override
				public void onClick(View v) {
					// Uninstalls for user 0 through adb, blocking until the shell exits.
					adb("pm uninstall --user 0 ", packageName, context);
					alert.dismiss();
					// Closes only the confirmation dialog; the detail dialog behind it stays open.
					adapter.notifyDataSetChanged();
				}
			}
			/**
			 * Closes the confirmation dialog without running anything.
			 */
			class CancelClickListener implements View.OnClickListener {
				private final AlertDialog alert;
				CancelClickListener(AlertDialog alert)
				{
					this.alert = alert;
				}
				@Override
				public void onClick(View v) {
					alert.dismiss();
				}
			}
		}
		/**
		 * Disables the package through adb and closes the detail dialog.
		 */
		class DisableClickListener implements View.OnClickListener{
			private final String packageName;
			private final Context context;
			private final AlertDialog alert;
			DisableClickListener(String packageName,Context context,AlertDialog alert)
			{
				this.packageName = packageName;
				this.context = context;
				this.alert = alert;
			}
			@Override
			public void onClick(View v) {
				// The command ends with a space so the package becomes its argument.
				adb("pm disable-user ", packageName, context);
				alert.dismiss();
				adapter.notifyDataSetChanged();
			}
		}
		/**
		 * Enables the package through adb and closes the detail dialog.
		 */
		class EnableClickListener implements View.OnClickListener{
			private final String packageName;
			private final Context context;
			private final AlertDialog alert;
			EnableClickListener(String packageName,Context context,AlertDialog alert)
			{
				this.packageName = packageName;
				this.context = context;
				this.alert = alert;
			}
			@Override
			public void onClick(View v) {
				adb("pm enable ", packageName, context);
				alert.dismiss();
				adapter.notifyDataSetChanged();
			}
		}
		/**
		 * Closes the dialog and exports the row's APK under its label on a worker thread.
		 */
		class SaveApkClickListener implements View.OnClickListener{
			private final AlertDialog alert;
			private final int position;
			private final String appName;
			
			SaveApkClickListener(AlertDialog alert,int position,String appName)
			{
				this.alert = alert;
				this.position = position;
				this.appName = appName;
			}
			@Override
			public void onClick(View v) {
				alert.dismiss();
				// Path read from ada at click time.
				String ssPath = ada.list.get(position).path;
				makedir("/sdcard/appshow/app");
				final File source = new File(ssPath);
				// Example: label "Clock" gives /sdcard/appshow/app/Clock.apk.
				String sdPath = "/sdcard/appshow/app/" + appName + ".apk";
				final File target = new File(sdPath);
				SaveApkThread saveApkThread = new SaveApkThread(source, target);
				saveApkThread.start();
				
			}

			// Copies the APK in the background and reports the result to the handler
			class SaveApkThread extends Thread{
				/**
				 * Source and target captured at construction for the worker thread.
				 */
				private final File source;
				private final File target;
				SaveApkThread(File source, File target){
					this.source = source;
					this.target = target;
				}
				@Override
				public void run() {

					// Copy result, reported to handler below.
					boolean is = copyFileUsingChannel(source, target);

					Message msg = handler.obtainMessage();
					// Marker for ResultHandler's copy branch.
					msg.arg2 = 1000;
					msg.obj = new Boolean(is);

					handler.sendMessage(msg);
				}
			}
		}
		/**
		 * Saves the captured icon and reports the outcome by toast.
		 */
		class SaveIconClickListener implements View.OnClickListener{
			private final Drawable icon;
			private final String packageName;
			SaveIconClickListener(Drawable icon,String packageName)
			{
				this.icon = icon;
				this.packageName = packageName;
			}
			@Override
			public void onClick(View v) {
				try
				{
					// Nested StringBuffers build /sdcard/appshow/icon/<package>.png.
					String sdPath = new StringBuffer().append(
							new StringBuffer().append("/sdcard/appshow/icon/").append(
									packageName).toString()).append(".png").toString();
					BitMapClass.saveBitmap(icon, sdPath);
					Toast.makeText(MainActivity.this, "提取图标成功！", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Toast.makeText(MainActivity.this, "提取图标失败！", Toast.LENGTH_SHORT).show();
				}
			}
		}
		/**
		 * Launches the row's package and closes the dialog either way.
		 */
		class LaunchAppClickListener implements View.OnClickListener{
			private final int position;
			private final AlertDialog alert;
			LaunchAppClickListener(int position ,AlertDialog alert)
			{
				this.position = position;
				this.alert = alert;
			}
			@Override
			public void onClick(View v) {
				// Reads ada at click time.
				Intent intent=getPackageManager().getLaunchIntentForPackage(ada.list.get(position).baonName);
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
		/**
		 * Copies the package name read from ada at click time.
		 */
		class CopyPackageNameClickListener implements View.OnClickListener{
			private final int position;
			CopyPackageNameClickListener(int position) {
				this.position = position;
			}
			/**
			 * Suppresses the deprecation warning on the clipboard calls.
			 */
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {
				String text = ada.list.get(position).baonName;
				ClipboardManager cmb = (ClipboardManager) MainActivity.this
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setPrimaryClip(ClipData.newPlainText(null, text));
				if (cmb.hasPrimaryClip()) {
					cmb.getPrimaryClip().getItemAt(0).getText();
				}
				Toast.makeText(MainActivity.this, "已复制包名到剪切板", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}




	/**
	 * 单个项目被单击事件
	 */
	class AppItemClickListener9 implements AdapterView.OnItemClickListener {
		/**
		 * Left-list handler written with anonymous listeners; it adds a SHA1 copy button and an
		 * activity list shown through ActivityAdapter.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Normal mode opens the dialog; selection mode toggles the tapped row.
			if(!check){
				// Non-blank search text means positions index adapter_sou.
				if(!ed.getText().toString().trim().equals("")){
					ada=adapter_sou;
				}else{
					ada=adapter;
				}
				//对象，存储应用信息
				final Drawable drawable=ada.list.get(position).drawable;
				final String name=ada.list.get(position).name;
				final String baonName=ada.list.get(position).baonName;
				final Long firstTime=ada.list.get(position).firstTime;
				final Long lastTime=ada.list.get(position).lastTime;
				// Final context captured by the anonymous listeners.
				final Context context=MainActivity.this;
				// The local aa shadows the outer field of the same name.
				AlertDialog.Builder aa=new AlertDialog.Builder(context);//创建弹出对话框从属于执行程序
				View inflate=getLayoutInflater().inflate(R.layout.dialog,null,false);//解释弹出框布局
				aa.setView(inflate);
				aa.setCancelable(true);
				// Final so the action listeners can dismiss it.
				final AlertDialog alert=aa.create();//实例化弹出框
				alert.show();
				//查找控件ID
				
				Button del=(Button) inflate.findViewById(R.id.del);
				Button jd=(Button) inflate.findViewById(R.id.dj);
				Button ok=(Button) inflate.findViewById(R.id.jd);
				Button ap=(Button) inflate.findViewById(R.id.appxx);
				Button getApk=(Button) inflate.findViewById(R.id.getApk);
				Button getIcon=(Button) inflate.findViewById(R.id.getIcon);
				Button start=(Button) inflate.findViewById(R.id.start);
				Button activitys=(Button) inflate.findViewById(R.id.activitys);
				final TextView dialogActivity=(TextView) inflate.findViewById(R.id.activity);
				Button allbaoName=(Button) inflate.findViewById(R.id.allbaoName);
				TextView Md5=(TextView) inflate.findViewById(R.id.Md5);
				TextView dialogTextView1=(TextView) inflate.findViewById(R.id.dialogTextView1);
				TextView sha1=(TextView) inflate.findViewById(R.id.sha1);
				TextView lastTime1=(TextView) inflate.findViewById(R.id.lastTime);
				TextView firstTime1=(TextView) inflate.findViewById(R.id.firstTime);
				//绑定事件和写入信息
				
				dialogActivity.setAllCaps(false);
				
				//获取默认Activity
				final String markAc=getActivities(MainActivity.this,baonName);
				//设置sha
				String sha1_s="";
				// Builds the other package's Context to compute SHA1; a missing package leaves "".
				try {
					Context settingsContext = createPackageContext(baonName,CONTEXT_INCLUDE_CODE|CONTEXT_IGNORE_SECURITY);
					sha1_s=sHA1( settingsContext);
				} catch (PackageManager.NameNotFoundException e) { }
				sha1.setText(sha1_s);
				dialogActivity.setText(markAc);
				
				Md5.setAllCaps(false);
				
				// MD5 shown once; the click listener recomputes it.
				Md5.setText(getSign(baonName));
				dialogTextView1.setText(name);
				firstTime1.setText(longToDate(firstTime));
				lastTime1.setText(longToDate(lastTime));
				
				//获取Activity
				activitys.setOnClickListener(new View.OnClickListener(){
					// Lists the package's declared activities through ActivityAdapter; the package
					// Context is rebuilt on each press.
					@Override
					public void onClick(View p1){
						AlertDialog.Builder aa=new AlertDialog.Builder(context);//创建弹出对话框从属于执行程序
						View inflate=getLayoutInflater().inflate(R.layout.activitys,null,false);//解释弹出框布局
						aa.setView(inflate);
						aa.setCancelable(true);
						// A separate dialog; the detail dialog stays open behind it.
						final AlertDialog alert1=aa.create();//实例化弹出框
						alert1.show();
						ListView mp=(ListView)inflate.findViewById(R.id.activitysListView1);
						
						Context settingsContext = null;
						try {
							settingsContext = createPackageContext(baonName,CONTEXT_INCLUDE_CODE|CONTEXT_IGNORE_SECURITY);
						} catch (PackageManager.NameNotFoundException e) { }
						ArrayList<String> arrayList=new ArrayList<String>();
						// Replaces the empty list just created; getActivityNames returns a new
						// list.
						arrayList=getActivityNames(settingsContext, baonName);
						// The adapter receives the declared activity names in manifest order.
						mp.setAdapter(new ActivityAdapter(MainActivity.this,arrayList));
					}
				});
				
				
				//打开应用设置
				ap.setOnClickListener(new View.OnClickListener(){
					// Opens the system App info page.
					@Override
					public void onClick(View p1){
						Intent intent = new Intent(); 
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						Uri uri = Uri.fromParts("package",baonName, null); 
						intent.setData(uri);
						startActivity(intent); 
					}
				});
				
				//复制MD5
				Md5.setOnClickListener(new View.OnClickListener(){
					// Copies a freshly computed MD5.
					@Override
					public void onClick(View p1){
						ShowMessage(getSign(baonName),"MD5已复制到剪切板");
					}
				});

				// Copies a SHA1 recomputed at click time; "" when the package is no longer
				// present.
				sha1.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View p1){
						String sha1_s="";
						try {
							Context settingsContext = createPackageContext(baonName,CONTEXT_INCLUDE_CODE|CONTEXT_IGNORE_SECURITY);
							sha1_s=sHA1( settingsContext);
						} catch (PackageManager.NameNotFoundException e) { }
						ShowMessage(sha1_s,"SHA1已复制到剪切板");
					}
				});
				//点击复制
				dialogActivity.setOnClickListener(new View.OnClickListener() {
					// Copies the launcher class string captured when the dialog opened.
					@Override
					public void onClick(View v) {

						ShowMessage(markAc,"已复制到剪切板");

					}
				});
				//卸载应用
				del.setOnClickListener(new View.OnClickListener() {
					// Opens a confirmation dialog; its local alert shadows the detail dialog's
					// alert, so confirm and cancel close only the confirmation.
					@Override
					public void onClick(View v) {
						final Context context=MainActivity.this;
						AlertDialog.Builder aa=new AlertDialog.Builder(context);//创建弹出对话框从属于执行程序
						View inflate=getLayoutInflater().inflate(R.layout.dialog_queren,null,false);//解释弹出框布局
						aa.setView(inflate);
						aa.setCancelable(true);
						final AlertDialog alert=aa.create();//实例化弹出框
						alert.show();
						// ok and cancel come from dialog_queren.
						Button ok=(Button) inflate.findViewById(R.id.ok);
						Button cancel=(Button) inflate.findViewById(R.id.cancel);
						ok.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Uninstalls for user 0 through adb, blocking until the shell
								// exits.
								adb("pm uninstall --user 0 ",baonName,context);
								alert.dismiss();
								// Redraws the left adapter's existing rows.
								adapter.notifyDataSetChanged();
							}
						});
						cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								alert.dismiss();
							}
						});

					}
				});
				//禁用
				jd.setOnClickListener(new View.OnClickListener() {
					// Disables without confirmation and closes the detail dialog.
					@Override
					public void onClick(View p1){
						// context is the final one captured above.
						adb("pm disable-user ",baonName,context);
						alert.dismiss();
						adapter.notifyDataSetChanged();
					}
				});
				//解禁
				ok.setOnClickListener(new View.OnClickListener() {
					// Enables the package and closes the detail dialog.
					@Override
					public void onClick(View v) {
						adb("pm enable ",baonName,context);
						alert.dismiss();
						adapter.notifyDataSetChanged();
					}

				});


				//开始提取apk
				getApk.setOnClickListener(new View.OnClickListener() {
					// Closes the dialog and copies the row's APK on a worker thread.
					@Override
					public void onClick(View v) {
						alert.dismiss();

						// Path read from ada at click time.
						String sourceFile=ada.list.get(position).path;
						makedir("/sdcard/appshow/app");
						File sfile=new File(sourceFile);
						String desFilePath="/sdcard/appshow/app/"+name+".apk";
						File dfiley=new File(desFilePath);
						
						new CopyApkThread(sfile,dfiley).start();

					}
					
					// Worker thread local to this anonymous listener.
					class CopyApkThread extends Thread{
						File sfile;
						File dfiley;
						public CopyApkThread(File sfile,File dfiley){
							this.sfile=sfile;
							this.dfiley=dfiley;
						}
						@Override
						public void run() {
							boolean result=copyFileUsingChannel(sfile,dfiley);
							Message msg=handler.obtainMessage();
							msg.arg2=1000;
							// Boolean result for ResultHandler's copy branch.
							msg.obj=new Boolean(result);
							handler.sendMessage(msg);
						}
					}
				});
				
				//取图标
				getIcon.setOnClickListener(new View.OnClickListener(){
					// Saves the captured icon on the main thread and toasts the outcome.
					@Override
					public void onClick(View p1){
						//提取图标
						try{
							BitMapClass.saveBitmap(drawable,"/sdcard/appshow/icon/"+baonName+".png");
							Toast.makeText(context,"提取图标成功！",Toast.LENGTH_SHORT).show();}catch(Exception e){Toast.makeText(context,"提取图标失败！",Toast.LENGTH_SHORT).show();}
					}
				});
				//打开应用
				start.setOnClickListener(new View.OnClickListener(){
					// Launches the app through its launcher intent.
					@Override
					public void onClick(View p1){
						//启动应用
						PackageManager packageManager = getPackageManager();
						// Reads ada at click time.
						Intent i = packageManager.getLaunchIntentForPackage(ada.list.get(position).baonName);
						try{
							startActivity(i);
							alert.dismiss();
						}catch(Exception e){
							alert.dismiss();
							Toast.makeText(MainActivity.this,"启动失败",Toast.LENGTH_SHORT).show();}
					}
				});
				//复制包名
				allbaoName.setOnClickListener(new View.OnClickListener(){
					// Copies the package name read from ada at click time.
					@Override
					public void onClick(View p1){
						//提取包名
						String packageName=ada.list.get(position).baonName;
						ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
						// 将文本内容放到系统剪贴板里。
						cm.setPrimaryClip(ClipData.newPlainText(null,packageName));
						if (cm.hasPrimaryClip()) {
							ClipData clipData = cm.getPrimaryClip();
							clipData.getItemAt(0).getText();
						}
						Toast.makeText(MainActivity.this,"已复制包名到剪切板",Toast.LENGTH_SHORT).show();
					}
				});
			} else{
				if(((MyAdapter) parent.getAdapter()).list.get(position).flay==false){
					((MyAdapter) parent.getAdapter()).changeBg(position);
				}else{
					((MyAdapter) parent.getAdapter()).changBg2(position);
				}
			}
		}
	}


    /**
     * Left-list handler that delegates each dialog button to a named inner listener; it also wires
     * an ok button that asks the launcher to add a shortcut to this app.
     */
    class AppListItemClickListener implements AdapterView.OnItemClickListener {

        AppListItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // When check is set, a tap toggles the row's selection background on the list shown
            // instead of opening the detail dialog.
            if (!check) {
                // Search text decides whether the position indexes adapter_sou or adapter.
                if (!ed.getText().toString().trim().equals("")) {
                    ada = adapter_sou;
                } else {
                    ada = adapter;
                }
                final Drawable dr = ada.list.get(position).drawable;
                final String name = ada.list.get(position).name;
                final String baonName = ada.list.get(position).baonName;
                final Long firstTime = ada.list.get(position).firstTime;
                final Long lastTime = ada.list.get(position).lastTime;
                // Context passed to disable and enable.
                final Context act = MainActivity.this;
                AlertDialog.Builder builder = new AlertDialog.Builder(act);
                LayoutInflater li = MainActivity.this.getLayoutInflater();
                View v = li.inflate(R.layout.dialog, null, false);
                builder.setView(v);
                builder.setCancelable(true);
                // Not final; only passed into listener constructors.
                AlertDialog alert = builder.create();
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

                // setAllCaps(false) keeps class names in their original case.
                activity.setAllCaps(false); // 设置TextView上的文字所有字母不大写。
                // Launcher class, or "" when none.
                final String adString = getActivities(MainActivity.this,
                        baonName);
                String sha1String = "";
                try {
                    // SHA1 of the target package; "" if its Context cannot be created.
                    sha1String = sHA1(createPackageContext(baonName,
                            Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY));
                } catch (PackageManager.NameNotFoundException e) {
                }
                sha1.setText(sha1String);
                activity.setText(adString);
                md5.setAllCaps(false); // 设置TextView上的文字所有字母不大写。
                // MD5 computed for display.
                md5.setText(getSign(baonName));
                textViews.setText(name);
                firstTimes.setText(longToDate(firstTime));
                // Install time in the view under firstTime, update time under lastTime.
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
                // Selection mode: the position indexes the adapter the ListView actually shows.
                if (!((MyAdapter) parent.getAdapter()).list.get(position).flay) {
                    ((MyAdapter) parent.getAdapter()).changeBg(position);
                } else {
                    ((MyAdapter) parent.getAdapter()).changBg2(position);
                }
            }

        }

        /**
         * Lists declared activities in a ListView; tapping one starts it directly by component
         * name.
         */
        class ActivitysClickListener implements View.OnClickListener {
            private final String baonName;

            @Override
            public void onClick(View v) {
                // The activity itself, used for the dialog and for toasts.
                Context act = MainActivity.this;
                AlertDialog.Builder builder = new AlertDialog.Builder(act);
                LayoutInflater li = MainActivity.this
                        .getLayoutInflater();
                View view = li.inflate(R.layout.activitys, null, false);
                builder.setView(view);
                builder.setCancelable(true);
                AlertDialog alert = builder.create();
                // A separate dialog over the detail dialog.
                alert.show();
                // 对话框文本初创建，可以用onCreate中findViewById
                ListView d_ListView = (ListView) view
                        .findViewById(R.id.activitysListView1);

                // Stays null if the package Context cannot be created.
                Context mPackageContext = null; // 在其它其用中使用其它包的Context写法
                try {
                    mPackageContext = createPackageContext(baonName,
                            Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                } catch (PackageManager.NameNotFoundException e1) {
                }

                ArrayList<String> activitys = new ArrayList<String>();
                // Replaces the empty list just created; getActivityNames returns a new list.
                activitys = getActivityNames(mPackageContext, baonName);

                d_ListView.setAdapter(new ActivityAdapter(act,
                        activitys));
                // Item taps start the chosen activity of this package.
                d_ListView.setOnItemClickListener(new ActivityItemClickListener(baonName, act));
            }

            ActivitysClickListener(String baonName) {
                this.baonName = baonName;
            }

            // 启动列表中选中的Activity
            class ActivityItemClickListener implements AdapterView.OnItemClickListener {
                /**
                 * Package whose activity is started.
                 */
                private final String baonName;
                private final Context context;

                @Override
                public void onItemClick(AdapterView<?> arg0,
                                        View arg1, int arg2, long arg3) {
                    // Builds a MAIN/LAUNCHER intent but sets an explicit component, so the chosen
                    // class is started even if it is not the launcher entry.
                    Intent intent = new Intent(Intent.ACTION_MAIN,
                            null);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);

                    // The class name comes from the static ActivityAdapter.list at the tapped
                    // index, a field shared by all ActivityAdapter users rather than read from
                    // this ListView's adapter.
                    ComponentName cn = new ComponentName(baonName,
                            ActivityAdapter.list.get(arg2));

                    intent.setComponent(cn);
                    // NEW_TASK starts the other app's activity in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (cn != null) {
                        // An activity that is not exported makes startActivity throw
                        // SecurityException, reported as a failure toast.
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, "Activity Not Found",
                                    Toast.LENGTH_SHORT).show();
                        } catch (SecurityException e) {
                            Toast.makeText(context, "打开失败!", Toast.LENGTH_SHORT).show();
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
         * Broadcasts the launcher shortcut-install action for this app itself, named by app_name
         * with the icebox icon; whether a shortcut appears depends on a launcher receiving the
         * broadcast.
         */
        class ShortcutClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                // The legacy launcher action string; launchers that do not listen for it ignore
                // the broadcast.
                Intent shortCutIntent = new Intent(
                        "com.android.launcher.action.INSTALL_SHORTCUT");
                String shortcutName = getResources().getString(
                        R.string.app_name);
                // Icon resource from this app, not from the app shown in the dialog.
                Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
                        .fromContext(MainActivity.this, R.drawable.icebox);
                // The shortcut opens MainActivity, not the app shown in the dialog.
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

        /**
         * Opens the system App info page for the stored package.
         */
        class AppInfoClickListener implements View.OnClickListener {
            private final String baonName;

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", baonName, null);
                intent.setData(uri);
                startActivity(intent);
            }

            AppInfoClickListener(String baonName) {
                this.baonName = baonName;
            }
        }

        /**
         * Copies a freshly computed MD5.
         */
        class Md5ClickListener implements View.OnClickListener {
            private final String baonName;

            @Override
            public void onClick(View v) {
                ShowMessage(getSign(baonName), "MD5已复制到剪切板");
            }

            Md5ClickListener(String baonName) {
                this.baonName = baonName;
            }
        }

        /**
         * Copies a SHA1 recomputed at click time; "" when the package Context cannot be created.
         */
        class Sha1ClickListener implements View.OnClickListener {
            private final String baonName;

            @Override
            public void onClick(View v) {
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

        /**
         * Copies the launcher class string captured at dialog time.
         */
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
         * Opens a confirmation dialog before uninstalling.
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
                // Separate dialog; confirm and cancel receive this one.
                AlertDialog alert = builder.create();
                alert.show();
                // 对话框文本初创建，可以用onCreate中findViewById
                Button cancel = (Button) view.findViewById(R.id.cancel);
                Button ok = (Button) view
                        .findViewById(R.id.ok);

                // Confirm gets the package, context and confirmation dialog.
                ok.setOnClickListener(new ConfirmUninstallClickListener(baonName, context, alert));
                cancel
                        .setOnClickListener(new CancelUninstallClickListener(alert));
            }

            UninstallClickListener(String baonName) {
                this.baonName = baonName;
            }

            /**
             * Uninstalls for user 0 through adb after confirmation.
             */
            class ConfirmUninstallClickListener implements View.OnClickListener {
                private final String baonName;
                private final Context context;
                private final AlertDialog alert;

                @Override
                public void onClick(View v) {
                    // Blocks until the su shell exits.
                    adb("pm uninstall --user 0 ", baonName,
                            context);
                    alert.dismiss();
                    // Redraws the left adapter's existing rows.
                    adapter.notifyDataSetChanged();
                }

                ConfirmUninstallClickListener(String baonName, Context context, AlertDialog alert) {
                    this.baonName = baonName;
                    this.context = context;
                    this.alert = alert;
                }
            }

            /**
             * Closes the confirmation dialog only.
             */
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

        /**
         * Disables the package through adb and closes the detail dialog.
         */
        class FreezeClickListener implements View.OnClickListener {
            private final String baonName;
            private final Context act;
            private final AlertDialog alert;

            @Override
            public void onClick(View v) {
                // Runs pm disable-user through the su shell.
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

        /**
         * Enables the package through adb and closes the detail dialog.
         */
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

        /**
         * Closes the dialog and exports the row's APK under its label.
         */
        class ExportApkClickListener implements View.OnClickListener {
            private final AlertDialog alert;
            private final int position;
            private final String name;

            @Override
            public void onClick(View v) {
                alert.dismiss();
                // Path read from ada at click time.
                String apkPath = ada.list
                        .get(position).path;
                makedir("/sdcard/appshow/app");
                final File sour;
                final File targ;
                // Example: label "Clock" gives /sdcard/appshow/app/Clock.apk.
                final String strF = "/sdcard/appshow/app/" + name + ".apk";
                sour = new File(apkPath);
                targ = new File(strF);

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
                /**
                 * Source and target captured for the worker thread.
                 */
                private final File sour;
                private final File targ;

                @Override
                public void run() {
                    // Copy runs on this worker thread.
                    boolean result = copyFileUsingChannel(sour, targ);
                    Message mesg = handler.obtainMessage();
                    // Marker for ResultHandler's copy branch.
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

        /**
         * Saves the captured icon and toasts the outcome.
         */
        class SaveIconClickListener implements View.OnClickListener {
            private final Drawable dr;
            private final String baonName;

            @Override
            public void onClick(View v) {
                try {
                    String path_iconToSave = "/sdcard/appshow/icon/";
                    String iconFileName_Save = baonName + ".png";
                    // Example: package com.example.clock gives
                    // /sdcard/appshow/icon/com.example.clock.png.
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

        /**
         * Launches the row's package and closes the dialog either way.
         */
        class StartAppClickListener implements View.OnClickListener {
            private final int position;
            private final AlertDialog alert;

            @Override
            public void onClick(View v) {
                PackageManager packageManager = getPackageManager();
                // Reads ada at click time.
                Intent i = packageManager
                        .getLaunchIntentForPackage(ada.list
                                .get(position).baonName);
                try {
                    startActivity(i);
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

        /**
         * Copies the package name read from ada at click time.
         */
        class CopyPackageNameClickListener implements View.OnClickListener {
            private final int position;

            @Override
            public void onClick(View v) {
                String string = ada.list
                        .get(position).baonName;
                ClipboardManager copy = (ClipboardManager) MainActivity.this
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                copy.setPrimaryClip(ClipData.newPlainText(null, string));

                // The read-back value is not used.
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



	/**
	 * Right-list handler: rows come from adapter2 or adapter2_sou, and the dialog offers settings,
	 * MD5 copy, launcher class copy, export, icon save, launch and package copy.
	 */
	class AppItemClickListener7 implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> p1, View arg1, int position, long arg3) {
			// In selection mode a tap only toggles the row's background, on the list shown.
			if(!check) {
				// Non-blank search text means the right list shows adapter2_sou.
				if (!ed.getText().toString().trim().equals("")) {
					ada2=adapter2_sou;
				} else {
					ada2=adapter2;
				}
				// Row values captured for the listeners.
				Drawable adapterIcon = ada2.list.get(position).drawable;
				String adapterName = ada2.list.get(position).name;
				String adapterBaonName = ada2.list.get(position).baonName;
				Long adapterFirstTime = ada2.list.get(position).firstTime;
				Long adapterLastTime = ada2.list.get(position).lastTime;

				final AlertDialog.Builder ap = new AlertDialog.Builder(MainActivity.this);
				View view2 = getLayoutInflater().inflate(R.layout.design_text_input_password_icon, null, false);
				ap.setView(view2);
				ap.setCancelable(true);
				// Final so export and launch can dismiss it.
				final AlertDialog alert = ap.create();
				alert.show();
				Button putApk=(Button)view2.findViewById(R.id.allbaoName);
				Button getName=(Button)view2.findViewById(R.id.dialogTextView1);
				Button getApk=(Button)view2.findViewById(R.id.getApk);
				Button startApp=(Button)view2.findViewById(R.id.start);
				TextView getFirstTime=(TextView)view2.findViewById(R.id.firstTime);
				Button getIcon=(Button)view2.findViewById(R.id.getIcon);
				TextView getLastTime=(TextView)view2.findViewById(R.id.lastTime);
				TextView getDim=(TextView)view2.findViewById(R.id.name);
				TextView getDetels=(TextView)view2.findViewById(R.id.jd);
				TextView getBagName=(TextView)view2.findViewById(R.id.dj);
				getFirstTime.setAllCaps(false);
				// Launcher class of the package, or "".
				String acglString=getActivities(MainActivity.this,adapterBaonName);
				// StringBuffer wraps an already concatenated string; the result is just the prefix
				// followed by the class name.
				getFirstTime.setText(new StringBuffer().append("启动类："+acglString).toString());
				getLastTime.setAllCaps(false);
				// MD5 shown with its prefix; the copy listener recomputes the plain value.
				getLastTime.setText(new StringBuffer().append("MD5："+getSign(adapterBaonName)).toString());
				getDim.setText(adapterName);
				getBagName.setText(new StringBuffer().append("安装日期："+longToDate(adapterFirstTime)).toString());
				getDetels.setText(new StringBuffer().append("更新日期："+longToDate(adapterLastTime)).toString());
				// Opens the system App info page.
				putApk.setOnClickListener(new ItemOpenDetailsClickListener(adapterBaonName));
				getLastTime.setOnClickListener(new ItemCopyMd5ClickListener(adapterBaonName));
				getFirstTime.setOnClickListener(new ItemCopyNameClickListener(acglString));
				// Export under the row's label.
				getName.setOnClickListener(new ItemApkExportClickListener(alert,position,adapterName));
				getApk.setOnClickListener(new ItemSaveIconClickListener(adapterIcon,adapterBaonName));
				// Launch reads ada2 at click time.
				startApp.setOnClickListener(new ItemLaunchAppClickListener(position,alert));
				getIcon.setOnClickListener(new ItemCopyPackageClickListener(position));
			}else{
				if (!((MyAdapter) p1.getAdapter()).list.get(position).flay) {
					((MyAdapter) p1.getAdapter()).changeBg(position);
				} else ((MyAdapter) p1.getAdapter()).changBg2(position);
			}
		}
		/**
		 * Opens the system App info page for the stored package.
		 */
		class ItemOpenDetailsClickListener implements View.OnClickListener{
			@Override
			public void onClick(View p1) {
				Intent intent=new Intent();
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				// The package URI selects which app's page opens.
				Uri uri= Uri.fromParts("package", packageName, null);
				intent.setData(uri);
				startActivity(intent);
			}

			ItemOpenDetailsClickListener(String packageName){
				this.packageName=packageName;
			}
			/**
			 * Declared after its use; Java allows this for fields, and the constructor sets it
			 * before any click.
			 */
			private final String packageName;
		}
		/**
		 * Copies a freshly computed MD5.
		 */
		class ItemCopyMd5ClickListener implements View.OnClickListener{

			@Override
			public void onClick(View p1) {
				ShowMessage(getSign(bname),"MD5已复制到剪切板");
			}
			ItemCopyMd5ClickListener(String bname){
				this.bname=bname;
			}
			private final String bname;
		}
		/**
		 * Copies the launcher class string captured at dialog time.
		 */
		class ItemCopyNameClickListener implements View.OnClickListener{

			@Override
			public void onClick(View p1) {
				ShowMessage(adString,"已复制到剪切板");
			}
			ItemCopyNameClickListener(String adString){
				this.adString=adString;
			}
			private final String adString;
		}
		/**
		 * Closes the dialog and exports the row's APK from ada2 on a worker thread.
		 */
		class ItemApkExportClickListener implements View.OnClickListener{
			/**
			 * Worker thread that copies and reports to handler.
			 */
			class ItemApkExportThread extends Thread{
				@Override
				public void run(){
					// Copy result, sent below.
					boolean flay=copyFileUsingChannel(sourceFile, targetFile);
					Message message=handler.obtainMessage();
					message.arg2=1000;
					message.obj=new Boolean(flay);
					handler.sendMessage(message);
				}
				ItemApkExportThread(File sourceFile,File targetFile){this.sourceFile=sourceFile;this.targetFile=targetFile;}
				private final File sourceFile;
				private final File targetFile;
			}

			@Override
			public void onClick(View p1) {
				alert.dismiss();
				// Reads ada2, the right-list rows, at click time.
				String ayfil=ada2.list.get(position).path;
				makedir("/sdcard/appshow/app");
				File sourceFile=new File(ayfil);
				// Example: label "Clock" gives /sdcard/appshow/app/Clock.apk.
				String xjFile=new StringBuffer().append("/sdcard/appshow/app/"+name).append(".apk").toString();
				File targetFile=new File(xjFile);
				ItemApkExportThread thread=new ItemApkExportThread(sourceFile, targetFile);
				thread.start();
			}
			private final AlertDialog alert;
			private final int position;
			private final String name;
			ItemApkExportClickListener(AlertDialog alert,int position,String name){
				this.alert=alert;this.position=position;this.name=name;
			}

		}
		/**
		 * Saves the captured icon and toasts the outcome.
		 */
		class ItemSaveIconClickListener implements View.OnClickListener{

			@Override
			public void onClick(View p1) {
				try{
					// Folder plus package name; the extension is appended next.
					String name="/sdcard/appshow/icon/"+bname;
					String xjFile=new StringBuffer().append(name).append(".png").toString();
					BitMapClass.saveBitmap(drawable,xjFile);
					Toast.makeText(MainActivity.this,"提取图标成功！",Toast.LENGTH_SHORT).show();
				}catch(Exception e){
					Toast.makeText(MainActivity.this,"提取图标失败！",Toast.LENGTH_SHORT).show();
				}
			}

			private final Drawable drawable;
			private final String bname;
			ItemSaveIconClickListener(Drawable drawable,String bname){
				this.drawable=drawable;this.bname=bname;
			}
		}
		/**
		 * Launches the package of the ada2 row and closes the dialog either way.
		 */
		class ItemLaunchAppClickListener implements View.OnClickListener{

			@Override
			public void onClick(View p1) {
				// Reads ada2 at click time.
				Intent intent=getPackageManager().getLaunchIntentForPackage(ada2.list.get(position).baonName);
				try{
					startActivity(intent);
					alert.dismiss();
				}catch(Exception e){
					alert.dismiss();
					Toast.makeText(MainActivity.this,"启动失败",Toast.LENGTH_SHORT).show();
				}
			}

			private final int position; private final AlertDialog alert;
			ItemLaunchAppClickListener(int position, AlertDialog alert){
				this.position=position;this.alert=alert;
			}
		}
		/**
		 * Copies the package name read from ada2 at click time.
		 */
		class ItemCopyPackageClickListener implements View.OnClickListener{
			@Override
			public void onClick(View p1) {
				String inStr= ada2.list.get(position).baonName;
				ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				// 将文本内容放到系统剪贴板里。
				cm.setPrimaryClip(ClipData.newPlainText(null, inStr));
				if (cm.hasPrimaryClip()) {
					cm.getPrimaryClip().getItemAt(0).getText();
				}
				Toast.makeText(MainActivity.this,"已复制包名到剪切板",Toast.LENGTH_SHORT).show();
			}

			private final int position;
			ItemCopyPackageClickListener(int position){
				this.position=position;
			}
		}

	}

	/**
	 * Long press enters selection mode: sets check, shows the selection bar and marks the pressed
	 * row on the adapter the ListView shows, which is the search adapter while searching.
	 */
	class AdapterLongClickListener implements AdapterView.OnItemLongClickListener{
		@Override
		public boolean onItemLongClick(AdapterView<?> a, View v, int position, long id) {
			check=true;
			check_Rela.setVisibility(View.VISIBLE);
			((MyAdapter) a.getAdapter()).changeBg(position);
			// true consumes the event so the item click does not also fire.
			return true;
		}

	}
	/**
	 * Same long-press behaviour as the other selection listeners.
	 */
	class Adapter2LongClickListener implements AdapterView.OnItemLongClickListener {
		//长按进入选择模式，并切换该项背景色

		@Override
		public boolean onItemLongClick(AdapterView<?> p1, View p2, int p3, long p4) {
			check=true;
			check_Rela.setVisibility(View.VISIBLE);
			((MyAdapter) p1.getAdapter()).changeBg(p3);

			// true keeps the ListView from also delivering a click.
			return true;
		}

	}

	/**
	 * Long-press listener that also hosts a set of dialog button listeners reading ada2.
	 */
	class PrimaryAdapterLongClickListener implements AdapterView.OnItemLongClickListener{

		@Override
		public boolean onItemLongClick(AdapterView<?> p1, View p2, int p3, long p4) {
			// check true turns the next taps into selection toggles.
			check=true;
			check_Rela.setVisibility(View.VISIBLE);
			((MyAdapter) p1.getAdapter()).changeBg(p3);
			return true;
		}

		/**
		 * Opens the system App info page for the stored package.
		 */
		class OpenDetailsClickListener implements View.OnClickListener{

			@Override
			public void onClick(View p1) {
				Intent intent=new Intent();
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri=Uri.fromParts("package", packageName, null);
				intent.setData(uri);
				startActivity(intent);
			}

			OpenDetailsClickListener(String packageName){
				this.packageName=packageName;
			}
			private final String packageName;
		}
		/**
		 * Copies a freshly computed MD5.
		 */
		class CopyMd5ClickListener implements View.OnClickListener{

			@Override
			public void onClick(View p1) {
				ShowMessage(getSign(bname),"MD5已复制到剪切板");
			}
			CopyMd5ClickListener(String bname){
				this.bname=bname;
			}
			private final String bname;
		}
		/**
		 * Copies the launcher class string captured at dialog time.
		 */
		class CopyNameClickListener implements View.OnClickListener{

			@Override
			public void onClick(View p1) {
				ShowMessage(adString,"已复制到剪切板");
			}
			CopyNameClickListener(String adString){
				this.adString=adString;
			}
			private final String adString;
		}
		/**
		 * Closes the dialog and exports the ada2 row's APK on a worker thread.
		 */
		class ApkExportClickListener implements View.OnClickListener{
			class ApkExportThread extends Thread{
				@Override
				public void run(){
					// Copy runs off the main thread.
					boolean flay=copyFileUsingChannel(sourceFile, targetFile);
					Message message=handler.obtainMessage();
					message.arg2=1000;
					message.obj=new Boolean(flay);
					handler.sendMessage(message);
				}
				ApkExportThread(File sourceFile,File targetFile){this.sourceFile=sourceFile;this.targetFile=targetFile;}
				private final File sourceFile;
				private final File targetFile;
			}

			@Override
			public void onClick(View p1) {
				alert.dismiss();
				// Path read from ada2 at click time.
				String ayfil=ada2.list.get(position).path;
				makedir("/sdcard/appshow/app");
				File sourceFile=new File(ayfil);
				String xjFile=new StringBuffer().append("/sdcard/appshow/app/"+name).append(".apk").toString();
				File targetFile=new File(xjFile);
				ApkExportThread thread=new ApkExportThread(sourceFile, targetFile);
				thread.start();
			}
			private final AlertDialog alert;
			private final int position;
			private final String name;
			ApkExportClickListener(AlertDialog alert,int position,String name){
				this.alert=alert;this.position=position;this.name=name;
			}

		}
		/**
		 * Saves the captured icon and toasts the outcome.
		 */
		class SaveIconClickListener implements View.OnClickListener {

			@Override
			public void onClick(View p1) {
				try {
					String name = "/sdcard/appshow/icon/" + bname;
					String xjFile = new StringBuffer().append(name).append(".png").toString();
					BitMapClass.saveBitmap(drawable, xjFile);
					Toast.makeText(MainActivity.this,"提取图标成功！",Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Toast.makeText(MainActivity.this,"提取图标失败！",Toast.LENGTH_SHORT).show();
				}
			}

			private final Drawable drawable;
			private final String bname;
			SaveIconClickListener(Drawable drawable,String bname){
				this.drawable=drawable;this.bname=bname;
			}
		}
		/**
		 * Launches the ada2 row's package and closes the dialog.
		 */
		class LaunchAppClickListener implements View.OnClickListener{

			@Override
			public void onClick(View p1) {
				Intent intent=MainActivity.this.getPackageManager().getLaunchIntentForPackage(ada2.list.get(position).baonName);
				try{
					startActivity(intent);
					alert.dismiss();
				}catch(Exception e){
					alert.dismiss();
					Toast.makeText(MainActivity.this,"启动失败",Toast.LENGTH_SHORT).show();
				}
			}

			private final int position; private final AlertDialog alert;
			LaunchAppClickListener(int position, AlertDialog alert){
				this.position=position;this.alert=alert;
			}
		}
		/**
		 * Copies "<label>:\t<package>\n" when checkName is ticked, else "<package>\n"; the row is
		 * read from ada2 at click time.
		 */
		class CopyPackageInfoClickListener implements View.OnClickListener{
			@Override
			public void onClick(View p1) {
				String flayName="";
				// Example: label "Clock" gives the prefix "Clock:\t".
				if(checkName.isChecked())flayName=new StringBuffer().append(ada2.list.get(position).name+":\t").toString();
				String inStr= ada2.list.get(position).baonName;
				// Example: "Clock:\tcom.example.clock\n" with the box ticked.
				inStr=new StringBuffer().append(flayName+inStr).append("\n").toString();
				ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				// 将文本内容放到系统剪贴板里。
				cm.setPrimaryClip(ClipData.newPlainText(null, inStr));
				if (cm.hasPrimaryClip()) {
					cm.getPrimaryClip().getItemAt(0).getText();
				}
				Toast.makeText(MainActivity.this,"已复制包名到剪切板",Toast.LENGTH_SHORT).show();
			}

			/**
			 * The checkbox is read at click time, so its state then decides the format.
			 */
			CopyPackageInfoClickListener(CheckBox checkName,int position){this.checkName=checkName;this.position=position;}
			private final CheckBox checkName;
			private final int position;
		}
	}

	class Adapter2LongClickListener2 implements AdapterView.OnItemLongClickListener{
		//长按进入选择模式，并切换该项背景色
		@Override
		public boolean onItemLongClick(AdapterView<?> p1, View p2, int p3, long p4) {
			// Enters selection mode and marks the pressed row.
			check=true;
			check_Rela.setVisibility(View.VISIBLE);
			((MyAdapter) p1.getAdapter()).changeBg(p3);
			return true;
		}

	}
// Long-press handlers and item click handlers of the package list, which open detail dialogs
// and run package actions.


	class Adapter2LongClickListener22 implements AdapterView.OnItemLongClickListener{
		/**
		 * Enters selection mode and marks the pressed row of the adapter shown.
		 */
		@Override
		public boolean onItemLongClick(AdapterView<?> p1, View p2, int p3, long p4){
			check = true;
			check_Rela.setVisibility(View.VISIBLE);
			((MyAdapter) p1.getAdapter()).changeBg(p3);
			return true;
		}
	}


	/**
	 * Right-list handler whose dialog shows SHA1 and the package's MAIN activities and offers
	 * uninstall, disable and enable without confirmation.
	 */
	class AppListItemClickListener2 implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> p1Parent, View p2Layout, final int p3Position, long p4ID){
			// Normal mode opens the dialog; selection mode toggles the row.
			if(!check){
				// Non-blank search text means positions index adapter2_sou.
				if(!ed.getText().toString().trim().equals("")){
					ada2 = adapter2_sou;
				}else{
					ada2 = adapter2;
				}

				Drawable drawable2 = ada2.list.get(p3Position).drawable;
				String app_name2 = ada2.list.get(p3Position).name;
				String app_package_name2 = ada2.list.get(p3Position).baonName;

				Long first = ada2.list.get(p3Position).firstTime;
				Long last = ada2.list.get(p3Position).lastTime;
				// Final context passed to the root-action listeners.
				final Context context1 = MainActivity.this;
				final AlertDialog.Builder builder=new AlertDialog.Builder(context1);
				View view2 = getLayoutInflater().inflate(R.layout.design_text_input_password_icon, null, false);
				builder.setView(view2);
				builder.setCancelable(true);
				// Final so the listeners can dismiss it.
				final AlertDialog alert2=builder.create();
				alert2.show();

				Button activitys  = view2.findViewById(R.id.activitys);
				Button appxx      = view2.findViewById(R.id.appxx);
				Button del        = view2.findViewById(R.id.del);
				Button allBaoName = view2.findViewById(R.id.allbaoName);
				Button apkName    = view2.findViewById(R.id.dialogTextView1);
				Button SaveIcon   = view2.findViewById(R.id.getApk);
				Button start      = view2.findViewById(R.id.start);
				TextView fot      = view2.findViewById(R.id.firstTime);
				Button getIcon    = view2.findViewById(R.id.getIcon);
				TextView lot      = view2.findViewById(R.id.lastTime);
				TextView appName  = view2.findViewById(R.id.name);
				TextView md5      = view2.findViewById(R.id.Md5);
				TextView sha1     = view2.findViewById(R.id.activity);
				TextView last2    = view2.findViewById(R.id.jd);
				TextView first2   = view2.findViewById(R.id.dj);

				fot.setAllCaps(false);
				// Launcher class, or "" when none.
				final String ad = getActivities(MainActivity.this, app_package_name2);
				fot.setText(ad);
				lot.setAllCaps(false);

				// MD5 shown in the view under lastTime.
				lot.setText(getSign(app_package_name2));

				// md5text ends up holding the SHA1 string and md5string the MAIN activity names,
				// one per line.
				String md5text = "";
				String md5string = "";
				try{
					// Context of the target package; NameNotFoundException leaves both strings "".
					Context cx = createPackageContext(app_package_name2, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
					md5text = sHA1(cx);
					ArrayList<String> list = getActivities(cx);
					// Example: activities p.A and p.B give "p.A\np.B\n".
					for (String i:list){
						md5string += i+"\n";
					}
				}catch (PackageManager.NameNotFoundException e){
				}

				md5.setText(md5string);
				sha1.setText(md5text);
				appName.setText(app_name2);

				last2.setText(longToDate(last));

				first2.setText(longToDate(first));

				// Opens the system App info page.
				allBaoName.setOnClickListener(new OpenAppSettingsClickListener(app_package_name2));
				lot.setOnClickListener(new CopyMd5ClickListener(app_package_name2));
				fot.setOnClickListener(new CopyAdClickListener(ad));
				// Uninstall runs immediately, without confirmation.
				activitys.setOnClickListener(new UninstallClickListener(
							app_package_name2, context1, alert2
					)
				);
				appxx.setOnClickListener(new DisableAppClickListener(
							app_package_name2, context1, alert2
					)
				);
				del.setOnClickListener(new EnableAppClickListener(
							app_package_name2, context1, alert2
					)
				);
				// Exports the APK under the row's label.
				apkName.setOnClickListener(new ShowDetailsClickListener(
							alert2, p3Position, app_name2
					)
				);



				SaveIcon.setOnClickListener(new SaveIconClickListener(
							drawable2, app_package_name2
					)
				);


				// Launch reads ada2 at click time.
				start.setOnClickListener(new LaunchAppClickListener(p3Position, alert2));

				getIcon.setOnClickListener(new CopyPackageNameClickListener(p3Position));

				// return ends the method early; the else branch below handles selection mode.
				return;
			}else{
				// In multi-select mode the tap indexes the list shown, the search result while
				// searching. flay marks a selected row: changeBg selects it and changBg2 clears it.
				if(!((MyAdapter) p1Parent.getAdapter()).list.get(p3Position).flay){
					((MyAdapter) p1Parent.getAdapter()).changeBg(p3Position);
				}else{
					((MyAdapter) p1Parent.getAdapter()).changBg2(p3Position);
				}

			}

		}
		/**
		 * Opens the system App info page for the stored package.
		 */
		class OpenAppSettingsClickListener implements View.OnClickListener{
			private final String packageName;

			OpenAppSettingsClickListener(String packageName){
				this.packageName = packageName;
			}

			@Override
			public void onClick(View v){
				Intent intent = new Intent();
				intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				Uri uri = Uri.fromParts("package", packageName, null);
				intent.setData(uri);
				startActivity(intent);
			}

		}

		/**
		 * Copies a freshly computed MD5.
		 */
		class CopyMd5ClickListener implements View.OnClickListener{
			private final String packageName;

			CopyMd5ClickListener(String packageName){
				this.packageName = packageName;
			}

			@Override
			public void onClick(View v){
				ShowMessage(getSign(packageName), "MD5已复制到剪切板");
			}

		}

		/**
		 * Copies the launcher class string captured at dialog time.
		 */
		class CopyAdClickListener implements View.OnClickListener{
			private final String ad;

			CopyAdClickListener(String ad){
				this.ad = ad;
			}

			@Override
			public void onClick(View v){
				ShowMessage(ad, "已复制到剪切板");
			}

		}

		/**
		 * Uninstall runs at once and refreshes adapter2, the right page's full adapter.
		 */
		class UninstallClickListener implements View.OnClickListener{
			private final String packageName;
			private final Context context;
			private final AlertDialog alert;

			UninstallClickListener(String packageName, Context context, AlertDialog alert){
				this.packageName = packageName;
				this.context = context;
				this.alert = alert;
			}

			@Override
			public void onClick(View v){
				// Blocks the UI thread until the su shell exits.
				adb("pm uninstall --user 0 ", packageName, context);
				alert.dismiss();
				adapter2.notifyDataSetChanged();
			}

		}

		/**
		 * Disables the package through adb and closes the dialog.
		 */
		class DisableAppClickListener implements View.OnClickListener{
			private final String packageName;
			private final Context context;
			private final AlertDialog alert;

			DisableAppClickListener(String packageName, Context context, AlertDialog alert){
				this.packageName = packageName;
				this.context = context;
				this.alert = alert;
			}

			@Override
			public void onClick(View v){
				adb("pm disable-user ", packageName, context);
				alert.dismiss();
				adapter2.notifyDataSetChanged();
			}

		}

		/**
		 * Enables the package through adb and closes the dialog.
		 */
		class EnableAppClickListener implements View.OnClickListener{
			private final String packageName;
			private final Context context;
			private final AlertDialog alert;

			EnableAppClickListener(String packageName, Context context, AlertDialog alert){
				this.packageName = packageName;
				this.context = context;
				this.alert = alert;
			}

			@Override
			public void onClick(View v){
				adb("pm enable ", packageName, context);
				alert.dismiss();
				adapter2.notifyDataSetChanged();
			}

		}

		/**
		 * Exports the APK: closes the dialog and copies the ada2 row's path to
		 * /sdcard/appshow/app/<label>.apk on a worker thread.
		 */
		class ShowDetailsClickListener implements View.OnClickListener{
			private final AlertDialog alert;
			private final int position;
			private final String appName;

			ShowDetailsClickListener(AlertDialog alert, int position, String appName){
				this.alert = alert;
				this.position = position;
				this.appName = appName;
			}

			@Override
			public void onClick(View v){
				alert.dismiss();
				// Path read from ada2 at click time.
				String apkFile = ada2.list.get(position).path;
				String copyToFile;
				makedir("/sdcard/appshow/app");
				File oldPath = new File(apkFile);
				// Example: label "Clock" gives /sdcard/appshow/app/Clock.apk.
				copyToFile = ("/sdcard/appshow/app/"+appName+".apk");
				File newPath = new File(copyToFile);
				CopyApkThread copyApkThread = new CopyApkThread(oldPath, newPath);
				copyApkThread.start();
			}

			/**
			 * Copies and reports to handler.
			 */
			class CopyApkThread extends Thread{
				private final File source;
				private final File target;

				CopyApkThread(File source, File target){
					this.source = source;
					this.target = target;
				}

				@Override
				public void run(){
					// Copy result, sent below.
					boolean res = copyFileUsingChannel(source, target);
					Message msg = handler.obtainMessage();
					msg.arg2 = 1000;
					msg.obj = new Boolean(res);
					handler.sendMessage(msg);
				}

			}

		}

		/**
		 * Saves the captured icon and toasts the outcome.
		 */
		class SaveIconClickListener implements View.OnClickListener{
			private final Drawable icon;
			private final String packageName;

			SaveIconClickListener(Drawable icon, String packageName){
				this.icon = icon;
				this.packageName = packageName;
			}

			@Override
			public void onClick(View v){
				try{
					BitMapClass.saveBitmap(icon, "/sdcard/appshow/icon/" + packageName + ".png");
					Toast.makeText(MainActivity.this, "提取图标成功！", Toast.LENGTH_SHORT).show();
				}catch (Exception e){
					Toast.makeText(MainActivity.this, "提取图标失败！", Toast.LENGTH_SHORT).show();
				}
			}

		}

		/**
		 * Launches the ada2 row's package and closes the dialog.
		 */
		class LaunchAppClickListener implements View.OnClickListener{
			private final int position;
			private final AlertDialog alert;

			LaunchAppClickListener(int position, AlertDialog alert){
				this.position = position;
				this.alert = alert;
			}

			@Override
			public void onClick(View v){
				Intent m_intent = null;
				// Reads ada2 at click time.
				m_intent = getPackageManager().getLaunchIntentForPackage(ada2.list.get(position).baonName);
				try{
					startActivity(m_intent);
					alert.dismiss();
				}catch (Exception e){
					alert.dismiss();
					Toast.makeText(MainActivity.this, "启动失败", Toast.LENGTH_SHORT).show();
				}
			}

		}

		/**
		 * Copies the package name read from ada2 at click time.
		 */
		class CopyPackageNameClickListener implements View.OnClickListener{
			private final int position;

			CopyPackageNameClickListener(int position){
				this.position = position;
			}

			@Override
			public void onClick(View v){
				String appName = ada2.list.get(position).baonName;
				ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);  
				ClipData clip = ClipData.newPlainText(null, appName);  
				copy.setPrimaryClip(clip);
				if(copy.hasPrimaryClip()){
					copy.getPrimaryClip().getItemAt(0).getText();
				}
				Toast.makeText(MainActivity.this, "已复制包名到剪切板", Toast.LENGTH_SHORT).show();
			}

		}

	}

	class AdapterLongClickListener2 implements AdapterView.OnItemLongClickListener{
		@Override
		public boolean onItemLongClick(AdapterView<?> p1, View p2, int p3, long p4){
			// Enters selection mode and marks the pressed row.
			check = true;
			check_Rela.setVisibility(View.VISIBLE);
			((MyAdapter) p1.getAdapter()).changeBg(p3);
			return true;
		}
	}

	class Adapter2LongClickListener3 implements AdapterView.OnItemLongClickListener{
		@Override
		public boolean onItemLongClick(AdapterView<?> p1, View p2, int p3, long p4){
			// Enters selection mode and marks the pressed row.
			check = true;
			check_Rela.setVisibility(View.VISIBLE);
			((MyAdapter) p1.getAdapter()).changeBg(p3);
			return true;
		}
	}


    /**
     * Long-press listener that reaches outer fields through its mainActivity field.
     */
    class PackageListLongClickListener implements AdapterView.OnItemLongClickListener{
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int p3, long p4) {

            // mainActivity is the outer instance, so this sets the same check field unqualified
            // code uses.
            mainActivity.check=true;
            mainActivity.check_Rela.setVisibility(View.VISIBLE);
            ((MyAdapter) adapterView.getAdapter()).changeBg(p3);
            return true;
        }

        /**
         * Orders packages by label with the Chinese collator, loading both labels on each
         * comparison.
         */
        class LabelComparator implements Comparator<PackageInfo> {
            @Override
            public int compare(PackageInfo p1, PackageInfo p2) {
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

        /**
         * Initialized to the enclosing instance when the listener is created.
         */
        private final MainActivity mainActivity=MainActivity.this;
    }
    class Adapter2LongClickListener4 implements AdapterView.OnItemLongClickListener{

        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int p3, long p4) {
            // Same long-press behaviour through the mainActivity field.
            mainActivity.check=true;
            mainActivity.check_Rela.setVisibility(View.VISIBLE);
            ((MyAdapter) adapterView.getAdapter()).changeBg(p3);
            return true;
        }
        private final MainActivity mainActivity=MainActivity.this;
    }
    class Adapter2LongClickListener23 implements AdapterView.OnItemLongClickListener{

        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int p3, long p4) {
            // Same long-press behaviour through the mainActivity field.
            mainActivity.check=true;
            mainActivity.check_Rela.setVisibility(View.VISIBLE);
            ((MyAdapter) adapterView.getAdapter()).changeBg(p3);
            return true;
        }
        private final MainActivity mainActivity=MainActivity.this;
    }
    class AdapterLongClickListener3 implements AdapterView.OnItemLongClickListener{
        @Override
        public boolean onItemLongClick(AdapterView<?> p1, View p2, int p3, long p4) {
            // Same long-press behaviour through the mainActivity field.
            mainActivity.check=true;
            mainActivity.check_Rela.setVisibility(View.VISIBLE);
            ((MyAdapter) p1.getAdapter()).changeBg(p3);return true;
        }
        private final MainActivity mainActivity=MainActivity.this;
    }

    /**
     * Right-list handler that reaches all outer state through its mainActivity field.
     */
    class AppItemClickListener8 implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> adapterView, View p2, int p3, long p4) {
            if(!mainActivity.check){
                // Non-blank search text means the right list shows adapter2_sou.
                if(!mainActivity.ed.getText().toString().trim().equals(""))
                {
                    mainActivity.ada2=mainActivity.adapter2_sou;
                }
                else
                {
                    mainActivity.ada2=mainActivity.adapter2;
                }
                // Row values captured for the listeners below.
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
                // Assigned once, so the final local can be passed to the listeners.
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
                // copyText, found under lastTime, shows the launcher class; copyMd5, found under
                // activity, shows the MD5.
                String lastUseT=mainActivity.getActivities(mainActivity,pkName);
                copyText.setText(lastUseT);
                copyMd5.setAllCaps(false);
                String md5Code=mainActivity.getSign(pkName);
                copyMd5.setText(md5Code);
                // Both stay "" when the package Context cannot be created.
                String sha1Code="";
                String activityName="";
                try{
                    // Context of the target package for sHA1 and getActivities.
                    Context context2 = mainActivity.createPackageContext(pkName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                    sha1Code=mainActivity.sHA1(context2);
                    // Collects MAIN activities of the package, one per line; they go to the view
                    // found under sha1, and the SHA1 to the one under Md5.
                    for (String ac:getActivities(context2)){
                        activityName=(activityName+ac)+"\n";
                    }
                }catch (PackageManager.NameNotFoundException e){}
                sha1.setText(activityName);
                md5.setText(sha1Code);
                textV.setText(appName);
                lastUseTime.setText(mainActivity.longToDate(firstTime));
                firstUseTime.setText(mainActivity.longToDate(lasttime));
                //打开设置
                openSet.setOnClickListener(new OpenAppSettingsClickListener(pkName));
                //md5
                copyMd5.setOnClickListener(new CopyMd5ClickListener(pkName));
                // Copies the launcher class string captured here.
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
                if(!((MyAdapter) adapterView.getAdapter()).list.get(p3).flay){
                    ((MyAdapter) adapterView.getAdapter()).changeBg(p3);}
                else{
                    ((MyAdapter) adapterView.getAdapter()).changBg2(p3);
                }
            }
        }

        /**
         * Initialized to the enclosing instance; the inner listeners reach it through the outer
         * listener.
         */
        private final MainActivity mainActivity=MainActivity.this;

        /**
         * Saves the captured icon and toasts the outcome.
         */
        class ExtractIconClickListener implements View.OnClickListener{
            @Override
            public void onClick(View p1) {
                try{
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

        /**
         * Closes the dialog and exports the ada2 row's APK on a worker thread.
         */
        class ExportApkClickListener implements View.OnClickListener{
            @Override
            public void onClick(View p1) {
                alert.dismiss();
                // Reads the tapped row from ada2 through mainActivity at click time.
                String path= mainActivity.ada2.list.get(p3).path;
                mainActivity.makedir("/sdcard/appshow/app");
                 File XM =new File(path);
                // Example: label "Clock" gives /sdcard/appshow/app/Clock.apk.
                String Mu="/sdcard/appshow/app/" + appName +".apk";
                File mb=new File(Mu);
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

            /**
             * Copies and reports the result to handler.
             */
            class CopyFileThread extends Thread{
                @Override
                public void run() {
                    // Copy result, reported below.
                    boolean YN=mainActivity.copyFileUsingChannel(source,target);
                    Message msg=handler.obtainMessage();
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
        /**
         * Opens the system App info page for the stored package.
         */
        class OpenAppSettingsClickListener implements View.OnClickListener{
            @Override
            public void onClick(View p1) {
                Intent mIntent = new Intent();
                mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                mIntent.setData(Uri.fromParts("package", packageName, null));
                mainActivity.startActivity(mIntent);
            }
            OpenAppSettingsClickListener(String pkName){
                this.packageName=pkName;
            }
            private final String packageName;
        }

        /**
         * Copies the package name read from ada2 at click time.
         */
        class CopyPackageNameClickListener implements View.OnClickListener{
            @Override
            public void onClick(View p1){
                String paString=mainActivity.ada2.list.get(p3).baonName;
                ClipboardManager clipboardManager=(ClipboardManager)mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData=ClipData.newPlainText(null,paString);
                clipboardManager.setPrimaryClip(clipData);
                if(clipboardManager.hasPrimaryClip()){clipboardManager.getPrimaryClip().getItemAt(0).getText();}
                Toast.makeText(mainActivity,"已复制包名到剪切板",Toast.LENGTH_SHORT).show();
            }

            CopyPackageNameClickListener(int p3){
                this.p3=p3;
            }
            private final int p3;
        }
        /**
         * Launches the ada2 row's package and closes the dialog either way.
         */
        class LaunchAppClickListener implements View.OnClickListener{
            @Override
            public void onClick(View p1) {
                PackageManager pm = mainActivity.getPackageManager();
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
        /**
         * Disables the package through adb, closes the dialog and redraws adapter2.
         */
        class DisableClickListener implements View.OnClickListener{
            @Override
            public void onClick(View p1) {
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
        /**
         * Enables the package through adb, closes the dialog and redraws adapter2.
         */
        class EnableClickListener implements View.OnClickListener{
            @Override
            public void onClick(View p1) {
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
        /**
         * Uninstalls for user 0 without confirmation, closes the dialog and redraws adapter2.
         */
        class UninstallClickListener implements View.OnClickListener{
            @Override
            public void onClick(View p1) {
                mainActivity.adb("pm uninstall --user 0 ",packageName,context);
                alert.dismiss();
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
        /**
         * Copies a freshly computed MD5.
         */
        class CopyMd5ClickListener implements View.OnClickListener{
            @Override
            public void onClick(View p1) {
                String md5Code=mainActivity.getSign(packageName);
                mainActivity.ShowMessage(md5Code,"MD5已复制到剪切板");
            }
            CopyMd5ClickListener(String pkName){
                this.packageName=pkName;
            }
            private final String packageName;
        }
        /**
         * Copies the launcher class string captured at dialog time.
         */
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


    //长按进入多选模式
    class Adapter2LongClickListener5 implements AdapterView.OnItemLongClickListener {

        /**
         * Enters selection mode and marks the pressed row.
         */
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            check = true;
            check_Rela.setVisibility(View.VISIBLE);
            ((MyAdapter) parent.getAdapter()).changeBg(position);
            return true;
        }
    }

    class AdapterLongClickListener4 implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Enters selection mode and marks the pressed row.
            check = true;
            check_Rela.setVisibility(View.VISIBLE);
            ((MyAdapter) parent.getAdapter()).changeBg(position);
            return true;
        }
    }

    class Adapter2LongClickListener24 implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Enters selection mode and marks the pressed row.
            check = true;
            check_Rela.setVisibility(View.VISIBLE);
            ((MyAdapter) parent.getAdapter()).changeBg(position);
            return true;
        }
    }

    /**
     * Right-list handler using design_text_input_password_icon; root actions run at once and
     * refresh adapter2.
     */
    class Adapter2ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Normal mode opens the dialog; selection mode toggles the row.
            if (!check) {
                //搜索时使用搜索结果的适配器
                if (!ed.getText().toString().trim().equals("")) {
                    ada2 = adapter2_sou;
                } else {
                    ada2 = adapter2;
                }
                Drawable drawable = ada2.list.get(position).drawable;
                String name = ada2.list.get(position).name;
                String baonName = ada2.list.get(position).baonName;
                Long firstTime = ada2.list.get(position).firstTime;
                Long lastTime = ada2.list.get(position).lastTime;
                // The activity passed to the root-action listeners.
                MainActivity activity = MainActivity.this;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View dialogView = getLayoutInflater()
                        .inflate(R.layout.design_text_input_password_icon, null, false);
                builder.setView(dialogView);
                builder.setCancelable(true);
                // Passed to the listeners so they can close it.
                AlertDialog dialog = builder.create();
                dialog.show();
                Button uninstallButton = (Button) dialogView.findViewById(R.id.appxx);
                Button disableButton = (Button) dialogView.findViewById(R.id.del);
                Button enableButton = (Button) dialogView.findViewById(R.id.dj);
                Button detailsButton = (Button) dialogView.findViewById(R.id.activitys);
                Button extractApkButton = (Button) dialogView.findViewById(R.id.dialogTextView1);
                Button saveIconButton = (Button) dialogView.findViewById(R.id.getApk);
                Button startButton = (Button) dialogView.findViewById(R.id.start);
                // allBaoName is used as a TextView here to show the launcher class.
                TextView allBaoNameText = (TextView) dialogView.findViewById(R.id.allbaoName);
                Button copyNameButton = (Button) dialogView.findViewById(R.id.getIcon);
                TextView md5Text = (TextView) dialogView.findViewById(R.id.lastTime);
                TextView nameText = (TextView) dialogView.findViewById(R.id.name);
                TextView activitiesText = (TextView) dialogView.findViewById(R.id.Md5);
                TextView sha1Text = (TextView) dialogView.findViewById(R.id.activity);
                TextView lastTimeText = (TextView) dialogView.findViewById(R.id.firstTime);
                TextView firstTimeText = (TextView) dialogView.findViewById(R.id.jd);
                allBaoNameText.setAllCaps(false);
                // Launcher class, or "" when none.
                String adString = getActivities(MainActivity.this, baonName);
                allBaoNameText.setText(adString);
                md5Text.setAllCaps(false);
                md5Text.setText(getSign(baonName));
                String sha1 = "";
                String activities = "";
                // Context of the target package; NameNotFoundException leaves sha1 and activities
                // "".
                try {
                    Context context = createPackageContext(baonName,
                            Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                    sha1 = MainActivity.sHA1(context);
                    // getActivities is called on the other package's Context, so it lists that
                    // package's MAIN activities.
                    for (String activityName : MainActivity.getActivities(context)) {
                        activities = activities + activityName + "\n";
                    }
                } catch (PackageManager.NameNotFoundException e) {}
                activitiesText.setText(activities);
                sha1Text.setText(sha1);
                nameText.setText(name);
                // longValue unboxes explicitly; the result equals what auto-unboxing passes
                // elsewhere.
                firstTimeText.setText(MainActivity.longToDate(firstTime.longValue()));
                lastTimeText.setText(MainActivity.longToDate(lastTime.longValue()));
                // Opens the system App info page.
                detailsButton.setOnClickListener(new AppDetailsClickListener(baonName));
                md5Text.setOnClickListener(new CopyMd5ClickListener(baonName));
                allBaoNameText.setOnClickListener(new CopyTextClickListener(adString));
                // Uninstall runs immediately, without confirmation.
                uninstallButton.setOnClickListener(new UninstallClickListener(baonName, activity, dialog));
                disableButton.setOnClickListener(new DisableClickListener(baonName, activity, dialog));
                enableButton.setOnClickListener(new EnableClickListener(baonName, activity, dialog));
                // Exports the APK under the row's label.
                extractApkButton.setOnClickListener(new ExtractApkClickListener(dialog, position, name));
                saveIconButton.setOnClickListener(new SaveIconClickListener(drawable, baonName));
                // Launch reads ada2 at click time.
                startButton.setOnClickListener(new LaunchClickListener(position, dialog));
                copyNameButton.setOnClickListener(new CopyPackageNameClickListener(position));
            } else if (!((MyAdapter) parent.getAdapter()).list.get(position).flay) {
                ((MyAdapter) parent.getAdapter()).changeBg(position);
            } else {
                ((MyAdapter) parent.getAdapter()).changBg2(position);
            }
        }

        //打开应用详情页
        class AppDetailsClickListener implements View.OnClickListener {
            /**
             * Package whose App info page opens.
             */
            private final String bname;

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", bname, null));
                startActivity(intent);
            }

            AppDetailsClickListener(String bname) {
                this.bname = bname;
            }
        }

        /**
         * Copies a freshly computed MD5.
         */
        class CopyMd5ClickListener implements View.OnClickListener {
            private final String bname;

            @Override
            public void onClick(View view) {
                ShowMessage(getSign(bname), "MD5\u5df2\u590d\u5236\u5230\u526a\u5207\u677f");
            }

            CopyMd5ClickListener(String bname) {
                this.bname = bname;
            }
        }

        /**
         * Copies the launcher class string captured at dialog time.
         */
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
         * Uninstalls for user 0 through adb, closes the dialog and redraws adapter2.
         */
        class UninstallClickListener implements View.OnClickListener {
            private final String bname;
            private final Context context;
            private final AlertDialog alert;

            @Override
            public void onClick(View view) {
                // adb is static, so it is called on the class; the Context argument is passed
                // through.
                MainActivity.adb("pm uninstall --user 0 ", bname, context);
                alert.dismiss();
                adapter2.notifyDataSetChanged();
            }

            UninstallClickListener(String bname, Context context, AlertDialog alert) {
                this.bname = bname;
                this.context = context;
                this.alert = alert;
            }
        }

        /**
         * Disables the package through adb and closes the dialog.
         */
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

        /**
         * Enables the package through adb and closes the dialog.
         */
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
            /**
             * Dialog closed before the copy starts.
             */
            private final AlertDialog alert;
            private final int position;
            private final String name;

            @Override
            public void onClick(View view) {
                alert.dismiss();
                // Path read from ada2 at click time.
                String path = ada2.list.get(position).path;
                makedir("/sdcard/appshow/app");
                File file = new File(path);
                String target = "/sdcard/appshow/app/" + name + ".apk";
                File file1 = new File(target);
                // A new thread per click.
                new CopyApkThread(file, file1).start();
            }

            ExtractApkClickListener(AlertDialog alert, int position, String name) {
                this.alert = alert;
                this.position = position;
                this.name = name;
            }

            //复制完成后通过 handler 通知结果
            class CopyApkThread extends Thread {
                /**
                 * Source APK captured for the worker thread.
                 */
                private final File ss;
                private final File aa;

                @Override
                public void run() {
                    boolean copied = copyFileUsingChannel(ss, aa);
                    Message message = handler.obtainMessage();
                    message.arg2 = 1000;
                    // Boolean.valueOf reuses the cached TRUE or FALSE instance instead of
                    // allocating one.
                    message.obj = Boolean.valueOf(copied);
                    handler.sendMessage(message);
                }

                CopyApkThread(File ss, File aa) {
                    this.ss = ss;
                    this.aa = aa;
                }
            }
        }

        /**
         * Saves the captured icon and toasts the outcome.
         */
        class SaveIconClickListener implements View.OnClickListener {
            private final Drawable d;
            private final String bname;

            @Override
            public void onClick(View view) {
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

        /**
         * Launches the ada2 row's package and closes the dialog.
         */
        class LaunchClickListener implements View.OnClickListener {
            private final int position;
            private final AlertDialog alert;

            @Override
            public void onClick(View view) {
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

        /**
         * Copies the package name read from ada2 at click time.
         */
        class CopyPackageNameClickListener implements View.OnClickListener {
            private final int position;

            @Override
            public void onClick(View view) {
                String baonName = ada2.list.get(position).baonName;
                ClipboardManager systemService = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                systemService.setPrimaryClip(ClipData.newPlainText(null, baonName));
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

	
	class Adapter2LongClickListener6 implements AdapterView.OnItemLongClickListener
	{

		/**
		 * Starts selection mode and marks the pressed item of the list shown; returning true
		 * consumes the press so no click follows.
		 */
		@Override
		public boolean onItemLongClick(AdapterView<?> p1, View p2, int p3,long p4)
		{
			// check true turns later taps into selection toggles until back is pressed.
			check = true;
			check_Rela.setVisibility(View.VISIBLE);
			((MyAdapter) p1.getAdapter()).changeBg(p3);
			return true;
		}
		
	}
	class Adapter2LongClickListener25 implements AdapterView.OnItemLongClickListener
	{
		@Override
		public boolean onItemLongClick(AdapterView<?> p1, View p2, int p3,long p4)
		{
			// Same as Adapter2LongClickListener: it also works on the list shown, the search
			// results.
			check = true;
			check_Rela.setVisibility(View.VISIBLE);
			((MyAdapter) p1.getAdapter()).changeBg(p3);
			return true;
		}
	}
	
	//长按
	class AdapterLongClickListener5 implements AdapterView.OnItemLongClickListener
	{
		
		@Override
		public boolean onItemLongClick(AdapterView<?> p1, View p2, int p3,long p4)
		{
			// Enters selection mode and marks the pressed row.
			check = true;
			check_Rela.setVisibility(View.VISIBLE);
			((MyAdapter) p1.getAdapter()).changeBg(p3);
			return true;
		}

		
	}
	
	//点击列表项显示应用详情对话框
	class AppItemClickListener10 implements AdapterView.OnItemClickListener
	{

		/**
		 * Right-list handler using the dialog layout; all root actions run without confirmation
		 * here.
		 */
		@Override
		public void onItemClick(AdapterView<?> p1, View p2, final int p3,long p4)
		{
			
			// Normal mode opens the dialog; selection mode toggles the row.
			if (!check)
			{
				// Non-blank search text means positions index adapter2_sou.
				if (!ed.getText().toString().trim().equals(""))
					ada2 = adapter2_sou;
				else
					ada2 = adapter2;
				final Drawable Dra2 = ada2.list.get(p3).drawable;
				final String Name2=ada2.list.get(p3).name;
				final String baonName2 = ada2.list.get(p3).baonName;
				final Long firstTime2=ada2.list.get(p3).firstTime;
				final Long lastTime2=ada2.list.get(p3).lastTime;
				// The activity passed to disable, enable and uninstall.
				final MainActivity activity=MainActivity.this;
				AlertDialog.Builder builder_video_cz_jz = new AlertDialog.Builder(activity);
				View v_video_cz_jz = getLayoutInflater().inflate(R.layout.dialog, null, false);
				
				// Declared final and assigned once below.
				final TextView Md5,activity2, sha1,NameText,firstTimeText,lastTimeText;
				Button activitys, del, dj, jd,app_cz2xx,getApk,getIcon,start,allbaoName;

				// Final, assigned once from getActivities.
				final String adString2;
				
				builder_video_cz_jz.setView(v_video_cz_jz);
				builder_video_cz_jz.setCancelable(true);
				// Passed to the listeners so they can close it.
				AlertDialog d=builder_video_cz_jz.create();
				d.show();
				
				activitys = (Button) v_video_cz_jz.findViewById(R.id.activitys);
				del = (Button) v_video_cz_jz.findViewById(R.id.del);
				dj = (Button) v_video_cz_jz.findViewById(R.id.dj);
				jd = (Button) v_video_cz_jz.findViewById(R.id.jd);
				app_cz2xx = (Button) v_video_cz_jz.findViewById(R.id.appxx);
				getApk = (Button) v_video_cz_jz.findViewById(R.id.getApk);
				getIcon=(Button) v_video_cz_jz.findViewById(R.id.getIcon);
				start=(Button)v_video_cz_jz.findViewById(R.id.start);
				activity2 = (TextView) v_video_cz_jz.findViewById(R.id.activity);
				allbaoName=(Button)v_video_cz_jz.findViewById(R.id.allbaoName);
				Md5 = (TextView) v_video_cz_jz.findViewById(R.id.Md5);                              
				NameText = (TextView) v_video_cz_jz.findViewById(R.id.dialogTextView1);
				sha1 = (TextView) v_video_cz_jz.findViewById(R.id.sha1);
				lastTimeText=(TextView)v_video_cz_jz.findViewById(R.id.lastTime);
				firstTimeText=(TextView)v_video_cz_jz.findViewById(R.id.firstTime);
				activity2.setAllCaps(false);
				
			   
				// Launcher class, or "" when none.
				adString2 = getActivities(MainActivity.this, baonName2);
				activity2.setText(adString2);

				Md5.setAllCaps(false);
				Md5.setText(getSign(baonName2));
				
				//设置sha1
				String s="";
				// SHA1 of the target package; "" if its Context cannot be created.
				try
				{
				s= sHA1(createPackageContext(baonName2, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY));
				}
				catch (PackageManager.NameNotFoundException e)
				{}
				sha1.setText(s);
				
				//设置标题
				NameText.setText(Name2);
				//设置安装时间和更新时间
				String fT=longToDate(firstTime2);
				// Install and update times formatted for the two time views.
				String lT=longToDate(lastTime2);
				firstTimeText.setText(fT);
				lastTimeText.setText(lT);
				
				//查询activity
				activitys.setOnClickListener(new ShowActivitiesClickListener(baonName2));

				//设置系统设置应用详情按钮
				app_cz2xx.setOnClickListener(new OpenAppSettingsClickListener(baonName2));
					
				//导出apk
				getApk.setOnClickListener(new ExportApkClickListener(d,p3,Name2));
					
				//提取图标
				getIcon.setOnClickListener(new ExtractIconClickListener(Dra2,baonName2));
				
				//点击md5/activitys会复制内容
				Md5.setOnClickListener(new CopyMd5ClickListener(baonName2));
				// Copies the launcher class string captured here.
				activity2.setOnClickListener(new CopyAdTextClickListener(adString2));
				
				//卸载
				del.setOnClickListener(new UninstallClickListener(baonName2,activity,d));

				//禁用
				dj.setOnClickListener(new DisableAppClickListener(baonName2,activity,d));

				//启用
				jd.setOnClickListener(new EnableAppClickListener(baonName2,activity,d));

				//启动
				start.setOnClickListener(new LaunchAppClickListener(p3, d));
				// Copies the package name read from ada2 at click time.
				allbaoName.setOnClickListener(new CopyPackageNameClickListener(p3));
				
				
			}
			else
			{
				
				// Selection mode: the position indexes the adapter the ListView shows.
				if (((MyAdapter) p1.getAdapter()).list.get(p3).flay == false)
				{
					((MyAdapter) p1.getAdapter()).changeBg(p3);
				}
				else
				{
					((MyAdapter) p1.getAdapter()).changBg2(p3);
				}
			}

		}
		
		//导出apk
		class ExportApkClickListener implements View.OnClickListener{
			/**
			 * Dialog closed before the copy starts.
			 */
			private final AlertDialog alert;
			private final int position;
			private final String name;
			
			ExportApkClickListener(AlertDialog s,int p3,String s2){
				alert=s;
				position=p3;
				name=s2;
			}
			
			@Override
			public void onClick(View p1)
			{
				alert.dismiss();
				// Path read from ada2 at click time.
				String siz2= ada2.list.get(position).path;
				makedir("/sdcard/appshow/app");
				final File form = new File(siz2);
				// Example: label "Clock" gives /sdcard/appshow/app/Clock.apk.
				final File to=new File("/sdcard/appshow/app/"+name+".apk");
				new ExportApkThread(form,to).start();
			}
			
			/**
			 * Copies and reports the result to handler.
			 */
			class ExportApkThread extends Thread{
				private final File source,target;
				
				ExportApkThread(File s,File t){
					source=s;
					target=t;
				}
				
				@Override
				public void run()
				{
					// Copy result, reported below.
					boolean ok=copyFileUsingChannel(source,target);
					Message msg=handler.obtainMessage();
					msg.arg2=1000;
					msg.obj=new Boolean(ok);
					handler.sendMessage(msg);
				}
			}
		}
		
		//提取图标
		class ExtractIconClickListener implements View.OnClickListener{
			/**
			 * Icon captured from the row.
			 */
			private final Drawable drawable;
			private final String bname;
			
			ExtractIconClickListener(Drawable s,String s2){
				drawable=s;
				bname=s2;
			}
			
			@Override
			public void onClick(View p1)
			{
				try
				{
					// Writes /sdcard/appshow/icon/<package>.png on the main thread.
					BitMapClass.saveBitmap(drawable, "/sdcard/appshow/icon/" + bname + ".png");
					Toast.makeText(MainActivity.this, "提取图标成功！", Toast.LENGTH_SHORT).show();
				}
				catch (Exception e)
				{
					Toast.makeText(MainActivity.this, "提取图标失败！", Toast.LENGTH_SHORT).show();
				}

			}

		}
		
		//点击md5会复制md5内容
				class CopyMd5ClickListener implements View.OnClickListener{
					/**
					 * Package whose MD5 is copied.
					 */
					private final String bname;
					
					CopyMd5ClickListener(String s){
						bname=s;
					}
					@Override
					public void onClick(View p1)
					{
						// The digest is computed at click time.
						ShowMessage(getSign(bname), "MD5已复制到剪切板");
					}
				}
		
		//点击activity复制信息
				class CopyAdTextClickListener implements View.OnClickListener{
					/**
					 * Launcher class string to copy.
					 */
					private final String adString;
					
					CopyAdTextClickListener(String s){
						adString=s;
					}
					@Override
					public void onClick(View p1)
					{
						ShowMessage(adString, "已复制到剪切板");
					}
				}
		
		//点击包名复制到剪切板
		class CopyPackageNameClickListener implements View.OnClickListener{
			/**
			 * Position into ada2, read at click time.
			 */
			private final int position;
			
			CopyPackageNameClickListener(int p){
				position=p;
			}
			
			@Override
			public void onClick(View p1)
			{
				final String str2 = ada2.list.get(position).baonName;
				// CLIPBOARD_SERVICE is a static constant of Context, read here through the
				// instance.
				ClipboardManager clipBoard = (ClipboardManager) MainActivity.this.getSystemService(MainActivity.this.CLIPBOARD_SERVICE);
				ClipData extf = ClipData.newPlainText(null, str2);
				clipBoard.setPrimaryClip(extf);
				if (clipBoard.hasPrimaryClip())
				{
					ClipData.Item data = clipBoard.getPrimaryClip().getItemAt(0);
					data.getText();
				}
				Toast.makeText(MainActivity.this, "已复制包名到剪切板", Toast.LENGTH_SHORT).show();
			}
		}
		
		//禁用
		class DisableAppClickListener implements View.OnClickListener{
			/**
			 * Package to disable.
			 */
			private final String bname;
			private final AlertDialog alert;
			private final Context context;
			
			DisableAppClickListener(String s,Context c,AlertDialog s2){
				bname=s;
				context=c;
				alert=s2;
			}
			
			@Override
			public void onClick(View p1)
			{
						// Runs pm disable-user through su on the UI thread.
						adb("pm disable-user ", bname, context);
						alert.dismiss();
						adapter2.notifyDataSetChanged();
			}	
		}
		
		//启用
		class EnableAppClickListener implements View.OnClickListener{
			/**
			 * Dialog to close after enabling.
			 */
			private final AlertDialog alert;
			private final Context context;
			private final String bname;
			
			EnableAppClickListener(String s2,Context c,AlertDialog s){
				bname=s2;
				context=c;
				alert=s;
			}
			
			@Override
			public void onClick(View p1)
			{
				// Runs pm enable through su on the UI thread.
				adb("pm enable ", bname, context);
				alert.dismiss();
				adapter2.notifyDataSetChanged();
			}
		}
		
		//卸载
		class UninstallClickListener implements View.OnClickListener{
			/**
			 * Package to uninstall.
			 */
			private final String bname;
			private final AlertDialog alert;
			private final Context context;
			
			UninstallClickListener(String s1,Context c,AlertDialog s2){
				bname=s1;
				context=c;
				alert=s2;
			}	
			
			@Override
			public void onClick(View p1)
			{
				// Uninstalls for user 0 without confirmation.
				adb("pm uninstall --user 0 ", bname, context);
				alert.dismiss();
				adapter2.notifyDataSetChanged();
			}
		}
		
		
		//启动
		class LaunchAppClickListener implements View.OnClickListener{
			/**
			 * Position into ada2, read at click time.
			 */
			private final int position;
			private final AlertDialog alert;
			
			LaunchAppClickListener(int p,AlertDialog s){
				position=p;
				alert=s;
			}
			
			@Override
			public void onClick(View p1)
			{
				// null launch intent for packages with no launcher entry; the catch reports it.
				Intent intent = MainActivity.this.getPackageManager().getLaunchIntentForPackage(ada2.list.get(position).baonName);
				try
				{
					MainActivity.this.startActivity(intent);
					alert.dismiss();
				}
				catch (Exception e)
				{
					alert.dismiss();
					Toast.makeText(MainActivity.this, "启动失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		//显示全部activity
		class ShowActivitiesClickListener implements View.OnClickListener{
			/**
			 * Package whose activities are listed.
			 */
			private final String bname;
			
			ShowActivitiesClickListener(String bname){
				this.bname=bname;
			}
			@Override
			public void onClick(View p1)
			{			
				// A separate dialog over the detail dialog.
				final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				final View layout = getLayoutInflater().inflate(R.layout.activitys, null, false);
				builder.setView(layout);
				builder.setCancelable(true);
				builder.create().show();
				final TextView top=(TextView)layout.findViewById(R.id.activitysListView1);
				
				String adString3="";
				Context con2;
				try
				{
					con2 = createPackageContext(bname, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
					// Bracketed list of declared activities, e.g. "[p.A, p.B]".
					adString3=String.valueOf(getActivityNames(con2,bname));
					ArrayList<String> app_cz2 = getActivities(con2);
					for (String ay:app_cz2)
					{
						 // MAIN activities appended after the bracket, one per line.
						 adString3 = adString3 + ay + "\n";
					 }
					
				}
				catch (PackageManager.NameNotFoundException e)
				{}
					
				// "" when the package was not found.
				top.setText(adString3);
			}
			
		}
					
		//打开应用详情
		class OpenAppSettingsClickListener implements View.OnClickListener{
			/**
			 * Package whose App info page opens.
			 */
			private final String bname;
			
			OpenAppSettingsClickListener(String s){
				bname=s;
			}
			
			@Override
			public void onClick(View p1)
			{
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.setData(Uri.fromParts("package", bname, null));
				MainActivity.this.startActivity(intent);
			}
		}
	}
	
	class AppItemLongClickListener implements AdapterView.OnItemLongClickListener
	{
	

		@Override
		public boolean onItemLongClick(AdapterView<?> p1, View p2, int p3,long p4)
		{
			// Enters selection mode and marks the pressed row.
			check = true;
			check_Rela.setVisibility(View.VISIBLE);
			((MyAdapter) p1.getAdapter()).changeBg(p3);
			return true;
		}
		
		//系统app标签
		class PackageLabelComparator implements Comparator<PackageInfo>
		{

			@Override
			public int compare(PackageInfo p1, PackageInfo p2)
			{
				// Orders packages by label with the Chinese collator, loading both labels on each
				// comparison.
				return Collator.getInstance(Locale.CHINA).compare(p1.applicationInfo.loadLabel(MainActivity.this.getPackageManager()).toString(), p2.applicationInfo.loadLabel(MainActivity.this.getPackageManager()).toString());
			}
			
		}
	}


	/*****************长按进入多选*****************/
	class MainLongClickListener implements AdapterView.OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
									   int position, long id) {
			// Enters selection mode and marks the pressed row.
			check = true;
			// RelativeLayout.VISIBLE is the View constant reached through a subclass.
			check_Rela.setVisibility(RelativeLayout.VISIBLE);
			((MyAdapter) parent.getAdapter()).changeBg(position);
			return true;
		}


		/******************按应用标签排序（中文排序规则）*****************/
		class LabelComparator implements Comparator<PackageInfo>{
			@Override
			public int compare(PackageInfo info1, PackageInfo info2) { 			//**************比较 info1 和 info2 ,按应用标签来排**********
				// A new collator instance for each comparison.
				Collator cmp = Collator.getInstance(java.util.Locale.CHINA);
				return cmp.compare(
						info1.applicationInfo.loadLabel(getPackageManager()).toString(),
						info2.applicationInfo.loadLabel(getPackageManager()).toString());
			}
		}
	}

	/*******************长按进入多选（adapter2）**********************/
	class Adapter2LongClickListener7 implements AdapterView.OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// Enters selection mode and marks the pressed row.
			check = true;
			check_Rela.setVisibility(RelativeLayout.VISIBLE);
			((MyAdapter) parent.getAdapter()).changeBg(position);
			return true;
		}
	}

	/*******************长按进入多选（adapter）**********************/
	class AdapterLongClickListener6 implements AdapterView.OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// Enters selection mode and marks the pressed row.
			check = true;
			check_Rela.setVisibility(RelativeLayout.VISIBLE);
			((MyAdapter) parent.getAdapter()).changeBg(position);
			return true;
		}
	}

	/*******************长按进入多选（adapter2）**********************/
	class AppListLongClickListener implements AdapterView.OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// Enters selection mode and marks the pressed row.
			check = true;
			check_Rela.setVisibility(RelativeLayout.VISIBLE);
			((MyAdapter) parent.getAdapter()).changeBg(position);
			return true;
		}
	}

    /**
     * Right-list handler using the dialog layout; uninstall asks for confirmation, while disable
     * and enable run at once.
     */
    class AppItemClickListener11 implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            /*如果不是多选*/
            if(!check) {
                /*输入框内容不为空时使用搜索结果的适配器*/
                if(!ed.getText().toString().trim().equals("")){
                    // Non-blank search text means positions index adapter2_sou.
                    ada2=adapter2_sou;
                }
                else{
                    ada2=adapter2;
                }

                final Drawable drawable=ada2.list.get(position).drawable;
                // Two final strings in one declaration: label and package name.
                final String appName=ada2.list.get(position).name,bname=ada2.list.get(position).baonName;
                final Long firstTime=ada2.list.get(position).firstTime;
                final Long lastTime=ada2.list.get(position).lastTime;

                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                View dialogView = getLayoutInflater().inflate(R.layout.dialog, null, false);
                builder.setView(dialogView);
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
                // allbaoName declared separately from the button group above.
                final Button allbaoName=(Button)dialogView.findViewById(R.id.allbaoName);
                /*********************************************************************************/
                activity.setAllCaps(false);
                final String baoNames;
                // Launcher class, or "" when none.
                baoNames=getActivities(MainActivity.this,bname);
                activity.setText(baoNames);
                md5.setAllCaps(false);
                md5.setText(getSign(bname));
                String s="";
                try {
                    // SHA1 of the target package; "" when its Context cannot be created.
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
                // In multi-select mode the tap toggles the row's flay mark through the list shown.
                // changBg2 clears the mark and changeBg sets it.
                if(((MyAdapter) parent.getAdapter()).list.get(position).flay) {
                    ((MyAdapter) parent.getAdapter()).changBg2(position);
                }
                else {
                    ((MyAdapter) parent.getAdapter()).changeBg(position);
                }
            }
        }

        /**
         * Shows declared activities and MAIN activities as text in a second dialog.
         */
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
                // i counts the MAIN activities appended; the count is not displayed.
                int i=0;
                String activityNames="";
                try {
                    Context context = createPackageContext(this.bname, CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY);
                    // Bracketed list of declared activities, e.g. "[p.A, p.B]".
                    activityNames = String.valueOf(getActivityNames(context, this.bname));
                    for(String sss:getActivities(context)){
                        // '\n' is a char; string concatenation appends it as a newline.
                        activityNames+=sss+'\n';
                        i++;
                    }
                } catch (PackageManager.NameNotFoundException e) {

                }
                // "" when the package was not found.
                aaa.setText(activityNames);
            }

            ActivitiesClickListener(String bname) {
                this.bname = bname;
            }
        }

        /**
         * Opens the system App info page for the stored package.
         */
        class AppSettingsClickListener implements View.OnClickListener{
            private final String bname;

            /**************进入设置********************/
            @Override
            public void onClick(View v) {
                Intent localIntent = new Intent();
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.setData(Uri.fromParts("package", this.bname, null));
                startActivity(localIntent);
            }

            AppSettingsClickListener(String bname) {
                this.bname = bname;
            }
        }

        /**
         * Copies a freshly computed MD5.
         */
        class Md5CopyClickListener implements View.OnClickListener{
            private final String bname;

            @Override
            public void onClick(View v) {
                ShowMessage(getSign(bname),"MD5已复制到剪切板");
            }

            Md5CopyClickListener(String bname) {
                this.bname = bname;
            }
        }

        /**
         * Copies the launcher class string captured at dialog time.
         */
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

        /**
         * Opens a confirmation dialog before uninstalling.
         */
        class UninstallClickListener implements View.OnClickListener{
            private final String bname;

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                View view = getLayoutInflater().inflate(R.layout.dialog_queren, null, false);
                builder.setView(view);
                builder.setCancelable(true);
                // A second dialog; confirm and cancel close only this one.
                AlertDialog alert2=builder.create();
                alert2.show();
                Button ok=(Button)view.findViewById(R.id.ok);
                Button cancel=(Button)view.findViewById(R.id.cancel);

                ok.setOnClickListener(new ConfirmUninstallClickListener(bname,MainActivity.this,alert2));
                cancel.setOnClickListener(new CancelClickListener(alert2));
            }

            UninstallClickListener(String bname) {
                this.bname = bname;
            }

            /**
             * Closes the confirmation dialog without running anything.
             */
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

            /**
             * Uninstalls for user 0 after confirmation.
             */
            class ConfirmUninstallClickListener implements View.OnClickListener{
                private final String bname;
                private final Context context;
                private final AlertDialog alert2;

                @Override
                public void onClick(View v) {
                    // Blocks until the su shell exits.
                    adb("pm uninstall --user 0 ", this.bname,this.context);

                    alert2.dismiss();
                    // Redraws adapter2's existing rows.
                    adapter2.notifyDataSetChanged();
                }

                ConfirmUninstallClickListener(String bname, Context context, AlertDialog alert2) {
                    this.bname = bname;
                    this.context = context;
                    this.alert2 = alert2;
                }
            }
        }

        /**
         * Disables the package through adb and closes the detail dialog.
         */
        class DisableClickListener implements View.OnClickListener{

            /******************禁用************************/
            private final String bname;
            private final Context context;
            private final AlertDialog alert2;

            @Override
            public void onClick(View v) {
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

        /**
         * Enables the package through adb and closes the detail dialog.
         */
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

        /**
         * Closes the dialog and exports the ada2 row's APK under its label.
         */
        class ExtractApkClickListener implements View.OnClickListener{
            private final AlertDialog alert2;
            private final int position;
            private final String appName;

            @Override
            public void onClick(View v) {
                alert2.dismiss();
                // Path read from ada2 at click time.
                String path = ada2.list.get(position).path;
                makedir("/sdcard/appshow/app");
                File file1 = new File(path);
                // path is reused for the target; the source File was built from it first.
                path = "/sdcard/appshow/app/" + appName + ".apk";
                File outFile = new File(path);
                new CopyApkThread(file1,outFile).start();
            }

            ExtractApkClickListener(AlertDialog alert2, int position, String appName) {
                this.alert2 = alert2;
                this.position = position;
                this.appName = appName;
            }

            /**
             * Copies and reports the result to handler.
             */
            class CopyApkThread extends Thread{
                private final File file1;
                private final File outFile;

                @Override
                public void run() {
                    boolean m = copyFileUsingChannel(file1,outFile);
                    Message msg = handler.obtainMessage();
                    msg.arg2 = 1000;
                    // Boxed result for ResultHandler.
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

        /**
         * Saves the captured icon and toasts the outcome.
         */
        class SaveIconClickListener implements View.OnClickListener{
            private final Drawable drawable;
            private final String bname;

            @Override
            public void onClick(View v) {
                try {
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

        /**
         * Launches the ada2 row's package and closes the dialog.
         */
        class LaunchClickListener implements View.OnClickListener{
            private final AlertDialog alert2;
            private final int position;

            @Override
            public void onClick(View v) {
                PackageManager packageManager = getPackageManager();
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

        /**
         * Copies the package name read from ada2 at click time.
         */
        class CopyPackageClickListener implements View.OnClickListener{
            private final int position;

            @Override
            public void onClick(View v) {
                String packageName=ada2.list.get(position).baonName;
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, packageName));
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

	/**
	 * ListView.OnItemLongClickListener is the same nested interface as
	 * AdapterView.OnItemLongClickListener, reached through the subclass.
	 */
	class AdapterLongClickListener7 implements ListView.OnItemLongClickListener{
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            check=true;
			check_Rela.setVisibility(View.VISIBLE);
            
            ((MyAdapter) parent.getAdapter()).changeBg(position);
            return true;
        }
    }
    class Adapter2LongClickListener26 implements ListView.OnItemLongClickListener{
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Enters selection mode and marks the pressed row.
            check=true;
			check_Rela.setVisibility(View.VISIBLE);
            
            ((MyAdapter) parent.getAdapter()).changeBg(position);
            return true;
        }
    }
    class Adapter2LongClickListener8 implements ListView.OnItemLongClickListener{
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Enters selection mode and marks the pressed row.
            check=true;
			check_Rela.setVisibility(View.VISIBLE);
            ((MyAdapter) parent.getAdapter()).changeBg(position);

            return true;
        }
    }
    /**
     * Right-list handler using the dialog layout with confirmation before uninstall and a SHA1
     * copy button.
     */
    class AppListItemClickListener3 implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> p1, View p2, final int p3, long p4)
        {
            // Defaults are overwritten before use in normal mode; selection mode does not read
            // them.
            String title="",pkg="";
            Drawable d=null;
            // 0l is a long literal boxed to Long.
            Long firstTime=0l,lastTime=0l;

            if(!check){
				// Trimmed text decides which right adapter the position belongs to.
				String st=ed.getText().toString().trim();
				if(!st.equals("")){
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
                // getLayoutInflater already returns a LayoutInflater; the cast changes nothing.
                View dialog=((LayoutInflater)getLayoutInflater()).inflate(R.layout.dialog,null,false);
                builder.setView(dialog);
                builder.setCancelable(true);
                // Passed to the listeners so they can close it.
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
                // Launcher class, or "" when none.
                String ac=getActivities(MainActivity.this,pkg);
                activity.setText(ac);

                md5.setAllCaps(false);
                // MD5 computed for display.
                String itemMd5 = getSign(pkg);
                md5.setText(itemMd5);

				String str="";
				try
				{
					// Context of the target package for sHA1.
					Context c = createPackageContext(pkg, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
					str = sHA1(c);
				}
				catch (PackageManager.NameNotFoundException e)
				{}
				sha1.setText(str);
                dialogname.setText(title);
                firstTime_text.setText(longToDate(firstTime));
                lastTime_text.setText(longToDate(lastTime));
                // Shows declared activities in a ListView.
                activitys.setOnClickListener(new ActivitiesButtonListener(pkg));
                apk.setOnClickListener(new AppSettingsClickListener(pkg));
                md5.setOnClickListener(new CopyMd5ClickListener(pkg));
				sha1.setOnClickListener(new CopySha1ClickListener(pkg));
                activity.setOnClickListener(new CopyAdTextClickListener(ac));
                // Uninstall asks for confirmation first.
                del.setOnClickListener(new UninstallConfirmListener(pkg));
                dj.setOnClickListener(new DisableAppClickListener(pkg,MainActivity.this,alert));
                jd.setOnClickListener(new EnableAppClickListener(pkg,MainActivity.this,alert));
                // Exports the APK under the row's title.
                extact.setOnClickListener(new CopyApkClickListener(alert,p3,title));
                getIcon.setOnClickListener(new SaveIconClickListener(d,pkg));
                too.setOnClickListener(new LaunchAppClickListener(p3,alert));
                allbaoName.setOnClickListener(new CopyPackageNameClickListener(p3));
            }else{
				// In selection mode a tap toggles the item's highlight
				if(!((MyAdapter) p1.getAdapter()).list.get(p3).flay){
					((MyAdapter) p1.getAdapter()).changeBg(p3);
				}else{
					((MyAdapter) p1.getAdapter()).changBg2(p3);
				}
            }
        }
        /**
         * Copies the package name read from ada2 at click time.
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
                    // The read-back text is not used afterwards.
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
         * Launches the ada2 row's package and closes the dialog.
         */
        class LaunchAppClickListener implements View.OnClickListener{
            private final int p3;
            private final AlertDialog alert;
            @Override
            public void onClick(View p1)
            {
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
         * Saves the captured icon and toasts the outcome.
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
         * Closes the dialog and exports the ada2 row's APK under its title.
         */
        class CopyApkClickListener implements View.OnClickListener{
            private final int p3;
            private final String title;
            private final AlertDialog alert;
            @Override
            public void onClick(View p1)
            {
                alert.dismiss();
                // Path read from ada2 at click time.
                String appPath = ada2.list.get(p3).path;
                makedir("/sdcard/appshow/app");
                File fromPath = new File(appPath);
                // Nested StringBuffers build /sdcard/appshow/app/<title>.apk.
                String p = new StringBuffer()
                        .append(new StringBuffer().append("/sdcard/appshow/app/").append(title).toString())
                        .append(".apk")
                        .toString();
                File toPath =new File(p);
                new CopyApkThread(fromPath, toPath).start();
            }

            CopyApkClickListener(AlertDialog alert, int position, String title)
            {
                this.alert = alert;
                this.p3 = position;
                this.title = title;
            }
            /**
             * Copies and reports the result to handler.
             */
            class CopyApkThread extends Thread{
                private final File fromPath;
                private final File toPath;
                @Override
                public void run()
                {
                    boolean flag=copyFileUsingChannel(fromPath, toPath);
                    Message message=handler.obtainMessage();
                    message.arg2=1000;
                    // Autoboxing gives the same "true" or "false" string in ResultHandler.
                    Boolean flag2=flag;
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
         * Opens the system App info page for the stored package.
         */
        class AppSettingsClickListener implements View.OnClickListener{
            private final String pkg;
            @Override
            public void onClick(View p1)
            {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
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
         * Copies a SHA1 recomputed at click time.
         */
        class CopySha1ClickListener implements View.OnClickListener{
			private final String pkg;
            @Override
            public void onClick(View p1)
            {
				String str="";
				
				try
				{
					// "" stays when the package Context cannot be created.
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
		 * Copies a freshly computed MD5.
		 */
		class CopyMd5ClickListener implements View.OnClickListener{
			private final String pkg;
            @Override
            public void onClick(View p1)
            {
                ShowMessage(getSign(pkg), "MD5已复制到剪切板");
            }

            CopyMd5ClickListener(String pkg)
            {
                this.pkg = pkg;
            }
            
        }
        /**
         * Copies the launcher class string captured at dialog time.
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
         * Enables the package through adb and closes the dialog.
         */
        class EnableAppClickListener implements View.OnClickListener{
            private final String pkg;
			private final Context c;
			private final AlertDialog alert;
            @Override
            public void onClick(View p1)
            {
                adb("pm enable ", pkg, c);
                alert.dismiss();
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
         * Disables the package through adb and closes the dialog.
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
         * Opens a confirmation dialog before uninstalling.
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
                // Confirm receives the confirmation dialog, so it closes only that one.
                ok.setOnClickListener(new UninstallOkClickListener(pkg,MainActivity.this,alert));
                cancel.setOnClickListener(new UninstallCancelClickListener(alert));
            }

            UninstallConfirmListener(String pkg)
            {
                this.pkg = pkg;
            }
            
            /**
             * Uninstalls for user 0 after confirmation and redraws adapter2.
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
             * Closes the confirmation dialog only.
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
         * Lists declared activities in a ListView; nothing is set on the list when the package is
         * not found.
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
                ListView l=(ListView)activitys.findViewById(R.id.activitysListView1);
				Context c;
                try
                {
                    // Context of the target package.
                    c = createPackageContext(pkg, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                    ArrayList<String> list=getActivityNames(c, pkg);
                    // The local adapter shadows the outer adapter field inside this method.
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


	//长按进入选择模式并选中该项
	class CheckModeLongClickListener implements AdapterView.OnItemLongClickListener
	{
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// Enters selection mode and marks the pressed row.
			check=true;
			check_Rela.setVisibility(View.VISIBLE);
			((MyAdapter) parent.getAdapter()).changeBg(position);
			return true;
		}
	}

	/**
	 * Attached to the left ListView in onCreate.
	 */
	class LeftLongClickListener implements AdapterView.OnItemLongClickListener
	{
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// check true turns later left and right taps into selection toggles.
			check=true;
			check_Rela.setVisibility(View.VISIBLE);
			((MyAdapter) parent.getAdapter()).changeBg(position);
			return true;
		}
	}

	/**
	 * Attached to the right ListView in onCreate.
	 */
	class RightLongClickListener implements AdapterView.OnItemLongClickListener
	{
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// Marks the pressed row on the adapter the right list shows.
			check=true;
			check_Rela.setVisibility(View.VISIBLE);
			((MyAdapter) parent.getAdapter()).changeBg(position);
			return true;
		}
	}

	/**
	 * Right-list handler delegating each dialog button to a named inner listener.
	 */
	class ListItemClickListener implements AdapterView.OnItemClickListener
	{


		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			// Normal mode opens the dialog; selection mode toggles the row.
			if (!check){
				// A blank search box means the right list shows adapter2; other text means it shows
				// the filtered adapter2_sou, so position must be read from that list.
				if (ed.getText().toString().trim().equals("")){

					ada2=adapter2;

				}else {
					ada2=adapter2_sou;
				}

				// Values captured from the row for the listeners below.
				final Drawable drawable=ada2.list.get(position).drawable;//得到图标
				final String name=ada2.list.get(position).name;//得到app名称
				final String baonName=ada2.list.get(position).baonName;//得到包名
				final Long firstTime=ada2.list.get(position).firstTime;//第一次安装时间
				final Long lastTime=ada2.list.get(position).lastTime;
				Context mContext=MainActivity.this;

				AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(mContext);
				LayoutInflater inflater = MainActivity.this.getLayoutInflater();
				View dialogLayout = inflater.inflate(R.layout.dialog, null, false);
				alertdialogbuilder.setView(dialogLayout);
				alertdialogbuilder.setCancelable(true);
				// Final so the listeners can dismiss it.
				final AlertDialog alertDialog = alertdialogbuilder.create();
				alertDialog.show();
				Button activitys=(Button)dialogLayout.findViewById(R.id.activitys);
				Button del=(Button)dialogLayout.findViewById(R.id.del);
				Button dj=(Button)dialogLayout.findViewById(R.id.dj);
				Button jd=(Button)dialogLayout.findViewById(R.id.jd);
				Button appxx=(Button)dialogLayout.findViewById(R.id.appxx);
				Button getApk=(Button)dialogLayout.findViewById(R.id.getApk);
				Button getIcon=(Button)dialogLayout.findViewById(R.id.getIcon);
				Button start=(Button)dialogLayout.findViewById(R.id.start);
				TextView activity=(TextView)dialogLayout.findViewById(R.id.activity);
				Button allbaoName=(Button)dialogLayout.findViewById(R.id.allbaoName);
				TextView Md5=(TextView)dialogLayout.findViewById(R.id.Md5);
				TextView dialogTextView1=(TextView)dialogLayout.findViewById(R.id.dialogTextView1);
				TextView sha1=(TextView)dialogLayout.findViewById(R.id.sha1);
				TextView lasttTime=(TextView)dialogLayout.findViewById(R.id.lastTime);
				TextView firstTime1=(TextView)dialogLayout.findViewById(R.id.firstTime);
				activity.setAllCaps(false);
				// Launcher class, or "" when none.
				String result = getActivities(MainActivity.this, baonName);
				activity.setText(result);
				Md5.setAllCaps(false);
				Md5.setText(getSign(baonName));
				String sAHA1 = "";
				try {
					// SHA1 of the target package; "" if its Context cannot be created.
					sAHA1 = sHA1(createPackageContext(baonName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY));
				} catch (PackageManager.NameNotFoundException e) {
				}
				sha1.setText(sAHA1);
				dialogTextView1.setText(name);
				firstTime1.setText(longToDate(firstTime));
				lasttTime.setText(longToDate(lastTime));
				//显示包活动的点击监听
				activitys.setOnClickListener(new ActivitysClickListener(baonName));

				//应用信息点击配置
				appxx.setOnClickListener(new AppInfoClickListener(baonName));

				//MD5复制点击监听
				Md5.setOnClickListener(new Md5ClickListener(baonName));

				//sha1复制点击监听
				sha1.setOnClickListener(new Sha1ClickListener(baonName));

				//当前活动的点击监听
				activity.setOnClickListener(new ActivityNameClickListener(result));

				//卸载点击监听
				del.setOnClickListener(new UninstallClickListener(baonName));

				//停用点击监听
				dj.setOnClickListener(new DisableClickListener(baonName, mContext, alertDialog));

				//启用点击监听
				jd.setOnClickListener(new EnableClickListener(baonName, mContext, alertDialog));

				//获取app安装包点击监听
				getApk.setOnClickListener(new GetApkClickListener(alertDialog, position, name));

				//获取app图标点击监听
				getIcon.setOnClickListener(new GetIconClickListener(drawable, baonName));

				//启动点击监听
				start.setOnClickListener(new StartClickListener(position, alertDialog));

				//复制包名点击监听
				allbaoName.setOnClickListener(new CopyPackageNameClickListener(position));


			}else {
				// Selection mode indexes the adapter the ListView shows.
				if (!((MyAdapter) parent.getAdapter()).list.get(position).flay){
					((MyAdapter) parent.getAdapter()).changeBg(position);
				}else {
					((MyAdapter) parent.getAdapter()).changBg2(position);
				}

			}



		}

		/**
		 * Lists declared activities in a ListView; nothing is set when the package is not found.
		 */
		class ActivitysClickListener implements View.OnClickListener {

			private final String baonName;

			ActivitysClickListener(String baonName) {
				this.baonName = baonName;
			}

			@Override
			public void onClick(View v) {

				AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(MainActivity.this);
				LayoutInflater inflater = MainActivity.this.getLayoutInflater();
				View dialogLayout = inflater.inflate(R.layout.activitys, null, false);
				alertdialogbuilder.setView(dialogLayout);
				alertdialogbuilder.setCancelable(true);
				final AlertDialog alertDialog = alertdialogbuilder.create();
				alertDialog.show();
				final ListView mof = (ListView) dialogLayout.findViewById(R.id.activitysListView1);
				try {
					// The package Context is built and passed straight to getActivityNames.
					ArrayList<String> act_list = getActivityNames(createPackageContext(baonName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY), baonName);
					mof.setAdapter(new ActivityAdapter(MainActivity.this, act_list));
				} catch (PackageManager.NameNotFoundException e) {
				}

			}
		}

		/**
		 * Opens the system App info page for the stored package.
		 */
		class AppInfoClickListener implements View.OnClickListener {

			private final String baonName;

			AppInfoClickListener(String baonName) {
				this.baonName = baonName;
			}

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				Uri uri = Uri.fromParts("package", baonName, null);
				intent.setData(uri);
				startActivity(intent);

			}
		}

		/**
		 * Copies a freshly computed MD5.
		 */
		class Md5ClickListener implements View.OnClickListener {

			private final String baonName;

			Md5ClickListener(String baonName) {
				this.baonName = baonName;
			}

			@Override
			public void onClick(View v) {
				String ad=getSign(baonName);
				ShowMessage(ad, "MD5已复制到剪切板");
			}
		}

		/**
		 * Copies a SHA1 recomputed at click time.
		 */
		class Sha1ClickListener implements View.OnClickListener {

			private final String baonName;

			Sha1ClickListener(String baonName) {
				this.baonName = baonName;
			}

			@Override
			public void onClick(View v) {
				String as = "";
				try {
					as = sHA1(createPackageContext(baonName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY));
				} catch (PackageManager.NameNotFoundException e) {
				}
				ShowMessage(as, "SHA1已复制到剪切板");
			}
		}

		/**
		 * Copies the launcher class string captured at dialog time.
		 */
		class ActivityNameClickListener implements View.OnClickListener {

			private final String result;

			ActivityNameClickListener(String result) {
				this.result = result;
			}

			@Override
			public void onClick(View v) {
				ShowMessage(result, "已复制到剪切板");
			}
		}

		/**
		 * Opens a confirmation dialog before uninstalling.
		 */
		class UninstallClickListener implements View.OnClickListener {

			private final String baonName;

			UninstallClickListener(String baonName) {
				this.baonName = baonName;
			}

			@Override
			public void onClick(View arg0) {
				final Context cmContext=MainActivity.this;

				AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(cmContext);
				LayoutInflater inflater = MainActivity.this.getLayoutInflater();
				View dialogLayout = inflater.inflate(R.layout.dialog_queren, null, false);
				alertdialogbuilder.setView(dialogLayout);
				alertdialogbuilder.setCancelable(true);
				final AlertDialog alertDialog = alertdialogbuilder.create();
				alertDialog.show();
				Button ok=(Button)dialogLayout.findViewById(R.id.ok);
				Button cancel=(Button)dialogLayout.findViewById(R.id.cancel);
				// Confirm receives the confirmation dialog, so it closes only that one.
				ok.setOnClickListener(new UninstallConfirmListener(baonName, cmContext, alertDialog));

				cancel.setOnClickListener(new CancelClickListener(alertDialog));

			}

			/**
			 * Uninstalls for user 0 after confirmation and redraws adapter2.
			 */
			class UninstallConfirmListener implements View.OnClickListener {

				private final String baonName;
				private final Context cmContext;
				private final AlertDialog alertDialog;

				UninstallConfirmListener(String baonName, Context cmContext, AlertDialog alertDialog) {
					this.baonName = baonName;
					this.cmContext = cmContext;
					this.alertDialog = alertDialog;
				}

				@Override
				public void onClick(View v) {
					adb("pm uninstall --user 0 ", baonName, cmContext);
					alertDialog.dismiss();
					adapter2.notifyDataSetChanged();

				}
			}

			/**
			 * Closes the confirmation dialog only.
			 */
			class CancelClickListener implements View.OnClickListener {

				private final AlertDialog alertDialog;

				CancelClickListener(AlertDialog alertDialog) {
					this.alertDialog = alertDialog;
				}

				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			}
		}

		/**
		 * Disables the package through adb and closes the detail dialog.
		 */
		class DisableClickListener implements View.OnClickListener {

			private final String baonName;
			private final Context mContext;
			private final AlertDialog alertDialog;

			DisableClickListener(String baonName, Context mContext, AlertDialog alertDialog) {
				this.baonName = baonName;
				this.mContext = mContext;
				this.alertDialog = alertDialog;
			}

			@Override
			public void onClick(View v) {
				adb("pm disable-user ", baonName, mContext);
				alertDialog.dismiss();
				adapter2.notifyDataSetChanged();
			}
		}

		/**
		 * Enables the package through adb and closes the detail dialog.
		 */
		class EnableClickListener implements View.OnClickListener {

			private final String baonName;
			private final Context mContext;
			private final AlertDialog alertDialog;

			EnableClickListener(String baonName, Context mContext, AlertDialog alertDialog) {
				this.baonName = baonName;
				this.mContext = mContext;
				this.alertDialog = alertDialog;
			}

			@Override
			public void onClick(View v) {
				adb("pm enable ", baonName, mContext);
				alertDialog.dismiss();
				adapter2.notifyDataSetChanged();

			}
		}

		/**
		 * Closes the dialog and exports the ada2 row's APK under its label.
		 */
		class GetApkClickListener implements View.OnClickListener {

			private final AlertDialog alertDialog;
			private final int position;
			private final String name;

			GetApkClickListener(AlertDialog alertDialog, int position, String name) {
				this.alertDialog = alertDialog;
				this.position = position;
				this.name = name;
			}

			@Override
			public void onClick(View v) {

				alertDialog.dismiss();
				String path=ada2.list.get(position).path;//获得app的安装包路径
				makedir("/sdcard/appshow/app");
				File fromFile=new File(path);
				// Example: label "Clock" gives /sdcard/appshow/app/Clock.apk.
				String topath = "/sdcard/appshow/app/" + name + ".apk";
				File toFile=new File(topath);
				new CopyApkThread(fromFile,toFile).start();


			}

			//在后台复制安装包，完成后通知handler
			class CopyApkThread extends Thread {

				/**
				 * Source APK captured for the worker thread.
				 */
				private final File source;
				private final File target;
				CopyApkThread(File file,File file1){
					source=file;
					target=file1;

				}

				@Override
				public void run() {

					// Copy result, reported to handler below.
					boolean status=copyFileUsingChannel(source,target);
					Message msg=handler.obtainMessage();
					msg.arg2=1000;
					msg.obj=new Boolean(status);
					handler.sendMessage(msg);

				}
			}
		}

		/**
		 * Saves the captured icon and toasts the outcome.
		 */
		class GetIconClickListener implements View.OnClickListener {

			private final Drawable drawable;
			private final String baonName;

			GetIconClickListener(Drawable drawable, String baonName) {
				this.drawable = drawable;
				this.baonName = baonName;
			}

			@Override
			public void onClick(View v) {
				try{
					BitMapClass.saveBitmap(drawable,"/sdcard/appshow/icon/" + baonName + ".png");
					Toast.makeText(MainActivity.this ,"提取图标成功！", Toast.LENGTH_SHORT).show();

				}catch(Exception e){
					Toast.makeText(MainActivity.this ,"提取图标失败！", Toast.LENGTH_SHORT).show();

				}

			}
		}

		/**
		 * Launches the ada2 row's package and closes the dialog.
		 */
		class StartClickListener implements View.OnClickListener {

			private final int position;
			private final AlertDialog alertDialog;

			StartClickListener(int position, AlertDialog alertDialog) {
				this.position = position;
				this.alertDialog = alertDialog;
			}

			@Override
			public void onClick(View v) {
				PackageManager manager = MainActivity.this.getPackageManager();
				Intent ii = manager.getLaunchIntentForPackage(ada2.list.get(position).baonName);
				try {
					startActivity(ii);
					alertDialog.dismiss();
				}catch (Exception e){
					alertDialog.dismiss();
					Toast.makeText(MainActivity.this,"启动失败",Toast.LENGTH_SHORT).show();
				}
			}
		}

		/**
		 * Copies the package name read from ada2 at click time.
		 */
		class CopyPackageNameClickListener implements View.OnClickListener {

			private final int position;

			CopyPackageNameClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				String pac=ada2.list.get(position).baonName;
				ClipboardManager myClipboard;
				myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
				ClipData myClip;

				String text = pac;
				myClip = ClipData.newPlainText(null, text);
				myClipboard.setPrimaryClip(myClip);

				if (myClipboard.hasPrimaryClip()) {
					ClipData.Item item = myClipboard.getPrimaryClip().getItemAt(0);
					item.getText();
				}

				Toast.makeText(MainActivity.this,"已复制包名到剪切板",Toast.LENGTH_SHORT).show();

			}
		}
	}

	/**
	 * Same page-change logic as PageChangeListener: animates the cursor between page positions,
	 * updates currIndex and reattaches the filtered or full adapter for the new page.
	 */
	class PageChangeListener2 implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageSelected(int position) {
			// Chosen by the switch from the new position and the old currIndex.
			Animation animation = null;
			switch (position) {
				case 0:
					if(currIndex == 1){
						// From page 1 back to 0: slide from one to 0 pixels.
						animation = new TranslateAnimation(one, 0, 0, 0);
					}else if(currIndex == 2){
						animation = new TranslateAnimation(two, 0, 0, 0);
					}
					break;
				case 1:
					if(currIndex == 0){
						// From page 0 to 1: slide from offset to one; with the initview example,
						// 170 to 540.
						animation = new TranslateAnimation(offset, one, 0, 0);
					}else if(currIndex == 2){
						animation = new TranslateAnimation(two, one, 0, 0);
					}
					break;
				case 2:
					if(currIndex == 0){
						animation = new TranslateAnimation(offset, two, 0, 0);
					}else if(currIndex == 1){
						animation = new TranslateAnimation(one, two, 0, 0);
					}
					break;
			}
			// Updated before the list refresh below, which reads it.
			currIndex = position;
			// FillAfter keeps the cursor at the end position after the animation.
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(100);
			img_cursor.startAnimation(animation);
			if (!ed.getText().toString().trim().equals("")){
				if (currIndex==0){
					// Assigns adapter_sou and the local in one expression, so both refer to the
					// new adapter.
					MyAdapter adp = adapter_sou = new MyAdapter(MainActivity.this,SouSuo(adapter,ed.getText().toString()));
					left.setAdapter(adp);

				}else {
					MyAdapter adp = adapter2_sou = new MyAdapter(MainActivity.this,SouSuo(adapter2,ed.getText().toString()));
					right.setAdapter(adp);
				}
			}else {
				if (currIndex==0){
					// Blank text restores the full adapter for the page.
					left.setAdapter(adapter);
				}else {
					right.setAdapter(adapter2);
				}

			}



		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		//按应用名称的中文排序比较
		class AppLabelComparator implements Comparator<PackageInfo>
		{
			/**
			 * Orders packages by label with the Chinese collator, loading both labels on each
			 * comparison.
			 */
			@Override
			public int compare(PackageInfo p1, PackageInfo p2)
			{
				Collator collator = Collator.getInstance(Locale.CHINA);
				return collator.compare(p1.applicationInfo.loadLabel(getPackageManager()).toString(),p2.applicationInfo.loadLabel(getPackageManager()).toString());
			}
		}
	}

// Click listeners and background tasks for the icon export, APK copy, package
// name copy and the two package list loaders.


	class PackageLoadTaskOne implements Runnable {

        /**
         * Raw List of PackageInfo, cast on each access.
         */
        private final List packages;

        /**
         * Sorts, then posts rows with arg1 1, so the handler adds them to adapter; the sort runs
         * on this background thread.
         */
        @Override
		public void run() {

			// Collections.sort reorders the passed list in place.
			Collections.sort(packages, new PackageLabelComparatorOne());

			for (int i = 0; i < packages.size(); i++) {
				// sourceDir is the APK path later used for export.
				String path = ((PackageInfo) packages.get(i)).applicationInfo.sourceDir;
				String name = ((PackageInfo) packages.get(i)).applicationInfo.loadLabel(activity.getPackageManager())
						.toString();
				String baoname = ((PackageInfo) packages.get(i)).packageName;
				String version = ((PackageInfo) packages.get(i)).versionName;
				// new Long boxes explicitly; same value autoboxing would give.
				Long time = new Long(((PackageInfo) packages.get(i)).lastUpdateTime);
				Long first = new Long(((PackageInfo) packages.get(i)).firstInstallTime);
				Drawable drawable = ((PackageInfo) packages.get(i)).applicationInfo.loadIcon(activity.getPackageManager());

				// enabled is passed as the sixth BaoType argument.
				boolean flay = ((PackageInfo) packages.get(i)).applicationInfo.enabled;
				BaoType usr = new BaoType(version, path, name, baoname, drawable, flay, first, time, "");

				// arg1 marks which loader sent the entry
				Message msg = activity.handler.obtainMessage();
				// Value 1 sends the row to adapter in ResultHandler.
				msg.arg1 = 1;
				msg.obj = usr;
				// One message per app; the handler processes them in order on the main thread, so
				// rows appear in sorted order.
				activity.handler.sendMessage(msg);
			}
		}

		PackageLoadTaskOne(List packages2) {
			packages = packages2;
		}

		/**
		 * Orders packages by label through the task's activity field.
		 */
		class PackageLabelComparatorOne implements Comparator<PackageInfo> {

			@Override
			public int compare(PackageInfo info1, PackageInfo info2) {
				return Collator.getInstance(Locale.CHINA).compare(
						info1.applicationInfo.loadLabel(loadTask.activity.getPackageManager()).toString(),
						info2.applicationInfo.loadLabel(loadTask.activity.getPackageManager()).toString());
			}

            /**
             * Reference to the enclosing task, used to reach its activity.
             */
            private final PackageLoadTaskOne loadTask = PackageLoadTaskOne.this;
		}

        /**
         * Initialized to the enclosing MainActivity.
         */
        private final MainActivity activity = MainActivity.this;

    }

	/**
	 * Same as PackageLoadTaskOne, but posts arg1 2 so rows go to adapter2.
	 */
	class PackageLoadTaskTwo implements Runnable {

        private final List packages;

        @Override
		public void run() {

			// Sorts the passed list in place on this thread.
			Collections.sort(packages, new PackageLabelComparatorTwo());

			for (int i = 0; i < packages.size(); i++) {
				String path = ((PackageInfo) packages.get(i)).applicationInfo.sourceDir;
				String name = ((PackageInfo) packages.get(i)).applicationInfo.loadLabel(activity.getPackageManager())
						.toString();
				String baoname = ((PackageInfo) packages.get(i)).packageName;
				String version = ((PackageInfo) packages.get(i)).versionName;
				Long time = new Long(((PackageInfo) packages.get(i)).lastUpdateTime);
				Long first = new Long(((PackageInfo) packages.get(i)).firstInstallTime);
				Drawable drawable = ((PackageInfo) packages.get(i)).applicationInfo.loadIcon(activity.getPackageManager());
				boolean flay = ((PackageInfo) packages.get(i)).applicationInfo.enabled;
				BaoType usr = new BaoType(version, path, name, baoname, drawable, flay, first, time, "");

				Message msg = activity.handler.obtainMessage();
				// Value 2 sends the row to adapter2 in ResultHandler.
				msg.arg1 = 2;
				msg.obj = usr;
				activity.handler.sendMessage(msg);
			}
		}

		PackageLoadTaskTwo(List packages2) {
			packages = packages2;
		}

		/**
		 * Orders packages by label through the task's activity field.
		 */
		class PackageLabelComparatorTwo implements Comparator<PackageInfo> {

			@Override
			public int compare(PackageInfo info1, PackageInfo info2) {
				return Collator.getInstance(Locale.CHINA).compare(
						info1.applicationInfo.loadLabel(loadTask.activity.getPackageManager()).toString(),
						info2.applicationInfo.loadLabel(loadTask.activity.getPackageManager()).toString());
			}

            private final PackageLoadTaskTwo loadTask = PackageLoadTaskTwo.this;
		}

        private final MainActivity activity = MainActivity.this;

    }



	/**
	 * Select-all for the page shown, reached through the activity field.
	 */
	class CheckAllClickListener2 implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// currIndex 0 means the left page.
			if (activity.currIndex == 0) {
				activity.adapter.checkAll();

			} else {
				activity.adapter2.checkAll();
			}
		}

		private final MainActivity activity = MainActivity.this;
	}

	/**
	 * Invert for the page shown, reached through the activity field.
	 */
	class CheckFanClickListener2 implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (activity.currIndex == 0)
				activity.adapter.checkFan();
			else
				activity.adapter2.checkFan();

		}

		private final MainActivity activity = MainActivity.this;
	}

	/**
	 * Saves the icon of every row with flay true from both pages to
	 * /sdcard/appshow/icon/<package>.png on a background thread.
	 */
	class ExtractIconsClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// A new thread per press.
			new IconExportThread().start();
			// The toast appears as soon as the thread starts, before any icon is written.
			Toast.makeText(activity, "提取全部图标成功！", Toast.LENGTH_SHORT).show();
		}

		class IconExportThread extends Thread {

			@Override
			public void run() {
				String sdcard = "/sdcard/appshow/icon/";
				// Iterates the full adapter lists, not the search results, so rows hidden by a
				// search are included.
				for (int i = 0; i < listener.activity.adapter.list.size(); i++) {
					BaoType usrinfo = listener.activity.adapter.list.get(i);
					// Only rows whose flay is true are saved.
					if (usrinfo.flay) {
						try {
							// A failure for one icon is swallowed, so the loop continues with the
							// next.
							BitMapClass.saveBitmap(usrinfo.drawable, sdcard + usrinfo.baonName + ".png");
						} catch (Exception e) {
						}
					}
				}
				// Right page rows follow the left page rows.
				for (int i = 0; i < listener.activity.adapter2.list.size(); i++) {
					BaoType usrinfo = listener.activity.adapter2.list.get(i);
					if (usrinfo.flay) {
						try {
							BitMapClass.saveBitmap(usrinfo.drawable, sdcard + usrinfo.baonName + ".png");
						} catch (Exception e) {
						}
					}
				}
			}

            /**
             * Reference to the enclosing listener, used to reach the activity.
             */
            private final ExtractIconsClickListener listener = ExtractIconsClickListener.this;
		}

        private final MainActivity activity = MainActivity.this;

    }

	/**
	 * Copies the APK of every row with flay true from both pages into /sdcard/appshow/app on a
	 * background thread.
	 */
	class ApkClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Creates the folder on the main thread before the copy thread starts.
			makedir("/sdcard/appshow/app");
			// A new thread per press.
			new ApkCopyThread().start();
			// The toast appears at once, before any copy finishes.
			Toast.makeText(activity, "已导出", Toast.LENGTH_SHORT).show();
		}

		class ApkCopyThread extends Thread {

			@Override
			public void run() {

				// Full adapter lists, so a search does not limit which rows are exported.
				for (int i = 0; i < listener.activity.adapter.list.size(); i++) {
					if (listener.activity.adapter.list.get(i).flay) {
						String path = listener.activity.adapter.list.get(i).path;
						String baonName = listener.activity.adapter.list.get(i).baonName;
						File source = new File(path);
						// Bulk export names files by package name, so two apps never share a file;
						// single-app export uses the label instead.
						File target = new File("/sdcard/appshow/app/" + baonName + ".apk");
						// The copy result is discarded; no message is sent to handler.
						listener.activity.copyFileUsingChannel(source, target);
					}
				}
				// Right page rows follow the left page rows.
				for (int i = 0; i < listener.activity.adapter2.list.size(); i++) {
					if (listener.activity.adapter2.list.get(i).flay) {
						String path = listener.activity.adapter2.list.get(i).path;
						String baonName = listener.activity.adapter2.list.get(i).baonName;
						File source = new File(path);
						File target = new File("/sdcard/appshow/app/" + baonName + ".apk");
						listener.activity.copyFileUsingChannel(source, target);
					}
				}

			}

            private final ApkClickListener listener = ApkClickListener.this;
		}

        private final MainActivity activity = MainActivity.this;
    }

	/**
	 * Copies one "<label>:\t<package>\n" line per flagged row, left page first, then two newlines,
	 * then the right page. Example: flagged Clock on the left and Phone on the right give
	 * "Clock:\tcom.example.clock\n\n\nPhone:\tcom.example.phone\n".
	 */
	class CopyPackageNamesClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Built on the main thread from the full adapter lists.
			StringBuffer bu = new StringBuffer();
			for (int i = 0; i < activity.adapter.list.size(); i++) {

				// Only rows whose flay is true are copied.
				if (activity.adapter.list.get(i).flay) {

					String s = activity.adapter.list.get(i).baonName;
					String s2 = activity.adapter.list.get(i).name + ":\t";
					bu.append(s2 + s + "\n");
				}

			}
			// Appended even when no rows are flagged, so an empty selection copies just two
			// newlines.
			bu.append("\n\n");
			for (int i = 0; i < activity.adapter2.list.size(); i++) {

				if (activity.adapter2.list.get(i).flay) {

					String s = activity.adapter2.list.get(i).baonName;
					String s2 = activity.adapter2.list.get(i).name + ":\t";
					bu.append(s2 + s + "\n");
				}

			}

			// Reached through the activity field.
			ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setPrimaryClip(ClipData.newPlainText(null, bu.toString()));
			if (cmb.hasPrimaryClip()) {
				cmb.getPrimaryClip().getItemAt(0).getText();
			}
			// The toast shows whatever was copied, even an empty selection.
			Toast.makeText(activity, "已复制全部包名到剪切板", Toast.LENGTH_SHORT).show();

		}

        private final MainActivity activity = MainActivity.this;
    }

	// Opens the action dialog for the tapped app, or toggles its selection in multi-select mode
	class AppItemClickListener6 implements AdapterView.OnItemClickListener
	{
		/**
		 * Initialized to the enclosing MainActivity; inner listeners reach it through
		 * itemListener.
		 */
		private final MainActivity mainActivity = MainActivity.this;
		
		/**
		 * Attached to the left ListView in onCreate, so this is the dialog a left-page tap opens.
		 */
		@Override
		public void onItemClick(AdapterView<?> p1, final View p2, final int p3, final long p4)
		{
			if(!check)
			{
				// Non-blank search text means the left list shows adapter_sou, so p3 indexes that
				// list.
				if (!ed.getText().toString().trim().equals(""))
				{
					ada = adapter_sou;
				}
				else
				{
					ada = adapter;
				}

				// Values captured from the row for the listeners below.
				final Drawable drawable=ada.list.get(p3).drawable;
				final String name=ada.list.get(p3).name;
				final String baonName=ada.list.get(p3).baonName;
				final Long firstTime =ada.list.get(p3).firstTime;
				final Long lastTime =ada.list.get(p3).lastTime;
				AlertDialog.Builder builder=new AlertDialog.Builder(mainActivity);
				View dialog_view=getLayoutInflater().inflate(R.layout.dialog, null, false);
				builder.setView(dialog_view);
				builder.setCancelable(true);
				final AlertDialog alert=builder.create();
				// Shown before the views are filled in; they already exist.
				alert.show();
				Button appxx,getApk,getIcon,allbaoName,start,del,dj,jd,activitys;
				TextView activity,dialogTextView1,Md5,sha1,firstTimesby,lastTimesby;
				del=(Button) dialog_view.findViewById(R.id.del);
				dj=(Button) dialog_view.findViewById(R.id.dj);
				jd=(Button) dialog_view.findViewById(R.id.jd);
				appxx=(Button) dialog_view.findViewById(R.id.appxx);
				getApk=(Button) dialog_view.findViewById(R.id.getApk);
				getIcon=(Button) dialog_view.findViewById(R.id.getIcon);
				start=(Button) dialog_view.findViewById(R.id.start);
				activitys=(Button) dialog_view.findViewById(R.id.activitys);
				activity=(TextView) dialog_view.findViewById(R.id.activity);
				allbaoName=(Button) dialog_view.findViewById(R.id.allbaoName);
				Md5=(TextView) dialog_view.findViewById(R.id.Md5);
				dialogTextView1=(TextView) dialog_view.findViewById(R.id.dialogTextView1);
				sha1=(TextView) dialog_view.findViewById(R.id.sha1);
				lastTimesby=(TextView) dialog_view.findViewById(R.id.lastTime);
				firstTimesby=(TextView) dialog_view.findViewById(R.id.firstTime);
				activity.setAllCaps(false);
				// Launcher class of the package, or "" when none.
				String str = getActivities(mainActivity,baonName);
				String sha1string;
				// SHA1 of the target package; the catch sets "" when its Context cannot be
				// created.
				try
				{
					sha1string=sHA1(createPackageContext(baonName,CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY));
				}
				catch (PackageManager.NameNotFoundException e)
				{
					sha1string="";
				}
				sha1.setText(sha1string);
				activity.setText(str);
				Md5.setAllCaps(false);
				// MD5 computed for display; the copy listener recomputes it.
				Md5.setText(getSign(baonName));
				dialogTextView1.setText(name);
				firstTimesby.setText(longToDate(firstTime));
				lastTimesby.setText(longToDate(lastTime));
				// The activities button uses ShowActivityListListener, the ListView variant whose
				// entries can be launched.
				activitys.setOnClickListener(new ShowActivityListListener(baonName));
				appxx.setOnClickListener(new OpenAppSettingsListener(baonName));
			
				// Copies a freshly computed MD5.
				Md5.setOnClickListener(new CopyMd5Listener(baonName));
				
				sha1.setOnClickListener(new CopySha1Listener(baonName));
				
				// Copies the launcher class string captured here.
				activity.setOnClickListener(new CopyTextListener(str));
				
				
				// Uninstall asks for confirmation first; disable and enable run at once.
				del.setOnClickListener(new UninstallConfirmListener(baonName));
				dj.setOnClickListener(new DisableAppListener(baonName,mainActivity,alert));
				jd.setOnClickListener(new EnableAppListener(baonName,mainActivity,alert));
				// Exports the APK under the row's label.
				getApk.setOnClickListener(new ExportApkListener(alert,p3,name));
				getIcon.setOnClickListener(new ExtractIconListener(drawable,baonName));
				// Launch reads ada at click time.
				start.setOnClickListener(new LaunchAppListener(p3,alert));
				// Copy-name reads ada at click time.
				allbaoName.setOnClickListener(new CopyPackageNameListener(p3));
				
			}
			else
			{
				// In multi-select mode the click toggles the flag in the list shown, the search
				// result while searching, using p3 as an index into it.
				if (!((MyAdapter) p1.getAdapter()).list.get(p3).flay)
				{
					((MyAdapter) p1.getAdapter()).changeBg(p3);
				}
				else
				{
					((MyAdapter) p1.getAdapter()).changBg2(p3);
				}
			}
		}
		
		
		
		
		/**
		 * Shows declared and MAIN activities as text in a second dialog.
		 */
		class ShowActivitiesListener implements View.OnClickListener
		{
			/**
			 * Package whose activities are listed.
			 */
			private final String bname;
			/**
			 * Reference to the enclosing item listener.
			 */
			private final AppItemClickListener6 itemListener = AppItemClickListener6.this;
			
			@Override
			public void onClick(View p2)
			{
				AlertDialog.Builder builder19=new AlertDialog.Builder(mainActivity);
				View activitys=mainActivity.getLayoutInflater().inflate(R.layout.activitys, null, false);
				builder19.setView(activitys);
				builder19.setCancelable(true);
				AlertDialog alert=builder19.create();
				alert.show();
				Context pf2;
				TextView lv=(TextView)activitys.findViewById(R.id.activitysListView1);
				String text="";
				try
				{
					pf2=mainActivity.createPackageContext(bname,CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY);
					// Bracketed list of declared activities, e.g. "[p.A, p.B]".
					text=String.valueOf(getActivityNames(pf2,bname));
					for (String activity:getActivities(pf2))
					{
						// MAIN activities appended after the bracket, one per line.
						text=text + activity + "\n";
					}
				}
				catch (PackageManager.NameNotFoundException e)
				{}
				lv.setText(text);
			}

			ShowActivitiesListener(String bname)
			{
				this.bname = bname;
			}
		}
		
		
		/**
		 * Opens a confirmation dialog before uninstalling.
		 */
		class UninstallConfirmListener implements View.OnClickListener
		{
			private final String bname;
			private final AppItemClickListener6 itemListener = AppItemClickListener6.this;
			
			@Override
			public void onClick(View p2)
			{
				Context sy=mainActivity;
				AlertDialog.Builder builder = new AlertDialog.Builder(sy);
				View dialog_view_queren=mainActivity.getLayoutInflater().inflate(R.layout.dialog_queren, null, false);
				builder.setView(dialog_view_queren);
				builder.setCancelable(true);
				// A second dialog; confirm and cancel close only this one.
				AlertDialog alert=builder.create();
				alert.show();
				Button ok1,cancel1;
				ok1=(Button)dialog_view_queren.findViewById(R.id.ok);
				cancel1=(Button)dialog_view_queren.findViewById(R.id.cancel);
				// Confirm receives the package, context and confirmation dialog.
				ok1.setOnClickListener(new ConfirmUninstallListener(bname,sy,alert));
				cancel1.setOnClickListener(new DismissDialogListener(alert));
			}

			UninstallConfirmListener(String bname)
			{
				this.bname = bname;
			}


			/**
			 * Uninstalls for user 0 after confirmation.
			 */
			class ConfirmUninstallListener implements View.OnClickListener
			{
				private final String bname;
				private final Context context;
				private final AlertDialog alert;
				
				/**
				 * Copies a file on a worker thread and reports to handler.
				 */
				class CopyFileThread extends Thread
				{
					private final ConfirmUninstallListener confirmUninstallListener = ConfirmUninstallListener.this;
					private final File source;
					private final File target;
					
					@Override
					public void run()
					{
						// Copy result, reported below.
						boolean result=mainActivity.copyFileUsingChannel(source, target);
						Message a=mainActivity.handler.obtainMessage();
						// Marker for ResultHandler's copy branch.
						a.arg2 = 1000;
						a.obj = new Boolean(result);
						mainActivity.handler.sendMessage(a);
					}

					CopyFileThread(File source, File target)
					{
						this.source = source;
						this.target = target;
					}
				}
				
				
				@Override
				public void onClick(View p2)
				{
					// Runs pm uninstall --user 0 on the UI thread and waits for the su shell to
					// exit.
					adb("pm uninstall --user 0 ", bname, context);
					alert.dismiss();
					// Redraws the left adapter's existing rows.
					adapter.notifyDataSetChanged();
				}

				ConfirmUninstallListener(String bname, Context context, AlertDialog alert)
				{
					this.bname = bname;
					this.context = context;
					this.alert = alert;
				}
			}



			/**
			 * Closes the confirmation dialog without running anything.
			 */
			class DismissDialogListener implements View.OnClickListener
			{
				private final UninstallConfirmListener uninstallConfirmListener = UninstallConfirmListener.this;
				private final AlertDialog alert;
				
				@Override
				public void onClick(View p1)
				{
					alert.dismiss();
				}

				DismissDialogListener(AlertDialog alert)
				{
					this.alert = alert;
				}
			}
		}

		/**
		 * Lists declared activities in a ListView whose entries start the chosen activity.
		 */
		class ShowActivityListListener implements View.OnClickListener
		{
			private final String bname;
			private final AppItemClickListener6 itemListener = AppItemClickListener6.this;
			
			@Override
			public void onClick(View p2)
			{
				final Context sy=mainActivity;
				AlertDialog.Builder builder19=new AlertDialog.Builder(sy);
				View activitys=mainActivity.getLayoutInflater().inflate(R.layout.activitys, null, false);
				builder19.setView(activitys);
				builder19.setCancelable(true);
				AlertDialog alert=builder19.create();
				alert.show();
				// Stays null if the package Context cannot be created.
				Context pf2 = null;
				android.widget.ListView lv=(android.widget.ListView)activitys.findViewById(R.id.activitysListView1);
				try
				{
					pf2=mainActivity.createPackageContext(bname,CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY);
				}
				catch (PackageManager.NameNotFoundException e)
				{}
				final ArrayList<String> list=new ArrayList<>();
				// Declared activities in manifest order.
				ArrayList<String> alist=getActivityNames(pf2, bname);
				ActivityAdapter ad=new ActivityAdapter(sy,alist);
				lv.setAdapter(ad);
				// Item taps start the chosen activity of this package.
				lv.setOnItemClickListener(new LaunchActivityListener(bname,sy));
			}

			ShowActivityListListener(String bname)
			{
				this.bname = bname;
			}
		
			/**
			 * Starts the tapped activity by explicit component in a new task.
			 */
			class LaunchActivityListener implements android.widget.AdapterView.OnItemClickListener
			{
				private final ShowActivityListListener listListener = ShowActivityListListener.this;
				private final String bname;
				private final Context context;
				
				@Override
				public void onItemClick(AdapterView<?> p1, View p2, int p3, long p4)
				{
					// MAIN/LAUNCHER intent with an explicit component set below.
					Intent intent=new Intent(Intent.ACTION_MAIN,null);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					// The class name comes from the static ActivityAdapter.list at the tapped
					// index.
					ComponentName cn = new ComponentName(bname, ActivityAdapter.list.get(p3));
					intent.setComponent(cn);
					// NEW_TASK starts the other app's activity in its own task.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (null != cn)
					{
						try
						{
							// Started through the outer activity reached via the listener chain.
							listListener.itemListener.mainActivity.startActivity(intent);
						}
						catch (android.content.ActivityNotFoundException e)
						{
							Toast.makeText(context, "Activity Not Found", Toast.LENGTH_SHORT).show();       
						}
						catch (SecurityException e)
						{
							// A non-exported activity throws SecurityException, reported here.
							Toast.makeText(context, "打开失败!", Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						Toast.makeText(listListener.itemListener.mainActivity, "打开失败!", Toast.LENGTH_SHORT).show();
					}
				}

				LaunchActivityListener(String bname, Context context)
				{
					this.bname = bname;
					this.context = context;
				}
			}
		}
		
		/**
		 * Copies the launcher class string captured at dialog time.
		 */
		class CopyTextListener implements View.OnClickListener
		{
			private final String str;
			
			@Override
			public void onClick(View p2)
			{
				ShowMessage(str, "已复制到剪切板");
			}

			CopyTextListener(String str)
			{
				this.str = str;
			}
		}

		/**
		 * Copies a SHA1 recomputed at click time.
		 */
		class CopySha1Listener implements View.OnClickListener
		{
			private final String bname;
			
			@Override
			public void onClick(View p2)
			{
				String sha1string;
				try
				{
					Context pf2=mainActivity.createPackageContext(bname,CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY);
					// sHA1 may return null, which ShowMessage then puts on the clipboard as given.
					sha1string=sHA1(pf2);
				}
				catch (PackageManager.NameNotFoundException e)
				{
					sha1string="";
				}
				ShowMessage(sha1string, "SHA1已复制到剪切板");
			}

			CopySha1Listener(String bname)
			{
				this.bname = bname;
			}
		}

		/**
		 * Copies a freshly computed MD5.
		 */
		class CopyMd5Listener implements View.OnClickListener
		{
			private final String bname;
			
			@Override
			public void onClick(View p2)
			{
				ShowMessage(getSign(bname), "MD5已复制到剪切板");
			}

			CopyMd5Listener(String bname)
			{
				this.bname = bname;
			}
		}

		/**
		 * Opens the system App info page for the stored package.
		 */
		class OpenAppSettingsListener implements View.OnClickListener
		{
			private final String bname;
			private final AppItemClickListener6 itemListener = AppItemClickListener6.this;
			
			@Override
			public void onClick(View p2)
			{
				Intent appxx=new Intent(); 
				appxx.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");  
                appxx.setData(Uri.fromParts("package" , bname,null)); 
                itemListener.mainActivity.startActivity(appxx);
			}

			OpenAppSettingsListener(String bname)
			{
				this.bname = bname;
			}
		}

		/**
		 * Launches the ada row's package and closes the dialog either way.
		 */
		class LaunchAppListener implements View.OnClickListener
		{
			private final int position;
			private final AlertDialog alert;
			private final AppItemClickListener6 itemListener = AppItemClickListener6.this;
			
			@Override
			public void onClick(View p2)
			{
				// Reads ada at click time using the captured position.
				Intent intent =itemListener.mainActivity.getPackageManager().getLaunchIntentForPackage(itemListener.mainActivity.ada.list.get(position).baonName);
				try
				{
					itemListener.mainActivity.startActivity(intent);
					alert.dismiss();
				}
				catch (Exception e)
				{
					alert.dismiss();
					Toast.makeText(itemListener.mainActivity, "启动失败", Toast.LENGTH_SHORT).show();
				}
			}

			LaunchAppListener(int position, AlertDialog alert)
			{
				this.position = position;
				this.alert = alert;
			}
		}

		/**
		 * Saves the captured icon and toasts the outcome.
		 */
		class ExtractIconListener implements View.OnClickListener
		{
			private final Drawable drawable;
			private final String bname;
			private final AppItemClickListener6 itemListener = AppItemClickListener6.this;
			
			@Override
			public void onClick(View p1)
			{
				try
				{
					// Example: package com.example.clock gives
					// /sdcard/appshow/icon/com.example.clock.png.
					BitMapClass.saveBitmap(drawable, ("/sdcard/appshow/icon/" + bname) + ".png");
					Toast.makeText(itemListener.mainActivity, "提取图标成功！", Toast.LENGTH_SHORT).show();
				}
				catch (Exception e)
				{
					Toast.makeText(itemListener.mainActivity, "提取图标失败！", Toast.LENGTH_SHORT).show();
				}
			}

			ExtractIconListener(Drawable drawable, String bname)
			{
				this.drawable = drawable;
				this.bname = bname;
			}
		}

		/**
		 * Closes the dialog and exports the ada row's APK under its label.
		 */
		class ExportApkListener implements View.OnClickListener
		{
			private final AlertDialog alert;
			private final int position;
			private final String name;
			private final AppItemClickListener6 itemListener = AppItemClickListener6.this;
			
			@Override
			public void onClick(View p1)
			{
				
				alert.dismiss();
				// Path read from ada at click time.
				String apkPath =itemListener.mainActivity.ada.list.get(position).path;
				makedir("/sdcard/appshow/app");
				final File file=new File(apkPath);
				// Example: label "Clock" gives /sdcard/appshow/app/Clock.apk.
				final File file1=new File(("/sdcard/appshow/app/" + name) + ".apk");
				new CopyApkThread(file, file1).start();
			}

			ExportApkListener(AlertDialog alert, int position, String name)
			{
				this.alert = alert;
				this.position = position;
				this.name = name;
			}

			/**
			 * Copies and reports the result to handler.
			 */
			class CopyApkThread extends Thread
			{
				private final ExportApkListener exportApkListener = ExportApkListener.this;
				private final File source;
				private final File target;
				
				@Override
				public void run()
				{
					// Copy runs off the main thread.
					boolean result=exportApkListener.itemListener.mainActivity.copyFileUsingChannel(source, target);
					Message a=exportApkListener.itemListener.mainActivity.handler.obtainMessage();
					a.arg2 = 1000;
					a.obj = new Boolean(result);
					exportApkListener.itemListener.mainActivity.handler.sendMessage(a);
				}

				CopyApkThread(File source, File target)
				{
					this.source = source;
					this.target = target;
				}
			}
		}

		/**
		 * Copies the package name read from ada at click time.
		 */
		class CopyPackageNameListener implements View.OnClickListener
		{
			private final int position;
			private final AppItemClickListener6 itemListener = AppItemClickListener6.this;
			
			@Override
			public void onClick(View p1)
			{
				// Row read when the button is pressed.
				String apkName =itemListener.mainActivity.ada.list.get(position).baonName;
				ClipboardManager cbm = (ClipboardManager)itemListener.mainActivity.getSystemService(CLIPBOARD_SERVICE);
				ClipData clipdata=ClipData.newPlainText(null, apkName);
				cbm.setPrimaryClip(clipdata);
				if (cbm.hasPrimaryClip())
				{

					ClipData data1 = cbm.getPrimaryClip();

					ClipData.Item item0 = data1.getItemAt(0);

					CharSequence str1 = item0.getText();

				}
				Toast.makeText(itemListener.mainActivity, "已复制包名到剪切板", Toast.LENGTH_SHORT).show();
			}

			CopyPackageNameListener(int position)
			{
				this.position = position;
			}
		}

		/**
		 * Disables the package through adb and closes the dialog.
		 */
		class DisableAppListener implements View.OnClickListener
		{
			private final String bname;
			private final Context context;
			private final AlertDialog alert;
			private final AppItemClickListener6 itemListener = AppItemClickListener6.this;
			
			@Override
			public void onClick(View p1)
			{
				adb("pm disable-user ", bname, context);
				alert.dismiss();
				// Redraws the left adapter's existing rows.
				itemListener.mainActivity.adapter.notifyDataSetChanged();
			}

			DisableAppListener(String bname, Context context, AlertDialog alert)
			{
				this.bname = bname;
				this.context = context;
				this.alert = alert;
			}
		}

		/**
		 * Enables the package through adb and closes the dialog.
		 */
		class EnableAppListener implements View.OnClickListener
		{
			private final String bname;
			private final Context context;
			private final AlertDialog alert;
			private final AppItemClickListener6 itemListener = AppItemClickListener6.this;
			
			@Override
			public void onClick(View p1)
			{
				adb("pm enable ", bname, context);
				alert.dismiss();
				itemListener.mainActivity.adapter.notifyDataSetChanged();
			}

			EnableAppListener(String bname, Context context, AlertDialog alert)
			{
				this.bname = bname;
				this.context = context;
				this.alert = alert;
			}
		}

	}



    /**
     * Long-press on a list row: enters selection mode, shows the selection bar and marks the
     * pressed row. Returning true consumes the event so no ordinary click fires after it.
     */
    class Adapter2LongClickListener27 implements
            android.widget.AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
            // check true turns later taps into selection toggles.
            check = true;
            check_Rela.setVisibility(View.VISIBLE);
            ((MyAdapter) parent.getAdapter()).changeBg(position);
            return true;
        }

    }

    class AdapterLongClickListener8 implements
            android.widget.AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
            // Enters selection mode and marks the pressed row.
            check = true;
            check_Rela.setVisibility(View.VISIBLE);
            ((MyAdapter) parent.getAdapter()).changeBg(position);
            return true;
        }

    }

    class Adapter2LongClickListener9 implements
            android.widget.AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
            // Enters selection mode and marks the pressed row.
            check = true;
            check_Rela.setVisibility(View.VISIBLE);
            ((MyAdapter) parent.getAdapter()).changeBg(position);
            return true;
        }

    }

    /**
     * Attached to the right ListView in onCreate: opens the dialog for an adapter2 or adapter2_sou
     * row and holds one named listener per button.
     */
    class AppItemClickListener12 implements
            AdapterView.OnItemClickListener {

        /**
         * Shows declared and MAIN activities as text in a second dialog.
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
                // i counts MAIN activities appended; the count is not displayed.
                int i = 0;
                try {

                    Context c = createPackageContext(bname,
                            Context.CONTEXT_IGNORE_SECURITY
                                    | Context.CONTEXT_INCLUDE_CODE);
                    // Bracketed list of declared activities, e.g. "[p.A, p.B]".
                    activityNames = String.valueOf(getActivityNames(c, bname));
                    for (String as : getActivities(c)) {
                        // Name and newline are appended in two steps, giving one line per MAIN
                        // activity.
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
         * Opens the system App info page for the stored package.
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

        /**
         * Copies a freshly computed MD5.
         */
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
         * Copies a SHA1 recomputed at click time.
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

        /**
         * Copies the launcher class string captured at dialog time.
         */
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
         * Opens the activity list only when the launcher class string is non-empty; otherwise
         * shows a no-activity toast, so apps without a launcher entry never reach the list even if
         * they declare activities.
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
                // adString is the launcher class captured when the dialog opened.
                if (!adString.equals("")) {
                    AlertDialog.Builder b = new AlertDialog.Builder(MainActivity.this);
                    View view = getLayoutInflater().inflate(R.layout.activitys, null,
                            false);
                    b.setView(view);
                    b.setCancelable(true);
                    AlertDialog dialog1 = b.create();
                    dialog1.show();
                    ListView listView1 = (ListView) view.findViewById(R.id.activitysListView1);
                    Context c = null;
                    try {
                        // Context of the target package; stays null if it cannot be created.
                        c = createPackageContext(bname,
                                Context.CONTEXT_IGNORE_SECURITY
                                        | Context.CONTEXT_INCLUDE_CODE);
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    ArrayList<String> activities = new ArrayList<>();
                    // Replaces the empty list just created; getActivityNames returns a new list.
                    activities = getActivityNames(c, bname);
                    ActivityAdapter ada = new ActivityAdapter(MainActivity.this, activities);
                    listView1.setAdapter(ada);
                    // Item taps start the chosen activity of this package.
                    listView1.setOnItemClickListener(new LaunchActivityItemClick(bname, MainActivity.this));
                } else {
                    Toast.makeText(MainActivity.this, "无Activity", Toast.LENGTH_SHORT)
                            .show();
                }
            }

            /**
             * Starts the tapped activity by explicit component in a new task.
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

                        // MAIN/LAUNCHER intent with an explicit component set below.
                        Intent intent = new Intent(Intent.ACTION_MAIN, null);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);

                        // The class name comes from the static ActivityAdapter.list at the tapped
                        // index.
                        ComponentName cn = new ComponentName(bname,
                                ActivityAdapter.list.get(position));

                        intent.setComponent(cn);
                        // NEW_TASK starts the other app's activity in its own task.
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
                        // Any other failure, including a SecurityException for a non-exported
                        // activity, ends here.
                        Toast.makeText(MainActivity.this, "打开失败!", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }

        /**
         * Disables the package through adb, closes the dialog and redraws adapter2.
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
         * Enables the package through adb, closes the dialog and redraws adapter2.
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
         * Opens a confirmation dialog before uninstalling.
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
                // A second dialog; confirm and cancel receive this one.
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
             * Uninstalls for user 0 after confirmation and redraws adapter2.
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
                    // Blocks the UI thread until the su shell exits.
                    adb(
                            "pm uninstall --user 0 ",
                            bname, context);
                    alert.dismiss();
                    adapter2.notifyDataSetChanged();
                }

                /**
                 * Copies a file on a worker thread and reports to handler.
                 */
                class CopyFileThread extends Thread {
                    private final File source;
                    private final File target;

                    CopyFileThread(File source, File target) {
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
                        // Autoboxed Boolean read by ResultHandler.
                        message.obj = b;
                        handler.sendMessage(message);
                    }
                }
            }

            /**
             * Closes the confirmation dialog only.
             */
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
         * Copies the package name read from ada2 at click time.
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
         * Closes the dialog and exports the ada2 row's APK under its label.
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
                // Path read from ada2 at click time.
                String s = ada2.list
                        .get(position).path;
                makedir("/sdcard/appshow/app");
                File file1 = new File(s);
                File file2 = new File("/sdcard/appshow/app/" + name + ".apk");
                new CopyApkThread(file1, file2).start();

            }

            /**
             * Copies and reports the result to handler.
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
                    // Autoboxed Boolean read by ResultHandler.
                    message.obj = b;
                    handler.sendMessage(message);
                }
            }
        }

        /**
         * Saves the captured icon and toasts the outcome.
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

        /**
         * Launches the ada2 row's package and closes the dialog either way.
         */
        class LaunchAppClick implements View.OnClickListener {
            private final int position;
            private final AlertDialog alert;

            LaunchAppClick(int position, AlertDialog dialog) {
                this.position = position;
                this.alert = dialog;
            }

            @Override
            public void onClick(View v) {
                // null launch intent for packages with no launcher entry; the catch reports it.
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

        /**
         * Right-list tap: in normal mode builds the dialog from the tapped row; in selection mode
         * toggles that row.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            if (!check) {
                // Non-blank search text means the right list shows adapter2_sou, so position
                // indexes that list.
                if (!ed.getText().toString().trim().equals("")) {
                    ada2 = adapter2_sou;
                } else {
                    ada2 = adapter2;
                }
                // Row values captured for the listeners below.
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
                // Passed to the listeners so they can close it.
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
                // Launcher class, or "" when none; also decides whether the activities button
                // opens its list.
                String m = getActivities(MainActivity.this, baonName);
                activityText.setText(m);
                textView.setAllCaps(false);
                textView.setText(getSign(baonName));
                String SHA1Sign = "";
                // SHA1 of the target package; "" if its Context cannot be created.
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
                // The activities button gets m, so an app with no launcher class shows a toast
                // instead of its list.
                activitys.setOnClickListener(new ShowActivityListClick(m, baonName));
                openInSettings.setOnClickListener(new OpenAppSettingsClick(baonName));
                textView.setOnClickListener(new CopyMd5Click(baonName));
                sha1TextView1.setOnClickListener(new CopySha1Click(baonName));
                activityText.setOnClickListener(new CopyTextClick(
                        m));

                // Uninstall asks for confirmation first.
                del.setOnClickListener(new UninstallClick(baonName));
                disable_Button.setOnClickListener(
                        new DisableAppClick(baonName, context, alert));
                enable_Button.setOnClickListener(
                        new EnableAppClick(baonName, context, alert));
                // Exports the APK under the row's label.
                bt1.setOnClickListener(new ExportApkClick(alert, position, name));
                bt2.setOnClickListener(new SaveIconClick(drawable, baonName));
                // Launch reads ada2 at click time.
                bt5.setOnClickListener(new LaunchAppClick(position, alert));
                bt51.setOnClickListener(new CopyPackageNameClick(position));
            } else {
                // Selection mode works on the list shown, the search result while searching. flay
                // records whether the row is already marked: changeBg marks an unmarked row and
                // changBg2 unmarks a marked one.
                if (!((MyAdapter) parent.getAdapter()).list
                        .get(position).flay) {
                    ((MyAdapter) parent.getAdapter()).changeBg(position);
                } else {
                    ((MyAdapter) parent.getAdapter()).changBg2(position);
                }
            }
        }
    }

	/**
	 * Attached to the left ListView in onCreate; also hosts a set of dialog button listeners that
	 * read ada2.
	 */
	class LeftItemLongClickListener implements ListView.OnItemLongClickListener {
		
		

		//ListView加上长按事件,第一页
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
				long id) {
			// check true turns later taps into selection toggles.
			check = true;
			check_Rela.setVisibility(View.VISIBLE);
			((MyAdapter) parent.getAdapter()).changeBg(position);
			return true;
		}

		/**
		 * Copies a freshly computed MD5.
		 */
		class CopyMd5ClickListener implements View.OnClickListener {

			
			
			private final String bname;

			CopyMd5ClickListener(String bname) {
				this.bname = bname;
			}

			@Override
			public void onClick(View v) {
				ShowMessage(getSign(bname), "MD5已复制到剪切板");
			}
		}

		/**
		 * Copies a SHA1 recomputed at click time.
		 */
		class CopySha1ClickListener implements View.OnClickListener {

			
			
			private final String bname;

			CopySha1ClickListener(String bname) {
				this.bname = bname;
			}

			@Override
			public void onClick(View v) {
				String sha1 = "";
				try {
					// CONTEXT_INCLUDE_CODE + CONTEXT_IGNORE_SECURITY equals their bitwise OR
					// because the two flags are distinct bits, 1 and 2.
					sha1 = MainActivity.sHA1(createPackageContext(bname,
							Context.CONTEXT_INCLUDE_CODE + Context.CONTEXT_IGNORE_SECURITY));
				} catch (PackageManager.NameNotFoundException e) {
				}
				ShowMessage(sha1, "SHA1已复制到剪切板");
			}
		}

		/**
		 * Saves the captured icon and toasts the outcome.
		 */
		class SaveIconClickListener implements View.OnClickListener {

			
			
			private final Drawable drawable;
			private final String bname;

			SaveIconClickListener(Drawable drawable, String bname) {
				this.drawable = drawable;
				this.bname = bname;
			}

			@Override
			public void onClick(View v) {
				try{
					BitMapClass.saveBitmap(drawable,
							"/sdcard/appshow/icon/" + bname + ".png");
					Toast.makeText(MainActivity.this, "提取图标成功！", Toast.LENGTH_SHORT)
							.show();
				}catch (Exception e){
					Toast.makeText(MainActivity.this, "提取图标失败！", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}

		/**
		 * Opens the activity list only when adString is non-empty, otherwise a no-activity toast.
		 */
		class ActivitiesDialogClickListener implements View.OnClickListener {

			
			
			private final String adString;
			private final String bname;

			ActivitiesDialogClickListener(String adString, String bname) {
				this.adString = adString;
				this.bname = bname;
			}

			@Override
			public void onClick(View v) {
				// adString is the launcher class captured when the dialog opened.
				if (!adString.equals("")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							MainActivity.this);
					View layout_alert = getLayoutInflater().inflate(
							R.layout.activitys, null, false);
					builder.setView(layout_alert);
					builder.setCancelable(true);
					final AlertDialog alert = builder.create();
					alert.show();
					ListView activitysListView = (ListView) layout_alert
							.findViewById(R.id.activitysListView1);
					Context context = null;
					try {
						context = createPackageContext(bname,
								Context.CONTEXT_INCLUDE_CODE + Context.CONTEXT_IGNORE_SECURITY);
					} catch (PackageManager.NameNotFoundException e) {
					}
					ArrayList<String> list = new ArrayList<String>();
					// Replaces the empty list just created; getActivityNames returns a new list.
					list = MainActivity
							.getActivityNames(context, bname);
					activitysListView.setAdapter(new ActivityAdapter(
							MainActivity.this, list));
					activitysListView
							.setOnItemClickListener(new ActivityLaunchItemClickListener(bname,MainActivity.this));
				} else {// 如果当前的应用程序中lists的size为0就弹出一个Toast说没有activity
					Toast.makeText(MainActivity.this,
							"无Activity", Toast.LENGTH_SHORT).show();
				}
			}

			/**
			 * Starts the tapped activity by explicit component in a new task.
			 */
			class ActivityLaunchItemClickListener implements AdapterView.OnItemClickListener {

				
				
				private final String bname;
				private final Context context;

				ActivityLaunchItemClickListener(String bname, Context context) {
					this.bname = bname;
					this.context = context;
				}

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try {
						Intent intent = new Intent(Intent.ACTION_MAIN, null);
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						// The class name comes from the static ActivityAdapter.list at the tapped
						// index.
						ComponentName cn = new ComponentName(bname,
								ActivityAdapter.list.get(position));
						intent.setComponent(cn);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if (cn != null) {
							try {
								startActivity(intent);
							}catch (ActivityNotFoundException e){
								Toast.makeText(context, "Activity Not Found", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(MainActivity.this, "打开失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						// Any other failure, including a SecurityException, ends here.
						Toast.makeText(MainActivity.this, "打开失败!", Toast.LENGTH_SHORT).show();
						return;
					}

				}
			}
		}

		/**
		 * Opens a confirmation dialog before uninstalling.
		 */
		class UninstallDialogClickListener implements View.OnClickListener {

			
			
			private final String bname;

			UninstallDialogClickListener(String bname) {
				this.bname = bname;
			}

			@Override
			public void onClick(View v) {
				final Context context = MainActivity.this;

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				View layout_alert = getLayoutInflater().inflate(
						R.layout.dialog_queren, null, false);
				builder.setView(layout_alert);
				builder.setCancelable(true);
				final AlertDialog alert = builder.create();
				alert.show();
				Button cancel = (Button) layout_alert.findViewById(R.id.cancel);
				Button confirm = (Button) layout_alert.findViewById(R.id.ok);
				// Confirm receives the confirmation dialog, so it closes only that one.
				confirm.setOnClickListener(new ConfirmUninstallClickListener(bname, context, alert));
				cancel.setOnClickListener(new DismissDialogClickListener(alert));
			}

			/**
			 * Uninstalls for user 0 after confirmation and redraws adapter2.
			 */
			class ConfirmUninstallClickListener implements View.OnClickListener {

				
				
				private final String bname;
				private final Context context;
				private final AlertDialog alert;

				ConfirmUninstallClickListener(String bname, Context context, AlertDialog alert) {
					this.bname = bname;
					this.context = context;
					this.alert = alert;
				}

				@Override
				public void onClick(View v) {
					adb("pm uninstall --user 0 ", bname, context);
					alert.dismiss();
					adapter2.notifyDataSetChanged();
				}
			}

			/**
			 * Closes the confirmation dialog only.
			 */
			class DismissDialogClickListener implements View.OnClickListener {

				
				
				private final AlertDialog alert;

				DismissDialogClickListener(AlertDialog alert) {
					this.alert = alert;
				}

				@Override
				public void onClick(View v) {
					alert.dismiss();
				}
			}
		}

		/**
		 * Disables the package through adb and closes the dialog.
		 */
		class DisablePackageClickListener implements View.OnClickListener {

			
			
			private final String bname;
			private final Context context;
			private final AlertDialog alert;

			DisablePackageClickListener(String bname, Context context, AlertDialog alert) {
				this.bname = bname;
				this.context = context;
				this.alert = alert;
			}

			@Override
			public void onClick(View v) {
				adb("pm disable-user ", bname, context);
				alert.dismiss();
				adapter2.notifyDataSetChanged();
			}
		}

		/**
		 * Enables the package through adb and closes the dialog.
		 */
		class EnablePackageClickListener implements View.OnClickListener {

			private final String bname;
			private final Context context;
			private final AlertDialog alert;

			EnablePackageClickListener(String bname, Context context, AlertDialog alert) {
				this.bname = bname;
				this.context = context;
				this.alert = alert;
			}

			@Override
			public void onClick(View v) {
				adb("pm enable ", bname, context);
				alert.dismiss();
				adapter2.notifyDataSetChanged();
			}
		}

		/**
		 * Opens the system App info page for the stored package.
		 */
		class AppDetailsClickListener implements View.OnClickListener {
			
			private final String bname;

			AppDetailsClickListener(String bname) {
				this.bname = bname;
			}

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				i.setData(Uri.fromParts("package", bname, null));
				startActivity(i);
			}
		}

		/**
		 * Closes the dialog and exports the ada2 row's APK under its label.
		 */
		class ExtractApkDialogClickListener implements View.OnClickListener {
			private final AlertDialog alert;
			private final int position;
			private final String name;

			ExtractApkDialogClickListener(AlertDialog alert, int position, String name) {
				this.alert = alert;
				this.position = position;
				this.name = name;
			}

			@Override
			public void onClick(View v) {
				alert.dismiss();
				String sourceDir = "";
				// Path read from ada2 at click time.
				sourceDir = ada2.list.get(position).path;
				makedir("/sdcard/appshow/app");
				File sourceFile = new File(sourceDir);
				File targetFile = new File("/sdcard/appshow/app/" + name + ".apk");
				new ApkCopyThread(sourceFile, targetFile).start();
			}

			/**
			 * Copies and reports the result to handler.
			 */
			class ApkCopyThread extends Thread {
				private final File source;
				private final File target;

				ApkCopyThread(File sourceFile, File targetFile) {
					this.source = sourceFile;
					this.target = targetFile;
				}

				@Override
				public void run() {
					boolean success = copyFileUsingChannel(source, target);
					Message message = handler.obtainMessage();
					message.arg2 = 1000;
					// Autoboxed Boolean read by ResultHandler.
					message.obj = success;
					handler.sendMessage(message);
				}
			}
		}

		/**
		 * Copies the launcher class string captured at dialog time.
		 */
		class CopyAdStringListener implements View.OnClickListener {
			
			private final String adString;

			CopyAdStringListener(String adString) {
				this.adString = adString;
			}

			@Override
			public void onClick(View v) {
				ShowMessage(adString, "已复制到剪切板");
			}
		}

		/**
		 * Copies the package name read from ada2 at click time.
		 */
		class CopyPackageNameClickListener implements View.OnClickListener {

			
			
			private final int position;

			CopyPackageNameClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				String tag = "";
				tag = ada2.list.get(position).baonName;
				ClipboardManager cm;
				cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setPrimaryClip(ClipData.newPlainText(null, tag));
				if (cm.hasPrimaryClip()) {
					ClipData clipData = cm.getPrimaryClip();
					ClipData.Item item = clipData.getItemAt(0);
					CharSequence add = item.getText();
				}
				Toast.makeText(MainActivity.this, "已复制包名到剪切板", Toast.LENGTH_SHORT).show();
			}

		}

		/**
		 * Launches the ada2 row's package and closes the dialog either way.
		 */
		class LaunchAppClickListener implements View.OnClickListener {
			
			private final int position;
			private final AlertDialog alert;

			LaunchAppClickListener(int position, AlertDialog alert) {
				this.position = position;
				this.alert = alert;
			}

			@Override
			public void onClick(View v) {
				Intent intent = getPackageManager().getLaunchIntentForPackage(
						ada2.list.get(position).baonName);
				try {
					startActivity(intent);
					alert.dismiss();
				} catch (Exception e) {
					alert.dismiss();
					Toast.makeText(MainActivity.this,
							"启动失败", Toast.LENGTH_SHORT).show();
				}
			}

		}
	}

	

	//第二页
	class PackageListLongClickListener2 implements ListView.OnItemLongClickListener {

		
		
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Enters selection mode and marks the pressed row.
			check = true;
			check_Rela.setVisibility(View.VISIBLE);
			((MyAdapter) parent.getAdapter()).changeBg(position);
			return true;
		}
	}

	//第一页
	class PackageListLongClickListener3 implements ListView.OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Enters selection mode and marks the pressed row.
			check = true;
			check_Rela.setVisibility(View.VISIBLE);
			((MyAdapter) parent.getAdapter()).changeBg(position);
			return true;
		}
	}

	/**设置长按事件**/
	class Adapter2LongClickListener10 implements ListView.OnItemLongClickListener {
		
		


		@Override
		public boolean onItemLongClick(final AdapterView<?> parent, View view,
				final int position, long id) {
			// Enters selection mode and marks the pressed row.
			check = true;
			check_Rela.setVisibility(View.VISIBLE);
			((MyAdapter) parent.getAdapter()).changeBg(position);
			return true;
		}

	}

	
			class Adapter2LongClickListener28 implements ListView.OnItemLongClickListener {
				
				
				@Override
				public boolean onItemLongClick(final AdapterView<?> parent, View view,
						final int position, long id) {
					// Enters selection mode and marks the pressed row.
					check = true;
					check_Rela.setVisibility(View.VISIBLE);
					((MyAdapter) parent.getAdapter()).changeBg(position);
					return true;
				}

				// 按应用名称排序
				class SecondPageLabelComparator implements Comparator<PackageInfo> {
					/**
					 * Orders packages by label with the Chinese collator, loading both labels on
					 * each comparison.
					 */
					@Override
					public int compare(PackageInfo o1, PackageInfo o2) {

						return Collator.getInstance(Locale.CHINA).compare(
								o1.applicationInfo.loadLabel(getPackageManager())
										.toString(),
								o2.applicationInfo.loadLabel(getPackageManager())
										.toString());
					}
				}

			}

	// 自定义ViewPager适配器
	class ViewListPagerAdapter extends MyPagerAdapter {

		
		
		/**
		 * instantiateItem returns the page view itself, so an identity check is enough to match a
		 * key to its view.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}

		@Override
		public int getCount() {

			// Page count follows viewList, two pages as built in initview.
			return viewList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page view when the pager drops it; instantiateItem adds the same view
			// back later.
			container.removeView(viewList.get(position));// 删除页卡
		}

		// 这个方法用来实例化页卡
		@Override
		public Object instantiateItem(ViewGroup container, int position) { // 返回一个对象，这个对象表明了PagerAdapter适配器选择哪个对象放在当前的ViewPager中
			// addView requires the view to have no parent, which holds because destroyItem removes
			// it first.
			container.addView(viewList.get(position));// 添加页卡

			// The returned key is the view, which isViewFromObject relies on.
			return viewList.get(position);
		}

		// 根据ListView的适配器重新给它里面的item按名称排序

		class PagerPackageLabelComparator implements Comparator<PackageInfo> {

			
			
			@Override
			public int compare(PackageInfo o1, PackageInfo o2) {

				// Orders packages by label with the Chinese collator.
				return Collator.getInstance(Locale.CHINA).compare(
						o1.applicationInfo.loadLabel(getPackageManager())
								.toString(),
						o2.applicationInfo.loadLabel(getPackageManager())
								.toString());
			}
		}
	}

	class ShowFirstPageClickListener2 implements View.OnClickListener {
		
		
		@Override
		public void onClick(View v) {

			// Switches to the left page; the page listener handles cursor and list.
			viewPager.setCurrentItem(0);
		}

        class AppLabelComparator implements Comparator<PackageInfo> {
			@Override
			public int compare(PackageInfo o1, PackageInfo o2) {

				// Orders packages by label with the Chinese collator.
				return Collator.getInstance(Locale.CHINA).compare(
						o1.applicationInfo.loadLabel(getPackageManager())
								.toString(),
						o2.applicationInfo.loadLabel(getPackageManager())
								.toString());
			}
		}

	}

	class ShowSecondPageClickListener2 implements View.OnClickListener {
		
		
		@Override
		public void onClick(View v) {

			// Switches to the right page.
			viewPager.setCurrentItem(1);
		}
	}


    class ShowSecondPageClickListener3 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Switches to the right page.
            viewPager.setCurrentItem(1);
        }

    }

    /* ViewPager切换监听方法 */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Scroll progress is ignored; all work happens in onPageSelected.
         */
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /* 当滑动状态改变时调用 */
        public void onPageScrollStateChanged(int arg0) {

        }

        /* 新的页面被选中时调用 */
        public void onPageSelected(int arg0) {
            // Each case picks start and end x for the cursor from the old page in currIndex; the
            // switch must run before currIndex is updated below.
            Animation animation = null;
            switch (arg0) {
                case 0:// 切换到第0页
                    if (currIndex == 1) {
                        // Page 1 to 0: from one back to 0, 540 to 0 with the initview example.
                        animation = new TranslateAnimation(one, 0, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, 0, 0, 0);
                    }
                    break;
                case 1:// 切换到第1页
                    if (currIndex == 0) {
                        // Page 0 to 1: from offset to one, 170 to 540 with the initview example.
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
            // FillAfter keeps the cursor at the end position after the animation.
            animation.setFillAfter(true);// true表示图片停在动画结束位置
            // A 100 ms slide.
            animation.setDuration(100);
            img_cursor.startAnimation(animation);

            // The newly shown page is refiltered with the current text, since SearchTextWatcher
            // only filtered the page that was shown when the text changed.
            if(!ed.getText().toString().trim().equals(""))/*如果关键字编辑框不为空*/{
                if(currIndex==0)/*滑动到左面板*/{
                    // Rebuilt from adapter, so rows loaded since the last search are included.
                    adapter_sou=new MyAdapter(MainActivity.this,SouSuo(adapter,ed.getText().toString()));
                    left.setAdapter(adapter_sou);
                }else/*滑动到右面板*/{
                    adapter2_sou=new MyAdapter(MainActivity.this,SouSuo(adapter2,ed.getText().toString()));
                    right.setAdapter(adapter2_sou);
                }
            }else {
                if(currIndex==0)/*滑动到左面板*/{
                    // Blank text restores the full adapter, dropping an earlier search adapter for
                    // this page.
                    left.setAdapter(adapter);
                }else/*滑动到右面板*/{
                    right.setAdapter(adapter2);
                }
            }
        }

        /**
         * Orders packages by label with the Chinese collator.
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
     * Background loader for the right page: sorts the system packages by label and posts each as a
     * BaoType with arg1 2.
     */
    class RightListLoader implements Runnable {
        private final List packages;

        RightListLoader(List packages) {
            super();
            this.packages = packages;
        }

        /**
         * Runs on the thread started by show2; it touches no views and hands every row to handler.
         */
        public void run() {
            // Sorting here keeps the label loads the comparator makes off the main thread.
            Collections.sort(packages, new RightLabelComparator());
            for (int i = 0; i < packages.size(); i++) {
                // APK path stored in the row for later export.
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
                // enabled is false for a disabled app; it is passed as the sixth BaoType argument.
                boolean islock = ((PackageInfo) packages.get(i)).applicationInfo.enabled;// true
                // 解锁
                // false
                // 被锁
                BaoType item = new BaoType(version, exportDir, label, pn, icon, islock,installTime,updateTime,"");
                // obtainMessage reuses a pooled Message bound to handler.
                Message msg = handler.obtainMessage();// 拿到以一个message对象
                // Value 2 sends the row to adapter2 in ResultHandler.
                msg.arg1 = 2;// 2 表示右列表
                msg.obj = item;
                // Messages queue in sorted order, so rows reach adapter2 sorted.
                handler.sendMessage(msg);// 发给消息处理队列
            }
        }

        /* 排序比较器 */
        class RightLabelComparator implements Comparator<PackageInfo> {
            /**
             * A new collator per comparison; labels are loaded again each time.
             */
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
     * Background loader for the left page: sorts the non-system packages by label and posts each
     * as a BaoType with arg1 1.
     */
    class LeftListLoader implements Runnable {

        private final List packages;

        LeftListLoader(List packages) {
            super();
            this.packages = packages;
        }

        /**
         * Runs on the thread started by show1; it touches no views and hands every row to handler.
         */
        public void run() {

            // Sorting happens on this background thread, so the main thread never pays for the
            // label loads the comparator makes.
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
                // The icon is loaded once per app here and kept in the row for display and export.
                Drawable icon = ((PackageInfo) packages.get(i)).applicationInfo.loadIcon(getPackageManager());
                boolean islock = ((PackageInfo) packages.get(i)).applicationInfo.enabled;// true 解锁 false 被锁
                BaoType item = new BaoType(versionName, exportName, label, packName,icon,islock,installTime,updateTime,"");

                Message msg = handler.obtainMessage();// 拿到以一个message对象
                // Value 1 sends the row to adapter in ResultHandler.
                msg.arg1 = 1;// 1 表示左列表
                msg.obj = item;
                // Messages queue in sorted order, so rows reach adapter sorted.
                handler.sendMessage(msg);// 发给消息处理队列
            }
        }

        /* 排序比较器 */
        class LeftLabelComparator implements Comparator<PackageInfo> {
            /**
             * A new collator per comparison; labels are loaded again each time.
             */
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
     * Same routing as ResultHandler, with the arg1 values written as literals 1 and 2.
     */
    class ResultHandler2 extends Handler {/* 处理子线程传来的消息，把消息放在列表视图中 */
        public void handleMessage(Message Msg) {

            super.handleMessage(Msg);
            // arg1 1 comes from a left loader and adds to adapter.
            if (Msg.arg1 == 1) {
                adapter.add((BaoType) Msg.obj);
            } else if (Msg.arg1 == 2) {
                adapter2.add((BaoType) Msg.obj);
            }
            // Copy messages carry arg2 1000 and leave arg1 at 0, so they skip the row branches
            // above.
            if(Msg.arg2==1000)/*导出提示*/{
                // "true" from Boolean.toString means the copy succeeded.
                if(Msg.obj.toString().equals("true")){
                    Toast.makeText(MainActivity.this,"已导出到:/sdcard/appshow/app",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(MainActivity.this,"error!",Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

}
