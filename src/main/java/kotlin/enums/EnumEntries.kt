/*
 * Compose navigation display built from three chained NavDisplay overloads, plus a few
 * MutableScatterMap helpers. A back stack of keys becomes NavEntry objects through entryProvider
 * and the entry decorators. Scene strategies then group those entries into a current scene, the
 * overlay dialog scenes stacked on it, and the chain of previous scenes. The lowest overload
 * drives a DeferredTransition between scenes, giving each scene a z-index so pushes land above and
 * pops below. It also hides entries already drawn by a higher-ranked scene and assigns RESUMED or
 * STARTED lifecycles to scenes and overlays. The MutableScatterMap helpers keep a single value per
 * key, or a MutableScatterSet once a key holds more than one distinct value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlin.enums

import androidx.collection.MutableScatterMap
import androidx.collection.MutableScatterSet
import androidx.collection.mutableObjectFloatMapOf
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.DeferredAnimatedContent
import androidx.compose.animation.core.DeferredTransition
import androidx.compose.animation.core.DeferredTransitionState
import androidx.compose.animation.core.rememberTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DensityImpl
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.WeakReference
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.rememberLifecycleOwner
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavEntryDecorator
import androidx.navigation3.runtime.SaveableStateHolderNavEntryDecorator
import androidx.navigation3.runtime.rememberDecoratedNavEntries
import androidx.navigation3.scene.DialogScene
import androidx.navigation3.scene.LocalCurrentScene
import androidx.navigation3.scene.LocalEntriesToExcludeFromCurrentScene
import androidx.navigation3.scene.NavigationBackHandler
import androidx.navigation3.scene.Scene
import androidx.navigation3.scene.SceneDecoratorStrategy
import androidx.navigation3.scene.SceneInfo
import androidx.navigation3.scene.SceneSetupNavEntryDecorator
import androidx.navigation3.scene.SceneState
import androidx.navigation3.scene.SceneStrategy
import androidx.navigation3.scene.UrlMetadataKey
import androidx.navigation3.scene.provideScene
import androidx.navigation3.ui.AnimatedSceneKey
import androidx.navigation3.ui.LocalNavAnimatedContentScope
import androidx.navigationevent.NavigationEvent
import androidx.navigationevent.NavigationEventTransitionState
import androidx.navigationevent.compose.NavigationEventState

/**
 * Builds a DensityImpl with both density and font scale set to 1.
 */
@JvmName("Density\$default")
fun Density(): DensityImpl = DensityImpl(1f, 1f)

/**
 * Renders an already computed SceneState. Scenes are keyed by AnimatedSceneKey, and the scenes and
 * zIndices maps hold every scene taking part in the running transition until it settles.
 */
