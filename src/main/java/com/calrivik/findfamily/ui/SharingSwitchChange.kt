package com.calrivik.findfamily.ui

import com.calrivik.findfamily.data.User
import com.calrivik.findfamily.util.PersonActions

/** A person's location-sharing switch: hands the checked value to PersonActions.setUserSharing. */
class SharingSwitchChange(
    @JvmField val personActions: Any?,
    @JvmField val user: Any?
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        (personActions as PersonActions).setUserSharing(user as User, arg as Boolean)
        return Unit
    }
}
