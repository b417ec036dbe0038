/*
 * Robolectric tests that check the app's generated resource constants, its manifest entry and
 * several ad layouts against what the runtime actually loads. The first test walks every public
 * constant of three R classes by reflection and resolves each id back to its type and entry name.
 * The rest inflate layouts through the shared context and compare view ids, texts and drawable
 * origins with the expected resources. The two private helpers do the inflating and the text
 * checks.
 */
package net.valrirex.slash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * Robolectric's application context. JUnit builds a new instance of the class for each test,
     * so each test gets this field afresh.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyConstantNamesItsResource() throws Exception {
        Resources resources = context.getResources();
        // The app's own R class plus two library R classes merged into the same resource table, so
        // all of them resolve through one Resources object.
        Class<?>[] rClasses = {
            R.class, com.zenbevio.purchasing.R.class, com.zenbevio.purchasing.googleplay.R.class
        };
        int count = 0;
        for (Class<?> rClass : rClasses) {
            // Each nested class (drawable, id, string and so on) names a resource type. getFields
            // returns only public fields, and these are static, so getInt(null) reads them without
            // an instance.
            for (Class<?> type : rClass.getDeclaredClasses()) {
                for (Field field : type.getFields()) {
                    int id = field.getInt(null);
                    // The resolved type name must equal the nested class name and the entry name
                    // must equal the field name. A stale or colliding id fails here.
                    assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
                    assertEquals(field.getName(), resources.getResourceEntryName(id));
                    count++;
                }
            }
        }
        // The total across the three classes must be 102. Adding or removing any resource in them
        // changes this count, so it must be updated with them.
        assertEquals(3 * 34, count);
    }

    @Test
    public void hostSeesTheAppsLabelIconThemeAndMetaData() throws Exception {
        PackageManager packageManager = context.getPackageManager();
        // Without GET_META_DATA, metaData would be null and the meta-data check below would throw
        // instead of comparing.
        ApplicationInfo info = packageManager.getApplicationInfo(
                "net.valrirex.slash", PackageManager.GET_META_DATA);
        assertEquals("Slash", info.loadLabel(packageManager).toString());
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(R.style.UnityThemeSelector, info.theme);
        // The manifest meta-data value must match the integer resource it refers to.
        assertEquals(context.getResources().getInteger(R.integer.google_play_services_version),
                info.metaData.getInt("com.google.android.gms.version"));
    }

    @Test
    public void videoPlayViewHoldsItsViewsAndTexts() {
        View play = inflate(R.layout.unityads_view_video_play);
        assertNotNull((VideoView) play.findViewById(R.id.unityAdsVideoView));
        assertNotNull(play.findViewById(R.id.unityAdsAudioToggleView));
        assertText(play, R.id.unityAdsVideoSkipText, R.string.unityads_skip_video_text);
        assertText(play, R.id.unityAdsVideoBufferingText, R.string.unityads_buffering_text);
        View countDown = play.findViewById(R.id.unityAdsVideoCountDown);
        assertText(countDown, R.id.unityAdsVideoTimeLeftPrefix, R.string.unityads_video_end_prefix);
        assertText(countDown, R.id.unityAdsVideoTimeLeftText, R.string.unityads_default_video_length_text);
        assertText(countDown, R.id.unityAdsVideoTimeLeftSuffix, R.string.unityads_video_end_suffix);
    }

    @Test
    public void videoPausedViewShowsTapToContinue() {
        // The layout's root is itself a TextView, so no findViewById is needed.
        TextView paused = (TextView) inflate(R.layout.unityads_view_video_paused);
        assertEquals(context.getString(R.string.unityads_tap_to_continue), paused.getText().toString());
        // Compound drawables come back as left, top, right, bottom, so index 1 is the top icon.
        // The shadow reports which resource id it was created from.
        assertEquals(R.drawable.unityads_icon_play,
                shadowOf(paused.getCompoundDrawables()[1]).getCreatedFromResId());
    }

    @Test
    public void buttonsHoldTheirViews() {
        View pause = inflate(R.layout.unityads_button_pause);
        assertEquals(R.id.unityAdsPauseButton, pause.getId());
        assertEquals(R.drawable.unityads_background_button_pause,
                shadowOf(pause.getBackground()).getCreatedFromResId());
        View audioToggle = inflate(R.layout.unityads_button_audio_toggle);
        assertNotNull(audioToggle.findViewById(R.id.unityAdsMuteButtonSpeakerWaves));
        assertText(audioToggle, R.id.unityAdsMuteButtonSpeakerX, R.string.unityads_mute_character);
    }

    /**
     * A null root returns the layout's own root view, unattached, with no parent layout params
     * applied.
     */
    private View inflate(int layout) {
        return LayoutInflater.from(context).inflate(layout, null);
    }

    /**
     * If the id is absent, findViewById returns null and the check fails with a
     * NullPointerException rather than an assertion message.
     */
    private void assertText(View parent, int id, int string) {
        TextView view = parent.findViewById(id);
        assertEquals(context.getString(string), view.getText().toString());
    }
}
