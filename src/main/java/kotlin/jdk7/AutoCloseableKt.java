/*
 * Unrelated static helpers with no shared state: packing two floats into one long, closing a
 * resource after a block while keeping that block's error primary, walking a Compose SlotWriter up
 * until a group index lies inside the current parent, and remembering an activity-result launcher
 * tied to the nearest ComponentActivity's registry. The two composer-based helpers run inside
 * composition and depend on their slot reads and writes happening in the same order every pass.
 */
package kotlin.jdk7;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.activity.ComponentActivity;
import androidx.activity.ComponentActivity$activityResultRegistry$1;
import androidx.activity.compose.ActivityResultLauncherHolder;
import androidx.activity.compose.LocalActivityResultRegistryOwner;
import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.material3.AppBarKt$$ExternalSyntheticLambda6;
import androidx.compose.material3.DatePickerKt$$ExternalSyntheticLambda17;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.DisposableEffectImpl;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.composer.gapbuffer.SlotWriter;
import androidx.compose.runtime.saveable.SaverKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClasses;

import okio.JvmSystemFileSystem$$ExternalSyntheticOutline1;
import okio.Segment$$ExternalSyntheticBUOutline0;

public abstract class AutoCloseableKt {
    public static final long Velocity(float f, float f2) {
        // Puts f's raw bits in the high 32 bits and f2's in the low 32; for example 1.0f
        // (0x3F800000) and -2.0f (0xC0000000) give 0x3F800000C0000000. The mask stops a negative
        // f2 from sign-extending to 0xFFFFFFFFC0000000, which would overwrite f's half.
        return ((long) Float.floatToRawIntBits(f) << 32) | (Float.floatToRawIntBits(f2) & 4294967295L);
    }

    /**
     * A null resource is ignored. Every throwable, checked or not, leaves through the outer catch
     * unchanged.
     */
    public static final void closeFinally(AutoCloseable autoCloseable, Throwable th) {
        try {
            if (autoCloseable != null) {
                if (th != null) {
                    try {
                        // With a pending error th, any throwable from this helper call is recorded
                        // on th through addSuppressed rather than thrown, and th itself is not
                        // rethrown here.
                        JvmSystemFileSystem$$ExternalSyntheticOutline1.m(autoCloseable);
                    } catch (Throwable th3) {
                        ResultKt.addSuppressed(th, th3);
                    }
                } else if (autoCloseable instanceof AutoCloseable) {
                    // Without a pending error, a failure from close propagates to the caller.
                    autoCloseable.close();
                } else if (autoCloseable instanceof ExecutorService) {
                    ExecutorService executorService = (ExecutorService) autoCloseable;
                    if (executorService == ForkJoinPool.commonPool()) {
                        return;
                    }
                    boolean terminated = executorService.isTerminated();
                    if (terminated) {
                        return;
                    }
                    executorService.shutdown();
                    boolean zInterrupted = false;
                    while (!terminated) {
                        try {
                            terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            if (!zInterrupted) {
                                executorService.shutdownNow();
                                zInterrupted = true;
                            }
                        }
                    }
                    if (zInterrupted) {
                        Thread.currentThread().interrupt();
                    }
                } else {
                    throw new IllegalArgumentException();
                }
            }
        } catch (Throwable th4) {
            // rethrow never returns; the throw keyword only satisfies flow analysis.
            throw rethrow(th4);
        }
    }

    public static final void positionToParentOf(SlotWriter slotWriter, Applier applier, int i) {
        while (true) {
            int i2 = slotWriter.parent;
            // The loop stops once i lies strictly between the current parent and currentGroupEnd,
            // or when parent and i are both 0. For example, with parent 5 and group end 20, i = 8
            // returns at once, while i = 30 closes group 5 and retests against the enclosing
            // group's range.
            if ((i <= i2 || i >= slotWriter.currentGroupEnd) && (i2 != 0 || i != 0)) {
                slotWriter.skipToGroupEnd();
                if (slotWriter.isNode(slotWriter.parent)) {
                    // Each closed group that is a node moves the applier up one level, keeping its
                    // current node in step with the writer's parent.
                    applier.up();
                }
                slotWriter.endGroup();
            } else {
                return;
            }
        }
    }