@Composable
fun <T : Any> NavDisplay(
    sceneState: SceneState<T>,
    navigationEventState: NavigationEventState<SceneInfo<T>>,
    modifier: Modifier,
    contentAlignment: Alignment,
    transitionSpec: AnimatedContentTransitionScope<Scene<T>>.() -> ContentTransform,
    popTransitionSpec: AnimatedContentTransitionScope<Scene<T>>.() -> ContentTransform,
    predictivePopTransitionSpec: AnimatedContentTransitionScope<Scene<T>>.(Int) -> ContentTransform
) {
    val currentScene = sceneState.currentScene
    val entries = sceneState.entries
    // Created once from the first scene; later compositions only move its target, so the
    // transition keeps its own history across recompositions.
    val transitionState = remember { DeferredTransitionState(currentScene) }
    val previousScene = sceneState.previousScenes.lastOrNull()
    // True only while a back gesture is in progress and a previous scene exists to reveal; it is
    // re-derived when the previous scene or the event state object changes.
    val isPredictiveBackState = remember(previousScene, navigationEventState) {
        derivedStateOf {
            previousScene != null &&
                navigationEventState.transitionState is NavigationEventTransitionState.InProgress
        }
    }
    val swipeEdgeState = remember(navigationEventState) {
        derivedStateOf {
            (navigationEventState.transitionState as? NavigationEventTransitionState.InProgress)
                ?.latestEvent?.swipeEdge ?: NavigationEvent.EDGE_NONE
        }
    }

    // During a predictive back gesture the scene behind the current one becomes the target.
    val targetScene = if (isPredictiveBackState.value) previousScene!! else currentScene
    // During a gesture the target is staged as pending instead of being committed, and it is
    // cleared when the transition already targets that scene. Outside a gesture the pending value
    // is dropped and the target is set directly.
    if (isPredictiveBackState.value) {
        transitionState.pendingTargetState =
            if (transitionState.targetState == targetScene) null else targetScene
    } else {
        transitionState.pendingTargetState = null
        transitionState.targetState = targetScene
    }
    val transition = rememberTransition(transitionState, label = "scene") as DeferredTransition<Scene<T>>

    // A pop is a strict shrink of the back stack that keeps its common prefix.
    val contentKeys = remember { mutableStateOf(entries.map { it.contentKey }) }
    // Recomputed only when entries change, and it assumes both key lists are non-empty. Example:
    // [A,B,C] to [A,B] is a pop; [A,B] to [A,C] and [A,B] to [A,B,C] are not. The size check runs
    // before the index loop, so previousKeys is never read past its end.
    val isPop = remember(entries) {
        val previousKeys = contentKeys.value
        val newKeys = entries.map { it.contentKey }
        val popped = previousKeys.first() == newKeys.first() &&
            newKeys.size <= previousKeys.size &&
            newKeys.indices.firstOrNull { newKeys[it] != previousKeys[it] } == null &&
            newKeys.size != previousKeys.size
        // Storing the new keys inside the remember block means the next change is compared against
        // this list.
        contentKeys.value = newKeys
        popped
    }

    val scenes = remember { mutableStateMapOf<AnimatedSceneKey, Scene<T>>() }
    val zIndices = remember { mutableObjectFloatMapOf<AnimatedSceneKey>() }
    val initialKey = AnimatedSceneKey(transition.currentState)
    val targetKey = AnimatedSceneKey(targetScene)
    // A scene seen for the first time as the current state starts at z-index 0.
    val initialZIndex = zIndices.getOrPut(initialKey) { 0f }
    // A target that already has a z-index keeps it while a non-gesture transition is heading
    // elsewhere. Otherwise a push goes one above the current scene and a pop or back gesture one
    // below. Example: current at 0 gives 1 on push and -1 on pop.
    val zIndex = if (!isPredictiveBackState.value && transition.targetState != currentScene && targetKey in zIndices) {
        zIndices[targetKey]
    } else if (initialKey != targetKey) {
        if (!isPop && !isPredictiveBackState.value) initialZIndex + 1f else initialZIndex - 1f
    } else {
        initialZIndex
    }
    // Recording the target here lets the exclusion map and the transition spec see it in the same
    // composition.
    scenes[targetKey] = targetScene
    zIndices[targetKey] = zIndex

    val overlayScenes = sceneState.overlayScenes
    // Overlays are appended in order of first appearance and removed only by the render loop at
    // the end, after they leave sceneState.
    val overlayScenesToRender = remember { mutableStateListOf<DialogScene<T>>() }
    LaunchedEffect(overlayScenes) {
        overlayScenes.forEach { if (it !in overlayScenesToRender) overlayScenesToRender.add(it) }
    }

    // For every scene, the content keys already shown by the scenes drawn above it.
    val entriesToExclude = remember(scenes.entries.toList(), overlayScenesToRender.toList(), zIndices.toString()) {
        buildMap {
            val sortedScenes = ArrayList<Scene<T>>()
            // Sorting by z-index gives lowest first; the contains check keeps one copy of a scene
            // stored under several keys.
            scenes.entries.sortedBy { zIndices.getOrDefault(it.key, 0f) }.map { it.value }.forEach { scene ->
                if (!sortedScenes.contains(scene)) {
                    sortedScenes.add(scene)
                }
            }
            var orderedScenes: List<Scene<T>> = overlayScenesToRender + sortedScenes
            // When the transition's target is not the lowest scene, the order is reversed.
            // Example: overlays [D] and scenes [S0 at z 0, S1 at z 1] targeting S1 give [S1, S0,
            // D]; S1 excludes nothing, S0 excludes S1's keys, and D excludes both.
            if (transition.targetState != sortedScenes.first()) {
                orderedScenes = orderedScenes.reversed()
            }
            val seen = LinkedHashSet<Any>()
            for (scene in orderedScenes) {
                // A copy is stored because seen keeps growing as later scenes are visited.
                put(AnimatedSceneKey(scene), LinkedHashSet(seen))
                seen.addAll(scene.entries.map { it.contentKey })
            }
        }
    }

    // Picks the pop spec whenever the target's z-index is below the initial one, with missing keys
    // read as 0.
    val zIndexTransitionSpec: AnimatedContentTransitionScope<Scene<T>>.() -> ContentTransform =
        remember(zIndices, popTransitionSpec, transitionSpec) {
            {
                val fromZIndex = zIndices.getOrDefault(AnimatedSceneKey(initialState), 0f)
                val toZIndex = zIndices.getOrDefault(AnimatedSceneKey(targetState), 0f)
                if (toZIndex < fromZIndex) popTransitionSpec(this) else transitionSpec(this)
            }
        }
    // Assigned inside the content lambda below; the overlay loop reads it afterwards, so the
    // overlays rely on that content having composed first.
    lateinit var animatedContentScope: AnimatedContentScope
    // Reads the gesture progress each time value is read, giving 0 when no gesture is in progress.
    val progressState = remember(navigationEventState) {
        object : State<Float> {
            override val value: Float
                get() = (navigationEventState.transitionState as? NavigationEventTransitionState.InProgress)
                    ?.latestEvent?.progress ?: 0f
        }
    }
    // Every chosen transform carries the z-index computed above as its target content z-index.
    val sceneTransitionSpec: AnimatedContentTransitionScope<Scene<T>>.() -> ContentTransform =
        remember(zIndexTransitionSpec, zIndex) {
            { zIndexTransitionSpec(this).apply { targetContentZIndex = zIndex } }
        }
    // Content is keyed by AnimatedSceneKey, the same key used by scenes, zIndices and
    // entriesToExclude.
    val sceneContentKey = remember { { scene: Scene<T> -> AnimatedSceneKey(scene) } }
    // Supplies the swipe-edge spec only while a gesture is in progress with progress above 0, and
    // null otherwise.
    val predictiveTransitionSpec: AnimatedContentTransitionScope<Scene<T>>.() -> ContentTransform? =
        remember(isPredictiveBackState, swipeEdgeState, predictivePopTransitionSpec, progressState) {
            {
                if (isPredictiveBackState.value && progressState.value > 0f) {
                    predictivePopTransitionSpec(this, swipeEdgeState.value)
                } else {
                    null
                }
            }
        }

    DeferredAnimatedContent(
        transition,
        modifier,
        sceneTransitionSpec,
        contentAlignment,
        sceneContentKey,
        predictiveTransitionSpec
    ) { scene ->
        animatedContentScope = this
        // Only the committed target with no gesture and no overlays on top is resumed; every other
        // scene on screen stays STARTED.
        val isSettledTarget = transition.targetState == scene &&
            !isPredictiveBackState.value && overlayScenesToRender.isEmpty()
        val lifecycleOwner = rememberLifecycleOwner(
            if (isSettledTarget) Lifecycle.State.RESUMED else Lifecycle.State.STARTED
        )
        // getValue expects every rendered scene to have an entry in entriesToExclude; the map is
        // built from the same scenes and overlays.
        CompositionLocalProvider(
            LocalLifecycleOwner provides lifecycleOwner,
            LocalEntriesToExcludeFromCurrentScene provides entriesToExclude.getValue(AnimatedSceneKey(scene)),
            LocalCurrentScene provides scene,
            LocalNavAnimatedContentScope provides this
        ) {
            scene.content()
        }
    }

    // Once the transition settles, forget scenes that are no longer shown.
    LaunchedEffect(transition) {
        // When the transition stops running, every scene except the settled one loses its stored
        // scene and z-index, so the next transition starts from the settled scene alone.
        snapshotFlow { transition.isRunning }.collect { isRunning ->
            if (!isRunning) {
                val settledKey = AnimatedSceneKey(transition.currentState)
                scenes.keys.filter { it != settledKey }.forEach { sceneKey ->
                    scenes.remove(sceneKey)
                    zIndices.remove(sceneKey)
                }
            }
        }
    }

    val renderedOverlays = overlayScenesToRender.toList()
    // Overlays are composed from the last added to the first, each under key so its state follows
    // the scene object and not its position.
    for (index in renderedOverlays.lastIndex downTo 0) {
        val overlayScene = renderedOverlays[index]
        val overlayKey = overlayScene.key
        key(overlayScene) {
            // Only the first overlay in the current sceneState list is resumed.
            val lifecycleOwner = rememberLifecycleOwner(
                if (overlayScenes.firstOrNull() == overlayScene) Lifecycle.State.RESUMED else Lifecycle.State.STARTED
            )
            CompositionLocalProvider(
                LocalLifecycleOwner provides lifecycleOwner,
                LocalEntriesToExcludeFromCurrentScene provides entriesToExclude.getValue(AnimatedSceneKey(overlayScene)),
                LocalCurrentScene provides overlayScene,
                LocalNavAnimatedContentScope provides animatedContentScope
            ) {
                overlayScene.content()
            }
        }
        // An overlay no longer in sceneState is still composed in this pass and is removed from
        // the render list by an effect afterwards.
        if (overlayKey !in overlayScenes.map { it.key }) {
            LaunchedEffect(overlayKey) {
                overlayScenesToRender.remove(overlayScene)
            }
        }
    }
}

