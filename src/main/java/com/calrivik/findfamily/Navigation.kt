/*
 * Shows the app's navigation over a back stack that starts at MainPage. The stack is held in a
 * view model of the activity when there is one, else remembered in composition. Launched effects
 * push routes asked for from outside: AddOptions for the add flag (world 0) or a given world, and
 * Invite for a pending invite. MainNavigation draws each route on the stack through MainPage.
 */
package com.calrivik.findfamily

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation3.runtime.NavEntry
import com.calrivik.findfamily.ui.MainPage
import com.calrivik.findfamily.util.FindFamilyViewModel
import com.calrivik.library.util.MainNavigation
import com.calrivik.library.util.NavBackStack
import com.calrivik.library.util.RetainedNavBackStack
import java.lang.ref.WeakReference

@Composable
fun Navigation(
    pendingLink: WeakReference<Any>,
    viewModel: FindFamilyViewModel,
    inAdd: Boolean,
    world: Long?,
    pendingInvite: AddInvite?,
    onPendingInviteConsumed: () -> Unit
) {
    val routes = arrayOf<Route>(Route.MainPage())
    val activity = LocalViewModelStoreOwner.current as ComponentActivity?
    // The back stack is retained in a view model keyed by the start route, so it survives configuration changes.
    val backStack: NavBackStack = if (activity == null) {
        remember { NavBackStack(*routes) }
    } else {
        // Keying by the start route's qualified class name gives each start route its own retained
        // holder.
        val key = "nav-back-stack-" + routes[0]::class.qualifiedName
        val retained = ViewModelProvider.create(
            activity.viewModelStore,
            activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras
        )[key, RetainedNavBackStack::class]
        remember(retained) {
            // The holder keeps the first stack made, so later compositions reuse it rather than
            // starting over.
            retained.stack ?: NavBackStack(*routes).also { retained.stack = it }
        }
    }

    LaunchedEffect(inAdd) {
        if (!inAdd) {
            return@LaunchedEffect
        }
        backStack.add(Route.AddOptions(0L))
    }
    LaunchedEffect(world) {
        if (world == null) {
            return@LaunchedEffect
        }
        backStack.add(Route.AddOptions(world))
    }
    LaunchedEffect(pendingInvite) {
        if (pendingInvite == null) {
            return@LaunchedEffect
        }
        backStack.add(Route.Invite(pendingInvite))
        // Clearing the invite lets an equal invite opened later change the key and be pushed
        // again.
        onPendingInviteConsumed()
    }
    MainNavigation(backStack, null, Color.Transparent) { route ->
        NavEntry(route) { MainPage(pendingLink, backStack, viewModel, route) }
    }
}
