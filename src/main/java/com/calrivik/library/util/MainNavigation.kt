package com.calrivik.library.util

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.ui.NavDisplay
import androidx.navigation3.ui.defaultPopTransitionSpec
import androidx.navigation3.ui.defaultTransitionSpec
import com.calrivik.findfamily.Route

/** Holds a [NavBackStack] in a view model store, so the stack outlives configuration changes. */
class RetainedNavBackStack : ViewModel() {
    var stack: NavBackStack? = null
}

/** Shows the top of [backStack] on [background]; back pops the stack. */
@Suppress("UNCHECKED_CAST")
@Composable
fun MainNavigation(
    backStack: NavBackStack,
    modifier: Modifier?,
    background: Color,
    entryProvider: (Route) -> NavEntry<Route>
) {
    NavDisplay(
        backStack = backStack.backStack as List<Route>,
        modifier = (modifier ?: Modifier).background(background),
        onBack = { backStack.pop() },
        // Each scene's motion picks its transition; a detail page comes in as NavDisplay's pages do.
        transitionSpec = { when (navMotion(targetState)) { NavMotion.Detail -> defaultTransitionSpec<Route>()(this) } },
        popTransitionSpec = { when (navMotion(initialState)) { NavMotion.Detail -> defaultPopTransitionSpec<Route>()(this) } },
        entryProvider = entryProvider
    )
}
