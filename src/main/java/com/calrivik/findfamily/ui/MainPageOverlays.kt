/*
 * Renders a one-line card inside a row that titles the history view with the name of the selected
 * user from the page state.
 */
package com.calrivik.findfamily.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.calrivik.findfamily.R
import com.calrivik.findfamily.util.MainPageUiState

/** Card showing the history title for the selected user. */
@Composable
fun RowScope.HistoryTitleCard(state: MainPageUiState) {
    // The 8dp start padding puts space between the card and whatever comes before it in the row.
    Card(Modifier.padding(start = 8.dp)) {
        // With no selected user, the title is formatted with an empty name; a long title is cut to
        // one line and ends in an ellipsis.
        Text(
            stringResource(R.string.history_title, state.selectedUser?.name ?: ""),
            Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium
        )
    }
}
