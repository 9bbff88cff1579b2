// Stand-in for the entry activity of the third-party app runtime that runs the app's pages.
// That runtime is not in the project and no registry here serves it; this lets the host start the app.
package io.dcloud;

import android.app.Activity;

/**
 * The empty body adds nothing to Activity, so launching it shows only theme and title.
 */
public class PandoraEntry extends Activity {}
