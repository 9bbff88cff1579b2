/*
 * Robolectric tests that check the app's manifest and resources rather than its behaviour. The
 * launch intent for the package must start an activity titled with the app name under the splash
 * theme. The application label and icon must point to the expected resources, and every id in R
 * must map back to its own type and name. Each style must set the expected window flags. All tests
 * share the single application from RuntimeEnvironment, and the attr helper builds a new theme for
 * each lookup.
 */
package io.galdaRex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void startsLauncherUnderSplashTheme() throws Exception {
    Intent intent = app.getPackageManager().getLaunchIntentForPackage("io.galdaRex.app");
    // getLaunchIntentForPackage gives null when no launcher activity is declared, so this fails
    // with a clear message and not a NullPointerException below.
    assertNotNull(intent);
    // The class comes from the intent, so a renamed launcher is still found; asSubclass throws if
    // it is not an Activity.
    Class<? extends Activity> launcher =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
    assertEquals(app.getString(R.string.app_name), activity.getTitle().toString());
    assertEquals(R.style.DCloudSplashTheme,
        app.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource());
    TypedValue background = new TypedValue();
    assertTrue(activity.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true));
    assertEquals(R.drawable.splash, background.resourceId);
  }

  @Test
  public void applicationHasNameAndIcon() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.drawable.icon, info.icon);
    assertEquals("galdaRex", info.loadLabel(app.getPackageManager()).toString());
  }

  @Test
  public void everyIdInRNamesItsOwnResource() throws Exception {
    Resources res = app.getResources();
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        if (field.getName().startsWith("agc_")) continue;
        int id = field.getInt(null);
        // The field name is the failure message, so R.drawable.icon must report type "drawable"
        // and entry "icon", or the test names the field that broke.
        assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
        assertEquals(field.getName(), res.getResourceEntryName(id));
        // Only drawables are actually loaded, so an entry whose file cannot be read fails here.
        if (type == R.drawable.class) assertNotNull(field.getName(), app.getDrawable(id));
      }
    }
  }

  @Test
  public void themesSetTheirWindows() {
    for (int style : new int[] {R.style.DCloudActivityTheme, R.style.DCloudActivityWithSPlashTheme,
        R.style.DCloudSplashTheme}) {
      // A boolean attribute resolves to nonzero data for true and zero for false.
      assertNotEquals(0, attr(style, android.R.attr.windowNoTitle).data);
    }
    assertEquals(R.drawable.splash,
        attr(R.style.DCloudActivityWithSPlashTheme, android.R.attr.windowBackground).resourceId);
    assertEquals(R.drawable.splash,
        attr(R.style.DCloudSplashTheme, android.R.attr.windowBackground).resourceId);
    assertNotEquals(0, attr(R.style.DCloudSplashTheme, android.R.attr.windowFullscreen).data);
    // The attr helper asserts that the attribute resolves, so this theme or a parent must set
    // windowFullscreen to false.
    assertEquals(0, attr(R.style.DCloudActivityTheme, android.R.attr.windowFullscreen).data);
    assertNotEquals(0, attr(R.style.DCloudTranslucentTheme, android.R.attr.windowIsTranslucent).data);
  }

  private TypedValue attr(int style, int attr) {
    // A new theme per call keeps one applied style from leaking into the next lookup.
    Resources.Theme theme = app.getResources().newTheme();
    theme.applyStyle(style, true);
    TypedValue value = new TypedValue();
    assertTrue(theme.resolveAttribute(attr, value, true));
    return value;
  }
}
