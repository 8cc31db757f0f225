/*
 * Abstract base that joins Hilt's singleton-component entry points, ApplicationComponent2 and
 * LibrarySyncWorker's WorkerEntryPoint into one type. It declares no members, so a concrete
 * subclass must supply every abstract method these interfaces require.
 */
package app.ui2;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import dev.zenrara.kstream.sync.LibrarySyncWorker;

public abstract class AppComponentBase implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent, ApplicationComponent2, LibrarySyncWorker.WorkerEntryPoint {
}
