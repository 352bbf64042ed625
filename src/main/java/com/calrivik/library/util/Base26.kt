package com.calrivik.library.util

/**
 * Base-26 text of an id, in the letters A to Z, most significant first: person ids and the ids in
 * share links. The id is read as unsigned, so every Long has a form and [decodeBase26] gives it back.
 */
fun encodeBase26(value: Long): String {
    var rest = value.toULong()
    val text = StringBuilder()
    do {
        text.append('A' + (rest % 26u).toInt())
        rest /= 26u
    } while (rest > 0u)
    return text.reverse().toString()
}

/** The same as [encodeBase26], for callers that use the extension form. */
@JvmName("encodeBase26Of")
fun Long.encodeBase26(): String = encodeBase26(this)

/** The id whose [encodeBase26] text this is. */
fun String.decodeBase26(): Long = fold(0uL) { acc, c -> acc * 26u + (c - 'A').toULong() }.toLong()