/**
 * Adds value to the values held under key. Absent keys store the value directly, and a second
 * distinct value turns the slot into a MutableScatterSet holding both. Adding the identical object
 * again leaves the slot unchanged.
 */
fun MutableScatterMap<Any, Any>.add_impl(key: Any, value: Any) {
    val index = findInsertIndex(key)
    // A negative index means the key is absent; its bitwise inverse is the free slot to write.
    val isNewKey = index < 0
    var existingValue = if (!isNewKey) values[index] else null
    if (existingValue != null) {
        if (existingValue is MutableScatterSet<*>) {
            @Suppress("UNCHECKED_CAST")
            (existingValue as MutableScatterSet<Any>).add(value)
        } else if (existingValue !== value) {
            val previous: Any = existingValue
            existingValue = MutableScatterSet<Any>().apply { add(previous); add(value) }
        }
    } else {
        existingValue = value
    }
    if (isNewKey) {
        keys[index.inv()] = key
        values[index.inv()] = existingValue
    } else {
        values[index] = existingValue
    }
}

@JvmName("constructor_impl\$default")
fun constructor_impl(): MutableScatterMap<Any, Any> {
    return MutableScatterMap()
}

/**
 * Removes one value from key and returns whether anything was removed. The key itself is dropped
 * when its set becomes empty or its single stored value equals value.
 */
