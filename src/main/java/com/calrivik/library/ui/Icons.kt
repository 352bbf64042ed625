package com.calrivik.library.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

// The app's icons, in the two lowered shapes the hand-lowered code calls: (modifier, tint, composer, changed),
// where 0L tint is the content colour, and (changed, defaults, tint, composer, modifier), where defaults bit 0
// stands for the modifier and bit 1 for the tint. material-icons-core draws the icons it has; the others
// (restore, save, link, verify, copy, navigation arrow) show a plain placeholder: one solid square.

private val Placeholder: ImageVector = materialIcon(name = "Placeholder") {
    materialPath { moveTo(5f, 5f); lineTo(19f, 5f); lineTo(19f, 19f); lineTo(5f, 19f); close() }
}

@Suppress("UNCHECKED_CAST")
private fun appIcon(icon: ImageVector, modifier: Modifier?, tint: Long, composer: Composer) {
    val content: @Composable () -> Unit = {
        Icon(icon, null, modifier ?: Modifier, if (tint == 0L) LocalContentColor.current else Color(tint.toULong()))
    }
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}

private fun appIcon(icon: ImageVector, defaults: Int, tint: Long, composer: Composer, modifier: Modifier?) =
    appIcon(icon, modifier.takeIf { defaults and 1 == 0 }, if (defaults and 2 == 0) tint else 0L, composer)

fun IconRestore_iJQMabo(modifier: Modifier?, tint: Long, composer: Composer, changed: Int) = appIcon(Placeholder, modifier, tint, composer)
fun IconDelete_iJQMabo(modifier: Modifier?, tint: Long, composer: Composer, changed: Int) = appIcon(Icons.Filled.Delete, modifier, tint, composer)
fun IconEdit_iJQMabo(modifier: Modifier?, tint: Long, composer: Composer, changed: Int) = appIcon(Icons.Filled.Edit, modifier, tint, composer)
fun IconSave_iJQMabo(modifier: Modifier?, tint: Long, composer: Composer, changed: Int) = appIcon(Placeholder, modifier, tint, composer)
fun IconLink_iJQMabo(modifier: Modifier?, tint: Long, composer: Composer, changed: Int) = appIcon(Placeholder, modifier, tint, composer)
fun IconLocationOn_iJQMabo(modifier: Modifier?, tint: Long, composer: Composer, changed: Int) = appIcon(Icons.Filled.LocationOn, modifier, tint, composer)
fun IconPerson_iJQMabo(modifier: Modifier?, tint: Long, composer: Composer, changed: Int) = appIcon(Icons.Filled.Person, modifier, tint, composer)
fun IconVerify_iJQMabo(modifier: Modifier?, tint: Long, composer: Composer, changed: Int) = appIcon(Placeholder, modifier, tint, composer)
fun IconCopy_iJQMabo(modifier: Modifier?, tint: Long, composer: Composer, changed: Int) = appIcon(Placeholder, modifier, tint, composer)

fun IconAdd_iJQMabo(changed: Int, defaults: Int, tint: Long, composer: Composer, modifier: Modifier?) = appIcon(Icons.Filled.Add, defaults, tint, composer, modifier)
fun IconClose_iJQMabo(changed: Int, defaults: Int, tint: Long, composer: Composer, modifier: Modifier?) = appIcon(Icons.Filled.Close, defaults, tint, composer, modifier)
fun IconNavigationArrow_iJQMabo(changed: Int, defaults: Int, tint: Long, composer: Composer, modifier: Modifier?) =
    appIcon(Placeholder, defaults, tint, composer, modifier)

/**
 * An icon button (the add icon) that runs [onClick]. Kind 1 is the trailing action of the "request from" list
 * item (FabMenuItemLambda); the only kind in the build.
 */
class IconButtonLambda(private val onClick: () -> Unit, private val kind: Byte) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { IconButton(onClick) { Icon(Icons.Filled.Add, null) } }
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
