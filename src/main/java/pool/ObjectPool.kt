/*
 * Keeps up to maxSize objects as a last-in, first-out stack in items, with size counting filled
 * slots from index 0. acquire takes the newest entry, while push and release add at index size.
 */
package pool

open class ObjectPool(maxSize: Int = 256) {

    val items: Array<Any?>
    var size: Int

    init {
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        items = arrayOfNulls(maxSize)
        size = 0
    }

    @Suppress("UNCHECKED_CAST")
    open fun <T : Any> acquire(): T? {
        if (size > 0) {
            val lastIndex = size - 1
            val instance = items[lastIndex] as T
            // Clearing the slot drops the pool's reference, so only slots below size hold objects.
            items[lastIndex] = null
            size--
            return instance
        }
        return null
    }

    open fun push(instance: Any) {
        if(size==items.size) return
        val lastIndex = size
        items[lastIndex] = instance
        size++
    }

    open fun release(instance: Any): Boolean {
        // The identity check covers only filled slots, so a duplicate throws even when the pool is
        // full.
        val inPool = items.take(size).any { it === instance }
        if (inPool) {
            throw IllegalStateException("Already in the pool!")
        }
        if(size == items.size) return false
        val lastIndex = size
        items[lastIndex] = instance
        size++
        return true
    }
}