fun MutableScatterMap<Any, Any>.remove_impl(key: Any, value: Any): Boolean {
    val existingValue = this[key] ?: return false
    if (existingValue is MutableScatterSet<*>) {
        @Suppress("UNCHECKED_CAST")
        val removed = (existingValue as MutableScatterSet<Any>).remove(value)
        if (removed && existingValue.isEmpty()) {
            this.remove(key)
        }
        return removed
    } else if (existingValue == value) {
        this.remove(key)
        return true
    } else {
        return false
    }
}

/**
 * Removes scope from every key and drops keys whose set empties or whose single value is that same
 * object.
 */
fun MutableScatterMap<Any, Any>.removeScope_impl(scope: Any) {
    removeIf { _, value ->
        if (value is MutableScatterSet<*>) {
            @Suppress("UNCHECKED_CAST")
            (value as MutableScatterSet<Any>).remove(scope)
            value.isEmpty()
        } else {
            value === scope
        }
    }
}

/**
 * Turns decorated entries into a SceneState and navigation-event info, then hands both to the
 * scene-state overload. The entries must not be empty.
 */
@Composable
fun <T : Any> NavDisplay(
    entries: List<NavEntry<T>>,
    modifier: Modifier,
    contentAlignment: Alignment,
    sceneStrategies: List<SceneStrategy<T>>,
    sceneDecoratorStrategies: List<SceneDecoratorStrategy<T>>,
    transitionSpec: AnimatedContentTransitionScope<Scene<T>>.() -> ContentTransform,
    popTransitionSpec: AnimatedContentTransitionScope<Scene<T>>.() -> ContentTransform,
    predictivePopTransitionSpec: AnimatedContentTransitionScope<Scene<T>>.(Int) -> ContentTransform,
    onBack: () -> Unit
) {
    require(entries.isNotEmpty()) { "NavDisplay entries cannot be empty" }
    val currentOnBack by rememberUpdatedState(onBack)
    // Remembered once; it shares visibleEntries between its two callbacks. The second callback
    // draws an entry only when the current scene does not exclude its content key, marking the key
    // visible as it does.
    val sceneSetupDecorator = remember {
        val visibleEntries = mutableStateMapOf<Any, Boolean>()
        SceneSetupNavEntryDecorator<T>(
            { contentKey -> visibleEntries.remove(contentKey) },
            { entry ->
                val excluded = LocalEntriesToExcludeFromCurrentScene.current
                if (entry.contentKey !in excluded) {
                    visibleEntries[entry.contentKey] = true
                    entry.Content()
                }
            }
        )
    }
    // Reading the latest list lets an outgoing scene still on screen skip entries that have
    // already left the back stack.
    val latestEntries by rememberUpdatedState(entries)
    val decoratedEntries = rememberDecoratedNavEntries(
        entries,
        listOfNotNull(
            sceneSetupDecorator,
            NavEntryDecorator<T>(
                { },
                { entry ->
                    if (latestEntries.any { it.contentKey == entry.contentKey }) {
                        entry.Content()
                    }
                }
            )
        )
    )

    // Rebuilt when the strategy list or the decorated entries change. Scenes are stacked while the
    // top one is a DialogScene, so every scene except the last is an overlay and the last becomes
    // currentScene.
    val sceneState = remember(sceneStrategies.toList(), decoratedEntries) {
        val strategyScope = WeakReference { currentOnBack() }
        val scenes = mutableListOf(provideScene(strategyScope, decoratedEntries, sceneStrategies, sceneDecoratorStrategies))
        // Keep stacking scenes while the top one is an overlay that covers other entries.
        while (true) {
            val overlay = scenes.last() as? DialogScene<T>
            val overlaidEntries = overlay?.overlaidEntries ?: break
            require(overlaidEntries.isNotEmpty()) { "Overlaid entries from $overlay must not be empty" }
            scenes.add(provideScene(strategyScope, overlaidEntries, sceneStrategies, sceneDecoratorStrategies))
        }
        val overlayScenes = scenes.dropLast(1).map { it as DialogScene<T> }
        val currentScene = scenes.last()
        // Walks previousEntries backward and inserts each new scene at the front. Example: current
        // with previous [A,B], whose scene has previous [A], yields [scene(A), scene(A,B)], oldest
        // first.
        val previousScenes = mutableListOf(currentScene)
        var previousEntries: List<NavEntry<T>>?
        do {
            previousEntries = previousScenes.firstOrNull()?.previousEntries
            if (!previousEntries.isNullOrEmpty()) {
                previousScenes.add(0, provideScene(strategyScope, previousEntries, sceneStrategies, sceneDecoratorStrategies))
            }
        } while (!previousEntries.isNullOrEmpty())
        previousScenes.remove(currentScene)
        SceneState(decoratedEntries, overlayScenes, currentScene, previousScenes)
    }

    val urlKey = UrlMetadataKey.INSTANCE
    val labelKey = UrlMetadataKey.`INSTANCE$2`
    val currentScene = sceneState.currentScene
    // Metadata under these keys holds composable lambdas returning optional strings; an absent
    // value gives a null label or URL.
    val currentLabelContent = currentScene.metadata[labelKey.toString()] as (@Composable () -> String?)?
    val currentLabel = if (currentLabelContent == null) null else currentLabelContent()
    val currentUrlContent = currentScene.metadata[urlKey.toString()] as (@Composable () -> String?)?
    val currentUrl = if (currentUrlContent == null) null else currentUrlContent()
    val currentInfo = SceneInfo(currentScene, currentLabel, currentUrl)
    val previousSceneInfos = sceneState.previousScenes.map { scene ->
        val labelContent = scene.metadata[labelKey.toString()] as (@Composable () -> String?)?
        val label = if (labelContent == null) null else labelContent()
        val urlContent = scene.metadata[urlKey.toString()] as (@Composable () -> String?)?
        val url = if (urlContent == null) null else urlContent()
        SceneInfo(scene, label, url)
    }
    // Created once; the SideEffect pushes the latest current and previous scene info after every
    // successful composition.
    val navigationEventState = remember { NavigationEventState(currentInfo, previousSceneInfos) }
    SideEffect {
        navigationEventState.setInfo(currentInfo, previousSceneInfos, emptyList())
    }
    NavigationBackHandler(sceneState, navigationEventState, null, onBack)
    NavDisplay(
        sceneState,
        navigationEventState,
        modifier,
        contentAlignment,
        transitionSpec,
        popTransitionSpec,
        predictivePopTransitionSpec
    )
}

