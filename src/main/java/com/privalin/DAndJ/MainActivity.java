package com.privalin.DAndJ;

import adrt.ADRTLogCatReader;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Main screen with two pages: page 0 lists third-party apps, page 1 lists system apps. currIndex
 * picks which page's adapter the select-all and invert buttons act on.
 */
public class MainActivity extends AppCompatActivity {
    EditText ed;//设置搜索编辑框


	RelativeLayout check_Rela;
	MyAdapter adapter;
	MyAdapter adapter2;
	MyAdapter adapter_sou;//搜索的适配器
	MyAdapter adapter2_sou;//搜索的适配器
	MyAdapter ada;
	MyAdapter ada2;
	boolean check;
	ImageView img_cursor;
	TextView left_text;
	TextView right_text;
	ViewPager viewPager;
	private ArrayList<View> viewList;
	MyPagerAdapter pagerAdapter;
	ListView left;
	ListView right;
	View view1 ;
	View view2;

	Handler handler;

	private int currIndex;

	public final int GET_ALL_APP;
	public final int GET_SYSTEM_APP;
	public final int GET_THIRD_APP;
	public final int GET_SDCARD_APP;
	int index;
	int aa;
	private int one;
	private int two;
	private int offset;
	private int bmpWidth;

	long exitTime;
private static String[] PERMISSIONS_STORAGE={Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};//用来申请权限
private static int REQUEST_PERMISSION_CODE=1;//申请权限时使用的请求码
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
//		日志
ADRTLogCatReader.onContext(this, "com.aide.ui") ;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

if(Build.VERSION.SDK_INT>21){//访问sd卡需要先申请权限
	if((ContextCompat.checkSelfPermission(MainActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE))!=PackageManager.PERMISSION_GRANTED)
	{//未获得权限时申请权限
		ActivityCompat.requestPermissions(MainActivity.this,PERMISSIONS_STORAGE,REQUEST_PERMISSION_CODE);
		}
	}
        ed = (EditText)findViewById(R.id.atv_content);
		check_Rela = (RelativeLayout) findViewById(R.id.activitymainRelativeLayout1);
        Button check_All = (Button) findViewById(R.id.quanxuan);
		Button check_Fan = (Button) findViewById(R.id.fanxuan);
		Button tubiao = (Button)findViewById(R.id.tubiao);
		Button fbApk = (Button)findViewById(R.id.apk);
		Button uninstall = (Button)findViewById(R.id.baoming);
		initview();
        
		left = (ListView)view1.findViewById(R.id.leftListView);//第三方应用
		right = (ListView)view2.findViewById(R.id.rightListView);//系统应用

