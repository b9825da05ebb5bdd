/*
 * Iterates a GeneratorSequence lazily, starting from getInitialValue and ending at the first null.
 * hasNext and next share nextState, so each value is computed once however often hasNext is
 * called.
 */
package app.sequence

import java.util.NoSuchElementException

class GeneratorSequenceIterator<T : Any>(private val sequence: GeneratorSequence<T>) : Iterator<T> {

    // -2: initial value not fetched yet, -1: next value not computed, 0: no more items, 1: item ready
    private var nextState: Int = -2
    private var nextItem: T? = null

    private fun calcNext() {
        // In state -1, nextItem still holds the item last returned, which is the input for
        // getNextValue.
        nextItem = if (nextState == -2) sequence.getInitialValue() else sequence.getNextValue(nextItem!!)
        nextState = if (nextItem == null) 0 else 1
    }

    override fun next(): T {
        if (nextState < 0) {
            calcNext()
        }

        if (nextState == 0) {
            throw NoSuchElementException()
        }
        val result = nextItem as T
        nextState = -1
        return result
    }

    override fun hasNext(): Boolean {
        if (nextState < 0) {
            calcNext()
        }
        return nextState == 1
    }
}
