/*
 * On each Unit signal, emits downstream a copy of the repository's cached messages under key, or
 * an empty list if none.
 */
package app.messaging

import com.p2p.messenger.domain.model.Message
import kotlinx.coroutines.flow.FlowCollector

class KeyedListCollector(
        private val downstream: FlowCollector<List<Message>>,
        private val repository: ContactRepository,
        private val key: String
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        val cached = repository.cache[key]?.toList() ?: emptyList()
        downstream.emit(cached)
    }
}
