package com.calrivik.findfamily

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModelProvider
import com.calrivik.findfamily.data.FindFamilyRepository
import com.calrivik.findfamily.util.FindFamilyViewModel
import com.calrivik.findfamily.util.FindFamilyViewModelFactory
import com.calrivik.library.ui.MaActivityContent
import com.calrivik.library.util.decodeBase26
import java.lang.ref.WeakReference

class MainActivity : ComponentActivity() {
    private lateinit var viewModel: FindFamilyViewModel

    /** An invite link that was opened and is not yet on the back stack. */
    private var pendingInvite by mutableStateOf<AddInvite?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, FindFamilyViewModelFactory(application, FindFamilyRepository.get(this)))[FindFamilyViewModel::class.java]
        // A recreated activity's invite is on the retained back stack already.
        if (savedInstanceState == null) {
            pendingInvite = inviteOf(intent)
        }
        // Variant 0 of MaActivityContent is the themed root: DynamicTheme around Content.
        @Suppress("UNCHECKED_CAST")
        setContent(content = composableLambdaInstance(-1134478531, true, MaActivityContent(this, 0.toByte())) as @Composable () -> Unit)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        pendingInvite = inviteOf(intent)
    }

    /** The activity's content under the theme; MaActivityContent calls it with the flags before the composer. */
    fun Content(changed: Int, composer: Composer) {
        val content: @Composable () -> Unit = {
            Navigation(
                WeakReference(this),
                viewModel,
                intent.getBooleanExtra("inAdd", false),
                if (intent.hasExtra("world")) intent.getLongExtra("world", 0L) else null,
                pendingInvite,
            ) { pendingInvite = null }
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    /** The invite of a link `…#id=<id>&k=<fingerprint>`, or null for any other start. */
    private fun inviteOf(intent: Intent?): AddInvite? {
        val fragment = intent?.data?.fragment ?: return null
        val params = fragment.split('&').map { it.split('=', limit = 2) }.filter { it.size == 2 }.associate { it[0] to it[1] }
        return params["id"]?.let { AddInvite(it.decodeBase26(), params["k"]) }
    }
}
