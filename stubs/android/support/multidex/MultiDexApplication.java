/*
 * Stand-in for the support library's MultiDexApplication, which no registry serves as a jar.
 * On a JVM there is nothing to install, so it is a plain Application.
 */
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
