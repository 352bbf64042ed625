package com.calrivik.library.util

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * An activity an assistant starts for one answer: it reads its input as JSON from the [EXTRA_INPUT]
 * extra of the intent that started it ("{}" when there is none), runs [performCalculation], and
 * finishes with the output as JSON in the [EXTRA_OUTPUT] extra of its result.
 */
abstract class AssistantIntent<I, O>(
    private val inSerializer: KSerializer<I>,
    private val outSerializer: KSerializer<O>,
) : ComponentActivity() {

    abstract suspend fun performCalculation(data: I): O

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input = Json.decodeFromString(inSerializer, intent.getStringExtra(EXTRA_INPUT) ?: "{}")
        lifecycleScope.launch {
            val output = Json.encodeToString(outSerializer, performCalculation(input))
            setResult(RESULT_OK, Intent().putExtra(EXTRA_OUTPUT, output))
            finish()
        }
    }

    companion object {
        const val EXTRA_INPUT = "input"
        const val EXTRA_OUTPUT = "output"
    }
}