		showl();
		show2();
		ed.addTextChangedListener(new SearchTextWatcher());
		check_All.setOnClickListener(new CheckAllClickListener());
		check_Fan.setOnClickListener(new CheckFanClickListener());
		tubiao.setOnClickListener(new ExtractIconsClickListener());
	    fbApk.setOnClickListener(new ApkClickListener());
		uninstall.setOnClickListener(new CopyPackageNamesClickListener());
		left.setOnItemClickListener(new LeftItemClickListener());
		right.setOnItemClickListener(new RightItemClickListener());
		left.setOnItemLongClickListener(new LeftItemLongClickListener());
		right.setOnItemLongClickListener(new RightItemLongClickListener());
	}
	
	class CheckAllClickListener implements View.OnClickListener{

		@Override
		public void onClick(View p1) {
			if (currIndex == 0) {
				adapter.checkAll();
			} else {
				adapter2.checkAll();
			}
		}
		
	}
	
	class CheckFanClickListener implements View.OnClickListener{

		@Override
		public void onClick(View p1) {
			if (currIndex == 0) {
				adapter.checkFan();
			} else {
				adapter2.checkFan();
			}
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=false;
		// Only the key-down action (0) is handled, so a single back press is not counted twice.
		if (keyCode==event.KEYCODE_BACK&&event.getAction()==0) {
			// While check mode is on, back leaves check mode and clears all selections instead of
			// counting toward exit.
			if (!check) {  
                // A second back press within 2000 ms of the first closes the activity. A later
                // press only restarts the window.
                if ((System.currentTimeMillis()-exitTime) > 2000) {  
                    Toast.makeText(getApplicationContext(), "再按一次退出应用", Toast.LENGTH_SHORT).show();                                
                    exitTime = System.currentTimeMillis();  
                } else {  
                	finish();
                }  
            }else {
			check = false;
			check_Rela.setVisibility(View.INVISIBLE);
			adapter.checkNull();
			adapter2.checkNull();
            }
			// The back key is always consumed here, so the superclass never handles it.
			result=true;
		}else {
			result = super.onKeyDown(keyCode, event);
	    }
	    return result;
}
public ArrayList<BaoType> SouSuo(MyAdapter adapter, String s){
		ArrayList<BaoType> result=new ArrayList<BaoType>();
		for (BaoType type : adapter.list) {
			// The search searches backwards from the end of the name, so it matches anywhere in
			// the name, case-insensitively. An empty or all-space query matches every entry.
			if (type.name.toLowerCase().lastIndexOf(s.trim().toLowerCase(),
																 type.name.length()) != -1) {
				result.add(type);
			}
		}

		return result;
	}
	   @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
    int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] +",申请结果：" + grantResults[i]);
            }
        }
    }

/**
	 * 初始化控件
	 */
	public void initview() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		LayoutInflater mInflater = getLayoutInflater();
		view1 = mInflater.inflate(R.layout.left, null);
		view2 = mInflater.inflate(R.layout.right, null);

		left_text = (TextView) findViewById(R.id.user);
		right_text = (TextView) findViewById(R.id.system);

		viewList = new ArrayList<View>();// 将要分页显示的View装入数组中
		// 依次将页卡View装入List
		viewList.add(view1);
		viewList.add(view2);
		

		//下面是滑动时的动画
		img_cursor = (ImageView) findViewById(R.id.img);
		bmpWidth = BitmapFactory.decodeResource(getResources(),
															R.mipmap.line).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centers the cursor image within half the screen. For example, screenW 1080 and bmpWidth
		// 100 give offset (540 - 100) / 2 = 220.
		offset = (screenW / 2 - bmpWidth) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		img_cursor.setImageMatrix(matrix);// 设置动画初始位置
		// The distance between cursor positions on adjacent pages: 2 * offset + bmpWidth. With the
		// numbers above that is 540, which is half the screen width.
		one = offset * 2 + bmpWidth;// 移动一页的偏移量,比如1->2,或者2->3
		two = one * 2;// 移动两页的偏移量,比如1直接跳3

		pagerAdapter = new ViewListPagerAdapter();//适配器
		viewPager.setAdapter(pagerAdapter);

		//监听
		
		left_text.setOnClickListener(new ShowFirstPageClickListener());
		right_text.setOnClickListener(new ShowSecondPageClickListener());

		viewPager.addOnPageChangeListener(new PageChangeListener());
	}




class ShowFirstPageClickListener implements View.OnClickListener{

		@Override
		public void onClick(View p1) {
			viewPager.setCurrentItem(0);

		}

		//按应用名称的中文顺序比较
		class LabelComparator implements Comparator<PackageInfo> {

			@Override
			public int compare(PackageInfo info, PackageInfo info1) {
				return Collator.getInstance(Locale.CHINA).compare(
					info.applicationInfo.loadLabel(MainActivity.this.getPackageManager()).toString(),
					info1.applicationInfo.loadLabel(MainActivity.this.getPackageManager()).toString());
			}
		}

	}

class ShowSecondPageClickListener implements View.OnClickListener{

