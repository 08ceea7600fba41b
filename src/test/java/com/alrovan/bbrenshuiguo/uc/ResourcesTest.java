/*
 * Robolectric tests check that the app's generated resource ids and resources agree. They cover
 * every R field, the manifest's label, icon and theme, and a notification layout rebuilt through
 * RemoteViews. They also cover the raw opening sound and whether two themes float. Each test reads
 * only the shared application and holds no other state.
 */
package com.alrovan.bbrenshuiguo.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void everyIdInRReachesItsResource() throws Exception {
        Resources res = app.getResources();
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // Resource ids are static ints, so a null receiver reads them.
                int id = field.getInt(null);
                // The field name is the failure message; for example R.drawable.ic_launcher must
                // report the type name "drawable", matching its nested class name.
                assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                assertEquals(field.getName(), res.getResourceEntryName(id));
            }
        }
    }

    @Test
    public void manifestNamesLabelIconAndTheme() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.drawable.ic_launcher, info.icon);
        assertEquals(R.style.AppTheme, info.theme);
    }

    @Test
    public void notificationLayoutShowsImageAndText() {
        // The set calls only record actions; nothing is inflated until apply replays them.
        RemoteViews views = new RemoteViews(app.getPackageName(), R.layout.notification_message_pic);
        views.setImageViewResource(R.id.notification_img, R.drawable.gc_icon);
        views.setTextViewText(R.id.notification_content, "Paid");
        // The FrameLayout serves only as the parent for inflation.
        View shown = views.apply(app, new FrameLayout(app));
        assertNotNull(((ImageView) shown.findViewById(R.id.notification_img)).getDrawable());
        assertEquals("Paid", ((TextView) shown.findViewById(R.id.notification_content)).getText().toString());
    }

    @Test
    public void openingSoundOpens() throws Exception {
        try (InputStream in = app.getResources().openRawResource(R.raw.opening_sound)) {
            // Only the first four bytes are checked, which must read as the RIFF header in ASCII.
            assertEquals("RIFF", new String(in.readAllBytes(), 0, 4, "US-ASCII"));
        }
    }

    @Test
    public void billingDialogThemeFloatsAndAppThemeDoesNot() {
        assertTrue(floats(R.style.Theme_billing_dialog));
        assertFalse(floats(R.style.AppTheme));
    }

    private boolean floats(int theme) {
        // A theme without windowIsFloating falls back to false through the default below.
        return new ContextThemeWrapper(app, theme)
                .obtainStyledAttributes(new int[] {android.R.attr.windowIsFloating})
                .getBoolean(0, false);
    }
}
