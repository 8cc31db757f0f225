/*
 * Empty class that implements Hilt's service, view and view-with-fragment component interfaces
 * plus the GeneratedComponent marker, declaring no members.
 */
package app.ui2;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class AppComponent implements ServiceComponent, GeneratedComponent, ViewComponent, ViewWithFragmentComponent {
}
