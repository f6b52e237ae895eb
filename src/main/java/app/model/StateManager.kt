/*
 * Holds an ordered state list that starts at StateType.Initial and a mutable list of pending
 * mutations; equals and hashCode compare both lists.
 */
package app.model

class StateManager {
    private val _state = mutableListOf<StateType>(StateType.Initial)
    val state: List<StateType> get() = _state
    val pendingMutations = mutableListOf<Any>()

    override fun equals(other: Any?): Boolean {
        if (other !is StateManager) return false
        if (this.state != other.state) return false
        if (pendingMutations != other.pendingMutations) return false
        return true
    }

    override fun hashCode(): Int {
        var hash = _state.hashCode()
        // Mixes the two list hashes with multiplier 31, covering the same two fields that equals
        // checks.
        hash = 31 * hash + pendingMutations.hashCode()
        return hash
    }

    override fun toString(): String = "StateManager(state=$_state, pendingMutations=$pendingMutations)"
}
