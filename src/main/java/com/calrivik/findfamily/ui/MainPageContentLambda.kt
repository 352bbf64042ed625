/*
 * Bundles the main page's state, its three action groups and two composable slots, so they can be
 * passed around as one composable callable that hands them unchanged, in this order, to
 * MainPageContent.
 */
package com.calrivik.findfamily.ui

import androidx.compose.runtime.Composable
import com.calrivik.findfamily.util.FamilyListActions
import com.calrivik.findfamily.util.MainPageActions
import com.calrivik.findfamily.util.MainPageUiState
import com.calrivik.findfamily.util.PersonActions

class MainPageContentLambda(
    private val state: MainPageUiState,
    private val familyActions: FamilyListActions,
    private val personActions: PersonActions,
    private val mainActions: MainPageActions,
    private val primaryContent: @Composable () -> Unit,
    private val secondaryContent: @Composable () -> Unit,
) {
    /**
     * Calling an instance renders it within the caller's composition.
     */
    @Composable
    operator fun invoke() {
        MainPageContent(
            state,
            familyActions,
            personActions,
            mainActions,
            primaryContent,
            secondaryContent,
        )
    }
}
