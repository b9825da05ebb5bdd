/*
 * Splits the text of a RegexInput into the ranges between successive matches. Each match found by
 * regex.matcher from nextStartIndex closes the current piece, and the next piece starts after that
 * match. nextIndex marks a computed piece as waiting (1), the end as reached (0), or the next
 * piece as not yet computed (-1), so hasNext and next can be called in any order.
 */
package regex

import app.sequence.RegexInput

internal class RegexMatchIterator(private val regex: RegexInput) : Iterator<IntRange> {

    var nextStartOfList = 0.coerceIn(0, regex.text.length)
    var nextStartIndex = nextStartOfList

    private var nextIndex: Int = -1
    private var nextRange: IntRange? = null

    private fun calculateNext() {
        // A negative search start means the final piece has already been produced.
        if (nextStartIndex < 0) {
            nextIndex = 0
            nextRange = null
            return
        }

        // This happens when an empty match at the end of the text has pushed the search past the
        // text's length; the remainder becomes the last piece.
        if (nextStartIndex > regex.text.length) {
            nextIndex = 1
            nextRange = IntRange(nextStartOfList, regex.text.lastIndex)
            nextStartIndex = -1
            return
        }

        val match = regex.matcher.invoke(regex.text, nextStartIndex)
        val nextRange: IntRange?

        if (match == null) {
            // With no further match, the last piece runs to the end of the text: for "a,b" after
            // the comma, it is 2..2.
            nextRange = IntRange(nextStartOfList, regex.text.lastIndex)
            nextStartIndex = -1
        } else {
            val index = match.first
            val length = match.second

            // For the text "a,b" with a match at 1 of length 1, this piece is 0..0 and the next
            // piece starts at 2.
            nextRange = nextStartOfList until index
            nextStartOfList = index + length
            // An empty match moves the search on by one so it cannot match the same index forever:
            // a zero-length match at 3 searches next from 4.
            nextStartIndex = nextStartOfList + if (length == 0) 1 else 0
        }

        this.nextIndex = 1
        this.nextRange = nextRange
    }

    override fun hasNext(): Boolean {
        if (nextIndex == -1)
            calculateNext()

        return nextIndex == 1
    }

    override fun next(): IntRange {
        if (nextIndex == -1)
            calculateNext()

        if (nextIndex == 0)
            throw NoSuchElementException()

        val result = nextRange
        // Clearing the cache makes the following hasNext or next compute a fresh piece.
        this.nextRange = null
        nextIndex = -1
        return result!!
    }
}
