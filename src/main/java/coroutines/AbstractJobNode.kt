/*
 * Base for nodes that a JobImpl keeps either as its whole state or in its node list; each node
 * reports itself active with no list of its own and is typed as a function of a nullable
 * Throwable. dispose reads the job's state. If this node is the single state, it swaps the state
 * for DelayKt.emptyState by compare-and-set. If the state holds a list, it unlinks through the
 * atomic next and removed-ref updaters instead.
 */
package coroutines

abstract class AbstractJobNode : LockFreeNode(), DisposableHandle, Incomplete, (Throwable?) -> Unit {
    /**
     * Must be assigned before dispose or toString run, since both read it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var job: JobImpl

    abstract fun onFailure(cause: Throwable)

    open val parent: Job
        get() = job
    final override val isActive: Boolean
        get() = true
    final override val list: NodeList?
        get() = null

    final override fun dispose() {
        val job = job
        // Labelled so that a lost race on the state swap below restarts the check from a fresh
        // read of the state.
        show@ while (true) {
            val state = job.state

            when (state) {
                is AbstractJobNode -> if (state !== this) return
                is Incomplete -> {
                    // An Incomplete state with no list holds nothing to unlink, so disposal ends
                    // here.
                    state.list ?: return
                    // unlink this node from the job's node list
                    while (true) {
                        val next = nextNode()
                        if (next is RemovedNode) return
                        if (next === this) return
                        next as LockFreeNode
                        val removedRefUpdater = LockFreeNode.removedRefUpdater
                        // Reuses the successor's cached RemovedNode marker, or creates one and
                        // stores it with lazySet when none is cached yet.
                        val removed = removedRefUpdater[next].let { remove ->
                            remove ?: RemovedNode(next).also {
                                removedRefUpdater.lazySet(next, it)
                            }
                        }

                        // Retries only while this node's next still points at the same successor;
                        // if another thread changed it, the outer loop reads the new successor.
                        do {
                            if (LockFreeNode.nextUpdater.compareAndSet(this, next, removed)) {
                                next.removeFromList()
                                return
                            }
                        } while (LockFreeNode.nextUpdater.get(this) === next)
                    }
                }
                else -> return
            }

            val emptyState = DelayKt.emptyState
            // A failed swap with the state unchanged is retried in place; if the state moved on,
            // the outer loop examines it again, so the state is cleared only while this node still
            // holds it.
            while (!JobImpl.stateUpdater.compareAndSet(job, state, emptyState)) if (JobImpl.stateUpdater.get(job) !== state) continue@show
            return

        }
    }

    final override fun toString() = "${this::class.java.simpleName}@${DelayKt.hexAddress(this)}[job@${DelayKt.hexAddress(job)}]"
}