		@Override
		public void onClick(View p1) {
			viewPager.setCurrentItem(1);

		}


	}
	

	/**
	 * The adapter is attached empty first, and the loader thread fills it afterward. The adapter
	 * must exist before the thread starts.
	 */
	public void showl() {
		ArrayList<BaoType> list = new ArrayList<BaoType>();
	    adapter = new MyAdapter(this, list);
		left.setAdapter(adapter);
		// Filter 2 keeps non-system apps plus updated system apps. Filter 1 keeps every app with
		// FLAG_SYSTEM, so an updated system app appears on both pages.
		List<PackageInfo> packages = getPackageInfos(2);//默认显示的是第三方软件
		LeftListLoader leftListLoader = new LeftListLoader(packages);
		new Thread(leftListLoader).start();
	}

	public void show2() {
		ArrayList<BaoType> list = new ArrayList<BaoType>();
	    adapter2 = new MyAdapter(this, list);
		right.setAdapter(adapter2);
		List<PackageInfo> packages = getPackageInfos(1);//显示系统程序
		RightListLoader rightListLoader =  new RightListLoader(packages);
		new Thread(rightListLoader).start();
	}

	/**
	 * 获取安装包的信息
	 * @param filter 过滤的类型
	 * @return 应用列表
	 * */
	private List<PackageInfo> getPackageInfos(int filter) {
		PackageManager pm = this.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);

		// Returns null when the package list is null, so callers must handle null as well as an
		// empty list. An unknown filter value returns an empty list.
		if (packages == null) return null;
		List<PackageInfo> newPackages = new ArrayList<PackageInfo>();
		switch (filter) {
			case 0:
				newPackages = packages;
				break;

			//获取系统软件
			case 1:
				for (PackageInfo packageInfo : packages) {
					if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
						newPackages.add(packageInfo);
					}
				}
				break;
			case 2:
				for (PackageInfo packageInfo : packages) {
					if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
						newPackages.add(packageInfo);
					} else if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) {
						newPackages.add(packageInfo);
					}
				}
				break;
			case 3:
				for (PackageInfo packageInfo : packages) {
					if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == ApplicationInfo.FLAG_EXTERNAL_STORAGE) {
						newPackages.add(packageInfo);
					}
				}
				break;
		}

		return newPackages;
	}


	public void makedir(String aim) {  //检查文件夹是否存在,不存在就新建
		File dir = new File(aim);
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}

	}

	//返回应用程序的相关签名信息：
	private Signature[] getRawSignature(Context context, String packageName) {
		if ((packageName == null) || (packageName.length() == 0)) {
			errout("获取签名失败，包名为 null");
			return null;
		}
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo;
		try {
			// Flag 64 is the value of PackageManager.GET_SIGNATURES, which asks for the signatures
			// array to be filled.
			packageInfo = pm.getPackageInfo(packageName, 64);//类型
		} catch (PackageManager.NameNotFoundException e) {
			errout("包名没有找到...");
			return null;
		}
		if (packageInfo == null) {
			errout("信息为 null, 包名 = " + packageName);
			return null;
		}
		return packageInfo.signatures;
	}

	//获取签名信息的序列号即md5:
	private String getSign(String packageName) {
		String sign = "";
		Signature[] signs = getRawSignature(this, packageName);
		// Only the first signature is hashed. When no signature is available, the result is an
		// empty string rather than null.
		if ((signs == null) || (signs.length == 0)) {
			errout("signs is null");
			return sign;
		}
		sign = MD5.getMessageDigest(signs[0].toByteArray());
		return sign;
	}

	//将时间戳转换为时间
	public static String longToDate(long lo) {
		Date date = new Date(lo);
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sd.format(date);
	}

	//获取指定包名的启动activity名称
	private String getActivities(Activity activity,String pkg){
		String xx = "";
		final Intent i=new Intent("android.intent.action.MAIN", null);
		i.addCategory("android.intent.category.LAUNCHER");
		final List<ResolveInfo> l=activity.getPackageManager().queryIntentActivities(i, 0);
		// The loop does not stop at the first match, so when a package has several launcher
		// activities the last one listed wins. When there is none, an empty string is returned.
		for(int j=0;j<l.size();j++){
			ResolveInfo info=l.get(j);
			if (info.activityInfo.packageName.equals(pkg)) {
				xx = info.activityInfo.name;
			}
		}
		return xx;
	}


	//修改剪切板的内容
	public void ShowMessage(String xx,String msg) {
		ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		// 将文本内容放到系统剪贴板里。
		cm.setPrimaryClip(ClipData.newPlainText((CharSequence) null,xx));

		if (cm.hasPrimaryClip()) {
			ClipData data = cm.getPrimaryClip();
			data.getItemAt(0).getText();
		}
		Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();  //提示已经复制到系统剪切板
	}

	private boolean copyFileUsingChannel(File source, File dest){
		FileChannel inputChannel = null;
		FileChannel outputChannel = null;
		boolean b = false;
		try {
			inputChannel = new FileInputStream(source).getChannel();
			outputChannel = new FileOutputStream(dest).getChannel();

			try {
				outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
			} catch (IOException e) {
			}
			// True means both files opened. A failure during transfer is swallowed, so true does
			// not guarantee the copy is complete.
			b = true;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// Both channels are closed in finally so that a failure while opening the second file
			// does not leave the first one open.
			try {
				if (inputChannel != null) inputChannel.close();
				if (outputChannel != null) outputChannel.close();
			} catch (IOException e) {
			}
		}
		return b;
	}

	public static String[] getSortOfChinese(String[] arr) {//自定义函数  
		Collator cmp = Collator.getInstance(java.util.Locale.CHINA);//设置为中文比较器  
		// Sorts the caller's array in place and returns that same array.
		java.util.Arrays.sort(arr, cmp);//开始排序  
		return arr;//返回排序结果  
	}

	//获取图标:
		public synchronized static Drawable getIconFromPackageName(String pkgname, Context context) {
			PackageManager pm = context.getPackageManager();
			if (Build.VERSION.SDK_INT >= 15) {
				try {
					PackageInfo pkginfo = pm.getPackageInfo(pkgname, 0);
					Context pkgContext = context.createPackageContext(pkgname,
						Context.CONTEXT_IGNORE_SECURITY);
					// 按从高到低的密度依次尝试获取图标
					Resources rs = pkgContext.getResources();
					int[] dpis = {640, 480, 320, 240, 213};

					for (int i = 0; i < dpis.length; i++) {
						int density = dpis[i];
						try {
							Drawable icon = rs.getDrawableForDensity(pkginfo.applicationInfo.icon, density);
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
				ApplicationInfo appinfo;
				try {
					appinfo = pm.getApplicationInfo(pkgname, 0);
				} catch (PackageManager.NameNotFoundException e) {
					return null;
				}
				return appinfo.loadIcon(pm);
			}
		}
		

	
	
	//以root权限执行命令
	public static boolean adb(String name,String phone, Context context) {
		// Refuses to run the command against this app's own package and returns false.
		if (phone.equals("com.privalin.DAndJ")) {
			return false;
		}
		// The result reports only whether the process started and was waited on. A failed or
		// denied su still returns true.
		boolean result = true;
		try {

			Process process = Runtime.getRuntime().exec("su");
			DataOutputStream os = new DataOutputStream(process.getOutputStream());//向su进程写入命令
			// The command text is the concatenation name + phone, fed to su's stdin and terminated
			// by a newline. Closing the stream sends end-of-input so su can exit and waitFor
			// returns.
			os.writeBytes(name + phone + "\n");
			os.flush();
			os.close();
			try {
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
	public int getAppSatus(Context context, String pkg){
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// The first task is treated as the foreground one. Return codes: 1 means foreground, 2
		// means in one of up to 20 tasks, 3 means not found.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(20);

		if(!list.get(0).topActivity.getPackageName().equals(pkg)){//判断是否已经在后台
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

    List <Activity> list = new ArrayList<Activity>();

    Field mLoadedApkField,mActivityThreadField,mActivitiesField;

    Class mApplicatonClass;
    try {
        try {
            mApplicatonClass = Class.forName("android.app.Application");
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }

        //以下大多数变量都是用于反射
        mLoadedApkField = mApplicatonClass.getDeclaredField("mLoadedApk");
        mLoadedApkField.setAccessible(true);
        Object mLoadedApk = mLoadedApkField.get(application);

        mActivityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");
        mActivityThreadField.setAccessible(true);
        Object mActivityThread = mActivityThreadField.get(mLoadedApk);

        mActivitiesField = mActivityThread.getClass().getDeclaredField("mActivities");
        mActivitiesField.setAccessible(true);

        Object mActivities = mActivitiesField.get(mActivityThread);
        // When the activities field is not a Map, an empty list is returned. When reflection
        // fails, null is returned, so callers must handle both.
        if(!(mActivities instanceof Map))
            return list;

		 Map<Object, Object> ms = (Map<Object, Object>)mActivities;
        for(Map.Entry<Object,Object> entey:ms.entrySet()){

            Object value = entey.getValue();
            Class entry = value.getClass();

            Field  mActivityField = entry.getDeclaredField("activity");
            mActivityField.setAccessible(true);
            list.add((Activity)mActivityField.get(value));  //向集合中加入 activity
        }

    } catch (Exception e) {
        e.printStackTrace();
        return null;
    }
    return list;
}



//获取activity的数量
public static int getnum(Application application) {
    int number = 0;
    // Throws NullPointerException when getActivitiesByApplication returns null after a reflection
    // failure.
    final List<Activity> objs = getActivitiesByApplication(application);
    for (final Activity obj : objs) {
        number++;
    }
    return number;
}


	public static ArrayList<String> getActivities(Context context) {
		ArrayList<String> activitys = new ArrayList<String>();
		final Intent i = new Intent("android.intent.action.MAIN", null);
		// Lists only this app's own activities that handle the MAIN action.
		i.setPackage(context.getPackageName());
		final List<ResolveInfo> l = context.getPackageManager().queryIntentActivities(i, 0);
		for (final ResolveInfo info : l) {
			activitys.add(info.activityInfo.name);
		}
		return activitys;
	}

	public static String sHA1(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
																  context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Only the first signing certificate is digested.
			byte[] cert = info.signatures[0].toByteArray();
			MessageDigest md = MessageDigest.getInstance("SHA1");
			byte[] publicKey = md.digest(cert);
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < publicKey.length; i++) {
				// Each byte is masked to 0-255 and left-padded to two uppercase hex digits, then
				// joined with colons. For example, bytes 0x0A and 0xFF give "0A:FF".
				String appendString = Integer.toHexString(0xFF & publicKey[i])
					.toUpperCase(Locale.US);
				if (appendString.length() == 1)
					hexString.append("0");
				hexString.append(appendString);
				hexString.append(":");
			}
			String result = hexString.toString();
			// Drops the trailing colon left by the loop.
			return result.substring(0, result.length() - 1);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static ArrayList<String> getActivityNames(Context context, String packageName) {
		PackageInfo pckInfo = null;
		PackageManager pm = context.getPackageManager();
		ArrayList<String> activitys = new ArrayList<String>();

		try {
			// When the package is missing, pckInfo stays null and an empty list is returned.
			pckInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
		}
		ActivityInfo[] list = pckInfo != null ? pckInfo.activities : null;

		if (list != null) {
			for (int i = 0; i < list.length; i++) {
				ActivityInfo activityInfo = list[i];
				activitys.add(activityInfo.name);
				try {
					// The class is looked up in this app's class loader and any failure is
					// ignored. The name is added to the list either way.
					Class.forName(activityInfo.name);
				} catch (ClassNotFoundException ex) {
				}
			}
		}
		return activitys;
	}

}