/**
 * Entry point taking a non-empty SnapshotStateList of keys. By default back removes the last key,
 * and each entry's content is wrapped in a saveable-state provider whose state is cleared through
 * the decorator's first callback.
 */
@Composable
fun <T : Any> NavDisplay(
    backStack: SnapshotStateList<T>,
    modifier: Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    onBack: () -> Unit = remember<() -> Unit>(backStack) { { backStack.removeLastOrNull() } },
    entryDecorators: List<NavEntryDecorator<T>> = run {
        val saveableStateHolder = rememberSaveableStateHolder()
        listOf(
            remember(saveableStateHolder) {
                SaveableStateHolderNavEntryDecorator<T>(
                    { contentKey -> saveableStateHolder.removeState(contentKey) },
                    { entry -> saveableStateHolder.SaveableStateProvider(entry.contentKey) { entry.Content() } }
                )
            }
        )
    },
    sceneStrategies: List<SceneStrategy<T>>,
    sceneDecoratorStrategies: List<SceneDecoratorStrategy<T>> = emptyList(),
    transitionSpec: AnimatedContentTransitionScope<Scene<T>>.() -> ContentTransform,
    popTransitionSpec: AnimatedContentTransitionScope<Scene<T>>.() -> ContentTransform,
    predictivePopTransitionSpec: AnimatedContentTransitionScope<Scene<T>>.(Int) -> ContentTransform,
    entryProvider: (T) -> NavEntry<T>
) {
    require(backStack.isNotEmpty()) { "NavDisplay backstack cannot be empty" }
    // Keyed on a copy of the list, so any change to the stack's contents calls entryProvider again
    // for every key.
    val entries = remember(backStack.toList()) {
        backStack.map { entryProvider(it) }
    }
    // Entries are decorated here with entryDecorators and again by the next overload with its own
    // scene decorators.
    val decoratedEntries = rememberDecoratedNavEntries(entries, entryDecorators)
    NavDisplay(
        decoratedEntries,
        modifier,
        contentAlignment,
        sceneStrategies,
        sceneDecoratorStrategies,
        transitionSpec,
        popTransitionSpec,
        predictivePopTransitionSpec,
        onBack
    )
}
