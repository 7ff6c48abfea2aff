/*
 * Checks the first settings load against a running forum server: the manager replaces its key pair
 * with the one the server returns, announces the switch to listeners and by broadcast, stores the
 * new pair in DefaultCache and refuses a later pair. The address in the server's settings turns
 * plugin mode on and is where the plugin settings and later API calls go. The test idles the main
 * looper before reading the results, and the loaded flag confirms the registered operation ran by
 * then.
 */
package com.mob.bbssdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mob.bbssdk.BBSSDK;
import com.mob.bbssdk.ForumTestSupport.Result;
import com.mob.bbssdk.api.APIPlugin;
import com.mob.bbssdk.api.NewsAPI;
import com.mob.bbssdk.impl.def.DefaultCache;
import com.mob.bbssdk.model.NewsCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import forumserver.ForumServer;

import static com.mob.bbssdk.ForumTestSupport.startServer;

@RunWith(RobolectricTestRunner.class)
public class ForumSettingsTest {

	@Test
	public void settingsSwitchKeysAndTurnOnPluginMode() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// a pair cached by an earlier run: the switch away from it is announced
		DefaultCache.getInstance().setForumRealKey("oldforumkey");
		DefaultCache.getInstance().setForumRealSecret("oldforumsecret0123");
		final List<String> changes = new ArrayList<String>();
		// Registered before the server starts, so the switch made by the first load is recorded.
		ForumKeySecretManager.registerKeySecretChangedListener(new ForumKeySecretManager.KeySecretChangedListener() {
			@Override
			public void OnChanging(String oldKey, String oldSecret, String newKey, String newSecret) {
				changes.add(oldKey + "," + oldSecret + "->" + newKey + "," + newSecret);
			}
		});
		ForumServer server = startServer();
		try {
			String pluginUrl = "http://127.0.0.1:" + ForumServer.DEFAULT_PORT + "/forum/plugin.php";
			// The settings the server returns carry this URL as their address, which is what
			// switches plugin mode on.
			server.settings.put("address", pluginUrl);
			// A one-element array lets the anonymous callback set a flag the test can read.
			final boolean[] loaded = new boolean[1];
			ForumKeySecretManager.registerSettingLoadedOperation(new ForumKeySecretManager.SettingLoadedOperation() {
				@Override
				public void OnLoaded() {
					loaded[0] = true;
				}
			});
			// Runs the tasks queued on the main looper so the loaded operation has run before the
			// flag is checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(loaded[0]);

			assertEquals("[thyroidforum,a7c3e9f1b5d24680aa11->thyroidforumreal,f09a1c7b31223248249847f6]", changes.toString());
			assertEquals("thyroidforumreal", ForumKeySecretManager.getForumKey());
			assertEquals("thyroidforumreal", DefaultCache.getInstance().getForumRealKey());
			assertEquals("f09a1c7b31223248249847f6", DefaultCache.getInstance().getForumRealSecret());
			boolean sent = false;
			// The change is also broadcast; any intent with the KEY_SECRET_CHANGED action counts.
			for (Intent i : shadowOf(app).getBroadcastIntents()) {
				sent |= ForumKeySecretManager.KEY_SECRET_CHANGED.equals(i.getAction());
			}
			assertTrue(sent);
			try {
				// Once the server's pair is in place, a further call to setForumKeySecret throws
				// IllegalStateException.
				ForumKeySecretManager.setForumKeySecret("another", "anothersecret0123456");
				fail("a second pair was accepted");
			} catch (IllegalStateException expected) {
			}
			assertEquals(15L, ForumKeySecretManager.getBBSSettings().floodctrl);
			assertTrue(ForumKeySecretManager.getBBSSettings().loadedsuccessfully);

			// the settings' address turned plugin mode on, and the plugin settings came from there
			assertTrue(APIPlugin.isEnablePluginMode());
			assertEquals(pluginUrl, APIPlugin.getPluginServerUrl());
			assertTrue(ForumKeySecretManager.getBbsPluginSettings().loadedsuccessfully);
			assertEquals("utf-8", ForumKeySecretManager.getBbsPluginSettings().charset);
			assertEquals(1, ForumKeySecretManager.getBbsPluginSettings().portalstatus);

			// later calls go to the plugin address under the new pair
			Result<ArrayList<NewsCategory>> categories = new Result<ArrayList<NewsCategory>>();
			// Result collects the callback's value; index 1 is the second category the server
			// sends.
			BBSSDK.getApi(NewsAPI.class).getNewsCategories(true, categories);
			assertEquals("Diet and lifestyle", categories.get().get(1).catname);
		} finally {
			// Stopping in finally frees the port for other tests even when an assert fails.
			server.stop();
		}
	}
}
