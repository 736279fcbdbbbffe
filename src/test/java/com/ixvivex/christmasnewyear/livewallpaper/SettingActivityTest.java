/*
 * Robolectric tests of SettingActivity: each builds a fresh activity, presses its views and
 * inspects the dialog, started intents, saved preferences and layout that result. Preferences
 * outlive a single activity within a test, which the opening count and the speed dialog rely on.
 * The interstitial is observed only through log lines under the StartAppAd tag, and the banner
 * through the view tree.
 */
package com.ixvivex.christmasnewyear.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Dialog;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	/**
	 * setup() runs create, start, postCreate, resume and visible, so the views exist and
	 * onCreate's side effects, such as counting the opening, have happened.
	 */
	private SettingActivity open() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	@Test
	public void wallpaperIsRegisteredWithThisAsItsSettingsActivity() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		List<ResolveInfo> found = context.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
		assertEquals(1, found.size());
		assertEquals(ValentineWallpaper.class.getName(), found.get(0).serviceInfo.name);
		// Exactly one service must answer the wallpaper action; WallpaperInfo parses that
		// service's wallpaper meta-data, which must name this activity as its settings screen, and
		// throws if the meta-data is missing or malformed.
		assertEquals(SettingActivity.class.getName(),
				new WallpaperInfo(context, found.get(0)).getSettingsActivity());
	}

	@Test
	public void opensWithItsViewsAndFontAndCountsEachOpening() {
		SettingActivity activity = open();
		assertNotNull(activity.speed);
		assertNotNull(activity.share);
		assertNotNull(activity.morepp);
		assertEquals("Speed", activity.SettingText.getText().toString());
		assertEquals("fonts/copperplate_gothic_light.ttf",
				shadowOf(activity.SettingText.getTypeface()).getFontDescription().getFamilyName());
		assertEquals(1, activity.preferences.getRateThisAppCount());
		// A second activity in the same test reads 2, so the count is kept outside the activity
		// and each opening adds one.
		assertEquals(2, open().preferences.getRateThisAppCount());
	}

	@Test
	public void speedDialogOpensAtTheSavedSpeedSavesOnReleaseAndClosesOnOk() {
		SettingActivity activity = open();
		// Set before the click, since the dialog's bar takes the saved value when it opens.
		activity.preferences.setSpeed_controler(37);
		activity.speed.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Speed Controller", shadowOf(dialog).getTitle());
		SeekBar bar = (SeekBar) dialog.findViewById(R.id.SeekBar01);
		assertEquals(37, bar.getProgress());

		bar.setProgress(60);
		// Moving the bar programmatically only reports a progress change, so nothing has been
		// saved yet.
		assertEquals(37f, activity.preferences.getSpeed_controler(), 0);
		// setProgress never ends a touch, so the test calls onStopTrackingTouch itself to reach
		// the save.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		// A new Preferences reads 60, showing the value reached storage and not just the
		// activity's object.
		assertEquals(60f, new Preferences(activity).getSpeed_controler(), 0);

		dialog.findViewById(R.id.dialogButtonOK).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void shareOpensAChooserForTheLink() {
		SettingActivity activity = open();
		activity.share.performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Awesome Live Wallpaper", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
				"android?p=com.ixvivex.christmasnewyear.livewallpaper"));
	}

	@Test
	public void moreAppsViewsItsAddress() {
		SettingActivity activity = open();
		activity.morepp.performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://moreapps.example/webmoreapp/wallpaper/latestWallpapers.php?packagename=com.common.livewallpaper"),
				view.getData());
	}

	@Test
	public void backKeyClosesTheScreen() {
		SettingActivity activity = open();
		// Calls the handler directly rather than dispatching the key through the window.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void interstitialIsShownOnlyInTheForeground() {
		open();
		// Runs the loadAd callback posted to the main looper; after it the activity is expected to
		// show the interstitial, logging once.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());

		RunningAppProcessInfo background = new RunningAppProcessInfo(
				RuntimeEnvironment.getApplication().getPackageName(), 1, null);
		background.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
		ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE);
		// With the app's only process marked cached, the second opening should fail its foreground
		// check; the log count staying 1 shows showAd was not called again.
		shadowOf(manager).setProcesses(Collections.singletonList(background));
		open();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());
	}

	@Test
	public void bannerIsAddedOverTheLayoutAtTheBottom() {
		SettingActivity activity = open();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The content frame holds the inflated layout first and the ads RelativeLayout added after
		// it, so the banner draws over the layout.
		assertEquals(2, content.getChildCount());
		assertTrue(content.getChildAt(0).findViewById(R.id.imageView2) != null);
		RelativeLayout ads = (RelativeLayout) content.getChildAt(1);
		assertTrue(ads.getChildAt(0) instanceof AdView);
		assertEquals(Gravity.BOTTOM, ads.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
		// The ads container fills the content height and the AdView sits at its bottom edge, which
		// is what puts the banner at the screen's foot.
		assertEquals(content.getHeight(), ads.getHeight());
		assertEquals(ads.getHeight(), ads.getChildAt(0).getBottom());
	}
}
