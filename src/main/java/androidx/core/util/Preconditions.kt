/*
 * Static helpers on a companion object: one maps a channel capacity and overflow policy to a
 * BufferedChannel or ConflatedBufferedChannel, using a bit mask to stand in for omitted arguments;
 * one throws on a null reference; one remembers a Boolean MutableState in a GapComposer and
 * launches an effect keyed on an interaction source; one tests semantics properties for autofill
 * support. The methods share no state.
 */
package androidx.core.util


import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.material3.`TimePickerKt$ClockText$3$1$1`
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stack
import androidx.compose.ui.autofill.`ContentDataType$Companion`
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsProperties



import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBufferedChannel

import okio.`Path$$ExternalSyntheticBUOutline0`

abstract class Preconditions {

    abstract fun stop()

    companion object {


        @JvmStatic
        fun `Channel$default`(capacity: Int, defaults: Int, onBufferOverflow: BufferOverflow?): BufferedChannel<*>? {
            // Bit 1 of defaults means capacity was omitted, which gives 0 (rendezvous), and bit 2
            // means the overflow policy was omitted, which gives SUSPEND. For example, defaults =
            // 3 yields BufferedChannel(0) whatever the other arguments are.
            val resolvedCapacity = if ((defaults and 1) != 0) 0 else capacity
            val suspend = BufferOverflow.SUSPEND
            val overflow = if ((defaults and 2) != 0) suspend else onBufferOverflow
            when (resolvedCapacity) {
                // BUFFERED
                -2 -> {
                    // A policy other than SUSPEND turns the default buffer into a one-slot
                    // ConflatedBufferedChannel. The !! throws if onBufferOverflow was null and bit
                    // 2 was not set.
                    if (overflow == suspend) {
                        return BufferedChannel<Any?>(Channel.Factory.CHANNEL_DEFAULT_CAPACITY)
                    }
                    return ConflatedBufferedChannel<Any?>(1, overflow!!)
                }
                // CONFLATED
                -1 -> {
                    // Conflated accepts only SUSPEND, which it maps to DROP_OLDEST; any other
                    // policy passes on the message below and returns null.
                    if (overflow == suspend) {
                        return ConflatedBufferedChannel<Any?>(1, BufferOverflow.DROP_OLDEST)
                    }
                    `Path$$ExternalSyntheticBUOutline0`.`m$2`("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                    return null
                }
                // RENDEZVOUS
                0 -> {
                    if (overflow == suspend) {
                        return BufferedChannel<Any?>(0)
                    }
                    return ConflatedBufferedChannel<Any?>(1, overflow!!)
                }
                // UNLIMITED
                Int.MAX_VALUE -> return BufferedChannel<Any?>(Int.MAX_VALUE)
                else -> {
                    // Any other capacity keeps its size, so 5 with DROP_LATEST becomes
                    // ConflatedBufferedChannel(5, DROP_LATEST).
                    if (overflow == suspend) {
                        return BufferedChannel<Any?>(resolvedCapacity)
                    }
                    return ConflatedBufferedChannel<Any?>(resolvedCapacity, overflow!!)
                }
            }
        }

        /**
         * Ensures that an object reference passed as a parameter to the
         * calling method is not null.
         *
         * @param message the exception message to use if the check fails
         * @param value an object reference
         *
         * @throws NullPointerException if `value` is null
         */
        @JvmStatic
        fun checkNotNull(message: String?, value: Any?) {
            if (value == null) throw NullPointerException(message)
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun collectIsFocusedAsState(
            interactionSource: MutableInteractionSourceImpl?,
            composer: GapComposer,
            changed: Int
        ): MutableState<Boolean> {
            // Each rememberedValue call reads the next remembered slot, so the state must be read
            // before the effect in every composition. Empty marks the first composition.
            var remembered = composer.rememberedValue()
            val empty: Any = `Composer$Companion`.Empty
            if (remembered === empty) {
                remembered = Stack.`mutableStateOf$default`(false)
                composer.updateRememberedValue(remembered)
            }
            val isFocused = remembered as MutableState<Boolean>
            // invalid is true when the changed bits report the source as changed, or when the bits
            // are uncertain and the composer sees a new source. With changed = 4, (4 and 6) == 4,
            // so it is invalid; changed = 0 gives 0 xor 6 = 6 > 4, which defers to
            // composer.changed.
            val invalid = (((changed and 0xe) xor 6) > 4 && composer.changed(interactionSource)) || (changed and 6) == 4
            var rememberedEffect = composer.rememberedValue()
            if (invalid || rememberedEffect === empty) {
                rememberedEffect = `TimePickerKt$ClockText$3$1$1`(interactionSource, isFocused, null, 1.toByte())
                composer.updateRememberedValue(rememberedEffect)
            }
            // The effect is keyed on interactionSource, so a new source relaunches it while the
            // same MutableState keeps being returned.
            Stack.LaunchedEffect(composer, interactionSource, rememberedEffect as Function2<Any?, Any?, Any?>)
            return isFocused
        }

        @JvmStatic
        fun isAutofillable(configuration: SemanticsConfiguration): Boolean {
            val props = configuration.props
            val contentDataType = props.get(SemanticsProperties.ContentDataType)
            // A node whose content type is None is never autofillable; otherwise it needs either
            // the OnAutofillText or the OnFillData action.
            return contentDataType != `ContentDataType$Companion`.None &&
                    (props.contains(SemanticsActions.OnAutofillText) || props.contains(SemanticsActions.OnFillData))
        }

    }
}