    public static final ManagedActivityResultLauncher rememberLauncherForActivityResult(
        KClasses kClasses,
        Function1 function1,
        GapComposer gapComposer
    ) {
        Stack.rememberUpdatedState(
            kClasses,
            gapComposer
        );
        // Holding the callback in updated state lets the effect read the newest callback through
        // currentOnResult without re-registering when only the callback changes.
        MutableState currentOnResult = Stack.rememberUpdatedState(
            function1,
            gapComposer
        );
        // Remembered values are read by position in call order on each composition, so this
        // sequence of rememberedValue calls must stay in order and unconditional.
        Object objRememberedValue = gapComposer.rememberedValue();
        NeverEqualPolicy neverEqualPolicy = Composer$Companion.Empty;
        if (objRememberedValue == neverEqualPolicy) {
            objRememberedValue = new AppBarKt$$ExternalSyntheticLambda6((byte) 1);
            gapComposer.updateRememberedValue(objRememberedValue);
        }
        // No inputs are given, so the key comes from the remembered factory once and, through
        // rememberSaveable, is restored after recreation instead of being made again.
        String str = (String) SaverKt.rememberSaveable(
            new Object[0],
            (Function0) objRememberedValue,
            gapComposer
        );
        // The composition local is tried first and its value is cast straight to
        // ComponentActivity.
        ComponentActivity componentActivity = (ComponentActivity) gapComposer.consume(
            LocalActivityResultRegistryOwner.LocalComposition
        );
        ComponentActivity contextActivity = null;
        if (componentActivity == null) {
            // The two branches use different replace-group keys, so the slot table keeps their
            // groups apart when the lookup path changes between compositions.
            gapComposer.startReplaceGroup(1213380307);
            Context context = (Context) gapComposer.consume(
                AndroidCompositionLocals_androidKt.LocalContext
            );
            // Unwrap the local context until an activity is found.
            while (true) {
                // A context that is not a ContextWrapper ends the walk with null.
                if (!(context instanceof ContextWrapper)) {
                    break;
                }
                if (context instanceof ComponentActivity) {
                    contextActivity = (ComponentActivity) context;
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            componentActivity = contextActivity;
            gapComposer.end(false);
        } else {
            gapComposer.startReplaceGroup(1213379439);
            gapComposer.end(false);
        }
        if (componentActivity != null) {
            ComponentActivity$activityResultRegistry$1 activityResultRegistry = componentActivity.activityResultRegistry;
            Object objRememberedValue2 = gapComposer.rememberedValue();
            if (objRememberedValue2 == neverEqualPolicy) {
                objRememberedValue2 = new ActivityResultLauncherHolder();
                gapComposer.updateRememberedValue(objRememberedValue2);
            }
            ActivityResultLauncherHolder activityResultLauncherHolder = (ActivityResultLauncherHolder) objRememberedValue2;
            Object objRememberedValue3 = gapComposer.rememberedValue();
            if (objRememberedValue3 == neverEqualPolicy) {
                // Created once per composition position and bound to the holder, so callers keep
                // one launcher object while the registration behind it can change.
                objRememberedValue3 = new ManagedActivityResultLauncher(
                    activityResultLauncherHolder
                );
                gapComposer.updateRememberedValue(objRememberedValue3);
            }
            final ManagedActivityResultLauncher managedActivityResultLauncher = (ManagedActivityResultLauncher) objRememberedValue3;
            // The effect lambda is rebuilt on first composition or when any value it captures
            // changes.
            boolean zChangedInstance2 = gapComposer.changedInstance(activityResultLauncherHolder) | gapComposer.changedInstance(activityResultRegistry) | gapComposer.changed(str) | gapComposer.changedInstance(kClasses) | gapComposer.changed(currentOnResult);
            Object objRememberedValue4 = gapComposer.rememberedValue();
            if (zChangedInstance2 || objRememberedValue4 == neverEqualPolicy) {
                objRememberedValue4 = new DatePickerKt$$ExternalSyntheticLambda17(
                    activityResultLauncherHolder,
                    activityResultRegistry,
                    str,
                    kClasses,
                    currentOnResult
                );
                gapComposer.updateRememberedValue(objRememberedValue4);
            }
            Function1 effect = (Function1) objRememberedValue4;
            // The disposable effect is replaced only when the registry, key or contract changes; a
            // rebuilt lambda by itself does not replace it.
            boolean zChanged = gapComposer.changed(activityResultRegistry) | gapComposer.changed(str) | gapComposer.changed(kClasses);
            Object objRememberedValue5 = gapComposer.rememberedValue();
            if (zChanged || objRememberedValue5 == neverEqualPolicy) {
                objRememberedValue5 = new DisposableEffectImpl(effect);
                gapComposer.updateRememberedValue(objRememberedValue5);
            }
            return managedActivityResultLauncher;
        }
        // Reached only when neither the composition local nor the context chain yields a
        // ComponentActivity.
        Segment$$ExternalSyntheticBUOutline0.m(
            "No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner"
        );
        return null;
    }

    /**
     * T is inferred as an unchecked type at the call site and the cast is erased, so a checked
     * throwable escapes without being wrapped or declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
