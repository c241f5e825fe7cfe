/*
 * Bundles many unrelated one-argument callbacks into a single Kotlin Function1, and the kind field
 * picks which body invoke runs. The bodies cover Android view and context walkers, navigation
 * option builders and destination lookups, view-model initializers, a Firebase Remote Config
 * settings block, an entry launcher and a Koin module declaration. The public constants are preset
 * instances for callers that need a Function1. Any kind that invoke has no branch for falls
 * through to test, which reduces to a null check. The typed helper methods repeat several of these
 * branches with typed parameters and results; since kind is final, one instance always runs the
 * same body.
 */
package app.callbacks;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.SavedStateHandlesVM;
import androidx.navigation.AnimBuilder;
import androidx.navigation.NavController;
import androidx.navigation.PopUpToBuilder;

import com.lorvovo.lbuff.alo.es.R;
import com.google.android.gms.internal.measurement.i3_2;

import kotlin.Unit;

import coroutines.Launcher;

import app.deeplink.DeepLinkViewModel;
import app.deeplink.DeepLinkResolver;
import app.deeplink.RemoteFlagReader;

import defaults.DefaultValue;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;

import org.koin.core.module.Module;

import entries.Entry;
import entries.LaunchableEntry;

import links.LinkStore;
import links.CampaignStore;

import ui.GameViewModel;

import kotlin.jvm.functions.Function1;

import kotlin.ResultKt;

import handlers.EntryHandler;
import handlers.EntryTask;

import injection.Definitions;

import prefs.StartTimeProvider;

import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;

import com.lorvovo.lbuff.alo.es.main.Preferences;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;

import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Intrinsics;

import layout.Coordinator;

import models.DefaultModel;

import navigation.Destination;
import navigation.DestinationGraph;
import navigation.OptionsBuilder;

import control.SessionController;

import properties.PropertyKey;

import org.koin.core.qualifier.Qualifier;

import receivers.ReceiverScope;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import androidx.savedstate.SavedStateRegistryOwner;

import org.koin.core.registry.ScopeRegistry;

import session.SessionModule;

import preferences.AppStorage;

import androidx.lifecycle.viewmodel.CreationExtras;

import work.WorkEnvironment;

/**
 * Shared one-argument lambda; {@code kind} selects which body runs.
 */
public final class MultiLambda extends Lambda implements Function1 {
    /**
     * Preset instances; each passes the kind whose invoke branch it needs, e.g. IS_NULL uses 29,
     * which has no branch in invoke and so ends in test, returning whether the argument is null.
     */
    public static final MultiLambda CONTEXT_DEFAULT = new MultiLambda(6);
    public static final MultiLambda ENTRY_LINE = new MultiLambda(7);
    public static final MultiLambda LIFECYCLE_INITIALIZER = new MultiLambda(8);
    public static final MultiLambda BASE_CONTEXT = new MultiLambda(11);
    public static final MultiLambda WRAPPED_BASE_CONTEXT = new MultiLambda(12);
    public static final MultiLambda SINGLE_TOP_OPTIONS = new MultiLambda(13);
    public static final MultiLambda START_PARENT = new MultiLambda(14);
    public static final MultiLambda START_PARENT_FOR_POP = new MultiLambda(15);
    public static final MultiLambda NO_ANIMATION = new MultiLambda(16);
    public static final MultiLambda POP_UP_INCLUSIVE = new MultiLambda(17);
    public static final MultiLambda PARENT_DESTINATION = new MultiLambda(18);
    public static final MultiLambda START_DESTINATION = new MultiLambda(19);
    public static final MultiLambda PARENT_VIEW = new MultiLambda(20);
    public static final MultiLambda VIEW_NAV_CONTROLLER = new MultiLambda(21);
    public static final MultiLambda RESTORE_STATE_OPTIONS = new MultiLambda(22);
    public static final MultiLambda MODEL_INITIALIZER = new MultiLambda(23);
    public static final MultiLambda LAUNCH_ENTRY = new MultiLambda(26);
    public static final MultiLambda REMOTE_CONFIG_SETTINGS = new MultiLambda(27);
    public static final MultiLambda APP_MODULE = new MultiLambda(28);
    public static final MultiLambda IS_NULL = new MultiLambda(29);
    /**
     * Fixed at construction and read by invoke, test and the typed helpers to choose a body;
     * values 0 to 28 have their own branch in invoke, and any other value reaches test.
     */
    public final int kind;

