/*
 * Exercises MainActivity's two-page app list under Robolectric: startup permissions and ordering,
 * the search box, tab taps and swipes with the sliding cursor, multi-select by long press with its
 * bar of bulk actions, and the double back press to quit. Each test starts from Phone.start, and
 * the after-hook deletes the icon and APK files that the bulk actions write under /sdcard/appshow.
 * marks and labels read rows through the list's adapter, so they see only the rows the current
 * search shows.
 */
package com.privalin.DAndJ;

import static com.privalin.DAndJ.Phone.labels;
import static com.privalin.DAndJ.Phone.longPress;
import static com.privalin.DAndJ.Phone.tap;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule public TemporaryFolder apks = new TemporaryFolder();
	MainActivity activity;
	ViewPager pager;

	@Before
	public void start() throws Exception {
		activity = Phone.start(apks.getRoot());
		pager = (ViewPager) activity.findViewById(R.id.viewpager);
	}

	@After
	public void removeExports() {
		// Bulk exports name files by package, including this app's own, which the select-all test
		// marks.
		for (String pkg : asList(Phone.USER_APP, Phone.UPDATED_SYSTEM_APP, Phone.SYSTEM_APP, Phone.NO_LAUNCHER_APP, "com.privalin.DAndJ")) {
			new File("/sdcard/appshow/icon/" + pkg + ".png").delete();
			new File("/sdcard/appshow/app/" + pkg + ".apk").delete();
		}
	}

	void type(String text) {
		activity.ed.setText(text);
	}

	void back() {
		// Only a key-down event is sent, and the tests expect each one to count as a back press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	List<Boolean> marks(ListView page) {
		List<Boolean> marks = new ArrayList<>();
		for (int i = 0; i < page.getAdapter().getCount(); i++) {
			marks.add(((BaoType) page.getAdapter().getItem(i)).flay);
		}
		return marks;
	}

	float cursorX() {
		Animation animation = activity.img_cursor.getAnimation();
		// The cursor moves by an animation; initializing it and fixing its start time at 0 lets
		// getTransformation at the full duration give the end position without running frames.
		animation.initialize(0, 0, 0, 0);
		animation.setStartTime(0);
		Transformation end = new Transformation();
		animation.getTransformation(animation.getDuration(), end);
		float[] values = new float[9];
		end.getMatrix().getValues(values);
		return values[Matrix.MTRANS_X];
	}

	@Test
	public void startAsksForStorageAndListsEachPageInChineseOrder() {
		assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
				shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		assertEquals("用户应用", ((TextView) activity.findViewById(R.id.user)).getText().toString());
		assertEquals("系统应用", ((TextView) activity.findViewById(R.id.system)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.img).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.activitymainRelativeLayout1).getVisibility());
		// The updated system app is on both pages.
		assertEquals(asList("阿里", "应用管理", "中文应用"), labels(activity.left));
		// Chinese labels follow pinyin order and the Latin label Baidu comes after them.
		assertEquals(asList("阿里", "系统设置", "Baidu"), labels(activity.right));
	}

	@Test
	public void tabTapAndSwipeMoveTheCursorAndReapplyTheSearch() {
		type("阿");
		assertEquals(asList("阿里"), labels(activity.left));
		// A search changes only the shown page; the right page keeps its three rows until it is
		// shown.
		assertEquals(3, activity.right.getAdapter().getCount());
		activity.findViewById(R.id.system).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(asList("阿里"), labels(activity.right));
		// Page 1 puts the cursor at half the screen width, within half a pixel.
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 2f, cursorX(), 0.5f);
		type("");
		pager.setCurrentItem(0);
		assertEquals(0f, cursorX(), 0.5f);
		// Swiping back to page 0 reapplies the now empty search to the left page.
		assertEquals(3, activity.left.getAdapter().getCount());
	}

	@Test
	public void aTapOpensTheRowThatTheSearchLeftShown() {
		// Blank text counts as no search, so all three rows stay.
		type("  ");
		TextView name = (TextView) tap(activity.left, "中文应用").findViewById(R.id.dialogTextView1);
		assertEquals("中文应用", name.getText().toString());
		type("里");
		activity.findViewById(R.id.system).performClick();
		// The tap must open the row the filtered list shows, not the row at that index in the full
		// list.
		name = (TextView) tap(activity.right, "阿里").findViewById(R.id.dialogTextView1);
		assertEquals("阿里", name.getText().toString());
	}

	@Test
	public void searchFiltersTheShownPageIgnoringCaseAndSpaces() {
		// Spaces around the text are dropped before matching.
		type(" 里 ");
		assertEquals(asList("阿里"), labels(activity.left));
		type("  ");
		assertEquals(3, activity.left.getAdapter().getCount());
		activity.findViewById(R.id.system).performClick();
		type("bAI");
		assertEquals(asList("Baidu"), labels(activity.right));
		assertEquals(3, activity.left.getAdapter().getCount());
		type("");
		assertEquals(3, activity.right.getAdapter().getCount());
	}

	@Test
	public void longPressStartsMultiSelectAndTapsMarkAndUnmark() {
		longPress(activity.left, 0);
		// A long press shows the bar and marks that row.
		assertEquals(View.VISIBLE, activity.check_Rela.getVisibility());
		assertEquals(asList(true, false, false), marks(activity.left));
		View row = activity.left.getAdapter().getView(0, null, activity.left);
		assertEquals(Color.LTGRAY, ((ColorDrawable) row.getBackground()).getColor());
		// In multi-select a tap toggles the row's mark instead of opening a dialog.
		tap(activity.left, "中文应用");
		assertEquals(asList(true, false, true), marks(activity.left));
		tap(activity.left, "中文应用");
		assertEquals(asList(true, false, false), marks(activity.left));
		activity.findViewById(R.id.system).performClick();
		longPress(activity.right, 2);
		tap(activity.right, "系统设置");
		// Right rows are 阿里, 系统设置, Baidu, so marking row 2 and tapping 系统设置 leaves only 阿里
		// unmarked.
		assertEquals(asList(false, true, true), marks(activity.right));
		// While a search shows some rows, taps and long presses mark the rows that it shows.
		type("bai");
		// With only Baidu shown, this tap clears the mark it got from the earlier long press.
		tap(activity.right, "Baidu");
		assertEquals(asList(false), marks(activity.right));
		// Row 0 here is the first shown row, Baidu, not 阿里.
		longPress(activity.right, 0);
		assertEquals(asList(true), marks(activity.right));
		activity.findViewById(R.id.user).performClick();
		type("中");
		tap(activity.left, "中文应用");
		assertEquals(asList(true), marks(activity.left));
		tap(activity.left, "中文应用");
		longPress(activity.left, 0);
		type("");
		// Clearing the search shows the full left list with 阿里 and 中文应用 marked.
		assertEquals(asList(true, false, true), marks(activity.left));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
	public void theBarMarksAllOrInvertsAndExportsTheMarkedApps() throws Exception {
		longPress(activity.left, 1);
		View bar = activity.findViewById(R.id.activitymainRelativeLayout1);
		for (int id : new int[] {R.id.quanxuan, R.id.fanxuan, R.id.tubiao, R.id.apk, R.id.baoming}) {
			TextView button = (TextView) activity.findViewById(id);
			int[] at = new int[2], barAt = new int[2];
			button.getLocationInWindow(at);
			bar.getLocationInWindow(barAt);
			float text = button.getPaint().measureText(button.getText().toString());
			// Each button must end inside the bar and have room for its whole text after padding.
			assertTrue(button.getText() + " lies outside the bar or is cut", at[0] + button.getWidth() <= barAt[0] + bar.getWidth()
					&& text <= button.getWidth() - button.getTotalPaddingLeft() - button.getTotalPaddingRight());
		}
		activity.findViewById(R.id.quanxuan).performClick();
		// Select all marks every row of the shown left page.
		assertEquals(asList(true, true, true), marks(activity.left));
		activity.findViewById(R.id.system).performClick();
		longPress(activity.right, 2);
		activity.findViewById(R.id.fanxuan).performClick();
		// Invert turns the marks [false, false, true] left by the long press on row 2 into [true,
		// true, false].
		assertEquals(asList(true, true, false), marks(activity.right));
		activity.findViewById(R.id.baoming).performClick();
		// Each marked app gives label, colon, tab, package; the left page's lines come first, then
		// blank lines, then the right page's, so marks on both pages are copied.
		assertEquals("阿里:\tcom.example.ali\n应用管理:\tcom.privalin.DAndJ\n中文应用:\tcom.example.zhong\n\n\n"
				+ "阿里:\tcom.example.ali\n系统设置:\tcom.example.xi\n", Phone.clipboard());
		assertEquals("已复制全部包名到剪切板", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.tubiao).performClick();
		assertEquals("提取全部图标成功！", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.apk).performClick();
		assertEquals("已导出", ShadowToast.getTextOfLatestToast());
		for (String pkg : asList(Phone.USER_APP, Phone.UPDATED_SYSTEM_APP, Phone.NO_LAUNCHER_APP)) {
			File icon = new File("/sdcard/appshow/icon/" + pkg + ".png");
			File apk = new File("/sdcard/appshow/app/" + pkg + ".apk");
			// Icons and APKs are written on other threads, so the looper is run until each icon
			// exists and each APK reaches the size of the file Phone copied.
			Phone.waitFor(() -> icon.length() > 0 && apk.length() == new File("target/resources.ap_").length());
			assertArrayEquals(Files.readAllBytes(new File(apks.getRoot(), pkg + ".apk").toPath()), Files.readAllBytes(apk.toPath()));
		}
		// Baidu was unmarked by invert, so no APK is written for it.
		assertFalse(new File("/sdcard/appshow/app/" + Phone.SYSTEM_APP + ".apk").exists());
	}

	@Test
	public void invertAfterSelectAllClearsTheShownPageOnly() {
		longPress(activity.left, 0);
		activity.findViewById(R.id.quanxuan).performClick();
		activity.findViewById(R.id.fanxuan).performClick();
		assertEquals(asList(false, false, false), marks(activity.left));
		activity.findViewById(R.id.system).performClick();
		activity.findViewById(R.id.fanxuan).performClick();
		assertEquals(asList(true, true, true), marks(activity.right));
		// Invert on the right page leaves the left page's cleared marks alone.
		assertEquals(asList(false, false, false), marks(activity.left));
	}

	@Test
	public void backLeavesMultiSelectThenClosesOnASecondPress() {
		longPress(activity.left, 0);
		back();
		assertEquals(View.INVISIBLE, activity.check_Rela.getVisibility());
		assertEquals(asList(false, false, false), marks(activity.left));
		assertFalse(activity.isFinishing());
		back();
		assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		back();
		// A third press, still within the window after the warning, finishes the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aBackPressAfterTheTwoSecondWindowOnlyWarnsAgain() throws Exception {
		back();
		// Waits past the two-second window that the second press must fall within.
		Thread.sleep(2100);
		// Clears the first toast so the assertion sees only the one the later press shows.
		ShadowToast.reset();
		back();
		assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
