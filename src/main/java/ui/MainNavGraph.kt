package ui

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import app.attach.ChatScreen
import app.attach.ChatViewModel
import app.contacts.ui.ContactsScreen
import app.onboarding.OnboardingScreen
import app.premium.AppNavigator
import app.premium.PremiumScreen
import app.premium.SettingsScreen
import app.premium.premiumPageUrl
import app.ui.NavGraphActions
import com.p2p.messenger.presentation.MainActivity
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

/**
 * The app's navigation graph. It starts at "onboarding" when no password hash is stored
 * ([isRegistered] false) and at "contacts" when one is.
 *
 * Routes:
 * - "onboarding": the onboarding screen (create or restore the identity). The other
 *   version's start and key screens (app/ui NavHostComposableBuilder, KeysRouteLambda) are its
 *   parts; leaving it pops it off (app/ui/NavGraphActions: popUpTo "onboarding" inclusive).
 * - "contacts": the contacts screen; opening a contact navigates to "chat/<code>".
 * - "chat/{peerId}": app.attach.ChatScreen(peerId, onBack, ...) (app/render/
 *   DispatchLambda case 3). A notification's `route` extra leads here through MainActivity.
 * - the settings screen and the premium page (app/contacts/ui2 SettingsScreen,
 *   app/premium/ScreenLambda case 0).
 *
 * [activity] is the host the screens finish or read from; [onLockChange] sets MainActivity's lock
 * (its lock screen clears it). The auto-lock switch needs no callback: MainActivity reads it from
 * the DataStore. [pendingRoute] is the `route` extra MainActivity is navigating to.
 */
@Composable
fun MainNavGraph(
    navController: NavHostController,
    pendingRoute: String?,
    activity: MainActivity,
    isRegistered: Boolean,
    onLockChange: (Boolean) -> Unit
) {
    // isRegistered only picks the first screen; later screens are reached by navigating.
    val start = if (isRegistered) "contacts" else "onboarding"
    // Keyed on navController and start, so a change of isRegistered builds a fresh graph with the
    // other start destination, while ordinary recompositions reuse this one.
    val graph = remember(navController, start) {
        navController.createGraph(startDestination = start) {
            // Leaving onboarding pops it off, so back from contacts does not return to it.
            composable("onboarding") {
                OnboardingScreen(
                    onIdentityReady = { navController.navigate("contacts", NavGraphActions.popUpToOnboarding) },
                    viewModel = hiltViewModel(activity)
                )
            }
            composable("contacts") {
                // Every destination gets its view model through hiltViewModel(activity), so it is
                // stored in that back-stack entry and cleared when the entry is popped.
                ContactsScreen(navController, onSettingsClick = { navController.navigate("settings") }, viewModel = hiltViewModel(activity))
            }
            // A missing peerId argument becomes "", so ChatScreen is still composed rather than
            // throwing.
            composable("chat/{peerId}") { entry ->
                ChatScreen(
                    entry.arguments?.getString("peerId") ?: "",
                    onBack = { navController.popBackStack() },
                    onOpenPremium = { navController.navigate("premium") },
                    viewModel = hiltViewModel<ChatViewModel>(activity)
                )
            }
            // The settings screen's view model is typed as AppNavigator, not ChatViewModel.
            composable("settings") {
                SettingsScreen(
                    onBack = { navController.popBackStack() },
                    onOpenPremium = { navController.navigate("premium") },
                    viewModel = hiltViewModel<AppNavigator>(activity)
                )
            }
            // The first commit gives the page's token to nothing further: the status comes from the sync server.
            composable("premium") { PremiumScreen(premiumPageUrl(), onToken = {}, onBack = { navController.popBackStack() }) }
        }
    }
    // The graph is prebuilt above, so NavHost gets no startDestination of its own.
    NavHost(navController, graph)
}

/**
 * The view model of the destination being composed, made by Hilt's factory of [activity] (what
 * hilt-navigation-compose's hiltViewModel does), so it gets the app's singletons.
 */
@Composable
inline fun <reified VM : ViewModel> hiltViewModel(activity: ComponentActivity): VM {
    // Throws IllegalStateException when composed with no ViewModelStoreOwner; every NavHost
    // destination provides one.
    val owner = checkNotNull(LocalViewModelStoreOwner.current) { "no ViewModelStoreOwner" }
    // The cast throws ClassCastException for an owner without a default factory; NavBackStackEntry
    // and ComponentActivity both have one.
    val delegate = (owner as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
    // The view model is kept in owner's store, so composing the same destination again returns the
    // same instance.
    return viewModel(owner, factory = HiltViewModelFactory.createInternal(activity, delegate))
}