    /**
     * Arity 1 is passed to Lambda because every body takes exactly one argument.
     */
    public MultiLambda(int kind) {
        super(1);
        this.kind = kind;
    }

    /**
     * Casts obj to the type the selected branch expects and null-checks it; a wrong argument type
     * fails with ClassCastException before any work is done.
     */
    @Override
    public Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                SnapshotIdSet ids = (SnapshotIdSet) obj;
                Intrinsics.checkNotNullParameter(ids, "it");
                return Unit.INSTANCE;
            }

            case 1: {
                ReceiverScope scope = (ReceiverScope) obj;
                Intrinsics.checkNotNullParameter(scope, "$this$null");
                return Unit.INSTANCE;
            }

            // Kinds 2 and 3 only null-check the coordinator and return Unit; the inner switch on
            // kind makes the same check for either value.
            case 2: {
                Coordinator coordinator = (Coordinator) obj;

                switch (kind) {
                    case 2:
                        Intrinsics.checkNotNullParameter(coordinator, "coordinator");
                        break;

                    case 3:
                        Intrinsics.checkNotNullParameter(coordinator, "coordinator");
                        break;
                }

                return Unit.INSTANCE;
            }

            case 3: {
                Coordinator coordinator = (Coordinator) obj;

                switch (kind) {
                    case 2:
                        Intrinsics.checkNotNullParameter(coordinator, "coordinator");
                        break;

                    case 3:
                        Intrinsics.checkNotNullParameter(coordinator, "coordinator");
                        break;
                }

                return Unit.INSTANCE;
            }

            case 4: {
                ResultKt.throwOnFailure(obj);
                Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            }

            case 5: {
                Intrinsics.checkNotNullParameter(obj, "it");
                return i3_2.a(obj);
            }

            // Ignores the context it receives and always returns the shared DefaultValue instance.
            case 6: {
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "it");
                return DefaultValue.INSTANCE;
            }

            // Formats one map entry as an indented line; a key named color with value 3 gives "
            // color = 3". The key must be a PropertyKey or the cast fails.
            case 7: {
                Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(entry, "entry");
                PropertyKey key = (PropertyKey) entry.getKey();
                return "  " + key.name + " = " + entry.getValue();
            }

            // View-model initializer block that builds a fresh SavedStateHandlesVM each time it is
            // invoked; the extras are only null-checked.
            case 8: {
                CreationExtras extras = (CreationExtras) obj;
                Intrinsics.checkNotNullParameter(extras, "$this$initializer");
                return new SavedStateHandlesVM();
            }

            // Steps one level up the view tree; a parent that is not a View, such as the one above
            // a hierarchy's root view, gives null, which ends an upward walk.
            case 9: {
                View currentView = (View) obj;
                Intrinsics.checkNotNullParameter(currentView, "currentView");

                ViewParent parent = currentView.getParent();
                if (parent instanceof View) {
                    return (View) parent;
                } else {
                    return null;
                }
            }

            // Reads the lifecycle owner stored in the view's tag; a missing tag or a tag of
            // another type gives null, so a caller can keep searching ancestors.
            case 10: {
                View viewParent = (View) obj;
                Intrinsics.checkNotNullParameter(viewParent, "viewParent");

                Object tag = viewParent.getTag(R.id.view_tree_lifecycle_owner);
                if (tag instanceof LifecycleOwner) {
                    return (LifecycleOwner) tag;
                }
                return null;
            }

            // Returns the base context of a ContextWrapper, such as an Activity, and null for any
            // other Context, so repeated calls unwrap one layer at a time until null.
            case 11: {
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "it");

                if (context instanceof ContextWrapper) {
                    return ((ContextWrapper) context).getBaseContext();
                } else {
                    return null;
                }
            }

            case 12: {
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "it");

                if (context instanceof ContextWrapper) {
                    return ((ContextWrapper) context).getBaseContext();
                } else {
                    return null;
                }
            }

            // Kinds 13 and 22 share this navOptions block; the inner switch sets launchSingleTop
            // for kind 13 and restoreState for every other kind.
            case 13: {
                OptionsBuilder options = (OptionsBuilder) obj;

                switch (kind) {
                    case 13:
                        Intrinsics.checkNotNullParameter(options, "$this$navOptions");
                        options.launchSingleTop = true;
                        break;

                    default:
                        Intrinsics.checkNotNullParameter(options, "$this$navOptions");
                        options.restoreState = true;
                        break;
                }

                return Unit.INSTANCE;
            }

            // Returns the parent graph only when this destination is that graph's start
            // destination; with id 5, a parent whose startId is 5 is returned and one whose
            // startId is 7 gives null, as does a missing parent.
            case 14: {
                Destination destination = (Destination) obj;
                Intrinsics.checkNotNullParameter(destination, "destination");
                DestinationGraph parent = destination.parent;
                return (parent != null && parent.startId == destination.id) ? parent : null;
            }

            case 15: {
                Destination destination = (Destination) obj;
                Intrinsics.checkNotNullParameter(destination, "destination");
                DestinationGraph parent = destination.parent;
                return (parent != null && parent.startId == destination.id) ? parent : null;
            }

            // Setting both enter and exit to 0 leaves the navigation transition with no animation
            // resource.
            case 16: {
                AnimBuilder anim = (AnimBuilder) obj;
                Intrinsics.checkNotNullParameter(anim, "$this$anim");

                anim.setEnter(0);
                anim.setExit(0);
                return Unit.INSTANCE;
            }

            // Marks the popUpTo target as inclusive, so the target destination is popped along
            // with everything above it.
            case 17: {
                PopUpToBuilder popUpTo = (PopUpToBuilder) obj;
                Intrinsics.checkNotNullParameter(popUpTo, "$this$popUpTo");

                popUpTo.setInclusive(true);
                return Unit.INSTANCE;
            }

            // Returns the enclosing graph, or null at the top of the hierarchy, so repeated calls
            // climb one level at a time.
            case 18: {
                Destination destination = (Destination) obj;
                Intrinsics.checkNotNullParameter(destination, "it");

                return destination.parent;
            }

            // For a graph, looks up its start destination by startId, passing true to findNode; a
            // destination that is not a graph gives null.
            case 19: {
                Destination destination = (Destination) obj;
                Intrinsics.checkNotNullParameter(destination, "it");

                return (destination instanceof DestinationGraph)
                        ? ((DestinationGraph) destination).findNode(((DestinationGraph) destination).startId, true)
                        : null;
            }

            case 20: {
                View currentView = (View) obj;
                Intrinsics.checkNotNullParameter(currentView, "it");

                ViewParent parent = currentView.getParent();
                if (parent instanceof View) {
                    return (View) parent;
                } else {
                    return null;
                }
            }

            // The nav controller tag may hold a NavController directly or through a WeakReference;
            // a cleared reference yields null, which the cast passes through, and any other tag
            // gives null.
            case 21: {
                View view = (View) obj;
                Intrinsics.checkNotNullParameter(view, "it");

                Object tag = view.getTag(R.id.nav_controller_view_tag);
                if (tag instanceof WeakReference) {
                    tag = ((WeakReference) tag).get();
                } else if (!(tag instanceof NavController)) {
                    return null;
                }
                return (NavController) tag;
            }

            case 22: {
                OptionsBuilder options = (OptionsBuilder) obj;

                switch (kind) {
                    case 13:
                        Intrinsics.checkNotNullParameter(options, "$this$navOptions");
                        options.launchSingleTop = true;
                        break;

                    default:
                        Intrinsics.checkNotNullParameter(options, "$this$navOptions");
                        options.restoreState = true;
                        break;
                }

                return Unit.INSTANCE;
            }

            // View-model initializer block that returns a new DefaultModel on every call, ignoring
            // the extras beyond the null check.
            case 23: {
                CreationExtras extras = (CreationExtras) obj;
                Intrinsics.checkNotNullParameter(extras, "$this$initializer");

                return new DefaultModel();
            }

            // Same one-level parent step as kinds 9 and 20; it differs only in the parameter name
            // reported by the null check.
            case 24: {
                View view = (View) obj;
                Intrinsics.checkNotNullParameter(view, "view");

                ViewParent parent = view.getParent();
                return (parent instanceof View) ? (View) parent : null;
            }

            // Reads the saved-state registry owner kept in the view's tag, giving null when the
            // tag is absent or of another type.
            case 25: {
                View view = (View) obj;
                Intrinsics.checkNotNullParameter(view, "view");

                Object tag = view.getTag(R.id.view_tree_saved_state_registry_owner);
                return (tag instanceof SavedStateRegistryOwner) ? (SavedStateRegistryOwner) tag : null;
            }

            // Only entries that are LaunchableEntry start work; any other entry returns Unit with
            // no effect.
            case 26: {
                Entry entry = (Entry) obj;
                Intrinsics.checkNotNullParameter(entry, "it");
                LaunchableEntry launchable = (entry instanceof LaunchableEntry) ? (LaunchableEntry) entry : null;

                if (launchable != null) {
                    // The launchable entry is used as an EntryHandler, and its environment
                    // supplies both the coroutine scope and the context for the task.
                    EntryHandler handler = (EntryHandler) launchable;
                    WorkEnvironment scopeEnvironment = handler.environment();
                    WorkEnvironment contextEnvironment = handler.environment();
                    EntryTask task = new EntryTask(handler, null);
                    // Starts the EntryTask built around this handler in the handler's scope and
                    // context.
                    Launcher.launch(scopeEnvironment.scope, contextEnvironment.context, 0, task, 2);
                }
                return Unit.INSTANCE;
            }

            // Remote Config settings block: 3600 seconds keeps fetched values for at least one
            // hour before another fetch is allowed.
            case 27: {
                FirebaseRemoteConfigSettings.Builder settings = (FirebaseRemoteConfigSettings.Builder) obj;
                Intrinsics.checkNotNullParameter(settings, "$this$remoteConfigSettings");

                settings.setMinimumFetchIntervalInSeconds(3600L);
                return Unit.INSTANCE;
            }

            // Koin module declaration that registers ten singletons and then two factories, each
            // under its class alone, with no named qualifier and no secondary types.
            case 28: {
                Module module = (Module) obj;
                Intrinsics.checkNotNullParameter(module, "$this$module");

                // m is reassigned before each binding to the definition that builds that type.
                Definitions m = Definitions.PREFERENCES;
                // Every binding below shares the root qualifier; they differ only by class and by
                // the definition passed in.
                Kind singleton = Kind.Singleton;
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                // Both are read from the module once, in the first binding, and then reused by the
                // later singleton bindings.
                HashSet eagerInstances;
                boolean createdAtStart;
                {
                    KClass type = Reflection.getOrCreateKotlinClass(Preferences.class);
                    // The null argument means no named qualifier, and the empty list means no
                    // secondary types, so lookups must ask for exactly this class.
                    BeanDefinition definition = new BeanDefinition(qualifier, type, null, m, singleton, CollectionsKt.emptyList());
                    SingleInstanceFactory provider = new SingleInstanceFactory(definition);
                    // Indexes the provider under its primary type; when the module is created at
                    // start, the singleton is also queued as an eager instance.
                    module.indexPrimaryType(provider);
                    eagerInstances = module.getEagerInstances();
                    createdAtStart = module.get_createdAtStart();
                    if (createdAtStart) {
                        eagerInstances.add(provider);
                    }
                }

                m = Definitions.SESSION_MODULE;
                {
                    KClass type = Reflection.getOrCreateKotlinClass(SessionModule.class);
                    BeanDefinition definition = new BeanDefinition(qualifier, type, null, m, singleton, CollectionsKt.emptyList());
                    SingleInstanceFactory provider = new SingleInstanceFactory(definition);
                    module.indexPrimaryType(provider);
                    if (createdAtStart) {
                        eagerInstances.add(provider);
                    }
                }

                m = Definitions.SESSION_CONTROLLER;
                {
                    KClass type = Reflection.getOrCreateKotlinClass(SessionController.class);
                    BeanDefinition definition = new BeanDefinition(qualifier, type, null, m, singleton, CollectionsKt.emptyList());
                    SingleInstanceFactory provider = new SingleInstanceFactory(definition);
                    module.indexPrimaryType(provider);
                    if (createdAtStart) {
                        eagerInstances.add(provider);
                    }
                }

                m = Definitions.APP_STORAGE;
                {
                    KClass type = Reflection.getOrCreateKotlinClass(AppStorage.class);
                    BeanDefinition definition = new BeanDefinition(qualifier, type, null, m, singleton, CollectionsKt.emptyList());
                    SingleInstanceFactory provider = new SingleInstanceFactory(definition);
                    module.indexPrimaryType(provider);
                    if (createdAtStart) {
                        eagerInstances.add(provider);
                    }
                }

                m = Definitions.START_TIME_PROVIDER;
                {
                    KClass type = Reflection.getOrCreateKotlinClass(StartTimeProvider.class);
                    BeanDefinition definition = new BeanDefinition(qualifier, type, null, m, singleton, CollectionsKt.emptyList());
                    SingleInstanceFactory provider = new SingleInstanceFactory(definition);
                    module.indexPrimaryType(provider);
                    if (createdAtStart) {
                        eagerInstances.add(provider);
                    }
                }

                m = Definitions.LINK_STORE;
                {
                    KClass type = Reflection.getOrCreateKotlinClass(LinkStore.class);
                    BeanDefinition definition = new BeanDefinition(qualifier, type, null, m, singleton, CollectionsKt.emptyList());
                    SingleInstanceFactory provider = new SingleInstanceFactory(definition);
                    module.indexPrimaryType(provider);
                    if (createdAtStart) {
                        eagerInstances.add(provider);
                    }
                }

                m = Definitions.CAMPAIGN_STORE;
                {
                    KClass type = Reflection.getOrCreateKotlinClass(CampaignStore.class);
                    BeanDefinition definition = new BeanDefinition(qualifier, type, null, m, singleton, CollectionsKt.emptyList());
                    SingleInstanceFactory provider = new SingleInstanceFactory(definition);
                    module.indexPrimaryType(provider);
                    if (createdAtStart) {
                        eagerInstances.add(provider);
                    }
                }

                m = Definitions.DEEP_LINK_RESOLVER;
                {
                    KClass type = Reflection.getOrCreateKotlinClass(DeepLinkResolver.class);
                    BeanDefinition definition = new BeanDefinition(qualifier, type, null, m, singleton, CollectionsKt.emptyList());
                    SingleInstanceFactory provider = new SingleInstanceFactory(definition);
                    module.indexPrimaryType(provider);
                    if (createdAtStart) {
                        eagerInstances.add(provider);
                    }
                }

                m = Definitions.REMOTE_FLAG_READER;
                {
                    KClass type = Reflection.getOrCreateKotlinClass(RemoteFlagReader.class);
                    BeanDefinition definition = new BeanDefinition(qualifier, type, null, m, singleton, CollectionsKt.emptyList());
                    SingleInstanceFactory provider = new SingleInstanceFactory(definition);
                    module.indexPrimaryType(provider);
                    if (createdAtStart) {
                        eagerInstances.add(provider);
                    }
                }

                m = Definitions.REMOTE_CONFIG;
                {
                    KClass type = Reflection.getOrCreateKotlinClass(FirebaseRemoteConfig.class);
                    BeanDefinition definition = new BeanDefinition(qualifier, type, null, m, singleton, CollectionsKt.emptyList());
                    SingleInstanceFactory provider = new SingleInstanceFactory(definition);
                    module.indexPrimaryType(provider);
                    if (createdAtStart) {
                        eagerInstances.add(provider);
                    }
                }

                // The two view models use Factory, so each request gets a new instance; factories
                // are never added to the eager set.
                m = Definitions.DEEP_LINK_VIEW_MODEL;
                Kind factory = Kind.Factory;
                {
                    KClass type = Reflection.getOrCreateKotlinClass(DeepLinkViewModel.class);
                    BeanDefinition definition = new BeanDefinition(qualifier, type, null, m, factory, CollectionsKt.emptyList());
                    module.indexPrimaryType(new FactoryInstanceFactory(definition));
                }

                m = Definitions.GAME_VIEW_MODEL;
                {
                    KClass type = Reflection.getOrCreateKotlinClass(GameViewModel.class);
                    BeanDefinition definition = new BeanDefinition(qualifier, type, null, m, factory, CollectionsKt.emptyList());
                    module.indexPrimaryType(new FactoryInstanceFactory(definition));
                }

                return Unit.INSTANCE;
            }
        }
        // Reached only for kinds outside 0 to 28, because every kind in that range returns inside
        // the switch.
        return test(obj);
    }

    /**
     * Kind 5 null-checks the value and returns the result of the same call as invoke's kind 5
     * branch; every other kind reports whether the value is null.
     */
    public final Boolean test(Object value) {
        switch (kind) {
            case 5:
                Intrinsics.checkNotNullParameter(value, "it");
                return i3_2.a(value);

            default:
                return value == null;
        }
    }

    /**
     * Kind 11 and every other kind run the same body: the base context of a ContextWrapper, or
     * null otherwise, with no further unwrapping.
     */
    public final Context unwrapBaseContext(Context context) {

        switch (kind) {
            case 11:
                Intrinsics.checkNotNullParameter(context, "it");

                if (context instanceof ContextWrapper) {
                    return ((ContextWrapper) context).getBaseContext();
                } else {
                    return null;
                }

            default:
            case 12:
                Intrinsics.checkNotNullParameter(context, "it");

                if (context instanceof ContextWrapper) {
                    return ((ContextWrapper) context).getBaseContext();
                } else {
                    return null;
                }
        }
    }

    /**
     * Returns the view's parent when it is a View and null otherwise; kinds 9, 20 and the default
     * differ only in the parameter name used by the null check.
     */
    public final View getParentView(View view) {

        switch (kind) {
            case 9: {
                Intrinsics.checkNotNullParameter(view, "currentView");

                ViewParent parent = view.getParent();
                return (parent instanceof View)
                        ? (View) parent
                        : null;
            }

            case 20: {
                Intrinsics.checkNotNullParameter(view, "it");

                ViewParent parent = view.getParent();
                return (parent instanceof View)
                        ? (View) parent
                        : null;
            }

            default: {
                Intrinsics.checkNotNullParameter(view, "view");
                ViewParent parent = view.getParent();
                return (parent instanceof View)
                        ? (View) parent
                        : null;
            }
        }
    }

    /**
     * Kinds 14 and 15 return the parent only when the destination is its start destination, kind
     * 18 returns the parent as is, and every other kind returns a graph's start destination or
     * null.
     */
    public final Destination resolveGraphParent(Destination destination) {

        switch (kind) {
            case 14: {
                Intrinsics.checkNotNullParameter(destination, "destination");
                DestinationGraph parent = destination.parent;
                boolean atStart = (parent != null && parent.startId == destination.id);
                return atStart ? parent : null;
            }

            case 15: {
                Intrinsics.checkNotNullParameter(destination, "destination");
                DestinationGraph parent = destination.parent;
                boolean atStart = (parent != null && parent.startId == destination.id);
                return atStart ? parent : null;
            }

            case 18:
                Intrinsics.checkNotNullParameter(destination, "it");

                return destination.parent;

            default:
                Intrinsics.checkNotNullParameter(destination, "it");
                return (destination instanceof DestinationGraph)
                        ? ((DestinationGraph) destination).findNode(((DestinationGraph) destination).startId, true)
                        : null;
        }
    }

}
