/*
 * Zero-argument callback that opens the notification channel settings for one user, using the
 * user's id and name. The two kinds differ only in the boolean they pass: true for kind 0 and
 * false for any other kind.
 */
package com.calrivik.findfamily.ui;

import android.content.Context;

import com.calrivik.findfamily.data.User;
import com.calrivik.findfamily.util.NotificationChannelsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PersonDetailSheetLambda implements Function0 {
    public final byte kind;
    public final Context context;
    public final User user;

    public PersonDetailSheetLambda(Context context, User user, byte kind) {
        this.kind = kind;
        this.context = context;
        this.user = user;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        User user = this.user;
        switch (this.kind) {
            case 0:
                // Both branches read the id and name from the same captured user when the callback
                // runs.
                NotificationChannelsKt.openChannelSettings(context, user.id, user.name, true);
                return Unit.INSTANCE;
            default:
                NotificationChannelsKt.openChannelSettings(context, user.id, user.name, false);
                return Unit.INSTANCE;
        }
    }
}
