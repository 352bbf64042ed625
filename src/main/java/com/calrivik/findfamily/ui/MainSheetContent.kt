package com.calrivik.findfamily.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calrivik.findfamily.util.FamilyListActions
import com.calrivik.findfamily.util.FamilyListUiState
import com.calrivik.findfamily.util.FindFamilyViewModel
import com.calrivik.findfamily.util.MainPageActions
import com.calrivik.findfamily.util.MainPageUiState
import com.calrivik.findfamily.util.PersonActions
import com.calrivik.library.ui.composableSlot

/**
 * The sheet's content by kind: 5 is the side pane of the wide layout (the sheet, then [extra], the
 * page's secondary content), 6 is the bottom sheet (with [extra] the main page's actions).
 */
@Suppress("UNCHECKED_CAST")
class MainSheetContent(
    private val state: MainPageUiState,
    private val familyListActions: FamilyListActions,
    private val personActions: PersonActions?,
    private val extra: Any?,
    private val kind: Byte,
) : Function3<Any?, Composer, Int, Unit> {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = when (kind.toInt()) {
            5 -> { {
                Column(Modifier.fillMaxSize()) {
                    MainSheet(state, familyListActions, personActions, familyListActions as? MainPageActions)
                    (extra as (@Composable () -> Unit)?)?.invoke()
                }
            } }
            // The sheet is as tall as the window, so it keeps its peek height whatever its rows.
            else -> { { Column(Modifier.fillMaxSize()) { MainSheet(state, familyListActions, personActions, extra as MainPageActions?) } } }
        }
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}

/** The primary pane of the wide layout: the page's primary content. */
class WidePrimaryPane(private val primaryContent: (@Composable () -> Unit)?) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { primaryContent?.invoke() }
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}

/** What the sheet shows: the family list while nothing is selected, else the person (or their history) or the place editor. */
@Composable
internal fun MainSheet(
    state: MainPageUiState,
    familyListActions: FamilyListActions,
    personActions: PersonActions?,
    mainPageActions: MainPageActions?,
) {
    val model = familyListActions as FindFamilyViewModel
    if (state.selectedUserId == null && state.selectedWaypointId == null) {
        val familyList by model.familyListState.collectAsState()
        FamilyListSheet(familyList, familyListActions)
    } else if (state.selectedUserId != null && state.historyMode) {
        HistorySheet(state, model)
    } else if (state.selectedUserId != null) {
        PersonSheet(state, model)
    } else {
        PlaceEditor(model)
    }
}

/** The family list: people, pending requests, temporary links and places. */
@Composable
internal fun FamilyListSheet(state: FamilyListUiState, actions: FamilyListActions) {
    LazyColumn(Modifier.fillMaxWidth()) {
        FamilyListSheetContent(state, actions).invoke(this)
    }
}

/** Two panes side by side for wide windows: the map, and the sheet's content beside it. */
@Suppress("UNCHECKED_CAST")
fun FindFamilyWideLayout(primary: Any, secondary: Any, modifier: Modifier?, composer: Composer, changed: Int) {
    val content: @Composable () -> Unit = {
        Row((modifier ?: Modifier).fillMaxSize()) {
            Box(Modifier.weight(1f).fillMaxHeight()) { (primary as @Composable () -> Unit)() }
            Column(Modifier.width(400.dp).fillMaxHeight()) { composableSlot<@Composable ColumnScope.() -> Unit>(secondary)() }
        }
    }
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}
