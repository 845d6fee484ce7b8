package com.privalin.DAndJ;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule public TemporaryFolder apks = new TemporaryFolder();
	MainActivity activity;

	void start() throws Exception {
		Phone.installApps(RuntimeEnvironment.getApplication(), apks.getRoot());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Phone.waitForLists(activity);
	}

	static List<String> labels(ListView list) {
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			labels.add(((BaoType) list.getAdapter().getItem(i)).name);
		}
		return labels;
	}

	@Test
	public void startAsksForStorageAndListsEachPageInChineseOrder() throws Exception {
		start();
		assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
				shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		assertEquals("用户应用", ((TextView) activity.findViewById(R.id.user)).getText().toString());
		assertEquals("系统应用", ((TextView) activity.findViewById(R.id.system)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.img).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.activitymainRelativeLayout1).getVisibility());
		assertEquals(asList("阿里", "应用管理", "中文应用"), labels(activity.left));
		assertEquals(asList("阿里", "百度", "系统设置"), labels(activity.right));
	}
}
